import com.ea.sdk.SDKString;

import javax.microedition.lcdui.Graphics;

public class ModeQuiz
{
	static int ms_iIncX = 110;	
	static int ms_iNoelPhrase;
	static int[] ms_iBoxes = new int[22];
	static int ms_iBoxScrollx = 0;
	static int ms_iDealFrames = 0;
	static int ms_iBankOffer;
	static int ms_iHighestBankerOffer = 0;
	static boolean ms_bDOND = false;
	static boolean ms_bBetheBank = false;
	/**
	 * True takes the decision from the keys; false lets GetOfferCatagory decide for the computer
	 * player.
	 */
	static boolean ms_bActivePlayer = true;
	static boolean ms_bDeal;
	static int ms_iGrow = 0;
	static boolean ms_bPlayerOffer = false;
	/**
	 * Starts at 50. The code below moves it by 1 for advice and by 2 for each deal decision, with
	 * no range enforced.
	 */
	static int ms_iBankconfidence = 50;
	/**
	 * Byte counters: incrementing one past 127 wraps it to -128.
	 */
	static byte[] ms_iHistory = new byte[12];

	public static SDKString ms_sAskForAdvice;
	public static SDKString ms_sAdviceToDeal;
	public static SDKString ms_sAdviceToNoDeal;
	public static int ms_iRandomPlayerToAsk = Game.GetRandomInt(21);
	public static SDKString ms_sThanksForAdvice;
	public static SDKString ms_sXXPoundsDealOrNoDeal;
	public static SDKString ms_sCrazyChairNoelsInstruction;

	/**
	 * Latest six offers, oldest first; ms_iBankerOfferHistoryCount stops at 6 once the array is
	 * full.
	 */
	static int[] ms_iBankerOfferHistory = {0, 0, 0, 0, 0, 0};
	static int ms_iBankerOfferHistoryCount = 0;

	public static int ms_iPresRoundNumFrames = 0;
	static boolean ms_bEasterSpecialOffer = false;

	static int ms_iPlayerAsksAdviceStage = 0;
	static boolean ms_bDrawPlayerAsksAdvice = false;

	/**
	 * Selected crazy chair option, 0 to 2, wrapped after each up or down press.
	 */
	static int ms_iCrazyChairSelectedOption = 0;
	/*
	    TITLE:    ST_CRAZYCHAIR
	*/
	
	static void Run_ST_CRAZYCHAIR()
	{
	    // Checked every frame; the loop starts only while slot 4 has no clip player, so a running
	    // loop is not restarted.
	    if (SndManager.ms_vClipPlayer[4] == null && ModeMenu.ms_bSoundOn)
	    {
	    	SndManager.PlaySound((byte)4, true);
	    }

	   	if(ModeMenu.BackPressed())
		{			
			Main.RequestStateChange(7);    
			return;			
		}
	   
		if(ModeMenu.AcceptPressed())
		{
		    switch(ms_iCrazyChairSelectedOption)
		    {
				case 0:
					
				    Main.RequestStateChange(38);
			  
					break;
					 
				case 1:
			    	
					Main.RequestStateChange(29);
					
					break;
			    case 2:
			    	
			    	Main.RequestStateChange(35);
			    	
			    	// Only this choice resets the selection, so leaving by option 0 or 1 keeps it
			    	// for the next visit.
			    	ms_iCrazyChairSelectedOption = 0;
			    	
			    	break;
		    }
		}    	

	    if(  ModeMenu.DownPressed())
	    {
	    		    	
			ms_iCrazyChairSelectedOption++;
	    }

		if(  ModeMenu.UpPressed())
		{	    	
			ms_iCrazyChairSelectedOption--;
		}

	    // wrap the selection around the three options
	    if( ms_iCrazyChairSelectedOption > 2)
	    	ms_iCrazyChairSelectedOption = 0;
	    if( ms_iCrazyChairSelectedOption < 0)
	    	ms_iCrazyChairSelectedOption = 2;       
	 }

	    static void Draw_ST_CRAZYCHAIR(Graphics _g)
	    {
	  	    	
			ModeMenu.DrawIntroScene(false);
			
	        GfxManager.DrawShadedRect(_g, 0,0,480,320, 0x000000, 100);
	        
	        ms_iIncX = 25;
	        
	       {

	            /* NOELS INSTRUCTION STRING BEGIN */

	    	   SDKString noelsPhrase = ms_sCrazyChairNoelsInstruction;

	            DrawTextPanel( _g , 0, 0, 0, 2);

	            noelsPhrase = AugmentSDKString( noelsPhrase );

	            SDKString strArray[] = { noelsPhrase };
	            short indexAray[] = { 0 };
	            
	            GfxManager.DrawFontInRectangle(_g, indexAray, strArray,null,145, 15, 140, 0, 0,GfxManager.FNT_HEIGHT[0]-18,16, 0, true);

	            /* NOELS INSTRUCTION STRING END */
	       }
	        
	        ModeMenu.DrawNoelIcon(330, 86);

	        // Paddles slide in from the right 10 pixels per tick: at tick 5 x is 430, and once
	        // ticks*10 reaches PADDLE_SIZE_LONG_LENGTH, x stays at 480 minus that length.
	        DrawPaddle( _g, 52, 0, GfxManager.getString((short)691) , 
	                        480 - Math.min(  ModeMenu.PADDLE_SIZE_LONG_LENGTH,  Main.ms_iStateTicks*10 ), 108, 0, 0);             
	        DrawPaddle( _g, 52, 0, GfxManager.getString((short)692), 
	                        480 - Math.min( ModeMenu.PADDLE_SIZE_LONG_LENGTH, Main.ms_iStateTicks*10 ), 156, 0, 0);
	        DrawPaddle( _g, 52, 0, GfxManager.getString((short)693) ,   
	        				480 - Math.min( ModeMenu.PADDLE_SIZE_LONG_LENGTH, Main.ms_iStateTicks*10 ), 204, 0, 0);

	        // The arrow follows the selected paddle: option 0 gives 60 + 48 = 108, the first
	        // paddle's y, then 156 and 204, plus half of SPRITE_DATA[52][4] for sprite 52, the
	        // paddle sprite.
	        ModeMenu.DrawPaddleArrow( _g, 480 - Math.min( ModeMenu.PADDLE_SIZE_LONG_LENGTH, Main.ms_iStateTicks*10 ), 60 + 48*(ms_iCrazyChairSelectedOption+1) + ( GfxManager.SPRITE_DATA[52][4] >> 1 ));

	        Main.DrawNavigationIcons(12, 13);
	    }

	    /*
	    TITLE:  ST_VIEWSCORECARD
	    */

	    static void Run_ST_VIEWSCORECARD()
	    {       
			Board.board_run();
			
	    	if (ModeMenu.BackPressed())
			{
				Main.RequestStateChange(7);
				return;
			}
	    	
	    	if (ModeMenu.AcceptPressed() || ModeMenu.BackPressed())
	    	{	    		
	    		Main.RequestStateChange(36);
	    		
	    		return;	    		
	    	}
	    	
	    }

	    static void Draw_ST_VIEWSCORECARD(Graphics _g)
	    {
			Board.board_draw( _g);
			
	        Main.DrawNavigationIcons(12, 13);
	    }

	    /*
	    TITLE: ST_AIASKSFORADVICE
	     */
	    static int ms_iAIAsksForAdvice = 0;

	    static boolean ms_bPlayerAdvice = false;

	    final static int PLAYERASKSADVICE_STAGE_ASK = 0;
	    final static int PLAYERASKSADVICE_STAGE_BOARD = 1;
	    final static int PLAYERASKSADVICE_STAGE_NOEL = 2;
	    final static int PLAYERASKSADVICE_STAGE_PLAYER = 3;
	    final static int PLAYERASKSADVICE_STAGE_FINAL = 4;
	    /**
	     * One past the last stage; reaching it in Run_ST_AIASKSFORADVICE ends the advice sequence.
	     */
	    final static int PLAYERASKSADVICE_NUMSTAGES = 5;

	    static void Run_ST_AIASKSFORADVICE()
	    {
			Board.board_run();
			
	        if (SndManager.ms_vClipPlayer[4] == null && ModeMenu.ms_bSoundOn)
	        {
	        	SndManager.PlaySound((byte)4, true);
	        }

	        if( ModeMenu.BackPressed() )
	        {
	           Main.RequestStateChange( 7 );
	           return;
	        }

	            if (ms_bBetheBank)
	            {
	                Main.RequestStateChange( 35 );
	            }
	               
	            if ( ModeMenu.AcceptPressed() )
	            {
	            	// The graphics set is sampled before and after the stage step, so InitGraphics
	            	// runs only when the new stage needs a different set for the same state.
	            	int setOfGraphicsOld = Main.GetSetOfGraphics(Main.ms_iState);
	            	
	                ms_iPlayerAsksAdviceStage++;
	                
	            	int setOfGraphicsNew = Main.GetSetOfGraphics(Main.ms_iState);
	            	
	            	if(setOfGraphicsOld != setOfGraphicsNew)
	        		{
	            		Main.InitGraphics(Main.ms_iState);
	        		}
	                
	                // Reaching the stage count ends the sequence: confidence rises by one for deal
	                // advice and falls by one for no-deal advice, the result is saved, and the
	                // stage returns to ASK for the next visit.
	                if (ms_iPlayerAsksAdviceStage == PLAYERASKSADVICE_NUMSTAGES)
	                {
	                    if (ms_bPlayerAdvice)
	                    {
	                        ms_iBankconfidence++;
	                    }
	                    else
	                    {
	                        ms_iBankconfidence--;
	                    }

	                    MiscUtils.SaveSavedData();

	                    ms_bDrawPlayerAsksAdvice = false;

	                    ms_iPlayerAsksAdviceStage = 0;

	                    // New phrases and a new advisor are drawn now so the next visit does not
	                    // repeat this one.
	                    ms_sThanksForAdvice = Constants.GetRandomSDKStringFromArray(Constants.S_ThanksForAdvice);
	                    
	                    ms_sAskForAdvice = Constants.GetRandomSDKStringFromArray(Constants.S_AskForAdvice);
	                    ms_sAdviceToDeal = Constants.GetRandomSDKStringFromArray(Constants.S_AdviceToDeal);
	                    ms_sAdviceToNoDeal = Constants.GetRandomSDKStringFromArray(Constants.S_AdviceToNoDeal);

	                    ms_iRandomPlayerToAsk = Game.GetRandomInt(21);

	                    // Reset so the next question opens with no-deal selected.
	                    ms_bPlayerAdvice = false;
	                    
	                    Main.RequestStateChange( 35 );
	                    
	                    return;
	                }
	            }

	        // This runs after the accept handling, so the stage tested here may be the one entered
	        // this same frame.
	        if (ms_iPlayerAsksAdviceStage == PLAYERASKSADVICE_STAGE_PLAYER)
	        {
	            if ( ModeMenu.UpPressed() || ModeMenu.DownPressed() )
	            {
	            	ms_bPlayerAdvice = !ms_bPlayerAdvice;
	            }
	        }
	    }

	    static void Draw_ST_AIASKSFORADVICE(Graphics _g)
	    {
	    	ms_iIncX = 25;

	        if (ms_iPlayerAsksAdviceStage != PLAYERASKSADVICE_STAGE_PLAYER)
	        {
	            ModeMenu.DrawIntroScene(true);                
	        }
	        else
	        {        	
	            // Modulo 20 keeps the index inside the 22-entry box array; character 22 reads box
	            // 2.
	            DrawCharactersBack(ms_iBoxes[ModeMenu.ms_iCurrentCHARAPlayer%20]);

	            // Character 22 is drawn at a fixed position instead of following the box scroll.
	            if (ModeMenu.ms_iCurrentCHARAPlayer == 22)
	            {
	                GfxManager.Draw( GfxManager.SPRITE_CHARACTERS[ModeMenu.ms_iCurrentCHARAPlayer], 120, 0, 0, 0);
	            }
	            else
	            {
		            GfxManager.Draw( GfxManager.SPRITE_CHARACTERS[ModeMenu.ms_iCurrentCHARAPlayer], 74 + ms_iBoxScrollx, 85, 0, 0);
	            }
	            DrawCharactersTable(_g);
	        }

	        SDKString playersPhrase;

	        // the player asked for advice must not be the current player
	        while( ms_iRandomPlayerToAsk == ModeMenu.ms_iCurrentCHARAPlayer )
	        {
	        	ms_iRandomPlayerToAsk = Game.GetRandomInt(21);
	        }
	        
	        switch( ms_iPlayerAsksAdviceStage )
	        {
	            case PLAYERASKSADVICE_STAGE_ASK:

	                playersPhrase = ms_sAskForAdvice;
	                SDKString str = GfxManager.getString((short)651);
	                int index = playersPhrase.indexOf(GfxManager.getString((short)616), 0);
	                if (index != -1)
	                {
	                    // Entries 0 to 5, 7 and 8 pass their own numbered marker through
	                    // unchanged; only entry 6 carries the player's name. The thanks phrase
	                    // gets the same substitution.
	                    playersPhrase = playersPhrase.replace( new SDKString[] {new SDKString("\\0"), new SDKString("\\1"), new SDKString("\\2"), 
	                                                             new SDKString("\\3"), new SDKString("\\4"), new SDKString("\\5"), new SDKString(ModeMenu.ms_sPlayerName), 
	                                                             new SDKString("\\7"), new SDKString("\\8") } );
	                }

	                int boxColor = 1;

	                if(ModeMenu.CHARS_TEXTID[ms_iGrow][6] == 0)
	                	boxColor = 0;

	                DrawTextPanel( _g , 0, 0, 0, boxColor);

	                DrawHeadIcon(GfxManager.SPRITE_CHARACTERS_NORMAL_HEAD[ms_iGrow], 38, 67);
	                
	                playersPhrase = AugmentSDKString( playersPhrase );

	                SDKString strArray[] = { playersPhrase };
	                short indexAray[] = { 0 };
	                
	                GfxManager.DrawFontInRectangle(_g, indexAray, strArray,null,200, 15, 140, 0, 0,GfxManager.FNT_HEIGHT[0]-18,16, 0, true);

	                break;

	            case PLAYERASKSADVICE_STAGE_BOARD:

	                Board.board_draw( _g );
	                
	                break;

	            case PLAYERASKSADVICE_STAGE_NOEL:

	                SDKString noelsPhrase = GfxManager.getString((short)174);

	                noelsPhrase = AugmentSDKString( noelsPhrase );

	                SDKString noelstrArray[] = { noelsPhrase };
	                short noelindexAray[] = { 0 };

	                DrawTextPanel( _g , 0, 0, 0, 2);

	                GfxManager.DrawFontInRectangle(_g, noelindexAray, noelstrArray,null,145, 15, 200, 0, 0,GfxManager.FNT_HEIGHT[0]-18,16, 0, true);

	                break;
	            case PLAYERASKSADVICE_STAGE_PLAYER:

	                playersPhrase = GfxManager.getString((short)651);

	                playersPhrase = ms_sAdviceToDeal;

					int y_offset = 0;

	                // The selected answer gets the highlight style and the other panel style 3.
	                // The deal panel sits at y 160, the no-deal panel at 228.
	                if( ms_bPlayerAdvice )
	                {
	                    DrawTextPanel( _g , 160 - y_offset, 0, 0, 9765145);
	                }
	                else
	                {
	                    DrawTextPanel( _g , 160 - y_offset, 0, 0, 3);
	                }

	                playersPhrase = AugmentSDKString( playersPhrase );

	                SDKString strArray1[] = { playersPhrase };
	                short indexAray1[] = { 0 };
	                
	                GfxManager.DrawFontInRectangle(_g, indexAray1, strArray1,null,145, 175 - y_offset, 200, 0, 0,GfxManager.FNT_HEIGHT[0]-18,16, 0, true );

	                playersPhrase = ms_sAdviceToNoDeal;

	                if( !ms_bPlayerAdvice )
	                {
	                    DrawTextPanel( _g , 228, 0, 0, 9765145);
	                }
	                else
	                {
	                    DrawTextPanel( _g , 228, 0, 0, 3);
	                }

	                playersPhrase = AugmentSDKString( playersPhrase );

	                strArray1[0] = playersPhrase;
	                indexAray1[0] = 0;
	                
	                GfxManager.DrawFontInRectangle(_g, indexAray1, strArray1,null,145, 243, 200, 0, 0,GfxManager.FNT_HEIGHT[0]-18,16, 0, true);

	                break;


	            case PLAYERASKSADVICE_STAGE_FINAL:
	                playersPhrase = ms_sThanksForAdvice;            
	                str = GfxManager.getString((short)651);
	                index = playersPhrase.indexOf(GfxManager.getString((short)616), 0);
	                if (index != -1)
	                {
	                    playersPhrase = playersPhrase.replace( new SDKString[] {new SDKString("\\0"), new SDKString("\\1"), new SDKString("\\2"), 
	                                                             new SDKString("\\3"), new SDKString("\\4"), new SDKString("\\5"), new SDKString(ModeMenu.ms_sPlayerName), 
	                                                             new SDKString("\\7"), new SDKString("\\8") } );
	                }

	                int boxColor3 = 1;

	                if(ModeMenu.CHARS_TEXTID[ms_iGrow][6] == 0)
	                	boxColor3 = 0;

	                DrawTextPanel( _g , 0, 0, 0, boxColor3);

	                DrawHeadIcon(GfxManager.SPRITE_CHARACTERS_NORMAL_HEAD[ms_iGrow], 38, 67);

	                playersPhrase = AugmentSDKString( playersPhrase );

	                SDKString strArray2[] = { playersPhrase };
	                short indexAray2[] = { 0 };
	                
	                GfxManager.DrawFontInRectangle(_g, indexAray2, strArray2,null,200, 15, 140, 0, 0,GfxManager.FNT_HEIGHT[0]-18,16, 0, true);

	                break;
	        }
	        

	        Main.DrawNavigationIcons(12, 13);
	    }

	    /*
	    TITLE: ST_DEALORNODEAL
	    */

	    static boolean ms_bDealOrNoDealOption = false;
	    static int ms_iDealOrNoDealFrames = 0;
	    static int ms_iDealOrNoDealStage = 0;

	    final static int DEALORNODEAL_STAGE_NOEL = 0;
	    final static int DEALORNODEAL_STAGE_DEAL = 1;
	    final static int DEALORNODEAL_NUMSTAGES = 2;

	    final static int DEALORNODEAL_STAGE_NOEL_OFFER = 0;
	    final static int DEALORNODEAL_STAGE_NOEL_EGGS1 = 1;
	    final static int DEALORNODEAL_STAGE_NOEL_EGGS2 = 2;

	    static int ms_iDealOrNoDealSubStage = 0;

	    static void Run_ST_DEALORNODEAL()
	    {
	        if( ModeMenu.BackPressed() )
	        {
	           Main.RequestStateChange( 7 );
	           return;
	        }

	        // On the state's first tick, reset the choice to no-deal and pick a phrase matching
	        // the offer type.
	        if( Main.ms_iStateTicks == 0 )
	        {
	            ms_bDealOrNoDealOption = false;

	            ms_iPresRoundNumFrames = 0;

	            if (ms_bEasterSpecialOffer)
	            {
	                ms_sXXPoundsDealOrNoDeal = Constants.GetRandomSDKStringFromArray(Constants.S_XXPoundsDealOrNoDeal_Easter);
	            }
	            else
	            {
	                ms_sXXPoundsDealOrNoDeal = Constants.GetRandomSDKStringFromArray(Constants.S_XXPoundsDealOrNoDeal);
	            }                
	        }

	        if (SndManager.ms_vClipPlayer[4] == null && ModeMenu.ms_bSoundOn)
	        {
	        	SndManager.PlaySound((byte)4, true);
	        	
	        }
	        
	        // Checked only while the frame counter is 0, so each offer updates the highest offer
	        // once rather than every frame.
	        if (ms_iDealOrNoDealFrames == 0 && ms_iBankOffer > ms_iHighestBankerOffer)
	            ms_iHighestBankerOffer = ms_iBankOffer;

	        ms_iDealOrNoDealFrames++;

	        if (ms_bActivePlayer)
	        {
	            if (ms_iDealOrNoDealStage == DEALORNODEAL_STAGE_NOEL)
	            {
	                if ( ModeMenu.AcceptPressed())
	                {

	                    // The Easter offer takes three accepts, through OFFER, EGGS1 and EGGS2,
	                    // before the deal question; an ordinary offer takes one.
	                    if (ms_bEasterSpecialOffer)
	                    {
	                        if (ms_iDealOrNoDealSubStage == DEALORNODEAL_STAGE_NOEL_EGGS2)
	                        {
	                            ms_iDealOrNoDealStage++;
	                            ms_iDealOrNoDealSubStage = 0;
	                        }
	                        else
	                        {
	                            ms_iDealOrNoDealSubStage++;
	                        }   
	                    }
	                    else
	                    {
	                        ms_iDealOrNoDealStage++;
	                        ms_iDealOrNoDealSubStage = 0;
	                        ms_iDealOrNoDealFrames = 0;
	                    }
	                }
	            }
	            else if (ms_iDealOrNoDealStage == DEALORNODEAL_STAGE_DEAL)
	            {
	                if ( ModeMenu.AcceptPressed())
	                {
	                    // A fresh phrase is drawn after the decision, ready for the next offer.
	                    if (ms_bEasterSpecialOffer)
	                    {
	                        ms_sXXPoundsDealOrNoDeal = Constants.GetRandomSDKStringFromArray(Constants.S_XXPoundsDealOrNoDeal_Easter);
	                    }
	                    else
	                    {
	                        ms_sXXPoundsDealOrNoDeal = Constants.GetRandomSDKStringFromArray(Constants.S_XXPoundsDealOrNoDeal);
	                    }

	                    ms_iDealFrames = 5;
	                    ms_iNoelPhrase = 0;

	                    ms_bDeal = ms_bDealOrNoDealOption;
	                    ms_iDealOrNoDealFrames = 0;
	                    if (ms_bDeal == true)
	                        ms_iBankconfidence += 2;
	                    else
	                        ms_iBankconfidence -= 2;
	                    // Slots 0 and 1 count deals and refusals only when ms_bDOND is set; on the
	                    // computer path slots 9 and 10 do the same when ms_bBetheBank is set.
	                    if (ms_bDOND)
	                    {
	                        if (ms_bDeal)
	                        ms_iHistory[0]++;
	                        
	                        else
	                        ms_iHistory[1]++;
	                    }
	                    // keep the latest offers, dropping the oldest once the history is full
	                    if (ms_iBankerOfferHistoryCount < ms_iBankerOfferHistory.length)
	                    {
	                        ms_iBankerOfferHistory[ms_iBankerOfferHistoryCount] = ms_iBankOffer;
	                        ms_iBankerOfferHistoryCount++;
	                    }
	                    else
	                    {
	                        // A full history shifts left by one: offers a,b,c,d,e,f plus a new
	                        // offer g become b,c,d,e,f,g.
	                        for (int i = 0; i < ms_iBankerOfferHistory.length-1; i++)
	                            ms_iBankerOfferHistory[i] = ms_iBankerOfferHistory[i+1];
	                        ms_iBankerOfferHistory[ms_iBankerOfferHistory.length-1] = ms_iBankOffer;
	                    }

	                    ms_iDealOrNoDealStage = 0;

	                    // && binds tighter than ||, so this reads: no boxes left, offer refused,
	                    // and either a coin flip of 1 or a seasonal mode of 1 or 3 whose prize is
	                    // not yet won. In seasonal modes 1 and 3 an unwon prize therefore always
	                    // leads to state 43 on a final refusal.
	                    if((GetNumBoxesToOpen() < 1) && ms_bDeal == false && (Game.GetRandomInt(2) == 1 || (Main.ms_iSeasonal == 1 || Main.ms_iSeasonal == 3) && SeasonalManager.ms_bSeasonalPrize == false))
	                    {
	                    	 Main.RequestStateChange( 43 );
	                    }
	                    else if (GetNumBoxesToOpen() <= 0)
	                    { 
	                    	Main.RequestStateChange( 5 );
	                    }
	                    else if (ms_bDeal)
	                    {
	                    	if (ms_bEasterSpecialOffer)
	                        {
	                            // A deal gives the seasonal prize on a coin flip of 0.
	                            SeasonalManager.ms_bSeasonalPrize = Game.GetRandomInt(2) == 0?true:false;

	                            Main.RequestStateChange( 10 );
	                        }
	                        else
	                        {
	                            SeasonalManager.ms_bSeasonalPrize = Game.GetRandomInt(2) == 0?true:false;

	                            Main.RequestStateChange( 5 );
	                        }
	                    }
	                    else	
	                    {
	                        Main.RequestStateChange( 45 );
	                    }
	                }

	                if( ModeMenu.UpPressed() || ModeMenu.DownPressed() )
	                {
	                    ms_bDealOrNoDealOption = !ms_bDealOrNoDealOption;
	                }        
	            }
	        }
	        else
	        {
	            if (ms_iDealOrNoDealStage == DEALORNODEAL_STAGE_NOEL)
	            {
	                if ( ModeMenu.AcceptPressed() )
	                {
	                    ms_iDealOrNoDealStage++;
	                    // Resetting the frame counter here starts the 15 and 30 frame timing of
	                    // the computer's decision.
	                    ms_iDealOrNoDealFrames = 0;
	                }
	            }
	            else if (ms_iDealOrNoDealStage == DEALORNODEAL_STAGE_DEAL)
	            {
	                // The computer player picks its answer at frame 15 and commits it only after
	                // frame 30, so its choice stays on screen for about 15 frames first.
	                if (ms_iDealOrNoDealFrames > 30)
	                {
	                    ms_iDealFrames = 5;
	                    ms_iNoelPhrase = 0;

	                    ms_bDeal = ms_bDealOrNoDealOption;
	                    if (ms_bBetheBank)
	                    {
	                        if (ms_bDeal == true)
	                        {
	                            ms_iHistory[9]++;
	                        }
	                        else
	                        {
	                            ms_iHistory[10]++;
	                        }

	                        MiscUtils.SaveSavedData();
	                    }

	                    ms_iDealOrNoDealFrames = 0;
	                    if (ms_bDeal == true)
	                        ms_iBankconfidence += 2;
	                    else
	                        ms_iBankconfidence -= 2;

	                    if (ms_iBankerOfferHistoryCount < ms_iBankerOfferHistory.length)
	                    {
	                        ms_iBankerOfferHistory[ms_iBankerOfferHistoryCount] = ms_iBankOffer;
	                        ms_iBankerOfferHistoryCount++;
	                    }
	                    else
	                    {
	                        for (int i = 0; i < ms_iBankerOfferHistory.length-1; i++)
	                        {
	                            ms_iBankerOfferHistory[i] = ms_iBankerOfferHistory[i+1];
	                        }

	                        ms_iBankerOfferHistory[ms_iBankerOfferHistory.length-1] = ms_iBankOffer;
	                    }

	                    ms_iDealOrNoDealStage = 0;

	                    // Same routing as the human path without the seasonal clause: a refused
	                    // final offer goes to state 43 only on a coin flip of 1.
	                    if ((GetNumBoxesToOpen() < 1) && ms_bDeal == false &&  Game.GetRandomInt(2) == 1)
	                    {
	                    	Main.RequestStateChange( 43 );
	                    }
	                    else if (GetNumBoxesToOpen() <= 0)
	                    {
	                    	Main.RequestStateChange( 5 );
	                    }
	                    else if (ms_bDeal)
	                    {
	                    	Main.RequestStateChange( 5 );
	                    }
	                    else
	                    {
	                    	Main.RequestStateChange( 45 );
	                    }
	                }

	                // the computer player decides on the offer according to its category
	                if (ms_iDealOrNoDealFrames == 15)
	                {
	                    // Category 0 always refuses, 4 always accepts, and 1 to 3 accept only when
	                    // the roll is 1. Any other category leaves the option as it was, which is
	                    // false after the reset on the state's first tick.
	                    int cat = GetOfferCatagory();

	                    switch(cat)
	                    {
	                        case 0:
	                            ms_bDealOrNoDealOption = false;
	                            ms_bPlayerOffer = false;
	                            break;
	                            
	                        case 1:
	                        case 2:
	                        case 3:
	                            int iChance = Game.GetRandomInt(6);
	                            if (iChance == 1)
	                            {
	                                ms_bDealOrNoDealOption = true;
	                            }
	                            else
	                            {
	                                ms_bDealOrNoDealOption = false; 
	                                // This code clears ms_bPlayerOffer on a refusal but does not
	                                // set it on an acceptance.
	                                ms_bPlayerOffer = false;
	                            }
	                            break;
	                            
	                        case 4:
	                            ms_bDealOrNoDealOption = true;
	                            break;
	                    }
	                }
	            }
	        }
	    }
}
