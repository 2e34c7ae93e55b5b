import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * One test a job: starts the MIDlet headless under MicroEmulator once, as the host does, and
 * drives the running program with keys. The MIDlet's state is static, so the tests run in a fixed
 * order; each one starts and ends on the main menu (62), and Exit runs last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest
{
	private static final int FIRE = Canvas.FIRE, LEFT = Canvas.LEFT, RIGHT = Canvas.RIGHT, UP = Canvas.UP, DOWN = Canvas.DOWN;
	private static final int BACK = -7;

	/** The main menu's options, as ModeMenu numbers them. */
	private static final int MENU_PLAY = 0, MENU_MOREGAMES = 1, MENU_OPTIONS = 2, MENU_HELP = 3, MENU_ABOUT = 4, MENU_EXIT = 5;

	@BeforeClass
	public static void startTheMidlet()
	{
		System.setProperty("java.awt.headless", "true");
		// The README's start arguments, headless.
		org.microemu.app.Headless.main(new String[] {"--resizableDevice", "480", "360",
			"--propertiesjad", "src/main/jad/game.jad", "--appclassloader", "system", "DealOrNoDeal"});
	}

	private static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}

	private static int waitForState(int state, long millis)
	{
		long end = System.currentTimeMillis() + millis;
		while (Main.ms_iState != state && System.currentTimeMillis() < end)
			sleep(20);
		return Main.ms_iState;
	}

	/** Canvas game actions (FIRE, LEFT, ...) become the device's key codes; other codes stay. */
	private static int keyCode(int key)
	{
		return key > 0 && key <= Canvas.FIRE ? Game.ms_Game.getKeyCode(key) : key;
	}

	/** Waits until a pending state change and its loading are done (they clear the keys). **/
	private static void settle()
	{
		long end = System.currentTimeMillis() + 10000;
		while ((Main.ms_bNewState || GfxManager.ms_bLoadingBarActive) && System.currentTimeMillis() < end)
			sleep(10);
	}

	/** Presses and holds a key until the game loop has run two frames with it. **/
	private static void press(int key)
	{
		settle();
		long end = System.currentTimeMillis() + 10000;
		int frame = Main.ms_iFrame;
		Game.ms_Game.keyPressed(keyCode(key));
		while (Main.ms_iFrame < frame + 2 && System.currentTimeMillis() < end)
			sleep(5);
		Game.ms_Game.keyReleased(keyCode(key));
	}

	/** Presses the key again until the program is in the state, up to a number of presses. */
	private static void pressUntil(int key, int state, int presses)
	{
		for (int i = 0; i < presses && Main.ms_iState != state; i++)
		{
			press(key);
			waitForState(state, 1000);
			settle();
		}
		assertEquals(state, Main.ms_iState);
	}

	/** Presses the key while the condition holds, up to a number of presses. **/
	private static void pressWhile(int key, java.util.function.BooleanSupplier condition, int presses)
	{
		for (int i = 0; i < presses && condition.getAsBoolean(); i++)
			press(key);
		assertFalse("still so after " + presses + " presses of " + key + " in state " + Main.ms_iState, condition.getAsBoolean());
	}

	private static void type(String keys)
	{
		for (int i = 0; i < keys.length(); i++)
			press(keys.charAt(i));
	}

	/** Marks a main-menu option and opens it. **/
	private static void openMainMenuOption(int option)
	{
		assertEquals(Main.ST_MENU_MAIN, waitForState(Main.ST_MENU_MAIN, 10000));
		pressWhile(option == MENU_EXIT ? LEFT : RIGHT, () -> ModeMenu.ms_iMarkedOptionMainMenu != option, 6);
		press(FIRE);
		long end = System.currentTimeMillis() + 3000;
		while (ModeMenu.ms_iMenuMainBoxFrame != ModeMenu.MENU_MAIN_BOX_FRAME_MAX && Main.ms_iState == Main.ST_MENU_MAIN
			&& System.currentTimeMillis() < end)
			sleep(20);
	}

	/** Play: picks a mode in the Play box and accepts it. **/
	private static void play(int mode, int nextState)
	{
		openMainMenuOption(MENU_PLAY);
		pressWhile(RIGHT, () -> ModeMenu.ms_iMarkedOptionSelGame != mode, 5);
		pressUntil(FIRE, nextState, 5);
	}

	/** On the profile list (81): marks the slot. **/
	private static void markSlot(int slot)
	{
		assertEquals(Main.ST_MENU_CHOOSEPROFILE, waitForState(Main.ST_MENU_CHOOSEPROFILE, 5000));
		// The list reads the slots' names on its first frame.
		sleep(300);
		pressWhile(DOWN, () -> ModeMenu.ms_iselectedProfile != slot, 4);
	}

	/** On the profile list (81): marks the slot and accepts it. **/
	private static void chooseSlot(int slot, int nextState)
	{
		markSlot(slot);
		pressUntil(FIRE, nextState, 5);
	}

	/** The first profile slot whose name is empty. **/
	private static int emptySlot()
	{
		assertEquals(Main.ST_MENU_CHOOSEPROFILE, waitForState(Main.ST_MENU_CHOOSEPROFILE, 5000));
		// The list reads the slots' names on its first frame.
		sleep(300);
		for (int n = 0; n < ModeMenu.MAX_PROFILES; n++)
			if (ModeMenu.ms_sProfileNames[n].length() == 0)
				return n;
		throw new AssertionError("no empty profile slot");
	}

	/** The text of a profile slot's record store (empty for an empty record). **/
	private static String record(String store, int slot) throws Exception
	{
		RecordStore rs = RecordStore.openRecordStore(store + slot, false);
		try
		{
			byte[] data = rs.getRecord(rs.enumerateRecords(null, null, false).nextRecordId());
			return data == null ? "" : new String(data, "ISO-8859-1");
		}
		finally
		{
			rs.closeRecordStore();
		}
	}

	/**
	 * Plays on with the keys a player would press until the program is in the state (37 only
	 * while the player decides): boxes are opened by Accept, moving to another box where the
	 * marked one can't be opened; the crazy chair goes on to the question; offers are refused;
	 * the calculator offers 100; the seasonal prize boxes take the first.
	 */
	private static void playUntil(int state, long millis)
	{
		long end = System.currentTimeMillis() + millis;
		int direction = RIGHT;
		while (System.currentTimeMillis() < end)
		{
			int s = Main.ms_iState;
			if (s == state && (s != Main.ST_DEALORNODEAL || ModeQuiz.ms_bActivePlayer))
				return;
			if (s == Main.ST_CHOOSEYOURBOX && ModeQuiz.ms_bActivePlayer && ModeQuiz.ms_iRoundNumber != 0)
			{
				// The marked box opens unless it is opened or the player's; else the marker moves on,
				// turning at either end. At 10 and 11 a move first shows or hides the board of the
				// other half.
				int box = ModeQuiz.ms_iBoxesOnScreen;
				boolean closed = !ModeQuiz.ms_iBoxesOpened[ModeQuiz.ms_iBoxes[box]] && ModeQuiz.ms_iYourBoxNumber != box;
				if (ModeQuiz.ms_bChooseBoxBoardVisible)
					press(closed == (box == 10) ? LEFT : RIGHT);
				else if (closed)
					press(FIRE);
				else
				{
					press(direction);
					waitForState(Main.ST_SCROLLING_BOX, 300);
					if (waitForState(Main.ST_CHOOSEYOURBOX, 2000) == Main.ST_CHOOSEYOURBOX && box == ModeQuiz.ms_iBoxesOnScreen
						&& !ModeQuiz.ms_bChooseBoxBoardVisible)
						direction = direction == RIGHT ? LEFT : RIGHT;
				}
				sleep(100);
				continue;
			}
			else if (s == Main.ST_BANKERSCALCULATOR && ModeQuiz.ms_iCalcStage != 0)
				type("100");
			else if (s == Main.ST_CRAZYCHAIR)
				pressWhile(UP, () -> ModeQuiz.ms_iCrazyChairSelectedOption != 2, 3);
			else if (s == Main.ST_TRIP_BOXES)
				press(Canvas.KEY_NUM1);
			press(FIRE);
			sleep(100);
		}
		assertEquals(state, Main.ms_iState);
	}

	/** In a game: Back opens the in-game menu, and Quit then Yes go back to the main menu. **/
	private static void quitGame()
	{
		pressUntil(BACK, Main.ST_INGAME_MENU, 10);
		pressWhile(DOWN, () -> ModeQuiz.inGameMenuMarkedOption != 4, 5);
		pressUntil(FIRE, Main.ST_AREYOUSUREYOUWANTTOQUITGAME, 5);
		press(UP);
		assertTrue(ModeQuiz.ms_bSureExit);
		pressUntil(FIRE, Main.ST_MENU_MAIN, 5);
	}

	@Test
	public void t01StartShowsTheSplashThenTheSoundQuestionThenTheMainMenu()
	{
		assertEquals(Main.ST_INIT_SOUNDMENU, waitForState(Main.ST_INIT_SOUNDMENU, 60000));
		// The four splash logos were shown, 3 seconds each.
		assertEquals(4, ModeMenu.ms_iCurrentLogo);
		// The '5' key accepts the marked first answer, "sound on".
		press(Canvas.KEY_NUM5);
		assertEquals(Main.ST_MENU_MAIN, waitForState(Main.ST_MENU_MAIN, 10000));
		assertEquals(true, ModeMenu.ms_bSoundOn);
	}

	@Test
	public void t02OptionsToggleTheSoundOffAndOnAgain()
	{
		openMainMenuOption(MENU_OPTIONS);
		press(FIRE);
		assertFalse(ModeMenu.ms_bSoundOn);
		assertFalse(SndManager.ms_bSound);
		press(FIRE);
		assertTrue(ModeMenu.ms_bSoundOn);
		press(BACK);
		assertEquals(0, ModeMenu.ms_iMenuMainBoxFrame);
	}

	@Test
	public void t03HelpAndAboutTurnTheirPagesAndWrapAround()
	{
		openMainMenuOption(MENU_HELP);
		assertEquals(Main.ST_MENU_HELP, waitForState(Main.ST_MENU_HELP, 3000));
		for (int page = 1; page < Constants.S_Help_Paragraphs.length; page++)
		{
			press(RIGHT);
			assertEquals(page, ModeMenu.ms_iHelpStage);
		}
		press(RIGHT);
		assertEquals(0, ModeMenu.ms_iHelpStage);
		press(LEFT);
		assertEquals(Constants.S_Help_Paragraphs.length - 1, ModeMenu.ms_iHelpStage);
		pressUntil(BACK, Main.ST_MENU_MAIN, 3);

		openMainMenuOption(MENU_ABOUT);
		assertEquals(Main.ST_MENU_ABOUT, waitForState(Main.ST_MENU_ABOUT, 3000));
		for (int page = 1; page < Constants.S_About_Paragraphs.length; page++)
			press(RIGHT);
		assertEquals(Constants.S_About_Paragraphs.length - 1, ModeMenu.ms_iAboutStage);
		press(RIGHT);
		assertEquals(0, ModeMenu.ms_iAboutStage);
		pressUntil(BACK, Main.ST_MENU_MAIN, 3);
		assertEquals(0, ModeMenu.ms_iAboutStage);
	}

	@Test
	public void t04MoreGamesShowsTheNextProductOnRightAndBackReturns() throws Exception
	{
		openMainMenuOption(MENU_MOREGAMES);
		assertEquals(Main.ST_EAS_GMG, waitForState(Main.ST_EAS_GMG, 3000));
		assertTrue(ModeMenu.mgInstance.isActive());
		java.lang.reflect.Field selected = com.ea.sdk.SDKMoreGames.class.getDeclaredField("selectedIndex");
		selected.setAccessible(true);
		assertEquals(0, selected.getInt(ModeMenu.mgInstance));
		press(RIGHT);
		assertEquals(1, selected.getInt(ModeMenu.mgInstance));
		pressUntil(BACK, Main.ST_MENU_MAIN, 3);
		assertFalse(ModeMenu.mgInstance.isActive());
	}

	@Test
	public void t05ProfileIsCreatedShownAndDeleted() throws Exception
	{
		play(ModeMenu.DEALORNODEAL, Main.ST_MENU_CHOOSEPROFILE);
		int slot = emptySlot();
		chooseSlot(slot, Main.ST_MENU_PREINTRO);
		pressUntil(FIRE, Main.ST_MENU_Q_DEFAULTPROFILE, 5);
		// "No" to the default profile: with no profile saved, one is created.
		pressUntil(FIRE, Main.ST_MENU_CREATEPROFILE, 5);
		press(RIGHT);
		press(FIRE);
		assertEquals(ModeMenu.CREATING_NAME, ModeMenu.ms_iCreatingChara);
		type("b");
		press(RIGHT);
		type("o");
		press(RIGHT);
		type("x");
		press(FIRE);
		assertEquals(ModeMenu.CREATING_LOCATION, ModeMenu.ms_iCreatingChara);
		type("c");
		press(FIRE);
		type("j");
		press(FIRE);
		assertEquals(ModeMenu.CREATING_LUCKYCHARM, ModeMenu.ms_iCreatingChara);
		press(FIRE);
		assertEquals(ModeMenu.CREATING_LUCKYCHARM, ModeMenu.ms_iCreatingChara);
		assertEquals(Main.ST_MENU_CREATEPROFILE, Main.ms_iState);
		press('7');
		pressUntil(FIRE, Main.ST_SECTION_PRESENTER_INTRO, 3);
		assertEquals("BOX", record("DOND2NM", slot));
		assertEquals("C", record("DOND2FR", slot));
		assertEquals("J", record("DOND2JB", slot));
		assertEquals(1, record("DOND2CHAR", slot).charAt(0));
		assertEquals(7, record("DOND2LN", slot).charAt(0));
		quitGame();

		play(ModeMenu.DEALORNODEAL, Main.ST_MENU_CHOOSEPROFILE);
		chooseSlot(slot, Main.ST_MENU_PREINTRO);
		pressUntil(FIRE, Main.ST_MENU_Q_DEFAULTPROFILE, 5);
		pressUntil(FIRE, Main.ST_MENU_Q_PROFILE, 5);
		press(UP);
		pressUntil(FIRE, Main.ST_MENU_SHOWDEFINEDPROFILE, 5);
		assertEquals("BOX", ModeMenu.ms_sPlayerName);
		assertEquals("C", ModeMenu.ms_sPlayerLocation);
		pressUntil(FIRE, Main.ST_SECTION_PRESENTER_INTRO, 5);
		quitGame();

		play(ModeMenu.DEALORNODEAL, Main.ST_MENU_CHOOSEPROFILE);
		markSlot(slot);
		pressUntil(Canvas.KEY_POUND, Main.ST_MENU_DELETEPROFILE, 3);
		press(LEFT);
		pressUntil(FIRE, Main.ST_MENU_CHOOSEPROFILE, 3);
		assertEquals(slot, emptySlot());
		assertEquals("", record("DOND2NM", slot));
		pressUntil(BACK, Main.ST_MENU_MAIN, 3);
	}

	@Test
	public void t06DealModeRunsToTheQuestionAndADealEndsTheGame()
	{
		play(ModeMenu.DEALORNODEAL, Main.ST_MENU_CHOOSEPROFILE);
		chooseSlot(emptySlot(), Main.ST_MENU_PREINTRO);
		pressUntil(FIRE, Main.ST_MENU_Q_DEFAULTPROFILE, 5);
		// "Yes" to the default profile: a character and a name, then the game.
		press(UP);
		pressUntil(FIRE, Main.ST_MENU_SELECTCHARA, 5);
		press(FIRE);
		type("d");
		pressUntil(FIRE, Main.ST_SECTION_PRESENTER_INTRO, 5);
		playUntil(Main.ST_DEALORNODEAL, 400000);
		pressWhile(FIRE, () -> ModeQuiz.ms_iDealOrNoDealStage != ModeQuiz.DEALORNODEAL_STAGE_DEAL, 5);
		press(UP);
		press(FIRE);
		assertTrue(ModeQuiz.ms_bDeal);
		// With boxes left, the end passes on at once to the accepted offer; the boxes left are then
		// opened to show what the deal saved, and the game ends.
		assertEquals(Main.ST_OFFERACCEPTED, waitForState(Main.ST_OFFERACCEPTED, 3000));
		playUntil(Main.ST_END_GAME, 300000);
		playUntil(Main.ST_MENU_MAIN, 120000);
	}

	@Test
	public void t07QuickPlayLeadsToTheChosenSeasonsRound()
	{
		play(ModeMenu.QUICKPLAY, Main.ST_MENU_SEASONAL);
		press(DOWN);
		assertEquals(Main.CHRISTMAS, Main.ms_iSeasonal);
		pressUntil(FIRE, Main.ST_MENU_CHOOSEPROFILE, 3);
		chooseSlot(0, Main.ST_SECTION_PRESENTER_INTRO);
		playUntil(Main.ST_CHRISTMAS_TREE, 400000);
		// The tree takes no Back: the game goes on to the next box choice.
		playUntil(Main.ST_CHOOSEYOURBOX, 120000);
		quitGame();
	}

	@Test
	public void t07bThePresenterCommentsOnATopPrize()
	{
		play(ModeMenu.QUICKPLAY, Main.ST_MENU_SEASONAL);
		pressUntil(FIRE, Main.ST_MENU_CHOOSEPROFILE, 3);
		chooseSlot(0, Main.ST_SECTION_PRESENTER_INTRO);
		// Boxes open until the player opens one of the five top prizes; Accept leaves the others.
		for (playUntil(Main.ST_OPEN_BOX, 300000); ModeQuiz.ms_iBox < 17; playUntil(Main.ST_OPEN_BOX, 300000))
			pressWhile(FIRE, () -> Main.ms_iState == Main.ST_OPEN_BOX, 20);
		// After the scroll, the first Accept arms the box and the next shows the presenter's comment.
		pressWhile(FIRE, () -> !ModeQuiz.ms_bNoelsBoxOnScreen && Main.ms_iState == Main.ST_OPEN_BOX, 20);
		assertTrue(ModeQuiz.ms_bNoelsBoxOnScreen);
		assertEquals(Main.ST_OPEN_BOX, Main.ms_iState);
		playUntil(Main.ST_CHOOSEYOURBOX, 120000);
		quitGame();
	}

	@Test
	public void t07cEachGameDealsTheBoxesInAnyOrder()
	{
		// As InitQuiz deals them: every box once, and the last box is not always dealt last.
		boolean lastMoved = false;
		for (int n = 0; n < 50; n++)
		{
			int[] numbers = MiscUtils.RandomizeArray(ModeQuiz.ms_iNumbersAux);
			int[] sorted = numbers.clone();
			java.util.Arrays.sort(sorted);
			for (int i = 0; i < sorted.length; i++)
				assertEquals(i + 1, sorted[i]);
			lastMoved |= numbers[21] != ModeQuiz.ms_iNumbersAux[21];
		}
		assertTrue(lastMoved);
	}

	@Test
	public void t08BeTheBankOffersTheTypedAmount()
	{
		play(ModeMenu.BETHEBANKER, Main.ST_MENU_CHOOSEPROFILE);
		chooseSlot(0, Main.ST_SECTION_PRESENTER_INTRO);
		playUntil(Main.ST_BANKERSCALCULATOR, 300000);
		pressWhile(FIRE, () -> ModeQuiz.ms_iCalcStage == 0, 5);
		press(FIRE);
		assertEquals(Main.ST_BANKERSCALCULATOR, waitForState(-1, 500));
		type("1234");
		press(FIRE);
		assertEquals(Main.ST_POSTCALLBANTER, waitForState(Main.ST_POSTCALLBANTER, 3000));
		assertEquals(1234, ModeQuiz.ms_iBankOffer);
		quitGame();
	}

	@Test
	public void t09ComputerPlayerModeReachesTheCrazyChair()
	{
		play(ModeMenu.WWYDN, Main.ST_MENU_CHOOSEPROFILE);
		chooseSlot(0, Main.ST_GAMEINTRO);
		assertTrue(ModeMenu.ms_bWWYDN);
		playUntil(Main.ST_CRAZYCHAIR, 300000);
		quitGame();
	}

	@Test
	public void t10PlayerHistoryShowsTheProfilesValue()
	{
		play(ModeMenu.PLAYERHISTORY, Main.ST_MENU_CHOOSEPROFILE);
		chooseSlot(0, Main.ST_HISTORY);
		for (int i = 0; i < 5; i++)
		{
			sleep(200);
			int index = Constants.ms_iLastRandomSDKStringIndex;
			int value = index == 6 && ModeQuiz.ms_iHistory[6] == 0 ? ModeQuiz.ms_iHistory[2] + ModeQuiz.ms_iHistory[7] : ModeQuiz.ms_iHistory[index];
			assertTrue(ModeQuiz.noelsHistorySentence.toString(), ModeQuiz.noelsHistorySentence.toString().endsWith(" " + value));
			press(FIRE);
		}
		pressUntil(BACK, Main.ST_MENU_MAIN, 3);
	}

	@Test
	public void t11InGameMenuContinuesAndQuitsAndPauseResumes()
	{
		play(ModeMenu.QUICKPLAY, Main.ST_MENU_SEASONAL);
		pressUntil(FIRE, Main.ST_MENU_CHOOSEPROFILE, 3);
		chooseSlot(0, Main.ST_SECTION_PRESENTER_INTRO);
		playUntil(Main.ST_CHOOSEYOURBOX, 60000);
		pressUntil(BACK, Main.ST_INGAME_MENU, 5);
		assertEquals(0, ModeQuiz.inGameMenuMarkedOption);
		pressUntil(FIRE, Main.ST_CHOOSEYOURBOX, 5);
		quitGame();

		DealOrNoDeal.ms_vDOND.pauseApp();
		assertTrue(Main.ms_bPausado);
		DealOrNoDeal.ms_vDOND.startApp();
		assertEquals(Main.ST_PAUSEDMENU, waitForState(Main.ST_PAUSEDMENU, 3000));
		pressUntil(FIRE, Main.ST_MENU_MAIN, 3);
	}

	@Test
	public void t12ExitEndsTheMidlet()
	{
		openMainMenuOption(MENU_EXIT);
		press(LEFT);
		assertTrue(ModeMenu.ms_bSureExit);
		press(FIRE);
		assertTrue(Main.ms_bFinishApp);
		long end = System.currentTimeMillis() + 5000;
		while (DealOrNoDeal.ms_vMain != null && System.currentTimeMillis() < end)
			sleep(20);
		assertEquals(null, DealOrNoDeal.ms_vMain);
		assertNotEquals(DealOrNoDeal.ms_vDOND, org.microemu.MIDletBridge.getCurrentMIDlet());
	}
}
