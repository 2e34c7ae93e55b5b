/*
 * Paints every game screen from shared static state. drawState switches on GameLoop.state and, for
 * each state, draws the board, portraits, menus or dialogue panels through HudPainter, GameScreen
 * and MusicPlayer2, then sets the soft-key labels with GameLoop.setSoftKeys. The board model lives
 * in parallel arrays: shuffleOrder maps a slot position to a prize index, and revealed, iconIds,
 * answerIndex and prices are all indexed by that prize index. Painting is not read-only, because
 * many states advance counters, ease animations, pick random characters, or rewrite menuState and
 * GameLoop state while drawing. How often drawState is called therefore sets how fast all of these
 * move. Dialogue text is picked from the Icon fields, passed through buildSummary and laid out
 * with drawParagraph.
 */
import javax.microedition.lcdui.Graphics;

public final class HistoryStore
{
    /**
     * Eases toward 0 in state 2. Each frame it loses a third of itself plus one, so from 240 it
     * runs 159, 105, 69, 45, 29, 19, 12, 7, 4, 2, 1, 0. It lands exactly on 0 and never goes
     * below, because for any positive value the step is at most the value.
     */
    private static int introSlide = 240;
    /**
     * Delay before the hint panel appears in state 2. That state resets it to 600 on frame 0 and
     * then takes away a quarter plus one each frame: 600, 449, 336, 251 and so on. Like
     * introSlide, it stops exactly at 0.
     */
    private static int hintDelay = 120;
    /**
     * In state 0, without forcedFinish or an active count, the select soft key is offered only
     * once this exceeds 3.
     */
    private static int browseFrames = 0;
    /**
     * Subtracted from the portrait's y of 85 in state 2. That state sets it to 0 on every frame,
     * so the starting lift of 40 lasts only until state 2 first paints.
     */
    private static int portraitLift = 40;
    private static int roundCounter = 0;
    /**
     * Package-visible. Most dialogue states overwrite it with 10 on every frame they paint, so the
     * starting 50 holds only until one of them runs.
     */
    static int textDelay = 50;
    /**
     * Selects the tutorial line in state 21. That state also rewrites this value while painting,
     * to skip steps in hard or normal mode.
     */
    private static int menuState = 0;
    private static boolean introShown = false;
    private static boolean outroShown = false;
    private static int[] roundOpenCounts = {0, 5, 3, 3, 3, 3, 3};
    private static int[] boxNumbers;
    /**
     * The chained assignment makes boxNumbers and boxNumbersCopy the same array object, holding
     * the numbers 1 to 22, so a write through either name shows through both. State 29 turns a
     * number into sprite 370 + number - 1, so box 1 uses sprite 370 and box 22 uses sprite 391.
     */
    private static int[] boxNumbersCopy = boxNumbers = new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18,
            19, 20, 21, 22};
    /**
     * Twenty-two amounts in ascending order, indexed by prize index (the values stored in
     * shuffleOrder and pickedBox). Index 0 holds the smallest amount, 1, and index 21 the largest,
     * 25000000. That is why state 2 swaps in the lowest and highest prize hints at stageNumber 0
     * and 21.
     */
    private static int[] prices = {1, 10, 50, 100, 500, 1000, 5000, 10000, 25000, 50000, 75000, 100000, 300000, 500000,
            1000000, 1500000, 2000000, 3500000, 5000000, 7500000, 10000000, 25000000};
    private static int[] altPrices = {1, 3, 70, 100, 200, 300, 700, 1000, 1500, 2200, 2700, 3100, 5400, 7000, 10000, 12200,
            14100, 18700, 22300, 27300, 31600, 50000};
    /**
     * Slot position to prize index, 22 entries. cursor, randomBox and the loops in state 0 index
     * it by slot, and its values index revealed, iconIds and answerIndex.
     */
    static int[] shuffleOrder = new int[22];
    /**
     * Indexed by prize index, not by slot. So revealed[20] and revealed[21], tested in state 45,
     * refer to the two largest amounts in prices.
     */
    private static boolean[] revealed = new boolean[22];
    /**
     * Prize index to character index. The result indexes HudPainter.portraits, the smile and frown
     * overlays, GameScreen.characters and ShortCodePicker.characterNames.
     */
    static int[] answerIndex = new int[22];
    private static int active = 0;
    /**
     * Holds a prize index, because state 1 compares it with shuffleOrder[cursor]. It starts at -1,
     * and state 5 indexes prices with it, so it must hold 0 to 21 before state 5 paints.
     */
    private static int pickedBox = -1;
    /**
     * Compared with slot positions in state 0 and with -1 in the guards of states 0, 1, 2 and 21.
     * -1 means no slot is recorded.
     */
    private static int lastPicked;
    /**
     * Stays within 0 to 21 for the reveal-text switches, the prize-range buckets and the overlay
     * thresholds 11 and 14. State 5 swaps it for pickedBox while it paints and restores it
     * afterwards.
     */
    private static int stageNumber;
    /**
     * Slot position into shuffleOrder. State 1 moves it by one per completed scroll, so it must
     * stay within 0 to 21.
     */
    static int cursor;
    private static boolean hasPendingMatch = false;
    private static boolean bonusFlag;
    /**
     * Horizontal pixel offset added to portraits and boxes at x 74 and GameLayout.boxX. State 1
     * resets it to 0 when scrolling continues past a slot.
     */
    private static int cursorPos = 0;
    /**
     * State 1 commits a one-slot move once this reaches 10, and resets it to 0 when it keeps
     * scrolling.
     */
    private static int scrollStep = 0;
    /**
     * State 22 increments it on every paint and uses it as the roulette clock: the shuffle runs
     * below 202, and the confirm key appears above 200. State 55 offers its key after 100, and
     * state 3 draws only while it is positive.
     */
    private static int idleTicks = 0;
    /**
     * The banker's offer. States 9, 34, 37 and 42 show it, and state 5 compares it with the opened
     * prize when chooseLeft is set.
     */
    private static int lastPayout;
    /**
     * State 5 compares it with the opened prize when chooseLeft is clear.
     */
    private static int bonusTotal = 0;
    private static boolean isFirstRun;
    private static boolean hardMode;
    static boolean forcedFinish;
    private static boolean pausedFlag;
    private static int pauseTicks;
    private static boolean resumePending;
    private static boolean chooseLeft;
    /**
     * When set, the state 5 verdict text is replaced by the special good or bad text, whatever the
     * other flags say.
     */
    private static boolean isSpecial;
    /**
     * Character index into GameScreen.characters and HudPainter.avatarSprites. State 2 wraps it to
     * 0 once it reaches 22, and state 22 rerolls it during the name roulette.
     */
    static int lastSelection;
    /**
     * Passed to drawSlotSelection in state 2. The value 4 marks the box as fully open, which shows
     * the prize sprite.
     */
    private static int animationPhase;
    private static boolean isRefreshing;
    private static int counterValue;
    static int selectionIndex;
    private static int frameCounter;
    /**
     * Each piece i of the state 5 confetti sits at (offsetsX[i], offsetsY[i] + slideY). The loop
     * reads 200 entries, so both arrays need at least 200.
     */
    private static int frameLimit;
    private static int[] offsetsY;
    private static int[] offsetsX;
    /**
     * secondChoice and drawRequested, together with chooseLeft and the good result, choose one of
     * eight verdict texts in state 5.
     */
    private static boolean secondChoice;
    private static boolean drawRequested;
    private static int drawCount;
    static boolean bonusActive;
    private static short[] textIds;
    /**
     * Indexed by prize index. The entry is the sprite that shows that prize when its box opens.
     */
    private static byte[] iconIds;
    /**
     * textSlot01 to textSlot22 are the main lines of state 2, one per stageNumber, used when
     * chooseLeft is clear.
     */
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
    /**
     * defaultOptionButton, textSlot24 to textSlot33, confirmButton and textSlot35 to textSlot44 are
     * the state 2 hints paired with the main lines of the same number.
     */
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
    /**
     * textSlot45 to textSlot66 replace the main lines when chooseLeft is set. State
     * 28 also uses them in its chooseLeft branch.
     */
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
    /**
     * slotButton5 to slotButton21, textSlot96, helpText, helpPageButton, soundOnButton and
     * soundOffButton are the hints paired with textSlot45 to textSlot66 when
     * chooseLeft is set.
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
    private static Icon winText;
    private static Icon loseText;
    private static Icon tutorialStep4Text;
    private static Icon tutorialStep5Text;
    private static Icon tutorialStep9Text;
    private static Icon tutorialStep8Text;
    private static Icon endChoiceText0;
    private static Icon endChoiceText1;
    /**
     * The banker lines are chosen in state 18: the plain set when chooseLeft is set, the Alt set
     * otherwise, with the Last, None and Blocked variants overriding them.
     */
    private static Icon bankerLineHigh;
    private static Icon bankerLineLow;
    /**
     * unlockedText and lockedText are chosen by Flags.enabled in states 18 and 34. Both are
     * public, so other classes may read or replace them.
     */
    public static Icon unlockedText;
    public static Icon lockedText;
    private static Icon bankerLineHighAlt;
    private static Icon bankerLineLowAlt;
    private static Icon bankerLineLast;
    private static Icon bankerLineNone;
    private static Icon bankerLineLastAlt;
    private static Icon bankerLineBlocked;
    private static Icon introPortraitText;
    private static Icon payoutText;
    private static Icon swapIntroText;
    private static Icon opponentIntroText;
    private static Icon choiceTopText;
    private static Icon choiceBottomText;
    /**
     * Public slot index for the opponent's box. States 29 and 39 reroll it until it differs from
     * GameScreen.charIndex.
     */
    public static int randomBox;
    private static Icon opponentOutroText;
    private static Icon bankerFollowText;
    private static Icon finishTextForced;
    private static Icon finishText;
    private static Icon finishPortraitText;
    private static Icon finishOutroText;
    private static Icon roundEndText;
    private static Icon decisionText;
    private static Icon offerSummaryText;
    private static Icon dealPromptText;
    private static Icon confirmPromptText;
    private static Icon swapPromptText;
    private static Icon openBoxText;
    private static Icon openingBoxText;
    private static Icon boxResultWinText;
    private static Icon boxResultText;
    private static Icon boxResultHardText;
    private static Icon boxResultWinHardText;
    private static Icon lowestPrizeText;
    private static Icon highestPrizeText;
    private static Icon endingText;
    private static Icon endingAltText;
    private static Icon endingBonusText;
    private static Icon menuPromptText;
    /**
     * Four lines for state 18 when active is 2, chosen by missCount unless bossReady is set, with
     * dealLineNone winning once offersLeft reaches 0.
     */
    private static Icon dealLineFew;
    private static Icon dealLineTwo;
    private static Icon dealLineThree;
    private static Icon dealLineNone;
    private static Icon bonusStageText;
    private static Icon helpEndText;

    /**
     * Paints one frame of the current GameLoop.state and returns after a single case.
     * HudPainter.drawSprite and drawText take no Graphics, so only the direct fills, drawHeader,
     * drawParagraph, drawFramedItem, drawCursor and the delegated painters use graphics. States 11
     * to 14, 16, 19, 20, 26, 27, 30 and 31 have no case and fall to default, which draws nothing.
     * Side effects on shared fields happen here, so the order of calls across frames matters.
     */
    static void drawState(Graphics graphics)
    {
        switch(GameLoop.state)
        {
        // Board browsing: the row of boxes with the cursor's selection, optional arrows that point
        // to hidden slots, and the soft keys.
        case 0:
            // Taken together, the three lastPicked tests admit the block only when forcedFinish is
            // set, lastPicked is not -1 and hardMode is off, plus activeRound.
            if((forcedFinish || lastPicked == -1) && lastPicked != -1 && (!hardMode || lastPicked == -1) && activeRound)
            {
                // While a match is pending, the MusicPlayer2 overlay replaces the board for this
                // frame.
                if(hasPendingMatch)
                {
                    MusicPlayer2.paint(graphics);
                } else
                {
                    // The order is markers, slots, scroll offset, then selection, so each later
                    // call paints over the earlier ones.
                    drawRowMarkers(cursor);
                    drawSlots();
                    scrollSlots();
                    drawSlotSelection(cursor, 1);
                    // Arrows appear only when forcedFinish is set and active is non-zero. Each
                    // points to a side that still holds a selectable slot.
                    if(forcedFinish && active != 0)
                    {
                        // The right arrow needs at least one slot after the cursor whose prize is
                        // still hidden and which is not lastPicked. The scan stops at the first
                        // such slot.
                        if(cursor < shuffleOrder.length - 1)
                        {
                            boolean found = false;
                            for(int index = cursor + 1; index < shuffleOrder.length; index++)
                            {
                                // revealed is looked up through shuffleOrder because it is indexed
                                // by prize, while lastPicked is compared with the raw slot index.
                                if(!revealed[shuffleOrder[index]] && lastPicked != index)
                                {
                                    found = true;
                                    break;
                                }
                            }
                            if(found)
                            {
                                // frameCount / 4 % 2 is 1 on frames 4 to 7 of every 8, so the
                                // white outline blinks on for four frames and off for four. The
                                // blue inner triangle is drawn on every frame.
                                if(GameLoop.frameCount / 4 % 2 == 1)
                                {
                                    graphics.setColor(0xffffff);
                                    // The outer triangle points right with its tip at x 237,
                                    // spanning y 187 to 213. The blue one is inset by 2 pixels on
                                    // each side so the white shows as a border.
                                    graphics.fillTriangle(237, 200, 223, 187, 223, 213);
                                }
                                graphics.setColor(0x13a7e);
                                graphics.fillTriangle(235, 200, 225, 190, 225, 210);
                            }
                        }
                        // Mirror of the right arrow: scans slots 0 to cursor-1 and draws a
                        // left-pointing triangle near x 3.
                        if(cursor > 0)
                        {
                            boolean found = false;
                            for(int index = 0; index < cursor; index++)
                            {
                                if(!revealed[shuffleOrder[index]] && lastPicked != index)
                                {
                                    found = true;
                                    break;
                                }
                            }
                            if(found)
                            {
                                if(GameLoop.frameCount / 4 % 2 == 1)
                                {
                                    graphics.setColor(0xffffff);
                                    graphics.fillTriangle(3, 200, 17, 187, 17, 213);
                                }
                                graphics.setColor(0x13a7e);
                                graphics.fillTriangle(5, 200, 15, 190, 15, 210);
                            }
                        }
                    }
                    // The select key 9 is offered only on a slot whose prize is hidden and which
                    // is not lastPicked. With active non-zero outside forcedFinish, text 985 is
                    // shown at the bottom-left instead.
                    if(!forcedFinish)
                    {
                        if(active != 0)
                            HudPainter.drawText(1, HudPainter.text((short)985), 15, 313, 3);
                        else
                        if(browseFrames > 3 && !revealed[shuffleOrder[cursor]] && lastPicked != cursor)
                            GameLoop.setSoftKeys(9, -1);
                    } else
                    if(active != 0)
                    {
                        if(!revealed[shuffleOrder[cursor]] && lastPicked != cursor)
                            GameLoop.setSoftKeys(9, -1);
                    } else
                    if(browseFrames > 3 && !revealed[shuffleOrder[cursor]] && lastPicked != cursor)
                        GameLoop.setSoftKeys(9, -1);
                }
                GameLoop.setSoftKeys(-1, 13);
            }
            return;

        // Scrolling between slots. Its guard reduces the same way as state 0's, but requires
        // shakeActive.
        case 1:
            if((forcedFinish || lastPicked == -1) && (!hardMode || lastPicked == -1) && lastPicked != -1 && shakeActive)
            {
                drawRowMarkers(cursor);
                drawSlots();
                scrollSlots();
                if(!forcedFinish && active != 0)
                    HudPainter.drawText(1, HudPainter.text((short)985), 15, 313, 3);
                drawSlotSelection(cursor, 1);
                // Once the scroll animation reaches 10 steps, the move is committed and the next
                // state is chosen within the same frame.
                if(scrollStep >= 10)
                {
                    // bonusFlag sets the direction: true moves right (+1), false moves left (-1).
                    // A pending match freezes the cursor.
                    if(!hasPendingMatch)
                    {
                        if(bonusFlag)
                            cursor++;
                        else
                            cursor--;
                    }
                    // Clearing shakeActive and setting activeRound hands the board to state 0's
                    // guard.
                    shakeActive = false;
                    activeRound = true;
                    // hasFreeRun must allow the step, and the cursor must not stop at 10 while
                    // moving right or at 11 while moving left. Those are the two middle positions
                    // of the 22 slots.
                    matchOk = hasFreeRun(bonusFlag, cursor) && (!bonusFlag || cursor != 10) && (bonusFlag || cursor != 11);
                    // && binds tighter than ||. The code returns to state 0 when the new slot
                    // holds a hidden prize other than pickedBox, or when matchOk is false.
                    // Otherwise the slot is already open or holds the player's own box, so the
                    // offsets reset and state 1 re-enters to scroll past it. Example: moving right
                    // onto slot 5 whose prize is revealed, with matchOk true, keeps scrolling.
                    if(!revealed[shuffleOrder[cursor]] && shuffleOrder[cursor] != pickedBox || !matchOk)
                    {
                        GameLoop.setState(0);
                    } else
                    {
                        cursorPos = 0;
                        scrollStep = 0;
                        GameLoop.setState(1);
                    }
                    // Both outcomes lock input for 5 ticks, so a held key cannot skip the landing.
                    GameLoop.inputDelay = 5;
                }
                if(hasPendingMatch)
                    MusicPlayer2.paint(graphics);
                GameLoop.setSoftKeys(-1, 13);
            }
            return;

        // Reveals the prize in the cursor's box, then shows a portrait with the reveal line and,
        // after a delay, a hint panel.
        case 2:
            if(forcedFinish || lastPicked == -1)
            {
                drawRowMarkers(cursor);
                if(!forcedFinish)
                    HudPainter.drawText(1, HudPainter.text((short)985), 15, 313, 3);
                drawSlotSelection(cursor, animationPhase);
                // At animationPhase 4 the prize sprite is centred at (120, 148). The soft keys
                // appear only after frame 15, so an early key press cannot skip the reveal.
                if(animationPhase == 4)
                {
                    HudPainter.drawSprite(iconIds[shuffleOrder[cursor]], 120, 148, 0, 0);
                    if(GameLoop.frameCount > 15)
                    {
                        if(forcedFinish)
                            GameLoop.setSoftKeys(9, 13);
                        GameLoop.setSoftKeys(-1, 13);
                    }
                }
                // Worked decay from 240: 240, 159, 105, 69, down to 0, as described on the field.
                if(introSlide > 0)
                    introSlide -= introSlide / 3 + 1;
                // Frame 0 of this state restarts the hint wait at 600, so every reveal waits
                // before its hint shows.
                if(GameLoop.frameCount == 0)
                    hintDelay = 600;
                portraitLift = 0;
                // The refresh path redraws the whole scene through prepareFrame, because the
                // portrait and overlays must sit on top of the board markers.
                if(isRefreshing)
                {
                    HudPainter.prepareFrame();
                    drawRowMarkers(cursor);
                    HudPainter.drawSprite(HudPainter.portraits[answerIndex[shuffleOrder[cursor]]], 74, 85 - portraitLift, 0, 0);
                    scrollSlots();
                    drawSlotSelection(cursor, 1);
                    // Without chooseLeft, stages below 11 get the smile overlay and stages above
                    // 14 get the frown overlay. Stages 11 to 14 get neither. chooseLeft swaps the
                    // two, so stage 3 shows a smile normally and a frown with chooseLeft.
                    if(!chooseLeft)
                    {
                        if(stageNumber < 11)
                            HudPainter.drawSprite(HudPainter.smileOverlays[answerIndex[shuffleOrder[cursor]]], 74, 85 - portraitLift, 0, 0);
                        if(stageNumber > 14)
                            HudPainter.drawSprite(HudPainter.frownOverlays[answerIndex[shuffleOrder[cursor]]], 74, 85 - portraitLift, 0, 0);
                    } else
                    {
                        if(stageNumber < 11)
                            HudPainter.drawSprite(HudPainter.frownOverlays[answerIndex[shuffleOrder[cursor]]], 74, 85 - portraitLift, 0, 0);
                        if(stageNumber > 14)
                            HudPainter.drawSprite(HudPainter.smileOverlays[answerIndex[shuffleOrder[cursor]]], 74, 85 - portraitLift, 0, 0);
                    }
                    // Text 953 stands for "no line". Any stageNumber outside 0 to 21 keeps it, and
                    // the hint panel below is skipped while hint still equals it.
                    Icon hint = HudPainter.text((short)953);
                    Icon message = HudPainter.text((short)953);
                    if(chooseLeft)
                    {
                        switch(stageNumber)
                        {
                        case 0:
                            hint = slotButton5;
                            message = textSlot45;
                            break;

                        case 1:
                            hint = slotButton6;
                            message = textSlot46;
                            break;

                        case 2:
                            hint = slotButton7;
                            message = textSlot47;
                            break;

                        case 3:
                            hint = slotButton8;
                            message = textSlot48;
                            break;

                        case 4:
                            hint = slotButton9;
                            message = textSlot49;
                            break;

                        case 5:
                            hint = slotButton10;
                            message = textSlot50;
                            break;

                        case 6:
                            hint = slotButton11;
                            message = textSlot51;
                            break;

                        case 7:
                            hint = slotButton12;
                            message = textSlot52;
                            break;

                        case 8:
                            hint = slotButton13;
                            message = textSlot53;
                            break;

                        case 9:
                            hint = slotButton14;
                            message = textSlot54;
                            break;

                        case 10:
                            hint = slotButton15;
                            message = textSlot55;
                            break;

                        case 11:
                            hint = slotButton16;
                            message = textSlot56;
                            break;

                        case 12:
                            hint = slotButton17;
                            message = textSlot57;
                            break;

                        case 13:
                            hint = slotButton18;
                            message = textSlot58;
                            break;

                        case 14:
                            hint = slotButton19;
                            message = textSlot59;
                            break;

                        case 15:
                            hint = slotButton20;
                            message = textSlot60;
                            break;

                        case 16:
                            hint = slotButton21;
                            message = textSlot61;
                            break;

                        case 17:
                            hint = textSlot96;
                            message = textSlot62;
                            break;

                        case 18:
                            hint = helpText;
                            message = textSlot63;
                            break;

                        case 19:
                            hint = helpPageButton;
                            message = textSlot64;
                            break;

                        case 20:
                            hint = soundOnButton;
                            message = textSlot65;
                            break;

                        case 21:
                            hint = soundOffButton;
                            message = textSlot66;
                            break;

                        default:
                            break;
                        }
                    } else
                    {
                        switch(stageNumber)
                        {
                        case 0:
                            hint = defaultOptionButton;
                            message = textSlot01;
                            break;

                        case 1:
                            hint = textSlot24;
                            message = textSlot02;
                            break;

                        case 2:
                            hint = textSlot25;
                            message = textSlot03;
                            break;

                        case 3:
                            hint = textSlot26;
                            message = textSlot04;
                            break;

                        case 4:
                            hint = textSlot27;
                            message = textSlot05;
                            break;

                        case 5:
                            hint = textSlot28;
                            message = textSlot06;
                            break;

                        case 6:
                            hint = textSlot29;
                            message = textSlot07;
                            break;

                        case 7:
                            hint = textSlot30;
                            message = textSlot08;
                            break;

                        case 8:
                            hint = textSlot31;
                            message = textSlot09;
                            break;

                        case 9:
                            hint = textSlot32;
                            message = textSlot10;
                            break;

                        case 10:
                            hint = textSlot33;
                            message = textSlot11;
                            break;

                        case 11:
                            hint = confirmButton;
                            message = textSlot12;
                            break;

                        case 12:
                            hint = textSlot35;
                            message = textSlot13;
                            break;

                        case 13:
                            hint = textSlot36;
                            message = textSlot14;
                            break;

                        case 14:
                            hint = textSlot37;
                            message = textSlot15;
                            break;

                        case 15:
                            hint = textSlot38;
                            message = textSlot16;
                            break;

                        case 16:
                            hint = textSlot39;
                            message = textSlot17;
                            break;

                        case 17:
                            hint = textSlot40;
                            message = textSlot18;
                            break;

                        case 18:
                            hint = textSlot41;
                            message = textSlot19;
                            break;

                        case 19:
                            hint = textSlot42;
                            message = textSlot20;
                            break;

                        case 20:
                            hint = textSlot43;
                            message = textSlot21;
                            break;

                        case 21:
                            hint = textSlot44;
                            message = textSlot22;
                            break;

                        default:
                            break;
                        }
                    }
                    // Keeps lastSelection within the 22 character rows before it is used
                    // elsewhere.
                    if(lastSelection >= 22)
                        lastSelection = 0;
                    Icon summary = buildSummary(message);
                    Icon lines[] = {
                        summary
                    };
                    short styles[] = {
                        0
                    };
                    // Column 6 of the holder's character row decides the header's portrait flag: 0
                    // when that column is 0, otherwise 1.
                    int portraitFlag = 1;
                    if(GameScreen.characters[answerIndex[shuffleOrder[cursor]]][6] == 0)
                        portraitFlag = 0;
                    // The top panel starts at y 0, with the paragraph at (20, 15) and width 200.
                    // Line spacing is fontHeights[0] - 18 in every panel of this file.
                    drawHeader(graphics, 0, portraitFlag);
                    HudPainter.drawParagraph(graphics, styles, lines, 20, 15, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                    // The hint countdown runs only while the refresh path paints, so the delay
                    // counts frames of this view.
                    if(hintDelay > 0)
                        hintDelay -= hintDelay / 4 + 1;
                    // The hint panel needs all four conditions: a real hint, an expired delay,
                    // busyFlag, and more than 10 frames into the state. It is the narrower bottom
                    // panel at y 228, with text at (20, 243) and width 140.
                    if(hint.compareTo(HudPainter.text((short)953)) != 0 && hintDelay <= 0 && busyFlag && GameLoop.frameCount > 10)
                    {
                        drawHeader(graphics, 228, 2);
                        // When active is at most 1, stage 0 (prices 1) and stage 21 (prices
                        // 25000000) swap their hint for the lowest and highest prize lines.
                        if(stageNumber == 0 && active <= 1)
                            hint = lowestPrizeText;
                        if(stageNumber == 21 && active <= 1)
                            hint = highestPrizeText;
                        Icon hintSummary = buildSummary(hint);
                        Icon hintLines[] = {
                            hintSummary
                        };
                        HudPainter.drawParagraph(graphics, new short[] {
                            0
                        }, hintLines, 20, 243, 140, 0, HudPainter.fontHeights[0] - 18, 16);
                        // Queued on every frame the hint is visible, not once.
                        GameScreen.queueEffect(314);
                    }
                }
                GameLoop.setSoftKeys(9, 13);
            }
            return;

        // Overlay state. The select key depends on MusicPlayer2.isUnlocked for the stage. The byte
        // cast leaves stageNumber's range of 0 to 21 unchanged.
        case 3:
            if(idleTicks > 0)
            {
                MusicPlayer2.paint(graphics);
                if(!MusicPlayer2.isUnlocked((int)(byte)stageNumber))
                    GameLoop.setSoftKeys(9, -1);
            }
            GameLoop.setSoftKeys(-1, 13);
            return;

        // The splash screen is painted entirely by Flags.
        case 4:
            Flags.paintSplash(graphics);
            return;

        // Opens the player's box in steps set by roundStreak, works out whether the result is
        // good, and plays confetti on good results.
        case 5:
            if(roundOver)
            {
                formatNumber(bonusTotal, false);
                // The first three steps (0 to 2) use the framed view. Later steps drop the frame
                // and fill the backdrop so the prize sprite stands alone.
                if(roundStreak <= 2)
                {
                    GameScreen.showFrame(true);
                } else
                {
                    GameScreen.showFrame(false);
                    HudPainter.fillBackdrop(graphics, 0, 0, 100);
                }
                frameCounter++;
                // The verdict is worked out once, then refreshNeeded is cleared. soundEnabled
                // keeps the result for the later steps here, the confetti and state 23.
                if(refreshNeeded)
                {
                    if(!hardMode)
                    {
                        boolean left = chooseLeft;
                        boolean second = secondChoice;
                        boolean drawn = drawRequested;
                        boolean good = false;
                        // Normal rules: with chooseLeft the result is good when the prize is below
                        // lastPayout; otherwise it is good when the prize is above bonusTotal.
                        // Example: pickedBox 10 (75000) against lastPayout 100000 with chooseLeft
                        // is good.
                        if(chooseLeft)
                        {
                            if(prices[pickedBox] < lastPayout)
                                good = true;
                        } else
                        if(prices[pickedBox] > bonusTotal)
                            good = true;
                        soundEnabled = good;
                        // Eight combinations of left, second, good and drawn pick a verdict text.
                        // Combinations not listed leave summaryIcon as it was: chooseLeft together
                        // with second or drawn, or second without drawn.
                        if(!left && !second && good && !drawn)
                            summaryIcon = ShortCodePicker.pickCode(ShortCodePicker.resultGood);
                        else
                        if(left && !second && good && !drawn)
                            summaryIcon = ShortCodePicker.pickCode(ShortCodePicker.resultGoodLeft);
                        else
                        if(left && !second && !good && !drawn)
                            summaryIcon = ShortCodePicker.pickCode(ShortCodePicker.resultBadLeft);
                        else
                        if(!left && !second && !good && !drawn)
                            summaryIcon = ShortCodePicker.pickCode(ShortCodePicker.resultBad);
                        else
                        if(!left && !second && good && drawn)
                            summaryIcon = ShortCodePicker.pickCode(ShortCodePicker.resultGoodDrawn);
                        else
                        if(!left && second && good && drawn)
                            summaryIcon = ShortCodePicker.pickCode(ShortCodePicker.resultGoodSecond);
                        else
                        if(!left && !second && !good && drawn)
                            summaryIcon = ShortCodePicker.pickCode(ShortCodePicker.resultBadDrawn);
                        else
                        if(!left && second && !good && drawn)
                            summaryIcon = ShortCodePicker.pickCode(ShortCodePicker.resultBadSecond);
                        // A special round overrides any verdict text chosen above, keeping only
                        // good or bad.
                        if(isSpecial)
                        {
                            if(good)
                                summaryIcon = ShortCodePicker.pickCode(ShortCodePicker.resultSpecialGood);
                            else
                                summaryIcon = ShortCodePicker.pickCode(ShortCodePicker.resultSpecialBad);
                        }
                    } else
                    if(chooseLeft)
                    {
                        // Hard mode turns the comparisons around. With chooseLeft the result is
                        // good only when the prize exceeds lastPayout; otherwise it is good only
                        // when the prize is below bonusTotal. Ties count as bad both ways. The
                        // 75000 against 100000 example above is bad here.
                        if(prices[pickedBox] <= lastPayout)
                        {
                            soundEnabled = false;
                            summaryIcon = ShortCodePicker.pickCode(ShortCodePicker.hardResultBadLeft);
                        } else
                        {
                            soundEnabled = true;
                            summaryIcon = ShortCodePicker.pickCode(ShortCodePicker.hardResultGoodLeft);
                        }
                    } else
                    if(prices[pickedBox] >= bonusTotal)
                    {
                        soundEnabled = false;
                        summaryIcon = ShortCodePicker.pickCode(ShortCodePicker.hardResultBad);
                    } else
                    {
                        soundEnabled = true;
                        summaryIcon = ShortCodePicker.pickCode(ShortCodePicker.hardResultGood);
                    }
                    refreshNeeded = false;
                }
                HudPainter.text((short)953);
                Icon lines[] = {
                    new Icon("")
                };
                short styles[] = {
                    0
                };
                // stageNumber is swapped for pickedBox so that the helpers called below see the
                // opened box. Every branch of the switch breaks to the restore at the end, so no
                // path leaves it swapped.
                int savedStage = stageNumber;
                stageNumber = pickedBox;
                Icon message;
                // roundStreak steps: 0 asks to open, 1 and 2 show the opening line, 3 steps the
                // lid, 4 shows the prize and verdict, 5 shows the amount.
                switch(roundStreak)
                {
                case 0:
                    // Starts the confetti 300 pixels above its resting offsets. It falls 10 pixels
                    // per frame once step 4 is reached.
                    slideY = -300;
                    tutorialNext = 1;
                    drawCategoryIcon(lastPicked, tutorialNext);
                    textDelay = 10;
                    lines[0] = buildSummary(openBoxText);
                    drawHeader(graphics, 228, 2);
                    HudPainter.drawParagraph(graphics, styles, lines, 20, 243, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                    break;

                case 1:
                case 2:
                    {
                        Icon opening = buildSummary(openingBoxText);
                        drawCategoryIcon(lastPicked, tutorialNext);
                        textDelay = 10;
                        lines[0] = opening;
                        drawHeader(graphics, 228, 2);
                        HudPainter.drawParagraph(graphics, styles, lines, 20, 243, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                        break;
                    }

                case 3:
                    // tutorialNext climbs by one per frame from the 1 set in step 0, reaching 4
                    // after three frames. The next frame moves to step 4 and already draws the
                    // prize.
                    if(tutorialNext < 4)
                    {
                        tutorialNext++;
                        drawCategoryIcon(lastPicked, tutorialNext);
                        textDelay = 10;
                        break;
                    }
                    roundStreak = 4;
                    drawCategoryIcon(lastPicked, tutorialNext);
                    textDelay = 10;
                    HudPainter.drawSprite(iconIds[pickedBox], 120, 148, 0, 0);
                    break;

                case 4:
                    // Entering step 4 directly still shows the box fully open.
                    if(tutorialNext < 4)
                        tutorialNext = 4;
                    drawCategoryIcon(lastPicked, tutorialNext);
                    textDelay = 10;
                    HudPainter.drawSprite(iconIds[pickedBox], 120, 148, 0, 0);
                    message = buildSummary(summaryIcon);
                    lines[0] = message;
                    drawHeader(graphics, 0, 2);
                    HudPainter.drawParagraph(graphics, styles, lines, 20, 15, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                    break;

                case 5:
                    {
                        drawCategoryIcon(lastPicked, tutorialNext);
                        textDelay = 10;
                        HudPainter.drawSprite(iconIds[pickedBox], 120, 148, 0, 0);
                        // Four texts chosen by hardMode and the verdict in soundEnabled, with the
                        // win variant replacing the plain one.
                        Icon result = boxResultText;
                        if(hardMode)
                            result = boxResultHardText;
                        if(soundEnabled)
                        {
                            result = boxResultWinText;
                            if(hardMode)
                                result = boxResultWinHardText;
                        }
                        message = buildSummary(result);
                        // The amount is filled in only when the text contains marker 917.
                        int marker = message.indexOf(HudPainter.text((short)917), 0);
                        if(marker != -1)
                        {
                            // With chooseLeft the shown amount is the offer. Otherwise it is the
                            // opened prize.
                            int amount = lastPayout;
                            if(!chooseLeft)
                                amount = prices[pickedBox];
                            // placeholders \0..\8 are replaced in order; only the amount slot changes
                            message = message.format(new Icon[] {
                                new Icon("\\0"), new Icon("\\1"), new Icon("\\2"), new Icon("\\3"), new Icon("\\4"), new Icon("\\5"), new Icon("\\6"), new Icon("\\7"), formatNumber(amount, false)
                            });
                            // Stored so that state 23 can repeat the same amount.
                            displayedValue = amount;
                        }
                        lines[0] = message;
                        drawHeader(graphics, 0, 2);
                        HudPainter.drawParagraph(graphics, styles, lines, 20, 15, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                        break;
                    }

                default:
                    break;
                }
                // Confetti runs only at step 4 and only on a good verdict, but slideY and spinTick
                // advance on every step-4 frame.
                if(roundStreak == 4)
                {
                    slideY += 10;
                    spinTick++;
                    if(soundEnabled)
                    {
                        // Each of the 200 pieces takes one of six sprites by (piece + spinTick) %
                        // 6, in the order 234, 235, 236, 231, 232, 233. As spinTick grows, every
                        // piece steps to the next sprite each frame.
                        for(int piece = 0; piece < 200; piece++)
                        {
                            switch((piece + spinTick) % 6)
                            {
                            case 0:
                                HudPainter.drawSprite(234, offsetsX[piece], offsetsY[piece] + slideY, 0, 0);
                                break;

                            case 1:
                                HudPainter.drawSprite(235, offsetsX[piece], offsetsY[piece] + slideY, 0, 0);
                                break;

                            case 2:
                                HudPainter.drawSprite(236, offsetsX[piece], offsetsY[piece] + slideY, 0, 0);
                                break;

                            case 3:
                                HudPainter.drawSprite(231, offsetsX[piece], offsetsY[piece] + slideY, 0, 0);
                                break;

                            case 4:
                                HudPainter.drawSprite(232, offsetsX[piece], offsetsY[piece] + slideY, 0, 0);
                                break;

                            case 5:
                                HudPainter.drawSprite(233, offsetsX[piece], offsetsY[piece] + slideY, 0, 0);
                                break;

                            default:
                                break;
                            }
                        }
                    }
                }
                GameLoop.setSoftKeys(9, 13);
                // Restores the stage that the rest of the game expects.
                stageNumber = savedStage;
            }
            return;

        // Overlay-only state, painted by MusicPlayer2.
        case 6:
            MusicPlayer2.paint(graphics);
            GameLoop.setSoftKeys(-1, 13);
            return;

        // Main menu. Five items are stacked 48 pixels apart from y 40 and slide in from the right
        // edge: x = 240 - min(textWidthA, slideTicks * 10). With slideTicks 5 that is 190, until
        // they rest at 240 - textWidthA.
        case 7:
            GameScreen.showFrame(false);
            drawFramedItem(graphics, 52, 0, HudPainter.text(ShortCodePicker.mainMenuItems[0]), 240 - Math.min(GameScreen.textWidthA, GameLoop.slideTicks * 10), 40, 0, 0);
            drawFramedItem(graphics, 52, 0, HudPainter.text(ShortCodePicker.mainMenuItems[1]), 240 - Math.min(GameScreen.textWidthA, GameLoop.slideTicks * 10), 88, 0, 0);
            drawFramedItem(graphics, 52, 0, HudPainter.text(ShortCodePicker.mainMenuItems[2]), 240 - Math.min(GameScreen.textWidthA, GameLoop.slideTicks * 10), 136, 0, 0);
            drawFramedItem(graphics, 52, 0, HudPainter.text(ShortCodePicker.mainMenuItems[3]), 240 - Math.min(GameScreen.textWidthA, GameLoop.slideTicks * 10), 184, 0, 0);
            drawFramedItem(graphics, 52, 0, HudPainter.text(ShortCodePicker.mainMenuItems[4]), 240 - Math.min(GameScreen.textWidthA, GameLoop.slideTicks * 10), 232, 0, 0);
            // The cursor follows menuIndex down the 48-pixel rows, offset by half of
            // spriteInfo[52][4]. menuIndex 2 gives 136 plus that half.
            GameScreen.drawCursor(graphics, 240 - Math.min(GameScreen.textWidthA, GameLoop.slideTicks * 10), 40 + 48 * menuIndex + (HudPainter.spriteInfo[52][4] >> 1));
            GameLoop.setSoftKeys(12, -1);
            return;

        // A single notice paragraph in the top panel, with keys 9 and 10.
        case 8:
            {
                GameScreen.showFrame(true);
                Icon lines[] = {
                    noticeText
                };
                short styles[] = {
                    0
                };
                drawHeader(graphics, 0, 2);
                HudPainter.drawParagraph(graphics, styles, lines, 20, 15, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                GameLoop.setSoftKeys(9, 10);
                return;
            }

        // Painted only while inputLocked is set. pendingMenu 0 shows the payout, and 1 shows the
        // recent score list.
        case 9:
            if(inputLocked)
            {
                // payoutTicks advances once per painted frame. The amount is drawn centred on
                // sprite 302 at (120, 216).
                if(pendingMenu == 0)
                {
                    GameScreen.showFrame(true);
                    payoutTicks++;
                    Icon payout = payoutText;
                    Icon summary = buildSummary(payout);
                    Icon lines[] = {
                        summary
                    };
                    short styles[] = {
                        0
                    };
                    textDelay = 10;
                    drawHeader(graphics, 0, 2);
                    HudPainter.drawParagraph(graphics, styles, lines, 20, 15, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                    HudPainter.drawSprite(302, 120, 216, 0, 0);
                    HudPainter.drawText(1, formatNumber(lastPayout, false), 120, 216, 3);
                } else
                if(pendingMenu == 1)
                {
                    GameScreen.showFrame(false);
                    HudPainter.fillBackdrop(graphics, 0, 0, 100);
                    // The whole list is skipped when the first score is 0. Otherwise each non-zero
                    // row r is drawn at y 44 * (r + 1), from 44 down to 264, below the title at y
                    // 0.
                    if(recentScores[0] != 0)
                    {
                        drawFramedItem(graphics, 48, 1, HudPainter.text((short)996), 240 - Math.min(GameScreen.textWidthD, GameLoop.slideTicks * 10), 0, 0, 0);
                        for(int row = 0; row < 6; row++)
                        {
                            if(recentScores[row] != 0)
                                drawFramedItem(graphics, 48, 1, formatNumber(recentScores[row], false), 240 - Math.min(GameScreen.textWidthD, GameLoop.slideTicks * 10), 44 * (row + 1), 0, 0);
                        }
                    }
                    payoutTicks++;
                }
                GameLoop.setSoftKeys(12, 13);
            }
            return;

        // The loading screen is painted entirely by Flags.
        case 10:
            Flags.paintLoading(graphics);
            return;

        // Help pages, drawn only while unlockedFlag is set, in the bottom panel.
        case 15:
            if(unlockedFlag)
            {
                GameScreen.showFrame(true);
                Icon page = HudPainter.text((short)953);
                switch(GameScreen.helpSection)
                {
                case 0:
                    // Only section 0 checks bounds and shows helpEndText past its last page. The
                    // other sections index their arrays directly, so stageIndex must stay within
                    // them.
                    if(stageIndex >= ShortCodePicker.helpTexts.length)
                    {
                        page = helpEndText;
                        break;
                    }
                    page = HudPainter.text(ShortCodePicker.helpTexts[stageIndex]);
                    break;

                case 1:
                    // Section 1 picks the text list for GameLoop.mode 0 to 3. Any other mode keeps
                    // the text 953 line.
                    switch(GameLoop.mode)
                    {
                    case 0:
                        page = HudPainter.text(ShortCodePicker.helpMode0Texts[stageIndex]);
                        break;

                    case 1:
                        page = HudPainter.text(ShortCodePicker.helpMode1Texts[stageIndex]);
                        break;

                    case 2:
                        page = HudPainter.text(ShortCodePicker.helpMode2Texts[stageIndex]);
                        break;

                    case 3:
                        page = HudPainter.text(ShortCodePicker.helpMode3Texts[stageIndex]);
                        break;

                    default:
                        break;
                    }
                    break;

                case 2:
                    page = HudPainter.text(ShortCodePicker.controlsTexts[stageIndex]);
                    break;

                case 3:
                    page = HudPainter.text(ShortCodePicker.hintsTexts[stageIndex]);
                    break;

                default:
                    break;
                }
                Icon summary = buildSummary(page);
                Icon lines[] = {
                    summary
                };
                short styles[] = {
                    0
                };
                textDelay = 10;
                drawHeader(graphics, 228, 2);
                HudPainter.drawParagraph(graphics, styles, lines, 20, 243, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                GameLoop.setSoftKeys(12, 13);
            }
            return;

        // Name card: a white 227 x 27 bar with a blue fill inset by 1 pixel, then the title and
        // two label/value pairs.
        case 17:
            {
                GameLoop.setSoftKeys(12, 13);
                GameScreen.prepareCard();
                int frameColor = 0x13a7e;
                graphics.setColor(0xffffff);
                graphics.fillRect(6, 7, 227, 27);
                graphics.setColor(frameColor);
                graphics.fillRect(7, 8, 225, 25);
                HudPainter.drawText(1, HudPainter.text((short)945), 120, 20, 3);
                // Only mode 0 shows a full name at the bottom: the player's own when forcedFinish
                // is set, otherwise the selected character's name in upper case.
                if(GameLoop.mode == 0)
                {
                    String name;
                    if(forcedFinish)
                        name = GameScreen.playerName;
                    else
                        name = HudPainter.text(ShortCodePicker.characterNames[GameScreen.characters[lastSelection][0]]).toString().toUpperCase();
                    HudPainter.drawText(1, new Icon(name), 120, 248, 3);
                }
                new Icon("");
                new Icon("");
                Icon firstLine;
                Icon secondLine;
                // With forcedFinish the typed first and last names are used. Each part that is
                // empty falls back to the selected character's part on its own.
                if(forcedFinish)
                {
                    firstLine = new Icon(GameScreen.firstName);
                    secondLine = new Icon(GameScreen.lastName);
                    if(GameScreen.firstName.compareTo("") == 0)
                        firstLine = HudPainter.text(ShortCodePicker.characterFirstNames[GameScreen.characters[lastSelection][0]]);
                    if(GameScreen.lastName.compareTo("") == 0)
                        secondLine = HudPainter.text(ShortCodePicker.characterLastNames[GameScreen.characters[lastSelection][0]]);
                } else
                {
                    firstLine = HudPainter.text(ShortCodePicker.characterFirstNames[GameScreen.characters[lastSelection][0]]);
                    secondLine = HudPainter.text(ShortCodePicker.characterLastNames[GameScreen.characters[lastSelection][0]]);
                }
                HudPainter.drawText(0, HudPainter.text((short)942), 115, 110, 6);
                HudPainter.drawText(0, firstLine, 115, 125, 6);
                HudPainter.drawText(0, HudPainter.text((short)943), 115, 155, 6);
                HudPainter.drawText(0, secondLine, 115, 170, 6);
                GameLoop.setSoftKeys(12, 13);
                return;
            }

        // The banker's line. It is painted while bossTimerActive is set, and bossTick counts
        // frames from frame 0.
        case 18:
            if(bossTimerActive)
            {
                if(GameLoop.frameCount == 0)
                    bossTick = 0;
                bossTick++;
                drawStudio(graphics);
                // The line starts favourable. An offer above computeCost() stays favourable only
                // with chooseLeft.
                boolean favourable = true;
                if(lastPayout > computeCost())
                {
                    if(chooseLeft)
                        favourable = true;
                    else
                        favourable = false;
                }
                // Without chooseLeft, reaching the endgame with at most 3 end slots, or
                // hasSingleEleven(), makes the line favourable again whatever the offer.
                if(!chooseLeft && (countEndSlots() <= 3 && endgameReady() || countEndSlots() <= 3 && isBonusMode() && endgameReady() || hasSingleEleven()))
                    favourable = true;
                Icon line = HudPainter.text((short)953);
                switch(bossRounds)
                {
                // Later assignments win. The high or low line comes first, then the None and Last
                // lines override it (or the Alt-Last and Blocked lines without chooseLeft).
                // Example: chooseLeft with perfectCount 0 shows bankerLineLast even if offersLeft
                // is 0, because that test runs last.
                case 0:
                    if(chooseLeft)
                    {
                        if(favourable)
                            line = bankerLineHigh;
                        else
                            line = bankerLineLow;
                        if(offersLeft == 0)
                            line = bankerLineNone;
                        if(perfectCount == 0)
                            line = bankerLineLast;
                    } else
                    {
                        if(favourable)
                            line = bankerLineHighAlt;
                        else
                            line = bankerLineLowAlt;
                        if(perfectCount == 0)
                            line = bankerLineLastAlt;
                        if(bossReady)
                            line = bankerLineBlocked;
                    }
                    // When active is 2, the deal lines replace everything above, chosen by
                    // missCount: at most 1, exactly 2, or exactly 3. bossReady suppresses them,
                    // and offersLeft 0 forces dealLineNone.
                    if(active == 2)
                    {
                        if(missCount <= 1 && !bossReady)
                            line = dealLineFew;
                        if(missCount == 2 && !bossReady)
                            line = dealLineTwo;
                        if(missCount == 3 && !bossReady)
                            line = dealLineThree;
                        if(offersLeft == 0)
                            line = dealLineNone;
                    }
                    // In modes 1 and 3, once all five MusicPlayer2 items are unlocked, the line
                    // becomes unlockedText or lockedText by Flags.enabled. This overrides all of
                    // the above.
                    if(GameLoop.mode != 1 && GameLoop.mode != 3 || MusicPlayer2.countUnlocked() != 5)
                        break;
                    if(Flags.enabled)
                    {
                        line = unlockedText;
                        break;
                    }
                    line = lockedText;
                    break;

                case 1:
                    line = bankerFollowText;
                    break;

                default:
                    break;
                }
                Icon summary = buildSummary(line);
                Icon lines[] = {
                    summary
                };
                short styles[] = {
                    0
                };
                textDelay = 10;
                drawHeader(graphics, 0, 2);
                HudPainter.drawParagraph(graphics, styles, lines, 20, 15, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                GameLoop.setSoftKeys(12, 13);
            }
            return;

        // Tutorial dialogue. It is skipped when menuState is 4 while lastPicked is -1.
        case 21:
            if(showOverlay && (menuState != 4 || lastPicked != -1))
            {
                drawStudio(graphics);
                Icon line = HudPainter.text((short)953);
                // A first run walks through every step, 0 to 9. Steps 0 to 2 have two variants
                // chosen by tutorialVariant.
                if(isFirstRun)
                {
                    switch(menuState)
                    {
                    case 0:
                        if(tutorialVariant == 0)
                        {
                            line = HudPainter.text((short)37);
                            break;
                        }
                        line = HudPainter.text((short)40);
                        break;

                    case 1:
                        if(tutorialVariant == 0)
                        {
                            line = HudPainter.text((short)38);
                            break;
                        }
                        line = HudPainter.text((short)41);
                        break;

                    case 2:
                        if(tutorialVariant == 0)
                        {
                            line = HudPainter.text((short)39);
                            break;
                        }
                        line = HudPainter.text((short)42);
                        break;

                    case 3:
                        line = tutorialStep3Text;
                        break;

                    case 4:
                        line = tutorialStep4Text;
                        break;

                    case 5:
                        line = tutorialStep5Text;
                        break;

                    case 6:
                        line = HudPainter.textFor(85);
                        break;

                    case 7:
                        line = HudPainter.textFor(86);
                        break;

                    case 8:
                        line = tutorialStep8Text;
                        break;

                    case 9:
                        line = tutorialStep9Text;
                        break;

                    default:
                        break;
                    }
                } else
                if(hardMode)
                {
                    // Hard mode jumps from steps 0 and 1 to 3, and from 6 to 7. On a frame that
                    // jumps, the line stays the text 953 line, and the next frame draws the new
                    // step.
                    switch(menuState)
                    {
                    case 0:
                        menuState = 3;
                        break;

                    case 1:
                        menuState = 3;
                        break;

                    case 2:
                        line = HudPainter.textFor(57);
                        break;

                    case 3:
                        line = tutorialStep4Text;
                        break;

                    case 4:
                        line = tutorialStep5Text;
                        break;

                    case 5:
                        line = tutorialStep5Text;
                        break;

                    case 6:
                        menuState = 7;
                        break;

                    case 7:
                        line = HudPainter.textFor(86);
                        break;

                    case 8:
                        line = tutorialStep8Text;
                        break;

                    case 9:
                        line = tutorialStep9Text;
                        break;

                    default:
                        break;
                    }
                } else
                {
                    // Normal mode moves 0 to 2 on to 3, then 3 on to 4, so it takes two frames
                    // before step 4 shows its line.
                    switch(menuState)
                    {
                    case 0:
                        menuState = 3;
                        break;

                    case 1:
                        menuState = 3;
                        break;

                    case 2:
                        menuState = 3;
                        break;

                    case 3:
                        menuState = 4;
                        break;

                    case 4:
                        line = tutorialStep4Text;
                        break;

                    case 5:
                        line = tutorialStep5Text;
                        break;

                    case 6:
                        line = HudPainter.textFor(85);
                        break;

                    case 7:
                        line = HudPainter.textFor(86);
                        break;

                    case 8:
                        line = tutorialStep8Text;
                        break;

                    case 9:
                        line = tutorialStep9Text;
                        break;

                    default:
                        break;
                    }
                }
                Icon summary = buildSummary(line);
                Icon lines[] = {
                    summary
                };
                short styles[] = {
                    0
                };
                // Steps below 3 use the bottom panel and later steps the top. The test reads
                // menuState after any jump made above.
                if(menuState < 3)
                {
                    drawHeader(graphics, 228, 2);
                    HudPainter.drawParagraph(graphics, styles, lines, 20, 243, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                } else
                {
                    drawHeader(graphics, 0, 2);
                    HudPainter.drawParagraph(graphics, styles, lines, 20, 15, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                }
                roundTimer++;
                GameLoop.setSoftKeys(12, 13);
            }
            return;

        // Name roulette. idleTicks advances on every paint, and the pre-increment leaves the guard
        // false only while the counter is still below -1.
        case 22:
            if(++idleTicks >= 0)
            {
                graphics.fillRect(0, 0, 240, 320);
                MusicPlayer2.paint(graphics);
                // During the first 201 ticks a new random lastSelection is drawn on every fourth
                // tick. The do-while repeats the draw until it differs from GameScreen.charIndex.
                if(idleTicks < 202)
                {
                    if(idleTicks % 4 == 0)
                    {
                        do
                        {
                            lastSelection = GameCanvas.randomIndex(21);
                        } while(GameScreen.charIndex == lastSelection);
                    }
                    // Outside hard mode, index 0 shows the player's own name rather than a
                    // character's.
                    if(lastSelection == 0 && !hardMode)
                    {
                        String name = GameScreen.playerName.toUpperCase();
                        HudPainter.drawText(2, new Icon(name), 120, 160, 3);
                    } else
                    {
                        String name = HudPainter.text(ShortCodePicker.characterNames[GameScreen.characters[lastSelection][0]]).toString();
                        String upperName = name.toUpperCase();
                        HudPainter.drawText(2, new Icon(upperName), 120, 160, 3);
                    }
                    drawBackgroundGrid(true, false, graphics);
                } else
                {
                    // Once the roulette ends, the result stays fixed: the player's name with
                    // forcedFinish, otherwise the last drawn character. drawBackgroundGrid
                    // switches to its final form.
                    if(forcedFinish)
                    {
                        String name = GameScreen.playerName.toUpperCase();
                        HudPainter.drawText(2, new Icon(name), 120, 160, 3);
                    } else
                    {
                        String name = HudPainter.text(ShortCodePicker.characterNames[GameScreen.characters[lastSelection][0]]).toString();
                        String upperName = name.toUpperCase();
                        HudPainter.drawText(2, new Icon(upperName), 120, 160, 3);
                    }
                    drawBackgroundGrid(true, true, graphics);
                }
                GameLoop.setSoftKeys(-1, 13);
            }
            // The confirm key appears from tick 201. At tick 201 the roulette branch is still
            // drawing, so the key shows one tick before the name settles.
            if(idleTicks > 200)
                GameLoop.setSoftKeys(9, 13);
            return;

        // Result panel. panelMode 0 shows a text by choiceSlot, and 1 shows the win or lose text
        // by the verdict that state 5 stored in soundEnabled.
        case 23:
            {
                Icon line = new Icon("");
                GameScreen.showFrame(true);
                switch(panelMode)
                {
                case 0:
                    line = HudPainter.text(ShortCodePicker.panelTexts[choiceSlot]);
                    break;

                case 1:
                    if(soundEnabled)
                    {
                        line = winText;
                        break;
                    }
                    line = loseText;
                    break;

                default:
                    break;
                }
                // Only the last format slot changes. It receives displayedValue, which state 5
                // sets when its amount text is shown.
                Icon summary = buildSummary(line).format(new Icon[] {
                    new Icon("\\0"), new Icon("\\1"), new Icon("\\2"), new Icon("\\3"), new Icon("\\4"), new Icon("\\5"), new Icon("\\6"), new Icon("\\7"), formatNumber(displayedValue, false)
                });
                Icon lines[] = {
                    summary
                };
                short styles[] = {
                    0
                };
                drawHeader(graphics, 0, 2);
                HudPainter.drawParagraph(graphics, styles, lines, 20, 15, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                GameLoop.setSoftKeys(9, 10);
                return;
            }

        // Yes/no confirmation under a short prompt. Items sit at y 108 and 156.
        case 24:
            {
                GameScreen.showFrame(false);
                Icon prompt = confirmPromptText;
                drawHeader(graphics, 0, 2);
                Icon summary = buildSummary(prompt);
                Icon lines[] = {
                    summary
                };
                HudPainter.drawParagraph(graphics, new short[] {
                    0
                }, lines, 20, 15, 140, 0, HudPainter.fontHeights[0] - 18, 16);
                GameScreen.queueEffect(86);
                drawFramedItem(graphics, 52, 2, HudPainter.text((short)971), 240 - Math.min(GameScreen.textWidthC, GameLoop.slideTicks * 10), 108, 0, 0);
                drawFramedItem(graphics, 52, 2, HudPainter.text((short)970), 240 - Math.min(GameScreen.textWidthC, GameLoop.slideTicks * 10), 156, 0, 0);
                // The cursor row is (heroSelected ? 1 : 0) + 1, so y = 60 + 48 * row: false gives
                // 108 and true gives 156, each plus half of spriteInfo[52][4].
                GameScreen.drawCursor(graphics, 240 - Math.min(GameScreen.textWidthC, GameLoop.slideTicks * 10),
                        60 + 48 * ((heroSelected ? 1 : 0) + 1) + (HudPainter.spriteInfo[52][4] >> 1));
                GameLoop.setSoftKeys(9, 10);
                return;
            }

        // A two-step choice: choiceStage 0 shows the decision text, and 1 shows two options at y
        // 130 and 226.
        case 25:
            if(choiceStage == 0)
            {
                GameScreen.showFrame(true);
                Icon prompt = decisionText;
                drawHeader(graphics, 0, 2);
                Icon summary = buildSummary(prompt);
                Icon lines[] = {
                    summary
                };
                HudPainter.drawParagraph(graphics, new short[] {
                    0
                }, lines, 20, 15, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                GameLoop.setSoftKeys(12, 13);
                return;
            }
            if(choiceStage == 1)
            {
                GameScreen.showFrame(false);
                HudPainter.fillBackdrop(graphics, 0, 0, 100);
                HudPainter.drawSprite(189, 120, 80, 0, 0);
                drawFramedItem(graphics, 52, 4, HudPainter.text((short)956), 240 - Math.min(GameScreen.textWidthD, GameLoop.slideTicks * 10), 130, 0, 0);
                drawFramedItem(graphics, 52, 4, HudPainter.text((short)984), 240 - Math.min(GameScreen.textWidthD, GameLoop.slideTicks * 10), 226, 0, 0);
                // chooseRight puts the cursor on the upper item (130). Otherwise it sits two rows
                // lower, on the item at 226.
                GameScreen.drawCursor(graphics, 240 - Math.min(GameScreen.textWidthD, GameLoop.slideTicks * 10), 130 + 48 * (chooseRight ? 0 : 2) + (HudPainter.spriteInfo[52][4] >> 1));
                GameLoop.setSoftKeys(12, 13);
            }
            return;

        // Swap tutorial, drawn over the board while cardsVisible is set.
        case 28:
            if(cardsVisible)
            {
                drawRowMarkers(cursor);
                if(GameScreen.pcImage != null)
                {
                    // The player's photo is centred by anchor 3 (HCENTER | VCENTER) at x = 14 +
                    // width + 60 + pcOffsetX and y = 85 + height / 2 + pcOffsetY.
                    int photoX = 14 + GameScreen.pcImage.getWidth();
                    int photoY = 85 + GameScreen.pcImage.getHeight() / 2;
                    HudPainter.buffer.drawImage(GameScreen.pcImage, photoX + 60 + GameScreen.pcOffsetX, photoY + GameScreen.pcOffsetY, 3);
                    // Character 22 has its portrait drawn at (60, 0). Others sit at cursorPos +
                    // 74, 85 like the board portraits.
                    if(GameScreen.charIndex == 22)
                        HudPainter.drawSprite(HudPainter.portraits[GameScreen.charIndex], 60, 0, 0, 0);
                    else
                        HudPainter.drawSprite(HudPainter.portraits[GameScreen.charIndex], cursorPos + 74, 85, 0, 0);
                } else
                {
                    drawSlots();
                }
                scrollSlots();
                HudPainter.text((short)953);
                Icon line = HudPainter.text((short)953);
                switch(tutorialStep)
                {
                case 0:
                    {
                        // Step 0 shows the swap introduction in the bottom panel with the selected
                        // character's avatar at (200, 294).
                        tutorialNext = 1;
                        drawSlotSelection(cursor, tutorialNext);
                        textDelay = 10;
                        int portraitFlag = 1;
                        if(GameScreen.characters[lastSelection][6] == 0)
                            portraitFlag = 0;
                        drawHeader(graphics, 228, portraitFlag);
                        Icon summary = buildSummary(swapIntroText);
                        Icon lines[] = {
                            summary
                        };
                        HudPainter.drawParagraph(graphics, new short[] {
                            0
                        }, lines, 20, 243, 140, 0, HudPainter.fontHeights[0] - 18, 16);
                        drawSprite(HudPainter.avatarSprites[lastSelection], 200, 294);
                        break;
                    }

                case 1:
                    {
                        tutorialNext = 1;
                        drawSlotSelection(cursor, tutorialNext);
                        textDelay = 10;
                        drawHeader(graphics, 0, 3);
                        Icon summary = buildSummary(swapPromptText);
                        Icon lines[] = {
                            summary
                        };
                        HudPainter.drawParagraph(graphics, new short[] {
                            0
                        }, lines, 20, 15, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                        break;
                    }

                case 2:
                    {
                        drawSlotSelection(cursor, tutorialNext);
                        // Step 2 first opens the lid one phase per frame until tutorialNext
                        // reaches 4. Only then is the rest drawn.
                        if(tutorialNext < 4)
                        {
                            tutorialNext++;
                            break;
                        }
                        // With a photo loaded the portrait and overlays are left out, so they do
                        // not cover it.
                        if(GameScreen.pcImage == null)
                        {
                            HudPainter.drawSprite(HudPainter.portraits[answerIndex[shuffleOrder[cursor]]], cursorPos + 74, 85, 0, 0);
                            if(!chooseLeft)
                            {
                                if(stageNumber < 11)
                                    HudPainter.drawSprite(HudPainter.smileOverlays[answerIndex[shuffleOrder[cursor]]], cursorPos + 74, 85, 0, 0);
                                if(stageNumber > 14)
                                    HudPainter.drawSprite(HudPainter.frownOverlays[answerIndex[shuffleOrder[cursor]]], cursorPos + 74, 85, 0, 0);
                            } else
                            {
                                if(stageNumber < 11)
                                    HudPainter.drawSprite(HudPainter.frownOverlays[answerIndex[shuffleOrder[cursor]]], cursorPos + 74, 85, 0, 0);
                                if(stageNumber > 14)
                                    HudPainter.drawSprite(HudPainter.smileOverlays[answerIndex[shuffleOrder[cursor]]], cursorPos + 74, 85, 0, 0);
                            }
                        }
                        // The neighbours, scroll and backdrop are drawn before the header, lid and
                        // prize, so those sit on top.
                        drawAdjacentSlots(cursor);
                        scrollSlots();
                        HudPainter.fillBackdrop(graphics, 0, 0, 100);
                        drawHeader(graphics, 0, 3);
                        drawCategoryIcon(cursor, tutorialNext);
                        HudPainter.drawSprite(iconIds[shuffleOrder[cursor]], 120, 148, 0, 0);
                        textDelay = 10;
                        if(!chooseLeft)
                        {
                            // Without chooseLeft the line only buckets the stage: 0 to 4 low, 5 to
                            // 10 mid-low, 11 to 16 mid-high, 17 to 21 high. Example: stage 12
                            // shows midHighRangeText.
                            switch(stageNumber)
                            {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                line = lowRangeText;
                                break;

                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                                line = midLowRangeText;
                                break;

                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                                line = midHighRangeText;
                                break;

                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                                line = highRangeText;
                                break;

                            default:
                                break;
                            }
                        } else
                        {
                            // With chooseLeft the exact per-stage alternative line is shown
                            // instead of a bucket.
                            switch(stageNumber)
                            {
                            case 0:
                                line = textSlot45;
                                break;

                            case 1:
                                line = textSlot46;
                                break;

                            case 2:
                                line = textSlot47;
                                break;

                            case 3:
                                line = textSlot48;
                                break;

                            case 4:
                                line = textSlot49;
                                break;

                            case 5:
                                line = textSlot50;
                                break;

                            case 6:
                                line = textSlot51;
                                break;

                            case 7:
                                line = textSlot52;
                                break;

                            case 8:
                                line = textSlot53;
                                break;

                            case 9:
                                line = textSlot54;
                                break;

                            case 10:
                                line = textSlot55;
                                break;

                            case 11:
                                line = textSlot56;
                                break;

                            case 12:
                                line = textSlot57;
                                break;

                            case 13:
                                line = textSlot58;
                                break;

                            case 14:
                                line = textSlot59;
                                break;

                            case 15:
                                line = textSlot60;
                                break;

                            case 16:
                                line = textSlot61;
                                break;

                            case 17:
                                line = textSlot62;
                                break;

                            case 18:
                                line = textSlot63;
                                break;

                            case 19:
                                line = textSlot64;
                                break;

                            case 20:
                                line = textSlot65;
                                break;

                            case 21:
                                line = textSlot66;
                                break;

                            default:
                                break;
                            }
                        }
                        Icon summary = buildSummary(line);
                        Icon lines[] = {
                            summary
                        };
                        HudPainter.drawParagraph(graphics, new short[] {
                            0
                        }, lines, 20, 15, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                        break;
                    }

                default:
                    break;
                }
                GameLoop.setSoftKeys(12, 13);
            }
            return;

        // Opponent tips, drawn while hintVisible is set. Steps 0 and 2 frame the player's avatar,
        // and step 1 shows the opponent's box.
        case 29:
            if(hintVisible)
            {
                textDelay = 10;
                // Rerolls until randomBox differs from charIndex. The result then indexes
                // shuffleOrder, so the random range must stay within the 22 slots.
                while(randomBox == GameScreen.charIndex)
                    randomBox = GameCanvas.randomIndex(21);
                // The holder's name comes from the prize in that slot, through answerIndex, not
                // from lastSelection.
                Icon holderName = HudPainter.text(ShortCodePicker.characterNames[answerIndex[shuffleOrder[randomBox]]]);
                switch(tipsStep)
                {
                case 0:
                    {
                        GameScreen.showFrame(true);
                        Icon intro = opponentIntroText;
                        HudPainter.text((short)953);
                        // When marker 915 is present, format slot 6 receives the holder's name and
                        // the other slots keep their own markers.
                        int marker = intro.indexOf(HudPainter.text((short)915), 0);
                        if(marker != -1)
                            intro = intro.format(new Icon[] {
                                new Icon("\\0"), new Icon("\\1"), new Icon("\\2"), new Icon("\\3"), new Icon("\\4"), new Icon("\\5"), holderName, new Icon("\\7"), new Icon("\\8")
                            });
                        drawHeader(graphics, 0, 3);
                        // A loaded photo takes the place of the avatar sprite.
                        if(GameScreen.pcImage != null)
                            drawPlayerPhoto();
                        else
                            drawSprite(HudPainter.avatarSprites[GameScreen.charIndex], 38, 67);
                        Icon summary = buildSummary(intro);
                        Icon lines[] = {
                            summary
                        };
                        HudPainter.drawParagraph(graphics, new short[] {
                            0
                        }, lines, 75, 15, 140, 0, HudPainter.fontHeights[0] - 18, 16);
                        break;
                    }

                case 1:
                    {
                        drawRowMarkers(randomBox);
                        HudPainter.drawSprite(HudPainter.portraits[answerIndex[shuffleOrder[randomBox]]], cursorPos + 74, 85, 0, 0);
                        GameScreen.drawBox(cursorPos);
                        // The neighbouring boxes are drawn one box width, spriteInfo[25][3], to
                        // each side. The end slots 0 and 21 skip the missing neighbour.
                        if(randomBox > 0)
                            GameScreen.drawBox(cursorPos - HudPainter.spriteInfo[25][3]);
                        if(randomBox < 21)
                            GameScreen.drawBox(cursorPos + HudPainter.spriteInfo[25][3]);
                        // A closed box is drawn only while its prize is hidden and no refresh is
                        // running.
                        if(!revealed[shuffleOrder[randomBox]] && !isRefreshing)
                        {
                            int sprite;
                            int spriteX;
                            int spriteY;
                            int flip;
                            // Mode 1 alternates two box sprites, 149 and 150, with a flipped or
                            // plain lid by cursor parity. Other modes use sprite 42, flipped in
                            // every mode except 0.
                            if(GameLoop.mode == 1)
                            {
                                if(cursor % 2 == 0)
                                {
                                    HudPainter.drawSprite(42, GameLayout.boxX + cursorPos, 189, 1, 0);
                                    sprite = 149;
                                    spriteX = GameLayout.boxX + cursorPos;
                                    spriteY = 189;
                                    flip = 0;
                                } else
                                {
                                    HudPainter.drawSprite(42, GameLayout.boxX + cursorPos, 189, 0, 0);
                                    sprite = 150;
                                    spriteX = GameLayout.boxX + cursorPos;
                                    spriteY = 189;
                                    flip = 0;
                                }
                            } else
                            {
                                sprite = 42;
                                spriteX = GameLayout.boxX + cursorPos;
                                spriteY = 189;
                                flip = GameLoop.mode == 0 ? 0 : 1;
                            }
                            HudPainter.drawSprite(sprite, spriteX, spriteY, flip, 0);
                            // The box number overlay is sprite 370 + number - 1. Box number 5 uses
                            // 374.
                            HudPainter.drawSprite(370 + boxNumbers[randomBox] - 1, GameLayout.boxX + cursorPos, 189, 0, 0);
                        }
                        Icon holder = opponentBoxText;
                        HudPainter.text((short)953);
                        int marker = holder.indexOf(HudPainter.text((short)915), 0);
                        if(marker != -1)
                            holder = holder.format(new Icon[] {
                                new Icon("\\0"), new Icon("\\1"), new Icon("\\2"), new Icon("\\3"), new Icon("\\4"), new Icon("\\5"), holderName, new Icon("\\7"), new Icon("\\8")
                            });
                        int portraitFlag = 1;
                        if(GameScreen.characters[answerIndex[shuffleOrder[randomBox]]][6] == 0)
                            portraitFlag = 0;
                        drawHeader(graphics, 0, portraitFlag);
                        Icon summary = buildSummary(holder);
                        Icon lines[] = {
                            summary
                        };
                        HudPainter.drawParagraph(graphics, new short[] {
                            0
                        }, lines, 20, 15, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                        break;
                    }

                case 2:
                    {
                        GameScreen.showFrame(true);
                        Icon outro = opponentOutroText;
                        HudPainter.text((short)953);
                        int marker = outro.indexOf(HudPainter.text((short)915), 0);
                        if(marker != -1)
                            outro = outro.format(new Icon[] {
                                new Icon("\\0"), new Icon("\\1"), new Icon("\\2"), new Icon("\\3"), new Icon("\\4"), new Icon("\\5"), holderName, new Icon("\\7"), new Icon("\\8")
                            });
                        drawHeader(graphics, 0, 3);
                        if(GameScreen.pcImage != null)
                            drawPlayerPhoto();
                        else
                            drawSprite(HudPainter.avatarSprites[GameScreen.charIndex], 38, 67);
                        Icon summary = buildSummary(outro);
                        Icon lines[] = {
                            summary
                        };
                        HudPainter.drawParagraph(graphics, new short[] {
                            0
                        }, lines, 75, 15, 140, 0, HudPainter.fontHeights[0] - 18, 16);
                        break;
                    }

                default:
                    break;
                }
                GameLoop.setSoftKeys(12, 13);
            }
            return;

        // Finish sequence, drawn while resultVisible is set. Step 0 is a short animation, and
        // steps 1 to 3 are dialogue.
        case 32:
            if(resultVisible)
            {
                textDelay = 10;
                GameScreen.showFrame(resultStep != 0);
                Icon lines[] = {
                    new Icon("")
                };
                short styles[] = {
                    0
                };
                switch(resultStep)
                {
                case 0:
                    // Frames 420 to 424 play while resultTimer is at most 4. After that step 0
                    // draws nothing.
                    if(resultTimer <= 4)
                        HudPainter.drawSprite(420 + resultTimer, 0, 0, 0, 0);
                    break;

                case 1:
                    {
                        Icon finish;
                        if(forcedFinish)
                            finish = finishTextForced;
                        else
                            finish = finishText;
                        drawHeader(graphics, 228, 2);
                        lines[0] = buildSummary(finish);
                        styles[0] = 0;
                        HudPainter.drawParagraph(graphics, styles, lines, 20, 243, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                        break;
                    }

                case 2:
                    {
                        Icon finish = finishPortraitText;
                        int portraitFlag = 1;
                        if(GameScreen.characters[lastSelection][6] == 0)
                            portraitFlag = 0;
                        // forcedFinish forces portrait flag 3, and the player's photo or avatar is
                        // drawn instead of the selected character.
                        if(forcedFinish)
                            portraitFlag = 3;
                        drawHeader(graphics, 0, portraitFlag);
                        if(forcedFinish && GameScreen.pcImage != null)
                            drawPlayerPhoto();
                        else
                        if(forcedFinish)
                            drawSprite(HudPainter.avatarSprites[GameScreen.charIndex], 38, 67);
                        else
                            drawSprite(HudPainter.avatarSprites[lastSelection], 38, 67);
                        lines[0] = buildSummary(finish);
                        styles[0] = 0;
                        HudPainter.drawParagraph(graphics, styles, lines, 75, 15, 140, 0, HudPainter.fontHeights[0] - 18, 16);
                        break;
                    }

                case 3:
                    {
                        Icon finish = finishOutroText;
                        drawHeader(graphics, 228, 2);
                        lines[0] = buildSummary(finish);
                        styles[0] = 0;
                        HudPainter.drawParagraph(graphics, styles, lines, 20, 243, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                        break;
                    }

                default:
                    break;
                }
                GameLoop.setSoftKeys(12, 13);
            }
            return;

        // Round-end line over the studio, drawn while optionActive is set.
        case 33:
            if(optionActive)
            {
                textDelay = 10;
                drawStudio(graphics);
                HudPainter.text((short)953);
                Icon lines[] = {
                    HudPainter.text((short)953)
                };
                short styles[] = {
                    0
                };
                Icon ending = roundEndText;
                drawHeader(graphics, 0, 2);
                lines[0] = buildSummary(ending);
                styles[0] = 0;
                HudPainter.drawParagraph(graphics, styles, lines, 20, 15, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                GameLoop.setSoftKeys(12, 13);
            }
            return;

        // End choice. The default line is text 338, bonusAvailable replaces it, and displayLevel
        // -1, 0 or 1 replaces it again.
        case 34:
            {
                Icon offer = formatNumber(lastPayout, false);
                GameScreen.showFrame(true);
                Icon line = HudPainter.text((short)338);
                if(bonusAvailable)
                    line = specialEndText;
                if(displayLevel == -1)
                {
                    if(Flags.enabled)
                        line = unlockedText;
                    else
                        line = lockedText;
                } else
                if(displayLevel == 0)
                    line = endChoiceText0;
                else
                if(displayLevel == 1)
                    line = endChoiceText1;
                Icon lines[] = {
                    line
                };
                short styles[] = {
                    0
                };
                textDelay = 10;
                drawHeader(graphics, 0, 2);
                drawLabel(graphics, styles, lines);
                if(bonusAvailable)
                {
                    HudPainter.drawSprite(189, 120, 280, 0, 0);
                } else
                {
                    HudPainter.drawSprite(158, 120, 280, 0, 0);
                    // The label is preallocated to the combined length of text 956 and the offer,
                    // with text 954's style, then filled by the two appends.
                    Icon label = new Icon(HudPainter.text((short)956).length() + offer.length(), HudPainter.text((short)954).style());
                    label.append(HudPainter.text((short)956)).append(offer);
                    HudPainter.drawText(1, label, 120, 280, 3);
                }
                GameLoop.setSoftKeys(12, 13);
                return;
            }

        // Introduction line beside a portrait. With forcedFinish the player's photo or avatar is
        // shown, otherwise the selected character's avatar.
        case 35:
            {
                Icon intro = introPortraitText;
                Icon summary = buildSummary(intro);
                GameScreen.showFrame(true);
                Icon lines[] = {
                    summary
                };
                short styles[] = {
                    0
                };
                textDelay = 10;
                if(forcedFinish)
                {
                    drawHeader(graphics, 0, 3);
                    if(GameScreen.pcImage != null)
                        drawPlayerPhoto();
                    else
                        drawSprite(HudPainter.avatarSprites[GameScreen.charIndex], 38, 67);
                } else
                {
                    int portraitFlag = 1;
                    if(GameScreen.characters[lastSelection][6] == 0)
                        portraitFlag = 0;
                    drawHeader(graphics, 0, portraitFlag);
                    drawSprite(HudPainter.avatarSprites[lastSelection], 38, 67);
                }
                HudPainter.drawParagraph(graphics, styles, lines, 75, 15, 140, 0, HudPainter.fontHeights[0] - 18, 16);
                GameLoop.setSoftKeys(12, 13);
                return;
            }

        // Three-item menu under a prompt. Items sit at y 108, 156 and 204.
        case 36:
            {
                GameScreen.showFrame(false);
                HudPainter.fillBackdrop(graphics, 0, 0, 100);
                textDelay = 10;
                Icon prompt = menuPromptText;
                drawHeader(graphics, 0, 2);
                Icon summary = buildSummary(prompt);
                Icon lines[] = {
                    summary
                };
                HudPainter.drawParagraph(graphics, new short[] {
                    0
                }, lines, 20, 15, 140, 0, HudPainter.fontHeights[0] - 18, 16);
                GameScreen.queueEffect(86);
                drawFramedItem(graphics, 52, 0, HudPainter.text((short)993), 240 - Math.min(GameScreen.textWidthA, GameLoop.slideTicks * 10), 108, 0, 0);
                drawFramedItem(graphics, 52, 0, HudPainter.text((short)994), 240 - Math.min(GameScreen.textWidthA, GameLoop.slideTicks * 10), 156, 0, 0);
                drawFramedItem(graphics, 52, 0, HudPainter.text((short)995), 240 - Math.min(GameScreen.textWidthA, GameLoop.slideTicks * 10), 204, 0, 0);
                // The cursor y is 60 + 48 * (optionCursor + 1): optionCursor 0 gives 108 and 2
                // gives 204, plus half of spriteInfo[52][4].
                GameScreen.drawCursor(graphics, 240 - Math.min(GameScreen.textWidthA, GameLoop.slideTicks * 10), 60 + 48 * (optionCursor + 1) + (HudPainter.spriteInfo[52][4] >> 1));
                GameLoop.setSoftKeys(12, 13);
                return;
            }

        // The decision prompt varies with choiceCount: 0 uses decisionText, 1 and 2 use the two
        // variants, and higher counts keep decisionText.
        case 37:
            if(choiceStage == 0)
            {
                textDelay = 10;
                GameScreen.showFrame(true);
                Icon prompt = decisionText;
                switch(choiceCount)
                {
                case 0:
                    prompt = decisionText;
                    break;

                case 1:
                    prompt = HudPainter.text(ShortCodePicker.decisionVariants[0]);
                    break;

                case 2:
                    prompt = HudPainter.text(ShortCodePicker.decisionVariants[1]);
                    break;

                default:
                    break;
                }
                drawHeader(graphics, 0, 2);
                Icon summary = buildSummary(prompt);
                Icon lines[] = {
                    summary
                };
                HudPainter.drawParagraph(graphics, new short[] {
                    0
                }, lines, 20, 15, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                GameLoop.setSoftKeys(12, 13);
                return;
            }
            if(choiceStage == 1)
            {
                textDelay = 10;
                GameScreen.showFrame(false);
                HudPainter.fillBackdrop(graphics, 0, 0, 100);
                HudPainter.drawSprite(302, 120, 80, 0, 0);
                HudPainter.drawText(1, formatNumber(lastPayout, false), 120, 80, 3);
                // This menu slides in on choiceTimer rather than GameLoop.slideTicks, so its
                // animation runs on a separate clock.
                drawFramedItem(graphics, 52, 4, HudPainter.text((short)956), 240 - Math.min(GameScreen.textWidthD, choiceTimer * 10), 130, 0, 0);
                drawFramedItem(graphics, 52, 4, HudPainter.text((short)984), 240 - Math.min(GameScreen.textWidthD, choiceTimer * 10), 226, 0, 0);
                GameScreen.drawCursor(graphics, 240 - Math.min(GameScreen.textWidthD, choiceTimer * 10), 130 + 48 * (chooseRight ? 0 : 2) + (HudPainter.spriteInfo[52][4] >> 1));
                // Only forcedFinish offers the left soft key on this screen.
                if(forcedFinish)
                {
                    GameLoop.setSoftKeys(12, 13);
                    return;
                }
                GameLoop.setSoftKeys(-1, 13);
            }
            return;

        // Overlay-only state with both soft keys.
        case 38:
            MusicPlayer2.paint(graphics);
            GameLoop.setSoftKeys(12, 13);
            return;

        // Player tips. Step 3 draws the board with the player's portrait, and every other step
        // uses the framed view.
        case 39:
            textDelay = 10;
            if(tipsStep != 3)
            {
                GameScreen.showFrame(true);
            } else
            {
                // charIndex is reduced modulo 21 before indexing shuffleOrder, which keeps it in
                // range for charIndex 22.
                drawRowMarkers(shuffleOrder[GameScreen.charIndex % 21]);
                if(GameScreen.pcImage != null)
                {
                    int photoX = 14 + GameScreen.pcImage.getWidth();
                    int photoY = 85 + GameScreen.pcImage.getHeight() / 2;
                    HudPainter.buffer.drawImage(GameScreen.pcImage, photoX + 60 + GameScreen.pcOffsetX, photoY + GameScreen.pcOffsetY, 3);
                }
                if(GameScreen.charIndex == 22)
                    HudPainter.drawSprite(HudPainter.portraits[GameScreen.charIndex], 60, 0, 0, 0);
                else
                    HudPainter.drawSprite(HudPainter.portraits[GameScreen.charIndex], cursorPos + 74, 85, 0, 0);
                scrollSlots();
            }
            while(randomBox == GameScreen.charIndex)
                randomBox = GameCanvas.randomIndex(21);
            switch(tipsStep)
            {
            case 0:
                {
                    Icon intro = opponentIntroText;
                    HudPainter.text((short)953);
                    int marker = intro.indexOf(HudPainter.text((short)915), 0);
                    // Format slot 6 receives the player's typed name rather than a holder's name.
                    if(marker != -1)
                        intro = intro.format(new Icon[] {
                            new Icon("\\0"), new Icon("\\1"), new Icon("\\2"), new Icon("\\3"), new Icon("\\4"), new Icon("\\5"), new Icon(GameScreen.playerName), new Icon("\\7"), new Icon("\\8")
                        });
                    int portraitFlag = 1;
                    if(GameScreen.characters[lastSelection][6] == 0)
                        portraitFlag = 0;
                    drawHeader(graphics, 0, portraitFlag);
                    drawSprite(HudPainter.avatarSprites[lastSelection], 38, 67);
                    Icon summary = buildSummary(intro);
                    Icon lines[] = {
                        summary
                    };
                    HudPainter.drawParagraph(graphics, new short[] {
                        0
                    }, lines, 75, 15, 140, 0, HudPainter.fontHeights[0] - 18, 16);
                    break;
                }

            case 1:
                MusicPlayer2.paint(graphics);
                break;

            case 2:
                {
                    Icon line = HudPainter.text((short)302);
                    Icon summary = buildSummary(line);
                    Icon lines[] = {
                        summary
                    };
                    short styles[] = {
                        0
                    };
                    drawHeader(graphics, 0, 2);
                    HudPainter.drawParagraph(graphics, styles, lines, 20, 15, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                    break;
                }

            // Two stacked choice panels. The selected one gets header style 9765145 and the other
            // style 3, so exactly one is highlighted.
            case 3:
                {
                    HudPainter.text((short)953);
                    Icon top = choiceTopText;
                    if(topChoiceSelected)
                        drawHeader(graphics, 160, 9765145);
                    else
                        drawHeader(graphics, 160, 3);
                    Icon summary = buildSummary(top);
                    Icon lines[] = {
                        summary
                    };
                    short styles[] = {
                        0
                    };
                    HudPainter.drawParagraph(graphics, styles, lines, 20, 175, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                    Icon bottom = choiceBottomText;
                    if(!topChoiceSelected)
                        drawHeader(graphics, 228, 9765145);
                    else
                        drawHeader(graphics, 228, 3);
                    lines[0] = buildSummary(bottom);
                    styles[0] = 0;
                    HudPainter.drawParagraph(graphics, styles, lines, 20, 243, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                    break;
                }

            case 4:
                {
                    Icon outro = opponentOutroText;
                    HudPainter.text((short)953);
                    int marker = outro.indexOf(HudPainter.text((short)915), 0);
                    if(marker != -1)
                        outro = outro.format(new Icon[] {
                            new Icon("\\0"), new Icon("\\1"), new Icon("\\2"), new Icon("\\3"), new Icon("\\4"), new Icon("\\5"), new Icon(GameScreen.playerName), new Icon("\\7"), new Icon("\\8")
                        });
                    int portraitFlag = 1;
                    if(GameScreen.characters[lastSelection][6] == 0)
                        portraitFlag = 0;
                    drawHeader(graphics, 0, portraitFlag);
                    drawSprite(HudPainter.avatarSprites[lastSelection], 38, 67);
                    Icon summary = buildSummary(outro);
                    Icon lines[] = {
                        summary
                    };
                    HudPainter.drawParagraph(graphics, new short[] {
                        0
                    }, lines, 75, 15, 140, 0, HudPainter.fontHeights[0] - 18, 16);
                    break;
                }

            default:
                break;
            }
            GameLoop.setSoftKeys(12, 13);
            return;

        // The stage screen is painted entirely by paintStage.
        case 40:
            paintStage(graphics);
            return;

        // The selection screen is painted entirely by paintSelection.
        case 41:
            paintSelection(graphics);
            return;

        // Banker offer, drawn while inputLocked is set. The cost sits on the left at x 60 and the
        // offer on the right at x 180.
        case 42:
            if(inputLocked)
            {
                drawStudio(graphics);
                payoutTicks++;
                if(bonusAvailable)
                {
                    HudPainter.drawSprite(189, 120, 280, 0, 0);
                } else
                {
                    HudPainter.drawSprite(303, 60, 280, 0, 0);
                    HudPainter.drawText(1, formatNumber(computeCost(), false), 60, 280, 3);
                    HudPainter.drawSprite(158, 180, 280, 0, 0);
                    new Icon();
                    Icon offer = formatNumber(lastPayout, false);
                    Icon label = new Icon(HudPainter.text((short)955).length() + offer.length(), HudPainter.text((short)954).style());
                    label.append(HudPainter.text((short)955)).append(offer);
                    HudPainter.drawText(1, label, 180, 280, 3);
                }
                Icon summaryText = offerSummaryText;
                // When marker 914 is present, format slot 5 receives computeCost() and the other
                // slots keep their markers.
                int marker = summaryText.indexOf(HudPainter.text((short)914), 0);
                if(marker != -1)
                    summaryText = summaryText.format(new Icon[] {
                        new Icon("\\0"), new Icon("\\1"), new Icon("\\2"), new Icon("\\3"), new Icon("\\4"), formatNumber(computeCost(), false), new Icon("\\6"), new Icon("\\7"), new Icon("\\8")
                    });
                // A bonus replaces the formatted text with bonusTexts[bonusIndex], so the cost is
                // not shown in that case.
                if(bonusAvailable)
                    summaryText = HudPainter.text(ShortCodePicker.bonusTexts[bonusIndex]);
                Icon summary = buildSummary(summaryText);
                Icon lines[] = {
                    summary
                };
                short styles[] = {
                    0
                };
                drawHeader(graphics, 0, 2);
                HudPainter.drawParagraph(graphics, styles, lines, 20, 15, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                GameLoop.setSoftKeys(12, 13);
            }
            return;

        // Deal or no deal: two buttons at x 60 and x 180, with texts 991 and 992.
        case 43:
            {
                textDelay = 10;
                GameScreen.showFrame(true);
                Icon prompt = dealPromptText;
                drawHeader(graphics, 228, 2);
                Icon summary = buildSummary(prompt);
                Icon lines[] = {
                    summary
                };
                HudPainter.drawParagraph(graphics, new short[] {
                    0
                }, lines, 20, 243, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                graphics.setColor(0xffffff);
                // The selected side gets sprite 158 with a white plate behind it. The plate shows
                // when slideTicks % 8 is above 2, which is five frames of every eight.
                // dealSelected puts the highlight on the right button.
                if(!dealSelected)
                    HudPainter.drawSprite(157, 180, 160, 0, 0);
                if(dealSelected)
                    HudPainter.drawSprite(157, 60, 160, 0, 0);
                if(dealSelected)
                {
                    if(GameLoop.slideTicks % 8 > 2)
                    {
                        graphics.setColor(0xffffff);
                        graphics.fillRect(119, 143, 122, 34);
                    }
                    HudPainter.drawSprite(158, 180, 160, 0, 0);
                }
                if(!dealSelected)
                {
                    if(GameLoop.slideTicks % 8 > 2)
                    {
                        graphics.setColor(0xffffff);
                        graphics.fillRect(-1, 143, 122, 34);
                    }
                    HudPainter.drawSprite(158, 60, 160, 0, 0);
                }
                HudPainter.drawText(1, HudPainter.text((short)991), 60, 160, 3);
                HudPainter.drawText(1, HudPainter.text((short)992), 180, 160, 3);
                GameLoop.setSoftKeys(12, 13);
                return;
            }

        case 44:
            MusicPlayer2.paint(graphics);
            GameLoop.setSoftKeys(-1, 10);
            return;

        // Ending line with a short intro animation, drawn while spinActive is set.
        case 45:
            if(spinActive)
            {
                textDelay = 10;
                drawStudio(graphics);
                // The animation frame is markerTick / frameDelay % 4, using sprites 482 to 485
                // while markerTick is at most 40. With frameDelay 2 and markerTick 9, the frame is
                // 4 % 4 = 0, so sprite 482.
                int frame = markerTick / GameScreen.frameDelay % 4;
                if(markerTick <= 40)
                    HudPainter.drawSprite(frame + 482, 0, 0, 0, 0);
                markerTick++;
                HudPainter.text((short)953);
                Icon lines[] = {
                    HudPainter.text((short)953)
                };
                short styles[] = {
                    0
                };
                Icon ending = endingText;
                // In phase 1 the bonus ending needs active above 4 with both of the two largest
                // prizes (indices 20 and 21) still hidden. bonusAvailable always forces the
                // alternative text.
                if(roundPhase == 1)
                {
                    if(active > 4 && !revealed[20] && !revealed[21])
                        ending = endingBonusText;
                    else
                        ending = endingAltText;
                    if(bonusAvailable)
                        ending = endingAltText;
                }
                drawHeader(graphics, 0, 2);
                lines[0] = buildSummary(ending);
                styles[0] = 0;
                HudPainter.drawParagraph(graphics, styles, lines, 20, 15, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                GameLoop.setSoftKeys(12, 13);
            }
            return;

        // Confirmation with two items at y 156 and 204. The cursor row is (confirmSelected ? 1 :
        // 0) + 2, giving 156 or 204 plus half of spriteInfo[52][4].
        case 46:
            {
                GameScreen.showFrame(true);
                Icon prompt = HudPainter.text((short)1023);
                HudPainter.fillBackdrop(graphics, 0, 0, 100);
                drawHeader(graphics, 0, 2);
                Icon lines[] = {
                    prompt
                };
                HudPainter.drawParagraph(graphics, new short[] {
                    0
                }, lines, 20, 15, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                drawFramedItem(graphics, 52, 2, HudPainter.text((short)971), 240 - Math.min(GameScreen.textWidthC, GameLoop.slideTicks * 10), 156, 0, 0);
                drawFramedItem(graphics, 52, 2, HudPainter.text((short)970), 240 - Math.min(GameScreen.textWidthC, GameLoop.slideTicks * 10), 204, 0, 0);
                GameScreen.drawCursor(graphics, 240 - Math.min(GameScreen.textWidthC, GameLoop.slideTicks * 10),
                        60 + 48 * ((confirmSelected ? 1 : 0) + 2) + (HudPainter.spriteInfo[52][4] >> 1));
                GameLoop.setSoftKeys(9, 10);
                return;
            }

        // Credits: a full-screen dark fill, a title, a body paragraph and a page counter for
        // creditPage.
        case 47:
            {
                graphics.setColor(0x50505);
                graphics.fillRect(0, 0, 240, 320);
                GameScreen.prepareCredits();
                Icon title = HudPainter.text(ShortCodePicker.creditTitles[creditPage]);
                Icon body = HudPainter.text(ShortCodePicker.creditBodies[creditPage]);
                HudPainter.drawText(0, title, 120, 20, 33);
                Icon lines[] = {
                    body
                };
                HudPainter.drawParagraph(graphics, new short[] {
                    0
                }, lines, 20, 45, 200, 0, HudPainter.fontHeights[0] - 18, 2);
                // The counter is text 922, the 1-based page number, text 923, then textFor of the
                // page count. It is preallocated to the sum of the four lengths with text 954's
                // style.
                Icon pageLabel = new Icon(HudPainter.text((short)922).length() + String.valueOf(creditPage + 1).length() + HudPainter.text((short)923).length()
                        + HudPainter.textFor(ShortCodePicker.creditBodies.length).length(), HudPainter.text((short)954).style());
                pageLabel.append(HudPainter.text((short)922)).append(String.valueOf(creditPage + 1)).append(HudPainter.text((short)923))
                        .append(HudPainter.textFor(ShortCodePicker.creditBodies.length));
                HudPainter.drawText(0, pageLabel, 120, 302, 33);
                GameScreen.drawCreditsFooter(graphics);
                GameLoop.setSoftKeys(-1, 10);
                return;
            }

        // Sound menu. The second item is drawn only while GameCanvas.vibrating is set, but the
        // cursor still follows settingsRow.
        case 48:
            GameScreen.showFrame(true);
            drawFramedItem(graphics, 52, 3, HudPainter.text(ShortCodePicker.soundMenuItems[0]), 240 - Math.min(GameScreen.textWidthB, GameLoop.slideTicks * 10), 108, 0, 0);
            if(GameCanvas.vibrating)
                drawFramedItem(graphics, 52, 3, HudPainter.text(ShortCodePicker.soundMenuItems[1]), 240 - Math.min(GameScreen.textWidthB, GameLoop.slideTicks * 10), 156, 0, 0);
            GameScreen.drawCursor(graphics, 240 - Math.min(GameScreen.textWidthB, GameLoop.slideTicks * 10), 60 + 48 * (settingsRow + 1) + (HudPainter.spriteInfo[52][4] >> 1));
            GameLoop.setSoftKeys(12, 10);
            return;

        // The yes/no list shares settingsRow with the sound and confirm menus. Its cursor y is 60
        // + 48 * (settingsRow + 1).
        case 49:
            GameScreen.showFrame(true);
            drawFramedItem(graphics, 52, 0, HudPainter.text(ShortCodePicker.yesNoItems[0]), 240 - Math.min(GameScreen.textWidthA, GameLoop.slideTicks * 10), 108, 0, 0);
            drawFramedItem(graphics, 52, 0, HudPainter.text(ShortCodePicker.yesNoItems[1]), 240 - Math.min(GameScreen.textWidthA, GameLoop.slideTicks * 10), 156, 0, 0);
            GameScreen.drawCursor(graphics, 240 - Math.min(GameScreen.textWidthA, GameLoop.slideTicks * 10), 60 + 48 * (settingsRow + 1) + (HudPainter.spriteInfo[52][4] >> 1));
            GameLoop.setSoftKeys(12, 10);
            return;

        // Confirm list with the same layout and settingsRow cursor as state 49.
        case 50:
            GameScreen.showFrame(true);
            drawFramedItem(graphics, 52, 0, HudPainter.text(ShortCodePicker.confirmItems[0]), 240 - Math.min(GameScreen.textWidthA, GameLoop.slideTicks * 10), 108, 0, 0);
            drawFramedItem(graphics, 52, 0, HudPainter.text(ShortCodePicker.confirmItems[1]), 240 - Math.min(GameScreen.textWidthA, GameLoop.slideTicks * 10), 156, 0, 0);
            GameScreen.drawCursor(graphics, 240 - Math.min(GameScreen.textWidthA, GameLoop.slideTicks * 10), 60 + 48 * (settingsRow + 1) + (HudPainter.spriteInfo[52][4] >> 1));
            GameLoop.setSoftKeys(12, 10);
            return;

        // The stage screen, painted by paintStage like state 40.
        case 51:
            paintStage(graphics);
            return;

        // The selection screen, painted by paintSelection like state 41.
        case 52:
            paintSelection(graphics);
            return;

        // Counter game. Phase 0 shows an instruction, and the counter runs until stageDone is set,
        // when the overlay takes over.
        case 53:
            if(phase == 0)
            {
                GameScreen.showFrame(true);
                drawHeader(graphics, 228, 2);
                Icon lines[] = {
                    HudPainter.text((short)674)
                };
                HudPainter.drawParagraph(graphics, new short[] {
                    0
                }, lines, 20, 243, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                GameLoop.setSoftKeys(12, 10);
                return;
            }
            if(!stageDone)
            {
                graphics.fillRect(0, 0, 240, 320);
                Icon value = formatNumber(counterValue, true);
                int valueLength = value.length();
                GameScreen.showFrame(true);
                HudPainter.drawSprite(56, GameLayout.timerX, 140, 0, 0);
                HudPainter.drawText(1, value, 159, 177, 10);
                String digitText;
                // With at most 3 characters the digit taken is the second-last one, otherwise the
                // last: "123" gives "2", and "1234" gives "4". The value needs at least 2
                // characters, or the substring indices go negative.
                if(valueLength <= 3)
                    digitText = value.substring(value.length() - 2, value.length() - 1).toString();
                else
                    digitText = value.substring(value.length() - 1, value.length()).toString();
                // parseInt throws NumberFormatException unless the chosen character is a digit.
                int digit = Integer.parseInt(digitText);
                // Each of the three counters draws its sprite for as many frames as its value,
                // then stops. Digit d from 1 to 9 maps to sprite 56 + d, so 3 gives 59, and 0 maps
                // to 66.
                if(heldCount > 0)
                {
                    heldCount--;
                    if(digit >= 1 && digit <= 9)
                        HudPainter.drawSprite(digit + 57 - 1, GameLayout.timerX, 140, 0, 0);
                    else
                    if(digit == 0)
                        HudPainter.drawSprite(66, GameLayout.timerX, 140, 0, 0);
                }
                if(lockedCount > 0)
                {
                    lockedCount--;
                    HudPainter.drawSprite(68, GameLayout.timerX, 140, 0, 0);
                }
                if(blinkCount > 0)
                {
                    blinkCount--;
                    HudPainter.drawSprite(67, GameLayout.timerX, 140, 0, 0);
                }
                HudPainter.drawText(1, HudPainter.text((short)982), 30, 310, 3);
                GameLoop.setSoftKeys(-1, 13);
                return;
            }
            MusicPlayer2.paint(graphics);
            GameLoop.setSoftKeys(-1, 10);
            return;

        // Bonus stage line. Sprite 486 flashes on ticks 1 to 3 of every 100 of slideTicks, and
        // bossTick counts frames.
        case 54:
            {
                GameScreen.showFrame(true);
                if(GameLoop.slideTicks % 100 >= 1 && GameLoop.slideTicks % 100 <= 3)
                    HudPainter.drawSprite(486, 0, 0, 0, 0);
                bossTick++;
                Icon bonus = bonusStageText;
                Icon summary = buildSummary(bonus);
                Icon lines[] = {
                    summary
                };
                short styles[] = {
                    0
                };
                textDelay = 10;
                drawHeader(graphics, 0, 2);
                HudPainter.drawParagraph(graphics, styles, lines, 20, 15, 200, 0, HudPainter.fontHeights[0] - 18, 16);
                GameLoop.setSoftKeys(12, 13);
                return;
            }

        // The overlay offers the left key 12 until idleTicks passes 100, then switches it to 9.
        case 55:
            MusicPlayer2.paint(graphics);
            if(idleTicks <= 100)
            {
                GameLoop.setSoftKeys(12, -1);
                return;
            }
            GameLoop.setSoftKeys(9, -1);
            return;

        // The language menu is painted entirely by Flags.
        case 56:
            Flags.paintLanguageMenu(graphics);
            return;

        // The sound menu is painted entirely by Flags.
        case 57:
            Flags.paintSoundMenu(graphics);
            return;

        // The start menu is painted entirely by Flags.
        case 58:
            Flags.paintStartMenu(graphics);
            return;

        // Any state without a case leaves the frame and soft keys untouched.
        default:
            return;
        }
    }
}
