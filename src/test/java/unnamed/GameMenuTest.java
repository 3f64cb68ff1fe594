/*
 * Tests the left soft key menu, open in state 2. FIRE on its first entry resumes play, and DOWN,
 * FIRE restarts the game with slot 5 back at (4,5). Opening the menu and help before black replies
 * still lets the reply arrive, and UP, FIRE asks before going to the title menu.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import org.junit.Test;

public class GameMenuTest {
    @Test
    public void leftSoftKeyMenuContinuesRestartsHelpsAndAsksBeforeMainMenu() {
        start();
        ChessGameCanvas game = openEndgame("马后炮");
        press(LEFT_SOFT);
        assertEquals(2, game.state);
        press(FIRE);
        assertEquals(0, game.state);

        move(game, 4, 5, 5, 3);
        awaitReply(game);
        press(LEFT_SOFT, DOWN, FIRE);
        board();
        assertEquals(5, game.board[4][5]);

        move(game, 4, 5, 5, 3);
        waitFor(() -> !game.moveAnimation.playing);
        press(LEFT_SOFT);
        assertEquals(2, game.state);
        // The menu opened while black's reply was still pending.
        assertTrue(((BoardLayout) field(game, "layout")).blackToMove);
        press(DOWN, DOWN, DOWN, FIRE);
        await(HelpScreen.class);
        press(RIGHT_SOFT);
        waitFor(() -> screen() == game);
        press(RIGHT_SOFT);
        assertEquals(0, game.state);
        awaitReply(game);

        press(LEFT_SOFT, UP, FIRE);
        assertEquals("您确定要返回主菜单？", ((String[]) field(GameState.dialog, "lines"))[0]);
        assertTrue(screen() == game);
        press(LEFT_SOFT);
        await(TitleScreen.class);
    }
}
