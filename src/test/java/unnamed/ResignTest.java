/*
 * Resigns from the endgame with the right soft key and confirms with the left one. It then expects
 * a lost game in state 1 with dialog mode 7, a menu with three entries after FIRE, and a return to
 * the board with the endgame still not cleared.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import org.junit.Test;

public class ResignTest {
    @Test
    public void resigningLosesAndOffersRetryListAndMainMenu() {
        start();
        ChessGameCanvas game = openEndgame("马后炮");
        press(RIGHT_SOFT);
        assertTrue(GameState.dialog.visible);
        assertEquals("您确定认输？", ((String[]) field(GameState.dialog, "lines"))[0]);
        press(LEFT_SOFT);
        assertFalse(game.playerWon);
        assertEquals(1, game.state);
        assertEquals(7, game.dialog.mode);
        clearPanel(game);
        press(FIRE);
        assertEquals(3, game.state);
        GameMenu menu = (GameMenu) field(game, "menu");
        // The post-loss menu holds item codes 5, 4 and 8 in that order, and FIRE picks the first.
        assertArrayEquals(new byte[] { 5, 4, 8 }, (byte[]) field(menu, "items"));
        press(FIRE);
        board();
        assertFalse(ChessGameCanvas.gameInfo.cleared);
    }
}
