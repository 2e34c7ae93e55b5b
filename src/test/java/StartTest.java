import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Starts the MIDlet headless under MicroEmulator, as the host does, and walks the start flow:
 * splash logos (59), the sound question (60), the main menu (62).
 */
public class StartTest
{
	private static int waitForState(int state, long millis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + millis;
		while (Main.ms_iState != state && System.currentTimeMillis() < end)
			Thread.sleep(50);
		return Main.ms_iState;
	}

	@Test
	public void reachesTheMainMenuAfterTheSplashAndTheSoundQuestion() throws Exception
	{
		System.setProperty("java.awt.headless", "true");
		org.microemu.app.Headless.main(new String[] {"--resizableDevice", "480", "360",
			"--appclassloader", "system", "DealOrNoDeal"});
		assertEquals(Main.ST_INIT_SOUNDMENU, waitForState(Main.ST_INIT_SOUNDMENU, 60000));
		// The '5' key accepts the marked first answer, "sound on".
		Game.ms_Game.keyPressed(Canvas.KEY_NUM5);
		assertEquals(Main.ST_MENU_MAIN, waitForState(Main.ST_MENU_MAIN, 10000));
		assertEquals(true, ModeMenu.ms_bSoundOn);
	}
}
