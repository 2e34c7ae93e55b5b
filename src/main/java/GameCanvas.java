import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas 
{
	public static GameCanvas instance = null;
	private static boolean vibrationEnabled = true;
	
	private static Random random = new Random(System.currentTimeMillis());
	
	/**
	 * Remainder is taken before abs, so the result is in 0..bound-1; bound must be nonzero.
	 */
	static int randomIndex( int bound )
	{
		return Math.abs(random.nextInt()%bound);
	}
	
	/**
	 * A negative bound yields a signed result in -(|bound|-1)..|bound|-1; a positive one yields
	 * 0..bound-1.
	 */
	static int randomSigned( int bound )
	{
		if ( bound < 0 )
		{
			return random.nextInt()%-bound;
		}
		else
		{
			return Math.abs(random.nextInt())%bound;
		}
	}
	
	public GameCanvas()
	{
		instance = this;
		setFullScreenMode(true);
	}
	
	static boolean vibrating = false;
	
	public final void paint(Graphics g)
	{
		try
		{
			Painter.paint(g);
			HudPainter.paint(g);

			try
			{
				GameLoop.paint(g);
			}
			catch (Exception e)
			{
			}
			
			// Paints black bars over the right and bottom edges after everything else, so nothing
			// drawn past x=240 or y=320 stays visible.
			g.setClip( 0, 0, 260, 340 );
			g.setColor(0);
			g.fillRect( 0,320,245,20);
			g.fillRect( 240,0,20,325);
		}
		catch (Exception ohWell)
		{
			ohWell.printStackTrace();
		}
	}
	
	private static int keyState;
	
	static void clearKeys()
	{
		keyState = 0;
	}

	public final void keyPressed(int keyCode)
	{
		// Every key also goes to moreGamesView except in state 92.
		if ( GameLoop.gameState != 92 )
		{
			GameScreen.moreGamesView.handleKey(keyCode);
			
			// -11 is passed on as -7 as well
			if ( keyCode == -11 ){ GameScreen.moreGamesView.handleKey(-7); }
		}
		
		int gameKey = 0;
		try
		{
			// A failing getGameAction leaves gameKey 0, so only the raw keyCode cases below can
			// set a bit.
			gameKey = this.getGameAction(keyCode);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		switch (keyCode)
		{
		case KEY_NUM1:
		case KEY_NUM2:
		case KEY_NUM3:
		case KEY_NUM4:
		case KEY_NUM5:
		case KEY_NUM6:
		case KEY_NUM7:
		case KEY_NUM8:
		case KEY_NUM9:
		case KEY_NUM0:
			// digits use bits 9 to 18
			keyState |= 1<<(keyCode+9-KEY_NUM0);
			return;
			
		case KEY_POUND:
			keyState |= 1<<7;
			return;

		case KEY_STAR:
			keyState |= 1<<8;
			return;
			
		// Raw codes are checked before game actions so soft keys are never also mapped to a
		// direction.
		case -8:
			keyState |= 1<<19;
			return;
		}
		
		switch (keyCode)
		{
		case -6:
			keyState |= 1<<5;
			return;
		case -7:
			keyState |= 1<<6;
			return;
		// -11 shares bit 6 with -7, so both keys act as the same button.
		case -11:
			keyState |= 1<<6;
			return;
		}
		
		if (gameKey == UP)
		{
			keyState |= 1<<0;
			return;
		}
		
		if (gameKey == DOWN)
		{
			keyState |= 1<<1;
			return;
		}
		
		if (gameKey == LEFT)
		{
			keyState |= 1<<2;
			return;
		}
		
		if (gameKey == RIGHT)
		{
			keyState |= 1<<3;
			return;
		}
		
		if (gameKey == FIRE)
		{
			keyState |= 1<<4;
		}
	
		return;
	}

	public final void keyReleased(int keyCode)
	{
		int gameKey = this.getGameAction(keyCode);
		
		switch (keyCode)
		{
		case KEY_NUM1:
		case KEY_NUM2:
		case KEY_NUM3:
		case KEY_NUM4:
		case KEY_NUM5:
		case KEY_NUM6:
		case KEY_NUM7:
		case KEY_NUM8:
		case KEY_NUM9:
		case KEY_NUM0:
			keyState &= ~(1<<(keyCode+9-KEY_NUM0));
			return;
		
		case -7:
		case -11:
			keyState &= ~(1<<6);
			return;
			
		case -6:
			keyState &= ~(1<<5);
			return;
		
		case KEY_POUND:
			keyState &= ~(1<<7);
			return;
	
		case KEY_STAR:
			keyState &= ~(1<<8);
			return;
			
		case -8:
			keyState &= ~(1<<19);
			return;
		}
		
		if (gameKey == UP)
		{
			keyState &= ~(1<<0);
			return;
		}
		
		if (gameKey == DOWN)
		{
			keyState &= ~(1<<1);
			return;
		}
		
		if (gameKey == LEFT)
		{
			keyState &= ~(1<<2);
			return;
		}
		
		if (gameKey == RIGHT)
		{
			keyState &= ~(1<<3);
			return;
		}
		
		if (gameKey == FIRE)
		{
			keyState &= ~(1<<4);
			return;
		}
		
		return;
	}
	
	/**
	 * Reports and clears one bit, so each press is seen once until pressed again; warn is ignored.
	 */
	static boolean consumeKey( byte key, boolean warn )
	{
		boolean ret = (keyState&(1<<key))!=0;

		if (ret)
		{
			// The bit is known to be set here, so XOR clears it.
			keyState ^= 1<<key;
		}
		
		return ret;		
	}

	protected final void hideNotify()
	{
		GameLoop.pause();
	}

	protected final void showNotify()
	{
		GameLoop.resume();
	}
	
	static void stopVibration()
	{
		// Stores the vibrate(0) result, so vibrate() only works while that call reported vibration
		// support.
		vibrating = GameLoop.display.vibrate(0);
	}
	
	static void vibrate(int duration)
	{
		try
		{
			if ((vibrating)&&(vibrationEnabled))
			{
				GameLoop.display.vibrate(duration);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
