import com.ea.sdk.SDKString;

import javax.microedition.lcdui.Graphics;

/**
 * Open-box quiz mode. All state is static, and each Draw_ST_ method draws one frame of its state.
 */
public class ModeQuiz {
    //-------------------------------------------------------------------------
    /// Open Box
    //-------------------------------------------------------------------------
    static int ms_iExtraX = 480;

    static int ms_iExtraX2 = 240;
    static int ms_iPosX;
    static int ms_iPosY2 = 40;

    /**
     * All three arrays have 22 entries. Values held in ms_iBoxes index ms_iBoxesOpened,
     * ms_iBoxesOwners and PRIZES_GFXID, so each must stay in 0–21.
     */
    static int[] ms_iBoxes = new int[22];
    static boolean[] ms_iBoxesOpened = new boolean[22];
    static int[] ms_iBoxesOwners = new int[22];

    static int ms_iRoundNumber = 0;

    static int ms_iYourBox = -1;
    /**
     * Draw_ST_SCROLLING_BOX treats -1 as no box chosen. Until something assigns it, the value is
     * 0.
     */
    static int ms_iYourBoxNumber;
    static int ms_iBox;
    static int ms_iBoxesOnScreen;

    static boolean ms_bChooseBoxBoardVisible = false;

    /**
     * true steps ms_iBoxesOnScreen up, false steps it down.
     */
    static boolean ms_bBoxSideScroll; // click left/right

    static int ms_iBoxScrollx = 0;
    static int ms_iBoxScrollFrames = 0;

    static boolean ms_bBetheBank = false;
    static boolean ms_bActivePlayer = true;
    static boolean ms_bDeal;

    static int ms_iGrow = 0;

    static int ms_iScrollOpenBox = 1; // 0: de l'esquerra a dt, 1: descobert, 2: de dt a l'esquerra, 3: desapareix, 4: obert 
    static boolean ms_bOpenBoxFirstTimePressed = false;

    // Prize graphics, indexed by the value held in a box
    static final byte[] PRIZES_GFXID =
            {71, 72, 73, 74, 75, 76, 77, 78, 79, 80,
                    81, 82, 83, 84, 85, 86, 87, 88, 89,
                    90, 91, 92};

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

    /**
     * These are filled by GfxManager.getString when the class is initialized, so the string table
     * must be loadable before ModeQuiz is first used.
     */
    static final SDKString ms_sOpenBox_Contestant_1pAD = GfxManager.getString(308);
    static final SDKString ms_sOpenBox_Contestant_10pAD = GfxManager.getString(309);
    static final SDKString ms_sOpenBox_Contestant_50pAD = GfxManager.getString(310);
    static final SDKString ms_sOpenBox_Contestant_1AD = GfxManager.getString(311);
    static final SDKString ms_sOpenBox_Contestant_5AD = GfxManager.getString(312);
    static final SDKString ms_sOpenBox_Contestant_10AD = GfxManager.getString(313);

    static boolean ms_bDrawScrollBox = false;

    static boolean ms_bDrawChooseBox = false;

    static boolean continueScrolling = false;


    /**
     * Draws only when ms_iYourBoxNumber is not -1, the player is active, bank mode is off and
     * ms_bDrawScrollBox is set. Otherwise it returns without drawing anything.
     */
    private static void Draw_ST_SCROLLING_BOX(Graphics _g) {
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

        // A step finishes once ms_iBoxScrollFrames reaches 10. The slot then moves one place in
        // the scroll direction, except while the choose-box board is visible.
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
            // ms_iBoxes maps a screen slot to a box value, and ms_iBoxesOpened and ms_iYourBox
            // work on that value, not the slot. The state goes to 0 when the slot reached holds an
            // unopened box that is not the player's, or when scrolling has to stop. Otherwise the
            // counters reset and state 1 runs another step, so opened boxes and the player's own
            // are scrolled past. ms_iBoxesOnScreen must be within 0–21 here, because it indexes
            // ms_iBoxes before continueScrolling is checked.
            if ((!ms_iBoxesOpened[ms_iBoxes[ms_iBoxesOnScreen]] && ms_iBoxes[ms_iBoxesOnScreen] != ms_iYourBox) || !continueScrolling) {
                Main.RequestStateChange(0);
            } else {
                ms_iBoxScrollx = 0;
                ms_iBoxScrollFrames = 0;
                Main.RequestStateChange(1);
            }

            Main.ms_iNumFadeFrames = 5;
        }

        if (ms_bChooseBoxBoardVisible)
            Board.board_draw(_g);

        Main.DrawNavigationIcons(-1, 13);
    }


    static boolean ms_bNoelsBoxOnScreen = false;

    private static void Draw_ST_OPEN_BOX(Graphics _g) {
        if (!ms_bActivePlayer && ms_iYourBoxNumber != -1)
            return;

        DrawCharactersBack(ms_iBoxesOnScreen);

        // No es el teu jugador
        if (!ms_bActivePlayer)
            GfxManager.DrawFont(_g, 1, GfxManager.getString((short) 683), 30, 285 + 28, 0, 3, -1);

        DrawBoxes(_g, ms_iBoxesOnScreen, ms_iScrollOpenBox);


        // Stage 4 draws the prize graphic for the box value in the current slot. Navigation icons
        // appear only after 15 frames in the state.
        if (ms_iScrollOpenBox == 4) {
            GfxManager.Draw(PRIZES_GFXID[ms_iBoxes[ms_iBoxesOnScreen]], 240, 148, 0, 0);
            if (Main.ms_iStateFrames > 15) {
                if (ms_bActivePlayer) {
                    Main.DrawNavigationIcons(9, 13);
                }
                Main.DrawNavigationIcons(-1, 13);
            }
        }


        // Eases the slide-in offset toward zero by a third plus one each frame: 480, 319, 212,
        // 141, 93, 61, 40, 26, 17, 11, 7, 4, 2, 1, 0. The plus one is what lets it reach zero,
        // since x / 3 is 0 for x below 3. It never goes below zero.
        if (ms_iExtraX > 0) ms_iExtraX -= (ms_iExtraX / 3) + 1;
        ms_iPosX = 240 + ms_iExtraX;

        // Restarts Noel's delay countdown on the first frame of the state.
        if (Main.ms_iStateFrames == 0) ms_iExtraX2 = 1200;

        // Reset every frame, so the 85 - ms_iPosY2 positions below always draw at 85, and the
        // initial value of 40 has no effect here.
        ms_iPosY2 = 0;


        // Repaints the background and redraws the scene, so whatever was drawn above in this frame
        // is covered while the flag is set.
        if (ms_bOpenBoxFirstTimePressed) {
            GfxManager.FillBackground(0);

            DrawCharactersBack(ms_iBoxesOnScreen);

            GfxManager.Draw(GfxManager.SPRITE_CHARACTERS[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen]]], 74, 85 - ms_iPosY2, 0, 0);

            DrawCharactersTable(_g);

            //el numero de caixes
            DrawBoxes(_g, ms_iBoxesOnScreen, 1);

            // ms_iBox 0–10 and 15–21 get a face overlay, and the two faces swap when ms_bDeal is
            // set. 11–14 keep the plain sprite.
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

            // Both phrases start as string 651. If ms_iBox falls outside 0–21 they stay that way,
            // and the comparison further down then skips Noel's panel.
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

            // Keeps ms_iGrow within 0–21.
            if (ms_iGrow >= 22)
                ms_iGrow = 0;

            //Caja del jugador
            contestantsPhrase = AugmentSDKString(contestantsPhrase);
            SDKString[] strArray = {contestantsPhrase};
            short[] indexAray = {0};

            int boxColor = 1;

            // Panel colour is 0 when entry 6 of the owner's CHARS_TEXTID row is 0, otherwise 1.
            // Noel's panel uses 2.
            if (ModeMenu.CHARS_TEXTID[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen]]][6] == 0)
                boxColor = 0;

            DrawTextPanel(_g, 0, 0, 0, boxColor);

            GfxManager.DrawFontInRectangle(_g, indexAray, strArray, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0, true);
            // Countdown that delays Noel's panel. From 1200 it drops by a quarter plus one (1200,
            // 899, 674, 505, ...) and lands exactly on zero. It only advances while
            // ms_bOpenBoxFirstTimePressed is set.
            if (ms_iExtraX2 > 0)
                ms_iExtraX2 -= (ms_iExtraX2 / 4) + 1;

            // Noel's panel shows only when a phrase other than string 651 was picked, the delay
            // countdown has run out, ms_bNoelsBoxOnScreen is set and more than 10 frames have
            // passed in the state.
            if (noelsPhrase.compareTo(GfxManager.getString((short) 651)) != 0) {
                if (ms_iExtraX2 <= 0 && ms_bNoelsBoxOnScreen) {
                    if (Main.ms_iStateFrames > 10) {
                        DrawTextPanel(_g, 228, 0, 0, 2);

                        // In round 0 or 1, box 0 and box 21 use a first-round line in place of the
                        // phrase picked above.
                        if (ms_iBox == 0 && ms_iRoundNumber <= 1)
                            noelsPhrase = ms_sOpenBox_Opened1pFirstRound;

                        if (ms_iBox == 21 && ms_iRoundNumber <= 1)
                            noelsPhrase = ms_sOpenBox_Opened250kFirstRound;

                        noelsPhrase = AugmentSDKString(noelsPhrase);
                        SDKString[] strArray2 = {noelsPhrase};
                        short[] indexAray2 = {0};
                        GfxManager.DrawFontInRectangle(_g, indexAray2, strArray2, null, 145, 243, 140, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0, true);

                        ModeMenu.DrawNoelIcon(330, 314);
                    }
                }
            }


        }
        Main.DrawNavigationIcons(9, 13);
    }


    /**
     * With deal option 3 or the in-game chart the board is always drawn. Otherwise it waits for
     * ms_iScoreFrames to pass 0, and icon 9 appears only while prize ms_iBox is not on the board.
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
     * Icon 12 for the first 100 score frames, then icon 9.
     */
    private static void Draw_ST_BOARD_250000(Graphics _g) {
        Board.board_draw(_g);
        if (ms_iScoreFrames <= 100)
            Main.DrawNavigationIcons(12, -1);
        else
            Main.DrawNavigationIcons(9, -1);

    }

    public static int ms_iPresRoundNumFrames = 0;
    final static short ROLLNAMES_FRAMES = 200;

    /**
     * ms_iScoreFrames advances on every draw, so this method drives its own timing. A negative
     * starting value delays the name roll, and icons appear once the count passes
     * ROLLNAMES_FRAMES.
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

    static boolean ms_bWin = false;
    static int ms_iCoinsY = 1000;
    static int ms_iCoinsFrames = 0;
    static boolean ms_bDrawEndGame = false;

}
