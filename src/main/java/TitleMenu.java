/*
 * Runs five small menu screens as static state machines: a paged state screen with a twelve-button
 * grid, a three-tab intro, a two-option options panel, a three-choice confirm screen and a splash.
 * Each screen pairs an update method, which reads keys and advances its phase, page or selection,
 * with a paint method that draws the current phase from the same static fields. The shared success
 * flag picks between success and fail text and highlight sprites, and on the state and options
 * screens it also picks the scene that follows. Each exit path returns that screen's phase and
 * choice fields to zero, so the next visit starts from its first page.
 */
import javax.microedition.lcdui.Graphics;

public final class TitleMenu {
    /**
     * Phase of the state screen: 0 pages through text, 1 moves the selector over the twelve
     * buttons, 2 shows the result until confirm.
     */
    static short statePhase;
    /**
     * Text page within phase 0: page 0 shows the fixed intro text, page 1 steps through
     * SpriteIndex.stateTexts.
     */
    static short statePage;
    /**
     * Button under the selector, kept in 0 to 11 by the wrapping in updateState.
     */
    static short stateSelection;
    /**
     * Starts true; chooses success or fail text and sprites in the result phases and, for the
     * state and options screens, scene 57 over scene 18.
     */
    static boolean success = true;
    /**
     * Index into SpriteIndex.stateTexts while statePage is 1; set back to 0 once the last text is
     * passed.
     */
    static short stateTextIndex;
    /**
     * Counts update calls in intro phases 1 and 2; paintIntro also reads it to delay the soft key.
     */
    private static int introTimer;
    /**
     * Modulus for stepping optionsSelection, so the selection alternates between 0 and 1.
     */
    private static short optionCount = 2;
    /**
     * Index into SpriteIndex.introTexts; the tab keys are accepted only on its last entry.
     */
    static short introTextIndex;
    static short introPhase;
    /**
     * Tab picked in the intro, 0 to 2, from keys 10, 11 and 12.
     */
    static short introChoice;
    /**
     * Index into the level name arrays read in intro phase 2.
     */
    static int levelIndex;
    /**
     * Animation frame of the chosen tab in intro phase 2, advanced by paintIntro and held at 4.
     */
    private static short introFrame;
    /**
     * Same three-phase scheme as statePhase, with three text pages and two options.
     */
    static short optionsPhase;
    static short optionsPage;
    /**
     * Counts paint calls; zeroed when an option is confirmed, so its pressed sprite shows for one
     * paint before switching.
     */
    private static short optionsFrame;
    static int optionsSelection;
    /**
     * True only while TextRenderer.reset() runs from updateConfirm.
     */
    static boolean resetting;
    /**
     * Confirm screen: phase 0 pages text and takes a choice on page 1, phase 1 shows the result,
     * and confirmFrame counts paints to animate the chosen item.
     */
    private static short confirmPhase;
    private static short confirmFrame;
    private static int confirmChoice;
    private static short confirmPage;

    public static void updateState() {
        switch (statePhase) {
            case 0:
                if (GameScreens.isConfirmKey()) {
                    if (statePage == 1) {
                        // Each confirm on page 1 shows the next state text; with three texts, the
                        // third confirm on this page passes the end, moves to selection and
                        // returns the index to 0.
                        if (++stateTextIndex >= SpriteIndex.stateTexts.length) {
                            statePhase++;
                            stateTextIndex = 0;
                            break;
                        }
                        break;
                    } else {
                        statePage++;
                        break;
                    }
                }
                break;
            case 1:
                // Confirm is checked before the arrows, so an update that confirms leaves the
                // selection unchanged.
                if (GameScreens.isConfirmKey()) {
                    statePhase++;
                } else if (GameScreens.isUpKey()) {
                    stateSelection--;
                } else if (GameScreens.isDownKey()) {
                    stateSelection++;
                }
                // Wrapping turns -1 into 11 and 12 into 0, keeping the index valid for button
                // sprites 434 to 445 in paintState.
                if (stateSelection < 0) {
                    stateSelection = 11;
                    return;
                } else if (stateSelection >= 12) {
                    stateSelection = 0;
                    return;
                } else {
                    return;
                }
            case 2:
                if (GameScreens.isConfirmKey()) {
                    // stateTextIndex was already zeroed at the end of phase 0, so clearing these
                    // three puts the next visit back on the intro text.
                    statePhase = 0;
                    statePage = 0;
                    stateSelection = 0;
                    if (success) {
                        SceneManager.changeScene(57);
                        return;
                    } else {
                        SceneManager.changeScene(18);
                        return;
                    }
                }
                break;
        }
    }

    public static void updateIntro() {
        switch (introPhase) {
            case 0:
                // Only on the last intro text do keys 10, 11 and 12 pick tab 0, 1 or 2; before
                // that, confirm only pages forward.
                if (introTextIndex == SpriteIndex.introTexts.length - 1) {
                    if (PlayCanvas.consumeKey((byte) 10, true)) {
                        introPhase++;
                        // The timer restarts so phase 1 flashes for a fixed count of updates.
                        introTimer = 0;
                        introChoice = 0;
                        return;
                    } else if (PlayCanvas.consumeKey((byte) 11, true)) {
                        introPhase++;
                        introTimer = 0;
                        introChoice = 1;
                        return;
                    } else if (PlayCanvas.consumeKey((byte) 12, true)) {
                        introPhase++;
                        introTimer = 0;
                        introChoice = 2;
                        return;
                    } else {
                        return;
                    }
                } else if (GameScreens.isConfirmKey()) {
                    introTextIndex++;
                    return;
                } else {
                    return;
                }
            case 1:
                introTimer++;
                // The timer passes 13 on the 14th update of phase 1; introFrame is zeroed so the
                // tab animation in paintIntro starts from its first frame.
                if (introTimer > 13) {
                    introTimer = 0;
                    introFrame = 0;
                    introPhase++;
                    return;
                }
                return;
            case 2:
                introTimer++;
                // Confirm is ignored until phase 2 has run more than 30 updates, the same point at
                // which paintIntro shows the soft key.
                if (introTimer > 30 && GameScreens.isConfirmKey()) {
                    introTimer = 0;
                    // introFrame is left as it is here; it is zeroed on the next entry to phase 2.
                    introPhase = 0;
                    introChoice = 0;
                    introTextIndex = 0;
                    SceneManager.changeScene(18);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static void updateOptions() {
        switch (optionsPhase) {
            case 0:
                if (GameScreens.isConfirmKey()) {
                    // Pages 0 to 2 each take one confirm; the confirm on page 2 enters option
                    // selection.
                    if (optionsPage == 2) {
                        optionsPhase++;
                        return;
                    } else {
                        optionsPage++;
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                if (GameScreens.isConfirmKey()) {
                    // Zeroing optionsFrame makes drawOptionRow show the chosen option's first
                    // pressed sprite on the next paint.
                    optionsFrame = 0;
                    optionsPhase++;
                    return;
                } else if (GameScreens.isUpKey() || GameScreens.isDownKey()) {
                    // Up and down both toggle, since with two options each step lands on the
                    // other: 0 becomes 1 and 1 becomes 0.
                    optionsSelection = (optionsSelection + 1) % optionCount;
                    return;
                } else {
                    return;
                }
            case 2:
                if (GameScreens.isConfirmKey()) {
                    // Clearing these before the scene change makes the next visit start on page 0
                    // with option 0.
                    optionsPhase = 0;
                    optionsPage = 0;
                    optionsSelection = 0;
                    if (success) {
                        SceneManager.changeScene(57);
                        return;
                    } else {
                        SceneManager.changeScene(18);
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }

    private static void drawBackground() {
        SpriteRenderer.clear();
        // Sprite 4 is offset left by half of spriteData[4][3], for example by 40 when that value
        // is 80.
        SpriteRenderer.drawSprite(4, -(SpriteRenderer.spriteData[4][3] >> 1), 0, 0, 0);
        // x is 176 minus spriteData[401][3] and y is half of spriteData[401][4]; values of 40 and
        // 60 draw it at (136, 30).
        SpriteRenderer.drawSprite(401, 176 - SpriteRenderer.spriteData[401][3], SpriteRenderer.spriteData[401][4] >> 1, 0, 0);
    }

    /**
     * Draws frame sprite 433 and the twelve buttons 434 to 445; with selectedIndex -1 every button
     * is drawn plainly, otherwise the selected one is replaced by marker 446 when highlighted or
     * 447 when not.
     */
    private static void drawButtons(int selectedIndex, boolean highlighted) {
        int xpos = Positions.buttonsX;
        int ypos = Positions.buttonsY;

        SpriteRenderer.drawSprite(433, xpos, ypos, 0, 0);

        for (int i = 0; i < 12; i++) {
            if (i != selectedIndex) {
                SpriteRenderer.drawSprite(i + 434, xpos, ypos, 0, 0);
            } else if (highlighted) {
                // Marker centred on the selected button
                SpriteRenderer.drawSprite(
                    446,
                    xpos - SpriteRenderer.spriteData[i + 434][5] + (SpriteRenderer.spriteData[i + 434][3] >> 1),
                    ypos - SpriteRenderer.spriteData[i + 434][6] + (SpriteRenderer.spriteData[i + 434][4] >> 1),
                    0, 0
                );
            } else {
                // Sprite 447 takes the place of 446 at the same centred point; with xpos 40,
                // column 5 at 12 and column 3 at 30, its x is 40 - 12 + 15 = 43.
                SpriteRenderer.drawSprite(
                    447,
                    xpos - SpriteRenderer.spriteData[i + 434][5] + (SpriteRenderer.spriteData[i + 434][3] >> 1),
                    ypos - SpriteRenderer.spriteData[i + 434][6] + (SpriteRenderer.spriteData[i + 434][4] >> 1),
                    0, 0
                );
            }
        }
    }

    public static void paintState(Graphics graphics) {
        TextLabel text;
        TextLabel[] labelArray;
        drawBackground();
        switch (statePhase) {
            case 0:
                drawButtons(-1, false);
                // Starts as an empty label, so a page other than 0 or 1 draws an empty box.
                text = new TextLabel("");
                switch (statePage) {
                    case 0:
                        text = TextRenderer.stateIntroText;
                        break;
                    case 1:
                        text = SpriteRenderer.getText(SpriteIndex.stateTexts[stateTextIndex]);
                        break;
                    default:
                        break;
                }
                TextRenderer.setStyle(graphics, 0, 2);
                text = TextRenderer.wrapText(text);
                labelArray = new TextLabel[]{text};
                SpriteRenderer.drawTextBox(graphics, new short[]{0}, labelArray, 12, 12, 154, 0, SpriteRenderer.fontMetrics[0] - 17, 16);
                break;
            case 1:
                drawButtons(-1, false);
                int selx = Positions.buttonsX;
                int sely = Positions.buttonsY;
                // x is buttonsX minus column 5 of the selected button's sprite; y is buttonsY
                // minus column 6 plus half of column 4, so the selector follows stateSelection.
                GameScreens.drawSelector(graphics, selx - SpriteRenderer.spriteData[434 + stateSelection][5], sely - SpriteRenderer.spriteData[434 + stateSelection][6] + (SpriteRenderer.spriteData[434 + stateSelection][4] >> 1));
                break;
            case 2:
                // Passing success as the highlight flag puts marker 446 over the chosen button on
                // success and 447 otherwise.
                drawButtons(stateSelection, success);
                if (success) {
                    text = TextRenderer.stateSuccessText;
                } else {
                    text = TextRenderer.stateFailText;
                }
                TextRenderer.setStyle(graphics, 0, 2);
                text = TextRenderer.wrapText(text);
                labelArray = new TextLabel[]{text};
                SpriteRenderer.drawTextBox(graphics, new short[]{0}, labelArray, 12, 12, 154, 0, SpriteRenderer.fontMetrics[0] - 17, 16);
                break;
        }
        // The soft keys are set on every paint, whatever the phase.
        SceneManager.setSoftKeys(124, -1);
    }
    

    private static void drawLevelTabs(Graphics graphics) {
        int xpos = 0;
        for (int i = 0; i < 3; i++) {
            // Integer division spaces the tabs by thirds of 176: the values 176 * (i + 1) / 3 are
            // 58, 117 and 176, each less spriteData[89][3].
            xpos = 176 * (i + 1) / 3 - SpriteRenderer.spriteData[89][3];
            SpriteRenderer.drawSprite(89, xpos, 165, 0, 0);
            // Icon 38 + i is drawn over tab background 89 at the same point.
            SpriteRenderer.drawSprite(i + 38, xpos, 165, 0, 0);
        }

        TextLabel text = SpriteRenderer.getText(SpriteIndex.introTexts[introTextIndex]);
        TextRenderer.setStyle(graphics, 0, 2);
        text = TextRenderer.wrapText(text);
        TextLabel[] labelArray = new TextLabel[] { text };
        SpriteRenderer.drawTextBox(graphics, new short[] { 0 }, labelArray, 12, 12, 154, 0, SpriteRenderer.fontMetrics[0] - 17, 16);

        // The soft key is set only while the first intro text is shown.
        if (introTextIndex == 0) {
            SceneManager.setSoftKeys(124, -1);
        }
    }

    public static void paintIntro(Graphics graphics) {
        drawBackground();
        switch (introPhase) {
            case 0:
                drawLevelTabs(graphics);
                break;

            // Flashing box around the chosen tab
            case 1:
                // frameCount % 6 > 3 holds for 4 and 5 out of every six values, so the box shows
                // for two frames and hides for four.
                if (SceneManager.frameCount % 6 > 3) {
                    graphics.setColor(0xFFFFFF);
                    // The box is filled before the tabs, which are drawn over it; it starts 17
                    // left of the chosen tab's x and 14 above the tab row at y 165, and is 6 wider
                    // and 4 taller than sprite 89.
                    int selectedBoxX = 176 * (introChoice + 1) / 3
                        - SpriteRenderer.spriteData[89][3]
                        - 17;

                    int selectedBoxY = 151;
                    int selectedBoxW = SpriteRenderer.spriteData[89][3] + 6;
                    int selectedBoxH = SpriteRenderer.spriteData[89][4] + 4;

                    graphics.fillRect(selectedBoxX, selectedBoxY, selectedBoxW, selectedBoxH);
                }
                drawLevelTabs(graphics);
                break;

            // Animates the chosen item; its name is shown once the animation is done
            case 2:
                // Mode 1 reads names from altLevelNames; every other mode uses levelNames.
                short[] levelNamesArray = (SceneManager.mode == 1) ? SpriteIndex.altLevelNames : SpriteIndex.levelNames;
                TextLabel levelNameText = TextRenderer.wrapText(SpriteRenderer.getText(levelNamesArray[levelIndex]));
                // Tracing introFrame from 0: paints at frames 0 to 3 only animate; on the fifth
                // paint the frame is 4, so the name is drawn, the increment to 5 draws sprite 450
                // at (88, 102), and the frame drops back to 4 so each later paint repeats this.
                if (introFrame == 4) {
                    TextRenderer.setStyle(graphics, 0, 2);
                    SpriteRenderer.drawTextBox(graphics,
                        new short[]{0},
                        new TextLabel[]{levelNameText},
                        12,
                        12,
                        154,
                        0,
                        SpriteRenderer.fontMetrics[0] - 17,
                        16);
                }
                // The animation takes the tab number counted from 1.
                TextRenderer.drawChoiceAnimation(introChoice + 1, introFrame);
                introFrame++;
                if (introFrame > 4) {
                    SpriteRenderer.drawSprite(450, 88, 102, 0, 0);
                    introFrame = 4;
                }
                // The soft key appears at the same timer value that lets confirm leave the intro.
                if (introTimer > 30) {
                    SceneManager.setSoftKeys(124, -1);
                }
                break;
        }
    }

    /**
     * Draws panel 418 with option 1 (label 421) and option 0 (label 427); with selectedIndex -1
     * both show their resting sprites, 422 and 428.
     */
    private static void drawOptionRow(int selectedIndex, boolean highlighted) {
        int xposition = Positions.panelX;
        int yposition = Positions.panelY;
        SpriteRenderer.drawSprite(418, xposition, yposition, 0, 0);
        SpriteRenderer.drawSprite(421, xposition, yposition, 0, 0);
        // For the selected option, 425 (431 for option 0) marks a highlighted result and 426 (432)
        // the other result.
        if (selectedIndex == 1 && highlighted) {
            SpriteRenderer.drawSprite(425, xposition, yposition, 0, 0);
        } else if (selectedIndex == 1 && !highlighted) {
            SpriteRenderer.drawSprite(426, xposition, yposition, 0, 0);
        }
        if (selectedIndex == 1) {
            // Math.min caps the step at 1: the first paint after optionsFrame is zeroed shows 423
            // (429 for option 0), every later paint 424 (430).
            SpriteRenderer.drawSprite(423 + Math.min(1, optionsFrame), xposition, yposition, 0, 0);
        } else {
            SpriteRenderer.drawSprite(422, xposition, yposition, 0, 0);
        }
        SpriteRenderer.drawSprite(427, xposition, yposition, 0, 0);
        if (selectedIndex == 0 && highlighted) {
            SpriteRenderer.drawSprite(431, xposition, yposition, 0, 0);
        } else if (selectedIndex == 0 && !highlighted) {
            SpriteRenderer.drawSprite(432, xposition, yposition, 0, 0);
        }
        if (selectedIndex == 0) {
            SpriteRenderer.drawSprite(429 + Math.min(1, optionsFrame), xposition, yposition, 0, 0);
        } else {
            SpriteRenderer.drawSprite(428, xposition, yposition, 0, 0);
        }
        // Sprite 419 in two short windows of each 200-frame cycle, sprite 420 between them
        if (SceneManager.sceneFrame % 200 <= 50 || SceneManager.sceneFrame % 200 >= 55) {
            if (SceneManager.sceneFrame % 200 < 100 || SceneManager.sceneFrame % 200 >= 105) {
                if (SceneManager.sceneFrame % 200 >= 55 && SceneManager.sceneFrame % 200 < 100) {
                    SpriteRenderer.drawSprite(420, xposition, yposition, 0, 0);
                }
                return;
            }
        }
        SpriteRenderer.drawSprite(419, xposition, yposition, 0, 0);
    }

    public static void paintOptions(Graphics graphics) {
        TextLabel text;
        TextLabel[] labelArray;
        drawBackground();
        switch (optionsPhase) {
            case 0:
                drawOptionRow(-1, false);
                text = new TextLabel("");
                switch (optionsPage) {
                    case 0:
                        text = TextRenderer.optionsIntroText;
                        break;
                    case 1:
                        // Pages 1 and 2 show optionsTexts[0] and optionsTexts[1]; a page outside 0
                        // to 2 keeps the empty label.
                        text = SpriteRenderer.getText(SpriteIndex.optionsTexts[0]);
                        break;
                    case 2:
                        text = SpriteRenderer.getText(SpriteIndex.optionsTexts[1]);
                        break;
                }
                TextRenderer.setStyle(graphics, 0, 2);
                text = TextRenderer.wrapText(text);
                labelArray = new TextLabel[]{text};
                SpriteRenderer.drawTextBox(graphics, new short[]{0}, labelArray, 12, 12, 154, 0, SpriteRenderer.fontMetrics[0] - 17, 16);
                SceneManager.setSoftKeys(121, -1);
                break;
            case 1:
                drawOptionRow(-1, false);
                int selx = Positions.panelX;
                int sely = Positions.panelY;
                // The selector points at option 1's label (sprite 421) when optionsSelection is 1
                // and at option 0's (sprite 427) otherwise, using the same offsets as the state
                // screen's selector.
                if (optionsSelection == 1) {
                    GameScreens.drawSelector(graphics, selx - SpriteRenderer.spriteData[421][5], sely - SpriteRenderer.spriteData[421][6] + (SpriteRenderer.spriteData[421][4] >> 1));
                } else {
                    GameScreens.drawSelector(graphics, selx - SpriteRenderer.spriteData[427][5], sely - SpriteRenderer.spriteData[427][6] + (SpriteRenderer.spriteData[427][4] >> 1));
                }
                SceneManager.setSoftKeys(121, -1);
                break;
            case 2:
                drawOptionRow(optionsSelection, success);
                if (success) {
                    text = TextRenderer.optionsSuccessText;
                } else {
                    text = TextRenderer.optionsFailText;
                }
                TextRenderer.setStyle(graphics, 0, 2);
                text = TextRenderer.wrapText(text);
                labelArray = new TextLabel[]{text};
                SpriteRenderer.drawTextBox(graphics, new short[]{0}, labelArray, 12, 12, 154, 0, SpriteRenderer.fontMetrics[0] - 17, 16);
                SceneManager.setSoftKeys(121, -1);
                break;
        }
        // Counted on every paint in every phase; drawOptionRow only tells 0 from any larger value.
        optionsFrame++;
    }

    public static void updateConfirm() {
        switch (confirmPhase) {
            case 0:
                // On page 1, keys 10, 11 and 12 pick choice 0, 1 or 2 and zero confirmFrame, so
                // the chosen item animates from its first sprite.
                if (confirmPage == 1) {
                    if (PlayCanvas.consumeKey((byte) 10, true)) {
                        confirmPhase++;
                        confirmPage = 0;
                        confirmFrame = 0;
                        confirmChoice = 0;
                        return;
                    } else if (PlayCanvas.consumeKey((byte) 11, true)) {
                        confirmPhase++;
                        confirmPage = 0;
                        confirmFrame = 0;
                        confirmChoice = 1;
                        return;
                    } else if (PlayCanvas.consumeKey((byte) 12, true)) {
                        confirmPhase++;
                        confirmPage = 0;
                        confirmFrame = 0;
                        confirmChoice = 2;
                        return;
                    } else {
                        return;
                    }
                } else if (GameScreens.isConfirmKey()) {
                    confirmPage++;
                    return;
                } else {
                    return;
                }
            case 1:
                if (GameScreens.isConfirmKey()) {
                    confirmFrame = 0;
                    confirmPhase = 0;
                    confirmChoice = 0;
                    // resetting brackets the reset() call, so code that reads it sees true only
                    // during that call.
                    resetting = true;
                    TextRenderer.reset();
                    resetting = false;
                    // These assignments follow reset(), so the selected line and the two picked
                    // texts replace whatever reset() left in them before scene 5 starts.
                    TextRenderer.selectedLine = -1;
                    TextRenderer.primaryText = SpriteIndex.pickText(SpriteIndex.primaryTextIds);
                    TextRenderer.secondaryText = SpriteIndex.pickText(SpriteIndex.secondaryTextIds);
                    SceneManager.changeScene(5);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Draws panel 402 with three items whose sprites run 403 to 407, 408 to 412 and 413 to 417;
     * each unselected item shows its first sprite, and selectedIndex -1 shows all three at rest.
     */
    private static void drawConfirmRow(int selectedIndex, boolean highlighted) {
        int xposition = Positions.panelX;
        int yposition = Positions.panelY;
        SpriteRenderer.drawSprite(402, xposition, yposition, 0, 0);
        if (selectedIndex != 0) {
            SpriteRenderer.drawSprite(403, xposition, yposition, 0, 0);
        }
        if (selectedIndex != 1) {
            SpriteRenderer.drawSprite(408, xposition, yposition, 0, 0);
        }
        if (selectedIndex != 2) {
            SpriteRenderer.drawSprite(413, xposition, yposition, 0, 0);
        }
        switch (selectedIndex) {
            case 0:
                // The chosen item steps through its first four sprites, for example 403, 404 and
                // 405, then holds 406 from confirmFrame 3 onward.
                SpriteRenderer.drawSprite(403 + Math.min(3, confirmFrame), xposition, yposition, 0, 0);
                // When the result is not highlighted, frame 4 and later also draw the fifth sprite
                // (407, 412 or 417) over it.
                if (confirmFrame >= 3 && !highlighted) {
                    SpriteRenderer.drawSprite(403 + Math.min(4, confirmFrame), xposition, yposition, 0, 0);
                    return;
                }
                return;
            case 1:
                SpriteRenderer.drawSprite(408 + Math.min(3, confirmFrame), xposition, yposition, 0, 0);
                if (confirmFrame >= 3 && !highlighted) {
                    SpriteRenderer.drawSprite(408 + Math.min(4, confirmFrame), xposition, yposition, 0, 0);
                    return;
                }
                return;
            case 2:
                SpriteRenderer.drawSprite(413 + Math.min(3, confirmFrame), xposition, yposition, 0, 0);
                if (confirmFrame >= 3 && !highlighted) {
                    SpriteRenderer.drawSprite(413 + Math.min(4, confirmFrame), xposition, yposition, 0, 0);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static void paintConfirm(Graphics graphics) {
        TextLabel text;
        TextLabel[] labelArray;
        drawBackground();
        switch (confirmPhase) {
            case 0:
                drawConfirmRow(-1, false);
                text = new TextLabel("");
                switch (confirmPage) {
                    case 0:
                        text = TextRenderer.confirmIntroText;
                        // The soft key is set only on page 0; page 1 and the result phase leave it
                        // as it is.
                        SceneManager.setSoftKeys(121, -1);
                        break;
                    case 1:
                        text = SpriteRenderer.getText(SpriteIndex.confirmTexts[0]);
                        break;
                }
                TextRenderer.setStyle(graphics, 0, 2);
                text = TextRenderer.wrapText(text);
                labelArray = new TextLabel[]{text};
                SpriteRenderer.drawTextBox(graphics, new short[]{0}, labelArray, 12, 12, 154, 0, SpriteRenderer.fontMetrics[0] - 17, 16);
                break;
            case 1:
                // updateConfirm zeroed confirmFrame when it set confirmChoice, so the chosen item
                // animates from the first paint of this phase.
                drawConfirmRow(confirmChoice, success);
                if (success) {
                    text = TextRenderer.confirmSuccessText;
                } else {
                    text = TextRenderer.confirmFailText;
                }
                TextRenderer.setStyle(graphics, 0, 2);
                text = TextRenderer.wrapText(text);
                labelArray = new TextLabel[]{text};
                SpriteRenderer.drawTextBox(graphics, new short[]{0}, labelArray, 12, 12, 154, 0, SpriteRenderer.fontMetrics[0] - 17, 16);
                break;
        }
        // Increments on every paint; drawConfirmRow caps the value it uses at 3 or 4.
        confirmFrame++;
    }

    public static void updateSplash() {
        // A new splash text is picked on the scene's first frame, except when arriving from scene
        // 7, where the earlier text is kept.
        if (SceneManager.sceneFrame == 0 && SceneManager.previousScene != 7) {
            TextRenderer.splashText = SpriteIndex.pickText(SpriteIndex.splashTextIds);
        }
        if (GameScreens.isConfirmKey()) {
            // Confirm routes by mode: 1 to scene 56, 3 to scene 58, 2 to scene 4; any other mode
            // stays on the splash.
            if (SceneManager.mode == 1) {
                SceneManager.changeScene(56);
            } else if (SceneManager.mode == 3) {
                SceneManager.changeScene(58);
            } else if (SceneManager.mode == 2) {
                SceneManager.changeScene(4);
            }
        }
    }

    public static void paintSplash(Graphics graphics) {
        // The splash text is wrapped again on each paint and drawn with the same box layout as the
        // other screens, and both soft keys are set.
        GameScreens.drawPanel(true);
        TextLabel[] labelArray = new TextLabel[]{TextRenderer.wrapText(TextRenderer.splashText)};
        short[] indices = new short[]{0};
        TextRenderer.setStyle(graphics, 0, 2);
        SpriteRenderer.drawTextBox(graphics, indices, labelArray, 12, 12, 154, 0, SpriteRenderer.fontMetrics[0] - 17, 16);
        SceneManager.setSoftKeys(121, 122);
    }
}
