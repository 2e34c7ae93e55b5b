import com.ea.sdk.SDKString;

import javax.microedition.lcdui.Graphics;

public class ModeQuiz {
	static int ms_iIncX = 110;
	static boolean[] ms_iBoxesOpened = new boolean[22];
	static int ms_iRoundNumber = 0;
	static int ms_iDealFrames = 0;
	static int ms_iBankOffer;
	static boolean ms_bActivePlayer = true;
	static boolean ms_bPlayerSwapped = false;
	static boolean ms_bSwapOffered = false;
	public static SDKString ms_sOnPhoneToBanker1;
	public static SDKString ms_sOnPhoneToBanker2;
	public static SDKString ms_sOnPhoneToBanker3;
	public static SDKString ms_sXXPoundsDealOrNoDeal;
	public static SDKString ms_sWouldHaveOffered;
	public static SDKString ms_sSwapOrNoSwap = new SDKString("");
	public static SDKString ms_sRefusedBankersOffer;
	public static SDKString ms_sNextRound = new SDKString("");
	public static SDKString ms_sNextRound100K250K = new SDKString("");
	
	static boolean ms_bDrawPresenter = true;
	public static int ms_iPresRoundNumFrames = 0;
	
	static boolean ms_bDrawPreOffer = false;
	static short ms_iPreOfferStage = 0;
	static int ms_iPreOfferNumFrames = 0;
	
	static boolean ms_bDealOrNoDealOption = false;
	static int ms_iDealOrNoDealFrames = 0;
	static int ms_iDealOrNoDealStage = 0;
	static int ms_iDealOrNoDealSubStage = 0;

	static void Draw_ST_DEALORNODEAL(Graphics _g)
	{
		
		// Substage 1 and 2 swap in the two S_QP_Easter_EggIntro lines; any other substage keeps
		// ms_sXXPoundsDealOrNoDeal.
		if(ms_iDealOrNoDealStage == 0)
		{
			ms_iIncX = 25;
			ModeMenu.DrawIntroScene(true);
		
			SDKString noelsPhrase = ms_sXXPoundsDealOrNoDeal;
			
			switch(ms_iDealOrNoDealSubStage)
			{
			case 0:
				noelsPhrase = ms_sXXPoundsDealOrNoDeal;
				break;
			case 1:
				noelsPhrase = GfxManager.getString(Constants.S_QP_Easter_EggIntro[0]);
				break;
			case 2:
				noelsPhrase = GfxManager.getString(Constants.S_QP_Easter_EggIntro[1]);
			}
			
			DrawTextPanel(_g,0,0,0, 2);
			noelsPhrase = AugmentSDKString(noelsPhrase);			
			SDKString []strArray = { noelsPhrase };
			short []indexAray = {0};
			GfxManager.DrawFontInRectangle( _g, indexAray, strArray,null,  145, 15, 200, 0, 0,  GfxManager.FNT_HEIGHT[0] - 18, 16, 0, true );
			
			Main.DrawNavigationIcons(12,13);
		}
		else if(ms_iDealOrNoDealStage == 1)
		{
			ms_iIncX = 25;
			ModeMenu.DrawIntroScene(false);

			GfxManager.DrawShadedRect(_g,0,0,480,320, 0, 100);
			GfxManager.Draw(302,240, 80, 0, 0);			
			GfxManager.DrawFont( _g, 1, GetLiteralPrize(ms_iBankOffer, false), 240, 80, 0, 3, -1);
			
			// Paddles slide in from the right edge: x = 480 - min(length, frames*10), so they
			// settle once frames*10 reaches the paddle length.
			DrawPaddle(_g, 52, 4, GfxManager.getString((short) 654), 480 - Math.min( ModeMenu.PADDLE_SIZE_SHORT_CENTERED_LENGTH,ms_iDealOrNoDealFrames*10), 130 + (0 * 48), 0, 0 );		
			DrawPaddle(_g, 52, 4, GfxManager.getString((short) 682), 480- Math.min( ModeMenu.PADDLE_SIZE_SHORT_CENTERED_LENGTH,ms_iDealOrNoDealFrames*10), 130 + (2 * 48), 0, 0 );
			// the arrow sits on the first paddle when "deal" is selected, otherwise on the second
			ModeMenu.DrawPaddleArrow(_g, 480-Math.min( ModeMenu.PADDLE_SIZE_SHORT_CENTERED_LENGTH,ms_iDealOrNoDealFrames*10), 130 + ((ms_bDealOrNoDealOption ? 0 : 2) * 48) + ((GfxManager.SPRITE_DATA[52][4] >>1)));
			
			// Icon 12 is shown only while the human player is active; otherwise -1 is passed in
			// its place.
			if(ms_bActivePlayer)
			{
				Main.DrawNavigationIcons(12,13);
			}
			else
			{
				Main.DrawNavigationIcons(-1,13);
			}
		}
	}
	
	static void Run_ST_BANKERCALLAFTERDEAL()
	{
		
		// q is 0 for ticks 0-9, 1 for 10-19 and so on, so vibration restarts on every tick of each
		// even ten-tick block.
		int q = (Main.ms_iStateTicks/10)%2;
		if( q ==0 && ModeMenu.ms_bVibrationOn)
			Game.VibrationStart(200);
		
		// The clip is started only while slot 3 is empty, so it is not restarted on every tick.
		if(SndManager.ms_vClipPlayer[3] == null && ModeMenu.ms_bSoundOn)
		{
			SndManager.PlaySound( (byte) 3, true );
		}
		
		if(ModeMenu.BackPressed())
		{
			Main.RequestStateChange(7);
			return;
		}
		if(ModeMenu.AcceptPressed()) 	Main.RequestStateChange(41);
		
		Board.pla_run();
	}
	
	static void Draw_ST_BANKERCALLAFTERDEAL(Graphics _g)
	{
		int noelX = 165;
		int noelY = 000;
		
		DrawNoelAndTable(_g);
		// Sprite 486 flashes only on ticks 1 to 3 of every 100.
		if((Main.ms_iStateTicks % 100 >= 1) && (Main.ms_iStateTicks % 100 <= 3))
		{
			GfxManager.Draw(486,noelX, noelY, 0, 0);
		}
		ms_iDealFrames = 4;
		DrawTable(_g);

		Main.DrawNavigationIcons(12,13);
	}
	
	static int ms_iBankerAnsweredAfterDealFrames = 0;
	static int ms_iBankerAnsweredAfterDealStage = 0;
	
	static void Run_ST_BANKERANSWEREDAFTERDEAL()
	{
		if(ModeMenu.BackPressed())
		{
			Main.RequestStateChange(7);
			return;
		}
		
		if(SndManager.ms_vClipPlayer[4] == null && ModeMenu.ms_bSoundOn)
		{
			SndManager.PlaySound( (byte) 4, true );
		}
		
		// Accept steps the stage 0, 1, 2; the third press wraps it to 0, resets the frame count
		// and requests state 42.
		if(ModeMenu.AcceptPressed())
		{
			ms_iPresRoundNumFrames = 0;
			ms_iBankerAnsweredAfterDealStage++;
			if(ms_iBankerAnsweredAfterDealStage > 2)
			{
				ms_iBankerAnsweredAfterDealStage = 0;
				Main.RequestStateChange(42);
				ms_iBankerAnsweredAfterDealFrames = 0;
			}
		}
		ms_iBankerAnsweredAfterDealFrames++;
		Board.pla_run();
	}
	
	static void Draw_ST_BANKERANSWEREDAFTERDEAL(Graphics _g)
	{
		DrawNoelAndTable(_g);
		
		int noelX = 165;
		int noelY = 000;
		
		if(Main.ms_iStateFrames == 0)
			ms_iPresRoundNumFrames = 0;
		DrawTextPanel(_g,0,0,0, 2);
			SDKString []strArray = { ms_sOnPhoneToBanker1 };
			short []indexAray = {0};
			switch(ms_iBankerAnsweredAfterDealStage)
			{
			case 1:
					strArray[0] = ms_sOnPhoneToBanker2;
				break;
			case 2:
				strArray[0] = ms_sOnPhoneToBanker3;
				break;
			default:
				break;	
			}
			ms_iIncX = 25;
			DrawTexts(_g, indexAray, strArray);
			Main.DrawNavigationIcons(12,13);
			
	}
	
	static boolean ms_bBankersGambleOffered = false;
	static boolean ms_bBankersGamble = false;
	
	static int ms_iBankerWouldStage = 0;
	static void Run_ST_BANKERWOULDHAVEOFFERED()
	{
		// Done only on the first frame, and not when coming back from state 7 (which Back
		// requests), so resuming does not reroll the gamble.
		if( Main.ms_iStateFrames == 0 && Main.ms_iPrevState != 7 )
		{		
			ms_bBankersGamble = BankersGambleCondition();
			if(ms_bBankersGamble)
			{
				ms_bBankersGambleOffered = true;
			}
		}
		
		ms_bDrawPreOffer = true;
		
		if(ModeMenu.BackPressed())
		{
			Main.RequestStateChange(7);
			return;
		}
		
		if(ModeMenu.AcceptPressed())
		{
			// during the banker's gamble, step through its lines before moving on
			if( ms_bBankersGamble && ( !ms_bBankersGamble || ( ms_iBankerWouldStage + 1 <= Constants.S_Banker_Gamble.length - 1 ) ) )
			{
				if(ms_bBankersGamble)
					ms_iBankerWouldStage++;
			}
			else
			{
				// Reached when there is no gamble or its last line is already shown.
				ms_iPreOfferStage++;
				ms_bDrawPresenter = true;
				ms_bDrawPreOffer = false;
				ms_iPreOfferStage = 0;		
				ms_sWouldHaveOffered = Constants.GetRandomSDKStringFromArray(Constants.S_WouldHaveOffered);
				ms_iBankerWouldStage = 0;
				if(ms_bBankersGamble)
				{
					Main.RequestStateChange(25);
				}
				else
				{
					// With no boxes left to open this goes to state 5; otherwise to state 0 with
					// ms_iPresRoundNumFrames preset to 60.
					if(GetNumBoxesToOpen() < 1)
						Main.RequestStateChange(5);
					else
					{
						ms_iPresRoundNumFrames = 60;
						Main.RequestStateChange(0);
					}
				}
			}
		}
		Board.pla_run();
	}
	
	static void Draw_ST_BANKERWOULDHAVEOFFERED(Graphics _g)
	{
		// Nothing is drawn until Run sets ms_bDrawPreOffer, and nothing after Accept clears it.
		if(!ms_bDrawPreOffer)
			return;

		DrawNoelAndTable(_g);
		
		ms_iPreOfferNumFrames++;		
		if(ms_bBankersGamble)
		{
			GfxManager.Draw(189,240, 280, 0, 0);	
		}
		else
		{
			GfxManager.Draw(303,120, 280, 0, 0);	
		
			GfxManager.DrawFont(_g,1, GetLiteralPrize(GetExpectedBankOffer(), false), 120,  280, 0, 3, -1);	
			
			
			GfxManager.Draw(158,360, 280, 0, 0);	
			SDKString litPrize = new SDKString();
			litPrize = GetLiteralPrize(ms_iBankOffer, false);
			// Capacity is the label length plus the prize text length.
			SDKString sdkstr = new SDKString(GfxManager.getString((short) 653).length() + litPrize.length(), GfxManager.getString((short) 652).getEncoding() );
			sdkstr.append(GfxManager.getString((short) 653)).append(litPrize);
			GfxManager.DrawFont(_g,1, sdkstr, 360, 280, 0, 3, -1);
		}

		SDKString noelsPhrase = ms_sWouldHaveOffered;
		int ind;
		
		if( (ind = noelsPhrase.indexOf(GfxManager.getString((short) 615), 0)) != -1 )
		{
			// Entries other than index 5 are the plain markers \0 to \8; index 5 carries the
			// expected offer.
			noelsPhrase = noelsPhrase.replace( new SDKString[] 
			                               {
							new SDKString( "\\0" ),
							new SDKString( "\\1" ),
							new SDKString( "\\2" ),
							new SDKString( "\\3" ),
							new SDKString( "\\4" ), 
							GetLiteralPrize(GetExpectedBankOffer(), false),
							new SDKString( "\\6" ), 
							new SDKString( "\\7" ), 
							new SDKString( "\\8" ) 
							} );
		}
		
		// During the gamble the current gamble line replaces the phrase built above.
		if( ms_bBankersGamble )
		{
			noelsPhrase = GfxManager.getString(Constants.S_Banker_Gamble[ms_iBankerWouldStage]);
		}
		
		noelsPhrase = AugmentSDKString(noelsPhrase);

		SDKString []strArray = { noelsPhrase };
		short []indexAray = { 0 };

		DrawTextPanel(_g,0,0,0, 2);	
		
		GfxManager.DrawFontInRectangle( _g, indexAray, strArray,null,  145, 15, 200, 0, 0,  GfxManager.FNT_HEIGHT[0] - 18, 16, 0, true );	
		
		Main.DrawNavigationIcons(12,13);
	}
	
	static boolean ms_bSwapOrNoSwapOption = false;
	static int ms_iSwapOrNoSwapFrames = 0;
	
	static void Run_ST_SWAPORNOSWAP()
	{
		if(SndManager.ms_vClipPlayer[2] == null && ModeMenu.ms_bSoundOn)
		{
			SndManager.PlaySound( (byte) 2, true );
		}
		
		if(ModeMenu.BackPressed())
		{
			Main.RequestStateChange(7);
			return;
		}
		
		ms_iSwapOrNoSwapFrames++;
		ms_bSwapOffered = true;
		if(ms_bActivePlayer)
		{
			if(ModeMenu.AcceptPressed())
			{
				// An option of false means swap; Left/Right below toggles it, and false selects
				// the left label.
				ms_bPlayerSwapped = !ms_bSwapOrNoSwapOption;
				
				ms_iSwapOrNoSwapFrames = 0;
				if(ms_bPlayerSwapped)
				{
					DoSwap();	
				}
				Main.RequestStateChange(5);
				// Only the human branch resets the option here; the computer branch sets it again
				// on frame 15.
				ms_bSwapOrNoSwapOption = false;
			}
			if(ModeMenu.LeftPressed() || ModeMenu.RightPressed())
			{
				ms_bSwapOrNoSwapOption = !ms_bSwapOrNoSwapOption;
			}
		}
		else
		{
			// computer player decides on its own after a short delay
			if(ms_iSwapOrNoSwapFrames > 30)
			{
				ms_bPlayerSwapped = !ms_bSwapOrNoSwapOption;
				
				ms_iSwapOrNoSwapFrames = 0;
				if(ms_bPlayerSwapped)
				{
					DoSwap();	
				}
				Main.RequestStateChange(5);
			}
			
			// The computer picks at random on frame 15 and acts on frame 31; frames reset to 0 on
			// acting, so each visit picks again.
			if(ms_iSwapOrNoSwapFrames == 15)
			{
				if( Game.GetRandomInt( 2 ) == 1 )
				{
					ms_bSwapOrNoSwapOption = true;
				}
				else
				{
					ms_bSwapOrNoSwapOption = false;
				}
			}
		}
	}
	
	static void Draw_ST_SWAPORNOSWAP(Graphics _g)
	{		
		ms_iIncX = 25;
		ModeMenu.DrawIntroScene( true );
		SDKString noelsPhrase = ms_sSwapOrNoSwap;
		
		DrawTextPanel(_g,228,0,0, 2);
		
		noelsPhrase = AugmentSDKString(noelsPhrase);
		
		SDKString []strArray = {noelsPhrase};
		short []indexAray = {0};
		GfxManager.DrawFontInRectangle( _g, indexAray, strArray, null, 145, 243, 200, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0, true );
		
		int halfW = 60;
		_g.setColor(0xFFFFFF);
		
		if(!ms_bSwapOrNoSwapOption)
		{			
			GfxManager.Draw(157, 360,160 , 0, 0);
		}
		if(ms_bSwapOrNoSwapOption)
		{		
			GfxManager.Draw(157, 120,160 , 0, 0);
		}
		
		if(ms_bSwapOrNoSwapOption)
		{	
			// The white box shows on 5 of every 8 ticks; x = 360 - 60 - 1 = 299 and width 122 span
			// 299 to 420 around the centre at 360.
			if(Main.ms_iStateTicks % 8 > 2)
			{
				_g.setColor(0xFFFFFF);
				_g.fillRect (360 -halfW-1,143, 121+1 ,34);
			}
			GfxManager.Draw(158, 360,160 , 0, 0);
		}
				
		if(!ms_bSwapOrNoSwapOption)
		{		
			if(Main.ms_iStateTicks % 8 > 2)
			{
				_g.setColor(0xFFFFFF);
				_g.fillRect (120-halfW-1,143, 121+1 ,34);
			}
			GfxManager.Draw(158, 120,160 , 0, 0);
		}
		
		GfxManager.DrawFont(_g,1, GfxManager.getString((short) 689), 120,  160, 0, 3, -1);	
		
		GfxManager.DrawFont(_g,1, GfxManager.getString((short) 690), 360,  160, 0, 3, -1);	
		
		Main.DrawNavigationIcons(12,13);
	}
	
	static void Run_ST_SHOWPAUSEMENUBOARD()
	{
		if(ModeMenu.BackPressed()) 	Main.RequestStateChange(7);
		Board.pla_run();	
		
	}
	
	static void Draw_ST_SHOWPAUSEMENUBOARD(Graphics _g)
	{
		Board.board_draw( _g );
		Main.DrawNavigationIcons(-1,10);
	}
	
	static boolean ms_bSureExit = false;

	static void Run_ST_AREYOUSUREYOUWANTTOQUITGAME()
	{
		if(ModeMenu.BackPressed()) 	Main.RequestStateChange(7);
		
		if(ModeMenu.AcceptPressed())
		{
			if(ms_bSureExit)
			{
				ms_bSureExit = false;
				MiscUtils.SaveSavedData();
				ModeMenu.InitMenuState();				
			}
			else
			{
				ms_bSureExit = false;
				Main.RequestStateChange(7);
			}
		}
		// Up/Down toggles the choice; Accept with ms_bSureExit true saves and returns to the menu,
		// and otherwise goes back to state 7.
		if(ModeMenu.UpPressed() || ModeMenu.DownPressed() )
		{
			ms_bSureExit = !ms_bSureExit;
		}
		
	}
		
	static void Draw_ST_AREYOUSUREYOUWANTTOQUITGAME(Graphics g)
	{
		ModeMenu.DrawIntroScene( true );
		SDKString playersPhrase = GfxManager.getString((short) 721);
		GfxManager.DrawShadedRect(g, 0, 0, 480, 320, 0, 100);
	
		DrawTextPanel(g,0,0,0, 2);
			
		SDKString []strArray = { playersPhrase };
		short []indexAray = {0};
		GfxManager.DrawFontInRectangle( g, indexAray, strArray, null,  145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0, true );	
		
			DrawPaddle(g, 52, 2, GfxManager.getString((short) 669), 480 - Math.min( ModeMenu.PADDLE_SIZE_SHORT_LENGTH,Main.ms_iStateTicks*10), 60 + (2 * 48), 0, 0 );		
			DrawPaddle(g, 52, 2, GfxManager.getString((short) 668), 480- Math.min( ModeMenu.PADDLE_SIZE_SHORT_LENGTH,Main.ms_iStateTicks*10), 60 + (3 * 48), 0, 0 );
			// The arrow row is 2 or 3, giving y = 156 or 204 to match the paddles, plus half of
			// SPRITE_DATA[52][4].
			ModeMenu.DrawPaddleArrow(g, 480-Math.min( ModeMenu.PADDLE_SIZE_SHORT_LENGTH,Main.ms_iStateTicks*10), 60 + (((ms_bSureExit?1:0) + 2) * 48) + ((GfxManager.SPRITE_DATA[52][4] >>1)));
		
		Main.DrawNavigationIcons(9,10);
		
	}
	
	
	static int ms_iRefusedBankerOfferFrames = 0;
	
	static final short REFUSED_NODEAL = 0;
	static final short REFUSED_NEXTROUND = 1;
	static final short REFUSED_NUMFRAMES = 2;
	
	static int ms_iRefusedBankerOfferStage = 0;
	static boolean ms_bDrawRefusedBankerOffer = false;
	
	static void Run_ST_REFUSEDBANKERSOFFER()
	{
		if(ModeMenu.BackPressed())
		{
			Main.RequestStateChange(7);
			return;
		}
		
		if(SndManager.ms_vClipPlayer[4] == null && ModeMenu.ms_bSoundOn)
		{
			SndManager.PlaySound( (byte) 4, true );
		}
		
		// Phrases are picked once on entry, not on return from state 7, so the text stays the same
		// after a resume.
		if(Main.ms_iStateFrames == 0 && Main.ms_iPrevState != 7)
		{
			if(ms_bBankersGamble)
			{
				// The gamble starts at REFUSED_NEXTROUND, so one Accept leaves this state;
				// otherwise two are needed.
				ms_iRefusedBankerOfferStage = REFUSED_NEXTROUND;
				ms_sNextRound = Constants.GetRandomSDKStringFromArray(Constants.S_Decision_BG_NDeal);
			}
			else
			{
				ms_sRefusedBankersOffer = Constants.GetRandomSDKStringFromArray(Constants.S_RefusedBankersOffer);
				// Draw repeats this same test, so the phrase chosen here is the one shown.
				if(ms_iRoundNumber > 4 && !ms_iBoxesOpened[20] && !ms_iBoxesOpened[21] )
				{
					ms_sNextRound100K250K = Constants.GetRandomSDKStringFromArray(Constants.S_NextRound100K250K);
				}
				else
				{
					ms_sNextRound = Constants.GetRandomSDKStringFromArray(Constants.S_NextRound);
				}
				
				// This overrides only ms_sNextRound, so it is not shown when the
				// ms_sNextRound100K250K branch applies.
				if( (Main.ms_iSeasonal == 1 || Main.ms_iSeasonal == 3) && Board.board_prizesLeft() < 5 && SeasonalManager.ms_bSeasonalPrize )
				{
					ms_sNextRound = Constants.GetRandomSDKStringFromArray(Constants.S_NextRound_Seasonal);
				}
				
			}
		}
		
		ms_bDrawRefusedBankerOffer = true;
			
		if(ModeMenu.AcceptPressed())
		{
			if(ms_iRefusedBankerOfferStage == REFUSED_NODEAL)
			{
				ms_iRefusedBankerOfferStage++;
			}
			else
			{
				ms_iRefusedBankerOfferFrames = 0;
				ms_iRefusedBankerOfferStage = REFUSED_NODEAL;
				ms_bDrawRefusedBankerOffer = false;
				ms_bDrawRefusedBankerOffer = false;
				
				// After round 7 this goes to state 5; every other round goes to state 0.
				if(ms_iRoundNumber  == 7)
				{
					Main.RequestStateChange(5);	
				}
				else
				{
					Main.RequestStateChange(0);
				}
			}			
		}
		Board.pla_run();
	}
	
	static void Draw_ST_REFUSEDBANKERSOFFER(Graphics _g)
	{
		if(!ms_bDrawRefusedBankerOffer)
			return;
		
		ms_iIncX = 25;
		
		int noelX = 165;
		int noelY = 000;
		DrawNoelAndTable(_g);
		// r cycles 0 to 3, one step per ms_iAnimSpeed frames, which must be non-zero; the
		// animation stops after frame 40.
		int r = ((ms_iRefusedBankerOfferFrames/ModeMenu.ms_iAnimSpeed) % 4);
		if(ms_iRefusedBankerOfferFrames <= 40)
		{
			GfxManager.Draw(482 + r,noelX, noelY, 0, 0);
		}
		
		// This counter only advances while drawing, and it is reset to 0 when the state is left.
		ms_iRefusedBankerOfferFrames++;

		SDKString playersPhrase = GfxManager.getString((short) 651);
		
		SDKString []strArray = { GfxManager.getString((short) 651) };
		short []indexAray = {0};
		playersPhrase = ms_sRefusedBankersOffer;
		if(ms_iRefusedBankerOfferStage == REFUSED_NEXTROUND)
		{
			if(ms_iRoundNumber > 4 && !ms_iBoxesOpened[20] && !ms_iBoxesOpened[21] )
			{
				playersPhrase = ms_sNextRound100K250K;
			}
			else
			{
				playersPhrase = ms_sNextRound;
			}
			// The gamble always shows ms_sNextRound, which was taken from S_Decision_BG_NDeal on
			// entry.
			if(ms_bBankersGamble)
			{
				playersPhrase = ms_sNextRound;
			}
		}
		DrawTextPanel(_g,0,0,0, 2);
		
			
		playersPhrase = AugmentSDKString(playersPhrase);
		strArray[0] = playersPhrase;
		indexAray[0] = 0;		
		
		GfxManager.DrawFontInRectangle( _g, indexAray, strArray, null,  145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0, true );
			
		Main.DrawNavigationIcons(12,13);
	}

}
