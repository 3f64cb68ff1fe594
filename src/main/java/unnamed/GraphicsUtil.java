package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Image loading, region drawing and text wrapping shared by the scenes.
 */
public final class GraphicsUtil {

    /**
     * Returns null, after printing the error, when the image can't be read.
     */
    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Draws the w x h part of the image found at (srcX, srcY) with its top left at (x, y).
     */
    public static void drawRegion(Graphics g, Image image, int x, int y, int w, int h, int srcX, int srcY) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        g.clipRect(x, y, w, h);
        g.drawImage(image, x - srcX, y - srcY, Graphics.TOP | Graphics.LEFT);
        g.setClip(clipX, clipY, clipW, clipH);
    }

    public static void drawRegion(Graphics g, Image image, int srcX, int srcY, int w, int h, int transform, int x,
            int y, int anchor) {
        g.drawRegion(image, srcX, srcY, w, h, transform, x, y, anchor);
    }

    /**
     * Breaks the text into lines no wider than width; an empty text gives one empty line.
     */
    public static String[] wrapText(String text, Font font, int width) {
        Vector lines = new Vector();
        int start = 0;
        for (int end = start + 2; end <= text.length(); end++) {
            if (font.substringWidth(text, start, end - start) > width) {
                lines.addElement(text.substring(start, end - 1));
                start = end - 1;
            }
        }
        lines.addElement(text.substring(start));
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /**
     * Breaks the text at each separator, then wraps each part to width. A separator at the very
     * end adds no empty line.
     */
    public static String[] splitText(String text, Font font, char separator, int width) {
        Vector lines = new Vector();
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(separator, start);
            if (end < 0) {
                end = text.length();
            }
            String[] part = wrapText(text.substring(start, end), font, width);
            for (int i = 0; i < part.length; i++) {
                lines.addElement(part[i]);
            }
            start = end + 1;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /**
     * Draws the text in color over a 1 px outline in outlineColor, in the system font of the size.
     */
    public static void drawText(Graphics g, String text, int x, int y, int color, int outlineColor, int anchor,
            int size) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size));
        g.setColor(outlineColor);
        g.drawString(text, x - 1, y, anchor);
        g.drawString(text, x + 1, y, anchor);
        g.drawString(text, x, y - 1, anchor);
        g.drawString(text, x, y + 1, anchor);
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }
}
