/*
 * Draws a 22-card quiz board on a MIDP Graphics canvas and keeps the card state behind it.
 * shuffleDeck builds dealOrder, a random order of card ids, and choiceIndex, a scrambled mapping;
 * the painters use cursor and currentIndex as positions in that order. answeredFlags is indexed by
 * card id, not by position, so every check on a position first maps it through dealOrder.
 * commitCard and recordMove update this shared state, the reward methods price the cards still in
 * play, and paintField and the other painters read it each frame, branching on GameState.stateId
 * and GameState.variant.
 */
import javax.microedition.lcdui.Graphics;

public final class BoardRenderer {

    private static int screenWidth = 176;

    private static int stripeTicks = 0;

    private static int animPhase = 0;

    static int sectionIndex = 34;

    static int stage = 0;

    private static boolean bannerHidden = false;

    /**
     * Step weights per level, read by sumStepWeights from index 1 upward; index 0 is never summed.
     */
    private static int[] levelSteps = {0, 5, 3, 3, 3, 3, 3};

    private static int[] cardRanks;

    // Shares the same array as cardRanks.
    private static int[] rankOrder = cardRanks = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
            11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22};

    private static int[] moneyLadder = {1, 10, 50, 100, 500, 1000, 5000,
            10000, 25000, 50000, 75000, 100000, 300000, 500000, 1000000,
            1500000, 2000000, 3500000, 5000000, 7500000, 10000000, 25000000};

    /**
     * Payout per card id, read by the reward methods for every card whose answeredFlags entry is
     * still false.
     */
    private static int[] payoutTable = {1, 3, 70, 100, 200, 300, 700,
            1000, 1500, 2200, 2700, 3100, 5400, 7000, 10000, 12200, 14100,
            18700, 22300, 27300, 31600, 50000};

    /**
     * A random order of the card ids 0 to 21 built by shuffleDeck; position cursor holds card
     * dealOrder[cursor].
     */
    static int[] dealOrder = new int[22];

    /**
     * Indexed by card id; commitCard sets an entry once that card has been played.
     */
    private static boolean[] answeredFlags = new boolean[22];

    /**
     * Starts as 0 to 21, then scrambled by random swaps in shuffleDeck; swapWithSelected searches
     * it by value.
     */
    static int[] choiceIndex = new int[22];

    private static int difficulty = 0;

    /**
     * Starts at -1, so it must be set to a position from 0 to 21 before swapWithSelected uses it
     * as an index.
     */
    private static int lastIndex = -1;

    private static int currentIndex;

    private static int currentCard;

    static int cursor;

    private static int ladderOffset = 0;

    private static int idleTicks = 0;

    private static int missCount = 0;

    private static int currentBet;

    private static boolean isFirstRound;

    private static boolean flagged;

    static boolean audienceMode;

    private static boolean hasInit;

    static int currentRow;

    private static boolean lifelineLocked;

    static int dialogState;

    static byte[] statCounters;

    private static short[] shortCodesA;

    private static boolean boardReady;

    public static int animTick;

    private static int[] helperRanks;

    /**
     * Next write position in the helperRanks ring; it wraps at 3 or 5 depending on difficulty.
     */
    private static int pileHead;

    /**
     * Drives the finishing sequence in paintField: values 0 to 8 pick a frame and 9 or more switch
     * to the final sprites.
     */
    private static int finishStep;

    /**
     * Frame cycles through six sprites from 363 as animTick advances, but only the first 41 ticks
     * after a reset draw anything. For example, animTick 14 with a divisor of 3 gives 4 % 6 = 4,
     * which is sprite 367.
     */
    static void animateSweepA() {
        int frame = animTick / Quiz.frameDivisor % 6;
        if (animTick <= 40) {
            Sprites.drawSprite(frame + 363, 0, 0, 0, 0);
        }
        // animTick advances even after drawing stops, so the sweep stays hidden until some caller
        // sets animTick back to 0.
        animTick++;
    }

    /**
     * Same timing as animateSweepA, but over four frames starting at sprite 332.
     */
    private static void animateSweepB() {
        int frame = animTick / Quiz.frameDivisor % 4;
        if (animTick <= 40) {
            Sprites.drawSprite(frame + 332, 0, 0, 0, 0);
        }
        animTick++;
    }

    /**
     * Paints one frame of the board in layers: frame and overlay, variant background, unplayed
     * slot sprites, finishing or idle sprites, then the lower panel. States 21 and 83, or an early
     * stage, stop partway through.
     */
    static void paintField(Graphics graphics) {
        if (GameState.stateId == 21 && stage <= 1) {
            Quiz.showEndScreen(true);
            return;
        }
        Graphics g = graphics;
        Hud.drawFrame(graphics);
        Hud.drawOverlay(g);
        byte x;
        byte y;
        if (GameState.variant == 1) {
            Sprites.drawSprite(148, 0, 0, 0, 0);
            Sprites.drawSprite(354, 0, 0, 0, 0);
        } else if (GameState.variant == 2) {
            Sprites.drawSprite(148, 0, 0, 0, 0);
            Sprites.drawSprite(352, 0, 0, 0, 0);
        } else if (GameState.variant == 3) {
            Sprites.drawSprite(148, 0, 0, 0, 0);
            Sprites.drawSprite(325, 0, 0, 0, 0);
        } else {
            Sprites.drawSprite(148, 0, 0, 0, 0);
        }

        // shortCodesA must already hold 22 sprite ids; each slot is drawn only while its card is
        // unplayed.
        if (GameState.stateId != 21) {
            for (int slot = 0; slot < 22; ++slot) {
                if (!answeredFlags[slot]) {
                    Sprites.drawSprite(shortCodesA[slot], 0, 0, 0, 0);
                }
            }
        }

        if (GameState.stateId == 52 || GameState.stateId == 41) {
            int finish;
            if ((finish = finishStep) >= 9) {
                Sprites.drawSprite(331, 0, 0, 0, 0);
            } else {
                Sprites.drawSprite(330, 0, 0, 0, 0);
            }

            Sprites.drawSprite(329, 0, 0, 0, 0);
            // Resetting animTick at step 8 means animateSweepB starts from frame 0 on the first
            // frame where finish reaches 9.
            if (finish == 8) {
                animTick = 0;
            }

            if (finish >= 9) {
                animateSweepB();
            }

            // From step 5 on, a second sprite is added. For example, finish 6 draws 345 and 349,
            // and finish 10 caps at 347 and 351.
            Sprites.drawSprite(339 + Math.min(finish, 8), 0, 0, 0, 0);
            if (339 + Math.min(finish, 8) >= 344) {
                Sprites.drawSprite(348 + Math.min(finish - 5, 3), 0, 0, 0, 0);
            }
        } else {
            Sprites.drawSprite(331, 0, 0, 0, 0);
            Sprites.drawSprite(328, 0, 0, 0, 0);
            animateSweepB();
        }

        // Flashes sprite 336 on three ticks out of every 100.
        if (GameState.tickCount % 100 >= 1 && GameState.tickCount % 100 <= 3) {
            Sprites.drawSprite(336, 0, 0, 0, 0);
        }

        Sprites.drawSprite(170, 0, 0, 0, 0);
        if (GameState.stateId != 52 && GameState.stateId != 41 && GameState.stateId != 51) {
            Sprites.drawSprite(197, 0, 0, 0, 0);
        }

        // In early states the frame ends here, so the selection hint and lower panel only appear
        // once play has moved on.
        if ((GameState.stateId <= 21 && stage <= 4) || GameState.stateId == 83) {
            return;
        }

        if (GameState.variant == 1) {
            if (GameState.stateId != 51) {
                Sprites.drawSprite(369, 0, 0, 0, 0);
                x = 0;
                y = 0;
                // In variant 1 the sprite alternates between 357 and 358 with the parity of the
                // held position.
                Sprites.drawSprite(357 + currentIndex % 2, x, y, 0, 0);
            }
        } else {
            x = 0;
            y = 0;
            Sprites.drawSprite(369, x, y, 0, 0);
        }

        paintSelectionHint();
        // The extra sprite appears only in variants 1 and 3, only when five or fewer cards remain,
        // and only without premium.
        if ((GameState.variant == 1 || GameState.variant == 3) && Hud.getRemainingCount() <= 5 && !Options.premium) {
            Sprites.drawSprite(449, 0, 0, 0, 0);
        }
    }

    /**
     * Draws the rank of the held card; nothing is drawn while currentIndex is negative. Ranks 1 to
     * 22 map to sprites 172 to 193.
     */
    private static void paintSelectionHint() {
        if (currentIndex >= 0) {
            int val = cardRanks[currentIndex] - 1;
            Sprites.drawSprite(val + 172, 0, 0, 0, 0);
        }

    }

    /**
     * Draws one enlarged card at (61,142) for kinds 2, 3 and 4; any other kind draws nothing. The
     * mark sprite depends on whether currentCard is 11 or more. For example, kind 3 with card 12
     * gives sprite 87, and kind 4 with card 5 gives sprite 85.
     */
    static void paintSlotMark(int slot, int kind) {
        int mark = -1;
        if (kind != 2 && kind != 3) {
            if (kind == 4) {
                if (currentCard >= 11) {
                    mark = 88;
                } else {
                    mark = 85;
                }
            }
        } else if (currentCard >= 11) {
            mark = 87;
        } else {
            mark = 84;
        }

        if (mark != -1) {
            if (GameState.variant == 1 && GameState.stateId != 57) {
                byte oddVal;
                int x;
                // In variant 1 the overlay alternates between 395 and 394 with cursor parity, and
                // it is added only for kinds 2 and 3.
                if (cursor % 2 == 0) {
                    Sprites.drawSprite(mark, 61, 142, 0, 0);
                    if (kind == 2 || kind == 3) {
                        oddVal = 61;
                        x = 142;
                        Sprites.drawSprite(395, oddVal, x, 0, 0);
                    }
                } else {
                    Sprites.drawSprite(mark, 61, 142, 0, 0);
                    if (kind == 2 || kind == 3) {
                        oddVal = 61;
                        x = 142;
                        Sprites.drawSprite(394, oddVal, x, 0, 0);
                    }
                }
            } else {
                Sprites.drawSprite(mark, 61, 142, 0, 0);
            }

            // In state 57 the face comes from Options.cardBackStyle instead of the rank of this
            // slot.
            if (GameState.stateId == 57) {
                Sprites.drawSprite(16 + Options.cardBackStyle, 61, 142, 0, 0);
            } else {
                Sprites.drawSprite(16 + cardRanks[slot] - 1, 61, 142, 0, 0);
            }

        }
    }

    /**
     * Draws the card at cursor and its left and right neighbours in a strip at y 130, offset
     * sideways by Sprites.spriteTable[5][3]. Positions 0 to 10 and 11 to 21 are kept apart: cursor
     * 11 draws no left neighbour and cursor 10 draws no right neighbour.
     */
    private static void paintNeighbors(int slot) {
        // The neighbour is skipped when it is off the board, when it is the held card, or when its
        // card id is already played.
        if (cursor - 1 >= 0 && currentIndex != cursor - 1 && cursor != 11 &&
                !answeredFlags[dealOrder[cursor - 1]]) {
            int x;
            int x2;
            if (GameState.variant == 1) {
                // In variant 1 the overlay is 392 for even positions and 393 for odd ones.
                if ((cursor - 1) % 2 == 0) {
                    Sprites.drawSprite(89, Layout.boardX + ladderOffset - Sprites.spriteTable[5][3], 130, 0, 0);
                    x2 = 130;
                    x = Layout.boardX + ladderOffset - Sprites.spriteTable[5][3];
                    Sprites.drawSprite(392, x, x2, 0, 0);
                } else {
                    Sprites.drawSprite(89, Layout.boardX + ladderOffset - Sprites.spriteTable[5][3], 130, 0, 0);
                    x2 = 130;
                    x = Layout.boardX + ladderOffset - Sprites.spriteTable[5][3];
                    Sprites.drawSprite(393, x, x2, 0, 0);
                }
            } else {
                Sprites.drawSprite(89, Layout.boardX + ladderOffset - Sprites.spriteTable[5][3], 130, 0, 0);
            }

            // The rank sprite is chosen by position through cardRanks, while the played check
            // above goes through dealOrder.
            int rank = cardRanks[cursor - 1] - 1;
            Sprites.drawSprite(rank + 38, Layout.boardX + ladderOffset - Sprites.spriteTable[5][3], 130, 0, 0);
        }

        // In state 28 the centre card is always drawn. Otherwise it is skipped when it is the held
        // card, when it is played, or while lifelineLocked is set.
        if ((currentIndex != cursor || GameState.stateId == 28) && (!answeredFlags[dealOrder[cursor]] &&
                !lifelineLocked || GameState.stateId == 28)) {
            int x;
            int x3;
            if (GameState.variant == 1) {
                if (cursor % 2 == 0) {
                    Sprites.drawSprite(89, Layout.boardX + ladderOffset, 130, 0, 0);
                    x3 = 130;
                    x = Layout.boardX + ladderOffset;
                    Sprites.drawSprite(392, x, x3, 0, 0);
                } else {
                    Sprites.drawSprite(89, Layout.boardX + ladderOffset, 130, 0, 0);
                    x3 = 130;
                    x = Layout.boardX + ladderOffset;
                    Sprites.drawSprite(393, x, x3, 0, 0);
                }
            } else {
                Sprites.drawSprite(89, Layout.boardX + ladderOffset, 130, 0, 0);
            }

            // The centre uses the rank of the slot argument, not of cursor; callers pass the
            // matching position.
            int rank = cardRanks[slot] - 1;
            Sprites.drawSprite(rank + 38, Layout.boardX + ladderOffset, 130, 0, 0);
        }

        if (cursor + 1 <= 21 && currentIndex != cursor + 1 && cursor != 10 &&
                !answeredFlags[dealOrder[cursor + 1]]) {
            int x;
            int x4;
            if (GameState.variant == 1) {
                if ((cursor + 1) % 2 == 0) {
                    Sprites.drawSprite(89, Layout.boardX + ladderOffset + Sprites.spriteTable[5][3], 130, 0, 0);
                    x4 = 130;
                    x = Layout.boardX + ladderOffset + Sprites.spriteTable[5][3];
                    Sprites.drawSprite(392, x, x4, 0, 0);
                } else {
                    Sprites.drawSprite(89, Layout.boardX + ladderOffset + Sprites.spriteTable[5][3], 130, 0, 0);
                    x4 = 130;
                    x = Layout.boardX + ladderOffset + Sprites.spriteTable[5][3];
                    Sprites.drawSprite(393, x, x4, 0, 0);
                }
            } else {
                Sprites.drawSprite(89, Layout.boardX + ladderOffset + Sprites.spriteTable[5][3], 130, 0, 0);
            }

            int rank = cardRanks[cursor + 1] - 1;
            Sprites.drawSprite(rank + 38, Layout.boardX + ladderOffset + Sprites.spriteTable[5][3], 130, 0, 0);
        }
    }

    /**
     * Kinds 2, 3 and 4 show a single enlarged card; every other kind shows the three-card strip.
     */
    private static void paintCardAt(int slot, int kind) {
        if (kind != 2 && kind != 3 && kind != 4) {
            paintNeighbors(slot);
        } else {
            paintSlotMark(slot, kind);
        }
    }

    /**
     * Builds dealOrder by drawing without replacement from a pool that shrinks by one each round.
     * choiceIndex is then scrambled with 22 random swaps, and a swap may pick the same index
     * twice.
     */
    private static void shuffleDeck() {
        int start = 22;
        int[] pool = new int[22];
        int[] remaining = new int[22];

        int placed;
        for (placed = 0; placed < 22; ++placed) {
            pool[placed] = placed;
        }

        // Draw each card at random from the shrinking pool.
        for (placed = 0; placed < 22; ++placed) {
            int pick = Rng.nextRandom(start - placed);
            // pick indexes only the first start - placed live entries. For example, at placed 0 a
            // pick of 5 puts card 5 first and leaves the pool as 0 to 4 and 6 to 21.
            dealOrder[placed] = pool[pick];
            int count = 0;

            int j;
            for (j = 0; j < start - placed; ++j) {
                // Pool values are distinct, so exactly one entry is dropped and the copy back
                // moves start - placed - 1 values.
                if (pool[j] != pool[pick]) {
                    remaining[count] = pool[j];
                    ++count;
                }
            }

            for (j = 0; j < start - placed - 1; ++j) {
                pool[j] = remaining[j];
            }
        }

        for (placed = 0; placed < 22; ++placed) {
            choiceIndex[placed] = placed;
        }

        for (placed = 0; placed < 22; ++placed) {
            int first = Rng.nextRandom(22);
            int second = Rng.nextRandom(22);
            int tmp = choiceIndex[first];
            choiceIndex[first] = choiceIndex[second];
            choiceIndex[second] = tmp;
        }

    }

    /**
     * Only acts in audienceMode while Quiz.lastAnswer is not 22. It finds the position holding
     * that value in choiceIndex and swaps it with the entry at lastIndex.
     */
    private static void swapWithSelected() {
        if (audienceMode && Quiz.lastAnswer != 22) {
            int savedRow = lastIndex;
            int rowValue;
            if (audienceMode) {
                rowValue = Quiz.lastAnswer;
            } else {
                rowValue = currentRow;
            }

            int pos;
            // This loop has no bound; it relies on choiceIndex containing rowValue, which holds
            // for 0 to 21 after shuffleDeck.
            for (pos = 0; choiceIndex[pos] != rowValue; ++pos) {
            }

            int found = pos;
            int tmp = choiceIndex[found];
            choiceIndex[found] = choiceIndex[savedRow];
            choiceIndex[savedRow] = tmp;
        }
    }

    /**
     * Records the card at cursor in the helperRanks ring and marks it played. helperRanks must
     * have at least 5 entries when difficulty is 0 or 1, and at least 3 otherwise.
     */
    private static void commitCard() {
        System.gc();
        helperRanks[pileHead] = dealOrder[cursor];
        if (difficulty > 1) {
            pileHead = (pileHead + 1) % 3;
        } else {
            pileHead = (pileHead + 1) % 5;
        }

        answeredFlags[dealOrder[cursor]] = true;
    }

    /**
     * Prices the cards in play. It averages the payouts of the unplayed card ids over
     * Hud.getRemainingCount() and squares that average, scaled by 1/100. It then applies a
     * difficulty cut, a dialogState cut, an optional bonus, and rounding. A remaining count of 0
     * returns 0 before any division.
     */
    private static int calculateReward() {
        int total = 0;
        int avg = 0;
        int done = Hud.getRemainingCount();

        int value;
        for (value = 0; value < answeredFlags.length; ++value) {
            if (!answeredFlags[value]) {
                avg += payoutTable[value];
            }
        }

        if (done == 0) {
            return 0;
        } else {
            // Worked example: only cards 0 and 21 remain. The sum is 50001 and the average 25000,
            // so total is 250 * 25000 = 6,250,000. The 15% cut gives 5,312,500, dialogState 10
            // removes another 2% to give 5,206,250, and rounding gives 5,200,000.
            avg /= done;
            // Dividing by 100 before multiplying means any average under 100 yields 0, which the
            // floor of 4 then lifts.
            total = avg / 100 * avg;
            if (total < 4) {
                total = 4;
            }

            // Difficulty values outside 0 to 6 get no cut.
            switch (difficulty) {
                case 0:
                case 1:
                case 2:
                    total -= total * 15 / 100;
                    break;
                case 3:
                    total -= total * 12 / 100;
                    break;
                case 4:
                    total -= total * 10 / 100;
                    break;
                case 5:
                    total -= total * 8 / 100;
                    break;
                case 6:
                    total -= total * 5 / 100;
            }

            // Every 5 points of dialogState take off one more percent, using integer division.
            value = total - total * (dialogState / 5) / 100;
            if (Options.bonusEnabled) {
                if (Options.premium) {
                    // With the bonus on, premium gets 150% of the value and non-premium gets
                    // 37.5%, truncated at each step.
                    value = value * 75 / 100 * 2;
                } else {
                    value = value * 75 / 100 / 2;
                }
            }

            // Round down to a tidy figure.
            if (value > 1000000) {
                value -= value % 100000;
            } else if (value > 100000) {
                value -= value % 10000;
            } else if (value > 10000) {
                value -= value % 1000;
            } else if (value > 1000) {
                value -= value % 100;
            } else if (value > 100) {
                value -= value % 10;
            }

            return value;
        }
    }

    /**
     * Uses the same formula as calculateReward and also stores the result in currentBet.
     */
    static int updateReward() {
        int total = 0;
        int avg = 0;
        int done = Hud.getRemainingCount();

        int value;
        for (value = 0; value < answeredFlags.length; ++value) {
            if (!answeredFlags[value]) {
                avg += payoutTable[value];
            }
        }

        if (done == 0) {
            return 0;
        } else {
            avg /= done;
            total = avg / 100 * avg;
            if (total < 4) {
                total = 4;
            }

            switch (difficulty) {
                case 0:
                case 1:
                case 2:
                    total -= total * 15 / 100;
                    break;
                case 3:
                    total -= total * 12 / 100;
                    break;
                case 4:
                    total -= total * 10 / 100;
                    break;
                case 5:
                    total -= total * 8 / 100;
                    break;
                case 6:
                    total -= total * 5 / 100;
            }

            value = total - total * (dialogState / 5) / 100;
            if (Options.bonusEnabled) {
                if (Options.premium) {
                    value = value * 75 / 100 * 2;
                } else {
                    value = value * 75 / 100 / 2;
                }
            }

            // Round down to a tidy figure.
            if (value > 1000000) {
                value -= value % 100000;
            } else if (value > 100000) {
                value -= value % 10000;
            } else if (value > 10000) {
                value -= value % 1000;
            } else if (value > 1000) {
                value -= value % 100;
            } else if (value > 100) {
                value -= value % 10;
            }

            currentBet = value;
            return value;
        }
    }

    /**
     * Clears a 176 by 204 area and draws the header. While idleTicks is under 202 it shows a
     * random prompt label over the animated backdrop. After that it settles on the topic text in
     * audienceMode, or on the last prompt otherwise, over a dark backdrop.
     */
    private static void paintTitle(Graphics graphics) {
        graphics.fillRect(0, 0, 176, 204);
        Hud.drawHeader(graphics);
        TextBox text;
        if (idleTicks < 202) {
            // A new row is drawn whenever idleTicks is a multiple of 4, and it is retried until it
            // differs from Quiz.lastAnswer.
            if (idleTicks % 4 == 0) {
                do {
                    currentRow = Rng.nextRandom(21);
                } while (Quiz.lastAnswer == currentRow);
            }

            // Row 0 shows the topic text instead of a prompt unless flagged is set.
            if (currentRow == 0 && !flagged) {
                text = new TextBox(Quiz.topicText.toUpperCase());
                Sprites.drawLabel(2, text, 88, 102, 3);
            } else {
                text = new TextBox(Sprites.makeLabelFromKey(TextKeys.iconKeys[Quiz.promptTable[currentRow][0]]).toString().toUpperCase());
                Sprites.drawLabel(2, text, 88, 102, 3);
            }

            paintBackdrop(true, false, graphics);
        } else {
            if (audienceMode) {
                text = new TextBox(Quiz.topicText.toUpperCase());
                Sprites.drawLabel(2, text, 88, 102, 3);
            } else {
                text = new TextBox(Sprites.makeLabelFromKey(TextKeys.iconKeys[Quiz.promptTable[currentRow][0]]).toString().toUpperCase());
                Sprites.drawLabel(2, text, 88, 102, 3);
            }

            paintBackdrop(true, true, graphics);
        }

        GameState.setPanel(-1, 125);
    }

    /**
     * Draws the border sprites. With dark set, every position uses sprite 0; otherwise sprite 1 is
     * used except where animPhase turns one spot dark. animPhase takes the values 1 to 6 and then
     * 0, and stripeTicks is reset with it.
     */
    private static void paintBackdrop(boolean titled, boolean dark, Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, 0, 204);
        graphics.fillRect(176, 0, 0, 204);
        graphics.fillRect(0, 0, 176, 0);
        ++stripeTicks;
        ++animPhase;
        if (animPhase > 6) {
            animPhase = 0;
            stripeTicks = 0;
        }

        // Phases 5, 4, 3, 2 and 1 darken the top sprites at x 80, at 60 and 100, at 40 and 120, at
        // 20 and 140, and at 0 and 158 in turn, so the dark spot moves in from the edges toward
        // the centre.
        if (!dark && animPhase != 5) {
            Sprites.drawSprite(1, 80, 0, 0, 0);
        } else {
            Sprites.drawSprite(0, 80, 0, 0, 0);
        }

        if (animPhase != 4 && !dark) {
            Sprites.drawSprite(1, 60, 0, 0, 0);
            Sprites.drawSprite(1, 100, 0, 0, 0);
        } else {
            Sprites.drawSprite(0, 60, 0, 0, 0);
            Sprites.drawSprite(0, 100, 0, 0, 0);
        }

        if (animPhase != 3 && !dark) {
            Sprites.drawSprite(1, 40, 0, 0, 0);
            Sprites.drawSprite(1, 120, 0, 0, 0);
        } else {
            Sprites.drawSprite(0, 40, 0, 0, 0);
            Sprites.drawSprite(0, 120, 0, 0, 0);
        }

        if (animPhase != 2 && !dark) {
            Sprites.drawSprite(1, 20, 0, 0, 0);
            Sprites.drawSprite(1, 140, 0, 0, 0);
        } else {
            Sprites.drawSprite(0, 20, 0, 0, 0);
            Sprites.drawSprite(0, 140, 0, 0, 0);
        }

        if (animPhase != 1 && !dark) {
            Sprites.drawSprite(1, 0, 0, 0, 0);
            Sprites.drawSprite(1, 158, 0, 0, 0);
        } else {
            Sprites.drawSprite(0, 0, 0, 0, 0);
            Sprites.drawSprite(0, 158, 0, 0, 0);
        }

        for (int stripe = 9; stripe > 0; --stripe) {
            int top;
            // One side stripe per phase is dark. For example, phase 2 gives 6 % 6 = 0, which
            // matches stripe 4 at y 76; phase 1 gives 5, which matches stripe 5 at y 95.
            if ((animPhase + 4) % 6 != (9 - stripe + 1) % 6 && !dark) {
                top = stripe * 19;
                Sprites.drawSprite(1, 0, top, 0, 0);
            } else {
                top = stripe * 19;
                Sprites.drawSprite(0, 0, top, 0, 0);
            }
        }

        for (int stripe = 9; stripe > 0; --stripe) {
            int left;
            if ((animPhase + 4) % 6 != (9 - stripe + 1) % 6 && !dark) {
                // The right column is aligned to x 178 using the table entry of whichever sprite
                // is drawn.
                left = 178 - Sprites.spriteTable[1][3];
                Sprites.drawSprite(1, left, stripe * 19, 0, 0);
            } else {
                left = 178 - Sprites.spriteTable[0][3];
                Sprites.drawSprite(0, left, stripe * 19, 0, 0);
            }
        }

    }

    /**
     * In state 2, sectionIndex decays by a tenth plus one on each call while it is above 10. From
     * 34 it goes to 30, 26, 23, 20, 17, 15, 13, 11 and then stops at 9.
     */
    static void paintBanner(Graphics graphics, int top, int kind) {
        if (GameState.stateId == 2 && sectionIndex > 10) {
            sectionIndex -= sectionIndex / 10 + 1;
        }

        top += 9;
        graphics.setColor(16777215);
        // For this kind, a filled rectangle behind the banner shows on 5 ticks out of every 8.
        if (kind == 9765145 && GameState.tickCount % 8 > 2) {
            graphics.fillRect(6, top - 2, 164, 48);
        }

        switch (kind) {
            case 0:
                Sprites.drawSprite(10, 88, top, 0, 0);
                break;
            case 1:
                Sprites.drawSprite(9, 88, top, 0, 0);
                break;
            case 2:
                Sprites.drawSprite(8, 88, top, 0, 0);
                break;
            case 3:
                Sprites.drawSprite(11, 88, top, 0, 0);
                break;
            // Kind 3 and every unlisted kind, including the flashing kind, share sprite 11.
            default:
                Sprites.drawSprite(11, 88, top, 0, 0);
        }

    }

    private static void paintLabel(Graphics graphics, short[] keys, TextBox[] labels) {
        // An empty label sets bannerHidden, and nothing here clears it, so later calls draw
        // nothing even when the label has text.
        if (labels[keys[0]].size() == 0) {
            bannerHidden = true;
        }

        if (!bannerHidden) {
            TextBox text = buildPrompt(labels[keys[0]]);
            TextBox[] boxes = new TextBox[]{text};
            Sprites.drawTextBlock(graphics, new short[]{0}, boxes,
                    12, 12, 154, 0, Sprites.segmentWidths[0] - 17, 16);
        }

    }

    /**
     * Counts the move and caches the card at cursor. In the first round, or while flagged, it
     * adjusts statCounters by card id, then plays sound 10 and switches to screen 2.
     */
    private static void recordMove() {
        ++missCount;
        currentCard = dealOrder[cursor];
        if (isFirstRound || flagged) {
            // Counter 8 goes up for ids under 7 and down for ids over 14. For example, card 3
            // raises counters 8 and 4, while card 18 lowers counter 8 and raises counter 3.
            if (currentCard < 7) {
                // statCounters is a byte array, so these counters wrap past 127 and below -128.
                ++statCounters[8];
            }

            if (currentCard > 14) {
                --statCounters[8];
            }

            if (currentCard <= 10) {
                ++statCounters[4];
                if (currentCard == 0) {
                    ++statCounters[5];
                }
            }

            if (currentCard >= 17) {
                ++statCounters[3];
            }
        }

        boardReady = false;
        Sound.play((byte) 10, false);
        GameState.setScreen(2);
    }

    /**
     * Counts the board positions from 0 to 21 that Hud does not report as revealed.
     */
    private static int countUnrevealed() {
        int count = 0;

        for (int i = 0; i < 22; ++i) {
            if (!Hud.isCardRevealed(i)) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Sums levelSteps from index level down to 1. For example, level 3 gives 3 + 3 + 5 = 11, and
     * level 0 or less gives 0. level must not exceed 6.
     */
    private static int sumStepWeights(int level) {
        int sum;
        for (sum = 0; level > 0; --level) {
            sum += levelSteps[level];
        }

        return sum;
    }

    private static int remainingSlots() {
        int cols = 22;
        // The two subtractions cancel, so the result is Hud.getRemainingCount() minus 2. For
        // example, 7 remaining gives 5.
        int moves = cols - Hud.getRemainingCount();
        moves = cols - moves;
        int slots = moves - 2;
        return slots;
    }

    /**
     * Draws the left and right scroll arrows only in audienceMode with a nonzero difficulty. An
     * arrow appears only if some position on that side is unplayed and is not the held card.
     */
    private static void paintScrollArrows(Graphics graphics) {
        if (audienceMode && difficulty != 0) {
            int i;
            int blink;
            int flag;
            if (cursor < dealOrder.length - 1) {
                flag = 0;

                for (i = cursor + 1; i < dealOrder.length; ++i) {
                    if (!answeredFlags[dealOrder[i]] && currentIndex != i) {
                        flag = 1;
                        break;
                    }
                }

                if (flag != 0) {
                    // The outer outline shows on alternate blocks of 4 blinkTicks, while the inner
                    // triangle is drawn on every frame.
                    blink = GameState.blinkTicks / 4 % 2;
                    if (blink == 1) {
                        graphics.setColor(16777215);
                        graphics.fillTriangle(173, 127, 163, 114, 163, 140);
                    }

                    graphics.setColor(80510);
                    graphics.fillTriangle(171, 127, 165, 117, 165, 137);
                }
            }

            if (cursor > 0) {
                flag = 0;

                for (i = 0; i < cursor; ++i) {
                    if (!answeredFlags[dealOrder[i]] && currentIndex != i) {
                        flag = 1;
                        break;
                    }
                }

                if (flag != 0) {
                    blink = GameState.blinkTicks / 4 % 2;
                    if (blink == 1) {
                        graphics.setColor(16777215);
                        graphics.fillTriangle(3, 127, 13, 114, 13, 140);
                    }

                    graphics.setColor(80510);
                    graphics.fillTriangle(5, 127, 11, 117, 11, 137);
                }
            }

        }
    }
}
