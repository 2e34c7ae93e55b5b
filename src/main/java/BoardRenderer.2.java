/**
 * Runs one update of a box-opening prize game. processState switches on StateMachine.current,
 * reads Controls and Device input, updates the static fields and picks the next state with
 * StateMachine.setState. The shared game data is all static: boxPrizes maps each box to a prize
 * index, prizeRevealed marks which prizes have been shown, round and openedThisRound measure
 * progress against boxesPerRound, and offer, dealAccepted and reputation carry the banker
 * negotiation between states. A round usually runs like this: choosing boxes (0, scrolling in 1),
 * opening them by hand (2, 3) or automatically (6), the round summary (18), the banker call and
 * offer screens (51, 52, 33, 9, 36, 37), then back to 0, with 5 settling the game. Most states
 * pick their random texts on their first tick or frame so the text stays fixed while the screen is
 * up, and nearly every state sends a back press to the menu in state 7.
 */
public final class BoardRenderer {
    /**
     * Panel geometry: panelCenter is half of panelWidth (176 / 2 = 88). States 0 and 3 put both
     * values back on every tick.
     */
    private static int panelWidth = 176;
    private static int panelCenter = 88;
    /**
     * Counts ticks spent in state 0 and is zeroed on every scroll tick in state 1. The computer
     * player opens a box only when this is above 10, so it pauses for at least 11 ticks after each
     * scroll.
     */
    private static int idleTicks = 0;
    /**
     * Set back to 40 on every scrolling tick in state 1.
     */
    private static int scrollSpeed = 40;
    private static int bankerX = 0;
    private static int bankerY = 0;
    static int panelTop = 34;
    /**
     * Counts fire presses through the intro in state 21. Each game mode moves on at fixed steps
     * (2, 3, 4 or 10), non-career games begin at 3, and quick games skip step 8.
     */
    static int introStep = 0;
    private static boolean highlightOn = false;
    private static boolean hintShown = false;
    // boxes to open in each round
    private static int[] boxesPerRound = {0, 5, 3, 3, 3, 3, 3};
    private static int[] boxNumbers;
    /**
     * boxLabels and boxNumbers refer to one array, so a change made through either name shows
     * through both. Entry i is the number printed on box i, which is i + 1. State 0 compares it
     * with the last digit typed.
     */
    private static int[] boxLabels = boxNumbers = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17,
            18, 19, 20, 21, 22};
    // prize values, lowest first
    private static int[] prizes = {1, 10, 50, 100, 500, 1000, 5000, 10000, 25000, 50000, 75000, 100000, 300000, 500000,
            1000000, 1500000, 2000000, 3500000, 5000000, 7500000, 10000000, 25000000};
    /**
     * For each box index, the prize index hidden inside it. Lookups go through it, as in
     * prizeRevealed[boxPrizes[cursor]].
     */
    static int[] boxPrizes = new int[22];
    /**
     * Indexed by prize index, not by box index. An entry is true once that prize has been shown.
     */
    private static boolean[] prizeRevealed = new boolean[22];
    /**
     * One tag per prize index. State 6 moves to the bonus screen when the tag of the opened prize
     * equals Controls.selection % 21.
     */
    static int[] prizeTags = new int[22];
    /**
     * 0 until the player's box is dealt, then 1. It goes up after each finished round. Once it
     * reaches 7, after the sixth round of boxesPerRound, state 45 sends the game to the final
     * reveal.
     */
    private static int round = 0;
    /**
     * -1 means no box has been dealt yet. State 21 deals one only while this is -1 and round is 0.
     */
    private static int playerPrize = -1;
    /**
     * Box index the player holds. That box can never be opened from the board. A value of -1 turns
     * boardActive off in state 0.
     */
    private static int playerBox;
    /**
     * Prize index of the box being opened. Its ranges decide counters, sounds and screens: up to
     * 10 counts as low, 17 and up as big, and 21 leads to the top-prize screen.
     */
    private static int openedPrize;
    static int cursor;
    /**
     * True while the cursor waits at the stop between box 10 (end of the first row) and box 11
     * (start of the second). Fire does not open anything while this is set.
     */
    private static boolean onRowGap = false;
    private static boolean movingRight;
    /**
     * Pixel offset built up during a scroll in state 1. It is negative when moving right and is
     * reset to 0 on every tick of state 0.
     */
    private static int scrollOffset = 0;
    private static int scrollIndex = 0;
    /**
     * Ticks into the current scroll or lid step. After the fourth tick of a scroll, the step size
     * drops from 20 to 14 pixels.
     */
    private static int stepTicks = 0;
    private static int openTicks = 0;
    /**
     * Boxes opened in the current round. State 3 compares it with boxesPerRound[round] to tell
     * when the round ends.
     */
    private static int openedThisRound = 0;
    private static int waitTicks = 0;
    /**
     * The banker's current offer in money units. State 5 compares it with prizes[playerPrize], and
     * state 53 sets it from the typed amount.
     */
    private static int offer;
    /**
     * Highest offer seen when state 37 is entered with dealTicks at 0.
     */
    private static int bestOffer = 0;
    private static int gamesPlayed;
    private static boolean careerMode;
    private static boolean watchMode;
    /**
     * True when the person at the device makes the choices. False means the computer picks boxes
     * and decides deals.
     */
    static boolean humanPlays;
    /**
     * aiTargetChosen, aiTarget and aiDelay drive the computer's box choice in state 0: it picks a
     * target once, scrolls toward it and opens it on arrival.
     */
    private static boolean aiTargetChosen;
    private static int aiTarget;
    private static int aiDelay;
    /**
     * Once set, state 0 no longer runs the computer's target search, and state 2 skips the manual
     * lid animation and presses.
     */
    private static boolean autoPlaying;
    /**
     * False while state 6 still has to draw a random box. It is set once the draw goes to Stage,
     * or by state 2 after choosing, and cleared after each opening finishes.
     */
    private static boolean autoBoxChosen;
    private static boolean dealAccepted;
    private static boolean secretEnding;
    /**
     * Row index into Controls.characters. It comes from Controls.selection in state 17, or from
     * Device.random(21) in watch games.
     */
    static int characterIndex;
    /**
     * Lid frame in state 2. It counts up to 4, after which fire presses are read. States 3 and 6
     * set it back to 1.
     */
    private static int openFrame;
    private static boolean openConfirmed;
    /**
     * Digits typed on the keypad in state 53. Amounts above 999,999 are kept in whole hundreds,
     * and anything above 25,000,000 is refused.
     */
    private static int typedOffer;
    private static boolean offerEntered;
    /**
     * Changes by +5/−3 when a game is settled, ±2 per deal decision and ±1 per audience vote. It
     * is clamped to 0..100 only in the settlement in state 5.
     */
    static int reputation;
    /**
     * Byte counters saved through Storage. Slots used here: 0 and 1 for career deals taken and
     * refused, 2 and 7 for losing and winning settlements, 6 for one case of refusing while
     * holding prize 21, 9 and 10 for watch-mode decisions, and 11 for a score moved by typed
     * offers.
     */
    static byte[] stats;
    private static int highlightedBox;
    private static int[] savedValues;
    private static boolean swapAccepted;
    private static boolean swapOffered;
    /**
     * State to go back to when the menu's first item is chosen. It is captured on entry to state
     * 7.
     */
    private static int resumeState;
    /**
     * True while a menu submenu is open. Coming back then keeps resumeState and pauseCursor
     * instead of capturing them again.
     */
    static boolean inSubmenu;
    private static short[] textKeys;
    private static Text characterName;
    private static Text noDealText;
    private static Text titleText;
    private static Text middleText0;
    private static Text middleText1;
    private static Text middleText2;
    private static Text middleText3;
    private static Text middleText4;
    private static Text messageBuffer0;
    private static Text messageBuffer1;
    private static Text messageBuffer2;
    private static Text messageBuffer3;
    private static Text messageBuffer4;
    private static Text messageBuffer5;
    private static Text messageBuffer6;
    private static Text messageBuffer7;
    private static Text messageBuffer8;
    private static Text messageBuffer9;
    private static Text messageBuffer10;
    private static Text messageBuffer11;
    private static Text bottomText0;
    private static Text bottomText1;
    private static Text bottomText2;
    private static Text bottomText3;
    private static Text bottomText4;
    static Text headerText;
    static Text footerText;
    private static Text firstVisitText;
    private static Text returnVisitText;
    private static Text tipText;
    private static Text hintText;
    private static Text noticeText;
    private static Text warningText;
    private static Text creditText;
    private static Text versionText;
    private static Text bankerCallText;
    private static Text boardStateText;
    public static Text leftSoftText;
    public static Text rightSoftText;
    private static Text playerMoodText;
    private static Text bankerMoodText;
    private static Text summaryIntroText;
    private static Text summaryBodyText;
    private static Text summaryOutroText;
    private static Text topPrizeText;
    private static Text counterOfferText;
    private static Text counterPromptText;
    private static Text offerHistoryText;
    private static Text audienceQuestionText;
    private static Text audienceDealText;
    private static Text audienceNoDealText;
    public static int audienceSeed;
    private static Text audienceIntroText;
    private static Text bankerPromptText;
    private static Text bankerGreetingText;
    private static Text bankerRemarkText;
    private static Text bankerQuestionText;
    private static Text topPrizeLostText;
    private static Text topPrizeExtraText;
    private static Text topPrizeCommentText;
    private static Text topPrizeOutroText;
    private static Text offerIntroText;
    private static Text dealQuestionText;
    private static Text endingText;
    private static Text epilogueText;
    private static Text openConfirmText;
    private static Text bonusText;
    private static Text bonusExtraText;
    private static Text revealText;
    private static Text statusText;
    private static Text roundEndText;
    private static Text roundEndHintText;
    private static Text roundEndWarningText;
    private static Text roundEndExtraText;
    /**
     * digitFlash, confirmFlash and clearFlash are set to 6 by keypad actions in state 53. State 53
     * leaves once confirmFlash has dropped to 0 after a confirm.
     */
    private static int digitFlash;
    private static int confirmFlash;
    private static int clearFlash;
    private static boolean screenChanged;
    private static boolean scrolling;
    private static int introLength;
    private static int introTicks;
    /**
     * Set by state 5 when more than one box is still closed. State 3 checks it when revealing, and
     * state 22 clears it.
     */
    private static boolean revealPending;
    /**
     * Offers already decided in state 37, oldest first. recentCount says how many slots are
     * filled. Once the array is full, new offers push out the oldest.
     */
    private static int[] helperCharges;
    private static int recentCount;
    /**
     * Counts fire presses during the final reveal in state 5. Press 6 settles the game and resets
     * it to 0.
     */
    private static int revealStep;
    private static boolean boardActive;
    private static int messageTicks;
    /**
     * Set after the first fire on a non-default label in state 2, so that this label takes one
     * more press.
     */
    private static boolean labelChecked;
    public static int textScroll;
    private static Text scoreText;
    private static boolean firstVisit;
    private static boolean revealing;
    /**
     * Row of the menu in state 7. It wraps at both ends and skips row 5 when neither sound nor
     * vibration is available.
     */
    static int pauseCursor;
    private static Text statsText;
    private static int tutorialPage;
    private static boolean tutorialActive;
    /**
     * tutorialSlide grows by 10 per tick up to 176. Fire is accepted only above 166. Outside
     * career mode it jumps straight to 176.
     */
    private static int tutorialTicks;
    private static int tutorialSlide;
    /**
     * Low, high and big opened-prize tallies for the current round. States 2 and 6 update them,
     * and state 18 zeroes them when leaving the summary.
     */
    private static int bigPrizesOpened;
    private static int highPrizesOpened;
    private static int lowPrizesOpened;
    private static boolean topPrizeShown;
    private static boolean summaryShown;
    private static int roundPage;
    private static int roundScroll;
    /**
     * Chosen in state 18 for level 2 only. It switches the offer and deal screens to their special
     * texts and the longer three-press lead-in.
     */
    private static boolean specialOffer;
    private static boolean counterOfferShown;
    /**
     * Page of the counter-offer prompt in state 9. The second page is skipped when
     * helperCharges[0] is 0.
     */
    private static short counterPage;
    private static int counterScroll;
    /**
     * Makes the bonus screen in state 28 appear at most once, because state 6 checks it before
     * jumping there.
     */
    private static boolean bonusSeen;
    private static boolean bonusActive;
    private static int bonusPage;
    private static int bonusResult;
    private static Text bonusResultText;
    static int audiencePage;
    private static boolean audienceActive;
    private static Text audienceVerdictText;
    private static int topPrizePage;
    private static int topPrizeTicks;
    private static boolean topPrizeActive;
    /**
     * Records whether the box that ended a round in state 6 was prize 21. State 32 then goes on to
     * the summary in 18 instead of back to opening.
     */
    private static boolean topPrizeRoundEnd;
    private static int offerIntroPage;
    private static boolean offerIntroActive;
    /**
     * Page of the ending sequence in state 34. It steps from -1 up to 2, and a press on 2 returns
     * to the board.
     */
    static int endingStep;
    private static Text secretEndingText;
    /**
     * Row of the three-item offer menu in state 36, wrapping from 2 to 0 and from 0 to 2.
     */
    private static int offerMenuCursor;
    private static boolean audienceVote;
    /**
     * The Deal / No Deal choice that is being toggled. true means accept, and it is copied into
     * dealAccepted when confirmed.
     */
    private static boolean dealChoice;
    private static int dealTicks;
    /**
     * dealStep 0 is the lead-in and 1 is the choice. dealPage counts the extra lead-in pages of
     * special offers, and dealTicks times the computer's decision.
     */
    private static int dealStep;
    private static int dealPage;
    private static int resultTicks;
    private static int resultPage;
    private static boolean endingUnlocked;
    /**
     * endingEligible is worked out in state 42 and steers states 34, 42 and 45 toward the ending.
     * endingUnlocked makes sure that happens only once.
     */
    private static boolean endingEligible;

    /**
     * Does one update of the state named by StateMachine.current and ends with System.gc(). The
     * only early exits are the returns in the computer's deal decision in state 37, which call
     * System.gc() themselves.
     */
    static void processState() {
        switch (StateMachine.current) {
            case 0:
                // Reloads state 0's data on entry, except when arriving from the scroll state 1,
                // so each finished scroll step does not reload.
                if (StateMachine.ticks == 0 && StateMachine.previous != 1) {
                    StateMachine.reload(0);
                }
                if (highlightedBox != -1) {
                    highlightedBox = -1;
                }
                // The board is active only while a human chooses and a box has been dealt. The
                // checks below switch it off otherwise.
                boardActive = true;
                if (!humanPlays) {
                    boardActive = false;
                }
                if (playerBox == -1) {
                    boardActive = false;
                }
                // With fewer than two boxes there is nothing left to choose, so the game goes to
                // the round summary.
                if (boxPrizes.length < 2) {
                    boardActive = false;
                    StateMachine.setState(18);
                    break;
                }
                // When the computer plays, or in watch mode, boxes are opened automatically in
                // state 6 once the player's box exists.
                if (!humanPlays && playerBox != -1) {
                    boardActive = false;
                    StateMachine.setState(6);
                    break;
                }
                if (watchMode && playerBox != -1) {
                    boardActive = false;
                    StateMachine.setState(6);
                    break;
                }
                // Resets scroll leftovers and panel geometry on every tick, so returning from
                // state 1 or 3 begins from known values.
                endingEligible = false;
                stepTicks = 0;
                scrollOffset = 0;
                panelWidth = 176;
                panelTop = 34;
                highlightOn = false;
                idleTicks++;
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                // Human navigation. Before round 1 no box is dealt yet, so control falls through
                // to the dealing logic below instead.
                if (humanPlays && round != 0) {
                    // Boxes 0–10 and 11–21 form two rows joined by a gap stop. A left press while
                    // on the gap settles on box 10 (coming from 11) or just leaves the gap (at
                    // 10), then reloads state 0 without scrolling.
                    if (Controls.leftPressed()) {
                        if (onRowGap && cursor == 11) {
                            cursor--;
                            onRowGap = false;
                            StateMachine.reload(0);
                            StateMachine.setState(0);
                            break;
                        }
                        if (onRowGap && cursor == 10) {
                            onRowGap = false;
                            StateMachine.reload(0);
                            StateMachine.setState(0);
                            break;
                        }
                        // From box 11, the cursor stops on the gap only if the first row still has
                        // a box that is unopened and not the player's. Otherwise onRowGap stays
                        // false and hasFreeSlot decides below.
                        if (cursor == 11 && !onRowGap) {
                            boolean found = false;
                            for (int index = 0; index < 11; index++) {
                                if (!prizeRevealed[boxPrizes[index]] && playerBox != index) {
                                    found = true;
                                    break;
                                }
                            }
                            onRowGap = found;
                        } else if (onRowGap) {
                            onRowGap = false;
                            if (cursor == 10) {
                                cursor++;
                            }
                        }
                        if (onRowGap && cursor == 9) {
                            cursor++;
                        }
                        // Starts a leftward scroll in state 1 when the box to the left can be
                        // reached or the gap was just entered. fadeSpeed 5 sets the speed of that
                        // transition.
                        if (cursor >= 1 && (hasFreeSlot(false, cursor - 1) || onRowGap)) {
                            movingRight = false;
                            StateMachine.setState(1);
                            StateMachine.fadeSpeed = 5;
                        }
                    }
                    // Mirror of the left press. From the gap at cursor 10, a right press moves on
                    // to box 11.
                    if (Controls.rightPressed()) {
                        if (onRowGap && cursor == 11) {
                            onRowGap = false;
                            StateMachine.reload(0);
                            StateMachine.setState(0);
                            break;
                        }
                        if (onRowGap && cursor == 10) {
                            cursor++;
                            onRowGap = false;
                            StateMachine.reload(0);
                            StateMachine.setState(0);
                            break;
                        }
                        // From box 10, the cursor stops on the gap only if the second row, boxes
                        // 11 to the last, still has an openable box.
                        if (cursor == 10 && !onRowGap) {
                            boolean found = false;
                            for (int index = 11; index < boxPrizes.length; index++) {
                                if (!prizeRevealed[boxPrizes[index]] && playerBox != index) {
                                    found = true;
                                    break;
                                }
                            }
                            onRowGap = found;
                        } else if (onRowGap) {
                            onRowGap = false;
                            if (cursor == 11) {
                                cursor--;
                            }
                        }
                        if (onRowGap && cursor == 12) {
                            cursor--;
                        }
                        // There is no right scroll from the last box, so the cursor stays below
                        // boxPrizes.length - 1.
                        if (cursor < boxPrizes.length - 1 && (hasFreeSlot(true, cursor + 1) || onRowGap)) {
                            movingRight = true;
                            StateMachine.setState(1);
                            StateMachine.fadeSpeed = 5;
                        }
                    }
                    // Fire opens the box under the cursor only when its prize is hidden, it is not
                    // the player's box and the cursor is not on the gap.
                    if (!prizeRevealed[boxPrizes[cursor]] && playerBox != cursor && Controls.firePressed() && !onRowGap) {
                        // In career mode, if the last digit typed matches the printed number of
                        // the box, state 24 asks for confirmation first. For example, cursor 4
                        // shows number 5, so typing 5 and pressing fire there goes to state 24.
                        if (careerMode && Controls.lastDigit == boxNumbers[cursor] && humanPlays) {
                            StateMachine.setState(24);
                            break;
                        }
                        pickBox();
                    }
                    // The human branch always ends here. The code below runs only for computer
                    // turns, or before round 1.
                    break;
                }
                // Device keys 5 or 10 switch to automatic opening in state 6 after round 1 has
                // started. The current pick is counted first.
                if ((Device.isKeyDown((byte) 5, true) || Device.isKeyDown((byte) 10, true)) && round != 0) {
                    autoPlaying = true;
                    openedThisRound++;
                    boardActive = false;
                    StateMachine.setState(6);
                }
                if (!autoPlaying) {
                    // The computer picks a target once. With the cursor beyond 14, the target is
                    // counted back from the last box using Device.random(8). Otherwise
                    // Device.random picks any box except the last. The break makes the target take
                    // effect on the next tick.
                    if (!aiTargetChosen) {
                        if (cursor > 14 && boxPrizes.length > 14) {
                            aiTarget = boxPrizes.length - Device.random(8) - 1;
                        } else if (boxPrizes.length < 2) {
                            aiTarget = 0;
                        } else {
                            aiTarget = Device.random(boxPrizes.length - 1);
                        }
                        aiTargetChosen = true;
                        break;
                    }
                    if (++aiDelay >= 0) {
                        // On a computer turn, or in a non-career game with no box dealt, the
                        // cursor jumps onto the target. The target then equals the cursor, so the
                        // open branch below runs straight away.
                        if (!humanPlays || !careerMode && playerBox == -1) {
                            cursor = aiTarget;
                        }
                        // Scrolls one box toward the target through state 1, resetting
                        // scrollOffset so that each step begins at 0.
                        if (aiTarget > cursor && aiTarget < boxPrizes.length) {
                            scrollOffset = 0;
                            movingRight = true;
                            StateMachine.setState(1);
                            StateMachine.fadeSpeed = 5;
                        } else if (aiTarget < cursor) {
                            scrollOffset = 0;
                            movingRight = false;
                            StateMachine.setState(1);
                            StateMachine.fadeSpeed = 5;
                        } else if (round != 0 && idleTicks > 10) {
                            openedThisRound++;
                            openedPrize = boxPrizes[cursor];
                            aiTargetChosen = false;
                            boardActive = false;
                            StateMachine.setState(2);
                        }
                        // aiDelay goes back to 0 after each step taken at the target or toward it.
                        aiDelay = 0;
                    }
                }
                break;
            case 1:
                // Zeroing idleTicks here makes the computer wait again after each scroll step
                // before opening.
                idleTicks = 0;
                scrollSpeed = 40;
                scrolling = true;
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                // Once the player's box exists, a computer turn in the middle of a scroll switches
                // to automatic opening.
                if (!humanPlays && playerBox != -1) {
                    autoPlaying = true;
                    openedThisRound++;
                    scrolling = false;
                    StateMachine.setState(6);
                }
                // A human with autoPlaying set stays frozen here, because the scroll steps below
                // are skipped.
                if (autoPlaying && humanPlays) {
                    break;
                }
                // The first four ticks move 20 pixels each and later ticks move 14. Crossing
                // between rows (right from box 10, left from box 11) sets stepTicks to 7, so the
                // 14-pixel step applies at once. Example: ticks 1–4 add up to 80 pixels, tick 5
                // brings it to 94. scrollIndex moves one step per tick in the same direction as
                // the offset.
                if (++stepTicks <= 4) {
                    if (movingRight) {
                        if (cursor == 10) {
                            stepTicks = 7;
                        }
                        scrollOffset -= 20;
                        scrollIndex--;
                        break;
                    }
                    if (cursor == 11) {
                        stepTicks = 7;
                    }
                    scrollOffset += 20;
                    scrollIndex++;
                    break;
                }
                if (movingRight) {
                    if (cursor == 10) {
                        stepTicks = 7;
                    }
                    scrollOffset -= 14;
                    scrollIndex--;
                    break;
                }
                if (cursor == 11) {
                    stepTicks = 7;
                }
                scrollOffset += 14;
                scrollIndex++;
                break;
            case 2:
                // On the first frame, unless resuming from the menu, the opened prize is tallied:
                // index 10 or below as low, otherwise high, and 17 or above also as big.
                if (StateMachine.frames == 0 && StateMachine.previous != 7) {
                    if (openedPrize <= 10) {
                        lowPrizesOpened++;
                    } else {
                        highPrizesOpened++;
                    }
                    if (openedPrize >= 17) {
                        bigPrizesOpened++;
                    }
                }
                if (watchMode) {
                    StateMachine.setState(6);
                    break;
                }
                if (!humanPlays) {
                    autoPlaying = true;
                }
                if (highlightedBox != -1) {
                    highlightedBox = -1;
                }
                // At tick 20 a sound plays, and the choice depends on whether a deal was taken.
                // With a deal, high prizes (above 10) play 13 and low prizes play 14. Without one
                // the two are swapped. Extra cues mark very low, big and prize-21 outcomes, with
                // vibration when it is enabled.
                if (StateMachine.ticks == 20) {
                    if (dealAccepted) {
                        if (openedPrize > 10) {
                            Sound.play((byte) 13, false);
                        } else {
                            Sound.play((byte) 14, false);
                        }
                        if (openedPrize < 5) {
                            Sound.play((byte) 15, false);
                            if (Controls.vibration) {
                                Device.vibrate(500);
                            }
                        }
                        if (openedPrize >= 17) {
                            Sound.play((byte) 11, false);
                        }
                    } else {
                        if (openedPrize > 10) {
                            Sound.play((byte) 14, false);
                        } else {
                            Sound.play((byte) 13, false);
                        }
                        if (openedPrize >= 17 && openedPrize < 21) {
                            Sound.play((byte) 15, false);
                            if (Controls.vibration) {
                                Device.vibrate(500);
                            }
                        }
                        if (openedPrize < 6) {
                            Sound.play((byte) 11, false);
                        }
                        if (openedPrize >= 21) {
                            Sound.play((byte) 6, false);
                            if (Controls.vibration) {
                                Device.vibrate(1000);
                            }
                        }
                    }
                }
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                // A computer turn leaves for state 6 with autoBoxChosen set, so state 6 uses the
                // box already chosen instead of drawing one.
                if (!humanPlays) {
                    autoPlaying = true;
                    autoBoxChosen = true;
                    openedThisRound++;
                    StateMachine.setState(6);
                }
                if (!autoPlaying) {
                    // Every second tick moves the lid one frame, up to frame 4.
                    if (++stepTicks >= 2) {
                        if (openFrame < 4) {
                            openFrame++;
                        }
                        stepTicks = 0;
                    }
                    // At frame 4 the first fire press only arms openConfirmed. The next press
                    // reads the label.
                    if (openFrame == 4) {
                        if (!openConfirmed) {
                            if (Controls.firePressed()) {
                                openConfirmed = true;
                            }
                            break;
                        }
                        if (Controls.firePressed()) {
                            // The label starts as text 651. With a deal taken it becomes the text
                            // for openedPrize's prize, and without one it is noDealText.
                            Text label = Texts.get((short) 651);
                            if (dealAccepted) {
                                switch (openedPrize) {
                                    case 0:
                                        label = middleText0;
                                        break;
                                    case 1:
                                        label = middleText1;
                                        break;
                                    case 2:
                                        label = middleText2;
                                        break;
                                    case 3:
                                        label = middleText3;
                                        break;
                                    case 4:
                                        label = middleText4;
                                        break;
                                    case 5:
                                        label = messageBuffer0;
                                        break;
                                    case 6:
                                        label = messageBuffer1;
                                        break;
                                    case 7:
                                        label = messageBuffer2;
                                        break;
                                    case 8:
                                        label = messageBuffer3;
                                        break;
                                    case 9:
                                        label = messageBuffer4;
                                        break;
                                    case 10:
                                        label = messageBuffer5;
                                        break;
                                    case 11:
                                        label = messageBuffer6;
                                        break;
                                    case 12:
                                        label = messageBuffer7;
                                        break;
                                    case 13:
                                        label = messageBuffer8;
                                        break;
                                    case 14:
                                        label = messageBuffer9;
                                        break;
                                    case 15:
                                        label = messageBuffer10;
                                        break;
                                    case 16:
                                        label = messageBuffer11;
                                        break;
                                    case 17:
                                        label = bottomText0;
                                        break;
                                    case 18:
                                        label = bottomText1;
                                        break;
                                    case 19:
                                        label = bottomText2;
                                        break;
                                    case 20:
                                        label = bottomText3;
                                        break;
                                    case 21:
                                        label = bottomText4;
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                label = noDealText;
                            }
                            // A label different from text 651 takes one more press, because
                            // labelChecked is set and the state is held. The next press clears
                            // both flags and goes to state 3. So the default label needs one press
                            // after arming, and any other label needs two.
                            if (label.compare(Texts.get((short) 651)) != 0 && !labelChecked) {
                                labelChecked = true;
                                break;
                            }
                            openConfirmed = false;
                            labelChecked = false;
                            StateMachine.setState(3);
                        }
                    }
                }
                break;
            case 3:
                // Plays sound 9 once when the reveal state is entered.
                if (StateMachine.ticks == 0) {
                    Sound.play((byte) 9, false);
                }
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                // The first time prize 21 is opened with no deal taken, the game detours to the
                // top-prize screen in state 32.
                if (openedPrize == 21 && !topPrizeShown && !dealAccepted) {
                    StateMachine.setState(32);
                    Sound.play((byte) 15, false);
                    break;
                }
                // Hands the box to Stage only while Stage is idle. Stage.update then advances it
                // on every tick.
                if (Stage.isIdle()) {
                    Stage.openBox((byte) openedPrize);
                }
                Stage.update();
                openTicks++;
                openFrame = 1;
                panelWidth = 176;
                panelCenter = 88;
                panelTop = 34;
                // When Stage has finished this box, fire reveals it, resets the counters and
                // decides what comes next.
                if (!Stage.isBusy((int) (byte) openedPrize) && Controls.firePressed()) {
                    waitTicks = 0;
                    if (revealPending) {
                        StateMachine.setState(5);
                    }
                    revealOpenedBox();
                    openTicks = 0;
                    // The round ends when openedThisRound reaches boxesPerRound[round]. For
                    // example, in round 2 the third box ends it and round becomes 3. On levels 1
                    // and 3, exactly five closed boxes lead to state 10 instead of the summary in
                    // 18.
                    if (boxesPerRound[round] == openedThisRound) {
                        openedThisRound = 0;
                        round++;
                        if (Stage.closedBoxes() == 5) {
                            if (StateMachine.level != 1 && StateMachine.level != 3) {
                                StateMachine.setState(18);
                                break;
                            }
                            StateMachine.setState(10);
                            break;
                        }
                        StateMachine.setState(18);
                        break;
                    }
                    // Within a round, play goes back to choosing boxes. The exception is levels 1
                    // and 3 with five or more boxes closed and Extras.switchChance set, where the
                    // banker breaks in: state 40 if a deal is already taken, otherwise a new offer
                    // is prepared and state 51 is shown.
                    if (StateMachine.level != 1 && StateMachine.level != 3 || Stage.closedBoxes() >= 5 || !Extras.switchChance) {
                        StateMachine.setState(0);
                        break;
                    }
                    if (dealAccepted) {
                        StateMachine.setState(40);
                        break;
                    }
                    prepareOffer();
                    StateMachine.setState(51);
                }
                break;
            case 4:
                Extras.updateState4();
                break;
            case 5:
                // With more than one box still closed this is not the final reveal. Play goes to
                // state 34 and revealPending is set so state 3 comes back here.
                if (closedCount() > 1) {
                    StateMachine.setState(34);
                    revealPending = true;
                    revealing = false;
                    break;
                }
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                revealing = true;
                // Each press advances revealStep. Step 1 picks a reveal line and step 2 an outcome
                // line, both depending on dealAccepted. Step 4 vibrates and plays a sound. Step 6
                // settles the game.
                if (Controls.firePressed()) {
                    if (++revealStep == 1) {
                        if (dealAccepted) {
                            revealText = Lines.random(Lines.dealRevealTexts);
                        } else {
                            revealText = Lines.random(Lines.noDealRevealTexts);
                        }
                    } else if (revealStep == 2) {
                        if (dealAccepted) {
                            revealText = Lines.random(Lines.dealOutcomeTexts);
                        } else {
                            revealText = Lines.random(Lines.noDealOutcomeTexts);
                        }
                    } else if (revealStep == 4) {
                        if (Controls.vibration) {
                            Device.vibrate(2000);
                        }
                        if (firstVisit) {
                            Sound.play((byte) 7, false);
                        } else {
                            Sound.play((byte) 14, false);
                        }
                    }
                    if (revealStep == 6) {
                        revealStep = 0;
                        // Settlement: taking a deal worth more than the box, or refusing one worth
                        // no more than the box, costs 3 and counts in stats[2]. The two opposite
                        // outcomes add 5 and count in stats[7]. For example, refusing an offer of
                        // 50,000 while holding prize 14 (1,000,000) costs 3.
                        if (humanPlays) {
                            if (dealAccepted) {
                                if (offer > prizes[playerPrize]) {
                                    reputation -= 3;
                                    if (careerMode || watchMode) {
                                        stats[2]++;
                                    }
                                } else {
                                    reputation += 5;
                                    if (careerMode || watchMode) {
                                        stats[7]++;
                                    }
                                }
                            } else if (offer > prizes[playerPrize]) {
                                reputation += 5;
                                if (careerMode || watchMode) {
                                    stats[7]++;
                                }
                            } else {
                                reputation -= 3;
                                if (careerMode || watchMode) {
                                    stats[2]++;
                                    if (playerPrize == 21) {
                                        stats[6]++;
                                    }
                                }
                            }
                            // Clamps reputation to 0..100. For example, 98 + 5 = 103 is stored as
                            // 100.
                            if (reputation < 0) {
                                reputation = 0;
                            }
                            if (reputation > 100) {
                                reputation = 100;
                            }
                            Storage.saveStats();
                        }
                        // Looks up the character's name from the first column of
                        // Controls.characters for the current characterIndex.
                        characterName = Texts.get(Lines.characterNames[Controls.characters[characterIndex][0]]);
                        // In career mode a computer game adds to gamesPlayed and goes to state 23.
                        // A human game flushes texts and goes to scene 3 and state 55 if the
                        // player held prize 21, otherwise to state 54.
                        if (careerMode) {
                            if (!humanPlays) {
                                gamesPlayed++;
                                revealing = false;
                                StateMachine.setState(23);
                                break;
                            }
                            Texts.flush();
                            revealing = false;
                            if (playerPrize == 21) {
                                Stage.setScene((byte) 3);
                                Stage.loadScene(Stage.scene);
                                StateMachine.setState(55);
                                break;
                            }
                            StateMachine.setState(54);
                            break;
                        }
                        // Outside career mode the next game is always played by the human.
                        humanPlays = true;
                        Texts.flush();
                        revealing = false;
                        if (playerPrize == 21) {
                            Stage.setScene((byte) 3);
                            Stage.loadScene(Stage.scene);
                            StateMachine.setState(55);
                            break;
                        }
                        StateMachine.setState(54);
                    }
                }
                break;
            case 6:
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                // When no box is closed there is nothing left to open automatically, so play goes
                // to the summary.
                if (closedCount() <= 0) {
                    StateMachine.setState(18);
                    break;
                }
                Stage.update();
                openFrame = 1;
                // Draws random boxes until it finds one whose prize is neither the player's nor
                // already revealed.
                if (!autoBoxChosen) {
                    cursor = Device.random(boxPrizes.length);
                    while (boxPrizes[cursor] == playerPrize || prizeRevealed[boxPrizes[cursor]]) {
                        cursor = Device.random(boxPrizes.length);
                    }
                    // The draw is committed only while Stage is idle. Otherwise the next tick
                    // draws again.
                    if (Stage.isIdle()) {
                        autoBoxChosen = true;
                        openedPrize = boxPrizes[cursor];
                        revealOpenedBox();
                        Stage.openBox((byte) openedPrize);
                        Sound.play((byte) 9, false);
                    }
                    break;
                }
                // Leaves for the bonus screen when the opened prize's tag matches
                // Controls.selection % 21. This is never done in watch mode, and only until the
                // bonus has been seen.
                if (prizeTags[openedPrize] == Controls.selection % 21 && !watchMode && !bonusSeen) {
                    Sound.stop();
                    StateMachine.setState(28);
                }
                // At tick 20 the reveal is applied again. Once the count passes 20, the tallies
                // update and the round check runs.
                if (++openTicks == 20) {
                    revealOpenedBox();
                }
                if (openTicks > 20) {
                    if (openedPrize <= 10) {
                        lowPrizesOpened++;
                    } else {
                        highPrizesOpened++;
                    }
                    if (openedPrize >= 17) {
                        bigPrizesOpened++;
                    }
                    openTicks = 0;
                    if (closedCount() <= 0) {
                        StateMachine.setState(5);
                    }
                    // The first automatic opening starts round 1 if no round has started yet.
                    if (round == 0) {
                        round = 1;
                    }
                    // Once openedCount() reaches openedTarget(round), the round closes and play
                    // goes to the summary. topPrizeRoundEnd records whether the box that closed
                    // the round was prize 21.
                    if (openedCount() >= openedTarget(round)) {
                        autoBoxChosen = false;
                        openedThisRound = 0;
                        round++;
                        waitTicks = 0;
                        StateMachine.setState(18);
                        if (openedPrize == 21) {
                            topPrizeRoundEnd = true;
                        } else {
                            topPrizeRoundEnd = false;
                        }
                    } else {
                        openedThisRound++;
                        autoBoxChosen = false;
                    }
                    // setState(32) runs after any setState(18) above, so the first prize-21
                    // opening without a deal goes to the top-prize screen. That screen then goes
                    // on to 18 by way of topPrizeRoundEnd.
                    if (openedPrize == 21) {
                        if (!topPrizeShown && !dealAccepted) {
                            StateMachine.setState(32);
                        }
                        topPrizeShown = true;
                    }
                }
                break;
            case 7:
                {
                    // Stops sound when entering the menu, except when coming back from the
                    // submenus 44, 46, 47, 48 and 8.
                    if (StateMachine.ticks == 0 && StateMachine.previous != 47 && StateMachine.previous != 48
                            && StateMachine.previous != 44 && StateMachine.previous != 8 && StateMachine.previous != 46) {
                        Sound.stop();
                    }
                    // item 5 is skipped unless sound or vibration is available
                    int hasExtra = 0;
                    if (Sound.isPlaying() || Device.canVibrate) {
                        hasExtra = 1;
                    }
                    // Moving onto item 5 when there is no extra item skips past it in the same
                    // direction. For example, down from 4 goes to 6, and up from 6 goes to 4.
                    if (Controls.upPressed() && --pauseCursor == 5 && hasExtra == 0) {
                        pauseCursor--;
                    }
                    if (Controls.downPressed() && ++pauseCursor == 5 && hasExtra == 0) {
                        pauseCursor++;
                    }
                    // Wraps the cursor around the length of Lines.pauseItems.
                    if (pauseCursor == -1) {
                        pauseCursor = Lines.pauseItems.length - 1;
                    }
                    if (pauseCursor == Lines.pauseItems.length) {
                        pauseCursor = 0;
                    }
                    // On a fresh entry this saves the state to resume. The scroll state 1 is saved
                    // as 0 so an unfinished scroll is never resumed. Returns from a submenu keep
                    // both values.
                    if (StateMachine.frames == 0 && !inSubmenu) {
                        if ((resumeState = StateMachine.previous) == 1) {
                            resumeState = 0;
                        }
                        pauseCursor = 0;
                    }
                    if (Controls.firePressed()) {
                        // Item 0 resumes. Items 1–4 open states 44, 48, 67 and 46 and mark
                        // inSubmenu so the return keeps the menu position.
                        switch (pauseCursor) {
                            case 0:
                                inSubmenu = false;
                                StateMachine.setState(resumeState);
                                break;
                            case 1:
                                inSubmenu = true;
                                StateMachine.setState(44);
                                break;
                            case 2:
                                inSubmenu = true;
                                StateMachine.setState(48);
                                break;
                            case 3:
                                inSubmenu = true;
                                StateMachine.setState(67);
                                break;
                            case 4:
                                inSubmenu = true;
                                StateMachine.setState(46);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                }
            case 8:
                // Starts looping track 1 if slot 1 of Sound.players is empty and sound is on. The
                // same check in other states keeps their track running.
                if (Sound.players[1] == null && Controls.sound) {
                    Sound.play((byte) 1, true);
                }
                // On entry and on each press, a random stats line is filled with the stats slot at
                // Lines.lastIndex. If slot 6 is drawn while it is 0, text 521 is used instead with
                // stats[2] + stats[7], the two settlement counters.
                if (StateMachine.frames == 0 || Controls.firePressed()) {
                    textScroll = 0;
                    statsText = Lines.random(Lines.statsTexts);
                    if (Lines.lastIndex == 6 && stats[6] == 0) {
                        statsText = (statsText = Texts.get((short) 521)).withNumber(stats[2] + stats[7]);
                    } else {
                        statsText = statsText.withNumber(stats[Lines.lastIndex]);
                    }
                }
                if (Controls.backPressed()) {
                    // In game mode 4, back goes to state 62 instead of the menu.
                    if (Controls.gameMode == 4) {
                        StateMachine.setState(62);
                        break;
                    }
                    StateMachine.setState(7);
                }
                break;
            case 9:
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                if (Sound.players[4] == null && Controls.sound) {
                    Sound.play((byte) 4, true);
                }
                // Picks the counter-offer prompt once on entry. Special offers always use the
                // first special text.
                if (StateMachine.frames == 0 && StateMachine.previous != 7) {
                    if (specialOffer) {
                        counterPromptText = Texts.get(Lines.specialOfferTexts[0]);
                    } else {
                        counterPromptText = Lines.random(Lines.counterPromptTexts);
                    }
                }
                counterOfferShown = true;
                // Fire on page 1 leaves with a fresh counter-offer line. Otherwise the page
                // advances, and if no offer has been recorded yet (helperCharges[0] is 0) it also
                // leaves at once, so the second page appears only after an earlier offer. Humans
                // go to the offer menu in 36, the computer to the audience in 39.
                if (Controls.firePressed()) {
                    if (counterPage == 1) {
                        screenChanged = true;
                        counterOfferShown = false;
                        counterPage = 0;
                        counterScroll = 0;
                        counterOfferText = Lines.random(Lines.counterOfferTexts);
                        if (humanPlays) {
                            StateMachine.setState(36);
                            break;
                        }
                        StateMachine.setState(39);
                        break;
                    }
                    if (++counterPage >= 1 && helperCharges[0] == 0) {
                        counterPage = 0;
                        counterScroll = 0;
                        if (humanPlays) {
                            StateMachine.setState(36);
                            break;
                        }
                        StateMachine.setState(39);
                    }
                }
                break;
            case 10:
                Extras.updateState10();
                break;
            case 15:
                {
                    if (Sound.players[0] == null && Controls.sound) {
                        Sound.play((byte) 0, true);
                    }
                    tutorialActive = true;
                    if (Controls.backPressed()) {
                        StateMachine.setState(7);
                        break;
                    }
                    tutorialTicks++;
                    // In career mode the slide grows by 10 per tick. Outside it, it jumps straight
                    // to 176.
                    if ((tutorialSlide += 10) > 176 || !careerMode) {
                        tutorialSlide = 176;
                    }
                    short[] pages = null;
                    // Chooses the page list by game mode and, in mode 1, by level. Career mode
                    // switches to careerTutorialEnd once tutorialPage has passed the main list.
                    switch (Controls.gameMode) {
                        case 0:
                            pages = Lines.careerTutorial;
                            if (tutorialPage >= pages.length) {
                                pages = Lines.careerTutorialEnd;
                            }
                            break;
                        case 1:
                            switch (StateMachine.level) {
                                case 0:
                                    pages = Lines.levelTutorial0;
                                    break;
                                case 1:
                                    pages = Lines.levelTutorial1;
                                    break;
                                case 2:
                                    pages = Lines.levelTutorial2;
                                    break;
                                case 3:
                                    pages = Lines.levelTutorial3;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 2:
                            pages = Lines.watchTutorial;
                            break;
                        case 3:
                            pages = Lines.quickTutorial;
                            break;
                        default:
                            break;
                    }
                    // Fire counts only once the slide is above 166. In career mode that takes 17
                    // ticks from 0, since 17 * 10 = 170.
                    if (Controls.firePressed() && tutorialSlide > 166) {
                        tutorialTicks = 0;
                        // In career mode the tutorial ends on the first press shown with
                        // careerTutorialEnd. In other modes it ends on the last page. For example,
                        // with three pages the press on page 2 finishes it.
                        int lastPage = tutorialPage < pages.length && pages != Lines.careerTutorialEnd ? 0 : 1;
                        if (Controls.gameMode != 0) {
                            lastPage = tutorialPage >= pages.length - 1 ? 1 : 0;
                        }
                        if (lastPage != 0) {
                            tutorialPage = 0;
                            tutorialActive = false;
                            tutorialTicks = 0;
                            // Quick game: deals a random box, then opens boxes automatically round
                            // by round until round reaches 3 + Device.random(2), and then shows
                            // the summary.
                            if (Controls.gameMode == 3) {
                                // quick game: pick a box and open the first rounds at random
                                cursor = Device.random(22);
                                playerPrize = boxPrizes[cursor];
                                playerBox = cursor;
                                openTicks = 0;
                                openedThisRound = 0;
                                round++;
                                gamesPlayed = 1;
                                humanPlays = true;
                                messageTicks = 0;
                                int rounds = 3 + Device.random(2);
                                while (round < rounds) {
                                    // Each round opens random boxes, never the player's prize or
                                    // one already revealed, until openedCount() reaches
                                    // openedTarget(round).
                                    while (openedCount() < openedTarget(round)) {
                                        cursor = Device.random(boxPrizes.length);
                                        while (boxPrizes[cursor] == playerPrize || prizeRevealed[boxPrizes[cursor]]) {
                                            cursor = Device.random(boxPrizes.length);
                                        }
                                        openedPrize = boxPrizes[cursor];
                                        Stage.revealed[(byte) openedPrize] = false;
                                        revealOpenedBox();
                                    }
                                    round++;
                                }
                                prepareBoard();
                                StateMachine.setState(18);
                            } else {
                                StateMachine.setState(21);
                            }
                            // fadeSpeed 3 applies to whichever state the finished tutorial goes
                            // to.
                            StateMachine.fadeSpeed = 3;
                            break;
                        }
                        tutorialPage++;
                        tutorialTicks = 0;
                    }
                    break;
                }
            case 17:
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                if (Sound.players[1] == null && Controls.sound) {
                    Sound.play((byte) 1, true);
                }
                if (humanPlays) {
                    // A human player's character follows the menu selection while this screen is
                    // up.
                    characterIndex = Controls.selection;
                }
                if (Controls.firePressed()) {
                    screenChanged = true;
                    Sound.stop();
                    StateMachine.setState(21);
                }
                break;
            case 18:
                if (Sound.players[2] == null && Controls.sound) {
                    Sound.play((byte) 2, true);
                }
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                // Picks all summary and banker texts once on entry, not when resuming from the
                // menu, so they do not change while the screen is shown.
                if (StateMachine.ticks == 0 && StateMachine.previous != 7) {
                    // The first text depends on whether prize index 20 (10,000,000) is still
                    // hidden and on how many big prizes are left.
                    if (!prizeRevealed[20]) {
                        topPrizeText = Lines.random(Lines.topPrizeInTexts);
                    } else if (bigPrizesLeft() <= 2) {
                        topPrizeText = Lines.random(Lines.fewBigPrizesTexts);
                    } else {
                        topPrizeText = Lines.random(Lines.manyBigPrizesTexts);
                    }
                    summaryIntroText = Lines.random(Lines.summaryIntroTexts);
                    summaryBodyText = Lines.random(Lines.summaryBodyTexts);
                    summaryOutroText = Lines.random(Lines.summaryOutroTexts);
                    bankerCallText = Lines.random(Lines.bankerCallTexts);
                    leftSoftText = Lines.random(Lines.leftSoftTexts);
                    rightSoftText = Lines.random(Lines.rightSoftTexts);
                    if (bigPrizesLeft() != 2 && bigPrizesLeft() != 3) {
                        boardStateText = Lines.random(Lines.boardStateTexts);
                    } else {
                        boardStateText = Lines.random(Lines.boardStateMidTexts);
                    }
                    // The player's mood text depends on how many big prizes remain and on isAhead,
                    // isEven and isBehind. The behind text is used only when no deal has been
                    // taken.
                    if (bigPrizesLeft() <= 3 && isEven() && isAhead()) {
                        playerMoodText = Lines.random(Lines.evenTexts);
                    } else if (bigPrizesLeft() <= 3 && isAhead()) {
                        playerMoodText = Lines.random(Lines.aheadTexts);
                    } else if (!dealAccepted && isBehind()) {
                        playerMoodText = Lines.random(Lines.behindTexts);
                    } else {
                        playerMoodText = Lines.random(Lines.neutralMoodTexts);
                    }
                    // When prizes 17–21 are all revealed, the banker looks worried. From round 6
                    // on, a draw with Lines.lastIndex of 75 is drawn again.
                    if (prizeRevealed[17] && prizeRevealed[18] && prizeRevealed[19] && prizeRevealed[20] && prizeRevealed[21]) {
                        do {
                            bankerMoodText = Lines.random(Lines.bankerWorriedTexts);
                        } while (Lines.lastIndex == 75 && round >= 6);
                    } else {
                        bankerMoodText = Lines.random(Lines.bankerCalmTexts);
                    }
                    bankerGreetingText = Lines.random(Lines.bankerGreetingTexts);
                    bankerRemarkText = Lines.random(Lines.bankerRemarkTexts);
                    bankerQuestionText = Lines.random(Lines.bankerQuestionTexts);
                    bankerPromptText = Lines.random(Lines.bankerPromptTexts);
                }
                summaryShown = true;
                // The second press leaves the summary. It clears the round tallies first, then
                // goes to the accepted-deal call in 40 or prepares a new offer and shows 51.
                if (Controls.firePressed()) {
                    roundPage++;
                    StateMachine.restartTicks();
                    roundScroll = 0;
                    if (roundPage == 2) {
                        screenChanged = true;
                        highPrizesOpened = 0;
                        lowPrizesOpened = 0;
                        bigPrizesOpened = 0;
                        summaryShown = false;
                        topPrizeShown = false;
                        roundPage = 0;
                        topPrizeShown = false;
                        if (dealAccepted) {
                            StateMachine.setState(40);
                        } else {
                            prepareOffer();
                            // Special offers occur only on level 2, in rounds 4 and 5.
                            if (StateMachine.level == 2) {
                                if (round != 4 && round != 5) {
                                    specialOffer = false;
                                } else {
                                    int revealedHigh = 0;
                                    for (int prize = 11; prize < 22; prize++) {
                                        if (prizeRevealed[prize]) {
                                            revealedHigh++;
                                        }
                                    }
                                    // percent is the share of closed boxes that still hold a high
                                    // prize (index 11 or above), using integer division. For
                                    // example, 6 high prizes revealed and 9 boxes closed gives 100
                                    // * 5 / 9 = 55, inside 54..66, so with at most four big prizes
                                    // left the offer is special.
                                    int percent = 100 * (11 - revealedHigh) / Stage.closedBoxes();
                                    specialOffer = 54 <= percent && percent <= 66 && bigPrizesLeft() <= 4;
                                }
                            } else {
                                specialOffer = false;
                            }
                            StateMachine.setState(51);
                        }
                    }
                }
                Stage.animate();
                break;
            case 21:
                // Watch games pick a random character on the first intro step.
                if (Controls.gameMode == 2 && introStep == 0) {
                    characterIndex = Device.random(21);
                }
                // Non-career games skip to step 3, reloading resources if that moves to another
                // page.
                if (!careerMode && introStep == 0) {
                    int pageBefore = StateMachine.pageOf(StateMachine.current);
                    introStep = 3;
                    if (pageBefore != StateMachine.pageOf(StateMachine.current)) {
                        StateMachine.reload(StateMachine.current);
                    }
                }
                // Deals the player's box once: a random box, its prize, prepareBoard, and round 1.
                if (introStep == 3 && round == 0 && playerPrize == -1) {
                    cursor = Device.random(22);
                    playerPrize = boxPrizes[cursor];
                    playerBox = cursor;
                    prepareBoard();
                    openTicks = 0;
                    openedThisRound = 0;
                    round++;
                }
                screenChanged = true;
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                // Each press advances introStep. The game mode, read again on every press, sets
                // careerMode or watchMode.
                if (Controls.firePressed()) {
                    int pageBefore = StateMachine.pageOf(StateMachine.current);
                    textScroll = 0;
                    messageTicks = 0;
                    introStep++;
                    if (Controls.gameMode == 3 && introStep == 8) {
                        introStep = 9;
                    }
                    if (Controls.gameMode == 0) {
                        careerMode = true;
                    }
                    if (Controls.gameMode == 2) {
                        watchMode = true;
                    }
                    // Career steps: 2 shows scene 3 in state 55, 3 starts the tutorial in state
                    // 15, 4 goes to the intro in state 22, and 10 opens the board at box 0.
                    if (Controls.gameMode == 0) {
                        if (introStep == 2) {
                            careerMode = true;
                            screenChanged = false;
                            messageTicks = 0;
                            Stage.setScene((byte) 3);
                            Stage.loadScene(Stage.scene);
                            StateMachine.setState(55);
                        }
                        if (introStep == 3) {
                            careerMode = true;
                            screenChanged = false;
                            messageTicks = 0;
                            Stage.setScene((byte) 0);
                            Stage.loadScene(Stage.scene);
                            StateMachine.setState(15);
                        }
                        if (introStep == 4) {
                            careerMode = true;
                            screenChanged = false;
                            messageTicks = 0;
                            Stage.setScene((byte) 0);
                            Stage.loadScene(Stage.scene);
                            StateMachine.setState(22);
                        }
                        if (introStep == 10) {
                            cursor = 0;
                            screenChanged = false;
                            messageTicks = 0;
                            StateMachine.setState(0);
                        }
                    } else if (Controls.gameMode == 1) {
                        if (introStep == 4) {
                            gamesPlayed = 1;
                            humanPlays = true;
                            messageTicks = 0;
                            StateMachine.setState(17);
                        } else if (introStep == 10) {
                            cursor = 0;
                            screenChanged = false;
                            messageTicks = 0;
                            StateMachine.setState(0);
                        }
                    } else if (Controls.gameMode == 2) {
                        if (introStep == 4) {
                            screenChanged = false;
                            messageTicks = 0;
                            Stage.setScene((byte) 0);
                            Stage.loadScene(Stage.scene);
                            StateMachine.setState(22);
                        } else if (introStep == 10) {
                            cursor = 0;
                            humanPlays = false;
                            watchMode = true;
                            screenChanged = false;
                            messageTicks = 0;
                            StateMachine.setState(0);
                        }
                    }
                    // Reloads when the new state sits on a different resource page than the one
                    // before the press.
                    if (pageBefore != StateMachine.pageOf(StateMachine.current)) {
                        StateMachine.reload(StateMachine.current);
                    }
                }
                Stage.animate();
                break;
            case 22:
                {
                    Stage.update();
                    revealPending = false;
                    if (Controls.backPressed()) {
                        StateMachine.setState(7);
                        break;
                    }
                    if (Sound.players[1] == null && Controls.sound) {
                        Sound.play((byte) 1, true);
                    }
                    // Waits until introTicks passes introLength. Until then the else path below
                    // drives the vibration blink.
                    if (++introTicks > introLength) {
                        // Continuing needs openTicks above 200. In that case fire moves on to
                        // scene 2 and character select in 17.
                        if (openTicks > 200) {
                            bankerY = 0;
                            bankerX = 0;
                            if (Controls.firePressed()) {
                                screenChanged = true;
                                Stage.setScene((byte) 2);
                                StateMachine.setState(17);
                            }
                            break;
                        }
                        // Decides who plays next. Any game after the first (gamesPlayed > 0) ends
                        // with humanPlays true and a fresh board from prepareBoard.
                        humanPlays = false;
                        if (gamesPlayed == 1) {
                            if (Device.random(2) == 0) {
                                humanPlays = false;
                            } else {
                                humanPlays = true;
                            }
                        }
                        if (gamesPlayed > 0) {
                            humanPlays = true;
                            prepareBoard();
                        }
                        // Sets openTicks to 200 after deciding who plays.
                        openTicks = 200;
                        break;
                    }
                    // ticks / 50 % 8 is 0 for ticks 0–49 of every 400, so vibration is requested
                    // on each of those ticks when it is enabled.
                    int blinkPhase = StateMachine.ticks / 50 % 8;
                    int blinkOffset = 0;
                    if (blinkPhase == 0 && Controls.vibration) {
                        Device.vibrate(200);
                    }
                    break;
                }
            case 23:
                if (StateMachine.frames == 0 && StateMachine.previous != 7) {
                    // Picks the greeting once on entry: a first-visit text or a return-visit text.
                    if (firstVisit) {
                        firstVisitText = Lines.random(Lines.firstVisitTexts);
                    } else {
                        returnVisitText = Lines.random(Lines.returnVisitTexts);
                    }
                }
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                if (Controls.firePressed()) {
                    // Phase 0 pages through Lines.introPages. The press after the last page moves
                    // to phase 1. The next press clears firstVisit, resets the game and goes back
                    // to state 21 at step 3.
                    switch (introPhase) {
                        case 0:
                            if (++introPage >= Lines.introPages.length) {
                                introPage = 0;
                                introPhase++;
                            }
                            break;
                        case 1:
                            firstVisit = false;
                            introPhase = 0;
                            resetGame();
                            introStep = 3;
                            StateMachine.setState(21);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 24:
                if (StateMachine.frames == 0 && StateMachine.previous != 7) {
                    // Personalizes a random confirmation line once on entry.
                    openConfirmText = personalize(Lines.random(Lines.openConfirmTexts));
                }
                if (Controls.backPressed()) {
                    StateMachine.setState(62);
                }
                if (Controls.firePressed()) {
                    // openChoice true opens the chosen box through pickBox. false returns to the
                    // board. Either way the choice goes back to false.
                    if (openChoice) {
                        openChoice = false;
                        pickBox();
                    } else {
                        openChoice = false;
                        StateMachine.setState(0);
                    }
                }
                // Up or down toggles the choice. Any other tick leaves it unchanged.
                if (!Controls.upPressed() && !Controls.downPressed()) {
                    break;
                }
                openChoice = !openChoice;
                break;
            case 25:
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                // On entry the choice starts at No Deal and a final-deal question is drawn.
                if (StateMachine.ticks == 0) {
                    dealChoice = false;
                    textScroll = 0;
                    dealQuestionText = Lines.random(Lines.finalDealTexts);
                }
                if (Sound.players[4] == null && Controls.sound) {
                    Sound.play((byte) 4, true);
                }
                dealTicks++;
                // Step 0 waits for one press. In step 1, up or down toggles dealChoice and fire
                // commits it: accepting goes to the reveal in 5, refusing to the round end in 45.
                if (dealStep == 0) {
                    if (Controls.firePressed()) {
                        dealStep++;
                        dealPage = 0;
                    }
                    break;
                }
                if (dealStep == 1) {
                    if (Controls.firePressed()) {
                        dealQuestionText = Lines.random(Lines.finalDealTexts);
                        waitTicks = 5;
                        dealAccepted = dealChoice;
                        dealTicks = 0;
                        dealStep = 0;
                        if (dealAccepted) {
                            StateMachine.setState(5);
                        } else {
                            StateMachine.setState(45);
                        }
                    }
                    if (!Controls.upPressed() && !Controls.downPressed()) {
                        break;
                    }
                    dealChoice = !dealChoice;
                }
                break;
            case 28:
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                // The bonus screen exists only in career mode. Other modes continue automatic
                // opening.
                if (!careerMode) {
                    StateMachine.setState(6);
                    break;
                }
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                if (StateMachine.frames == 0 && StateMachine.previous != 7 && dealAccepted) {
                    bonusText = Lines.random(Lines.bonusTexts);
                }
                bonusSeen = true;
                bonusActive = true;
                // The sound plays at tick 20 of page 2, because reaching page 2 resets
                // StateMachine.ticks to 0. The choice follows state 2's rules: high and low sounds
                // depend on the deal, with extra cues for low, big and top prizes.
                if (StateMachine.ticks == 20 && bonusPage == 2) {
                    if (dealAccepted) {
                        if (openedPrize >= 11) {
                            Sound.play((byte) 13, false);
                        } else {
                            Sound.play((byte) 14, false);
                        }
                        if (openedPrize < 6) {
                            Sound.play((byte) 15, false);
                        }
                        if (openedPrize >= 17) {
                            Sound.play((byte) 11, false);
                        }
                    } else {
                        if (openedPrize >= 11) {
                            Sound.play((byte) 14, false);
                        } else {
                            Sound.play((byte) 13, false);
                        }
                        if (openedPrize >= 17) {
                            Sound.play((byte) 15, false);
                        }
                        if (openedPrize < 6) {
                            Sound.play((byte) 11, false);
                        }
                        if (openedPrize > 20) {
                            Sound.play((byte) 6, false);
                        }
                    }
                }
                // Three presses: the second one starts page 2 with sound 10, and the third records
                // bonusResult 1 and goes back to state 6.
                if (Controls.firePressed()) {
                    if (++bonusPage == 2) {
                        StateMachine.ticks = 0;
                        Sound.play((byte) 10, false);
                    }
                    if (bonusPage == 3) {
                        bonusPage = 0;
                        bonusResult = 1;
                        bonusActive = false;
                        StateMachine.setState(6);
                    }
                }
                break;
            case 29:
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                // On entry a coin flip on Device.random(200) picks the audience verdict.
                // dealLikelihood overrides it: above 3 the verdict is always deal, below 1 always
                // no deal.
                if (StateMachine.ticks == 0) {
                    int roll = Device.random(200);
                    int choice = 0;
                    if (roll < 100) {
                        audienceVerdictText = audienceDealText;
                    } else {
                        audienceVerdictText = audienceNoDealText;
                    }
                    int likelihood;
                    if ((likelihood = dealLikelihood()) > 3) {
                        audienceVerdictText = audienceDealText;
                    }
                    if (likelihood < 1) {
                        audienceVerdictText = audienceNoDealText;
                    }
                }
                audienceActive = true;
                // Each press advances a page. The third press draws fresh audience texts and a new
                // audienceSeed for next time and goes to the offer menu.
                if (Controls.firePressed()) {
                    int pageBefore = StateMachine.pageOf(StateMachine.current);
                    audiencePage++;
                    if (pageBefore != StateMachine.pageOf(StateMachine.current)) {
                        StateMachine.reload(StateMachine.current);
                    }
                    if (audiencePage == 3) {
                        audienceActive = false;
                        audiencePage = 0;
                        audienceIntroText = Lines.random(Lines.audienceIntroTexts);
                        audienceQuestionText = Lines.random(Lines.audienceQuestionTexts);
                        audienceDealText = Lines.random(Lines.audienceDealTexts);
                        audienceNoDealText = Lines.random(Lines.audienceNoDealTexts);
                        audienceSeed = Device.random(21);
                        StateMachine.setState(36);
                    }
                }
                break;
            case 32:
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                // Page 0 advances by itself: topPrizeTicks goes up on ticks 21, 24, 27 and so on,
                // and passes 20 at tick 81, which moves to page 1.
                if (StateMachine.frames == 0) {
                    topPrizeTicks = 0;
                }
                if (topPrizePage == 0) {
                    if (StateMachine.ticks > 20 && StateMachine.ticks % 3 == 0) {
                        topPrizeTicks++;
                    }
                    if (topPrizeTicks > 20) {
                        topPrizePage++;
                    }
                }
                topPrizeActive = true;
                topPrizeShown = true;
                // Fire also advances pages. On reaching page 4, fresh texts are drawn and play
                // goes on.
                if (Controls.firePressed() && ++topPrizePage == 4) {
                    topPrizeActive = false;
                    topPrizeLostText = Lines.random(Lines.topPrizeLostTexts);
                    topPrizeCommentText = Lines.random(Lines.topPrizeCommentTexts);
                    topPrizeOutroText = Lines.random(Lines.topPrizeOutroTexts);
                    topPrizePage = 0;
                    waitTicks = 0;
                    // When the top prize closed a round in state 6, the reveal is applied and play
                    // goes to the summary. Otherwise humans return to state 3 and the computer to
                    // state 6.
                    if (topPrizeRoundEnd) {
                        revealOpenedBox();
                        openTicks = 0;
                        openedThisRound = 0;
                        topPrizeRoundEnd = false;
                        StateMachine.setState(18);
                        break;
                    }
                    if (humanPlays) {
                        StateMachine.setState(3);
                        break;
                    }
                    StateMachine.setState(6);
                }
                break;
            case 33:
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                // Picks the intro line on entry. From round 5, with three or fewer big prizes
                // left, a late-game line is used.
                if (StateMachine.frames == 0 && StateMachine.previous != 7) {
                    if (round > 4 && bigPrizesLeft() <= 3) {
                        offerIntroText = Lines.random(Lines.lateOfferIntroTexts);
                    } else {
                        offerIntroText = Lines.random(Lines.offerIntroTexts);
                    }
                }
                if (Sound.players[4] == null && Controls.sound) {
                    Sound.play((byte) 4, true);
                }
                // Watch games skip straight to the counter-offer prompt.
                if (watchMode) {
                    StateMachine.setState(9);
                }
                offerIntroActive = true;
                if (Controls.firePressed() && ++offerIntroPage == 1) {
                    offerIntroPage = 0;
                    offerIntroActive = false;
                    offerIntroActive = false;
                    StateMachine.setState(9);
                }
                Stage.animate();
                break;
            case 34:
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                // An eligible career game on entry jumps to endingStep 2, draws the secret-ending
                // text, marks secretEnding and clears dealAccepted.
                if (StateMachine.frames == 0 && StateMachine.previous != 7 && endingEligible) {
                    endingStep = 2;
                    secretEndingText = Lines.random(Lines.secretEndingTexts);
                    dealAccepted = false;
                    secretEnding = true;
                }
                if (Controls.firePressed()) {
                    // Presses step through -1, 0 and 1. A press on step 2 resets it and goes back
                    // to the board.
                    switch (endingStep) {
                        case -1:
                            endingStep++;
                            break;
                        case 0:
                        case 1:
                            endingStep++;
                            break;
                        case 2:
                            endingStep = 0;
                            StateMachine.setState(0);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 35:
                if (StateMachine.ticks == 0) {
                    // textScroll 999 on entry.
                    textScroll = 999;
                }
                if (Sound.players[4] == null && Controls.sound) {
                    Sound.play((byte) 4, true);
                }
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                if (Controls.firePressed()) {
                    StateMachine.setState(37);
                }
                break;
            case 36:
                if (Sound.players[4] == null && Controls.sound) {
                    Sound.play((byte) 4, true);
                }
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                if (Controls.firePressed()) {
                    // Item 0 opens the offer details in 38, item 1 the audience in 29, and item 2
                    // the deal question in 35, resetting the menu for the next visit.
                    switch (offerMenuCursor) {
                        case 0:
                            StateMachine.setState(38);
                            break;
                        case 1:
                            StateMachine.setState(29);
                            break;
                        case 2:
                            StateMachine.setState(35);
                            offerMenuCursor = 0;
                            break;
                        default:
                            break;
                    }
                }
                if (Controls.downPressed()) {
                    offerMenuCursor++;
                }
                if (Controls.upPressed()) {
                    offerMenuCursor--;
                }
                if (offerMenuCursor > 2) {
                    offerMenuCursor = 0;
                }
                if (offerMenuCursor < 0) {
                    offerMenuCursor = 2;
                }
                break;
            case 37:
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                if (StateMachine.ticks == 0) {
                    dealChoice = false;
                    textScroll = 0;
                    if (specialOffer) {
                        dealQuestionText = Lines.random(Lines.specialDealQuestionTexts);
                    } else {
                        dealQuestionText = Lines.random(Lines.dealQuestionTexts);
                    }
                }
                if (Sound.players[4] == null && Controls.sound) {
                    Sound.play((byte) 4, true);
                }
                // Records the highest offer seen, once, on the first tick of a decision.
                if (dealTicks == 0 && offer > bestOffer) {
                    bestOffer = offer;
                }
                dealTicks++;
                if (humanPlays) {
                    // Step 0 is the lead-in. A normal offer needs one press, and a special offer
                    // needs three (dealPage 0, 1, 2) before the choice appears.
                    if (dealStep == 0) {
                        if (Controls.firePressed()) {
                            if (specialOffer) {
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
                            dealTicks = 0;
                        }
                        break;
                    }
                    if (dealStep == 1) {
                        // Committing: a deal adds 2 reputation and a refusal takes 2. In career
                        // mode stats[0] or stats[1] counts the decision.
                        if (Controls.firePressed()) {
                            if (specialOffer) {
                                dealQuestionText = Lines.random(Lines.specialDealQuestionTexts);
                            } else {
                                dealQuestionText = Lines.random(Lines.dealQuestionTexts);
                            }
                            waitTicks = 5;
                            dealAccepted = dealChoice;
                            dealTicks = 0;
                            if (dealAccepted) {
                                reputation += 2;
                            } else {
                                reputation -= 2;
                            }
                            if (careerMode) {
                                if (dealAccepted) {
                                    stats[0] = (byte) (stats[0] + 1);
                                } else {
                                    stats[1] = (byte) (stats[1] + 1);
                                }
                            }
                            // Appends the offer while there is room. Once full, everything shifts
                            // left and the newest takes the last slot. For example, [a, b, c] plus
                            // d becomes [b, c, d].
                            if (recentCount < helperCharges.length) {
                                helperCharges[recentCount] = offer;
                                recentCount++;
                            } else {
                                for (int index = 0; index < helperCharges.length - 1; index++) {
                                    helperCharges[index] = helperCharges[index + 1];
                                }
                                helperCharges[helperCharges.length - 1] = offer;
                            }
                            dealStep = 0;
                            // Routing: with no closed boxes, a refusal may lead to the swap offer
                            // in 43, either on a coin flip or always on levels 1 and 3 when
                            // Extras.switchChance is off. Otherwise no closed boxes means the
                            // reveal. An accepted deal redraws switchChance and goes to 10 if
                            // special, else 5. A refusal goes to the round end in 45.
                            if (closedCount() < 1 && !dealAccepted
                                    && (Device.random(2) == 1 || (StateMachine.level == 1 || StateMachine.level == 3) && !Extras.switchChance)) {
                                StateMachine.setState(43);
                            } else if (closedCount() <= 0) {
                                StateMachine.setState(5);
                            } else if (dealAccepted) {
                                if (specialOffer) {
                                    Extras.switchChance = Device.random(2) == 0;
                                    StateMachine.setState(10);
                                } else {
                                    Extras.switchChance = Device.random(2) == 0;
                                    StateMachine.setState(5);
                                }
                            } else {
                                StateMachine.setState(45);
                            }
                        }
                        if (!Controls.upPressed() && !Controls.downPressed()) {
                            break;
                        }
                        dealChoice = !dealChoice;
                    }
                    break;
                }
                // Computer decision: the lead-in still waits for a press. After that the choice is
                // made at dealTicks 15 and committed after 30.
                if (dealStep == 0) {
                    if (Controls.firePressed()) {
                        dealStep++;
                        dealTicks = 0;
                    }
                    break;
                }
                if (dealStep == 1) {
                    if (dealTicks > 30) {
                        waitTicks = 5;
                        dealAccepted = dealChoice;
                        // In watch mode stats[9] or stats[10] counts the computer's decision, and
                        // the stats are saved at once.
                        if (watchMode) {
                            if (dealAccepted) {
                                stats[9]++;
                            } else {
                                stats[10]++;
                            }
                            Storage.saveStats();
                        }
                        dealTicks = 0;
                        if (dealAccepted) {
                            reputation += 2;
                        } else {
                            reputation -= 2;
                        }
                        if (recentCount < helperCharges.length) {
                            helperCharges[recentCount] = offer;
                            recentCount++;
                        } else {
                            for (int index = 0; index < helperCharges.length - 1; index++) {
                                helperCharges[index] = helperCharges[index + 1];
                            }
                            helperCharges[helperCharges.length - 1] = offer;
                        }
                        dealStep = 0;
                        // Same routing as the human path, except a refusal with no closed boxes
                        // goes to the swap offer only on a coin flip.
                        if (closedCount() < 1 && !dealAccepted && Device.random(2) == 1) {
                            StateMachine.setState(43);
                        } else if (closedCount() <= 0) {
                            StateMachine.setState(5);
                        } else if (dealAccepted) {
                            StateMachine.setState(5);
                        } else {
                            StateMachine.setState(45);
                        }
                    }
                    // Likelihood 0 always refuses. 1 to 3 accept only when Device.random(6)
                    // returns 1. 4 accepts. Any other value leaves dealChoice unchanged. The early
                    // returns skip the rest of processState but still call System.gc().
                    if (dealTicks == 15) {
                        // the computer player decides from how good the offer looks
                        int likelihood = dealLikelihood();
                        int choice = 0;
                        switch (likelihood) {
                            case 0:
                                dealChoice = false;
                                offerEntered = false;
                                System.gc();
                                return;
                            case 1:
                            case 2:
                            case 3:
                                if (Device.random(6) != 1) {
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
                Stage.update();
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                // Fire returns from the offer details to the offer menu.
                if (!Controls.firePressed() && !Controls.backPressed()) {
                    break;
                }
                StateMachine.setState(36);
                break;
            case 39:
                Stage.update();
                if (Sound.players[4] == null && Controls.sound) {
                    Sound.play((byte) 4, true);
                }
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                // In watch mode this state goes straight on to the deal question in 35.
                if (watchMode) {
                    StateMachine.setState(35);
                }
                if (Controls.firePressed()) {
                    // Each press advances a page and reloads the state. On page 3, up or down
                    // toggles the vote. On page 5 the vote moves reputation by one and is saved,
                    // fresh audience texts are drawn, and the deal question follows.
                    audiencePage++;
                    StateMachine.reload(StateMachine.current);
                    if (audiencePage == 5) {
                        if (audienceVote) {
                            reputation++;
                        } else {
                            reputation--;
                        }
                        Storage.saveStats();
                        audienceActive = false;
                        audiencePage = 0;
                        audienceIntroText = Lines.random(Lines.audienceIntroTexts);
                        audienceQuestionText = Lines.random(Lines.audienceQuestionTexts);
                        audienceDealText = Lines.random(Lines.audienceDealTexts);
                        audienceNoDealText = Lines.random(Lines.audienceNoDealTexts);
                        audienceSeed = Device.random(21);
                        audienceVote = false;
                        StateMachine.setState(35);
                    }
                }
                if (audiencePage == 3 && (Controls.upPressed() || Controls.downPressed())) {
                    audienceVote = !audienceVote;
                }
                break;
            case 40:
                {
                    // ticks / 10 % 2 is 0 for ticks 0–9, 20–29 and so on, so vibration is
                    // requested in alternating ten-tick spans while the call is shown.
                    int blinkPhase = StateMachine.ticks / 10 % 2;
                    int blinkOffset = 0;
                    if (blinkPhase == 0 && Controls.vibration) {
                        Device.vibrate(200);
                    }
                    if (Sound.players[3] == null && Controls.sound) {
                        Sound.play((byte) 3, true);
                    }
                    if (Controls.backPressed()) {
                        StateMachine.setState(7);
                        break;
                    }
                    if (Controls.firePressed()) {
                        StateMachine.setState(41);
                    }
                    Stage.animate();
                    break;
                }
            case 41:
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                if (Sound.players[4] == null && Controls.sound) {
                    Sound.play((byte) 4, true);
                }
                if (Controls.firePressed()) {
                    textScroll = 0;
                    // Three presses go through the result pages, then the state moves on to 42.
                    if (++resultPage > 2) {
                        resultPage = 0;
                        StateMachine.setState(42);
                        resultTicks = 0;
                    }
                }
                resultTicks++;
                Stage.animate();
                break;
            case 42:
                // On entry this works out whether the secret ending is possible: a career game
                // past round 4, played by a human, with at least one of prizes 19–21 still hidden,
                // and not unlocked before. If so it is unlocked.
                if (StateMachine.frames == 0 && StateMachine.previous != 7
                        && (endingEligible = careerMode && round > 4 && (!prizeRevealed[19] || !prizeRevealed[20] || !prizeRevealed[21])
                                && humanPlays && !endingUnlocked)) {
                    endingUnlocked = true;
                }
                counterOfferShown = true;
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                if (Controls.firePressed()) {
                    // While eligible, presses page through Lines.endingPages. At the last page, or
                    // when not eligible, the next press leaves: the final deal in 25 if eligible,
                    // the reveal if no box is closed, otherwise the board.
                    if (endingEligible && (!endingEligible || endingPage + 1 <= Lines.endingPages.length - 1)) {
                        if (endingEligible) {
                            endingPage++;
                        }
                    } else {
                        counterPage++;
                        screenChanged = true;
                        counterOfferShown = false;
                        counterPage = 0;
                        endingText = Lines.random(Lines.endingTexts);
                        endingPage = 0;
                        if (endingEligible) {
                            StateMachine.setState(25);
                        } else if (closedCount() < 1) {
                            StateMachine.setState(5);
                        } else {
                            textScroll = 60;
                            StateMachine.setState(0);
                        }
                    }
                }
                Stage.animate();
                break;
            case 43:
                if (Sound.players[2] == null && Controls.sound) {
                    Sound.play((byte) 2, true);
                }
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                // swapTicks times the computer's swap decision below, and swapOffered marks that
                // the swap was offered.
                swapTicks++;
                swapOffered = true;
                // A human toggles swapChoice with left or right. Confirming with swapChoice false
                // means the swap is accepted and swapBox runs before the reveal.
                if (humanPlays) {
                    if (Controls.firePressed()) {
                        swapAccepted = !swapChoice;
                        swapTicks = 0;
                        if (swapAccepted) {
                            swapBox();
                        }
                        StateMachine.setState(5);
                        swapChoice = false;
                    }
                    if (!Controls.leftPressed() && !Controls.rightPressed()) {
                        break;
                    }
                    swapChoice = !swapChoice;
                    break;
                }
                // The computer decides on tick 15 by coin flip and commits after tick 30, using
                // the same rule: swapChoice false swaps.
                if (swapTicks > 30) {
                    swapAccepted = !swapChoice;
                    swapTicks = 0;
                    if (swapAccepted) {
                        swapBox();
                    }
                    StateMachine.setState(5);
                }
                if (swapTicks == 15) {
                    if (Device.random(2) == 1) {
                        swapChoice = true;
                        break;
                    }
                    swapChoice = false;
                }
                break;
            case 44:
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                }
                Stage.animate();
                break;
            case 45:
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                if (Sound.players[4] == null && Controls.sound) {
                    Sound.play((byte) 4, true);
                }
                if (StateMachine.frames == 0 && StateMachine.previous != 7) {
                    // Picks texts on entry. An eligible game starts on page 1, so it needs one
                    // press, and gets its own hint. Otherwise a warning replaces the hint after
                    // round 4 while prizes 20 and 21 are both hidden, and on levels 1 and 3 a
                    // switch hint wins when fewer than five boxes are closed and switchChance is
                    // set.
                    if (endingEligible) {
                        summaryPage = 1;
                        roundEndHintText = Lines.random(Lines.eligibleRoundEndTexts);
                    } else {
                        roundEndText = Lines.random(Lines.roundEndTexts);
                        if (round > 4 && !prizeRevealed[20] && !prizeRevealed[21]) {
                            roundEndWarningText = Lines.random(Lines.roundEndWarningTexts);
                        } else {
                            roundEndHintText = Lines.random(Lines.roundEndHintTexts);
                        }
                        if ((StateMachine.level == 1 || StateMachine.level == 3) && Stage.closedBoxes() < 5 && Extras.switchChance) {
                            roundEndHintText = Lines.random(Lines.switchHintTexts);
                        }
                    }
                }
                summaryActive = true;
                if (Controls.firePressed()) {
                    // The second press leaves. Round 7 means all six rounds are done, so the
                    // reveal follows; otherwise the board.
                    if (summaryPage == 0) {
                        summaryPage++;
                    } else {
                        summaryTicks = 0;
                        summaryPage = 0;
                        summaryActive = false;
                        summaryActive = false;
                        if (round == 7) {
                            StateMachine.setState(5);
                        } else {
                            StateMachine.setState(0);
                        }
                    }
                }
                Stage.animate();
                break;
            case 46:
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                }
                if (Controls.firePressed()) {
                    // Confirming quit saves the stats before Controls.quit. Declining returns to
                    // the menu.
                    if (quitChoice) {
                        quitChoice = false;
                        Storage.saveStats();
                        Controls.quit();
                    } else {
                        quitChoice = false;
                        StateMachine.setState(7);
                    }
                }
                if (!Controls.upPressed() && !Controls.downPressed()) {
                    break;
                }
                quitChoice = !quitChoice;
                break;
            case 47:
                if (Controls.backPressed()) {
                    helpPage = 0;
                    StateMachine.setState(7);
                }
                // Right and left page through Lines.helpPages, wrapping at both ends.
                if (Controls.rightPressed()) {
                    if (helpPage < Lines.helpPages.length - 1) {
                        helpPage++;
                    } else {
                        helpPage = 0;
                    }
                }
                if (Controls.leftPressed()) {
                    if (helpPage > 0) {
                        helpPage--;
                        break;
                    }
                    helpPage = Lines.helpPages.length - 1;
                }
                break;
            case 48:
                if (Controls.backPressed()) {
                    settingsCursor = 0;
                    StateMachine.setState(7);
                }
                // Without vibration support only item 0 (sound) exists, so the cursor is held at 0
                // and up/down are ignored.
                if (settingsCursor == 1 && !Device.canVibrate) {
                    settingsCursor = 0;
                }
                if (Device.canVibrate) {
                    if (Controls.upPressed()) {
                        settingsCursor--;
                    }
                    if (Controls.downPressed()) {
                        settingsCursor++;
                    }
                }
                if (settingsCursor == -1) {
                    settingsCursor = 1;
                }
                if (settingsCursor == 2) {
                    settingsCursor = 0;
                }
                if (Controls.firePressed()) {
                    switch (settingsCursor) {
                        case 0:
                            StateMachine.setState(49);
                            break;
                        case 1:
                            StateMachine.setState(50);
                            break;
                        default:
                            break;
                    }
                    settingsCursor = 0;
                }
                break;
            case 49:
                // Fire applies the highlighted option (0 turns sound on and plays a sample, 1
                // turns it off and stops playback) and returns to the settings list.
                if (Controls.firePressed()) {
                    StateMachine.setState(48);
                    switch (settingsCursor) {
                        case 0:
                            Controls.sound = true;
                            Sound.enabled = true;
                            Sound.play((byte) 12, false);
                            break;
                        case 1:
                            Controls.sound = false;
                            Sound.enabled = false;
                            Sound.stop();
                            break;
                        default:
                            break;
                    }
                    settingsCursor = 0;
                } else if (Controls.backPressed()) {
                    StateMachine.setState(48);
                    settingsCursor = 0;
                }
                // On entry the cursor starts on the current sound setting.
                if (StateMachine.ticks == 0) {
                    if (Controls.sound) {
                        settingsCursor = 0;
                    } else {
                        settingsCursor = 1;
                    }
                }
                if (Controls.upPressed() && --settingsCursor == -1) {
                    settingsCursor = 1;
                }
                if (Controls.downPressed() && ++settingsCursor == 2) {
                    settingsCursor = 0;
                }
                break;
            case 50:
                if (Controls.backPressed() || Controls.firePressed()) {
                    StateMachine.setState(48);
                    settingsCursor = 0;
                }
                if (StateMachine.ticks == 0) {
                    if (Controls.vibration) {
                        settingsCursor = 0;
                    } else {
                        settingsCursor = 1;
                    }
                }
                // Unlike the sound screen, moving the cursor applies the vibration setting at
                // once, with a sample buzz when it is switched on, and saves the settings.
                if (Controls.upPressed()) {
                    if (--settingsCursor == -1) {
                        settingsCursor = 1;
                    }
                    switch (settingsCursor) {
                        case 0:
                            Controls.vibration = true;
                            Device.vibrate(200);
                            break;
                        case 1:
                            Controls.vibration = false;
                            break;
                        default:
                            break;
                    }
                    Storage.saveSettings();
                }
                if (Controls.downPressed()) {
                    if (++settingsCursor == 2) {
                        settingsCursor = 0;
                    }
                    switch (settingsCursor) {
                        case 0:
                            Controls.vibration = true;
                            Device.vibrate(200);
                            break;
                        case 1:
                            Controls.vibration = false;
                            break;
                        default:
                            break;
                    }
                    Storage.saveSettings();
                }
                break;
            case 51:
                {
                    // Same alternating ten-tick vibration as state 40. Here looping sound 3 starts
                    // on the entry tick itself.
                    int blinkPhase = StateMachine.ticks / 10 % 2;
                    int blinkOffset = 0;
                    if (blinkPhase == 0 && Controls.vibration) {
                        Device.vibrate(200);
                    }
                    if (StateMachine.ticks == 0) {
                        Sound.play((byte) 3, true);
                    }
                    if (Controls.backPressed()) {
                        StateMachine.setState(7);
                        break;
                    }
                    if (Controls.firePressed()) {
                        StateMachine.setState(52);
                    }
                    Stage.animate();
                    break;
                }
            case 52:
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                if (Sound.players[4] == null && Controls.sound) {
                    Sound.play((byte) 4, true);
                }
                if (Controls.firePressed()) {
                    textScroll = 0;
                    // The third press moves on: watch games go to the keypad in 53, others to the
                    // offer intro in 33.
                    if (++resultPage > 2) {
                        resultPage = 0;
                        if (watchMode) {
                            StateMachine.setState(53);
                        } else {
                            StateMachine.setState(33);
                        }
                        resultTicks = 0;
                    }
                }
                resultTicks++;
                Stage.animate();
                break;
            case 53:
                {
                    if (Sound.players[4] == null && Controls.sound) {
                        Sound.play((byte) 4, true);
                    }
                    // Keypad offer entry. Step 0 waits for a press, then keys build the amount.
                    // Key 5 switches to a help view that only a back press closes.
                    if (!keypadHelp) {
                        if (Controls.backPressed()) {
                            StateMachine.setState(7);
                            break;
                        }
                        if (offerStep == 0) {
                            if (Controls.firePressed()) {
                                offerStep++;
                            }
                            break;
                        }
                        if (Device.isKeyDown((byte) 5, true)) {
                            keypadHelp = true;
                            StateMachine.reload(StateMachine.current);
                        }
                        // Keeps the amount from before this tick so an over-limit entry can be
                        // rolled back.
                        int previousOffer = typedOffer;
                        Device.isKeyDown((byte) 5, true);
                        // digit keys append to the typed offer
                        if (Device.isKeyDown((byte) 9, true)) {
                            // Key 9 appends 0 and keys 10–18 append 1–9. For example, 25 followed
                            // by key 11 gives 252.
                            typedOffer *= 10;
                            digitFlash = 6;
                        } else if (Device.isKeyDown((byte) 10, true)) {
                            typedOffer = (typedOffer *= 10) + 1;
                            digitFlash = 6;
                        } else if (Device.isKeyDown((byte) 11, true)) {
                            typedOffer = (typedOffer *= 10) + 2;
                            digitFlash = 6;
                        } else if (Device.isKeyDown((byte) 12, true)) {
                            typedOffer = (typedOffer *= 10) + 3;
                            digitFlash = 6;
                        } else if (Device.isKeyDown((byte) 13, true)) {
                            typedOffer = (typedOffer *= 10) + 4;
                            digitFlash = 6;
                        } else if (Device.isKeyDown((byte) 14, true)) {
                            typedOffer = (typedOffer *= 10) + 5;
                            digitFlash = 6;
                        } else if (Device.isKeyDown((byte) 15, true)) {
                            typedOffer = (typedOffer *= 10) + 6;
                            digitFlash = 6;
                        } else if (Device.isKeyDown((byte) 16, true)) {
                            typedOffer = (typedOffer *= 10) + 7;
                            digitFlash = 6;
                        } else if (Device.isKeyDown((byte) 17, true)) {
                            typedOffer = (typedOffer *= 10) + 8;
                            digitFlash = 6;
                        } else if (Device.isKeyDown((byte) 18, true)) {
                            typedOffer = (typedOffer *= 10) + 9;
                            digitFlash = 6;
                        } else if (Device.isKeyDown((byte) 19, true)) {
                            typedOffer = 0;
                            clearFlash = 6;
                        } else if (Device.isKeyDown((byte) 7, true)) {
                            typedOffer = 0;
                            clearFlash = 6;
                        } else if (Device.isKeyDown((byte) 4, true) && typedOffer > 0) {
                            if (typedOffer > 1000000) {
                                typedOffer -= typedOffer % 100;
                            }
                            confirmFlash = 6;
                            offer = typedOffer;
                            waitTicks = 15;
                            offerEntered = true;
                            typedOffer = 0;
                            // Offers above fairOffer() raise stats[11] by 10 and offers below
                            // lower it by 10. The upper end is held at 97.
                            int fair = fairOffer();
                            if (offer > fair) {
                                stats[11] += 10;
                            } else if (offer < fair) {
                                stats[11] -= 10;
                            }
                            if (stats[11] > 97) {
                                stats[11] = 97;
                            }
                            if (stats[11] < -97) {
                                stats[11] = -97;
                            }
                            Storage.saveStats();
                        }
                        // Amounts above 999,999 are kept in whole hundreds. Up to 9,999,999 the
                        // last two digits are dropped, so 1,234,567 becomes 1,234,500. Above that,
                        // the digit just typed moves into the hundreds place: 12,345,007 becomes
                        // 12,345,700.
                        if (typedOffer > 999999) {
                            if (typedOffer > 999999 && typedOffer <= 9999999) {
                                typedOffer -= typedOffer % 100;
                            } else {
                                int lastDigit = typedOffer % 10;
                                typedOffer = (typedOffer += lastDigit * 100) - lastDigit;
                            }
                        }
                        // Anything above 25,000,000, the largest prize, is refused and the earlier
                        // amount restored. For example, 2,500,000 followed by 1 becomes 25,000,100
                        // and is rolled back.
                        if (typedOffer > 25000000) {
                            digitFlash = 0;
                            typedOffer = previousOffer;
                        }
                        // Once a confirmed offer's flash has run out, the keypad resets and the
                        // offer is presented in state 33.
                        if (offerEntered && confirmFlash <= 0) {
                            offerStep = 0;
                            keypadHelp = false;
                            StateMachine.setState(33);
                        }
                        break;
                    }
                    Device.isKeyDown((byte) 5, true);
                    if (Controls.backPressed()) {
                        keypadHelp = false;
                        StateMachine.reload(StateMachine.current);
                    }
                    break;
                }
            case 54:
                if (Controls.backPressed()) {
                    StateMachine.setState(7);
                    break;
                }
                if (Controls.firePressed()) {
                    roundScroll = 0;
                    // Fire sets 59 as the return state and opens state 62.
                    StateMachine.setReturnState(59);
                    StateMachine.setState(62);
                }
                break;
            case 55:
                Stage.update();
                if (Controls.firePressed()) {
                    // Coming from the reveal in state 5, fire goes on to state 54. Otherwise it
                    // goes back to the intro in state 21.
                    if (StateMachine.previous == 5) {
                        StateMachine.setState(54);
                        break;
                    }
                    StateMachine.setState(21);
                }
                break;
            case 56:
                Extras.updateState56();
                break;
            case 57:
                Extras.updateState57();
                break;
            case 58:
                Extras.updateState58();
                break;
            default:
                break;
        }
        // Requests garbage collection at the end of every update.
        System.gc();
    }
}
