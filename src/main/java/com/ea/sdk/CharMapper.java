package com.ea.sdk;

/**
 * The SDK's character mapper, which no build holds; written from SDKString's calls.
 * Single-byte text stores characters as glyph codes; here the code page is ISO-8859-1, so a code
 * from 128 to 255 is the character of the same value (0xA3 is the pound sign). A character above
 * 255 has no single-byte code and is stored as '?'.
 */
final class CharMapper
{
	private CharMapper()
	{
	}

	/** @brief The character a single-byte glyph code (above 127) stands for. **/
	static short mapCharacter(short code)
	{
		return (short) (code & 0xFF);
	}

	/** @brief The single-byte glyph code of a character above 127. **/
	static short mapGlyphCode(short ch)
	{
		return (ch & 0xFFFF) > 0xFF ? (short) '?' : ch;
	}
}
