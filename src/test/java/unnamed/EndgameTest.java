/*
 * Plays the endgame of that name from Wei's list. It makes one fixed move, waits for black's
 * reply, then takes black's general (slot 16) with whichever red piece attackerOf finds. It checks
 * the win, the win menu {4, 8}, and that this endgame is the only cleared one at level 1.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import org.junit.Test;

public class EndgameTest {
    @Test
    public void solvingAnEndgameMarksItSolvedInTheStore() {
        start();
        ChessGameCanvas game = openEndgame("双车错");
        assertEquals("1", ChessGameCanvas.gameInfo.level);
        move(game, 9, 8, 9, 1);
        awaitReply(game);
        Point general = ((BoardLayout) field(game, "layout")).pieces[16];
        int gx = general.xPos, gy = general.yPos;
        int[] attacker = attackerOf(game, gx, gy);
        move(game, attacker[0], attacker[1], gx, gy);
        waitFor(() -> game.state == 1);
        assertTrue(game.playerWon);
        // Key 48 closes each line without acting on the board.
        while (game.dialog.visible) {
            press(48);
        }
        press(FIRE);
        assertArrayEquals(new byte[] { 4, 8 }, (byte[]) field(game, "winMenuItems"));
        press(FIRE);
        await(EndgameListScreen.class);
        for (BattleSetup setup : new ChessStorage().loadByLevel(1)) {
            assertEquals(setup.name, setup.name.equals("双车错"), setup.cleared);
        }
    }
}
