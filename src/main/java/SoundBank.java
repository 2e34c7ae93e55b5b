/*
 * Loads, caches and draws the game's bitmap images, and measures and draws text with either a
 * bitmap font or the device font. At startup, initTables builds per-glyph metrics from the static
 * font tables and reads each image's pixel area from its PNG header. Each round, callers mark the
 * images they need with markUsed. refreshResources then frees what is no longer marked, loads the
 * new set largest-first while repainting a progress display, and rolls the marks into lastUsed.
 * drawSprite cuts rectangles out of the cached images using spriteLayouts. The colour helpers
 * blend, pack and draw gradients with packed 0xRRGGBB ints.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SoundBank {
    /**
     * Bit set of the resource indices marked in the previous refresh round; four ints give 128
     * bits, one per imagePaths index, with word i >> 5 and bit i & 31.
     */
    public static int[] lastUsed = new int[4];
    /**
     * Bit set of the resource indices wanted for the next refresh; markUsed fills it and
     * refreshResources copies it into lastUsed and then clears it.
     */
    public static int[] usedBits = new int[4];
    /**
     * Count of distinct bits set in usedBits; refreshResources sizes its load arrays with it, so
     * it must rise exactly once per newly set bit.
     */
    public static int usedCount;
    /**
     * fillScreen uses these bounds; drawSprite restores the clip with the same 176 x 220 written
     * as literals, so both must change together.
     */
    private static final int SCREEN_HEIGHT = 220;
    private static final int SCREEN_WIDTH  = 176;
    /**
     * Four-byte chunk tag that findPattern searches for in the first bytes of each PNG file.
     */
    public static final byte[] ihdrSignature = new byte[] { 73, 72, 68, 82 };

    /**
     * Six-slot ring buffer of the most recently scanned bytes; findPattern compares only the
     * newest four against the pattern.
     */
    public static byte[] matchWindow = new byte[6];

    /**
     * Next write slot in matchWindow, always kept in 0..5; after a write it points at the oldest
     * byte.
     */
    public static int matchPos;
    /**
     * Progress figures set around the repaint calls in refreshResources: loadTotal is the number
     * of images in the round and loadProgress is how many are done.
     */
    public static int loadTotal;
    public static Graphics graphics;
    public static int loadProgress;
    /**
     * When true, refreshResources repaints after each image and sleeps longer before loading.
     */
    public static boolean showProgress;
    /**
     * A refresh that starts while this is false turns progress display on; every refresh clears
     * it, so setting it suppresses the display for one round only.
     */
    public static boolean gcRequested;
    /**
     * Width and height of each loaded resource, written by loadResource and read by drawSprite for
     * mirrored placement.
     */
    public static short[][] imageSizes;
    /**
     * Per resource index, a one-element Sprite[] or Image[] holding the loaded image, or null when
     * it is not loaded.
     */
    public static Object[][] cachedResources;
    /**
     * Pixel area (width times height from the PNG header) per resource; it orders loading and is 0
     * for null paths or unreadable files.
     */
    public static int[] resourceArea;
    /**
     * Stored as a byte, so imagePaths can hold at most 127 entries before the count turns
     * negative.
     */
    public static byte resourceCount;
    public static int loadRounds;
    /**
     * Per font style, one pair per glyph row: element 0 is the row height summed into the row's y
     * position, and element 1 is subtracted from baseOffset to give the row's vertical shift.
     */
    public static final byte[][][] frameTable;
    /**
     * Per font style and row, ascending x boundaries in the font sheet; glyph n of a row spans
     * offsets n to n+1, so a row with n values holds n-1 glyphs, and repeated values give
     * zero-width glyphs.
     */
    public static final short[][][] frameOffsets;
    public static final byte frameSetCount;
    /**
     * Indexed [style][glyph][field]: x in its row, width, y of the row, row height, and baseline
     * shift, all filled by initTables.
     */
    public static short[][][] glyphMetrics;
    /**
     * First-row height and base value per style, plus the largest of each across the rows; all are
     * computed in the static block.
     */
    public static byte[] baseFrame;
    public static byte[] baseOffset;
    public static byte[] maxFrame;
    public static byte[] maxOffset;
    private static boolean fontReady = false;
    /**
     * Selects the device font through Graphics.drawString instead of the bitmap font path in
     * Utils.
     */
    public static boolean useNativeText = false;
    private static int textColor = 0xFFFFFF;

    /**
     * Index in this table is the resource index used by spriteLayouts entries, the bit sets and
     * cachedResources; null slots are never opened and keep area 0.
     */
    public static final String[] imagePaths = new String[] {
            "/BOARD_TILE.png", 
            "/MAIN_MENU_BACKGROUND.png",
            "/SCENE_CHARACTER_SELECCTION.png",
            "/BOXES_FOR_PLAYER_TEXT.png", 
            "/BIG_BOX_NUMBER.png", 
            "/SMALL_BOX_NUMBERS.png", 
            "/PRIZE_MONEY_AMOUNT.png",
            "/BIG_BOX_BLUE.png",
            "/Noel_Red_Table.png", 
            "/SMALL_BOX.png",
            "/BOARD_PRIZE_BOARD.png", 
            "/EXPLODING_250000.png" ,
            "/LOGO_TYPHON.png", 
            "/SPLASH.png", 
            "/SOFTKEYS.png", 
            "/LOGO_EA.png",
            "/LOGO_ENDEMOL.png", 
            "/BANKER_OFFER_PADDLES.png", 
            "/INTRO_SCENE.png", 
            "/NOEL_SCENE.png", 
            "/BOARD_FLOOR.png",
            "/BOARD_250000BIG.png", 
            "/menuelem.png", 
            null, 
            null, 
            null, 
            "/MAIN_MENU_RED_TEXT.png",  
            null, 
            "/MAIN_MENU_YELLOW_ARROWS.png", 
            null, 
            null, 
            null, 
            null, 
            null, 
            "/BE_THE_BANKER_CALCULATOR.png",
            null, 
            null, 
            null, 
            null, 
            null, 
            null, 
            null, 
            null, 
            null, 
            null,
            null,  
            null, 
            null,
            null,
            "/HALLOWEEN_NOEL_SCENE.png",
            null,
            "/NOEL_SCENE_NOEL_ANIMATION.png",
            "/EASTER_NOEL_SCENE.png",
            "/EASTER_SCENE_CHARACTER_SELE.png",
            "/CHRISTMAS_NOEL_SCENE.png",
            "/CHRISTMAS_SCENE_CHARACTER_S.png",
            "/CHRISTMAS_NOEL_SCENE_BOX_RI.png",
            "/INTRO_SCENE_NOEL_ANIMATION.png",
            "/NOEL_SCENE_PLAYER_BOX.png",
            "/CIRCLE_BOX_CONTESTANTS_FACE.png",
            "/CHRISTMAS_SELECT_BOX_SCENE.png",
            null,
            "/EASTER_BOARD_DECORATION.png",
            "/HALLOWEEN_BOARD_DECORATION.png",
            "/CHRISTMAS_BOARD_DECORATION.png",
            "/CIRCLE_BOX_NOEL_FACE.png",
            "/SEASONALS_SPECIAL_GAME_BACKGROUND.png",
            "/EASTER_SPECIAL_GAME.png",
            "/HALLOWEEN_SPECIAL_GAME.png",
            "/CHRISTMAS_SPECIAL_GAME.png",
            "/CIRCLE_BOX_PLAYER_FACE.png",
            "/SEASONALS_BANKER_SEAL.png",
            "/TRIP_PRIZE_MONEY_AMOUNT.png",
            "/BANKERS_GAMBLE.png",
            "/BANKER_SEAL.png",
            "/small_panel2.png",
            "/wall-tile.png",
            null,          
    }; 
    // bit 0: load as Sprite, bit 1: copy into a mutable image
    public static final byte[] imageFlags = new byte[77];

    /**
     * Filled with the identity mapping 0..99 in the static block.
     */
    public static final char[] charTable = new char[100];
    public static final int[] codeTable = new int[] { 372, 381, 391, 389, 370, 377,
            376, 388, 383, 380, 390, 379, 385, 371, 375, 374, 378, 382, 384,
            373, 387, 386, 0 };
    public static final int[] idTable = new int[] { 208, 212, 216, 235, 241, 245,
            249, 253, 257, 274, 278, 282, 286, 290, 294, 298, 302, 306, 310,
            314, 318, 322, -1 };
    /**
     * Per sprite id, either null or a short array whose element 0 is an imagePaths index; the rest
     * is source x, y, width, height and an optional anchor x, y, interpreted by drawSprite
     * according to the array's length.
     */
    public static short[][] spriteLayouts;
    /**
     * Replaced by drawWrappedText's native-font path with one entry per wrapped line.
     */
    public static Sound[] textLines = new Sound[26];
  
    
    /**
     * Must run after the static block and after RandomUtil.canvas is set, and before any text
     * measuring or refreshResources, because it allocates glyphMetrics, resourceArea, imageSizes
     * and cachedResources.
     */
    public static void initTables() {
        // Shared read buffer; the first 100 bytes of a PNG are expected to contain the IHDR tag
        // plus the eight size bytes after it.
        byte[] header = new byte[100];
        try { glyphMetrics = new short[frameTable.length][255][5];
        // Each frame set has its own try, so an exception in one font style leaves the other
        // styles' metrics untouched.
        for (int f = 0; f < frameSetCount; f++) try {
            for (int k = 0; k < 255; k++) {
                // find the row of the frame set that holds the glyph
                int w = charToGlyph(k) & 255;
                int jk = 0;
                int r = 0;
                int xOffset = 0;
                // Walks rows, subtracting each row's glyph count until w falls inside row jk. For
                // example, in style 0 row 0 holds 14 glyphs, so w = 15 ends with jk = 1 and r =
                // 14.
                while (jk < frameOffsets[f].length
                        && w >= r + frameOffsets[f][jk].length - 1) {
                    r += frameOffsets[f][jk].length - 1;
                    xOffset += frameTable[f][jk][0];
                    jk++;
                }
                // Continuing the example: index w - r = 1 of row 1 gives x = 7, width 14 - 7 = 7,
                // row y 9 (the height of row 0), row height 9, and shift 9 - 9 = 0.
                glyphMetrics[f][w][0] = frameOffsets[f][jk][w - r];
                glyphMetrics[f][w][1] = (short) (frameOffsets[f][jk][w - r + 1] - frameOffsets[f][jk][w
                        - r]);
                glyphMetrics[f][w][2] = (short) xOffset;
                glyphMetrics[f][w][3] = frameTable[f][jk][0];
                glyphMetrics[f][w][4] = (short) (baseOffset[f] - frameTable[f][jk][1]);
            }
        } catch (Exception e) {
        }} catch (Exception e) { }
        // All image sizes come from the header bytes alone, so the images themselves are not
        // decoded here.
        try { resourceCount = (byte) imagePaths.length;
        	
        resourceArea = new int[resourceCount];
        for (int i = 0; i < resourceCount; i++) {
            int j = 0;
            int k = 0;
            if (imagePaths[i] != null) {
            	InputStream st;
                     st = RandomUtil.canvas.getClass().getResourceAsStream(imagePaths[i]);
                     if (st != null) {
                        try {
                        // A single read call; the header is taken from whatever bytes this
                        // returns.
                        st.read(header, 0, header.length);
                        // width and height follow the IHDR chunk tag
                        int s =  findPattern(header, ihdrSignature, 0, 100);
                        // PNG stores width and then height as four big-endian bytes each, starting
                        // right after the chunk tag; the & 255 masks undo Java's signed bytes.
                        j = ((header[s] & 255) << 24) + ((header[s + 1] & 255) << 16)+ ((header[s + 2] & 255) << 8) + (header[s + 3] & 255);
                        k = ((header[s + 4] & 255) << 24)
                    + ((header[s + 5] & 255) << 16) + ((header[s + 6] & 255) << 8) + (header[s + 7] & 255);
                        } finally {
                            st.close();
                        }
                     }
                // The product is used only to compare sizes, so a truncated or zero value only
                // changes load order.
                resourceArea[i] = ( j * k );
            }
        }
}catch(Exception e){}
        // Allocated outside the try, so they exist even if reading a header throws.
        imageSizes = new short[resourceCount][2];
        cachedResources = new Object[resourceCount][];
    }

    public static void setGraphics(Graphics g) {
        graphics = g;
    }

    /**
     * Clears this round's marks only; lastUsed is kept so the next refresh can still free what the
     * previous round loaded.
     */
    public static void clearUsed() {
        for (int i = 0; i < usedBits.length; i++) {
            usedBits[i] = 0;
        }
        usedCount = 0;
    }

    /**
     * -1 is accepted as "no image" and ignored; any other index must be below 128 to fit the
     * four-word bit set.
     */
    public static void markUsed(int i) {
        if (i == -1) {
            return;
        }
        // Example: i = 37 uses word 1, bit 5. The check keeps usedCount from counting a second
        // mark of the same image.
        if ((usedBits[i >> 5] & (1 << (i & 31))) == 0) {
            usedBits[i >> 5] |= (1 << (i & 31));
            usedCount++;
        }
    }

    /**
     * Drops every image loaded by the last refresh, whatever is marked now, then forgets those
     * marks.
     */
    public static void releaseUnused() {
        byte freeIndex = 0;
        byte bitPos = 0;
        for (int i = 0; i < resourceCount; i++) {
            // freeIndex and bitPos walk the bit set in step with i, moving to the next word after
            // 32 bits.
            if ((lastUsed[freeIndex] & (1 << bitPos)) != 0) {
                cachedResources[i] = null;
            }
            bitPos++;
            if (bitPos >= 32) {
                bitPos = 0;
                freeIndex++;
            }
            
        }
        for (int i = 0; i < lastUsed.length; i++) {
            lastUsed[i] = 0;
        }
    }

    /**
     * Runs a full load round: it frees stale images, loads the marked ones largest-first with
     * optional progress repaints, then makes this round's marks the new lastUsed.
     */
    public static void refreshResources() {
        System.gc();
        // Progress is shown unless a caller set gcRequested before this call.
        if (!gcRequested) {
            showProgress = true;
        }
        
        gcRequested = false;
        // Repaints with progress 0 of 1 so the progress screen appears before the slow work
        // starts.
        if (showProgress) {
            loadProgress = 0;
            loadTotal = 1;
            ((Canvas) RandomUtil.canvas).repaint();
            ((Canvas) RandomUtil.canvas).serviceRepaints();
        }
        byte freeIndex = 0;
        byte bitPos = 0;
        for (int i = 0; i < resourceCount; i++) {
            int mask = 1 << bitPos;
            // Frees only images that were loaded last round and are not wanted now; images wanted
            // in both rounds pass this test.
            if ((usedBits[freeIndex] & mask) == 0
                    && (lastUsed[freeIndex] & mask) != 0) {
                cachedResources[i] = null;
            }
            bitPos++;
            if (bitPos >= 32) {
                bitPos = 0;
                freeIndex++;
            }
        }
        // Collects the freed images before loading the new ones so peak memory stays lower.
        System.gc();
        try {
            if (showProgress) {
                Thread.sleep(50);
            } else {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
        }
        // Arrays are sized by usedCount, so the marks must match the count exactly or the fill
        // below overruns.
        int[] loadOrder = new int[usedCount];
        int[] loadValues = new int[usedCount];
        int count = 0;
        byte freeIndex2 = 0;
        byte bitPos2 = 0;
        for (int i = 0; i < resourceCount; i++) {
            if ((usedBits[freeIndex2] & (1 << bitPos2)) != 0) {
                loadOrder[count] = i;
                // Pairs each marked index with its header area; the sort below moves both arrays
                // together.
                loadValues[count] = resourceArea[i];
                count++;
            }
            bitPos2++;
            if (bitPos2 >= 32) {
                bitPos2 = 0;
                freeIndex2++;
            }
        }
        // largest images first
        for (int i = 0; i < usedCount - 1; i++) {
            // Bubble pass from the end that moves larger areas toward the front; for example,
            // areas 100, 300, 200 end up as 300, 200, 100.
            for (int j = usedCount - 2; j >= i; j--) {
                if (loadValues[j] < loadValues[j + 1]) {
                    int v = loadValues[j];
                    loadValues[j] = loadValues[j + 1];
                    loadValues[j + 1] = v;
                    int d = loadOrder[j];
                    loadOrder[j] = loadOrder[j + 1];
                    loadOrder[j + 1] = d;
                }
            }
        }
        // Repaints before each image report the number already finished out of loadTotal.
        loadTotal = usedCount;
        int i;
        for (i = 0; i < usedCount; i++) {
            if (showProgress) {
                loadProgress = i;
                ((Canvas) RandomUtil.canvas).repaint();
                ((Canvas) RandomUtil.canvas).serviceRepaints();
            }
            // Bit 0 of the image flags decides whether the slot is a Sprite[] or an Image[];
            // drawSprite checks the same bit when casting.
            if ((imageFlags[loadOrder[i]] & 1) != 0) {
                cachedResources[loadOrder[i]] 
                        = new Sprite[1];
            } else {
            	cachedResources[loadOrder[i]]=new Image[1];
            }
            // Slot 0 holds the result, which may be null if loading failed; drawSprite then draws
            // nothing.
            cachedResources[loadOrder[i]][0] = (Object) loadResource(loadOrder[i]);
        }
        // Final repaint with loadProgress equal to loadTotal so the display reaches completion.
        if (showProgress) {
            loadProgress = i;
            ((Canvas) RandomUtil.canvas).repaint();
            ((Canvas) RandomUtil.canvas).serviceRepaints();
        }
        // Rolls the marks over: the images loaded now become the next round's candidates for
        // freeing, and marking starts empty.
        for (int i2 = 0; i2 < lastUsed.length; i2++) {
            lastUsed[i2] = usedBits[i2];
            usedBits[i2] = 0;
        }
        showProgress = false;
        RandomUtil.reset();
        System.gc();
        // Counts completed load rounds.
        loadRounds++;
    }

    /**
     * Loads one image by resource index, as a Sprite or Image according to the flag bits, records
     * its width and height in imageSizes, and returns it, or null if it could not be loaded.
     */
    private static Object loadResource(int index) {
    	Object obj = null;

        InputStream st = null;
        boolean ok = false;
        try {
            st = DealOrNoDeal.ms_vDOND.getClass().getResourceAsStream(imagePaths[index]);
            // Sprite path: it retries with a garbage collection between attempts, and leaves the
            // loop once a Sprite has been created or after three failed attempts.
            if ((imageFlags[index] & 1) != 0) {
                int attempts = 0;
                while (!ok && attempts < 3) {
                    try {
                    	Image img=Image.createImage(imagePaths[index]);
                        // Bit 1 copies the decoded image into a new mutable image of the same size
                        // by drawing it at 0,0.
                        if ((imageFlags[index] & 2) != 0) {
                            Image mutableImage = Image.createImage(
                            		img.getWidth(), 
                            		img.getHeight()
                                    );
                            mutableImage.getGraphics().drawImage(
                            		img, 0, 0, 0);
                            obj = new Sprite(mutableImage);
                        } else {
                            obj = new Sprite(img);
                        }
                        System.gc();
                    } catch (Exception e) {
                    }
                    if (obj != null) {
                        ok = true;
                    } else {
                        System.gc();
                        Runtime.getRuntime().gc();
                        attempts++;
                    }
                }
                // Sizes are stored as shorts, which covers any screen-sized image here.
                imageSizes[index][0] = (short) ((Sprite) obj).getWidth();
                imageSizes[index][1] = (short) ((Sprite) obj).getHeight();
            } else {
                int tries = 0;
                // Image path: at most three attempts, each failure followed by garbage collection;
                // after three failures obj stays null, the size lookup throws, and the outer catch
                // makes the method return null.
                while (!ok && tries < 3) {
                    try {
                        Image loaded = Image.createImage(imagePaths[index]);
                        if ((imageFlags[index] & 2) != 0) {
                            // Mutable copy of the loaded image, with the same dimensions, drawn at
                            // the top-left corner.
                            obj = Image.createImage(loaded.getWidth(),loaded.getHeight());
                            ((Image) obj).getGraphics().drawImage(loaded, 0, 0, 0);
                        } else {
                        	obj = loaded;
                        }
                        System.gc();
                    } catch (Exception e) {
                    	e.printStackTrace();
                    }
                    if (obj != null) {
                        ok = true;
                    } else {
                        System.gc();
                        Runtime.getRuntime().gc();
                        tries++;
                    }
                }
                imageSizes[index][0] = (short) ((Image) obj).getWidth();
                imageSizes[index][1] = (short) ((Image) obj).getHeight();
            }
        } catch (Exception ex) {
        } finally {
            try {
                st.close();
            } catch (Exception e) {
            }
        }
        System.gc();
        return obj;
    }


    /**
     * Returns the index just after the first place where the four pattern bytes occur in
     * data[start..start+length), or -1 if they are absent. For example, a tag in bytes 12 to 15
     * yields 16.
     */
    private static int findPattern(byte[] data, byte[] pattern, int start,int length) {
        int pos = -1;
        // Resets the shared window so a previous search's bytes cannot form a false match.
        for (int i = 0; i < 6; i++) {
            matchWindow[i] = 0;
        }
        matchPos = 0;
        for (int i = start; pos == -1 && i < start + length; i++) {
            // After the write and the advance, slots matchPos+2 to matchPos+5 (mod 6) hold the
            // last four bytes in order, oldest first.
            matchWindow[matchPos] = data[i];
            matchPos = (byte) ((matchPos + 1) % 6);
            int k = 0;
            while (k < 4
                    && matchWindow[(2 + matchPos + k) % 6] == pattern[k]) {
                k++;
            }
            if (k == 4) {
                // A match completes at byte i, so the returned position is the first byte after
                // the pattern.
                pos = i + 1;
            }
        }
        return pos;
    }

    /**
     * Draws the sprite-layout rectangle spriteIndex with its anchor at x,y, using flag both as the
     * Sprite transform and to choose mirrored placement; frame selects the element of the cached
     * array.
     */
    public static void drawSprite(int spriteIndex, int x, int y, int frame,int flag) {
        if (spriteIndex == -1) {
            return;
        }
        short[] sd = spriteLayouts[spriteIndex];
        // Images not loaded in the current round are skipped silently.
        if (cachedResources[sd[0]] == null) {
        	
            return;
        }
        int dstX = 0;
        int dstY = 0;
        int clipX = 0;
        int clipY = 0;
        try {
	        switch (sd.length) {
	             // Seven-element layout: source x, y, width, height plus anchor. The clip goes to
	             // x - anchorX, y - anchorY, and the image is shifted so the source rectangle
	             // lands there. For example, {2,0,0,140,99,-17,-123} at 0,0 clips 140 x 99 at
	             // 17,123.
	             case 7:
	                 dstX = x - sd[1] - sd[5];
	                 dstY = y - sd[2] - sd[6];
	                 clipX = x - sd[5];
	                 clipY = y - sd[6];
	                 // With bit 1 of flag set, the source x is measured from the image's right
	                 // edge and the anchor from the rectangle's right side, so the mirrored image
	                 // lines up with the clip.
	                 if ((flag & 2) != 0) {
	                     dstX = x - (imageSizes[sd[0]][0] - sd[1] - sd[3]) - (sd[3] - sd[5]);
	                     clipX = x - (sd[3] - sd[5]);
	                 }
	                 // This vertical adjustment is applied whenever bit 0 of flag (vertical flip)
	                 // is set; it uses the image height from imageSizes.
	                 if ((flag & 1) != 0) {
	                     int flippedY = y - (imageSizes[sd[0]][1] - sd[2] - sd[4]) + (sd[4] - sd[6]);
	                     dstY = flippedY - sd[4];
	                 }
	                 break;
	             // Five-element layout: no anchor, so the clip starts exactly at x,y.
	             case 5:
	                 dstX = x - sd[1];
	                 dstY = y - sd[2];
	                 clipX = x;
	                 clipY = y;
	                 if ((flag & 2) != 0) {
	                     dstX = x - (imageSizes[sd[0]][0] - sd[1] - sd[3]);
	                 }
	                 if ((flag & 1) != 0) {
	                     dstY = y - (imageSizes[sd[0]][1] - sd[2] - sd[4]);
	                 }
	                 break;
	             // One-element layout draws the whole image with its top-left corner at x,y,
	             // without clipping.
	             case 1:
	                 dstX = x;
	                 dstY = y;
	                 break;
	             // Any other length draws nothing.
	             default:
	                 return;
	         }
	        if (sd.length != 1) {
	             // The clip limits drawing to the layout's width and height, so the rest of the
	             // image outside the rectangle is hidden.
	             graphics.setClip(clipX, clipY, sd[3], sd[4]);
	         }
	         // refreshResources stores one-element arrays, so frame 0 is the one that draws; other
	         // values end in the caught index exception.
	         if ((imageFlags[sd[0]] & 1) != 0) {
	             Sprite sprite;
	             (sprite = (Sprite) cachedResources[sd[0]][frame]).setTransform(flag);
	             sprite.setPosition(dstX, dstY);
	             sprite.paint(graphics);
	         } else {
	             // Anchor 20 is Graphics.TOP | Graphics.LEFT, so dstX and dstY are the image's
	             // top-left corner.
	             graphics.drawImage((Image) cachedResources[sd[0]][frame], dstX,
	                     dstY, 20);
	         }
	         if (sd.length != 1) {
	             // Restores a full-screen clip so later drawing is not confined to the last
	             // rectangle.
	             graphics.setClip(0, 0, 176, 220);
	         }
	     } catch (ArrayIndexOutOfBoundsException ae) {
	         if (sd.length != 1) {
	             graphics.setClip(0, 0, 176, 220);
	         }
	     } catch (Exception e) {
	         if (sd.length != 1) {
	             graphics.setClip(0, 0, 176, 220);
	         }
	     }
    }

    public static void fillScreen(int color) {
        graphics.setColor(color);
        graphics.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    /**
     * Returns the pixel width of string in bitmap font style, with spacing between glyphs but not
     * after the last. For example, widths 9 and 7 with spacing 1 give 17; an empty string gives 0.
     */
    public static int stringWidth(int style, String string, int spacing) {
        int total = 0;
        int length;
        if ((length = string.length()) == 0) {
            return 0;
        }
        for (int i = 0; i < length; i++) {
            char c = string.charAt(i);
            // Only the low byte of the glyph code is used, so accented letters measure as their
            // base letter.
            total += spacing + glyphMetrics[style][charToGlyph(c) & 255][1];
        }
        return total - spacing;
    }

    /**
     * Draws with the device font only when native text is enabled and a Graphics is supplied;
     * otherwise it does nothing.
     */
    private static void drawText(Graphics g, Sound sb, int x, int y, int align) {
        if (useNativeText && g != null) {
            if (!fontReady) {
                fontReady = true;
            }
            g.setColor(textColor);
            int anchor = adjustAnchor(align);
            try {
                g.drawString(sb.toString(), x, y, anchor);
            } catch (Exception e) {
                // drawString rejects invalid anchor combinations with an exception, so it retries
                // with top-left anchoring.
                g.drawString(sb.toString(), x, y, 20);
            }
        }
    }
    
    /**
     * Draws one text line in font style; in both modes y is treated as the line's vertical middle.
     */
    public static void drawLabel(int style, Sound sb, int x, int y, int align) {
        if (useNativeText) {
            // 0x10 is Graphics.TOP, added so the device font is always anchored by its top edge.
            drawText(graphics, sb, x, y, align | 0x10);
        } else {
            Utils.setFont(GameScreens.fonts[style]);
            // Bitmap path: it moves up by half the font height plus 2 so the text centres on y.
            Utils.drawText(sb, x, y - Utils.fontHeight() / 2 - 2, align);
        }
    }

    /**
     * Both lookups forward to Utils.loadText with a null second argument; the short id is widened
     * to int.
     */
    public static Sound getText(int idx) {
        return Utils.loadText(idx, null);
    }

    public static Sound getTextById(short id) {
        return Utils.loadText(id, null);
    }

    /**
     * Returns the anchor unchanged.
     */
    private static int adjustAnchor(int anchor) {
        return anchor;
    }

    static {
        // Sprite layouts indexed by sprite id; element 0 must be a valid imagePaths index, and
        // null entries are ids with no layout.
        spriteLayouts = new short[][]{{0, 0, 19, 20, 19, 0, 0}, {0, 0, 0, 20, 19, 0, 0}, {1, 0, 0, 176, 44, 0, 0},
                {1, 0, 220, 176, 46, 0, -174}, {2, 0, 0, 202, 149, 0, 0}, {2, 0, 0, 140, 99, -17, -123},
                {2, 35, 149, 46, 112, -124, -35}, {2, 0, 149, 35, 127, -22, -20}, {3, 0, 90, 161, 45, 80, 0},
                {3, 0, 135, 161, 45, 80, 0}, {3, 0, 0, 161, 45, 80, 0}, {3, 0, 45, 161, 45, 80, 0},
                {3, 70, 162, 35, 35, 0, 0}, {3, 105, 162, 35, 35, 0, 0}, {3, 0, 162, 35, 35, 0, 0},
                {3, 35, 162, 35, 35, 0, 0}, {4, 0, 476, 54, 34, 0, 0}, {4, 0, 510, 54, 34, 0, 0},
                {4, 0, 442, 54, 34, 0, 0}, {4, 0, 374, 54, 34, 0, 0}, {4, 0, 408, 54, 34, 0, 0},
                {4, 0, 544, 54, 34, 0, 0}, {4, 0, 680, 54, 34, 0, 0}, {4, 0, 714, 54, 34, 0, 0},
                {4, 0, 646, 54, 34, 0, 0}, {4, 0, 578, 54, 34, 0, 0}, {4, 0, 612, 54, 34, 0, 0},
                {4, 0, 102, 54, 34, 0, 0}, {4, 0, 136, 54, 34, 0, 0}, {4, 0, 68, 54, 34, 0, 0}, {4, 0, 0, 54, 34, 0, 0},
                {4, 0, 34, 54, 34, 0, 0}, {4, 0, 170, 54, 34, 0, 0}, {4, 0, 306, 54, 34, 0, 0},
                {4, 0, 340, 54, 34, 0, 0}, {4, 0, 272, 54, 34, 0, 0}, {4, 0, 204, 54, 34, 0, 0},
                {4, 0, 238, 54, 34, 0, 0}, {5, 0, 66, 7, 11, -6, 0}, {5, 0, 77, 9, 10, -6, -1},
                {5, 0, 137, 9, 10, -6, -1}, {5, 0, 197, 9, 10, -5, -1}, {5, 9, 167, 9, 10, -6, -1},
                {5, 7, 66, 9, 11, -6, -1}, {5, 0, 22, 9, 11, -5, 0}, {5, 0, 167, 9, 10, -5, -1},
                {5, 0, 157, 10, 10, -5, -1}, {5, 0, 147, 16, 10, -1, -1}, {5, 0, 11, 14, 11, -2, 0},
                {5, 0, 0, 16, 11, -1, 0}, {5, 0, 187, 16, 10, -2, -1}, {5, 0, 177, 16, 10, -2, -1},
                {5, 0, 55, 16, 11, -2, 0}, {5, 0, 97, 17, 10, -1, -1}, {5, 0, 87, 16, 10, -2, -1},
                {5, 0, 44, 17, 11, -2, 0}, {5, 0, 127, 16, 10, -1, -1}, {5, 0, 117, 18, 10, -1, -1},
                {5, 0, 33, 16, 11, -2, 0}, {5, 0, 107, 18, 10, -2, -1}, {6, 0, 0, 12, 11, 6, 6},
                {6, 12, 0, 19, 10, 10, 5}, {6, 32, 0, 19, 10, 10, 5}, {6, 0, 11, 13, 8, 7, 4}, {6, 13, 10, 13, 9, 7, 5},
                {6, 26, 10, 21, 9, 11, 5}, {6, 0, 19, 21, 8, 11, 4}, {6, 21, 19, 27, 8, 14, 4},
                {6, 0, 27, 29, 8, 15, 4}, {6, 30, 27, 29, 8, 15, 4}, {6, 0, 35, 28, 8, 14, 4}, {6, 0, 43, 37, 9, 17, 5},
                {6, 0, 52, 38, 9, 17, 5}, {6, 0, 61, 38, 9, 17, 5}, {6, 0, 70, 45, 10, 23, 5}, {6, 0, 80, 45, 9, 23, 5},
                {6, 0, 89, 45, 10, 23, 5}, {6, 0, 99, 45, 9, 23, 5}, {6, 0, 109, 45, 9, 23, 5},
                {6, 0, 118, 45, 9, 23, 5}, {6, 0, 127, 52, 9, 26, 5}, {6, 0, 136, 53, 9, 27, 5},
                {6, 0, 196, 70, 28, 35, 14}, {7, 0, 227, 97, 70, 21, 25}, {7, 0, 130, 97, 97, 21, 52},
                {7, 0, 0, 97, 130, 21, 85}, null, null, null, {9, 0, 0, 38, 25, 9, 8}, {10, 0, 180, 70, 18, 0, 0},
                {10, 0, 232, 70, 17, 0, 0}, {10, 0, 162, 70, 18, 0, 0}, {10, 0, 283, 70, 17, 0, 0},
                {10, 0, 385, 70, 17, 0, 0}, {10, 0, 144, 70, 18, 0, 0}, {10, 0, 317, 70, 17, 0, 0},
                {10, 0, 126, 70, 18, 0, 0}, {10, 0, 249, 70, 17, 0, 0}, {10, 0, 334, 70, 17, 0, 0},
                {10, 0, 36, 70, 18, 0, 0}, {10, 0, 18, 70, 18, 0, 0}, {10, 0, 300, 70, 17, 0, 0},
                {10, 0, 0, 70, 18, 0, 0}, {10, 0, 368, 70, 17, 0, 0}, {10, 0, 351, 70, 17, 0, 0},
                {10, 0, 54, 70, 18, 0, 0}, {10, 0, 215, 70, 17, 0, 0}, {10, 0, 108, 70, 18, 0, 0},
                {10, 0, 198, 70, 17, 0, 0}, {10, 0, 266, 70, 17, 0, 0}, {10, 0, 90, 70, 18, 0, 0},
                {10, 0, 72, 70, 18, 0, 0}, {11, 0, 199, 85, 35, -45, -134}, {11, 0, 147, 89, 52, -41, -127},
                {11, 0, 0, 151, 78, -8, -130}, {11, 0, 78, 176, 69, 0, -139}, {11, 0, 234, 176, 30, 0, -178},
                {11, 89, 147, 85, 35, -45, -134}, {12, 0, 0, 113, 81, 56, 41}, {13, 0, 0, 176, 220, 0, 0},
                {14, 0, 12, 10, 12, 5, 2}, {14, 0, 0, 11, 12, 5, 2}, {14, 0, 45, 9, 10, 5, 2},
                {14, 0, 24, 12, 11, 6, 2}, {14, 0, 64, 12, 8, 6, 2}, {14, 8, 72, 6, 4, 3, 2}, {14, 0, 78, 6, 4, 3, 2},
                {14, 4, 72, 4, 6, 2, 2}, {14, 0, 72, 4, 6, 2, 2}, {14, 0, 55, 14, 9, 7, 2}, {14, 6, 35, 6, 10, 3, 2},
                {14, 0, 35, 6, 10, 3, 2}, {15, 0, 0, 110, 110, 54, 55}, {16, 0, 0, 135, 91, 64, 44},
                {17, 0, 77, 74, 25, 0, 0}, {17, 20, 52, 9, 25, 0, 0}, {17, 0, 52, 20, 25, 0, 0},
                {17, 24, 127, 12, 6, 0, 0}, {17, 0, 102, 74, 25, 0, 0}, {17, 29, 26, 9, 25, 0, 0},
                {17, 38, 26, 20, 25, 0, 0}, {17, 12, 127, 12, 6, 0, 0}, {17, 0, 0, 74, 26, 0, 0},
                {17, 0, 26, 9, 26, 0, 0}, {17, 9, 26, 20, 26, 0, 0}, {17, 0, 127, 12, 6, 0, 0},
                {18, 0, 0, 176, 235, 0, 0}, {19, 0, 0, 176, 220, 0, 0}, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                {76, 0, 0, 176, 66, 0, -154}, {19, 0, 220, 176, 66, 0, -154}, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                {19, 70, 286, 35, 20, -124, -154}, {19, 35, 286, 35, 22, -124, -154},
                {19, 105, 286, 35, 20, -124, -154}, {19, 0, 286, 35, 22, -124, -154}, null, {21, 0, 0, 136, 50, 67, 25},
                {21, 0, 100, 126, 25, 63, 12}, {21, 0, 125, 126, 25, 63, 12}, {21, 0, 50, 126, 25, 63, 12},
                {21, 0, 75, 126, 25, 63, 12}, {22, 0, 0, 71, 63, 36, 32}, {23, 0, 0, 56, 92, 0, 0},
                {23, 0, 92, 12, 18, -22, -5}, {23, 12, 92, 11, 17, -23, -6}, {23, 23, 92, 11, 5, -23, -9}, null, null,
                null, null, null, null, null, null, {26, 0, 252, 45, 13, -5, -11}, {26, 0, 226, 39, 13, -8, -11},
                {26, 0, 142, 36, 27, -9, -3}, {26, 0, 29, 41, 29, -7, -2}, {26, 0, 169, 54, 26, 0, -4},
                {26, 0, 58, 43, 28, -6, -3}, {26, 0, 86, 32, 28, -12, -3}, {26, 0, 114, 45, 28, -5, -3},
                {26, 0, 212, 23, 14, -17, -9}, {26, 0, 265, 26, 13, -15, -11}, {26, 0, 278, 53, 13, -1, -11},
                {26, 0, 291, 26, 13, -14, -11}, {26, 0, 0, 53, 29, -1, -2}, {26, 0, 239, 45, 13, -4, -10},
                {26, 0, 195, 39, 17, -6, -7}, null, null, null, null, {28, 0, 28, 15, 28, 7, 13},
                {28, 0, 0, 16, 28, 7, 13}, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, {34, 0, 0, 99, 99, 0, 0}, {34, 55, 99, 14, 16, -23, -60},
                {34, 83, 99, 13, 15, -24, -49}, {34, 14, 129, 12, 14, -37, -49}, {34, 69, 99, 14, 15, -49, -50},
                {34, 26, 129, 14, 14, -62, -49}, {34, 40, 129, 14, 13, -23, -42}, {34, 68, 129, 14, 13, -36, -42},
                {34, 82, 129, 14, 13, -49, -41}, {34, 0, 129, 14, 14, -62, -42}, {34, 54, 129, 14, 13, -36, -60},
                {34, 0, 143, 15, 12, -47, -59}, {34, 0, 99, 55, 30, -22, -59}, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, {48, 0, 0, 176, 153, 0, 0},
                {49, 0, 76, 140, 76, -17, -146}, {49, 0, 0, 21, 76, -157, -146}, {50, 0, 78, 61, 77, -115, -101},
                {50, 0, 0, 44, 78, -125, -101}, {50, 0, 631, 23, 39, -133, -76}, {50, 23, 78, 22, 37, -134, -76},
                {50, 15, 139, 13, 16, -138, -90}, {50, 43, 117, 14, 17, -138, -89}, {50, 14, 117, 15, 19, -137, -87},
                {50, 0, 139, 15, 16, -136, -90}, {50, 28, 139, 14, 6, -137, -87}, {50, 0, 117, 14, 22, -137, -82},
                {50, 29, 117, 14, 17, -137, -85}, {50, 0, 155, 34, 73, -143, -104}, {50, 0, 228, 37, 66, -144, -104},
                {50, 0, 505, 45, 45, -126, -104}, {50, 0, 294, 45, 58, -126, -104}, {50, 0, 352, 55, 55, -115, -104},
                {50, 0, 550, 51, 41, -120, -104}, {50, 0, 591, 45, 40, -126, -100}, {50, 0, 407, 36, 50, -135, -91},
                {50, 0, 228, 32, 48, -139, -90}, {50, 45, 631, 13, 23, -123, -138}, {50, 45, 591, 8, 39, -129, -121},
                {50, 45, 505, 4, 44, -137, -110}, {50, 34, 160, 4, 56, -142, -106}, {51, 0, 0, 176, 183, 0, -10},
                {52, 0, 0, 140, 31, -17, -143}, {53, 0, 0, 175, 191, -1, -2}, {54, 0, 135, 140, 30, -17, -147},
                {54, 0, 0, 65, 135, -92, -12}, {55, 0, 13, 50, 13, -64, -157}, {55, 0, 0, 50, 13, -64, -157},
                {56, 0, 0, 80, 165, -96, -55}, {56, 49, 201, 23, 30, -115, -72}, {56, 0, 233, 23, 29, -116, -72},
                {56, 47, 233, 21, 7, -115, -76}, {56, 23, 165, 24, 35, -115, -67}, {56, 25, 201, 24, 32, -115, -69},
                {56, 23, 233, 24, 29, -115, -74}, {56, 47, 165, 24, 32, -115, -70}, {56, 0, 201, 25, 32, -115, -69},
                {56, 0, 165, 23, 36, -115, -67}, {57, 0, 0, 65, 58, -56, -157}, {58, 138, 0, 36, 41, 18, 21},
                {58, 109, 83, 33, 40, 17, 20}, {58, 0, 0, 34, 40, 17, 19}, {58, 144, 123, 36, 41, 18, 20},
                {58, 0, 124, 35, 41, 18, 20}, {58, 142, 83, 32, 39, 16, 19}, {58, 34, 42, 36, 39, 18, 19},
                {58, 0, 42, 34, 39, 17, 19}, {58, 35, 123, 36, 41, 18, 20}, {58, 37, 83, 34, 37, 17, 18},
                {58, 137, 42, 37, 41, 19, 21}, {58, 34, 0, 35, 39, 18, 19}, {58, 71, 123, 38, 41, 19, 20},
                {58, 106, 42, 31, 39, 16, 19}, {58, 109, 123, 35, 41, 18, 20}, {58, 71, 83, 38, 40, 19, 20},
                {58, 34, 164, 37, 41, 19, 21}, {58, 0, 164, 33, 41, 17, 21}, {58, 70, 42, 36, 41, 18, 20},
                {58, 104, 0, 34, 40, 17, 20}, {58, 0, 83, 37, 40, 19, 20}, {58, 69, 0, 35, 40, 18, 19},
                {59, 0, 11, 38, 9, 9, 11}, {59, 0, 20, 38, 9, 9, 11}, {59, 0, 0, 14, 11, -21, 0},
                {59, 14, 0, 14, 11, -21, 0}, {58, 70, 164, 54, 53, 28, 28}, {61, 0, 0, 176, 216, 0, 0},
                {62, 0, 0, 176, 216, 0, 0}, {63, 0, 0, 176, 215, 0, 0}, {64, 0, 0, 20, 27, -8, -5},
                {65, 0, 0, 55, 61, -118, -19}, {66, 0, 0, 132, 87, 0, 0}, {66, 0, 155, 32, 32, -17, 32},
                {66, 32, 121, 34, 34, -16, 34}, {66, 0, 121, 32, 34, -17, 34}, {66, 66, 155, 34, 31, -15, 31},
                {66, 57, 187, 23, 9, -21, 20}, {66, 98, 121, 32, 32, -50, 32}, {66, 32, 87, 34, 34, -49, 34},
                {66, 0, 87, 32, 34, -50, 34}, {66, 0, 187, 34, 31, -49, 31}, {66, 80, 187, 23, 9, -55, 20},
                {66, 66, 121, 32, 32, -83, 32}, {66, 98, 87, 34, 34, -82, 34}, {66, 66, 87, 32, 34, -83, 34},
                {66, 32, 155, 34, 31, -82, 31}, {66, 34, 187, 23, 9, -88, 20}, {67, 0, 0, 134, 86, 0, 0},
                {67, 58, 209, 59, 44, -44, -9}, {67, 0, 209, 58, 53, -46, -9}, {67, 0, 86, 46, 69, -76, 67},
                {67, 0, 284, 31, 16, -81, 31}, {67, 0, 262, 33, 22, -78, 23}, {67, 31, 284, 33, 15, -78, 16},
                {67, 64, 284, 29, 14, -82, 30}, {67, 93, 284, 29, 14, -82, 30}, {67, 56, 155, 56, 54, -10, 51},
                {67, 0, 155, 56, 54, -10, 52}, {67, 46, 86, 39, 61, -20, 59}, {67, 85, 86, 15, 61, -19, 58},
                {67, 70, 262, 36, 18, -26, 33}, {67, 33, 262, 37, 19, -25, 34}, {68, 0, 0, 156, 182, 0, 0},
                {68, 77, 182, 20, 19, -70, -39}, {68, 19, 182, 20, 20, -56, -62}, {68, 97, 182, 20, 19, -83, -63},
                {68, 0, 202, 20, 18, -47, -86}, {68, 20, 202, 20, 18, -70, -88}, {68, 0, 182, 19, 20, -94, -86},
                {68, 40, 202, 19, 18, -38, -112}, {68, 136, 182, 19, 18, -59, -115}, {68, 58, 182, 19, 19, -81, -114},
                {68, 39, 182, 19, 19, -104, -112}, {68, 117, 182, 19, 18, -42, -136}, {68, 59, 202, 17, 17, -103, -136},
                {68, 76, 202, 10, 13, 5, 7}, {68, 86, 202, 12, 11, 5, 5}, {69, 0, 0, 30, 30, -3, -2},
                {70, 0, 0, 11, 12, -62, -165}, {71, 0, 0, 70, 28, 35, -27}, {72, 0, 0, 88, 21, 44, 11},
                {72, 0, 21, 44, 5, 0, 0}, {73, 0, 0, 17, 18, 0, 0}, {74, 0, 21, 88, 21, 44, 11},
                {74, 0, 0, 88, 21, 44, 11}, {74, 0, 42, 88, 21, 44, 11}, {74, 0, 63, 88, 21, 44, 11},
                {75, 0, 0, 28, 29, 0, 0}};
        // Two or more rows per font style; the style count here also fixes the first dimension of
        // glyphMetrics.
        frameTable = new byte[][][] {
                { { 9, 9 }, { 9, 9 }, { 11, 9 }, { 11, 9 },
                        { 13, 11 }, { 13, 11 }, { 12, 11 } },
                { { 10, 10 }, { 11, 10 }, { 11, 10 }, { 11, 10 },
                        { 15, 13 }, { 12, 11 }, { 15, 14 }, { 11, 10 } },
                { { 12, 12 }, { 13, 12 } }, { { 33, 33 }, { 41, 38 } } 
            };
        // Must have the same number of styles and rows as frameTable, because initTables indexes
        // both with the same f and jk.
        frameOffsets = new short[][][] {
                { { 0, 9, 16, 23, 30, 36, 42, 49, 56, 59, 66, 73, 80, 90, 98 },
                        { 0, 7, 14, 22, 29, 36, 43, 50, 59, 72, 81, 90, 98 },
                        { 0, 7, 14, 21, 28, 35, 40, 47, 54, 57, 61, 67, 70,
                                79, 86, 93 },
                        { 0, 7, 14, 21, 28, 35, 42, 49, 60, 66, 72, 78, 86, 91,
                                99 },
                        { 0, 8, 16, 23, 30, 38, 46, 54, 62, 69, 77, 84, 91, 94,
                                99 },
                        { 0, 4, 8, 11, 15, 26, 29, 33, 40, 48, 51, 58, 65, 68,
                                75, 82, 89, 96 },
                        { 0, 7, 14, 18, 25, 31, 38, 45, 53, 61, 69, 80, 89, 99,
                                104 }, },
                {
                        { 0, 7, 14, 21, 28, 34, 40, 47, 54, 58, 63, 71, 77, 86,
                                94 },
                        { 0, 7, 14, 21, 28, 35, 41, 48, 55, 66, 73, 80, 86, 93 },
                        { 0, 7, 14, 21, 28, 34, 41, 48, 52, 57, 64, 68, 78, 85,
                                92 },
                        { 0, 7, 14, 19, 26, 32, 39, 46, 56, 63, 70, 76, 83, 89 },
                        { 0, 7, 14, 22, 29, 36, 42, 49, 56, 63, 70, 77, 84, 91 },
                        { 0, 4, 10, 15, 20, 24, 28, 35, 39, 43, 50, 58, 62, 69,
                                76, 80, 88 },
                        { 0, 7, 14, 21, 28, 35, 39, 47, 54, 62, 72, 80, 88 },
                        { 0, 8, 17, 25, 34, 40 }, },
                {
                        { 0, 8, 16, 25, 33, 39, 45, 54, 62, 66, 71, 79, 85, 95,
                                103 },
                        { 0, 8, 16, 25, 33, 42, 50, 57, 66, 80, 90, 98, 105, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110,
                                110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110,
                                110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110,
                                110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110,
                                110, 110 } },
                {
                        { 0, 13, 24, 35, 46, 56, 66, 77, 88, 93, 102, 113, 123,
                                136, 147, 158, 169, 182, 193, 204, 215 },
                        { 0, 11, 22, 38, 49, 60, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71,
                                71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 82, 82, 82, 82, 82, 87, 98, 98, 98,
                                104, 111, 111, 117, 123, 134, 134, 139, 150, 150, 150, 150, 158, 166, 176, 184, 197, 197, 197, 197, 197,
                                209, 209, 209, 209, 209, 209, 209, 212 } }, };
        // Derived per style: baseFrame and baseOffset come from row 0, and maxFrame and maxOffset
        // are the largest values of each over all rows.
        frameSetCount = (byte) frameTable.length;
        baseFrame = new byte[frameSetCount];
        baseOffset = new byte[frameSetCount];
        maxFrame = new byte[frameSetCount];
        maxOffset = new byte[frameSetCount];
        for (int i = 0; i < frameSetCount; i++) {
            baseFrame[i] = frameTable[i][0][0];
            baseOffset[i] = frameTable[i][0][1];
            maxFrame[i] = 0;
            maxOffset[i] = 0;
            for (int j = 0; j < frameTable[i].length; j++) {
                if (frameTable[i][j][0] > maxFrame[i]) {
                    maxFrame[i] = frameTable[i][j][0];
                }
                if (frameTable[i][j][1] > maxOffset[i]) {
                    maxOffset[i] = frameTable[i][j][1];
                }
            }
        }
        for (int i = 0; i < charTable.length; i++) {
            charTable[i] = (char) i;
        }
    }

    /**
     * Maps a character code to a glyph code: letters take 0 to 51 and digits 52 to 61, a fixed
     * list of symbols has its own numbers, and anything unlisted gets 99. For accented letters the
     * low byte is the base letter's glyph and the high byte an accent glyph from 83 up.
     */
    private static int charToGlyph(int c) {
		int glyph;
		if (c >= 65 && c <= 90) {
		    glyph = c - 65;
		    return glyph;
		} else if (c >= 97 && c <= 122) {
		    glyph = c - 97 + 26;
		    return glyph;
		} else if (c >= 48 && c <= 57) {
		    glyph = c - 48 + 52;
		    return glyph;
		} else if (c >= 192 && c <= 196) {
		    // << binds tighter than |, so the accent number is shifted into the high byte. For
		    // example, code 192 gives 0 | (83 << 8), which is base glyph 0 with accent glyph 83.
		    glyph = 0 | (c - 192 + 83) << 8;
		    return glyph;
		} else if (c >= 200 && c <= 202) {
		    glyph = 4 | (c - 200 + 83) << 8;
		    return glyph;
		} else if (c == 203) {
		    // Single characters outside the ranges use one packed constant that follows the same
		    // low-byte and high-byte layout.
		    glyph = 22276;
		    return glyph;
		} else if (c >= 204 && c <= 206) {
		    glyph = 8 | (c - 204 + 83) << 8;
		    return glyph;
		} else if (c == 207) {
		    glyph = 22280;
		    return glyph;
		} else if (c >= 210 && c <= 214) {
		    glyph = 14 | (c - 210 + 83) << 8;
		    return glyph;
		} else if (c >= 217 && c <= 219) {
		    glyph = 20 | (c - 217 + 83) << 8;
		    return glyph;
		} else if (c == 220) {
		    glyph = 22292;
		    return glyph;
		} else if (c >= 224 && c <= 228) {
		    glyph = 26 | (c - 224 + 83) << 8;
		    return glyph;
		} else if (c >= 232 && c <= 234) {
		    glyph = 30 | (c - 232 + 83) << 8;
		    return glyph;
		} else if (c == 235) {
		    glyph = 22302;
		    return glyph;
		} else if (c >= 236 && c <= 238) {
		    glyph = 81 | (c - 236 + 83) << 8;
		    return glyph;
		} else if (c == 239) {
		    glyph = 22353;
		    return glyph;
		} else if (c >= 242 && c <= 246) {
		    glyph = 40 | (c - 242 + 83) << 8;
		    return glyph;
		} else if (c >= 249 && c <= 251) {
		    glyph = 46| (c - 249 + 83) << 8;
		    return glyph;
		} else if (c == 252) {
		    glyph = 22318;
		    return glyph;
		} else if (c == 209) {
		    glyph = 62;
		    return glyph;
		} else if (c == 241) {
		    glyph = 63;
		    return glyph;
		} else if (c == 199) {
		    glyph = 64;
		    return glyph;
		} else if (c == 231) {
		    glyph = 65;
		    return glyph;
		} else if (c == 223) {
		    glyph = 66;
		    return glyph;
		} else if (c == 33) {
		    glyph = 67;
		    return glyph;
		} else if (c == 34) {
		    glyph = 68;
		    return glyph;
		} else if (c == 40) {
		    glyph = 69;
		    return glyph;
		} else if (c == 41) {
		    glyph = 70;
		    return glyph;
		} else if (c == 46) {
		    glyph = 71;
		    return glyph;
		} else if (c == 44) {
		    glyph = 72;
		    return glyph;
		} else if (c == 47) {
		    glyph = 73;
		    return glyph;
		} else if (c == 58) {
		    glyph = 74;
		    return glyph;
		} else if (c == 59) {
		    glyph = 75;
		    return glyph;
		} else if (c == 63) {
		    glyph = 76;
		    return glyph;
		} else if (c == 95) {
		    glyph = 77;
		    return glyph;
		} else if (c == 161) {
		    glyph = 78;
		    return glyph;
		} else if (c == 191) {
		    glyph = 79;
		    return glyph;
		} else if (c == 45) {
		    glyph = 80;
		    return glyph;
		} else if (c == 43) {
		    glyph = 82;
		    return glyph;
		} else if (c == 96) {
		    glyph = 83;
		    return glyph;
		} else if (c == 180) {
		    glyph = 84;
		    return glyph;
		} else if (c == 94) {
		    glyph = 85;
		    return glyph;
		} else if (c == 126) {
		    glyph = 86;
		    return glyph;
		} else if (c == 168) {
		    glyph = 87;
		    return glyph;
		} else if (c == 39) {
		    glyph = 88;
		    return glyph;
		} else if (c == 185) {
		    glyph = 89;
		    return glyph;
		} else if (c == 176) {
		    glyph = 90;
		    return glyph;
		} else if (c == 42) {
		    glyph = 91;
		    return glyph;
		} else if (c == 35) {
		    glyph = 92;
		    return glyph;
		} else if (c == 163) {
		    // Depends on Navigator.symbolBase at call time, so metrics built in initTables reflect
		    // its value at that moment.
		    glyph = (93 + Navigator.symbolBase);
		    return glyph;
		} else if (c == 37) {
		    glyph = 96;
		    return glyph;
		} else if (c == 38) {
		    glyph = 97;
		    return glyph;
		} else if (c == 64) {
		    glyph = 98;
		    return glyph;
		} else {
		    // Fallback glyph for every unmapped code, including control characters.
		    glyph = 99;
		    return glyph;
		}
    }

    /**
     * Joins the texts selected by idx with '|' separators, wraps them to wrapWidth, and draws the
     * lines from x,y either with the device font or through Utils.drawWrapped.
     */
    public static void drawWrappedText(Graphics g, short[] idx,
            Sound[] textIndex, int x, int y, int wrapWidth, int style,
            int color, int align, int flags) {
        Sound sp1;
        if (useNativeText) {
            int curY = y;
            int max = 0;
            Utils.setFont(GameScreens.fonts[style]);
            Utils.setColor(color);
            Utils.setLayout(align);
            // A 400-capacity buffer; every segment is followed by '|', the separator passed to
            // wrapText as 124.
            sp1 = new Sound(400, Utils.loadText(652,null).getWidth());
            for (int i = 0; i < idx.length; i++) {
                sp1.append(textIndex[idx[i]]).append("|");
            }
            // wrapText fills a 40-slot array and returns the start offsets of the lines; the code
            // then indexes breaks from 0 to breaks.length - 1.
            short[] breaks = Utils.wrapText(sp1, new short[40],
                    wrapWidth, (short)124); 
            textLines = new Sound[breaks.length];
             // Each line runs from its break to one before the next break, dropping the trailing
             // separator; the last line ends one character before the buffer end for the same
             // reason.
             for (int b1 = 0; b1 < breaks.length - 1; b1++) {
            	textLines[b1]
            	   = sp1.substring(breaks[b1], breaks[b1 + 1] - 1 );
            }
             textLines[breaks.length-1]
            		   = sp1.substring(breaks[breaks.length-1], sp1.length - 1 );
              if (textLines == null) {
                return;
            }
            // Stops at the first null line.
            for (int index = 0; index < textLines.length; index++) {
                if (textLines[index] == null) {
                    return;
                }
                drawText(g, textLines[index], x, curY, flags);
                // Advances by the default font's baseline position rather than the font set
                // through Utils.
                curY += Font.getDefaultFont().getBaselinePosition();
            }
        } else {
            Utils.setFont(GameScreens.fonts[style]);
            Utils.setColor(color);
            Utils.setLayout(align);
            sp1 = new Sound(400, Utils.loadText(652,null).getWidth());
            int i = 0;
            while(  i < idx.length ) {
            	sp1.append((textIndex[idx[i++]])).append("|");
            }
            short[] breaks = Utils.wrapText(sp1, new short[40],
                    wrapWidth, (short)124); 
            // Bitmap path: Utils draws from break list entry 1, starting at offset breaks[0], with
            // y raised by half the font height minus 2.
            Utils.drawWrapped(sp1, breaks, 1,
                    breaks[0], x, y - Utils.fontHeight() / 2 + 2, flags);
        }
    }

    /**
     * Linear blend from c1 to c2 with weight t out of 256, per 8-bit channel. For example, channel
     * 0 to 255 at t = 128 gives 127; t = 0 returns c1's channels and t = 256 returns c2's.
     */
    public static int blendColor(int c1, int c2, int t) {
        int res = 0;
        int d1r, d2r, d1g, d2g, d1b, d2b;
        d1r = (c1) & 255;
        d2r = (c2) & 255;
        // >> 8 divides by 256 and rounds toward negative infinity when the difference is negative,
        // so a fading channel can come out one lower.
        res |= (d1r + (((d2r - d1r) * t) >> 8));
        d1g = (c1 >> 8) & 255;
        d2g = (c2 >> 8) & 255;
        res |= ((d1g + (((d2g - d1g) * t) >> 8)) << 8);
        d1b = (c1 >> 16) & 255;
        d2b = (c2 >> 16) & 255;
        res |= ((d1b + (((d2b - d1b) * t) >> 8)) << 16);
        return res;
    }

    /**
     * Packs three 0 to 255 channels into 0xRRGGBB; the masks drop any higher bits.
     */
    public static int packRgb(int r, int g, int b) {
        return ((r & 255) << 16) | ((g & 255) << 8) | (b & 255);
    }

    private SoundBank() {
    }

    /**
     * Draws a gradient as one-pixel lines: horizontal lines stacked down the height when direction
     * is 0, otherwise vertical lines across the width; the first line is fromColor and the last is
     * toColor.
     */
    public static void drawGradient(Graphics g, int fromColor, int toColor,int x, int y, int width, int height, int direction) {
        int span = (direction == 0) ? height : width;
        for (int i = 0; i < span; i++) {
            // Weight = span*(span-1-i)/(span-1). For example, with span 5 and i = 2 it is 5*2/4 =
            // 2, so the line is 2/5 fromColor and 3/5 toColor.
            int blended = lerpColor(fromColor, toColor,(span * (span - 1 - i)) / (span - 1), span);
            g.setColor(blended);
            if (direction == 0) {
                g.drawLine(x, y + i, x + width - 1, y + i);
            } else {
                g.drawLine(x + i, y, x + i, y + height - 1);
            }
        }
    }

    /**
     * Per channel it returns (c1*t + c2*(total-t))/total, so t = total gives c1 and t = 0 gives
     * c2; integer division rounds each channel down.
     */
    private static int lerpColor(int c1, int c2, int t, int total) {
        int result;
        result = (((((c1 >> 16) & 255) * t)
                + (((c2 >> 16) & 255) * (total - t))) / total) << 16;
        result |= (((((c1 >> 8) & 255) * t)
                + (((c2 >> 8) & 255) * (total - t))) / total) << 8;
        result |= ((((c1 >> 0) & 255) * t)+ (((c2 >> 0) & 255) * (total - t))) / total;
        return result;
    }
}
