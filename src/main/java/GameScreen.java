import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class GameScreen {
    public static Image pcImage;
    public static int[] pcPixels;
    public static int pcOffsetX;
    public static int pcOffsetY;
    private static boolean confirmFlag = false;
    private static DealOrNoDeal midlet;
    static Object[] fontRenderers;
    private static Image[] fontImages;
    private static boolean initialized = false;

    private static final byte[] resourceBuffer = new byte[10000];
    public static final MoreGamesView moreGamesView = new MoreGamesScreen();
    static int frameDelay = 2;

    // The first column of each row is the character index
    static final short[][] pcSpriteTable = new short[][]{
            {0, 24, 19, 20, 21, 22, 0},
            {1, 24, 19, 20, 21, 22, 1},
            {2, 24, 19, 20, 21, 22, 0},
            {3, 24, 19, 20, 21, 22, 1},
            {4, 24, 19, 20, 21, 22, 0},
            {5, 24, 19, 20, 21, 22, 0},
            {6, 24, 19, 20, 21, 22, 0},
            {7, 24, 19, 20, 21, 22, 1},
            {8, 24, 19, 20, 21, 22, 1},
            {9, 24, 19, 20, 21, 22, 1},
            {10, 24, 19, 20, 21, 22, 0},
            {11, 24, 19, 20, 21, 22, 0},
            {12, 24, 19, 20, 21, 22, 0},
            {13, 24, 19, 20, 21, 22, 1},
            {14, 24, 19, 20, 21, 22, 1},
            {15, 24, 19, 20, 21, 22, 1},
            {16, 24, 19, 20, 21, 22, 0},
            {17, 24, 19, 20, 21, 22, 0},
            {18, 24, 19, 20, 21, 22, 0},
            {19, 24, 19, 20, 21, 22, 1},
            {20, 24, 19, 20, 21, 22, 1},
            {21, 24, 19, 20, 21, 22, 1},
            {22, 24, 19, 20, 21, 22, 0},
    };

    static byte charIndex;

    private static boolean nameEntryMode;
    static int subState;
    private static int slideX1 = 240;
    static byte pendingState = 0;
    private static int slideX2 = 240;
    private static int slideX3 = 240;
    private static String[] letterTableA = new String[26];
    private static String[] letterTableB = new String[26];
    private static String[] letterTableC = new String[26];
    static String playerName = null;
    private static int nameCursorX = 0;
    private static int letterIndex;
    static String firstName = "";
    private static int firstNameOffset = 0;
    private static int firstLetterIndex;
    static String lastName = "";
    private static int lastNameOffset = 0;
    private static int lastLetterIndex;
    private static String numberBuffer = "";
    static int chosenCase = 1;
    private static int numberOffset = 0;
    private static String numberDigit;

    static {
        char[] letter = new char[1];
        for (int i = 0; i < 26; i++) {
            letter[0] = (char) (i + 65);
            letterTableA[i] = new String(letter);
            letterTableB[i] = new String(letter);
            letterTableC[i] = new String(letter);
        }
    }

    private static int menuSelection = 0;
    private static int menuPhase = 0;

    public static boolean drawEnabled = false;
    private static boolean menuKeyHeld = false;
    private static boolean nameLoaded = false;
    static boolean pendingSaveFlag = false;
    private static boolean hasSave = true;
    private static boolean firstRun = true;
    static boolean gameStarted = false;

    private static int introFrame = 0;
    private static long lastTimeMillis = 0L;
    private static int buttonX = 120 + HudPainter.glyphMetrics[38][5] - (HudPainter.glyphMetrics[38][3] >> 1);
    private static int[] menuIcons = new int[]{171, 172, 173, 169, 199, 168};
    private static int optionIndex = 0;
    private static int animTicks = 0;

    public static boolean musicEnabled = false;
    public static boolean sfxEnabled = true;
    private static int confirmState = 0;
    private static int pageIndex = 0;
    private static int helpPageIndex = 0;
    private static boolean nameSelectYes = true;
    private static boolean showNameInput = false;
    private static String nameBuffer = "";
    static byte playerSlot = 0;
    private static boolean slotsLoaded = false;
    private static boolean slotsPopulated = false;

    private static String[] saveSlotNames = new String[4];
    static final int textWidthA = HudPainter.glyphMetrics[52][3] + HudPainter.glyphMetrics[54][3]
            + 6 * HudPainter.glyphMetrics[55][3];
    static final int textWidthB = textWidthA + 2 * HudPainter.glyphMetrics[53][3];
    static final int textWidthC = textWidthA - HudPainter.glyphMetrics[54][3];
    static final int textWidthD = textWidthC + 3 * HudPainter.glyphMetrics[55][3];
    private static int yesNoSelection = 1;
    private static boolean copyFlag = false;
    private static boolean loadFlag = false;
    private static boolean saveFlag = false;
    private static boolean pcFlag = false;

    private static int creditIndex = 0;
    private static boolean creditsVisible = false;
    private static int creditTimer = 0;
    static int bankIndex = 0;
    private static int dealChoice = 0;
    private static int swapChoice = 0;
    private static boolean quitToggle = false;
    private static boolean exitPending = false;
    private static int resumeState = 62;
    private static int imageOffsetX = 0;
    private static int imageOffsetY = 0;

    static boolean introDone = false;
    static boolean introFinished = false;
    private static boolean splashActive = false;
    private static boolean splashStarted = false;
    private static Image pictureImage;

    /**
     * Reads a whole classpath resource into a fresh array sized to what was read, or returns null
     * when the resource is absent or reading throws. Reads share the single 10000-byte scratch
     * buffer, so a resource larger than that is cut off at 10000 bytes, and the method must not be
     * called from two threads at once.
     */
    private static byte[] readResource(String path) {
        byte[] payload = null;
        InputStream stream = null;

        try {
            if ((stream = midlet.getClass().getResourceAsStream(path)) != null) {
                int chunkLen = stream.read(resourceBuffer);
                int totalRead = 0;
                int remaining = 10000;
                // The loop keeps reading at the current end of the buffer until read returns 0 or
                // -1. Once remaining reaches 0, read(buf, off, 0) returns 0 and the loop ends.
                for (; chunkLen > 0; chunkLen = stream.read(resourceBuffer, totalRead, remaining)) {
                    totalRead += chunkLen;
                    remaining -= chunkLen;
                }

                // Copies out only the bytes that were filled, so callers never see leftover data
                // from an earlier resource in the shared buffer.
                payload = new byte[totalRead];
                System.arraycopy(resourceBuffer, 0, payload, 0, totalRead);
            }
        } catch (IOException e) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }

        return payload;
    }

    /**
     * Starts the game loop at 30 as soon as an instance is built. All screen state lives in static
     * fields, so every instance shares it.
     */
    public GameScreen() {
        GameLoop.startLoop(30);
    }

    /**
     * Advances the front-end screens by one tick according to GameLoop.currentState. Most key
     * helpers consume the key they test, so within one tick a later check for the same key sees it
     * as not pressed.
     */
    static void update() {
        // After leaving the pause screen, stateTicks is forced to 1 so the screen that is being
        // resumed does not run its first-tick setup again.
        if (exitPending && GameLoop.currentState != 92) {
            GameLoop.stateTicks = 1;
            exitPending = false;
        }
        // Restarts the title track once when a save sets the flag, then clears the flag so it
        // plays only once.
        if (pendingSaveFlag) {
            MusicPlayer.playTrack((byte) 0, true);
            pendingSaveFlag = false;
        }

        // Painting is allowed only after at least one update has run, so paint never draws state
        // that update has not set up yet.
        drawEnabled = true;
        switch (GameLoop.currentState) {
        case 59: {
            // lastTimeMillis is taken on the first tick of the splash screen, and each frame is
            // timed from that point.
            if (GameLoop.stateTicks == 0) {
                lastTimeMillis = System.currentTimeMillis();
            }
            // A splash frame can be skipped with fire only after 3 s and advances by itself after
            // 7 s. After the fourth frame the sound prompt opens.
            if (lastTimeMillis + 3000L < System.currentTimeMillis()
                    && (isFirePressed() || lastTimeMillis + 7000L < System.currentTimeMillis())) {
                lastTimeMillis = System.currentTimeMillis();
                GameLoop.advanceFrame();
                if (++introFrame >= 4) {
                    GameLoop.changeState(60);
                }
            }
            break;
        }
        case 60: {
            // Left and right toggle confirmState between 0 and 1, which are the only two values it
            // takes on this screen.
            if (isLeftPressed() || isRightPressed()) {
                if (confirmState == 0) {
                    confirmState = 1;
                } else if (confirmState == 1) {
                    confirmState = 0;
                }
            }
            if (isFirePressed()) {
                // Choice 0 turns music on and starts it at once; choice 1 leaves music off. Both
                // choices then go to the main menu.
                if (confirmState == 0) {
                    musicEnabled = true;
                    MusicPlayer.musicEnabled = true;
                    MusicPlayer.playTrack((byte) 0, true);
                    GameLoop.changeState(62);
                } else if (confirmState == 1) {
                    musicEnabled = false;
                    GameLoop.changeState(62);
                }
                // Resets the choice so the prompt opens on the first option the next time, and
                // copies the decision into MusicPlayer.
                confirmState = 0;
                MusicPlayer.musicEnabled = musicEnabled;
            }
            break;
        }
        // Main menu. menuPhase 0 moves between items, and phase 2 is the sub-choice of the
        // selected item. Phase 1 is a one-tick step between them, going forward on fire or back
        // after a back press.
        case 62: {
            GameLoop.menuIndex = 0;
            // Starts the menu music again if no player is active, for example after returning from
            // a screen that stopped it.
            if (MusicPlayer.players[0] == null && musicEnabled) {
                MusicPlayer.playTrack((byte) 0, true);
            }
            // On frameCounter 0, optionIndex is set from the available hardware: 1 when there is
            // vibration only, 0 when there is MIDI only, and -1 when there is neither. It keeps
            // its value when both are present.
            if (GameLoop.frameCounter == 0) {
                HistoryStore.historyAvailable = false;
                if (!MusicPlayer.isMidiSupported() && GameCanvas.vibrating) {
                    optionIndex = 1;
                } else if (MusicPlayer.isMidiSupported() && !GameCanvas.vibrating) {
                    optionIndex = 0;
                } else if (!MusicPlayer.isMidiSupported() && !GameCanvas.vibrating) {
                    optionIndex = -1;
                }
            }
            // The indexes of the music and vibration labels follow the live flags, where 0 means
            // on and 1 means off.
            dealChoice = musicEnabled ? 0 : 1;
            swapChoice = sfxEnabled ? 0 : 1;
            // menuKeyHeld picks the direction of the one-tick phase-1 step: forward to 2, or back
            // to 0, which also clears the flag.
            if (menuPhase >= 1 && menuPhase < 2) {
                if (!menuKeyHeld) {
                    ++menuPhase;
                } else if (--menuPhase == 0) {
                    menuKeyHeld = false;
                }
            }
            // Settings entry is only reachable when sound or vibration is available
            int n = 0;
            if (MusicPlayer.isMidiSupported() || GameCanvas.vibrating) {
                n = 1;
            }
            // Up and down skip item 1 when hasSave is false and skip item 2 when there is no sound
            // or vibration. The selection then wraps around the range 0..5.
            if (menuPhase == 0) {
                if (isUpPressed()) {
                    // Moving up from 3 lands on 2. If Settings is hidden this step goes on to 1,
                    // and if saves are also hidden the next check goes on to 0.
                    if (--menuSelection == 2 && n == 0) {
                        --menuSelection;
                    }
                    if (menuSelection == 1 && !hasSave) {
                        --menuSelection;
                    }
                }
                if (isDownPressed()) {
                    if (++menuSelection == 1 && !hasSave) {
                        ++menuSelection;
                    }
                    if (menuSelection == 2 && n == 0) {
                        ++menuSelection;
                    }
                }
                if (menuSelection <= -1) {
                    menuSelection = 5;
                }
                if (menuSelection >= 6) {
                    menuSelection = 0;
                }
            } else if (menuPhase == 2) {
                // Items 1, 3 and 4 have no sub-choice, so reaching phase 2 on them opens their
                // screen at once.
                switch (menuSelection) {
                case 1: {
                    menuPhase = 0;
                    moreGamesView.open();
                    GameLoop.changeState(90);
                    break;
                }
                case 3: {
                    menuPhase = 0;
                    GameLoop.changeState(67);
                    break;
                }
                case 4: {
                    menuPhase = 0;
                    GameLoop.changeState(66);
                    break;
                }
                default: {
                    break;
                }
                }
                if (isUpPressed()) {
                    switch (menuSelection) {
                    case 0: {
                        // The play mode cycles through playModeLabels and wraps at both ends.
                        if (--bankIndex < 0) {
                            bankIndex = ShortCodePicker.playModeLabels.length - 1;
                        }
                        break;
                    }
                    case 2: {
                        // The settings option can be changed only when both MIDI and vibration
                        // exist. Otherwise optionIndex stays at the value fixed on frame 0.
                        if (MusicPlayer.isMidiSupported() && GameCanvas.vibrating) {
                            --optionIndex;
                        }
                        if (optionIndex < 0) {
                            optionIndex = ShortCodePicker.settingLabels.length - 1;
                        }
                        break;
                    }
                    case 5: {
                        quitToggle = !quitToggle;
                        break;
                    }
                    default: {
                        break;
                    }
                    }
                }
                if (isDownPressed()) {
                    switch (menuSelection) {
                    case 0: {
                        if (++bankIndex >= ShortCodePicker.playModeLabels.length) {
                            bankIndex = 0;
                        }
                        break;
                    }
                    case 2: {
                        if (MusicPlayer.isMidiSupported() && GameCanvas.vibrating) {
                            ++optionIndex;
                        }
                        if (optionIndex >= ShortCodePicker.settingLabels.length) {
                            optionIndex = 0;
                        }
                        break;
                    }
                    case 5: {
                        quitToggle = !quitToggle;
                        break;
                    }
                    default: {
                        break;
                    }
                    }
                }
                // Back requests the reverse step. Phase 2 drops to 1, and the block at the top of
                // the next tick completes the step to 0.
                if (isBackPressed()) {
                    menuKeyHeld = true;
                    if (--menuPhase < 0) {
                        menuPhase = 0;
                    }
                }
                if (isFirePressed()) {
                    switch (menuSelection) {
                    case 0: {
                        menuPhase = 0;
                        // Play mode 1 goes to mode selection first, and every other mode goes
                        // straight to the save slots.
                        if (bankIndex == 1) {
                            GameLoop.changeState(84);
                        } else {
                            GameLoop.changeState(81);
                        }
                        break;
                    }
                    case 2: {
                        if (optionIndex == 0) {
                            // Cycles the music setting. Result 0 turns music on and starts the
                            // title track, and 1 stops it.
                            if ((dealChoice = (dealChoice + 1) % ShortCodePicker.musicLabels.length) == 0) {
                                musicEnabled = true;
                                MusicPlayer.musicEnabled = true;
                                MusicPlayer.playTrack((byte) 0, true);
                            } else if (dealChoice == 1) {
                                musicEnabled = false;
                                MusicPlayer.musicEnabled = false;
                                MusicPlayer.stopMusic();
                            }
                            break;
                        }
                        // Cycles the vibration setting. Turning it on gives a 200 ms buzz as
                        // feedback, and the new value is saved either way.
                        switch (swapChoice = (swapChoice + 1) % ShortCodePicker.vibrationLabels.length) {
                        case 0: {
                            sfxEnabled = true;
                            GameCanvas.vibrate(200);
                            break;
                        }
                        case 1: {
                            sfxEnabled = false;
                            break;
                        }
                        default: {
                            break;
                        }
                        }
                        RecordStorage.saveVibration();
                        break;
                    }
                    case 5: {
                        // The quit item exits only when quitToggle is set. Otherwise fire backs
                        // out of the sub-choice like the back key.
                        if (quitToggle) {
                            MusicPlayer.stopMusic();
                            GameLoop.quitRequested = true;
                            break;
                        }
                        menuKeyHeld = true;
                        --menuPhase;
                        break;
                    }
                    default: {
                        break;
                    }
                    }
                }
            }
            // Fire moves forward from phases 0 and 1. Phase 2 handles fire itself in the block
            // above.
            if (isFirePressed() && menuPhase != 2) {
                ++menuPhase;
            }
            // Any keys not consumed this tick are dropped so they do not carry over into the next
            // menu phase.
            GameCanvas.clearKeys();
            break;
        }
        case 64: {
            if (isBackPressed()) {
                GameLoop.changeState(62);
            }
            if (isFirePressed()) {
                // copyFlag set: every saved profile field is wiped to its default (name 920, empty
                // first and last names, zero bytes, empty pixel array) before character creation
                // begins.
                if (copyFlag) {
                    copyFlag = false;
                    subState = 0;
                    playerName = HudPainter.textById((short) 920).toString();
                    firstName = "";
                    lastName = "";
                    chosenCase = 0;
                    pcOffsetX = 0;
                    pcOffsetY = 0;
                    pcPixels = null;
                    confirmFlag = false;
                    pcFlag = false;
                    pcImage = null;
                    RecordStorage.saveNames(HudPainter.textById((short) 920).toString());
                    RecordStorage.saveString("DOND2FR", HudPainter.textById((short) 953).toString());
                    RecordStorage.saveString("DOND2JB", HudPainter.textById((short) 953).toString());
                    RecordStorage.saveByte("DOND2CHAR", (byte) 0);
                    RecordStorage.saveByte("DOND2LN", (byte) 0);
                    RecordStorage.saveByte("DOND2PCX", (byte) 0);
                    RecordStorage.saveByte("DOND2PCY", (byte) 0);
                    RecordStorage.saveInts("DOND2PC", new int[0]);
                    GameLoop.changeState(70);
                } else {
                    copyFlag = false;
                    pcImage = null;
                    confirmFlag = false;
                    subState = 0;
                    charIndex = 0;
                    playerName = HudPainter.textById((short) 920).toString();
                    firstName = "";
                    lastName = "";
                    pcOffsetX = 0;
                    pcOffsetY = 0;
                    // A saved name other than the 920 default means there is a profile to offer
                    // for loading; otherwise creation starts directly.
                    String savedName = RecordStorage.loadNames();
                    if (savedName.compareTo(HudPainter.textById((short) 920).toString()) != 0) {
                        GameLoop.changeState(65);
                    } else {
                        GameLoop.changeState(88);
                    }
                }
            }
            if (isLeftPressed() || isRightPressed()) {
                copyFlag = !copyFlag;
            }
            break;
        }
        case 65: {
            if (isBackPressed()) {
                GameLoop.changeState(62);
            }
            if (isFirePressed()) {
                // saveFlag set loads the stored profile. A stored photo takes priority and selects
                // the custom character 22; otherwise the character index is loaded and, if the
                // first name is empty, the names are filled from that character's defaults.
                if (saveFlag) {
                    saveFlag = false;
                    playerName = RecordStorage.loadNames();
                    firstName = RecordStorage.loadString("DOND2FR");
                    lastName = RecordStorage.loadString("DOND2JB");
                    chosenCase = RecordStorage.loadByte("DOND2LN");
                    if ((pcPixels = RecordStorage.loadInts("DOND2PC")) != null) {
                        // The photo is stored as 36x48 opaque RGB pixels, and both the save code
                        // and the capture code in state 73 use this size.
                        pcImage = Image.createRGBImage(pcPixels, 36, 48, false);
                        pcOffsetX = RecordStorage.loadByte("DOND2PCX");
                        pcOffsetY = RecordStorage.loadByte("DOND2PCY");
                        charIndex = 22;
                    } else {
                        charIndex = (byte) RecordStorage.loadByte("DOND2CHAR");
                        if (firstName.compareTo("") == 0) {
                            firstName = HudPainter.textById(
                                    ShortCodePicker.firstNameIds[pcSpriteTable[charIndex][0]]).toString();
                            lastName = HudPainter.textById(
                                    ShortCodePicker.lastNameIds[pcSpriteTable[charIndex][0]]).toString();
                        }
                    }
                    GameLoop.changeState(89);
                } else {
                    // Otherwise the stored profile is reset to defaults before character selection
                    // opens.
                    saveFlag = false;
                    pcImage = null;
                    confirmFlag = false;
                    subState = 0;
                    charIndex = 0;
                    RecordStorage.saveNames(HudPainter.textById((short) 920).toString());
                    RecordStorage.saveString("DOND2FR", HudPainter.textById((short) 953).toString());
                    RecordStorage.saveString("DOND2JB", HudPainter.textById((short) 953).toString());
                    RecordStorage.saveByte("DOND2CHAR", (byte) 0);
                    RecordStorage.saveByte("DOND2LN", (byte) 0);
                    RecordStorage.saveByte("DOND2PCX", (byte) 0);
                    RecordStorage.saveByte("DOND2PCY", (byte) 0);
                    RecordStorage.saveInts("DOND2PC", new int[0]);
                    playerName = HudPainter.textById((short) 920).toString();
                    firstName = "";
                    lastName = "";
                    pcOffsetX = 0;
                    pcOffsetY = 0;
                    GameLoop.changeState(88);
                }
            }
            if (isLeftPressed() || isRightPressed()) {
                saveFlag = !saveFlag;
            }
            break;
        }
        case 66: {
            if (isBackPressed()) {
                pageIndex = 0;
                GameLoop.changeState(62);
            }
            if (MusicPlayer.players[0] == null && musicEnabled) {
                MusicPlayer.playTrack((byte) 0, true);
            }
            if (isDownPressed()) {
                // The about pages wrap in both directions.
                if (pageIndex < ShortCodePicker.aboutTexts.length - 1) {
                    ++pageIndex;
                } else {
                    pageIndex = 0;
                }
            }
            if (isUpPressed()) {
                if (pageIndex > 0) {
                    --pageIndex;
                } else {
                    pageIndex = ShortCodePicker.aboutTexts.length - 1;
                }
            }
            break;
        }
        case 67: {
            if (isBackPressed()) {
                helpPageIndex = 0;
                // Back from help returns to the game when one is in progress, or to the main menu
                // otherwise.
                if (HistoryStore.historyAvailable) {
                    GameLoop.changeState(7);
                } else {
                    GameLoop.changeState(62);
                }
            }
            if (MusicPlayer.players[0] == null && musicEnabled) {
                MusicPlayer.playTrack((byte) 0, true);
            }
            if (isDownPressed()) {
                if (helpPageIndex < ShortCodePicker.helpTexts.length - 1) {
                    ++helpPageIndex;
                } else {
                    helpPageIndex = 0;
                }
            }
            if (isUpPressed()) {
                if (helpPageIndex > 0) {
                    --helpPageIndex;
                } else {
                    helpPageIndex = ShortCodePicker.helpTexts.length - 1;
                }
            }
            break;
        }
        case 68: {
            if (isBackPressed()) {
                GameLoop.changeState(62);
            }
            if (isFirePressed()) {
                if (confirmFlag) {
                    GameLoop.changeState(72);
                } else {
                    pcImage = null;
                    GameLoop.changeState(88);
                }
            }
            if (isLeftPressed() || isRightPressed()) {
                confirmFlag = !confirmFlag;
            }
            break;
        }
        case 70: {
            if (MusicPlayer.players[0] == null && musicEnabled) {
                MusicPlayer.playTrack((byte) 0, true);
            }
            ++animTicks;
            if (slideX3 > 0) {
                // Each slide offset moves 1/3 of the remaining distance plus 1 per tick, so it
                // reaches 0 in a few ticks. Starting from 240: 240→159→105→69→45→29→…→0.
                slideX3 -= slideX3 / 3 + 1;
            }
            if (slideX1 > 0) {
                slideX1 -= slideX1 / 3 + 1;
            }
            if (slideX2 > 0) {
                slideX2 -= slideX2 / 3 + 1;
            }
            if (nameEntryMode) {
                if (isDownPressed()) {
                    ++charIndex;
                    slideX1 = 240;
                    // In state 70 the selection wraps over characters 0..21. State 88 also allows
                    // 22, the custom photo character.
                    if (charIndex > 21) {
                        charIndex = 0;
                    }
                }
                // The else branch belongs to this up check, so fire and back are looked at only on
                // ticks when up was not pressed.
                if (isUpPressed()) {
                    --charIndex;
                    slideX1 = 240;
                    if (charIndex < 0) {
                        charIndex = 21;
                    }
                } else {
                    if (isFirePressed()) {
                        nameEntryMode = false;
                        playerName = HudPainter.textById((short) 953).toString();
                        break;
                    }
                    if (isBackPressed()) {
                        GameLoop.changeState(62);
                        break;
                    }
                }
            } else {
                handleNameInput();
            }
            break;
        }
        case 71: {
            if (isBackPressed()) {
                GameLoop.changeState(62);
            }
            if (isFirePressed()) {
                if (pcFlag) {
                    GameLoop.changeState(72);
                } else {
                    HistoryStore.advance();
                }
            }
            if (isLeftPressed() || isRightPressed()) {
                pcFlag = !pcFlag;
            }
            break;
        }
        case 72: {
            if (isFirePressed()) {
                introDone = true;
            }
            if (introFinished) {
                GameLoop.changeState(73);
            }
            break;
        }
        case 73: {
            // Music is stopped while the picture loader runs.
            MusicPlayer.stopMusic();
            if (introFinished) {
                // The loader starts on the first tick. Later ticks check whether it has finished,
                // and the result is a picture, no picture, or a failure.
                if (!splashStarted) {
                    PictureLoader.loader.start();
                    splashStarted = true;
                    break;
                }
                if (PictureLoader.loader.finished) {
                    if (PictureLoader.loader.ready) {
                        PictureLoader.loader.ready = false;
                        splashActive = true;
                        pictureImage = PictureLoader.loader.takeImage();
                        PictureLoader.loader.reset();
                        // When no picture is returned, the flow goes back to the character screen,
                        // or to state 71 when subState is 5.
                        if (pictureImage == null) {
                            PictureLoader.loader.failed = false;
                            splashStarted = false;
                            if (subState != 5) {
                                subState = 0;
                                nameEntryMode = true;
                                confirmFlag = false;
                                GameLoop.changeState(88);
                            } else {
                                GameLoop.changeState(71);
                            }
                            break;
                        }
                        int[] pixels;
                        // The captured picture is scaled to 36x48 pixels. When a photo is not
                        // being retaken (pcFlag false), it becomes the player's photo and the crop
                        // screen (75) opens; otherwise the accept screen (74) opens.
                        pictureImage = Image.createRGBImage(
                                pixels = HudPainter.toPixels(pictureImage, 36, 48), 36, 48, false);
                        if (!pcFlag) {
                            pcPixels = pixels;
                            pcImage = Image.createImage(pictureImage);
                            GameLoop.changeState(75);
                        } else {
                            GameLoop.changeState(74);
                        }
                        break;
                    }
                    if (PictureLoader.loader.failed) {
                        PictureLoader.loader.reset();
                        PictureLoader.loader.failed = false;
                        splashStarted = false;
                        if (subState != 5) {
                            subState = 0;
                            nameEntryMode = true;
                            confirmFlag = false;
                            GameLoop.changeState(88);
                        } else {
                            GameLoop.changeState(71);
                        }
                    }
                } else {
                    // Reached when the intro is finished but the loader has not completed. The
                    // flow drops back to character selection and steps charIndex back by one.
                    GameLoop.changeState(88);
                    --charIndex;
                }
            }
            break;
        }
        case 74: {
            if (MusicPlayer.players[0] == null && musicEnabled) {
                MusicPlayer.playTrack((byte) 0, true);
            }
            if (isBackPressed()) {
                GameLoop.changeState(62);
            }
            if (isFirePressed()) {
                // loadFlag accepts the picture. With pcFlag set the game advances; otherwise the
                // flow returns to character selection. Not accepting resets the crop offset and
                // goes back to the capture prompt.
                if (loadFlag) {
                    if (pcFlag) {
                        pcFlag = false;
                        Image.createImage(pictureImage);
                        loadFlag = false;
                        resetIntroFlags();
                        resetSplashFlags();
                        HistoryStore.advance();
                    } else {
                        loadFlag = false;
                        resetIntroFlags();
                        resetSplashFlags();
                        GameLoop.changeState(88);
                    }
                } else {
                    imageOffsetX = 0;
                    imageOffsetY = 0;
                    loadFlag = false;
                    resetIntroFlags();
                    resetSplashFlags();
                    GameLoop.changeState(72);
                }
            }
            if (isLeftPressed() || isRightPressed()) {
                loadFlag = !loadFlag;
            }
            break;
        }
        case 75: {
            if (MusicPlayer.players[0] == null && musicEnabled) {
                MusicPlayer.playTrack((byte) 0, true);
            }
            if (isBackPressed()) {
                pcFlag = false;
                loadFlag = false;
                resetIntroFlags();
                resetSplashFlags();
                GameLoop.changeState(62);
            }
            if (isFirePressed()) {
                pcOffsetX = imageOffsetX;
                pcOffsetY = imageOffsetY;
                GameLoop.changeState(74);
            }
            // Left and right move the photo vertically, and up and down move it horizontally.
            if (isLeftPressed()) {
                --imageOffsetY;
            } else if (isRightPressed()) {
                ++imageOffsetY;
            } else if (isUpPressed()) {
                --imageOffsetX;
            } else if (isDownPressed()) {
                ++imageOffsetX;
            }
            // Keep the photo offset within the frame
            int w = pictureImage.getWidth() / 2;
            int h = pictureImage.getHeight() / 2;
            imageOffsetX = Math.max(Math.min(imageOffsetX, w / 2 - 6), -w * 75 / 100 + 4);
            imageOffsetY = Math.max(Math.min(imageOffsetY, h), -h);
            break;
        }
        case 80: {
            if (MusicPlayer.players[0] == null && musicEnabled) {
                MusicPlayer.playTrack((byte) 0, true);
            }
            if (isBackPressed()) {
                GameLoop.changeState(62);
            }
            showNameInput = true;
            // The saved name is read once per entry into this screen. The default name 920 skips
            // straight to the story screen.
            if (!nameLoaded) {
                nameBuffer = RecordStorage.loadNames();
                nameLoaded = true;
                if (nameBuffer.compareTo(HudPainter.textById((short) 920).toString()) == 0) {
                    showNameInput = false;
                    GameLoop.changeState(83);
                }
            }
            if (isUpPressed()) {
                nameSelectYes = !nameSelectYes;
            }
            if (isDownPressed()) {
                nameSelectYes = !nameSelectYes;
            }
            if (isFirePressed()) {
                if (nameSelectYes) {
                    playerName = nameBuffer;
                    showNameInput = false;
                    HistoryStore.advance();
                    break;
                }
                showNameInput = false;
                GameLoop.changeState(83);
            }
            break;
        }
        case 81: {
            if (MusicPlayer.players[0] == null && musicEnabled) {
                MusicPlayer.playTrack((byte) 0, true);
            }
            // All four slot names are read once by switching playerSlot, because loadNames reads
            // the slot that playerSlot selects. playerSlot then goes back to 0.
            if (!slotsPopulated) {
                for (byte slot = 0; slot < 4; ++slot) {
                    playerSlot = slot;
                    saveSlotNames[slot] = RecordStorage.loadNames();
                }
                playerSlot = 0;
                slotsPopulated = true;
            }
            slotsLoaded = true;
            if (isRightPressed()) {
                if (++playerSlot >= 4) {
                    playerSlot = 0;
                }
            } else if (isLeftPressed()) {
                if (--playerSlot < 0) {
                    playerSlot = 3;
                }
            } else {
                if (isFirePressed()) {
                    slotsLoaded = false;
                    slotsPopulated = false;
                    // An occupied slot loads its profile and history. An empty slot (953) gets the
                    // default name and a fresh history, with value 51 at index 11 and roundCounter
                    // 50.
                    if (saveSlotNames[playerSlot].compareTo(HudPainter.textById((short) 953).toString()) != 0
                            && saveSlotNames[playerSlot] != null) {
                        playerName = saveSlotNames[playerSlot];
                        RecordStorage.loadNames();
                        RecordStorage.loadHistory();
                    } else {
                        RecordStorage.saveNames(playerName = HudPainter.textById((short) 920).toString());
                        // Clears every history value except the last one, which the next line then
                        // sets.
                        for (int i = 0; i < HistoryStore.slotValues.length - 1; ++i) {
                            HistoryStore.slotValues[i] = 0;
                        }
                        HistoryStore.slotValues[11] = 51;
                        HistoryStore.roundCounter = 50;
                        RecordStorage.saveHistory();
                    }
                    // The play mode picks the next screen. Mode 0 resets the game and opens the
                    // story; modes 1 to 3 advance the history; mode 4 goes to state 8.
                    switch (bankIndex) {
                    case 0: {
                        HistoryStore.resetState();
                        charIndex = 0;
                        pendingState = 5;
                        nameEntryMode = true;
                        GameLoop.changeState(83);
                        break;
                    }
                    case 1:
                    case 2:
                    case 3: {
                        HistoryStore.advance();
                        break;
                    }
                    case 4: {
                        GameLoop.changeState(8);
                        break;
                    }
                    default: {
                        break;
                    }
                    }
                    break;
                }
                // Key 7 on an occupied slot asks whether to clear it. On an empty slot key 7 is
                // left for the back check below.
                if (saveSlotNames[playerSlot].compareTo(HudPainter.textById((short) 953).toString()) != 0
                        && GameCanvas.consumeKey((byte) 7, true)) {
                    GameLoop.changeState(82);
                    break;
                }
                if (isBackPressed()) {
                    GameLoop.changeState(62);
                    break;
                }
            }
            break;
        }
        case 82: {
            if (MusicPlayer.players[0] == null && musicEnabled) {
                MusicPlayer.playTrack((byte) 0, true);
            }
            if (isFirePressed()) {
                // Choice 0 clears the slot's profile and history, then forces the slot names to be
                // read again.
                if (yesNoSelection == 0) {
                    RecordStorage.saveNames(HudPainter.textById((short) 953).toString());
                    RecordStorage.saveString("DOND2FR", HudPainter.textById((short) 953).toString());
                    RecordStorage.saveString("DOND2JB", HudPainter.textById((short) 953).toString());
                    RecordStorage.saveByte("DOND2CHAR", (byte) 0);
                    RecordStorage.saveByte("DOND2LN", (byte) 0);
                    RecordStorage.saveByte("DOND2PCX", (byte) 0);
                    RecordStorage.saveByte("DOND2PCY", (byte) 0);
                    RecordStorage.saveInts("DOND2PC", new int[0]);
                    for (int j = 0; j < HistoryStore.slotValues.length; ++j) {
                        HistoryStore.slotValues[j] = 0;
                    }
                    HistoryStore.slotValues[11] = 51;
                    HistoryStore.roundCounter = 50;
                    RecordStorage.saveHistory();
                    slotsPopulated = false;
                    yesNoSelection = 1;
                }
                GameLoop.changeState(81);
            }
            if (isBackPressed()) {
                GameLoop.changeState(81);
            }
            if (isUpPressed() || isDownPressed()) {
                if (yesNoSelection == 0) {
                    yesNoSelection = 1;
                } else if (yesNoSelection == 1) {
                    yesNoSelection = 0;
                }
            }
            break;
        }
        case 83: {
            if (MusicPlayer.players[0] == null && musicEnabled) {
                MusicPlayer.playTrack((byte) 0, true);
            }
            creditsVisible = true;
            ++creditTimer;
            if (isBackPressed()) {
                GameLoop.changeState(62);
                creditsVisible = false;
                creditIndex = 0;
                creditTimer = 0;
            }
            if (isFirePressed()) {
                HistoryStore.historyScroll = 0;
                creditTimer = 0;
                // Fire moves to the next story page, and the last page leads to profile creation.
                if (creditIndex >= ShortCodePicker.storyPages.length - 1) {
                    creditsVisible = false;
                    creditIndex = 0;
                    GameLoop.changeState(64);
                } else {
                    ++creditIndex;
                }
            }
            break;
        }
        case 84: {
            if (MusicPlayer.players[0] == null && musicEnabled) {
                MusicPlayer.playTrack((byte) 0, true);
            }
            if (isRightPressed()) {
                // Moving right skips locked modes. 1 and 2 go forward, and a locked 3 wraps to 0.
                if ((GameLoop.menuIndex = (GameLoop.menuIndex + 1) % 4) == 1 && !GameLoop.unlockedA) {
                    GameLoop.menuIndex++;
                }
                if (GameLoop.menuIndex == 2 && !GameLoop.unlockedB) {
                    GameLoop.menuIndex++;
                }
                if (GameLoop.menuIndex == 3 && !GameLoop.unlockedC) {
                    GameLoop.menuIndex = 0;
                }
            } else if (isLeftPressed()) {
                // Moving left checks modes in reverse order so that a chain of locked modes is
                // skipped correctly down to 0.
                if (--GameLoop.menuIndex < 0) {
                    GameLoop.menuIndex = 3;
                }
                if (GameLoop.menuIndex == 3 && !GameLoop.unlockedC) {
                    GameLoop.menuIndex = 2;
                }
                if (GameLoop.menuIndex == 2 && !GameLoop.unlockedB) {
                    GameLoop.menuIndex--;
                }
                if (GameLoop.menuIndex == 1 && !GameLoop.unlockedA) {
                    GameLoop.menuIndex--;
                }
            } else {
                if (isFirePressed()) {
                    GameLoop.changeState(81);
                    break;
                }
                if (isBackPressed()) {
                    GameLoop.changeState(62);
                    break;
                }
            }
            break;
        }
        case 88: {
            if (MusicPlayer.players[0] == null && musicEnabled) {
                MusicPlayer.playTrack((byte) 0, true);
            }
            ++animTicks;
            if (slideX3 > 0) {
                slideX3 -= slideX3 / 3 + 1;
            }
            if (slideX1 > 0) {
                slideX1 -= slideX1 / 3 + 1;
            }
            if (slideX2 > 0) {
                slideX2 -= slideX2 / 3 + 1;
            }
            switch (subState) {
            case 0: {
                if (isDownPressed()) {
                    ++charIndex;
                    slideX1 = 240;
                    // In this state the selection wraps over 0..22, including the custom photo
                    // character.
                    if (charIndex > 22) {
                        charIndex = 0;
                    }
                }
                // An up press ends the tick, so fire and back are ignored on that tick.
                if (isUpPressed()) {
                    --charIndex;
                    slideX1 = 240;
                    if (charIndex < 0) {
                        charIndex = 22;
                    }
                    break;
                }
                if (isFirePressed()) {
                    playerName = HudPainter.textById((short) 953).toString();
                    nameEntryMode = false;
                    ++subState;
                    // The custom character asks for a photo first
                    if (!confirmFlag && charIndex == 22) {
                        confirmFlag = true;
                        GameLoop.changeState(72);
                        break;
                    }
                    confirmFlag = false;
                    break;
                }
                if (isBackPressed()) {
                    GameLoop.changeState(62);
                    break;
                }
                break;
            }
            case 1: {
                handleNameInput();
                break;
            }
            case 2: {
                // Multi-tap entry. Keys 11..18 each cycle through their own block of letters:
                // three letters each, with four for the blocks starting at 15 and 22. Pressing a
                // different key starts at the first letter of its block.
                if (GameCanvas.consumeKey((byte) 11, true)) {
                    if (firstLetterIndex >= 0 && firstLetterIndex < 3) {
                        firstLetterIndex = 0 + (firstLetterIndex + 1) % 3;
                    } else {
                        firstLetterIndex = 0;
                    }
                } else if (GameCanvas.consumeKey((byte) 12, true)) {
                    if (firstLetterIndex >= 3 && firstLetterIndex < 6) {
                        firstLetterIndex = 3 + (firstLetterIndex - 3 + 1) % 3;
                    } else {
                        firstLetterIndex = 3;
                    }
                } else if (GameCanvas.consumeKey((byte) 13, true)) {
                    if (firstLetterIndex >= 6 && firstLetterIndex < 9) {
                        firstLetterIndex = 6 + (firstLetterIndex - 6 + 1) % 3;
                    } else {
                        firstLetterIndex = 6;
                    }
                } else if (GameCanvas.consumeKey((byte) 14, true)) {
                    if (firstLetterIndex >= 9 && firstLetterIndex < 12) {
                        firstLetterIndex = 9 + (firstLetterIndex - 9 + 1) % 3;
                    } else {
                        firstLetterIndex = 9;
                    }
                } else if (GameCanvas.consumeKey((byte) 15, true)) {
                    if (firstLetterIndex >= 12 && firstLetterIndex < 15) {
                        firstLetterIndex = 12 + (firstLetterIndex - 12 + 1) % 3;
                    } else {
                        firstLetterIndex = 12;
                    }
                } else if (GameCanvas.consumeKey((byte) 16, true)) {
                    if (firstLetterIndex >= 15 && firstLetterIndex < 19) {
                        firstLetterIndex = 15 + (firstLetterIndex - 15 + 1) % 4;
                    } else {
                        firstLetterIndex = 15;
                    }
                } else if (GameCanvas.consumeKey((byte) 17, true)) {
                    if (firstLetterIndex >= 19 && firstLetterIndex < 22) {
                        firstLetterIndex = 19 + (firstLetterIndex - 19 + 1) % 3;
                    } else {
                        firstLetterIndex = 19;
                    }
                } else if (GameCanvas.consumeKey((byte) 18, true)) {
                    if (firstLetterIndex >= 22 && firstLetterIndex < 26) {
                        firstLetterIndex = 22 + (firstLetterIndex - 22 + 1) % 4;
                    } else {
                        firstLetterIndex = 22;
                    }
                } else if (isDownPressed()
                        || GameCanvas.consumeKey((byte) 9, true)
                        || GameCanvas.consumeKey((byte) 14, true)) {
                    if (firstName == null) {
                        firstName = letterTableB[firstLetterIndex];
                        firstNameOffset = 12;
                    } else if (firstName.length() < 7) {
                        firstName = new StringBuffer().append(firstName)
                                .append(letterTableB[firstLetterIndex]).toString();
                        firstNameOffset += 8;
                    }
                } else if (isUpPressed()) {
                    if (firstName.length() <= 1) {
                        firstName = HudPainter.textById((short) 953).toString();
                        firstNameOffset = 0;
                    } else {
                        firstName = firstName.substring(0, firstName.length() - 1);
                        firstNameOffset -= 6;
                    }
                } else if (GameCanvas.consumeKey((byte) 5, true)
                        || GameCanvas.consumeKey((byte) 4, true)) {
                    ++subState;
                    if (firstName == null) {
                        firstName = letterTableB[firstLetterIndex];
                    } else {
                        firstName = new StringBuffer().append(firstName)
                                .append(letterTableB[firstLetterIndex]).toString();
                    }
                } else if (isBackPressed()) {
                    --subState;
                }
                break;
            }
            case 3: {
                if (GameCanvas.consumeKey((byte) 11, true)) {
                    if (lastLetterIndex >= 0 && lastLetterIndex < 3) {
                        lastLetterIndex = 0 + (lastLetterIndex + 1) % 3;
                    } else {
                        lastLetterIndex = 0;
                    }
                } else if (GameCanvas.consumeKey((byte) 12, true)) {
                    if (lastLetterIndex >= 3 && lastLetterIndex < 6) {
                        lastLetterIndex = 3 + (lastLetterIndex - 3 + 1) % 3;
                    } else {
                        lastLetterIndex = 3;
                    }
                } else if (GameCanvas.consumeKey((byte) 13, true)) {
                    if (lastLetterIndex >= 6 && lastLetterIndex < 9) {
                        lastLetterIndex = 6 + (lastLetterIndex - 6 + 1) % 3;
                    } else {
                        lastLetterIndex = 6;
                    }
                } else if (GameCanvas.consumeKey((byte) 14, true)) {
                    if (lastLetterIndex >= 9 && lastLetterIndex < 12) {
                        lastLetterIndex = 9 + (lastLetterIndex - 9 + 1) % 3;
                    } else {
                        lastLetterIndex = 9;
                    }
                } else if (GameCanvas.consumeKey((byte) 15, true)) {
                    if (lastLetterIndex >= 12 && lastLetterIndex < 15) {
                        lastLetterIndex = 12 + (lastLetterIndex - 12 + 1) % 3;
                    } else {
                        lastLetterIndex = 12;
                    }
                } else if (GameCanvas.consumeKey((byte) 16, true)) {
                    if (lastLetterIndex >= 15 && lastLetterIndex < 19) {
                        lastLetterIndex = 15 + (lastLetterIndex - 15 + 1) % 4;
                    } else {
                        lastLetterIndex = 15;
                    }
                } else if (GameCanvas.consumeKey((byte) 17, true)) {
                    if (lastLetterIndex >= 19 && lastLetterIndex < 22) {
                        lastLetterIndex = 19 + (lastLetterIndex - 19 + 1) % 3;
                    } else {
                        lastLetterIndex = 19;
                    }
                } else if (GameCanvas.consumeKey((byte) 18, true)) {
                    if (lastLetterIndex >= 22 && lastLetterIndex < 26) {
                        lastLetterIndex = 22 + (lastLetterIndex - 22 + 1) % 4;
                    } else {
                        lastLetterIndex = 22;
                    }
                } else if (isDownPressed()
                        || GameCanvas.consumeKey((byte) 9, true)
                        || GameCanvas.consumeKey((byte) 14, true)) {
                    if (lastName == null) {
                        lastName = letterTableC[lastLetterIndex];
                        lastNameOffset = 12;
                    } else if (lastName.length() < 7) {
                        lastName = new StringBuffer().append(lastName)
                                .append(letterTableC[lastLetterIndex]).toString();
                        lastNameOffset += 8;
                    }
                } else if (isUpPressed()) {
                    if (lastName.length() <= 1) {
                        lastName = HudPainter.textById((short) 953).toString();
                        lastNameOffset = 0;
                    } else {
                        lastName = lastName.substring(0, lastName.length() - 1);
                        lastNameOffset -= 6;
                    }
                } else if (GameCanvas.consumeKey((byte) 5, true)
                        || GameCanvas.consumeKey((byte) 4, true)) {
                    ++subState;
                    if (lastName == null) {
                        lastName = letterTableC[lastLetterIndex];
                    } else {
                        lastName = new StringBuffer().append(lastName)
                                .append(letterTableC[lastLetterIndex]).toString();
                    }
                } else if (isBackPressed()) {
                    --subState;
                }
                break;
            }
            case 4: {
                if (GameCanvas.consumeKey((byte) 9, true)) {
                    numberDigit = "0";
                    appendDigit();
                    break;
                }
                if (GameCanvas.consumeKey((byte) 10, true)) {
                    numberDigit = "1";
                    appendDigit();
                    break;
                }
                if (GameCanvas.consumeKey((byte) 11, true)) {
                    numberDigit = "2";
                    appendDigit();
                    break;
                }
                if (GameCanvas.consumeKey((byte) 12, true)) {
                    numberDigit = "3";
                    appendDigit();
                    break;
                }
                if (GameCanvas.consumeKey((byte) 13, true)) {
                    numberDigit = "4";
                    appendDigit();
                    break;
                }
                if (GameCanvas.consumeKey((byte) 14, true)) {
                    numberDigit = "5";
                    appendDigit();
                    break;
                }
                if (GameCanvas.consumeKey((byte) 15, true)) {
                    numberDigit = "6";
                    appendDigit();
                    break;
                }
                if (GameCanvas.consumeKey((byte) 16, true)) {
                    numberDigit = "7";
                    appendDigit();
                    break;
                }
                if (GameCanvas.consumeKey((byte) 17, true)) {
                    numberDigit = "8";
                    appendDigit();
                    break;
                }
                if (GameCanvas.consumeKey((byte) 18, true)) {
                    numberDigit = "9";
                    appendDigit();
                    break;
                }
                // Keys 9 and 14 are already consumed by the digit branches above, so only 4 and 5
                // reach this check.
                if (GameCanvas.consumeKey((byte) 9, true)
                        || GameCanvas.consumeKey((byte) 4, true)
                        || GameCanvas.consumeKey((byte) 14, true)
                        || GameCanvas.consumeKey((byte) 5, true)) {
                    if (numberBuffer.length() > 0) {
                        // The entry is clamped to case 1..22. appendDigit ensures the text has at
                        // most two digits, so it fits in a byte.
                        byte parsed = Byte.parseByte(numberBuffer);
                        chosenCase = (byte) Math.max((byte) Math.min(parsed, 22), 1);
                        numberBuffer = "";
                        numberOffset = 0;
                        numberDigit = "0";
                        ++subState;
                        GameLoop.changeState(71);
                    }
                    break;
                }
                if (isUpPressed()) {
                    if (numberBuffer.length() <= 1) {
                        numberBuffer = HudPainter.textById((short) 953).toString();
                        numberOffset = 0;
                    } else {
                        numberBuffer = numberBuffer.substring(0, numberBuffer.length() - 1);
                        --numberOffset;
                    }
                    break;
                }
                if (isBackPressed()) {
                    --subState;
                }
                break;
            }
            default: {
                break;
            }
            }
            break;
        }
        case 89: {
            if (isFirePressed()) {
                HistoryStore.advance();
            }
            break;
        }
        case 90: {
            if (moreGamesView.isActive()) {
                moreGamesView.tick();
                break;
            }
            GameLoop.changeState(62);
            break;
        }
        case 92: {
            MusicPlayer.stopMusic();
            exitPending = true;
            // The state to resume is saved only on the first tick of the pause, and never when the
            // pause followed itself.
            if (GameLoop.stateTicks == 0 && GameLoop.previousState != 92) {
                resumeState = GameLoop.previousState;
            }
            if (isFirePressed()) {
                GameLoop.changeState(resumeState);
            }
            break;
        }
        default: {
            break;
        }
        }
    }

    /**
     * Draws the current state. Nothing is drawn until update has run at least once.
     */
    static void paint(Graphics graphics) {
        if (!drawEnabled) {
            return;
        }
        switch (GameLoop.currentState) {
        case 59: {
            switch (introFrame) {
            case 0: {
                graphics.setColor(16777215);
                graphics.fillRect(0, 0, 240, 320);
                HudPainter.drawSprite(247, 120, 160, 0, 0);
                break;
            }
            case 1: {
                graphics.setColor(16777215);
                graphics.fillRect(0, 0, 240, 320);
                HudPainter.drawSprite(248, 120, 160, 0, 0);
                break;
            }
            case 2: {
                graphics.setColor(16777215);
                graphics.fillRect(0, 0, 240, 320);
                HudPainter.drawSprite(249, 120, 160, 0, 0);
                break;
            }
            case 3: {
                graphics.setColor(16777215);
                graphics.fillRect(0, 0, 240, 320);
                HudPainter.drawSprite(250, 0, 0, 0, 0);
                break;
            }
            default: {
                break;
            }
            }
            break;
        }
        case 60: {
            drawBackground();
            // The labels slide in from the right edge at 10 px per tick until they reach their
            // full width.
            HistoryStore.drawHistoryLabel(graphics, 52, 0, HudPainter.textById(ShortCodePicker.musicLabels[0]),
                    240 - Math.min(textWidthA, GameLoop.stateTicks * 10), 108, 0, 0);
            HistoryStore.drawHistoryLabel(graphics, 52, 0, HudPainter.textById(ShortCodePicker.musicLabels[1]),
                    240 - Math.min(textWidthA, GameLoop.stateTicks * 10), 156, 0, 0);
            drawSelectArrow(graphics, 240 - Math.min(textWidthA, GameLoop.stateTicks * 10),
                    60 + 48 * (confirmState + 1) + (HudPainter.glyphMetrics[52][4] >> 1));
            GameLoop.setAnimation(9, -1);
            break;
        }
        case 62: {
            int slot = -1;
            drawBackground();
            if (menuPhase == 0) {
                HudPainter.drawSprite(38, buttonX, 220, 0, 0);
                if (GameLoop.stateTicks % 8 > 2) {
                    HudPainter.drawSprite(30, 223, 220, 0, 0);
                    HudPainter.drawSprite(29, 17, 220, 0, 0);
                }
            } else if (menuPhase == 1) {
                HudPainter.drawSprite(39, buttonX, 220, 0, 0);
            } else if (menuPhase == 2) {
                HudPainter.drawSprite(41, buttonX, 220, 0, 0);
                if (GameCanvas.vibrating) {
                    if (GameLoop.frameCounter / 4 % 2 == 1) {
                        graphics.setColor(16777215);
                        graphics.fillTriangle(237, 140, 223, 127, 223, 153);
                    }
                    graphics.setColor(80510);
                    graphics.fillTriangle(235, 140, 225, 130, 225, 150);
                    if (GameLoop.frameCounter / 4 % 2 == 1) {
                        graphics.setColor(16777215);
                        graphics.fillTriangle(3, 140, 17, 127, 17, 153);
                    }
                    graphics.setColor(80510);
                    graphics.fillTriangle(5, 140, 15, 130, 15, 150);
                }
                switch (menuSelection) {
                case 0: {
                    Text[] array = {HudPainter.textById(ShortCodePicker.playModeLabels[bankIndex])};
                    HudPainter.drawTextBlock(graphics, new short[]{0}, array, 120, 153, 100, 1,
                            HudPainter.langDirections[0] - 18, 3);
                    slot = 10;
                    break;
                }
                case 2: {
                    Text[] array2;
                    if (optionIndex == 0) {
                        array2 = new Text[]{HudPainter.textById(ShortCodePicker.musicLabels[dealChoice])};
                    } else {
                        array2 = new Text[]{HudPainter.textById(ShortCodePicker.vibrationLabels[swapChoice])};
                    }
                    HudPainter.drawTextBlock(graphics, new short[]{0}, array2, 120, 153, 100, 1,
                            HudPainter.langDirections[0] - 18, 3);
                    slot = 10;
                    break;
                }
                case 5: {
                    Text[] array2;
                    if (quitToggle) {
                        array2 = new Text[]{HudPainter.textById((short) 970)};
                    } else {
                        array2 = new Text[]{HudPainter.textById((short) 971)};
                    }
                    HudPainter.drawTextBlock(graphics, new short[]{0}, array2, 120, 153, 100, 1,
                            HudPainter.langDirections[0] - 18, 3);
                    slot = 10;
                    break;
                }
                default: {
                    break;
                }
                }
            }
            // The icon of the selected menu item is drawn on top of the button. menuIcons has one
            // entry for each menu index 0..5.
            HudPainter.drawSprite(menuIcons[menuSelection], buttonX, 220, 0, 0);
            GameLoop.setAnimation(12, slot);
            break;
        }
        case 64: {
            drawBackdrop(false);
            Text text = HudPainter.textById((short) 1024);
            HistoryStore.setFontSet(graphics, 0, 2);
            Text[] texts = {text};
            HudPainter.drawTextBlock(graphics, new short[]{0}, texts, 20, 15, 140, 0,
                    HudPainter.langDirections[0] - 18, 16);
            drawTitleBar(86);
            HistoryStore.drawHistoryLabel(graphics, 52, 2, HudPainter.textById((short) 971),
                    240 - Math.min(textWidthC, GameLoop.stateTicks * 10), 108, 0, 0);
            HistoryStore.drawHistoryLabel(graphics, 52, 2, HudPainter.textById((short) 970),
                    240 - Math.min(textWidthC, GameLoop.stateTicks * 10), 156, 0, 0);
            drawSelectArrow(graphics, 240 - Math.min(textWidthC, GameLoop.stateTicks * 10),
                    60 + 48 * ((copyFlag ? 1 : 0) + 1) + (HudPainter.glyphMetrics[52][4] >> 1));
            GameLoop.setAnimation(9, 10);
            break;
        }
        case 65: {
            drawBackdrop(false);
            Text text = HudPainter.textById((short) 1025);
            HistoryStore.setFontSet(graphics, 0, 2);
            Text[] texts = {text};
            HudPainter.drawTextBlock(graphics, new short[]{0}, texts, 20, 15, 140, 0,
                    HudPainter.langDirections[0] - 18, 16);
            drawTitleBar(86);
            HistoryStore.drawHistoryLabel(graphics, 52, 2, HudPainter.textById((short) 971),
                    240 - Math.min(textWidthC, GameLoop.stateTicks * 10), 108, 0, 0);
            HistoryStore.drawHistoryLabel(graphics, 52, 2, HudPainter.textById((short) 970),
                    240 - Math.min(textWidthC, GameLoop.stateTicks * 10), 156, 0, 0);
            drawSelectArrow(graphics, 240 - Math.min(textWidthC, GameLoop.stateTicks * 10),
                    60 + 48 * ((saveFlag ? 1 : 0) + 1) + (HudPainter.glyphMetrics[52][4] >> 1));
            GameLoop.setAnimation(9, 10);
            break;
        }
        case 66: {
            Graphics gfx = graphics;
            graphics.setColor(328965);
            gfx.fillRect(0, 0, 240, 320);
            drawTiles();
            Text text = HudPainter.textById(ShortCodePicker.aboutTitles[pageIndex]);
            Text text2 = HudPainter.textById(ShortCodePicker.aboutTexts[pageIndex]);
            Text version = new Text(((MIDlet) DealOrNoDeal.ms_vDOND).getAppProperty("MIDlet-Version"));
            Text wrappedMessage = text2.appendAll(new Text[]{version});
            HudPainter.drawText(0, text, 120, 20, 33);
            Text[] texts = {wrappedMessage};
            HudPainter.drawTextBlock(gfx, new short[]{0}, texts, 120, 160, 200, 0,
                    HudPainter.langDirections[0] - 18, 3);
            Text pageText;
            (pageText = new Text(HudPainter.textById((short) 922).length()
                    + String.valueOf(pageIndex + 1).length()
                    + HudPainter.textById((short) 923).length()
                    + String.valueOf(ShortCodePicker.aboutTexts.length).length(),
                    HudPainter.textByIndex(954).style()))
                    .append(HudPainter.textById((short) 922))
                    .append(String.valueOf(pageIndex + 1))
                    .append(HudPainter.textById((short) 923))
                    .append(String.valueOf(ShortCodePicker.aboutTexts.length));
            HudPainter.drawText(0, pageText, 120, 302, 33);
            drawArrows(gfx);
            GameLoop.setAnimation(-1, 10);
            break;
        }
        case 67: {
            Graphics gfx = graphics;
            graphics.setColor(328965);
            gfx.fillRect(0, 0, 240, 320);
            drawTiles();
            Text text = HudPainter.textById(ShortCodePicker.helpTitles[helpPageIndex]);
            Text text2 = HudPainter.textById(ShortCodePicker.helpTexts[helpPageIndex]);
            HudPainter.drawText(0, text, 120, 20, 33);
            Text[] texts = {text2};
            HudPainter.drawTextBlock(gfx, new short[]{0}, texts, 20, 160, 200, 0,
                    HudPainter.langDirections[0] - 18, 2);
            Text pageText;
            (pageText = new Text(HudPainter.textById((short) 922).length()
                    + String.valueOf(helpPageIndex + 1).length()
                    + HudPainter.textById((short) 923).length()
                    + String.valueOf(ShortCodePicker.helpTexts.length).length(),
                    HudPainter.textByIndex(954).style()))
                    .append(HudPainter.textById((short) 922))
                    .append(String.valueOf(helpPageIndex + 1))
                    .append(HudPainter.textById((short) 923))
                    .append(String.valueOf(ShortCodePicker.helpTexts.length));
            HudPainter.drawText(0, pageText, 120, 302, 33);
            drawArrows(gfx);
            GameLoop.setAnimation(-1, 10);
            break;
        }
        case 68: {
            drawDealBoard();
            Text text = HudPainter.textById((short) 1028);
            HistoryStore.setFontSet(graphics, 0, 2);
            Text[] texts = {text};
            HudPainter.drawTextBlock(graphics, new short[]{0}, texts, 20, 15, 140, 0,
                    HudPainter.langDirections[0] - 18, 16);
            drawTitleBar(86);
            HistoryStore.drawHistoryLabel(graphics, 52, 2, HudPainter.textById((short) 971),
                    240 - Math.min(textWidthC, GameLoop.stateTicks * 10), 108, 0, 0);
            HistoryStore.drawHistoryLabel(graphics, 52, 2, HudPainter.textById((short) 970),
                    240 - Math.min(textWidthC, GameLoop.stateTicks * 10), 156, 0, 0);
            drawSelectArrow(graphics, 240 - Math.min(textWidthC, GameLoop.stateTicks * 10),
                    60 + 48 * ((confirmFlag ? 1 : 0) + 1) + (HudPainter.glyphMetrics[52][4] >> 1));
            GameLoop.setAnimation(9, 10);
            break;
        }
        case 70: {
            drawDealBoard();
            int color = 80510;
            graphics.setColor(16777215);
            graphics.fillRect(6, 7, 227, 27);
            graphics.setColor(color);
            graphics.fillRect(7, 8, 225, 25);
            HudPainter.drawText(1, HudPainter.textById((short) 939), 120 + slideX3, 20, 3);
            if (nameEntryMode) {
                if (GameLoop.stateTicks % 8 > 2) {
                    graphics.setColor(16777215);
                    graphics.fillTriangle(4, 80, 16, 68, 16, 92);
                    graphics.fillTriangle(236, 80, 224, 68, 224, 92);
                }
                graphics.setColor(color);
                graphics.fillTriangle(5, 80, 15, 70, 15, 90);
                graphics.fillTriangle(235, 80, 225, 70, 225, 90);
            }
            if (nameEntryMode) {
                GameLoop.setAnimation(9, 10);
            }
            if (GameLoop.menuIndex == 0) {
                String name = HudPainter.textById(
                        ShortCodePicker.characterNameIds[pcSpriteTable[charIndex][0]]).toString().toUpperCase();
                HudPainter.drawText(1, new Text(name), 120, 248, 3);
            }
            HudPainter.drawText(0, HudPainter.textById((short) 942), 115, 110, 6);
            HudPainter.drawText(0, HudPainter.textById(ShortCodePicker.firstNameIds[pcSpriteTable[charIndex][0]]),
                    115, 125, 6);
            HudPainter.drawText(0, HudPainter.textById((short) 943), 115, 155, 6);
            HudPainter.drawText(0, HudPainter.textById(ShortCodePicker.lastNameIds[pcSpriteTable[charIndex][0]]),
                    115, 170, 6);
            if (!nameEntryMode) {
                HudPainter.drawFade(graphics, 0, 0, 100);
                Text text = HudPainter.textById((short) 973);
                HistoryStore.setFontSet(graphics, 0, 3);
                Text[] texts = {text};
                HudPainter.drawTextBlock(graphics, new short[]{0}, texts, 20, 15, 200, 0,
                        HudPainter.langDirections[0] - 18, 16);
                HistoryStore.lineOffset = 0;
                HistoryStore.setFontSet(graphics, 120, 3);
                HudPainter.drawText(1, HudPainter.textById((short) 926), 120, 148, 3);
                if (playerName != null) {
                    HudPainter.drawText(1, new Text(new StringBuffer().append(playerName)
                            .append(letterTableA[letterIndex]).toString()), 120, 167, 3);
                }
                // Places the cursor just after the name text, which is centred at x=120.
                nameCursorX = HudPainter.stringWidth(1, new StringBuffer().append(playerName)
                        .append(letterTableA[letterIndex]).toString(), 0) / 2 - 3;
                HudPainter.drawText(1, new Text("_"), 120 + nameCursorX, 167, 3);
                HudPainter.drawText(1, HudPainter.textById((short) 931), 0, 310, 2);
            }
            GameLoop.setAnimation(-1, 10);
            break;
        }
        case 71: {
            drawDealBoard();
            Text text = HudPainter.textById((short) 1029);
            HistoryStore.setFontSet(graphics, 0, 2);
            Text[] texts = {text};
            HudPainter.drawTextBlock(graphics, new short[]{0}, texts, 20, 15, 140, 0,
                    HudPainter.langDirections[0] - 18, 16);
            drawTitleBar(86);
            HistoryStore.drawHistoryLabel(graphics, 52, 2, HudPainter.textById((short) 971),
                    240 - Math.min(textWidthC, GameLoop.stateTicks * 10), 108, 0, 0);
            HistoryStore.drawHistoryLabel(graphics, 52, 2, HudPainter.textById((short) 970),
                    240 - Math.min(textWidthC, GameLoop.stateTicks * 10), 156, 0, 0);
            drawSelectArrow(graphics, 240 - Math.min(textWidthC, GameLoop.stateTicks * 10),
                    60 + 48 * ((pcFlag ? 1 : 0) + 1) + (HudPainter.glyphMetrics[52][4] >> 1));
            GameLoop.setAnimation(9, 10);
            break;
        }
        case 72: {
            Graphics gfx = graphics;
            graphics.setColor(4403);
            gfx.fillRect(0, 0, 240, 320);
            if (!introDone) {
                Text[] texts = {
                        HudPainter.textById((short) 1030),
                        HudPainter.textById((short) 1031),
                        HudPainter.textById((short) 1032)};
                HudPainter.drawTextBlock(gfx, new short[]{0, 1, 2}, texts, 30, 160, 180, 0,
                        HudPainter.langDirections[0] - 18, 6);
            } else {
                HudPainter.drawText(0, HudPainter.textByIndex(1035), 120, 107, 3);
                introFinished = true;
            }
            GameLoop.setAnimation(9, -1);
            break;
        }
        case 73: {
            if (splashActive) {
                graphics.setColor(0);
                graphics.fillRect(0, 0, 240, 320);
            }
            break;
        }
        case 74: {
            drawDealBoard();
            if (!confirmFlag) {
                HudPainter.drawFade(graphics, 0, 0, 100);
            }
            Text text = HudPainter.textByIndex(1034);
            HistoryStore.setFontSet(graphics, 0, 2);
            Text[] texts = {text};
            HudPainter.drawTextBlock(graphics, new short[]{0}, texts, 20, 15, 140, 0,
                    HudPainter.langDirections[0] - 18, 16);
            drawTitleBar(86);
            HistoryStore.drawHistoryLabel(graphics, 52, 2, HudPainter.textById((short) 971),
                    240 - Math.min(textWidthC, GameLoop.stateTicks * 10), 108, 0, 0);
            HistoryStore.drawHistoryLabel(graphics, 52, 2, HudPainter.textById((short) 970),
                    240 - Math.min(textWidthC, GameLoop.stateTicks * 10), 156, 0, 0);
            drawSelectArrow(graphics, 240 - Math.min(textWidthC, GameLoop.stateTicks * 10),
                    60 + 48 * ((loadFlag ? 1 : 0) + 1) + (HudPainter.glyphMetrics[52][4] >> 1));
            GameLoop.setAnimation(9, 10);
            break;
        }
        case 75: {
            drawDealBoard();
            if (!confirmFlag) {
                HudPainter.drawFade(graphics, 0, 0, 100);
            }
            Text text = HudPainter.textByIndex(1036);
            HistoryStore.setFontSet(graphics, 0, 2);
            Text[] texts = {text};
            HudPainter.drawTextBlock(graphics, new short[]{0}, texts, 20, 15, 140, 0,
                    HudPainter.langDirections[0] - 18, 16);
            drawTitleBar(86);
            GameLoop.setAnimation(9, 10);
            break;
        }
        case 80: {
            if (showNameInput) {
                drawBackground();
                Text text = HudPainter.textById((short) 972);
                Text formatted = HistoryStore.formatText(text);
                HistoryStore.setFontSet(graphics, 0, 2);
                Text[] texts = {formatted};
                HudPainter.drawTextBlock(graphics, new short[]{0}, texts, 20, 15, 140, 0,
                        HudPainter.langDirections[0] - 18, 16);
                drawTitleBar(86);
                graphics.setColor(16777215);
                if (nameSelectYes) {
                    HudPainter.drawSprite(157, 180, 220, 0, 0);
                }
                if (!nameSelectYes) {
                    HudPainter.drawSprite(157, 60, 220, 0, 0);
                }
                graphics.setColor(16777215);
                if (!nameSelectYes) {
                    if (GameLoop.stateTicks % 8 > 2) {
                        graphics.fillRect(119, 203, 122, 34);
                    }
                    HudPainter.drawSprite(158, 180, 220, 0, 0);
                }
                if (nameSelectYes) {
                    if (GameLoop.stateTicks % 8 > 2) {
                        graphics.fillRect(-1, 203, 122, 34);
                    }
                    HudPainter.drawSprite(158, 60, 220, 0, 0);
                }
                HudPainter.drawText(1, HudPainter.textById((short) 970), 60, 220, 3);
                HudPainter.drawText(1, HudPainter.textById((short) 971), 180, 220, 3);
                GameLoop.setAnimation(9, 10);
            }
            break;
        }
        case 81: {
            drawSaveSlots(graphics);
            break;
        }
        case 82: {
            drawBackground();
            Text text = HudPainter.textById((short) 947);
            HistoryStore.setFontSet(graphics, 0, 2);
            Text[] texts = {text};
            HudPainter.drawTextBlock(graphics, new short[]{0}, texts, 20, 15, 140, 0,
                    HudPainter.langDirections[0] - 18, 16);
            drawTitleBar(86);
            graphics.setColor(16777215);
            if (yesNoSelection == 0) {
                HudPainter.drawSprite(157, 180, 220, 0, 0);
            }
            if (yesNoSelection == 1) {
                HudPainter.drawSprite(157, 60, 220, 0, 0);
            }
            graphics.setColor(16777215);
            if (yesNoSelection == 1) {
                if (GameLoop.stateTicks % 8 > 2) {
                    graphics.fillRect(119, 203, 122, 34);
                }
                HudPainter.drawSprite(158, 180, 220, 0, 0);
            }
            if (yesNoSelection == 0) {
                if (GameLoop.stateTicks % 8 > 2) {
                    graphics.fillRect(-1, 203, 122, 34);
                }
                HudPainter.drawSprite(158, 60, 220, 0, 0);
            }
            HudPainter.drawText(1, HudPainter.textById((short) 948), 60, 220, 3);
            HudPainter.drawText(1, HudPainter.textById((short) 949), 180, 220, 3);
            GameLoop.setAnimation(9, 10);
            break;
        }
        case 83: {
            if (creditsVisible) {
                HistoryStore.drawPanel(graphics);
                Text text = HudPainter.textById(ShortCodePicker.storyPages[creditIndex]);
                Text[] texts = {text};
                short[] lineIds = {0};
                HistoryStore.lineOffset = 10;
                HistoryStore.setFontSet(graphics, 0, 2);
                HudPainter.drawTextBlock(graphics, lineIds, texts, 20, 15, 200, 0,
                        HudPainter.langDirections[0] - 18, 16);
                GameLoop.setAnimation(12, 13);
            }
            break;
        }
        case 84: {
            int row = 1;
            drawBackground();
            Text text = HudPainter.textById((short) 48);
            HistoryStore.setFontSet(graphics, 0, 2);
            Text[] texts = {text};
            HudPainter.drawTextBlock(graphics, new short[]{0}, texts, 20, 15, 140, 0,
                    HudPainter.langDirections[0] - 18, 16);
            drawTitleBar(86);
            HistoryStore.drawHistoryLabel(graphics, 52, 3, HudPainter.textById(ShortCodePicker.gameModeLabels[0]),
                    240 - Math.min(textWidthB, GameLoop.stateTicks * 10), 108, 0, 0);
            ++row;
            if (GameLoop.unlockedA) {
                HistoryStore.drawHistoryLabel(graphics, 52, 3,
                        HudPainter.textById(ShortCodePicker.gameModeLabels[1]),
                        240 - Math.min(textWidthB, GameLoop.stateTicks * 10), 156, 0, 0);
                ++row;
            }
            if (GameLoop.unlockedB) {
                HistoryStore.drawHistoryLabel(graphics, 52, 3,
                        HudPainter.textById(ShortCodePicker.gameModeLabels[2]),
                        240 - Math.min(textWidthB, GameLoop.stateTicks * 10), 60 + row * 48, 0, 0);
                ++row;
            }
            if (GameLoop.unlockedC) {
                HistoryStore.drawHistoryLabel(graphics, 52, 3,
                        HudPainter.textById(ShortCodePicker.gameModeLabels[3]),
                        240 - Math.min(textWidthB, GameLoop.stateTicks * 10), 60 + row * 48, 0, 0);
            }
            // Skip the rows of locked modes when placing the arrow
            int hidden = 0;
            if (GameLoop.menuIndex == 2) {
                if (!GameLoop.unlockedA) {
                    --hidden;
                }
            } else if (GameLoop.menuIndex == 3) {
                if (!GameLoop.unlockedA) {
                    --hidden;
                }
                if (!GameLoop.unlockedB) {
                    --hidden;
                }
            }
            drawSelectArrow(graphics, 240 - Math.min(textWidthB, GameLoop.stateTicks * 10),
                    60 + 48 * (GameLoop.menuIndex + 1 + hidden) + (HudPainter.glyphMetrics[52][4] >> 1));
            GameLoop.setAnimation(12, 10);
            break;
        }
        case 88: {
            drawDealBoard();
            int color = 80510;
            graphics.setColor(16777215);
            graphics.fillRect(6, 7, 227, 27);
            graphics.setColor(color);
            graphics.fillRect(7, 8, 225, 25);
            HudPainter.drawText(1, HudPainter.textById((short) 1026), 120 + slideX3, 20, 3);
            if (nameEntryMode) {
                if (GameLoop.stateTicks % 8 > 2) {
                    graphics.setColor(16777215);
                    graphics.fillTriangle(4, 80, 16, 68, 16, 92);
                    graphics.fillTriangle(236, 80, 224, 68, 224, 92);
                }
                graphics.setColor(color);
                graphics.fillTriangle(5, 80, 15, 70, 15, 90);
                graphics.fillTriangle(235, 80, 225, 70, 225, 90);
            }
            if (nameEntryMode) {
                GameLoop.setAnimation(9, 10);
            }
            if (GameLoop.menuIndex == 0) {
                String name = HudPainter.textById(
                        ShortCodePicker.characterNameIds[pcSpriteTable[charIndex][0]]).toString().toUpperCase();
                HudPainter.drawText(1, new Text(name), 120, 248, 3);
            }
            HudPainter.drawText(0, HudPainter.textById((short) 942), 115, 110, 6);
            HudPainter.drawText(0, HudPainter.textById(ShortCodePicker.firstNameIds[pcSpriteTable[charIndex][0]]),
                    115, 125, 6);
            HudPainter.drawText(0, HudPainter.textById((short) 943), 115, 155, 6);
            HudPainter.drawText(0, HudPainter.textById(ShortCodePicker.lastNameIds[pcSpriteTable[charIndex][0]]),
                    115, 170, 6);
            switch (subState) {
            case 1: {
                Graphics gfx = graphics;
                int fontColor = 80510;
                HudPainter.drawFade(gfx, 0, 0, 100);
                Text text = HudPainter.textById((short) 973);
                HistoryStore.setFontSet(gfx, 0, 3);
                Text[] texts = {text};
                HudPainter.drawTextBlock(gfx, new short[]{0}, texts, 20, 15, 200, 0,
                        HudPainter.langDirections[0] - 18, 16);
                HistoryStore.lineOffset = 0;
                HistoryStore.setFontSet(gfx, 120, fontColor);
                HudPainter.drawText(1, HudPainter.textById((short) 926), 120, 148, 3);
                if (playerName != null) {
                    HudPainter.drawText(1, new Text(new StringBuffer().append(playerName)
                            .append(letterTableA[letterIndex]).toString()), 120, 167, 3);
                }
                nameCursorX = HudPainter.stringWidth(1, new StringBuffer().append(playerName)
                        .append(letterTableA[letterIndex]).toString(), 0) / 2;
                HudPainter.drawText(1, new Text("_"), 120 + nameCursorX, 165, 3);
                HudPainter.drawText(1, HudPainter.textById((short) 931), 0, 310, 2);
                break;
            }
            case 2: {
                Graphics gfx = graphics;
                HudPainter.drawFade(graphics, 0, 0, 100);
                Text text = HudPainter.textById((short) 974);
                HistoryStore.setFontSet(gfx, 0, 3);
                Text[] texts = {text};
                HudPainter.drawTextBlock(gfx, new short[]{0}, texts, 20, 15, 200, 0,
                        HudPainter.langDirections[0] - 18, 16);
                HistoryStore.lineOffset = 0;
                HistoryStore.setFontSet(gfx, 120, 3);
                HudPainter.drawText(1, HudPainter.textById((short) 927), 120, 148, 3);
                if (firstName != null) {
                    HudPainter.drawText(1, new Text(new StringBuffer().append(firstName)
                            .append(letterTableB[firstLetterIndex]).toString()), 120, 167, 3);
                }
                firstNameOffset = HudPainter.stringWidth(1, new StringBuffer().append(firstName)
                        .append(letterTableB[firstLetterIndex]).toString(), 0) / 2;
                HudPainter.drawText(1, new Text("_"), 120 + firstNameOffset, 165, 3);
                HudPainter.drawText(1, HudPainter.textById((short) 931), 0, 310, 2);
                break;
            }
            case 3: {
                Graphics gfx = graphics;
                HudPainter.drawFade(graphics, 0, 0, 100);
                Text text = HudPainter.textById((short) 975);
                HistoryStore.setFontSet(gfx, 0, 3);
                Text[] texts = {text};
                HudPainter.drawTextBlock(gfx, new short[]{0}, texts, 20, 15, 200, 0,
                        HudPainter.langDirections[0] - 18, 16);
                HistoryStore.lineOffset = 0;
                HistoryStore.setFontSet(gfx, 120, 3);
                HudPainter.drawText(1, HudPainter.textById((short) 928), 120, 148, 3);
                if (lastName != null) {
                    HudPainter.drawText(1, new Text(new StringBuffer().append(lastName)
                            .append(letterTableC[lastLetterIndex]).toString()), 120, 167, 3);
                }
                lastNameOffset = HudPainter.stringWidth(1, new StringBuffer().append(lastName)
                        .append(letterTableC[lastLetterIndex]).toString(), 0) / 2;
                HudPainter.drawText(1, new Text("_"), 120 + lastNameOffset, 165, 3);
                HudPainter.drawText(1, HudPainter.textById((short) 931), 0, 310, 2);
                break;
            }
            case 4: {
                Graphics gfx = graphics;
                HudPainter.drawFade(graphics, 0, 0, 100);
                Text text = HudPainter.textById((short) 976);
                HistoryStore.setFontSet(gfx, 0, 3);
                Text[] texts = {text};
                HudPainter.drawTextBlock(gfx, new short[]{0}, texts, 20, 15, 200, 0,
                        HudPainter.langDirections[0] - 18, 16);
                HistoryStore.lineOffset = 0;
                HistoryStore.setFontSet(gfx, 120, 3);
                String prompt = HudPainter.textById((short) 930).toString();
                HudPainter.drawText(1, new Text(prompt), 120, 148, 3);
                Text numberText = new Text(numberBuffer);
                if (numberBuffer != null) {
                    HudPainter.drawText(1, numberText, 120, 167, 3);
                }
                numberOffset = HudPainter.stringWidth(1, new StringBuffer().append(numberBuffer)
                        .append(numberDigit).toString(), 0) / 2;
                HudPainter.drawText(1, new Text("_"), 120 + numberOffset, 165, 3);
                HudPainter.drawText(1, HudPainter.textById((short) 931), 0, 310, 2);
                break;
            }
            default: {
                break;
            }
            }
            GameLoop.setAnimation(-1, 10);
            break;
        }
        case 89: {
            drawDealBoard();
            new Text("");
            new Text("");
            Text text = new Text(firstName);
            Text text2 = new Text(lastName);
            HudPainter.drawText(0, HudPainter.textById((short) 942), 115, 110, 6);
            HudPainter.drawText(0, text, 115, 125, 6);
            HudPainter.drawText(0, HudPainter.textById((short) 943), 115, 155, 6);
            HudPainter.drawText(0, text2, 115, 170, 6);
            String name = playerName.toUpperCase();
            HudPainter.drawText(1, new Text(name), 120, 248, 3);
            GameLoop.setAnimation(12, -1);
            break;
        }
        case 90: {
            Graphics gfx = graphics;
            Painter.paint(graphics);
            moreGamesView.paint(gfx);
            break;
        }
        case 92: {
            drawBackground();
            HistoryStore.drawHistoryLabel(graphics, 52, 0, HudPainter.textById((short) 1033),
                    240 - Math.min(textWidthA, GameLoop.stateTicks * 10), 156, 0, 0);
            drawSelectArrow(graphics, 240 - Math.min(textWidthA, GameLoop.stateTicks * 10),
                    156 + (HudPainter.glyphMetrics[52][4] >> 1));
            GameLoop.setAnimation(9, -1);
            break;
        }
        default: {
            break;
        }
        }
    }

    /**
     * Loads the header, the fonts and the more-games data only once, then picks the first screen:
     * the splash on the first run, or the menu afterwards. Any exception during loading is
     * ignored.
     */
    public static void init() {
        RecordStorage.loadVibration();
        DealOrNoDeal instance;
        midlet = instance = DealOrNoDeal.ms_vDOND;

        Painter.paint(HudPainter.screenGraphics);
        try {
            Painter.attach(instance);
            if (!initialized) {
                Painter.attach(midlet);
                byte[] header = readResource("/hdr");
                Painter.loadHeader(header);
                int headerValue = Painter.readHeaderValue(0);
                Painter.setHeaderValue(headerValue);
                Painter.skipSection(0);
                Painter.skipSection(1);
                Painter.skipSection(3);
                Painter.skipSection(4);
                fontImages = new Image[5];

                try {
                    fontImages[0] = Image.createImage("/FNT_Small.png");
                    fontImages[1] = Image.createImage("/FNT_Medium.png");
                    fontImages[2] = Image.createImage("/FNT_Big.png");
                    fontImages[3] = Image.createImage("/smallfont.png");
                    fontImages[4] = Image.createImage("/smallfont_highlight.png");
                } catch (IOException e) {
                }
                fontRenderers = new Object[5];
                byte[] fontData = readResource("/FNT_Small.rff");
                fontRenderers[0] = Painter.loadFont(fontImages[0], fontData);
                fontData = readResource("/FNT_Medium.rff");
                fontRenderers[1] = Painter.loadFont(fontImages[1], fontData);
                fontData = readResource("/FNT_Big.rff");
                fontRenderers[2] = Painter.loadFont(fontImages[2], fontData);
                fontData = readResource("/smallfont.rff");
                fontRenderers[3] = Painter.loadFont(fontImages[3], fontData);
                Painter.setFont(fontRenderers[3]);
                fontRenderers[4] = Painter.loadPlainFont(fontImages[4]);
                byte[] moreGamesData = readResource("/moregames");

                moreGamesView.load(moreGamesData);

                Object[] fonts;
                (fonts = new Object[5])[0] = fontRenderers[3];
                fonts[2] = fontRenderers[4];
                fonts[3] = fontRenderers[3];
                fonts[4] = fontRenderers[3];
                fonts[1] = fontRenderers[3];

                moreGamesView.setImages(fonts);
                initialized = true;
            }

            hasSave = moreGamesView.isReady();
        } catch (Exception e) {
        }

        lastTimeMillis = System.currentTimeMillis();
        GameCanvas.stopVibration();

        // The screen changes only when no game is in progress or historyMode is 4.
        if (!HistoryStore.historyAvailable || HistoryStore.historyMode == 4) {
            if (firstRun) {
                GameLoop.changeState(59);
            } else {
                GameLoop.changeState(62);
            }
        }
        firstRun = false;
        gameStarted = true;
        GameLoop.loopStarted = false;
        nameLoaded = false;
        MusicPlayer2.init(MusicPlayer2.sampleData, MusicPlayer2.sampleCount);
        MusicPlayer2.setVolume(6);
        MusicPlayer2.playNotes(new int[]{400}, 8);
        // Clears leftover intro and picture-loader flags so a resumed state 72 or 73 starts from
        // the beginning.
        switch (GameLoop.currentState) {
        case 72: {
            resetIntroFlags();
            break;
        }
        case 73: {
            resetSplashFlags();
            break;
        }
        default: {
            break;
        }
        }
    }

    public static void loadSetA() {
        HudPainter.loadGroup(56);
        HudPainter.loadGroup(0x39);
        HudPainter.loadGroup(0x3A);
        HudPainter.loadGroup(0x3B);
    }

    public static void loadSetB() {
        HudPainter.loadGroup(87);
    }

    public static void loadSetC() {
        HudPainter.loadGroup(61);
        HudPainter.loadGroup(32);
        HudPainter.loadGroup(22);
        HudPainter.loadGroup(31);
        HudPainter.loadGroup(3);
        HudPainter.loadGroup(41);
        HudPainter.loadGroup(20);
        HudPainter.loadGroup(51);
        HudPainter.loadGroup(36);
    }

    public static void loadSetD() {
        HudPainter.loadGroup(36);
        HudPainter.loadGroup(20);
        HudPainter.loadGroup(51);
        HudPainter.loadGroup(18);
        HudPainter.loadGroup(0);
        HudPainter.loadGroup(3);
        HudPainter.loadGroup(50);
        HudPainter.loadGroup(41);
        HudPainter.loadGroup(53);
        HudPainter.loadGroup(8);
        HudPainter.loadGroup(28);
        HudPainter.loadGroup(22);
        HudPainter.loadGroup(25);
        if (bankIndex == 2) {
            HudPainter.loadGroup(0x11);
        }
    }

    public static void loadSetE() {
        HudPainter.loadGroup(10);
        HudPainter.loadGroup(20);
        HudPainter.loadGroup(18);
        HudPainter.loadGroup(0);
        if (charIndex >= 0) {
            HudPainter.loadGroup((int) HudPainter.tileIndices[HistoryStore.caseOrder[HistoryStore.caseSlots[HistoryStore.selectedIndex]]]);
            HudPainter.loadGroup((int) HudPainter.tileIndices[charIndex]);
        }
        if (charIndex == 22) {
            HudPainter.loadGroup(51);
        }
        if (HistoryStore.activeIndex >= 0) {
            HudPainter.loadGroup((int) HudPainter.tileIndices[HistoryStore.activeIndex]);
        }
    }

    public static void loadSetF() {
        HudPainter.loadGroup(36);
        HudPainter.loadGroup(20);
        HudPainter.loadGroup(51);
        HudPainter.loadGroup(1);
        HudPainter.loadGroup(16);
        HudPainter.loadGroup(21);
        HudPainter.loadGroup(3);
        HudPainter.loadGroup(50);
        HudPainter.loadGroup(41);
    }

    public static void loadSetG() {
        HudPainter.loadGroup(11);
        HudPainter.loadGroup(13);
        HudPainter.loadGroup(14);
        HudPainter.loadGroup(12);
    }

    public static void loadSetH() {
        HudPainter.loadGroup(0x24);
        HudPainter.loadGroup(0x33);
        HudPainter.loadGroup(0x03);
        HudPainter.loadGroup(0x14);
        HudPainter.loadGroup(0x02);
        HudPainter.loadGroup(0x1E);
        HudPainter.loadGroup(0x04);
        HudPainter.loadGroup(0x08);
        HudPainter.loadGroup(0x1C);
        HudPainter.loadGroup(0x16);
        HudPainter.loadGroup(0x19);
        HudPainter.loadGroup(0x3F);
        HudPainter.loadGroup(0x45);
        HudPainter.loadGroup(0x4E);
        HudPainter.loadGroup(0x41);
        HudPainter.loadGroup(0x54);
        HudPainter.loadGroup(0x47);
        HudPainter.loadGroup(0x46);
        HudPainter.loadGroup(0x51);
        HudPainter.loadGroup(0x4C);
        HudPainter.loadGroup(0x4A);
        HudPainter.loadGroup(0x42);
        HudPainter.loadGroup(0x52);
        HudPainter.loadGroup(0x49);
        HudPainter.loadGroup(0x53);
        HudPainter.loadGroup(0x4D);
        HudPainter.loadGroup(0x56);
        HudPainter.loadGroup(0x50);
        HudPainter.loadGroup(0x55);
        HudPainter.loadGroup(0x48);
        HudPainter.loadGroup(0x44);
        HudPainter.loadGroup(0x4B);
        HudPainter.loadGroup(0x43);
        HudPainter.loadGroup(0x4F);
        if (charIndex == 22) {
            HudPainter.loadGroup(0x33);
        }
        if (HistoryStore.activeIndex >= 0) {
            HudPainter.loadGroup((int) HudPainter.tileIndices[HistoryStore.activeIndex]);
        }
    }

    public static void loadSetI() {
        if (charIndex == 22) {
            HudPainter.loadGroup(51);
        }

        // States 0 to 2 load one half of the board, slots 0..10 or 11..21, depending on
        // boardPosition. Other states load the case at the current position and its neighbours.
        if (GameLoop.currentState != 2 && GameLoop.currentState != 1 && GameLoop.currentState != 0) {
            if (GameLoop.currentState != 39 && GameLoop.currentState != 29) {
                if (charIndex >= 0) {
                    HudPainter.loadGroup((int) HudPainter.tileIndices[HistoryStore.caseOrder[HistoryStore.caseSlots[HistoryStore.selectedIndex]]]);
                    HudPainter.loadGroup((int) HudPainter.tileIndices[charIndex]);
                }
                if (HistoryStore.activeIndex >= 0) {
                    HudPainter.loadGroup((int) HudPainter.tileIndices[HistoryStore.activeIndex]);
                }
                // The edge positions 0 and 21 have only one neighbour, so the load does not index
                // outside the 22 slots.
                if (HistoryStore.boardPosition == 0) {
                    HudPainter.loadGroup((int) HudPainter.tileIndices[HistoryStore.caseOrder[HistoryStore.caseSlots[HistoryStore.boardPosition]]]);
                    HudPainter.loadGroup((int) HudPainter.tileIndices[HistoryStore.caseOrder[HistoryStore.caseSlots[HistoryStore.boardPosition + 1]]]);
                } else if (HistoryStore.boardPosition == 21) {
                    HudPainter.loadGroup((int) HudPainter.tileIndices[HistoryStore.caseOrder[HistoryStore.caseSlots[HistoryStore.boardPosition]]]);
                    HudPainter.loadGroup((int) HudPainter.tileIndices[HistoryStore.caseOrder[HistoryStore.caseSlots[HistoryStore.boardPosition - 1]]]);
                } else if (HistoryStore.boardPosition > 0 && HistoryStore.boardPosition < 21) {
                    HudPainter.loadGroup((int) HudPainter.tileIndices[HistoryStore.caseOrder[HistoryStore.caseSlots[HistoryStore.boardPosition]]]);
                    HudPainter.loadGroup((int) HudPainter.tileIndices[HistoryStore.caseOrder[HistoryStore.caseSlots[HistoryStore.boardPosition - 1]]]);
                    HudPainter.loadGroup((int) HudPainter.tileIndices[HistoryStore.caseOrder[HistoryStore.caseSlots[HistoryStore.boardPosition + 1]]]);
                }
            } else {
                HudPainter.loadGroup((int) HudPainter.tileIndices[HistoryStore.caseOrder[HistoryStore.caseSlots[HistoryStore.selectedIndex]]]);
                HudPainter.loadGroup((int) HudPainter.tileIndices[charIndex]);
                if (HistoryStore.activeIndex >= 0) {
                    HudPainter.loadGroup((int) HudPainter.tileIndices[HistoryStore.activeIndex]);
                }
            }
            return;
        }
        if (HistoryStore.boardPosition <= 10) {
            for (int i = 0; i <= 10; ++i) {
                HudPainter.loadGroup((int) HudPainter.tileIndices[HistoryStore.caseOrder[HistoryStore.caseSlots[i]]]);
            }
            return;
        }
        for (int i = 11; i <= 21; ++i) {
            HudPainter.loadGroup((int) HudPainter.tileIndices[HistoryStore.caseOrder[HistoryStore.caseSlots[i]]]);
        }
    }

    public static void loadSetJ() {
        HudPainter.loadGroup(0x09);
        HudPainter.loadGroup(0x40);
    }

    public static void loadSetK() {
        HudPainter.loadGroup(0x23);
        HudPainter.loadGroup(0x25);
        HudPainter.loadGroup(0x27);
        HudPainter.loadGroup(0x2B);
        HudPainter.loadGroup(0x2C);
        HudPainter.loadGroup(0x26);
        HudPainter.loadGroup(0x2D);
        HudPainter.loadGroup(0x2F);
        HudPainter.loadGroup(0x30);
    }

    public static void loadSetL() {
        HudPainter.loadGroup(0x21);
        HudPainter.loadGroup(0x22);
        HudPainter.loadGroup(0x28);
        HudPainter.loadGroup(0x2C);
        HudPainter.loadGroup(0x31);
    }

    public static void loadSetM() {
        HudPainter.loadGroup(0x17);
        HudPainter.loadGroup(0x18);
        HudPainter.loadGroup(0x2A);
        HudPainter.loadGroup(0x2C);
        HudPainter.loadGroup(0x2E);
        HudPainter.loadGroup(0x2F);
        HudPainter.loadGroup(0x30);
        HudPainter.loadGroup(0x1A);
        HudPainter.loadGroup(0x1D);
    }

    public static void loadSetN() {
        HudPainter.bindKey(22, new byte[] { -1, 0 });
        HudPainter.bindKey(28, new byte[] { -1, 1 });
        HudPainter.bindKey(1, new byte[] { -1, 2 });
        HudPainter.bindKey(21, new byte[] { -1, 3 });
        HudPainter.bindKey(30, new byte[] { -1, 4 });
    }

    public static void loadSetO() {
        HudPainter.bindKey(22, new byte[] { -1, 5 });
        HudPainter.bindKey(28, new byte[] { -1, 6 });
        HudPainter.bindKey(1, new byte[] { -1, 7 });
        HudPainter.bindKey(21, new byte[] { -1, 8 });
        HudPainter.bindKey(30, new byte[] { -1, 9 });
    }

    public static void loadSetP() {
        HudPainter.bindKey(22, new byte[] { -1, 0x0A });
        HudPainter.bindKey(28, new byte[] { -1, 0x0B });
        HudPainter.bindKey(1, new byte[] { -1, 0x0C });
        HudPainter.bindKey(21, new byte[] { -1, 0x0D });
        HudPainter.bindKey(30, new byte[] { -1, 0x0E });
    }

    private static void drawBackground() {
        HudPainter.drawSprite(253, 120, 160, 0, 0);
    }

    /**
     * Draws nothing until the slot names are loaded, so paint never reads names that are still
     * unset.
     */
    private static void drawSaveSlots(Graphics graphics) {
        if (!slotsLoaded) {
            return;
        }
        drawBackground();
        Text title;
        if (bankIndex == 0) {
            title = HudPainter.textById((short) 47);
        } else {
            title = HudPainter.textById((short) 49);
        }
        HistoryStore.setFontSet(graphics, 0, 2);
        Text[] texts = {title};
        HudPainter.drawTextBlock(graphics, new short[]{0}, texts, 20, 15, 140, 0,
                HudPainter.langDirections[0] - 18, 16);
        drawTitleBar(86);
        for (int i = 0; i < 4; ++i) {
            Text slotText;
            if (saveSlotNames[i].compareTo(HudPainter.textById((short) 953).toString()) != 0) {
                slotText = new Text(saveSlotNames[i]);
            } else {
                slotText = HudPainter.textByIndex(i + 966);
            }
            HistoryStore.drawHistoryLabel(graphics, 52, 0, slotText,
                    240 - Math.min(textWidthA, GameLoop.stateTicks * 10), 60 + 48 * (i + 1), 0, 0);
        }
        drawSelectArrow(graphics, 240 - Math.min(textWidthA, GameLoop.stateTicks * 10),
                60 + 48 * (playerSlot + 1) + (HudPainter.glyphMetrics[52][4] >> 1));
        GameLoop.setAnimation(12, 10);
    }

    static void drawBackdrop(boolean withOverlay) {
        HudPainter.drawSprite(2, 0, 0, 0, 0);
        if (withOverlay) {
            HudPainter.drawSprite(119, 0, 0, 0, 0);
            if (GameLoop.stateTicks % 100 >= 1 && GameLoop.stateTicks % 100 <= 3) {
                HudPainter.drawSprite(122, 0, 0, 0, 0);
            }
            HistoryStore.drawOverlay();
        }
    }

    /**
     * Handles name entry for playerName. The letter keys cycle through their letters the same way
     * as in states 88/2 and 3. Confirming appends the pending letter, and then either advances the
     * game (state 70) or moves to the next subState.
     */
    private static void handleNameInput() {
        if (GameCanvas.consumeKey((byte) 11, true)) {
            if (letterIndex >= 0 && letterIndex < 3) {
                letterIndex = 0 + (letterIndex + 1) % 3;
            } else {
                letterIndex = 0;
            }
        } else if (GameCanvas.consumeKey((byte) 12, true)) {
            if (letterIndex >= 3 && letterIndex < 6) {
                letterIndex = 3 + (letterIndex - 3 + 1) % 3;
            } else {
                letterIndex = 3;
            }
        } else if (GameCanvas.consumeKey((byte) 13, true)) {
            if (letterIndex >= 6 && letterIndex < 9) {
                letterIndex = 6 + (letterIndex - 6 + 1) % 3;
            } else {
                letterIndex = 6;
            }
        } else if (GameCanvas.consumeKey((byte) 14, true)) {
            if (letterIndex >= 9 && letterIndex < 12) {
                letterIndex = 9 + (letterIndex - 9 + 1) % 3;
            } else {
                letterIndex = 9;
            }
        } else if (GameCanvas.consumeKey((byte) 15, true)) {
            if (letterIndex >= 12 && letterIndex < 15) {
                letterIndex = 12 + (letterIndex - 12 + 1) % 3;
            } else {
                letterIndex = 12;
            }
        } else if (GameCanvas.consumeKey((byte) 16, true)) {
            if (letterIndex >= 15 && letterIndex < 19) {
                letterIndex = 15 + (letterIndex - 15 + 1) % 4;
            } else {
                letterIndex = 15;
            }
        } else if (GameCanvas.consumeKey((byte) 17, true)) {
            if (letterIndex >= 19 && letterIndex < 22) {
                letterIndex = 19 + (letterIndex - 19 + 1) % 3;
            } else {
                letterIndex = 19;
            }
        } else if (GameCanvas.consumeKey((byte) 18, true)) {
            if (letterIndex >= 22 && letterIndex < 26) {
                letterIndex = 22 + (letterIndex - 22 + 1) % 4;
            } else {
                letterIndex = 22;
            }
        } else if (isDownPressed()
                || GameCanvas.consumeKey((byte) 9, true)
                || GameCanvas.consumeKey((byte) 14, true)) {
            if (playerName == null) {
                playerName = letterTableA[letterIndex];
                nameCursorX = 12;
            } else if (playerName.length() < 7) {
                playerName = new StringBuffer().append(playerName)
                        .append(letterTableA[letterIndex]).toString();
                nameCursorX += 8;
            }
        } else if (isUpPressed()) {
            if (playerName.length() <= 1) {
                playerName = HudPainter.textById((short) 953).toString();
                nameCursorX = 0;
            } else {
                playerName = playerName.substring(0, playerName.length() - 1);
                // This step is 8 px, while the first-name and last-name editors step back by 6 px.
                nameCursorX -= 8;
            }
        } else if (GameCanvas.consumeKey((byte) 5, true)
                || GameCanvas.consumeKey((byte) 4, true)) {
            if (playerName == null) {
                playerName = letterTableA[letterIndex];
            } else {
                playerName = new StringBuffer().append(playerName)
                        .append(letterTableA[letterIndex]).toString();
            }
            if (GameLoop.currentState == 70) {
                nameEntryMode = false;
                HistoryStore.advance();
            } else {
                ++subState;
            }
        } else if (isBackPressed()) {
            nameEntryMode = true;
            --subState;
        }
    }

    // Accepts a case number from 1 to 22 without a leading zero
    private static void appendDigit() {
        if (numberBuffer != null && numberBuffer.length() != 0 || numberDigit.equals("0")) {
            if (numberBuffer.equals("1")
                    || numberBuffer.equals("2")
                    && (numberDigit.equals("0")
                            || numberDigit.equals("1")
                            || numberDigit.equals("2"))) {
                numberBuffer = new StringBuffer().append(numberBuffer).append(numberDigit).toString();
            }
            return;
        }
        numberBuffer = numberDigit;
    }

    /**
     * Key 14 counts as fire as well, so screens that test fire before other keys consume it.
     */
    public static boolean isFirePressed() {
        if (HudPainter.inputLocked) {
            return false;
        }
        if (GameCanvas.consumeKey((byte) 5, true)
                || GameCanvas.consumeKey((byte) 4, true)) {
            return true;
        }
        if (GameCanvas.consumeKey((byte) 14, true)) {
            return true;
        }
        return false;
    }

    public static boolean isBackPressed() {
        if (HudPainter.inputLocked) {
            return false;
        }
        if (GameCanvas.consumeKey((byte) 6, true)) {
            return true;
        }
        // Keys 19 and 7 act as back in every state except 53.
        if (GameLoop.currentState != 53
                && (GameCanvas.consumeKey((byte) 19, true) || GameCanvas.consumeKey((byte) 7, true))) {
            return true;
        }
        return false;
    }

    public static boolean isUpPressed() {
        if (HudPainter.inputLocked) {
            return false;
        }
        if (GameCanvas.consumeKey((byte) 2, true)) {
            return true;
        }
        if (GameCanvas.consumeKey((byte) 13, true)) {
            return true;
        }
        return false;
    }

    public static boolean isDownPressed() {
        if (HudPainter.inputLocked) {
            return false;
        }
        if (GameCanvas.consumeKey((byte) 3, true)) {
            return true;
        }
        if (GameCanvas.consumeKey((byte) 15, true)) {
            return true;
        }
        return false;
    }

    public static boolean isLeftPressed() {
        if (HudPainter.inputLocked) {
            return false;
        }
        if (GameCanvas.consumeKey((byte) 0, true)) {
            return true;
        }
        if (GameCanvas.consumeKey((byte) 11, true)) {
            return true;
        }
        return false;
    }

    public static boolean isRightPressed() {
        if (HudPainter.inputLocked) {
            return false;
        }
        if (GameCanvas.consumeKey((byte) 1, true)) {
            return true;
        }
        if (GameCanvas.consumeKey((byte) 17, true)) {
            return true;
        }
        return false;
    }

    public static void drawArrows(Graphics graphics) {
        if (GameLoop.stateTicks % 8 > 2) {
            graphics.setColor(16777215);
            graphics.fillTriangle(239, 160, 229, 146, 229, 174);
            graphics.setColor(16777215);
            graphics.fillTriangle(1, 160, 11, 146, 11, 174);
        }
        graphics.setColor(80510);
        graphics.fillTriangle(237, 160, 230, 150, 230, 170);
        graphics.setColor(80510);
        graphics.fillTriangle(3, 160, 10, 150, 10, 170);
    }

    static void drawTiles() {
        for (int i = 0; i < 320; i += 40) {
            for (int j = 0; j < 240; j += 40) {
                HudPainter.drawSprite(308, j, i, 0, 0);
            }
        }
    }

    /**
     * Draws a blinking white outline every other 4-frame period, with the filled arrow on top. Its
     * tip is 5 px to the left of x.
     */
    static void drawSelectArrow(Graphics graphics, int x, int y) {
        if (GameLoop.frameCounter / 4 % 2 == 1) {
            graphics.setColor(16777215);
            graphics.fillTriangle(x - 3, y, x - 15 - 2, y - 13, x - 15 - 2, y + 13);
        }
        graphics.setColor(80510);
        graphics.fillTriangle(x - 5, y, x - 15, y - 10, x - 15, y + 10);
    }

    static void drawBoardOverlay(int x) {
        HudPainter.drawSprite(25, x, 0, 0, 0);
        if (GameLoop.menuIndex == 1) {
            HudPainter.drawSprite(93, x, 0, 0, 0);
            return;
        }
        if (GameLoop.menuIndex == 2) {
            HudPainter.drawSprite(159, x, 0, 0, 0);
            return;
        }
        if (GameLoop.menuIndex == 3) {
            HudPainter.drawSprite(135, x, 0, 0, 0);
            if (HistoryStore.boardPosition == 0) {
                HudPainter.drawSprite(136, x - HudPainter.glyphMetrics[25][3], 0, 0, 2);
                return;
            }
            if (HistoryStore.boardPosition == 21) {
                HudPainter.drawSprite(136, x + HudPainter.glyphMetrics[25][3] + HudPainter.glyphMetrics[136][3] / 2,
                        0, 0, 0);
            }
        }
    }

    static void drawDealBoard() {
        HudPainter.resetLayer();
        HudPainter.drawSprite(24, 0, 0, 0, 0);
        int character;
        // The character screens always show charIndex. Other states show the active character
        // unless useCurrentIndex is set.
        if (!HistoryStore.useCurrentIndex && GameLoop.currentState != 89
                && GameLoop.currentState != 88
                && GameLoop.currentState != 71
                && GameLoop.currentState != 74
                && GameLoop.currentState != 70
                && GameLoop.currentState != 75) {
            character = HistoryStore.activeIndex;
        } else {
            character = charIndex;
        }
        if (character == 22) {
            if ((GameLoop.currentState == 74
                    || GameLoop.currentState == 75
                    || GameLoop.currentState == 88
                    || GameLoop.currentState == 71
                    || GameLoop.currentState == 17
                    || GameLoop.currentState == 89) && pcImage != null) {
                // The photo is drawn before the character 22 frame sprite, so the frame covers its
                // edges. The crop offset shifts the photo inside the frame.
                int x = 14 + pcImage.getWidth();
                int y = 85 + pcImage.getHeight() / 2;
                if (GameLoop.currentState == 89) {
                    imageOffsetX = pcOffsetX;
                    imageOffsetY = pcOffsetY;
                }
                HudPainter.screenGraphics.drawImage(pcImage, x + imageOffsetX, y + imageOffsetY, 3);
            }
            HudPainter.drawSprite(HudPainter.backgroundImages[character], 0, 0, 0, 0);
        } else {
            HudPainter.drawSprite(HudPainter.backgroundImages[character], 14, 85, 0, 0);
        }
        drawBoardOverlay(0);
        drawBoardOverlay(-HudPainter.glyphMetrics[25][3]);
        drawBoardOverlay(HudPainter.glyphMetrics[25][3]);

        if (GameLoop.currentState == 74 && pcFlag) {
            HudPainter.screenGraphics.drawImage(pictureImage, 120, 280, 3);
        }
    }

    static void drawTitleBar(int y) {
        HudPainter.drawSprite(140, 205, y, 0, 0);
    }

    private static void resetIntroFlags() {
        introDone = false;
        introFinished = false;
    }

    private static void resetSplashFlags() {
        splashActive = false;
        splashStarted = false;
    }
}
