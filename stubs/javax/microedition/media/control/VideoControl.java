package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * Stand-in for the camera device's JSR-135 video control, which MicroEmulator 2.0.4 does not
 * serve. A camera is a device, not rebuilt here: this only declares the members PhotoCanvas
 * calls, so that it compiles. It is kept out of the MIDlet's jar; on a phone the device's own
 * VideoControl is used. In MicroEmulator Manager.createPlayer("capture://video") returns null,
 * so PhotoCanvas.open fails at realize() (caught: it sets m_error) before any VideoControl is
 * asked for.
 */
public interface VideoControl extends Control
{
	/** Display mode that draws the video onto a given Canvas. */
	int USE_DIRECT_VIDEO = 1;

	Object initDisplayMode(int mode, Object arg);

	void setVisible(boolean visible);

	void setDisplayFullScreen(boolean fullScreen) throws MediaException;

	void setDisplaySize(int width, int height) throws MediaException;

	void setDisplayLocation(int x, int y);

	byte[] getSnapshot(String imageType) throws MediaException;
}
