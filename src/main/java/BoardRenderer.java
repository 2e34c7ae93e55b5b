/**
 * Keeps the state of one round of a 22-box prize game in static fields and provides the code that
 * puts that state back to its start values. The static initializer runs once when the class loads:
 * it creates empty TextBox buffers, fills the fixed lookup arrays and sets defaults. resetState
 * reloads every display string through Strings, re-randomizes the per-round values and clears
 * counters and flags. startNewGame saves the profile, applies the game mode, changes the screen
 * state, and then calls prepareRound and resetState in that order, so resetState always has the
 * last word. pickNextBox, formatMoney and rateOffer are helpers that read this shared state.
 */
public final class BoardRenderer {
    private static int screenWidth = 176;
    private static int panelOffsetY = 88;
    private static int frameCount = 0;
    private static int labelOffsetX = 40;
    private static int pendingAction = 0;
    private static int animPhase = 0;
    static int sectionIndex = 34;
    static int stage = 0;
    private static boolean blinkOn = false;
    private static boolean bannerHidden = false;
    private static int[] levelSteps = {0, 5, 3, 3, 3, 3, 3};
    private static int[] cardRanks;
    /**
     * The chained assignment makes cardRanks and moneyLadder point to the same array object at
     * first. Until resetState or startNewGame replaces cardRanks with the result of
     * Storage.shuffle(moneyLadder), a write through either name shows up in both.
     */
    private static int[] moneyLadder = cardRanks = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17,
            18, 19, 20, 21, 22};
    /**
     * Has the same 22 entries as moneyLadder, rising from 1 to 25000000. The largest value is well
     * inside int range, so sums of a few entries cannot overflow.
     */
    private static int[] payoutTable = {1, 10, 50, 100, 500, 1000, 5000, 10000, 25000, 50000, 75000, 100000, 300000,
            500000, 1000000, 1500000, 2000000, 3500000, 5000000, 7500000, 10000000, 25000000};
    /**
     * Also has 22 entries that only ever rise, so it lines up one-for-one with payoutTable and
     * moneyLadder.
     */
    private static int[] pointTable = {1, 3, 70, 100, 200, 300, 700, 1000, 1500, 2200, 2700, 3100, 5400, 7000, 10000,
            12200, 14100, 18700, 22300, 27300, 31600, 50000};
    /**
     * resetState and startNewGame replace it with a new all-zero array. pickNextBox searches it
     * for a value, so right after a reset every search for target 0 matches position 0.
     */
    static int[] dealOrder = new int[22];
    /**
     * resetState and startNewGame replace it with an all-false array. pickNextBox treats false
     * entries as candidates, and resetState reads entries 16 to 21 before it clears them.
     */
    private static boolean[] answeredFlags = new boolean[22];
    static int[] choiceIndex = new int[22];
    private static int difficulty = 0;
    /**
     * -1 means no previous pick. Valid indexes are 0 to 21, so -1 never excludes a slot in
     * pickNextBox.
     */
    private static int lastIndex = -1;
    /**
     * Set to -1 on every reset. pickNextBox stores a position within dealOrder here, not a value
     * taken from it.
     */
    private static int currentIndex;
    private static int currentCard;
    static int cursor;
    private static boolean flagPending = false;
    private static boolean moveRight;
    private static int ladderOffset = 0;
    private static int backgroundOffset = 0;
    private static int stepCounter = 0;
    private static int idleTicks = 0;
    private static int missCount = 0;
    private static int elapsedTicks = 0;
    private static int currentBet;
    private static int errorCount = 0;
    private static int attempts;
    private static boolean isFirstRound;
    private static boolean flagged;
    static boolean audienceMode;
    private static boolean hasInit;
    private static int selectedOption;
    private static int tickDelay;
    private static boolean exitRequested;
    private static boolean waitingResult;
    private static boolean isAlternate;
    private static boolean lockedFlag;
    static int currentRow;
    private static int flashCount;
    private static boolean lifelineLocked;
    private static int amountEntered;
    private static boolean lastCheck;
    static int meterLevel;
    private static int frameCounter;
    static byte[] statCounters;
    private static int animStep;
    private static int[] answerCounts;
    private static int[] timingsB;
    private static boolean finalAnswer;
    private static boolean isPaused;
    private static int hintLevel;
    static boolean bonusAvailable;
    private static short[] shortCodesA;
    private static byte[] byteCodesB;
    private static TextBox currentBadge;
    private static TextBox prizeImage0;
    private static TextBox prizeImage1;
    private static TextBox prizeImage2;
    private static TextBox prizeImage3;
    private static TextBox prizeImage4;
    private static TextBox prizeImage5;
    private static TextBox prizeImage6;
    private static TextBox prizeImage7;
    private static TextBox prizeImage8;
    private static TextBox prizeImage9;
    private static TextBox prizeImage10;
    private static TextBox prizeImage11;
    private static TextBox prizeImage12;
    private static TextBox prizeImage13;
    private static TextBox prizeImage14;
    private static TextBox prizeImage15;
    private static TextBox prizeImage16;
    private static TextBox prizeImage17;
    private static TextBox prizeImage18;
    private static TextBox prizeImage19;
    private static TextBox prizeImage20;
    private static TextBox prizeImage21;
    private static TextBox labelBuffer0;
    private static TextBox labelBuffer1;
    private static TextBox labelBuffer2;
    private static TextBox labelBuffer3;
    private static TextBox labelBuffer4;
    private static TextBox labelBuffer5;
    private static TextBox labelBuffer6;
    private static TextBox labelBuffer7;
    private static TextBox labelBuffer8;
    private static TextBox labelBuffer9;
    private static TextBox labelBuffer10;
    private static TextBox labelBuffer11;
    private static TextBox labelBuffer12;
    private static TextBox labelBuffer13;
    private static TextBox labelBuffer14;
    private static TextBox labelBuffer15;
    private static TextBox labelBuffer16;
    private static TextBox topText0;
    private static TextBox topText1;
    private static TextBox topText2;
    private static TextBox topText3;
    private static TextBox topText4;
    private static TextBox valueName0;
    private static TextBox valueName1;
    private static TextBox valueName2;
    private static TextBox valueName3;
    private static TextBox valueName4;
    private static TextBox valueName5;
    private static TextBox valueName6;
    private static TextBox valueName7;
    private static TextBox valueName8;
    private static TextBox valueName9;
    private static TextBox valueName10;
    private static TextBox valueName11;
    private static TextBox valueName12;
    private static TextBox valueName13;
    private static TextBox valueName14;
    private static TextBox valueName15;
    private static TextBox valueName16;
    private static TextBox valueName17;
    private static TextBox valueName18;
    private static TextBox valueName19;
    private static TextBox valueName20;
    private static TextBox valueName21;
    private static TextBox middleText0;
    private static TextBox middleText1;
    private static TextBox middleText2;
    private static TextBox middleText3;
    private static TextBox middleText4;
    private static TextBox messageBuffer0;
    private static TextBox messageBuffer1;
    private static TextBox messageBuffer2;
    private static TextBox messageBuffer3;
    private static TextBox messageBuffer4;
    private static TextBox messageBuffer5;
    private static TextBox messageBuffer6;
    private static TextBox messageBuffer7;
    private static TextBox messageBuffer8;
    private static TextBox messageBuffer9;
    private static TextBox messageBuffer10;
    private static TextBox messageBuffer11;
    private static TextBox bottomText0;
    private static TextBox bottomText1;
    private static TextBox bottomText2;
    private static TextBox bottomText3;
    private static TextBox bottomText4;
    static TextBox sharedText0;
    static TextBox sharedText1;
    static TextBox sharedText2;
    static TextBox sharedText3;
    static TextBox sharedText4;
    static TextBox sharedText5;
    static TextBox sharedText6;
    static TextBox sharedText7;
    static TextBox sharedText8;
    static TextBox sharedText9;
    private static TextBox infoBuffer0;
    private static TextBox infoBuffer1;
    private static TextBox titleText;
    private static TextBox captionText;
    private static TextBox subtitleText;
    private static TextBox noteText;
    private static TextBox leftSoftkeyText;
    private static TextBox rightSoftkeyText;
    private static TextBox footerText;
    private static TextBox footerBuffer;
    public static TextBox statusText;
    public static TextBox detailText;
    private static TextBox scoreBuffer;
    private static TextBox offerBuffer;
    private static TextBox bankerText;
    private static TextBox bankerTitle;
    private static TextBox offerLine;
    private static TextBox counterLine;
    private static TextBox dealText;
    private static TextBox noDealText;
    private static TextBox openText;
    private static TextBox roundText;
    private static TextBox roundTitle;
    private static TextBox roundHint;
    public static int startBox;
    private static TextBox keepText;
    private static TextBox swapText;
    private static TextBox finalText;
    private static TextBox finalTitle;
    private static TextBox finalHint;
    private static TextBox resultText;
    private static TextBox resultTitle;
    private static TextBox winText;
    private static TextBox winTitle;
    private static TextBox scoreLine;
    private static TextBox pauseText;
    private static TextBox resumeText;
    private static TextBox quitText;
    private static TextBox confirmLine;
    private static TextBox yesText;
    private static TextBox noText;
    private static TextBox promptLine;
    private static TextBox helpText;
    private static TextBox helpTitle;
    private static TextBox tipText;
    private static TextBox tipTitle;
    private static TextBox hostText;
    private static TextBox hostTitle;
    private static TextBox loadingText;
    private static TextBox statusLine;
    private static TextBox detailLine;
    private static TextBox backText;
    private static TextBox menuText;
    private static TextBox optionsText;
    private static TextBox continueText;
    private static TextBox restartText;
    private static TextBox exitText;
    private static TextBox selectText;
    private static TextBox okText;
    private static int digitTicks;
    private static int blinkTicks;
    private static int fadeB;
    private static boolean isDone;
    private static int selectedOption2;
    private static boolean isClosedFlag;
    private static int delayLimit;
    private static int delayCounter;
    private static boolean isLoaded;
    private static boolean isActive;
    private static int[] helperCharges;
    private static int recentCount;
    private static int clickCount;
    private static boolean boardReady;
    private static int blinkCounter;
    private static boolean answerCorrect;
    private static boolean bonusReady;
    public static int animTick;
    private static TextBox chipIcon;
    private static boolean amountRising;
    private static boolean isLoading;
    static int bestScore;
    private static TextBox lifelinePrompt;
    private static int pageIndex;
    private static boolean pageChanged;
    private static int idleCounter;
    private static int progressX;
    private static int[] helperRanks;
    private static int pileHead;
    private static int missHigh;
    private static int missMid;
    private static int audienceUses;
    private static boolean fiftyUsed;
    private static boolean isDealing;
    private static int dealStep;
    private static int exitStep;
    private static boolean isEasy;
    private static boolean adviceVisible;
    private static short actionIndex;
    private static int actionTimer;
    private static boolean hasCheck;
    private static boolean hasHint;
    private static int confirmStep;
    private static int nextState;
    private static TextBox mainMenuIcon;
    private static TextBox menuIcon1;
    private static TextBox menuIcon2;
    private static TextBox menuIcon3;
    static int pendingBonus;
    private static boolean isResetting;
    private static TextBox chosenIcon;
    private static int exitCount;
    private static int waitCounter;
    private static boolean showPanel;
    private static boolean afterBonus;
    private static int confirmCounter;
    private static boolean confirmed;
    static int menuChoice;
    private static TextBox hintIcon;
    private static int subChoice;
    private static boolean nextMaster;
    private static boolean pendingToggle;
    private static int tickSpan;
    private static int phase;
    private static int phaseCounter;
    private static int finishStep;
    private static int helperStage;
    private static boolean aliveFlag;
    private static boolean bonusRequested;
    private static int bonusTicks;
    private static boolean rewardPending;
    private static int resultCode;
    private static boolean bonusReadyFlag;
    private static int hintsLeft;
    private static int scoreCarry;
    private static boolean pauseRequested;
    private static int idleStep;
    private static int resumeStep;
    static boolean isCompleteFlag;
    private static short shortStateA;
    private static short shortStateB;
    private static short shortStateC;
    private static int dealCounter;
    private static boolean isClosedFlag2;

    static {
        // Runs once at class load, before resetState has ever been called, so buffers such as
        // statusText and detailText are non-null from the start. Many defaults set here are
        // written again by resetState and startNewGame. A constructed TextBox that is not assigned
        // to a field is kept by nothing in this class.
        new TextBox("");
        attempts = 0;
        isFirstRound = false;
        flagged = false;
        // Only the start value. startNewGame recomputes it from Profile.gameMode.
        audienceMode = true;
        hasInit = false;
        tickDelay = 0;
        exitRequested = false;
        waitingResult = false;
        currentRow = 0;
        flashCount = 1;
        lifelineLocked = false;
        amountEntered = 0;
        lastCheck = false;
        meterLevel = 50;
        frameCounter = 0;
        // resetState fills answerCounts and timingsB with a loop that runs to exactly 200. These
        // lengths and that loop bound must change together, or the loop throws
        // ArrayIndexOutOfBoundsException.
        statCounters = new byte[12];
        answerCounts = new int[200];
        timingsB = new int[200];
        finalAnswer = false;
        isPaused = false;
        hintLevel = 0;
        bonusAvailable = false;
        // Both this array and byteCodesB have 22 entries, the same count as moneyLadder.
        shortCodesA = new short[]{149, 150, 151, 152, 194, 153, 154, 155, 156, 157, 158, 159, 160, 161, 162, 163, 164,
                165, 166, 167, 168, 169};
        byteCodesB = new byte[]{60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81};
        byte[] firstCodes = {97, 98, 99, 100, 101, 102, 103, 104, 105, 106};
        byte[] secondCodes = {107, 108, 109, 110, 111, 112, 113, 114, 115, 116};
        byte[] thirdCodes = {117, 118, 119, 120, 121, 122, 123, 124, 125, 126};
        currentBadge = new TextBox("");
        labelBuffer0 = new TextBox("");
        labelBuffer1 = new TextBox("");
        labelBuffer2 = new TextBox("");
        labelBuffer3 = new TextBox("");
        labelBuffer4 = new TextBox("");
        labelBuffer5 = new TextBox("");
        labelBuffer6 = new TextBox("");
        labelBuffer7 = new TextBox("");
        labelBuffer8 = new TextBox("");
        labelBuffer9 = new TextBox("");
        labelBuffer10 = new TextBox("");
        labelBuffer11 = new TextBox("");
        labelBuffer12 = new TextBox("");
        labelBuffer13 = new TextBox("");
        labelBuffer14 = new TextBox("");
        labelBuffer15 = new TextBox("");
        labelBuffer16 = new TextBox("");
        new TextBox("");
        new TextBox("");
        new TextBox("");
        new TextBox("");
        // The 22 value names come from the consecutive indexes 308 to 329, one for each entry of
        // the 22-entry tables.
        valueName0 = Texts.byIndex(308);
        valueName1 = Texts.byIndex(309);
        valueName2 = Texts.byIndex(310);
        valueName3 = Texts.byIndex(311);
        valueName4 = Texts.byIndex(312);
        valueName5 = Texts.byIndex(313);
        valueName6 = Texts.byIndex(314);
        valueName7 = Texts.byIndex(315);
        valueName8 = Texts.byIndex(316);
        valueName9 = Texts.byIndex(317);
        valueName10 = Texts.byIndex(318);
        valueName11 = Texts.byIndex(319);
        valueName12 = Texts.byIndex(320);
        valueName13 = Texts.byIndex(321);
        valueName14 = Texts.byIndex(322);
        valueName15 = Texts.byIndex(323);
        valueName16 = Texts.byIndex(324);
        valueName17 = Texts.byIndex(325);
        valueName18 = Texts.byIndex(326);
        valueName19 = Texts.byIndex(327);
        valueName20 = Texts.byIndex(328);
        valueName21 = Texts.byIndex(329);
        messageBuffer0 = new TextBox("");
        messageBuffer1 = new TextBox("");
        messageBuffer2 = new TextBox("");
        messageBuffer3 = new TextBox("");
        messageBuffer4 = new TextBox("");
        messageBuffer5 = new TextBox("");
        messageBuffer6 = new TextBox("");
        messageBuffer7 = new TextBox("");
        messageBuffer8 = new TextBox("");
        messageBuffer9 = new TextBox("");
        messageBuffer10 = new TextBox("");
        messageBuffer11 = new TextBox("");
        new TextBox("");
        sharedText9 = new TextBox("");
        infoBuffer0 = new TextBox("");
        infoBuffer1 = new TextBox("");
        captionText = Texts.byIndex(60);
        Texts.byIndex(59);
        new TextBox("");
        noteText = Texts.byIndex(63);
        footerBuffer = new TextBox("");
        statusText = new TextBox("");
        detailText = new TextBox("");
        scoreBuffer = new TextBox("");
        offerBuffer = new TextBox("");
        offerLine = new TextBox("");
        new TextBox("");
        counterLine = new TextBox("");
        // Rand.nextInt(21) gives 0 to 20. The value is drawn only here at class load; neither
        // resetState nor startNewGame draws it again.
        startBox = Rand.nextInt(21);
        scoreLine = new TextBox("");
        quitText = new TextBox("");
        confirmLine = new TextBox("");
        promptLine = new TextBox("");
        statusLine = new TextBox("");
        detailLine = new TextBox("");
        digitTicks = 0;
        blinkTicks = 0;
        fadeB = 0;
        isDone = true;
        isClosedFlag = false;
        delayCounter = 0;
        isLoaded = false;
        isActive = true;
        // Six zero entries. resetState and startNewGame clear them with loops bounded by
        // helperCharges.length, so a change in size needs no other edit.
        helperCharges = new int[]{0, 0, 0, 0, 0, 0};
        recentCount = 0;
        clickCount = 0;
        boardReady = false;
        blinkCounter = 0;
        answerCorrect = false;
        bonusReady = false;
        animTick = 0;
        chipIcon = new TextBox("");
        amountRising = false;
        isLoading = false;
        bestScore = 0;
        pageIndex = 0;
        pageChanged = false;
        idleCounter = 0;
        progressX = 0;
        // Starts as five zeros. resetState replaces it with five -1 entries, so code that runs
        // before the first reset sees 0 where later code sees -1.
        helperRanks = new int[5];
        pileHead = 0;
        missHigh = 0;
        missMid = 0;
        audienceUses = 0;
        fiftyUsed = false;
        isDealing = false;
        dealStep = 0;
        exitStep = 0;
        isEasy = false;
        adviceVisible = false;
        actionIndex = 0;
        actionTimer = 0;
        hasCheck = false;
        hasHint = false;
        confirmStep = 0;
        nextState = 1;
        pendingBonus = 0;
        isResetting = false;
        // Uses the same text id 651 as the prefix formatMoney places before amounts below one
        // whole unit.
        chosenIcon = Texts.get((short) 651);
        exitCount = 0;
        waitCounter = 0;
        showPanel = false;
        afterBonus = false;
        confirmCounter = 0;
        confirmed = false;
        menuChoice = 0;
        hintIcon = new TextBox("");
        subChoice = 0;
        nextMaster = false;
        pendingToggle = false;
        tickSpan = 0;
        phase = 0;
        phaseCounter = 0;
        finishStep = 0;
        helperStage = 0;
        aliveFlag = false;
        bonusRequested = false;
        bonusTicks = 0;
        rewardPending = false;
        resultCode = 0;
        bonusReadyFlag = false;
        hintsLeft = 0;
        scoreCarry = 0;
        pauseRequested = false;
        idleStep = 0;
        resumeStep = 0;
        isCompleteFlag = false;
        shortStateA = 0;
        shortStateB = 0;
        shortStateC = 0;
        dealCounter = 0;
        isClosedFlag2 = false;
    }

    /**
     * Brings a round back to its start. It reloads every display string through Strings.load,
     * randomizes the per-round draws again and clears counters and flags. startNewGame calls it
     * last, after prepareRound, so any of these fields that prepareRound changes end up with the
     * values set here.
     */
    public static void resetState() {
        // The NetworkType counters are zeroed first, before any string load below.
        NetworkType.frame = 0;
        NetworkType.timer = 0;
        shortStateA = 0;
        aliveFlag = false;
        bonusRequested = false;
        isLoaded = false;
        okText = Strings.load(Strings.okText);
        selectText = Strings.load(Strings.selectText);
        exitText = Strings.load(Strings.exitText);
        bonusAvailable = false;
        hintLevel = 0;
        restartText = Strings.load(Strings.restartText);
        continueText = Strings.load(Strings.continueText);
        optionsText = Strings.load(Strings.optionsText);
        menuText = Strings.load(Strings.menuText);
        backText = Strings.load(Strings.backText);
        Strings.load(Strings.frameImage);
        loadingText = Strings.load(Strings.loadingText);
        Strings.load(Strings.arrowLeft);
        Strings.load(Strings.arrowRight);
        Strings.load(Strings.okText);
        hostText = Strings.load(Strings.hostText);
        hostTitle = Strings.load(Strings.hostTitle);
        mainMenuIcon = Strings.load(Strings.mainMenuIcon);
        menuIcon1 = Strings.load(Strings.menuIcon1);
        menuIcon2 = Strings.load(Strings.menuIcon2);
        menuIcon3 = Strings.load(Strings.menuIcon3);
        tipText = Strings.load(Strings.tipText);
        tipTitle = Strings.load(Strings.tipTitle);
        helpText = Strings.load(Strings.helpText);
        helpTitle = Strings.load(Strings.helpTitle);
        noText = Strings.load(Strings.noText);
        yesText = Strings.load(Strings.yesText);
        quitText = Strings.load(Strings.quitText);
        resumeText = Strings.load(Strings.resumeText);
        pauseText = Strings.load(Strings.pauseText);
        // The layout is computed after the menu and dialog texts above have been loaded and before
        // the result, round and prize texts below.
        computeLayout();
        errorCount = 0;
        progressX = 0;
        confirmCounter = 0;
        resultText = Strings.load(Strings.resultText);
        resultTitle = Strings.load(Strings.resultTitle);
        winText = Strings.load(Strings.winText);
        winTitle = Strings.load(Strings.winTitle);
        finalText = Strings.load(Strings.finalText);
        finalTitle = Strings.load(Strings.finalTitle);
        finalHint = Strings.load(Strings.finalHint);
        swapText = Strings.load(Strings.swapText);
        keepText = Strings.load(Strings.keepText);
        roundText = Strings.load(Strings.roundText);
        roundTitle = Strings.load(Strings.roundTitle);
        roundHint = Strings.load(Strings.roundHint);
        Strings.load(Strings.boxImage);
        openText = Strings.load(Strings.openText);
        hasCheck = false;
        dealText = Strings.load(Strings.dealText);
        noDealText = Strings.load(Strings.noDealText);
        bankerText = Strings.load(Strings.bankerText);
        bankerTitle = Strings.load(Strings.bankerTitle);
        footerText = Strings.load(Strings.footerText);
        // The initial setting read from Strings is applied before the random tables and the prize
        // images are loaded.
        applySetting(Strings.getInt(Strings.initialSetting));
        // Fills both 200-entry tables. answerCounts gets values from 0 to 407 and timingsB gets
        // values from 0 to 175.
        for (int index = 0; index < 200; index++) {
            answerCounts[index] = Rand.nextInt(408);
            timingsB[index] = Rand.nextInt(176);
        }
        Strings.load(Strings.logoImage);
        leftSoftkeyText = Strings.load(Strings.leftSoftkeyText);
        rightSoftkeyText = Strings.load(Strings.rightSoftkeyText);
        titleText = Strings.load(Strings.titleText);
        subtitleText = Strings.load(Strings.subtitleText);
        prizeImage0 = Strings.load(Strings.prizeImage0);
        prizeImage1 = Strings.load(Strings.prizeImage1);
        prizeImage2 = Strings.load(Strings.prizeImage2);
        prizeImage3 = Strings.load(Strings.prizeImage3);
        prizeImage4 = Strings.load(Strings.prizeImage4);
        prizeImage5 = Strings.load(Strings.prizeImage5);
        prizeImage6 = Strings.load(Strings.prizeImage6);
        prizeImage7 = Strings.load(Strings.prizeImage7);
        prizeImage8 = Strings.load(Strings.prizeImage8);
        prizeImage9 = Strings.load(Strings.prizeImage9);
        prizeImage10 = Strings.load(Strings.prizeImage10);
        prizeImage11 = Strings.load(Strings.prizeImage11);
        prizeImage12 = Strings.load(Strings.prizeImage12);
        prizeImage13 = Strings.load(Strings.prizeImage13);
        prizeImage14 = Strings.load(Strings.prizeImage14);
        // This test reads answeredFlags before the array is replaced further down, so it sees the
        // previous round's flags. When startNewGame is the caller, it has already installed a
        // fresh array, every entry is false, and the single-load branch runs.
        if (answeredFlags[16] && answeredFlags[17] && answeredFlags[18] && answeredFlags[19] && answeredFlags[20]
                && answeredFlags[21]) {
            // reload while the loader reports status 285
            do {
                // There is no retry limit. The loop ends only when Strings.status holds some value
                // other than 285 after a load.
                prizeImage15 = Strings.load(Strings.prizeImage15);
            } while (Strings.status == 285);
        } else {
            prizeImage15 = Strings.load(Strings.prizeImage15);
        }
        prizeImage16 = Strings.load(Strings.prizeImage16);
        prizeImage17 = Strings.load(Strings.prizeImage17);
        prizeImage18 = Strings.load(Strings.prizeImage18);
        prizeImage19 = Strings.load(Strings.prizeImage19);
        prizeImage20 = Strings.load(Strings.prizeImage20);
        prizeImage21 = Strings.load(Strings.prizeImage21);
        topText0 = Strings.load(Strings.topText0);
        topText1 = Strings.load(Strings.topText1);
        topText2 = Strings.load(Strings.topText2);
        topText3 = Strings.load(Strings.topText3);
        topText4 = Strings.load(Strings.topText4);
        middleText0 = Strings.load(Strings.middleText0);
        middleText1 = Strings.load(Strings.middleText1);
        middleText2 = Strings.load(Strings.middleText2);
        middleText3 = Strings.load(Strings.middleText3);
        middleText4 = Strings.load(Strings.middleText4);
        bottomText0 = Strings.load(Strings.bottomText0);
        bottomText1 = Strings.load(Strings.bottomText1);
        bottomText2 = Strings.load(Strings.bottomText2);
        bottomText3 = Strings.load(Strings.bottomText3);
        bottomText4 = Strings.load(Strings.bottomText4);
        sharedText0 = Strings.load(Strings.sharedText0);
        sharedText1 = Strings.load(Strings.sharedText1);
        sharedText2 = Strings.load(Strings.sharedText2);
        sharedText3 = Strings.load(Strings.sharedText3);
        sharedText4 = Strings.load(Strings.sharedText4);
        sharedText5 = Strings.load(Strings.sharedText5);
        sharedText6 = Strings.load(Strings.sharedText6);
        sharedText7 = Strings.load(Strings.sharedText7);
        sharedText8 = Strings.load(Strings.sharedText8);
        exitCount = 0;
        missMid = 0;
        audienceUses = 0;
        fiftyUsed = false;
        dealStep = 0;
        actionIndex = 0;
        confirmStep = 0;
        pendingBonus = 0;
        phase = 0;
        confirmStep = 0;
        // The NetworkType position and counter fields are zeroed. flipped is true with chance one
        // half, and variant is 0, 1 or 2.
        NetworkType.offsetX = 0;
        NetworkType.offsetY = 0;
        NetworkType.step = 0;
        NetworkType.count = 0;
        NetworkType.flipped = Rand.nextInt(2) == 0;
        NetworkType.variant = Rand.nextInt(3);
        NetworkType.delay = 0;
        NetworkType.index = 0;
        NetworkType.progress = 0;
        pageIndex = 0;
        idleCounter = 0;
        isPaused = false;
        finalAnswer = false;
        difficulty = 0;
        missCount = 0;
        idleTicks = 0;
        // dealOrder is cleared and both index fields are set to -1 before resetBoard runs.
        // pickNextBox then starts from the no-previous-pick state.
        dealOrder = new int[22];
        lastIndex = -1;
        currentIndex = -1;
        // resetBoard runs before cardRanks is shuffled again below, so if it reads cardRanks it
        // sees the previous shuffle.
        resetBoard();
        cursor = 0;
        // A new shuffle on every reset. startNewGame also shuffles before it calls this method, so
        // a new game shuffles twice and this second result is the one that stays.
        cardRanks = Storage.shuffle(moneyLadder);
        currentRow = 0;
        stage = 0;
        isAlternate = false;
        lockedFlag = false;
        for (int index = 0; index < helperCharges.length; index++) {
            helperCharges[index] = 0;
        }
        recentCount = 0;
        isActive = true;
        difficulty = 0;
        ladderOffset = 0;
        backgroundOffset = 0;
        stepCounter = 0;
        idleTicks = 0;
        missCount = 0;
        elapsedTicks = 0;
        flagged = false;
        hasInit = false;
        tickDelay = 0;
        exitRequested = false;
        waitingResult = false;
        currentRow = 0;
        flashCount = 1;
        amountEntered = 0;
        lastCheck = false;
        meterLevel = 50;
        frameCounter = 0;
        animStep = -1;
        difficulty = 0;
        frameCount = 0;
        pendingAction = 0;
        animPhase = 0;
        lastIndex = -1;
        bannerHidden = false;
        delayCounter = 0;
        // Rand.nextInt(22) + 20 gives a limit from 20 to 41, and delayCounter has just been set to
        // 0.
        delayLimit = Rand.nextInt(22) + 20;
        // Replaced only after the prizeImage15 check above has read the old flags.
        answeredFlags = new boolean[22];
        // -1 marks all five entries as empty. This differs from the zeros set at class load.
        helperRanks = new int[]{-1, -1, -1, -1, -1};
        pileHead = 0;
        Screen.selectedItem = -1;
    }

    // Picks the first unopened slot other than the last one and looks it up in the deal order.
    private static void pickNextBox() {
        // target stays 0 when every flag is set, or when the only unset index equals lastIndex.
        // Example: flags 0 to 2 set and lastIndex 3 gives target 4.
        int target = 0;
        for (int index = 0; index < answeredFlags.length; index++) {
            if (!answeredFlags[index] && index != lastIndex) {
                target = index;
                break;
            }
        }
        // slot stays 0 if no entry equals target. Continuing the example, if dealOrder[7] == 4,
        // then slot is 7.
        int slot = 0;
        for (int index = 0; index < dealOrder.length; index++) {
            if (dealOrder[index] == target) {
                slot = index;
                break;
            }
        }
        // currentIndex gets the position found (7 in the example). lastIndex gets the value stored
        // there (4), which equals target whenever the search matched, so the next call skips that
        // value.
        currentIndex = slot;
        lastIndex = dealOrder[slot];
    }

    // Formats an amount given in hundredths as whole units with a two-digit fraction.
    private static TextBox formatMoney(int amount, boolean flag) {
        // Integer division splits hundredths. For example, 1234 gives whole 12 and fraction 34,
        // and 5 gives whole 0 and fraction 5. A negative amount also takes the first branch, with
        // a negative remainder.
        int whole = amount / 100;
        int fraction = amount % 100;
        TextBox text;
        // Amounts below one whole unit show only the remainder, with text 651 before it and text
        // 35 after it.
        if (whole <= 0) {
            (text = new TextBox(1 + String.valueOf(fraction).length() + 1, Texts.get((short) 652).style()))
                    .append(Texts.get((short) 651)).append(fraction).append(Texts.get((short) 35));
        } else {
            // The capacity is one for the text 36 prefix, plus the digits of whole, plus one for
            // the dot, plus two fraction digits. For whole 12 that is 1 + 2 + 1 + 2 = 6.
            int length = 1 + String.valueOf(whole).length() + 1 + 2;
            (text = new TextBox(length, Texts.get((short) 652).style())).append(Texts.get((short) 36)).append(whole);
            if (fraction != 0) {
                text.append(".");
                // Pads a one-digit remainder so that 1207 shows as 12.07 and not 12.7.
                if (fraction < 10) {
                    text.append("0");
                }
                text.append(fraction);
            } else {
                // With no fraction, the dot and the two fraction digits are removed from the
                // length. For whole 12 this gives 6 - 3 = 3, so 1200 shows with no decimal part.
                length -= 3;
                text.setLength(length);
            }
        }
        return text.finish();
    }

    // Rates the current bet against the expected offer: 0 far below, 2 close, 4 far above.
    private static int rateOffer() {
        // step is one fifth of the expected offer, and step << 1 is twice that. With expected 1000
        // and step 200: below 600 gives 0, 600 to 799 gives 1, above 1400 gives 4, and 1201 to
        // 1400 gives 3.
        int expected = expectedOffer();
        int offer = currentBet;
        int step = expected / 5;
        if (offer < expected - (step << 1)) {
            return 0;
        }
        if (offer < expected - step) {
            return 1;
        }
        if (offer > expected + (step << 1)) {
            return 4;
        }
        if (offer > expected + step) {
            return 3;
        }
        // Offers strictly between 800 and 1200 in that example return 2 here. The exact edges 800
        // and 1200 fall through to the final return, which also gives 2. When expected is below 5,
        // step is 0, so any lower offer rates 0, any higher offer rates 4 and an equal offer rates
        // 2.
        if (offer < expected + step && offer > expected - step) {
            return 2;
        }
        return 2;
    }

    /**
     * Every construction plays sound 20. All state in this class is static, so an instance carries
     * none of it.
     */
    public BoardRenderer() {
        Sound.play(20);
    }

    static void startNewGame() {
        // Saves selectedOption2 from Strings.getInt(2) before any of the resets below.
        selectedOption2 = Strings.getInt(2);
        Profile.menuIndex = 0;
        // The profile keys are written only in game mode 0. The store opened here stays open
        // through resetBoard until Storage.close further down.
        if (Profile.gameMode == 0) {
            Storage.open(Profile.storeName);
            Storage.put("DOND2FR", Profile.frValue);
            Storage.put("DOND2JB", Profile.jbValue);
            Storage.put("DOND2CHAR", Profile.character);
            // The language is narrowed to a byte, so values outside -128 to 127 would wrap.
            Storage.put("DOND2LN", (byte) Profile.language);
        }
        Profile.inGame = false;
        attempts = 0;
        for (int index = 0; index < helperCharges.length; index++) {
            helperCharges[index] = 0;
        }
        recentCount = 0;
        // This shuffle and delayLimit below are both drawn again by resetState at the end of this
        // method, and those later values are the ones that remain.
        cardRanks = Storage.shuffle(moneyLadder);
        answeredFlags = new boolean[22];
        currentIndex = -1;
        isLoaded = false;
        delayLimit = Rand.nextInt(22) + 20;
        delayCounter = 0;
        stage = 0;
        dealOrder = new int[22];
        difficulty = 0;
        ladderOffset = 0;
        backgroundOffset = 0;
        stepCounter = 0;
        idleTicks = 0;
        missCount = 0;
        elapsedTicks = 0;
        attempts = 0;
        isFirstRound = false;
        flagged = false;
        // isFirstRound becomes true only in mode 0. audienceMode becomes true only in modes 1 and
        // 3, and false in every other mode.
        if (Profile.gameMode == 0) {
            isFirstRound = true;
        }
        audienceMode = false;
        if (Profile.gameMode == 1 || Profile.gameMode == 3) {
            audienceMode = true;
        }
        hasInit = false;
        tickDelay = 0;
        exitRequested = false;
        waitingResult = false;
        currentRow = 0;
        flashCount = 1;
        amountEntered = 0;
        lastCheck = false;
        meterLevel = 50;
        frameCounter = 0;
        animStep = -1;
        difficulty = 0;
        frameCount = 0;
        pendingAction = 0;
        animPhase = 0;
        lastIndex = -1;
        bannerHidden = false;
        resetBoard();
        Storage.close();
        cursor = 0;
        // Mode 3 gets music track 15, and every other mode gets track 21.
        if (Profile.gameMode == 3) {
            Sound.playMusic(15);
        } else {
            Sound.playMusic(21);
        }
        // Screen.pendingState is read only after setState((byte) 2) has run, so any change that
        // call makes to it decides which state is set next.
        Screen.setState((byte) 2);
        Screen.setState(Screen.pendingState);
        // resetState runs after prepareRound. Any shared fields prepareRound sets that resetState
        // also writes, such as stage, cursor, currentRow, dealOrder, answeredFlags and cardRanks,
        // end up with resetState's values.
        prepareRound();
        resetState();
    }
}
