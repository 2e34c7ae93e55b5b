import com.ea.sdk.SDKString;

import javax.microedition.lcdui.Graphics;

/**
 * Per-state logic for quiz mode. Each Run_ method advances one state per tick and requests the
 * next state. Each Draw_ method renders that state, gated by its ms_bDraw flag where one exists.
 * All state is static and shared between these states.
 */
public class ModeQuiz {
    static int ms_iPosY = 0;
    static int ms_iIncX = 110;
    static int ms_iNoelPhrase;
    /**
     * Holds 22 entries, so slot indices run 0..21, and 21 is the right end of the row in
     * DrawAdvisor.
     */
    static int[] ms_iNumbers = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22}; //array to print in board
    /**
     * Maps a board slot (0..21) to a box index. ms_iBoxesOpened and ms_iBoxesOwners are indexed by
     * that box index, not by the slot.
     */
    static int[] ms_iBoxes = new int[22];        //mapping
    static boolean[] ms_iBoxesOpened = new boolean[22];
    static int[] ms_iBoxesOwners = new int[22];
    static int ms_iRoundNumber = 0;
    static int ms_iBoxesOnScreen;
    static int ms_iBoxScrollx = 0;
    static int ms_iScoreFrames = 0;
    static int ms_iBoxesChosen = 0;
    static int ms_iDealFrames = 0;
    static int ms_iBankOffer; // in dosh
    static boolean ms_bBetheBank = false;
    static boolean ms_bActivePlayer = true; // true = the actual player is playing, false = the opponent ms_iGrow
    static int ms_iGrow = 0;        // number of the opponent
    static boolean ms_bOpenBoxFirstTimePressed = false;
    public static SDKString ms_sNoelYouDealed;
    public static SDKString ms_sNoelYouDealed2;
    public static SDKString ms_sEnd_SeasonalGood = new SDKString("");
    public static SDKString ms_sEnd_SeasonalBad = new SDKString("");
    public static SDKString ms_PreOffer_Contestant;
    public static SDKString ms_sAskForAdvice;
    public static int ms_iRandomPlayerToAsk = Game.GetRandomInt(21);
    public static SDKString ms_sThanksForAdvice;
    public static SDKString ms_sOpened250k1;
    public static SDKString ms_sOpened250k1AI;
    public static SDKString ms_sOpened250k2;
    public static SDKString ms_sOpened250k3;
    public static SDKString ms_sPostCallBanter1 = new SDKString("");

    public static int ms_iPresRoundNumFrames = 0;
    static boolean ms_b250kOpened = false;

    static int ms_iPlayerAsksAdviceStage = 0; // stages for this state
    static boolean ms_bDrawPlayerAsksAdvice = false;
    static SDKString ms_sAIsAdviceToPlayer = GfxManager.getString((short) 651);
    static boolean ms_bBankersGamble = false;

    /**
     * Draws the advisor at the table, plus their box while it is still unopened.
     */
    static void DrawAdvisor(Graphics g) {
        DrawCharactersBack(ms_iRandomPlayerToAsk);
        GfxManager.Draw(GfxManager.SPRITE_CHARACTERS[ms_iBoxesOwners[ms_iBoxes[ms_iRandomPlayerToAsk]]], ms_iBoxScrollx + 74, 85, 0, 0);
        ModeMenu.DrawCharactersTableGraphic(ms_iBoxScrollx, 0);
        // neighbouring table segments, except at the ends of the row
        if (ms_iRandomPlayerToAsk > 0) {
            ModeMenu.DrawCharactersTableGraphic(ms_iBoxScrollx - GfxManager.SPRITE_DATA[25][3], 0);
        }
        if (ms_iRandomPlayerToAsk < 21) {
            ModeMenu.DrawCharactersTableGraphic(ms_iBoxScrollx + GfxManager.SPRITE_DATA[25][3], 0);
        }

        // The small box is drawn only while the advisor's box is still closed and the first open
        // press has not happened.
        if (!ms_iBoxesOpened[ms_iBoxes[ms_iRandomPlayerToAsk]] && !ms_bOpenBoxFirstTimePressed) {
            if (Main.ms_iSeasonal == 1) {
                // In seasonal mode 1, the overlay switches between sprites 149 and 150 by the
                // parity of ms_iBoxesOnScreen.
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
            // Box number sprites start at 370. Number 1 draws sprite 370, and number 22 draws 391.
            GfxManager.Draw(370 + ms_iNumbers[ms_iRandomPlayerToAsk] - 1, Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx, 189, 0, 0);
        }
    }

    static void Draw_ST_PLAYERASKSADVICE(Graphics g) {
        // Draws nothing until ms_bDrawPlayerAsksAdvice is set.
        if (ms_bDrawPlayerAsksAdvice == false) return;

        // ms_iIncX is a shared static that each draw here sets to 25, so any other reader sees
        // whatever value the last draw left.
        ms_iIncX = 25;

        // the advisor must not be the current player
        while (ms_iRandomPlayerToAsk == ModeMenu.ms_iCurrentCHARAPlayer) {
            ms_iRandomPlayerToAsk = Game.GetRandomInt(21);
        }

        SDKString tempSDKString;

        // Name lookup goes slot → box (ms_iBoxes) → owner (ms_iBoxesOwners) → name id.
        SDKString charName = GfxManager.getString(Constants.S_Contestants_Names[ms_iBoxesOwners[ms_iBoxes[ms_iRandomPlayerToAsk]]]);

        switch (ms_iPlayerAsksAdviceStage) {
            case 0:
                ModeMenu.DrawIntroScene(true);

                SDKString playersPhrase = ms_sAskForAdvice;

                tempSDKString = GfxManager.getString((short) 616);
                int ind = playersPhrase.indexOf(tempSDKString, 0);

                // The tokens are replaced only when the phrase contains string 616. Position 6 of
                // the array carries the advisor's name; the other positions are the literal
                // tokens.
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
                SDKString[] strArray = {playersPhrase};
                short[] indexAray = {0};
                GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 200, 15, 140, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0, true);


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
                    // The owner's CHARS_TEXTID entry 6 picks the panel colour: 0 when it is zero,
                    // 1 otherwise.
                    if (ModeMenu.CHARS_TEXTID[ms_iBoxesOwners[ms_iBoxes[ms_iRandomPlayerToAsk]]][6] == 0)
                    {
                        boxColor = 0;
                    }
                    DrawTextPanel(g, 0, 0, 0, boxColor);
                }


                playersPhrase = AugmentSDKString(playersPhrase);
                SDKString[] strArray1 = {playersPhrase};
                short[] indexAray1 = {0};
                GfxManager.DrawFontInRectangle(g, indexAray1, strArray1, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0, true);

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
                GfxManager.DrawFontInRectangle(g, indexAray2, strArray2, null, 200, 15, 140, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0, true);


                break;
            default:
                break;
        }

        Main.DrawNavigationIcons(12, 13);
    }


    static int ms_i250kOpenedStage = 0;
    static int ms_i250kOpenedFrames = 0;
    static boolean ms_bDraw250Opened = false;

    static boolean ms_b250kLastBoxThisRound = false;

    static void Run_ST_250KOPENED() {

        if (ModeMenu.BackPressed()) {
            Main.RequestStateChange(7);
            return;
        }
        // The animation counter restarts on each fresh entry. The stage itself is reset only when
        // the state exits through stage 4.
        if (Main.ms_iStateFrames == 0) {
            ms_i250kOpenedFrames = 0;
        }
        if (ms_i250kOpenedStage == 0) {
            // animation advances every third tick after a short delay
            if (Main.ms_iStateTicks > 20 && Main.ms_iStateTicks % 3 == 0) {
                ms_i250kOpenedFrames++;
            }
            if (ms_i250kOpenedFrames > 20) {
                ms_i250kOpenedStage++;
            }
        }
        // This is set on every tick while the state runs and is cleared only when the state is
        // left, which stops the draw.
        ms_bDraw250Opened = true;
        ms_b250kOpened = true;
        if (ModeMenu.AcceptPressed()) {
            ms_i250kOpenedStage++;
            // Stage 4 is one past the last drawn speech (stage 3). The three phrases are re-rolled
            // here for the next time a 250k box opens, and the stage counters are reset before
            // leaving.
            if (ms_i250kOpenedStage == 4) {
                ms_bDraw250Opened = false;
                ms_sOpened250k1 = Constants.GetRandomSDKStringFromArray(Constants.S_250Opened1noel);
                ms_sOpened250k2 = Constants.GetRandomSDKStringFromArray(Constants.S_250Opened2player);
                ms_sOpened250k3 = Constants.GetRandomSDKStringFromArray(Constants.S_250Opened3noel);

                ms_i250kOpenedStage = 0;
                ms_iDealFrames = 0;
                ms_iNoelPhrase = 0;

                // If this was the round's last box, it is removed and the round counters are
                // cleared before moving on. Otherwise play returns to the state of whoever is
                // active: 3 for the player, 6 for the opponent.
                if (ms_b250kLastBoxThisRound) {
                    RemoveBox();
                    ms_iScoreFrames = 0;
                    ms_iBoxesChosen = 0;
                    ms_b250kLastBoxThisRound = false;
                    Main.RequestStateChange(18);
                } else {
                    if (ms_bActivePlayer) {
                        Main.RequestStateChange(3);
                    } else {
                        Main.RequestStateChange(6);
                    }
                }
            }
        }
    }

    static void DrawFaceCam(int _x, int _y) {
    }

    static void Draw_ST_250KOPENED(Graphics g) {
        // Draws nothing until the run step has set ms_bDraw250Opened.
        if (ms_bDraw250Opened == false) return;

        ms_iIncX = 25;
        boolean mask = true;
        // The intro scene is drawn unmasked only during the stage 0 animation.
        if (ms_i250kOpenedStage == 0)
            mask = false;
        ModeMenu.DrawIntroScene(mask);


        SDKString[] strArray = {new SDKString("")};
        short[] indexAray = {0};

        SDKString playersPhrase;

        switch (ms_i250kOpenedStage) {
            case 0:
                // Only counter values 0..4 have a sprite (420..424). After that nothing extra is
                // drawn until stage 1.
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
                GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 145, 243, 200, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0, true);


                break;

            case 2:
                // player's speech or AI

                playersPhrase = ms_sOpened250k2;

                {
                    int boxColor = 1;
                    // The opponent's panel colour comes from entry 6 of its CHARS_TEXTID. When the
                    // player is speaking, colour 3 overrides it.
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

                GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 200, 15, 140, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0, true);

                break;
            case 3:
                // noel's speech

                playersPhrase = ms_sOpened250k3;

                DrawTextPanel(g, 228, 0, 0, 2);
                playersPhrase = AugmentSDKString(playersPhrase);
                strArray[0] = playersPhrase;
                indexAray[0] = 0;
                GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 145, 243, 200, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0, true);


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

    static final int OFFER_ACCEPTED_STAGE_0 = -1;
    static final int OFFER_ACCEPTED_STAGE_1 = 0;
    static final int OFFER_ACCEPTED_STAGE_2 = 1;
    static final int OFFER_ACCEPTED_STAGE_3 = 2;


    static void Run_ST_POSTCALLBANTER() {
        if (ModeMenu.BackPressed()) {
            Main.RequestStateChange(7);
            return;
        }
        if (Main.ms_iStateFrames == 0) {
            // On a return from state 7 the phrase already chosen is kept, so it does not change
            // under the player.
            if (Main.ms_iPrevState != 7) {
                // From round 5 on, with at most three of the NumPower5Opened boxes opened, the
                // line comes from the alternative banter set.
                if (ms_iRoundNumber > 4 && NumPower5Opened() <= 3)
                    ms_sPostCallBanter1 = Constants.GetRandomSDKStringFromArray(Constants.S_PostCallBanter1_2P5);
                else
                    ms_sPostCallBanter1 = Constants.GetRandomSDKStringFromArray(Constants.S_PostCallBanter1);
            }
        }
        // The looping clip in slot 4 is restarted only when that slot is empty and sound is on, so
        // calling this every tick does not stack copies.
        if ((SndManager.ms_vClipPlayer[4] == null) && ModeMenu.ms_bSoundOn)
            SndManager.PlaySound((byte) 4, true); //LOOP
        // RequestStateChange does not return, so the rest of this tick still runs, including the
        // draw flag and input handling.
        if (ms_bBetheBank) Main.RequestStateChange(9);


        ms_bDrawPostCallBanter = true;
        if (ModeMenu.AcceptPressed()) {
            ms_iPostCallBanterStage++;
            ms_iPostCallBanterFrames = 0;
            // There is only one banter stage, so the first Accept resets the stage to 0 and moves
            // to state 9.
            if (ms_iPostCallBanterStage == 1) {
                ms_iPostCallBanterStage = 0;
                ms_bDrawPostCallBanter = false;

                ms_bDrawPostCallBanter = false;
                Main.RequestStateChange(9);
            }
        }

        Board.pla_run();
    }

    static void Draw_ST_POSTCALLBANTER(Graphics g) {
        // Draws nothing until the run step has set ms_bDrawPostCallBanter.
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
        GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0, true);

        Main.DrawNavigationIcons(12, 13);
    }

    static int ms_iOfferAcceptedStage = 0;
    static SDKString ms_sDealGamble = new SDKString("");

    static void Run_ST_OFFERACCEPTED()
    {
        if (ModeMenu.BackPressed()) {
            Main.RequestStateChange(7);
            return;
        }
        if (Main.ms_iStateFrames == 0) {
            if (Main.ms_iPrevState != 7) {
                // A banker's gamble deal jumps straight to the final stage, so one Accept press
                // ends the state. Returning from state 7 skips this step, so the jump and the
                // phrase roll happen only on a fresh entry.
                if (ms_bBankersGamble == true) {
                    ms_iOfferAcceptedStage = 2;
                    ms_sDealGamble = Constants.GetRandomSDKStringFromArray(Constants.S_Decision_BG_Deal);
                    ReturnToGameFromBankersGamble();

                }
            }
        }


        if (ModeMenu.AcceptPressed()) {
            switch (ms_iOfferAcceptedStage) {
                case OFFER_ACCEPTED_STAGE_0:
                    ms_iOfferAcceptedStage++;
                    return;
                case OFFER_ACCEPTED_STAGE_1:
                case OFFER_ACCEPTED_STAGE_2:
                    ms_iOfferAcceptedStage++;
                    return;
                case OFFER_ACCEPTED_STAGE_3:

                    // The counter is reset to 0, not -1, so the seasonal stage (-1) only shows if
                    // the counter is set to -1 before this state is entered.
                    ms_iOfferAcceptedStage = 0;
                    Main.RequestStateChange(0);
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
        if (ms_bBankersGamble == true) noelsPhrase = ms_sDealGamble;

        // Stages -1, 0 and 1 each pick their own line. Stage 2 keeps the default phrase (string
        // 191), or the gamble phrase when the banker's gamble is on.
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


        // For a gamble only sprite 189 is shown. Otherwise sprite 158 is drawn with the label and
        // the amount of ms_iBankOffer.
        if (ms_bBankersGamble == true)
            GfxManager.Draw(189, 240, 280, 0, 0);
        else {
            GfxManager.Draw(158, 240, 280, 0, 0);
            // The capacity is the exact sum of both lengths, so the two appends fit. The encoding
            // is taken from string 652.
            SDKString sdkstr = new SDKString(GfxManager.getString((short) 654).length() + literalNumber.length(), GfxManager.getString((short) 652).getEncoding());
            sdkstr.append(GfxManager.getString((short) 654));
            sdkstr.append(literalNumber);

            GfxManager.DrawFont(g, 1, sdkstr, 240, 280, 0, 3, -1);
        }

        Main.DrawNavigationIcons(12, 13);


    }

    //======================================================================

    static void Run_ST_READYFORQUESTION() {
        // Set only on tick 0, so it happens once per entry into this state.
        if (Main.ms_iStateTicks == 0) ms_iPresRoundNumFrames = 999;

        if ((SndManager.ms_vClipPlayer[4] == null) && ModeMenu.ms_bSoundOn)
            SndManager.PlaySound((byte) 4, true); //LOOP


        if (ModeMenu.BackPressed()) {
            Main.RequestStateChange(7);
            return;
        }
        if (ModeMenu.AcceptPressed()) {
            Main.RequestStateChange(37);
        }
    }

    static void Draw_ST_READYFORQUESTION(Graphics g) {
        SDKString playersPhrase1 = ms_PreOffer_Contestant;
        playersPhrase1 = AugmentSDKString(playersPhrase1);


        ModeMenu.DrawIntroScene(true);


        SDKString[] strArray = {playersPhrase1};
        short[] indexAray = {0};

        ms_iIncX = 25;
        // ms_iPosY is shared as well; it keeps -40 after this draw.
        ms_iPosY = -40;


        if (ms_bActivePlayer) {
            DrawTextPanel(g, 0, 0, 0, 3);

            if (ModeMenu.ms_charPic != null) {

                DrawFaceCam(39, 68);

            } else {

                DrawHeadIcon(GfxManager.SPRITE_CHARACTERS_NORMAL_HEAD[ModeMenu.ms_iCurrentCHARAPlayer], 38, 67);
            }

        } else {
            // The opponent's panel colour follows the same entry-6 rule as the other opponent
            // speeches.
            int boxColor = 1;
            if (ModeMenu.CHARS_TEXTID[ms_iGrow][6] == 0) {
                boxColor = 0;
            }
            DrawTextPanel(g, 0, 0, 0, boxColor);
            DrawHeadIcon(GfxManager.SPRITE_CHARACTERS_NORMAL_HEAD[ms_iGrow], 38, 67);
        }


        GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 200, 15, 140, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0, true);

        Main.DrawNavigationIcons(12, 13);
    }

    static int ms_iCrazyChairSelectedOption = 0;
}
