import com.ea.sdk.SDKString;

import javax.microedition.lcdui.Graphics;

public class ModeQuiz
{
    static int ms_iPauseOpenBox = 0;
    static int ms_iPresenterFrames = 0;
    /**
     * These are the display labels, one per on-screen position, 1 to 22.
     */
    static int[] ms_iNumbers = {1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22};
    static int[] ms_iPrizesInt = {1, 10, 50, 100, 500, 1000, 5000, 10000, 25000, 50000, 75000, 100000, 300000, 500000, 1000000, 1500000, 2000000, 3500000, 5000000, 7500000, 10000000, 25000000};
    /**
     * Maps screen position to a box value. That value indexes ms_iPrizesInt, ms_iBoxesOpened and
     * ms_iBoxesOwners.
     */
    static int[] ms_iBoxes = new int[22];
    static boolean[] ms_iBoxesOpened = new boolean[22];
    static int[] ms_iBoxesOwners = new int[22];
    static int ms_iRoundNumber = 0;
    /**
     * A box value, or -1 while none has been chosen.
     */
    static int ms_iYourBox = -1;
    /**
     * A screen position, or -1 while none has been chosen. Drawing of the choose-box screen waits
     * on it.
     */
    static int ms_iYourBoxNumber;
    static int ms_iBox;
    static int ms_iBoxesOnScreen;
    static boolean ms_bChooseBoxBoardVisible = false;
    static int ms_iScoreFrames = 0;
    static int ms_iBoxesChosen = 0;
    static int ms_iDealFrames = 0;
    static int ms_iBankOffer;
    static int ms_iHighestBankerOffer = 0;
    static boolean ms_bDOND = false;
    static boolean ms_bBetheBank = false;
    static boolean ms_bActivePlayer = true;
    static boolean ms_bSkipBox = false;
    static boolean ms_bDeal;
    static int ms_iGrow = 0;
    static int ms_iScrollOpenBox = 1;
    /**
     * Indexed by the position of the chosen sentence in S_HistoryScreen.
     */
    static byte[] ms_iHistory = new byte[12];
    static int ms_iInGameMenuContinuePoint = 0;
    static boolean ms_bInGameMenuActive = false;
    static SDKString ms_sLastPersonToPlay = new SDKString("");
    public static SDKString ms_sIntro_PlayerIsGoingToPlay;
    public static final SDKString ms_sIntro_ThatsBoxNum = GfxManager.getString(60);
    public static SDKString ms_sIntro_CouldItBeYourLuckyDay;
    public static final SDKString ms_sIntro_Select5Boxes = GfxManager.getString(63);
    public static SDKString ms_sRollNames;

    static boolean ms_bDrawPresenter = true;
    static int rand_IGT_PLAYER_SIT_INTRO;

    public static int ms_iPresRoundNumFrames = 0;

    static int inGameMenuMarkedOption = 0;
    static SDKString noelsHistorySentence;
    static int ms_iNumPower5OpenedLastRound = 0;
    static int ms_iNumRedBOxesOpenedLastRound = 0;
    static int ms_iNumBlueBOxesOpenedLastRound = 0;
    static boolean ms_b250kOpened = false;

    static boolean ms_bDonePlayerOpenBox = false;
    static boolean ms_b250kLastBoxThisRound = false;
    
    private static void Run_ST_SKIP_CHART()
    {
        if (ModeMenu.BackPressed())
        {
            Main.RequestStateChange(7);
            return;
        }
        if (GetNumBoxesToOpen() <= 0)
        {
            Main.RequestStateChange(18);
        }
        else
        {
            Board.board_run();
            ms_iScrollOpenBox = 1;
            if (!ms_bSkipBox)
            {
                // pick a random box that is neither yours nor already opened
                ms_iBoxesOnScreen = Game.GetRandomInt(ms_iBoxes.length);
                // Retries until it finds a box that is neither yours nor already opened; the loop
                // only ends if at least one such box exists.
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
                    SndManager.StopSound();
                    Main.RequestStateChange(28);
                }
                ms_iScoreFrames++;
                // The removal runs once on frame 20, and the counters below update from frame 21
                // on, after which ms_iScoreFrames is reset to 0.
                if (ms_iScoreFrames == 20)
                {
                    RemoveBox();
                }
                if (ms_iScoreFrames > 20)
                {
                    // ms_iBox is a prize index, so 0 to 10 covers the 11 prizes from 1 to 50000
                    // and 11 to 21 covers the remaining 11.
                    if (ms_iBox <= 10)
                        ms_iNumBlueBOxesOpenedLastRound++;
                    else
                        ms_iNumRedBOxesOpenedLastRound++;
                    // Indices 17 to 21 are the five largest prizes, from 5000000 to 25000000.
                    if (ms_iBox >= 17)
                        ms_iNumPower5OpenedLastRound++;
                    ms_iScoreFrames = 0;
                    if (GetNumBoxesToOpen() <= 0)
                    {
                        Main.RequestStateChange(5);
                    }
                    if (ms_iRoundNumber == 0)
                    {
                        ms_iRoundNumber = 1;
                    }
                    // Round 0 is treated as round 1 above, so the first round ends at round 1's
                    // accumulated total. A round ends once the removed prizes reach the
                    // accumulated count for the current round.
                    if (GetNumPrizesNotPresent() >= GetAcumRoundPrizes(ms_iRoundNumber))
                    {
                        ms_bSkipBox = false;
                        ms_iBoxesChosen = 0;
                        ms_iRoundNumber++;
                        ms_iDealFrames = 0;                       
                        Main.RequestStateChange(18);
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
                    // Index 21 is the last entry of ms_iPrizesInt, the 25000000 prize.
                    if (ms_iBox == 21)
                    {
                        // box 21 opened for the first time while no deal has been taken
                        if (!ms_b250kOpened && !ms_bDeal)
                        {
                            Main.RequestStateChange(32);
                        }
                        ms_b250kOpened = true;
                    }
                }
            }
        }
    }
    
    public static int GetNumBoxesToOpen()
    {
        int numRemoved = 22 - Board.board_prizesLeft();
        // Equals board_prizesLeft() - 2, so opening stops with two prizes still on the board: with
        // 22 left this gives 20, and with 2 left it gives 0.
        return 22 - numRemoved - 2;
    }
    
    private static void LoadInGameMenuGraphics()
    {
    }
    
    private static void Run_ST_INGAME_MENU()
    {
        // Returning from the sub-screens 47, 48, 44, 8 or 46 keeps the current sound, and any
        // other entry silences it.
        if (Main.ms_iStateTicks == 0 && Main.ms_iPrevState != 47 && Main.ms_iPrevState != 48 && Main.ms_iPrevState != 44
                && Main.ms_iPrevState != 8 && Main.ms_iPrevState != 46)
        {
            SndManager.StopSound();
        }
        // Controls
        boolean optionsInMenu = false;
        if((SndManager.checkSoundExists() || Game.ms_bVibrationSupported))
        {
            optionsInMenu = true;
        }
        if (ModeMenu.UpPressed())
        {
            inGameMenuMarkedOption--;
            // Entry 5 is skipped in both directions when neither sound nor vibration is available.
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
        // Wrap-around is checked after the skip, so stepping down past the last entry lands back
        // on 0.
        if (inGameMenuMarkedOption == -1)
            inGameMenuMarkedOption = Constants.S_InGameMenu.length - 1;
        if (inGameMenuMarkedOption == Constants.S_InGameMenu.length)
            inGameMenuMarkedOption = 0;
        // Init
        if (Main.ms_iStateFrames == 0 && !ms_bInGameMenuActive)
        {
            ms_iInGameMenuContinuePoint = Main.ms_iPrevState;
            // State 1 resumes as state 0.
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
                Main.RequestStateChange(44);
                break;
                case 2:
                ms_bInGameMenuActive = true;
                Main.RequestStateChange(48);
                break;
                case 3:
                ms_bInGameMenuActive = true;
                Main.RequestStateChange(67);
                break;
                case 4:
                ms_bInGameMenuActive = true;
                Main.RequestStateChange(46);
                break;
            }
        }
    }
    
    private static void Run_ST_HISTORY()
    {
        // Restarts the looping track whenever clip slot 1 is empty and sound is on.
        if (SndManager.ms_vClipPlayer[1] == null && ModeMenu.ms_bSoundOn)
        {
            SndManager.PlaySound((byte) 1, true);
        }
        // A new sentence is picked on entry and again on every accept press.
        if (Main.ms_iStateFrames == 0 || ModeMenu.AcceptPressed())
        {
            ms_iPresRoundNumFrames = 0;
            noelsHistorySentence = Constants.GetRandomSDKStringFromArray(Constants.S_HistoryScreen);
            // Sentence 6 switches to string 521 while ms_iHistory[6] is 0, filled with the sum of
            // entries 2 and 7. For example, 3 and 4 give 7.
            if (Constants.ms_iLastRandomSDKStringIndex == 6 && ms_iHistory[6] == 0)
            {
                noelsHistorySentence = GfxManager.getString((short) 521);
                noelsHistorySentence = noelsHistorySentence.replaceFirst(ms_iHistory[2] + ms_iHistory[7]);
            }
            else
            {
                // The chosen sentence's index also picks its value, so S_HistoryScreen must line
                // up with the 12 entries of ms_iHistory.
                noelsHistorySentence = noelsHistorySentence.replaceFirst(ms_iHistory[Constants.ms_iLastRandomSDKStringIndex]);
            }
        }
        if (ModeMenu.BackPressed())
        {
            if (ModeMenu.ms_iMarkedOptionSelGame == 4)
                Main.RequestStateChange(62);
            else
                Main.RequestStateChange(7);
        }
    }

    static boolean ms_bDrawChooseBox = false;
    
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
    
    static void Draw_ChooseYourBox_Arrows(Graphics _g)
    {
        // PlayerTurn - Arrows to scroll through the boxes
        if (ms_bActivePlayer && ms_iRoundNumber != 0) // ActivePlayer
        {
            // Right Arrow
            if (ms_iBoxesOnScreen < ms_iBoxes.length - 1)
            {
                boolean rightArrow = false;
                // The right arrow appears only when some later position holds a box that is
                // unopened and not yours.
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
                    // The white triangle is slightly larger and is drawn under the blue one,
                    // giving an outline that shows on frames 4 to 7, 12 to 15 and so on.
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
    
    public static SDKString AugmentSDKString(SDKString _str)
    {
        int boxNo = 0;
        // States 28 and 24 name the box on screen, otherwise your own box is named when its
        // position is in range. In all other cases the number is 0.
        if (Main.ms_iState == 28 || Main.ms_iState == 24)
            boxNo = ms_iNumbers[ms_iBoxesOnScreen];
        else if (ms_iYourBoxNumber >= 0 && ms_iYourBoxNumber < ms_iNumbers.length)
            boxNo = ms_iNumbers[ms_iYourBoxNumber];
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
            // Redraws until the name differs from the last person to play.
            first = GfxManager.getString(Constants.S_Contestants_Names[ModeMenu.CHARS_TEXTID[Game.GetRandomInt(21)][0]]);
        } while (first.compareTo(ms_sLastPersonToPlay) == 0);
        
        // Keeps only the part of the name before the first occurrence of string 652.
        int j = first.indexOf(GfxManager.getString((short) 652), 0);
        if (j != -1)
	        first = first.substring(0, j);
      
        int yourBox = 0;
        // With no box chosen (-1), PRIZE_AMOUNT falls back to index 0, the 1 prize, and never
        // reads index -1.
        if (ms_iYourBox >= 0)
        	yourBox =  ms_iYourBox;
        
        
        // Each entry's position is the placeholder it fills, as the trailing comments show, so the
        // order must not change. Entries 6 and 8 are filled with the literal text "\6" and "\8".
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
    public static int ms_iIntroNumFrames = 0;
    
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
    
    private static void Draw_ST_PRESENTER_INTRO(Graphics _g)
    {
    	if (!ModeQuiz.ms_bDrawPresenter)
       		return;
    	
       	// At step 4 nothing is drawn until the player's box is chosen.
       	if((ModeQuiz.ms_iPresenterFrames == 4) && (ModeQuiz.ms_iYourBoxNumber == -1))
       		return;
       	
    	DrawNoelAndTable(_g);
    	
        // INTRO TEXT
        SDKString noelsPhrase = GfxManager.getString((short) 651);
        
        // ms_iPresenterFrames is the intro step, and its values 0 to 9 match the INTRO_ constants.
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
    	        case 0:
    	        	// In this mode steps 0, 1 and 6 are skipped by jumping ahead. On the frame of
    	        	// the jump the phrase stays at string 651.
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
    	        case 0:
    	        	// Normal mode skips steps 0 to 3, going to 3 and then to 4.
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
                , GfxManager.FNT_HEIGHT[0] - 18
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
                , GfxManager.FNT_HEIGHT[0] - 18
                , 16
                , 0
	                , true);
	    }
	    ms_iIntroNumFrames++;
        Main.DrawNavigationIcons(12, 13);
    }
    
    static boolean AnyBoxToOpen(boolean _right, int _iBox)
    {
        boolean _ret = false;
        if (_right)
        {
            // Scanning starts at _iBox itself, so a selectable start box returns true. Index 21 is
            // the last of the 22 positions.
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
    
    static boolean continueScrolling = false;
}
