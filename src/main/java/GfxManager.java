import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.ea.sdk.SDKString;
import com.ea.sdk.SDKUtils;

/**
 * Static-only renderer and image cache for the 480×360 screen. Images are requested by index into a
 * bitset, loaded in one pass by LoadGraphics, and drawn through SPRITE_DATA entries. Text is drawn
 * through SDKUtils with the fonts ModeMenu loaded.
 */
public final class GfxManager {
    /**
     * Bit i of word i >> 5 marks image i as loaded. 4 words give 128 slots, more than the 88 in
     * imageFlags.
     */
    private static int[] loadedMask;
    private static int[] requestedMask;
    /**
     * Always equals the number of set bits in requestedMask, because LoadGraphics sizes its
     * arrays by it. Only AddGraphic raises it, once per new bit.
     */
    private static int requestCount;
    private static byte[] tempBuffer;
    private static byte[] headerWindow;
    /**
     * paletteDataOffset and paletteChunkLength describe the image held in tempBuffer and are reused
     * while lastLoadedIndex matches.
     */
    private static int paletteDataOffset;
    private static int paletteChunkLength;
    private static Object[] tempFrames;
    /**
     * 65535 matches no image index, which forces the first patch of a pass to read its file.
     */
    private static int lastLoadedIndex;
    private static byte[] pngPaletteTag;
    private static byte[] pngHeaderTag;

    private static short[][] imageSizes;
    /**
     * Per image: [0] is the palette ids of the cached frames and [1] the ids wanted on the next
     * load. -1 means the unpatched file.
     */
    private static byte[][][] framePalettes;
    private static String[] imagePaths;
    private static byte[] imageFlags;
    /**
     * File length of each image, measured by InitSpriteManager; the palette patch reads the whole
     * file into tempBuffer.
     */
    private static int[] imageLengths;
    /**
     * Per contestant 0..21: the image with its pictures, its body, smiling face, sad face and head
     * icon. The 23rd entry, -1, stands for no contestant: AddGraphic and Draw ignore -1.
     */
    static final int[] GRAPHIC_CHARACTERS = new int[23];
    static final int[] SPRITE_CHARACTERS = new int[23];
    static final int[] SPRITE_CHARACTERS_SMILE = new int[23];
    static final int[] SPRITE_CHARACTERS_SAD = new int[23];
    static final int[] SPRITE_CHARACTERS_NORMAL_HEAD = new int[23];
    /**
     * Entry layout: {image, source x, source y, width, height, anchor x, anchor y}. Draw places
     * the entry's top-left corner at (x - anchor x, y - anchor y), so a negative anchor puts a
     * sprite drawn at (0, 0) at its place in a scene.
     */
    static short[][] SPRITE_DATA;
    /**
     * Line height the layout assumes for each of ModeMenu's five fonts. The callers read only
     * FONT_SMALL's, as FNT_HEIGHT[FONT_SMALL] - 18, the extra line spacing (0) they pass to
     * DrawFontInRectangle.
     */
    static byte[] FNT_HEIGHT = {18, 18, 18, 18, 18};
    /**
     * Per image, an array of Image or Sprite frames. Null means not loaded, and Draw then
     * draws nothing.
     */
    private static Object[][] cachedImages;
    private static int[] imageAreas;
    private static byte imageCount;
    private static byte paletteCount;
    private static int[] paletteOffsets;
    private static int[] paletteSizes;
    static int ms_iLoadingBarTotal;
    static int ms_iLoadingBarCurrent;
    static boolean ms_bLoadingBarActive;
    private static int gcRound;
    static Graphics ms_Graphics;
    static boolean repaintRequested;
    private static int windowPosition;

    /**
     * Sprite runs: {first id, count, image, width, height, anchor x, anchor y, anchor x step}.
     * The art is blank placeholders, so the sizes and anchors are read off how the callers place
     * each sprite on the 480×360 screen.
     */
    private static final short[][] SPRITE_RUNS = {
            // soft key icons: left ones (9, 12) anchored at their left edge, right ones at their right
            {9, 1, 9, 30, 30, 0, 15, 0}, {10, 1, 9, 30, 30, 30, 15, 0}, {11, 1, 9, 30, 30, 15, 15, 0},
            {12, 1, 9, 30, 30, 0, 15, 0}, {13, 1, 9, 30, 30, 30, 15, 0},
            // intro scene, the presenter in it and his mouth frames, all drawn at (0, 0)
            {2, 1, 18, 480, 320, 0, 0, 0}, {119, 1, 18, 200, 280, -140, -40, 0},
            {122, 1, 18, 120, 80, -180, -200, 0}, {123, 6, 18, 40, 24, -220, -120, 0},
            // the player's box on the studio table, its seasonal dressings, the table prize and phone
            {3, 1, 8, 80, 60, -200, -215, 0}, {35, 1, 8, 80, 60, -200, -215, 0},
            {95, 2, 8, 80, 60, -200, -215, 0}, {137, 1, 8, 60, 40, -330, -230, 0},
            {366, 4, 8, 70, 50, -60, -215, 0},
            // backdrop tile and the contestants' table pieces, repeated every 160 pixels
            {24, 1, 30, 160, 320, 0, 0, 0}, {25, 1, 25, 160, 90, -160, -230, 0},
            {26, 1, 25, 160, 320, -160, 0, 0}, {27, 1, 25, 60, 60, -160, -40, 0},
            {93, 1, 25, 160, 90, -160, -230, 0}, {159, 1, 25, 160, 90, -160, -230, 0},
            {135, 1, 25, 160, 40, -160, -190, 0}, {136, 1, 25, 40, 90, 0, -230, 0},
            // seasonal title and trip box
            {4, 1, 44, 200, 60, 0, 0, 0}, {138, 1, 44, 160, 120, 80, 60, 0},
            // main menu arrows and bottom animation
            {29, 2, 31, 24, 32, 12, 16, 0}, {317, 1, 31, 480, 40, 240, 40, 0},
            // big boxes (closed, opening, opening, open; red opening and open) and the small box;
            // MenuXPos = 240 + 109 - 150 = 199, the x the game draws the big box at
            {38, 1, 22, 300, 150, 109, 75, 0}, {39, 2, 22, 300, 190, 109, 115, 0},
            {41, 1, 22, 300, 230, 109, 155, 0}, {32, 1, 22, 300, 190, 109, 115, 0},
            {33, 1, 22, 300, 230, 109, 155, 0}, {42, 1, 22, 80, 60, 0, 0, 0},
            // Halloween dressings of the small and big box
            {28, 1, 24, 80, 60, 0, 0, 0}, {130, 3, 24, 300, 230, 109, 155, 0},
            // Christmas dressings of the small and big box
            {149, 2, 39, 80, 60, 0, 0, 0}, {152, 1, 39, 300, 230, 109, 155, 0},
            {154, 1, 39, 300, 230, 109, 155, 0},
            // paddles: body, tile, head, stick tile (ModeMenu's PADDLE_SIZE_* add up their widths)
            {48, 1, 36, 40, 36, 0, 0, 0}, {49, 2, 36, 20, 36, 0, 0, 0}, {51, 1, 36, 30, 10, 0, 0, 0},
            {52, 1, 36, 40, 40, 0, 0, 0}, {53, 2, 36, 20, 40, 0, 0, 0}, {55, 1, 36, 30, 10, 0, 0, 0},
            // calculator and its pressed keys 1-9, 0, clear and enter
            {56, 1, 17, 220, 180, 0, 0, 0}, {57, 3, 17, 40, 26, -20, -60, -64},
            {60, 3, 17, 40, 26, -20, -90, -64}, {63, 3, 17, 40, 26, -20, -120, -64},
            {66, 1, 17, 40, 26, -84, -150, 0}, {67, 1, 17, 40, 26, -20, -150, 0},
            {68, 1, 17, 40, 26, -148, -150, 0},
            // seasonal decorations of the presenter's board
            {69, 1, 35, 480, 60, 0, 0, 0}, {36, 1, 34, 480, 60, 0, 0, 0}, {34, 1, 42, 480, 60, 0, 0, 0},
            // prize amounts, centred
            {71, 22, 4, 160, 40, 80, 20, 0},
            // box number plates on the big box, on the box on the table and on the small boxes
            {97, 22, 3, 60, 32, -11, 4, 0}, {342, 22, 3, 30, 20, -225, -236, 0},
            {370, 22, 3, 30, 20, -25, -20, 0},
            // text panels and the presenter's icon
            {140, 1, 20, 60, 60, 0, 0, 0}, {141, 4, 20, 220, 62, 110, 0, 0},
            // yes/no choices and offer panels, centred
            {157, 2, 20, 120, 40, 60, 20, 0}, {189, 1, 20, 200, 50, 100, 25, 0},
            {302, 2, 20, 200, 50, 100, 25, 0},
            // main menu option labels on the box front
            {168, 6, 32, 300, 40, 109, -10, 0}, {199, 1, 32, 300, 40, 109, -10, 0},
            // Christmas tree, its 12 balls in rows of 4 and the two replacements, centred
            {174, 1, 37, 200, 260, 0, 0, 0}, {175, 4, 37, 24, 24, -40, -80, -32},
            {179, 4, 37, 24, 24, -40, -140, -32}, {183, 4, 37, 24, 24, -40, -200, -32},
            {187, 2, 37, 30, 30, 15, 15, 0},
            // Halloween graves: the scene, then the parts of the left, centre and right graves
            {200, 1, 23, 360, 160, 0, 0, 0}, {201, 5, 23, 100, 110, -20, -40, 0},
            {206, 5, 23, 100, 110, -130, -40, 0}, {211, 4, 23, 100, 110, -240, -40, 0},
            // coins, centred
            {231, 6, 53, 24, 24, 12, 12, 0},
            // splash logos centred on the screen, then the full-screen title
            {247, 1, 56, 200, 120, 100, 60, 0}, {248, 1, 57, 200, 120, 100, 60, 0},
            {249, 1, 58, 200, 120, 100, 60, 0}, {250, 1, 59, 480, 320, 0, 0, 0},
            // factory background, centred
            {253, 1, 61, 480, 320, 240, 160, 0},
            // Easter eggs: the scene, then six frames for each of the three eggs
            {258, 1, 33, 360, 160, 0, 0, 0}, {259, 6, 33, 80, 100, -40, -40, 0},
            {265, 6, 33, 80, 100, -140, -40, 0}, {271, 6, 33, 80, 100, -240, -40, 0},
            // help and about background tile
            {308, 1, 87, 40, 40, 0, 0, 0},
            // presenter's board, the markers of the unopened boxes on it (two rows) and the table
            {318, 1, 1, 480, 210, 0, 0, 0}, {319, 11, 28, 20, 14, -20, -20, -40},
            {330, 10, 28, 20, 14, -20, -44, -40}, {364, 1, 28, 20, 14, -420, -44, 0},
            {340, 2, 1, 480, 110, 0, -210, 0},
            // prize board: prize rows, the centre piece, the bottom strip, lamps and season overlays
            {392, 23, 12, 200, 26, 0, 0, 0}, {415, 1, 13, 300, 120, 150, 60, 0},
            {426, 1, 13, 480, 40, 0, 0, 0}, {427, 2, 11, 27, 26, 0, 0, 0},
            {133, 2, 14, 480, 320, 0, 0, 0}, {155, 1, 14, 480, 320, 0, 0, 0},
            // the 250,000 box opening
            {420, 6, 10, 300, 200, -90, -60, 0},
            // presenter at (165, 0): shadow, phone, body on the phone and not, mouth, blink, arm
            {478, 1, 0, 150, 240, 0, 0, 0}, {479, 1, 0, 60, 50, -80, -150, 0},
            {480, 2, 0, 150, 240, 0, 0, 0}, {482, 4, 0, 30, 16, -60, -70, 0},
            {486, 1, 0, 44, 12, -53, -45, 0}, {489, 9, 0, 70, 100, -80, -80, 0},
            {498, 4, 0, 40, 40, -90, -60, 0}};

    static {
        loadedMask = new int[4];
        requestedMask = new int[4];
        tempBuffer = null;
        headerWindow = new byte[6];
        pngPaletteTag = new byte[]{80, 76, 84, 69};
        pngHeaderTag = new byte[]{73, 72, 68, 82};
        // One placeholder file per image id: /gfx0.png to /gfx87.png.
        imagePaths = new String[88];
        for (int i = 0; i < imagePaths.length; ++i) {
            imagePaths[i] = "/gfx" + i + ".png";
        }
        imageFlags = new byte[88];
        imageLengths = new int[88];

        // Rows 502 on are the contestants', four each: body, smiling face, sad face, head icon.
        // Contestant i's pictures are image 65 + i. The faces sit on the body's head; the body is
        // drawn at x 74 for the centre of three 160-pixel places (74 + 110 + 50 = 234).
        SPRITE_DATA = new short[502 + 22 * 4][];
        final int[] nextY = new int[88];
        for (int i = 0; i < 22; ++i) {
            GRAPHIC_CHARACTERS[i] = 65 + i;
            SPRITE_CHARACTERS[i] = 502 + 4 * i;
            SPRITE_CHARACTERS_SMILE[i] = 503 + 4 * i;
            SPRITE_CHARACTERS_SAD[i] = 504 + 4 * i;
            SPRITE_CHARACTERS_NORMAL_HEAD[i] = 505 + 4 * i;
            addSprites(nextY, new short[]{(short) (502 + 4 * i), 1, (short) (65 + i), 100, 200, -110, 0, 0});
            addSprites(nextY, new short[]{(short) (503 + 4 * i), 2, (short) (65 + i), 40, 40, -140, -10, 0});
            addSprites(nextY, new short[]{(short) (505 + 4 * i), 1, (short) (65 + i), 36, 48, 0, 0, 0});
        }
        GRAPHIC_CHARACTERS[22] = -1;
        SPRITE_CHARACTERS[22] = -1;
        SPRITE_CHARACTERS_SMILE[22] = -1;
        SPRITE_CHARACTERS_SAD[22] = -1;
        SPRITE_CHARACTERS_NORMAL_HEAD[22] = -1;
        for (int run = 0; run < SPRITE_RUNS.length; ++run) {
            addSprites(nextY, SPRITE_RUNS[run]);
        }
        // Ids no caller draws get a 32×32 centred sprite in the soft key image, so every row
        // exists for the callers that read SPRITE_DATA.
        for (int id = 0; id < SPRITE_DATA.length; ++id) {
            if (SPRITE_DATA[id] == null) {
                addSprites(nextY, new short[]{(short) id, 1, 9, 32, 32, 16, 16, 0});
            }
        }
        ms_Graphics = null;
        repaintRequested = false;
    }

    /**
     * Fills the SPRITE_DATA rows of one run, stacking the sprites down their image from
     * nextY[image].
     */
    private static void addSprites(final int[] nextY, final short[] run) {
        for (int i = 0; i < run[1]; ++i) {
            SPRITE_DATA[run[0] + i] = new short[]{run[2], 0, (short) nextY[run[2]], run[3], run[4], (short) (run[5] + i * run[7]), run[6]};
            nextY[run[2]] += run[4];
        }
    }

    /**
     * Builds the per-image pixel areas and file lengths and the palette directory. Each part
     * fails on its own and leaves later parts running.
     */
    static void InitSpriteManager() {
        byte[] header = new byte[100];
        try {
            imageAreas = new int[imageCount = (byte) imagePaths.length];
            for (int image = 0; image < imageCount; ++image) {
                int height = 0;
                int width = 0;
                if (imagePaths[image] != null) {
                    final InputStream resourceAsStream;
                    if ((resourceAsStream = Game.ms_Game.getClass().getResourceAsStream(imagePaths[image])) != null) {
                        // The size comes from the first 100 bytes. If the header tag is not inside
                        // them, findSequence returns -1, the index throws, and the catch ends the
                        // whole loop, so later images keep area 0.
                        int length = resourceAsStream.read(header, 0, header.length);
                        // width and height follow the IHDR tag as big-endian ints
                        final int start;
                        width = (((char) header[(start = findSequence(header, pngHeaderTag, 0, 100))] & '\u00ff') << 24) + (((char) header[start + 1] & '\u00ff') << 16) + (((char) header[start + 2] & '\u00ff') << 8) + ((char) header[start + 3] & '\u00ff');
                        height = (((char) header[start + 4] & '\u00ff') << 24) + (((char) header[start + 5] & '\u00ff') << 16) + (((char) header[start + 6] & '\u00ff') << 8) + ((char) header[start + 7] & '\u00ff');
                        // The rest is only counted, for the file length the palette patch reads.
                        for (int read; (read = resourceAsStream.read(header, 0, header.length)) > 0; ) {
                            length += read;
                        }
                        resourceAsStream.close();
                        imageLengths[image] = length;
                    }
                    // Area is used only to order loading. Null paths and missing files give 0 and
                    // load last.
                    imageAreas[image] = width * height;
                }
            }
        } catch (Exception ex) {
        }
        imageSizes = new short[imageCount][2];
        cachedImages = new Object[imageCount][];
        framePalettes = new byte[imageCount][2][];
        try {
            // Palette file layout: one count byte N, then N+1 big-endian offsets. Palette i spans
            // offset[i] up to offset[i+1].
            final InputStream paletteStream = DealOrNoDeal.ms_vDOND.getClass().getResourceAsStream("/pal");
            // The byte cast turns counts above 127 negative. The array creation then throws, and
            // like any failure here, including a missing file, this leaves paletteSizes null and
            // palette requests unserved.
            paletteCount = (byte) paletteStream.read();
            paletteOffsets = new int[paletteCount + 1];
            paletteSizes = new int[paletteCount];
            for (int palette = 0; palette < paletteCount + 1; ++palette) {
                // Example: bytes 0, 0, 3, 0 give 768. Two offsets of 100 and 868 give a size of
                // 768.
                paletteOffsets[palette] = (paletteStream.read() << 24) + (paletteStream.read() << 16) + (paletteStream.read() << 8) + paletteStream.read();
                if (palette > 0) {
                    paletteSizes[palette - 1] = paletteOffsets[palette] - paletteOffsets[palette - 1];
                }
            }
            paletteStream.close();
        } catch (Exception ex) {
        }
    }

    public static void ResetGraphics() {
        for (int i = 0; i < requestedMask.length; ++i) {
            requestedMask[i] = 0;
        }
        requestCount = 0;
    }

    public static void AddGraphic(final int index) {
        // -1 is ignored, and repeats set no new bit and are not counted. Example: 45 sets bit 13
        // of word 1. Indexes above 127 throw.
        if (index != -1 && (requestedMask[index >> 5] & 1 << (index & 0x1F)) == 0x0) {
            requestedMask[index >> 5] |= 1 << (index & 0x1F);
            ++requestCount;
        }
    }

    /**
     * Drops every loaded image and clears the loaded bits and current frame lists. Pending
     * requests are kept.
     */
    public static void FlushGraphics() {
        byte wordIndex = 0;
        byte bitIndex = 0;
        for (int i = 0; i < imageCount; ++i) {
            if ((loadedMask[wordIndex] & 1 << bitIndex) != 0x0) {
                if (framePalettes[i][0] != null) {
                    for (int j = 0; j < cachedImages[i].length; ++j) {
                        cachedImages[i][j] = null;
                    }
                }
                cachedImages[i] = null;
            }
            if (++bitIndex >= 32) {
                bitIndex = 0;
                ++wordIndex;
            }
        }
        for (int k = 0; k < loadedMask.length; ++k) {
            loadedMask[k] = 0;
        }
        for (int i = 0; i < imageCount; ++i) {
            framePalettes[i][0] = null;
        }
    }

    /**
     * Applies the pending requests in a fixed order: frees what is no longer wanted, loads
     * requested images largest first, then makes the requested set the loaded set.
     */
    public static void LoadGraphics() {
        System.gc();
        // If no repaint was requested since the last pass, this method draws its own progress.
        // repaint plus serviceRepaints blocks until that frame has been painted.
        if (!repaintRequested) {
            ms_bLoadingBarActive = true;
        }
        repaintRequested = false;
        if (ms_bLoadingBarActive) {
            ms_iLoadingBarCurrent = 0;
            ms_iLoadingBarTotal = 1;
            Game.ms_Game.repaint();
            Game.ms_Game.serviceRepaints();
        }
        byte wordIndex = 0;
        byte bitIndex = 0;
        for (int i = 0; i < imageCount; ++i) {
            final int bit;
            // First pass: free unrequested images and unwanted frames before any new allocation.
            if ((requestedMask[wordIndex] & (bit = 1 << bitIndex)) == 0x0) {
                if ((loadedMask[wordIndex] & bit) != 0x0) {
                    if (framePalettes[i][0] != null) {
                        for (int j = 0; j < cachedImages[i].length; ++j) {
                            cachedImages[i][j] = null;
                        }
                    }
                    cachedImages[i] = null;
                }
            } else if ((loadedMask[wordIndex] & bit) != 0x0 && framePalettes[i][0] != null) {
                // With no wanted list, keep only the first unpatched frame, which fillFrames will
                // reuse as the single frame.
                if (framePalettes[i][1] == null) {
                    boolean keptPlain = false;
                    for (int k = 0; k < framePalettes[i][0].length; ++k) {
                        if (framePalettes[i][0][k] == -1 && !keptPlain) {
                            keptPlain = true;
                        } else {
                            cachedImages[i][k] = null;
                        }
                    }
                } else {
                    // With a wanted list, drop cached frames whose palette id does not appear in
                    // it.
                    for (int k = 0; k < framePalettes[i][0].length; ++k) {
                        int match;
                        for (match = 0; match < framePalettes[i][1].length && framePalettes[i][0][k] != framePalettes[i][1][match]; ++match) {
                        }
                        if (match >= framePalettes[i][1].length) {
                            cachedImages[i][k] = null;
                        }
                    }
                }
            }
            if (++bitIndex >= 32) {
                bitIndex = 0;
                ++wordIndex;
            }
        }
        // Collect the freed images before the large allocations below.
        System.gc();
        final int[] order = new int[requestCount];
        final int[] areas = new int[requestCount];
        int count = 0;
        byte requestWord = 0;
        byte requestBit = 0;
        // The palette-patch buffer and its image cache are valid only within one pass.
        tempBuffer = null;
        lastLoadedIndex = 65535;
        for (int i = 0; i < imageCount; ++i) {
            if ((requestedMask[requestWord] & 1 << requestBit) != 0x0) {
                order[count] = i;
                areas[count] = imageAreas[i];
                ++count;
            }
            if (++requestBit >= 32) {
                requestBit = 0;
                ++requestWord;
            }
        }
        // largest images first
        for (int i = 0; i < requestCount - 1; ++i) {
            // Descending bubble sort by area. The swap happens only on a strict less-than, so
            // equal areas keep ascending image order. Example: areas {0, 500, 500, 38720} become
            // {38720, 500, 500, 0}.
            for (int j = requestCount - 2; j >= i; --j) {
                if (areas[j] < areas[j + 1]) {
                    final int area = areas[j];
                    areas[j] = areas[j + 1];
                    areas[j + 1] = area;
                    final int image = order[j];
                    order[j] = order[j + 1];
                    order[j + 1] = image;
                }
            }
        }
        // ms_iLoadingBarTotal is the total and ms_iLoadingBarCurrent the number done, for the progress drawing.
        ms_iLoadingBarTotal = requestCount;
        int step;
        for (step = 0; step < requestCount; ++step) {
            if (ms_bLoadingBarActive) {
                ms_iLoadingBarCurrent = step;
                Game.ms_Game.repaint();
                Game.ms_Game.serviceRepaints();
            }
            // Same word/bit split as AddGraphic, written with / and %.
            final int bit = 1 << order[step] % 32;
            final byte word = (byte) (order[step] / 32);
            if ((requestedMask[word] & bit) != 0x0) {
                if ((loadedMask[word] & bit) == 0x0) {
                    // No wanted list: a single plain frame, a Sprite when flag 0x1 is set,
                    // otherwise an Image.
                    if (framePalettes[order[step]][1] == null) {
                        if ((imageFlags[order[step]] & 0x1) != 0x0) {
                            cachedImages[order[step]] = new Sprite[1];
                        }
                        else {
                            cachedImages[order[step]] = new Image[1];
                        }
                        cachedImages[order[step]][0] = loadImage(order[step]);
                    }
                    else {
                        fillFrames(order[step]);
                    }
                }
                else if (framePalettes[order[step]][0] != null || framePalettes[order[step]][1] != null) {
                    fillFrames(order[step]);
                }
            }
        }
        if (ms_bLoadingBarActive) {
            ms_iLoadingBarCurrent = step;
            Game.ms_Game.repaint();
            Game.ms_Game.serviceRepaints();
        }
        // Commit: what was requested is now loaded, and nothing is pending.
        for (int i = 0; i < loadedMask.length; ++i) {
            loadedMask[i] = requestedMask[i];
            requestedMask[i] = 0;
        }
        // The wanted palette lists become the current ones for the next pass.
        for (int i = 0; i < imageCount; ++i) {
            framePalettes[i][0] = framePalettes[i][1];
            framePalettes[i][1] = null;
        }
        tempBuffer = null;
        ms_bLoadingBarActive = false;
        System.gc();
        ++gcRound;
    }

    /**
     * Loads the image file at index as a Sprite (flag 0x1) or an Image. With flag 0x2 it is first
     * copied into a mutable image of the same size, and its size is recorded in imageSizes.
     */
    private static Object loadImage(final int index) {
        Object result = null;
        InputStream stream = null;
        boolean loaded = false;
        try {
            stream = DealOrNoDeal.ms_vDOND.getClass().getResourceAsStream(imagePaths[index]);
            if ((imageFlags[index] & 0x1) != 0x0) {
                // Sprite loads are retried, with a collection between tries, until a Sprite is
                // created.
                while (!loaded) {
                    try {
                        final Image image = Image.createImage(imagePaths[index]);
                        if ((imageFlags[index] & 0x2) != 0x0) {
                            final Image copy;
                            (copy = Image.createImage(image.getWidth(), image.getHeight())).getGraphics().drawImage(image, 0, 0, 0);
                            result = new Sprite(copy);
                        }
                        else {
                            result = new Sprite(image);
                        }
                        System.gc();
                    }
                    catch (Exception ex) {}
                    if (result != null) {
                        loaded = true;
                    }
                    else {
                        System.gc();
                        Runtime.getRuntime().gc();
                    }
                }
                imageSizes[index][0] = (short) ((Sprite) result).getWidth();
                imageSizes[index][1] = (short) ((Sprite) result).getHeight();
            }
            else {
                int attempts = 0;
                // Plain images get three tries. After that result stays null, getWidth below
                // throws, the catch swallows it, and null is returned with imageSizes unchanged.
                while (!loaded && attempts < 3) {
                    try {
                        final Image image = Image.createImage(imagePaths[index]);
                        if ((imageFlags[index] & 0x2) != 0x0) {
                            ((Image) (result = Image.createImage(image.getWidth(), image.getHeight()))).getGraphics().drawImage(image, 0, 0, 0);
                        }
                        else {
                            result = image;
                        }
                        System.gc();
                    }
                    catch (Exception ex) {}
                    if (result != null) {
                        loaded = true;
                    }
                    else {
                        System.gc();
                        Runtime.getRuntime().gc();
                        ++attempts;
                    }
                }
                imageSizes[index][0] = (short) ((Image) result).getWidth();
                imageSizes[index][1] = (short) ((Image) result).getHeight();
            }
            stream.close();
        }
        catch (Exception ex) {
            try {
                stream.close();
            }
            catch (Exception closeEx) {}
        }
        System.gc();
        return result;
    }

    /**
     * Rebuilds cachedImages[index] from the current palette list (framePalettes[index][0]) to the
     * wanted one ([1]), reusing frames where it can. A palette id of -1 means the unpatched file.
     * At least one of the two lists must be non-null; LoadGraphics only calls it that way.
     */
    private static void fillFrames(final int index) {
        final byte[] current = framePalettes[index][0];
        final byte[] wanted;
        if ((wanted = framePalettes[index][1]) != null) {
            if ((imageFlags[index] & 0x1) != 0x0) {
                tempFrames = new Sprite[wanted.length];
            }
            else {
                tempFrames = new Image[wanted.length];
            }
        }
        else if ((imageFlags[index] & 0x1) != 0x0) {
            tempFrames = new Sprite[1];
        }
        else {
            tempFrames = new Image[1];
        }
        // With no wanted list the result is one frame: the cached unpatched frame if there is one,
        // otherwise a fresh load.
        if (current != null && wanted == null) {
            int frame = 0;
            while (frame < current.length && current[frame] != -1) {
                ++frame;
            }
            if (frame < current.length) {
                tempFrames[0] = cachedImages[index][frame];
                cachedImages[index] = tempFrames;
            }
            else {
                tempFrames[0] = loadImage(index);
                cachedImages[index] = tempFrames;
            }
        }
        else {
            // Each wanted slot is filled from the first source that fits: a cached frame with the
            // same palette, an earlier slot with the same id, or a new load.
            for (int frame = 0; frame < wanted.length; ++frame) {
                boolean mustLoad = false;
                // With no current list, only an unpatched frame is reused. It is kept in slot 0 of
                // the existing array, which the finished tempFrames replaces below.
                if (current == null) {
                    if (wanted[frame] == -1) {
                        if (cachedImages[index] == null) {
                            cachedImages[index] = new Object[1];
                        }
                        if (cachedImages[index][0] == null) {
                            cachedImages[index][0] = loadImage(index);
                        }
                        tempFrames[frame] = cachedImages[index][0];
                    }
                    else {
                        mustLoad = true;
                    }
                }
                else {
                    int match = 0;
                    while (match < current.length && wanted[frame] != current[match]) {
                        ++match;
                    }
                    if (match < current.length) {
                        tempFrames[frame] = cachedImages[index][match];
                    }
                    else {
                        // Duplicate ids in the wanted list share one frame object instead of
                        // loading twice.
                        int earlier = 0;
                        while (earlier < frame && wanted[earlier] != wanted[frame]) {
                            ++earlier;
                        }
                        if (earlier < frame) {
                            tempFrames[frame] = tempFrames[earlier];
                        }
                        else {
                            mustLoad = true;
                        }
                    }
                }
                if (mustLoad) {
                    if (wanted[frame] == -1) {
                        tempFrames[frame] = loadImage(index);
                    }
                    else {
                        final byte paletteIndex = wanted[frame];
                        final int target = frame;
                        final byte palette = paletteIndex;
                        final int source = index;
                        InputStream stream = null;
                        // The buffer only ever grows and is kept across frames. LoadGraphics
                        // drops it at the start and end of each pass.
                        if (tempBuffer == null || tempBuffer.length < imageLengths[source]) {
                            tempBuffer = new byte[imageLengths[source]];
                        }
                        // The buffer still holds this image from the previous frame. Every
                        // accepted palette has the same length, so the next patch overwrites
                        // exactly the bytes the last one wrote, and rereading the file is not
                        // needed.
                        if (source != lastLoadedIndex) {
                            try {
                                InputStream inputStream = DealOrNoDeal.ms_vDOND.getClass().getResourceAsStream(imagePaths[source]);
                                // read may return fewer bytes than asked, so the loop keeps going
                                // until the whole file length is in the buffer.
                                for (int offset = 0; offset < imageLengths[source]; offset += inputStream.read(tempBuffer, offset, imageLengths[source] - offset)) {
                                }
                                inputStream.close();
                                paletteDataOffset = findSequence(tempBuffer, pngPaletteTag, 0, imageLengths[source]);
                                if (paletteDataOffset == -1) {
                                    // Without the palette tag this frame is skipped and left null.
                                    // The same happens when the read throws.
                                    continue;
                                }
                                // the two bytes before the PLTE tag hold the low half of the chunk length
                                paletteChunkLength = ((char) headerWindow[windowPosition] & '\u00ff') << 8;
                                paletteChunkLength += ((char) headerWindow[(windowPosition + 1) % 6] & '\u00ff');
                            }
                            catch (Exception ex) {
                                continue;
                            }
                        }
                        // A palette record is accepted only if its size minus 4 equals the chunk
                        // length read before the tag. The record then replaces exactly the chunk
                        // data plus its four-byte CRC. On a mismatch, or with no palette file,
                        // the frame stays null.
                        if (paletteSizes != null && paletteSizes[palette] - 4 == paletteChunkLength) {
                            try {
                                (stream = DealOrNoDeal.ms_vDOND.getClass().getResourceAsStream("/pal")).skip(paletteOffsets[palette]);
                                stream.read(tempBuffer, paletteDataOffset, paletteSizes[palette]);
                                if ((imageFlags[source] & 0x1) != 0x0) {
                                    final Image image = Image.createImage(tempBuffer, 0, imageLengths[source]);
                                    if ((imageFlags[source] & 0x2) != 0x0) {
                                        final Image copy;
                                        (copy = Image.createImage(image.getWidth(), image.getHeight())).getGraphics().drawImage(image, 0, 0, 0);
                                        tempFrames[target] = new Sprite(copy);
                                    }
                                    else {
                                        tempFrames[target] = new Sprite(image);
                                    }
                                    imageSizes[source][0] = (short) ((Sprite) tempFrames[target]).getWidth();
                                    imageSizes[source][1] = (short) ((Sprite) tempFrames[target]).getHeight();
                                    System.gc();
                                }
                                else {
                                    try {
                                        final Image image = Image.createImage(tempBuffer, 0, imageLengths[source]);
                                        if ((imageFlags[source] & 0x2) != 0x0) {
                                            tempFrames[target] = Image.createImage(image.getWidth(), image.getHeight());
                                            ((Image) tempFrames[target]).getGraphics().drawImage(image, 0, 0, 0);
                                        }
                                        else {
                                            tempFrames[target] = image;
                                        }
                                        imageSizes[source][0] = (short) ((Image) tempFrames[target]).getWidth();
                                        imageSizes[source][1] = (short) ((Image) tempFrames[target]).getHeight();
                                        System.gc();
                                    }
                                    catch (Exception ex) {}
                                }
                                stream.close();
                            }
                            catch (Exception ex) {
                                try {
                                    stream.close();
                                }
                                catch (Exception closeEx) {}
                            }
                            // Set only after a palette passed the size check. After a rejected or
                            // failed patch, the next frame of the same image rereads the file.
                            lastLoadedIndex = source;
                        }
                    }
                }
            }
            // Slots whose load failed or were skipped remain null in the stored array.
            cachedImages[index] = tempFrames;
        }
        System.gc();
    }

    /**
     * Scans data through a circular 6-byte window and returns the index just past the first
     * occurrence of the 4-byte tag, or -1. On a match, the two bytes before the tag are left at
     * headerWindow[windowPosition] and the next slot, which is what the callers read. Example: a
     * tag at 8..11 returns 12, and the window then holds bytes 6..11, so bytes 6 and 7 are the
     * pair before the tag.
     */
    private static int findSequence(final byte[] data, final byte[] tag, final int offset, final int length) {
        int found = -1;
        for (int i = 0; i < 6; ++i) {
            headerWindow[i] = 0;
        }
        windowPosition = 0;
        int position = 0;
        while (found == -1 && position < length) {
            headerWindow[windowPosition] = data[position];
            windowPosition = (byte) ((windowPosition + 1) % 6);
            int matched = 0;
            // After the write and advance, windowPosition points at the oldest byte, so the
            // newest four bytes start at windowPosition + 2.
            while (matched < 4 && headerWindow[(windowPosition + 2 + matched) % 6] == tag[matched]) {
                ++matched;
            }
            if (matched == 4) {
                // position + 1 is the first byte after the tag. For the header tag this is where
                // the width begins.
                found = position + 1;
            }
            ++position;
        }
        return found;
    }

    /**
     * Draws one SPRITE_DATA entry by clipping the entry's rectangle and shifting the whole image
     * so its source region lands in the clip. frame picks a palette frame of the image, as
     * SetPalettes listed them (1 is the first patched palette after the plain -1); a frame the
     * image lacks or failed to load falls back to frame 0. transform is a Sprite.TRANS_* value
     * (2 mirrors). Nothing is drawn for -1, an id outside the table or an unloaded image, and any
     * exception is swallowed.
     */
    static void Draw(final int id, final int x, final int y, final int frame, final int transform) {
        if (id == -1) {
            return;
        }
        boolean clipped = false;
        try {
            final short[] entry = SPRITE_DATA[id];
            final Object[] frames = cachedImages[entry[0]];
            if (frames == null) {
                return;
            }
            final Object image = frame > 0 && frame < frames.length && frames[frame] != null ? frames[frame] : frames[0];
            int drawX;
            int drawY;
            int clipY;
            int clipX;
            // Length 1 draws the whole image at (x, y) unclipped. Length 5 clips at (x, y). Length
            // 7 also subtracts the anchor. Other lengths draw nothing.
            switch (entry.length) {
                case 1:
                    drawX = x;
                    drawY = y;
                    clipY = 0;
                    clipX = 0;
                    break;
                case 5:
                    drawX = x - entry[1];
                    drawY = y - entry[2];
                    clipX = x;
                    clipY = y;
                    break;
                case 7:
                    // Example: {9, 0, 30, 30, 30, 30, 15} at (470, 330) clips (440, 315, 30, 30)
                    // and draws the image at (440, 285).
                    clipX = x - entry[5];
                    clipY = y - entry[6];
                    drawX = x - entry[1] - entry[5];
                    drawY = y - entry[2] - entry[6];
                    break;
                default:
                    return;
            }
            if (entry.length != 1) {
                ms_Graphics.setClip(clipX, clipY, entry[3], entry[4]);
                clipped = true;
            }
            if ((imageFlags[entry[0]] & 0x1) != 0x0) {
                final Sprite sprite;
                (sprite = (Sprite) image).setTransform(0);
                sprite.setPosition(drawX, drawY);
                sprite.paint(ms_Graphics);
            }
            else if (transform != 0 && entry.length == 7) {
                // The region is turned in place, inside the same clip.
                ms_Graphics.drawRegion((Image) image, entry[1], entry[2], entry[3], entry[4], transform, clipX, clipY, 20);
            }
            else {
                // 20 is Graphics.TOP | Graphics.LEFT.
                ms_Graphics.drawImage((Image) image, drawX, drawY, 20);
            }
        }
        catch (ArrayIndexOutOfBoundsException ex) {
        }
        catch (Exception ex) {
        }
        finally {
            if (clipped) {
                // Restores the full-screen clip that other drawing code expects, also when the
                // draw threw after the clip was set.
                ms_Graphics.setClip(0, 0, 480, 360);
            }
        }
    }

    static void FillBackground(final int color) {
        ms_Graphics.setColor(color);
        ms_Graphics.fillRect(0, 0, 480, 360);
    }

    /**
     * Width of the text in the font, as DrawFont draws it. Empty text gives 0. flags comes as 0
     * from every caller and is not used.
     */
    static int FontStringWidth(final int font, final String text, final int flags) {
        final int length = text.length();
        if (length == 0) {
            return 0;
        }
        SDKUtils.setFont(ModeMenu.fonts[font]);
        return SDKUtils.getStringWidth(new SDKString(text));
    }

    /**
     * Draws the text in one of ModeMenu's fonts; the anchor (SDKUtils' Graphics values) places
     * it at (x, y), so 3 centres it there. style (0, 1 or -1) and width (-1) are passed by the
     * callers but the plain fonts have no use for them.
     */
    static void DrawFont(final Graphics g, final int font, final SDKString text, final int x, final int y, final int style, final int anchor, final int width) {
        SDKUtils.setGraphics(g);
        SDKUtils.setFont(ModeMenu.fonts[font]);
        SDKUtils.drawString(text, x, y, anchor);
    }

    static SDKString getString(final int id) {
        return SDKUtils.getString(id, null);
    }

    /**
     * Joins the texts in the given order, each followed by '|', then wraps them to width and draws
     * the lines; the anchor places the whole block. lines, lineSpacing, firstLine and wrap come as
     * null, FNT_HEIGHT[font] - 18 (0), 0 and true from every caller, which is what this draws:
     * the text wrapped here, from its first line, one font height apart.
     */
    static void DrawFontInRectangle(final Graphics g, final short[] order, final SDKString[] texts, final short[] lines, final int x, final int y, final int width, final int font, final int color, final int lineSpacing, final int anchor, final int firstLine, final boolean wrap) {
        SDKUtils.setGraphics(g);
        SDKUtils.setFont(ModeMenu.fonts[font]);
        SDKUtils.setAlignment(0);
        SDKUtils.setColor(color);
        // Room for every text and its '|'.
        int capacity = 0;
        for (int i = 0; i < order.length; ++i) {
            capacity += texts[order[i]].length() + 1;
        }
        final SDKString text = new SDKString(capacity, SDKUtils.getString(652, null).getEncoding());
        for (int i = 0; i < order.length; ++i) {
            text.append(texts[order[i]]).append("|");
        }
        // 124 is the char code of the '|' appended after each text.
        final short[] wrapped = SDKUtils.wrapString(text, new short[40], width, (short) 124);
        SDKUtils.drawWrappedString(text, wrapped, 1, wrapped[0], x, y, anchor);
    }

    /**
     * Covers the rectangle with the colour at the given alpha (0..255, placed in the top byte). It
     * allocates w × h ints on each call, 153,600 for the 480 × 320 the callers shade. The pixels
     * go through an image because MicroEmulator's drawRGB copies them without blending.
     */
    static void DrawShadedRect(final Graphics graphics, final int x, final int y, final int w, final int h, final int color, final int alpha) {
        final int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; ++i) {
            pixels[i] = (color & 0xFFFFFF | alpha << 24);
        }
        graphics.drawImage(Image.createRGBImage(pixels, w, h, true), x, y, 20);
    }

    /**
     * Sets the palette frames an image gets on the next LoadGraphics: one frame per id, -1 for the
     * unpatched file, another id for that record of /pal. Draw's frame argument picks among them.
     */
    static void SetPalettes(final int image, final byte[] palettes) {
        framePalettes[image][1] = palettes;
    }

    /**
     * The soft key icons are sprites that Main.DrawNavigationIcons draws after this; it restores
     * the full-screen clip they are drawn in. mode comes as 0 and is not used.
     */
    static void RefreshSoftKeys(final int mode) {
        ms_Graphics.setClip(0, 0, 480, 360);
    }

    /**
     * Scales the image to w × h by nearest pixel and returns its ARGB pixels, row by row.
     */
    static int[] resizeImage(final Image image, final int w, final int h) {
        final int sourceWidth = image.getWidth();
        final int sourceHeight = image.getHeight();
        final int[] row = new int[sourceWidth];
        final int[] pixels = new int[w * h];
        for (int y = 0; y < h; ++y) {
            image.getRGB(row, 0, sourceWidth, 0, y * sourceHeight / h, sourceWidth, 1);
            for (int x = 0; x < w; ++x) {
                pixels[y * w + x] = row[x * sourceWidth / w];
            }
        }
        return pixels;
    }

    /**
     * Linear mix per channel in 256ths: 0 gives from, 256 gives to. amount must stay within
     * 0..256, or a channel leaves 0..255 and spills into its neighbour. Alpha is dropped.
     */
    static int blendColor(final int from, final int to, final int amount) {
        final int fromBlue = (from & 0xFF);
        final int toBlue = (to & 0xFF);
        final int fromGreen = (from >> 8 & 0xFF);
        final int toGreen = (to >> 8 & 0xFF);
        final int fromRed = (from >> 16 & 0xFF);
        final int toRed = (to >> 16 & 0xFF);
        // Example: from 0x000000 to 0xFF0000 at 128 gives red 255 × 128 >> 8 = 127, so 0x7F0000.
        return fromBlue + ((toBlue - fromBlue) * amount >> 8) | fromGreen + ((toGreen - fromGreen) * amount >> 8) << 8 | fromRed + ((toRed - fromRed) * amount >> 8) << 16;
    }

    /**
     * Each channel is cut to 8 bits, so 300 becomes 44. No alpha is set.
     */
    static int packRgb(final int red, final int green, final int blue) {
        return (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
    }

    // Utility class - no instantiation
    private GfxManager() {
    }
}
