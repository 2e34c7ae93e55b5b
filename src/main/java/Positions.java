/**
 * Holds fixed int values, grouped by name prefix, that other classes read; it has no methods and
 * no other state. Most are literals and so compile-time constants, which Java copies into every
 * class that uses them, so a change takes effect only where those users are recompiled. The few
 * computed from GfxManager.SPRITE_DATA are not constants: they are evaluated once, when Positions
 * is initialized, from whatever that array holds at that moment. Rows 42, 56, 174 and 200 must
 * exist then, with at least five columns in rows 174 and 200. Otherwise initialization fails with
 * ExceptionInInitializerError, and later uses of the class fail too.
 */
public class Positions
{
	final static int POS_SelectChar_BoxHeight = 20;
	final static int POS_SelectChar_BoxWidth = 40;
	final static int POS_DrawSmallTextPanelX_width = 139;
	final static int POS_DrawSmallTextPanelY_height = 54;
	final static int POS_ShowBorder_BorderWidth = 41;
	final static int POS_History_YSpacing = 20;
	final static int POS_SelectChara_BoxNumSpacing = 6;
	final static int POS_SelectChara_Cursor = 0;
	final static int POS_HelpArrowsWidth = 10;
	final static int POS_HelpArrowsHeight = 10;
	final static int POS_Font_Small_CharSpacing = 0; 
	/**
	 * Negative, so adding it to a value reduces that value by 18; for example, 100 becomes 82.
	 */
	final static int POS_Font_Small_LineSpacing = -18;
	final static int POS_DrawBox_BoxNumbersSpacing_x = 10;
	final static int POS_DrawNoelAndTable_noelX = 165;
	final static int POS_DrawNoelAndTableX_TABLE_Book = 138;
	final static int POS_DrawNoelAndTableX_TABLE_Cup = 131;
	final static int POS_DrawNoelAndTableX_TABLE_CupShad = 136;
	final static int POS_DrawNoelAndTableX_TABLE_WIREDOWN = 225;
	final static int POS_DrawNoelAndTableX_TABLE_PHONEDOWN = 180;
	final static int POS_DrawNoelAndTableX_PhoneReciever2 = 183;
	final static int POS_DrawNoelAndTableX_Box = 15;
	final static int POS_DrawTableX_PHONEDOWN = 130;
	final static int POS_DrawTableX_WIREDOWN = 180;
	final static int POS_DrawTableX_CUPSHAD = 90;
	final static int POS_DrawTableX_TABLE_CUP = 85;
	final static int POS_DrawTableX_BoxNum = 56;
	final static int POS_DrawTableX_BoxNumSpacing = 6;
	final static int POS_DrawTextPanelX_pos = 130;
	final static int POS_DrawTextPanelX_width = 219;
	final static int POS_SpridCharactersLEFTX = 38;
	/**
	 * The "cam" variants differ from their plain counterparts by one: 39 against 38 here, and 68
	 * against 67 for the top y.
	 */
	final static int POS_SpridCharactersLEFTXcam = 39;
	final static int POS_SpridCharactersRIGHTX = 200;
	final static int POS_SpridCharactersOPENBOXX = 74;
	final static int POS_SpridCharactersOPENBOXY = 85;
	final static int POS_NoelsIcon_Right_X = 330;
	final static int POS_NoelsIcon_Left_X = 40;
	final static int POS_TextInRect_WidthOfTextWide = 200;
	final static int POS_TextInRect_WidthOfTextNarrow = 140;
	final static int POS_TextInRect_LeftAlignedX = 145;
	final static int POS_TextInRect_RightAlignedX = 200;
	final static int POS_History_BConGenorBoxWidth = 106;
	/**
	 * Evaluates at compile time to 53 from its own literal 106, not from
	 * POS_History_BConGenorBoxWidth, so changing that field leaves this one at 53.
	 */
	final static int POS_History_BConGenorBoxWidthHalf = 106 / 2;
	final static int POS_DealPanelWidth = 120;
	final static int POS_TextPanelWidth = 164;
	/**
	 * Derived from POS_TextPanelWidth, so it follows changes to that field; integer division
	 * truncates, so a width of 165 would also give 82.
	 */
	final static int POS_TextPanelWidthHalf = POS_TextPanelWidth / 2;
	final static int POS_NoelPosX = 155;
	final static int POS_DrawBox_BoxBase_y = 200;
	final static int POS_DrawBox_BoxLid_y = 160;
	final static int POS_DrawBox_BoxNumber_y = 212;
	final static int POS_DrawNoelAndTable_noelY = 0;
	final static int POS_DrawNoelAndTableY_TABLE_Book = 278;
	final static int POS_DrawNoelAndTableY_TABLE_Cup = 239;
	final static int POS_DrawNoelAndTableY_TABLE_CupShad = 258;
	final static int POS_DrawNoelAndTableY_TABLE_WIREDOWN = 225;
	final static int POS_DrawNoelAndTableY_TABLE_PHONEDOWN = 204;
	final static int POS_DrawNoelAndTableY_PhoneReciever2 = 204;
	final static int POS_DrawNoelAndTableY_Box = 220;
	final static int POS_DrawTableY_PHONEDOWN = 223;
	final static int POS_DrawTableY_WIREDOWN = 246;
	final static int POS_DrawTableY_Box = 220;
	final static int POS_DrawTableY_CUPSHAD = 289;
	final static int POS_DrawTableY_TABLE_CUP = 270;
	final static int POS_DrawTableY_BoxNum = 251;
	final static int POS_DrawTextPanelY_pos = 10;
	final static int POS_DrawTextPanelY_posBottom = 228;
	final static int POS_DrawTextPanelY_height = 62; 
	final static int POS_DrawTextPanel_border_height = 5;
	final static int POS_DrawTextPanel_border_width = 4;
	final static int POS_SpridCharactersTOPY = 67;
	final static int POS_SpridCharactersTOPYcam = 68;
	final static int POS_SpridCharactersBOTTOMY = 294;
	final static int POS_SpridCharactersBOTTOMY2 = 226;
	final static int POS_FaceCamOffsetX = 0;
	final static int POS_FaceCamOffsetY = 6;
	final static int POS_NoelsIcon_Top_Y = 86;
	final static int POS_NoelsIcon_Bottom_Y = 314;
	final static int POS_TextInRect_TopOfScreenY = 15;
	final static int POS_TextInRect_BottomOfScreenY = 243;
	final static int POS_AIAsksForAdviceTopOptionOffset = 68;
	final static int POS_OpenBoxPrizeGraphicX = 240;
	final static int POS_OpenBoxPrizeGraphicY = 148;
	final static int POS_History_BankConfidenceYpos = 277;
	final static int POS_History_GenerosityYpos = 150;
	final static int POS_History_BConGenorBoxHeight = 26;
	final static int POS_DealPanelHeight = 32;
	/**
	 * A plain literal that equals half of POS_DealPanelHeight but is not derived from it.
	 */
	final static int POS_DealPanelHeightHalf = 16;
	final static int POS_NoelPosY = 90;
	
	// START SPRITECHARA
	final static int POS_SELECTCHARA_PicX = 32;
	final static int POS_SELECTCHARA_PicY = 63; 
	final static int POS_SELECTCHARA_BoxX = 180; 
	final static int POS_SELECTCHARA_BoxY = 80; 
	// END SPRITECHARA.
	
	final static int POS_BorderAroundBoard_TOP_BORDER = 0;
	final static int POS_BorderAroundBoard_LEFT_BORDER = 0;
	/**
	 * Two separate spacings, 27 and 26, one apart.
	 */
	final static int POS_BorderAroundBoard_BETWEEN_TILES = 27;
	final static int POS_BorderAroundBoard_BETWEEN_TILES2 = 26;
	
	final static int POS_RollNames_SmokeWidth = 158;
		
	//SCREEN SHOWPROFILE
	final static int POS_ShowProfile_PicX = 215; 
	final static int POS_ShowProfile_PicY = 63; 
	
	final static int POS_ShowScorecard_XOffset = 40;
	final static int POS_ShowScorecard_YOffset = 60;
	final static int POS_ShowScorecard_PrizeHeight = 24; 
	
	/**
	 * 200 and 160 repeat POS_DrawBox_BoxBase_y and POS_DrawBox_BoxLid_y as separate literals, so
	 * editing one pair does not change the other.
	 */
	final static int POS_DrawBoxes_BigBoxY = 200; 
	final static int POS_DrawBoxes_BigBoxLidY = 160;
	final static int POS_DrawBoxes_BigBoxOpeningX = 199;
	final static int POS_DrawBoxes_BigBoxOpeningY = 228; 
	final static int POS_DrawBoxes_MediBoxY = 145;
	final static int POS_DrawBoxes_MediBoxXOffset = 85;
	/**
	 * Computed at class initialization as 250 minus column 3 of SPRITE_DATA row 42 shifted right
	 * by one. A value of 60 there gives 220, and so does 61, because the shift drops the low bit.
	 */
	final static int POS_DrawBoxes_SmallBoxX =  250 - (GfxManager.SPRITE_DATA[42][3] >> 1);
	final static int POS_DrawBoxes_SmallBoxY = 189; 
	final static int POS_DrawBoxes_SmallBoxXOffset = 120;
	final static int POS_DrawBoxes_BigBoxNumberY = 213; 
	final static int POS_DrawBoxes_BigBoxNumberXSpacing = 10;
	final static int POS_DrawBoxes_MediBoxNumberY = 156;
	final static int POS_DrawBoxes_MediBoxNumberXOffset = 86;
	final static int POS_DrawBoxes_MediBoxNumberXSpacing = 7;
	final static int POS_DrawBoxes_SmallBoxNumberY = 126;
	final static int POS_DrawBoxes_SmallBoxNumberXOffset = 116;
	final static int POS_DrawBoxes_SmallBoxNumberXSpacing = 6;
	
	final static int POS_Menu_TextYPosMod = 0; 
	final static int POS_HelpAboutBackground = 40;
	
	//SCREEN_SELECTCHARA
	final static int POS_SELECTCHARA_xForLeftColum = 215;
	final static int POS_SELECTCHARA_xForRightColum = 173;
	final static int POS_SELECTCHARA_yForColum = 80;
	final static int OFF_SELECTCHARA_yForColum = 15;
	
	
	//screen_calc
	final static int POS_Calc_X = 240 - (GfxManager.SPRITE_DATA[56][3] >> 1);
	final static int POS_Calc_Y = 140;
	
	/**
	 * Calculator entries come in pairs, an "x" field and an unsuffixed one. The unsuffixed values
	 * form rows: 170 for keys 1 to 5, 187 for 6 to 9, 202 for 0 and clear, and 219 for enter.
	 */
	final static int POS_Calc_1x = 168;
	final static int POS_Calc_1 = 170;
	
	final static int POS_Calc_2x = 204;
	final static int POS_Calc_2 = 170;
	
	final static int POS_Calc_3x = 240;
	final static int POS_Calc_3 = 170;
	
	final static int POS_Calc_4x = 278;
	final static int POS_Calc_4 = 170;
	
	final static int POS_Calc_5x = 316;
	final static int POS_Calc_5 = 170;
	
	final static int POS_Calc_6x = 184;
	final static int POS_Calc_6 = 187;
	
	final static int POS_Calc_7x = 221;
	final static int POS_Calc_7 = 187;
	
	final static int POS_Calc_8x = 259;
	final static int POS_Calc_8 = 187;
	
	final static int POS_Calc_9x = 300;
	final static int POS_Calc_9 = 187;
	
	/**
	 * The 240 here matches the 240 in POS_Calc_X and in key 3, but each is a separate literal.
	 */
	final static int POS_Calc_0x = 240;
	final static int POS_Calc_0 = 202;
	
	final static int POS_Calc_clearx = 280;
	final static int POS_Calc_clear = 202;
	
	final static int POS_Calc_enterx = 240;
	final static int POS_Calc_enter = 219;
	
	final static int POS_Calc_textx = 284;
	final static int POS_Calc_text = 177;
	
	final static int POS_Calc_flapups = 60;
	final static int POS_Calc_flapupsSpace = 18;
	
	final static int POS_Table_NameX = 240;
	final static int POS_Table_NameY = 248;
	
	/**
	 * X is 240 minus half of column 3 of row 174. For a row holding 80 in column 3 and 50 in
	 * column 4, this gives X 200, and the next line gives Y 270.
	 */
	final static int POS_TreeX = 240 - (GfxManager.SPRITE_DATA[174][3] >> 1);
    /**
     * Y is 320 minus column 4 of the same row, so a larger value there gives a smaller Y.
     */
    final static int POS_TreeY = 320 - GfxManager.SPRITE_DATA[174][4]; 
    /**
     * The graves use the same two formulas, reading row 200 instead.
     */
    final static int POS_GravesX = 240 - (GfxManager.SPRITE_DATA[200][3] >> 1);
	final static int POS_GravesY = 320 - GfxManager.SPRITE_DATA[200][4];

	final static int POS_PaddlesInGameMenuY = 40;
	
	
}
