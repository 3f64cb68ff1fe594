package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** ChessStorage on MicroEmulator's record stores, seeded from /data.dat at the game's start. */
public class StorageTest {
    @BeforeClass
    public static void startGame() {
        Emulator.start();
    }

    @Test
    public void seedsEachKingdomsEndgamesOnceAndFiltersByLevel() {
        new ChessStorage();
        for (int level = 1; level <= 3; level++) {
            BattleSetup[] setups = GameRenderer.menu.loadByLevel(level);
            assertEquals(2, setups.length);
            for (BattleSetup setup : setups) {
                assertEquals(String.valueOf(level), setup.level);
                assertFalse(setup.cleared);
            }
        }
        assertEquals(0, GameRenderer.menu.loadByLevel(4).length);
    }

    @Test
    public void updateKeepsTheSolvedMarkAndResetClearsItWithoutDuplicates() {
        BattleSetup setup = GameRenderer.menu.loadByLevel(3)[1];
        setup.cleared = true;
        GameRenderer.menu.updateRecord(setup);
        BattleSetup[] after = GameRenderer.menu.loadByLevel(3);
        assertTrue(after[0].id.equals(setup.id) ? after[0].cleared : after[1].cleared);
        GameRenderer.menu.resetStore();
        after = GameRenderer.menu.loadByLevel(3);
        assertEquals(2, after.length);
        assertFalse(after[0].cleared || after[1].cleared);
    }

    @Test
    public void settingIsOnUntilSavedOff() {
        ChessStorage storage = new ChessStorage();
        assertTrue(storage.isSettingOn());
        storage.saveSetting(false);
        assertFalse(storage.isSettingOn());
        storage.saveSetting(true);
        assertTrue(storage.isSettingOn());
    }
}
