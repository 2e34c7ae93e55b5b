/*
 * Holds all drawing state and image assets for a 128×160 MIDP screen as static members. A sprite
 * table maps each sprite id to a rectangle on a sheet image, glyph tables give per-character
 * metrics for the bitmap fonts, and in-use bitmasks decide which sheet images stay in memory.
 * loadTables must run first: it builds charTable from the glyph tables, reads image dimensions
 * from the first bytes of each resource, and indexes the "/pal" palette file. For each screen,
 * callers run clearInUse, then markInUse for each needed resource, then refreshCache; that call
 * frees what is no longer needed, loads the rest biggest first, and can build palette-swapped
 * copies of an image by patching its palette bytes in memory. setGraphics must be called before
 * drawSprite, clearScreen or fillScreen, which draw through the shared graphics field.
 */
import com.nokia.mid.ui.DirectUtils;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Every member is static, so the tables, caches and current Graphics are shared by all callers;
 * nothing here is synchronised, so calls are expected from one thread.
 */
public final class Renderer
{

    /**
     * The private constructor stops instances; the class is used only through its static members.
     */
    private Renderer()
    {
    }
    
    // Resource indices of the contestant portraits
    static final int [] smallFontIds = new int []{19,20,21,23,25,26,27,28,29,31,32,33,34,35,36,37,38,39,40,41,42,43};
    
    /**
     * The hex values are kept exactly as listed; this array is also reachable through accentCodesB
     * and accentCodesC.
     */
    static final int [] accentCodesA = new int[]{
        0xC0,0xC1,0xC2,
        0xD2,
              0xD5,0xD6,0xD7,
        0xD8,0xD9,
        0xE7,0xE8,0xE9,0xEA,0xEB,0xEC,0xED,0xEE,0xEF,0xF0,0xF1,0xF2,0xF3
    };
    
    /**
     * This is an alias, not a copy: accentCodesA, accentCodesB and accentCodesC all refer to one
     * array, so a write through any of them is seen through all three.
     */
    static final int [] accentCodesB = accentCodesA;
    
    static final int [] accentCodesC = accentCodesA;
    
    // { resource, srcX, srcY, width, height, anchorX, anchorY }
    final static short [][] spriteTable = {
        // BOARD_TILE
        { 0, 0,   14,  14,  14,  0,   0    },
        { 0, 0,   0,   14,  14,  0,   0    },
        // MAIN_MENU_BACKGROUND
        { 1, 0,   0,   128, 160, 64,  80   },
        { 1, 0,   160, 128, 38,  0,   -122 },
        // SCENE_CHARACTER_SELECCTION
        { 2, 0,   0,   128, 107, 0,   0    },
        { 2, 0,   107, 128, 80,  0,   -80  },
        // BOXES_FOR_PLAYER_TEXT
        { 3, 0,   66,  118, 33,  59,  0    },
        { 3, 0,   99,  118, 33,  59,  0    },
        { 3, 0,   0,   118, 33,  59,  0    },
        { 3, 0,   33,  118, 33,  59,  0    },
        // BIG_BOX_NUMBER
        { 4, 0,   406, 45,  29,  -1,  -1   },
        { 4, 0,   435, 45,  29,  -1,  -1   },
        { 4, 0,   377, 45,  29,  -1,  -1   },
        { 4, 0,   319, 45,  29,  -1,  -1   },
        { 4, 0,   348, 45,  29,  -1,  -1   },
        { 4, 0,   464, 45,  29,  -1,  -1   },
        { 4, 0,   580, 45,  29,  -1,  -1   },
        { 4, 0,   609, 45,  29,  -1,  -1   },
        { 4, 0,   551, 45,  29,  -1,  -1   },
        { 4, 0,   493, 45,  29,  -1,  -1   },
        { 4, 0,   522, 45,  29,  -1,  -1   },
        { 4, 0,   87,  45,  29,  -1,  -1   },
        { 4, 0,   116, 45,  29,  -1,  -1   },
        { 4, 0,   58,  45,  29,  -1,  -1   },
        { 4, 0,   0,   45,  29,  -1,  -1   },
        { 4, 0,   29,  45,  29,  -1,  -1   },
        { 4, 0,   145, 45,  29,  -1,  -1   },
        { 4, 0,   261, 45,  29,  -1,  -1   },
        { 4, 0,   290, 45,  29,  -1,  -1   },
        { 4, 0,   232, 45,  29,  -1,  -1   },
        { 4, 0,   174, 45,  29,  -1,  -1   },
        { 4, 0,   203, 45,  29,  -1,  -1   },
        // SMALL_BOX_NUMBERS
        { 5, 0,   112, 13,  8,   0,   0    },
        { 5, 0,   120, 13,  8,   0,   0    },
        { 5, 0,   104, 13,  8,   0,   0    },
        { 5, 0,   88,  13,  8,   0,   0    },
        { 5, 0,   96,  13,  8,   0,   0    },
        { 5, 0,   128, 13,  8,   0,   0    },
        { 5, 0,   160, 13,  8,   0,   0    },
        { 5, 0,   168, 13,  8,   0,   0    },
        { 5, 0,   152, 13,  8,   0,   0    },
        { 5, 0,   136, 13,  8,   0,   0    },
        { 5, 0,   144, 13,  8,   0,   0    },
        { 5, 0,   24,  13,  8,   0,   0    },
        { 5, 0,   32,  13,  8,   0,   0    },
        { 5, 0,   16,  13,  8,   0,   0    },
        { 5, 0,   0,   13,  8,   0,   0    },
        { 5, 0,   8,   13,  8,   0,   0    },
        { 5, 0,   40,  13,  8,   0,   0    },
        { 5, 0,   72,  13,  8,   0,   0    },
        { 5, 0,   80,  13,  8,   0,   0    },
        { 5, 0,   64,  13,  8,   0,   0    },
        { 5, 0,   48,  13,  8,   0,   0    },
        { 5, 0,   56,  13,  8,   0,   0    },
        // PRIZE_MONEY_AMOUNT
        { 6, 0,   345, 56,  23,  6,   52   },
        { 6, 0,   368, 56,  23,  6,   52   },
        { 6, 0,   322, 56,  23,  6,   52   },
        { 6, 0,   276, 56,  23,  6,   52   },
        { 6, 0,   299, 56,  23,  6,   52   },
        { 6, 0,   391, 56,  23,  6,   52   },
        { 6, 0,   483, 56,  23,  6,   52   },
        { 6, 0,   506, 56,  23,  6,   52   },
        { 6, 0,   460, 56,  23,  6,   52   },
        { 6, 0,   414, 56,  23,  6,   52   },
        { 6, 0,   437, 56,  23,  6,   52   },
        { 6, 0,   253, 56,  23,  6,   52   },
        { 6, 0,   69,  56,  23,  6,   52   },
        { 6, 0,   92,  56,  23,  6,   52   },
        { 6, 0,   46,  56,  23,  6,   52   },
        { 6, 0,   0,   56,  23,  6,   52   },
        { 6, 0,   23,  56,  23,  6,   52   },
        { 6, 0,   115, 56,  23,  6,   52   },
        { 6, 0,   207, 56,  23,  6,   52   },
        { 6, 0,   230, 56,  23,  6,   52   },
        { 6, 0,   184, 56,  23,  6,   52   },
        { 6, 0,   138, 56,  23,  6,   52   },
        { 6, 0,   161, 56,  23,  6,   52   },
        // BIG_BOX_BLUE
        { 7, 0,   186, 80,  57,  18,  20   },
        { 7, 0,   107, 80,  79,  18,  42   },
        { 7, 0,   0,   80,  107, 18,  70   },
        // BIG_BOX_RED
        { 8, 0,   186, 80,  57,  18,  20   },
        { 8, 0,   107, 80,  79,  18,  42   },
        { 8, 0,   0,   80,  107, 18,  70   },
        // SMALL_BOX
        { 9, 0,   0,   28,  19,  7,   7    },
        // BOARD_PRIZE_BOARD
        { 10, 0,  184, 49,  12,  -15, -15  },
        { 10, 0,  42,  49,  14,  -15, -27  },
        { 10, 0,  196, 49,  12,  -15, -41  },
        { 10, 0,  172, 49,  12,  -15, -53  },
        { 10, 0,  28,  49,  14,  -15, -65  },
        { 10, 0,  256, 49,  12,  -15, -79  },
        { 10, 0,  134, 49,  13,  -15, -91  },
        { 10, 0,  232, 49,  12,  -15, -104 },
        { 10, 0,  147, 49,  13,  -15, -116 },
        { 10, 0,  56,  49,  13,  -15, -129 },
        { 10, 0,  121, 49,  13,  -15, -142 },
        { 10, 0,  220, 49,  12,  -64, -15  },
        { 10, 0,  14,  49,  14,  -64, -27  },
        { 10, 0,  244, 49,  12,  -64, -41  },
        { 10, 0,  268, 49,  12,  -64, -53  },
        { 10, 0,  0,   49,  14,  -64, -65  },
        { 10, 0,  208, 49,  12,  -64, -79  },
        { 10, 0,  95,  49,  13,  -64, -91  },
        { 10, 0,  160, 49,  12,  -64, -104 },
        { 10, 0,  82,  49,  13,  -64, -116 },
        { 10, 0,  108, 49,  13,  -64, -129 },
        { 10, 0,  69,  49,  13,  -64, -142 },
        // EXPLODING_250000
        { 11, 0,  145, 62,  26,  -34, -97  },
        { 11, 0,  107, 65,  38,  -31, -94  },
        { 11, 0,  0,   110, 57,  -6,  -103 },
        { 11, 0,  57,  128, 50,  0,   -110 },
        { 11, 0,  171, 128, 23,  0,   -137 },
        { 11, 65, 107, 62,  26,  -34, -97  },
        // SPLASH
        { 12, 0,  0,   128, 160, 0,   0    },
        // SOFTKEYS
        { 13, 0,  33,  9,   10,  4,   5    },
        { 13, 0,  11,  12,  11,  5,   5    },
        { 13, 0,  52,  9,   9,   4,   4    },
        { 13, 0,  43,  12,  9,   5,   4    },
        { 13, 0,  76,  10,  7,   4,   3    },
        { 13, 5,  83,  7,   5,   3,   2    },
        { 13, 0,  90,  7,   5,   3,   2    },
        { 13, 0,  83,  5,   7,   2,   3    },
        { 13, 0,  69,  5,   7,   2,   3    },
        { 13, 0,  61,  14,  8,   6,   4    },
        { 13, 0,  0,   7,   11,  3,   5    },
        { 13, 0,  22,  7,   11,  3,   5    },
        // BANKER_OFFER_PADDLES
        { 14, 0,  51,  52,  17,  0,   0    },
        { 14, 22, 34,  6,   17,  0,   0    },
        { 14, 14, 34,  8,   17,  0,   0    },
        { 14, 6,  85,  3,   3,   0,   0    },
        { 14, 0,  68,  52,  17,  0,   0    },
        { 14, 8,  0,   6,   17,  0,   0    },
        { 14, 0,  0,   8,   17,  0,   0    },
        { 14, 3,  85,  3,   3,   0,   0    },
        { 14, 0,  17,  52,  17,  0,   0    },
        { 14, 8,  34,  6,   17,  0,   0    },
        { 14, 0,  34,  8,   17,  0,   0    },
        { 14, 0,  85,  3,   3,   0,   0    },
        // INTRO_SCENE
        { 15, 0,  0,   128, 160, 0,   0    },
        // NOEL_SCENE
        { 16, 0,  0,   128, 161, 0,   0    },
        { 16, 0,  301, 27,  8,   -37, -193 },
        { 16, 27, 301, 27,  8,   -37, -201 },
        { 16, 0,  332, 27,  7,   -37, -209 },
        { 16, 54, 301, 27,  8,   -37, -216 },
        { 16, 0,  325, 27,  7,   -37, -232 },
        { 16, 75, 284, 27,  8,   -37, -239 },
        { 16, 48, 284, 27,  8,   -37, -247 },
        { 16, 81, 325, 27,  7,   -37, -255 },
        { 16, 0,  293, 27,  8,   -37, -262 },
        { 16, 54, 293, 27,  8,   -37, -270 },
        { 16, 27, 293, 27,  8,   -64, -193 },
        { 16, 54, 317, 27,  8,   -64, -201 },
        { 16, 27, 325, 27,  7,   -64, -209 },
        { 16, 27, 317, 27,  8,   -64, -216 },
        { 16, 0,  317, 27,  8,   -64, -224 },
        { 16, 54, 325, 27,  7,   -64, -232 },
        { 16, 0,  309, 27,  8,   -64, -239 },
        { 16, 81, 309, 27,  8,   -64, -247 },
        { 16, 81, 317, 27,  7,   -64, -255 },
        { 16, 54, 309, 27,  8,   -64, -262 },
        { 16, 27, 309, 27,  8,   -64, -270 },
        { 16, 0,  208, 128, 47,  0,   -273 },
        { 16, 0,  161, 128, 47,  0,   -273 },
        { 16, 32, 284, 16,  9,   -55, -287 },
        { 16, 16, 284, 16,  9,   -55, -287 },
        { 16, 0,  266, 16,  9,   -55, -287 },
        { 16, 101,255, 16,  9,   -55, -287 },
        { 16, 32, 266, 16,  9,   -55, -287 },
        { 16, 16, 266, 16,  9,   -55, -287 },
        { 16, 85, 255, 16,  9,   -55, -287 },
        { 16, 37, 255, 16,  9,   -55, -287 },
        { 16, 21, 255, 16,  9,   -55, -287 },
        { 16, 69, 255, 16,  9,   -55, -287 },
        { 16, 53, 255, 16,  9,   -55, -287 },
        { 16, 48, 266, 16,  9,   -55, -287 },
        { 16, 70, 275, 16,  9,   -55, -287 },
        { 16, 54, 275, 16,  9,   -55, -287 },
        { 16, 86, 275, 16,  9,   -55, -287 },
        { 16, 0,  284, 16,  9,   -55, -287 },
        { 16, 102,275, 16,  9,   -55, -287 },
        { 16, 38, 275, 16,  9,   -55, -287 },
        { 16, 80, 266, 16,  9,   -55, -287 },
        { 16, 64, 266, 16,  9,   -55, -287 },
        { 16, 96, 266, 16,  9,   -55, -287 },
        { 16, 22, 275, 16,  9,   -55, -287 },
        { 16, 81, 301, 27,  8,   -37, -224 },
        { 16, 0,  255, 21,  11,  -90, -270 },
        { 16, 81, 293, 21,  8,   -90, -272 },
        { 16, 0,  275, 22,  9,   -89, -271 },
        // BOARD_250000BIG
        { 17, 0,  0,   94,  41,  47,  20   },
        { 17, 0,  57,  75,  16,  42,  8    },
        { 17, 0,  41,  75,  16,  42,  8    },
        null,
        // contestant portraits
        { 19, 0,  0,   53,  66,  0,   0    },
        { 20, 0,  0,   43,  66,  0,   0    },
        { 21, 0,  0,   60,  66,  0,   0    },
        // MAIN_MENU_RED_TEXT
        { 22, 0,  189, 36,  9,   -4,  -10  },
        { 22, 0,  198, 32,  9,   -6,  -10  },
        { 22, 0,  110, 30,  22,  -8,  -3   },
        { 22, 0,  0,   34,  22,  -6,  -3   },
        { 22, 0,  132, 44,  21,  0,   -4   },
        { 22, 0,  44,  36,  22,  -5,  -3   },
        { 22, 0,  22,  28,  22,  -9,  -3   },
        { 22, 0,  66,  37,  22,  -4,  -3   },
        { 22, 22, 207, 18,  9,   -13, -10  },
        { 22, 0,  207, 22,  9,   -11, -10  },
        { 22, 0,  180, 42,  9,   -1,  -10  },
        { 22, 0,  153, 21,  9,   -11, -10  },
        { 22, 0,  88,  42,  22,  -1,  -3   },
        { 22, 0,  171, 36,  9,   -3,  -10  },
        { 22, 0,  162, 28,  9,   -8,  -10  },
        { 23, 0,  0,   41,  66,  0,   0    },
        // MAIN_MENU_YELLOW_ARROWS
        { 24, 0,  22,  11,  22,  5,   11   },
        { 24, 0,  0,   11,  22,  5,   11   },
        { 25, 0,  0,   52,  66,  0,   0    },
        { 26, 0,  0,   49,  66,  0,   0    },
        { 27, 0,  0,   58,  66,  0,   0    },
        { 28, 0,  0,   46,  66,  0,   0    },
        { 29, 0,  0,   40,  66,  0,   0    },
        // BE_THE_BANKER_CALCULATOR
        { 30, 0,  0,   100, 100, 0,   0    },
        { 30, 72, 100, 15,  12,  -22, -60  },
        { 30, 0,  131, 14,  12,  -23, -50  },
        { 30, 43, 131, 14,  11,  -36, -50  },
        { 30, 14, 131, 15,  12,  -49, -49  },
        { 30, 29, 131, 14,  11,  -62, -50  },
        { 30, 72, 131, 16,  10,  -22, -41  },
        { 30, 16, 143, 15,  9,   -36, -42  },
        { 30, 0,  143, 16,  10,  -48, -41  },
        { 30, 57, 131, 15,  10,  -62, -41  },
        { 30, 57, 100, 15,  13,  -36, -60  },
        { 30, 87, 100, 13,  12,  -50, -61  },
        { 30, 0,  100, 57,  31,  -21, -60  },
        { 31, 0,  0,   48,  66,  0,   0    },
        { 32, 0,  0,   53,  66,  0,   0    },
        { 33, 0,  0,   52,  66,  0,   0    },
        { 34, 0,  0,   52,  66,  0,   0    },
        { 35, 0,  0,   40,  66,  0,   0    },
        { 36, 0,  0,   44,  66,  0,   0    },
        { 37, 0,  0,   51,  66,  0,   0    },
        { 38, 0,  0,   54,  66,  0,   0    },
        { 39, 0,  0,   60,  66,  0,   0    },
        { 40, 0,  0,   49,  66,  0,   0    },
        { 41, 0,  0,   54,  66,  0,   0    },
        { 42, 0,  0,   36,  66,  0,   0    },
        { 43, 0,  0,   41,  66,  0,   0    },
        // NOEL_SCENE_NOEL_ANIMATION
        { 44, 0,  64,  50,  63,  -82, -72  },
        { 44, 0,  0,   36,  64,  -88, -72  },
        { 44, 0,  522, 19,  32,  -95, -50  },
        { 44, 19, 522, 19,  31,  -96, -50  },
        { 44, 0,  573, 11,  13,  -100,-62  },
        { 44, 24, 554, 12,  14,  -99, -61  },
        { 44, 11, 573, 13,  13,  -98, -62  },
        { 44, 12, 554, 12,  15,  -99, -60  },
        { 44, 24, 573, 11,  4,   -99, -60  },
        { 44, 0,  554, 12,  19,  -99, -55  },
        { 44, 36, 554, 12,  14,  -99, -61  },
        { 44, 0,  127, 29,  61,  -102,-74  },
        { 44, 0,  188, 29,  54,  -105,-74  },
        { 44, 0,  417, 37,  38,  -89, -74  },
        { 44, 0,  242, 37,  48,  -89, -74  },
        { 44, 0,  290, 46,  45,  -79, -74  },
        { 44, 0,  455, 42,  34,  -84, -74  },
        { 44, 0,  489, 37,  33,  -89, -71  },
        { 44, 0,  335, 30,  42,  -96, -63  },
        { 44, 0,  377, 24,  40,  -102,-62  },
        { 44, 38, 522, 10,  20,  -87, -100 },
        { 44, 37, 489, 6,   33,  -91, -86  },
        { 44, 39, 242, 2,   46,  -105,-75  },
        { 44, 37, 242, 2,   46,  -105,-75  },
        // CHRISTMAS_NOEL_SCENE_BOX_RIBBON
        { 45, 0,  7,   14,  7,   0,   10   },
        { 45, 0,  0,   14,  7,   0,   10   },
        // INTRO_SCENE_NOEL_ANIMATION
        { 46, 0,  0,   58,  120, -70, -40  },
        { 46, 30, 141, 16,  19,  -84, -54  },
        { 46, 0,  141, 14,  20,  -85, -53  },
        { 46, 32, 161, 15,  6,   -84, -55  },
        { 46, 0,  120, 16,  21,  -84, -53  },
        { 46, 0,  161, 15,  18,  -84, -54  },
        { 46, 14, 141, 16,  20,  -84, -54  },
        { 46, 16, 120, 15,  21,  -84, -53  },
        { 46, 15, 161, 17,  17,  -84, -54  },
        { 46, 31, 120, 15,  20,  -84, -54  },
        // NOEL_SCENE_PLAYER_BOX
        { 47, 0,  0,   50,  46,  -38, -114 },
        // EASTER_SPECIAL_GAME
        { 48, 0,  0,   128, 59,  0,   0    },
        { 48, 0,  132, 35,  35,  -10, 34   },
        { 48, 35, 96,  36,  36,  -10, 36   },
        { 48, 0,  59,  35,  37,  -10, 36   },
        { 48, 0,  167, 34,  33,  -11, 33   },
        { 48, 0,  200, 21,  6,   -17, 19   },
        { 48, 70, 132, 35,  35,  -46, 34   },
        { 48, 35, 59,  35,  36,  -46, 36   },
        { 48, 0,  96,  35,  36,  -46, 36   },
        { 48, 34, 167, 35,  33,  -46, 33   },
        { 48, 21, 200, 21,  6,   -52, 19   },
        { 48, 71, 96,  35,  35,  -82, 34   },
        { 48, 70, 59,  35,  36,  -82, 36   },
        { 48, 35, 132, 35,  35,  -82, 35   },
        { 48, 69, 167, 34,  32,  -82, 32   },
        { 48, 103,167, 21,  6,   -88, 19   },
        // HALLOWEEN_SPECIAL_GAME
        { 49, 0,  122, 128, 43,  0,   0    },
        { 49, 0,  0,   45,  69,  -72, 66   },
        { 49, 67, 165, 31,  16,  -76, 29   },
        { 49, 0,  165, 33,  18,  -74, 23   },
        { 49, 91, 183, 33,  13,  -73, 16   },
        { 49, 62, 183, 29,  14,  -77, 29   },
        { 49, 33, 183, 29,  14,  -77, 29   },
        { 49, 0,  69,  55,  53,  -6,  50   },
        { 49, 55, 69,  47,  52,  -14, 50   },
        { 49, 45, 0,   37,  60,  -14, 58   },
        { 49, 82, 0,   14,  60,  -14, 57   },
        { 49, 33, 165, 34,  17,  -23, 32   },
        { 49, 0,  183, 33,  16,  -23, 31   },
        // CHRISTMAS_SPECIAL_GAME
        { 50, 0,  0,   122, 159, 0,   0    },
        { 50, 92, 159, 13,  13,  -57, -33  },
        { 50, 36, 173, 12,  12,  -46, -52  },
        { 50, 24, 173, 12,  12,  -68, -52  },
        { 50, 79, 159, 13,  13,  -39, -69  },
        { 50, 0,  173, 13,  13,  -56, -70  },
        { 50, 105,159, 13,  13,  -75, -69  },
        { 50, 27, 159, 13,  13,  -31, -89  },
        { 50, 14, 159, 13,  13,  -48, -91  },
        { 50, 40, 159, 13,  13,  -65, -91  },
        { 50, 66, 159, 13,  13,  -83, -89  },
        { 50, 53, 159, 13,  13,  -35, -107 },
        { 50, 0,  159, 14,  14,  -81, -106 },
        { 50, 13, 173, 11,  12,  5,   5    },
        { 50, 48, 173, 11,  10,  5,   4    },
        // SEASONALS_BANKER_SEAL
        { 51, 0,  0,   11,  12,  -42, -119 },
        // TRIP_PRIZE_MONEY_AMOUNT
        { 52, 0,  0,   56,  23,  6,   52   },
        // BANKERS_GAMBLE
        { 53, 0,  0,   113, 20,  64,  0    },
        { 53, 0,  20,  34,  6,   0,   0    },
        // BANKER_SEAL
        { 54, 0,  0,   36,  41,  0,   0    },
        // LOGO_TYPHON
        { 55, 0,  0,   90,  65,  45,  32   },
        // LOGO_EA
        { 56, 0,  0,   90,  90,  45,  45   },
        // LOGO_ENDEMOL
        { 57, 0,  0,   111, 75,  55,  37   },
        // CONTESTANT_PLAYER
        { 58, 0,  0,   38,  98,  0,   0    },
        // small_panel2_s40
        { 59, 0,  0,   48,  13,  0,   0    },
        { 59, 0,  13,  48,  13,  0,   0    },
        { 59, 0,  26,  48,  13,  0,   0    },
        { 59, 0,  39,  48,  13,  0,   0    },
        // wall-tile
        { 60 }
    };

    // Glyph block metrics per font
    private static byte [][][] frameDefs = new byte [][][]{
        {{0,0},{0,0},{0,0},{0,0},{0,0},{0,0}    },
        {{7,7},{9,7},{9,7},{11,8}},
        {{9,9},{9,9}},
        {{33,33},{41,38}}
    };

    // Glyph x offsets per font, one row per glyph block
    private static short [][][] offsetTables = new short [][][]
    {
        { { 0,3,6,9,12,15,18,21,24,25,28,31,34,39,43,46,49,53,56 },
        { 0,3,6,9,12,17,20,23,26,29,32,35,38,41,44,47,50,51,53,56 },
        { 0,1,6,9,12,15,18,20,23,26,29,32,37,40,43,46,49,51,54 },
        { 0,3,7,10,13,16,19,22,26,29,32,35,38,39,42,44,46,47,48,52,53,54 },
        { 0,3,7,8,11,14,15,20,23,26,29,32,35,36,
        39,42,45,50,54 },
        { 0,3,6,10,14,19,21 }},

        {
         { 0,5,10,15,20,25,30,35,40,43,48,53,58,65,71,76,81,87,92,97,102,107,
           112,119,124,129,134 },
         { 0,5,10,15,20,25,30,35,40,43,46,51,54,61,66,71,76,81,85,90,95,100,105,112,117,122,127 },
         { 0,5,9,14,19,25,30,35,40,45,50,56,61,66,71,76,79,84,88,92,95,98,104,107,110 },
         { 0,5,11,14,19,24,27,34,39,44,51,58,65,71,77,84,91,99,105,110,115,121,127,134,137 }
        },
        {
         { 0,7,12,17,22,27,32,38,43,46,51,56,60,67,73 },
         { 0,5,10,17,22,27,34,39,46,55,61,66,71,71,71,71,71,71,71,71,71,71,71,71,71,71,
            71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,
            71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,
            71,71,71,71,71,71,71,71,71,71,71,74 }
        },
        {
         { 0,13,24,35,46,56,66,77,88,93,102,113,123,136,147,158,169,182,193,204,215 },
         { 0,11,22,38,49,60,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,
             71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,71,82,82,82,82,82,87,98,98,98,
             104,111,111,117,123,134,134,139,150,150,150,150,158,166,176,184,197,197,197,197,197,
             209,209,209,209,209,209,209,212
         }
        }

    };

    /**
     * Set by the static block below from each font's first glyph block: element [0] of
     * frameDefs[font][0]. Package-visible, unlike the other per-font arrays.
     */
    static byte [] frameLeads;
    /**
     * Element [1] of each font's first glyph block; loadTables subtracts each block's own element
     * [1] from it to get charTable field 4.
     */
    private static byte [] frameTrails;
    /**
     * Largest element [0] over all glyph blocks of a font, found by the loop in the static block.
     */
    private static byte [] frameMaxA;
    /**
     * Largest element [1] over all glyph blocks of a font.
     */
    private static byte [] frameMaxB;

    /**
     * Indexed by resource, holding the width and height of the image most recently built for it by
     * loadImage or loadFrame; allocated in loadTables.
     */
    private static short [][] spriteSizes;
    /**
     * Holds frameDefs.length, the number of fonts (4 here); every per-font loop in this class is
     * bounded by it.
     */
    private static byte spriteCount = (byte)frameDefs.length;

    /**
     * Runs at class load, before loadTables. Font 1, for example, has blocks
     * {7,7},{9,7},{9,7},{11,8}, which gives lead 7, trail 7, maxA 11 and maxB 8; font 0 is all
     * zeros, so all four values stay 0.
     */
    static
    {
        frameLeads = new byte[spriteCount];
        frameTrails = new byte[spriteCount];
        frameMaxA = new byte[spriteCount];
        frameMaxB = new byte[spriteCount];

        for (int i = 0; i< spriteCount; i++)
        {
            frameLeads[i] = frameDefs[i][0][0];
            frameTrails[i] = frameDefs[i][0][1];
            // Starting at 0 works because the frameDefs values are non-negative; a negative entry
            // could never become the maximum.
            frameMaxA[i] = 0;
            frameMaxB[i] = 0;
            for (int j = 0; j < frameDefs[i].length; j++)
            {
                if (frameDefs[i][j][0] > frameMaxA[i])
					frameMaxA[i] = frameDefs[i][j][0];
                if (frameDefs[i][j][1] > frameMaxB[i])
					frameMaxB[i] = frameDefs[i][j][1];
            }
        }
    }

    /**
     * Indexed [font][glyph index][field]. The fields are: 0 = x offset of the glyph within its
     * block row, 1 = glyph width, 2 = running sum of element [0] of all earlier blocks, 3 =
     * element [0] of the glyph's own block, 4 = frameTrails minus element [1] of the glyph's own
     * block.
     */
    private static short [][][] charTable;

    /**
     * Indexed [resource][0 or 1]. Slot 0 lists the palette ids of the copies held now and slot 1
     * the ids wanted after the next refreshCache; -1 stands for the plain image with its own
     * palette. refreshCache moves slot 1 into slot 0 when it finishes.
     */
    private static byte [][][] slotData;

    /**
     * One-time set-up that must run before any drawing or cache call. It builds charTable, then
     * measures every resource, then allocates the cache arrays and indexes "/pal".
     * GameCanvas.canvas and DealOrNoDeal.ms_vDOND must already exist because both are used to open
     * resources.
     */
    static void loadTables()
    {
        // Only the first 100 bytes of each image are read, so the size tag must fall within them.
        byte [] tmp = new byte [100];

        try
        {
            // 255 codes are covered per font, but after the &0xff mask the glyph indices only
            // reach 99, so higher rows stay zero.
            charTable = new short [frameDefs.length][255][5];
            for (int i = 0; i < spriteCount; i++)
            {
                // A per-font try: when a code maps past the last glyph block of a font (as every
                // code does for an empty font), the index throws. That ends the remaining codes
                // for that font only, and the next font still gets built.
                try
                {
                    for (int j = 0; j < 255; j++)
                    {                                       // Glyph metrics per character index
                        // charToIndex can return values with bits above 8 set for some accented
                        // codes; masking keeps only the low byte. For example, 0xC1 gives
                        // ((1+83)<<8)|0 = 21504, which masks to 0, the same slot as 'A'.
                        int charIndex = Renderer.charToIndex(j)&0xff;
                        int cummulative = 0;
                        int i2;
                        int tagIndex = 0;
                        // Each block row of n offsets describes n-1 glyphs, so the loop skips
                        // whole blocks until the index falls inside one. In font 1 the first row
                        // has 27 offsets (26 glyphs), so index 27 skips it: cummulative becomes 26
                        // and tagIndex becomes 7, and then it stops in block 1.
                        for (i2 = 0; i2 < offsetTables[i].length; i2++)
                        {
                            if (charIndex >= cummulative+offsetTables[i][i2].length-1)
                            {
                                cummulative += offsetTables[i][i2].length-1;
                                tagIndex += frameDefs[i][i2][0];
                            }
                            else
                                break;
                        }

                        // Continuing the example, index 27 in font 1 reads row 1 at position 1,
                        // giving x = 5.
                        charTable[i][charIndex][0] = offsetTables[i][i2][(charIndex&0xff)-cummulative];
                        // Width is the gap to the next offset: 10 - 5 = 5 for that glyph. Repeated
                        // offsets such as the runs of 71 give width 0.
                        charTable[i][charIndex][1] = (short)(offsetTables[i][i2][(charIndex&0xff)-cummulative+1] - offsetTables[i][i2][(charIndex&0xff)-cummulative]);
                        charTable[i][charIndex][2] = (short)tagIndex;
                        charTable[i][charIndex][3] = (short)frameDefs[i][i2][0];
                        // For font 1, block 3 has element [1] 8 and the trail is 7, so glyphs
                        // there get -1 here.
                        charTable[i][charIndex][4] = (short)(frameTrails[i]-frameDefs[i][i2][1]);

                    }
                }// IN CASE A FONT IS EMPTY
                catch (Exception E3)
                {  }
            }
        }
        catch (Exception E1)
        {
        }

        try
        {
            int totalRead;
            int width;
            int height;

            // resourcePaths has 61 entries; the same index is used for resourceAreas, imageCache,
            // slotData, spriteSizes and column 0 of spriteTable.
            resourceCount = (byte)resourcePaths.length;
            resourceAreas = new int[resourceCount];

            for (int i = 0; i < resourceCount; i++)
            {
                width = 0;
                height = 0;
                // The null path at index 18 leaves that resource's area at 0, so it sorts last if
                // it is ever marked.
                if (resourcePaths[i] != null)
                {
                    InputStream inStr;
                    inStr = (InputStream)GameCanvas.canvas.getClass().getResourceAsStream(resourcePaths[i]);
                    if (inStr != null)
                    {
                        // Width and height follow the IHDR tag
                        inStr.read(tmp, 0, tmp.length);
                        inStr.close();

                        // findIndex returns the position just after the 4-byte tag. Width and
                        // height are read as big-endian 32-bit values from there; bytes 00 00 00
                        // 80, for example, give 128. If the tag is missing the result is -1, the
                        // read of tmp[-1] throws, and the outer catch ends the scan, so all
                        // remaining resources keep area 0.
                        totalRead = findIndex(tmp, imageSizeTag, 0, 100);
                        width = ((tmp[totalRead]&0xFF)<<24) +
                                ((tmp[totalRead+1]&0xFF)<<16) +
                                ((tmp[totalRead+2]&0xFF)<<8) +
                                 (tmp[totalRead+3]&0xFF);
                        height = ((tmp[totalRead+4]&0xFF)<<24) +
                                ((tmp[totalRead+5]&0xFF)<<16) +
                                ((tmp[totalRead+6]&0xFF)<<8) +
                                 (tmp[totalRead+7]&0xFF);
                    }
                    // The pixel area is used only by refreshCache to load the largest in-use
                    // images first.
                    resourceAreas[i] = width*height;
                }
            }
        }
        catch (Exception E2)
        {
        }

        // All three arrays are per resource. imageCache starts with every entry null, so
        // drawSprite draws nothing until refreshCache has loaded a resource.
        spriteSizes = new short [resourceCount][2];
        imageCache = new Object[resourceCount][];
        slotData = new byte[resourceCount][2][];

        InputStream istr = null;

        try
        {
            // Layout of "/pal": one byte with the palette count, then count+1 big-endian 4-byte
            // offsets from the start of the file. Each palette's length is the gap to the next
            // offset.
            istr = (InputStream)(DealOrNoDeal.ms_vDOND.getClass().getResourceAsStream("/pal"));
            paletteCount = (byte)istr.read();
            paletteOffsets = new int[paletteCount+1];
            paletteLengths = new int[paletteCount];
            for (int i = 0; i < paletteCount+1; i++)
            {
                // For example, offsets 10, 58 and 106 give two palettes of 48 bytes each. Bytes
                // are read unmasked, so a stream end (-1) in the middle of the header yields a
                // wrong offset rather than an exception.
                paletteOffsets[i] = (istr.read()<<24) + (istr.read()<<16) + (istr.read()<<8) + istr.read();
                if (i > 0)
                    paletteLengths[i-1] = paletteOffsets[i]-paletteOffsets[i-1];
            }
            istr.close();
            istr=null;
        }
        catch (Exception E5)
        {
			// Without the palette index no palette swap can be done, so a missing or unreadable
			// "/pal" sets the game's exit flag instead of carrying on.
			GameState.exit = true;
        }

    }

	 /**
	  * The number of resource bits held in each int of inUse and prevInUse. The mask walks advance
	  * to the next word after 32 resources.
	  */
	 private static final byte PAGE_STRIDE = 32;

     private static int [] resourceAreas;
     private static byte resourceCount;

     /**
      * The count is held in a byte and read as one unsigned byte, so up to 255 palettes; counts
      * above 127 wrap negative in the cast.
      */
     private static byte paletteCount;
     private static int [] paletteOffsets;
     private static int [] paletteLengths;
     /**
      * The position in this array is the resource id used across the class. Entry 18 is null,
      * matching the null row in spriteTable, and that resource never gets an area.
      */
     private static String [] resourcePaths = new String[]{
        "/BOARD_TILE.png", "/MAIN_MENU_BACKGROUND.png", "/SCENE_CHARACTER_SELECCTION.png",
        "/BOXES_FOR_PLAYER_TEXT.png", "/BIG_BOX_NUMBER.png", "/SMALL_BOX_NUMBERS.png",
        "/PRIZE_MONEY_AMOUNT.png", "/BIG_BOX_BLUE.png", "/BIG_BOX_RED.png", "/SMALL_BOX.png",
        "/BOARD_PRIZE_BOARD.png", "/EXPLODING_250000.png", "/SPLASH.png", "/SOFTKEYS.png",
        "/BANKER_OFFER_PADDLES.png", "/INTRO_SCENE.png", "/NOEL_SCENE.png", "/BOARD_250000BIG.png", null,
        "/CONTESTANT_CLAUDE_PARMER.png", "/CONTESTANT_KATIE_HOBBS.png", "/CONTESTANT_WALTER_ELLIS.png",
        "/MAIN_MENU_RED_TEXT.png", "/CONTESTANT_SILVIA_WEI.png", "/MAIN_MENU_YELLOW_ARROWS.png",
        "/CONTESTANT_BILL_HUI.png", "/CONTESTANT_FADIL_TREZZI.png", "/CONTESTANT_DAVE_DIXON.png",
        "/CONTESTANT_SHARON_MORRIS.png", "/CONTESTANT_MARY_SCOTT.png", "/BE_THE_BANKER_CALCULATOR.png",
        "/CONTESTANT_JULIE_HARRINGTON.png", "/CONTESTANT_SIMON_MILLER.png", "/CONTESTANT_JOHN_GLEN.png",
        "/CONTESTANT_PETE_MARSHALL.png", "/CONTESTANT_BRIDGET_LEWIS.png", "/CONTESTANT_ZOE_NICKOLLS.png",
        "/CONTESTANT_SALLY_ROBINS.png", "/CONTESTANT_IAN_RHODES.png", "/CONTESTANT_MARK_BRADLEY.png",
        "/CONTESTANT_MIKE_TAYLOR.png", "/CONTESTANT_CONSTANCE_LEE.png", "/CONTESTANT_SARAH_CONRAD.png",
        "/CONTESTANT_RIYA_CHOPRA.png", "/NOEL_SCENE_NOEL_ANIMATION.png", "/CHRISTMAS_NOEL_SCENE_BOX_RIBBON.png",
        "/INTRO_SCENE_NOEL_ANIMATION.png", "/NOEL_SCENE_PLAYER_BOX.png", "/EASTER_SPECIAL_GAME.png",
        "/HALLOWEEN_SPECIAL_GAME.png", "/CHRISTMAS_SPECIAL_GAME.png", "/SEASONALS_BANKER_SEAL.png",
        "/TRIP_PRIZE_MONEY_AMOUNT.png", "/BANKERS_GAMBLE.png", "/BANKER_SEAL.png", "/LOGO_TYPHON.png",
        "/LOGO_EA.png", "/LOGO_ENDEMOL.png", "/CONTESTANT_PLAYER.png", "/small_panel2_s40.png",
        "/wall-tile.png"
     };

     /**
      * Indexed [resource][slot]. A plain resource holds one Image or Sprite at slot 0; a resource
      * with slotData holds one entry per wanted palette, in the same order as that slot list.
      */
     private static Object [][] imageCache;

     /**
      * Bit 0 makes the loaders wrap the image in a Sprite instead of keeping an Image. Bit 1 makes
      * them copy it into a mutable image of the same size before use.
      */
     private static byte [] resourceFlags = new byte[61];

     // Byte sizes of resources that get their palette swapped from "/pal"
     private static int [] resourceSizes = new int[61];

     static
     {
		 // Palette swapping decodes from an in-memory copy of the whole file, so these entries
		 // must equal the file's exact byte length. loadFrame reads exactly that many bytes, and
		 // only these five resources have a nonzero size.
		 resourceSizes[7] = 1655;
		 resourceSizes[8] = 1653;
		 resourceSizes[9] = 292;
		 resourceSizes[16] = 12359;
		 resourceSizes[47] = 877;
	 }

     // When boolean flag bit is set (1<<n) where n is the index for 128 possible index values
     private static int [] prevInUse = new int[4];
     /**
      * The set being built for the next refreshCache, one bit per resource. Four ints cover
      * resource ids 0 to 127.
      */
     private static int [] inUse = new int[4];

     /**
      * The number of distinct resources marked since clearInUse; refreshCache sizes its load-order
      * arrays from it.
      */
     private static int inUseCount = 0;

     /**
      * Incremented once at the end of each refreshCache.
      */
     private static int totalReads = 0;

     /**
      * Shared scratch buffer for palette swaps. It is grown to the largest resourceSizes entry
      * needed and cleared at the start and end of refreshCache so the memory is released between
      * loads.
      */
     private static byte [] buffer = null;

	 /**
	  * The 4-byte tag that findIndex looks for before the palette bytes are overwritten.
	  */
	 private static byte [] paletteTag = new byte [] { 0x50,0x4c,0x54,0x45 };
	 /**
	  * The 4-byte tag after which loadTables reads an image's width and height.
	  */
	 private static byte [] imageSizeTag = new byte [] { 0x49,0x48,0x44,0x52  };

	 /**
	  * Must be called before marking a new set. refreshCache clears the inUse bits but not
	  * inUseCount, so skipping this call leaves the count larger than the number of marked bits.
	  */
	 public static void clearInUse()
	 {
		 for (int i = 0; i < inUse.length; i++)
			 inUse[i] = 0;
		 inUseCount = 0;
	 }

	 public static void markInUse(int resourceId)
	 {
		 // -1 is ignored, and a resource already marked is not counted twice. For example, id 47
		 // sets bit 15 of word 1 (47>>5 = 1, 47&31 = 15).
		 if (resourceId!=-1 && ((inUse[resourceId>>5]&(1<<(resourceId&31))) == 0))
		 {
			 inUse[resourceId>>5] |= (1<<(resourceId&31));
			 inUseCount++;
		 }
	 }

	 /**
	  * Drops every image that the last refreshCache kept, empties prevInUse and forgets all
	  * current slot lists, so the next refreshCache treats every marked resource as new and loads
	  * it from scratch.
	  */
	 public static void releasePrevious()
	 {
		 byte maskIndex = 0;
		 byte remainder = 0;
		 for (int i = 0; i < resourceCount; i++)
		 {
			 // The bit walk runs in step with i: remainder is the bit and maskIndex the word,
			 // moving to the next word every PAGE_STRIDE resources.
			 if ((prevInUse[maskIndex]&(1<<remainder)) != 0)
			 {
				 // A resource with a slot list holds several images, so each one is dropped before
				 // the array itself.
				 if (slotData[i][0] != null)
				 {
					 for (int j = 0; j < imageCache[i].length; j++)
						 imageCache[i][j] = null;
				 }
				 imageCache[i] = null;
			 }

			 remainder++;
			 if (remainder>=PAGE_STRIDE)
			 {
				 remainder= 0;
				 maskIndex++;
			 }
		 }
		 for (int i = 0; i < prevInUse.length; i++)
			 prevInUse[i] = 0;

		 // Only slot 0 is cleared; wanted lists in slot 1 survive for the next refresh.
		 for (int i = 0; i < resourceCount; i++)
			 slotData[i][0] = null;
	 }

	 /**
	  * Makes the cache match the marked set. First it frees resources that are no longer wanted
	  * and unwanted palette copies of kept ones. Then it loads every marked resource, largest area
	  * first, rebuilding palette slots through loadFrame. Finally it turns the current set into
	  * the previous set and asks BoardScreen to rebuild what depends on the images. Progress is
	  * reported through loadIndex and loadTotal with forced repaints.
	  */
	 public static void refreshCache()
	 {

		 // Collecting before and between the phases frees dropped images before new ones are
		 // decoded, which lowers the peak heap use.
		 System.gc();

		 byte maskIndex = 0;
		 byte remainder = 0;

		 // Progress is shown unless progressRequested was set before this call; the flag is then
		 // reset, so it affects a single refresh only.
		 if (!progressRequested)
			 showProgress = true;

		 progressRequested = false;

		 // A repaint with 0 of 1 gives an initial progress frame before any slow work starts.
		 if (showProgress)
		 {
			 loadIndex = 0;
			 loadTotal = 1;
			 ((Canvas)GameCanvas.canvas).repaint();
			 ((Canvas)GameCanvas.canvas).serviceRepaints();
		 }

		 maskIndex = 0;
		 remainder = 0;
		 int currentCommonality;
		 for (int i = 0; i < resourceCount; i++)
		 {
			 // Bit for resource i within the current mask word, for example 1<<5 for resource 37.
			 currentCommonality = (1<<remainder);
			 if ((inUse[maskIndex]&currentCommonality) == 0)
			 {
				 // The resource was used before but is not marked now, so all its images are
				 // freed.
				 if ((prevInUse[maskIndex]&currentCommonality) != 0)
				 {
					 if (slotData[i][0] != null)
					 {
						 for (int j = 0; j < imageCache[i].length; j++)
							 imageCache[i][j] = null;
					 }

					 imageCache[i] = null;
				 }
			 }
			 // Resources to be in use
			 else
			 {
				 // Resource SHOULD be in use AND WAS previously in use
				 if ((prevInUse[maskIndex]&currentCommonality) != 0)
				 {
					 // The resource stays in use; only palette copies that the new list no longer
					 // wants are freed.
					 if (slotData[i][0] != null)
					 {
						 if (slotData[i][1] == null)
						 {
							 // With no wanted list only the plain image survives: the first slot
							 // holding -1 is kept and every other slot is dropped. loadFrame later
							 // reuses that kept slot as the single image.
							 boolean zeroHandled = false;
							 for (int j = 0; j < slotData[i][0].length; j++)
							 {
								 if (slotData[i][0][j] == -1 && zeroHandled == false)
									 zeroHandled = true;
								 else
									 imageCache[i][j] = null;
							 }
						 }
						 else
						 {
							 // Keeps slot j only if its palette id also appears in the wanted
							 // list; if it is missing there, the image is freed now and loadFrame
							 // will not find it.
							 for (int j = 0; j < slotData[i][0].length; j++)
							 {
								 int k;
								 for (k = 0; k < slotData[i][1].length; k++)
								 {
									 if (slotData[i][0][j] == slotData[i][1][k])
										 break;
								 }
								 if (k >= slotData[i][1].length)
									 imageCache[i][j] = null;
							 }
						 }
					 }
				 }

			 }

			 remainder++;
			 if (remainder>=PAGE_STRIDE)
			 {
				 remainder= 0;
				 maskIndex++;
			 }
		 }

		 System.gc();

		 // LOAD ONLY THE GRAPHICS THAT ARE IN USE
		 int [] loadOrder = new int[inUseCount];
		 // Parallel to loadOrder, holding each resource's pixel area as the sort key.
		 int [] largestWidths = new int[inUseCount];
		 int procCount = 0;
		 maskIndex = 0;
		 remainder = 0;

		 // Dropping the scratch buffer here lets loadFrame allocate one sized for the resources in
		 // this pass.
		 buffer = null;

		 // 65535 matches no resource index, so the first palette swap always reads its base file.
		 lastLoaded = 65535;

		 for (int i = 0; i < resourceCount; i++)
		 {
			 if ((inUse[maskIndex]&(1<<remainder)) != 0)
			 {
				 loadOrder[procCount] = i;
				 // Resources whose size could not be read have area 0 and end up loaded last.
				 largestWidths[procCount] = resourceAreas[i];
				 procCount++;
			 }

			 remainder++;
			 if (remainder>=PAGE_STRIDE)
			 {
				 remainder= 0;
				 maskIndex++;
			 }
		 }

		 // sort the loading order to load the biggest first
		 for (int i = 0; i < inUseCount-1; i++)
		 {
			 // A bubble sort that moves the larger areas to the front. For example, areas 100,
			 // 900, 400 become 900, 400, 100, with loadOrder swapped alongside.
			 for (int j = inUseCount-2; j >=i;j--)
			 {
				 if (largestWidths[j]<largestWidths[j+1])
				 {
					 int tmp;
					 tmp = largestWidths[j];
					 largestWidths[j]=largestWidths[j+1];
					 largestWidths[j+1]=tmp;
					 tmp = loadOrder[j];
					 loadOrder[j]=loadOrder[j+1];
					 loadOrder[j+1]=tmp;
				 }
			 }
		 }

		 // The progress total is the number of marked resources.
		 loadTotal = inUseCount;

		 for (int i = 0; i < inUseCount;i++)
		 {
			 if (showProgress)
			 {
				 loadIndex = i;
				 ((Canvas)GameCanvas.canvas).repaint();
				 ((Canvas)GameCanvas.canvas).serviceRepaints();
			 }

			 // Rebuilds the mask position from the resource index, for example 37 gives bit 5 in
			 // word 1.
			 remainder = (byte)(loadOrder[i]%PAGE_STRIDE);
			 maskIndex = (byte)(loadOrder[i]/PAGE_STRIDE);

			 currentCommonality = 1<<remainder;

			 if ((inUse[maskIndex]&currentCommonality) != 0)
			 {
				 // Image was NOT previously in use
				 if ((prevInUse[maskIndex]&currentCommonality) == 0)
				 {
					 // Simple resource image, not an array of images
					 if (slotData[loadOrder[i]][1] == null)
					 {
						 // A new resource with no wanted list gets a single-element array of the
						 // type chosen by flag bit 0.
						 if ((resourceFlags[loadOrder[i]]&1) != 0)
							 imageCache[loadOrder[i]] = new Sprite[1];
						 else
							 imageCache[loadOrder[i]] = new Image[1];
						 // loadImage can return null after failed tries; the slot then stays null
						 // and drawSprite draws that resource only partly or not at all.
						 imageCache[loadOrder[i]][0] = loadImage(loadOrder[i]);
					 }
					 // An array of images
					 else
						 loadFrame(loadOrder[i]);
				 }
				 // Image WAS previously in use
				 else
					 if (slotData[loadOrder[i]][0] != null || slotData[loadOrder[i]][1] != null)
						 loadFrame(loadOrder[i]);
			 }
		 }

		 // A final repaint with loadIndex equal to loadTotal shows the load as complete.
		 if (showProgress)
		 {
			 loadIndex = inUseCount;
			 ((Canvas)GameCanvas.canvas).repaint();
			 ((Canvas)GameCanvas.canvas).serviceRepaints();
		 }

		 // The current set becomes the previous set
		 for (int j = 0; j < prevInUse.length; j++)
		 {
			 // The set just loaded becomes prevInUse for the next call, and inUse is cleared ready
			 // for new marks.
			 prevInUse[j]=inUse[j];
			 inUse[j] = 0;
		 }

		 // TRANSFER ALL SLOT DATA
		 for (int j = 0; j < resourceCount; j++)
		 {
			 // The wanted slot lists become the held lists and the wanted side is emptied.
			 slotData[j][0]=slotData[j][1];
			 slotData[j][1]=null;
		 }

		 buffer = null;

		 showProgress = false;

		 // Runs after all images are in place so BoardScreen rebuilds its content from the new
		 // cache.
		 BoardScreen.reloadPrizes();
		 BoardScreen.reloadBoxes();
		 BoardScreen.reloadOffers();
		 BoardScreen.reloadTexts();
		 BoardScreen.reloadSprites();
		 BoardScreen.reloadCaches();

		 System.gc();
		 totalReads++;
	 }

	 /**
	  * Decodes resource i from its path into an Image, or into a Sprite when flag bit 0 is set,
	  * and records its size in spriteSizes. A decode failure triggers garbage collection and
	  * another try.
	  */
	 private static Object loadImage(int i)
	 {
		 Object obj = null;
		 InputStream inStr = null;

		 boolean didLoad = false;
		 int tries=0;
		 try
		 {
			 inStr = (InputStream)DealOrNoDeal.ms_vDOND.getClass().getResourceAsStream(resourcePaths[i]);

			 Image tmpImg;
			 // The Sprite branch retries until an image is created, with no limit on the number of
			 // tries.
			 if ((resourceFlags[i]&1)!=0)
			 {
				 while (!didLoad)
				 {
					 try
					 {
						 tmpImg = Image.createImage(resourcePaths[i]);
						 // Flag bit 1 copies the decoded image into a new mutable image of the
						 // same size and builds the Sprite from that copy.
						 if ((resourceFlags[i]&2)!=0)
						 {
							 Image tmp;
							 tmp = Image.createImage(tmpImg.getWidth(), tmpImg.getHeight());
							 tmp.getGraphics().drawImage(tmpImg, 0,0,0);
							 obj = new Sprite(tmp);
						 }
						 else
							 obj = new Sprite(tmpImg);
						 tmpImg = null;
						 System.gc();
					 }
					 catch (Exception E1)
					 { }

					 if (obj != null)
						 didLoad = true;
					 else
					 {
						 System.gc();
						 Runtime.getRuntime().gc();
					 }
				 }

				 // The size is taken from the Sprite that was just built, so it reflects any copy
				 // made above.
				 spriteSizes[i][0] = (short)((Sprite)(obj)).getWidth();
				 spriteSizes[i][1] = (short)((Sprite)(obj)).getHeight();
			 }
			 else
			 {
				 // Images get at most three tries. If all three fail, obj stays null, the size
				 // lookup below throws, and the outer catch leads to a null return.
				 while (!didLoad && tries < 3)
				 {
					 try
					 {
						 tmpImg = Image.createImage(resourcePaths[i]);
						 if ((resourceFlags[i]&2)!=0)
						 {
							 obj = Image.createImage(tmpImg.getWidth(), tmpImg.getHeight());
							 ((Image)obj).getGraphics().drawImage(tmpImg, 0,0,0);
						 }
						 else
							 obj = tmpImg;
						 tmpImg = null;
						 System.gc();
					 }
					 catch (Exception E1)
					 { }

					 if (obj != null)
						 didLoad = true;
					 else
					 {
						 System.gc();
						 Runtime.getRuntime().gc();
						 tries++;
					 }
				 }

				 // Recorded per resource, so the size of the last copy loaded for a resource
				 // overwrites earlier values.
				 spriteSizes[i][0] = (short)((Image)(obj)).getWidth();
				 spriteSizes[i][1] = (short)((Image)(obj)).getHeight();
			 }

			 inStr.close();
			 inStr=null;
		 }
		 catch (Exception E2)
		 {
			 // The stream opened at the start is also closed here when loading fails part way.
			 try
			 {
				 inStr.close();
				 inStr=null;
			 }
			 catch (Exception E3)
			 { }
		 }
		 System.gc();
		 return(obj);
	 }

	  /**
	   * The resource whose file bytes are currently in buffer, so repeated palette swaps of one
	   * resource read its file once. refreshCache resets it to 65535.
	   */
	  private static int lastLoaded;
	  /**
	   * The slot array being built by loadFrame; it replaces imageCache[index] when the call ends.
	   */
	  private static Object[] temp;
	  /**
	   * Position in buffer just after the palette tag, where the palette bytes from "/pal" are
	   * written. It stays valid while buffer still holds lastLoaded.
	   */
	  private static int loc;
	  /**
	   * A ring of the last six bytes scanned by findIndex, which lets the two bytes before a found
	   * tag be read afterwards.
	   */
	  private static byte [] theTail = new byte [6];
	  /**
	   * The next write position in theTail; after a match it points at the oldest of the six
	   * bytes.
	   */
	  private static int tailIndex;

	  /**
	   * Builds imageCache[index] to match the wanted slot list (slotData[index][1]). Images
	   * already held for the same palette id are reused, and the rest are loaded plainly or by
	   * palette swap. At least one of the held and wanted lists must be non-null, because desired
	   * is dereferenced when it is null and existing is null too. refreshCache only calls it under
	   * that condition.
	   */
	  private static void loadFrame(int index)
	  {
		  byte [] existing = slotData[index][0];
		  byte [] desired = slotData[index][1];

		  // The new array gets one slot per wanted palette id, or a single slot when only the
		  // plain image is wanted.
		  if (desired!=null)
		  {
			  if ((resourceFlags[index]&1)!=0)
				  temp = new Sprite[desired.length];
			  else
				  temp = new Image[desired.length];
		  }
		  else
		  {
			  if ((resourceFlags[index]&1)!=0)
				  temp = new Sprite[1];
			  else
				  temp = new Image[1];
		  }

		  // Only the plain image is wanted, so an already held -1 slot is moved into the new
		  // single slot and no decode is needed.
		  if (existing!=null && desired==null)
		  {
			  int i = 0;
			  for (i = 0; i < existing.length; i++)
			  {
				  if (existing[i]==-1)
					  break;
			  }

			  // No held -1 slot was found, so the plain image is decoded again.
			  if (i < existing.length)
			  {
				  temp[0] = imageCache[index][i];
				  imageCache[index]=temp;
			  }
			  else
			  {
				  temp[0] = loadImage(index);
				  imageCache[index]=temp;
			  }
		  }
		  else
		  {
			  // Each wanted slot is filled in order; a slot that is skipped by continue stays null
			  // in the result.
			  for (int i = 0; i < desired.length; i++)
			  {
				  boolean sourceFromAtlas=false;

				  if (existing!=null)
				  {
					  int j;
					  // Looks for the same palette id among the held slots, for example wanted {3,
					  // -1} against held {-1, 5} reuses held slot 0 for wanted slot 1.
					  for (j = 0; j < existing.length; j++)
					  {
						  if (desired[i]==existing[j])
							  break;
					  }
					  if (j < existing.length)
					  {
						  temp[i] = imageCache[index][j];
						  sourceFromAtlas=true;
					  }
					  else
					  {
						  int k;
						  // A palette id listed twice in the wanted list shares the image already
						  // built for its first entry.
						  for (k = 0; k < i; k++)
						  {
							  if (desired[i]==desired[k])
								  break;
						  }

						  if (k < i)
						  {
							  temp[i] = temp[k];
							  sourceFromAtlas=true;
						  }
					  }
				  }
				  else
				  {
					  // With nothing held, a -1 slot loads the plain image once into
					  // imageCache[index][0] and shares it; later -1 slots find it there.
					  if (desired[i]==-1)
					  {
						  if (imageCache[index]==null)
							  imageCache[index] = new Object[1];
						  if (imageCache[index][0]==null)
							  imageCache[index][0] = loadImage(index);
						  temp[i]=imageCache[index][0];
						  sourceFromAtlas=true;
					  }
				  }

				  // Not already loaded: load it now
				  if (!sourceFromAtlas)
				  {
					  // A plain-image slot not covered above is decoded directly.
					  if (desired[i]==-1)
					  {
						  // The plain image from its resource file
						  temp[i] = loadImage(index);
						  sourceFromAtlas=true;
					  }
					  else
					  {
						  // The palette id indexes paletteOffsets and paletteLengths, so it must
						  // be below paletteCount.
						  byte fileID = desired[i];		// Palette index
						  int subID = i;			// Slot index
						  int pckID = index;

						  InputStream inStr = null;
						  Image tmpImg;

						  // Grow the buffer if needed
						  if (buffer==null)
						  {
							  // The buffer is reallocated only when a larger resource needs it,
							  // never shrunk here.
							  buffer = new byte [resourceSizes[pckID]];
						  }
						  else if (buffer.length < resourceSizes[pckID])
						  {
							  buffer = new byte [resourceSizes[pckID]];
						  }

						  // Reload the base image only if it differs from the last one loaded
						  if (pckID != lastLoaded)
						  {
							  // Reads the whole file into buffer, finds the palette tag, and keeps
							  // the two bytes that come before it.
							  try
							  {
								  inStr = (InputStream)DealOrNoDeal.ms_vDOND.getClass().getResourceAsStream(resourcePaths[pckID]);
								  int totalBytesRead = 0;
								  // Loops because read may return fewer bytes than asked.
								  while (totalBytesRead < resourceSizes[pckID])
									  totalBytesRead += inStr.read(buffer, totalBytesRead, resourceSizes[pckID]-totalBytesRead);
								  inStr.close();
								  inStr=null;
								  // loc is the position just after the tag. If the tag is missing
								  // this slot is skipped and lastLoaded is not updated, so the
								  // next slot reads the file again.
								  loc = findIndex(buffer, paletteTag, 0, resourceSizes[pckID]);
								  // Skipping leaves temp[i] null in the built array.
								  if (loc==-1)
								      continue;
								  // Low 16 bits of the PLTE chunk length
							      compareSrc = (((char)theTail[tailIndex]&0xFF)<<8) +
									((char)(theTail[((tailIndex+1)%theTail.length)])&0xFF);
							  }
							  catch (Exception E2)
							  {
								  continue;
							  }
						  }

						  // The palette entry must be exactly four bytes longer than the length
						  // read from the file; a 48-byte entry, for example, needs a stored
						  // length of 44. A mismatch skips the slot, so a palette of a different
						  // size is never written over the image.
						  if (paletteLengths[fileID]-4 != compareSrc)
						  {
							  continue;
						  }

						  try
						  {
							  inStr = (InputStream)DealOrNoDeal.ms_vDOND.getClass().getResourceAsStream("/pal");
							  // The offsets are measured from the start of "/pal", header
							  // included, so one skip from a fresh stream reaches the entry.
							  inStr.skip(paletteOffsets[fileID]);
							  // Overwrites the file's palette bytes in place, starting just after
							  // the tag. buffer then holds this palette until the next swap
							  // overwrites it again.
							  inStr.read(buffer, loc, paletteLengths[fileID]);
							  inStr.close();
							  inStr=null;

							  if ((resourceFlags[pckID]&1) != 0)
							  {
								  // The whole patched buffer is decoded; its length comes from
								  // resourceSizes, not from the bytes read.
								  tmpImg = Image.createImage(buffer, 0, resourceSizes[pckID]);
								  if ((resourceFlags[pckID]&2)!=0)
								  {
									  Image tmp;
									  tmp = Image.createImage(tmpImg.getWidth(), tmpImg.getHeight());
									  tmp.getGraphics().drawImage(tmpImg, 0,0,0);
									  temp[subID] = new Sprite(tmp);
								  }
								  else
									  temp[subID] = new Sprite(tmpImg);
								  tmpImg = null;

								  // The size is stored per resource, shared by all its palette
								  // copies.
								  spriteSizes[pckID][0] = (short)((Sprite)(temp[subID])).getWidth();
								  spriteSizes[pckID][1] = (short)((Sprite)(temp[subID])).getHeight();

								  System.gc();
							  }
							  else
							  {
								  try
								  {
									  tmpImg = Image.createImage(buffer, 0, resourceSizes[pckID]);
									  if ((resourceFlags[pckID]&2)!=0)
									  {
										  temp[subID] = Image.createImage(tmpImg.getWidth(), tmpImg.getHeight());
										  ((Image)temp[subID]).getGraphics().drawImage(tmpImg, 0,0,0);
									  }
									  else
										  temp[subID] = tmpImg;
									  tmpImg = null;

									  spriteSizes[pckID][0] = (short)((Image)(temp[subID])).getWidth();
									  spriteSizes[pckID][1] = (short)((Image)(temp[subID])).getHeight();

									  System.gc();
								  }
								  catch (Exception E1)
								  { }
							  }

						  }
						  catch (Exception E2)
						  {
							  try
							  {
								  inStr.close();
								  inStr=null;
							  }
							  catch (Exception E3)
							  { }
						  }

						  // Marks the file bytes in buffer as belonging to this resource, so
						  // further swaps of it skip the reread and reuse loc and compareSrc.
						  lastLoaded = pckID;

					  }
				  }
			  }
			  // Replaces the whole slot array, so held images not copied into temp are no longer
			  // referenced from the cache.
			  imageCache[index]=temp;
		  }
		  System.gc();
	  }

	  /**
	   * The 16-bit value formed from the two bytes before the palette tag. It is compared with the
	   * chosen palette's length minus four.
	   */
	  private static int compareSrc;

	  // Scans for a 4-byte tag, keeping the last bytes read in a ring buffer
	  private static int findIndex(byte [] buffer, byte [] pattern, int leader, int length)
	  {
		  // Returns the index just after the first occurrence of the 4-byte pattern within the
		  // first length bytes, or -1 when there is none. leader is not read. The theTail ring and
		  // tailIndex are left describing the bytes around the match.
		  int count;
		  int index = -1;
		  // The ring is cleared so bytes from an earlier search cannot complete a match.
		  for (int i = 0; i < theTail.length; i++)
			  theTail[i] = 0;

		  tailIndex = 0;

		  // The scan stops at the first match, so later copies of the tag are never found.
		  for (int i = 0; (index==-1 && i < length); i++)
		  {
			  theTail[tailIndex]=buffer[i];
			  tailIndex = (byte)((tailIndex+1)%theTail.length);
			  // After storing byte i, tailIndex points at the oldest of six bytes, so offsets +2
			  // to +5 are the last four bytes read. For bytes L2 L3 T0 T1 T2 T3, the tag T0..T3 is
			  // checked and L2, L3 stay at tailIndex and tailIndex+1.
			  for (count = 0; (count < 4 && theTail[(tailIndex+2+count)%theTail.length] == pattern[count]); count++) { }
			  // i is the last tag byte, so i+1 is the first byte after the tag.
			  if (count==4)
				  index=i+1;
		  }
		  return(index);
	  }

	  /**
	   * Draws sprite id at (x, y) by clipping to the sprite's rectangle and drawing its whole
	   * sheet offset so that the wanted region falls inside the clip. burst and burstCount are not
	   * read. An id of -1 draws nothing.
	   */
	  static void drawSprite(int id, int x, int y, int burst, int burstCount)
	  {
		  int orgX = 0;
		  int orgY = 0;
		  int offX = 0;
		  int offY = 0;

		  if (id == -1)
			  return;

		  // The row is indexed by sprite id; column 0 is the resource whose cache entry is drawn.
		  short [] spriteAttributes = spriteTable[id];

		  // Nothing to draw if the resource isn't loaded
		  if (imageCache[spriteAttributes[0]] == null)
			  return;

		  try
		  {
			  // Rows of 7 values are {resource, srcX, srcY, width, height, anchorX, anchorY}. A
			  // 1-value row draws the whole image unclipped at (x, y), a 5-value row has no
			  // anchor, and any other length draws nothing.
			  switch(spriteAttributes.length)
			  {
				  case 1:
					  orgX = x;
					  orgY = y;
					  offX=0;
					  offY=0;
					  break;
				  case 5:
					  orgX = x - spriteAttributes[1];
					  orgY = y - spriteAttributes[2];
					  offX = x;
					  offY = y;
					  break;
				  // For example, row {7, 0, 186, 80, 57, 18, 20} at (40, 50) gives clip origin
				  // (22, 30) and sheet origin (22, -156), so sheet row 186 lands at y = 30.
				  // Negative anchors move the sprite right and down.
				  case 7:
					  offX = x-spriteAttributes[5];
					  offY = y-spriteAttributes[6];
					  orgX = x-spriteAttributes[1]-spriteAttributes[5];
					  orgY = y-spriteAttributes[2]-spriteAttributes[6];
					  break;
				  default:
					  return;
			  }

			  // The clip limits drawing to width × height at the anchored position so that
			  // neighbouring frames on the sheet stay hidden.
			  if (spriteAttributes.length != 1)
				  graphics.setClip(offX,offY, spriteAttributes[3], spriteAttributes[4]);

			  // A Sprite has its transform reset and is positioned each time, so a transform set
			  // elsewhere does not carry over.
			  if ((resourceFlags[spriteAttributes[0]]&1) != 0)
			  {
				  ((Sprite)(imageCache[spriteAttributes[0]][0])).setTransform(0);
				  ((Sprite)(imageCache[spriteAttributes[0]][0])).setPosition(orgX, orgY);
				  ((Sprite)(imageCache[spriteAttributes[0]][0])).paint(graphics);
			  }
			  else
				  graphics.drawImage((Image)imageCache[spriteAttributes[0]][0], orgX, orgY, Graphics.TOP|Graphics.LEFT);

			  // Restores a full-screen clip of 128×160 rather than the previous clip, so any clip
			  // a caller set is lost.
			  if (spriteAttributes.length != 1)
				  graphics.setClip(0,0, 128, 160);
		  }
		  catch (ArrayIndexOutOfBoundsException e2)
		  {
			  return;
		  }
		  catch (Exception e3)
		  {
			  return;
		  }
	  }

	 /**
	  * Fills the full 128×160 area with black through the shared graphics.
	  */
	 static void clearScreen()
	 {
		 graphics.setColor(0);
		 graphics.fillRect(0,0,128, 160);
	 }

	 /**
	  * Returns the pixel width of text as the sum of glyph widths from charTable font 1; the
	  * result depends only on the text. An empty string gives 0, and "AB" gives 5 + 5 = 10.
	  */
	 static int measureText(int style, String text, int additionalSpacing)
	 {
		 int x = 0;
		 int strLen;

		 int index;
		 if ((strLen = text.length())==0)
			 return(0);

		 for (int i = 0; i < strLen; i++)
		 {
			 char ch = text.charAt(i);
			 index = (Renderer.charToIndex(ch) & 0xFF);
			 // Characters with no own glyph map to index 99, so they add that slot's width.
			 x += (charTable[1][index][1] + 0);
		 }

		 return(x);
	 }

	 /**
	  * Selects the style's font from BoardScreen.fonts and draws the box with its top moved up by
	  * half of TextRenderer.height() plus 2 from posY.
	  */
	 static void drawText(int style, TextBox status, int posX, int posY, int burstOption)
	 {
		 TextRenderer.setFont(BoardScreen.fonts[style]);

		 TextRenderer.drawBox(status, posX,
				 posY-TextRenderer.height()/2-2,
				 burstOption);
	 }

	 /**
	  * Builds a TextBox for a text id through TextRenderer, passing null as the second argument.
	  */
	 static TextBox makeTextById(int id)
	 {
		 return(TextRenderer.makeText(id, null));
	 }

	 static TextBox makeTextByCode(short code)
	 {
		 return(TextRenderer.makeText(code, null));
	 }

	 /**
	  * Maps a character code to a glyph index. Codes 65 to 90 give 0 to 25, 97 to 122 give 26 to
	  * 51, 48 to 57 give 52 to 61, and the listed punctuation and accented codes get fixed slots;
	  * everything else gives 99. Some accented ranges return values with high bits set, which
	  * callers mask with 0xff, so 0xE9 gives (1+83)<<8 | 30, which masks to 30.
	  */
	 private static int charToIndex(int ch)
	 {

		 int index;

		 // The order of the checks matters only where ranges could overlap; each range here is
		 // disjoint, so the first match is the only match.
		 if (ch >= 65 && ch <= 90)
			 index = (ch-65);
		 else if (ch >= 97 && ch <= 122)
			 index = (ch-97)+26;
		 else if (ch >= 48 && ch <= 57)
			 index = (ch-48)+52;
		 else if (ch >= 0xC0 && ch <= 0xC4)
			 index = (((ch-0xC0)+83)<<8)|0;
		 else if (ch >= 0xC8 && ch <= 0xCA)
			 index = (((ch-0xC8)+83)<<8)|4;
		 else if (ch == 0xCB)
			 index = 22276;
		 else if (ch >= 0xCC && ch <= 0xCE)
			 index = (((ch-0xCC)+83)<<8)|8;
		 else if (ch == 0xCF)
			 index = 22280;
		 else if (ch >= 0xD2 && ch <= 0xD6)
			 index = (((ch-0xD2)+83)<<8)|14;
		 else if (ch >= 0xD9 && ch <= 0xDB)
			 index = (((ch-0xD9)+83)<<8)|20;
		 else if (ch == 0xDC)
			 index = 22292;
		 else if (ch >= 0xE0 && ch <= 0xE4)
			 index = (((ch-0xE0)+83)<<8)|26;
		 else if (ch >= 0xE8 && ch <= 0xEA)
			 index = (((ch-0xE8)+83)<<8)|30;
		 else if (ch == 0xEB)
			 index = 22302;
		 else if (ch >= 0xEC && ch <= 0xEE)
			 index = (((ch-0xEC)+83)<<8)|81;
		 else if (ch == 0xEF)
			 index = 22353;
		 else if (ch >= 0xF2 && ch <= 0xF6)
			 index = (((ch-0xF2)+83)<<8)|40;
		 else if (ch >= 0xF9 && ch <= 0xFB)
			 index = (((ch-0xF9)+83)<<8)|46;
		 else if (ch == 0xFC)
			 index = 22318;
		 else if (ch == 0xD1)
			 index = 62;             // CAPITAL ENNIE
		 else if (ch == 0xF1)
			 index = 63;             // SMALL ENNIE
		 else if (ch == 0xC7)
			 index = 64;
		 else if (ch == 0xE7)
			 index = 65;
		 else if (ch == 0xDF)
			 index = 66;
		 else if (ch == 0x21)
			 index = 67;
		 else if (ch == 0x22)
			 index = 68;
		 else if (ch == 0x28)
			 index = 69;
		 else if (ch == 0x29)
			 index = 70;
		 else if (ch == 0x2E)
			 index = 71;
		 else if (ch == 0x2C)
			 index = 72;
		 else if (ch == 0x2F)
			 index = 73;
		 else if (ch == 0x3A)
			 index = 74;
		 else if (ch == 0x3B)
			 index = 75;
		 else if (ch == 0x3F)
			 index = 76;
		 else if (ch == 0x5F)
			 index = 77;
		 else if (ch == 0xA1)
			 index = 78;
		 else if (ch == 0xBF)
			 index = 79;
		 else if (ch == 45)
			 index = 80;
		 else if (ch == 43)
			 index = 82;
		 else if (ch == 0x60)
			 index = 83;
		 else if (ch == 0xB4)
			 index = 84;
		 else if (ch == 0x5E)
			 index = 85;
		 else if (ch == 0x7E)
			 index = 86;
		 else if (ch == 0xA8)
			 index = 87;
		 else if (ch == 0x27)
			 index = 88;
		 else if (ch == 0xB9)
			 index = 89;
		 else if (ch == 0xB0)
			 index = 90;
		 else if (ch == 0x2A)
			 index = 91;
		 else if (ch == 0x23)
			 index = 92;
		 else if (ch == 0xA3)
			 index = 93+GameState.currencyType;
		 else if (ch == 0x25)
			 index = 96;
		 else if (ch == 0x26)            // &
			 index = 97;
		 else if (ch == 0x40)            // @
			 index = 98;     
		 else
			 index = 99;

		 return(index);
	 }

	 /**
	  * Joins the TextBoxes picked by arr into one box with '|' between them, wraps it to width
	  * with TextRenderer.wrap, and draws the wrapped lines with posY moved up by half the font
	  * height minus 2. gfx is not read; drawing goes through TextRenderer.
	  */
	 static void drawTextLines(Graphics gfx, short[] arr, TextBox[] lines, int xPos, int yPos, int width, int style, int colour, int additionalSpacing, int burstOption)
	 {
		 TextRenderer.setFont(BoardScreen.fonts[style]);
		 TextRenderer.setColor(colour);
		 TextRenderer.setSpacing(additionalSpacing);

		 // Create the mega text
		 TextBox mega = new TextBox(400, makeTextById(0x28c).getWidth());

		 // Join the lines, separated by '|'
		 for (int i = 0; i < arr.length; i++)
		 {
			 // Each index in arr selects an entry of lines, so every value must be a valid index
			 // there. A trailing '|' follows the last line as well.
			 mega.append(lines[arr[i]]).append("|");
		 }

		 short[] measured = new short[40];

		 // The array returned by wrap replaces the 40-entry one passed in.
		 measured = TextRenderer.wrap(mega, measured, width, (short) 124);

		 // Lines are drawn starting at entry 1 with measured[0] as the end value.
		 TextRenderer.drawLines(mega, measured, 1, measured[0], xPos, yPos-TextRenderer.height()/2+2, burstOption);
	 }

	 /**
	  * Covers the whole 128×160 screen with black at the given alpha; value and inCol are not
	  * read.
	  */
	 static void fillScreen(Graphics graph, int value, int inCol, int alpha)
	 {
		 // 20480 is 128 × 160, one ARGB value per screen pixel.
		 int[] argb = new int[20480];

		 for(int i = 0; i<argb.length; i++)
		 {
			 // Only the alpha byte is set, so alpha 128 gives 0x80000000, a half-transparent
			 // black.
			 argb[i]=(0) | (alpha<<24);
		 }

		 // processAlpha is true, so the colours are blended over the screen rather than replacing
		 // it.
		 graph.drawRGB(argb, 0, 128, 0, 0, 128, 160, true);
	 }

	 // Blends two colours channel by channel; value is the weight out of 256
	 static int blendColors(int firstColour, int secondColour, int value)
	 {
		 int out, r1, r2, g1, g2, b1, b2;

		 r1 = (firstColour&0xFF);
		 r2 = (secondColour&0xFF);
		 g1 = ((firstColour>>8)&0xFF);
		 g2 = ((secondColour>>8)&0xFF);
		 b1 = ((firstColour>>16)&0xFF);
		 b2 = ((secondColour>>16)&0xFF);

		 out = 0;
		 // Each channel moves from the first colour towards the second by value/256. For example,
		 // channel 0 to 255 with value 128 gives 0 + (255*128 >> 8) = 127; value 0 keeps the first
		 // colour and 256 gives the second.
		 out |= (r1+(((r2-r1)*value)>>8));
		 out |= ((g1+(((g2-g1)*value)>>8))<<8);
		 out |= ((b1+(((b2-b1)*value)>>8))<<16);
		 return(out);
	 }

	 /**
	  * Packs three channels into 0xRRGGBB, keeping only the low 8 bits of each argument.
	  */
	 static int packRgb(int RR, int GG, int BB)
	 {
		 return(((RR&0xFF)<<16)|((GG&0xFF)<<8)|(BB&0xFF));
	 }

	 /**
	  * The target for drawSprite, clearScreen and other calls that draw through the shared
	  * context; it stays null until setGraphics is called.
	  */
	 static Graphics graphics = null;
	 /**
	  * Stores g for later drawing calls. It also calls DirectUtils.getDirectGraphics on the same
	  * object, without keeping the result.
	  */
	 static void setGraphics(Graphics g)
	 {
		 graphics = g;
		 DirectUtils.getDirectGraphics(g);
	 }

	 /**
	  * Set before refreshCache to stop that call from switching the progress display on;
	  * refreshCache resets it.
	  */
	 static boolean progressRequested = false;
	 /**
	  * The index of the resource being loaded, updated just before each forced repaint during
	  * refreshCache.
	  */
	 static int loadIndex;
	 /**
	  * The number of resources refreshCache will load: 1 for the first frame, then inUseCount.
	  */
	 static int loadTotal;
	 /**
	  * While true, refreshCache forces a repaint before each load; it is cleared when the load
	  * ends.
	  */
	 static boolean showProgress;

	 private static char [] charCodes = new char[100];

	 static
	 {
		 // Fills charCodes with the identity mapping, so charCodes[i] is the char with code i for
		 // i from 0 to 99.
		 for (int i = 0; i < 100; i++)
			 charCodes[i] = (char)i;
	 }
}
