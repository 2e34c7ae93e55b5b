/*
 * Drives the front-end screens of a 176x220 game: splash pictures, the main menu, help and about
 * pages, save-slot and option choices, and the character, name and number entry that lead into
 * ScoreTable.beginGame. update() and render() each switch on GameEngine.state, so each screen
 * pairs an update method, which reads keys and changes the shared static fields, with a draw
 * method that paints from those fields. render draws nothing until update has set screenReady.
 * startGame() has to run before the screens are used: it sets the MIDlet that resource loading
 * goes through, loads the header, fonts and panel data once, and picks the first state. The
 * is...Pressed helpers map RandomUtil key codes to directions and return false while
 * SoundBank.inputLocked is set.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Every member is static; the public constructor only sets the engine frame rate, so the screens
 * work without any instance being created.
 */
public final class GameScreens {
	public static Image portraitImage;
	/**
	 * Set by start() before any asset loading, because pasteResource looks resources up through
	 * this object's class and would fail while it is still null.
	 */
	private static DealOrNoDeal midlet;
	/**
	 * Five font objects built in loadAssets: index 3 is prepared and reused for most panel slots,
	 * index 4 is built without offset data as the highlight font.
	 */
	public static Object[] fonts;
	private static Image[] fontImages;
	/**
	 * Guards loadAssets so a later startGame call does not reload the fonts and panel data; it is
	 * set only after every load step has run.
	 */
	private static boolean assetsLoaded = false;
	// Shared buffer for reading resources; a resource larger than this is cut off
	private static final byte[] readBuffer = new byte[10000];

	/**
	 * Shared 176x220 panel used by state 90; its image loader and ready callback are overridden
	 * here, and loadAssets feeds it data and fonts.
	 */
	public static final MoreGamesPanel mainCanvas = new MoreGamesPanel(176, 220) {
		// Builds the resource path as "/" + lower-cased name + ".png", so "Logo" becomes
		// "/logo.png"; any failure is printed and yields null, so callers must handle a null
		// image.
		public final Image loadImage(String imageName) {
			try {
				return Image.createImage(new StringBuffer().append("/").append(imageName.toLowerCase()).append(".png").toString());
			} catch (Exception e) {
				System.out.println(new StringBuffer().append("Could not find image for ").append(imageName).toString());
				return null;
			}
		}

		// Sets the same quit flag as confirming exit from the main menu, so the panel's ready
		// callback ends the game loop.
		public final void onReady() {
			GameEngine.quitRequested = true;
		}
	};

	public static int layoutMode = 2;

	// Column 0 indexes the character tables, column 6 picks the backdrop colour
	public static final short[][] cellTable = {
	{0,24,19,20,21,22,0},
	{1,24,19,20,21,22,1},
	{2,24,19,20,21,22,0},
	{3,24,19,20,21,22,1},
	{4,24,19,20,21,22,0},
	{5,24,19,20,21,22,0},
	{6,24,19,20,21,22,0},
	{7,24,19,20,21,22,1},
	{8,24,19,20,21,22,1},
	{9,24,19,20,21,22,1},
	{10,24,19,20,21,22,0},
	{11,24,19,20,21,22,0},
	{12,24,19,20,21,22,0},
	{13,24,19,20,21,22,1},
	{14,24,19,20,21,22,1},
	{15,24,19,20,21,22,1},
	{16,24,19,20,21,22,0},
	{17,24,19,20,21,22,0},
	{18,24,19,20,21,22,0},
	{19,24,19,20,21,22,1},
	{20,24,19,20,21,22,1},
	{21,24,19,20,21,22,1},
	{22,24,19,20,21,22,0}};

	/**
	 * Row of cellTable for the character being shown; navigation wraps it within 0..21 in state 70
	 * and within 0..canPick-1 in state 88, and it is also restored from the "DOND2CHAR" record.
	 */
	public static byte cellIndex;
	/**
	 * True while up/down move through characters; selecting a character clears it and hands input
	 * to the name keypad.
	 */
	public static boolean selectorActive;
	/**
	 * Stage of the state-88 flow: 0 character, 1 name, 2 first name, 3 last name, 4 number. Both
	 * updateCaseSelect and drawCaseEntry switch on it, and back keys step it down by one.
	 */
	public static int entryStep;
	public static boolean typingActive;
	/**
	 * While positive, the entry screens scroll caseScroll instead of characters and draw the lower
	 * arrow pair; the text caret is drawn only while it is below 20.
	 */
	public static int pauseTimer;
	/**
	 * The three slide offsets start at the screen width 176 and shrink each frame in the entry
	 * updates, so titles and rows slide in from the right.
	 */
	public static int slideOffsetA = 176;
	/**
	 * Wraps within 0..6 when scrolled; back from the scroll mode resets it to 5.
	 */
	public static byte caseScroll = 0;
	public static int slideOffsetB = 176;
	public static int slideOffsetC = 176;
	/**
	 * All three tables receive the same uppercase letters A to Z in the static block, so first and
	 * last names are typed in capitals as well.
	 */
	public static final String[] upperLetters = new String[26];
	public static final String[] lowerLetters = new String[26];
	public static final String[] digitLetters = new String[26];
	/**
	 * Player name: null at start, seeded with text 651 or 621 by the various resets, extended by
	 * the keypad and capped at 7 letters by the down/commit branch.
	 */
	public static String enteredName;
	public static int nameCaretX;
	/**
	 * Index 0..25 of the pending letter; it is shown after the typed name but joins enteredName
	 * only when committed.
	 */
	public static int letterIndex;
	/**
	 * Filled on entry step 2 or read from "DOND2FR"; an empty stored value is replaced by the
	 * character's first name from the character table.
	 */
	public static String firstName;
	public static int firstCaretX;
	public static int firstLetterIndex;
	/**
	 * Filled on entry step 3 or read from "DOND2JB", with the same fallback to the character table
	 * as firstName.
	 */
	public static String lastName;
	public static int lastCaretX;
	public static int lastLetterIndex;
	/**
	 * Digits typed on entry step 4, at most two; cleared once a number is accepted.
	 */
	public static String digitBuffer;
	/**
	 * Number chosen on step 4, clamped to 1..22 there; also read from "DOND2LN" and written as 0
	 * by the resets.
	 */
	public static int chosenValue;
	public static int digitCaretX;
	/**
	 * Last digit key as a one-character string; it must be set before appendDigit, which compares
	 * against it.
	 */
	public static String lastDigit;
	public static boolean vibrationAvailable;
	/**
	 * Main-menu item 0..5; it also indexes buttonIcons, which has exactly six entries.
	 */
	public static int menuIndex;
	/**
	 * 0 browsing items, 1 a one-frame step, 2 an item opened; updateMenu moves through 1 each time
	 * it opens or closes.
	 */
	public static int menuLevel;
	/**
	 * Stays false until the first update call, so render skips frames before any screen state has
	 * been prepared.
	 */
	public static boolean screenReady;
	/**
	 * Direction of the level-1 step: false moves on to level 2, true falls back to level 0 and is
	 * then cleared.
	 */
	public static boolean menuClosing;
	/**
	 * Makes updateSavedNamePrompt read the stored name only once per visit; startGame clears it.
	 */
	public static boolean savedNameChecked;
	public static boolean bankerCalled;
	/**
	 * Taken from mainCanvas.isAvailable(); when false, the main menu skips item 1.
	 */
	public static boolean hasConnection;
	/**
	 * Only the first startGame call shows the splash state 59; later calls go straight to the
	 * menu.
	 */
	public static boolean firstLaunch;
	public static boolean started;
	/**
	 * Which splash picture 0..3 is shown; reaching 4 leaves for the menu.
	 */
	public static int splashIndex;
	public static long splashTime;
	/**
	 * Horizontal anchor shared by the menu sprites and button icons.
	 */
	public static final int centerX;
	/**
	 * One sprite id per main-menu item, indexed by menuIndex.
	 */
	public static final int[] buttonIcons;
	/**
	 * 0 when the settings item changes sound, 1 when it changes vibration, -1 when neither is
	 * available.
	 */
	public static int settingType;
	public static int frameCount;
	public static boolean soundEnabled;
	public static boolean vibrationEnabled;
	public static int infoIndex;
	public static int helpIndex;
	/**
	 * Left/right choice of the saved-name prompt; up and down both flip it.
	 */
	public static boolean useSavedName;
	public static boolean showingSavePrompt;
	public static String savedName;
	/**
	 * Current save slot 0..2; SaveStore reads it, so it must be set before loadName is called for
	 * a slot.
	 */
	public static byte saveSlot;
	public static boolean showingSlots;
	/**
	 * Cache flag for savedSlots; cleared when a slot is picked or erased so the names are read
	 * again next time.
	 */
	public static boolean slotsLoaded;
	public static String[] savedSlots;
	/**
	 * Widths of the slide-in menu rows, derived in the static block from sprite sizes.
	 */
	public static final int slotMenuWidth;
	public static final int optionsMenuWidth;
	public static final int yesNoMenuWidth;
	public static final int wideMenuWidth;
	/**
	 * Toggle of the erase prompt in state 82: 0 erases on select, 1 keeps; it returns to 1 after
	 * an erase.
	 */
	public static int loadState;
	/**
	 * Choice on the state-64 prompt; true wipes the stored record and starts the single-step
	 * naming in state 70.
	 */
	public static boolean startFresh;
	/**
	 * Choice on the state-65 prompt; true reloads the stored record and shows it in state 89.
	 */
	public static boolean showingRecord;
	public static boolean playingCredits;
	/**
	 * Page of RandomPicker.introTexts shown by the intro screen.
	 */
	public static int caseIndex;
	public static boolean showingIntro;
	public static int introTimer;
	/**
	 * Index into RandomPicker.playModeNames; on select, 1 opens options (84), 4 goes to state 8,
	 * and the rest go to the slot screen (81).
	 */
	public static int playMode;
	public static int soundOption;
	public static int vibrationOption;
	public static boolean confirmExit;
	public static boolean pauseShown;
	/**
	 * State the pause screen resumes; it defaults to the main menu so a pause with no recorded
	 * state still lands somewhere.
	 */
	public static int returnState;
	public static Image logoImage;

	static {
		// One char buffer reused for all 26 letters; new String copies it, so each table entry is
		// independent of later writes.
		char[] letter = new char[1];
		for (int i = 0; i < 26; i++) {
			// 65 + i runs from 'A' (i = 0) to 'Z' (i = 25).
			letter[0] = (char) (65 + i);
			upperLetters[i] = new String(letter);
			lowerLetters[i] = new String(letter);
			digitLetters[i] = new String(letter);
		}
		enteredName = null;
		nameCaretX = 0;
		firstName = "";
		firstCaretX = 0;
		lastName = "";
		lastCaretX = 0;
		digitBuffer = "";
		chosenValue = 1;
		digitCaretX = 0;
		menuIndex = 0;
		menuLevel = 0;
		screenReady = false;
		menuClosing = false;
		savedNameChecked = false;
		bankerCalled = false;
		hasConnection = true;
		firstLaunch = true;
		started = false;
		splashIndex = 0;
		splashTime = 0L;
		// Starts from 88, half the 176 screen width, then adds field 5 of sprite 83 and subtracts
		// half its field 3; with fields 0 and 100 this gives 38.
		centerX = 88 + SoundBank.spriteInfo[83][5] - (SoundBank.spriteInfo[83][3] >> 1);
		buttonIcons = new int[]{230, 231, 232, 228, 233, 227};
		settingType = 0;
		frameCount = 0;
		soundEnabled = false;
		vibrationEnabled = true;
		infoIndex = 0;
		helpIndex = 0;
		useSavedName = true;
		showingSavePrompt = false;
		savedName = "";
		saveSlot = 0;
		showingSlots = false;
		slotsLoaded = false;
		savedSlots = new String[3];
		// Sum of one width of sprites 143 and 145 and three widths of sprite 146; the other three
		// widths are derived from it in turn.
		slotMenuWidth = SoundBank.spriteInfo[143][3] + SoundBank.spriteInfo[145][3] + 3 * SoundBank.spriteInfo[146][3];
		// Options rows are wider by two widths of sprite 144, the yes/no rows narrower by sprite
		// 145, and the wide rows add two sprite-146 widths back to the yes/no width.
		optionsMenuWidth = slotMenuWidth + 2 * SoundBank.spriteInfo[144][3];
		yesNoMenuWidth = slotMenuWidth - SoundBank.spriteInfo[145][3];
		wideMenuWidth = yesNoMenuWidth + 2 * SoundBank.spriteInfo[146][3];
		loadState = 1;
		startFresh = false;
		showingRecord = false;
		playingCredits = false;
		caseIndex = 0;
		showingIntro = false;
		introTimer = 0;
		playMode = 0;
		soundOption = 0;
		vibrationOption = 0;
		confirmExit = false;
		pauseShown = false;
		returnState = 62;
	}

	// Reads a whole resource into a new array, or returns null if it is missing
	private static byte[] pasteResource(String resourcePath) {
		// All reads go into the shared readBuffer; the loop ends when read returns -1 at end of
		// stream or 0 once the buffer has no room left, so at most 10000 bytes are kept.
		InputStream is = null;
		byte[] buffer = null;
		int totalLength = 0;

		try {
			if ((is = midlet.getClass().getResourceAsStream(resourcePath)) != null) {
				int chunk;
				// The first read fills from offset 0; each later read continues at totalLength
				// with only the space that remains.
				for (chunk = is.read(readBuffer); chunk > 0; chunk = is.read(readBuffer, totalLength, readBuffer.length - totalLength)) {
					totalLength += chunk;
				}

				// Copies into an exact-size array because readBuffer is overwritten by the next
				// call; an IOException before this point leaves the result null.
				buffer = new byte[totalLength];
				System.arraycopy(readBuffer, 0, buffer, 0, totalLength);
			}
		} catch (IOException ex) {
		} finally {
			// Closing runs whether or not reading failed, and a close error is ignored.
			if (is != null) {
				try {
					is.close();
				} catch (IOException ex) {}
			}
		}

		return buffer;
	}

	/**
	 * The MIDlet is stored before loadGame so pasteResource can find resources through it.
	 */
	private static void start(DealOrNoDeal game) {
		midlet = game;
		Utils.setGraphics(SoundBank.graphics);
		loadGame(game);
	}

	/**
	 * Any exception while loading assets or checking the connection is swallowed; assetsLoaded
	 * then stays false, so a later start tries the loading again.
	 */
	private static void loadGame(DealOrNoDeal game) {
		try {
			Utils.setMidlet(game);
			loadAssets();
			updateConnection();
		} catch (Exception e) {
		}
	}

	private static void updateConnection() {
		if (mainCanvas.isAvailable()) {
			hasConnection = true;
		} else {
			hasConnection = false;
		}
	}

	/**
	 * Order matters: the header is read first because its first int is the screen width that
	 * initGraphics needs before any font is built.
	 */
	private static void loadAssets() {
		if (!assetsLoaded) {
			Utils.setMidlet(midlet);
			byte[] header = pasteResource("/hdr");
			Utils.loadHeader(header);
			int screenWidth = Utils.readHeaderInt(0);
			initGraphics(screenWidth);
			fontImages = new Image[5];

			try {
				// An IOException stops at the failing image, printing the trace and leaving that
				// slot and the later ones null for createFont below.
				fontImages[0] = Image.createImage("/FNT_Small.png");
				fontImages[1] = Image.createImage("/FNT_Medium.png");
				fontImages[2] = Image.createImage("/FNT_Big.png");
				fontImages[3] = Image.createImage("/smallfont.png");
				fontImages[4] = Image.createImage("/smallfont_highlight.png");
			} catch (IOException e) {
				e.printStackTrace();
			}

			fonts = new Object[5];
			byte[] xoffsets0 = pasteResource("/FNT_Small.rff");
			fonts[0] = Utils.createFont(fontImages[0], xoffsets0);
			byte[] xoffsets1 = pasteResource("/FNT_Medium.rff");
			fonts[1] = Utils.createFont(fontImages[1], xoffsets1);
			byte[] xoffsets2 = pasteResource("/FNT_Big.rff");
			fonts[2] = Utils.createFont(fontImages[2], xoffsets2);
			byte[] xoffsets3 = pasteResource("/smallfont.rff");
			fonts[3] = Utils.createFont(fontImages[3], xoffsets3);
			// Only font 3 gets the extra prepare step; it is the font reused for most panel slots.
			Utils.prepareFont(fonts[3]);
			fonts[4] = Utils.createHighlightFont(fontImages[4]);
			byte[] data = pasteResource("/moregames");
			// Panel data comes from "/moregames"; when that resource is missing, pasteResource
			// hands null to loadData.
			mainCanvas.loadData(data);
			// Slot 2 gets the highlight font and slots 0, 1, 3 and 4 all get font 3.
			Object[] panelFonts = new Object[5];
			panelFonts[0] = fonts[3];
			panelFonts[2] = fonts[4];
			panelFonts[3] = fonts[3];
			panelFonts[4] = fonts[3];
			panelFonts[1] = fonts[3];
			mainCanvas.setFonts(panelFonts);
			assetsLoaded = true;
		}
	}

	/**
	 * Fonts 0, 1, 3 and 4 are initialised; font 2 is not.
	 */
	private static void initGraphics(int gameScreenW) {
		Utils.setScreenWidth(gameScreenW);
		Utils.initFont(0);
		Utils.initFont(1);
		Utils.initFont(3);
		Utils.initFont(4);
	}

	public GameScreens() {
		GameEngine.setFrameRate(30);
	}

	/**
	 * Runs once per frame before render; it dispatches to the screen's update method, and states
	 * with no case here do nothing.
	 */
	public static void update() {
		// When the pause state has just been left, stateFrames is set to 1, so in this call the
		// stateFrames == 0 one-time setups of the resumed screen (such as restarting the splash
		// timer) do not run again.
		if (pauseShown && GameEngine.state != 92) {
			GameEngine.stateFrames = 1;
			pauseShown = false;
		}
		if (bankerCalled) {
			bankerCalled = false;
		}

		// Set before the dispatch so render may draw from the next call on.
		screenReady = true;

		switch (GameEngine.state) {
		case 59:
			updateCountdown();
			break;
		// State 60 has no screen of its own and forwards straight to 86.
		case 60:
			GameEngine.state = 86;
			break;
		case 62:
			updateMenu();
			break;
		case 64:
			updateCaseEntry();
			break;
		case 65:
			updateFirstName();
			break;
		case 66:
			updateInfoList();
			break;
		case 67:
			updateRecord();
			break;
		case 70:
			updateNewGame();
			break;
		case 80:
			updateSavedNamePrompt();
			break;
		case 81:
			updateSlots();
			break;
		case 82:
			updateConfirm();
			break;
		case 83:
			updateIntro();
			break;
		case 84:
			updateOptions();
			break;
		case 88:
			updateCaseSelect();
			break;
		case 89:
			updateFinish();
			break;
		case 90:
			updateMoreGames();
			break;
		case 92:
			updatePause();
			break;
		default:
			break;
		}
	}

	/**
	 * Pairs with update: 64 draws the startFresh prompt, 65 the showingRecord prompt, 70 the
	 * single-step naming and 88 the multi-step entry; state 60 draws nothing.
	 */
	public static void render(Graphics g) {
		if (!screenReady) {
			return;
		}
		switch (GameEngine.state) {
		case 59:
			drawHelpIntro(g);
			break;
		case 62:
			drawMenu(g);
			break;
		case 64:
			drawNewGamePrompt(g);
			break;
		case 65:
			drawRecordB(g);
			break;
		case 66:
			drawInfoList(g);
			break;
		case 67:
			drawRecord(g);
			break;
		case 70:
			drawNameEntry(g);
			break;
		case 80:
			drawSaveName(g);
			break;
		case 81:
			drawSlots(g);
			break;
		case 82:
			drawConfirm(g);
			break;
		case 83:
			drawIntro(g);
			break;
		case 84:
			drawOptions(g);
			break;
		case 88:
			drawCaseEntry(g);
			break;
		case 89:
			drawFinal(g);
			break;
		case 90:
			drawCanvas(g);
			break;
		case 92:
			drawWarning(g);
			break;
		default:
			break;
		}
	}

	/**
	 * Order of steps: settings first, then assets through start, then the timer, RandomUtil and
	 * the vibration flag that the state choice below reads.
	 */
	public static void startGame() {
		SaveStore.loadSettings();
		start(DealOrNoDeal.ms_vDOND);
		splashTime = System.currentTimeMillis();
		RandomUtil.init();
		vibrationAvailable = true;
		if (!RandomUtil.hasVibration) {
			vibrationAvailable = false;
		}
		// && binds tighter than ||, so a state is set when no game is in progress, when stage 4 is
		// reached with vibration available, or at stage 3; otherwise the current state is kept.
		if (!ScoreTable.gameInProgress || ScoreTable.gameStage == 4 && vibrationAvailable || ScoreTable.gameStage == 3) {
			if (firstLaunch) {
				GameEngine.setState(59);
			} else {
				GameEngine.setState(62);
			}
		}

		firstLaunch = false;
		started = true;
		GameEngine.gameRunning = false;
		savedNameChecked = false;

		// Loads and prefetches the first 6 sound entries, then sets a duration of 400 for entry 8.
		AudioPlayer.loadSounds(AudioPlayer.soundFiles, AudioPlayer.soundTypes, 6);
		AudioPlayer.prefetch(6);
		AudioPlayer.setDurations(new int[]{400}, 8);
	}

	/**
	 * Shows each splash picture for a fixed time, then moves to the next and finally to the menu.
	 */
	private static void updateCountdown() {
		// Restamps the timer on the first frame of the state so the first picture gets its full
		// time.
		if (GameEngine.stateFrames == 0) {
			splashTime = System.currentTimeMillis();
		}

		// Both sides require more than 3000 ms since splashTime, so a select press cannot shorten
		// a picture; each one stays at least 3 seconds.
		if (splashTime + 3000L < System.currentTimeMillis() && (isSelectPressed() || splashTime + 3000L < System.currentTimeMillis())) {
			splashTime = System.currentTimeMillis();
			GameEngine.restartState();
			splashIndex++;
			// After the fourth picture (index 3) the menu state 62 follows.
			if (splashIndex >= 4) {
				GameEngine.setState(62);
			}
		}
	}

	private static void loadMenuText() {
		SoundBank.loadTextGroup(1);
		SoundBank.loadTextGroup(28);
		SoundBank.loadTextGroup(7);
		SoundBank.loadTextGroup(22);
		SoundBank.loadTextGroup(26);
		SoundBank.loadTextGroup(17);
	}

	public static void loadIntroText() {
		SoundBank.loadTextGroup(15);
		SoundBank.loadTextGroup(16);
		SoundBank.loadTextGroup(12);
		SoundBank.loadTextGroup(13);
	}

	public static void loadGameText() {
		loadMenuText();
	}

	public static void loadScreenText() {
		// Loads the text groups each screen state needs; groups 18, 17 and 56 recur in most
		// branches.
		switch (GameEngine.state) {
		case 5:
			SoundBank.loadTextGroup(18);
			SoundBank.loadTextGroup(56);
			SoundBank.loadTextGroup(74);
			SoundBank.loadTextGroup(7);
			SoundBank.loadTextGroup(17);
			break;
		case 7:
		case 21:
		case 23:
		case 70:
		case 88:
			SoundBank.loadTextGroup(18);
			SoundBank.loadTextGroup(17);
			SoundBank.loadTextGroup(56);
			break;
		case 9:
		case 29:
		case 39:
			SoundBank.loadTextGroup(18);
			SoundBank.loadTextGroup(17);
			SoundBank.loadTextGroup(56);
			SoundBank.loadTextGroup(74);
			break;
		case 33:
		case 38:
			SoundBank.loadTextGroup(18);
			SoundBank.loadTextGroup(17);
			SoundBank.loadTextGroup(56);
			SoundBank.loadTextGroup(74);
			break;
		case 42:
			SoundBank.loadTextGroup(72);
			// falls through to the common groups
		default:
			// Reached for state 42 after group 72 and for any state without its own case; placing
			// default before case 44 does not change matching, so 44, 52, 53, 62, 67, 81 and 83
			// still use their own cases.
			SoundBank.loadTextGroup(18);
			SoundBank.loadTextGroup(17);
			SoundBank.loadTextGroup(56);
			if (playMode == 2) {
				SoundBank.loadTextGroup(34);
			}
			break;
		case 44:
			SoundBank.loadTextGroup(18);
			SoundBank.loadTextGroup(56);
			SoundBank.loadTextGroup(17);
			SoundBank.loadTextGroup(74);
			if (playMode == 2) {
				SoundBank.loadTextGroup(34);
			}
			break;
		case 52:
		case 53:
			SoundBank.loadTextGroup(18);
			SoundBank.loadTextGroup(17);
			SoundBank.loadTextGroup(34);
			SoundBank.loadTextGroup(56);
			break;
		case 62:
			SoundBank.loadTextGroup(18);
			SoundBank.loadTextGroup(56);
			break;
		case 67:
			SoundBank.loadTextGroup(18);
			SoundBank.loadTextGroup(17);
			SoundBank.loadTextGroup(56);
			if (playMode == 2) {
				SoundBank.loadTextGroup(34);
			}
			break;
		case 81:
			// State 81 loads its groups only in play mode 3 and nothing otherwise.
			if (playMode == 3) {
				SoundBank.loadTextGroup(18);
				SoundBank.loadTextGroup(17);
				SoundBank.loadTextGroup(56);
			}
			break;
		case 83:
			SoundBank.loadTextGroup(18);
			SoundBank.loadTextGroup(17);
			break;
		}
	}

	public static void loadStatusText() {
		SoundBank.loadTextGroup(11);
		SoundBank.loadTextGroup(56);
		SoundBank.loadTextGroup(18);
	}

	public static void loadBoardText() {
		SoundBank.loadTextGroup(4);
		SoundBank.loadTextGroup(7);
		SoundBank.loadTextGroup(6);
		SoundBank.loadTextGroup(18);
	}

	public static void loadCoreText() {
		SoundBank.loadTextGroup(18);
		SoundBank.loadTextGroup(17);
	}

	public static void loadRoundText() {
		// Case 3 and the grouped cases 7, 17, 21, 32, 37 and 55 break out of the switch and also
		// load the four groups after it; every other case returns early.
		switch (GameEngine.state) {
		case 3:
			SoundBank.loadTextGroup(74);
			break;
		case 4:
		case 56:
		case 57:
		case 58:
			SoundBank.loadTextGroup(19);
			SoundBank.loadTextGroup(50);
			SoundBank.loadTextGroup(57);
			SoundBank.loadTextGroup(70);
			SoundBank.loadTextGroup(74);
			SoundBank.loadTextGroup(5);
			return;
		case 6:
			SoundBank.loadTextGroup(19);
			SoundBank.loadTextGroup(50);
			SoundBank.loadTextGroup(5);
			SoundBank.loadTextGroup(57);
			if (playMode == 0 || playMode == 2) {
				SoundBank.loadTextGroup(74);
			}
			return;
		case 7:
		case 17:
		case 21:
		case 32:
		case 37:
		case 55:
			break;
		case 15:
			SoundBank.loadTextGroup(19);
			SoundBank.loadTextGroup(50);
			if (playMode == 3) {
				SoundBank.loadTextGroup(5);
				SoundBank.loadTextGroup(57);
				SoundBank.loadTextGroup(8);
			}
			return;
		case 23:
			SoundBank.loadTextGroup(19);
			SoundBank.loadTextGroup(50);
			return;
		case 42:
			SoundBank.loadTextGroup(18);
			SoundBank.loadTextGroup(17);
			SoundBank.loadTextGroup(56);
			SoundBank.loadTextGroup(74);
			return;
		default:
			SoundBank.loadTextGroup(18);
			SoundBank.loadTextGroup(17);
			SoundBank.loadTextGroup(56);
			return;
		}
		SoundBank.loadTextGroup(19);
		SoundBank.loadTextGroup(5);
		SoundBank.loadTextGroup(50);
		SoundBank.loadTextGroup(57);
	}

	public static void loadRoundCoreText() {
		SoundBank.loadTextGroup(19);
		SoundBank.loadTextGroup(50);
	}

	public static void loadHelpText() {
		SoundBank.loadTextGroup(10);
		SoundBank.loadTextGroup(0);
		SoundBank.loadTextGroup(21);
	}

	public static void loadOverlayText() {
		SoundBank.loadTextGroup(2);
		// Groups 4 and 7 are skipped in the naming and entry states listed and in a pause entered
		// from state 88; group 6 is also skipped in state 10.
		if (GameEngine.state != 65 && GameEngine.state != 64 && GameEngine.state != 70 && GameEngine.state != 22 && GameEngine.state != 88 && GameEngine.state != 29 && GameEngine.state != 39) {
			if (GameEngine.state != 92 || GameEngine.previousState != 88) {
				SoundBank.loadTextGroup(4);
				SoundBank.loadTextGroup(7);
				if (GameEngine.state != 10) {
					SoundBank.loadTextGroup(6);
				}
			}
		}
		// Group 58 is loaded everywhere except states 0, 28, 6 and 10.
		if (GameEngine.state != 0 && GameEngine.state != 28 && GameEngine.state != 6 && GameEngine.state != 10) {
			SoundBank.loadTextGroup(58);
		}
	}

	public static void loadResultText() {
		SoundBank.loadTextGroup(14);
	}

	public static void loadBonusText() {
		SoundBank.loadTextGroup(70);
	}

	public static void loadEndingText() {
		SoundBank.loadTextGroup(68);
		SoundBank.loadTextGroup(71);
		SoundBank.loadTextGroup(9);
		SoundBank.loadTextGroup(5);
	}

	public static void loadEndingCoreText() {
		SoundBank.loadTextGroup(9);
		SoundBank.loadTextGroup(5);
	}

	public static void loadExtraBonusText() {
		SoundBank.loadTextGroup(70);
	}

	public static void loadCaseText() {
		SoundBank.loadTextGroup(67);
		SoundBank.loadTextGroup(71);
		SoundBank.loadTextGroup(9);
		SoundBank.loadTextGroup(5);
	}

	/**
	 * Handles the main menu: level 0 moves between items, level 2 runs the opened item, and level
	 * 1 is the one-frame step between them.
	 */
	private static void updateMenu() {
		GameEngine.selection = 0;

		// On the menu's first frame: no game in progress; settingType becomes 1 when only
		// vibration exists, 0 when only isSeekable() holds, -1 when neither, and keeps its value
		// when both do.
		if (GameEngine.frameCount == 0) {
			ScoreTable.gameInProgress = false;

			if (!PlayerStates.isSeekable() && RandomUtil.hasVibration) {
				settingType = 1;
			} else if (PlayerStates.isSeekable() && !RandomUtil.hasVibration) {
				settingType = 0;
			} else if (!PlayerStates.isSeekable() && !RandomUtil.hasVibration) {
				settingType = -1;
			}
		}

		// Derived from the booleans every frame, so the displayed option always matches the
		// current setting.
		soundOption = soundEnabled ? 0 : 1;
		vibrationOption = vibrationEnabled ? 0 : 1;
		// Trace: select at level 0 raises menuLevel to 1, and the next frame moves it to 2; back
		// at level 2 sets menuClosing and drops to 1, and the next frame reaches 0 and clears
		// menuClosing.
		if (menuLevel >= 1 && menuLevel < 2) {
			if (!menuClosing) {
				menuLevel++;
			} else {
				menuLevel--;
				if (menuLevel == 0) {
					menuClosing = false;
				}
			}
		}

		// The settings item is reachable only when at least one of sound seeking or vibration
		// exists.
		boolean isCompatible = PlayerStates.isSeekable() || RandomUtil.hasVibration;
		if (menuLevel == 0) {
			// Item 2 is tested before item 1 when moving up, so both hidden items are skipped:
			// from 3 the index goes 2, then 1, then 0.
			if (isUpPressed()) {
				menuIndex--;
				if (menuIndex == 2 && !isCompatible) {
					menuIndex--;
				}
				if (menuIndex == 1 && !hasConnection) {
					menuIndex--;
				}
			}

			// Moving down tests item 1 first, so from 0 with both hidden the index goes 1, 2, 3.
			if (isDownPressed()) {
				menuIndex++;
				if (menuIndex == 1 && !hasConnection) {
					menuIndex++;
				}
				if (menuIndex == 2 && !isCompatible) {
					menuIndex++;
				}
			}

			// Wraps over the six items: -1 becomes 5 and 6 becomes 0.
			if (menuIndex <= -1) {
				menuIndex = 5;
			}
			if (menuIndex >= 6) {
				menuIndex = 0;
			}
		} else if (menuLevel == 2) {
			// Items 1, 3 and 4 act as soon as level 2 is reached: the panel opens in state 90,
			// help in 67 and about in 66, each resetting the level to 0.
			switch (menuIndex) {
			case 1:
				menuLevel = 0;
				mainCanvas.open();
				GameEngine.setState(90);
				break;
			case 3:
				menuLevel = 0;
				GameEngine.setState(67);
				break;
			case 4:
				menuLevel = 0;
				GameEngine.setState(66);
				break;
			default:
				break;
			}

			// Up and down at level 2 cycle the play mode on item 0, cycle settingType on item 2
			// only when both settings exist, and flip the exit choice on item 5.
			if (isUpPressed()) {
				switch (menuIndex) {
				case 0:
					playMode--;
					if (playMode < 0) {
						playMode = RandomPicker.playModeNames.length - 1;
					}
					break;
				case 2:
					if (PlayerStates.isSeekable() && RandomUtil.hasVibration) {
						settingType--;
					}
					if (settingType < 0) {
						settingType = RandomPicker.settingNames.length - 1;
					}
					break;
				case 5:
					confirmExit = !confirmExit;
					break;
				default:
					break;
				}
			}

			if (isDownPressed()) {
				switch (menuIndex) {
				case 0:
					playMode++;
					if (playMode >= RandomPicker.playModeNames.length) {
						playMode = 0;
					}
					break;
				case 2:
					if (PlayerStates.isSeekable() && RandomUtil.hasVibration) {
						settingType++;
					}
					if (settingType >= RandomPicker.settingNames.length) {
						settingType = 0;
					}
					break;
				case 5:
					confirmExit = !confirmExit;
					break;
				default:
					break;
				}
			}

			if (isBackPressed()) {
				menuClosing = true;
				menuLevel--;
				if (menuLevel < 0) {
					menuLevel = 0;
				}
			}

			// Select at level 2 starts the chosen play mode, changes the shown setting, or quits
			// when the exit choice is set.
			if (isSelectPressed()) {
				switch (menuIndex) {
				case 0:
					menuLevel = 0;
					if (playMode == 1) {
						GameEngine.setState(84);
					} else if (playMode == 4) {
						GameEngine.setState(8);
					} else {
						GameEngine.setState(81);
					}
					break;
				case 2:
					if (settingType == 0) {
						// With two option names the value goes 0, 1, 0; sound changes leave
						// through the breaks below and never reach SaveStore.saveSettings, which
						// only the vibration branch calls.
						soundOption = (soundOption + 1) % RandomPicker.soundOptionNames.length;
						if (soundOption == 0) {
							soundEnabled = true;
							break;
						}
						if (soundOption == 1) {
							soundEnabled = false;
						}
						break;
					}
					vibrationOption = (vibrationOption + 1) % RandomPicker.vibrationOptionNames.length;
					switch (vibrationOption) {
					case 0:
						vibrationEnabled = true;
						RandomUtil.setState(200);
						break;
					case 1:
						vibrationEnabled = false;
						break;
					default:
						break;
					}
					SaveStore.saveSettings();
					break;
				case 5:
					if (confirmExit) {
						GameEngine.quitRequested = true;
					} else {
						menuClosing = true;
						menuLevel--;
					}
					break;
				default:
					break;
				}
			}
		}
		// Select at level 0 or 1 begins opening the item; level 2 handles select in its own branch
		// above.
		if (isSelectPressed() && menuLevel != 2) {
			menuLevel++;
		}
		// Runs every frame whatever the menu level.
		RandomUtil.update();
	}

	private static void drawMenu(Graphics g) {
		// Stays -1 unless an item with a value is opened, in which case the soft-key row gets 122
		// as its second value.
		int shopYPos = -1;
		drawBackground(g);

		if (menuLevel == 0) {
			// The panel sprite follows the level: 83 browsing, 84 during the step, 85 opened.
			SoundBank.drawSprite(83, centerX, 150, 0, 0);
			drawBlinkArrows();
		} else if (menuLevel == 1) {
			SoundBank.drawSprite(84, centerX, 150, 0, 0);
		} else if (menuLevel == 2) {
			SoundBank.drawSprite(85, centerX, 150, 0, 0);

			Sound[] var11;
			switch (menuIndex) {
			case 0:
				var11 = new Sound[] { SoundBank.getText(RandomPicker.playModeNames[playMode]) };
				SoundBank.drawTextBlock(g, new short[] { 0 }, var11, 88, 105, 73, 1, 0, SoundBank.fontHeights[0] - 17, 3);
				shopYPos = 122;
				drawArrowPair(g);
				break;
			case 2:
				if (settingType == 0) {
					var11 = new Sound[] { SoundBank.getText(RandomPicker.soundOptionNames[soundOption]) };
				} else {
					var11 = new Sound[] { SoundBank.getText(RandomPicker.vibrationOptionNames[vibrationOption]) };
				}
				SoundBank.drawTextBlock(g, new short[] { 0 }, var11, 88, 105, 73, 1, 0, SoundBank.fontHeights[0] - 17, 3);
				shopYPos = 122;
				break;
			case 5:
				if (confirmExit) {
					var11 = new Sound[] { SoundBank.getText((short) 668) };
				} else {
					var11 = new Sound[] { SoundBank.getText((short) 669) };
				}
				SoundBank.drawTextBlock(g, new short[] { 0 }, var11, 88, 105, 73, 1, 0, SoundBank.fontHeights[0] - 17, 3);
				shopYPos = 122;
				drawArrowPair(g);
				break;
			default:
				break;
			}
		}
		// The item icon is drawn last, over whichever panel sprite is shown.
		SoundBank.drawSprite(buttonIcons[menuIndex], centerX, 150, 0, 0);
		GameEngine.drawSoftKeys(124, shopYPos);
	}

	/**
	 * Help pages wrap in both directions; back returns to state 7 when a game is in progress,
	 * otherwise to the menu.
	 */
	private static void updateRecord() {
		if (isBackPressed()) {
			helpIndex = 0;
			if (ScoreTable.gameInProgress) {
				GameEngine.setState(7);
			} else {
				GameEngine.setState(62);
			}
		}

		if (isDownPressed()) {
			if (helpIndex < RandomPicker.helpTexts.length - 1) {
				helpIndex++;
			} else {
				helpIndex = 0;
			}
		}

		if (isUpPressed()) {
			if (helpIndex > 0) {
				helpIndex--;
			} else {
				helpIndex = RandomPicker.helpTexts.length - 1;
			}
		}
	}

	/**
	 * About pages wrap like the help pages; back always returns to the menu.
	 */
	private static void updateInfoList() {
		if (isBackPressed()) {
			infoIndex = 0;
			GameEngine.setState(62);
		}

		if (isDownPressed()) {
			if (infoIndex < RandomPicker.aboutTexts.length - 1) {
				infoIndex++;
			} else {
				infoIndex = 0;
			}
		}

		if (isUpPressed()) {
			if (infoIndex > 0) {
				infoIndex--;
			} else {
				infoIndex = RandomPicker.aboutTexts.length - 1;
			}
		}
	}

	/**
	 * State 70: pick a character, then type one name and begin the game, without the first-name,
	 * last-name and number steps of state 88.
	 */
	private static void updateNewGame() {
		if (GameEngine.stateFrames == 0) {
			GameEngine.refreshState(GameEngine.state);
		}
		frameCount++;
		if (slideOffsetC > 0) {
			// Each frame removes a third plus one, so from 176 the offset runs 117, 77, 51, 33,
			// 21, 13, 8, 5, 3, 1, 0 and reaches exactly zero.
			slideOffsetC -= (slideOffsetC / 3) + 1;
		}
		if (slideOffsetA > 0) {
			slideOffsetA -= (slideOffsetA / 3) + 1;
		}
		if (slideOffsetB > 0) {
			slideOffsetB -= (slideOffsetB / 3) + 1;
		}
		// Without the scroll mode, input goes to the character picker while selectorActive and to
		// the name keypad otherwise.
		if (pauseTimer <= 0) {
			if (!selectorActive) {
				loadAssetsForCase();
				return;
			} else {
				if (isDownPressed()) {
					cellIndex++;
					slideOffsetA = 176;
					// Wraps over rows 0..21 of cellTable.
					if (cellIndex > 21) {
						cellIndex = 0;
					}
					GameEngine.refreshState(GameEngine.state);
				}
				// Up, select and back are else-linked, so at most one of them acts per frame; down
				// is tested on its own.
				if (isUpPressed()) {
					cellIndex--;
					slideOffsetA = 176;
					if (cellIndex < 0) {
						cellIndex = 21;
					}
					GameEngine.refreshState(GameEngine.state);
				} else if (isSelectPressed()) {
					selectorActive = false;
					// Seeds the name with text 651 before the keypad takes over.
					enteredName = SoundBank.getText((short) 651).toString();
				} else if (isBackPressed()) {
					GameEngine.setState(62);
				}
			}
		} else {
			// Scroll mode cycles caseScroll over 0..6; select begins the game and back restores
			// the picker defaults.
			if (isDownPressed()) {
				caseScroll++;
				slideOffsetB = 176;
				if (caseScroll > 6) {
					caseScroll = 0;
				}
			}
			if (isUpPressed()) {
				caseScroll--;
				slideOffsetB = 176;
				if (caseScroll < 0) {
					caseScroll = 6;
				}
			} else if (isSelectPressed()) {
				selectorActive = false;
				ScoreTable.beginGame();
			} else if (isBackPressed()) {
				GameEngine.restartState();
				cellIndex = 0;
				caseScroll = 5;
				selectorActive = true;
				typingActive = false;
				pauseTimer = 0;
			}
		}
	}

	/**
	 * Draws the splash picture for splashIndex on a white screen; picture 3 is anchored at the
	 * top-left corner, the others at the screen centre.
	 */
	private static void drawHelpIntro(Graphics g) {
		switch (splashIndex) {
		case 0:
			g.setColor(16777215);
			g.fillRect(0, 0, 176, 220);
			SoundBank.drawSprite(133, 88, 110, 0, 0);
			break;
		case 1:
			g.setColor(16777215);
			g.fillRect(0, 0, 176, 220);
			SoundBank.drawSprite(134, 88, 110, 0, 0);
			break;
		case 2:
			g.setColor(16777215);
			g.fillRect(0, 0, 176, 220);
			SoundBank.drawSprite(119, 88, 110, 0, 0);
			break;
		case 3:
			g.setColor(16777215);
			g.fillRect(0, 0, 176, 220);
			SoundBank.drawSprite(120, 0, 0, 0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Gradient over the top 176 rows with sprite 2 placed below it; sprite 206 is added only on
	 * the main menu.
	 */
	private static void drawBackground(Graphics g) {
		SoundBank.drawGradient(g, 14334345, 16777215, 0, 0, 176, 176, 0);
		SoundBank.drawSprite(2, 0, 175, 0, 0);
		if (GameEngine.state == 62) {
			SoundBank.drawSprite(206, 88, 55, 0, 0);
		}
	}

	private static void drawInfoList(Graphics g) {
		g.setColor(328965);
		g.fillRect(0, 0, 176, 220);
		clearScreen();
		// The first page uses title 499 and every later page title 501.
		Sound title = infoIndex == 0 ? SoundBank.getTextAt(499) : SoundBank.getTextAt(501);
		Sound body = SoundBank.getText(RandomPicker.aboutTexts[infoIndex]);
		Sound version = new Sound(((MIDlet) DealOrNoDeal.ms_vDOND).getAppProperty("MIDlet-Version"));
		// The page body is formatted with the MIDlet-Version application property as its argument.
		Sound text = body.format(new Sound[]{version});
		SoundBank.drawText(0, title, 88, 13, 33);
		Sound[] var7 = {text};
		SoundBank.drawTextBlock(g, new short[]{0}, var7, 88, 110, 154, 0, 0, SoundBank.fontHeights[0] - 17, 3);
		// The label's size is precomputed as the summed lengths of its four parts, with text 652's
		// style; on page 2 of 5 it reads text 623, "2", text 624, "5".
		Sound pageLabel;
		(pageLabel = new Sound(SoundBank.getText((short) 623).length + String.valueOf(infoIndex + 1).length() + SoundBank.getText((short) 624).length
				+ String.valueOf(RandomPicker.aboutTexts.length).length(), SoundBank.getTextAt(652).getStyle())).append(SoundBank.getText((short) 623)).appendString(String.valueOf(infoIndex + 1))
				.append(SoundBank.getText((short) 624)).appendString(String.valueOf(RandomPicker.aboutTexts.length));
		SoundBank.drawText(0, pageLabel, 88, 202, 33);
		drawArrowsLR(g);
		GameEngine.drawSoftKeys(-1, 122);
	}

	private static void drawRecord(Graphics g) {
		g.setColor(328965);
		g.fillRect(0, 0, 176, 220);
		clearScreen();
		// A title id of 1111 is shown as a literal string instead of being looked up.
		Sound title = RandomPicker.helpTitles[helpIndex] == 1111 ? new Sound("Other Information") : SoundBank.getText(RandomPicker.helpTitles[helpIndex]);
		Sound body = SoundBank.getText(RandomPicker.helpTexts[helpIndex]);
		SoundBank.drawText(0, title, 88, 13, 33);
		Sound[] var7 = {body};
		SoundBank.drawTextBlock(g, new short[]{0}, var7, 12, 110, 154, 0, 0, SoundBank.fontHeights[0] - 17, 2);
		Sound pageLabel;
		(pageLabel = new Sound(SoundBank.getText((short) 623).length + String.valueOf(helpIndex + 1).length() + SoundBank.getText((short) 624).length
				+ String.valueOf(RandomPicker.helpTexts.length).length(), SoundBank.getTextAt(652).getStyle())).append(SoundBank.getText((short) 623)).appendString(String.valueOf(helpIndex + 1))
				.append(SoundBank.getText((short) 624)).appendString(String.valueOf(RandomPicker.helpTexts.length));
		SoundBank.drawText(0, pageLabel, 88, 202, 33);
		drawArrowsLR(g);
		GameEngine.drawSoftKeys(-1, 122);
	}

	/**
	 * Paints the state-70 screen: backdrop, sliding title bar, blinking arrows, character details,
	 * and a full-screen name-entry overlay once picking is done.
	 */
	private static void drawNameEntry(Graphics g) {
		drawBackdrop(g);
		int col = 80510;
		g.setColor(16777215);
		// White bar 167x18 with a coloured bar inset by one pixel on each side, giving a one-pixel
		// border.
		g.fillRect(4, 5, 167, 18);
		g.setColor(col);
		g.fillRect(5, 6, 165, 16);
		SoundBank.drawText(1, SoundBank.getText((short) 638), 88 + slideOffsetC, 13, 3);

		if (selectorActive) {
			// The white outline shows when stateFrames % 8 is 3..7, five of every eight frames,
			// while the coloured inner triangle is always drawn.
			if (GameEngine.stateFrames % 8 > 2) {
				g.setColor(16777215);
				g.fillTriangle(4, 55, 12, 43, 12, 67);
				g.fillTriangle(172, 55, 164, 43, 164, 67);
			}
			g.setColor(col);
			g.fillTriangle(5, 55, 11, 45, 11, 65);
			g.fillTriangle(171, 55, 165, 45, 165, 65);
		}

		if (pauseTimer > 0) {
			g.setColor(16777215);
			if (GameEngine.stateFrames % 8 > 2) {
				g.fillTriangle(4, 183, 12, 171, 12, 195);
				g.fillTriangle(172, 183, 164, 171, 164, 195);
			}
			g.setColor(col);
			g.fillTriangle(5, 183, 11, 173, 11, 193);
			g.fillTriangle(171, 183, 165, 173, 165, 193);
		}

		if (selectorActive || typingActive) {
			GameEngine.drawSoftKeys(121, 122);
		}

		// While typing the typed name is shown, otherwise the character's name from the table.
		if (GameEngine.selection == 0) {
			String name;
			if (typingActive) {
				name = enteredName.toUpperCase();
			} else {
				name = SoundBank.getText(RandomPicker.characterNames[cellTable[cellIndex][0]]).toString().toUpperCase();
			}
			SoundBank.drawText(1, new Sound(name), 88, 172, 3);
		}

		SoundBank.drawText(0, SoundBank.getText((short) 641), 77, 72, 6);
		SoundBank.drawText(0, SoundBank.getText(RandomPicker.characterFirstNames[cellTable[cellIndex][0]]), 77, 87, 6);
		SoundBank.drawText(0, SoundBank.getText((short) 642), 77, 117, 6);
		SoundBank.drawText(0, SoundBank.getText(RandomPicker.characterLastNames[cellTable[cellIndex][0]]), 77, 132, 6);

		// With neither picker nor typing active, black fills the screen and the name entry is
		// drawn over everything above.
		if (!selectorActive && !typingActive) {
			g.setColor(0);
			g.fillRect(0, 0, 176, 220);
			Sound labelA = SoundBank.getText((short) 671);
			ScoreTable.drawPanel(g, 0, 0, 3);
			Sound[] var7 = {labelA};
			SoundBank.drawTextBlock(g, new short[]{0}, var7, 12, 12, 154, 0, 0, SoundBank.fontHeights[0] - 17, 16);
			ScoreTable.panelStyle = 0;
			ScoreTable.drawPanel(g, 83, 0, 3);
			SoundBank.drawText(1, SoundBank.getText((short) 625), 88, 101, 3);
			if (enteredName != null) {
				SoundBank.drawText(1, new Sound(enteredName + upperLetters[letterIndex]), 88, 117, 3);
			}
			if (pauseTimer < 20) {
				// The caret sits half the text width right of centre, minus 3: with a 40 px wide
				// name it lands at 88 + 17 = 105.
				nameCaretX = SoundBank.textWidth(1, enteredName + upperLetters[letterIndex], 0) / 2;
				nameCaretX -= 3;
				SoundBank.drawText(1, new Sound("_"), 88 + nameCaretX, 120, 3);
				SoundBank.drawText(1, SoundBank.getText((short) 630), 0, 215, 2);
			}
		}
		GameEngine.drawSoftKeys(-1, 122);
	}

	/**
	 * State 80 asks whether to reuse the stored name, skipping to the intro when the stored name
	 * is text 621.
	 */
	private static void updateSavedNamePrompt() {
		if (isBackPressed()) {
			GameEngine.setState(62);
		}
		showingSavePrompt = true;
		// Reads the stored name only on the first frame after savedNameChecked was cleared, not
		// every frame.
		if (!savedNameChecked) {
			savedName = SaveStore.loadName();
			savedNameChecked = true;
			if (savedName.compareTo(SoundBank.getText((short) 621).toString()) == 0) {
				showingSavePrompt = false;
				GameEngine.setState(83);
			}
		}
		if (isUpPressed()) {
			useSavedName = !useSavedName;
		}
		if (isDownPressed()) {
			useSavedName = !useSavedName;
		}
		// Yes reuses the stored name and begins the game; no goes to the intro state 83.
		if (isSelectPressed()) {
			if (useSavedName) {
				enteredName = savedName;
				showingSavePrompt = false;
				ScoreTable.beginGame();
				return;
			}
			showingSavePrompt = false;
			GameEngine.setState(83);
		}
	}

	private static void drawSaveName(Graphics g) {
		// Draws nothing once the prompt has been dismissed, even if the state has not changed yet.
		if (!showingSavePrompt) {
			return;
		}
		drawBackground(g);
		Sound prompt = SoundBank.getText((short) 670);
		Sound label = ScoreTable.formatText(prompt);
		ScoreTable.drawPanel(g, 0, 0, 2);
		Sound[] var7 = {label};
		SoundBank.drawTextBlock(g, new short[]{0}, var7, 12, 12, 154, 0, 0, SoundBank.fontHeights[0] - 17, 16);
		g.setColor(16777215);
		// The chosen side gets sprite 455 and a blinking white box, the other side sprite 454:
		// useSavedName highlights the left button (text 668), false the right (text 669).
		if (useSavedName) {
			SoundBank.drawSprite(454, 132, 150, 0, 0);
		}
		if (!useSavedName) {
			SoundBank.drawSprite(454, 44, 150, 0, 0);
		}
		g.setColor(16777215);
		if (!useSavedName) {
			if (GameEngine.stateFrames % 8 > 2) {
				g.fillRect(87, 138, 90, 23);
			}
			SoundBank.drawSprite(455, 132, 150, 0, 0);
		}
		if (useSavedName) {
			if (GameEngine.stateFrames % 8 > 2) {
				g.fillRect(-1, 138, 90, 23);
			}
			SoundBank.drawSprite(455, 44, 150, 0, 0);
		}
		SoundBank.drawText(1, SoundBank.getText((short) 668), 44, 149, 3);
		SoundBank.drawText(1, SoundBank.getText((short) 669), 132, 149, 3);
		GameEngine.drawSoftKeys(121, 122);
	}

	/**
	 * Runs after a slot is picked: play mode 0 resets the game and the character picker and opens
	 * the intro, modes 1 to 3 begin the game, mode 4 goes to state 8.
	 */
	private static void confirmChoice() {
		switch (playMode) {
		case 0:
			ScoreTable.resetGame();
			cellIndex = 0;
			caseScroll = 5;
			selectorActive = true;
			typingActive = false;
			pauseTimer = 0;
			GameEngine.setState(83);
			break;
		case 1:
			ScoreTable.beginGame();
			break;
		case 2:
			ScoreTable.beginGame();
			break;
		case 3:
			ScoreTable.beginGame();
			break;
		case 4:
			GameEngine.setState(8);
			break;
		default:
			break;
		}
	}

	private static void updateSlots() {
		if (!slotsLoaded) {
			// the save store reads the name of the slot selected in saveSlot
			for (byte i = 0; i < 3; i++) {
				saveSlot = i;
				savedSlots[i] = SaveStore.loadName();
			}
			// Back to the first slot after the loop used saveSlot to read each name.
			saveSlot = 0;
			slotsLoaded = true;
		}
		showingSlots = true;
		if (isRightPressed()) {
			saveSlot++;
			if (saveSlot >= 3) {
				saveSlot = 0;
			}
		} else if (isLeftPressed()) {
			saveSlot--;
			if (saveSlot < 0) {
				saveSlot = 2;
			}
		} else if (isSelectPressed()) {
			showingSlots = false;
			slotsLoaded = false;
			// A slot whose name differs from text 651 is resumed under that name; any other slot
			// is started over below.
			if (savedSlots[saveSlot].compareTo(SoundBank.getText((short) 651).toString()) != 0 && savedSlots[saveSlot] != null) {
				enteredName = savedSlots[saveSlot];
				SaveStore.loadName();
				SaveStore.saveVibration();
			} else {
				enteredName = SoundBank.getText((short) 621).toString();
				SaveStore.saveName(enteredName);
				// Stops before the last element, which is left unchanged; element 11 and
				// progressLevel are then set to 51 and 50.
				for (int i = 0; i < ScoreTable.savedProgress.length - 1; i++) {
					ScoreTable.savedProgress[i] = 0;
				}
				ScoreTable.savedProgress[11] = 51;
				ScoreTable.progressLevel = 50;
				SaveStore.writeHighScores();
			}
			confirmChoice();
		} else if (isBackPressed()) {
			GameEngine.setState(62);
		} else if (RandomUtil.isKeyPressed((byte) 7, true) && savedSlots[saveSlot].compareTo(SoundBank.getText((short) 651).toString()) != 0) {
			GameEngine.setState(82);
		}
	}

	/**
	 * Moves among four options, of which option 0 is always available; select goes on to the slot
	 * screen.
	 */
	private static void updateOptions() {
		if (isRightPressed()) {
			// Steps forward and skips locked options: from 0 with the second option locked and the
			// third unlocked it goes 1, then 2; a locked fourth option wraps to 0.
			GameEngine.selection = (GameEngine.selection + 1) % 4;
			if (GameEngine.selection == 1 && !GameEngine.secondOptionUnlocked) {
				GameEngine.selection++;
			}
			if (GameEngine.selection == 2 && !GameEngine.thirdOptionUnlocked) {
				GameEngine.selection++;
			}
			if (GameEngine.selection == 3 && !GameEngine.fourthOptionUnlocked) {
				GameEngine.selection = 0;
			}
		} else if (isLeftPressed()) {
			// Moving left checks in descending order, so each locked option steps down to the
			// next one below it.
			GameEngine.selection--;
			// From 0 the index wraps to 3; with all three later options locked it then steps 2, 1,
			// 0 and returns to option 0.
			if (GameEngine.selection < 0) {
				GameEngine.selection = 3;
			}
			if (GameEngine.selection == 3 && !GameEngine.fourthOptionUnlocked) {
				GameEngine.selection--;
			}
			if (GameEngine.selection == 2 && !GameEngine.thirdOptionUnlocked) {
				GameEngine.selection--;
			}
			if (GameEngine.selection == 1 && !GameEngine.secondOptionUnlocked) {
				GameEngine.selection--;
			}
		} else if (isSelectPressed()) {
			GameEngine.setState(81);
		} else if (isBackPressed()) {
			GameEngine.setState(62);
		}
	}

	/**
	 * Draws the three slot rows sliding in from the right, with the arrow beside the current slot.
	 */
	private static void drawSlots(Graphics g) {
		if (!showingSlots) {
			return;
		}

		drawBackground(g);
		Sound label;

		if (playMode == 0) {
			label = SoundBank.getText((short) 41);
		} else {
			label = SoundBank.getText((short) 43);
		}

		ScoreTable.drawPanel(g, 0, 0, 2);
		Sound[] var7 = new Sound[]{label};
		SoundBank.drawTextBlock(g, new short[]{0}, var7, 12, 12, 154, 0, 0, SoundBank.fontHeights[0] - 17, 16);
		for (int i = 0; i < 3; ++i) {
			Sound slot;
			if (savedSlots[i].compareTo(SoundBank.getText((short) 651).toString()) != 0) {
				slot = new Sound(savedSlots[i]);
			} else {
				// Empty slots (name equal to text 651) show labels 664, 665 and 666 in slot order.
				slot = SoundBank.getTextAt(664 + i);
			}
			// x = 176 - min(width, stateFrames*10), so on frame 5 a row wider than 50 starts at
			// 126 and it stops moving at 176 - width; rows sit at y 72, 102 and 132.
			ScoreTable.drawMenuItem(g, 143, 0, slot, 176 - Math.min(slotMenuWidth, GameEngine.stateFrames * 10), 42 + 30 * (i + 1), 0, 0);
		}
		// The arrow's y adds half of sprite 143's field 4 to the row's y.
		drawArrowAt(g, 176 - Math.min(slotMenuWidth, GameEngine.stateFrames * 10), 42 + 30 * (saveSlot + 1) + (SoundBank.spriteInfo[143][4] >> 1));

		GameEngine.drawSoftKeys(124, 122);
	}

	private static void drawOptions(Graphics g) {
		// Counts drawn rows, so unlocked options after a locked one move up into the free row.
		int BonusIndex = 1;
		drawBackground(g);
		Sound label = SoundBank.getText((short) 42);

		ScoreTable.drawPanel(g, 0, 0, 2);
		Sound[] var7 = new Sound[]{label};
		SoundBank.drawTextBlock(g, new short[]{0}, var7, 12, 12, 154, 0, 0, SoundBank.fontHeights[0] - 17, 16);
		ScoreTable.drawMenuItem(g, 143, 3, SoundBank.getText(RandomPicker.optionNames[0]), 176 - Math.min(optionsMenuWidth, GameEngine.stateFrames * 10), 72, 0, 0);
		BonusIndex++;

		if (GameEngine.secondOptionUnlocked) {
			ScoreTable.drawMenuItem(g, 143, 3, SoundBank.getText(RandomPicker.optionNames[1]), 176 - Math.min(optionsMenuWidth, GameEngine.stateFrames * 10), 102, 0, 0);
			BonusIndex++;
		}
		if (GameEngine.thirdOptionUnlocked) {
			// With the second option locked, the third is drawn at 42 + 30*2 = 102, the row the
			// second would use.
			ScoreTable.drawMenuItem(g, 143, 3, SoundBank.getText(RandomPicker.optionNames[2]), 176 - Math.min(optionsMenuWidth, GameEngine.stateFrames * 10), 42 + 30 * BonusIndex, 0, 0);
			BonusIndex++;
		}
		if (GameEngine.fourthOptionUnlocked) {
			ScoreTable.drawMenuItem(g, 143, 3, SoundBank.getText(RandomPicker.optionNames[3]), 176 - Math.min(optionsMenuWidth, GameEngine.stateFrames * 10), 42 + 30 * BonusIndex, 0, 0);
		}

		// hidden options above the selection shift the cursor up
		int cursorShift = 0;
		if (GameEngine.selection == 2) {
			if (!GameEngine.secondOptionUnlocked) {
				cursorShift--;
			}
		} else if (GameEngine.selection == 3) {
			if (!GameEngine.secondOptionUnlocked) {
				cursorShift--;
			}
			if (!GameEngine.thirdOptionUnlocked) {
				cursorShift--;
			}
		}

		// Selection 2 with the second option locked gives 42 + 30*(2 + 1 - 1) = 102, the row where
		// the third option was drawn.
		drawArrowAt(g, 176 - Math.min(optionsMenuWidth, GameEngine.stateFrames * 10), 42 + 30 * (GameEngine.selection + 1 + cursorShift) + (SoundBank.spriteInfo[143][4] >> 1));

		GameEngine.drawSoftKeys(124, 122);
	}

	/**
	 * State 82: select with loadState 0 erases the current slot's record; select or back then
	 * returns to the slot screen.
	 */
	private static void updateConfirm() {
		if (isSelectPressed()) {
			if (loadState == 0) {
				SaveStore.saveName(SoundBank.getText((short) 651).toString());
				SaveStore.writeString("DOND2FR", SoundBank.getText((short) 651).toString());
				SaveStore.writeString("DOND2JB", SoundBank.getText((short) 651).toString());
				SaveStore.writeByteValue("DOND2CHAR", (byte) 0);
				SaveStore.writeByteValue("DOND2LN", (byte) 0);
				// Unlike the new-slot path in updateSlots, this loop clears every element,
				// including the last.
				for (int i = 0; i < ScoreTable.savedProgress.length; i++) {
					ScoreTable.savedProgress[i] = 0;
				}
				ScoreTable.savedProgress[11] = 51;
				ScoreTable.progressLevel = 50;
				SaveStore.writeHighScores();
				// Forces updateSlots to read the names again so the erased slot shows as empty.
				slotsLoaded = false;
				loadState = 1;
			}
			GameEngine.setState(81);
		}

		if (isBackPressed()) {
			GameEngine.setState(81);
		}

		// Up or down flips loadState between 0 and 1.
		if (isUpPressed() || isDownPressed()) {
			if (loadState == 0) {
				loadState = 1;
			} else if (loadState == 1) {
				loadState = 0;
			}
		}
	}

	private static void drawConfirm(Graphics g) {
		drawBackground(g);

		Sound label = SoundBank.getText((short) 646);
		ScoreTable.drawPanel(g, 0, 0, 2);
		Sound[] var7 = new Sound[] { label };
		SoundBank.drawTextBlock(g, new short[] { 0 }, var7, 12, 12, 154, 0, 0, SoundBank.fontHeights[0] - 17, 16);

		g.setColor(16777215);
		// Same two-button layout as drawSaveName: loadState 0 highlights the left button (text
		// 647), 1 the right (text 648).
		if (loadState == 0) {
			SoundBank.drawSprite(454, 132, 150, 0, 0);
		}
		if (loadState == 1) {
			SoundBank.drawSprite(454, 44, 150, 0, 0);
		}
		g.setColor(16777215);
		if (loadState == 1) {
			if (GameEngine.stateFrames % 8 > 2) {
				g.fillRect(87, 138, 90, 23);
			}
			SoundBank.drawSprite(455, 132, 150, 0, 0);
		}
		if (loadState == 0) {
			if (GameEngine.stateFrames % 8 > 2) {
				g.fillRect(-1, 138, 90, 23);
			}
			SoundBank.drawSprite(455, 44, 150, 0, 0);
		}

		SoundBank.drawText(1, SoundBank.getText((short) 647), 44, 149, 3);
		SoundBank.drawText(1, SoundBank.getText((short) 648), 132, 149, 3);

		GameEngine.drawSoftKeys(121, 122);
	}

	/**
	 * True when the stored name differs from text 621, the value stored when no name has been
	 * chosen.
	 */
	private static boolean hasSavedName() {
		String xx = SaveStore.loadName();

		if (xx.compareTo(SoundBank.getText((short) 621).toString()) != 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * State 64: left or right flips startFresh; select either wipes the stored record and opens
	 * state 70, or clears the in-memory names and goes to 65 when a name is stored, otherwise to
	 * 88.
	 */
	private static void updateCaseEntry() {
		if (isBackPressed()) {
			GameEngine.setState(62);
		}
		if (isSelectPressed()) {
			if (startFresh) {
				startFresh = false;
				entryStep = 0;
				enteredName = SoundBank.getText((short) 621).toString();
				firstName = "";
				lastName = "";
				chosenValue = 0;
				playingCredits = false;
				portraitImage = null;
				SaveStore.saveName(SoundBank.getText((short) 621).toString());
				SaveStore.writeString("DOND2FR", SoundBank.getText((short) 651).toString());
				SaveStore.writeString("DOND2JB", SoundBank.getText((short) 651).toString());
				SaveStore.writeByteValue("DOND2CHAR", (byte) 0);
				SaveStore.writeByteValue("DOND2LN", (byte) 0);
				GameEngine.setState(70);
			} else {
				startFresh = false;
				portraitImage = null;
				entryStep = 0;
				cellIndex = 0;
				enteredName = SoundBank.getText((short) 621).toString();
				firstName = "";
				lastName = "";
				if (hasSavedName()) {
					GameEngine.setState(65);
				} else {
					GameEngine.setState(88);
				}
			}
		}
		if (isLeftPressed() || isRightPressed()) {
			startFresh = !startFresh;
		}
	}

	/**
	 * Draws sprite 147, and with hasAction also sprite 359, sprite 362 on frames 1 to 3 of every
	 * 100, and the ScoreTable animation.
	 */
	public static void playBackground(boolean hasAction) {
		SoundBank.drawSprite(147, 0, 0, 0, 0);
		if (hasAction) {
			SoundBank.drawSprite(359, 0, 0, 0, 0);
			if (GameEngine.stateFrames % 100 >= 1 && GameEngine.stateFrames % 100 <= 3) {
				SoundBank.drawSprite(362, 0, 0, 0, 0);
			}
			ScoreTable.drawAnimation();
		}
	}

	private static void drawNewGamePrompt(Graphics g) {
		playBackground(false);
		Sound labelA = SoundBank.getText((short) 722);
		ScoreTable.drawPanel(g, 0, 0, 2);
		Sound[] var7 = new Sound[] { labelA };
		SoundBank.drawTextBlock(g, new short[] { 0 }, var7, 12, 12, 154, 0, 0, SoundBank.fontHeights[0] - 17, 16);
		ScoreTable.drawMenuItem(g, 143, 2, SoundBank.getText((short) 669), 176 - Math.min(yesNoMenuWidth, GameEngine.stateFrames * 10), 72, 0, 0);
		ScoreTable.drawMenuItem(g, 143, 2, SoundBank.getText((short) 668), 176 - Math.min(yesNoMenuWidth, GameEngine.stateFrames * 10), 102, 0, 0);
		// The arrow sits at y 72 (text 669 row) when startFresh is false and at y 102 (text 668
		// row) when it is true.
		drawArrowAt(g, 176 - Math.min(yesNoMenuWidth, GameEngine.stateFrames * 10), 42 + 30 * ((startFresh ? 1 : 0) + 1) + (SoundBank.spriteInfo[143][4] >> 1));

		GameEngine.drawSoftKeys(121, 122);
	}

	/**
	 * State 65: showingRecord true restores the stored record and shows it in state 89; false
	 * wipes it and starts entry in state 88.
	 */
	private static void updateFirstName() {
		if (isBackPressed()) {
			GameEngine.setState(62);
		}
		if (isSelectPressed()) {
			if (showingRecord) {
				showingRecord = false;
				enteredName = SaveStore.loadName();
				firstName = SaveStore.readString("DOND2FR");
				lastName = SaveStore.readString("DOND2JB");
				chosenValue = SaveStore.readByte("DOND2LN");
				SaveStore.readInts("DOND2PC");
				// The stored character index is also needed for the fallback names just below.
				cellIndex = (byte) SaveStore.readByte("DOND2CHAR");
				// An empty stored first name is replaced by both names of the stored character
				// from the character table.
				if (firstName.compareTo("") == 0) {
					firstName = SoundBank.getText(RandomPicker.characterFirstNames[cellTable[cellIndex][0]]).toString();
					lastName = SoundBank.getText(RandomPicker.characterLastNames[cellTable[cellIndex][0]]).toString();
				}
				GameEngine.setState(89);
			} else {
				showingRecord = false;
				portraitImage = null;
				entryStep = 0;
				cellIndex = 0;
				SaveStore.saveName(SoundBank.getText((short) 621).toString());
				SaveStore.writeString("DOND2FR", SoundBank.getText((short) 651).toString());
				SaveStore.writeString("DOND2JB", SoundBank.getText((short) 651).toString());
				SaveStore.writeByteValue("DOND2CHAR", (byte) 0);
				SaveStore.writeByteValue("DOND2LN", (byte) 0);
				enteredName = SoundBank.getText((short) 621).toString();
				firstName = "";
				lastName = "";
				GameEngine.setState(88);
			}
		}
		if (isLeftPressed() || isRightPressed()) {
			showingRecord = !showingRecord;
		}
	}

	private static void drawRecordB(Graphics g) {
		playBackground(false);
		Sound labelA = SoundBank.getText((short) 723);
		ScoreTable.drawPanel(g, 0, 0, 2);
		Sound[] var7 = new Sound[] { labelA };
		SoundBank.drawTextBlock(g, new short[] { 0 }, var7, 12, 12, 154, 0, 0, SoundBank.fontHeights[0] - 17, 16);
		ScoreTable.drawMenuItem(g, 143, 2, SoundBank.getText((short) 669), 176 - Math.min(yesNoMenuWidth, GameEngine.stateFrames * 10), 72, 0, 0);
		ScoreTable.drawMenuItem(g, 143, 2, SoundBank.getText((short) 668), 176 - Math.min(yesNoMenuWidth, GameEngine.stateFrames * 10), 102, 0, 0);
		drawArrowAt(g, 176 - Math.min(yesNoMenuWidth, GameEngine.stateFrames * 10), 42 + 30 * ((showingRecord ? 1 : 0) + 1) + (SoundBank.spriteInfo[143][4] >> 1));

		GameEngine.drawSoftKeys(121, 122);
	}

	// Phone-keypad entry: each number key cycles through its group of letters
	private static void loadAssetsForCase() {
		// Keys 11 to 18 map to letter groups A-C, D-F, G-I, J-L, M-O, P-S, T-V and W-Z; pressing
		// key 16 three times from A gives index 15, 16, 17, that is P, Q, R.
		if (RandomUtil.isKeyPressed((byte) 11, true)) {
			if (letterIndex >= 0 && letterIndex < 3) {
				// Pressing the same key again steps within its group; a key from another group
				// jumps to that group's first letter.
				letterIndex = 0 + (letterIndex - 0 + 1) % 3;
			} else
				letterIndex = 0;
		} else if (RandomUtil.isKeyPressed((byte) 12, true)) {
			if (letterIndex >= 3 && letterIndex < 6) {
				letterIndex = 3 + (letterIndex - 3 + 1) % 3;
			} else
				letterIndex = 3;
		} else if (RandomUtil.isKeyPressed((byte) 13, true)) {
			if (letterIndex >= 6 && letterIndex < 9) {
				letterIndex = 6 + (letterIndex - 6 + 1) % 3;
			} else
				letterIndex = 6;
		} else if (RandomUtil.isKeyPressed((byte) 14, true)) {
			if (letterIndex >= 9 && letterIndex < 12) {
				letterIndex = 9 + (letterIndex - 9 + 1) % 3;
			} else
				letterIndex = 9;
		} else if (RandomUtil.isKeyPressed((byte) 15, true)) {
			if (letterIndex >= 12 && letterIndex < 15) {
				letterIndex = 12 + (letterIndex - 12 + 1) % 3;
			} else
				letterIndex = 12;
		} else if (RandomUtil.isKeyPressed((byte) 16, true)) {
			if (letterIndex >= 15 && letterIndex < 19) {
				letterIndex = 15 + (letterIndex - 15 + 1) % 4;
			} else
				letterIndex = 15;
		} else if (RandomUtil.isKeyPressed((byte) 17, true)) {
			if (letterIndex >= 19 && letterIndex < 22) {
				letterIndex = 19 + (letterIndex - 19 + 1) % 3;
			} else
				letterIndex = 19;
		} else if (RandomUtil.isKeyPressed((byte) 18, true)) {
			if (letterIndex >= 22 && letterIndex < 26) {
				letterIndex = 22 + (letterIndex - 22 + 1) % 4;
			} else
				letterIndex = 22;
		} else if (isDownPressed() || RandomUtil.isKeyPressed((byte) 9, true) || RandomUtil.isKeyPressed((byte) 14, true)) {
			if (enteredName == null) {
				enteredName = upperLetters[letterIndex];
				nameCaretX = 12;
			} else {
				// Ignores further letters once the name has 7 characters.
				if (enteredName.length() >= 7) {
					return;
				}
				enteredName = enteredName + upperLetters[letterIndex];
				nameCaretX += 8;
			}
		} else if (isUpPressed()) {
			// Deletes the last character; one character or fewer resets the name to text 651.
			if (enteredName.length() <= 1) {
				enteredName = SoundBank.getText((short) 651).toString();
				nameCaretX = 0;
			} else {
				enteredName = enteredName.substring(0, enteredName.length() - 1);
				nameCaretX -= 8;
			}
		} else if (RandomUtil.isKeyPressed((byte) 5, true) || RandomUtil.isKeyPressed((byte) 4, true)) {
			if (enteredName == null) {
				enteredName = upperLetters[letterIndex];
			} else {
				enteredName = enteredName + upperLetters[letterIndex];
			}
			if (GameEngine.state == 70) {
				selectorActive = false;
				ScoreTable.beginGame();
			} else {
				entryStep++;
			}
		} else if (isBackPressed()) {
			selectorActive = true;
			pauseTimer = 0;
			entryStep--;
		}
	}

	/**
	 * Same keypad scheme as the name step, for the first name with its own letter index and caret.
	 */
	private static void updateFirstNameEntry() {
		if (RandomUtil.isKeyPressed((byte) 11, true)) {
			if (firstLetterIndex >= 0 && firstLetterIndex < 3) {
				firstLetterIndex = 0 + (firstLetterIndex - 0 + 1) % 3;
			} else
				firstLetterIndex = 0;
		} else if (RandomUtil.isKeyPressed((byte) 12, true)) {
			if (firstLetterIndex >= 3 && firstLetterIndex < 6) {
				firstLetterIndex = 3 + (firstLetterIndex - 3 + 1) % 3;
			} else
				firstLetterIndex = 3;
		} else if (RandomUtil.isKeyPressed((byte) 13, true)) {
			if (firstLetterIndex >= 6 && firstLetterIndex < 9) {
				firstLetterIndex = 6 + (firstLetterIndex - 6 + 1) % 3;
			} else
				firstLetterIndex = 6;
		} else if (RandomUtil.isKeyPressed((byte) 14, true)) {
			if (firstLetterIndex >= 9 && firstLetterIndex < 12) {
				firstLetterIndex = 9 + (firstLetterIndex - 9 + 1) % 3;
			} else
				firstLetterIndex = 9;
		} else if (RandomUtil.isKeyPressed((byte) 15, true)) {
			if (firstLetterIndex >= 12 && firstLetterIndex < 15) {
				firstLetterIndex = 12 + (firstLetterIndex - 12 + 1) % 3;
			} else
				firstLetterIndex = 12;
		} else if (RandomUtil.isKeyPressed((byte) 16, true)) {
			if (firstLetterIndex >= 15 && firstLetterIndex < 19) {
				firstLetterIndex = 15 + (firstLetterIndex - 15 + 1) % 4;
			} else
				firstLetterIndex = 15;
		} else if (RandomUtil.isKeyPressed((byte) 17, true)) {
			if (firstLetterIndex >= 19 && firstLetterIndex < 22) {
				firstLetterIndex = 19 + (firstLetterIndex - 19 + 1) % 3;
			} else
				firstLetterIndex = 19;
		} else if (RandomUtil.isKeyPressed((byte) 18, true)) {
			if (firstLetterIndex >= 22 && firstLetterIndex < 26) {
				firstLetterIndex = 22 + (firstLetterIndex - 22 + 1) % 4;
			} else
				firstLetterIndex = 22;
		} else if (isDownPressed() || RandomUtil.isKeyPressed((byte) 9, true) || RandomUtil.isKeyPressed((byte) 14, true)) {
			if (firstName == null) {
				firstName = lowerLetters[firstLetterIndex];
				firstCaretX = 12;
			} else {
				if (firstName.length() >= 7) {
					return;
				}
				firstName = firstName + lowerLetters[firstLetterIndex];
				firstCaretX += 8;
			}
		} else if (isUpPressed()) {
			if (firstName.length() <= 1) {
				firstName = SoundBank.getText((short) 651).toString();
				firstCaretX = 0;
			} else {
				firstName = firstName.substring(0, firstName.length() - 1);
				// Deleting moves the caret back 6 while adding moves it 8, so the two do not
				// cancel.
				firstCaretX -= 6;
			}
		} else if (RandomUtil.isKeyPressed((byte) 5, true) || RandomUtil.isKeyPressed((byte) 4, true)) {
			// Finishing appends the pending letter and moves on to the last-name step.
			entryStep++;
			if (firstName == null) {
				firstName = lowerLetters[firstLetterIndex];
			} else {
				firstName = firstName + lowerLetters[firstLetterIndex];
			}
		} else if (isBackPressed()) {
			// Back removes the letter that finishing the name step appended, then returns to that
			// step.
			enteredName = enteredName.substring(0, enteredName.length() - 1);
			pauseTimer = 0;
			entryStep--;
		}
	}

	/**
	 * Same keypad scheme again for the last name; finishing moves on to the number step.
	 */
	private static void updateLastName() {
		if (RandomUtil.isKeyPressed((byte) 11, true)) {
			if (lastLetterIndex >= 0 && lastLetterIndex < 3) {
				lastLetterIndex = 0 + (lastLetterIndex - 0 + 1) % 3;
			} else
				lastLetterIndex = 0;
		} else if (RandomUtil.isKeyPressed((byte) 12, true)) {
			if (lastLetterIndex >= 3 && lastLetterIndex < 6) {
				lastLetterIndex = 3 + (lastLetterIndex - 3 + 1) % 3;
			} else
				lastLetterIndex = 3;
		} else if (RandomUtil.isKeyPressed((byte) 13, true)) {
			if (lastLetterIndex >= 6 && lastLetterIndex < 9) {
				lastLetterIndex = 6 + (lastLetterIndex - 6 + 1) % 3;
			} else
				lastLetterIndex = 6;
		} else if (RandomUtil.isKeyPressed((byte) 14, true)) {
			if (lastLetterIndex >= 9 && lastLetterIndex < 12) {
				lastLetterIndex = 9 + (lastLetterIndex - 9 + 1) % 3;
			} else
				lastLetterIndex = 9;
		} else if (RandomUtil.isKeyPressed((byte) 15, true)) {
			if (lastLetterIndex >= 12 && lastLetterIndex < 15) {
				lastLetterIndex = 12 + (lastLetterIndex - 12 + 1) % 3;
			} else
				lastLetterIndex = 12;
		} else if (RandomUtil.isKeyPressed((byte) 16, true)) {
			if (lastLetterIndex >= 15 && lastLetterIndex < 19) {
				lastLetterIndex = 15 + (lastLetterIndex - 15 + 1) % 4;
			} else
				lastLetterIndex = 15;
		} else if (RandomUtil.isKeyPressed((byte) 17, true)) {
			if (lastLetterIndex >= 19 && lastLetterIndex < 22) {
				lastLetterIndex = 19 + (lastLetterIndex - 19 + 1) % 3;
			} else
				lastLetterIndex = 19;
		} else if (RandomUtil.isKeyPressed((byte) 18, true)) {
			if (lastLetterIndex >= 22 && lastLetterIndex < 26) {
				lastLetterIndex = 22 + (lastLetterIndex - 22 + 1) % 4;
			} else
				lastLetterIndex = 22;
		} else if (isDownPressed() || RandomUtil.isKeyPressed((byte) 9, true) || RandomUtil.isKeyPressed((byte) 14, true)) {
			if (lastName == null) {
				lastName = digitLetters[lastLetterIndex];
				lastCaretX = 12;
			} else {
				if (lastName.length() >= 7) {
					return;
				}
				lastName = lastName + digitLetters[lastLetterIndex];
				lastCaretX += 8;
			}
		} else if (isUpPressed()) {
			if (lastName.length() <= 1) {
				lastName = SoundBank.getText((short) 651).toString();
				lastCaretX = 0;
			} else {
				lastName = lastName.substring(0, lastName.length() - 1);
				lastCaretX -= 6;
			}
		} else if (RandomUtil.isKeyPressed((byte) 5, true) || RandomUtil.isKeyPressed((byte) 4, true)) {
			entryStep++;
			if (lastName == null) {
				lastName = digitLetters[lastLetterIndex];
			} else {
				lastName = lastName + digitLetters[lastLetterIndex];
			}
		} else if (isBackPressed()) {
			// Back removes the letter that finishing the first-name step appended.
			firstName = firstName.substring(0, firstName.length() - 1);
			pauseTimer = 0;
			entryStep--;
		}
	}

	// Builds a number from 1 to 22: a leading zero is ignored, a second digit only follows 1 or 2
	private static void appendDigit() {
		// && binds before ||: after "1" any digit is added (10..19), after "2" only 0 to 2
		// (20..22), and after any other digit the key is ignored, so 3 then 5 stays "3".
		if (digitBuffer != null && digitBuffer.length() != 0 || lastDigit.equals("0")) {
			if (digitBuffer.equals("1") || digitBuffer.equals("2")
					&& (lastDigit.equals("0") || lastDigit.equals("1") || lastDigit.equals("2"))) {
				digitBuffer = digitBuffer + lastDigit;
			}
			return;
		}
		// Reached only with an empty buffer and a non-zero digit, which becomes the first digit.
		digitBuffer = lastDigit;
	}

	private static void updateDigitEntry() {
		// Keys 9 to 18 stand for the digits 0 to 9 in order.
		if (RandomUtil.isKeyPressed((byte) 9, true)) {
			lastDigit = "0";
			appendDigit();
		} else if (RandomUtil.isKeyPressed((byte) 10, true)) {
			lastDigit = "1";
			appendDigit();
		} else if (RandomUtil.isKeyPressed((byte) 11, true)) {
			lastDigit = "2";
			appendDigit();
		} else if (RandomUtil.isKeyPressed((byte) 12, true)) {
			lastDigit = "3";
			appendDigit();
		} else if (RandomUtil.isKeyPressed((byte) 13, true)) {
			lastDigit = "4";
			appendDigit();
		} else if (RandomUtil.isKeyPressed((byte) 14, true)) {
			lastDigit = "5";
			appendDigit();
		} else if (RandomUtil.isKeyPressed((byte) 15, true)) {
			lastDigit = "6";
			appendDigit();
		} else if (RandomUtil.isKeyPressed((byte) 16, true)) {
			lastDigit = "7";
			appendDigit();
		} else if (RandomUtil.isKeyPressed((byte) 17, true)) {
			lastDigit = "8";
			appendDigit();
		} else if (RandomUtil.isKeyPressed((byte) 18, true)) {
			lastDigit = "9";
			appendDigit();
		} else if (RandomUtil.isKeyPressed((byte) 9, true) || RandomUtil.isKeyPressed((byte) 4, true) || RandomUtil.isKeyPressed((byte) 14, true) || RandomUtil.isKeyPressed((byte) 5, true)) {
			if (digitBuffer.length() > 0) {
				// Clamped to 22 and then to at least 1: "9" gives 9 and "22" gives 22.
				byte jj = (byte) Math.min(Byte.parseByte(digitBuffer), 22);
				chosenValue = (byte) Math.max(jj, 1);
				digitBuffer = "";
				digitCaretX = 0;
				lastDigit = "0";
				entryStep++;
				ScoreTable.beginGame();
			}
		} else if (isUpPressed()) {
			if (digitBuffer.length() <= 1) {
				digitBuffer = SoundBank.getText((short) 651).toString();
				digitCaretX = 0;
			} else {
				digitBuffer = digitBuffer.substring(0, digitBuffer.length() - 1);
				digitCaretX--;
			}
		} else if (isBackPressed()) {
			// Back removes the letter that finishing the last-name step appended.
			lastName = lastName.substring(0, lastName.length() - 1);
			pauseTimer = 0;
			entryStep--;
		}
	}

	/**
	 * State 88: the same character picker as state 70, followed by the name, first-name, last-name
	 * and number steps chosen by entryStep.
	 */
	private static void updateCaseSelect() {
		if (GameEngine.stateFrames == 0) {
			GameEngine.refreshState(GameEngine.state);
		}
		frameCount++;
		if (slideOffsetC > 0) {
			slideOffsetC -= (slideOffsetC / 3) + 1;
		}
		if (slideOffsetA > 0) {
			slideOffsetA -= (slideOffsetA / 3) + 1;
		}
		if (slideOffsetB > 0) {
			slideOffsetB -= (slideOffsetB / 3) + 1;
		}
		if (pauseTimer <= 0) {
			// Slot 0 can pick rows 0..21, other slots rows 0..20; a cellIndex of 22 is moved to 0
			// for those other slots.
			int canPick = 22;
			if (saveSlot != 0) {
				canPick = 21;
				if (cellIndex == 22 && saveSlot != 0) {
					cellIndex = 0;
				}
			}
			switch (entryStep) {
			case 0:
				if (isDownPressed()) {
					cellIndex++;
					slideOffsetA = 176;
					if (cellIndex > canPick - 1) {
						cellIndex = 0;
					}
					GameEngine.refreshState(GameEngine.state);
				}
				if (isUpPressed()) {
					cellIndex--;
					slideOffsetA = 176;
					if (cellIndex < 0) {
						cellIndex = (byte) (canPick - 1);
					}
					GameEngine.refreshState(GameEngine.state);
				} else if (isSelectPressed()) {
					// Seeds the name with text 651 and moves on to the name step.
					enteredName = SoundBank.getText((short) 651).toString();
					selectorActive = false;
					entryStep++;
				} else if (isBackPressed()) {
					GameEngine.setState(62);
				}
				break;
			case 1:
				loadAssetsForCase();
				break;
			case 2:
				updateFirstNameEntry();
				break;
			case 3:
				updateLastName();
				break;
			case 4:
				updateDigitEntry();
				break;
			default:
				break;
			}
		} else {
			if (isDownPressed()) {
				caseScroll++;
				slideOffsetB = 176;
				if (caseScroll > 6) {
					caseScroll = 0;
				}
			}
			if (isUpPressed()) {
				caseScroll--;
				slideOffsetB = 176;
				if (caseScroll < 0) {
					caseScroll = 6;
				}
			} else if (isSelectPressed()) {
				selectorActive = false;
				ScoreTable.beginGame();
			} else if (isBackPressed()) {
				GameEngine.restartState();
				cellIndex = 0;
				caseScroll = 5;
				selectorActive = true;
				typingActive = false;
				pauseTimer = 0;
			}
		}
	}

	/**
	 * Entry overlays for steps 1 to 4 follow: each clears the screen to black, draws a prompt
	 * panel and the typed text with the pending letter or digit.
	 */
	private static void drawCaseAlt(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 176, 220);

		Sound labelA = SoundBank.getText((short) 671);
		ScoreTable.drawPanel(g, 0, 0, 3);
		Sound[] var7 = new Sound[] { labelA };
		SoundBank.drawTextBlock(g, new short[] { 0 }, var7, 12, 12, 154, 0, 0, SoundBank.fontHeights[0] - 17, 16);

		ScoreTable.panelStyle = 0;
		ScoreTable.drawPanel(g, 76, 0, 3);
		SoundBank.drawText(1, SoundBank.getText((short) 625), 88, 98, 3);
		if (enteredName != null) {
			SoundBank.drawText(1, new Sound(enteredName + upperLetters[letterIndex]), 88, 117, 3);
		}

		if (pauseTimer < 20) {
			// Caret at half the width of typed text plus pending letter right of centre, without
			// the 3 px offset drawNameEntry uses.
			nameCaretX = SoundBank.textWidth(1, enteredName + upperLetters[letterIndex], 0) / 2;
			SoundBank.drawText(1, new Sound("_"), 88 + nameCaretX, 120, 3);
			SoundBank.drawText(1, SoundBank.getText((short) 630), 0, 210, 2);
		}
	}

	private static void drawFirstNameScreen(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 176, 220);

		Sound labelA = SoundBank.getText((short) 672);
		ScoreTable.drawPanel(g, 0, 0, 3);
		Sound[] var7 = new Sound[] { labelA };
		SoundBank.drawTextBlock(g, new short[] { 0 }, var7, 12, 12, 154, 0, 0, SoundBank.fontHeights[0] - 17, 16);

		ScoreTable.panelStyle = 0;
		ScoreTable.drawPanel(g, 76, 0, 3);
		SoundBank.drawText(1, SoundBank.getText((short) 626), 88, 98, 3);
		if (firstName != null) {
			SoundBank.drawText(1, new Sound(firstName + lowerLetters[firstLetterIndex]), 88, 117, 3);
		}

		if (pauseTimer < 20) {
			firstCaretX = SoundBank.textWidth(1, firstName + lowerLetters[firstLetterIndex], 0) / 2;
			SoundBank.drawText(1, new Sound("_"), 88 + firstCaretX, 120, 3);
			SoundBank.drawText(1, SoundBank.getText((short) 630), 0, 210, 2);
		}
	}

	private static void drawLastNameScreen(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 176, 220);

		Sound labelA = SoundBank.getText((short) 673);
		ScoreTable.drawPanel(g, 0, 0, 3);
		Sound[] var7 = new Sound[] { labelA };
		SoundBank.drawTextBlock(g, new short[] { 0 }, var7, 12, 12, 154, 0, 0, SoundBank.fontHeights[0] - 17, 16);

		ScoreTable.panelStyle = 0;
		ScoreTable.drawPanel(g, 76, 0, 3);
		SoundBank.drawText(1, SoundBank.getText((short) 627), 88, 98, 3);
		if (lastName != null) {
			SoundBank.drawText(1, new Sound(lastName + digitLetters[lastLetterIndex]), 88, 117, 3);
		}

		if (pauseTimer < 20) {
			lastCaretX = SoundBank.textWidth(1, lastName + digitLetters[lastLetterIndex], 0) / 2;
			SoundBank.drawText(1, new Sound("_"), 88 + lastCaretX, 118, 3);
			SoundBank.drawText(1, SoundBank.getText((short) 630), 0, 210, 2);
		}
	}

	private static void drawDigitScreen(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 176, 220);

		Sound labelA = SoundBank.getText((short) 674);
		ScoreTable.drawPanel(g, 0, 0, 3);
		Sound[] var7 = new Sound[] { labelA };
		SoundBank.drawTextBlock(g, new short[] { 0 }, var7, 12, 12, 154, 0, 0, SoundBank.fontHeights[0] - 17, 16);

		ScoreTable.panelStyle = 0;
		ScoreTable.drawPanel(g, 76, 0, 3);
		String newDigs = SoundBank.getText((short) 629).toString();
		SoundBank.drawText(1, new Sound(newDigs), 88, 98, 3);
		Sound label = new Sound(digitBuffer);
		if (digitBuffer != null) {
			SoundBank.drawText(1, label, 88, 117, 3);
		}

		if (pauseTimer < 20) {
			// Measures the typed digits plus the last digit key, although only the typed digits
			// are drawn.
			digitCaretX = SoundBank.textWidth(1, digitBuffer + lastDigit, 0) / 2;
			SoundBank.drawText(1, new Sound("_"), 88 + digitCaretX, 118, 3);
			SoundBank.drawText(1, SoundBank.getText((short) 630), 0, 210, 2);
		}
	}

	/**
	 * Draws the picker screen, then for steps 1 to 4 an overlay that fills the whole screen, so
	 * only the overlay and the final soft keys stay visible.
	 */
	private static void drawCaseEntry(Graphics g) {
		drawBackdrop(g);
		int col = 80510;

		g.setColor(16777215);
		g.fillRect(4, 5, 167, 18);
		g.setColor(col);
		g.fillRect(5, 6, 165, 16);
		SoundBank.drawText(1, SoundBank.getText((short) 724), 88 + slideOffsetC, 13, 3);

		if (selectorActive) {
			if (GameEngine.stateFrames % 8 > 2) {
				g.setColor(16777215);
				g.fillTriangle(4, 55, 12, 43, 12, 67);
				g.fillTriangle(172, 55, 164, 43, 164, 67);
			}
			g.setColor(col);
			g.fillTriangle(5, 55, 11, 45, 11, 65);
			g.fillTriangle(171, 55, 165, 45, 165, 65);
		}

		if (pauseTimer > 0) {
			g.setColor(16777215);
			if (GameEngine.stateFrames % 8 > 2) {
				g.fillTriangle(4, 183, 12, 171, 12, 195);
				g.fillTriangle(172, 183, 164, 171, 164, 195);
			}
			g.setColor(col);
			g.fillTriangle(5, 183, 11, 173, 11, 193);
			g.fillTriangle(171, 183, 165, 173, 165, 193);
		}

		if (selectorActive || typingActive) {
			GameEngine.drawSoftKeys(121, 122);
		}

		if (typingActive) {
			SoundBank.drawText(0, new Sound(enteredName), 88, 42, 6);
		}

		if (GameEngine.selection == 0) {
			String newDigs = SoundBank.getText(RandomPicker.characterNames[cellTable[cellIndex][0]]).toString().toUpperCase();
			SoundBank.drawText(1, new Sound(newDigs), 88, 172, 3);
		}

		SoundBank.drawText(0, SoundBank.getText((short) 641), 77, 72, 6);
		SoundBank.drawText(0, SoundBank.getText(RandomPicker.characterFirstNames[cellTable[cellIndex][0]]), 77, 87, 6);
		SoundBank.drawText(0, SoundBank.getText((short) 642), 77, 117, 6);
		SoundBank.drawText(0, SoundBank.getText(RandomPicker.characterLastNames[cellTable[cellIndex][0]]), 77, 132, 6);
		switch (entryStep) {
		case 1:
			drawCaseAlt(g);
			break;
		case 2:
			drawFirstNameScreen(g);
			break;
		case 3:
			drawLastNameScreen(g);
			break;
		case 4:
			drawDigitScreen(g);
			break;
		default:
			break;
		}
		GameEngine.drawSoftKeys(-1, 122);
	}

	/**
	 * State 89 begins the game on select after showing the loaded record.
	 */
	private static void updateFinish() {
		if (isSelectPressed()) {
			ScoreTable.beginGame();
		}
	}

	/**
	 * Shows the record's first and last name and the upper-cased name over the character backdrop.
	 */
	private static void drawFinal(Graphics g) {
		drawBackdrop(g);

		new Sound("");
		new Sound("");
		Sound first = new Sound(firstName);
		Sound last = new Sound(lastName);
		SoundBank.drawText(0, SoundBank.getText((short) 641), 77, 72, 6);
		SoundBank.drawText(0, first, 77, 87, 6);
		SoundBank.drawText(0, SoundBank.getText((short) 642), 77, 117, 6);
		SoundBank.drawText(0, last, 77, 132, 6);

		String newDigs = enteredName.toUpperCase();
		SoundBank.drawText(1, new Sound(newDigs), 88, 172, 3);
		GameEngine.drawSoftKeys(124, -1);
	}

	/**
	 * Pages through the intro texts; select on the last page resets the page and opens the
	 * state-64 prompt, back returns to the menu.
	 */
	private static void updateIntro() {
		showingIntro = true;
		introTimer++;
		if (isBackPressed()) {
			GameEngine.setState(62);
			showingIntro = false;
			caseIndex = 0;
			introTimer = 0;
		}
		if (isSelectPressed()) {
			ScoreTable.scrollOffset = 0;
			introTimer = 0;
			if (caseIndex >= RandomPicker.introTexts.length - 1) {
				showingIntro = false;
				caseIndex = 0;
				GameEngine.setState(64);
			} else
				caseIndex++;
		}
	}

	private static void drawIntro(Graphics g) {
		if (!showingIntro) {
			return;
		}
		ScoreTable.drawIntroBackground(g);

		Sound label = SoundBank.getText(RandomPicker.introTexts[caseIndex]);
		Sound[] var7 = new Sound[] { label };
		short[] zz = new short[]{0};

		ScoreTable.panelStyle = 6;
		ScoreTable.drawHeader(g, 0, 2);
		SoundBank.drawTextBlock(g, zz, var7, 12, 12, 154, 0, 0, SoundBank.fontHeights[0] - 17, 16);
		GameEngine.drawSoftKeys(124, 125);
	}

	/**
	 * Keys 5, 4 and 14 all count as select; every helper returns false while input is locked.
	 */
	public static boolean isSelectPressed() {
		if (SoundBank.inputLocked) {
			return false;
		} else {
			if (RandomUtil.isKeyPressed((byte) 5, true)) {
				return true;
			} else if (RandomUtil.isKeyPressed((byte) 4, true)) {
				return true;
			} else if (RandomUtil.isKeyPressed((byte) 14, true)) {
				return true;
			}

			return false;
		}
	}

	public static boolean isBackPressed() {
		if (SoundBank.inputLocked) {
			return false;
		}
		if (RandomUtil.isKeyPressed((byte) 6, true)) {
			return true;
		}

		return false;
	}

	/**
	 * Up accepts keys 2 and 13, down 3 and 15, left 0 and 11, right 1 and 17.
	 */
	public static boolean isUpPressed() {
		if (SoundBank.inputLocked) {
			return false;
		} else {
			if (RandomUtil.isKeyPressed((byte) 2, true)) {
				return true;
			} else if (RandomUtil.isKeyPressed((byte) 13, true)) {
				return true;
			}

			return false;
		}
	}

	public static boolean isDownPressed() {
		if (SoundBank.inputLocked) {
			return false;
		}
		if (RandomUtil.isKeyPressed((byte) 3, true)) {
			return true;
		} else if (RandomUtil.isKeyPressed((byte) 15, true)) {
			return true;
		}

		return false;
	}

	public static boolean isLeftPressed() {
		if (SoundBank.inputLocked) {
			return false;
		}
		if (RandomUtil.isKeyPressed((byte) 0, true)) {
			return true;
		} else if (RandomUtil.isKeyPressed((byte) 11, true)) {
			return true;
		}

		return false;
	}

	public static boolean isRightPressed() {
		if (SoundBank.inputLocked) {
			return false;
		}
		if (RandomUtil.isKeyPressed((byte) 1, true)) {
			return true;
		} else if (RandomUtil.isKeyPressed((byte) 17, true)) {
			return true;
		}

		return false;
	}

	private static void drawBlinkArrows() {
		// Both arrow sprites show five of every eight frames.
		if (GameEngine.stateFrames % 8 > 2) {
			SoundBank.drawSprite(239, 163, 150, 0, 0);
			SoundBank.drawSprite(238, 13, 150, 0, 0);
		}
	}

	private static void drawArrowPair(Graphics g) {
		// Blinks on GameEngine.frameCount, four frames on and four off, unlike the stateFrames % 8
		// pattern used elsewhere.
		if ((GameEngine.frameCount / 4) % 2 == 1) {
			g.setColor(16777215);
			g.fillTriangle(173, 95, 163, 82, 163, 108);
		}
		g.setColor(80510);
		g.fillTriangle(171, 95, 165, 85, 165, 105);

		if ((GameEngine.frameCount / 4) % 2 == 1) {
			g.setColor(16777215);
			g.fillTriangle(3, 95, 13, 82, 13, 108);
		}
		g.setColor(80510);
		g.fillTriangle(5, 95, 11, 85, 11, 105);
	}

	/**
	 * Left and right arrows at y 110 for the paged help and about screens.
	 */
	public static void drawArrowsLR(Graphics g) {
		// blinking white outline behind the arrows
		if ((GameEngine.stateFrames % 8 > 2)) {
			g.setColor(16777215);
			g.fillTriangle(175, 110, 175 - 6, (110 - 14), 175 - 6, (110 + 14));
			g.setColor(16777215);
			g.fillTriangle(1, 110, 1 + 6, (110 - 14), 1 + 6, (110 + 14));
		}
		g.setColor(80510);
		g.fillTriangle(173, 110, 173 - 3, (110 - 10), 173 - 3, (110 + 10));

		g.setColor(80510);
		g.fillTriangle(3, 110, 3 + 3, (110 - 10), 3 + 3, (110 + 10));
	}

	public static void clearScreen() {
		SoundBank.fillBackground(2031901);
	}

	/**
	 * Keeps updating the panel while it is active and returns to the menu once it is not.
	 */
	private static void updateMoreGames() {
		if (mainCanvas.active) {
			mainCanvas.update();
			return;
		}
		GameEngine.setState(62);
	}

	private static void drawCanvas(Graphics g) {
		// Utils must paint with the panel's graphics, so it is handed over before painting.
		Utils.setGraphics(g);
		mainCanvas.paint(g);
	}

	/**
	 * Records where to resume on the first frame of the pause, ignoring a previous state that is
	 * itself the pause; select then resumes it.
	 */
	private static void updatePause() {
		pauseShown = true;
		if (GameEngine.stateFrames == 0 && GameEngine.previousState != 92) {
			returnState = GameEngine.previousState;
		}
		if (isSelectPressed()) {
			GameEngine.setState(returnState);
		}
	}

	private static void drawWarning(Graphics g) {
		drawBackground(g);
		// A single slide-in row with text 725 and an arrow, using the slot-row width.
		ScoreTable.drawMenuItem(g, 143, 0, SoundBank.getText((short) 725), 176 - Math.min(slotMenuWidth, GameEngine.stateFrames * 10), 102, 0, 0);
		drawArrowAt(g, 176 - Math.min(slotMenuWidth, GameEngine.stateFrames * 10), 102 + (SoundBank.spriteInfo[143][4] >> 1));
		GameEngine.drawSoftKeys(121, -1);
	}

	public static void drawArrowAt(Graphics g, int x, int y) {
		drawArrowDirectional(g, x, y, true, true);
	}

	/**
	 * Left-facing arrows have their tip 5 px left of x and extend to x - 11, with a white outline
	 * from x - 3 to x - 13 in the blinking frames; right-facing ones mirror this.
	 */
	private static void drawArrowDirectional(Graphics g, int xPos, int yPos, boolean facingLeft, boolean usePulse) {
		if (facingLeft) {
			if (usePulse && (GameEngine.frameCount / 4) % 2 == 1) {
				g.setColor(16777215);
				g.fillTriangle(xPos - 3, yPos, xPos - 11 - 2, yPos - 13, xPos - 11 - 2, yPos + 13);
			}
			g.setColor(80510);
			g.fillTriangle(xPos - 5, yPos, (xPos - 11), (yPos - 10), xPos - 11, yPos + 10);
			return;
		}
		if (usePulse && (GameEngine.frameCount / 4) % 2 == 1) {
			g.setColor(16777215);
			g.fillTriangle(xPos + 3, yPos, xPos + 11 + 2, yPos - 13, xPos + 11 + 2, yPos + 13);
		}
		g.setColor(80510);
		g.fillTriangle(xPos + 5, yPos, (xPos + 11), (yPos - 10), (xPos + 11), (yPos + 10));
	}

	public static void drawSprite(int bkOffsetX, int bkOffsetY) {
		SoundBank.drawSprite(5, bkOffsetX, bkOffsetY, 0, 0);
	}

	/**
	 * Fills the background, draws the character in a coloured circle, then tiles sprite 5 three
	 * times.
	 */
	public static void drawBackdrop(Graphics g) {
		SoundBank.fillBackground(2031901);
		int characterIndex;
		// The character preview and the entry states 89, 88, 71, 74, 70 and 75 show cellIndex;
		// other states show ScoreTable.selectedCharacter.
		if (!ScoreTable.characterPreview && GameEngine.state != 89 && GameEngine.state != 88 && GameEngine.state != 71 && GameEngine.state != 74 && GameEngine.state != 70 && GameEngine.state != 75) {
			characterIndex = ScoreTable.selectedCharacter;
		} else {
			characterIndex = cellIndex;
		}

		// Column 6 of the row picks one of two circle colours.
		if (cellTable[characterIndex][6] == 0) {
			g.setColor(11310336);
		} else {
			g.setColor(6946978);
		}
		g.fillArc(16, 54, 53, 52, 0, 360);
		SoundBank.drawSprite(SoundBank.characterSprites[characterIndex], 44, 82, 0, 0);
		SoundBank.drawSprite(396, 44, 82, 0, 0);
		// Sprite 5 is drawn at offset 0 and shifted left and right by its own field 3, so three
		// copies sit side by side.
		drawSprite(0, 0);
		drawSprite(-SoundBank.spriteInfo[5][3], 0);
		drawSprite(SoundBank.spriteInfo[5][3], 0);

		// The logo is drawn only in state 74 while playingCredits is set.
		if (GameEngine.state == 74 && playingCredits) {
			SoundBank.graphics.drawImage(logoImage, 88, 193, 3);
		}
	}
}
