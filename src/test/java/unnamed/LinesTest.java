/*
 * With the setting on, picking slot 5 at (4,5) shows a dialog in mode 2 with its main image. After
 * the second settings entry is toggled off, the same pick selects the piece and shows no dialog.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import org.junit.Test;

public class LinesTest {
    @Test
    public void pickShowsTheGeneralsLineOnlyWhileDialogueIsOn() {
        start();
        ChessGameCanvas game = openEndgame("马后炮");
        cursorTo(game, 4, 5);
        clearPanel(game);
        press(FIRE);
        assertTrue(game.dialog.visible);
        assertEquals(2, game.dialog.mode);
        assertNotNull(field(game.dialog, "mainImage"));
        clearPanel(game);
        press(FIRE);

        press(LEFT_SOFT, DOWN, DOWN, FIRE);
        await(SettingsMenu.class);
        press(DOWN, FIRE, RIGHT_SOFT);
        assertFalse(GameRenderer.storage.isSettingOn());
        press(RIGHT_SOFT);
        board();
        cursorTo(game, 4, 5);
        press(FIRE);
        assertEquals(5, field(game, "selectedPiece"));
        assertFalse(game.dialog.visible);
    }
}
