/*
 * Checks SDKString's placeholder replacement, number appending, substring and indexOf against
 * expected plain text, each test building its strings from literals with no shared state.
 */
package com.ea.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SDKStringTest
{
	@Test
	public void replaceFillsPlaceholdersAndKeepsThoseGivenTheirOwnToken()
	{
		// Slot 1 is given its own placeholder as text, so \1 survives this replace for the next
		// one to fill with 7.
		SDKString s = new SDKString("\\0 has \\1 and \\2").replace(new SDKString[] { new SDKString("Ann"), new SDKString("\\1"), new SDKString("5") });
		assertEquals("Ann has \\1 and 5", s.toString());
		assertEquals("Ann has 7 and 5", s.replace(new SDKString[] { null, new SDKString("7") }).toString());
	}

	@Test
	public void replaceFirstPutsTheNumberInPlaceholderZero()
	{
		assertEquals("Score -42", new SDKString("Score \\0").replaceFirst(-42).toString());
	}

	@Test
	public void appendWritesNumbersAndSingleByteSymbols()
	{
		assertEquals("\u00a3105.0", new SDKString(6, 1).append("\u00a3").append(105).append(".").append(0).toString());
	}

	@Test
	public void substringAndIndexOfWorkOnTwoByteTextWithSingleByteParts()
	{
		// Indices count characters: a is 0, € is 1, b is 2 and c is 3, so bc is found at 2 and
		// substring(1, 4) gives €bc.
		SDKString s = new SDKString(5, 0).append("a\u20acb").append(new SDKString("cd"));
		assertEquals(2, s.indexOf(new SDKString("bc"), 0));
		assertEquals("\u20acbc", s.substring(1, 4).toString());
	}

	@Test
	public void indexOfStartsAtFromIndexAndStopsAtTheEnd()
	{
		// "aba" shares "abab"'s bytes, so a match must not run into the hidden "b".
		assertEquals(-1, new SDKString("abab").substring(0, 3).indexOf(new SDKString("ab"), 1));
	}
}
