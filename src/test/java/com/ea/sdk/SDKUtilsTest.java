/*
 * Loads the text header resource, picks language 0 and loads string chunks 3 and 4 once for the
 * class, then checks getString and placeholder replacement on the loaded ids.
 */
package com.ea.sdk;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.InputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ea.game.IStringConstants;

public class SDKUtilsTest
{
	@BeforeClass
	public static void loadText() throws Exception
	{
		InputStream is = SDKUtilsTest.class.getResourceAsStream("/hdr");
		byte[] header = new byte[is.available()];
		new DataInputStream(is).readFully(header);
		// The test expects loadTextHeader to return 1 for this header.
		assertEquals(1, SDKUtils.loadTextHeader(header));
		SDKUtils.setCurrentLanguage(SDKUtils.chooseLanguage(0));
		SDKUtils.loadStringsChunk(3);
		SDKUtils.loadStringsChunk(4);
	}

	@Test
	public void getStringReadsBackALoadedId()
	{
		assertEquals("MG_TITLE", SDKUtils.getString(IStringConstants.MG_TITLE, null).toString());
		assertEquals("DEAL", SDKUtils.getString(IStringConstants.DEAL, null).toString());
	}

	@Test
	public void replaceFillsTheSlotOfALoadedPlaceholder()
	{
		// The slots as ModeQuiz fills them: 6 the advisor, 10 the boxes left.
		SDKString[] parts = new SDKString[11];
		parts[6] = new SDKString("Ann");
		parts[10] = new SDKString("7");
		// Each of these strings is only its slot's placeholder, so the result is exactly that
		// slot's text; the other slots stay null.
		assertEquals("Ann", SDKUtils.getString(IStringConstants.INS_ADVISOR_NAME, null).replace(parts).toString());
		assertEquals("7", SDKUtils.getString(IStringConstants.INS_BOXES_LEFT, null).replace(parts).toString());
	}
}
