import com.ea.sdk.SDKString;

import javax.microedition.lcdui.Graphics;

/*
 * Quiz mode: the static game state, the string-building helper for prize
 * amounts, the offer category logic, the state dispatchers for running and
 * drawing the quiz, and the Noel drawing routines.
 */
public class ModeQuiz {

	// Position variables
	static int ms_iPauseOpenBox = 0;
	static int ms_iLightFrames = 0;  //keeps track of the lights after the box is opened
	static int ms_iLightFrames2 = 0; //keeps track of the lights after the box is opened
	static int ms_iPresenterFrames = 0;
	static boolean ms_bNoelComment = false;
	static int ms_iNoelPhrase;
	static boolean ms_bNumAdvice = false;
	static boolean ms_bTextSectionEnded = false;
	static int ms_iDealFrames2 = 0;

	// Overall game logic variables
	static int[] ms_iNumbers = {1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22};
	/**
	 * This makes both names point at the same array object, so any in-place change through one is
	 * seen through the other.
	 */
	static int[] ms_iNumbersAux = ms_iNumbers;
	static int[] ms_iBoxes = new int[22];
	static boolean ms_iBoxesOpened[] = new boolean[22];
	static int ms_iRoundNumber = 0;
	static int ms_iYourBox = -1;
	static int ms_iYourBoxNumber;
	static int ms_iBoxesOnScreen;

	// Box scrolling logic variables
	static int ms_iBoxScrollx = 0;
	static int ms_iBoxScrollx2 = 0;
	static int ms_iBoxScrollFrames = 0;

	// Score dealing logic variables
	static int ms_iScoreFrames = 0;
	static int ms_iBoxesChosen = 0;
	static int ms_iDealFrames = 0;
	static int ms_iBankOffer;

	// Game mode logic (single/multiplayer and deal/beat the bank)
	static int ms_iPlayerNumber = 0;	

	static boolean ms_bDOND = false;		// true = D'na'D, otherwise Be the Bank	
	static boolean ms_bBetheBank = false;	// true = Your are the bank; false = Are you the bank

	static boolean ms_bActivePlayer = true;	// true = player picks the prize boxes; false = AI picks them
	static boolean ms_bLogicScrolling = false;
		
		//LOGIC MENU
	static int ms_iLogicFrames = 0;
	static int ms_iLogicSwapFrames = 0;
	static boolean ms_bSkipLogicBox = false;
	static boolean ms_bSkip = false;
	static boolean ms_bSkipBox = false;
	static int ms_iDealOption = 0;
	static int ms_iSwapOption = 0;
	static int ms_iGrow = 0;
	static int ms_iScrollOpenBox = 1;	  //keeps track of the open box on the screen
	static boolean ms_bAdvice = false;
		
		//CALCULATOR SCREEN
	static int ms_iCalcKey = 0;
	static int ms_iCalcNumber = 0;
		
		//OFFER MENU
	static boolean ms_bPlayerOffer = false;
	static boolean ms_bBeattheBank = false;
	static int ms_iBankconfidence = 50;
	static int ms_iRand = -1;
	static int ms_iEndFrames = 0;
	static int ms_iHistoryMode = 0;
	static int ms_iAdviceRejectDeal = 0;
	static boolean ms_bYesNo = false;			//returns true or false depending on if you accept or reject the offer

		//OVERALL GAME LOGIC
	static int ms_iDinamicDealAdvice1;
	static int ms_iDinamicDealAdvice2;

	static int rand_IGT_PLAYER_SIT_INTRO;

	static int Run_ST_PLAYER_SELECTION_randomNum;
	static int Run_ST_PLAYER_SELECTION_currentNum = 0;


	/**
	 * Prize values and indexes share one space: ms_iBoxesOpened and ms_iYourBox are indexed by the
	 * value stored in ms_iBoxes, so the first loop picks the lowest unopened value other than
	 * yours, and the second finds which position holds it. If no such value exists, both stay 0
	 * and the swap lands on whatever position holds value 0.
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
	
	static boolean ms_bKeepOpeningBoxes = false;

	// Stats for statistics screen
	static int[] ms_iBankerOfferHistory = {0,0,0,0,0,0};
	static int ms_iBankerOfferHistoryCount = 0;
	static int ms_numGamesPlayed = 0;

	// Frame counter for Noel's mouth animation
	public static int ms_iPresRoundNumFrames = 0;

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
		// For example, 12305 splits into 123 pounds and 5 pence and prints the pence as "05". A
		// prize under 100, or any negative prize, takes the pence-only path below.
		int pounds = prize / 100;
		int pence = prize % 100;
		SDKString literalNumber;
		if (pounds <= 0)
		{ // pence only
			literalNumber = new SDKString(1 + String.valueOf(pence).length() + 1, GfxManager.getString((short) 652).getEncoding());
			literalNumber.append(GfxManager.getString((short) 651)).append(pence).append(GfxManager.getString((short) 35));
		}
		else
		{
			// Capacity counts one character for the currency string, the pound digits, the point
			// and two pence digits, so 50000 reserves 1+3+1+2 = 7.
			int litLength = 1 + String.valueOf(pounds).length() + 1 + 2; // + pence
			literalNumber = new SDKString(litLength, GfxManager.getString((short) 652).getEncoding());
			literalNumber.append(GfxManager.getString((short) 36)).append(pounds);
			if ((pence == 0) && !wantPence)
			{ //pounds only (removed .00)
				// Trimming 3 leaves room for the currency string and the pound digits only, so
				// 50000 keeps length 4.
				literalNumber.setLength(litLength -= 3);
			}
			else
			{ //pounds and pence
				literalNumber.append(".");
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
		int EO = GetExpectedBankOffer();
		int AO = ModeQuiz.ms_iBankOffer;
		// The band is a fifth of the expected offer. For example, with EO 1000 and ET 200: below
		// 600 gives 0, below 800 gives 1, above 1400 gives 4, above 1200 gives 3, and anything
		// else gives 2.
		int ET = EO / 5;

		if ( AO < EO - (ET * 2) ) return 0;
		else if ( AO < EO - ( ET )  ) return 1;
		else if ( AO > EO + (ET * 2) ) return 4;
		else if ( AO > EO + ( ET ) ) return 3;
		else if ( ( AO < EO + ( ET) ) && ( AO > EO - ( ET) ) ) return 2;       
		// AO exactly on EO minus ET or EO plus ET fails every test above and lands here. When EO
		// is under 5, ET is 0, so any offer below EO rates 0 and any offer above rates 4.
		return 2;
	}     

	public ModeQuiz()
	{		
		// Creating the mode caps the frame rate at 20.
		Main.SetMaxFPS(20);
	}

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
		// A fresh array starts with every entry false, so no box counts as opened.
		ms_iBoxesOpened = new boolean[22];
		// -1 here and in ms_iYourBox below marks that no box has been chosen yet.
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
		ms_bDOND = false;
		ms_bBetheBank = false;
		// Option 0 plays Deal or No Deal; options 1 and 3 let the player pick boxes, and the
		// others leave picking to the AI.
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
		MiscUtils.LoadSavedData();
		ms_iBoxesOnScreen = 0;	

		// Skip the presenter intro for game option 3
		if (ModeMenu.ms_iMarkedOptionSelGame == 3) Main.RequestStateChange(15);
		else Main.RequestStateChange(21);

		Board.board_setLayout((byte) 2);
		Board.board_init(Board.BOARD_NORMAL_PRIZES);

		// Runs one step of whatever state is current when this is called, before the rest of the
		// setup is cleared.
		RunQuizState();

		ClearEverything();
	}

	/**
	 * States with no case, such as 11 to 14, 16, 19, 20, 26, 27, 30 and 31, do nothing here; Draw
	 * uses the same list, so a new state needs a case in both.
	 */
	static void RunQuizState()
	{
		switch(Main.ms_iState)
		{
			case 0: {
				Run_ST_CHOOSEYOURBOX();
				break;
			}

			case 1: {
				Run_ST_SCROLLING_BOX();
				break;
			}

			case 2: {
				Run_ST_OPEN_BOX();
				break;
			}

			case 3: {
				Run_ST_SHOW_CHART();
				break;
			}

			case 4: {
				SeasonalManager.Run_ST_EASTER_EGGS();
				break;
			}

			case 5: {
				Run_ST_END_GAME();
				break;
			}

			case 6: {
				Run_ST_SKIP_CHART();
				break;
			}

			case 7: {
				Run_ST_INGAME_MENU();
				break;
			}

			case 8: {
				Run_ST_HISTORY();
				break;
			}

			case 9: {
				Run_ST_PREOFFER();
				break;
			}

			case 10: {
				SeasonalManager.Run_ST_PRE_SEASONAL();
				break;
			}

			case 15: {
				Run_ST_GAMEINTRO();
				break;
			}
			
			case 17: {
				Run_ST_SHOWPROFILE();
				break;
			}
			
			case 18: {
				Run_ST_ROUNDSUMMARY();
				break;
			}

			case 21:
			{
				Run_ST_PRESENTER_INTRO();
				break;
			}

			case 22:
			{
				Run_ST_PLAYER_SELECTION();
				break;
			}

			case 23:
			{
				Run_ST_SECTION_AFTER_IA_ROUND();
				break;
			}

			case 24: {
				Run_ST_QUESTION_LUCKY_BOX();
				break;
			}

			case 25: {
				Run_ST_DEALORNODEAL_GAMBLE();
				break;
			}

			case 28: {
				Run_ST_PLAYEROPENBOX();
				break;
			}

			case 29: {
				Run_ST_PLAYERASKSADVICE();
				break;
			}

			case 32: {
				Run_ST_250KOPENED();
				break;
			}

			case 33: {
				Run_ST_POSTCALLBANTER();
				break;
			}

			case 34: {
				Run_ST_OFFERACCEPTED();
				break;
			}

			case 35: {
				Run_ST_READYFORQUESTION();
				break;
			}

			case 36: {
				Run_ST_CRAZYCHAIR();
				break;
			}

			case 37: {
				Run_ST_DEALORNODEAL();
				break;
			}

			case 38: {
				Run_ST_VIEWSCORECARD();
				break;
			}

			case 39: {
				Run_ST_AIASKSFORADVICE();
				break;
			}

			case 40:
			{
				Run_ST_BANKERCALLAFTERDEAL();
				break;
			}

			case 41:
			{
				Run_ST_BANKERANSWEREDAFTERDEAL();
				break;
			}

			case 42: {
				Run_ST_BANKERWOULDHAVEOFFERED();
				break;
			}

			case 43: {
				Run_ST_SWAPORNOSWAP();
				break;
			}

			case 44: {
				Run_ST_SHOWPAUSEMENUBOARD();
				break;
			}

			case 45:
			{
				Run_ST_REFUSEDBANKERSOFFER();
				break;
			}

			case 46:
			{
				Run_ST_AREYOUSUREYOUWANTTOQUITGAME();
				break;
			}

			case 47:
			{
				Run_ST_INGAMEMENU_HELP();
				break;
			}

			case 48:
			{
				Run_ST_INGAMEMENU_OPTIONS();
				break;
			}

			case 49:
			{
				Run_ST_INGAMEMENU_OPTIONS_SND();
				break;
			}

			case 50:
			{
				Run_ST_INGAMEMENU_OPTIONS_VIB();
				break;
			}

			case 51:
			{
				Run_ST_BANKERRINGING();
				break;
			}

			case 52:
			{
				Run_ST_NOELANSWEREDBANKER();
				break;
			}

			case 53:
			{
				Run_ST_BANKERSCALCULATOR();
				break;
			}

			case 54: {
				Run_ST_BEFOREGAMEEXITS();
				break;
			}

			case 55: {
				Run_ST_BOARD_250000();
				break;
			}

			case 56: {
				SeasonalManager.Run_ST_CHRISTMAS_TREE();
				break;
			}

			case 57: {
				SeasonalManager.Run_ST_TRIP_BOXES();
				break;
			}

			case 58: {
				SeasonalManager.Run_ST_HALLOWEEN_GRAVES();
				break;
			}	

			default: {
				break;
			}		
		}
	}

	static void Draw(Graphics _g)
	{
		switch(Main.ms_iState)
		{
			case 0: {
				Draw_ST_CHOOSEYOURBOX(_g);
				break;
			}

			case 1: {
				Draw_ST_SCROLLING_BOX(_g);
				break;
			}

			case 2: {
				Draw_ST_OPEN_BOX(_g);
				break;
			}

			case 3: {
				Draw_ST_SHOW_CHART(_g);
				break;
			}

			case 4: {
				SeasonalManager.Draw_ST_EASTER_EGGS(_g);
				break;
			}

			case 5: {
				Draw_ST_END_GAME(_g);
				break;
			}

			// The skip-chart state has no draw method of its own; the board and navigation icons
			// are drawn directly.
			case 6: {
				Board.board_draw(_g);
				Main.DrawNavigationIcons(-1, 13);
				break;
			}

			case 7: {
				Draw_ST_INGAME_MENU(_g);
				break;
			}

			case 8: {
				Draw_ST_HISTORY(_g);
				break;
			}

			case 9: {
				Draw_ST_PREOFFER(_g);
				break;
			}

			case 10: {
				SeasonalManager.Draw_ST_PRE_SEASONAL(_g);
				break;
			}

			case 15: {
				Draw_ST_GAMEINTRO(_g);
				break;
			}
			
			case 17: {
				Draw_ST_SHOWPROFILE(_g);
				break;
			}
			
			case 18: {
				Draw_ST_ROUNDSUMMARY(_g);
				break;
			}

			case 21:
			{
				Draw_ST_PRESENTER_INTRO(_g);
				break;
			}

			case 22:
			{
				Draw_ST_PLAYER_SELECTION(_g);
				break;
			}

			case 23:
			{
				Draw_ST_SECTION_AFTER_IA_ROUND(_g);
				break;
			}

			case 24: {
				Draw_ST_QUESTION_LUCKY_BOX(_g);
				break;
			}

			case 25: {
				Draw_ST_DEALORNODEAL_GAMBLE(_g);
				break;
			}

			case 28: {
				Draw_ST_PLAYEROPENBOX(_g);
				break;
			}

			case 29: {
				Draw_ST_PLAYERASKSADVICE(_g);
				break;
			}

			case 32: {
				Draw_ST_250KOPENED(_g);
				break;
			}

			case 33: {
				Draw_ST_POSTCALLBANTER(_g);
				break;
			}

			case 34: {
				Draw_ST_OFFERACCEPTED(_g);
				break;
			}

			case 35: {
				Draw_ST_READYFORQUESTION(_g);
				break;
			}

			case 36: {
				Draw_ST_CRAZYCHAIR(_g);
				break;
			}

			case 37: {
				Draw_ST_DEALORNODEAL(_g);
				break;
			}

			case 38: {
				Draw_ST_VIEWSCORECARD(_g);
				break;
			}

			case 39: {
				Draw_ST_AIASKSFORADVICE(_g);
				break;
			}

			case 40:
			{
				Draw_ST_BANKERCALLAFTERDEAL(_g);
				break;
			}

			case 41:
			{
				Draw_ST_BANKERANSWEREDAFTERDEAL(_g);
				break;
			}

			case 42: {
				Draw_ST_BANKERWOULDHAVEOFFERED(_g);
				break;
			}

			case 43: {
				Draw_ST_SWAPORNOSWAP(_g);
				break;
			}

			case 44: {
				Draw_ST_SHOWPAUSEMENUBOARD(_g);
				break;
			}

			case 45:
			{
				Draw_ST_REFUSEDBANKERSOFFER(_g);
				break;
			}

			case 46:
			{
				Draw_ST_AREYOUSUREYOUWANTTOQUITGAME(_g);
				break;
			}

			case 47:
			{
				Draw_ST_INGAMEMENU_HELP(_g);
				break;
			}

			case 48:
			{
				Draw_ST_INGAMEMENU_OPTIONS(_g);
				break;
			}

			case 49:
			{
				Draw_ST_INGAMEMENU_OPTIONS_SND(_g);
				break;
			}

			case 50:
			{
				Draw_ST_INGAMEMENU_OPTIONS_VIB(_g);
				break;
			}

			case 51:
			{
				Draw_ST_BANKERRINGING(_g);
				break;
			}

			case 52:
			{
				Draw_ST_NOELANSWEREDBANKER(_g);
				break;
			}

			case 53:
			{
				Draw_ST_BANKERSCALCULATOR(_g);
				break;
			}

			case 54: {
				Draw_ST_BEFOREGAMEEXITS(_g);
				break;
			}

			case 55: {
				Draw_ST_BOARD_250000(_g);
				break;
			}

			case 56: {
				SeasonalManager.Draw_ST_CHRISTMAS_TREE(_g);
				break;
			}

			case 57: {
				SeasonalManager.Draw_ST_TRIP_BOXES(_g);
				break;
			}

			case 58: {
				SeasonalManager.Draw_ST_HALLOWEEN_GRAVES(_g);
				break;
			}

			default: {
				break;
			}
		}
	}

	static void DrawBigNoelMouth()
	{
		// The mouth cycles through 6 images, changing every ms_iAnimSpeed frames, and is drawn
		// only while the counter is at most 40, so it stops after 41 calls until the counter is
		// reset.
		int r = (ms_iPresRoundNumFrames / ModeMenu.ms_iAnimSpeed) % 6;
		if(ms_iPresRoundNumFrames <= 40) GfxManager.Draw(123 + r, 0, 0, 0, 0);
		ms_iPresRoundNumFrames++;
	}
	
	static void DrawNoelMouth()
	{
		// Same timing as the big mouth but with 4 images, drawn at Noel's x of 165.
		int r = (ms_iPresRoundNumFrames / ModeMenu.ms_iAnimSpeed) % 4;
		if(ms_iPresRoundNumFrames <= 40) GfxManager.Draw(482 + r, 165, 0, 0, 0);
		ms_iPresRoundNumFrames++;
	}

	static void DrawNoelPhone() {
		// Noel on the phone: arm frames advance with the animation counter, mouth moves once it passes 8
		int noelX = 165;
		int noelY = 0;
		// Only read here; the caller advances the counter between frames.
		int anim = ms_iBankerAnsweredAfterDealFrames;
		
		if (anim >= 9)
		{
			GfxManager.Draw(481, noelX, noelY, 0, 0);
		}
		else
		{
			GfxManager.Draw(480, noelX, noelY, 0, 0);
		}
		GfxManager.Draw(479, noelX, noelY, 0, 0);
		// Resetting the mouth counter one frame before the mouth appears makes it start from its
		// first frame, and within its 40-frame window, at anim 9.
		if (anim == 8) ms_iPresRoundNumFrames = 0;
		if (anim >= 9) DrawNoelMouth();
		// Arm frames run 489 to 497 as anim goes 0 to 8, then hold at 497.
		GfxManager.Draw(489 + Math.min(anim, 8), noelX, noelY, 0, 0);
		// Reached from anim 5 on; the extra layer runs 498 to 501, so anim 6 draws 495 and 499.
		if( (489+(Math.min(anim,8))) >= 494 )
		{
			GfxManager.Draw(498 + Math.min((anim -5),3), noelX, noelY, 0, 0);
		}
	}

	static void DrawNoelAndTable( Graphics _g )
	{
		// On the first two presenter-intro frames the intro scene replaces the whole studio.
		if(Main.ms_iState == 21 && ms_iPresenterFrames <= 1)
		{
			ModeMenu.DrawIntroScene(true);
		}
		else
		{
			// Draw order matters: board, Noel, shadow and mouth, blink, then the table over them,
			// then the phone and box on top.
			DrawNoelBoard( _g );
			int noelX = 165;
			int noelY = 0;

			if(Main.ms_iState == 52 || Main.ms_iState == 41){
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
			if (Main.ms_iState != 52 && Main.ms_iState != 41 && Main.ms_iState != 51)
				GfxManager.Draw(367, 0, 0, 0, 0);

			if(  ( Main.ms_iState>21 || ms_iPresenterFrames>4 ) && Main.ms_iState!=83 ) // show the player's box in game screens
			{
				if( Main.ms_iSeasonal == 1 ) {
					if (Main.ms_iState != 51) {
						if (ms_iYourBoxNumber % 2 == 0) GfxManager.Draw(3, 0, 0, 0, 0);
						else GfxManager.Draw(3, 0, 0, 0, 0);
						// During the presenter intro the parity-dependent box image (95 or 96)
						// stays hidden.
						if (Main.ms_iState != 21) {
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
}
