/*
 * Draws the board screen of a case-picking game from sprites and filled rectangles, deals the 22
 * cases into a random slot order, and computes an offer from the cases still on the board. All
 * state is static and shared by every method. shuffleCases fills cardIndices, which maps each slot
 * to a case index, and shuffledOrder, a display permutation; moveChosenCase, recordSelection,
 * advanceRound and the neighbor drawing all read those arrays, so the deal must run first.
 * recordSelection marks opened cases in cardHidden and a rolling history that the pick checks
 * scan. calculatePrice averages offerValues over unopened cases and scales the result by
 * difficulty and balance, and buildSummary fills a text template from the current values.
 */
import javax.microedition.lcdui.Graphics;

// Case board drawing and deal logic
public final class CaseBoard {

    /**
     * Maps each slot position to a case index; after shuffleCases it holds every value 0..21
     * exactly once.
     */
    static int[] cardIndices = new int[22];
    /**
     * Indexed by case index, not slot; recordSelection sets an entry once that case is opened, and
     * the price and drawing code skip true entries.
     */
    private static boolean[] cardHidden = new boolean[22];

    /**
     * Case index at currentOffer, set by advanceRound; drawStateIcon picks sprite 87 or 88 when it
     * is 11 or more, else 84 or 85.
     */
    private static int currentCard;

    private static boolean gameOver = false;

    private static int activeTab = 0;

    private static ByteString dealerText;

    private static ByteString arrowImage;

    private static ByteString arrowImageRight;

    private static ByteString arrowImageUp;

    private static boolean isRolling;

    /**
     * Frame counter shared by advanceAnimation, paintScreen and paintResult; both reset points set
     * it to zero so a 41-tick animation can replay.
     */
    public static int animTick;

    /**
     * Rolling record of opened case indices, written at comboA; the pick checks read its first 5
     * entries, or 3 when difficulty is above 1, so it needs at least that many.
     */
    private static int[] history;

    /**
     * Write position in history; it wraps modulo 3 when difficulty is above 1, else modulo 5,
     * matching the read limits of the pick checks.
     */
    private static int comboA;

    private static int animPhase;

    private static int centerX = 180;

    private static int stepCounter = 0;

    private static int frameCounter = 0;

    private static int bannerStep = 0;

    /**
     * Starts at 80, is shrunk step by step by drawTitle on screen 2, and is set to 17 by
     * paintResult.
     */
    static int bannerHeight = 80;

    private static int idleCounter = 0;

    private static boolean paused = false;

    private static boolean finished = false;

    /**
     * Summed by sumStepCosts from index n down to 1; index 0 is never reached by that loop.
     */
    private static int[] hitCounts = {0, 5, 3, 3, 3, 3, 3};

    /**
     * Receives the 1..22 array from the caseNumbers initializer, so entry i is i+1; sprite math
     * subtracts 1 to get a zero-based offset.
     */
    private static int[] cardValues;

    // Shares its array with cardValues
    private static int[] caseNumbers = cardValues = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18,
            19, 20, 21, 22};

    /**
     * 22 ascending amounts; buildSummary formats the entry at chosenCase, or entry 0 while no case
     * is chosen.
     */
    private static int[] prizeValues = {1, 10, 50, 100, 500, 1000, 5000, 10000, 25000, 50000, 75000, 100000, 300000, 500000,
            1000000, 1500000, 2000000, 3500000, 5000000, 7500000, 10000000, 25000000};

    /**
     * Per case index, ascending; calculatePrice averages the entries of unopened cases. All 22 sum
     * to 210474.
     */
    private static int[] offerValues = {1, 3, 70, 100, 200, 300, 700, 1000, 1500, 2200, 2700, 3100, 5400, 7000, 10000, 12200,
            14100, 18700, 22300, 27300, 31600, 50000};

    /**
     * Display permutation of 0..21 built by shuffleCases; moveChosenCase swaps one entry into
     * place.
     */
    static int[] shuffledOrder = new int[22];

    private static int difficulty = 0;

    /**
     * -1 means none; hasOpenCaseFrom treats this case index like an opened one, and moveChosenCase
     * uses it as a target position.
     */
    private static int chosenCase = -1;

    /**
     * Slot position excluded from neighbor drawing and shown by drawCursor; a negative value means
     * none.
     */
    private static int blockedSlot;

    /**
     * Slot position in focus, 0..21; drawNeighbors draws it along with the slots on either side.
     */
    static int currentOffer;

    private static boolean roundFlag;

    private static int boardY = 0;

    private static int bgOffset = 0;

    private static int counter = 0;

    private static int lastScore;

    private static int previousScore = 0;

    private static boolean isHolding;

    private static boolean hintsEnabled;

    static boolean customMode;

    static int selectedCaseId;

    private static boolean locked;

    /**
     * calculatePrice takes balance/5 percent off the offer, so a balance of 50 removes 10%.
     */
    static int balance;

    /**
     * advanceRound updates entries 3, 4, 5 and 8; as bytes they wrap past 127.
     */
    static byte[] counters;

    static boolean extraFlag;

    private static short[] caseSpriteIds;

    static void advanceAnimation() {
        // Cycles frames 0..5, each held for GameMain.phase ticks, so phase must be nonzero; with
        // phase 4 and tick 13 this gives 3, which is sprite 370.
        int dx = (animTick / GameMain.phase) % 6;
        // Draws only through tick 40, but the tick keeps counting, so the animation stops until
        // animTick is reset.
        if (animTick <= 40) {
            SpriteCache.drawSprite(dx + 367, 0, 0, 0, 0);
        }
        animTick++;
    }

    static void paintScreen(Graphics g) {
        // Screen 21 with idleCounter at 1 or less hands the whole frame to GameMain.showFrame
        // instead of the board.
        if (GameLoop.screenId == 21 && idleCounter <= 1) {
            GameMain.showFrame(true);
        } else {
            Scheduler.drawBoard(g);
            Scheduler.drawFrame(g);
            // The bands are filled top to bottom, and each later fill overlaps the edge of the one
            // before it (305+4 runs past 308, and 308+10 runs past 317), so this order decides
            // which color shows at the seams.
            g.setColor(0, 0, 0);
            g.fillRect(353, 0, 360, 220);
            g.setColor(88, 69, 36);
            g.fillRect(353, 220, 360, 80);
            g.setColor(229, 185, 134);
            g.fillRect(353, 305, 360, 4);
            g.setColor(255, 255, 255);
            g.fillRect(353, 308, 360, 10);
            g.setColor(229, 185, 134);
            g.fillRect(353, 317, 360, 3);
            g.setColor(69, 36, 28);
            g.fillRect(353, 320, 360, 40);
            SpriteCache.drawSprite(149, 0, 0, 0, 0);
            // Sprite for each case that is still on the board
            if (GameLoop.screenId != 21) {
                // Opened cases get no sprite, and on screen 21 no case sprites are drawn at all.
                for (int i = 0; i < 22; i++) {
                    if (!cardHidden[i]) {
                        SpriteCache.drawSprite(caseSpriteIds[i], 0, 0, 0, 0);
                    }
                }
            }
            // animPhase selects figure sprites 339..347, capped at 8; reaching 8 resets animTick
            // so the loop drawn from phase 9 on starts at frame 0.
            int aniF = animPhase;
            SpriteCache.drawSprite(330, 242, 120, 0, 0);
            SpriteCache.drawSprite(329, 242, 120, 0, 0);
            if (aniF == 8) {
                animTick = 0;
            }
            if (aniF >= 9) {
                int af = (animTick / GameMain.phase) % 4;
                if (animTick <= 40) {
                    SpriteCache.drawSprite(af + 331, 242, 120, 0, 0);
                }
                animTick++;
            }
            SpriteCache.drawSprite(339 + Math.min(aniF, 8), 242, 120, 0, 0);
            // Base sprites 344 and up (aniF 5 or more) get an overlay 348+min(aniF-5,3); aniF 6
            // gives 349, and aniF 12 caps at 351.
            if (339 + Math.min(aniF, 8) >= 344) {
                SpriteCache.drawSprite(348 + Math.min(aniF - 5, 3), 242, 120, 0, 0);
            }
            // Sprite 336 appears on 3 ticks out of every 100.
            if ((GameLoop.ticks % 100 >= 1 && GameLoop.ticks % 100 <= 3)) {
                SpriteCache.drawSprite(336, 242, 120, 0, 0);
            }
            g.setColor(0xFFFFFF);
            g.fillRect(350, 360, 360, 56);
            g.setColor(230, 240, 240);
            g.fillRect(350, 360, 360, 10);
            SpriteCache.drawSprite(171, 0, 0, 0, 0);
            // Sprite 197 is left out on screens 52, 41 and 51.
            if ((GameLoop.screenId != 52) && (GameLoop.screenId != 41) && (GameLoop.screenId != 51)) {
                SpriteCache.drawSprite(197, 0, 0, 0, 0);
            }
            // The cursor layer needs a screen id above 21 or an idle count above 4, and never
            // draws on screen 83.
            if (GameLoop.screenId > 21 || idleCounter > 4) {
                if (GameLoop.screenId != 83) {
                    SpriteCache.drawSprite(373, 0, 0, 0, 0);
                    drawCursor();
                }
            }
        }
    }

    private static void drawCursor() {
        if (blockedSlot >= 0) {
            // The stored value is 1-based, so a value of 1 gives sprite 0xAD, which is 173.
            SpriteCache.drawSprite(0xAD + (cardValues[(blockedSlot)] - 1), 0, 0, 0, 0);
        }
    }

    private static void drawStateIcon(int array, int data) {
        int style = -1;
        // data 2 or 3 selects the 84/87 pair and 4 selects 85/88; any other data draws nothing.
        // The digit sprite is 16+value-1 at the same spot.
        if ((data == 2) || (data == 3)) {
            style = currentCard >= 11 ? 87 : 84;
        } else if (data == 4) {
            style = currentCard >= 11 ? 88 : 85;
        }
        if (style != -1) {
            SpriteCache.drawSprite(style, 139, 216, 0, 0);
            SpriteCache.drawSprite(0x10 + cardValues[(array)] - 1, 139, 216, 0, 0);
        }
    }

    private static void drawNeighbors(int x) {
        // The left neighbor is drawn only if it exists, is not blocked, and currentOffer is not
        // 11; the right side below is skipped when currentOffer is 10, so no neighbor is drawn
        // across the 10/11 boundary.
        if ((currentOffer - 1) >= 0) {
            if ((blockedSlot != (currentOffer - 1)) && (currentOffer != 11)) {
                if (!cardHidden[cardIndices[(currentOffer - 1)]]) {
                    // Neighbors sit one sprite width, spriteLayout[5][3], to either side of the
                    // focus position.
                    SpriteCache.drawSprite(89, LayoutConstants.leftOffset + boardY - SpriteCache.spriteLayout[5][3], 196, 0, 0);
                    SpriteCache.drawSprite(38 + cardValues[(currentOffer - 1)] - 1, LayoutConstants.leftOffset + boardY - SpriteCache.spriteLayout[5][3], 196, 0, 0);
                }
            }
        }
        // By precedence the condition reads as (shown and not locked) or screen 28, so screen 28
        // always draws the focus slot; its digit comes from cardValues[x], the slot passed in by
        // drawSlot.
        if ((blockedSlot != currentOffer) || (GameLoop.screenId == 28)) {
            if ((!cardHidden[cardIndices[(currentOffer)]]) && (!locked) || (GameLoop.screenId == 28)) {
                SpriteCache.drawSprite(89, LayoutConstants.leftOffset + boardY, 196, 0, 0);
                SpriteCache.drawSprite(38 + cardValues[(x)] - 1, LayoutConstants.leftOffset + boardY, 196, 0, 0);
            }
        }
        if ((currentOffer + 1) <= 21) {
            if (blockedSlot != (currentOffer + 1)) {
                if (currentOffer != 10) {
                    if (!cardHidden[cardIndices[(currentOffer + 1)]]) {
                        SpriteCache.drawSprite(89, LayoutConstants.leftOffset + boardY + SpriteCache.spriteLayout[5][3], 196, 0, 0);
                        SpriteCache.drawSprite(38 + cardValues[(currentOffer + 1)] - 1, LayoutConstants.leftOffset + boardY + SpriteCache.spriteLayout[5][3], 196, 0, 0);
                    }
                }
            }
        }
    }

    private static void drawSlot(int select, int x) {
        // States 2, 3 and 4 show the icon for the given slot; every other state draws the focus
        // slot with its neighbors.
        if ((x == 2) || (x == 3) || (x == 4)) {
            drawStateIcon(select, x);
        } else {
            drawNeighbors(select);
        }
    }

    // Deals the cases in random order and shuffles the display order
    private static void shuffleCases() {
        int slot = 0;
        int[] pool = new int[22];
        int[] next = new int[22];
        for (int k = 0; k < 22; k++) {
            pool[k] = k;
        }
        // Draws without replacement: each pass picks one of the k+1 remaining indices, stores it
        // in the next slot, and drops it from the pool.
        for (int k = 21; k >= 0; k--) {
            int pick = MainCanvas.randomBelow(k + 1);
            cardIndices[slot] = pool[pick];
            int kept = 0;
            // The removal matches by value, which works because pool entries are distinct.
            for (int j = 0; j <= k; j++) {
                if (pool[j] != pool[pick]) {
                    next[kept] = pool[j];
                    kept++;
                }
            }
            // From here on pool and next are the same array; the in-place compaction still holds
            // because kept never exceeds j, so each write lands at or before the position being
            // read.
            pool = next;
            slot++;
        }
        for (int k = 0; k < 22; k++) {
            shuffledOrder[k] = k;
        }
        // 22 random swaps; a swap with first equal to second changes nothing, and every swap keeps
        // the array a permutation.
        for (int k = 0; k < 22; k++) {
            int first = MainCanvas.randomBelow(22);
            int second = MainCanvas.randomBelow(22);
            int tmp = shuffledOrder[first];
            shuffledOrder[first] = shuffledOrder[second];
            shuffledOrder[second] = tmp;
        }
    }

    // Moves the custom case into the chosen position of the display order
    private static void moveChosenCase() {
        // Runs only in custom mode and only when customCaseId is not 22. Inside, the customMode
        // check always holds, so caseId is always customCaseId.
        if (customMode && GameMain.customCaseId != 22) {
            int target = chosenCase;
            int caseId = selectedCaseId;
            if (customMode) {
                caseId = GameMain.customCaseId;
            }
            int pos;
            // A linear search that needs caseId to be in 0..21; a value not in shuffledOrder runs
            // past the array and throws.
            for (pos = 0; shuffledOrder[pos] != caseId; pos++) {
            }
            // The swap puts the case at position chosenCase, which must be 0..21 here; -1 would
            // throw.
            int tmp = shuffledOrder[pos];
            shuffledOrder[pos] = shuffledOrder[target];
            shuffledOrder[target] = tmp;
        }
    }

    private static void recordSelection() {
        System.gc();
        // The history write must come before the hide and uses the slot's case index; comboA then
        // advances with the same modulus the pick checks read back.
        history[comboA] = cardIndices[(currentOffer)];
        if (difficulty > 1) {
            comboA = (comboA + 1) % 3;
        } else {
            comboA = (comboA + 1) % 5;
        }
        cardHidden[cardIndices[(currentOffer)]] = true;
    }

    private static int calculatePrice() {
        int c2 = 0;
        // The divisor comes from Scheduler, while the sum comes from cardHidden; zero returns 0
        // before any division.
        int remaining = Scheduler.countRemaining();
        int total = 0;
        for (int i = 0; i < cardHidden.length; i++) {
            if (!cardHidden[i]) {
                total += offerValues[i];
            }
        }
        int price = 0;
        c2 = 0;
        if (remaining == 0) {
            return 0;
        }
        // With all 22 cases unopened, 210474/22 = 9567, so price = 95*9567 = 908865. Difficulty 0
        // cuts 15% (136329) to leave 772536; with balance 0 the rounding then gives 770000.
        total /= remaining;
        price = (total / 100) * total;
        // Prices below 4 are raised to 4 before any cuts.
        if (price < 4) {
            price = 4;
        }
        // The cut is 15% for difficulty 0 to 2, 12% for 3, and 10, 8 or 5% for 4 to 6; any other
        // difficulty takes nothing off.
        switch (difficulty) {
            case 4: {
                c2 = (price * 10) / 100;
                break;
            }
            case 5: {
                c2 = (price * 8) / 100;
                break;
            }
            case 6: {
                c2 = (price * 5) / 100;
                break;
            }
            case 0:
            case 1:
            case 2: {
                c2 = (price * 15) / 100;
                break;
            }
            case 3: {
                c2 = (price * 12) / 100;
                break;
            }
        }
        price -= c2;
        total = (price * (balance / 5)) / 100;
        price -= total;
        // Round price to clean digits depending on size
        if (price > 1000000) {
            price -= price % 100000;
        } else if (price > 100000) {
            price -= price % 10000;
        } else if (price > 10000) {
            price -= price % 1000;
        } else if (price > 1000) {
            price -= price % 100;
        } else if (price > 100) {
            price -= price % 10;
        }
        return price;
    }

    /**
     * Repeats calculatePrice step for step, then also keeps the result in lastScore, the value
     * buildSummary formats as its sixth argument.
     */
    private static int calculateAndStorePrice() {
        int c2 = 0;
        int remaining = Scheduler.countRemaining();
        int total = 0;
        for (int i = 0; i < cardHidden.length; i++) {
            if (!cardHidden[i]) {
                total += offerValues[i];
            }
        }
        int price = 0;
        c2 = 0;
        if (remaining == 0) {
            return 0;
        }
        total /= remaining;
        price = (total / 100) * total;
        if (price < 4) {
            price = 4;
        }
        switch (difficulty) {
            case 4: {
                c2 = (price * 10) / 100;
                break;
            }
            case 5: {
                c2 = (price * 8) / 100;
                break;
            }
            case 6: {
                c2 = (price * 5) / 100;
                break;
            }
            case 0:
            case 1:
            case 2: {
                c2 = (price * 15) / 100;
                break;
            }
            case 3: {
                c2 = (price * 12) / 100;
                break;
            }
        }
        price -= c2;
        total = (price * (balance / 5)) / 100;
        price -= total;
        // Round price to clean digits depending on size
        if (price > 1000000) {
            price -= price % 100000;
        } else if (price > 100000) {
            price -= price % 10000;
        } else if (price > 10000) {
            price -= price % 1000;
        } else if (price > 1000) {
            price -= price % 100;
        } else if (price > 100) {
            price -= price % 10;
        }
        lastScore = price;
        return price;
    }

    private static void drawBackground(boolean w, boolean x, Graphics g) {
        // Screen borders and background
        g.setColor(0);
        g.fillRect(0, 0, 4, 416);
        g.fillRect(356, 0, 4, 416);
        g.fillRect(0, 0, 360, 0);
        // bannerStep cycles 0..6, and frameCounter resets along with it.
        frameCounter++;
        bannerStep++;
        if (bannerStep > 6) {
            bannerStep = 0;
            frameCounter = 0;
        }
        // Sprite 0 is lit and 1 unlit; x lights every bulb. Otherwise one symmetric pair lights
        // per step, moving out from x 160 at step 5 to 4 and 314 at step 1, and steps 0 and 6
        // light none in the top row.
        if ((x || (bannerStep == 5))) {
            SpriteCache.drawSprite(0, 160, 0, 0, 0);
        } else {
            SpriteCache.drawSprite(1, 160, 0, 0, 0);
        }
        if ((x || (bannerStep == 4))) {
            SpriteCache.drawSprite(0, 121, 0, 0, 0);
            SpriteCache.drawSprite(0, 199, 0, 0, 0);
        } else {
            SpriteCache.drawSprite(1, 121, 0, 0, 0);
            SpriteCache.drawSprite(1, 199, 0, 0, 0);
        }
        if ((x || (bannerStep == 3))) {
            SpriteCache.drawSprite(0, 82, 0, 0, 0);
            SpriteCache.drawSprite(0, 238, 0, 0, 0);
        } else {
            SpriteCache.drawSprite(1, 82, 0, 0, 0);
            SpriteCache.drawSprite(1, 238, 0, 0, 0);
        }
        if ((x || (bannerStep == 2))) {
            SpriteCache.drawSprite(0, 43, 0, 0, 0);
            SpriteCache.drawSprite(0, 277, 0, 0, 0);
        } else {
            SpriteCache.drawSprite(1, 43, 0, 0, 0);
            SpriteCache.drawSprite(1, 277, 0, 0, 0);
        }
        if ((x || (bannerStep == 1))) {
            SpriteCache.drawSprite(0, 4, 0, 0, 0);
            SpriteCache.drawSprite(0, 314, 0, 0, 0);
        } else {
            SpriteCache.drawSprite(1, 4, 0, 0, 0);
            SpriteCache.drawSprite(1, 314, 0, 0, 0);
        }
        // Side bulbs run at y 40 to 400; one lights when (bannerStep+4)%6 equals (11-i)%6.
        // bannerStep 0 gives 4, which lights i=7 and i=1, at y 280 and 40.
        for (int i = 10; i > 0; i--) {
            if (x || ((bannerStep + 4) % 6 == (((10 - i) + 1) % 6))) {
                SpriteCache.drawSprite(0, 4, i * 40, 0, 0);
            } else {
                SpriteCache.drawSprite(1, 4, i * 40, 0, 0);
            }
        }
        for (int i = 10; i > 0; i--) {
            if (x || ((bannerStep + 4) % 6 == (((10 - i) + 1) % 6))) {
                // The right column is placed from x 358 minus the sprite's width, with each image
                // using its own layout entry.
                SpriteCache.drawSprite(0, 358 - SpriteCache.spriteLayout[0][3], i * 40, 0, 0);
            } else {
                SpriteCache.drawSprite(1, 358 - SpriteCache.spriteLayout[1][3], i * 40, 0, 0);
            }
        }
    }

    static void drawTitle(Graphics g, int diff, int x, int diff2) {
        // On screen 2 each call removes a tenth plus one, so 80 becomes 71, then 63, then 56,
        // stopping once it is 10 or less.
        if ((GameLoop.screenId == 2) && (bannerHeight > 10)) {
            bannerHeight = bannerHeight - ((bannerHeight / 10) + 1);
        }
        int s1Y = diff + 10;
        g.setColor(0xFFFFFF);
        // The white highlight is drawn only for that diff2 value and only on 5 of every 8 ticks,
        // so it flashes.
        if ((diff2 == 9765145) && (((GameLoop.ticks % 8) > 2))) {
            g.fillRect(66, s1Y - 2, 223, 66);
        }
        // diff2 0 to 3 selects sprites 10, 9, 8 and 11, centered at x 180; any other value also
        // uses 11.
        switch (diff2) {
            case 0:
                SpriteCache.drawSprite(0xA, 180, s1Y, 0, 0);
                break;
            case 1:
                SpriteCache.drawSprite(9, 180, s1Y, 0, 0);
                break;
            case 2:
                SpriteCache.drawSprite(8, 180, s1Y, 0, 0);
                break;
            case 3:
                SpriteCache.drawSprite(0xB, 180, s1Y, 0, 0);
                break;
            default:
                SpriteCache.drawSprite(0xB, 180, s1Y, 0, 0);
                break;
        }
    }

    private static void drawLabel(Graphics g, short[] diff, ByteString[] diff3) {
        // An empty template sets finished, and nothing here resets it, so every later call draws
        // no label.
        if (diff3[diff[0]].getLength() == 0) {
            finished = true;
        }
        if (!finished) {
            ByteString s = buildSummary(diff3[diff[0]]);
            ByteString[] arr = new ByteString[]{s};
            // Only the single summary string is passed, so index 0 in the id array refers to it.
            SpriteCache.drawTextList(g, new short[]{0}, arr, 0x47, 0xE, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 0x10);
        }
    }

    private static void advanceRound() {
        counter++;
        // The focus slot's case becomes currentCard, which drawStateIcon then reads.
        currentCard = cardIndices[(currentOffer)];
        // Counter updates apply only while holding or with hints on. Case 0 raises entries 8, 4
        // and 5; case 20 lowers 8 and raises 3.
        if (((isHolding || hintsEnabled) && (currentCard < 7))) {
            counters[8]++;
        }
        if (((isHolding || hintsEnabled) && (currentCard > 14))) {
            counters[8]--;
        }
        if ((isHolding || hintsEnabled)) {
            if (currentCard <= 10) {
                counters[4]++;
                if (currentCard == 0) {
                    counters[5]++;
                }
            }
            if (currentCard >= 17) {
                counters[3]++;
            }
        }
        // The roll state is cleared before the sound and the switch to screen 2.
        isRolling = false;
        AudioController.play((byte) 10, false);
        GameLoop.requestScreen(2);
    }

    private static int countUnopenedSlots() {
        int count = 0;
        for (int k = 0; k < 22; k++) {
            if (!Scheduler.isSlotOpened(k)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sums hitCounts from n down to 1, so n must be at most 6; n=3 gives 3+3+5 = 11, and n=0 gives
     * 0.
     */
    private static int sumStepCosts(int n) {
        int total = 0;
        for (int i = n; i > 0; i--) {
            total += hitCounts[i];
        }
        return total;
    }

    private static int remainingBeforeFinalTwo() {
        // Reduces to countRemaining()-2, so 5 remaining gives 3; it goes negative below 2.
        return 22 - (22 - Scheduler.countRemaining()) - 2;
    }

    public static ByteString buildSummary(ByteString template) {
        int caseNumber = 0;
        // Outside screens 28 and 24 the number comes from blockedSlot, or 0 when that slot is out
        // of range; on those two screens it comes from the focus slot.
        if (GameLoop.screenId != 28 && GameLoop.screenId != 24) {
            if (blockedSlot >= 0 && blockedSlot < cardValues.length) {
                caseNumber = cardValues[blockedSlot];
            }
        } else {
            caseNumber = cardValues[currentOffer];
        }
        // Both names come from the first column of the selectedCaseId row; custom mode replaces
        // them with the custom texts.
        ByteString name = SpriteCache.getText(TextIds.nameIds[GameMain.caseTable[selectedCaseId][0]]);
        ByteString altName = SpriteCache.getText(TextIds.altNameIds[GameMain.caseTable[selectedCaseId][0]]);
        if (customMode) {
            name = new ByteString(GameMain.customText);
            altName = new ByteString(GameMain.customAltText);
        }
        ByteString randomName;
        // Pick a random name other than the dealer text
        while ((randomName = SpriteCache.getText(TextIds.nameIds[GameMain.caseTable[MainCanvas.randomBelow(21)][0]])).compare(dealerText) == 0) {
        }
        int cut;
        // Cuts the name at the first occurrence of text 652, when present.
        if ((cut = randomName.indexOf(SpriteCache.getText((short) 652), 0)) != -1) {
            randomName = randomName.substring(0, cut);
        }
        int prizeIndex = 0;
        if (chosenCase >= 0) {
            prizeIndex = chosenCase;
        }
        // Twelve values in fixed order: name, custom text, case number, dealer text, random name,
        // lastScore, literal \6, previousScore, literal \8, alt name, remaining count, prize.
        return template.format(new ByteString[]{name, new ByteString(GameMain.customText), new ByteString(String.valueOf(caseNumber)),
                dealerText, randomName, formatAmount(lastScore, false), new ByteString("\\6"), formatAmount(previousScore, false),
                new ByteString("\\8"), altName, new ByteString(String.valueOf(Scheduler.countRemaining())),
                formatAmount(prizeValues[prizeIndex], false)});
    }

    // Whether a case that is neither hidden nor the chosen one lies from start onward in the given direction
    private static boolean hasOpenCaseFrom(boolean forward, int start) {
        boolean found = false;
        if (forward) {
            int step;
            // Walks slots from start, skipping any whose case is opened or chosen; it returns true
            // if it stops inside 0..21. If slot 20 is hidden and 21 is shown, step ends at 1 and
            // the result is true.
            for (step = 0; start + step <= 21
                    && (cardHidden[cardIndices[start + step]] || cardIndices[start + step] == chosenCase); step++) {
            }
            // A start beyond the range returns false without reading an element, but a start below
            // 0 going forward would throw.
            if (start + step <= 21) {
                found = true;
            }
        } else {
            int step;
            for (step = 0; start - step >= 0
                    && (cardHidden[cardIndices[start - step]] || cardIndices[start - step] == chosenCase); step++) {
            }
            if (start - step >= 0) {
                found = true;
            }
        }
        return found;
    }

    private static int countHiddenTopCases() {
        int count = 0;
        // Case indices 17..21 hold the five largest offerValues.
        for (int k = 17; k < 22; k++) {
            if (cardHidden[k]) {
                count++;
            }
        }
        return count;
    }

    private static boolean noTopCasePicked() {
        int found = 0;
        int limit = 5;
        if (difficulty > 1) {
            limit = 3;
        }
        // Stops at the first history entry of 17 or more, leaving found at 1; true only if none of
        // the first limit entries reaches 17.
        for (int k = 0; k < limit && (found = history[k] >= 17 ? 1 : 0) == 0; k++) {
        }
        return found == 0;
    }

    private static boolean singleHighCasePicked() {
        short highCount = 0;
        int limit = 5;
        if (difficulty > 1) {
            limit = 3;
        }
        // Counts every entry of 11 or more, so it is true only for exactly one, not for zero or
        // two.
        for (int k = 0; k < limit; k++) {
            if (history[k] >= 11) {
                highCount++;
            }
        }
        return highCount == 1;
    }

    private static boolean noHighCasePicked() {
        int found = 0;
        int limit = 5;
        if (difficulty > 1) {
            limit = 3;
        }
        // Same early-exit scan as noTopCasePicked, with the threshold at 11.
        for (int k = 0; k < limit && (found = history[k] >= 11 ? 1 : 0) == 0; k++) {
        }
        return found == 0;
    }

    private static void paintSelection(Graphics p0) {
        paintScreen(p0);
        if ((GameLoop.ticks % 100 >= 1 && GameLoop.ticks % 100 <= 3)) {
            SpriteCache.drawSprite(336, 242, 120, 0, 0);
        }
        // With activeTab set to 4, paused flips on every frame divisible by 7, so the strip
        // blinks, and the branches for 5 and above do not apply.
        activeTab = 4;
        if (activeTab >= 0 && activeTab < 5 && (GameLoop.frames % 7 == 0)) {
            paused = !paused;
        }
        if (activeTab >= 5) {
            paused = true;
        }
        int btnY = 338;
        int btnHeight = 104;
        // Fills with whatever color the earlier drawing left set.
        p0.fillRect(0, btnY, 360, btnHeight);
        // Unpaused shows the pink strip and sprite 172; paused repeats paintScreen's white strip
        // and adds 373 when a slot is blocked.
        if (!paused) {
            p0.setColor(247, 181, 181);
            p0.fillRect(350, 360, 360, 56);
            SpriteCache.drawSprite(172, 0, 0, 0, 0);
        } else {
            p0.setColor(0xFFFFFF);
            p0.fillRect(350, 360, 360, 56);
            p0.setColor(230, 240, 240);
            p0.fillRect(350, 360, 360, 10);
            SpriteCache.drawSprite(171, 0, 0, 0, 0);
            if (blockedSlot >= 0) {
                SpriteCache.drawSprite(373, 0, 0, 0, 0);
            }
        }
        if (activeTab != 5) {
            if (activeTab >= 0 && activeTab < 5) {
                // Picks one of sprites 197..200 at random on each frame.
                SpriteCache.drawSprite(MainCanvas.randomBelow(4) + 197, 0, 0, 0, 0);
            } else if ((GameLoop.screenId != 0x34) && (GameLoop.screenId != 0x29)) {
                SpriteCache.drawSprite(197, 0, 0, 0, 0);
            }
        }
        drawCursor();
        GameLoop.drawSelection(124, 125);
    }

    private static void paintResult(Graphics g) {
        paintScreen(g);
        // Frame 0 restarts the shared animation counter.
        if (GameLoop.frames == 0) {
            animTick = 0;
        }
        drawTitle(g, 0, 0, 2);
        // Message depends on the ending type
        ByteString[] arrow = new ByteString[1];
        short[] arr = new short[1];
        arrow[0] = arrowImage;
        // endIndex 1 selects the right arrow and 2 the up arrow; every other value keeps
        // arrowImage. arr holds {0}, so drawLabel reads arrow[0].
        switch (endIndex) {
            case 1:
                arrow[0] = arrowImageRight;
                break;
            case 2:
                arrow[0] = arrowImageUp;
                break;
        }
        bannerHeight = 17;
        drawLabel(g, arr, arrow);
        GameLoop.drawSelection(124, 125);
    }

    private static void drawBackdrop(int diff) {
        // Sprite 4 is tiled three times at its own width from spriteLayout[4][3], shifted by
        // bgOffset.
        SpriteCache.fillBackground(0);
        SpriteCache.drawSprite(4, 0 + bgOffset, 0, 0, 0);
        SpriteCache.drawSprite(4, SpriteCache.spriteLayout[4][3] + bgOffset, 0, 0, 0);
        SpriteCache.drawSprite(4, (SpriteCache.spriteLayout[4][3] << 1) + bgOffset, 0, 0, 0);
        // diff modulo 3 picks one of three positions for sprite 6 (left, center or right of
        // boardY): diff 4 gives left, and diff 9 gives center.
        if (((diff - 1) % 3) == 0) {
            SpriteCache.drawSprite(6, 0 + boardY - SpriteCache.spriteLayout[5][3], 0, 0, 0);
        }
        if ((diff % 3) == 0) {
            SpriteCache.drawSprite(6, 0 + boardY, 0, 0, 0);
        }
        if (((diff + 1) % 3) == 0) {
            SpriteCache.drawSprite(6, 0 + boardY + SpriteCache.spriteLayout[5][3], 0, 0, 0);
        }
        // Sprite 7 sits 10 px left of the right position for 9 and 11, of the center for 10 and
        // 12, and of the left for 13.
        if ((diff == 9) || (diff == 11)) {
            SpriteCache.drawSprite(7, -10 + boardY + SpriteCache.spriteLayout[5][3], 0, 0, 0);
        }
        if ((diff == 10) || (diff == 12)) {
            SpriteCache.drawSprite(7, -10 + boardY, 0, 0, 0);
        }
        if ((diff == 11) || (diff == 13)) {
            SpriteCache.drawSprite(7, -10 + boardY - SpriteCache.spriteLayout[5][3], 0, 0, 0);
        }
    }

    /**
     * Chooses the arrow image in paintResult; 0 and any value other than 1 or 2 use arrowImage.
     */
    private static int endIndex;

}
