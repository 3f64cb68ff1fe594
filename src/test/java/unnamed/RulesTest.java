/*
 * Exercises ChessGameCanvas.isLegalMove, BoardChecker.checkPattern and BoardLayout parsing on a
 * board that is filled with 32, the empty value, before each test. Coordinates are column x from 1
 * to 9 and row y from 1 to 10, with red's general at high rows and black's at low rows. Pieces 0
 * to 15 are red and 16 to 31 are black. Placements made inside a test stay on the board for its
 * later calls.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** The board rules of ChessGameCanvas.isLegalMove, BoardChecker and BoardLayout through Assets' tables. */
public class RulesTest {
    /**
     * Each constant is the first slot of its type, and paired types take consecutive slots:
     * RED_CHARIOT + 1 is the second chariot.
     */
    private static final int RED_GENERAL = 0, RED_ADVISOR = 1, RED_ELEPHANT = 3, RED_HORSE = 5, RED_CHARIOT = 7,
            RED_CANNON = 9, RED_SOLDIER = 11, BLACK_GENERAL = 16, BLACK_ELEPHANT = 19, BLACK_HORSE = 21,
            BLACK_CHARIOT = 23, BLACK_CANNON = 25, BLACK_SOLDIER = 27;
    /**
     * The canvas is only used for its board array and as the argument that checkPattern reads.
     */
    private final ChessGameCanvas game = new ChessGameCanvas();
    private final int[][] board = game.board;

    @Before
    public void emptyBoard() {
        for (int[] column : board) {
            java.util.Arrays.fill(column, 32);
        }
    }

    /**
     * Writes piece onto its starting square before asking, and leaves it there afterwards. The
     * target square is never cleared.
     */
    private boolean legal(int piece, int fromX, int fromY, int toX, int toY) {
        board[fromX][fromY] = piece;
        return ChessGameCanvas.isLegalMove(board, piece, fromX, fromY, toX, toY);
    }

    @Test
    public void horseIsStoppedByItsLeg() {
        // From 2,10 the horse reaches 3,8 and 4,9 but not 4,8. A piece on 2,9 blocks the leg
        // toward 3,8 only, because the leg toward 4,9 is 3,10.
        assertTrue(legal(RED_HORSE, 2, 10, 3, 8));
        assertTrue(legal(RED_HORSE, 2, 10, 4, 9));
        assertFalse(legal(RED_HORSE, 2, 10, 4, 8));
        board[2][9] = BLACK_SOLDIER;
        assertFalse(legal(RED_HORSE, 2, 10, 3, 8));
        assertTrue(legal(RED_HORSE, 2, 10, 4, 9));
    }

    @Test
    public void elephantNeedsAnEmptyEyeAndStaysOnItsSide() {
        // Elephants move two squares diagonally. 3,6 to 5,4 takes red across the river between
        // rows 5 and 6, and 3,5 to 5,7 does the same for black. A piece on the eye 4,9 blocks 3,10
        // to 5,8.
        assertTrue(legal(RED_ELEPHANT, 3, 10, 5, 8));
        assertFalse(legal(RED_ELEPHANT, 3, 6, 5, 4));
        assertFalse(legal(BLACK_ELEPHANT, 3, 5, 5, 7));
        assertTrue(legal(BLACK_ELEPHANT, 3, 1, 5, 3));
        board[4][9] = RED_SOLDIER;
        assertFalse(legal(RED_ELEPHANT, 3, 10, 5, 8));
    }

    @Test
    public void chariotStopsAtTheFirstPieceAndCannonTakesOverExactlyOne() {
        // The chariot stops short of the cannon on 2,3, so it reaches 2,4 but not 2,1. The cannon
        // takes the horse on 2,1 over exactly one screen, but it cannot land on empty 2,2 beyond a
        // screen or take 2,3 with no screen between. A second piece on 2,5 makes two screens, and
        // 3,7 is off the line.
        board[2][3] = BLACK_CANNON;
        board[2][1] = BLACK_HORSE;
        assertTrue(legal(RED_CHARIOT, 2, 8, 2, 4));
        assertFalse(legal(RED_CHARIOT, 2, 8, 2, 1));
        assertTrue(legal(RED_CANNON, 2, 8, 2, 1));
        assertFalse(legal(RED_CANNON, 2, 8, 2, 2));
        assertFalse(legal(RED_CANNON, 2, 8, 2, 3));
        board[2][5] = RED_SOLDIER;
        assertFalse(legal(RED_CANNON, 2, 8, 2, 1));
        assertFalse(legal(RED_CANNON, 2, 8, 3, 7));
    }

    @Test
    public void generalAndAdvisorKeepToThePalace() {
        // Red's palace is columns 4-6, rows 8-10. The general moves one step orthogonally and the
        // advisor one step diagonally, and both stay inside. Black's general cannot leave for
        // column 3.
        assertTrue(legal(RED_GENERAL, 5, 8, 4, 8));
        assertFalse(legal(RED_GENERAL, 5, 8, 5, 7));
        assertFalse(legal(RED_GENERAL, 5, 10, 4, 9));
        assertTrue(legal(RED_ADVISOR, 4, 10, 5, 9));
        assertFalse(legal(RED_ADVISOR, 5, 9, 5, 8));
        assertFalse(legal(BLACK_GENERAL, 4, 1, 3, 1));
    }

    @Test
    public void soldiersGoForwardAndSidewaysOnlyPastTheRiver() {
        // Red's soldier moves only forward (lower rows) until it has crossed into row 5 or above,
        // and only then sideways, always one step. Black mirrors this: forward is toward higher
        // rows, and sideways is allowed from row 6.
        assertTrue(legal(RED_SOLDIER, 3, 7, 3, 6));
        assertFalse(legal(RED_SOLDIER, 3, 7, 4, 7));
        assertFalse(legal(RED_SOLDIER, 3, 6, 3, 7));
        assertTrue(legal(RED_SOLDIER, 3, 5, 4, 5));
        assertFalse(legal(RED_SOLDIER, 3, 5, 3, 3));
        assertTrue(legal(BLACK_SOLDIER, 3, 4, 3, 5));
        assertFalse(legal(BLACK_SOLDIER, 3, 4, 2, 4));
        assertTrue(legal(BLACK_SOLDIER, 3, 6, 2, 6));
        assertFalse(legal(BLACK_SOLDIER, 3, 6, 3, 5));
    }

    @Test
    public void facingGeneralsMayTakeEachOtherAndNoPieceTakesItsOwnSide() {
        // With nothing between them on file 5, either general may take the other. A soldier on 5,5
        // stops this, and the chariot cannot take its own soldier.
        board[5][1] = BLACK_GENERAL;
        assertTrue(legal(RED_GENERAL, 5, 10, 5, 1));
        assertTrue(ChessGameCanvas.isLegalMove(board, BLACK_GENERAL, 5, 1, 5, 10));
        board[5][5] = RED_SOLDIER;
        assertFalse(legal(RED_GENERAL, 5, 10, 5, 1));
        assertFalse(legal(RED_CHARIOT, 5, 7, 5, 5));
    }

    @Test
    public void checkIsSeenFromEveryAttackerType() {
        // With true the red general on 5,9 is tested. Each lone attacker gives check and is then
        // removed: a soldier straight ahead, a horse with its leg 4,8 empty, and chariots on the
        // file and on the rank.
        board[5][9] = RED_GENERAL;
        assertFalse(BoardChecker.checkPattern(game, true));
        int[][] attackers = { { BLACK_SOLDIER, 5, 8 }, { BLACK_HORSE, 4, 7 }, { BLACK_CHARIOT, 5, 2 }, { BLACK_CHARIOT, 1, 9 } };
        for (int[] a : attackers) {
            board[a[1]][a[2]] = a[0];
            assertTrue(BoardChecker.checkPattern(game, true));
            board[a[1]][a[2]] = 32;
        }
        // A black soldier behind the general, a horse whose leg is filled by the advisor, and a
        // cannon with no screen give no check. A red soldier on 5,5 then acts as the cannon's
        // screen.
        board[5][10] = BLACK_SOLDIER;
        board[4][7] = BLACK_HORSE;
        board[4][8] = RED_ADVISOR;
        board[5][2] = BLACK_CANNON;
        assertFalse(BoardChecker.checkPattern(game, true));
        board[5][5] = RED_SOLDIER;
        assertTrue(BoardChecker.checkPattern(game, true));

        // With false the black general, placed on the cannon's square 5,2, is tested against a red
        // soldier just below it, and then against a horse on 6,4 whose leg 6,3 is empty.
        board[5][2] = BLACK_GENERAL;
        board[5][3] = RED_SOLDIER;
        assertTrue(BoardChecker.checkPattern(game, false));
        board[5][3] = 32;
        board[6][4] = RED_HORSE;
        assertTrue(BoardChecker.checkPattern(game, false));
    }

    @Test
    public void layoutReadsRowThenColumnAndFillsEachTypesSlotsInOrder() {
        // Per the asserts, the groups 4 10 1 and 4 10 9 fill both red chariot slots in order at
        // row 10, columns 1 and 9. The group 6 7 1 puts the first soldier at column 1, row 7, and
        // 0 10 5 puts the general in column 5. No black general is listed, so its slot keeps xPos
        // 0.
        BoardLayout.layoutData = "5 4 10 1 4 10 9 6 7 1 13 4 9 0 10 5";
        BoardLayout layout = new BoardLayout();
        assertEquals(1, layout.pieces[RED_CHARIOT].xPos);
        assertEquals(10, layout.pieces[RED_CHARIOT].yPos);
        assertEquals(9, layout.pieces[RED_CHARIOT + 1].xPos);
        assertEquals(1, layout.pieces[RED_SOLDIER].xPos);
        assertEquals(7, layout.pieces[RED_SOLDIER].yPos);
        assertEquals(9, layout.pieces[BLACK_SOLDIER].xPos);
        assertEquals(0, layout.pieces[BLACK_GENERAL].xPos);
        assertFalse(layout.blackToMove);
        // copyFrom must give the copy its own Points: moving the copy's general leaves the
        // original at column 5.
        BoardLayout copy = new BoardLayout();
        copy.copyFrom(layout);
        copy.pieces[0].xPos = 4;
        assertEquals(5, layout.pieces[0].xPos);
    }
}
