/*
 * Full-screen canvas that paints the game (via Background, SpriteCache and GameLoop) above a
 * keypad image, or a warning image when the layout is flagged small. Hardware keys and touches on
 * the drawn keypad both end in keyPressed/keyReleased, which set and clear bits in the shared
 * static keyState mask; game code consumes those bits through testAndClearKey. It also holds
 * random-number helpers and vibration wrappers around GameLoop.display. updateLayout reads the
 * width cached by paint, so it needs a paint to have run first.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainCanvas extends Canvas {
	public static MainCanvas instance = null;

	private static boolean vibrationEnabled = true;
	static boolean vibrating = false;

	private static Random random = new Random(System.currentTimeMillis());
	private Image keypadImage = null;
	private static int keyState = 0;

	static boolean smallScreen;
	private static int canvasWidth;

	/**
	 * The remainder keeps the dividend's sign and abs folds it, so the result lies in 0..|i|-1;
	 * for example nextInt -7 with i 5 gives -2, then 2. An i of zero throws ArithmeticException.
	 */
	static int randomBelow(int i) {
		return Math.abs(random.nextInt() % i);
	}

	/**
	 * A negative i keeps the signed remainder, giving -(|i|-1)..|i|-1; for example nextInt -6 with
	 * i -4 gives -2.
	 */
	static int randomModulo(int i) {
		if (i < 0) {
			return random.nextInt() % -i;
		} else {
			return Math.abs(random.nextInt()) % i;
		}
	}

	private static Image noEntryImage = null;
	private static int noEntryImageHeight;

	public MainCanvas() {
		try {
			noEntryImage = Image.createImage("/NoEntry.png");
		} catch (Exception e) {
		}
		// /NoEntry.png must load, because a failed load leaves the image null when getHeight is
		// called here.
		noEntryImageHeight = noEntryImage.getHeight();
		instance = this;
		setFullScreenMode(true);
	}

	public final void paint(Graphics g) {
		try {
			Background.draw(g);
			SpriteCache.setGraphics(g);

			try {
				// Cached for updateLayout, which cannot call getWidth itself.
				canvasWidth = getWidth();

				if (smallScreen) {
					g.setColor(0x00ffffff);
					g.fillRect(0, 0, 640, 360);
					// With an image height of 100 this draws at x 258, y 130.
					g.drawImage(noEntryImage,
							208 - (noEntryImageHeight >> 1) + 100
							, 180 - (noEntryImageHeight >> 1), 0);
					// Sound is paused for as long as the warning is shown.
					AudioController.pauseAll();
				} else {
					GameLoop.paint(g);

					try {
						// Loaded on the first paint only; if loading throws, the next paint tries
						// again.
						if (keypadImage == null) {
							keypadImage = Image.createImage("/keypad.png");
						}
						g.setClip(0, 0, 380, 640);
						g.setColor(0x00000000);
						g.drawImage(keypadImage, 0, 416, 0);
					} catch (Exception e) {
						System.out.println("e" + e);
					}
				}
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void resetKeys() {
		keyState = 0;
	}

	public final void keyPressed(int val) {
		// Codes -10 and -8 are dropped before forwarding or bit handling.
		if (val == -10) {
			return;
		}
		if (val == -8) {
			return;
		}
		// Every key except these two goes to gameCanvas, unless screen 92 is active.
		if (GameLoop.screenId != 92) {
			GameMain.gameCanvas.handleKey(val);
		}
		int gameAction = 0;

		try {
			gameAction = getGameAction(val);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Bit layout: 0-4 come from game actions, 5 and 6 from the soft keys, 7 from '#', 8 from
		// '*', and 9-18 from digits 0-9. For example '5' (53) gives 1<<14. Explicit codes are
		// tested first, so a digit that is also a game action sets only its digit bit.
		if (val == -6) {
			keyState |= 32;
		} else if (val == -7) {
			keyState |= 64;
		} else if (val == 35) {
			keyState |= 128;
		} else if (val == 42) {
			keyState |= 256;
		} else if (val >= 48 && val <= 57) {
			keyState |= 1 << (val + 9) - 48;
		} else if (val == -8) {
			keyState |= 524288;
		} else if (gameAction == 1) {
			keyState |= 1;
		} else if (gameAction == 6) {
			keyState |= 2;
		} else if (gameAction == 2) {
			keyState |= 4;
		} else if (gameAction == 5) {
			keyState |= 8;
		} else if (gameAction == 8) {
			keyState |= 16;
		}
	}

	public final void keyReleased(int val) {
		int gameAction = getGameAction(val);

		// Each mask is the complement of the bit set on press; for example -33 equals ~32.
		if (val == -6) {
			keyState &= -33;
		} else if (val == -7) {
			keyState &= -65;
		} else if (val == -8) {
			keyState &= -524289;
		} else if (val == 35) {
			keyState &= -129;

		} else if (val == 42) {
			keyState &= -257;
		} else if (val >= 48 && val <= 57) {
			keyState &= ~(1 << (val + 9) - 48);
		} else if (gameAction == 1) {
			keyState &= -2;
		} else if (gameAction == 6) {
			keyState &= -3;
		} else if (gameAction == 2) {
			keyState &= -5;
		} else if (gameAction == 5) {
			keyState &= -9;
		} else if (gameAction == 8) {
			keyState &= -17;
		}
	}

	public final void pointerPressed(int x, int y) {
		// These are rectangles over the keypad image drawn at y 416, checked in order, so the
		// first match wins. The middle bottom cell is '0', the left bottom '#', the right bottom
		// -5, and the small top areas are the soft keys.
		if (x >= 154 && x <= 214 && y >= 588 && y <= 634) {
			keyPressed(48);
		} else if (x >= 25 && x <= 85 && y >= 425 && y <= 470) {
			keyPressed(49);
		} else if (x >= 154 && x <= 214 && y >= 425 && y <= 470) {
			keyPressed(50);
		} else if (x >= 279 && x <= 388 && y >= 425 && y <= 470) {
			keyPressed(51);
		} else if (x >= 25 && x <= 85 && y >= 479 && y <= 522) {
			keyPressed(52);
		} else if (x >= 154 && x <= 214 && y >= 479 && y <= 522) {
			keyPressed(53);
		} else if (x >= 279 && x <= 388 && y >= 479 && y <= 522) {
			keyPressed(54);
		} else if (x >= 25 && x <= 85 && y >= 533 && y <= 577) {
			keyPressed(55);
		} else if (x >= 154 && x <= 214 && y >= 533 && y <= 577) {
			keyPressed(56);
		} else if (x >= 277 && x <= 388 && y >= 533 && y <= 577) {
			keyPressed(57);
		} else if (x >= 277 && x <= 388 && y >= 588 && y <= 634) {
			keyPressed(-5);
		} else if (x >= 25 && x <= 85 && y >= 588 && y <= 634) {
			keyPressed(35);
		} else if (x >= 328 && x <= 360 && y >= 380 && y <= 412) {
			keyPressed(-7);
		} else if (x >= 0 && x <= 29 && y >= 389 && y <= 412) {
			keyPressed(-6);
		}
	}

	/**
	 * The release handler mirrors the press handler. Lifting outside the pressed rectangle leaves
	 * the bit set until it is consumed or resetKeys runs.
	 */
	public final void pointerReleased(int x, int y) {
		if (x >= 154 && x <= 214 && y >= 588 && y <= 634) {
			keyReleased(48);
		} else if (x >= 25 && x <= 85 && y >= 425 && y <= 470) {
			keyReleased(49);
		} else if (x >= 154 && x <= 214 && y >= 425 && y <= 470) {
			keyReleased(50);
		} else if (x >= 279 && x <= 388 && y >= 425 && y <= 470) {
			keyReleased(51);
		} else if (x >= 25 && x <= 85 && y >= 479 && y <= 522) {
			keyReleased(52);
		} else if (x >= 154 && x <= 214 && y >= 479 && y <= 522) {
			keyReleased(53);
		} else if (x >= 279 && x <= 388 && y >= 479 && y <= 522) {
			keyReleased(54);
		} else if (x >= 25 && x <= 85 && y >= 533 && y <= 577) {
			keyReleased(55);
		} else if (x >= 154 && x <= 214 && y >= 533 && y <= 577) {
			keyReleased(56);
		} else if (x >= 277 && x <= 388 && y >= 533 && y <= 577) {
			keyReleased(57);
		} else if (x >= 277 && x <= 388 && y >= 588 && y <= 634) {
			keyReleased(-5);
		} else if (x >= 25 && x <= 85 && y >= 588 && y <= 634) {
			keyReleased(35);
		} else if (x >= 328 && x <= 360 && y >= 380 && y <= 412) {
			keyReleased(-7);
		} else if (x >= 0 && x <= 29 && y >= 380 && y <= 412) {
			keyReleased(-6);
		}
	}

	static boolean testAndClearKey(byte keyPos, boolean clearKey) {
		boolean keyIsPressed;
		// The XOR runs only when the bit is set, so it clears it; each press is reported once.
		if (keyIsPressed = (keyState & (1 << keyPos)) != 0) {
			keyState ^= (1 << keyPos);
		}
		return keyIsPressed;
	}

	protected final void hideNotify() {
		GameLoop.pause();
	}

	protected final void showNotify() {
		GameLoop.unpause();
	}

	static void cancelVibration() {
		// Display.vibrate returns whether vibration can be controlled, so vibrate acts only after
		// this call succeeds.
		vibrating = GameLoop.display.vibrate(0);
	}

	static void vibrate(int w) {
		try {
			if (vibrating && vibrationEnabled) {
				GameLoop.display.vibrate(w);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void updateLayout() {
		// Only a width of exactly 360 counts as the full layout; any other width shows the warning
		// and cycles pause and unpause.
		if (canvasWidth == 360) {
			smallScreen = false;
		} else {
			smallScreen = true;
			GameLoop.pause();
			GameLoop.unpause();
		}
	}
}
