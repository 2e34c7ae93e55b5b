/*
 * Draws the case board and the bar pieces built from sprite segments, all through static state
 * shared by the class's methods. Slots 0–21 form two rows of eleven (0–10 and 11–21).
 * drawNeighbors and scroll place cards or markers at the current slot and its same-row neighbours,
 * and both count lightStep down while difficulty is above zero. drawPiece lays out a left-to-right
 * run of segments whose end position centres an optional label.
 */
import javax.microedition.lcdui.Graphics;

	public final class CaseBoard
	{

		//countdown, lowered by 10 per drawn frame
		private static int lightStep = 40;
		
		private static boolean finished = false;
		
		//case card values (by ID order), shared with initialCardValues
		private static int[] initialCardValues;
		private static int[] cardValues = initialCardValues = new int[] {
			1,2,3,4,5,
			6,7,8,9,10,
			11,12,13,14,15,
			16,17,18,19,20,
			21,22 };	
		
		//order (by ID) of cards 
		static int[] cardIndices = new int[22];
		//sprite lookup indices of cards
		static int[] cardFlips = new int[22];
		
		//neighbors are only drawn when greater than zero
		private static int difficulty = 0;
		
		//blocked slot
		private static int blockedSlot;
		
		//current active offer
		static int currentOffer;

		//board X offset
		private static int boardY = 0;			

		/**
		 * When difficulty is above zero, draws the card at currentOffer and its left and right
		 * neighbours one card width apart. boardY + 112 is the horizontal position and 59 the
		 * vertical one. A slot's sprite comes from cardFlips[cardIndices[slot]] looked up in
		 * tileIdsGroupA, and blockedSlot is never drawn.
		 */
		private static void drawNeighbors()
		{
			// Slot 11 has no left neighbour and slot 10 has no right one, because each starts or
			// ends a row; the bounds checks keep indices within 0..21.
			if (difficulty > 0)
			{
				//left neighbor
				if ((currentOffer - 1 >= 0) && (currentOffer - 1 != blockedSlot)&&(currentOffer != 11))
					SpriteCache.drawSprite(SpriteCache.tileIdsGroupA[cardFlips[cardIndices[currentOffer - 1]]],
							boardY + 112 - SpriteCache.spriteLayout[5][3],
							59,
							0, 0);				
				//current case
				if (blockedSlot != currentOffer)
					SpriteCache.drawSprite(SpriteCache.tileIdsGroupA[cardFlips[cardIndices[currentOffer]]],
											boardY + 112,								
											59,
											0, 0);
				//right neighbor
				if ((currentOffer + 1 <= 21) && (currentOffer + 1 != blockedSlot) && (currentOffer != 10))
					SpriteCache.drawSprite(SpriteCache.tileIdsGroupA[cardFlips[cardIndices[currentOffer + 1]]],
											boardY + 112 + SpriteCache.spriteLayout[5][3],
											59,
											0, 0);						
				// From 40 in steps of 10, lightStep reaches 0 after four frames and then stays
				// there.
				if (lightStep > 0)	lightStep -= 10;			 
			}
		}
		
		/**
		 * Draws a marker at boardY and one card width either side, using the same row-edge rules
		 * as drawNeighbors but ignoring blockedSlot.
		 */
		private static void scroll()
		{
			GameMain.drawMarker(boardY, 0);			
			if (currentOffer > 0 && currentOffer != 11)
				GameMain.drawMarker(boardY - SpriteCache.spriteLayout[5][3], 0);
			if (currentOffer < 21 && currentOffer != 10)
				GameMain.drawMarker(boardY + SpriteCache.spriteLayout[5][3], 0);			
			if (difficulty > 0)
				if (lightStep > 0)	lightStep -= 10;
		}
		
		/**
		 * Draws the pieces in order, advancing x by each sprite's width in spriteLayout column 3.
		 * It then draws trailing segments from the final x, and these do not move x. A pieceType
		 * outside 0–4 draws nothing and leaves x at startX.
		 */
		static void drawPiece(Graphics gfx, int spriteIndex, int pieceType, ByteString text, int startX, int y, int anchorX, int anchorY)		
		{
			int x = startX;
			switch (pieceType)
			{
				case 0:
				{
					SpriteCache.drawSprite(spriteIndex + 2, x, y, 0, 0);
					x = x + SpriteCache.spriteLayout[spriteIndex + 2][3];
					SpriteCache.drawSprite(spriteIndex, x, y, 0, 0);
					x = x + SpriteCache.spriteLayout[spriteIndex][3];					
					//trailing segments do not count toward the text position
					int markX = x;
					for (int i = 1; i <= 12; i++)
					{
						// Centres each trailing segment on the main sprite's height. For example,
						// heights 20 and 8 give y + 10 − 4 = y + 6.
						SpriteCache.drawSprite(spriteIndex + 3, markX, y + (SpriteCache.spriteLayout[spriteIndex][4] >> 1) - (SpriteCache.spriteLayout[spriteIndex + 3][4] >> 1), 0, 0);
						markX = markX + SpriteCache.spriteLayout[spriteIndex + 3][3];
					}
				}
				break;
				
				case 1:
				{
					SpriteCache.drawSprite(spriteIndex + 2, x, y, 0, 0);
					x = x + SpriteCache.spriteLayout[spriteIndex + 1][3];
					SpriteCache.drawSprite(spriteIndex, x, y, 0, 0);
					x = x + SpriteCache.spriteLayout[spriteIndex][3];					
					int markX = x;
					for (int i = 1; i <= 12; i++)
					{
						SpriteCache.drawSprite(spriteIndex + 3, markX, y + (SpriteCache.spriteLayout[spriteIndex][4] >> 1) - (SpriteCache.spriteLayout[spriteIndex + 3][4] >> 1), 0, 0);
						markX = markX + SpriteCache.spriteLayout[spriteIndex + 3][3];
					}
				}
				break;
	
				case 2:
				{
					// Both sprites start at the same x, so spriteIndex + 2 is drawn over
					// spriteIndex.
					SpriteCache.drawSprite(spriteIndex, x, y, 0, 0);
					SpriteCache.drawSprite(spriteIndex + 2, x, y, 0, 0);
					x = x + SpriteCache.spriteLayout[spriteIndex][3];
					int markX = x;
					for (int i = 1; i <= 12; i++)
					{
						SpriteCache.drawSprite(spriteIndex + 3, markX, y + (SpriteCache.spriteLayout[spriteIndex][4] >> 1) - (SpriteCache.spriteLayout[spriteIndex + 3][4] >> 1), 0, 0);
						markX = markX + SpriteCache.spriteLayout[spriteIndex + 3][3];
					}
				}
				break;
	
				case 3:
				{
					// Order is cap (spriteIndex + 2), three middle pieces (spriteIndex + 1), then
					// spriteIndex.
					SpriteCache.drawSprite(spriteIndex + 2, x, y, 0, 0);
					x = x + SpriteCache.spriteLayout[spriteIndex + 2][3];
					SpriteCache.drawSprite(spriteIndex + 1, x, y, 0, 0);
					x = x + SpriteCache.spriteLayout[spriteIndex + 1][3];
					SpriteCache.drawSprite(spriteIndex + 1, x, y, 0, 0);
					x = x + SpriteCache.spriteLayout[spriteIndex + 1][3];
					SpriteCache.drawSprite(spriteIndex + 1, x, y, 0, 0);
					x = x + SpriteCache.spriteLayout[spriteIndex + 1][3];
					SpriteCache.drawSprite(spriteIndex, x, y, 0, 0);
					x = x + SpriteCache.spriteLayout[spriteIndex][3];
					int markX = x;
					for (int i = 1; i <= 12; i++)
					{
						SpriteCache.drawSprite(spriteIndex + 3, markX, y + (SpriteCache.spriteLayout[spriteIndex][4] >> 1) - (SpriteCache.spriteLayout[spriteIndex + 3][4] >> 1), 0, 0);
						markX = markX + SpriteCache.spriteLayout[spriteIndex + 3][3];
					}
				}
				break;
				
				case 4:
				{
					SpriteCache.drawSprite(spriteIndex + 2, x, y, 0, 0);
					x = x + SpriteCache.spriteLayout[spriteIndex + 2][3];
					SpriteCache.drawSprite(spriteIndex + 1, x, y, 0, 0);
					x = x + SpriteCache.spriteLayout[spriteIndex + 1][3];
					SpriteCache.drawSprite(spriteIndex, x, y, 0, 0);
					x = x + SpriteCache.spriteLayout[spriteIndex][3];
					int markX = x;
					// This piece gets nine trailing segments instead of twelve.
					for (int i = 1; i <= 9; i++)
					{
						SpriteCache.drawSprite(spriteIndex + 3, markX, y + (SpriteCache.spriteLayout[spriteIndex][4] >> 1) - (SpriteCache.spriteLayout[spriteIndex + 3][4] >> 1), 0, 0);
						markX = markX + SpriteCache.spriteLayout[spriteIndex + 3][3];
					}				
				}
				break;				
			}
			if(text!=null) 	{
			
			// Centres the text on the span from startX to x, shifted left by half the width of
			// spriteIndex + 1 and right by one. For example, startX 10, x 70 and width 16 give 10
			// + 30 − 8 + 1 = 33, at half the main sprite's height below y.
			SpriteCache.drawText(
				1,
				text,
				startX + (x - startX) / 2 - (SpriteCache.spriteLayout[spriteIndex + 1][3] >> 1) + 1,
				y + (SpriteCache.spriteLayout[spriteIndex][4] >> 1),
				3);		
			}
		}			
}
