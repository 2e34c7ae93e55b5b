import com.ea.sdk.SDKString;

import javax.microedition.lcdui.Graphics;

public class ModeQuiz {
   static int ms_iLightFrames = 0;
   static int ms_iLightFrames2 = 0;
   static int ms_iIncX = 110;
   static boolean ms_bTextSectionEnded = false;
   static int[] ms_iNumbers = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22};
   /**
    * This shares the same array object as ms_iNumbers rather than copying it, so restoring this
    * reference in QuitQuiz undoes only a reassignment of ms_iNumbers, not writes into its
    * elements.
    */
   static int[] ms_iNumbersAux = ms_iNumbers;
   static int[] ms_iBoxes = new int[22];
   static int ms_iRoundNumber = 0;
   static int ms_iBox;
   static int ms_iBoxesOnScreen;
   static boolean ms_bBoxSideScroll;
   static int ms_iBoxScrollx = 0;
   static int ms_iBoxScrollx2 = 0;
   static int ms_iBoxScrollFrames = 0;
   static int ms_iScoreFrames = 0;
   static int ms_iBoxesChosen = 0;
   static int ms_iDealFrames = 0;
   static int ms_iBankOffer;
   static boolean ms_bDOND = false;
   static boolean ms_bBetheBank = false;
   static boolean ms_bActivePlayer = true;
   static int ms_iGrow = 0;
   static int ms_iCalcKey = 0;
   static int ms_iCalcNumber = 0;
   static boolean ms_bPlayerOffer = false;
   static byte[] ms_iHistory = new byte[12];

   static boolean ms_bDrawChooseBox = false;

   static void RollNames(Graphics _g) {
      _g.fillRect(0, 0, 480, 320);
      Board.board_draw(_g);
      if(ms_iScoreFrames < 202) {
         // pick a new random contestant every fourth frame, never the current character
         if(ms_iScoreFrames % 4 == 0) {
            // Rerolls until the pick differs from the current character.
            do {
               ms_iGrow = Game.GetRandomInt(21);
            } while(ModeMenu.ms_iCurrentCHARAPlayer == ms_iGrow);
         }

         // Index 0 shows the player's own name except in Be the Bank mode.
         if(ms_iGrow == 0 && !ms_bBetheBank) {
            String str2 = ModeMenu.ms_sPlayerName.toUpperCase();
            GfxManager.DrawFont(_g, 2, new SDKString(str2), 240, 160, 0, 3, -1);
         } else {
            String str = GfxManager.getString(Constants.S_Contestants_Names[ModeMenu.CHARS_TEXTID[ms_iGrow][0]]).toString();
            str = str.toUpperCase();
            GfxManager.DrawFont(_g, 2, new SDKString(str), 240, 160, 0, 3, -1);
         }

         ShowBorder(true, false, false, _g);
      } else {
         // After the roll ends, the last pick is shown unless the player is the active one.
         if(ms_bActivePlayer) {
            String str2 = ModeMenu.ms_sPlayerName.toUpperCase();
            GfxManager.DrawFont(_g, 2, new SDKString(str2), 240, 160, 0, 3, -1);
         } else {
            String str = GfxManager.getString(Constants.S_Contestants_Names[ModeMenu.CHARS_TEXTID[ms_iGrow][0]]).toString();
            str = str.toUpperCase();
            GfxManager.DrawFont(_g, 2, new SDKString(str), 240, 160, 0, 3, -1);
         }

         ShowBorder(true, true, false, _g);
      }

      Main.DrawNavigationIcons(-1, 13);
   }

   static int drawKeyPressed = 0;
   static int drawEnterPressed = 0;
   static int drawClearPressed = 0;
   static final short LIGHTFRAMES2_MAXFRAMES = 6;
   static final short LUCK_MIN = 7;
   static final short LUCK_MAX = 14;
   static final short MAX_BLUEBOX_INDEX = 10;
   static final short MIN_POWER5_INDEX = 17;
   static final short PRE_LEFTWING_RIGHTBOX = 9;
   static final short LEFTWING_RIGHTBOX = 10;
   static final short RIGHTWING_LEFTBOX = 11;
   static final short POST_RIGHTWING_LEFTBOX = 12;
   static final short NO_DINAMIC_ADVICE = -1;
   static final short NO_BOX = -1;
   static final short BOXES_TO_SUMMARY = 2;
   static final short SECOND_BOX = 1;
   static final short FIFTEENTH_BOX = 14;
   static final short SCROLLING_NUMBER_FOR_RANDOM = 8;
   static final short ROUND_ZERO = 0;
   static final short NUMFADEFRAMES = 5;
   static final int WWYDN_MIN_ROUND = 3;
   static final int WWYDN_MAX_ROUND = 4;

   static void ShowCalc(Graphics _g) {
      boolean boolDecimal = true;
      SDKString sCalcNumber = GetLiteralPrize(ms_iCalcNumber, boolDecimal);
      int len = sCalcNumber.length();
      ModeMenu.DrawIntroScene(true);
      GfxManager.Draw(56, Positions.POS_Calc_X, 140, 0, 0);
      GfxManager.DrawFont(_g, 1, sCalcNumber, 284, 177, 0, 10, -1);
      // last typed digit, used to highlight the matching calculator key
      String strBuffer;
      // For strings of three characters or fewer the digit is read one position before the end,
      // otherwise from the last character. The character must be a digit or parseInt throws.
      if(len <= 3) {
         strBuffer = sCalcNumber.substring(sCalcNumber.length() - 2, sCalcNumber.length() - 1).toString();
      } else {
         strBuffer = sCalcNumber.substring(sCalcNumber.length() - 1, sCalcNumber.length()).toString();
      }

      int intLast = Integer.parseInt(strBuffer);
      if(drawKeyPressed > 0) {
         --drawKeyPressed;
         if(intLast >= 1 && intLast <= 9) {
            // Keys 1 to 9 map to sprites 57 to 65 (e.g. 5 draws 61), and 0 uses 66.
            GfxManager.Draw(57 + intLast - 1, Positions.POS_Calc_X, 140, 0, 0);
         } else if(intLast == 0) {
            GfxManager.Draw(66, Positions.POS_Calc_X, 140, 0, 0);
         }
      }

      if(drawEnterPressed > 0) {
         --drawEnterPressed;
         GfxManager.Draw(68, Positions.POS_Calc_X, 140, 0, 0);
      }

      if(drawClearPressed > 0) {
         --drawClearPressed;
         GfxManager.Draw(67, Positions.POS_Calc_X, 140, 0, 0);
      }

      GfxManager.DrawFont(_g, 1, GfxManager.getString((short)680), 60, 310, 0, 3, -1);
      Main.DrawNavigationIcons(-1, 13);
   }

   static void ShowBorder(boolean _light, boolean _allLights, boolean _nolight, Graphics g) {
      int TOP_BORDER = 0;
      int LEFT_BORDER = 0;
      int BETWEEN_TILES = 27;
      int BETWEEN_TILES2 = 26;
      int extraOffset = 0;
      g.setColor(0);
      g.fillRect(0, 0, 0, 320);
      g.fillRect(480, 0, 0, 320);
      g.fillRect(0, 0, 480, 0);
      if(_light) {
         ++ms_iLightFrames;
         ++ms_iLightFrames2;
      }

      // The chase counter runs from 0 to 6 and both light counters restart together when it
      // reaches 7. Without _light the pattern holds still.
      if(ms_iLightFrames2 > 6) {
         ms_iLightFrames2 = 0;
         ms_iLightFrames = 0;
      }

      // The top row lights outward from the centre: at frame 5 x=108 is lit, at 4 it is 81/135,
      // then 54/162, then 27/189, and at 1 it is 0/216. With _allLights every lamp uses sprite
      // 427.
      if(!_allLights && ms_iLightFrames2 != 5) {
         GfxManager.Draw(428, 108, 0, 0, 0);
      } else {
         GfxManager.Draw(427, 108, 0, 0, 0);
      }

      if(ms_iLightFrames2 != 4 && !_allLights) {
         GfxManager.Draw(428, 81, 0, 0, 0);
         GfxManager.Draw(428, 135, 0, 0, 0);
      } else {
         GfxManager.Draw(427, 81, 0, 0, 0);
         GfxManager.Draw(427, 135, 0, 0, 0);
      }

      if(ms_iLightFrames2 != 3 && !_allLights) {
         GfxManager.Draw(428, 54, 0, 0, 0);
         GfxManager.Draw(428, 162, 0, 0, 0);
      } else {
         GfxManager.Draw(427, 54, 0, 0, 0);
         GfxManager.Draw(427, 162, 0, 0, 0);
      }

      if(ms_iLightFrames2 != 2 && !_allLights) {
         GfxManager.Draw(428, 27, 0, 0, 0);
         GfxManager.Draw(428, 189, 0, 0, 0);
      } else {
         GfxManager.Draw(427, 27, 0, 0, 0);
         GfxManager.Draw(427, 189, 0, 0, 0);
      }

      if(ms_iLightFrames2 != 1 && !_allLights) {
         GfxManager.Draw(428, 0, 0, 0, 0);
         GfxManager.Draw(428, 216 - extraOffset, 0, 0, 0);
      } else {
         GfxManager.Draw(427, 0, 0, 0, 0);
         GfxManager.Draw(427, 216 - extraOffset, 0, 0, 0);
      }

      int i;
      for(i = 10; i > 0; --i) {
         // The side columns sit 26px apart. A lamp at row i is lit when (frame + 4) % 6 == (11 -
         // i) % 6. At frame 1 only i=6 (y=156) lights, and at frame 6 rows i=7 and i=1 light.
         if((ms_iLightFrames2 + 4) % 6 != (10 - i + 1) % 6 && !_allLights) {
            GfxManager.Draw(428, 0, i * 26 + 0, 0, 0);
         } else {
            GfxManager.Draw(427, 0, i * 26 + 0, 0, 0);
         }
      }

      for(i = 10; i > 0; --i) {
         if((ms_iLightFrames2 + 4) % 6 != (10 - i + 1) % 6 && !_allLights) {
            GfxManager.Draw(428, 482 - GfxManager.SPRITE_DATA[428][3], i * 26 + 0, 0, 0);
         } else {
            GfxManager.Draw(427, 482 - GfxManager.SPRITE_DATA[427][3], i * 26 + 0, 0, 0);
         }
      }

   }

   static void BoxesScroll() {
      // The first seven frames step 20px per call and later frames step 14px. Reaching box 10
      // (moving left) or box 11 (moving right) forces the counter to 10, which drops to the slower
      // step. This method never advances the counter itself.
      if(ms_iBoxScrollFrames <= 6) {
         if(ms_bBoxSideScroll) {
            if(ms_iBoxesOnScreen == 10) {
               ms_iBoxScrollFrames = 10;
            }

            ms_iBoxScrollx -= 20;
            --ms_iBoxScrollx2;
         } else {
            if(ms_iBoxesOnScreen == 11) {
               ms_iBoxScrollFrames = 10;
            }

            ms_iBoxScrollx += 20;
            ++ms_iBoxScrollx2;
         }
      } else if(ms_bBoxSideScroll) {
         if(ms_iBoxesOnScreen == 10) {
            ms_iBoxScrollFrames = 10;
         }

         ms_iBoxScrollx -= 14;
         --ms_iBoxScrollx2;
      } else {
         if(ms_iBoxesOnScreen == 11) {
            ms_iBoxScrollFrames = 10;
         }

         ms_iBoxScrollx += 14;
         ++ms_iBoxScrollx2;
      }

   }

   static void CalcControls() {
      int oldNum = ms_iCalcNumber;
      Game.GameKeyPressed((byte)5, true);
      if(Game.GameKeyPressed((byte)9, true)) {
         // Each digit key appends a digit as number * 10 + digit, e.g. 12 followed by 3 gives 123.
         ms_iCalcNumber *= 10;
         ms_iCalcNumber += 0;
         drawKeyPressed = 6;
      } else if(Game.GameKeyPressed((byte)10, true)) {
         ms_iCalcNumber *= 10;
         ++ms_iCalcNumber;
         drawKeyPressed = 6;
      } else if(Game.GameKeyPressed((byte)11, true)) {
         ms_iCalcNumber *= 10;
         ms_iCalcNumber += 2;
         drawKeyPressed = 6;
      } else if(Game.GameKeyPressed((byte)12, true)) {
         ms_iCalcNumber *= 10;
         ms_iCalcNumber += 3;
         drawKeyPressed = 6;
      } else if(Game.GameKeyPressed((byte)13, true)) {
         ms_iCalcNumber *= 10;
         ms_iCalcNumber += 4;
         drawKeyPressed = 6;
      } else if(Game.GameKeyPressed((byte)14, true)) {
         ms_iCalcNumber *= 10;
         ms_iCalcNumber += 5;
         drawKeyPressed = 6;
      } else if(Game.GameKeyPressed((byte)15, true)) {
         ms_iCalcNumber *= 10;
         ms_iCalcNumber += 6;
         drawKeyPressed = 6;
      } else if(Game.GameKeyPressed((byte)16, true)) {
         ms_iCalcNumber *= 10;
         ms_iCalcNumber += 7;
         drawKeyPressed = 6;
      } else if(Game.GameKeyPressed((byte)17, true)) {
         ms_iCalcNumber *= 10;
         ms_iCalcNumber += 8;
         drawKeyPressed = 6;
      } else if(Game.GameKeyPressed((byte)18, true)) {
         ms_iCalcNumber *= 10;
         ms_iCalcNumber += 9;
         drawKeyPressed = 6;
      } else if(Game.GameKeyPressed((byte)19, true) || Game.GameKeyPressed((byte)7, true)) {
         ms_iCalcNumber = 0;
         drawClearPressed = 6;
      } else if(Game.GameKeyPressed((byte)4, true) && ms_iCalcNumber > 0) {
         // Offers above 1,000,000 are rounded down to a multiple of 100, e.g. 1,234,567 becomes
         // 1,234,500.
         if(ms_iCalcNumber > 1000000) {
            ms_iCalcNumber -= ms_iCalcNumber % 100;
         }

         drawEnterPressed = 6;
         ms_iBankOffer = ms_iCalcNumber;
         ms_iCalcKey = 0;
         ms_iDealFrames = 15;
         ms_bPlayerOffer = true;
         ms_iCalcNumber = 0;
         // compare the player's offer with what the bank would offer
         int eo = GetExpectedBankOffer();
         // The player's offer moves history slot 11 by 10 in either direction, and an equal offer
         // leaves it unchanged.
         if(ms_iBankOffer > eo) {
            ms_iHistory[11] += 10;
         } else if(ms_iBankOffer < eo) {
            ms_iHistory[11] -= 10;
         }

         // Capping at 97 keeps the next +10 at 107, inside the byte range.
         if(ms_iHistory[11] > 97) {
            ms_iHistory[11] = 97;
         }

         MiscUtils.SaveSavedData();
      }

      // The 25,000,000 cap discards the digit just typed and cancels its key highlight. It also
      // keeps the next append within int range: 25,000,000 * 10 + 9 = 250,000,009.
      if(ms_iCalcNumber > 25000000) {
         drawKeyPressed = 0;
         ms_iCalcNumber = oldNum;
      }

   }

   static void DrawLightEffect(Graphics _g) {
      int recth = 272;
      _g.setColor(0, 0, 0);
      // Black side bands and triangles leave a cone 180 to 300 wide at the top, widening to 120 to
      // 360 at y=272.
      _g.fillRect(0, 0, 120, recth);
      _g.fillRect(360, 0, 120, recth);
      _g.fillTriangle(120, recth, 120, 0, 180, 0);
      _g.fillTriangle(300, 0, 360, 0, 360, recth);
   }

   static void QuitQuiz() {
      ms_iRoundNumber = 0;
      ms_iBoxesChosen = 0;
      ms_iScoreFrames = 0;
      // A fresh zeroed array is built before MakeBoxesList runs.
      ms_iBoxes = new int[22];
      MakeBoxesList();
      ms_iBoxesOnScreen = 0;
      ms_iNumbers = ms_iNumbersAux;
   }

   static void DrawTextPanel(Graphics _g, int _PosY, int _MovX, int _MovY, int _colorType) {
      if(Main.ms_iState == 2 && ms_iIncX > 10) {
         // Each frame in state 2 shrinks the offset by a tenth plus one until it is 10 or less,
         // e.g. 110, 98, 88.
         ms_iIncX -= ms_iIncX / 10 + 1;
      }

      int x = 130;
      int w = 219;
      int y = 10 + _MovY + _PosY;
      int h = 62;
      _g.setColor(16777215);
      // The white frame extends 2px beyond the panel on every side and shows on 5 of every 8
      // ticks. This colour value falls through to the default sprite.
      if(_colorType == 9765145 && Main.ms_iStateTicks % 8 > 2) {
         _g.fillRect(x - 2, y - 2, w + 4, h + 4);
      }

      switch(_colorType) {
      case 0:
         GfxManager.Draw(143, 240, y, 0, 0);
         break;
      case 1:
         GfxManager.Draw(142, 240, y, 0, 0);
         break;
      case 2:
         GfxManager.Draw(141, 240, y, 0, 0);
         break;
      case 3:
         GfxManager.Draw(144, 240, y, 0, 0);
         break;
      default:
         GfxManager.Draw(144, 240, y, 0, 0);
      }

   }

   static void DrawTexts(Graphics _g, short[] _index, SDKString[] _text) {
      // An empty string at the index ends the section. This method never clears the flag again.
      if(_text[_index[0]].length() == 0) {
         ms_bTextSectionEnded = true;
      }

      if(!ms_bTextSectionEnded) {
         SDKString noelsPhrase = _text[_index[0]];
         noelsPhrase = AugmentSDKString(noelsPhrase);
         SDKString[] strArray = new SDKString[]{noelsPhrase};
         short[] indexAray = new short[]{0};
         GfxManager.DrawFontInRectangle(_g, indexAray, strArray, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0, true);
      }

   }

   private static void ChooseYourBoxEnd() {
      ++ms_iBoxesChosen;
      ms_iBox = ms_iBoxes[ms_iBoxesOnScreen];
      if(ms_bDOND || ms_bBetheBank) {
         // These thresholds match LUCK_MIN (7), LUCK_MAX (14), MAX_BLUEBOX_INDEX (10) and
         // MIN_POWER5_INDEX (17). Statistics are kept only in the DOND or Be the Bank modes.
         if(ms_iBox < 7) {
            ++ms_iHistory[8];
         }

         if(ms_iBox > 14) {
            --ms_iHistory[8];
         }

         if(ms_iBox <= 10) {
            ++ms_iHistory[4];
            if(ms_iBox == 0) {
               ++ms_iHistory[5];
            }
         }

         if(ms_iBox >= 17) {
            ++ms_iHistory[3];
         }
      }

      ms_bDrawChooseBox = false;
      SndManager.PlaySound((byte)10, false);
      Main.RequestStateChange(2);
   }
}
