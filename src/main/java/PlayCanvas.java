import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The main game canvas.
 * <p>
 * This class extends the j2me Canvas class so it is able to interact with the phone's operating system. It is also responsible for generating random numbers using the {@code random} field. It also consumes key events when the user presses a key on a device, and displays the graphics on the canvas.
 * </p>
 *
 * @see Canvas
 */
public final class PlayCanvas extends Canvas {
	/** The current instance of this class. */
	public static PlayCanvas instance = null;

	private static boolean vibrateEnabled = true;
	static boolean vibrating = false;
	
	/** This Random gives random numbers to everyone who wants one. */
	private static Random random = new Random(System.currentTimeMillis());

	/**
	 * For a positive maxValue the remainder lies between -(maxValue-1) and maxValue-1, so its
	 * absolute value is a slot in 0..maxValue-1. A maxValue of 0 throws ArithmeticException.
	 */
	static int randomIndex(int maxValue) {
		return Math.abs(random.nextInt() % maxValue);
	}
	
	/**
	 * For a negative i the result keeps the sign of the draw, so i = -5 gives values from -4 to 4.
	 * An i of 0 throws ArithmeticException.
	 */
	static int randomBelow(int i) {
		return i < 0 ? random.nextInt() % -i : Math.abs(random.nextInt()) % i;
	}
	
	/** The current key state. */
	private static int keyState;

	/**
	 * <p>
	 * Creates a new playCanvas.
	 * </p>
	 * <p>
	 * The given canvas is set to be displayed in full screen.
	 * </p>
	 */
	public PlayCanvas() {
		// Each new canvas replaces the static instance, so the most recently constructed one is
		// the one others reach.
		instance = this;
		
		setFullScreenMode(true);
	}
	
	/**
	 * The rendering method. It is called as a callback by the Operating System when the game needs to paint a new frame on the screen.
	 * 
	 * @param g
	 *            The Graphics object that needs to be updated.
	 * @see Graphics
	 */
	public final void paint(Graphics g) {
		try {
			Background.paint(g);
			SpriteRenderer.paint(g);
			
			// Scene painting failures are dropped here so the border strips below are still drawn
			// over the frame.
			try
			{
			SceneManager.paint(g);
			}
			catch(Exception e){
			}
			
			// black borders around the visible play area
			g.setClip(0, 0, 196, 240);
			// Drawn last so they cover anything the layers painted outside the play area: one
			// strip spans y 220..240 and the other spans x 176..196.
			g.setColor(0);
			g.fillRect(0, 220, 181, 20);
			g.fillRect(176, 0, 20, 225);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	static void clearKeys() {
		keyState = 0;
	}

	/**
	 * This method is invoked when a key is pressed on the phone.
	 * 
	 * @param keyCode
	 *            The code of the key that was pressed.
	 */
	public final void keyPressed(int keyCode) {
			// Outside scene state 92 every key also goes to moreGamesScreen, and -11 is forwarded
			// a second time as -7.
			if (SceneManager.state != 92)
			{
				Screens.moreGamesScreen.handleKey(keyCode);
				if (keyCode == -11)
					Screens.moreGamesScreen.handleKey(-7);
		
			}
				
		
		int gameAction = 0;
		
		// An unmappable code leaves gameAction at 0, which matches none of the action constants,
		// so only raw codes can set a bit.
		try {
			gameAction = getGameAction(keyCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Bit layout of keyState: bits 0-4 are up, down, left, right and fire; bit 5 is -6; bit 6
		// is shared by -7 and -11; bit 7 is '#'; bit 8 is '*'; bits 9-18 are digits 0-9 (key '3',
		// code 51, sets bit 12); bit 19 is -8. Raw codes are tested before game actions, so a
		// digit key that also maps to a game action sets only its digit bit.
		if (keyCode == -6)
			keyState |= 1 << 5;
		else
		if (keyCode == -7)
			keyState |= 1 << 6;
		else
		if (keyCode == -11)
			keyState |= 1 << 6;
		else
		if (keyCode == 35)
			keyState |= 1 << 7;
		else
		if (keyCode == 42)
			keyState |= 1 << 8;
		else
			if (keyCode >= 48 && keyCode <= 57)
				keyState |= 1 << (0 + 9 + keyCode - 48);
			else
		if (keyCode == -8)
			keyState |= 1 << 19;
		else 
		if (gameAction == UP) 
			keyState |= 1 << 0;
		else if (gameAction == DOWN) 
				keyState |= 1 << 1;
		else 
			if (gameAction == LEFT) 
				keyState |= 1 << 2;
			else 
			if (gameAction == RIGHT) 
				keyState |= 1 << 3;
			else 
			if (gameAction == FIRE) 
				keyState |= 1 << 4;
			
	}

	/**
	 * This method is invoked when a key is released on the phone.
	 * 
	 * @param keyCode
	 *            The code of the key that was released.
	 */
	public final void keyReleased(int keyCode) {
		int gameAction = 0;
		try {
			gameAction = getGameAction(keyCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (keyCode == -6)
			keyState &= ~(1 << 5);
		else if (keyCode == -7)
			keyState &= ~(1 << 6);
		else if (keyCode == -8)
			keyState &= ~(1 << 19);
			else if (keyCode == -11)
		keyState &= ~(1 << 6);
		else if (keyCode == 35)
		 keyState &= ~(1 << 7);
		else if (keyCode == 42)
		 keyState &= ~(1 << 8);
		else if (keyCode >= 48 && keyCode <= 57)
		 keyState &= ~((1 << (0 + 9 + keyCode - 48)));
		else if (gameAction == UP) 
		 keyState &= ~((1 << 0));
		else if (gameAction == DOWN) 
		 keyState &= ~((1 << 1));
		else if (gameAction == LEFT) 
		 keyState &= ~((1 << 2));
		else if (gameAction == RIGHT) 
		 keyState &= ~((1 << 3));
		else if (gameAction == FIRE) 
		 keyState &= ~((1 << 4));
		
	
	}
	
	/** Returns whether the given key bit is set and clears it if so. */
	static boolean consumeKey(byte bit, boolean consume) {
		boolean pressed;
		
		if ((keyState & (1 << bit)) != 0) {
			pressed = true;
			// The bit is known to be set here, so XOR only clears it. A press therefore reads true
			// once, until keyPressed sets it again.
			keyState = keyState ^ (1 << bit);
		} else 
			pressed = false;
		
		return pressed;
	}
	
	/**
	 * This method is invoked when the canvas is hidden.
	 */
	protected final void hideNotify() {
		SceneManager.pause();
	}

	/**
	 * This method is invoked when the canvas is shown again.
	 */
	protected final void showNotify() {
		SceneManager.resume();
	}

	static void checkVibrateSupport() {
		// A zero-length vibrate starts nothing and returns whether the device supports vibration.
		// That result is what vibrating holds.
		vibrating = SceneManager.display.vibrate(0);
	}
	
	static void vibrate(int ms) {
		try {
		// Vibrates only when the device reported support and vibrateEnabled is on.
		if (vibrating) {
			if (vibrateEnabled)
				SceneManager.display.vibrate(ms);
		}
		} catch (Exception e) { e.printStackTrace(); }
	}
	
}
