/*
 * Renders text in a one-bit bitmap font held by one lazily created shared instance, whose
 * constructor reads the glyphs from the font12.dat resource into a table keyed by character.
 * drawText sets one pixel per set bit and falls back to the device font's drawChar for characters
 * not in the table. getTextWidth uses the same per-character advance, so its widths match what
 * drawText covers.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public final class BitmapFont
{
	private static BitmapFont instance = null;
	
	private BitmapFont()
	{
		glyphs = new Hashtable();
		loadGlyphs();
	}
	
	public static BitmapFont getInstance()
	{
		if (instance == null)
			instance = new BitmapFont();
		return instance;
	}
	
	private Hashtable glyphs;
	
	private void loadGlyphs()
	{
		InputStream is = null;
		try
		{
			is = getClass().getResourceAsStream("/font12.dat");
			DataInputStream dis = new DataInputStream(is);
			// Resource layout: an int count, then for each glyph a char and its rows, 12 bytes
			// below code 128 and 24 otherwise.
			int gc = dis.readInt();
			for (int i = 0; i < gc; i++)
			{
				char c = dis.readChar();
				int size = c < 128 ? 12 : 24;
				byte[] d = new byte[size];
				dis.readFully(d);
				glyphs.put(new Character(c), d);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (is != null)
					is.close();
			}
			catch (Exception e)
			{
			}
		}
	}
	
	private static int getGlyphWidth(char c)
	{
		return c > 256 ? 12 : 8;
	}
	
	public static int getTextWidth(String str)
	{ 
		int width = 0;
		for (int i = 0; i < str.length(); i++)
		{
			// Each character adds its width and a one-pixel gap: "a中" gives (8+1)+(12+1) = 22.
			width += (getGlyphWidth(str.charAt(i)) + 1);
		}
		return width;
	}
	
	public final void drawText(Graphics g, String str, int x, int y)
	{  
		if (str == null)
			return;
		int ox = x;
		int oy = y;
		int ow = 0;
		for (int k = 0; k < str.length(); k++)
		{
			char c = str.charAt(k);
			byte[] data = (byte[])glyphs.get(new Character(c));
			if (data != null)
			{
				ow = getGlyphWidth(c);
				int cx = 0;
				int cy = 0;
				int index = 0;
				int currentDataIndex = index / 8;
				byte b = data[currentDataIndex];
				// Bits run most significant first; an 8-wide row fills one byte, while a 12-wide
				// row moves to a second byte at index 8, then to the next row and byte at index
				// 12.
				while (currentDataIndex < data.length)
				{
					int mask = (1 << (7 - (index % 8))) & b;
					if (mask != 0)
					{
						g.drawLine(ox + cx, oy + cy, ox + cx, oy + cy);
					}
					cx++;
					index++;
					if (index == ow)
					{
						cx = 0;
						cy++;
						index = 0;
						currentDataIndex++;
						if (currentDataIndex < data.length)
							b = data[currentDataIndex];
						else
							break;
					}
					else if (index == 8)
					{
						currentDataIndex++;
						if (currentDataIndex < data.length)
							b = data[currentDataIndex];
						else
							break;
					}
				}
			}
			else
			{
				g.drawChar(c, ox, oy, Graphics.LEFT | Graphics.TOP);
			}
			// Advances by the glyph width plus one pixel of gap, as getTextWidth counts.
			ox += (getGlyphWidth(c) + 1);
		}
	}
}
