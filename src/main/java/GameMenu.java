/*
 * Runs four short menu sequences (intro selector, stage pick, options, extras) plus a status
 * screen. Each sequence pairs an update method, which reads keys through BoardScreen or GameCanvas
 * and advances its own static phase field, with a render method that reads the same fields to
 * choose sprites and one text label. The fields are static so progress persists between frames.
 * Before calling GameLoop.requestScreen, each update method sets its phase field back to 0. Some
 * render methods also advance animation counters (tick, counter, frameStep), so those animations
 * move once per render call.
 */
import javax.microedition.lcdui.Graphics;

public final class GameMenu {

   /**
    * Intro state: 0 pages through text, 1 moves the cursor over the selector, 2 shows the outcome.
    */
   static short phase = 0;
   static short subPhase = 0;
   static short cursor = 0;
   /**
    * Read by both the intro and the options flow to pick the next screen and the yes/no or on/off
    * label; nothing in this class assigns it.
    */
   static boolean altFlow = true;
   static short index = 0;
   private static int timer = 0;
   /**
    * Modulus for choice, so with 2 every up or down press flips choice between 0 and 1.
    */
   private static short cycleLength = 2;
   static short itemIndex = 0;
   static short menuPhase = 0;
   static short selected = 0;
   static int frame = 0;
   /**
    * Step of the stage result animation; renderStage advances it and caps it at 4.
    */
   private static short frameStep = 0;
   static short phase3 = 0;
   static short step = 0;
   /**
    * Incremented on every renderOptions call and reset when an option is confirmed; Math.min(1,
    * tick) turns it into a two-frame animation.
    */
   private static short tick = 0;
   static int choice = 0;
   static boolean busy = false;
   private static short phase4 = 0;
   private static short counter = 0;
   private static int variant = 0;
   private static short pickIndex = 0;

   public static void updateIntro() {
      // In phase 0, the first select moves subPhase from 0 to 1, and each later select steps index
      // through stageNames. With 3 names it takes 4 presses: subPhase 1 showing name 0, then index
      // 1, index 2, and index 3, which enters phase 1 with index back at 0.
      switch ( phase ) {
         case 0:
            if ( !( BoardScreen.isSelectPressed() ) ) {
               return;
            }
             if ( subPhase == 1 ) {
               ++index;
               if ( index >= GameData.stageNames.length ) {
                  ++phase;
                  index = 0;
                  return;
               }
            } else {
               ++subPhase;
            }
            break;
         case 1:
            // Select is tested before the directions, so it wins if pressed in the same frame; the
            // wrap below keeps 311 + cursor a valid slot sprite for renderIntro.
            if ( BoardScreen.isSelectPressed() ) {
               ++phase;
            } else if ( BoardScreen.isUpPressed() ) {
               --cursor;
            } else if ( BoardScreen.isDownPressed() ) {
               ++cursor;
            }
            // wrap the cursor around the 12 selector slots
            if ( cursor < 0 ) {
               cursor = 11;
               return;
            }
            if ( cursor < 12 ) {
               break;
            }
            cursor = 0;
            break;
         case 2:
            if ( BoardScreen.isSelectPressed() ) {
               // Clearing these lets the next visit start at the first text page; index was
               // already reset on leaving phase 0.
               phase = 0;
               subPhase = 0;
               cursor = 0;
               if ( altFlow ) {
                  GameLoop.requestScreen(57);
                  return;
               }
               GameLoop.requestScreen(18);
               return;
            }
            break;
      }
   }

   public static void updateStage() {
      // Phase 0 pages through stageItems and waits for a choice, phase 1 is a short pause, and
      // phase 2 shows the result until select.
      switch (menuPhase) {
      case 0:
         // the last text page waits for one of three choice keys
         if (itemIndex == GameData.stageItems.length - 1) {
            // Keys 10, 11 and 12 map to selected 0, 1 and 2. renderStage uses that value as the
            // column for the blinking box and passes selected + 1 to Labels.resetLabels.
            if (GameCanvas.wasKeyPressed((byte)10, true)) {
               ++menuPhase;
               timer = 0;
               selected = 0;
            } else if (GameCanvas.wasKeyPressed((byte)11, true)) {
               ++menuPhase;
               timer = 0;
               selected = 1;
            } else if (GameCanvas.wasKeyPressed((byte)12, true)) {
               ++menuPhase;
               timer = 0;
               selected = 2;
            }
         } else if (BoardScreen.isSelectPressed()) {
            // Select only advances while before the last item, so itemIndex never passes
            // stageItems.length - 1.
            ++itemIndex;
         }
         break;
      case 1:
         // timer counts update calls: the 14th call makes it 14 > 13, which moves to phase 2 with
         // frameStep cleared so the result animation restarts.
         ++timer;
         if (timer > 13) {
            timer = 0;
            frameStep = 0;
            ++menuPhase;
         }
         break;
      case 2:
         ++timer;
         // Select is ignored for the first 30 calls; renderStage shows the buttons from the same
         // point, when timer exceeds 30.
         if (timer > 30 && BoardScreen.isSelectPressed()) {
            timer = 0;
            menuPhase = 0;
            selected = 0;
            itemIndex = 0;
            GameLoop.requestScreen(18);
         }
      }

   }

   public static void updateOptions() {
      // Same shape as the intro: step counts three text pages (0 to 2), phase 1 toggles choice,
      // and phase 2 shows the result.
      switch (phase3) {
      case 0:
         if (BoardScreen.isSelectPressed()) {
            if (step == 2) {
               ++phase3;
            } else {
               ++step;
            }
         }
         break;
      case 1:
         if (BoardScreen.isSelectPressed()) {
            // Clearing tick makes the confirmed option's animation in drawOptionsFrame begin on
            // its first sprite (300 or 306) before settling on the second.
            tick = 0;
            ++phase3;
         } else if (BoardScreen.isUpPressed() || BoardScreen.isDownPressed()) {
            choice = (choice + 1) % cycleLength;
         }
         break;
      case 2:
         if (BoardScreen.isSelectPressed()) {
            phase3 = 0;
            step = 0;
            choice = 0;
            if (altFlow) {
               GameLoop.requestScreen(57);
            } else {
               GameLoop.requestScreen(18);
            }
         }
      }

   }

   private static void drawBackground() {
      // Sprite 4 is shifted left by half of spriteData[4][3], the column this class also uses as a
      // width in fillRect.
      Renderer.beginFrame();
      Renderer.drawSprite(4, -(Renderer.spriteData[4][3] >> 1), 0, 0, 0);
   }

   /**
    * Draws base sprite 310 and the 12 slot sprites 311 to 322. The slot equal to selectedSlot is
    * replaced by 323 when highlighted, or 324 otherwise, positioned from that slot's offsets
    * (columns 5 and 6) plus half its size (columns 3 and 4). Passing -1 draws every slot normally.
    */
   private static void drawSelector(int selectedSlot, boolean highlighted) {
      Renderer.drawSprite(310, Layout.centerX, Layout.centerY, 0, 0);

      for (int i = 0; i < 12; ++i) {
         if (i != selectedSlot) {
            Renderer.drawSprite(i + 311, Layout.centerX, Layout.centerY, 0, 0);
         } else if (highlighted) {
            Renderer.drawSprite(323, Layout.centerX - Renderer.spriteData[i + 311][5] + (Renderer.spriteData[i + 311][3] >> 1), Layout.centerY - Renderer.spriteData[i + 311][6] + (Renderer.spriteData[i + 311][4] >> 1), 0, 0);
         } else {
            Renderer.drawSprite(324, Layout.centerX - Renderer.spriteData[i + 311][5] + (Renderer.spriteData[i + 311][3] >> 1), Layout.centerY - Renderer.spriteData[i + 311][6] + (Renderer.spriteData[i + 311][4] >> 1), 0, 0);
         }
      }

   }

   public static void renderIntro(Graphics graphics) {
      drawBackground();
      TextBox label;
      TextBox[] labels;
      switch (phase) {
      case 0:
         drawSelector(-1, false);
         label = new TextBox("");
         // subPhase 0 shows the default label and 1 shows the current stage name; the empty box is
         // kept only for any other value.
         switch (subPhase) {
         case 0:
            label = Labels.defaultLabel;
            break;
         case 1:
            label = Renderer.makeTextBox(GameData.stageNames[index]);
            break;
         default:
           break;
         }

         Labels.beginLabels(graphics, 0, 2);
         label = Labels.layoutLabel(label);
         labels = new TextBox[]{label};
         Renderer.drawTextBoxes(graphics, new short[]{0}, labels, 8, 7, 112, 0, 1, Renderer.spriteWidths[0] - 4, 16);
         break;
      case 1:
         drawSelector(-1, false);
         // The cursor sits at the left edge of the current slot, centred vertically on it.
         BoardScreen.drawCursor(graphics, Layout.centerX - Renderer.spriteData[311 + cursor][5], Layout.centerY - Renderer.spriteData[311 + cursor][6] + (Renderer.spriteData[311 + cursor][4] >> 1));
         break;
      case 2:
         // The slot the cursor stopped on is drawn with 323 or 324 according to altFlow, which
         // also picks the yes or no label.
         drawSelector(cursor, altFlow);
         label = altFlow ? Labels.yesLabel : Labels.noLabel;
         Labels.beginLabels(graphics, 0, 2);
         label = Labels.layoutLabel(label);
         labels = new TextBox[]{label};
         Renderer.drawTextBoxes(graphics, new short[]{0}, labels, 8, 7, 112, 0, 1, Renderer.spriteWidths[0] - 4, 16);
      }

      GameLoop.drawButtons(116, -1);
   }

   private static void drawStageList(Graphics graphics) {
      for (int i = 0; i < 3; ++i) {
         // Column x is a third of 128 per item minus the sprite's width: 42, 85 and 128 (integer
         // division) for i = 0, 1, 2, each less spriteData[83][3].
         int x = 128 * (i + 1) / 3 - Renderer.spriteData[83][3];
         Renderer.drawSprite(83, x, 120, 0, 0);
         Renderer.drawSprite(i + 32, x, 120, 0, 0);
      }

      TextBox label = Renderer.makeTextBox(GameData.stageItems[itemIndex]);
      Labels.beginLabels(graphics, 0, 2);
      label = Labels.layoutLabel(label);
      TextBox[] labels = new TextBox[]{label};
      Renderer.drawTextBoxes(graphics, new short[]{0}, labels, 8, 7, 112, 0, 1, Renderer.spriteWidths[0] - 4, 16);
      // Buttons show only on the first page of items.
      if (itemIndex == 0) {
         GameLoop.drawButtons(116, -1);
      }

   }

   public static void renderStage(Graphics graphics) {
      drawBackground();
      switch (menuPhase) {
      case 0:
         drawStageList(graphics);
         break;
      case 1:
         // blink a white box behind the chosen item
         if (GameLoop.screenFrames % 6 > 3) {
            graphics.setColor(16777215);
            // Uses the same column formula as drawStageList, starting 9 pixels further left and
            // padded by 6 in width and 4 in height.
            graphics.fillRect(128 * (selected + 1) / 3 - Renderer.spriteData[83][3] - 9, 112, Renderer.spriteData[83][3] + 6, Renderer.spriteData[83][4] + 4);
         }

         drawStageList(graphics);
         break;
      case 2:
         short[] table;
         // GameLoop.phase 1 selects frameTableA; any other phase uses frameTableB.
         if (GameLoop.phase == 1) {
	         table = GameData.frameTableA;
         } else {
	         table = GameData.frameTableB;
         }
         TextBox label = Renderer.makeTextBox(table[frame]);
         label = Labels.layoutLabel(label);
         // On the first four renders frameStep is 0 to 3 and only resetLabels runs. From the fifth
         // render on, frameStep is 4, the label is drawn, the increment makes it 5, sprite 326 is
         // drawn and it is clamped back to 4, so label and sprite then appear every frame.
         if (frameStep == 4) {
           Labels.beginLabels(graphics, 0, 2);
           TextBox[] labels = new TextBox[]{label};
           Renderer.drawTextBoxes(graphics, new short[]{0}, labels, 8, 7, 112, 0, 1, Renderer.spriteWidths[0] - 4, 16);
         }

         Labels.resetLabels(selected + 1, frameStep);
         ++frameStep;
         if (frameStep > 4) {
            Renderer.drawSprite(326, 42, 110, 0, 0);
            frameStep = 4;
         }

         // timer is advanced by updateStage, so buttons appear once select is accepted there.
         if (timer > 30) {
            GameLoop.drawButtons(116, -1);
         }
      }

   }

   /**
    * Option 1 uses sprites 298 and 300 to 303 and option 0 uses 304 to 309. The focused option
    * gets a highlighted (302 or 308) or plain (303 or 309) overlay plus a two-frame animation
    * driven by tick. An unfocused option shows its still sprite (299 or 305). Passing -1 focuses
    * neither.
    */
   private static void drawOptionsFrame(int focused, boolean highlighted) {
      Renderer.drawSprite(297, Layout.optionX, Layout.optionY, 0, 0);
      Renderer.drawSprite(298, Layout.optionX, Layout.optionY, 0, 0);
      if (focused == 1 && highlighted) {
         Renderer.drawSprite(302, Layout.optionX, Layout.optionY, 0, 0);
      } else if (focused == 1 && !highlighted) {
         Renderer.drawSprite(303, Layout.optionX, Layout.optionY, 0, 0);
      }

      if (focused == 1) {
         Renderer.drawSprite(300 + Math.min(1, tick), Layout.optionX, Layout.optionY, 0, 0);
      } else {
         Renderer.drawSprite(299, Layout.optionX, Layout.optionY, 0, 0);
      }

      Renderer.drawSprite(304, Layout.optionX, Layout.optionY, 0, 0);
      if (focused == 0 && highlighted) {
         Renderer.drawSprite(308, Layout.optionX, Layout.optionY, 0, 0);
      } else if (focused == 0 && !highlighted) {
         Renderer.drawSprite(309, Layout.optionX, Layout.optionY, 0, 0);
      }

      if (focused == 0) {
         Renderer.drawSprite(306 + Math.min(1, tick), Layout.optionX, Layout.optionY, 0, 0);
      } else {
         Renderer.drawSprite(305, Layout.optionX, Layout.optionY, 0, 0);
      }

   }

   public static void renderOptions(Graphics graphics) {
      drawBackground();
      TextBox label;
      TextBox[] labels;
      switch (phase3) {
      case 0:
         drawOptionsFrame(-1, false);
         label = new TextBox("");
         switch (step) {
         case 0:
            label = Labels.playLabel;
            break;
         case 1:
            label = Renderer.makeTextBox(GameData.optionNames[0]);
            break;
         case 2:
           label = Renderer.makeTextBox(GameData.optionNames[1]);
           break;
         default:
           break;
         }

         Labels.beginLabels(graphics, 0, 2);
         label = Labels.layoutLabel(label);
         labels = new TextBox[]{label};
         Renderer.drawTextBoxes(graphics, new short[]{0}, labels, 8, 7, 112, 0, 1, Renderer.spriteWidths[0] - 4, 16);
         GameLoop.drawButtons(113, -1);
         break;
      case 1:
         drawOptionsFrame(-1, false);
         // The last argument is true for exactly one of the two options, following choice, so only
         // one is marked at a time.
         BoardScreen.drawOption(graphics, Layout.optionX - Renderer.spriteData[298][5], 14 + Layout.optionY - Renderer.spriteData[298][6] + (Renderer.spriteData[298][4] >> 1), true, choice == 1);
         BoardScreen.drawOption(graphics, 53 + Layout.optionX - Renderer.spriteData[304][5], Layout.optionY - 15 - Renderer.spriteData[304][6] + (Renderer.spriteData[304][4] >> 1), false, choice != 1);
         GameLoop.drawButtons(113, -1);
         break;
      case 2:
         drawOptionsFrame(choice, altFlow);
         label = altFlow ? Labels.onLabel : Labels.offLabel;
         Labels.beginLabels(graphics, 0, 2);
         label = Labels.layoutLabel(label);
         labels = new TextBox[]{label};
         Renderer.drawTextBoxes(graphics, new short[]{0}, labels, 8, 7, 112, 0, 1, Renderer.spriteWidths[0] - 4, 16);
         GameLoop.drawButtons(113, -1);
      }

      // tick grows on every render in every phase; only updateOptions resets it.
      ++tick;
   }

   public static void updateExtras() {
      // In phase 0 the first select moves to the second page (pickIndex 1), where keys 10 to 12
      // set variant 0 to 2 and enter phase 1. In phase 1, select resets this state, prepares
      // Labels and requests screen 5.
      switch(phase4) {
      case 0:
         if (pickIndex == 1) {
            if (GameCanvas.wasKeyPressed((byte)10, true)) {
               ++phase4;
               pickIndex = 0;
               counter = 0;
               variant = 0;
            } else if (GameCanvas.wasKeyPressed((byte)11, true)) {
               ++phase4;
               pickIndex = 0;
               counter = 0;
               variant = 1;
            } else if (GameCanvas.wasKeyPressed((byte)12, true)) {
               ++phase4;
               pickIndex = 0;
               counter = 0;
               variant = 2;
            }
         } else if (BoardScreen.isSelectPressed()) {
            ++pickIndex;
         }
         break;
      case 1:
         if (BoardScreen.isSelectPressed()) {
            counter = 0;
            phase4 = 0;
            variant = 0;
            // busy is true only while Labels.resetLabels() runs.
            busy = true;
            Labels.resetLabels();
            busy = false;
            Labels.pendingIndex = -1;
            Labels.pendingFirst = GameData.lookup(GameData.keyTableA);
            Labels.pendingSecond = GameData.lookup(GameData.keyTableB);
            GameLoop.requestScreen(5);
         }
      }

   }

   /**
    * Three option groups start at 282, 287 and 292, and unfocused ones show their base sprite. The
    * focused group animates by counter: counter 0 to 3 shows base + 0 to base + 3. From counter 3,
    * an unhighlighted group also overlays base + min(4, counter), so group 0 shows 285 plus 286
    * from counter 4 on.
    */
   private static void drawExtrasFrame(int focused, boolean highlighted) {
      Renderer.drawSprite(281, Layout.optionX, Layout.optionY, 0, 0);
      if (focused != 0) {
         Renderer.drawSprite(282, Layout.optionX, Layout.optionY, 0, 0);
      }

      if (focused != 1) {
         Renderer.drawSprite(287, Layout.optionX, Layout.optionY, 0, 0);
      }

      if (focused != 2) {
         Renderer.drawSprite(292, Layout.optionX, Layout.optionY, 0, 0);
      }

      switch(focused) {
      case 0:
         Renderer.drawSprite(282 + Math.min(3, counter), Layout.optionX, Layout.optionY, 0, 0);
         if (counter < 3 || highlighted) {
            return;
         }

         Renderer.drawSprite(282 + Math.min(4, counter), Layout.optionX, Layout.optionY, 0, 0);
         break;
      case 1:
         Renderer.drawSprite(287 + Math.min(3, counter), Layout.optionX, Layout.optionY, 0, 0);
         if (counter < 3 || highlighted) {
            return;
         }

         Renderer.drawSprite(287 + Math.min(4, counter), Layout.optionX, Layout.optionY, 0, 0);
         break;
      case 2:
         Renderer.drawSprite(292 + Math.min(3, counter), Layout.optionX, Layout.optionY, 0, 0);
         if (counter >= 3 && !highlighted) {
            Renderer.drawSprite(292 + Math.min(4, counter), Layout.optionX, Layout.optionY, 0, 0);
         }
      }

   }

   public static void renderExtras(Graphics graphics) {
      TextBox[] labels;
      drawBackground();
      switch(phase4) {
      case 0:
         drawExtrasFrame(-1, false);
         TextBox label = new TextBox("");
         switch(pickIndex) {
         case 0:
            label = Labels.buyLabel;
            // Buttons are drawn only on the first page.
            GameLoop.drawButtons(113, -1);
            break;
         case 1:
            // pickIndex 1 falls through to default, which only breaks.
            label = Renderer.makeTextBox(GameData.buttonNames[0]);
         default:
           break;
         }

         Labels.beginLabels(graphics, 0, 2);
         label = Labels.layoutLabel(label);
         labels = new TextBox[]{label};
         Renderer.drawTextBoxes(graphics, new short[]{0}, labels, 8, 7, 112, 0, 1, Renderer.spriteWidths[0] - 4, 16);
         break;
      case 1:
         drawExtrasFrame(variant, altFlow);
         TextBox resultLabel = altFlow ? Labels.easyLabel : Labels.hardLabel;
         Labels.beginLabels(graphics, 0, 2);
         resultLabel = Labels.layoutLabel(resultLabel);
         labels = new TextBox[]{resultLabel};
         Renderer.drawTextBoxes(graphics, new short[]{0}, labels, 8, 7, 112, 0, 1, Renderer.spriteWidths[0] - 4, 16);
      default:
      break;
      }

      // counter rises on every render and is zeroed when a variant is picked, so the focused
      // group's animation starts from its base sprite.
      ++counter;
   }

   public static void handleKeys() {
      // The status label is looked up only on the first frame of this screen, and not when
      // arriving from screen 7.
      if (GameLoop.frameCounter == 0 && GameLoop.previousScreen != 7) {
         Labels.statusLabel = GameData.lookup(GameData.statusIds);
      }

      // Select routes by GameLoop.phase: 1 to screen 56, 3 to 58 and 2 to 4; any other phase
      // ignores it.
      if (BoardScreen.isSelectPressed()) {
         if (GameLoop.phase == 1) {
            GameLoop.requestScreen(56);
            return;
         }

         if (GameLoop.phase == 3) {
            GameLoop.requestScreen(58);
            return;
         }

         if (GameLoop.phase == 2) {
            GameLoop.requestScreen(4);
            return;
         }
      }

   }

   public static void renderLoading(Graphics graphics) {
      // Board input is locked on every render before the status label and the buttons (113 and
      // 114) are drawn.
      BoardScreen.setInputLocked(true);
      TextBox[] labels = new TextBox[]{Labels.layoutLabel(Labels.statusLabel)};
      short[] positions = new short[]{0};
      Labels.beginLabels(graphics, 0, 2);
      Renderer.drawTextBoxes(graphics, positions, labels, 8, 7, 112, 0, 1, Renderer.spriteWidths[0] - 4, 16);
      GameLoop.drawButtons(113, 114);
   }
}
