/*
 * Loads a layout string into BoardLayout with black to move and mirrors it onto a board of piece
 * numbers with 32 as empty. It then runs Flags until ready and checks the move from findMove.
 * Every reply must move a black piece (16 or above) legally from its current square. Two tests
 * also check what the move achieves.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** The computer's search in Flags, on layouts with black to move. */
public class SearchTest {
    private BoardLayout layout;
    private int[][] board;

    private Triple reply(String layoutData) {
        BoardLayout.layoutData = layoutData;
        layout = new BoardLayout();
        layout.blackToMove = true;
        // Pieces absent from the layout keep xPos 0 and are written into column 0, outside the
        // playing columns 1-9.
        board = new int[11][12];
        for (int[] column : board) {
            java.util.Arrays.fill(column, 32);
        }
        for (int i = 0; i < 32; i++) {
            board[layout.pieces[i].xPos][layout.pieces[i].yPos] = i;
        }
        // active and searching are set before start. The loop yields while polling ready and fails
        // after 5 seconds. The search is stopped before findMove reads the result.
        Flags.active = true;
        Flags search = new Flags();
        search.setLayout(layout);
        search.searching = true;
        search.start();
        long end = System.currentTimeMillis() + 5000;
        while (!search.ready) {
            assertTrue("no reply within 5 s", System.currentTimeMillis() < end);
            Thread.yield();
        }
        search.stopSearch();
        Triple move = search.findMove(layout);
        Point from = layout.pieces[move.first];
        assertTrue(move.first >= 16);
        assertTrue(ChessGameCanvas.isLegalMove(board, move.first, from.xPos, from.yPos, move.second, move.third));
        return move;
    }

    @Test
    public void takesTheRedGeneralWhenItCan() {
        // The expected answer is piece 23, the first black chariot, landing on 4,10 where the red
        // general stands.
        Triple move = reply("4 0 10 4 11 3 4 7 1 6 4 9 6");
        assertEquals(23, move.first);
        assertEquals(4, move.second);
        assertEquals(10, move.third);
    }

    @Test
    public void movesItsGeneralOutOfReach() {
        Triple move = reply("5 0 10 4 4 1 1 4 9 6 7 1 5 13 5 9");
        // Applies the move, takes the black general's square (the new one if the general itself
        // moved), and requires that no red piece still on the board can legally move onto it.
        board[layout.pieces[move.first].xPos][layout.pieces[move.first].yPos] = 32;
        board[move.second][move.third] = move.first;
        int x = move.first == 16 ? move.second : layout.pieces[16].xPos;
        int y = move.first == 16 ? move.third : layout.pieces[16].yPos;
        for (int red = 0; red < 16; red++) {
            Point p = layout.pieces[red];
            assertFalse(p.xPos != 0 && ChessGameCanvas.isLegalMove(board, red, p.xPos, p.yPos, x, y));
        }
    }

    @Test
    public void answersTheFullOpeningWithALegalMove() {
        // levelData[4] serves as a full opening position, and only the legality of the reply is
        // checked.
        reply(ChessStorage.levelData[4]);
    }
}
