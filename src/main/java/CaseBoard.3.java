/*
 * Holds the static state of a 22-case board game and draws every one of its screens from a single
 * entry point, paint, which switches on GameLoop.screenId. Case data is reached in two steps: a
 * board slot maps through cardIndices to a case, and a case maps through cardFlips to a row that
 * drives tiles, names and GameMain.cardTable lookups, while cardHidden and moneyAmounts are
 * indexed by case. Painting also moves the game along: several screens step counters, reroll
 * random picks or move currentOffer, so their animations advance one step per paint call. Most
 * dialogue screens follow the same path: pick a ByteString, pass it through buildSummary, draw a
 * title panel with drawTitle, draw the text with SpriteCache.drawTextList, then call
 * GameLoop.drawSelection.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Every member is static, so there is one board per run and every screen reads and writes the same
 * fields.
 */
public final class CaseBoard {

    /**
     * Screen 2 lowers this by a third of itself plus one on each paint while it is positive: 360,
     * 239, 159, 105, 69, 45, 29, 19, 12, 7, 4, 2, 1, 0. For any positive n the step n - (n/3 + 1)
     * is never below zero, so it settles at exactly 0.
     */
    private static int angleLimit = 360;
    /**
     * Countdown for screen 2. It is reset to 900 when GameLoop.frames is 0 and then lowered by a
     * quarter plus one per paint (900, 674, 505, 378, and so on down to 0). The card comment
     * bubble on that screen waits until it is zero or less.
     */
    private static int halfWheelSpan = 180;
    /**
     * Screen 0 shows the pick prompt only once this exceeds 3, for example at 4. The exception is
     * forced play with a nonzero difficulty, where the prompt appears as soon as the current slot
     * can be picked.
     */
    private static int idleCount = 0;
    /**
     * Subtracted from the y of 59 for the revealed tile and its overlays on screen 2. That screen
     * sets it to 0 before drawing, so there those sprites always sit at y 59.
     */
    private static int lightStep = 40;
    /**
     * Package-visible. Most dialogue screens set it to 17 before drawing their title, and paint
     * never sets it back to 80, so other code sees whatever value the last painted screen left.
     */
    static int bannerHeight = 80;
    private static int idleCounter = 0;
    private static boolean paused = false;
    private static boolean finished = false;

    private static int[] hitCounts = {0, 5, 3, 3, 3, 3, 3};
    private static int[] cardValues;
    // Shares its array with cardValues.
    private static int[] caseNumbers = cardValues = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
            17, 18, 19, 20, 21, 22};
    /**
     * One prize per case index, 22 ascending entries from 1 to 25,000,000. Screen 5 reads
     * moneyAmounts[bannedIndex], so bannedIndex must be 0 to 21 there; index 10, for example,
     * gives 75,000.
     */
    private static int[] moneyAmounts = {1, 10, 50, 100, 500, 1000, 5000, 10000, 25000, 50000, 75000, 100000, 300000,
            500000, 1000000, 1500000, 2000000, 3500000, 5000000, 7500000, 10000000, 25000000};
    /**
     * Holds 22 ascending values from 1 to 50,000, one per position, matching the length of the
     * other per-case tables.
     */
    private static int[] offerValues = {1, 3, 70, 100, 200, 300, 700, 1000, 1500, 2200, 2700, 3100, 5400, 7000, 10000,
            12200, 14100, 18700, 22300, 27300, 31600, 50000};

    /**
     * Maps a board slot (0 to 21) to a case index. Paint reads per-case data as
     * cardHidden[cardIndices[slot]] and cardFlips[cardIndices[slot]], so the order on screen and
     * the identity of a case are kept apart.
     */
    static int[] cardIndices = new int[22];
    /**
     * Indexed by case, not by slot. A true entry makes the side-arrow scans, the pick prompt and
     * the slide stop on screen 1 pass over that case.
     */
    private static boolean[] cardHidden = new boolean[22];

    /**
     * Maps a case index to the row used for SpriteCache.tileIdsGroupA/B/C,
     * GameData.contestantNames and GameMain.cardTable, so tile art and names follow this value and
     * not the case number.
     */
    static int[] cardFlips = new int[22];
    /**
     * Zero turns off the side arrows on screen 0. Screen 18 uses its own message set when this is
     * 2. Values of 1 or less swap the comments for cards 0 and 21 on screen 2, and values above 4
     * let screen 45 check the two highest cases.
     */
    private static int difficulty = 0;
    /**
     * Case index, with -1 meaning none. Screen 1 slides past it like a hidden case, and screen 5
     * reads its prize and image, so a real index is required whenever screen 5 is showing.
     */
    private static int bannedIndex = -1;
    /**
     * Slot index, with -1 meaning none. Screens 0 and 1 paint only when it is not -1, and the
     * arrow scans and the pick prompt skip the slot it names.
     */
    private static int blockedSlot;
    /**
     * Card number 0 to 21 that chooses the per-card texts and which overlay tiles are drawn.
     * Screen 5 swaps in bannedIndex while it draws and puts the old value back afterwards.
     */
    private static int currentCard;

    /**
     * Slot the board is centred on. Screen 1 moves it by one at the end of each slide, and the
     * arrow scans on screen 0 look at the slots on either side of it.
     */
    static int currentOffer;
    private static boolean gameOver = false;

    /**
     * Direction of the slide on screen 1: true steps currentOffer up by one, false steps it down.
     */
    private static boolean changed;
    /**
     * Horizontal offset added to the tile x of 112 and to the neighbour markers. Screen 1 resets
     * it to 0 when it chains another slide.
     */
    private static int boardY = 0;
    private static int bgOffset = 0;

    /**
     * Slide progress for screen 1. Once it reaches 11 the move is committed. Paint resets it to 0
     * only when it chains a further slide.
     */
    private static int frameTick = 0;
    /**
     * Counter shared by three screens. Screen 22 increments it on every paint and changes
     * behaviour at 202, screen 55 changes its selection above 100, and screen 3 paints its
     * scheduler only while it is above 0.
     */
    private static int stepD = 0;

    private static int attemptCount = 0;

    private static int activeTab = 0;

    /**
     * Compared on screen 5 with moneyAmounts[bannedIndex] when blinkOn is set, and on screen 18
     * with calculatePrice(); it is also shown as the player's amount on several screens.
     */
    private static int lastScore;
    /**
     * Compared on screen 5 with moneyAmounts[bannedIndex] when blinkOn is clear, to decide whether
     * the revealed amount counts as better.
     */
    private static int bestScore = 0;

    private static boolean isHolding;
    private static boolean hintsEnabled;

    static boolean forced;
    /**
     * Swaps the B and C overlay tiles on a card reveal and chooses between the two per-card text
     * sets. On screens 5 and 18 it also changes which amount the result is measured against.
     */
    private static boolean blinkOn;
    private static boolean blinkPhase;

    /**
     * Row of GameMain.cardTable that chooses the title style flag and the contestant names. Screen
     * 22 rerolls it at random, and screen 2 wraps it back to 0 when it reaches 22.
     */
    static int lastInput;
    /**
     * Passed to drawCases on screen 2. The value 4 also draws the case image and, once
     * GameLoop.frames passes 15, the selection.
     */
    private static int animSpeed;

    private static boolean locked;
    private static int enteredAmount;
    static int balance;

    /**
     * Incremented once per paint of screen 5 while isShaking is set.
     */
    private static int lightLevel;

    private static boolean confirmed;
    private static boolean isLocked;

    static boolean hasWon;

    private static short[] caseSpriteIds;
    /**
     * Sprite id per case index, drawn at 127,114 when a case is opened. Stored as bytes, so each
     * id must fit in a Java byte.
     */
    private static byte[] cardImages;

    private static ByteString dealerText;
    private static ByteString labelText01, labelText02, labelText03, labelText04, labelText05, labelText06,
                              labelText07, labelText08, labelText09, labelText10, labelText11, labelText12,
                              labelText13, labelText14, labelText15, labelText16, labelText17, labelText18,
                              labelText19, labelText20, labelText21, labelText22;
    private static ByteString plainImage;
    private static ByteString messageLabel, scoreLabel, timerLabel;

    private static ByteString bankerLabel;

    private static ByteString offerLabel;

    private static ByteString caseLabel;

    private static ByteString prizeLabel;

    private static ByteString helpLabel;

    private static ByteString statusLabel;

    private static ByteString hintLabel, footerLabel;

    private static ByteString labelText23, labelText24, labelText25, labelText26, labelText27, labelText28;
    private static ByteString labelText29, labelText30, labelText31, labelText32, labelText33, labelText34;
    private static ByteString labelText35, labelText36, labelText37, labelText38, labelText39, labelText40;
    private static ByteString labelText41, labelText42, labelText43, labelText44, labelText45, labelText46;
    private static ByteString labelText47, labelText48, labelText49, labelText50, labelText51, labelText52;
    private static ByteString labelText53, labelText54, labelText55, labelText56, labelText57, labelText58;
    private static ByteString labelText59, labelText60, labelText61, labelText62, labelText63, labelText64;
    private static ByteString labelText65, labelText66, labelText67, labelText68, labelText69, labelText70;
    private static ByteString labelText71, labelText72, labelText73, labelText74, labelText75, labelText76;

    private static ByteString labelText79;
    private static ByteString doubleBanner;
    private static ByteString labelText80;
    private static ByteString labelText83;
    private static ByteString labelText81, labelText82;
    private static ByteString labelText84, labelText89;
    private static ByteString labelText85, labelText86, labelText87, labelText88;
    private static ByteString frameImage;

    private static ByteString bonusBanner;

    private static ByteString glowImage;

    private static ByteString hintImage;
    private static ByteString labelText93, labelText94, labelText95;
    private static ByteString buttonImageC, buttonImageA, buttonImageB;
    /**
     * Public slot index. Screens 39 and 29 reroll it until it differs from GameMain.cardIndex, and
     * screen 29 then shows the case in that slot.
     */
    public static int bonusIndex;
    private static ByteString buttonImageD;
    private static ByteString cornerImage, headerImage;

    private static ByteString labelText105;

    private static ByteString footerImage, iconImage;

    private static ByteString labelText108, labelText109, labelText110, labelText111;
    private static ByteString amountImage, labelText113, labelText114, counterImage, labelText116;
    private static ByteString labelText121, labelText122, labelText123, labelText119, labelText120;
    private static ByteString coinImage, labelImage, labelImageB;
    private static ByteString labelText125, labelText129, labelText127, labelText128, labelText126, labelText130;
    private static ByteString labelText131, labelText132;

    /**
     * Frame counts for the three flashes on amount-entry screen 53. Each paint with a count above
     * 0 draws that flash's sprite and lowers the count by one, so a value of 6 lasts six paints.
     */
    private static int hitFlash;
    private static int lossFlash;
    private static int pickCountC;

    /**
     * Screen 21 paints only while this is set.
     */
    private static boolean drawPending;
    private static int roundCounter;

    /**
     * Screen 1 paints only while this is set. When a slide finishes, screen 1 clears it and sets
     * boardReady, which opens the gate for screen 0.
     */
    private static boolean canSpin;


    /**
     * Draws the screen selected by GameLoop.screenId onto g; an id with no case reaches default
     * and draws nothing. Many screens draw only while their own flag is set (introActive,
     * isShaking and others), and several change counters or state as they draw, so a second call
     * in the same frame runs those steps twice.
     */
    static void paint(Graphics g) {
        switch (GameLoop.screenId) {
            case 0:
                // Taken together the clauses pass only when forced is true, blockedSlot is not -1,
                // hintsEnabled is false and boardReady is true: with blockedSlot not -1, the first
                // clause needs forced and the third needs !hintsEnabled.
                if ((forced || blockedSlot == -1) && blockedSlot != -1 && (!hintsEnabled || blockedSlot == -1) && boardReady) {
                    // While gameOver is set the Scheduler draws the whole board area instead of
                    // the case row.
                    if (gameOver) {
                        Scheduler.paint(g);
                    } else {
                        // Layers are drawn back to front, so each call paints over the ones before
                        // it. The same order is repeated on screens 1 and 28.
                        drawBackdrop(currentOffer);
                        drawNeighbors();
                        scroll();
                        drawCases(currentOffer, 1);
                        // Side arrows appear only in forced play with a nonzero difficulty; free
                        // play relies on the prompt text instead.
                        if (forced && difficulty != 0) {
                            // Arrows point to cases that can still be picked on either side.
                            if (currentOffer < cardIndices.length - 1) {
                                boolean hasRight = false;
                                // Stops at the first slot to the right whose case is still shown
                                // and which is not the blocked slot. A run of hidden cases, or the
                                // blocked slot alone, earns no arrow.
                                for (int i = currentOffer + 1; i < cardIndices.length; i++) {
                                    if (!cardHidden[cardIndices[i]] && blockedSlot != i) {
                                        hasRight = true;
                                        break;
                                    }
                                }
                                if (hasRight) {
                                    // frames / 4 % 2 is 1 for frames 4 to 7, 12 to 15 and so on,
                                    // so the larger white (0xFFFFFF) triangle flashes on and off
                                    // every four frames behind the fixed inner triangle drawn
                                    // next.
                                    if (GameLoop.frames / 4 % 2 == 1) {
                                        g.setColor(16777215);
                                        g.fillTriangle(357, 260, 336, 247, 336, 273);
                                    }
                                    g.setColor(80510);
                                    g.fillTriangle(355, 260, 338, 250, 338, 270);
                                }
                            }
                            // Mirror of the right-hand scan over slots 0 to currentOffer - 1; slot
                            // 0 never gets a left arrow.
                            if (currentOffer > 0) {
                                boolean hasLeft = false;
                                for (int i = 0; i < currentOffer; i++) {
                                    if (!cardHidden[cardIndices[i]] && blockedSlot != i) {
                                        hasLeft = true;
                                        break;
                                    }
                                }
                                if (hasLeft) {
                                    if (GameLoop.frames / 4 % 2 == 1) {
                                        g.setColor(16777215);
                                        g.fillTriangle(3, 260, 24, 247, 24, 273);
                                    }
                                    g.setColor(80510);
                                    g.fillTriangle(5, 260, 22, 250, 22, 270);
                                }
                            }
                        }
                        // Three cases follow. In free play with a nonzero difficulty, text 683 is
                        // drawn instead of a prompt. Forced play with a nonzero difficulty shows
                        // selection 121 as soon as the current slot is pickable. Otherwise the
                        // prompt also waits for idleCount to exceed 3.
                        if (!forced) {
                            if (difficulty != 0) {
                                SpriteCache.drawText(1, SpriteCache.getTextById((short) 683), 22, 409, 3);
                            } else if (idleCount > 3 && !cardHidden[cardIndices[currentOffer]] && blockedSlot != currentOffer) {
                                GameLoop.drawSelection(121, -1);
                            }
                        } else if (difficulty != 0) {
                            if (!cardHidden[cardIndices[currentOffer]] && blockedSlot != currentOffer) {
                                GameLoop.drawSelection(121, -1);
                            }
                        } else if (idleCount > 3 && !cardHidden[cardIndices[currentOffer]] && blockedSlot != currentOffer) {
                            GameLoop.drawSelection(121, -1);
                        }
                    }
                    // Runs on every frame that passes the gate, including frames handed to the
                    // Scheduler while gameOver is set.
                    GameLoop.drawSelection(-1, 125);
                }
                break;
            case 1:
                // Reduces to forced, !hintsEnabled, blockedSlot not -1 and canSpin, by the same
                // reasoning as the screen 0 gate.
                if ((forced || blockedSlot == -1) && (!hintsEnabled || blockedSlot == -1) && blockedSlot != -1 && canSpin) {
                    drawBackdrop(currentOffer);
                    drawNeighbors();
                    scroll();
                    if (!forced && difficulty != 0) {
                        SpriteCache.drawText(1, SpriteCache.getTextById((short) 683), 22, 409, 3);
                    }
                    drawCases(currentOffer, 1);
                    // At 11 ticks the slide is committed: currentOffer steps one way, canSpin is
                    // cleared, boardReady is set, and the code decides whether to stop or to chain
                    // another slide.
                    if (frameTick >= 11) {
                        if (!gameOver) {
                            // currentOffer moves only while the game is not over, but the flags
                            // below are still updated, so the slide ends in either case.
                            if (changed) {
                                currentOffer++;
                            } else {
                                currentOffer--;
                            }
                        }
                        canSpin = false;
                        boardReady = true;
                        // Movement can continue only if hasOpenCaseFrom allows it and the step
                        // does not cross between slots 10 and 11. For example, sliding up (changed
                        // true) onto slot 10 gives false, and so does sliding down onto slot 11.
                        canContinue = hasOpenCaseFrom(changed, currentOffer) && (!changed || currentOffer != 10) && (changed || currentOffer != 11);
                        // && binds before ||. The slide stops on screen 0 when it has landed on a
                        // shown case that is not the banned one, or when it cannot continue.
                        // Landing on a hidden or banned case with room to move restarts screen 1
                        // to slide past it.
                        if (!cardHidden[cardIndices[currentOffer]] && cardIndices[currentOffer] != bannedIndex || !canContinue) {
                            GameLoop.enterState(0);
                        } else {
                            // Both must be zeroed before re-entering state 1, or the next slide
                            // would start part-way through and commit at once, since frameTick
                            // would already be 11 or more.
                            boardY = 0;
                            frameTick = 0;
                            GameLoop.enterState(1);
                        }
                        // Set on both exits, so five ticks of key delay always follow a slide.
                        GameLoop.keyDelay = 5;
                    }
                    if (gameOver) {
                        Scheduler.paint(g);
                    }
                    GameLoop.drawSelection(-1, 125);
                }
                break;
            case 2:
                // Draws in forced play, or in free play while no slot is blocked. The help text
                // 683 is added only in free play.
                if (forced || blockedSlot == -1) {
                    drawBackdrop(currentOffer);
                    if (!forced) {
                        SpriteCache.drawText(1, SpriteCache.getTextById((short) 683), 22, 409, 3);
                    }
                    drawCases(currentOffer, animSpeed);
                    // Only animSpeed 4 shows the opened case's image. The selection waits until
                    // GameLoop.frames passes 15, and forced play adds selection 121.
                    if (animSpeed == 4) {
                        SpriteCache.drawSprite(cardImages[cardIndices[currentOffer]], 127, 114, 0, 0);
                        if (GameLoop.frames > 15) {
                            if (forced) {
                                GameLoop.drawSelection(121, 125);
                            }
                            GameLoop.drawSelection(-1, 125);
                        }
                    }
                    // Decays every paint of this screen; see the sequence on the field.
                    if (angleLimit > 0) {
                        angleLimit -= angleLimit / 3 + 1;
                    }
                    // Restarts the comment-bubble countdown on the first frame of the screen.
                    if (GameLoop.frames == 0) {
                        halfWheelSpan = 900;
                    }
                    lightStep = 0;
                    // Reveal mode. The backdrop, the case's tile from group A, the scroll and the
                    // case row are drawn again, and the overlays below go on top.
                    if (locked) {
                        SpriteCache.setLayer(0);
                        drawBackdrop(currentOffer);
                        SpriteCache.drawSprite(SpriteCache.tileIdsGroupA[cardFlips[cardIndices[currentOffer]]], 112, 59 - lightStep, 0, 0);
                        scroll();
                        drawCases(currentOffer, 1);
                        // Cards below 11 get overlay B and cards above 14 get overlay C, swapped
                        // when blinkOn is set. Cards 11 to 14 get no overlay; for example
                        // currentCard 12 shows the plain tile only.
                        if (!blinkOn) {
                            if (currentCard < 11) {
                                SpriteCache.drawSprite(SpriteCache.tileIdsGroupB[cardFlips[cardIndices[currentOffer]]], 112, 59 - lightStep, 0, 0);
                            }
                            if (currentCard > 14) {
                                SpriteCache.drawSprite(SpriteCache.tileIdsGroupC[cardFlips[cardIndices[currentOffer]]], 112, 59 - lightStep, 0, 0);
                            }
                        } else {
                            if (currentCard < 11) {
                                SpriteCache.drawSprite(SpriteCache.tileIdsGroupC[cardFlips[cardIndices[currentOffer]]], 112, 59 - lightStep, 0, 0);
                            }
                            if (currentCard > 14) {
                                SpriteCache.drawSprite(SpriteCache.tileIdsGroupB[cardFlips[cardIndices[currentOffer]]], 112, 59 - lightStep, 0, 0);
                            }
                        }
                        // Both start as text 651. A currentCard outside 0 to 21 keeps that text,
                        // and the bubble test below then treats the comment as absent.
                        ByteString comment = SpriteCache.getTextById((short) 651);
                        ByteString label = SpriteCache.getTextById((short) 651);
                        // blinkOn chooses the labelText33-76 set; otherwise a second set is used.
                        // The comment and label pairs line up by card number 0 to 21.
                        if (blinkOn) {
                            switch (currentCard) {
                                case 0: comment = labelText55; label = labelText33; break;
                                case 1: comment = labelText56; label = labelText34; break;
                                case 2: comment = labelText57; label = labelText35; break;
                                case 3: comment = labelText58; label = labelText36; break;
                                case 4: comment = labelText59; label = labelText37; break;
                                case 5: comment = labelText60; label = labelText38; break;
                                case 6: comment = labelText61; label = labelText39; break;
                                case 7: comment = labelText62; label = labelText40; break;
                                case 8: comment = labelText63; label = labelText41; break;
                                case 9: comment = labelText64; label = labelText42; break;
                                case 10: comment = labelText65; label = labelText43; break;
                                case 11: comment = labelText66; label = labelText44; break;
                                case 12: comment = labelText67; label = labelText45; break;
                                case 13: comment = labelText68; label = labelText46; break;
                                case 14: comment = labelText69; label = labelText47; break;
                                case 15: comment = labelText70; label = labelText48; break;
                                case 16: comment = labelText71; label = labelText49; break;
                                case 17: comment = labelText72; label = labelText50; break;
                                case 18: comment = labelText73; label = labelText51; break;
                                case 19: comment = labelText74; label = labelText52; break;
                                case 20: comment = labelText75; label = labelText53; break;
                                case 21: comment = labelText76; label = labelText54; break;
                                default: break;
                            }
                        } else {
                            switch (currentCard) {
                                case 0: comment = plainImage; label = labelText01; break;
                                case 1: comment = messageLabel; label = labelText02; break;
                                case 2: comment = scoreLabel; label = labelText03; break;
                                case 3: comment = timerLabel; label = labelText04; break;
                                case 4: comment = bankerLabel; label = labelText05; break;
                                case 5: comment = offerLabel; label = labelText06; break;
                                case 6: comment = caseLabel; label = labelText07; break;
                                case 7: comment = prizeLabel; label = labelText08; break;
                                case 8: comment = helpLabel; label = labelText09; break;
                                case 9: comment = statusLabel; label = labelText10; break;
                                case 10: comment = hintLabel; label = labelText11; break;
                                case 11: comment = footerLabel; label = labelText12; break;
                                case 12: comment = labelText23; label = labelText13; break;
                                case 13: comment = labelText24; label = labelText14; break;
                                case 14: comment = labelText25; label = labelText15; break;
                                case 15: comment = labelText26; label = labelText16; break;
                                case 16: comment = labelText27; label = labelText17; break;
                                case 17: comment = labelText28; label = labelText18; break;
                                case 18: comment = labelText29; label = labelText19; break;
                                case 19: comment = labelText30; label = labelText20; break;
                                case 20: comment = labelText31; label = labelText21; break;
                                case 21: comment = labelText32; label = labelText22; break;
                                default: break;
                            }
                        }
                        // Wraps lastInput to 0 once it reaches 22, keeping it within 0 to 21
                        // before the cardTable lookups that use it.
                        if (lastInput >= 22) {
                            lastInput = 0;
                        }
                        ByteString msg = buildSummary(label);
                        ByteString[] msgs = {msg};
                        short[] x2 = {0};
                        int flag = 1;
                        // drawTitle gets 0 when column 6 of the case's cardTable row is 0, and 1
                        // otherwise. The same rule recurs on several screens with lastInput as the
                        // row.
                        if (GameMain.cardTable[cardFlips[cardIndices[currentOffer]]][6] == 0) {
                            flag = 0;
                        }
                        drawTitle(g, 0, 0, flag);
                        SpriteCache.drawTextList(g, x2, msgs, 71, 14, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                        // Lowers the countdown restarted at frame 0; the bubble below waits for it
                        // to be zero or less.
                        if (halfWheelSpan > 0) {
                            halfWheelSpan -= halfWheelSpan / 4 + 1;
                        }
                        // The bubble needs a real comment (not text 651), a finished countdown,
                        // showComment, and more than 10 frames. It is drawn in the right-hand
                        // panel, with the title at x 336 and text at x 350.
                        if (comment.compareTo(SpriteCache.getTextById((short) 651)) != 0 && halfWheelSpan <= 0 && showComment && GameLoop.frames > 10) {
                            drawTitle(g, 336, 0, 2);
                            // These swaps happen after the test above, so for cards 0 and 21 at
                            // difficulty 1 or less they change only the wording, not whether the
                            // bubble appears.
                            if (currentCard == 0 && difficulty <= 1) {
                                comment = labelText119;
                            }
                            if (currentCard == 21 && difficulty <= 1) {
                                comment = labelText120;
                            }
                            ByteString commentText = buildSummary(comment);
                            ByteString[] comments = {commentText};
                            SpriteCache.drawTextList(g, new short[]{0}, comments, 71, 350, 150, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                        }
                    }
                    GameLoop.drawSelection(121, 125);
                }
                break;
            case 3:
                // Draws only once stepD has been raised above 0; the selection 125 is drawn either
                // way.
                if (stepD > 0) {
                    Scheduler.paint(g);
                    // currentCard is narrowed to a byte for Scheduler.update, which leaves card
                    // numbers 0 to 21 unchanged. Selection 121 is added only while update returns
                    // false.
                    if (!Scheduler.update((int) (byte) currentCard)) {
                        GameLoop.drawSelection(121, -1);
                    }
                }
                GameLoop.drawSelection(-1, 125);
                break;
            case 8: {
                GameMain.showFrame(true);
                ByteString[] msgs = {labelText134};
                short[] x2 = {0};
                drawTitle(g, 0, 0, 2);
                SpriteCache.drawTextList(g, x2, msgs, 71, 14, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                GameLoop.drawSelection(121, 122);
                break;
            }
            // Intro screen in four steps chosen by introStep. Step 0 is drawn without the frame,
            // because showFrame gets introStep != 0.
            case 32:
                if (introActive) {
                    bannerHeight = 17;
                    GameMain.showFrame(introStep != 0);
                    ByteString[] msgs = {new ByteString("")};
                    short[] x2 = {0};
                    switch (introStep) {
                        case 0:
                            // Draws sprite 113 + introFrame while introFrame is at most 4, so no
                            // sprite id above 117 is used.
                            if (introFrame <= 4) {
                                SpriteCache.drawSprite(113 + introFrame, 90, 190, 0, 0);
                            }
                            break;
                        case 1: {
                            ByteString text;
                            // Forced play shows headerImage and free play labelText105, both in
                            // the right-hand panel.
                            if (forced) {
                                text = headerImage;
                            } else {
                                text = labelText105;
                            }
                            drawTitle(g, 336, 0, 2);
                            msgs[0] = buildSummary(text);
                            x2[0] = 0;
                            SpriteCache.drawTextList(g, x2, msgs, 71, 350, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                            break;
                        }
                        case 2: {
                            ByteString text = footerImage;
                            int flag = 1;
                            // Title style comes from column 6 of the cardTable row for lastInput
                            // (0 or 1); forced play overrides it with 3.
                            if (GameMain.cardTable[lastInput][6] == 0) {
                                flag = 0;
                            }
                            if (forced) {
                                flag = 3;
                            }
                            drawTitle(g, 0, 0, flag);
                            msgs[0] = buildSummary(text);
                            x2[0] = 0;
                            SpriteCache.drawTextList(g, x2, msgs, 131, 14, 150, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                            break;
                        }
                        case 3: {
                            ByteString text = iconImage;
                            drawTitle(g, 336, 0, 2);
                            msgs[0] = buildSummary(text);
                            x2[0] = 0;
                            SpriteCache.drawTextList(g, x2, msgs, 71, 350, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                            break;
                        }
                        default:
                            break;
                    }
                    GameLoop.drawSelection(124, 125);
                }
                break;
            case 33:
                // Shows labelText108 over the screen drawn by paintScreen, in the left-hand panel.
                if (noticeActive) {
                    bannerHeight = 17;
                    paintScreen(g);
                    SpriteCache.getTextById((short) 651);
                    ByteString[] msgs = {SpriteCache.getTextById((short) 651)};
                    short[] x2 = {0};
                    ByteString text = labelText108;
                    drawTitle(g, 0, 0, 2);
                    msgs[0] = buildSummary(text);
                    x2[0] = 0;
                    SpriteCache.drawTextList(g, x2, msgs, 71, 14, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                    GameLoop.drawSelection(124, 125);
                }
                break;
            case 34: {
                // The amount is formatted before any branch, so it is ready for the line drawn
                // when bonusReady is clear.
                ByteString amount = formatMoney(lastScore, false);
                GameMain.showFrame(true);
                ByteString label = SpriteCache.getTextById((short) 191);
                // Later checks win. A verdictIndex of 0 or 1 overrides the bonus text, which in
                // turn overrides text 191; any other verdictIndex, including -1, keeps the earlier
                // choice.
                if (bonusReady) {
                    label = labelText140;
                }
                if (verdictIndex != -1) {
                    if (verdictIndex == 0) {
                        label = labelText84;
                    } else if (verdictIndex == 1) {
                        label = labelText89;
                    }
                }
                ByteString[] msgs = {label};
                short[] x2 = {0};
                bannerHeight = 17;
                drawTitle(g, 0, 0, 2);
                drawMessage(g, x2, msgs);
                // bonusReady shows sprite 458 at the top. Otherwise sprite 464 is drawn with text
                // 654 followed by the amount on top of it, at 180,364.
                if (bonusReady) {
                    SpriteCache.drawSprite(458, 88, 70, 0, 0);
                } else {
                    SpriteCache.drawSprite(464, 180, 364, 0, 0);
                    // The buffer is sized to the two parts' lengths and takes its encoding from
                    // text 652 before both parts are appended.
                    ByteString line = new ByteString(SpriteCache.getTextById((short) 654).getLength() + amount.getLength(), SpriteCache.getTextById((short) 652).getEncoding());
                    line.append(SpriteCache.getTextById((short) 654)).append(amount);
                    SpriteCache.drawText(1, line, 180, 364, 3);
                }
                GameLoop.drawSelection(124, 125);
                break;
            }
            case 37:
                // Two phases. endCounter 0 shows labelText109 in the left panel. endCounter 1 dims
                // the screen, shows lastScore and slides two menu pieces in from the right.
                if (endCounter == 0) {
                    bannerHeight = 17;
                    GameMain.showFrame(true);
                    ByteString windImg = labelText109;
                    switch (endMessageIndex) {
                        case 0:
                            windImg = labelText109;
                            break;
                        default:
                            break;
                    }
                    drawTitle(g, 0, 0, 2);
                    ByteString[] labelsx = new ByteString[]{buildSummary(windImg)};
                    SpriteCache.drawTextList(g, new short[]{0}, labelsx, 71, 14, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                    GameLoop.drawSelection(124, 125);
                } else if (endCounter == 1) {
                    bannerHeight = 17;
                    GameMain.showFrame(false);
                    SpriteCache.fillRectAlpha(g, 0, 0, 360, 416, 0, 100);
                    SpriteCache.drawSprite(461, 180, 104, 0, 0);
                    SpriteCache.drawText(1, formatMoney(lastScore, false), 180, 104, 3);
                    // The pieces start at x 360 and move 10 px left per slideTicks until they stop
                    // at 360 - GameMain.thirdRowX. With a width of 200, for example, x is 300
                    // after 6 ticks and stays at 160 from tick 20 on.
                    drawPiece(g, 143, 4, SpriteCache.getTextById((short) 654), 360 - Math.min(GameMain.thirdRowX, slideTicks * 10), 148, 0, 0);
                    drawPiece(g, 143, 4, SpriteCache.getTextById((short) 682), 360 - Math.min(GameMain.thirdRowX, slideTicks * 10), 244, 0, 0);
                    // The selector y is 148 plus half the piece height when isFinalRevealed is
                    // set, or 148 + 96 = 244 plus half the height when it is not, matching the two
                    // pieces drawn at y 148 and 244.
                    GameMain.drawSelector(g, 360 - Math.min(GameMain.thirdRowX, slideTicks * 10), 148 + 48 * (isFinalRevealed ? 0 : 2) + (SpriteCache.spriteLayout[143][4] >> 1));
                    // Only forced play offers selection 124 here.
                    if (forced) {
                        GameLoop.drawSelection(124, 125);
                    } else {
                        GameLoop.drawSelection(-1, 125);
                    }
                }
                break;
            case 38:
                Scheduler.paint(g);
                GameLoop.drawSelection(124, 125);
                break;
            case 40:
                paintSelection(g);
                break;
            case 41:
                paintResult(g);
                break;
            case 45:
                if (isHintShown) {

                    bannerHeight = 17;
                    paintScreen(g);
                    // With GameMain.phase 2 and coinCounter 7, for example, the frame is 7 / 2 % 4
                    // = 3, so sprite 334 is drawn. The coin is drawn only while the counter is at
                    // most 40, but the counter keeps rising on every paint.
                    int coinFrame = coinCounter / GameMain.phase % 4;
                    if (coinCounter <= 40) {
                        SpriteCache.drawSprite(331 + coinFrame, 242, 120, 0, 0);
                    }
                    ++coinCounter;
                    SpriteCache.getTextById((short) 651);
                    ByteString[] msgs = {SpriteCache.getTextById((short) 651)};
                    short[] x2 = new short[]{0};

                    ByteString message = coinImage;
                    // At confirmStep 1 the message becomes labelImageB when difficulty is above 4
                    // and both cases 20 and 21 are still shown, and labelImage otherwise.
                    // bonusReady forces labelImage in either case. Other steps keep coinImage.
                    if (confirmStep == 1) {
                        if (difficulty > 4 && !cardHidden[20] && !cardHidden[21]) {
                            message = labelImageB;
                        } else {
                            message = labelImage;
                        }
                        if (bonusReady) {
                            message = labelImage;
                        }
                    }

                    drawTitle(g, 0, 0, 2);
                    msgs[0] = buildSummary(message);
                    x2[0] = 0;
                    SpriteCache.drawTextList(g, x2, msgs, 71, 14, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                    GameLoop.drawSelection(124, 125);
                }
                break;
            case 51:
                paintSelection(g);
                break;
            case 52:
                paintResult(g);
                break;
            case 23: {
                ByteString msg = new ByteString("");
                GameMain.showFrame(true);
                // closingMode 0 takes a text from GameData.closingTexts by animIndex. Mode 1 picks
                // between two banners by isCelebrating. Any other mode leaves an empty string.
                switch (closingMode) {
                    case 0:
                        msg = SpriteCache.getTextById(GameData.closingTexts[animIndex]);
                        break;
                    case 1:
                        if (isCelebrating) {
                            msg = labelText79;
                        } else {
                            msg = doubleBanner;
                        }
                        break;
                    default:
                        break;
                }
                msg = buildSummary(msg);

                // Every entry but the ninth passes back its own literal backslash token, so only
                // the ninth carries a value: the amount in fadeCounter, which screen 5 stores when
                // it shows a result.
                msg = msg.join(new ByteString[]{
                    new ByteString("\\0"), new ByteString("\\1"), new ByteString("\\2"),
                    new ByteString("\\3"), new ByteString("\\4"), new ByteString("\\5"),
                    new ByteString("\\6"), new ByteString("\\7"), formatMoney(fadeCounter, false)
                });

                ByteString[] msgs2 = new ByteString[]{msg};
                short[] x2 = new short[]{0};
                drawTitle(g, 0, 0, 2);
                SpriteCache.drawTextList(g, x2, msgs2, 71, 14, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                GameLoop.drawSelection(121, 122);
                break;
            }
            case 22:
                // The increment sits inside the condition, so stepD advances on every paint of
                // this screen whatever the outcome.
                if (++stepD >= 0) {
                    g.fillRect(0, 0, 360, 416);
                    Scheduler.paint(g);
                    if (stepD < 202) {
                        // While stepD is below 202, a new contestant row is drawn every fourth
                        // paint. randomBelow(21) is retried until it differs from
                        // GameMain.cardIndex, so the same row as cardIndex is never shown.
                        if (stepD % 4 == 0) {
                            do {
                                lastInput = MainCanvas.randomBelow(21);
                            } while (GameMain.cardIndex == lastInput);
                        }
                        // Row 0 stands for the player in free play without hints and shows
                        // GameMain.playerName; any other row, or any row with hints on, shows that
                        // contestant's name in upper case.
                        if (lastInput != 0 || hintsEnabled) {
                            ByteString text = SpriteCache.getTextById(GameData.contestantNames[GameMain.cardTable[lastInput][0]]);
                            String name = text.toString().toUpperCase();
                            SpriteCache.drawText(2, new ByteString(name), 180, 268, 3);
                        } else {
                            String name = GameMain.playerName.toUpperCase();
                            SpriteCache.drawText(2, new ByteString(name), 180, 268, 3);
                        }
                        drawBackground(true, false, g);
                    } else {
                        if (forced) {
                            String name = GameMain.playerName.toUpperCase();
                            SpriteCache.drawText(2, new ByteString(name), 180, 268, 3);
                        } else {
                            ByteString text = SpriteCache.getTextById(GameData.contestantNames[GameMain.cardTable[lastInput][0]]);
                            String name = text.toString().toUpperCase();
                            SpriteCache.drawText(2, new ByteString(name), 180, 268, 3);
                        }
                        drawBackground(true, true, g);
                    }
                    GameLoop.drawSelection(-1, 125);
                }
                // stepD 201 still rolls names but already gets selection 121, because the two
                // tests overlap by one paint.
                if (stepD > 200) {
                    GameLoop.drawSelection(121, 125);
                }
                break;
            case 39: {
                bannerHeight = 17;
                // Only dealCount 3 draws the board. Every other step uses the plain frame.
                if (dealCount != 3) {
                    GameMain.showFrame(true);
                } else {
                    // The backdrop uses the case in slot GameMain.cardIndex % 20, so cardIndex 22
                    // uses slot 2. That same value places the tile at 90,0 instead of at the board
                    // position boardY + 112, 59.
                    drawBackdrop(cardIndices[GameMain.cardIndex % 20]);
                    if (GameMain.cardIndex == 22) {
                        SpriteCache.drawSprite(SpriteCache.tileIdsGroupA[GameMain.cardIndex], 90, 0, 0, 0);
                    } else {
                        SpriteCache.drawSprite(SpriteCache.tileIdsGroupA[GameMain.cardIndex], boardY + 112, 59, 0, 0);
                    }
                    scroll();
                }
                // Rerolls until bonusIndex differs from GameMain.cardIndex, so the bonus never
                // names that slot.
                while (bonusIndex == GameMain.cardIndex) {
                    bonusIndex = MainCanvas.randomBelow(21);
                }
                switch (dealCount) {
                    case 0: {
                        ByteString middleText = buttonImageC;
                        SpriteCache.getTextById((short) 651);
                        // The player's name is merged in as the seventh entry only when the text
                        // contains text 616; otherwise the text is drawn as it is.
                        int titleIndex = middleText.indexOf(SpriteCache.getTextById((short) 616), 0);
                        if (titleIndex != -1) {
                            middleText = middleText.join(new ByteString[]{
                                    new ByteString("\\0"), new ByteString("\\1"), new ByteString("\\2"),
                                    new ByteString("\\3"), new ByteString("\\4"), new ByteString("\\5"),
                                    new ByteString(GameMain.playerName),
                                    new ByteString("\\7"), new ByteString("\\8")
                            });
                        }
                        int flag = 1;
                        if (GameMain.cardTable[lastInput][6] == 0) {
                            flag = 0;
                        }
                        drawTitle(g, 0, 0, flag);
                        ByteString[] msgs = {buildSummary(middleText)};
                        SpriteCache.drawTextList(g, new short[]{0}, msgs, 131, 14, 150, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                        break;
                    }
                    case 1:
                        Scheduler.paint(g);
                        break;
                    case 2: {
                        ByteString msg = buildSummary(SpriteCache.getTextById((short) 174));
                        ByteString[] msgs = {msg};
                        short[] x2 = {0};
                        drawTitle(g, 0, 0, 2);
                        SpriteCache.drawTextList(g, x2, msgs, 71, 14, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                        break;
                    }
                    case 3: {
                        SpriteCache.getTextById((short) 651);
                        ByteString leftText = buttonImageA;
                        // The selected side gets style value 9765145 and the other 3. Left text
                        // goes in the left-middle panel at x 258/272 and right text in the right
                        // panel at x 336/350.
                        if (leftSelected) {
                            drawTitle(g, 258, 0, 9765145);
                        } else {
                            drawTitle(g, 258, 0, 3);
                        }
                        ByteString[] msgs = {buildSummary(leftText)};
                        short[] x2 = {0};
                        SpriteCache.drawTextList(g, x2, msgs, 71, 272, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                        ByteString rightText = buttonImageB;
                        if (!leftSelected) {
                            drawTitle(g, 336, 0, 9765145);
                        } else {
                            drawTitle(g, 336, 0, 3);
                        }
                        msgs[0] = buildSummary(rightText);
                        x2[0] = 0;
                        SpriteCache.drawTextList(g, x2, msgs, 71, 350, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                        break;
                    }
                    case 4: {
                        ByteString middleText = buttonImageD;
                        SpriteCache.getTextById((short) 651);
                        int titleIndex = middleText.indexOf(SpriteCache.getTextById((short) 616), 0);
                        if (titleIndex != -1) {
                            middleText = middleText.join(new ByteString[]{
                                    new ByteString("\\0"), new ByteString("\\1"), new ByteString("\\2"),
                                    new ByteString("\\3"), new ByteString("\\4"), new ByteString("\\5"),
                                    new ByteString(GameMain.playerName),
                                    new ByteString("\\7"), new ByteString("\\8")
                            });
                        }
                        int flag = 1;
                        if (GameMain.cardTable[lastInput][6] == 0) {
                            flag = 0;
                        }
                        drawTitle(g, 0, 0, flag);
                        ByteString[] msgs = {buildSummary(middleText)};
                        SpriteCache.drawTextList(g, new short[]{0}, msgs, 131, 14, 150, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                        break;
                    }
                    default:
                        break;
                }
                GameLoop.drawSelection(124, 125);
                break;
            }
            case 29:
                if (isDealing) {

                    bannerHeight = 17;

                    // Same reroll as screen 39, done before the name lookup so cardNameText always
                    // belongs to a slot other than GameMain.cardIndex.
                    while (bonusIndex == GameMain.cardIndex) {
                        bonusIndex = MainCanvas.randomBelow(21);
                    }
                    // Name row comes from cardFlips of the case in slot bonusIndex, so the name
                    // follows the case's row and not the slot number.
                    ByteString cardNameText = SpriteCache.getTextById(GameData.contestantNames[cardFlips[cardIndices[bonusIndex]]]);

                    ByteString middleText;
                    int titleIndex;
                    ByteString msg;
                    ByteString[] msgs;
                    switch (dealCount) {
                        case 0:
                            GameMain.showFrame(true);

                            middleText = buttonImageC;
                            SpriteCache.getTextById((short) 651);
                            titleIndex = middleText.indexOf(SpriteCache.getTextById((short) 616), 0);
                            if (titleIndex != -1) {
                                ByteString[] middleTextParts = {
                                        new ByteString("\\0"), new ByteString("\\1"), new ByteString("\\2"),
                                        new ByteString("\\3"), new ByteString("\\4"), new ByteString("\\5"),
                                        cardNameText,
                                        new ByteString("\\7"), new ByteString("\\8")
                                };
                                middleText = middleText.join(middleTextParts);
                            }

                            drawTitle(g, 0, 0, 3);

                            msg = buildSummary(middleText);
                            msgs = new ByteString[]{msg};
                            SpriteCache.drawTextList(g, new short[]{0}, msgs, 131, 14, 150, 0, 0, SpriteCache.frameTypes[0] - 18, 16);

                            break;

                        case 1:
                            drawBackdrop(bonusIndex);

                            SpriteCache.drawSprite(SpriteCache.tileIdsGroupA[cardFlips[cardIndices[bonusIndex]]], boardY + 112, 59, 0, 0);
                            // Centre marker at boardY, with neighbours one sprite width
                            // (spriteLayout[5][3]) to each side. Slot 0 has no left neighbour and
                            // slot 21 no right one.
                            GameMain.drawMarker(boardY, 0);

                            if (bonusIndex > 0) {
                                GameMain.drawMarker(boardY - SpriteCache.spriteLayout[5][3], 0);
                            }
                            if (bonusIndex < 21) {
                                GameMain.drawMarker(boardY + SpriteCache.spriteLayout[5][3], 0);
                            }

                            // Shown cases get sprite 89 with a number sprite on top. With
                            // cardValues holding 1 to 22, the id is 38 + value - 1; slot 4, for
                            // example, has value 5 and draws sprite 42.
                            if (!cardHidden[cardIndices[bonusIndex]] && !locked) {
                                SpriteCache.drawSprite(89, LayoutConstants.leftOffset + boardY, 196, 0, 0);
                                SpriteCache.drawSprite(38 + cardValues[bonusIndex] - 1, LayoutConstants.leftOffset + boardY, 196, 0, 0);
                            }

                            // The case's name is merged into labelText139 as the seventh entry
                            // when it contains text 616.
                            middleText = labelText139;
                            SpriteCache.getTextById((short) 651);
                            titleIndex = middleText.indexOf(SpriteCache.getTextById((short) 616), 0);
                            if (titleIndex != -1) {
                                ByteString[] middleTextParts = {
                                        new ByteString("\\0"), new ByteString("\\1"), new ByteString("\\2"),
                                        new ByteString("\\3"), new ByteString("\\4"), new ByteString("\\5"),
                                        cardNameText,
                                        new ByteString("\\7"), new ByteString("\\8")
                                };
                                middleText = middleText.join(middleTextParts);
                            }

                            int flag = 1;
                            if (GameMain.cardTable[cardFlips[cardIndices[bonusIndex]]][6] == 0) {
                                flag = 0;
                            }
                            drawTitle(g, 0, 0, flag);

                            msg = buildSummary(middleText);
                            msgs = new ByteString[]{msg};
                            SpriteCache.drawTextList(g, new short[]{0}, msgs, 71, 14, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);

                            break;

                        case 2:
                            GameMain.showFrame(true);

                            middleText = buttonImageD;
                            SpriteCache.getTextById((short) 651);
                            titleIndex = middleText.indexOf(SpriteCache.getTextById((short) 616), 0);
                            if (titleIndex != -1) {
                                ByteString[] middleTextParts = {
                                        new ByteString("\\0"), new ByteString("\\1"), new ByteString("\\2"),
                                        new ByteString("\\3"), new ByteString("\\4"), new ByteString("\\5"),
                                        cardNameText,
                                        new ByteString("\\7"), new ByteString("\\8")
                                };
                                middleText = middleText.join(middleTextParts);
                            }

                            drawTitle(g, 0, 0, 3);

                            msg = buildSummary(middleText);
                            msgs = new ByteString[]{msg};
                            SpriteCache.drawTextList(g, new short[]{0}, msgs, 131, 14, 150, 0, 0, SpriteCache.frameTypes[0] - 18, 16);

                            break;

                        default:
                            break;
                    }
                    GameLoop.drawSelection(124, 125);
                }
                break;
            case 21:
                // Draws only while drawPending is set, except that idleCounter 4 with no blocked
                // slot is skipped.
                if (drawPending && (idleCounter != 4 || blockedSlot != -1)) {
                    paintScreen(g);

                    ByteString label = SpriteCache.getTextById((short) 651);
                    // Holding mode picks a label for each idleCounter value 0 to 9. For 0 to 2
                    // both roundCounter branches resolve to the same text, so only idleCounter
                    // matters there.
                    if (isHolding) {
                        switch (idleCounter) {
                            case 0:
                                if (roundCounter == 0) {
                                    label = SpriteCache.getTextById((short) 37);
                                } else {
                                    label = SpriteCache.getTextById((short) 37);
                                }
                                break;
                            case 1:
                                if (roundCounter == 0) {
                                    label = SpriteCache.getTextById((short) 38);
                                } else {
                                    label = SpriteCache.getTextById((short) 38);
                                }
                                break;
                            case 2:
                                if (roundCounter == 0) {
                                    label = SpriteCache.getTextById((short) 39);
                                } else {
                                    label = SpriteCache.getTextById((short) 39);
                                }
                                break;
                            case 3:
                                label = labelText132;
                                break;
                            case 4:
                                label = labelText80;
                                break;
                            case 5:
                                label = labelText83;
                                break;
                            case 6:
                                label = SpriteCache.getText(61);
                                break;
                            case 7:
                                label = SpriteCache.getText(62);
                                break;
                            case 8:
                                label = labelText82;
                                break;
                            case 9:
                                label = labelText81;
                        }
                    } else if (hintsEnabled) {
                        switch (idleCounter) {
                            case 0:
                                idleCounter = 3;
                                break;
                            case 1:
                                idleCounter = 3;
                                break;
                            case 2:
                                label = SpriteCache.getText(50);
                                break;
                            case 3:
                                label = labelText80;
                                break;
                            case 4:
                                label = labelText83;
                                break;
                            case 5:
                                label = labelText83;
                                break;
                            case 6:
                                idleCounter = 7;
                                break;
                            case 7:
                                label = SpriteCache.getText(62);
                                break;
                            case 8:
                                label = labelText82;
                                break;
                            case 9:
                                label = labelText81;
                        }
                    } else {
                        // Without hints or holding, values 0 to 2 jump to 3 and 3 jumps to 4.
                        // Starting from 0, the counter therefore takes two paints to reach a value
                        // that has a label.
                        switch (idleCounter) {
                            case 0:
                                idleCounter = 3;
                                break;
                            case 1:
                                idleCounter = 3;
                                break;
                            case 2:
                                idleCounter = 3;
                                break;
                            case 3:
                                idleCounter = 4;
                                break;
                            case 4:
                                label = labelText80;
                                break;
                            case 5:
                                label = labelText83;
                                break;
                            case 6:
                                label = SpriteCache.getText(61);
                                break;
                            case 7:
                                label = SpriteCache.getText(62);
                                break;
                            case 8:
                                label = labelText82;
                                break;
                            case 9:
                                label = labelText81;
                        }
                    }

                    label = buildSummary(label);
                    ByteString[] labelsx = new ByteString[]{label};
                    short[] stylesx = new short[]{0};
                    // Below 3 the right-hand layout is used: 336 / 24 * 25 is 14 * 25 = 350 in
                    // integer arithmetic. Otherwise the left layout uses 336 / 24 = 14. In both,
                    // the text sits 14 px right of the title.
                    if (idleCounter < 3) {
                        drawTitle(g, 336, 0, 2);
                        SpriteCache.drawTextList(g, stylesx, labelsx, 71, 336/24*25, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                    } else {
                        drawTitle(g, 0, 0, 2);
                        SpriteCache.drawTextList(g, stylesx, labelsx, 71, 336/24, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                    }

                    // Advanced once per paint of this screen.
                    ++selectorIndex;
                    GameLoop.drawSelection(124, 125);
                }
                break;
            case 35: {
                ByteString middleText = labelText93;
                ByteString label = buildSummary(middleText);
                GameMain.showFrame(true);

                ByteString[] labelsx = new ByteString[]{label};
                short[] stylesx = new short[]{0};
                bannerHeight = 17;
                // Forced play always uses style 3. Otherwise the flag comes from column 6 of the
                // cardTable row for lastInput.
                if (forced) {
                    drawTitle(g, 0, 0, 3);
                } else {
                    int flag = 1;
                    if (GameMain.cardTable[lastInput][6] == 0) {
                        flag = 0;
                    }
                    drawTitle(g, 0, 0, flag);
                }
                SpriteCache.drawTextList(g, stylesx, labelsx, 131, 14, 150, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                GameLoop.drawSelection(124, 125);
                break;
            }
            case 54: {
                GameMain.showFrame(true);
                // Sprite 336 is drawn only when GameLoop.ticks % 100 is 1, 2 or 3, so it blinks on
                // for three ticks in every hundred.
                if (GameLoop.ticks % 100 >= 1 && GameLoop.ticks % 100 <= 3) {
                    SpriteCache.drawSprite(336, 242, 120, 0, 0);
                }
                ++choiceB;
                ByteString text = buildSummary(labelText130);
                ByteString[] labelsx = new ByteString[]{text};
                short[] stylesx = new short[]{0};
                bannerHeight = 17;
                drawTitle(g, 0, 0, 2);
                SpriteCache.drawTextList(g, stylesx, labelsx, 71, 14, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                GameLoop.drawSelection(124, 125);
                break;
            }
            case 53:

                // entryStep 0 shows prompt text 390 on the right. Later steps either hand the
                // screen to the Scheduler once amountEntered is set, or draw the amount being
                // entered.
                if (entryStep == 0) {

                    GameMain.showFrame(true);

                    drawTitle(g, 336, 0, 2);

                    ByteString[] labelsx = new ByteString[]{SpriteCache.getTextById((short) 390)};
                    SpriteCache.drawTextList(g, new short[]{0}, labelsx, 71, 336/24*25, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);

                    GameLoop.drawSelection(124, 122);
                } else {

                    if (amountEntered) {
                        Scheduler.paint(g);
                        GameLoop.drawSelection(-1, 122);
                    } else {
                        g.fillRect(0, 0, 360, 416);
                        ByteString amount = formatMoney(enteredAmount, false);
                        int length = amount.getLength();
                        GameMain.showFrame(true);
                        SpriteCache.drawSprite(261, LayoutConstants.digitX, 133, 0, 0);
                        SpriteCache.drawText(1, amount, 134, 169, 10);
                        String lastDigit;
                        // For an amount text of at most three characters the digit is taken from
                        // the second-to-last position, otherwise from the last. A three-character
                        // text reads index 1, and a five-character text reads index 4.
                        if (length <= 3) {
                            lastDigit = amount.substring(amount.getLength() - 2, amount.getLength() - 1).toString();
                        } else {
                            lastDigit = amount.substring(amount.getLength() - 1, amount.getLength()).toString();
                        }
                        int digit = Integer.parseInt(lastDigit);
                        // Digits 1 to 9 map to sprites 262 to 270 (digit 7 gives 268) and 0 maps
                        // to 271, all drawn at the digit position over sprite 261.
                        if (hitFlash > 0) {
                            hitFlash--;
                            if (digit >= 1 && digit <= 9) {
                                SpriteCache.drawSprite(digit + 262 - 1, LayoutConstants.digitX, 133, 0, 0);
                            } else if (digit == 0) {
                                SpriteCache.drawSprite(271, LayoutConstants.digitX, 133, 0, 0);
                            }
                        }
                        // These two flashes draw sprites 273 and 272 at the same spot and count
                        // down the same way as hitFlash.
                        if (lossFlash > 0) {
                            lossFlash--;
                            SpriteCache.drawSprite(273, LayoutConstants.digitX, 133, 0, 0);
                        }
                        if (pickCountC > 0) {
                            pickCountC--;
                            SpriteCache.drawSprite(272, LayoutConstants.digitX, 133, 0, 0);
                        }
                        SpriteCache.drawText(1, SpriteCache.getTextById((short) 680), 45, 406, 3);
                        GameLoop.drawSelection(-1, 125);
                    }
                }
                break;
            case 44:
                Scheduler.paint(g);
                GameLoop.drawSelection(-1, 122);
                break;
            case 36: {
                GameMain.showFrame(false);

                SpriteCache.fillRectAlpha(g, 0, 0, 360, 416, 0, 100);

                bannerHeight = 17;

                // Three menu pieces at y 126, 174 and 222 slide in from x 360 by 10 px per tick
                // until they reach 360 - GameMain.titleWidth.
                ByteString wonText = labelText125;
                drawTitle(g, 0, 0, 2);

                ByteString[] labelsx = new ByteString[]{buildSummary(wonText)};
                SpriteCache.drawTextList(g, new short[]{0}, labelsx, 71, 14, 150, 0, 0, SpriteCache.frameTypes[0] - 18, 16);

                drawPiece(g, 143, 0, SpriteCache.getTextById((short) 691), 360 - Math.min(GameMain.titleWidth, 10 * GameLoop.ticks), 126, 0, 0);
                drawPiece(g, 143, 0, SpriteCache.getTextById((short) 692), 360 - Math.min(GameMain.titleWidth, 10 * GameLoop.ticks), 174, 0, 0);
                drawPiece(g, 143, 0, SpriteCache.getTextById((short) 693), 360 - Math.min(GameMain.titleWidth, 10 * GameLoop.ticks), 222, 0, 0);

                // choiceIndex 0, 1 and 2 give 78 + 48, 78 + 96 and 78 + 144, that is 126, 174 and
                // 222, so the selector lines up with the pieces plus half the piece height.
                GameMain.drawSelector(g, 360 - Math.min(GameMain.titleWidth, 10 * GameLoop.ticks), 78 + 48 * (choiceIndex+1) + (SpriteCache.spriteLayout[143][4] >> 1));
                GameLoop.drawSelection(124, 125);
                break;
            }
            case 42:

                if (isChoiceLocked) {
                    paintScreen(g);
                    // Advances once per paint while this screen is shown.
                    ++cursorStep;

                    if (bonusReady) {
                        SpriteCache.drawSprite(458, 88, 70, 0, 0);
                    } else {

                        // Without the bonus, the left badge shows calculatePrice() at x 90 and the
                        // right badge shows text 653 followed by lastScore at x 270.
                        SpriteCache.drawSprite(462, 90, 364, 0, 0);
                        SpriteCache.drawText(1, formatMoney(calculatePrice(), false), 90, 364, 3);
                        SpriteCache.drawSprite(464, 270, 364, 0, 0);

                        ByteString text = formatMoney(lastScore, false);
                        ByteString line = new ByteString(SpriteCache.getTextById((short) 653).getLength() + text.getLength(), SpriteCache.getTextById((short) 652).getEncoding());
                        line.append(SpriteCache.getTextById((short) 653)).append(text);

                        SpriteCache.drawText(1, line, 270, 364, 3);
                    }

                    ByteString label = labelText110;
                    // The price is merged as the sixth entry only when the text contains text 615.
                    int titleIndex = label.indexOf(SpriteCache.getTextById((short) 615), 0);

                    if (titleIndex != -1) {
                        label = label.join(new ByteString[]{
                            new ByteString("\\0"), new ByteString("\\1"), new ByteString("\\2"),
                            new ByteString("\\3"), new ByteString("\\4"), formatMoney(calculatePrice(), false),
                            new ByteString("\\6"), new ByteString("\\7"), new ByteString("\\8")
                        });
                    }

                    // The bonus text replaces the merged label outright, so the price merge above
                    // has no effect when bonusReady is set.
                    if (bonusReady) {
                        label = SpriteCache.getTextById(GameData.bonusTexts[optionIndex]);
                    }

                    label = buildSummary(label);
                    ByteString[] msgs = new ByteString[]{label};
                    short[] x2 = new short[]{0};
                    drawTitle(g, 0, 0, 2);
                    SpriteCache.drawTextList(g, x2, msgs, 71, 14, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                    GameLoop.drawSelection(124, 125);
                }
                break;
            case 43: {
                bannerHeight = 17;
                GameMain.showFrame(true);

                ByteString opponentText = labelText111;
                // 240 + 48 * 2 is 336, the right-hand title position, with the text at x 350.
                drawTitle(g, 240 + 48 * 2, 0, 2);

                ByteString[] labelsx = new ByteString[]{buildSummary(opponentText)};
                SpriteCache.drawTextList(g, new short[]{0}, labelsx, 71, 350, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);

                g.setColor(16777215);

                // isReplay moves the highlight. The selected button gets sprite 464 over a
                // flashing rectangle, and the other gets sprite 463.
                if (!isReplay) {
                    SpriteCache.drawSprite(463, 360 / 2 + 90, 208, 0, 0);
                }
                if (isReplay) {
                    SpriteCache.drawSprite(463, 360 / 2 - 90, 208, 0, 0);
                }

                if (isReplay) {
                    if (GameLoop.ticks % 8 > 2) {
                        g.setColor(16777215);
                        // The 222-wide rectangle from x 159 is centred on 270, which is 360 / 2 +
                        // 90, the right button. The one at 1171 starts at -21 and is centred on
                        // 90. Both are drawn when ticks % 8 is above 2, which is five ticks in
                        // eight.
                        g.fillRect(159, 191, 222, 34);
                    }
                    SpriteCache.drawSprite(464, 360 / 2 + 90, 208, 0, 0);
                }

                if (!isReplay) {
                    if (GameLoop.ticks % 8 > 2) {
                        g.setColor(16777215);
                        g.fillRect(-21, 191, 222, 34);
                    }
                    SpriteCache.drawSprite(464, 360 / 2 - 90, 208, 0, 0);
                }

                SpriteCache.drawText(1, SpriteCache.getTextById((short) 689), 360 / 2 - 90, 208, 3);
                SpriteCache.drawText(1, SpriteCache.getTextById((short) 690), 360 / 2 + 90, 208, 3);
                GameLoop.drawSelection(124, 125);
                break;
            }
            case 18:

                if (isDelayed) {
                    // choiceB restarts at frame 0 and then counts paints of this screen.
                    if (GameLoop.frames == 0) {
                        choiceB = 0;
                    }
                    ++choiceB;
                    paintScreen(g);

                    // goodDeal is false only when lastScore exceeds calculatePrice() with blinkOn
                    // clear and none of the helper tests below holds.
                    boolean goodDeal = true;
                    if (lastScore > calculatePrice()) {
                        if (blinkOn) {
                            goodDeal = true;
                        } else {
                            goodDeal = false;
                        }
                    }

                    // With blinkOn clear, any of the helper checks on the taken cases forces a
                    // good result, whatever the price comparison gave.
                    if (!blinkOn && (countTakenTail() <= 3 && hasNoHighCards() || countTakenTail() <= 3 && hasExactlyOneHigh() && hasNoHighCards() || noneAtOrAbove11())) {
                        goodDeal = true;
                    }

                    ByteString label = SpriteCache.getTextById((short) 651);
                    // Within choiceA 0 each later test overwrites the label, so order sets
                    // priority. In the blinkOn branch comboD 0 beats comboC 0, which beats
                    // goodDeal. Otherwise isComboActive beats comboD 0, which beats goodDeal.
                    switch (choiceA) {
                    case 0:
                        if (blinkOn) {
                            if (goodDeal) {
                                label = labelText85;
                            } else {
                                label = labelText86;
                            }

                            if (comboC == 0) {
                                label = bonusBanner;
                            }

                            if (comboD == 0) {
                                label = frameImage;
                            }
                        } else {
                            if (goodDeal) {
                                label = labelText87;
                            } else {
                                label = labelText88;
                            }

                            if (comboD == 0) {
                                label = glowImage;
                            }

                            if (isComboActive) {
                                label = hintImage;
                            }
                        }

                        // At difficulty 2 these run last and override the choices above. comboB 0
                        // or 1, 2 and 3 each have their own text when no combo is active, and
                        // comboC 0 overrides them all.
                        if (difficulty == 2) {
                            if (comboB <= 1 && !isComboActive) {
                                label = labelText129;
                            }

                            if (comboB == 2 && !isComboActive) {
                                label = labelText127;
                            }

                            if (comboB == 3 && !isComboActive) {
                                label = labelText128;
                            }

                            if (comboC == 0) {
                                label = labelText126;
                            }
                        }
                        break;
                    case 1:
                        label = cornerImage;
                        break;
                    default:
                        break;
                    }

                    label = buildSummary(label);
                    ByteString[] msgs = new ByteString[]{label};
                    short[] x2 = new short[]{0};
                    bannerHeight = 17;
                    drawTitle(g, 0, 0, 2);
                    SpriteCache.drawTextList(g, x2, msgs, 71, 14, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                    GameLoop.drawSelection(124, 125);
                }
                break;
            case 7:
                GameMain.showFrame(false);
                drawPiece(g, 143, 0, SpriteCache.getTextById(GameData.mainMenuTexts[0]), 360 - Math.min(GameMain.titleWidth, 10 * GameLoop.ticks), 52, 0, 0);
                drawPiece(g, 143, 0, SpriteCache.getTextById(GameData.mainMenuTexts[1]), 360 - Math.min(GameMain.titleWidth, 10 * GameLoop.ticks), 100, 0, 0);
                drawPiece(g, 143, 0, SpriteCache.getTextById(GameData.mainMenuTexts[2]), 360 - Math.min(GameMain.titleWidth, 10 * GameLoop.ticks), 148, 0, 0);
                drawPiece(g, 143, 0, SpriteCache.getTextById(GameData.mainMenuTexts[3]), 360 - Math.min(GameMain.titleWidth, 10 * GameLoop.ticks), 196, 0, 0);
                drawPiece(g, 143, 0, SpriteCache.getTextById(GameData.mainMenuTexts[4]), 360 - Math.min(GameMain.titleWidth, 10 * GameLoop.ticks), 244, 0, 0);
                // menuIndex 0 to 4 places the selector at 52, 100, 148, 196 or 244 plus half the
                // piece height, the rows of the five menu pieces.
                GameMain.drawSelector(g, 360 - Math.min(GameMain.titleWidth, 10 * GameLoop.ticks), 52 + 48 * menuIndex + (SpriteCache.spriteLayout[143][4] >> 1));
                GameLoop.drawSelection(124, -1);
                break;
            case 48:
                GameMain.showFrame(true);
                drawPiece(g, 143, 3, SpriteCache.getTextById(GameData.optionTexts[0]), 360 - Math.min(GameMain.secondRowX, 10 * GameLoop.ticks), 126, 0, 0);
                // The second option row is drawn only when MainCanvas.vibrating is set, but the
                // selector can still be placed on its row by optionChoice.
                if (MainCanvas.vibrating) {
                    drawPiece(g, 143, 3, SpriteCache.getTextById(GameData.optionTexts[1]), 360 - Math.min(GameMain.secondRowX, 10 * GameLoop.ticks), 174, 0, 0);
                }
                GameMain.drawSelector(g, 360 - Math.min(GameMain.secondRowX, 10 * GameLoop.ticks), 78 + 48 * (optionChoice+1) + (SpriteCache.spriteLayout[143][4] >> 1));
                GameLoop.drawSelection(124, 122);
                break;
            // default sits before case 49 but ends with break, so unknown ids do not fall into the
            // confirm screen; case 49 is reached only by its own label.
            default:
                break;
            case 49:
                GameMain.showFrame(true);
                drawPiece(g, 143, 0, SpriteCache.getTextById(GameData.confirmTexts[0]), 360 - Math.min(GameMain.titleWidth, 10 * GameLoop.ticks), 126, 0, 0);
                drawPiece(g, 143, 0, SpriteCache.getTextById(GameData.confirmTexts[1]), 360 - Math.min(GameMain.titleWidth, 10 * GameLoop.ticks), 174, 0, 0);
                GameMain.drawSelector(g, 360 - Math.min(GameMain.titleWidth, 10 * GameLoop.ticks), 78 + 48 * (optionChoice+1) + (SpriteCache.spriteLayout[143][4] >> 1));
                GameLoop.drawSelection(124, 122);
                break;
            case 50:
                GameMain.showFrame(true);
                drawPiece(g, 143, 0, SpriteCache.getTextById(GameData.choiceTexts[0]), 360 - Math.min(GameMain.titleWidth, 10 * GameLoop.ticks), 126, 0, 0);
                drawPiece(g, 143, 0, SpriteCache.getTextById(GameData.choiceTexts[1]), 360 - Math.min(GameMain.titleWidth, 10 * GameLoop.ticks), 174, 0, 0);
                GameMain.drawSelector(g, 360 - Math.min(GameMain.titleWidth, 10 * GameLoop.ticks), 78 + 48 * (optionChoice+1) + (SpriteCache.spriteLayout[143][4] >> 1));
                GameLoop.drawSelection(124, 122);
                break;
            case 47: {
                g.setColor(328965);
                g.fillRect(0, 0, 360, 416);
                GameMain.drawTiles();

                // scrollIndex picks both the page title and body and must be within
                // GameData.pageTitles and pageBodies.
                ByteString label = SpriteCache.getTextById(GameData.pageTitles[scrollIndex]);
                ByteString msg = SpriteCache.getTextById(GameData.pageBodies[scrollIndex]);

                // 360 / 2 and 416 / 16 give 180,26, centring the title near the top of the 360x416
                // screen.
                SpriteCache.drawText(0, label, 360/2, 416/16, 33);

                ByteString[] msgs = new ByteString[]{msg};
                SpriteCache.drawTextList(g, new short[]{0}, msgs, 71, 57, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 2);

                // The buffer length is the sum of the four parts. The footer reads text 623, the
                // 1-based page number, text 624, then the text numbered by the page count; page
                // index 0, for example, shows as 1.
                ByteString text = new ByteString(SpriteCache.getTextById((short) 623).getLength() + String.valueOf(scrollIndex+1).length() + SpriteCache.getTextById((short) 624).getLength() + SpriteCache.getText(GameData.pageBodies.length).getLength(), SpriteCache.getTextById((short) 652).getEncoding());
                text.append(SpriteCache.getTextById((short) 623)).appendString(String.valueOf(scrollIndex+1)).append(SpriteCache.getTextById((short) 624)).append(SpriteCache.getText(GameData.pageBodies.length));
                SpriteCache.drawText(0, text, 360/2, 398, 33);

                GameMain.drawArrows(g);
                GameLoop.drawSelection(-1, 122);
                break;
            }
            case 55:
                Scheduler.paint(g);
                // Selection 121 is used once stepD passes 100, and 124 before that.
                if (stepD > 100) {
                    GameLoop.drawSelection(121, -1);
                } else {
                    GameLoop.drawSelection(124, -1);
                }
                break;
            case 46: {
                GameMain.showFrame(true);
                ByteString msg = SpriteCache.getTextById((short) 721);

                SpriteCache.fillRectAlpha(g, 0, 0, 360, 416, 0, 100);

                drawTitle(g, 0, 0, 2);

                ByteString[] msgs = new ByteString[]{msg};
                SpriteCache.drawTextList(g, new short[]{0}, msgs, 71, 14, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);

                drawPiece(g, 143, 2, SpriteCache.getTextById((short) 669), 360 - Math.min(GameMain.altTitleWidth, 10 * GameLoop.ticks), 174, 0, 0);
                drawPiece(g, 143, 2, SpriteCache.getTextById((short) 668), 360 - Math.min(GameMain.altTitleWidth, 10 * GameLoop.ticks), 222, 0, 0);

                // isReplayActive picks 174 or 222 (78 + 48 * 2 or 78 + 48 * 3) plus half the piece
                // height, the rows of texts 669 and 668.
                GameMain.drawSelector(g, 360 - Math.min(GameMain.altTitleWidth, 10 * GameLoop.ticks), 78 + 48 * ((isReplayActive ? 1 : 0)+2) + (SpriteCache.spriteLayout[143][4] >> 1));

                GameLoop.drawSelection(121, 122);
                break;
            }
            case 28:

                if (isCursorLocked) {
                    drawBackdrop(currentOffer);
                    drawNeighbors();
                    scroll();

                    SpriteCache.getTextById((short) 651);
                    ByteString label = SpriteCache.getTextById((short) 651);
                    ByteString[] msgs;

                    // glowTicks 0 and 1 hold glowDone at 1 and show a message on the right or
                    // left. Step 2 runs the reveal.
                    switch (glowTicks) {
                        case 0: {
                            glowDone = 1;

                            drawCases(currentOffer, glowDone);

                            bannerHeight = 17;
                            int flag = 1;
                            if (GameMain.cardTable[lastInput][6] == 0) {
                                flag = 0;
                            }
                            drawTitle(g, 336, 0, flag);
                            ByteString msg = buildSummary(labelText95);
                            msgs = new ByteString[]{msg};
                            SpriteCache.drawTextList(g, new short[]{0}, msgs, 71, 336/24*25, 150, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                            break;
                        }
                        case 1: {
                            glowDone = 1;

                            drawCases(currentOffer, glowDone);

                            bannerHeight = 17;

                            drawTitle(g, 0, 0, 3);

                            ByteString msg = buildSummary(labelText113);
                            msgs = new ByteString[] { msg };
                            SpriteCache.drawTextList(g, new short[]{0}, msgs, 71, 336 / 24, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                            break;
                        }
                        case 2:
                            drawCases(currentOffer, glowDone);
                            // The reveal is drawn with glowDone 1, 2 and 3 on three paints,
                            // incrementing after each. On the fourth paint, at 4, the full reveal
                            // is drawn.
                            if (glowDone < 4) {
                                glowDone++;
                                break;
                            } else {
                                // Same overlay rule as screen 2: below 11 and above 14 get B or C,
                                // swapped by blinkOn, and 11 to 14 get neither.
                                SpriteCache.drawSprite(SpriteCache.tileIdsGroupA[cardFlips[cardIndices[currentOffer]]], boardY + 112, 59, 0, 0);
                                if (!blinkOn) {
                                    if (currentCard < 11) {
                                        SpriteCache.drawSprite(SpriteCache.tileIdsGroupB[cardFlips[cardIndices[currentOffer]]], boardY + 112, 59, 0, 0);
                                    }
                                    if (currentCard > 14) {
                                        SpriteCache.drawSprite(SpriteCache.tileIdsGroupC[cardFlips[cardIndices[currentOffer]]], boardY + 112, 59, 0, 0);
                                    }
                                } else {
                                    if (currentCard < 11) {
                                        SpriteCache.drawSprite(SpriteCache.tileIdsGroupC[cardFlips[cardIndices[currentOffer]]], boardY + 112, 59, 0, 0);
                                    }
                                    if (currentCard > 14) {
                                        SpriteCache.drawSprite(SpriteCache.tileIdsGroupB[cardFlips[cardIndices[currentOffer]]], boardY + 112, 59, 0, 0);
                                    }
                                }

                                drawCaseRow(currentOffer);
                                scroll();

                                // The dimming covers the board drawn so far. The title, state icon
                                // and case image are drawn after it and stay bright.
                                SpriteCache.fillRectAlpha(g, 0, 0, 360, 416, 0, 100);
                                drawTitle(g, 0, 0, 3);
                                drawStateIcon(currentOffer, glowDone);
                                SpriteCache.drawSprite(cardImages[cardIndices[currentOffer]], 127, 114, 0, 0);

                                bannerHeight = 17;

                                // Without blinkOn the text depends only on the card's band: 0-4,
                                // 5-10, 11-16 and 17-21 each share one label. With blinkOn every
                                // card has its own label.
                                if (!blinkOn) {
                                    switch (currentCard) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                        label = labelText135;
                                        break;

                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                        label = labelText136;
                                        break;

                                    case 11:
                                    case 12:
                                    case 13:
                                    case 14:
                                    case 15:
                                    case 16:
                                        label = labelText137;
                                        break;

                                    case 17:
                                    case 18:
                                    case 19:
                                    case 20:
                                    case 21:
                                        label = labelText138;
                                        break;
                                    }
                                } else {
                                    switch (currentCard) {
                                    case 0:
                                        label = labelText33;
                                        break;
                                    case 1:
                                        label = labelText34;
                                        break;
                                    case 2:
                                        label = labelText35;
                                        break;
                                    case 3:
                                        label = labelText36;
                                        break;
                                    case 4:
                                        label = labelText37;
                                        break;
                                    case 5:
                                        label = labelText38;
                                        break;
                                    case 6:
                                        label = labelText39;
                                        break;
                                    case 7:
                                        label = labelText40;
                                        break;
                                    case 8:
                                        label = labelText41;
                                        break;
                                    case 9:
                                        label = labelText42;
                                        break;
                                    case 10:
                                        label = labelText43;
                                        break;
                                    case 11:
                                        label = labelText44;
                                        break;
                                    case 12:
                                        label = labelText45;
                                        break;
                                    case 13:
                                        label = labelText46;
                                        break;
                                    case 14:
                                        label = labelText47;
                                        break;
                                    case 15:
                                        label = labelText48;
                                        break;
                                    case 16:
                                        label = labelText49;
                                        break;
                                    case 17:
                                        label = labelText50;
                                        break;
                                    case 18:
                                        label = labelText51;
                                        break;
                                    case 19:
                                        label = labelText52;
                                        break;
                                    case 20:
                                        label = labelText53;
                                        break;
                                    case 21:
                                        label = labelText54;
                                        break;
                                    }
                                }

                                ByteString msg = buildSummary(label);
                                msgs = new ByteString[]{msg};
                                SpriteCache.drawTextList(g, new short[]{0}, msgs, 71, 14, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                            }
                            break;
                        default:
                            break;
                    }
                    GameLoop.drawSelection(124, 125);
                }
                break;
            case 9:

                if (isChoiceLocked) {
                    // caseCursor 0 shows labelText94 with lastScore in a badge at 180,276.
                    // caseCursor 1 dims the screen and lists past scores.
                    if (caseCursor == 0) {

                        GameMain.showFrame(true);

                        ++cursorStep;

                        ByteString howTo = labelText94;
                        ByteString msg = buildSummary(howTo);
                        ByteString[] msgs = new ByteString[]{msg};
                        short[] x2 = new short[]{0};

                        bannerHeight = 17;
                        drawTitle(g, 0, 0, 2);
                        SpriteCache.drawTextList(g, x2, msgs, 71, 14, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);

                        SpriteCache.drawSprite(461, 180, 276, 0, 0);
                        SpriteCache.drawText(1, formatMoney(lastScore, false), 180, 276, 3);

                    } else if (caseCursor == 1) {

                        GameMain.showFrame(false);
                        SpriteCache.fillRectAlpha(g, 0, 0, 360, 416, 0, 100);

                        // The header and list appear only when the first entry is nonzero. Rows
                        // sit at y 44 * (i + 1), from 44 to 264, and any zero entry leaves its row
                        // blank.
                        if (scoreHistory[0] != 0) {
                            drawPiece(g, 139, 1, SpriteCache.getTextById((short) 694), 360 - Math.min(GameMain.thirdRowX, 10 * GameLoop.ticks), 0, 0, 0);

                            for (int i = 0; i < 6; i++) {
                                if (scoreHistory[i] != 0) {
                                    drawPiece(g, 139, 1, formatMoney(scoreHistory[i], false), 360 - Math.min(GameMain.thirdRowX, 10 * GameLoop.ticks), 44*(i+1), 0, 0);
                                }
                            }
                        }

                        ++cursorStep;
                    }
                    GameLoop.drawSelection(124, 125);
                }
                break;
            case 25:
                if (endCounter == 0) {
                    GameMain.showFrame(true);
                    ByteString windImg = labelText109;
                    drawTitle(g, 0, 0, 2);

                    ByteString[] labelsx = new ByteString[]{buildSummary(windImg)};
                    SpriteCache.drawTextList(g, new short[]{0}, labelsx, 71, 336 / 24, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);

                    GameLoop.drawSelection(124, 125);
                } else if (endCounter == 1) {
                    GameMain.showFrame(false);
                    SpriteCache.fillRectAlpha(g, 0, 0, 360, 416, 0, 100);
                    SpriteCache.drawSprite(458, 88, 70, 0, 0);
                    // The two pieces sit at 148 and 244. The selector's 78 + 48 * (0 or 2) + 70
                    // gives the same 148 or 244 plus half the piece height.
                    drawPiece(g, 143, 4, SpriteCache.getTextById((short) 654), 360 - Math.min(GameMain.thirdRowX, 10 * GameLoop.ticks), 126 + 22, 0, 0);
                    drawPiece(g, 143, 4, SpriteCache.getTextById((short) 682), 360 - Math.min(GameMain.thirdRowX, 10 * GameLoop.ticks), 174 + 70, 0, 0);
                    GameMain.drawSelector(g, 360 - Math.min(GameMain.thirdRowX, 10 * GameLoop.ticks), 78 + 48 * (isFinalRevealed ? 0 : 2) + (SpriteCache.spriteLayout[143][4] >> 1) + 70);
                    GameLoop.drawSelection(124, 125);
                }
                break;
            case 24: {

                GameMain.showFrame(false);

                ByteString amountText = amountImage;
                drawTitle(g, 0, 0, 2);

                ByteString[] msgs = new ByteString[]{buildSummary(amountText)};
                SpriteCache.drawTextList(g, new short[]{0}, msgs, 71, 14, 150, 0, 0, SpriteCache.frameTypes[0] - 18, 16);

                drawPiece(g, 143, 2, SpriteCache.getTextById((short) 669), 360 - Math.min(GameMain.altTitleWidth, 10 * GameLoop.ticks), 126, 0, 0);
                drawPiece(g, 143, 2, SpriteCache.getTextById((short) 668), 360 - Math.min(GameMain.altTitleWidth, 10 * GameLoop.ticks), 174, 0, 0);

                // isFadeDone picks 126 or 174 (78 + 48 or 78 + 96) plus half the piece height, the
                // rows of texts 669 and 668.
                GameMain.drawSelector(g, 360 - Math.min(GameMain.altTitleWidth, 10 * GameLoop.ticks), 78 + 48 * ((isFadeDone ? 1 : 0)+1) + (SpriteCache.spriteLayout[143][4] >> 1));

                GameLoop.drawSelection(121, 122);

                break;
            }
            case 5:

                if (isShaking) {
                    formatMoney(bestScore, false);

                    // The first three history steps use the plain frame. From step 3 on the screen
                    // is dimmed instead, for the reveal.
                    if (historyCount <= 2) {
                        GameMain.showFrame(true);
                    } else {
                        GameMain.showFrame(false);
                        SpriteCache.fillRectAlpha(g, 0, 0, 360, 416, 0, 100);
                    }

                    ++lightLevel;

                    // The verdict text is chosen once, on the first painted frame. isFirstFrame is
                    // cleared afterwards so later paints keep the same random pick.
                    if (isFirstFrame) {

                        if (!hintsEnabled) {
                            // The flags are copied before the checks, so the branch chain below
                            // reads one consistent set.
                            boolean swapped = blinkOn;
                            boolean wasConfirmed = confirmed;
                            boolean wasLocked = isLocked;

                            boolean better = false;
                            // With blinkOn the banned case is better when its prize is below
                            // lastScore; otherwise when it is above bestScore. For example,
                            // bannedIndex 10 (75,000) against a bestScore of 50,000 is better.
                            if (blinkOn) {
                                if (moneyAmounts[bannedIndex] < lastScore) {
                                    better = true;
                                }
                            } else if (moneyAmounts[bannedIndex] > bestScore) {
                                better = true;
                            }

                            isCelebrating = better;

                            // Each branch covers one combination of the four flags. A combination
                            // not listed, such as swapped together with wasLocked, keeps the
                            // previous labelText133.
                            if ((!swapped && !wasConfirmed && better && !wasLocked)) {
                                labelText133 = GameData.pickText(GameData.betterTexts);
                            } else if (swapped && !wasConfirmed && better && !wasLocked) {
                                labelText133 = GameData.pickText(GameData.betterSwapTexts);
                            } else if ((swapped && !wasConfirmed && !better && !wasLocked)) {
                                labelText133 = GameData.pickText(GameData.worseSwapTexts);
                            } else if ((!swapped && !wasConfirmed && !better && !wasLocked)) {
                                labelText133 = GameData.pickText(GameData.worseTexts);
                            } else if ((!swapped && !wasConfirmed && better && wasLocked)) {
                                labelText133 = GameData.pickText(GameData.betterLockedTexts);
                            } else if ((!swapped && wasConfirmed && better && wasLocked)) {
                                labelText133 = GameData.pickText(GameData.betterConfirmedTexts);
                            } else if ((!swapped && !wasConfirmed && !better && wasLocked)) {
                                labelText133 = GameData.pickText(GameData.worseLockedTexts);
                            } else if ((!swapped && wasConfirmed && !better && wasLocked)) {
                                labelText133 = GameData.pickText(GameData.worseConfirmedTexts);
                            }

                            // blinkPhase overrides whatever the chain chose, using only whether
                            // the result is better.
                            if (blinkPhase) {
                                if (better) {
                                    labelText133 = GameData.pickText(GameData.betterPhaseTexts);
                                } else {
                                    labelText133 = GameData.pickText(GameData.worsePhaseTexts);
                                }
                            }
                        } else if (blinkOn) {
                            // With hints on, the comparisons include equality. A prize equal to
                            // lastScore (blinkOn) or to bestScore (otherwise) counts as not
                            // celebrating.
                            if (moneyAmounts[bannedIndex] <= lastScore) {
                                isCelebrating = false;
                                labelText133 = GameData.pickText(GameData.hintSwapWorseTexts);
                            } else {
                                isCelebrating = true;
                                labelText133 = GameData.pickText(GameData.hintSwapBetterTexts);
                            }
                        } else if (moneyAmounts[bannedIndex] >= bestScore) {
                            isCelebrating = false;
                            labelText133 = GameData.pickText(GameData.hintWorseTexts);
                        } else {
                            isCelebrating = true;
                            labelText133 = GameData.pickText(GameData.hintBetterTexts);
                        }
                        isFirstFrame = false;
                    }

                    SpriteCache.getTextById((short) 651);
                    ByteString[] labelsx = {new ByteString("")};
                    short[] stylesx = {0};
                    // The shown case is the banned one while this screen draws.
                    int savedCard = currentCard;
                    currentCard = bannedIndex;

                    // historyCount steps through the reveal: 0 to 2 show lead-in texts on the
                    // right, 3 animates glowDone up to 4, 4 shows the verdict, and 5 shows the
                    // closing text with an amount.
                    switch (historyCount) {
                    case 0:
                        glowDone = 1;
                        drawStateIcon(blockedSlot, glowDone);
                        bannerHeight = 17;
                        labelsx[0] = buildSummary(labelText114);
                        drawTitle(g, 336, 0, 2);
                        SpriteCache.drawTextList(g, stylesx, labelsx, 71, 336/24*25, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                        break;
                    case 1:
                    case 2: {
                        ByteString text = buildSummary(counterImage);
                        drawStateIcon(blockedSlot, glowDone);
                        bannerHeight = 17;
                        labelsx[0] = text;
                        drawTitle(g, 336, 0, 2);
                        SpriteCache.drawTextList(g, stylesx, labelsx, 71, 336/24*25, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                        break;
                    }
                    case 3:
                        // This step advances glowDone one per paint until it reaches 4, then moves
                        // historyCount to 4 itself, so painting drives the step change.
                        if (glowDone < 4) {
                            ++glowDone;
                            drawStateIcon(blockedSlot, glowDone);
                            bannerHeight = 17;
                            break;
                        }
                        historyCount = 4;
                        drawStateIcon(blockedSlot, glowDone);
                        bannerHeight = 17;
                        SpriteCache.drawSprite(cardImages[bannedIndex], 127, 114, 0, 0);
                        break;
                    case 4:
                        // Makes sure the icon is drawn fully opened even if step 3 was skipped.
                        if (glowDone < 4) {
                            glowDone = 4;
                        }
                        drawStateIcon(blockedSlot, glowDone);
                        bannerHeight = 17;
                        SpriteCache.drawSprite(cardImages[bannedIndex], 127, 114, 0, 0);
                        labelsx[0] = buildSummary(labelText133);
                        drawTitle(g, 0, 0, 2);
                        SpriteCache.drawTextList(g, stylesx, labelsx, 71, 14, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                        break;

                    case 5: {
                        drawStateIcon(blockedSlot, glowDone);
                        bannerHeight = 17;
                        SpriteCache.drawSprite(cardImages[bannedIndex], 127, 114, 0, 0);

                        // hintsEnabled picks the hint variant of each text, and isCelebrating
                        // overrides the base choice. isCelebrating set with hints on gives
                        // labelText123.
                        ByteString msg = labelText121;
                        if (hintsEnabled) {
                            msg = labelText122;
                        }
                        if (isCelebrating) {
                            msg = labelText116;
                            if (hintsEnabled) {
                                msg = labelText123;
                            }
                        }

                        ByteString msg2 = buildSummary(msg);

                        // When the text contains text 618, the amount is merged as the ninth
                        // entry: lastScore with blinkOn, otherwise the banned case's prize. It is
                        // also kept in fadeCounter for the closing message on screen 23.
                        int pos = msg2.indexOf(SpriteCache.getTextById((short) 618), 0);

                        if (pos != -1) {

                            int display = lastScore;
                            if (!blinkOn) {
                                display = moneyAmounts[bannedIndex];
                            }
                            msg2 = msg2.join(new ByteString[] {
                                new ByteString("\\0"), new ByteString("\\1"), new ByteString("\\2"), new ByteString("\\3"),
                                new ByteString("\\4"), new ByteString("\\5"), new ByteString("\\6"), new ByteString("\\7"),
                                formatMoney(display, false)
                            });

                            fadeCounter = display;
                        }
                        labelsx[0] = msg2;

                        drawTitle(g, 0, 0, 2);

                        SpriteCache.drawTextList(g, stylesx, labelsx, 71, 14, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
                        break;
                    }
                    default:
                        break;
                    }

                    // Selection is drawn before currentCard is put back. Every draw between the
                    // swap and this restore sees bannedIndex as the current card.
                    GameLoop.drawSelection(121, 125);
                    currentCard = savedCard;
                }
                break;
            case 15:

                if (isBonusActive) {

                    GameMain.showFrame(true);

                    ByteString free = SpriteCache.getTextById((short) 651);
                    // Menu selection 0 falls back to labelText131 once bonusTimer reaches the
                    // length of helpTextsFirst. Selections 1 to 3 index their arrays directly, so
                    // bonusTimer must stay below those lengths there.
                    switch (GameMain.menuSelection) {

                        case 0:
                            if (bonusTimer >= GameData.helpTextsFirst.length) {
                                free = labelText131;
                            } else {
                                free = SpriteCache.getTextById(GameData.helpTextsFirst[bonusTimer]);
                            }
                            break;
                        case 1:
                            free = SpriteCache.getTextById(GameData.helpTextsSecond[bonusTimer]);
                            break;
                        case 2:
                            free = SpriteCache.getTextById(GameData.helpTextsThird[bonusTimer]);
                            break;
                        case 3:
                            free = SpriteCache.getTextById(GameData.helpTextsFourth[bonusTimer]);
                    }

                    free = buildSummary(free);
                    ByteString[] msgs2 = new ByteString[]{free};
                    short[] x2 = new short[]{0};
                    bannerHeight = 17;
                    drawTitle(g, 240 + 48 * 2, 0, 2);
                    SpriteCache.drawTextList(g, x2, msgs2, 71, 350, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);

                    GameLoop.drawSelection(124, 125);
                }
                break;
            case 17: {
                GameLoop.drawSelection(124, 125);

                GameMain.drawHeader();

                int color = 80510;
                g.setColor(16777215);
                // A 340x34 white box with a 338x32 inner fill in colour 80510 forms a one-pixel
                // border behind the centred heading text 644.
                g.fillRect(10, 8, 340, 34);

                g.setColor(color);
                g.fillRect(11, 9, 338, 32);

                SpriteCache.drawText(1, SpriteCache.getTextById((short) 644), 360 / 2, 26, 3);

                String name;
                // Forced play shows GameMain.playerName as typed. Free play shows the contestant
                // for lastInput in upper case.
                if (forced) {
                    name = GameMain.playerName;
                } else {
                    ByteString text = SpriteCache.getTextById(GameData.contestantNames[GameMain.cardTable[lastInput][0]]);
                    name = text.toString().toUpperCase();
                }
                SpriteCache.drawText(1, new ByteString(name), 360 / 2, 416 - 75, 3);

                ByteString contactName;
                ByteString contactSurname;
                if (forced) {
                    contactName = new ByteString(GameMain.firstName);
                    contactSurname = new ByteString(GameMain.lastName);
                    // An empty first or last name falls back to the stored name for the lastInput
                    // row, so the card never shows a blank field.
                    if (GameMain.firstName.compareTo("") == 0) {
                        contactName = SpriteCache.getTextById(GameData.firstNames[GameMain.cardTable[lastInput][0]]);
                    }

                    if (GameMain.lastName.compareTo("") == 0) {
                        contactSurname = SpriteCache.getTextById(GameData.lastNames[GameMain.cardTable[lastInput][0]]);
                    }
                } else {
                    contactName = SpriteCache.getTextById(GameData.firstNames[GameMain.cardTable[lastInput][0]]);
                    contactSurname = SpriteCache.getTextById(GameData.lastNames[GameMain.cardTable[lastInput][0]]);
                }

                SpriteCache.drawText(0, SpriteCache.getTextById((short) 641), 210, 198, 6);
                SpriteCache.drawText(0, contactName, 210, 213, 6);

                SpriteCache.drawText(0, SpriteCache.getTextById((short) 642), 210, 243, 6);
                SpriteCache.drawText(0, contactSurname, 210, 258, 6);
                GameLoop.drawSelection(124, 125);
                break;
            }
            case 6:
                Scheduler.paint(g);
                GameLoop.drawSelection(-1, 125);
                break;
            }
    }
}
