public class ModeQuiz {
    static int ms_iExtraX = 480;
    static int ms_iPauseOpenBox = 0;
    static int ms_iPosY = 0;
    static int ms_iPosY2 = 40;
    static int ms_iIncX = 110;
    static int ms_iPresenterFrames = 0;
    static boolean ms_bRedTableNotFlashing = false;
    static boolean ms_bNoelComment = false;
    // Numbers shown on the box labels
    static int[] ms_iNumbers = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22 };
    static int[] ms_iBoxes = new int[22]; // The actual board 'box's, to be used as indexes in board_isPrizePresent[] array.
    /**
     * Indexed by board value (ms_iBoxes[i]), not by screen position.
     */
    static boolean[] ms_iBoxesOpened = new boolean[22];
    static int ms_iRoundNumber = 0;
    static int ms_iYourBox = -1;
    /**
     * ms_iYourBoxNumber is a position in ms_iBoxes and is compared with ms_iBoxesOnScreen;
     * ms_iYourBox is the board value at that position.
     */
    static int ms_iYourBoxNumber, ms_iBox;
    static int ms_iBoxesOnScreen; // index of the box currently shown
    static boolean ms_bChooseBoxBoardVisible = false;
    static boolean ms_bBoxSideScroll;
    static int ms_iBoxScrollx = 0;
    static int ms_iBoxScrollFrames = 0;
    static int ms_iScoreFrames = 0;
    // Number of boxes chosen so far
    static int ms_iBoxesChosen = 0;
    static int ms_iPlayerNumber = 0;
    static boolean ms_bDOND = false;
    static boolean ms_bBetheBank = false;
    static boolean ms_bActivePlayer = true;
    static boolean ms_bLogicScrolling = false;
    static int ms_iLogicScrolling;
    static int ms_iLogicFrames = 0;
    static boolean ms_bSkip = false;
    static int ms_iGrow = 0;
    static int ms_iRand = -1;
    static int ms_iDinamicDealAdvice1;
    static boolean ms_bBankerCall = false;

    static boolean ms_bDrawChooseBox = false;

    public static int ms_iIntroNumFrames = 0;

    public static int ms_iPresRoundNumFrames = 0;
    static boolean ms_bBankersGamble = false;
    private static void Run_ST_CHOOSEYOURBOX()
	{
		if( ms_iDinamicDealAdvice1!=-1 )
        {
            ms_iDinamicDealAdvice1 = -1;
        }

		ms_bDrawChooseBox = true;

		if( ms_bActivePlayer==false )
		{
			ms_bDrawChooseBox = false;
		}

		if( ms_iYourBoxNumber==-1 )
		{
			ms_bDrawChooseBox = false;
		}

		// With fewer than two entries there is no choice to make, so state 18 is requested at
		// once.
		if( ms_iBoxes.length<2 )
        {
            ms_bDrawChooseBox = false;
            Main.RequestStateChange(18);
            return;
        }

		// An inactive player, or Be the Bank, that already has a box skips to state 6.
		if( ms_bActivePlayer==false && ms_iYourBoxNumber!=-1 )
		{
			ms_bDrawChooseBox = false;
			Main.RequestStateChange( 6 );
			return;
		}

		if(ms_bBetheBank==true && ms_iYourBoxNumber!=-1 )
		{
			ms_bDrawChooseBox = false;
			Main.RequestStateChange( 6 );
			return;
		}

		// Presentation values go back to their field defaults every tick, such as 480 for
		// ms_iExtraX and 110 for ms_iIncX.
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

		// Counts ticks spent here. The automatic open below waits for more than 10, and
		// Run_ST_SCROLLING_BOX sets it back to 0.
		ms_iPauseOpenBox++;

		if( ModeMenu.BackPressed() )
        {
            Main.RequestStateChange( 7 );
            return;
        }

		// Manual navigation happens only for an active player after round 0. Positions 10 and 11
		// are the border between the two halves, where the overview is toggled.
		if( ms_bActivePlayer && ms_iRoundNumber!= 0 )
		{
				if( ModeMenu.LeftPressed() )
				{
					if(ms_bChooseBoxBoardVisible==true  && ms_iBoxesOnScreen==11 )
					{
						ms_iBoxesOnScreen--;
						ms_bChooseBoxBoardVisible = false;
						Main.RequestStateChange( 0 );
						return;
					}
					else if( ms_bChooseBoxBoardVisible && ms_iBoxesOnScreen==10 )
					{
						ms_bChooseBoxBoardVisible = false;
						Main.RequestStateChange( 0 );
						return;
					}

					if( ms_iBoxesOnScreen==11 && ms_bChooseBoxBoardVisible==false )
					{
						boolean bTemp = false;

						// The overview of the first eleven positions is shown only if one of them
						// is unopened and not the player's own.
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

					// The bound keeps index-1 from going negative. State 1 is the scroll, with 5
					// fade frames.
					if( ms_iBoxesOnScreen>=1 && (AnyBoxToOpen( false, ms_iBoxesOnScreen-1 ) ||
					         ms_bChooseBoxBoardVisible==true) )
					{
						ms_bBoxSideScroll = false;
						Main.RequestStateChange(1);
						Main.ms_iNumFadeFrames = 5;
					}
				}
				if( ModeMenu.RightPressed() )
				{
					if( ms_bChooseBoxBoardVisible==true && ms_iBoxesOnScreen== 11 )
					{
						ms_bChooseBoxBoardVisible = false;
						Main.RequestStateChange(0);
						return;
					}
					else if( ms_bChooseBoxBoardVisible==true && ms_iBoxesOnScreen==10 )
					{
						ms_iBoxesOnScreen++;
						ms_bChooseBoxBoardVisible = false;
						Main.RequestStateChange(0);
						return;
					}

					if( ms_iBoxesOnScreen==10 && ms_bChooseBoxBoardVisible==false )
					{
						boolean bTemp = false;

						// Same check for positions 11 and up.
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

					// The bound keeps index+1 inside ms_iBoxes.
					if( ms_iBoxesOnScreen<ms_iBoxes.length-1 && (AnyBoxToOpen( true, ms_iBoxesOnScreen+1 ) ||
					   ms_bChooseBoxBoardVisible==true) )
					{
						ms_bBoxSideScroll = true;
						Main.RequestStateChange(1);
						Main.ms_iNumFadeFrames = 5;
					}
				}

				// The position indexes ms_iBoxes directly, so it must stay within 0..21.
				if( ms_iBoxesOpened[ ms_iBoxes[ ms_iBoxesOnScreen ] ] == false )
				{
					if( ms_iYourBoxNumber!=ms_iBoxesOnScreen )
					{
						if( ModeMenu.AcceptPressed() )
						{
							if( ms_bChooseBoxBoardVisible==false )
							{
                                // In DOND, a box whose label equals the lucky number leads to
                                // state 24 instead of ending the choice.
                                if (ms_bDOND == true && (ModeMenu.ms_iLuckyNumber == ms_iNumbers[ms_iBoxesOnScreen]) && (ms_bActivePlayer == true))
								{
									Main.RequestStateChange(24);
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

			if( Game.GameKeyPressed((byte) 5, true) || Game.GameKeyPressed((byte) 10, true) )
			{
				if( ms_iRoundNumber!=0 )
				{
					ms_bSkip = true;
					ms_iBoxesChosen++;
					ms_bDrawChooseBox = false;
					Main.RequestStateChange(6);
				}
				else
                {
                    bPressed = true;
                }
			}

			// While ms_bSkip stays set, the automatic choice below is bypassed.
			if( ms_bSkip==false )
			{
				if( ms_bLogicScrolling==false )
				{
					// Past position 14 the target comes from the last 8 entries: with 22 boxes and
					// r from GetRandomInt(8), the target is 21-r.
					if( ms_iBoxesOnScreen>14 && ms_iBoxes.length>14 )
						ms_iLogicScrolling = (ms_iBoxes.length-Game.GetRandomInt(8))-1;
					else
					{

						// Keeps GetRandomInt from being called with 0 or a negative bound.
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
						// An inactive player, or a first pick outside DOND, jumps straight to the
						// target with no scrolling.
						if( ms_bActivePlayer==false || (ms_bDOND==false && ms_iYourBoxNumber==-1) )
						{
							ms_iBoxesOnScreen = ms_iLogicScrolling;
						}

						// Otherwise one scroll step toward the target per visit: right when it
						// lies above, left when below.
						if( ms_iLogicScrolling>ms_iBoxesOnScreen && ms_iLogicScrolling<ms_iBoxes.length )
						{
							ms_iBoxScrollx = 0;
							ms_bBoxSideScroll = true;

							Main.RequestStateChange( 1 );

							Main.ms_iNumFadeFrames = 5;
							ms_iLogicFrames = 0;
						}
						else if( ms_iLogicScrolling<ms_iBoxesOnScreen )
						{
							ms_iBoxScrollx = 0;
							ms_bBoxSideScroll = false;
							Main.RequestStateChange(1);
							Main.ms_iNumFadeFrames = 5;
							ms_iLogicFrames = 0;
						}
						else
						{
							// The target is reached. The box opens only after round 0 and a short
							// pause. Clearing ms_bLogicScrolling makes the next pick choose a new
							// target.
							if( ms_iRoundNumber!=0 && ms_iPauseOpenBox>10 )
							{
								ms_iBoxesChosen++;

								ms_iBox = ms_iBoxes[ ms_iBoxesOnScreen ];

								ms_bLogicScrolling = false;
								ms_bDrawChooseBox = false;

								Main.RequestStateChange( 2 );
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
			while( GetNumPrizesNotPresent()<GetAcumRoundPrizes( ms_iRoundNumber ) )
			{
				ms_iBoxesOnScreen = Game.GetRandomInt(ms_iBoxes.length);
				// Retries until it finds a box that is neither the player's nor opened; enough
				// such boxes must remain, or this never ends.
				while( ms_iBoxes[ ms_iBoxesOnScreen ]==ms_iYourBox || ms_iBoxesOpened[ ms_iBoxes[ ms_iBoxesOnScreen ] ] )
				{
					ms_iBoxesOnScreen = Game.GetRandomInt(ms_iBoxes.length);
				}

				ms_iBox = ms_iBoxes[ ms_iBoxesOnScreen ];

				// Each pass clears one more prize flag before RemoveBox, and
				// GetNumPrizesNotPresent is read again on the next pass.
				Board.board_isPrizePresent[ (byte)ms_iBox ] = false;

				RemoveBox();
			}

			ms_iRoundNumber++;
		}
	}

    static boolean ms_bDrawPresenter = true;

    static int rand_IGT_PLAYER_SIT_INTRO = 0;
    private static void Run_ST_PRESENTER_INTRO()
    {
        if (ModeMenu.ms_iMarkedOptionSelGame == 2 && ms_iPresenterFrames == 0)
        {
            ms_iGrow = Game.GetRandomInt(21);
        }

        if (ms_bDOND == false && ms_iPresenterFrames == 0)
        {
            // The graphics set is read before and after changing ms_iPresenterFrames, and graphics
            // are reloaded only if it differs.
            int setOfGraphicsOld = Main.GetSetOfGraphics(Main.ms_iState);
            ms_iPresenterFrames = 3;
            int setOfGraphicsNew = Main.GetSetOfGraphics(Main.ms_iState);
            if (setOfGraphicsOld != setOfGraphicsNew)
            {
                Main.InitGraphics(Main.ms_iState);
            }
        }
        // Runs once. It gives a random own box, then raises the round to 1, and ms_iYourBox is no
        // longer -1.
        if (ms_iPresenterFrames == 3 && ms_iRoundNumber == 0 && ms_iYourBox == -1)
        {

            // Assumes ms_iBoxes has 22 entries.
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
            Main.RequestStateChange(7);
            return;
        }

        if (ModeMenu.AcceptPressed())
        {
            int setOfGraphicsOld = Main.GetSetOfGraphics(Main.ms_iState);

            ms_iPresRoundNumFrames = 0;
            ms_iIntroNumFrames = 0;

            ms_iPresenterFrames++;

            // Option 3 goes straight from step 7 to step 9.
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


            // Option 0 steps: 2 selects layout 3 and state 55, 3 layout 0 and state 15, 4 layout 0
            // and state 22, and 10 starts choosing at position 0.
            if( ModeMenu.ms_iMarkedOptionSelGame == 0 )
            {
                if( ms_iPresenterFrames == 2 )
                {
                    ms_bDOND = true;
                    ms_bDrawPresenter = false;
                    ms_iIntroNumFrames = 0;

                    Board.board_setLayout( (byte) 3 );
                    Board.board_init( Board.BOARD_NORMAL_PRIZES );

                    Main.RequestStateChange( 55 );
                }
                if( ms_iPresenterFrames == 3 )
                {
                    ms_bDOND = true;
                    ms_bDrawPresenter = false;
                    ms_iIntroNumFrames = 0;

                    Board.board_setLayout( (byte) 0 );
                    Board.board_init( Board.BOARD_NORMAL_PRIZES );

                    Main.RequestStateChange( 15 );
                }
                if (ms_iPresenterFrames == 4)
                {
                    ms_bDOND = true;
                    ms_bDrawPresenter = false;
                    ms_iIntroNumFrames = 0;

                    Board.board_setLayout((byte) 0);
                    Board.board_init(Board.BOARD_NORMAL_PRIZES);

                    Main.RequestStateChange(22);
                }

                if (ms_iPresenterFrames == 10)
                {
                    ms_iBoxesOnScreen = 0;
                    ms_bDrawPresenter = false;
                    ms_iIntroNumFrames = 0;

                    Main.RequestStateChange(0);
                }
            }
            else if (ModeMenu.ms_iMarkedOptionSelGame == 1)
            {
                if (ms_iPresenterFrames == 4)
                {
                    ms_iPlayerNumber = 1;
                    ms_bActivePlayer = true;
                    ms_iIntroNumFrames = 0;


                    Main.RequestStateChange(17);
                }
                else if (ms_iPresenterFrames == 10)
                {
                    ms_iBoxesOnScreen = 0;
                    ms_bDrawPresenter = false;
                    ms_iIntroNumFrames = 0;

                    Main.RequestStateChange(0);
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

                    Main.RequestStateChange(22);
                }
                else if (ms_iPresenterFrames == 10)
                {
                    // Clearing ms_bActivePlayer makes the box choice automatic in Be the Bank.
                    ms_iBoxesOnScreen = 0;
                    ms_bActivePlayer = false;

                    ms_bBetheBank = true;

                    ms_bDrawPresenter = false;
                    ms_iIntroNumFrames = 0;

                    Main.RequestStateChange(0);
                }
            }
            int setOfGraphicsNew = Main.GetSetOfGraphics(Main.ms_iState);

            if (setOfGraphicsOld != setOfGraphicsNew)
            {
                Main.InitGraphics(Main.ms_iState);
            }

        }

        // Runs every tick unless back was pressed, even when a state change was just requested.
        Board.pla_run();

    }

    static boolean ms_bDrawScrollBox = false;
    static final short TICKS_TO_SOUND_OPEN_BOX = 20;
    static final short PRIZES_LEFT_TO_MINIGAME = 5;
    static final short BOX_250K_INDEX = 21;

    private static void Run_ST_SCROLLING_BOX()
    {
        // Restarts the count so the automatic open waits again after every scroll.
        ms_iPauseOpenBox = 0;
        ms_iPosY2 = 40;
        ms_bDrawScrollBox = true;

        if( ModeMenu.BackPressed() )
        {
            Main.RequestStateChange( 7 );
            return;
        }
        // There is no return here, so the scroll below still runs on this tick, because the player
        // is inactive.
        if( ms_bActivePlayer == false && ( ms_iYourBoxNumber != -1 ) )
        {
            ms_bSkip = true;
            ms_iBoxesChosen++;
            ms_bDrawScrollBox = false;
            Main.RequestStateChange( 6 );
        }

        if( ms_bSkip == false || ms_bActivePlayer == false )
        {

            ms_iBoxScrollFrames++;

            BoxesScroll();
        }
    }



}
