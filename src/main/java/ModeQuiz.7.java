import com.ea.sdk.SDKString;

public class ModeQuiz
{
	static int ms_iExtraX = 480;
	static int ms_iExtraX2 = 240;

	static int ms_iLightFrames = 0;
	static int ms_iLightFrames2 = 0;
	static int ms_iIncX = 110;
	static int ms_iPresenterIncX = 240;
	static int ms_iPresenterIncX2 = 0;

	static boolean ms_bShowChart = false;

	// boxes to open in each round
	static final int ms_iRounds [] = { 0, 5, 3, 3, 3, 3, 3 };

	/**
	 * The 22 values rise with the index, and ms_iBox and ms_iYourBox index this table directly, so
	 * the order must match the board's prize order.
	 */
	static int ms_iPrizesInt[] = {
		1,10,50,100,500,
		1000,5000,10000,25000,50000,
		75000,100000,300000,500000,
		1000000,1500000,2000000,3500000,5000000,
		7500000,10000000,25000000
		};

	static int ms_iRoundNumber = 0;

	static int ms_iYourBox = -1;

	static int ms_iBox;

	static int ms_iBoxScrollFrames = 0;
	static int ms_iScoreFrames = 0;

	static int ms_iBoxesChosen = 0;

	static int ms_iDealFrames = 0;

	static int ms_iBankOffer;

	static int ms_iPlayerNumber = 0;

	static boolean ms_bDOND = false;

	static boolean ms_bBetheBank = false;
	static boolean ms_bActivePlayer = true;

	static boolean ms_bSkip = false;
	static boolean ms_bSkipBox = false;
	static boolean ms_bDeal;
	
	static int ms_iGrow = 0;

	static int ms_iScrollOpenBox = 1;
	static boolean ms_bOpenBoxFirstTimePressed = false;

	static int ms_iBankconfidence = 50;
	static byte[] ms_iHistory = new byte[12];

	static int ms_iDinamicDealAdvice1;

	static SDKString ms_sLastPersonToPlay = new SDKString("");

	static final SDKString ms_sOpenBox_Noel_1p = new SDKString("");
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

	static SDKString ms_sEndGame_SeeWhatsInYourBox = new SDKString("");

	static boolean ms_bDrawPresenter = true;

	static boolean ms_bNoelsBoxOnScreen = false;
	static boolean ms_bWin = false;
	static boolean ms_bDrawEndGame = false;

	static int ms_iNumPower5OpenedLastRound = 0;
	static int ms_iNumRedBOxesOpenedLastRound = 0;
	static int ms_iNumBlueBOxesOpenedLastRound = 0;

	static boolean ms_b250kOpened = false;

	private static void Run_ST_OPEN_BOX() {
		// count the kind of box opened, once per entry into this state
		if (Main.ms_iStateFrames == 0 && Main.ms_iPrevState != 7) {
			if (ms_iBox <= 10)
				ms_iNumBlueBOxesOpenedLastRound++;
			else
				ms_iNumRedBOxesOpenedLastRound++;

			// Indices 17 to 21 are the five highest prizes in ms_iPrizesInt, so at most five boxes
			// can add to this count.
			if (ms_iBox >= 17)
				ms_iNumPower5OpenedLastRound++;
		}

		if (ms_bBetheBank) {
			Main.RequestStateChange(6);
			return;
		}

		if (!ms_bActivePlayer)
			ms_bSkip = true;

		if (ms_iDinamicDealAdvice1 != -1)
			ms_iDinamicDealAdvice1 = -1;

		if (Main.ms_iStateTicks == 20) {
			// With a deal the low and high box sounds are swapped compared with the no-deal case.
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
			Main.RequestStateChange(7);
			return;
		}

		// The state change is only requested and the method carries on, but ms_bSkip is now true,
		// so the scroll and press handling below is skipped.
		if (!ms_bActivePlayer) {
			ms_bSkip = true;
			ms_bSkipBox = true;
			ms_iBoxesChosen++;
			Main.RequestStateChange(6);
		}

		if (!ms_bSkip) {
			ms_iBoxScrollFrames++;
			// The step advances once every 2 frames from 1 up to a cap of 4, so the full scroll
			// takes 6 frames. Run_ST_SHOW_CHART resets it to 1.
			if (ms_iBoxScrollFrames >= 2) {
				if (ms_iScrollOpenBox < 4)
					ms_iScrollOpenBox++;
				ms_iBoxScrollFrames = 0;
			}

			if (ms_iScrollOpenBox == 4) {
				// The first press after the scroll ends only arms the state, so it takes two
				// presses to leave.
				if (!ms_bOpenBoxFirstTimePressed) {
					if (ModeMenu.AcceptPressed()) {
						ms_bOpenBoxFirstTimePressed = true;
						return;
					}
				} else if (ModeMenu.AcceptPressed()) {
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
						noelsPhrase = ms_sOpenBox_Noel_1p;
					}

					// show the presenter's phrase first, then move on at the next press
					if (noelsPhrase.compareTo(GfxManager.getString((short) 651)) != 0 && !ms_bNoelsBoxOnScreen) {
						ms_bNoelsBoxOnScreen = true;
					} else {
						ms_bOpenBoxFirstTimePressed = false;
						ms_bNoelsBoxOnScreen = false;
						Main.RequestStateChange(3);
					}
				}
			}
		}
	}

	private static void Run_ST_SHOW_CHART() {
		if (Main.ms_iStateTicks == 0) {
			SndManager.PlaySound((byte) 9, false);
		}

		if (ModeMenu.BackPressed()) {
			Main.RequestStateChange(7);
			return;
		}

		// This detour happens only while ms_b250kOpened is false, and only for box 21 without a
		// deal.
		if (ms_iBox == 21 && ms_b250kOpened == false && ms_bDeal == false) {
			Main.RequestStateChange(32);
			SndManager.PlaySound((byte) 15, false);
			return;
		}

		if (Board.board_canScroll())
			Board.board_initPrizeScroll((byte) ms_iBox);

		Board.board_run();

		ms_iScoreFrames++;

		// reset them
		ms_iScrollOpenBox = 1;

		ms_iExtraX = 480;
		ms_iExtraX2 = 240;

		ms_iIncX = 110;
		ms_iPresenterIncX = 240;
		ms_iPresenterIncX2 = 0;

		ms_bShowChart = false;

		// Accept is ignored until the board no longer shows the opened prize.
		if (Board.board_isPrizePresent((byte) ms_iBox) == false)
			if (ModeMenu.AcceptPressed()) {
				ms_iDealFrames = 0;

				if (ms_bKeepOpeningBoxes)
					Main.RequestStateChange(5);

				RemoveBox();

				ms_iScoreFrames = 0;

				// The round ends when the boxes chosen this round reach that round's quota, and
				// ms_iBoxesChosen restarts at 0 for the next one.
				if (ms_iRounds[ms_iRoundNumber] == ms_iBoxesChosen) {
					ms_iBoxesChosen = 0;
					ms_iRoundNumber++;
					
					if (Board.board_prizesLeft() == 5) {
						// With five prizes left, seasonal modes 1 and 3 go to state 10 rather than
						// state 18.
						if (Main.ms_iSeasonal != 1 && Main.ms_iSeasonal != 3) {
							Main.RequestStateChange(18);
						} else {
							Main.RequestStateChange(10);
						}
					} else {
						Main.RequestStateChange(18);
					}
				} else {
					if (Main.ms_iSeasonal == 1 || Main.ms_iSeasonal == 3) {
						if (Board.board_prizesLeft() < 5 && SeasonalManager.ms_bSeasonalPrize) {
							if (ms_bDeal) {
								Main.RequestStateChange(40);
							} else {
								GetBankOffer();
								Main.RequestStateChange(51);
							}
						} else {
							Main.RequestStateChange(0);
						}
					} else {
						Main.RequestStateChange(0);
					}
				}
			}
	}

	private static void Run_ST_BOARD_250000() {
		Board.board_run();
		if (ModeMenu.AcceptPressed()) {
			if (Main.ms_iPrevState == 5)
				Main.RequestStateChange(54);
			else
				Main.RequestStateChange(21);
		}
	}

	static boolean ms_bNotPreOfferYet = true;
	static int Run_ST_PLAYER_SELECTION_randomNum;
	static int Run_ST_PLAYER_SELECTION_currentNum = 0;

	private static void Run_ST_PLAYER_SELECTION() {
		Board.board_run();

		ms_bKeepOpeningBoxes = false;

		if (ModeMenu.BackPressed()) {
			Main.RequestStateChange(7);
			return;
		}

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
					Main.RequestStateChange(17);
				}
			} else {
				ms_bActivePlayer = false;
				// With ms_iPlayerNumber 0 the player stays inactive. Any higher number ends with
				// the player active.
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

				ms_iScoreFrames = 200;
			}
		} else {
			// Case 0 covers ticks 0 to 49 of every 400, so vibration is restarted on each of those
			// ticks.
			switch (Main.ms_iStateTicks / 50 % 8) {
			case 0:
				if (ModeMenu.ms_bVibrationOn)
					Game.VibrationStart(200);
				break;

			}
		}

	}

	static boolean ms_bKeepOpeningBoxes = false;

	static boolean ms_bFirstDrawThisTime = true;

	static int[] ms_iBankerOfferHistory = { 0, 0, 0, 0, 0, 0 };

	static int ms_iBankerOfferHistoryCount = 0;

	static boolean ms_bDrawYouWinGraphics = false;
	static boolean ms_bWonLowPrize = false;

	static int ms_numGamesPlayed = 0;

	static int ms_iEndGameStage = 0;

	private static void Run_ST_END_GAME() {
		// While more than one box is still to be opened, control returns to opening boxes and the
		// end screen is hidden.
		if (GetNumBoxesToOpen() > 1) {
			Main.RequestStateChange(34);
			ms_bKeepOpeningBoxes = true;
			ms_bDrawEndGame = false;
			return;
		}

		if (ModeMenu.BackPressed()) {
			Main.RequestStateChange(7);
			return;
		}

		ms_bDrawEndGame = true;

		if (ModeMenu.AcceptPressed()) {
			
			// Each press advances one stage. Stages 1 and 2 pick lines, stage 4 plays the result,
			// and stage 6 settles the game and wraps back to 0.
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

					if (ms_bDeal) {
						// If the offer beats the box, taking the deal costs the bank 3 and
						// refusing it earns 5. Otherwise it is the reverse. For example, 50
						// becomes 47 after a deal above the box.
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

					// Confidence is kept within 0..100 before it is saved.
					if (ms_iBankconfidence < 0)
						ms_iBankconfidence = 0;
					if (ms_iBankconfidence > 100)
						ms_iBankconfidence = 100;

					MiscUtils.SaveSavedData();
				}
				ms_sLastPersonToPlay = GfxManager.getString(Constants.S_Contestants_Names[ModeMenu.CHARS_TEXTID[ms_iGrow][0]]);

				if (ms_bDOND) {
					if (ms_bActivePlayer == true) {
						ms_numGamesPlayed = 0;

						GfxManager.ResetGraphics();
						
						ms_bDrawEndGame = false;
						
						// Box 21 resets the board to normal prizes with layout 3 before the change
						// of state.
						if (ms_iYourBox == 21) {	
							Board.board_setLayout((byte) 3);
							Board.board_init(Board.BOARD_NORMAL_PRIZES);
							Main.RequestStateChange(55);
						} else {	
							Main.RequestStateChange(54);
						}

					} else {
						ms_numGamesPlayed = 1;
						ms_iPlayerNumber++;
						ms_bDrawEndGame = false;
						Main.RequestStateChange(23);
					}
				} else {
					ms_bActivePlayer = true;

					GfxManager.ResetGraphics();
					ms_bDrawEndGame = false;
					
					if (ms_iYourBox == 21) {						
						Board.board_setLayout((byte) 3);
						Board.board_init(Board.BOARD_NORMAL_PRIZES);
						Main.RequestStateChange(55);
						return;
					} else {						
						Main.RequestStateChange(54);
					}
				}
			}
		}
	}

	static int GetNumPrizesNotPresent() {
		int num=0;
		// This scans all 22 prize slots, one per entry in ms_iPrizesInt.
		for (int i=0 ; i<22 ; i++) {
			if (Board.board_isPrizePresent(i)==false)
				num++;
		}
		return num;
	}
	
	static int GetAcumRoundPrizes(int _round) {
		int numOpened=0;

		// The sum runs from _round down to 1 and never reads index 0. For example,
		// GetAcumRoundPrizes(2) = 5 + 3 = 8 boxes.
		while (_round>0) {
			numOpened+=ms_iRounds[_round];
			_round--;
		}
		
		return numOpened;
	}

}
