import com.ea.sdk.SDKString;

import javax.microedition.lcdui.Graphics;

// Quiz mode: end game, in-game menu, history screen and game intro.
public class ModeQuiz
{
	static int ms_iPosY = 0;
	static int ms_iIncX = 110;
	static int[] ms_iPrizesInt ={1,10,50,100,500,1000,5000,10000,25000,50000,75000,100000,300000,500000,1000000,1500000,2000000,3500000,5000000,7500000, 10000000, 25000000 };//values of each box
	static int[] ms_iBoxes = new int[22]; //prize index held by each box
	static int ms_iRoundNumber = 0;
	static int ms_iYourBox = -1;
	static int ms_iYourBoxNumber;
	static int ms_iBox; //box currently being opened
	static int ms_iBoxesOnScreen;
	static int ms_iScoreFrames = 0;
	static int ms_iBoxesChosen = 0;
	static int ms_iBankOffer;
	static int ms_iHighestBankerOffer = 0;
	static int ms_iPlayerNumber = 0; //who's playing WWYDN?
	static boolean ms_bDOND = false;
	static boolean ms_bBetheBank = false;
	static boolean ms_bActivePlayer = true;
	static boolean ms_bDeal; //is contestant taking banker's offer?
	static boolean ms_bDealGamble;
	static int ms_iEndFrames = 0;
	final static int[] ms_iCoinsPosY = new int[200];
	final static int[] ms_iCoinsPosX = new int[200];
	static boolean ms_bPlayerSwapped = false;
	static boolean ms_bSwapOffered = false;

	
	final static byte[] PRIZES_GFXID = { 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 92 };
	
	static SDKString ms_sEndGame_LetsSeeWhatBankerOffered;
	static SDKString ms_sEndGame_SeeWhatsInYourBox = new SDKString("");
	static SDKString ms_sEndGame_FinalScreenBeatBanker;
	static SDKString ms_sEndGame_FinalScreenBankerBeatContestant;
	static SDKString ms_sEndGame_FinalScreenBeatBankerBTB;
	static SDKString ms_sEndGame_FinalScreenBankerBeatContestantBTB;

	//Game intro but beware of the banker...
	public static SDKString ms_sGameIntroButBeware;

	static boolean ms_bFirstDrawThisTime = true;
	static boolean ms_bDrawYouWinGraphics = false;

	static int ms_iEndGameStage = 0;
//0=before reveal of what's in your box, 1=after, 2=after, 3=opening box, 4=winnings revealed, 5=summary

	public static int ms_iIntroNumFrames = 0;

	static SDKString noelsEndPhrase = new SDKString("");
	static boolean ms_bWin = false;
	static int ms_iCoinsY = 1000;
	static int ms_iCoinsFrames = 0;
	static boolean ms_bDrawEndGame = false;
	static int ms_iBoxOpenAnim = 1;
	static int ms_iWonAmmount = 0;

	private static void Draw_ST_END_GAME(Graphics _g)
	{
		if (!ms_bDrawEndGame)
		{
			return;
		}

		GetLiteralPrize(ms_iHighestBankerOffer, false);

		if (ms_iEndGameStage <= 2)
		{
			ModeMenu.DrawIntroScene(true);
		}
		else
		{
			ModeMenu.DrawIntroScene(false);
			// From stage 3 on, the scene is dimmed over the full 480x320 screen behind the opened
			// box.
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
				
				// Normal mode win rule: after a deal you win if your box holds less than the
				// accepted offer; with no deal you win if it holds more than the best offer
				// refused. Equal values count as a loss either way.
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

				// This must stay after the phrase chain because it overrides whatever that chain
				// picked.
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
				// In banker mode ms_bWin means the contestant chose wrongly. Ties count as a right
				// deal and as a right gamble.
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

		int ms_iBoxOld = ms_iBox;
		// ms_iBox points at your box only while drawing and is restored at the end. Keep that
		// restore as the last step, with no return in between.
		ms_iBox = ms_iYourBox;

		int posY = 228;

		int fontSize = 0;
		int fontFlagsCol = 16;
		switch(ms_iEndGameStage)
		{
			case 0:	{
				// The coin offset starts at -300 and stage 4 adds 10 each frame, so coins reach
				// their base positions after 30 frames.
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

			case 3:	{
				// The opening animation advances one frame per draw from 1 to 4. This stage then
				// moves itself on to 4; the other stages are advanced elsewhere.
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

					// ms_iYourBox is a prize index, not a box position. It indexes both
					// PRIZES_GFXID and ms_iPrizesInt, each 22 long, so it must be set from its
					// initial -1 before stage 3.
					int prizeFrame = PRIZES_GFXID[ms_iYourBox];

					GfxManager.Draw(prizeFrame, 240, 148, 0,pal);

				}
				break;}

			case 4:	{
				// If stage 4 is entered without passing through 3, the box is forced to its fully
				// opened frame.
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

				if (ms_bBetheBank)
				{
					// The mapping is inverted in banker mode because ms_bWin there marks the
					// contestant's mistake.
					noelsPhrase = (ms_bWin)?ms_sEndGame_FinalScreenBankerBeatContestantBTB :ms_sEndGame_FinalScreenBeatBankerBTB;
				}

				//Replace winnings tag
				noelsPhrase = AugmentSDKString( noelsPhrase);
				
				// Tokens are replaced only when the winnings tag is present. ms_iWonAmmount is set
				// only on that path.
				int ind = noelsPhrase.indexOf(GfxManager.getString((short)618), 0);
				if (ind!=-1)
				{
					// A deal pays the bank offer; otherwise the prize in your box is paid.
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

		if (ms_iEndGameStage==4)
		{
			ms_iCoinsY +=10;
			ms_iCoinsFrames++;
			if (ms_bWin)
			{
				for (int i=0; i<200; i++)
				{
					// Each coin is offset by its index so neighbouring coins show different
					// sprites. For example, i=3 on frame 4 gives r=1, which draws sprite 235.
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

	static int inGameMenuMarkedOption = 0;

	private static void Draw_ST_INGAME_MENU(Graphics g)
	{
		ModeMenu.DrawIntroScene(false);
		
		// Each paddle slides in 10 px per state tick until it reaches the long paddle length.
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

		// The paddles are 48 px apart starting at 40, and the arrow is centred on the marked one's
		// sprite height. For example, option 2 gives 136 plus half that height.
		ModeMenu.DrawPaddleArrow(g, 480 - Math.min(ModeMenu.PADDLE_SIZE_LONG_LENGTH, Main.ms_iStateTicks * 10), 
				40+ (48*inGameMenuMarkedOption) + (GfxManager.SPRITE_DATA[52][4] >> 1));

		Main.DrawNavigationIcons(12, -1);
	}

	static SDKString noelsHistorySentence;
		
	private static void Draw_ST_HISTORY(Graphics _g)
	{
		ModeMenu.DrawIntroScene(true);

		SDKString[] strArray = new SDKString[]{noelsHistorySentence};

		short[] indexAray ={0};

		DrawTextPanel(_g, 0, 0,0,2);

		GfxManager.DrawFontInRectangle(_g,indexAray, strArray,null, 145, 0+15, 200, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0, true);

		Main.DrawNavigationIcons(9, 10);
	}

	
	static int ms_iGameIntroStage = 0; //ID number of current game intro
	static boolean ms_bDrawGameIntro = false;
	static int ms_iGameIntroNumFrames = 0;
	static int ms_iGameIntroCamPos = 0;

	private static void Run_ST_GAMEINTRO()
	{
		// The music clip is restarted only if no clip is loaded and sound is on.
		if (SndManager.ms_vClipPlayer[0] == null && ModeMenu.ms_bSoundOn)
		{
			SndManager.PlaySound( (byte)0, true);
		}

		ms_bDrawGameIntro = true;

		if (ModeMenu.BackPressed())
		{
			Main.RequestStateChange(7);
			return;
		}

		ms_iGameIntroNumFrames++;
		ms_iGameIntroCamPos += 10;
		// The camera pans 10 px per frame up to 480. Modes other than DOND jump straight to 480.
		if (ms_iGameIntroCamPos>480 || !ms_bDOND)
		{
			ms_iGameIntroCamPos = 480;
		}

		//Check if last line, then move on to game
		short[] arrayToUse =null;
		// This expects a game option from 0 to 3 and, for option 1, a seasonal value from 0 to 3.
		switch (ModeMenu.ms_iMarkedOptionSelGame)
		{
			case 0:
				arrayToUse = Constants.S_GameIntro_DOND;
				// Once the DOND lines run out, the beware text is shown as one extra page.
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


		// Starting from 0 in steps of 10, input is accepted only once the pan has reached exactly
		// 480.
		if (ModeMenu.AcceptPressed() && ms_iGameIntroCamPos > 480-10)
		{
			ms_iGameIntroNumFrames = 0;


			boolean nextSectionCondition;
			// For DOND, the press that leaves the beware page ends the intro. The other modes end
			// on the press made while their last line is showing.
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

				if (ModeMenu.ms_iMarkedOptionSelGame == 3) //WWYDN
				{
					// The box position is chosen at random. Your box's prize index is the one
					// stored at that position, and the position itself becomes the displayed box
					// number.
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

					Main.RequestStateChange(18);
				}
				else
				{
					Main.RequestStateChange(21);
				}

				// The fade length is set after the state change request for whichever of the two
				// states was requested.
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
			// This mirrors the run logic, so a stage past the DOND array shows the beware text.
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
		GfxManager.DrawFontInRectangle(g,indexAray, strArray,null, 145, 228+15, 200, 0, 0, GfxManager.FNT_HEIGHT[0] -18, 16, 0, true);
		Main.DrawNavigationIcons(12, 13);
	}
}
