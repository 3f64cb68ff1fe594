/*
 * Checks that putting another displayable in place of the game's canvas pauses the game, that DOWN
 * does nothing while paused after the canvas returns, and that the left soft key resumes play so
 * DOWN moves the selection again.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class PauseTest {
    @Test
    public void hidingTheCanvasPausesUntilTheLeftSoftKey() {
        start();
        Display display = Display.getDisplay(GameRenderer.screenManager.midlet);
        display.setCurrent(new Form("call"));
        waitFor(() -> GameState.paused);
        display.setCurrent(GameRenderer.screenManager);
        waitFor(() -> GameRenderer.screenManager.isShown());
        press(DOWN);
        assertTrue(GameState.paused);
        // selectedIndex still at 0 shows the DOWN press was swallowed by the pause.
        assertEquals(0, field(screen(), "selectedIndex"));
        press(LEFT_SOFT);
        assertFalse(GameState.paused);
        press(DOWN);
        assertEquals(1, field(screen(), "selectedIndex"));
    }
}
