import com.ea.sdk.SDKString;

import javax.microedition.lcdui.Graphics;

public class ModeQuiz {
    static int ms_iRoundNumber = 0;
    static final int EASTER_OFFER_ROUND_1 = 4;
    static final int EASTER_OFFER_ROUND_2 = 5;
    static final int RED_PERCENT_EASTER = 60;
    static final int RED_PERCENT_EASTER_ERROR = 6;
    static boolean ms_bEasterSpecialOffer = false;

    /**
     * One flag per prize index, 0 to 21. Indices 11 to 21 count as red and 17 to 21 as power-five
     * in the helpers below.
     */
    static boolean[] ms_iBoxesOpened = new boolean[22];
    static boolean ms_bDeal;
    static int ms_iGrow = 0;

    public static SDKString ms_sRoundSummary_Deal_GoodRound;
    public static SDKString ms_sRoundSummary_Deal_BadRound = new SDKString("");
    public static SDKString ms_sEnd_SeasonalGood = new SDKString("");
    public static SDKString ms_sEnd_SeasonalBad = new SDKString("");
    public static SDKString ms_sRoundSummary_NoDeal_GoodRound = new SDKString("");
    public static SDKString ms_sRoundSummary_NoDeal_BadRound = new SDKString("");
    public static SDKString ms_sRoundSummary_Deal_AllRedRound;
    public static SDKString ms_sRoundSummary_Deal_AllBlueRound;
    public static SDKString ms_sRoundSummary_NoDeal_AllRedRound = new SDKString("");
    public static SDKString ms_sRoundSummary_NoDeal_250kOpened = new SDKString("");
    public static SDKString ms_PreOffer_Contestant;
    public static SDKString ms_PreOffer_Noel;
    public static SDKString ms_sLetsSeeWhatBankerThinks;
    public static SDKString ms_sOnPhoneToBanker1;
    public static SDKString ms_sOnPhoneToBanker2;
    public static SDKString ms_sOnPhoneToBanker3;
    public static SDKString ms_sNoelRoundSummary_1power5Opened;
    public static SDKString ms_sNoelRoundSummary_2power5Opened;
    public static SDKString ms_sNoelRoundSummary_3power5Opened;
    public static SDKString ms_sNoelRoundSummary_OnlyBlueOpened;

    private static void Run_ST_SHOWPROFILE()
    {
        // Back goes to state 7 before anything else runs this tick.
        if(ModeMenu.BackPressed())
        {
            Main.RequestStateChange(7);
            return;
        }


        if (SndManager.ms_vClipPlayer[1]==null&&ModeMenu.ms_bSoundOn) {
            SndManager.PlaySound((byte) 1, true);
        }

        // For the active player, the shown character follows the menu selection each tick.
        if(ms_bActivePlayer)
            ms_iGrow = ModeMenu.ms_iCurrentCHARAPlayer;

        if(ModeMenu.AcceptPressed())
        {
            ms_bDrawPresenter = true;
            SndManager.StopSound();
            Main.RequestStateChange(21);
        }

    }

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

        // White fill first, then a fill 1 pixel smaller on each side (452x27 against 450x25),
        // which leaves a 1-pixel border.
        _g.setColor(borderColour);
        _g.fillRect(14,7,452,27);
        _g.setColor(middleColour);
        _g.fillRect(15,8,450,25);


        GfxManager.DrawFont(_g, 1, GfxManager.getString((short) 644), 240, 20, 0, 3, -1);

     // The name line is drawn only outside seasonal modes.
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

            // An empty player location or job falls back to the character's default text.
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


        // Rows sit at 80 + 15*n: label 110, location 125, label 155, job 170.
        GfxManager.DrawFont(_g, 0, GfxManager.getString((short) 641), xForLeftColum, yForRightColum + offForRightColum*2, -1, 6, -1);
        GfxManager.DrawFont(_g, 0, loc, xForLeftColum, yForRightColum + offForRightColum*3, -1, 6, -1);

        GfxManager.DrawFont(_g, 0, GfxManager.getString((short) 642), xForLeftColum, yForRightColum + offForRightColum*5, -1, 6, -1);
        GfxManager.DrawFont(_g, 0, job, xForLeftColum, yForRightColum + offForRightColum*6, -1, 6, -1);


        Main.DrawNavigationIcons(12, 13);

    }

    /**
     * Prize indices of the boxes opened last round. Five are read in round 1 and only the first
     * three after that.
     */
    static int[] ms_iLastRoundBoxes = new int[5];
    static int ms_iLastRoundBoxesIndex = 0;
    static int ms_iNumPower5OpenedLastRound = 0;
    static int ms_iNumRedBOxesOpenedLastRound = 0;
    static int ms_iNumBlueBOxesOpenedLastRound = 0;
    static boolean ms_b250kOpened = false;
    static boolean ms_bDrawRoundSummary = false;
    static int ms_iRoundSummaryStage = 0;
    static int ms_iRoundSummaryFrames = 0;

    /**
     * Returns 0 to 5. Called several times per summary, so the count must not change between those
     * calls.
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
     * True when none of last round's boxes has a prize index of 17 or more. In round 2, only
     * entries 0 to 2 are checked.
     */
    static boolean LastRoundNoPower5()
    {
        boolean p5Found = false;

        short numBoxes = 5;

        if(ms_iRoundNumber>1)
           numBoxes -= 2;

        for(int i=0; i<numBoxes; i++)
        {
            p5Found = ms_iLastRoundBoxes[i]>=17;

            if(p5Found)
                break;
        }

        return !p5Found;
    }

   /**
    * True only when exactly one scanned box is red (index 11 or more). With three boxes, for
    * example, that means one red and two blue.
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
     * True when no scanned box from last round has a prize index of 11 or more.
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
     * Returns 0 to 11. The Easter percentage subtracts this from the 11 red prizes.
     */
    static int NumberOfRedsOpened()
    {
        int reds = 0;

        for(int i=11; i<22; i++)
            if(ms_iBoxesOpened[i])
                reds++;

        return reds;
    }

    static void Run_ST_ROUNDSUMMARY()
    {
        if (SndManager.ms_vClipPlayer[2]==null &&ModeMenu.ms_bSoundOn) {
            SndManager.PlaySound((byte) 2, true);
        }

        if(ModeMenu.BackPressed())
        {
            Main.RequestStateChange(7);
            return;
        }

        // Phrases are picked once, on the first tick. Returning from state 7, where Back leads,
        // keeps the phrases already chosen so the summary reads the same.
        if(Main.ms_iStateTicks == 0 && Main.ms_iPrevState != 7)
        {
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

            if(NumPower5Opened()==2||NumPower5Opened()==3)
               ms_sRoundSummary_Deal_BadRound = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_Deal_BadRound_23p5);
            else
               ms_sRoundSummary_Deal_BadRound = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_Deal_BadRound);

            if(NumPower5Opened()<=3&&LastRoundNoPower5())
                ms_sRoundSummary_NoDeal_GoodRound = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_NoDeal_GoodRound_2P5In);
            else
            if(NumPower5Opened()<=3&&LastRound70Blue()&&LastRoundNoPower5())
                ms_sRoundSummary_NoDeal_GoodRound = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_NoDeal_GoodRound_2P5In_AlmostBlue);
            else
            if(!ms_bDeal&&LastRoundNoReds())
                ms_sRoundSummary_NoDeal_GoodRound = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_NoDeal_GoodRound_NoReds);
            else
                ms_sRoundSummary_NoDeal_GoodRound = Constants.GetRandomSDKStringFromArray(Constants.S_RoundSummary_NoDeal_GoodRound);

        // With all five power-fives gone, from round 6 on the pick at index 75 is redrawn. The
        // array must hold another entry, or this loop never ends.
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

        // Each accept moves one stage on. Stage 2 closes the summary, so stage 1, the banker line,
        // is the last one drawn.
        if(ModeMenu.AcceptPressed())
        {
            ms_iRoundSummaryStage++;
            Main.ResetFade();
            ms_iRoundSummaryFrames=0;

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

                if(ms_bDeal)
                    Main.RequestStateChange(40);
                else
                {
                    // The offer is computed before state 51 is requested, so the next state
                    // already has it.
                    GetBankOffer();

                    if (Main.ms_iSeasonal == 2)
                    {
                        if (ms_iRoundNumber == EASTER_OFFER_ROUND_1 || ms_iRoundNumber == EASTER_OFFER_ROUND_2)
                        {
                            // Percentage of remaining prizes that are red, truncated. Example: 5
                            // reds opened and 10 prizes left gives 100*6/10 = 60.
                            // Board.board_prizesLeft() must not be 0, or the division throws.
                            int redBoxesPercentage = (100*(11 - NumberOfRedsOpened()))/Board.board_prizesLeft();

                            // 54 and 66 equal RED_PERCENT_EASTER minus and plus
                            // RED_PERCENT_EASTER_ERROR. Keep them in step if either constant
                            // changes.
                            ms_bEasterSpecialOffer = (54 <= redBoxesPercentage && redBoxesPercentage <= 66) && (NumPower5Opened() <= 4);

                        }
                        else
                            ms_bEasterSpecialOffer = false;


                    }
                    else
                        ms_bEasterSpecialOffer = false;

                    Main.RequestStateChange(51);
                }
            }
        }

        Board.pla_run();
    }

static void Draw_ST_ROUNDSUMMARY(Graphics g)
        {
            // Nothing is drawn until Run_ST_ROUNDSUMMARY sets the flag. It is cleared again when
            // the summary closes at stage 2.
            if(!ms_bDrawRoundSummary)
            return;

        // Restart the summary frame count whenever the state is entered.
        if(Main.ms_iStateFrames==0)
            ms_iRoundSummaryFrames = 0;

        ms_iRoundSummaryFrames++;

            DrawNoelAndTable(g);

        // A round is bad only when the offer beats the expected offer and no deal was taken. The
        // no-deal conditions below can then turn it good again.
        boolean goodRound = true;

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

        // Later assignments override earlier ones, so the last matching rule wins. On a deal,
        // all-red beats all-blue, which beats good/bad. Without a deal, a 250k box beats all-red.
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

                // Round 2 uses its own power-five lines, and "only blue opened" wins over them.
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

                // In seasonal modes 1 and 3, with five prizes left, the seasonal ending line
                // replaces every phrase chosen above.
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


        // Set every frame, since these shared statics start at 110 and 0 and other panels use
        // them.
        ms_iIncX=25;
        ms_iPosY=-40;
        DrawTextPanel( g,0,0,0,2);
        GfxManager.DrawFontInRectangle(g, indexAray, strArray, null,145,  15,
                200,0,0,GfxManager.FNT_HEIGHT[0]-18,16,0,true);


        Main.DrawNavigationIcons(12, 13);

    }

    /**
     * Entry 0 holds 0 until a first offer is recorded. Run_ST_PREOFFER uses that to skip the
     * past-offers stage.
     */
    static int[] ms_iBankerOfferHistory = new int[]{0,0,0,0,0,0};
    static int ms_iBankOffer;

    static boolean ms_bActivePlayer = true;
    static boolean ms_bDrawPresenter = true;
    static int ms_iIncX = 110;

    static int ms_iPosY=0;
    static final short PREOFFER_STAGE_NOEL = 0;
    static final short PREOFFER_STAGE_PASTOFFERS = 1;

    static final short PREOFFER_NUMSTAGES = 2;

    static boolean ms_bDrawPreOffer = false;
    static short ms_iPreOfferStage = 0;
    static int ms_iPreOfferNumFrames = 0;

     static void Run_ST_PREOFFER()
    {
        if(ModeMenu.BackPressed())
        {
            Main.RequestStateChange(7);
            return;
        }

        if (SndManager.ms_vClipPlayer[4]==null &&ModeMenu.ms_bSoundOn) {
            SndManager.PlaySound((byte) 4, true);
        }


        // The Noel line is chosen on entry but kept when resuming from state 7. The Easter offer
        // always uses the first Easter entry.
        if(Main.ms_iStateFrames==0&&Main.ms_iPrevState != 7)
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
            // Leaving the last stage resets the stage and frame count so the next pre-offer starts
            // at the Noel stage.
            if(ms_iPreOfferStage == PREOFFER_STAGE_PASTOFFERS)
            {
                ms_bDrawPresenter = true;
                ms_bDrawPreOffer = false;
                ms_iPreOfferStage = PREOFFER_STAGE_NOEL;
                ms_iPreOfferNumFrames = 0;

                ms_PreOffer_Contestant = Constants.GetRandomSDKStringFromArray(Constants.S_PreDealOrNoDeal_Contestant);
                if(ms_bActivePlayer)
                    Main.RequestStateChange(36);
                else
                    Main.RequestStateChange(39);
            }
            else
            {
                ms_iPreOfferStage++;
                // With no earlier offer to show, the past-offers stage is skipped and the state
                // advances at once. ms_PreOffer_Contestant is not re-picked on this path.
                if(ms_iPreOfferStage >= PREOFFER_STAGE_PASTOFFERS&&ms_iBankerOfferHistory[0]==0)
                {
                    ms_iPreOfferStage = PREOFFER_STAGE_NOEL;
                    ms_iPreOfferNumFrames = 0;

                    if(ms_bActivePlayer)
                        Main.RequestStateChange(36);
                    else
                        Main.RequestStateChange(39);
                }
            }
        }
    }

}
