/*
 * Static drawing helpers and shared game state for a 240×320 screen: a tan backdrop, a background
 * image loaded once and cached, translucent panels tiled from a cached tile, and bitmap text
 * placed by anchor. The tile fields are shared by every panel call, so the tile is rebuilt only
 * when a different color is requested. startNewGame builds a battle description from level data
 * and hands control to the screen manager.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameRenderer
{
    // Semi-transparent black (ARGB 0x88000000)
    private static final int FIGHT_PANEL_TINT = 0x88000000;
    /**
     * Side length of the tile; panels are covered with 22×22 copies, and the clip trims the last
     * row and column.
     */
    private static final int PANEL_TILE_SIZE = 22;

    public static ChessStorage storage = new ChessStorage();
    public static GameCanvas screenManager;
    public static boolean dirty = false;
    public static Font font;
    public static int fontHeight;
    private static Image backImage;

    /**
     * Cached tile and the color it was built from, shared by every drawTintedPanel call.
     */
    private static Image tileImage;
    private static int tileColor;

    public static void drawBackdrop(Graphics g)
    {
        g.setColor(213, 177, 100);
        g.fillRect(0, 0, 240, 320);
        drawBackImage(g);
    }

    public static void drawBackImage(Graphics g)
    {
        if (backImage == null) {
            backImage = GraphicsUtil.loadImage("/img/back.png");
        }
        g.drawImage(backImage, 0, 0, 0);
    }

    public static void drawPanel(Graphics g, int x, int y, int width, int height)
    {
        drawTintedPanel(g, FIGHT_PANEL_TINT, x, y, width, height);
    }

    public static void drawTintedPanel(Graphics g, int color, int x, int y, int width, int height)
    {
        // The top byte is alpha, so a fully transparent color draws nothing and builds no tile.
        int alpha = color >>> 24;
        if (alpha == 0) {
            return;
        }
        if (tileImage == null || tileColor != color) {
            tileColor = color;
            tileImage = null;
            int[] pixels = new int[PANEL_TILE_SIZE * PANEL_TILE_SIZE];
            int filled = 1;
            pixels[0] = color;
            // Fill the tile by repeatedly doubling the already filled range
            while (filled < pixels.length) {
                int chunk = filled;
                // For 484 pixels the filled count runs 1, 2, 4 … 256, then this clamp copies only
                // the last 228.
                if (filled + chunk > pixels.length) {
                    chunk = pixels.length - filled;
                }
                System.arraycopy(pixels, 0, pixels, filled, chunk);
                filled += chunk;
            }
            tileImage = Image.createRGBImage(pixels, PANEL_TILE_SIZE, PANEL_TILE_SIZE, true);
        }
        int prevClipX = g.getClipX();
        int prevClipY = g.getClipY();
        int prevClipW = g.getClipWidth();
        int prevClipH = g.getClipHeight();
        // clipRect intersects with the current clip, so the panel stays inside whatever the caller
        // clipped; the saved clip is restored afterwards.
        g.clipRect(x, y, width, height);
        for (int dx = x; dx < x + width; dx += PANEL_TILE_SIZE) {
            for (int dy = y; dy < y + height; dy += PANEL_TILE_SIZE) {
                g.drawImage(tileImage, dx, dy, 0);
            }
        }
        g.setClip(prevClipX, prevClipY, prevClipW, prevClipH);
    }

    static
    {
        font = Font.getFont(0, 0, 8);
        char c = 0x5426;
        font.charWidth(c);
        fontHeight = font.getHeight();
    }

    public static void startNewGame()
    {
        BattleSetup setup = new BattleSetup();
        setup.id = ChessStorage.levelData[0];
        setup.name = ChessStorage.levelData[1];
        setup.opponent = ChessStorage.levelData[2];
        setup.level = ChessStorage.levelData[3];
        setup.text = ChessStorage.levelData[4];
        setup.cleared = false;

        ChessGameCanvas.gameInfo = setup;
        // Must follow the gameInfo assignment, because layoutData is read back from it.
        BoardLayout.layoutData = ChessGameCanvas.gameInfo.text;
        screenManager.changeScreen((byte)4);
    }

    public static void drawShadowedText(String text, int x, int y, int anchor, Graphics g)
    {
        g.setColor(15325093);
        drawAlignedText(g, text, x, y, anchor);
        // Draws the same text again one pixel to the right with the same color set, thickening the
        // glyphs.
        drawAlignedText(g, text, x + 1, y, anchor);
    }

    private static void drawAlignedText(Graphics g, String text, int x, int y, int anchor)
    {
        int width = BitmapFont.getTextWidth(text);
        // Only these three exact anchors are handled; any other value, such as one with BASELINE
        // or VCENTER, draws nothing.
        if (anchor == (Graphics.TOP | Graphics.LEFT))
        {
            BitmapFont.getInstance().drawText(g, text, x, y);
            return;
        }
        if (anchor == (Graphics.TOP | Graphics.HCENTER))
        {
            // Centers by subtracting half the measured width: text 50 pixels wide at x 120 starts
            // at 95.
            BitmapFont.getInstance().drawText(g, text, x - (width >> 1), y);
            return;
        }
        if (anchor == (Graphics.TOP | Graphics.RIGHT))
            BitmapFont.getInstance().drawText(g, text, x - width, y);
    }
}
