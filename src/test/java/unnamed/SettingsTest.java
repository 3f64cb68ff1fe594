/*
 * Drives the settings menu from the title screen. The first entry toggles sound and its track, and
 * the second turns the dialogue setting off and saves it in the "chessset" record store. The third
 * entry, after confirmation, clears the solved mark of every endgame at levels 1 to 3.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SettingsTest {
    @Test
    public void soundDialogueAndEndgameResetTakeEffect() throws Exception {
        start();
        title(3);
        await(SettingsMenu.class);
        press(FIRE);
        assertTrue(GameState.soundOn);
        assertEquals(1, GameState.soundManager.currentTrack);
        // The first FIRE turns sound on with track 1. The second turns it off and sets
        // currentTrack to -1.
        press(FIRE);
        assertFalse(GameState.soundOn);
        assertEquals(-1, GameState.soundManager.currentTrack);

        press(DOWN, FIRE);
        assertFalse(GameState.dialogueOn);
        RecordStore store = RecordStore.openRecordStore("chessset", false);
        // A first byte of 0xff in record 1 means off, and a fresh ChessStorage reads the same
        // value back through isSettingOn.
        assertEquals((byte) 0xff, store.getRecord(1)[0]);
        store.closeRecordStore();
        assertFalse(new ChessStorage().isSettingOn());

        // One level-2 endgame is marked solved first, so the reset has a mark to clear.
        BattleSetup solved = GameRenderer.storage.loadByLevel(2)[0];
        solved.cleared = true;
        GameRenderer.storage.updateRecord(solved);
        press(DOWN, FIRE);
        assertEquals("是否初始化所有残局？", ((String[]) field(GameState.dialog, "lines"))[0]);
        press(LEFT_SOFT);
        assertEquals("初始化成功！", ((String[]) field(GameState.dialog, "lines"))[0]);
        for (int level = 1; level <= 3; level++) {
            for (BattleSetup setup : GameRenderer.storage.loadByLevel(level)) {
                assertFalse(setup.cleared);
            }
        }
    }
}
