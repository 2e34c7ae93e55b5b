/*
 * Runs the game's front-end screens as a static state machine keyed on Main.ms_iState.
 * RunMenuState sends each tick's input handling to a Run_ST_* method, and Draw sends rendering to
 * the matching Draw_ST_* method; RunMenuState sets ms_bDrawMenu, so nothing is drawn before the
 * first update. InitMenuState loads fonts, strings and the SDKMoreGames product data once, then
 * requests the splash sequence on first entry or the main menu afterwards. The usual path runs
 * splash, sound question, main menu, season and profile choice, intro pages, profile questions,
 * then contestant and text entry, and ends in ModeQuiz.InitQuiz. All state lives in static fields
 * shared by the Run and Draw halves; profile data goes through MiscUtils records and the camera
 * steps go through PhotoCanvas.m_instance.
 */
import com.ea.game.IStringConstants;
import com.ea.sdk.SDKMoreGames;
import com.ea.sdk.SDKString;
import com.ea.sdk.SDKUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Every member except the constructor is static, so menu state persists between screens and
 * between successive calls to RunMenuState and Draw.
 */
public class ModeMenu implements IStringConstants
{
	/**
	 * Copy of the captured photo taken when the photo flow was entered for the charm picture;
	 * Run_ST_CAMSURE builds it from m_targetImage once the player confirms.
	 */
	public static Image ms_charmPic;
	/**
	 * Profile photo built in runCam from the 36x48 resized capture when ms_bCharmpic is false; the
	 * profile reset paths set it back to null.
	 */
	public static Image ms_charPic;
	/**
	 * Pixel array behind ms_charPic, TARGET_IMAGE_WID * TARGET_IMAGE_HEI = 36 * 48 = 1728 ints
	 * from GfxManager.resizeImage, or whatever MiscUtils returns for record DOND2PC when a saved
	 * profile is loaded.
	 */
	public static int[] ms_charPicRaw;

	/**
	 * Photo placement chosen on the ST_PIC_POSITION screen, copied from xImageOffset and
	 * yImageOffset when the player accepts there; the profile resets zero both.
	 */
	public static int ms_iCharPicOffsetX;
	public static int ms_iCharPicOffsetY;

	/**
	 * Answer to the create-profile picture question. Up or Down flips it; Accept with true goes to
	 * the camera check, while false clears ms_charPic and returns to profile creation.
	 */
	static boolean ms_bCharpic = false;

	/*============================================================================
	 *  Definition of panel colours
	 *=========================================================================*/
	public static final int COL_RedPanel = 0x950119;
	/**
	 * Fill colour for every triangle arrow this class draws (paddle, help and submenu arrows);
	 * white outlines go under it on blink frames.
	 */
	public static final int COL_BluPanel = 0x013a7e;
	public static final int COL_MarPanel = 0x63181D;
	public static final int COL_BlaPanel = 0x010101;

	/*========================================================================*
	 *  Debugging
	 *=========================================================================*/
	private static final boolean DEBUG = false;

	/*========================================================================*
	 *  Midlet Lifecycle
	 *=========================================================================*/
	private static DealOrNoDeal midlet;

	/*========================================================================*
	 *  Resources
	 *=========================================================================*/
    	static Object[] fonts;
    	/**
    	 * Font bitmaps indexed by the FONT_* constants; loadResources pairs each with its .rff
    	 * metrics block, except the highlight entry, which has only an image.
    	 */
    	private static Image[] fontImages;
    	/**
    	 * Slots in fonts and fontImages; NUM_FONTS sizes both arrays, so a new font needs a new
    	 * index below it and a larger NUM_FONTS.
    	 */
    	static final int
        	FONT_SMALL = 0,
        	FONT_MEDIUM = 1,
        	FONT_BIG = 2,
        	FONT_MG_SMALL = 3,
                FONT_MG_SMALL_HIGHLIGHT = 4,
        	NUM_FONTS = 5;

	/*========================================================================*
	 *  Misc
	 *=========================================================================*/
	private static final short NEWLINE_CHAR = '|';

	/**
	 * Set only at the end of loadResources, so a call that throws part way leaves it false and the
	 * next init loads everything again.
	 */
	private static boolean loaded = false;
	static int BG_COLOR = 0;

	/*========================================================================*
	 *  Block loading
	 *=========================================================================*/
	static int numLangs;
	/**
	 * Largest resource loadBlock can return; bytes past the first 10000 are not read.
	 */
	private static final int MAX_BLOCK_SIZE = 10000;
	/**
	 * Single scratch buffer reused by every loadBlock call; each call overwrites it and hands back
	 * a copy of exactly the bytes read, so callers never hold a reference to the buffer itself.
	 */
	private static final byte[] blockBuf = new byte[MAX_BLOCK_SIZE];

	/**
	 * Reads a whole classpath resource into a new array of exactly its length. Returns null when
	 * the resource is missing or when an IOException occurs before the copy is made; the stream is
	 * closed whenever it was opened.
	 */
	private static byte[] loadBlock(String resource) {
            System.out.println("aaaaaaaaa----->");
		byte[] ret = null;
		InputStream is = null;
		try {
			is = midlet.getClass().getResourceAsStream(resource);
			if (is != null) {
				// InputStream.read may return fewer bytes than asked for, so the loop keeps
				// reading into the remaining space until read returns -1 at end of stream or 0
				// once len reaches 0. Example: a 2500-byte file arriving in chunks of 1024, 1024
				// and 452 leaves offset at 2500 and len at 7500.
				int size = is.read(blockBuf);
				int offset = 0;
				int len = MAX_BLOCK_SIZE;
				while (size > 0) {
					offset += size;
					len -= size;
					size = is.read(blockBuf, offset, len);
				}
				// offset now holds the total bytes read, so the returned array has no unused tail.
				ret = new byte[offset];
                                System.arraycopy(blockBuf, 0, ret, 0, offset);
			}
		} catch (IOException e) {
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}

		return ret;
	}

	/*========================================================================*
	 *  Initialize
	 *=========================================================================*/
	private static void init(DealOrNoDeal m)
	{
		// midlet has to be set before initResources because loadBlock resolves resources through
		// it.
		midlet = m;
		// SDK drawing is pointed at the shared GfxManager graphics context; Draw_ST_EAS_GMG later
		// switches it to each frame's Graphics.
		SDKUtils.setGraphics(GfxManager.ms_Graphics);

		// Set up resources
		initResources(m);
	}

	/*========================================================================*
	 *  Data Functions
	 *=========================================================================*/
	private static void initResources(DealOrNoDeal m)
	{
		// Any exception from resource loading is swallowed, so the menu still starts. Fields set
		// before the failure keep their values, and loaded stays false.
		try {
			SDKUtils.setMidlet(m);
			loadResources();
			refreshMenu();

		} catch(Exception e) {
		}
	}

	/**
	 * Copies mgInstance.isAvailable() into GMGEASDK, which Run_ST_MENU_MAIN checks in order to
	 * skip main-menu option 1 when it is false.
	 */
	private static void refreshMenu()
	{
		// The More Games entry is only offered when the SDK has products to show
		if( mgInstance.isAvailable() )
			GMGEASDK = true;
		else
			GMGEASDK = false;
	}

	/**
	 * One-time setup guarded by loaded: first the text header and language strings, then font
	 * images and metrics, then the SDKMoreGames product data and fonts. mgInstance.setFonts
	 * receives entries of fonts, so the font loading has to come first.
	 */
	private static void loadResources()
	{
        	if (!loaded) {
			// Initialize our startup string pools
			SDKUtils.setMidlet(midlet);

            		// The /hdr block is parsed by the SDK, and its return value is kept as the
            		// number of available languages.
            		byte[] textHeader = loadBlock("/hdr");
            		numLangs = SDKUtils.loadTextHeader(textHeader);

			// Load the default string block
			int lang = SDKUtils.chooseLanguage(0);
			langKnown(lang);

            		// All five images are created in one try block, so an IOException leaves that
            		// image and every later one null, and the loadFont calls below then receive
            		// null for them.
            		fontImages = new Image[NUM_FONTS];
            		try {
                		fontImages[FONT_SMALL] = Image.createImage("/FNT_Small.png");
                		fontImages[FONT_MEDIUM] = Image.createImage("/FNT_Medium.png");
                		fontImages[FONT_BIG] = Image.createImage("/FNT_Big.png");
                		fontImages[FONT_MG_SMALL] = Image.createImage("/smallfont.png");
                                fontImages[FONT_MG_SMALL_HIGHLIGHT] = Image.createImage("/smallfont_highlight.png");
            		} catch (IOException e) {
            		}

           		// Each font pairs an image with the matching .rff block read by loadBlock;
           		// fontChunk is reused for each load.
           		fonts = new Object[NUM_FONTS];
        		byte[] fontChunk = loadBlock("/FNT_Small.rff");
			fonts[FONT_SMALL] = SDKUtils.loadFont(fontImages[FONT_SMALL], fontChunk);
        		fontChunk = loadBlock("/FNT_Medium.rff");
                	fonts[FONT_MEDIUM] = SDKUtils.loadFont(fontImages[FONT_MEDIUM], fontChunk);
            		fontChunk = loadBlock("/FNT_Big.rff");
                	fonts[FONT_BIG] = SDKUtils.loadFont(fontImages[FONT_BIG], fontChunk);
            		fontChunk = loadBlock("/smallfont.rff");
                	fonts[FONT_MG_SMALL] = SDKUtils.loadFont(fontImages[FONT_MG_SMALL], fontChunk);
			// The small font becomes the SDK's current font before setFontImage builds the
			// highlight entry, which has no .rff block of its own.
			SDKUtils.setFont(fonts[FONT_MG_SMALL]);
                        fonts[FONT_MG_SMALL_HIGHLIGHT] = SDKUtils.setFontImage(fontImages[FONT_MG_SMALL_HIGHLIGHT] );


			// Load the More Games product data (used to determine whether we should show any menu items for it)
			byte[] prodChunk = loadBlock("/moregames");
			mgInstance.setProductData( prodChunk );

			// Set fonts to be used
			// 							 SM  MD  BG  MGS MGH
			Object[] mgFonts = new Object[]{ fonts[3],fonts[3],fonts[4],fonts[3],fonts[3] };
			mgInstance.setFonts( (Object[])mgFonts );

			loaded = true;
        	}
	}

	/**
	 * Sets the current SDK language, then loads string chunks 0, 1, 3 and 4, in that order.
	 */
	private static void langKnown(int lang)
	{
    		SDKUtils.setCurrentLanguage(lang);

    		SDKUtils.loadStringsChunk(0);
    		SDKUtils.loadStringsChunk(1);
    		SDKUtils.loadStringsChunk(3);
                SDKUtils.loadStringsChunk(4);
	}

	/**
	 * Single shared SDKMoreGames screen sized 480x320. The anonymous subclass supplies product
	 * images and the exit hook, and the ST_EAS_GMG state updates and paints it.
	 */
	public static final SDKMoreGames mgInstance = new SDKMoreGames( 480,320 )
	{
		// Builds the resource path from the game id; for example, id ABC loads /abc.png. Any
		// failure prints a message and returns null.
		public Image getImage( String gameID )
		{
			try {
				return Image.createImage( "/" + gameID.toLowerCase() + ".png" );
			} catch(Exception ex) { System.out.println( "Could not find image for " + gameID); return null; }
		}

		// Leaving the application from the SDK screen sets Main.ms_bFinishApp, the same flag the
		// main menu's exit option sets.
		public void applicationWillExit()
		{
			Main.ms_bFinishApp = true;
		}
	};

	static int ms_iAnimSpeed = 2;
	/**
	 * Column indices into CHARS_TEXTID rows. NAME, JOB and LOCATION are all 0, so each reads the
	 * row's first value, which equals the row index; GENDER reads column 6, which holds 0 or 1.
	 */
	static final int CHARS_NAME 	= 0;
	static final int CHARS_JOB 	= 0;
	static final int CHARS_LOCATION 	= 0;
	static final int CHARS_LUCKYNUMBER 	= 1;
	static final int CHARS_GENDER  = 6;

	/**
	 * One row per contestant, 23 rows in all. Column 0 equals the row number and indexes the
	 * Constants.S_Contestants_* tables; columns 1 to 5 are 24, 19, 20, 21 and 22 in every row. The
	 * selection screens wrap the contestant index at 21.
	 */
	static final short CHARS_TEXTID[][] = {
    	{ 0,  24,  19,  20,  21,  22,  0 },

    	{ 1,  24,  19,  20,  21,  22,  1 },
    	{ 2,  24,  19,  20,  21,  22,  0 },
    	{ 3,  24,  19,  20,  21,  22,  1 },

    	{ 4,  24,  19,  20,  21,  22,  0 },
    	{ 5,  24,  19,  20,  21,  22,  0 },
    	{ 6,  24,  19,  20,  21,  22,  0 },

    	{ 7,  24,  19,  20,  21,  22,  1 },
    	{ 8,  24,  19,  20,  21,  22,  1 },
    	{ 9,  24,  19,  20,  21,  22,  1 },

    	{ 10,  24,  19,  20,  21,  22,  0 },
    	{ 11,  24,  19,  20,  21,  22,  0 },
    	{ 12,  24,  19,  20,  21,  22,  0 },

    	{ 13,  24,  19,  20,  21,  22,  1 },
    	{ 14,  24,  19,  20,  21,  22,  1 },
    	{ 15,  24,  19,  20,  21,  22,  1 },

    	{ 16,  24,  19,  20,  21,  22,  0 },
    	{ 17,  24,  19,  20,  21,  22,  0 },
    	{ 18,  24,  19,  20,  21,  22,  0 },

    	{ 19,  24,  19,  20,  21,  22,  1 },
    	{ 20,  24,  19,  20,  21,  22,  1 },
    	{ 21,  24,  19,  20,  21,  22,  1 },

    	{ 22,  24,  19,  20,  21,  22,  0 }
	};

	static final int NUM_PROFILES 	= 4;
	static final int SYSTEM_NUMBERS	= 4;
	/**
	 * Upper bound for a lucky number: Run_CreatingLuckyCharm clamps the parsed value into
	 * 1..NUM_CHARAS.
	 */
	static final int NUM_CHARAS = 22;

	/**
	 * Index of the chosen contestant, a byte kept in 0..21 by the wrap logic of the selection
	 * screens. It indexes CHARS_TEXTID, GfxManager.GRAPHIC_CHARACTERS and SPRITE_CHARACTERS.
	 */
	static byte ms_iCurrentCHARAPlayer 		= 0;
	static boolean ms_bChoosingCHARA = false;
	/**
	 * Switches the selection screens between two modes: 0 or less means contestant selection or
	 * text entry, and above 0 means lucky charm selection with the lower blinking arrows.
	 */
	static int ms_iChooseCHARABlinkingFrames = 0;
	static int ms_iChooseIncY = 0;

	/**
	 * Current profile-creation step, compared with the CREATING_* values. The entry steps add or
	 * subtract 1; it reaches 5 after the lucky number is confirmed, a value runCam tests.
	 */
	static int ms_iCreatingChara = 0;

	static final int CREATING_CHAR		= 0;
	static final int CREATING_NAME 		= 1;
	static final int CREATING_LOCATION 	= 2;
	static final int CREATING_JOB 		= 3;
	static final int CREATING_LUCKYCHARM  	= 4;

	static boolean ms_bChoosingCHARM 			= false;
	/**
	 * Horizontal slide offsets for panels: set to 480 when the choice changes and eased toward 0
	 * by the Run methods each tick.
	 */
	static int ms_iChooseIncX           = 480;
	static boolean ms_bRightMoveChar = false;
	static boolean ms_bLeftMoveChar = false;
	static byte ms_iCurrentCHARM 				= 0;
	static int ms_iChooseCharmIncX      = 480;
	/**
	 * Slide offset of the screen title; the title is drawn at 240 + ms_iPanelx, so it enters from
	 * the right edge and settles centred.
	 */
	static int ms_iPanelx               = 480;


    	/**
    	 * Size of the letter tables; 26 covers A to Z.
    	 */
    	static final int PLAYERNAME_CHARS 		= 26;
    	static final int PLAYERNAME_CHAR_NUM 		= 26;

    	static final String ms_zNameChar[]= new String[PLAYERNAME_CHARS];
    	static final String ms_zLocationChar[] = new String[PLAYERNAME_CHARS];
    	static final String ms_zJobChar[] = new String[PLAYERNAME_CHARS];
    	static boolean ms_bWWYDN = false;
    	/**
    	 * Reset to 0 by RunMenuState each tick; the static block and the loops in this class
    	 * declare their own i, so they do not change it.
    	 */
    	static int i;
    	/**
    	 * Fills the three letter tables so that index n holds the one-letter string 'A' + n, for
    	 * example 0 gives A and 25 gives Z. The CHAR_SELECTED_INDEX_* values index these tables.
    	 */
    	static
    	{
    		char iChar[] = new char[1];
        	for(int i = 0; i < PLAYERNAME_CHAR_NUM; i++)
        	{
            		iChar[0] = (char)('A' + i);
            		ms_zNameChar[i] = new String(iChar);
            		ms_zLocationChar[i] = new String(iChar);
            		ms_zJobChar[i] = new String(iChar);
        	}

   	}

    	static String ms_vProfileNames[] = new String[NUM_PROFILES];
    	static String ms_vProfileLocations[] = new String[NUM_PROFILES];
    	static String ms_vProfileJob[] = new String[NUM_PROFILES];
    	static short ms_vProfileSystem[][] = new short[NUM_PROFILES][NUM_PROFILES];
    	static short ms_vLuckyCharm[] = new short[NUM_PROFILES];

	/**
	 * Name being entered or loaded. It is null until first set, which Run_CreatingName handles by
	 * starting a new name with the pending letter.
	 */
	static String ms_sPlayerName = null;
	/**
	 * Cursor offset used to draw the underscore. The Draw methods recompute it each frame from the
	 * text width while the overlay is shown, replacing the fixed steps the entry code applies.
	 */
	static int  ms_iCharNamePos 		= 0;
	/**
	 * Index of the pending letter in ms_zNameChar; it is shown after the typed name and appended
	 * on confirm or on a move right.
	 */
	static int  ms_iNameSelectedChar	= 0;

	static String ms_sPlayerLocation = "";
	static int  ms_iCharLocationPos 		= 0;
	static int  ms_iLocationSelectedChar	= 0;

	static String ms_sPlayerJob = "";
	static int  ms_iCharJobPos 		= 0;
	static int  ms_iJobSelectedChar	= 0;

	/**
	 * Text of at most two characters built by NextCharSystem from ms_sSystemSelectedChar.
	 */
	static String ms_sPlayerSystem = "";
	static int[] ms_iPlayerSystem = new int[NUM_PROFILES];
	static int   ms_iCharSystemPos		= 0;
	static String ms_sSystemSelectedChar;

	/**
	 * Lucky number text as typed; NextCharLuckyNumber decides which digits are accepted.
	 */
	static String ms_sLuckyNumber = "";
    	/**
    	 * Parsed lucky number in 1..22 once confirmed. The default-profile path sets it to 0, and
    	 * the saved-profile path loads it from record DOND2LN.
    	 */
    	static int    ms_iLuckyNumber = 1;
        static int    ms_iCharLuckyNumberPos		= 0;
        static String ms_sLuckyNumberSelectedChar;

	static short ms_iPlayerLuckyCharm 	= 0;

	// Letter indices used by the name entry

	static final int CHAR_SELECTED_INDEX_A 	= 0;
	static final int CHAR_SELECTED_INDEX_B 	= CHAR_SELECTED_INDEX_A	+ 1;
	static final int CHAR_SELECTED_INDEX_C 	= CHAR_SELECTED_INDEX_B	+ 1;
	static final int CHAR_SELECTED_INDEX_D 	= CHAR_SELECTED_INDEX_C	+ 1;
	static final int CHAR_SELECTED_INDEX_E 	= CHAR_SELECTED_INDEX_D	+ 1;
	static final int CHAR_SELECTED_INDEX_F 	= CHAR_SELECTED_INDEX_E	+ 1;
	static final int CHAR_SELECTED_INDEX_G 	= CHAR_SELECTED_INDEX_F	+ 1;
	static final int CHAR_SELECTED_INDEX_H 	= CHAR_SELECTED_INDEX_G	+ 1;
	static final int CHAR_SELECTED_INDEX_I 	= CHAR_SELECTED_INDEX_H	+ 1;
	static final int CHAR_SELECTED_INDEX_J 	= CHAR_SELECTED_INDEX_I	+ 1;
	static final int CHAR_SELECTED_INDEX_K 	= CHAR_SELECTED_INDEX_J	+ 1;
	static final int CHAR_SELECTED_INDEX_L 	= CHAR_SELECTED_INDEX_K	+ 1;
	static final int CHAR_SELECTED_INDEX_M 	= CHAR_SELECTED_INDEX_L	+ 1;
	static final int CHAR_SELECTED_INDEX_N 	= CHAR_SELECTED_INDEX_M	+ 1;
	static final int CHAR_SELECTED_INDEX_O 	= CHAR_SELECTED_INDEX_N	+ 1;
	static final int CHAR_SELECTED_INDEX_P 	= CHAR_SELECTED_INDEX_O	+ 1;
	static final int CHAR_SELECTED_INDEX_Q 	= CHAR_SELECTED_INDEX_P	+ 1;
	static final int CHAR_SELECTED_INDEX_R 	= CHAR_SELECTED_INDEX_Q	+ 1;
	static final int CHAR_SELECTED_INDEX_S 	= CHAR_SELECTED_INDEX_R	+ 1;
	static final int CHAR_SELECTED_INDEX_T 	= CHAR_SELECTED_INDEX_S	+ 1;
	static final int CHAR_SELECTED_INDEX_U 	= CHAR_SELECTED_INDEX_T	+ 1;
	static final int CHAR_SELECTED_INDEX_V 	= CHAR_SELECTED_INDEX_U	+ 1;
	static final int CHAR_SELECTED_INDEX_W 	= CHAR_SELECTED_INDEX_V	+ 1;
	static final int CHAR_SELECTED_INDEX_X 	= CHAR_SELECTED_INDEX_W	+ 1;
	static final int CHAR_SELECTED_INDEX_Y 	= CHAR_SELECTED_INDEX_X	+ 1;
	static final int CHAR_SELECTED_INDEX_Z 	= CHAR_SELECTED_INDEX_Y	+ 1;

	/**
	 * 26 letters, equal to PLAYERNAME_CHARS.
	 */
	static final int NUM_LETTERS	= CHAR_SELECTED_INDEX_Z + 1;

	static final int CHAR_SELECTED_LENGTH_3		= 3;
	static final int CHAR_SELECTED_LENGTH_4		= CHAR_SELECTED_LENGTH_3	+ 1;

	static final int[] PANELS_GFXIDS = {129, 130, 131, 132};

	static byte ms_iLastMainMenuOption 	= 0;
	static byte ms_iLastHighscoreOption = 0;
	static boolean ms_bOptionItem = false;
	/**
	 * One flag per contestant, 22 in all; the true entries are at positions 3, 5, 18 and 19.
	 */
	static boolean[] ms_bUseAltPhoto = {
	false, false, false, true, false, true, false, false, false, false, false,
	false, false, false, false, false, false, false, true, true, false, false
	};

	/**
	 * Frame-rate cap handed to Main by the constructor.
	 */
	static final int MENU_FPS=30;
	/**
	 * Main-menu option, 0 to 5, used as the index into MenuOptions.
	 */
	public static int ms_iMarkedOptionMainMenu = 0;
	/**
	 * Open state of the main-menu box: 0 closed, 1 half open, MENU_MAIN_BOX_FRAME_MAX (2) fully
	 * open. Draw_ST_MENU_MAIN picks sprite 38, 39 or 41 from it.
	 */
	public static int ms_iMenuMainBoxFrame = 0;
	public static final int MENU_MAIN_BOX_FRAME_MAX = 2;
	public static boolean ms_bDrawMenu =false;
	/**
	 * True while the box animates from frame 1 back to 0; cleared when frame 0 is reached.
	 */
	public static boolean ms_bClosingMenuMainBox = false;

	/**
	 * Lets Run_ST_MENU_USEOLDDATA read the saved name only once per menu entry; InitMenuState
	 * clears it.
	 */
	static boolean triedToLoadName = false;
	static boolean ms_bWasPaused = false;
	static int iPosY;

	/**
	 * Whether main-menu option 1 can be selected; refreshMenu sets it from mgInstance.
	 */
	static boolean GMGEASDK = true;

	/**
	 * ms_bFirstTimeMenuLoad routes the first InitMenuState to the splash screens and is cleared
	 * after that.
	 */
	static boolean ms_bFirstTimeMenuLoad = true, ms_bMenuLoaded = false;
	static int ms_iCurrentLogo = 0;
	/**
	 * Number of splash logos; Run_ST_INIT_SPLASH moves to the sound question once ms_iCurrentLogo
	 * reaches it.
	 */
	static final short MAX_LOGOS = 4;
	static boolean ms_bSplashesLoaded = false;
	/**
	 * System time at which the current logo started; each logo stays for 3000 ms.
	 */
	static long ms_lTimeForSplash = 0;

	public static boolean ms_bQuickPlay = false;

    final static int SubMenuXPos		= 240;
    final static int SubMenuYPos		= 153;
    static final int SUBMENU_TEXT_WIDTH = 100;
    
    /**
     * Fixed at class load from row 38 of GfxManager.SPRITE_DATA: 240 plus column 5, minus half of
     * column 3, with the halving done by a shift.
     */
    static final int MenuXPos = 240 + GfxManager.SPRITE_DATA[38][5] - (GfxManager.SPRITE_DATA[38][3] >> 1);
    static final int MenuYPos = 220;

    /**
     * Sprite drawn over the menu box for each main-menu option, indexed by
     * ms_iMarkedOptionMainMenu 0 to 5.
     */
    static final int MenuOptions[] =
	{ 171, 172, 173, 169, 199, 168 };

    /**
     * Which setting option 2 edits: 0 is sound and any other value is vibration. Run_ST_MENU_MAIN
     * sets it to -1 when neither is available.
     */
    static int ms_iMarkedOptionOpts = 0;

    public static int ms_iLetterScrollerTimer 	= 0;
    public static int ms_iLetterScrollerTime 	= 2;

    /**
     * Length limits for entered text. Name entry allows 7 appended letters plus the pending letter
     * added on confirm, giving at most 8.
     */
    static final int NUMCHARSNAME = 8;
    static final int NUMCHARSLOCATION = 8;
    static final int NUMCHARSJOB = 8;
    static final int NUMCHARSSYSTEM = 2;

    static boolean ms_bMainMenuBoxLeaving = false;
    
	public static boolean ms_bSoundOn = false;
	public static boolean ms_bVibrationOn = true;

    /**
     * Cursor on the first sound question: 0 selects sound on, 1 sound off.
     */
    static int ms_iMarkedOptionInitSnd = 0;
    /**
     * Page indexes into Constants.S_About_Paragraphs and S_Help_Paragraphs, wrapping at both ends.
     */
    static int ms_iAboutStage = 0;
    static int ms_iHelpStage = 0;
    /**
     * Cursor on the reuse-old-data question; Left and Right both just flip it.
     */
    static boolean UseOldData = true;
    static boolean ms_bDrawOldData = false;
    static String OldName = "";

    static final int MAX_PROFILES 		    = 4;
    /**
     * Profile slot 0..3. The MiscUtils record accessors read the slot it names, so changing it
     * changes which profile they load or save.
     */
    static byte ms_iselectedProfile = 0;
    static boolean ms_bDrawChooseProfile = false;

    static boolean ms_bLoadedProfiles 		= false;
    static String  ms_sProfileNames[] 	= new String[MAX_PROFILES];
    static String  ms_sProfileFroms[] 	= new String[MAX_PROFILES];
    static String  ms_sProfileJobs[] 	= new String[MAX_PROFILES];
    static int 		ms_iLuckyNumbers[] = new int[MAX_PROFILES];
    static int		ms_iPicsOffsetX[] = new int[MAX_PROFILES];
    static int 		ms_iPicsOffsetY[] = new int[MAX_PROFILES];
    static byte		ms_iPics[][];
    static short 	MIN_BYTES_PIC_CHECK = 10;

	final static int PADDLE_OFFER_Y = 44;
	/**
	 * Vertical spacing of menu paddles: row n sits at 60 + 48 * n, so rows 1, 2, 3 and 4 are at
	 * 108, 156, 204 and 252.
	 */
	final static int PADDLE_OFFSET_Y = 48;
	final static int PADDLE_DEAL_OFFSET_Y = 70;
	/**
	 * Slide distance for long paddles, computed at class load from column 3 of sprite rows 52, 54
	 * and 55. Screens place paddles at 480 - min(length, ticks * 10), so paddles move in by 10
	 * pixels per tick until fully in; at tick 4, for example, x is 440.
	 */
	final static int PADDLE_SIZE_LONG_LENGTH = GfxManager.SPRITE_DATA[52][3] + GfxManager.SPRITE_DATA[54][3] + ( 6* GfxManager.SPRITE_DATA[55][3] ) -35;
	/**
	 * Two more row-53 segments than the long paddle; used by the season list.
	 */
	final static int PADDLE_SIZE_EXTRALONG_LENGTH = PADDLE_SIZE_LONG_LENGTH + (2*GfxManager.SPRITE_DATA[53][3]);
	/**
	 * Long length minus one row-54 segment; used by the two-option profile questions.
	 */
	final static int PADDLE_SIZE_SHORT_LENGTH = PADDLE_SIZE_LONG_LENGTH - GfxManager.SPRITE_DATA[54][3];
	final static int PADDLE_SIZE_SHORT_CENTERED_LENGTH = PADDLE_SIZE_SHORT_LENGTH + (3* GfxManager.SPRITE_DATA[55][3] ) -47;

	/**
	 * Delete confirmation cursor: 0 confirms and is drawn as the left button with string 647; 1
	 * cancels and is the default restored after a delete.
	 */
	static int deleteProfileSelectedOption = 1;
	static boolean ms_bDefaultProfile = false;
	static boolean ms_bCamSure = false;
	static boolean ms_bProfile = false;
	static boolean ms_bCharmpic = false;

	/**
	 * Reset to 0 on the first tick of ST_MENU_CREATEPROFILE.
	 */
	static int iSystemNumberIndex = 0;
    /**
     * Number of contestants the create-profile selection cycles through, 0 to 21.
     */
    static final short CREATEPROFILE_MAXCONTESTANTS = 22;

	static int ms_iPreIntroStage     = 0;
	static boolean ms_bDrawPreIntro = false;
	/**
	 * Counts ticks on the current intro page; reset when the page changes or the intro is left.
	 */
	static int ms_iPreIntroNumFrames = 0;

    
    /**
     * Selected game mode. StartSelectedGame compares it with DEALORNODEAL through PLAYERHISTORY,
     * and main-menu option 0 cycles it with wrap.
     */
    static int ms_iMarkedOptionSelGame = 0;
    final static int DEALORNODEAL 	= 0;
    final static int QUICKPLAY 	 	= DEALORNODEAL + 1;
    final static int BETHEBANKER  	= QUICKPLAY  + 1;
    final static int WWYDN  	  	= BETHEBANKER + 1;
    final static int PLAYERHISTORY  	= WWYDN + 1;
    
    static final int SUBMENU_ARROWS_Y 	        = 140;

	static int ms_iMarkedOptionSnd = 0;
	static int ms_iMarkedOptionVib = 0; //Menu Vib Option

        static boolean ms_bSureExit = false;
        static boolean ms_bWasPausedMenu = false;
        /**
         * State to return to when the pause screen is accepted; Run_ST_PAUSEDMENU replaces the
         * initial value with the state that was active before the pause.
         */
        static int ms_iContinuePoint = 62;


	static int xImageOffset = 0;
	static int yImageOffset = 0;
	static boolean m_bIsPromptShown = false;
	static boolean m_bIsInitShown = false;
	static final int PHOTO_PROMPT_WIDTH = 360;
	/**
	 * (480 - 360) >> 1 = 60, which centres the 360-pixel prompt on the 480-pixel screen.
	 */
	static final int PHOTO_PROMPT_X = (480 - PHOTO_PROMPT_WIDTH) >> 1;
	static final int PHOTO_PROMPT_HEIGHT = 80;
	static final int PHOTO_PROMPT_SPACING = 14;
	static final int PHOTO_PROMPT_Y1 = 160;
	static final int PHOTO_PROMPT_Y2 = 240;
	static final int PHOTO_PROMPT_Y3 = PHOTO_PROMPT_Y2;
	/**
	 * Size every captured photo is scaled to in runCam: 36 by 48 pixels.
	 */
	static final int TARGET_IMAGE_WID = 36;
	static final int TARGET_IMAGE_HEI = 48;
	static boolean m_bShowTargetImage = false;
	static boolean m_bIsPhotoTaken = false;
	static boolean m_bIsOpenCalled = false;
        /**
         * Last captured image, replaced by its 36x48 resized copy once a photo succeeds;
         * Run_ST_PIC_POSITION uses its size for clamping, and DrawProfileBack shows it.
         */
        static Image m_targetImage = null;

   	/**
   	 * The 30 fps cap is applied only when an instance is created; the static menu methods do not
   	 * call this.
   	 */
   	public ModeMenu() 
   	{
    	// Limit FPS for menus
    	Main.SetMaxFPS(MENU_FPS);
    }    
    
/**
 * Per-tick update entry point. It clears the pause bookkeeping, resumes music after a pause,
 * enables drawing and then runs the handler for Main.ms_iState; states without a handler do
 * nothing.
 */
static void RunMenuState()
{
    	// When the pause screen has been left, ms_iStateTicks is set to 1, so the resumed state
    	// does not repeat work tied to tick 0.
    	if (ms_bWasPausedMenu && Main.ms_iState != Main.ST_PAUSEDMENU) {
		Main.ms_iStateTicks = 1;
		ms_bWasPausedMenu = false;
    	}

    	i = 0;

    	// Once ms_bWasPaused is true, track 0 is restarted and the flag is cleared, so this
    	// happens only once per pause.
    	if (ms_bWasPaused) {
		SndManager.PlaySound((byte) 0, true);
		ms_bWasPaused = false;
    	}

	// Draw returns early until this is true, so the first frame after startup is drawn only once
	// RunMenuState has run.
	ms_bDrawMenu = true;
	switch( Main.ms_iState )
    	{
		case Main.ST_INIT_SPLASH:
			Run_ST_INIT_SPLASH();
			break;

        	case Main.ST_INIT_SOUNDMENU:
		    	Run_ST_INIT_SOUNDMENU();
        		break;

		case Main.ST_MENU_MAIN:
			Run_ST_MENU_MAIN();
			break;

		case Main.ST_MENU_Q_DEFAULTPROFILE:
    		Run_ST_MENU_Q_DEFAULTPROFILE();
    		break;

		case Main.ST_MENU_Q_PROFILE:
    		Run_ST_MENU_Q_PROFILE();
    		break;

		case Main.ST_MENU_ABOUT:
			Run_ST_MENU_ABOUT();
			break;

	    case Main.ST_MENU_HELP:
		    Run_ST_MENU_HELP();
        	break;

		case Main.ST_MENU_SELECTCHARA:
			Run_ST_MENU_SELECTCHARA();
			break;

		case Main.ST_MENU_USEOLDDATA:
    		Run_ST_MENU_USEOLDDATA();
    		break;

		case Main.ST_MENU_CHOOSEPROFILE:
    		Run_ST_MENU_CHOOSEPROFILE();
    		break;

		case Main.ST_MENU_DELETEPROFILE:
    		Run_ST_MENU_DELETEPROFILE();
    		break;

		case Main.ST_MENU_PREINTRO:
			Run_ST_MENU_PREINTRO();
			break;

		case Main.ST_MENU_SEASONAL:
			Run_ST_MENU_SEASONAL();
			break;

		case Main.ST_MENU_CREATEPROFILE:
    		Run_ST_MENU_CREATEPROFILE();
    		break;

		case Main.ST_MENU_SHOWDEFINEDPROFILE:
    		Run_ST_MENU_SHOWDEFINEDPROFILE();
    		break;

		case Main.ST_EAS_GMG:
			Run_ST_EAS_GMG();
			break;

		case Main.ST_PAUSEDMENU:
			Run_ST_PAUSEDMENU();
			break;

		default:
			break;
    	}
}

/**
 * Renders the screen for Main.ms_iState. Each case mirrors RunMenuState, so the Run and Draw
 * halves of a state share the same static fields.
 */
static void Draw( Graphics _g )
{
    	if (!ms_bDrawMenu) return;

    	switch( Main.ms_iState )
    	{
    		case Main.ST_INIT_SPLASH:
    			Draw_ST_INIT_SPLASH(_g);
    			break;
            
    		case Main.ST_INIT_SOUNDMENU:
		    	Draw_ST_INIT_SOUNDMENU(_g);
    			break;
        
    		case Main.ST_MENU_MAIN:
    			Draw_ST_MENU_MAIN(_g);
    			break;

		case Main.ST_MENU_Q_DEFAULTPROFILE:
    		Draw_ST_MENU_Q_DEFAULTPROFILE(_g);
    		break;

		case Main.ST_MENU_Q_PROFILE:
    		Draw_ST_MENU_Q_PROFILE(_g);
    		break;

		case Main.ST_MENU_ABOUT:
			Draw_ST_MENU_ABOUT(_g);
			break;
	    
    		case Main.ST_MENU_HELP:
    			Draw_ST_MENU_HELP(_g);
    			break;
		
    		case Main.ST_MENU_SELECTCHARA:
    			Draw_ST_MENU_SELECTCHARA(_g);
    			break;

		case Main.ST_MENU_USEOLDDATA:
    		Draw_ST_MENU_USEOLDDATA(_g);
    		break;

		case Main.ST_MENU_CHOOSEPROFILE:
    		Draw_ST_MENU_CHOOSEPROFILE(_g);
    		break;

		case Main.ST_MENU_DELETEPROFILE:
    		Draw_ST_MENU_DELETEPROFILE(_g);
    		break;

		case Main.ST_MENU_PREINTRO:
			Draw_ST_MENU_PREINTRO(_g);
			break;

    		case Main.ST_MENU_SEASONAL:
    			Draw_ST_MENU_SEASONAL(_g);
    			break;

		case Main.ST_MENU_CREATEPROFILE:
    		Draw_ST_MENU_CREATEPROFILE(_g);
    		break;	    

		case Main.ST_MENU_SHOWDEFINEDPROFILE:
    		Draw_ST_MENU_SHOWDEFINEDPROFILE(_g);
    		break;
    
		case Main.ST_EAS_GMG:
			Draw_ST_EAS_GMG(_g);
			break;

		case Main.ST_PAUSEDMENU:
			Draw_ST_PAUSEDMENU(_g);
			break;

		default:
			break;
    	}
}

	
/**
 * Called on each entry to the menus: it loads the vibration settings and resources, then chooses
 * the first screen. Thanks to the loaded flag, init reloads resources only until loadResources
 * succeeds, but refreshMenu runs every time.
 */
public static void  InitMenuState()
{
       	MiscUtils.GetVibrationOptionsFromRecord();
        init(DealOrNoDeal.ms_vDOND);
        ms_lTimeForSplash = System.currentTimeMillis();

        Game.VibrationCheck();

        ms_bOptionItem = true;
        if (!Game.ms_bVibrationSupported) {
        }

       // While the in-game menu is active, the state is left alone unless that menu's marked
       // option is 4. Otherwise the first entry shows the splash screens and later entries go
       // straight to the main menu.
       if (!ModeQuiz.ms_bInGameMenuActive
		|| ModeQuiz.inGameMenuMarkedOption == 4) {
                	if (ms_bFirstTimeMenuLoad) Main.RequestStateChange(Main.ST_INIT_SPLASH);
                	else Main.RequestStateChange(Main.ST_MENU_MAIN);
            	}

        ms_bFirstTimeMenuLoad = false;
		
		ms_bMenuLoaded = true;
        Main.ms_bBlockFade = false;
	// Clearing this makes Run_ST_MENU_USEOLDDATA read the saved name again.
	triedToLoadName = false;

	// Board's pla and psy systems are set up on every menu entry, using the canvas size constants
	// and a value of 6.
	Board.pla_init(Board.PLA_CANVAS_WID, Board.PLA_CANVAS_HEI, 6);
	Board.pla_generatePalette(6);
	Board.psy_init(new int[] {400}, 8);
}
    

	/**
	 * Shows each logo for at least 3000 ms. The outer test already requires 3000 ms to have
	 * passed, so the inner condition is always true there and each logo advances on time whether
	 * or not Accept is pressed. Example: a logo started at t ms advances on the first tick after t
	 * + 3000, and the fourth advance moves to the sound question.
	 */
	private static void Run_ST_INIT_SPLASH()
	{
		// The timer restarts on the state's first tick, so time spent before the splash does not
		// count toward the first logo.
		if (Main.ms_iStateTicks == 0) {
			ms_lTimeForSplash = System.currentTimeMillis();

	 	}
		
		if (ms_lTimeForSplash + 3000 < System.currentTimeMillis()) {
	 		if (AcceptPressed() || 
			    ms_lTimeForSplash + 3000 < System.currentTimeMillis()) {
            			ms_lTimeForSplash = System.currentTimeMillis();
				if (Main.ms_iState != Main.ST_INIT_SPLASH)
                			Main.ResetFade();
                		ms_iCurrentLogo++;
                		if (ms_iCurrentLogo >= MAX_LOGOS) {
                    			Main.RequestStateChange(Main.ST_INIT_SOUNDMENU);
                		}
			}
		}
	}
	
	/**
	 * The Load*Graphics methods only register graphic ids with GfxManager.AddGraphic for the
	 * screens that draw them.
	 */
	public static void LoadMainMenuGraphics()
	{
		GfxManager.AddGraphic(61);
		GfxManager.AddGraphic(32);
		GfxManager.AddGraphic(22);
		GfxManager.AddGraphic(31);
		GfxManager.AddGraphic(3);
		GfxManager.AddGraphic(41);
	}

    	public static void LoadSplashGraphics()
    	{
        	GfxManager.AddGraphic(56);
        	GfxManager.AddGraphic(57);
        	GfxManager.AddGraphic(58);
                GfxManager.AddGraphic(59);
    	}

	public static void LoadHelpGraphics()
	{
		GfxManager.AddGraphic(87);
	}

	/**
	 * Registers the main menu set plus graphics 20 and 36.
	 */
	public static void LoadMainMenuPaddlesDialoguesGraphics()
	{
		LoadMainMenuGraphics();
		GfxManager.AddGraphic(20);
		GfxManager.AddGraphic(36);
	}

	public static void LoadBigNoelGraphics()
	{
		GfxManager.AddGraphic(36);
		GfxManager.AddGraphic(20);
		GfxManager.AddGraphic(18);
		GfxManager.AddGraphic(0);
                GfxManager.AddGraphic(3);
                GfxManager.AddGraphic(50);
		GfxManager.AddGraphic(41);
                GfxManager.AddGraphic(53);
		GfxManager.AddGraphic(8);
                GfxManager.AddGraphic(28);
		GfxManager.AddGraphic(22);
                GfxManager.AddGraphic(25);
		
		// Graphic 17 is added only when the selected mode is BETHEBANKER.
		if(ms_iMarkedOptionSelGame == BETHEBANKER)
		{
			GfxManager.AddGraphic(17);
		}
	}

	

    	public static void Load250KOpenedGraphics()
    	{
		// Boxes graphics
        	GfxManager.AddGraphic(10);
		// Expression and dialogues
		GfxManager.AddGraphic(20);
		GfxManager.AddGraphic(18);
        	GfxManager.AddGraphic(0);
        	// The current contestant is a byte, so this check guards against negative values;
        	// runCam decrements it, so 0 can become -1.
        	if (ms_iCurrentCHARAPlayer >= 0) {
             		// The graphic lookup chains through ModeQuiz: the random player's slot gives a
             		// box, the box gives its owner, and the owner indexes
             		// GfxManager.GRAPHIC_CHARACTERS.
             		GfxManager.AddGraphic(GfxManager.GRAPHIC_CHARACTERS[ModeQuiz.ms_iBoxesOwners[ModeQuiz.ms_iBoxes[ModeQuiz.ms_iRandomPlayerToAsk]]]);
             		GfxManager.AddGraphic(GfxManager.GRAPHIC_CHARACTERS[ms_iCurrentCHARAPlayer]);
        	}
        	// A negative ms_iGrow means no extra character is registered.
        	if (ModeQuiz.ms_iGrow >= 0) {
            	GfxManager.AddGraphic(GfxManager.GRAPHIC_CHARACTERS[ModeQuiz.ms_iGrow]);
        	}
    	}
    
    	public static void LoadEndGameGraphics()
	{
        	GfxManager.AddGraphic(8);
		GfxManager.AddGraphic(28);
        	GfxManager.AddGraphic(22);
        	GfxManager.AddGraphic(25);
        	GfxManager.AddGraphic(20);
        	GfxManager.AddGraphic(18);
        	GfxManager.AddGraphic(0);
                
        	// Main.ms_iSeasonal 3 is the Halloween entry in Run_ST_MENU_SEASONAL, and graphic 26
        	// is added only then.
        	if( Main.ms_iSeasonal == 3 )
        	{
               GfxManager.AddGraphic(26);		    
        	}

	}
	
    	public static void LoadQuitGraphics()
    	{
        	GfxManager.AddGraphic(18);
        	GfxManager.AddGraphic(0);
		GfxManager.AddGraphic(3);
    	}

	public static void LoadSmallNoelGraphics()
	{
        GfxManager.AddGraphic(36);
        GfxManager.AddGraphic(20);
		GfxManager.AddGraphic(1);
		GfxManager.AddGraphic(16);
		GfxManager.AddGraphic(21);
		GfxManager.AddGraphic(3);
		GfxManager.AddGraphic(50);
		GfxManager.AddGraphic(41);
	}

	
public static void LoadPreIntroGraphics()
{
	GfxManager.AddGraphic(36);
	GfxManager.AddGraphic(20);
	GfxManager.AddGraphic(1);
	GfxManager.AddGraphic(16);
}

	
public static void LoadBoardGraphics()
{
	GfxManager.AddGraphic(11);
        GfxManager.AddGraphic(13);
        GfxManager.AddGraphic(14);
        GfxManager.AddGraphic(12);
}

public static void LoadContestantsGraphics()
{
	GfxManager.AddGraphic(36);
	GfxManager.AddGraphic(51);
	GfxManager.AddGraphic(3);
    GfxManager.AddGraphic(20);
	GfxManager.AddGraphic(2);
	GfxManager.AddGraphic(30);
	GfxManager.AddGraphic(4);
	GfxManager.AddGraphic(8);
	GfxManager.AddGraphic(28);
	GfxManager.AddGraphic(22);
	GfxManager.AddGraphic(25);

	// Contestant pictures
	GfxManager.AddGraphic(69);
	GfxManager.AddGraphic(78);
	GfxManager.AddGraphic(65);
	GfxManager.AddGraphic(84);
	GfxManager.AddGraphic(71);
	GfxManager.AddGraphic(70);
	GfxManager.AddGraphic(81);
	GfxManager.AddGraphic(76);
	GfxManager.AddGraphic(74);
	GfxManager.AddGraphic(66);
	GfxManager.AddGraphic(82);
	GfxManager.AddGraphic(73);
	GfxManager.AddGraphic(83);
	GfxManager.AddGraphic(77);
	GfxManager.AddGraphic(86);
	GfxManager.AddGraphic(80);
	GfxManager.AddGraphic(85);
	GfxManager.AddGraphic(72);
	GfxManager.AddGraphic(68);
	GfxManager.AddGraphic(75);
	GfxManager.AddGraphic(67);
	GfxManager.AddGraphic(79);

	if(ModeQuiz.ms_iGrow >= 0)
                   GfxManager.AddGraphic(GfxManager.GRAPHIC_CHARACTERS[ModeQuiz.ms_iGrow]);

}

/**
 * Registers only the contestant pictures the current state can show rather than all 22.
 * Box-opening states take one half of the owners, advice states take the asked player, the current
 * contestant and ms_iGrow, and the other states take the visible slot and its neighbours.
 */
public static void LoadContestantsGraphicsLite()
{
	// Load the correct Pics
	if ((Main.ms_iState == Main.ST_OPEN_BOX
        || Main.ms_iState == Main.ST_SCROLLING_BOX
        || Main.ms_iState == Main.ST_CHOOSEYOURBOX))
	{
		// ms_iBoxesOnScreen up to 10 registers slots 0..10, and anything higher registers 11..21,
		// so 11 slots each time.
		if(ModeQuiz.ms_iBoxesOnScreen <= 10)
		{
			for (int i = 0; i <= 10; i++)
			{
                                GfxManager.AddGraphic(GfxManager.GRAPHIC_CHARACTERS[ModeQuiz.ms_iBoxesOwners[ModeQuiz.ms_iBoxes[i]]]);
			}
		}
		else
		{
			for (int i = 11; i <= 21; i++)
			{
                GfxManager.AddGraphic(GfxManager.GRAPHIC_CHARACTERS[ModeQuiz.ms_iBoxesOwners[ModeQuiz.ms_iBoxes[i]]]);

			}
		}
	}
	else if(Main.ms_iState == Main.ST_AIASKSFORADVICE
           || Main.ms_iState == Main.ST_PLAYERASKSADVICE)
	{
        GfxManager.AddGraphic(GfxManager.GRAPHIC_CHARACTERS[ModeQuiz.ms_iBoxesOwners[ModeQuiz.ms_iBoxes[ModeQuiz.ms_iRandomPlayerToAsk]]]);
        GfxManager.AddGraphic(GfxManager.GRAPHIC_CHARACTERS[ms_iCurrentCHARAPlayer]);
                if(ModeQuiz.ms_iGrow >= 0)
                    GfxManager.AddGraphic(GfxManager.GRAPHIC_CHARACTERS[ModeQuiz.ms_iGrow]);
	}
        else
	{
		if (ms_iCurrentCHARAPlayer >= 0) {
		    GfxManager.AddGraphic(GfxManager.GRAPHIC_CHARACTERS[ModeQuiz.ms_iBoxesOwners[ModeQuiz.ms_iBoxes[ModeQuiz.ms_iRandomPlayerToAsk]]]);
		    GfxManager.AddGraphic(GfxManager.GRAPHIC_CHARACTERS[ms_iCurrentCHARAPlayer]);
                }

                if(ModeQuiz.ms_iGrow >= 0)
                    GfxManager.AddGraphic(GfxManager.GRAPHIC_CHARACTERS[ModeQuiz.ms_iGrow]);

	    // Neighbour choice stops at the ends: slot 0 registers 0 and 1, slot 21 registers 21 and
	    // 20, and a slot n in between registers n-1, n and n+1; for example, 5 gives 4, 5 and 6.
	    if(ModeQuiz.ms_iBoxesOnScreen == 0)
	    {
            GfxManager.AddGraphic(GfxManager.GRAPHIC_CHARACTERS[ModeQuiz.ms_iBoxesOwners[ModeQuiz.ms_iBoxes[ModeQuiz.ms_iBoxesOnScreen]]]);
            GfxManager.AddGraphic(GfxManager.GRAPHIC_CHARACTERS[ModeQuiz.ms_iBoxesOwners[ModeQuiz.ms_iBoxes[ModeQuiz.ms_iBoxesOnScreen + 1]]]);
	    }
	    else if(ModeQuiz.ms_iBoxesOnScreen == 21)
	    {
            GfxManager.AddGraphic(GfxManager.GRAPHIC_CHARACTERS[ModeQuiz.ms_iBoxesOwners[ModeQuiz.ms_iBoxes[ModeQuiz.ms_iBoxesOnScreen]]]);
            GfxManager.AddGraphic(GfxManager.GRAPHIC_CHARACTERS[ModeQuiz.ms_iBoxesOwners[ModeQuiz.ms_iBoxes[ModeQuiz.ms_iBoxesOnScreen - 1]]]);
	    }
    	else if((ModeQuiz.ms_iBoxesOnScreen > 0) && (ModeQuiz.ms_iBoxesOnScreen < 21))
    	{
		GfxManager.AddGraphic(GfxManager.GRAPHIC_CHARACTERS[ModeQuiz.ms_iBoxesOwners[ModeQuiz.ms_iBoxes[ModeQuiz.ms_iBoxesOnScreen]]]);
		GfxManager.AddGraphic(GfxManager.GRAPHIC_CHARACTERS[ModeQuiz.ms_iBoxesOwners[ModeQuiz.ms_iBoxes[ModeQuiz.ms_iBoxesOnScreen - 1]]]);
        GfxManager.AddGraphic(GfxManager.GRAPHIC_CHARACTERS[ModeQuiz.ms_iBoxesOwners[ModeQuiz.ms_iBoxes[ModeQuiz.ms_iBoxesOnScreen + 1]]]);
    	}
	}
        

}

/**
 * Registers the big intro set followed by the full contestant set.
 */
public static void LoadBigNoelContestantsGraphics()
{
	LoadBigNoelGraphics();
	LoadContestantsGraphics();
}

public static void LoadCommonGraphics()
{
	GfxManager.AddGraphic(9);
	GfxManager.AddGraphic(64);
}

public static void LoadChristmasGraphics()
{
	// Christmas Specifics
        GfxManager.AddGraphic(35);
        GfxManager.AddGraphic(37);
        GfxManager.AddGraphic(39);
        GfxManager.AddGraphic(43);
        GfxManager.AddGraphic(44);
        GfxManager.AddGraphic(38);
        GfxManager.AddGraphic(45);
        GfxManager.AddGraphic(47);
        GfxManager.AddGraphic(48);
}

public static void LoadEasterGraphics()
{
	// Easter Specifics
        GfxManager.AddGraphic(33);
        GfxManager.AddGraphic(34);
        GfxManager.AddGraphic(40);
        GfxManager.AddGraphic(44);
        GfxManager.AddGraphic(49);
}

public static void LoadHalloweenGraphics()
{
	// Halloween Specifics
        GfxManager.AddGraphic(23);
        GfxManager.AddGraphic(24);
        GfxManager.AddGraphic(42);
	GfxManager.AddGraphic(44);
	GfxManager.AddGraphic(46);
	GfxManager.AddGraphic(47);
        GfxManager.AddGraphic(48);
        GfxManager.AddGraphic(26);
        GfxManager.AddGraphic(29);
}

/**
 * Seasonal palettes for graphics 22, 28, 1, 21 and 30. Each pair keeps -1 first and picks palette
 * 0 to 4 for Christmas, 5 to 9 for Easter and 10 to 14 for Halloween.
 */
public static void SetChristmasPalettes()
{
    GfxManager.SetPalettes( 22, new byte[]{-1, 0} );
    GfxManager.SetPalettes( 28, new byte[]{-1, 1} );
    GfxManager.SetPalettes( 1, new byte[]{-1, 2} );
    GfxManager.SetPalettes( 21, new byte[]{-1, 3} );
    GfxManager.SetPalettes( 30, new byte[]{-1, 4} );
}

public static void SetEasterPalettes()
{
	GfxManager.SetPalettes( 22, new byte[]{-1, 5} );
	GfxManager.SetPalettes( 28, new byte[]{-1, 6} );
	GfxManager.SetPalettes( 1, new byte[]{-1, 7} );
        GfxManager.SetPalettes( 21, new byte[]{-1, 8} );
	GfxManager.SetPalettes( 30, new byte[]{-1, 9} );
}

public static void SetHalloweenPalettes()
{
    GfxManager.SetPalettes( 22, new byte[]{-1, 10} );
    GfxManager.SetPalettes( 28, new byte[]{-1, 11} );
    GfxManager.SetPalettes( 1, new byte[]{-1, 12} );
	GfxManager.SetPalettes( 21, new byte[]{-1, 13} );
	GfxManager.SetPalettes( 30, new byte[]{-1, 14} );
}

/**
 * Main menu tick. With the box closed (frame 0), Left and Right pick one of six options, skipping
 * unavailable ones, and Accept starts opening the box. With it fully open, options 1, 3 and 4 act
 * at once, while 0, 2 and 5 use Left/Right to change a value and Accept to apply it. Keys are
 * reset at the end of every tick.
 */
private static void Run_ST_MENU_MAIN()
{
	// Entering the main menu always sets the season back to 0, the plain game.
	Main.ms_iSeasonal = 0;

	if (SndManager.ms_vClipPlayer[0] == null
        && ms_bSoundOn)
        	SndManager.PlaySound((byte) 0, true);


	// On the first frame the settings cursor is fitted to the hardware: only vibration gives 1,
	// only sound gives 0, neither gives -1, and with both the previous value stays.
	if (Main.ms_iStateFrames == 0) {
        	ModeQuiz.ms_bInGameMenuActive = false;

    		if(!SndManager.checkSoundExists()&&Game.ms_bVibrationSupported)
    		{
    			ms_iMarkedOptionOpts = 1;
    		}
    		else if(SndManager.checkSoundExists()&&!Game.ms_bVibrationSupported)
    		{
    			ms_iMarkedOptionOpts = 0;
    		}
    		else if(!SndManager.checkSoundExists()&&!Game.ms_bVibrationSupported)
    		{
    			ms_iMarkedOptionOpts = -1;
    		}
	}

    	// The cursor values are rederived from the flags every tick: on gives 0, off gives 1.
    	ms_iMarkedOptionSnd = (ms_bSoundOn ? 0 : 1);
	ms_iMarkedOptionVib = (ms_bVibrationOn ? 0 : 1);

  	// With MENU_MAIN_BOX_FRAME_MAX at 2, only frame 1 is in motion: opening carries it to 2 on the
  	// next tick, and closing carries it to 0 and clears the closing flag.
  	if (ms_iMenuMainBoxFrame >= 1 && ms_iMenuMainBoxFrame < MENU_MAIN_BOX_FRAME_MAX) {
		if (!ms_bClosingMenuMainBox) {
			ms_iMenuMainBoxFrame++;
		} else {
			ms_iMenuMainBoxFrame--;
			if (ms_iMenuMainBoxFrame == 0)
				ms_bClosingMenuMainBox = false;
		}
	}

    	// Option 2 can be selected only when sound or vibration exists.
    	boolean optionsInMenu = false;
    	if (SndManager.checkSoundExists() || Game.ms_bVibrationSupported)
    		optionsInMenu = true;

	if (ms_iMenuMainBoxFrame == 0) {
		if(LeftPressed()) {
        		ms_iMarkedOptionMainMenu--;

        		// The skips run before the wrap test. Example with options hidden and GMGEASDK
        		// false: Left from 3 gives 2, then 1, then 0; Right from 0 gives 1, then 2, then
        		// 3.
        		if(ms_iMarkedOptionMainMenu == 2 && (!optionsInMenu))
        			ms_iMarkedOptionMainMenu--;

		        if(ms_iMarkedOptionMainMenu == 1 && !GMGEASDK)
				ms_iMarkedOptionMainMenu--;
    		}
		if(RightPressed()) {
        		ms_iMarkedOptionMainMenu++;

			if(ms_iMarkedOptionMainMenu == 1 && !GMGEASDK)
            			ms_iMarkedOptionMainMenu++;

			if(ms_iMarkedOptionMainMenu == 2 && (!optionsInMenu))
                		ms_iMarkedOptionMainMenu++;
        	}

    		// Wraps the six options: -1 becomes 5 and 6 becomes 0.
    		if(ms_iMarkedOptionMainMenu <= -1)
        		ms_iMarkedOptionMainMenu = 5;

    		if(ms_iMarkedOptionMainMenu >= 6)
        		ms_iMarkedOptionMainMenu = 0;
	} else if (ms_iMenuMainBoxFrame == MENU_MAIN_BOX_FRAME_MAX) {
		switch(ms_iMarkedOptionMainMenu) {
			case 1: {
                		ms_iMenuMainBoxFrame = 0;
				// mgInstance.reset() runs before the state change, and Run_ST_EAS_GMG then updates
				// it for as long as it stays active.
				mgInstance.reset();
                		Main.RequestStateChange(Main.ST_EAS_GMG);
				break;
			}

        		case 3: {
		            ms_iMenuMainBoxFrame = 0;
		            Main.RequestStateChange(Main.ST_MENU_HELP);
		            break;
		        }

			case 4: {
		            ms_iMenuMainBoxFrame = 0;
		            Main.RequestStateChange(Main.ST_MENU_ABOUT);
		            break;
		        }
        	}
	        if(LeftPressed()) {
        	    switch(ms_iMarkedOptionMainMenu) {
				case 0: {
		                ms_iMarkedOptionSelGame--;
						if(ms_iMarkedOptionSelGame < 0)
								ms_iMarkedOptionSelGame = Constants.S_Menu_SelectGame.length - 1;
		                break;
        		}
				// The settings cursor moves only when both sound and vibration exist; with just
				// one of them it stays fixed. The wrap uses the length of
				// Constants.S_Menu_Options.
				case 2: {
            				if(SndManager.checkSoundExists()&&Game.ms_bVibrationSupported) 
            					ms_iMarkedOptionOpts--;
            									
            				if(ms_iMarkedOptionOpts < 0)
		                    		ms_iMarkedOptionOpts = Constants.S_Menu_Options.length - 1;
								break;
				}
				// Left and Right both flip the exit confirmation.
				case 5: {
					ms_bSureExit = !ms_bSureExit;
					break;
				}
        		}
		}
		if(RightPressed()) {
			switch(ms_iMarkedOptionMainMenu) {
				case 0: {
					ms_iMarkedOptionSelGame++;
					if(ms_iMarkedOptionSelGame >= Constants.S_Menu_SelectGame.length)
						    ms_iMarkedOptionSelGame = 0;
					break;
				}

				case 2: {
        				if(SndManager.checkSoundExists()&&Game.ms_bVibrationSupported) 				
        					ms_iMarkedOptionOpts++;
                
    					if(ms_iMarkedOptionOpts >= Constants.S_Menu_Options.length)
            					ms_iMarkedOptionOpts = 0;						
    					break;
				}
				case 5: {
					ms_bSureExit = !ms_bSureExit;
					break;
				}
			}
		}
		// Back starts closing: frame 2 drops to 1 here, and the step block above takes it to 0 on
		// the next tick.
		if(BackPressed()) {
    			ms_bClosingMenuMainBox = true;
                    	ms_iMenuMainBoxFrame--;

    			if(ms_iMenuMainBoxFrame < 0) ms_iMenuMainBoxFrame = 0;
		}
		if(AcceptPressed()) {
			switch(ms_iMarkedOptionMainMenu) {
				case 0: {
        				ms_iMenuMainBoxFrame = 0;
						// QUICKPLAY goes to the season choice first; every other mode goes
						// straight to the profile choice.
						if(ms_iMarkedOptionSelGame == QUICKPLAY)
						{
							Main.RequestStateChange(Main.ST_MENU_SEASONAL);
							break;
						}
						Main.RequestStateChange(Main.ST_MENU_CHOOSEPROFILE);
                		    
					break;
				}
        		case 2: {
					if(ms_iMarkedOptionOpts == 0) {
						// Advances the sound cursor modulo the number of entries: 0 turns sound on
						// and starts track 0, and 1 turns it off and stops playback. With two
						// entries, 0 becomes 1 and 1 becomes 0.
						ms_iMarkedOptionSnd = (ms_iMarkedOptionSnd + 1) % Constants.S_Menu_Sound.length;
                        
						if(ms_iMarkedOptionSnd == 0) {
	    	            ms_bSoundOn = true;
	        	        SndManager.ms_bSound = ms_bSoundOn;
	            	    SndManager.PlaySound((byte) 0, true);
		            } else if(ms_iMarkedOptionSnd == 1) {
		                ms_bSoundOn = false;
		                SndManager.ms_bSound = ms_bSoundOn;
		                SndManager.StopSound();
	                }
				} else {
					// Vibration toggles the same way. Turning it on gives a 200 ms vibration, and
					// the new setting is saved to the record either way.
					ms_iMarkedOptionVib = (ms_iMarkedOptionVib + 1) % Constants.S_Menu_Vibration.length;
					switch(ms_iMarkedOptionVib) {
						case 0: {
							ms_bVibrationOn = true;
							Game.VibrationStart(200);
							break;
    					}
							
						case 1: {
							ms_bVibrationOn = false;
							break;
						}
					}
					MiscUtils.SaveVibrationOptionsToRecord();
				}
					break;
				}							

				case 5: {
					// Exit requires ms_bSureExit to have been set with Left or Right first;
					// otherwise Accept closes the box the same way Back does.
					if(ms_bSureExit) {
			    			SndManager.StopSound();
						    Main.ms_bFinishApp = true;
			    		} else {
						    ms_bClosingMenuMainBox = true;
                            ms_iMenuMainBoxFrame--;
                        }

				}
        		}
		}

    	}


	// Accept on a closed box moves it to frame 1, and the step block carries it to the open frame
	// on the next tick.
	if (AcceptPressed() && (ms_iMenuMainBoxFrame != MENU_MAIN_BOX_FRAME_MAX))
		ms_iMenuMainBoxFrame++;
		
		// Game.ResetKeys runs at the end of every main-menu tick, after all the key tests above.
		Game.ResetKeys();
}

    
/**
 * Draws the backdrop, then the box sprite for the current frame (38 closed with scroll arrows, 39
 * half open, 41 open with the option's value), then the option sprite from MenuOptions on top. The
 * back navigation icon (10) appears only while an option with a value panel is open.
 */
private static void Draw_ST_MENU_MAIN(Graphics g)
{
	int naviconBack = -1;
	DrawFactoryBackGround(g, false);

	if (ms_iMenuMainBoxFrame == 0) {
		GfxManager.Draw(38, MenuXPos, MenuYPos, 0, 0);
    		DrawMenuArrows(g);
	} else if (ms_iMenuMainBoxFrame == 1) {
		GfxManager.Draw(39, MenuXPos, MenuYPos, 0, 0);
	} else if (ms_iMenuMainBoxFrame == MENU_MAIN_BOX_FRAME_MAX) {
        GfxManager.Draw(41, MenuXPos, MenuYPos, 0, 0);

		// Submenu arrows are drawn only when vibration is supported, whichever option is open.
		if (Game.ms_bVibrationSupported) DrawSubMenuArrows(g);
	        SDKString[] strArray;
        	short[] indexAray;
                
		switch(ms_iMarkedOptionMainMenu) {
			case 0: {
				strArray = new SDKString[]{ GfxManager.getString(Constants.S_Menu_SelectGame[ms_iMarkedOptionSelGame]) };
				indexAray = new short[]{0};
				GfxManager.DrawFontInRectangle(g, indexAray, strArray, null,
					SubMenuXPos,	SubMenuYPos,
					SUBMENU_TEXT_WIDTH,
					1,
					0, GfxManager.FNT_HEIGHT[FONT_SMALL] - 18,
					3, 0, true);

				naviconBack = 10;
				break;
			}
            
			case 2: {
                        	strArray = new SDKString[]{ null };
				if(ms_iMarkedOptionOpts == 0) {
					strArray = new SDKString[]{ GfxManager.getString(Constants.S_Menu_Sound[ms_iMarkedOptionSnd]) };
				} else {
					strArray = new SDKString[]{ GfxManager.getString(Constants.S_Menu_Vibration[ms_iMarkedOptionVib]) };
				}
                        	indexAray = new short[]{0};
				GfxManager.DrawFontInRectangle(g, indexAray, strArray, null,
				SubMenuXPos,	SubMenuYPos,
                                SUBMENU_TEXT_WIDTH,
				1,
				0, GfxManager.FNT_HEIGHT[FONT_SMALL] - 18,
				3, 0, true);
				naviconBack = 10;
				break;
			}

			case 5: {
                        	strArray = new SDKString[]{ null };
				// ms_bSureExit picks between strings 668 and 669; the same two ids label the
				// paddles of the profile questions.
				if (ms_bSureExit) {
					strArray = new SDKString[]{ GfxManager.getString((short) 668) };
				} else {
					strArray = new SDKString[]{ GfxManager.getString((short) 669) };
				}
                        	indexAray = new short[]{0};
				GfxManager.DrawFontInRectangle(g, indexAray, strArray, null,
				SubMenuXPos,	SubMenuYPos,
                                SUBMENU_TEXT_WIDTH,
				1,
				0, GfxManager.FNT_HEIGHT[FONT_SMALL] - 18,
				3, 0, true);
				naviconBack = 10;
				break;
			}
		}
	}
        
        GfxManager.Draw(MenuOptions[ms_iMarkedOptionMainMenu], MenuXPos, MenuYPos, 0, 0);
	Main.DrawNavigationIcons( 12, naviconBack );
 
}


    
/**
 * Back returns to the in-game menu when help was opened from it, otherwise to the main menu. Right
 * and Left page through help with wrap, so Right on the last page shows the first.
 */
private static void Run_ST_MENU_HELP()
{
	if (BackPressed()) {
		ms_iHelpStage = 0;
		if (ModeQuiz.ms_bInGameMenuActive) Main.RequestStateChange(Main.ST_INGAME_MENU);
		else Main.RequestStateChange(Main.ST_MENU_MAIN);
	}

	if (SndManager.ms_vClipPlayer[0] == null
        && ms_bSoundOn)
        	SndManager.PlaySound((byte) 0, true);

        if (RightPressed()) {
        	if (ms_iHelpStage < Constants.S_Help_Paragraphs.length - 1) ms_iHelpStage++;
		else ms_iHelpStage = 0;
	}
	if (LeftPressed()) {
	        if (ms_iHelpStage > 0) ms_iHelpStage--;
		else ms_iHelpStage = Constants.S_Help_Paragraphs.length -1;
	}
}
    
    
/**
 * Same paging as help, but Back always returns to the main menu.
 */
private static void Run_ST_MENU_ABOUT()
{
	if (BackPressed()) {
		ms_iAboutStage = 0;

		Main.RequestStateChange(Main.ST_MENU_MAIN);
	}

	if (SndManager.ms_vClipPlayer[0] == null
        && ms_bSoundOn)
        	SndManager.PlaySound((byte) 0, true);

	if (RightPressed()) {
    		if (ms_iAboutStage < Constants.S_About_Paragraphs.length - 1) ms_iAboutStage++;
		else ms_iAboutStage = 0;
        }
	if (LeftPressed()) {
		if (ms_iAboutStage > 0) ms_iAboutStage--;
		else ms_iAboutStage = Constants.S_About_Paragraphs.length -1;
        }
}
    


/**
 * Contestant selection reached from the default-profile question. With no charm blinking it either
 * cycles contestants or, once one is accepted, runs name entry; otherwise it cycles the seven
 * charms, 0 to 6.
 */
private static void Run_ST_MENU_SELECTCHARA()
{
	if (SndManager.ms_vClipPlayer[0] == null
        && ms_bSoundOn)
        	SndManager.PlaySound((byte) 0, true);


	ms_iLetterScrollerTimer++;


	// Ease-out slide: each tick removes a third plus one, so 480 goes to 319, 212, 141, 93, 61,
	// 40, 26, 17, 11, 7, 4, 2, 1 and 0, then stops without going negative.
	if(ms_iPanelx > 0) 			ms_iPanelx 			-= ms_iPanelx/3 + 1;
	if(ms_iChooseIncX > 0) 		ms_iChooseIncX 		-= ms_iChooseIncX/3 + 1;
	if(ms_iChooseCharmIncX > 0) ms_iChooseCharmIncX -= ms_iChooseCharmIncX/3 + 1;

        if((ms_iChooseCHARABlinkingFrames <= 0)) {
        	if(ms_bChoosingCHARA) {
            		// Choosing the character
			if(RightPressed()) {
				// Right and Left are both tested, so pressing both in one tick moves forward then
				// back; the wrap keeps the index within 0..21.
				ms_iCurrentCHARAPlayer++;
				ms_iChooseIncX = 480;
				ms_bRightMoveChar = true;
				if(ms_iCurrentCHARAPlayer > 21) ms_iCurrentCHARAPlayer = 0;
			}

			if(LeftPressed()) {
				ms_iCurrentCHARAPlayer--;
				ms_iChooseIncX = 480;
				ms_bRightMoveChar = false;
				if(ms_iCurrentCHARAPlayer < 0) ms_iCurrentCHARAPlayer = (byte)(21);
			} else {
				if(AcceptPressed()) {
					ms_bChoosingCHARA = false;
					// Accept fixes the contestant and seeds the name with string 651. With
					// ms_bChoosingCHARA false, later ticks go to Run_CreatingName.
					ms_sPlayerName = GfxManager.getString((short) 651).toString();
  				} else {
					if(BackPressed()) Main.RequestStateChange(Main.ST_MENU_MAIN);
				}
			}
        	} else {

            	Run_CreatingName();
        	}
    	} else {
        	// Choosing the Lucky Charm
			if(RightPressed()) {
				ms_iCurrentCHARM++;
				ms_iChooseCharmIncX = 480;
				ms_bRightMoveChar = true;
				if(ms_iCurrentCHARM > 6) ms_iCurrentCHARM = 0;
			}

        	if(LeftPressed()) {
				ms_iCurrentCHARM--;
				ms_iChooseCharmIncX = 480;
				ms_bRightMoveChar = false;
				if(ms_iCurrentCHARM < 0) ms_iCurrentCHARM = (byte)6;
			} else {
				if(AcceptPressed()) {
	    				ms_bChoosingCHARA = false;
					// Accepting a charm starts the quiz straight away.
					ModeQuiz.InitQuiz();
        		} else {
					// Back from the charm returns to contestant selection with contestant 0 and
					// charm 5, the same defaults StartSelectedGame uses.
					if(BackPressed()) {
						// Re-initializing CHARA select
			    			Main.ResetFade();
			    			ms_iCurrentCHARAPlayer = 0;
			    			ms_iCurrentCHARM = 5;
						ms_bChoosingCHARA = true;
						ms_bChoosingCHARM = false;
						ms_iChooseCHARABlinkingFrames = 0;
						ms_iChooseIncY = 0;
					}
				}
			}
		}
}
    


/**
 * Logos 0 to 2 are drawn centred at (240,160) on white; logo 3 sets a 480x380 clip and draws
 * sprite 250 from the top-left corner. The white fill is 360 + 20 = 380 pixels tall.
 */
private static void Draw_ST_INIT_SPLASH( Graphics _g )
{
	int transSize = 20;
	switch (ms_iCurrentLogo) {
		case 0:
			_g.setColor(0xffffff);
                	_g.fillRect(0, 0, 480, 360 + transSize);
			GfxManager.Draw(247, 480 >> 1, 320 >> 1, 0, 0);
		break;
		case 1:
                	_g.setColor(0xffffff);
                	_g.fillRect(0, 0, 480, 360 + transSize);
			GfxManager.Draw(248, 480 >> 1, 320 >> 1, 0, 0);
		break;
		case 2:
                	_g.setColor(0xffffff);
                	_g.fillRect(0, 0, 480, 360 + transSize);
			GfxManager.Draw(249, 480 >> 1, 320 >> 1, 0, 0);
		break;
        	case 3:
        	    _g.setClip(0, 0, 480, 380);
        	    _g.setColor(0xffffff);
                	_g.fillRect(0, 0, 480, 360 + transSize);
			GfxManager.Draw(250, 0, 0, 0, 0);
        	break;
	}
}

    
    /**
     * Draws sprite 253 centred at (240,160) and, while ms_bMainMenuBoxLeaving is set, the bottom
     * animation.
     */
    static void DrawFactoryBackGround( Graphics g, boolean drawBox )
    {
        GfxManager.Draw(253, 480 >> 1, 320 >> 1, 0, 0);

        if (ms_bMainMenuBoxLeaving)
        	DrawMainMenuBottomAnimation();
    }


/**
 * First-run sound question. Up or Down flips the cursor between on (0) and off (1); Accept applies
 * the choice, goes to the main menu and resets the cursor to 0 for the next time.
 */
private static void Run_ST_INIT_SOUNDMENU()
{
	if( UpPressed() || DownPressed() )
	{
		if(ms_iMarkedOptionInitSnd == 0) ms_iMarkedOptionInitSnd = 1;
		else if(ms_iMarkedOptionInitSnd == 1) ms_iMarkedOptionInitSnd = 0;
    	}

	if( AcceptPressed() )
	{
		if(ms_iMarkedOptionInitSnd == 0)
		{
			ms_bSoundOn = true;
			SndManager.ms_bSound = ms_bSoundOn;
			SndManager.PlaySound((byte) 0, true);
			Main.RequestStateChange(Main.ST_MENU_MAIN);
		}
		else if(ms_iMarkedOptionInitSnd == 1)
		{
			ms_bSoundOn = false;
			Main.RequestStateChange(Main.ST_MENU_MAIN);
		}

		ms_iMarkedOptionInitSnd = 0;
		SndManager.ms_bSound = ms_bSoundOn;
	}	
}

/**
 * Both paddles slide in together at x = 480 - min(long length, ticks * 10), on rows 1 and 2 (y 108
 * and 156). The arrow sits at the cursor's row plus half of column 4 of sprite row 52.
 */
private static void Draw_ST_INIT_SOUNDMENU( Graphics _g )
{
	DrawFactoryBackGround( _g, false );
	
    	ModeQuiz.DrawPaddle(_g, 52, 0,
		GfxManager.getString(Constants.S_Menu_Sound[0]), 480 -
                		Math.min( PADDLE_SIZE_LONG_LENGTH, Main.ms_iStateTicks
			*10),
	60 + PADDLE_OFFSET_Y,0,0);
System.out.println("Length--->"+PADDLE_SIZE_LONG_LENGTH +":--:"+Main.ms_iStateTicks
			*10);
	ModeQuiz.DrawPaddle(_g, 52, 0,
		GfxManager.getString(Constants.S_Menu_Sound[1]), 480 -
                		Math.min( PADDLE_SIZE_LONG_LENGTH, Main.ms_iStateTicks
			*10),
	60 + PADDLE_OFFSET_Y * 2,0,0);
        DrawPaddleArrow(_g,  480 -
                		Math.min(PADDLE_SIZE_LONG_LENGTH, Main.ms_iStateTicks
			*10), 60 + PADDLE_OFFSET_Y * (ms_iMarkedOptionInitSnd + 1) + (GfxManager.SPRITE_DATA[52][4] >> 1));
	Main.DrawNavigationIcons( 9, -1 );
}


private static void Draw_ST_MENU_ABOUT( Graphics _g )
{
    _g.setColor(0x050505);
    _g.fillRect(0, 0, 480, 320);

	DrawHelpAboutBkGrnd(_g);

	SDKString sTitle = GfxManager.getString(Constants.S_About_Titles[ms_iAboutStage]);
	SDKString sTemp = GfxManager.getString(Constants.S_About_Paragraphs[ms_iAboutStage]);
	
	// The version is taken from the application properties
	SDKString sVer = new SDKString( DealOrNoDeal.ms_vDOND.getAppProperty( "MIDlet-Version" ) );
	// replace receives a one-element array holding the version text and fills the page's
	// substitution slot with it.
	sTemp = sTemp.replace( new SDKString[]{ sVer });

	GfxManager.DrawFont(_g, FONT_SMALL, sTitle, 240, 20, 1, 33, -1);

	SDKString[] strArray = new SDKString[]{sTemp};
	short[] indexAray = new short[]{0};
	GfxManager.DrawFontInRectangle(_g, indexAray, strArray, null, 240, 160, 200, 0, 0, GfxManager.FNT_HEIGHT[FONT_SMALL] - 18, 3, 0, true);

    	// Page Number
    	SDKString sPage = new SDKString(GfxManager.getString((short) 623).length() + String.valueOf(ms_iAboutStage + 1).length() + GfxManager.getString((short) 624).length() + String.valueOf(Constants.S_About_Paragraphs.length).length(),
    	GfxManager.getString(652).getEncoding());
	// The page label is string 623, the page number, string 624, then the page count; on the
	// second of five pages that is 623 + "2" + 624 + "5". The buffer is sized to the sum of the
	// four lengths and takes the encoding of string 652.
	sPage.append(GfxManager.getString((short) 623)).append(String.valueOf(ms_iAboutStage + 1))
		.append(GfxManager.getString((short) 624)).append(String.valueOf(Constants.S_About_Paragraphs.length));
    	GfxManager.DrawFont(_g, FONT_SMALL, sPage, 240, 302, 1, 33, -1);
DrawHelpArrows(_g);
	Main.DrawNavigationIcons( -1, 10 );
}


private static void Draw_ST_MENU_HELP( Graphics _g )
{
    _g.setColor(0x050505);
    _g.fillRect(0, 0, 480, 320);

	DrawHelpAboutBkGrnd(_g);

	// A title id of 1111 is drawn as the fixed text "Other Information" instead of being looked
	// up.
	SDKString sTitle = Constants.S_Help_Titles[ms_iHelpStage] == 1111 ? new SDKString("Other Information")
		: GfxManager.getString(Constants.S_Help_Titles[ms_iHelpStage]);
	SDKString sTemp = GfxManager.getString(Constants.S_Help_Paragraphs[ms_iHelpStage]);

	GfxManager.DrawFont(_g, FONT_SMALL, sTitle, 240, 20, 1, 33, -1);

	SDKString[] strArray = new SDKString[]{sTemp};
	short[] indexAray = new short[]{0};
	// Help text is laid out from x 145 with alignment value 2, while About uses x 240 with 3.
	GfxManager.DrawFontInRectangle(_g, indexAray, strArray, null, 145, 160, 200, 0, 0, GfxManager.FNT_HEIGHT[FONT_SMALL] - 18, 2, 0, true);

    	// Page Number
    	SDKString sPage = new SDKString(GfxManager.getString((short) 623).length() + String.valueOf(ms_iHelpStage + 1).length() + GfxManager.getString((short) 624).length() + String.valueOf(Constants.S_Help_Paragraphs.length).length(),
    	GfxManager.getString(652).getEncoding());
	sPage.append(GfxManager.getString((short) 623)).append(String.valueOf(ms_iHelpStage + 1))
		.append(GfxManager.getString((short) 624)).append(String.valueOf(Constants.S_Help_Paragraphs.length));
    	GfxManager.DrawFont(_g, FONT_SMALL, sPage, 240, 302, 1, 33, -1);
DrawHelpArrows(_g);
	Main.DrawNavigationIcons( -1, 10 );
}


/**
 * Screen for ST_MENU_SELECTCHARA. It shows a white-bordered blue title bar, blinking side arrows
 * while choosing, and the location and job rows at y 110, 125, 155 and 170 (80 + 15 times 2, 3, 5
 * and 6). Once neither selection flag is set, it draws the name-entry overlay.
 */
private static void Draw_ST_MENU_SELECTCHARA(Graphics g)
{
    int xImage = 32;
    int yImage = 63;
    int xForLeftColum = 215;
    int xForRightColum = 173;
    int yForRightColum = 80;
    int offForRightColum = 15;
    
    DrawProfileBack();
     
    int middleColour = 0x013a7e;
	int borderColour = 0xffffff;
    int luckyCharmBoxColour = 0x013a7e;

	g.setColor(borderColour);
	g.fillRect(14,7,452,27);
	
	g.setColor(middleColour);
	g.fillRect(15,8,450,25);

    GfxManager.DrawFont(g, FONT_MEDIUM, GfxManager.getString((short) 638), 240 + ms_iPanelx, 20, 0, 3, -1);

	if (ms_bChoosingCHARA)
	{
		// ticks % 8 > 2 holds for 3 through 7, so the white outlines show on five ticks out of
		// eight, which makes the arrows blink.
		if (Main.ms_iStateTicks % 8 > 2) {
			g.setColor(0xffffff);
			g.fillTriangle(4, 80, 31, 68, 31, 92);
			g.fillTriangle(476, 80, 449, 68, 449, 92);
		}
		g.setColor(middleColour);
		g.fillTriangle(5, 80, 30, 70, 30, 90);
		g.fillTriangle(475, 80, 450, 70, 450, 90);
	}
        
    	if(ms_iChooseCHARABlinkingFrames > 0)
    	{
		 g.setColor(0xffffff);
		if (Main.ms_iStateTicks % 8 > 2) {
			g.fillTriangle(4, 270, 31, 258, 31, 282);
			g.fillTriangle(476, 270, 449, 258, 449, 282);
		}
		g.setColor(middleColour);
		g.fillTriangle(5, 270, 30, 260, 30, 280);
		g.fillTriangle(475, 270, 450, 260, 450, 280);
	}
	if (ms_bChoosingCHARA || ms_bChoosingCHARM)
	{
		Main.DrawNavigationIcons( 9, 10 );
	}

        if(Main.ms_iSeasonal == 0)
        {
        String upperName;
        // During charm choice the typed name replaces the contestant's own name.
        if (ms_bChoosingCHARM)
        	upperName = ms_sPlayerName.toUpperCase();
        else
        	upperName = GfxManager.getString(Constants.S_Contestants_Names[CHARS_TEXTID[ms_iCurrentCHARAPlayer][0]]).toString().toUpperCase();
        GfxManager.DrawFont(g, FONT_MEDIUM, new SDKString(upperName), 240, 248, -1, 3, -1);
        }

		GfxManager.DrawFont(g, FONT_SMALL, GfxManager.getString((short) 641), xForLeftColum, yForRightColum + offForRightColum *2, -1, 6, -1);
        GfxManager.DrawFont(g, FONT_SMALL, GfxManager.getString(Constants.S_Contestants_Locations[CHARS_TEXTID[ms_iCurrentCHARAPlayer][0]]), xForLeftColum, yForRightColum + offForRightColum *3, -1, 6, -1);
        GfxManager.DrawFont(g, FONT_SMALL, GfxManager.getString((short) 642), xForLeftColum, yForRightColum + offForRightColum *5, -1, 6, -1);
        GfxManager.DrawFont(g, FONT_SMALL, GfxManager.getString(Constants.S_Contestants_Jobs[CHARS_TEXTID[ms_iCurrentCHARAPlayer][0]]), xForLeftColum, yForRightColum + offForRightColum *6, -1, 6, -1);

	// With both selection flags clear, name entry is running, so the screen is dimmed and the
	// entry panels are drawn over it.
	if (!ms_bChoosingCHARA && !ms_bChoosingCHARM)
	{
		GfxManager.DrawShadedRect(g, 0, 0, 480, 320, 0, 100);

		SDKString sTemp2 = GfxManager.getString((short) 671);

		ModeQuiz.DrawTextPanel( g, 0, 0, 0, 3 );

		SDKString[] strArray = new SDKString[]{sTemp2};
		short[] indexAray = new short[]{0};
		GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[FONT_SMALL] - 18, Graphics.TOP, 0, true);

		ModeQuiz.ms_iIncX = 0;
		ModeQuiz.DrawTextPanel( g, 120, 0, 0, 3 );

		GfxManager.DrawFont(g, FONT_MEDIUM, GfxManager.getString((short) 625), 240, 148, 0, 3, -1);

		if( ms_sPlayerName!=null )
			GfxManager.DrawFont(g, FONT_MEDIUM, new SDKString( ms_sPlayerName + ms_zNameChar[ms_iNameSelectedChar]), 240, 167, 0, 3, -1);

		if(ms_iChooseCHARABlinkingFrames < 20)
		{
			// The underscore goes at the right end of the centred text: half the width of the name
			// plus the pending letter, moved 3 pixels left.
			ms_iCharNamePos = GfxManager.FontStringWidth(FONT_MEDIUM, ms_sPlayerName + ms_zNameChar[ms_iNameSelectedChar], 0)/2;
			ms_iCharNamePos -= 3;
			GfxManager.DrawFont(g, FONT_MEDIUM, new SDKString("_"), 240 + ms_iCharNamePos, 167, 0, 3, -1);
			GfxManager.DrawFont(g, FONT_MEDIUM, GfxManager.getString((short) 630), 0, 310, 0, 2, -1);
		}
	}
Main.DrawNavigationIcons( -1, 10 );
}


/**
 * Offers to reuse the saved player. The saved name is read once; if it equals string 621, the name
 * this class saves for a fresh profile, the question is skipped and the intro starts.
 */
private static void Run_ST_MENU_USEOLDDATA()
{
	if (SndManager.ms_vClipPlayer[0] == null
        && ms_bSoundOn)
        	SndManager.PlaySound((byte) 0, true);

	if (BackPressed())
		Main.RequestStateChange(Main.ST_MENU_MAIN);

	ms_bDrawOldData = true;

	if (!triedToLoadName) {
		OldName = MiscUtils.GetPlayerNameFromRecord();
		triedToLoadName = true;
		if (OldName.compareTo(GfxManager.getString((short) 621).toString()) == 0) {
			ms_bDrawOldData = false;
			Main.RequestStateChange(Main.ST_MENU_PREINTRO);
		}
	}

	if (LeftPressed())
		UseOldData = !UseOldData;
	if (RightPressed())
		UseOldData = !UseOldData;

	// Yes reuses the name and starts the quiz, and no goes to the intro; ms_bDrawOldData is
	// cleared first so the question is not drawn again.
	if (AcceptPressed()) {
		if (UseOldData) {
			ms_sPlayerName = OldName;
			ms_bDrawOldData = false;
			ModeQuiz.InitQuiz();
		} else {
			ms_bDrawOldData = false;
			Main.RequestStateChange(Main.ST_MENU_PREINTRO);
		}
	}
}

/**
 * The highlighted button gets sprite 158 with a white blink box behind it, and the other gets 157.
 * UseOldData true highlights the left button at x 120, labelled with string 668; its box spans x
 * 120 - 60 - 1 = 59 to 59 + 122.
 */
private static void Draw_ST_MENU_USEOLDDATA(Graphics g)
{
	if (!ms_bDrawOldData) return;

	DrawFactoryBackGround(g, false);

	SDKString sTemp2 = GfxManager.getString((short) 670);
	sTemp2 = ModeQuiz.AugmentSDKString(sTemp2);

	ModeQuiz.DrawTextPanel( g, 0, 0, 0, 2 );

	SDKString[] strArray = new SDKString[]{sTemp2};
	short[] indexAray = new short[]{0};
	GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 145, 15, 140, 0, 0, GfxManager.FNT_HEIGHT[FONT_SMALL] - 18, Graphics.TOP, 0, true);

	DrawNoelIcon(330, 86);

	int halfW = 60;
	g.setColor(0xffffff);
	if (UseOldData)
		GfxManager.Draw(157, 360, 220, 0, 0);
	if (!UseOldData)
		GfxManager.Draw(157, 120, 220, 0, 0);

	g.setColor(0xffffff);
	if (!UseOldData) {
		if (Main.ms_iStateTicks % 8 > 2)
			g.fillRect(360 - halfW - 1, 203, 122, 34);
		GfxManager.Draw(158, 360, 220, 0, 0);
	}
	if (UseOldData) {
		if (Main.ms_iStateTicks % 8 > 2)
			g.fillRect(120 - halfW - 1, 203, 122, 34);
		GfxManager.Draw(158, 120, 220, 0, 0);
	}

	GfxManager.DrawFont(g, FONT_MEDIUM, GfxManager.getString((short) 668), 120, 220, 0, 3, -1);
	GfxManager.DrawFont(g, FONT_MEDIUM, GfxManager.getString((short) 669), 360, 220, 0, 3, -1);

	Main.DrawNavigationIcons( 9, 10 );
}

/**
 * Starts the mode in ms_iMarkedOptionSelGame. Only DEALORNODEAL resets the contestant state and
 * plays the intro; the three quiz variants start at once, WWYDN also setting ms_bWWYDN, and
 * PLAYERHISTORY opens the history screen.
 */
static void StartSelectedGame()
{
	// Cleared first so that only the WWYDN case leaves it set.
	ms_bWWYDN = false;
	switch (ms_iMarkedOptionSelGame) {
		case DEALORNODEAL:
			ModeQuiz.ClearEverything();
			ms_iCurrentCHARAPlayer = 0;
			ms_iCurrentCHARM = 5;
			ms_bChoosingCHARA = true;
			ms_bChoosingCHARM = false;
			ms_iChooseCHARABlinkingFrames = 0;
			ms_iChooseIncY = 0;
			Main.RequestStateChange(Main.ST_MENU_PREINTRO);
			break;

		case QUICKPLAY:
			ModeQuiz.InitQuiz();
			break;

		case BETHEBANKER:
			ModeQuiz.InitQuiz();
			break;

		case WWYDN:
			ms_bWWYDN = true;
			ModeQuiz.InitQuiz();
			break;

		case PLAYERHISTORY:
			Main.RequestStateChange(Main.ST_HISTORY);
			break;
	}
}

/**
 * Profile slot list. The four names are read once per visit by pointing ms_iselectedProfile at
 * each slot in turn, since the record accessors follow it, and the cursor then returns to slot 0.
 * Up and Down wrap over the slots, Accept loads or creates the profile and starts the selected
 * game, and key 7 opens the delete question for a slot that is not empty.
 */
private static void Run_ST_MENU_CHOOSEPROFILE()
{
	if (SndManager.ms_vClipPlayer[0] == null
        && ms_bSoundOn)
        	SndManager.PlaySound((byte) 0, true);

	if (!ms_bLoadedProfiles) {
		// The record accessors read the profile selected by ms_iselectedProfile
		for (byte n = 0; n < MAX_PROFILES; n++) {
			ms_iselectedProfile = n;
			ms_sProfileNames[n] = MiscUtils.GetPlayerNameFromRecord();
		}
		ms_iselectedProfile = 0;
		ms_bLoadedProfiles = true;
	}

	ms_bDrawChooseProfile = true;

	if (DownPressed()) {
		ms_iselectedProfile++;
		if (ms_iselectedProfile >= MAX_PROFILES) ms_iselectedProfile = 0;
	} else if (UpPressed()) {
		ms_iselectedProfile--;
		if (ms_iselectedProfile < 0) ms_iselectedProfile = MAX_PROFILES - 1;
	} else if (AcceptPressed()) {
		ms_bDrawChooseProfile = false;
		// Clearing ms_bLoadedProfiles makes the next visit reread all four names.
		ms_bLoadedProfiles = false;
		// A slot whose name is not string 651 holds a saved profile and is loaded. Otherwise a
		// fresh profile is written with name 621, the history zeroed except its final entry,
		// history[11] = 51 and bank confidence 50.
		if (ms_sProfileNames[ms_iselectedProfile].compareTo(GfxManager.getString((short) 651).toString()) != 0
			&& ms_sProfileNames[ms_iselectedProfile] != null) {
			ms_sPlayerName = ms_sProfileNames[ms_iselectedProfile];
			MiscUtils.GetPlayerNameFromRecord();
			MiscUtils.LoadSavedData();
		} else {
			ms_sPlayerName = GfxManager.getString((short) 621).toString();
			MiscUtils.SavePlayerNameToRecord(ms_sPlayerName);
			for (int j = 0; j < ModeQuiz.ms_iHistory.length - 1; j++)
				ModeQuiz.ms_iHistory[j] = 0;
			ModeQuiz.ms_iHistory[11] = 51;
			ModeQuiz.ms_iBankconfidence = 50;
			MiscUtils.SaveSavedData();
		}
		StartSelectedGame();
	} else if (BackPressed()) {
		Main.RequestStateChange(Main.ST_MENU_MAIN);
	} else if (Game.GameKeyPressed((byte) 7, true)
		&& ms_sProfileNames[ms_iselectedProfile].compareTo(GfxManager.getString((short) 651).toString()) != 0) {
		Main.RequestStateChange(Main.ST_MENU_DELETEPROFILE);
	}
}

/**
 * Season choice for quick play: 0 plain, 1 Christmas, 2 Easter, 3 Halloween, going by the enable
 * flags tested. Down steps forward and skips disabled seasons; from 0 with Christmas off it lands
 * on 2, and from 2 with Halloween off it wraps to 0. Up steps back the same way, with 0 wrapping
 * to 3.
 */
private static void Run_ST_MENU_SEASONAL()
{
	if (SndManager.ms_vClipPlayer[0] == null
        && ms_bSoundOn)
        	SndManager.PlaySound((byte) 0, true);

	// Disabled seasons are skipped
	if (DownPressed()) {
		Main.ms_iSeasonal = (Main.ms_iSeasonal + 1) % 4;
		if (Main.ms_iSeasonal == 1 && !Main.ms_bChristmasEnabled) Main.ms_iSeasonal++;
		if (Main.ms_iSeasonal == 2 && !Main.ms_bEasterEnabled) Main.ms_iSeasonal++;
		if (Main.ms_iSeasonal == 3 && !Main.ms_bHalloweenEnabled) Main.ms_iSeasonal = 0;
	} else if (UpPressed()) {
		Main.ms_iSeasonal--;
		if (Main.ms_iSeasonal < 0) Main.ms_iSeasonal = 3;
		if (Main.ms_iSeasonal == 3 && !Main.ms_bHalloweenEnabled) Main.ms_iSeasonal--;
		if (Main.ms_iSeasonal == 2 && !Main.ms_bEasterEnabled) Main.ms_iSeasonal--;
		if (Main.ms_iSeasonal == 1 && !Main.ms_bChristmasEnabled) Main.ms_iSeasonal--;
	} else if (AcceptPressed()) {
		Main.RequestStateChange(Main.ST_MENU_CHOOSEPROFILE);
	} else if (BackPressed()) {
		Main.RequestStateChange(Main.ST_MENU_MAIN);
	}
}

/**
 * Lists the four slots as paddles; a slot holding string 651 shows string 664 + n instead, so slot
 * 2 shows 666.
 */
private static void Draw_ST_MENU_CHOOSEPROFILE(Graphics g)
{
	if (!ms_bDrawChooseProfile) return;

	int middleColour = 0x013a7e;
	int borderColour = 0xffffff;

	DrawFactoryBackGround(g, false);

	SDKString sTemp2;
	// Prompt string 41 is used for DEALORNODEAL and 43 for the other modes.
	if (ms_iMarkedOptionSelGame == DEALORNODEAL)
		sTemp2 = GfxManager.getString((short) 41);
	else
		sTemp2 = GfxManager.getString((short) 43);

	ModeQuiz.DrawTextPanel( g, 0, 0, 0, 2 );

	SDKString[] strArray = new SDKString[]{sTemp2};
	short[] indexAray = new short[]{0};
	GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 145, 15, 140, 0, 0, GfxManager.FNT_HEIGHT[FONT_SMALL] - 18, Graphics.TOP, 0, true);

	DrawNoelIcon(330, 86);

	for (int n = 0; n < MAX_PROFILES; n++) {
		SDKString profileName;
		if (ms_sProfileNames[n].compareTo(GfxManager.getString((short) 651).toString()) != 0)
			profileName = new SDKString(ms_sProfileNames[n]);
		else
			profileName = GfxManager.getString(664 + n);

		ModeQuiz.DrawPaddle(g, 52, 0, profileName, 480 - Math.min(PADDLE_SIZE_LONG_LENGTH, Main.ms_iStateTicks * 10), 60 + PADDLE_OFFSET_Y * (n + 1), 0, 0);
	}
	DrawPaddleArrow(g, 480 - Math.min(PADDLE_SIZE_LONG_LENGTH, Main.ms_iStateTicks * 10),
		60 + PADDLE_OFFSET_Y * (ms_iselectedProfile + 1) + (GfxManager.SPRITE_DATA[52][4] >> 1));

	Main.DrawNavigationIcons( 12, 10 );
}

/**
 * Paddles are drawn only for enabled seasons, so the list closes up. The arrow row is the season
 * number plus one, minus one for each disabled season before it: Easter (2) with Christmas off
 * sits on row 2, at y = 60 + 48 * 2 = 156.
 */
private static void Draw_ST_MENU_SEASONAL(Graphics g)
{
	int paddleOffsetYFactor = 1;

	DrawFactoryBackGround(g, false);

	SDKString sTemp2 = GfxManager.getString((short) 42);

	ModeQuiz.DrawTextPanel( g, 0, 0, 0, 2 );

	SDKString[] strArray = new SDKString[]{sTemp2};
	short[] indexAray = new short[]{0};
	GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 145, 15, 140, 0, 0, GfxManager.FNT_HEIGHT[FONT_SMALL] - 18, Graphics.TOP, 0, true);

	DrawNoelIcon(330, 86);

	ModeQuiz.DrawPaddle(g, 52, 3, GfxManager.getString(Constants.S_Menu_SelectQuickPlay[0]),
		480 - Math.min(PADDLE_SIZE_EXTRALONG_LENGTH, Main.ms_iStateTicks * 10), 60 + PADDLE_OFFSET_Y * paddleOffsetYFactor, 0, 0);
	paddleOffsetYFactor++;

	if (Main.ms_bChristmasEnabled) {
		ModeQuiz.DrawPaddle(g, 52, 3, GfxManager.getString(Constants.S_Menu_SelectQuickPlay[1]),
			480 - Math.min(PADDLE_SIZE_EXTRALONG_LENGTH, Main.ms_iStateTicks * 10), 60 + PADDLE_OFFSET_Y * paddleOffsetYFactor, 0, 0);
		paddleOffsetYFactor++;
	}
	if (Main.ms_bEasterEnabled) {
		ModeQuiz.DrawPaddle(g, 52, 3, GfxManager.getString(Constants.S_Menu_SelectQuickPlay[2]),
			480 - Math.min(PADDLE_SIZE_EXTRALONG_LENGTH, Main.ms_iStateTicks * 10), 60 + PADDLE_OFFSET_Y * paddleOffsetYFactor, 0, 0);
		paddleOffsetYFactor++;
	}
	if (Main.ms_bHalloweenEnabled) {
		ModeQuiz.DrawPaddle(g, 52, 3, GfxManager.getString(Constants.S_Menu_SelectQuickPlay[3]),
			480 - Math.min(PADDLE_SIZE_EXTRALONG_LENGTH, Main.ms_iStateTicks * 10), 60 + PADDLE_OFFSET_Y * paddleOffsetYFactor, 0, 0);
		paddleOffsetYFactor++;
	}

	// Disabled seasons have no paddle, so the arrow moves up accordingly
	int ms_iSeasonalFactor = 0;
	if (Main.ms_iSeasonal == 2) {
		if (!Main.ms_bChristmasEnabled) ms_iSeasonalFactor--;
	} else if (Main.ms_iSeasonal == 3) {
		if (!Main.ms_bChristmasEnabled) ms_iSeasonalFactor--;
		if (!Main.ms_bEasterEnabled) ms_iSeasonalFactor--;
	}
	DrawPaddleArrow(g, 480 - Math.min(PADDLE_SIZE_EXTRALONG_LENGTH, Main.ms_iStateTicks * 10),
		60 + PADDLE_OFFSET_Y * (Main.ms_iSeasonal + 1 + ms_iSeasonalFactor) + (GfxManager.SPRITE_DATA[52][4] >> 1));

	Main.DrawNavigationIcons( 12, 10 );
}

/**
 * Delete question. Accept with option 0 overwrites the slot's name, from-text and job with string
 * 651, zeroes the character and lucky number, clears the whole history, sets history[11] = 51 and
 * confidence 50, and saves. Either answer, and Back, return to the slot list.
 */
private static void Run_ST_MENU_DELETEPROFILE()
{
	if (SndManager.ms_vClipPlayer[0] == null
        && ms_bSoundOn)
        	SndManager.PlaySound((byte) 0, true);

	if (AcceptPressed()) {
		if (deleteProfileSelectedOption == 0) {
			MiscUtils.SavePlayerNameToRecord(GfxManager.getString((short) 651).toString());
			MiscUtils.SavePlayerStringToRecord("DOND2FR", GfxManager.getString((short) 651).toString());
			MiscUtils.SavePlayerStringToRecord("DOND2JB", GfxManager.getString((short) 651).toString());
			MiscUtils.SavePlayerIntToRecord("DOND2CHAR", (byte)0);
			MiscUtils.SavePlayerIntToRecord("DOND2LN", (byte)0);
			for (int j = 0; j < ModeQuiz.ms_iHistory.length; j++)
				ModeQuiz.ms_iHistory[j] = 0;
			ModeQuiz.ms_iHistory[11] = 51;
			ModeQuiz.ms_iBankconfidence = 50;
			MiscUtils.SaveSavedData();
			// Forces the slot list to reread the names so the cleared slot shows as empty; the
			// cursor returns to cancel.
			ms_bLoadedProfiles = false;
			deleteProfileSelectedOption = 1;
		}
		Main.RequestStateChange(Main.ST_MENU_CHOOSEPROFILE);
	}
	if (BackPressed())
		Main.RequestStateChange(Main.ST_MENU_CHOOSEPROFILE);

	if (LeftPressed() || RightPressed()) {
		if (deleteProfileSelectedOption == 0) deleteProfileSelectedOption = 1;
		else if (deleteProfileSelectedOption == 1) deleteProfileSelectedOption = 0;
	}
}

/**
 * Same two-button layout as the reuse question; option 0 highlights the left button, labelled with
 * string 647.
 */
private static void Draw_ST_MENU_DELETEPROFILE(Graphics g)
{
	DrawFactoryBackGround(g, false);

	SDKString sTemp2 = GfxManager.getString((short) 646);

	ModeQuiz.DrawTextPanel( g, 0, 0, 0, 2 );

	SDKString[] strArray = new SDKString[]{sTemp2};
	short[] indexAray = new short[]{0};
	GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 145, 15, 140, 0, 0, GfxManager.FNT_HEIGHT[FONT_SMALL] - 18, Graphics.TOP, 0, true);

	DrawNoelIcon(330, 86);

	int halfW = 60;
	g.setColor(0xffffff);
	if (deleteProfileSelectedOption == 0)
		GfxManager.Draw(157, 360, 220, 0, 0);
	if (deleteProfileSelectedOption == 1)
		GfxManager.Draw(157, 120, 220, 0, 0);

	g.setColor(0xffffff);
	if (deleteProfileSelectedOption == 1) {
		if (Main.ms_iStateTicks % 8 > 2)
			g.fillRect(360 - halfW - 1, 203, 122, 34);
		GfxManager.Draw(158, 360, 220, 0, 0);
	}
	if (deleteProfileSelectedOption == 0) {
		if (Main.ms_iStateTicks % 8 > 2)
			g.fillRect(120 - halfW - 1, 203, 122, 34);
		GfxManager.Draw(158, 120, 220, 0, 0);
	}

	GfxManager.DrawFont(g, FONT_MEDIUM, GfxManager.getString((short) 647), 120, 220, 0, 3, -1);
	GfxManager.DrawFont(g, FONT_MEDIUM, GfxManager.getString((short) 648), 360, 220, 0, 3, -1);

	Main.DrawNavigationIcons( 9, 10 );
}

/**
 * True when the saved name differs from string 621, the placeholder written for a fresh profile,
 * meaning a real name has been saved.
 */
static boolean ExistsDefinedProfile()
{
	String name = MiscUtils.GetPlayerNameFromRecord();
	return name.compareTo(GfxManager.getString((short) 621).toString()) != 0;
}
    

    /**
     * Draws sprite 2 at the origin. With bigNoel it adds sprite 119, overlays sprite 122 on ticks
     * where ticks % 100 is 1 to 3 (three ticks in every hundred), and finishes with
     * ModeQuiz.DrawBigNoelMouth.
     */
    static void DrawIntroScene( boolean bigNoel )
    {        
        GfxManager.Draw( 2, 0, 0, 0, 0 );

    	if (bigNoel) 
        {
	    GfxManager.Draw(119, 0, 0, 0, 0);

	    if (Main.ms_iStateTicks % 100 >= 1 && Main.ms_iStateTicks % 100 <=3)
	    {
		GfxManager.Draw(122, 0, 0, 0, 0);
	    }
            
	    ModeQuiz.DrawBigNoelMouth();
            
        }
    }

    
    /**
     * Runs the SDKMoreGames screen while it reports itself active, and returns to the main menu as
     * soon as it does not.
     */
    static void Run_ST_EAS_GMG()
    	{
        	if( mgInstance.isActive() ) mgInstance.update();
        	else Main.RequestStateChange( Main.ST_MENU_MAIN );
    	}

    //---------------------------------------------------------------------
    static void Draw_ST_EAS_GMG( Graphics g )
    {
        // Clears a 480x360 area to black and points SDK drawing at this frame's Graphics before
        // mgInstance paints.
        g.setClip( 0,0,480,360 );
    	g.setColor( 0 );
    	g.fillRect( 0,0,480,360 );
        System.out.println("ssssssssssssssssssssssss");
        SDKUtils.setGraphics(g);
        mgInstance.paint( g );
    }

/**
 * Pause screen: sound stops every tick, ms_bWasPausedMenu tells RunMenuState to reset the ticks
 * after leaving, and Accept returns to the saved state.
 */
static void Run_ST_PAUSEDMENU()
    {
	SndManager.StopSound();
	ms_bWasPausedMenu = true;
	// Recorded only on the first tick, and never when the previous state was the pause itself, so
	// ms_iContinuePoint keeps the real state to resume. The following if is not governed by this
	// one and runs every tick.
	if (Main.ms_iStateTicks == 0 && Main.ms_iPrevState != Main.ST_PAUSEDMENU)
                ms_iContinuePoint = Main.ms_iPrevState;
		if (AcceptPressed())
			Main.RequestStateChange(ms_iContinuePoint);
	}

    //---------------------------------------------------------------------
    static void Draw_ST_PAUSEDMENU( Graphics g )
    {
       DrawFactoryBackGround(g, false);
	ModeQuiz.DrawPaddle(g, 52, 0,
		GfxManager.getString((short) 725),
		480 - Math.min(PADDLE_SIZE_LONG_LENGTH, Main.ms_iStateTicks * 10),
		60 + PADDLE_OFFSET_Y*2, 0, 0);
       DrawPaddleArrow(g, 480 - Math.min(PADDLE_SIZE_LONG_LENGTH, Main.ms_iStateTicks * 10), 60 + PADDLE_OFFSET_Y*2 + (GfxManager.SPRITE_DATA[52][4] >> 1));
        Main.DrawNavigationIcons(9, -1);
    }

    //---------------------------------------------------------------------
    static void DrawMainMenuBottomAnimation()
    {
	// Sprite 317 is drawn on even ticks only, so it flickers at half the tick rate.
	if (Main.ms_iStateTicks%2 == 0)
   		GfxManager.Draw(317, 240, 320, 0, 0);
    }

    //---------------------------------------------------------------------

    static void DrawPaddleArrow(Graphics _g, int _x, int _y)
    {
	// Default arrow: pointing right and highlighted.
	DrawPaddleArrow(_g, _x, _y, true, true);
    }

    /**
     * Draws a blue triangle with its tip 5 pixels from x: to the left of x pointing right when
     * right is true, otherwise to the right pointing left. When highlighted, a slightly larger
     * white triangle goes under it when (frames / 4) % 2 == 1, so frames 4 to 7 show the outline
     * and frames 0 to 3 do not.
     */
    static void DrawPaddleArrow(Graphics _g, int _x, int _y, boolean right, boolean highlight)
    {
	if (right) {
        	if (highlight && Main.ms_iStateFrames/4%2 == 1) {
			_g.setColor(0xffffff);
			_g.fillTriangle(_x - 3, _y, _x -30 - 2, _y - 13, _x -30 - 2, _y + 13);
		}
		_g.setColor(COL_BluPanel);
		_g.fillTriangle(_x - 5,
				_y, _x -30, _y - 10,
				_x -30, _y + 10);
	} else {
        	if (highlight && Main.ms_iStateFrames/4%2 == 1) {
			_g.setColor(0xffffff);
			_g.fillTriangle(_x + 3, _y, _x + 30 + 2, _y - 13, _x + 30 + 2, _y + 13);
		}
        	_g.setColor(COL_BluPanel);
	        _g.fillTriangle(_x + 5, _y, _x + 30, _y - 10, _x + 30, _y + 10);
	}
    }
    //---------------------------------------------------------------------
    static void DrawCharactersTableGraphic(int _x, int _y)
    {
        GfxManager.Draw(25, _x, _y, 0, 0);
        
        if(Main.ms_iSeasonal == 1)
        {
            GfxManager.Draw(93, _x, _y, 0, 0);
        }
        else if (Main.ms_iSeasonal == 2)
        {
            GfxManager.Draw(159, _x, _y, 0, 0);
        }
        else if (Main.ms_iSeasonal == 3)
        {
            GfxManager.Draw(135, _x, _y, 0, 0);
			if(ModeQuiz.ms_iBoxesOnScreen == 0)
			{
				GfxManager.Draw(136, _x - GfxManager.SPRITE_DATA[25][3], _y, 0, 2);
			}
			else if (ModeQuiz.ms_iBoxesOnScreen == 21)
			{
				GfxManager.Draw(136, _x + GfxManager.SPRITE_DATA[25][3] + GfxManager.SPRITE_DATA[136][3] / 2, _y, 0, 0);
			}
			
        }
    }
    
    
    
    /**
     * Profile-screen background: fills with colour 0, draws sprite 24, a contestant sprite at
     * (-46,85), and three table tiles side by side, one centred and one column-3 width to either
     * side of it.
     */
    static void DrawProfileBack()
    {        
        int xImage = 240;
    	int yImage = 260;
        
        GfxManager.FillBackground( 0 );
        // Set up the background
        GfxManager.Draw( 24, 0, 0, 0, 0 );
        
        int charToDraw = 0;
        // The ModeQuiz.ms_iGrow contestant is shown only when no player is active and none of the
        // listed profile or camera states is running; otherwise the chosen contestant is shown.
        if ((!ModeQuiz.ms_bActivePlayer) && (!(Main.ms_iState == Main.ST_MENU_SHOWDEFINEDPROFILE
         || Main.ms_iState == Main.ST_MENU_CREATEPROFILE
	 || Main.ms_iState == Main.ST_MENU_Q_CREATEPROFILE_CHARMPIC
	 || Main.ms_iState == Main.ST_CAMSURE
	 || Main.ms_iState == Main.ST_MENU_SELECTCHARA
	 || Main.ms_iState == Main.ST_PIC_POSITION))) {
                charToDraw = ModeQuiz.ms_iGrow;
        } else {
                charToDraw = ms_iCurrentCHARAPlayer;
        }
        GfxManager.Draw( GfxManager.SPRITE_CHARACTERS[charToDraw], -46, 85, 0, 0 );
                
	DrawCharactersTableGraphic(0, 0);
        DrawCharactersTableGraphic(-GfxManager.SPRITE_DATA[25][3], 0);
        DrawCharactersTableGraphic(GfxManager.SPRITE_DATA[25][3], 0);
	    xImage = 240;
	yImage = 280;

	// Draw pic if captured
	if (Main.ms_iState == Main.ST_CAMSURE && ms_bCharmpic) {
		GfxManager.ms_Graphics.drawImage(m_targetImage, xImage, yImage, 3);
	}
    }
   
    
    static void DrawNoelIcon( int _x, int _y )
{
    GfxManager.Draw( 140, _x, _y, 0 , 0 );
    
}
  
    
/**
 * Asks whether to use the default contestant. True resets the in-memory profile, writes the
 * default placeholders to the records and goes to contestant selection. False resets memory only,
 * then goes to the saved-profile question when a profile exists, or else to profile creation. Up
 * or Down flips the answer.
 */
private static void Run_ST_MENU_Q_DEFAULTPROFILE()
    {
	if (BackPressed())
		Main.RequestStateChange(Main.ST_MENU_MAIN);
	if (AcceptPressed())
            {
		if (ms_bDefaultProfile)
                {
                        ms_bDefaultProfile = false;
			ms_iCreatingChara = 0;

			ms_sPlayerName = GfxManager.getString((short) 621).toString();
			ms_sPlayerLocation = "";
			ms_sPlayerJob = "";
			ms_iLuckyNumber = 0;
			ms_iCharPicOffsetX = 0;
			ms_iCharPicOffsetY = 0;
			ms_charPicRaw = null;
			ms_bCharpic = false;
			ms_bCharmpic = false;
			ms_charPic = null;
            		MiscUtils.SavePlayerNameToRecord(GfxManager.getString((short) 621).toString());
            		MiscUtils.SavePlayerStringToRecord("DOND2FR", GfxManager.getString((short) 651).toString());
            		MiscUtils.SavePlayerStringToRecord("DOND2JB", GfxManager.getString((short) 651).toString());
			MiscUtils.SavePlayerIntToRecord("DOND2CHAR", (byte)0);
            		MiscUtils.SavePlayerIntToRecord("DOND2LN", (byte)0);

			Main.RequestStateChange(Main.ST_MENU_SELECTCHARA);
		} else {
			ms_bDefaultProfile = false;

			ms_charPic = null;
			ms_bCharpic = false;
			ms_iCreatingChara = 0;
            		ms_iCurrentCHARAPlayer = 0;
		    	ms_sPlayerName = GfxManager.getString((short) 621).toString();
			ms_sPlayerLocation = "";
			ms_sPlayerJob = "";
		   	ms_iCharPicOffsetX = 0;
            		ms_iCharPicOffsetY = 0;
	
            		if (ExistsDefinedProfile())
		    		Main.RequestStateChange(Main.ST_MENU_Q_PROFILE);
            		else
			Main.RequestStateChange(Main.ST_MENU_CREATEPROFILE);

		}

	}
        if(UpPressed() || DownPressed()) 
        {
        	ms_bDefaultProfile = !ms_bDefaultProfile;
        }
}
  

private static void Draw_ST_MENU_Q_DEFAULTPROFILE(Graphics g)
{
    DrawIntroScene(false);
    	SDKString sTemp2;
    	sTemp2 = GfxManager.getString((short) 722);

        ModeQuiz.DrawTextPanel( g, 0, 0, 0, 2 );

	SDKString[] strArray = new SDKString[]{sTemp2};
	short[] indexAray = new short[]{0};
	GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 145, 15, 140, 0, 0, GfxManager.FNT_HEIGHT[FONT_SMALL] - 18, Graphics.TOP, 0, true);
    
    DrawNoelIcon(330, 86);
    
	ModeQuiz.DrawPaddle(g, 52, 2, GfxManager.getString((short) 669), 480 - Math.min(PADDLE_SIZE_SHORT_LENGTH, Main.ms_iStateTicks * 10), 108,0,0);
	ModeQuiz.DrawPaddle(g, 52, 2, GfxManager.getString((short) 668), 480 - Math.min(PADDLE_SIZE_SHORT_LENGTH, Main.ms_iStateTicks * 10), 156,0,0);
	// false puts the arrow on row 1 (y 108, string 669) and true on row 2 (y 156, string 668),
	// matching the two paddles.
	DrawPaddleArrow(g, 480 - Math.min(PADDLE_SIZE_SHORT_LENGTH, Main.ms_iStateTicks * 10), 
		60 + PADDLE_OFFSET_Y*((ms_bDefaultProfile?1:0)+1) + (GfxManager.SPRITE_DATA[52][4] >> 1));

	
	Main.DrawNavigationIcons( 9, 10 );
}

    
private static void Run_ST_CAMCHECK()
{
	runCamCheck();
}
    
    
private static void Draw_ST_CAMCHECK( Graphics _g )
{
	
}
    
private static void Run_ST_CAM()
{
	SndManager.StopSound();
	// Music is stopped every tick while runCam drives PhotoCanvas.
	runCam();
}
    
    
private static void Draw_ST_CAM( Graphics _g )
{
	drawCam(_g);
}
    
    
/**
 * Positions the captured photo. Back abandons it and resets the camera flags, and Accept stores
 * the offsets and asks for confirmation. Each arrow press moves the photo one pixel, after which
 * the offsets are clamped to the photo's size. For the 36x48 photo the half sizes are 18 and 24,
 * so x runs from -(18*75/100) + 4 = -9 to 18/2 - 6 = 3, and y from -24 to 24.
 */
private static void Run_ST_PIC_POSITION()
{
	if (SndManager.ms_vClipPlayer[0] == null
        	&& ms_bSoundOn)
        	SndManager.PlaySound((byte) 0, true);

        if (BackPressed())
		{
				ms_bCharmpic = false;
                ms_bCamSure = false;
                initCamCheck();
		initCam();
                Main.RequestStateChange(Main.ST_MENU_MAIN);
            }
	if (AcceptPressed())
		{
			ms_iCharPicOffsetX = xImageOffset;
			ms_iCharPicOffsetY = yImageOffset;

			Main.RequestStateChange(Main.ST_CAMSURE);
		}
 
	if (UpPressed())
		yImageOffset--;
	else if (DownPressed())
		yImageOffset++;
	else if (LeftPressed())
		xImageOffset--;
	else if (RightPressed())
		xImageOffset++;

	int width2 = m_targetImage.getWidth() / 2;
	int height2 = m_targetImage.getHeight() / 2;
	xImageOffset = Math.min(xImageOffset, (width2 / 2) - 6);
	xImageOffset = Math.max(xImageOffset, -((width2 * 75) / 100) + 4);
	yImageOffset = Math.min(yImageOffset, height2);
	yImageOffset = Math.max(yImageOffset, -height2);
}
    
    
/**
 * Confirmation after a photo; Up or Down flips the answer. Yes with a charm photo copies it to
 * ms_charmPic and starts the quiz, and yes with a profile photo returns to profile creation. No
 * clears the offsets and goes back to the camera check for another photo.
 */
private static void Run_ST_CAMSURE()
{
	if (SndManager.ms_vClipPlayer[0] == null
        	&& ms_bSoundOn)
        	SndManager.PlaySound((byte) 0, true);
	
        if (BackPressed())
		{
				Main.RequestStateChange(Main.ST_MENU_MAIN);
            }
	if (AcceptPressed())
		{
                	if (ms_bCamSure)
                	{
				if (ms_bCharmpic) {
					ms_bCharmpic = false;
					ms_charmPic = Image.createImage(m_targetImage);
					ms_bCamSure = false;
					initCamCheck();
					initCam();
			  		ModeQuiz.InitQuiz();
				} else {
		            		ms_bCamSure = false;
		            		initCamCheck();
        			    	initCam();
		            		Main.RequestStateChange(Main.ST_MENU_CREATEPROFILE);
		       		}
               	     
                	} else {
                		xImageOffset = 0;
						yImageOffset = 0;
		    		ms_bCamSure = false;
                    	initCamCheck();
                    	initCam();
                    	Main.RequestStateChange(Main.ST_CAMCHECK);
                	}              	     
		}

        if(UpPressed() || DownPressed()) 
                    ms_bCamSure = !ms_bCamSure;
	 }
    
    
       
/**
 * Saved-profile question. True loads the name, from-text, job, lucky number, picture and
 * contestant from the records and shows the profile; false overwrites the records with
 * placeholders and goes to profile creation.
 */
private static void Run_ST_MENU_Q_PROFILE()
    {
	if (BackPressed())
		Main.RequestStateChange(Main.ST_MENU_MAIN);
	if (AcceptPressed())
            {
		if (ms_bProfile)
                {
                        ms_bProfile = false;
			ms_sPlayerName = MiscUtils.GetPlayerNameFromRecord();
			ms_sPlayerLocation = MiscUtils.GetPlayerStringFromRecord("DOND2FR");
			ms_sPlayerJob = MiscUtils.GetPlayerStringFromRecord("DOND2JB");
			ms_iLuckyNumber = MiscUtils.GetPlayerIntFromRecord("DOND2LN");
			ms_charPicRaw = MiscUtils.GetPlayerPicFromRecord("DOND2PC");
			ms_iCurrentCHARAPlayer = (byte)MiscUtils.GetPlayerIntFromRecord("DOND2CHAR");

			// An empty saved location means no custom text was entered, so the contestant's own
			// location and job are used instead.
			if (ms_sPlayerLocation.compareTo("") == 0) {
    				ms_sPlayerLocation = GfxManager.getString(Constants.S_Contestants_Locations[CHARS_TEXTID[ms_iCurrentCHARAPlayer][CHARS_LOCATION]]).toString();
				ms_sPlayerJob = GfxManager.getString(Constants.S_Contestants_Jobs[CHARS_TEXTID[ms_iCurrentCHARAPlayer][CHARS_JOB]]).toString();
			}

			Main.RequestStateChange(Main.ST_MENU_SHOWDEFINEDPROFILE);
		} else {
			ms_bProfile = false;

			ms_charPic = null;
			ms_bCharpic = false;
			ms_iCreatingChara = 0;
            		ms_iCurrentCHARAPlayer = 0;

			MiscUtils.SavePlayerNameToRecord(GfxManager.getString((short) 621).toString());
                        MiscUtils.SavePlayerStringToRecord("DOND2FR", GfxManager.getString((short) 651).toString());
                        MiscUtils.SavePlayerStringToRecord("DOND2JB", GfxManager.getString((short) 651).toString());
                        MiscUtils.SavePlayerIntToRecord("DOND2CHAR", (byte)0);
                        MiscUtils.SavePlayerIntToRecord("DOND2LN", (byte)0);
		    	ms_sPlayerName = GfxManager.getString((short) 621).toString();
			ms_sPlayerLocation = "";
			ms_sPlayerJob = "";
			ms_iCharPicOffsetX = 0;
            		ms_iCharPicOffsetY = 0;
	
			Main.RequestStateChange(Main.ST_MENU_CREATEPROFILE);
		}

	}
        if(UpPressed() || DownPressed()) 
        	ms_bProfile = !ms_bProfile;
}

// PROFILE MENU --------------------------------------------------------- //
private static void Draw_ST_MENU_Q_PROFILE(Graphics g)
{
    DrawIntroScene(false);
    	SDKString sTemp2;
    	sTemp2 = GfxManager.getString((short) 723);

	ModeQuiz.DrawTextPanel( g, 0, 0, 0, 2 );

	SDKString[] strArray = new SDKString[]{sTemp2};
	short[] indexAray = new short[]{0};
	GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 145, 15, 140, 0, 0, GfxManager.FNT_HEIGHT[FONT_SMALL] - 18, Graphics.TOP, 0, true);
    
    DrawNoelIcon(330, 86);
    
	ModeQuiz.DrawPaddle(g, 52, 2, GfxManager.getString((short) 669), 480 - Math.min(PADDLE_SIZE_SHORT_LENGTH, Main.ms_iStateTicks * 10), 108,0,0);
	ModeQuiz.DrawPaddle(g, 52, 2, GfxManager.getString((short) 668), 480 - Math.min(PADDLE_SIZE_SHORT_LENGTH, Main.ms_iStateTicks * 10), 156,0,0);
	// The arrow follows ms_bProfile onto row 1 or row 2, the same layout as the default-profile
	// question.
	DrawPaddleArrow(g, 480 - Math.min(PADDLE_SIZE_SHORT_LENGTH, Main.ms_iStateTicks * 10), 
		60 + PADDLE_OFFSET_Y*((ms_bProfile?1:0)+1) + (GfxManager.SPRITE_DATA[52][4] >> 1));

	
	Main.DrawNavigationIcons( 9, 10 );
}

    
/**
 * Picture question during profile creation: true goes to the camera check, and false drops any
 * picture and returns to creation.
 */
private static void Run_ST_MENU_Q_CREATEPROFILE_CHARPIC()
{
    if (BackPressed())
        Main.RequestStateChange(Main.ST_MENU_MAIN);

    if (AcceptPressed())
    {
        if (ms_bCharpic)
        {
            Main.RequestStateChange(Main.ST_CAMCHECK);
        }
        else
        {
            ms_charPic = null;
           
            Main.RequestStateChange(Main.ST_MENU_CREATEPROFILE);
        }
    }

    if(UpPressed() || DownPressed()) 
        ms_bCharpic = !ms_bCharpic;
}

/**
 * Charm picture question: true goes to the camera check, and false starts the quiz without a
 * picture.
 */
private static void Run_ST_MENU_Q_CREATEPROFILE_CHARMPIC()
{
    if (BackPressed())
        Main.RequestStateChange(Main.ST_MENU_MAIN);

    if (AcceptPressed())
    {
        if (ms_bCharmpic)
        {
            Main.RequestStateChange(Main.ST_CAMCHECK);
        }
        else
        {
		ModeQuiz.InitQuiz();
        }
    }

    if(UpPressed() || DownPressed()) 
        ms_bCharmpic = !ms_bCharmpic;
}

private static void Draw_ST_MENU_Q_CREATEPROFILE_CHARMPIC(Graphics g) 
{
}

    
// Each key selects one letter directly
private static void Run_CreatingName()
{
    // The letter tests come first and the chain stops at the first match, so key codes shared with
    // the input helpers (11, 13, 14, 15 and 17) select E, S, D, F and X here instead of moving or
    // accepting.
    if (Game.GameKeyPressed((byte) 20, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_A;
    else if (Game.GameKeyPressed((byte) 21, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_B;
    else if (Game.GameKeyPressed((byte) 18, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_C;
    else if (Game.GameKeyPressed((byte) 14, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_D;
    else if (Game.GameKeyPressed((byte) 11, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_E;
    else if (Game.GameKeyPressed((byte) 15, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_F;
    else if (Game.GameKeyPressed((byte) 22, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_G;
    else if (Game.GameKeyPressed((byte) 23, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_H;
    else if (Game.GameKeyPressed((byte) 24, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_I;
    else if (Game.GameKeyPressed((byte) 25, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_J;
    else if (Game.GameKeyPressed((byte) 26, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_K;
    else if (Game.GameKeyPressed((byte) 27, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_L;
    else if (Game.GameKeyPressed((byte) 28, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_M;
    else if (Game.GameKeyPressed((byte) 29, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_N;
    else if (Game.GameKeyPressed((byte) 30, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_O;
    else if (Game.GameKeyPressed((byte) 31, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_P;
    else if (Game.GameKeyPressed((byte) 32, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_Q;
    else if (Game.GameKeyPressed((byte) 12, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_R;
    else if (Game.GameKeyPressed((byte) 13, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_S;
    else if (Game.GameKeyPressed((byte) 33, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_T;
    else if (Game.GameKeyPressed((byte) 34, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_U;
    else if (Game.GameKeyPressed((byte) 35, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_V;
    else if (Game.GameKeyPressed((byte) 10, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_W;
    else if (Game.GameKeyPressed((byte) 17, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_X;
    else if (Game.GameKeyPressed((byte) 36, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_Y;
    else if (Game.GameKeyPressed((byte) 16, true))
        ms_iNameSelectedChar = CHAR_SELECTED_INDEX_Z;
    else if (RightPressed() || Game.GameKeyPressed((byte) 9, true)
        || Game.GameKeyPressed((byte) 14, true))
	{
		// Right or key 9 appends the pending letter while the name is shorter than 7 characters,
		// and a null name starts with that letter. Example: name AB with pending C becomes ABC.
		if (ms_sPlayerName == null)
                {
			ms_sPlayerName = ms_zNameChar[ms_iNameSelectedChar];
		    	ms_iCharNamePos = 12;
			} else if (ms_sPlayerName.length() < 7)
                	{
					ms_sPlayerName = ms_sPlayerName + ms_zNameChar[ms_iNameSelectedChar];
                    	ms_iCharNamePos += 8;
                	}
              } else if (LeftPressed() || DelPressed())
            {
        		// Deleting the last remaining character sets the name to string 651 instead of an
        		// empty string.
        		if (ms_sPlayerName.length() <= 1) {
			    	ms_sPlayerName = GfxManager.getString((short) 651).toString();
				ms_iCharNamePos = 0;
			} else {
            			ms_sPlayerName = ms_sPlayerName.substring(0, ms_sPlayerName.length() - 1);
				ms_iCharNamePos -= 8;
			}
			} else {
        			// Confirm keys 5 or 4 append the pending letter once more, so a 7-letter name
        			// ends at 8. On ST_MENU_SELECTCHARA confirming starts the quiz; during profile
        			// creation it advances to the next step.
        			if (Game.GameKeyPressed((byte) 5, true)
                			|| Game.GameKeyPressed((byte) 4, true))
                		{
					if (ms_sPlayerName == null)
                        		ms_sPlayerName = ms_zNameChar[ms_iNameSelectedChar];
				    	else
                        		ms_sPlayerName = ms_sPlayerName + ms_zNameChar[ms_iNameSelectedChar];

					if (Main.ms_iState == Main.ST_MENU_SELECTCHARA)
					{
                    			ms_bChoosingCHARA = false;
					ModeQuiz.InitQuiz();
					} else {
                    	        	ms_iCreatingChara++;
					}
                    		}
				else if (BackPressed())
                   		{
                        	// Back returns to contestant choice and steps ms_iCreatingChara back
                        	// by one.
                        	ms_bChoosingCHARA = true;
                        	ms_iChooseCHARABlinkingFrames = 0;
                        	ms_iCreatingChara--;

                    		}
			}
}

/**
 * Same entry rules as the name, applied to the location text and its own letter table; deleting
 * moves the cursor by 6 pixels, and confirm advances the step before appending the pending letter.
 */
private static void Run_CreatingLocation()
{
    if (Game.GameKeyPressed((byte) 20, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_A;
    else if (Game.GameKeyPressed((byte) 21, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_B;
    else if (Game.GameKeyPressed((byte) 18, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_C;
    else if (Game.GameKeyPressed((byte) 14, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_D;
    else if (Game.GameKeyPressed((byte) 11, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_E;
    else if (Game.GameKeyPressed((byte) 15, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_F;
    else if (Game.GameKeyPressed((byte) 22, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_G;
    else if (Game.GameKeyPressed((byte) 23, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_H;
    else if (Game.GameKeyPressed((byte) 24, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_I;
    else if (Game.GameKeyPressed((byte) 25, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_J;
    else if (Game.GameKeyPressed((byte) 26, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_K;
    else if (Game.GameKeyPressed((byte) 27, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_L;
    else if (Game.GameKeyPressed((byte) 28, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_M;
    else if (Game.GameKeyPressed((byte) 29, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_N;
    else if (Game.GameKeyPressed((byte) 30, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_O;
    else if (Game.GameKeyPressed((byte) 31, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_P;
    else if (Game.GameKeyPressed((byte) 32, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_Q;
    else if (Game.GameKeyPressed((byte) 12, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_R;
    else if (Game.GameKeyPressed((byte) 13, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_S;
    else if (Game.GameKeyPressed((byte) 33, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_T;
    else if (Game.GameKeyPressed((byte) 34, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_U;
    else if (Game.GameKeyPressed((byte) 35, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_V;
    else if (Game.GameKeyPressed((byte) 10, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_W;
    else if (Game.GameKeyPressed((byte) 17, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_X;
    else if (Game.GameKeyPressed((byte) 36, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_Y;
    else if (Game.GameKeyPressed((byte) 16, true))
        ms_iLocationSelectedChar = CHAR_SELECTED_INDEX_Z;
    else if (RightPressed() || Game.GameKeyPressed((byte) 9, true)
        || Game.GameKeyPressed((byte) 14, true))
	{
		if (ms_sPlayerLocation == null)
                {
			ms_sPlayerLocation = ms_zLocationChar[ms_iLocationSelectedChar];
		    	ms_iCharLocationPos = 12;
			} else if (ms_sPlayerLocation.length() < 7)
                	{
				ms_sPlayerLocation = ms_sPlayerLocation + ms_zLocationChar[ms_iLocationSelectedChar];
                    	ms_iCharLocationPos += 8;
                	}
              } else if (LeftPressed() || DelPressed())
            {
        		if (ms_sPlayerLocation.length() <= 1) {
			    	ms_sPlayerLocation = GfxManager.getString((short) 651).toString();
				ms_iCharLocationPos = 0;
			} else {
            			ms_sPlayerLocation = ms_sPlayerLocation.substring(0, ms_sPlayerLocation.length() - 1);
				ms_iCharLocationPos -= 6;
			}
			} else {
        			if (Game.GameKeyPressed((byte) 5, true)
                			|| Game.GameKeyPressed((byte) 4, true))
                		{
       		            	ms_iCreatingChara++;

					if (ms_sPlayerLocation == null)
                        		ms_sPlayerLocation = ms_zLocationChar[ms_iLocationSelectedChar];
				    	else
                        		ms_sPlayerLocation = ms_sPlayerLocation + ms_zLocationChar[ms_iLocationSelectedChar];
                    		}
				else if (BackPressed())
                   		{
                        	ms_iChooseCHARABlinkingFrames = 0;
                        	ms_iCreatingChara--;

                    		}
			}
}

/**
 * Same entry rules again, this time for the job text.
 */
private static void Run_CreatingJob()
{
    if (Game.GameKeyPressed((byte) 20, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_A;
    else if (Game.GameKeyPressed((byte) 21, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_B;
    else if (Game.GameKeyPressed((byte) 18, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_C;
    else if (Game.GameKeyPressed((byte) 14, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_D;
    else if (Game.GameKeyPressed((byte) 11, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_E;
    else if (Game.GameKeyPressed((byte) 15, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_F;
    else if (Game.GameKeyPressed((byte) 22, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_G;
    else if (Game.GameKeyPressed((byte) 23, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_H;
    else if (Game.GameKeyPressed((byte) 24, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_I;
    else if (Game.GameKeyPressed((byte) 25, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_J;
    else if (Game.GameKeyPressed((byte) 26, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_K;
    else if (Game.GameKeyPressed((byte) 27, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_L;
    else if (Game.GameKeyPressed((byte) 28, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_M;
    else if (Game.GameKeyPressed((byte) 29, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_N;
    else if (Game.GameKeyPressed((byte) 30, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_O;
    else if (Game.GameKeyPressed((byte) 31, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_P;
    else if (Game.GameKeyPressed((byte) 32, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_Q;
    else if (Game.GameKeyPressed((byte) 12, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_R;
    else if (Game.GameKeyPressed((byte) 13, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_S;
    else if (Game.GameKeyPressed((byte) 33, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_T;
    else if (Game.GameKeyPressed((byte) 34, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_U;
    else if (Game.GameKeyPressed((byte) 35, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_V;
    else if (Game.GameKeyPressed((byte) 10, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_W;
    else if (Game.GameKeyPressed((byte) 17, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_X;
    else if (Game.GameKeyPressed((byte) 36, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_Y;
    else if (Game.GameKeyPressed((byte) 16, true))
        ms_iJobSelectedChar = CHAR_SELECTED_INDEX_Z;
    else if (RightPressed() || Game.GameKeyPressed((byte) 9, true)
        || Game.GameKeyPressed((byte) 14, true))
	{
		if (ms_sPlayerJob == null)
                {
			ms_sPlayerJob = ms_zJobChar[ms_iJobSelectedChar];
		    	ms_iCharJobPos = 12;
			} else if (ms_sPlayerJob.length() < 7)
                	{
				ms_sPlayerJob = ms_sPlayerJob + ms_zJobChar[ms_iJobSelectedChar];
                    	ms_iCharJobPos += 8;
                	}
              } else if (LeftPressed() || DelPressed())
            {
        		if (ms_sPlayerJob.length() <= 1) {
			    	ms_sPlayerJob = GfxManager.getString((short) 651).toString();
				ms_iCharJobPos = 0;
			} else {
            			ms_sPlayerJob = ms_sPlayerJob.substring(0, ms_sPlayerJob.length() - 1);
				ms_iCharJobPos -= 6;
			}
			} else {
        			if (Game.GameKeyPressed((byte) 5, true)
                			|| Game.GameKeyPressed((byte) 4, true))
                		{
       		            	ms_iCreatingChara++;

					if (ms_sPlayerJob == null)
                        		ms_sPlayerJob = ms_zJobChar[ms_iJobSelectedChar];
				    	else
                        		ms_sPlayerJob = ms_sPlayerJob + ms_zJobChar[ms_iJobSelectedChar];
                    		}
				else if (BackPressed())
                   		{
                        	ms_iChooseCHARABlinkingFrames = 0;
                        	ms_iCreatingChara--;

                    		}
			}
}

/**
 * Appends the selected digit while the text has at most one character, so it holds at most two.
 * Example: empty plus 3 gives 3, then 37, after which further digits are ignored.
 */
static void NextCharSystem()
{
	if (ms_sPlayerSystem == null)
                {
			ms_sPlayerSystem = ms_sSystemSelectedChar;
	} else if (ms_sPlayerSystem.length() <= 1)
               {
				ms_sPlayerSystem = ms_sPlayerSystem + ms_sSystemSelectedChar;
        }
}

/**
 * Builds a number from 1 to 22 digit by digit. A first digit replaces the empty text, except 0,
 * which is ignored. A second digit is accepted only after 1, or after 2 when the digit is 0, 1 or
 * 2. Examples: 1 then 5 gives 15, 2 then 3 stays 2, 7 then 4 stays 7.
 */
static void NextCharLuckyNumber()
{
	if ((ms_sLuckyNumber != null && ms_sLuckyNumber.length() != 0) || ms_sLuckyNumberSelectedChar.equals("0")) {
		// Only 1x and 20-22 may have a second digit
		if (ms_sLuckyNumber.equals("1")
           || (ms_sLuckyNumber.equals("2") && (ms_sLuckyNumberSelectedChar.equals("0") || ms_sLuckyNumberSelectedChar.equals("1") || ms_sLuckyNumberSelectedChar.equals("2"))))
               	{
                    	ms_sLuckyNumber = ms_sLuckyNumber + ms_sLuckyNumberSelectedChar;
                }
	} else {
		ms_sLuckyNumber = ms_sLuckyNumberSelectedChar;
	}
}

/**
 * Number entry for the lucky charm. Key codes 9 to 18 type digits 0 to 9, so the confirm test only
 * ever sees keys 4 and 5. Confirming parses the text, clamps it into 1..22, resets the entry
 * fields, advances the step and starts the quiz.
 */
private static void Run_CreatingLuckyCharm()
{
    if (Game.GameKeyPressed((byte) 9, true))
        {
        	ms_sLuckyNumberSelectedChar = "0";
		NextCharLuckyNumber();
	}
    else if (Game.GameKeyPressed((byte) 10, true))
        {
        	ms_sLuckyNumberSelectedChar = "1";
		NextCharLuckyNumber();
	}
    else if (Game.GameKeyPressed((byte) 11, true))
        { 
        	ms_sLuckyNumberSelectedChar = "2";
		NextCharLuckyNumber();
	}
    else if (Game.GameKeyPressed((byte) 12, true))
        {
        	ms_sLuckyNumberSelectedChar = "3";
		NextCharLuckyNumber();
	}
    else if (Game.GameKeyPressed((byte) 13, true))
        {
        	ms_sLuckyNumberSelectedChar = "4";
		NextCharLuckyNumber();
	}
    else if (Game.GameKeyPressed((byte) 14, true))
        {
        	ms_sLuckyNumberSelectedChar = "5";
		NextCharLuckyNumber();
	}
    else if (Game.GameKeyPressed((byte) 15, true))
        {
        	ms_sLuckyNumberSelectedChar = "6";
		NextCharLuckyNumber();
	}
    else if (Game.GameKeyPressed((byte) 16, true))
        {
        	ms_sLuckyNumberSelectedChar = "7";
		NextCharLuckyNumber();
	}
    else if (Game.GameKeyPressed((byte) 17, true))
        {
		ms_sLuckyNumberSelectedChar = "8";
		NextCharLuckyNumber();
	}
    else if (Game.GameKeyPressed((byte) 18, true))
        { 
        	ms_sLuckyNumberSelectedChar = "9";
		NextCharLuckyNumber();
	}
	else if (Game.GameKeyPressed((byte) 9, true)
		|| Game.GameKeyPressed((byte) 4, true)
		|| Game.GameKeyPressed((byte) 14, true)
		|| Game.GameKeyPressed((byte) 5, true))
                {
		// Confirm is ignored while nothing has been typed.
		if (ms_sLuckyNumber.length() > 0) {
			byte luckyNumber = Byte.parseByte(ms_sLuckyNumber);
			luckyNumber = (byte)Math.min(luckyNumber, NUM_CHARAS);
			luckyNumber = (byte)Math.max(luckyNumber, 1);
			ms_iLuckyNumber = luckyNumber;
			ms_sLuckyNumber = "";
        		ms_iCharLuckyNumberPos = 0;
			ms_sLuckyNumberSelectedChar = "0";

       		        ms_iCreatingChara++;

			ModeQuiz.InitQuiz();
		}
        } else if (LeftPressed() || DelPressed())
                {
		// Deleting leaves at least the first character; deleting that one sets the text to string
		// 651.
		if (ms_sLuckyNumber.length() > 1) {
            		ms_sLuckyNumber = ms_sLuckyNumber.substring(0, ms_sLuckyNumber.length() - 1);
			ms_iCharLuckyNumberPos--;
		} else {
			ms_sLuckyNumber = GfxManager.getString((short) 651).toString();
        		ms_iCharLuckyNumberPos = 0;
		}
                }
		else if (BackPressed())
	        {
			ms_iChooseCHARABlinkingFrames = 0;
			ms_iCreatingChara--;

        	}
}

	/**
	 * Profile creation screen. The first tick resets iSystemNumberIndex. Each tick eases the slide
	 * offsets, then runs the step in ms_iCreatingChara: contestant choice, then name, location,
	 * job and lucky number entry. While ms_iChooseCHARABlinkingFrames is above 0, charm selection
	 * runs instead.
	 */
	private static void Run_ST_MENU_CREATEPROFILE()
	{
		if (SndManager.ms_vClipPlayer[0] == null
        		&& ms_bSoundOn)
        		SndManager.PlaySound((byte) 0, true);

		if (Main.ms_iStateTicks == 0) iSystemNumberIndex = 0;

	    	ms_iLetterScrollerTimer++;

	    	if(ms_iPanelx > 0) 			ms_iPanelx 			-= ms_iPanelx/3 + 1;
	    	if(ms_iChooseIncX > 0) 		ms_iChooseIncX 		-= ms_iChooseIncX/3 + 1;
	    	if(ms_iChooseCharmIncX > 0) ms_iChooseCharmIncX -= ms_iChooseCharmIncX/3 + 1;

if((ms_iChooseCHARABlinkingFrames <= 0))
{
    switch(ms_iCreatingChara) 
	{
	case CREATING_CHAR:
	    {
		if(RightPressed()) 
		{
		    ms_iCurrentCHARAPlayer++;
		    ms_iChooseIncX = 480;
		    ms_bRightMoveChar = true;
            	// Wraps within 0..21 using CREATEPROFILE_MAXCONTESTANTS.
            	if(ms_iCurrentCHARAPlayer > CREATEPROFILE_MAXCONTESTANTS - 1)
			ms_iCurrentCHARAPlayer = 0;
		}
		if(LeftPressed()) 
		{
		    ms_iCurrentCHARAPlayer--;
		    ms_iChooseIncX = 480;
		    ms_bRightMoveChar = false;
            	    if(ms_iCurrentCHARAPlayer < 0) ms_iCurrentCHARAPlayer = (byte)(CREATEPROFILE_MAXCONTESTANTS - 1);
		} 
		else
		{
		    if(AcceptPressed()) 
		    {
			// Accepting the contestant seeds the name with string 651, moves to name entry and
			// clears the picture flag.
			ms_sPlayerName = GfxManager.getString((short) 651).toString();
			ms_bChoosingCHARA = false;
			ms_iCreatingChara++;
			ms_bCharpic = false;
                    } 
		    else
		    {
			if(BackPressed()) 
			{
			    Main.RequestStateChange(Main.ST_MENU_MAIN);
                        }
		    }
		}
	    }
	    break;

	case CREATING_NAME: 
	    { 
			Run_CreatingName();
	    }
	    break;
        
	case CREATING_LOCATION: 
	    { 
			Run_CreatingLocation();
	    }
	    break;
        
	case CREATING_JOB: 
	    { 
			Run_CreatingJob();
	    }
	    break;

        case CREATING_LUCKYCHARM: 
	    { 
			Run_CreatingLuckyCharm();
	    }
	    break;
	}
}
else
{
	if(RightPressed()) 
	{
        	ms_iCurrentCHARM++;
		ms_iChooseCharmIncX = 480;
               ms_bRightMoveChar = true;
      	        if(ms_iCurrentCHARM > 6)
                {
               	ms_iCurrentCHARM = 0;
                }
        }

		if(LeftPressed()) 
		{
			ms_iCurrentCHARM--;
			ms_iChooseCharmIncX = 480;
			ms_bRightMoveChar = false;
                	if(ms_iCurrentCHARM < 0) ms_iCurrentCHARM = (byte)6;
		} else
		if(AcceptPressed()) 
		{
                
			ms_bChoosingCHARA = false;
				ModeQuiz.InitQuiz();
        		} else
				if(BackPressed()) 
				{
                   			// Re-initializing CHARA select
			    		Main.ResetFade();
                    		ms_iCurrentCHARAPlayer = 0;
			    		ms_iCurrentCHARM = 5;
					ms_bChoosingCHARA = true;
					ms_bChoosingCHARM = false;
					ms_iChooseCHARABlinkingFrames = 0;
					ms_iChooseIncY = 0;
				}
	}
}

/**
 * Name-entry overlay: it dims the screen, shows prompt 671 in the upper panel, and shows the typed
 * name with its pending letter in the second panel under label 625. The underscore is drawn half
 * the text width right of centre, which is the text's right end.
 */
static void Draw_CreatingName( Graphics g )
{
	GfxManager.DrawShadedRect(g, 0, 0, 480, 320, 0, 100);

    SDKString sTemp2;
    sTemp2 = GfxManager.getString((short) 671);

    ModeQuiz.DrawTextPanel( g, 0, 0, 0, 3 );

	SDKString[] strArray = new SDKString[]{sTemp2};
	short[] indexAray = new short[]{0};
	GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[FONT_SMALL] - 18, Graphics.TOP, 0, true);

    ModeQuiz.ms_iIncX = 0;
    
    
    ModeQuiz.DrawTextPanel( g, 120, 0, 0, COL_BluPanel );
    int offsetY = 0;

	GfxManager.DrawFont(g, FONT_MEDIUM, GfxManager.getString((short) 625), 240, 148, 0, 3, -1);

	if( ms_sPlayerName!=null )
		GfxManager.DrawFont(g, FONT_MEDIUM, new SDKString( ms_sPlayerName + ms_zNameChar[ms_iNameSelectedChar]), 240, 167, 0,	3, -1);

    // ms_iChooseCHARABlinkingFrames is 0 or less while entry runs, so this block is drawn on every
    // frame of entry.
    if(ms_iChooseCHARABlinkingFrames < 20)
    {
        ms_iCharNamePos = GfxManager.FontStringWidth(FONT_MEDIUM, ms_sPlayerName + ms_zNameChar[ms_iNameSelectedChar], 0)/2;
        GfxManager.DrawFont(g, FONT_MEDIUM, new SDKString("_"), 240 + ms_iCharNamePos, 167, 0,	3, -1);
        GfxManager.DrawFont(g, FONT_MEDIUM, GfxManager.getString((short) 630), 0, 310, 0, 2, -1);
    }
}

    /**
     * Location overlay, with the same layout, prompt 672 and label 626.
     */
    static void Draw_CreatingLocation( Graphics g )
{
	GfxManager.DrawShadedRect(g, 0, 0, 480, 320, 0, 100);

    SDKString sTemp2;
    sTemp2 = GfxManager.getString((short) 672);

    ModeQuiz.DrawTextPanel( g, 0, 0, 0, 3 );

	SDKString[] strArray = new SDKString[]{sTemp2};
	short[] indexAray = new short[]{0};
	GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[FONT_SMALL] - 18, Graphics.TOP, 0, true);

    ModeQuiz.ms_iIncX = 0;
    
    ModeQuiz.DrawTextPanel( g, 120, 0, 0, 3 );
    int offsetY = 0;

    GfxManager.DrawFont(g, FONT_MEDIUM, GfxManager.getString((short) 626), 240, 148, 0, 3, -1);

	if( ms_sPlayerLocation!=null )
	   	GfxManager.DrawFont(g, FONT_MEDIUM, new SDKString(ms_sPlayerLocation + ms_zLocationChar[ms_iLocationSelectedChar]), 240, 167, 0, 3, -1);

    if(ms_iChooseCHARABlinkingFrames < 20)
    {
        ms_iCharLocationPos = GfxManager.FontStringWidth(FONT_MEDIUM, ms_sPlayerLocation + ms_zLocationChar[ms_iLocationSelectedChar], 0)/2;
        GfxManager.DrawFont(g, FONT_MEDIUM, new SDKString("_"), 240 + ms_iCharLocationPos, 167, 0, 3, -1);
        GfxManager.DrawFont(g, FONT_MEDIUM, GfxManager.getString((short) 630), 0, 310, 0, 2, -1);
    }
}

    /**
     * Job overlay, with prompt 673 and label 627; the underscore is drawn at y 165 rather than
     * 167.
     */
    static void Draw_CreatingJob( Graphics g )
{
	GfxManager.DrawShadedRect(g, 0, 0, 480, 320, 0, 100);

    SDKString sTemp2;
    sTemp2 = GfxManager.getString((short) 673);

    ModeQuiz.DrawTextPanel( g, 0, 0, 0, 3 );

	SDKString[] strArray = new SDKString[]{sTemp2};
	short[] indexAray = new short[]{0};
	GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[FONT_SMALL] - 18, Graphics.TOP, 0, true);

    ModeQuiz.ms_iIncX = 0;
    
    ModeQuiz.DrawTextPanel( g, 120, 0, 0, 3 );
    int offsetY = 0;

    GfxManager.DrawFont(g, FONT_MEDIUM, GfxManager.getString((short) 627), 240, 148, 0, 3, -1);

	if( ms_sPlayerJob!=null )
	   	GfxManager.DrawFont(g, FONT_MEDIUM, new SDKString(ms_sPlayerJob + ms_zJobChar[ms_iJobSelectedChar]), 240, 167, 0,	3, -1);

    if(ms_iChooseCHARABlinkingFrames < 20)
    {
        ms_iCharJobPos = GfxManager.FontStringWidth(FONT_MEDIUM, ms_sPlayerJob + ms_zJobChar[ms_iJobSelectedChar], 0)/2;
        GfxManager.DrawFont(g, FONT_MEDIUM, new SDKString("_"), 240 + ms_iCharJobPos, 165, 0, 3, -1);
        GfxManager.DrawFont(g, FONT_MEDIUM, GfxManager.getString((short) 630), 0, 310, 0, 2, -1);
    }
}

/**
 * Lucky number overlay, with prompt 674 and label 629. Only the typed digits are drawn, but the
 * underscore position includes the selected digit's width.
 */
private static void Draw_CreatingLuckyCharm( Graphics g )
{
	GfxManager.DrawShadedRect(g, 0, 0, 480, 320, 0, 100);

	SDKString sTemp2;
    sTemp2 = GfxManager.getString((short) 674);

    ModeQuiz.DrawTextPanel( g, 0, 0, 0, 3 );

	SDKString[] strArray = new SDKString[]{sTemp2};
	short[] indexAray = new short[]{0};
	GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[FONT_SMALL] - 18, Graphics.TOP, 0, true);

    ModeQuiz.ms_iIncX = 0;
    
    
    ModeQuiz.DrawTextPanel( g, 120, 0, 0, 3 );
    int offsetY = 0;

    String enterStr = GfxManager.getString((short) 629).toString();
	GfxManager.DrawFont(g, FONT_MEDIUM, new SDKString(enterStr), 240, 148, 0, 3, -1);

 	SDKString sDummy = new SDKString(ms_sLuckyNumber);
	if( ms_sLuckyNumber!=null )
	 	GfxManager.DrawFont(g, FONT_MEDIUM, sDummy, 240, 167, 0, 3, -1);

    if(ms_iChooseCHARABlinkingFrames < 20)
    {
        ms_iCharLuckyNumberPos = GfxManager.FontStringWidth(FONT_MEDIUM, ms_sLuckyNumber + ms_sLuckyNumberSelectedChar, 0)/2;
    	GfxManager.DrawFont(g, FONT_MEDIUM, new SDKString("_"), 240 + ms_iCharLuckyNumberPos, 165, 0, 3, -1);
        GfxManager.DrawFont(g, FONT_MEDIUM, GfxManager.getString((short) 630), 0, 310, 0, 2, -1);
    }
}

    
/**
 * Creation screen: the same layout as contestant selection with title 724, the typed name beside
 * the photo column during charm choice, and the overlay for the current entry step drawn on top.
 */
private static void Draw_ST_MENU_CREATEPROFILE(Graphics g)
{
    int xImage = 32;
    int yImage = 63;
    int xForLeftColum = 215;
    int xForRightColum = 173;
    int yForRightColum = 80;
    int offForRightColum = 15;
    
    DrawProfileBack();
     
    int middleColour = 0x013a7e;
	int borderColour = 0xffffff;
    int luckyCharmBoxColour = 0x013a7e;

	g.setColor(borderColour);
	g.fillRect(14,7,452,27);
	
	g.setColor(middleColour);
	g.fillRect(15,8,450,25);

    SDKString temp = GfxManager.getString((short) 724);
    GfxManager.DrawFont(g, FONT_MEDIUM, temp, 240 + ms_iPanelx, 20, 0, 3, -1);

	if (ms_bChoosingCHARA)
	{
		if (Main.ms_iStateTicks % 8 > 2) {
			g.setColor(0xffffff);
			g.fillTriangle(4, 80, 31, 68, 31, 92);
			g.fillTriangle(476, 80, 449, 68, 449, 92);
		}
		g.setColor(middleColour);
		g.fillTriangle(5, 80, 30, 70, 30, 90);
		g.fillTriangle(475, 80, 450, 70, 450, 90);
	}
        
    	if(ms_iChooseCHARABlinkingFrames > 0)
    	{
		 g.setColor(0xffffff);
		if (Main.ms_iStateTicks % 8 > 2) {
			g.fillTriangle(4, 270, 31, 258, 31, 282);
			g.fillTriangle(476, 270, 449, 258, 449, 282);
		}
		g.setColor(middleColour);
		g.fillTriangle(5, 270, 30, 260, 30, 280);
		g.fillTriangle(475, 270, 450, 260, 450, 280);
	}
	if (ms_bChoosingCHARA || ms_bChoosingCHARM)
	{
		Main.DrawNavigationIcons( 9, 10 );
	}

	if (ms_bChoosingCHARM)
		GfxManager.DrawFont(g, FONT_SMALL, new SDKString(ms_sPlayerName), xForRightColum, yForRightColum, -1, 6, -1);

        if(Main.ms_iSeasonal == 0)
        {
        String upperName = GfxManager.getString(Constants.S_Contestants_Names[CHARS_TEXTID[ms_iCurrentCHARAPlayer][CHARS_NAME]]).toString().toUpperCase();
        GfxManager.DrawFont(g, FONT_MEDIUM, new SDKString(upperName), 240, 248, -1, 3, -1);
        }

		GfxManager.DrawFont(g, FONT_SMALL, GfxManager.getString((short) 641), xForLeftColum, yForRightColum + offForRightColum *2, -1, 6, -1);
        GfxManager.DrawFont(g, FONT_SMALL, GfxManager.getString(Constants.S_Contestants_Locations[CHARS_TEXTID[ms_iCurrentCHARAPlayer][CHARS_LOCATION]]), xForLeftColum, yForRightColum + offForRightColum *3, -1, 6, -1);
        
        GfxManager.DrawFont(g, FONT_SMALL, GfxManager.getString((short) 642), xForLeftColum, yForRightColum + offForRightColum *5, -1, 6, -1);
        GfxManager.DrawFont(g, FONT_SMALL, GfxManager.getString(Constants.S_Contestants_Jobs[CHARS_TEXTID[ms_iCurrentCHARAPlayer][CHARS_JOB]]), xForLeftColum, yForRightColum + offForRightColum *6, -1, 6, -1);

        
        // Step CREATING_CHAR has no overlay; every other step draws its entry panel.
        if(ms_iCreatingChara != CREATING_CHAR)
        {
		switch(ms_iCreatingChara) 
		{
		case CREATING_NAME: 
		{ 
				Draw_CreatingName(g);
		}
		break;
        
		case CREATING_LOCATION: 
		{ 
				Draw_CreatingLocation(g);
		}
		break;
        
		case CREATING_JOB: 
		{ 
				Draw_CreatingJob(g);
		}
		break;	
		
        case CREATING_LUCKYCHARM: 
		{ 
				Draw_CreatingLuckyCharm(g);
		}
		break;
		}
        
        }
Main.DrawNavigationIcons( -1, 10 );
}


/**
 * Shows the loaded profile until Accept starts the quiz; there is no Back handling here.
 */
private static void Run_ST_MENU_SHOWDEFINEDPROFILE()
{
        if (AcceptPressed()) {
		ModeQuiz.InitQuiz();
	}
}

/**
 * Draws the loaded profile's location, job and upper-cased name in the same positions the
 * selection screens use.
 */
private static void Draw_ST_MENU_SHOWDEFINEDPROFILE(Graphics g)
{
	DrawProfileBack();

	int xForLeftColum = 215;
	int yForRightColum = 80;
	int offForRightColum = 15;

	SDKString loc = new SDKString("");
	SDKString job = new SDKString("");
	loc = new SDKString(ms_sPlayerLocation);
	job = new SDKString(ms_sPlayerJob);

	GfxManager.DrawFont(g, FONT_SMALL, GfxManager.getString((short) 641), xForLeftColum, yForRightColum + offForRightColum *2, -1, 6, -1);
	GfxManager.DrawFont(g, FONT_SMALL, loc, xForLeftColum, yForRightColum + offForRightColum *3, -1, 6, -1);
	GfxManager.DrawFont(g, FONT_SMALL, GfxManager.getString((short) 642), xForLeftColum, yForRightColum + offForRightColum *5, -1, 6, -1);
	GfxManager.DrawFont(g, FONT_SMALL, job, xForLeftColum, yForRightColum + offForRightColum *6, -1, 6, -1);

	String upperName = ms_sPlayerName.toUpperCase();
	GfxManager.DrawFont(g, FONT_MEDIUM, new SDKString(upperName), 240, 248, -1, 3, -1);

	Main.DrawNavigationIcons( 12, -1 );
}

/**
 * Intro pages. Accept moves to the next string in Constants.S_PreIntro and, on the last page, goes
 * to the default-profile question; Back returns to the main menu and resets the page. With three
 * pages, Accept on page index 2 leaves the intro.
 */
private static void Run_ST_MENU_PREINTRO()
{
	if (SndManager.ms_vClipPlayer[0] == null
        && ms_bSoundOn)
        	SndManager.PlaySound((byte) 0, true);

	ms_bDrawPreIntro = true;
	ms_iPreIntroNumFrames++;

	if (BackPressed()) {
		Main.RequestStateChange(Main.ST_MENU_MAIN);
		ms_bDrawPreIntro = false;
		ms_iPreIntroStage = 0;
		ms_iPreIntroNumFrames = 0;
	}
	if (AcceptPressed()) {
		ModeQuiz.ms_iPresRoundNumFrames = 0;
		ms_iPreIntroNumFrames = 0;
		if (ms_iPreIntroStage >= Constants.S_PreIntro.length - 1) {
			ms_bDrawPreIntro = false;
			ms_iPreIntroStage = 0;
			Main.RequestStateChange(Main.ST_MENU_Q_DEFAULTPROFILE);
		} else {
			ms_iPreIntroStage++;
		}
	}
}

/**
 * Draws the page text over ModeQuiz.DrawNoelAndTable, setting ModeQuiz.ms_iIncX and ms_iPosY
 * before the text panel so the panel is offset for this screen.
 */
private static void Draw_ST_MENU_PREINTRO(Graphics g)
{
	if (!ms_bDrawPreIntro) return;

	ModeQuiz.DrawNoelAndTable(g);

	SDKString sTemp2 = GfxManager.getString(Constants.S_PreIntro[ms_iPreIntroStage]);
	SDKString[] strArray = new SDKString[]{sTemp2};
	short[] indexAray = new short[]{0};

	ModeQuiz.ms_iIncX = 25;
	ModeQuiz.ms_iPosY = -40;
	ModeQuiz.DrawTextPanel( g, 0, 0, 0, 2 );
	GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[FONT_SMALL] - 18, Graphics.TOP, 0, true);

	Main.DrawNavigationIcons( 12, 13 );
}

/**
 * These input helpers wrap Game.GameKeyPressed with the second argument true, and all of them
 * except DelPressed report nothing while GfxManager's loading bar is active. SKLeftPressed checks
 * key code 5 only.
 */
public static boolean SKLeftPressed()
{
	if (GfxManager.ms_bLoadingBarActive) return false;
	if (Game.GameKeyPressed((byte) 5, true)) return true;
	return false;
}

/**
 * Accept is key code 5, 4 or 14.
 */
public static boolean AcceptPressed()
{
	if (GfxManager.ms_bLoadingBarActive) return false;
	if (Game.GameKeyPressed((byte) 5, true) || Game.GameKeyPressed((byte) 4, true)) return true;
	if (Game.GameKeyPressed((byte) 14, true)) return true;
	return false;
}

/**
 * Back is key code 6 only.
 */
public static boolean BackPressed()
{
	if (GfxManager.ms_bLoadingBarActive) return false;
	if (Game.GameKeyPressed((byte) 6, true)) return true;
	if (Main.ms_iState != Main.ST_BANKERSCALCULATOR) {
	}
	return false;
}

/**
 * Delete is key code 19 and is checked even while the loading bar is active.
 */
public static boolean DelPressed()
{
	if (Game.GameKeyPressed((byte) 19, true)) return true;
	return false;
}

/**
 * Left is key code 2 or 13, Right 3 or 15, Up 0 or 11, and Down 1 or 17.
 */
public static boolean LeftPressed()
{
	if (GfxManager.ms_bLoadingBarActive) return false;
	if (Game.GameKeyPressed((byte) 2, true)) return true;
	if (Game.GameKeyPressed((byte) 13, true)) return true;
	return false;
}

public static boolean RightPressed()
{
	if (GfxManager.ms_bLoadingBarActive) return false;
	if (Game.GameKeyPressed((byte) 3, true)) return true;
	if (Game.GameKeyPressed((byte) 15, true)) return true;
	return false;
}

public static boolean UpPressed()
{
	if (GfxManager.ms_bLoadingBarActive) return false;
	if (Game.GameKeyPressed((byte) 0, true)) return true;
	if (Game.GameKeyPressed((byte) 11, true)) return true;
	return false;
}

public static boolean DownPressed()
{
	if (GfxManager.ms_bLoadingBarActive) return false;
	if (Game.GameKeyPressed((byte) 1, true)) return true;
	if (Game.GameKeyPressed((byte) 17, true)) return true;
	return false;
}

/**
 * Draws left and right page arrows at y 160: white outlines four pixels taller on blink ticks
 * (ticks % 8 from 3 to 7), then blue fills on top.
 */
public static void DrawHelpArrows(Graphics g)
{
    short arrowPosY = 160;
    if (Main.ms_iStateTicks % 8 > 2)
    {
            g.setColor(0xffffff);
            g.fillTriangle(479, arrowPosY, 479 - 10, arrowPosY - 10 - 4, 479 - 10, arrowPosY + 10 + 4);
        
        
            g.setColor(0xffffff);
            g.fillTriangle(1, arrowPosY, 11, arrowPosY - 10 - 4, 11, arrowPosY + 10 + 4);

    }
        
        g.setColor(COL_BluPanel);
        g.fillTriangle(479 -2, arrowPosY, 479 - 9, arrowPosY - 10, 479 - 9, arrowPosY + 10);

        g.setColor(COL_BluPanel);
    g.fillTriangle(1+2, arrowPosY, 10, arrowPosY - 10, 10, arrowPosY + 10);
}

/**
 * Blinking scroll arrows, sprite 30 at x 448 and sprite 29 at x 32, shown on the same
 * five-in-eight tick pattern.
 */
public static void DrawMenuArrows(Graphics g)
{
	if (Main.ms_iStateTicks % 8 > 2)
	{
		GfxManager.Draw(30, 448, 220, 0, 0);
		GfxManager.Draw(29, 32, 220, 0, 0);
	}
}

/**
 * Submenu arrows at y 140, with white outlines on frames where (frames / 4) % 2 is 1.
 */
public static void DrawSubMenuArrows( Graphics g )
{
    if (Main.ms_iStateFrames/4%2 == 1) {
	g.setColor(0xffffff);
	g.fillTriangle(477, SUBMENU_ARROWS_Y, 477 - 29, SUBMENU_ARROWS_Y - 13, 477 - 29, SUBMENU_ARROWS_Y + 13);
    }
    g.setColor(COL_BluPanel);
    g.fillTriangle(477 - 2, SUBMENU_ARROWS_Y, 477 - 27, SUBMENU_ARROWS_Y - 10, 477 - 27, SUBMENU_ARROWS_Y + 10);

    if (Main.ms_iStateFrames/4%2 == 1) {
	g.setColor(0xffffff);
	g.fillTriangle(3, SUBMENU_ARROWS_Y, 32, SUBMENU_ARROWS_Y - 13, 32, SUBMENU_ARROWS_Y + 13);
    }
    g.setColor(COL_BluPanel);
    g.fillTriangle(3 + 2, SUBMENU_ARROWS_Y, 30, SUBMENU_ARROWS_Y - 10, 30, SUBMENU_ARROWS_Y + 10);
}
    
   /**
    * Tiles sprite 308 every 40 pixels, 12 columns by 8 rows, which is 96 draws covering 480x320.
    */
   static void DrawHelpAboutBkGrnd(Graphics g)
   {
        for (int y = 0; y<320; y += 40) {
		for (int x = 0; x<480; x += 40) {
            		GfxManager.Draw(308, x, y, 0, 0);
		}
	} 
   }

	/**
	 * Clears the camera-check prompt flags before a new photo attempt.
	 */
	static void initCamCheck()
	{
		m_bIsPromptShown = false;
		m_bIsInitShown = false;
	}

	/**
	 * Reads keys, then moves to ST_CAM once m_bIsInitShown is true; Accept here only sets
	 * m_bIsPromptShown.
	 */
	static void runCamCheck()
	{
		readKeysCamCheck();
		if (m_bIsInitShown)
			Main.RequestStateChange(Main.ST_CAM);
	}

	static void readKeysCamCheck()
	{
		if (AcceptPressed())
			m_bIsPromptShown = true;
	}

	/**
	 * Clears the camera flags so that runCam opens PhotoCanvas again on the next attempt.
	 */
	static void initCam()
	{
		m_bShowTargetImage = false;
		m_bIsPhotoTaken = false;
		m_bIsOpenCalled = false;
	}

	/**
	 * Drives PhotoCanvas and acts only while m_bIsInitShown is true. It opens the canvas once,
	 * then polls: a take request captures and closes, a cancel request closes, and a canvas that
	 * has stopped running sends the player back to profile creation.
	 */
	static void runCam()
	{
		if (m_bIsInitShown) {
			if (!m_bIsOpenCalled) {
				PhotoCanvas.m_instance.open();
				m_bIsOpenCalled = true;
			} else if (PhotoCanvas.m_instance.m_running) {
				if (PhotoCanvas.m_instance.m_takeReq) {
					PhotoCanvas.m_instance.m_takeReq = false;
					m_bIsPhotoTaken = true;
					m_targetImage = PhotoCanvas.m_instance.click();
					PhotoCanvas.m_instance.close();
					// A null capture is handled like a cancel. At step 5, after the lucky number,
					// the charm question is shown again; otherwise creation restarts at contestant
					// choice with no picture.
					if (m_targetImage == null) {
						PhotoCanvas.m_instance.m_cancelReq = false;
						m_bIsOpenCalled = false;
						if (ms_iCreatingChara != 5) {
							ms_iCreatingChara = 0;
							ms_bChoosingCHARA = true;
							ms_bCharpic = false;
							Main.RequestStateChange(Main.ST_MENU_CREATEPROFILE);
						} else {
							Main.RequestStateChange(Main.ST_MENU_Q_CREATEPROFILE_CHARMPIC);
						}
					} else {
						// Scale the photo down to the profile picture size
						int[] raw = GfxManager.resizeImage(m_targetImage, TARGET_IMAGE_WID, TARGET_IMAGE_HEI);
						// createRGBImage with processAlpha false treats every pixel as opaque; the
						// same 36x48 array is kept as ms_charPicRaw for a profile photo.
						m_targetImage = Image.createRGBImage(raw, TARGET_IMAGE_WID, TARGET_IMAGE_HEI, false);
						m_bShowTargetImage = m_targetImage != null;
						// Profile photos keep the raw pixels and an immutable copy, then go to
						// positioning; charm photos go straight to confirmation.
						if (!ms_bCharmpic) {
							ms_charPicRaw = raw;
							ms_charPic = Image.createImage(m_targetImage);
							Main.RequestStateChange(Main.ST_PIC_POSITION);
						} else {
							Main.RequestStateChange(Main.ST_CAMSURE);
						}
					}
				} else if (PhotoCanvas.m_instance.m_cancelReq) {
					PhotoCanvas.m_instance.close();
					PhotoCanvas.m_instance.m_cancelReq = false;
					m_bIsOpenCalled = false;
					if (ms_iCreatingChara != 5) {
						ms_iCreatingChara = 0;
						ms_bChoosingCHARA = true;
						ms_bCharpic = false;
						Main.RequestStateChange(Main.ST_MENU_CREATEPROFILE);
					} else {
						Main.RequestStateChange(Main.ST_MENU_Q_CREATEPROFILE_CHARMPIC);
					}
				}
			} else {
				// When the canvas is no longer running, creation resumes and the contestant index
				// is stepped back by one.
				Main.RequestStateChange(Main.ST_MENU_CREATEPROFILE);
				ms_iCurrentCHARAPlayer--;
			}
		}
	}

	static void readKeysCam()
	{
		if (AcceptPressed()) {
		}
	}

	/**
	 * After a capture the screen is cleared to black; before that, nothing is drawn here.
	 */
	static void drawCam(Graphics g)
	{
		if (m_bIsPhotoTaken) {
			g.setColor(0);
			g.fillRect(0, 0, 480, 320);
		}
	}
}
