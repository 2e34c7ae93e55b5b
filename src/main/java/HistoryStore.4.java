/*
 * Runs one 22-slot round of a pick-and-reveal game and draws it. shuffleSlots builds the board
 * order and the answer order. recordSolved and advanceTurn consume the slot under the cursor,
 * marking it revealed and logging it into a short ring history. updatePayout turns the payout
 * values of the slots still hidden into a rounded offer. paint draws each frame, choosing sprites
 * from GameState.tickCount and GameState.theme. All state is static and shared by every method,
 * and cardIds, history, statCounters and iconIds are read here but never assigned in this class.
 */
import javax.microedition.lcdui.Graphics;

public final class HistoryStore {
  private static int attempts = 0;
  private static int animTick = 0;
  /**
   * drawBackgroundGrid steps animPhase through 0..6, and that phase picks which border tiles light
   * up; animTick is reset together with it.
   */
  private static int animPhase = 0;
  /**
   * drawHeader shrinks this by a tenth plus one per call while tickCount is 2, stopping once it is
   * 10 or less; 50 becomes 44, then 39.
   */
  static int displayDelay = 50;
  private static int menuState = 0;
  private static boolean lostFlag = false;
  /**
   * sumCostsUpTo sums this from index limit down to 1, so entry 0 is never added; limit 3 gives 5
   * + 3 + 3 = 11.
   */
  private static int[] cycleLengths = new int[] {
          0,  
          5,  
          3,  
          3,  
          3,  
          3, 
          3, 
      };
  private static int[] cardIds;
  /**
   * One amount per slot index. buildSummary formats the entry at lastPicked, or entry 0 when
   * nothing is picked.
   */
  private static int[] prices = new int[] {1, 10, 50, 100, 500, 1000, 5000, 10000, 25000, 50000, 75000, 100000, 300000, 500000, 1000000, 1500000, 2000000, 3500000, 5000000, 7500000, 10000000, 25000000};
  /**
   * Parallel to revealed: the offer calculation sums only the entries whose slot is still hidden.
   */
  private static int[] payoutTable = new int[] {1, 3, 70, 100, 200, 300, 700, 1000, 1500, 2200, 2700, 3100, 5400, 7000, 10000, 12200, 14100, 18700, 22300, 27300, 31600, 50000};
  /**
   * Ring buffer of the slot indices logged by recordSolved. It wraps after 5 entries, or after 3
   * when active exceeds 1, and the three history checks read the same window.
   */
  private static int[] history;
  private static int historyIndex;
  /**
   * Permutation of 0..21 mapping a board position (cursor, cursor2) to a slot index.
   */
  static int[] shuffleOrder = new int[22];
  /**
   * Indexed by slot index, the value taken from shuffleOrder, not by board position.
   */
  private static boolean[] revealed = new boolean[22];
  /**
   * A second permutation of 0..21. shuffleSlots fills it and swapToTarget may exchange two
   * entries.
   */
  static int[] answerIndex = new int[22];
  private static int active = 0;
  /**
   * -1 means no pick yet; buildSummary then falls back to price index 0.
   */
  private static int lastPicked = -1;
  /**
   * Board position of the highlighted slot. drawStageIcon draws only when it is non-negative, and
   * drawAdjacentSlots never draws a neighbour at this position.
   */
  private static int cursor2;
  private static int currentItem;
  static int cursor;
  private static boolean hasPendingMatch = false;
  private static boolean bonusFlag;
  private static int cursorPos = 0;
  /**
   * Written only by updatePayout and shown by buildSummary.
   */
  private static int lastPayout;
  private static int bonusTotal = 0;
  private static boolean hardMode;
  private static boolean gameOverFlag;
  static boolean forcedFinish;
  static int lastSelection;
  private static boolean isRefreshing;
  static int penaltyUnits;
  static byte[] statCounters;
  static boolean inMenu;
  private static int cursorLimit = 240;
  private static int cursorCenter = 120;
  private static int tickCount = 0;
  private static int exitTimer;
  private static boolean activeRound;
  public static int cooldown;
  private static short[] iconIds;

  private static Icon currentMenuItem;

  /**
   * The frame advances every Scene.frameDelay ticks of cooldown and loops over 6 frames. Drawing
   * stops once cooldown passes 40, but the counter keeps rising; with frameDelay 3 and cooldown 20
   * the frame is 6 % 6 = 0.
   */
  static void drawIntroFrame() {
    int animFrame = (HistoryStore.cooldown / Scene.frameDelay) % 6;
    if (HistoryStore.cooldown <= 40) {
      Renderer.draw(animFrame + 123, 0, 0, 0, 0);
    }
    HistoryStore.cooldown++;
  }
  
  /**
   * Same timing as drawIntroFrame but with 4 frames, and it shares the cooldown counter, so
   * resetting cooldown restarts both.
   */
  private static void drawSpinner() {
    int animFrame = (HistoryStore.cooldown / Scene.frameDelay) % 4;
    if (HistoryStore.cooldown <= 40) {
      Renderer.draw(animFrame + 482, 0, 0, 0, 0);
    }
    HistoryStore.cooldown++;
  }

  /**
   * At tickCount 21 with menuState 1 or less, only the backdrop is drawn. Otherwise layers are
   * drawn back to front in call order, so reordering the draw calls changes what overlaps.
   */
  static void paint(Graphics g) {
    if (GameState.tickCount == 21 && HistoryStore.menuState <= 1) {
      Scene.drawBackdrop(true);
    } else {
      Graphics g2 = g;
      Board.drawPalette(g);
      Board.drawBuffer(g2);
      Renderer.draw(318, 0, 0, 0, 0);
      if (GameState.theme == 1) {
        Renderer.draw(69, 0, 0, 0, 0);
      } else if (GameState.theme == 2) {
        Renderer.draw(36, 0, 0, 0, 0);
      } else if (GameState.theme == 3) {
        Renderer.draw(34, 0, 0, 0, 0);
      }
      if (GameState.tickCount != 21) {
        // One icon per still-hidden slot; iconIds must already hold 22 entries.
        for (int i = 0; i < 22; i++) {
          if (!HistoryStore.revealed[i]) {
            Renderer.draw(HistoryStore.iconIds[i], 0, 0, 0, 0);
          }
        }
      }
      // In these two states exitTimer drives a staged sequence. At 8 cooldown is cleared, so the
      // spinner that starts at 9 begins on its first frame.
      if (((GameState.tickCount == 52) || (GameState.tickCount == 41))) {
        int exitTimer;
        if ((exitTimer = HistoryStore.exitTimer) >= 9) {
          Renderer.draw(481, 0, 0, 0, 0);
        } else {
          Renderer.draw(480, 0, 0, 0, 0);
        }
        Renderer.draw(479, 0, 0, 0, 0);
        if (exitTimer == 8) {
          HistoryStore.cooldown = 0;
        }
        if (exitTimer >= 9) {
          drawSpinner();
        }
        // The step is capped at 8. From step 5 an overlay is added too; exitTimer 7 draws 496 plus
        // overlay 500.
        Renderer.draw(489 + Math.min(exitTimer, 8), 0, 0, 0, 0);
        if ((489 + Math.min(exitTimer, 8)) >= 494) {
          Renderer.draw(498 + Math.min(exitTimer - 5, 3), 0, 0, 0, 0);
        }
      } else {
        Renderer.draw(481, 0, 0, 0, 0);
        Renderer.draw(478, 0, 0, 0, 0);
        drawSpinner();
      }
      // Tests only the last two decimal digits of resumedFlag, so 101 and 3 both draw but 4 does
      // not.
      if ((GameState.resumedFlag % 100 >= 1) && (GameState.resumedFlag % 100 <= 3)) {
        Renderer.draw(486, 0, 0, 0, 0);
      }
      Renderer.draw(340, 0, 0, 0, 0);
      if ((GameState.tickCount != 52) && (GameState.tickCount != 41) && (GameState.tickCount != 51)) {
        Renderer.draw(367, 0, 0, 0, 0);
      }
      // Stage details appear once past state 21, or while menuState is above 4, and never in state
      // 83.
      if ((GameState.tickCount > 21) || (HistoryStore.menuState > 4)) {
        if ((GameState.tickCount != 83)) {
          if (GameState.theme == 1) {
            if (GameState.tickCount != 51) {
              // In theme 1 the flip flag alternates with the parity of cursor2.
              if (HistoryStore.cursor2 % 2 == 0) {
                Renderer.draw(3, 0, 0, 1, 0);
              } else {
                Renderer.draw(3, 0, 0, 0, 0);
              }
              Renderer.draw(95 + (HistoryStore.cursor2 % 2), 0, 0, 0, 0);
            }
          } else {
            Renderer.draw(3, 0, 0, (GameState.theme == 0) ? 0 : 1, 0);
            if (GameState.theme == 3) {
              Renderer.draw(35, 0, 0, 0, 0);
            }
          }
          HistoryStore.drawStageIcon();
          // Extra overlay for themes 1 and 3 when five or fewer slots are unlocked and the bonus
          // is not doubled.
          if (((GameState.theme == 1) || (GameState.theme == 3)) && (Board.countUnlocked() <= 5) && !Bonus.isDouble) {
            Renderer.draw(137, 0, 0, 0, 0);
          }
        }
      }
    }
  }
  
  private static void drawStageIcon() {
    // cardIds values are 1-based, hence the -1 when offsetting the sprite.
    if (HistoryStore.cursor2 >= 0) {
      Renderer.draw(342 + (cardIds[HistoryStore.cursor2] - 1), 0, 0, 0, 0);
    } 
  }
    
  /**
   * insertRng 2 or 3, or 4, picks the icon; any other value draws nothing. currentItem 11 or above
   * switches to the other variant, and everything is drawn at the fixed point (79, 228).
   */
  static void drawCategoryIcon(int i, int insertRng) {
    int iconId = -1;
    if ((insertRng == 2) || (insertRng == 3)) {
      if (currentItem >= 11) {
        iconId = 32;
      } else {
        iconId = 39;
      }
    } else if (insertRng == 4) {
      if (currentItem >= 11) {
        iconId = 33;
      } else {
        iconId = 41;
      }
    }
    if (iconId != -1) {
      if ((GameState.theme == 1) && (GameState.tickCount != 57)) {
        if (HistoryStore.cursor % 2 == 0) {
          Renderer.draw(iconId, 79, 228, 1, 0);
          if ((insertRng == 2) || (insertRng == 3)) {
            Renderer.draw(154, 79, 228, 0, 0);
          }
        } else {
          Renderer.draw(iconId, 79, 228, 0, 0);
          if ((insertRng == 2) || (insertRng == 3)) {
            Renderer.draw(152, 79, 228, 0, 0);
          }
        }
      } else {
        Renderer.draw(iconId, 79, 228, (GameState.theme == 0) ? 0 : 1, 0);
      }
      if (GameState.theme == 3) {
        Renderer.draw(130, 79, 228, 0, 0);
        Renderer.draw(131, 79, 228, 0, 0);
        Renderer.draw(132, 79, 228, 0, 0);
      }
      // In state 57 the number shown comes from Bonus.index instead of the card at i.
      if (GameState.tickCount == 57) {
        Renderer.draw(97 + Bonus.index, 79, 228, 0, 0);
      } else {
        Renderer.draw(97 + HistoryStore.cardIds[i] - 1, 79, 228, 0, 0);
      }
    }
  }

  /**
   * Draws the slot at the cursor plus its left and right neighbours, spaced by the width in
   * Renderer.fontCodes[25][3]. A neighbour is skipped when it is highlighted, revealed, outside
   * 0..21, or across the 10/11 boundary, which keeps positions 0..10 and 11..21 as separate groups
   * of 11.
   */
  private static void drawAdjacentSlots(int i) {
    if (((HistoryStore.cursor - 1) >= 0) && (HistoryStore.cursor2 != HistoryStore.cursor - 1) && (HistoryStore.cursor != 11)) {
      if (!HistoryStore.revealed[HistoryStore.shuffleOrder[HistoryStore.cursor - 1]]) {
        if (GameState.theme == 1) {
          if (((HistoryStore.cursor - 1) % 2) == 0) {
            Renderer.draw(42, Screen.layoutX + HistoryStore.cursorPos - Renderer.fontCodes[25][3], 189, 1, 0);
            Renderer.draw(149, Screen.layoutX + HistoryStore.cursorPos - Renderer.fontCodes[25][3], 189, 0, 0);
          } else {
            Renderer.draw(42, Screen.layoutX + HistoryStore.cursorPos - Renderer.fontCodes[25][3], 189, 0, 0);
            Renderer.draw(150, Screen.layoutX + HistoryStore.cursorPos - Renderer.fontCodes[25][3], 189, 0, 0);
          }
        } else {
          Renderer.draw(42, Screen.layoutX + HistoryStore.cursorPos - Renderer.fontCodes[25][3], 189, (GameState.theme == 0) ? 0 : 1, 0);
          if (GameState.theme == 3) {
            Renderer.draw(28, Screen.layoutX + HistoryStore.cursorPos - Renderer.fontCodes[25][3], 189, 0, 0);
          }
        }
        Renderer.draw(370 + HistoryStore.cardIds[HistoryStore.cursor - 1] - 1, Screen.layoutX + HistoryStore.cursorPos - Renderer.fontCodes[25][3], 189, 0, 0);
      }
    }
    // State 28 forces the centre slot to draw even when it is highlighted, revealed or refreshing.
    if ((HistoryStore.cursor2 != HistoryStore.cursor) || (GameState.tickCount == 28)) {
      if ((!HistoryStore.revealed[HistoryStore.shuffleOrder[HistoryStore.cursor]] && !HistoryStore.isRefreshing) || (GameState.tickCount == 28)) {
        if (GameState.theme == 1) {
          if ((HistoryStore.cursor % 2) == 0) {
            Renderer.draw(42, Screen.layoutX + HistoryStore.cursorPos, 189, 1, 0);
            Renderer.draw(149, Screen.layoutX + HistoryStore.cursorPos, 189, 0, 0);
          } else {
            Renderer.draw(42, Screen.layoutX + HistoryStore.cursorPos, 189, 0, 0);
            Renderer.draw(150, Screen.layoutX + HistoryStore.cursorPos, 189, 0, 0);
          }
        } else {
          Renderer.draw(42, Screen.layoutX + HistoryStore.cursorPos, 189, (GameState.theme == 0) ? 0 : 1, 0);
          if (GameState.theme == 3) {
            Renderer.draw(28, Screen.layoutX + HistoryStore.cursorPos, 189, 0, 0);
          }
        }
        Renderer.draw(370 + HistoryStore.cardIds[i] - 1, Screen.layoutX + HistoryStore.cursorPos, 189, 0, 0);
      }
    }
    // Mirror of the left-neighbour branch: cursor 10 has no right neighbour because 11 starts the
    // other group.
    if (((HistoryStore.cursor + 1) <= 21) && (HistoryStore.cursor2 != (HistoryStore.cursor + 1)) && (HistoryStore.cursor != 10)) {
      if (!HistoryStore.revealed[HistoryStore.shuffleOrder[HistoryStore.cursor + 1]]) {
        if (GameState.theme == 1) {
          if (((HistoryStore.cursor + 1) % 2) == 0) {
            Renderer.draw(42, Screen.layoutX + HistoryStore.cursorPos + Renderer.fontCodes[25][3], 189, 1, 0);
            Renderer.draw(149, Screen.layoutX + HistoryStore.cursorPos + Renderer.fontCodes[25][3], 189, 0, 0);
          } else {
            Renderer.draw(42, Screen.layoutX + HistoryStore.cursorPos + Renderer.fontCodes[25][3], 189, 0, 0);
            Renderer.draw(150, Screen.layoutX + HistoryStore.cursorPos + Renderer.fontCodes[25][3], 189, 0, 0);
          }
        } else {
          Renderer.draw(42, Screen.layoutX + HistoryStore.cursorPos + Renderer.fontCodes[25][3], 189, (GameState.theme == 0) ? 0 : 1, 0);
          if (GameState.theme == 3) {
            Renderer.draw(28, Screen.layoutX + HistoryStore.cursorPos + Renderer.fontCodes[25][3], 189, 0, 0);
          }
        }
        Renderer.draw(370 + HistoryStore.cardIds[HistoryStore.cursor + 1] - 1, Screen.layoutX + HistoryStore.cursorPos + Renderer.fontCodes[25][3], 189, 0, 0);
      }
    }
  }
  

  /**
   * Insert types 2 to 4 get the single large icon; any other value draws the cursor neighbourhood.
   */
  private static void drawSlotSelection(int i, int insertRng) {
    if ((insertRng == 2) || (insertRng == 3) || (insertRng == 4)) { 
        HistoryStore.drawCategoryIcon(i, insertRng);
    } else {
      HistoryStore.drawAdjacentSlots(i);
    }
  }
  
  
  /**
   * Each pass takes one value from the shrinking pool, appends it to shuffleOrder and compacts the
   * rest. All 22 values are distinct, so exactly one is removed per pass and the result is a
   * permutation; if the first draw is index 5, value 5 lands at position 0 and 21 values remain.
   */
  private static void shuffleSlots() {
    int slot = 0;
    int kept = 0;
    int[] workIndices = new int[22];
    int[] workTemp = new int[22];
    for (int i = 0; i < 22; i++) {
      workIndices[i] = i;
    }
    for (int remaining = 21; remaining >= 0; remaining--) {
      int rngIdx = Rand.randomIndex(remaining + 1);
      HistoryStore.shuffleOrder[slot] = workIndices[rngIdx];
      kept = 0;
      for (int j = 0; j <= remaining; j++) {
        if (workIndices[j] != workIndices[rngIdx]) {
          workTemp[kept] = workIndices[j];
          kept++;
        }
      }
      // From here on both names refer to one array. In-place compaction still works because the
      // write index kept never passes the read index j.
      workIndices = workTemp;
      slot++;
    }
    for (int i = 0; i < 22; i++) {
      answerIndex[i] = i;
    }
    // 22 random transpositions of the identity; swapping keeps answerIndex a permutation, even
    // when first equals second.
    for (int i = 0; i < 22; i++) {
      int first = Rand.randomIndex(22);
      int second = Rand.randomIndex(22);
      int temp = answerIndex[first];
      answerIndex[first] = answerIndex[second];
      answerIndex[second] = temp;
    }
  }
  
  /**
   * Applies only when forcedFinish is set and Scene.charIndex is not 22. It finds the entry
   * holding charIndex and swaps it with the entry at lastPicked, so answerIndex[lastPicked] ends
   * up as charIndex; lastPicked must be a valid index here.
   */
  private static void swapToTarget() {
    if ((HistoryStore.forcedFinish) && (Scene.charIndex != 22)) {
      int targetCategory = HistoryStore.lastPicked;
      int targetSlot = HistoryStore.lastSelection;
      if (HistoryStore.forcedFinish) {
        targetSlot = Scene.charIndex;
      }
      int found;
      // Linear search. Because answerIndex is a permutation of 0..21, any target in that range is
      // found.
      for (found = 0; answerIndex[found] != targetSlot; found++);
      int slot = found;
      int selectionTemp = answerIndex[slot];
      answerIndex[slot] = answerIndex[targetCategory];
      answerIndex[targetCategory] = selectionTemp;
    }
  }

  /**
   * Logs the slot under the cursor into history, advances the ring index, then marks that slot
   * revealed. The wrap length depends on active: index 4 with active 2 becomes 5 % 3 = 2.
   */
  private static void recordSolved() {
    System.gc();
    HistoryStore.history[HistoryStore.historyIndex] = HistoryStore.shuffleOrder[HistoryStore.cursor];
    if (HistoryStore.active > 1) {
      HistoryStore.historyIndex = (HistoryStore.historyIndex + 1) % 3;
    } else {
      HistoryStore.historyIndex = (HistoryStore.historyIndex + 1) % 5;
    }
    HistoryStore.revealed[HistoryStore.shuffleOrder[HistoryStore.cursor]] = true;
  }
  
  /**
   * Same calculation as updatePayout, but lastPayout is not stored.
   */
  private static int computeCost() {
    int pendingPayout = 0;
    int subtotalIdx = 0;
    int retryRngTmp = Board.countUnlocked();
    for (int i = 0; i < HistoryStore.revealed.length; i++) {
      if (!HistoryStore.revealed[i]) {
        subtotalIdx += HistoryStore.payoutTable[i];
      }
    }
    if (retryRngTmp == 0) {
      return 0;
    }
    pendingPayout = subtotalIdx / retryRngTmp;
    int costPerPayout = pendingPayout / 100;
    pendingPayout = pendingPayout * costPerPayout;
    if (pendingPayout < 4) {
      pendingPayout = 4;
    }
    switch (HistoryStore.active) {
      case 0: case 1: case 2: pendingPayout -= ((pendingPayout * 15) / 100); break;
      case 3: pendingPayout -= ((pendingPayout * 12) / 100); break;
      case 4: pendingPayout -= ((pendingPayout * 10) / 100); break;
      case 5: pendingPayout -= ((pendingPayout * 8) / 100); break;
      case 6: pendingPayout -= ((pendingPayout * 5) / 100); break;
    }
    pendingPayout -= ((pendingPayout * (HistoryStore.penaltyUnits / 5)) / 100);
    if (Bonus.isActive) {
      if (Bonus.isDouble) {
        pendingPayout = (((pendingPayout * 75) / 100) << 1);
      } else {
        pendingPayout = (((pendingPayout * 75) / 100) / 2);
      }
    }
    if (pendingPayout > 1000000) {
      pendingPayout -= pendingPayout % 100000;
    } else if (pendingPayout > 100000) {
      pendingPayout -= pendingPayout % 10000;
    } else if (pendingPayout > 10000) {
      pendingPayout -= pendingPayout % 1000;
    } else if (pendingPayout > 1000) {
      pendingPayout -= pendingPayout % 100;
    } else if (pendingPayout > 100) {
      pendingPayout -= pendingPayout % 10;
    }
    return pendingPayout;
  }

  /**
   * Averages the payout values of the hidden slots over Board.countUnlocked(), then returns 0 if
   * none are unlocked. The average is squared and divided by 100 in integer steps, with a floor of
   * 4. A discount set by active follows, then the penalty, then the bonus, then rounding down.
   * Example: a hidden sum of 100000 over 10 unlocked gives an average of 10000, times 100 is
   * 1000000, and active 0 takes 15% off to give 850000.
   */
  static int updatePayout() {
    int pendingPayout = 0;
    int subtotalIdx = 0;
    int retryRngTmp = Board.countUnlocked();
    for (int i = 0; i < HistoryStore.revealed.length; i++) {
      if (!HistoryStore.revealed[i]) {
        subtotalIdx += HistoryStore.payoutTable[i];
      }
    }
    if (retryRngTmp == 0) {
      return 0;
    }
    pendingPayout = subtotalIdx / retryRngTmp;
    // An average below 100 makes this factor 0, so the floor below then applies.
    int costPerPayout = pendingPayout / 100;
    pendingPayout = pendingPayout * costPerPayout;
    if (pendingPayout < 4) {
      pendingPayout = 4;
    }
    // active values outside 0..6 get no discount.
    switch (HistoryStore.active) {
      case 0: case 1: case 2: pendingPayout -= ((pendingPayout * 15) / 100); break;
      case 3: pendingPayout -= ((pendingPayout * 12) / 100); break;
      case 4: pendingPayout -= ((pendingPayout * 10) / 100); break;
      case 5: pendingPayout -= ((pendingPayout * 8) / 100); break;
      case 6: pendingPayout -= ((pendingPayout * 5) / 100); break;
    }
    // One percent is removed per full five penaltyUnits, so 12 units removes 2%.
    pendingPayout -= ((pendingPayout * (HistoryStore.penaltyUnits / 5)) / 100);
    // An active bonus keeps 75% and then doubles that or halves it.
    if (Bonus.isActive) {
      if (Bonus.isDouble) {
        pendingPayout = (((pendingPayout * 75) / 100) << 1);
      } else {
        pendingPayout = (((pendingPayout * 75) / 100) / 2);
      }
    }
    // Rounds down more coarsely as the amount grows; 123456 becomes 120000, and 950 becomes 950.
    if (pendingPayout > 1000000) {
      pendingPayout -= pendingPayout % 100000;
    } else if (pendingPayout > 100000) {
      pendingPayout -= pendingPayout % 10000;
    } else if (pendingPayout > 10000) {
      pendingPayout -= pendingPayout % 1000;
    } else if (pendingPayout > 1000) {
      pendingPayout -= pendingPayout % 100;
    } else if (pendingPayout > 100) {
      pendingPayout -= pendingPayout % 10;
    }
    HistoryStore.lastPayout = pendingPayout;
    return pendingPayout;
  }

  /**
   * Clears the margins, advances animPhase through 0..6 and draws the border tiles. The top row
   * lights one symmetric pair per phase, and a side tile at row i lights when (11 - i) % 6 equals
   * (animPhase + 4) % 6; phase 2 lights row 5 at y 130. showDigits lights every tile.
   */
  private static void drawBackgroundGrid(boolean paletteChanged, boolean showDigits, Graphics g) {
    g.setColor(0);
    g.fillRect(0, 0, 0, 320);
    g.fillRect(240, 0, 0, 320);
    g.fillRect(0, 0, 240, 0);
    HistoryStore.animTick++;
    if (++HistoryStore.animPhase > 6) {
      HistoryStore.animPhase = 0;
      HistoryStore.animTick = 0;
    }
    if (!showDigits && (HistoryStore.animPhase != 5)) {
      Renderer.draw(428, 108, 0, 0, 0);
    } else {
      Renderer.draw(427, 108, 0, 0, 0);
    }
    if ((HistoryStore.animPhase != 4) && !showDigits) {
      Renderer.draw(428, 81, 0, 0, 0);
      Renderer.draw(428, 135, 0, 0, 0);
    } else {
      Renderer.draw(427, 81, 0, 0, 0);
      Renderer.draw(427, 135, 0, 0, 0);
    }
    if ((HistoryStore.animPhase != 3) && !showDigits) {
      Renderer.draw(428, 54, 0, 0, 0);
      Renderer.draw(428, 162, 0, 0, 0);
    } else {
      Renderer.draw(427, 54, 0, 0, 0);
      Renderer.draw(427, 162, 0, 0, 0);
    }
    if ((HistoryStore.animPhase != 2) && !showDigits) {
      Renderer.draw(428, 27, 0, 0, 0);
      Renderer.draw(428, 189, 0, 0, 0);
    } else {
      Renderer.draw(427, 27, 0, 0, 0);
      Renderer.draw(427, 189, 0, 0, 0);
    }
    if ((HistoryStore.animPhase != 1) && !showDigits) {
      Renderer.draw(428, 0, 0, 0, 0);
      Renderer.draw(428, 216, 0, 0, 0);
    } else {
      Renderer.draw(427, 0, 0, 0, 0);
      Renderer.draw(427, 216, 0, 0, 0);
    }
    for (int i = 10; i > 0; i--) {
      if ((((HistoryStore.animPhase + 4) % 6) != ((10 - i + 1) % 6)) && !showDigits) {
        Renderer.draw(428, 0, i * 26, 0, 0);
      } else {
        Renderer.draw(427, 0, i * 26, 0, 0);
      }
    }
    for (int j = 10; j > 0; j--) {
      if ((((HistoryStore.animPhase + 4) % 6) != ((10 - j + 1) % 6)) && !showDigits) {
        // The right column is placed from the screen edge using each sprite's own width from
        // fontCodes.
        Renderer.draw(428, 242 - Renderer.fontCodes[428][3], j * 26, 0, 0);
      } else {
        Renderer.draw(427, 242 - Renderer.fontCodes[427][3], j * 26, 0, 0);
      }
    }
  }
  
  /**
   * y is moved down by 10 before drawing. Modes 0 to 3 pick a sprite, and any other mode reuses
   * mode 3's.
   */
  static void drawHeader(Graphics g, int y, int mode) {
    if ((GameState.tickCount == 2) && (HistoryStore.displayDelay > 10)) {
      HistoryStore.displayDelay -= (HistoryStore.displayDelay / 10 + 1);
    }
    y += 10;
    g.setColor(0xffffff);
    if ((mode == 9765145) && (GameState.resumedFlag % 8 > 2)) {
      g.fillRect(8, y - 2, 223, 66);
    }
    switch (mode) {
      case 0:
        Renderer.draw(143, 120, y, 0, 0);
        break;
      case 1:
        Renderer.draw(142, 120, y, 0, 0);
        break;
      case 2:
        Renderer.draw(141, 120, y, 0, 0);
        break;
      case 3:
        Renderer.draw(144, 120, y, 0, 0);
        break;
      default:
        Renderer.draw(144, 120, y, 0, 0);
        break;
    }
  }
  
  /**
   * An empty source text sets lostFlag. Nothing in this class clears it, so every later label is
   * skipped as well.
   */
  private static void drawLabel(Graphics g, short[] icons, Icon[] sourceText) {
    if (sourceText[icons[0]].size() == 0) {
      HistoryStore.lostFlag = true;
    }
    if (!HistoryStore.lostFlag) {
      Icon base = HistoryStore.buildSummary(sourceText[icons[0]]);
      Icon[] extensions = new Icon[] {base};
      Renderer.drawText(g, new short[] {0}, extensions, 20, 15, 200, 0, Renderer.spriteWidths[0] - 18, 16);
    }
  }
  
  /**
   * Stores the slot under the cursor in currentItem. It updates statCounters only in hardMode or
   * when gameOverFlag is set, then plays track 10 and moves to phase 2; slot 0 increments counters
   * 8, 4 and 5.
   */
  private static void advanceTurn() {
    HistoryStore.tickCount++;
    HistoryStore.currentItem = HistoryStore.shuffleOrder[HistoryStore.cursor];
    if (HistoryStore.hardMode || HistoryStore.gameOverFlag) {
      if (HistoryStore.currentItem < 7) {
        HistoryStore.statCounters[8]++;
      }
      if (HistoryStore.currentItem > 14) {
        HistoryStore.statCounters[8]--;
      }
      if (HistoryStore.currentItem <= 10) {
        HistoryStore.statCounters[4]++;
        if (HistoryStore.currentItem == 0) { 
          HistoryStore.statCounters[5]++;  
        }
      }
      if (HistoryStore.currentItem >= 17) {
        HistoryStore.statCounters[3]++;  
      }
    }
    HistoryStore.activeRound = false;
    Sound.playTrack((byte) 10, false);
    GameState.setPhase(2);
  }
  
  /**
   * Counts the slots that Board reports as not unlocked.
   */
  private static int countRemaining() {
    int count = 0;
    for (int slot = 0; slot < 22; slot++) {
      if (!Board.isUnlocked(slot)) {
        count++;
      }
    }
    return count;
  }
  
  private static int sumCostsUpTo(int limit) {
    int total = 0;
    for (int i = limit; i > 0; i--) {
      total += HistoryStore.cycleLengths[i];
    }
    return total;
  }

  /**
   * Reduces to Board.countUnlocked() - 2, so 7 unlocked gives 5; the result can be negative.
   */
  private static int availableSlots() {
    return (22 - (22 - Board.countUnlocked())) - 2;
  }
  
  /**
   * Gathers twelve values and passes them to base.join in this fixed order, so inserting or moving
   * an entry shifts every later one. forcedFinish replaces the looked-up names with Scene's names.
   */
  public static Icon buildSummary(Icon base) {
    int cardId = 0;
    // States 28 and 24 use the card under cursor. Other states use cursor2 only when it is in
    // range, otherwise 0.
    if ((GameState.tickCount == 28) || (GameState.tickCount == 24)) {
      cardId = HistoryStore.cardIds[HistoryStore.cursor];
    } else {
      if ((HistoryStore.cursor2 >= 0) && (HistoryStore.cursor2 < HistoryStore.cardIds.length)) {
        cardId = HistoryStore.cardIds[HistoryStore.cursor2];
      } 
    }
    Icon playerStr = Renderer.loadIcon(Texts.codeGroupBnUpper[Scene.pcSpriteTable[HistoryStore.lastSelection][0]]);
    Icon enemyStr = Renderer.loadIcon(Texts.codeGroupBpUpper[Scene.pcSpriteTable[HistoryStore.lastSelection][0]]);
    if (HistoryStore.forcedFinish) {
      playerStr = new Icon(Scene.playerName);
      enemyStr = new Icon(Scene.firstName);
    }
    // Redraws random entries until matchCount against currentMenuItem is nonzero.
    Icon statusExts = Renderer.loadIcon(Texts.codeGroupBnUpper[Scene.pcSpriteTable[Rand.randomIndex(21)][0]]);
    while (statusExts.matchCount(HistoryStore.currentMenuItem) == 0) {
      statusExts = Renderer.loadIcon(Texts.codeGroupBnUpper[Scene.pcSpriteTable[Rand.randomIndex(21)][0]]);
    }
    // When the marker text is present, everything from it onward is dropped.
    int cut = statusExts.indexOf(Renderer.textFor((short) 954), 0);
    if (cut != -1) {
      statusExts = statusExts.substring(0, cut);
    }
    int priceIndex = 0;
    if (HistoryStore.lastPicked >= 0) priceIndex = HistoryStore.lastPicked;
    Icon[] extensions = new Icon[] {
      playerStr,
      new Icon(Scene.playerName),
      new Icon(String.valueOf(cardId)),
      HistoryStore.currentMenuItem,
      statusExts,
      formatAmount(HistoryStore.lastPayout, false),
      new Icon("\\6"),
      formatAmount(HistoryStore.bonusTotal, false),
      new Icon("\\8"),
      enemyStr,
      new Icon(String.valueOf(Board.countUnlocked())),
      formatAmount(HistoryStore.prices[priceIndex], false),
    };
    return base.join(extensions);
  }
  
  /**
   * Walks from board position used to the right (dir true) or to the left, skipping positions
   * whose slot is revealed or equals lastPicked. It is true if a usable position exists before the
   * board end; with used 20 and slots at 20 and 21 both revealed, the right-hand scan returns
   * false.
   */
  private static boolean hasFreeRun(boolean dir, int used) {
    int i = 0;
    boolean foundFree = false;
    if (dir) {
      for (i = 0; ((used + i) <= 21) && (HistoryStore.revealed[HistoryStore.shuffleOrder[used + i]] ||
                          (HistoryStore.shuffleOrder[used + i] == HistoryStore.lastPicked)); i++) {
      } 
      if ((used + i) <= 21) {
        foundFree = true;
      }
    } else {
      for (i = 0; ((used - i) >= 0) && (HistoryStore.revealed[HistoryStore.shuffleOrder[used - i]] ||
                          (HistoryStore.shuffleOrder[used - i] == HistoryStore.lastPicked)); i++) {
      } 
      if ((used - i) >= 0) {
        foundFree = true;
      }
    }
    return foundFree;
  }
  
  /**
   * Counts revealed slot indices among 17..21, the last five.
   */
  private static int countEndSlots() {
    int count = 0;
    for (int i = 17; i < 22; i++) {
      if (HistoryStore.revealed[i]) {
        count++;
      }
    }
    return count;
  }
  
  /**
   * True when no history entry in the current window (5, or 3 when active exceeds 1) is 17 or
   * more.
   */
  private static boolean noneAtLeast17() {
    boolean found17 = false;
    int limit = 5;
    if (HistoryStore.active > 1) {
      limit = 3;
    }
    for (int i = 0; i < limit; i++) {
      if (HistoryStore.history[i] >= 17) {
        found17 = true;
        break;
      }
    }
    if (found17 == false) {
      return true;
    } else {
      return false;
    }
  }
  

  /**
   * True only when exactly one entry in the window is 11 or more; none or two both give false.
   */
  private static boolean hasSingleEleven() {
    short count = 0;
    int limit = 5;
    if (HistoryStore.active > 1) {
      limit = 3;
    }
    for (int i = 0; i < limit; i++) {
      if (HistoryStore.history[i] >= 11) {
        count++;
      }
    }
    if (count == 1) {
      return true;
    } else {
      return false;
    }
  }
  
  
  /**
   * True when every entry in the window is below 11.
   */
  private static boolean noneAtLeast11() {
    boolean found11 = false;
    int limit = 5;
    if (HistoryStore.active > 1) {
      limit = 3;
    }
    for (int i = 0; i < limit; i++) {
      if (HistoryStore.history[i] >= 11) {
        found11 = true;
        break;
      }
    }
    if (found11 == false) {
      return true;
    } else {
      return false;
    }
  }



  /**
   * Clips drawing to the title box, then centers Scene.pcImage on the anchor. The anchor is
   * shifted up by half the height in fontCodes[139][4] and down by 6, and sprite 139 is laid on
   * top. The clip stays set on targetGraphics after the method returns.
   */
  private static void drawTitle() {
    Renderer.targetGraphics.clipRect(14, 15, 211, 52);
    Renderer.targetGraphics.drawImage(Scene.pcImage,
                               39 + Scene.pcOffsetX, 
                               68 + Scene.pcOffsetY - (Renderer.fontCodes[139][4] >> 1) + 6, 
                               Graphics.HCENTER |
                               Graphics.VCENTER);
    Renderer.draw(139, 39, 68, 0, 0);
  }


}
