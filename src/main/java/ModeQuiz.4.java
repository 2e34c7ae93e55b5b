import javax.microedition.lcdui.Graphics;

public class ModeQuiz{

static boolean ms_bRedTableNotFlashing = false ;

	static int		ms_iPhoneEffectFrames = 0;
	static int		ms_iPhoneEffectFrames2 = 0;
	static boolean	ms_bEffect = false;

	/**
	 * Display numbers for screen slots, always index + 1.
	 */
	static int		ms_iNumbers[] =
	{1	, 2 	, 3 	, 4			, 5			, 6 		, 7 	, 8 		, 9 	, 10,
	11 	, 12 	, 13 	, 14 		, 15 		, 16 		, 17 	, 18 		, 19 	, 20,
	21 	, 22};

	static int		ms_iPrizesRootInt[] =
	{1				, 3				, 70			, 100			, 200			, 300			, 700				, 1000			, 1500			, 2200,
	2700			, 3100			, 5400			, 7000			, 10000			, 12200			, 14100				, 18700			, 22300			, 27300,
	31600			, 50000};

	/**
	 * Maps screen slot to prize index. MakeBoxesList fills it with a permutation of 0..21.
	 */
	static int		ms_iBoxes[] = new int[22];

    /**
     * Indexed by prize slot, not screen position: RemoveBox marks ms_iBoxes[slot], and the bank
     * offer sums ms_iPrizesRootInt[i] for every unopened i.
     */
    static boolean  ms_iBoxesOpened[] = new boolean[22];
    static int  	ms_iBoxesOwners[] = new int[22];

	static int		ms_iRoundNumber = 0;
	
	static int		ms_iYourBox = -1;
	static int		ms_iYourBoxNumber;
	static int		ms_iBox;
	static int		ms_iBoxesOnScreen;
	
    static int                      ms_iBoxScrollx  = 0;

	static int		ms_iDealFrames = 0;
	static int		ms_iBankOffer;

	static boolean	ms_bActivePlayer = true; 

	static int		ms_iGrow = 0;
	static boolean	ms_bOpenBoxFirstTimePressed = false;
    
	static int		ms_iBankconfidence = 50; 
    
	final static short BOARD_NOEL_GFXIDS[] = 
	{319, 320, 321, 322, 364, 323, 324, 325, 326, 327, 328, 329, 330, 331, 332, 333, 334, 335, 336, 337, 338, 339};
	final static byte PRIZES_GFXID [] = 
	{ 71,  72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 92};  
	final static byte BIG_NUMBERS_GFXIDS [] = 
	{97 ,98 ,99 ,100 ,101 ,102 ,103 ,104 ,105 ,106};

/**
 * Holds the prize indices of recently opened boxes; see RemoveBox.
 */
static int[]	ms_iLastRoundBoxes = new int[5];	
static int		ms_iLastRoundBoxesIndex = 0;


static void DrawNoelBoard (Graphics _g){
	Board.pla_drawPal(_g);
	Board.pla_draw(_g);
	
		// Drawn after the board and before the boxes, so the boxes sit on top.
		GfxManager.Draw(318	, 0, 0, 0 , 0);
	
		if( (Main.ms_iSeasonal == 1 ))	GfxManager.Draw(69, 0, 0, 0, 0);
		else
		if (Main.ms_iSeasonal == 2)	GfxManager.Draw(36, 0, 0, 0, 0);
		else
		if (Main.ms_iSeasonal == 3)	GfxManager.Draw(34, 0, 0, 0, 0);		

		// State 21 hides the unopened box sprites.
		if( Main.ms_iState != 21 ){		
			for(int i= 0; i < 22; i++){ 	
				if( !ms_iBoxesOpened[i] ) GfxManager.Draw( BOARD_NOEL_GFXIDS[i] , 0, 0, 0 , 0);							
			} 	
		}
	} 
    
    static void		DrawNoelBoxNumber (Graphics _g){
        if( ms_iYourBoxNumber >= 0 ){
            // ms_iYourBoxNumber must be 0..21 here. Numbers 1..22 map to sprites 342..363.
            GfxManager.Draw(342+(ms_iNumbers[ms_iYourBoxNumber] -1) , 0, 0 , 0,0) ;     
        }
    }
	static void		DrawTable (Graphics _g) { 

		// Effect counters restart on the first frame of each state.
		if( Main.ms_iStateFrames == 0 ){
			ms_bEffect = false;
			ms_iPhoneEffectFrames2 = 0;
			ms_iPhoneEffectFrames = 0;
		}
		// While ms_iDealFrames is 0..4 the table toggles every 7 state frames; from 5 on it stays
		// steady.
		if( ms_iDealFrames >= 0 && ms_iDealFrames < 5 && Main.ms_iStateFrames%7 == 0 ){
			
			ms_bRedTableNotFlashing = !ms_bRedTableNotFlashing;
		}
		if(ms_iDealFrames >= 5 ) ms_bRedTableNotFlashing = true;
			
		if( !ms_bRedTableNotFlashing ){
			int j = 0;
			if( (Main.ms_iSeasonal == 1)) {	
				if ( ms_iYourBoxNumber % 2 == 0)	GfxManager.Draw( 341+j, 0, 0 , 0,0) ;
				else								GfxManager.Draw( 341+j, 0, 0 , 0,0) ;
			} else GfxManager.Draw( 341 +j, 0, 0 , Main.ms_iSeasonal==0?0:0,0) ;

			if ( (Main.ms_iSeasonal == 1 ||  Main.ms_iSeasonal == 3) && Board.board_prizesLeft() <= 5 && !SeasonalManager.ms_bSeasonalPrize)
				GfxManager.Draw(137, 0, 0,0,0);


				if( Main.ms_iSeasonal == 1 && Main.ms_iState != 21 ) GfxManager.Draw(95 + (ms_iYourBoxNumber % 2), 0, 0 , 0, 0 );

		} else { 
			GfxManager.Draw(340, 0, 0, 0, 0);
				if( ms_iYourBoxNumber >= 0 ){

					if( (Main.ms_iSeasonal == 1)) { 
						if ( ms_iYourBoxNumber % 2 == 0) GfxManager.Draw(3, 0, 0 , 0,0) ;
						else							 GfxManager.Draw(3, 0, 0 , 0,0) ;
						if( Main.ms_iState != 21 )GfxManager.Draw(95 + (ms_iYourBoxNumber % 2), 0, 0 , 0, 0 );
					} else { 
						GfxManager.Draw(3, 0, 0 , Main.ms_iSeasonal==0?0:0,0) ;
						if(Main.ms_iSeasonal==3) GfxManager.Draw(35, 0, 0 , 0,0) ;
					}

					if ( (Main.ms_iSeasonal == 1 ||  Main.ms_iSeasonal == 3) && Board.board_prizesLeft() <= 5 && !SeasonalManager.ms_bSeasonalPrize)
						GfxManager.Draw(137, 0, 0,0,0);
				}
		}


		// At exactly 5 nothing is drawn here. For 0..4 one of sprites 366..369 is picked each
		// frame; any other value shows 366 except in states 52 and 41.
		if( ms_iDealFrames != 5 ){

			if( ms_iDealFrames >= 0 && ms_iDealFrames < 5 ){
					int rand = Game.GetRandomInt(4);
					GfxManager.Draw(366+rand, 0,0, 0,0);
					
					
				} else if( Main.ms_iState != 52 && Main.ms_iState != 41)GfxManager.Draw(366, 0,0, 0,0);
			}
		

		DrawNoelBoxNumber(_g);
	}
	
	
        static int	          ms_iSmokeScrolling = 0;
        
        final static short BIGBOX_OPENING_STAGE_1 = 2;
        final static short BIGBOX_OPENING_STAGE_2 = 3;
        final static short BIGBOX_OPENED_STAGE = 4;
        
        final static short TICKS_TO_ROLLNAMES = 4 ;
		final static int TICKS_DRAWKEYPRESSED = 6 ;                     
	
	/**
	 * Draw the prizes
	 */
	static void DrawBoardBox( int i, int x, int y, Graphics g ){
		
		// Packed RGB values for Graphics.setColor.
		final int red = 12392747;
		final int blue = 744107;
		final short w = 40;
		final short h = 9;
		int xoffs = 0;	
		
		
		// Prizes 0..10 are blue and 11..21 red. The rectangle is 80x18 centred on x, y.
		if ( i < 11 )
		{
			g.setColor( blue);
			xoffs-=(w + 4);
		} else {
			g.setColor( red );	
			xoffs+=(w + 4);
		}	
		g.fillRect( x - w, y - h, (2*w), (2*h));
		
		
		g.drawImage( Main.ms_ILoadingBar, x -w, y - h  , 0); 

		GfxManager.Draw(PRIZES_GFXID[i], x, y, 0,0);	//draw the prize of this box
	}
	
	
	static void DrawBigBox( int _box, int _state ){
		int gfx_id = -1;
		if(( _state == BIGBOX_OPENING_STAGE_1 ) || (_state == BIGBOX_OPENING_STAGE_2)){
			// Boxes from 11 up use the other sprite set, matching the red half in DrawBoardBox.
			if(ms_iBox >= 11)	gfx_id = 32;
		
			else                gfx_id = 39;
		}
		else if(_state == BIGBOX_OPENED_STAGE){
			if(ms_iBox >= 11)	gfx_id = 33;
			
			else                gfx_id = 41;
		}

		if( gfx_id != -1 ) {
			if( (Main.ms_iSeasonal == 1 ) && Main.ms_iState != 57) {
				if ( ms_iBoxesOnScreen % 2 == 0) {
							GfxManager.Draw(gfx_id, 199, 228, 0, 0);
					if (( _state == BIGBOX_OPENING_STAGE_1 ) || (_state == BIGBOX_OPENING_STAGE_2)) {
						GfxManager.Draw(154, 199, 228, 0, 0);
					}
				}
				else {
							GfxManager.Draw(gfx_id, 199, 228, 0, 0);
					if (( _state == BIGBOX_OPENING_STAGE_1 ) || (_state == BIGBOX_OPENING_STAGE_2)) {
						GfxManager.Draw(152, 199, 228, 0, 0);
					}
				}
			}

			else GfxManager.Draw(gfx_id, 199, 228 , Main.ms_iSeasonal==0?0:0, 0);



			if( (Main.ms_iSeasonal == 3 )){
						GfxManager.Draw(130, 199, 228, 0 , 0);
						GfxManager.Draw(131, 199, 228, 0 , 0);
						GfxManager.Draw(132, 199, 228, 0 , 0);
			}
			
			// State 57 shows the selected trip box number instead of the box's own.
			if( Main.ms_iState == 57 ) 
			GfxManager.Draw(97 + SeasonalManager.ms_iSelectedTripBox, 199, 228, 0 , 0);
			else
			GfxManager.Draw(97 + ms_iNumbers[_box]-1, 199, 228, 0 , 0);
		}			
	}
	
	
		
	static void DrawSmallBoxes(final int _box)
	{

		/* Draw two smaller boxes left and right */
		if( ms_iBoxesOnScreen-1>= 0 &&  ms_iYourBoxNumber != ms_iBoxesOnScreen-1 && (ms_iBoxesOnScreen != 11) &&!ms_iBoxesOpened[ms_iBoxes[  ms_iBoxesOnScreen-1]]){
			if( (Main.ms_iSeasonal == 1 ) ) {
				if( (ms_iBoxesOnScreen-1) % 2 == 0 ){
					GfxManager.Draw(42, Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx - GfxManager.SPRITE_DATA[25][3] , 189, 0 , 0);
					GfxManager.Draw(149 , Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx - GfxManager.SPRITE_DATA[25][3] , 189, 0 , 0);
				}
				else {
					GfxManager.Draw(42, Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx - GfxManager.SPRITE_DATA[25][3] , 189, 0 , 0);
					GfxManager.Draw(150 , Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx - GfxManager.SPRITE_DATA[25][3] , 189, 0 , 0);
				}
			} else {
				GfxManager.Draw(42, Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx - GfxManager.SPRITE_DATA[25][3] , 189, Main.ms_iSeasonal==0?0:0, 0);
				if( (Main.ms_iSeasonal == 3 )) GfxManager.Draw(28 , Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx - GfxManager.SPRITE_DATA[25][3] , 189, 0 , 0);
			}
			GfxManager.Draw(370+ms_iNumbers[  ms_iBoxesOnScreen-1]-1,Positions.POS_DrawBoxes_SmallBoxX+ms_iBoxScrollx - GfxManager.SPRITE_DATA[25][3] , 189, 0,0);
		}


		// State 28 shows the centre box even if it is the player's own or already opened.
		if( ms_iYourBoxNumber != ms_iBoxesOnScreen ||  Main.ms_iState == 28 )

			if(!ms_iBoxesOpened[ms_iBoxes[ms_iBoxesOnScreen]] && !ms_bOpenBoxFirstTimePressed|| Main.ms_iState == 28){

				if( (Main.ms_iSeasonal == 1 ))  {
					if ( ms_iBoxesOnScreen % 2 == 0 ) {
						GfxManager.Draw(42 , Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx, 189, 0, 0 );
						GfxManager.Draw(149 , Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx , 189, 0, 0 );
					}
					else {
						GfxManager.Draw(42 , Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx, 189, 0, 0 );
						GfxManager.Draw(150 , Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx , 189, 0, 0 );
					}
				} else {
					GfxManager.Draw(42 , Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx, 189, Main.ms_iSeasonal==0?0:0, 0 );
					if( (Main.ms_iSeasonal == 3 )) GfxManager.Draw(28 , Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx, 189, 0, 0 );
				}

				GfxManager.Draw(370+ms_iNumbers[_box]-1, Positions.POS_DrawBoxes_SmallBoxX+ms_iBoxScrollx, 189, 0,0);

		}	
		if( ms_iBoxesOnScreen+1<= 21 &&  ms_iYourBoxNumber != ms_iBoxesOnScreen+1 && ms_iBoxesOnScreen != 10 && !ms_iBoxesOpened[ms_iBoxes[ms_iBoxesOnScreen+1]] ){
			if( (Main.ms_iSeasonal == 1 ))  {
				if( (ms_iBoxesOnScreen+1) % 2 == 0 ) {
					GfxManager.Draw(42, Positions.POS_DrawBoxes_SmallBoxX +ms_iBoxScrollx+GfxManager.SPRITE_DATA[25][3] , 189 , 0, 0);
					GfxManager.Draw(149 , Positions.POS_DrawBoxes_SmallBoxX +ms_iBoxScrollx+GfxManager.SPRITE_DATA[25][3] , 189 , 0, 0);
				} else {
					GfxManager.Draw(42, Positions.POS_DrawBoxes_SmallBoxX +ms_iBoxScrollx+GfxManager.SPRITE_DATA[25][3] , 189 , 0, 0);
					GfxManager.Draw(150 , Positions.POS_DrawBoxes_SmallBoxX +ms_iBoxScrollx+GfxManager.SPRITE_DATA[25][3] , 189 , 0, 0);
				}
			} else {
				GfxManager.Draw(42, Positions.POS_DrawBoxes_SmallBoxX +ms_iBoxScrollx+GfxManager.SPRITE_DATA[25][3] , 189 , Main.ms_iSeasonal==0?0:0, 0);
				if( (Main.ms_iSeasonal == 3 )) GfxManager.Draw(28 , Positions.POS_DrawBoxes_SmallBoxX + ms_iBoxScrollx + GfxManager.SPRITE_DATA[25][3] , 189, 0 , 0);
			}
			
			GfxManager.Draw(370+ms_iNumbers[ms_iBoxesOnScreen+1]-1, Positions.POS_DrawBoxes_SmallBoxX +ms_iBoxScrollx+GfxManager.SPRITE_DATA[25][3], 189, 0,0);
		}
	}
	
	/* Draw the big box while it is opening or opened, otherwise the row of small boxes */
		 static void DrawBoxes(Graphics _g,  final int _box, int _state )
		{
			if( _state == BIGBOX_OPENING_STAGE_1 ||  _state == BIGBOX_OPENING_STAGE_2	||	_state == BIGBOX_OPENED_STAGE    )	DrawBigBox(_box, _state);
			else
			DrawSmallBoxes(_box);
		}

		static void DrawMainMenuBox(Graphics _g,  int _box, int _state)
		{
			/* Draw the box */
			final short POS_BIG_BOX_X = 240;
			final short POS_BIG_BOX_Y = 160;
			final short POS_NUMBER_MENU_X = 240;
			final short POS_NUMBER_MENU_Y = 212;
			
			
			switch ( _state ){
				case	BIGBOX_OPENING_STAGE_1  	:
				case	BIGBOX_OPENING_STAGE_2		:
						GfxManager.Draw(39, POS_BIG_BOX_X , POS_BIG_BOX_Y , 0, 0);		
				break;
				case	BIGBOX_OPENED_STAGE    :
						GfxManager.Draw(41, POS_BIG_BOX_X , POS_BIG_BOX_Y , 0, 0);
				break;
				default:
						GfxManager.Draw(38, POS_BIG_BOX_X , 200, 0, 0);					
				break;
			}

			
			/* In case the box has a number with 1 digit, draw the number in the main plate */			
			if( ( _box+1) <=9){	
				GfxManager.Draw(BIG_NUMBERS_GFXIDS[(_box+1)], POS_NUMBER_MENU_X,POS_NUMBER_MENU_Y, 0,0);		
			}
			
			/* In case the box has a number with 2 digit, draw the number in the main plate */
			else
			{
				// E.g. _box 14 shows 15: digit 1 at x-10 and digit 5 at x+10.
				int first = (( _box + 1 )/10);
				int second = (( _box + 1 )%10);

				GfxManager.Draw(BIG_NUMBERS_GFXIDS[first], POS_NUMBER_MENU_X - 10,POS_NUMBER_MENU_Y, 0,0);	
				GfxManager.Draw(BIG_NUMBERS_GFXIDS[second], POS_NUMBER_MENU_X + 10,POS_NUMBER_MENU_Y, 0,0);	
			}	
			
		}
		
	 static void MakeBoxesList() {


		int iChosen;
		int index = 0;
		int j;
		int k = 0;

		int[] index_list = new int[22];
		int[] temp_index_list = new int[22];
		
		for(int  i = 0; i < 22; i++ ){
			index_list[i] = i; //Numbering the boxes from 0 to 21
		}

		for( int i = 21; i >=0 ; i-- ){
			iChosen = Game.GetRandomInt(i+1);	//Get a random number from 0 to i 
			ms_iBoxes[index] = index_list[iChosen];	//Put the random number of the box in the Boxes list
			
			k = 0;
			// index_list and temp_index_list are the same array after the first pass. The
			// compaction still works because k never runs ahead of j. Values are unique, so
			// exactly one entry is dropped each pass.
			for(j = 0; j <= i; j++ ) {
				if( index_list[j]!= index_list[iChosen]) {
					temp_index_list[k] = index_list[j];
					k++;
				}
			}
			index_list = temp_index_list;
			index++;
		}
		MakeBoxesOwnersList();
	  }
	  
	  static void MakeBoxesOwnersList() {
		  for(int  i = 0; i < 22; i++ ){
			  ms_iBoxesOwners[i] = i; 
		  }
		  	
		  //shuffle 
		  for(int  i = 0; i < 22; i++ ){
			  // 22 random swaps keep the array a permutation, though some owners may stay in
			  // place.
			  int box1 = Game.GetRandomInt(22);
			  int box2 = Game.GetRandomInt(22);
			  int temp;

			  temp = ms_iBoxesOwners[box1];
			  ms_iBoxesOwners[box1] = ms_iBoxesOwners[box2];
			  ms_iBoxesOwners[box2] = temp;
		  }

	  }
	  
	  static void AmmendBoxesOwnersList() {

		  if( ms_bActivePlayer && ModeMenu.ms_iCurrentCHARAPlayer!= 22 )
		  {
			  int boxInPlay;
			  int contestantPlaying;
			  boxInPlay = ms_iYourBox;
			  contestantPlaying = ms_iGrow;
			  if( ms_bActivePlayer ) contestantPlaying = ModeMenu.ms_iCurrentCHARAPlayer;

			  //search contestant playing
			  int box;
			  // Assumes the current player id is one of the 0..21 owner values; the scan has no
			  // bound. ms_iYourBox must already be a valid index, not its initial -1.
			  for( box = 0;  ms_iBoxesOwners[box]!= contestantPlaying ; box++);

			  //swap contestant playing with player in box
			  int box1 = box;
			  int box2 = boxInPlay;
			  int temp = ms_iBoxesOwners[box1];
			  ms_iBoxesOwners[box1] = ms_iBoxesOwners[box2];
			  ms_iBoxesOwners[box2] = temp;

			  return;
		  }
	  }
	 static void RemoveBox()
	{ 
	
		// Recorded before the box is marked opened. The ring holds 5 entries through round 1 and
		// cycles over 3 after that.
		ms_iLastRoundBoxes[ms_iLastRoundBoxesIndex] = ms_iBoxes[ms_iBoxesOnScreen] ;
		if (ms_iRoundNumber > 1)
			ms_iLastRoundBoxesIndex = (ms_iLastRoundBoxesIndex  + 1 ) % 3;
		else
			ms_iLastRoundBoxesIndex = (ms_iLastRoundBoxesIndex  + 1 ) % 5;
		
		ms_iBoxesOpened[ms_iBoxes[ms_iBoxesOnScreen]] = true ;
	}
	
	static int GetExpectedBankOffer ()
	{
		int offer 		=	0;
		int total		=	0;
		int numBoxes	=	0;

		numBoxes	=	Board.board_prizesLeft();
		
		for (int i=0; i<ms_iBoxesOpened.length; i++)
		{
			if (!ms_iBoxesOpened[i])
			total	+=	ms_iPrizesRootInt[i];
		}
		
		if (numBoxes==0) {
			return 0;
		}		
			
		// Keep this body in step with GetBankOffer; it computes the same value without storing
		// ms_iBankOffer.
		offer = total/numBoxes;
		int hundreds = offer/100;
		offer = offer * hundreds;
		
		if (offer < 4) offer = 4;	
	
		final int PERCOFFER_1 = 15; 
		final int PERCOFFER_2 = 12;
		final int PERCOFFER_3 = 10;
		final int PERCOFFER_4 = 8;
		final int PERCOFFER_5 = 5;

		switch ( ms_iRoundNumber ) {
		case 0:
		case 1:
		case 2:
				offer -= (offer*PERCOFFER_1)/100;break;
		case 3:
			offer -= (offer*PERCOFFER_2)/100;
			break;
		case 4:
			offer -= (offer*PERCOFFER_3)/100;
			break;
		case 5:		offer -= (offer*PERCOFFER_4)/100;
			break;
		case 6:		offer -= (offer*PERCOFFER_5)/100; 
		default:
				break;
		}
		
		offer -= offer*(ms_iBankconfidence/5)/100;
		

		if (SeasonalManager.ms_bEasterEggsFinished) {
			if( SeasonalManager.ms_bSeasonalPrize) {
				offer = ( offer * 75/100 ) * 2;
			} else {
				offer = ( offer * 75/100 ) / 2;
			}
		}
		
		if( offer > 1000000) offer -= offer %100000;
		else if(offer>100000)offer-=offer%10000;	
		else if(offer>10000)offer-=offer%1000;
		else if(offer>1000)offer-=offer%100;
		else if(offer>100)offer-=offer%10;
		
		return offer;
	}

	
	static int	GetBankOffer ()
	{
		int offer 		=	0;
		int total		=	0;
		int numBoxes	=	0;
		
		numBoxes	=	Board.board_prizesLeft();
		for (int i=0; i<ms_iBoxesOpened.length; i++)
		{
			if (!ms_iBoxesOpened[i])
			total	+=	ms_iPrizesRootInt[i];
		}

		if (numBoxes==0) {
			return 0;
		}

		// Worked case: if board_prizesLeft() is 22 with nothing opened, total is 210474. That
		// gives 9567, hundreds 95, so offer is 908865. Round 0 takes off 15% to reach 772536,
		// confidence 50 takes off 10% to reach 695283, and rounding gives 690000.
		offer = total/numBoxes;
		int hundreds = offer/100;
		offer = offer * hundreds;

		if (offer < 4) offer = 4;

		final int PERCOFFER_1 = 15; 
		final int PERCOFFER_2 = 12;
		final int PERCOFFER_3 = 10;
		final int PERCOFFER_4 = 8;
		final int PERCOFFER_5 = 5;

		switch ( ms_iRoundNumber ) {
		case 0:
		case 1:
		case 2:
			offer -= (offer*PERCOFFER_1)/100;break;
		case 3:
			offer -= (offer*PERCOFFER_2)/100;
			break;
		case 4:
			offer -= (offer*PERCOFFER_3)/100;
			break;
		case 5:		offer -= (offer*PERCOFFER_4)/100;
			break;
		// Round 6 falls into default, which only breaks. Rounds above 6 get no round cut.
		case 6:		offer -= (offer*PERCOFFER_5)/100;
		default:
			break;
		}

		// The integer division happens first, so confidence moves in 5-point steps. 50 removes
		// 10%.
		offer -= offer*(ms_iBankconfidence/5)/100;


		if (SeasonalManager.ms_bEasterEggsFinished) {
			if( SeasonalManager.ms_bSeasonalPrize) {
				offer = ( offer * 75/100 ) * 2;
			} else {
				offer = ( offer * 75/100 ) / 2;
			}
		}
		
		// Keeps the two or so leading digits, e.g. 695283 becomes 690000 and 4567 becomes 4500.
		// Values up to 100 are left as they are.
		if( offer > 1000000) offer -= offer %100000;
		else if(offer>100000)offer-=offer%10000;
		else if(offer>10000)offer-=offer%1000;
		else if(offer>1000)offer-=offer%100;
		else if(offer>100)offer-=offer%10;
	
		ms_iBankOffer = offer;;
		
		return offer;
	}

}
