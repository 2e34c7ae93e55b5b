/*
 * Shows a live camera preview through a direct-video control and reports user choices through
 * public flags. start creates and realizes the player, attaches video to this canvas and makes it
 * current. The Ok command and the FIRE key set captureRequested, and Cancel sets cancelRequested;
 * these are never cleared here, so the caller polls and resets them. capture returns a still image
 * or null, and stop returns to the game canvas and releases the player.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

// Full-screen Canvas subclass that drives the device camera via MMAPI.

public final class CameraCanvas extends Canvas implements CommandListener {

	// singleton
	static CameraCanvas instance = new CameraCanvas();

	// true while the camera is actively rendering frames
	boolean running = false;

	private Player player;
	private VideoControl videoControl;

	// set to true when Ok or FIRE is pressed
	boolean captureRequested = false;

	// set to true when Cancel is pressed
	boolean cancelRequested = false;

	// soft-key commands

	private Command okCommand = new Command("Ok", Command.OK, 1);

	private Command cancelCommand = new Command("Cancel", Command.BACK, 1);

	private CameraCanvas() {
		cancelRequested  = false;
		captureRequested = false;
		addCommand(okCommand);
		addCommand(cancelCommand);
	}

	// start the camera preview and show this canvas
	public final void start() {
		try {
			// A capture player must be realized before its VideoControl can be fetched.
			player = Manager.createPlayer("capture://video");
			player.realize();

			videoControl = (VideoControl) player.getControl("VideoControl");
			// Direct video needs the Canvas the preview is drawn on.
			videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);

			// fullscreen is optional; failure is only logged
			try {
				videoControl.setDisplayFullScreen(true);
				RecordStorage.log("*** Cam: Fullscreen ok...");
			} catch (MediaException e) {
				RecordStorage.log("*** Cam: Unable to set fullscreen.");
			}

			videoControl.setVisible(true);
			player.start();

			GameLoop.display.setCurrent(this);
			setCommandListener(this);
			// If any step above throws, running stays false and the player is closed before the init-done log.
			running = true;

		} catch (Exception e) {
			RecordStorage.log("*** Cam: Init error: " + e);
			if (player != null) {
				player.close();
			}
		}
		RecordStorage.log("*** Cam: Init done...");
	}

	// stop the camera and return to game
	public final void stop() {
		// Expects start to have built the player and video control.
		running = false;
		GameLoop.display.setCurrent(GameCanvas.instance);
		setCommandListener(null);
		videoControl.setVisible(false);
		try {
			player.stop();
		} catch (Exception e) {
			RecordStorage.log("player stop Exception");
		}
		player.close();
		player = null;
		videoControl = null;

		GameScreen.introDone = false;
		GameScreen.introFinished = false;
	}

	// capture a still frame from the live video feed
	public final Image capture() {
		Image image = null;
		try {
			RecordStorage.log("*** Cam: Taking capture...");
			// A null encoding takes the snapshot in the device's default format. On failure, the
			// method logs the error and returns null.
			byte[] data = videoControl.getSnapshot(null);
			image = Image.createImage(data, 0, data.length);
		} catch (Exception e) {
			RecordStorage.log("*** Cam: Capture failed");
			RecordStorage.log("*** Cam: Reason: " + e.toString() + ": " + e.getMessage());
		}
		return image;
	}

	// —— CommandListener ——————————————————————————————————————————————————————————

	public final void commandAction(Command c, Displayable d) {
		if (c == okCommand) {
			captureRequested = true;
			RecordStorage.log("*** Cam: Capture req");
		} else if (c == cancelCommand) {
			cancelRequested = true;
			RecordStorage.log("*** Cam: Cancel req");
		}
	}

	// —— Canvas ———————————————————————————————————————————————————————————————————

	// nothing to draw; the video control shows the preview
	public final void paint(Graphics g) {}

	// the FIRE game action also requests a capture
	protected final void keyPressed(int keyCode) {
		if (getGameAction(keyCode) == FIRE) {
			captureRequested = true;
			RecordStorage.log("*** Cam: Capture req");
		}
	}
}
