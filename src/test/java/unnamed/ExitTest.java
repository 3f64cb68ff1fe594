/*
 * Title entry 2 opens the exit prompt and RIGHT_SOFT leaves it. Entry 6 then opens the prompt in
 * state 0, LEFT_SOFT moves it to state 1, and RIGHT_SOFT there ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

import game.ChessMIDlet;

public class ExitTest {
    @Test
    public void exitAsksEvenAfterMoreGamesThenClosingScreenQuits() {
        start();
        title(2);
        await(ExitPromptScreen.class);
        press(RIGHT_SOFT);
        title(6);
        await(ExitPromptScreen.class);
        assertEquals(0, GameRenderer.screenManager.exitPromptScreen.state);
        press(LEFT_SOFT);
        assertEquals(1, GameRenderer.screenManager.exitPromptScreen.state);
        GameRenderer.screenManager.keyPressed(RIGHT_SOFT);
        waitFor(() -> !(MIDletBridge.getCurrentMIDlet() instanceof ChessMIDlet));
    }
}
