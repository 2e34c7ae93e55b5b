/*
 * Runs a box-opening quiz game: 22 prizes are shuffled into 22 seats, boxes are opened round by
 * round, and a banker's offer is computed, shown and accepted or refused. The main loop calls
 * RunQuizState for logic and Draw for rendering, and both switch on Main.ms_iState to a Run_ or
 * Draw_ method for that state. Each Run_ method moves on by calling Main.RequestStateChange. All
 * game data is held in static fields that every state reads and writes: the seat-to-prize map
 * ms_iBoxes, the opened flags, the player's box, the round counters, the current offer and the
 * offer history. InitQuiz starts a session and ClearEverything resets a single game, including a
 * fresh random pick of every phrase. Offers come from GetBankOffer, which averages weights of the
 * unopened prizes, and many Draw_ methods pass their phrases through AugmentSDKString to fill in
 * names and amounts.
 */
import com.ea.sdk.SDKString;

import javax.microedition.lcdui.Graphics;

/**
 * All state here is static, so one copy is shared by every use of this mode, and values left by
 * one game are still present in the next unless reassigned.
 *
 * Holds the state of one quiz game in static fields, so only one game exists at a time.
 * ClearEverything has to run before each new game to reset that state.
 *
 * Quiz mode: the static game state, the string-building helper for prize
 * amounts, the offer category logic, the state dispatchers for running and
 * drawing the quiz, and the Noel drawing routines.
 *
 * Open-box quiz mode. All state is static, and each Draw_ST_ method draws one frame of its state.
 *
 * Quiz mode: end game, in-game menu, history screen and game intro.
 *
 * Per-state logic for quiz mode. Each Run_ method advances one state per tick and requests the
 * next state. Each Draw_ method renders that state, gated by its ms_bDraw flag where one exists.
 * All state is static and shared between these states.
 */
public class ModeQuiz
{

	/**
	 * Slide-in offset for the open-box screen. Draw_ST_OPEN_BOX takes a third plus one off it each
	 * frame (480, 319, 212, …) and adds it to 240 to get ms_iPosX. Run_ST_CHOOSEYOURBOX and
	 * Run_ST_SHOW_CHART set it back to 480 before the next box.
	 */
	static int ms_iExtraX = 480;
	/**
	 * Delay for the presenter's panel on the open-box screen. Draw_ST_OPEN_BOX raises it to 1200
	 * on frame 0 and, once the reaction is showing, takes a quarter plus one off each frame. The
	 * panel waits for it to reach 0, which takes about 23 frames. Run_ST_SHOW_CHART puts it back
	 * to 240.
	 */
	static int ms_iExtraX2 = 240;
	static int ms_iExtraY = 40;
	static int ms_iExtraY2 = 40;
	// Position variables
	static int ms_iPauseOpenBox = 0;
	static int ms_ibPauseOpenBox = 0;
	/**
	 * Derived each frame in Draw_ST_OPEN_BOX as 240 plus ms_iExtraX, so it reaches 240 as the
	 * slide settles.
	 */
	static int ms_iPosX;
	static int ms_iPosX2;
	static int ms_iPosY = 0;
	/**
	 * Vertical offset for the owner sprite on the open-box screen. Run_ST_SCROLLING_BOX resets it
	 * to 40, DrawCharacters and DrawCharactersTable lower it by 10 per call while it is above 0,
	 * and Draw_ST_OPEN_BOX sets it to 0.
	 */
	static int ms_iPosY2 = 40;
	//keeps track of the lights after the box is opened
	static int ms_iLightFrames = 0;
	//keeps track of the lights after the box is opened
	static int ms_iLightFrames2 = 0;
	/**
	 * Text-panel easing counter. In ST_OPEN_BOX, DrawTextPanel takes a tenth plus one off it each
	 * frame while it is above 10 (110, 98, 88, …). Most other Draw_ methods pin it to 25, and the
	 * choose-box and show-chart logic restore 110 for the next box.
	 */
	static int ms_iIncX = 110;
	static int ms_iBegin = 0;
	static int ms_iPresenterIncX = 240;
	static int ms_iPresenterIncX2 = 0;
	static boolean ms_bShowChart = false;
	/**
	 * Step number of the presenter's introduction. Run_ST_PRESENTER_INTRO adds one per accept and
	 * branches to other states at fixed values, and Draw_ST_PRESENTER_INTRO chooses its line from
	 * it. DrawNoelAndTable uses values above 4 to decide when the player's box appears.
	 */
	static int ms_iPresenterFrames = 0;
	/**
	 * Flash state of the red table in DrawTable. It toggles every 7 state frames while
	 * ms_iDealFrames is 0 to 4, and is held true from 5 on, which leaves the table unflashed.
	 */
	static boolean ms_bRedTableNotFlashing = false;
	static boolean ms_bNoelComment = false;
	static int ms_iPhoneEffectFrames = 0;
	static int ms_iPhoneEffectFrames2 = 0;
	static boolean ms_bEffect = false;
	static int ms_iNoelPhrase;
	static boolean ms_bNumAdvice = false;
	/**
	 * Set by DrawTexts once it meets a zero-length phrase. After that DrawTexts draws nothing
	 * until ClearEverything clears the flag.
	 */
	static boolean ms_bTextSectionEnded = false;

	static int ms_iDealFrames2 = 0;
	static int ms_iContestantID[] = new int[22];
	static String ms_zContestantSavedName[] = new String[20];
	/**
	 * Entry 0 is zero and the rest sum to 5+3+3+3+3+3 = 20, so opening every listed box leaves 2
	 * of the 22 closed.
	 */
	// boxes to open in each round
	final static int ms_iRounds[] =
	{ 0, 5, 3, 3, 3, 3, 3 };
	final static int BLUECOLOR = 0x13A7E;
	final static int REDCOLOR = 0x950119;
	final static int TEXTBOXCOLOUR = 0x3;
	/**
	 * The values 0 to 3 match the _colorType cases in DrawTextPanel. Type 3 and any value outside
	 * 0 to 3 use the same panel sprite.
	 */
	final static int COLOR_MAN = 0x00000000;
	final static int COLOR_WOMAN = 0x00000001;
	final static int COLOR_NOEL = 0x00000002;
	final static int COLOR_ACTIVE_CONTESTANT = 0x00000003;

	//Hombres
	final static int HOMBRE = 0;

	// Overall game logic variables
	/**
	 * Holds the numbers 1 to 22, one per box, so its length must match the 22-entry box arrays.
	 * Reordering ms_iNumbersAux reorders this array too.
	 *
	 * The values 1 to 22 hold one entry per box, matching the 22-slot box arrays below.
	 *
	 * Display numbers for screen slots, always index + 1.
	 *
	 * These are the display labels, one per on-screen position, 1 to 22.
	 *
	 * Holds 22 entries, so slot indices run 0..21, and 21 is the right end of the row in
	 * DrawAdvisor.
	 */
	// Numbers shown on the box labels
	//array to print in board
	static int ms_iNumbers[] =
	{ 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22 };
	// shares the same array as ms_iNumbers
	/**
	 * This assigns the same array object, not a copy, so both names see any in-place change to it.
	 * ClearEverything passes this alias to RandomizeArray on every reset.
	 *
	 * This makes both names point at the same array object, so any in-place change through one is
	 * seen through the other.
	 *
	 * This shares the same array object as ms_iNumbers rather than copying it, so restoring this
	 * reference in QuitQuiz undoes only a reassignment of ms_iNumbers, not writes into its
	 * elements.
	 */
	static int ms_iNumbersAux[] = ms_iNumbers;
	/**
	 * Ascending, with 22 entries matched by index to PRIZES_GFXID and ms_iPrizesRootInt, so all
	 * three must change together. All 22 sum to 56,566,661, well inside int range, so a total over
	 * the whole board cannot overflow.
	 *
	 * The 22 values rise with the index, and ms_iBox and ms_iYourBox index this table directly, so
	 * the order must match the board's prize order.
	 */
	//values of each box
	static int ms_iPrizesInt[] =
	{ 1, 10, 50, 100, 500, 1000, 5000, 10000, 25000, 50000, 75000, 100000, 300000, 500000, 1000000, 1500000, 2000000, 3500000, 5000000,
			7500000, 10000000, 25000000 };
	/**
	 * Per-prize weights that the offer formulas sum in place of the real amounts. They use the
	 * same 22-entry order as ms_iPrizesInt, so index 21 is the top prize in both tables. All 22
	 * together sum to 210474, and that sum is the basis of the worked offer example in
	 * GetBankOffer.
	 */
	static int ms_iPrizesRootInt[] =
	{ 1, 3, 70, 100, 200, 300, 700, 1000, 1500, 2200, 2700, 3100, 5400, 7000, 10000, 12200, 14100, 18700, 22300, 27300, 31600, 50000 };

	static int ms_iNumContestants = 22;
	/**
	 * The length 22 must match the number of values in ms_iNumbers and the size of the opened-flag
	 * array.
	 *
	 * Maps screen slot to prize index. MakeBoxesList fills it with a permutation of 0..21.
	 *
	 * Maps screen position to a box value. That value indexes ms_iPrizesInt, ms_iBoxesOpened and
	 * ms_iBoxesOwners.
	 *
	 * All three arrays have 22 entries. Values held in ms_iBoxes index ms_iBoxesOpened,
	 * ms_iBoxesOwners and PRIZES_GFXID, so each must stay in 0–21.
	 *
	 * Maps a board slot (0..21) to a box index. ms_iBoxesOpened and ms_iBoxesOwners are indexed by
	 * that box index, not by the slot.
	 *
	 * Holds one entry per screen position, 0 to 21. Each value is itself used as an index into
	 * ms_iBoxesOwners, so the stored values must also stay in 0..21.
	 */
	// The actual board 'box's, to be used as indexes in board_isPrizePresent[] array.
	//prize index held by each box
	//mapping
	static int ms_iBoxes[] = new int[22];
	/**
	 * Indexed by prize slot, not screen position: RemoveBox marks ms_iBoxes[slot], and the bank
	 * offer sums ms_iPrizesRootInt[i] for every unopened i.
	 *
	 * Indexed by board value (ms_iBoxes[i]), not by screen position.
	 *
	 * One flag per prize index, 0 to 21. Indices 11 to 21 count as red and 17 to 21 as power-five
	 * in the helpers below.
	 *
	 * One flag per box, indices 0 to 21; BankersGambleCondition reads the last three.
	 */
	static boolean ms_iBoxesOpened[] = new boolean[22];
	/**
	 * Maps a prize index to a character index. MakeBoxesOwnersList fills it with a shuffled 0..21,
	 * and AmmendBoxesOwnersList moves the human's character onto the player's prize. Draw code
	 * reads sprites through SPRITE_CHARACTERS[ms_iBoxesOwners[ms_iBoxes[seat]]].
	 */
	static int ms_iBoxesOwners[] = new int[22];
	/**
	 * Stays 0 until the player's box is assigned, which moves it to 1. Each finished round then
	 * adds one. It indexes ms_iRounds and GetAcumRoundPrizes, and it selects the discount step in
	 * both bank-offer methods.
	 */
	static int ms_iRoundNumber = 0;
	static int ms_dYourBox;
	/**
	 * Starts at -1, which is no valid index into the 22-entry arrays, so it must be set before it
	 * is used to index them.
	 *
	 * -1 is the reset value, restored by ClearEverything before the player selects a box.
	 *
	 * A box value, or -1 while none has been chosen.
	 */
	static int ms_iYourBox = -1;
	/**
	 * ms_iYourBoxNumber is a position in ms_iBoxes and is compared with ms_iBoxesOnScreen;
	 * ms_iYourBox is the board value at that position.
	 *
	 * A screen position, or -1 while none has been chosen. Drawing of the choose-box screen waits
	 * on it.
	 *
	 * Draw_ST_SCROLLING_BOX treats -1 as no box chosen. Until something assigns it, the value is
	 * 0.
	 */
	static int ms_iYourBoxNumber;
	//box currently being opened
	static int ms_iBox = 0;
	// index of the box currently shown
	static int ms_iBoxesOnScreen = 0;
	/**
	 * True while the choose-box screen shows the board in place of the seat row. It is set when
	 * the player tries to step across the gap between seats 10 and 11 and openable boxes remain on
	 * the far side, and cleared by the next left or right press.
	 */
	static boolean ms_bChooseBoxBoardVisible = false;
	/**
	 * true steps ms_iBoxesOnScreen up, false steps it down.
	 */
	// click left/right
	static boolean ms_bBoxSideScroll;
	// Box scrolling logic variables
	//Animation for the boxes
	static int ms_iBoxScrollx = 0;
	static int ms_iBoxScrollx2 = 0;
	/**
	 * Frame count of one seat-to-seat slide. BoxesScroll moves 20 px per frame while the count is
	 * 6 or less and 14 px after that, and Draw_ST_SCROLLING_BOX completes the step once the count
	 * reaches 10. In ST_OPEN_BOX the same counter paces ms_iScrollOpenBox, one stage every 2
	 * frames.
	 */
	static int ms_iBoxScrollFrames = 0;

	final static int SCROLLING_BOX_MAXSCROLL = 9;
	/**
	 * BoxesScroll moves by the literals 20 and 14 rather than reading these names.
	 */
	final static int SCROLLING_BOX_FAST = 20;
	final static int SCROLLING_BOX_SLOW = 14;
	final static int SCROLLING_BOX_BACKGROUND = 1;

	// Score dealing logic variables
	static int ms_iScoreFrames = 0;
	// Number of boxes chosen so far
	static int ms_iBoxesChosen = 0;
	static int ms_iRandom;
	/**
	 * Drives the table and phone in DrawTable. From 0 to 4 the table flashes and the phone shakes
	 * with a random frame, 5 marks a decision just made, and other values show the still phone.
	 * CalcControls sets 15, and box openings reset it to 0.
	 */
	static int ms_iDealFrames = 0;
	// in dosh
	static int ms_iBankOffer = 0;
	/**
	 * Largest offer made in the current game. Run_ST_DEALORNODEAL raises it on the first frame of
	 * each question. Draw_ST_END_GAME compares the box value against it when no deal was taken,
	 * and the highest-offer tag in AugmentSDKString prints it.
	 */
	static int ms_iHighestBankerOffer = 0;
	static SDKString ms_sPrizeWon = new SDKString("");
	// Game mode logic (single/multiplayer and deal/beat the bank)
	//who's playing WWYDN?
	static int ms_iPlayerNumber = 0;
	// true = D'na'D, otherwise Be the Bank
	//Whether the player has to do or dont
	static boolean ms_bDOND = false;
	// true = Your are the bank; false = Are you the bank
	static boolean ms_bBetheBank = false;
	/**
	 * True takes the decision from the keys; false lets GetOfferCatagory decide for the computer
	 * player.
	 */
	// true = player picks the prize boxes; false = AI picks them
	// true = the actual player is playing, false = the opponent ms_iGrow
	static boolean ms_bActivePlayer = true;
	/**
	 * ms_iLogicScrolling holds the target seat chosen by the automatic picker in
	 * Run_ST_CHOOSEYOURBOX, and ms_bLogicScrolling records that a target has been drawn. It is
	 * cleared when the box at the target is opened.
	 */
	static boolean ms_bLogicScrolling = false;
	static int ms_iLogicScrolling;
	//LOGIC MENU
	static int ms_iLogicFrames = 0;
	static int ms_iLogicSwapFrames = 0;
	static boolean ms_bSkipLogicBox = false;
	/**
	 * Set once box opening is handed over to ST_SKIP_CHART for a computer player or a skipped
	 * turn. Run_ST_SCROLLING_BOX and Run_ST_OPEN_BOX stop their animation once it is true. Only
	 * InitQuiz and ClearEverything clear it.
	 */
	static boolean ms_bSkip = false;
	/**
	 * Two-phase switch for Run_ST_SKIP_CHART. When false, the next tick picks and removes a random
	 * box. When true, that box's board scroll is playing and the next 20 ticks finish it.
	 */
	static boolean ms_bSkipBox = false;
	static int ms_iDealOption = 0;
	//is contestant taking banker's offer?
	static boolean ms_bDeal = false; //Whether the current offer is a deal
	/**
	 * Set by ReturnToGameFromBankersGamble when the gamble is taken. Draw_ST_END_GAME then uses
	 * the gamble-won or gamble-lost phrase tables in place of the normal ones.
	 */
	static boolean ms_bDealGamble;
	static int ms_iSwapOption = 0;
	// number of the opponent
	static int ms_iGrow = 0;
	/**
	 * When true, Draw_ST_SHOW_CHART draws the board at once rather than waiting for
	 * ms_iScoreFrames.
	 */
	static boolean ms_bIngameChart = false;
	//File scrolling for the open box cinematic
	//keeps track of the open box on the screen
	// 0: de l'esquerra a dt, 1: descobert, 2: de dt a l'esquerra, 3: desapareix, 4: obert
	static int ms_iScrollOpenBox = 1;
	/**
	 * Set by the first accept once the box is fully open in ST_OPEN_BOX, which switches the screen
	 * to the owner's reaction. The next accepts step to the presenter's line and then to the
	 * chart. While it is set, DrawSmallBoxes and DrawAdvisor hide the centre box.
	 */
	static boolean ms_bOpenBoxFirstTimePressed = false;
	/**
	 * Run_ST_OPEN_BOX compares with the literal 4 rather than this name, and DrawBigBox treats 4
	 * as the opened stage.
	 */
	final static int MAX_SCROLL_OPEN_BOX = 4;
	static boolean ms_bAdvice = false;
	//CALCULATOR SCREEN
	static int ms_iCalcKey = 0;
	/**
	 * Amount typed on the banker's calculator, in the same units as ms_iPrizesInt. Each digit key
	 * computes value × 10 + digit, and a result above 25000000 undoes that key.
	 */
	static int ms_iCalcNumber = 0;
	//OFFER MENU
	static boolean ms_bPlayerOffer = false;
	//True if is the player who gave the offer (not the banker)
	static boolean ms_bBeattheBank = false;
	/**
	 * 50 is also the value ClearEverything restores, so the declared initial values and the reset
	 * should be kept in step.
	 *
	 * Starts at 50. The code below moves it by 1 for advice and by 2 for each deal decision, with
	 * no range enforced.
	 */
	static int ms_iBankconfidence = 50;
	static int ms_iRand = -1;
	static int ms_iEndFrames = 0;
	/**
	 * Slot numbers in ms_iHistory. The code uses the literal indices: 0 and 1 for deals and
	 * refusals, 2 for beating the bank, 3 for power-five picks, 4 for blue picks, 5 for the lowest
	 * prize, 6 for losing the top prize, 7 for the bank winning, 8 for luck, 9 and 10 for computer
	 * decisions in banker mode, and 11 for generosity.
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
	 *
	 * Indexed by the position of the chosen sentence in S_HistoryScreen.
	 *
	 * Byte counters: incrementing one past 127 wraps it to -128.
	 */
	static byte[] ms_iHistory = new byte[RECORDSNUMBER];
	static int ms_iHistoryMode = 0;

	static int ms_iCharacter;
	static byte ms_iMenuPreviousState;
	static int ms_iAdviceRejectDeal = 0;
	//returns true or false depending on if you accept or reject the offer
	static boolean ms_bYesNo = false;
	//OVERALL GAME LOGIC
	static int ms_iDinamicDealAdvice1;
	static int ms_iDinamicDealAdvice2;
	static boolean ms_bBankerCall = false;

	//cosas de los coins
	final static int ms_iCoinsPosY[] = new int[200];
	/**
	 * ClearEverything fills both coin arrays with random positions, x from Game.GetRandomInt(480)
	 * and y from Game.GetRandomInt(640). Draw_ST_END_GAME adds the shared fall offset ms_iCoinsY
	 * to each y, so all 200 coins drop together.
	 */
	final static int ms_iCoinsPosX[] = new int[200];
	static boolean ms_bPlayerSwapped = false;
	static boolean ms_bSwapOffered = false;
	/**
	 * ms_iInGameMenuContinuePoint is the state that "back to game" returns to.
	 * ms_bInGameMenuActive stays true while a sub-screen of the pause menu is open, so that coming
	 * back to the menu does not overwrite the return point with the sub-screen's state.
	 */
	static int ms_iInGameMenuContinuePoint = 0;
	static boolean ms_bInGameMenuActive = false;

	//GFX List Ids
	static final short BOARD_NOEL_GFXIDS[] =
	{ 319, 320, 321, 322, 364, 323, 324, 325, 326, 327, 328, 329, 330, 331, 332, 333, 334, 335, 336, 337, 338, 339 };
	//=====GFX========
	/**
	 * Byte literals must stay at 127 or below or this will not compile. The 22 entries line up
	 * with ms_iPrizesInt by index.
	 */
	// Prize graphics, indexed by the value held in a box
	final static byte[] PRIZES_GFXID =
	{
		71, //0
		72, //1
		73, //2
		74, //3
		75, //4
		76, //5
		77, //6
		78, //7
		79, //8
		80, //9
		81, //10
		82, //11
		83, //12
		84, //13
		85, //14
		86, //15
		87, //16
		88, //17
		89, //18
		90, //19
		91, //20
		92, //21
	};
	/**
	 * Digit sprites indexed by digit 0 to 9. DrawMainMenuBox draws from the big set, one digit for
	 * labels up to 9 and two digits for larger ones.
	 */
	static final byte BIG_NUMBERS_GFXIDS[] =
	{ 97, 98, 99, 100, 101, 102, 103, 104, 105, 106 };
	static final byte MEDIUM_NUMBERS_GFXIDS[] =
	{ 107, 108, 109, 110, 111, 112, 113, 114, 115, 116 };
	static final byte SMALL_NUMBERS_GFXIDS[] =
	{ 117, 118, 119, 120, 121, 122, 123, 124, 125, 126 };

	/**
	 * Name of the character who played last, set at the end of a game. AugmentSDKString fills the
	 * PLAYER1 tag with it and redraws the random PLAYER3 name until the two differ.
	 */
	static SDKString ms_sLastPersonToPlay = new SDKString("");
	static final int MENU_FPS = 20;

	/**
	 * Contestant reaction lines, one per prize index 0 to 21 in ascending order. ClearEverything
	 * draws a random variant of each, and Draw_ST_OPEN_BOX picks one by ms_iBox when no deal has
	 * been taken.
	 */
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
	/**
	 * The presenter's lines for prizes 0 to 16 are final and built from an empty literal, so
	 * ClearEverything never reassigns them. Only the lines for 35k to 250k are reloaded.
	 */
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
	//These are used for the big boxes that come up
	/**
	 * These finals are filled by GfxManager.getString when ModeQuiz is first initialised, so
	 * whatever that call relies on must be ready before the class is first touched. Ids 308 to 329
	 * run in the same order as the prize fields.
	 *
	 * These are filled by GfxManager.getString when the class is initialized, so the string table
	 * must be loadable before ModeQuiz is first used.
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
	/**
	 * The presenter's after-deal lines are split the same way. The 1p to 5 and 35k to 250k fields
	 * are reloaded by ClearEverything, and the rest are final.
	 */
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
	/**
	 * ms_sAfterIAWin and ms_sAfterIALose are filled by Run_ST_SECTION_AFTER_IA_ROUND according to
	 * ms_bWin, and shown after the computer's game.
	 */
	static SDKString ms_sEaster_Intro = new SDKString("");
	static SDKString ms_sSeasonalPreIntro = new SDKString("");
	static SDKString ms_sAfterIAWin = new SDKString("");
	static SDKString ms_sAfterIALose = new SDKString("");
	static public SDKString ms_sIntro_PlayerIsGoingToPlay;
	/**
	 * Filled from the string table while the class initialises, like the other
	 * GfxManager.getString finals.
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
	 * Seat of the contestant who gives or hears advice, drawn from Game.GetRandomInt(21) when the
	 * class initialises and again after each advice scene. The advice draw methods redraw it until
	 * it differs from ModeMenu.ms_iCurrentCHARAPlayer, and then use it as a seat index into
	 * ms_iBoxes.
	 */
	static public int ms_iRandomPlayerToAsk = Game.GetRandomInt(21);
	//Post selection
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
	//Game intro but beware of the banker...
	public static SDKString ms_sGameIntroButBeware;
	public static SDKString ms_sRollNames;

	/**
	 * NUM_TRIP_PRIZES matches the Game.GetRandomInt(3) that ClearEverything uses for the trip
	 * prize, and NOEL_MOUTH_MAXFRAMES matches the literal 40 at which the mouth animations stop
	 * drawing.
	 */
	static final short NUM_TRIP_PRIZES = 3;
	static final short NOEL_MOUTH_MAXFRAMES = 40;

    /**
     * Resets the state of one game. It draws a fresh random variant for every phrase, zeroes
     * stages, counters and flags, reshuffles seats and labels, clears the offer history and opened
     * flags, and re-rolls the seasonal prize. It runs at the end of InitQuiz, and
     * Run_ST_SECTION_AFTER_IA_ROUND runs it again before the human's game.
     */
    public static void ClearEverything() {

        SeasonalManager.ms_iTripIntroFrames = 0;
        SeasonalManager.ms_iChristmasTreeFrames = 0;

        ms_iCalcStage = 0;
        ms_bBankersGambleOffered = false;
        ms_bBankersGamble = false;
        ms_bKeepOpeningBoxes = false;
        // Each GetRandomSDKStringFromArray call picks one id from the given table and leaves the
        // chosen position in Constants.ms_iLastRandomSDKStringIndex, which the 15k retry loop
        // below reads.
        ms_sRollNames = Constants.GetRandomSDKStringFromArray(Constants.S_DONDIntro2ndGame_RollNames);
        ms_sGameIntroButBeware = Constants.GetRandomSDKStringFromArray(Constants.S_GameIntroButBeware_DOND);

        ms_sNoelEndOfGameTalk = Constants.GetRandomSDKStringFromArray(Constants.S_NoelEndOfGameTalk);
        ms_bInGameMenuActive = false;
        ms_iInGameMenuContinuePoint = 0;
        ms_sNoelRoundSummary_OnlyBlueOpened = Constants.GetRandomSDKStringFromArray(Constants.S_NoelRoundSummary_OnlyBlueOpened);
        ms_sNoelRoundSummary_3power5Opened = Constants.GetRandomSDKStringFromArray(Constants.S_NoelRoundSummary_3power5Opened);
        ms_sNoelRoundSummary_2power5Opened = Constants.GetRandomSDKStringFromArray(Constants.S_NoelRoundSummary_2power5Opened);
        ms_sNoelRoundSummary_1power5Opened = Constants.GetRandomSDKStringFromArray(Constants.S_NoelRoundSummary_1power5Opened);
        ms_sCrazyChairNoelsInstruction = Constants.GetRandomSDKStringFromArray(Constants.S_CrazyChairNoelsInstruction);
        ms_sNoelPreGameBanter = Constants.GetRandomSDKStringFromArray(Constants.S_NoelPreGameBanter);
        ms_sRefusedBankersOffer = Constants.GetRandomSDKStringFromArray(Constants.S_RefusedBankersOffer);

        ms_sSecondGameDONDIntro1 = Constants.GetRandomSDKStringFromArray(Constants.S_TitleIntro);
        ms_sSecondGameDONDIntro2 = Constants.GetRandomSDKStringFromArray(Constants.S_DONDIntro2ndGame_22boxes);
        ms_sSecondGameDONDIntro3 = Constants.GetRandomSDKStringFromArray(Constants.S_DONDIntro2ndGame_RollNames);

        ms_sOpenBox_Opened1pFirstRound = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Opened1pFirstRound);
        ms_sOpenBox_Opened250kFirstRound = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Opened250kFirstRound);
        ms_splayerOpenBox_lowBlue = Constants.GetRandomSDKStringFromArray(Constants.S_PlayerOpen_lowblue);
        ms_splayerOpenBox_highBlue = Constants.GetRandomSDKStringFromArray(Constants.S_PlayerOpen_highblue);
        ms_splayerOpenBox_lowRed = Constants.GetRandomSDKStringFromArray(Constants.S_PlayerOpen_lowred);
        ms_splayerOpenBox_highRed = Constants.GetRandomSDKStringFromArray(Constants.S_PlayerOpen_highred);

        ms_sEndGame_FinalScreenBeatBankerBTB = Constants.GetRandomSDKStringFromArray(Constants.S_EndGame_FinalScreenBTB_ContestantWins);
        ms_sEndGame_FinalScreenBankerBeatContestantBTB = Constants.GetRandomSDKStringFromArray(Constants.S_EndGame_FinalScreenBTB_ContestantLoses);

        ms_sEndGame_FinalScreenBeatBanker = Constants.GetRandomSDKStringFromArray(Constants.S_EndGame_FinalScreen_ContestantWins);
        ms_sEndGame_FinalScreenBankerBeatContestant = Constants.GetRandomSDKStringFromArray(Constants.S_EndGame_FinalScreen_ContestantLoses);
        ms_sEndGame_LetsSeeWhatBankerOffered = Constants.GetRandomSDKStringFromArray(Constants.S_EndGame_LetsSeeWhatBankerOffered);
        ms_sPlayerOpenBox_GoodLuck = Constants.GetRandomSDKStringFromArray(Constants.S_sPlayerOpenBox_GoodLuck);

        ms_sSwapOrNoSwap = Constants.GetRandomSDKStringFromArray(Constants.S_BankerOffersSwap);
        ms_sWouldHaveOffered = Constants.GetRandomSDKStringFromArray(Constants.S_WouldHaveOffered);
        ms_sXXPoundsDealOrNoDeal = Constants.GetRandomSDKStringFromArray(Constants.S_XXPoundsDealOrNoDeal);

        // Runs before ms_iBoxesOpened and ms_iRoundNumber are reset further down, so the offer it
        // stores in ms_iBankOffer comes from the previous game's flags and round. Its return value
        // is dropped.
        GetBankOffer();
        ms_iHighestBankerOffer = 0;

        ms_iGameIntroCamPos = 0;

        ms_iPostCallBanterStage = 0;

        ms_sOpened250k1 = Constants.GetRandomSDKStringFromArray(Constants.S_250Opened1noel);
        ms_sOpened250k1AI = Constants.GetRandomSDKStringFromArray(Constants.S_CutScene_250k);
        ms_sOpened250k2 = Constants.GetRandomSDKStringFromArray(Constants.S_250Opened2player);
        ms_sOpened250k3 = Constants.GetRandomSDKStringFromArray(Constants.S_250Opened3noel);

        ms_sOnPhoneToBanker1 = Constants.GetRandomSDKStringFromArray(Constants.S_OnPhoneToBanker1);
        ms_sOnPhoneToBanker2 = Constants.GetRandomSDKStringFromArray(Constants.S_OnPhoneToBanker2);
        ms_sOnPhoneToBanker3 = Constants.GetRandomSDKStringFromArray(Constants.S_OnPhoneToBanker3);

        ms_sLetsSeeWhatBankerThinks = Constants.GetRandomSDKStringFromArray(Constants.S_LetsSeeWhatBankerThinks);
        ms_sThanksForAdvice = Constants.GetRandomSDKStringFromArray(Constants.S_ThanksForAdvice);
        ms_sAskForAdvice = Constants.GetRandomSDKStringFromArray(Constants.S_AskForAdvice);
        ms_sAdviceToDeal = Constants.GetRandomSDKStringFromArray(Constants.S_AdviceToDeal);
        ms_sAdviceToNoDeal = Constants.GetRandomSDKStringFromArray(Constants.S_AdviceToNoDeal);
        ms_sWelcomeToGame = Constants.GetRandomSDKStringFromArray(Constants.S_WelcomeToGame);
        ms_sPlayerOpenBox = Constants.GetRandomSDKStringFromArray(Constants.S_PlayerOpenBox);
        ms_bDonePlayerOpenBox = false;
        ms_PreOffer_Contestant = Constants.GetRandomSDKStringFromArray(Constants.S_PreDealOrNoDeal_Contestant);
        ms_PreOffer_Noel = Constants.GetRandomSDKStringFromArray(Constants.S_PreDealOrNoDeal_Noel);

        ms_sRoundSummary_Deal_AllRedRound = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_Deal_AllRedRound);
        ms_sRoundSummary_Deal_AllBlueRound = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_Deal_AllBlueRound);
        ms_sRoundSummary_Deal_GoodRound = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_Deal_GoodRound);
        ms_sNoelPlayerJustPlayed = Constants.GetRandomSDKStringFromArray(Constants.S_Intro_PlayerJustPlayed);
        // AugmentSDKString fills the tags from ms_iGrow, the box fields and the offers as they are
        // at this moment. This line therefore carries the values from reset time, not from the
        // time it is shown.
        ms_sNoelPlayerJustPlayed = AugmentSDKString(ms_sNoelPlayerJustPlayed);

        // Starts far below the screen. Draw_ST_END_GAME moves it to -300 in stage 0 and adds 10
        // per frame in stage 4 to drop the coins.
        ms_iCoinsY = 1000;
        ms_iCoinsFrames = 0;

        for (int i = 0; i < 200; i++) {
            ms_iCoinsPosY[i] = Game.GetRandomInt(640);
            ms_iCoinsPosX[i] = Game.GetRandomInt(480);
        }

        ms_sNoelLetsContinue = Constants.GetRandomSDKStringFromArray(Constants.S_Intro_LetsContinue);
        ms_sNoelYouDealed = Constants.GetRandomSDKStringFromArray(Constants.S_AcceptedBankersOffer);
        ms_sNoelYouDealed2 = Constants.GetRandomSDKStringFromArray(Constants.S_AcceptedBankersOffer2);

        ms_sIntro_PlayerIsGoingToPlay = Constants.GetRandomSDKStringFromArray(Constants.S_Intro_PlayerIsGoingToPlay);

        ms_sIntro_CouldItBeYourLuckyDay = Constants.GetRandomSDKStringFromArray(Constants.S_Intro_GoodLuck);

        ms_sOpenBox_Contestant_1p = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Contestant_1p);
        ms_sOpenBox_Contestant_10p = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Contestant_10p);
        ms_sOpenBox_Contestant_50p = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Contestant_50p);
        ms_sOpenBox_Contestant_1 = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Contestant_1);
        ms_sOpenBox_Contestant_5 = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Contestant_5);
        ms_sOpenBox_Contestant_10 = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Contestant_10);
        ms_sOpenBox_Contestant_50 = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Contestant_50);
        ms_sOpenBox_Contestant_100 = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Contestant_100);
        ms_sOpenBox_Contestant_250 = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Contestant_250);
        ms_sOpenBox_Contestant_500 = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Contestant_500);
        ms_sOpenBox_Contestant_750 = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Contestant_750);
        ms_sOpenBox_Contestant_1k = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Contestant_1k);
        ms_sOpenBox_Contestant_3k = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Contestant_3k);
        ms_sOpenBox_Contestant_5k = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Contestant_5k);

        ms_sOpenBox_Contestant_10k = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Contestant_10k);

        // when the last six boxes are all opened, avoid the phrase at index 285
        if (ms_iBoxesOpened[16] && ms_iBoxesOpened[17] && ms_iBoxesOpened[18] && ms_iBoxesOpened[19] && ms_iBoxesOpened[20] && ms_iBoxesOpened[21]) {
            do {
                ms_sOpenBox_Contestant_15k = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Contestant_15k);
            } while (Constants.ms_iLastRandomSDKStringIndex == 285);
        } else {
            ms_sOpenBox_Contestant_15k = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Contestant_15k);
        }

        ms_sOpenBox_Contestant_20k = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Contestant_20k);

        ms_sOpenBox_Contestant_35k = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Contestant_35k);
        ms_sOpenBox_Contestant_50k = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Contestant_50k);
        ms_sOpenBox_Contestant_75k = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Contestant_75k);
        ms_sOpenBox_Contestant_100k = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Contestant_100k);
        ms_sOpenBox_Contestant_250k = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Contestant_250k);

        ms_sOpenBox_Noel_35k = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Noel_35k);
        ms_sOpenBox_Noel_50k = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Noel_50k);
        ms_sOpenBox_Noel_75k = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Noel_75k);
        ms_sOpenBox_Noel_100k = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Noel_100k);

        ms_sOpenBox_Noel_250k = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Noel_250k);

        ms_sOpenBox_Noel_1pAD = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Noel_1pAD);
        ms_sOpenBox_Noel_10pAD = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Noel_10pAD);
        ms_sOpenBox_Noel_50pAD = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Noel_50pAD);
        ms_sOpenBox_Noel_1AD = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Noel_1AD);
        ms_sOpenBox_Noel_5AD = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Noel_5AD);

        ms_sOpenBox_Noel_35kAD = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Noel_35kAD);
        ms_sOpenBox_Noel_50kAD = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Noel_50kAD);
        ms_sOpenBox_Noel_75kAD = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Noel_75kAD);
        ms_sOpenBox_Noel_100kAD = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Noel_100kAD);

        ms_sOpenBox_Noel_250kAD = Constants.GetRandomSDKStringFromArray(Constants.S_OpenBox_Noel_250kAD);

        ms_sChristmas_Game = Constants.GetRandomSDKStringFromArray(Constants.S_QP_Christmas_Game);
        ms_sChristmas_Good = Constants.GetRandomSDKStringFromArray(Constants.S_QP_Christmas_Good);
        ms_sChristmas_Bad = Constants.GetRandomSDKStringFromArray(Constants.S_QP_Christmas_Bad);
        ms_sHalloween_Game = Constants.GetRandomSDKStringFromArray(Constants.S_QP_Halloween_Game);
        ms_sHalloween_Trick = Constants.GetRandomSDKStringFromArray(Constants.S_QP_Halloween_Trick);
        ms_sHalloween_Treat = Constants.GetRandomSDKStringFromArray(Constants.S_QP_Halloween_Treat);
        ms_sEaster_Game = Constants.GetRandomSDKStringFromArray(Constants.S_QP_Easter_Game);
        ms_sEaster_Good = Constants.GetRandomSDKStringFromArray(Constants.S_QP_Easter_Good);
        ms_sEaster_Bad = Constants.GetRandomSDKStringFromArray(Constants.S_QP_Easter_Bad);

        ms_i250kOpenedStage = 0;

        ms_iNumRedBOxesOpenedLastRound = 0;
        ms_iNumBlueBOxesOpenedLastRound = 0;

        ms_b250kOpened = false;

        ms_iRoundSummaryStage = 0;
        ms_iPreOfferStage = 0;

        ms_iPlayerOpenBoxStage = 0;
        ms_iPlayerAsksAdviceStage = 0;
        ms_iDealOrNoDealStage = 0;
        ms_iPlayerOpenBoxStage = 0;

        SeasonalManager.ms_iChristmasTreeStage = 0;
        SeasonalManager.ms_iChristmasSubStage = 0;

        SeasonalManager.ms_iTripStage = 0;
        SeasonalManager.ms_iSelectedChristmasBall = 0;
        // The seasonal prize is a coin flip and the trip prize one of three, each drawn once per
        // reset.
        SeasonalManager.ms_bSeasonalPrize = Game.GetRandomInt(2) == 0;
        SeasonalManager.ms_iTripPrize = Game.GetRandomInt(3);
        // halloween vars
        SeasonalManager.ms_iHalloweenGravesStage = 0;
        SeasonalManager.ms_iHalloweenGravesSubStage = 0;
        SeasonalManager.ms_iSelectedGrave = 0;

        ms_iGameIntroStage = 0;
        ms_iGameIntroNumFrames = 0;
        ms_bSwapOffered = false;
        ms_bPlayerSwapped = false;

        ms_iRoundNumber = 0;
        ms_iBoxesChosen = 0;
        ms_iScoreFrames = 0;

        // A fresh array is created before MakeBoxesList fills it. The player's box fields go back
        // to -1 so that the presenter intro or the game intro assigns a box again.
        ms_iBoxes = new int[22];
        ms_iYourBox = -1;
        ms_iYourBoxNumber = -1;
        MakeBoxesList();
        ms_iBoxesOnScreen = 0;

        // RandomizeArray is given the alias ms_iNumbersAux, and its result becomes ms_iNumbers, so
        // the label shown for each seat is reshuffled every game.
        ms_iNumbers = MiscUtils.RandomizeArray(ms_iNumbersAux);

        ms_iGrow = 0;

        ms_iNoelPhrase = 0;
        ms_bNoelComment = false;

        ms_iPresenterFrames = 0;

        ms_bDeal = false;
        ms_bDealGamble = false;

        // With every slot back to 0, Run_ST_PREOFFER skips the past-offers page until the first
        // decision records an offer.
        for (int i = 0; i < ms_iBankerOfferHistory.length; i++) {
            ms_iBankerOfferHistory[i] = 0;
        }
        ms_iBankerOfferHistoryCount = 0;

        // Lets Draw_ST_END_GAME set ms_bWin and choose its closing phrase exactly once in the next
        // end-game sequence.
        ms_bFirstDrawThisTime = true;

        ms_iRoundNumber = 0;

        ms_iBoxScrollx = 0;
        ms_iBoxScrollx2 = 0;
        ms_iBoxScrollFrames = 0;
        ms_iScoreFrames = 0;
        ms_iBoxesChosen = 0;
        ms_iDealFrames = 0;
        ms_bBetheBank = false;
        ms_bLogicScrolling = false;
        ms_iLogicFrames = 0;
        ms_iLogicSwapFrames = 0;
        ms_bSkipLogicBox = false;
        ms_bSkip = false;
        ms_bSkipBox = false;

        ms_iDealOption = 0;

        ms_iSwapOption = 0;

        ms_iGrow = 0;

        // Stage 1 is the closed box, and Run_ST_OPEN_BOX steps it up to 4 as the box opens.
        ms_iScrollOpenBox = 1;

        // advice
        ms_bAdvice = false;
        ms_iCalcKey = 0;
        ms_iCalcNumber = 0;
        ms_bPlayerOffer = false;
        ms_bBeattheBank = false;

        ms_bYesNo = false;
        ms_iBankconfidence = 50;
        ms_iRand = -1;
        ms_iEndFrames = 0;
        ms_iHistoryMode = 0;
        ms_iAdviceRejectDeal = 0;

        ms_iDinamicDealAdvice1 = -1;
        ms_iDinamicDealAdvice2 = -1;

        ms_iRoundNumber = 0;

        ms_iPauseOpenBox = 0;
        ms_iLightFrames = 0;
        ms_iLightFrames2 = 0;
        ms_iYourBox = -1;
        ms_bNoelComment = false;
        ms_iNoelPhrase = 0;

        ms_bNumAdvice = false;
        ms_bTextSectionEnded = false;

        ms_iDealFrames2 = 0;

        Run_ST_PLAYER_SELECTION_currentNum = 0;

        // Run_ST_PLAYER_SELECTION ticks past this many before it checks whether the name roll has
        // finished. With GetRandomInt(22) the wait is 20 to 41 ticks.
        Run_ST_PLAYER_SELECTION_randomNum = Game.GetRandomInt(22) + 20;

        // The opened flags get a new array. ms_iLastRoundBoxes is refilled with -1, which is below
        // both the red threshold (11) and the power-five threshold (17), so the last-round checks
        // count nothing until RemoveBox records real prizes.
        ms_iBoxesOpened = new boolean[22];
        ms_iLastRoundBoxes = new int[] { -1, -1, -1, -1, -1 };
        ms_iLastRoundBoxesIndex = 0;

        Board.board_scrollingPrize = -1;

    }

	/**
	 * Set to 0 or 1 by InitQuiz. Draw_ST_PRESENTER_INTRO branches on it for the first three intro
	 * lines.
	 */
	static int rand_IGT_PLAYER_SIT_INTRO = 0;

	static int Run_ST_PLAYER_SELECTION_randomNum;
	static int Run_ST_PLAYER_SELECTION_currentNum = 0;


	/**
	 * Gives the player the other remaining closed box. It takes the lowest prize index that is
	 * unopened and not ms_iYourBox, finds the seat holding that prize, and makes both fields point
	 * there. It is reached from ST_SWAPORNOSWAP, which only follows a question asked with two or
	 * fewer prizes left, so exactly one such prize is expected. Example: prizes 3 and 21 closed
	 * and the player holding 21 gives prize 3. If no prize qualifies, prize 0 and its seat are
	 * used.
	 */
	private static void DoSwap()
	{
        int remainingPrice = 0;
        for (int i = 0; i < ms_iBoxesOpened.length; i++)
        {
            if (!ms_iBoxesOpened[i] && i != ms_iYourBox)
            {
                remainingPrice = i;
                break;
            }
        }
        int remainingPos = 0;
        for (int i = 0; i < ms_iBoxes.length; i++)
        {
            if (ms_iBoxes[i] == remainingPrice)
            {
                remainingPos = i;
                break;
            }
        }
        ms_iYourBoxNumber = remainingPos;
        ms_iYourBox = ms_iBoxes[remainingPos];
    }
	
	/**
	 * Set by Run_ST_END_GAME when more than one box is still to open, as happens after an early
	 * deal. Run_ST_SHOW_CHART then requests ST_END_GAME after each later box, so the remaining
	 * board is opened before the final reveal.
	 */
	static boolean ms_bKeepOpeningBoxes = false;

	// Stats for statistics screen
	/**
	 * Entry 0 holds 0 until a first offer is recorded. Run_ST_PREOFFER uses that to skip the
	 * past-offers stage.
	 *
	 * Six offer slots, where 0 means no offer was made. Draw_ST_PREOFFER draws a paddle only for
	 * non-zero slots, and draws the header paddle only when slot 0 is non-zero.
	 *
	 * Latest six offers, oldest first; ms_iBankerOfferHistoryCount stops at 6 once the array is
	 * full.
	 */
	//in this instance 0 means no offer
	static int[] ms_iBankerOfferHistory = {0,0,0,0,0,0};
	/**
	 * Number of filled history slots, stopping at 6. After that each new offer shifts the array
	 * left.
	 */
	static int ms_iBankerOfferHistoryCount = 0;
	/**
	 * Set to 0 after the human's game and to 1 after the computer's game by Run_ST_END_GAME.
	 * InitQuiz clears it.
	 */
	static int ms_numGamesPlayed = 0;

	///////////////////////////////////////////////////////////////////////////////////
	// Present the round number (ST_QUIZ)
	///////////////////////////////////////////////////////////////////////////////////
	// Frame counter for Noel's mouth animation
	public static int ms_iPresRoundNumFrames = 0;

	///////////////////////////////////////////////////////////////////////////////////
	// ST_BANKERANSWEREDAFTERDEAL
	///////////////////////////////////////////////////////////////////////////////////
	// Animation frame of Noel on the phone
	static int ms_iBankerAnsweredAfterDealFrames = 0;

	
	/**
	 * int to String: include punctuation
	 * @param prize value in pence
	 * @param wantPence whether pence should be shown even when they are zero
	 * @return SDKString
	 */
	private static SDKString GetLiteralPrize(int prize, boolean wantPence)
	{
		// Splits the value into whole units and hundredths. Example: 12345 gives 123 and 45, and 7
		// gives 0 and 7.
		int pounds = prize / 100;
		int pence = prize % 100;
		SDKString literalNumber;
		// Values below 100 are written as the string with id 651, the pence digits, and the string
		// with id 35. The buffer is sized with one unit for each of those strings and takes its
		// encoding from string 652.
		if (pounds <= 0)
		{ // pence only
			literalNumber = new SDKString(1 + String.valueOf(pence).length() + 1, GfxManager.getString((short) 652).getEncoding());
			literalNumber.append(GfxManager.getString((short) 651)).append(pence).append(GfxManager.getString((short) 35));
		}
		else
		{
			// The capacity counts the prefix, the digits, the dot and two pence digits. For 12300
			// that is 1 + 3 + 1 + 2 = 7.
			int litLength = 1 + String.valueOf(pounds).length() + 1 + 2; // + pence
			literalNumber = new SDKString(litLength, GfxManager.getString((short) 652).getEncoding());
			literalNumber.append(GfxManager.getString((short) 36)).append(pounds);
			// With zero pence and wantPence false the dot is never appended, and setLength drops
			// the three units reserved for it. So 12300 prints as the prefix string followed by
			// 123.
			if ((pence == 0) && !wantPence)
			{ //pounds only (removed .00)
				literalNumber.setLength(litLength -= 3);
			}
			else
			{ //pounds and pence
				literalNumber.append(".");
				// Single-digit pence get a leading zero, so 12305 prints 123.05 after the prefix.
				if (pence < 10)
				{  // if less than 10 pence append a zero
					literalNumber.append("0");
				}
				literalNumber.append(pence);
			}
		}
		return literalNumber.toSDKString();
	}

	// Rates the actual bank offer against the expected one (0 = far below, 4 = far above)
	private static int GetOfferCatagory()
	{
		// Rates the actual offer against the expected one in bands a fifth of the expected value
		// wide. Example: with EO 100000, ET is 20000. AO below 60000 gives 0, below 80000 gives 1,
		// above 140000 gives 4, above 120000 gives 3, and anything else, including exactly 80000
		// or 120000, gives 2.
		int EO = GetExpectedBankOffer();
		int AO = ModeQuiz.ms_iBankOffer;
		int ET = EO / 5;

		if ( AO < EO - (ET * 2) ) return 0;
		else if ( AO < EO - ( ET )  ) return 1;
		else if ( AO > EO + (ET * 2) ) return 4;
		else if ( AO > EO + ( ET ) ) return 3;
		else if ( ( AO < EO + ( ET) ) && ( AO > EO - ( ET) ) ) return 2;       
		return 2;
	}     

	/**
	 * Caps the frame rate at 20, the same value as MENU_FPS.
	 */
	public ModeQuiz()
	{		
		Main.SetMaxFPS(20);
	}

	/**
	 * Starts a session from the menu. It saves a newly created profile when option 0 is chosen,
	 * clears statistics and the board, sets the mode flags from ModeMenu.ms_iMarkedOptionSelGame,
	 * shuffles seats and loads saved data, and requests either the game intro (option 3) or the
	 * presenter intro. It then lays out the board, runs one logic tick, and ends with
	 * ClearEverything.
	 */
	static void InitQuiz()
	{		
		rand_IGT_PLAYER_SIT_INTRO = Constants.getRandomInt(2); //sets random number for selecting bg in the intro screen

		ModeMenu.ms_iCreatingChara = 0;

		//If new player name is not loaded then ignore this otherwise store the name and locations on record
		if (ModeMenu.ms_iMarkedOptionSelGame == 0)
		{
			MiscUtils.SavePlayerNameToRecord(ModeMenu.ms_sPlayerName);
			MiscUtils.SavePlayerStringToRecord("DOND2FR", ModeMenu.ms_sPlayerLocation);
			MiscUtils.SavePlayerStringToRecord("DOND2JB", ModeMenu.ms_sPlayerJob);
			MiscUtils.SavePlayerIntToRecord("DOND2CHAR", ModeMenu.ms_iCurrentCHARAPlayer);
			MiscUtils.SavePlayerIntToRecord("DOND2LN", (byte) ModeMenu.ms_iLuckyNumber);
		}
		ModeMenu.ms_bMenuLoaded = false;

		// clear statistics
		ms_numGamesPlayed = 0;
		ms_iPlayerNumber = 0;
		for (int i=0;i<ms_iBankerOfferHistory.length;i++)
			ms_iBankerOfferHistory[i] = 0;
		ms_iBankerOfferHistoryCount = 0;

		//clear arrays
		ms_iNumbers = MiscUtils.RandomizeArray(ms_iNumbersAux);
		ms_iBoxesOpened = new boolean[22];
		ms_iYourBoxNumber = -1;
		ms_bKeepOpeningBoxes = false;

		Run_ST_PLAYER_SELECTION_randomNum = Game.GetRandomInt( 22 ) + 20;
		Run_ST_PLAYER_SELECTION_currentNum = 0;
		ms_iPresenterFrames = 0;
		ms_iBoxes = new int[22]; 
		ms_iRoundNumber = 0;
		ms_iBoxScrollx = 0;
		ms_iBoxScrollx2 = 0;
		ms_iBoxScrollFrames = 0;
		ms_iScoreFrames = 0;
		ms_iBoxesChosen = 0;
		ms_iDealFrames = 0;
		ms_iPlayerNumber = 0;
		// Option 0 is the ms_bDOND game. Options 1 and 3 make the human the active player from the
		// start, while options 0 and 2 begin with a computer contestant.
		ms_bDOND = false;
		ms_bBetheBank = false;
		if (ModeMenu.ms_iMarkedOptionSelGame == 0) ms_bDOND = true;
		ms_bActivePlayer = false;
		if (ModeMenu.ms_iMarkedOptionSelGame == 1 || ModeMenu.ms_iMarkedOptionSelGame == 3) ms_bActivePlayer = true;
		ms_bLogicScrolling = false;
		ms_iLogicFrames = 0;
		ms_iLogicSwapFrames = 0;
		ms_bSkipLogicBox = false;
		ms_bSkip = false;
		ms_bSkipBox = false;
		ms_iDealOption = 0;
		ms_iSwapOption = 0;
		ms_iGrow = 0;
		ms_iScrollOpenBox = 1;
		ms_bAdvice = false;
		ms_iCalcKey = 0;
		ms_iCalcNumber = 0;
		ms_bPlayerOffer = false;
		ms_bBeattheBank = false;
		ms_bYesNo = false;
		ms_iBankconfidence = 50;
		ms_iRand = -1;
		ms_iEndFrames = 0;
		ms_iHistoryMode = 0;
		ms_iAdviceRejectDeal = 0;
		ms_iDinamicDealAdvice1 = -1;
		ms_iDinamicDealAdvice2 = -1;
		ms_iRoundNumber = 0;
		ms_iPauseOpenBox = 0;
		ms_iLightFrames = 0;
		ms_iLightFrames2 = 0;
		ms_iYourBox = -1;
		ms_bNoelComment = false;
		ms_iNoelPhrase = 0;
		ms_bNumAdvice = false;
		ms_bTextSectionEnded = false;
		ms_iDealFrames2 = 0;
		MakeBoxesList();
		// Runs after the defaults above, so whatever it restores is not overwritten by them.
		// ClearEverything at the end still sets ms_iBankconfidence back to 50.
		MiscUtils.LoadSavedData();
		ms_iBoxesOnScreen = 0;	

		// Skip the presenter intro for game option 3
		if (ModeMenu.ms_iMarkedOptionSelGame == 3) Main.RequestStateChange(Main.ST_GAMEINTRO);
		else Main.RequestStateChange(Main.ST_SECTION_PRESENTER_INTRO);

		// Board layout 2 with the normal prize set is in place for the first state.
		Board.board_setLayout((byte) 2);
		Board.board_init(Board.BOARD_NORMAL_PRIZES);

		// Runs one logic tick on whatever Main.ms_iState holds at this point, before
		// ClearEverything.
		RunQuizState();

		// Runs last, so it repeats MakeBoxesList and the label shuffle done above. The seats used
		// in play come from this second shuffle.
		ClearEverything();
	}

	/**
	 * Sends one logic tick to the Run_ method for Main.ms_iState. Seasonal states go to
	 * SeasonalManager, and any state not listed does nothing. Each state has a matching case in
	 * Draw.
	 */
	static void RunQuizState()
	{
		switch(Main.ms_iState)
		{
			case Main.ST_CHOOSEYOURBOX: {
				Run_ST_CHOOSEYOURBOX();
				break;
			}

			case Main.ST_SCROLLING_BOX: {
				Run_ST_SCROLLING_BOX();
				break;
			}

			case Main.ST_OPEN_BOX: {
				Run_ST_OPEN_BOX();
				break;
			}

			case Main.ST_SHOW_CHART: {
				Run_ST_SHOW_CHART();
				break;
			}

			case Main.ST_EASTER_EGGS: {
				SeasonalManager.Run_ST_EASTER_EGGS();
				break;
			}

			case Main.ST_END_GAME: {
				Run_ST_END_GAME();
				break;
			}

			case Main.ST_SKIP_CHART: {
				Run_ST_SKIP_CHART();
				break;
			}

			case Main.ST_INGAME_MENU: {
				Run_ST_INGAME_MENU();
				break;
			}

			case Main.ST_HISTORY: {
				Run_ST_HISTORY();
				break;
			}

			case Main.ST_PREOFFER: {
				Run_ST_PREOFFER();
				break;
			}

			case Main.ST_PRE_SEASONAL: {
				SeasonalManager.Run_ST_PRE_SEASONAL();
				break;
			}

			case Main.ST_GAMEINTRO: {
				Run_ST_GAMEINTRO();
				break;
			}
			
			case Main.ST_SHOWPROFILE: {
				Run_ST_SHOWPROFILE();
				break;
			}
			
			case Main.ST_ROUNDSUMMARY: {
				Run_ST_ROUNDSUMMARY();
				break;
			}

			case Main.ST_SECTION_PRESENTER_INTRO:
			{
				Run_ST_PRESENTER_INTRO();
				break;
			}

			case Main.ST_PLAYER_SELECTION:
			{
				Run_ST_PLAYER_SELECTION();
				break;
			}

			case Main.ST_SECTION_AFTER_IA_ROUND:
			{
				Run_ST_SECTION_AFTER_IA_ROUND();
				break;
			}

			case Main.ST_QUESTION_LUCKY_BOX: {
				Run_ST_QUESTION_LUCKY_BOX();
				break;
			}

			case Main.ST_DEALORNODEAL_GAMBLE: {
				Run_ST_DEALORNODEAL_GAMBLE();
				break;
			}

			case Main.ST_PLAYEROPENBOX: {
				Run_ST_PLAYEROPENBOX();
				break;
			}

			case Main.ST_PLAYERASKSADVICE: {
				Run_ST_PLAYERASKSADVICE();
				break;
			}

			case Main.ST_250KOPENED: {
				Run_ST_250KOPENED();
				break;
			}

			case Main.ST_POSTCALLBANTER: {
				Run_ST_POSTCALLBANTER();
				break;
			}

			case Main.ST_OFFERACCEPTED: {
				Run_ST_OFFERACCEPTED();
				break;
			}

			case Main.ST_READYFORQUESTION: {
				Run_ST_READYFORQUESTION();
				break;
			}

			case Main.ST_CRAZYCHAIR: {
				Run_ST_CRAZYCHAIR();
				break;
			}

			case Main.ST_DEALORNODEAL: {
				Run_ST_DEALORNODEAL();
				break;
			}

			case Main.ST_VIEWSCORECARD: {
				Run_ST_VIEWSCORECARD();
				break;
			}

			case Main.ST_AIASKSFORADVICE: {
				Run_ST_AIASKSFORADVICE();
				break;
			}

			case Main.ST_BANKERCALLAFTERDEAL:
			{
				Run_ST_BANKERCALLAFTERDEAL();
				break;
			}

			case Main.ST_BANKERANSWEREDAFTERDEAL:
			{
				Run_ST_BANKERANSWEREDAFTERDEAL();
				break;
			}

			case Main.ST_BANKERWOULDHAVEOFFERED: {
				Run_ST_BANKERWOULDHAVEOFFERED();
				break;
			}

			case Main.ST_SWAPORNOSWAP: {
				Run_ST_SWAPORNOSWAP();
				break;
			}

			case Main.ST_SHOWPAUSEMENUBOARD: {
				Run_ST_SHOWPAUSEMENUBOARD();
				break;
			}

			case Main.ST_REFUSEDBANKERSOFFER:
			{
				Run_ST_REFUSEDBANKERSOFFER();
				break;
			}

			case Main.ST_AREYOUSUREYOUWANTTOQUITGAME:
			{
				Run_ST_AREYOUSUREYOUWANTTOQUITGAME();
				break;
			}

			case Main.ST_INGAMEMENU_HELP:
			{
				Run_ST_INGAMEMENU_HELP();
				break;
			}

			case Main.ST_INGAMEMENU_OPTIONS:
			{
				Run_ST_INGAMEMENU_OPTIONS();
				break;
			}

			case Main.ST_INGAMEMENU_OPTIONS_SND:
			{
				Run_ST_INGAMEMENU_OPTIONS_SND();
				break;
			}

			case Main.ST_INGAMEMENU_OPTIONS_VIB:
			{
				Run_ST_INGAMEMENU_OPTIONS_VIB();
				break;
			}

			case Main.ST_BANKERRINGING:
			{
				Run_ST_BANKERRINGING();
				break;
			}

			case Main.ST_NOELANSWEREDBANKER:
			{
				Run_ST_NOELANSWEREDBANKER();
				break;
			}

			case Main.ST_BANKERSCALCULATOR:
			{
				Run_ST_BANKERSCALCULATOR();
				break;
			}

			case Main.ST_BEFOREGAMEEXITS: {
				Run_ST_BEFOREGAMEEXITS();
				break;
			}

			case Main.ST_BOARD_250000: {
				Run_ST_BOARD_250000();
				break;
			}

			case Main.ST_CHRISTMAS_TREE: {
				SeasonalManager.Run_ST_CHRISTMAS_TREE();
				break;
			}

			case Main.ST_TRIP_BOXES: {
				SeasonalManager.Run_ST_TRIP_BOXES();
				break;
			}

			case Main.ST_HALLOWEEN_GRAVES: {
				SeasonalManager.Run_ST_HALLOWEEN_GRAVES();
				break;
			}	

			default: {
				break;
			}		
		}
	}

	/**
	 * Drawing counterpart of RunQuizState with the same list of states. ST_SKIP_CHART is drawn
	 * inline as the board plus the back icon, because it has no Draw_ method of its own.
	 */
	static void Draw(Graphics _g)
	{
		switch(Main.ms_iState)
		{
			case Main.ST_CHOOSEYOURBOX: {
				Draw_ST_CHOOSEYOURBOX(_g);
				break;
			}

			case Main.ST_SCROLLING_BOX: {
				Draw_ST_SCROLLING_BOX(_g);
				break;
			}

			case Main.ST_OPEN_BOX: {
				Draw_ST_OPEN_BOX(_g);
				break;
			}

			case Main.ST_SHOW_CHART: {
				Draw_ST_SHOW_CHART(_g);
				break;
			}

			case Main.ST_EASTER_EGGS: {
				SeasonalManager.Draw_ST_EASTER_EGGS(_g);
				break;
			}

			case Main.ST_END_GAME: {
				Draw_ST_END_GAME(_g);
				break;
			}

			case Main.ST_SKIP_CHART: {
				Board.board_draw(_g);
				Main.DrawNavigationIcons(-1, 13);
				break;
			}

			case Main.ST_INGAME_MENU: {
				Draw_ST_INGAME_MENU(_g);
				break;
			}

			case Main.ST_HISTORY: {
				Draw_ST_HISTORY(_g);
				break;
			}

			case Main.ST_PREOFFER: {
				Draw_ST_PREOFFER(_g);
				break;
			}

			case Main.ST_PRE_SEASONAL: {
				SeasonalManager.Draw_ST_PRE_SEASONAL(_g);
				break;
			}

			case Main.ST_GAMEINTRO: {
				Draw_ST_GAMEINTRO(_g);
				break;
			}
			
			case Main.ST_SHOWPROFILE: {
				Draw_ST_SHOWPROFILE(_g);
				break;
			}
			
			case Main.ST_ROUNDSUMMARY: {
				Draw_ST_ROUNDSUMMARY(_g);
				break;
			}

			case Main.ST_SECTION_PRESENTER_INTRO:
			{
				Draw_ST_PRESENTER_INTRO(_g);
				break;
			}

			case Main.ST_PLAYER_SELECTION:
			{
				Draw_ST_PLAYER_SELECTION(_g);
				break;
			}

			case Main.ST_SECTION_AFTER_IA_ROUND:
			{
				Draw_ST_SECTION_AFTER_IA_ROUND(_g);
				break;
			}

			case Main.ST_QUESTION_LUCKY_BOX: {
				Draw_ST_QUESTION_LUCKY_BOX(_g);
				break;
			}

			case Main.ST_DEALORNODEAL_GAMBLE: {
				Draw_ST_DEALORNODEAL_GAMBLE(_g);
				break;
			}

			case Main.ST_PLAYEROPENBOX: {
				Draw_ST_PLAYEROPENBOX(_g);
				break;
			}

			case Main.ST_PLAYERASKSADVICE: {
				Draw_ST_PLAYERASKSADVICE(_g);
				break;
			}

			case Main.ST_250KOPENED: {
				Draw_ST_250KOPENED(_g);
				break;
			}

			case Main.ST_POSTCALLBANTER: {
				Draw_ST_POSTCALLBANTER(_g);
				break;
			}

			case Main.ST_OFFERACCEPTED: {
				Draw_ST_OFFERACCEPTED(_g);
				break;
			}

			case Main.ST_READYFORQUESTION: {
				Draw_ST_READYFORQUESTION(_g);
				break;
			}

			case Main.ST_CRAZYCHAIR: {
				Draw_ST_CRAZYCHAIR(_g);
				break;
			}

			case Main.ST_DEALORNODEAL: {
				Draw_ST_DEALORNODEAL(_g);
				break;
			}

			case Main.ST_VIEWSCORECARD: {
				Draw_ST_VIEWSCORECARD(_g);
				break;
			}

			case Main.ST_AIASKSFORADVICE: {
				Draw_ST_AIASKSFORADVICE(_g);
				break;
			}

			case Main.ST_BANKERCALLAFTERDEAL:
			{
				Draw_ST_BANKERCALLAFTERDEAL(_g);
				break;
			}

			case Main.ST_BANKERANSWEREDAFTERDEAL:
			{
				Draw_ST_BANKERANSWEREDAFTERDEAL(_g);
				break;
			}

			case Main.ST_BANKERWOULDHAVEOFFERED: {
				Draw_ST_BANKERWOULDHAVEOFFERED(_g);
				break;
			}

			case Main.ST_SWAPORNOSWAP: {
				Draw_ST_SWAPORNOSWAP(_g);
				break;
			}

			case Main.ST_SHOWPAUSEMENUBOARD: {
				Draw_ST_SHOWPAUSEMENUBOARD(_g);
				break;
			}

			case Main.ST_REFUSEDBANKERSOFFER:
			{
				Draw_ST_REFUSEDBANKERSOFFER(_g);
				break;
			}

			case Main.ST_AREYOUSUREYOUWANTTOQUITGAME:
			{
				Draw_ST_AREYOUSUREYOUWANTTOQUITGAME(_g);
				break;
			}

			case Main.ST_INGAMEMENU_HELP:
			{
				Draw_ST_INGAMEMENU_HELP(_g);
				break;
			}

			case Main.ST_INGAMEMENU_OPTIONS:
			{
				Draw_ST_INGAMEMENU_OPTIONS(_g);
				break;
			}

			case Main.ST_INGAMEMENU_OPTIONS_SND:
			{
				Draw_ST_INGAMEMENU_OPTIONS_SND(_g);
				break;
			}

			case Main.ST_INGAMEMENU_OPTIONS_VIB:
			{
				Draw_ST_INGAMEMENU_OPTIONS_VIB(_g);
				break;
			}

			case Main.ST_BANKERRINGING:
			{
				Draw_ST_BANKERRINGING(_g);
				break;
			}

			case Main.ST_NOELANSWEREDBANKER:
			{
				Draw_ST_NOELANSWEREDBANKER(_g);
				break;
			}

			case Main.ST_BANKERSCALCULATOR:
			{
				Draw_ST_BANKERSCALCULATOR(_g);
				break;
			}

			case Main.ST_BEFOREGAMEEXITS: {
				Draw_ST_BEFOREGAMEEXITS(_g);
				break;
			}

			case Main.ST_BOARD_250000: {
				Draw_ST_BOARD_250000(_g);
				break;
			}

			case Main.ST_CHRISTMAS_TREE: {
				SeasonalManager.Draw_ST_CHRISTMAS_TREE(_g);
				break;
			}

			case Main.ST_TRIP_BOXES: {
				SeasonalManager.Draw_ST_TRIP_BOXES(_g);
				break;
			}

			case Main.ST_HALLOWEEN_GRAVES: {
				SeasonalManager.Draw_ST_HALLOWEEN_GRAVES(_g);
				break;
			}

			default: {
				break;
			}
		}
	}

	/**
	 * Cycles six mouth sprites starting at 123, one step every ModeMenu.ms_iAnimSpeed frames. It
	 * stops drawing after frame 40 while still counting, so setting ms_iPresRoundNumFrames to 0
	 * restarts the speech. Example: with speed 2, frame 7 draws sprite 123 + (7/2 % 6) = 126.
	 */
	static void DrawBigNoelMouth()
	{
		int r = (ms_iPresRoundNumFrames / ModeMenu.ms_iAnimSpeed) % 6;
		if(ms_iPresRoundNumFrames <= 40) GfxManager.Draw(123 + r, 0, 0, 0, 0);
		ms_iPresRoundNumFrames++;
	}
	
	/**
	 * Same counter as DrawBigNoelMouth, but with four frames from 482 drawn at the presenter's x.
	 * Values above 40, such as the 60 or 999 set elsewhere, keep the mouth still.
	 */
	static void DrawNoelMouth()
	{
		int r = (ms_iPresRoundNumFrames / ModeMenu.ms_iAnimSpeed) % 4;
		if(ms_iPresRoundNumFrames <= 40) GfxManager.Draw(482 + r, Positions.POS_DrawNoelAndTable_noelX, 0, 0, 0);
		ms_iPresRoundNumFrames++;
	}

	/**
	 * Draws the presenter holding the phone. anim is ms_iBankerAnsweredAfterDealFrames, which the
	 * phone states advance by one per tick.
	 */
	static void DrawNoelPhone() {
		// Noel on the phone: arm frames advance with the animation counter, mouth moves once it passes 8
		int noelX = Positions.POS_DrawNoelAndTable_noelX;
		int noelY = Positions.POS_DrawNoelAndTable_noelY;
		int anim = ms_iBankerAnsweredAfterDealFrames;
		
		// The body sprite switches from 480 to 481 once the arm has finished at anim 9.
		if (anim >= 9)
		{
			GfxManager.Draw(481, noelX, noelY, 0, 0);
		}
		else
		{
			GfxManager.Draw(480, noelX, noelY, 0, 0);
		}
		GfxManager.Draw(479, noelX, noelY, 0, 0);
		// Restarts the mouth counter at anim 8, so the speech starts from frame 0 at anim 9 when
		// the mouth is first drawn.
		if (anim == 8) ms_iPresRoundNumFrames = 0;
		if (anim >= 9) DrawNoelMouth();
		// The arm steps through sprites 489 to 497 as anim goes from 0 to 8, and then holds.
		GfxManager.Draw(489 + Math.min(anim, 8), noelX, noelY, 0, 0);
		// From anim 5 the arm sprite is 494 or higher, and an overlay 498 + min(anim − 5, 3) is
		// added: 498 at anim 5, rising to 501 from anim 8 on.
		if( (489+(Math.min(anim,8))) >= 494 )
		{
			GfxManager.Draw(498 + Math.min((anim -5),3), noelX, noelY, 0, 0);
		}
	}

	/**
	 * Draws the presenter scene. The first two presenter-intro steps show the intro backdrop;
	 * otherwise it draws the board, the presenter (on the phone in the two answered states), a
	 * blink, the table, the phone unless it is in use, and, in game screens, the player's box with
	 * its number and a seasonal marker.
	 */
	static void DrawNoelAndTable( Graphics _g )
	{
		if(Main.ms_iState == Main.ST_SECTION_PRESENTER_INTRO && ms_iPresenterFrames <= 1)
		{
			ModeMenu.DrawIntroScene(true);
		}
		else
		{
			DrawNoelBoard( _g );
			int noelX = Positions.POS_DrawNoelAndTable_noelX;
			int noelY = Positions.POS_DrawNoelAndTable_noelY;

			if(Main.ms_iState == Main.ST_NOELANSWEREDBANKER || Main.ms_iState == Main.ST_BANKERANSWEREDAFTERDEAL){
				DrawNoelPhone();
			} else {
				GfxManager.Draw( 481,noelX, noelY, 0, 0 ); // Noel
				GfxManager.Draw( 478,noelX, noelY, 0, 0 ); // Shadow
				DrawNoelMouth();
			}

			
			// Draw eye blink
			if (Main.ms_iStateTicks%100 >= 1 && Main.ms_iStateTicks%100 <= 3) GfxManager.Draw(486, noelX, noelY, 0, 0);
			
			GfxManager.Draw(340, 0, 0, 0, 0); // TABLE

			// Draw telephone unless Noel is on the phone or the banker is ringing
			if (Main.ms_iState != Main.ST_NOELANSWEREDBANKER && Main.ms_iState != Main.ST_BANKERANSWEREDAFTERDEAL && Main.ms_iState != Main.ST_BANKERRINGING)
				GfxManager.Draw(367, 0, 0, 0, 0);

			// The player's box is hidden in states numbered 21 or lower until the presenter intro
			// has passed step 4, and always in ST_MENU_PREINTRO.
			if(  ( Main.ms_iState>21 || ms_iPresenterFrames>4 ) && Main.ms_iState!=Main.ST_MENU_PREINTRO ) // show the player's box in game screens
			{
				if( Main.ms_iSeasonal == 1 ) {
					if (Main.ms_iState != Main.ST_BANKERRINGING) {
						if (ms_iYourBoxNumber % 2 == 0) GfxManager.Draw(3, 0, 0, 0, 0);
						else GfxManager.Draw(3, 0, 0, 0, 0);
						if (Main.ms_iState != Main.ST_SECTION_PRESENTER_INTRO) {
							// In seasonal mode 1 an extra sprite, 95 or 96 by the parity of the
							// player's seat, is added outside the presenter intro.
							int right = 95 + ms_iYourBoxNumber % 2;
							GfxManager.Draw(right, 0, 0, 0, 0);
						}
					}
				} else {
					GfxManager.Draw(3, 0, 0, Main.ms_iSeasonal == 0 ? 0 : 0, 0);
					if (Main.ms_iSeasonal == 3) {
						GfxManager.Draw(35, 0, 0, 0, 0);
					}
				}
			
				DrawNoelBoxNumber(_g);
				
				// 5 or fewer boxes left and no seasonal prize yet
				if ((Main.ms_iSeasonal == 1 || Main.ms_iSeasonal == 3) && Board.board_prizesLeft() <= 5)
					if(!SeasonalManager.ms_bSeasonalPrize)
						GfxManager.Draw(137, 0, 0, 0, 0);
			}
		}
	}

/**
 * Holds the prize indices of recently opened boxes; see RemoveBox.
	 *
	 * Prize indices of the boxes opened last round. Five are read in round 1 and only the first
	 * three after that.
	 */
static int[]	ms_iLastRoundBoxes = new int[5];	
/**
 * Next write position in ms_iLastRoundBoxes. RemoveBox wraps it at 5 in round 1 and at 3 after
 * that.
 */
static int		ms_iLastRoundBoxesIndex = 0;


/**
 * Draws the board and, outside the presenter intro, one marker per unopened prize index from
 * BOARD_NOEL_GFXIDS, so each marker disappears when its prize is opened.
 */
static void DrawNoelBoard (Graphics _g){
	Board.pla_drawPal(_g);
	Board.pla_draw(_g);
	
		GfxManager.Draw(318	, 0, 0, 0 , 0);
	
		if( (Main.ms_iSeasonal == 1 ))	GfxManager.Draw(69, 0, 0, 0, 0);
		else
		if (Main.ms_iSeasonal == 2)	GfxManager.Draw(36, 0, 0, 0, 0);
		else
		if (Main.ms_iSeasonal == 3)	GfxManager.Draw(34, 0, 0, 0, 0);		

		if( Main.ms_iState != Main.ST_SECTION_PRESENTER_INTRO ){		
			for(int i= 0; i < 22; i++){ 	
				if( !ms_iBoxesOpened[i] ) GfxManager.Draw( BOARD_NOEL_GFXIDS[i] , 0, 0, 0 , 0);							
			} 	
		}
	} 
    
    /**
     * Draws the label of the player's box with sprite 342 + label − 1, so label 1 uses 342 and
     * label 22 uses 363. Nothing is drawn while ms_iYourBoxNumber is -1.
     */
    static void		DrawNoelBoxNumber (Graphics _g){
        if( ms_iYourBoxNumber >= 0 ){
            GfxManager.Draw(342+(ms_iNumbers[ms_iYourBoxNumber] -1) , 0, 0 , 0,0) ;     
        }
    }
	/**
	 * Draws the table in front of the presenter. While ms_iDealFrames is 0 to 4 the red table
	 * flashes, toggling every 7 state frames, and the phone shows a random one of four frames. At
	 * 5 the phone is left out. Other values show the still phone, except in the answered-call
	 * states.
	 */
	static void		DrawTable (Graphics _g) { 

		// The first frame of each state clears the phone-effect counters.
		if( Main.ms_iStateFrames == 0 ){
			ms_bEffect = false;
			ms_iPhoneEffectFrames2 = 0;
			ms_iPhoneEffectFrames = 0;
		}
		// The flash toggles only on frames divisible by 7, so one on/off cycle lasts 14 frames.
		if( ms_iDealFrames >= 0 && ms_iDealFrames < 5 && Main.ms_iStateFrames%7 == 0 ){
			
			ms_bRedTableNotFlashing = !ms_bRedTableNotFlashing;
		}
		// From 5 on the flash is held off, which selects the plain-table branch below.
		if(ms_iDealFrames >= 5 ) ms_bRedTableNotFlashing = true;
			
		if( !ms_bRedTableNotFlashing ){
			int j = 0;
			if( (Main.ms_iSeasonal == 1)) {	
				if ( ms_iYourBoxNumber % 2 == 0)	GfxManager.Draw( 341+j, 0, 0 , 0,0) ;
				else								GfxManager.Draw( 341+j, 0, 0 , 0,0) ;
			} else GfxManager.Draw( 341 +j, 0, 0 , Main.ms_iSeasonal==0?0:0,0) ;

			if ( (Main.ms_iSeasonal == 1 ||  Main.ms_iSeasonal == 3) && Board.board_prizesLeft() <= 5 && !SeasonalManager.ms_bSeasonalPrize)
				GfxManager.Draw(137, 0, 0,0,0);


				if( Main.ms_iSeasonal == 1 && Main.ms_iState != Main.ST_SECTION_PRESENTER_INTRO ) GfxManager.Draw(95 + (ms_iYourBoxNumber % 2), 0, 0 , 0, 0 );

		} else { 
			GfxManager.Draw(340, 0, 0, 0, 0);
				if( ms_iYourBoxNumber >= 0 ){

					if( (Main.ms_iSeasonal == 1)) { 
						if ( ms_iYourBoxNumber % 2 == 0) GfxManager.Draw(3, 0, 0 , 0,0) ;
						else							 GfxManager.Draw(3, 0, 0 , 0,0) ;
						if( Main.ms_iState != Main.ST_SECTION_PRESENTER_INTRO )GfxManager.Draw(95 + (ms_iYourBoxNumber % 2), 0, 0 , 0, 0 );
					} else { 
						GfxManager.Draw(3, 0, 0 , Main.ms_iSeasonal==0?0:0,0) ;
						if(Main.ms_iSeasonal==3) GfxManager.Draw(35, 0, 0 , 0,0) ;
					}

					if ( (Main.ms_iSeasonal == 1 ||  Main.ms_iSeasonal == 3) && Board.board_prizesLeft() <= 5 && !SeasonalManager.ms_bSeasonalPrize)
						GfxManager.Draw(137, 0, 0,0,0);
				}
		}


		// ms_iDealFrames 5 is the only value that leaves the phone out entirely.
		if( ms_iDealFrames != 5 ){

			if( ms_iDealFrames >= 0 && ms_iDealFrames < 5 ){
					int rand = Game.GetRandomInt(4);
					GfxManager.Draw(366+rand, 0,0, 0,0);
					
					
				} else if( Main.ms_iState != Main.ST_NOELANSWEREDBANKER && Main.ms_iState != Main.ST_BANKERANSWEREDAFTERDEAL)GfxManager.Draw(366, 0,0, 0,0);
			}
		

		DrawNoelBoxNumber(_g);
	}
	
	
        static int	          ms_iSmokeScrolling = 0;
        
        /**
         * Stage values shared by ms_iScrollOpenBox and ms_iBoxOpenAnim. Stages 2 and 3 draw the
         * opening box and 4 the opened box; any other value, such as 1, makes DrawBoxes draw the
         * small-box row.
         */
        final static short BIGBOX_OPENING_STAGE_1 = 2;
        final static short BIGBOX_OPENING_STAGE_2 = 3;
        final static short BIGBOX_OPENED_STAGE = 4;
        
        final static short TICKS_TO_ROLLNAMES = 4 ;
		/**
		 * Matches the literal 6 that CalcControls stores in the key-highlight counters.
		 */
		final static int TICKS_DRAWKEYPRESSED = 6 ;                     
	
	/**
	 * Draw the prizes
	 */
	static void DrawBoardBox( int i, int x, int y, Graphics g ){
		
		final int red = 12392747;
		final int blue = 744107;
		final short w = 40;
		final short h = 9;
		int xoffs = 0;	
		
		
		// Prize indices 0 to 10 get the blue fill and 11 and up the red, the same split the rest
		// of the file uses.
		if ( i < 11 )
		{
			g.setColor( blue);
			xoffs-=(w + 4);
		} else {
			g.setColor( red );	
			xoffs+=(w + 4);
		}	
		// The fill is 2w by 2h, that is 80 by 18, centred on x, y, with the loading-bar image and
		// the prize sprite drawn over it.
		g.fillRect( x - w, y - h, (2*w), (2*h));
		
		
		g.drawImage( Main.ms_ILoadingBar, x -w, y - h  , 0); 

		GfxManager.Draw(PRIZES_GFXID[i], x, y, 0,0);	//draw the prize of this box
	}
	
	
	/**
	 * Picks the big-box sprite by stage and by the colour of ms_iBox, not of _box. The opening
	 * stages use 32 for red (11 and up) and 39 for blue, and the opened stage uses 33 or 41. Other
	 * stages draw nothing. The label is 97 + display number − 1 of seat _box, or the trip box
	 * number in ST_TRIP_BOXES. Callers therefore set ms_iBox first, and Draw_ST_END_GAME swaps it
	 * to the player's box while drawing.
	 */
	static void DrawBigBox( int _box, int _state ){
		int gfx_id = -1;
		if(( _state == BIGBOX_OPENING_STAGE_1 ) || (_state == BIGBOX_OPENING_STAGE_2)){
			if(ms_iBox >= 11)	gfx_id = 32;
		
			else                gfx_id = 39;
		}
		else if(_state == BIGBOX_OPENED_STAGE){
			if(ms_iBox >= 11)	gfx_id = 33;
			
			else                gfx_id = 41;
		}

		// Seasonal mode 1 draws the same box sprite for both seat parities, with overlay 154 or
		// 152 only during the opening stages.
		if( gfx_id != -1 ) {
			if( (Main.ms_iSeasonal == 1 ) && Main.ms_iState != Main.ST_TRIP_BOXES) {
				if ( ms_iBoxesOnScreen % 2 == 0) {
							GfxManager.Draw(gfx_id, 199, 228, 0, 0);
					if (( _state == BIGBOX_OPENING_STAGE_1 ) || (_state == BIGBOX_OPENING_STAGE_2)) {
						GfxManager.Draw(154, 199, 228, 0, 0);
					}
				}
				else {
							GfxManager.Draw(gfx_id, 199, 228, 0, 0);
					if (( _state == BIGBOX_OPENING_STAGE_1 ) || (_state == BIGBOX_OPENING_STAGE_2)) {
						GfxManager.Draw(152, 199, 228, 0, 0);
					}
				}
			}

			else GfxManager.Draw(gfx_id, 199, 228 , Main.ms_iSeasonal==0?0:0, 0);



			if( (Main.ms_iSeasonal == 3 )){
						GfxManager.Draw(130, 199, 228, 0 , 0);
						GfxManager.Draw(131, 199, 228, 0 , 0);
						GfxManager.Draw(132, 199, 228, 0 , 0);
			}
			
			if( Main.ms_iState == Main.ST_TRIP_BOXES ) 
			GfxManager.Draw(97 + SeasonalManager.ms_iSelectedTripBox, 199, 228, 0 , 0);
			else
			GfxManager.Draw(97 + ms_iNumbers[_box]-1, 199, 228, 0 , 0);
		}			
	}
	
	
		
	/**
	 * Draws up to three small boxes: the centre seat _box and its neighbours one table width
	 * (SPRITE_DATA[25][3]) to each side, all shifted by ms_iBoxScrollx. A neighbour is left out
	 * when it is off the row, is the player's seat, is already opened, or lies across the gap
	 * between seats 10 and 11. Labels use sprite 370 + display number − 1.
	 */
	static void DrawSmallBoxes(final int _box)
	{

		/* Draw two smaller boxes left and right */
		if( ms_iBoxesOnScreen-1>= 0 &&  ms_iYourBoxNumber != ms_iBoxesOnScreen-1 && (ms_iBoxesOnScreen != 11) &&!ms_iBoxesOpened[ms_iBoxes[  ms_iBoxesOnScreen-1]]){
			if( (Main.ms_iSeasonal == 1 ) ) {
				if( (ms_iBoxesOnScreen-1) % 2 == 0 ){
					GfxManager.Draw(42, Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx - GfxManager.SPRITE_DATA[25][3] , 189, 0 , 0);
					GfxManager.Draw(149 , Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx - GfxManager.SPRITE_DATA[25][3] , 189, 0 , 0);
				}
				else {
					GfxManager.Draw(42, Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx - GfxManager.SPRITE_DATA[25][3] , 189, 0 , 0);
					GfxManager.Draw(150 , Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx - GfxManager.SPRITE_DATA[25][3] , 189, 0 , 0);
				}
			} else {
				GfxManager.Draw(42, Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx - GfxManager.SPRITE_DATA[25][3] , 189, Main.ms_iSeasonal==0?0:0, 0);
				if( (Main.ms_iSeasonal == 3 )) GfxManager.Draw(28 , Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx - GfxManager.SPRITE_DATA[25][3] , 189, 0 , 0);
			}
			GfxManager.Draw(370+ms_iNumbers[  ms_iBoxesOnScreen-1]-1,Positions.POS_DrawBoxes_SmallBoxX+ms_iBoxScrollx - GfxManager.SPRITE_DATA[25][3] , 189, 0,0);
		}


		// The centre box is drawn unless it is the player's seat, is opened, or the reaction
		// screen is up. In ST_PLAYEROPENBOX it is always drawn.
		if( ms_iYourBoxNumber != ms_iBoxesOnScreen ||  Main.ms_iState == Main.ST_PLAYEROPENBOX )

			if(!ms_iBoxesOpened[ms_iBoxes[ms_iBoxesOnScreen]] && !ms_bOpenBoxFirstTimePressed|| Main.ms_iState == Main.ST_PLAYEROPENBOX){

				if( (Main.ms_iSeasonal == 1 ))  {
					if ( ms_iBoxesOnScreen % 2 == 0 ) {
						GfxManager.Draw(42 , Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx, 189, 0, 0 );
						GfxManager.Draw(149 , Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx , 189, 0, 0 );
					}
					else {
						GfxManager.Draw(42 , Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx, 189, 0, 0 );
						GfxManager.Draw(150 , Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx , 189, 0, 0 );
					}
				} else {
					GfxManager.Draw(42 , Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx, 189, Main.ms_iSeasonal==0?0:0, 0 );
					if( (Main.ms_iSeasonal == 3 )) GfxManager.Draw(28 , Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx, 189, 0, 0 );
				}

				GfxManager.Draw(370+ms_iNumbers[_box]-1, Positions.POS_DrawBoxes_SmallBoxX+ms_iBoxScrollx, 189, 0,0);

		}	
		// Right neighbour: skipped past seat 21, when it is the player's seat, across the gap when
		// the centre is 10, and when its prize is opened.
		if( ms_iBoxesOnScreen+1<= 21 &&  ms_iYourBoxNumber != ms_iBoxesOnScreen+1 && ms_iBoxesOnScreen != 10 && !ms_iBoxesOpened[ms_iBoxes[ms_iBoxesOnScreen+1]] ){
			if( (Main.ms_iSeasonal == 1 ))  {
				if( (ms_iBoxesOnScreen+1) % 2 == 0 ) {
					GfxManager.Draw(42, Positions.POS_DrawBoxes_SmallBoxX +ms_iBoxScrollx+GfxManager.SPRITE_DATA[25][3] , 189 , 0, 0);
					GfxManager.Draw(149 , Positions.POS_DrawBoxes_SmallBoxX +ms_iBoxScrollx+GfxManager.SPRITE_DATA[25][3] , 189 , 0, 0);
				} else {
					GfxManager.Draw(42, Positions.POS_DrawBoxes_SmallBoxX +ms_iBoxScrollx+GfxManager.SPRITE_DATA[25][3] , 189 , 0, 0);
					GfxManager.Draw(150 , Positions.POS_DrawBoxes_SmallBoxX +ms_iBoxScrollx+GfxManager.SPRITE_DATA[25][3] , 189 , 0, 0);
				}
			} else {
				GfxManager.Draw(42, Positions.POS_DrawBoxes_SmallBoxX +ms_iBoxScrollx+GfxManager.SPRITE_DATA[25][3] , 189 , Main.ms_iSeasonal==0?0:0, 0);
				if( (Main.ms_iSeasonal == 3 )) GfxManager.Draw(28 , Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx + GfxManager.SPRITE_DATA[25][3] , 189, 0 , 0);
			}
			
			GfxManager.Draw(370+ms_iNumbers[ms_iBoxesOnScreen+1]-1, Positions.POS_DrawBoxes_SmallBoxX +ms_iBoxScrollx+GfxManager.SPRITE_DATA[25][3], 189, 0,0);
		}
	}
	
	/* Draw the big box while it is opening or opened, otherwise the row of small boxes */
		 static void DrawBoxes(Graphics _g,  final int _box, int _state )
		{
			// Stages 2, 3 and 4 draw the big box. Anything else, including stage 1, draws the
			// small-box row.
			if( _state == BIGBOX_OPENING_STAGE_1 ||  _state == BIGBOX_OPENING_STAGE_2	||	_state == BIGBOX_OPENED_STAGE    )	DrawBigBox(_box, _state);
			else
			DrawSmallBoxes(_box);
		}

		/**
		 * Draws a big box at a fixed spot, in a closed, opening or opened pose by stage, with its
		 * number _box + 1 built from big digit sprites.
		 */
		static void DrawMainMenuBox(Graphics _g,  int _box, int _state)
		{
			/* Draw the box */
			final short POS_BIG_BOX_X = 240;
			final short POS_BIG_BOX_Y = 160;
			final short POS_NUMBER_MENU_X = 240;
			final short POS_NUMBER_MENU_Y = 212;
			
			
			switch ( _state ){
				case	BIGBOX_OPENING_STAGE_1  	:
				case	BIGBOX_OPENING_STAGE_2		:
						GfxManager.Draw(39, POS_BIG_BOX_X , POS_BIG_BOX_Y , 0, 0);		
				break;
				case	BIGBOX_OPENED_STAGE    :
						GfxManager.Draw(41, POS_BIG_BOX_X , POS_BIG_BOX_Y , 0, 0);
				break;
				default:
						GfxManager.Draw(38, POS_BIG_BOX_X , 200, 0, 0);					
				break;
			}

			
			/* In case the box has a number with 1 digit, draw the number in the main plate */			
			if( ( _box+1) <=9){	
				// Numbers 1 to 9 use a single centred digit. From 10 up the tens and units digits
				// are drawn 10 px either side. Example: _box 14 shows digits 1 and 5.
				GfxManager.Draw(BIG_NUMBERS_GFXIDS[(_box+1)], POS_NUMBER_MENU_X,POS_NUMBER_MENU_Y, 0,0);		
			}
			
			/* In case the box has a number with 2 digit, draw the number in the main plate */
			else
			{
				int first = (( _box + 1 )/10);
				int second = (( _box + 1 )%10);

				GfxManager.Draw(BIG_NUMBERS_GFXIDS[first], POS_NUMBER_MENU_X - 10,POS_NUMBER_MENU_Y, 0,0);	
				GfxManager.Draw(BIG_NUMBERS_GFXIDS[second], POS_NUMBER_MENU_X + 10,POS_NUMBER_MENU_Y, 0,0);	
			}	
			
		}
		
	 /**
	  * Fills ms_iBoxes with a random permutation of 0..21, then shuffles the owners. Each pass
	  * draws a random entry from the remaining list, stores it in the next seat, and compacts the
	  * list without it. Example: on the first pass, i = 21 and iChosen = 5 put prize 5 in seat 0
	  * and leave 0..4, 6..21.
	  */
	 static void MakeBoxesList() {


		int iChosen;
		int index = 0;
		int j;
		int k = 0;

		int[] index_list = new int[22];
		int[] temp_index_list = new int[22];
		
		for(int  i = 0; i < 22; i++ ){
			index_list[i] = i; //Numbering the boxes from 0 to 21
		}

		// i counts down from 21, so pass n draws from the 22 − n values still in the list and
		// every value is used exactly once.
		for( int i = 21; i >=0 ; i-- ){
			iChosen = Game.GetRandomInt(i+1);	//Get a random number from 0 to i 
			ms_iBoxes[index] = index_list[iChosen];	//Put the random number of the box in the Boxes list
			
			k = 0;
			for(j = 0; j <= i; j++ ) {
				if( index_list[j]!= index_list[iChosen]) {
					temp_index_list[k] = index_list[j];
					k++;
				}
			}
			// From the second pass index_list and temp_index_list are the same array. Because
			// every value is distinct and writes only go to positions already read, the in-place
			// compaction still drops exactly the chosen value.
			index_list = temp_index_list;
			index++;
		}
		MakeBoxesOwnersList();
	  }
	  
	  /**
	   * Starts from the identity mapping and makes 22 swaps of two random positions. A swap may
	   * hit the same position twice, so some owners can stay where they were, but the result is
	   * always a permutation of 0..21.
	   */
	  static void MakeBoxesOwnersList() {
		  for(int  i = 0; i < 22; i++ ){
			  ms_iBoxesOwners[i] = i; 
		  }
		  	
		  //shuffle 
		  for(int  i = 0; i < 22; i++ ){
			  int box1 = Game.GetRandomInt(22);
			  int box2 = Game.GetRandomInt(22);
			  int temp;

			  temp = ms_iBoxesOwners[box1];
			  ms_iBoxesOwners[box1] = ms_iBoxesOwners[box2];
			  ms_iBoxesOwners[box2] = temp;
		  }

	  }
	  
	  /**
	   * When the human plays with a character other than 22, moves that character onto the
	   * player's prize so the player's box is owned by them. It finds the prize whose owner is
	   * that character and swaps the two owner entries. The scan has no bound and relies on the
	   * character being one of the 0..21 values in the array, and the guard excludes 22.
	   */
	  static void AmmendBoxesOwnersList() {

		  if( ms_bActivePlayer && ModeMenu.ms_iCurrentCHARAPlayer!= 22 )
		  {
			  int boxInPlay;
			  int contestantPlaying;
			  boxInPlay = ms_iYourBox;
			  contestantPlaying = ms_iGrow;
			  if( ms_bActivePlayer ) contestantPlaying = ModeMenu.ms_iCurrentCHARAPlayer;

			  //search contestant playing
			  int box;
			  // Example: with the character at owner index 7 and ms_iYourBox 12, the loop stops at
			  // 7 and owners 7 and 12 swap.
			  for( box = 0;  ms_iBoxesOwners[box]!= contestantPlaying ; box++);

			  //swap contestant playing with player in box
			  int box1 = box;
			  int box2 = boxInPlay;
			  int temp = ms_iBoxesOwners[box1];
			  ms_iBoxesOwners[box1] = ms_iBoxesOwners[box2];
			  ms_iBoxesOwners[box2] = temp;

			  return;
		  }
	  }
	 /**
	  * Marks the prize in the current seat as opened and records it in the last-round ring, so
	  * callers must set ms_iBoxesOnScreen first. The ring wraps at 5 in round 1 or earlier and at
	  * 3 from round 2, matching the box counts in ms_iRounds.
	  */
	 static void RemoveBox()
	{ 
	
		ms_iLastRoundBoxes[ms_iLastRoundBoxesIndex] = ms_iBoxes[ms_iBoxesOnScreen] ;
		// Example: five openings in round 1 fill slots 0 to 4 and wrap the index to 0; round 2
		// then writes slots 0, 1 and 2.
		if (ms_iRoundNumber > 1)
			ms_iLastRoundBoxesIndex = (ms_iLastRoundBoxesIndex  + 1 ) % 3;
		else
			ms_iLastRoundBoxesIndex = (ms_iLastRoundBoxesIndex  + 1 ) % 5;
		
		ms_iBoxesOpened[ms_iBoxes[ms_iBoxesOnScreen]] = true ;
	}
	
	/**
	 * Computes the offer exactly as GetBankOffer does but does not store it in ms_iBankOffer. It
	 * is used to rate the real offer (GetOfferCatagory, the round summary, the calculator) and to
	 * show what would have been offered after a deal.
	 */
	static int GetExpectedBankOffer ()
	{
		int offer 		=	0;
		int total		=	0;
		int numBoxes	=	0;

		numBoxes	=	Board.board_prizesLeft();
		
		// Sums weights over the opened flags while the divisor comes from Board.board_prizesLeft,
		// so the two records of opened prizes have to agree.
		for (int i=0; i<ms_iBoxesOpened.length; i++)
		{
			if (!ms_iBoxesOpened[i])
			total	+=	ms_iPrizesRootInt[i];
		}
		
		// With nothing left on the board the expected offer is 0, which also avoids dividing by
		// zero.
		if (numBoxes==0) {
			return 0;
		}		
			
		// The mean weight times itself over 100 squares it on a 1/100 scale. With all 22 prizes
		// closed: 210474 / 22 = 9567, 9567 / 100 = 95, and 9567 × 95 = 908865.
		offer = total/numBoxes;
		int hundreds = offer/100;
		offer = offer * hundreds;
		
		// A mean below 100 makes hundreds 0 and the product 0, so the offer is raised to 4.
		if (offer < 4) offer = 4;	
	
		final int PERCOFFER_1 = 15; 
		final int PERCOFFER_2 = 12;
		final int PERCOFFER_3 = 10;
		final int PERCOFFER_4 = 8;
		final int PERCOFFER_5 = 5;

		// Rounds 0 to 2 take 15% off, round 3 12%, 4 10%, 5 8%, 6 5%, and later rounds nothing
		// (case 6 falls into the empty default).
		switch ( ms_iRoundNumber ) {
		case 0:
		case 1:
		case 2:
				offer -= (offer*PERCOFFER_1)/100;break;
		case 3:
			offer -= (offer*PERCOFFER_2)/100;
			break;
		case 4:
			offer -= (offer*PERCOFFER_3)/100;
			break;
		case 5:		offer -= (offer*PERCOFFER_4)/100;
			break;
		case 6:		offer -= (offer*PERCOFFER_5)/100; 
		default:
				break;
		}
		
		// Confidence over 5 gives the percentage removed. At 50 that is 10%, so 772536 becomes
		// 695283. Integer division means confidence 0 to 4 removes nothing.
		offer -= offer*(ms_iBankconfidence/5)/100;
		

		// After the Easter eggs, 75% of the offer is doubled when the seasonal prize is won and
		// halved otherwise: 695283 becomes 1042924 or 260731.
		if (SeasonalManager.ms_bEasterEggsFinished) {
			if( SeasonalManager.ms_bSeasonalPrize) {
				offer = ( offer * 75/100 ) * 2;
			} else {
				offer = ( offer * 75/100 ) / 2;
			}
		}
		
		// Rounds down by size: above 1000000 to a multiple of 100000, above 100000 to 10000, and
		// so on down to 10. So 695283 becomes 690000.
		if( offer > 1000000) offer -= offer %100000;
		else if(offer>100000)offer-=offer%10000;	
		else if(offer>10000)offer-=offer%1000;
		else if(offer>1000)offer-=offer%100;
		else if(offer>100)offer-=offer%10;
		
		return offer;
	}

	
	/**
	 * Computes the banker's offer from the closed prizes, the round, the bank confidence and the
	 * Easter result, then stores it in ms_iBankOffer and returns it. The steps match
	 * GetExpectedBankOffer one for one, so the two must be changed together. Worked with all
	 * prizes closed in round 0 and confidence 50: 9567 × 95 = 908865, less 15% is 772536, less 10%
	 * is 695283, rounded to 690000.
	 */
	static int	GetBankOffer ()
	{
		int offer 		=	0;
		int total		=	0;
		int numBoxes	=	0;
		
		numBoxes	=	Board.board_prizesLeft();
		for (int i=0; i<ms_iBoxesOpened.length; i++)
		{
			if (!ms_iBoxesOpened[i])
			total	+=	ms_iPrizesRootInt[i];
		}

		if (numBoxes==0) {
			return 0;
		}

		offer = total/numBoxes;
		int hundreds = offer/100;
		offer = offer * hundreds;

		if (offer < 4) offer = 4;

		final int PERCOFFER_1 = 15; 
		final int PERCOFFER_2 = 12;
		final int PERCOFFER_3 = 10;
		final int PERCOFFER_4 = 8;
		final int PERCOFFER_5 = 5;

		switch ( ms_iRoundNumber ) {
		case 0:
		case 1:
		case 2:
			offer -= (offer*PERCOFFER_1)/100;break;
		case 3:
			offer -= (offer*PERCOFFER_2)/100;
			break;
		case 4:
			offer -= (offer*PERCOFFER_3)/100;
			break;
		case 5:		offer -= (offer*PERCOFFER_4)/100;
			break;
		case 6:		offer -= (offer*PERCOFFER_5)/100;
		default:
			break;
		}

		offer -= offer*(ms_iBankconfidence/5)/100;


		if (SeasonalManager.ms_bEasterEggsFinished) {
			if( SeasonalManager.ms_bSeasonalPrize) {
				offer = ( offer * 75/100 ) * 2;
			} else {
				offer = ( offer * 75/100 ) / 2;
			}
		}
		
		if( offer > 1000000) offer -= offer %100000;
		else if(offer>100000)offer-=offer%10000;
		else if(offer>10000)offer-=offer%1000;
		else if(offer>1000)offer-=offer%100;
		else if(offer>100)offer-=offer%10;
	
		// Stores the value the other screens show and compare, such as the pre-offer plaque and
		// the end-game win test.
		ms_iBankOffer = offer;;
		
		return offer;
	}

   static boolean ms_bDrawChooseBox = false;

   /**
    * Draws the name roll over the board. Before frame 202 the name changes every fourth frame to a
    * random character other than the player's, with chasing border lights. After that the roll
    * settles on the typed player name when the human plays, or on the last random ms_iGrow, with
    * all lights on. Being a draw routine, it also writes ms_iGrow.
    */
   static void RollNames(Graphics _g) {
      _g.fillRect(0, 0, 480, 320);
      Board.board_draw(_g);
      if(ms_iScoreFrames < 202) {
         // pick a new random contestant every fourth frame, never the current character
         if(ms_iScoreFrames % 4 == 0) {
            do {
               ms_iGrow = Game.GetRandomInt(21);
            } while(ModeMenu.ms_iCurrentCHARAPlayer == ms_iGrow);
         }

         // Character 0 shows the player's typed name in place of its own, except in banker mode.
         if(ms_iGrow == 0 && !ms_bBetheBank) {
            String str2 = ModeMenu.ms_sPlayerName.toUpperCase();
            GfxManager.DrawFont(_g, 2, new SDKString(str2), 240, 160, 0, 3, -1);
         } else {
            String str = GfxManager.getString(Constants.S_Contestants_Names[ModeMenu.CHARS_TEXTID[ms_iGrow][0]]).toString();
            str = str.toUpperCase();
            GfxManager.DrawFont(_g, 2, new SDKString(str), 240, 160, 0, 3, -1);
         }

         ShowBorder(true, false, false, _g);
      } else {
         // After the roll the shown name follows who plays, not the last random index.
         if(ms_bActivePlayer) {
            String str2 = ModeMenu.ms_sPlayerName.toUpperCase();
            GfxManager.DrawFont(_g, 2, new SDKString(str2), 240, 160, 0, 3, -1);
         } else {
            String str = GfxManager.getString(Constants.S_Contestants_Names[ModeMenu.CHARS_TEXTID[ms_iGrow][0]]).toString();
            str = str.toUpperCase();
            GfxManager.DrawFont(_g, 2, new SDKString(str), 240, 160, 0, 3, -1);
         }

         ShowBorder(true, true, false, _g);
      }

      Main.DrawNavigationIcons(-1, 13);
   }

   /**
    * Frames left to highlight the last digit key. CalcControls sets 6 and ShowCalc counts it down.
    * drawClearPressed below works the same way for the clear key.
    */
   static int drawKeyPressed = 0;
   // Used when drawing the enter key on the calculator
   static int drawEnterPressed = 0;
   static int drawClearPressed = 0;
   /**
    * Constants mirroring literals used elsewhere: the 6-step light cycle of ShowBorder, the luck
    * thresholds 7 and 14 of ChooseYourBoxEnd, the last blue index 10 and first power-five index
    * 17, and the four seats around the gap.
    */
   static final short LIGHTFRAMES2_MAXFRAMES = 6;
   static final short LUCK_MIN = 7;
   static final short LUCK_MAX = 14;
   static final short MAX_BLUEBOX_INDEX = 10;
   static final short MIN_POWER5_INDEX = 17;
   static final short PRE_LEFTWING_RIGHTBOX = 9;
   static final short LEFTWING_RIGHTBOX = 10;
   static final short RIGHTWING_LEFTBOX = 11;
   static final short POST_RIGHTWING_LEFTBOX = 12;
   static final short NO_DINAMIC_ADVICE = -1;
   static final short NO_BOX = -1;
   static final short BOXES_TO_SUMMARY = 2;
   static final short SECOND_BOX = 1;
   static final short FIFTEENTH_BOX = 14;
   static final short SCROLLING_NUMBER_FOR_RANDOM = 8;
   static final short ROUND_ZERO = 0;
   static final short NUMFADEFRAMES = 5;
   /**
    * Matches InitWWYDN, which stops at round 3 + Game.GetRandomInt(2).
    */
   static final int WWYDN_MIN_ROUND = 3;
   static final int WWYDN_MAX_ROUND = 4;

   /**
    * Draws the calculator with the typed amount formatted with pence, and briefly highlights the
    * key just pressed: a digit, enter or clear, each for 6 frames after CalcControls sets the
    * counter.
    */
   static void ShowCalc(Graphics _g) {
      boolean boolDecimal = true;
      SDKString sCalcNumber = GetLiteralPrize(ms_iCalcNumber, boolDecimal);
      int len = sCalcNumber.length();
      ModeMenu.DrawIntroScene(true);
      GfxManager.Draw(56, Positions.POS_Calc_X, 140, 0, 0);
      GfxManager.DrawFont(_g, 1, sCalcNumber, 284, 177, 0, 10, -1);
      // last typed digit, used to highlight the matching calculator key
      String strBuffer;
      // Short texts of 3 units or fewer take the digit one unit before the end; longer ones take
      // the last unit. Integer.parseInt throws if that unit is not a digit.
      if(len <= 3) {
         strBuffer = sCalcNumber.substring(sCalcNumber.length() - 2, sCalcNumber.length() - 1).toString();
      } else {
         strBuffer = sCalcNumber.substring(sCalcNumber.length() - 1, sCalcNumber.length()).toString();
      }

      // Digits 1 to 9 light sprites 57 to 65, and 0 lights 66.
      int intLast = Integer.parseInt(strBuffer);
      if(drawKeyPressed > 0) {
         --drawKeyPressed;
         if(intLast >= 1 && intLast <= 9) {
            GfxManager.Draw(57 + intLast - 1, Positions.POS_Calc_X, 140, 0, 0);
         } else if(intLast == 0) {
            GfxManager.Draw(66, Positions.POS_Calc_X, 140, 0, 0);
         }
      }

      if(drawEnterPressed > 0) {
         --drawEnterPressed;
         GfxManager.Draw(68, Positions.POS_Calc_X, 140, 0, 0);
      }

      if(drawClearPressed > 0) {
         --drawClearPressed;
         GfxManager.Draw(67, Positions.POS_Calc_X, 140, 0, 0);
      }

      GfxManager.DrawFont(_g, 1, GfxManager.getString((short)680), 60, 310, 0, 3, -1);
      Main.DrawNavigationIcons(-1, 13);
   }

   /**
    * Draws the chasing bulbs along the top and sides. When _light is true, the counters step once
    * per call and wrap from 7 back to 0. At each step some bulbs are lit (sprite 427) and the rest
    * are off (428), and _allLights lights every bulb.
    */
   static void ShowBorder(boolean _light, boolean _allLights, boolean _nolight, Graphics g) {
      int TOP_BORDER = 0;
      int LEFT_BORDER = 0;
      int BETWEEN_TILES = 27;
      int BETWEEN_TILES2 = 26;
      int extraOffset = 0;
      g.setColor(0);
      g.fillRect(0, 0, 0, 320);
      g.fillRect(480, 0, 0, 320);
      g.fillRect(0, 0, 480, 0);
      if(_light) {
         ++ms_iLightFrames;
         ++ms_iLightFrames2;
      }

      // The counter runs 0 to 6, so one full chase takes seven calls.
      if(ms_iLightFrames2 > 6) {
         ms_iLightFrames2 = 0;
         ms_iLightFrames = 0;
      }

      // Top row: steps 1 to 5 light the pairs from the outer bulbs at x 0 and 216 inward to the
      // centre bulb at 108. Steps 0 and 6 leave the top row dark.
      if(!_allLights && ms_iLightFrames2 != 5) {
         GfxManager.Draw(428, 108, 0, 0, 0);
      } else {
         GfxManager.Draw(427, 108, 0, 0, 0);
      }

      if(ms_iLightFrames2 != 4 && !_allLights) {
         GfxManager.Draw(428, 81, 0, 0, 0);
         GfxManager.Draw(428, 135, 0, 0, 0);
      } else {
         GfxManager.Draw(427, 81, 0, 0, 0);
         GfxManager.Draw(427, 135, 0, 0, 0);
      }

      if(ms_iLightFrames2 != 3 && !_allLights) {
         GfxManager.Draw(428, 54, 0, 0, 0);
         GfxManager.Draw(428, 162, 0, 0, 0);
      } else {
         GfxManager.Draw(427, 54, 0, 0, 0);
         GfxManager.Draw(427, 162, 0, 0, 0);
      }

      if(ms_iLightFrames2 != 2 && !_allLights) {
         GfxManager.Draw(428, 27, 0, 0, 0);
         GfxManager.Draw(428, 189, 0, 0, 0);
      } else {
         GfxManager.Draw(427, 27, 0, 0, 0);
         GfxManager.Draw(427, 189, 0, 0, 0);
      }

      if(ms_iLightFrames2 != 1 && !_allLights) {
         GfxManager.Draw(428, 0, 0, 0, 0);
         GfxManager.Draw(428, 216 - extraOffset, 0, 0, 0);
      } else {
         GfxManager.Draw(427, 0, 0, 0, 0);
         GfxManager.Draw(427, 216 - extraOffset, 0, 0, 0);
      }

      int i;
      for(i = 10; i > 0; --i) {
         // Side columns have 10 bulbs 26 px apart. Bulb i is lit when (counter + 4) % 6 equals (11
         // − i) % 6, so every sixth bulb is lit and the pattern moves one bulb per step.
         if((ms_iLightFrames2 + 4) % 6 != (10 - i + 1) % 6 && !_allLights) {
            GfxManager.Draw(428, 0, i * 26 + 0, 0, 0);
         } else {
            GfxManager.Draw(427, 0, i * 26 + 0, 0, 0);
         }
      }

      for(i = 10; i > 0; --i) {
         if((ms_iLightFrames2 + 4) % 6 != (10 - i + 1) % 6 && !_allLights) {
            // The right column is placed at x 482 minus the sprite width.
            GfxManager.Draw(428, 482 - GfxManager.SPRITE_DATA[428][3], i * 26 + 0, 0, 0);
         } else {
            GfxManager.Draw(427, 482 - GfxManager.SPRITE_DATA[427][3], i * 26 + 0, 0, 0);
         }
      }

   }

   /**
    * Moves the row one step per frame: 20 px while the frame count is 6 or less, 14 px after.
    * ms_bBoxSideScroll true slides the row left to bring in the next seat on the right. The
    * background moves 1 px per step through ms_iBoxScrollx2.
    */
   static void BoxesScroll() {
      if(ms_iBoxScrollFrames <= 6) {
         if(ms_bBoxSideScroll) {
            // At the gap (seat 10 going right, seat 11 going left) the frame count jumps to 10, so
            // Draw_ST_SCROLLING_BOX ends the step on the same frame.
            if(ms_iBoxesOnScreen == 10) {
               ms_iBoxScrollFrames = 10;
            }

            ms_iBoxScrollx -= 20;
            --ms_iBoxScrollx2;
         } else {
            if(ms_iBoxesOnScreen == 11) {
               ms_iBoxScrollFrames = 10;
            }

            ms_iBoxScrollx += 20;
            ++ms_iBoxScrollx2;
         }
      } else if(ms_bBoxSideScroll) {
         if(ms_iBoxesOnScreen == 10) {
            ms_iBoxScrollFrames = 10;
         }

         ms_iBoxScrollx -= 14;
         --ms_iBoxScrollx2;
      } else {
         if(ms_iBoxesOnScreen == 11) {
            ms_iBoxScrollFrames = 10;
         }

         ms_iBoxScrollx += 14;
         ++ms_iBoxScrollx2;
      }

   }

   /**
    * Reads one calculator key per tick. Keys 9 to 18 append digits 0 to 9, keys 19 or 7 clear, and
    * key 4 submits a positive amount as the banker's offer. Submitting also rates how generous it
    * was against the expected offer and saves that rating.
    */
   static void CalcControls() {
      int oldNum = ms_iCalcNumber;
      Game.GameKeyPressed((byte)5, true);
      // Each digit computes value × 10 + digit. Example: 123 followed by 4 gives 1234.
      if(Game.GameKeyPressed((byte)9, true)) {
         ms_iCalcNumber *= 10;
         ms_iCalcNumber += 0;
         drawKeyPressed = 6;
      } else if(Game.GameKeyPressed((byte)10, true)) {
         ms_iCalcNumber *= 10;
         ++ms_iCalcNumber;
         drawKeyPressed = 6;
      } else if(Game.GameKeyPressed((byte)11, true)) {
         ms_iCalcNumber *= 10;
         ms_iCalcNumber += 2;
         drawKeyPressed = 6;
      } else if(Game.GameKeyPressed((byte)12, true)) {
         ms_iCalcNumber *= 10;
         ms_iCalcNumber += 3;
         drawKeyPressed = 6;
      } else if(Game.GameKeyPressed((byte)13, true)) {
         ms_iCalcNumber *= 10;
         ms_iCalcNumber += 4;
         drawKeyPressed = 6;
      } else if(Game.GameKeyPressed((byte)14, true)) {
         ms_iCalcNumber *= 10;
         ms_iCalcNumber += 5;
         drawKeyPressed = 6;
      } else if(Game.GameKeyPressed((byte)15, true)) {
         ms_iCalcNumber *= 10;
         ms_iCalcNumber += 6;
         drawKeyPressed = 6;
      } else if(Game.GameKeyPressed((byte)16, true)) {
         ms_iCalcNumber *= 10;
         ms_iCalcNumber += 7;
         drawKeyPressed = 6;
      } else if(Game.GameKeyPressed((byte)17, true)) {
         ms_iCalcNumber *= 10;
         ms_iCalcNumber += 8;
         drawKeyPressed = 6;
      } else if(Game.GameKeyPressed((byte)18, true)) {
         ms_iCalcNumber *= 10;
         ms_iCalcNumber += 9;
         drawKeyPressed = 6;
      } else if(Game.GameKeyPressed((byte)19, true) || Game.GameKeyPressed((byte)7, true)) {
         ms_iCalcNumber = 0;
         drawClearPressed = 6;
      } else if(Game.GameKeyPressed((byte)4, true) && ms_iCalcNumber > 0) {
         // Amounts above 1000000 lose their last two digits: 12345678 becomes 12345600.
         if(ms_iCalcNumber > 1000000) {
            ms_iCalcNumber -= ms_iCalcNumber % 100;
         }

         drawEnterPressed = 6;
         // The typed amount becomes the live offer, ms_bPlayerOffer signals
         // Run_ST_BANKERSCALCULATOR to move on, and the number is cleared for the next time.
         ms_iBankOffer = ms_iCalcNumber;
         ms_iCalcKey = 0;
         // 15 lies outside the 0 to 5 range DrawTable tests, so the table is steady and the phone
         // is still.
         ms_iDealFrames = 15;
         ms_bPlayerOffer = true;
         ms_iCalcNumber = 0;
         // compare the player's offer with what the bank would offer
         int eo = GetExpectedBankOffer();
         // Generosity moves by 10 per offer: up when the amount beats the expected offer, down
         // when below it, and unchanged when equal.
         if(ms_iBankOffer > eo) {
            ms_iHistory[11] += 10;
         } else if(ms_iBankOffer < eo) {
            ms_iHistory[11] -= 10;
         }

         // The ±97 clamp keeps this byte inside its range on the next ±10 step, since 97 + 10 =
         // 107.
         if(ms_iHistory[11] > 97) {
            ms_iHistory[11] = 97;
         }

         if(ms_iHistory[11] < -97) {
            ms_iHistory[11] = -97;
         }

         MiscUtils.SaveSavedData();
      }

      // Typing past 25000000, the top prize value, restores the previous number and cancels the
      // key highlight.
      if(ms_iCalcNumber > 25000000) {
         drawKeyPressed = 0;
         ms_iCalcNumber = oldNum;
      }

   }

   /**
    * Blacks out the sides with rectangles and triangles, leaving a lit trapezoid 272 high that
    * runs from 180–300 at the top to 120–360 at the bottom.
    */
   static void DrawLightEffect(Graphics _g) {
      int recth = 272;
      _g.setColor(0, 0, 0);
      _g.fillRect(0, 0, 120, recth);
      _g.fillRect(360, 0, 120, recth);
      _g.fillTriangle(120, recth, 120, 0, 180, 0);
      _g.fillTriangle(300, 0, 360, 0, 360, recth);
   }

   /**
    * Resets the round counters and deals new seats, and points ms_iNumbers back at the alias
    * array.
    */
   static void QuitQuiz() {
      ms_iRoundNumber = 0;
      ms_iBoxesChosen = 0;
      ms_iScoreFrames = 0;
      ms_iBoxes = new int[22];
      MakeBoxesList();
      ms_iBoxesOnScreen = 0;
      ms_iNumbers = ms_iNumbersAux;
   }

   /**
    * Draws one speech-panel sprite centred at x 240 and y = 10 + _PosY + _MovY, chosen by
    * _colorType. Type 2 is used for the presenter's lines throughout this file.
    */
   static void DrawTextPanel(Graphics _g, int _PosY, int _MovX, int _MovY, int _colorType) {
      // Only on the open-box screen does each call also ease ms_iIncX down.
      if(Main.ms_iState == Main.ST_OPEN_BOX && ms_iIncX > 10) {
         ms_iIncX -= ms_iIncX / 10 + 1;
      }

      int x = 130;
      int w = 219;
      int y = 10 + _MovY + _PosY;
      int h = 62;
      _g.setColor(16777215);
      // 9765145 is 0x950119, the REDCOLOR value. It adds a white frame behind the panel that is
      // lit on 5 of every 8 ticks, marking the selected option in the advice choice.
      if(_colorType == 9765145 && Main.ms_iStateTicks % 8 > 2) {
         _g.fillRect(x - 2, y - 2, w + 4, h + 4);
      }

      // Values other than 0 to 3, including 9765145, fall through to sprite 144, the same as type
      // 3.
      switch(_colorType) {
      case 0:
         GfxManager.Draw(143, 240, y, 0, 0);
         break;
      case 1:
         GfxManager.Draw(142, 240, y, 0, 0);
         break;
      case 2:
         GfxManager.Draw(141, 240, y, 0, 0);
         break;
      case 3:
         GfxManager.Draw(144, 240, y, 0, 0);
         break;
      default:
         GfxManager.Draw(144, 240, y, 0, 0);
      }

   }

   /**
    * Fills the tags of the indexed phrase and draws it in the top panel. A zero-length phrase sets
    * ms_bTextSectionEnded, and every later call draws nothing until the next reset.
    */
   static void DrawTexts(Graphics _g, short[] _index, SDKString[] _text) {
      if(_text[_index[0]].length() == 0) {
         ms_bTextSectionEnded = true;
      }

      if(!ms_bTextSectionEnded) {
         SDKString noelsPhrase = _text[_index[0]];
         noelsPhrase = AugmentSDKString(noelsPhrase);
         SDKString[] strArray = new SDKString[]{noelsPhrase};
         short[] indexAray = new short[]{0};
         GfxManager.DrawFontInRectangle(_g, indexAray, strArray, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0, true);
      }

   }

   /**
    * Finishes a pick by the human. It counts the pick, sets ms_iBox to the prize in the current
    * seat, updates statistics in the DOND and banker modes, plays the pick sound and goes to
    * ST_OPEN_BOX. It is also the confirm path of the lucky-box question.
    */
   private static void ChooseYourBoxEnd() {
      ++ms_iBoxesChosen;
      ms_iBox = ms_iBoxes[ms_iBoxesOnScreen];
      if(ms_bDOND || ms_bBetheBank) {
         // Luck statistics: prizes below 7 add one and prizes above 14 take one away, so 7 to 14
         // leave it unchanged.
         if(ms_iBox < 7) {
            ++ms_iHistory[8];
         }

         if(ms_iBox > 14) {
            --ms_iHistory[8];
         }

         if(ms_iBox <= 10) {
            ++ms_iHistory[4];
            if(ms_iBox == 0) {
               ++ms_iHistory[5];
            }
         }

         // Prizes 17 and up count as power-five picks, 0 to 10 as blue, and prize 0 also counts as
         // the lowest prize.
         if(ms_iBox >= 17) {
            ++ms_iHistory[3];
         }
      }

      ms_bDrawChooseBox = false;
      SndManager.PlaySound((byte)10, false);
      Main.RequestStateChange(Main.ST_OPEN_BOX);
   }

    public static int ms_iIntroNumFrames = 0;
    static boolean ms_bBankersGamble = false;
    /**
     * Logic for choosing the next box to open. The human moves along seats 0 to 21 with left and
     * right and picks with accept; trying to cross the gap between 10 and 11 shows the board
     * first. Computer players and round 0 pick automatically: a random target seat is drawn, the
     * row scrolls to it through ST_SCROLLING_BOX, and from round 1 the box there opens once this
     * screen has shown for more than 10 ticks.
     */
    private static void Run_ST_CHOOSEYOURBOX()
	{
		if( ms_iDinamicDealAdvice1!=-1 )
        {
            ms_iDinamicDealAdvice1 = -1;
        }

		// ms_bDrawChooseBox starts true each tick and is cleared for a computer player or while no
		// box is assigned, and the draw method shows nothing while it is false.
		ms_bDrawChooseBox = true;

		if( ms_bActivePlayer==false )
		{
			ms_bDrawChooseBox = false;
		}

		if( ms_iYourBoxNumber==-1 )
		{
			ms_bDrawChooseBox = false;
		}

		if( ms_iBoxes.length<2 )
        {
            ms_bDrawChooseBox = false;
            Main.RequestStateChange(Main.ST_ROUNDSUMMARY);
            return;
        }

		// A computer player who already holds a box skips this screen and has boxes opened in
		// ST_SKIP_CHART, and banker mode does the same.
		if( ms_bActivePlayer==false && ms_iYourBoxNumber!=-1 )
		{
			ms_bDrawChooseBox = false;
			Main.RequestStateChange( Main.ST_SKIP_CHART );
			return;
		}

		if(ms_bBetheBank==true && ms_iYourBoxNumber!=-1 )
		{
			ms_bDrawChooseBox = false;
			Main.RequestStateChange( Main.ST_SKIP_CHART );
			return;
		}

		// Per-tick resets for the next opening: the gamble flag, the scroll offset, and the
		// slide-in offsets, panel easing and table flash used by later screens.
		ms_bBankersGamble = false;

		ms_iBoxScrollFrames = 0;
		ms_iBoxScrollx = 0;
		ms_iRand = -1;

		ms_iPosY = 0;
		ms_iExtraX = 480;
		ms_bBankerCall = false;
		ms_iIncX = 110;
		ms_bRedTableNotFlashing = false;
		ms_bNoelComment = false;

		// Counts ticks on this screen. Run_ST_SCROLLING_BOX resets it, the automatic pick waits
		// for more than 10, and the draw method shows the accept icon in round 0 after 3.
		ms_iPauseOpenBox++;

		if( ModeMenu.BackPressed() )
        {
            Main.RequestStateChange( Main.ST_INGAME_MENU );
            return;
        }

		// Manual control only from round 1 on; round 0 is the automatic draw of the player's own
		// box.
		if( ms_bActivePlayer && ms_iRoundNumber!= 0 )
		{
				if( ModeMenu.LeftPressed() )
				{
					// At the gap, left from 11 with the board showing steps back to 10 and hides
					// it, and left from 10 with the board showing just hides it. Either way the
					// tick ends there.
					if(ms_bChooseBoxBoardVisible==true  && ms_iBoxesOnScreen==11 )
					{
						ms_iBoxesOnScreen--;
						ms_bChooseBoxBoardVisible = false;
						Main.RequestStateChange( Main.ST_CHOOSEYOURBOX );
						return;
					}
					else if( ms_bChooseBoxBoardVisible && ms_iBoxesOnScreen==10 )
					{
						ms_bChooseBoxBoardVisible = false;
						Main.RequestStateChange( Main.ST_CHOOSEYOURBOX );
						return;
					}

					// Left at seat 11 with the board hidden shows the board only if some seat in
					// 0..10 holds an unopened prize that is not the player's.
					if( ms_iBoxesOnScreen==11 && ms_bChooseBoxBoardVisible==false )
					{
						boolean bTemp = false;

						for( int i=0; i<11; i++ )
						{
							if ( ms_iBoxesOpened[ ms_iBoxes[ i ] ] == false )
								if( ms_iYourBoxNumber!=i )
								{
									bTemp = true;
									break;
								}
						}

						ms_bChooseBoxBoardVisible = bTemp;
					}
					else if( ms_bChooseBoxBoardVisible==true )
					{
						ms_bChooseBoxBoardVisible = false;

						if( ms_iBoxesOnScreen==10 )
                        {
                            ms_iBoxesOnScreen++;
                        }
					}

					if( ms_bChooseBoxBoardVisible ==true && ms_iBoxesOnScreen==9 )
                    {
                        ms_iBoxesOnScreen++;
                    }

					// Scrolls left only when an openable seat exists at or before the previous
					// seat, or when the board is showing.
					if( ms_iBoxesOnScreen>=1 && (AnyBoxToOpen( false, ms_iBoxesOnScreen-1 ) ||
					         ms_bChooseBoxBoardVisible==true) )
					{
						ms_bBoxSideScroll = false;
						Main.RequestStateChange(Main.ST_SCROLLING_BOX);
						Main.ms_iNumFadeFrames = 5;
					}
				}
				if( ModeMenu.RightPressed() )
				{
					if( ms_bChooseBoxBoardVisible==true && ms_iBoxesOnScreen== 11 )
					{
						ms_bChooseBoxBoardVisible = false;
						Main.RequestStateChange(Main.ST_CHOOSEYOURBOX);
						return;
					}
					else if( ms_bChooseBoxBoardVisible==true && ms_iBoxesOnScreen==10 )
					{
						ms_iBoxesOnScreen++;
						ms_bChooseBoxBoardVisible = false;
						Main.RequestStateChange(Main.ST_CHOOSEYOURBOX);
						return;
					}

					// Mirror of the left case: right at seat 10 with the board hidden shows it
					// only if seats 11..21 still hold an openable prize.
					if( ms_iBoxesOnScreen==10 && ms_bChooseBoxBoardVisible==false )
					{
						boolean bTemp = false;

						for( int i=11; i<ms_iBoxes.length; i++ )
						{
							if( ms_iBoxesOpened[ ms_iBoxes[ i ] ] == false )
							{
								if( ms_iYourBoxNumber!=i )
								{
									bTemp = true;
									break;
								}
							}
						}

						ms_bChooseBoxBoardVisible = bTemp;
					}
					else if( ms_bChooseBoxBoardVisible==true )
					{
						ms_bChooseBoxBoardVisible = false;

						if( ms_iBoxesOnScreen==11 )
                        {
                            ms_iBoxesOnScreen--;
                        }
					}

					if( ms_bChooseBoxBoardVisible==true && ms_iBoxesOnScreen==12 )
                    {
                        ms_iBoxesOnScreen--;
                    }

					// Scrolls right only when an openable seat exists at or after the next seat,
					// or when the board is showing.
					if( ms_iBoxesOnScreen<ms_iBoxes.length-1 && (AnyBoxToOpen( true, ms_iBoxesOnScreen+1 ) ||
					   ms_bChooseBoxBoardVisible==true) )
					{
						ms_bBoxSideScroll = true;
						Main.RequestStateChange(Main.ST_SCROLLING_BOX);
						Main.ms_iNumFadeFrames = 5;
					}
				}

				// Accept picks the box only if it is unopened, not the player's own, and the board
				// is hidden. In DOND, a seat whose label equals the player's lucky number asks for
				// confirmation in ST_QUESTION_LUCKY_BOX first.
				if( ms_iBoxesOpened[ ms_iBoxes[ ms_iBoxesOnScreen ] ] == false )
				{
					if( ms_iYourBoxNumber!=ms_iBoxesOnScreen )
					{
						if( ModeMenu.AcceptPressed() )
						{
							if( ms_bChooseBoxBoardVisible==false )
							{
                                if (ms_bDOND == true && (ModeMenu.ms_iLuckyNumber == ms_iNumbers[ms_iBoxesOnScreen]) && (ms_bActivePlayer == true))
								{
									Main.RequestStateChange(Main.ST_QUESTION_LUCKY_BOX);
								}
								else
                                {
                                    ChooseYourBoxEnd();
                                }
							}
                        }
					}
				}
		}
		else
		{
			// Inactive player or first round: the box is picked automatically
			boolean bPressed = false;

			// From round 1, keys 5 or 10 skip the computer's turn and hand the remaining openings
			// to ST_SKIP_CHART.
			if( Game.GameKeyPressed((byte) 5, true) || Game.GameKeyPressed((byte) 10, true) )
			{
				if( ms_iRoundNumber!=0 )
				{
					ms_bSkip = true;
					ms_iBoxesChosen++;
					ms_bDrawChooseBox = false;
					Main.RequestStateChange(Main.ST_SKIP_CHART);
				}
				else
                {
                    bPressed = true;
                }
			}

			if( ms_bSkip==false )
			{
				if( ms_bLogicScrolling==false )
				{
					// From seat 15 on, the target is 21 minus a random 0..7, which gives 14..21.
					// Otherwise it is any seat 0..20.
					if( ms_iBoxesOnScreen>14 && ms_iBoxes.length>14 )
						ms_iLogicScrolling = (ms_iBoxes.length-Game.GetRandomInt(8))-1;
					else
					{

						if( ms_iBoxes.length<2 )
						{
							ms_iLogicScrolling = 0;
						}
						else
						{
							ms_iLogicScrolling = Game.GetRandomInt(ms_iBoxes.length-1);
						}
					}

					ms_bLogicScrolling = true;
				}
				else
				{
					ms_iLogicFrames++;

					if( ms_iLogicFrames>=0 )
					{
						// A computer player, or a non-DOND game before a box is held, jumps
						// straight to the target, so no scroll is needed.
						if( ms_bActivePlayer==false || (ms_bDOND==false && ms_iYourBoxNumber==-1) )
						{
							ms_iBoxesOnScreen = ms_iLogicScrolling;
						}

						// Otherwise the row scrolls one seat per step toward the target, right
						// when the target is further on and left when it is earlier, and this code
						// runs again after each step.
						if( ms_iLogicScrolling>ms_iBoxesOnScreen && ms_iLogicScrolling<ms_iBoxes.length )
						{
							ms_iBoxScrollx = 0;
							ms_bBoxSideScroll = true;

							Main.RequestStateChange( Main.ST_SCROLLING_BOX );

							Main.ms_iNumFadeFrames = 5;
							ms_iLogicFrames = 0;
						}
						else if( ms_iLogicScrolling<ms_iBoxesOnScreen )
						{
							ms_iBoxScrollx = 0;
							ms_bBoxSideScroll = false;
							Main.RequestStateChange(Main.ST_SCROLLING_BOX);
							Main.ms_iNumFadeFrames = 5;
							ms_iLogicFrames = 0;
						}
						else
						{
							// At the target, from round 1 the box opens after more than 10 ticks
							// on this screen. In round 0 nothing opens here and only the frame
							// count is reset.
							if( ms_iRoundNumber!=0 && ms_iPauseOpenBox>10 )
							{
								ms_iBoxesChosen++;

								ms_iBox = ms_iBoxes[ ms_iBoxesOnScreen ];

								ms_bLogicScrolling = false;
								ms_bDrawChooseBox = false;

								Main.RequestStateChange( Main.ST_OPEN_BOX );
							}

							ms_iLogicFrames = 0;
						}
					}
				}
			}
		}
	}

	// Opens random boxes (never the player's own) until a random round between 3 and 4 is reached
	static void InitWWYDN()
	{
		int n = 3+Game.GetRandomInt(2);

		while( ms_iRoundNumber<n )
		{
			// GetAcumRoundPrizes gives the total number of boxes opened by the end of a round.
			// Random closed seats other than the player's are removed until that total is reached.
			// Example: starting at round 1 with n = 4, this opens 5 + 3 + 3 = 11 boxes.
			while( GetNumPrizesNotPresent()<GetAcumRoundPrizes( ms_iRoundNumber ) )
			{
				ms_iBoxesOnScreen = Game.GetRandomInt(ms_iBoxes.length);
				while( ms_iBoxes[ ms_iBoxesOnScreen ]==ms_iYourBox || ms_iBoxesOpened[ ms_iBoxes[ ms_iBoxesOnScreen ] ] )
				{
					ms_iBoxesOnScreen = Game.GetRandomInt(ms_iBoxes.length);
				}

				ms_iBox = ms_iBoxes[ ms_iBoxesOnScreen ];

				// Clears the prize on the board directly, so GetNumPrizesNotPresent counts each
				// removal on the next pass of the loop.
				Board.board_isPrizePresent[ (byte)ms_iBox ] = false;

				RemoveBox();
			}

			ms_iRoundNumber++;
		}
	}

    static boolean ms_bDrawPresenter = true;
    /**
     * Steps through the presenter's introduction, one line per accept, using ms_iPresenterFrames
     * as the line number. At fixed steps it leaves for other states depending on the game option:
     * in option 0, step 2 shows the top-prize board, 3 the game intro, 4 the name roll and 10 the
     * first box choice. Those states come back here and the intro continues from the next step.
     */
    private static void Run_ST_PRESENTER_INTRO()
    {
        if (ModeMenu.ms_iMarkedOptionSelGame == 2 && ms_iPresenterFrames == 0)
        {
            // Option 2 picks a random opponent on the first frame.
            ms_iGrow = Game.GetRandomInt(21);
        }

        // Games other than DOND skip the first three lines by starting at step 3, reloading
        // graphics only if GetSetOfGraphics reports a different set after the change.
        if (ms_bDOND == false && ms_iPresenterFrames == 0)
        {
            int setOfGraphicsOld = Main.GetSetOfGraphics(Main.ms_iState);
            ms_iPresenterFrames = 3;
            int setOfGraphicsNew = Main.GetSetOfGraphics(Main.ms_iState);
            if (setOfGraphicsOld != setOfGraphicsNew)
            {
                Main.InitGraphics(Main.ms_iState);
            }
        }
        // Once step 3 is reached before round 1, the player's box is drawn at random, the owners
        // list is adjusted, and the round moves to 1 so this runs only once.
        if (ms_iPresenterFrames == 3 && ms_iRoundNumber == 0 && ms_iYourBox == -1)
        {

            ms_iBoxesOnScreen = Game.GetRandomInt(22);

            ms_iYourBox = ms_iBoxes[ms_iBoxesOnScreen];
            ms_iYourBoxNumber = ms_iBoxesOnScreen;
            AmmendBoxesOwnersList();

            ms_iScoreFrames = 0;

            ms_iBoxesChosen = 0;

            ms_iRoundNumber++;
        }

        ms_bDrawPresenter = true;

        if (ModeMenu.BackPressed())
        {
            Main.RequestStateChange(Main.ST_INGAME_MENU);
            return;
        }

        if (ModeMenu.AcceptPressed())
        {
            int setOfGraphicsOld = Main.GetSetOfGraphics(Main.ms_iState);

            ms_iPresRoundNumFrames = 0;
            ms_iIntroNumFrames = 0;

            ms_iPresenterFrames++;

            // Option 3 jumps from step 8 straight to 9.
            if (ModeMenu.ms_iMarkedOptionSelGame == 3 && ms_iPresenterFrames == 8)
            {
                ms_iPresenterFrames = 9;
            }

            if (ModeMenu.ms_iMarkedOptionSelGame == 0)
            {
                ms_bDOND = true;
            }

            if( ModeMenu.ms_iMarkedOptionSelGame == 2 )
            {
                ms_bBetheBank = true;
            }


            // In option 0, steps 2, 3 and 4 each reset the board layout before leaving, and step
            // 10 starts the first box choice from seat 0.
            if( ModeMenu.ms_iMarkedOptionSelGame == 0 )
            {
                if( ms_iPresenterFrames == 2 )
                {
                    ms_bDOND = true;
                    ms_bDrawPresenter = false;
                    ms_iIntroNumFrames = 0;

                    Board.board_setLayout( (byte) 3 );
                    Board.board_init( Board.BOARD_NORMAL_PRIZES );

                    Main.RequestStateChange( Main.ST_BOARD_250000 );
                }
                if( ms_iPresenterFrames == 3 )
                {
                    ms_bDOND = true;
                    ms_bDrawPresenter = false;
                    ms_iIntroNumFrames = 0;

                    Board.board_setLayout( (byte) 0 );
                    Board.board_init( Board.BOARD_NORMAL_PRIZES );

                    Main.RequestStateChange( Main.ST_GAMEINTRO );
                }
                if (ms_iPresenterFrames == 4)
                {
                    ms_bDOND = true;
                    ms_bDrawPresenter = false;
                    ms_iIntroNumFrames = 0;

                    Board.board_setLayout((byte) 0);
                    Board.board_init(Board.BOARD_NORMAL_PRIZES);

                    Main.RequestStateChange(Main.ST_PLAYER_SELECTION);
                }

                if (ms_iPresenterFrames == 10)
                {
                    ms_iBoxesOnScreen = 0;
                    ms_bDrawPresenter = false;
                    ms_iIntroNumFrames = 0;

                    Main.RequestStateChange(Main.ST_CHOOSEYOURBOX);
                }
            }
            else if (ModeMenu.ms_iMarkedOptionSelGame == 1)
            {
                // Option 1 shows the human's profile at step 4, and option 2 runs the name roll.
                // At step 10 both start choosing boxes, with option 2 in banker mode and a
                // computer contestant.
                if (ms_iPresenterFrames == 4)
                {
                    ms_iPlayerNumber = 1;
                    ms_bActivePlayer = true;
                    ms_iIntroNumFrames = 0;


                    Main.RequestStateChange(Main.ST_SHOWPROFILE);
                }
                else if (ms_iPresenterFrames == 10)
                {
                    ms_iBoxesOnScreen = 0;
                    ms_bDrawPresenter = false;
                    ms_iIntroNumFrames = 0;

                    Main.RequestStateChange(Main.ST_CHOOSEYOURBOX);
                }
            }
            else if (ModeMenu.ms_iMarkedOptionSelGame == 2)
            {
                if (ms_iPresenterFrames == 4)
                {
                    ms_bDrawPresenter = false;
                    ms_iIntroNumFrames = 0;

                    Board.board_setLayout((byte) 0);
                    Board.board_init(Board.BOARD_NORMAL_PRIZES);

                    Main.RequestStateChange(Main.ST_PLAYER_SELECTION);
                }
                else if (ms_iPresenterFrames == 10)
                {
                    ms_iBoxesOnScreen = 0;
                    ms_bActivePlayer = false;

                    ms_bBetheBank = true;

                    ms_bDrawPresenter = false;
                    ms_iIntroNumFrames = 0;

                    Main.RequestStateChange(Main.ST_CHOOSEYOURBOX);
                }
            }
            // Graphics are reloaded only when the state's graphics set changes because of the step
            // just taken.
            int setOfGraphicsNew = Main.GetSetOfGraphics(Main.ms_iState);

            if (setOfGraphicsOld != setOfGraphicsNew)
            {
                Main.InitGraphics(Main.ms_iState);
            }

        }

        Board.pla_run();

    }

    /**
     * Constants mirroring literals used elsewhere: reveal sounds play at tick 20, the seasonal
     * checks use 5 prizes left, and index 21 is the top prize.
     */
    static boolean ms_bDrawScrollBox = false;
    static final short TICKS_TO_SOUND_OPEN_BOX = 20;
    static final short PRIZES_LEFT_TO_MINIGAME = 5;
    static final short BOX_250K_INDEX = 21;

    /**
     * Advances the row slide by one frame per tick, and Draw_ST_SCROLLING_BOX completes the step.
     * It clears ms_iPauseOpenBox so the automatic picker waits again after each step. A computer
     * player holding a box is sent to ST_SKIP_CHART.
     */
    private static void Run_ST_SCROLLING_BOX()
    {
        ms_iPauseOpenBox = 0;
        ms_iPosY2 = 40;
        ms_bDrawScrollBox = true;

        if( ModeMenu.BackPressed() )
        {
            Main.RequestStateChange( Main.ST_INGAME_MENU );
            return;
        }
        if( ms_bActivePlayer == false && ( ms_iYourBoxNumber != -1 ) )
        {
            ms_bSkip = true;
            ms_iBoxesChosen++;
            ms_bDrawScrollBox = false;
            Main.RequestStateChange( Main.ST_SKIP_CHART );
        }

        // The slide keeps going for a computer player even after ms_bSkip has been set.
        if( ms_bSkip == false || ms_bActivePlayer == false )
        {

            ms_iBoxScrollFrames++;

            BoxesScroll();
        }
    }

	/**
	 * ms_bNoelsBoxOnScreen marks that the presenter's line on the open-box screen is showing, so
	 * the next accept moves on to the chart.
	 */
	static boolean ms_bNoelsBoxOnScreen = false;
	static boolean ms_bWin = false;
	static boolean ms_bDrawEndGame = false;

	/**
	 * Per-round counts of power-five, red and blue prizes opened. The round summary reads them,
	 * and the second accept of the summary zeroes them.
	 */
	static int ms_iNumPower5OpenedLastRound = 0;
	static int ms_iNumRedBOxesOpenedLastRound = 0;
	static int ms_iNumBlueBOxesOpenedLastRound = 0;

	static boolean ms_b250kOpened = false;

	/**
	 * Logic for a box opened by the human. It counts the prize colour once per entry, plays the
	 * reveal sounds at tick 20, and steps the open animation from stage 1 to 4, one stage every 2
	 * frames. Once the box is open, accepts show the owner's reaction, then the presenter's line
	 * when there is one, and then ST_SHOW_CHART.
	 */
	private static void Run_ST_OPEN_BOX() {
		// count the kind of box opened, once per entry into this state
		if (Main.ms_iStateFrames == 0 && Main.ms_iPrevState != Main.ST_INGAME_MENU) {
			// The counts are skipped when the state is re-entered from the pause menu, so a paused
			// opening is not counted twice.
			if (ms_iBox <= 10)
				ms_iNumBlueBOxesOpenedLastRound++;
			else
				ms_iNumRedBOxesOpenedLastRound++;

			if (ms_iBox >= 17)
				ms_iNumPower5OpenedLastRound++;
		}

		// Banker mode never animates here and goes straight to the automatic chart.
		if (ms_bBetheBank) {
			Main.RequestStateChange(Main.ST_SKIP_CHART);
			return;
		}

		if (!ms_bActivePlayer)
			ms_bSkip = true;

		if (ms_iDinamicDealAdvice1 != -1)
			ms_iDinamicDealAdvice1 = -1;

		// Once a deal has been taken, the sounds for blue and red prizes are swapped, and low
		// prizes get the effect that high ones get without a deal.
		if (Main.ms_iStateTicks == 20) {
			if (ms_bDeal) {
				if (ms_iBox > 10)
					SndManager.PlaySound((byte) 13, false);
				else
					SndManager.PlaySound((byte) 14, false);

				if (ms_iBox < 5) {
					SndManager.PlaySound((byte) 15, false);
					if (ModeMenu.ms_bVibrationOn)
						Game.VibrationStart(500);
				}

				if (ms_iBox >= 17)
					SndManager.PlaySound((byte) 11, false);
			} else {
				if (ms_iBox > 10)
					SndManager.PlaySound((byte) 14, false);
				else
					SndManager.PlaySound((byte) 13, false);

				if (ms_iBox >= 17 && ms_iBox < 21) {
					SndManager.PlaySound((byte) 15, false);
					if (ModeMenu.ms_bVibrationOn)
						Game.VibrationStart(500);
				}

				if (ms_iBox < 6)
					SndManager.PlaySound((byte) 11, false);

				if (ms_iBox >= 21) {
					SndManager.PlaySound((byte) 6, false);
					if (ModeMenu.ms_bVibrationOn)
						Game.VibrationStart(1000);
				}
			}
		}

		if (ModeMenu.BackPressed()) {
			Main.RequestStateChange(Main.ST_INGAME_MENU);
			return;
		}

		// A computer player never reaches the animation: each tick while inactive counts a box and
		// requests ST_SKIP_CHART.
		if (!ms_bActivePlayer) {
			ms_bSkip = true;
			ms_bSkipBox = true;
			ms_iBoxesChosen++;
			Main.RequestStateChange(Main.ST_SKIP_CHART);
		}

		if (!ms_bSkip) {
			ms_iBoxScrollFrames++;
			if (ms_iBoxScrollFrames >= 2) {
				if (ms_iScrollOpenBox < 4)
					ms_iScrollOpenBox++;
				ms_iBoxScrollFrames = 0;
			}

			// At stage 4 the first accept shows the reaction and ends the tick, so the same press
			// cannot also advance the next step.
			if (ms_iScrollOpenBox == 4) {
				if (!ms_bOpenBoxFirstTimePressed) {
					if (ModeMenu.AcceptPressed()) {
						ms_bOpenBoxFirstTimePressed = true;
						return;
					}
				} else if (ModeMenu.AcceptPressed()) {
					// The phrase starts as string 651, and the presenter's panel is shown only
					// when the selected phrase compares different from that string.
					SDKString noelsPhrase = GfxManager.getString((short) 651);

					if (ms_bDeal) {
						switch (ms_iBox) {
						case 0:
							noelsPhrase = ms_sOpenBox_Noel_1pAD;
							break;
						case 1:
							noelsPhrase = ms_sOpenBox_Noel_10pAD;
							break;
						case 2:
							noelsPhrase = ms_sOpenBox_Noel_50pAD;
							break;
						case 3:
							noelsPhrase = ms_sOpenBox_Noel_1AD;
							break;
						case 4:
							noelsPhrase = ms_sOpenBox_Noel_5AD;
							break;
						case 5:
							noelsPhrase = ms_sOpenBox_Noel_10AD;
							break;
						case 6:
							noelsPhrase = ms_sOpenBox_Noel_50AD;
							break;
						case 7:
							noelsPhrase = ms_sOpenBox_Noel_100AD;
							break;
						case 8:
							noelsPhrase = ms_sOpenBox_Noel_250AD;
							break;
						case 9:
							noelsPhrase = ms_sOpenBox_Noel_500AD;
							break;
						case 10:
							noelsPhrase = ms_sOpenBox_Noel_750AD;
							break;
						case 11:
							noelsPhrase = ms_sOpenBox_Noel_1kAD;
							break;
						case 12:
							noelsPhrase = ms_sOpenBox_Noel_3kAD;
							break;
						case 13:
							noelsPhrase = ms_sOpenBox_Noel_5kAD;
							break;
						case 14:
							noelsPhrase = ms_sOpenBox_Noel_10kAD;
							break;
						case 15:
							noelsPhrase = ms_sOpenBox_Noel_15kAD;
							break;
						case 16:
							noelsPhrase = ms_sOpenBox_Noel_20kAD;
							break;
						case 17:
							noelsPhrase = ms_sOpenBox_Noel_35kAD;
							break;
						case 18:
							noelsPhrase = ms_sOpenBox_Noel_50kAD;
							break;
						case 19:
							noelsPhrase = ms_sOpenBox_Noel_75kAD;
							break;
						case 20:
							noelsPhrase = ms_sOpenBox_Noel_100kAD;
							break;
						case 21:
							noelsPhrase = ms_sOpenBox_Noel_250kAD;
							break;
						default:
							break;
						}
					} else {
						// Without a deal only prizes 17 to 21 have their own presenter lines, and
						// every other prize uses ms_sOpenBox_Noel_1p.
						switch (ms_iBox) {
						case 17:
							noelsPhrase = ms_sOpenBox_Noel_35k;
							break;
						case 18:
							noelsPhrase = ms_sOpenBox_Noel_50k;
							break;
						case 19:
							noelsPhrase = ms_sOpenBox_Noel_75k;
							break;
						case 20:
							noelsPhrase = ms_sOpenBox_Noel_100k;
							break;
						case 21:
							noelsPhrase = ms_sOpenBox_Noel_250k;
							break;
						default:
							noelsPhrase = ms_sOpenBox_Noel_1p;
							break;
						}
					}

					// show the presenter's phrase first, then move on at the next press
					if (noelsPhrase.compareTo(GfxManager.getString((short) 651)) != 0 && !ms_bNoelsBoxOnScreen) {
						// The first accept after the reaction shows the presenter's line; the next
						// one clears both flags and shows the chart.
						ms_bNoelsBoxOnScreen = true;
					} else {
						ms_bOpenBoxFirstTimePressed = false;
						ms_bNoelsBoxOnScreen = false;
						Main.RequestStateChange(Main.ST_SHOW_CHART);
					}
				}
			}
		}
	}

	/**
	 * Shows the board while the opened prize scrolls off it. Once the prize is gone, accept
	 * removes the box and moves on: to the next pick, the round summary, the seasonal states, or a
	 * banker call. Losing prize 21 without a deal first goes to ST_250KOPENED.
	 */
	private static void Run_ST_SHOW_CHART() {
		if (Main.ms_iStateTicks == 0) {
			SndManager.PlaySound((byte) 9, false);
		}

		if (ModeMenu.BackPressed()) {
			Main.RequestStateChange(Main.ST_INGAME_MENU);
			return;
		}

		// ms_b250kOpened makes that scene play once, and the round summary clears it.
		if (ms_iBox == 21 && ms_b250kOpened == false && ms_bDeal == false) {
			Main.RequestStateChange(Main.ST_250KOPENED);
			SndManager.PlaySound((byte) 15, false);
			return;
		}

		// board_canScroll keeps the prize scroll from restarting while one is running.
		if (Board.board_canScroll())
			Board.board_initPrizeScroll((byte) ms_iBox);

		Board.board_run();

		// The first logic tick makes ms_iScoreFrames positive, which is what Draw_ST_SHOW_CHART
		// waits for.
		ms_iScoreFrames++;

		// reset them
		ms_iScrollOpenBox = 1;

		ms_iExtraX = 480;
		ms_iExtraX2 = 240;

		ms_iIncX = 110;
		ms_iPresenterIncX = 240;
		ms_iPresenterIncX2 = 0;

		ms_bShowChart = false;

		// Accept counts only after the board no longer shows the prize.
		if (Board.board_isPrizePresent((byte) ms_iBox) == false)
			if (ModeMenu.AcceptPressed()) {
				ms_iDealFrames = 0;

				if (ms_bKeepOpeningBoxes)
					Main.RequestStateChange(Main.ST_END_GAME);

				RemoveBox();

				ms_iScoreFrames = 0;

				// A round ends when this round's picks reach its quota in ms_iRounds;
				// ms_iBoxesChosen counts the picks made. Example: round 1 ends on the fifth pick.
				if (ms_iRounds[ms_iRoundNumber] == ms_iBoxesChosen) {
					ms_iBoxesChosen = 0;
					ms_iRoundNumber++;
					
					// With exactly five prizes left, seasonal modes 1 and 3 go to their
					// pre-seasonal state in place of the round summary.
					if (Board.board_prizesLeft() == 5) {
						if (Main.ms_iSeasonal != 1 && Main.ms_iSeasonal != 3) {
							Main.RequestStateChange(Main.ST_ROUNDSUMMARY);
						} else {
							Main.RequestStateChange(Main.ST_PRE_SEASONAL);
						}
					} else {
						Main.RequestStateChange(Main.ST_ROUNDSUMMARY);
					}
				} else {
					// In those modes, once fewer than five prizes are left and the seasonal prize
					// is won, every pick is followed by a banker call: the after-deal call, or a
					// fresh offer and ringing.
					if (Main.ms_iSeasonal == 1 || Main.ms_iSeasonal == 3) {
						if (Board.board_prizesLeft() < 5 && SeasonalManager.ms_bSeasonalPrize) {
							if (ms_bDeal) {
								Main.RequestStateChange(Main.ST_BANKERCALLAFTERDEAL);
							} else {
								GetBankOffer();
								Main.RequestStateChange(Main.ST_BANKERRINGING);
							}
						} else {
							Main.RequestStateChange(Main.ST_CHOOSEYOURBOX);
						}
					} else {
						Main.RequestStateChange(Main.ST_CHOOSEYOURBOX);
					}
				}
			}
	}

	/**
	 * Shows the top-prize board. Accept goes to the exit screen when it was reached from the end
	 * of the game, and back to the presenter intro otherwise.
	 */
	private static void Run_ST_BOARD_250000() {
		Board.board_run();
		if (ModeMenu.AcceptPressed()) {
			if (Main.ms_iPrevState == Main.ST_END_GAME)
				Main.RequestStateChange(Main.ST_BEFOREGAMEEXITS);
			else
				Main.RequestStateChange(Main.ST_SECTION_PRESENTER_INTRO);
		}
	}

	static boolean ms_bNotPreOfferYet = true;

	/**
	 * Logic for the name roll. After a random 20 to 41 ticks it decides who plays and forces the
	 * draw-side counter to 200 so the roll settles; once that counter is above 200, accept goes to
	 * the profile. Until then it vibrates in pulses.
	 */
	private static void Run_ST_PLAYER_SELECTION() {
		Board.board_run();

		// A new contestant has no boxes left to open from a previous game.
		ms_bKeepOpeningBoxes = false;

		if (ModeMenu.BackPressed()) {
			Main.RequestStateChange(Main.ST_INGAME_MENU);
			return;
		}

		// Starts the looping track only if that clip is not already playing and sound is on.
		if (SndManager.ms_vClipPlayer[1] == null
				&& ModeMenu.ms_bSoundOn) {
			 SndManager.PlaySound((byte) 1, true);
		}

		Run_ST_PLAYER_SELECTION_currentNum++;

		if (Run_ST_PLAYER_SELECTION_currentNum > Run_ST_PLAYER_SELECTION_randomNum) {
			if (ms_iScoreFrames > 200) {

				ms_iLightFrames2 = 0;
				ms_iLightFrames = 0;

				if (ModeMenu.AcceptPressed()) {
					ms_bDrawPresenter = true;
					Board.board_setLayout((byte) 2);
					Main.RequestStateChange(Main.ST_SHOWPROFILE);
				}
			} else {
				// With ms_iPlayerNumber 0 the computer plays, and any positive value ends with the
				// human active and their character moved onto their box.
				ms_bActivePlayer = false;
				if (ms_iPlayerNumber == 1) {
					if (Game.GetRandomInt(2) == 0)
						ms_bActivePlayer = false;
					else
						ms_bActivePlayer = true;
				}
				if (ms_iPlayerNumber > 0) {
					ms_bActivePlayer = true;
					AmmendBoxesOwnersList();
				}

				// The draw side adds one per frame, so the roll shows a last random name and then
				// settles from frame 202.
				ms_iScoreFrames = 200;
			}
		} else {
			// The first of every eight 50-tick blocks (ticks 0–49, 400–449, …) calls
			// VibrationStart on every tick while the roll runs.
			switch (Main.ms_iStateTicks / 50 % 8) {
			case 0:
				if (ModeMenu.ms_bVibrationOn)
					Game.VibrationStart(200);
				break;

			}
		}

	}

	/**
	 * ms_bDrawYouWinGraphics and ms_bWonLowPrize are set only by the end-game code.
	 */
	static boolean ms_bFirstDrawThisTime = true;

	static boolean ms_bDrawYouWinGraphics = false;
	static boolean ms_bWonLowPrize = false;

	//0=before reveal of what's in your box, 1=after, 2=after, 3=opening box, 4=winnings revealed, 5=summary
	static int ms_iEndGameStage = 0;

	/**
	 * Steps through the final reveal, one stage per accept. Stages 1 and 2 pick the lead-in lines
	 * and stage 4 plays the win or lose sound; the draw side moves stage 3 to 4 by itself. At
	 * stage 6 it wraps, updates bank confidence and statistics for the human, saves them, and
	 * moves to the next game or the exit.
	 */
	private static void Run_ST_END_GAME() {
		// With more than one box still to open, as after an early deal, the rest of the board is
		// opened first through ST_OFFERACCEPTED and box choosing.
		if (GetNumBoxesToOpen() > 1) {
			Main.RequestStateChange(Main.ST_OFFERACCEPTED);
			ms_bKeepOpeningBoxes = true;
			ms_bDrawEndGame = false;
			return;
		}

		if (ModeMenu.BackPressed()) {
			Main.RequestStateChange(Main.ST_INGAME_MENU);
			return;
		}

		ms_bDrawEndGame = true;

		if (ModeMenu.AcceptPressed()) {
			
			ms_iEndGameStage++;
			if (ms_iEndGameStage == 1) {
				if (ms_bDeal)
					ms_sEndGame_SeeWhatsInYourBox = Constants.GetRandomSDKStringFromArray(Constants.S_EndGame_DealPart1);
				else 
					ms_sEndGame_SeeWhatsInYourBox = Constants.GetRandomSDKStringFromArray(Constants.S_EndGame_NDealPart1);
			} else if (ms_iEndGameStage == 2) {
				if (ms_bDeal)
					ms_sEndGame_SeeWhatsInYourBox = Constants.GetRandomSDKStringFromArray(Constants.S_EndGame_DealPart2);
				else
					ms_sEndGame_SeeWhatsInYourBox = Constants.GetRandomSDKStringFromArray(Constants.S_EndGame_NDealPart2);
			} else if (ms_iEndGameStage == 4) {
				if (ModeMenu.ms_bVibrationOn)
					Game.VibrationStart(2000);

				if (ms_bWin)
					SndManager.PlaySound((byte) 7, false);
				else
					SndManager.PlaySound((byte) 14, false);
			}

			if (ms_iEndGameStage == 6) {
				ms_iEndGameStage = 0;

				// update the bank's confidence depending on whether the offer beat the box
				if (ms_bActivePlayer) {

					// Bank confidence: after a deal, an offer above the box value lowers it by 3
					// and otherwise raises it by 5, and without a deal the two cases flip. It is
					// then clamped to 0..100.
					if (ms_bDeal) {
						if (ms_iBankOffer > ms_iPrizesInt[ms_iYourBox]) {
							ms_iBankconfidence -= 3;
							if (ms_bDOND || ms_bBetheBank)
								ms_iHistory[2]++;
						} else {
							ms_iBankconfidence += 5;
							if (ms_bDOND || ms_bBetheBank)
								ms_iHistory[7]++;
						}
					} else {
						if (ms_iBankOffer > ms_iPrizesInt[ms_iYourBox]) {
							ms_iBankconfidence += 5;
							if (ms_bDOND || ms_bBetheBank)
								ms_iHistory[7]++;
						} else {
							ms_iBankconfidence -= 3;
							if (ms_bDOND || ms_bBetheBank) {
								ms_iHistory[2]++;

								if (ms_iYourBox == 21)
									ms_iHistory[6]++;
							}
						}
					}

					if (ms_iBankconfidence < 0)
						ms_iBankconfidence = 0;
					if (ms_iBankconfidence > 100)
						ms_iBankconfidence = 100;

					MiscUtils.SaveSavedData();
				}
				// Remembers this contestant so that AugmentSDKString does not pick the same name
				// as the random other name.
				ms_sLastPersonToPlay = GfxManager.getString(Constants.S_Contestants_Names[ModeMenu.CHARS_TEXTID[ms_iGrow][0]]);

				// In DOND the computer's game is followed by the human's through
				// ST_SECTION_AFTER_IA_ROUND with ms_iPlayerNumber raised, and the human's game
				// ends the session. A human holding prize 21 sees the top-prize board before
				// exiting.
				if (ms_bDOND) {
					if (ms_bActivePlayer == true) {
						ms_numGamesPlayed = 0;

						GfxManager.ResetGraphics();
						
						ms_bDrawEndGame = false;
						
						if (ms_iYourBox == 21) {	
							Board.board_setLayout((byte) 3);
							Board.board_init(Board.BOARD_NORMAL_PRIZES);
							Main.RequestStateChange(Main.ST_BOARD_250000);
						} else {	
							Main.RequestStateChange(Main.ST_BEFOREGAMEEXITS);
						}

					} else {
						ms_numGamesPlayed = 1;
						ms_iPlayerNumber++;
						ms_bDrawEndGame = false;
						Main.RequestStateChange(Main.ST_SECTION_AFTER_IA_ROUND);
					}
				} else {
					ms_bActivePlayer = true;

					GfxManager.ResetGraphics();
					ms_bDrawEndGame = false;
					
					if (ms_iYourBox == 21) {						
						Board.board_setLayout((byte) 3);
						Board.board_init(Board.BOARD_NORMAL_PRIZES);
						Main.RequestStateChange(Main.ST_BOARD_250000);
						return;
					} else {						
						Main.RequestStateChange(Main.ST_BEFOREGAMEEXITS);
					}
				}
			}
		}
	}

	/**
	 * Counts the prizes the board marks as removed, from 0 to 22.
	 */
	static int GetNumPrizesNotPresent() {
		int num=0;
		for (int i=0 ; i<22 ; i++) {
			if (Board.board_isPrizePresent(i)==false)
				num++;
		}
		return num;
	}
	
	/**
	 * Sums ms_iRounds[1.._round], the number of boxes opened by the end of that round: 0, 5, 8,
	 * 11, 14, 17, 20 for rounds 0 to 6.
	 */
	static int GetAcumRoundPrizes(int _round) {
		int numOpened=0;

		while (_round>0) {
			numOpened+=ms_iRounds[_round];
			_round--;
		}
		
		return numOpened;
	}

    static int inGameMenuMarkedOption = 0;
    static SDKString noelsHistorySentence;

    /**
     * Set once the human's own character has opened a box on screen, so ST_SKIP_CHART shows that
     * scene at most once per game.
     */
    static boolean ms_bDonePlayerOpenBox = false;
    /**
     * Records that prize 21 was the box that ended the round, so ST_250KOPENED resumes at the
     * round summary rather than at the chart.
     */
    static boolean ms_b250kLastBoxThisRound = false;
    
    /**
     * Opens boxes automatically for a computer player or in banker mode. With ms_bSkipBox false it
     * picks a random closed seat other than the player's, removes its prize and starts the board
     * scroll. With it true it waits 20 ticks, counts the prize colour, and either ends the round
     * at the cumulative quota or goes on to the next box.
     */
    private static void Run_ST_SKIP_CHART()
    {
        if (ModeMenu.BackPressed())
        {
            Main.RequestStateChange(Main.ST_INGAME_MENU);
            return;
        }
        // GetNumBoxesToOpen reaching 0 means only the player's box and one other are left.
        if (GetNumBoxesToOpen() <= 0)
        {
            Main.RequestStateChange(Main.ST_ROUNDSUMMARY);
        }
        else
        {
            Board.board_run();
            ms_iScrollOpenBox = 1;
            if (!ms_bSkipBox)
            {
                // pick a random box that is neither yours nor already opened
                ms_iBoxesOnScreen = Game.GetRandomInt(ms_iBoxes.length);
                // Retries until a closed seat that is not the player's comes up; the check above
                // keeps at least two such seats as long as the board and the opened flags agree.
                while (ms_iBoxes[ms_iBoxesOnScreen] == ms_iYourBox || ms_iBoxesOpened[ms_iBoxes[ms_iBoxesOnScreen]])
                    ms_iBoxesOnScreen = Game.GetRandomInt(ms_iBoxes.length);
                if (Board.board_canScroll())
                {
                    ms_bSkipBox = true;
                    ms_iBox = ms_iBoxes[ms_iBoxesOnScreen];
                    RemoveBox();
                    Board.board_initPrizeScroll((byte) ms_iBox);
                    SndManager.PlaySound((byte) 9, false);
                }
            }
            else
            {
                // the current player's own box is being opened
                if (ms_iBoxesOwners[ms_iBox] == ModeMenu.ms_iCurrentCHARAPlayer % 21 && !ms_bBetheBank && !ms_bDonePlayerOpenBox)
                {
                    // When the opened box belongs to the human's character (taken modulo 21), the
                    // game cuts to their own opening scene, once per game.
                    SndManager.StopSound();
                    Main.RequestStateChange(Main.ST_PLAYEROPENBOX);
                }
                // The prize stays on the board until tick 20, and the counts and round checks
                // follow on the tick after.
                ms_iScoreFrames++;
                if (ms_iScoreFrames == 20)
                {
                    RemoveBox();
                }
                if (ms_iScoreFrames > 20)
                {
                    if (ms_iBox <= 10)
                        ms_iNumBlueBOxesOpenedLastRound++;
                    else
                        ms_iNumRedBOxesOpenedLastRound++;
                    if (ms_iBox >= 17)
                        ms_iNumPower5OpenedLastRound++;
                    ms_iScoreFrames = 0;
                    if (GetNumBoxesToOpen() <= 0)
                    {
                        Main.RequestStateChange(Main.ST_END_GAME);
                    }
                    // Round 0 is treated as round 1 for the quota.
                    if (ms_iRoundNumber == 0)
                    {
                        ms_iRoundNumber = 1;
                    }
                    // Compares removed prizes with the cumulative quota. Example: in round 2 the
                    // round ends once 8 prizes are gone.
                    if (GetNumPrizesNotPresent() >= GetAcumRoundPrizes(ms_iRoundNumber))
                    {
                        ms_bSkipBox = false;
                        ms_iBoxesChosen = 0;
                        ms_iRoundNumber++;
                        ms_iDealFrames = 0;                       
                        Main.RequestStateChange(Main.ST_ROUNDSUMMARY);
                        // Records whether prize 21 was the last box of the round, for
                        // ST_250KOPENED.
                        if (ms_iBox == 21)
                        {
                        	ms_b250kLastBoxThisRound = true;
                        }
                        else
                        	ms_b250kLastBoxThisRound = false;
                    }
                    else
                    {
                        ms_iBoxesChosen++;
                        ms_bSkipBox = false;
                    }
                    // The first time prize 21 goes without a deal this diverts to ST_250KOPENED.
                    // That state resumes at the round summary or the chart according to
                    // ms_b250kLastBoxThisRound.
                    if (ms_iBox == 21)
                    {
                        // box 21 opened for the first time while no deal has been taken
                        if (!ms_b250kOpened && !ms_bDeal)
                        {
                            Main.RequestStateChange(Main.ST_250KOPENED);
                        }
                        ms_b250kOpened = true;
                    }
                }
            }
        }
    }
    
    /**
     * Equals board_prizesLeft − 2, the closed prizes less the player's and the one kept for the
     * end. Example: 7 left gives 5, and 2 left gives 0.
     */
    public static int GetNumBoxesToOpen()
    {
        int numRemoved = 22 - Board.board_prizesLeft();
        return 22 - numRemoved - 2;
    }
    
    private static void LoadInGameMenuGraphics()
    {
    }
    
    /**
     * Pause-menu logic. It stops sound on entry from gameplay, moves the marker with wrap-around,
     * records the state to return to on first entry, and opens the chosen entry.
     */
    private static void Run_ST_INGAME_MENU()
    {
        // Sound is left playing when coming back from the menu's own sub-screens.
        if (Main.ms_iStateTicks == 0 && Main.ms_iPrevState != Main.ST_INGAMEMENU_HELP && Main.ms_iPrevState != Main.ST_INGAMEMENU_OPTIONS && Main.ms_iPrevState != Main.ST_SHOWPAUSEMENUBOARD
                && Main.ms_iPrevState != Main.ST_HISTORY && Main.ms_iPrevState != Main.ST_AREYOUSUREYOUWANTTOQUITGAME)
        {
            SndManager.StopSound();
        }
        // Controls
        boolean optionsInMenu = false;
        // Sound or vibration support decides whether the options entry can be selected.
        if((SndManager.checkSoundExists() || Game.ms_bVibrationSupported))
        {
            optionsInMenu = true;
        }
        if (ModeMenu.UpPressed())
        {
            inGameMenuMarkedOption--;
            // Without sound or vibration, index 5 is stepped over in both directions.
            if (inGameMenuMarkedOption == 5)
            {
                if(!optionsInMenu)
                    inGameMenuMarkedOption -= 1;
            }
        }
        if (ModeMenu.DownPressed())
        {
            inGameMenuMarkedOption++;
            if (inGameMenuMarkedOption == 5)
            {
                if(!optionsInMenu)
                    inGameMenuMarkedOption += 1;
            }
        }
        // The marker wraps from the top to the last entry and from the end back to 0.
        if (inGameMenuMarkedOption == -1)
            inGameMenuMarkedOption = Constants.S_InGameMenu.length - 1;
        if (inGameMenuMarkedOption == Constants.S_InGameMenu.length)
            inGameMenuMarkedOption = 0;
        // Init
        if (Main.ms_iStateFrames == 0 && !ms_bInGameMenuActive)
        {
            // Saved only when the menu is entered from gameplay (ms_bInGameMenuActive false), so
            // returning from a sub-screen keeps the original return state. A previous state of 1
            // is stored as 0.
            ms_iInGameMenuContinuePoint = Main.ms_iPrevState;
            if (ms_iInGameMenuContinuePoint == 1)
                ms_iInGameMenuContinuePoint = 0;
            inGameMenuMarkedOption = 0;
        }
        // Selection
        if (ModeMenu.AcceptPressed())
        {
            switch (inGameMenuMarkedOption)
            {
                case 0: // Back to Game
                ms_bInGameMenuActive = false;
                Main.RequestStateChange(ms_iInGameMenuContinuePoint);
                break;
                case 1:
                ms_bInGameMenuActive = true;
                Main.RequestStateChange(Main.ST_SHOWPAUSEMENUBOARD);
                break;
                case 2:
                ms_bInGameMenuActive = true;
                Main.RequestStateChange(Main.ST_INGAMEMENU_OPTIONS);
                break;
                case 3:
                ms_bInGameMenuActive = true;
                Main.RequestStateChange(Main.ST_MENU_HELP);
                break;
                case 4:
                ms_bInGameMenuActive = true;
                Main.RequestStateChange(Main.ST_AREYOUSUREYOUWANTTOQUITGAME);
                break;
            }
        }
    }
    
    /**
     * Shows one random statistics sentence, re-rolled on entry and on each accept, with the
     * matching ms_iHistory counter put in by replaceFirst. Back leads to the main menu when the
     * screen was opened from menu option 4, and to the pause menu otherwise.
     */
    private static void Run_ST_HISTORY()
    {
        if (SndManager.ms_vClipPlayer[1] == null && ModeMenu.ms_bSoundOn)
        {
            SndManager.PlaySound((byte) 1, true);
        }
        if (Main.ms_iStateFrames == 0 || ModeMenu.AcceptPressed())
        {
            ms_iPresRoundNumFrames = 0;
            noelsHistorySentence = Constants.GetRandomSDKStringFromArray(Constants.S_HistoryScreen);
            // Sentence 6 with a zero count is replaced by string 521, filled with the sum of slots
            // 2 and 7.
            if (Constants.ms_iLastRandomSDKStringIndex == 6 && ms_iHistory[6] == 0)
            {
                noelsHistorySentence = GfxManager.getString((short) 521);
                noelsHistorySentence = noelsHistorySentence.replaceFirst(ms_iHistory[2] + ms_iHistory[7]);
            }
            else
            {
                noelsHistorySentence = noelsHistorySentence.replaceFirst(ms_iHistory[Constants.ms_iLastRandomSDKStringIndex]);
            }
        }
        if (ModeMenu.BackPressed())
        {
            if (ModeMenu.ms_iMarkedOptionSelGame == 4)
                Main.RequestStateChange(Main.ST_MENU_MAIN);
            else
                Main.RequestStateChange(Main.ST_INGAME_MENU);
        }
    }

    /**
     * Draws the choose-box screen only for the human holding a box, and only when the logic has
     * set ms_bDrawChooseBox. It shows either the board overlay or the row of contestants and boxes
     * with arrows, plus the accept icon when the centre box can be picked.
     */
    private static void Draw_ST_CHOOSEYOURBOX(Graphics _g)
    {
        if (!ms_bActivePlayer && ms_iYourBoxNumber != -1)
            return;
        
        if (ms_iYourBoxNumber == -1)
        	return;
        
        if (ms_bBetheBank && ms_iYourBoxNumber != -1)
            return;
        if (!ms_bDrawChooseBox)
            return;
        if (ms_bChooseBoxBoardVisible)
        {
            Board.board_draw(_g);
            Main.DrawNavigationIcons(-1, 13);
        }
        else
        {            
            DrawCharactersBack(ms_iBoxesOnScreen);
            
            DrawCharacters(_g);
            
            DrawCharactersTable(_g);
            DrawBoxes(_g, ms_iBoxesOnScreen, 1);
            Draw_ChooseYourBox_Arrows(_g);
            // A computer turn shows a skip prompt from round 1 on.
            if (!ms_bActivePlayer)
            {
                // PlayerTurn - Avan\u00E7a para a proxima jogada
                if (ms_iRoundNumber != 0)
                    GfxManager.DrawFont(_g, 1, GfxManager.getString((short) 683), 30, 313, 0, 3, -1);
                else if (ms_iPauseOpenBox > 3 && !ms_iBoxesOpened[ms_iBoxes[ms_iBoxesOnScreen]] && ms_iYourBoxNumber != ms_iBoxesOnScreen)
                    Main.DrawNavigationIcons(9, -1);
            }
            else
            {
                if (ms_iRoundNumber != 0)
                {
                    if (!ms_iBoxesOpened[ms_iBoxes[ms_iBoxesOnScreen]] && ms_iYourBoxNumber != ms_iBoxesOnScreen)
                    {
                        Main.DrawNavigationIcons(9, -1);
                    }
                }
                else if (ms_iPauseOpenBox > 3 && !ms_iBoxesOpened[ms_iBoxes[ms_iBoxesOnScreen]] && ms_iYourBoxNumber != ms_iBoxesOnScreen)
                    Main.DrawNavigationIcons(9, -1);
            }
            Main.DrawNavigationIcons(-1, 13);
        }
    }
    
    /**
     * Draws an arrow only on a side where an openable seat remains. A white outline blinks every 4
     * frames under the blue triangle.
     */
    static void Draw_ChooseYourBox_Arrows(Graphics _g)
    {
        // PlayerTurn - Arrows to scroll through the boxes
        if (ms_bActivePlayer && ms_iRoundNumber != 0) // ActivePlayer
        {
            // Right Arrow
            if (ms_iBoxesOnScreen < ms_iBoxes.length - 1)
            {
                boolean rightArrow = false;
                for (int i = ms_iBoxesOnScreen + 1; i < ms_iBoxes.length; i++)
                {
                    if (!ms_iBoxesOpened[ms_iBoxes[i]] && ms_iYourBoxNumber != i)
                    {
                        rightArrow = true;
                        break;
                    }
                }
                if (rightArrow)
                {
                    if ((Main.ms_iStateFrames / 4) % 2 == 1)
                    {
                        _g.setColor(0xffFFFF);
                        _g.fillTriangle(477, 200, 448, 187, 448, 213);
                    }
                    _g.setColor(0x013A7E);
                    _g.fillTriangle(475, 200, 450, 190, 450, 210);
                }
            }
            // Left Arrow
            if (ms_iBoxesOnScreen > 0)
            {
                boolean leftArrow = false;
                for (int i = 0; i < ms_iBoxesOnScreen; i++)
                {
                    if (!ms_iBoxesOpened[ms_iBoxes[i]] && ms_iYourBoxNumber != i)
                    {
                        leftArrow = true;
                        break;
                    }
                }
                if (leftArrow)
                {
                    if ((Main.ms_iStateFrames / 4) % 2 == 1)
                    {
                        _g.setColor(0xffFFFF);
                        _g.fillTriangle(3, 200, 32, 187, 32, 213);
                    }
                    _g.setColor(0x013A7E);
                    _g.fillTriangle(5, 200, 30, 190, 30, 210);
                }
            }
        }
    }
    
    /**
     * Fills a phrase's tags from the current game state through SDKString.replace, with a 12-entry
     * array in tag order whose inline comments name the tags. Entries 6 and 8 are the literal \6
     * and \8, as other callers pass literal \n for tags they leave as they are. The box number is
     * the seat on screen in the own-box and lucky-box states, otherwise the player's label, and 0
     * before a box is chosen.
     */
    public static SDKString AugmentSDKString(SDKString _str)
    {
        int boxNo = 0;
        if (Main.ms_iState == Main.ST_PLAYEROPENBOX || Main.ms_iState == Main.ST_QUESTION_LUCKY_BOX)
            boxNo = ms_iNumbers[ms_iBoxesOnScreen];
        else if (ms_iYourBoxNumber >= 0 && ms_iYourBoxNumber < ms_iNumbers.length)
            boxNo = ms_iNumbers[ms_iYourBoxNumber];
        // The name and location come from ms_iGrow's character, or from the typed profile when the
        // human plays.
        SDKString charName = GfxManager.getString(Constants.S_Contestants_Names[ModeMenu.CHARS_TEXTID[ms_iGrow][0]]);
        SDKString charLocation = GfxManager.getString(Constants.S_Contestants_Locations[ModeMenu.CHARS_TEXTID[ms_iGrow][0]]);
        if (ms_bActivePlayer)
        {
            charName = new SDKString(ModeMenu.ms_sPlayerName);
            charLocation = new SDKString(ModeMenu.ms_sPlayerLocation);
        }
        SDKString first;
        // random contestant other than the last person to play
        do
        {
            // Draws a random name different from the last player's, for the PLAYER3 tag.
            first = GfxManager.getString(Constants.S_Contestants_Names[ModeMenu.CHARS_TEXTID[Game.GetRandomInt(21)][0]]);
        } while (first.compareTo(ms_sLastPersonToPlay) == 0);
        
        // The name is cut at the first occurrence of string 652.
        int j = first.indexOf(GfxManager.getString((short) 652), 0);
        if (j != -1)
	        first = first.substring(0, j);
      
        // Before a box is chosen the prize tag shows prize 0.
        int yourBox = 0;
        if (ms_iYourBox >= 0)
        	yourBox =  ms_iYourBox;
        
        
        _str = _str.replace(new SDKString[]
                            {
                charName, // <CHARACTER>
                new SDKString(ModeMenu.ms_sPlayerName), // <PLAYER_NAME>
                new SDKString(String.valueOf(boxNo)), // <NUM>
                ms_sLastPersonToPlay, // <PLAYER1>
                first, // <PLAYER3> (anyone other than the previous ones)
                GetLiteralPrize(ms_iBankOffer, false), // <BANKER_OFFER>
                new SDKString("\\6"),
                GetLiteralPrize(ms_iHighestBankerOffer, false), // <HIGHEST_BANKER_OFFER>
                new SDKString("\\8"),
                charLocation, // <CHARACTER_LOCATION>
                new SDKString(String.valueOf(Board.board_prizesLeft())), // <BOXES_LEFT>
                GetLiteralPrize(ms_iPrizesInt[yourBox], false) // <PRIZE_AMOUNT>
            });
        return _str;
    }

    /**
     * Names for presenter-intro steps 0 to 10. The intro methods use the matching literal values.
     */
    final static short INTRO_22BOXES_FIRST = 0;
    final static short INTRO_22BOXES_SECOND = 1;
    final static short INTRO_22BOXES_THIRD = 2;
    final static short INTRO_ROLLNAMES = 3;
    final static short INTRO_INTRODUCE_PLAYER = 4;
    final static short INTRO_BOXNUMBER = 5;
    final static short INTRO_LIKEALL = 6;
    final static short INTRO_ADJUDICATOR = 7;
    final static short INTRO_5BOXES = 8;
    final static short INTRO_GOODLUCK = 9;
    final static short INTRO_NUMFRAMES = 10;
    
    /**
     * Draws the presenter and the line for the current intro step. There are three tables: DOND,
     * banker mode and the rest. In the last two, steps without a line of their own push
     * ms_iPresenterFrames forward from the draw side. Steps 0 to 2 put the text in a bottom panel
     * and later steps at the top.
     */
    private static void Draw_ST_PRESENTER_INTRO(Graphics _g)
    {
    	if (!ModeQuiz.ms_bDrawPresenter)
       		return;
    	
       	// Step 4 draws nothing until the player's box exists.
       	if((ModeQuiz.ms_iPresenterFrames == 4) && (ModeQuiz.ms_iYourBoxNumber == -1))
       		return;
       	
    	DrawNoelAndTable(_g);
    	
        // INTRO TEXT
        SDKString noelsPhrase = GfxManager.getString((short) 651);
        
        if(ModeQuiz.ms_bDOND)
	        switch(ModeQuiz.ms_iPresenterFrames)
            {
	        case 0:
	        	if (rand_IGT_PLAYER_SIT_INTRO == 0)
	        	  noelsPhrase = GfxManager.getString((short) 37);
	        	else
	        		noelsPhrase = GfxManager.getString((short) 37);
	        	break;
	        case 1:
	        		if (rand_IGT_PLAYER_SIT_INTRO == 0)
	        		  noelsPhrase = GfxManager.getString((short) 38);
	        		else
	        			noelsPhrase = GfxManager.getString((short) 38);
	        		break;
	        case 2:
	        		if (rand_IGT_PLAYER_SIT_INTRO == 0)
	        		  noelsPhrase = GfxManager.getString((short) 39);
	        		else
	        			noelsPhrase = GfxManager.getString((short) 39);
	        		break;
	        		
	        case 3:
	        	noelsPhrase = ms_sRollNames;
	        	break;
	        case 4:
	        	noelsPhrase = ms_sIntro_PlayerIsGoingToPlay;
	        	break;
	        	
	        case 5:
	        	noelsPhrase = ms_sIntro_ThatsBoxNum;
	        	break;
	        	
	        case 6:
	        	noelsPhrase = GfxManager.getString(61);
	        	break;
	        	
	        case 7:
	        	noelsPhrase = GfxManager.getString(62);
	        	break;
	        	
	        case 8:
	        	noelsPhrase = ms_sIntro_Select5Boxes;
	        	break;
	        	
	        case 9:
	        	noelsPhrase = ms_sIntro_CouldItBeYourLuckyDay;
	        	break;
            }
        else
        	if(ModeQuiz.ms_bBetheBank)
    	        switch(ModeQuiz.ms_iPresenterFrames)
    	        {
    	        // Banker mode moves steps 0 and 1 on to 3 and step 6 on to 7.
    	        case 0:
    	        	ModeQuiz.ms_iPresenterFrames = 3;
    	        	break;
    	        case 1:
    	        	ModeQuiz.ms_iPresenterFrames = 3;
    	        	break;
    	        case 2:
    	        	noelsPhrase = GfxManager.getString(50);
    	        	break;
    	        case 3:
    	        	noelsPhrase = ms_sIntro_PlayerIsGoingToPlay;
    	        	break;   
    	        case 4:
    	        	noelsPhrase = ms_sIntro_ThatsBoxNum; 	        		        	
    	        	break;        
    	        case 5:
    	        	noelsPhrase = ms_sIntro_ThatsBoxNum; 	        		        	
    	        	break;        
    	        case 6:
    	        	ModeQuiz.ms_iPresenterFrames = 7;
    	        	break;
    	        	 
    	        case 7:
	        		noelsPhrase = GfxManager.getString(62); 	        		        	
    	        	break;        
    	        	
	            case 8:
	            	noelsPhrase = ms_sIntro_Select5Boxes;
	            	break;
	            	
	            case 9:
	            	noelsPhrase = ms_sIntro_CouldItBeYourLuckyDay;
	            	break;
    	        }
        	else
    	        switch(ModeQuiz.ms_iPresenterFrames)
    	        {
    	        // The remaining option starts its lines at step 4.
    	        case 0:
    	        	ModeQuiz.ms_iPresenterFrames = 3;
    	        	break;
    	        case 1:
    	        	ModeQuiz.ms_iPresenterFrames = 3;
    	        	break;
    	        case 2:
    	        	ModeQuiz.ms_iPresenterFrames = 3;
    	        	break;
    	        case 3:
    	        	ModeQuiz.ms_iPresenterFrames = 4;
    	        	break;
    	        case 4:
    	            noelsPhrase = ms_sIntro_PlayerIsGoingToPlay;
    	        	break;   
    	        case 5:
    	        	noelsPhrase = ms_sIntro_ThatsBoxNum;
    	        	break;        
    	        case 6:
    	        	noelsPhrase = GfxManager.getString(61);
    	        	break;
    	        case 7:
            		noelsPhrase = GfxManager.getString(62);
    	        	break;
    	        
            case 8:
            	noelsPhrase = ms_sIntro_Select5Boxes;
            	break;
            	
            case 9:
            	noelsPhrase = ms_sIntro_CouldItBeYourLuckyDay;
            	break;
    	        }

        // The intro lines go through the same tag filling as every other phrase.
        noelsPhrase = AugmentSDKString(noelsPhrase);
        SDKString [] strArray = new SDKString[]{noelsPhrase};
        short[] indexAray = new short[1];
        indexAray[0] = 0;
        
        // first intro lines in a bottom panel, the rest in a top panel
        if (ModeQuiz.ms_iPresenterFrames < 3)
        {
	        DrawTextPanel(_g
	                , 228
	                , 0
	                , 0
	                , 2);
		    GfxManager.DrawFontInRectangle(_g
                , indexAray
                , strArray
                , null
                , 145
                , 243
                , 200
                , 0
                , 0
                , GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18
                , 16
                , 0
                , true);
        }
	    else
	    {
	    	DrawTextPanel(_g
	                , 0
	                , 0
	                , 0
	                , 2);
		    GfxManager.DrawFontInRectangle(_g
		            , indexAray
		            , strArray
		            , null
	                , 145
	                , 15
                , 200
                , 0
                , 0
                , GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18
                , 16
                , 0
	                , true);
	    }
	    // The nav icons are the accept and back pair shown on all talk screens.
	    ms_iIntroNumFrames++;
        Main.DrawNavigationIcons(12, 13);
    }
    
    /**
     * Scans from _iBox toward seat 21 (right) or seat 0 (left), including _iBox itself, for an
     * unopened prize that is not the player's, and returns false if it runs off the row. Example:
     * _iBox 20 to the right checks seats 20 and 21 only.
     */
    static boolean AnyBoxToOpen(boolean _right, int _iBox)
    {
        boolean _ret = false;
        if (_right)
        {
            for (int i = 0; true; i++)
                if (_iBox + i > 21)
                {
                    _ret = false;
                    break;
                }
                else if (!ms_iBoxesOpened[ms_iBoxes[_iBox + i]] && ms_iBoxes[_iBox + i] != ModeQuiz.ms_iYourBox)
                {
                    _ret = true;
                    break;
                }
        }
        else
        {
            for (int i = 0; true; i++)
                if (_iBox - i < 0)
                {
                    _ret = false;
                    break;
                }
                else if (!ms_iBoxesOpened[ms_iBoxes[_iBox - i]] && ms_iBoxes[_iBox - i] != ModeQuiz.ms_iYourBox)
                {
                    _ret = true;
                    break;
                }
        }
        return _ret;
    }
    
    /**
     * Result of the last end-of-step check in Draw_ST_SCROLLING_BOX.
     */
    static boolean continueScrolling = false;

    //-------------------------------------------------------------------------
    /// Open Box
    //-------------------------------------------------------------------------

    private static void Draw_ST_SCROLLING_BOX(Graphics _g) {
        // Like the choose-box screen, this draws only for the human holding a box.
        if (!ms_bActivePlayer && ms_iYourBoxNumber != -1)
            return;
        if (ms_bBetheBank && ms_iYourBoxNumber != -1)
            return;

        if (ms_iYourBoxNumber == -1)
            return;

        if (!ms_bDrawScrollBox)
            return;

        DrawCharactersBack(ms_iBoxesOnScreen);

        DrawCharacters(_g);

        DrawCharactersTable(_g);

        if (!ms_bActivePlayer && ms_iRoundNumber != 0)
            GfxManager.DrawFont(_g, 1, GfxManager.getString((short) 683), 30, 285 + 28, 0, 3, -1);

        DrawBoxes(_g, ms_iBoxesOnScreen, 1);

        // At frame 10 the step completes. The seat moves by one unless the board is showing, and
        // the scroll repeats past seats that cannot be opened. It stops at the gap between 10 and
        // 11 or when nothing openable lies ahead.
        if (ms_iBoxScrollFrames >= 10) {
            if (!ms_bChooseBoxBoardVisible) {
                if (ms_bBoxSideScroll)
                    ms_iBoxesOnScreen++;
                else
                    ms_iBoxesOnScreen--;
            }

            ms_bDrawScrollBox = false;
            ms_bDrawChooseBox = true;

            //Comprovar quan canviar d'STATE
            continueScrolling = (AnyBoxToOpen(ms_bBoxSideScroll, ms_iBoxesOnScreen) && !(ms_bBoxSideScroll && ms_iBoxesOnScreen == 10) && !(!ms_bBoxSideScroll && ms_iBoxesOnScreen == 11));
            // The scroll stops on an openable seat, or wherever continuing is not allowed.
            if ((!ms_iBoxesOpened[ms_iBoxes[ms_iBoxesOnScreen]] && ms_iBoxes[ms_iBoxesOnScreen] != ms_iYourBox) || !continueScrolling) {
                Main.RequestStateChange(Main.ST_CHOOSEYOURBOX);
            } else {
                ms_iBoxScrollx = 0;
                ms_iBoxScrollFrames = 0;
                Main.RequestStateChange(Main.ST_SCROLLING_BOX);
            }

            Main.ms_iNumFadeFrames = 5;
        }

        if (ms_bChooseBoxBoardVisible)
            Board.board_draw(_g);

        Main.DrawNavigationIcons(-1, 13);
    }

    /**
     * Draws the box being opened with the row behind it, and the prize sprite at stage 4. After
     * the first accept the owner is redrawn with a smile or a frown and their line, and the
     * presenter's line slides in after a delay. After a deal the reaction is inverted, so low
     * prizes make the owner sad; prizes 11 to 14 get no expression either way.
     */
    private static void Draw_ST_OPEN_BOX(Graphics _g) {
        if (!ms_bActivePlayer && ms_iYourBoxNumber != -1)
            return;

        DrawCharactersBack(ms_iBoxesOnScreen);

        // No es el teu jugador
        if (!ms_bActivePlayer)
            GfxManager.DrawFont(_g, 1, GfxManager.getString((short) 683), 30, 285 + 28, 0, 3, -1);

        // ms_iScrollOpenBox 2 to 4 selects the big box, and 1 the small row.
        DrawBoxes(_g, ms_iBoxesOnScreen, ms_iScrollOpenBox);


        if (ms_iScrollOpenBox == 4) {
            GfxManager.Draw(PRIZES_GFXID[ms_iBoxes[ms_iBoxesOnScreen]], 240, 148, 0, 0);
            if (Main.ms_iStateFrames > 15) {
                if (ms_bActivePlayer) {
                    Main.DrawNavigationIcons(9, 13);
                }
                Main.DrawNavigationIcons(-1, 13);
            }
        }


        // Eases the slide-in: 480 → 319 → 212 …
        if (ms_iExtraX > 0) ms_iExtraX -= (ms_iExtraX / 3) + 1;
        ms_iPosX = 240 + ms_iExtraX;

        // The presenter-panel delay starts again on each new box.
        if (Main.ms_iStateFrames == 0) ms_iExtraX2 = 1200;

        ms_iPosY2 = 0;


        // Redraws the scene with the owner in the centre seat for the reaction.
        if (ms_bOpenBoxFirstTimePressed) {
            GfxManager.FillBackground(0);

            DrawCharactersBack(ms_iBoxesOnScreen);

            GfxManager.Draw(GfxManager.SPRITE_CHARACTERS[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen]]], 74, 85 - ms_iPosY2, 0, 0);

            DrawCharactersTable(_g);

            //el numero de caixes
            DrawBoxes(_g, ms_iBoxesOnScreen, 1);

            if (!ms_bDeal) {
                if (ms_iBox < 11)
                    GfxManager.Draw(GfxManager.SPRITE_CHARACTERS_SMILE[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen]]], 74, 85 - ms_iPosY2, 0, 0);
                if (ms_iBox > 14)
                    GfxManager.Draw(GfxManager.SPRITE_CHARACTERS_SAD[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen]]], 74, 85 - ms_iPosY2, 0, 0);
            } else//Dealnoel
            {
                if (ms_iBox < 11)
                    GfxManager.Draw(GfxManager.SPRITE_CHARACTERS_SAD[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen]]], 74, 85 - ms_iPosY2, 0, 0);
                if (ms_iBox > 14)
                    GfxManager.Draw(GfxManager.SPRITE_CHARACTERS_SMILE[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen]]], 74, 85 - ms_iPosY2, 0, 0);
            }

            SDKString noelsPhrase = GfxManager.getString((short) 651); //Noel.
            SDKString contestantsPhrase = GfxManager.getString((short) 651);

            if (ms_bDeal) {
                switch (ms_iBox) {
                    case 0:
                        noelsPhrase = ms_sOpenBox_Noel_1pAD;
                        contestantsPhrase = ms_sOpenBox_Contestant_1pAD;
                        break;
                    case 1:
                        noelsPhrase = ms_sOpenBox_Noel_10pAD;
                        contestantsPhrase = ms_sOpenBox_Contestant_10pAD;
                        break;
                    case 2:
                        noelsPhrase = ms_sOpenBox_Noel_50pAD;
                        contestantsPhrase = ms_sOpenBox_Contestant_50pAD;
                        break;
                    case 3:
                        noelsPhrase = ms_sOpenBox_Noel_1AD;
                        contestantsPhrase = ms_sOpenBox_Contestant_1AD;
                        break;
                    case 4:
                        noelsPhrase = ms_sOpenBox_Noel_5AD;
                        contestantsPhrase = ms_sOpenBox_Contestant_5AD;
                        break;
                    case 5:
                        noelsPhrase = ms_sOpenBox_Noel_10AD;
                        contestantsPhrase = ms_sOpenBox_Contestant_10AD;
                        break;
                    case 6:
                        noelsPhrase = ms_sOpenBox_Noel_50AD;
                        contestantsPhrase = ms_sOpenBox_Contestant_50AD;
                        break;
                    case 7:
                        noelsPhrase = ms_sOpenBox_Noel_100AD;
                        contestantsPhrase = ms_sOpenBox_Contestant_100AD;
                        break;
                    case 8:
                        noelsPhrase = ms_sOpenBox_Noel_250AD;
                        contestantsPhrase = ms_sOpenBox_Contestant_250AD;
                        break;
                    case 9:
                        noelsPhrase = ms_sOpenBox_Noel_500AD;
                        contestantsPhrase = ms_sOpenBox_Contestant_500AD;
                        break;
                    case 10:
                        noelsPhrase = ms_sOpenBox_Noel_750AD;
                        contestantsPhrase = ms_sOpenBox_Contestant_750AD;
                        break;
                    case 11:
                        noelsPhrase = ms_sOpenBox_Noel_1kAD;
                        contestantsPhrase = ms_sOpenBox_Contestant_1kAD;
                        break;
                    case 12:
                        noelsPhrase = ms_sOpenBox_Noel_3kAD;
                        contestantsPhrase = ms_sOpenBox_Contestant_3kAD;
                        break;
                    case 13:
                        noelsPhrase = ms_sOpenBox_Noel_5kAD;
                        contestantsPhrase = ms_sOpenBox_Contestant_5kAD;
                        break;
                    case 14:
                        noelsPhrase = ms_sOpenBox_Noel_10kAD;
                        contestantsPhrase = ms_sOpenBox_Contestant_10kAD;
                        break;
                    case 15:
                        noelsPhrase = ms_sOpenBox_Noel_15kAD;
                        contestantsPhrase = ms_sOpenBox_Contestant_15kAD;
                        break;
                    case 16:
                        noelsPhrase = ms_sOpenBox_Noel_20kAD;
                        contestantsPhrase = ms_sOpenBox_Contestant_20kAD;
                        break;
                    case 17:
                        noelsPhrase = ms_sOpenBox_Noel_35kAD;
                        contestantsPhrase = ms_sOpenBox_Contestant_35kAD;
                        break;
                    case 18:
                        noelsPhrase = ms_sOpenBox_Noel_50kAD;
                        contestantsPhrase = ms_sOpenBox_Contestant_50kAD;
                        break;
                    case 19:
                        noelsPhrase = ms_sOpenBox_Noel_75kAD;
                        contestantsPhrase = ms_sOpenBox_Contestant_75kAD;
                        break;
                    case 20:
                        noelsPhrase = ms_sOpenBox_Noel_100kAD;
                        contestantsPhrase = ms_sOpenBox_Contestant_100kAD;
                        break;
                    case 21:
                        noelsPhrase = ms_sOpenBox_Noel_250kAD;
                        contestantsPhrase = ms_sOpenBox_Contestant_250kAD;
                        break;
                }
            } else {
                switch (ms_iBox) {
                    case 0:
                        noelsPhrase = ms_sOpenBox_Noel_1p;
                        contestantsPhrase = ms_sOpenBox_Contestant_1p;
                        break;
                    case 1:
                        noelsPhrase = ms_sOpenBox_Noel_10p;
                        contestantsPhrase = ms_sOpenBox_Contestant_10p;
                        break;
                    case 2:
                        noelsPhrase = ms_sOpenBox_Noel_50p;
                        contestantsPhrase = ms_sOpenBox_Contestant_50p;
                        break;
                    case 3:
                        noelsPhrase = ms_sOpenBox_Noel_1;
                        contestantsPhrase = ms_sOpenBox_Contestant_1;
                        break;
                    case 4:
                        noelsPhrase = ms_sOpenBox_Noel_5;
                        contestantsPhrase = ms_sOpenBox_Contestant_5;
                        break;
                    case 5:
                        noelsPhrase = ms_sOpenBox_Noel_10;
                        contestantsPhrase = ms_sOpenBox_Contestant_10;
                        break;
                    case 6:
                        noelsPhrase = ms_sOpenBox_Noel_50;
                        contestantsPhrase = ms_sOpenBox_Contestant_50;
                        break;
                    case 7:
                        noelsPhrase = ms_sOpenBox_Noel_100;
                        contestantsPhrase = ms_sOpenBox_Contestant_100;
                        break;
                    case 8:
                        noelsPhrase = ms_sOpenBox_Noel_250;
                        contestantsPhrase = ms_sOpenBox_Contestant_250;
                        break;
                    case 9:
                        noelsPhrase = ms_sOpenBox_Noel_500;
                        contestantsPhrase = ms_sOpenBox_Contestant_500;
                        break;
                    case 10:
                        noelsPhrase = ms_sOpenBox_Noel_750;
                        contestantsPhrase = ms_sOpenBox_Contestant_750;
                        break;
                    case 11:
                        noelsPhrase = ms_sOpenBox_Noel_1k;
                        contestantsPhrase = ms_sOpenBox_Contestant_1k;
                        break;
                    case 12:
                        noelsPhrase = ms_sOpenBox_Noel_3k;
                        contestantsPhrase = ms_sOpenBox_Contestant_3k;
                        break;
                    case 13:
                        noelsPhrase = ms_sOpenBox_Noel_5k;
                        contestantsPhrase = ms_sOpenBox_Contestant_5k;
                        break;
                    case 14:
                        noelsPhrase = ms_sOpenBox_Noel_10k;
                        contestantsPhrase = ms_sOpenBox_Contestant_10k;
                        break;
                    case 15:
                        noelsPhrase = ms_sOpenBox_Noel_15k;
                        contestantsPhrase = ms_sOpenBox_Contestant_15k;
                        break;
                    case 16:
                        noelsPhrase = ms_sOpenBox_Noel_20k;
                        contestantsPhrase = ms_sOpenBox_Contestant_20k;
                        break;
                    case 17:
                        noelsPhrase = ms_sOpenBox_Noel_35k;
                        contestantsPhrase = ms_sOpenBox_Contestant_35k;
                        break;
                    case 18:
                        noelsPhrase = ms_sOpenBox_Noel_50k;
                        contestantsPhrase = ms_sOpenBox_Contestant_50k;
                        break;
                    case 19:
                        noelsPhrase = ms_sOpenBox_Noel_75k;
                        contestantsPhrase = ms_sOpenBox_Contestant_75k;
                        break;
                    case 20:
                        noelsPhrase = ms_sOpenBox_Noel_100k;
                        contestantsPhrase = ms_sOpenBox_Contestant_100k;
                        break;
                    case 21:
                        noelsPhrase = ms_sOpenBox_Noel_250k;
                        contestantsPhrase = ms_sOpenBox_Contestant_250k;
                        break;
                }
            }

            // ms_iGrow is clamped back to 0 at 22 before AugmentSDKString reads it.
            if (ms_iGrow >= 22)
                ms_iGrow = 0;

            //Caja del jugador
            contestantsPhrase = AugmentSDKString(contestantsPhrase);
            SDKString[] strArray = {contestantsPhrase};
            short[] indexAray = {0};

            int boxColor = 1;

            // The panel colour comes from column 6 of the owner's CHARS_TEXTID row: 0 selects
            // panel type 0, anything else type 1.
            if (ModeMenu.CHARS_TEXTID[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen]]][6] == 0)
                boxColor = 0;

            DrawTextPanel(_g, 0, 0, 0, boxColor);

            GfxManager.DrawFontInRectangle(_g, indexAray, strArray, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0, true);
            // ms_iExtraX2 loses a quarter plus one per frame, from 1200 to 0 in about 23 frames.
            if (ms_iExtraX2 > 0)
                ms_iExtraX2 -= (ms_iExtraX2 / 4) + 1;

            // The presenter's panel needs a phrase other than string 651, the delay used up,
            // ms_bNoelsBoxOnScreen set by the logic, and more than 10 state frames.
            if (noelsPhrase.compareTo(GfxManager.getString((short) 651)) != 0) {
                if (ms_iExtraX2 <= 0 && ms_bNoelsBoxOnScreen) {
                    if (Main.ms_iStateFrames > 10) {
                        DrawTextPanel(_g, 228, 0, 0, 2);

                        // In round 1 or earlier, the lowest and highest prizes use their
                        // first-round lines.
                        if (ms_iBox == 0 && ms_iRoundNumber <= 1)
                            noelsPhrase = ms_sOpenBox_Opened1pFirstRound;

                        if (ms_iBox == 21 && ms_iRoundNumber <= 1)
                            noelsPhrase = ms_sOpenBox_Opened250kFirstRound;

                        noelsPhrase = AugmentSDKString(noelsPhrase);
                        SDKString[] strArray2 = {noelsPhrase};
                        short[] indexAray2 = {0};
                        GfxManager.DrawFontInRectangle(_g, indexAray2, strArray2, null, 145, 243, 140, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0, true);

                        ModeMenu.DrawNoelIcon(330, 314);
                    }
                }
            }


        }
        Main.DrawNavigationIcons(9, 13);
    }


    /**
     * Draws the board. Unless forced, it waits until the first logic tick has made ms_iScoreFrames
     * positive, and it shows the accept icon once the prize has left the board.
     */
    private static void Draw_ST_SHOW_CHART(Graphics _g) {
        if (ms_iDealOption == 3 || ms_bIngameChart) {
            Board.board_draw(_g);
        } else {
            if (ms_iScoreFrames > 0) {
                Board.board_draw(_g);
                if (!Board.board_isPrizePresent((byte) ms_iBox))
                    Main.DrawNavigationIcons(9, -1);
            }
        }

        Main.DrawNavigationIcons(-1, 13);
    }


    /**
     * The accept icon changes once ms_iScoreFrames is above 100.
     */
    private static void Draw_ST_BOARD_250000(Graphics _g) {
        Board.board_draw(_g);
        if (ms_iScoreFrames <= 100)
            Main.DrawNavigationIcons(12, -1);
        else
            Main.DrawNavigationIcons(9, -1);

    }
    final static short ROLLNAMES_FRAMES = 200;

    /**
     * ms_iScoreFrames is advanced here on the draw side and drives RollNames, and the logic reads
     * it to know when the roll has settled.
     */
    private static void Draw_ST_PLAYER_SELECTION(Graphics _g) {
        ms_iScoreFrames++;
        if (ms_iScoreFrames >= 0) {
            RollNames(_g);
        }
        if (ms_iScoreFrames > ROLLNAMES_FRAMES)
            Main.DrawNavigationIcons(9, 13);
    }

    static SDKString noelsEndPhrase = new SDKString("");
    static int ms_iCoinsY = 1000;
    static int ms_iCoinsFrames = 0;

	//Which frame is the open animation
	static int ms_iBoxOpenAnim = 1;
	/**
	 * The amount shown in the after-round text: the accepted offer after a deal, otherwise the box
	 * value. It is set in end stage 5 only when the phrase contains the winnings tag.
	 */
	static int ms_iWonAmmount = 0;

	/**
	 * Draws the final reveal by ms_iEndGameStage: the offer line, two lead-in lines, the opening
	 * animation, the prize with the closing phrase and falling coins, and the final line. On the
	 * first frame of each game it decides ms_bWin and picks the closing phrase. ms_iBox is swapped
	 * to the player's prize so DrawBigBox colours it, and restored at the end.
	 */
	private static void Draw_ST_END_GAME(Graphics _g)
	{
		if (!ms_bDrawEndGame)
		{
			return;
		}

		GetLiteralPrize(ms_iHighestBankerOffer, false);

		// Stages 0 to 2 draw the scene with the mask, and later stages draw it dimmed behind a
		// shaded rectangle.
		if (ms_iEndGameStage <= 2)
		{
			ModeMenu.DrawIntroScene(true);
		}
		else
		{
			ModeMenu.DrawIntroScene(false);
			GfxManager.DrawShadedRect(_g, 0, 0, 480, 320, 0x000000, 100);
		}

		int pal = 0;
		
		ms_iEndFrames++;
		//make sure this is only done ONCE
		if (ms_bFirstDrawThisTime)
		{
			ms_bDrawYouWinGraphics = true;
			if (!ms_bBetheBank)
			{
				boolean dealTest = ms_bDeal;
				boolean swapTest = ms_bPlayerSwapped;
				boolean swapOfferedTest = ms_bSwapOffered;
				
				// Player modes: after a deal the player wins if the box holds less than the
				// accepted offer; without a deal, if it holds more than the highest offer seen.
				boolean winTest = ms_bDeal ? ( (ms_iPrizesInt[ms_iYourBox] < ms_iBankOffer) ? true : false ) :
									( (ms_iPrizesInt[ms_iYourBox] > ms_iHighestBankerOffer) ? true : false);
				ms_bWin = winTest;
				
				//Quiz Phrases
								
				if (!dealTest && !swapTest && winTest && !swapOfferedTest)
				{
					noelsEndPhrase = Constants.GetRandomSDKStringFromArray(Constants.S_NormalMode_EndGame_NoDeal_NoSwap_Win_NoSwapOffered);
				}
				else if (dealTest && !swapTest && winTest && !swapOfferedTest)
				{
					noelsEndPhrase = Constants.GetRandomSDKStringFromArray(Constants.S_NormalMode_EndGame_Deal_NoSwap_Win_NoSwapOffered);
				}
				else if (dealTest && !swapTest && !winTest && !swapOfferedTest)
				{
					noelsEndPhrase = Constants.GetRandomSDKStringFromArray(Constants.S_NormalMode_EndGame_Deal_NoSwap_NoWin_NoSwapOffered);
				}
				else if (!dealTest && !swapTest && !winTest && !swapOfferedTest)
				{
					noelsEndPhrase = Constants.GetRandomSDKStringFromArray(Constants.S_NormalMode_EndGame_NoDeal_NoSwap_NoWin_NoSwapOffered);
				}
				else if (!dealTest && !swapTest && winTest && swapOfferedTest)
				{
					noelsEndPhrase = Constants.GetRandomSDKStringFromArray(Constants.S_NormalMode_EndGame_NoDeal_NoSwap_Win_SwapOffered);
				}
				else if (!dealTest && swapTest && winTest && swapOfferedTest)
				{
					noelsEndPhrase = Constants.GetRandomSDKStringFromArray(Constants.S_NormalMode_EndGame_NoDeal_Swap_Win_SwapOffered);
				}
				else if (!dealTest && !swapTest && !winTest && swapOfferedTest)
				{
					noelsEndPhrase = Constants.GetRandomSDKStringFromArray(Constants.S_NormalMode_EndGame_NoDeal_NoSwap_NoWin_SwapOffered);
				}
				else if (!dealTest && swapTest && !winTest && swapOfferedTest)
				{
					noelsEndPhrase = Constants.GetRandomSDKStringFromArray(Constants.S_NormalMode_EndGame_NoDeal_Swap_NoWin_SwapOffered);
				}

				// A taken gamble replaces the phrase with the gamble-won or gamble-lost table.
				if (ms_bDealGamble)
				{
					if (winTest)
					{
						noelsEndPhrase  = Constants.GetRandomSDKStringFromArray(Constants.S_DealtGambleWon);
					}
					else
					{
						noelsEndPhrase  = Constants.GetRandomSDKStringFromArray(Constants.S_DealtGambleLost);
					}
				}
			}
			else //Banker Mode
			{
				// In banker mode ms_bWin means the human banker won: the contestant dealt below
				// the box value, or refused and the box was worth less than the highest offer.
				if (ms_bDeal)
				{
					if (ms_iPrizesInt[ms_iYourBox] <= ms_iBankOffer)
					{
						ms_bWin = false;
						noelsEndPhrase  = Constants.GetRandomSDKStringFromArray(Constants.S_BankerMode_EndGame_RightToDeal);

					}
					else
					{
						ms_bWin = true;
						noelsEndPhrase = Constants.GetRandomSDKStringFromArray(Constants.S_BankerMode_EndGame_WrongToDeal);
					}
				}
				else //Gamble
				{
					if (ms_iPrizesInt[ms_iYourBox] >= ms_iHighestBankerOffer)
					{
						ms_bWin = false;
						noelsEndPhrase = Constants.GetRandomSDKStringFromArray(Constants.S_BankerMode_EndGame_RightToGamble);
					}
					else
					{
						ms_bWin = true;
						noelsEndPhrase = Constants.GetRandomSDKStringFromArray(Constants.S_BankerMode_EndGame_WrongToGamble);
					}
				}
			}

			ms_bFirstDrawThisTime = false;
		}

		SDKString noelsPhrase = GfxManager.getString((short)651);

		SDKString[] strArray = new SDKString[]{new SDKString("")};
		short[] indexAray ={0};

		// The drawing below reads ms_iBox, so it is pointed at the player's prize for the length
		// of this method.
		int ms_iBoxOld = ms_iBox;
		ms_iBox = ms_iYourBox;

		int posY = 228;

		int fontSize = 0;
		int fontFlagsCol = 16;
		switch(ms_iEndGameStage)
		{
			// Stage 0 also parks the coins above the screen and resets the open animation to 1.
			case 0:	{
				ms_iCoinsY = -300;
				ms_iBoxOpenAnim = 1;
				DrawBigBox(ms_iYourBoxNumber, ms_iBoxOpenAnim);

				ms_iIncX = 25;

				noelsPhrase =  AugmentSDKString(ms_sEndGame_LetsSeeWhatBankerOffered);

				strArray[0] =noelsPhrase;

				DrawTextPanel(_g, posY, 0,0,2);
				GfxManager.DrawFontInRectangle(_g,indexAray, strArray,null, 145, posY+15, 200, 0, 0, GfxManager.FNT_HEIGHT[fontSize] -18, fontFlagsCol, 0, true);
				break;}

			case 1:case 2:	{
				noelsPhrase = AugmentSDKString(ms_sEndGame_SeeWhatsInYourBox);

				DrawBigBox(ms_iYourBoxNumber, ms_iBoxOpenAnim);

				ms_iIncX = 25;

				strArray[0] =noelsPhrase;

				DrawTextPanel(_g, posY, 0,0,2);
				GfxManager.DrawFontInRectangle(_g,indexAray, strArray,null, 145, posY+15, 200, 0, 0, GfxManager.FNT_HEIGHT[fontSize] -18, fontFlagsCol, 0, true);
				break;}

			// Stage 3 moves the open animation from 1 to 4, one step per frame, then moves itself
			// on to stage 4 so the coins start.
			case 3:	{
				if (ms_iBoxOpenAnim < 4)
				{
					ms_iBoxOpenAnim++;
					DrawBigBox(ms_iYourBoxNumber, ms_iBoxOpenAnim);

					ms_iIncX = 25;
				}
				else //Fly coins
				{
					ms_iEndGameStage++;

					DrawBigBox(ms_iYourBoxNumber, ms_iBoxOpenAnim);//4=fully exploded

					ms_iIncX = 25;

					int prizeFrame = PRIZES_GFXID[ms_iYourBox];

					GfxManager.Draw(prizeFrame, 240, 148, 0,pal);

				}
				break;}

			case 4:	{
				if (ms_iBoxOpenAnim <4)
				{
					ms_iBoxOpenAnim = 4;
				}

				DrawBigBox(ms_iYourBoxNumber, ms_iBoxOpenAnim);
				ms_iIncX = 25;

				int prizeFrame = PRIZES_GFXID[ms_iYourBox];
				GfxManager.Draw(prizeFrame, 240, 148, 0,pal);

				noelsPhrase = AugmentSDKString( noelsEndPhrase);

				strArray[0] = noelsPhrase;

				DrawTextPanel(_g, 0, 0,0,2);
				GfxManager.DrawFontInRectangle(_g,indexAray, strArray,null, 145, 0+15, 200, 0, 0, GfxManager.FNT_HEIGHT[fontSize] -18, fontFlagsCol, 0, true);
				break;}

			case 5:	{
				DrawBigBox(ms_iYourBoxNumber, ms_iBoxOpenAnim);
				ms_iIncX = 25;

				int prizeFrame = PRIZES_GFXID[ms_iYourBox];

				GfxManager.Draw(prizeFrame, 240, 148, 0,pal);

				noelsPhrase = (ms_bWin)?ms_sEndGame_FinalScreenBeatBanker :ms_sEndGame_FinalScreenBankerBeatContestant;

				// In banker mode a win shows the line for the banker beating the contestant.
				if (ms_bBetheBank)
				{
					noelsPhrase = (ms_bWin)?ms_sEndGame_FinalScreenBankerBeatContestantBTB :ms_sEndGame_FinalScreenBeatBankerBTB;
				}

				//Replace winnings tag
				noelsPhrase = AugmentSDKString( noelsPhrase);
				
				// When the phrase contains the winnings tag (string 618), entry 8 of the replace
				// array supplies the amount and the other entries leave their tags as they are.
				int ind = noelsPhrase.indexOf(GfxManager.getString((short)618), 0);
				if (ind!=-1)
				{
					int winAmmount =(ms_bDeal)?ms_iBankOffer: ms_iPrizesInt[ms_iYourBox];
					noelsPhrase = noelsPhrase.replace(new SDKString[] {
								new SDKString("\\0"),  new SDKString("\\1"), new SDKString("\\2"), new SDKString("\\3"), new SDKString("\\4"), new SDKString("\\5"), new SDKString("\\6"), new SDKString("\\7"), GetLiteralPrize(winAmmount, false)
					}
					);
					ms_iWonAmmount = winAmmount;
				}
	
				strArray[0] = noelsPhrase;

				DrawTextPanel(_g, 0, 0,0,2);
				GfxManager.DrawFontInRectangle(_g,indexAray, strArray,null, 145, 0+15, 200, 0, 0, GfxManager.FNT_HEIGHT[fontSize] -18, fontFlagsCol, 0, true);
				break;}

		}

		// Coins fall 10 px per frame and are drawn only for a win.
		if (ms_iEndGameStage==4)
		{
			ms_iCoinsY +=10;
			ms_iCoinsFrames++;
			if (ms_bWin)
			{
				for (int i=0; i<200; i++)
				{
					// Each coin cycles through six sprites, offset by its index so neighbouring
					// coins are at different frames.
					int r = (i + ms_iCoinsFrames) % 6;
					switch (r)
					{
						case 5:
							GfxManager.Draw(233, ms_iCoinsPosX[i], ms_iCoinsPosY[i]+ ms_iCoinsY, 0, 0);
							break;
						case 4:
							GfxManager.Draw(232, ms_iCoinsPosX[i], ms_iCoinsPosY[i]+ ms_iCoinsY, 0, 0);
							break;
						case 3:
							GfxManager.Draw(231, ms_iCoinsPosX[i], ms_iCoinsPosY[i]+ ms_iCoinsY, 0, 0);
							break;
						case 2:
							GfxManager.Draw(236, ms_iCoinsPosX[i], ms_iCoinsPosY[i]+ ms_iCoinsY, 0, 0);
							break;
						case 1:
							GfxManager.Draw(235, ms_iCoinsPosX[i], ms_iCoinsPosY[i]+ ms_iCoinsY, 0, 0);
							break;
						case 0:
							GfxManager.Draw(234, ms_iCoinsPosX[i], ms_iCoinsPosY[i]+ ms_iCoinsY, 0, 0);
							break;
						default:
							break;
					}
				}
			}
		}
		Main.DrawNavigationIcons(9, 13);
		ms_iBox = ms_iBoxOld;
	} 

	/**
	 * Five paddles 48 px apart, at y 40 to 232, slide in from the right at 10 px per tick up to
	 * the long paddle length. The arrow is placed at 40 + 48 × the marked option.
	 */
	private static void Draw_ST_INGAME_MENU(Graphics g)
	{
		ModeMenu.DrawIntroScene(false);
		
		DrawPaddle (g, 52, 0, GfxManager.getString(Constants.S_InGameMenu[0]), 
				480 - Math.min(ModeMenu.PADDLE_SIZE_LONG_LENGTH, Main.ms_iStateTicks * 10), 
				40,  0,0 );

		DrawPaddle (g, 52, 0, GfxManager.getString(Constants.S_InGameMenu[1]), 
				480 - Math.min(ModeMenu.PADDLE_SIZE_LONG_LENGTH, Main.ms_iStateTicks * 10), 
				88, 0,0 );

		DrawPaddle (g, 52, 0, GfxManager.getString(Constants.S_InGameMenu[2]), 
				480 - Math.min(ModeMenu.PADDLE_SIZE_LONG_LENGTH, Main.ms_iStateTicks * 10), 
				136, 0,0 );

		DrawPaddle (g, 52, 0, GfxManager.getString(Constants.S_InGameMenu[3]), 
				480 - Math.min(ModeMenu.PADDLE_SIZE_LONG_LENGTH, Main.ms_iStateTicks * 10), 
				184, 0,0);

		DrawPaddle (g, 52, 0, GfxManager.getString(Constants.S_InGameMenu[4]), 
				480 - Math.min(ModeMenu.PADDLE_SIZE_LONG_LENGTH, Main.ms_iStateTicks * 10), 
				232, 0,0 );

		ModeMenu.DrawPaddleArrow(g, 480 - Math.min(ModeMenu.PADDLE_SIZE_LONG_LENGTH, Main.ms_iStateTicks * 10), 
				40+ (48*inGameMenuMarkedOption) + (GfxManager.SPRITE_DATA[52][4] >> 1));

		Main.DrawNavigationIcons(12, -1);
	}

	private static void Draw_ST_HISTORY(Graphics _g)
	{
		ModeMenu.DrawIntroScene(true);

		SDKString[] strArray = new SDKString[]{noelsHistorySentence};

		short[] indexAray ={0};

		DrawTextPanel(_g, 0, 0,0,2);

		GfxManager.DrawFontInRectangle(_g,indexAray, strArray,null, 145, 0+15, 200, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0, true);

		Main.DrawNavigationIcons(9, 10);
	}

	
	static int ms_iGameIntroStage = 0; //ID number of current game intro
	static boolean ms_bDrawGameIntro = false;
	static int ms_iGameIntroNumFrames = 0;
	/**
	 * Moves 10 per tick and stops at 480. Accept works only once it is above 470, so the DOND
	 * intro ignores presses for about 48 ticks, and other options jump to 480 at once.
	 */
	static int ms_iGameIntroCamPos = 0;

	/**
	 * Pages through the intro lines of the selected option, one per accept. DOND shows every
	 * S_GameIntro_DOND line and then one warning line, while other options end on their table's
	 * last entry. WWYDN then assigns a random box, opens boxes up to a random round and goes
	 * straight to the round summary; the other options return to the presenter intro.
	 */
	private static void Run_ST_GAMEINTRO()
	{
		// Starts the intro track if it is not already playing.
		if (SndManager.ms_vClipPlayer[0] == null && ModeMenu.ms_bSoundOn)
		{
			SndManager.PlaySound( (byte)0, true);
		}

		ms_bDrawGameIntro = true;

		if (ModeMenu.BackPressed())
		{
			Main.RequestStateChange(Main.ST_INGAME_MENU);
			return;
		}

		ms_iGameIntroNumFrames++;
		ms_iGameIntroCamPos += 10;
		if (ms_iGameIntroCamPos>480 || !ms_bDOND)
		{
			ms_iGameIntroCamPos = 480;
		}

		//Check if last line, then move on to game
		short[] arrayToUse =null;
		// Option 1 picks its table by season, and DOND switches to the warning table once past its
		// own lines.
		switch (ModeMenu.ms_iMarkedOptionSelGame)
		{
			case 0:
				arrayToUse = Constants.S_GameIntro_DOND;
				if (ms_iGameIntroStage >= arrayToUse.length)//show this bit now
				{
					arrayToUse = Constants.S_GameIntroButBeware_DOND;
				}
				break;
			case 1:

			switch(Main.ms_iSeasonal)
				{		case 1:
					             arrayToUse = Constants.S_GameIntro_QP_Christmas; break;
						case 2:
			                         arrayToUse = Constants.S_GameIntro_QP_Easter; break;
							case 3:
				                       arrayToUse = Constants.S_GameIntro_QP_Halloween; break;
								   case 0:
				arrayToUse = Constants.S_GameIntro_QP; 
			break;
								   default: break;
				}

				break;
			case 2:
				arrayToUse = Constants.S_GameIntro_BTB;
				break;
			case 3:
				arrayToUse = Constants.S_GameIntro_WWYDN;
				break;
			default: break;
		}


		if (ModeMenu.AcceptPressed() && ms_iGameIntroCamPos > 480-10)
		{
			ms_iGameIntroNumFrames = 0;


			boolean nextSectionCondition;
			// DOND ends after its table or on the warning line; other options end when the stage
			// reaches the last index.
			nextSectionCondition = ms_iGameIntroStage >= arrayToUse.length || arrayToUse == Constants.S_GameIntroButBeware_DOND;
			if (ModeMenu.ms_iMarkedOptionSelGame!=0)
			{
				nextSectionCondition = ms_iGameIntroStage >= arrayToUse.length-1;
			}
			if (nextSectionCondition)
			{
				ms_iGameIntroStage = 0;
				ms_bDrawGameIntro = false;
				ms_iGameIntroNumFrames = 0;

				// The box is assigned before InitWWYDN so that the random openings skip it.
				if (ModeMenu.ms_iMarkedOptionSelGame == 3) //WWYDN
				{
					ms_iBoxesOnScreen = Game.GetRandomInt(22);
					ms_iYourBox = ms_iBoxes[ms_iBoxesOnScreen];
					ms_iYourBoxNumber = ms_iBoxesOnScreen;
					ms_iScoreFrames = 0;
					ms_iBoxesChosen = 0;
					ms_iRoundNumber++;
					ms_iPlayerNumber = 1;
					ms_bActivePlayer = true;

					ms_iIntroNumFrames = 0;
					InitWWYDN();
					AmmendBoxesOwnersList();

					Main.RequestStateChange(Main.ST_ROUNDSUMMARY);
				}
				else
				{
					Main.RequestStateChange(Main.ST_SECTION_PRESENTER_INTRO);
				}

				Main.ms_iNumFadeFrames = 3;

			}
			else
			{
				ms_iGameIntroStage++;
				ms_iGameIntroNumFrames = 0;
			}
		}
	}

	static int ms_iGameIntroFrames = 0;
	final static short MAX_BOXES_ROUND = 5;

	//One game intro
	private static void Draw_ST_GAMEINTRO(Graphics g)
	{
		if (!ms_bDrawGameIntro)
		{
			return;
		}

		ModeMenu.DrawIntroScene(true);

		SDKString noelsPhrase = GfxManager.getString((short)651);

		switch (ModeMenu.ms_iMarkedOptionSelGame)
		{
		case 0:
			// Past the end of the DOND table the draw side shows the warning line that
			// ClearEverything picked.
			if (ms_iGameIntroStage >= Constants.S_GameIntro_DOND.length)
			{
				noelsPhrase =  ms_sGameIntroButBeware;
			}
			else
			{
				noelsPhrase =  GfxManager.getString(Constants.S_GameIntro_DOND[ms_iGameIntroStage]);
			}
			break;
		case 1:
			switch(Main.ms_iSeasonal)
			{
			case 0:
				noelsPhrase =  GfxManager.getString(Constants.S_GameIntro_QP[ms_iGameIntroStage]);
				break;
			case 1:
				noelsPhrase =  GfxManager.getString(Constants.S_GameIntro_QP_Christmas[ms_iGameIntroStage]);
				break;
			case 2:
				noelsPhrase =  GfxManager.getString(Constants.S_GameIntro_QP_Easter[ms_iGameIntroStage]);
				break;
			case 3:
				noelsPhrase =  GfxManager.getString(Constants.S_GameIntro_QP_Halloween[ms_iGameIntroStage]);
				break;
			}
			break;
		case 2:
			noelsPhrase =  GfxManager.getString(Constants.S_GameIntro_BTB[ms_iGameIntroStage]);
			break;
		case 3:
			noelsPhrase =  GfxManager.getString(Constants.S_GameIntro_WWYDN[ms_iGameIntroStage]);
			break;
		}

		noelsPhrase =  AugmentSDKString(noelsPhrase);

		SDKString[] strArray = new SDKString[]{noelsPhrase};
		short[] indexAray ={0};

		ms_iIncX = 25;
		ms_iPosY = -40;

		DrawTextPanel(g, 228, 0,0,2);
		GfxManager.DrawFontInRectangle(g,indexAray, strArray,null, 145, 228+15, 200, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] -18, 16, 0, true);
		Main.DrawNavigationIcons(12, 13);
	}

    /**
     * Rounds 4 and 5 can carry the Easter special offer. The 60 ± 6 percent band is applied in
     * Run_ST_ROUNDSUMMARY as the literals 54 and 66.
     */
    static final int EASTER_OFFER_ROUND_1 = 4;
    static final int EASTER_OFFER_ROUND_2 = 5;
    static final int RED_PERCENT_EASTER = 60;
    static final int RED_PERCENT_EASTER_ERROR = 6;
    static boolean ms_bEasterSpecialOffer = false;

    /**
     * Shows the profile card until accept, which goes back to the presenter intro. For the human,
     * ms_iGrow follows their character so the shared draw code shows them.
     */
    private static void Run_ST_SHOWPROFILE()
    {
        if(ModeMenu.BackPressed())
        {
            Main.RequestStateChange(Main.ST_INGAME_MENU);
            return;
        }


        if (SndManager.ms_vClipPlayer[1]==null&&ModeMenu.ms_bSoundOn) {
            SndManager.PlaySound((byte) 1, true);
        }

        if(ms_bActivePlayer)
            ms_iGrow = ModeMenu.ms_iCurrentCHARAPlayer;

        if(ModeMenu.AcceptPressed())
        {
            ms_bDrawPresenter = true;
            SndManager.StopSound();
            Main.RequestStateChange(Main.ST_SECTION_PRESENTER_INTRO);
        }

    }

    /**
     * Draws the profile card: a framed title bar, the name in the non-seasonal mode, and the
     * location and job. For the human, each of the last two falls back to the character's stored
     * text when the typed value compares equal to "".
     */
    private static void Draw_ST_SHOWPROFILE(Graphics _g)
    {
        int PosX = 215;
        int PosY = 63;

        int xForLeftColum = 215;
        int xForRightColum = 173;

        int yForRightColum = 80;
        int offForRightColum = 15;

        Main.DrawNavigationIcons(12, 13);

        ModeMenu.DrawProfileBack();


        int middleColour=0x013A7E;

        int borderColour=0xFFFFFF;

        // The title bar is a white 452 × 27 rectangle with a blue 450 × 25 one inside it.
        _g.setColor(borderColour);
        _g.fillRect(14,7,452,27);
        _g.setColor(middleColour);
        _g.fillRect(15,8,450,25);


        GfxManager.DrawFont(_g, 1, GfxManager.getString((short) 644), 240, 20, 0, 3, -1);

     if (Main.ms_iSeasonal == 0)
     {
        //Draw the name of the profile
        String upperName;

        if(ms_bActivePlayer)
            upperName = ModeMenu.ms_sPlayerName ;
        else
            upperName = GfxManager.getString(Constants.S_Contestants_Names[ModeMenu.CHARS_TEXTID[ms_iGrow][0]]).toString().toUpperCase();

        GfxManager.DrawFont(_g, 1, new SDKString(upperName), 240, 248, -1, 3, -1);

     }

        SDKString loc = new SDKString("");
        SDKString job = new SDKString("");

        //Draw the location/job of the profile
        if(ms_bActivePlayer)
        {
            loc = new SDKString(ModeMenu.ms_sPlayerLocation);
            job = new SDKString(ModeMenu.ms_sPlayerJob);

            if(ModeMenu.ms_sPlayerLocation.compareTo("")==0)
                loc = GfxManager.getString(Constants.S_Contestants_Locations[ModeMenu.CHARS_TEXTID[ms_iGrow][0]]);

            if(ModeMenu.ms_sPlayerJob.compareTo("")==0)
                job = GfxManager.getString(Constants.S_Contestants_Jobs[ModeMenu.CHARS_TEXTID[ms_iGrow][0]]);

        }
        else
        {
            loc = GfxManager.getString(Constants.S_Contestants_Locations[ModeMenu.CHARS_TEXTID[ms_iGrow][0]]);
            job = GfxManager.getString(Constants.S_Contestants_Jobs[ModeMenu.CHARS_TEXTID[ms_iGrow][0]]);
        }


        GfxManager.DrawFont(_g, 0, GfxManager.getString((short) 641), xForLeftColum, yForRightColum + offForRightColum*2, -1, 6, -1);
        GfxManager.DrawFont(_g, 0, loc, xForLeftColum, yForRightColum + offForRightColum*3, -1, 6, -1);

        GfxManager.DrawFont(_g, 0, GfxManager.getString((short) 642), xForLeftColum, yForRightColum + offForRightColum*5, -1, 6, -1);
        GfxManager.DrawFont(_g, 0, job, xForLeftColum, yForRightColum + offForRightColum*6, -1, 6, -1);


        Main.DrawNavigationIcons(12, 13);

    }
    static boolean ms_bDrawRoundSummary = false;
    static int ms_iRoundSummaryStage = 0;
    ///////////////////////////////////////////////////////////////////////////////////
    //Round summary (ST_QUIZ): Showing the summary of the round
    ///////////////////////////////////////////////////////////////////////////////////
    static int ms_iRoundSummaryFrames = 0;

    /**
     * Counts opened prizes 17 to 21, from 0 to 5.
     */
    static int NumPower5Opened() {
        int PowerFives=0;
        // prize indices 17 to 21 are the power-five boxes
        for(int i=17; i<22; i++)
            if(ms_iBoxesOpened[i])
                PowerFives++;

        return PowerFives;
    }

    /**
     * Checks the last-round ring for a prize of 17 or higher, reading 5 entries in round 1 or
     * earlier and 3 after. Entries that are still -1 never match.
     */
    static boolean LastRoundNoPower5()
    {
        boolean p5Found = false;

        short numBoxes = 5;

        if(ms_iRoundNumber>1)
           numBoxes -= 2;

        for(int i=0; i<numBoxes; i++)
        {
            // The loop stops at the first match, so the result is true only if none of the checked
            // entries is 17 or higher.
            p5Found = ms_iLastRoundBoxes[i]>=17;

            if(p5Found)
                break;
        }

        return !p5Found;
    }

   /**
    * True when exactly one of the checked last-round prizes is red (11 or higher), for example one
    * red among three.
    */
   static boolean LastRound70Blue()
    {
        short RedOpened = 0;

        short numBoxes = 5;

        if(ms_iRoundNumber>1)
           numBoxes -= 2;

        for(int i=0; i<numBoxes; i++)
        {
            if(ms_iLastRoundBoxes[i]>=11 )
                RedOpened++;
        }

        return (RedOpened==1);
    }

    /**
     * True when none of the checked last-round prizes is 11 or higher.
     */
    static boolean LastRoundNoReds()
    {
        boolean redFound = false;

        short numBoxes = 5;

        if(ms_iRoundNumber>1)
           numBoxes -= 2;

        for(int i=0; i<numBoxes; i++)
        {
            redFound = ms_iLastRoundBoxes[i]>=11;

            if(redFound)
                break;
        }

        return !redFound;
    }


    /**
     * Counts opened prizes 11 to 21, from 0 to 11.
     */
    static int NumberOfRedsOpened()
    {
        int reds = 0;

        for(int i=11; i<22; i++)
            if(ms_iBoxesOpened[i])
                reds++;

        return reds;
    }

    /**
     * Round-summary logic. On entry, but not when coming back from the menu, it re-rolls every
     * summary phrase to suit the boxes opened so far. Two accepts then clear the per-round
     * counters and go either to the after-deal call or to a fresh offer with the phone ringing.
     */
    static void Run_ST_ROUNDSUMMARY()
    {
        if (SndManager.ms_vClipPlayer[2]==null &&ModeMenu.ms_bSoundOn) {
            SndManager.PlaySound((byte) 2, true);
        }

        if(ModeMenu.BackPressed())
        {
            Main.RequestStateChange(Main.ST_INGAME_MENU);
            return;
        }

        if(Main.ms_iStateTicks == 0 && Main.ms_iPrevState != Main.ST_INGAME_MENU)
        {
            // The top-prize line depends on whether prize 20 is still closed and on how many power
            // fives have gone.
            if(!ms_iBoxesOpened[20])
                ms_sRoundSummary_NoDeal_250kOpened = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_NoDeal_Opened250k_100k);
            else
            {
                if(NumPower5Opened()<=2)
                     ms_sRoundSummary_NoDeal_250kOpened = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_NoDeal_Opened250k_3p5);
                else
                     ms_sRoundSummary_NoDeal_250kOpened = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_NoDeal_Opened250k);
            }

            ms_sRoundSummary_Deal_AllRedRound = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_Deal_AllRedRound);
            ms_sRoundSummary_Deal_AllBlueRound = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_Deal_AllBlueRound);
            ms_sRoundSummary_NoDeal_AllRedRound = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_NoDeal_AllRedRound);

            ms_sRoundSummary_Deal_GoodRound = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_Deal_GoodRound);

            ms_sEnd_SeasonalGood = Constants.GetRandomSDKStringFromArray(Constants.S_Seasonal_End_Good);
            ms_sEnd_SeasonalBad = Constants.GetRandomSDKStringFromArray(Constants.S_Seasonal_End_Bad);

            // The after-deal bad-round line has its own table when two or three power fives are
            // gone.
            if(NumPower5Opened()==2||NumPower5Opened()==3)
               ms_sRoundSummary_Deal_BadRound = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_Deal_BadRound_23p5);
            else
               ms_sRoundSummary_Deal_BadRound = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_Deal_BadRound);

            // The no-deal good-round line is chosen from the power fives left and from last
            // round's mix, first match wins.
            if(NumPower5Opened()<=3&&LastRound70Blue()&&LastRoundNoPower5())
                ms_sRoundSummary_NoDeal_GoodRound = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_NoDeal_GoodRound_2P5In_AlmostBlue);
            else
            if(NumPower5Opened()<=3&&LastRoundNoPower5())
                ms_sRoundSummary_NoDeal_GoodRound = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_NoDeal_GoodRound_2P5In);
            else
            if(!ms_bDeal&&LastRoundNoReds())
                ms_sRoundSummary_NoDeal_GoodRound = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_NoDeal_GoodRound_NoReds);
            else
                ms_sRoundSummary_NoDeal_GoodRound = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_NoDeal_GoodRound);

        if(ms_iBoxesOpened[17]&&ms_iBoxesOpened[18]&&ms_iBoxesOpened[19]&&ms_iBoxesOpened[20]&&ms_iBoxesOpened[21])
            do
            {
                ms_sRoundSummary_NoDeal_BadRound = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_NoDeal_BadRound);
            } while (Constants.ms_iLastRandomSDKStringIndex==75 && ms_iRoundNumber>=6);
        else
           ms_sRoundSummary_NoDeal_BadRound = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_NoDeal_BadRound_35in);


            ms_sOnPhoneToBanker1 = Constants.GetRandomSDKStringFromArray(Constants.S_OnPhoneToBanker1);
            ms_sOnPhoneToBanker2 = Constants.GetRandomSDKStringFromArray(Constants.S_OnPhoneToBanker2);
            ms_sOnPhoneToBanker3 = Constants.GetRandomSDKStringFromArray(Constants.S_OnPhoneToBanker3);

            ms_sLetsSeeWhatBankerThinks =    Constants.GetRandomSDKStringFromArray(Constants.S_LetsSeeWhatBankerThinks);

        }
        ms_bDrawRoundSummary = true;

        if(ModeMenu.AcceptPressed())
        {
            ms_iRoundSummaryStage++;
            Main.ResetFade();
            ms_iRoundSummaryFrames=0;

            // The summary ends on the second accept; the first only advances the line.
            if(ms_iRoundSummaryStage == 2)
            {
               ms_bDrawPresenter = true;
                ms_iNumRedBOxesOpenedLastRound = 0;
                ms_iNumBlueBOxesOpenedLastRound = 0;
                ms_iNumPower5OpenedLastRound = 0;
                ms_bDrawRoundSummary = false;
                ms_b250kOpened = false;
                ms_iRoundSummaryStage = 0;
                ms_b250kOpened = false;

                // After a deal there is no new offer, only the call.
                if(ms_bDeal)
                    Main.RequestStateChange(Main.ST_BANKERCALLAFTERDEAL);
                else
                {
                    GetBankOffer();

                    if (Main.ms_iSeasonal == 2)
                    {
                        if (ms_iRoundNumber == EASTER_OFFER_ROUND_1 || ms_iRoundNumber == EASTER_OFFER_ROUND_2)
                        {
                            // Red share of the remaining prizes as a whole percent: the red prizes
                            // still closed over the prizes left. Example: 4 reds closed among 7
                            // left gives 400 / 7 = 57, inside 54..66.
                            int redBoxesPercentage = (100*(11 - NumberOfRedsOpened()))/Board.board_prizesLeft();

                            ms_bEasterSpecialOffer = (54 <= redBoxesPercentage && redBoxesPercentage <= 66) && (NumPower5Opened() <= 4);

                        }
                        else
                            ms_bEasterSpecialOffer = false;


                    }
                    else
                        ms_bEasterSpecialOffer = false;

                    Main.RequestStateChange(Main.ST_BANKERRINGING);
                }
            }
        }

        // Keeps the board animation running behind the summary.
        Board.pla_run();
    }

/**
 * Draws the presenter and the summary line. A round counts as good unless the offer beats the
 * expected one without a deal, and without a deal a round with no reds or no power fives last
 * round is always good. Later checks override with the all-blue, all-red, top-prize, round-2
 * power-five and seasonal lines, and the last assignment wins.
 */
static void Draw_ST_ROUNDSUMMARY(Graphics g)
        {
            if(!ms_bDrawRoundSummary)
            return;

        if(Main.ms_iStateFrames==0)
            ms_iRoundSummaryFrames = 0;

        ms_iRoundSummaryFrames++;

            DrawNoelAndTable(g);

        boolean goodRound = true;

        // GetExpectedBankOffer uses the current round and board, so this compares like with like.
        if(ms_iBankOffer>GetExpectedBankOffer())
        {
            if(ms_bDeal)
                goodRound=true;
            else
                goodRound=false;

        }

        if(!ms_bDeal&&((NumPower5Opened()<=3&&LastRoundNoPower5())||(NumPower5Opened()<=3&&LastRound70Blue()&&LastRoundNoPower5())||LastRoundNoReds() ))
            goodRound=true;


        SDKString noelsPhrase = GfxManager.getString((short) 651);

        switch(ms_iRoundSummaryStage)
        {
            case 0:
                if(ms_bDeal)
                {
                    if(goodRound)
                        noelsPhrase = ms_sRoundSummary_Deal_GoodRound;
                    else
                        noelsPhrase = ms_sRoundSummary_Deal_BadRound;

                    if(ms_iNumRedBOxesOpenedLastRound==0)
                        noelsPhrase = ms_sRoundSummary_Deal_AllBlueRound;

                    if(ms_iNumBlueBOxesOpenedLastRound==0)
                        noelsPhrase = ms_sRoundSummary_Deal_AllRedRound;
                }
                else
                {
                    if(goodRound)
                        noelsPhrase = ms_sRoundSummary_NoDeal_GoodRound;
                    else
                        noelsPhrase = ms_sRoundSummary_NoDeal_BadRound;



                    if(ms_iNumBlueBOxesOpenedLastRound==0)
                        noelsPhrase = ms_sRoundSummary_NoDeal_AllRedRound;

                    if(ms_b250kOpened)
                        noelsPhrase = ms_sRoundSummary_NoDeal_250kOpened;

                }

                // Round 2 uses lines based on power fives opened last round, unless the top prize
                // went.
                if(ms_iRoundNumber==2)
                {
                    if(ms_iNumPower5OpenedLastRound<=1&&!ms_b250kOpened)
                        noelsPhrase = ms_sNoelRoundSummary_1power5Opened;

                    if(ms_iNumPower5OpenedLastRound==2&&!ms_b250kOpened)
                        noelsPhrase = ms_sNoelRoundSummary_2power5Opened;

                    if(ms_iNumPower5OpenedLastRound==3&&!ms_b250kOpened)
                        noelsPhrase = ms_sNoelRoundSummary_3power5Opened;

                    if(ms_iNumRedBOxesOpenedLastRound==0)
                        noelsPhrase = ms_sNoelRoundSummary_OnlyBlueOpened;
                }

                // In seasonal modes 1 and 3, exactly five prizes left shows the seasonal result
                // line.
                if(Main.ms_iSeasonal == 1||Main.ms_iSeasonal == 3)
                   if (Board.board_prizesLeft() == 5) {
                       if(SeasonalManager.ms_bSeasonalPrize)
                          noelsPhrase = ms_sEnd_SeasonalGood;
                       else
                          noelsPhrase = ms_sEnd_SeasonalBad;
                   }

                        break;

            case 1:
                noelsPhrase = ms_sLetsSeeWhatBankerThinks;
                break;

        }

        noelsPhrase = AugmentSDKString(noelsPhrase);

        SDKString[] strArray = {
             noelsPhrase,
        };


        short[] indexAray=new short[]{0};


        ms_iIncX=25;
        ms_iPosY=-40;
        DrawTextPanel( g,0,0,0,2);
        GfxManager.DrawFontInRectangle(g, indexAray, strArray, null,145,  15,
                200,0,0,GfxManager.FNT_HEIGHT[Main.FONT_SMALL]-18,16,0,true);


        Main.DrawNavigationIcons(12, 13);

    }
    /**
     * Stages of the pre-offer screen: the presenter's line, then the list of past offers.
     */
    static final short PREOFFER_STAGE_NOEL = 0;
    static final short PREOFFER_STAGE_PASTOFFERS = 1;

    static final short PREOFFER_NUMSTAGES = 2;

    static boolean ms_bDrawPreOffer = false;
    static short ms_iPreOfferStage = 0;
    static int ms_iPreOfferNumFrames = 0;

     /**
      * Logic before the offer. The first accept moves from the presenter's line to the list of
      * past offers, a page skipped while the history is empty; the next goes to the human's
      * options (ST_CRAZYCHAIR) or to the computer's advice scene.
      */
     static void Run_ST_PREOFFER()
    {
        if(ModeMenu.BackPressed())
        {
            Main.RequestStateChange(Main.ST_INGAME_MENU);
            return;
        }

        if (SndManager.ms_vClipPlayer[4]==null &&ModeMenu.ms_bSoundOn) {
            SndManager.PlaySound((byte) 4, true);
        }


        // The Easter special offer uses the first line of its own table.
        if(Main.ms_iStateFrames==0&&Main.ms_iPrevState != Main.ST_INGAME_MENU)
        {
            if(ms_bEasterSpecialOffer)
            {
                ms_PreOffer_Noel = GfxManager.getString(Constants.S_PreDealOrNoDeal_Noel_Easter[0]);
            }
            else
            {
                ms_PreOffer_Noel = Constants.GetRandomSDKStringFromArray(Constants.S_PreDealOrNoDeal_Noel);
            }
        }

        ms_bDrawPreOffer = true;

        if(ModeMenu.AcceptPressed())
        {
            if(ms_iPreOfferStage == PREOFFER_STAGE_PASTOFFERS)
            {
                ms_bDrawPresenter = true;
                ms_bDrawPreOffer = false;
                ms_iPreOfferStage = PREOFFER_STAGE_NOEL;
                ms_iPreOfferNumFrames = 0;

                ms_PreOffer_Contestant = Constants.GetRandomSDKStringFromArray(Constants.S_PreDealOrNoDeal_Contestant);
                if(ms_bActivePlayer)
                    Main.RequestStateChange(Main.ST_CRAZYCHAIR);
                else
                    Main.RequestStateChange(Main.ST_AIASKSFORADVICE);
            }
            else
            {
                ms_iPreOfferStage++;
                // With no offer recorded yet, the past-offers page is skipped and the game moves
                // on on the same press.
                if(ms_iPreOfferStage >= PREOFFER_STAGE_PASTOFFERS&&ms_iBankerOfferHistory[0]==0)
                {
                    ms_iPreOfferStage = PREOFFER_STAGE_NOEL;
                    ms_iPreOfferNumFrames = 0;

                    if(ms_bActivePlayer)
                        Main.RequestStateChange(Main.ST_CRAZYCHAIR);
                    else
                        Main.RequestStateChange(Main.ST_AIASKSFORADVICE);
                }
            }
        }
    }

	//==============ST_PREOFFER===================================================

	static void Draw_ST_PREOFFER (Graphics _g)
	{

		if (!ms_bDrawPreOffer) return;

		
		// Stage 0 shows the presenter's line and the current offer on a plaque; stage 1 shows a
		// header and the past offers.
		if (ms_iPreOfferStage == 0)
		{

			ModeMenu.DrawIntroScene(true);
			
			ms_iPreOfferNumFrames++;
			
			// draw the textbox
			SDKString _sTexts = ms_PreOffer_Noel;
			
			_sTexts = AugmentSDKString(_sTexts);			
			
			SDKString _sText[] = {_sTexts};
			
			short _sTextIds[] = {0};
			
			ms_iIncX = 25;
			ms_iPosY = -40;
			DrawTextPanel(_g, 0, 0, 0, 2);
			
			GfxManager.DrawFontInRectangle(_g, _sTextIds, _sText, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0 , true);

			
			GfxManager.Draw(302, 240, 216, 0, 0);
			
			GfxManager.DrawFont(_g, 1, GetLiteralPrize(ms_iBankOffer, false), 240, 216, 0, 3, -1);
			
			
			
		}else if (ms_iPreOfferStage == 1)
		{
			
			ModeMenu.DrawIntroScene(false);


			// blackout the background
			GfxManager.DrawShadedRect(_g, 0, 0, 480, 320, 0, 100);


			// A header paddle and one paddle per non-zero past offer, 44 px apart, oldest at the
			// top.
			if (ms_iBankerOfferHistory[0] != 0)
			{
				//Draw a static line to say whats comming up
				DrawPaddle(_g, 48, 1, GfxManager.getString((short) 694), 480 - Math.min(ModeMenu.PADDLE_SIZE_SHORT_CENTERED_LENGTH, Main.ms_iStateTicks * 10), 0, 0, 0); //note, the speed the slider comes in at is hard coded
				System.out.println ("x- pos--->"+ModeMenu.PADDLE_SIZE_SHORT_CENTERED_LENGTH+"--->"+(Main.ms_iStateTicks * 10));
				for (int ii = 0; ii < 6; ii++)
				{
					//Display the slider paddles
					if (ms_iBankerOfferHistory[ii] != 0)
					{
						DrawPaddle(_g, 48, 1, GetLiteralPrize(ms_iBankerOfferHistory[ii], false), 480 - Math.min(ModeMenu.PADDLE_SIZE_SHORT_CENTERED_LENGTH, Main.ms_iStateTicks * 10), 44 *(ii + 1), 0, 0); //note, the speed the slider comes in at is hard coded
					}
				}
			}

			ms_iPreOfferNumFrames++;

			
		}


		Main.DrawNavigationIcons(12, 13);
	}

	//==============ST_PLAYEROPENBOX===================================================
	
	//Player selects a box to open

	static boolean ms_bDrawPlayerOpenBox = false;


	// which stage is to be currently drawn
	static int ms_iPlayerOpenBoxStage = 0;

	static SDKString ms_splayerOpenBox_lowBlue;
	static SDKString ms_splayerOpenBox_highBlue;
	static SDKString ms_splayerOpenBox_lowRed;
	static SDKString ms_splayerOpenBox_highRed;


	
	/**
	 * Scene for a box belonging to the human's own character. Three accepts go through the owner's
	 * line, the good-luck line and the reveal, then return to ST_SKIP_CHART. Only DOND shows it.
	 */
	static void Run_ST_PLAYEROPENBOX ()
	{
		if(ModeMenu.BackPressed()) {
			Main.RequestStateChange(Main.ST_INGAME_MENU);
			return;
		}

		if (!ms_bDOND)
		{
			Main.RequestStateChange(Main.ST_SKIP_CHART);
			return;
		}
		
		if(ModeMenu.BackPressed()) {
			Main.RequestStateChange(Main.ST_INGAME_MENU);
			return;
		}
		
		// After a deal the good-luck line comes from the table used when the computer has dealt.
		if (Main.ms_iStateFrames == 0 && Main.ms_iPrevState != Main.ST_INGAME_MENU && ms_bDeal){
			ms_sPlayerOpenBox_GoodLuck = Constants.GetRandomSDKStringFromArray(Constants.S_sPlayerOpenBox_GoodLuck_IADealt);
		}
		
		// Marks the scene as played so ST_SKIP_CHART does not repeat it.
		ms_bDonePlayerOpenBox = true;
		ms_bDrawPlayerOpenBox = true;

		// Reveal sounds play 20 ticks into stage 2, with the blue and red sounds swapped after a
		// deal as on the open-box screen.
		if (Main.ms_iStateTicks == 20 && ms_iPlayerOpenBoxStage == 2)
		{
			if (ms_bDeal)
			{
				if (ms_iBox >= 11)
				{
					SndManager.PlaySound((byte) 13, false);
				}
				else
				{
					SndManager.PlaySound((byte) 14, false);
				}
				if (ms_iBox < 6)
				{
					SndManager.PlaySound((byte) 15, false);
				}
				if (ms_iBox >= 17)
				{
					SndManager.PlaySound((byte) 11, false);
				}
			}
			else
			{

				if (ms_iBox >= 11)
				{
					SndManager.PlaySound((byte) 14, false);
				}
				else
				{
					SndManager.PlaySound((byte) 13, false);
				}
				if (ms_iBox >= 17)
				{
					SndManager.PlaySound((byte) 15, false);
				}
				if (ms_iBox < 6)
				{
					SndManager.PlaySound((byte) 11, false);
				}
				if (ms_iBox > 20)
				{
					SndManager.PlaySound((byte) 6, false);
				}
			}
		}

		if(ModeMenu.AcceptPressed()) {
		
			ms_iPlayerOpenBoxStage ++;
			
			// Entering stage 2 restarts the tick counter so the sounds line up with the reveal.
			if (ms_iPlayerOpenBoxStage == 2)
			{
				Main.ms_iStateTicks = 0;
				SndManager.PlaySound((byte) 10, false);
			}
			
			if (ms_iPlayerOpenBoxStage == 3)
			{
				ms_iPlayerOpenBoxStage = 0;
				ms_iBoxOpenAnim = 1;
				ms_bDrawPlayerOpenBox = false;
				Main.RequestStateChange(Main.ST_SKIP_CHART);
				
			}
		}

		
	}

	
	/**
	 * Draws the own-box scene by stage: the owner's line with their head icon, the good-luck line,
	 * then the box opening and, once open, the owner's reaction behind a dimmed layer with the
	 * prize and a prize-range line.
	 */
	static void Draw_ST_PLAYEROPENBOX (Graphics _g)
	{

		if (!ms_bDrawPlayerOpenBox) return;



		DrawCharactersBack(ms_iBoxesOnScreen);
		DrawCharacters(_g);
		DrawCharactersTable(_g);

		SDKString _sText = GfxManager.getString((short) 651); 
		SDKString _sText1;
		_sText1 = GfxManager.getString((short) 651);

		switch (ms_iPlayerOpenBoxStage)
		{
			case 0:
				ms_iBoxOpenAnim = 1;

				DrawBoxes(_g,  ms_iBoxesOnScreen, ms_iBoxOpenAnim);

				ms_iIncX = 25;



				int boxColor = 1;

				// The panel colour comes from column 6 of ms_iGrow's CHARS_TEXTID row.
				if (ModeMenu.CHARS_TEXTID[ms_iGrow][6] == 0) boxColor = 0;

				DrawTextPanel(_g, 228, 0, 0, boxColor);
					

				_sText1 = ms_sPlayerOpenBox;
				
				_sText1 = AugmentSDKString(_sText1);	
				
				final SDKString[] strArray2 = new SDKString[] {_sText1};
				
				final short[] indexAray2 =  {0};			
				
				GfxManager.DrawFontInRectangle(_g, indexAray2, strArray2, null, 
		145, 243, 140, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0 , true);

				
				

				DrawHeadIcon(GfxManager.SPRITE_CHARACTERS_NORMAL_HEAD[ms_iGrow], 200, 294);
				
				
			break;
			case 1: 
				ms_iBoxOpenAnim = 1;

				DrawBoxes(_g, ms_iBoxesOnScreen, ms_iBoxOpenAnim);

				ms_iIncX = 25;

				DrawTextPanel(_g, 0, 0, 0, 3);
					

				_sText1 = ms_sPlayerOpenBox_GoodLuck; 
				
				
				_sText1 = AugmentSDKString(_sText1);
			
				
				final SDKString[] strArray= new SDKString[] {_sText1};
				
				final short[] indexAray =  {0};			
				
				GfxManager.DrawFontInRectangle(_g, indexAray, strArray, null, 
						145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0 , true);
				
				

				
			break;
			
			case 2:
				DrawBoxes(_g, ms_iBoxesOnScreen, ms_iBoxOpenAnim);
				
				// The open animation advances by one per frame up to 4, and the reveal is drawn
				// from then on.
				if (ms_iBoxOpenAnim < 4)
				{
					ms_iBoxOpenAnim++;
				}
				else
				{
					GfxManager.Draw(GfxManager.SPRITE_CHARACTERS[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen]]], ms_iBoxScrollx + 74, 85, 0, 0);
					
					if (!ms_bDeal)
					{
						if (ms_iBox < 11) GfxManager.Draw(GfxManager.SPRITE_CHARACTERS_SMILE[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen]]], ms_iBoxScrollx + 74, 85, 0, 0);

						
						if (ms_iBox > 14) GfxManager.Draw(GfxManager.SPRITE_CHARACTERS_SAD[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen]]], ms_iBoxScrollx + 74, 85, 0, 0);
					}
					else
					{
						if (ms_iBox < 11) GfxManager.Draw(GfxManager.SPRITE_CHARACTERS_SAD[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen]]], ms_iBoxScrollx + 74, 85, 0, 0);

						
						if (ms_iBox > 14) GfxManager.Draw(GfxManager.SPRITE_CHARACTERS_SMILE[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen]]], ms_iBoxScrollx + 74, 85, 0, 0);
					}
					


					DrawSmallBoxes(ms_iBoxesOnScreen);
					DrawCharactersTable(_g);



					// blackout the background
					GfxManager.DrawShadedRect(_g, 0, 0, 480, 320, 0, 100);

										
					
					DrawTextPanel(_g, 0, 0, 0, 3);
					
					
						
					DrawBigBox(ms_iBoxesOnScreen, ms_iBoxOpenAnim);
					
					
					GfxManager.Draw(PRIZES_GFXID[ms_iBoxes[ms_iBoxesOnScreen]], 240, 148, 0, 0);

				
					ms_iIncX = 25;
					

					// Without a deal the line depends on the prize range: 0–4 low blue, 5–10 high
					// blue, 11–16 low red and 17–21 high red.
					if (!ms_bDeal) 
					{
						switch(ms_iBox)
						{
							
								case 0:
								case 1:
								case 2:
								case 3:
								case 4:
									_sText1 = ms_splayerOpenBox_lowBlue;
									break;
								case 5:
								case 6:
								case 7:
								case 8:
								case 9:
								case 10:
									_sText1 = ms_splayerOpenBox_highBlue;
									break;
								case 11:
								case 12:
								case 13:
								case 14:
								case 15:
								case 16:
									_sText1 = ms_splayerOpenBox_lowRed;
								//low red box values
									break;
								case 17:
								case 18:
								case 19:
								case 20:
								case 21:
									_sText1 = ms_splayerOpenBox_highRed;
								//high red box values
							default:
								break;
						}
				
					}
					else
					{
						// After a deal the contestant's after-deal lines are used, one per prize.
						switch(ms_iBox)
						{
							case 0:
								_sText1 = ms_sOpenBox_Contestant_1pAD;
								break;
							case 1:
								_sText1 = ms_sOpenBox_Contestant_10pAD;
								break;
							case 2:
								_sText1 = ms_sOpenBox_Contestant_50pAD;
								break;
							case 3:
								_sText1 = ms_sOpenBox_Contestant_1AD;
								break;
							case 4:
								_sText1 = ms_sOpenBox_Contestant_5AD;
								break;
							case 5:
								_sText1 = ms_sOpenBox_Contestant_10AD;
								break;
							case 6:
								_sText1 = ms_sOpenBox_Contestant_50AD;
								break;
							case 7:
								_sText1 = ms_sOpenBox_Contestant_100AD;
								break;
							case 8:
								_sText1 = ms_sOpenBox_Contestant_250AD;
								break;
							case 9:
								_sText1 = ms_sOpenBox_Contestant_500AD;
								break;
							case 10:
								_sText1 = ms_sOpenBox_Contestant_750AD;
								break;
							case 11:
								_sText1 = ms_sOpenBox_Contestant_1kAD;
								break;
							case 12:
								_sText1 = ms_sOpenBox_Contestant_3kAD;
								break;
							case 13:
								_sText1 = ms_sOpenBox_Contestant_5kAD;
								break;
							case 14:
								_sText1 = ms_sOpenBox_Contestant_10kAD;
								break;
							case 15:
								_sText1 = ms_sOpenBox_Contestant_15kAD;
								break;
							case 16:
								_sText1 = ms_sOpenBox_Contestant_20kAD;
								break;
							case 17:
								_sText1 = ms_sOpenBox_Contestant_35kAD;
								break;
							case 18:
								_sText1 = ms_sOpenBox_Contestant_50kAD;
								break;
							case 19:
								_sText1 = ms_sOpenBox_Contestant_75kAD;
								break;
							case 20:
								_sText1 = ms_sOpenBox_Contestant_100kAD;
								break;
							case 21:
								_sText1 = ms_sOpenBox_Contestant_250kAD;
								break;
						default:
							break;
						}
					}
					
					_sText1 = AugmentSDKString(_sText1);
			
					
					final SDKString[] strArray3= new SDKString[] {_sText1};
					
					final short[] indexAray3 =  {0};			
					
					GfxManager.DrawFontInRectangle(_g, indexAray3, strArray3, null, 
							145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0 , true);
			}	
			break;	
		}		

		
		Main.DrawNavigationIcons(12, 13);
	}	


	//==============ST_PLAYERASKSADVICE===================================================
	
	// stages for this state
	static int ms_iPlayerAsksAdviceStage = 0;
	/**
	 * ms_sAIsAdviceToPlayer is filled from the string table at class initialisation and reset by
	 * the advice logic. The crash and 250k-stage constants describe stages the code uses as
	 * literals.
	 */
	static boolean ms_bDrawPlayerAsksAdvice = false;
	static SDKString ms_sAIsAdviceToPlayer = GfxManager.getString((short) 651);
	static final short TICKS_TO_STARTCRASH = 20;
	static final short TICKS_TO_FRAMECRASH = 3;
	static final short FACTOR_TO_ENDCRASH = 2;

	
	static final int ST250K_STAGE_CRASH = 0;
	static final int ST250K_STAGE_NOEL1 = 1;
	static final int ST250K_STAGE_CONTESTANT = 2;
	static final int ST250K_STAGE_NOEL2 = 3;
	static final int ST250K_NUMSTAGES = 4;
	
	/**
	 * The human asks a random contestant for advice. On entry the answer is a coin flip between
	 * deal and no deal, overridden by the offer rating: category 4 always says deal and 0 always
	 * says no deal. Three accepts show the question, the answer and the thanks, then new phrases
	 * and a new advisor are drawn and the game returns to ST_CRAZYCHAIR.
	 */
	static void Run_ST_PLAYERASKSADVICE ()
	{

		
		if(ModeMenu.BackPressed()) {
			Main.RequestStateChange(Main.ST_INGAME_MENU);
			return;
		}

		
		// GetRandomInt(200) below 100 is an even split between the two answers.
		if (Main.ms_iStateTicks == 0)
		{
			int rand = Game.GetRandomInt(200);
			if (rand < 100)
			{
				ms_sAIsAdviceToPlayer = ms_sAdviceToDeal;
			}
			else
			{
				ms_sAIsAdviceToPlayer = ms_sAdviceToNoDeal;
			}
			
			int cat = GetOfferCatagory();

			if (cat > 3)
				ms_sAIsAdviceToPlayer = ms_sAdviceToDeal;
			if (cat < 1)
				ms_sAIsAdviceToPlayer = ms_sAdviceToNoDeal;
			
		}

		ms_bDrawPlayerAsksAdvice = true;
		
		if(ModeMenu.AcceptPressed()) {

			// Graphics are reloaded only if the stage change alters the graphics set.
			int setOfGraphicsOld = Main.GetSetOfGraphics(Main.ms_iState);

			ms_iPlayerAsksAdviceStage ++;
			
			int setOfGraphicsNew = Main.GetSetOfGraphics(Main.ms_iState);
			
			if(setOfGraphicsOld != setOfGraphicsNew){
				Main.InitGraphics(Main.ms_iState);
			}
			
			if (ms_iPlayerAsksAdviceStage == 3)
			{
				//Reset the advice stage and pick new phrases
				ms_bDrawPlayerAsksAdvice = false;
				ms_iPlayerAsksAdviceStage = 0;
				
				ms_sThanksForAdvice = Constants.GetRandomSDKStringFromArray(Constants.S_ThanksForAdvice);
				ms_sAskForAdvice = Constants.GetRandomSDKStringFromArray(Constants.S_AskForAdvice);
				ms_sAdviceToDeal = Constants.GetRandomSDKStringFromArray(Constants.S_AdviceToDeal);
				ms_sAdviceToNoDeal = Constants.GetRandomSDKStringFromArray(Constants.S_AdviceToNoDeal);
	
				
				ms_iRandomPlayerToAsk = Game.GetRandomInt(21);
				
				Main.RequestStateChange(Main.ST_CRAZYCHAIR);
			}
			
		}
	}	

    /**
     * Draws the advisor's seat as the centre of the row: background, the owning character, the
     * table pieces, and their box if it is still closed.
     */
    static void DrawAdvisor(Graphics g) {
        DrawCharactersBack(ms_iRandomPlayerToAsk);
        GfxManager.Draw(GfxManager.SPRITE_CHARACTERS[ms_iBoxesOwners[ms_iBoxes[ms_iRandomPlayerToAsk]]], ms_iBoxScrollx + 74, 85, 0, 0);
        ModeMenu.DrawCharactersTableGraphic(ms_iBoxScrollx, 0);
        // neighbouring table segments, except at the ends of the row
        if (ms_iRandomPlayerToAsk > 0) {
            // Side table pieces are left out at the ends of the row.
            ModeMenu.DrawCharactersTableGraphic(ms_iBoxScrollx - GfxManager.SPRITE_DATA[25][3], 0);
        }
        if (ms_iRandomPlayerToAsk < 21) {
            ModeMenu.DrawCharactersTableGraphic(ms_iBoxScrollx + GfxManager.SPRITE_DATA[25][3], 0);
        }

        if (!ms_iBoxesOpened[ms_iBoxes[ms_iRandomPlayerToAsk]] && !ms_bOpenBoxFirstTimePressed) {
            if (Main.ms_iSeasonal == 1) {
                if (ms_iBoxesOnScreen % 2 == 0) {
                    GfxManager.Draw(42, Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx, 189, 0, 0);
                    GfxManager.Draw(149, Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx, 189, 0, 0);
                } else {
                    GfxManager.Draw(42, Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx, 189, 0, 0);
                    GfxManager.Draw(150, Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx, 189, 0, 0);
                }
            } else {
                GfxManager.Draw(42, Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx, 189, Main.ms_iSeasonal == 0 ? 0 : 0, 0);
            }
            GfxManager.Draw(370 + ms_iNumbers[ms_iRandomPlayerToAsk] - 1, Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx, 189, 0, 0);
        }
    }

    static void Draw_ST_PLAYERASKSADVICE(Graphics g) {
        if (ms_bDrawPlayerAsksAdvice == false) return;

        ms_iIncX = 25;

        // the advisor must not be the current player
        while (ms_iRandomPlayerToAsk == ModeMenu.ms_iCurrentCHARAPlayer) {
            ms_iRandomPlayerToAsk = Game.GetRandomInt(21);
        }

        SDKString tempSDKString;

        // The advisor's name comes from the character owning the prize in that seat, used as an
        // index into the name table.
        SDKString charName = GfxManager.getString(Constants.S_Contestants_Names[ms_iBoxesOwners[ms_iBoxes[ms_iRandomPlayerToAsk]]]);

        switch (ms_iPlayerAsksAdviceStage) {
            case 0:
                ModeMenu.DrawIntroScene(true);

                SDKString playersPhrase = ms_sAskForAdvice;

                tempSDKString = GfxManager.getString((short) 616);
                int ind = playersPhrase.indexOf(tempSDKString, 0);

                // When the phrase contains the name tag (string 616), entry 6 of the array puts in
                // the advisor's name and the other entries leave their tags as they are.
                if (ind != -1)
                    playersPhrase = playersPhrase.replace(
                            new SDKString[]{
                                    new SDKString("\\0"),
                                    new SDKString("\\1"),
                                    new SDKString("\\2"),
                                    new SDKString("\\3"),
                                    new SDKString("\\4"),
                                    new SDKString("\\5"),
                                    charName,
                                    new SDKString("\\7"),
                                    new SDKString("\\8"),
                            });

                DrawTextPanel(g, 0, 0, 0, 3);
                // The face-cam branch is taken when a picture exists; otherwise the character's
                // head icon is drawn.
                if (ModeMenu.ms_charPic != null) {
                    DrawFaceCam(39, 68);

                } else {
                    DrawHeadIcon(GfxManager.SPRITE_CHARACTERS_NORMAL_HEAD[ModeMenu.ms_iCurrentCHARAPlayer], 38, 67);

                }

                playersPhrase = AugmentSDKString(playersPhrase);
                SDKString[] strArray = {playersPhrase};
                short[] indexAray = {0};
                GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 200, 15, 140, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0, true);


                break;

            case 1:
                DrawAdvisor(g);

                playersPhrase = ms_sAIsAdviceToPlayer;

                tempSDKString = GfxManager.getString((short) 616);
                ind = playersPhrase.indexOf(tempSDKString, 0);
                if (ind != -1)
                    playersPhrase = playersPhrase.replace(
                            new SDKString[]{
                                    new SDKString("\\0"),
                                    new SDKString("\\1"),
                                    new SDKString("\\2"),
                                    new SDKString("\\3"),
                                    new SDKString("\\4"),
                                    new SDKString("\\5"),
                                    charName,
                                    new SDKString("\\7"),
                                    new SDKString("\\8"),
                            });

                {
                    int boxColor = 1;
                    // The answer panel uses the colour from the advisor character's CHARS_TEXTID
                    // column 6.
                    if (ModeMenu.CHARS_TEXTID[ms_iBoxesOwners[ms_iBoxes[ms_iRandomPlayerToAsk]]][6] == 0)
                    {
                        boxColor = 0;
                    }
                    DrawTextPanel(g, 0, 0, 0, boxColor);
                }


                playersPhrase = AugmentSDKString(playersPhrase);
                SDKString[] strArray1 = {playersPhrase};
                short[] indexAray1 = {0};
                GfxManager.DrawFontInRectangle(g, indexAray1, strArray1, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0, true);

                break;
            case 2:
                ModeMenu.DrawIntroScene(true);
                playersPhrase = ms_sThanksForAdvice;
                tempSDKString = GfxManager.getString((short) 616);
                ind = playersPhrase.indexOf(tempSDKString, 0);
                if (ind != -1)
                    playersPhrase = playersPhrase.replace(
                            new SDKString[]{
                                    new SDKString("\\0"),
                                    new SDKString("\\1"),
                                    new SDKString("\\2"),
                                    new SDKString("\\3"),
                                    new SDKString("\\4"),
                                    new SDKString("\\5"),
                                    charName,
                                    new SDKString("\\7"),
                                    new SDKString("\\8"),
                            });
                DrawTextPanel(g, 0, 0, 0, 3);
                if (ModeMenu.ms_charPic != null) {
                    DrawFaceCam(39, 68);
                } else {
                    DrawHeadIcon(GfxManager.SPRITE_CHARACTERS_NORMAL_HEAD[ModeMenu.ms_iCurrentCHARAPlayer], 38, 67);
                }

                playersPhrase = AugmentSDKString(playersPhrase);

                SDKString[] strArray2 = {playersPhrase};
                short[] indexAray2 = {0};
                GfxManager.DrawFontInRectangle(g, indexAray2, strArray2, null, 200, 15, 140, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0, true);


                break;
            default:
                break;
        }

        Main.DrawNavigationIcons(12, 13);
    }


    /**
     * Stage and frame counters for the top-prize-lost scene, and the flag that lets its draw
     * method run.
     */
    static int ms_i250kOpenedStage = 0;
    static int ms_i250kOpenedFrames = 0;
    static boolean ms_bDraw250Opened = false;

    /**
     * Scene for losing the top prize. Stage 0 plays a 21-step animation that advances every third
     * tick after tick 20 and moves on by itself. Stages 1 to 3 are lines advanced by accept. At
     * stage 4 the lines are re-rolled and play resumes at the round summary, the chart or the
     * automatic chart.
     */
    static void Run_ST_250KOPENED() {

        if (ModeMenu.BackPressed()) {
            Main.RequestStateChange(Main.ST_INGAME_MENU);
            return;
        }
        if (Main.ms_iStateFrames == 0) {
            ms_i250kOpenedFrames = 0;
        }
        if (ms_i250kOpenedStage == 0) {
            // animation advances every third tick after a short delay
            if (Main.ms_iStateTicks > 20 && Main.ms_iStateTicks % 3 == 0) {
                ms_i250kOpenedFrames++;
            }
            // The animation has finished once the counter passes 20, about 63 ticks after tick 20.
            if (ms_i250kOpenedFrames > 20) {
                ms_i250kOpenedStage++;
            }
        }
        ms_bDraw250Opened = true;
        // Setting ms_b250kOpened here stops ST_SHOW_CHART and ST_SKIP_CHART from entering this
        // scene again until the next round summary.
        ms_b250kOpened = true;
        if (ModeMenu.AcceptPressed()) {
            ms_i250kOpenedStage++;
            if (ms_i250kOpenedStage == 4) {
                ms_bDraw250Opened = false;
                ms_sOpened250k1 = Constants.GetRandomSDKStringFromArray(Constants.S_250Opened1noel);
                ms_sOpened250k2 = Constants.GetRandomSDKStringFromArray(Constants.S_250Opened2player);
                ms_sOpened250k3 = Constants.GetRandomSDKStringFromArray(Constants.S_250Opened3noel);

                ms_i250kOpenedStage = 0;
                ms_iDealFrames = 0;
                ms_iNoelPhrase = 0;

                // When prize 21 ended the round, RemoveBox is called again and the round summary
                // follows.
                if (ms_b250kLastBoxThisRound) {
                    RemoveBox();
                    ms_iScoreFrames = 0;
                    ms_iBoxesChosen = 0;
                    ms_b250kLastBoxThisRound = false;
                    Main.RequestStateChange(Main.ST_ROUNDSUMMARY);
                } else {
                    if (ms_bActivePlayer) {
                        Main.RequestStateChange(Main.ST_SHOW_CHART);
                    } else {
                        Main.RequestStateChange(Main.ST_SKIP_CHART);
                    }
                }
            }
        }
    }

    static void DrawFaceCam(int _x, int _y) {
    }

    /**
     * Draws the top-prize-lost scene by stage: the animation frames, the presenter's line, the
     * contestant's line, and the presenter's closing line.
     */
    static void Draw_ST_250KOPENED(Graphics g) {
        if (ms_bDraw250Opened == false) return;

        ms_iIncX = 25;
        boolean mask = true;
        if (ms_i250kOpenedStage == 0)
            mask = false;
        ModeMenu.DrawIntroScene(mask);


        SDKString[] strArray = {new SDKString("")};
        short[] indexAray = {0};

        SDKString playersPhrase;

        switch (ms_i250kOpenedStage) {
            case 0:
                // Only the first five animation frames have sprites, 420 to 424.
                if (ms_i250kOpenedFrames <= 4) {
                    GfxManager.Draw(420 + ms_i250kOpenedFrames, 0, 0, 0, 0);

                }
                break;
            case 1:
                // noel's speech

                if (ms_bActivePlayer) {
                    playersPhrase = ms_sOpened250k1;
                } else {
                    playersPhrase = ms_sOpened250k1AI;
                }


                DrawTextPanel(g, 228, 0, 0, 2);

                playersPhrase = AugmentSDKString(playersPhrase);
                strArray[0] = playersPhrase;
                indexAray[0] = 0;
                GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 145, 243, 200, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0, true);


                break;

            case 2:
                // player's speech or AI

                playersPhrase = ms_sOpened250k2;

                {
                    int boxColor = 1;
                    // The player's panel uses type 3, a computer's uses the colour from its
                    // CHARS_TEXTID row.
                    if (ModeMenu.CHARS_TEXTID[ms_iGrow][6] == 0)
                        boxColor = 0;
                    if (ms_bActivePlayer)
                        boxColor = 3;
                    DrawTextPanel(g, 0, 0, 0, boxColor);
                }


                if (ms_bActivePlayer && ModeMenu.ms_charPic != null)
                {
                    DrawFaceCam(39, 68);
                } else if (ms_bActivePlayer) {
                    DrawHeadIcon(GfxManager.SPRITE_CHARACTERS_NORMAL_HEAD[ModeMenu.ms_iCurrentCHARAPlayer], 38, 67);
                } else {
                    DrawHeadIcon(GfxManager.SPRITE_CHARACTERS_NORMAL_HEAD[ms_iGrow], 38, 67);
                }


                playersPhrase = AugmentSDKString(playersPhrase);
                strArray[0] = playersPhrase;
                indexAray[0] = 0;

                GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 200, 15, 140, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0, true);

                break;
            case 3:
                // noel's speech

                playersPhrase = ms_sOpened250k3;

                DrawTextPanel(g, 228, 0, 0, 2);
                playersPhrase = AugmentSDKString(playersPhrase);
                strArray[0] = playersPhrase;
                indexAray[0] = 0;
                GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 145, 243, 200, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0, true);


                break;
            default:
                break;
        }


        Main.DrawNavigationIcons(12, 13);


    }

    //------------------------
    static int ms_iPostCallBanterStage = 0;
    static int ms_iPostCallBanterFrames = 0;
    static boolean ms_bDrawPostCallBanter = false;

    /**
     * Stage values of ms_iOfferAcceptedStage. Stage -1 shows the seasonal result, 0 and 1 the two
     * deal lines, 2 the last line before box choosing resumes.
     */
    static final int OFFER_ACCEPTED_STAGE_0 = -1;
    static final int OFFER_ACCEPTED_STAGE_1 = 0;
    static final int OFFER_ACCEPTED_STAGE_2 = 1;
    static final int OFFER_ACCEPTED_STAGE_3 = 2;


    /**
     * After the banker's call. On entry it picks a line, using a variant past round 4 with at most
     * three power fives gone, and one accept goes to ST_PREOFFER. Banker mode requests ST_PREOFFER
     * on every tick.
     */
    static void Run_ST_POSTCALLBANTER() {
        if (ModeMenu.BackPressed()) {
            Main.RequestStateChange(Main.ST_INGAME_MENU);
            return;
        }
        if (Main.ms_iStateFrames == 0) {
            if (Main.ms_iPrevState != Main.ST_INGAME_MENU) {
                if (ms_iRoundNumber > 4 && NumPower5Opened() <= 3)
                    ms_sPostCallBanter1 = Constants.GetRandomSDKStringFromArray(Constants.S_PostCallBanter1_2P5);
                else
                    ms_sPostCallBanter1 = Constants.GetRandomSDKStringFromArray(Constants.S_PostCallBanter1);
            }
        }
        if ((SndManager.ms_vClipPlayer[4] == null) && ModeMenu.ms_bSoundOn)
            SndManager.PlaySound((byte) 4, true); //LOOP
        if (ms_bBetheBank) Main.RequestStateChange(Main.ST_PREOFFER);


        ms_bDrawPostCallBanter = true;
        if (ModeMenu.AcceptPressed()) {
            ms_iPostCallBanterStage++;
            ms_iPostCallBanterFrames = 0;
            if (ms_iPostCallBanterStage == 1) {
                ms_iPostCallBanterStage = 0;
                ms_bDrawPostCallBanter = false;

                ms_bDrawPostCallBanter = false;
                Main.RequestStateChange(Main.ST_PREOFFER);
            }
        }

        Board.pla_run();
    }

    static void Draw_ST_POSTCALLBANTER(Graphics g) {
        if (ms_bDrawPostCallBanter == false) return;

        ms_iIncX = 25;

        DrawNoelAndTable(g);

        SDKString[] strArray = {GfxManager.getString((short) 651)};
        short[] indexAray = {0};
        SDKString playersPhrase = ms_sPostCallBanter1;
        DrawTextPanel(g, 0, 0, 0, 2);
        playersPhrase = AugmentSDKString(playersPhrase);
        strArray[0] = playersPhrase;
        indexAray[0] = 0;
        GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0, true);

        Main.DrawNavigationIcons(12, 13);
    }

    static int ms_iOfferAcceptedStage = 0;
    static SDKString ms_sDealGamble = new SDKString("");

    /**
     * Reached from ST_END_GAME when boxes are still to be opened after a deal. Accepts step
     * through the deal lines and then return to box choosing for the rest of the board. After the
     * banker's gamble it starts at stage 2 with the gamble line and turns the deal into a gamble.
     */
    static void Run_ST_OFFERACCEPTED()
    {
        if (ModeMenu.BackPressed()) {
            Main.RequestStateChange(Main.ST_INGAME_MENU);
            return;
        }
        if (Main.ms_iStateFrames == 0) {
            if (Main.ms_iPrevState != Main.ST_INGAME_MENU) {
                if (ms_bBankersGamble == true) {
                    ms_iOfferAcceptedStage = 2;
                    ms_sDealGamble = Constants.GetRandomSDKStringFromArray(Constants.S_Decision_BG_Deal);
                    ReturnToGameFromBankersGamble();

                }
            }
        }


        if (ModeMenu.AcceptPressed()) {
            // The stage reset to 0 sends the next visit back to the first deal line.
            switch (ms_iOfferAcceptedStage) {
                case OFFER_ACCEPTED_STAGE_0:
                    ms_iOfferAcceptedStage++;
                    return;
                case OFFER_ACCEPTED_STAGE_1:
                case OFFER_ACCEPTED_STAGE_2:
                    ms_iOfferAcceptedStage++;
                    return;
                case OFFER_ACCEPTED_STAGE_3:

                    ms_iOfferAcceptedStage = 0;
                    Main.RequestStateChange(Main.ST_CHOOSEYOURBOX);
                    break;
                default:
                    break;
            }
        }
    }


    //---------
    static void Draw_ST_OFFERACCEPTED(Graphics g) {
        SDKString literalNumber = GetLiteralPrize(ms_iBankOffer, false);
        ModeMenu.DrawIntroScene(true);
        SDKString noelsPhrase = GfxManager.getString((short) 191);
        // The gamble line replaces the default line, and the stage checks below can still override
        // it.
        if (ms_bBankersGamble == true) noelsPhrase = ms_sDealGamble;

        if (ms_iOfferAcceptedStage == OFFER_ACCEPTED_STAGE_0) // draw seasonal
        {
            if (SeasonalManager.ms_bSeasonalPrize == true)
                noelsPhrase = ms_sEnd_SeasonalGood;
            else
                noelsPhrase = ms_sEnd_SeasonalBad;
        } else if (ms_iOfferAcceptedStage == OFFER_ACCEPTED_STAGE_1)

        {
            noelsPhrase = ms_sNoelYouDealed;
        } else if (ms_iOfferAcceptedStage == OFFER_ACCEPTED_STAGE_2)

        {
            noelsPhrase = ms_sNoelYouDealed2;
        }


        SDKString[] strArray = {noelsPhrase};
        short[] indexAray = {0};


        ms_iIncX = 25;
        DrawTextPanel(g, 0, 0, 0, 2);
        DrawTexts(g, indexAray, strArray);


        // The accepted amount is shown on a plaque unless a gamble was taken.
        if (ms_bBankersGamble == true)
            GfxManager.Draw(189, 240, 280, 0, 0);
        else {
            GfxManager.Draw(158, 240, 280, 0, 0);
            // The buffer is sized for string 654 plus the formatted amount and takes its encoding
            // from string 652.
            SDKString sdkstr = new SDKString(GfxManager.getString((short) 654).length() + literalNumber.length(), GfxManager.getString((short) 652).getEncoding());
            sdkstr.append(GfxManager.getString((short) 654));
            sdkstr.append(literalNumber);

            GfxManager.DrawFont(g, 1, sdkstr, 240, 280, 0, 3, -1);
        }

        Main.DrawNavigationIcons(12, 13);


    }

    //======================================================================

    static void Run_ST_READYFORQUESTION() {
        // 999 is past the 40-frame limit of the mouth animations, so any mouth drawn from this
        // counter stays still.
        if (Main.ms_iStateTicks == 0) ms_iPresRoundNumFrames = 999;

        if ((SndManager.ms_vClipPlayer[4] == null) && ModeMenu.ms_bSoundOn)
            SndManager.PlaySound((byte) 4, true); //LOOP


        if (ModeMenu.BackPressed()) {
            Main.RequestStateChange(Main.ST_INGAME_MENU);
            return;
        }
        // Accept moves on to the deal question.
        if (ModeMenu.AcceptPressed()) {
            Main.RequestStateChange(Main.ST_DEALORNODEAL);
        }
    }

    /**
     * Draws the contestant's pre-offer line with their head icon or face cam. The human's panel
     * uses type 3, and a computer's uses the colour from its CHARS_TEXTID row.
     */
    static void Draw_ST_READYFORQUESTION(Graphics g) {
        SDKString playersPhrase1 = ms_PreOffer_Contestant;
        playersPhrase1 = AugmentSDKString(playersPhrase1);


        ModeMenu.DrawIntroScene(true);


        SDKString[] strArray = {playersPhrase1};
        short[] indexAray = {0};

        ms_iIncX = 25;
        ms_iPosY = -40;


        if (ms_bActivePlayer) {
            DrawTextPanel(g, 0, 0, 0, 3);

            if (ModeMenu.ms_charPic != null) {

                DrawFaceCam(39, 68);

            } else {

                DrawHeadIcon(GfxManager.SPRITE_CHARACTERS_NORMAL_HEAD[ModeMenu.ms_iCurrentCHARAPlayer], 38, 67);
            }

        } else {
            int boxColor = 1;
            if (ModeMenu.CHARS_TEXTID[ms_iGrow][6] == 0) {
                boxColor = 0;
            }
            DrawTextPanel(g, 0, 0, 0, boxColor);
            DrawHeadIcon(GfxManager.SPRITE_CHARACTERS_NORMAL_HEAD[ms_iGrow], 38, 67);
        }


        GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 200, 15, 140, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0, true);

        Main.DrawNavigationIcons(12, 13);
    }

    static int ms_iCrazyChairSelectedOption = 0;

	/*
	    TITLE:    ST_CRAZYCHAIR
	*/
	
	static void Run_ST_CRAZYCHAIR()
	{
	    if (SndManager.ms_vClipPlayer[4] == null && ModeMenu.ms_bSoundOn)
	    {
	    	SndManager.PlaySound((byte)4, true);
	    }

	   	if(ModeMenu.BackPressed())
		{			
			Main.RequestStateChange(Main.ST_INGAME_MENU);    
			return;			
		}
	   
		if(ModeMenu.AcceptPressed())
		{
		    // Option 0 views the board, 1 asks for advice and 2 goes to the offer question. Only
		    // option 2 resets the marker, so returning from the board or the advice keeps the
		    // marker where it was.
		    switch(ms_iCrazyChairSelectedOption)
		    {
				case 0:
					
				    Main.RequestStateChange(Main.ST_VIEWSCORECARD);
			  
					break;
					 
				case 1:
			    	
					Main.RequestStateChange(Main.ST_PLAYERASKSADVICE);
					
					break;
			    case 2:
			    	
			    	Main.RequestStateChange(Main.ST_READYFORQUESTION);
			    	
			    	ms_iCrazyChairSelectedOption = 0;
			    	
			    	break;
		    }
		}    	

	    if(  ModeMenu.DownPressed())
	    {
	    		    	
			ms_iCrazyChairSelectedOption++;
	    }

		if(  ModeMenu.UpPressed())
		{	    	
			ms_iCrazyChairSelectedOption--;
		}

	    // wrap the selection around the three options
	    if( ms_iCrazyChairSelectedOption > 2)
	    	ms_iCrazyChairSelectedOption = 0;
	    if( ms_iCrazyChairSelectedOption < 0)
	    	ms_iCrazyChairSelectedOption = 2;       
	 }

	    /**
	     * Draws the options screen: the presenter's instruction and three paddles at y 108, 156
	     * and 204. The arrow y, 60 + 48 × (option + 1), lines up with them.
	     */
	    static void Draw_ST_CRAZYCHAIR(Graphics _g)
	    {
	  	    	
			ModeMenu.DrawIntroScene(false);
			
	        GfxManager.DrawShadedRect(_g, 0,0,480,320, 0x000000, 100);
	        
	        ms_iIncX = 25;
	        
	       {

	            /* NOELS INSTRUCTION STRING BEGIN */

	    	   SDKString noelsPhrase = ms_sCrazyChairNoelsInstruction;

	            DrawTextPanel( _g , 0, 0, 0, 2);

	            noelsPhrase = AugmentSDKString( noelsPhrase );

	            SDKString strArray[] = { noelsPhrase };
	            short indexAray[] = { 0 };
	            
	            GfxManager.DrawFontInRectangle(_g, indexAray, strArray,null,145, 15, 140, 0, 0,GfxManager.FNT_HEIGHT[Main.FONT_SMALL]-18,16, 0, true);

	            /* NOELS INSTRUCTION STRING END */
	       }
	        
	        ModeMenu.DrawNoelIcon(330, 86);

	        DrawPaddle( _g, 52, 0, GfxManager.getString((short)691) , 
	                        480 - Math.min(  ModeMenu.PADDLE_SIZE_LONG_LENGTH,  Main.ms_iStateTicks*10 ), 108, 0, 0);             
	        DrawPaddle( _g, 52, 0, GfxManager.getString((short)692), 
	                        480 - Math.min( ModeMenu.PADDLE_SIZE_LONG_LENGTH, Main.ms_iStateTicks*10 ), 156, 0, 0);
	        DrawPaddle( _g, 52, 0, GfxManager.getString((short)693) ,   
	        				480 - Math.min( ModeMenu.PADDLE_SIZE_LONG_LENGTH, Main.ms_iStateTicks*10 ), 204, 0, 0);

	        ModeMenu.DrawPaddleArrow( _g, 480 - Math.min( ModeMenu.PADDLE_SIZE_LONG_LENGTH, Main.ms_iStateTicks*10 ), 60 + 48*(ms_iCrazyChairSelectedOption+1) + ( GfxManager.SPRITE_DATA[52][4] >> 1 ));

	        Main.DrawNavigationIcons(12, 13);
	    }

	    /*
	    TITLE:  ST_VIEWSCORECARD
	    */

	    static void Run_ST_VIEWSCORECARD()
	    {       
			Board.board_run();
			
	    	if (ModeMenu.BackPressed())
			{
				Main.RequestStateChange(Main.ST_INGAME_MENU);
				return;
			}
	    	
	    	// Accept returns to the options screen.
	    	if (ModeMenu.AcceptPressed() || ModeMenu.BackPressed())
	    	{	    		
	    		Main.RequestStateChange(Main.ST_CRAZYCHAIR);
	    		
	    		return;	    		
	    	}
	    	
	    }

	    static void Draw_ST_VIEWSCORECARD(Graphics _g)
	    {
			Board.board_draw( _g);
			
	        Main.DrawNavigationIcons(12, 13);
	    }

	    /*
	    TITLE: ST_AIASKSFORADVICE
	     */
	    static int ms_iAIAsksForAdvice = 0;

	    static boolean ms_bPlayerAdvice = false;

	    /**
	     * Stages of the computer's advice scene: ask, board, presenter, the human's choice,
	     * thanks. The fifth accept reaches PLAYERASKSADVICE_NUMSTAGES and ends it.
	     */
	    final static int PLAYERASKSADVICE_STAGE_ASK = 0;
	    final static int PLAYERASKSADVICE_STAGE_BOARD = 1;
	    final static int PLAYERASKSADVICE_STAGE_NOEL = 2;
	    final static int PLAYERASKSADVICE_STAGE_PLAYER = 3;
	    final static int PLAYERASKSADVICE_STAGE_FINAL = 4;
	    final static int PLAYERASKSADVICE_NUMSTAGES = 5;

	    /**
	     * The computer contestant asks the human for advice. Five accepts walk through the stages,
	     * with up and down toggling the choice in stage 3. At the end bank confidence goes up by 1
	     * if the human advised a deal and down by 1 otherwise, it is saved, and the deal question
	     * follows.
	     */
	    static void Run_ST_AIASKSFORADVICE()
	    {
			Board.board_run();
			
	        if (SndManager.ms_vClipPlayer[4] == null && ModeMenu.ms_bSoundOn)
	        {
	        	SndManager.PlaySound((byte)4, true);
	        }

	        if( ModeMenu.BackPressed() )
	        {
	           Main.RequestStateChange( Main.ST_INGAME_MENU );
	           return;
	        }

	            // Banker mode skips the scene by requesting the question on every tick.
	            if (ms_bBetheBank)
	            {
	                Main.RequestStateChange( Main.ST_READYFORQUESTION );
	            }
	               
	            if ( ModeMenu.AcceptPressed() )
	            {
	            	int setOfGraphicsOld = Main.GetSetOfGraphics(Main.ms_iState);
	            	
	                ms_iPlayerAsksAdviceStage++;
	                
	            	int setOfGraphicsNew = Main.GetSetOfGraphics(Main.ms_iState);
	            	
	            	if(setOfGraphicsOld != setOfGraphicsNew)
	        		{
	            		Main.InitGraphics(Main.ms_iState);
	        		}
	                
	                if (ms_iPlayerAsksAdviceStage == PLAYERASKSADVICE_NUMSTAGES)
	                {
	                    if (ms_bPlayerAdvice)
	                    {
	                        ms_iBankconfidence++;
	                    }
	                    else
	                    {
	                        ms_iBankconfidence--;
	                    }

	                    MiscUtils.SaveSavedData();

	                    ms_bDrawPlayerAsksAdvice = false;

	                    ms_iPlayerAsksAdviceStage = 0;

	                    ms_sThanksForAdvice = Constants.GetRandomSDKStringFromArray(Constants.S_ThanksForAdvice);
	                    
	                    ms_sAskForAdvice = Constants.GetRandomSDKStringFromArray(Constants.S_AskForAdvice);
	                    ms_sAdviceToDeal = Constants.GetRandomSDKStringFromArray(Constants.S_AdviceToDeal);
	                    ms_sAdviceToNoDeal = Constants.GetRandomSDKStringFromArray(Constants.S_AdviceToNoDeal);

	                    ms_iRandomPlayerToAsk = Game.GetRandomInt(21);

	                    ms_bPlayerAdvice = false;
	                    
	                    Main.RequestStateChange( Main.ST_READYFORQUESTION );
	                    
	                    return;
	                }
	            }

	        // Only the choice stage reads up and down.
	        if (ms_iPlayerAsksAdviceStage == PLAYERASKSADVICE_STAGE_PLAYER)
	        {
	            if ( ModeMenu.UpPressed() || ModeMenu.DownPressed() )
	            {
	            	ms_bPlayerAdvice = !ms_bPlayerAdvice;
	            }
	        }
	    }

	    /**
	     * Draws the computer's advice scene by stage. The choice stage draws the human's character
	     * in the row, and the other stages draw the intro scene.
	     */
	    static void Draw_ST_AIASKSFORADVICE(Graphics _g)
	    {
	    	ms_iIncX = 25;

	        if (ms_iPlayerAsksAdviceStage != PLAYERASKSADVICE_STAGE_PLAYER)
	        {
	            ModeMenu.DrawIntroScene(true);                
	        }
	        else
	        {        	
	            // The background is chosen by ms_iBoxes at the human's character index modulo 20.
	            DrawCharactersBack(ms_iBoxes[ModeMenu.ms_iCurrentCHARAPlayer%20]);

	            if (ModeMenu.ms_iCurrentCHARAPlayer == 22)
	            {
	                GfxManager.Draw( GfxManager.SPRITE_CHARACTERS[ModeMenu.ms_iCurrentCHARAPlayer], 120, 0, 0, 0);
	            }
	            else
	            {
		            GfxManager.Draw( GfxManager.SPRITE_CHARACTERS[ModeMenu.ms_iCurrentCHARAPlayer], 74 + ms_iBoxScrollx, 85, 0, 0);
	            }
	            DrawCharactersTable(_g);
	        }

	        SDKString playersPhrase;

	        // the player asked for advice must not be the current player
	        while( ms_iRandomPlayerToAsk == ModeMenu.ms_iCurrentCHARAPlayer )
	        {
	        	ms_iRandomPlayerToAsk = Game.GetRandomInt(21);
	        }
	        
	        switch( ms_iPlayerAsksAdviceStage )
	        {
	            case PLAYERASKSADVICE_STAGE_ASK:

	                playersPhrase = ms_sAskForAdvice;
	                SDKString str = GfxManager.getString((short)651);
	                int index = playersPhrase.indexOf(GfxManager.getString((short)616), 0);
	                if (index != -1)
	                {
	                    playersPhrase = playersPhrase.replace( new SDKString[] {new SDKString("\\0"), new SDKString("\\1"), new SDKString("\\2"), 
	                                                             new SDKString("\\3"), new SDKString("\\4"), new SDKString("\\5"), new SDKString(ModeMenu.ms_sPlayerName), 
	                                                             new SDKString("\\7"), new SDKString("\\8") } );
	                }

	                int boxColor = 1;

	                if(ModeMenu.CHARS_TEXTID[ms_iGrow][6] == 0)
	                	boxColor = 0;

	                DrawTextPanel( _g , 0, 0, 0, boxColor);

	                DrawHeadIcon(GfxManager.SPRITE_CHARACTERS_NORMAL_HEAD[ms_iGrow], 38, 67);
	                
	                playersPhrase = AugmentSDKString( playersPhrase );

	                SDKString strArray[] = { playersPhrase };
	                short indexAray[] = { 0 };
	                
	                GfxManager.DrawFontInRectangle(_g, indexAray, strArray,null,200, 15, 140, 0, 0,GfxManager.FNT_HEIGHT[Main.FONT_SMALL]-18,16, 0, true);

	                break;

	            case PLAYERASKSADVICE_STAGE_BOARD:

	                Board.board_draw( _g );
	                
	                break;

	            case PLAYERASKSADVICE_STAGE_NOEL:

	                SDKString noelsPhrase = GfxManager.getString((short)174);

	                noelsPhrase = AugmentSDKString( noelsPhrase );

	                SDKString noelstrArray[] = { noelsPhrase };
	                short noelindexAray[] = { 0 };

	                DrawTextPanel( _g , 0, 0, 0, 2);

	                GfxManager.DrawFontInRectangle(_g, noelindexAray, noelstrArray,null,145, 15, 200, 0, 0,GfxManager.FNT_HEIGHT[Main.FONT_SMALL]-18,16, 0, true);

	                break;
	            case PLAYERASKSADVICE_STAGE_PLAYER:

	                playersPhrase = GfxManager.getString((short)651);

	                playersPhrase = ms_sAdviceToDeal;

					int y_offset = 0;

	                // The selected option gets the flashing red panel (9765145) and the other the
	                // plain panel 3.
	                if( ms_bPlayerAdvice )
	                {
	                    DrawTextPanel( _g , 160 - y_offset, 0, 0, 9765145);
	                }
	                else
	                {
	                    DrawTextPanel( _g , 160 - y_offset, 0, 0, 3);
	                }

	                playersPhrase = AugmentSDKString( playersPhrase );

	                SDKString strArray1[] = { playersPhrase };
	                short indexAray1[] = { 0 };
	                
	                GfxManager.DrawFontInRectangle(_g, indexAray1, strArray1,null,145, 175 - y_offset, 200, 0, 0,GfxManager.FNT_HEIGHT[Main.FONT_SMALL]-18,16, 0, true );

	                playersPhrase = ms_sAdviceToNoDeal;

	                if( !ms_bPlayerAdvice )
	                {
	                    DrawTextPanel( _g , 228, 0, 0, 9765145);
	                }
	                else
	                {
	                    DrawTextPanel( _g , 228, 0, 0, 3);
	                }

	                playersPhrase = AugmentSDKString( playersPhrase );

	                strArray1[0] = playersPhrase;
	                indexAray1[0] = 0;
	                
	                GfxManager.DrawFontInRectangle(_g, indexAray1, strArray1,null,145, 243, 200, 0, 0,GfxManager.FNT_HEIGHT[Main.FONT_SMALL]-18,16, 0, true);

	                break;


	            case PLAYERASKSADVICE_STAGE_FINAL:
	                playersPhrase = ms_sThanksForAdvice;            
	                str = GfxManager.getString((short)651);
	                index = playersPhrase.indexOf(GfxManager.getString((short)616), 0);
	                if (index != -1)
	                {
	                    playersPhrase = playersPhrase.replace( new SDKString[] {new SDKString("\\0"), new SDKString("\\1"), new SDKString("\\2"), 
	                                                             new SDKString("\\3"), new SDKString("\\4"), new SDKString("\\5"), new SDKString(ModeMenu.ms_sPlayerName), 
	                                                             new SDKString("\\7"), new SDKString("\\8") } );
	                }

	                int boxColor3 = 1;

	                if(ModeMenu.CHARS_TEXTID[ms_iGrow][6] == 0)
	                	boxColor3 = 0;

	                DrawTextPanel( _g , 0, 0, 0, boxColor3);

	                DrawHeadIcon(GfxManager.SPRITE_CHARACTERS_NORMAL_HEAD[ms_iGrow], 38, 67);

	                playersPhrase = AugmentSDKString( playersPhrase );

	                SDKString strArray2[] = { playersPhrase };
	                short indexAray2[] = { 0 };
	                
	                GfxManager.DrawFontInRectangle(_g, indexAray2, strArray2,null,200, 15, 140, 0, 0,GfxManager.FNT_HEIGHT[Main.FONT_SMALL]-18,16, 0, true);

	                break;
	        }
	        

	        Main.DrawNavigationIcons(12, 13);
	    }

	    /*
	    TITLE: ST_DEALORNODEAL
	    */

	    static boolean ms_bDealOrNoDealOption = false;
	    /**
	     * Frame and stage counters of the deal question. ms_iDealOrNoDealSubStage pages the two
	     * Easter egg lines within stage 0.
	     */
	    static int ms_iDealOrNoDealFrames = 0;
	    static int ms_iDealOrNoDealStage = 0;

	    final static int DEALORNODEAL_STAGE_NOEL = 0;
	    final static int DEALORNODEAL_STAGE_DEAL = 1;
	    final static int DEALORNODEAL_NUMSTAGES = 2;

	    final static int DEALORNODEAL_STAGE_NOEL_OFFER = 0;
	    final static int DEALORNODEAL_STAGE_NOEL_EGGS1 = 1;
	    final static int DEALORNODEAL_STAGE_NOEL_EGGS2 = 2;

	    static int ms_iDealOrNoDealSubStage = 0;

	    /**
	     * The deal question. The human reads the offer line, plus two Easter lines when the
	     * special offer is on, then chooses with up and down and confirms. A computer chooses by
	     * offer rating at frame 15 and confirms after 30. The decision changes bank confidence by
	     * 2, updates statistics and the offer history, and picks the next state.
	     */
	    static void Run_ST_DEALORNODEAL()
	    {
	        if( ModeMenu.BackPressed() )
	        {
	           Main.RequestStateChange( Main.ST_INGAME_MENU );
	           return;
	        }

	        // On the first tick the option resets to no deal and a fresh question line is drawn.
	        if( Main.ms_iStateTicks == 0 )
	        {
	            ms_bDealOrNoDealOption = false;

	            ms_iPresRoundNumFrames = 0;

	            if (ms_bEasterSpecialOffer)
	            {
	                ms_sXXPoundsDealOrNoDeal = Constants.GetRandomSDKStringFromArray(Constants.S_XXPoundsDealOrNoDeal_Easter);
	            }
	            else
	            {
	                ms_sXXPoundsDealOrNoDeal = Constants.GetRandomSDKStringFromArray(Constants.S_XXPoundsDealOrNoDeal);
	            }                
	        }

	        if (SndManager.ms_vClipPlayer[4] == null && ModeMenu.ms_bSoundOn)
	        {
	        	SndManager.PlaySound((byte)4, true);
	        	
	        }
	        
	        // The highest offer is raised once per question, on its first frame.
	        if (ms_iDealOrNoDealFrames == 0 && ms_iBankOffer > ms_iHighestBankerOffer)
	            ms_iHighestBankerOffer = ms_iBankOffer;

	        ms_iDealOrNoDealFrames++;

	        if (ms_bActivePlayer)
	        {
	            if (ms_iDealOrNoDealStage == DEALORNODEAL_STAGE_NOEL)
	            {
	                if ( ModeMenu.AcceptPressed())
	                {

	                    if (ms_bEasterSpecialOffer)
	                    {
	                        if (ms_iDealOrNoDealSubStage == DEALORNODEAL_STAGE_NOEL_EGGS2)
	                        {
	                            ms_iDealOrNoDealStage++;
	                            ms_iDealOrNoDealSubStage = 0;
	                        }
	                        else
	                        {
	                            ms_iDealOrNoDealSubStage++;
	                        }   
	                    }
	                    else
	                    {
	                        ms_iDealOrNoDealStage++;
	                        ms_iDealOrNoDealSubStage = 0;
	                        ms_iDealOrNoDealFrames = 0;
	                    }
	                }
	            }
	            else if (ms_iDealOrNoDealStage == DEALORNODEAL_STAGE_DEAL)
	            {
	                if ( ModeMenu.AcceptPressed())
	                {
	                    if (ms_bEasterSpecialOffer)
	                    {
	                        ms_sXXPoundsDealOrNoDeal = Constants.GetRandomSDKStringFromArray(Constants.S_XXPoundsDealOrNoDeal_Easter);
	                    }
	                    else
	                    {
	                        ms_sXXPoundsDealOrNoDeal = Constants.GetRandomSDKStringFromArray(Constants.S_XXPoundsDealOrNoDeal);
	                    }

	                    ms_iDealFrames = 5;
	                    ms_iNoelPhrase = 0;

	                    // ms_bDealOrNoDealOption true means deal, matching the arrow on the first
	                    // paddle.
	                    ms_bDeal = ms_bDealOrNoDealOption;
	                    ms_iDealOrNoDealFrames = 0;
	                    if (ms_bDeal == true)
	                        ms_iBankconfidence += 2;
	                    else
	                        ms_iBankconfidence -= 2;
	                    // The deal statistics are kept only in DOND.
	                    if (ms_bDOND)
	                    {
	                        if (ms_bDeal)
	                        ms_iHistory[0]++;
	                        
	                        else
	                        ms_iHistory[1]++;
	                    }
	                    // keep the latest offers, dropping the oldest once the history is full
	                    if (ms_iBankerOfferHistoryCount < ms_iBankerOfferHistory.length)
	                    {
	                        ms_iBankerOfferHistory[ms_iBankerOfferHistoryCount] = ms_iBankOffer;
	                        ms_iBankerOfferHistoryCount++;
	                    }
	                    else
	                    {
	                        // Shifts every entry one place left, so index 0 holds the oldest of
	                        // the last six offers.
	                        for (int i = 0; i < ms_iBankerOfferHistory.length-1; i++)
	                            ms_iBankerOfferHistory[i] = ms_iBankerOfferHistory[i+1];
	                        ms_iBankerOfferHistory[ms_iBankerOfferHistory.length-1] = ms_iBankOffer;
	                    }

	                    ms_iDealOrNoDealStage = 0;

	                    // With two prizes left and no deal, the human is offered a swap half of
	                    // the time, or always in seasonal modes 1 and 3 while the seasonal prize
	                    // is not won. Otherwise two left ends the game, a deal ends it too
	                    // (through the pre-seasonal screen for the Easter offer), and a refusal
	                    // continues.
	                    if((GetNumBoxesToOpen() < 1) && ms_bDeal == false && (Game.GetRandomInt(2) == 1 || (Main.ms_iSeasonal == 1 || Main.ms_iSeasonal == 3) && SeasonalManager.ms_bSeasonalPrize == false))
	                    {
	                    	 Main.RequestStateChange( Main.ST_SWAPORNOSWAP );
	                    }
	                    else if (GetNumBoxesToOpen() <= 0)
	                    { 
	                    	Main.RequestStateChange( Main.ST_END_GAME );
	                    }
	                    else if (ms_bDeal)
	                    {
	                    	if (ms_bEasterSpecialOffer)
	                        {
	                            SeasonalManager.ms_bSeasonalPrize = Game.GetRandomInt(2) == 0?true:false;

	                            Main.RequestStateChange( Main.ST_PRE_SEASONAL );
	                        }
	                        else
	                        {
	                            // A deal also flips a coin for the seasonal prize.
	                            SeasonalManager.ms_bSeasonalPrize = Game.GetRandomInt(2) == 0?true:false;

	                            Main.RequestStateChange( Main.ST_END_GAME );
	                        }
	                    }
	                    else	
	                    {
	                        Main.RequestStateChange( Main.ST_REFUSEDBANKERSOFFER );
	                    }
	                }

	                if( ModeMenu.UpPressed() || ModeMenu.DownPressed() )
	                {
	                    ms_bDealOrNoDealOption = !ms_bDealOrNoDealOption;
	                }        
	            }
	        }
	        else
	        {
	            if (ms_iDealOrNoDealStage == DEALORNODEAL_STAGE_NOEL)
	            {
	                if ( ModeMenu.AcceptPressed() )
	                {
	                    ms_iDealOrNoDealStage++;
	                    ms_iDealOrNoDealFrames = 0;
	                }
	            }
	            else if (ms_iDealOrNoDealStage == DEALORNODEAL_STAGE_DEAL)
	            {
	                // The computer confirms 30 frames into the choice stage, having decided at
	                // frame 15.
	                if (ms_iDealOrNoDealFrames > 30)
	                {
	                    ms_iDealFrames = 5;
	                    ms_iNoelPhrase = 0;

	                    ms_bDeal = ms_bDealOrNoDealOption;
	                    // Banker mode records the computer's decision in slots 9 and 10 and saves
	                    // it.
	                    if (ms_bBetheBank)
	                    {
	                        if (ms_bDeal == true)
	                        {
	                            ms_iHistory[9]++;
	                        }
	                        else
	                        {
	                            ms_iHistory[10]++;
	                        }

	                        MiscUtils.SaveSavedData();
	                    }

	                    ms_iDealOrNoDealFrames = 0;
	                    if (ms_bDeal == true)
	                        ms_iBankconfidence += 2;
	                    else
	                        ms_iBankconfidence -= 2;

	                    if (ms_iBankerOfferHistoryCount < ms_iBankerOfferHistory.length)
	                    {
	                        ms_iBankerOfferHistory[ms_iBankerOfferHistoryCount] = ms_iBankOffer;
	                        ms_iBankerOfferHistoryCount++;
	                    }
	                    else
	                    {
	                        for (int i = 0; i < ms_iBankerOfferHistory.length-1; i++)
	                        {
	                            ms_iBankerOfferHistory[i] = ms_iBankerOfferHistory[i+1];
	                        }

	                        ms_iBankerOfferHistory[ms_iBankerOfferHistory.length-1] = ms_iBankOffer;
	                    }

	                    ms_iDealOrNoDealStage = 0;

	                    // The computer is offered the swap half of the time, with no seasonal
	                    // rule.
	                    if ((GetNumBoxesToOpen() < 1) && ms_bDeal == false &&  Game.GetRandomInt(2) == 1)
	                    {
	                    	Main.RequestStateChange( Main.ST_SWAPORNOSWAP );
	                    }
	                    else if (GetNumBoxesToOpen() <= 0)
	                    {
	                    	Main.RequestStateChange( Main.ST_END_GAME );
	                    }
	                    else if (ms_bDeal)
	                    {
	                    	Main.RequestStateChange( Main.ST_END_GAME );
	                    }
	                    else
	                    {
	                    	Main.RequestStateChange( Main.ST_REFUSEDBANKERSOFFER );
	                    }
	                }

	                // the computer player decides on the offer according to its category
	                if (ms_iDealOrNoDealFrames == 15)
	                {
	                    // Category 0 always refuses, 4 always accepts, and 1 to 3 accept one time
	                    // in six.
	                    int cat = GetOfferCatagory();

	                    switch(cat)
	                    {
	                        case 0:
	                            ms_bDealOrNoDealOption = false;
	                            ms_bPlayerOffer = false;
	                            break;
	                            
	                        case 1:
	                        case 2:
	                        case 3:
	                            int iChance = Game.GetRandomInt(6);
	                            if (iChance == 1)
	                            {
	                                ms_bDealOrNoDealOption = true;
	                            }
	                            else
	                            {
	                                ms_bDealOrNoDealOption = false; 
	                                ms_bPlayerOffer = false;
	                            }
	                            break;
	                            
	                        case 4:
	                            ms_bDealOrNoDealOption = true;
	                            break;
	                    }
	                }
	            }
	        }
	    }

	/**
	 * Stage 0 shows the presenter's line, or an Easter egg line by sub-stage. Stage 1 shows the
	 * offer plaque and the deal and no-deal paddles sliding in with ms_iDealOrNoDealFrames.
	 */
	static void Draw_ST_DEALORNODEAL(Graphics _g)
	{
		
		if(ms_iDealOrNoDealStage == 0)
		{
			ms_iIncX = 25;
			ModeMenu.DrawIntroScene(true);
		
			SDKString noelsPhrase = ms_sXXPoundsDealOrNoDeal;
			
			switch(ms_iDealOrNoDealSubStage)
			{
			case 0:
				noelsPhrase = ms_sXXPoundsDealOrNoDeal;
				break;
			case 1:
				noelsPhrase = GfxManager.getString(Constants.S_QP_Easter_EggIntro[0]);
				break;
			case 2:
				noelsPhrase = GfxManager.getString(Constants.S_QP_Easter_EggIntro[1]);
			}
			
			DrawTextPanel(_g,0,0,0, 2);
			noelsPhrase = AugmentSDKString(noelsPhrase);			
			SDKString []strArray = { noelsPhrase };
			short []indexAray = {0};
			GfxManager.DrawFontInRectangle( _g, indexAray, strArray,null,  145, 15, 200, 0, 0,  GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0, true );
			
			Main.DrawNavigationIcons(12,13);
		}
		else if(ms_iDealOrNoDealStage == 1)
		{
			ms_iIncX = 25;
			ModeMenu.DrawIntroScene(false);

			GfxManager.DrawShadedRect(_g,0,0,480,320, 0, 100);
			GfxManager.Draw(302,240, 80, 0, 0);			
			GfxManager.DrawFont( _g, 1, GetLiteralPrize(ms_iBankOffer, false), 240, 80, 0, 3, -1);
			
			DrawPaddle(_g, 52, 4, GfxManager.getString((short) 654), 480 - Math.min( ModeMenu.PADDLE_SIZE_SHORT_CENTERED_LENGTH,ms_iDealOrNoDealFrames*10), 130 + (0 * 48), 0, 0 );		
			DrawPaddle(_g, 52, 4, GfxManager.getString((short) 682), 480- Math.min( ModeMenu.PADDLE_SIZE_SHORT_CENTERED_LENGTH,ms_iDealOrNoDealFrames*10), 130 + (2 * 48), 0, 0 );
			// the arrow sits on the first paddle when "deal" is selected, otherwise on the second
			ModeMenu.DrawPaddleArrow(_g, 480-Math.min( ModeMenu.PADDLE_SIZE_SHORT_CENTERED_LENGTH,ms_iDealOrNoDealFrames*10), 130 + ((ms_bDealOrNoDealOption ? 0 : 2) * 48) + ((GfxManager.SPRITE_DATA[52][4] >>1)));
			
			// A computer's choice hides the accept icon.
			if(ms_bActivePlayer)
			{
				Main.DrawNavigationIcons(12,13);
			}
			else
			{
				Main.DrawNavigationIcons(-1,13);
			}
		}
	}
	
	/**
	 * The phone rings after a deal. It vibrates in 10-tick pulses and loops the ring sound, and
	 * accept answers it.
	 */
	static void Run_ST_BANKERCALLAFTERDEAL()
	{
		
		// q is 0 on ticks 0–9, 20–29 and so on, and VibrationStart is called on every one of those
		// ticks.
		int q = (Main.ms_iStateTicks/10)%2;
		if( q ==0 && ModeMenu.ms_bVibrationOn)
			Game.VibrationStart(200);
		
		if(SndManager.ms_vClipPlayer[3] == null && ModeMenu.ms_bSoundOn)
		{
			SndManager.PlaySound( (byte) 3, true );
		}
		
		if(ModeMenu.BackPressed())
		{
			Main.RequestStateChange(Main.ST_INGAME_MENU);
			return;
		}
		if(ModeMenu.AcceptPressed()) 	Main.RequestStateChange(Main.ST_BANKERANSWEREDAFTERDEAL);
		
		Board.pla_run();
	}
	
	/**
	 * Draws the presenter, a blink, and the table with the shaking phone.
	 */
	static void Draw_ST_BANKERCALLAFTERDEAL(Graphics _g)
	{
		int noelX = 165;
		int noelY = 000;
		
		DrawNoelAndTable(_g);
		if((Main.ms_iStateTicks % 100 >= 1) && (Main.ms_iStateTicks % 100 <= 3))
		{
			GfxManager.Draw(486,noelX, noelY, 0, 0);
		}
		// Held at 4 every frame so DrawTable keeps shaking the phone and flashing the table.
		ms_iDealFrames = 4;
		DrawTable(_g);

		Main.DrawNavigationIcons(12,13);
	}
	static int ms_iBankerAnsweredAfterDealStage = 0;
	
	/**
	 * Three accepts step through the phone lines, each restarting the mouth animation, and then
	 * the screen for the offer that would have been made follows.
	 */
	static void Run_ST_BANKERANSWEREDAFTERDEAL()
	{
		if(ModeMenu.BackPressed())
		{
			Main.RequestStateChange(Main.ST_INGAME_MENU);
			return;
		}
		
		if(SndManager.ms_vClipPlayer[4] == null && ModeMenu.ms_bSoundOn)
		{
			SndManager.PlaySound( (byte) 4, true );
		}
		
		if(ModeMenu.AcceptPressed())
		{
			ms_iPresRoundNumFrames = 0;
			ms_iBankerAnsweredAfterDealStage++;
			if(ms_iBankerAnsweredAfterDealStage > 2)
			{
				ms_iBankerAnsweredAfterDealStage = 0;
				Main.RequestStateChange(Main.ST_BANKERWOULDHAVEOFFERED);
				ms_iBankerAnsweredAfterDealFrames = 0;
			}
		}
		ms_iBankerAnsweredAfterDealFrames++;
		Board.pla_run();
	}
	
	/**
	 * Draws the presenter on the phone and the line for the current phone stage. It is shared with
	 * ST_NOELANSWEREDBANKER.
	 */
	static void Draw_ST_BANKERANSWEREDAFTERDEAL(Graphics _g)
	{
		DrawNoelAndTable(_g);
		
		int noelX = 165;
		int noelY = 000;
		
		if(Main.ms_iStateFrames == 0)
			ms_iPresRoundNumFrames = 0;
		DrawTextPanel(_g,0,0,0, 2);
			SDKString []strArray = { ms_sOnPhoneToBanker1 };
			short []indexAray = {0};
			switch(ms_iBankerAnsweredAfterDealStage)
			{
			case 1:
					strArray[0] = ms_sOnPhoneToBanker2;
				break;
			case 2:
				strArray[0] = ms_sOnPhoneToBanker3;
				break;
			default:
				break;	
			}
			ms_iIncX = 25;
			DrawTexts(_g, indexAray, strArray);
			Main.DrawNavigationIcons(12,13);
			
	}
	
	/**
	 * Set the first time the gamble is offered. BankersGambleCondition refuses after that, so it
	 * is offered at most once per game.
	 */
	static boolean ms_bBankersGambleOffered = false;

	static int ms_iBankerWouldStage = 0;
	/**
	 * After a deal, shows what the bank would offer now. On entry it checks whether to offer the
	 * banker's gamble instead. The gamble's lines are paged by ms_iBankerWouldStage up to the last
	 * entry of S_Banker_Gamble and lead to ST_DEALORNODEAL_GAMBLE. Otherwise the game ends when no
	 * boxes are left to open, and box choosing resumes if some are.
	 */
	static void Run_ST_BANKERWOULDHAVEOFFERED()
	{
		// The check is made once per entry, and not again when coming back from the menu.
		if( Main.ms_iStateFrames == 0 && Main.ms_iPrevState != Main.ST_INGAME_MENU )
		{		
			ms_bBankersGamble = BankersGambleCondition();
			if(ms_bBankersGamble)
			{
				ms_bBankersGambleOffered = true;
			}
		}
		
		ms_bDrawPreOffer = true;
		
		if(ModeMenu.BackPressed())
		{
			Main.RequestStateChange(Main.ST_INGAME_MENU);
			return;
		}
		
		if(ModeMenu.AcceptPressed())
		{
			// during the banker's gamble, step through its lines before moving on
			if( ms_bBankersGamble && ( !ms_bBankersGamble || ( ms_iBankerWouldStage + 1 <= Constants.S_Banker_Gamble.length - 1 ) ) )
			{
				// The gamble's lines advance until the last one, and the accept after that moves
				// on.
				if(ms_bBankersGamble)
					ms_iBankerWouldStage++;
			}
			else
			{
				ms_iPreOfferStage++;
				ms_bDrawPresenter = true;
				ms_bDrawPreOffer = false;
				ms_iPreOfferStage = 0;		
				ms_sWouldHaveOffered = Constants.GetRandomSDKStringFromArray(Constants.S_WouldHaveOffered);
				ms_iBankerWouldStage = 0;
				if(ms_bBankersGamble)
				{
					Main.RequestStateChange(Main.ST_DEALORNODEAL_GAMBLE);
				}
				else
				{
					if(GetNumBoxesToOpen() < 1)
						Main.RequestStateChange(Main.ST_END_GAME);
					else
					{
						// 60 keeps the mouth still on the next screen.
						ms_iPresRoundNumFrames = 60;
						Main.RequestStateChange(Main.ST_CHOOSEYOURBOX);
					}
				}
			}
		}
		Board.pla_run();
	}
	
	/**
	 * Draws the comparison: the expected offer on the left and the accepted offer on the right, or
	 * the gamble plaque. GetExpectedBankOffer uses the current board, so after more openings it
	 * usually differs from the accepted amount.
	 */
	static void Draw_ST_BANKERWOULDHAVEOFFERED(Graphics _g)
	{
		if(!ms_bDrawPreOffer)
			return;

		DrawNoelAndTable(_g);
		
		ms_iPreOfferNumFrames++;		
		if(ms_bBankersGamble)
		{
			GfxManager.Draw(189,240, 280, 0, 0);	
		}
		else
		{
			GfxManager.Draw(303,120, 280, 0, 0);	
		
			GfxManager.DrawFont(_g,1, GetLiteralPrize(GetExpectedBankOffer(), false), 120,  280, 0, 3, -1);	
			
			
			GfxManager.Draw(158,360, 280, 0, 0);	
			SDKString litPrize = new SDKString();
			litPrize = GetLiteralPrize(ms_iBankOffer, false);
			SDKString sdkstr = new SDKString(GfxManager.getString((short) 653).length() + litPrize.length(), GfxManager.getString((short) 652).getEncoding() );
			sdkstr.append(GfxManager.getString((short) 653)).append(litPrize);
			GfxManager.DrawFont(_g,1, sdkstr, 360, 280, 0, 3, -1);
		}

		SDKString noelsPhrase = ms_sWouldHaveOffered;
		int ind;
		
		// When the phrase contains tag string 615, entry 5 of the array puts in the expected
		// offer.
		if( (ind = noelsPhrase.indexOf(GfxManager.getString((short) 615), 0)) != -1 )
		{
			noelsPhrase = noelsPhrase.replace( new SDKString[] 
			                               {
							new SDKString( "\\0" ),
							new SDKString( "\\1" ),
							new SDKString( "\\2" ),
							new SDKString( "\\3" ),
							new SDKString( "\\4" ), 
							GetLiteralPrize(GetExpectedBankOffer(), false),
							new SDKString( "\\6" ), 
							new SDKString( "\\7" ), 
							new SDKString( "\\8" ) 
							} );
		}
		
		// During the gamble the line comes from S_Banker_Gamble, replacing the comparison line.
		if( ms_bBankersGamble )
		{
			noelsPhrase = GfxManager.getString(Constants.S_Banker_Gamble[ms_iBankerWouldStage]);
		}
		
		noelsPhrase = AugmentSDKString(noelsPhrase);

		SDKString []strArray = { noelsPhrase };
		short []indexAray = { 0 };

		DrawTextPanel(_g,0,0,0, 2);	
		
		GfxManager.DrawFontInRectangle( _g, indexAray, strArray,null,  145, 15, 200, 0, 0,  GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0, true );	
		
		Main.DrawNavigationIcons(12,13);
	}
	
	static boolean ms_bSwapOrNoSwapOption = false;
	static int ms_iSwapOrNoSwapFrames = 0;
	
	/**
	 * The final swap choice. The human toggles with left and right and confirms; a computer flips
	 * a coin at frame 15 and confirms after frame 30. ms_bSwapOrNoSwapOption false means swap, so
	 * ms_bPlayerSwapped is its negation.
	 */
	static void Run_ST_SWAPORNOSWAP()
	{
		if(SndManager.ms_vClipPlayer[2] == null && ModeMenu.ms_bSoundOn)
		{
			SndManager.PlaySound( (byte) 2, true );
		}
		
		if(ModeMenu.BackPressed())
		{
			Main.RequestStateChange(Main.ST_INGAME_MENU);
			return;
		}
		
		ms_iSwapOrNoSwapFrames++;
		// Draw_ST_END_GAME reads this to pick the swap-offered phrase tables.
		ms_bSwapOffered = true;
		if(ms_bActivePlayer)
		{
			if(ModeMenu.AcceptPressed())
			{
				// DoSwap runs before ST_END_GAME so that the reveal shows the box taken in the
				// swap.
				ms_bPlayerSwapped = !ms_bSwapOrNoSwapOption;
				
				ms_iSwapOrNoSwapFrames = 0;
				if(ms_bPlayerSwapped)
				{
					DoSwap();	
				}
				Main.RequestStateChange(Main.ST_END_GAME);
				ms_bSwapOrNoSwapOption = false;
			}
			if(ModeMenu.LeftPressed() || ModeMenu.RightPressed())
			{
				ms_bSwapOrNoSwapOption = !ms_bSwapOrNoSwapOption;
			}
		}
		else
		{
			// computer player decides on its own after a short delay
			if(ms_iSwapOrNoSwapFrames > 30)
			{
				ms_bPlayerSwapped = !ms_bSwapOrNoSwapOption;
				
				ms_iSwapOrNoSwapFrames = 0;
				if(ms_bPlayerSwapped)
				{
					DoSwap();	
				}
				Main.RequestStateChange(Main.ST_END_GAME);
			}
			
			// The coin flip at frame 15 leaves the choice on screen for 15 frames before it is
			// confirmed.
			if(ms_iSwapOrNoSwapFrames == 15)
			{
				if( Game.GetRandomInt( 2 ) == 1 )
				{
					ms_bSwapOrNoSwapOption = true;
				}
				else
				{
					ms_bSwapOrNoSwapOption = false;
				}
			}
		}
	}
	
	/**
	 * Draws the swap question with two buttons at x 120 and 360. The selected one gets the
	 * highlight sprite and a white frame lit on 5 of every 8 ticks; false selects the left button.
	 */
	static void Draw_ST_SWAPORNOSWAP(Graphics _g)
	{		
		ms_iIncX = 25;
		ModeMenu.DrawIntroScene( true );
		SDKString noelsPhrase = ms_sSwapOrNoSwap;
		
		DrawTextPanel(_g,228,0,0, 2);
		
		noelsPhrase = AugmentSDKString(noelsPhrase);
		
		SDKString []strArray = {noelsPhrase};
		short []indexAray = {0};
		GfxManager.DrawFontInRectangle( _g, indexAray, strArray, null, 145, 243, 200, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0, true );
		
		int halfW = 60;
		_g.setColor(0xFFFFFF);
		
		if(!ms_bSwapOrNoSwapOption)
		{			
			GfxManager.Draw(157, 360,160 , 0, 0);
		}
		if(ms_bSwapOrNoSwapOption)
		{		
			GfxManager.Draw(157, 120,160 , 0, 0);
		}
		
		if(ms_bSwapOrNoSwapOption)
		{	
			if(Main.ms_iStateTicks % 8 > 2)
			{
				_g.setColor(0xFFFFFF);
				_g.fillRect (360 -halfW-1,143, 121+1 ,34);
			}
			GfxManager.Draw(158, 360,160 , 0, 0);
		}
				
		if(!ms_bSwapOrNoSwapOption)
		{		
			if(Main.ms_iStateTicks % 8 > 2)
			{
				_g.setColor(0xFFFFFF);
				_g.fillRect (120-halfW-1,143, 121+1 ,34);
			}
			GfxManager.Draw(158, 120,160 , 0, 0);
		}
		
		GfxManager.DrawFont(_g,1, GfxManager.getString((short) 689), 120,  160, 0, 3, -1);	
		
		GfxManager.DrawFont(_g,1, GfxManager.getString((short) 690), 360,  160, 0, 3, -1);	
		
		Main.DrawNavigationIcons(12,13);
	}
	
	static void Run_ST_SHOWPAUSEMENUBOARD()
	{
		if(ModeMenu.BackPressed()) 	Main.RequestStateChange(Main.ST_INGAME_MENU);
		Board.pla_run();	
		
	}
	
	static void Draw_ST_SHOWPAUSEMENUBOARD(Graphics _g)
	{
		Board.board_draw( _g );
		Main.DrawNavigationIcons(-1,10);
	}
	
	static boolean ms_bSureExit = false;

	/**
	 * Up and down toggle ms_bSureExit. Accept with it set saves and returns to the main menu
	 * through ModeMenu.InitMenuState; otherwise it goes back to the pause menu.
	 */
	static void Run_ST_AREYOUSUREYOUWANTTOQUITGAME()
	{
		if(ModeMenu.BackPressed()) 	Main.RequestStateChange(Main.ST_INGAME_MENU);
		
		if(ModeMenu.AcceptPressed())
		{
			if(ms_bSureExit)
			{
				ms_bSureExit = false;
				MiscUtils.SaveSavedData();
				ModeMenu.InitMenuState();				
			}
			else
			{
				ms_bSureExit = false;
				Main.RequestStateChange(Main.ST_INGAME_MENU);
			}
		}
		if(ModeMenu.UpPressed() || ModeMenu.DownPressed() )
		{
			ms_bSureExit = !ms_bSureExit;
		}
		
	}
		
	static void Draw_ST_AREYOUSUREYOUWANTTOQUITGAME(Graphics g)
	{
		ModeMenu.DrawIntroScene( true );
		SDKString playersPhrase = GfxManager.getString((short) 721);
		GfxManager.DrawShadedRect(g, 0, 0, 480, 320, 0, 100);
	
		DrawTextPanel(g,0,0,0, 2);
			
		SDKString []strArray = { playersPhrase };
		short []indexAray = {0};
		GfxManager.DrawFontInRectangle( g, indexAray, strArray, null,  145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0, true );	
		
			DrawPaddle(g, 52, 2, GfxManager.getString((short) 669), 480 - Math.min( ModeMenu.PADDLE_SIZE_SHORT_LENGTH,Main.ms_iStateTicks*10), 60 + (2 * 48), 0, 0 );		
			DrawPaddle(g, 52, 2, GfxManager.getString((short) 668), 480- Math.min( ModeMenu.PADDLE_SIZE_SHORT_LENGTH,Main.ms_iStateTicks*10), 60 + (3 * 48), 0, 0 );
			// The arrow sits on the first paddle (y 156) when ms_bSureExit is false and on the
			// second (y 204) when it is true.
			ModeMenu.DrawPaddleArrow(g, 480-Math.min( ModeMenu.PADDLE_SIZE_SHORT_LENGTH,Main.ms_iStateTicks*10), 60 + (((ms_bSureExit?1:0) + 2) * 48) + ((GfxManager.SPRITE_DATA[52][4] >>1)));
		
		Main.DrawNavigationIcons(9,10);
		
	}
	
	
	static int ms_iRefusedBankerOfferFrames = 0;
	
	static final short REFUSED_NODEAL = 0;
	static final short REFUSED_NEXTROUND = 1;
	static final short REFUSED_NUMFRAMES = 2;
	
	/**
	 * Stage 0 shows the refusal line and stage 1 the next-round line.
	 */
	static int ms_iRefusedBankerOfferStage = 0;
	static boolean ms_bDrawRefusedBankerOffer = false;
	
	/**
	 * After a refusal. On entry it picks the refusal and next-round lines, with a special
	 * next-round line past round 4 while prizes 20 and 21 are both closed, and a seasonal one late
	 * in modes 1 and 3. After a refused gamble it starts on the gamble's next-round line. The last
	 * accept ends the game at round 7 and otherwise returns to box choosing.
	 */
	static void Run_ST_REFUSEDBANKERSOFFER()
	{
		if(ModeMenu.BackPressed())
		{
			Main.RequestStateChange(Main.ST_INGAME_MENU);
			return;
		}
		
		if(SndManager.ms_vClipPlayer[4] == null && ModeMenu.ms_bSoundOn)
		{
			SndManager.PlaySound( (byte) 4, true );
		}
		
		if(Main.ms_iStateFrames == 0 && Main.ms_iPrevState != Main.ST_INGAME_MENU)
		{
			if(ms_bBankersGamble)
			{
				ms_iRefusedBankerOfferStage = REFUSED_NEXTROUND;
				ms_sNextRound = Constants.GetRandomSDKStringFromArray(Constants.S_Decision_BG_NDeal);
			}
			else
			{
				ms_sRefusedBankersOffer = Constants.GetRandomSDKStringFromArray(Constants.S_RefusedBankersOffer);
				if(ms_iRoundNumber > 4 && !ms_iBoxesOpened[20] && !ms_iBoxesOpened[21] )
				{
					ms_sNextRound100K250K = Constants.GetRandomSDKStringFromArray(Constants.S_NextRound100K250K);
				}
				else
				{
					ms_sNextRound = Constants.GetRandomSDKStringFromArray(Constants.S_NextRound);
				}
				
				// The seasonal line replaces the ordinary next-round line, but not the 100K/250K
				// one.
				if( (Main.ms_iSeasonal == 1 || Main.ms_iSeasonal == 3) && Board.board_prizesLeft() < 5 && SeasonalManager.ms_bSeasonalPrize )
				{
					ms_sNextRound = Constants.GetRandomSDKStringFromArray(Constants.S_NextRound_Seasonal);
				}
				
			}
		}
		
		ms_bDrawRefusedBankerOffer = true;
			
		if(ModeMenu.AcceptPressed())
		{
			if(ms_iRefusedBankerOfferStage == REFUSED_NODEAL)
			{
				ms_iRefusedBankerOfferStage++;
			}
			else
			{
				ms_iRefusedBankerOfferFrames = 0;
				ms_iRefusedBankerOfferStage = REFUSED_NODEAL;
				ms_bDrawRefusedBankerOffer = false;
				ms_bDrawRefusedBankerOffer = false;
				
				if(ms_iRoundNumber  == 7)
				{
					Main.RequestStateChange(Main.ST_END_GAME);	
				}
				else
				{
					Main.RequestStateChange(Main.ST_CHOOSEYOURBOX);
				}
			}			
		}
		Board.pla_run();
	}
	
	/**
	 * Draws the presenter with the mouth moving for 40 frames, and the refusal or next-round line
	 * by stage.
	 */
	static void Draw_ST_REFUSEDBANKERSOFFER(Graphics _g)
	{
		if(!ms_bDrawRefusedBankerOffer)
			return;
		
		ms_iIncX = 25;
		
		int noelX = 165;
		int noelY = 000;
		DrawNoelAndTable(_g);
		int r = ((ms_iRefusedBankerOfferFrames/ModeMenu.ms_iAnimSpeed) % 4);
		if(ms_iRefusedBankerOfferFrames <= 40)
		{
			GfxManager.Draw(482 + r,noelX, noelY, 0, 0);
		}
		
		ms_iRefusedBankerOfferFrames++;

		SDKString playersPhrase = GfxManager.getString((short) 651);
		
		SDKString []strArray = { GfxManager.getString((short) 651) };
		short []indexAray = {0};
		playersPhrase = ms_sRefusedBankersOffer;
		if(ms_iRefusedBankerOfferStage == REFUSED_NEXTROUND)
		{
			if(ms_iRoundNumber > 4 && !ms_iBoxesOpened[20] && !ms_iBoxesOpened[21] )
			{
				playersPhrase = ms_sNextRound100K250K;
			}
			else
			{
				playersPhrase = ms_sNextRound;
			}
			if(ms_bBankersGamble)
			{
				playersPhrase = ms_sNextRound;
			}
		}
		DrawTextPanel(_g,0,0,0, 2);
		
			
		playersPhrase = AugmentSDKString(playersPhrase);
		strArray[0] = playersPhrase;
		indexAray[0] = 0;		
		
		GfxManager.DrawFontInRectangle( _g, indexAray, strArray, null,  145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0, true );
			
		Main.DrawNavigationIcons(12,13);
	}

	///////////////////////////////////////////////////////////////////////////////////
	// ST_INGAMEMENU_HELP
	///////////////////////////////////////////////////////////////////////////////////
	private static void Run_ST_INGAMEMENU_HELP()
	{
		if (ModeMenu.BackPressed())
		{
			ModeQuiz.ms_iHelpStage = 0;	
			Main.RequestStateChange(Main.ST_INGAME_MENU);
		}
		
		// Left and right page through the help paragraphs with wrap-around at both ends.
		if (ModeMenu.RightPressed())
			if (ModeQuiz.ms_iHelpStage < Constants.S_Help_Paragraphs.length - 1)
				ModeQuiz.ms_iHelpStage++;
			else
				ModeQuiz.ms_iHelpStage = 0;
		
		if (ModeMenu.LeftPressed())
			if (ModeQuiz.ms_iHelpStage > 0)
				ModeQuiz.ms_iHelpStage--;
			else
				ModeQuiz.ms_iHelpStage = Constants.S_Help_Paragraphs.length - 1;
	}
	
	static int ms_iHelpStage = 0;
	
	private static void Draw_ST_INGAMEMENU_HELP(Graphics _g)
	{
		_g.setColor(0x00050505);
		_g.fillRect(0, 0, 480, 320);
		ModeMenu.DrawHelpAboutBkGrnd(_g);
		
		// Title id 1111 is replaced by a fixed English title, and every other id is read from the
		// string table.
		SDKString title = Constants.S_Help_Titles[ms_iHelpStage] == 1111 ? new SDKString("Other Information")
			: GfxManager.getString(Constants.S_Help_Titles[ms_iHelpStage]);
		SDKString para = GfxManager.getString(Constants.S_Help_Paragraphs[ms_iHelpStage]);
		
		GfxManager.DrawFont(_g, 0, title, 240, 20, 1, 0x21 , -1);
				
		// F_HELP_TEXT:
		SDKString [] strArray = {para};
		short [] indexAray = {0};

		GfxManager.DrawFontInRectangle(_g, indexAray, strArray, null, 145, 45, 200, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 2, 0, true);
		
		// "Page 1 of 3"
		SDKString sdkstr = new SDKString(
				GfxManager.getString((short) 623).length()
				+ String.valueOf(ms_iHelpStage + 1).length()
				+ GfxManager.getString((short) 624).length()
				+ String.valueOf(Constants.S_Help_Paragraphs.length).length(),
				GfxManager.getString((short) 652).getEncoding());
		
		sdkstr.append(GfxManager.getString((short) 623)).append(String.valueOf(ms_iHelpStage + 1)).append(GfxManager.getString((short) 624)).append(String.valueOf(Constants.S_Help_Paragraphs.length));
		
		GfxManager.DrawFont(_g, 0, sdkstr, 240, 302, 1, 0x21 , -1);
		
		ModeMenu.DrawHelpArrows(_g);
		
		Main.DrawNavigationIcons(-1,10);
	}
	
	///////////////////////////////////////////////////////////////////////////////////
	// ST_INGAMEMENU_OPTIONS
	///////////////////////////////////////////////////////////////////////////////////
	static int ms_iMarkedOption = 0;

	/**
	 * Two options, sound and vibration. Without vibration support the marker is held on 0 and up
	 * and down are ignored.
	 */
	private static void Run_ST_INGAMEMENU_OPTIONS()
	{
		if (ModeMenu.BackPressed())
		{
			ms_iMarkedOption = 0;
			Main.RequestStateChange(Main.ST_INGAME_MENU);
		}
		
		if (ms_iMarkedOption==0)
		{
	
		}

		if (ms_iMarkedOption==1&&	!Game.ms_bVibrationSupported) ms_iMarkedOption = 0;
		
		if (Game.ms_bVibrationSupported)
		{
			if (ModeMenu.UpPressed())
				ms_iMarkedOption--;
			if (ModeMenu.DownPressed())
				ms_iMarkedOption++;
		}
		
		// Wrap around the two options
		if (ms_iMarkedOption==-1) 	 ms_iMarkedOption = 1;
		if (ms_iMarkedOption ==2)  ms_iMarkedOption = 0;
		
		
		// Accept opens the sub-screen for the marked option and resets the marker.
		if (ModeMenu.AcceptPressed())
		{
			switch(ms_iMarkedOption)
			{
			case 0: Main.RequestStateChange(Main.ST_INGAMEMENU_OPTIONS_SND); break;
			case 1: Main.RequestStateChange(Main.ST_INGAMEMENU_OPTIONS_VIB); break;
			}
			ms_iMarkedOption = 0;
		}
	}
	
	private static void Draw_ST_INGAMEMENU_OPTIONS(Graphics g)
	{
		ModeMenu.DrawIntroScene(true);
		
		
		DrawPaddle(g,52,PADDLE_SIZE_EXTRALONG,	GfxManager.getString(Constants.S_Menu_Options[0]),480-Math.min(ModeMenu.PADDLE_SIZE_EXTRALONG_LENGTH,(int)Main.ms_iStateTicks*10),108,0,0);
		if (Game.ms_bVibrationSupported)
		{
			DrawPaddle(g,52,PADDLE_SIZE_EXTRALONG,	GfxManager.getString(Constants.S_Menu_Options[1]),480-Math.min(ModeMenu.PADDLE_SIZE_EXTRALONG_LENGTH,(int)Main.ms_iStateTicks*10),156,0,0);
		}
		// The arrow y, 60 + 48 × (option + 1), matches the paddles at 108 and 156.
		ModeMenu.DrawPaddleArrow(g,480-Math.min(ModeMenu.PADDLE_SIZE_EXTRALONG_LENGTH,(int)Main.ms_iStateTicks*10),60+48*(ms_iMarkedOption + 1)+(GfxManager.SPRITE_DATA[52][4]>>1));
		
		Main.DrawNavigationIcons(12,10);
		
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////
	// ST_INGAMEMENU_OPTIONS_SND
	///////////////////////////////////////////////////////////////////////////////////
	private static void Run_ST_INGAMEMENU_OPTIONS_SND()
	{
		if (ModeMenu.AcceptPressed())
		{
			Main.RequestStateChange(Main.ST_INGAMEMENU_OPTIONS);
			switch(ms_iMarkedOption)
			{
			// Turning sound on plays a test sound, and turning it off stops whatever is playing.
			case 0: ModeMenu.ms_bSoundOn = true; 	SndManager.ms_bSound = ModeMenu.ms_bSoundOn;	SndManager.PlaySound((byte) 12	,false); break;
			case 1: ModeMenu.ms_bSoundOn = false;	SndManager.ms_bSound = ModeMenu.ms_bSoundOn;	SndManager.StopSound(); break;
			}
			
			ms_iMarkedOption = 0;
		}
		else if(ModeMenu.BackPressed())
		{
			Main.RequestStateChange(Main.ST_INGAMEMENU_OPTIONS);
			ms_iMarkedOption = 0;
		}
		
		
		// On the first tick the marker is set to the current setting: 0 for on, 1 for off.
		if (Main.ms_iStateTicks==0)
		{
			if (ModeMenu.ms_bSoundOn)			ms_iMarkedOption = 0;
			else								ms_iMarkedOption = 1;
		}
		
		if (ModeMenu.UpPressed())
		{
			ms_iMarkedOption--;
			if (ms_iMarkedOption==-1)ms_iMarkedOption = 1;
		}
		if (ModeMenu.DownPressed())
		{
			ms_iMarkedOption++;
			if (ms_iMarkedOption==2)ms_iMarkedOption = 0;
		}
		
		
	}
	
	private static void Draw_ST_INGAMEMENU_OPTIONS_SND(Graphics g)
	{
		ModeMenu.DrawIntroScene(true);
		
		DrawPaddle(g,52,PADDLE_SIZE_LONG,	GfxManager.getString(Constants.S_Menu_Sound[0]),480-Math.min(ModeMenu.PADDLE_SIZE_LONG_LENGTH,(int)Main.ms_iStateTicks*10),108,0,0);
		DrawPaddle(g,52,PADDLE_SIZE_LONG,	GfxManager.getString(Constants.S_Menu_Sound[1]),480-Math.min(ModeMenu.PADDLE_SIZE_LONG_LENGTH,(int)Main.ms_iStateTicks*10),156,0,0);
		
		ModeMenu.DrawPaddleArrow(g,480-Math.min(ModeMenu.PADDLE_SIZE_LONG_LENGTH,(int)Main.ms_iStateTicks*10),60+48*(ms_iMarkedOption + 1)+(GfxManager.SPRITE_DATA[52][4]>>1));
		
		Main.DrawNavigationIcons(12,10);
	}
	
	///////////////////////////////////////////////////////////////////////////////////
	// ST_INGAMEMENU_OPTIONS_VIB RUN
	///////////////////////////////////////////////////////////////////////////////////
	private static void Run_ST_INGAMEMENU_OPTIONS_VIB()
	{
		// Same layout as the sound screen. Turning vibration on gives a 200 ms test pulse, and
		// either choice is saved.
		if (ModeMenu.AcceptPressed())
		{
			Main.RequestStateChange(Main.ST_INGAMEMENU_OPTIONS);
			switch(ms_iMarkedOption)
			{
			case 0: ModeMenu.ms_bVibrationOn = true;
					ms_iMarkedOption=0;
					Game.VibrationStart(200);
					break;
			case 1: 
				ms_iMarkedOption=0;
				ModeMenu.ms_bVibrationOn = false;
				break;
			}
			MiscUtils.SaveVibrationOptionsToRecord();
			ms_iMarkedOption = 0;
		}
		else if (ModeMenu.BackPressed())
		{
			 ms_iMarkedOption = 0;
			Main.RequestStateChange(Main.ST_INGAMEMENU_OPTIONS);
		}
		
		if (Main.ms_iStateTicks==0)
		{
			if (ModeMenu.ms_bVibrationOn)			ms_iMarkedOption = 0;
			else							ms_iMarkedOption = 1;
		}
			
		if (ModeMenu.UpPressed())
		{
			ms_iMarkedOption--;
			if (ms_iMarkedOption==-1)
			{
				ms_iMarkedOption = 1;				
			}
		}
		if (ModeMenu.DownPressed())
		{
			ms_iMarkedOption++;
			if (ms_iMarkedOption==2)
			{
				ms_iMarkedOption = 0;
			}
		}			
	}
	
	private static void Draw_ST_INGAMEMENU_OPTIONS_VIB(Graphics g)
	{
		ModeMenu.DrawIntroScene(true);
		
		DrawPaddle(g,52,PADDLE_SIZE_LONG,	GfxManager.getString(Constants.S_Menu_Vibration[0]),480-Math.min(ModeMenu.PADDLE_SIZE_LONG_LENGTH,(int)Main.ms_iStateTicks*10),108,0,0);
		DrawPaddle(g,52,PADDLE_SIZE_LONG,	GfxManager.getString(Constants.S_Menu_Vibration[1]),480-Math.min(ModeMenu.PADDLE_SIZE_LONG_LENGTH,(int)Main.ms_iStateTicks*10),156,0,0);
		
		ModeMenu.DrawPaddleArrow(g,480-Math.min(ModeMenu.PADDLE_SIZE_LONG_LENGTH,(int)Main.ms_iStateTicks*10),60+48*(ms_iMarkedOption + 1)+(GfxManager.SPRITE_DATA[52][4]>>1));
		
		Main.DrawNavigationIcons(12,10);
	}

	///////////////////////////////////////////////////////////////////////////////////
	// ST_BANKERRINGING
	///////////////////////////////////////////////////////////////////////////////////
	private static void Draw_ST_BANKERRINGING(Graphics _g)
	{	
		// Ringing before an offer reuses the after-deal ringing draw.
		Draw_ST_BANKERCALLAFTERDEAL( _g);
	}
	
	/**
	 * Ringing before an offer: the same vibration pulses as the after-deal ring, with the ring
	 * sound started on tick 0 only. Accept answers into ST_NOELANSWEREDBANKER.
	 */
	private static void Run_ST_BANKERRINGING()
	{
		// Vibrate in pulses of 10 ticks while the phone rings
		int q = (Main.ms_iStateTicks/10)%2;
		if (q==0 && ModeMenu.ms_bVibrationOn) Game.VibrationStart(200);
		
		if (Main.ms_iStateTicks == 0) 
			SndManager.PlaySound((byte) 3, true);
		
		if (ModeMenu.BackPressed())
		{
			Main.RequestStateChange(Main.ST_INGAME_MENU);
			return;
		}
		else if (ModeMenu.AcceptPressed())
		{
			Main.RequestStateChange(Main.ST_NOELANSWEREDBANKER);
		}
				
		Board.pla_run();

	}
	
	
	///////////////////////////////////////////////////////////////////////////////////
	// ST_NOELANSWEREDBANKER
	///////////////////////////////////////////////////////////////////////////////////
	private static void Draw_ST_NOELANSWEREDBANKER(Graphics _g)
	{	
		Draw_ST_BANKERANSWEREDAFTERDEAL( _g);
	}

	/**
	 * The same phone-line paging as after a deal, sharing ms_iBankerAnsweredAfterDealStage. After
	 * the third line banker mode opens the calculator and the other modes go to the post-call
	 * banter.
	 */
	private static void Run_ST_NOELANSWEREDBANKER()
	{
		if (ModeMenu.BackPressed())
		{
			Main.RequestStateChange(Main.ST_INGAME_MENU);
			return;
		}
		
		if (SndManager.ms_vClipPlayer[4]==null && ModeMenu.ms_bSoundOn) 
			SndManager.PlaySound((byte) 4, true);

		if (ModeMenu.AcceptPressed())
		{
			ms_iPresRoundNumFrames=0;
			ms_iBankerAnsweredAfterDealStage++;
			if (ms_iBankerAnsweredAfterDealStage > 2)
			{
				ms_iBankerAnsweredAfterDealStage = 0;
				if (ms_bBetheBank) 
					Main.RequestStateChange(Main.ST_BANKERSCALCULATOR);
				else 
					Main.RequestStateChange(Main.ST_POSTCALLBANTER);
				ms_iBankerAnsweredAfterDealFrames=0;
			}
		}
		
		ms_iBankerAnsweredAfterDealFrames++;
		Board.pla_run();
	}

	///////////////////////////////////////////////////////////////////////////////////
	// ST_BANKERSCALCULATOR
	///////////////////////////////////////////////////////////////////////////////////
	static boolean ms_bBankerLookingAtBoard = false;

	static final short CALC_STAGE_NOEL_INTRO	= 0;
	static final short CALC_STAGE_CALC					= 1;

	static short ms_iCalcStage = CALC_STAGE_NOEL_INTRO;

	/**
	 * Layout values for DrawPaddle's _size argument.
	 */
	static final int PADDLE_SIZE_LONG = 0;
	static final int PADDLE_SIZE_MEDIUM = 1;
	static final int PADDLE_SIZE_SHORT = 2;
	static final int PADDLE_SIZE_EXTRALONG = 3;
	static final int PADDLE_SIZE_SHORT_CENTERED = 4;
	static final int NUM_STICKTILES = 6;
	static final int NUM_STICKTILES_SHORT_CENTERED = 9;
	/**
	 * Stage values of ms_iAfterIAStage: the intro lines, then the win or lose line.
	 */
	static final short AFTER_IA_INTRO = 0;
	static final short AFTER_IA_INTRO_WINLOSE = 1;

	/**
	 * Stage 0 shows the presenter's instruction. Stage 1 shows the calculator, or the board while
	 * ms_bBankerLookingAtBoard is set.
	 */
	private static void Draw_ST_BANKERSCALCULATOR(Graphics _g)
	{
		if (ms_iCalcStage == CALC_STAGE_NOEL_INTRO)
		{
			ModeMenu.DrawIntroScene(true);
			
			DrawTextPanel(_g,228,0,0,2);
			
			SDKString [] strArray2 = {GfxManager.getString((short) 390)};
			short [] indexAray2 = {0};
			
			GfxManager.DrawFontInRectangle(_g, indexAray2, strArray2, null, 145, 243, 200, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0, true);
			
			Main.DrawNavigationIcons(12,10);
		}
		else
		{

			if (!ms_bBankerLookingAtBoard)
			{
				_g.fillRect(0, 0, 480, 320);
				ShowCalc( _g);
			}
			else 		
			{
				Board.board_draw(_g);
				Main.DrawNavigationIcons(-1,10);
			}
		}
	}
	
	/**
	 * In banker mode the human types the offer. Key 5 switches to the board and back switches
	 * back, CalcControls handles the keys, and once an offer has been submitted and the enter
	 * highlight has run out the game moves on to the banter before the offer.
	 */
	private static void Run_ST_BANKERSCALCULATOR()
	{
		if (SndManager.ms_vClipPlayer[4]==null && ModeMenu.ms_bSoundOn) 
			SndManager.PlaySound((byte) 4, true);
		if (!ms_bBankerLookingAtBoard)
		{
			if (ModeMenu.BackPressed())
			{
				Main.RequestStateChange(Main.ST_INGAME_MENU);
				return;
			}
			
			if (ms_iCalcStage == CALC_STAGE_NOEL_INTRO)
			{
				if (ModeMenu.AcceptPressed())
					ms_iCalcStage++;
			}
			else
			{
				if (Game.GameKeyPressed((byte) 5,true))
				{
					ms_bBankerLookingAtBoard = true;
					Main.InitGraphics(Main.ms_iState);
				}

				CalcControls();
				// Waiting for drawEnterPressed to reach 0 lets the enter-key highlight show for
				// its 6 frames first.
				if (ms_bPlayerOffer && drawEnterPressed<=0)
				{
					ms_iCalcStage = 0;
					ms_bBankerLookingAtBoard = false;
					Main.RequestStateChange(Main.ST_POSTCALLBANTER);
				}
			}
		}else{
			Game.GameKeyPressed((byte) 5,true);
			if (ModeMenu.BackPressed())
			{
				ms_bBankerLookingAtBoard = !ms_bBankerLookingAtBoard;
				Main.InitGraphics(Main.ms_iState);
			}
		}
	}


	/**
	 * Last screen of a session. Accept reinitialises state 59 and returns to the main menu.
	 */
	static void Run_ST_BEFOREGAMEEXITS()
	{
		if (ModeMenu.BackPressed())
		{
			Main.RequestStateChange(Main.ST_INGAME_MENU);
			return;
		}
		else if (ModeMenu.AcceptPressed())
		{
			ms_iRoundSummaryFrames=0;
			
			Main.InitState(59);
			Main.RequestStateChange(Main.ST_MENU_MAIN);
		}
	}
	
	/**
	 * Draws the presenter's closing line chosen by ClearEverything, with a blink on ticks 1 to 3
	 * of every 100.
	 */
	private static void Draw_ST_BEFOREGAMEEXITS(Graphics _g)
	{
		ModeMenu.DrawIntroScene(true);
		
		// F_NOEL_TEXT_IMAGE:
		if((Main.ms_iStateTicks%100)>=1 && (Main.ms_iStateTicks%100)<=3)
		{
			GfxManager.Draw(486,165,0,0,0);
		}
		
		ms_iRoundSummaryFrames++;
					
		// F_ROUNDSUMMARY_TEXT_IMAGE:
		SDKString noelsPhrase = ms_sNoelEndOfGameTalk;
		noelsPhrase = AugmentSDKString(noelsPhrase);

		SDKString [] strArray = {noelsPhrase};
		short [] indexAray = {0};
		
		ms_iIncX =  25;
		ms_iPosY = -40;

		DrawTextPanel(_g,-0,0,0,2);

		GfxManager.DrawFontInRectangle(_g, indexAray, strArray, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0, true);
		
		Main.DrawNavigationIcons(12,13);
	}

	
	
	
	/**
	 * Draws the tiled background shifted by ms_iBoxScrollx2, and the table legs under whichever of
	 * the three visible seats has an index divisible by 3. An extra piece is drawn around seats 9
	 * to 13, at the gap.
	 */
	static void DrawCharactersBack(int _characterIndex)
	{
		// Draw back periodic
		GfxManager.FillBackground(0);
		GfxManager.Draw(24,0  				+ ms_iBoxScrollx2,0,0,0);
		GfxManager.Draw(24,0 + GfxManager.SPRITE_DATA[24][3] + ms_iBoxScrollx2,0,0,0);
		GfxManager.Draw(24,0 + (GfxManager.SPRITE_DATA[24][3]<<1) + ms_iBoxScrollx2,0,0,0);
		
		// Draw table legs
		int offsetX =  0;
		if (  (_characterIndex-1)%3 ==0 )	GfxManager.Draw(26,offsetX + ms_iBoxScrollx - GfxManager.SPRITE_DATA[25][3],0,0,0);
		if (  (_characterIndex )%3 ==0 ) 		GfxManager.Draw(26,offsetX + ms_iBoxScrollx,0,0,0);
		if (  (_characterIndex +1)%3 ==0 )	GfxManager.Draw(26,offsetX + ms_iBoxScrollx +  GfxManager.SPRITE_DATA[25][3],0,0,0);
		
		// Seats 9 to 13 get the extra piece placed relative to the gap between 10 and 11.
		if ( _characterIndex==9 || _characterIndex ==11 )  GfxManager.Draw(26+1,offsetX -10 + ms_iBoxScrollx +  GfxManager.SPRITE_DATA[25][3],0,0,0);
		if ( _characterIndex==10 || _characterIndex ==12 ) GfxManager.Draw(26+1,offsetX -10 + ms_iBoxScrollx,0,0,0);
		if ( _characterIndex==11 || _characterIndex==13 )  GfxManager.Draw(26+1,offsetX -10 + ms_iBoxScrollx -  GfxManager.SPRITE_DATA[25][3],0,0,0);
		
		
	}

	/**
	 * From round 1, draws the contestants in the centre seat and its neighbours. The player's own
	 * seat and any neighbour across the gap between 10 and 11 are left out.
	 */
	static void DrawCharacters(Graphics _g)
	{


		if (ms_iRoundNumber>0)
		{
			
			
			// Left
			if (ms_iBoxesOnScreen-1>=0)
			if (ms_iBoxesOnScreen-1!=ms_iYourBoxNumber && ms_iBoxesOnScreen!=11)
			{
				GfxManager.Draw(GfxManager.SPRITE_CHARACTERS[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen-1]] ],74 + ms_iBoxScrollx - GfxManager.SPRITE_DATA[25][3],85,0,0);
			}
			
			// Center
			if (ms_iYourBoxNumber!=ms_iBoxesOnScreen )GfxManager.Draw(GfxManager.SPRITE_CHARACTERS[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen]]],	74 + ms_iBoxScrollx,85,0,0);
			
			// Right
			if (ms_iBoxesOnScreen+1<=21)
			if (ms_iBoxesOnScreen+1!=ms_iYourBoxNumber && ms_iBoxesOnScreen!=10)
			{
				GfxManager.Draw(GfxManager.SPRITE_CHARACTERS[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen+1]] ],74 + ms_iBoxScrollx + GfxManager.SPRITE_DATA[25][3],85,0,0);
			}
			
			ms_ibPauseOpenBox = 0;
			if (ms_iPosY2>0) ms_iPosY2-=10;
			
		}

	}

	/**
	 * Draws the table pieces under the centre seat and its neighbours, leaving out pieces past
	 * either end of the row and across the gap.
	 */
	static void DrawCharactersTable(Graphics _g)
	{
		
		ModeMenu.DrawCharactersTableGraphic(ms_iBoxScrollx,0);
		if (ms_iBoxesOnScreen>0)
		if ( ms_iBoxesOnScreen!=11)
			ModeMenu.DrawCharactersTableGraphic(ms_iBoxScrollx - GfxManager.SPRITE_DATA[25][3],0);
		
		if (ms_iBoxesOnScreen<21)
		if (ms_iBoxesOnScreen != 10  )
			ModeMenu.DrawCharactersTableGraphic( ms_iBoxScrollx + GfxManager.SPRITE_DATA[25][3],0);
		
		if (ms_iRoundNumber>0)
		{
			ms_ibPauseOpenBox = 0;
			if (ms_iPosY2>0) ms_iPosY2-=10;
		}

	}

    /* QUIZ STUFF */

    /**
     * Draw a paddle
     * @param _g
     * @param _spriteBody -> first of the four paddle sprites (body, tile, head, stick tile)
     * @param _size -> layout variant, a value between 0-4
     * @param text -> text drawn on the paddle, or null for none
     * @param _x
     * @param _y
     * @param _pal
     * @param _transform
     */
    static void DrawPaddle( Graphics _g, int _spriteBody, int _size, SDKString text, int _x, int _y, int _pal, int _transform) {

        int x = _x;

        int body = _spriteBody;
        int tile = _spriteBody+1;
        int head = _spriteBody+2;
        int stickTile = _spriteBody+3;
        int xStickTile;
        // Sizes 0 to 3 draw 12 stick tiles after the head and body pieces, and size 4 draws 9. The
        // four sprites are taken as _spriteBody and the next three ids.
        int stickTiles = 12;

        switch ( _size ) {
            case 0:

                GfxManager.Draw(head, x, _y, _pal, _transform);
                x += GfxManager.SPRITE_DATA[head][3];

                GfxManager.Draw(body, x, _y, _pal, _transform);
                x += GfxManager.SPRITE_DATA[body][3];

                xStickTile = x;

                for (int i = 1; i <= stickTiles; i++) {
                    GfxManager.Draw(stickTile, xStickTile, _y + (GfxManager.SPRITE_DATA[body][4] >> 1) - (GfxManager.SPRITE_DATA[stickTile][4] >> 1), _pal, _transform);
                    xStickTile += GfxManager.SPRITE_DATA[stickTile][3];
                }
                break;

            case 1:

                GfxManager.Draw(head, x, _y, _pal, _transform);
                // Size 1 advances by the tile width after the head, so the body overlaps it by the
                // difference in widths.
                x += GfxManager.SPRITE_DATA[tile][3];

                GfxManager.Draw(body, x, _y, _pal, _transform);
                x += GfxManager.SPRITE_DATA[body][3];

                xStickTile = x;

                for (int i = 1; i <= stickTiles; i++) {
                    GfxManager.Draw(stickTile, xStickTile, _y + (GfxManager.SPRITE_DATA[body][4] >> 1) - (GfxManager.SPRITE_DATA[stickTile][4] >> 1), _pal, _transform);
                    xStickTile += GfxManager.SPRITE_DATA[stickTile][3];
                }
                break;

            case 2:

                GfxManager.Draw(body, x, _y, _pal, _transform);
                GfxManager.Draw(head, x, _y, _pal, _transform);

                x += GfxManager.SPRITE_DATA[body][3];
                xStickTile = x;

                for (int i = 1; i <= stickTiles; i++) {
                    GfxManager.Draw(stickTile, xStickTile, _y + (GfxManager.SPRITE_DATA[body][4] >> 1) - (GfxManager.SPRITE_DATA[stickTile][4] >> 1), _pal, _transform);
                    xStickTile += GfxManager.SPRITE_DATA[stickTile][3];
                }
                break;

            case 3:

                GfxManager.Draw(head, x, _y, _pal, _transform);
                x += GfxManager.SPRITE_DATA[head][3];

                GfxManager.Draw(tile, x, _y, _pal, _transform);
                x += GfxManager.SPRITE_DATA[tile][3];

                GfxManager.Draw(tile, x, _y, _pal, _transform);
                x += GfxManager.SPRITE_DATA[tile][3];

                GfxManager.Draw(body, x, _y, _pal, _transform);
                x += GfxManager.SPRITE_DATA[body][3];

                xStickTile = x;

                for (int i = 1; i <= stickTiles; i++) {
                    GfxManager.Draw(stickTile, xStickTile, _y + (GfxManager.SPRITE_DATA[body][4] >> 1) - (GfxManager.SPRITE_DATA[stickTile][4] >> 1), _pal, _transform);
                    xStickTile += GfxManager.SPRITE_DATA[stickTile][3];
                }

                break;

            case 4:

                GfxManager.Draw(body, x, _y, _pal, _transform);
                GfxManager.Draw(head, x, _y, _pal, _transform);
                x += GfxManager.SPRITE_DATA[body][3];
                xStickTile = x;

                for (int i = 1; i <= stickTiles - 3; i++) {
                    GfxManager.Draw(stickTile, xStickTile, _y + (GfxManager.SPRITE_DATA[body][4] >> 1) - (GfxManager.SPRITE_DATA[stickTile][4] >> 1), _pal, _transform);
                    xStickTile += GfxManager.SPRITE_DATA[stickTile][3];
                }
                break;

            default:
                break;
        }

        if(text!=null) {
            // The text is centred over the head and body, less one stick-tile width. In
            // ST_PREOFFER it is moved a further 160 px right.
            int xText = _x + (x - _x) / 2 - GfxManager.SPRITE_DATA[stickTile][3];

            if (Main.ms_iState == Main.ST_PREOFFER) {
                GfxManager.DrawFont(_g, 1, text, (xText) + 20 + 160, _y + (GfxManager.SPRITE_DATA[body][4] >> 1), 0, 3, -1);
            } else {
                GfxManager.DrawFont(_g, 1, text, (xText) + 20, _y + (GfxManager.SPRITE_DATA[body][4] >> 1), 0, 3, -1);
            }
        }

    }



    /* AFTER INTRODUCTORY ROUND */

    static short ms_iAfterIAStage = 0;
    static short ms_iAfterIAFrames = 0;

    /**
     * After the computer's game. On entry it picks a win or lose line. Accepts page through the
     * S_After_IA_Intro lines and the result line, then ClearEverything resets the game and the
     * human's game starts from presenter step 3.
     */
    private static void Run_ST_SECTION_AFTER_IA_ROUND() {

        if(Main.ms_iStateFrames==0 && Main.ms_iPrevState != Main.ST_INGAME_MENU) {
            if (ms_bWin) {
                ms_sAfterIAWin = Constants.GetRandomSDKStringFromArray(Constants.S_After_IA_Intro_Win);
            } else {
                ms_sAfterIALose = Constants.GetRandomSDKStringFromArray(Constants.S_After_IA_Intro_Lose);
            }
        }

        if(ModeMenu.BackPressed()) {
            Main.RequestStateChange(Main.ST_INGAME_MENU);
            return;
        }

        if(ModeMenu.AcceptPressed()) {
            switch (ms_iAfterIAStage) {
                case 0:
                    ms_iAfterIAFrames++;

                    if( ms_iAfterIAFrames >= Constants.S_After_IA_Intro.length) {
                        ms_iAfterIAFrames = 0;
                        ms_iAfterIAStage++;
                    }

                    break;
                case 1:

                    ms_bWin = false;
                    ms_iAfterIAStage = 0;
                    ClearEverything();
                    // Starting at step 3 skips the opening lines, and since ms_iRoundNumber is
                    // back to 0 a new box is drawn for the human.
                    ms_iPresenterFrames = 3;
                    Main.RequestStateChange(Main.ST_SECTION_PRESENTER_INTRO);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Draws the current after-game line. Entry 8 of the replace array fills in the amount won in
     * the previous game.
     */
    private static void Draw_ST_SECTION_AFTER_IA_ROUND(Graphics _g) {

        SDKString noelSentence = new SDKString("");

        ModeMenu.DrawIntroScene(true);

        switch(ms_iAfterIAStage){
            case 0:

                noelSentence = GfxManager.getString(Constants.S_After_IA_Intro[ms_iAfterIAFrames]);

                break;
            case 1:
                if(ms_bWin)
                    noelSentence = ms_sAfterIAWin;
                else
                    noelSentence = ms_sAfterIALose;

                break;
            default:
                break;
        }

        noelSentence = AugmentSDKString(noelSentence);
        // Fill the sentence's placeholders, the last one with the amount won
        noelSentence = noelSentence.replace(new SDKString[]{new SDKString("\\0"), new SDKString("\\1"), new SDKString("\\2"), new SDKString("\\3"), new SDKString("\\4"), new SDKString("\\5"), new SDKString("\\6"), new SDKString("\\7"), GetLiteralPrize(ms_iWonAmmount, false)});

        SDKString[] strArray = {noelSentence};
        short[] indexAray = {0};

        DrawTextPanel(_g, 0, 0, 0, 2);
        GfxManager.DrawFontInRectangle(_g, indexAray, strArray, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0, true);

        Main.DrawNavigationIcons(9, 10);

    }

    /* QUESTION STAGE */

    static boolean ms_bLuckyBox = false;

    /**
     * Asks whether to open the seat bearing the lucky number. Up and down toggle the answer;
     * accept with ms_bLuckyBox set opens it through ChooseYourBoxEnd, and otherwise returns to box
     * choosing. Back leaves for the main menu.
     */
    private static void Run_ST_QUESTION_LUCKY_BOX() {
        // The question line is filled in once, on entry, with the seat on screen.
        if(Main.ms_iStateFrames==0 && Main.ms_iPrevState != Main.ST_INGAME_MENU) {
            ms_sLuckyBox = AugmentSDKString(Constants.GetRandomSDKStringFromArray(Constants.S_LuckyNumberBox));
        }

        if(ModeMenu.BackPressed()) {
            Main.RequestStateChange(Main.ST_MENU_MAIN);
        }

        if(ModeMenu.AcceptPressed()) {
            if(ms_bLuckyBox) {
                ms_bLuckyBox = false;
                ChooseYourBoxEnd();
            } else {
                ms_bLuckyBox = false;
                Main.RequestStateChange(Main.ST_CHOOSEYOURBOX);
            }
        }

        if(ModeMenu.UpPressed() || ModeMenu.DownPressed()) {
            ms_bLuckyBox = !ms_bLuckyBox;
        }
    }

    private static void Draw_ST_QUESTION_LUCKY_BOX(Graphics g) {

        ModeMenu.DrawIntroScene(false);

        SDKString playersPhrase = ms_sLuckyBox;
        DrawTextPanel(g, 0,0,0,2);

        playersPhrase = AugmentSDKString(playersPhrase);
        SDKString[] strArray = {playersPhrase};
        short[] indexAray = {0};

        GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 145, 15, 140, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0, true);
        ModeMenu.DrawNoelIcon(330, 86);

        DrawPaddle(g, 52, 2, GfxManager.getString((short) 669), 480 - Math.min(ModeMenu.PADDLE_SIZE_SHORT_LENGTH, Main.ms_iStateTicks * 10), 108, 0, 0);
        DrawPaddle(g, 52, 2, GfxManager.getString((short) 668), 480 - Math.min(ModeMenu.PADDLE_SIZE_SHORT_LENGTH, Main.ms_iStateTicks * 10), 156, 0, 0);

        // Arrow points at the first paddle, or the second one when ms_bLuckyBox is set
        ModeMenu.DrawPaddleArrow(g, 480 - Math.min(ModeMenu.PADDLE_SIZE_SHORT_LENGTH, Main.ms_iStateTicks * 10), 60 + 48 * ((ms_bLuckyBox ? 1 : 0) + 1) + (GfxManager.SPRITE_DATA[52][4] >> 1));

        Main.DrawNavigationIcons(9, 10);


    }

    /*DEAL OR NO DEAL GAMBLE*/

    static boolean BankersGambleCondition() {
        // True in DOND for the human from round 5 on, while at least one of prizes 19, 20 and 21
        // is still closed, and only if the gamble has not been offered this game.
        return (ms_bDOND && ms_iRoundNumber > 4 && (!ms_iBoxesOpened[19] || !ms_iBoxesOpened[20] || !ms_iBoxesOpened[21]) && ms_bActivePlayer && ms_bBankersGambleOffered == false);
    }

    /**
     * Turns an accepted gamble into a game without a deal that is flagged as a gamble, so the
     * remaining boxes are opened and the end phrase comes from the gamble tables.
     */
    static void ReturnToGameFromBankersGamble() {
        ms_bDeal = false;
        ms_bDealGamble = true;
    }

    /**
     * The same two-stage question as ST_DEALORNODEAL, for the banker's gamble, without statistics
     * or offer history. A deal goes to ST_END_GAME and a refusal to the refusal screen.
     */
    static void Run_ST_DEALORNODEAL_GAMBLE() {

        if(ModeMenu.BackPressed()) {
            Main.RequestStateChange(Main.ST_INGAME_MENU);
            return;
        }

        if(Main.ms_iStateTicks==0) {
            ms_bDealOrNoDealOption = false;
            ms_iPresRoundNumFrames = 0;
            ms_sXXPoundsDealOrNoDeal = Constants.GetRandomSDKStringFromArray(Constants.S_DealOrNoDeal_Banker_Gamble);
        }

        if(SndManager.ms_vClipPlayer[4]==null && ModeMenu.ms_bSoundOn) {
            SndManager.PlaySound((byte) 4, true);
        }

        ms_iDealOrNoDealFrames++;

        if(ms_iDealOrNoDealStage == 0 ) {
            if(ModeMenu.AcceptPressed()) {
                ms_iDealOrNoDealStage++;
                ms_iDealOrNoDealSubStage = 0;
            }
        }
        else if(ms_iDealOrNoDealStage == 1) {
            if(ModeMenu.AcceptPressed()) {
                ms_sXXPoundsDealOrNoDeal = Constants.GetRandomSDKStringFromArray(Constants.S_DealOrNoDeal_Banker_Gamble);
                ms_iDealFrames = 5;
                ms_iNoelPhrase = 0;

                // ms_bDeal here records acceptance of the gamble, which ST_OFFERACCEPTED later
                // turns into a no-deal game.
                ms_bDeal = ms_bDealOrNoDealOption;

                ms_iDealOrNoDealFrames = 0;
                ms_iDealOrNoDealStage = 0;

                if(ms_bDeal) {
                    Main.RequestStateChange(Main.ST_END_GAME);
                } else {
                    Main.RequestStateChange(Main.ST_REFUSEDBANKERSOFFER);
                }

            }

            if(ModeMenu.UpPressed() || ModeMenu.DownPressed()) {
                ms_bDealOrNoDealOption = !ms_bDealOrNoDealOption;
            }
        }
    }
    
    /**
     * Stage 0 shows the gamble question line. Stage 1 shows the gamble plaque and the two paddles,
     * with the arrow on the first when the option is true.
     */
    static void Draw_ST_DEALORNODEAL_GAMBLE(Graphics _g) {

        if(ms_iDealOrNoDealStage == 0 ) {
            ModeMenu.DrawIntroScene(true);

            SDKString noelsPhrase = ms_sXXPoundsDealOrNoDeal;
            DrawTextPanel(_g, 0,0, 0, 2);
            noelsPhrase = AugmentSDKString(noelsPhrase);

            SDKString[] strArray = {noelsPhrase};
            short[] indexAray = {0};

            GfxManager.DrawFontInRectangle(_g, indexAray, strArray, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[Main.FONT_SMALL] - 18, 16, 0, true);

            Main.DrawNavigationIcons(12, 13);

        } else if(ms_iDealOrNoDealStage == 1) {
            ModeMenu.DrawIntroScene(false);
            GfxManager.DrawShadedRect(_g, 0, 0, 480, 320, 0, 100);

            GfxManager.Draw(189, 240, 80, 0, 0);

            DrawPaddle(_g, 52, 4, GfxManager.getString((short) 654), 480 - Math.min(ModeMenu.PADDLE_SIZE_SHORT_CENTERED_LENGTH, Main.ms_iStateTicks * 10), 130, 0, 0);
            DrawPaddle(_g, 52, 4, GfxManager.getString((short) 682), 480 - Math.min(ModeMenu.PADDLE_SIZE_SHORT_CENTERED_LENGTH, Main.ms_iStateTicks * 10), 226, 0, 0);

            ModeMenu.DrawPaddleArrow(_g, 480 - Math.min(ModeMenu.PADDLE_SIZE_SHORT_CENTERED_LENGTH, Main.ms_iStateTicks * 10), 130 + 48 * (ms_bDealOrNoDealOption?0:2) + (GfxManager.SPRITE_DATA[52][4]>>1));

            Main.DrawNavigationIcons(12, 13);

        }

    }

    /**
     * Draws a head sprite at the given position with no palette or transform.
     */
    static void DrawHeadIcon(int spr, int _x, int _y) {
        GfxManager.Draw(spr, _x, _y, 0, 0);
    }

}
