/*
 * After start the title screen shows entry 0. UP wraps to the last entry, 6, and two DOWNs go from
 * 6 to 0 to 1.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import org.junit.Test;

public class StartTest {
    @Test
    public void introGivesWayToTitleWhoseMenuWrapsWithUpAndDown() {
        start();
        assertTrue(screen() instanceof TitleScreen);
        assertEquals(0, field(screen(), "selectedIndex"));
        press(UP);
        assertEquals(6, field(screen(), "selectedIndex"));
        press(DOWN, DOWN);
        assertEquals(1, field(screen(), "selectedIndex"));
    }
}
