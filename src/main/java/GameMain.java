/*
 * Runs the front-end screens of a case-picking game: the intro, settings choices, a six-row menu,
 * help pages, profile slots, a tutorial and a multi-step name and number entry. Each frame,
 * updateState reads edge-triggered key presses, changes shared static fields and moves
 * GameLoop.screenId. render then draws whichever screen is current from those same fields.
 * startGame must run first: it loads fonts and the secondary canvas through loadAssets, picks the
 * first screen and starts the scheduler. Profile data goes to and from RecordStorage under fixed
 * keys, and the load*Assets methods only mark sprite groups in SpriteCache for loading at
 * different stages of play.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Front-end controller for Deal or No Deal.
 * Handles the intro, main menu, help, profile and name entry screens:
 * input handling, state transitions, rendering and asset loading.
 */
public final class GameMain
{
  /** Reference to the main MIDlet instance */
  private static DealOrNoDeal midlet;
  /** Flag indicating whether game assets have been loaded */
  private static boolean assetsLoaded = false;
  /** Shared buffer for reading resources */
  private static final byte bytes[] = new byte[10000];
  /** Font objects array [font_small, font_medium, font_large, font_bar1, font_bar2] */
  static Object fonts[];
  /** Font image resources */
  private static Image fontImages[];
  /** Canvas for the "more games" screen */
  public static final BaseCanvas gameCanvas = new GameCanvas(360, 416);
  public static Image logoImage;

  static int phase = 2;

  /**
   * Holds 23 rows, and column 0 of each row equals its row index. The shown code reads only column
   * 0, as an index into the GameData name tables, with cardIndex picking the row.
   */
  static final short cardTable[][] = {
    {0, 24, 19, 20, 21, 22, 0}, {1, 24, 19, 20, 21, 22, 1}, {2, 24, 19, 20, 21, 22, 0},
    {3, 24, 19, 20, 21, 22, 1}, {4, 24, 19, 20, 21, 22, 0}, {5, 24, 19, 20, 21, 22, 0},
    {6, 24, 19, 20, 21, 22, 0}, {7, 24, 19, 20, 21, 22, 1}, {8, 24, 19, 20, 21, 22, 1},
    {9, 24, 19, 20, 21, 22, 1}, {10, 24, 19, 20, 21, 22, 0}, {11, 24, 19, 20, 21, 22, 0},
    {12, 24, 19, 20, 21, 22, 0}, {13, 24, 19, 20, 21, 22, 1}, {14, 24, 19, 20, 21, 22, 1},
    {15, 24, 19, 20, 21, 22, 1}, {16, 24, 19, 20, 21, 22, 0}, {17, 24, 19, 20, 21, 22, 0},
    {18, 24, 19, 20, 21, 22, 0}, {19, 24, 19, 20, 21, 22, 1}, {20, 24, 19, 20, 21, 22, 1},
    {21, 24, 19, 20, 21, 22, 1}, {22, 24, 19, 20, 21, 22, 0}
  };

  /**
   * Selects the current card on screens 88 and 70, wrapping within 0..21 or 0..20. drawHeader,
   * loadOfferAssets and loadRevealAssets also use it directly as an index into sprite tables.
   */
  static byte cardIndex;
  /**
   * On screen 70, true while cards are browsed and false while the name is typed; handleNameEntry
   * sets it back to true on Back.
   */
  private static boolean inSelection;
  /**
   * Step counter for screen 88: 0 browse cards, 1 player name, 2 first name, 3 last name, 4
   * number, and 5 after the number is submitted; render picks the overlay by this value.
   */
  static int inputLength;
  private static boolean pendingAction;
  private static int cursorBlink;
  /**
   * slideX, slideY and headerOffset start at 360 and shrink each tick on screens 88 and 70 by a
   * third of their value plus one, so they glide to exactly 0 without going negative.
   */
  private static int slideX = 360;
  static byte animStep = 0;
  private static int slideY = 360;
  private static int headerOffset = 360;
  /**
   * All three letter tables hold the same uppercase A..Z strings, filled in the static
   * initializer; each name field appends from its own table.
   */
  private static String[] upperLetters = new String[26];
  private static String[] lowerLetters = new String[26];
  private static String[] altLetters = new String[26];
  static String playerName = null;
  private static int nameTextWidth = 0;
  /**
   * Index 0..25 into upperLetters for the player name; the key handlers move it only within fixed
   * groups of three or four letters.
   */
  private static int letterIndex;
  static String firstName = "";
  private static int firstNameWidth = 0;
  private static int firstNameLetterIndex;
  static String lastName = "";
  private static int lastNameWidth = 0;
  private static int lastNameLetterIndex;
  /**
   * Digits typed in step 4 of screen 88; appendDigit limits it to values 1..22.
   */
  private static String numberInput = "";
  static int selectedCard = 1;
  private static int numberWidth = 0;
  private static String numberDigit;
  /**
   * Row 0..5 of the screen 62 menu, also the index into the six-entry menuIconIds.
   */
  private static int menuCursor;
  /**
   * Screen 62 mode: 0 moves the cursor, 1 is a one-frame transition and 2 edits or acts on the
   * current row.
   */
  private static int menuMode;
  /**
   * Stays false until updateState first runs, and render draws nothing while it is false.
   */
  public static boolean rendering;
  /**
   * Set by Back or a cancelled exit in mode 2, so that mode 1 counts down to 0 instead of up to 2.
   */
  private static boolean repeatPending;
  private static boolean nameLoaded;
  /**
   * One-shot request, consumed at the start of the next updateState, to start looping sound 0.
   */
  static boolean pendingDialog;
  private static boolean exitRequested;
  private static boolean firstRun;
  static boolean started;
  private static int animFrame;
  private static long lastActionTime;
  private static int headerX;
  private static int menuIconIds[];
  /**
   * Chooses which setting row 2 shows and toggles: 0 the music choice, any other value the
   * vibration choice; screen 62 may also set it to -1 on its first frame.
   */
  private static int selectedOption;
  private static int tickCount;
  private static boolean soundEnabled;
  public static boolean musicOn;
  public static boolean sfxOn;
  /**
   * Two-way choice on screen 60: 0 turns music on and 1 leaves it off.
   */
  private static int highlightIndex;
  private static int infoPage;
  private static int infoSubPage;
  /**
   * Yes/no choice on screen 80; true marks the left button.
   */
  private static boolean yesSelected;
  private static boolean showPrompt;
  private static String pendingText;
  /**
   * Profile slot 0..2 on screen 81; while screen 88 browses cards, a nonzero value also cuts the
   * card count from 22 to 21.
   */
  static byte dialogIndex;
  private static boolean dialogVisible;
  private static boolean dialogInit;
  private static String[] dialogNames = new String[3];
  /**
   * titleWidth, startX, mainMenuW and startX2 are derived from sprite layout widths in the static
   * initializer.
   */
  static final int titleWidth;
  static final int startX;
  static final int mainMenuW;
  static final int startX2;
  /**
   * Screen 82 choice: 0 erases the selected profile, and 1 (the default, restored after erasing)
   * only goes back.
   */
  private static int confirmIndex = 1;
  private static boolean choiceA = false;
  private static boolean choiceB = false;
  private static boolean hasDeal;
  /**
   * Page of the tutorial text on screen 83, into GameData.tutorialTextIds.
   */
  private static int caseIndex;
  private static boolean revealing;
  private static int revealTimer;
  /**
   * Entry of GameData.gameModeIds chosen on menu row 0; screen 81 dispatches on it after a profile
   * slot is picked.
   */
  static int menuSelection;
  /**
   * Mirror of musicOn (0 on, 1 off), recomputed each frame on screen 62; offerIndex2 mirrors sfxOn
   * the same way.
   */
  private static int offerIndex;
  private static int offerIndex2;
  private static boolean toggleState = false;
  /**
   * Set while screen 92 is shown and cleared on the first updateState after it is left.
   */
  private static boolean backPending;
  /**
   * Screen that screen 92 returns to on confirm; 62 unless another screen led to 92.
   */
  private static int returnState;

  /**
   * Loads raw byte data from the specified resource path.
   * Uses static buffer to read resource data from the MIDlet's resource bundle.
   *
   * @param path the resource path to load
   * @return byte array containing the resource data, or null if not found
   */
  private static byte[] loadResource(String path)
  {
    byte result[] = null;
    InputStream is = null;
    try
    {
      if((is = midlet.getClass().getResourceAsStream(path)) != null)
      {
        // The first read fills from offset 0, and each later read continues at the running offset
        // with the remaining space, so the loop gathers the stream into the shared 10000-byte
        // buffer.
        int bytesRead = is.read(bytes);
        int offset = 0;
        int remaining = 10000;
        // Stops at end of stream or once remaining reaches 0, since a zero-length read returns 0;
        // a resource larger than 10000 bytes is therefore cut at that size.
        for(; bytesRead > 0; bytesRead = is.read(bytes, offset, remaining))
        {
          offset += bytesRead;
          remaining -= bytesRead;
        }
        // Copies out exactly offset bytes because the buffer is reused by every call. An empty
        // resource gives a zero-length array, while a missing resource or an IOException leaves
        // null.
        result = new byte[offset];
        System.arraycopy(bytes, 0, result, 0, offset);
      }
    }
    catch(IOException e)
    {
    }
    finally
    {
      // Closing in finally releases the stream on both the normal path and the exception path.
      if(is != null)
      {
        try
        {
          is.close();
        }
        catch(IOException e)
        {
        }
      }
    }
    return result;
  }

  /**
   * Loads all game assets including fonts and the "more games" data.
   * Only executes once per application lifecycle.
   */
  private static void loadAssets()
  {
    // assetsLoaded is set only after every step below, so repeat calls do nothing once one full
    // pass has finished.
    if(!assetsLoaded)
    {
      byte data[], rfData[];
      // Setup rendering system
      Background.setup(midlet);
      // Load header data and configure rendering flags
      Background.setHeader(data = loadResource("/hdr"));
      int fontFlags = Background.readInt(0);
      Background.setMode(fontFlags);
      Background.setFlag(0);
      Background.setFlag(1);
      Background.setFlag(3);
      Background.setFlag(4);
      // Load font images
      fontImages=new Image[5];
      // One try covers all five images, so if one fails, it and every later slot stay null and are
      // handed to createFont as null.
      try
      {
        fontImages[0] = Image.createImage("/FNT_Small.png");
        fontImages[1] = Image.createImage("/FNT_Medium.png");
        fontImages[2] = Image.createImage("/FNT_Big.png");
        fontImages[3] = Image.createImage("/smallfont.png");
        fontImages[4] = Image.createImage("/smallfont_highlight.png");
      }
      catch(IOException e)
      {
      }
      // Load font definition files
      fonts=new Object[5];
      rfData=loadResource("/FNT_Small.rff");
      fonts[0]=Background.createFont(fontImages[0], rfData);
      rfData=loadResource("/FNT_Medium.rff");
      fonts[1]=Background.createFont(fontImages[1], rfData);
      rfData=loadResource("/FNT_Big.rff");
      fonts[2]=Background.createFont(fontImages[2], rfData);
      // Setup small font for status text
      rfData=loadResource("/smallfont.rff");
      fonts[3]=Background.createFont(fontImages[3], rfData);
      // Highlight font built from the small font
      Background.setup(fonts[3]);
      fonts[4]=Background.createFont(fontImages[4]);
      // Initialize "more games" canvas with its data and fonts
      byte canvasData[]=loadResource("/moregames");
      gameCanvas.setData(canvasData);
      // Slot 1 starts null and is then set to fonts[3], so the canvas gets the small font in slots
      // 0, 1, 3 and 4 and the highlight font in slot 2.
      Object canvasFonts[]={fonts[3], null, fonts[4], fonts[3], fonts[3]};
      canvasFonts[1]=fonts[3];
      gameCanvas.setOptions(canvasFonts);
      assetsLoaded=true;
    }
  }

  /**
   * Creating an instance only fixes the loop rate at 30; every field of the class is static.
   */
  public GameMain()
  {
    GameLoop.setFps(30);
  }

  /**
   * Per-frame step for the current screen: it sets rendering true and then dispatches on
   * GameLoop.screenId. Most branches return, screen 66 breaks out of the switch instead, and
   * unknown ids do nothing after the shared first steps.
   */
  static void updateState()
  {
    // Runs once after screen 92 has been left: ticks is forced to 1 and backPending is cleared.
    if(backPending && GameLoop.screenId != 92)
    {
      GameLoop.ticks = 1;
      backPending = false;
    }
    if(pendingDialog)
    {
      AudioController.playSound((byte)0, true);
      pendingDialog = false;
    }
    rendering = true;
    switch(GameLoop.screenId)
    {
      // Intro: the first frame of the screen (ticks 0) stamps lastActionTime, and animFrame then
      // advances through frames 0..3, which render draws.
      case 59:
        if(GameLoop.ticks == 0)
          lastActionTime = System.currentTimeMillis();
        // The second operand repeats the first test, so the step fires whenever more than 3000 ms
        // have passed, key or no key; confirm is only polled after that. Starting at time 0,
        // animFrame reaches 4 after four such steps, about 12 s, and screen 60 follows.
        if(lastActionTime + 3000L < System.currentTimeMillis() && (isConfirmPressed() || lastActionTime + 3000L < System.currentTimeMillis()))
        {
          lastActionTime = System.currentTimeMillis();
          GameLoop.resetIdle();
          animFrame++;
          if(animFrame >= 4)
            GameLoop.requestScreen(60);
        }
        return;
      case 60:
        // Left and right both flip highlightIndex between 0 and 1.
        if(isLeftPressed() || isRightPressed())
          if(highlightIndex == 0)
            highlightIndex = 1;
          else
          if(highlightIndex == 1)
            highlightIndex = 0;
        // Either choice leads to screen 62 and resets highlightIndex. Only choice 0 starts sound
        // 0, and AudioController.musicOn is then synced to the new musicOn.
        if(isConfirmPressed())
        {
          if(highlightIndex == 0)
          {
            musicOn = true;
            AudioController.musicOn = true;
            AudioController.playSound((byte)0, true);
            GameLoop.requestScreen(62);
          } else
          if(highlightIndex == 1)
          {
            musicOn = false;
            GameLoop.requestScreen(62);
          }
          highlightIndex = 0;
          AudioController.musicOn = musicOn;
        }
        return;
      case 62:
      {
        GameLoop.phase = 0;
        if(AudioController.sounds[0] == null && musicOn)
          AudioController.playSound((byte)0, true);
        // On the first frame, selectedOption follows the device state: vibrating only gives 1,
        // music only gives 0, and neither gives -1. With both active it keeps its previous value.
        if(GameLoop.frames == 0)
        {
          CaseBoard.dealComplete = false;
          if(!AudioController.isMusicPlaying() && MainCanvas.vibrating)
            selectedOption = 1;
          else
          if(AudioController.isMusicPlaying() && !MainCanvas.vibrating)
            selectedOption = 0;
          else
          if(!AudioController.isMusicPlaying() && !MainCanvas.vibrating)
            selectedOption = -1;
        }
        // Resynced every frame so the row 2 label always matches the flags: 0 means on, 1 off.
        offerIndex = musicOn ? 0 : 1;
        offerIndex2 = sfxOn ? 0 : 1;
        // Mode 1 lasts one frame. It steps to 2 after a confirm, or, when repeatPending is set, to
        // 0 and then clears repeatPending. For example, Back in mode 2 gives mode 1 with
        // repeatPending, and the next frame gives mode 0.
        if(menuMode >= 1 && menuMode < 2)
        {
          if(!repeatPending)
          { menuMode++; }
          else
          {
            menuMode--;
            if(menuMode == 0)
              repeatPending = false;
          }
        }
        // Row 2 can only be reached while music is playing or the device is vibrating.
        boolean vibraEnabled = false;
        if(AudioController.isMusicPlaying() || MainCanvas.vibrating)
          vibraEnabled = true;
        // Up and down always skip row 1, and skip row 2 unless vibraEnabled is true. From row 3
        // with vibraEnabled false, Up goes to 2, then 1, then 0; Down from 0 goes to 1, then 2,
        // then 3. The cursor wraps from -1 to 5 and from 6 to 0.
        if(menuMode == 0)
        {
          if(isUpPressed())
          {
            menuCursor--;
            if(menuCursor == 2 && !vibraEnabled)
              menuCursor--;
            if(menuCursor == 1)
              menuCursor--;
          }
          if(isDownPressed())
          {
            menuCursor++;
            if(menuCursor == 1)
              menuCursor++;
            if(menuCursor == 2 && !vibraEnabled)
              menuCursor++;
          }
          if(menuCursor <= -1)
            menuCursor = 5;
          if(menuCursor >= 6)
            menuCursor = 0;
        } else
        if(menuMode == 2)
        {
          // Rows 1, 3 and 4 act on the first frame of mode 2 and drop back to mode 0: row 1 opens
          // gameCanvas and screen 90, row 4 opens 66 and row 3 opens 67. Rows 0, 2 and 5 stay in
          // mode 2 for the keys below.
          switch(menuCursor)
          {
            case 1:
              menuMode = 0;
              gameCanvas.open();
              GameLoop.requestScreen(90);
              break;
            case 4:
              menuMode = 0;
              GameLoop.requestScreen(66);
              break;
            case 3:
              menuMode = 0;
              GameLoop.requestScreen(67);
              break;
          }
          // Up and Down change the row's value: row 0 cycles menuSelection through gameModeIds
          // with wrap, row 2 moves selectedOption only when music and vibration are both active,
          // and row 5 flips the exit choice.
          if(isUpPressed())
          {
            switch(menuCursor)
            {
              case 0:
                menuSelection--;
                if(menuSelection < 0)
                  menuSelection = GameData.gameModeIds.length - 1;
                break;
              case 2:
                if(AudioController.isMusicPlaying() && MainCanvas.vibrating)
                  selectedOption--;
                if(selectedOption < 0)
                  selectedOption = GameData.audioOptionIds.length - 1;
                break;
              case 5:
                toggleState = !toggleState;
                break;
            }
          }
          if(isDownPressed())
          {
            switch(menuCursor)
            {
              case 0:
                menuSelection++;
                if(menuSelection >= GameData.gameModeIds.length)
                  menuSelection = 0;
                break;
              case 2:
                if(AudioController.isMusicPlaying() && MainCanvas.vibrating)
                  selectedOption++;
                if(selectedOption >= GameData.audioOptionIds.length)
                  selectedOption = 0;
                break;
              case 5:
                toggleState = !toggleState;
                break;
            }
          }
          // Back returns to mode 1 with repeatPending set, so the next frame lands in mode 0.
          if(isBackPressed())
          {
            repeatPending = true;
            menuMode--;
            if(menuMode < 0)
              menuMode = 0;
          }
          // Confirm acts on the row: row 0 opens screen 81, row 2 toggles the chosen setting, and
          // row 5 quits or backs out.
          if(isConfirmPressed())
          {
            switch(menuCursor)
            {
              case 0:
                menuMode = 0;
                // Both branches request screen 81, whatever menuSelection is.
                if(menuSelection == 1) 
                  { GameLoop.requestScreen(81); break; }
                  GameLoop.requestScreen(81);
                break;
              case 2:
                if(selectedOption == 0)
                {
                  // Steps offerIndex modulo the label count, and only values 0 and 1 have an
                  // effect. With musicOn true, offerIndex starts at 0, a confirm makes it 1, and
                  // music stops.
                  offerIndex = (offerIndex + 1) % GameData.offerTextIds.length;
                  if(offerIndex == 0)
                  {
                    musicOn = true;
                    AudioController.musicOn = true;
                    AudioController.playSound((byte)0, true);
                  } else
                  if(offerIndex == 1)
                  {
                    musicOn = false;
                    AudioController.musicOn = false;
                    AudioController.stopMusic();
                  }
                } else
                {
                  // Switching vibration on gives a 200 vibration pulse as feedback; the new
                  // setting is saved in either case.
                  offerIndex2 = (offerIndex2 + 1) % GameData.vibrationOptionIds.length;
                  switch(offerIndex2)
                  {
                    case 0:
                      sfxOn = true;
                      MainCanvas.vibrate(200);
                      break;
                    case 1:
                      sfxOn = false;
                      break;
                  }
                  RecordStorage.saveVibration();
                }
                break;
              // With toggleState true, music stops and GameLoop.quit is set; otherwise the menu
              // backs out exactly as Back does.
              case 5:
                if(toggleState)
                {
                  AudioController.stopMusic();
                  GameLoop.quit = true;
                } else
                {
                  repeatPending = true;
                  menuMode--;
                }
                break;
            }
          }
        }
        // Moves mode 0 (or 1) up one step on confirm; in mode 2 this test is skipped, and keys
        // read above were already cleared.
        if(isConfirmPressed() && menuMode != 2)
          menuMode++;
        MainCanvas.resetKeys();
        return;
      }
      // Music stops while this screen is shown. Its first frame records the screen it came from,
      // unless that was 92 itself, as the target for confirm.
      case 92:
        AudioController.stopMusic();
        backPending = true;
        if(GameLoop.ticks == 0 && GameLoop.previousScreen != 92)
          returnState = GameLoop.previousScreen;
        if(isConfirmPressed())
          GameLoop.requestScreen(returnState);
        return;
      // Two buttons flipped by left or right. With choiceA true, confirm wipes the profile and
      // writes default values under the DOND2 keys, then opens 70. With choiceA false, it clears
      // the fields and opens 65 or 88, depending on the stored name.
      case 64:
        if(isBackPressed())
          GameLoop.requestScreen(62);
        if(isConfirmPressed())
          if(choiceA)
          {
            choiceA = false;
            inputLength = 0;
            playerName = SpriteCache.getTextById((short) 621).toString();
            firstName = "";
            lastName = "";
            selectedCard = 0;
            hasDeal = false;
            GameMain.logoImage = null;
            RecordStorage.saveName(SpriteCache.getTextById((short) 621).toString());
            RecordStorage.saveText("DOND2FR", SpriteCache.getTextById((short) 651).toString());
            RecordStorage.saveText("DOND2JB", SpriteCache.getTextById((short) 651).toString());
            RecordStorage.saveByte("DOND2CHAR", (byte) 0);
            RecordStorage.saveByte("DOND2LN", (byte) 0);
            GameLoop.requestScreen(70);
          } else
          {
            choiceA = false;
            GameMain.logoImage = null;
            inputLength = 0;
            cardIndex = 0;
            playerName = SpriteCache.getTextById((short) 621).toString();
            firstName = "";
            lastName = "";
            String s1 = RecordStorage.loadName();
            // A stored name that differs from text 621 counts as an existing profile and leads to
            // screen 65.
            boolean flag1 = s1.compareTo(SpriteCache.getTextById((short) 621).toString()) != 0;
            if(flag1)
              GameLoop.requestScreen(65);
            else
              GameLoop.requestScreen(88);
          }
        if(isLeftPressed() || isRightPressed())
          choiceA = !choiceA;
        return;
      // With choiceB true, confirm restores the saved names, card number and card index and opens
      // 89. With choiceB false, it overwrites the saved profile with defaults and opens 88.
      case 65:
        if(isBackPressed())
          GameLoop.requestScreen(62);
        if(isConfirmPressed())
        {
          if(choiceB)
          {
            choiceB = false;
            playerName = RecordStorage.loadName();
            firstName = RecordStorage.loadText("DOND2FR");
            lastName = RecordStorage.loadText("DOND2JB");
            selectedCard = RecordStorage.loadByte("DOND2LN");
            RecordStorage.loadIntArray("DOND2PC");
            cardIndex = (byte)RecordStorage.loadByte("DOND2CHAR");
            // When no first name was stored, both names are taken from the GameData entries of the
            // saved card.
            if(firstName.compareTo("") == 0)
            {
              firstName = SpriteCache.getTextById(GameData.firstNameIds[cardTable[cardIndex][0]]).toString();
              lastName = SpriteCache.getTextById(GameData.lastNameIds[cardTable[cardIndex][0]]).toString();
            }
            GameLoop.requestScreen(89);
          } else
          {
            choiceB = false;
            GameMain.logoImage = null;
            inputLength = 0;
            cardIndex = 0;
            RecordStorage.saveName(SpriteCache.getTextById((short) 621).toString());
            RecordStorage.saveText("DOND2FR", SpriteCache.getTextById((short) 651).toString());
            RecordStorage.saveText("DOND2JB", SpriteCache.getTextById((short) 651).toString());
            RecordStorage.saveByte("DOND2CHAR", (byte) 0);
            RecordStorage.saveByte("DOND2LN", (byte) 0);
            playerName = SpriteCache.getTextById((short) 621).toString();
            firstName = "";
            lastName = "";
            GameLoop.requestScreen(88);
          }
        }
        if(isLeftPressed() || isRightPressed())
          choiceB = !choiceB;
        return;
      // Help pages wrap in both directions: Down on the last page goes to page 0, and Up on page 0
      // goes to the last.
      case 66:
        if(isBackPressed())
        {
          infoPage = 0;
          GameLoop.requestScreen(62);
        }
        // Looping sound 0 is restarted whenever slot 0 is empty while music is on; the same check
        // repeats on most screens below.
        if(AudioController.sounds[0] == null && musicOn)
          AudioController.playSound((byte)0, true);
        if(isDownPressed())
        {
          if(infoPage < GameData.helpPageIds.length - 1)
            infoPage++;
          else
            infoPage = 0;
        }
        if(!isUpPressed())
          break;
        if(infoPage > 0)
          infoPage--;
        else
          infoPage = GameData.helpPageIds.length - 1;
        break;
      // Same wrapping paging over infoPageIds. Back returns to screen 7 when a deal is complete,
      // and to 62 otherwise.
      case 67:
        if(isBackPressed())
        {
          infoSubPage = 0;
          if(CaseBoard.dealComplete)
            GameLoop.requestScreen(7);
          else
            GameLoop.requestScreen(62);
        }
        if(AudioController.sounds[0] == null && musicOn)
          AudioController.playSound((byte)0, true);
        if(isDownPressed())
        {
          if(infoSubPage < GameData.infoPageIds.length - 1)
            infoSubPage++;
          else
            infoSubPage = 0;
        }
        if(isUpPressed())
        {
          if(infoSubPage > 0)
            infoSubPage--;
          else
            infoSubPage = GameData.infoPageIds.length - 1;
        }
        return;
      // Entry flow driven by inputLength: choose a card, then type the player name, first name and
      // last name letter by letter, then a number.
      case 88:
      {
        if(AudioController.sounds[0] == null && musicOn)
          AudioController.playSound((byte)0, true);
        tickCount++;
        // Easing example from 360: it subtracts 121 to reach 239, then 80 to reach 159, then 54 to
        // reach 105, and so on to exactly 0, because v/3 + 1 never exceeds v for v >= 1.
        if(headerOffset > 0)
          headerOffset -= headerOffset / 3 + 1;
        if(slideX > 0)
          slideX -= slideX / 3 + 1;
        if(slideY > 0)
          slideY -= slideY / 3 + 1;
        // i is the number of browsable cards: 22, or 21 while dialogIndex is nonzero, in which
        // case an index of 22 is reset to 0.
        int i = 22;
        if(dialogIndex != 0)
        {
          i = 21;
          boolean flag4 = cardIndex == 22 && dialogIndex != 0;
          if(flag4)
            cardIndex = 0;
        }
        switch(inputLength)
        {
          default:
            break;
          // Up and Down browse cards with wrap over 0..i-1, and slideX returns to 360 to restart
          // the slide. Confirm sets playerName to text 651 and starts name entry.
          case 0:
            if(isDownPressed())
            {
              cardIndex++;
              slideX = 360;
              if(cardIndex > i - 1)
                cardIndex = 0;
            }
            if(isUpPressed())
            {
              cardIndex--;
              slideX = 360;
              if(cardIndex < 0)
                cardIndex = (byte)(i - 1);
            } else
            if(isConfirmPressed())
            {
              playerName = SpriteCache.getTextById((short) 651).toString();
              inSelection = false;
              inputLength++;
            } else
            if(isBackPressed())
              GameLoop.requestScreen(62);
            break;
          // handleNameEntry builds playerName and advances inputLength when it commits.
          case 1:
            handleNameEntry();
            break;
          // Each letter key jumps into its group of lowerLetters or cycles within it; the pattern
          // is traced in handleNameEntry.
          case 2:
            boolean flag16 = MainCanvas.testAndClearKey((byte)11, true);
            if(flag16)
            {
              if(firstNameLetterIndex >= 0 && firstNameLetterIndex < 3)
              {
                firstNameLetterIndex = 0 + (firstNameLetterIndex + 1) % 3;
              } else
              {
                firstNameLetterIndex = 0;
              }
              break;
            }
            boolean flag17 = MainCanvas.testAndClearKey((byte)12, true);
            if(flag17)
            {
              if(firstNameLetterIndex >= 3 && firstNameLetterIndex < 6)
              {
                firstNameLetterIndex = 3 + (firstNameLetterIndex - 3 + 1) % 3;
              } else
              {
                firstNameLetterIndex = 3;
              }
              break;
            }
            boolean flag18 = MainCanvas.testAndClearKey((byte)13, true);
            if(flag18)
            {
              if(firstNameLetterIndex >= 6 && firstNameLetterIndex < 9)
              {
                firstNameLetterIndex = 6 + (firstNameLetterIndex - 6 + 1) % 3;
              } else
              {
                firstNameLetterIndex = 6;
              }
              break;
            }
            boolean flag19 = MainCanvas.testAndClearKey((byte)14, true);
            if(flag19)
            {
              if(firstNameLetterIndex >= 9 && firstNameLetterIndex < 12)
              {
                firstNameLetterIndex = 9 + (firstNameLetterIndex - 9 + 1) % 3;
              } else
              {
                firstNameLetterIndex = 9;
              }
              break;
            }
            boolean flag20 = MainCanvas.testAndClearKey((byte)15, true);
            if(flag20)
            {
              if(firstNameLetterIndex >= 12 && firstNameLetterIndex < 15)
              {
                firstNameLetterIndex = 12 + (firstNameLetterIndex - 12 + 1) % 3;
              } else
              {
                firstNameLetterIndex = 12;
              }
              break;
            }
            // This group holds four letters, 15..18, so it wraps with % 4: 15, 16, 17, 18, then 15
            // again.
            boolean flag21 = MainCanvas.testAndClearKey((byte)16, true);
            if(flag21)
            {
              if(firstNameLetterIndex >= 15 && firstNameLetterIndex < 19)
              {
                firstNameLetterIndex = 15 + (firstNameLetterIndex - 15 + 1) % 4;
              } else
              {
                firstNameLetterIndex = 15;
              }
              break;
            }
            boolean flag22 = MainCanvas.testAndClearKey((byte)17, true);
            if(flag22)
            {
              if(firstNameLetterIndex >= 19 && firstNameLetterIndex < 22)
              {
                firstNameLetterIndex = 19 + (firstNameLetterIndex - 19 + 1) % 3;
              } else
              {
                firstNameLetterIndex = 19;
              }
              break;
            }
            boolean flag23 = MainCanvas.testAndClearKey((byte)18, true);
            if(flag23)
            {
              if(firstNameLetterIndex >= 22 && firstNameLetterIndex < 26)
              {
                firstNameLetterIndex = 22 + (firstNameLetterIndex - 22 + 1) % 4;
              } else
              {
                firstNameLetterIndex = 22;
              }
              break;
            }
            // Appends the current letter while the name has fewer than 7 characters; a null name
            // starts from that letter alone.
            boolean flag24 = isDownPressed() || MainCanvas.testAndClearKey((byte)9, true) || MainCanvas.testAndClearKey((byte)14, true);
            if(flag24)
            {
              if(firstName == null)
              {
                firstName = lowerLetters[firstNameLetterIndex];
                firstNameWidth = 12;
              } else
              if(firstName.length() < 7)
              {
                firstName += lowerLetters[firstNameLetterIndex];
                firstNameWidth += 8;
              }
              break;
            }
            // Deletes the last character; with one character or none left, the name becomes text
            // 651 and the width resets to 0.
            if(isUpPressed())
            {
              if(firstName.length() <= 1)
              {
                firstName = SpriteCache.getTextById((short) 651).toString();
                firstNameWidth = 0;
              } else
              {
                firstName = firstName.substring(0, firstName.length() - 1);
                firstNameWidth -= 6;
              }
              break;
            }
            // Commit appends the current letter without the 7-character check and moves on to the
            // last name.
            boolean flag25 = MainCanvas.testAndClearKey((byte)5, true) || MainCanvas.testAndClearKey((byte)4, true);
            if(flag25)
            {
              inputLength++;
              if(firstName == null)
              {
                firstName = lowerLetters[firstNameLetterIndex];
              } else
              {
                firstName += lowerLetters[firstNameLetterIndex];
              }
              break;
            }
            // Returns to step 1 and drops the last character of playerName.
            if(isBackPressed())
            {
              playerName = playerName.substring(0, playerName.length() - 1);
              cursorBlink = 0;
              inputLength--;
            }
            break;
          // Same scheme as step 2, applied to lastName with altLetters; committing here moves on
          // to the number.
          case 3:
            boolean flag26 = MainCanvas.testAndClearKey((byte)11, true);
            if(flag26)
            {
              if(lastNameLetterIndex >= 0 && lastNameLetterIndex < 3)
              {
                lastNameLetterIndex = 0 + (lastNameLetterIndex + 1) % 3;
              } else
              {
                lastNameLetterIndex = 0;
              }
              break;
            }
            boolean flag27 = MainCanvas.testAndClearKey((byte)12, true);
            if(flag27)
            {
              if(lastNameLetterIndex >= 3 && lastNameLetterIndex < 6)
              {
                lastNameLetterIndex = 3 + (lastNameLetterIndex - 3 + 1) % 3;
              } else
              {
                lastNameLetterIndex = 3;
              }
              break;
            }
            boolean flag28 = MainCanvas.testAndClearKey((byte)13, true);
            if(flag28)
            {
              if(lastNameLetterIndex >= 6 && lastNameLetterIndex < 9)
              {
                lastNameLetterIndex = 6 + (lastNameLetterIndex - 6 + 1) % 3;
              } else
              {
                lastNameLetterIndex = 6;
              }
              break;
            }
            boolean flag29 = MainCanvas.testAndClearKey((byte)14, true);
            if(flag29)
            {
              if(lastNameLetterIndex >= 9 && lastNameLetterIndex < 12)
              {
                lastNameLetterIndex = 9 + (lastNameLetterIndex - 9 + 1) % 3;
              } else
              {
                lastNameLetterIndex = 9;
              }
              break;
            }
            boolean flag30 = MainCanvas.testAndClearKey((byte)15, true);
            if(flag30)
            {
              if(lastNameLetterIndex >= 12 && lastNameLetterIndex < 15)
              {
                lastNameLetterIndex = 12 + (lastNameLetterIndex - 12 + 1) % 3;
              } else
              {
                lastNameLetterIndex = 12;
              }
              break;
            }
            boolean flag31 = MainCanvas.testAndClearKey((byte)16, true);
            if(flag31)
            {
              if(lastNameLetterIndex >= 15 && lastNameLetterIndex < 19)
              {
                lastNameLetterIndex = 15 + (lastNameLetterIndex - 15 + 1) % 4;
              } else
              {
                lastNameLetterIndex = 15;
              }
              break;
            }
            boolean flag32 = MainCanvas.testAndClearKey((byte)17, true);
            if(flag32)
            {
              if(lastNameLetterIndex >= 19 && lastNameLetterIndex < 22)
              {
                lastNameLetterIndex = 19 + (lastNameLetterIndex - 19 + 1) % 3;
              } else
              {
                lastNameLetterIndex = 19;
              }
              break;
            }
            boolean flag33 = MainCanvas.testAndClearKey((byte)18, true);
            if(flag33)
            {
              if(lastNameLetterIndex >= 22 && lastNameLetterIndex < 26)
              {
                lastNameLetterIndex = 22 + (lastNameLetterIndex - 22 + 1) % 4;
              } else
              {
                lastNameLetterIndex = 22;
              }
              break;
            }
            boolean flag34 = isDownPressed() || MainCanvas.testAndClearKey((byte)9, true) || MainCanvas.testAndClearKey((byte)14, true);
            if(flag34)
            {
              if(lastName == null)
              {
                lastName = altLetters[lastNameLetterIndex];
                lastNameWidth = 12;
              } else
              if(lastName.length() < 7)
              {
                lastName += altLetters[lastNameLetterIndex];
                lastNameWidth += 8;
              }
              break;
            }
            if(isUpPressed())
            {
              if(lastName.length() <= 1)
              {
                lastName = SpriteCache.getTextById((short) 651).toString();
                lastNameWidth = 0;
              } else
              {
                lastName = lastName.substring(0, lastName.length() - 1);
                lastNameWidth -= 6;
              }
              break;
            }
            boolean flag35 = MainCanvas.testAndClearKey((byte)5, true) || MainCanvas.testAndClearKey((byte)4, true);
            if(flag35)
            {
              inputLength++;
              if(lastName == null)
              {
                lastName = altLetters[lastNameLetterIndex];
              } else
              {
                lastName += altLetters[lastNameLetterIndex];
              }
              break;
            }
            if(isBackPressed())
            {
              firstName = firstName.substring(0, firstName.length() - 1);
              cursorBlink = 0;
              inputLength--;
            }
            break;
          // Key codes 9 through 18 enter the digits "0" through "9" in order, through appendDigit.
          case 4:
            boolean flag36 = MainCanvas.testAndClearKey((byte)9, true);
            if(flag36)
            {
              numberDigit = "0";
              appendDigit();
              break;
            }
            boolean flag37 = MainCanvas.testAndClearKey((byte)10, true);
            if(flag37)
            {
              numberDigit = "1";
              appendDigit();
              break;
            }
            boolean flag38 = MainCanvas.testAndClearKey((byte)11, true);
            if(flag38)
            {
              numberDigit = "2";
              appendDigit();
              break;
            }
            boolean flag39 = MainCanvas.testAndClearKey((byte)12, true);
            if(flag39)
            {
              numberDigit = "3";
              appendDigit();
              break;
            }
            boolean flag40 = MainCanvas.testAndClearKey((byte)13, true);
            if(flag40)
            {
              numberDigit = "4";
              appendDigit();
              break;
            }
            boolean flag41 = MainCanvas.testAndClearKey((byte)14, true);
            if(flag41)
            {
              numberDigit = "5";
              appendDigit();
              break;
            }
            boolean flag42 = MainCanvas.testAndClearKey((byte)15, true);
            if(flag42)
            {
              numberDigit = "6";
              appendDigit();
              break;
            }
            boolean flag43 = MainCanvas.testAndClearKey((byte)16, true);
            if(flag43)
            {
              numberDigit = "7";
              appendDigit();
              break;
            }
            boolean flag44 = MainCanvas.testAndClearKey((byte)17, true);
            if(flag44)
            {
              numberDigit = "8";
              appendDigit();
              break;
            }
            boolean flag45 = MainCanvas.testAndClearKey((byte)18, true);
            if(flag45)
            {
              numberDigit = "9";
              appendDigit();
              break;
            }
            // Submitting does nothing while no digit has been typed.
            boolean flag46 = MainCanvas.testAndClearKey((byte)9, true) || MainCanvas.testAndClearKey((byte)4, true) || MainCanvas.testAndClearKey((byte)14, true) || MainCanvas.testAndClearKey((byte)5, true);
            if(flag46)
            {
              boolean flag47 = numberInput.length() > 0;
              if(flag47)
              {
                // The value is clamped to 1..22 before it is stored, and the entry state is reset
                // before the next round begins.
                selectedCard = Byte.parseByte(numberInput);
                selectedCard = (byte)Math.min(selectedCard, 22);
                selectedCard = (byte)Math.max(selectedCard, 1);
                numberInput = "";
                numberWidth = 0;
                numberDigit = "0";
                inputLength++;
                CaseBoard.nextRound();
              }
              break;
            }
            // Deletes the last digit; one digit or none left turns the input into text 651.
            if(isUpPressed())
            {
              if(numberInput.length() <= 1)
              {
                numberInput = SpriteCache.getTextById((short) 651).toString();
                numberWidth = 0;
              } else
              {
                numberInput = numberInput.substring(0, numberInput.length() - 1);
                numberWidth--;
              }
              break;
            }
            // Returns to step 3 and drops the last character of lastName.
            if(isBackPressed())
            {
              lastName = lastName.substring(0, lastName.length() - 1);
              cursorBlink = 0;
              inputLength--;
            }
            break;
        }
        return;
      }
      // Profile-reset path: browse 22 cards (0..21) while inSelection is true, and confirm starts
      // name typing. After that, handleNameEntry commits straight to the next round, because
      // screenId is 70.
      case 70:
        if(AudioController.sounds[0] == null && musicOn)
          AudioController.playSound((byte)0, true);
        tickCount++;
        if(headerOffset > 0)
          headerOffset -= headerOffset / 3 + 1;
        if(slideX > 0)
          slideX -= slideX / 3 + 1;
        if(slideY > 0)
          slideY -= slideY / 3 + 1;
        if(inSelection)
        {
          if(isDownPressed())
          {
            cardIndex++;
            slideX = 360;
            if(cardIndex > 21)
              cardIndex = 0;
          }
          if(isUpPressed())
          {
            cardIndex--;
            slideX = 360;
            if(cardIndex < 0)
              cardIndex = 21;
          } else
          if(isConfirmPressed())
          {
            inSelection = false;
            playerName = SpriteCache.getTextById((short) 651).toString();
          } else
          if(isBackPressed())
            GameLoop.requestScreen(62);
        } else
        {
          handleNameEntry();
        }
        return;
      // Offers the saved profile. On the first visit since startGame, a stored name equal to text
      // 621 means there is no profile, and the screen skips to the tutorial (83).
      case 80:
        if(AudioController.sounds[0] == null && musicOn)
          AudioController.playSound((byte)0, true);
        if(isBackPressed())
          GameLoop.requestScreen(62);
        showPrompt = true;
        if(!nameLoaded)
        {
          pendingText = RecordStorage.loadName();
          nameLoaded = true;
          boolean flag3 = pendingText.compareTo(SpriteCache.getTextById((short) 621).toString()) == 0;
          if(flag3)
          {
            showPrompt = false;
            GameLoop.requestScreen(83);
          }
        }
        if(isUpPressed())
          yesSelected = !yesSelected;
        if(isDownPressed())
          yesSelected = !yesSelected;
        // Yes adopts the saved name and starts the next round; No goes to the tutorial.
        if(isConfirmPressed())
        {
          if(yesSelected)
          {
            playerName = pendingText;
            showPrompt = false;
            CaseBoard.nextRound();
          } else
          {
            showPrompt = false;
            GameLoop.requestScreen(83);
          }
        }
        return;
      // Chooses one of three profile slots; the list is shown through drawDialogList while
      // dialogVisible is true.
      case 81:
        if(AudioController.sounds[0] == null && musicOn)
          AudioController.playSound((byte)0, true);
        if(!dialogInit)
        {
          // dialogIndex is set to each slot before loadName is called, then reset to 0 so the
          // cursor starts on the first slot.
          for(byte slot = 0; slot < dialogNames.length; slot++)
          {
            dialogIndex = slot;
            dialogNames[slot] = RecordStorage.loadName();
          }
          dialogIndex = 0;
          dialogInit = true;
        }
        dialogVisible = true;
        // Right and left move through slots 0..2 with wrap.
        if(isRightPressed())
        {
          dialogIndex++;
          if(dialogIndex >= 3)
            dialogIndex = 0;
        } else
        if(isLeftPressed())
        {
          dialogIndex--;
          if(dialogIndex < 0)
            dialogIndex = 2;
        } else
        if(isConfirmPressed())
        {
          dialogVisible = false;
          dialogInit = false;
          // A slot counts as used when its name differs from text 651.
          boolean flag2 = dialogNames[dialogIndex].compareTo(SpriteCache.getTextById((short) 651).toString()) != 0 && dialogNames[dialogIndex] != null;
          if(flag2)
          {
            playerName = dialogNames[dialogIndex];
            RecordStorage.loadName();
            RecordStorage.deleteStore();
          } else
          {
            // An empty slot starts a fresh profile: it saves name 621, zeroes every case value
            // except the last, sets entry 11 to 51 and the pending offer to 50, and saves the
            // history.
            playerName = SpriteCache.getTextById((short) 621).toString();
            RecordStorage.saveName(playerName);
            for(int i1 = 0; i1 < CaseBoard.caseValues.length - 1; i1++)
              CaseBoard.caseValues[i1] = 0;
            CaseBoard.caseValues[11] = 51;
            CaseBoard.pendingOffer = 50;
            RecordStorage.saveHistory();
          }
          // Mode 0 resets the board and prepares card selection before the tutorial (83). Mode 4
          // opens screen 8, and modes 1, 2 and 3 start the next round.
          switch(menuSelection)
          {
            case 1:
              CaseBoard.nextRound();
              break;
            case 0:
              CaseBoard.resetBoard();
              cardIndex = 0;
              animStep = 5;
              inSelection = true;
              pendingAction = false;
              cursorBlink = 0;
              GameLoop.requestScreen(83);
              break;
            case 4:
              GameLoop.requestScreen(8);
              break;
            case 3:
              CaseBoard.nextRound();
              break;
            case 2:
              CaseBoard.nextRound();
              break;
          }
        } else
        if(isBackPressed())
          GameLoop.requestScreen(62);
        else
        if(MainCanvas.testAndClearKey((byte)7, true))
        {
          // The extra key opens the erase prompt (82), but only for a used slot.
          boolean flag1 = dialogNames[dialogIndex].compareTo(SpriteCache.getTextById((short) 651).toString()) != 0;
          if(flag1)
            GameLoop.requestScreen(82);
        }
        return;
      // Erase confirmation: Up or Down toggles confirmIndex, and both confirm and Back return to
      // 81.
      case 82:
        if(AudioController.sounds[0] == null && musicOn)
          AudioController.playSound((byte)0, true);
        if(isConfirmPressed())
        {
          // Erasing rewrites the profile keys with defaults and clears every case value, entry 11
          // and the offer as above. It also clears dialogInit so screen 81 reloads its slot names.
          if(confirmIndex == 0)
          {
            RecordStorage.saveName(SpriteCache.getTextById((short) 651).toString());
            RecordStorage.saveText("DOND2FR", SpriteCache.getTextById((short) 651).toString());
            RecordStorage.saveText("DOND2JB", SpriteCache.getTextById((short) 651).toString());
            RecordStorage.saveByte("DOND2CHAR", (byte) 0);
            RecordStorage.saveByte("DOND2LN", (byte) 0);
            for(int j = 0; j < CaseBoard.caseValues.length; j++)
              CaseBoard.caseValues[j] = 0;
            CaseBoard.caseValues[11] = 51;
            CaseBoard.pendingOffer = 50;
            RecordStorage.saveHistory();
            dialogInit = false;
            confirmIndex = 1;
          }
          GameLoop.requestScreen(81);
        }
        if(isBackPressed())
          GameLoop.requestScreen(81);
        if(isUpPressed() || isDownPressed())
          if(confirmIndex == 0)
            confirmIndex = 1;
          else
          if(confirmIndex == 1)
            confirmIndex = 0;
        return;
      // Tutorial pages: confirm advances caseIndex and, after the last page, opens 64. Back leaves
      // for 62 and resets the reveal state.
      case 83:
        if(AudioController.sounds[0] == null && musicOn)
          AudioController.playSound((byte)0, true);
        revealing = true;
        revealTimer++;
        if(isBackPressed())
        {
          GameLoop.requestScreen(62);
          revealing = false;
          caseIndex = 0;
          revealTimer = 0;
        }
        if(isConfirmPressed())
        {
          CaseBoard.textScroll = 0;
          revealTimer = 0;
          if(caseIndex >= GameData.tutorialTextIds.length - 1)
          {
            revealing = false;
            caseIndex = 0;
            GameLoop.requestScreen(64);
          } else
          {
            caseIndex++;
          }
        }
        return;
      case 89:
        if(isConfirmPressed())
          CaseBoard.nextRound();
        return;
      // gameCanvas gets the frame while it runs; once it stops, control returns to screen 62.
      case 90:
        if(gameCanvas.isRunning())
        {
          gameCanvas.update();
          return;
        }
        GameLoop.requestScreen(62);
        return;
    }
  }

  /**
   * Main rendering method that delegates to the current screen's drawing code.
   *
   * @param g the graphics context for drawing operations
   */
  static void render(Graphics g)
  {
    // Nothing is drawn until updateState has set rendering.
    if(!rendering)
      return;
    Graphics gi = g;
    switch(GameLoop.screenId)
    {
      // Each intro frame is a white fill plus one sprite; frame 3 is placed at the origin, not at
      // the centre (180, 208).
      case 59:
        switch(animFrame)
        {
          case 0:
            gi.setColor(0xffffff);
            gi.fillRect(0, 0, 360, 416);
            SpriteCache.drawSprite(133, 180, 208, 0, 0);
            break;
          case 1:
            gi.setColor(0xffffff);
            gi.fillRect(0, 0, 360, 416);
            SpriteCache.drawSprite(134, 180, 208, 0, 0);
            break;
          case 2:
            gi.setColor(0xffffff);
            gi.fillRect(0, 0, 360, 416);
            SpriteCache.drawSprite(119, 180, 208, 0, 0);
            break;
          case 3:
            gi.setColor(0xffffff);
            gi.fillRect(0, 0, 360, 416);
            SpriteCache.drawSprite(120, 0, 0, 0, 0);
            break;
        }
        return;
      case 60:
      {
        drawBackdrop();
        // Slide-in x: starts at 360 and moves left 10 px per tick until it has moved titleWidth.
        // With a titleWidth of 200, x is 310 at tick 5 and 160 from tick 20 on.
        int i = 360 - Math.min(titleWidth, GameLoop.ticks * 10);
        CaseBoard.drawCaseFrame(gi, 143, 0, SpriteCache.getTextById(GameData.offerTextIds[0]), i, 78 + 48 * 1, 0, 0);
        CaseBoard.drawCaseFrame(gi, 143, 0, SpriteCache.getTextById(GameData.offerTextIds[1]), i , 78 + 48 * 2, 0, 0);
        // Row k (from 0) sits at y = 78 + 48 * (k + 1), and the arrow is lowered by half of sprite
        // 143's layout entry 4.
        drawSelector(gi, i, 78 + 48*(highlightIndex + 1) + (SpriteCache.spriteLayout[143][4] >> 1));
        GameLoop.drawSelection(121, -1);
        return;
      }
      case 62:
      {
        // Stays -1 unless a value row is being edited, and is then passed as the second prompt to
        // drawSelection.
        int i = -1;
        drawBackdrop();
        if(menuMode == 0)
        {
          SpriteCache.drawSprite(83, headerX, 286, 0, 0);
          // ticks % 8 > 2 holds for 5 of every 8 ticks, which makes the side arrows blink; the
          // same test drives the other blinking elements.
          if(GameLoop.ticks % 8 > 2)
          {
            SpriteCache.drawSprite(240, 360 - 24, 286, 0, 0);
            SpriteCache.drawSprite(239, 24, 286, 0, 0);
          }
        } else
        if(menuMode == 1)
          SpriteCache.drawSprite(84, headerX, 286, 0, 0);
        else
        if(menuMode == 2)
        {
          // In edit mode, the side triangles are drawn only while the device is vibrating, with a
          // white outline every other 4-frame period.
          SpriteCache.drawSprite(85, headerX, 286, 0, 0);
          if(MainCanvas.vibrating)
          {
            if(GameLoop.frames / 4 % 2 == 1)
            {
              gi.setColor(0xffffff);
              gi.fillTriangle(357, 182, 336, 169, 336, 195);
            }
            gi.setColor(80510);
            gi.fillTriangle(355, 182, 338, 172, 338, 192);
            if(GameLoop.frames / 4 % 2 == 1)
            {
              gi.setColor(0xffffff);
              gi.fillTriangle(3, 182, 24, 169, 24, 195);
            }
            gi.setColor(80510);
            gi.fillTriangle(5, 182, 22, 172, 22, 192);
          }
          ByteString as1[];
          // Shows the current value of the row being edited: the game mode, the music or vibration
          // choice, or the exit choice.
          switch(menuCursor)
          {
            case 0:
              as1 = new ByteString[] {SpriteCache.getTextById(GameData.gameModeIds[menuSelection])};
              SpriteCache.drawTextList(gi, new short[] {0}, as1, 180, 219, 100, 1, 0, SpriteCache.frameTypes[0] - 18, 3);
              i = 122;
              break;
            case 2:
              if(selectedOption == 0)
                as1 = new ByteString[] {SpriteCache.getTextById(GameData.offerTextIds[offerIndex])};
              else
                as1 = new ByteString[] {SpriteCache.getTextById(GameData.vibrationOptionIds[offerIndex2])};
              SpriteCache.drawTextList(gi, new short[] {0}, as1, 180, 219, 70, 1, 0, SpriteCache.frameTypes[0] - 18, 3);
              i = 122;
              break;
            case 5:
              if(toggleState)
                as1 = new ByteString[] {SpriteCache.getTextById((short) 668)};
              else
                as1 = new ByteString[] {SpriteCache.getTextById((short) 669)};
              SpriteCache.drawTextList(gi, new short[] {0}, as1, 180, 219, 70, 1, 0, SpriteCache.frameTypes[0] - 18, 3);
              i = 122;
              break;
          }
        }
        // menuIconIds has six entries, matching the cursor range 0..5.
        SpriteCache.drawSprite(menuIconIds[menuCursor], headerX, 286, 0, 0);
        GameLoop.drawSelection(124, i);
        return;
      }
      case 64:
      {
        showFrame(false);
        ByteString heading = SpriteCache.getTextById((short) 722);
        CaseBoard.drawCaseFrame(gi, 0, 0, 2);
        ByteString headings[] = {heading};
        SpriteCache.drawTextList(gi, new short[] {0}, headings, 71, 14, 150, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
        int x = 360 - Math.min(mainMenuW, GameLoop.ticks * 10);
        CaseBoard.drawCaseFrame(gi, 143, 2, SpriteCache.getTextById((short) 669), x, 126, 0, 0);
        CaseBoard.drawCaseFrame(gi, 143, 2, SpriteCache.getTextById((short) 668), x, 174, 0, 0);
        // choiceA false puts the arrow on row 1 (y 126, text 669), and true puts it on row 2 (y
        // 174, text 668), matching the two frames.
        drawSelector(gi, x, 78 + 48 * ((choiceA ? 1 : 0) + 1) + (SpriteCache.spriteLayout[143][4] >> 1));
        GameLoop.drawSelection(121, 122);
        return;
      }
      case 65:
      {
        showFrame(false);
        ByteString heading = SpriteCache.getTextById((short) 723);
        CaseBoard.drawCaseFrame(gi, 0, 0, 2);
        ByteString headings[] = {heading};
        SpriteCache.drawTextList(gi, new short[] {0}, headings, 71, 14, 150, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
        int x = 360 - Math.min(mainMenuW, GameLoop.ticks * 10);
        CaseBoard.drawCaseFrame(gi, 143, 2, SpriteCache.getTextById((short) 669), x, 126, 0, 0);
        CaseBoard.drawCaseFrame(gi, 143, 2, SpriteCache.getTextById((short) 668), x, 174, 0, 0);
        drawSelector(gi, x, 78 + 48 * ((choiceB ? 1 : 0) + 1) + (SpriteCache.spriteLayout[143][4] >> 1));
        GameLoop.drawSelection(121, 122);
        return;
      }
      case 66:
      {
        gi.setColor(328965);
        gi.fillRect(0, 0, 360, 416);
        drawTiles();
        ByteString title = SpriteCache.getTextById(GameData.helpTitleIds[infoPage]);
        ByteString body = SpriteCache.getTextById(GameData.helpPageIds[infoPage]);
        // The app's version property is formatted into the help body text.
        ByteString version = new ByteString(((MIDlet) DealOrNoDeal.ms_vDOND).getAppProperty("MIDlet-Version"));
        ByteString text = body.format(new ByteString[] {version});
        SpriteCache.drawText(0, title, 180, 26, 33);
        ByteString lines[] = {text};
        SpriteCache.drawTextList(gi, new short[] {0}, lines, 180, 208, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 3);
        // page counter "<623><page><624><count>"
        ByteString pageText = new ByteString(SpriteCache.getTextById((short) 623).getLength() + String.valueOf(infoPage + 1).length() + SpriteCache.getTextById((short) 624).getLength()
            + String.valueOf(GameData.helpPageIds.length).length(), SpriteCache.getText(652).getFormat());
        // The buffer above has exactly the combined length of the four parts; page 3 of 12, for
        // example, adds 1 + 2 digit characters to the two fixed texts.
        pageText.append(SpriteCache.getTextById((short) 623)).append(String.valueOf(infoPage + 1)).append(SpriteCache.getTextById((short) 624)).append(String.valueOf(GameData.helpPageIds.length));
        SpriteCache.drawText(0, pageText, 180, 398, 33);
        drawArrows(gi);
        GameLoop.drawSelection(-1, 122);
        return;
      }
      case 67:
      {
        gi.setColor(328965);
        gi.fillRect(0, 0, 360, 416);
        drawTiles();
        // Title id 1111 is shown as a literal string instead of a text lookup.
        ByteString title = GameData.infoTitleIds[infoSubPage] == 1111 ? new ByteString("Other Information") : SpriteCache.getTextById(GameData.infoTitleIds[infoSubPage]);
        ByteString body = SpriteCache.getTextById(GameData.infoPageIds[infoSubPage]);
        SpriteCache.drawText(0, title, 180, 26, 33);
        ByteString lines[] = {body};
        SpriteCache.drawTextList(gi, new short[] {0}, lines, 71, 208, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 2);
        // page counter "<623><page><624><count>"
        ByteString pageText = new ByteString(SpriteCache.getTextById((short) 623).getLength() + String.valueOf(infoSubPage + 1).length() + SpriteCache.getTextById((short) 624).getLength()
            + String.valueOf(GameData.infoPageIds.length).length(), SpriteCache.getText(652).getFormat());
        pageText.append(SpriteCache.getTextById((short) 623)).append(String.valueOf(infoSubPage + 1)).append(SpriteCache.getTextById((short) 624)).append(String.valueOf(GameData.infoPageIds.length));
        SpriteCache.drawText(0, pageText, 180, 398, 33);
        drawArrows(gi);
        GameLoop.drawSelection(-1, 122);
        return;
      }
      case 89:
      {
        drawHeader();
        new ByteString("");
        new ByteString("");
        ByteString stringA = new ByteString(firstName);
        ByteString stringB = new ByteString(lastName);
        SpriteCache.drawText(0, SpriteCache.getTextById((short) 641), 210, 198, 6);
        SpriteCache.drawText(0, stringA, 210, 213, 6);
        SpriteCache.drawText(0, SpriteCache.getTextById((short) 642), 210, 243, 6);
        SpriteCache.drawText(0, stringB, 210, 258, 6);
        // The player's name is drawn in uppercase beneath the saved first and last names.
        String upperName = playerName.toUpperCase();
        SpriteCache.drawText(1, new ByteString(upperName), 180, 341, 3);
        GameLoop.drawSelection(124, -1);
        return;
      }
      // Background is pointed at this frame's Graphics before the canvas paints.
      case 90:
        Background.setup(g);
        gameCanvas.paint(gi);
        return;
      case 88:
      {
        drawHeader();
        int j2 = 80510;
        gi.setColor(0xffffff);
        gi.fillRect(10, 8, 340, 34);
        gi.setColor(j2);
        gi.fillRect(11, 9, 338, 32);
        SpriteCache.drawText(1, SpriteCache.getTextById((short) 724), 180 + headerOffset, 26, 3);
        if(inSelection)
        {
          if(GameLoop.ticks % 8 > 2)
          {
            gi.setColor(0xffffff);
            gi.fillTriangle(4, 104, 23, 92, 23, 116);
            gi.fillTriangle(356, 104, 337, 92, 337, 116);
          }
          gi.setColor(j2);
          gi.fillTriangle(5, 104, 22, 94, 22, 114);
          gi.fillTriangle(355, 104, 338, 94, 338, 114);
        }
        if(inSelection)
          GameLoop.drawSelection(121, 122);
        // The name shown comes from row cardIndex of cardTable, through its column 0.
        String characterName = SpriteCache.getTextById(GameData.characterNameIds[cardTable[cardIndex][0]]).toString().toUpperCase();
        SpriteCache.drawText(1, new ByteString(characterName), 180, 341, 3);
        SpriteCache.drawText(0, SpriteCache.getTextById((short) 641), 210, 198, 6);
        SpriteCache.drawText(0, SpriteCache.getTextById(GameData.firstNameIds[cardTable[cardIndex][0]]), 210, 213, 6);
        SpriteCache.drawText(0, SpriteCache.getTextById((short) 642), 210, 243, 6);
        SpriteCache.drawText(0, SpriteCache.getTextById(GameData.lastNameIds[cardTable[cardIndex][0]]), 210, 258, 6);
        // Each entry step dims the screen and draws its own prompt, with the current letter or
        // digit shown after the typed text.
        switch(inputLength)
        {
          case 1:
          {
            SpriteCache.fillRectAlpha(gi, 0, 0, 360, 416, 0, 100);
            ByteString heading = SpriteCache.getTextById((short) 671);
            CaseBoard.drawCaseFrame(gi, 0, 0, 3);
            ByteString headings[] = {heading};
            SpriteCache.drawTextList(gi, new short[] {0}, headings, 71, 14, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
            CaseBoard.altOffset = 0;
            CaseBoard.drawCaseFrame(gi, 156, 0, j2);
            SpriteCache.drawText(1, SpriteCache.getTextById((short) 625), 180, 196, 3);
            if(playerName != null)
              SpriteCache.drawText(1, new ByteString(playerName + upperLetters[letterIndex]), 180, 215, 3);
            // The cursor sits half the measured width right of the centre 180, at the end of the
            // centred text: a 80 px width puts it at x 220.
            nameTextWidth = SpriteCache.measureText(1, playerName + upperLetters[letterIndex], 0) / 2;
            SpriteCache.drawText(1, new ByteString("_"), 180 + nameTextWidth, 215, 3);
            break;
          }
          case 2:
          {
            SpriteCache.fillRectAlpha(gi, 0, 0, 360, 416, 0, 100);
            ByteString heading = SpriteCache.getTextById((short) 672);
            CaseBoard.drawCaseFrame(gi, 0, 0, 3);
            ByteString headings[] = {heading};
            SpriteCache.drawTextList(gi, new short[] {0}, headings, 71, 14, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
            CaseBoard.altOffset = 0;
            CaseBoard.drawCaseFrame(gi, 156, 0, 3);
            SpriteCache.drawText(1, SpriteCache.getTextById((short) 626), 180, 196, 3);
            if(firstName != null)
              SpriteCache.drawText(1, new ByteString(firstName + lowerLetters[firstNameLetterIndex]), 180, 215, 3);
            firstNameWidth = SpriteCache.measureText(1, firstName + lowerLetters[firstNameLetterIndex], 0) / 2;
            SpriteCache.drawText(1, new ByteString("_"), 180 + firstNameWidth, 215, 3);
            break;
          }
          case 3:
          {
            SpriteCache.fillRectAlpha(gi, 0, 0, 360, 416, 0, 100);
            ByteString heading = SpriteCache.getTextById((short) 673);
            CaseBoard.drawCaseFrame(gi, 0, 0, 3);
            ByteString headings[] = {heading};
            SpriteCache.drawTextList(gi, new short[] {0}, headings, 71, 14, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
            CaseBoard.altOffset = 0;
            CaseBoard.drawCaseFrame(gi, 156, 0, 3);
            SpriteCache.drawText(1, SpriteCache.getTextById((short) 627), 180, 196, 3);
            if(lastName != null)
              SpriteCache.drawText(1, new ByteString(lastName + altLetters[lastNameLetterIndex]), 180, 215, 3);
            lastNameWidth = SpriteCache.measureText(1, lastName + altLetters[lastNameLetterIndex], 0) / 2;
            SpriteCache.drawText(1, new ByteString("_"), 180 + lastNameWidth, 213, 3);
            break;
          }
          case 4:
          {
            SpriteCache.fillRectAlpha(gi, 0, 0, 360, 416, 0, 100);
            ByteString heading = SpriteCache.getTextById((short) 674);
            CaseBoard.drawCaseFrame(gi, 0, 0, 3);
            ByteString headings[] = {heading};
            SpriteCache.drawTextList(gi, new short[] {0}, headings, 71, 14, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
            CaseBoard.altOffset = 0;
            CaseBoard.drawCaseFrame(gi, 156, 0, 3);
            String insertText = SpriteCache.getTextById((short) 629).toString();
            SpriteCache.drawText(1, new ByteString(insertText), 180, 196, 3);
            ByteString numberText = new ByteString(numberInput);
            if(numberInput != null)
              SpriteCache.drawText(1, numberText, 180, 215, 3);
            numberWidth = SpriteCache.measureText(1, numberInput + numberDigit, 0) / 2;
            SpriteCache.drawText(1, new ByteString("_"), 180 + numberWidth, 213, 3);
            break;
          }
        }
        GameLoop.drawSelection(121, 122);
        return;
      }
      case 70:
      {
        drawHeader();
        int j3 = 80510;
        gi.setColor(0xffffff);
        gi.fillRect(10, 8, 340, 34);
        gi.setColor(j3);
        gi.fillRect(11, 9, 338, 32);
        SpriteCache.drawText(1, SpriteCache.getTextById((short) 638), 180 + headerOffset, 26, 3);
        if(inSelection)
        {
          if(GameLoop.ticks % 8 > 2)
          {
            gi.setColor(0xffffff);
            gi.fillTriangle(4, 104, 23, 92, 23, 116);
            gi.fillTriangle(356, 104, 337, 92, 337, 116);
          }
          gi.setColor(j3);
          gi.fillTriangle(5, 104, 22, 94, 22, 114);
          gi.fillTriangle(355, 104, 338, 94, 338, 114);
        }
        if(inSelection)
          GameLoop.drawSelection(121, 122);
        String characterName = SpriteCache.getTextById(GameData.characterNameIds[cardTable[cardIndex][0]]).toString();
        characterName = characterName.toUpperCase();
        SpriteCache.drawText(1, new ByteString(characterName), 180, 341, 3);
        SpriteCache.drawText(0, SpriteCache.getTextById((short) 641), 210, 198, 6);
        SpriteCache.drawText(0, SpriteCache.getTextById(GameData.firstNameIds[cardTable[cardIndex][0]]), 210, 213, 6);
        SpriteCache.drawText(0, SpriteCache.getTextById((short) 642), 210, 243, 6);
        SpriteCache.drawText(0, SpriteCache.getTextById(GameData.lastNameIds[cardTable[cardIndex][0]]), 210, 258, 6);
        // While typing, the same dimmed name prompt appears as in step 1 of screen 88, but the
        // cursor is 3 px further left and an extra hint is drawn at the bottom.
        if(!inSelection)
        {
          SpriteCache.fillRectAlpha(gi, 0, 0, 360, 416, 0, 100);
          ByteString pendingPrompt = SpriteCache.getTextById((short) 671);
          CaseBoard.drawCaseFrame(gi, 0, 0, 3);
          ByteString localASj[] = {pendingPrompt};
          SpriteCache.drawTextList(gi, new short[] {
            0
          }, localASj, 71, 14, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
          CaseBoard.altOffset = 0;
          CaseBoard.drawCaseFrame(gi, 156, 0, 3);
          SpriteCache.drawText(1, SpriteCache.getTextById((short) 625), 180, 196, 3);
          if(playerName != null)
            SpriteCache.drawText(1, new ByteString(playerName + upperLetters[letterIndex]), 180, 215, 3);
          nameTextWidth = SpriteCache.measureText(1, playerName + upperLetters[letterIndex], 0);
          nameTextWidth /= 2;
          nameTextWidth -= 3;
          SpriteCache.drawText(1, new ByteString("_"), 180 + nameTextWidth, 215, 3);
          SpriteCache.drawText(1, SpriteCache.getTextById((short) 630), 0, 406, 2);
        }
        GameLoop.drawSelection(-1, 122);
        return;
      }
      // The left button (x 90) is Yes and the right (x 270) is No. The chosen side gets sprite 464
      // with a blinking white bar behind it, and the other side gets 463.
      case 80:
        if(showPrompt)
        {
          drawBackdrop();
          ByteString prompt = SpriteCache.getTextById((short) 670);
          prompt = CaseBoard.decorateText(prompt);
          CaseBoard.drawCaseFrame(gi, 0, 0, 2);
          ByteString localASg[] = {prompt};
          SpriteCache.drawTextList(gi, new short[] {
            0
          }, localASg, 71, 14, 150, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
          gi.setColor(0xffffff);
          if(yesSelected)
            SpriteCache.drawSprite(463, 270, 286, 0, 0);
          if(!yesSelected)
            SpriteCache.drawSprite(463, 90, 286, 0, 0);
          gi.setColor(0xffffff);
          if(!yesSelected)
          {
            if(GameLoop.ticks % 8 > 2)
              gi.fillRect(159, 269, 222, 34);
            SpriteCache.drawSprite(464, 270, 286, 0, 0);
          }
          if(yesSelected)
          {
            if(GameLoop.ticks % 8 > 2)
              gi.fillRect(-21, 269, 222, 34);
            SpriteCache.drawSprite(464, 90, 286, 0, 0);
          }
          SpriteCache.drawText(1, SpriteCache.getTextById((short) 668), 90, 286, 3);
          SpriteCache.drawText(1, SpriteCache.getTextById((short) 669), 270, 286, 3);
          GameLoop.drawSelection(121, 122);
        }
        return;
      case 81:
        drawDialogList(g);
        return;
      // confirmIndex 0 marks the left button (text 647) and 1 the right (text 648), drawn with the
      // same sprites as screen 80.
      case 82:
      {
        drawBackdrop();
        ByteString hdrS = SpriteCache.getTextById((short) 646);
        CaseBoard.drawCaseFrame(gi, 0, 0, 2);
        ByteString labelA[] = {hdrS};
        SpriteCache.drawTextList(gi, new short[] {
          0
        }, labelA, 71, 14, 150, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
        gi.setColor(0xffffff);
        if(confirmIndex == 0)
          SpriteCache.drawSprite(463, 270, 286, 0, 0);
        if(confirmIndex == 1)
          SpriteCache.drawSprite(463, 90, 286, 0, 0);
        gi.setColor(0xffffff);
        if(confirmIndex == 1)
        {
          if(GameLoop.ticks % 8 > 2)
            gi.fillRect(159, 269, 222, 34);
          SpriteCache.drawSprite(464, 270, 286, 0, 0);
        }
        if(confirmIndex == 0)
        {
          if(GameLoop.ticks % 8 > 2)
            gi.fillRect(-21, 269, 222, 34);
          SpriteCache.drawSprite(464, 90, 286, 0, 0);
        }
        SpriteCache.drawText(1, SpriteCache.getTextById((short) 647), 90, 286, 3);
        SpriteCache.drawText(1, SpriteCache.getTextById((short) 648), 270, 286, 3);
        GameLoop.drawSelection(121, 122);
        return;
      }
      case 83:
        if(revealing)
        {
          CaseBoard.drawCases(gi);
          ByteString bodyText = SpriteCache.getTextById(GameData.tutorialTextIds[caseIndex]);
          ByteString labelA[] = {bodyText};
          short sizeA[] = {0};
          // The frame offset is set to 17 for the tutorial text; the entry overlays set it back to
          // 0.
          CaseBoard.altOffset = 17;
          CaseBoard.drawCaseFrame(gi, 0, 0, 2);
          SpriteCache.drawTextList(gi, sizeA, labelA, 71, 14, 210, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
          GameLoop.drawSelection(124, 125);
        }
        return;
      // A single slide-in row with the arrow fixed on the second row position.
      case 92:
        drawBackdrop();
        CaseBoard.drawCaseFrame(gi, 143, 0, SpriteCache.getTextById((short) 725), 360 - Math.min(titleWidth, GameLoop.ticks * 10), 78 + 48 * 2, 0, 0);
        drawSelector(gi, 360 - Math.min(titleWidth, GameLoop.ticks * 10), 78 + 48 * 2 + (SpriteCache.spriteLayout[143][4]>>1));
        GameLoop.drawSelection(121, -1);
        return;
    }
  }

  /**
   * Initializes the subsystems, loads assets and selects the first screen.
   */
  public static void startGame()
  {
    // Vibration settings are loaded before anything else; midlet must be set before loadAssets
    // runs, because loadResource reads through it.
    RecordStorage.loadVibration();
    midlet = DealOrNoDeal.ms_vDOND;
    Background.setup(SpriteCache.graphics);
    // Exceptions during setup and asset loading are swallowed, so startup always continues; both
    // outcomes of isReady leave exitRequested false.
    try
    {
      Background.setup(midlet);
      loadAssets();
      if(gameCanvas.isReady())
        exitRequested = false;
      else
        exitRequested = false;
    }
    catch(Exception e)
    {
    }
    lastActionTime = System.currentTimeMillis();
    MainCanvas.cancelVibration();
    // A first screen is chosen only when no deal is complete or the board is in state 4: the intro
    // (59) on the first start, the menu (62) after that.
    if(!CaseBoard.dealComplete || CaseBoard.boardState == 4)
    {
      if(firstRun)
        GameLoop.requestScreen(59);
      else
        GameLoop.requestScreen(62);
    }
    firstRun = false;
    started = true;
    GameLoop.drawingBar = false;
    // Clearing nameLoaded makes screen 80 reread the saved name on its next visit.
    nameLoaded = false;
    Scheduler.start(Scheduler.taskTimes, Scheduler.taskPeriods, 6);
    Scheduler.setPriority(6);
    Scheduler.schedule(new int[]
    {
      800 / 2
    }, 8);
  }

  /**
   * Each load*Assets method only marks groups in SpriteCache; group 35 is added for play only in
   * game mode 2.
   */
  public static void loadMenuAssets()
  {
    SpriteCache.markLoaded(15);
    SpriteCache.markLoaded(16);
    SpriteCache.markLoaded(12);
    SpriteCache.markLoaded(13);
  }

  public static void loadCardAssets()
  {
    SpriteCache.markLoaded(81);
  }

  public static void loadIntroAssets()
  {
    SpriteCache.markLoaded(1);
    SpriteCache.markLoaded(29);
    SpriteCache.markLoaded(7);
    SpriteCache.markLoaded(27);
    SpriteCache.markLoaded(17);
    SpriteCache.markLoaded(76);
    SpriteCache.markLoaded(3);
  }

  public static void loadPlayAssets()
  {
    SpriteCache.markLoaded(3);
    SpriteCache.markLoaded(59);
    SpriteCache.markLoaded(19);
    SpriteCache.markLoaded(17);
    SpriteCache.markLoaded(75);
    SpriteCache.markLoaded(76);
    SpriteCache.markLoaded(4);
    SpriteCache.markLoaded(8);
    SpriteCache.markLoaded(7);
    SpriteCache.markLoaded(6);
    if(menuSelection == 2)
      SpriteCache.markLoaded(35);
  }

  public static void loadOfferAssets()
  {
    SpriteCache.markLoaded(11);
    SpriteCache.markLoaded(3);
    SpriteCache.markLoaded(59);
    SpriteCache.markLoaded(19);
    // The sprites for the current slot's case and the selected card are marked only while
    // cardIndex is non-negative.
    if(cardIndex >= 0)
    {
      SpriteCache.markLoaded(SpriteCache.shortSpriteIds[CaseBoard.caseIds[CaseBoard.slotOrder[CaseBoard.currentSlot]]]);
      SpriteCache.markLoaded(SpriteCache.shortSpriteIds[cardIndex]);
    }
    if(CaseBoard.pickedCase >= 0)
      SpriteCache.markLoaded(SpriteCache.shortSpriteIds[CaseBoard.pickedCase]);
  }

  public static void loadEndAssets()
  {
    SpriteCache.markLoaded(3);
    SpriteCache.markLoaded(20);
    SpriteCache.markLoaded(51);
    SpriteCache.markLoaded(60);
    SpriteCache.markLoaded(17);
    SpriteCache.markLoaded(75);
    SpriteCache.markLoaded(76);
  }

  public static void loadTitleAssets()
  {
    SpriteCache.markLoaded(10);
    SpriteCache.markLoaded(21);
    SpriteCache.markLoaded(0);
    SpriteCache.markLoaded(22);
  }

  public static void loadBoardAssets()
  {
    SpriteCache.markLoaded(17);
    SpriteCache.markLoaded(3);
    SpriteCache.markLoaded(2);
    SpriteCache.markLoaded(9);
    SpriteCache.markLoaded(5);
    SpriteCache.markLoaded(4);
    SpriteCache.markLoaded(8);
    SpriteCache.markLoaded(7);
    SpriteCache.markLoaded(6);
    SpriteCache.markLoaded(30);
    SpriteCache.markLoaded(40);
    SpriteCache.markLoaded(24);
    SpriteCache.markLoaded(46);
    SpriteCache.markLoaded(32);
    SpriteCache.markLoaded(31);
    SpriteCache.markLoaded(43);
    SpriteCache.markLoaded(38);
    SpriteCache.markLoaded(36);
    SpriteCache.markLoaded(25);
    SpriteCache.markLoaded(44);
    SpriteCache.markLoaded(34);
    SpriteCache.markLoaded(45);
    SpriteCache.markLoaded(39);
    SpriteCache.markLoaded(48);
    SpriteCache.markLoaded(42);
    SpriteCache.markLoaded(47);
    SpriteCache.markLoaded(33);
    SpriteCache.markLoaded(28);
    SpriteCache.markLoaded(37);
    SpriteCache.markLoaded(26);
    SpriteCache.markLoaded(41);
    if(CaseBoard.pickedCase >= 0)
      SpriteCache.markLoaded(SpriteCache.shortSpriteIds[CaseBoard.pickedCase]);
  }

  /**
   * Screens 0, 1 and 2 load one half of the 22 slots, 0..10 or 11..21, whichever holds
   * selectedSlot. Screens 39 and 29 load the current case, the card and the picked case.
   */
  public static void loadRevealAssets()
  {
    if(GameLoop.screenId == 2 || GameLoop.screenId == 1 || GameLoop.screenId == 0)
    {
      if(CaseBoard.selectedSlot <= 10)
      {
        for(int i = 0; i <= 10; i++)
          SpriteCache.markLoaded(SpriteCache.shortSpriteIds[CaseBoard.caseIds[CaseBoard.slotOrder[i]]]);
      } else
      {
        for(int i = 11; i <= 21; i++)
          SpriteCache.markLoaded(SpriteCache.shortSpriteIds[CaseBoard.caseIds[CaseBoard.slotOrder[i]]]);
      }
      return;
    }
    if(GameLoop.screenId == 39 || GameLoop.screenId == 29)
    {
      SpriteCache.markLoaded(SpriteCache.shortSpriteIds[CaseBoard.caseIds[CaseBoard.slotOrder[CaseBoard.currentSlot]]]);
      SpriteCache.markLoaded(SpriteCache.shortSpriteIds[cardIndex]);
      if(CaseBoard.pickedCase >= 0)
        SpriteCache.markLoaded(SpriteCache.shortSpriteIds[CaseBoard.pickedCase]);
      return;
    }
    if(cardIndex >= 0)
    {
      SpriteCache.markLoaded(SpriteCache.shortSpriteIds[CaseBoard.caseIds[CaseBoard.slotOrder[CaseBoard.currentSlot]]]);
      SpriteCache.markLoaded(SpriteCache.shortSpriteIds[cardIndex]);
    }
    if(CaseBoard.pickedCase >= 0)
      SpriteCache.markLoaded(SpriteCache.shortSpriteIds[CaseBoard.pickedCase]);
    // Other screens also load the selected slot and its neighbours, with no left neighbour at slot
    // 0 and no right one at slot 21.
    if(CaseBoard.selectedSlot == 0)
    {
      SpriteCache.markLoaded(SpriteCache.shortSpriteIds[CaseBoard.caseIds[CaseBoard.slotOrder[CaseBoard.selectedSlot]]]);
      SpriteCache.markLoaded(SpriteCache.shortSpriteIds[CaseBoard.caseIds[CaseBoard.slotOrder[CaseBoard.selectedSlot + 1]]]);
    } else
    if(CaseBoard.selectedSlot == 21)
    {
      SpriteCache.markLoaded(SpriteCache.shortSpriteIds[CaseBoard.caseIds[CaseBoard.slotOrder[CaseBoard.selectedSlot]]]);
      SpriteCache.markLoaded(SpriteCache.shortSpriteIds[CaseBoard.caseIds[CaseBoard.slotOrder[CaseBoard.selectedSlot - 1]]]);
    } else
    if(CaseBoard.selectedSlot > 0 && CaseBoard.selectedSlot < 21)
    {
      SpriteCache.markLoaded(SpriteCache.shortSpriteIds[CaseBoard.caseIds[CaseBoard.slotOrder[CaseBoard.selectedSlot]]]);
      SpriteCache.markLoaded(SpriteCache.shortSpriteIds[CaseBoard.caseIds[CaseBoard.slotOrder[CaseBoard.selectedSlot - 1]]]);
      SpriteCache.markLoaded(SpriteCache.shortSpriteIds[CaseBoard.caseIds[CaseBoard.slotOrder[CaseBoard.selectedSlot + 1]]]);
    }
  }

  public static void loadExtraAssets()
  {
    SpriteCache.markLoaded(14);
  }

  private static void drawBackdrop()
  {
    SpriteCache.drawSprite(2, 180, 208, 0, 0);
  }

  /**
   * Draws the three slot rows: a used slot shows its name, an empty slot k shows text 664 + k.
   */
  private static void drawDialogList(Graphics g)
  {
    Graphics gi = g;
    // Confirming on screen 81 clears dialogVisible, so the list stops drawing from then on.
    if(!dialogVisible)
      return;
    drawBackdrop();
    ByteString s2;
    if(menuSelection == 0)
      s2 = SpriteCache.getTextById((short) 41);
    else
      s2 = SpriteCache.getTextById((short) 43);
    CaseBoard.drawCaseFrame(gi, 0, 0, 2);
    ByteString labelA[] = new ByteString[1];
    labelA[0] = s2;
    short aw[] = new short[1];
    aw[0] = 0;
    SpriteCache.drawTextList(gi, aw, labelA, 71, 14, 150, 0, 0, SpriteCache.frameTypes[0] - 18, 16);
    for(int k = 0; k < 3; k++)
    {
      ByteString s3;
      if(dialogNames[k].compareTo(SpriteCache.getTextById((short) 651).toString()) != 0)
        s3 = new ByteString(dialogNames[k]);
      else
        s3 = SpriteCache.getText(k + 664);
      CaseBoard.drawCaseFrame(gi, 143, 0, s3, 360 - Math.min(titleWidth, GameLoop.ticks * 10), 78 + 48 * (k + 1), 0, 0);
    }

    drawSelector(gi, 360 - Math.min(titleWidth, GameLoop.ticks * 10), 78 + 48 * (dialogIndex + 1) + (SpriteCache.spriteLayout[143][4] >> 1));
    GameLoop.drawSelection(124, 122);
  }

  /**
   * Sprite 148 is always drawn; the overlay sprite and a board refresh are added only when flag is
   * true.
   */
  static void showFrame(boolean flag)
  {
    SpriteCache.drawSprite(148, 0, 0, 0, 0);
    if(flag)
    {
      SpriteCache.drawSprite(363, 0, 0, 0, 0);
      CaseBoard.refreshBoard();
    }
  }

  /**
   * Letter entry for playerName, shared by screen 88 step 1 and screen 70. Each letter key jumps
   * into its group or steps within it: at index 4, key 12 gives 3 + (4 - 3 + 1) % 3 = 5, and
   * pressing again gives 3. The groups 15..18 and 22..25 hold four letters, so they wrap with % 4.
   */
  private static void handleNameEntry()
  {
    boolean flag5 = MainCanvas.testAndClearKey((byte)11, true);
    if(flag5)
    {
      if(letterIndex >= 0 && letterIndex < 3)
      {
        letterIndex = 0 + (letterIndex + 1) % 3;
      } else
      {
        letterIndex = 0;
      }
      return;
    }
    boolean flag6 = MainCanvas.testAndClearKey((byte)12, true);
    if(flag6)
    {
      if(letterIndex >= 3 && letterIndex < 6)
      {
        letterIndex = 3 + (letterIndex - 3 + 1) % 3;
      } else
      {
        letterIndex = 3;
      }
      return;
    }
    boolean flag7 = MainCanvas.testAndClearKey((byte)13, true);
    if(flag7)
    {
      if(letterIndex >= 6 && letterIndex < 9)
      {
        letterIndex = 6 + (letterIndex - 6 + 1) % 3;
      } else
      {
        letterIndex = 6;
      }
      return;
    }
    boolean flag8 = MainCanvas.testAndClearKey((byte)14, true);
    if(flag8)
    {
      if(letterIndex >= 9 && letterIndex < 12)
      {
        letterIndex = 9 + (letterIndex - 9 + 1) % 3;
      } else
      {
        letterIndex = 9;
      }
      return;
    }
    boolean flag9 = MainCanvas.testAndClearKey((byte)15, true);
    if(flag9)
    {
      if(letterIndex >= 12 && letterIndex < 15)
      {
        letterIndex = 12 + (letterIndex - 12 + 1) % 3;
      } else
      {
        letterIndex = 12;
      }
      return;
    }
    boolean flag10 = MainCanvas.testAndClearKey((byte)16, true);
    if(flag10)
    {
      if(letterIndex >= 15 && letterIndex < 19)
      {
        letterIndex = 15 + (letterIndex - 15 + 1) % 4;
      } else
      {
        letterIndex = 15;
      }
      return;
    }
    boolean flag11 = MainCanvas.testAndClearKey((byte)17, true);
    if(flag11)
    {
      if(letterIndex >= 19 && letterIndex < 22)
      {
        letterIndex = 19 + (letterIndex - 19 + 1) % 3;
      } else
      {
        letterIndex = 19;
      }
      return;
    }
    boolean flag12 = MainCanvas.testAndClearKey((byte)18, true);
    if(flag12)
    {
      if(letterIndex >= 22 && letterIndex < 26)
      {
        letterIndex = 22 + (letterIndex - 22 + 1) % 4;
      } else
      {
        letterIndex = 22;
      }
      return;
    }
    // Appends while under 7 characters, adding 8 px to the tracked width; render later replaces
    // that width with a measured value.
    boolean flag13 = isDownPressed() || MainCanvas.testAndClearKey((byte)9, true) || MainCanvas.testAndClearKey((byte)14, true);
    if(flag13)
    {
      if(playerName == null)
      {
        playerName = upperLetters[letterIndex];
        nameTextWidth = 12;
      } else
      if(playerName.length() < 7)
      {
        playerName += upperLetters[letterIndex];
        nameTextWidth += 8;
      }
      return;
    }
    // Deletes one character; with one or none left, the name becomes text 651.
    if(isUpPressed())
    {
      if(playerName.length() <= 1)
      {
        playerName = SpriteCache.getTextById((short) 651).toString();
        nameTextWidth = 0;
      } else
      {
        playerName = playerName.substring(0, playerName.length() - 1);
        nameTextWidth -= 8;
      }
      return;
    }
    // Commit appends the current letter. On screen 70 it starts the next round; elsewhere it
    // advances to the first-name step.
    boolean flag14 = MainCanvas.testAndClearKey((byte)5, true) || MainCanvas.testAndClearKey((byte)4, true);
    if(flag14)
    {
      if(playerName == null)
      {
        playerName = upperLetters[letterIndex];
      } else
      {
        playerName += upperLetters[letterIndex];
      }
      boolean flag15 = GameLoop.screenId == 70;
      if(flag15)
      {
        inSelection = false;
        CaseBoard.nextRound();
      } else
      {
        inputLength++;
      }
      return;
    }
    // Back returns to card browsing and steps inputLength down.
    if(isBackPressed())
    {
      inSelection = true;
      cursorBlink = 0;
      inputLength--;
    }
  }

  /**
   * Keeps numberInput within 1..22. A leading "0" is ignored, and any other first digit is taken
   * as is. A second digit is appended only after "1", or after "2" when it is 0, 1 or 2, so "1"
   * then "7" gives "17", while "2" then "5" stays "2". Further digits are dropped.
   */
  private static void appendDigit()
  {
    if((numberInput == null || numberInput.length() == 0) && !numberDigit.equals("0"))
    {
      numberInput = numberDigit;
      return;
    }
    if(numberInput.equals("1") || numberInput.equals("2") && (numberDigit.equals("0") || numberDigit.equals("1") || numberDigit.equals("2")))
    {
      numberInput += numberDigit;
      return;
    } else
    {
      return;
    }
  }

  /**
   * All six input helpers return false while SpriteCache.rendering is set. They test and clear
   * keys, so a press counts once; a second query in the same frame sees false.
   */
  public static boolean isConfirmPressed()
  {
    if(SpriteCache.rendering)
      return false;
    // Short-circuit: when key 5 is found, key 4 is not tested and stays pending.
    if(MainCanvas.testAndClearKey((byte)5, true) || MainCanvas.testAndClearKey((byte)4, true))
      return true;
    if(MainCanvas.testAndClearKey((byte)14, true))
      return true;
    return false;
  }

  public static boolean isBackPressed()
  {
    if(SpriteCache.rendering)
      return false;
    if(MainCanvas.testAndClearKey((byte)6, true))
      return true;
    // Key 19 counts as Back on every screen except 53.
    if(GameLoop.screenId != 53 && MainCanvas.testAndClearKey((byte)19, true))
      return true;
    return false;
  }

  public static boolean isUpPressed()
  {
    if(SpriteCache.rendering)
      return false;
    // Key 7 is tested and cleared on every screen but counts as Up only on screen 88.
    if(MainCanvas.testAndClearKey((byte)7, true) && GameLoop.screenId == 88)
      return true;
    if(MainCanvas.testAndClearKey((byte)2, true))
      return true;
    if(MainCanvas.testAndClearKey((byte)13, true))
      return true;
    return false;
  }

  public static boolean isDownPressed()
  {
    if(SpriteCache.rendering)
      return false;
    if(MainCanvas.testAndClearKey((byte)3, true))
      return true;
    if(MainCanvas.testAndClearKey((byte)15, true))
      return true;
    return false;
  }

  public static boolean isLeftPressed()
  {
    if(SpriteCache.rendering)
      return false;
    if(MainCanvas.testAndClearKey((byte)0, true))
      return true;
    if(MainCanvas.testAndClearKey((byte)11, true))
      return true;
    return false;
  }

  public static boolean isRightPressed()
  {
    if(SpriteCache.rendering)
      return false;
    if(MainCanvas.testAndClearKey((byte)1, true))
      return true;
    if(MainCanvas.testAndClearKey((byte)17, true))
      return true;
    return false;
  }

  public static void drawArrows(Graphics g)
  {
    // Blinks the white outlines on 5 of every 8 ticks; the coloured arrows are always drawn.
    if(GameLoop.ticks % 8 > 2)
    {
      g.setColor(0xffffff);
      g.fillTriangle(359, 208, 349, 194, 349, 222);
      g.setColor(0xffffff);
      g.fillTriangle(1, 208, 11, 194, 11, 222);
    }
    g.setColor(80510);
    g.fillTriangle(357, 208, 350, 198, 350, 218);
    g.setColor(80510);
    g.fillTriangle(3, 208, 10, 198, 10, 218);
  }

  static void drawTiles()
  {
    // Covers the 360 x 416 screen with 40 px tiles: 9 columns by 11 rows, 99 tiles.
    for(int i = 0; i < 416; i += 40)
      for(int j = 0; j < 360; j += 40)
        SpriteCache.drawSprite(460, j, i, 0, 0);

  }

  /**
   * Draws a right-pointing arrow with its tip 5 px left of cx, centred on cy. The white outline
   * shows for 4 frames and hides for the next 4.
   */
  static void drawSelector(Graphics gfx, int cx, int cy)
  {
    // blinking white outline behind the arrow
    if((GameLoop.frames / 4) % 2 == 1)
    {
      gfx.setColor(16777215);
      gfx.fillTriangle(cx - 3, cy, cx - 22 - 2, cy - 13, cx - 22 - 2, cy + 13);
    }
    gfx.setColor(80510);
    gfx.fillTriangle(cx - 5, cy, cx - 22, cy - 10, cx - 22, cy + 10);
  }

  /**
   * Only cx is used; the sprite is always drawn at y 0.
   */
  static void drawMarker(int cx, int cy)
  {
    SpriteCache.drawSprite(5, cx, 0, 0, 0);
  }

  /**
   * On the entry screens, or while the board is frozen, the tile follows cardIndex; otherwise it
   * follows CaseBoard.pickedCase. Three markers follow, spaced one sprite-5 width apart around x
   * 0.
   */
  static void drawHeader()
  {
    SpriteCache.fillBackground(0);
    SpriteCache.drawSprite(4, 0, 0, 0, 0);
    int k = 0;
    if(CaseBoard.boardFrozen || GameLoop.screenId == 89 || GameLoop.screenId == 88 || GameLoop.screenId == 71 || GameLoop.screenId == 74 || GameLoop.screenId == 70 || GameLoop.screenId == 75)
      k = cardIndex;
    else
      k = CaseBoard.pickedCase;
    SpriteCache.drawSprite(SpriteCache.tileIdsGroupA[k], 22, 59, 0, 0);
    drawMarker(0, 0);
    drawMarker(-SpriteCache.spriteLayout[5][3], 0);
    drawMarker(SpriteCache.spriteLayout[5][3], 0);
  }

  static
  {
    char letter[] = new char[1];
    // Builds the letter tables from 65 + i, so index 0 is "A" and index 25 is "Z".
    for(int i = 0; i < 26; i++)
    {
      letter[0] = (char)(i + 65);
      upperLetters[i] = new String(letter);
      lowerLetters[i] = new String(letter);
      altLetters[i] = new String(letter);
    }

    playerName = null;
    nameTextWidth = 0;
    firstName = "";
    firstNameWidth = 0;
    lastName = "";
    lastNameWidth = 0;
    numberInput = "";
    selectedCard = 1;
    numberWidth = 0;
    int ids[] = {
      352, 353, 354, 355
    };
    boolean flags[] = {
      false, false, false, true, false, true, false, false, false, false, false, 
      false, false, false, false, false, false, false, true, true, false, false
    };
    menuCursor = 0;
    menuMode = 0;
    rendering = false;
    repeatPending = false;
    nameLoaded = false;
    pendingDialog = false;
    exitRequested = false;
    firstRun = true;
    started = false;
    animFrame = 0;
    lastActionTime = 0L;
    // Centres sprite 83 on x 180, using its layout offset (entry 5) and half its width (entry 3).
    headerX = 180 + SpriteCache.spriteLayout[83][5] - (SpriteCache.spriteLayout[83][3] >> 1);
    menuIconIds = (new int[]
    {
      231, 232, 233, 229, 234, 228
    });
    selectedOption = 0;
    tickCount = 0;
    soundEnabled = false;
    musicOn = false;
    sfxOn = true;
    highlightIndex = 0;
    infoPage = 0;
    infoSubPage = 0;
    yesSelected = true;
    showPrompt = false;
    pendingText = "";
    dialogIndex = 0;
    dialogVisible = false;
    dialogInit = false;
    dialogNames = new String[3];
    // Slide width: sprite 143 plus sprite 145 plus six of sprite 146, from layout entry 3; screens
    // 60, 92 and 81 slide in by this amount.
    titleWidth = SpriteCache.spriteLayout[143][3] + SpriteCache.spriteLayout[145][3] + 6 * SpriteCache.spriteLayout[146][3];
    startX = titleWidth + 2 * SpriteCache.spriteLayout[144][3];
    // The two-button screens 64 and 65 slide in by this narrower width, which leaves out sprite
    // 145.
    mainMenuW = titleWidth - SpriteCache.spriteLayout[145][3];
    startX2 = mainMenuW + 3 * SpriteCache.spriteLayout[146][3];
    confirmIndex = 1;
    choiceA = false;
    choiceB = false;
    hasDeal = false;
    caseIndex = 0;
    revealing = false;
    revealTimer = 0;
    menuSelection = 0;
    offerIndex = 0;
    offerIndex2 = 0;
    toggleState = false;
    backPending = false;
    returnState = 62;
  }
}
