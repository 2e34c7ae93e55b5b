/*
 * Static drawing helpers for a ladder-style game screen, driven entirely by shared static state
 * such as cursor, focusSlot, ladderOffset, askStage and the 22-entry deal arrays. The panel
 * painters (advice, reveal, ask-advice, helper menu, main ladder) each pick a text, pass it
 * through buildPrompt to fill its placeholders with names, amounts and the timer, then draw a
 * banner and a text block. Ladder painters place cards, markers and backdrop tiles at ladderOffset
 * plus or minus one slot width, spriteInfo[5][3]. Most panels end by setting soft keys 124 and
 * 125.
 */
import javax.microedition.lcdui.Graphics;

public final class BoardRenderer {

	private static int screenWidth = 176;
	private static int labelOffsetX = 40;
	static int sectionIndex = 34;
	static int displayMode = 0;
	private static boolean blinkOn = false;
	private static int[] cardRanks;
	/**
	 * Twenty-two amounts in ascending order; lastIndex and the values stored in dealOrder index
	 * this list, so index 17 to 21 are the five largest amounts.
	 */
	private static int[] moneyLadder = { 1, 10, 50, 100, 500, 1000, 5000, 10000, 25000, 50000, 75000, 100000, 300000,
			500000, 1000000, 1500000, 2000000, 3500000, 5000000, 7500000, 10000000, 25000000 };
	static int[] dealOrder = new int[22];
	/**
	 * Indexed by a value taken from dealOrder, not by a slot position, except in
	 * countUsedTopSlots, which reads indices 17 to 21 directly.
	 */
	private static boolean[] answeredFlags = new boolean[22];
	static int[] choiceIndex = new int[22];
	private static int difficulty = 0;
	/**
	 * Stays -1 until a value is chosen; buildPrompt then falls back to ladder index 0, and
	 * hasFreeSlot treats the matching deal value as taken.
	 */
	private static int lastIndex = -1;
	private static int currentIndex;
	static int cursor;
	private static boolean flagPending = false;
	private static int ladderOffset = 0;
	private static int backgroundOffset = 0;
	private static int elapsedTicks = 0;
	private static int currentBet;
	private static int errorCount = 0;
	private static boolean lifelineLocked;
	static boolean audienceMode;
	static int profileIndex;
	private static boolean isResetting;
	static boolean bonusAvailable;
	private static TextBox currentBadge;
	static TextBox chosenIcon;
	private static TextBox audienceText;
	private static TextBox expertText;
	private static TextBox optionAText;
	private static TextBox optionBText;
	public static int focusSlot;
	private static TextBox phoneText;
	private static TextBox defaultText;
	private static TextBox altTextOne;
	private static TextBox altTextTwo;
	/**
	 * Read at indices 0 to 5 by paintAdvice, so it must hold at least six entries; a zero entry is
	 * not drawn.
	 */
	private static int[] helperCharges;
	public static int subStateTimer;
	/**
	 * Only the first five entries are checked, or the first three once difficulty is above 1.
	 */
	private static int[] helperRanks;
	private static boolean adviceVisible;
	private static short advicePhase;
	private static int adviceFrames;
	static int askStage;
	private static boolean revealVisible;
	private static TextBox revealText;
	private static boolean swapHighlight;
	private static int helperMenuItem;

	/**
	 * Fills a prompt's placeholders by calling format with twelve values in fixed positions.
	 * Position 0 is the profile name, 2 the card rank, 3 the badge, 4 another profile's name, 5
	 * the bet, 7 the error count, 9 the description, 10 the seconds left and 11 a ladder amount.
	 * Positions 6 and 8 receive the literal text \6 and \8.
	 */
	public static TextBox buildPrompt(TextBox prompt) {
		int cardDisplay = 0;
		// In states 28 and 24 the rank comes from cursor without a range check. Other states read
		// currentIndex only when it is within cardRanks, and otherwise show 0.
		if (GameSettings.state != 28 && GameSettings.state != 24) {
			if (currentIndex >= 0 && currentIndex < cardRanks.length) {
				cardDisplay = cardRanks[currentIndex];
			}
		} else {
			cardDisplay = cardRanks[cursor];
		}
		TextBox name = GameRenderer.getString(Strings.nameIds[TextStrings.profiles[profileIndex][0]]);
		TextBox description = GameRenderer.getString(Strings.descriptionIds[TextStrings.profiles[profileIndex][0]]);
		// In audienceMode, the profile's name and description are replaced by the custom pair.
		if (audienceMode) {
			name = new TextBox(TextStrings.customName);
			description = new TextBox(TextStrings.customDescription);
		}
		TextBox otherName;
		// pick a random name that differs from the current badge
		while ((otherName = GameRenderer.getString(Strings.nameIds[TextStrings.profiles[GameCanvas.random(21)][0]]))
				.compareTo(currentBadge) == 0) {
		}
		// The drawn name is cut at the first occurrence of string 652 and keeps only the text
		// before it; when the marker is absent, the full name is used.
		int cut;
		if ((cut = otherName.indexOf(GameRenderer.getString((short) 652), 0)) != -1) {
			otherName = otherName.substring(0, cut);
		}
		// A negative lastIndex shows moneyLadder[0], which is 1.
		int ladderStep = 0;
		if (lastIndex >= 0) {
			ladderStep = lastIndex;
		}
		return prompt.format(new TextBox[] { name, new TextBox(TextStrings.customName),
				new TextBox(String.valueOf(cardDisplay)), currentBadge, otherName, formatAmount(currentBet, false),
				new TextBox("\\6"), formatAmount(errorCount, false), new TextBox("\\8"), description,
				new TextBox(String.valueOf(DialogView.secondsLeft())), formatAmount(moneyLadder[ladderStep], false) });
	}

	/**
	 * Walks dealOrder from start, forward or backward, skipping entries that are answered or equal
	 * lastIndex. It returns true if such a walk stops inside 0..21. Example: start 20 going
	 * forward, with dealOrder[20] answered and dealOrder[21] free, stops at offset 1 and returns
	 * true.
	 */
	private static boolean hasFreeSlot(boolean forward, int start) {
		boolean flag = false;
		if (forward) {
			int offset;
			for (offset = 0; start + offset <= 21
					&& (answeredFlags[dealOrder[start + offset]] || dealOrder[start + offset] == lastIndex); offset++) {
			}
			if (start + offset <= 21)
				flag = true;
		} else {
			int offset;
			for (offset = 0; start - offset >= 0
					&& (answeredFlags[dealOrder[start - offset]] || dealOrder[start - offset] == lastIndex); offset++) {
			}
			if (start - offset >= 0)
				flag = true;
		}
		return flag;
	}

	/**
	 * Counts how many of the five top ladder indices, 17 to 21, are marked answered.
	 */
	private static int countUsedTopSlots() {
		int count = 0;
		for (int slot = 17; slot < 22; slot++) {
			if (answeredFlags[slot])
				count++;
		}
		return count;
	}

	/**
	 * Returns true when none of the checked helper ranks is 17 or higher. The loop stops at the
	 * first entry that is.
	 */
	private static boolean hasNoHighRank() {
		int found = 0;
		int limit = 5;
		if (difficulty > 1) {
			limit = 3;
		}
		for (int i = 0; i < limit && (found = helperRanks[i] >= 17 ? 1 : 0) == 0; i++) {
		}
		if (found == 0) {
			return true;
		}
		return false;
	}

	/**
	 * True only when exactly one checked rank is 11 or higher. For example, ranks {3, 12, 5, 2, 9}
	 * at difficulty 0 give a count of 1.
	 */
	private static boolean hasSingleMidRank() {
		short count = 0;
		int limit = 5;
		if (difficulty > 1) {
			limit = 3;
		}
		for (int i = 0; i < limit; i++) {
			if (helperRanks[i] >= 11) {
				count++;
			}
		}
		if (count == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Same scan as hasNoHighRank with a threshold of 11. The ranks {3, 12, 5, 2, 9} return false
	 * here but true in hasNoHighRank.
	 */
	private static boolean hasNoMidRank() {
		int found = 0;
		int limit = 5;
		if (difficulty > 1) {
			limit = 3;
		}
		for (int i = 0; i < limit && (found = helperRanks[i] >= 11 ? 1 : 0) == 0; i++) {
		}
		if (found == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Phase 0 shows the audience prompt with the bet drawn over sprite 456. Phase 1 lists the
	 * nonzero helper charges. Both phases count adviceFrames.
	 */
	private static void paintAdvice(Graphics vc) {
		if (!adviceVisible)
			return;
		if (advicePhase == 0) {
			TextStrings.setHighlight(true);
			adviceFrames++;
			TextBox text = audienceText;
			TextBox prompt = buildPrompt(text);
			TextBox[] lines = { prompt };
			short[] boxTypes = { 0 };
			sectionIndex = 6;
			paintBanner(vc, 0, 2);
			GameRenderer.drawTextBlock(vc, boxTypes, lines, 12, 12, 154, 0, GameRenderer.screenSize[0] - 17, 16);
			GameRenderer.drawSprite(456, 88, 143, 0, 0);
			GameRenderer.drawText(1, formatAmount(currentBet, false), 88, 143, 3);
		} else if (advicePhase == 1) {
			TextStrings.setHighlight(false);
			GameRenderer.fillBackground(vc, 0, 0, 100);
			if (helperCharges[0] != 0) {
				// Labels slide in from the right edge by 10 pixels per frame until they are
				// slideWidth in from it. For example, frameCount 3 gives x = 146 while slideWidth
				// is at least 30.
				paintFramedLabel(vc, 139, 1, GameRenderer.getString((short) 694),
						176 - Math.min(TextStrings.slideWidth, GameSettings.frameCount * 10), 0, 0, 0);
				// The header sits at y 0 and charge i sits at y 27*(i+1), so the rows do not
				// overlap the header even when a charge in between is skipped.
				for (int i = 0; i < 6; i++) {
					if (helperCharges[i] != 0) {
						paintFramedLabel(vc, 139, 1, formatAmount(helperCharges[i], false),
								176 - Math.min(TextStrings.slideWidth, GameSettings.frameCount * 10), 27 * (i + 1), 0,
								0);
					}
				}
			}
			adviceFrames++;
		}
		GameSettings.setSoftKeys(124, 125);
	}

	/**
	 * Stage 0 shows the expert text, stage 1 shows the focused slot on the ladder with its card,
	 * and stage 2 shows the phone text. Each stage first substitutes the focused slot's profile
	 * name.
	 */
	private static void paintReveal(Graphics graphics) {
		if (!revealVisible) {
			return;
		}
		sectionIndex = 6;
		// pick a slot other than the selected one
		while (focusSlot == TextStrings.selectedCase) {
			focusSlot = GameCanvas.random(21);
		}
		TextBox slotName = GameRenderer.getString(Strings.nameIds[choiceIndex[dealOrder[focusSlot]]]);
		switch (askStage) {
		case 0: {
			TextStrings.setHighlight(true);
			TextBox text = expertText;
			GameRenderer.getString((short) 651);
			// Only texts containing string 616 are pre-formatted. Every position except 6 is given
			// back its own placeholder text, so only \6 becomes the slot name and the rest stay
			// for buildPrompt to fill.
			if (text.indexOf(GameRenderer.getString((short) 616), 0) != -1) {
				text = text.format(new TextBox[] { new TextBox("\\0"), new TextBox("\\1"), new TextBox("\\2"),
						new TextBox("\\3"), new TextBox("\\4"), new TextBox("\\5"), slotName, new TextBox("\\7"),
						new TextBox("\\8") });
			}
			paintBanner(graphics, 0, 3);
			TextBox prompt = buildPrompt(text);
			TextBox[] lines = { prompt };
			GameRenderer.drawTextBlock(graphics, new short[] { 0 }, lines, 12, 12, 154, 0,
					GameRenderer.screenSize[0] - 17, 16);
			break;
		}
		case 1: {
			paintLadderBackdrop(focusSlot);
			GameRenderer.drawSprite(GameRenderer.cardSprites[choiceIndex[dealOrder[focusSlot]]], ladderOffset + 57, 64,
					0, 0);
			TextStrings.drawMarker(ladderOffset);
			// Neighbour markers are drawn one slot width to each side, but not past slot 0 or slot
			// 21.
			if (focusSlot > 0) {
				TextStrings.drawMarker(ladderOffset - GameRenderer.spriteInfo[5][3]);
			}
			if (focusSlot < 21) {
				TextStrings.drawMarker(ladderOffset + GameRenderer.spriteInfo[5][3]);
			}
			// Cards that are still unanswered, and only while no reset is running, get the marker
			// sprite and a rank sprite. On device type 1, sprite 89 is drawn under an overlay, 392
			// or 393, chosen by the parity of cursor.
			if (!answeredFlags[dealOrder[focusSlot]] && !isResetting) {
				int sprite;
				int x;
				int y;
				if (GameSettings.deviceType == 1) {
					if (cursor % 2 == 0) {
						GameRenderer.drawSprite(89, SlotLayout.markerX + ladderOffset, 130, 0, 0);
						sprite = 392;
						x = SlotLayout.markerX + ladderOffset;
						y = 130;
					} else {
						GameRenderer.drawSprite(89, SlotLayout.markerX + ladderOffset, 130, 0, 0);
						sprite = 393;
						x = SlotLayout.markerX + ladderOffset;
						y = 130;
					}
				} else {
					sprite = 89;
					x = SlotLayout.markerX + ladderOffset;
					y = 130;
				}
				GameRenderer.drawSprite(sprite, x, y, 0, 0);
				// Rank sprites start at 38, so rank 1 uses 38 and rank 5 uses 42.
				GameRenderer.drawSprite(38 + cardRanks[focusSlot] - 1, SlotLayout.markerX + ladderOffset, 130, 0, 0);
			}
			TextBox text = revealText;
			GameRenderer.getString((short) 651);
			if (text.indexOf(GameRenderer.getString((short) 616), 0) != -1) {
				text = text.format(new TextBox[] { new TextBox("\\0"), new TextBox("\\1"), new TextBox("\\2"),
						new TextBox("\\3"), new TextBox("\\4"), new TextBox("\\5"), slotName, new TextBox("\\7"),
						new TextBox("\\8") });
			}
			int bannerStyle = 1;
			// A profile whose field 6 is 0 gets banner style 0, and any other value gets style 1.
			if (TextStrings.profiles[choiceIndex[dealOrder[focusSlot]]][6] == 0) {
				bannerStyle = 0;
			}
			paintBanner(graphics, 0, bannerStyle);
			TextBox prompt = buildPrompt(text);
			TextBox[] lines = { prompt };
			GameRenderer.drawTextBlock(graphics, new short[] { 0 }, lines, 12, 12, 154, 0,
					GameRenderer.screenSize[0] - 17, 16);
			break;
		}
		case 2: {
			TextStrings.setHighlight(true);
			TextBox text = phoneText;
			GameRenderer.getString((short) 651);
			if (text.indexOf(GameRenderer.getString((short) 616), 0) != -1) {
				text = text.format(new TextBox[] { new TextBox("\\0"), new TextBox("\\1"), new TextBox("\\2"),
						new TextBox("\\3"), new TextBox("\\4"), new TextBox("\\5"), slotName, new TextBox("\\7"),
						new TextBox("\\8") });
			}
			paintBanner(graphics, 0, 3);
			TextBox prompt = buildPrompt(text);
			TextBox[] lines = { prompt };
			GameRenderer.drawTextBlock(graphics, new short[] { 0 }, lines, 12, 12, 154, 0,
					GameRenderer.screenSize[0] - 17, 16);
			break;
		}
		default:
			break;
		}
		GameSettings.setSoftKeys(124, 125);
	}

	/**
	 * Stage 3 first draws the ladder with the selected case. The other stages only turn
	 * highlighting on, then each stage draws its own panel, and stage 1 hands the whole drawing to
	 * DialogView.
	 */
	private static void paintAskAdvice(Graphics graphics) {
		sectionIndex = 6;
		if (askStage != 3) {
			TextStrings.setHighlight(true);
		} else {
			// selectedCase % 20 keeps the index inside dealOrder; for example, case 22 draws the
			// backdrop for dealOrder[2].
			paintLadderBackdrop(dealOrder[TextStrings.selectedCase % 20]);
			// Case 22 is drawn at the fixed position (44, 0) rather than on the ladder.
			if (TextStrings.selectedCase == 22) {
				GameRenderer.drawSprite(GameRenderer.cardSprites[TextStrings.selectedCase], 44, 0, 0, 0);
			} else {
				GameRenderer.drawSprite(GameRenderer.cardSprites[TextStrings.selectedCase], ladderOffset + 57, 64, 0,
						0);
			}
			paintLadderMarkers();
		}
		while (focusSlot == TextStrings.selectedCase) {
			focusSlot = GameCanvas.random(21);
		}
		System.out.println(new StringBuffer().append("ms_iPlayerAsksAdviceStage = ").append(askStage).toString());
		switch (askStage) {
		case 0: {
			TextBox text = expertText;
			GameRenderer.getString((short) 651);
			int marker = text.indexOf(GameRenderer.getString((short) 616), 0);
			if (marker != -1) {
				text = text.format(new TextBox[] { new TextBox("\\0"), new TextBox("\\1"), new TextBox("\\2"),
						new TextBox("\\3"), new TextBox("\\4"), new TextBox("\\5"),
						new TextBox(TextStrings.customName), new TextBox("\\7"), new TextBox("\\8") });
			}
			int bannerStyle = 1;
			if (TextStrings.profiles[profileIndex][6] == 0) {
				bannerStyle = 0;
			}
			paintBanner(graphics, 0, bannerStyle);
			TextBox prompt = buildPrompt(text);
			TextBox[] lines = { prompt };
			GameRenderer.drawTextBlock(graphics, new short[] { 0 }, lines, 12, 12, 154, 0,
					GameRenderer.screenSize[0] - 17, 16);
			break;
		}
		case 1:
			DialogView.paint(graphics);
			break;
		case 2: {
			TextBox text = GameRenderer.getString((short) 174);
			TextBox prompt = buildPrompt(text);
			TextBox[] lines = { prompt };
			short[] boxTypes = { 0 };
			paintBanner(graphics, 0, 2);
			GameRenderer.drawTextBlock(graphics, boxTypes, lines, 12, 12, 154, 0, GameRenderer.screenSize[0] - 17,
					16);
			break;
		}
		case 3: {
			GameRenderer.getString((short) 651);
			TextBox firstText = optionAText;
			// Exactly one of the two option banners gets style 9765145 and the other gets style 3.
			// swapHighlight decides which: when it is false, option B receives 9765145.
			if (swapHighlight) {
				paintBanner(graphics, 102, 9765145);
			} else {
				paintBanner(graphics, 102, 3);
			}
			TextBox prompt = buildPrompt(firstText);
			TextBox[] lines = { prompt };
			short[] boxTypes = { 0 };
			GameRenderer.drawTextBlock(graphics, boxTypes, lines, 12, 112, 154, 0, GameRenderer.screenSize[0] - 17,
					16);
			TextBox secondText = optionBText;
			if (!swapHighlight) {
				paintBanner(graphics, 136, 9765145);
			} else {
				paintBanner(graphics, 136, 3);
			}
			// The one-element arrays are reused for the second option; only the y position
			// changes, from 112 to 150.
			lines[0] = buildPrompt(secondText);
			boxTypes[0] = 0;
			GameRenderer.drawTextBlock(graphics, boxTypes, lines, 12, 150, 154, 0, GameRenderer.screenSize[0] - 17,
					16);
			break;
		}
		case 4: {
			TextBox text = phoneText;
			GameRenderer.getString((short) 651);
			int marker = text.indexOf(GameRenderer.getString((short) 616), 0);
			if (marker != -1) {
				text = text.format(new TextBox[] { new TextBox("\\0"), new TextBox("\\1"), new TextBox("\\2"),
						new TextBox("\\3"), new TextBox("\\4"), new TextBox("\\5"),
						new TextBox(TextStrings.customName), new TextBox("\\7"), new TextBox("\\8") });
			}
			int bannerStyle = 1;
			if (TextStrings.profiles[profileIndex][6] == 0) {
				bannerStyle = 0;
			}
			paintBanner(graphics, 0, bannerStyle);
			TextBox prompt = buildPrompt(text);
			TextBox[] lines = { prompt };
			GameRenderer.drawTextBlock(graphics, new short[] { 0 }, lines, 12, 12, 154, 0,
					GameRenderer.screenSize[0] - 17, 16);
			break;
		}
		default:
			break;
		}
		GameSettings.setSoftKeys(124, 125);
	}

	/**
	 * Paints the field and a brief flash on frames 1 to 3 of every 100. It then alternates between
	 * two overlay sets using blinkOn, which flips every 7 state frames.
	 */
	private static void paintMainLadder(Graphics vc_1) {
		paintField(vc_1);
		if (GameSettings.frameCount % 100 >= 1 && GameSettings.frameCount % 100 <= 3) {
			GameRenderer.drawSprite(336, 0, 0, 0, 0);
		}
		// With elapsedTicks fixed at 4, the toggle below runs on every seventh state frame and the
		// forced-on branch is skipped.
		elapsedTicks = 4;
		if (4 >= 0 && elapsedTicks < 5 && GameSettings.stateFrame % 7 == 0)
			blinkOn = !blinkOn;
		if (elapsedTicks >= 5)
			blinkOn = true;
		if (!blinkOn) {
			int sprite;
			int x;
			int y;
			if (GameSettings.deviceType == 1 && currentIndex % 2 != 0) {
				sprite = 171;
				x = 0;
				y = 0;
			} else {
				sprite = 171;
				x = 0;
				y = 0;
			}
			GameRenderer.drawSprite(sprite, x, y, 0, 0);
			// Timer warning sprite 449 appears on device types 1 and 3 once 5 or fewer seconds
			// remain, unless the timer is hidden in Options.
			if ((GameSettings.deviceType == 1 || GameSettings.deviceType == 3) && DialogView.secondsLeft() <= 5
					&& !Options.timerHidden)
				GameRenderer.drawSprite(449, 0, 0, 0, 0);
			if (GameSettings.deviceType == 1)
				GameRenderer.drawSprite(357 + currentIndex % 2, 0, 0, 0, 0);
		} else {
			GameRenderer.drawSprite(170, 0, 0, 0, 0);
			if (currentIndex >= 0) {
				int sprite;
				int x;
				int y;
				if (GameSettings.deviceType == 1) {
					GameRenderer.drawSprite(369, 0, 0, 0, 0);
					sprite = 357 + currentIndex % 2;
					x = 0;
					y = 0;
				} else {
					sprite = 369;
					x = 0;
					y = 0;
				}
				GameRenderer.drawSprite(sprite, x, y, 0, 0);
				if ((GameSettings.deviceType == 1 || GameSettings.deviceType == 3) && DialogView.secondsLeft() <= 5
						&& !Options.timerHidden)
					GameRenderer.drawSprite(449, 0, 0, 0, 0);
			}
		}

		// With elapsedTicks at 4, each frame draws sprite 196 plus GameCanvas.random(4), which
		// gives a flicker.
		if (elapsedTicks != 5) {
			if (elapsedTicks >= 0 && elapsedTicks < 5) {
				int frame;
				GameRenderer.drawSprite((frame = GameCanvas.random(4)) + 196, 0, 0, 0, 0);
			} else if (GameSettings.state != 52 && GameSettings.state != 41) {
				GameRenderer.drawSprite(196, 0, 0, 0, 0);
			}
		}
		paintSelectionHint();
		GameSettings.setSoftKeys(124, 125);
	}

	/**
	 * Draws the helper menu text chosen by helperMenuItem: 1 and 2 pick the alternate texts, and
	 * any other value keeps defaultText.
	 */
	private static void paintHelperMenu(Graphics vc) {
		paintField(vc);
		// subStateTimer is cleared only on the first frame of the state.
		if (GameSettings.stateFrame == 0)
			subStateTimer = 0;
		paintBanner(vc, 0, 2);
		TextBox[] lines = { defaultText };
		short[] boxTypes = { 0 };
		switch (helperMenuItem) {
		case 1:
			lines[0] = altTextOne;
			break;
		case 2:
			lines[0] = altTextTwo;
			break;
		default:
			break;
		}
		sectionIndex = 6;
		paintLabel(vc, boxTypes, lines);
		GameSettings.setSoftKeys(124, 125);
	}

	/**
	 * Three tiles of sprite 4, each one tile width apart, form a scrolling background shifted by
	 * backgroundOffset.
	 */
	private static void paintLadderBackdrop(int slot) {
		GameRenderer.resetClip();
		GameRenderer.drawSprite(4, 0 + backgroundOffset, 0, 0, 0);
		GameRenderer.drawSprite(4, GameRenderer.spriteInfo[4][3] + backgroundOffset, 0, 0, 0);
		GameRenderer.drawSprite(4, (GameRenderer.spriteInfo[4][3] << 1) + backgroundOffset, 0, 0, 0);
		// Sprite 6 marks every slot divisible by 3 among the three visible positions. Slot 4 puts
		// it on the left, slot 6 in the centre and slot 5 on the right.
		if ((slot - 1) % 3 == 0)
			GameRenderer.drawSprite(6, 0 + ladderOffset - GameRenderer.spriteInfo[5][3], 0, 0, 0);
		if (slot % 3 == 0)
			GameRenderer.drawSprite(6, 0 + ladderOffset, 0, 0, 0);
		if ((slot + 1) % 3 == 0)
			GameRenderer.drawSprite(6, 0 + ladderOffset + GameRenderer.spriteInfo[5][3], 0, 0, 0);
		// Sprite 7 always lands on slot 10 or 12, 10 pixels left of it. Slot 9 draws it at the
		// right position, which is slot 10, and slot 13 at the left position, which is slot 12.
		if (slot == 9 || slot == 11)
			GameRenderer.drawSprite(7, -10 + ladderOffset + GameRenderer.spriteInfo[5][3], 0, 0, 0);
		if (slot == 10 || slot == 12)
			GameRenderer.drawSprite(7, -10 + ladderOffset, 0, 0, 0);
		if (slot == 11 || slot == 13)
			GameRenderer.drawSprite(7, -10 + ladderOffset - GameRenderer.spriteInfo[5][3], 0, 0, 0);
	}

	/**
	 * Draws the cards on either side of cursor and under it, only when difficulty is above 0. The
	 * card at currentIndex is never drawn here.
	 */
	private static void paintAdjacentSlots() {
		if (difficulty > 0) {
			// Slots 10 and 11 do not show each other: cursor 11 skips its left neighbour, and
			// cursor 10 its right one.
			if (cursor - 1 >= 0 && cursor - 1 != currentIndex && cursor != 11)
				GameRenderer.drawSprite(GameRenderer.cardSprites[choiceIndex[dealOrder[cursor - 1]]],
						ladderOffset + 57 - GameRenderer.spriteInfo[5][3], 64, 0, 0);

			if (currentIndex != cursor)
				GameRenderer.drawSprite(GameRenderer.cardSprites[choiceIndex[dealOrder[cursor]]], ladderOffset + 57,
						64, 0, 0);

			if (cursor + 1 <= 21 && cursor + 1 != currentIndex && cursor != 10)
				GameRenderer.drawSprite(GameRenderer.cardSprites[choiceIndex[dealOrder[cursor + 1]]],
						ladderOffset + 57 + GameRenderer.spriteInfo[5][3], 64, 0, 0);
			// labelOffsetX shrinks by 10 on each call until it is no longer positive; from 40 that
			// takes four calls. paintLadderMarkers shares this countdown.
			if (labelOffsetX > 0)
				labelOffsetX -= 10;
		}
	}

	/**
	 * Uses the same edge and 10/11 split rules as paintAdjacentSlots, applied to the ladder
	 * markers.
	 */
	private static void paintLadderMarkers() {
		TextStrings.drawMarker(ladderOffset);
		if (cursor > 0 && cursor != 11)
			TextStrings.drawMarker(ladderOffset - GameRenderer.spriteInfo[5][3]);
		if (cursor < 21 && cursor != 10)
			TextStrings.drawMarker(ladderOffset + GameRenderer.spriteInfo[5][3]);
		if (difficulty > 0 && labelOffsetX > 0)
			labelOffsetX -= 10;
	}

	/**
	 * Builds a label from four consecutive sprites, which are a left edge, a right edge, a centre
	 * tile and an underline tile. The style decides how many pieces come before the underline run.
	 * Text is centred over the part before the underline. Style values outside 0 to 4 draw only
	 * the text.
	 */
	static void paintFramedLabel(Graphics g, int spriteIndex, int style, TextBox textLabel, int rightX, int topY,
			int centerY, int leadingPad) {
		int currentX = rightX;
		int edgeLeft = spriteIndex;
		int edgeRight = spriteIndex + 1;
		int centerTile = spriteIndex + 2;
		int underlineTile = spriteIndex + 3;
		switch (style) {
		case 0: {
			GameRenderer.drawSprite(centerTile, currentX, topY, 0, 0);
			int x = currentX + GameRenderer.spriteInfo[centerTile][3];
			GameRenderer.drawSprite(edgeLeft, x, topY, 0, 0);
			x = currentX = x + GameRenderer.spriteInfo[edgeLeft][3];
			// Underline tiles are vertically centred on the left edge's height, with spriteInfo
			// index 4 used as height and index 3 as width.
			for (int glyphIndex = 1; glyphIndex <= 6; glyphIndex++) {
				GameRenderer.drawSprite(underlineTile, x, topY + (GameRenderer.spriteInfo[edgeLeft][4] >> 1)
						- (GameRenderer.spriteInfo[underlineTile][4] >> 1), 0, 0);
				x += GameRenderer.spriteInfo[underlineTile][3];
			}
			break;
		}
		case 1: {
			GameRenderer.drawSprite(centerTile, currentX, topY, 0, 0);
			int x = currentX + GameRenderer.spriteInfo[edgeRight][3];
			GameRenderer.drawSprite(edgeLeft, x, topY, 0, 0);
			x = currentX = x + GameRenderer.spriteInfo[edgeLeft][3];
			for (int glyphIndex = 1; glyphIndex <= 6; glyphIndex++) {
				GameRenderer.drawSprite(underlineTile, x, topY + (GameRenderer.spriteInfo[edgeLeft][4] >> 1)
						- (GameRenderer.spriteInfo[underlineTile][4] >> 1), 0, 0);
				x += GameRenderer.spriteInfo[underlineTile][3];
			}
			break;
		}
		case 2: {
			GameRenderer.drawSprite(edgeLeft, currentX, topY, 0, 0);
			GameRenderer.drawSprite(centerTile, currentX, topY, 0, 0);
			int x = currentX += GameRenderer.spriteInfo[edgeLeft][3];
			for (int glyphIndex = 1; glyphIndex <= 6; glyphIndex++) {
				GameRenderer.drawSprite(underlineTile, x, topY + (GameRenderer.spriteInfo[edgeLeft][4] >> 1)
						- (GameRenderer.spriteInfo[underlineTile][4] >> 1), 0, 0);
				x += GameRenderer.spriteInfo[underlineTile][3];
			}
			break;
		}
		// Style 3 places three right-edge tiles between the centre and the left edge. Style 4
		// places one right-edge tile and draws five underline tiles instead of six.
		case 3: {
			GameRenderer.drawSprite(centerTile, currentX, topY, 0, 0);
			int x = currentX + GameRenderer.spriteInfo[centerTile][3];
			GameRenderer.drawSprite(edgeRight, x, topY, 0, 0);
			x += GameRenderer.spriteInfo[edgeRight][3];
			GameRenderer.drawSprite(edgeRight, x, topY, 0, 0);
			x += GameRenderer.spriteInfo[edgeRight][3];
			GameRenderer.drawSprite(edgeRight, x, topY, 0, 0);
			x += GameRenderer.spriteInfo[edgeRight][3];
			GameRenderer.drawSprite(edgeLeft, x, topY, 0, 0);
			x = currentX = x + GameRenderer.spriteInfo[edgeLeft][3];
			for (int glyphIndex = 1; glyphIndex <= 6; glyphIndex++) {
				GameRenderer.drawSprite(underlineTile, x, topY + (GameRenderer.spriteInfo[edgeLeft][4] >> 1)
						- (GameRenderer.spriteInfo[underlineTile][4] >> 1), 0, 0);
				x += GameRenderer.spriteInfo[underlineTile][3];
			}
			break;
		}
		case 4: {
			GameRenderer.drawSprite(centerTile, currentX, topY, 0, 0);
			int x = currentX + GameRenderer.spriteInfo[centerTile][3];
			GameRenderer.drawSprite(edgeRight, x, topY, 0, 0);
			x += GameRenderer.spriteInfo[edgeRight][3];
			GameRenderer.drawSprite(edgeLeft, x, topY, 0, 0);
			x = currentX = x + GameRenderer.spriteInfo[edgeLeft][3];
			for (int glyphIndex = 1; glyphIndex <= 5; glyphIndex++) {
				GameRenderer.drawSprite(underlineTile, x, topY + (GameRenderer.spriteInfo[edgeLeft][4] >> 1)
						- (GameRenderer.spriteInfo[underlineTile][4] >> 1), 0, 0);
				x += GameRenderer.spriteInfo[underlineTile][3];
			}
			break;
		}
		default:
			break;
		}
		// Example: style 3 with centre width 10, right-edge width 8 and left-edge width 6 gives
		// currentX = rightX + 40. The text then goes at rightX + 20 - 4 + 1, which is rightX + 17.
		if (textLabel != null)
			GameRenderer.drawText(1, textLabel,
					rightX + (currentX - rightX) / 2 - (GameRenderer.spriteInfo[edgeRight][3] >> 1) + 1,
					topY + (GameRenderer.spriteInfo[edgeLeft][4] >> 1), 3);
	}
}
