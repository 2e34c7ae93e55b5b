import com.ea.sdk.SDKString;

import javax.microedition.lcdui.Graphics;

public class ModeQuiz {
	static int ms_ibPauseOpenBox = 0;
	static int ms_iPosY =0;
	static int ms_iPosY2 = 40;
	static int ms_iIncX = 110;
	/**
	 * Holds one entry per screen position, 0 to 21. Each value is itself used as an index into
	 * ms_iBoxesOwners, so the stored values must also stay in 0..21.
	 */
	static int[] ms_iBoxes = new int[22];
	static int[] ms_iBoxesOwners = new int[22];
	static int ms_iRoundNumber = 0;
	static int ms_iYourBoxNumber;
	static int ms_iBoxesOnScreen;
	
	static int ms_iBoxScrollx = 0;
	static int ms_iBoxScrollx2 = 0;
	
	static boolean ms_bBetheBank=false;
	
	static boolean ms_bPlayerOffer = false;

	public static SDKString ms_sNoelEndOfGameTalk;

	static int drawEnterPressed =0; // Used when drawing the enter key on the calculator
	
	///////////////////////////////////////////////////////////////////////////////////
	// Present the round number (ST_QUIZ)
	///////////////////////////////////////////////////////////////////////////////////
	public static int ms_iPresRoundNumFrames=0;
	
	///////////////////////////////////////////////////////////////////////////////////
	//Round summary (ST_QUIZ): Showing the summary of the round
	///////////////////////////////////////////////////////////////////////////////////
	static int ms_iRoundSummaryFrames = 0;

	///////////////////////////////////////////////////////////////////////////////////
	// ST_BANKERANSWEREDAFTERDEAL
	///////////////////////////////////////////////////////////////////////////////////
	static int ms_iBankerAnsweredAfterDealFrames=0;
	static int ms_iBankerAnsweredAfterDealStage=0;

	///////////////////////////////////////////////////////////////////////////////////
	// ST_INGAMEMENU_HELP
	///////////////////////////////////////////////////////////////////////////////////
	private static void Run_ST_INGAMEMENU_HELP()
	{
		if (ModeMenu.BackPressed())
		{
			// Resets to the first page so the next visit to help starts there.
			ModeQuiz.ms_iHelpStage = 0;	
			Main.RequestStateChange(7);
		}
		
		// Right wraps from the last help page back to the first, and Left wraps the other way.
		if (ModeMenu.RightPressed())
			if (ModeQuiz.ms_iHelpStage < Constants.S_Help_Paragraphs.length - 1)
				ModeQuiz.ms_iHelpStage++;
			else
				ModeQuiz.ms_iHelpStage = 0;
		
		if (ModeMenu.LeftPressed())
			if (ModeQuiz.ms_iHelpStage > 0)
				ModeQuiz.ms_iHelpStage--;
			else
				ModeQuiz.ms_iHelpStage = Constants.S_Help_Paragraphs.length - 1;
	}
	
	static int ms_iHelpStage = 0;
	
	private static void Draw_ST_INGAMEMENU_HELP(Graphics _g)
	{
		_g.setColor(0x00050505);
		_g.fillRect(0, 0, 480, 320);
		ModeMenu.DrawHelpAboutBkGrnd(_g);
		
		SDKString title = GfxManager.getString(Constants.S_Help_Titles[ms_iHelpStage]);
		SDKString para = GfxManager.getString(Constants.S_Help_Paragraphs[ms_iHelpStage]);
		
		GfxManager.DrawFont(_g, 0, title, 240, 20, 1, 0x21 , -1);
				
		// F_HELP_TEXT:
		SDKString [] strArray = {para};
		short [] indexAray = {0};

		GfxManager.DrawFontInRectangle(_g, indexAray, strArray, null, 145, 45, 200, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 2, 0, true);
		
		// "Page 1 of 3"
		SDKString sdkstr = new SDKString(
				GfxManager.getString((short) 623).length()
				+ String.valueOf(ms_iHelpStage + 1).length()
				+ GfxManager.getString((short) 624).length()
				+ GfxManager.getString(Constants.S_Help_Paragraphs.length).length(),
				GfxManager.getString((short) 652).getEncoding());
		
		sdkstr.append(GfxManager.getString((short) 623)).append(String.valueOf(ms_iHelpStage + 1)).append(GfxManager.getString((short) 624)).append(GfxManager.getString(Constants.S_Help_Paragraphs.length));
		
		GfxManager.DrawFont(_g, 0, sdkstr, 240, 302, 1, 0x21 , -1);
		
		ModeMenu.DrawHelpArrows(_g);
		
		Main.DrawNavigationIcons(-1,10);
	}
	
	///////////////////////////////////////////////////////////////////////////////////
	// ST_INGAMEMENU_OPTIONS
	///////////////////////////////////////////////////////////////////////////////////
	static int ms_iMarkedOption = 0;

	private static void Run_ST_INGAMEMENU_OPTIONS()
	{
		if (ModeMenu.BackPressed())
		{
			ms_iMarkedOption = 0;
			Main.RequestStateChange(7);
		}
		
		if (ms_iMarkedOption==0)
		{
	
		}

		// Without vibration support only option 0 exists. A stale selection of 1 is clamped, and
		// Up/Down are ignored.
		if (ms_iMarkedOption==1&&	!Game.ms_bVibrationSupported) ms_iMarkedOption = 0;
		
		if (Game.ms_bVibrationSupported)
		{
			if (ModeMenu.UpPressed())
				ms_iMarkedOption--;
			if (ModeMenu.DownPressed())
				ms_iMarkedOption++;
		}
		
		// Wrap around the two options
		if (ms_iMarkedOption==-1) 	 ms_iMarkedOption = 1;
		if (ms_iMarkedOption ==2)  ms_iMarkedOption = 0;
		
		
		if (ModeMenu.AcceptPressed())
		{
			switch(ms_iMarkedOption)
			{
			case 0: Main.RequestStateChange(49); break;
			case 1: Main.RequestStateChange(50); break;
			}
			ms_iMarkedOption = 0;
		}
	}
	
	private static void Draw_ST_INGAMEMENU_OPTIONS(Graphics g)
	{
		ModeMenu.DrawIntroScene(true);
		
		
		// The paddle slides in from the right edge at 10 px per tick until its full length shows.
		DrawPaddle(g,52,PADDLE_SIZE_EXTRALONG,	GfxManager.getString(Constants.S_Menu_Options[0]),480-Math.min(ModeMenu.PADDLE_SIZE_EXTRALONG_LENGTH,(int)Main.ms_iStateTicks*10),108,0,0);
		if (Game.ms_bVibrationSupported)
		{
			DrawPaddle(g,52,PADDLE_SIZE_EXTRALONG,	GfxManager.getString(Constants.S_Menu_Options[1]),480-Math.min(ModeMenu.PADDLE_SIZE_EXTRALONG_LENGTH,(int)Main.ms_iStateTicks*10),156,0,0);
		}
		// The arrow's y is 60+48*(option+1), plus half of SPRITE_DATA[52][4]. Option 0 gives 108
		// and option 1 gives 156, the same rows as the paddles.
		ModeMenu.DrawPaddleArrow(g,480-Math.min(ModeMenu.PADDLE_SIZE_EXTRALONG_LENGTH,(int)Main.ms_iStateTicks*10),60+48*(ms_iMarkedOption + 1)+(GfxManager.SPRITE_DATA[52][4]>>1));
		
		Main.DrawNavigationIcons(12,10);
		
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////
	// ST_INGAMEMENU_OPTIONS_SND
	///////////////////////////////////////////////////////////////////////////////////
	private static void Run_ST_INGAMEMENU_OPTIONS_SND()
	{
		if (ModeMenu.AcceptPressed())
		{
			Main.RequestStateChange(48);
			switch(ms_iMarkedOption)
			{
			// ms_bSound is set before PlaySound, so the confirmation clip plays with sound already
			// on.
			case 0: ModeMenu.ms_bSoundOn = true; 	SndManager.ms_bSound = ModeMenu.ms_bSoundOn;	SndManager.PlaySound((byte) 12	,false); break;
			case 1: ModeMenu.ms_bSoundOn = false;	SndManager.ms_bSound = ModeMenu.ms_bSoundOn;	SndManager.StopSound(); break;
			}
			
			ms_iMarkedOption = 0;
		}
		else if(ModeMenu.BackPressed())
		{
			Main.RequestStateChange(48);
			ms_iMarkedOption = 0;
		}
		
		
		// On the first tick the selection is set from the current setting, overriding the 0 left
		// by the previous menu.
		if (Main.ms_iStateTicks==0)
		{
			if (ModeMenu.ms_bSoundOn)			ms_iMarkedOption = 0;
			else								ms_iMarkedOption = 1;
		}
		
		if (ModeMenu.UpPressed())
		{
			ms_iMarkedOption--;
			if (ms_iMarkedOption==-1)ms_iMarkedOption = 1;
		}
		if (ModeMenu.DownPressed())
		{
			ms_iMarkedOption++;
			if (ms_iMarkedOption==2)ms_iMarkedOption = 0;
		}
		
		
	}
	
	private static void Draw_ST_INGAMEMENU_OPTIONS_SND(Graphics g)
	{
		ModeMenu.DrawIntroScene(true);
		
		DrawPaddle(g,52,PADDLE_SIZE_LONG,	GfxManager.getString(Constants.S_Menu_Sound[0]),480-Math.min(ModeMenu.PADDLE_SIZE_LONG_LENGTH,(int)Main.ms_iStateTicks*10),108,0,0);
		DrawPaddle(g,52,PADDLE_SIZE_LONG,	GfxManager.getString(Constants.S_Menu_Sound[1]),480-Math.min(ModeMenu.PADDLE_SIZE_LONG_LENGTH,(int)Main.ms_iStateTicks*10),156,0,0);
		
		ModeMenu.DrawPaddleArrow(g,480-Math.min(ModeMenu.PADDLE_SIZE_LONG_LENGTH,(int)Main.ms_iStateTicks*10),60+48*(ms_iMarkedOption + 1)+(GfxManager.SPRITE_DATA[52][4]>>1));
		
		Main.DrawNavigationIcons(12,10);
	}
	
	///////////////////////////////////////////////////////////////////////////////////
	// ST_INGAMEMENU_OPTIONS_VIB RUN
	///////////////////////////////////////////////////////////////////////////////////
	private static void Run_ST_INGAMEMENU_OPTIONS_VIB()
	{
		if (ModeMenu.AcceptPressed())
		{
			Main.RequestStateChange(48);
			switch(ms_iMarkedOption)
			{
			case 0: ModeMenu.ms_bVibrationOn = true;
					ms_iMarkedOption=0;
					Game.VibrationStart(200);
					break;
			case 1: 
				ms_iMarkedOption=0;
				ModeMenu.ms_bVibrationOn = false;
				break;
			}
			// Runs after either choice, so the stored vibration option always matches the flag
			// just set.
			MiscUtils.SaveVibrationOptionsToRecord();
			ms_iMarkedOption = 0;
		}
		else if (ModeMenu.BackPressed())
		{
			 ms_iMarkedOption = 0;
			Main.RequestStateChange(48);
		}
		
		if (Main.ms_iStateTicks==0)
		{
			if (ModeMenu.ms_bVibrationOn)			ms_iMarkedOption = 0;
			else							ms_iMarkedOption = 1;
		}
			
		if (ModeMenu.UpPressed())
		{
			ms_iMarkedOption--;
			if (ms_iMarkedOption==-1)
			{
				ms_iMarkedOption = 1;				
			}
		}
		if (ModeMenu.DownPressed())
		{
			ms_iMarkedOption++;
			if (ms_iMarkedOption==2)
			{
				ms_iMarkedOption = 0;
			}
		}			
	}
	
	private static void Draw_ST_INGAMEMENU_OPTIONS_VIB(Graphics g)
	{
		ModeMenu.DrawIntroScene(true);
		
		DrawPaddle(g,52,PADDLE_SIZE_LONG,	GfxManager.getString(Constants.S_Menu_Vibration[0]),480-Math.min(ModeMenu.PADDLE_SIZE_LONG_LENGTH,(int)Main.ms_iStateTicks*10),108,0,0);
		DrawPaddle(g,52,PADDLE_SIZE_LONG,	GfxManager.getString(Constants.S_Menu_Vibration[1]),480-Math.min(ModeMenu.PADDLE_SIZE_LONG_LENGTH,(int)Main.ms_iStateTicks*10),156,0,0);
		
		ModeMenu.DrawPaddleArrow(g,480-Math.min(ModeMenu.PADDLE_SIZE_LONG_LENGTH,(int)Main.ms_iStateTicks*10),60+48*(ms_iMarkedOption + 1)+(GfxManager.SPRITE_DATA[52][4]>>1));
		
		Main.DrawNavigationIcons(12,10);
	}

	///////////////////////////////////////////////////////////////////////////////////
	// ST_BANKERRINGING
	///////////////////////////////////////////////////////////////////////////////////
	private static void Draw_ST_BANKERRINGING(Graphics _g)
	{	
		Draw_ST_BANKERCALLAFTERDEAL( _g);
	}
	
	private static void Run_ST_BANKERRINGING()
	{
		// Vibrate in pulses of 10 ticks while the phone rings
		int q = (Main.ms_iStateTicks/10)%2;
		if (q==0 && ModeMenu.ms_bVibrationOn) Game.VibrationStart(200);
		
		// The looping ring clip is started only on the first tick, so it is not restarted every
		// frame.
		if (Main.ms_iStateTicks == 0) 
			SndManager.PlaySound((byte) 3, true);
		
		// Back leaves to state 7 and skips the rest of this tick.
		if (ModeMenu.BackPressed())
		{
			Main.RequestStateChange(7);
			return;
		}
		else if (ModeMenu.AcceptPressed())
		{
			Main.RequestStateChange(52);
		}
				
		Board.pla_run();

	}
	
	
	///////////////////////////////////////////////////////////////////////////////////
	// ST_NOELANSWEREDBANKER
	///////////////////////////////////////////////////////////////////////////////////
	private static void Draw_ST_NOELANSWEREDBANKER(Graphics _g)
	{	
		Draw_ST_BANKERANSWEREDAFTERDEAL( _g);
	}

	private static void Run_ST_NOELANSWEREDBANKER()
	{
		if (ModeMenu.BackPressed())
		{
			Main.RequestStateChange(7);
			return;
		}
		
		// Restarts looping clip 4 only when its player slot is empty and sound is on.
		if (SndManager.ms_vClipPlayer[4]==null && ModeMenu.ms_bSoundOn) 
			SndManager.PlaySound((byte) 4, true);

		if (ModeMenu.AcceptPressed())
		{
			ms_iPresRoundNumFrames=0;
			// Accept steps through stages 0, 1 and 2. The third press resets the stage and frame
			// counter and leaves to 53 or 33, depending on ms_bBetheBank.
			ms_iBankerAnsweredAfterDealStage++;
			if (ms_iBankerAnsweredAfterDealStage > 2)
			{
				ms_iBankerAnsweredAfterDealStage = 0;
				if (ms_bBetheBank) 
					Main.RequestStateChange(53);
				else 
					Main.RequestStateChange(33);
				ms_iBankerAnsweredAfterDealFrames=0;
			}
		}
		
		ms_iBankerAnsweredAfterDealFrames++;
		Board.pla_run();
	}

	///////////////////////////////////////////////////////////////////////////////////
	// ST_BANKERSCALCULATOR
	///////////////////////////////////////////////////////////////////////////////////
	static boolean ms_bBankerLookingAtBoard = false;

	static final short CALC_STAGE_NOEL_INTRO	= 0;
	static final short CALC_STAGE_CALC					= 1;

	static short ms_iCalcStage = CALC_STAGE_NOEL_INTRO;

	static final int PADDLE_SIZE_LONG = 0;
	static final int PADDLE_SIZE_MEDIUM = 1;
	static final int PADDLE_SIZE_SHORT = 2;
	static final int PADDLE_SIZE_EXTRALONG = 3;
	static final int PADDLE_SIZE_SHORT_CENTERED = 4;
	static final int NUM_STICKTILES = 6;
	static final int NUM_STICKTILES_SHORT_CENTERED = 9;
	static final short AFTER_IA_INTRO = 0;
	static final short AFTER_IA_INTRO_WINLOSE = 1;

	private static void Draw_ST_BANKERSCALCULATOR(Graphics _g)
	{
		if (ms_iCalcStage == CALC_STAGE_NOEL_INTRO)
		{
			ModeMenu.DrawIntroScene(true);
			
			DrawTextPanel(_g,228,0,0,2);
			
			SDKString [] strArray2 = {GfxManager.getString((short) 390)};
			short [] indexAray2 = {0};
			
			GfxManager.DrawFontInRectangle(_g, indexAray2, strArray2, null, 145, 243, 200, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0, true);
			
			Main.DrawNavigationIcons(12,10);
		}
		else
		{

			if (!ms_bBankerLookingAtBoard)
			{
				_g.fillRect(0, 0, 480, 320);
				ShowCalc( _g);
			}
			else 		
			{
				Board.board_draw(_g);
				Main.DrawNavigationIcons(-1,10);
			}
		}
	}
	
	private static void Run_ST_BANKERSCALCULATOR()
	{
		if (SndManager.ms_vClipPlayer[4]==null && ModeMenu.ms_bSoundOn) 
			SndManager.PlaySound((byte) 4, true);
		if (!ms_bBankerLookingAtBoard)
		{
			if (ModeMenu.BackPressed())
			{
				Main.RequestStateChange(7);
				return;
			}
			
			if (ms_iCalcStage == CALC_STAGE_NOEL_INTRO)
			{
				if (ModeMenu.AcceptPressed())
					ms_iCalcStage++;
			}
			else
			{
				// Key 5 switches to the board view, and graphics are reloaded for the current
				// state.
				if (Game.GameKeyPressed((byte) 5,true))
				{
					ms_bBankerLookingAtBoard = true;
					Main.InitGraphics(Main.ms_iState);
				}

				CalcControls();
				// Leaves only after the offer is set and drawEnterPressed has run down, so the
				// enter-key drawing can finish first. Calculator stage and board view are reset,
				// so the next visit starts at the intro.
				if (ms_bPlayerOffer && drawEnterPressed<=0)
				{
					ms_iCalcStage = 0;
					ms_bBankerLookingAtBoard = false;
					Main.RequestStateChange(33);
				}
			}
		}else{
			// While the board is shown the key-5 result is ignored. Only Back returns to the
			// calculator.
			Game.GameKeyPressed((byte) 5,true);
			if (ModeMenu.BackPressed())
			{
				ms_bBankerLookingAtBoard = !ms_bBankerLookingAtBoard;
				Main.InitGraphics(Main.ms_iState);
			}
		}
	}


	static void Run_ST_BEFOREGAMEEXITS()
	{
		if (ModeMenu.BackPressed())
		{
			Main.RequestStateChange(7);
			return;
		}
		else if (ModeMenu.AcceptPressed())
		{
			ms_iRoundSummaryFrames=0;
			
			// The target state is initialised before the change to 62 is requested.
			Main.InitState(59);
			Main.RequestStateChange(62);
		}
	}
	
	private static void Draw_ST_BEFOREGAMEEXITS(Graphics _g)
	{
		ModeMenu.DrawIntroScene(true);
		
		// F_NOEL_TEXT_IMAGE:
		if((Main.ms_iStateTicks%100)>=1 && (Main.ms_iStateTicks%100)<=3)
		{
			GfxManager.Draw(486,165,0,0,0);
		}
		
		// Counted in the draw method, so it advances once per drawn frame.
		ms_iRoundSummaryFrames++;
					
		// F_ROUNDSUMMARY_TEXT_IMAGE:
		SDKString noelsPhrase = ms_sNoelEndOfGameTalk;
		noelsPhrase = AugmentSDKString(noelsPhrase);

		SDKString [] strArray = {noelsPhrase};
		short [] indexAray = {0};
		
		// These shared statics are overwritten on every draw of this screen.
		ms_iIncX =  25;
		ms_iPosY = -40;

		DrawTextPanel(_g,-0,0,0,2);

		GfxManager.DrawFontInRectangle(_g, indexAray, strArray, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0, true);
		
		Main.DrawNavigationIcons(12,13);
	}

	
	
	
	static void DrawCharactersBack(int _characterIndex)
	{
		// Draw back periodic
		GfxManager.FillBackground(0);
		// The background tile is drawn three times side by side, each shifted by
		// SPRITE_DATA[24][3], and scrolled by ms_iBoxScrollx2.
		GfxManager.Draw(24,0  				+ ms_iBoxScrollx2,0,0,0);
		GfxManager.Draw(24,0 + GfxManager.SPRITE_DATA[24][3] + ms_iBoxScrollx2,0,0,0);
		GfxManager.Draw(24,0 + (GfxManager.SPRITE_DATA[24][3]<<1) + ms_iBoxScrollx2,0,0,0);
		
		// Draw table legs
		int offsetX =  0;
		// For a non-negative index exactly one of these three tests holds, so exactly one leg
		// sprite is drawn: left, centre or right of the scroll position. Example: index 4 gives
		// (4-1)%3==0, so the left slot is used.
		if (  (_characterIndex-1)%3 ==0 )	GfxManager.Draw(26,offsetX + ms_iBoxScrollx - GfxManager.SPRITE_DATA[25][3],0,0,0);
		if (  (_characterIndex )%3 ==0 ) 		GfxManager.Draw(26,offsetX + ms_iBoxScrollx,0,0,0);
		if (  (_characterIndex +1)%3 ==0 )	GfxManager.Draw(26,offsetX + ms_iBoxScrollx +  GfxManager.SPRITE_DATA[25][3],0,0,0);
		
		// Indices 9 to 13 also get sprite 27, drawn 10 px left of the matching slot.
		if ( _characterIndex==9 || _characterIndex ==11 )  GfxManager.Draw(26+1,offsetX -10 + ms_iBoxScrollx +  GfxManager.SPRITE_DATA[25][3],0,0,0);
		if ( _characterIndex==10 || _characterIndex ==12 ) GfxManager.Draw(26+1,offsetX -10 + ms_iBoxScrollx,0,0,0);
		if ( _characterIndex==13 )  GfxManager.Draw(26+1,offsetX -10 + ms_iBoxScrollx -  GfxManager.SPRITE_DATA[25][3],0,0,0);
		
		
	}

	static void DrawCharacters(Graphics _g)
	{


		// In round 0 no characters are drawn and ms_iPosY2 is not advanced.
		if (ms_iRoundNumber>0)
		{
			
			
			// Left
			if (ms_iBoxesOnScreen-1>=0)
			if (ms_iBoxesOnScreen-1!=ms_iYourBoxNumber && ms_iBoxesOnScreen!=11)
			{
				// Two lookups: the screen position gives the box, the box gives its owner, and the
				// owner indexes SPRITE_CHARACTERS.
				GfxManager.Draw(GfxManager.SPRITE_CHARACTERS[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen-1]] ],74 + ms_iBoxScrollx - GfxManager.SPRITE_DATA[25][3],85,0,0);
			}
			
			// Center
			if (ms_iYourBoxNumber!=ms_iBoxesOnScreen )GfxManager.Draw(GfxManager.SPRITE_CHARACTERS[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen]]],	74 + ms_iBoxScrollx,85,0,0);
			
			// Right
			if (ms_iBoxesOnScreen+1<=21)
			if (ms_iBoxesOnScreen+1!=ms_iYourBoxNumber && ms_iBoxesOnScreen!=10)
			{
				GfxManager.Draw(GfxManager.SPRITE_CHARACTERS[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen+1]] ],74 + ms_iBoxScrollx + GfxManager.SPRITE_DATA[25][3],85,0,0);
			}
			
			// Runs on every draw, so ms_iPosY2 falls by 10 per frame, from 40 to 0 in four frames.
			// DrawCharactersTable does the same, so if both run in one frame it falls by 20.
			ms_ibPauseOpenBox = 0;
			if (ms_iPosY2>0) ms_iPosY2-=10;
			
		}

	}

	static void DrawCharactersTable(Graphics _g)
	{
		
		ModeMenu.DrawCharactersTableGraphic(ms_iBoxScrollx,0);
		// Same row split as DrawCharacters: no neighbouring table is drawn across the 10/11
		// boundary.
		if (ms_iBoxesOnScreen>0)
		if ( ms_iBoxesOnScreen!=11)
			ModeMenu.DrawCharactersTableGraphic(ms_iBoxScrollx - GfxManager.SPRITE_DATA[25][3],0);
		
		if (ms_iBoxesOnScreen<21)
		if (ms_iBoxesOnScreen != 10  )
			ModeMenu.DrawCharactersTableGraphic( ms_iBoxScrollx + GfxManager.SPRITE_DATA[25][3],0);
		
		if (ms_iRoundNumber>0)
		{
			ms_ibPauseOpenBox = 0;
			if (ms_iPosY2>0) ms_iPosY2-=10;
		}

	}

}
