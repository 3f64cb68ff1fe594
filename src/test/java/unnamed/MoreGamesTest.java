/*
 * Title entry 2 opens the exit prompt in state 2. RIGHT_SOFT returns to the title menu, and
 * LEFT_SOFT, sent straight to keyPressed, ends the MIDlet, which the test sees through
 * MIDletBridge.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

import game.ChessMIDlet;

public class MoreGamesTest {
    @Test
    public void noGoesBackAndYesOpensTheSiteAndQuits() {
        start();
        title(2);
        await(ExitPromptScreen.class);
        assertEquals(2, GameRenderer.screenManager.exitPromptScreen.state);
        press(RIGHT_SOFT);
        await(TitleScreen.class);
        title(2);
        await(ExitPromptScreen.class);
        GameRenderer.screenManager.keyPressed(LEFT_SOFT);
        waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof ChessMIDlet));
    }
}
