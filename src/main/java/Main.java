/*
 * Runs the game as a single-threaded state machine. The constructor loads the loading-bar image,
 * reads postmortem data, sets the seasonal flags, probes the camera and builds the Game canvas,
 * and startApp puts that canvas on the display. run() then loops until ms_bFinishApp, calling
 * Run() and forcing a synchronous repaint each frame unless paused, and paces frames in whole
 * ticks of ms_iMillisPerTick. State changes happen in two steps: RequestStateChange only records
 * ms_iNewState, and the next Run() applies it through InitState, which reloads graphics when the
 * new state needs a different graphics set. States numbered ST_INIT_SPLASH (59) or higher are
 * updated and drawn by ModeMenu, and lower ones by ModeQuiz.
 */
import com.ea.sdk.SDKString;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Every member is static except the constructor, quitApp and run, so the whole game shares one set
 * of fields; the instance serves as the Runnable for the main loop thread.
 */
public class Main implements Runnable
{
	
	// Game states
	static final int	ST_CHOOSEYOURBOX				= 0;
	static final int	ST_SCROLLING_BOX				= 1;
	static final int	ST_OPEN_BOX						= 2;
	static final int	ST_SHOW_CHART					= 3;
	static final int	ST_END_GAME						= 5;
	static final int	ST_SKIP_CHART					= 6;
	static final int	ST_INGAME_MENU					= 7;
	static final int	ST_HISTORY						= 8;
	static final int	ST_PREOFFER						= 9;
	static final int	ST_GAMEINTRO					= 15;
	static final int	ST_SHOWPROFILE					= 17;
	static final int	ST_ROUNDSUMMARY					= 18;
	static final int	ST_SECTION_PRESENTER_INTRO		= 21;
	static final int	ST_PLAYER_SELECTION				= 22;
	static final int	ST_SECTION_AFTER_IA_ROUND		= 23;
	static final int	ST_QUESTION_LUCKY_BOX			= 24;
	static final int	ST_DEALORNODEAL_GAMBLE			= 25;
	/**
	 * Its value of 55 is below ST_INIT_SPLASH, so this state runs in ModeQuiz. GetSetOfGraphics
	 * has no case for it, so it maps to SET_CAMERA.
	 */
	static final int	ST_BOARD_250000					= 55;
	static final int	ST_PLAYEROPENBOX				= 28;
	static final int	ST_PLAYERASKSADVICE				= 29;
	static final int	ST_250KOPENED					= 32;
	static final int	ST_POSTCALLBANTER				= 33;
	static final int	ST_OFFERACCEPTED				= 34;
	static final int	ST_READYFORQUESTION				= 35;
	static final int	ST_CRAZYCHAIR					= 36;
	static final int	ST_DEALORNODEAL					= 37;
	static final int	ST_VIEWSCORECARD				= 38;
	static final int	ST_AIASKSFORADVICE				= 39;
	static final int	ST_BANKERCALLAFTERDEAL			= 40;
	static final int	ST_BANKERANSWEREDAFTERDEAL		= 41;
	static final int	ST_BANKERWOULDHAVEOFFERED		= 42;
	static final int	ST_SWAPORNOSWAP					= 43;
	static final int	ST_SHOWPAUSEMENUBOARD			= 44;
	static final int	ST_REFUSEDBANKERSOFFER			= 45;
	static final int	ST_AREYOUSUREYOUWANTTOQUITGAME	= 46;
	static final int	ST_INGAMEMENU_HELP				= 47;
	static final int	ST_INGAMEMENU_OPTIONS			= 48;
	static final int	ST_INGAMEMENU_OPTIONS_SND		= 49;
	static final int	ST_INGAMEMENU_OPTIONS_VIB		= 50;
	static final int	ST_BANKERRINGING				= 51;
	static final int	ST_NOELANSWEREDBANKER			= 52;
	static final int	ST_BANKERSCALCULATOR			= 53;
	static final int	ST_BEFOREGAMEEXITS				= 54;
	static final int	ST_CHRISTMAS_TREE				= 56;
	static final int	ST_HALLOWEEN_GRAVES				= 58;
	static final int	ST_TRIP_BOXES					= 57;
	/**
	 * These fill the unused values 4 and 10 in the quiz range, and both map to SET_GAME.
	 */
	static final int	ST_EASTER_EGGS					= 4;
	static final int	ST_PRE_SEASONAL					= 10;
	
	
	/**
	 * ST_INIT_SPLASH is the split point. Run, Draw, Pause and InitState treat every state value of
	 * 59 or more as a menu state handled by ModeMenu, so a new menu state needs a number of at
	 * least 59 and a new quiz state a number below it.
	 */
	static final int	ST_INIT_SPLASH					= 59;
	static final int	ST_INIT_SOUNDMENU				= 60;
	static final int	ST_MENU_MAIN					= 62;
	static final int	ST_MENU_ABOUT					= 66;
	static final int	ST_MENU_HELP					= 67;
	static final int	ST_MENU_SELECTCHARA				= 70;
	static final int	ST_MENU_USEOLDDATA				= 80;
	static final int	ST_MENU_CHOOSEPROFILE			= 81;
	static final int	ST_MENU_DELETEPROFILE			= 82;
	static final int	ST_MENU_PREINTRO				= 83;
	static final int	ST_MENU_SEASONAL				= 84;
	static final int	ST_MENU_Q_DEFAULTPROFILE		= 64;
	static final int	ST_MENU_Q_PROFILE				= 65;
	static final int	ST_MENU_Q_CREATEPROFILE_CHARPIC	= 68;
	static final int	ST_MENU_Q_CREATEPROFILE_CHARMPIC= 71;
	/**
	 * ST_CAMCHECK and ST_CAM have no case in GetSetOfGraphics and fall to SET_CAMERA. Pause does
	 * nothing at all while the state is ST_CAM.
	 */
	static final int	ST_CAMCHECK						= 72;
	static final int	ST_CAM							= 73;
	static final int	ST_CAMSURE						= 74;
	static final int	ST_PIC_POSITION					= 75;
	
	static final int	ST_MENU_CREATEPROFILE			= 88;
	static final int	ST_MENU_SHOWDEFINEDPROFILE		= 89;
	static final int	ST_MENU_TITLEINTRO				= 86;
	static final int	ST_SUREYOUWANTTOEXIT			= 87;
	/**
	 * While in this state, DrawNavigationIcons returns at once and neither refreshes the soft keys
	 * nor draws icons.
	 */
	static final int	ST_EAS_GMG						= 90;
	static final int	ST_PAUSEDMENU					= 92;
	
	//-------------------------------------------------------------------------
	// SET OF GRAPHICS
	static final int	SET_MENU						= 0;
	static final int	SET_GAME						= 1;
	static final int	SET_CAMERA						= 2;
	static final int	SET_250K_OPENED					= 3;
	static final int	SET_SPLASH						= 6;
	static int			ms_iSetOfGraphicsLoaded			= SET_CAMERA;
	
	
	//-------------------------------------------------------------------------
	static final int	NO_SEASONAL			= 0;
	static final int	CHRISTMAS			= 1;
	static final int	EASTER				= 2;
	static final int	HALLOWEEN			= 3;
	static final int	NUM_QUICKPLAY_MODES	= 4;	// None, Christmas, Easter, Halloween
	
	
	/**
	 * InitGraphics reads this to add seasonal graphics and palettes to SET_GAME. NO_SEASONAL adds
	 * none.
	 */
	static int			ms_iSeasonal				= NO_SEASONAL;
	static boolean		ms_bChristmasEnabled		= true;
	static boolean		ms_bEasterEnabled			= true;
	static boolean		ms_bHalloweenEnabled		= true;
	/**
	 * The constructor compares these against the current Calendar fields. MONTH_EASTER is written
	 * 04, which Java reads as an octal literal with the value 4.
	 */
	static final int	YEAR_CHRISTMAS				= 2009;
	static final int	MONTH_CHRISTMAS				= 12;
	static final int	DAY_CHRISTMAS				= 20;
	static final int	YEAR_EASTER					= 2010;
	static final int	MONTH_EASTER				= 04;
	static final int	DAY_EASTER					= 20;
	static final int	YEAR_HALLOWEEN				= 2010;
	static final int	MONTH_HALLOWEEN				= 10;
	static final int	DAY_HALLOWEEN				= 26;
	
	
	
	// Thanks to the state machine, the moment we change state is the moment we
	// init that state
	static int	ms_iState;
	/**
	 * Run() calls InitState whenever this differs from ms_iState or ms_bNewState is set, so
	 * requesting the current state again still reinitialises it.
	 */
	static int	ms_iNewState;
	static int	ms_iPrevState;
	static int	ms_iStateTicks;			// 1/FrameRate seconds
	static int	ms_iStateFrames;		// Number of times this state has been updated
	static boolean	ms_bNewState;				// If a new state has just been requested
	/**
	 * Starts true, so Draw skips mode drawing until the first InitState finishes. InitState also
	 * holds it true while a switch is in progress.
	 */
	static boolean	ms_bNoDraw				= true;
	public static int ms_iFrame;			// Frame counter
	public static int ms_iFrameTicks;		// Ticks passed in current frame
	static long ms_lCurrentTime;
	static long ms_lLastFrameTime;
	
	public static long ms_lStartTime;
	/**
	 * Gives 33 ms per tick until run() calls SetMaxFPS(DEFAULT_FPS).
	 */
	static int ms_iTicksPerSecond = 30;
	public static int ms_iMillisPerTick = 1000/ms_iTicksPerSecond;
	/**
	 * If more milliseconds than this pass between frames and ms_iAutopauseAvailable is true, run()
	 * calls Pause.
	 */
	public static final int  MAX_FRAMETIME          = 1500;
	public static long ms_lTickTime;
	public static int ms_iSeconds;
	static Display	ms_vDisplay;
	public static boolean ms_iAutopauseAvailable = false;
	/**
	 * While this is true, run() skips Run() and repainting but keeps its timing loop going. Pause
	 * sets it and Unpause clears it.
	 */
	public static boolean ms_bPausado;
	public static boolean ms_bRequestPause;
	public static boolean ms_bRequestUnpause;
	public static boolean ms_bMidletStarted;
	public static boolean ms_bUnpauseFirstFrame;
	static boolean ms_bFinishApp = false;
	static int ms_iCurrentLanguage = 0;
	static String ms_zMoreGamesLink = null;
	//-------------------------------------------------------------------------
	// FONTS AND GRAPHICS
	static final int DEFAULT_FPS		= 15;
	
	static final int FONT_SMALL			= 0;
	static final int FONT_MEDIUM		= 1;
	static final int FONT_BIG			= 2;
	static final int FONT_EXTRA			= 3;
	
	static byte ms_iLanguage			= 0;
	
	static final String	ms_zBlankString	= "";

	// Text file for each language section
	static String[] ms_zLanguageSectionTextFile	= {"/lng", "/lng", "/lng", "/chars", "/noel", "/bank"};
	
	//-------------------------------------------------------------------------
	// Navigation icons
	static final int NAVICON_BLANK		= -1;
	static final int NAVICON_OK			= 9;
	static final int NAVICON_BACK		= 10;
	static final int NAVICON_CANCEL		= 11;
	static final int NAVICON_CONTINUE	= 12;
	static final int NAVICON_MENU		= 13;
	
	// Icons currently on the screen
	static int ms_iNavIconLeft		= NAVICON_BLANK;
	static int ms_iNavIconRight		= NAVICON_BLANK;
				
	static final int NAVICON_SCRDISTANCE		= 10;
	
	// Drawing style
	static final int STYLE_LINEWIDTH			= 1;
	static final int STYLE_LINECOLOR			= 0xFF9C00;
	static final int STYLE_BOXBACKGROUNDCOLOR	= 0;
	
	//-------------------------------------------------------------------------
	// RMS/Profile-related issues
	static boolean ms_bSavedDataFound			= false;
	
	//-------------------------------------------------------------------------
	// Menu management
	static boolean ms_bInitGame;
	static boolean ms_bContinuePreviousGame;
	static byte ms_iTutorialStage;
	
	//-------------------------------------------------------------------------
	// Currency
	static final int CURRENCY_EURO			= 0;
	static final int CURRENCY_DOLLAR		= 1;
	static final int CURRENCY_POUND			= 2;
	static int ms_iCurrency = CURRENCY_POUND;
	
	static char ms_zCurrencySeparator;		// 'ms_zBlankChar', ',' or '.'
	
	static int ms_iFadeFrames;
	
	static Image	ms_ILoadingBar			= null;
	//-------------------------------------------------------------------------
	// Camera
	static boolean ms_bIsCameraAvailable;
	/**
	 * This MMAPI locator is used only to check that a capture player can be created.
	 */
	static final String PLAYER_CAPTURE_STRING = "capture://video";
	
	static boolean ms_bCameraFromJAD				= false;
	static String CameraProperty;

	// Progress marker inside Run()
	static int mst_iRunMoment;

	public Main()
	{
		try
		{
			// If loading fails, the stack trace is printed and ms_ILoadingBar stays null. Draw
			// relies on this image's size for every loading-bar frame.
			ms_ILoadingBar		= Image.createImage("/loadingbar.png");
		}
		catch( java.io.IOException ex )
		{
			ex.printStackTrace();
		}
		
		// Asks the VM to collect garbage before the next allocation-heavy step.
		System.gc();
		
		ms_bPausado = false;
		ms_bRequestPause = false;
		ms_iFrame = 0;
		ms_bMidletStarted = false;
	
		MiscUtils.ReadPostmortemData();
		
		System.gc();
		
		java.util.Calendar cal = java.util.Calendar.getInstance();
		java.util.Date date = new java.util.Date();
		cal.setTime(date);
		
		// Each test can only set its flag to true, and none of them clears a flag. A date passes
		// only when its year, month and day fields each reach the matching threshold on their own.
		if (cal.get(cal.YEAR) >= YEAR_CHRISTMAS && cal.get(cal.MONTH) >= MONTH_CHRISTMAS && cal.get(cal.DAY_OF_MONTH) >= DAY_CHRISTMAS)
			ms_bChristmasEnabled = true;
		if (cal.get(cal.YEAR) >= YEAR_EASTER && cal.get(cal.MONTH) >= MONTH_EASTER && cal.get(cal.DAY_OF_MONTH) >= DAY_EASTER)
			ms_bEasterEnabled = true;
		if (cal.get(cal.YEAR) >= YEAR_HALLOWEEN && cal.get(cal.MONTH) >= MONTH_HALLOWEEN && cal.get(cal.DAY_OF_MONTH) >= DAY_HALLOWEEN)
			ms_bHalloweenEnabled = true;
		
		// Reads an application property through DealOrNoDeal.ms_vDOND, so that MIDlet reference
		// has to be set before this constructor runs.
		CheckCamera();
		System.out.println("before image------>");
		// startApp and run() reach the canvas through Game.ms_Game rather than through any
		// reference kept in this class.
		new Game();
		System.out.println("after image------>");
	}

	/**
	 * Sets ms_bCameraFromJAD from the Camera application property (true only for the exact value
	 * "on"). Sets ms_bIsCameraAvailable from the supports.video.capture system property, then
	 * confirms it by creating and closing a capture player; any exception there marks the camera
	 * unavailable. The two flags are kept separately and neither changes the other.
	 */
	private static void CheckCamera()
	{
		ms_bIsCameraAvailable = false;
		ms_bCameraFromJAD = false;
		
		CameraProperty = DealOrNoDeal.ms_vDOND.getAppProperty("Camera");
		if (CameraProperty != null)
			ms_bCameraFromJAD = (CameraProperty.equals("on")) ? true : false;
		// A missing property returns null, which "true".equals treats as false.
		ms_bIsCameraAvailable = "true".equals(System.getProperty("supports.video.capture"));
		
		if (ms_bIsCameraAvailable)
		{
			MiscUtils.DebugMsg("### System says camera is present, let's touch it");
			
			Player	player;
			try
			{
				// The player is created and closed at once and never started, so the probe
				// releases the capture device straight away.
				player	= Manager.createPlayer(PLAYER_CAPTURE_STRING);
				player.close();
				player	= null;
			}
			catch (Exception e)
			{
				ms_bIsCameraAvailable = false;
			}
		}
		
		if (ms_bIsCameraAvailable)
		{
			MiscUtils.DebugMsg("### Camera IS available!!");
			MiscUtils.DebugMsg("### Video:");
			MiscUtils.DebugMsg(System.getProperty("video.snapshot.encodings"));
			MiscUtils.DebugMsg("### Image:");
			MiscUtils.DebugMsg(System.getProperty("image.snapshot.encodings"));
		}
		else
			MiscUtils.DebugMsg("### Camera NOT available!!");

	}
	/**
	 * Called on each start or resume of the MIDlet. The first call gets the Display and shows the
	 * Game canvas, and every later call only clears the pause flag through Unpause.
	 * ms_bUnpauseFirstFrame is set on every call.
	 */
	public static void startApp()
	{
		System.gc();
		
		ms_bUnpauseFirstFrame = true;
			if( !ms_bMidletStarted )
			{					
				ms_bMidletStarted = true;
				ms_vDisplay = Display.getDisplay(DealOrNoDeal.ms_vDOND);

				ms_vDisplay.setCurrent(Game.ms_Game);
				System.gc();
			}			
			else
			{
				Unpause();
			}
	}
	/**
	 * Stops sound, destroys and notifies the MIDlet, then drops DealOrNoDeal.ms_vMain. Any
	 * exception is swallowed, and the steps after the failing one are skipped without notice.
	 */
	void quitApp() 
	{
		  try
		  {			  
			  SndManager.StopSound();
			  DealOrNoDeal.ms_vDOND.destroyApp( true ); 
			  DealOrNoDeal.ms_vDOND.notifyDestroyed();
			  DealOrNoDeal.ms_vMain=null;
		  }catch( Exception e ){}		  
	  }

	
	/**
	 * Integer division truncates: 15 FPS gives 66 ms per tick, which is about 15.15 ticks per
	 * second in practice. An argument of 0 throws ArithmeticException.
	 */
	static void SetMaxFPS( int _iFPS )
	{
		ms_iTicksPerSecond = _iFPS;
		ms_iMillisPerTick = 1000 / ms_iTicksPerSecond;
	}

	/**
	 * Initialises sprites, graphics, timing and sound, and requests the splash state. It then
	 * loops until ms_bFinishApp becomes true, and finally stops sound and quits the MIDlet.
	 */
	public void run()
	{
		System.gc();
		
		GfxManager.InitSpriteManager();
		GfxManager.ResetGraphics();
	    
		ms_iFrameTicks = 1;
		ms_lLastFrameTime = System.currentTimeMillis();
	   
		SetMaxFPS( DEFAULT_FPS );

		SndManager.InitSound();
	    
		// ms_iState starts at 0 (ST_CHOOSEYOURBOX, which is SET_GAME). The first Run() therefore
		// sees a different set and loads the splash graphics.
		RequestStateChange( ST_INIT_SPLASH );
	    while (!ms_bFinishApp)
		 {			  
	    	if (!ms_bPausado)
			 {
	    		try {
					// Exceptions from a frame are dropped so that one failing update does not end
					// the loop; the frame counter and repaint still advance.
					Run();
					
				} catch( Exception ex ){ }
				ms_iFrame++;
				Game.ms_Game.repaint();
			    // serviceRepaints blocks until paint has run, so each update is drawn before the
			    // frame time is measured.
			    Game.ms_Game.serviceRepaints();								
			 }
	    	
			 ms_lCurrentTime = System.currentTimeMillis();
			 // This check runs on every iteration, whether paused or not, and triggers Pause only
			 // when autopause is enabled.
			 if( (ms_lCurrentTime - ms_lLastFrameTime) > MAX_FRAMETIME && ms_iAutopauseAvailable)
			 {		     
				ms_iFrameTicks = 1;	
			    Pause();
			 }			   

			 // Counts the whole ticks since ms_lLastFrameTime. At 15 FPS (66 ms) a gap of 140 ms
			 // gives 2 ticks; ms_lLastFrameTime then advances by 2*66 = 132, so the leftover 8 ms
			 // counts toward the next frame.
			 ms_iFrameTicks = (int) ((ms_lCurrentTime - ms_lLastFrameTime) / ms_iMillisPerTick);			
				
	         // Less than one tick has passed, so the frame counts as one tick and the loop yields
	         // until a full tick has elapsed. This caps updates at ms_iTicksPerSecond.
	         if( ms_iFrameTicks <= 0 )
	         {
	             ms_iFrameTicks = 1;
	             //Try to delay until next update
	             while ((ms_lTickTime = System.currentTimeMillis() - ms_lLastFrameTime) < ms_iMillisPerTick)
	             {
	                 Thread.yield();
	             }
	         }
	         
	         try {
				// Sleeps 5 ms on every iteration, paused or not, so the loop never spins without
				// giving up the CPU.
				Thread.sleep(5);
	         } catch (InterruptedException e)
	         { }
		         
	         // Adds 1 or more ticks to elapsed time

	         ms_lLastFrameTime += ms_iFrameTicks * ms_iMillisPerTick;
		   	               	             	                       
		   }
		// Exit path once ms_bFinishApp is set: stop sound and tear down the MIDlet.
		SndManager.StopSound();
		quitApp();
	    DealOrNoDeal.ms_vMain=null;
	}
	
	static void Delay( int _iMilliseconds )
	{
		try { Thread.sleep(_iMilliseconds); } catch (Exception e1) { }	    
	}
	
	/**
	 * Discards the time already elapsed, so after a long blocking step the next frame in run()
	 * counts one tick instead of many.
	 */
	static void RestartFrameLength()
	{
	    ms_lLastFrameTime = System.currentTimeMillis();
	} 
	
	/**
	 * Stops sound and, unless the state is ST_CAM, moves to a pause screen. Menu states (59 and
	 * up) and ST_HISTORY set ModeMenu.ms_bWasPaused and request ST_PAUSEDMENU. Other quiz states
	 * request ST_INGAME_MENU unless they already show one of the in-game menu screens. run() skips
	 * Run() while paused, so the request takes effect on the first Run() after Unpause.
	 */
	static void Pause()
	{
		//indicar boolean para que el hilo principal deje de generar actualizaciones		
	    SndManager.StopSound();
	    
		// Go to paused state
		if (ms_iState != ST_CAM) {
			if (ms_iState >= ST_INIT_SPLASH || ms_iState==ST_HISTORY)//quiz mode or used wants to check info
			{
				ModeMenu.ms_bWasPaused = true;
				RequestStateChange(ST_PAUSEDMENU);
			}
			else
			{
				if (ms_iState != ST_INGAME_MENU && ms_iState != ST_SHOWPAUSEMENUBOARD && ms_iState != ST_INGAMEMENU_OPTIONS && 
					ms_iState != ST_INGAMEMENU_OPTIONS_SND && ms_iState != ST_INGAMEMENU_OPTIONS_VIB && ms_iState != ST_INGAMEMENU_HELP &&
					ms_iState != ST_HISTORY)
				{
					RequestStateChange(ST_INGAME_MENU);
				}
			}
			ms_bPausado  = true;
			
			// Make sure the sound has been properly stopped
			long  lStartTime = System.currentTimeMillis();
			// Waits up to 1500 ms, polling every 150 ms, for an in-progress SndManager update to
			// finish, then stops sound again after that update.
			while (SndManager.ms_bUpdatingSound && System.currentTimeMillis() - lStartTime < 1500)			// Make sure it's not doing anything
			{
				try { Thread.sleep(150); } catch (Exception e) { }
			}
			SndManager.StopSound();
		}
	}
	

	/**
	 * Only clears the pause flag. The state requested by Pause stays in force, so play resumes on
	 * the pause screen.
	 */
	static void Unpause()
	{		
		//quitar de pausa
				 
			ms_bPausado= false;
	}
	
	/**
	 * Restarts Draw's fade sequence without changing state.
	 */
	static void ResetFade()
	{
		ms_iNumFadeFrames = 0;
	} 
	
	/**
	 * Records the target only; ms_iState keeps its old value until the next Run() calls InitState.
	 * Resetting ms_iNumFadeFrames and hiding the menu makes Draw show fade frames instead of the
	 * outgoing screen. If this is called twice before a Run(), only the last target is kept.
	 */
	static void RequestStateChange( int _iNewState )
	{
		ms_iNumFadeFrames = 0;
		
		ModeMenu.ms_bDrawMenu = false;
		ms_iNewState	= _iNewState;		
		ms_bNewState	= true;
	}
	
	/**
	 * Maps a state to the graphics set it needs, and InitState compares the sets of the old and
	 * new states to decide whether to reload. Any state not listed, such as ST_CAM, ST_CAMCHECK,
	 * ST_BOARD_250000, ST_SUREYOUWANTTOEXIT or ST_EAS_GMG, falls through to SET_CAMERA.
	 */
	static int GetSetOfGraphics(int _state)
	{
		switch (_state)
		{
			case ST_CHOOSEYOURBOX:
			case ST_SCROLLING_BOX:
			case ST_OPEN_BOX:
			case ST_SHOW_CHART:
			case ST_EASTER_EGGS:
			case ST_END_GAME:
			case ST_SKIP_CHART:
			case ST_INGAME_MENU:
			case ST_HISTORY:
			case ST_PREOFFER:
			case ST_PRE_SEASONAL:
			case ST_GAMEINTRO:
			case ST_SHOWPROFILE:
			case ST_ROUNDSUMMARY:
			case ST_SECTION_PRESENTER_INTRO:
			case ST_PLAYER_SELECTION:
			case ST_SECTION_AFTER_IA_ROUND:
			case ST_QUESTION_LUCKY_BOX:
			case ST_DEALORNODEAL_GAMBLE:
			case ST_PLAYEROPENBOX:
			case ST_PLAYERASKSADVICE:
			case ST_POSTCALLBANTER:
			case ST_OFFERACCEPTED:
			case ST_READYFORQUESTION:
			case ST_CRAZYCHAIR:
			case ST_DEALORNODEAL:
			case ST_VIEWSCORECARD:
			case ST_AIASKSFORADVICE:
			case ST_BANKERCALLAFTERDEAL:
			case ST_BANKERANSWEREDAFTERDEAL:
			case ST_BANKERWOULDHAVEOFFERED:
			case ST_SWAPORNOSWAP:
			case ST_SHOWPAUSEMENUBOARD:
			case ST_REFUSEDBANKERSOFFER:
			case ST_AREYOUSUREYOUWANTTOQUITGAME:
			case ST_INGAMEMENU_HELP:
			case ST_INGAMEMENU_OPTIONS:
			case ST_INGAMEMENU_OPTIONS_SND:
			case ST_INGAMEMENU_OPTIONS_VIB:
			case ST_BANKERRINGING:
			case ST_NOELANSWEREDBANKER:
			case ST_BANKERSCALCULATOR:
			case ST_BEFOREGAMEEXITS:
			case ST_CHRISTMAS_TREE:
			case ST_TRIP_BOXES:
			case ST_HALLOWEEN_GRAVES:
			case ST_MENU_Q_DEFAULTPROFILE:
			case ST_MENU_Q_PROFILE:
			case ST_MENU_Q_CREATEPROFILE_CHARPIC:
			case ST_MENU_SELECTCHARA:
			case ST_MENU_Q_CREATEPROFILE_CHARMPIC:
			case ST_CAMSURE:
			case ST_PIC_POSITION:
			case ST_MENU_PREINTRO:
			case ST_MENU_TITLEINTRO:
			case ST_MENU_CREATEPROFILE:
			case ST_MENU_SHOWDEFINEDPROFILE:
				return (SET_GAME);
				
			case ST_250KOPENED:
				return (SET_250K_OPENED);
				
			case ST_INIT_SPLASH:
				return (SET_SPLASH);

			case ST_INIT_SOUNDMENU:
			case ST_MENU_MAIN:
			case ST_MENU_ABOUT:
			case ST_MENU_HELP:
			case ST_MENU_USEOLDDATA:
			case ST_MENU_CHOOSEPROFILE:
			case ST_MENU_DELETEPROFILE:
			case ST_MENU_SEASONAL:
			case ST_PAUSEDMENU:
				return (SET_MENU);
		}
		
		return (SET_CAMERA);
	}
	
	/**
	 * Reloads graphics only when the set changes. Going from ST_MENU_MAIN to ST_MENU_ABOUT (both
	 * SET_MENU) keeps everything loaded, while going on to ST_GAMEINTRO (SET_GAME) flushes and
	 * reloads. ModeMenu's menu data is initialised lazily the first time a menu state is entered.
	 * Exceptions during the bookkeeping are swallowed, and ms_bNoDraw is cleared afterwards in
	 * either case.
	 */
	static void InitState( int _iNewState )
	{		
		// See if we change what set of graphics we need to use
		int iOldState = ms_iState;
		// This has to run before ms_iState is overwritten below, because the comparison needs the
		// outgoing state.
		if (GetSetOfGraphics(_iNewState) != GetSetOfGraphics(iOldState))
			InitGraphics(_iNewState);
		
		ms_iFadeFrames = 0;
		try
		{			
			ms_bNoDraw		= true;
			ms_iPrevState	= ms_iState;
			ms_iNewState	= _iNewState;
			ms_iState		= _iNewState;
			ms_iStateFrames	= 0;
			ms_iStateTicks	= 0;
			ms_bNewState	= false;
			
			if (ms_iState >= ST_INIT_SPLASH && ModeMenu.ms_bMenuLoaded == false)
			{
				ModeMenu.InitMenuState();
			}
		}
		catch( Exception ex )
		{
			
		}
		ms_bNoDraw = false;
		
		// Make sure  keys are in the right state...
		Game.ResetKeys();
	}
	
	//Variable de bloqueo del fundido a negro
	static boolean ms_bBlockFade = false;
	
	/**
	 * One update: applies a pending state change, runs the mode that owns the current state,
	 * updates sound, then advances the state counters. mst_iRunMoment records how far the call
	 * got: 0 before the state check, 1 after it, 10 after the mode update and 11 after sound.
	 */
	static void Run()
	{
		

		// The fade count stays frozen while Draw reports the loading bar as blocking, and it
		// continues from the same value once loading ends.
		if (!ms_bBlockFade)
		{
		 ms_iNumFadeFrames++;
		}
		mst_iRunMoment = 0;
		if (ms_bNewState || ms_iState != ms_iNewState)
		{
			InitState( ms_iNewState );
			// Restarting the frame time after InitState keeps graphics loading time from counting
			// as elapsed ticks or triggering the autopause check.
			ms_lLastFrameTime = System.currentTimeMillis();
		}
		mst_iRunMoment = 1;
		
		if (ms_iState >= ST_INIT_SPLASH)
			ModeMenu.RunMenuState();
		else
			ModeQuiz.RunQuizState();
		mst_iRunMoment = 10;

		 try 
		 {
			 SndManager.UpdateSound();  
		 } catch (Exception _ex) {}
		 
		mst_iRunMoment = 11;
		// ms_iStateTicks counts elapsed ticks and ms_iStateFrames counts updates, so a frame
		// delayed to 2 ticks adds 2 to the first and 1 to the second.
		ms_iStateTicks+=ms_iFrameTicks;
		ms_iStateFrames++;
	}
	public static boolean isPaintSoftKey=false;
	//-------------------------------------------------------------------------
	// Loading bar
	static final int LOADINGBAR_SECTIONS	= 100;
	static final int LOADINGBAR_SECTIONWIDTH= 2;
	/**
	 * Works out to 100*2-1 = 199 wide, which puts X at (480-199)/2 = 140 on the 480-pixel-wide
	 * screen. Draw sizes its bar from ms_ILoadingBar instead.
	 */
	static final int LOADINGBAR_WIDTH		= LOADINGBAR_SECTIONS * LOADINGBAR_SECTIONWIDTH - 1;
	static final int LOADINGBAR_HEIGHT		= 3;
	static final int LOADINGBAR_Y			= 316;
	static final int LOADINGBAR_X			= (480-LOADINGBAR_WIDTH)/2;

	//-------------------------------------------------------------------------
	/// Draw the 2 navigation icons at the bottom left and right corners
	static void DrawNavigationIcons(int _iLeft, int _iRight)
	{
		// Terminación de juego GMG
		if (ms_iState == ST_EAS_GMG) {
			return;
		}
		// The soft keys are refreshed before drawing. Icons are drawn at y 330, at x 10 on the
		// left and x 470 on the right, and NAVICON_BLANK leaves a side empty.
		GfxManager.RefreshSoftKeys(0);
		if (_iLeft != NAVICON_BLANK)
			GfxManager.Draw(_iLeft, 10, 330, 0, 0);
		
		
		if (_iRight != NAVICON_BLANK)
			GfxManager.Draw(_iRight, 470, 330, 0, 0);	
	}
	
	//-------------------------------------------------------------------------
	// Fading in
	static int ms_iNumFadeFrames	= 5;
	private static Graphics ms_tempgraphics=null;
	/**
	 * Shows the debug view if it is enabled, and otherwise a fade frame, the loading bar, or the
	 * current mode's screen. After RequestStateChange the fade count gives: 0, only a shaded
	 * rectangle without clearing; 1, a full black screen; 2, the new screen with the shaded
	 * rectangle on top; 3 or more, the plain screen. Run() increments the count before InitState,
	 * so a new state's first frame is black.
	 */
	static void Draw(Graphics _g)
	{
		ms_tempgraphics=_g;
		// ms_bBlockFade is recomputed on every paint and read by Run(), which freezes the fade
		// count while the loading bar shows.
		ms_bBlockFade=false;		
		
		if (MiscUtils.ms_bShowDebug)
		{
			MiscUtils.DrawDebug(_g);
			return;
		}
		
		if(GfxManager.ms_bLoadingBarActive)
			ms_bBlockFade=true;
		
		if (!ms_bBlockFade)
		{
			if (ms_iNumFadeFrames == 0)
			{
				GfxManager.DrawShadedRect(_g, 0, 0, 480, 320, 0, 128);
				return;
			}
			else if (ms_iNumFadeFrames == 1)
			{
				_g.setColor(0);
			
				// Fill entire screen with black
				_g.fillRect(0, 0, 480, 360);
			
				return;
			}
		}
	     if(GfxManager.ms_bLoadingBarActive)
		 {
	    	 ms_bBlockFade=true;
		     	//Draw loading bar			
		     	
				int iLoadSections = GfxManager.ms_iLoadingBarCurrent*100/GfxManager.ms_iLoadingBarTotal;//cuantos de 100
				
				if(ms_iState == ST_INIT_SPLASH)
				{
					//	Fill entire screen with black
					_g.setColor(0);
					_g.fillRect(0, 0, 480, 360);					
				}	
				
				_g.setColor(0);
				// Draws a black frame 6 pixels larger than the bar image on every side, centred on
				// x 240 at y 160.
				_g.fillRect(240-ms_ILoadingBar.getWidth()/2-6  , 160 -6 , ms_ILoadingBar.getWidth() + 12 ,ms_ILoadingBar.getHeight()+ 12);
				
				int fullLoadingBar, currentLength;				
				
				fullLoadingBar = ms_ILoadingBar.getWidth();
				currentLength =  (fullLoadingBar*iLoadSections)/100;				

				// Filled part of the bar
				_g.setColor(0x013A7E);

				_g.fillRect(240-ms_ILoadingBar.getWidth()/2, 160, currentLength, ms_ILoadingBar.getHeight());
				
				// The bar image is drawn after the fill, so it lies over the blue progress
				// rectangle.
				_g.drawImage(ms_ILoadingBar, 240-ms_ILoadingBar.getWidth()/2  ,160 , 0);
				
				GfxManager.DrawFont(_g, 1, new SDKString(iLoadSections+"%"), 240,160+ms_ILoadingBar.getHeight()/2, 0, 3, -1);
				
				// Returning here skips mode drawing for as long as loading is active.
				return;
		 }
		 
		 // InitState sets this during a state switch, so a paint that arrives mid-switch draws
		 // nothing further.
		 if( ms_bNoDraw )					
			 return;	
		 
		 if (ms_iState >= ST_INIT_SPLASH)
		 {
			try {
				ModeMenu.Draw(_g);
			} catch (Exception ex ) {}
		 }
		 else
		 {
			 try {
				 ModeQuiz.Draw(_g);
			 } catch (Exception ex ) {}
		 }
		
		// Fade count 2 dims the freshly drawn new screen with the shaded rectangle.
		if (!ms_bBlockFade)
			if (ms_iNumFadeFrames == 2)
				GfxManager.DrawShadedRect(_g, 0, 0, 480, 320, 0, 128);
	}

	/**
	 * Only forwards key presses to the debug key handler.
	 */
	static void HandleKeyPressed()
	{				
		MiscUtils.HandleDebugKeys();
	}
	
	static void HandleKeyReleased() { }	
	
	/**
	 * Always flushes and unloads everything, loads the common graphics, loads the graphics for
	 * _state's set, then finishes with GfxManager.LoadGraphics. Seasonal graphics and palettes are
	 * added only for SET_GAME, chosen by ms_iSeasonal. SET_CAMERA has no case of its own, so it
	 * gets only the board graphics.
	 */
	static void InitGraphics(int _state)
	{
		GfxManager.FlushGraphics();			// Clean the decks (clear graphics)
		GfxManager.ResetGraphics();			// Unload any graphics left over
		ModeMenu.LoadCommonGraphics();		// Load graphics where ever we are

		int set = GetSetOfGraphics(_state);
		switch (set)
		{
			case SET_MENU:
				ModeMenu.LoadHelpGraphics();						
				ModeMenu.LoadMainMenuPaddlesDialoguesGraphics();
				break;
				
			case SET_250K_OPENED:
				ModeMenu.Load250KOpenedGraphics();
				break;
				
			case SET_SPLASH:
				ModeMenu.LoadSplashGraphics();
				break;
				
			case SET_GAME:
				ModeMenu.LoadSmallNoelGraphics();
				ModeMenu.LoadBigNoelGraphics();
				ModeMenu.LoadBoardGraphics();
				ModeMenu.LoadContestantsGraphics();
				ModeMenu.LoadContestantsGraphicsLite();
			    
			    if( ms_iSeasonal == CHRISTMAS )
			   	{
			    	ModeMenu.LoadChristmasGraphics();
			   		ModeMenu.SetChristmasPalettes();
			   	}
				else if( ms_iSeasonal == EASTER )
			   	{
					ModeMenu.LoadEasterGraphics();
					ModeMenu.SetEasterPalettes();
			   	}
				else if( ms_iSeasonal == HALLOWEEN )
			   	{
					ModeMenu.LoadHalloweenGraphics();
					ModeMenu.SetHalloweenPalettes();
			   	}
				break;
				
			default:
				ModeMenu.LoadBoardGraphics();
				break;
		}
		
		GfxManager.LoadGraphics();		// And load our graphics
	}
	
}
