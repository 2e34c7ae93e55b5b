/**
 * Runs a case-opening prize game as a per-frame state machine. update() is called once per frame,
 * switches on Screen.current, reads keys, steps counters, picks lines with Texts.pickCode, plays
 * Sound tracks and moves on with Screen.show. All state lives in static fields that every screen
 * shares: 22 slots in caseValues holding indices into prizes, the prizeOut flags, round counters,
 * the player's case, the banker's offer and mood, and the stats bytes saved by
 * Storage.saveHistory. A round runs from the board (0, 1) through a reveal (2, 3 or the automatic
 * 6) to round screen 18, then through the offer screens and back to 0 or to the final reveal 5.
 * Back opens menu 7, which remembers where to resume.
 */
public final class HistoryStore {
    /**
     * Start position 240, 120. Screens 0 and 3 restore these values each time they run, so every
     * new selection or reveal begins from the same point.
     */
    private static int slideX = 240;
    private static int slideY = 120;
    /**
     * Frames spent on the board since the last scroll. Screen 1 clears it, and the computer only
     * opens a case once it exceeds 10, so the board rests at least eleven frames after each move.
     */
    private static int idleFrames = 0;
    /**
     * Restored to 40 on every scroll frame.
     */
    private static int moveDelay = 40;
    /**
     * Both wait values are zeroed on screen 22 once the shuffle has run its length.
     */
    private static int waitCounter = 0;
    private static int waitPhase = 0;
    /**
     * Package-visible delay, restored to 50 whenever the board or the reveal screen runs.
     */
    static int revealDelay = 50;
    /**
     * Page counter for intro screen 21. 0 means not started, and games outside story mode jump
     * straight to 3. Step 10 starts play on the board, and screen 23 sets it back to 3 for the
     * next game.
     */
    private static int introStep = 0;
    private static boolean selectionDone = false;
    private static boolean hintVisible = false;
    /**
     * Cases to open in each round, indexed by round. Screen 3 ends a round when openedThisRound
     * equals this entry, so round 1 needs five opens and rounds 2 to 6 need three each. Entry 0
     * belongs to the round before the player's own case is chosen.
     */
    private static int[] opensPerRound = {0, 5, 3, 3, 3, 3, 3};
    private static int[] caseNumbers;
    /**
     * caseLabels and caseNumbers refer to one array, so the two names always agree. Slot i carries
     * label i + 1, and story mode compares Game.chosenCase against it.
     */
    private static int[] caseLabels = caseNumbers = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18,
            19, 20, 21, 22};
    /**
     * The 22 amounts in ascending order. Everywhere else a prize is held as its index here: index
     * 10 is 75000, index 17 is 3500000 and index 21 is the top 25000000. That is why the checks
     * below use 10, 17 and 21 as limits.
     */
    private static int[] prizes = {1, 10, 50, 100, 500, 1000, 5000, 10000, 25000, 50000, 75000, 100000, 300000, 500000,
            1000000, 1500000, 2000000, 3500000, 5000000, 7500000, 10000000, 25000000};
    /**
     * Maps each board slot to the prize index it hides. The board is handled as two rows, slots 0
     * to 10 and slots 11 to 21, with cursor positions 10 and 11 as the row ends on either side of
     * the gap.
     */
    static int[] caseValues = new int[22];
    /**
     * Indexed by prize index, not by slot. An entry is true once that prize has been revealed, so
     * prizeOut[caseValues[slot]] tells whether a slot is already open.
     */
    private static boolean[] prizeOut = new boolean[22];
    /**
     * One tag per prize index. Screen 6 compares the opened prize's tag against Game.charIndex %
     * 22 to decide whether to show lucky screen 28.
     */
    static int[] prizeTags = new int[22];
    /**
     * Round counter. It is 0 until the player's own case is taken and rises each time a round's
     * quota of opens is met. Screen 45 sends the game to the final reveal once it reaches 7.
     */
    private static int round = 0;
    /**
     * Prize index inside the player's own case, or -1 before one is chosen. Screen 21 only assigns
     * a case while it is still -1.
     */
    private static int playerValue = -1;
    /**
     * Slot of the player's own case. The board never lets it be opened, and while it is -1,
     * canPick stays false.
     */
    private static int playerCase;
    /**
     * Prize index of the case opened most recently. The reveal, sound and tally code all read it.
     */
    private static int openedValue;
    /**
     * Highlighted slot, from 0 to caseValues.length - 1.
     */
    static int cursor;
    /**
     * True while the cursor rests in the gap between the two rows rather than on a case. Fire does
     * nothing there.
     */
    private static boolean betweenRows = false;
    /**
     * Direction of the scroll run by screen 1: true toward higher slots (Down), false toward lower
     * ones (Up).
     */
    private static boolean movingForward;
    /**
     * Pixel offset moved by screen 1. The first six frames of a move change it by 20 and later
     * frames by 14.
     */
    private static int scrollOffset = 0;
    private static int scrollSteps = 0;
    private static int animFrame = 0;
    /**
     * Frame counter reused by several screens. On screen 6 the reveal is recorded at 20 and
     * settled after it. On screen 22 the value 200 marks that the shuffle has run its length.
     */
    private static int revealTimer = 0;
    /**
     * Cases opened so far in the current round. Screen 3 compares it with opensPerRound, and
     * screen 6 uses its own round test.
     */
    private static int openedThisRound = 0;
    /**
     * Banker expression selector. The code here sets 0 at round changes, 5 once a deal answer is
     * made and 15 after a typed offer.
     */
    private static int bankerFace = 0;
    /**
     * The banker's current offer. Screen 5 compares it against prizes[playerValue] to judge how
     * the deal went.
     */
    private static int offer;
    /**
     * Highest offer seen, updated on deal screen 37.
     */
    private static int bestOffer = 0;
    /**
     * Games finished. Screen 22 gives the turn to the player for any value above 0, and screen 5
     * increments it after a computer game in story mode.
     */
    private static int gamesPlayed;
    /**
     * Set when Game.bankIndex is 0 on the intro. It enables the confirmation, lucky and bonus
     * screens and the story-only statistics.
     */
    private static boolean storyMode;
    /**
     * Set for Game.bankIndex 2. The computer opens every case and makes every decision, and
     * several screens skip straight past their input.
     */
    private static boolean watchMode;
    /**
     * True when the player controls the board and the deal. False hands both to the automatic
     * paths.
     */
    static boolean playerTurn;
    /**
     * Computer selection works in two stages: a target slot is chosen on one frame, and the cursor
     * moves toward it on later frames. aiTargetChosen is cleared after each open, so the next case
     * gets a new target.
     */
    private static boolean aiTargetChosen;
    private static int aiTarget;
    private static int aiDelay;
    /**
     * Set once opening has been handed to the automatic screen 6. While it is set, the board and
     * the reveal stop reading the player's input.
     */
    private static boolean autoOpen;
    /**
     * Tells screen 6 that a case for this step has already been chosen, so it goes on to the timed
     * reveal instead of drawing another slot.
     */
    private static boolean autoCasePicked;
    /**
     * The last deal answer, from the player or the computer. It swaps which tracks the reveals
     * play and chooses between screens 5, 40 and 45.
     */
    private static boolean dealTaken;
    private static boolean finalShown;
    /**
     * Character index copied from Game.charIndex on the player's turn, or drawn at random in watch
     * mode.
     */
    static int character;
    /**
     * Reveal progress on screen 2. It climbs by one every second frame up to 4, after which Fire
     * is read; revealReady records the first of those presses.
     */
    private static int revealStep;
    private static boolean revealReady;
    /**
     * Digits typed so far on screen 53. offerEntered marks that a typed amount has been accepted
     * as the offer.
     */
    private static int typedOffer;
    private static boolean offerEntered;
    /**
     * Banker mood, moved by each deal answer, by screen 39 and by the final result. Screen 5 holds
     * it within 0 to 100 before saving.
     */
    static int bankerMood;
    /**
     * Saved counters, each at a fixed index. 0 and 1 count deals taken and refused in story mode.
     * 2 and 7 count the two final outcomes, and 6 counts the part of outcome 2 where the top prize
     * was kept. 9 and 10 count watch-mode answers. 11 is a running score from typed offers, capped
     * at 97.
     */
    static byte[] stats;
    /**
     * Reset to -1 by the board and the reveal.
     */
    private static int highlight;
    /**
     * Result of swap screen 43. There, a swapChoice of false means accept, and accepting calls
     * applyPending.
     */
    private static boolean swapAccepted;
    private static boolean swapScreenShown;
    /**
     * Screen to return to when the menu's first item is chosen. A scroll in progress (screen 1) is
     * stored as the board, 0.
     */
    private static int resumeScreen;
    /**
     * True while the menu has opened one of its sub-screens. Coming back then neither overwrites
     * resumeScreen nor resets the selection.
     */
    static boolean inSubMenu;
    private static short[] textCodes;
    private static Icon characterName;
    private static Icon defaultOptionButton;
    private static Icon titleText;
    /**
     * One line per prize index, shown when a case is revealed after a deal. Screen 2 selects one
     * with openedValue and uses defaultOptionButton when no deal was taken.
     */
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
    static Icon headerText;
    static Icon footerText;
    private static Icon gameOverWinText;
    private static Icon gameOverText;
    private static Icon caption;
    private static Icon subtitle;
    private static Icon banner;
    private static Icon notice;
    private static Icon remark;
    private static Icon footnote;
    private static Icon roundIntroText;
    private static Icon roundHintText;
    public static Icon openPrompt;
    public static Icon pickPrompt;
    private static Icon bankerComment;
    private static Icon topPrizeComment;
    private static Icon roundTitle;
    private static Icon roundSubtitle;
    private static Icon roundFooter;
    private static Icon progressComment;
    private static Icon callEndText;
    private static Icon callText;
    private static Icon hostIntro;
    private static Icon bankerIntro;
    private static Icon bankerHigh;
    private static Icon bankerLow;
    public static int bankerPhrase;
    private static Icon bankerGreeting;
    private static Icon hostLine;
    private static Icon hostReply;
    private static Icon hostAside;
    private static Icon hostQuip;
    private static Icon jackpotLine;
    private static Icon jackpotTitle;
    private static Icon jackpotCheer;
    private static Icon jackpotNote;
    private static Icon offerPrompt;
    private static Icon dealQuestion;
    private static Icon summaryText;
    private static Icon summaryTitle;
    private static Icon confirmText;
    private static Icon luckyText;
    private static Icon luckyTitle;
    private static Icon revealText;
    private static Icon endingTitle;
    private static Icon endingText;
    private static Icon endingComment;
    private static Icon endingBonus;
    private static Icon creditsText;
    /**
     * Each flash is set to 6 when a digit, confirm or clear key is handled on screen 53. That
     * screen only leaves once enterFlash is at most 0.
     */
    private static int digitFlash;
    private static int enterFlash;
    private static int clearFlash;
    /**
     * Set when a screen is left in a way that needs the next view redrawn. Several intro steps
     * clear it instead.
     */
    private static boolean screenDirty;
    private static boolean scrolling;
    /**
     * The shuffle on screen 22 runs until shuffleTicks exceeds shuffleLength.
     */
    private static int shuffleLength;
    private static int shuffleTicks;
    private static boolean gameFinished;
    /**
     * Log of offers answered on screen 37. It fills from index 0 until full, then shifts left so
     * the oldest entry drops off. Screen 9 treats a 0 in the first entry as no offer yet.
     */
    private static int[] recentScores;
    private static int recentScoreCount;
    /**
     * Fire presses on final screen 5. Presses 1 and 2 choose the reveal lines, 4 vibrates and
     * plays the result, and 6 settles the game.
     */
    private static int finalStep;
    /**
     * Whether the board accepts the player's pick. It is true only on the player's turn with an
     * own case chosen.
     */
    private static boolean canPick;
    private static int introTimer;
    /**
     * On screen 2, a revealed line that differs from text 953 needs one more Fire press. This flag
     * records that the extra press has been asked for.
     */
    private static boolean waitedOnce;
    public static int textScroll;
    private static Icon scoreText;
    /**
     * Chooses between the winning and plain lines on the game over screen, and picks the track
     * played at final step 4. Cleared when the game over screen completes.
     */
    private static boolean celebrate;
    private static boolean finalActive;
    /**
     * Menu selection on screen 7, wrapping at both ends.
     */
    static int menuIndex;
    private static Icon statText;
    /**
     * Tutorial state for screen 15. tutorialFade rises to 240 and Fire is only read above 230,
     * while tutorialPage counts pages.
     */
    private static int tutorialPage;
    private static boolean tutorialActive;
    private static int tutorialTimer;
    private static int tutorialFade;
    /**
     * Cases opened this round with a prize index of 17 or more, above 10, or at most 10. All three
     * are cleared when the round screen is left.
     */
    private static int bigOpened;
    private static int highOpened;
    private static int lowOpened;
    /**
     * Keeps jackpot screen 32 to once per round. Cleared when round screen 18 is left.
     */
    private static boolean jackpotSeen;
    private static boolean roundScreenActive;
    /**
     * Fire presses on round screen 18. The second press leaves.
     */
    private static int roundPage;
    private static int roundTimer;
    /**
     * Set in game mode 2 during rounds 4 and 5 when the share of high prizes still in play lies
     * between 54 and 66 percent. It adds pages and swaps in different lines on the call and deal
     * screens.
     */
    private static boolean specialCall;
    private static boolean callActive;
    /**
     * Page of the banker call on screen 9. The second press ends the call.
     */
    private static short callPage;
    private static int callTimer;
    /**
     * Lucky screen 28 state. luckyUsed stops the screen being offered again, luckyStep counts Fire
     * presses, and the third press returns to screen 6.
     */
    private static boolean luckyUsed;
    private static boolean luckyActive;
    private static int luckyStep;
    private static int luckyResult;
    private static Icon luckyNote;
    /**
     * Fire presses in the banker exchange on screens 29 and 39.
     */
    private static int bankerStep;
    private static boolean bankerActive;
    private static Icon bankerLine;
    /**
     * Jackpot screen state. jackpotStep advances by itself once, then by Fire up to 4.
     * jackpotEndsRound means the top prize was the last open of a round, so the screen must finish
     * at the round screen.
     */
    private static int jackpotStep;
    private static int jackpotTimer;
    private static boolean jackpotActive;
    private static boolean jackpotEndsRound;
    private static int offerStep;
    private static boolean offerActive;
    /**
     * Page on goodbye screen 34, which steps it from -1 up to 2.
     */
    static int goodbyeStep;
    private static Icon goodbyeText;
    /**
     * Choice on banker menu 36, kept within 0 to 2 by wrapping.
     */
    private static int bankerMenuIndex;
    /**
     * Answer toggled on screen 39 at step 3. Step 5 moves bankerMood by one in its direction.
     */
    private static boolean bankerAgree;
    /**
     * Highlighted deal answer: true means take the deal. It starts false on each deal screen.
     */
    private static boolean dealChoice;
    /**
     * Frames spent on a deal screen. On the computer's turn the answer is chosen at 15 and
     * committed after 30.
     */
    private static int dealTimer;
    /**
     * Deal screen phase: 0 while the offer text is read, 1 while the answer is chosen.
     */
    private static int dealStep;
    private static int dealPage;
    /**
     * Page on summary screens 41 and 52. Three Fire presses pass them.
     */
    private static int summaryTimer;
    private static int summaryPage;
    /**
     * Bonus deal state. bonusOffered is set the first time the bonus is granted and blocks it
     * afterwards. bonusAvailable is recomputed when screen 42 is entered, and bonusPage pages
     * through Texts.bonusPages.
     */
    private static boolean bonusOffered;
    private static boolean bonusAvailable;
    private static int bonusPage;
    private static int gameOverStep;
    private static int gameOverPage;
    private static boolean confirmChoice;
    private static int swapTimer;
    private static boolean swapChoice;
    private static int endingStep;
    private static int endingTimer;
    private static boolean endingActive;
    private static boolean resetConfirm;
    private static int helpPage;
    private static int optionIndex;
    private static boolean inputSuspended;
    private static int inputStep;

    /**
     * Advances the logic of the current screen by one frame, reacting to the player's input.
     */
    static void update() {
        // Each case below is one screen and runs once per frame. A case usually stops right after
        // calling Screen.show, so nothing else of that case runs in the same frame.
        switch (Screen.current) {
            case 0:
                if (highlight != -1) {
                    highlight = -1;
                }
                // Picking is allowed only on the player's turn once their own case is chosen. The
                // checks that follow may clear it again.
                canPick = true;
                if (!playerTurn) {
                    canPick = false;
                }
                if (playerCase == -1) {
                    canPick = false;
                }
                // With fewer than two slots nothing can be chosen, so the board hands over to
                // round screen 18.
                if (caseValues.length < 2) {
                    canPick = false;
                    Screen.show(18);
                    break;
                }
                // On the computer's turn, or in watch mode, once the player's case exists the
                // board is skipped and automatic opener screen 6 takes over.
                if (!playerTurn && playerCase != -1) {
                    canPick = false;
                    Screen.show(6);
                    break;
                }
                if (watchMode && playerCase != -1) {
                    canPick = false;
                    Screen.show(6);
                    break;
                }
                // Per-visit values are reset on every board frame, so the next scroll and reveal
                // always start from their initial state.
                bonusAvailable = false;
                animFrame = 0;
                scrollOffset = 0;
                slideX = 240;
                revealDelay = 50;
                selectionDone = false;
                idleFrames++;
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                // Manual control applies only on the player's turn after round 0. In round 0 the
                // automatic code further down drives the cursor even on the player's turn.
                if (playerTurn && round != 0) {
                    // Up moves toward lower slots. Crossing from the lower row to the upper row
                    // takes two presses. From cursor 11, the first press enters the gap and
                    // scrolls, if a closed case other than the player's remains in slots 0 to 10.
                    // The second press lands on 10 and redraws.
                    if (Game.isUpPressed()) {
                        if (betweenRows && cursor == 11) {
                            cursor--;
                            betweenRows = false;
                            Screen.refresh(0);
                            Screen.show(0);
                            break;
                        }
                        // From the gap with cursor 10, Up only leaves the gap and keeps the cursor
                        // on 10.
                        if (betweenRows && cursor == 10) {
                            betweenRows = false;
                            Screen.refresh(0);
                            Screen.show(0);
                            break;
                        }
                        // The gap is only entered when the other row still has something to pick.
                        // Otherwise hasClosed stays false and the move is judged by hasFreeRun
                        // alone.
                        if (cursor == 11 && !betweenRows) {
                            boolean hasClosed = false;
                            for (int slot = 0; slot < 11; slot++) {
                                if (!prizeOut[caseValues[slot]] && playerCase != slot) {
                                    hasClosed = true;
                                    break;
                                }
                            }
                            betweenRows = hasClosed;
                        } else if (betweenRows) {
                            betweenRows = false;
                            if (cursor == 10) {
                                cursor++;
                            }
                        }
                        if (betweenRows && cursor == 9) {
                            cursor++;
                        }
                        // The scroll starts only if hasFreeRun accepts the previous slot or the
                        // cursor is entering the gap. Screen 1 then animates it.
                        if (cursor >= 1 && (hasFreeRun(false, cursor - 1) || betweenRows)) {
                            movingForward = false;
                            Screen.show(1);
                            Screen.transition = 5;
                        }
                    }
                    // Down mirrors Up. From cursor 10, the first press enters the gap when a
                    // closed case other than the player's remains in slots 11 and up, and the next
                    // press moves to 11.
                    if (Game.isDownPressed()) {
                        if (betweenRows && cursor == 11) {
                            betweenRows = false;
                            Screen.refresh(0);
                            Screen.show(0);
                            break;
                        }
                        // From the gap with cursor 10, Down steps onto 11, the first slot of the
                        // lower row.
                        if (betweenRows && cursor == 10) {
                            cursor++;
                            betweenRows = false;
                            Screen.refresh(0);
                            Screen.show(0);
                            break;
                        }
                        if (cursor == 10 && !betweenRows) {
                            boolean hasClosed = false;
                            for (int slot = 11; slot < caseValues.length; slot++) {
                                if (!prizeOut[caseValues[slot]] && playerCase != slot) {
                                    hasClosed = true;
                                    break;
                                }
                            }
                            betweenRows = hasClosed;
                        } else if (betweenRows) {
                            betweenRows = false;
                            if (cursor == 11) {
                                cursor--;
                            }
                        }
                        if (betweenRows && cursor == 12) {
                            cursor--;
                        }
                        // The upper bound keeps cursor + 1 inside caseValues.
                        if (cursor < caseValues.length - 1 && (hasFreeRun(true, cursor + 1) || betweenRows)) {
                            movingForward = true;
                            Screen.show(1);
                            Screen.transition = 5;
                        }
                    }
                    // Fire opens the highlighted case only if its prize is still in play, it is
                    // not the player's case, and the cursor is not in the gap.
                    if (!prizeOut[caseValues[cursor]] && playerCase != cursor && Game.isFirePressed() && !betweenRows) {
                        // In story mode, choosing the slot whose label equals Game.chosenCase
                        // first asks for confirmation on screen 24. That screen calls advanceTurn
                        // only on a yes.
                        if (storyMode && Game.chosenCase == caseNumbers[cursor] && playerTurn) {
                            Screen.show(24);
                            break;
                        }
                        advanceTurn();
                    }
                    break;
                }
                // Keys 5 and 10 hand the rest of the opening to screen 6 and count one case as
                // opened this round.
                if ((Device.consumeKey((byte) 5, true) || Device.consumeKey((byte) 10, true)) && round != 0) {
                    autoOpen = true;
                    openedThisRound++;
                    canPick = false;
                    Screen.show(6);
                }
                // Automatic selection. The first frame only chooses aiTarget and breaks; later
                // frames move toward it.
                if (!autoOpen) {
                    if (!aiTargetChosen) {
                        // Past slot 14, the target is one of the last eight slots. With 22 slots
                        // and randomIndex(8) returning 3, aiTarget is 22 - 3 - 1 = 18.
                        if (cursor > 14 && caseValues.length > 14) {
                            aiTarget = caseValues.length - Device.randomIndex(8) - 1;
                        } else if (caseValues.length < 2) {
                            aiTarget = 0;
                        } else {
                            aiTarget = Device.randomIndex(caseValues.length - 1);
                        }
                        aiTargetChosen = true;
                        break;
                    }
                    if (++aiDelay >= 0) {
                        // When the computer plays, or outside story mode before the own case is
                        // set, the cursor jumps straight to the target. The comparisons below then
                        // go directly to opening.
                        if (!playerTurn || !storyMode && playerCase == -1) {
                            cursor = aiTarget;
                        }
                        // Otherwise, one scroll step toward the target runs through screen 1, and
                        // the board checks again afterwards.
                        if (aiTarget > cursor && aiTarget < caseValues.length) {
                            scrollOffset = 0;
                            movingForward = true;
                            Screen.show(1);
                            Screen.transition = 5;
                        } else if (aiTarget < cursor) {
                            scrollOffset = 0;
                            movingForward = false;
                            Screen.show(1);
                            Screen.transition = 5;
                        } else if (round != 0 && idleFrames > 10) {
                            openedThisRound++;
                            openedValue = caseValues[cursor];
                            aiTargetChosen = false;
                            canPick = false;
                            Screen.show(2);
                        }
                        aiDelay = 0;
                    }
                }
                break;
            case 1:
                // Scrolling restarts the board's idle count, so the computer waits again after
                // every step.
                idleFrames = 0;
                moveDelay = 40;
                scrolling = true;
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                // On the computer's turn with the player's case set, the move is abandoned and
                // screen 6 opens the case.
                if (!playerTurn && playerCase != -1) {
                    autoOpen = true;
                    openedThisRound++;
                    scrolling = false;
                    Screen.show(6);
                }
                if (autoOpen && playerTurn) {
                    break;
                }
                // Speed profile: animFrame 1 to 6 move 20 pixels each and later frames move 14, so
                // six forward frames give an offset of -120. At the row ends (cursor 10 going
                // forward, cursor 11 going back) animFrame is pushed to 10, so the next frame
                // already uses the slower step.
                if (++animFrame <= 6) {
                    if (movingForward) {
                        if (cursor == 10) {
                            animFrame = 10;
                        }
                        scrollOffset -= 20;
                        // scrollSteps falls when moving forward and rises when moving back, so its
                        // sign follows the net direction.
                        scrollSteps--;
                        break;
                    }
                    if (cursor == 11) {
                        animFrame = 10;
                    }
                    scrollOffset += 20;
                    scrollSteps++;
                    break;
                }
                if (movingForward) {
                    if (cursor == 10) {
                        animFrame = 10;
                    }
                    scrollOffset -= 14;
                    scrollSteps--;
                    break;
                }
                if (cursor == 11) {
                    animFrame = 10;
                }
                scrollOffset += 14;
                scrollSteps++;
                break;
            case 2:
                // The opened prize is tallied once per entry; a return from menu 7 is not counted
                // again. An index of at most 10 counts as low, above 10 as high, and 17 or more
                // also as big.
                if (Screen.stateTicks == 0 && Screen.previous != 7) {
                    if (openedValue <= 10) {
                        lowOpened++;
                    } else {
                        highOpened++;
                    }
                    if (openedValue >= 17) {
                        bigOpened++;
                    }
                }
                // Watch mode skips the manual reveal and hands over to screen 6.
                if (watchMode) {
                    Screen.show(6);
                    break;
                }
                if (!playerTurn) {
                    autoOpen = true;
                }
                if (highlight != -1) {
                    highlight = -1;
                }
                // Sounds start at frame 20. The tracks for high and low prizes are exchanged when
                // dealTaken is set, and the extra tracks use different ranges. After a deal, only
                // values below 5 vibrate. Without a deal, values 17 to 20 vibrate for 500 ms and
                // the top prize for 1000 ms. Vibration needs Game.sfxEnabled.
                if (Screen.frameCount == 20) {
                    if (dealTaken) {
                        if (openedValue > 10) {
                            Sound.playTrack((byte) 13, false);
                        } else {
                            Sound.playTrack((byte) 14, false);
                        }
                        if (openedValue < 5) {
                            Sound.playTrack((byte) 15, false);
                            if (Game.sfxEnabled) {
                                Device.vibrate(500);
                            }
                        }
                        if (openedValue >= 17) {
                            Sound.playTrack((byte) 11, false);
                        }
                    } else {
                        if (openedValue > 10) {
                            Sound.playTrack((byte) 14, false);
                        } else {
                            Sound.playTrack((byte) 13, false);
                        }
                        if (openedValue >= 17 && openedValue < 21) {
                            Sound.playTrack((byte) 15, false);
                            if (Game.sfxEnabled) {
                                Device.vibrate(500);
                            }
                        }
                        if (openedValue < 6) {
                            Sound.playTrack((byte) 11, false);
                        }
                        if (openedValue >= 21) {
                            Sound.playTrack((byte) 6, false);
                            if (Game.sfxEnabled) {
                                Device.vibrate(1000);
                            }
                        }
                    }
                }
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                // On the computer's turn the reveal is delegated to screen 6 with the case already
                // picked.
                if (!playerTurn) {
                    autoOpen = true;
                    autoCasePicked = true;
                    openedThisRound++;
                    Screen.show(6);
                }
                if (!autoOpen) {
                    // revealStep climbs one step every second frame and reaches 4 after eight
                    // frames. From then on, the first Fire sets revealReady and a later Fire
                    // resolves the line.
                    if (++animFrame >= 2) {
                        if (revealStep < 4) {
                            revealStep++;
                        }
                        animFrame = 0;
                    }
                    if (revealStep == 4) {
                        if (!revealReady) {
                            if (Game.isFirePressed()) {
                                revealReady = true;
                            }
                            break;
                        }
                        if (Game.isFirePressed()) {
                            // The line starts as text 953. After a deal it becomes the entry for
                            // openedValue; otherwise it becomes defaultOptionButton.
                            Icon revealed = Strings.get((short) 953);
                            if (dealTaken) {
                                switch (openedValue) {
                                    case 0:
                                        revealed = slotButton5;
                                        break;
                                    case 1:
                                        revealed = slotButton6;
                                        break;
                                    case 2:
                                        revealed = slotButton7;
                                        break;
                                    case 3:
                                        revealed = slotButton8;
                                        break;
                                    case 4:
                                        revealed = slotButton9;
                                        break;
                                    case 5:
                                        revealed = slotButton10;
                                        break;
                                    case 6:
                                        revealed = slotButton11;
                                        break;
                                    case 7:
                                        revealed = slotButton12;
                                        break;
                                    case 8:
                                        revealed = slotButton13;
                                        break;
                                    case 9:
                                        revealed = slotButton14;
                                        break;
                                    case 10:
                                        revealed = slotButton15;
                                        break;
                                    case 11:
                                        revealed = slotButton16;
                                        break;
                                    case 12:
                                        revealed = slotButton17;
                                        break;
                                    case 13:
                                        revealed = slotButton18;
                                        break;
                                    case 14:
                                        revealed = slotButton19;
                                        break;
                                    case 15:
                                        revealed = slotButton20;
                                        break;
                                    case 16:
                                        revealed = slotButton21;
                                        break;
                                    case 17:
                                        revealed = textSlot96;
                                        break;
                                    case 18:
                                        revealed = helpText;
                                        break;
                                    case 19:
                                        revealed = helpPageButton;
                                        break;
                                    case 20:
                                        revealed = soundOnButton;
                                        break;
                                    case 21:
                                        revealed = soundOffButton;
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                revealed = defaultOptionButton;
                            }
                            // When compare reports a difference from text 953, this press only
                            // sets waitedOnce, so one more press is needed. Both flags are cleared
                            // before screen 3, so the next reveal starts over.
                            if (revealed.compare(Strings.get((short) 953)) != 0 && !waitedOnce) {
                                waitedOnce = true;
                                break;
                            }
                            revealReady = false;
                            waitedOnce = false;
                            Screen.show(3);
                        }
                    }
                }
                break;
            case 3:
                if (Screen.frameCount == 0) {
                    Sound.playTrack((byte) 9, false);
                }
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                // Opening the top prize without a deal shows jackpot screen 32 first. This happens
                // once per round, because jackpotSeen is only cleared when the round screen is
                // left.
                if (openedValue == 21 && !jackpotSeen && !dealTaken) {
                    Screen.show(32);
                    Sound.playTrack((byte) 15, false);
                    break;
                }
                // The opened prize index becomes the CaseAnim mode once, and the animation is
                // ticked every frame.
                if (CaseAnim.isModeUnset()) {
                    CaseAnim.queueMode((byte) openedValue);
                }
                CaseAnim.tick();
                revealTimer++;
                // revealStep is parked at 1 and the slide position restored while this screen
                // runs.
                revealStep = 1;
                slideX = 240;
                slideY = 120;
                revealDelay = 50;
                // Fire is only acted on while CaseAnim.isUnlocked reports false for this prize
                // index. The prize is then recorded with recordSolved.
                if (!CaseAnim.isUnlocked((int) (byte) openedValue) && Game.isFirePressed()) {
                    bankerFace = 0;
                    if (gameFinished) {
                        Screen.show(5);
                    }
                    recordSolved();
                    revealTimer = 0;
                    // The round ends when the count reaches this round's quota, for example on the
                    // fifth open in round 1. round then moves on and round screen 18 follows. In
                    // game modes 1 and 3 it goes to screen 10 instead when
                    // CaseAnim.countUnlocked() is exactly 5.
                    if (opensPerRound[round] == openedThisRound) {
                        openedThisRound = 0;
                        round++;
                        if (CaseAnim.countUnlocked() == 5) {
                            if (Screen.gameMode != 1 && Screen.gameMode != 3) {
                                Screen.show(18);
                                break;
                            }
                            Screen.show(10);
                            break;
                        }
                        Screen.show(18);
                        break;
                    }
                    // Mid-round, play returns to the board unless the game mode is 1 or 3, fewer
                    // than five are unlocked and Extras.offered is set. In that case a taken deal
                    // goes to screen 40; otherwise the payout is updated before offer screen 51.
                    if (Screen.gameMode != 1 && Screen.gameMode != 3 || CaseAnim.countUnlocked() >= 5 || !Extras.offered) {
                        Screen.show(0);
                        break;
                    }
                    if (dealTaken) {
                        Screen.show(40);
                        break;
                    }
                    updatePayout();
                    Screen.show(51);
                }
                break;
            case 4:
                Extras.tickScreen4();
                break;
            case 5:
                // With more than one slot still available this is not the end: screen 34 is shown
                // and gameFinished is set.
                if (availableSlots() > 1) {
                    Screen.show(34);
                    gameFinished = true;
                    finalActive = false;
                    break;
                }
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                // finalActive stays set while the final steps run and is cleared on every exit
                // below.
                finalActive = true;
                if (Game.isFirePressed()) {
                    // finalStep counts Fire presses. The two text picks depend on whether a deal
                    // was taken.
                    if (++finalStep == 1) {
                        if (dealTaken) {
                            revealText = Texts.pickCode(Texts.dealRevealIntroLines);
                        } else {
                            revealText = Texts.pickCode(Texts.noDealRevealIntroLines);
                        }
                    } else if (finalStep == 2) {
                        if (dealTaken) {
                            revealText = Texts.pickCode(Texts.dealRevealOutroLines);
                        } else {
                            revealText = Texts.pickCode(Texts.noDealRevealOutroLines);
                        }
                    } else if (finalStep == 4) {
                        if (Game.sfxEnabled) {
                            Device.vibrate(2000);
                        }
                        if (celebrate) {
                            Sound.playTrack((byte) 7, false);
                        } else {
                            Sound.playTrack((byte) 14, false);
                        }
                    }
                    if (finalStep == 6) {
                        finalStep = 0;
                        if (playerTurn) {
                            // Mood and stats depend on whether the choice beat the case. Taking an
                            // offer above prizes[playerValue], or refusing one not above it, costs
                            // 3 mood and counts stats[2]. The other two cases add 5 and count
                            // stats[7]. Example: playerValue 14 holds 1000000, so taking an offer
                            // of 800000 raises mood by 5.
                            if (dealTaken) {
                                if (offer > prizes[playerValue]) {
                                    bankerMood -= 3;
                                    if (storyMode || watchMode) {
                                        stats[2]++;
                                    }
                                } else {
                                    bankerMood += 5;
                                    if (storyMode || watchMode) {
                                        stats[7]++;
                                    }
                                }
                            } else if (offer > prizes[playerValue]) {
                                bankerMood += 5;
                                if (storyMode || watchMode) {
                                    stats[7]++;
                                }
                            } else {
                                bankerMood -= 3;
                                if (storyMode || watchMode) {
                                    stats[2]++;
                                    // Refusing and keeping the top prize, index 21, also counts
                                    // stats[6].
                                    if (playerValue == 21) {
                                        stats[6]++;
                                    }
                                }
                            }
                            // Mood is clamped to 0 to 100 before the history is saved, and only on
                            // the player's turn.
                            if (bankerMood < 0) {
                                bankerMood = 0;
                            }
                            if (bankerMood > 100) {
                                bankerMood = 100;
                            }
                            Storage.saveHistory();
                        }
                        // characterName is resolved through Texts.characterNames and
                        // Game.pcSpriteTable.
                        characterName = Strings.get(Texts.characterNames[Game.pcSpriteTable[character][0]]);
                        // In story mode, a computer game moves to screen 23 and counts one more
                        // game. A player game ends on screen 55 with CaseAnim mode 3 when the case
                        // held the top prize, otherwise on screen 54.
                        if (storyMode) {
                            if (!playerTurn) {
                                gamesPlayed++;
                                finalActive = false;
                                Screen.show(23);
                                break;
                            }
                            Strings.release();
                            finalActive = false;
                            if (playerValue == 21) {
                                CaseAnim.setMode((byte) 3);
                                CaseAnim.initSequence(CaseAnim.identityOrder);
                                Screen.show(55);
                                break;
                            }
                            Screen.show(54);
                            break;
                        }
                        // Outside story mode the turn is given back to the player before the same
                        // ending choice.
                        playerTurn = true;
                        Strings.release();
                        finalActive = false;
                        if (playerValue == 21) {
                            CaseAnim.setMode((byte) 3);
                            CaseAnim.initSequence(CaseAnim.identityOrder);
                            Screen.show(55);
                            break;
                        }
                        Screen.show(54);
                    }
                }
                break;
            case 6:
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                // With nothing left to open, play goes to round screen 18.
                if (availableSlots() <= 0) {
                    Screen.show(18);
                    break;
                }
                CaseAnim.tick();
                revealStep = 1;
                // Random slots are drawn until one is neither the player's prize nor already out.
                // The loop only ends once such a case exists.
                if (!autoCasePicked) {
                    cursor = Device.randomIndex(caseValues.length);
                    while (caseValues[cursor] == playerValue || prizeOut[caseValues[cursor]]) {
                        cursor = Device.randomIndex(caseValues.length);
                    }
                    // The pick is committed only when CaseAnim has no mode set. Otherwise it is
                    // drawn again on the next frame.
                    if (CaseAnim.isModeUnset()) {
                        autoCasePicked = true;
                        openedValue = caseValues[cursor];
                        recordSolved();
                        CaseAnim.queueMode((byte) openedValue);
                        Sound.playTrack((byte) 9, false);
                    }
                    break;
                }
                // If the opened prize's tag matches Game.charIndex % 22, outside watch mode and
                // while luckyUsed is still false, music stops and lucky screen 28 is shown.
                if (prizeTags[openedValue] == Game.charIndex % 22 && !watchMode && !luckyUsed) {
                    Sound.stopMusic();
                    Screen.show(28);
                }
                // The twentieth frame calls recordSolved a second time. On the twenty-first frame
                // the prize is tallied, the timer cleared and the next step decided.
                if (++revealTimer == 20) {
                    recordSolved();
                }
                if (revealTimer > 20) {
                    if (openedValue <= 10) {
                        lowOpened++;
                    } else {
                        highOpened++;
                    }
                    if (openedValue >= 17) {
                        bigOpened++;
                    }
                    revealTimer = 0;
                    if (availableSlots() <= 0) {
                        Screen.show(5);
                    }
                    // An automatic game that opens its first case in round 0 is counted as round
                    // 1.
                    if (round == 0) {
                        round = 1;
                    }
                    // The round is over when countRemaining() reaches sumCostsUpTo(round).
                    // Counters then reset, round advances and the round screen follows. The code
                    // also remembers whether the last case was the top prize, so the jackpot
                    // screen ends by returning to the round screen.
                    if (countRemaining() >= sumCostsUpTo(round)) {
                        autoCasePicked = false;
                        openedThisRound = 0;
                        round++;
                        bankerFace = 0;
                        Screen.show(18);
                        if (openedValue == 21) {
                            jackpotEndsRound = true;
                        } else {
                            jackpotEndsRound = false;
                        }
                    } else {
                        // Otherwise one more case is counted, and the next frame draws another
                        // slot.
                        openedThisRound++;
                        autoCasePicked = false;
                    }
                    // The top prize shows the jackpot screen once when no deal was taken.
                    if (openedValue == 21) {
                        if (!jackpotSeen && !dealTaken) {
                            Screen.show(32);
                        }
                        jackpotSeen = true;
                    }
                }
                break;
            case 7:
                {
                    // Music stops on entry except when coming back from screens 8, 44, 46, 47 or
                    // 48.
                    if (Screen.frameCount == 0 && Screen.previous != 47 && Screen.previous != 48 && Screen.previous != 44
                            && Screen.previous != 8 && Screen.previous != 46) {
                        Sound.stopMusic();
                    }
                    // Item 5 is only offered when MIDI is supported or the device reports
                    // vibrating.
                    int soundAvailable = 0;
                    if (Sound.isMidiSupported() || Device.vibrating) {
                        soundAvailable = 1;
                    }
                    // item 5 is skipped when there is neither sound nor vibration
                    if (Game.isLeftPressed() && --menuIndex == 5 && soundAvailable == 0) {
                        menuIndex--;
                    }
                    if (Game.isRightPressed() && ++menuIndex == 5 && soundAvailable == 0) {
                        menuIndex++;
                    }
                    // The selection wraps both ways: -1 becomes the last line of
                    // Texts.pauseMenuLines, and one past the last becomes 0.
                    if (menuIndex == -1) {
                        menuIndex = Texts.pauseMenuLines.length - 1;
                    }
                    if (menuIndex == Texts.pauseMenuLines.length) {
                        menuIndex = 0;
                    }
                    // On the first frame, unless returning from one of its sub-screens, the menu
                    // stores the screen to resume and starts on item 0. Screen 1 is stored as 0,
                    // so an interrupted scroll restarts from the board.
                    if (Screen.stateTicks == 0 && !inSubMenu) {
                        if ((resumeScreen = Screen.previous) == 1) {
                            resumeScreen = 0;
                        }
                        menuIndex = 0;
                    }
                    if (Game.isFirePressed()) {
                        // Item 0 resumes and clears inSubMenu. Items 1 to 4 set it, so the later
                        // return keeps resumeScreen.
                        switch (menuIndex) {
                            case 0:
                                inSubMenu = false;
                                Screen.show(resumeScreen);
                                break;
                            case 1:
                                inSubMenu = true;
                                Screen.show(44);
                                break;
                            case 2:
                                inSubMenu = true;
                                Screen.show(48);
                                break;
                            case 3:
                                inSubMenu = true;
                                Screen.show(67);
                                break;
                            case 4:
                                inSubMenu = true;
                                Screen.show(46);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                }
            case 8:
                // Track 1 loops while this screen is shown and is started if not already playing.
                if (Sound.players[1] == null && Game.musicEnabled) {
                    Sound.playTrack((byte) 1, true);
                }
                if (Screen.stateTicks == 0 || Game.isFirePressed()) {
                    textScroll = 0;
                    statText = Texts.pickCode(Texts.statLines);
                    if (Texts.lastPickedIndex == 6 && stats[6] == 0) {
                        statText = (statText = Strings.get((short) 820)).format(stats[2] + stats[7]);
                    } else {
                        statText = statText.format(stats[Texts.lastPickedIndex]);
                    }
                }
                if (Game.isBackPressed()) {
                    // When Game.bankIndex is 4, Back leaves to screen 62 instead of the menu.
                    if (Game.bankIndex == 4) {
                        Screen.show(62);
                        break;
                    }
                    Screen.show(7);
                }
                break;
            case 9:
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                if (Sound.players[4] == null && Game.musicEnabled) {
                    Sound.playTrack((byte) 4, true);
                }
                // The call line is chosen on entry and kept when returning from the menu. A
                // special call always uses the first special line.
                if (Screen.stateTicks == 0 && Screen.previous != 7) {
                    if (specialCall) {
                        callText = Strings.get(Texts.specialCallLines[0]);
                    } else {
                        callText = Texts.pickCode(Texts.callLines);
                    }
                }
                callActive = true;
                // With an offer already logged, the first Fire shows the second page and the
                // second press ends the call. When recentScores[0] is 0, the first press ends it.
                // Either way, the player's turn leads to banker menu 36 and the computer's turn to
                // screen 39.
                if (Game.isFirePressed()) {
                    if (callPage == 1) {
                        screenDirty = true;
                        callActive = false;
                        callPage = 0;
                        callTimer = 0;
                        callEndText = Texts.pickCode(Texts.callEndLines);
                        if (playerTurn) {
                            Screen.show(36);
                            break;
                        }
                        Screen.show(39);
                        break;
                    }
                    if (++callPage >= 1 && recentScores[0] == 0) {
                        callPage = 0;
                        callTimer = 0;
                        if (playerTurn) {
                            Screen.show(36);
                            break;
                        }
                        Screen.show(39);
                    }
                }
                break;
            case 10:
                Extras.tickScreen10();
                break;
            case 15:
                {
                    if (Sound.players[0] == null && Game.musicEnabled) {
                        Sound.playTrack((byte) 0, true);
                    }
                    tutorialActive = true;
                    if (Game.isBackPressed()) {
                        Screen.show(7);
                        break;
                    }
                    tutorialTimer++;
                    // The fade grows by 10 per frame and stops at 240; outside story mode it is
                    // 240 at once. Fire only counts once the fade is above 230.
                    if ((tutorialFade += 10) > 240 || !storyMode) {
                        tutorialFade = 240;
                    }
                    short[] pages = null;
                    // The pages depend on Game.bankIndex. Bank 0 shows the tutorial, followed by
                    // the end lines once the tutorial pages are used up. Bank 1 uses one line set
                    // per game mode, and banks 2 and 3 have their own sets.
                    switch (Game.bankIndex) {
                        case 0:
                            pages = Texts.tutorialLines;
                            if (tutorialPage >= pages.length) {
                                pages = Texts.tutorialEndLines;
                            }
                            break;
                        case 1:
                            switch (Screen.gameMode) {
                                case 0:
                                    pages = Texts.modeIntroLines0;
                                    break;
                                case 1:
                                    pages = Texts.modeIntroLines1;
                                    break;
                                case 2:
                                    pages = Texts.modeIntroLines2;
                                    break;
                                case 3:
                                    pages = Texts.modeIntroLines3;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 2:
                            pages = Texts.watchIntroLines;
                            break;
                        case 3:
                            pages = Texts.quickIntroLines;
                            break;
                        default:
                            break;
                    }
                    if (Game.isFirePressed() && tutorialFade > 230) {
                        tutorialTimer = 0;
                        // For bank 0, the tutorial finishes once the page index passes its pages
                        // or the end lines are showing. For other banks it finishes on the last
                        // page, length - 1.
                        int finished = tutorialPage < pages.length && pages != Texts.tutorialEndLines ? 0 : 1;
                        if (Game.bankIndex != 0) {
                            finished = tutorialPage >= pages.length - 1 ? 1 : 0;
                        }
                        if (finished != 0) {
                            tutorialPage = 0;
                            tutorialActive = false;
                            tutorialTimer = 0;
                            // Bank 3 starts a quick game at once, with a random own case, round 1
                            // and the player's turn.
                            if (Game.bankIndex == 3) {
                                cursor = Device.randomIndex(22);
                                playerValue = caseValues[cursor];
                                playerCase = cursor;
                                revealTimer = 0;
                                openedThisRound = 0;
                                round++;
                                gamesPlayed = 1;
                                playerTurn = true;
                                introTimer = 0;
                                // quick game: open cases automatically up to a random round
                                int targetRound = 3 + Device.randomIndex(2);
                                // For each round up to targetRound (3 or 4 for randomIndex(2) of 0
                                // or 1), random closed cases other than the player's are opened
                                // and recorded until countRemaining() reaches sumCostsUpTo(round).
                                // Each opened prize also has its CaseAnim.locked entry cleared.
                                while (round < targetRound) {
                                    while (countRemaining() < sumCostsUpTo(round)) {
                                        cursor = Device.randomIndex(caseValues.length);
                                        while (caseValues[cursor] == playerValue || prizeOut[caseValues[cursor]]) {
                                            cursor = Device.randomIndex(caseValues.length);
                                        }
                                        openedValue = caseValues[cursor];
                                        CaseAnim.locked[(byte) openedValue] = false;
                                        recordSolved();
                                    }
                                    round++;
                                }
                                // swapToTarget runs once the pre-opening is done, before the round
                                // screen.
                                swapToTarget();
                                Screen.show(18);
                            } else {
                                Screen.show(21);
                            }
                            Screen.transition = 3;
                            break;
                        }
                        // Not finished, so the next page follows.
                        tutorialPage++;
                        tutorialTimer = 0;
                    }
                    break;
                }
            case 17:
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                if (Sound.players[1] == null && Game.musicEnabled) {
                    Sound.playTrack((byte) 1, true);
                }
                // On the player's turn the chosen character is copied every frame, so the value in
                // place when Fire is pressed is the one kept.
                if (playerTurn) {
                    character = Game.charIndex;
                }
                if (Game.isFirePressed()) {
                    screenDirty = true;
                    Sound.stopMusic();
                    Screen.show(21);
                }
                break;
            case 18:
                if (Sound.players[2] == null && Game.musicEnabled) {
                    Sound.playTrack((byte) 2, true);
                }
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                // Lines are picked once on entry and kept when returning from the menu. The
                // progress text depends on whether prize 20 is still in play and on
                // countEndSlots().
                if (Screen.frameCount == 0 && Screen.previous != 7) {
                    if (!prizeOut[20]) {
                        progressComment = Texts.pickCode(Texts.progressTopInLines);
                    } else if (countEndSlots() <= 2) {
                        progressComment = Texts.pickCode(Texts.progressFewLines);
                    } else {
                        progressComment = Texts.pickCode(Texts.progressLines);
                    }
                    roundTitle = Texts.pickCode(Texts.roundTitleLines);
                    roundSubtitle = Texts.pickCode(Texts.roundSubtitleLines);
                    roundFooter = Texts.pickCode(Texts.roundFooterLines);
                    roundIntroText = Texts.pickCode(Texts.roundIntroLines);
                    openPrompt = Texts.pickCode(Texts.openPromptLines);
                    pickPrompt = Texts.pickCode(Texts.pickPromptLines);
                    if (countEndSlots() != 2 && countEndSlots() != 3) {
                        roundHintText = Texts.pickCode(Texts.roundHintLines);
                    } else {
                        roundHintText = Texts.pickCode(Texts.roundHintCloseLines);
                    }
                    // The banker comment uses the strong lines when at most three end slots remain
                    // and a high prize is still in play. It uses the none lines when no deal was
                    // taken and noneAtLeast11 holds, and the default lines otherwise.
                    if (countEndSlots() <= 3 && hasSingleEleven() && noneAtLeast17()) {
                        bankerComment = Texts.pickCode(Texts.bankerSingleLines);
                    } else if (countEndSlots() <= 3 && noneAtLeast17()) {
                        bankerComment = Texts.pickCode(Texts.bankerStrongLines);
                    } else if (!dealTaken && noneAtLeast11()) {
                        bankerComment = Texts.pickCode(Texts.bankerNoneLines);
                    } else {
                        bankerComment = Texts.pickCode(Texts.bankerDefaultLines);
                    }
                    if (prizeOut[17] && prizeOut[18] && prizeOut[19] && prizeOut[20] && prizeOut[21]) {
                        do {
                            topPrizeComment = Texts.pickCode(Texts.topPrizesGoneLines);
                        } while (Texts.lastPickedIndex == 106 && round >= 6);
                    } else {
                        topPrizeComment = Texts.pickCode(Texts.topPrizesInLines);
                    }
                    hostReply = Texts.pickCode(Texts.hostReplyLines);
                    hostAside = Texts.pickCode(Texts.hostAsideLines);
                    hostQuip = Texts.pickCode(Texts.hostQuipLines);
                    hostLine = Texts.pickCode(Texts.hostLines);
                }
                roundScreenActive = true;
                // Each Fire restarts the screen timer. The second press leaves, clearing the
                // per-round tallies and jackpotSeen.
                if (Game.isFirePressed()) {
                    roundPage++;
                    Screen.restartTimer();
                    roundTimer = 0;
                    if (roundPage == 2) {
                        screenDirty = true;
                        highOpened = 0;
                        lowOpened = 0;
                        bigOpened = 0;
                        roundScreenActive = false;
                        jackpotSeen = false;
                        roundPage = 0;
                        jackpotSeen = false;
                        // A taken deal skips the offer and goes to screen 40. Otherwise the payout
                        // is updated and offer screen 51 follows.
                        if (dealTaken) {
                            Screen.show(40);
                        } else {
                            updatePayout();
                            // The special call is only checked in game mode 2, rounds 4 and 5.
                            // percent is the number of high prizes (indices 11 to 21) still in
                            // play, over CaseAnim.countUnlocked(). With 5 high prizes out and 10
                            // unlocked, 100 * 6 / 10 = 60, which qualifies when countEndSlots() is
                            // at most 4.
                            if (Screen.gameMode == 2) {
                                if (round != 4 && round != 5) {
                                    specialCall = false;
                                } else {
                                    int highOut = 0;
                                    for (int value = 11; value < 22; value++) {
                                        if (prizeOut[value]) {
                                            highOut++;
                                        }
                                    }
                                    int percent = 100 * (11 - highOut) / CaseAnim.countUnlocked();
                                    specialCall = 54 <= percent && percent <= 66 && countEndSlots() <= 4;
                                }
                            } else {
                                specialCall = false;
                            }
                            Screen.show(51);
                        }
                    }
                }
                // CaseAnim is advanced every frame while the round screen shows.
                CaseAnim.advance();
                break;
            case 21:
                // Watch mode draws a random character while at step 0.
                if (Game.bankIndex == 2 && introStep == 0) {
                    character = Device.randomIndex(21);
                }
                // Games outside story mode skip straight to step 3, and the screen is redrawn if
                // that changes its layout.
                if (!storyMode && introStep == 0) {
                    int layoutBefore = Screen.layoutOf(Screen.current);
                    introStep = 3;
                    if (layoutBefore != Screen.layoutOf(Screen.current)) {
                        Screen.refresh(Screen.current);
                    }
                }
                // At step 3, before any case is taken, a random slot becomes the player's case and
                // round 1 begins.
                if (introStep == 3 && round == 0 && playerValue == -1) {
                    cursor = Device.randomIndex(22);
                    playerValue = caseValues[cursor];
                    playerCase = cursor;
                    swapToTarget();
                    revealTimer = 0;
                    openedThisRound = 0;
                    round++;
                }
                screenDirty = true;
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                // Each Fire advances the step and, depending on Game.bankIndex, may jump to
                // another screen. A quick game (bank 3) skips step 8.
                if (Game.isFirePressed()) {
                    int layoutBefore = Screen.layoutOf(Screen.current);
                    textScroll = 0;
                    introTimer = 0;
                    introStep++;
                    if (Game.bankIndex == 3 && introStep == 8) {
                        introStep = 9;
                    }
                    // Bank 0 sets story mode and bank 2 sets watch mode, on every press.
                    if (Game.bankIndex == 0) {
                        storyMode = true;
                    }
                    if (Game.bankIndex == 2) {
                        watchMode = true;
                    }
                    // In story mode, steps 2, 3 and 4 show screens 55, 15 and 22, each with a
                    // reset CaseAnim sequence. Step 10 starts the board at slot 0.
                    if (Game.bankIndex == 0) {
                        if (introStep == 2) {
                            storyMode = true;
                            screenDirty = false;
                            introTimer = 0;
                            CaseAnim.setMode((byte) 3);
                            CaseAnim.initSequence(CaseAnim.identityOrder);
                            Screen.show(55);
                        }
                        if (introStep == 3) {
                            storyMode = true;
                            screenDirty = false;
                            introTimer = 0;
                            CaseAnim.setMode((byte) 0);
                            CaseAnim.initSequence(CaseAnim.identityOrder);
                            Screen.show(15);
                        }
                        if (introStep == 4) {
                            storyMode = true;
                            screenDirty = false;
                            introTimer = 0;
                            CaseAnim.setMode((byte) 0);
                            CaseAnim.initSequence(CaseAnim.identityOrder);
                            Screen.show(22);
                        }
                        if (introStep == 10) {
                            cursor = 0;
                            screenDirty = false;
                            introTimer = 0;
                            Screen.show(0);
                        }
                    } else if (Game.bankIndex == 1) {
                        // Bank 1: step 4 opens character select 17 as the player's first game, and
                        // step 10 starts the board.
                        if (introStep == 4) {
                            gamesPlayed = 1;
                            playerTurn = true;
                            introTimer = 0;
                            Screen.show(17);
                        } else if (introStep == 10) {
                            cursor = 0;
                            screenDirty = false;
                            introTimer = 0;
                            Screen.show(0);
                        }
                    } else if (Game.bankIndex == 2) {
                        // Bank 2: step 4 shows shuffle screen 22, and step 10 starts the board
                        // with the computer playing.
                        if (introStep == 4) {
                            screenDirty = false;
                            introTimer = 0;
                            CaseAnim.setMode((byte) 0);
                            CaseAnim.initSequence(CaseAnim.identityOrder);
                            Screen.show(22);
                        } else if (introStep == 10) {
                            cursor = 0;
                            playerTurn = false;
                            watchMode = true;
                            screenDirty = false;
                            introTimer = 0;
                            Screen.show(0);
                        }
                    }
                    // The layout is taken before and after the step, so the screen is refreshed
                    // only when the step changes it.
                    if (layoutBefore != Screen.layoutOf(Screen.current)) {
                        Screen.refresh(Screen.current);
                    }
                }
                CaseAnim.advance();
                break;
            case 22:
                {
                    CaseAnim.tick();
                    gameFinished = false;
                    if (Game.isBackPressed()) {
                        Screen.show(7);
                        break;
                    }
                    if (Sound.players[1] == null && Game.musicEnabled) {
                        Sound.playTrack((byte) 1, true);
                    }
                    // After shuffleLength ticks, any frame where revealTimer is not above 200
                    // decides the turn and sets revealTimer to 200. Once it is above 200, Fire
                    // leads to character select 17.
                    if (++shuffleTicks > shuffleLength) {
                        if (revealTimer > 200) {
                            waitPhase = 0;
                            waitCounter = 0;
                            if (Game.isFirePressed()) {
                                screenDirty = true;
                                CaseAnim.setMode((byte) 2);
                                Screen.show(17);
                            }
                            break;
                        }
                        // The computer plays only when gamesPlayed is 0. Any value above 0,
                        // including 1 after its coin flip, ends with the player's turn and a call
                        // to swapToTarget.
                        playerTurn = false;
                        if (gamesPlayed == 1) {
                            if (Device.randomIndex(2) == 0) {
                                playerTurn = false;
                            } else {
                                playerTurn = true;
                            }
                        }
                        if (gamesPlayed > 0) {
                            playerTurn = true;
                            swapToTarget();
                        }
                        revealTimer = 200;
                        break;
                    }
                    // pulse runs from 0 to 7 in steps of 50 frames, so vibration is requested
                    // during 50 of every 400 frames while shuffling.
                    int pulse = Screen.frameCount / 50 % 8;
                    int vibrated = 0;
                    if (pulse == 0 && Game.sfxEnabled) {
                        Device.vibrate(200);
                    }
                    break;
                }
            case 23:
                // The winning or plain line is chosen on entry.
                if (Screen.stateTicks == 0 && Screen.previous != 7) {
                    if (celebrate) {
                        gameOverWinText = Texts.pickCode(Texts.gameOverWinLines);
                    } else {
                        gameOverText = Texts.pickCode(Texts.gameOverLines);
                    }
                }
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                if (Game.isFirePressed()) {
                    // Step 0 pages through Texts.gameOverPages. The next press records the round,
                    // clears celebrate and returns to intro step 3 for another game.
                    switch (gameOverStep) {
                        case 0:
                            if (++gameOverPage >= Texts.gameOverPages.length) {
                                gameOverPage = 0;
                                gameOverStep++;
                            }
                            break;
                        case 1:
                            celebrate = false;
                            gameOverStep = 0;
                            recordRound();
                            introStep = 3;
                            Screen.show(21);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 24:
                if (Screen.stateTicks == 0 && Screen.previous != 7) {
                    // The confirmation line is picked on entry and passed through buildSummary.
                    confirmText = buildSummary(Texts.pickCode(Texts.confirmLines));
                }
                // Back here goes to screen 62, not to the menu.
                if (Game.isBackPressed()) {
                    Screen.show(62);
                }
                // Fire with confirmChoice true opens the case through advanceTurn; false returns
                // to the board. Both exits clear the choice, so each visit starts at no, and Left
                // or Right toggles it.
                if (Game.isFirePressed()) {
                    if (confirmChoice) {
                        confirmChoice = false;
                        advanceTurn();
                    } else {
                        confirmChoice = false;
                        Screen.show(0);
                    }
                }
                if (!Game.isLeftPressed() && !Game.isRightPressed()) {
                    break;
                }
                confirmChoice = !confirmChoice;
                break;
            case 25:
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                // The bonus deal starts with the answer on false each time it is entered.
                if (Screen.frameCount == 0) {
                    dealChoice = false;
                    textScroll = 0;
                    dealQuestion = Texts.pickCode(Texts.bonusDealLines);
                }
                if (Sound.players[4] == null && Game.musicEnabled) {
                    Sound.playTrack((byte) 4, true);
                }
                dealTimer++;
                // The first Fire moves from reading to choosing. The second commits dealChoice,
                // going to final screen 5 when taken and to ending 45 otherwise. Left or Right
                // flips the answer.
                if (dealStep == 0) {
                    if (Game.isFirePressed()) {
                        dealStep++;
                        dealPage = 0;
                    }
                    break;
                }
                if (dealStep == 1) {
                    if (Game.isFirePressed()) {
                        dealQuestion = Texts.pickCode(Texts.bonusDealLines);
                        bankerFace = 5;
                        dealTaken = dealChoice;
                        dealTimer = 0;
                        dealStep = 0;
                        if (dealTaken) {
                            Screen.show(5);
                        } else {
                            Screen.show(45);
                        }
                    }
                    if (!Game.isLeftPressed() && !Game.isRightPressed()) {
                        break;
                    }
                    dealChoice = !dealChoice;
                }
                break;
            case 28:
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                // Outside story mode the lucky screen passes straight back to screen 6.
                if (!storyMode) {
                    Screen.show(6);
                    break;
                }
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                if (Screen.stateTicks == 0 && Screen.previous != 7 && dealTaken) {
                    luckyText = Texts.pickCode(Texts.luckyLines);
                }
                luckyUsed = true;
                luckyActive = true;
                // Sounds play 20 frames after reaching step 2, because the press that reaches step
                // 2 resets frameCount to 0. As on screen 2, the high and low tracks swap when a
                // deal was taken.
                if (Screen.frameCount == 20 && luckyStep == 2) {
                    if (dealTaken) {
                        if (openedValue >= 11) {
                            Sound.playTrack((byte) 13, false);
                        } else {
                            Sound.playTrack((byte) 14, false);
                        }
                        if (openedValue < 6) {
                            Sound.playTrack((byte) 15, false);
                        }
                        if (openedValue >= 17) {
                            Sound.playTrack((byte) 11, false);
                        }
                    } else {
                        if (openedValue >= 11) {
                            Sound.playTrack((byte) 14, false);
                        } else {
                            Sound.playTrack((byte) 13, false);
                        }
                        if (openedValue >= 17) {
                            Sound.playTrack((byte) 15, false);
                        }
                        if (openedValue < 6) {
                            Sound.playTrack((byte) 11, false);
                        }
                        if (openedValue > 20) {
                            Sound.playTrack((byte) 6, false);
                        }
                    }
                }
                // Three presses are needed in all. The third sets luckyResult to 1 and returns to
                // screen 6.
                if (Game.isFirePressed()) {
                    if (++luckyStep == 2) {
                        Screen.frameCount = 0;
                        Sound.playTrack((byte) 10, false);
                    }
                    if (luckyStep == 3) {
                        luckyStep = 0;
                        luckyResult = 1;
                        luckyActive = false;
                        Screen.show(6);
                    }
                }
                break;
            case 29:
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                // On entry the banker line is a coin flip between high and low (a roll below 100
                // out of 200). It is overridden to high when countUnlockedSlots() exceeds 3, and
                // to low when it is below 1.
                if (Screen.frameCount == 0) {
                    int roll = Device.randomIndex(200);
                    int spare = 0;
                    if (roll < 100) {
                        bankerLine = bankerHigh;
                    } else {
                        bankerLine = bankerLow;
                    }
                    int slots;
                    if ((slots = countUnlockedSlots()) > 3) {
                        bankerLine = bankerHigh;
                    }
                    if (slots < 1) {
                        bankerLine = bankerLow;
                    }
                }
                bankerActive = true;
                if (Game.isFirePressed()) {
                    int layoutBefore = Screen.layoutOf(Screen.current);
                    bankerStep++;
                    if (layoutBefore != Screen.layoutOf(Screen.current)) {
                        Screen.refresh(Screen.current);
                    }
                    // The third press ends the exchange, prepares fresh banker lines and a phrase
                    // for the next one, and goes to banker menu 36.
                    if (bankerStep == 3) {
                        bankerActive = false;
                        bankerStep = 0;
                        bankerGreeting = Texts.pickCode(Texts.bankerGreetingLines);
                        bankerIntro = Texts.pickCode(Texts.bankerIntroLines);
                        bankerHigh = Texts.pickCode(Texts.bankerHighLines);
                        bankerLow = Texts.pickCode(Texts.bankerLowLines);
                        bankerPhrase = Device.randomIndex(21);
                        Screen.show(36);
                    }
                }
                break;
            case 32:
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                if (Screen.stateTicks == 0) {
                    jackpotTimer = 0;
                }
                // Step 0 advances by itself. After frame 20 the timer rises every third frame, so
                // if frameCount counts one per frame, it passes 20 at frame 81 (increments at 21,
                // 24, up to 81).
                if (jackpotStep == 0) {
                    if (Screen.frameCount > 20 && Screen.frameCount % 3 == 0) {
                        jackpotTimer++;
                    }
                    if (jackpotTimer > 20) {
                        jackpotStep++;
                    }
                }
                jackpotActive = true;
                jackpotSeen = true;
                // Fire steps on to 4, where fresh jackpot lines are picked and the screen is left.
                // If the jackpot closed the round it is recorded and play goes to round screen 18.
                // Otherwise it goes to reveal 3 on the player's turn, or to screen 6 for the
                // computer.
                if (Game.isFirePressed() && ++jackpotStep == 4) {
                    jackpotActive = false;
                    jackpotLine = Texts.pickCode(Texts.jackpotLines);
                    jackpotCheer = Texts.pickCode(Texts.jackpotCheerLines);
                    jackpotNote = Texts.pickCode(Texts.jackpotNoteLines);
                    jackpotStep = 0;
                    bankerFace = 0;
                    if (jackpotEndsRound) {
                        recordSolved();
                        revealTimer = 0;
                        openedThisRound = 0;
                        jackpotEndsRound = false;
                        Screen.show(18);
                        break;
                    }
                    if (playerTurn) {
                        Screen.show(3);
                        break;
                    }
                    Screen.show(6);
                }
                break;
            case 33:
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                // Late-game lines are used after round 4 when at most three end slots remain.
                if (Screen.stateTicks == 0 && Screen.previous != 7) {
                    if (round > 4 && countEndSlots() <= 3) {
                        offerPrompt = Texts.pickCode(Texts.lateOfferLines);
                    } else {
                        offerPrompt = Texts.pickCode(Texts.offerLines);
                    }
                }
                if (Sound.players[4] == null && Game.musicEnabled) {
                    Sound.playTrack((byte) 4, true);
                }
                // Watch mode skips this page and goes to call screen 9.
                if (watchMode) {
                    Screen.show(9);
                }
                offerActive = true;
                // One Fire leaves for call screen 9.
                if (Game.isFirePressed() && ++offerStep == 1) {
                    offerStep = 0;
                    offerActive = false;
                    offerActive = false;
                    Screen.show(9);
                }
                CaseAnim.advance();
                break;
            case 34:
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                // On entry with a bonus pending, the goodbye jumps to its last step, clears
                // dealTaken and sets finalShown.
                if (Screen.stateTicks == 0 && Screen.previous != 7 && bonusAvailable) {
                    goodbyeStep = 2;
                    goodbyeText = Texts.pickCode(Texts.goodbyeLines);
                    dealTaken = false;
                    finalShown = true;
                }
                if (Game.isFirePressed()) {
                    // Fire steps from -1 up through 2. A press at 2 resets the step to 0 and
                    // returns to the board.
                    switch (goodbyeStep) {
                        case -1:
                            goodbyeStep++;
                            break;
                        case 0:
                        case 1:
                            goodbyeStep++;
                            break;
                        case 2:
                            goodbyeStep = 0;
                            Screen.show(0);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 35:
                // textScroll is set to 999 on entry, and Fire moves to deal screen 37.
                if (Screen.frameCount == 0) {
                    textScroll = 999;
                }
                if (Sound.players[4] == null && Game.musicEnabled) {
                    Sound.playTrack((byte) 4, true);
                }
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                if (Game.isFirePressed()) {
                    Screen.show(37);
                }
                break;
            case 36:
                if (Sound.players[4] == null && Game.musicEnabled) {
                    Sound.playTrack((byte) 4, true);
                }
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                if (Game.isFirePressed()) {
                    // Fire opens screen 38 for item 0, banker exchange 29 for item 1 and screen 35
                    // for item 2. Only that last choice resets the selection.
                    switch (bankerMenuIndex) {
                        case 0:
                            Screen.show(38);
                            break;
                        case 1:
                            Screen.show(29);
                            break;
                        case 2:
                            Screen.show(35);
                            bankerMenuIndex = 0;
                            break;
                        default:
                            break;
                    }
                }
                // Left and Right move the selection and wrap it within 0 to 2.
                if (Game.isRightPressed()) {
                    bankerMenuIndex++;
                }
                if (Game.isLeftPressed()) {
                    bankerMenuIndex--;
                }
                if (bankerMenuIndex > 2) {
                    bankerMenuIndex = 0;
                }
                if (bankerMenuIndex < 0) {
                    bankerMenuIndex = 2;
                }
                break;
            case 37:
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                // Entry resets the answer to false and picks the question, special or normal.
                if (Screen.frameCount == 0) {
                    dealChoice = false;
                    textScroll = 0;
                    if (specialCall) {
                        dealQuestion = Texts.pickCode(Texts.specialDealQuestionLines);
                    } else {
                        dealQuestion = Texts.pickCode(Texts.dealQuestionLines);
                    }
                }
                if (Sound.players[4] == null && Game.musicEnabled) {
                    Sound.playTrack((byte) 4, true);
                }
                // The offer counts toward bestOffer on frames where dealTimer is still 0.
                if (dealTimer == 0 && offer > bestOffer) {
                    bestOffer = offer;
                }
                dealTimer++;
                // Player path. dealStep 0 waits for Fire; a special call first shows three pages,
                // dealPage 0 to 2. dealStep 1 lets Left and Right toggle the answer and Fire
                // commit it.
                if (playerTurn) {
                    if (dealStep == 0) {
                        if (Game.isFirePressed()) {
                            if (specialCall) {
                                if (dealPage == 2) {
                                    dealStep++;
                                    dealPage = 0;
                                    break;
                                }
                                dealPage++;
                                break;
                            }
                            dealStep++;
                            dealPage = 0;
                            dealTimer = 0;
                        }
                        break;
                    }
                    if (dealStep == 1) {
                        if (Game.isFirePressed()) {
                            if (specialCall) {
                                dealQuestion = Texts.pickCode(Texts.specialDealQuestionLines);
                            } else {
                                dealQuestion = Texts.pickCode(Texts.dealQuestionLines);
                            }
                            bankerFace = 5;
                            // Committing moves bankerMood by 2 toward the answer, counts the
                            // answer in story mode and logs the offer.
                            dealTaken = dealChoice;
                            dealTimer = 0;
                            if (dealTaken) {
                                bankerMood += 2;
                            } else {
                                bankerMood -= 2;
                            }
                            if (storyMode) {
                                if (dealTaken) {
                                    stats[0] = (byte) (stats[0] + 1);
                                } else {
                                    stats[1] = (byte) (stats[1] + 1);
                                }
                            }
                            // The log is appended while there is room; otherwise it shifts left,
                            // so a full log [a, b, c] becomes [b, c, offer].
                            if (recentScoreCount < recentScores.length) {
                                recentScores[recentScoreCount] = offer;
                                recentScoreCount++;
                            } else {
                                for (int idx = 0; idx < recentScores.length - 1; idx++) {
                                    recentScores[idx] = recentScores[idx + 1];
                                }
                                recentScores[recentScores.length - 1] = offer;
                            }
                            dealStep = 0;
                            // Routing after an answer. A refusal with nothing left to open leads
                            // to swap screen 43 on a coin flip, or in game modes 1 and 3 before
                            // Extras.offered. Otherwise an empty board goes to final screen 5. A
                            // taken deal goes to 10 on a special call and to 5 otherwise, drawing
                            // Extras.offered by coin flip. A refusal goes to ending 45.
                            if (availableSlots() < 1 && !dealTaken
                                    && (Device.randomIndex(2) == 1 || (Screen.gameMode == 1 || Screen.gameMode == 3) && !Extras.offered)) {
                                Screen.show(43);
                            } else if (availableSlots() <= 0) {
                                Screen.show(5);
                            } else if (dealTaken) {
                                if (specialCall) {
                                    Extras.offered = Device.randomIndex(2) == 0;
                                    Screen.show(10);
                                } else {
                                    Extras.offered = Device.randomIndex(2) == 0;
                                    Screen.show(5);
                                }
                            } else {
                                Screen.show(45);
                            }
                        }
                        if (!Game.isLeftPressed() && !Game.isRightPressed()) {
                            break;
                        }
                        dealChoice = !dealChoice;
                    }
                    break;
                }
                // Computer path. Fire starts the wait and resets dealTimer. The answer is
                // committed once dealTimer passes 30, using dealChoice as set at frame 15.
                if (dealStep == 0) {
                    if (Game.isFirePressed()) {
                        dealStep++;
                        dealTimer = 0;
                    }
                    break;
                }
                if (dealStep == 1) {
                    if (dealTimer > 30) {
                        bankerFace = 5;
                        dealTaken = dealChoice;
                        // Watch mode counts the answer in stats[9] or stats[10] and saves at once.
                        if (watchMode) {
                            if (dealTaken) {
                                stats[9]++;
                            } else {
                                stats[10]++;
                            }
                            Storage.saveHistory();
                        }
                        dealTimer = 0;
                        if (dealTaken) {
                            bankerMood += 2;
                        } else {
                            bankerMood -= 2;
                        }
                        if (recentScoreCount < recentScores.length) {
                            recentScores[recentScoreCount] = offer;
                            recentScoreCount++;
                        } else {
                            for (int idx = 0; idx < recentScores.length - 1; idx++) {
                                recentScores[idx] = recentScores[idx + 1];
                            }
                            recentScores[recentScores.length - 1] = offer;
                        }
                        dealStep = 0;
                        // Same routing as the player's path, without the game-mode condition or
                        // the special-call branch.
                        if (availableSlots() < 1 && !dealTaken && Device.randomIndex(2) == 1) {
                            Screen.show(43);
                        } else if (availableSlots() <= 0) {
                            Screen.show(5);
                        } else if (dealTaken) {
                            Screen.show(5);
                        } else {
                            Screen.show(45);
                        }
                    }
                    // the computer decides on the deal halfway through the wait
                    if (dealTimer == 15) {
                        // The answer depends on countUnlockedSlots(). 0 refuses, 1 to 3 accept
                        // only when randomIndex(6) is 1, 4 always accepts, and more than 4 leaves
                        // dealChoice at its entry value of false. The early returns skip the rest
                        // of update but call System.gc themselves.
                        int slots = countUnlockedSlots();
                        int spare = 0;
                        switch (slots) {
                            case 0:
                                dealChoice = false;
                                offerEntered = false;
                                System.gc();
                                return;
                            case 1:
                            case 2:
                            case 3:
                                if (Device.randomIndex(6) != 1) {
                                    dealChoice = false;
                                    offerEntered = false;
                                    System.gc();
                                    return;
                                }
                                break;
                            case 4:
                                break;
                            default:
                                System.gc();
                                return;
                        }
                        dealChoice = true;
                    }
                }
                break;
            case 38:
                CaseAnim.tick();
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                // Fire returns to banker menu 36; Back has already gone to the menu above.
                if (!Game.isFirePressed() && !Game.isBackPressed()) {
                    break;
                }
                Screen.show(36);
                break;
            case 39:
                CaseAnim.tick();
                if (Sound.players[4] == null && Game.musicEnabled) {
                    Sound.playTrack((byte) 4, true);
                }
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                // Watch mode skips to screen 35.
                if (watchMode) {
                    Screen.show(35);
                }
                if (Game.isFirePressed()) {
                    int layoutBefore = Screen.layoutOf(Screen.current);
                    bankerStep++;
                    if (layoutBefore != Screen.layoutOf(Screen.current)) {
                        Screen.refresh(Screen.current);
                    }
                    // At step 5, mood moves by one toward bankerAgree, the history is saved and
                    // fresh banker lines are prepared before screen 35.
                    if (bankerStep == 5) {
                        if (bankerAgree) {
                            bankerMood++;
                        } else {
                            bankerMood--;
                        }
                        Storage.saveHistory();
                        bankerActive = false;
                        bankerStep = 0;
                        bankerGreeting = Texts.pickCode(Texts.bankerGreetingLines);
                        bankerIntro = Texts.pickCode(Texts.bankerIntroLines);
                        bankerHigh = Texts.pickCode(Texts.bankerHighLines);
                        bankerLow = Texts.pickCode(Texts.bankerLowLines);
                        bankerPhrase = Device.randomIndex(21);
                        bankerAgree = false;
                        Screen.show(35);
                    }
                }
                // Only at step 3 can Left or Right flip the answer.
                if (bankerStep == 3 && (Game.isLeftPressed() || Game.isRightPressed())) {
                    bankerAgree = !bankerAgree;
                }
                break;
            case 40:
                {
                    // blink alternates every 10 frames, and vibration is requested on frames where
                    // it is 0. Fire moves on to summary 41.
                    int blink = Screen.frameCount / 10 % 2;
                    int vibrated = 0;
                    if (blink == 0 && Game.sfxEnabled) {
                        Device.vibrate(200);
                    }
                    if (Sound.players[3] == null && Game.musicEnabled) {
                        Sound.playTrack((byte) 3, true);
                    }
                    if (Game.isBackPressed()) {
                        Screen.show(7);
                        break;
                    }
                    if (Game.isFirePressed()) {
                        Screen.show(41);
                    }
                    CaseAnim.advance();
                    break;
                }
            case 41:
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                if (Sound.players[4] == null && Game.musicEnabled) {
                    Sound.playTrack((byte) 4, true);
                }
                if (Game.isFirePressed()) {
                    textScroll = 0;
                    // Three Fire presses pass the pages. The third goes to screen 42 with the
                    // timer cleared.
                    if (++summaryPage > 2) {
                        summaryPage = 0;
                        Screen.show(42);
                        summaryTimer = 0;
                    }
                }
                summaryTimer++;
                CaseAnim.advance();
                break;
            case 42:
                // On entry, except from the menu, bonusAvailable is recomputed. It needs story
                // mode, a round past 4, one of prizes 19 to 21 still in play, the player's turn
                // and no bonus offered yet. When it holds, bonusOffered is set so the bonus is
                // granted once.
                if (Screen.stateTicks == 0 && Screen.previous != 7
                        && (bonusAvailable = storyMode && round > 4 && (!prizeOut[19] || !prizeOut[20] || !prizeOut[21])
                                && playerTurn && !bonusOffered)) {
                    bonusOffered = true;
                }
                callActive = true;
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                if (Game.isFirePressed()) {
                    // With a bonus, Fire pages through Texts.bonusPages until the last page is
                    // showing. The next press, or the first press without a bonus, leaves: to
                    // bonus deal 25, to the final screen when nothing is left to open, or to the
                    // board with textScroll 60.
                    if (bonusAvailable && (!bonusAvailable || bonusPage + 1 <= Texts.bonusPages.length - 1)) {
                        if (bonusAvailable) {
                            bonusPage++;
                        }
                    } else {
                        callPage++;
                        screenDirty = true;
                        callActive = false;
                        callPage = 0;
                        summaryText = Texts.pickCode(Texts.summaryLines);
                        bonusPage = 0;
                        if (bonusAvailable) {
                            Screen.show(25);
                        } else if (availableSlots() < 1) {
                            Screen.show(5);
                        } else {
                            textScroll = 60;
                            Screen.show(0);
                        }
                    }
                }
                CaseAnim.advance();
                break;
            case 43:
                if (Sound.players[2] == null && Game.musicEnabled) {
                    Sound.playTrack((byte) 2, true);
                }
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                swapTimer++;
                swapScreenShown = true;
                // The player toggles with Up and Down. Fire accepts when swapChoice is false,
                // calling applyPending, and then goes to final reveal 5.
                if (playerTurn) {
                    if (Game.isFirePressed()) {
                        swapAccepted = !swapChoice;
                        swapTimer = 0;
                        if (swapAccepted) {
                            applyPending();
                        }
                        Screen.show(5);
                        swapChoice = false;
                    }
                    if (!Game.isUpPressed() && !Game.isDownPressed()) {
                        break;
                    }
                    swapChoice = !swapChoice;
                    break;
                }
                // The computer chooses by coin flip at frame 15 and commits after 30 frames.
                if (swapTimer > 30) {
                    swapAccepted = !swapChoice;
                    swapTimer = 0;
                    if (swapAccepted) {
                        applyPending();
                    }
                    Screen.show(5);
                }
                if (swapTimer == 15) {
                    if (Device.randomIndex(2) == 1) {
                        swapChoice = true;
                        break;
                    }
                    swapChoice = false;
                }
                break;
            case 44:
                if (Game.isBackPressed()) {
                    Screen.show(7);
                }
                CaseAnim.advance();
                break;
            case 45:
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                if (Sound.players[4] == null && Game.musicEnabled) {
                    Sound.playTrack((byte) 4, true);
                }
                // Lines are chosen on entry. With a bonus pending, endingStep starts at 1, so a
                // single Fire leaves. In game modes 1 and 3, the offer lines replace the comment
                // while fewer than five are unlocked and Extras.offered is set.
                if (Screen.stateTicks == 0 && Screen.previous != 7) {
                    if (bonusAvailable) {
                        endingStep = 1;
                        endingComment = Texts.pickCode(Texts.bonusEndingLines);
                    } else {
                        endingText = Texts.pickCode(Texts.endingLines);
                        if (round > 4 && !prizeOut[20] && !prizeOut[21]) {
                            endingBonus = Texts.pickCode(Texts.endingBonusLines);
                        } else {
                            endingComment = Texts.pickCode(Texts.endingCommentLines);
                        }
                        if ((Screen.gameMode == 1 || Screen.gameMode == 3) && CaseAnim.countUnlocked() < 5 && Extras.offered) {
                            endingComment = Texts.pickCode(Texts.endingOfferLines);
                        }
                    }
                }
                endingActive = true;
                if (Game.isFirePressed()) {
                    if (endingStep == 0) {
                        endingStep++;
                    } else {
                        endingTimer = 0;
                        endingStep = 0;
                        endingActive = false;
                        endingActive = false;
                        // After round 7 the game goes to the final reveal; otherwise it returns to
                        // the board.
                        if (round == 7) {
                            Screen.show(5);
                        } else {
                            Screen.show(0);
                        }
                    }
                }
                CaseAnim.advance();
                break;
            case 46:
                if (Game.isBackPressed()) {
                    Screen.show(7);
                }
                // Fire with resetConfirm true saves the history and calls Game.init(); false
                // returns to the menu. Left and Right toggle the choice, and both exits clear it.
                if (Game.isFirePressed()) {
                    if (resetConfirm) {
                        resetConfirm = false;
                        Storage.saveHistory();
                        Game.init();
                    } else {
                        resetConfirm = false;
                        Screen.show(7);
                    }
                }
                if (!Game.isLeftPressed() && !Game.isRightPressed()) {
                    break;
                }
                resetConfirm = !resetConfirm;
                break;
            case 47:
                if (Game.isBackPressed()) {
                    helpPage = 0;
                    Screen.show(7);
                }
                // Down and Up page through Texts.helpPages and wrap at either end. Back resets the
                // page for the next visit.
                if (Game.isDownPressed()) {
                    if (helpPage < Texts.helpPages.length - 1) {
                        helpPage++;
                    } else {
                        helpPage = 0;
                    }
                }
                if (Game.isUpPressed()) {
                    if (helpPage > 0) {
                        helpPage--;
                        break;
                    }
                    helpPage = Texts.helpPages.length - 1;
                }
                break;
            case 48:
                if (Game.isBackPressed()) {
                    optionIndex = 0;
                    Screen.show(7);
                }
                // Entry 1 is only reachable while Device.vibrating is true. Without it the
                // selection is forced to 0 and Left and Right are ignored. Fire opens 49 for entry
                // 0 and 50 for entry 1.
                if (optionIndex == 1 && !Device.vibrating) {
                    optionIndex = 0;
                }
                if (Device.vibrating) {
                    if (Game.isLeftPressed()) {
                        optionIndex--;
                    }
                    if (Game.isRightPressed()) {
                        optionIndex++;
                    }
                }
                if (optionIndex == -1) {
                    optionIndex = 1;
                }
                if (optionIndex == 2) {
                    optionIndex = 0;
                }
                if (Game.isFirePressed()) {
                    switch (optionIndex) {
                        case 0:
                            Screen.show(49);
                            break;
                        case 1:
                            Screen.show(50);
                            break;
                        default:
                            break;
                    }
                    optionIndex = 0;
                }
                break;
            case 49:
                // Fire applies the choice before the index is reset. 0 enables music and plays
                // track 12 as a sample; 1 disables music and stops it. Both exits return to
                // options screen 48.
                if (Game.isFirePressed()) {
                    Screen.show(48);
                    switch (optionIndex) {
                        case 0:
                            Game.musicEnabled = true;
                            Sound.useAlternateMode = true;
                            Sound.playTrack((byte) 12, false);
                            break;
                        case 1:
                            Game.musicEnabled = false;
                            Sound.useAlternateMode = false;
                            Sound.stopMusic();
                            break;
                        default:
                            break;
                    }
                    optionIndex = 0;
                } else if (Game.isBackPressed()) {
                    Screen.show(48);
                    optionIndex = 0;
                }
                // On entry the selection starts on the current setting. Left and Right wrap it
                // within 0 and 1.
                if (Screen.frameCount == 0) {
                    if (Game.musicEnabled) {
                        optionIndex = 0;
                    } else {
                        optionIndex = 1;
                    }
                }
                if (Game.isLeftPressed() && --optionIndex == -1) {
                    optionIndex = 1;
                }
                if (Game.isRightPressed() && ++optionIndex == 2) {
                    optionIndex = 0;
                }
                break;
            case 50:
                if (Game.isBackPressed() || Game.isFirePressed()) {
                    Screen.show(48);
                    optionIndex = 0;
                }
                if (Screen.frameCount == 0) {
                    if (Game.sfxEnabled) {
                        optionIndex = 0;
                    } else {
                        optionIndex = 1;
                    }
                }
                // Each Left or Right press applies the new setting at once and saves it; switching
                // on vibrates for 200 ms. Fire or Back only returns to the options.
                if (Game.isLeftPressed()) {
                    if (--optionIndex == -1) {
                        optionIndex = 1;
                    }
                    switch (optionIndex) {
                        case 0:
                            Game.sfxEnabled = true;
                            Device.vibrate(200);
                            break;
                        case 1:
                            Game.sfxEnabled = false;
                            break;
                        default:
                            break;
                    }
                    Storage.saveVibration();
                }
                if (Game.isRightPressed()) {
                    if (++optionIndex == 2) {
                        optionIndex = 0;
                    }
                    switch (optionIndex) {
                        case 0:
                            Game.sfxEnabled = true;
                            Device.vibrate(200);
                            break;
                        case 1:
                            Game.sfxEnabled = false;
                            break;
                        default:
                            break;
                    }
                    Storage.saveVibration();
                }
                break;
            case 51:
                {
                    // As on screen 40, vibration follows the 10-frame blink. Track 3 is started on
                    // entry, and Fire leads to summary 52.
                    int blink = Screen.frameCount / 10 % 2;
                    int vibrated = 0;
                    if (blink == 0 && Game.sfxEnabled) {
                        Device.vibrate(200);
                    }
                    if (Screen.frameCount == 0) {
                        Sound.playTrack((byte) 3, true);
                    }
                    if (Game.isBackPressed()) {
                        Screen.show(7);
                        break;
                    }
                    if (Game.isFirePressed()) {
                        Screen.show(52);
                    }
                    CaseAnim.advance();
                    break;
                }
            case 52:
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                if (Sound.players[4] == null && Game.musicEnabled) {
                    Sound.playTrack((byte) 4, true);
                }
                if (Game.isFirePressed()) {
                    textScroll = 0;
                    // The third Fire leaves: watch mode goes to offer entry 53, other games to
                    // offer screen 33.
                    if (++summaryPage > 2) {
                        summaryPage = 0;
                        if (watchMode) {
                            Screen.show(53);
                        } else {
                            Screen.show(33);
                        }
                        summaryTimer = 0;
                    }
                }
                summaryTimer++;
                CaseAnim.advance();
                break;
            case 53:
                {
                    if (Sound.players[4] == null && Game.musicEnabled) {
                        Sound.playTrack((byte) 4, true);
                    }
                    // While inputSuspended is set, only key 5 is consumed, and Back resumes input
                    // with a redraw.
                    if (!inputSuspended) {
                        if (Game.isBackPressed()) {
                            Screen.show(7);
                            break;
                        }
                        // inputStep 0 waits for one Fire before any digits are read.
                        if (inputStep == 0) {
                            if (Game.isFirePressed()) {
                                inputStep++;
                            }
                            break;
                        }
                        // Key 5 suspends input and redraws the screen.
                        if (Device.consumeKey((byte) 5, true)) {
                            inputSuspended = true;
                            Screen.refresh(Screen.current);
                        }
                        // The previous value is kept so an entry that grows too large can be
                        // undone.
                        int previousOffer = typedOffer;
                        Device.consumeKey((byte) 5, true);
                        // digit keys append to the typed offer
                        if (Device.consumeKey((byte) 9, true)) {
                            // Key 9 appends a 0 and keys 10 to 18 append 1 to 9. Pressing keys 10,
                            // 11 and 14 gives 1, then 12, then 125.
                            typedOffer *= 10;
                            digitFlash = 6;
                        } else if (Device.consumeKey((byte) 10, true)) {
                            typedOffer = (typedOffer *= 10) + 1;
                            digitFlash = 6;
                        } else if (Device.consumeKey((byte) 11, true)) {
                            typedOffer = (typedOffer *= 10) + 2;
                            digitFlash = 6;
                        } else if (Device.consumeKey((byte) 12, true)) {
                            typedOffer = (typedOffer *= 10) + 3;
                            digitFlash = 6;
                        } else if (Device.consumeKey((byte) 13, true)) {
                            typedOffer = (typedOffer *= 10) + 4;
                            digitFlash = 6;
                        } else if (Device.consumeKey((byte) 14, true)) {
                            typedOffer = (typedOffer *= 10) + 5;
                            digitFlash = 6;
                        } else if (Device.consumeKey((byte) 15, true)) {
                            typedOffer = (typedOffer *= 10) + 6;
                            digitFlash = 6;
                        } else if (Device.consumeKey((byte) 16, true)) {
                            typedOffer = (typedOffer *= 10) + 7;
                            digitFlash = 6;
                        } else if (Device.consumeKey((byte) 17, true)) {
                            typedOffer = (typedOffer *= 10) + 8;
                            digitFlash = 6;
                        } else if (Device.consumeKey((byte) 18, true)) {
                            typedOffer = (typedOffer *= 10) + 9;
                            digitFlash = 6;
                        } else if (!Device.consumeKey((byte) 19, true) && !Device.consumeKey((byte) 7, true)) {
                            if (Device.consumeKey((byte) 4, true) && typedOffer > 0) {
                                // Amounts above 1000000 are rounded down to a multiple of 100, so
                                // 1234567 becomes 1234500.
                                if (typedOffer > 1000000) {
                                    typedOffer -= typedOffer % 100;
                                }
                                enterFlash = 6;
                                offer = typedOffer;
                                bankerFace = 15;
                                offerEntered = true;
                                typedOffer = 0;
                                // The accepted offer is compared with computeCost(). Above it adds
                                // 10 to stats[11], below it takes 10 off, and equal leaves it
                                // unchanged. The value is held at 97 at most before saving.
                                int fairOffer = computeCost();
                                if (offer > fairOffer) {
                                    stats[11] += 10;
                                } else if (offer < fairOffer) {
                                    stats[11] -= 10;
                                }
                                if (stats[11] > 97) {
                                    stats[11] = 97;
                                }
                                if (stats[11] < -97) {
                                    stats[11] = -97;
                                }
                                Storage.saveHistory();
                            }
                        } else {
                            typedOffer = 0;
                            clearFlash = 6;
                        }
                        // An entry above 25000000, the largest prize, is rejected and the previous
                        // digits are restored.
                        if (typedOffer > 25000000) {
                            digitFlash = 0;
                            typedOffer = previousOffer;
                        }
                        // The screen leaves for 33 only once an offer is in and the enter flash
                        // has run down, resetting inputStep and inputSuspended.
                        if (offerEntered && enterFlash <= 0) {
                            inputStep = 0;
                            inputSuspended = false;
                            Screen.show(33);
                        }
                        break;
                    }
                    Device.consumeKey((byte) 5, true);
                    if (Game.isBackPressed()) {
                        inputSuspended = false;
                        Screen.refresh(Screen.current);
                    }
                    break;
                }
            case 54:
                if (Game.isBackPressed()) {
                    Screen.show(7);
                    break;
                }
                // Fire stores 59 through Screen.setNext and then shows screen 62.
                if (Game.isFirePressed()) {
                    roundTimer = 0;
                    Screen.setNext(59);
                    Screen.show(62);
                }
                break;
            case 55:
                CaseAnim.tick();
                // Fire goes to 54 when reached from final screen 5, otherwise back to intro 21.
                if (Game.isFirePressed()) {
                    if (Screen.previous == 5) {
                        Screen.show(54);
                        break;
                    }
                    Screen.show(21);
                }
                break;
            case 56:
                // Screens 4, 10, 56, 57 and 58 run their frame logic in Extras.
                Extras.tickScreen56();
                break;
            case 57:
                Extras.tickScreen57();
                break;
            case 58:
                Extras.tickScreen58();
                break;
            default:
                break;
        }
        // Runs after every screen's frame. Only the early returns on screen 37 skip it, and they
        // call System.gc themselves.
        System.gc();
    }
}
