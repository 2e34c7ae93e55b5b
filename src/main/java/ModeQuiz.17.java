import com.ea.sdk.SDKString;

import javax.microedition.lcdui.Graphics;

public class ModeQuiz {

    /* QUIZ STUFF */

    static int ms_iPresenterFrames = 0;
    static int ms_iNoelPhrase;

    /**
     * One flag per box, indices 0 to 21; BankersGambleCondition reads the last three.
     */
    static boolean ms_iBoxesOpened[] = new boolean[22];
    static int ms_iRoundNumber = 0;
    static int ms_iDealFrames = 0;
    static boolean ms_bDOND = false;
    static boolean ms_bActivePlayer = true;
    static boolean ms_bDeal, ms_bDealGamble;

    static SDKString ms_sAfterIAWin = new SDKString(""), ms_sAfterIALose = new SDKString("");


    public static SDKString ms_sXXPoundsDealOrNoDeal;
    public static SDKString ms_sLuckyBox = new SDKString("");

    public static int ms_iPresRoundNumFrames = 0;

    static boolean ms_bWin = false;

    static boolean ms_bDealOrNoDealOption = false;
    static int ms_iDealOrNoDealFrames = 0;
    static int ms_iDealOrNoDealStage = 0;
    static int ms_iDealOrNoDealSubStage = 0;

    static boolean ms_bBankersGambleOffered = false;



    /**
     * Draw a paddle
     * @param _g
     * @param _spriteBody -> first of the four paddle sprites (body, tile, head, stick tile)
     * @param _size -> layout variant, a value between 0-4
     * @param text -> text drawn on the paddle, or null for none
     * @param _x
     * @param _y
     * @param _pal
     * @param _transform
     */
    static void DrawPaddle( Graphics _g, int _spriteBody, int _size, SDKString text, int _x, int _y, int _pal, int _transform) {

        // x advances over the head and body only; the stick loops use their own cursor, so after
        // the switch x marks the right edge of head plus body, which the text placement relies on.
        int x = _x;

        int body = _spriteBody;
        int tile = _spriteBody+1;
        int head = _spriteBody+2;
        int stickTile = _spriteBody+3;
        int xStickTile;
        int stickTiles = 12;

        switch ( _size ) {
            case 0:

                GfxManager.Draw(head, x, _y, _pal, _transform);
                // SPRITE_DATA[n][3] is used as a sprite's width and [n][4] as its height
                // throughout this method.
                x += GfxManager.SPRITE_DATA[head][3];

                GfxManager.Draw(body, x, _y, _pal, _transform);
                x += GfxManager.SPRITE_DATA[body][3];

                xStickTile = x;

                for (int i = 1; i <= stickTiles; i++) {
                    // Each stick tile is centred vertically on the body: y + body height/2 - tile
                    // height/2.
                    GfxManager.Draw(stickTile, xStickTile, _y + (GfxManager.SPRITE_DATA[body][4] >> 1) - (GfxManager.SPRITE_DATA[stickTile][4] >> 1), _pal, _transform);
                    xStickTile += GfxManager.SPRITE_DATA[stickTile][3];
                }
                break;

            case 1:

                GfxManager.Draw(head, x, _y, _pal, _transform);
                x += GfxManager.SPRITE_DATA[tile][3];

                GfxManager.Draw(body, x, _y, _pal, _transform);
                x += GfxManager.SPRITE_DATA[body][3];

                xStickTile = x;

                for (int i = 1; i <= stickTiles; i++) {
                    GfxManager.Draw(stickTile, xStickTile, _y + (GfxManager.SPRITE_DATA[body][4] >> 1) - (GfxManager.SPRITE_DATA[stickTile][4] >> 1), _pal, _transform);
                    xStickTile += GfxManager.SPRITE_DATA[stickTile][3];
                }
                break;

            case 2:

                GfxManager.Draw(body, x, _y, _pal, _transform);
                // Drawn after the body at the same x so the head lies on top; no head width is
                // added here.
                GfxManager.Draw(head, x, _y, _pal, _transform);

                x += GfxManager.SPRITE_DATA[body][3];
                xStickTile = x;

                for (int i = 1; i <= stickTiles; i++) {
                    GfxManager.Draw(stickTile, xStickTile, _y + (GfxManager.SPRITE_DATA[body][4] >> 1) - (GfxManager.SPRITE_DATA[stickTile][4] >> 1), _pal, _transform);
                    xStickTile += GfxManager.SPRITE_DATA[stickTile][3];
                }
                break;

            case 3:

                GfxManager.Draw(head, x, _y, _pal, _transform);
                x += GfxManager.SPRITE_DATA[head][3];

                GfxManager.Draw(tile, x, _y, _pal, _transform);
                x += GfxManager.SPRITE_DATA[tile][3];

                GfxManager.Draw(tile, x, _y, _pal, _transform);
                x += GfxManager.SPRITE_DATA[tile][3];

                GfxManager.Draw(body, x, _y, _pal, _transform);
                x += GfxManager.SPRITE_DATA[body][3];

                xStickTile = x;

                for (int i = 1; i <= stickTiles; i++) {
                    GfxManager.Draw(stickTile, xStickTile, _y + (GfxManager.SPRITE_DATA[body][4] >> 1) - (GfxManager.SPRITE_DATA[stickTile][4] >> 1), _pal, _transform);
                    xStickTile += GfxManager.SPRITE_DATA[stickTile][3];
                }

                break;

            case 4:

                GfxManager.Draw(body, x, _y, _pal, _transform);
                GfxManager.Draw(head, x, _y, _pal, _transform);
                x += GfxManager.SPRITE_DATA[body][3];
                xStickTile = x;

                // This variant draws three fewer stick tiles, 9 instead of 12.
                for (int i = 1; i <= stickTiles - 3; i++) {
                    GfxManager.Draw(stickTile, xStickTile, _y + (GfxManager.SPRITE_DATA[body][4] >> 1) - (GfxManager.SPRITE_DATA[stickTile][4] >> 1), _pal, _transform);
                    xStickTile += GfxManager.SPRITE_DATA[stickTile][3];
                }
                break;

            // An unknown size draws nothing, but any text is still drawn, at _x minus one
            // stick-tile width plus the offset below.
            default:
                break;
        }

        if(text!=null) {
            // Half the head-plus-body span, pulled left by one stick-tile width. Example: _x =
            // 300, a span of 100 and 10-wide tiles give 340, then 360 after the +20.
            int xText = _x + (x - _x) / 2 - GfxManager.SPRITE_DATA[stickTile][3];

            // In state 9 the text moves a further 160 pixels right.
            if (Main.ms_iState == 9) {
                GfxManager.DrawFont(_g, 1, text, (xText) + 20 + 160, _y + (GfxManager.SPRITE_DATA[body][4] >> 1), 0, 3, -1);
            } else {
                GfxManager.DrawFont(_g, 1, text, (xText) + 20, _y + (GfxManager.SPRITE_DATA[body][4] >> 1), 0, 3, -1);
            }
        }

    }



    /* AFTER INTRODUCTORY ROUND */

    static short ms_iAfterIAStage = 0;
    static short ms_iAfterIAFrames = 0;
    static int ms_iWonAmmount = 0;

    private static void Run_ST_SECTION_AFTER_IA_ROUND() {

        // The phrase is chosen on the first frame of the state, except when coming back from state
        // 7, so a return from there keeps the same phrase. Only the string for the current outcome
        // is picked.
        if(Main.ms_iStateFrames==0 && Main.ms_iPrevState != 7) {
            if (ms_bWin) {
                ms_sAfterIAWin = Constants.GetRandomSDKStringFromArray(Constants.S_After_IA_Intro_Win);
            } else {
                ms_sAfterIALose = Constants.GetRandomSDKStringFromArray(Constants.S_After_IA_Intro_Lose);
            }
        }

        if(ModeMenu.BackPressed()) {
            Main.RequestStateChange(7);
            return;
        }

        if(ModeMenu.AcceptPressed()) {
            switch (ms_iAfterIAStage) {
                case 0:
                    ms_iAfterIAFrames++;

                    // Each Accept shows the next intro line; the index is reset before the stage
                    // changes so the draw code never reads past S_After_IA_Intro.
                    if( ms_iAfterIAFrames >= Constants.S_After_IA_Intro.length) {
                        ms_iAfterIAFrames = 0;
                        ms_iAfterIAStage++;
                    }

                    break;
                case 1:

                    ms_bWin = false;
                    ms_iAfterIAStage = 0;
                    ClearEverything();
                    ms_iPresenterFrames = 3;
                    Main.RequestStateChange(21);

                    break;
                default:
                    break;
            }
        }
    }

    private static void Draw_ST_SECTION_AFTER_IA_ROUND(Graphics _g) {

        SDKString noelSentence = new SDKString("");

        ModeMenu.DrawIntroScene(true);

        switch(ms_iAfterIAStage){
            case 0:

                // In stage 0 ms_iAfterIAFrames is a line index, not a frame count.
                noelSentence = GfxManager.getString(Constants.S_After_IA_Intro[ms_iAfterIAFrames]);

                break;
            case 1:
                if(ms_bWin)
                    noelSentence = ms_sAfterIAWin;
                else
                    noelSentence = ms_sAfterIALose;

                break;
            default:
                break;
        }

        noelSentence = AugmentSDKString(noelSentence);
        // Fill the sentence's placeholders, the last one with the amount won
        noelSentence = noelSentence.replace(new SDKString[]{new SDKString("\\0"), new SDKString("\\1"), new SDKString("\\2"), new SDKString("\\3"), new SDKString("\\4"), new SDKString("\\5"), new SDKString("\\6"), new SDKString("\\7"), GetLiteralPrize(ms_iWonAmmount, false)});

        SDKString[] strArray = {noelSentence};
        short[] indexAray = {0};

        DrawTextPanel(_g, 0, 0, 0, 2);
        GfxManager.DrawFontInRectangle(_g, indexAray, strArray, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0, true);

        Main.DrawNavigationIcons(9, 10);

    }

    /* QUESTION STAGE */

    static boolean ms_bLuckyBox = false;

    private static void Run_ST_QUESTION_LUCKY_BOX() {
        if(Main.ms_iStateFrames==0 && Main.ms_iPrevState != 7) {
            ms_sLuckyBox = AugmentSDKString(Constants.GetRandomSDKStringFromArray(Constants.S_LuckyNumberBox));
        }

        if(ModeMenu.BackPressed()) {
            Main.RequestStateChange(62);
        }

        if(ModeMenu.AcceptPressed()) {
            if(ms_bLuckyBox) {
                ms_bLuckyBox = false;
                ChooseYourBoxEnd();
            } else {
                ms_bLuckyBox = false;
                Main.RequestStateChange(0);
            }
        }

        if(ModeMenu.UpPressed() || ModeMenu.DownPressed()) {
            ms_bLuckyBox = !ms_bLuckyBox;
        }
    }

    private static void Draw_ST_QUESTION_LUCKY_BOX(Graphics g) {

        ModeMenu.DrawIntroScene(false);

        SDKString playersPhrase = ms_sLuckyBox;
        DrawTextPanel(g, 0,0,0,2);

        playersPhrase = AugmentSDKString(playersPhrase);
        SDKString[] strArray = {playersPhrase};
        short[] indexAray = {0};

        GfxManager.DrawFontInRectangle(g, indexAray, strArray, null, 145, 15, 140, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0, true);
        ModeMenu.DrawNoelIcon(330, 86);

        // Paddles slide in from the right edge 10 pixels per tick and stop once
        // PADDLE_SIZE_SHORT_LENGTH is shown; at tick 5 x is 430.
        DrawPaddle(g, 52, 2, GfxManager.getString((short) 669), 480 - Math.min(ModeMenu.PADDLE_SIZE_SHORT_LENGTH, Main.ms_iStateTicks * 10), 108, 0, 0);
        // y 108 and 156 are 48 apart, matching the arrow below: 60 + 48 is 108, 60 + 96 is 156.
        DrawPaddle(g, 52, 2, GfxManager.getString((short) 668), 480 - Math.min(ModeMenu.PADDLE_SIZE_SHORT_LENGTH, Main.ms_iStateTicks * 10), 156, 0, 0);

        // Arrow points at the first paddle, or the second one when ms_bLuckyBox is set
        ModeMenu.DrawPaddleArrow(g, 480 - Math.min(ModeMenu.PADDLE_SIZE_SHORT_LENGTH, Main.ms_iStateTicks * 10), 60 + 48 * ((ms_bLuckyBox ? 1 : 0) + 1) + (GfxManager.SPRITE_DATA[52][4] >> 1));

        Main.DrawNavigationIcons(9, 10);


    }

    /*DEAL OR NO DEAL GAMBLE*/

    static boolean BankersGambleCondition() {
        // Offered only in DOND play, after round 4, while any of boxes 19 to 21 is still closed,
        // for the active player, and once; this method does not set ms_bBankersGambleOffered.
        return (ms_bDOND && ms_iRoundNumber > 4 && (!ms_iBoxesOpened[19] || !ms_iBoxesOpened[20] || !ms_iBoxesOpened[21]) && ms_bActivePlayer && ms_bBankersGambleOffered == false);
    }

    static void ReturnToGameFromBankersGamble() {
        ms_bDeal = false;
        ms_bDealGamble = true;
    }

    static void Run_ST_DEALORNODEAL_GAMBLE() {

        if(ModeMenu.BackPressed()) {
            Main.RequestStateChange(7);
            return;
        }

        // This reset has no check for a return from state 7, so it runs whenever the tick count is
        // 0. The option starts false, which puts the arrow on the lower paddle.
        if(Main.ms_iStateTicks==0) {
            ms_bDealOrNoDealOption = false;
            ms_iPresRoundNumFrames = 0;
            ms_sXXPoundsDealOrNoDeal = Constants.GetRandomSDKStringFromArray(Constants.S_DealOrNoDeal_Banker_Gamble);
        }

        // Restarts looping sound 4 whenever its clip slot is empty and sound is on.
        if(SndManager.ms_vClipPlayer[4]==null && ModeMenu.ms_bSoundOn) {
            SndManager.PlaySound((byte) 4, true);
        }

        ms_iDealOrNoDealFrames++;

        if(ms_iDealOrNoDealStage == 0 ) {
            if(ModeMenu.AcceptPressed()) {
                ms_iDealOrNoDealStage++;
                ms_iDealOrNoDealSubStage = 0;
            }
        }
        else if(ms_iDealOrNoDealStage == 1) {
            if(ModeMenu.AcceptPressed()) {
                ms_sXXPoundsDealOrNoDeal = Constants.GetRandomSDKStringFromArray(Constants.S_DealOrNoDeal_Banker_Gamble);
                ms_iDealFrames = 5;
                ms_iNoelPhrase = 0;

                // The highlighted option becomes the decision: true goes to state 5, false to
                // state 45.
                ms_bDeal = ms_bDealOrNoDealOption;

                // Stage and frame count go back to 0 so the next gamble starts at the phrase
                // screen.
                ms_iDealOrNoDealFrames = 0;
                ms_iDealOrNoDealStage = 0;

                if(ms_bDeal) {
                    Main.RequestStateChange(5);
                } else {
                    Main.RequestStateChange(45);
                }

            }

            if(ModeMenu.UpPressed() || ModeMenu.DownPressed()) {
                ms_bDealOrNoDealOption = !ms_bDealOrNoDealOption;
            }
        }
    }
    
    static void Draw_ST_DEALORNODEAL_GAMBLE(Graphics _g) {

        if(ms_iDealOrNoDealStage == 0 ) {
            ModeMenu.DrawIntroScene(true);

            SDKString noelsPhrase = ms_sXXPoundsDealOrNoDeal;
            DrawTextPanel(_g, 0,0, 0, 2);
            noelsPhrase = AugmentSDKString(noelsPhrase);

            SDKString[] strArray = {noelsPhrase};
            short[] indexAray = {0};

            GfxManager.DrawFontInRectangle(_g, indexAray, strArray, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0, true);

            Main.DrawNavigationIcons(12, 13);

        } else if(ms_iDealOrNoDealStage == 1) {
            ModeMenu.DrawIntroScene(false);
            // Full-screen 480x320 shade over the scene before the paddles are drawn.
            GfxManager.DrawShadedRect(_g, 0, 0, 480, 320, 0, 100);

            GfxManager.Draw(189, 240, 80, 0, 0);

            DrawPaddle(_g, 52, 4, GfxManager.getString((short) 654), 480 - Math.min(ModeMenu.PADDLE_SIZE_SHORT_CENTERED_LENGTH, Main.ms_iStateTicks * 10), 130, 0, 0);
            DrawPaddle(_g, 52, 4, GfxManager.getString((short) 682), 480 - Math.min(ModeMenu.PADDLE_SIZE_SHORT_CENTERED_LENGTH, Main.ms_iStateTicks * 10), 226, 0, 0);

            // true puts the arrow at y 130 on the first paddle; false at 130 + 96 = 226 on the
            // second.
            ModeMenu.DrawPaddleArrow(_g, 480 - Math.min(ModeMenu.PADDLE_SIZE_SHORT_CENTERED_LENGTH, Main.ms_iStateTicks * 10), 130 + 48 * (ms_bDealOrNoDealOption?0:2) + (GfxManager.SPRITE_DATA[52][4]>>1));

            Main.DrawNavigationIcons(12, 13);

        }

    }

    static void DrawHeadIcon(int spr, int _x, int _y) {
        GfxManager.Draw(spr, _x, _y, 0, 0);
    }
    
}
