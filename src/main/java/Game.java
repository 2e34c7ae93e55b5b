import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import com.ea.sdk.SDKUtils;

public final class Game extends Canvas 
{
	public static Game ms_Game = null;
	private static boolean vibrationEnabled = true;
	
	private static Random random = new Random(System.currentTimeMillis());
	
	/**
	 * Remainder is taken before abs, so the result is in 0..bound-1; bound must be nonzero.
	 */
	static int GetRandomInt( int bound )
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
	
	public Game()
	{
		ms_Game = this;
		setFullScreenMode(true);
	}
	
	static boolean ms_bVibrationSupported = false;
	
	public final void paint(Graphics g)
	{
		try
		{
			GfxManager.ms_Graphics = g;
			SDKUtils.setGraphics(g);

			try
			{
				Main.Draw(g);
			}
			catch (Exception e)
			{
			}
			
			// Paints black bars over the right and bottom edges after everything else, so nothing
			// drawn past x=480 or y=360 stays visible.
			g.setClip( 0, 0, 500, 380 );
			g.setColor(0);
			g.fillRect( 0,360,500,20);
			g.fillRect( 480,0,20,365);
		}
		catch (Exception ohWell)
		{
			ohWell.printStackTrace();
		}
	}
	
	// A long, as letters use bits 20 to 36.
	private static long keyState;
	
	/**
	 * Bit of each letter 'a'..'z', as the name entry reads them (a phone QWERTY keyboard): W E R,
	 * S D F, Z X C share the digit keys 1-9 (bits 10-18); the other 17 letters take bits 20 to 36
	 * in alphabetical order.
	 */
	private static final byte[] LETTER_BITS =
	{
		20, 21, 18, 14, 11, 15, 22, 23, 24, 25, 26, 27, 28,
		29, 30, 31, 32, 12, 13, 33, 34, 35, 10, 17, 36, 16
	};
	
	/**
	 * Bit of a letter key code (either case), or -1 for any other key.
	 */
	private static int letterBit( int keyCode )
	{
		if ( keyCode >= 'A' && keyCode <= 'Z' ) { return LETTER_BITS[keyCode-'A']; }
		if ( keyCode >= 'a' && keyCode <= 'z' ) { return LETTER_BITS[keyCode-'a']; }
		return -1;
	}
	
	static void ResetKeys()
	{
		keyState = 0;
	}

	/**
	 * The key's game action, or 0 where getGameAction rejects the key code (some soft keys).
	 */
	private int gameAction(int keyCode)
	{
		try
		{
			return this.getGameAction(keyCode);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 0;
		}
	}

	public final void keyPressed(int keyCode)
	{
		// Every key also goes to the More Games screen while it is up (state 90).
		if ( Main.ms_iState == Main.ST_EAS_GMG )
		{
			ModeMenu.mgInstance.processKey(keyCode);
			
			// -11 is passed on as -7 as well
			if ( keyCode == -11 ){ ModeMenu.mgInstance.processKey(-7); }
		}
		
		// A failing getGameAction gives 0, so only the raw keyCode cases below can set a bit.
		int gameKey = gameAction(keyCode);
		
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
		
		if ( letterBit(keyCode) >= 0 )
		{
			keyState |= 1L<<letterBit(keyCode);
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
		int gameKey = gameAction(keyCode);
		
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
		
		if ( letterBit(keyCode) >= 0 )
		{
			keyState &= ~(1L<<letterBit(keyCode));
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
	 * Reports one bit; with clear (every caller passes it) the bit is also cleared, so each press
	 * is seen once until pressed again.
	 */
	static boolean GameKeyPressed( byte key, boolean clear )
	{
		boolean ret = (keyState&(1L<<key))!=0;

		if (ret && clear)
		{
			// The bit is known to be set here, so XOR clears it.
			keyState ^= 1L<<key;
		}
		
		return ret;		
	}

	protected final void hideNotify()
	{
		Main.Pause();
	}

	protected final void showNotify()
	{
		Main.Unpause();
	}
	
	static void VibrationCheck()
	{
		// Stores the vibrate(0) result, so VibrationStart() only works while that call reported
		// vibration support. The display is fetched from the MIDlet, as Main.ms_vDisplay is set
		// only in startApp and the menus may run this first.
		ms_bVibrationSupported = Display.getDisplay(DealOrNoDeal.ms_vDOND).vibrate(0);
	}
	
	static void VibrationStart(int duration)
	{
		try
		{
			if ((ms_bVibrationSupported)&&(vibrationEnabled))
			{
				Display.getDisplay(DealOrNoDeal.ms_vDOND).vibrate(duration);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
