/*
 * Runs against a game started once for the class. It checks GraphicsUtil's wrapping and splitting,
 * TextScroller's key and automatic scrolling, the kingdom screen's opening text, wrap-around in
 * GameMenu and SettingsMenu, and MessagePanel's capture sequence and result panel. Key codes are
 * raw: -1 moves up and -2 down, as the menu results show.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** Text wrapping and scrolling, the menus' wrap-around and the board's message panel. */
public class ScreensTest {
    @BeforeClass
    public static void startGame() {
        Emulator.start();
    }

    @Test
    public void wrapsToWidthAndSplitsAtSeparators() {
        String text = "魏国，220年由魏文帝曹丕，265年魏元帝曹奂时灭亡";
        // Every line must fit in 60 pixels, and the lines joined must rebuild the text, so
        // wrapping drops and adds no characters.
        String[] lines = GraphicsUtil.wrapText(text, GameRenderer.font, 60);
        assertTrue(lines.length > 1);
        StringBuffer joined = new StringBuffer();
        for (String line : lines) {
            assertTrue(GameRenderer.font.stringWidth(line) <= 60);
            joined.append(line);
        }
        assertEquals(text, joined.toString());
        // The empty field between two separators is kept, while the trailing separator adds no
        // entry: "甲||乙|" gives three entries.
        assertArrayEquals(new String[] { "甲", "", "乙" }, GraphicsUtil.splitText("甲||乙|", GameRenderer.font, '|', 200));
    }

    @Test
    public void scrollerWrapsAtTheBottomStopsAtTheTopAndScrollsByItself() {
        TextScroller scroller = new TextScroller();
        // Four lines in a 40-pixel box. Up at offset 0 stays at 0, two downs reach 2, and a third
        // wraps back to 0.
        scroller.setText("1|2|3|4", new int[] { 0, 0, 200, 40 });
        scroller.onKey(-1);
        assertEquals(0, Emulator.field(scroller, "scrollOffset"));
        scroller.onKey(-2);
        scroller.onKey(-2);
        assertEquals(2, Emulator.field(scroller, "scrollOffset"));
        scroller.onKey(-2);
        assertEquals(0, Emulator.field(scroller, "scrollOffset"));
        // Twenty update calls move the offset by one without any key.
        for (int i = 0; i < 20; i++) {
            scroller.update();
        }
        assertEquals(1, Emulator.field(scroller, "scrollOffset"));
        // With only two lines, down leaves the offset at 0. The last text, which contains
        // brackets, only has to paint without throwing.
        scroller.setText("1|2", new int[] { 0, 0, 200, 40 });
        scroller.onKey(-2);
        assertEquals(0, Emulator.field(scroller, "scrollOffset"));
        scroller.setText("甲]乙[丙", new int[] { 0, 0, 200, 40 });
        scroller.paint(Image.createImage(240, 320).getGraphics());
    }

    @Test
    public void kingdomChoiceOpensOnTheFirstKingdomWithItsOwnText() {
        // playerKingdom is set to 1, yet the panel's first line must still begin with the first
        // kingdom's name. It is set back to 0 afterwards.
        GameState.playerKingdom = 1;
        SelectKingdomScreen select = new SelectKingdomScreen();
        select.enter();
        String[] lines = (String[]) Emulator.field(Emulator.field(select, "menuPanel"), "lines");
        assertTrue(lines[0].startsWith("魏国"));
        GameState.playerKingdom = 0;
    }

    @Test
    public void menusWrapAround() {
        GameMenu menu = new GameMenu();
        // With three items, up from 0 returns 2 and down from 2 returns 0. SettingsMenu wraps the
        // same way over its three entries.
        menu.setItems(new byte[] { 0, 5, 6 });
        assertEquals(2, menu.handleKey(-1));
        assertEquals(0, menu.handleKey(-2));
        SettingsMenu settings = new SettingsMenu();
        settings.enter();
        settings.handleKey(-1);
        assertEquals(2, Emulator.field(settings, "selectedItem"));
        settings.handleKey(-2);
        assertEquals(0, Emulator.field(settings, "selectedItem"));
    }

    @Test
    public void captureShowsTheCapturerThenTheTakenPieceOnTheOtherSide() {
        MessagePanel panel = new MessagePanel(null);
        Image capturer = Image.createImage(80, 100);
        Image taken = Image.createImage(80, 100);
        // With a capturer image the panel opens in mode 3 showing it. The first -5 returns false
        // and switches to mode 0 with the taken piece's image. The second returns true and hides
        // the panel.
        panel.showText(capturer, taken, "张飞：x", "曹操：y", 1);
        assertEquals(3, panel.mode);
        assertSame(capturer, Emulator.field(panel, "mainImage"));
        assertFalse(panel.handleKey(-5));
        assertEquals(0, panel.mode);
        assertSame(taken, Emulator.field(panel, "mainImage"));
        assertTrue(panel.handleKey(-5));
        assertFalse(panel.visible);

        // Without a capturer image the panel opens directly in mode 1.
        panel.showText(null, taken, "卒1：", "曹操：y", 0);
        assertTrue(panel.visible);
        assertEquals(1, panel.mode);
    }

    @Test
    public void keyOnTheResultClosesItAndPassesTheKeyOn() {
        MessagePanel panel = new MessagePanel(null);
        // After 60 paints the result panel is still visible. A -5 then hides it, and handleKey
        // returns true.
        panel.showWithIcon(Image.createImage(240, 40), Image.createImage(100, 30), (byte) 6, null, null);
        for (int i = 0; i < 60; i++) {
            panel.paint(Image.createImage(240, 320).getGraphics());
        }
        assertTrue(panel.visible);
        assertTrue(panel.handleKey(-5));
        assertFalse(panel.visible);
    }
}
