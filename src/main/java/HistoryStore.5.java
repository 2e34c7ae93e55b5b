/*
 * Draws menu and stage-select screens for a J2ME game as layered HudPainter sprites, driven by
 * static state shared within the class and with GameLoop. paintStage and paintSelection each start
 * with paint, add mode-dependent sprites, and finish with GameLoop.changeState(12, 13). The slot
 * strip holds 22 entries: shuffleOrder maps a slot to an index into byteData, whose value selects
 * a sprite through HudPainter.spriteIds. cursor is the centre slot, cursor2 a slot left undrawn,
 * and cursorPos the horizontal offset. drawFramedItem builds frames from four consecutive sprite
 * IDs.
 */
import javax.microedition.lcdui.Graphics;

public final class HistoryStore {
    private static int tickCount             = 0;
    /**
     * Drops by 10 on each drawSlots call, and on each scrollSlots call while slots are shown,
     * stopping once it reaches 0; from 40 that takes four calls.
     */
    private static int gauge              = 40;
    static int value          = 50;
    private static boolean blink           = false;
    /**
     * Both arrays have 22 entries, matching the slot indices 0..21 that drawSlots keeps cursor
     * within.
     */
    static int[] shuffleOrder   = new int[22];
    static int[] byteData = new int[22];
    private static int slotsShown          = 0;
    /**
     * Slot skipped by drawSlots; in mode 1 its parity also picks the frame of sprites 341 and 3
     * and which of sprites 95 or 96 is drawn.
     */
    private static int cursor2;
    static int cursor;
    /**
     * X offset of the centre slot; each neighbour sits one spriteSizes[25][3] width to either
     * side.
     */
    private static int cursorPos       = 0;
    private static int baseX       = 0;
    private static int delayCounter = 0;
    private static Icon MUSIC_PLAYER;
    private static Icon MUSIC_PLAYER2;
    private static Icon MUSIC_PLAYER3;
    public static int frameCounter;
    private static int titleIndex;

    private static void paintStage(Graphics g) {
        paint(g);
        if (GameLoop.phase % 100 >= 1 && GameLoop.phase % 100 <= 3)
            HudPainter.drawImage(486, 0, 0, 0, 0);
        // Because delayCounter is set to 4 on every call, blink flips whenever GameLoop.step is a
        // multiple of 7, and the random flash below is drawn each time.
        delayCounter = 4;
        if (4 >= 0 && delayCounter < 5 && GameLoop.step % 7 == 0)
            blink = !blink;
        if (delayCounter >= 5) blink = true;
        if (!blink) {
            int frame;
            // In mode 1, an even cursor2 gives frame 1 and an odd one gives frame 0; otherwise
            // mode 0 gives frame 0 and any other mode gives frame 1.
            if (GameLoop.mode == 1) {
                if (cursor2 % 2 != 0) {
                    frame = 0;
                } else {
                    frame = 1;
                }
            } else {
                frame = GameLoop.mode == 0 ? 0 : 1;
            }
            HudPainter.drawImage(341, 0, 0, frame, 0);
            // Sprite 137 appears only in modes 1 and 3, while MusicPlayer2.countUnlocked() is at
            // most 5 and Flags.flagSet is clear.
            if ((GameLoop.mode == 1 || GameLoop.mode == 3))
                if (MusicPlayer2.countUnlocked() <= 5
                        && !Flags.flagSet)
                    HudPainter.drawImage(137, 0, 0, 0, 0);
            if (GameLoop.mode == 1)
                HudPainter.drawImage(95 + cursor2 % 2, 0, 0, 0, 0);
        } else {
            HudPainter.drawImage(340, 0, 0, 0, 0);
            // With blink on, the cursor overlays are drawn only when cursor2 is non-negative.
            if (cursor2 >= 0) {
                if (GameLoop.mode == 1) {
                    if (cursor2 % 2 == 0) HudPainter.drawImage(3, 0, 0, 1, 0);
                    else HudPainter.drawImage(3, 0, 0, 0, 0);
                    HudPainter.drawImage(95 + cursor2 % 2, 0, 0, 0, 0);
                } else {
                    HudPainter.drawImage(3, 0, 0,
                            GameLoop.mode == 0 ? 0 : 1, 0);
                    if (GameLoop.mode == 3)
                        HudPainter.drawImage(35, 0, 0, 0, 0);
                }
                if ((GameLoop.mode == 1 || GameLoop.mode == 3))
                    if (MusicPlayer2.countUnlocked() <= 5
                            && !Flags.flagSet)
                        HudPainter.drawImage(137, 0, 0, 0, 0);
            }
        }
        if (delayCounter != 5)
            if (delayCounter >= 0 && delayCounter < 5) {
                // The random offset from GameCanvas.randomIndex(4) is added to sprite 366 to pick
                // a flash frame.
                int frame = GameCanvas.randomIndex(4);
                HudPainter.drawImage(frame + 366, 0, 0, 0, 0);
            } else if (GameLoop.screen != 52
                    && GameLoop.screen != 41)
                HudPainter.drawImage(366, 0, 0, 0, 0);
        drawStageIcon();
        GameLoop.changeState(12, 13);
    }

    private static void paintSelection(Graphics g) {
        paint(g);
        // frameCounter is reset on the first step of this screen.
        if (GameLoop.step == 0) frameCounter = 0;
        drawHeader(g, 0, 2);
        Icon icons[] = {MUSIC_PLAYER};
        short texts[] = {0};
        // titleIndex 1 or 2 swaps in MUSIC_PLAYER2 or MUSIC_PLAYER3; any other value keeps
        // MUSIC_PLAYER.
        switch (titleIndex) {
            case 1:
                icons[0] = MUSIC_PLAYER2;
                break;
            case 2:
                icons[0] = MUSIC_PLAYER3;
                break;
        }
        // value is set to 10 here before drawLabel runs.
        value = 10;
        drawLabel(g, texts, icons);
        GameLoop.changeState(12, 13);
    }

    private static void drawRowMarkers(int y) {
        HudPainter.beginFrame();
        // Three copies of sprite 24 are laid side by side, each one sprite width further right
        // (the << 1 gives the third its double offset), all shifted by baseX.
        HudPainter.drawImage(24, 0 + baseX, 0, 0, 0);
        HudPainter.drawImage(24, HudPainter.spriteSizes[24][3]
                + baseX, 0, 0, 0);
        HudPainter.drawImage(24, (HudPainter.spriteSizes[24][3]
                << 1) + baseX, 0, 0, 0);
        // y mod 3 selects the slot that gets sprite 26. For example, y = 4 marks the left slot, y
        // = 6 the centre slot and y = 5 the right slot.
        if ((y - 1) % 3 == 0)
            HudPainter.drawImage(26, 0 + cursorPos - HudPainter.spriteSizes[25][3], 0, 0, 0);
        if (y % 3 == 0)
            HudPainter.drawImage(26, 0 + cursorPos, 0, 0, 0);
        if ((y + 1) % 3 == 0)
            HudPainter.drawImage(26, 0 + cursorPos + HudPainter.spriteSizes[25][3], 0, 0, 0);
        // Sprite 27 is placed 10 px left of a slot: y 9 or 11 marks the right slot, 10 or 12 the
        // centre slot, and 11 or 13 the left slot.
        if (y == 9 || y == 11)
            HudPainter.drawImage(27, -10 + cursorPos
                    + HudPainter.spriteSizes[25][3], 0, 0, 0);
        if (y == 10 || y == 12)
            HudPainter.drawImage(27, -10 + cursorPos, 0, 0, 0);
        if (y == 11 || y == 13)
            HudPainter.drawImage(27, -10 + cursorPos - HudPainter.spriteSizes[25][3], 0, 0, 0);
    }

    private static void drawSlots() {
        // Until slotsShown is positive, nothing is drawn and gauge is left untouched.
        if (slotsShown <= 0) return;
        // The left neighbour is skipped at the start of the array, when it is cursor2, or when
        // cursor is 11. Together with the cursor 10 check below, this means no neighbour is drawn
        // across the boundary between slots 10 and 11.
        if (cursor - 1 >= 0
                && cursor - 1 != cursor2
                && cursor != 11)
            HudPainter.drawImage(HudPainter.spriteIds[byteData[shuffleOrder[cursor - 1]]],
                    cursorPos + 74 - HudPainter.spriteSizes[25][3],
                    85, 0, 0);
        if (cursor2 != cursor)
            HudPainter.drawImage(HudPainter.spriteIds[byteData[shuffleOrder[cursor]]],
                    cursorPos + 74, 85, 0, 0);
        // The right neighbour follows the same rules, bounded by 21 and by cursor 10.
        if (cursor + 1 <= 21
                && cursor + 1 != cursor2
                && cursor != 10)
            HudPainter.drawImage(HudPainter.spriteIds[byteData[shuffleOrder[cursor + 1]]],
                    cursorPos + 74 + HudPainter.spriteSizes[25][3],
                    85, 0, 0);
        if (gauge > 0) gauge -= 10;
    }

    private static void scrollSlots() {
        // Draws the board overlay at the centre position and at each neighbour position, using the
        // same 10/11 boundary as drawSlots but without its 74 px offset.
        GameScreen.drawBoardOverlay(cursorPos);
        if (cursor > 0 && cursor != 11)
            GameScreen.drawBoardOverlay(cursorPos - HudPainter.spriteSizes[25][3]);
        if (cursor < 21 && cursor != 10)
            GameScreen.drawBoardOverlay(cursorPos + HudPainter.spriteSizes[25][3]);
        if (slotsShown <= 0) return;
        if (gauge <= 0) return;
        gauge -= 10;
    }

    // Draws the end pieces of a frame, then a row of fill segments, and
    // centres the optional icon over the end pieces.
    static void drawFramedItem(Graphics g, int type, int icon, Icon img, int x, int y, int v6, int w) {
        // startX is kept so the icon can be centred over the width drawn.
        int startX = x;
        // The four roles are l, m, n and o, where o is the fill segment repeated after the end
        // pieces.
        int l = type;
        int m = type + 1;
        int n = type + 2;
        int o = type + 3;
        int cursor;
        int dotX;
        // Layout by icon: 0 draws n then l; 3 draws n, m twice, then l; 2 and 4 draw l and n at
        // the same x, and 4 uses 9 fill segments instead of 12. Any other value draws nothing and
        // leaves x at startX.
        switch (icon) {
            case 0: {
                HudPainter.drawImage(n, x, y, 0, 0);
                x += HudPainter.spriteSizes[n][3];
                HudPainter.drawImage(l, x, y, 0, 0);
                x += HudPainter.spriteSizes[l][3];
                dotX = x;
                for (cursor = 1; cursor <= 12; cursor++) {
                    // Each fill segment is vertically centred on l. For example, an l height of 20
                    // and an o height of 8 place it at y + 6.
                    HudPainter.drawImage(o, dotX, y + (HudPainter.spriteSizes[l][4] >> 1)
                            - (HudPainter.spriteSizes[o][4] >> 1), 0, 0);
                    dotX += HudPainter.spriteSizes[o][3];
                }
                break;
            }
            case 1: {
                HudPainter.drawImage(n, x, y, 0, 0);
                x += HudPainter.spriteSizes[m][3];
                HudPainter.drawImage(l, x, y, 0, 0);
                x += HudPainter.spriteSizes[l][3];
                dotX = x;
                for (cursor = 1; cursor <= 12; cursor++) {
                    HudPainter.drawImage(o, dotX, y + (HudPainter.spriteSizes[l][4] >> 1)
                            - (HudPainter.spriteSizes[o][4] >> 1), 0, 0);
                    dotX += HudPainter.spriteSizes[o][3];
                }
                break;
            }
            case 2: {
                HudPainter.drawImage(l, x, y, 0, 0);
                HudPainter.drawImage(n, x, y, 0, 0);
                x += HudPainter.spriteSizes[l][3];
                dotX = x;
                for (cursor = 1; cursor <= 12; cursor++) {
                    HudPainter.drawImage(o, dotX, y + (HudPainter.spriteSizes[l][4] >> 1)
                            - (HudPainter.spriteSizes[o][4] >> 1), 0, 0);
                    dotX += HudPainter.spriteSizes[o][3];
                }
                break;
            }
            case 3: {
                HudPainter.drawImage(n, x, y, 0, 0);
                x += HudPainter.spriteSizes[n][3];
                HudPainter.drawImage(m, x, y, 0, 0);
                x += HudPainter.spriteSizes[m][3];
                HudPainter.drawImage(m, x, y, 0, 0);
                x += HudPainter.spriteSizes[m][3];
                HudPainter.drawImage(l, x, y, 0, 0);
                x += HudPainter.spriteSizes[l][3];
                dotX = x;
                for (cursor = 1; cursor <= 12; cursor++) {
                    HudPainter.drawImage(o, dotX, y + (HudPainter.spriteSizes[l][4] >> 1)
                            - (HudPainter.spriteSizes[o][4] >> 1), 0, 0);
                    dotX += HudPainter.spriteSizes[o][3];
                }
                break;
            }
            case 4: {
                HudPainter.drawImage(l, x, y, 0, 0);
                HudPainter.drawImage(n, x, y, 0, 0);
                x += HudPainter.spriteSizes[l][3];
                dotX = x;
                for (cursor = 1; cursor <= 9; cursor++) {
                    HudPainter.drawImage(o, dotX, y + (HudPainter.spriteSizes[l][4] >> 1)
                            - (HudPainter.spriteSizes[o][4] >> 1), 0, 0);
                    dotX += HudPainter.spriteSizes[o][3];
                }
                break;
            }
        }
        // Only the end pieces advance x, since the loops move dotX. For example, startX 10 with
        // end widths 12 and 8 gives x = 30; the midpoint is 20, and subtracting a fill width of 4
        // gives 16.
        if (img != null)
            HudPainter.drawIcon(1, img, startX + (x - startX) / 2 - HudPainter.spriteSizes[o][3],
                    y + (HudPainter.spriteSizes[l][4] >> 1), 3);
    }

    /**
     * Draws sprite i at (a, y), passing 0 for both remaining drawImage arguments.
     */
    private static void drawSprite(int i, int a, int y) {
        HudPainter.drawImage(i, a, y, 0, 0);
    }
}
