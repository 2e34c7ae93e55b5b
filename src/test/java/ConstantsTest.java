import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ea.sdk.SDKUtils;

public class ConstantsTest
{
	/**
	 * GetRandomSDKStringFromArray looks its pick up through GfxManager.getString, so the game's
	 * strings are loaded as ModeMenu loads them: the header, then chunk 4 (ids 35 to 725).
	 */
	@BeforeClass
	public static void loadStrings() throws IOException
	{
		InputStream in = ConstantsTest.class.getResourceAsStream("/hdr");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0; )
		{
			out.write(b);
		}
		SDKUtils.loadTextHeader(out.toByteArray());
		SDKUtils.setCurrentLanguage(0);
		SDKUtils.loadStringsChunk(4);
	}

	private static String text(int id)
	{
		return SDKUtils.getString(id, null).toString();
	}

	@Test
	public void poolGivesEachIdOnceBeforeAnyRepeats()
	{
		short[] ids = { 633, 634, 635 };
		short[] pool = ids.clone();
		Set<String> seen = new HashSet<String>();
		for (int i = 0; i < ids.length; i++)
		{
			String picked = Constants.GetRandomSDKStringFromArray(pool).toString();
			// The recorded index is the position of the pick in the pool.
			assertEquals(text(ids[Constants.ms_iLastRandomSDKStringIndex]), picked);
			seen.add(picked);
		}
		assertEquals(ids.length, seen.size());

		// With every entry used, the marks are cleared and a new round starts with one pick.
		Constants.GetRandomSDKStringFromArray(pool);
		int marked = 0;
		for (int i = 0; i < pool.length; i++)
		{
			if (pool[i] != ids[i]) marked++;
		}
		assertEquals(1, marked);
	}

	@Test
	public void emptyPoolFallsBackToString651()
	{
		assertEquals(text(651), Constants.GetRandomSDKStringFromArray(new short[0]).toString());
	}

	@Test
	public void oneIdPoolIsNeverMarked()
	{
		short[] pool = { 650 };
		Constants.GetRandomSDKStringFromArray(pool);
		assertEquals(text(650), Constants.GetRandomSDKStringFromArray(pool).toString());
		assertEquals(650, pool[0]);
	}

	@Test
	public void pageTitlesLineUpWithTheirParagraphs()
	{
		// ModeMenu reads a title and a paragraph at the same page index.
		assertEquals(Constants.S_About_Paragraphs.length, Constants.S_About_Titles.length);
		assertEquals(Constants.S_Help_Paragraphs.length, Constants.S_Help_Titles.length);
	}
}
