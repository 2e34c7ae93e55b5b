import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Static-only renderer and image cache for a 176×204 screen. Images are requested by index into a
 * bitset, loaded in one pass by loadRequested, and drawn through spriteTable entries.
 */
public final class GameRenderer {
    /**
     * Bit i of word i >> 5 marks image i as loaded. 4 words give 128 slots, more than the 76 in
     * imageFlags.
     */
    private static int[] loadedMask;
    private static int[] requestedMask;
    /**
     * Always equals the number of set bits in requestedMask, because loadRequested sizes its
     * arrays by it. Only requestImage raises it, once per new bit.
     */
    private static int requestCount;
    private static byte[] tempBuffer;
    private static byte[] headerWindow;
    /**
     * matchPosition and expectedChecksum describe the image held in tempBuffer and are reused
     * while lastLoadedIndex matches.
     */
    private static int matchPosition;
    private static int expectedChecksum;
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
    private static byte[][][] frameMasks;
    private static String[] imagePaths;
    private static byte[] imageFlags;
    private static int[] imageLengths;
    static final int[] slotsA = {23, 24, 25, 27, 29, 30, 31, 32, 33, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 0};
    static final int[] slotsB = {207, 211, 215, 234, 240, 244, 248, 252, 256, 273, 277, 281, 285, 289, 293, 297, 301, 305, 309, 313, 317, 321, 0};
    static final int[] slotsC = {208, 212, 216, 235, 241, 245, 249, 253, 257, 274, 278, 282, 286, 290, 294, 298, 302, 306, 310, 314, 318, 322, -1};
    static final int[] slotsD = {209, 213, 217, 236, 242, 246, 250, 254, 258, 275, 279, 283, 287, 291, 295, 299, 303, 307, 311, 315, 319, 323, -1};
    /**
     * Entry layout: {image, source x, source y, width, height, anchor x, anchor y}. Null entries
     * throw inside drawSprite's try and draw nothing.
     */
    static short[][] spriteTable;
    private static byte[][][] segmentTable;
    /**
     * Per font and segment, glyph x offsets. Repeated trailing values give zero-width glyphs.
     */
    private static short[][][] glyphOffsets;
    private static byte segmentCount;
    /**
     * Per font and glyph: {x in segment, advance, segment x, segment width, y shift}, filled by
     * initTables.
     */
    private static short[][][] glyphMetrics;
    static byte[] segmentWidths;
    private static byte[] segmentHeights;
    private static byte[] segmentMaxWidths;
    private static byte[] segmentMaxHeights;
    /**
     * Per image, an array of Image or Sprite frames. Null means not loaded, and drawSprite then
     * draws nothing.
     */
    private static Object[][] cachedImages;
    private static int[] imageAreas;
    private static byte imageCount;
    private static byte paletteCount;
    private static int[] paletteOffsets;
    private static int[] paletteSizes;
    static int loadProgress;
    static int progressStep;
    static boolean forceProgress;
    private static int gcRound;
    static Graphics graphics;
    static boolean repaintRequested;
    private static int checksumPosition;
    private static char[] charTable;

    static {
        int[] sineTable = {0, 804, 1608, 2412, 3216, 4019, 4821, 5623, 6424, 7223, 8022, 8820, 9616, 10411, 11204, 11996,
                12785, 13573, 14359, 15142, 15924, 16703, 17479, 18253, 19024, 19792, 20557, 21319, 22078, 22834, 23586,
                24334, 25079, 25820, 26557, 27291, 28020, 28745, 29465, 30181, 30893, 31600, 32302, 32999, 33692, 34379,
                35061, 35738, 36409, 37075, 37736, 38390, 39039, 39682, 40319, 40950, 41575, 42194, 42806, 43411, 44011,
                44603, 45189, 45768, 46340, 46905, 47464, 48014, 48558, 49095, 49624, 50145, 50659, 51166, 51664, 52155,
                52638, 53113, 53580, 54039, 54490, 54933, 55367, 55794, 56211, 56620, 57021, 57413, 57797, 58171, 58537,
                58895, 59243, 59582, 59913, 60234, 60546, 60849, 61144, 61429, 61704, 61970, 62227, 62475, 62713, 62942,
                63161, 63371, 63571, 63762, 63943, 64114, 64276, 64428, 64570, 64703, 64826, 64939, 65042, 65136, 65219,
                65293, 65357, 65412, 65456, 65491, 65515, 65530, 65535};

        loadedMask = new int[4];
        requestedMask = new int[4];
        tempBuffer = null;
        headerWindow = new byte[6];
        pngPaletteTag = new byte[]{80, 76, 84, 69};
        pngHeaderTag = new byte[]{73, 72, 68, 82};
        imagePaths = new String[]{"/BOARD_TILE.png", "/MAIN_MENU_BACKGROUND.png", "/SCENE_CHARACTER_SELECCTION.png",
                "/BOXES_FOR_PLAYER_TEXT.png", "/BIG_BOX_NUMBER.png", "/SMALL_BOX_NUMBERS.png",
                "/PRIZE_MONEY_AMOUNT.png", "/BIG_BOX_BLUE.png", "/BIG_BOX_RED.png", "/SMALL_BOX.png",
                "/BOARD_PRIZE_BOARD.png", "/EXPLODING_250000.png", "/LOGO_TYPHON.png", "/SPLASH.png", "/SOFTKEYS.png",
                "/LOGO_EA.png", "/LOGO_ENDEMOL.png", "/BANKER_OFFER_PADDLES.png", "/INTRO_SCENE.png", "/NOEL_SCENE.png",
                "/BOARD_FLOOR.png", "/BOARD_250000BIG.png", null, "/CONTESTANT_CLAUDE_PARMER.png",
                "/CONTESTANT_KATIE_HOBBS.png", "/CONTESTANT_WALTER_ELLIS.png", "/MAIN_MENU_RED_TEXT.png",
                "/CONTESTANT_SILVIA_WEI.png", "/MAIN_MENU_YELLOW_ARROWS.png", "/CONTESTANT_BILL_HUI.png",
                "/CONTESTANT_FADIL_TREZZI.png", "/CONTESTANT_DAVE_DIXON.png", "/CONTESTANT_SHARON_MORRIS.png",
                "/CONTESTANT_MARY_SCOTT.png", "/BE_THE_BANKER_CALCULATOR.png", "/CONTESTANT_JULIE_HARRINGTON.png",
                "/CONTESTANT_SIMON_MILLER.png", "/CONTESTANT_JOHN_GLEN.png", "/CONTESTANT_PETE_MARSHALL.png",
                "/CONTESTANT_BRIDGET_LEWIS.png", "/CONTESTANT_ZOE_NICKOLLS.png", "/CONTESTANT_SALLY_ROBINS.png",
                "/CONTESTANT_IAN_RHODES.png", "/CONTESTANT_MARK_BRADLEY.png", "/CONTESTANT_MIKE_TAYLOR.png",
                "/CONTESTANT_CONSTANCE_LEE.png", "/CONTESTANT_SARAH_CONRAD.png", "/CONTESTANT_RIYA_CHOPRA.png",
                "/HALLOWEEN_NOEL_SCENE.png", "/HALLOWEEN_SCENE_CHARACTER_S.png", "/NOEL_SCENE_NOEL_ANIMATION.png",
                "/EASTER_NOEL_SCENE.png", "/EASTER_SCENE_CHARACTER_SELE.png", "/CHRISTMAS_NOEL_SCENE.png",
                "/CHRISTMAS_SCENE_CHARACTER_S.png", "/CHRISTMAS_NOEL_SCENE_BOX_RI.png",
                "/INTRO_SCENE_NOEL_ANIMATION.png", "/NOEL_SCENE_PLAYER_BOX.png", "/CIRCLE_BOX_CONTESTANTS_FACES.png",
                "/CHRISTMAS_SELECT_BOX_SCENE.png", null, "/EASTER_BOARD_DECORATION.png",
                "/HALLOWEEN_BOARD_DECORATION.png", "/CHRISTMAS_BOARD_DECORATION.png", "/CIRCLE_BOX_NOEL_FACE.png",
                "/SEASONALS_SPECIAL_GAME_BACKGROUND.png", "/EASTER_SPECIAL_GAME.png", "/HALLOWEEN_SPECIAL_GAME.png",
                "/CHRISTMAS_SPECIAL_GAME.png", "/CIRCLE_BOX_PLAYER_FACE.png", "/SEASONALS_BANKER_SEAL.png",
                "/TRIP_PRIZE_MONEY_AMOUNT.png", "/BANKERS_GAMBLE.png", "/BANKER_SEAL.png", "/small_panel2.png",
                "/wall-tile.png"};
        imageFlags = new byte[76];
        imageLengths = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0};

        spriteTable = new short[][]{{0, 0, 19, 20, 19, 0, 0}, {0, 0, 0, 20, 19, 0, 0}, {1, 0, 0, 176, 220, 88, 110},
                {1, 0, 220, 176, 46, 0, -174}, {2, 0, 0, 202, 149, 0, 0}, {2, 0, 276, 140, 99, -17, -123},
                {2, 35, 149, 46, 112, -124, -35}, {2, 0, 149, 35, 127, -22, -20}, {3, 0, 90, 161, 45, 80, 0},
                {3, 0, 135, 161, 45, 80, 0}, {3, 0, 0, 161, 45, 80, 0}, {3, 0, 45, 161, 45, 80, 0}, null, null, null,
                null, {4, 0, 476, 54, 34, 0, 0}, {4, 0, 510, 54, 34, 0, 0}, {4, 0, 442, 54, 34, 0, 0},
                {4, 0, 374, 54, 34, 0, 0}, {4, 0, 408, 54, 34, 0, 0}, {4, 0, 544, 54, 34, 0, 0},
                {4, 0, 680, 54, 34, 0, 0}, {4, 0, 714, 54, 34, 0, 0}, {4, 0, 646, 54, 34, 0, 0},
                {4, 0, 578, 54, 34, 0, 0}, {4, 0, 612, 54, 34, 0, 0}, {4, 0, 102, 54, 34, 0, 0},
                {4, 0, 136, 54, 34, 0, 0}, {4, 0, 68, 54, 34, 0, 0}, {4, 0, 0, 54, 34, 0, 0}, {4, 0, 34, 54, 34, 0, 0},
                {4, 0, 170, 54, 34, 0, 0}, {4, 0, 306, 54, 34, 0, 0}, {4, 0, 340, 54, 34, 0, 0},
                {4, 0, 272, 54, 34, 0, 0}, {4, 0, 204, 54, 34, 0, 0}, {4, 0, 238, 54, 34, 0, 0},
                {5, 0, 66, 7, 11, -6, 0}, {5, 0, 77, 9, 10, -6, -1}, {5, 0, 137, 9, 10, -6, -1},
                {5, 0, 197, 9, 10, -5, -1}, {5, 9, 167, 9, 10, -6, -1}, {5, 7, 66, 9, 11, -6, -1},
                {5, 0, 22, 9, 11, -5, 0}, {5, 0, 167, 9, 10, -5, -1}, {5, 0, 157, 10, 10, -5, -1},
                {5, 0, 147, 16, 10, -1, -1}, {5, 0, 11, 14, 11, -2, 0}, {5, 0, 0, 16, 11, -1, 0},
                {5, 0, 187, 16, 10, -2, -1}, {5, 0, 177, 16, 10, -2, -1}, {5, 0, 55, 16, 11, -2, 0},
                {5, 0, 97, 17, 10, -1, -1}, {5, 0, 87, 16, 10, -2, -1}, {5, 0, 44, 17, 11, -2, 0},
                {5, 0, 127, 16, 10, -1, -1}, {5, 0, 117, 18, 10, -1, -1}, {5, 0, 33, 16, 11, -2, 0},
                {5, 0, 107, 18, 10, -2, -1}, {6, 0, 420, 70, 28, 35, 14}, {6, 0, 616, 70, 27, 35, 14},
                {6, 0, 448, 70, 28, 35, 14}, {6, 0, 392, 70, 28, 35, 14}, {6, 0, 336, 70, 28, 35, 14},
                {6, 0, 364, 70, 28, 35, 14}, {6, 0, 560, 70, 28, 35, 14}, {6, 0, 588, 70, 28, 35, 14},
                {6, 0, 532, 70, 28, 35, 14}, {6, 0, 476, 70, 28, 35, 14}, {6, 0, 504, 70, 28, 35, 14},
                {6, 0, 308, 70, 28, 35, 14}, {6, 0, 84, 70, 28, 35, 14}, {6, 0, 112, 70, 28, 35, 14},
                {6, 0, 56, 70, 28, 35, 14}, {6, 0, 0, 70, 28, 35, 14}, {6, 0, 28, 70, 28, 35, 14},
                {6, 0, 140, 70, 28, 35, 14}, {6, 0, 252, 70, 28, 35, 14}, {6, 0, 280, 70, 28, 35, 14},
                {6, 0, 224, 70, 28, 35, 14}, {6, 0, 168, 70, 28, 35, 14}, {6, 0, 196, 70, 28, 35, 14},
                {7, 0, 227, 97, 70, 21, 25}, {7, 0, 130, 97, 97, 21, 52}, {7, 0, 0, 97, 130, 21, 85},
                {8, 0, 227, 97, 70, 21, 25}, {8, 0, 130, 97, 97, 21, 52}, {8, 0, 0, 97, 130, 21, 85},
                {9, 0, 0, 38, 25, 9, 8}, {10, 0, 163, 70, 16, 0, 0}, {10, 0, 210, 70, 15, 0, 0},
                {10, 0, 147, 70, 16, 0, 0}, {10, 0, 256, 70, 15, 0, 0}, {10, 0, 348, 70, 15, 0, 0},
                {10, 0, 130, 70, 16, 0, 0}, {10, 0, 287, 70, 15, 0, 0}, {10, 0, 114, 70, 16, 0, 0},
                {10, 0, 225, 70, 15, 0, 0}, {10, 0, 302, 70, 15, 0, 0}, {10, 0, 32, 70, 16, 0, 0},
                {10, 0, 16, 70, 16, 0, 0}, {10, 0, 271, 70, 15, 0, 0}, {10, 0, 0, 70, 16, 0, 0},
                {10, 0, 332, 70, 15, 0, 0}, {10, 0, 318, 70, 15, 0, 0}, {10, 0, 49, 70, 16, 0, 0},
                {10, 0, 194, 70, 15, 0, 0}, {10, 0, 98, 70, 16, 0, 0}, {10, 0, 179, 70, 15, 0, 0},
                {10, 0, 240, 70, 15, 0, 0}, {10, 0, 82, 70, 16, 0, 0}, {10, 0, 65, 70, 16, 0, 0},
                {11, 0, 199, 85, 35, -45, -134}, {11, 0, 147, 89, 52, -41, -127}, {11, 0, 0, 151, 78, -8, -130},
                {11, 0, 78, 176, 69, 0, -139}, {11, 0, 234, 176, 30, 0, -178}, {11, 89, 147, 85, 35, -45, -134},
                {12, 0, 0, 113, 81, 56, 41}, {13, 0, 0, 176, 220, 0, 0}, {14, 0, 12, 10, 12, 5, 2},
                {14, 0, 0, 11, 12, 5, 2}, {14, 0, 45, 9, 10, 5, 2}, {14, 0, 24, 12, 11, 6, 2}, {14, 0, 64, 12, 8, 6, 2},
                {14, 8, 72, 6, 4, 3, 2}, {14, 0, 78, 6, 4, 3, 2}, {14, 4, 72, 4, 6, 2, 2}, {14, 0, 72, 4, 6, 2, 2},
                {14, 0, 55, 14, 9, 7, 2}, {14, 6, 35, 6, 10, 3, 2}, {14, 0, 35, 6, 10, 3, 2},
                {15, 0, 0, 110, 110, 54, 55}, {16, 0, 0, 135, 91, 64, 44}, {17, 0, 77, 74, 25, 0, 0},
                {17, 20, 52, 9, 25, 0, 0}, {17, 0, 52, 20, 25, 0, 0}, {17, 24, 127, 12, 6, 0, 0},
                {17, 0, 102, 74, 25, 0, 0}, {17, 29, 26, 9, 25, 0, 0}, {17, 38, 26, 20, 25, 0, 0},
                {17, 12, 127, 12, 6, 0, 0}, {17, 0, 0, 74, 26, 0, 0}, {17, 0, 26, 9, 26, 0, 0},
                {17, 9, 26, 20, 26, 0, 0}, {17, 0, 127, 12, 6, 0, 0}, {18, 0, 0, 176, 235, 0, 0},
                {19, 0, 0, 176, 220, 0, 0}, {19, 0, 458, 37, 10, -52, -29}, {19, 37, 468, 37, 10, -52, -39},
                {19, 0, 488, 37, 10, -52, -49}, {19, 74, 468, 37, 10, -52, -59}, {19, 37, 458, 37, 10, -52, -80},
                {19, 111, 448, 37, 10, -52, -90}, {19, 86, 422, 37, 11, -52, -100}, {19, 37, 448, 37, 10, -52, -111},
                {19, 37, 437, 37, 11, -52, -121}, {19, 0, 448, 37, 10, -52, -132}, {19, 37, 478, 37, 10, -89, -29},
                {19, 0, 478, 37, 10, -89, -39}, {19, 74, 478, 37, 10, -89, -49}, {19, 111, 478, 37, 10, -89, -59},
                {19, 0, 437, 37, 11, -89, -69}, {19, 111, 468, 37, 10, -89, -80}, {19, 123, 422, 37, 11, -89, -90},
                {19, 111, 458, 37, 10, -89, -101}, {19, 74, 458, 37, 10, -89, -111}, {19, 74, 437, 37, 11, -89, -121},
                {19, 0, 468, 37, 10, -89, -132}, {19, 0, 286, 176, 66, 0, -154}, {19, 0, 220, 176, 66, 0, -154},
                {19, 114, 374, 29, 16, -73, -173}, {19, 0, 390, 29, 16, -73, -173}, {19, 85, 374, 29, 16, -73, -173},
                {19, 28, 422, 29, 15, -73, -173}, {19, 116, 406, 29, 16, -73, -173}, {19, 143, 374, 28, 16, -74, -173},
                {19, 0, 374, 28, 16, -74, -173}, {19, 140, 352, 28, 16, -74, -173}, {19, 0, 422, 28, 15, -74, -174},
                {19, 57, 374, 28, 16, -74, -173}, {19, 28, 374, 29, 16, -73, -173}, {19, 29, 390, 29, 16, -73, -173},
                {19, 29, 406, 29, 16, -73, -173}, {19, 57, 422, 29, 15, -73, -173}, {19, 0, 406, 29, 16, -73, -173},
                {19, 87, 406, 29, 16, -73, -173}, {19, 58, 406, 29, 16, -73, -173}, {19, 87, 390, 29, 16, -73, -173},
                {19, 145, 406, 29, 15, -73, -173}, {19, 58, 390, 29, 16, -73, -173}, {19, 144, 390, 28, 16, -73, -173},
                {19, 116, 390, 28, 16, -73, -173}, {19, 111, 437, 37, 11, -52, -69}, {19, 74, 448, 37, 10, -89, -132},
                {19, 70, 352, 35, 20, -124, -154}, {19, 35, 352, 35, 22, -124, -154},
                {19, 105, 352, 35, 20, -124, -154}, {19, 0, 352, 35, 22, -124, -154}, {20, 0, 0, 176, 14, 0, 13},
                {21, 0, 0, 136, 50, 67, 25}, {21, 0, 100, 126, 25, 63, 12}, {21, 0, 125, 126, 25, 63, 12},
                {21, 0, 50, 126, 25, 63, 12}, {21, 0, 75, 126, 25, 63, 12}, {22, 0, 0, 98, 81, 49, 40},
                {23, 0, 0, 56, 92, 0, 0}, {23, 0, 92, 12, 18, -22, -5}, {23, 12, 92, 11, 17, -23, -6},
                {23, 23, 92, 11, 5, -23, -9}, {24, 0, 0, 48, 83, 0, 0}, {24, 13, 83, 13, 23, -17, -4},
                {24, 0, 83, 13, 23, -17, -4}, {24, 26, 83, 13, 5, -17, -10}, {25, 0, 0, 62, 80, 0, -4},
                {25, 12, 80, 12, 24, -25, -4}, {25, 0, 80, 12, 25, -25, -4}, {25, 24, 80, 12, 6, -25, -12},
                {26, 0, 252, 45, 13, -5, -11}, {26, 0, 226, 39, 13, -8, -11}, {26, 0, 142, 36, 27, -9, -3},
                {26, 0, 29, 41, 29, -7, -2}, {26, 0, 169, 54, 26, 0, -4}, {26, 0, 58, 43, 28, -6, -3},
                {26, 0, 86, 32, 28, -12, -3}, {26, 0, 114, 45, 28, -5, -3}, {26, 0, 212, 23, 14, -17, -9},
                {26, 0, 265, 26, 13, -15, -11}, {26, 0, 278, 53, 13, -1, -11}, {26, 0, 291, 26, 13, -14, -11},
                {26, 0, 0, 53, 29, -1, -2}, {26, 0, 239, 45, 13, -4, -10}, {26, 0, 195, 39, 17, -6, -7},
                {27, 0, 0, 47, 91, 0, 0}, {27, 0, 91, 12, 19, -17, -2}, {27, 12, 91, 13, 18, -16, -3},
                {27, 25, 91, 11, 5, -17, -7}, {28, 0, 28, 15, 28, 7, 13}, {28, 0, 0, 16, 28, 7, 13},
                {29, 0, 0, 53, 92, 0, 0}, {29, 12, 92, 13, 19, -20, -4}, {29, 0, 92, 12, 19, -21, -4},
                {29, 25, 92, 12, 5, -21, -8}, {30, 0, 0, 56, 99, 0, 0}, {30, 0, 99, 12, 20, -20, -5},
                {30, 12, 99, 12, 19, -20, -5}, {30, 24, 99, 12, 5, -20, -9}, {31, 0, 0, 62, 92, 0, 0},
                {31, 12, 92, 12, 18, -25, -4}, {31, 0, 92, 12, 18, -25, -4}, {31, 24, 92, 12, 6, -25, -6},
                {32, 0, 0, 48, 93, 0, 0}, {32, 0, 93, 12, 19, -18, -4}, {32, 12, 93, 13, 18, -17, -5},
                {32, 25, 93, 12, 5, -18, -8}, {33, 0, 0, 43, 101, 0, 0}, {33, 12, 101, 12, 15, -15, -11},
                {33, 0, 101, 12, 15, -15, -11}, {33, 24, 101, 12, 5, -15, -13}, {34, 0, 0, 99, 99, 0, 0},
                {34, 55, 99, 14, 16, -23, -60}, {34, 83, 99, 13, 15, -24, -49}, {34, 14, 129, 12, 14, -37, -49},
                {34, 69, 99, 14, 15, -49, -50}, {34, 26, 129, 14, 14, -62, -49}, {34, 40, 129, 14, 13, -23, -42},
                {34, 68, 129, 14, 13, -36, -42}, {34, 82, 129, 14, 13, -49, -41}, {34, 0, 129, 14, 14, -62, -42},
                {34, 54, 129, 14, 13, -36, -60}, {34, 0, 143, 15, 12, -47, -59}, {34, 0, 99, 55, 30, -22, -59},
                {35, 0, 0, 50, 91, 0, 0}, {35, 12, 91, 12, 19, -19, -5}, {35, 0, 91, 12, 19, -19, -5},
                {35, 24, 91, 10, 3, -20, -9}, {36, 0, 0, 60, 101, 0, 0}, {36, 12, 101, 12, 18, -25, -6},
                {36, 0, 101, 12, 18, -26, -6}, {36, 24, 101, 11, 5, -26, -9}, {37, 0, 0, 53, 89, 0, 0},
                {37, 13, 89, 13, 16, -20, -5}, {37, 0, 89, 13, 16, -20, -5}, {37, 26, 89, 12, 5, -20, -7},
                {38, 0, 0, 62, 100, 0, 0}, {38, 16, 100, 16, 24, -25, 0}, {38, 0, 100, 16, 24, -25, 0},
                {38, 32, 100, 13, 5, -27, -10}, {39, 0, 0, 43, 102, 0, 0}, {39, 0, 102, 10, 15, -15, -8},
                {39, 10, 102, 11, 13, -15, -10}, {39, 21, 102, 12, 6, -14, -9}, {40, 0, 0, 48, 94, 0, 0},
                {40, 23, 94, 23, 25, -11, 0}, {40, 0, 94, 23, 25, -11, 0}, {40, 0, 119, 13, 5, -16, -9},
                {41, 0, 0, 59, 96, 0, 0}, {41, 0, 96, 13, 16, -23, -8}, {41, 13, 96, 13, 15, -23, -8},
                {41, 26, 96, 12, 5, -23, -10}, {42, 0, 0, 55, 101, 0, 0}, {42, 11, 101, 11, 18, -22, -4},
                {42, 0, 101, 11, 19, -22, -5}, {42, 22, 101, 11, 5, -22, -8}, {43, 0, 0, 62, 95, 0, 0},
                {43, 12, 95, 12, 15, -26, -9}, {43, 0, 95, 12, 15, -26, -9}, {43, 24, 95, 14, 7, -25, -7},
                {44, 0, 0, 56, 96, 0, 0}, {44, 0, 96, 12, 19, -20, -4}, {44, 12, 96, 12, 18, -20, -5},
                {44, 24, 96, 12, 6, -20, -8}, {45, 0, 0, 62, 98, 0, 0}, {45, 14, 98, 14, 18, -23, -7},
                {45, 0, 98, 14, 19, -23, -6}, {45, 28, 98, 12, 5, -24, -12}, {46, 0, 0, 44, 98, 0, 0},
                {46, 14, 98, 17, 19, -12, -7}, {46, 0, 98, 14, 21, -13, -5}, {46, 31, 98, 13, 6, -14, -8},
                {47, 0, 0, 44, 99, 0, 0}, {47, 13, 99, 13, 19, -15, -5}, {47, 26, 99, 12, 4, -16, -9},
                {47, 0, 99, 13, 19, -15, -5}, {48, 0, 0, 176, 153, 0, 0}, {49, 0, 76, 140, 76, -17, -146},
                {49, 0, 0, 21, 76, -157, -146}, {50, 0, 78, 61, 77, -115, -101}, {50, 0, 0, 44, 78, -125, -101},
                {50, 0, 631, 23, 39, -133, -76}, {50, 23, 631, 22, 37, -133, -76}, {50, 15, 692, 13, 16, -137, -90},
                {50, 43, 670, 14, 17, -137, -89}, {50, 14, 670, 15, 19, -136, -87}, {50, 0, 692, 15, 16, -135, -90},
                {50, 28, 692, 14, 6, -136, -87}, {50, 0, 670, 14, 22, -136, -82}, {50, 29, 670, 14, 17, -136, -85},
                {50, 0, 155, 34, 73, -143, -104}, {50, 0, 228, 37, 66, -144, -104}, {50, 0, 505, 45, 45, -126, -104},
                {50, 0, 294, 45, 58, -126, -104}, {50, 0, 352, 55, 55, -115, -104}, {50, 0, 550, 51, 41, -120, -104},
                {50, 0, 591, 45, 40, -126, -100}, {50, 0, 407, 36, 50, -135, -91}, {50, 0, 457, 33, 48, -139, -90},
                {50, 45, 631, 13, 23, -123, -138}, {50, 45, 591, 8, 39, -129, -121}, {50, 45, 505, 4, 44, -137, -110},
                {50, 45, 294, 4, 56, -142, -106}, {51, 0, 0, 176, 183, 0, -10}, {52, 0, 0, 140, 31, -17, -143},
                {53, 0, 0, 175, 191, -1, -2}, {54, 0, 135, 140, 30, -17, -147}, {54, 0, 0, 65, 135, -92, -12},
                {55, 0, 13, 50, 13, -64, -157}, {55, 0, 0, 50, 13, -64, -157}, {56, 0, 0, 80, 165, -96, -55},
                {56, 49, 201, 23, 30, -115, -72}, {56, 0, 233, 23, 29, -116, -72}, {56, 47, 233, 21, 7, -115, -76},
                {56, 23, 165, 24, 35, -115, -67}, {56, 25, 201, 24, 32, -115, -69}, {56, 23, 233, 24, 29, -115, -74},
                {56, 47, 165, 24, 32, -115, -70}, {56, 0, 201, 25, 32, -115, -69}, {56, 0, 165, 23, 36, -115, -67},
                {57, 0, 0, 65, 58, -56, -157}, {58, 0, 353, 28, 29, -4, -6}, {58, 0, 411, 25, 29, -5, -6},
                {58, 0, 496, 28, 28, -4, -7}, {58, 0, 90, 30, 30, -3, -5}, {58, 0, 382, 28, 29, -4, -6},
                {58, 0, 440, 26, 28, -5, -7}, {58, 0, 606, 27, 27, -4, -8}, {58, 0, 524, 26, 28, -5, -7},
                {58, 0, 0, 29, 30, -3, -5}, {58, 0, 579, 27, 27, -4, -8}, {58, 0, 120, 30, 30, -3, -5},
                {58, 0, 468, 26, 28, -5, -7}, {58, 0, 179, 29, 29, -3, -6}, {58, 0, 552, 23, 27, -6, -8},
                {58, 0, 208, 28, 29, -4, -6}, {58, 0, 150, 30, 29, -3, -6}, {58, 0, 60, 30, 30, -3, -5},
                {58, 0, 30, 28, 30, -3, -5}, {58, 0, 295, 29, 29, -3, -6}, {58, 0, 324, 26, 29, -5, -6},
                {58, 0, 237, 28, 29, -4, -6}, {58, 0, 266, 26, 29, -5, -6}, {59, 0, 11, 38, 9, 9, 11},
                {59, 0, 20, 38, 9, 9, 11}, {59, 0, 0, 14, 11, -21, 0}, {59, 14, 0, 14, 11, -21, 0},
                {60, 0, 0, 48, 124, -10, -47}, {61, 0, 0, 176, 216, 0, 0}, {62, 0, 0, 176, 216, 0, 0},
                {63, 0, 0, 176, 215, 0, 0}, {64, 0, 0, 20, 27, -8, -5}, {65, 0, 0, 55, 61, -118, -19},
                {66, 0, 0, 132, 87, 0, 0}, {66, 0, 155, 32, 32, -17, 32}, {66, 32, 121, 34, 34, -16, 34},
                {66, 0, 121, 32, 34, -17, 34}, {66, 66, 155, 34, 31, -15, 31}, {66, 57, 187, 23, 9, -21, 20},
                {66, 98, 121, 32, 32, -50, 32}, {66, 32, 87, 34, 34, -49, 34}, {66, 0, 87, 32, 34, -50, 34},
                {66, 0, 187, 34, 31, -49, 31}, {66, 80, 187, 23, 9, -55, 20}, {66, 66, 121, 32, 32, -83, 32},
                {66, 98, 87, 34, 34, -82, 34}, {66, 66, 87, 32, 34, -83, 34}, {66, 32, 155, 34, 31, -82, 31},
                {66, 34, 187, 23, 9, -88, 20}, {67, 0, 0, 134, 86, 0, 0}, {67, 58, 209, 59, 44, -44, -9},
                {67, 0, 209, 58, 53, -46, -9}, {67, 0, 86, 46, 69, -76, 67}, {67, 0, 284, 31, 16, -81, 31},
                {67, 0, 262, 33, 22, -78, 23}, {67, 31, 284, 33, 15, -78, 16}, {67, 64, 284, 29, 14, -82, 30},
                {67, 93, 284, 29, 14, -82, 30}, {67, 56, 155, 56, 54, -10, 51}, {67, 0, 155, 56, 54, -10, 52},
                {67, 46, 86, 39, 61, -20, 59}, {67, 85, 86, 15, 61, -19, 58}, {67, 70, 262, 36, 18, -26, 33},
                {67, 33, 262, 37, 19, -25, 34}, {68, 0, 0, 156, 182, 0, 0}, {68, 77, 182, 20, 19, -70, -39},
                {68, 19, 182, 20, 20, -56, -62}, {68, 97, 182, 20, 19, -83, -63}, {68, 0, 202, 20, 18, -47, -86},
                {68, 20, 202, 20, 18, -70, -88}, {68, 0, 182, 19, 20, -94, -86}, {68, 40, 202, 19, 18, -38, -112},
                {68, 136, 182, 19, 18, -59, -115}, {68, 58, 182, 19, 19, -81, -114}, {68, 39, 182, 19, 19, -104, -112},
                {68, 117, 182, 19, 18, -42, -136}, {68, 59, 202, 17, 17, -103, -136}, {68, 76, 202, 10, 13, 5, 7},
                {68, 86, 202, 12, 11, 5, 5}, {69, 0, 0, 30, 30, -3, -2}, {70, 0, 0, 11, 12, -62, -165},
                {71, 0, 0, 70, 28, 35, 13}, {72, 0, 0, 88, 21, 0, 0}, {72, 0, 21, 44, 5, 0, 0},
                {73, 0, 0, 17, 18, 0, 0}, {74, 0, 21, 88, 21, 44, 11}, {74, 0, 0, 88, 21, 44, 11},
                {74, 0, 42, 88, 21, 44, 11}, {74, 0, 63, 88, 21, 44, 11}, {75, 0, 0, 28, 29, 0, 0}};
        byte[] reservedIds = {5, 6, 7, 8};
        segmentTable = new byte[][][]{{{9, 9}, {9, 9}, {11, 9}, {11, 9}, {13, 11}, {13, 11}, {12, 11}},
                {{10, 10}, {11, 10}, {11, 10}, {11, 10}, {15, 13}, {12, 11}, {15, 14}, {11, 10}}, {{12, 12}, {13, 12}},
                {{33, 33}, {41, 38}}};
        glyphOffsets = new short[][][]{{{0, 9, 16, 23, 30, 36, 42, 49, 56, 59, 66, 73, 80, 90, 98},
                {0, 7, 14, 22, 29, 36, 43, 50, 59, 72, 81, 90, 98},
                {0, 7, 14, 21, 28, 35, 40, 47, 54, 57, 61, 67, 70, 79, 86, 93},
                {0, 7, 14, 21, 28, 35, 42, 49, 60, 66, 72, 78, 86, 91, 99},
                {0, 8, 16, 23, 30, 38, 46, 54, 62, 69, 77, 84, 91, 94, 99},
                {0, 4, 8, 11, 15, 26, 29, 33, 40, 48, 51, 58, 65, 68, 75, 82, 89, 96},
                {0, 7, 14, 18, 25, 31, 38, 45, 53, 61, 69, 80, 89, 99, 104}},
                {{0, 7, 14, 21, 28, 34, 40, 47, 54, 58, 63, 71, 77, 86, 94},
                {0, 7, 14, 21, 28, 35, 41, 48, 55, 66, 73, 80, 86, 93},
                {0, 7, 14, 21, 28, 34, 41, 48, 52, 57, 64, 68, 78, 85, 92},
                {0, 7, 14, 19, 26, 32, 39, 46, 56, 63, 70, 76, 83, 89},
                {0, 7, 14, 22, 29, 36, 42, 49, 56, 63, 70, 77, 84, 91},
                {0, 4, 10, 15, 20, 24, 28, 35, 39, 43, 50, 58, 62, 69, 76, 80, 88},
                {0, 7, 14, 21, 28, 35, 39, 47, 54, 62, 72, 80, 88}, {0, 8, 17, 25, 34, 40}},
                {{0, 8, 16, 25, 33, 39, 45, 54, 62, 66, 71, 79, 85, 95, 103},
                {0, 8, 16, 25, 33, 42, 50, 57, 66, 80, 90, 98, 105, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110,
                110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110,
                110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110,
                110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110,
                110, 110}},
                {{0, 13, 24, 35, 46, 56, 66, 77, 88, 93, 102, 113, 123, 136, 147, 158, 169, 182, 193, 204, 215},
                {0, 11, 22, 38, 49, 60, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71,
                71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 82, 82, 82, 82, 82, 87, 98, 98, 98,
                104, 111, 111, 117, 123, 134, 134, 139, 150, 150, 150, 150, 158, 166, 176, 184, 197, 197, 197, 197, 197,
                209, 209, 209, 209, 209, 209, 209, 212}}};
        short[][][] glyphShifts = {{{1, -3}, {0, -3}, {-2, -3}, {0, -3}, {0, -3}, {-1, -1}, {-1, -1}, {-3, -1}, {-1, -1},
                {-1, -1}, {0, -3}, {-1, -1}, {0, -3}, {-1, -1}, {0, -3}, {-1, -1}, {0, -3}, {-1, -1}, {0, -3}, {-1, -1},
                {0, -3}, {-1, -1}},
                {{1, -4}, {0, -4}, {-3, -4}, {1, -4}, {0, -4}, {0, -1}, {0, -1}, {-3, -1}, {0, -1}, {0, -1}},
                {{0, -3}, {-1, -3}, {-3, -3}, {0, -3}, {0, -3}, {-1, -1}, {-1, -1}, {-4, -1}, {-1, -1}, {-1, -1}},
                {{1, -3}, {-1, -3}, {-2, -3}, {1, -3}, {0, -3}, {0, 0}, {0, 0}, {-2, 0}, {0, 0}, {0, 0}}};
        // The chained assignment sets segmentCount to the number of fonts before sizing the
        // arrays.
        segmentWidths = new byte[segmentCount = (byte) segmentTable.length];
        segmentHeights = new byte[segmentCount];
        segmentMaxWidths = new byte[segmentCount];
        segmentMaxHeights = new byte[segmentCount];
        // The defaults come from a font's first segment, and the maxima from all its segments.
        // Example, font 1: default 10×10, maximum 15×14.
        for (int font = 0; font < segmentCount; ++font) {
            segmentWidths[font] = segmentTable[font][0][0];
            segmentHeights[font] = segmentTable[font][0][1];
            segmentMaxWidths[font] = 0;
            segmentMaxHeights[font] = 0;
            for (int segment = 0; segment < segmentTable[font].length; ++segment) {
                if (segmentTable[font][segment][0] > segmentMaxWidths[font]) {
                    segmentMaxWidths[font] = segmentTable[font][segment][0];
                }
                if (segmentTable[font][segment][1] > segmentMaxHeights[font]) {
                    segmentMaxHeights[font] = segmentTable[font][segment][1];
                }
            }
        }
        graphics = null;
        repaintRequested = false;
        charTable = new char[100];
        // Identity map for codes 0..99.
        for (int i = 0; i < 100; ++i) {
            charTable[i] = (char) i;
        }
    }

    /**
     * Builds the glyph metrics, the per-image pixel areas and the palette directory. Each part
     * fails on its own and leaves later parts running.
     */
    static void initTables() {
        byte[] header = new byte[100];
        try {
            // One row per low byte of charToIndex, per font.
            glyphMetrics = new short[segmentTable.length][255][5];
            for (int font = 0; font < segmentCount; ++font) {
                try {
                    // Characters are walked upward. A glyph beyond the font's last segment throws
                    // and ends that font's loop, so later characters keep zero metrics.
                    for (int ch = 0; ch < 255; ++ch) {
                        int glyph = charToIndex(ch) & 0xFF;
                        int segmentX = 0;
                        int firstGlyph = 0;
                        int segment = 0;
                        // Find the segment holding the glyph. A list of n+1 offsets bounds n
                        // glyphs. Example, font 0 glyph 15: segment 0 holds glyphs 0..13, so the
                        // glyph is local index 1 of segment 1, at x 7, width 7, and segment x 9.
                        while (segment < glyphOffsets[font].length) {
                            if (glyph < firstGlyph + glyphOffsets[font][segment].length - 1) {
                                break;
                            }
                            firstGlyph += glyphOffsets[font][segment].length - 1;
                            segmentX += segmentTable[font][segment][0];
                            ++segment;
                        }
                        glyphMetrics[font][glyph][0] = glyphOffsets[font][segment][(glyph & 0xFF) - firstGlyph];
                        glyphMetrics[font][glyph][1] = (short) (glyphOffsets[font][segment][(glyph & 0xFF) - firstGlyph + 1] - glyphOffsets[font][segment][(glyph & 0xFF) - firstGlyph]);
                        glyphMetrics[font][glyph][2] = (short) segmentX;
                        glyphMetrics[font][glyph][3] = (short) segmentTable[font][segment][0];
                        // Shift that bottom-aligns shorter segments with the font's first segment.
                        // Example: font 1 segment 4 gives 10 - 13 = -3.
                        glyphMetrics[font][glyph][4] = (short) (segmentHeights[font] - segmentTable[font][segment][1]);
                    }
                } catch (Exception ex) {
                }
            }
        } catch (Exception ex) {
        }
        int index = 0;
        try {
            imageAreas = new int[imageCount = (byte) imagePaths.length];
            for (int image = 0; image < imageCount; ++image) {
                int height = 0;
                int width = 0;
                if (imagePaths[image] != null) {
                    final InputStream resourceAsStream;
                    if ((resourceAsStream = GameCanvas.instance.getClass().getResourceAsStream(imagePaths[image])) != null) {
                        // Only the first 100 bytes are read. If the header tag is not inside them,
                        // findSequence returns -1, the index throws, and the catch ends the whole
                        // loop, so later images keep area 0.
                        resourceAsStream.read(header, 0, header.length);
                        // width and height follow the IHDR tag as big-endian ints
                        final int start;
                        width = (((char) header[(start = findSequence(header, pngHeaderTag, 0, 100))] & '\u00ff') << 24) + (((char) header[start + 1] & '\u00ff') << 16) + (((char) header[start + 2] & '\u00ff') << 8) + ((char) header[start + 3] & '\u00ff');
                        height = (((char) header[start + 4] & '\u00ff') << 24) + (((char) header[start + 5] & '\u00ff') << 16) + (((char) header[start + 6] & '\u00ff') << 8) + ((char) header[start + 7] & '\u00ff');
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
        frameMasks = new byte[imageCount][2][];
        try {
            // Palette file layout: one count byte N, then N+1 big-endian offsets. Palette i spans
            // offset[i] up to offset[i+1].
            final InputStream paletteStream = DealOrNoDeal.instance.getClass().getResourceAsStream("/pal");
            // The byte cast turns counts above 127 negative. The array creation then throws, and
            // like any failure here, including a missing file, this sets paletteMissing.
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
            GameSettings.paletteMissing = true;
        }
    }

    static void setGraphics(final Graphics graphics) {
        GameRenderer.graphics = graphics;
    }

    public static void clearRequests() {
        for (int i = 0; i < requestedMask.length; ++i) {
            requestedMask[i] = 0;
        }
        requestCount = 0;
    }

    public static void requestImage(final int index) {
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
    public static void releaseUnused() {
        byte wordIndex = 0;
        byte bitIndex = 0;
        for (int i = 0; i < imageCount; ++i) {
            if ((loadedMask[wordIndex] & 1 << bitIndex) != 0x0) {
                if (frameMasks[i][0] != null) {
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
            frameMasks[i][0] = null;
        }
    }

    /**
     * Applies the pending requests in a fixed order: frees what is no longer wanted, loads
     * requested images largest first, then makes the requested set the loaded set.
     */
    public static void loadRequested() {
        System.gc();
        // If no repaint was requested since the last pass, this method draws its own progress.
        // repaint plus serviceRepaints blocks until that frame has been painted.
        if (!repaintRequested) {
            forceProgress = true;
        }
        repaintRequested = false;
        if (forceProgress) {
            progressStep = 0;
            loadProgress = 1;
            ((Canvas) GameCanvas.instance).repaint();
            ((Canvas) GameCanvas.instance).serviceRepaints();
        }
        byte wordIndex = 0;
        byte bitIndex = 0;
        for (int i = 0; i < imageCount; ++i) {
            final int bit;
            // First pass: free unrequested images and unwanted frames before any new allocation.
            if ((requestedMask[wordIndex] & (bit = 1 << bitIndex)) == 0x0) {
                if ((loadedMask[wordIndex] & bit) != 0x0) {
                    if (frameMasks[i][0] != null) {
                        for (int j = 0; j < cachedImages[i].length; ++j) {
                            cachedImages[i][j] = null;
                        }
                    }
                    cachedImages[i] = null;
                }
            } else if ((loadedMask[wordIndex] & bit) != 0x0 && frameMasks[i][0] != null) {
                // With no wanted list, keep only the first unpatched frame, which fillFrames will
                // reuse as the single frame.
                if (frameMasks[i][1] == null) {
                    boolean keptPlain = false;
                    for (int k = 0; k < frameMasks[i][0].length; ++k) {
                        if (frameMasks[i][0][k] == -1 && !keptPlain) {
                            keptPlain = true;
                        } else {
                            cachedImages[i][k] = null;
                        }
                    }
                } else {
                    // With a wanted list, drop cached frames whose palette id does not appear in
                    // it.
                    for (int k = 0; k < frameMasks[i][0].length; ++k) {
                        int match;
                        for (match = 0; match < frameMasks[i][1].length && frameMasks[i][0][k] != frameMasks[i][1][match]; ++match) {
                        }
                        if (match >= frameMasks[i][1].length) {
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
        // loadProgress is the total and progressStep the number done, for the progress drawing.
        loadProgress = requestCount;
        int step;
        for (step = 0; step < requestCount; ++step) {
            if (forceProgress) {
                progressStep = step;
                ((Canvas) GameCanvas.instance).repaint();
                ((Canvas) GameCanvas.instance).serviceRepaints();
            }
            // Same word/bit split as requestImage, written with / and %.
            final int bit = 1 << order[step] % 32;
            final byte word = (byte) (order[step] / 32);
            if ((requestedMask[word] & bit) != 0x0) {
                if ((loadedMask[word] & bit) == 0x0) {
                    // No wanted list: a single plain frame, a Sprite when flag 0x1 is set,
                    // otherwise an Image.
                    if (frameMasks[order[step]][1] == null) {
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
                else if (frameMasks[order[step]][0] != null || frameMasks[order[step]][1] != null) {
                    fillFrames(order[step]);
                }
            }
        }
        if (forceProgress) {
            progressStep = step;
            ((Canvas) GameCanvas.instance).repaint();
            ((Canvas) GameCanvas.instance).serviceRepaints();
        }
        // Commit: what was requested is now loaded, and nothing is pending.
        for (int i = 0; i < loadedMask.length; ++i) {
            loadedMask[i] = requestedMask[i];
            requestedMask[i] = 0;
        }
        // The wanted palette lists become the current ones for the next pass.
        for (int i = 0; i < imageCount; ++i) {
            frameMasks[i][0] = frameMasks[i][1];
            frameMasks[i][1] = null;
        }
        tempBuffer = null;
        forceProgress = false;
        // Fonts are reloaded after the image set changed.
        TextStrings.reloadFont0();
        TextStrings.reloadFont1();
        TextStrings.reloadFont2();
        TextStrings.reloadFont3();
        TextStrings.reloadFont4();
        TextStrings.reloadFont5();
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
            stream = DealOrNoDeal.instance.getClass().getResourceAsStream(imagePaths[index]);
            if ((imageFlags[index] & 0x1) != 0x0) {
                int attempts = 0;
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
                    final Object released = null;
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
     * Rebuilds cachedImages[index] from the current palette list (frameMasks[index][0]) to the
     * wanted one ([1]), reusing frames where it can. A palette id of -1 means the unpatched file.
     * At least one of the two lists must be non-null; loadRequested only calls it that way.
     */
    private static void fillFrames(final int index) {
        final byte[] current = frameMasks[index][0];
        final byte[] wanted;
        if ((wanted = frameMasks[index][1]) != null) {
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
                        // The buffer only ever grows and is kept across frames. loadRequested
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
                                InputStream inputStream = DealOrNoDeal.instance.getClass().getResourceAsStream(imagePaths[source]);
                                // read may return fewer bytes than asked, so the loop keeps going
                                // until the whole file length is in the buffer.
                                for (int offset = 0; offset < imageLengths[source]; offset += inputStream.read(tempBuffer, offset, imageLengths[source] - offset)) {
                                }
                                inputStream.close();
                                matchPosition = findSequence(tempBuffer, pngPaletteTag, 0, imageLengths[source]);
                                if (matchPosition == -1) {
                                    // Without the palette tag this frame is skipped and left null.
                                    // The same happens when the read throws.
                                    continue;
                                }
                                // the two bytes before the PLTE tag hold the low half of the chunk length
                                expectedChecksum = ((char) headerWindow[checksumPosition] & '\u00ff') << 8;
                                expectedChecksum += ((char) headerWindow[(checksumPosition + 1) % 6] & '\u00ff');
                            }
                            catch (Exception ex) {
                                continue;
                            }
                        }
                        // A palette record is accepted only if its size minus 4 equals the chunk
                        // length read before the tag. The record then replaces exactly the chunk
                        // data plus its four-byte CRC. On a mismatch the frame stays null.
                        if (paletteSizes[palette] - 4 == expectedChecksum) {
                            try {
                                (stream = DealOrNoDeal.instance.getClass().getResourceAsStream("/pal")).skip(paletteOffsets[palette]);
                                stream.read(tempBuffer, matchPosition, paletteSizes[palette]);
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
     * headerWindow[checksumPosition] and the next slot, which is what the callers read. Example: a
     * tag at 8..11 returns 12, and the window then holds bytes 6..11, so bytes 6 and 7 are the
     * pair before the tag.
     */
    private static int findSequence(final byte[] data, final byte[] tag, final int offset, final int length) {
        int found = -1;
        for (int i = 0; i < 6; ++i) {
            headerWindow[i] = 0;
        }
        checksumPosition = 0;
        int position = 0;
        while (found == -1 && position < length) {
            headerWindow[checksumPosition] = data[position];
            checksumPosition = (byte) ((checksumPosition + 1) % 6);
            int matched = 0;
            // After the write and advance, checksumPosition points at the oldest byte, so the
            // newest four bytes start at checksumPosition + 2.
            while (matched < 4 && headerWindow[(checksumPosition + 2 + matched) % 6] == tag[matched]) {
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
     * Draws one spriteTable entry by clipping the entry's rectangle and shifting the whole image
     * so its source region lands in the clip. Nothing is drawn for -1 or an unloaded image, and
     * any exception is swallowed.
     */
    static void drawSprite(final int id, final int x, final int y, final int transform, final int anchor) {
        if (id == -1) {
            return;
        }
        final short[] entry = spriteTable[id];
        if (cachedImages[entry[0]] == null) {
            return;
        }
        try {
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
                    // Example: {4, 0, 476, 54, 34, 0, 0} at (10, 20) clips (10, 20, 54, 34) and
                    // draws the image at (10, -456).
                    clipX = x - entry[5];
                    clipY = y - entry[6];
                    drawX = x - entry[1] - entry[5];
                    drawY = y - entry[2] - entry[6];
                    break;
                default:
                    return;
            }
            if (entry.length != 1) {
                GameRenderer.graphics.setClip(clipX, clipY, entry[3], entry[4]);
            }
            if ((imageFlags[entry[0]] & 0x1) != 0x0) {
                final Sprite sprite;
                (sprite = (Sprite) cachedImages[entry[0]][0]).setTransform(0);
                sprite.setPosition(drawX, drawY);
                sprite.paint(GameRenderer.graphics);
            }
            else {
                // 20 is Graphics.TOP | Graphics.LEFT.
                GameRenderer.graphics.drawImage((Image) cachedImages[entry[0]][0], drawX, drawY, 20);
            }
            if (entry.length != 1) {
                // Restores the full-screen clip that other drawing code expects.
                GameRenderer.graphics.setClip(0, 0, 176, 204);
            }
        }
        catch (ArrayIndexOutOfBoundsException ex) {
        }
        catch (Exception ex) {
        }
    }

    static void clearScreen() {
        GameRenderer.graphics.setColor(0);
        GameRenderer.graphics.fillRect(0, 0, 176, 204);
    }

    /**
     * Sum of advance widths (column 1 of the glyph metrics). Empty text gives 0.
     */
    static int measureText(final int font, final String text, final int flags) {
        int width = 0;
        final int length = text.length();
        if (length == 0) {
            return 0;
        }
        for (int i = 0; i < length; ++i) {
            final char c = text.charAt(i);
            width += glyphMetrics[1][charToIndex(c) & 0xFF][1];
        }
        return width;
    }

    /**
     * y names the vertical middle of the text. The line is raised by half the font height plus 2.
     */
    static void drawLabel(final int font, final TextBox textBox, final int x, final int y, final int anchor) {
        TextFont.setFont(TextStrings.fonts[font]);
        TextFont.drawText(textBox, x, y - TextFont.getHeight() / 2 - 2, anchor);
    }

    static TextBox makeLabel(final int id) {
        return TextFont.getText(id, null);
    }

    static TextBox makeLabelFromKey(final short key) {
        return TextFont.getText(key, null);
    }

    /**
     * Maps a character code to a glyph index: A–Z give 0–25, a–z 26–51, 0–9 52–61, then fixed
     * punctuation slots, and 99 for anything unmapped. For accented letters, the high byte is the
     * glyph of the accent mark and the low byte the base letter. Callers mask with 0xFF and keep
     * only the base letter.
     */
    private static int charToIndex(final int ch) {
        int index;
        if (ch >= 65 && ch <= 90) {
            index = ch - 65;
        }
        else if (ch >= 97 && ch <= 122) {
            index = ch - 97 + 26;
        }
        else if (ch >= 48 && ch <= 57) {
            index = ch - 48 + 52;
        }
        else if (ch >= 192 && ch <= 196) {
            // + binds tighter than <<, which binds tighter than |. Example: 193 gives (84 << 8) |
            // 0 = 21504, meaning the mark at 84 (the same glyph as code 180) over glyph 0.
            index = (83 + (ch - 192) << 8 | 0x0);
        }
        else if (ch >= 200 && ch <= 202) {
            index = (83 + (ch - 200) << 8 | 0x4);
        }
        else if (ch == 203) {
            // 87 << 8 | 4: the mark at glyph 87 (code 168) over the base at 4.
            index = 22276;
        }
        else if (ch >= 204 && ch <= 206) {
            index = (83 + (ch - 204) << 8 | 0x8);
        }
        else if (ch == 207) {
            index = 22280;
        }
        else if (ch >= 210 && ch <= 214) {
            index = (83 + (ch - 210) << 8 | 0xE);
        }
        else if (ch >= 217 && ch <= 219) {
            index = (83 + (ch - 217) << 8 | 0x14);
        }
        else if (ch == 220) {
            index = 22292;
        }
        else if (ch >= 224 && ch <= 228) {
            index = (83 + (ch - 224) << 8 | 0x1A);
        }
        else if (ch >= 232 && ch <= 234) {
            index = (83 + (ch - 232) << 8 | 0x1E);
        }
        else if (ch == 235) {
            index = 22302;
        }
        else if (ch >= 236 && ch <= 238) {
            index = (83 + (ch - 236) << 8 | 0x51);
        }
        else if (ch == 239) {
            index = 22353;
        }
        else if (ch >= 242 && ch <= 246) {
            index = (83 + (ch - 242) << 8 | 0x28);
        }
        else if (ch >= 249 && ch <= 251) {
            index = (83 + (ch - 249) << 8 | 0x2E);
        }
        else if (ch == 252) {
            index = 22318;
        }
        else if (ch == 209) {
            index = 62;
        }
        else if (ch == 241) {
            index = 63;
        }
        else if (ch == 199) {
            index = 64;
        }
        else if (ch == 231) {
            index = 65;
        }
        else if (ch == 223) {
            index = 66;
        }
        else if (ch == 33) {
            index = 67;
        }
        else if (ch == 34) {
            index = 68;
        }
        else if (ch == 40) {
            index = 69;
        }
        else if (ch == 41) {
            index = 70;
        }
        else if (ch == 46) {
            index = 71;
        }
        else if (ch == 44) {
            index = 72;
        }
        else if (ch == 47) {
            index = 73;
        }
        else if (ch == 58) {
            index = 74;
        }
        else if (ch == 59) {
            index = 75;
        }
        else if (ch == 63) {
            index = 76;
        }
        else if (ch == 95) {
            index = 77;
        }
        else if (ch == 161) {
            index = 78;
        }
        else if (ch == 191) {
            index = 79;
        }
        else if (ch == 45) {
            index = 80;
        }
        else if (ch == 43) {
            index = 82;
        }
        else if (ch == 96) {
            index = 83;
        }
        else if (ch == 180) {
            index = 84;
        }
        else if (ch == 94) {
            index = 85;
        }
        else if (ch == 126) {
            index = 86;
        }
        else if (ch == 168) {
            index = 87;
        }
        else if (ch == 39) {
            index = 88;
        }
        else if (ch == 185) {
            index = 89;
        }
        else if (ch == 176) {
            index = 90;
        }
        else if (ch == 42) {
            index = 91;
        }
        else if (ch == 35) {
            index = 92;
        }
        else if (ch == 163) {
            // The offset selects among glyphs from 93 upward. 96 is the next fixed slot.
            index = 93 + GameSettings.currencyOffset;
        }
        else if (ch == 37) {
            index = 96;
        }
        else if (ch == 38) {
            index = 97;
        }
        else if (ch == 64) {
            index = 98;
        }
        else {
            index = 99;
        }
        return index;
    }

    /**
     * Joins the texts in the given order, each followed by '|', then wraps them to width and draws
     * the lines.
     */
    static void drawTextBlock(final Graphics graphics, final short[] order, final TextBox[] texts, final int x, final int y, final int width, final int font, final int color, final int anchor) {
        TextFont.setFont(TextStrings.fonts[font]);
        TextFont.setAlignment(0);
        TextFont.setColor(color);
        final TextBox textBox = new TextBox(400, TextFont.getText(652, null).getStyle());
        for (int i = 0; i < order.length; ++i) {
            textBox.append(texts[order[i]]).append("|");
        }
        // 124 is the char code of the '|' appended after each text.
        final short[] lines = TextFont.wrapLines(textBox, new short[40], width, (short) 124);
        TextFont.drawLines(textBox, lines, 1, lines[0], x, y - TextFont.getHeight() / 2 + 2, anchor);
    }

    /**
     * Covers the whole screen with black at the given alpha (0..255, placed in the top byte). It
     * allocates 176 × 204 = 35,904 ints on each call.
     */
    static void fadeScreen(final Graphics graphics, final int x, final int y, final int alpha) {
        final int[] pixels = new int[176 * 204];
        for (int i = 0; i < pixels.length; ++i) {
            pixels[i] = (0x0 | alpha << 24);
        }
        graphics.drawRGB(pixels, 0, 176, 0, 0, 176, 204, true);
    }

    /**
     * Linear mix per channel in 256ths: 0 gives from, 256 gives to. amount must stay within
     * 0..256, or a channel leaves 0..255 and spills into its neighbour. Alpha is dropped.
     */
    static int blendColor(final int from, final int to, final int amount) {
        int mixed = 0;
        final int fromBlue = (from & 0xFF);
        final int toBlue = (to & 0xFF);
        final int fromGreen = (from >> 8 & 0xFF);
        final int toGreen = (to >> 8 & 0xFF);
        final int fromRed = (from >> 16 & 0xFF);
        final int toRed = (to >> 16 & 0xFF);
        // Example: from 0x000000 to 0xFF0000 at 128 gives red 255 × 128 >> 8 = 127, so 0x7F0000.
        return 0x0 | fromBlue + ((toBlue - fromBlue) * amount >> 8) | fromGreen + ((toGreen - fromGreen) * amount >> 8) << 8 | fromRed + ((toRed - fromRed) * amount >> 8) << 16;
    }

    /**
     * Each channel is cut to 8 bits, so 300 becomes 44. No alpha is set.
     */
    static int packRgb(final int red, final int green, final int blue) {
        return (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
    }

    // Utility class - no instantiation
    private GameRenderer() {
    }
}
