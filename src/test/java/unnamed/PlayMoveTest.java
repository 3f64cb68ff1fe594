/*
 * Plays through the named endgame from openEndgame: cursor wrapping, picking a red piece and then
 * dropping the pick on an illegal target, a move expected to give check, black's reply, and red
 * then taking black's general.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import org.junit.Test;

public class PlayMoveTest {
    @Test
    public void cursorWrapsIllegalTargetDropsPickCheckFlashesAndBlackRepliesLegally() {
        start();
        ChessGameCanvas game = openEndgame("马后炮");
        Point cursor = (Point) field(game, "cursor");
        // The expected column 9, row 1 after one LEFT and one DOWN relies on the cursor wrapping
        // at the board's edges.
        press(LEFT, DOWN);
        assertEquals(9, cursor.xPos);
        assertEquals(1, cursor.yPos);

        cursorTo(game, 5, 8);
        clearPanel(game);
        press(FIRE);
        assertEquals(9, field(game, "selectedPiece"));
        cursorTo(game, 4, 7);
        clearPanel(game);
        press(FIRE);
        // 32 is the empty-square value, so selectedPiece 32 means the pick was dropped, and the
        // cannon stays on 5,8.
        assertEquals(32, field(game, "selectedPiece"));
        assertEquals(9, game.board[5][8]);

        move(game, 4, 5, 5, 3);
        assertEquals(5, game.dialog.mode);
        // The board is copied column by column before the reply, so black's move can be found by
        // comparing against the copy.
        int[][] before = new int[11][];
        for (int i = 0; i < 11; i++) {
            before[i] = game.board[i].clone();
        }
        awaitReply(game);
        int moved = 0;
        // Numbers 16 to 31 are black's pieces. A piece counts as moved when it is still on the
        // board (xPos not 0) and its old square no longer holds it, and its move must be legal on
        // the pre-reply board. Exactly one may move.
        for (int piece = 16; piece < 32; piece++) {
            Point p = ((BoardLayout) field(game, "layout")).pieces[piece];
            if (p.xPos != 0 && before[p.xPos][p.yPos] != piece) {
                moved++;
                int[] from = find(before, piece);
                assertTrue(ChessGameCanvas.isLegalMove(before, piece, from[0], from[1], p.xPos, p.yPos));
            }
        }
        assertEquals(1, moved);

        Point general = ((BoardLayout) field(game, "layout")).pieces[16];
        int gx = general.xPos, gy = general.yPos;
        // attackerOf gives a red square that reaches the general. Capturing sets the general's
        // xPos to 0, the off-board value, and puts the attacker on its square.
        int[] attacker = attackerOf(game, gx, gy);
        int piece = game.board[attacker[0]][attacker[1]];
        move(game, attacker[0], attacker[1], gx, gy);
        assertEquals(0, general.xPos);
        assertEquals(piece, game.board[gx][gy]);
    }

    /**
     * Returns the column and row of piece within columns 1-9 and rows 1-10, and fails the test if
     * the piece is absent.
     */
    private static int[] find(int[][] board, int piece) {
        for (int i = 1; i <= 9; i++) {
            for (int j = 1; j <= 10; j++) {
                if (board[i][j] == piece) {
                    return new int[] { i, j };
                }
            }
        }
        throw new AssertionError();
    }
}
