/**
 * Keeps one shared, all-static board of 22 cases: parallel 22-entry tables for case numbers,
 * amounts and offer values, per-case hidden flags and slot indices, plus many counters, flags and
 * text labels. startGame saves player details from Menu when Menu.menuSelection is 0, clears the
 * round state, sets the isHolding and forced mode flags from the menu choice, requests a screen,
 * starts audio, then calls runState and reset in that order. reset reloads most labels from
 * Resources, refills two 200-entry random tables and reshuffles the cases, but leaves the mode
 * flags alone. chooseNextCase, formatMoney and offerLevel read this shared state: the first marks
 * the lowest open case as banned, the second renders a cent amount as text, and the third grades
 * lastScore against the computed price on a 0 to 4 scale. Because every field is static,
 * constructing the class only sets the engine frame rate and never clears a round.
 */
public final class CaseBoard {
    private static int angleLimit = 360;
    /**
     * Set to half of angleLimit.
     */
    private static int halfWheelSpan = 180;
    private static int idleCount = 0;
    private static int lightStep = 40;
    private static int frameCounter = 0;
    private static int blinkStep = 0;
    static int bannerHeight = 80;
    private static int idleCounter = 0;
    private static boolean paused = false;
    private static boolean finished = false;
    private static int[] difficulty = new int[]{
            0, 5, 3, 3, 3, 3, 3
    };
    private static int[] cardValues;
    /**
     * The chained assignment makes cardValues and cardIds refer to one array at class load. reset
     * and startGame later give cardValues the result of Utils.shuffle(cardIds), so each round is
     * reshuffled from this ordered list of 1 to 22 and not from the previous round's order.
     */
    private static int[] cardIds = cardValues = new int[]{
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18,
            19, 20, 21, 22
    };
    /**
     * Holds 22 ascending entries, one per case, matching the length of cardIds.
     */
    private static int[] moneyAmounts = new int[]{
            1, 10, 50, 100, 500, 1000, 5000, 10000, 25000, 50000, 75000, 100000, 300000, 500000,
            1000000, 1500000, 2000000, 3500000, 5000000, 7500000, 10000000, 25000000
    };
    /**
     * Holds 22 ascending entries, the same count as the case tables.
     */
    private static int[] offerValues = new int[]{
            1, 3, 70, 100, 200, 300, 700, 1000, 1500, 2200, 2700, 3100, 5400, 7000, 10000, 12200,
            14100, 18700, 22300, 27300, 31600, 50000
    };
    /**
     * Maps board slot to case number. chooseNextCase searches it for a case number and reads the
     * number back from the slot it finds. reset and startGame replace it with a fresh array, so
     * every slot holds 0 at that point.
     */
    static int[] cardIndices = new int[22];
    /**
     * A true entry takes that case out of play, and chooseNextCase skips it. reset tests entries
     * 16 to 21 before swapping in a new all-false array, so that test sees the flags left by the
     * previous round.
     */
    private static boolean[] cardHidden = new boolean[22];
    static int[] cardFlips = new int[22];
    private static int delayCounter = 0;
    /**
     * A value of -1 means no case is banned. chooseNextCase sets it to the case it picks, so the
     * next call passes over that case.
     */
    private static int bannedIndex = -1;
    /**
     * Holds the slot chooseNextCase last chose. reset and startGame set it to -1.
     */
    private static int blockedSlot;
    private static int currentCard;
    static int currentOffer;
    private static boolean gameOver = false;
    private static boolean offerPending;
    private static int boardY = 0;
    private static int bgOffset = 0;
    private static int frameTick = 0;
    private static int stepD = 0;
    private static int attemptCount = 0;
    private static int activeTab = 0;
    private static int lastScore;
    private static int bestScore = 0;
    private static int bonusRounds;
    private static boolean isHolding;
    private static boolean hintsEnabled;
    static boolean forced;
    private static boolean offerAccepted;
    private static int highlightIndex;
    private static int shakeY;
    private static boolean isOver;
    private static boolean cardRevealed;
    private static int resultDelay;
    private static boolean isDelayed;
    private static boolean flipDirection;
    static int lastInput;
    private static boolean blinkOn;
    private static int animSpeed;
    private static boolean changed;
    private static int enteredAmount;
    private static boolean cashedOut;
    /**
     * Restored to 50 by the static initializer, reset and startGame alike.
     */
    static int balance;
    private static int lightLevel;
    static byte[] counters;
    private static int toggleSlot;
    /**
     * reset refills every one of the 200 entries of both tables on each call, so they change from
     * round to round.
     */
    private static int[] randomBuffer;
    private static int[] randomSeeds;
    private static boolean confirmed;
    private static boolean isLocked;
    private static int offerStep;
    static boolean hasWon;
    /**
     * Holds one id per case, 22 in all, in the same order as the other case tables.
     */
    private static short[] caseSpriteIds;
    /**
     * Holds one entry per case, 22 in all.
     */
    private static byte[] cardImages;
    private static TextBuffer messageLabel;
    private static TextBuffer labelText01;
    private static TextBuffer labelText02;
    private static TextBuffer labelText03;
    private static TextBuffer labelText04;
    private static TextBuffer labelText05;
    private static TextBuffer labelText06;
    private static TextBuffer labelText07;
    private static TextBuffer labelText08;
    private static TextBuffer labelText09;
    private static TextBuffer labelText10;
    private static TextBuffer labelText11;
    private static TextBuffer labelText12;
    private static TextBuffer labelText13;
    private static TextBuffer labelText14;
    private static TextBuffer labelText15;
    private static TextBuffer labelText16;
    private static TextBuffer labelText17;
    private static TextBuffer labelText18;
    private static TextBuffer labelText19;
    private static TextBuffer labelText20;
    private static TextBuffer labelText21;
    private static TextBuffer labelText22;
    private static TextBuffer scoreLabel;
    private static TextBuffer timerLabel;
    private static TextBuffer bankerLabel;
    private static TextBuffer offerLabel;
    private static TextBuffer caseLabel;
    private static TextBuffer prizeLabel;
    private static TextBuffer helpLabel;
    private static TextBuffer statusLabel;
    private static TextBuffer hintLabel;
    private static TextBuffer footerLabel;
    private static TextBuffer labelText23;
    private static TextBuffer labelText24;
    private static TextBuffer labelText25;
    private static TextBuffer labelText26;
    private static TextBuffer labelText27;
    private static TextBuffer labelImage;
    private static TextBuffer labelImageB;
    private static TextBuffer labelText28;
    private static TextBuffer labelText29;
    private static TextBuffer labelText30;
    private static TextBuffer labelText31;
    private static TextBuffer labelText32;
    private static TextBuffer labelText33;
    private static TextBuffer labelText34;
    private static TextBuffer labelText35;
    private static TextBuffer labelText36;
    private static TextBuffer labelText37;
    private static TextBuffer labelText38;
    private static TextBuffer labelText39;
    private static TextBuffer labelText40;
    private static TextBuffer labelText41;
    private static TextBuffer labelText42;
    private static TextBuffer labelText43;
    private static TextBuffer labelText44;
    private static TextBuffer labelText45;
    private static TextBuffer labelText46;
    private static TextBuffer labelText47;
    private static TextBuffer labelText48;
    private static TextBuffer labelText49;
    private static TextBuffer labelText50;
    private static TextBuffer labelText51;
    private static TextBuffer labelText52;
    private static TextBuffer labelText53;
    private static TextBuffer labelText54;
    private static TextBuffer labelText55;
    private static TextBuffer labelText56;
    private static TextBuffer labelText57;
    private static TextBuffer labelText58;
    private static TextBuffer labelText59;
    private static TextBuffer labelText60;
    private static TextBuffer labelText61;
    private static TextBuffer labelText62;
    private static TextBuffer labelText63;
    private static TextBuffer labelText64;
    private static TextBuffer labelText65;
    private static TextBuffer labelText66;
    private static TextBuffer labelText67;
    private static TextBuffer labelText68;
    private static TextBuffer labelText69;
    private static TextBuffer labelText70;
    private static TextBuffer labelText71;
    private static TextBuffer labelText72;
    private static TextBuffer labelText73;
    private static TextBuffer labelText74;
    private static TextBuffer labelText75;
    private static TextBuffer labelText76;
    private static TextBuffer bonusBanner;
    private static TextBuffer doubleBanner;
    private static TextBuffer labelText79;
    private static TextBuffer labelText80;
    private static TextBuffer labelText81;
    private static TextBuffer labelText82;
    private static TextBuffer labelText83;
    private static TextBuffer labelText84;
    private static TextBuffer labelText85;
    private static TextBuffer labelText86;
    private static TextBuffer labelText87;
    private static TextBuffer labelText88;
    private static TextBuffer frameImage;
    private static TextBuffer borderImage;
    private static TextBuffer labelText91;
    private static TextBuffer labelText94;
    private static TextBuffer labelText93;
    private static TextBuffer labelText92;
    private static TextBuffer labelText95;
    private static TextBuffer ruleProgressB;
    private static TextBuffer ruleHintProgressA;
    private static TextBuffer ruleHintProgressB;
    public static int bonusIndex;
    private static TextBuffer ruleProgressA;
    private static TextBuffer cornerImage;
    private static TextBuffer arrowImage;
    private static TextBuffer arrowImageRight;
    private static TextBuffer arrowImageUp;
    private static TextBuffer headerImage;
    private static TextBuffer labelText105;
    private static TextBuffer footerImage;
    private static TextBuffer iconImage;
    private static TextBuffer labelText108;
    private static TextBuffer labelText109;
    private static TextBuffer labelText110;
    private static TextBuffer labelText111;
    private static TextBuffer labelText112;
    private static TextBuffer labelText113;
    private static TextBuffer labelText114;
    private static TextBuffer labelText115;
    private static TextBuffer labelText116;
    private static TextBuffer labelText117;
    private static TextBuffer labelText118;
    private static TextBuffer labelText119;
    private static TextBuffer labelText120;
    private static TextBuffer labelText121;
    private static TextBuffer coinImage;
    private static TextBuffer labelText123;
    private static TextBuffer labelText124;
    private static TextBuffer labelText125;
    private static TextBuffer labelText126;
    private static TextBuffer labelText127;
    private static TextBuffer labelText128;
    private static TextBuffer labelText129;
    private static TextBuffer labelText130;
    private static TextBuffer labelText131;
    private static TextBuffer labelText132;
    private static int textScroll;
    private static int textOffset;
    private static int textTimer;
    private static boolean showIntro;
    private static int roundCounter;
    private static boolean introDone;
    private static int dealerOffsetLimit;
    private static int offerDelay;
    private static boolean isTimerRunning;
    private static boolean isFirstFrame;
    private static int[] scoreHistory;
    private static int moveCount;
    private static int historyIndex;
    private static boolean historyFull;
    private static int offerTimer;
    private static boolean offerShown;
    private static boolean offerDeclined;
    public static int menuIndex;
    private static TextBuffer labelText133;
    private static boolean dealMade;
    private static boolean dealConfirmed;
    static int finalPrize;
    private static TextBuffer labelText134;
    private static int bonusTimer;
    private static boolean bonusActive;
    private static int bonusLevel;
    private static int bonusStep;
    private static int[] history;
    private static int comboA;
    private static int comboB;
    private static int comboC;
    private static int comboD;
    private static boolean isComboActive;
    private static boolean isComboReset;
    private static int choiceA;
    private static int choiceB;
    private static boolean isChoiceMade;
    private static boolean isChoiceLocked;
    private static short caseCursor;
    private static int selectorIndex;
    private static boolean isCursorMoving;
    private static boolean isCursorLocked;
    private static int glowTicks;
    private static int cursorStep;
    private static TextBuffer labelText135;
    private static TextBuffer labelText136;
    private static TextBuffer labelText137;
    private static TextBuffer labelText138;
    private static int dealCount;
    private static boolean isRolling;
    private static TextBuffer centsPrefix;
    private static int confirmCount;
    private static int angleOffset;
    private static boolean isFadeDone;
    private static boolean isReplayActive;
    private static int confirmPress;
    private static boolean flipPending;
    private static int replayIndex;
    private static TextBuffer labelText140;
    private static int fadeCounter;
    private static boolean isSpinning;
    private static boolean spinDone;
    private static int choiceCounter;
    private static int endCounter;
    private static int glowDone;
    private static int cursorTicks;
    private static int animPhase;
    private static boolean isEndShown;
    private static boolean bonusReady;
    private static int offerTicks;
    private static boolean hasBonus;
    private static int bonusTicks;
    private static boolean bonusShown;
    private static int rollTicks;
    private static int rollIndex;
    private static boolean rollDone;
    private static int animTicks;
    private static int animFrame;
    private static boolean animDone;
    private static short entryStep;
    private static short animStep;
    private static short animIndex;
    private static int offerRound;
    private static boolean roundDone;

    static {
        // The constructed buffer is not stored in any field.
        new TextBuffer("");
        bonusRounds = 0;
        isHolding = false;
        hintsEnabled = false;
        forced = true;
        offerAccepted = false;
        shakeY = 0;
        isOver = false;
        cardRevealed = false;
        resultDelay = 0;
        lastInput = 0;
        blinkOn = false;
        animSpeed = 1;
        changed = false;
        enteredAmount = 0;
        cashedOut = false;
        balance = 50;
        lightLevel = 0;
        counters = new byte[12];
        randomBuffer = new int[200];
        randomSeeds = new int[200];
        confirmed = false;
        isLocked = false;
        offerStep = 0;
        hasWon = false;
        caseSpriteIds = new short[]{
                150, 151, 152, 153, 195, 154, 155, 156, 157, 158, 159, 160, 161, 162, 163, 164, 165, 166, 167,
                168, 169, 170
        };
        cardImages = new byte[]{
                60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81
        };
        // Three local groups of ten consecutive values, built only inside this initializer.
        byte[] idGroupA = {16, 17, 18, 19, 20, 21, 22, 23, 24, 25};
        byte[] idGroupB = {26, 27, 28, 29, 30, 31, 32, 33, 34, 35};
        byte[] idGroupC = {36, 37, 38, 39, 40, 41, 42, 43, 44, 45};
        messageLabel = new TextBuffer("");
        scoreLabel = new TextBuffer("");
        timerLabel = new TextBuffer("");
        bankerLabel = new TextBuffer("");
        offerLabel = new TextBuffer("");
        caseLabel = new TextBuffer("");
        prizeLabel = new TextBuffer("");
        helpLabel = new TextBuffer("");
        statusLabel = new TextBuffer("");
        hintLabel = new TextBuffer("");
        footerLabel = new TextBuffer("");
        labelText23 = new TextBuffer("");
        labelText24 = new TextBuffer("");
        labelText25 = new TextBuffer("");
        labelText26 = new TextBuffer("");
        labelText27 = new TextBuffer("");
        labelImage = new TextBuffer("");
        labelImageB = new TextBuffer("");
        new TextBuffer("");
        new TextBuffer("");
        new TextBuffer("");
        new TextBuffer("");
        // labelText33 to labelText54 take consecutive SpriteCache indices 308 to 329, one index
        // per label in field order.
        labelText33 = SpriteCache.getTextByIndex(308);
        labelText34 = SpriteCache.getTextByIndex(309);
        labelText35 = SpriteCache.getTextByIndex(310);
        labelText36 = SpriteCache.getTextByIndex(311);
        labelText37 = SpriteCache.getTextByIndex(312);
        labelText38 = SpriteCache.getTextByIndex(313);
        labelText39 = SpriteCache.getTextByIndex(314);
        labelText40 = SpriteCache.getTextByIndex(315);
        labelText41 = SpriteCache.getTextByIndex(316);
        labelText42 = SpriteCache.getTextByIndex(317);
        labelText43 = SpriteCache.getTextByIndex(318);
        labelText44 = SpriteCache.getTextByIndex(319);
        labelText45 = SpriteCache.getTextByIndex(320);
        labelText46 = SpriteCache.getTextByIndex(321);
        labelText47 = SpriteCache.getTextByIndex(322);
        labelText48 = SpriteCache.getTextByIndex(323);
        labelText49 = SpriteCache.getTextByIndex(324);
        labelText50 = SpriteCache.getTextByIndex(325);
        labelText51 = SpriteCache.getTextByIndex(326);
        labelText52 = SpriteCache.getTextByIndex(327);
        labelText53 = SpriteCache.getTextByIndex(328);
        labelText54 = SpriteCache.getTextByIndex(329);
        labelText60 = new TextBuffer("");
        labelText61 = new TextBuffer("");
        labelText62 = new TextBuffer("");
        labelText63 = new TextBuffer("");
        labelText64 = new TextBuffer("");
        labelText65 = new TextBuffer("");
        labelText66 = new TextBuffer("");
        labelText67 = new TextBuffer("");
        labelText68 = new TextBuffer("");
        labelText69 = new TextBuffer("");
        labelText70 = new TextBuffer("");
        labelText71 = new TextBuffer("");
        bonusBanner = new TextBuffer("");
        doubleBanner = new TextBuffer("");
        labelText80 = SpriteCache.getTextByIndex(60);
        SpriteCache.getTextByIndex(59);
        new TextBuffer("");
        labelText82 = SpriteCache.getTextByIndex(63);
        labelText86 = new TextBuffer("");
        labelText87 = new TextBuffer("");
        labelText88 = new TextBuffer("");
        labelText91 = new TextBuffer("");
        new TextBuffer("");
        labelText94 = new TextBuffer("");
        // Drawn once when the class loads. Neither reset nor startGame assigns it, so it keeps the
        // same value for every round in one run.
        bonusIndex = MainCanvas.randomBelow(21);
        labelText108 = new TextBuffer("");
        labelText111 = new TextBuffer("");
        labelText112 = new TextBuffer("");
        labelText115 = new TextBuffer("");
        labelText123 = new TextBuffer("");
        labelText124 = new TextBuffer("");
        textScroll = 0;
        textOffset = 0;
        textTimer = 0;
        showIntro = true;
        introDone = false;
        offerDelay = 0;
        isTimerRunning = false;
        isFirstFrame = true;
        // reset and startGame zero these six entries in place and keep this array object.
        scoreHistory = new int[]{0, 0, 0, 0, 0, 0};
        moveCount = 0;
        historyIndex = 0;
        historyFull = false;
        offerTimer = 0;
        offerShown = false;
        offerDeclined = false;
        menuIndex = 0;
        labelText133 = new TextBuffer("");
        dealMade = false;
        dealConfirmed = false;
        finalPrize = 0;
        bonusTimer = 0;
        bonusActive = false;
        bonusLevel = 0;
        bonusStep = 0;
        // Starts as five zeros. reset replaces it with five -1 entries.
        history = new int[5];
        comboA = 0;
        comboB = 0;
        comboC = 0;
        comboD = 0;
        isComboActive = false;
        isComboReset = false;
        choiceA = 0;
        choiceB = 0;
        isChoiceMade = false;
        isChoiceLocked = false;
        caseCursor = 0;
        selectorIndex = 0;
        isCursorMoving = false;
        isCursorLocked = false;
        glowTicks = 0;
        cursorStep = 1;
        dealCount = 0;
        isRolling = false;
        // Uses the same text id, 651, that formatMoney puts in front of amounts under one hundred.
        centsPrefix = SpriteCache.getTextById((short) 651);
        confirmCount = 0;
        angleOffset = 0;
        isFadeDone = false;
        isReplayActive = false;
        confirmPress = 0;
        flipPending = false;
        replayIndex = 0;
        labelText140 = new TextBuffer("");
        fadeCounter = 0;
        isSpinning = false;
        spinDone = false;
        choiceCounter = 0;
        endCounter = 0;
        glowDone = 0;
        cursorTicks = 0;
        animPhase = 0;
        isEndShown = false;
        bonusReady = false;
        offerTicks = 0;
        hasBonus = false;
        bonusTicks = 0;
        bonusShown = false;
        rollTicks = 0;
        rollIndex = 0;
        rollDone = false;
        animTicks = 0;
        animFrame = 0;
        animDone = false;
        entryStep = 0;
        animStep = 0;
        animIndex = 0;
        offerRound = 0;
        roundDone = false;
    }

    /**
     * Restores per-round state for a new board. It reloads label fields from Resources, calls
     * calculateAndStorePrice and buildSummary, refills the random tables, and then resets
     * counters, flags and case arrays. It never assigns isHolding, forced, bonusRounds or
     * bonusIndex, so those keep the values startGame or the initializer gave them. startGame calls
     * it as its last step, after runState.
     */
    public static void reset() {
        entryStep = 0;
        isEndShown = false;
        bonusReady = false;
        isTimerRunning = false;
        labelText132 = Resources.getText(Resources.LABEL_132);
        labelText131 = Resources.getText(Resources.LABEL_131);
        labelText130 = Resources.getText(Resources.LABEL_130);
        hasWon = false;
        offerStep = 0;
        labelText129 = Resources.getText(Resources.LABEL_129);
        labelText128 = Resources.getText(Resources.LABEL_128);
        labelText127 = Resources.getText(Resources.LABEL_127);
        labelText126 = Resources.getText(Resources.LABEL_126);
        labelText125 = Resources.getText(Resources.LABEL_125);
        Resources.getText(Resources.CACHED_TEXT);
        coinImage = Resources.getText(Resources.COIN_IMAGE);
        Resources.getText(Resources.CACHED_IMAGE);
        Resources.getText(Resources.CACHED_ICON);
        Resources.getText(Resources.LABEL_132);
        labelText120 = Resources.getText(Resources.LABEL_120);
        labelText121 = Resources.getText(Resources.LABEL_121);
        labelText135 = Resources.getText(Resources.LABEL_135);
        labelText136 = Resources.getText(Resources.LABEL_136);
        labelText137 = Resources.getText(Resources.LABEL_137);
        labelText138 = Resources.getText(Resources.LABEL_138);
        labelText118 = Resources.getText(Resources.LABEL_118);
        labelText119 = Resources.getText(Resources.LABEL_119);
        labelText116 = Resources.getText(Resources.LABEL_116);
        labelText117 = Resources.getText(Resources.LABEL_117);
        labelText114 = Resources.getText(Resources.LABEL_114);
        labelText113 = Resources.getText(Resources.LABEL_113);
        labelText111 = Resources.getText(Resources.LABEL_111);
        labelText110 = Resources.getText(Resources.LABEL_110);
        labelText109 = Resources.getText(Resources.LABEL_109);
        // Called before cardIndices, cardHidden and cardValues are replaced further down, so it
        // runs while the previous round's arrays are still in place.
        calculateAndStorePrice();
        bestScore = 0;
        bonusStep = 0;
        confirmPress = 0;
        headerImage = Resources.getText(Resources.HEADER_IMAGE);
        labelText105 = Resources.getText(Resources.LABEL_105);
        footerImage = Resources.getText(Resources.FOOTER_IMAGE);
        iconImage = Resources.getText(Resources.ICON_IMAGE);
        arrowImage = Resources.getText(Resources.ARROW_IMAGE);
        arrowImageRight = Resources.getText(Resources.ARROW_IMAGE_RIGHT);
        arrowImageUp = Resources.getText(Resources.ARROW_IMAGE_UP);
        cornerImage = Resources.getText(Resources.CORNER_IMAGE);
        ruleProgressA = Resources.getText(Resources.RULE_PROGRESS_A);
        ruleProgressB = Resources.getText(Resources.RULE_PROGRESS_B);
        ruleHintProgressA = Resources.getText(Resources.RULE_HINT_PROGRESS_A);
        ruleHintProgressB = Resources.getText(Resources.RULE_HINT_PROGRESS_B);
        Resources.getText(Resources.CACHED_BUTTON);
        labelText95 = Resources.getText(Resources.LABEL_95);
        isCursorMoving = false;
        labelText93 = Resources.getText(Resources.LABEL_93);
        labelText92 = Resources.getText(Resources.LABEL_92);
        frameImage = Resources.getText(Resources.FRAME_IMAGE);
        borderImage = Resources.getText(Resources.BORDER_IMAGE);
        labelText85 = Resources.getText(Resources.LABEL_85);
        // The summary is built from the integer Resources returns for SUMMARY_KEY, before any of
        // the counters below are cleared.
        buildSummary(Resources.getInt(Resources.SUMMARY_KEY));
        // Each pass fills one entry of both tables, so the two tables always stay the same length
        // and are fully rewritten.
        for (int i = 0; i < 200; i++) {
            randomBuffer[i] = MainCanvas.randomBelow(832);
            randomSeeds[i] = MainCanvas.randomBelow(360);
        }
        Resources.getText(Resources.CACHED_BACKGROUND);
        labelText83 = Resources.getText(Resources.LABEL_83);
        labelText84 = Resources.getText(Resources.LABEL_84);
        labelText79 = Resources.getText(Resources.LABEL_79);
        labelText81 = Resources.getText(Resources.LABEL_81);
        labelText01 = Resources.getText(Resources.LABEL_01);
        labelText02 = Resources.getText(Resources.LABEL_02);
        labelText03 = Resources.getText(Resources.LABEL_03);
        labelText04 = Resources.getText(Resources.LABEL_04);
        labelText05 = Resources.getText(Resources.LABEL_05);
        labelText06 = Resources.getText(Resources.LABEL_06);
        labelText07 = Resources.getText(Resources.LABEL_07);
        labelText08 = Resources.getText(Resources.LABEL_08);
        labelText09 = Resources.getText(Resources.LABEL_09);
        labelText10 = Resources.getText(Resources.LABEL_10);
        labelText11 = Resources.getText(Resources.LABEL_11);
        labelText12 = Resources.getText(Resources.LABEL_12);
        labelText13 = Resources.getText(Resources.LABEL_13);
        labelText14 = Resources.getText(Resources.LABEL_14);
        labelText15 = Resources.getText(Resources.LABEL_15);
        // When the last six cards are all hidden, reload until the status changes
        if (cardHidden[16] && cardHidden[17] && cardHidden[18] && cardHidden[19] && cardHidden[20] && cardHidden[21]) {
            // The test above reads cardHidden before it is replaced further down. On the first
            // reset after class load every flag is false, so the plain else branch runs. Otherwise
            // the call repeats for as long as Resources.status equals 285 after it.
            do {
                labelText16 = Resources.getText(Resources.LABEL_16);
            } while (Resources.status == 285);
        } else {
            labelText16 = Resources.getText(Resources.LABEL_16);
        }
        labelText17 = Resources.getText(Resources.LABEL_17);
        labelText18 = Resources.getText(Resources.LABEL_18);
        labelText19 = Resources.getText(Resources.LABEL_19);
        labelText20 = Resources.getText(Resources.LABEL_20);
        labelText21 = Resources.getText(Resources.LABEL_21);
        labelText22 = Resources.getText(Resources.LABEL_22);
        labelText28 = Resources.getText(Resources.LABEL_28);
        labelText29 = Resources.getText(Resources.LABEL_29);
        labelText30 = Resources.getText(Resources.LABEL_30);
        labelText31 = Resources.getText(Resources.LABEL_31);
        labelText32 = Resources.getText(Resources.LABEL_32);
        labelText55 = Resources.getText(Resources.LABEL_55);
        labelText56 = Resources.getText(Resources.LABEL_56);
        labelText57 = Resources.getText(Resources.LABEL_57);
        labelText58 = Resources.getText(Resources.LABEL_58);
        labelText59 = Resources.getText(Resources.LABEL_59);
        labelText72 = Resources.getText(Resources.LABEL_72);
        labelText73 = Resources.getText(Resources.LABEL_73);
        labelText74 = Resources.getText(Resources.LABEL_74);
        labelText75 = Resources.getText(Resources.LABEL_75);
        labelText76 = Resources.getText(Resources.LABEL_76);
        confirmCount = 0;
        comboC = 0;
        comboD = 0;
        isComboActive = false;
        choiceA = 0;
        caseCursor = 0;
        glowTicks = 0;
        dealCount = 0;
        endCounter = 0;
        glowTicks = 0;
        bonusTimer = 0;
        bonusLevel = 0;
        isLocked = false;
        confirmed = false;
        delayCounter = 0;
        attemptCount = 0;
        stepD = 0;
        // A fresh array leaves every slot at 0 until it is filled again.
        cardIndices = new int[22];
        bannedIndex = -1;
        blockedSlot = -1;
        // Runs after cardIndices has been zeroed and both bannedIndex and blockedSlot have been
        // cleared to -1.
        shuffleOrders();
        currentOffer = 0;
        // The shuffle always starts from the ordered cardIds, so the result does not depend on the
        // previous round's cardValues.
        cardValues = Utils.shuffle(cardIds);
        lastInput = 0;
        idleCounter = 0;
        isDelayed = false;
        flipDirection = false;
        // Clears the six entries in place rather than allocating a new array, so any other holder
        // of this array sees the zeros.
        for (int i = 0; i < scoreHistory.length; i++) {
            scoreHistory[i] = 0;
        }
        moveCount = 0;
        isFirstFrame = true;
        delayCounter = 0;
        boardY = 0;
        bgOffset = 0;
        frameTick = 0;
        stepD = 0;
        attemptCount = 0;
        activeTab = 0;
        hintsEnabled = false;
        offerAccepted = false;
        shakeY = 0;
        isOver = false;
        cardRevealed = false;
        resultDelay = 0;
        lastInput = 0;
        animSpeed = 1;
        enteredAmount = 0;
        cashedOut = false;
        balance = 50;
        lightLevel = 0;
        toggleSlot = -1;
        delayCounter = 0;
        idleCount = 0;
        frameCounter = 0;
        blinkStep = 0;
        bannedIndex = -1;
        finished = false;
        offerDelay = 0;
        // Adds 20 to a MainCanvas.randomBelow(22) draw. For example, a draw of 5 gives a limit of
        // 25.
        dealerOffsetLimit = MainCanvas.randomBelow(22) + 20;
        // Swapped in only after the hidden-case test above has read the old flags.
        cardHidden = new boolean[22];
        // Uses -1 in all five entries, unlike the zeros set by the static initializer.
        history = new int[]{-1, -1, -1, -1, -1};
        comboA = 0;
        Audio.currentIndex = -1;
    }

    /**
     * Picks the lowest case number that is neither hidden nor already banned. It then scans
     * cardIndices for the first slot holding that number and stores that slot in blockedSlot.
     * Example: with cardHidden[0] true and bannedIndex 1, the pick is case 2; if cardIndices[5] is
     * 2, blockedSlot becomes 5 and bannedIndex becomes 2. If every case is hidden or banned, the
     * pick stays 0. If no slot holds the pick, slot 0 is used.
     */
    private static void chooseNextCase() {
        int nextCard = 0;
        for (int i = 0; i < cardHidden.length; i++) {
            if (cardHidden[i]) continue;
            if (i == bannedIndex) continue;
            nextCard = i;
            break;
        }
        int nextSlot = 0;
        // The first slot that matches wins, so duplicate case numbers in cardIndices resolve to
        // the lowest slot.
        for (int j = 0; j < cardIndices.length; j++) {
            if (cardIndices[j] == nextCard) {
                nextSlot = j;
                break;
            }
        }
        blockedSlot = nextSlot;
        // When the scan found a match, this value equals the case just picked. The next call
        // therefore skips that case and moves on to the next open one.
        bannedIndex = cardIndices[blockedSlot];
    }

    // Formats an amount given in cents
    private static TextBuffer formatMoney(int amount, boolean compact) {
        TextBuffer text;
        // Splits cents into whole units and remainder. For example, 12345 gives dollars 123 and
        // cents 45.
        int dollars = amount / 100;
        int cents = amount % 100;

        // Every amount below 100 takes this branch, zero included. For example, 45 becomes the
        // text with id 651, then "45", then the text with id 35.
        if (dollars <= 0) {
            // The capacity counts one prefix, the cent digits and one suffix; for 45 it is 1 + 2 +
            // 1 = 4. The encoding is taken from the text with id 652.
            int length = 1 + String.valueOf(cents).length() + 1;
            text = new TextBuffer(length, SpriteCache.getTextById((short) 652).getEncoding());
            text.append(SpriteCache.getTextById((short) 651));
            text.appendInt(cents);
            text.append(SpriteCache.getTextById((short) 35));
        } else {
            // Reserves room for the prefix, the whole-unit digits, a point and two cent digits.
            // For 12345 that is 1 + 3 + 1 + 2 = 7.
            int length = 1 + String.valueOf(dollars).length() + 1 + 2;
            text = new TextBuffer(length, SpriteCache.getTextById((short) 652).getEncoding());
            text.append(SpriteCache.getTextById((short) 36));
            text.appendInt(dollars);
            if (cents != 0) {
                text.appendString(".");
                // Pads single-digit cents, so 12305 renders as 123.05 rather than 123.5.
                if (cents < 10) {
                    text.appendString("0");
                }
                text.appendInt(cents);
            } else {
                // A whole amount gives back the three places reserved for ".cc". For 12300 the
                // length drops from 7 to 4, which is the prefix plus "123".
                length -= 3;
                text.setLength(length);
            }
        }

        TextBuffer result = text.duplicate();
        return result;
    }

    /**
     * Grades lastScore against calculatePrice() using bands one fifth of the price wide. With a
     * price of 1000 the band is 200, so a score of 500 gives 0, 700 gives 1, 1000 gives 2, 1300
     * gives 3 and 1500 gives 4. Scores exactly on a band edge, such as 800 or 1200, fail every
     * strict test and fall through to 2. A price below 5 makes the band 0, so any score below the
     * price gives 0 and any score above it gives 4.
     */
    private static int offerLevel() {
        int bankerOffer = calculatePrice();
        int score = lastScore;
        // Integer division, so a price of 1004 still gives a band of 200. The shifts below double
        // the band.
        int totalRange = bankerOffer / 5;
        if (score < bankerOffer - (totalRange << 1)) {
            return 0;
        }
        if (score < bankerOffer - totalRange) {
            return 1;
        }
        if (score > bankerOffer + (totalRange << 1)) {
            return 4;
        }
        if (score > bankerOffer + totalRange) {
            return 3;
        }
        // Any score that reaches this point lies between price minus one band and price plus one
        // band, inclusive. Both this branch and the final return therefore give 2.
        if (score < bankerOffer + totalRange && score > bankerOffer - totalRange) {
            return 2;
        }
        return 2;
    }

    /**
     * Only sets the engine to 20 frames per second. All game state is static, so creating an
     * instance neither clears nor starts a round.
     */
    public CaseBoard() {
        Engine.setFps(20);
    }

    static void startGame() {
        // Loads the round count from Resources integer 2 before any other state is touched.
        roundCounter = Resources.getInt(2);
        Menu.inputLength = 0;
        // Only Menu.menuSelection 0 writes the player's name fields, card choice and selected card
        // to their named records.
        if (Menu.menuSelection == 0) {
            Utils.saveName(Menu.playerName);
            Utils.saveText("DOND2FR", Menu.firstName);
            Utils.saveText("DOND2JB", Menu.lastName);
            Utils.writeRecord("DOND2CHAR", Menu.cardIndex);
            Utils.saveByte("DOND2LN", (byte) Menu.selectedCard);
        }
        Menu.started = false;
        bonusRounds = 0;
        for (int i = 0; i < scoreHistory.length; i++) {
            scoreHistory[i] = 0;
        }
        moveCount = 0;
        // The cases are reshuffled here, and reset, which runs last, shuffles them again.
        cardValues = Utils.shuffle(cardIds);
        cardHidden = new boolean[22];
        blockedSlot = -1;
        isTimerRunning = false;
        // Uses the same formula as reset: 20 plus a randomBelow(22) draw.
        dealerOffsetLimit = MainCanvas.randomBelow(22) + 20;
        offerDelay = 0;
        idleCounter = 0;
        cardIndices = new int[22];
        delayCounter = 0;
        boardY = 0;
        bgOffset = 0;
        frameTick = 0;
        stepD = 0;
        attemptCount = 0;
        activeTab = 0;
        bonusRounds = 0;
        isHolding = false;
        hintsEnabled = false;
        // isHolding ends true only for menu selection 0.
        if (Menu.menuSelection == 0) {
            isHolding = true;
        }
        // forced is cleared first and then set again only for menu selections 1 and 3. This
        // overrides the true value the static initializer gave it.
        forced = false;
        if (Menu.menuSelection == 1 || Menu.menuSelection == 3) {
            forced = true;
        }
        offerAccepted = false;
        shakeY = 0;
        isOver = false;
        cardRevealed = false;
        resultDelay = 0;
        lastInput = 0;
        animSpeed = 1;
        enteredAmount = 0;
        cashedOut = false;
        balance = 50;
        lightLevel = 0;
        toggleSlot = -1;
        delayCounter = 0;
        idleCount = 0;
        frameCounter = 0;
        blinkStep = 0;
        bannedIndex = -1;
        finished = false;
        shuffleOrders();
        // Called after shuffleOrders, with currentOffer cleared only after this call.
        Utils.loadHistory();
        currentOffer = 0;
        // Menu selection 3 requests screen 15, and every other selection requests screen 21.
        if (Menu.menuSelection == 3) {
            Engine.requestScreen(15);
        } else {
            Engine.requestScreen(21);
        }
        Audio.setState((byte) 2);
        Audio.play(Audio.defaultClip);
        // runState runs while the values set above are in place. reset then runs and overwrites
        // cardValues, cardIndices and cardHidden again, but it leaves isHolding, forced and
        // bonusRounds as set here.
        runState();
        reset();
    }
}
