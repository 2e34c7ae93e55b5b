import com.ea.sdk.SDKString;

import javax.microedition.lcdui.Graphics;

public class ModeQuiz
{

	static int ms_iPosY = 0;
	
		
	static int ms_iIncX = 110;

	static int[] ms_iBoxes = new int[22];
	static int[] ms_iBoxesOwners = new int[22];

	static int ms_iBox = 0;
	static int ms_iBoxesOnScreen = 0;

	//Animation for the boxes
	static int ms_iBoxScrollx = 0;

	static int ms_iBankOffer = 0;

	static boolean ms_bDOND = false; //Whether the player has to do or dont
	
	static boolean ms_bDeal = false; //Whether the current offer is a deal

	
	static int ms_iGrow = 0;

	//=====GFX========
	
	final static byte[] PRIZES_GFXID =
	{
		71, //0
		72, //1
		73, //2
		74, //3
		75, //4
		76, //5
		77, //6
		78, //7
		79, //8
		80, //9
		81, //10
		82, //11
		83, //12
		84, //13
		85, //14
		86, //15
		87, //16
		88, //17
		89, //18
		90, //19
		91, //20
		92, //21
	};
	//These are used for the big boxes that come up
	final static SDKString ms_sOpenBox_Contestant_1pAD = GfxManager.getString(308);
	final static SDKString ms_sOpenBox_Contestant_10pAD = GfxManager.getString(309);
	final static SDKString ms_sOpenBox_Contestant_50pAD = GfxManager.getString(310);
	final static SDKString ms_sOpenBox_Contestant_1AD = GfxManager.getString(311);
	final static SDKString ms_sOpenBox_Contestant_5AD = GfxManager.getString(312);
	final static SDKString ms_sOpenBox_Contestant_10AD = GfxManager.getString(313);
	final static SDKString ms_sOpenBox_Contestant_50AD = GfxManager.getString(314);
	final static SDKString ms_sOpenBox_Contestant_100AD = GfxManager.getString(315);
	final static SDKString ms_sOpenBox_Contestant_250AD = GfxManager.getString(316);
	final static SDKString ms_sOpenBox_Contestant_500AD = GfxManager.getString(317);
	final static SDKString ms_sOpenBox_Contestant_750AD = GfxManager.getString(318);
	final static SDKString ms_sOpenBox_Contestant_1kAD = GfxManager.getString(319);
	final static SDKString ms_sOpenBox_Contestant_3kAD = GfxManager.getString(320);
	final static SDKString ms_sOpenBox_Contestant_5kAD = GfxManager.getString(321);
	final static SDKString ms_sOpenBox_Contestant_10kAD = GfxManager.getString(322);
	final static SDKString ms_sOpenBox_Contestant_15kAD = GfxManager.getString(323);
	final static SDKString ms_sOpenBox_Contestant_20kAD = GfxManager.getString(324);
	final static SDKString ms_sOpenBox_Contestant_35kAD = GfxManager.getString(325);
	final static SDKString ms_sOpenBox_Contestant_50kAD = GfxManager.getString(326);
	final static SDKString ms_sOpenBox_Contestant_75kAD = GfxManager.getString(327);
	final static SDKString ms_sOpenBox_Contestant_100kAD = GfxManager.getString(328);
	final static SDKString ms_sOpenBox_Contestant_250kAD = GfxManager.getString(329);
	
	public static SDKString ms_PreOffer_Noel;
	public static SDKString ms_sPlayerOpenBox;
	public static SDKString ms_sAskForAdvice;
	public static SDKString ms_sAdviceToDeal;
	public static SDKString ms_sAdviceToNoDeal;
	public static int ms_iRandomPlayerToAsk = Game.GetRandomInt(21);
	
	//Post selection
	public static SDKString ms_sThanksForAdvice;
	static SDKString ms_sPlayerOpenBox_GoodLuck;

	
	/**
	 * Six offer slots, where 0 means no offer was made. Draw_ST_PREOFFER draws a paddle only for
	 * non-zero slots, and draws the header paddle only when slot 0 is non-zero.
	 */
	static int [] ms_iBankerOfferHistory = {0,0,0,0,0,0}; //in this instance 0 means no offer
	
	
	
	
	
	
	//==============ST_PREOFFER===================================================
	
	static boolean ms_bDrawPreOffer = false;
	

	static short ms_iPreOfferStage = 0;
	

	static int ms_iPreOfferNumFrames = 0;

	static void Draw_ST_PREOFFER (Graphics _g)
	{

		// Nothing is drawn until the run logic sets ms_bDrawPreOffer.
		if (!ms_bDrawPreOffer) return;

		
		if (ms_iPreOfferStage == 0)
		{

			ModeMenu.DrawIntroScene(true);
			
			ms_iPreOfferNumFrames++;
			
			// draw the textbox
			SDKString _sTexts = ms_PreOffer_Noel;
			
			_sTexts = AugmentSDKString(_sTexts);			
			
			SDKString _sText[] = {_sTexts};
			
			short _sTextIds[] = {0};
			
			ms_iIncX = 25;
			ms_iPosY = -40;
			DrawTextPanel(_g, 0, 0, 0, 2);
			
			GfxManager.DrawFontInRectangle(_g, _sTextIds, _sText, null, 145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0 , true);

			
			GfxManager.Draw(302, 240, 216, 0, 0);
			
			GfxManager.DrawFont(_g, 1, GetLiteralPrize(ms_iBankOffer, false), 240, 216, 0, 3, -1);
			
			
			
		}else if (ms_iPreOfferStage == 1)
		{
			
			ModeMenu.DrawIntroScene(false);


			// blackout the background
			GfxManager.DrawShadedRect(_g, 0, 0, 480, 320, 0, 100);


			if (ms_iBankerOfferHistory[0] != 0)
			{
				//Draw a static line to say whats comming up
				DrawPaddle(_g, 48, 1, GfxManager.getString((short) 694), 480 - Math.min(ModeMenu.PADDLE_SIZE_SHORT_CENTERED_LENGTH, Main.ms_iStateTicks * 10), 0, 0, 0); //note, the speed the slider comes in at is hard coded
				System.out.println ("x- pos--->"+ModeMenu.PADDLE_SIZE_SHORT_CENTERED_LENGTH+"--->"+(Main.ms_iStateTicks * 10));
				for (int ii = 0; ii < 6; ii++)
				{
					//Display the slider paddles
					if (ms_iBankerOfferHistory[ii] != 0)
					{
						// Each paddle sits 44 px below the previous one (slot 0 at y 44, slot 5 at
						// y 264). It slides in from x 480 at 10 px per state tick and stops at 480
						// - PADDLE_SIZE_SHORT_CENTERED_LENGTH. For example, after 5 ticks it is at
						// 430 if that length is at least 50.
						DrawPaddle(_g, 48, 1, GetLiteralPrize(ms_iBankerOfferHistory[ii], false), 480 - Math.min(ModeMenu.PADDLE_SIZE_SHORT_CENTERED_LENGTH, Main.ms_iStateTicks * 10), 44 *(ii + 1), 0, 0); //note, the speed the slider comes in at is hard coded
					}
				}
			}

			ms_iPreOfferNumFrames++;

			
		}


		Main.DrawNavigationIcons(12, 13);
	}
	
	//==============ST_PLAYEROPENBOX===================================================
	
	//Player selects a box to open
	static boolean ms_bDonePlayerOpenBox = false;


	static boolean ms_bDrawPlayerOpenBox = false;


	// which stage is to be currently drawn
	static int ms_iPlayerOpenBoxStage = 0;
	

	//Which frame is the open animation
	static int ms_iBoxOpenAnim = 1;

	static SDKString ms_splayerOpenBox_lowBlue;
	static SDKString ms_splayerOpenBox_highBlue;
	static SDKString ms_splayerOpenBox_lowRed;
	static SDKString ms_splayerOpenBox_highRed;


	
	static void Run_ST_PLAYEROPENBOX ()
	{
		if(ModeMenu.BackPressed()) {
			Main.RequestStateChange(7);
			return;
		}

		// Without ms_bDOND there is nothing to open, so the flow moves straight on to state 6.
		if (!ms_bDOND)
		{
			Main.RequestStateChange(6);
			return;
		}
		
		if(ModeMenu.BackPressed()) {
			Main.RequestStateChange(7);
			return;
		}
		
		// This runs only on the first frame of the state, and not when coming back from state 7,
		// the state Back requests. So a return from state 7 keeps the same good-luck line.
		if (Main.ms_iStateFrames == 0 && Main.ms_iPrevState != 7 && ms_bDeal){
			ms_sPlayerOpenBox_GoodLuck = Constants.GetRandomSDKStringFromArray(Constants.S_sPlayerOpenBox_GoodLuck_IADealt);
		}
		
		ms_bDonePlayerOpenBox = true;
		ms_bDrawPlayerOpenBox = true;

		// The sounds fire once, because entering stage 2 resets ms_iStateTicks to 0 and tick 20
		// then comes only once. Several can play together. For example, ms_iBox 21 with no deal
		// plays 14, 15 and 6.
		if (Main.ms_iStateTicks == 20 && ms_iPlayerOpenBoxStage == 2)
		{
			// A deal swaps the sounds used for the low and high ranges of ms_iBox compared with no
			// deal. The split points are 6, 11 and 17.
			if (ms_bDeal)
			{
				if (ms_iBox >= 11)
				{
					SndManager.PlaySound((byte) 13, false);
				}
				else
				{
					SndManager.PlaySound((byte) 14, false);
				}
				if (ms_iBox < 6)
				{
					SndManager.PlaySound((byte) 15, false);
				}
				if (ms_iBox >= 17)
				{
					SndManager.PlaySound((byte) 11, false);
				}
			}
			else
			{

				if (ms_iBox >= 11)
				{
					SndManager.PlaySound((byte) 14, false);
				}
				else
				{
					SndManager.PlaySound((byte) 13, false);
				}
				if (ms_iBox >= 17)
				{
					SndManager.PlaySound((byte) 15, false);
				}
				if (ms_iBox < 6)
				{
					SndManager.PlaySound((byte) 11, false);
				}
				if (ms_iBox > 20)
				{
					SndManager.PlaySound((byte) 6, false);
				}
			}
		}

		if(ModeMenu.AcceptPressed()) {
		
			// Accept walks the stages 0, 1, 2. Reaching 3 resets the stage and the open animation,
			// then hands over to state 6.
			ms_iPlayerOpenBoxStage ++;
			
			if (ms_iPlayerOpenBoxStage == 2)
			{
				// The tick 20 sound check above counts from this reset.
				Main.ms_iStateTicks = 0;
				SndManager.PlaySound((byte) 10, false);
			}
			
			if (ms_iPlayerOpenBoxStage == 3)
			{
				ms_iPlayerOpenBoxStage = 0;
				ms_iBoxOpenAnim = 1;
				ms_bDrawPlayerOpenBox = false;
				Main.RequestStateChange(6);
				
			}
		}

		
	}

	
	static void Draw_ST_PLAYEROPENBOX (Graphics _g)
	{

		// Drawing waits until the run logic has set ms_bDrawPlayerOpenBox on its first pass.
		if (!ms_bDrawPlayerOpenBox) return;



		DrawCharactersBack(ms_iBoxesOnScreen);
		DrawCharacters(_g);
		DrawCharactersTable(_g);

		SDKString _sText = GfxManager.getString((short) 651); 
		SDKString _sText1;
		_sText1 = GfxManager.getString((short) 651);

		switch (ms_iPlayerOpenBoxStage)
		{
			case 0:
				ms_iBoxOpenAnim = 1;

				DrawBoxes(_g,  ms_iBoxesOnScreen, ms_iBoxOpenAnim);

				ms_iIncX = 25;



				int boxColor = 1;

				// A zero in column 6 of the current character's row selects panel style 0 instead
				// of 1.
				if (ModeMenu.CHARS_TEXTID[ms_iGrow][6] == 0) boxColor = 0;

				DrawTextPanel(_g, 228, 0, 0, boxColor);
					

				_sText1 = ms_sPlayerOpenBox;
				
				_sText1 = AugmentSDKString(_sText1);	
				
				final SDKString[] strArray2 = new SDKString[] {_sText1};
				
				final short[] indexAray2 =  {0};			
				
				GfxManager.DrawFontInRectangle(_g, indexAray2, strArray2, null, 
		145, 243, 140, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0 , true);

				
				

				DrawHeadIcon(GfxManager.SPRITE_CHARACTERS_NORMAL_HEAD[ms_iGrow], 200, 294);
				
				
			break;
			case 1: 
				ms_iBoxOpenAnim = 1;

				DrawBoxes(_g, ms_iBoxesOnScreen, ms_iBoxOpenAnim);

				ms_iIncX = 25;

				DrawTextPanel(_g, 0, 0, 0, 3);
					

				_sText1 = ms_sPlayerOpenBox_GoodLuck; 
				
				
				_sText1 = AugmentSDKString(_sText1);
			
				
				final SDKString[] strArray= new SDKString[] {_sText1};
				
				final short[] indexAray =  {0};			
				
				GfxManager.DrawFontInRectangle(_g, indexAray, strArray, null, 
						145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0 , true);
				
				

				
			break;
			
			case 2:
				DrawBoxes(_g, ms_iBoxesOnScreen, ms_iBoxOpenAnim);
				
				// The box animation advances one frame per draw, from 1 to 4. The box contents are
				// drawn only once frame 4 is reached. Stages 0 and 1 hold it at 1.
				if (ms_iBoxOpenAnim < 4)
				{
					ms_iBoxOpenAnim++;
				}
				else
				{
					// The owner is looked up by the prize value stored in the on-screen box slot,
					// not by the slot itself.
					GfxManager.Draw(GfxManager.SPRITE_CHARACTERS[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen]]], ms_iBoxScrollx + 74, 85, 0, 0);
					
					if (!ms_bDeal)
					{
						// Values 11 to 14 get neither the smile nor the sad overlay, only the
						// plain character.
						if (ms_iBox < 11) GfxManager.Draw(GfxManager.SPRITE_CHARACTERS_SMILE[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen]]], ms_iBoxScrollx + 74, 85, 0, 0);

						
						if (ms_iBox > 14) GfxManager.Draw(GfxManager.SPRITE_CHARACTERS_SAD[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen]]], ms_iBoxScrollx + 74, 85, 0, 0);
					}
					else
					{
						if (ms_iBox < 11) GfxManager.Draw(GfxManager.SPRITE_CHARACTERS_SAD[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen]]], ms_iBoxScrollx + 74, 85, 0, 0);

						
						if (ms_iBox > 14) GfxManager.Draw(GfxManager.SPRITE_CHARACTERS_SMILE[ms_iBoxesOwners[ms_iBoxes[ms_iBoxesOnScreen]]], ms_iBoxScrollx + 74, 85, 0, 0);
					}
					


					DrawSmallBoxes(ms_iBoxesOnScreen);
					DrawCharactersTable(_g);



					// blackout the background
					GfxManager.DrawShadedRect(_g, 0, 0, 480, 320, 0, 100);

										
					
					DrawTextPanel(_g, 0, 0, 0, 3);
					
					
						
					DrawBigBox(ms_iBoxesOnScreen, ms_iBoxOpenAnim);
					
					
					// ms_iBoxes values index PRIZES_GFXID, so they must stay within 0..21. That
					// matches the 22-entry arrays.
					GfxManager.Draw(PRIZES_GFXID[ms_iBoxes[ms_iBoxesOnScreen]], 240, 148, 0, 0);

				
					ms_iIncX = 25;
					

					if (!ms_bDeal) 
					{
						// Without a deal, the value picks one of four lines: 0-4, 5-10, 11-16 and
						// 17-21. A value outside 0..21 leaves the text set just above the switch.
						switch(ms_iBox)
						{
							
								case 0:
								case 1:
								case 2:
								case 3:
								case 4:
									_sText1 = ms_splayerOpenBox_lowBlue;
									break;
								case 5:
								case 6:
								case 7:
								case 8:
								case 9:
								case 10:
									_sText1 = ms_splayerOpenBox_highBlue;
									break;
								case 11:
								case 12:
								case 13:
								case 14:
								case 15:
								case 16:
									_sText1 = ms_splayerOpenBox_lowRed;
								//low red box values
									break;
								case 17:
								case 18:
								case 19:
								case 20:
								case 21:
									_sText1 = ms_splayerOpenBox_highRed;
								//high red box values
							default:
								break;
						}
				
					}
					else
					{
						// With a deal, each of the 22 values has its own line, ordered the same
						// way as PRIZES_GFXID.
						switch(ms_iBox)
						{
							case 0:
								_sText1 = ms_sOpenBox_Contestant_1pAD;
								break;
							case 1:
								_sText1 = ms_sOpenBox_Contestant_10pAD;
								break;
							case 2:
								_sText1 = ms_sOpenBox_Contestant_50pAD;
								break;
							case 3:
								_sText1 = ms_sOpenBox_Contestant_1AD;
								break;
							case 4:
								_sText1 = ms_sOpenBox_Contestant_5AD;
								break;
							case 5:
								_sText1 = ms_sOpenBox_Contestant_10AD;
								break;
							case 6:
								_sText1 = ms_sOpenBox_Contestant_50AD;
								break;
							case 7:
								_sText1 = ms_sOpenBox_Contestant_100AD;
								break;
							case 8:
								_sText1 = ms_sOpenBox_Contestant_250AD;
								break;
							case 9:
								_sText1 = ms_sOpenBox_Contestant_500AD;
								break;
							case 10:
								_sText1 = ms_sOpenBox_Contestant_750AD;
								break;
							case 11:
								_sText1 = ms_sOpenBox_Contestant_1kAD;
								break;
							case 12:
								_sText1 = ms_sOpenBox_Contestant_3kAD;
								break;
							case 13:
								_sText1 = ms_sOpenBox_Contestant_5kAD;
								break;
							case 14:
								_sText1 = ms_sOpenBox_Contestant_10kAD;
								break;
							case 15:
								_sText1 = ms_sOpenBox_Contestant_15kAD;
								break;
							case 16:
								_sText1 = ms_sOpenBox_Contestant_20kAD;
								break;
							case 17:
								_sText1 = ms_sOpenBox_Contestant_35kAD;
								break;
							case 18:
								_sText1 = ms_sOpenBox_Contestant_50kAD;
								break;
							case 19:
								_sText1 = ms_sOpenBox_Contestant_75kAD;
								break;
							case 20:
								_sText1 = ms_sOpenBox_Contestant_100kAD;
								break;
							case 21:
								_sText1 = ms_sOpenBox_Contestant_250kAD;
								break;
						default:
							break;
						}
					}
					
					_sText1 = AugmentSDKString(_sText1);
			
					
					final SDKString[] strArray3= new SDKString[] {_sText1};
					
					final short[] indexAray3 =  {0};			
					
					GfxManager.DrawFontInRectangle(_g, indexAray3, strArray3, null, 
							145, 15, 200, 0, 0, GfxManager.FNT_HEIGHT[0] - 18, 16, 0 , true);
			}	
			break;	
		}		

		
		Main.DrawNavigationIcons(12, 13);
	}	


	//==============ST_PLAYERASKSADVICE===================================================
	
	static int ms_iPlayerAsksAdviceStage = 0;
	static boolean ms_bDrawPlayerAsksAdvice = false;
	static SDKString ms_sAIsAdviceToPlayer = GfxManager.getString((short) 651);
	static final short TICKS_TO_STARTCRASH = 20;
	static final short TICKS_TO_FRAMECRASH = 3;
	static final short FACTOR_TO_ENDCRASH = 2;

	
	static final int ST250K_STAGE_CRASH = 0;
	static final int ST250K_STAGE_NOEL1 = 1;
	static final int ST250K_STAGE_CONTESTANT = 2;
	static final int ST250K_STAGE_NOEL2 = 3;
	static final int ST250K_NUMSTAGES = 4;
	
	static void Run_ST_PLAYERASKSADVICE ()
	{

		
		if(ModeMenu.BackPressed()) {
			Main.RequestStateChange(7);
			return;
		}

		
		// The advice is chosen only on the first tick, so it stays fixed while it is shown.
		if (Main.ms_iStateTicks == 0)
		{
			// A roll below 100 picks deal advice. The offer category can then override the roll.
			int rand = Game.GetRandomInt(200);
			if (rand < 100)
			{
				ms_sAIsAdviceToPlayer = ms_sAdviceToDeal;
			}
			else
			{
				ms_sAIsAdviceToPlayer = ms_sAdviceToNoDeal;
			}
			
			int cat = GetOfferCatagory();

			// A category above 3 always advises a deal, and a category below 1 always advises no
			// deal, whatever the roll.
			if (cat > 3)
				ms_sAIsAdviceToPlayer = ms_sAdviceToDeal;
			if (cat < 1)
				ms_sAIsAdviceToPlayer = ms_sAdviceToNoDeal;
			
		}

		ms_bDrawPlayerAsksAdvice = true;
		
		if(ModeMenu.AcceptPressed()) {

			// The graphics set is read before and after the stage changes. InitGraphics then
			// reloads only when the set actually differs.
			int setOfGraphicsOld = Main.GetSetOfGraphics(Main.ms_iState);

			ms_iPlayerAsksAdviceStage ++;
			
			int setOfGraphicsNew = Main.GetSetOfGraphics(Main.ms_iState);
			
			if(setOfGraphicsOld != setOfGraphicsNew){
				Main.InitGraphics(Main.ms_iState);
			}
			
			// Stage 3 ends the advice sequence. It rerolls every phrase and the player to ask, so
			// the next request shows new lines, and then moves to state 36.
			if (ms_iPlayerAsksAdviceStage == 3)
			{
				//Reset the advice stage and pick new phrases
				ms_bDrawPlayerAsksAdvice = false;
				ms_iPlayerAsksAdviceStage = 0;
				
				ms_sThanksForAdvice = Constants.GetRandomSDKStringFromArray(Constants.S_ThanksForAdvice);
				ms_sAskForAdvice = Constants.GetRandomSDKStringFromArray(Constants.S_AskForAdvice);
				ms_sAdviceToDeal = Constants.GetRandomSDKStringFromArray(Constants.S_AdviceToDeal);
				ms_sAdviceToNoDeal = Constants.GetRandomSDKStringFromArray(Constants.S_AdviceToNoDeal);
	
				
				ms_iRandomPlayerToAsk = Game.GetRandomInt(21);
				
				Main.RequestStateChange(36);
			}
			
		}
	}	


}
