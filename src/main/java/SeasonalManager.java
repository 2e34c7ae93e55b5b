/*
 * Runs the seasonal bonus minigames: a pre-seasonal intro, then a Christmas tree, Halloween graves
 * or Easter eggs pick chosen by Main.ms_iSeasonal, with an optional trip-box prize afterwards.
 * Each game state has a Run_ method that reads input and advances static stage fields, and a Draw_
 * method that renders whatever stage those fields hold, so both halves share every static below.
 * The tree and graves games hand off to the trip boxes when ms_bSeasonalPrize is set, otherwise to
 * the round summary. The Easter game goes to the end game instead. Some Draw_ methods also advance
 * frame counters, so those animations move once per draw call rather than once per Run_ call.
 */
import com.ea.sdk.SDKString;

import javax.microedition.lcdui.Graphics;

public class SeasonalManager 
{

	static final short TREE_INTRO=0;
	static final short TREE_CHOOSE=1;
	static final short TREE_PRIZE=2;
	/**
	 * Current step of the tree game; Run_ST_CHRISTMAS_TREE moves it forward with ++, so the TREE_
	 * values must stay consecutive from 0.
	 */
	static short ms_iChristmasTreeStage = TREE_INTRO;
	
	static final short CHRISTMAS_GAME=0;
	static final short CHRISTMAS_CONTROLS=1;	
	static short ms_iChristmasSubStage = CHRISTMAS_GAME;
	static short ms_iSelectedChristmasBall=0;
	static boolean ms_bSeasonalPrize = true;	
	/**
	 * Counts Accept presses on the controls pages and is used directly as the index into
	 * Constants.S_QP_Christmas_Controls when drawing.
	 */
	static short ms_iChristmasTreeFrames=0;
	/**
	 * Frame counter shared by the trip-box stages: it times the chosen-box glow and gates when the
	 * prize screen can be left.
	 */
	static int ms_iTreeChooseFrames=0;
	static final short NUMFRAMES_TRIPBOX_GLOW = 13;
	
	
	/**
	 * The prize screen ignores Accept, and shows no navigation icons, until more than this many
	 * trip-box Run_ ticks have passed.
	 */
	static final short TICKS_TO_SKIP_PRIZE=30;
	
	/**
	 * Modulus for cycling the grave selection; with 2 graves, Left or Right toggles between the
	 * coffin (0) and the gravestone (1).
	 */
	static short NUMGRAVES=2;
	static final short NUM_CHRISTMAS_BALLS=12;
		
	static final short MAX_TRIPBOXES = 3;
	static short ms_iTripIntroFrames=0;	
	static final short TRIP_INTRO=0;
	static final short TRIP_CHOSEN=1;
	static final short TRIP_PRIZE=2;
	/**
	 * Trip-box step, advanced with ++, so TRIP_INTRO, TRIP_CHOSEN and TRIP_PRIZE must stay
	 * consecutive.
	 */
	static short ms_iTripStage=TRIP_INTRO;	
	static short ms_iSelectedTripBox=0;
	
	static final short TRIP_PRIZE_1=0;
	static final short TRIP_PRIZE_2=1;
	static final short TRIP_PRIZE_3=2;
	/**
	 * Index into the Christmas or Halloween trip-prize string arrays when the prize text is drawn.
	 */
	static int ms_iTripPrize=TRIP_PRIZE_1;
	static final short TICKS_TO_BOXGLOW = 6;
	/**
	 * Prize reveal frame passed to ModeQuiz.DrawBigBox; Draw_ST_TRIP_BOXES counts it up once per
	 * draw and holds it at 4.
	 */
	static short ms_iPrizeFrames=0;
	
	static final short NUM_GRAVES=2;
	/**
	 * The graveyard hand animation repeats every 200 state frames; the TICKS_ values below are
	 * phases within that cycle.
	 */
	static final short ARMFRAMES=200;
	static final short TICKS_TO_ARM_1=50;
	static final short TICKS_ARM_1=5;
	static final short TICK_FINAL_ARM_2=100;
	static final short GRAVESTONE_INDEX=1;
	static final short COFFIN_INDEX=0;
	static final short GRAVES_INTRO=0;
	static final short GRAVES_CHOOSE=1;
	static final short GRAVES_PRIZE=2;
	static short ms_iHalloweenGravesStage = GRAVES_INTRO;
	
	static final short HALLOWEEN_GAME=0;
	static final short HALLOWEEN_CONTROLS1=1;
	static final short HALLOWEEN_CONTROLS2=2;
	/**
	 * Intro page of the graves game: the game text, then two controls pages, advanced one page per
	 * Accept.
	 */
	static short ms_iHalloweenGravesSubStage=HALLOWEEN_GAME;
	static short ms_iHalloweenGravesFrames = 0;
	static int ms_iSelectedGrave=COFFIN_INDEX;
	
	
	/**
	 * Set only while ModeQuiz.GetBankOffer runs at the end of the Easter game, and cleared as soon
	 * as that call returns.
	 */
	static boolean ms_bEasterEggsFinished = false;
	static final short EASTER_INTRO=0;
	static final short EASTER_PRIZE=1;
	static short ms_iEasterEggsStage=EASTER_INTRO;
	
	static short ms_iEasterEggsFrames = 0;
	static final short EASTER_EGG_1=0;
	static final short EASTER_EGG_2=1;
	static final short EASTER_EGG_3=2;
	static int ms_iSelectedEgg=EASTER_EGG_1;
	
	static final short EASTER_GAME=0;
	static final short EASTER_CONTROLS=1;
	static short ms_iEasterSubStage = EASTER_GAME;
	
	
	public static void Run_ST_CHRISTMAS_TREE()
	{
		System.out.println("eeeee----->");
		switch(ms_iChristmasTreeStage)
		{
		case TREE_INTRO:			
			// From the game text, one Accept moves to the controls pages. Each later Accept shows
			// the next controls string, and once the index reaches the array length the stage
			// moves to choosing. The counter is reset for its next use.
			if(ModeMenu.AcceptPressed())
			{							
				if(ms_iChristmasSubStage==CHRISTMAS_CONTROLS)
				{
					ms_iChristmasTreeFrames++;
					if(ms_iChristmasTreeFrames>=Constants.S_QP_Christmas_Controls.length)
					{
						ms_iChristmasTreeStage++;				
						ms_iChristmasTreeFrames=0;				
					}					
				}
				else
					ms_iChristmasSubStage++;		
			}
			break;
		// Left and Right move the selection one ball at a time, and Accept locks in the current
		// ball.
		case TREE_CHOOSE:
			if(ModeMenu.AcceptPressed())
			{
				ms_iChristmasTreeStage++;				
			}
			else if(ModeMenu.LeftPressed())
			{
				ms_iSelectedChristmasBall--;				
			}
			else if(ModeMenu.RightPressed())
			{
				ms_iSelectedChristmasBall++;	
			}
			
			// Wraps the selection around: 0 with Left gives -1 and becomes 11, and 11 with Right
			// gives 12 and becomes 0.
			if(ms_iSelectedChristmasBall<0)
				ms_iSelectedChristmasBall=(NUM_CHRISTMAS_BALLS-1);
			else if(ms_iSelectedChristmasBall>=NUM_CHRISTMAS_BALLS)
				ms_iSelectedChristmasBall=0;
			
			break;
		case TREE_PRIZE:
			if(ModeMenu.AcceptPressed())
			{
				// Every tree field is reset before leaving, so the next visit starts again at the
				// intro with ball 0.
				ms_iChristmasTreeStage = TREE_INTRO;
				ms_iChristmasSubStage = CHRISTMAS_GAME;
				ms_iSelectedChristmasBall=0;
				if(ms_bSeasonalPrize)
				{
					// Prize Part!:
					Main.RequestStateChange(Main.ST_TRIP_BOXES);
				}
				else
				{
					Main.RequestStateChange(Main.ST_ROUNDSUMMARY);
				}
			}
			break;
		}		
	}
	
	public static void Run_ST_TRIP_BOXES()
	{
		
		switch(ms_iTripStage)
		{
		case TRIP_INTRO:	
			// The box choice is only accepted on the last intro page. Game keys 10, 11 and 12 pick
			// boxes 0, 1 and 2 and move to the glow stage. On earlier pages, Accept just turns the
			// page.
			if(ms_iTripIntroFrames==(Constants.S_QP_Christmas_Controls_Trip.length-1))
			{
				if(Game.GameKeyPressed((byte) 10, true))
				{
					ms_iTripStage++;
		    		ms_iTreeChooseFrames=0;
		    		ms_iSelectedTripBox = 0;
				}
				else if(Game.GameKeyPressed((byte) 11, true))
				{
					ms_iTripStage++;
		    		ms_iTreeChooseFrames=0;
		    		ms_iSelectedTripBox = 1;
				}
				else if(Game.GameKeyPressed((byte) 12, true))
				{
					ms_iTripStage++;
		    		ms_iTreeChooseFrames=0;
		    		ms_iSelectedTripBox = 2;
				}
			}
			else if(ModeMenu.AcceptPressed())
			{
				ms_iTripIntroFrames++;			
			}
			break;
		case TRIP_CHOSEN:
			// The chosen box glows for NUMFRAMES_TRIPBOX_GLOW + 1 ticks. Then the prize reveal
			// starts with ms_iPrizeFrames at 0, so DrawBigBox animates from its first frame.
			ms_iTreeChooseFrames++;
			if(ms_iTreeChooseFrames>NUMFRAMES_TRIPBOX_GLOW)	
			{
				ms_iTreeChooseFrames=0;
				ms_iPrizeFrames=0;
				ms_iTripStage++;
			}
			break;
		case TRIP_PRIZE:
			ms_iTreeChooseFrames++;
			// Accept only counts after TICKS_TO_SKIP_PRIZE ticks. When it does, all trip fields
			// are reset so the next visit starts at the first intro page.
			if(ms_iTreeChooseFrames > TICKS_TO_SKIP_PRIZE)
			{
				if(ModeMenu.AcceptPressed())
				{
					ms_iTreeChooseFrames=0;
					ms_iTripStage=TRIP_INTRO;
					ms_iSelectedTripBox=0;
					ms_iTripIntroFrames=0;
					Main.RequestStateChange(Main.ST_ROUNDSUMMARY);
				}
			}
			break;		
		}
		
	}

	public static void Run_ST_HALLOWEEN_GRAVES()
	{	
		switch(ms_iHalloweenGravesStage)
		{
		case GRAVES_INTRO:					
			if(ModeMenu.AcceptPressed())
			{
				// Accept steps through the game text, controls page 1 and controls page 2. An
				// Accept on page 2 starts the choosing stage.
				if(ms_iHalloweenGravesSubStage==HALLOWEEN_CONTROLS2)
				{
					ms_iHalloweenGravesStage++;						
				}
				else 				
					ms_iHalloweenGravesSubStage++;								
			}			
			break;
		case GRAVES_CHOOSE:
			if(ModeMenu.AcceptPressed())
			{					
				// Zeroed here so the ghost animation in DrawGraves starts at its first frame when
				// the prize stage is first drawn.
				ms_iHalloweenGravesFrames=0;
				ms_iHalloweenGravesStage++;				
			}
			else if(ModeMenu.LeftPressed() || ModeMenu.RightPressed())
			{
				// With NUMGRAVES at 2, either direction flips between the coffin and the
				// gravestone: (0+1)%2 = 1, then (1+1)%2 = 0.
				ms_iSelectedGrave=(ms_iSelectedGrave+1)%NUMGRAVES;	
			}
			
			

			break;
		case GRAVES_PRIZE:
			if(ModeMenu.AcceptPressed())
			{
				ms_iHalloweenGravesStage = GRAVES_INTRO;
				ms_iHalloweenGravesSubStage = HALLOWEEN_GAME	;
				ms_iSelectedGrave=COFFIN_INDEX;
				if(ms_bSeasonalPrize)
				{
					// Prize Part!:
					Main.RequestStateChange(Main.ST_TRIP_BOXES);
				}
				else
				{
					Main.RequestStateChange(Main.ST_ROUNDSUMMARY);
				}				
			}
			break;
		}
	}	
	
	public static void Run_ST_EASTER_EGGS()
	{
		switch(ms_iEasterEggsStage)
		{
		case EASTER_INTRO:	
			// Substage 1 is the controls page, where keys 10, 11 and 12 pick eggs 1 to 3. On the
			// game-text page, Accept moves to that controls page. Picking an egg resets the
			// substage and the frame counter, so the crack animation starts from 0.
			if(ms_iEasterSubStage==1)
			{
				if(Game.GameKeyPressed((byte) 10, true))
				{
					ms_iEasterEggsStage++;
					ms_iEasterSubStage=0;
		    		ms_iEasterEggsFrames=0;
		    		ms_iSelectedEgg = EASTER_EGG_1;
				}
				else if(Game.GameKeyPressed((byte) 11, true))
				{
					ms_iEasterEggsStage++;
					ms_iEasterSubStage=0;
		    		ms_iEasterEggsFrames=0;
		    		ms_iSelectedEgg = EASTER_EGG_2;
				}
				else if(Game.GameKeyPressed((byte) 12, true))
				{
					ms_iEasterEggsStage++;
					ms_iEasterSubStage=0;
		    		ms_iEasterEggsFrames=0;
		    		ms_iSelectedEgg = EASTER_EGG_3;
				}
			}
			else if(ModeMenu.AcceptPressed())
			{
				ms_iEasterSubStage++;			
			}	
			break;
		case EASTER_PRIZE:
			if(ModeMenu.AcceptPressed())
			{				
				// Resets the Easter fields, then asks ModeQuiz for the bank offer while the
				// finished flag is raised. It also picks random good and bad end lines before
				// switching to the end-game state.
				ms_iEasterEggsFrames = 0;	
				ms_iEasterEggsStage = EASTER_INTRO;
				ms_iSelectedEgg = EASTER_EGG_1;	
				ms_bEasterEggsFinished = true;
				ModeQuiz.GetBankOffer();				
				ms_bEasterEggsFinished = false;
				ModeQuiz.ms_iOfferAcceptedStage = -1;
				ModeQuiz.ms_sEnd_SeasonalGood = Constants.GetRandomSDKStringFromArray(Constants.S_Seasonal_End_Good);
				ModeQuiz.ms_sEnd_SeasonalBad= Constants.GetRandomSDKStringFromArray(Constants.S_Seasonal_End_Bad);				
				Main.RequestStateChange(Main.ST_END_GAME);				
			}
			break;		
		}
	}
	
	private static void DrawEggs(int selectedEgg, boolean good)
	{
		// Draws the egg scene background. Each egg not chosen is drawn at its first sprite (259,
		// 265, 271), so with -1 all three appear whole and the switch below draws nothing.
		GfxManager.Draw(258, Positions.POS_GravesX, Positions.POS_GravesY, 0, 0);
		if(selectedEgg!=EASTER_EGG_1)
			GfxManager.Draw(259, Positions.POS_GravesX, Positions.POS_GravesY, 0, 0);
		if(selectedEgg!=EASTER_EGG_2)
			GfxManager.Draw(265, Positions.POS_GravesX, Positions.POS_GravesY, 0, 0);
		if(selectedEgg!=EASTER_EGG_3)
			GfxManager.Draw(271, Positions.POS_GravesX, Positions.POS_GravesY, 0, 0);
		
		switch(selectedEgg)
		{
		case EASTER_EGG_1:
			// The chosen egg steps through four sprites, one per draw call, and then holds: frames
			// 0, 1, 2, 3+ give 259, 260, 261, 262. On a bad result an overlay starts at frame 2:
			// 263 at frame 2, then 264 from frame 3 on. The other two eggs follow the same pattern
			// from their own base sprites.
			GfxManager.Draw(259+Math.min(3, ms_iEasterEggsFrames), Positions.POS_GravesX, Positions.POS_GravesY,0 , 0);
			if(!good && ms_iEasterEggsFrames>=2)
			{
				GfxManager.Draw(263+Math.min(1, ms_iEasterEggsFrames-2), Positions.POS_GravesX, Positions.POS_GravesY,0 , 0);
			}
			break;
		case EASTER_EGG_2:
			GfxManager.Draw(265+Math.min(3, ms_iEasterEggsFrames), Positions.POS_GravesX, Positions.POS_GravesY,0 , 0);
			if(!good && ms_iEasterEggsFrames>=2)
			{
				GfxManager.Draw(269+Math.min(1, ms_iEasterEggsFrames-2), Positions.POS_GravesX, Positions.POS_GravesY,0 , 0);
			}
			break;
		case EASTER_EGG_3:
			GfxManager.Draw(271+Math.min(3, ms_iEasterEggsFrames), Positions.POS_GravesX, Positions.POS_GravesY,0 , 0);
			if(!good && ms_iEasterEggsFrames>=2)
			{
				GfxManager.Draw(275+Math.min(1, ms_iEasterEggsFrames-2), Positions.POS_GravesX, Positions.POS_GravesY,0 , 0);
			}
			break;		
		}
	}
	
	private static void DrawGraves(int removedGrave, boolean treat)
	{
		// All sprites share the graves anchor, so only layer order matters. -1 matches neither
		// grave and draws both ghosts in their rest sprites 204 and 210.
		GfxManager.Draw(200, Positions.POS_GravesX, Positions.POS_GravesY, 0, 0);
		GfxManager.Draw(203, Positions.POS_GravesX, Positions.POS_GravesY, 0, 0);
		
		// draw bg of ghost 2
		if (removedGrave == GRAVESTONE_INDEX && treat)
			GfxManager.Draw(207, Positions.POS_GravesX, Positions.POS_GravesY, 0, 0);
		else if (removedGrave == GRAVESTONE_INDEX && !treat)
			GfxManager.Draw(208, Positions.POS_GravesX, Positions.POS_GravesY, 0, 0);
		

		// draw ghost 2 if chosen
		if (removedGrave == GRAVESTONE_INDEX)
		{ 
			// The opened gravestone shows 205 on the first prize frame and 206 from then on, after
			// a treat or trick background (207 or 208) drawn under it.
			GfxManager.Draw(205+Math.min(1, ms_iHalloweenGravesFrames), Positions.POS_GravesX, Positions.POS_GravesY,0 , 0);
		}
		else
		{
			GfxManager.Draw(204, Positions.POS_GravesX, Positions.POS_GravesY,0 , 0);
		}

		GfxManager.Draw(209, Positions.POS_GravesX, Positions.POS_GravesY,0 , 0);
		
		
		// draw bg of ghost 1
		if (removedGrave == COFFIN_INDEX && treat) 
		{
			GfxManager.Draw(213, Positions.POS_GravesX, Positions.POS_GravesY,0 , 0);
		}
		else if (removedGrave == COFFIN_INDEX && !treat) 
		{
			GfxManager.Draw(214, Positions.POS_GravesX, Positions.POS_GravesY,0 , 0);
		}

		// draw ghost 1 if chosen
		if (removedGrave == COFFIN_INDEX)
		{
			// The opened coffin uses the same two-step pattern: 211, then 212, over background 213
			// or 214.
			GfxManager.Draw(211+Math.min(1, ms_iHalloweenGravesFrames), Positions.POS_GravesX, Positions.POS_GravesY,0 , 0);
		}
		else
		{
			GfxManager.Draw(210, Positions.POS_GravesX, Positions.POS_GravesY,0 , 0);
		}

		// The hands
		if (((Main.ms_iStateFrames % ARMFRAMES) > TICKS_TO_ARM_1 && (Main.ms_iStateFrames % ARMFRAMES) < (TICKS_TO_ARM_1 + TICKS_ARM_1))
				|| ((Main.ms_iStateFrames % ARMFRAMES) >= TICK_FINAL_ARM_2 && (Main.ms_iStateFrames % ARMFRAMES) < (TICK_FINAL_ARM_2 + TICKS_ARM_1)))
		{
			GfxManager.Draw(201, Positions.POS_GravesX, Positions.POS_GravesY,0 , 0);
		}
		if ((Main.ms_iStateFrames % ARMFRAMES) >= (TICKS_TO_ARM_1 + TICKS_ARM_1)
				&& (Main.ms_iStateFrames % ARMFRAMES) < TICK_FINAL_ARM_2)
		{
			GfxManager.Draw(202, Positions.POS_GravesX, Positions.POS_GravesY,0 , 0);
		}
	}
	
	private static void DrawSeasonalBack()
	{
		// Draws sprite 24 pushed left by half its column-3 value. The title sprite 4 is placed
		// with its column-3 value subtracted from x = 480 and y set to half its column-4 value.
		GfxManager.FillBackground(0);	
		GfxManager.Draw(24, -(GfxManager.SPRITE_DATA[24][3]>>1), 0, 0, 0);
		
		
		int titlePosX = 480-GfxManager.SPRITE_DATA[4][3];
		
		int titlePosY = GfxManager.SPRITE_DATA[4][4]>>1;
		GfxManager.Draw(4, titlePosX, titlePosY, 0, 0);		
	}
	
	
	
	private static void DrawChristmasTree(int removedBall, boolean santa)
	{
	
		
		// Draws the tree and then balls 175 to 186 in index order. The one ball equal to
		// removedBall is replaced by sprite 187 (santa) or 188, placed from that ball's anchor
		// offsets (columns 5 and 6) plus half of its columns 3 and 4. Passing -1 draws every ball.
		GfxManager.Draw(174, Positions.POS_TreeX, Positions.POS_TreeY, 0, 0);
		
		
		

		for (int i = 0; i < NUM_CHRISTMAS_BALLS; i++)
			if (i != removedBall)
				GfxManager.Draw(175 + i, Positions.POS_TreeX, Positions.POS_TreeY, 0, 0);
			else if (santa)
				GfxManager.Draw(187, Positions.POS_TreeX - GfxManager.SPRITE_DATA[175 + i][5] + (GfxManager.SPRITE_DATA[175 + i][3] >> 1), Positions.POS_TreeY - GfxManager.SPRITE_DATA[175 + i][6] + (GfxManager.SPRITE_DATA[175 + i][4] >> 1), 0, 0);
			else
				GfxManager.Draw(188, Positions.POS_TreeX - GfxManager.SPRITE_DATA[175 + i][5] + (GfxManager.SPRITE_DATA[175 + i][3] >> 1), Positions.POS_TreeY - GfxManager.SPRITE_DATA[175 + i][6] + (GfxManager.SPRITE_DATA[175 + i][4] >> 1), 0, 0);

	}
	
	

	public static void Draw_ST_CHRISTMAS_TREE(Graphics _g)
	{		
		DrawSeasonalBack();
		
        switch(ms_iChristmasTreeStage)
        {
        case TREE_INTRO:
        	// Intro text is the game line on the first page, then the controls string indexed by
        	// ms_iChristmasTreeFrames, which Run keeps below the array length.
        	DrawChristmasTree(-1, false);
            SDKString playersPhrase=new SDKString("");
            switch(ms_iChristmasSubStage)
            {
            case CHRISTMAS_GAME:
                playersPhrase=ModeQuiz.ms_sChristmas_Game;
                break;
            case CHRISTMAS_CONTROLS:  
            	playersPhrase=GfxManager.getString(Constants.S_QP_Christmas_Controls[ms_iChristmasTreeFrames]);  
                break;
            default:
                break;
            }
            ModeQuiz.DrawTextPanel(_g, 0, 0, 0, 2);
            
           
            
            playersPhrase = ModeQuiz.AugmentSDKString(playersPhrase);
            SDKString strArray[] = {playersPhrase};            
            short indexAray [] = {0};
            GfxManager.DrawFontInRectangle(_g, indexAray, strArray, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[0]-18, 16, 0, true);
            
            
            
			break;
		case TREE_CHOOSE:
			DrawChristmasTree(-1, false);
			// Points the arrow at the selected ball, using its anchor offsets and half of its
			// column-4 value for the vertical position.
			ModeMenu.DrawPaddleArrow(_g, Positions.POS_TreeX - GfxManager.SPRITE_DATA[175+ms_iSelectedChristmasBall][5], Positions.POS_TreeY - GfxManager.SPRITE_DATA[175+ms_iSelectedChristmasBall][6] + (GfxManager.SPRITE_DATA[175+ms_iSelectedChristmasBall][4]>>1));
			break;
		case TREE_PRIZE:
			// Reveals the chosen ball's slot with the good or bad sprite and shows the matching
			// line.
			DrawChristmasTree(ms_iSelectedChristmasBall, ms_bSeasonalPrize);

			SDKString playersPhrase2;
			if(ms_bSeasonalPrize)
				playersPhrase2=ModeQuiz.ms_sChristmas_Good;
			else
				playersPhrase2=ModeQuiz.ms_sChristmas_Bad;

			ModeQuiz.DrawTextPanel(_g, 0, 0, 0, 2);

			playersPhrase2 = ModeQuiz.AugmentSDKString(playersPhrase2);
			SDKString strArray2[] = {playersPhrase2};            
			short indexAray2 [] = {0};

			GfxManager.DrawFontInRectangle(_g, indexAray2, strArray2, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[0]-18, 16, 0, true);            
			
			break;
		}
        Main.DrawNavigationIcons(12, -1);
	}
	
	//--------------
	// Trip Box Draw
	//--------------	
	
	static void DrawTripBoxes()
	{
		for(int i=0; i<MAX_TRIPBOXES; i++)
		{
			// Places box i so its x is 480*(i+1)/3 minus the box sprite's column-3 value: 160, 320
			// and 480 minus that value for i = 0, 1, 2. The box sprite's fourth Draw argument is 0
			// only when ms_iSeasonal is 0, and label 370+i goes on top.
			int x=((480*(i+1))/MAX_TRIPBOXES)-GfxManager.SPRITE_DATA[42][3];
			GfxManager.Draw(42, x, 240, Main.ms_iSeasonal==0?0:1, 0);
			GfxManager.Draw(370+i, x, 240, 0, 0);
		}
		
	}

	private static void DrawTripIntro(Graphics _g)
	{
		DrawTripBoxes();
   
    	// Shows the intro page indexed by ms_iTripIntroFrames, which Run never moves past the
    	// array's last index.
    	SDKString playersPhrase = GfxManager.getString(Constants.S_QP_Christmas_Controls_Trip[ms_iTripIntroFrames]);  
    	
    	
    	ModeQuiz.DrawTextPanel(_g, 0, 0, 0, 2);
            
           
            
    	playersPhrase = ModeQuiz.AugmentSDKString(playersPhrase);
    	SDKString strArray[] = {playersPhrase};            
    	short indexAray [] = {0};
    	GfxManager.DrawFontInRectangle(_g, indexAray, strArray, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[0]-18, 16, 0, true);
    	
    	if(ms_iTripIntroFrames==0)
    		Main.DrawNavigationIcons(12, -1);
	}
	
	
	public static void Draw_ST_TRIP_BOXES(Graphics _g)
	{	
			
		
		DrawSeasonalBack();
	
		switch(ms_iTripStage)
		{
		case TRIP_INTRO:
			DrawTripIntro(_g);
			break;
		case TRIP_CHOSEN:
			// The highlight blinks: with a 6-tick cycle, only ticks 4 and 5 fill the white
			// rectangle. The boxes are drawn after it, so it shows around them, and its x uses the
			// same formula as DrawTripBoxes.
			if(Main.ms_iStateTicks % TICKS_TO_BOXGLOW > 3)
			{
				// render highlight....
				_g.setColor(16777215);
				_g.fillRect((((480*(ms_iSelectedTripBox+1))/MAX_TRIPBOXES)-GfxManager.SPRITE_DATA[42][3])-17, 226, GfxManager.SPRITE_DATA[42][3]+6, GfxManager.SPRITE_DATA[42][4]+4);
			}
			DrawTripIntro(_g);
			
			break;
		case TRIP_PRIZE:
			short []trips;
			if(Main.ms_iSeasonal == 1)
				trips = Constants.S_QP_Christmas_Trips;
			else
				trips = Constants.S_QP_Halloween_Trips;
			SDKString playersPhrase2 = GfxManager.getString(trips[ms_iTripPrize]);  
			playersPhrase2 = ModeQuiz.AugmentSDKString(playersPhrase2);
			
			// The prize text appears only once the reveal reaches frame 4. On that same call the
			// counter reaches 5, sprite 138 is drawn, and the counter is held back at 4, so later
			// draws show the text and 138 every time.
			if(ms_iPrizeFrames==4)
			{
				ModeQuiz.DrawTextPanel(_g, 0, 0, 0, 2);
				
				SDKString strArray2[] = {playersPhrase2};            
				short indexAray2 [] = {0};

				GfxManager.DrawFontInRectangle(_g, indexAray2, strArray2, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[0]-18, 16, 0, true);    
			}
			
			ModeQuiz.DrawBigBox(ms_iSelectedTripBox+1, ms_iPrizeFrames);
			
			ms_iPrizeFrames++;
			if(ms_iPrizeFrames>4)
			{
				GfxManager.Draw(138, 240, 148, 0, 0);
				ms_iPrizeFrames=4;
			}
			
			// Uses the same threshold as Run_ST_TRIP_BOXES, so the navigation icons appear exactly
			// when Accept starts being honoured.
			if(ms_iTreeChooseFrames>TICKS_TO_SKIP_PRIZE)
			{		 
				Main.DrawNavigationIcons(12, -1);
			}		
			
			break;		
		}
		
	}
	
	//----------------
	// Halloween Draw
	//----------------
	
		

	public static void Draw_ST_HALLOWEEN_GRAVES(Graphics _g)
	{
		DrawSeasonalBack();
		
		
		
		switch(ms_iHalloweenGravesStage)
		{
		case GRAVES_INTRO:
			DrawGraves(-1, false);
			SDKString playersPhrase=new SDKString("");
			// Picks the text for the current intro page: the game line, or one of the two controls
			// strings.
			switch(ms_iHalloweenGravesSubStage)
			{
			case HALLOWEEN_GAME:
				playersPhrase=ModeQuiz.ms_sHalloween_Game;
				break;
			case HALLOWEEN_CONTROLS1: 
				playersPhrase=GfxManager.getString(Constants.S_QP_Halloween_Controls[0]);  
				break;
			case HALLOWEEN_CONTROLS2:
				playersPhrase=GfxManager.getString(Constants.S_QP_Halloween_Controls[1]);  
				break;
			default:
				break;
			}
				
			ModeQuiz.DrawTextPanel(_g, 0, 0, 0, 2);
			
			playersPhrase = ModeQuiz.AugmentSDKString(playersPhrase);
			SDKString strArray[] = {playersPhrase};
			short indexAray [] = {0};
			
			GfxManager.DrawFontInRectangle(_g, indexAray, strArray, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[0]-18, 16, 0, true);
			Main.DrawNavigationIcons(9, -1);
			
			break;
		case GRAVES_CHOOSE:
			DrawGraves(-1, false);				
			// Places the arrow beside the gravestone sprite (203) or the coffin sprite (209),
			// using that sprite's anchor and half its column-4 value.
			if(ms_iSelectedGrave==GRAVESTONE_INDEX)
				ModeMenu.DrawPaddleArrow(_g, Positions.POS_GravesX - GfxManager.SPRITE_DATA[203][5], Positions.POS_GravesY - GfxManager.SPRITE_DATA[203][6] + (GfxManager.SPRITE_DATA[203][4]>>1));				
			else			
				ModeMenu.DrawPaddleArrow(_g, Positions.POS_GravesX - GfxManager.SPRITE_DATA[209][5], Positions.POS_GravesY - GfxManager.SPRITE_DATA[209][6] + (GfxManager.SPRITE_DATA[209][4]>>1));
			Main.DrawNavigationIcons(9, -1);
			break;
		case GRAVES_PRIZE:
			DrawGraves(ms_iSelectedGrave, ms_bSeasonalPrize);

			SDKString playersPhrase2;
			if(ms_bSeasonalPrize)
				playersPhrase2=ModeQuiz.ms_sHalloween_Treat;
			else
				playersPhrase2=ModeQuiz.ms_sHalloween_Trick;

			ModeQuiz.DrawTextPanel(_g, 0, 0, 0, 2);

			playersPhrase2 = ModeQuiz.AugmentSDKString(playersPhrase2);
			SDKString strArray2[] = {playersPhrase2};            
			short indexAray2 [] = {0};

			GfxManager.DrawFontInRectangle(_g, indexAray2, strArray2, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[0]-18, 16, 0, true);  
			Main.DrawNavigationIcons(9, -1);
			break;		
		}
		// Advanced on every draw in every stage; Run zeroes it when a grave is chosen, which
		// starts the DrawGraves ghost animation.
		ms_iHalloweenGravesFrames++;
        
		
	}

	//---------------
	// Easter Eggs
	//---------------	
	public static void Draw_ST_EASTER_EGGS(Graphics _g)
	{
		DrawSeasonalBack();
		
		switch(ms_iEasterEggsStage)
		{
		case EASTER_INTRO:	
			DrawEggs(-1, false);
			SDKString playersPhrase=new SDKString("");
			// Navigation icons are only drawn on the game-text page; the controls page waits for
			// the egg keys instead of Accept.
			switch(ms_iEasterSubStage)
			{
			case EASTER_GAME:
				playersPhrase=ModeQuiz.ms_sEaster_Game;
				Main.DrawNavigationIcons(9, -1);
				break;
			case EASTER_CONTROLS: 
				playersPhrase=GfxManager.getString(Constants.S_QP_Easter_Controls[0]);				
				break;
			default:
				break;
			}
            
            ModeQuiz.DrawTextPanel(_g, 0, 0, 0, 2);
            
           
            
            playersPhrase = ModeQuiz.AugmentSDKString(playersPhrase);
            SDKString strArray[] = {playersPhrase};            
            short indexAray [] = {0};
            GfxManager.DrawFontInRectangle(_g, indexAray, strArray, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[0]-18, 16, 0, true);


			break;
		case EASTER_PRIZE:
			DrawEggs(ms_iSelectedEgg, ms_bSeasonalPrize);
			
			SDKString playersPhrase2;
			if(ms_bSeasonalPrize)
				playersPhrase2=ModeQuiz.ms_sEaster_Good;
			else
				playersPhrase2=ModeQuiz.ms_sEaster_Bad;

			ModeQuiz.DrawTextPanel(_g, 0, 0, 0, 2);

			playersPhrase2 = ModeQuiz.AugmentSDKString(playersPhrase2);
			SDKString strArray2[] = {playersPhrase2};            
			short indexAray2 [] = {0};

			GfxManager.DrawFontInRectangle(_g, indexAray2, strArray2, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[0]-18, 16, 0, true);  

			break;
		}
		// Drives the DrawEggs crack animation; it is zeroed when an egg is picked.
		ms_iEasterEggsFrames++;
	}
	
		
	
	
	

	public static void Run_ST_PRE_SEASONAL()
	{
		// Picks a fresh random intro line only on the first frame of this state, and not when
		// coming back from the in-game menu, so the text stays the same after a pause.
		if(Main.ms_iStateFrames==0 && Main.ms_iPrevState!=Main.ST_INGAME_MENU)
			ModeQuiz.ms_sSeasonalPreIntro = Constants.GetRandomSDKStringFromArray(Constants.S_Seasonal_Pre_Intro);
		if(ModeMenu.AcceptPressed())
		{						
			// Seasonal value 1 leads to the tree, 3 to the graves and 2 to the eggs; any other
			// value leaves Accept with no effect.
			if(Main.ms_iSeasonal == 1)
				Main.RequestStateChange(Main.ST_CHRISTMAS_TREE);
			else if(Main.ms_iSeasonal == 3)
				Main.RequestStateChange(Main.ST_HALLOWEEN_GRAVES);
			else if(Main.ms_iSeasonal == 2)
				Main.RequestStateChange(Main.ST_EASTER_EGGS);
		}	
	}
	
	public static void Draw_ST_PRE_SEASONAL(Graphics _g)
	{		
		// Draws the intro scene, then the line chosen in Run_ST_PRE_SEASONAL inside the same text
		// panel used by the minigames.
		ModeMenu.DrawIntroScene(true);		
		
		SDKString strArray[] ={ModeQuiz.AugmentSDKString(ModeQuiz.ms_sSeasonalPreIntro)};
		short indexAray [] = {0};
		
		ModeQuiz.DrawTextPanel(_g, 0, 0, 0, 2);
		
		GfxManager.DrawFontInRectangle(_g, indexAray, strArray, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[0]-18, 16, 0, true);
			
		Main.DrawNavigationIcons(9, 10);		
	}
	
}
