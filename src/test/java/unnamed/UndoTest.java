/*
 * After a move and black's reply, the right soft key restores the board copied at the start,
 * clears justMoved and leaves no dialog showing.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import org.junit.Test;

public class UndoTest {
    @Test
    public void rightSoftKeyAfterTheReplyTakesBackBothMoves() {
        start();
        ChessGameCanvas game = openEndgame("马后炮");
        int[][] start = new int[11][];
        for (int i = 0; i < 11; i++) {
            start[i] = game.board[i].clone();
        }
        move(game, 4, 5, 5, 3);
        awaitReply(game);
        // justMoved is true once the reply has arrived, and the undo is tried only after that.
        assertTrue((Boolean) field(game, "justMoved"));
        clearPanel(game);
        press(RIGHT_SOFT);
        assertFalse((Boolean) field(game, "justMoved"));
        assertArrayEquals(start, game.board);
        assertFalse(GameState.dialog.visible);
    }
}
