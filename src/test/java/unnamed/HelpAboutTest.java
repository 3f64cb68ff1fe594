/*
 * Opens help from title entry 4, where two DOWNs bring the help text's scrollOffset to 2 and an UP
 * brings it back to 1. It then opens about from entry 5 and checks its second line. RIGHT_SOFT
 * returns from each to the title menu.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import org.junit.Test;

public class HelpAboutTest {
    @Test
    public void helpScrollsWithUpAndDownAndBothGoBackWithRightSoftKey() {
        start();
        title(4);
        await(HelpScreen.class);
        TextScroller text = (TextScroller) field(screen(), "helpText");
        assertTrue((Boolean) field(text, "scrollable"));
        press(DOWN, DOWN);
        assertEquals(2, field(text, "scrollOffset"));
        press(UP);
        assertEquals(1, field(text, "scrollOffset"));
        press(RIGHT_SOFT);
        await(TitleScreen.class);

        title(5);
        await(AboutScreen.class);
        String[] lines = (String[]) field(field(screen(), "text"), "lines");
        assertEquals("象棋之三国霸业", lines[1]);
        press(RIGHT_SOFT);
        await(TitleScreen.class);
    }
}
