/*
 * Plays the campaign from title entry 1 through the emulator. With the full-game layout swapped
 * for QUICK_WIN, it wins against both rivals and expects story 4 before the title menu. It then
 * starts again, presses RIGHT_SOFT and LEFT_SOFT in the first game, and expects story 3.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import org.junit.Test;

public class CampaignTest {
    /** The full game's layout, swapped for one where red's chariot takes the general at once. */
    private static final String QUICK_WIN = "3 0 10 4 4 5 5 7 1 5";

    @Test
    public void winsLeadThroughBothRivalsToVictoryAndALossToDefeat() {
        // This must be set before the campaign game is loaded, so that the single move in
        // winAndGoOn ends each game.
        ChessStorage.levelData[4] = QUICK_WIN;
        start();
        title(1);
        press(FIRE);
        await(StoryScreen.class);
        TypewriterScroller pages = (TypewriterScroller) field(screen(), "scroller");
        // The first FIRE shows the full first pair and the second moves to the next pair, so
        // lineIndex goes from 0 to 2.
        press(FIRE, FIRE);
        assertEquals(2, field(pages, "lineIndex"));
        press(RIGHT_SOFT);
        assertEquals(1, GameState.currentStage);
        winAndGoOn();
        await(StoryScreen.class);
        press(RIGHT_SOFT);
        assertEquals(2, GameState.currentStage);
        winAndGoOn();
        await(StoryScreen.class);
        assertEquals(4, GameState.storyIndex);
        press(FIRE);
        await(TitleScreen.class);

        title(1);
        press(FIRE);
        await(StoryScreen.class);
        press(RIGHT_SOFT);
        ChessGameCanvas game = board();
        press(RIGHT_SOFT, LEFT_SOFT);
        clearPanel(game);
        press(FIRE);
        await(StoryScreen.class);
        assertEquals(3, GameState.storyIndex);
        press(FIRE);
        await(TitleScreen.class);
    }

    private static void winAndGoOn() {
        ChessGameCanvas game = board();
        assertEquals("整局", ChessGameCanvas.gameInfo.name);
        // The move (5,5) to (5,1) is the chariot taking the general in QUICK_WIN, so state 1
        // follows without any black reply.
        move(game, 5, 5, 5, 1);
        waitFor(() -> game.state == 1);
        clearPanel(game);
        press(FIRE);
        if (GameState.currentStage == 1) {
            press(FIRE);
        }
    }
}
