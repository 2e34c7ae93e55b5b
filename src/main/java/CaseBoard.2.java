/**
 * Keeps the state of a game over 22 numbered cards with money values in static fields, and
 * runState advances it by one frame per call. runState switches on GameLoop.screenId, reads keys
 * through GameMain and MainCanvas, updates these fields and requests the next screen id.
 * cardIndices maps the 22 board slots to card numbers, cardHidden and cardFlips are indexed by
 * card number, and moneyAmounts gives each card number its value, so slot and card values must
 * stay within 0..21. Screens 0, 1, 2, 3 and 6 loop among themselves while difficulty and
 * attemptCount count rounds and picks, until a finished round requests screen 18. Sound,
 * vibration, Scheduler ticks and saved records are driven from the same switch, and every pass
 * ends with System.gc().
 */
public final class CaseBoard {
    /**
     * Cases 0 and 3 set this back to 360 on every frame they run, so any change made to it
     * elsewhere lasts only until one of those screens is active again.
     */
    private static int angleLimit = 360;
    private static int halfWheelSpan = 180;
    /**
     * Counts frames spent on screen 0 since case 1 last ran, because case 1 sets it back to 0. The
     * automatic branch of screen 0 opens a card only once this is above 10, which gives a pause of
     * at least 11 frames after each scroll step.
     */
    private static int idleCount = 0;
    private static int lightStep = 40;
    private static int frameCounter = 0;
    private static int blinkStep = 0;
    static int bannerHeight = 80;
    /**
     * Step counter for the screen 21 sequence. Case 21 moves it to 3 on entry when not holding,
     * then raises it by one per confirm and picks the next screen from its value and
     * GameMain.menuSelection. Case 23 sets it back to 3 before returning to screen 21.
     */
    private static int idleCounter = 0;
    private static boolean paused = false;
    private static boolean finished = false;
    /**
     * Number of picks a round needs, indexed by difficulty: round 1 needs 5 and rounds 2 to 6 need
     * 3 each. Case 3 compares the entry with attemptCount, so difficulty must be 6 or less
     * whenever that comparison runs.
     */
    private static int[] hitCounts = {
        0, 5, 3, 3, 3, 
        3, 3
    };
    private static int[] cardValues;
    /**
     * The chained assignment makes cardIds and cardValues refer to one and the same array, so a
     * write through either name is seen through both. With the values shown, cardValues[i] is i +
     * 1; for example, slot 4 holds 5, which is the value case 0 compares with
     * GameMain.selectedCard.
     */
    private static int[] cardIds = CaseBoard.cardValues = new int[] {
        1, 2, 3, 4, 5, 
        6, 7, 8, 9, 10, 
        11, 12, 13, 14, 15, 
        16, 17, 18, 19, 20, 
        21, 22
    };
    /**
     * Money value for each card number 0..21, in ascending order from 1 to 25000000. Case 5 reads
     * it at bannedIndex, so bannedIndex must already hold a card number and not -1. Case 53
     * refuses typed amounts above 25000000, which is the last entry here.
     */
    private static int[] moneyAmounts = {
        1, 10, 50, 100, 500, 
        1000, 5000, 10000, 25000, 50000, 
        75000, 100000, 300000, 500000, 1000000, 
        1500000, 2000000, 3500000, 5000000, 7500000, 
        10000000, 25000000
    };
    /**
     * Maps each board slot to a card number. Its values are used as indices into cardHidden and
     * cardFlips, so every entry must be in 0..21. Case 0 handles slots 0..10 and slots 11 and up
     * as two separate groups when the cursor moves.
     */
    static int[] cardIndices = new int[22];
    /**
     * Indexed by card number, not by slot. A card marked here cannot be confirmed on screen 0 and
     * is never picked by the random draws of cases 6 and 15. Case 18 reads positions 17..21 and
     * case 42 reads 19..21 to choose texts and the bonus path.
     */
    private static boolean[] cardHidden = new boolean[22];
    /**
     * Indexed by card number. Case 6 compares the entry for the current card with
     * GameMain.cardIndex % 21 to decide whether to divert to screen 28.
     */
    static int[] cardFlips = new int[22];
    /**
     * Round number. It starts at 0 and is raised when a round's pick count is reached, or directly
     * in cases 15 and 21. Screen 0 only allows cursor control and automatic opening once it is
     * nonzero, and cases 42 and 45 test it against 4 and 7.
     */
    private static int difficulty = 0;
    /**
     * Card number drawn at the start of a game, or -1 until then. Case 21 draws it only while it
     * is still -1 and difficulty is 0. Random picks in cases 6 and 15 skip it, and case 5 uses it
     * to index moneyAmounts.
     */
    private static int bannedIndex = -1;
    /**
     * Slot that bannedIndex was drawn from. Screen 0 treats -1 as no blocked slot, never lets this
     * slot be confirmed, and leaves it out when it looks for a free slot in a row.
     */
    private static int blockedSlot;
    /**
     * Card number of the card being opened, copied from cardIndices at the chosen slot. Cases 2
     * and 28 choose sounds by its range, and case 2 uses it to pick a label.
     */
    private static int currentCard;
    /**
     * Slot under the cursor, in 0..cardIndices.length - 1. Slots 10 and 11 mark the border between
     * the two rows that screen 0 steps between, and case 1 shortens the scroll when it is moving
     * away from that border.
     */
    static int currentOffer;
    /**
     * Used by screen 0 only as a flag for the cursor crossing between the row of slots 0..10 and
     * the row of slots 11 and up. While it is set, confirm is ignored, and the next up or down
     * press either clears it or moves the cursor across.
     */
    private static boolean gameOver = false;
    /**
     * Scroll direction for screen 1: true moves boardY toward negative values and goes to the next
     * slot, false moves it back. Screen 0 sets it just before requesting screen 1.
     */
    private static boolean changed;
    private static int boardY = 0;
    private static int bgOffset = 0;
    /**
     * Frame counter reused by several screens. In case 1 it chooses the scroll step, and in case 2
     * it divides frames by two for animSpeed. Case 0 sets it back to 0 so each scroll starts with
     * the fast steps.
     */
    private static int frameTick = 0;
    /**
     * Frame counter for the reveal on screen 6, where it triggers round bookkeeping once it passes
     * 20. Case 22 also uses it as a flag, treating values above 200 as the decision already made.
     */
    private static int stepD = 0;
    /**
     * Picks made in the current round. It is raised when a card is opened and compared with
     * hitCounts[difficulty] in case 3, and cleared whenever difficulty rises.
     */
    private static int attemptCount = 0;
    private static int activeTab = 0;
    /**
     * Amount of the last offer. Case 53 sets it from the typed amount, cases 5 and 37 compare it
     * with card values or bestScore, and case 37 appends it to scoreHistory.
     */
    private static int lastScore;
    private static int bestScore = 0;
    /**
     * Case 22 requires this to be positive before it forces the player path and calls
     * swapToTarget. Case 5 raises it when a holding game ends without forced set.
     */
    private static int bonusRounds;
    /**
     * Set by the screen 21 sequence when GameMain.menuSelection is 0. It selects several branches:
     * the card match check on confirm, the end of case 5, the early exit from case 28, and whether
     * counters are updated.
     */
    private static boolean isHolding;
    /**
     * Set by the screen 21 sequence when GameMain.menuSelection is 2. Many screens check it and
     * jump ahead, for example screen 2 to screen 6 and screen 33 to screen 9, and case 37 then
     * updates counters 9 and 10.
     */
    private static boolean hintsEnabled;
    /**
     * Chooses between input driven by the player and the automatic path. When it is false, screen
     * 0 picks targets at random, screen 2 goes straight on to screen 6, and case 37 lets
     * offerLevel decide the deal.
     */
    static boolean forced;
    /**
     * True once the automatic branch of screen 0 has chosen its target slot shakeX. It is cleared
     * when a card is opened so that the next visit draws a new target.
     */
    private static boolean offerAccepted;
    /**
     * Target slot chosen by the automatic branch of screen 0. The cursor is scrolled one slot per
     * screen 1 visit until currentOffer equals it.
     */
    private static int shakeX;
    /**
     * Frame counter for the automatic branch of screen 0. It is set back to 0 after each pass, so
     * a step is taken every frame unless it is set below -1 first, which delays the step by that
     * many frames.
     */
    private static int shakeY;
    /**
     * Once set, the automatic branch of screen 0 stops acting. On screen 1, together with forced,
     * it stops the scroll from moving.
     */
    private static boolean isOver;
    /**
     * Screen 6 keeps drawing random slots while this is false and holds the drawn card once it is
     * true. It is cleared again when the reveal's bookkeeping finishes.
     */
    private static boolean cardRevealed;
    /**
     * Result of the last accept or refuse choice, copied from isFinalRevealed in cases 25 and 37.
     * It chooses sounds, labels and screens, and it reverses which side of the comparison in case
     * 5 gains or loses balance.
     */
    private static boolean blinkOn;
    private static boolean blinkPhase;
    /**
     * Row index into GameMain.cardTable that case 5 uses to pick dealerText. It is set from
     * GameMain.cardIndex in case 17 or drawn from 0..20 in case 21.
     */
    static int lastInput;
    /**
     * Reveal animation level on screen 2. It climbs by one about every two frames up to 4, and
     * confirm is accepted only once it reaches 4. Cases 3 and 6 set it back to 1.
     */
    private static int animSpeed;
    /**
     * First confirm on screen 2 sets this, and a later confirm then shows the label or moves on to
     * screen 3.
     */
    private static boolean locked;
    /**
     * Amount being typed on screen 53. It is kept at or below 25000000 after every key, so
     * multiplying it by 10 cannot overflow an int.
     */
    private static int enteredAmount;
    private static boolean cashedOut;
    /**
     * Case 5 keeps this in 0..100 after its change. Cases 37 and 39 change it by 2 or 1 without
     * applying that range.
     */
    static int balance;
    /**
     * Counters that are saved along with the game history. Shown uses are indices 0, 1, 2, 6, 7,
     * 9, 10 and 11, and case 8 displays them by GameData.stage. Entries are bytes, so they wrap
     * past 127.
     */
    static byte[] counters;
    private static int toggleSlot;
    private static boolean confirmed;
    private static boolean isLocked;
    /**
     * Screen that option 0 of screen 7 returns to. It is recorded on entry to screen 7, with
     * screen 1 mapped to 0 so that resuming restarts from the board rather than in the middle of a
     * scroll.
     */
    private static int offerStep;
    /**
     * Set when screen 7 opens a submenu, so that coming back to screen 7 does not overwrite
     * offerStep and menuIndex. Choosing option 0 clears it.
     */
    static boolean hasWon;
    private static ByteString dealerText;
    private static ByteString plainImage;
    /**
     * labelText55 through labelText76 are selected by currentCard 0..21 on screen 2 when blinkOn
     * is set.
     */
    private static ByteString labelText55;
    private static ByteString labelText56;
    private static ByteString labelText57;
    private static ByteString labelText58;
    private static ByteString labelText59;
    private static ByteString labelText60;
    private static ByteString labelText61;
    private static ByteString labelText62;
    private static ByteString labelText63;
    private static ByteString labelText64;
    private static ByteString labelText65;
    private static ByteString labelText66;
    private static ByteString labelText67;
    private static ByteString labelText68;
    private static ByteString labelText69;
    private static ByteString labelText70;
    private static ByteString labelText71;
    private static ByteString labelText72;
    private static ByteString labelText73;
    private static ByteString labelText74;
    private static ByteString labelText75;
    private static ByteString labelText76;
    private static ByteString bonusBanner;
    private static ByteString doubleBanner;
    private static ByteString labelText85;
    private static ByteString labelText86;
    private static ByteString labelText87;
    private static ByteString labelText88;
    private static ByteString frameImage;
    private static ByteString borderImage;
    private static ByteString glowImage;
    private static ByteString hintImage;
    private static ByteString labelText93;
    private static ByteString labelText94;
    private static ByteString buttonImageC;
    private static ByteString buttonImageA;
    private static ByteString buttonImageB;
    public static int bonusIndex;
    private static ByteString buttonImageD;
    private static ByteString cornerImage;
    private static ByteString arrowImage;
    private static ByteString arrowImageRight;
    private static ByteString arrowImageUp;
    private static ByteString headerImage;
    private static ByteString footerImage;
    private static ByteString iconImage;
    private static ByteString labelText108;
    private static ByteString labelText109;
    private static ByteString labelText110;
    private static ByteString amountImage;
    private static ByteString labelText113;
    private static ByteString counterImage;
    private static ByteString coinImage;
    private static ByteString labelImage;
    private static ByteString labelImageB;
    /**
     * hitFlash and lossFlash are set to 6 on screen 53 when a digit is typed or an amount is
     * submitted. Leaving screen 53 waits for lossFlash to drop to 0 or below.
     */
    private static int hitFlash;
    private static int lossFlash;
    private static int pickCountC;
    private static boolean drawPending;
    private static boolean canSpin;
    private static int dealerOffsetLimit;
    private static int delayCounter;
    private static boolean isTimerRunning;
    /**
     * Most recent offer amounts, oldest first. moveCount counts the filled entries until the
     * array is full; after that each new score shifts the others one place left. Screen 9 treats a
     * 0 in the first entry as no history.
     */
    private static int[] scoreHistory;
    private static int moveCount;
    /**
     * Counts confirms on screen 5. The values 1, 2 and 4 trigger image and sound changes, and 6
     * settles the outcome and wraps the count back to 0.
     */
    private static int historyCount;
    private static boolean isRolling;
    private static int selectorIndex;
    private static boolean isRevealed;
    public static int animTick;
    private static boolean isCelebrating;
    private static boolean isShaking;
    static int menuIndex;
    private static ByteString labelText134;
    /**
     * Page index into the text table chosen on screen 15. Each confirm that does not finish the
     * screen raises it by one, and finishing the screen sets it back to 0.
     */
    private static int bonusTimer;
    private static boolean isBonusActive;
    private static int bonusLevel;
    /**
     * bonusStep rises by 10 per frame and is held at 360, so confirm on screen 15 is accepted from
     * the 36th frame on. When isHolding is false it is held at 360 from the first frame.
     */
    private static int bonusStep;
    /**
     * comboB counts opened cards of 17 and above, comboC cards above 10 and comboD cards of 10 and
     * below. A card of 17 or more is therefore counted in both comboB and comboC. Case 18 clears
     * all three.
     */
    private static int comboB;
    private static int comboC;
    private static int comboD;
    private static boolean isComboActive;
    private static boolean isComboReset;
    /**
     * Confirm presses on screen 18. The second press finishes the screen and sets it back to 0.
     */
    private static int choiceA;
    private static int choiceB;
    private static boolean isChoiceMade;
    private static boolean isChoiceLocked;
    /**
     * Page of screen 9. It is also raised and then cleared when screen 42 finishes.
     */
    private static short caseCursor;
    private static int cursorStep;
    private static boolean isCursorMoving;
    private static boolean isCursorLocked;
    /**
     * Confirm presses on screen 28. The second press restarts GameLoop.ticks for the sound cue,
     * and the third leaves the screen.
     */
    private static int glowTicks;
    private static int glowDone;
    /**
     * Confirm presses counted on screens 29 and 39. They finish at 3 and at 5 presses
     * respectively.
     */
    private static int dealCount;
    private static boolean isDealing;
    private static ByteString choiceImage;
    /**
     * Steps of screen 32. The first step can also be taken by a timer, and the fourth step leaves
     * the screen.
     */
    private static int confirmCount;
    /**
     * Timer of screen 32. It is cleared on entry and raised every third tick after tick 20 while
     * confirmCount is 0.
     */
    private static int holdFrames;
    private static boolean isOfferPending;
    /**
     * Set when a round that ends on screen 6 had card 21 as its last pick. Screen 32 then goes to
     * screen 18 instead of back to play.
     */
    private static boolean bonusPending;
    private static int confirmPress;
    private static boolean isDelayed;
    /**
     * Page of screen 34. The value 2 means the next confirm leaves the screen.
     */
    private static int finalIndex;
    private static ByteString labelText140;
    /**
     * Highlighted option of screen 36, wrapped to 0..2.
     */
    private static int choiceIndex;
    /**
     * Choice toggled by left or right on screen 39 while dealCount is 3. It decides whether the
     * final press adds 1 to balance or takes 1 from it.
     */
    private static boolean flipDirection;
    /**
     * Current accept or refuse choice on screens 25 and 37. The player sets it with left and
     * right, or case 37 sets it from offerLevel, and it is copied into blinkOn when the choice is
     * applied.
     */
    private static boolean isFinalRevealed;
    /**
     * endDelay counts frames on screens 25 and 37 since the last step. endCounter is the step of
     * those screens: 0 waits for confirm, and 1 waits for the choice.
     */
    private static int endDelay;
    private static int endCounter;
    private static int endStep;
    private static int animPhase;
    /**
     * Page of screens 41 and 52. The third confirm wraps it back to 0 and leaves the screen.
     */
    private static int endIndex;
    private static boolean isEndShown;
    /**
     * Computed on entry to screen 42 and read by screens 34, 42 and 45. When true, screen 42 pages
     * through GameData.optionTexts and then goes to screen 25.
     */
    private static boolean bonusReady;
    private static int optionIndex;
    /**
     * Choice of screen 43, toggled with up and down or set by a coin flip. Confirming with it
     * false calls chooseNextCase.
     */
    private static boolean isReplay;
    private static int replayIndex;
    private static boolean isReplayActive;
    private static int choiceCounter;
    private static int confirmStep;
    private static boolean isHintShown;
    private static int scrollIndex;
    /**
     * Highlighted item on screens 48, 49 and 50, wrapped to 0..1.
     */
    private static int optionChoice;
    /**
     * amountEntered and entryStep are the phases of screen 53: waiting for the first confirm,
     * typing an amount, and a mode entered with key 5 that back leaves.
     */
    private static boolean amountEntered;
    private static short entryStep;
    /**
     * animStep and animIndex are the progress through GameData.frameSequence on screen 23.
     */
    private static short animStep;
    private static short animIndex;
    /**
     * Yes or no choice of screen 24, toggled with left or right. Confirm cleared it before acting
     * on the choice.
     */
    private static boolean isFadeDone;

    // Runs one update step of the screen that is currently active.
    static void runState() {
        // Each case reads this frame's input and may request another screen. Several cases call
        // requestScreen more than once in the same pass, and a back press usually leads to screen
        // 7.
        switch (GameLoop.screenId) {
            case 0: {
                // Cases 0 and 2 clear toggleSlot to -1 whenever they run.
                if (CaseBoard.toggleSlot != -1) {
                    CaseBoard.toggleSlot = -1;
                }
                // Taken together, these three tests leave isRolling true only when forced is set
                // and blockedSlot is not -1.
                CaseBoard.isRolling = true;
                if (!CaseBoard.forced) {
                    CaseBoard.isRolling = false;
                }
                if (CaseBoard.blockedSlot == -1) {
                    CaseBoard.isRolling = false;
                }
                // A board with fewer than two slots cannot be scrolled, so the round ends here
                // with screen 18.
                if (CaseBoard.cardIndices.length < 2) {
                    CaseBoard.isRolling = false;
                    GameLoop.requestScreen(18);
                    break;
                }
                // Without forced, or with hints on, a blocked slot means play continues through
                // the automatic opening on screen 6 instead of this board.
                if (!CaseBoard.forced && CaseBoard.blockedSlot != -1) {
                    CaseBoard.isRolling = false;
                    GameLoop.requestScreen(6);
                    break;
                }
                if (CaseBoard.hintsEnabled && CaseBoard.blockedSlot != -1) {
                    CaseBoard.isRolling = false;
                    GameLoop.requestScreen(6);
                    break;
                }
                // These fields are set back every frame the board is shown, so the animations of
                // other screens always start again from the same values.
                CaseBoard.bonusReady = false;
                CaseBoard.frameTick = 0;
                CaseBoard.boardY = 0;
                CaseBoard.angleLimit = 360;
                CaseBoard.bannerHeight = 80;
                CaseBoard.paused = false;
                ++CaseBoard.idleCount;
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                // Player control is used only when forced is set and a round is under way;
                // otherwise the automatic branch further down drives the cursor.
                if (CaseBoard.forced && CaseBoard.difficulty != 0) {
                    if (GameMain.isUpPressed()) {
                        // At slot 11 with the crossing flag set, up moves to slot 10 and clears
                        // the flag. At slot 10 it only clears the flag. Both re-request screen 0
                        // so the board redraws without scrolling.
                        if (CaseBoard.gameOver && CaseBoard.currentOffer == 11) {
                            --CaseBoard.currentOffer;
                            CaseBoard.gameOver = false;
                            GameLoop.requestScreen(0);
                            break;
                        }
                        if (CaseBoard.gameOver && CaseBoard.currentOffer == 10) {
                            CaseBoard.gameOver = false;
                            GameLoop.requestScreen(0);
                            break;
                        }
                        // At slot 11, the first up press looks for any free slot among 0..10 that
                        // is not hidden and not blocked. If there is one it sets the crossing
                        // flag, so the next press moves across rows.
                        if (CaseBoard.currentOffer == 11 && !CaseBoard.gameOver) {
                            boolean found = false;
                            for (int index = 0; index < 11; ++index) {
                                if (!CaseBoard.cardHidden[CaseBoard.cardIndices[index]] && CaseBoard.blockedSlot != index) {
                                    found = true;
                                    break;
                                }
                            }
                            CaseBoard.gameOver = found;
                        }
                        else if (CaseBoard.gameOver) {
                            CaseBoard.gameOver = false;
                            if (CaseBoard.currentOffer == 10) {
                                ++CaseBoard.currentOffer;
                            }
                        }
                        // With the flag set at slot 9, moving to slot 10 makes the scroll below
                        // start from the row border.
                        if (CaseBoard.gameOver && CaseBoard.currentOffer == 9) {
                            ++CaseBoard.currentOffer;
                        }
                        // A scroll toward lower slots starts only when
                        // hasOpenCaseFrom(false, target) agrees or the crossing flag is set.
                        // idleFrames is set to 5 each time a scroll begins.
                        if (CaseBoard.currentOffer >= 1 && (hasOpenCaseFrom(false, CaseBoard.currentOffer - 1) || CaseBoard.gameOver)) {
                            CaseBoard.changed = false;
                            GameLoop.requestScreen(1);
                            GameLoop.idleFrames = 5;
                        }
                    }
                    if (GameMain.isDownPressed()) {
                        // Mirror of the up handling: slot 10 is the border for down, and the
                        // search covers slots 11 up to the end of cardIndices.
                        if (CaseBoard.gameOver && CaseBoard.currentOffer == 11) {
                            CaseBoard.gameOver = false;
                            GameLoop.requestScreen(0);
                            break;
                        }
                        if (CaseBoard.gameOver && CaseBoard.currentOffer == 10) {
                            ++CaseBoard.currentOffer;
                            CaseBoard.gameOver = false;
                            GameLoop.requestScreen(0);
                            break;
                        }
                        if (CaseBoard.currentOffer == 10 && !CaseBoard.gameOver) {
                            boolean found = false;
                            for (int index = 11; index < CaseBoard.cardIndices.length; ++index) {
                                if (!CaseBoard.cardHidden[CaseBoard.cardIndices[index]] && CaseBoard.blockedSlot != index) {
                                    found = true;
                                    break;
                                }
                            }
                            CaseBoard.gameOver = found;
                        }
                        else if (CaseBoard.gameOver) {
                            CaseBoard.gameOver = false;
                            if (CaseBoard.currentOffer == 11) {
                                --CaseBoard.currentOffer;
                            }
                        }
                        if (CaseBoard.gameOver && CaseBoard.currentOffer == 12) {
                            --CaseBoard.currentOffer;
                        }
                        // The scroll toward higher slots is limited to the last slot,
                        // cardIndices.length - 1.
                        if (CaseBoard.currentOffer < CaseBoard.cardIndices.length - 1 && (hasOpenCaseFrom(true, CaseBoard.currentOffer + 1) || CaseBoard.gameOver)) {
                            CaseBoard.changed = true;
                            GameLoop.requestScreen(1);
                            GameLoop.idleFrames = 5;
                        }
                    }
                    // Confirm opens the slot only if its card is not hidden, it is not the blocked
                    // slot, and the crossing flag is clear.
                    if (!CaseBoard.cardHidden[CaseBoard.cardIndices[CaseBoard.currentOffer]] && CaseBoard.blockedSlot != CaseBoard.currentOffer && GameMain.isConfirmPressed() && !CaseBoard.gameOver) {
                        // In a holding game, confirming the slot whose cardValues entry equals
                        // GameMain.selectedCard goes to screen 24 instead of opening it.
                        if (CaseBoard.isHolding && GameMain.selectedCard == CaseBoard.cardValues[CaseBoard.currentOffer] && CaseBoard.forced) {
                            GameLoop.requestScreen(24);
                            break;
                        }
                        advanceRound();
                    }
                    break;
                }
                // In the automatic branch, either of the two keys tested here after the first
                // round stops the automatic steps and hands over to screen 6.
                if ((MainCanvas.testAndClearKey((byte) 5, true) || MainCanvas.testAndClearKey((byte) 10, true)) && CaseBoard.difficulty != 0) {
                    CaseBoard.isOver = true;
                    ++CaseBoard.attemptCount;
                    CaseBoard.isRolling = false;
                    GameLoop.requestScreen(6);
                }
                if (!CaseBoard.isOver) {
                    if (!CaseBoard.offerAccepted) {
                        // When the cursor is past slot 14 on a board with more than 14 slots, the
                        // target stays near the end. With 22 slots and a randomBelow result r,
                        // shakeX is 22 - r - 1 = 21 - r. Otherwise any slot up to length - 2 can
                        // be drawn.
                        if (CaseBoard.currentOffer > 14 && CaseBoard.cardIndices.length > 14) {
                            CaseBoard.shakeX = CaseBoard.cardIndices.length - MainCanvas.randomBelow(8) - 1;
                        }
                        else if (CaseBoard.cardIndices.length < 2) {
                            CaseBoard.shakeX = 0;
                        }
                        else {
                            CaseBoard.shakeX = MainCanvas.randomBelow(CaseBoard.cardIndices.length - 1);
                        }
                        // The target is drawn on one frame and movement starts on the next,
                        // because this break ends the pass.
                        CaseBoard.offerAccepted = true;
                        break;
                    }
                    if (++CaseBoard.shakeY >= 0) {
                        // Without player control, the cursor jumps straight to the target, so the
                        // two scroll tests below both fail and the card is opened at once.
                        if (!CaseBoard.forced || !CaseBoard.isHolding && CaseBoard.blockedSlot == -1) {
                            CaseBoard.currentOffer = CaseBoard.shakeX;
                        }
                        // The cursor moves one slot per screen 1 visit toward shakeX, and screen 0
                        // runs again between steps. For example, from slot 3 to target 5 takes two
                        // scrolls before the card at slot 5 opens.
                        if (CaseBoard.shakeX > CaseBoard.currentOffer && CaseBoard.shakeX < CaseBoard.cardIndices.length) {
                            CaseBoard.boardY = 0;
                            CaseBoard.changed = true;
                            GameLoop.requestScreen(1);
                            GameLoop.idleFrames = 5;
                        }
                        else if (CaseBoard.shakeX < CaseBoard.currentOffer) {
                            CaseBoard.boardY = 0;
                            CaseBoard.changed = false;
                            GameLoop.requestScreen(1);
                            GameLoop.idleFrames = 5;
                        }
                        else if (CaseBoard.difficulty != 0 && CaseBoard.idleCount > 10) {
                            ++CaseBoard.attemptCount;
                            CaseBoard.currentCard = CaseBoard.cardIndices[CaseBoard.currentOffer];
                            CaseBoard.offerAccepted = false;
                            CaseBoard.isRolling = false;
                            GameLoop.requestScreen(2);
                        }
                        CaseBoard.shakeY = 0;
                    }
                }
                break;
            }
            case 1: {
                // Any scroll frame sets idleCount back to 0, so screen 0's pause before opening
                // starts again after every step.
                CaseBoard.idleCount = 0;
                CaseBoard.lightStep = 40;
                CaseBoard.canSpin = true;
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                // If the game is not forced and a slot is blocked, the scroll ends the automatic
                // branch and goes to screen 6. The stop test below freezes the scroll when forced
                // is set and isOver is set.
                if (!CaseBoard.forced && CaseBoard.blockedSlot != -1) {
                    CaseBoard.isOver = true;
                    ++CaseBoard.attemptCount;
                    CaseBoard.canSpin = false;
                    GameLoop.requestScreen(6);
                }
                if (CaseBoard.isOver && CaseBoard.forced) {
                    break;
                }
                // The first seven frames move 20 pixels each and later frames move 14 each. For
                // example, starting from boardY 0 going forward, boardY is -140 after frame 7 and
                // -154 after frame 8. This case never changes currentOffer and never requests a
                // screen.
                ++CaseBoard.frameTick;
                if (CaseBoard.frameTick <= 7) {
                    if (CaseBoard.changed) {
                        // At the row border, frameTick jumps to 11, so the rest of the scroll uses
                        // the slower 14-pixel step.
                        if (CaseBoard.currentOffer == 10) {
                            CaseBoard.frameTick = 11;
                        }
                        CaseBoard.boardY -= 20;
                        --CaseBoard.bgOffset;
                    }
                    else {
                        if (CaseBoard.currentOffer == 11) {
                            CaseBoard.frameTick = 11;
                        }
                        CaseBoard.boardY += 20;
                        ++CaseBoard.bgOffset;
                    }
                }
                else if (CaseBoard.changed) {
                    if (CaseBoard.currentOffer == 10) {
                        CaseBoard.frameTick = 11;
                    }
                    CaseBoard.boardY -= 14;
                    --CaseBoard.bgOffset;
                }
                else {
                    if (CaseBoard.currentOffer == 11) {
                        CaseBoard.frameTick = 11;
                    }
                    CaseBoard.boardY += 14;
                    ++CaseBoard.bgOffset;
                }
                break;
            }
            case 2: {
                // The combo counters are raised once per opened card, on the first frame.
                // Returning from the menu on screen 7 does not count the card again.
                if (GameLoop.frames == 0 && GameLoop.previousScreen != 7) {
                    if (CaseBoard.currentCard <= 10) {
                        ++CaseBoard.comboD;
                    }
                    else {
                        ++CaseBoard.comboC;
                    }
                    if (CaseBoard.currentCard >= 17) {
                        ++CaseBoard.comboB;
                    }
                }
                if (CaseBoard.hintsEnabled) {
                    GameLoop.requestScreen(6);
                    break;
                }
                if (!CaseBoard.forced) {
                    CaseBoard.isOver = true;
                }
                if (CaseBoard.toggleSlot != -1) {
                    CaseBoard.toggleSlot = -1;
                }
                // At tick 20 the sounds for the reveal play once. The card ranges choose the cues,
                // and blinkOn swaps which cue goes with high and low cards. Vibration runs only
                // when GameMain.sfxOn is true.
                if (GameLoop.ticks == 20) {
                    if (CaseBoard.blinkOn) {
                        if (CaseBoard.currentCard > 10) {
                            AudioController.play((byte) 13, false);
                        }
                        else {
                            AudioController.play((byte) 14, false);
                        }
                        if (CaseBoard.currentCard < 5) {
                            AudioController.play((byte) 15, false);
                            if (GameMain.sfxOn) {
                                MainCanvas.vibrate(500);
                            }
                        }
                        if (CaseBoard.currentCard >= 17) {
                            AudioController.play((byte) 11, false);
                        }
                    }
                    else {
                        if (CaseBoard.currentCard > 10) {
                            AudioController.play((byte) 14, false);
                        }
                        else {
                            AudioController.play((byte) 13, false);
                        }
                        if (CaseBoard.currentCard >= 17 && CaseBoard.currentCard < 21) {
                            AudioController.play((byte) 15, false);
                            if (GameMain.sfxOn) {
                                MainCanvas.vibrate(500);
                            }
                        }
                        if (CaseBoard.currentCard < 6) {
                            AudioController.play((byte) 11, false);
                        }
                        if (CaseBoard.currentCard >= 21) {
                            AudioController.play((byte) 6, false);
                            if (GameMain.sfxOn) {
                                MainCanvas.vibrate(1000);
                            }
                        }
                    }
                }
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                // Without forced, the opened card is handed to screen 6 with cardRevealed set, so
                // screen 6 keeps this card instead of drawing a new one.
                if (!CaseBoard.forced) {
                    CaseBoard.isOver = true;
                    CaseBoard.cardRevealed = true;
                    ++CaseBoard.attemptCount;
                    GameLoop.requestScreen(6);
                }
                if (!CaseBoard.isOver) {
                    // For example, starting at animSpeed 1 with frameTick 0, animSpeed reaches 4
                    // after six frames.
                    if (++CaseBoard.frameTick >= 2) {
                        if (CaseBoard.animSpeed < 4) {
                            ++CaseBoard.animSpeed;
                        }
                        CaseBoard.frameTick = 0;
                    }
                    if (CaseBoard.animSpeed == 4) {
                        if (!CaseBoard.locked) {
                            if (GameMain.isConfirmPressed()) {
                                CaseBoard.locked = true;
                            }
                            break;
                        }
                        if (GameMain.isConfirmPressed()) {
                            // The default label is text 651. A card number outside 0..21, or
                            // blinkOn false with plainImage, picks the label shown instead.
                            ByteString label = SpriteCache.getTextById((short) 651);
                            if (CaseBoard.blinkOn) {
                                switch (CaseBoard.currentCard) {
                                    case 0: {
                                        label = CaseBoard.labelText55;
                                        break;
                                    }
                                    case 1: {
                                        label = CaseBoard.labelText56;
                                        break;
                                    }
                                    case 2: {
                                        label = CaseBoard.labelText57;
                                        break;
                                    }
                                    case 3: {
                                        label = CaseBoard.labelText58;
                                        break;
                                    }
                                    case 4: {
                                        label = CaseBoard.labelText59;
                                        break;
                                    }
                                    case 5: {
                                        label = CaseBoard.labelText60;
                                        break;
                                    }
                                    case 6: {
                                        label = CaseBoard.labelText61;
                                        break;
                                    }
                                    case 7: {
                                        label = CaseBoard.labelText62;
                                        break;
                                    }
                                    case 8: {
                                        label = CaseBoard.labelText63;
                                        break;
                                    }
                                    case 9: {
                                        label = CaseBoard.labelText64;
                                        break;
                                    }
                                    case 10: {
                                        label = CaseBoard.labelText65;
                                        break;
                                    }
                                    case 11: {
                                        label = CaseBoard.labelText66;
                                        break;
                                    }
                                    case 12: {
                                        label = CaseBoard.labelText67;
                                        break;
                                    }
                                    case 13: {
                                        label = CaseBoard.labelText68;
                                        break;
                                    }
                                    case 14: {
                                        label = CaseBoard.labelText69;
                                        break;
                                    }
                                    case 15: {
                                        label = CaseBoard.labelText70;
                                        break;
                                    }
                                    case 16: {
                                        label = CaseBoard.labelText71;
                                        break;
                                    }
                                    case 17: {
                                        label = CaseBoard.labelText72;
                                        break;
                                    }
                                    case 18: {
                                        label = CaseBoard.labelText73;
                                        break;
                                    }
                                    case 19: {
                                        label = CaseBoard.labelText74;
                                        break;
                                    }
                                    case 20: {
                                        label = CaseBoard.labelText75;
                                        break;
                                    }
                                    case 21: {
                                        label = CaseBoard.labelText76;
                                        break;
                                    }
                                    default: {
                                        break;
                                    }
                                }
                            }
                            else {
                                label = CaseBoard.plainImage;
                            }
                            // A label that differs from text 651 needs one more confirm to reveal
                            // it before the screen moves on, so such cards take three presses in
                            // all: lock, reveal and continue.
                            if (label.compareTo(SpriteCache.getTextById((short) 651)) != 0 && !CaseBoard.isRevealed) {
                                CaseBoard.isRevealed = true;
                                break;
                            }
                            CaseBoard.locked = false;
                            CaseBoard.isRevealed = false;
                            GameLoop.requestScreen(3);
                        }
                    }
                }
                break;
            }
            case 3: {
                if (GameLoop.ticks == 0) {
                    AudioController.play((byte) 9, false);
                }
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                // Card 21, opened while neither the combo is active nor blinkOn is set, goes to
                // screen 32 instead of being scheduled.
                if (CaseBoard.currentCard == 21 && !CaseBoard.isComboActive && !CaseBoard.blinkOn) {
                    GameLoop.requestScreen(32);
                    AudioController.play((byte) 15, false);
                    break;
                }
                // The card is handed to Scheduler once it is ready. Each frame ticks it, and the
                // confirm below is accepted only while Scheduler.isFree reports false for this
                // card.
                if (Scheduler.isReady()) {
                    Scheduler.schedule((byte) CaseBoard.currentCard);
                }
                Scheduler.tick();
                ++CaseBoard.stepD;
                CaseBoard.animSpeed = 1;
                CaseBoard.angleLimit = 360;
                CaseBoard.halfWheelSpan = 180;
                CaseBoard.bannerHeight = 80;
                if (!Scheduler.isFree((byte) CaseBoard.currentCard) && GameMain.isConfirmPressed()) {
                    CaseBoard.activeTab = 0;
                    if (CaseBoard.isTimerRunning) {
                        GameLoop.requestScreen(5);
                    }
                    recordSelection();
                    CaseBoard.stepD = 0;
                    // When attemptCount reaches the round's required count, the round ends. For
                    // example, at difficulty 2, the third pick makes attemptCount 3, which equals
                    // hitCounts[2], so difficulty becomes 3 and screen 18 is requested. Otherwise
                    // play returns to the board.
                    if (CaseBoard.hitCounts[CaseBoard.difficulty] == CaseBoard.attemptCount) {
                        CaseBoard.attemptCount = 0;
                        ++CaseBoard.difficulty;
                        if (Scheduler.getLevel() == 5) {
                            GameLoop.requestScreen(18);
                            break;
                        }
                        GameLoop.requestScreen(18);
                        break;
                    }
                    GameLoop.requestScreen(0);
                }
                break;
            }
            case 5: {
                // With more than one slot left, the settlement is put off: screen 34 is requested
                // and isTimerRunning is set, so the next confirm on screen 3 comes back here.
                if (remainingSlots() > 1) {
                    GameLoop.requestScreen(34);
                    CaseBoard.isTimerRunning = true;
                    CaseBoard.isShaking = false;
                    break;
                }
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                CaseBoard.isShaking = true;
                if (GameMain.isConfirmPressed()) {
                    ++CaseBoard.historyCount;
                    // Confirms 1 and 2 swap the counter image according to blinkOn, and confirm 4
                    // plays the cue with a 2000 ms vibration. The sixth confirm settles the
                    // outcome.
                    if (CaseBoard.historyCount == 1) {
                        if (CaseBoard.blinkOn) {
                            CaseBoard.counterImage = GameData.getString(GameData.counterImageIdA);
                        }
                        else {
                            CaseBoard.counterImage = GameData.getString(GameData.counterImageIdB);
                        }
                    }
                    else if (CaseBoard.historyCount == 2) {
                        if (CaseBoard.blinkOn) {
                            CaseBoard.counterImage = GameData.getString(GameData.counterImageIdC);
                        }
                        else {
                            CaseBoard.counterImage = GameData.getString(GameData.counterImageIdD);
                        }
                    }
                    else if (CaseBoard.historyCount == 4) {
                        if (GameMain.sfxOn) {
                            MainCanvas.vibrate(2000);
                        }
                        if (CaseBoard.isCelebrating) {
                            AudioController.play((byte) 7, false);
                        }
                        else {
                            AudioController.play((byte) 14, false);
                        }
                    }
                    if (CaseBoard.historyCount == 6) {
                        CaseBoard.historyCount = 0;
                        if (CaseBoard.forced) {
                            if (CaseBoard.blinkOn) {
                                // The balance change compares lastScore with the banned card's
                                // value, and blinkOn reverses which side wins. For example, with
                                // bannedIndex 10 the value is 75000; with blinkOn false and
                                // lastScore 100000, balance gains 5 and counters[7] is raised when
                                // holding or hints are on.
                                if (CaseBoard.lastScore > CaseBoard.moneyAmounts[CaseBoard.bannedIndex]) {
                                    CaseBoard.balance -= 3;
                                    if (CaseBoard.isHolding || CaseBoard.hintsEnabled) {
                                        ++CaseBoard.counters[2];
                                    }
                                }
                                else {
                                    CaseBoard.balance += 5;
                                    if (CaseBoard.isHolding || CaseBoard.hintsEnabled) {
                                        ++CaseBoard.counters[7];
                                    }
                                }
                            }
                            else if (CaseBoard.lastScore > CaseBoard.moneyAmounts[CaseBoard.bannedIndex]) {
                                CaseBoard.balance += 5;
                                if (CaseBoard.isHolding || CaseBoard.hintsEnabled) {
                                    ++CaseBoard.counters[7];
                                }
                            }
                            else {
                                CaseBoard.balance -= 3;
                                if (CaseBoard.isHolding || CaseBoard.hintsEnabled) {
                                    ++CaseBoard.counters[2];
                                    if (CaseBoard.bannedIndex == 21) {
                                        ++CaseBoard.counters[6];
                                    }
                                }
                            }
                            // balance is kept within 0..100 before the history is saved.
                            if (CaseBoard.balance < 0) {
                                CaseBoard.balance = 0;
                            }
                            if (CaseBoard.balance > 100) {
                                CaseBoard.balance = 100;
                            }
                            RecordStorage.saveHistory();
                        }
                        // lastInput selects the row of GameMain.cardTable, and the first entry of
                        // that row picks the dealer text id.
                        CaseBoard.dealerText = SpriteCache.getTextById(GameData.dealerTextIds[GameMain.cardTable[CaseBoard.lastInput][0]]);
                        // A holding game that is not forced goes to screen 23 and raises
                        // bonusRounds. Other games clear the loaded sprite mask and go to screen
                        // 55 with Scheduler mode 3 when the banned card was 21, or to screen 54
                        // otherwise.
                        if (CaseBoard.isHolding) {
                            if (!CaseBoard.forced) {
                                ++CaseBoard.bonusRounds;
                                CaseBoard.isShaking = false;
                                GameLoop.requestScreen(23);
                                break;
                            }
                            SpriteCache.clearLoadedMask();
                            CaseBoard.isShaking = false;
                            if (CaseBoard.bannedIndex == 21) {
                                Scheduler.setMode((byte) 3);
                                Scheduler.commit(Scheduler.pendingMode);
                                GameLoop.requestScreen(55);
                                break;
                            }
                            GameLoop.requestScreen(54);
                            break;
                        }
                        // A game that is not holding has forced set here before it continues to
                        // screen 55 or screen 54.
                        CaseBoard.forced = true;
                        SpriteCache.clearLoadedMask();
                        CaseBoard.isShaking = false;
                        if (CaseBoard.bannedIndex == 21) {
                            Scheduler.setMode((byte) 3);
                            Scheduler.commit(Scheduler.pendingMode);
                            GameLoop.requestScreen(55);
                            break;
                        }
                        GameLoop.requestScreen(54);
                    }
                }
                break;
            }
            case 6: {
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                // The board is out of slots, so the round ends at screen 18.
                if (remainingSlots() <= 0) {
                    GameLoop.requestScreen(18);
                    break;
                }
                Scheduler.tick();
                CaseBoard.animSpeed = 1;
                if (!CaseBoard.cardRevealed) {
                    // A slot is drawn again every frame until Scheduler is ready. The draw skips
                    // the banned card and hidden cards, so the loop ends only when at least one
                    // eligible slot exists.
                    CaseBoard.currentOffer = MainCanvas.randomBelow(CaseBoard.cardIndices.length);
                    while (CaseBoard.cardIndices[CaseBoard.currentOffer] == CaseBoard.bannedIndex || CaseBoard.cardHidden[CaseBoard.cardIndices[CaseBoard.currentOffer]]) {
                        CaseBoard.currentOffer = MainCanvas.randomBelow(CaseBoard.cardIndices.length);
                    }
                    if (Scheduler.isReady()) {
                        CaseBoard.cardRevealed = true;
                        CaseBoard.currentCard = CaseBoard.cardIndices[CaseBoard.currentOffer];
                        recordSelection();
                        Scheduler.schedule((byte) CaseBoard.currentCard);
                        AudioController.play((byte) 9, false);
                    }
                    break;
                }
                // When the flip value of the card matches GameMain.cardIndex % 21, audio stops and
                // screen 28 is inserted. This happens only if hints are off and isCursorMoving is
                // still clear.
                if (CaseBoard.cardFlips[CaseBoard.currentCard] == GameMain.cardIndex % 21 && !CaseBoard.hintsEnabled && !CaseBoard.isCursorMoving) {
                    AudioController.stop();
                    GameLoop.requestScreen(28);
                }
                // stepD counts frames of the reveal: recordSelection runs again at frame 20, and
                // frame 21 runs the bookkeeping below and sets stepD back to 0.
                if (++CaseBoard.stepD == 20) {
                    recordSelection();
                }
                if (CaseBoard.stepD > 20) {
                    if (CaseBoard.currentCard <= 10) {
                        ++CaseBoard.comboD;
                    }
                    else {
                        ++CaseBoard.comboC;
                    }
                    if (CaseBoard.currentCard >= 17) {
                        ++CaseBoard.comboB;
                    }
                    CaseBoard.stepD = 0;
                    // Screen 5 is requested when no slots remain. The round test below still runs
                    // and may request another screen in the same pass.
                    if (remainingSlots() <= 0) {
                        GameLoop.requestScreen(5);
                    }
                    if (CaseBoard.difficulty == 0) {
                        CaseBoard.difficulty = 1;
                    }
                    // The round is over once countUntaken() reaches sumStepCosts(difficulty).
                    // Otherwise the pick is counted and cardRevealed is cleared so the next frame
                    // draws a new slot.
                    if (countUntaken() >= sumStepCosts(CaseBoard.difficulty)) {
                        CaseBoard.cardRevealed = false;
                        CaseBoard.attemptCount = 0;
                        ++CaseBoard.difficulty;
                        CaseBoard.activeTab = 0;
                        GameLoop.requestScreen(18);
                        if (CaseBoard.currentCard == 21) {
                            CaseBoard.bonusPending = true;
                        }
                        else {
                            CaseBoard.bonusPending = false;
                        }
                    }
                    else {
                        ++CaseBoard.attemptCount;
                        CaseBoard.cardRevealed = false;
                    }
                    // Card 21 shows screen 32 once per combo, unless blinkOn is set, and marks the
                    // combo active so later draws do not show it again.
                    if (CaseBoard.currentCard == 21) {
                        if (!CaseBoard.isComboActive && !CaseBoard.blinkOn) {
                            GameLoop.requestScreen(32);
                        }
                        CaseBoard.isComboActive = true;
                    }
                }
                break;
            }
            case 7: {
                // Audio stops on entry, except when coming back from screens 47, 48, 44, 8 or 46,
                // so the menu's own audio keeps playing.
                if (GameLoop.ticks == 0 && GameLoop.previousScreen != 47 && GameLoop.previousScreen != 48 && GameLoop.previousScreen != 44 && GameLoop.previousScreen != 8 && GameLoop.previousScreen != 46) {
                    AudioController.stop();
                }
                // busy is 1 while audio plays or the device vibrates. Menu item 5 is skipped in
                // both directions when busy is 0.
                int busy = 0;
                if (AudioController.isPlaying() || MainCanvas.vibrating) {
                    busy = 1;
                }
                if (GameMain.isLeftPressed()) {
                    --CaseBoard.menuIndex;
                    if (CaseBoard.menuIndex == 5 && busy == 0) {
                        --CaseBoard.menuIndex;
                    }
                }
                if (GameMain.isRightPressed()) {
                    ++CaseBoard.menuIndex;
                    if (CaseBoard.menuIndex == 5 && busy == 0) {
                        ++CaseBoard.menuIndex;
                    }
                }
                // menuIndex wraps around both ends of GameData.menuItems.
                if (CaseBoard.menuIndex == -1) {
                    CaseBoard.menuIndex = GameData.menuItems.length - 1;
                }
                if (CaseBoard.menuIndex == GameData.menuItems.length) {
                    CaseBoard.menuIndex = 0;
                }
                // The return screen is taken from previousScreen only on a fresh entry. A submenu
                // sets hasWon so that coming back keeps the old offerStep and cursor.
                if (GameLoop.frames == 0 && !CaseBoard.hasWon) {
                    if ((CaseBoard.offerStep = GameLoop.previousScreen) == 1) {
                        CaseBoard.offerStep = 0;
                    }
                    CaseBoard.menuIndex = 0;
                }
                if (GameMain.isConfirmPressed()) {
                    // Item 0 resumes play and the others open submenus. Item 5 and any other value
                    // do nothing on confirm.
                    switch (CaseBoard.menuIndex) {
                        case 0: {
                            CaseBoard.hasWon = false;
                            GameLoop.requestScreen(CaseBoard.offerStep);
                            break;
                        }
                        case 1: {
                            CaseBoard.hasWon = true;
                            GameLoop.requestScreen(44);
                            break;
                        }
                        case 2: {
                            CaseBoard.hasWon = true;
                            GameLoop.requestScreen(48);
                            break;
                        }
                        case 3: {
                            CaseBoard.hasWon = true;
                            GameLoop.requestScreen(67);
                            break;
                        }
                        case 4: {
                            CaseBoard.hasWon = true;
                            GameLoop.requestScreen(46);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                break;
            }
            case 8: {
                if (AudioController.sounds[1] == null && GameMain.musicOn) {
                    AudioController.play((byte) 1, true);
                }
                // The banner text is rebuilt on entry and on every confirm. On stage 6, when
                // counters[6] is 0, it shows text 521 followed by counters[2] + counters[7];
                // otherwise it shows the placeholder text followed by counters[stage].
                if (GameLoop.frames == 0 || GameMain.isConfirmPressed()) {
                    CaseBoard.animTick = 0;
                    CaseBoard.labelText134 = GameData.getString(GameData.bonusBannerIdPlaceholder);
                    if (GameData.stage == 6 && CaseBoard.counters[6] == 0) {
                        CaseBoard.labelText134 = SpriteCache.getTextById((short) 521);
                        CaseBoard.labelText134 = CaseBoard.labelText134.concatInt(CaseBoard.counters[2] + CaseBoard.counters[7]);
                    }
                    else {
                        CaseBoard.labelText134 = CaseBoard.labelText134.concatInt(CaseBoard.counters[GameData.stage]);
                    }
                }
                if (GameMain.isBackPressed()) {
                    // Back goes to screen 62 when GameMain.menuSelection is 4, and to the menu
                    // otherwise.
                    if (GameMain.menuSelection == 4) {
                        GameLoop.requestScreen(62);
                        break;
                    }
                    GameLoop.requestScreen(7);
                }
                break;
            }
            case 9: {
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                if (AudioController.sounds[4] == null && GameMain.musicOn) {
                    AudioController.play((byte) 4, true);
                }
                if (GameLoop.frames == 0 && GameLoop.previousScreen != 7) {
                    CaseBoard.labelText94 = GameData.getString(GameData.labelText94Id);
                }
                CaseBoard.isChoiceLocked = true;
                if (GameMain.isConfirmPressed()) {
                    // Screen 9 has two pages. The page after the first is skipped when
                    // scoreHistory[0] is still 0, because there is no history to show. Both
                    // endings go to screen 36 when forced is set and to screen 39 otherwise.
                    if (CaseBoard.caseCursor == 1) {
                        CaseBoard.drawPending = true;
                        CaseBoard.isChoiceLocked = false;
                        CaseBoard.caseCursor = 0;
                        CaseBoard.cursorStep = 0;
                        CaseBoard.labelText93 = GameData.getString(GameData.labelText93Id);
                        if (CaseBoard.forced) {
                            GameLoop.requestScreen(36);
                            break;
                        }
                        GameLoop.requestScreen(39);
                        break;
                    }
                    ++CaseBoard.caseCursor;
                    if (CaseBoard.caseCursor >= 1 && CaseBoard.scoreHistory[0] == 0) {
                        CaseBoard.caseCursor = 0;
                        CaseBoard.cursorStep = 0;
                        if (CaseBoard.forced) {
                            GameLoop.requestScreen(36);
                            break;
                        }
                        GameLoop.requestScreen(39);
                    }
                }
                break;
            }
            case 15: {
                if (AudioController.sounds[0] == null && GameMain.musicOn) {
                    AudioController.play((byte) 0, true);
                }
                CaseBoard.isBonusActive = true;
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                ++CaseBoard.bonusLevel;
                CaseBoard.bonusStep += 10;
                if (CaseBoard.bonusStep > 360 || !CaseBoard.isHolding) {
                    CaseBoard.bonusStep = 360;
                }
                // GameMain.menuSelection must be 0..3, because any other value leaves table null
                // and the confirm below reads its length.
                short[] table = null;
                switch (GameMain.menuSelection) {
                    case 0: {
                        table = GameData.bonusTableA;
                        if (CaseBoard.bonusTimer >= table.length) {
                            table = GameData.bonusTableB;
                        }
                        break;
                    }
                    case 1: {
                        table = GameData.bonusTableC;
                        break;
                    }
                    case 2: {
                        table = GameData.bonusTableD;
                        break;
                    }
                    case 3: {
                        table = GameData.bonusTableE;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                if (GameMain.isConfirmPressed() && CaseBoard.bonusStep > 350) {
                    CaseBoard.bonusLevel = 0;
                    int memes = 0;
                    // Selection 0 finishes on the first confirm after the text has moved on to
                    // bonusTableB. The other selections finish on the confirm made while the last
                    // page shows. For example, with a table of 4 pages, confirms at bonusTimer 0,
                    // 1 and 2 turn pages and the one at 3 finishes.
                    if (CaseBoard.bonusTimer >= table.length || table == GameData.bonusTableB) {
                        memes = 1;
                    }
                    if (GameMain.menuSelection != 0) {
                        memes = 0;
                        if (CaseBoard.bonusTimer >= table.length - 1) {
                            memes = 1;
                        }
                    }
                    if (memes != 0) {
                        CaseBoard.bonusTimer = 0;
                        CaseBoard.isBonusActive = false;
                        CaseBoard.bonusLevel = 0;
                        if (GameMain.menuSelection == 3) {
                            // Selection 3 sets up a game that starts partway through. It draws the
                            // banned slot from 22 slots and marks the game forced and holding one
                            // bonus round, then opens cases for the early rounds below.
                            CaseBoard.currentOffer = MainCanvas.randomBelow(22);
                            CaseBoard.bannedIndex = CaseBoard.cardIndices[CaseBoard.currentOffer];
                            CaseBoard.blockedSlot = CaseBoard.currentOffer;
                            CaseBoard.stepD = 0;
                            CaseBoard.attemptCount = 0;
                            ++CaseBoard.difficulty;
                            CaseBoard.bonusRounds = 1;
                            CaseBoard.forced = true;
                            CaseBoard.selectorIndex = 0;
                            // extraCount is 3 or 4. For example, with difficulty raised to 1 and
                            // extraCount 3, rounds 1 and 2 are filled, each until countUntaken()
                            // reaches sumStepCosts for that round, and play resumes at difficulty
                            // 3.
                            int extraCount = 3 + MainCanvas.randomBelow(2);
                            // Pre-open cases for the first rounds
                            while (CaseBoard.difficulty < extraCount) {
                                while (countUntaken() < sumStepCosts(CaseBoard.difficulty)) {
                                    CaseBoard.currentOffer = MainCanvas.randomBelow(CaseBoard.cardIndices.length);
                                    // The same rejection draw as screen 6: the banned card and
                                    // hidden cards are drawn again.
                                    while (CaseBoard.cardIndices[CaseBoard.currentOffer] == CaseBoard.bannedIndex || CaseBoard.cardHidden[CaseBoard.cardIndices[CaseBoard.currentOffer]]) {
                                        CaseBoard.currentOffer = MainCanvas.randomBelow(CaseBoard.cardIndices.length);
                                    }
                                    CaseBoard.currentCard = CaseBoard.cardIndices[CaseBoard.currentOffer];
                                    // The pending flag for each pre-opened card is cleared in
                                    // Scheduler so that it is not animated.
                                    Scheduler.pendingFlags[(byte) CaseBoard.currentCard] = false;
                                    recordSelection();
                                }
                                ++CaseBoard.difficulty;
                            }
                            swapToTarget();
                            GameLoop.requestScreen(18);
                        }
                        else {
                            GameLoop.requestScreen(21);
                        }
                        // Every way out of this screen sets idleFrames to 3.
                        GameLoop.idleFrames = 3;
                        break;
                    }
                    // A confirm that does not finish the screen turns to the next page and
                    // restarts bonusLevel.
                    ++CaseBoard.bonusTimer;
                    CaseBoard.bonusLevel = 0;
                }
                break;
            }
            case 17: {
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                if (AudioController.sounds[1] == null && GameMain.musicOn) {
                    AudioController.play((byte) 1, true);
                }
                // In a forced game, lastInput follows GameMain.cardIndex each frame until the
                // player confirms.
                if (CaseBoard.forced) {
                    CaseBoard.lastInput = GameMain.cardIndex;
                }
                if (GameMain.isConfirmPressed()) {
                    CaseBoard.drawPending = true;
                    AudioController.stop();
                    GameLoop.requestScreen(21);
                }
                break;
            }
            case 18: {
                if (AudioController.sounds[2] == null && GameMain.musicOn) {
                    AudioController.play((byte) 2, true);
                }
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                // Texts are chosen once per fresh entry, not on return from the menu. They depend
                // on whether card 20 is hidden, on countTakenTail() and on the high-card tests; in
                // each chain the first matching test wins.
                if (GameLoop.ticks == 0 && GameLoop.previousScreen != 7) {
                    if (!CaseBoard.cardHidden[20]) {
                        CaseBoard.hintImage = GameData.getString(GameData.hintImageIdA);
                    }
                    else if (countTakenTail() <= 2) {
                        CaseBoard.hintImage = GameData.getString(GameData.hintImageIdB);
                    }
                    else {
                        CaseBoard.hintImage = GameData.getString(GameData.hintImageIdC);
                    }
                    CaseBoard.frameImage = GameData.getString(GameData.frameImageId);
                    CaseBoard.borderImage = GameData.getString(GameData.borderImageId);
                    CaseBoard.glowImage = GameData.getString(GameData.glowImageId);
                    CaseBoard.labelText85 = GameData.getString(GameData.labelText85Id);
                    if (countTakenTail() != 2 && countTakenTail() != 3) {
                        CaseBoard.labelText86 = GameData.getString(GameData.labelText86IdA);
                    }
                    else {
                        CaseBoard.labelText86 = GameData.getString(GameData.labelText86IdB);
                    }
                    if (countTakenTail() <= 3 && hasExactlyOneHigh() && hasNoHighCards()) {
                        CaseBoard.labelText87 = GameData.getString(GameData.labelText87IdB);
                    }
                    else if (countTakenTail() <= 3 && hasNoHighCards()) {
                        CaseBoard.labelText87 = GameData.getString(GameData.labelText87IdA);
                    }
                    else if (!CaseBoard.blinkOn && noneAtOrAbove11()) {
                        CaseBoard.labelText87 = GameData.getString(GameData.labelText87IdC);
                    }
                    else {
                        CaseBoard.labelText87 = GameData.getString(GameData.labelText87IdD);
                    }
                    // labelText88 uses its first text only when all of cards 17..21 are hidden.
                    if (CaseBoard.cardHidden[17] && CaseBoard.cardHidden[18] && CaseBoard.cardHidden[19] && CaseBoard.cardHidden[20] && CaseBoard.cardHidden[21]) {
                        do {
                            CaseBoard.labelText88 = GameData.getString(GameData.labelText88IdA);
                        } while (GameData.stage == 75 && CaseBoard.difficulty >= 6);
                    }
                    else {
                        CaseBoard.labelText88 = GameData.getString(GameData.labelText88IdB);
                    }
                    CaseBoard.arrowImage = GameData.getString(GameData.arrowImageId);
                    CaseBoard.arrowImageRight = GameData.getString(GameData.arrowImageRightId);
                    CaseBoard.arrowImageUp = GameData.getString(GameData.arrowImageUpId);
                    CaseBoard.cornerImage = GameData.getString(GameData.cornerImageId);
                }
                CaseBoard.isComboReset = true;
                // The first confirm only restarts GameLoop; the second clears the combo state and
                // goes to screen 40 when blinkOn is set, or stores the price and goes to screen 51
                // otherwise.
                if (GameMain.isConfirmPressed()) {
                    ++CaseBoard.choiceA;
                    GameLoop.reset();
                    CaseBoard.choiceB = 0;
                    if (CaseBoard.choiceA == 2) {
                        CaseBoard.drawPending = true;
                        CaseBoard.comboC = 0;
                        CaseBoard.comboD = 0;
                        CaseBoard.comboB = 0;
                        CaseBoard.isComboReset = false;
                        CaseBoard.isComboActive = false;
                        CaseBoard.choiceA = 0;
                        CaseBoard.isComboActive = false;
                        if (CaseBoard.blinkOn) {
                            GameLoop.requestScreen(40);
                        }
                        else {
                            calculateAndStorePrice();
                            CaseBoard.isChoiceMade = false;
                            GameLoop.requestScreen(51);
                        }
                    }
                }
                Scheduler.update();
                break;
            }
            case 21: {
                // Selection 2 draws lastInput from 0..20 once, before the sequence starts.
                if (GameMain.menuSelection == 2 && CaseBoard.idleCounter == 0) {
                    CaseBoard.lastInput = MainCanvas.randomBelow(21);
                }
                if (!CaseBoard.isHolding && CaseBoard.idleCounter == 0) {
                    // getScreenKind is read before and after idleCounter changes, and
                    // onScreenChange runs only when the two results differ.
                    int screenKind = GameLoop.getScreenKind(GameLoop.screenId);
                    CaseBoard.idleCounter = 3;
                    if (screenKind != GameLoop.getScreenKind(GameLoop.screenId)) {
                        GameLoop.onScreenChange(GameLoop.screenId);
                    }
                }
                // The banned case is drawn once, at the start of a fresh game. Its slot is random
                // over 22 slots, and difficulty goes to 1 so this block does not run again.
                if (CaseBoard.idleCounter == 3 && CaseBoard.difficulty == 0 && CaseBoard.bannedIndex == -1) {
                    CaseBoard.currentOffer = MainCanvas.randomBelow(22);
                    CaseBoard.bannedIndex = CaseBoard.cardIndices[CaseBoard.currentOffer];
                    CaseBoard.blockedSlot = CaseBoard.currentOffer;
                    swapToTarget();
                    CaseBoard.stepD = 0;
                    CaseBoard.attemptCount = 0;
                    ++CaseBoard.difficulty;
                }
                CaseBoard.drawPending = true;
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                if (GameMain.isConfirmPressed()) {
                    int screenKind = GameLoop.getScreenKind(GameLoop.screenId);
                    CaseBoard.animTick = 0;
                    CaseBoard.selectorIndex = 0;
                    ++CaseBoard.idleCounter;
                    // With selection 3, step 8 is skipped and the counter goes straight to 9.
                    if (GameMain.menuSelection == 3 && CaseBoard.idleCounter == 8) {
                        CaseBoard.idleCounter = 9;
                    }
                    if (GameMain.menuSelection == 0) {
                        CaseBoard.isHolding = true;
                    }
                    if (GameMain.menuSelection == 2) {
                        CaseBoard.hintsEnabled = true;
                    }
                    // Selection 0 moves through screens 55, 15 and 22 at steps 2, 3 and 4, with
                    // Scheduler modes 3, 0 and 0, and reaches the board at step 10. For example,
                    // from step 3 the next press gives step 4 and screen 22.
                    if (GameMain.menuSelection == 0) {
                        if (CaseBoard.idleCounter == 2) {
                            CaseBoard.isHolding = true;
                            CaseBoard.drawPending = false;
                            CaseBoard.selectorIndex = 0;
                            Scheduler.setMode((byte) 3);
                            Scheduler.commit(Scheduler.pendingMode);
                            GameLoop.requestScreen(55);
                        }
                        if (CaseBoard.idleCounter == 3) {
                            CaseBoard.isHolding = true;
                            CaseBoard.drawPending = false;
                            CaseBoard.selectorIndex = 0;
                            Scheduler.setMode((byte) 0);
                            Scheduler.commit(Scheduler.pendingMode);
                            GameLoop.requestScreen(15);
                        }
                        if (CaseBoard.idleCounter == 4) {
                            CaseBoard.isHolding = true;
                            CaseBoard.drawPending = false;
                            CaseBoard.selectorIndex = 0;
                            Scheduler.setMode((byte) 0);
                            Scheduler.commit(Scheduler.pendingMode);
                            GameLoop.requestScreen(22);
                        }
                        if (CaseBoard.idleCounter == 10) {
                            CaseBoard.currentOffer = 0;
                            CaseBoard.drawPending = false;
                            CaseBoard.selectorIndex = 0;
                            GameLoop.requestScreen(0);
                        }
                    }
                    else if (GameMain.menuSelection == 1) {
                        if (CaseBoard.idleCounter == 4) {
                            CaseBoard.bonusRounds = 1;
                            CaseBoard.forced = true;
                            CaseBoard.selectorIndex = 0;
                            GameLoop.requestScreen(17);
                        }
                        else if (CaseBoard.idleCounter == 10) {
                            CaseBoard.currentOffer = 0;
                            CaseBoard.drawPending = false;
                            CaseBoard.selectorIndex = 0;
                            GameLoop.requestScreen(0);
                        }
                    }
                    else if (GameMain.menuSelection == 2) {
                        if (CaseBoard.idleCounter == 4) {
                            CaseBoard.drawPending = false;
                            CaseBoard.selectorIndex = 0;
                            Scheduler.setMode((byte) 0);
                            Scheduler.commit(Scheduler.pendingMode);
                            GameLoop.requestScreen(22);
                        }
                        else if (CaseBoard.idleCounter == 10) {
                            CaseBoard.currentOffer = 0;
                            CaseBoard.forced = false;
                            CaseBoard.hintsEnabled = true;
                            CaseBoard.drawPending = false;
                            CaseBoard.selectorIndex = 0;
                            GameLoop.requestScreen(0);
                        }
                    }
                    if (screenKind != GameLoop.getScreenKind(GameLoop.screenId)) {
                        GameLoop.onScreenChange(GameLoop.screenId);
                    }
                }
                Scheduler.update();
                break;
            }
            case 22: {
                Scheduler.tick();
                CaseBoard.isTimerRunning = false;
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                if (AudioController.sounds[1] == null && GameMain.musicOn) {
                    AudioController.play((byte) 1, true);
                }
                // Until delayCounter passes dealerOffsetLimit, the screen only vibrates. After
                // that, the first frame sets up forced and the target, and later frames wait for
                // confirm once stepD is above 200.
                ++CaseBoard.delayCounter;
                if (CaseBoard.delayCounter > CaseBoard.dealerOffsetLimit) {
                    if (CaseBoard.stepD > 200) {
                        CaseBoard.blinkStep = 0;
                        CaseBoard.frameCounter = 0;
                        if (GameMain.isConfirmPressed()) {
                            CaseBoard.drawPending = true;
                            Scheduler.setMode((byte) 2);
                            GameLoop.requestScreen(17);
                        }
                        break;
                    }
                    CaseBoard.forced = false;
                    if (CaseBoard.bonusRounds == 1) {
                        if (MainCanvas.randomBelow(2) == 0) {
                            CaseBoard.forced = false;
                        }
                        else {
                            CaseBoard.forced = true;
                        }
                    }
                    // Any positive bonusRounds leaves forced set and calls swapToTarget. stepD is
                    // then set to 200, and the confirm branch above opens only once it exceeds
                    // 200.
                    if (CaseBoard.bonusRounds > 0) {
                        CaseBoard.forced = true;
                        swapToTarget();
                    }
                    CaseBoard.stepD = 200;
                    break;
                }
                // ticks / 50 % 8 is 0 for 50 ticks in every 400. For example, ticks 0..49 and
                // 400..449 vibrate, and ticks 50..399 do not.
                if (GameLoop.ticks / 50 % 8 == 0 && GameMain.sfxOn) {
                    MainCanvas.vibrate(200);
                }
                break;
            }
            case 23: {
                // On a fresh entry the banner matching isCelebrating is loaded.
                if (GameLoop.frames == 0 && GameLoop.previousScreen != 7) {
                    if (CaseBoard.isCelebrating) {
                        CaseBoard.bonusBanner = GameData.getString(GameData.bonusBannerId);
                    }
                    else {
                        CaseBoard.doubleBanner = GameData.getString(GameData.doubleBannerId);
                    }
                }
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                if (GameMain.isConfirmPressed()) {
                    // Confirms step through GameData.frameSequence. For example, with 3 frames,
                    // presses 1 and 2 show frames 1 and 2, press 3 wraps to 0 and moves to step 1,
                    // and press 4 calls reset() and returns to screen 21 at step 3.
                    switch (CaseBoard.animStep) {
                        case 0: {
                            ++CaseBoard.animIndex;
                            if (CaseBoard.animIndex >= GameData.frameSequence.length) {
                                CaseBoard.animIndex = 0;
                                ++CaseBoard.animStep;
                            }
                            break;
                        }
                        case 1: {
                            CaseBoard.isCelebrating = false;
                            CaseBoard.animStep = 0;
                            reset();
                            CaseBoard.idleCounter = 3;
                            GameLoop.requestScreen(21);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                break;
            }
            case 24: {
                if (GameLoop.frames == 0 && GameLoop.previousScreen != 7) {
                    // The summary text is built once per fresh entry.
                    CaseBoard.amountImage = buildSummary(GameData.getString(GameData.summaryTextId));
                }
                // Back has no break here, so a confirm in the same pass is still handled.
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(62);
                }
                if (GameMain.isConfirmPressed()) {
                    // isFadeDone works as a yes or no choice: yes opens the slot through
                    // advanceRound, no returns to the board. Both clear the choice first.
                    if (CaseBoard.isFadeDone) {
                        CaseBoard.isFadeDone = false;
                        advanceRound();
                    }
                    else {
                        CaseBoard.isFadeDone = false;
                        GameLoop.requestScreen(0);
                    }
                }
                if (GameMain.isLeftPressed() || GameMain.isRightPressed()) {
                    CaseBoard.isFadeDone = !CaseBoard.isFadeDone;
                }
                break;
            }
            case 25: {
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                if (GameLoop.ticks == 0) {
                    CaseBoard.isFinalRevealed = false;
                    CaseBoard.animTick = 0;
                    CaseBoard.labelText109 = GameData.getString(GameData.labelText109IdA);
                }
                if (AudioController.sounds[4] == null && GameMain.musicOn) {
                    AudioController.play((byte) 4, true);
                }
                ++CaseBoard.endDelay;
                // endCounter 0 waits for a confirm. At 1, left or right toggles the choice, and
                // confirm applies it to blinkOn and goes to screen 5 when accepted or screen 45
                // otherwise.
                if (CaseBoard.endCounter == 0) {
                    if (GameMain.isConfirmPressed()) {
                        ++CaseBoard.endCounter;
                        CaseBoard.endStep = 0;
                    }
                    break;
                }
                if (CaseBoard.endCounter == 1) {
                    if (GameMain.isConfirmPressed()) {
                        CaseBoard.labelText109 = GameData.getString(GameData.labelText109IdA);
                        CaseBoard.activeTab = 5;
                        CaseBoard.blinkOn = CaseBoard.isFinalRevealed;
                        CaseBoard.endDelay = 0;
                        CaseBoard.endCounter = 0;
                        if (CaseBoard.blinkOn) {
                            GameLoop.requestScreen(5);
                        }
                        else {
                            GameLoop.requestScreen(45);
                        }
                    }
                    if (GameMain.isLeftPressed() || GameMain.isRightPressed()) {
                        CaseBoard.isFinalRevealed = !CaseBoard.isFinalRevealed;
                    }
                }
                break;
            }
            case 28: {
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                // Only holding games show this screen; other games go straight back to screen 6.
                if (!CaseBoard.isHolding) {
                    GameLoop.requestScreen(6);
                    break;
                }
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                if (GameLoop.frames == 0 && GameLoop.previousScreen != 7 && CaseBoard.blinkOn) {
                    CaseBoard.labelText113 = GameData.getString(GameData.labelText113Id);
                }
                CaseBoard.isCursorMoving = true;
                CaseBoard.isCursorLocked = true;
                // The cue plays 20 ticks after the second confirm, because that confirm sets
                // GameLoop.ticks back to 0.
                if (GameLoop.ticks == 20 && CaseBoard.glowTicks == 2) {
                    if (CaseBoard.blinkOn) {
                        if (CaseBoard.currentCard >= 11) {
                            AudioController.play((byte) 13, false);
                        }
                        else {
                            AudioController.play((byte) 14, false);
                        }
                        if (CaseBoard.currentCard < 6) {
                            AudioController.play((byte) 15, false);
                        }
                        if (CaseBoard.currentCard >= 17) {
                            AudioController.play((byte) 11, false);
                        }
                    }
                    else {
                        if (CaseBoard.currentCard >= 11) {
                            AudioController.play((byte) 14, false);
                        }
                        else {
                            AudioController.play((byte) 13, false);
                        }
                        if (CaseBoard.currentCard >= 17) {
                            AudioController.play((byte) 15, false);
                        }
                        if (CaseBoard.currentCard < 6) {
                            AudioController.play((byte) 11, false);
                        }
                        if (CaseBoard.currentCard > 20) {
                            AudioController.play((byte) 6, false);
                        }
                    }
                }
                if (GameMain.isConfirmPressed()) {
                    ++CaseBoard.glowTicks;
                    if (CaseBoard.glowTicks == 2) {
                        GameLoop.ticks = 0;
                        AudioController.play((byte) 10, false);
                    }
                    // The third confirm sets glowDone, unlocks the cursor and returns to screen 6.
                    // isCursorMoving stays set, so screen 6 does not divert here again.
                    if (CaseBoard.glowTicks == 3) {
                        CaseBoard.glowTicks = 0;
                        CaseBoard.glowDone = 1;
                        CaseBoard.isCursorLocked = false;
                        GameLoop.requestScreen(6);
                    }
                }
                break;
            }
            case 29: {
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                if (GameLoop.ticks == 0) {
                    // The button is picked by a coin flip, unless offerLevel() forces it: a level
                    // above 3 always gives buttonImageA and a level below 1 always gives
                    // buttonImageB.
                    if (MainCanvas.randomBelow(200) < 100) {
                        CaseBoard.choiceImage = CaseBoard.buttonImageA;
                    }
                    else {
                        CaseBoard.choiceImage = CaseBoard.buttonImageB;
                    }
                    int level;
                    if ((level = offerLevel()) > 3) {
                        CaseBoard.choiceImage = CaseBoard.buttonImageA;
                    }
                    if (level < 1) {
                        CaseBoard.choiceImage = CaseBoard.buttonImageB;
                    }
                }
                CaseBoard.isDealing = true;
                if (GameMain.isConfirmPressed()) {
                    int screenKind = GameLoop.getScreenKind(GameLoop.screenId);
                    ++CaseBoard.dealCount;
                    if (screenKind != GameLoop.getScreenKind(GameLoop.screenId)) {
                        GameLoop.onScreenChange(GameLoop.screenId);
                    }
                    // The third confirm reloads the four button images, draws bonusIndex from
                    // randomBelow(21) and goes to screen 36.
                    if (CaseBoard.dealCount == 3) {
                        CaseBoard.isDealing = false;
                        CaseBoard.dealCount = 0;
                        CaseBoard.buttonImageD = GameData.getString(GameData.buttonImageDId);
                        CaseBoard.buttonImageC = GameData.getString(GameData.buttonImageCId);
                        CaseBoard.buttonImageA = GameData.getString(GameData.buttonImageAId);
                        CaseBoard.buttonImageB = GameData.getString(GameData.buttonImageBId);
                        CaseBoard.bonusIndex = MainCanvas.randomBelow(21);
                        GameLoop.requestScreen(36);
                    }
                }
                break;
            }
            case 32: {
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                if (GameLoop.frames == 0) {
                    CaseBoard.holdFrames = 0;
                }
                // If nobody presses, the first step is taken by the timer. holdFrames rises on
                // ticks 21, 24, 27 and so on and passes 20 on its 21st rise, at tick 81. A confirm
                // before that also counts as the first step and stops the timer.
                if (CaseBoard.confirmCount == 0) {
                    if (GameLoop.ticks > 20 && GameLoop.ticks % 3 == 0) {
                        ++CaseBoard.holdFrames;
                    }
                    if (CaseBoard.holdFrames > 20) {
                        ++CaseBoard.confirmCount;
                    }
                }
                CaseBoard.isOfferPending = true;
                CaseBoard.isComboActive = true;
                // The fourth step leaves the screen. A pending round end goes to screen 18;
                // otherwise forced games go to screen 3 and others to screen 6.
                if (GameMain.isConfirmPressed() && ++CaseBoard.confirmCount == 4) {
                    CaseBoard.isOfferPending = false;
                    CaseBoard.headerImage = GameData.getString(GameData.headerImageId);
                    CaseBoard.footerImage = GameData.getString(GameData.footerImageId);
                    CaseBoard.iconImage = GameData.getString(GameData.iconImageId);
                    CaseBoard.confirmCount = 0;
                    CaseBoard.activeTab = 0;
                    if (CaseBoard.bonusPending) {
                        recordSelection();
                        CaseBoard.stepD = 0;
                        CaseBoard.attemptCount = 0;
                        CaseBoard.bonusPending = false;
                        GameLoop.requestScreen(18);
                        break;
                    }
                    if (CaseBoard.forced) {
                        GameLoop.requestScreen(3);
                        break;
                    }
                    GameLoop.requestScreen(6);
                }
                break;
            }
            case 33: {
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                if (GameLoop.frames == 0 && GameLoop.previousScreen != 7) {
                    // Later rounds with few cards taken among the high ones get the first text.
                    if (CaseBoard.difficulty > 4 && countTakenTail() <= 3) {
                        CaseBoard.labelText108 = GameData.getString(GameData.labelText108IdA);
                    }
                    else {
                        CaseBoard.labelText108 = GameData.getString(GameData.labelText108IdB);
                    }
                }
                if (AudioController.sounds[4] == null && GameMain.musicOn) {
                    AudioController.play((byte) 4, true);
                }
                if (CaseBoard.hintsEnabled) {
                    GameLoop.requestScreen(9);
                }
                CaseBoard.isDelayed = true;
                // confirmPress is set back to 0 whenever it reaches 1, so a single confirm leaves
                // for screen 9. With hints on, the screen is passed over at once.
                if (GameMain.isConfirmPressed() && ++CaseBoard.confirmPress == 1) {
                    CaseBoard.confirmPress = 0;
                    CaseBoard.isDelayed = false;
                    CaseBoard.isDelayed = false;
                    GameLoop.requestScreen(9);
                }
                Scheduler.update();
                break;
            }
            case 34: {
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                // When bonusReady is set, the screen starts on its last page, so one confirm
                // returns to the board. Otherwise finalIndex starts at the value it kept, 0 on the
                // first visit, which takes three confirms.
                if (GameLoop.frames == 0 && GameLoop.previousScreen != 7 && CaseBoard.bonusReady) {
                    CaseBoard.finalIndex = 2;
                    CaseBoard.labelText140 = GameData.getString(GameData.labelText140Id);
                    CaseBoard.blinkOn = false;
                    CaseBoard.blinkPhase = true;
                }
                if (GameMain.isConfirmPressed()) {
                    switch (CaseBoard.finalIndex) {
                        case -1: {
                            ++CaseBoard.finalIndex;
                            break;
                        }
                        case 0:
                        case 1: {
                            ++CaseBoard.finalIndex;
                            break;
                        }
                        case 2: {
                            CaseBoard.finalIndex = 0;
                            GameLoop.requestScreen(0);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                break;
            }
            case 35: {
                if (GameLoop.ticks == 0) {
                    // animTick is set to 999 on the first tick.
                    CaseBoard.animTick = 999;
                }
                if (AudioController.sounds[4] == null && GameMain.musicOn) {
                    AudioController.play((byte) 4, true);
                }
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                if (GameMain.isConfirmPressed()) {
                    GameLoop.requestScreen(37);
                }
                break;
            }
            case 36: {
                if (AudioController.sounds[4] == null && GameMain.musicOn) {
                    AudioController.play((byte) 4, true);
                }
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                // Confirm acts on the option highlighted before this frame's left or right press
                // moves it.
                if (GameMain.isConfirmPressed()) {
                    switch (CaseBoard.choiceIndex) {
                        case 0: {
                            GameLoop.requestScreen(38);
                            break;
                        }
                        case 1: {
                            GameLoop.requestScreen(29);
                            break;
                        }
                        case 2: {
                            GameLoop.requestScreen(35);
                            CaseBoard.choiceIndex = 0;
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                if (GameMain.isRightPressed()) {
                    ++CaseBoard.choiceIndex;
                }
                if (GameMain.isLeftPressed()) {
                    --CaseBoard.choiceIndex;
                }
                if (CaseBoard.choiceIndex > 2) {
                    CaseBoard.choiceIndex = 0;
                }
                if (CaseBoard.choiceIndex < 0) {
                    CaseBoard.choiceIndex = 2;
                }
                break;
            }
            case 37: {
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                if (GameLoop.ticks == 0) {
                    CaseBoard.isFinalRevealed = false;
                    CaseBoard.animTick = 0;
                    CaseBoard.labelText109 = GameData.getString(GameData.labelText109IdB);
                }
                if (AudioController.sounds[4] == null && GameMain.musicOn) {
                    AudioController.play((byte) 4, true);
                }
                // bestScore is updated only when endDelay is 0, on the first frame of a new offer.
                if (CaseBoard.endDelay == 0 && CaseBoard.lastScore > CaseBoard.bestScore) {
                    CaseBoard.bestScore = CaseBoard.lastScore;
                }
                ++CaseBoard.endDelay;
                // In forced games the player decides: confirm moves to the choice step, left or
                // right toggles it, and a second confirm applies it.
                if (CaseBoard.forced) {
                    if (CaseBoard.endCounter == 0) {
                        if (GameMain.isConfirmPressed()) {
                            ++CaseBoard.endCounter;
                            CaseBoard.endStep = 0;
                            CaseBoard.endDelay = 0;
                        }
                        break;
                    }
                    if (CaseBoard.endCounter == 1) {
                        if (GameMain.isConfirmPressed()) {
                            CaseBoard.labelText109 = GameData.getString(GameData.labelText109IdB);
                            CaseBoard.activeTab = 5;
                            CaseBoard.blinkOn = CaseBoard.isFinalRevealed;
                            CaseBoard.endDelay = 0;
                            // Accepting adds 2 to balance and refusing takes away 2, with no clamp
                            // here. Holding games count the choice in counters[0] or counters[1].
                            if (CaseBoard.blinkOn) {
                                CaseBoard.balance += 2;
                            }
                            else {
                                CaseBoard.balance -= 2;
                            }
                            if (CaseBoard.isHolding) {
                                if (CaseBoard.blinkOn) {
                                    CaseBoard.counters[0] = (byte) (CaseBoard.counters[0] + 1);
                                }
                                else {
                                    CaseBoard.counters[1] = (byte) (CaseBoard.counters[1] + 1);
                                }
                            }
                            // Keep the latest scores, dropping the oldest when full
                            if (CaseBoard.moveCount < CaseBoard.scoreHistory.length) {
                                CaseBoard.scoreHistory[CaseBoard.moveCount] = CaseBoard.lastScore;
                                ++CaseBoard.moveCount;
                            }
                            else {
                                // When full, entries shift left and the newest goes last. For
                                // example, [a, b, c] becomes [b, c, lastScore].
                                for (int index2 = 0; index2 < CaseBoard.scoreHistory.length - 1; ++index2) {
                                    CaseBoard.scoreHistory[index2] = CaseBoard.scoreHistory[index2 + 1];
                                }
                                CaseBoard.scoreHistory[CaseBoard.scoreHistory.length - 1] = CaseBoard.lastScore;
                            }
                            CaseBoard.endCounter = 0;
                            // With no slots left, a refusal leads half the time to screen 43.
                            // Otherwise an empty board goes to screen 5, and the rest go to screen
                            // 45.
                            if (remainingSlots() < 1 && !CaseBoard.blinkOn && MainCanvas.randomBelow(2) == 1) {
                                GameLoop.requestScreen(43);
                            }
                            else if (remainingSlots() <= 0) {
                                GameLoop.requestScreen(5);
                            }
                            else {
                                GameLoop.requestScreen(45);
                            }
                        }
                        if (GameMain.isLeftPressed() || GameMain.isRightPressed()) {
                            CaseBoard.isFinalRevealed = !CaseBoard.isFinalRevealed;
                        }
                    }
                    break;
                }
                // In games without forced the choice is made for the player: confirm starts the
                // timer, the decision is made at frame 15, and it is applied after frame 30.
                if (CaseBoard.endCounter == 0) {
                    if (GameMain.isConfirmPressed()) {
                        ++CaseBoard.endCounter;
                        CaseBoard.endDelay = 0;
                    }
                    break;
                }
                if (CaseBoard.endCounter == 1) {
                    if (CaseBoard.endDelay > 30) {
                        CaseBoard.activeTab = 5;
                        CaseBoard.blinkOn = CaseBoard.isFinalRevealed;
                        // With hints on, the result is also counted in counters[9] or counters[10]
                        // and the history is saved.
                        if (CaseBoard.hintsEnabled) {
                            if (CaseBoard.blinkOn) {
                                ++CaseBoard.counters[9];
                            }
                            else {
                                ++CaseBoard.counters[10];
                            }
                            RecordStorage.saveHistory();
                        }
                        CaseBoard.endDelay = 0;
                        if (CaseBoard.blinkOn) {
                            CaseBoard.balance += 2;
                        }
                        else {
                            CaseBoard.balance -= 2;
                        }
                        if (CaseBoard.moveCount < CaseBoard.scoreHistory.length) {
                            CaseBoard.scoreHistory[CaseBoard.moveCount] = CaseBoard.lastScore;
                            ++CaseBoard.moveCount;
                        }
                        else {
                            for (int index3 = 0; index3 < CaseBoard.scoreHistory.length - 1; ++index3) {
                                CaseBoard.scoreHistory[index3] = CaseBoard.scoreHistory[index3 + 1];
                            }
                            CaseBoard.scoreHistory[CaseBoard.scoreHistory.length - 1] = CaseBoard.lastScore;
                        }
                        CaseBoard.endCounter = 0;
                        if (remainingSlots() < 1 && !CaseBoard.blinkOn && MainCanvas.randomBelow(2) == 1) {
                            GameLoop.requestScreen(43);
                        }
                        else if (remainingSlots() <= 0) {
                            GameLoop.requestScreen(5);
                        }
                        else if (CaseBoard.blinkOn) {
                            GameLoop.requestScreen(5);
                        }
                        else {
                            GameLoop.requestScreen(45);
                        }
                    }
                    // The computer player decides whether to take the deal
                    if (CaseBoard.endDelay == 15) {
                        // offerLevel 0 always refuses, 1..3 refuse unless randomBelow(6) gives 1,
                        // and 4 accepts. Any other value returns without changing the choice. Each
                        // return here skips the System.gc() at the end of runState, which is why
                        // gc is called before returning.
                        switch (offerLevel()) {
                            case 0: {
                                CaseBoard.isFinalRevealed = false;
                                CaseBoard.cashedOut = false;
                                System.gc();
                                return;
                            }
                            case 1:
                            case 2:
                            case 3: {
                                if (MainCanvas.randomBelow(6) != 1) {
                                    CaseBoard.isFinalRevealed = false;
                                    CaseBoard.cashedOut = false;
                                    System.gc();
                                    return;
                                }
                                break;
                            }
                            case 4: {
                                break;
                            }
                            default: {
                                System.gc();
                                return;
                            }
                        }
                        CaseBoard.isFinalRevealed = true;
                    }
                }
                break;
            }
            case 38: {
                Scheduler.tick();
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                // Back is already handled above. A confirm returns to the choice screen 36.
                if (GameMain.isConfirmPressed() || GameMain.isBackPressed()) {
                    GameLoop.requestScreen(36);
                }
                break;
            }
            case 39: {
                Scheduler.tick();
                if (AudioController.sounds[4] == null && GameMain.musicOn) {
                    AudioController.play((byte) 4, true);
                }
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                // With hints on, the screen is passed over and goes to screen 35.
                if (CaseBoard.hintsEnabled) {
                    GameLoop.requestScreen(35);
                }
                if (GameMain.isConfirmPressed()) {
                    int screenKind = GameLoop.getScreenKind(GameLoop.screenId);
                    ++CaseBoard.dealCount;
                    if (screenKind != GameLoop.getScreenKind(GameLoop.screenId)) {
                        GameLoop.onScreenChange(GameLoop.screenId);
                    }
                    // The fifth confirm settles the balance by one in the chosen direction, saves
                    // the history, resets flipDirection and the button images, and goes to screen
                    // 35.
                    if (CaseBoard.dealCount == 5) {
                        if (CaseBoard.flipDirection) {
                            ++CaseBoard.balance;
                        }
                        else {
                            --CaseBoard.balance;
                        }
                        RecordStorage.saveHistory();
                        CaseBoard.isDealing = false;
                        CaseBoard.dealCount = 0;
                        CaseBoard.buttonImageD = GameData.getString(GameData.buttonImageDId);
                        CaseBoard.buttonImageC = GameData.getString(GameData.buttonImageCId);
                        CaseBoard.buttonImageA = GameData.getString(GameData.buttonImageAId);
                        CaseBoard.buttonImageB = GameData.getString(GameData.buttonImageBId);
                        CaseBoard.bonusIndex = MainCanvas.randomBelow(21);
                        CaseBoard.flipDirection = false;
                        GameLoop.requestScreen(35);
                    }
                }
                // The direction can be changed only while three confirms have been counted.
                if (CaseBoard.dealCount == 3 && (GameMain.isLeftPressed() || GameMain.isRightPressed())) {
                    CaseBoard.flipDirection = !CaseBoard.flipDirection;
                }
                break;
            }
            case 40: {
                // ticks / 10 % 2 is 0 for ticks 0..9, 20..29 and so on, so vibration runs in
                // alternate blocks of 10 ticks.
                if (GameLoop.ticks / 10 % 2 == 0 && GameMain.sfxOn) {
                    MainCanvas.vibrate(200);
                }
                if (AudioController.sounds[3] == null && GameMain.musicOn) {
                    AudioController.play((byte) 3, true);
                }
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                if (GameMain.isConfirmPressed()) {
                    GameLoop.requestScreen(41);
                }
                Scheduler.update();
                break;
            }
            case 41: {
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                if (AudioController.sounds[4] == null && GameMain.musicOn) {
                    AudioController.play((byte) 4, true);
                }
                if (GameMain.isConfirmPressed()) {
                    CaseBoard.animTick = 0;
                    ++CaseBoard.endIndex;
                    // Three confirms step through pages 1 and 2 and then wrap to screen 42.
                    // animPhase is cleared but then raised below, so it is 1 after that frame.
                    if (CaseBoard.endIndex > 2) {
                        CaseBoard.endIndex = 0;
                        GameLoop.requestScreen(42);
                        CaseBoard.animPhase = 0;
                    }
                }
                ++CaseBoard.animPhase;
                Scheduler.update();
                break;
            }
            case 42: {
                // bonusReady is computed only on a fresh entry; otherwise it keeps its last value.
                // When true, isEndShown is set so the bonus path is offered once. It requires a
                // holding, forced game past round 4 with at least one of cards 19..21 not hidden.
                if (GameLoop.frames == 0 && GameLoop.previousScreen != 7 && (CaseBoard.bonusReady = CaseBoard.isHolding && CaseBoard.difficulty > 4 && (!CaseBoard.cardHidden[19] || !CaseBoard.cardHidden[20] || !CaseBoard.cardHidden[21]) && CaseBoard.forced && !CaseBoard.isEndShown)) {
                    CaseBoard.isEndShown = true;
                }
                CaseBoard.isChoiceLocked = true;
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                if (GameMain.isConfirmPressed()) {
                    // While the bonus path is active, confirm pages through GameData.optionTexts.
                    // For example, with 3 texts, optionIndex goes 0, 1, 2, and the next press
                    // finishes.
                    if (CaseBoard.bonusReady && (!CaseBoard.bonusReady || CaseBoard.optionIndex + 1 <= GameData.optionTexts.length - 1)) {
                        if (CaseBoard.bonusReady) {
                            ++CaseBoard.optionIndex;
                        }
                    }
                    else {
                        ++CaseBoard.caseCursor;
                        CaseBoard.drawPending = true;
                        CaseBoard.isChoiceLocked = false;
                        CaseBoard.caseCursor = 0;
                        CaseBoard.labelText110 = GameData.getString(GameData.labelText110Id);
                        CaseBoard.optionIndex = 0;
                        // Finishing goes to screen 25 for the bonus path, to screen 5 when no
                        // slots remain, and otherwise back to the board with animTick set to 60.
                        if (CaseBoard.bonusReady) {
                            GameLoop.requestScreen(25);
                        }
                        else if (remainingSlots() < 1) {
                            GameLoop.requestScreen(5);
                        }
                        else {
                            CaseBoard.animTick = 60;
                            GameLoop.requestScreen(0);
                        }
                    }
                }
                Scheduler.update();
                break;
            }
            case 43: {
                if (AudioController.sounds[2] == null && GameMain.musicOn) {
                    AudioController.play((byte) 2, true);
                }
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                ++CaseBoard.replayIndex;
                CaseBoard.isLocked = true;
                // In forced games the player picks with up or down and confirms. Otherwise a coin
                // flip at frame 15 sets the choice, and it is applied after frame 30. Either way,
                // confirming with isReplay false calls chooseNextCase before going to screen 5.
                if (CaseBoard.forced) {
                    if (GameMain.isConfirmPressed()) {
                        CaseBoard.confirmed = !CaseBoard.isReplay;
                        CaseBoard.replayIndex = 0;
                        if (CaseBoard.confirmed) {
                            chooseNextCase();
                        }
                        GameLoop.requestScreen(5);
                        CaseBoard.isReplay = false;
                    }
                    if (GameMain.isUpPressed() || GameMain.isDownPressed()) {
                        CaseBoard.isReplay = !CaseBoard.isReplay;
                    }
                    break;
                }
                if (CaseBoard.replayIndex > 30) {
                    CaseBoard.confirmed = !CaseBoard.isReplay;
                    CaseBoard.replayIndex = 0;
                    if (CaseBoard.confirmed) {
                        chooseNextCase();
                    }
                    GameLoop.requestScreen(5);
                }
                if (CaseBoard.replayIndex == 15) {
                    if (MainCanvas.randomBelow(2) == 1) {
                        CaseBoard.isReplay = true;
                        break;
                    }
                    CaseBoard.isReplay = false;
                }
                break;
            }
            case 44: {
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                }
                Scheduler.update();
                break;
            }
            case 45: {
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                if (AudioController.sounds[4] == null && GameMain.musicOn) {
                    AudioController.play((byte) 4, true);
                }
                if (GameLoop.frames == 0 && GameLoop.previousScreen != 7) {
                    if (CaseBoard.bonusReady) {
                        CaseBoard.confirmStep = 1;
                        CaseBoard.labelImage = GameData.getString(GameData.labelImageIdA);
                    }
                    else {
                        CaseBoard.coinImage = GameData.getString(GameData.coinImageId);
                        if (CaseBoard.difficulty > 4 && !CaseBoard.cardHidden[20] && !CaseBoard.cardHidden[21]) {
                            CaseBoard.labelImageB = GameData.getString(GameData.labelImageBId);
                        }
                        else {
                            CaseBoard.labelImage = GameData.getString(GameData.labelImageIdB);
                        }
                    }
                }
                CaseBoard.isHintShown = true;
                if (GameMain.isConfirmPressed()) {
                    if (CaseBoard.confirmStep == 0) {
                        ++CaseBoard.confirmStep;
                    }
                    else {
                        CaseBoard.choiceCounter = 0;
                        CaseBoard.confirmStep = 0;
                        CaseBoard.isHintShown = false;
                        CaseBoard.isHintShown = false;
                        if (CaseBoard.difficulty == 7) {
                            GameLoop.requestScreen(5);
                        }
                        else {
                            GameLoop.requestScreen(0);
                        }
                    }
                }
                Scheduler.update();
                break;
            }
            case 46: {
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                }
                if (GameMain.isConfirmPressed()) {
                    if (CaseBoard.isReplayActive) {
                        CaseBoard.isReplayActive = false;
                        RecordStorage.saveHistory();
                        GameMain.startGame();
                    }
                    else {
                        CaseBoard.isReplayActive = false;
                        GameLoop.requestScreen(7);
                    }
                }
                // Left or right toggles the yes or no choice. Yes saves the history and calls
                // GameMain.startGame, and no returns to the menu.
                if (GameMain.isLeftPressed() || GameMain.isRightPressed()) {
                    CaseBoard.isReplayActive = !CaseBoard.isReplayActive;
                }
                break;
            }
            case 47: {
                if (GameMain.isBackPressed()) {
                    CaseBoard.scrollIndex = 0;
                    GameLoop.requestScreen(7);
                }
                // The list wraps in both directions over GameData.scrollItems.
                if (GameMain.isDownPressed()) {
                    if (CaseBoard.scrollIndex < GameData.scrollItems.length - 1) {
                        ++CaseBoard.scrollIndex;
                    }
                    else {
                        CaseBoard.scrollIndex = 0;
                    }
                }
                if (GameMain.isUpPressed()) {
                    if (CaseBoard.scrollIndex > 0) {
                        --CaseBoard.scrollIndex;
                        break;
                    }
                    CaseBoard.scrollIndex = GameData.scrollItems.length - 1;
                }
                break;
            }
            case 48: {
                if (GameMain.isBackPressed()) {
                    CaseBoard.optionChoice = 0;
                    GameLoop.requestScreen(7);
                }
                // Item 1 can be reached only while MainCanvas.vibrating is true, and it falls back
                // to item 0 when that stops.
                if (CaseBoard.optionChoice == 1 && !MainCanvas.vibrating) {
                    CaseBoard.optionChoice = 0;
                }
                if (MainCanvas.vibrating) {
                    if (GameMain.isLeftPressed()) {
                        --CaseBoard.optionChoice;
                    }
                    if (GameMain.isRightPressed()) {
                        ++CaseBoard.optionChoice;
                    }
                }
                if (CaseBoard.optionChoice == -1) {
                    CaseBoard.optionChoice = 1;
                }
                if (CaseBoard.optionChoice == 2) {
                    CaseBoard.optionChoice = 0;
                }
                if (GameMain.isConfirmPressed()) {
                    switch (CaseBoard.optionChoice) {
                        case 0: {
                            GameLoop.requestScreen(49);
                            break;
                        }
                        case 1: {
                            GameLoop.requestScreen(50);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    CaseBoard.optionChoice = 0;
                }
                break;
            }
            case 49: {
                if (GameMain.isConfirmPressed()) {
                    // The return to screen 48 is requested first, and then music is switched on
                    // with a cue or switched off with audio stopped.
                    GameLoop.requestScreen(48);
                    switch (CaseBoard.optionChoice) {
                        case 0: {
                            GameMain.musicOn = true;
                            AudioController.musicActive = true;
                            AudioController.play((byte) 12, false);
                            break;
                        }
                        case 1: {
                            GameMain.musicOn = false;
                            AudioController.musicActive = false;
                            AudioController.stop();
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    CaseBoard.optionChoice = 0;
                }
                else if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(48);
                    CaseBoard.optionChoice = 0;
                }
                // On entry, the cursor is placed on the current music setting: 0 for on, 1 for
                // off.
                if (GameLoop.ticks == 0) {
                    if (GameMain.musicOn) {
                        CaseBoard.optionChoice = 0;
                    }
                    else {
                        CaseBoard.optionChoice = 1;
                    }
                }
                if (GameMain.isLeftPressed()) {
                    --CaseBoard.optionChoice;
                    if (CaseBoard.optionChoice == -1) {
                        CaseBoard.optionChoice = 1;
                    }
                }
                if (GameMain.isRightPressed()) {
                    ++CaseBoard.optionChoice;
                    if (CaseBoard.optionChoice == 2) {
                        CaseBoard.optionChoice = 0;
                    }
                }
                break;
            }
            case 50: {
                if (GameMain.isConfirmPressed()) {
                    GameLoop.requestScreen(48);
                    switch (CaseBoard.optionChoice) {
                        case 0: {
                            // Turning vibration on gives a 200 ms buzz as feedback. Both choices
                            // save the settings.
                            GameMain.sfxOn = true;
                            CaseBoard.optionChoice = 0;
                            MainCanvas.vibrate(200);
                            break;
                        }
                        case 1: {
                            CaseBoard.optionChoice = 0;
                            GameMain.sfxOn = false;
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    RecordStorage.saveSettings();
                    CaseBoard.optionChoice = 0;
                }
                else if (GameMain.isBackPressed()) {
                    CaseBoard.optionChoice = 0;
                    GameLoop.requestScreen(48);
                }
                if (GameLoop.ticks == 0) {
                    if (GameMain.sfxOn) {
                        CaseBoard.optionChoice = 0;
                    }
                    else {
                        CaseBoard.optionChoice = 1;
                    }
                }
                if (GameMain.isLeftPressed()) {
                    --CaseBoard.optionChoice;
                    if (CaseBoard.optionChoice == -1) {
                        CaseBoard.optionChoice = 1;
                    }
                }
                if (GameMain.isRightPressed()) {
                    ++CaseBoard.optionChoice;
                    if (CaseBoard.optionChoice == 2) {
                        CaseBoard.optionChoice = 0;
                    }
                }
                break;
            }
            case 51: {
                if (GameLoop.ticks / 10 % 2 == 0 && GameMain.sfxOn) {
                    MainCanvas.vibrate(200);
                }
                // The looping sound 3 starts on the first tick only.
                if (GameLoop.ticks == 0) {
                    AudioController.play((byte) 3, true);
                }
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                if (GameMain.isConfirmPressed()) {
                    GameLoop.requestScreen(52);
                }
                Scheduler.update();
                break;
            }
            case 52: {
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                if (AudioController.sounds[4] == null && GameMain.musicOn) {
                    AudioController.play((byte) 4, true);
                }
                if (GameMain.isConfirmPressed()) {
                    CaseBoard.animTick = 0;
                    ++CaseBoard.endIndex;
                    if (CaseBoard.endIndex > 2) {
                        CaseBoard.endIndex = 0;
                        // After three confirms, games with hints on go to the amount entry on
                        // screen 53, and others go to screen 33.
                        if (CaseBoard.hintsEnabled) {
                            GameLoop.requestScreen(53);
                        }
                        else {
                            GameLoop.requestScreen(33);
                        }
                        CaseBoard.animPhase = 0;
                    }
                }
                ++CaseBoard.animPhase;
                Scheduler.update();
                break;
            }
            case 53: {
                if (AudioController.sounds[4] == null && GameMain.musicOn) {
                    AudioController.play((byte) 4, true);
                }
                // Until key 5 is pressed, this screen takes an amount. The first confirm opens
                // entry, and after that digit keys build the number.
                if (!CaseBoard.amountEntered) {
                    if (GameMain.isBackPressed()) {
                        GameLoop.requestScreen(7);
                        break;
                    }
                    if (CaseBoard.entryStep == 0) {
                        if (GameMain.isConfirmPressed()) {
                            ++CaseBoard.entryStep;
                        }
                        break;
                    }
                    if (MainCanvas.testAndClearKey((byte) 5, true)) {
                        CaseBoard.amountEntered = true;
                        GameLoop.onScreenChange(GameLoop.screenId);
                    }
                    int savedAmount = CaseBoard.enteredAmount;
                    // A second key-5 test clears that key again, and its result is not used.
                    // savedAmount lets a keystroke that goes too high be undone.
                    MainCanvas.testAndClearKey((byte) 5, true);
                    // Digit keys append to the entered amount
                    if (MainCanvas.testAndClearKey((byte) 9, true)) {
                        CaseBoard.enteredAmount *= 10;
                        CaseBoard.hitFlash = 6;
                    }
                    else if (MainCanvas.testAndClearKey((byte) 10, true)) {
                        CaseBoard.enteredAmount = CaseBoard.enteredAmount * 10 + 1;
                        CaseBoard.hitFlash = 6;
                    }
                    else if (MainCanvas.testAndClearKey((byte) 11, true)) {
                        CaseBoard.enteredAmount = CaseBoard.enteredAmount * 10 + 2;
                        CaseBoard.hitFlash = 6;
                    }
                    else if (MainCanvas.testAndClearKey((byte) 12, true)) {
                        CaseBoard.enteredAmount = CaseBoard.enteredAmount * 10 + 3;
                        CaseBoard.hitFlash = 6;
                    }
                    else if (MainCanvas.testAndClearKey((byte) 13, true)) {
                        CaseBoard.enteredAmount = CaseBoard.enteredAmount * 10 + 4;
                        CaseBoard.hitFlash = 6;
                    }
                    else if (MainCanvas.testAndClearKey((byte) 14, true)) {
                        CaseBoard.enteredAmount = CaseBoard.enteredAmount * 10 + 5;
                        CaseBoard.hitFlash = 6;
                    }
                    else if (MainCanvas.testAndClearKey((byte) 15, true)) {
                        CaseBoard.enteredAmount = CaseBoard.enteredAmount * 10 + 6;
                        CaseBoard.hitFlash = 6;
                    }
                    else if (MainCanvas.testAndClearKey((byte) 16, true)) {
                        CaseBoard.enteredAmount = CaseBoard.enteredAmount * 10 + 7;
                        CaseBoard.hitFlash = 6;
                    }
                    else if (MainCanvas.testAndClearKey((byte) 17, true)) {
                        CaseBoard.enteredAmount = CaseBoard.enteredAmount * 10 + 8;
                        CaseBoard.hitFlash = 6;
                    }
                    else if (MainCanvas.testAndClearKey((byte) 18, true)) {
                        CaseBoard.enteredAmount = CaseBoard.enteredAmount * 10 + 9;
                        CaseBoard.hitFlash = 6;
                    }
                    else if (MainCanvas.testAndClearKey((byte) 19, true) || MainCanvas.testAndClearKey((byte) 7, true)) {
                        CaseBoard.enteredAmount = 0;
                        CaseBoard.pickCountC = 6;
                    }
                    else if (MainCanvas.testAndClearKey((byte) 4, true) && CaseBoard.enteredAmount > 0) {
                        if (CaseBoard.enteredAmount > 1000000) {
                            CaseBoard.enteredAmount -= CaseBoard.enteredAmount % 100;
                        }
                        CaseBoard.lossFlash = 6;
                        CaseBoard.lastScore = CaseBoard.enteredAmount;
                        CaseBoard.activeTab = 15;
                        CaseBoard.cashedOut = true;
                        CaseBoard.enteredAmount = 0;
                        int p = calculatePrice();
                        // counters[11] moves by 10 toward the side the offer fell on. Its upper
                        // limit is 97, so it never passes 107 even for a moment.
                        if (CaseBoard.lastScore > p) {
                            CaseBoard.counters[11] += 10;
                        }
                        else if (CaseBoard.lastScore < p) {
                            CaseBoard.counters[11] = (byte) Math.max(Byte.MIN_VALUE, CaseBoard.counters[11] - 10);
                        }
                        if (CaseBoard.counters[11] > 97) {
                            CaseBoard.counters[11] = 97;
                        }
                        RecordStorage.saveHistory();
                    }
                    // Past seven figures, the last two digits stay zero. Up to 9999999 they are
                    // cut off, and beyond that a new digit is moved into the hundreds place. For
                    // example, 1234500 followed by 6 gives 12345006, then 12345606, then 12345600.
                    if (CaseBoard.enteredAmount > 999999) {
                        if (CaseBoard.enteredAmount > 999999 && CaseBoard.enteredAmount <= 9999999) {
                            CaseBoard.enteredAmount -= CaseBoard.enteredAmount % 100;
                        }
                        else {
                            int lastDigit = CaseBoard.enteredAmount % 10;
                            CaseBoard.enteredAmount += lastDigit * 100;
                            CaseBoard.enteredAmount -= lastDigit;
                        }
                    }
                    // A keystroke that pushes the amount above 25000000 is undone, and its flash
                    // is cancelled.
                    if (CaseBoard.enteredAmount > 25000000) {
                        CaseBoard.hitFlash = 0;
                        CaseBoard.enteredAmount = savedAmount;
                    }
                    // After a submit, the screen waits until lossFlash has dropped to 0 or below,
                    // then clears the entry state and goes to screen 33.
                    if (CaseBoard.cashedOut && CaseBoard.lossFlash <= 0) {
                        CaseBoard.entryStep = 0;
                        CaseBoard.amountEntered = false;
                        GameLoop.requestScreen(33);
                    }
                    break;
                }
                // In the key-5 mode, further key-5 presses are cleared, and back returns to entry.
                MainCanvas.testAndClearKey((byte) 5, true);
                if (GameMain.isBackPressed()) {
                    CaseBoard.amountEntered = false;
                    GameLoop.onScreenChange(GameLoop.screenId);
                }
                break;
            }
            case 54: {
                if (GameMain.isBackPressed()) {
                    GameLoop.requestScreen(7);
                    break;
                }
                if (GameMain.isConfirmPressed()) {
                    CaseBoard.choiceB = 0;
                    // Screen 59 is switched to directly and screen 62 is requested in the same
                    // pass.
                    GameLoop.switchScreen(59);
                    GameLoop.requestScreen(62);
                }
                break;
            }
            case 55: {
                Scheduler.tick();
                if (GameMain.isConfirmPressed()) {
                    // After the settlement on screen 5 this leads to screen 54; otherwise it
                    // continues the screen 21 sequence.
                    if (GameLoop.previousScreen == 5) {
                        GameLoop.requestScreen(54);
                        break;
                    }
                    GameLoop.requestScreen(21);
                }
                break;
            }
            default: {
                break;
            }
        }
        // Runs after every screen's step. The early returns in case 37 call it themselves.
        System.gc();
    }
}
