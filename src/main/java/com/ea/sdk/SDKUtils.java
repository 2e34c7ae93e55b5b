package com.ea.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The SDK's text and font utilities, which no build holds; written from their
 * callers (ModeMenu, SDKSoundManagerMIDP2, GfxManager, SDKMoreGames).
 *
 * Text: "/hdr" is one byte, the number of languages, then per language a length byte and the
 * ASCII name of its string files. The strings of chunk c of language "en" are in "/en" + c: a
 * short first id, a short count, then per string a short byte count and its ISO-8859-1 bytes
 * (all shorts big-endian). The loaded strings are single-byte SDKStrings read in place.
 *
 * Fonts: a font object is an Object[] of {system Font, font Image, Integer colour}. The plain
 * fonts draw with javax.microedition.lcdui system fonts, so their images are only kept. A ".rff"
 * block is 5 bytes: size (0 small, 1 medium, 2 large), style (Font.STYLE_* bits) and the colour
 * as red, green, blue.
 */
public final class SDKUtils
{
	public static final int TOP		= Graphics.TOP;
	public static final int BOTTOM	= Graphics.BOTTOM;
	public static final int LEFT	= Graphics.LEFT;
	public static final int RIGHT	= Graphics.RIGHT;
	public static final int HCENTER	= Graphics.HCENTER;
	public static final int VCENTER	= Graphics.VCENTER;

	private static final int[] FONT_SIZES = { Font.SIZE_SMALL, Font.SIZE_MEDIUM, Font.SIZE_LARGE };

	/** The application's MIDlet. **/
	public static MIDlet midlet;

	/** Where the text is drawn. **/
	private static Graphics graphics;

	/** Name of each language's string files, from the header. **/
	private static String[] languages;
	private static int currentLanguage;

	/** The loaded strings, by id (null where no loaded chunk holds the id). **/
	private static SDKString[] strings = new SDKString[0];

	/** The current font object, and the lcdui font and colour it draws with. **/
	private static Object[] font;
	private static Font systemFont;
	private static int color;

	/** Horizontal placement of wrapped lines (LEFT, HCENTER, RIGHT), or 0 to follow the anchor. **/
	private static int alignment;

	private SDKUtils()
	{
	}

	public static void setMidlet(MIDlet m)
	{
		midlet = m;
	}

	/** @brief Sets the Graphics the draw calls draw on. **/
	public static void setGraphics(Graphics g)
	{
		graphics = g;
	}

	/** @brief Prints a message when debugging is on and its level reaches the debug level. **/
	public static void log(String message, int level)
	{
		if (SDKConfig.getDebugEnabled() && level >= SDKConfig.getDebugLevel())
		{
			System.out.println(message);
		}
	}

	/** @return The big-endian short at offset. **/
	public static short readShort(byte[] data, int offset)
	{
		return (short) ((data[offset] & 0xFF) << 8 | data[offset + 1] & 0xFF);
	}

	/** @return The number of languages the text header lists. **/
	public static int loadTextHeader(byte[] header)
	{
		languages = new String[header[0]];
		for (int i = 0, pos = 1; i < languages.length; i++)
		{
			int len = header[pos++];
			languages[i] = new String(header, pos, len);
			pos += len;
		}
		return languages.length;
	}

	/** @return The language to use: lang when the header lists it, else the first. **/
	public static int chooseLanguage(int lang)
	{
		return lang >= 0 && lang < languages.length ? lang : 0;
	}

	/** @brief Sets the language whose strings loadStringsChunk reads. **/
	public static void setCurrentLanguage(int lang)
	{
		currentLanguage = lang;
	}

	/** @brief Loads the strings of a chunk of the current language; a missing chunk throws. **/
	public static void loadStringsChunk(int chunk)
	{
		byte[] data = readResource("/" + languages[currentLanguage] + chunk);
		int first = readShort(data, 0);
		int count = readShort(data, 2);
		if (first + count > strings.length)
		{
			SDKString[] grown = new SDKString[first + count];
			System.arraycopy(strings, 0, grown, 0, strings.length);
			strings = grown;
		}
		for (int i = 0, pos = 4; i < count; i++)
		{
			SDKString s = new SDKString();
			s.length = readShort(data, pos);
			s.offset = pos + 2;
			s.data = data;
			// Single-byte and not owned, so appends leave it unchanged.
			s.mode = 1;
			strings[first + i] = s;
			pos += 2 + s.length;
		}
	}

	private static byte[] readResource(String name)
	{
		InputStream is = SDKUtils.class.getResourceAsStream(name);
		if (is == null)
		{
			throw new IllegalArgumentException("missing resource " + name);
		}
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = is.read(buf)) > 0; )
			{
				out.write(buf, 0, n);
			}
			is.close();
			return out.toByteArray();
		}
		catch (IOException e)
		{
			throw new IllegalArgumentException("cannot read " + name);
		}
	}

	/**
	 * @return The loaded string of an id, in dest or, when dest is null, in a new SDKString. It
	 * reads the loaded text in place, so appends leave it unchanged.
	 */
	public static SDKString getString(int id, SDKString dest)
	{
		SDKString s = strings[id];
		if (dest == null)
		{
			dest = new SDKString();
		}
		dest.data = s.data;
		dest.offset = s.offset;
		dest.length = s.length;
		dest.mode = s.mode;
		return dest;
	}

	/** @return A font object made from its image and its ".rff" block. **/
	public static Object loadFont(Image image, byte[] rff)
	{
		Font f = Font.getFont(Font.FACE_PROPORTIONAL, rff[1], FONT_SIZES[rff[0]]);
		int rgb = (rff[2] & 0xFF) << 16 | (rff[3] & 0xFF) << 8 | rff[4] & 0xFF;
		return new Object[] { f, image, new Integer(rgb) };
	}

	/** @brief Makes a font object current; the text is drawn in its colour. **/
	public static void setFont(Object f)
	{
		font = (Object[]) f;
		systemFont = (Font) font[0];
		color = ((Integer) font[2]).intValue();
	}

	/** @return A font object like the current one, with another image. **/
	public static Object setFontImage(Image image)
	{
		return new Object[] { font[0], image, font[2] };
	}

	/**
	 * @brief Kept for the callers; the text keeps its font's colour. The only caller
	 * (GfxManager.DrawFontInRectangle) passes 0 from every call site, which as an RGB colour would
	 * draw black text on the game's dark screens; the plain fonts have one colour each, from
	 * their .rff.
	 */
	public static void setColor(int c)
	{
	}

	/** @brief Sets how wrapped lines are placed: LEFT, HCENTER or RIGHT, or 0 to follow the anchor. **/
	public static void setAlignment(int a)
	{
		alignment = a;
	}

	public static int getFontHeight()
	{
		return systemFont.getHeight();
	}

	/**
	 * @return The rows at the bottom of the font height that hold no text (callers take height
	 * minus this as the text's height). A system font's height is all text: 0.
	 */
	public static int getFontAscent()
	{
		return 0;
	}

	public static int getStringWidth(SDKString s)
	{
		return systemFont.stringWidth(s.toString());
	}

	/** @return The height of the text, one font height per line ('|' starts a line). **/
	public static int measureHeight(SDKString s)
	{
		int lines = 1;
		for (int i = 0; i < s.length; i++)
		{
			if (s.charAt(i) == '|')
			{
				lines++;
			}
		}
		return lines * systemFont.getHeight();
	}

	/** @brief Draws a string in the current font; the anchor takes VCENTER as well. **/
	public static void drawString(SDKString s, int x, int y, int anchor)
	{
		drawText(s.toString(), x, y, anchor);
	}

	private static void drawText(String text, int x, int y, int anchor)
	{
		if ((anchor & HCENTER) != 0)
		{
			x -= systemFont.stringWidth(text) >> 1;
		}
		else if ((anchor & RIGHT) != 0)
		{
			x -= systemFont.stringWidth(text);
		}
		if ((anchor & VCENTER) != 0)
		{
			y -= systemFont.getHeight() >> 1;
		}
		else if ((anchor & BOTTOM) != 0)
		{
			y -= systemFont.getHeight();
		}
		graphics.setFont(systemFont);
		graphics.setColor(color);
		graphics.drawString(text, x, y, TOP | LEFT);
	}

	/**
	 * Breaks a string into lines no wider than width: at the separator, else at the last space
	 * up to the first character that does not fit (the space is dropped), else before that
	 * character. A line holds at least one character, and a separator at the end starts no empty
	 * line.
	 * @return lines (or a new array when null): [0] the number of lines, then the start and end
	 * offset of each. Lines beyond the array's room are left out.
	 */
	public static short[] wrapString(SDKString s, short[] lines, int width, short separatorChar)
	{
		String text = s.toString();
		int n = text.length();
		short[] found = new short[1 + 2 * n];
		int count = 0;
		for (int start = 0; start < n; )
		{
			int end = start;
			int lastSpace = -1;
			int w = 0;
			while (end < n && text.charAt(end) != separatorChar)
			{
				w += systemFont.charWidth(text.charAt(end));
				if (w > width && end > start)
				{
					break;
				}
				if (text.charAt(end) == ' ')
				{
					lastSpace = end;
				}
				end++;
			}
			int next = end + 1;
			if (end < n && text.charAt(end) != separatorChar && text.charAt(end) != ' ')
			{
				if (lastSpace > start)
				{
					end = lastSpace;
					next = lastSpace + 1;
				}
				else
				{
					next = end;
				}
			}
			found[1 + 2 * count] = (short) start;
			found[2 + 2 * count] = (short) end;
			count++;
			start = next;
		}
		if (lines == null)
		{
			lines = new short[1 + 2 * count];
		}
		count = Math.min(count, (lines.length - 1) / 2);
		System.arraycopy(found, 1, lines, 1, 2 * count);
		lines[0] = (short) count;
		return lines;
	}

	/**
	 * @brief Draws lineCount lines from firstLine (1 is the first) of what wrapString gave, one
	 * font height apart; the anchor places the whole block.
	 */
	public static void drawWrappedString(SDKString s, short[] lines, int firstLine, int lineCount, int x, int y, int anchor)
	{
		String text = s.toString();
		int height = systemFont.getHeight();
		if ((anchor & VCENTER) != 0)
		{
			y -= (lineCount * height) >> 1;
		}
		else if ((anchor & BOTTOM) != 0)
		{
			y -= lineCount * height;
		}
		int align = (alignment != 0 ? alignment : anchor) & (LEFT | HCENTER | RIGHT);
		for (int i = 0; i < lineCount; i++)
		{
			int line = firstLine + i;
			drawText(text.substring(lines[2 * line - 1], lines[2 * line]), x, y + i * height, align | TOP);
		}
	}
}
