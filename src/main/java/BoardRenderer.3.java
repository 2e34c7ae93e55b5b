/*
 * Draws one frame of the quiz game for whichever screen `GameSettings.screenId` names, using the
 * static fields below as the game's shared state. `drawQuizState` is called once per frame with
 * that frame's `Graphics`. Each case reads flags, counters and chosen text boxes, then draws the
 * board, slot sprites, a text panel or a sliding menu. Each case ends by passing a pair of codes
 * to `GameSettings.changeState`. Many cases also move their own animation state forward as they
 * draw (slide offsets, `slotFrame`, tick counters, `CURSOR_POS`), so one call equals one animation
 * step. Values settled on one screen, such as `wonRound` and `shownAmount`, are read by screens
 * drawn later.
 */
import javax.microedition.lcdui.Graphics;

public final class BoardRenderer {
	/**
	 * Slide offset that screen 2 shrinks by `panelSlide / 3 + 1` each frame, so 176 runs 117, 77,
	 * 51, 33, 21, 13, 8, 5, 3, 1, 0. The +1 keeps it moving once the third rounds down to zero,
	 * and for any positive start the step lands on zero exactly instead of going below it.
	 */
	private static int panelSlide = 176;
	/**
	 * Prompt slide offset. Screen 2 sets it to 440 on tick 0 and shrinks it by `promptSlide / 4 +
	 * 1` per frame: 440, 329, 246, 184, 137 and so on down to 2, 1, 0, reaching zero after 18
	 * frames. The hint panel in that screen is held back until it is zero or below.
	 */
	private static int promptSlide = 88;
	/**
	 * Read by screen 0 outside a round: landing on an open slot only triggers code 121 once this
	 * has passed 3.
	 */
	private static int introStep = 0;
	/**
	 * Subtracted from the card sprites' y of 64. Screen 2 sets it to 0 before drawing, so cards
	 * sit at y 64 there.
	 */
	private static int cardRaise = 40;
	/**
	 * Most text screens set this to 6 just before drawing their panel.
	 */
	static int textMode = 34;
	static int hintStep = 0;
	private static boolean pendingReset = false;
	private static boolean pendingSave = false;
	/**
	 * Twenty-two ascending amounts, one per slot id, looked up with `prizeIndex`. Screen 5
	 * compares the looked-up amount with `winnings` or `targetAmount`, and shows it as the amount
	 * in normal mode. For example, index 5 gives 1000.
	 */
	private static int[] QUIZ_PRIZE = {1, 10, 50, 100, 500, 1000, 5000, 10000, 25000, 50000, 75000, 100000, 300000, 500000,
			1000000, 1500000, 2000000, 3500000, 5000000, 7500000, 10000000, 25000000};
	/**
	 * Maps a board position (`CURSOR_POS`, 0 to 21) to a slot id. That id is then the index into
	 * `answered`, `byteCodesB` and `slotIdMapping`, and it is compared with `prizeIndex`.
	 */
	static int[] shuffleStage = new int[22];
	/**
	 * One flag per slot id; a slot that is not yet answered is what stops sliding and triggers the
	 * question in screens 0 and 1.
	 */
	private static boolean[] answered = new boolean[22];
	/**
	 * Second map, from slot id to the row used in `Renderer.slotsB`, `slotsC`, `slotsD` and in
	 * `TextStrings.entries`.
	 */
	static int[] slotIdMapping = new int[22];
	private static int roundCount = 0;
	/**
	 * Starts at -1, so it must hold a slot id from 0 to 21 before screen 5 indexes `QUIZ_PRIZE`
	 * and `byteCodesB` with it.
	 */
	private static int prizeIndex = -1;
	private static int CURRENT_QUESTION;
	/**
	 * Question number from 0 to 21. It picks the prompt/hint pair and the card-overlay tier, and
	 * is cast through `byte` for `DialogBox.canAnswer`.
	 */
	private static int CURRENT_RND_Q;
	/**
	 * Board position of the highlighted slot. Screen 1 moves it by one when a slide completes.
	 */
	static int CURSOR_POS;
	private static boolean dialogShown = false;
	/**
	 * Direction of the slide in progress. True moves `CURSOR_POS` up by one and false moves it
	 * down by one; it also selects which middle boundary applies in the `canMove` test.
	 */
	private static boolean IS_SLIDING_RIGHT;
	/**
	 * Horizontal offset added to the card's x of 57 in screen 28. Screen 1 zeroes it together with
	 * `slideStep` when a slide ends on a slot that allows continuing.
	 */
	private static int SLIDE_X = 0;
	private static int slideStep = 0;
	/**
	 * Frame counter shared by screens 3, 22 and 55. Screen 22 increments it and leaves after 200
	 * frames; screen 55 switches codes once it passes 100.
	 */
	private static int ELAPSED_TIME = 0;
	private static int scrollOffset = 0;
	private static int winnings;
	private static int targetAmount = 0;
	private static boolean fullHints;
	private static boolean quickMode;
	static boolean customMode;
	private static int selectionIndex;
	private static boolean SKIN_MODE;
	private static boolean finalRound;
	static int questionIndex;
	/**
	 * Frame passed to `drawPyramidSlot` in screen 2. At 4 the slot's prize sprite is also drawn
	 * and the screen can advance.
	 */
	private static int revealFrame;
	/**
	 * When set, screen 2 clears and redraws the board with the card face and the question panel on
	 * top.
	 */
	private static boolean CARDS_POPULATED;
	private static int counterValue;
	static int lastScreen;
	/**
	 * Advanced once per frame of the result screen.
	 */
	private static int BLINK_COUNTER;
	static byte[] levelData;
	private static int animFrame;
	private static int[] scoreTable;
	private static boolean bonusMode;
	private static boolean dealMode;
	private static int timerTicks;
	static boolean bonusUnlocked;
	private static short[] shortCodesA;
	/**
	 * Sprite ids indexed by slot id, drawn centred at (88, 86) when a slot is fully revealed.
	 */
	private static byte[] byteCodesB;

	// Question prompts for the normal mode, one per slot.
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

	// Hints for the normal mode, one per slot.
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

	// Question prompts for the skin mode, one per slot.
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

	// Hints for the skin mode, one per slot.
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

	static TextBox titleText;
	static TextBox subtitleText;
	static TextBox footerText;
	static TextBox statusText;
	private static TextBox winMessage;
	private static TextBox loseMessage;
	private static TextBox hintFourText;
	private static TextBox hintFiveText;
	private static TextBox hintNineText;
	private static TextBox hintEightText;
	private static TextBox resultZeroText;
	private static TextBox resultOneText;
	private static TextBox skinWinText;
	private static TextBox skinLoseText;
	public static TextBox GOLDEN_FONT;
	public static TextBox tar;
	private static TextBox normalWinText;
	private static TextBox normalLoseText;
	private static TextBox skinNoJokerText;
	private static TextBox skinNoLifeText;
	private static TextBox normalNoJokerText;
	private static TextBox bonusClaimedText;
	private static TextBox noticeText;
	private static TextBox revealIntroText;
	private static TextBox endSecondPageText;
	private static TextBox customLifelineText;
	private static TextBox lifelineText;
	private static TextBox lifelineResultText;
	private static TextBox lifelineOutroText;
	private static TextBox shortNoticeText;
	private static TextBox confirmText;
	private static TextBox bankText;
	private static TextBox choiceText;
	private static TextBox optionPromptText;
	private static TextBox revealHintText;
	private static TextBox resultIntroText;
	private static TextBox resultWaitText;
	private static TextBox winAmountText;
	private static TextBox loseAmountText;
	private static TextBox quickLoseAmountText;
	private static TextBox quickWinAmountText;
	private static TextBox firstQuestionHint;
	private static TextBox lastQuestionHint;
	private static TextBox celebrateText;
	private static TextBox celebrateFinalText;
	private static TextBox celebrateBonusText;
	private static TextBox menuPromptText;
	private static TextBox stageOneText;
	private static TextBox stageTwoText;
	private static TextBox stageThreeText;
	private static TextBox stageNoLifeText;
	private static TextBox finaleText;
	private static TextBox helpEndText;
	private static TextBox hintThreeText;
	/**
	 * Three countdowns for the counter screen (53). Each one, while positive, draws its overlay
	 * sprite for the frame and drops by one, so setting one to n shows the overlay for n frames.
	 */
	private static int digitFlashTicks;
	private static int highlightTicks;
	private static int shadeTicks;
	private static boolean hintScreenReady;
	private static int hintVariant;
	private static boolean slideActive;
	private static boolean resultPending;
	/**
	 * Step of the result sequence in screen 5: 0 intro, 1–2 waiting, 3 slot opening, 4 verdict, 5
	 * amount. Stage 3 sets 4 itself once the slot is fully open.
	 */
	private static int resultStage;
	private static boolean boardReady;
	private static int hintTicks;
	private static boolean canMove;
	private static boolean showHint;
	private static TextBox resultText;
	/**
	 * Verdict written by screen 5 and read by screen 23 to choose between the win and lose
	 * messages.
	 */
	private static boolean wonRound;
	private static boolean resultReady;
	static int menuCursor;
	private static TextBox exitText;
	/**
	 * Page within the current help section; section 0 shows `helpEndText` once it runs past the
	 * last page.
	 */
	private static int helpPage;
	private static boolean helpReady;
	private static int stageLevel;
	private static int livesLeft;
	private static int jokersLeft;
	private static boolean bonusClaimed;
	private static boolean endScreenReady;
	/**
	 * Page of the end screen: 0 shows the verdict message chosen from the game flags, 1 shows
	 * `endSecondPageText`.
	 */
	private static int endScreenPage;
	private static int endScreenTicks;
	private static boolean bankScreenReady;
	private static short lastStringId;

	/**
	 * Paints the screen named by `GameSettings.screenId` and reports that screen's state codes.
	 * Most cases return straight away. Screens 25 (confirm page 1) and 36 instead break out of the
	 * switch with the cursor locals set, so the shared cursor draw at the end runs only for them.
	 * Java's definite-assignment rule holds because every other path returns first.
	 */
	static void drawQuizState(Graphics g) {
		System.out.println("Here inside ModeQuiz ===========================>  " + GameSettings.screenId);
		// Screens that end with a menu cursor leave the loop with these set.
		Graphics cursorGraphics;
		int cursorX;
		int cursorBaseY;
		int rowHeight;
		int row;
		switch (GameSettings.screenId) {
			case 0:
				// The combined test passes only when `customMode` is set, `CURRENT_QUESTION` is
				// not -1, `quickMode` is off and `boardReady` is set. Otherwise nothing is drawn
				// and no code is sent. An open dialog replaces the whole board for that frame.
				if ((customMode || CURRENT_QUESTION == -1) && CURRENT_QUESTION != -1 && (!quickMode || CURRENT_QUESTION == -1) && boardReady) {
					if (dialogShown) {
						DialogBox.paint(g);
					} else {
						// Layer order matters: board first, then both overlays, then the
						// highlighted slot at frame 1, then the scroller, so each later call
						// paints over the earlier ones.
						drawBoard(CURSOR_POS);
						drawPyramidOverlay();
						drawActiveOverlay();
						drawPyramidSlot(CURSOR_POS, 1);
						paintScroller(g);
						if (!customMode) {
							if (roundCount != 0) {
								Renderer.drawLabel(1, Renderer.makeLabelFromKey((short) 683), 11, 197, 3);
							} else if (introStep > 3 && !answered[shuffleStage[CURSOR_POS]] && CURRENT_QUESTION != CURSOR_POS) {
								GameSettings.changeState(121, -1);
							}
						} else if (roundCount != 0) {
							// During a round, stopping on a slot whose shuffled id is unanswered
							// and that is not the current question sends 121 at once. Before any
							// round, the same test also waits for `introStep` to pass 3.
							if (!answered[shuffleStage[CURSOR_POS]] && CURRENT_QUESTION != CURSOR_POS) {
								GameSettings.changeState(121, -1);
							}
						} else if (introStep > 3 && !answered[shuffleStage[CURSOR_POS]] && CURRENT_QUESTION != CURSOR_POS) {
							GameSettings.changeState(121, -1);
						}
					}
					// Sent on every frame the guard passes, after any 121 request made above.
					GameSettings.changeState(-1, 125);
				}
				return;
			case 1:
				if ((customMode || CURRENT_QUESTION == -1) && (!quickMode || CURRENT_QUESTION == -1) && CURRENT_QUESTION != -1 && slideActive) {
					drawBoard(CURSOR_POS);
					drawPyramidOverlay();
					drawActiveOverlay();
					if (!customMode && roundCount != 0) {
						Renderer.drawLabel(1, Renderer.makeLabelFromKey((short) 683), 11, 197, 3);
					}
					drawPyramidSlot(CURSOR_POS, 1);
					// The slide is committed once `slideStep` reaches 7. `CURSOR_POS` moves one
					// place in the slide direction unless a dialog is open, `slideActive` clears
					// and `boardReady` is set.
					if (slideStep >= 7) {
						if (!dialogShown) {
							if (IS_SLIDING_RIGHT) {
								CURSOR_POS++;
							} else {
								CURSOR_POS--;
							}
						}
						slideActive = false;
						boardReady = true;
						// Movement may not cross the middle of the board. Going right it stops at
						// slot 10 and going left at slot 11, in addition to `hasFreeSlot`'s own
						// test. For example, arriving at 10 while sliding right makes `canMove`
						// false even if `hasFreeSlot` allows it.
						canMove = hasFreeSlot(IS_SLIDING_RIGHT, CURSOR_POS) && (!IS_SLIDING_RIGHT || CURSOR_POS != 10) && (IS_SLIDING_RIGHT || CURSOR_POS != 11);
						// Reads as (unanswered and not the prize slot) or unable to move. That
						// case reports result 0. An answered or prize slot with room to move
						// reports 1 and resets the slide offset and step so the next slide starts
						// from rest. Both paths set `pauseTicks` to 5.
						if (!answered[shuffleStage[CURSOR_POS]] && shuffleStage[CURSOR_POS] != prizeIndex || !canMove) {
							GameSettings.setAnswerResult(0);
						} else {
							SLIDE_X = 0;
							slideStep = 0;
							GameSettings.setAnswerResult(1);
						}
						GameSettings.pauseTicks = 5;
					}
					if (dialogShown) {
						DialogBox.paint(g);
					}
					GameSettings.changeState(-1, 125);
				}
				return;
			case 2:
				if (customMode || CURRENT_QUESTION == -1) {
					drawBoard(CURSOR_POS);
					if (!customMode) {
						Renderer.drawLabel(1, Renderer.makeLabelFromKey((short) 683), 11, 197, 3);
					}
					drawPyramidSlot(CURSOR_POS, revealFrame);
					// At reveal frame 4 the prize sprite appears. After more than 15 ticks on that
					// frame the screen sends its codes, with custom mode first sending 121
					// together with 125.
					if (revealFrame == 4) {
						Renderer.drawSprite(byteCodesB[shuffleStage[CURSOR_POS]], 88, 86, 0, 0);
						if (GameSettings.tickCount > 15) {
							if (customMode) {
								GameSettings.changeState(121, 125);
							}
							GameSettings.changeState(-1, 125);
						}
					}
					if (panelSlide > 0) {
						panelSlide -= panelSlide / 3 + 1;
					}
					// The prompt slide restarts at 440 on the first tick of the screen, so every
					// new question eases its prompt in again.
					if (GameSettings.tickCount == 0) {
						promptSlide = 440;
					}
					cardRaise = 0;
					// With cards populated, the frame is rebuilt from a cleared screen: board,
					// card face at (57, 64), overlay, highlighted slot, then the question panel.
					if (CARDS_POPULATED) {
						Renderer.clearScreen();
						drawBoard(CURSOR_POS);
						Renderer.drawSprite(Renderer.slotsB[slotIdMapping[shuffleStage[CURSOR_POS]]], 57, 64 - cardRaise, 0, 0);
						drawActiveOverlay();
						drawPyramidSlot(CURSOR_POS, 1);
						// A second card layer depends on mode and question tier. Questions 0–10
						// add `slotsC` in normal mode and `slotsD` in skin mode, 15–21 do the
						// reverse, and 11–14 get no second layer. For example, `CURRENT_RND_Q` 16
						// in skin mode adds `slotsC`.
						if (!SKIN_MODE) {
							if (CURRENT_RND_Q < 11) {
								Renderer.drawSprite(Renderer.slotsC[slotIdMapping[shuffleStage[CURSOR_POS]]], 57, 64 - cardRaise, 0, 0);
							}
							if (CURRENT_RND_Q > 14) {
								Renderer.drawSprite(Renderer.slotsD[slotIdMapping[shuffleStage[CURSOR_POS]]], 57, 64 - cardRaise, 0, 0);
							}
						} else {
							if (CURRENT_RND_Q < 11) {
								Renderer.drawSprite(Renderer.slotsD[slotIdMapping[shuffleStage[CURSOR_POS]]], 57, 64 - cardRaise, 0, 0);
							}
							if (CURRENT_RND_Q > 14) {
								Renderer.drawSprite(Renderer.slotsC[slotIdMapping[shuffleStage[CURSOR_POS]]], 57, 64 - cardRaise, 0, 0);
							}
						}
						// Both start as the key-651 label, which the hint test below treats as "no
						// hint". A question number outside 0–21 leaves them that way.
						TextBox hint = Renderer.makeLabelFromKey((short) 651);
						TextBox prompt = Renderer.makeLabelFromKey((short) 651);
						if (SKIN_MODE) {
							switch (CURRENT_RND_Q) {
								case 0:
									hint = middleText0;
									prompt = valueName0;
									break;
								case 1:
									hint = middleText1;
									prompt = valueName1;
									break;
								case 2:
									hint = middleText2;
									prompt = valueName2;
									break;
								case 3:
									hint = middleText3;
									prompt = valueName3;
									break;
								case 4:
									hint = middleText4;
									prompt = valueName4;
									break;
								case 5:
									hint = messageBuffer0;
									prompt = valueName5;
									break;
								case 6:
									hint = messageBuffer1;
									prompt = valueName6;
									break;
								case 7:
									hint = messageBuffer2;
									prompt = valueName7;
									break;
								case 8:
									hint = messageBuffer3;
									prompt = valueName8;
									break;
								case 9:
									hint = messageBuffer4;
									prompt = valueName9;
									break;
								case 10:
									hint = messageBuffer5;
									prompt = valueName10;
									break;
								case 11:
									hint = messageBuffer6;
									prompt = valueName11;
									break;
								case 12:
									hint = messageBuffer7;
									prompt = valueName12;
									break;
								case 13:
									hint = messageBuffer8;
									prompt = valueName13;
									break;
								case 14:
									hint = messageBuffer9;
									prompt = valueName14;
									break;
								case 15:
									hint = messageBuffer10;
									prompt = valueName15;
									break;
								case 16:
									hint = messageBuffer11;
									prompt = valueName16;
									break;
								case 17:
									hint = bottomText0;
									prompt = valueName17;
									break;
								case 18:
									hint = bottomText1;
									prompt = valueName18;
									break;
								case 19:
									hint = bottomText2;
									prompt = valueName19;
									break;
								case 20:
									hint = bottomText3;
									prompt = valueName20;
									break;
								case 21:
									hint = bottomText4;
									prompt = valueName21;
									break;
								default:
									break;
							}
						} else {
							switch (CURRENT_RND_Q) {
								case 0:
									hint = labelBuffer0;
									prompt = prizeImage0;
									break;
								case 1:
									hint = labelBuffer1;
									prompt = prizeImage1;
									break;
								case 2:
									hint = labelBuffer2;
									prompt = prizeImage2;
									break;
								case 3:
									hint = labelBuffer3;
									prompt = prizeImage3;
									break;
								case 4:
									hint = labelBuffer4;
									prompt = prizeImage4;
									break;
								case 5:
									hint = labelBuffer5;
									prompt = prizeImage5;
									break;
								case 6:
									hint = labelBuffer6;
									prompt = prizeImage6;
									break;
								case 7:
									hint = labelBuffer7;
									prompt = prizeImage7;
									break;
								case 8:
									hint = labelBuffer8;
									prompt = prizeImage8;
									break;
								case 9:
									hint = labelBuffer9;
									prompt = prizeImage9;
									break;
								case 10:
									hint = labelBuffer10;
									prompt = prizeImage10;
									break;
								case 11:
									hint = labelBuffer11;
									prompt = prizeImage11;
									break;
								case 12:
									hint = labelBuffer12;
									prompt = prizeImage12;
									break;
								case 13:
									hint = labelBuffer13;
									prompt = prizeImage13;
									break;
								case 14:
									hint = labelBuffer14;
									prompt = prizeImage14;
									break;
								case 15:
									hint = labelBuffer15;
									prompt = prizeImage15;
									break;
								case 16:
									hint = labelBuffer16;
									prompt = prizeImage16;
									break;
								case 17:
									hint = topText0;
									prompt = prizeImage17;
									break;
								case 18:
									hint = topText1;
									prompt = prizeImage18;
									break;
								case 19:
									hint = topText2;
									prompt = prizeImage19;
									break;
								case 20:
									hint = topText3;
									prompt = prizeImage20;
									break;
								case 21:
									hint = topText4;
									prompt = prizeImage21;
									break;
								default:
									break;
							}
						}
						// `questionIndex` wraps to 0 on reaching 22, keeping it inside the 22 rows
						// that screens 17, 28, 32 and 35 look up in `TextStrings.entries`.
						if (questionIndex >= 22) {
							questionIndex = 0;
						}
						TextBox promptText = buildPrompt(prompt);
						TextBox[] lines = {promptText};
						short[] offsets = {0};
						int panelStyle = 1;
						// Column 6 of the slot's entry picks the panel style: 0 there gives style
						// 0, any other value gives style 1.
						if (TextStrings.entries[slotIdMapping[shuffleStage[CURSOR_POS]]][6] == 0) {
							panelStyle = 0;
						}
						drawTileScoreBoard(g, 0, panelStyle);
						// Panels drawn at y 0 hold text at y 12, and panels at y 136 hold text at
						// y 150. The wrap width is the first segment width minus 17, and the same
						// arguments recur in every text panel below.
						Renderer.drawTextBlock(g, offsets, lines, 12, 12, 154, 0, Renderer.segmentWidths[0] - 17, 16);
						if (promptSlide > 0) {
							promptSlide -= promptSlide / 4 + 1;
						}
						// The hint panel appears only when a real hint was chosen, the prompt has
						// finished sliding, `showHint` is set and more than 10 ticks have passed.
						if (hint.compareTo(Renderer.makeLabelFromKey((short) 651)) != 0 && promptSlide <= 0 && showHint && GameSettings.tickCount > 10) {
							drawTileScoreBoard(g, 136, 2);
							// In the first round, questions 0 and 21 swap their usual hint for the
							// first-question and last-question hints.
							if (CURRENT_RND_Q == 0 && roundCount <= 1) {
								hint = firstQuestionHint;
							}
							if (CURRENT_RND_Q == 21 && roundCount <= 1) {
								hint = lastQuestionHint;
							}
							TextBox hintText = buildPrompt(hint);
							TextBox[] hintLines = {hintText};
							Renderer.drawTextBlock(g, new short[]{0}, hintLines, 12, 150, 154, 0, Renderer.segmentWidths[0] - 17, 16);
						}
					}
					GameSettings.changeState(121, 125);
				}
				return;
			case 3:
				if (ELAPSED_TIME > 0) {
					DialogBox.paint(g);
					// The byte cast leaves 0–21 unchanged. If the dialog reports that the current
					// question cannot be answered, 121 is sent before the usual 125.
					if (!DialogBox.canAnswer((int) (byte) CURRENT_RND_Q)) {
						GameSettings.changeState(121, -1);
					}
				}
				GameSettings.changeState(-1, 125);
				return;
			case 4:
				Options.paintMenu(g);
				return;
			case 5:
				if (resultReady) {
					formatAmount(targetAmount, false);
					// Stages 0–2 keep the text layer visible. From stage 3 it is hidden and the
					// screen faded under the slot reveal.
					if (resultStage <= 2) {
						TextStrings.setVisible(true);
					} else {
						TextStrings.setVisible(false);
						Renderer.fadeScreen(g, 0, 0, 100);
					}
					BLINK_COUNTER++;
					// The verdict and its text are worked out once, on the first frame after
					// `resultPending` is set. The flag is then cleared, so later frames reuse
					// `wonRound` and `resultText`.
					if (resultPending) {
						if (!quickMode) {
							boolean skin = SKIN_MODE;
							boolean bonus = bonusMode;
							boolean deal = dealMode;
							boolean won = false;
							// Outside quick mode, skin mode wins when the prize is below
							// `winnings`, and normal mode wins when it is above `targetAmount`.
							// For example, `prizeIndex` 5 gives 1000, and with `targetAmount` 500
							// the normal round is won.
							if (SKIN_MODE) {
								if (QUIZ_PRIZE[prizeIndex] < winnings) {
									won = true;
								}
							} else if (QUIZ_PRIZE[prizeIndex] > targetAmount) {
								won = true;
							}
							wonRound = won;
							// The four flags select the text. Eight combinations have one, and any
							// other, such as skin together with bonus, keeps the previous
							// `resultText`. `finalRound` then overrides all of them with the final
							// win or lose text.
							if (!skin && !bonus && won && !deal) {
								resultText = Strings.text(Strings.RESULT_WIN);
							} else if (skin && !bonus && won && !deal) {
								resultText = Strings.text(Strings.RESULT_SKIN_WIN);
							} else if (skin && !bonus && !won && !deal) {
								resultText = Strings.text(Strings.RESULT_SKIN_LOSE);
							} else if (!skin && !bonus && !won && !deal) {
								resultText = Strings.text(Strings.RESULT_LOSE);
							} else if (!skin && !bonus && won && deal) {
								resultText = Strings.text(Strings.RESULT_DEAL_WIN);
							} else if (!skin && bonus && won && deal) {
								resultText = Strings.text(Strings.RESULT_BONUS_DEAL_WIN);
							} else if (!skin && !bonus && !won && deal) {
								resultText = Strings.text(Strings.RESULT_DEAL_LOSE);
							} else if (!skin && bonus && !won && deal) {
								resultText = Strings.text(Strings.RESULT_BONUS_DEAL_LOSE);
							}
							if (finalRound) {
								if (won) {
									resultText = Strings.text(Strings.RESULT_FINAL_WIN);
								} else {
									resultText = Strings.text(Strings.RESULT_FINAL_LOSE);
								}
							}
						} else if (SKIN_MODE) {
							// In quick skin mode the round is lost when the prize is at most
							// `winnings`, so equal amounts count as a loss.
							if (QUIZ_PRIZE[prizeIndex] <= winnings) {
								wonRound = false;
								resultText = Strings.text(Strings.RESULT_QUICK_SKIN_LOSE);
							} else {
								wonRound = true;
								resultText = Strings.text(Strings.RESULT_QUICK_SKIN_WIN);
							}
						} else if (QUIZ_PRIZE[prizeIndex] >= targetAmount) {
							wonRound = false;
							resultText = Strings.text(Strings.RESULT_QUICK_LOSE);
						} else {
							wonRound = true;
							resultText = Strings.text(Strings.RESULT_QUICK_WIN);
						}
						resultPending = false;
					}
					Renderer.makeLabelFromKey((short) 651);
					TextBox[] lines = {new TextBox("")};
					short[] offsets = {0};
					// The slot drawing reads CURRENT_RND_Q, so the prize index stands in for it while drawing.
					int savedRndQ = CURRENT_RND_Q;
					CURRENT_RND_Q = prizeIndex;
					TextBox prompt;
					switch (resultStage) {
						case 0:
							// Stage 0 resets the slot to frame 1, so the opening in stage 3 always
							// starts from the closed frame.
							slotFrame = 1;
							drawSelectedSlot(CURRENT_QUESTION, slotFrame);
							textMode = 6;
							lines[0] = buildPrompt(resultIntroText);
							drawTileScoreBoard(g, 136, 2);
							Renderer.drawTextBlock(g, offsets, lines, 12, 150, 154, 0, Renderer.segmentWidths[0] - 17, 16);
							break;
						case 1:
						case 2:
							{
								TextBox waitText = buildPrompt(resultWaitText);
								drawSelectedSlot(CURRENT_QUESTION, slotFrame);
								textMode = 6;
								lines[0] = waitText;
								drawTileScoreBoard(g, 136, 2);
								Renderer.drawTextBlock(g, offsets, lines, 12, 150, 154, 0, Renderer.segmentWidths[0] - 17, 16);
								break;
							}
						case 3:
							// Stage 3 opens the slot one frame per call. Starting from 1 it draws
							// 2, 3 and 4 on three frames, and the fourth call moves to stage 4 and
							// shows the prize sprite.
							if (slotFrame < 4) {
								slotFrame++;
								drawSelectedSlot(CURRENT_QUESTION, slotFrame);
								textMode = 6;
								break;
							}
							resultStage = 4;
							drawSelectedSlot(CURRENT_QUESTION, slotFrame);
							textMode = 6;
							Renderer.drawSprite(byteCodesB[prizeIndex], 88, 86, 0, 0);
							break;
						case 4:
							// Raises the frame to 4 in case stage 4 is reached without stage 3
							// having finished the opening.
							if (slotFrame < 4) {
								slotFrame = 4;
							}
							drawSelectedSlot(CURRENT_QUESTION, slotFrame);
							textMode = 6;
							Renderer.drawSprite(byteCodesB[prizeIndex], 88, 86, 0, 0);
							prompt = buildPrompt(resultText);
							lines[0] = prompt;
							drawTileScoreBoard(g, 0, 2);
							Renderer.drawTextBlock(g, offsets, lines, 12, 12, 154, 0, Renderer.segmentWidths[0] - 17, 16);
							break;
						case 5:
							{
								drawSelectedSlot(CURRENT_QUESTION, slotFrame);
								textMode = 6;
								Renderer.drawSprite(byteCodesB[prizeIndex], 88, 86, 0, 0);
								// Four labels: lose, quick lose, win and quick win, with the quick
								// variants applied after the win/lose choice.
								TextBox amountLabel = loseAmountText;
								if (quickMode) {
									amountLabel = quickLoseAmountText;
								}
								if (wonRound) {
									amountLabel = winAmountText;
									if (quickMode) {
										amountLabel = quickWinAmountText;
									}
								}
								prompt = buildPrompt(amountLabel);
								// The amount is only put in when the label contains the key-618
								// token. Otherwise the label is shown as it is and `shownAmount`
								// keeps its previous value.
								int tokenPos = prompt.indexOf(Renderer.makeLabelFromKey((short) 618), 0);
								int spare = 0;
								if (tokenPos != -1) {
									// Skin mode reports the player's `winnings`, and normal mode
									// reports the prize amount of the chosen slot.
									int amount = winnings;
									if (!SKIN_MODE) {
										amount = QUIZ_PRIZE[prizeIndex];
									}
									// The argument array holds the literal tokens \0 to \7 in its
									// first eight places and the formatted amount in the ninth.
									prompt = prompt.formatText(new TextBox[]{new TextBox("\\0"), new TextBox("\\1"), new TextBox("\\2"), new TextBox("\\3"),
											new TextBox("\\4"), new TextBox("\\5"), new TextBox("\\6"), new TextBox("\\7"), formatAmount(amount, false)});
									// Kept for screen 23, whose message is formatted with this
									// same amount.
									shownAmount = amount;
								}
								lines[0] = prompt;
								drawTileScoreBoard(g, 0, 2);
								Renderer.drawTextBlock(g, offsets, lines, 12, 12, 154, 0, Renderer.segmentWidths[0] - 17, 16);
								break;
							}
						default:
							break;
					}
					GameSettings.changeState(121, 125);
					// Restored only after the codes are sent, so everything drawn this frame saw
					// `prizeIndex` in its place.
					CURRENT_RND_Q = savedRndQ;
				}
				return;
			case 6:
				DialogBox.paint(g);
				GameSettings.changeState(-1, 125);
				return;
			case 7:
				TextStrings.setVisible(false);
				// Each label starts at x 176 and slides left 10 pixels per frame until the shift
				// reaches `slideD`. For example, `frameTick` 4 with `slideD` above 40 gives x 136.
				// The five rows sit at y 26, 56, 86, 116 and 146.
				paintFramedLabel(g, 143, 0, Renderer.makeLabelFromKey(Strings.MAIN_MENU[0]), 176 - Math.min(TextStrings.slideD, GameSettings.frameTick * 10), 26, 0, 0);
				paintFramedLabel(g, 143, 0, Renderer.makeLabelFromKey(Strings.MAIN_MENU[1]), 176 - Math.min(TextStrings.slideD, GameSettings.frameTick * 10), 56, 0, 0);
				paintFramedLabel(g, 143, 0, Renderer.makeLabelFromKey(Strings.MAIN_MENU[2]), 176 - Math.min(TextStrings.slideD, GameSettings.frameTick * 10), 86, 0, 0);
				paintFramedLabel(g, 143, 0, Renderer.makeLabelFromKey(Strings.MAIN_MENU[3]), 176 - Math.min(TextStrings.slideD, GameSettings.frameTick * 10), 116, 0, 0);
				paintFramedLabel(g, 143, 0, Renderer.makeLabelFromKey(Strings.MAIN_MENU[4]), 176 - Math.min(TextStrings.slideD, GameSettings.frameTick * 10), 146, 0, 0);
				// The cursor follows the same slide. Its y is the row of `menuCursor` (26 plus 30
				// per row) plus half of `spriteTable[143][4]`. For example, `menuCursor` 2 gives
				// 86 plus that half.
				TextStrings.drawAt(g, 176 - Math.min(TextStrings.slideD, GameSettings.frameTick * 10), 26 + 30 * menuCursor + (Renderer.spriteTable[143][4] >> 1));
				GameSettings.changeState(124, -1);
				return;
			case 8:
				{
					TextStrings.setVisible(true);
					TextBox[] lines = {exitText};
					short[] offsets = {0};
					drawTileScoreBoard(g, 0, 2);
					Renderer.drawTextBlock(g, offsets, lines, 12, 12, 154, 0, Renderer.segmentWidths[0] - 17, 16);
					GameSettings.changeState(121, 122);
					return;
				}
			case 9:
				selectNextSlot(g);
				return;
			case 10:
				Options.paintSettings(g);
				return;
			case 15:
				if (helpReady) {
					TextStrings.setVisible(true);
					TextBox page = Renderer.makeLabelFromKey((short) 651);
					switch (TextStrings.helpSection) {
						case 0:
							// Section 0 shows `helpEndText` once `helpPage` passes its last entry.
							// The other sections index their arrays with `helpPage` directly.
							if (helpPage >= Strings.HELP_SECTION0.length) {
								page = helpEndText;
								break;
							}
							page = Renderer.makeLabelFromKey(Strings.HELP_SECTION0[helpPage]);
							break;
						case 1:
							// Section 1 has a separate page list for each game mode from 0 to 3.
							// Any other mode leaves the key-651 label.
							switch (GameSettings.gameMode) {
								case 0:
									page = Renderer.makeLabelFromKey(Strings.HELP_SECTION1_MODE0[helpPage]);
									break;
								case 1:
									page = Renderer.makeLabelFromKey(Strings.HELP_SECTION1_MODE1[helpPage]);
									break;
								case 2:
									page = Renderer.makeLabelFromKey(Strings.HELP_SECTION1_MODE2[helpPage]);
									break;
								case 3:
									page = Renderer.makeLabelFromKey(Strings.HELP_SECTION1_MODE3[helpPage]);
									break;
								default:
									break;
							}
							break;
						case 2:
							page = Renderer.makeLabelFromKey(Strings.HELP_SECTION2[helpPage]);
							break;
						case 3:
							page = Renderer.makeLabelFromKey(Strings.HELP_SECTION3[helpPage]);
							break;
						default:
							break;
					}
					TextBox pageText = buildPrompt(page);
					TextBox[] lines = {pageText};
					short[] offsets = {0};
					textMode = 6;
					drawTileScoreBoard(g, 136, 2);
					Renderer.drawTextBlock(g, offsets, lines, 12, 150, 154, 0, Renderer.segmentWidths[0] - 17, 16);
					GameSettings.changeState(124, 125);
				}
				return;
			case 17:
				{
					GameSettings.changeState(124, 125);
					TextStrings.beginInfoPage();
					// Header bar: a 167×17 box in 16777215, then a 165×15 box in `frameColor` one
					// pixel inside it, leaving a one-pixel edge around the bar.
					int frameColor = 80510;
					g.setColor(16777215);
					g.fillRect(4, 5, 167, 17);
					g.setColor(frameColor);
					g.fillRect(5, 6, 165, 15);
					Renderer.drawLabel(1, Renderer.makeLabelFromKey((short) 644), 88, 12, 3);
					// The category title line is only drawn in game mode 0. Custom mode uses
					// `customTitle`, and other modes use the category name upper-cased.
					if (GameSettings.gameMode == 0) {
						String title;
						if (customMode) {
							title = TextStrings.customTitle;
						} else {
							title = Renderer.makeLabelFromKey(Strings.CATEGORY_NAMES[TextStrings.entries[questionIndex][0]]).toString().toUpperCase();
						}
						Renderer.drawLabel(1, new TextBox(title), 88, 174, 3);
					}
					new TextBox("");
					new TextBox("");
					TextBox firstText;
					TextBox secondText;
					// In custom mode, each empty custom text falls back to the category's own
					// first or second text.
					if (customMode) {
						firstText = new TextBox(TextStrings.customFirstText);
						secondText = new TextBox(TextStrings.customSecondText);
						if (TextStrings.customFirstText.compareTo("") == 0) {
							firstText = Renderer.makeLabelFromKey(Strings.CATEGORY_FIRST[TextStrings.entries[questionIndex][0]]);
						}
						if (TextStrings.customSecondText.compareTo("") == 0) {
							secondText = Renderer.makeLabelFromKey(Strings.CATEGORY_SECOND[TextStrings.entries[questionIndex][0]]);
						}
					} else {
						firstText = Renderer.makeLabelFromKey(Strings.CATEGORY_FIRST[TextStrings.entries[questionIndex][0]]);
						secondText = Renderer.makeLabelFromKey(Strings.CATEGORY_SECOND[TextStrings.entries[questionIndex][0]]);
					}
					Renderer.drawLabel(0, Renderer.makeLabelFromKey((short) 641), 77, 69, 6);
					Renderer.drawLabel(0, firstText, 77, 84, 6);
					Renderer.drawLabel(0, Renderer.makeLabelFromKey((short) 642), 77, 114, 6);
					Renderer.drawLabel(0, secondText, 77, 129, 6);
					GameSettings.changeState(124, 125);
					return;
				}
			case 18:
				if (endScreenReady) {
					// `endScreenTicks` restarts on the screen's first tick and then counts every
					// frame.
					if (GameSettings.tickCount == 0) {
						endScreenTicks = 0;
					}
					endScreenTicks++;
					paintBackground(g);
					// The page starts positive. Outside skin mode it turns negative when
					// `winnings` exceed the banked amount, then turns positive again when at most
					// 3 remain and the goal is reached, or when the round is complete.
					int positive = 1;
					if (winnings > getBankedAmount()) {
						if (SKIN_MODE) {
							positive = 1;
						} else {
							positive = 0;
						}
					}
					if (!SKIN_MODE && (countRemaining() <= 3 && isGoalReached() || countRemaining() <= 3 && isBonusActive() && isGoalReached() || isRoundComplete())) {
						positive = 1;
					}
					TextBox message = Renderer.makeLabelFromKey((short) 651);
					switch (endScreenPage) {
						case 0:
							// Later assignments win. In skin mode no jokers beats no lives, which
							// beats win/lose. In normal mode a claimed bonus beats no jokers,
							// which beats win/lose.
							if (SKIN_MODE) {
								if (positive != 0) {
									message = skinWinText;
								} else {
									message = skinLoseText;
								}
								if (livesLeft == 0) {
									message = skinNoLifeText;
								}
								if (jokersLeft == 0) {
									message = skinNoJokerText;
								}
							} else {
								if (positive != 0) {
									message = normalWinText;
								} else {
									message = normalLoseText;
								}
								if (jokersLeft == 0) {
									message = normalNoJokerText;
								}
								if (bonusClaimed) {
									message = bonusClaimedText;
								}
							}
							// On round 2 the stage-level message replaces those unless the bonus
							// was claimed, and zero lives overrides everything on that round.
							if (roundCount == 2) {
								if (stageLevel <= 1 && !bonusClaimed) {
									message = stageOneText;
								}
								if (stageLevel == 2 && !bonusClaimed) {
									message = stageTwoText;
								}
								if (stageLevel == 3 && !bonusClaimed) {
									message = stageThreeText;
								}
								if (livesLeft == 0) {
									message = stageNoLifeText;
								}
							}
							// Only game modes 1 and 3 with dialog state 5 reach the last choice,
							// which picks `GOLDEN_FONT` when sound is on and `tar` otherwise.
							if (GameSettings.gameMode != 1 && GameSettings.gameMode != 3 || DialogBox.getState() != 5) {
								break;
							}
							if (Options.soundEnabled) {
								message = GOLDEN_FONT;
								break;
							}
							message = tar;
							break;
						case 1:
							message = endSecondPageText;
							break;
						default:
							break;
					}
					TextBox messageText = buildPrompt(message);
					TextBox[] lines = {messageText};
					short[] offsets = {0};
					textMode = 6;
					drawTileScoreBoard(g, 0, 2);
					Renderer.drawTextBlock(g, offsets, lines, 12, 12, 154, 0, Renderer.segmentWidths[0] - 17, 16);
					GameSettings.changeState(124, 125);
				}
				return;
			case 21:
				// The hint screen draws once ready, except at step 4 while no question is current.
				if (hintScreenReady && (hintStep != 4 || CURRENT_QUESTION != -1)) {
					paintBackground(g);
					TextBox hint = Renderer.makeLabelFromKey((short) 651);
					// With full hints, steps 0–2 use keys 37–39 whatever `hintVariant` holds, and
					// steps 6 and 7 use the numeric labels 61 and 62.
					if (fullHints) {
						switch (hintStep) {
							case 0:
								if (hintVariant == 0) {
									hint = Renderer.makeLabelFromKey((short) 37);
									break;
								}
								hint = Renderer.makeLabelFromKey((short) 37);
								break;
							case 1:
								if (hintVariant == 0) {
									hint = Renderer.makeLabelFromKey((short) 38);
									break;
								}
								hint = Renderer.makeLabelFromKey((short) 38);
								break;
							case 2:
								if (hintVariant == 0) {
									hint = Renderer.makeLabelFromKey((short) 39);
									break;
								}
								hint = Renderer.makeLabelFromKey((short) 39);
								break;
							case 3:
								hint = hintThreeText;
								break;
							case 4:
								hint = hintFourText;
								break;
							case 5:
								hint = hintFiveText;
								break;
							case 6:
								hint = Renderer.makeLabelFromInt(61);
								break;
							case 7:
								hint = Renderer.makeLabelFromInt(62);
								break;
							case 8:
								hint = hintEightText;
								break;
							case 9:
								hint = hintNineText;
								break;
							default:
								break;
						}
					} else if (quickMode) {
						// Quick mode skips some steps by rewriting `hintStep`: 0 and 1 jump to 3,
						// and 6 jumps to 7. On the frame of the jump the key-651 label is drawn,
						// and the target step's text appears on the next frame.
						switch (hintStep) {
							case 0:
								hintStep = 3;
								break;
							case 1:
								hintStep = 3;
								break;
							case 2:
								hint = Renderer.makeLabelFromInt(50);
								break;
							case 3:
								hint = hintFourText;
								break;
							case 4:
								hint = hintFiveText;
								break;
							case 5:
								hint = hintFiveText;
								break;
							case 6:
								hintStep = 7;
								break;
							case 7:
								hint = Renderer.makeLabelFromInt(62);
								break;
							case 8:
								hint = hintEightText;
								break;
							case 9:
								hint = hintNineText;
								break;
							default:
								break;
						}
					} else {
						// Normal mode starts at step 4. From 0 it takes two frames (0 to 3, then 3
						// to 4), and each of those frames draws the key-651 label.
						switch (hintStep) {
							case 0:
								hintStep = 3;
								break;
							case 1:
								hintStep = 3;
								break;
							case 2:
								hintStep = 3;
								break;
							case 3:
								hintStep = 4;
								break;
							case 4:
								hint = hintFourText;
								break;
							case 5:
								hint = hintFiveText;
								break;
							case 6:
								hint = Renderer.makeLabelFromInt(61);
								break;
							case 7:
								hint = Renderer.makeLabelFromInt(62);
								break;
							case 8:
								hint = hintEightText;
								break;
							case 9:
								hint = hintNineText;
								break;
							default:
								break;
						}
					}
					TextBox hintText = buildPrompt(hint);
					TextBox[] lines = {hintText};
					short[] offsets = {0};
					// Steps below 3 use the lower panel at y 136, and later steps use the top
					// panel at y 0.
					if (hintStep < 3) {
						drawTileScoreBoard(g, 136, 2);
						Renderer.drawTextBlock(g, offsets, lines, 12, 150, 154, 0, Renderer.segmentWidths[0] - 17, 16);
					} else {
						drawTileScoreBoard(g, 0, 2);
						Renderer.drawTextBlock(g, offsets, lines, 12, 12, 154, 0, Renderer.segmentWidths[0] - 17, 16);
					}
					hintTicks++;
					GameSettings.changeState(124, 125);
				}
				return;
			case 22:
				// The pre-increment means a negative start value delays painting until the counter
				// reaches zero. After 200 frames 121 is sent along with 125.
				if (++ELAPSED_TIME >= 0) {
					paintTimedScreen(g);
				}
				if (ELAPSED_TIME > 200) {
					GameSettings.changeState(121, 125);
				}
				return;
			case 23:
				{
					TextBox message = new TextBox("");
					TextStrings.setVisible(true);
					// Type 0 shows an entry of `Strings.MESSAGES`, and type 1 shows the win or
					// lose message according to the verdict left by screen 5.
					switch (messageType) {
						case 0:
							message = Renderer.makeLabelFromKey(Strings.MESSAGES[messageIndex]);
							break;
						case 1:
							if (wonRound) {
								message = winMessage;
								break;
							}
							message = loseMessage;
							break;
						default:
							break;
					}
					// The amount comes from `shownAmount`, set when screen 5 drew its amount
					// stage.
					TextBox messageText = buildPrompt(message)
							.formatText(new TextBox[]{new TextBox("\\0"), new TextBox("\\1"), new TextBox("\\2"), new TextBox("\\3"), new TextBox("\\4"),
							new TextBox("\\5"), new TextBox("\\6"), new TextBox("\\7"), formatAmount(shownAmount, false)});
					TextBox[] lines = {messageText};
					short[] offsets = {0};
					drawTileScoreBoard(g, 0, 2);
					Renderer.drawTextBlock(g, offsets, lines, 12, 12, 154, 0, Renderer.segmentWidths[0] - 17, 16);
					GameSettings.changeState(121, 122);
					return;
				}
			case 24:
				{
					TextStrings.setVisible(false);
					TextBox optionPrompt = optionPromptText;
					drawTileScoreBoard(g, 0, 2);
					TextBox promptText = buildPrompt(optionPrompt);
					TextBox[] lines = {promptText};
					Renderer.drawTextBlock(g, new short[]{0}, lines, 12, 12, 154, 0, Renderer.segmentWidths[0] - 17, 16);
					paintFramedLabel(g, 143, 2, Renderer.makeLabelFromKey((short) 669), 176 - Math.min(TextStrings.slideF, GameSettings.frameTick * 10), 69, 0, 0);
					paintFramedLabel(g, 143, 2, Renderer.makeLabelFromKey((short) 668), 176 - Math.min(TextStrings.slideF, GameSettings.frameTick * 10), 99, 0, 0);
					// `alternateChoice` false puts the cursor on the first label at y 69, and true
					// puts it on the second at y 99, plus half the sprite-table entry.
					TextStrings.drawAt(g, 176 - Math.min(TextStrings.slideF, GameSettings.frameTick * 10),
							39 + 30 * ((alternateChoice ? 1 : 0) + 1) + (Renderer.spriteTable[143][4] >> 1));
					GameSettings.changeState(121, 122);
					return;
				}
			case 25:
				// Page 0 is a plain text panel. Page 1 fades the screen and offers two sliding
				// labels at y 95 and 155, and any other page draws nothing.
				if (confirmPage == 0) {
					TextStrings.setVisible(true);
					TextBox confirm = confirmText;
					drawTileScoreBoard(g, 0, 2);
					TextBox confirmPrompt = buildPrompt(confirm);
					TextBox[] lines = {confirmPrompt};
					Renderer.drawTextBlock(g, new short[]{0}, lines, 12, 12, 154, 0, Renderer.segmentWidths[0] - 17, 16);
					GameSettings.changeState(124, 125);
					return;
				}
				if (confirmPage == 1) {
					TextStrings.setVisible(false);
					Renderer.fadeScreen(g, 0, 0, 100);
					Renderer.drawSprite(451, 88, 51, 0, 0);
					paintFramedLabel(g, 143, 4, Renderer.makeLabelFromKey((short) 654), 176 - Math.min(TextStrings.slideG, GameSettings.frameTick * 10), 95, 0, 0);
					paintFramedLabel(g, 143, 4, Renderer.makeLabelFromKey((short) 682), 176 - Math.min(TextStrings.slideG, GameSettings.frameTick * 10), 155, 0, 0);
					cursorGraphics = g;
					cursorX = 176 - Math.min(TextStrings.slideG, GameSettings.frameTick * 10);
					cursorBaseY = 95;
					rowHeight = 30;
					// Row 0 lands on the first label (y 95) and row 2 on the second (95 + 60 =
					// 155).
					row = yesSelected ? 0 : 2;
					break;
				}
				return;
			case 28:
				if (revealReady) {
					drawBoard(CURSOR_POS);
					drawPyramidOverlay();
					drawActiveOverlay();
					Renderer.makeLabelFromKey((short) 651);
					TextBox prompt = Renderer.makeLabelFromKey((short) 651);
					switch (revealStage) {
						case 0:
							{
								slotFrame = 1;
								drawPyramidSlot(CURSOR_POS, slotFrame);
								textMode = 6;
								int panelStyle = 1;
								// Same panel-style rule as screen 2, but read from the row of
								// `questionIndex`.
								if (TextStrings.entries[questionIndex][6] == 0) {
									panelStyle = 0;
								}
								drawTileScoreBoard(g, 136, panelStyle);
								TextBox introText = buildPrompt(revealIntroText);
								TextBox[] lines = {introText};
								Renderer.drawTextBlock(g, new short[]{0}, lines, 12, 150, 154, 0, Renderer.segmentWidths[0] - 17, 16);
								break;
							}
						case 1:
							{
								slotFrame = 1;
								drawPyramidSlot(CURSOR_POS, slotFrame);
								textMode = 6;
								drawTileScoreBoard(g, 0, 3);
								TextBox hintText = buildPrompt(revealHintText);
								TextBox[] lines = {hintText};
								Renderer.drawTextBlock(g, new short[]{0}, lines, 12, 12, 154, 0, Renderer.segmentWidths[0] - 17, 16);
								break;
							}
						case 2:
							{
								drawPyramidSlot(CURSOR_POS, slotFrame);
								// The slot opens one frame per call until frame 4. Only then is
								// the full reveal with card layers, fade, prize sprite and prompt
								// drawn.
								if (slotFrame < 4) {
									slotFrame++;
									break;
								}
								// `SLIDE_X` shifts every card layer of the reveal sideways from
								// its base x of 57.
								Renderer.drawSprite(Renderer.slotsB[slotIdMapping[shuffleStage[CURSOR_POS]]], SLIDE_X + 57, 64, 0, 0);
								if (!SKIN_MODE) {
									if (CURRENT_RND_Q < 11) {
										Renderer.drawSprite(Renderer.slotsC[slotIdMapping[shuffleStage[CURSOR_POS]]], SLIDE_X + 57, 64, 0, 0);
									}
									if (CURRENT_RND_Q > 14) {
										Renderer.drawSprite(Renderer.slotsD[slotIdMapping[shuffleStage[CURSOR_POS]]], SLIDE_X + 57, 64, 0, 0);
									}
								} else {
									if (CURRENT_RND_Q < 11) {
										Renderer.drawSprite(Renderer.slotsD[slotIdMapping[shuffleStage[CURSOR_POS]]], SLIDE_X + 57, 64, 0, 0);
									}
									if (CURRENT_RND_Q > 14) {
										Renderer.drawSprite(Renderer.slotsC[slotIdMapping[shuffleStage[CURSOR_POS]]], SLIDE_X + 57, 64, 0, 0);
									}
								}
								drawSelectedBoard(CURSOR_POS);
								drawActiveOverlay();
								Renderer.fadeScreen(g, 0, 0, 100);
								drawTileScoreBoard(g, 0, 3);
								drawSelectedSlot(CURSOR_POS, slotFrame);
								Renderer.drawSprite(byteCodesB[shuffleStage[CURSOR_POS]], 88, 86, 0, 0);
								textMode = 6;
								// Normal mode groups questions into tiers: 0–4 low, 5–10 mid,
								// 11–16 high and 17–21 top. For example, question 13 gets
								// `highTierPrompt`. Skin mode uses each question's own prompt.
								if (!SKIN_MODE) {
									switch (CURRENT_RND_Q) {
										case 0:
										case 1:
										case 2:
										case 3:
										case 4:
											prompt = lowTierPrompt;
											break;
										case 5:
										case 6:
										case 7:
										case 8:
										case 9:
										case 10:
											prompt = midTierPrompt;
											break;
										case 11:
										case 12:
										case 13:
										case 14:
										case 15:
										case 16:
											prompt = highTierPrompt;
											break;
										case 17:
										case 18:
										case 19:
										case 20:
										case 21:
											prompt = topTierPrompt;
											break;
										default:
											break;
									}
								} else {
									switch (CURRENT_RND_Q) {
										case 0:
											prompt = valueName0;
											break;
										case 1:
											prompt = valueName1;
											break;
										case 2:
											prompt = valueName2;
											break;
										case 3:
											prompt = valueName3;
											break;
										case 4:
											prompt = valueName4;
											break;
										case 5:
											prompt = valueName5;
											break;
										case 6:
											prompt = valueName6;
											break;
										case 7:
											prompt = valueName7;
											break;
										case 8:
											prompt = valueName8;
											break;
										case 9:
											prompt = valueName9;
											break;
										case 10:
											prompt = valueName10;
											break;
										case 11:
											prompt = valueName11;
											break;
										case 12:
											prompt = valueName12;
											break;
										case 13:
											prompt = valueName13;
											break;
										case 14:
											prompt = valueName14;
											break;
										case 15:
											prompt = valueName15;
											break;
										case 16:
											prompt = valueName16;
											break;
										case 17:
											prompt = valueName17;
											break;
										case 18:
											prompt = valueName18;
											break;
										case 19:
											prompt = valueName19;
											break;
										case 20:
											prompt = valueName20;
											break;
										case 21:
											prompt = valueName21;
											break;
										default:
											break;
									}
								}
								TextBox promptText = buildPrompt(prompt);
								TextBox[] lines = {promptText};
								Renderer.drawTextBlock(g, new short[]{0}, lines, 12, 12, 154, 0, Renderer.segmentWidths[0] - 17, 16);
								break;
							}
						default:
							break;
					}
					GameSettings.changeState(124, 125);
				}
				return;
			case 29:
				paintSummary(g);
				return;
			case 32:
				if (lifelineReady) {
					textMode = 6;
					// The text layer is hidden only during stage 0, the animation stage.
					TextStrings.setVisible(lifelineStage != 0);
					TextBox[] lines = {new TextBox("")};
					short[] offsets = {0};
					switch (lifelineStage) {
						case 0:
							// Stage 0 plays full-screen sprites 113 to 117 as `lifelineFrame` runs
							// from 0 to 4, then draws nothing for later frames.
							if (lifelineFrame <= 4) {
								Renderer.drawSprite(113 + lifelineFrame, 0, 0, 0, 0);
							}
							break;
						case 1:
							{
								TextBox lifeline;
								if (customMode) {
									lifeline = customLifelineText;
								} else {
									lifeline = lifelineText;
								}
								drawTileScoreBoard(g, 136, 2);
								lines[0] = buildPrompt(lifeline);
								offsets[0] = 0;
								Renderer.drawTextBlock(g, offsets, lines, 12, 150, 154, 0, Renderer.segmentWidths[0] - 17, 16);
								break;
							}
						case 2:
							{
								TextBox lifelineResult = lifelineResultText;
								// Style 0 or 1 from the entry, as elsewhere, with custom mode
								// always using style 3.
								int panelStyle = 1;
								if (TextStrings.entries[questionIndex][6] == 0) {
									panelStyle = 0;
								}
								if (customMode) {
									panelStyle = 3;
								}
								drawTileScoreBoard(g, 0, panelStyle);
								lines[0] = buildPrompt(lifelineResult);
								offsets[0] = 0;
								Renderer.drawTextBlock(g, offsets, lines, 12, 12, 154, 0, Renderer.segmentWidths[0] - 17, 16);
								break;
							}
						case 3:
							{
								TextBox lifelineOutro = lifelineOutroText;
								drawTileScoreBoard(g, 136, 2);
								lines[0] = buildPrompt(lifelineOutro);
								offsets[0] = 0;
								Renderer.drawTextBlock(g, offsets, lines, 12, 150, 154, 0, Renderer.segmentWidths[0] - 17, 16);
								break;
							}
						default:
							break;
					}
					GameSettings.changeState(124, 125);
				}
				return;
			case 33:
				if (noticeReady) {
					textMode = 6;
					paintBackground(g);
					Renderer.makeLabelFromKey((short) 651);
					TextBox[] lines = {Renderer.makeLabelFromKey((short) 651)};
					short[] offsets = {0};
					TextBox notice = shortNoticeText;
					drawTileScoreBoard(g, 0, 2);
					lines[0] = buildPrompt(notice);
					offsets[0] = 0;
					Renderer.drawTextBlock(g, offsets, lines, 12, 12, 154, 0, Renderer.segmentWidths[0] - 17, 16);
					GameSettings.changeState(124, 125);
				}
				return;
			case 34:
				{
					TextBox amount = formatAmount(winnings, false);
					TextStrings.setVisible(true);
					TextBox message = Renderer.makeLabelFromKey((short) 191);
					// Later tests win: the key-191 text, then the game-over prompt, then any save
					// result of -1, 0 or 1, where -1 picks between `GOLDEN_FONT` and `tar` by the
					// sound setting.
					if (gameOver) {
						message = gameOverPrompt;
					}
					if (saveResult == -1) {
						if (Options.soundEnabled) {
							message = GOLDEN_FONT;
						} else {
							message = tar;
						}
					} else if (saveResult == 0) {
						message = resultZeroText;
					} else if (saveResult == 1) {
						message = resultOneText;
					}
					TextBox[] lines = {message};
					short[] offsets = {0};
					textMode = 6;
					drawTileScoreBoard(g, 0, 2);
					drawPrompt(g, offsets, lines);
					if (gameOver) {
						Renderer.drawSprite(451, 88, 179, 0, 0);
					} else {
						Renderer.drawSprite(455, 88, 179, 0, 0);
						// The buffer is sized to the key-654 label plus the amount and takes the
						// key-652 label's font, then both parts are appended into it.
						TextBox amountLine = new TextBox(Renderer.makeLabelFromKey((short) 654).length() + amount.length(), Renderer.makeLabelFromKey((short) 652).getFont());
						amountLine.append(Renderer.makeLabelFromKey((short) 654)).append(amount);
						Renderer.drawLabel(1, amountLine, 88, 179, 3);
					}
					GameSettings.changeState(124, 125);
					return;
				}
			case 35:
				{
					TextBox notice = noticeText;
					TextBox noticePrompt = buildPrompt(notice);
					TextStrings.setVisible(true);
					TextBox[] lines = {noticePrompt};
					short[] offsets = {0};
					textMode = 6;
					if (customMode) {
						drawTileScoreBoard(g, 0, 3);
					} else {
						int panelStyle = 1;
						if (TextStrings.entries[questionIndex][6] == 0) {
							panelStyle = 0;
						}
						drawTileScoreBoard(g, 0, panelStyle);
					}
					Renderer.drawTextBlock(g, offsets, lines, 12, 12, 154, 0, Renderer.segmentWidths[0] - 17, 16);
					GameSettings.changeState(124, 125);
					return;
				}
			case 36:
				{
					TextStrings.setVisible(false);
					Renderer.fadeScreen(g, 0, 0, 100);
					textMode = 6;
					TextBox menuPrompt = menuPromptText;
					drawTileScoreBoard(g, 0, 2);
					TextBox promptText = buildPrompt(menuPrompt);
					TextBox[] lines = {promptText};
					Renderer.drawTextBlock(g, new short[]{0}, lines, 12, 12, 154, 0, Renderer.segmentWidths[0] - 17, 16);
					paintFramedLabel(g, 143, 0, Renderer.makeLabelFromKey((short) 691), 176 - Math.min(TextStrings.slideD, GameSettings.frameTick * 10), 69, 0, 0);
					paintFramedLabel(g, 143, 0, Renderer.makeLabelFromKey((short) 692), 176 - Math.min(TextStrings.slideD, GameSettings.frameTick * 10), 99, 0, 0);
					paintFramedLabel(g, 143, 0, Renderer.makeLabelFromKey((short) 693), 176 - Math.min(TextStrings.slideD, GameSettings.frameTick * 10), 129, 0, 0);
					cursorGraphics = g;
					cursorX = 176 - Math.min(TextStrings.slideD, GameSettings.frameTick * 10);
					cursorBaseY = 39;
					rowHeight = 30;
					// `menuChoice` 0, 1 and 2 give rows 1–3, which are y 69, 99 and 129 from base
					// 39, matching the three labels.
					row = menuChoice + 1;
					break;
				}
			case 37:
				if (confirmPage == 0) {
					textMode = 6;
					TextStrings.setVisible(true);
					TextBox confirm = confirmText;
					// Variant 0 uses `confirmText`, variants 1 and 2 use the two `CONFIRM_TEXTS`
					// entries, and anything else keeps `confirmText`.
					switch (confirmVariant) {
						case 0:
							confirm = confirmText;
							break;
						case 1:
							confirm = Renderer.makeLabelFromKey(Strings.CONFIRM_TEXTS[0]);
							break;
						case 2:
							confirm = Renderer.makeLabelFromKey(Strings.CONFIRM_TEXTS[1]);
							break;
						default:
							break;
					}
					drawTileScoreBoard(g, 0, 2);
					TextBox confirmPrompt = buildPrompt(confirm);
					TextBox[] lines = {confirmPrompt};
					Renderer.drawTextBlock(g, new short[]{0}, lines, 12, 12, 154, 0, Renderer.segmentWidths[0] - 17, 16);
					GameSettings.changeState(124, 125);
					return;
				}
				if (confirmPage == 1) {
					textMode = 6;
					TextStrings.setVisible(false);
					Renderer.fadeScreen(g, 0, 0, 100);
					Renderer.drawSprite(456, 88, 51, 0, 0);
					Renderer.drawLabel(1, formatAmount(winnings, false), 88, 51, 3);
					// The slide here is timed by `confirmTicks` rather than the global frame tick,
					// so it restarts with the confirm page.
					paintFramedLabel(g, 143, 4, Renderer.makeLabelFromKey((short) 654), 176 - Math.min(TextStrings.slideG, confirmTicks * 10), 95, 0, 0);
					paintFramedLabel(g, 143, 4, Renderer.makeLabelFromKey((short) 682), 176 - Math.min(TextStrings.slideG, confirmTicks * 10), 155, 0, 0);
					TextStrings.drawAt(g, 176 - Math.min(TextStrings.slideG, confirmTicks * 10), 95 + 30 * (yesSelected ? 0 : 2) + (Renderer.spriteTable[143][4] >> 1));
					// Custom mode sends its own pair of codes, and other modes send only 125.
					if (customMode) {
						GameSettings.changeState(124, 125);
						return;
					}
					GameSettings.changeState(-1, 125);
				}
				return;
			case 38:
				DialogBox.paint(g);
				GameSettings.changeState(124, 125);
				return;
			case 39:
				paintRules(g);
				return;
			case 40:
				paintRanking(g);
				return;
			case 41:
				paintStats(g);
				return;
			case 42:
				if (bankScreenReady) {
					paintBackground(g);
					bankTicks++;
					if (gameOver) {
						Renderer.drawSprite(451, 88, 179, 0, 0);
					} else {
						Renderer.drawSprite(457, 44, 179, 0, 0);
						Renderer.drawLabel(1, formatAmount(getBankedAmount(), false), 44, 179, 3);
						Renderer.drawSprite(455, 132, 179, 0, 0);
						new TextBox();
						TextBox amount = formatAmount(winnings, false);
						TextBox amountLine = new TextBox(Renderer.makeLabelFromKey((short) 653).length() + amount.length(), Renderer.makeLabelFromKey((short) 652).getFont());
						amountLine.append(Renderer.makeLabelFromKey((short) 653)).append(amount);
						Renderer.drawLabel(1, amountLine, 132, 179, 3);
					}
					TextBox bankMessageText = bankText;
					// The banked amount is put in only when the key-615 token is present. The
					// array carries it in the sixth place, with literal tokens everywhere else.
					int tokenPos = bankMessageText.indexOf(Renderer.makeLabelFromKey((short) 615), 0);
					int spare = 0;
					if (tokenPos != -1) {
						bankMessageText = bankMessageText.formatText(new TextBox[]{new TextBox("\\0"), new TextBox("\\1"), new TextBox("\\2"), new TextBox("\\3"), new TextBox("\\4"),
								formatAmount(getBankedAmount(), false), new TextBox("\\6"), new TextBox("\\7"), new TextBox("\\8")});
					}
					// After game over, the bank message is always replaced by the `BANK_MESSAGES`
					// entry chosen by `bankMessage`.
					if (gameOver) {
						bankMessageText = Renderer.makeLabelFromKey(Strings.BANK_MESSAGES[bankMessage]);
					}
					TextBox bankPrompt = buildPrompt(bankMessageText);
					TextBox[] lines = {bankPrompt};
					short[] offsets = {0};
					drawTileScoreBoard(g, 0, 2);
					Renderer.drawTextBlock(g, offsets, lines, 12, 12, 154, 0, Renderer.segmentWidths[0] - 17, 16);
					GameSettings.changeState(124, 125);
				}
				return;
			case 43:
				{
					textMode = 6;
					TextStrings.setVisible(true);
					TextBox choice = choiceText;
					drawTileScoreBoard(g, 136, 2);
					TextBox choicePrompt = buildPrompt(choice);
					TextBox[] lines = {choicePrompt};
					Renderer.drawTextBlock(g, new short[]{0}, lines, 12, 150, 154, 0, Renderer.segmentWidths[0] - 17, 16);
					g.setColor(16777215);
					// Sprite 454 marks the side not chosen. The chosen side gets sprite 455 over a
					// bar that blinks on five of every eight frames (`frameTick` mod 8 from 3 to
					// 7). The bar spans x 87–176 on the right or -1–88 on the left.
					if (!rightSelected) {
						Renderer.drawSprite(454, 132, 102, 0, 0);
					}
					if (rightSelected) {
						Renderer.drawSprite(454, 44, 102, 0, 0);
					}
					if (rightSelected) {
						if (GameSettings.frameTick % 8 > 2) {
							g.setColor(16777215);
							g.fillRect(87, 90, 90, 23);
						}
						Renderer.drawSprite(455, 132, 102, 0, 0);
					}
					if (!rightSelected) {
						if (GameSettings.frameTick % 8 > 2) {
							g.setColor(16777215);
							g.fillRect(-1, 90, 90, 23);
						}
						Renderer.drawSprite(455, 44, 102, 0, 0);
					}
					Renderer.drawLabel(1, Renderer.makeLabelFromKey((short) 689), 44, 102, 3);
					Renderer.drawLabel(1, Renderer.makeLabelFromKey((short) 690), 132, 102, 3);
					GameSettings.changeState(124, 125);
					return;
				}
			case 44:
				DialogBox.paint(g);
				GameSettings.changeState(-1, 122);
				return;
			case 45:
				if (celebrateReady) {
					textMode = 6;
					paintBackground(g);
					// Cycles sprites 332–335, advancing one every `frameDivider` ticks, and only
					// for the first 41 ticks. For example, with a divider of 2, tick 9 gives 4 mod
					// 4 = 0, which is sprite 332.
					int frame = celebrateTicks / TextStrings.frameDivider % 4;
					if (celebrateTicks <= 40) {
						Renderer.drawSprite(frame + 332, 0, 0, 0, 0);
					}
					celebrateTicks++;
					Renderer.makeLabelFromKey((short) 651);
					TextBox[] lines = {Renderer.makeLabelFromKey((short) 651)};
					short[] offsets = {0};
					TextBox celebrate = celebrateText;
					// Variant 1 shows the bonus text after round 4 while slots 20 and 21 are both
					// unanswered, and the final text otherwise or whenever the game is over.
					if (celebrateVariant == 1) {
						if (roundCount > 4 && !answered[20] && !answered[21]) {
							celebrate = celebrateBonusText;
						} else {
							celebrate = celebrateFinalText;
						}
						if (gameOver) {
							celebrate = celebrateFinalText;
						}
					}
					drawTileScoreBoard(g, 0, 2);
					lines[0] = buildPrompt(celebrate);
					offsets[0] = 0;
					Renderer.drawTextBlock(g, offsets, lines, 12, 12, 154, 0, Renderer.segmentWidths[0] - 17, 16);
					GameSettings.changeState(124, 125);
				}
				return;
			case 46:
				{
					TextStrings.setVisible(true);
					TextBox question = Renderer.makeLabelFromKey((short) 721);
					Renderer.fadeScreen(g, 0, 0, 100);
					drawTileScoreBoard(g, 0, 2);
					TextBox[] lines = {question};
					Renderer.drawTextBlock(g, new short[]{0}, lines, 12, 12, 154, 0, Renderer.segmentWidths[0] - 17, 16);
					paintFramedLabel(g, 143, 2, Renderer.makeLabelFromKey((short) 669), 176 - Math.min(TextStrings.slideF, GameSettings.frameTick * 10), 99, 0, 0);
					paintFramedLabel(g, 143, 2, Renderer.makeLabelFromKey((short) 668), 176 - Math.min(TextStrings.slideF, GameSettings.frameTick * 10), 129, 0, 0);
					// `secondOption` false puts the cursor at y 99 and true at y 129, matching the
					// two labels of this screen.
					TextStrings.drawAt(g, 176 - Math.min(TextStrings.slideF, GameSettings.frameTick * 10),
							39 + 30 * ((secondOption ? 1 : 0) + 2) + (Renderer.spriteTable[143][4] >> 1));
					GameSettings.changeState(121, 122);
					return;
				}
			case 47:
				{
					// Clears a 176×204 area before the tutorial title, body and page line are
					// drawn.
					Graphics screen = g;
					g.setColor(328965);
					screen.fillRect(0, 0, 176, 204);
					TextStrings.beginTutorialPage();
					TextBox title = Renderer.makeLabelFromKey(Strings.TUTORIAL_TITLES[tutorialPage]);
					TextBox body = Renderer.makeLabelFromKey(Strings.TUTORIAL_TEXTS[tutorialPage]);
					Renderer.drawLabel(0, title, 88, 12, 33);
					TextBox[] lines = {body};
					Renderer.drawTextBlock(screen, new short[]{0}, lines, 12, 30, 154, 0, Renderer.segmentWidths[0] - 17, 2);
					// The page line is the key-623 label, the one-based page number, the key-624
					// label and the total page count. For example, index 0 of 5 pages places "1"
					// and "5" between the labels. The buffer is sized to their summed length.
					TextBox pageLine = new TextBox(Renderer.makeLabelFromKey((short) 623).length() + String.valueOf(tutorialPage + 1).length() + Renderer.makeLabelFromKey((short) 624).length()
							+ Renderer.makeLabelFromInt(Strings.TUTORIAL_TEXTS.length).length(), Renderer.makeLabelFromKey((short) 652).getFont());
					pageLine.append(Renderer.makeLabelFromKey((short) 623))
							.appendString(String.valueOf(tutorialPage + 1)).append(Renderer.makeLabelFromKey((short) 624)).append(Renderer.makeLabelFromInt(Strings.TUTORIAL_TEXTS.length));
					Renderer.drawLabel(0, pageLine, 88, 186, 33);
					TextStrings.endTutorialPage(screen);
					GameSettings.changeState(-1, 122);
					return;
				}
			case 48:
				TextStrings.setVisible(true);
				paintFramedLabel(g, 143, 3, Renderer.makeLabelFromKey(Strings.OPTIONS_MENU[0]), 176 - Math.min(TextStrings.slideE, GameSettings.frameTick * 10), 69, 0, 0);
				// The second option is drawn only when the device offers it, but the cursor still
				// follows `optionCursor`.
				if (DeviceInfo.extraOptionAvailable) {
					paintFramedLabel(g, 143, 3, Renderer.makeLabelFromKey(Strings.OPTIONS_MENU[1]), 176 - Math.min(TextStrings.slideE, GameSettings.frameTick * 10), 99, 0, 0);
				}
				TextStrings.drawAt(g, 176 - Math.min(TextStrings.slideE, GameSettings.frameTick * 10), 39 + 30 * (optionCursor + 1) + (Renderer.spriteTable[143][4] >> 1));
				GameSettings.changeState(124, 122);
				return;
			case 49:
				TextStrings.setVisible(true);
				paintFramedLabel(g, 143, 0, Renderer.makeLabelFromKey(Strings.CONFIRM_MENU[0]), 176 - Math.min(TextStrings.slideD, GameSettings.frameTick * 10), 69, 0, 0);
				paintFramedLabel(g, 143, 0, Renderer.makeLabelFromKey(Strings.CONFIRM_MENU[1]), 176 - Math.min(TextStrings.slideD, GameSettings.frameTick * 10), 99, 0, 0);
				TextStrings.drawAt(g, 176 - Math.min(TextStrings.slideD, GameSettings.frameTick * 10), 39 + 30 * (optionCursor + 1) + (Renderer.spriteTable[143][4] >> 1));
				GameSettings.changeState(124, 122);
				return;
			case 50:
				TextStrings.setVisible(true);
				paintFramedLabel(g, 143, 0, Renderer.makeLabelFromKey(Strings.PAUSE_MENU[0]), 176 - Math.min(TextStrings.slideD, GameSettings.frameTick * 10), 69, 0, 0);
				paintFramedLabel(g, 143, 0, Renderer.makeLabelFromKey(Strings.PAUSE_MENU[1]), 176 - Math.min(TextStrings.slideD, GameSettings.frameTick * 10), 99, 0, 0);
				TextStrings.drawAt(g, 176 - Math.min(TextStrings.slideD, GameSettings.frameTick * 10), 39 + 30 * (optionCursor + 1) + (Renderer.spriteTable[143][4] >> 1));
				GameSettings.changeState(124, 122);
				return;
			case 51:
				paintRanking(g);
				return;
			case 52:
				paintStats(g);
				return;
			case 53:
				// Stage 0 shows the key-390 text. After that, the counter is animated until
				// `counterDone`, and then the dialog takes over.
				if (counterStage == 0) {
					TextStrings.setVisible(true);
					drawTileScoreBoard(g, 136, 2);
					TextBox[] lines = {Renderer.makeLabelFromKey((short) 390)};
					Renderer.drawTextBlock(g, new short[]{0}, lines, 12, 150, 154, 0, Renderer.segmentWidths[0] - 17, 16);
					GameSettings.changeState(124, 122);
					return;
				}
				if (!counterDone) {
					g.fillRect(0, 0, 176, 204);
					TextBox counterText = formatAmount(counterValue, false);
					int counterLength = counterText.length();
					TextStrings.setVisible(true);
					Renderer.drawSprite(260, Layout.counterX, 62, 0, 0);
					Renderer.drawLabel(1, counterText, 115, 86, 10);
					String lastDigit;
					// Texts up to 3 characters long take their second-to-last character and longer
					// ones their last. For example, "120" gives "2" and "1500" gives "0". That
					// character must be a decimal digit for `parseInt`.
					if (counterLength <= 3) {
						lastDigit = counterText.substring(counterText.length() - 2, counterText.length() - 1).toString();
					} else {
						lastDigit = counterText.substring(counterText.length() - 1, counterText.length()).toString();
					}
					int digit = Integer.parseInt(lastDigit);
					if (digitFlashTicks > 0) {
						digitFlashTicks--;
						// Digits 1–9 map to sprites 261–269, and 0 maps to sprite 270, drawn while
						// `digitFlashTicks` is still counting down.
						if (digit >= 1 && digit <= 9) {
							Renderer.drawSprite(digit + 261 - 1, Layout.counterX, 62, 0, 0);
						} else if (digit == 0) {
							Renderer.drawSprite(270, Layout.counterX, 62, 0, 0);
						}
					}
					if (highlightTicks > 0) {
						highlightTicks--;
						Renderer.drawSprite(272, Layout.counterX, 62, 0, 0);
					}
					if (shadeTicks > 0) {
						shadeTicks--;
						Renderer.drawSprite(271, Layout.counterX, 62, 0, 0);
					}
					Renderer.drawLabel(1, Renderer.makeLabelFromKey((short) 680), 22, 194, 3);
					GameSettings.changeState(-1, 125);
					return;
				}
				DialogBox.paint(g);
				GameSettings.changeState(-1, 122);
				return;
			case 54:
				{
					TextStrings.setVisible(true);
					// Sprite 336 flashes on three frames out of every hundred (`frameTick` mod 100
					// from 1 to 3).
					if (GameSettings.frameTick % 100 >= 1 && GameSettings.frameTick % 100 <= 3) {
						Renderer.drawSprite(336, 0, 0, 0, 0);
					}
					endScreenTicks++;
					TextBox finale = finaleText;
					TextBox finalePrompt = buildPrompt(finale);
					TextBox[] lines = {finalePrompt};
					short[] offsets = {0};
					textMode = 6;
					drawTileScoreBoard(g, 0, 2);
					Renderer.drawTextBlock(g, offsets, lines, 12, 12, 154, 0, Renderer.segmentWidths[0] - 17, 16);
					GameSettings.changeState(124, 125);
					return;
				}
			case 55:
				DialogBox.paint(g);
				// Up to 100 frames of `ELAPSED_TIME` report 124, and after that 121.
				if (ELAPSED_TIME <= 100) {
					GameSettings.changeState(124, -1);
					return;
				}
				GameSettings.changeState(121, -1);
				return;
			case 56:
				Options.paintAudio(g);
				return;
			case 57:
				Options.paintDisplay(g);
				return;
			case 58:
				Options.paintControls(g);
				return;
			default:
				return;
		}
		// Shared by screens 25 and 36: the cursor is drawn at the chosen row plus half of
		// `spriteTable[143][4]`, then 124 and 125 are sent.
		TextStrings.drawAt(cursorGraphics, cursorX, cursorBaseY + rowHeight * row + (Renderer.spriteTable[143][4] >> 1));
		GameSettings.changeState(124, 125);
	}
}
