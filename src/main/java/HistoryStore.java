/**
 * Static state of one game run: round progress, card order, screen images
 * and timers.
 */
public final class HistoryStore
{

    // ------------------------------------------------------------------
    // Integer fields
    // ------------------------------------------------------------------
    private static int frameDelay = 240;

    /**
     * Neither resetState nor beginRun assigns baseDelay, so it keeps its start value of 120 across
     * runs.
     */
    private static int baseDelay = 120;

    /**
     * Set back to 0 by both resetState and beginRun.
     */
    private static int tickCount = 0;

    private static int gauge = 40;

    private static int animTick = 0;

    private static int animPhase = 0;

    /**
     * Package-visible and never assigned by resetState or beginRun, so a value set elsewhere
     * carries over from one run to the next.
     */
    static int displayDelay = 50;

    /**
     * Set back to 0 at the start of every run by both resetState and beginRun.
     */
    private static int menuState = 0;

    // ------------------------------------------------------------------
    // Boolean fields
    // ------------------------------------------------------------------
    private static boolean blink = false;

    /**
     * Cleared by both resetState and beginRun, so it never carries over into a new run.
     */
    private static boolean lostFlag = false;

    // ------------------------------------------------------------------
    // Tables
    // ------------------------------------------------------------------
    private static int[] cycleLengths = {  0,  5,  3,  3,  3,  3,  3 };

    /**
     * Starts as the very same array object as indexOrder, through the chained assignment below.
     * Both resetState and beginRun then point it at whatever SaveData.shuffle(indexOrder) returns,
     * so code reading cardIds after a reset sees that result and not the literal 1-22 list.
     */
    private static int[] cardIds;

    /** Card numbers 1 - 22; the same array is also stored in cardIds. */
    private static int[] indexOrder = cardIds = new int[]{ 1,  2,  3,  4,  5,  6,  7,  8,  9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22 };

    /**
     * Twenty-two ascending entries, one for each of the 22 card numbers in indexOrder. Keep the
     * length at 22 so it stays parallel to payoutTable and the other 22-slot arrays.
     */
    private static int[] prices = {
            1, 10, 50, 100, 500, 1000, 5000, 10000, 25000, 50000, 75000, 100000, 300000, 500000, 1000000, 1500000, 2000000, 3500000, 5000000, 7500000, 10000000, 25000000
    };

    /**
     * Twenty-two ascending entries, parallel by index to prices. Adding or removing an entry in
     * one table without the other breaks that pairing.
     */
    private static int[] payoutTable = {
            1, 3, 70, 100, 200, 300, 700, 1000, 1500, 2200, 2700, 3100, 5400, 7000, 10000, 12200, 14100, 18700, 22300, 27300, 31600, 50000
    };

    /**
     * Holds one card index for each of the 22 positions. Both reset methods replace it with a
     * fresh all-zero array right before shuffleCards runs. selectNextCard searches it for a card
     * index and reads lastPicked back out of it.
     */
    static int[] shuffleOrder = new int[22];

    /**
     * Holds one flag per card index 0-21, and selectNextCard skips every index marked true.
     * resetState reads entries 16-21 before it replaces the array with a fresh all-false one.
     */
    private static boolean[] revealed = new boolean[22];

    /**
     * A 22-entry package-visible table, sized to match the card arrays.
     */
    static int[] answerIndex = new int[22];

    /**
     * Zeroed more than once inside both resetState and beginRun, so it is 0 whenever a run starts.
     */
    private static int active = 0;

    /** Last picked card (-1 = none). */
    private static int lastPicked = -1;

    /**
     * Holds the position in shuffleOrder that selectNextCard last chose. Both reset methods set it
     * to -1, meaning no position has been chosen yet.
     */
    private static int currentSlot;
    private static int currentItem;

    /**
     * Set to 0 only after shuffleCards has run, in both reset methods.
     */
    static int cursor;

    private static boolean bonusFlag = false;

    private static boolean countdownFinished;

    private static int cursorPos = 0;

    private static int baseX = 0;

    private static int frameCounter2 = 0;

    private static int idleTicks = 0;

    private static int attempts = 0;

    private static int delayCounter = 0;

    // ---- Round / game flow ----
    private static int lastPayout;
    /**
     * resetState zeroes it only after calling updatePayout, so updatePayout still sees the
     * previous total.
     */
    private static int bonusTotal = 0;
    private static int roundCount;
    /**
     * Made true only in beginRun, and only when Session.bankIndex is 0.
     */
    private static boolean hardMode;
    private static boolean gameOverFlag;
    /**
     * True at class load. beginRun clears it and sets it again only for bank 1 or bank 3.
     */
    static boolean forcedFinish;
    private static boolean bonusAccrual;
    private static int randomTarget;
    private static int randomWait;
    private static boolean isLoaded;
    private static boolean nextRoundFlag;
    private static boolean isBonusMode;
    private static boolean isSpecial;

    /**
     * Reset to 0 by both reset methods.
     */
    static int lastSelection;

    // ---- Animation ----
    private static int animationPhase;
    private static boolean isRefreshing;

    // ---- Input ----
    private static int inputAccumulator;
    private static boolean saveRequested;

    // ---- Misc counters ----
    static int penaltyUnits;

    /**
     * Reset to 0 at class load and again by both reset methods.
     */
    private static int frameCounter;

    // ---- Rendering state ----
    static byte[] statCounters;

    /**
     * Starts at 0 at class load, but either reset method sets it to -1, so after the first run
     * starts, -1 is the value it begins each run with.
     */
    private static int menuCounter;

    /** 200 random X offsets (0 - 639). */
    private static int[] offsetsY;

    /** 200 random Y offsets (0 - 239). */
    private static int[] offsetsX;

    /**
     * Cleared by the static initializer and by resetState.
     */
    private static boolean isBonusRound;

    private static boolean drawRequested;

    private static int cooldown;

    static boolean inMenu;

    /**
     * Twenty-two ids, the same count as the card tables. They are filled once at class load and
     * never reassigned in the code shown.
     */
    private static short[] iconIds;

    /**
     * Twenty-two bytes, filled once at class load, matching the 22-card layout.
     */
    private static byte[] byteData;

    // ------------------------------------------------------------------
    // Icon resources
    // ------------------------------------------------------------------
    private static Icon currentMenuItem;

    private static Icon textSlot01;
    private static Icon textSlot02;
    private static Icon textSlot03;
    private static Icon textSlot04;
    private static Icon textSlot05;
    private static Icon textSlot06;
    private static Icon textSlot07;
    private static Icon textSlot08;
    private static Icon textSlot09;
    private static Icon textSlot10;
    private static Icon textSlot11;
    private static Icon textSlot12;
    private static Icon textSlot13;
    private static Icon textSlot14;
    private static Icon textSlot15;
    private static Icon textSlot16;
    private static Icon textSlot17;
    private static Icon textSlot18;
    private static Icon textSlot19;
    private static Icon textSlot20;
    private static Icon textSlot21;
    private static Icon textSlot22;

    private static Icon defaultOptionButton;
    private static Icon textSlot24;
    private static Icon textSlot25;
    private static Icon textSlot26;
    private static Icon textSlot27;
    private static Icon textSlot28;
    private static Icon textSlot29;
    private static Icon textSlot30;
    private static Icon textSlot31;
    private static Icon textSlot32;
    private static Icon textSlot33;

    private static Icon confirmButton;
    private static Icon textSlot35;
    private static Icon textSlot36;
    private static Icon textSlot37;
    private static Icon textSlot38;
    private static Icon textSlot39;

    private static Icon textSlot40;
    private static Icon textSlot41;
    private static Icon textSlot42;
    private static Icon textSlot43;
    private static Icon textSlot44;

    private static Icon textSlot45;
    private static Icon textSlot46;
    private static Icon textSlot47;
    private static Icon textSlot48;
    private static Icon textSlot49;
    private static Icon textSlot50;
    private static Icon textSlot51;
    private static Icon textSlot52;
    private static Icon textSlot53;
    private static Icon textSlot54;
    private static Icon textSlot55;
    private static Icon textSlot56;
    private static Icon textSlot57;
    private static Icon textSlot58;
    private static Icon textSlot59;
    private static Icon textSlot60;
    private static Icon textSlot61;
    private static Icon textSlot62;
    private static Icon textSlot63;
    private static Icon textSlot64;
    private static Icon textSlot65;
    private static Icon textSlot66;

    private static Icon slotButton5;
    private static Icon slotButton6;
    private static Icon slotButton7;
    private static Icon slotButton8;
    private static Icon slotButton9;
    private static Icon slotButton10;
    private static Icon slotButton11;
    private static Icon slotButton12;
    private static Icon slotButton13;
    private static Icon slotButton14;
    private static Icon slotButton15;
    private static Icon slotButton16;
    private static Icon slotButton17;
    private static Icon slotButton18;
    private static Icon slotButton19;
    private static Icon slotButton20;
    private static Icon slotButton21;

    private static Icon textSlot96;
    private static Icon helpText;
    private static Icon helpPageButton;
    private static Icon soundOnButton;
    private static Icon soundOffButton;

    static Icon musicOffButton;
    static Icon musicOnButton;
    static Icon textSlot103;
    static Icon rewardImage;
    static Icon textSlot105;
    static Icon scoreImage;
    static Icon comboImage;
    static Icon bannerImage;
    static Icon bonusBanner;
    static Icon bonusHeader;

    private static Icon progressImage;
    private static Icon cardImage;
    private static Icon cardFaceA;
    private static Icon cardFaceB;
    private static Icon bonusIcon;
    private static Icon lockImage;
    private static Icon gaugeImage;
    private static Icon gaugeFrame;
    private static Icon gaugeFill;
    private static Icon resultImage;
    public static Icon resultBanner;
    public static Icon resultFooter;
    private static Icon resultHighlight;
    private static Icon levelBanner;
    private static Icon menuCursorImage;
    private static Icon dialogImage;
    private static Icon dialogFrame;
    private static Icon textSlot125;
    private static Icon instructionImage;
    private static Icon overlayImage;
    private static Icon overlayFrame;
    private static Icon textSlot129;
    private static Icon textSlot130;
    private static Icon textSlot131;

    /**
     * Drawn once at class load from RandomSource.randomIndex(21). Neither reset method redraws it,
     * so it keeps that value for the life of the class.
     */
    public static int lineSpacing;

    private static Icon textSlot132;
    private static Icon textSlot133;
    private static Icon textSlot134;
    private static Icon fanfareImage;
    private static Icon endingImage;
    private static Icon endingBanner;
    private static Icon textSlot138;
    private static Icon textSlot139;
    private static Icon textSlot140;
    private static Icon textSlot141;
    private static Icon textSlot142;
    private static Icon textSlot143;
    private static Icon textSlot144;
    private static Icon tutorialImage;
    private static Icon helpImage;
    private static Icon optionImage;
    private static Icon tutorialHint;
    private static Icon textSlot67;
    private static Icon textSlot68;
    private static Icon textSlot69;
    private static Icon soundToggleImage;
    private static Icon pauseImage;
    private static Icon musicToggleImage;
    private static Icon mainMenuImage;
    private static Icon timerImage;
    private static Icon timerBase;
    private static Icon timerCaret;
    private static Icon levelFooter;
    private static Icon speedHand;
    private static Icon speedBackground;
    private static Icon statusImage;
    private static Icon statusFrame;
    private static Icon headerImage;
    private static Icon headerFrame;

    // ------------------------------------------------------------------
    // Driver state
    // ------------------------------------------------------------------
    private static int pendingSoundDelay;

    /**
     * Starts at 0 at class load. Neither reset method assigns it.
     */
    private static int penaltyDelay;

    private static int lossDelay;

    private static boolean showOverlay;

    private static int stageNumber;

    private static boolean shakeActive;

    /**
     * Redrawn at every run start as 20 plus RandomSource.randomIndex(22), in both resetState and
     * beginRun.
     */
    private static int maxDelay;

    /**
     * Zeroed at class load and by both reset methods.
     */
    private static int idleCounter;

    private static boolean idleReset;

    private static boolean resetFlag;

    /**
     * Always six slots. The reset methods zero the entries in place and do not replace the array,
     * so any other reference to it stays valid.
     */
    private static int[] recentScores;
    /**
     * Reset together with the contents of recentScores, so the count and the slots stay in step.
     */
    private static int recentScoreCount;

    private static int roundStreak;

    private static boolean activeRound;

    private static int roundClock;

    private static boolean pauseFlag;

    private static boolean busyFlag;

    /**
     * Public and set to 0 at class load, but not reset at run start in the code shown.
     */
    public static int extraCooldown;

    private static Icon pendingImage;
    private static boolean soundEnabled;
    /**
     * Restored to 1000 at class load and again in every resetState call.
     */
    private static int roundTimerStart;
    private static int timeoutCounter;
    private static boolean roundOver;
    static int menuIndex;
    private static Icon tipImage;

    private static int stageIndex;
    private static boolean stageDone;
    private static int stageTimer;
    private static int holdTimer;

    // History slot management
    private static int[] history;
    /**
     * Indexes into history. resetState sets it to 0 at the same moment it refills history with
     * five -1 entries, which mark the slots as empty.
     */
    private static int historyIndex;
    private static int missCount;
    private static int hitCount;
    private static int perfectCount;

    private static boolean bossReady;
    private static boolean bossTimerActive;
    private static int bossRounds;
    private static int bossTick;

    private static boolean specialMode;

    // Menu / input state
    private static boolean inputLocked;
    /**
     * Held as a short and zeroed in resetState together with the other menu and tutorial counters.
     */
    private static short pendingMenu;

    private static int menuDelay;

    private static boolean actionHeld;

    private static boolean tutorialActive;
    private static int tutorialStep;
    private static int tutorialNext;
    private static Icon tutorialBanner1;
    private static Icon tutorialBanner2;
    private static Icon tutorialBanner3;
    private static Icon tutorialBanner4;
    private static int tutorialCount;

    private static boolean tipsVisible;
    private static Icon tipChoice;

    private static int resultStep;
    private static int resultTimer;
    private static boolean resultVisible;
    private static boolean resultPending;

    private static int optionStep;
    private static boolean optionActive;
    /**
     * Package-visible and set to 0 only at class load, so a level chosen during play survives
     * later resets.
     */
    static int volumeLevel;
    private static Icon volumeImage;

    private static int optionCursor;

    private static boolean chooseLeft;
    private static boolean chooseRight;
    private static int choiceTimer;
    private static int choiceStage;
    private static int choiceCount;

    private static int exitTimer;
    private static int exitCount;

    private static boolean bonusUnlocked;
    private static boolean bonusAvailable;
    private static int bonusIndex;
    private static boolean lockedFlag;
    private static int choiceCursor;
    private static boolean pauseRequested;

    private static int replayIndex;
    private static int replayTimer;
    private static boolean replayFlag;
    private static int replayCount;
    private static int replayStep;
    private static boolean replayDone;

    /**
     * Zeroed at class load and again at the top of resetState.
     */
    private static short slotOffset;
    private static short slotStep;
    private static short slotLimit;
    private static int tipIndex;
    private static boolean flashActive;

    static {
        new Icon("");
        // This block runs once at class load, before any call to resetState or beginRun. Both of
        // those methods set many of these fields again, so changing a start value here only
        // affects the state seen before the first run, unless the same value is also changed
        // there.
        roundCount = 0;
        hardMode = false;
        gameOverFlag = false;
        // True from class load until beginRun overrides it according to Session.bankIndex.
        forcedFinish = true;
        bonusAccrual = false;
        randomWait = 0;
        isLoaded = false;
        nextRoundFlag = false;
        lastSelection = 0;
        // Phase 1 is the start value here and in both reset methods.
        animationPhase = 1;
        isRefreshing = false;
        inputAccumulator = 0;
        saveRequested = false;
        penaltyUnits = 50;
        frameCounter = 0;
        // Twelve counters, allocated once and never reallocated in the code shown.
        statCounters = new byte[12];
        // Both offset arrays hold 200 entries, and the loop in resetState fills every entry. If
        // the size changes here, the loop bound of 200 in resetState must change with it.
        offsetsY = new int[200];
        offsetsX = new int[200];
        isBonusRound = false;
        drawRequested = false;
        cooldown = 0;
        inMenu = false;
        // Twenty-two ids, one per card position, the same count as prices and payoutTable.
        iconIds = new short[] {
                319, 320, 321, 322, 364, 323, 324, 325, 326, 327, 328, 329,
                330, 331, 332, 333, 334, 335, 336, 337, 338, 339
        };
        byteData = new byte[] { 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81,
                82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 92 };
        byte bytesA[] = new byte[] { 97, 98, 99, 100, 101, 102, 103, 104, 105, 106 };
        byte bytesB[] = new byte[] { 107, 108, 109, 110, 111, 112, 113, 114, 115, 116 };
        byte bytesC[] = new byte[] { 117, 118, 119, 120, 121, 122, 123, 124, 125, 126 };

        currentMenuItem = new Icon("");
        defaultOptionButton = new Icon("");
        textSlot24 = new Icon("");
        textSlot25 = new Icon("");
        textSlot26 = new Icon("");
        textSlot27 = new Icon("");
        textSlot28 = new Icon("");
        textSlot29 = new Icon("");
        textSlot30 = new Icon("");
        textSlot31 = new Icon("");
        textSlot32 = new Icon("");
        textSlot33 = new Icon("");
        confirmButton = new Icon("");
        textSlot35 = new Icon("");
        textSlot36 = new Icon("");
        textSlot37 = new Icon("");
        textSlot38 = new Icon("");
        textSlot39 = new Icon("");
        new Icon("");
        new Icon("");
        new Icon("");
        new Icon("");
        // Each slot from textSlot45 through textSlot66 takes the next text id, 550 through 571, so
        // the slot order and the id order stay aligned one for one.
        textSlot45 = Texts.lookupTextId(550);
        textSlot46 = Texts.lookupTextId(551);
        textSlot47 = Texts.lookupTextId(552);
        textSlot48 = Texts.lookupTextId(553);
        textSlot49 = Texts.lookupTextId(554);
        textSlot50 = Texts.lookupTextId(555);
        textSlot51 = Texts.lookupTextId(556);
        textSlot52 = Texts.lookupTextId(557);
        textSlot53 = Texts.lookupTextId(558);
        textSlot54 = Texts.lookupTextId(559);
        textSlot55 = Texts.lookupTextId(560);
        textSlot56 = Texts.lookupTextId(561);
        textSlot57 = Texts.lookupTextId(562);
        textSlot58 = Texts.lookupTextId(563);
        textSlot59 = Texts.lookupTextId(564);
        textSlot60 = Texts.lookupTextId(565);
        textSlot61 = Texts.lookupTextId(566);
        textSlot62 = Texts.lookupTextId(567);
        textSlot63 = Texts.lookupTextId(568);
        textSlot64 = Texts.lookupTextId(569);
        textSlot65 = Texts.lookupTextId(570);
        textSlot66 = Texts.lookupTextId(571);
        slotButton10 = new Icon("");
        slotButton11 = new Icon("");
        slotButton12 = new Icon("");
        slotButton13 = new Icon("");
        slotButton14 = new Icon("");
        slotButton15 = new Icon("");
        slotButton16 = new Icon("");
        slotButton17 = new Icon("");
        slotButton18 = new Icon("");
        slotButton19 = new Icon("");
        slotButton20 = new Icon("");
        slotButton21 = new Icon("");
        new Icon("");
        bonusHeader = new Icon("");
        progressImage = new Icon("");
        cardImage = new Icon("");
        // Of the card face images, only cardFaceB is set from a text id at load. cardFaceA is
        // assigned later by resetState.
        cardFaceB = Texts.lookupTextId(84);
        Texts.lookupTextId(71);
        new Icon("");
        lockImage = Texts.lookupTextId(87);
        resultImage = new Icon("");
        resultBanner = new Icon("");
        resultFooter = new Icon("");
        resultHighlight = new Icon("");
        levelBanner = new Icon("");
        dialogFrame = new Icon("");
        new Icon("");
        textSlot125 = new Icon("");
        // This is the only assignment of lineSpacing in the code shown.
        lineSpacing = RandomSource.randomIndex(21);
        textSlot141 = new Icon("");
        textSlot144 = new Icon("");
        tutorialImage = new Icon("");
        tutorialHint = new Icon("");
        timerImage = new Icon("");
        timerBase = new Icon("");
        pendingSoundDelay = 0;
        penaltyDelay = 0;
        lossDelay = 0;
        showOverlay = true;
        shakeActive = false;
        idleCounter = 0;
        idleReset = false;
        resetFlag = true;
        // Six zeroed slots, reused for every run.
        recentScores = new int[] { 0, 0, 0, 0, 0, 0 };
        recentScoreCount = 0;
        roundStreak = 0;
        activeRound = false;
        roundClock = 0;
        pauseFlag = false;
        busyFlag = false;
        extraCooldown = 0;
        pendingImage = new Icon("");
        soundEnabled = false;
        // The same 1000 that resetState restores, so the timer start is identical before and after
        // a reset.
        roundTimerStart = 1000;
        timeoutCounter = 0;
        roundOver = false;
        menuIndex = 0;
        stageIndex = 0;
        stageDone = false;
        stageTimer = 0;
        holdTimer = 0;
        // Five zeros at load. resetState swaps this array for one holding five -1 entries.
        history = new int[5];
        historyIndex = 0;
        missCount = 0;
        hitCount = 0;
        perfectCount = 0;
        bossReady = false;
        bossTimerActive = false;
        bossRounds = 0;
        bossTick = 0;
        specialMode = false;
        inputLocked = false;
        pendingMenu = 0;
        menuDelay = 0;
        actionHeld = false;
        tutorialActive = false;
        tutorialStep = 0;
        // The only tutorial counter here that starts at 1 and not 0.
        tutorialNext = 1;
        tutorialCount = 0;
        tipsVisible = false;
        // Text id 953, the same id formatScore appends in front of sub-dollar amounts.
        tipChoice = Texts.lookupText((short) 953);
        resultStep = 0;
        resultTimer = 0;
        resultVisible = false;
        resultPending = false;
        optionStep = 0;
        optionActive = false;
        volumeLevel = 0;
        volumeImage = new Icon("");
        optionCursor = 0;
        chooseLeft = false;
        chooseRight = false;
        choiceTimer = 0;
        choiceStage = 0;
        choiceCount = 0;
        exitTimer = 0;
        exitCount = 0;
        bonusUnlocked = false;
        bonusAvailable = false;
        bonusIndex = 0;
        lockedFlag = false;
        choiceCursor = 0;
        pauseRequested = false;
        replayIndex = 0;
        replayTimer = 0;
        replayFlag = false;
        replayCount = 0;
        replayStep = 0;
        replayDone = false;
        slotOffset = 0;
        slotStep = 0;
        slotLimit = 0;
        tipIndex = 0;
        flashActive = false;
    }

    /**
     * Reset run state to starting values.
     *
     * <p>Reloads the screen images, resets timers, payout progression,
     * card history and in-memory selections.</p>
     */
    public static void resetState()
    {
        // Effects frame counters are cleared first, so none of the image picks below run against a
        // stale frame count.
        Effects.frameTick = 0;
        Effects.frameStep = 0;
        slotOffset = 0;
        bonusUnlocked = false;
        bonusAvailable = false;
        idleReset = false;
        // Each pickCode call takes one Icon from the given CodeTable list. The calls whose result
        // is not stored are still made, so deleting them would change the sequence of pickCode
        // calls that the later picks follow.
        headerFrame = CodeTable.pickCode(CodeTable.headerFrameCodes);
        headerImage = CodeTable.pickCode(CodeTable.headerImageCodes);
        statusFrame = CodeTable.pickCode(CodeTable.statusFrameCodes);
        inMenu = false;
        cooldown = 0;
        statusImage = CodeTable.pickCode(CodeTable.statusImageCodes);
        speedBackground = CodeTable.pickCode(CodeTable.speedBackgroundCodes);
        speedHand = CodeTable.pickCode(CodeTable.speedHandCodes);
        levelFooter = CodeTable.pickCode(CodeTable.levelFooterCodes);
        timerCaret = CodeTable.pickCode(CodeTable.timerCaretCodes);
        CodeTable.pickCode(CodeTable.timerBaseCodes);
        mainMenuImage = CodeTable.pickCode(CodeTable.mainMenuCodes);
        CodeTable.pickCode(CodeTable.menuBackdropCodes);
        CodeTable.pickCode(CodeTable.menuTitleCodes);
        CodeTable.pickCode(CodeTable.headerFrameCodes);
        pauseImage = CodeTable.pickCode(CodeTable.pauseCodes);
        musicToggleImage = CodeTable.pickCode(CodeTable.musicToggleCodes);
        tutorialBanner1 = CodeTable.pickCode(CodeTable.tutorialBanner1Codes);
        tutorialBanner2 = CodeTable.pickCode(CodeTable.tutorialBanner2Codes);
        tutorialBanner3 = CodeTable.pickCode(CodeTable.tutorialBanner3Codes);
        tutorialBanner4 = CodeTable.pickCode(CodeTable.tutorialBanner4Codes);
        textSlot69 = CodeTable.pickCode(CodeTable.textSlot69Codes);
        soundToggleImage = CodeTable.pickCode(CodeTable.soundToggleCodes);
        textSlot67 = CodeTable.pickCode(CodeTable.textSlot67Codes);
        textSlot68 = CodeTable.pickCode(CodeTable.textSlot68Codes);
        optionImage = CodeTable.pickCode(CodeTable.optionCodes);
        helpImage = CodeTable.pickCode(CodeTable.helpCodes);
        textSlot144 = CodeTable.pickCode(CodeTable.textSlot144Codes);
        textSlot143 = CodeTable.pickCode(CodeTable.textSlot143Codes);
        textSlot142 = CodeTable.pickCode(CodeTable.textSlot142Codes);
        // Called before bonusTotal is zeroed on the next line, so updatePayout still sees the
        // bonus total from the previous run.
        updatePayout();
        bonusTotal = 0;
        holdTimer = 0;
        optionStep = 0;
        endingBanner = CodeTable.pickCode(CodeTable.endingBannerCodes);
        textSlot138 = CodeTable.pickCode(CodeTable.textSlot138Codes);
        textSlot139 = CodeTable.pickCode(CodeTable.textSlot139Codes);
        textSlot140 = CodeTable.pickCode(CodeTable.textSlot140Codes);
        textSlot134 = CodeTable.pickCode(CodeTable.textSlot134Codes);
        fanfareImage = CodeTable.pickCode(CodeTable.fanfareCodes);
        endingImage = CodeTable.pickCode(CodeTable.endingImageCodes);
        textSlot133 = CodeTable.pickCode(CodeTable.textSlot133Codes);
        textSlot132 = CodeTable.pickCode(CodeTable.textSlot132Codes);
        textSlot129 = CodeTable.pickCode(CodeTable.textSlot129Codes);
        textSlot130 = CodeTable.pickCode(CodeTable.textSlot130Codes);
        textSlot131 = CodeTable.pickCode(CodeTable.textSlot131Codes);
        CodeTable.pickCode(CodeTable.tutorialFooterCodes);
        overlayFrame = CodeTable.pickCode(CodeTable.overlayFrameCodes);
        actionHeld = false;
        instructionImage = CodeTable.pickCode(CodeTable.instructionCodes);
        overlayImage = CodeTable.pickCode(CodeTable.overlayImageCodes);
        menuCursorImage = CodeTable.pickCode(CodeTable.menuCursorCodes);
        dialogImage = CodeTable.pickCode(CodeTable.dialogImageCodes);
        gaugeFill = CodeTable.pickCode(CodeTable.gaugeFillCodes);
        // The slots drawn depend on CodeTable.nextBoundedIndex applied to CodeTable.startBound.
        drawAdjacentSlots(CodeTable.nextBoundedIndex(CodeTable.startBound));
        // Restores the same timer start that the static initializer sets.
        roundTimerStart = 1000;
        timeoutCounter = 0;
        // Animation arrays
        for (int i = 0; i < 200; i++) {
            offsetsY[i] = RandomSource.randomIndex(640);
            offsetsX[i] = RandomSource.randomIndex(240);
        }

        CodeTable.pickCode(CodeTable.introCodes);
        gaugeImage = CodeTable.pickCode(CodeTable.gaugeImageCodes);
        gaugeFrame = CodeTable.pickCode(CodeTable.gaugeFrameCodes);
        cardFaceA = CodeTable.pickCode(CodeTable.cardFaceACodes);
        bonusIcon = CodeTable.pickCode(CodeTable.bonusIconCodes);
        textSlot01 = CodeTable.pickCode(CodeTable.textSlot01Codes);
        textSlot02 = CodeTable.pickCode(CodeTable.textSlot02Codes);
        textSlot03 = CodeTable.pickCode(CodeTable.textSlot03Codes);
        textSlot04 = CodeTable.pickCode(CodeTable.textSlot04Codes);
        textSlot05 = CodeTable.pickCode(CodeTable.textSlot05Codes);
        textSlot06 = CodeTable.pickCode(CodeTable.textSlot06Codes);
        textSlot07 = CodeTable.pickCode(CodeTable.textSlot07Codes);
        textSlot08 = CodeTable.pickCode(CodeTable.textSlot08Codes);
        textSlot09 = CodeTable.pickCode(CodeTable.textSlot09Codes);
        textSlot10 = CodeTable.pickCode(CodeTable.textSlot10Codes);
        textSlot11 = CodeTable.pickCode(CodeTable.textSlot11Codes);
        textSlot12 = CodeTable.pickCode(CodeTable.textSlot12Codes);
        textSlot13 = CodeTable.pickCode(CodeTable.textSlot13Codes);
        textSlot14 = CodeTable.pickCode(CodeTable.textSlot14Codes);
        textSlot15 = CodeTable.pickCode(CodeTable.textSlot15Codes);

        // With cards 16 - 21 all revealed, code 505 is skipped
        if (revealed[16] && revealed[17] && revealed[18] && revealed[19] && revealed[20] && revealed[21]) {
            do
            {
                // Repeats the pick until CodeTable.lastPickedIndex is something other than 505.
                // The loop therefore relies on textSlot16Codes having at least one entry that
                // leaves a different index, or it would never end.
                textSlot16 = CodeTable.pickCode(CodeTable.textSlot16Codes);
            }
            while (CodeTable.lastPickedIndex == 505);
        }
        else
        {
            textSlot16 = CodeTable.pickCode(CodeTable.textSlot16Codes);
        }
        textSlot17 = CodeTable.pickCode(CodeTable.textSlot17Codes);
        textSlot18 = CodeTable.pickCode(CodeTable.textSlot18Codes);
        textSlot19 = CodeTable.pickCode(CodeTable.textSlot19Codes);
        textSlot20 = CodeTable.pickCode(CodeTable.textSlot20Codes);
        textSlot21 = CodeTable.pickCode(CodeTable.textSlot21Codes);
        textSlot22 = CodeTable.pickCode(CodeTable.textSlot22Codes);
        textSlot40 = CodeTable.pickCode(CodeTable.textSlot40Codes);
        textSlot41 = CodeTable.pickCode(CodeTable.textSlot41Codes);
        textSlot42 = CodeTable.pickCode(CodeTable.textSlot42Codes);
        textSlot43 = CodeTable.pickCode(CodeTable.textSlot43Codes);
        textSlot44 = CodeTable.pickCode(CodeTable.textSlot44Codes);

        slotButton5 = CodeTable.pickCode(CodeTable.slotButton5Codes);
        slotButton6 = CodeTable.pickCode(CodeTable.slotButton6Codes);
        slotButton7 = CodeTable.pickCode(CodeTable.slotButton7Codes);
        slotButton8 = CodeTable.pickCode(CodeTable.slotButton8Codes);
        slotButton9 = CodeTable.pickCode(CodeTable.slotButton9Codes);
        textSlot96 = CodeTable.pickCode(CodeTable.textSlot96Codes);
        helpText = CodeTable.pickCode(CodeTable.helpTextCodes);
        helpPageButton = CodeTable.pickCode(CodeTable.helpPageButtonCodes);
        soundOnButton = CodeTable.pickCode(CodeTable.soundOnButtonCodes);
        soundOffButton = CodeTable.pickCode(CodeTable.soundOffButtonCodes);
        musicOffButton = CodeTable.pickCode(CodeTable.musicOffButtonCodes);
        musicOnButton = CodeTable.pickCode(CodeTable.musicOnButtonCodes);
        textSlot103 = CodeTable.pickCode(CodeTable.textSlot103Codes);
        rewardImage = CodeTable.pickCode(CodeTable.rewardImageCodes);
        textSlot105 = CodeTable.pickCode(CodeTable.textSlot105Codes);
        scoreImage = CodeTable.pickCode(CodeTable.scoreImageCodes);
        comboImage = CodeTable.pickCode(CodeTable.comboImageCodes);
        bannerImage = CodeTable.pickCode(CodeTable.bannerImageCodes);
        bonusBanner = CodeTable.pickCode(CodeTable.bonusBannerCodes);

        // resetState clears these stage and tutorial counters before the card state below is
        // rebuilt.
        resultStep = 0;
        hitCount = 0;
        perfectCount = 0;
        bossReady = false;
        bossRounds = 0;
        pendingMenu = 0;
        tutorialStep = 0;
        tutorialCount = 0;
        choiceStage = 0;
        tutorialStep = 0;
        // Clears the Effects random state and then draws it again: randomFlag is true when
        // randomIndex(2) returns 0, and randomLevel comes from randomIndex(3).
        Effects.randomIndex = 0;
        Effects.randomTarget = 0;
        Effects.floatOverlayAlpha = 0;
        Effects.planeVisibility = 0;
        Effects.randomFlag = RandomSource.randomIndex(2) == 0;
        Effects.randomLevel = RandomSource.randomIndex(3);
        Effects.warnShown = 0;
        Effects.warnCount = 0;
        Effects.spinCount = 0;
        stageIndex = 0;
        stageTimer = 0;
        drawRequested = false;
        isBonusRound = false;
        active = 0;
        attempts = 0;
        idleTicks = 0;

        // Generate initial card order
        shuffleOrder = new int[22];
        // lastPicked and currentSlot are cleared before shuffleCards runs, so that call starts
        // with no previous pick and no chosen slot.
        lastPicked = -1;
        currentSlot = -1;
        // Runs after shuffleOrder has been replaced with a zeroed array, so the shuffle begins
        // from all-zero positions.
        shuffleCards();
        cursor = 0;
        // Replaces cardIds with the result of SaveData.shuffle(indexOrder). beginRun does the
        // same, so a full run start shuffles twice and this call wins.
        cardIds = SaveData.shuffle(indexOrder);
        lastSelection = 0;
        menuState = 0;
        isBonusMode = false;
        isSpecial = false;
        // Zeroes the six entries in place and keeps the existing array.
        for (int i = 0; i < recentScores.length; i++) {
            recentScores[i] = 0;
        }
        recentScoreCount = 0;
        resetFlag = true;
        active = 0;
        cursorPos = 0;
        baseX = 0;
        frameCounter2 = 0;
        idleTicks = 0;
        attempts = 0;
        delayCounter = 0;
        gameOverFlag = false;
        bonusAccrual = false;
        randomWait = 0;
        isLoaded = false;
        nextRoundFlag = false;
        lastSelection = 0;
        animationPhase = 1;
        inputAccumulator = 0;
        saveRequested = false;
        penaltyUnits = 50;
        frameCounter = 0;
        // The reset value -1 differs from the 0 set at class load.
        menuCounter = -1;
        active = 0;
        tickCount = 0;
        animTick = 0;
        animPhase = 0;
        lastPicked = -1;
        lostFlag = false;
        idleCounter = 0;
        // Same formula as in beginRun: 20 plus randomIndex(22).
        maxDelay = RandomSource.randomIndex(22) + 20;
        // Only now are all 22 revealed flags cleared, after the check on flags 16-21 earlier in
        // this method has used the old values.
        revealed = new boolean[22];
        // The value -1 marks each of the five history slots as empty.
        history = new int[] { -1, -1, -1, -1, -1 };
        historyIndex = 0;
        // -1 means Sequencer has no selection when the run begins.
        Sequencer.selectedIndex = -1;
    }

    /**
     * Pick the first card that is neither revealed nor the last pick
     * (card 0 if there is none) and remember its slot in shuffleOrder.
     */
    private static void selectNextCard() {
        // Both i and b start at 0, which covers the case of no match. For example, with
        // revealed[0] true and lastPicked 1, the first loop settles on i = 2.
        int i = 0, b = 0;
        // Takes the lowest card index that is neither revealed nor equal to lastPicked. If every
        // index is excluded, i stays 0.
        for (int j = 0; j < revealed.length; j++) {
            if (!revealed[j] && j != lastPicked) {
                i = j;
                break;
            }
        }
        // Finds the first position in shuffleOrder that holds card index i. If no position holds
        // it, b stays 0, and position 0 is used.
        for (int j = 0; j < shuffleOrder.length; j++) {
            if (shuffleOrder[j] == i) {
                b = j;
                break;
            }
        }
        // currentSlot records the position, and lastPicked is read back from shuffleOrder at that
        // position. The next call then skips that card even if it is not yet revealed.
        currentSlot = b;
        lastPicked = shuffleOrder[b];
    }

    /**
     * Format an amount given in cents as currency text.
     *
     * @param intValue amount in cents
     * @param a true to always show the cents, false to drop ".00" on whole amounts
     * @return formatted Icon
     */
    private static Icon formatScore(int intValue, boolean a)
    {
        // Splits the amount into whole units and cents. For 1234, d1 = 12 and d2 = 34. Java
        // division truncates toward zero, so -150 gives d1 = -1 and d2 = -50.
        int d1 = intValue / 100;
        int d2 = intValue % 100;
        Icon decimalDollarPositiveDifference;
        int savedPosition;

        // Any amount below 100, including zero and negative amounts, takes this branch, which
        // shows only the cents part.
        if (d1 <= 0)
        {
            // For 5 cents, the value is 1 + 1 + 1 = 3, covering the digit "5" plus one extra place
            // on each side.
            savedPosition = 1 + String.valueOf(d2).length() + 1;
            decimalDollarPositiveDifference = new Icon(savedPosition, Texts.lookupText((short) 954).toText());
            // Builds the text as text 953, then the cents digits, then text 35. There is no zero
            // padding here, so 5 cents shows as a single digit.
            decimalDollarPositiveDifference.append(Texts.lookupText((short) 953)).append(d2).append(Texts.lookupText((short) 35));
        }
        else
        {
            // For 1234, the value is 1 + 2 + 1 + 2 = 6: two places for "12", two for the cents,
            // and one each for the surrounding parts.
            savedPosition = 1 + String.valueOf(d1).length() + 1 + 2;
            decimalDollarPositiveDifference = new Icon(savedPosition, Texts.lookupText((short) 954).toText());
            decimalDollarPositiveDifference.append(Texts.lookupText((short) 36)).append(d1);

            // Drops the fraction only when the cents are exactly zero and the caller passed false.
            // For example, 1200 with false truncates the Icon at position 6 - 3 = 3.
            if (d2 == 0 && !a)
            {
                savedPosition -= 3;
                decimalDollarPositiveDifference.truncate(savedPosition);
            }
            else
            {
                decimalDollarPositiveDifference.append(".");
                // Pads single-digit cents, so 1205 becomes "12.05" and not "12.5".
                if (d2 < 10)
                {
                    decimalDollarPositiveDifference.append("0");
                }
                decimalDollarPositiveDifference.append(d2);
            }
        }
        // Every branch ends here, so the caller always gets the result of build().
        return decimalDollarPositiveDifference.build();
    }

    /**
     * Rate lastPayout against the current cost in bands of a fifth of the cost.
     *
     * @return tier 0-4, 2 meaning close to the cost
     */
    private static int levelTier()
    {
        // The tier is judged against computeCost(), and the bands are one fifth of that cost. For
        // a cost of 1000, each band is 200.
        int baseValue = computeCost();
        int payout = lastPayout;
        int bonusAmount = baseValue / 5;

        // With a cost of 1000, the tiers work out as: a payout below 600 gives 0, below 800 gives
        // 1, above 1400 gives 4, and above 1200 gives 3. Because integer division rounds down, a
        // cost below 5 makes the band 0, so every payout at or near the cost lands in tier 2.
        if (payout < baseValue - (bonusAmount * 2))
        {
            return 0;
        }
        else if (payout < baseValue - bonusAmount)
        {
            return 1;
        }
        else if (payout > baseValue + (bonusAmount * 2))
        {
            return 4;
        }
        else if (payout > baseValue + bonusAmount)
        {
            return 3;
        }
        else if (payout < baseValue + bonusAmount && payout > baseValue - bonusAmount)
        {
            return 2;
        }
        return 2;
    }

    public HistoryStore() {
        // Every new instance sets the Timing pace to 20, even though all the data in this class is
        // static.
        Timing.setPace(20);
    }

    /**
     * Start a new run.
     *
     * <p>Saves the player profile when bank 0 is chosen, resets the
     * shuffle order, history and difficulty fields, then resets the
     * run state.</p>
     */
    static void beginRun() {
        // stageNumber is drawn first, before any profile save or reset.
        stageNumber = CodeTable.nextBoundedIndex(2);
        Session.subState = 0;
        // Only bank 0 writes the player profile, and bank 0 is also the only bank that sets
        // hardMode later in this method.
        if (Session.bankIndex == 0) {
            SaveData.saveNames(Session.playerName);
            SaveData.saveRecord("DOND2FR", Session.firstName);
            SaveData.saveRecord("DOND2JB", Session.lastName);
            SaveData.saveRecord("DOND2CHAR", Session.charIndex);
            // These three values are cast to byte before saving, so any value outside -128 to 127
            // would be stored wrapped.
            SaveData.saveRecord("DOND2LN", (byte) Session.chosenCase);
            SaveData.saveRecord("DOND2PCX", (byte) Session.pcOffsetX);
            SaveData.saveRecord("DOND2PCY", (byte) Session.pcOffsetY);
            // The pixel record is written only when pcPixels is non-null. Otherwise any record
            // already saved is left as it is.
            if (Session.pcPixels != null) {
                SaveData.saveRecord("DOND2PC", Session.pcPixels);
            }
        }

        // Marks the session as not yet started before the round state is cleared.
        Session.gameStarted = false;
        roundCount = 0;
        for (int i = 0; i < recentScores.length; i++) {
            recentScores[i] = 0;
        }
        recentScoreCount = 0;
        // This shuffle is replaced by the second one in resetState, which runs at the end of this
        // method.
        cardIds = SaveData.shuffle(indexOrder);
        revealed = new boolean[22];
        currentSlot = -1;
        idleReset = false;
        maxDelay = RandomSource.randomIndex(22) + 20;
        idleCounter = 0;
        menuState = 0;
        shuffleOrder = new int[22];
        active = 0;
        cursorPos = 0;
        baseX = 0;
        frameCounter2 = 0;
        idleTicks = 0;
        attempts = 0;
        delayCounter = 0;
        roundCount = 0;
        hardMode = false;
        gameOverFlag = false;
        // Difficulty flags come from the bank: bank 0 gets hardMode, and banks 1 and 3 get
        // forcedFinish. Every other bank keeps both flags false.
        if (Session.bankIndex == 0) hardMode = true;
        forcedFinish = false;
        if (Session.bankIndex == 1 || Session.bankIndex == 3) forcedFinish = true;
        bonusAccrual = false;
        randomWait = 0;
        isLoaded = false;
        nextRoundFlag = false;
        lastSelection = 0;
        animationPhase = 1;
        inputAccumulator = 0;
        saveRequested = false;
        penaltyUnits = 50;
        frameCounter = 0;
        menuCounter = -1;
        active = 0;
        tickCount = 0;
        animTick = 0;
        animPhase = 0;
        lastPicked = -1;
        lostFlag = false;
        // Both shuffleCards and loadHistory run after shuffleOrder, revealed and the counters have
        // been cleared, so they start from empty state.
        shuffleCards();
        SaveData.loadHistory();
        cursor = 0;
        // Bank 3 runs at stage 15, and every other bank runs at stage 21.
        if (Session.bankIndex == 3) Timing.setStage(15);
        else Timing.setStage(21);
        // The Sequencer mode is set before initSequence is called with identityOrder, and that
        // order is kept.
        Sequencer.setMode((byte) 2);
        Sequencer.initSequence(Sequencer.identityOrder);
        // updateState runs before resetState, so any field that both methods set ends up with the
        // value from resetState.
        updateState();
        // resetState comes last. It reshuffles the cards, reloads the screen images and clears the
        // timers, so its values replace several that were set above.
        resetState();
    }
}
