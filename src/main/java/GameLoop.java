/*
 * Runs the game as a MIDP application. The constructor loads the loading-bar image, checks for
 * camera capture and creates the canvas. run() then loops at a fixed frame rate until
 * exitRequested is set. Each pass applies any pending screen request, updates the board code for
 * screens 59 and above or the label code for lower ones, and repaints synchronously. requestScreen
 * only records a target; changeScreen applies it and calls handleAction to rebuild the board only
 * when getActionType puts the old and new screens in different groups.
 */
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public final class GameLoop implements Runnable {

	/**
	 * Read by handleAction for group 1 and group 3 screens; the values 1, 2 and 3 pick which board
	 * call runs.
	 */
	static int action = 0;
	static boolean startupDateFlagA = true;
	static boolean startupDateFlagB = true;
	static boolean startupDateFlagC = true;
	static int currentScreen;
	private static int requestedScreen;
	static int previousScreen;
	/**
	 * Grows by frameSteps on each update, so it counts frame periods, including ones skipped when
	 * the device is slow; frameCounter counts only actual updates. changeScreen resets both to
	 * zero.
	 */
	static int screenFrames;
	static int frameCounter;
	private static boolean screenChangePending;
	/**
	 * Starts true so paint draws no screen content until the first changeScreen finishes.
	 */
	private static boolean transitioning = true;
	private static int repaintCount;
	/**
	 * Number of whole frame periods that have passed since lastFrameTime, never less than 1.
	 */
	private static int frameSteps;
	private static long lastFrameTime;
	private static int targetFps = 30;
	/**
	 * Integer division: 30 fps gives 33 ms, and the 15 fps set in run() gives 66 ms.
	 */
	private static int frameDelayMs = 1000 / targetFps;
	static Display display;
	public static boolean paused;
	private static boolean displayInitialized;
	static boolean exitRequested = false;
	static int startupStep;
	private static Image loadingBarImage = null;
	private static boolean cameraAvailable;
	private static String cameraProperty;
	static boolean loading = false;
	/**
	 * Counts loop passes since the last requestScreen or resetIdle while nothing is loading; paint
	 * uses the values 0, 1 and 2 to fade a new screen in. It starts at 5 so the first frames show
	 * no fade.
	 */
	static int idleTicks;

	static {
		String[] ss = new String[]{"/lng", "/lng", "/lng", "/chars", "/noel", "/bank"};
		startupStep = 2;

		loadingBarImage = null;

		loading = false;
		idleTicks = 5;
	}

	public GameLoop() {
		try {
			// If the image cannot be loaded, the exception is printed and construction continues.
			loadingBarImage = Image.createImage("/loadingbar.png");
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}

		System.gc();
		paused = false;
		repaintCount = 0;
		displayInitialized = false;
		System.gc();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		if (calendar.get(1) >= 2009 && calendar.get(2) >= 12 && calendar.get(5) >= 20) {
			startupDateFlagA = true;
		}

		if (calendar.get(1) >= 2010 && calendar.get(2) >= 4 && calendar.get(5) >= 20) {
			startupDateFlagB = true;
		}

		if (calendar.get(1) >= 2010 && calendar.get(2) >= 10 && calendar.get(5) >= 26) {
			startupDateFlagC = true;
		}

		cameraAvailable = false;
		cameraProperty = ((MIDlet) DealOrNoDeal.ms_vDOND).getAppProperty("Camera");
		if (cameraProperty != null) {
			cameraProperty.equals("on");
		}

		// The system property is only a hint; camera support counts only if a capture player can
		// also be created and closed without any exception.
		cameraAvailable = "true".equals(System.getProperty("supports.video.capture"));
		if (cameraAvailable) {
			Log.write("### System says camera is present, let's touch it");
			try {
				Player player = Manager.createPlayer("capture://video");
				player.close();
			} catch (Exception exception) {
				cameraAvailable = false;
			}
		}

		if (cameraAvailable) {
			Log.write("### Camera IS available!!");
			Log.write("### Video:");
			Log.write(System.getProperty("video.snapshot.encodings"));
			Log.write("### Image:");
			Log.write(System.getProperty("image.snapshot.encodings"));
		} else {
			Log.write("### Camera NOT available!!");
		}

		new GameCanvas();
	}

	/**
	 * The first call binds the display and shows the canvas. Later calls only clear paused, which
	 * lets the loop run again after resume() set it.
	 */
	public static void initDisplay() {
		System.gc();
		if (!displayInitialized) {
			displayInitialized = true;

			display = Display.getDisplay(DealOrNoDeal.ms_vDOND);
			display.setCurrent(GameCanvas.canvas);
			System.gc();
		} else {
			paused = false;
		}
	}

	/**
	 * i must be non-zero, because the delay is 1000 divided by it.
	 */
	static void setTargetFps(int i) {
		targetFps = i;
		frameDelayMs = 1000 / targetFps;
	}

	public final void run() {
		System.gc();
		Renderer.init();
		Renderer.clearBuffer();
		frameSteps = 1;
		lastFrameTime = System.currentTimeMillis();
		setTargetFps(15);
		GameTimer.start();
		requestScreen(59);

		while (!exitRequested) {
			if (!paused) {
				try {
					if (!loading) {
						++idleTicks;
					}

					if (screenChangePending || currentScreen != requestedScreen) {
						changeScreen(requestedScreen);
						// Restarting the clock here keeps time spent loading a screen from being
						// counted as skipped frames.
						lastFrameTime = System.currentTimeMillis();
					}

					if (currentScreen >= 59) {
						BoardScreen.update();
					} else {
						Labels.update();
					}

					System.gc();

					try {
						GameTimer.pause();
					} catch (Exception exception) {
					}

					screenFrames += frameSteps;
					++frameCounter;
				} catch (Exception exception) {
				}

				++repaintCount;
				GameCanvas.canvas.repaint();
				GameCanvas.canvas.serviceRepaints();
			}

			// Example at 66 ms per frame: after 150 ms, frameSteps is 2 and there is no wait.
			// After 40 ms it becomes 1 and the loop yields until 66 ms have passed. The value is
			// used by the next pass.
			frameSteps = (int) ((System.currentTimeMillis() - lastFrameTime) / frameDelayMs);
			if (frameSteps <= 0) {
				frameSteps = 1;

				while (System.currentTimeMillis() - lastFrameTime < frameDelayMs) {
					Thread.yield();
				}
			}

			try {
				Thread.sleep(5L);
			} catch (InterruptedException interruptedexception) {
			}

			// Moving forward by whole periods instead of resetting to now carries the remainder
			// over (150 − 132 = 18 ms), so the frame schedule does not drift.
			lastFrameTime += frameSteps * frameDelayMs;
		}

		// Once the loop ends, the MIDlet is destroyed and notified; any exceptions on the way are
		// ignored.
		GameTimer.stop();

		try {
			GameTimer.stop();
			DealOrNoDeal.ms_vDOND.destroyApp(true);
			((MIDlet) DealOrNoDeal.ms_vDOND).notifyDestroyed();
			DealOrNoDeal.ms_vMain = null;
		} catch (Exception exception) {
		}

		DealOrNoDeal.ms_vMain = null;
	}

	static void resume() {
		GameTimer.stop();
		// Screen 73 is left as it is. Board screens and screen 8 are sent to 92 with a cleared
		// board. Screens 7, 44 and 47–50 stay where they are. Any other label screen goes to 7.
		if (currentScreen != 73) {

			if (currentScreen >= 59 || currentScreen == 8) {
				BoardScreen.clearOnStart = true;
				requestScreen(92);
			} else if (currentScreen != 7 && currentScreen != 47 && currentScreen != 48 && currentScreen != 49
					&& currentScreen != 44 && currentScreen != 50 && currentScreen != 8) {
				requestScreen(7);
			}

			paused = true;
			long l = System.currentTimeMillis();

			// Waits at most 1500 ms, in 150 ms steps, for GameTimer to stop waiting.
			while (GameTimer.waiting && System.currentTimeMillis() - l < 1500L) {
				try {
					Thread.sleep(150L);
				} catch (Exception exception) {
				}
			}

			GameTimer.stop();
		}
	}

	static void waitForTransition() {
		paused = false;
	}

	static void resetIdle() {
		idleTicks = 0;
	}

	/**
	 * Only records the target. The main loop applies it on its next pass, and resetting idleTicks
	 * starts the fade-in.
	 */
	static void requestScreen(int i) {
		idleTicks = 0;
		BoardScreen.pendingClear = false;
		requestedScreen = i;

		screenChangePending = true;
	}

	/**
	 * Groups screen ids by the board setup they need, so switching between two screens in the same
	 * group skips handleAction. Screens 21, 29, 39 and 53 depend on the current Labels state. Ids
	 * not listed fall into group 5, which handleAction does nothing extra for.
	 */
	static int getActionType(int i) {
		switch (i) {
			case 0:
			case 1:
			case 2:
			case 4:
			case 17:
			case 28:
			case 56:
			case 57:
			case 58:
			case 68:
			case 70:
			case 71:
			case 74:
			case 75:
			case 89:
				return 1;
			case 3:
			case 6:
			case 22:
			case 38:
			case 44:
			case 55:
				return 4;
			case 5:
				return 10;
			case 7:
			case 8:
			case 9:
			case 10:
			case 15:
			case 23:
			case 24:
			case 25:
			case 34:
			case 35:
			case 36:
			case 37:
			case 43:
			case 48:
			case 49:
			case 50:
			case 54:
			case 64:
			case 65:
			case 86:
				return 2;
			case 18:
			case 33:
			case 40:
			case 41:
			case 42:
			case 45:
			case 51:
			case 52:
				return 3;
			case 21:
				switch (Labels.labelMode) {
					case 0:
					case 1:
						return 2;
					default:
						return 3;
				}
			case 29:
				if (Labels.labelState == 1) {
					return 1;
				}

				return 2;
			case 32:
				return 11;
			case 39:
				if (Labels.labelState == 3) {
					return 1;
				}

				return Labels.labelState == 1 ? 4 : 2;
			case 46:
				return 9;
			case 53:
				if (Labels.labelFlag) {
					return 4;
				}

				return 2;
			case 59:
				return 6;
			case 60:
			case 62:
			case 80:
			case 81:
			case 82:
			case 84:
			case 92:
				return 0;
			case 66:
			case 67:
				return 7;
			case 83:
				return 8;
			case 88:
				return 12;
			default:
				return 5;
		}
	}

	static void changeScreen(int i) {
		int l = currentScreen;
		// Example: going from 92 (group 0) to 60 (group 0) skips handleAction. Screen 39 is always
		// rebuilt.
		if (getActionType(i) != getActionType(l) || i == 39) {

			// Screens 0 and 88 skip the board rebuild unless they are entered from 92.
			if (i != 0 && i != 88 || l == 92) {
				handleAction(i);
			}
		}

		try {
			System.gc();
			transitioning = true;
			previousScreen = currentScreen;
			requestedScreen = i;
			currentScreen = i;
			frameCounter = 0;
			screenFrames = 0;
			screenChangePending = false;
			System.gc();
			// The board is loaded the first time any board screen is entered.
			if (i >= 59 && !BoardScreen.boardLoaded) {
				BoardScreen.load();
			}

		} catch (Exception exception) {
		}

		transitioning = false;
		GameCanvas.refresh();
	}

	/**
	 * An id of -1 leaves that side empty; the left icon sits at x 10 and the right at x 118, both
	 * at y 150, on a 128×160 screen.
	 */
	static void drawButtons(int i, int j) {
		if (i != -1) {
			Renderer.drawIcon(i, 10, 150, 0, 0);
		}

		if (j != -1) {
			Renderer.drawIcon(j, 118, 150, 0, 0);
		}

	}

	static void paint(Graphics graphics) {
		loading = false;
		if (Renderer.loadingActive) {
			loading = true;
		}

		// At idle 0 only a fade is drawn and at idle 1 only black; at idle 2 the screen is drawn
		// and then faded, and from 3 on it is drawn normally.
		if (!loading) {
			if (idleTicks == 0) {
				Renderer.drawFade(graphics, 0, 0, 128);
				return;
			}

			if (idleTicks == 1) {
				graphics.setColor(0);
				graphics.fillRect(0, 0, 128, 160);
				return;
			}
		}

		if (Renderer.loadingActive) {
			loading = true;
			// Example: 3 of 12 loaded gives 25, so a 100-pixel bar is filled 25 pixels wide.
			int i = (Renderer.loadedCount * 100) / Renderer.totalCount;
			if (currentScreen == 59) {
				graphics.setColor(0);
				graphics.fillRect(0, 0, 128, 160);
			}

			graphics.setColor(0);
			// Clears a black frame with a 6-pixel margin around the bar.
			graphics.fillRect(64 - (loadingBarImage.getWidth() / 2) - 6, 74, loadingBarImage.getWidth() + 12, loadingBarImage.getHeight() + 12);
			int j = 0;

			j = (loadingBarImage.getWidth() * i) / 100;
			graphics.setColor(80510);
			graphics.fillRect(64 - (loadingBarImage.getWidth() / 2), 80, j, loadingBarImage.getHeight());
			// The image is drawn after the fill, so it sits over the progress colour.
			graphics.drawImage(loadingBarImage, 64 - (loadingBarImage.getWidth() / 2), 80, 0);
			Renderer.drawText(1, new TextBox(i + "%"), 64, 80 + (loadingBarImage.getHeight() / 2), 3);
			return;
		}

		if (transitioning) {
			return;
		}

		if (currentScreen >= 59) {
			try {
				BoardScreen.render(graphics);
			} catch (Exception exception) {
			}
		} else {
			try {
				Labels.paint(graphics);
			} catch (Exception exception1) {
			}
		}

		if (!loading && idleTicks == 2) {
			Renderer.drawFade(graphics, 0, 0, 128);
		}

	}

	/**
	 * Resets the board and then sets it up for the screen's group. Renderer.clipped is on during
	 * setup for some groups and always cleared before endFrame.
	 */
	static void handleAction(int i) {
		Renderer.beginFrame();
		Renderer.clearBuffer();
		System.gc();
		try {
			Thread.sleep(5L);
		} catch (InterruptedException interruptedexception) {
		}

		BoardScreen.resetBoard();
		int j = getActionType(i);
		Renderer.clipped = false;
		switch (j) {
			case 0:
				BoardScreen.showIntro();
				break;
			case 1:
				BoardScreen.hideOverlay();
				BoardScreen.clearSelection();
				// For group 1, action 1 selects left on 56 or 57, action 2 selects right on 4 or
				// 57, and action 3 confirms on 58 or 57.
				if (action == 1) {
					if (i == 56 || i == 57) {
						BoardScreen.selectLeft();
					}
				} else if (action == 2) {
					if (i == 4 || i == 57) {
						BoardScreen.selectRight();
					}
				} else if (action == 3 && (i == 58 || i == 57)) {
					BoardScreen.confirmChoice();
				}
				break;
			case 2:
				Renderer.clipped = true;
				BoardScreen.startRound();
				BoardScreen.dealCases();
				break;
			case 3:
				Renderer.clipped = true;
				BoardScreen.revealCase();
				if (action == 1) {
					BoardScreen.moveCursorUp();
				} else if (action == 3) {
					BoardScreen.moveCursorDown();
				}
				break;
			case 4:
				Renderer.clipped = true;
				BoardScreen.clearSelection();
				break;
			case 6:
				BoardScreen.openMenu();
				break;
			case 7:
				Renderer.clipped = true;
				BoardScreen.pickCase();
				break;
			// Group 9 has no break, so showEnd is followed by the group 8 setup.
			case 9:
				BoardScreen.showEnd();
			case 8:
				Renderer.clipped = true;
				BoardScreen.showOffer();
				break;
			case 10:
				BoardScreen.showDeal();
				break;
			case 11:
				BoardScreen.showBanner();
				break;
			case 12:
				BoardScreen.hideOverlay();
			case 5:
			default:
				break;
		}

		Renderer.clipped = false;
		Renderer.endFrame();
	}
}
