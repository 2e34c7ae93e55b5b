import com.ea.sdk.SDKString;

/**
 * Holds the state of one quiz game in static fields, so only one game exists at a time.
 * ClearEverything has to run before each new game to reset that state.
 */
public class ModeQuiz {

    static int ms_iPauseOpenBox = 0;
    static int ms_iLightFrames = 0;
    static int ms_iLightFrames2 = 0;
    static int ms_iPresenterFrames = 0;
    static boolean ms_bNoelComment = false;
    static int ms_iNoelPhrase;
    static boolean ms_bNumAdvice = false;
    static boolean ms_bTextSectionEnded = false;

    static int ms_iDealFrames2 = 0;

    /**
     * The values 1 to 22 hold one entry per box, matching the 22-slot box arrays below.
     */
    static int[] ms_iNumbers = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22 };
    /**
     * This assigns the same array object, not a copy, so both names see any in-place change to it.
     * ClearEverything passes this alias to RandomizeArray on every reset.
     */
    static int[] ms_iNumbersAux = ms_iNumbers;
    /**
     * The length 22 must match the number of values in ms_iNumbers and the size of the opened-flag
     * array.
     */
    static int ms_iBoxes[] = new int[22];
    static boolean ms_iBoxesOpened[] = new boolean[22];
    static int ms_iRoundNumber = 0;
    /**
     * -1 is the reset value, restored by ClearEverything before the player selects a box.
     */
    static int ms_iYourBox = -1;
    static int ms_iYourBoxNumber;

    static int ms_iBoxesOnScreen;
    static int ms_iBoxScrollx = 0;
    static int ms_iBoxScrollx2 = 0;
    static int ms_iBoxScrollFrames = 0;
    static int ms_iScoreFrames = 0;
    static int ms_iBoxesChosen = 0;
    static int ms_iDealFrames = 0;
    static int ms_iHighestBankerOffer = 0;
    static boolean ms_bBetheBank = false;
    static boolean ms_bLogicScrolling = false;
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
    static int ms_iScrollOpenBox = 1;
    static boolean ms_bAdvice = false;
    static int ms_iCalcKey = 0;
    static int ms_iCalcNumber = 0;
    static boolean ms_bPlayerOffer = false;
    static boolean ms_bBeattheBank = false;
    /**
     * 50 is also the value ClearEverything restores, so the declared initial values and the reset
     * should be kept in step.
     */
    static int ms_iBankconfidence = 50;

    static int ms_iRand = -1;
    static int ms_iEndFrames = 0;
    static int ms_iHistoryMode = 0;
    static int ms_iAdviceRejectDeal = 0;
    static boolean ms_bYesNo = false;
    static int ms_iDinamicDealAdvice1;
    static int ms_iDinamicDealAdvice2;
    /**
     * These hold 200 coin positions, refilled at random on every ClearEverything.
     */
    static final int ms_iCoinsPosY[] = new int[200];
    static final int ms_iCoinsPosX[] = new int[200];

    static boolean ms_bPlayerSwapped = false;

    static boolean ms_bSwapOffered = false;

    static int ms_iInGameMenuContinuePoint = 0;
    static boolean ms_bInGameMenuActive = false;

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

    static SDKString ms_sOpenBox_Noel_35k;
    static SDKString ms_sOpenBox_Noel_50k;
    static SDKString ms_sOpenBox_Noel_75k;
    static SDKString ms_sOpenBox_Noel_100k;
    static SDKString ms_sOpenBox_Noel_250k;
    static SDKString ms_sOpenBox_Noel_1pAD;
    static SDKString ms_sOpenBox_Noel_10pAD;
    static SDKString ms_sOpenBox_Noel_50pAD;
    static SDKString ms_sOpenBox_Noel_1AD;
    static SDKString ms_sOpenBox_Noel_5AD;
    static SDKString ms_sOpenBox_Noel_35kAD;
    static SDKString ms_sOpenBox_Noel_50kAD;

    static SDKString ms_sEaster_Game;

    /**
     * Resets the game state for a new game and draws every dialogue phrase again at random, so
     * each game can use different lines. It also resets the seasonal counters, stages and prize
     * picks held in SeasonalManager, and clears the scrolling prize on Board.
     */
    public static void ClearEverything() {

        // The seasonal frame counters are reset first. Their stages are reset further down,
        // together with the new prize picks.
        SeasonalManager.ms_iTripIntroFrames = 0;
        SeasonalManager.ms_iChristmasTreeFrames = 0;

        ms_iCalcStage = 0;
        ms_bBankersGambleOffered = false;
        ms_bBankersGamble = false;
        ms_bKeepOpeningBoxes = false;
        // This and ms_sSecondGameDONDIntro3 draw from the same array separately, so they may come
        // out different.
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

        // These intro lines are drawn separately from the first-game lines above.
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

        // The highest offer is zeroed after this call, so the game starts at zero whatever the
        // call leaves behind.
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
        // The augmented text replaces the drawn phrase, so the augmentation has to run after the
        // draw.
        ms_sNoelPlayerJustPlayed = AugmentSDKString(ms_sNoelPlayerJustPlayed);

        // The coins start at 1000, and their frame counter starts at zero.
        ms_iCoinsY = 1000;
        ms_iCoinsFrames = 0;

        // The loop bound 200 matches the size of both coin position arrays, so changing one means
        // changing the others.
        for (int i = 0; i < 200; i++) {
            // Y takes the bound 640 and X the bound 480. The drawn positions are kept for the
            // whole game.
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
                // The loop relies on the draw setting Constants.ms_iLastRandomSDKStringIndex, and
                // it only ends once an index other than 285 comes up.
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
        // A random choice of 0 or 1, and the prize flag is true only for 0.
        SeasonalManager.ms_bSeasonalPrize = Game.GetRandomInt(2) == 0;
        // This picks one of three values for the trip prize.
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

        // A fresh zeroed array is allocated before MakeBoxesList fills it, so no values carry over
        // from the last game.
        ms_iBoxes = new int[22];
        ms_iYourBox = -1;
        ms_iYourBoxNumber = -1;
        MakeBoxesList();
        ms_iBoxesOnScreen = 0;

        // Each game draws a fresh order of the 22 values from ms_iNumbersAux.
        ms_iNumbers = MiscUtils.RandomizeArray(ms_iNumbersAux);

        ms_iGrow = 0;

        ms_iNoelPhrase = 0;
        ms_bNoelComment = false;

        ms_iPresenterFrames = 0;

        ms_bDeal = false;
        ms_bDealGamble = false;

        // The history is cleared across the array's full length, and its count goes back to zero,
        // so no offers from the previous game remain.
        for (int i = 0; i < ms_iBankerOfferHistory.length; i++) {
            ms_iBankerOfferHistory[i] = 0;
        }
        ms_iBankerOfferHistoryCount = 0;

        // This flag is set so the next draw knows it is the first one since the reset.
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

        // -1 is the cleared value for both dynamic advice fields.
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

        // The target count is at least 20, plus whatever GetRandomInt(22) returns.
        Run_ST_PLAYER_SELECTION_randomNum = Game.GetRandomInt(22) + 20;

        // A new array is allocated rather than cleared, so every box starts unopened. This must
        // stay after the 15k phrase check above, which reads the old flags.
        ms_iBoxesOpened = new boolean[22];
        // Five slots all start at -1, and the write position goes back to the first slot.
        ms_iLastRoundBoxes = new int[] { -1, -1, -1, -1, -1 };
        ms_iLastRoundBoxesIndex = 0;

        Board.board_scrollingPrize = -1;

    }

}
