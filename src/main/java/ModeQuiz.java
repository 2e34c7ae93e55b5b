import com.ea.sdk.SDKString;

/**
 * All state here is static, so one copy is shared by every use of this mode, and values left by
 * one game are still present in the next unless reassigned.
 */
public class ModeQuiz
{

	static int ms_iExtraX = 480;
	static int ms_iExtraX2 = 240;
	static int ms_iExtraY = 40;
	static int ms_iExtraY2 = 40;
	static int ms_iPauseOpenBox = 0;
	static int ms_ibPauseOpenBox = 0;
	static int ms_iPosX;
	static int ms_iPosX2;
	static int ms_iPosY = 0;
	static int ms_iPosY2 = 40;
	static int ms_iLightFrames = 0;
	static int ms_iLightFrames2 = 0;
	static int ms_iIncX = 110;
	static int ms_iBegin = 0;
	static int ms_iPresenterIncX = 240;
	static int ms_iPresenterIncX2 = 0;
	static boolean ms_bShowChart = false;
	static int ms_iPresenterFrames = 0;
	static boolean ms_bRedTableNotFlashing = false;
	static boolean ms_bNoelComment = false;
	static int ms_iPhoneEffectFrames = 0;
	static int ms_iPhoneEffectFrames2 = 0;
	static boolean ms_bEffect = false;
	static int ms_iNoelPhrase;
	static boolean ms_bNumAdvice = false;
	static boolean ms_bTextSectionEnded = false;

	static int ms_iDealFrames2 = 0;
	static int ms_iContestantID[] = new int[22];
	static String ms_zContestantSavedName[] = new String[20];
	/**
	 * Entry 0 is zero and the rest sum to 5+3+3+3+3+3 = 20, so opening every listed box leaves 2
	 * of the 22 closed.
	 */
	final static int ms_iRounds[] =
	{ 0, 5, 3, 3, 3, 3, 3 };
	final static int BLUECOLOR = 0x13A7E;
	final static int REDCOLOR = 0x950119;
	final static int TEXTBOXCOLOUR = 0x3;
	/**
	 * These are small codes 0 to 3, not RGB values like BLUECOLOR and REDCOLOR above, so the two
	 * kinds must not be mixed.
	 */
	final static int COLOR_MAN = 0x00000000;
	final static int COLOR_WOMAN = 0x00000001;
	final static int COLOR_NOEL = 0x00000002;
	final static int COLOR_ACTIVE_CONTESTANT = 0x00000003;

	//Hombres
	final static int HOMBRE = 0;

	/**
	 * Holds the numbers 1 to 22, one per box, so its length must match the 22-entry box arrays.
	 * Reordering ms_iNumbersAux reorders this array too.
	 */
	static int ms_iNumbers[] =
	{ 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22 };
	// shares the same array as ms_iNumbers
	static int ms_iNumbersAux[] = ms_iNumbers;
	/**
	 * Ascending, with 22 entries matched by index to PRIZES_GFXID and ms_iPrizesRootInt, so all
	 * three must change together. All 22 sum to 56,566,661, well inside int range, so a total over
	 * the whole board cannot overflow.
	 */
	static int ms_iPrizesInt[] =
	{ 1, 10, 50, 100, 500, 1000, 5000, 10000, 25000, 50000, 75000, 100000, 300000, 500000, 1000000, 1500000, 2000000, 3500000, 5000000,
			7500000, 10000000, 25000000 };
	/**
	 * Also ascending with 22 entries, kept in step by index with ms_iPrizesInt.
	 */
	static int ms_iPrizesRootInt[] =
	{ 1, 3, 70, 100, 200, 300, 700, 1000, 1500, 2200, 2700, 3100, 5400, 7000, 10000, 12200, 14100, 18700, 22300, 27300, 31600, 50000 };

	/**
	 * Changing this count does not resize the arrays below, which are sized by the literal 22, so
	 * indices from 22 upward would go out of bounds.
	 */
	static int ms_iNumContestants = 22;
	static int ms_iBoxes[] = new int[22];
	static boolean ms_iBoxesOpened[] = new boolean[22];
	static int ms_iBoxesOwners[] = new int[22];
	static int ms_iRoundNumber = 0;
	static int ms_dYourBox;
	/**
	 * Starts at -1, which is no valid index into the 22-entry arrays, so it must be set before it
	 * is used to index them.
	 */
	static int ms_iYourBox = -1;
	static int ms_iYourBoxNumber;
	static int ms_iBox;
	static int ms_iBoxesOnScreen;
	static boolean ms_bChooseBoxBoardVisible = false;
	static boolean ms_bBoxSideScroll;
	static int ms_iBoxScrollx = 0;
	static int ms_iBoxScrollx2 = 0;
	static int ms_iBoxScrollFrames = 0;

	final static int SCROLLING_BOX_MAXSCROLL = 9;
	final static int SCROLLING_BOX_FAST = 20;
	final static int SCROLLING_BOX_SLOW = 14;
	final static int SCROLLING_BOX_BACKGROUND = 1;

	static int ms_iScoreFrames = 0;
	static int ms_iBoxesChosen = 0;
	static int ms_iRandom;
	static int ms_iDealFrames = 0;
	static int ms_iBankOffer;
	static int ms_iHighestBankerOffer = 0;
	static SDKString ms_sPrizeWon = new SDKString("");
	static int ms_iPlayerNumber = 0;
	static boolean ms_bDOND = false;
	static boolean ms_bBetheBank = false;
	static boolean ms_bActivePlayer = true;
	static boolean ms_bLogicScrolling = false;
	static int ms_iLogicScrolling;
	static int ms_iLogicFrames = 0;
	static int ms_iLogicSwapFrames = 0;
	static boolean ms_bSkipLogicBox = false;
	static boolean ms_bSkip = false;
	static boolean ms_bSkipBox = false;
	static int ms_iDealOption = 0;
	static boolean ms_bDeal;
	static boolean ms_bDealGamble;
	static int ms_iSwapOption = 0;
	static int ms_iGrow = 0;
	static boolean ms_bIngameChart = false;
	//File scrolling for the open box cinematic
	static int ms_iScrollOpenBox = 1;
	static boolean ms_bOpenBoxFirstTimePressed = false;
	final static int MAX_SCROLL_OPEN_BOX = 4;
	static boolean ms_bAdvice = false;
	static int ms_iCalcKey = 0;
	static int ms_iCalcNumber = 0;
	static boolean ms_bPlayerOffer = false;
	//True if is the player who gave the offer (not the banker)
	static boolean ms_bBeattheBank = false;
	static int ms_iBankconfidence = 50;
	static int ms_iRand = -1;
	static int ms_iEndFrames = 0;
	/**
	 * The H_ values run 0 to 11 and index ms_iHistory, so a new one must stay below RECORDSNUMBER
	 * or the array must grow.
	 */
	final static short H_ACCEPTED = 0;
	final static short H_REJECTED = 1;
	final static short H_BEATENTHEBANK = 2;
	final static short H_POWER5 = 3;
	final static short H_BLUEPRIZE = 4;
	final static short H_1P = 5;
	final static short H_250K = 6;
	final static short H_THEBANKWINS = 7;
	final static short H_LUCK = 8;
	final static short H_AIACCEPTED = 9;
	final static short H_AIREJECTED = 10;
	final static short H_GENEROSITY = 11;
	final static int RECORDSNUMBER = 12;
	/**
	 * Each entry is a signed byte, so a counter stored here wraps from 127 to -128 on one more
	 * increment.
	 */
	static byte[] ms_iHistory = new byte[RECORDSNUMBER];
	static int ms_iHistoryMode = 0;

	static int ms_iCharacter;
	static byte ms_iMenuPreviousState;
	static int ms_iAdviceRejectDeal = 0;
	static boolean ms_bYesNo = false;
	static int ms_iDinamicDealAdvice1;
	static int ms_iDinamicDealAdvice2;
	static boolean ms_bBankerCall = false;

	//cosas de los coins
	final static int ms_iCoinsPosY[] = new int[200];
	final static int ms_iCoinsPosX[] = new int[200];
	static boolean ms_bPlayerSwapped = false;
	static boolean ms_bSwapOffered = false;
	static int ms_iInGameMenuContinuePoint = 0;
	static boolean ms_bInGameMenuActive = false;

	//GFX List Ids
	static final short BOARD_NOEL_GFXIDS[] =
	{ 319, 320, 321, 322, 364, 323, 324, 325, 326, 327, 328, 329, 330, 331, 332, 333, 334, 335, 336, 337, 338, 339 };
	/**
	 * Byte literals must stay at 127 or below or this will not compile. The 22 entries line up
	 * with ms_iPrizesInt by index.
	 */
	static final byte PRIZES_GFXID[] =
	{ 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 92 };
	/**
	 * Each of these three tables has ten entries, so any index into them must be 0 to 9.
	 */
	static final byte BIG_NUMBERS_GFXIDS[] =
	{ 97, 98, 99, 100, 101, 102, 103, 104, 105, 106 };
	static final byte MEDIUM_NUMBERS_GFXIDS[] =
	{ 107, 108, 109, 110, 111, 112, 113, 114, 115, 116 };
	static final byte SMALL_NUMBERS_GFXIDS[] =
	{ 117, 118, 119, 120, 121, 122, 123, 124, 125, 126 };

	static SDKString ms_sLastPersonToPlay = new SDKString("");
	static final int MENU_FPS = 20;

	static SDKString ms_sOpenBox_Contestant_1p;
	static SDKString ms_sOpenBox_Contestant_10p;
	static SDKString ms_sOpenBox_Contestant_50p;
	static SDKString ms_sOpenBox_Contestant_1;
	static SDKString ms_sOpenBox_Contestant_5;
	static SDKString ms_sOpenBox_Contestant_10;
	static SDKString ms_sOpenBox_Contestant_50;
	static SDKString ms_sOpenBox_Contestant_100;
	static SDKString ms_sOpenBox_Contestant_250;
	static SDKString ms_sOpenBox_Contestant_500;
	static SDKString ms_sOpenBox_Contestant_750;
	static SDKString ms_sOpenBox_Contestant_1k;
	static SDKString ms_sOpenBox_Contestant_3k;
	static SDKString ms_sOpenBox_Contestant_5k;
	static SDKString ms_sOpenBox_Contestant_10k;
	static SDKString ms_sOpenBox_Contestant_15k;
	static SDKString ms_sOpenBox_Contestant_20k;
	static SDKString ms_sOpenBox_Contestant_35k;
	static SDKString ms_sOpenBox_Contestant_50k;
	static SDKString ms_sOpenBox_Contestant_75k;
	static SDKString ms_sOpenBox_Contestant_100k;
	static SDKString ms_sOpenBox_Contestant_250k;
	static final SDKString ms_sOpenBox_Noel_1p = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_10p = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_50p = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_1 = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_5 = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_10 = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_50 = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_100 = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_250 = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_500 = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_750 = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_1k = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_3k = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_5k = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_10k = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_15k = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_20k = new SDKString("");
	static SDKString ms_sOpenBox_Noel_35k;
	static SDKString ms_sOpenBox_Noel_50k;
	static SDKString ms_sOpenBox_Noel_75k;
	static SDKString ms_sOpenBox_Noel_100k;
	static SDKString ms_sOpenBox_Noel_250k;
	static SDKString ms_sPlayerSwappedAndLostAD = new SDKString("");
	static SDKString ms_sPlayerSwappedAndWonAD = new SDKString("");
	static SDKString ms_sPlayerNotSwappedAndLostAD = new SDKString("");
	static SDKString ms_sPlayerNotSwappedAndWonAD = new SDKString("");
	/**
	 * These finals are filled by GfxManager.getString when ModeQuiz is first initialised, so
	 * whatever that call relies on must be ready before the class is first touched. Ids 308 to 329
	 * run in the same order as the prize fields.
	 */
	static final SDKString ms_sOpenBox_Contestant_1pAD = (GfxManager.getString(308));
	static final SDKString ms_sOpenBox_Contestant_10pAD = (GfxManager.getString(309));
	static final SDKString ms_sOpenBox_Contestant_50pAD = (GfxManager.getString(310));
	static final SDKString ms_sOpenBox_Contestant_1AD = (GfxManager.getString(311));
	static final SDKString ms_sOpenBox_Contestant_5AD = (GfxManager.getString(312));
	static final SDKString ms_sOpenBox_Contestant_10AD = (GfxManager.getString(313));
	static final SDKString ms_sOpenBox_Contestant_50AD = (GfxManager.getString(314));
	static final SDKString ms_sOpenBox_Contestant_100AD = (GfxManager.getString(315));
	static final SDKString ms_sOpenBox_Contestant_250AD = (GfxManager.getString(316));
	static final SDKString ms_sOpenBox_Contestant_500AD = (GfxManager.getString(317));
	static final SDKString ms_sOpenBox_Contestant_750AD = (GfxManager.getString(318));
	static final SDKString ms_sOpenBox_Contestant_1kAD = (GfxManager.getString(319));
	static final SDKString ms_sOpenBox_Contestant_3kAD = (GfxManager.getString(320));
	static final SDKString ms_sOpenBox_Contestant_5kAD = (GfxManager.getString(321));
	static final SDKString ms_sOpenBox_Contestant_10kAD = (GfxManager.getString(322));
	static final SDKString ms_sOpenBox_Contestant_15kAD = (GfxManager.getString(323));
	static final SDKString ms_sOpenBox_Contestant_20kAD = (GfxManager.getString(324));
	static final SDKString ms_sOpenBox_Contestant_35kAD = (GfxManager.getString(325));
	static final SDKString ms_sOpenBox_Contestant_50kAD = (GfxManager.getString(326));
	static final SDKString ms_sOpenBox_Contestant_75kAD = (GfxManager.getString(327));
	static final SDKString ms_sOpenBox_Contestant_100kAD = (GfxManager.getString(328));
	static final SDKString ms_sOpenBox_Contestant_250kAD = (GfxManager.getString(329));
	static SDKString ms_sOpenBox_Noel_1pAD;
	static SDKString ms_sOpenBox_Noel_10pAD;
	static SDKString ms_sOpenBox_Noel_50pAD;
	static SDKString ms_sOpenBox_Noel_1AD;
	static SDKString ms_sOpenBox_Noel_5AD;
	static final SDKString ms_sOpenBox_Noel_10AD = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_50AD = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_100AD = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_250AD = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_500AD = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_750AD = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_1kAD = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_3kAD = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_5kAD = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_10kAD = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_15kAD = new SDKString("");
	static final SDKString ms_sOpenBox_Noel_20kAD = new SDKString("");
	static SDKString ms_sOpenBox_Noel_35kAD;
	static SDKString ms_sOpenBox_Noel_50kAD;
	static SDKString ms_sOpenBox_Noel_75kAD;
	static SDKString ms_sOpenBox_Noel_100kAD;
	static SDKString ms_sOpenBox_Noel_250kAD;

	//SEASONAL STRINGS
	//Christmas
	static SDKString ms_sChristmas_Game;
	static SDKString ms_sChristmas_Good;
	static SDKString ms_sChristmas_Bad;
	//Halloween
	static SDKString ms_sHalloween_Game;
	static SDKString ms_sHalloween_Trick;
	static SDKString ms_sHalloween_Treat;
	//Easter
	static SDKString ms_sEaster_Game;
	static SDKString ms_sEaster_Good;
	static SDKString ms_sEaster_Bad;
	static SDKString ms_sEaster_Intro = new SDKString("");
	static SDKString ms_sSeasonalPreIntro = new SDKString("");
	static SDKString ms_sAfterIAWin = new SDKString("");
	static SDKString ms_sAfterIALose = new SDKString("");
	static public SDKString ms_sIntro_PlayerIsGoingToPlay;
	/**
	 * Fixed at class initialisation like the other getString finals, so a later change to the
	 * loaded strings does not reach these references.
	 */
	static public final SDKString ms_sIntro_ThatsBoxNum = GfxManager.getString(60);
	static public final SDKString ms_sIntro_ItMightContain250k = GfxManager.getString(59);
	static public SDKString ms_sIntro_ItMightContain1p = new SDKString("");
	static public SDKString ms_sIntro_CouldItBeYourLuckyDay;
	static public final SDKString ms_sIntro_Select5Boxes = GfxManager.getString(63);

	static public SDKString ms_sNoelYouDealed;
	static public SDKString ms_sNoelYouDealed2;
	static public SDKString ms_sNoelLetsContinue;
	static public SDKString ms_sNoelPlayerJustPlayed;
	static public SDKString ms_sRoundSummary_Deal_GoodRound;
	static public SDKString ms_sRoundSummary_Deal_BadRound = new SDKString("");
	static public SDKString ms_sEnd_SeasonalGood = new SDKString("");
	static public SDKString ms_sEnd_SeasonalBad = new SDKString("");
	static public SDKString ms_sRoundSummary_NoDeal_GoodRound = new SDKString("");
	static public SDKString ms_sRoundSummary_NoDeal_BadRound = new SDKString("");
	static public SDKString ms_sRoundSummary_Deal_AllRedRound;
	static public SDKString ms_sRoundSummary_Deal_AllBlueRound;
	static public SDKString ms_sRoundSummary_NoDeal_AllRedRound = new SDKString("");
	static public SDKString ms_sRoundSummary_NoDeal_AllBlueRound = new SDKString("");
	static public SDKString ms_sRoundSummary_NoDeal_250kOpened = new SDKString("");
	static public SDKString ms_PreOffer_Contestant;
	static public SDKString ms_PreOffer_Noel;
	static public SDKString ms_sPlayerOpenBox;
	static public SDKString ms_sWelcomeToGame;
	static public SDKString ms_sAskForAdvice;
	static public SDKString ms_sAdviceToDeal;
	static public SDKString ms_sAdviceToNoDeal;
	/**
	 * Evaluated once, when the class is initialised, so it keeps the same value for the whole run
	 * unless something reassigns it.
	 */
	static public int ms_iRandomPlayerToAsk = Game.GetRandomInt(21);
	static public SDKString ms_sThanksForAdvice;
	static public SDKString ms_sLetsSeeWhatBankerThinks;
	static public SDKString ms_sOnPhoneToBanker1;
	static public SDKString ms_sOnPhoneToBanker2;
	static public SDKString ms_sOnPhoneToBanker3;
	static public SDKString ms_sOpened250k1;
	static public SDKString ms_sOpened250k1AI;
	static public SDKString ms_sOpened250k2;
	static public SDKString ms_sOpened250k3;
	static public SDKString ms_sPostCallBanter1 = new SDKString("");
	public static SDKString ms_sXXPoundsDealOrNoDeal;
	public static SDKString ms_sWouldHaveOffered;
	public static SDKString ms_sSwapOrNoSwap = new SDKString("");
	public static SDKString ms_sLuckyBox = new SDKString("");
	static SDKString ms_sPlayerOpenBox_GoodLuck;
	static SDKString ms_sEndGame_LetsSeeWhatBankerOffered;
	static SDKString ms_sEndGame_SeeWhatsInYourBox = new SDKString("");
	static SDKString ms_sEndGame_FinalScreenBeatBanker;
	static SDKString ms_sEndGame_FinalScreenBankerBeatContestant;
	static SDKString ms_sEndGame_FinalScreenBeatBankerBTB;
	static SDKString ms_sEndGame_FinalScreenBankerBeatContestantBTB;
	static SDKString ms_sOpenBox_Opened1pFirstRound;
	static SDKString ms_sOpenBox_Opened250kFirstRound;
	static SDKString ms_sSecondGameDONDIntro1;
	static SDKString ms_sSecondGameDONDIntro2;
	static SDKString ms_sSecondGameDONDIntro3;
	public static SDKString ms_sRefusedBankersOffer;
	public static SDKString ms_sNextRound = new SDKString("");
	public static SDKString ms_sNextRound100K250K = new SDKString("");
	public static SDKString ms_sNoelPreGameBanter;
	public static SDKString ms_sCrazyChairNoelsInstruction;
	public static SDKString ms_sNoelRoundSummary_1power5Opened;
	public static SDKString ms_sNoelRoundSummary_2power5Opened;
	public static SDKString ms_sNoelRoundSummary_3power5Opened;
	public static SDKString ms_sNoelRoundSummary_OnlyBlueOpened;
	public static SDKString ms_sNoelEndOfGameTalk;
	public static SDKString ms_sGameIntroButBeware;
	public static SDKString ms_sRollNames;

	static final short NUM_TRIP_PRIZES = 3;
	static final short NOEL_MOUTH_MAXFRAMES = 40;

}
