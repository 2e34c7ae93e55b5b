import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

/**
 * Single shared instance, created when the class loads. Callers poll m_takeReq, m_cancelReq and
 * m_error rather than being called back.
 */
public class PhotoCanvas extends Canvas implements CommandListener
{
	static final int CAM_VIEWPORT_X = 83;
	static final int CAM_VIEWPORT_Y = 20;

	static final int CAM_VIEWPORT_WIDTH = 315;
	static final int CAM_VIEWPORT_HEIGHT = 420;

	static PhotoCanvas m_instance = new PhotoCanvas();
	
	boolean m_running = false;
	boolean m_error = false;
	private Player m_player;
	private VideoControl m_videoControl;

	/**
	 * Flag to tell us if we've been requested to take a photo.
	 */
	boolean m_takeReq = false;
        
	boolean m_cancelReq = false;

	/**
	 * Command for taking photos.
	 */
	private Command m_cmdTakePhoto = new Command("Ok", Command.OK, 1);

	/**
	 * Command for canceling photos.
	 */
	private Command m_cmdCancelPhoto = new Command("Cancel", Command.BACK, 1);

	/**
	 * Creates an instance of <code>PhotoCanvas</code>.
	 * 
	 */
	private PhotoCanvas()
	{
        System.out.println("ccccccc----->");
		m_cancelReq = false;
		m_takeReq = false;
		m_error = false;
		addCommand(m_cmdTakePhoto);
		addCommand(m_cmdCancelPhoto);
	}

	public void open() 
	{
		// Start the player running
		try 
		{
			// The player must be realized before getControl can return its VideoControl.
			m_player = Manager.createPlayer(Main.PLAYER_CAPTURE_STRING);
			m_player.realize();
			
			//----------------------------------------------------------
			// Now that the player is ready, we grab the VideoControl
			// that lets us interact with it. Then we tell it where and
			// how to display itself. As part of that, graft it in so
			// it's part of us, and make it visible.
			//----------------------------------------------------------
			
        	m_videoControl = (VideoControl)m_player.getControl("VideoControl");
	        // USE_DIRECT_VIDEO needs a Canvas, so the preview is drawn onto this one.
	        m_videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);

	        m_player.start();

	        m_videoControl.setVisible(true);
	        // A fixed 480x320 view at the origin is tried first. If any of these calls throws, the
	        // preview falls back to full screen.
	        try {
	                m_videoControl.setDisplayFullScreen(false);
	                m_videoControl.setDisplaySize(480, 320);
	                m_videoControl.setDisplayLocation(0, 0);
	        } catch (Exception me) {
        	        m_videoControl.setDisplayFullScreen(true);

	        }
	        
	        
			Main.ms_vDisplay.setCurrent(this);
			
			setCommandListener(this);

			// Set only when every step above succeeded. On failure m_error is set instead, and
			// "Init done" is logged in both cases.
			m_running = true;
		} 
		catch (Exception e) 
		{
			// Something went wrong. Log it.
			m_error = true;
			MiscUtils.DebugMsg("*** Cam: Init error: " + e);
			if (m_player != null)
			{
				m_player.close();
				m_player = null;
				m_videoControl = null;
			}
		}
		MiscUtils.DebugMsg("*** Cam: Init done...");
	}

	/**
	 * Closes the camera preview.
	 */
	public void close() 
	{
		//----------------------------------------------------------
		// We're going away -- make the VideoControl not visible,
		// return control of the display to the caller, stop and close
		// the player, and remove ourselves as the command listener.
		//----------------------------------------------------------
		m_running = false;
		// Requires a successful open(), since the player and video control are used directly. The
		// display goes back to the game canvas first.
		Main.ms_vDisplay.setCurrent(Game.ms_Game);
		setCommandListener(null);
		m_videoControl.setVisible(false);
		
		// A failing stop is only logged, so the close and the flag resets still run.
		try {
			m_player.stop();
		}
		catch( Exception e )
		{
			MiscUtils.DebugMsg("player stop Exception");
		}
		
		m_player.close();
		m_player = null;
		m_videoControl = null;
		// These ModeMenu flags are cleared on every close.
		ModeMenu.m_bIsPromptShown = false;
		ModeMenu.m_bIsInitShown = false;
	}

	/**
	 * Takes a shot with the camera.
	 * 
	 * @return The <code>Image</code> taken with the camera
	 */
	public Image click() 
	{
		Image pic = null;

		try 
		{
			/* 
			 * Take a snapshot. The picture format passed to the getSnapshot()
			 * method is null, which means we'll get the default format.
			 */
			MiscUtils.DebugMsg("*** Cam: Taking capture...");

			// A null format asks for the platform default. On any failure click returns null and
			// sets m_error.
			byte[] raw = m_videoControl.getSnapshot(null);
			
			// Create an image from that
			pic = Image.createImage(raw, 0, raw.length);
		} 
		catch (Exception e) 
		{
			// Something went wrong while we were taking the photo
			
			MiscUtils.DebugMsg("*** Cam: Capture failed");
			MiscUtils.DebugMsg("*** Cam: Reason: " + e.toString() + ": " + e.getMessage());
		
			m_error = true;
		}

		return pic;
	}

	/**
	 * Handle commands from the system.
	 * 
	 * @param c
	 *            The command to process.
	 * @param d
	 *            The active <code>Displayable</code>.
	 * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command,
	 *      javax.microedition.lcdui.Displayable)
	 */
	public void commandAction(Command c, Displayable d) 
	{
		if (c == m_cmdTakePhoto) 
		{
			m_takeReq = true;
			MiscUtils.DebugMsg("*** Cam: Capture req");
		} 
		else if (c == m_cmdCancelPhoto) 
		{
			m_cancelReq = true;
			MiscUtils.DebugMsg("*** Cam: Cancel req");
		} 

	}

	/**
	 * Handle the keypresses -- here we're just interested in keys that will
	 * take a picture during the photo preview.
	 * 
	 * @see javax.microedition.lcdui.Canvas#keyPressed(int)
	 */
	protected void keyPressed(int keyCode) 
	{
		//----------------------------------------------------------
		// If the user hits fire while the preview is active,
		// we note that a photo was requested so the caller
		// can do the actual camera grabbing.
		//----------------------------------------------------------

		switch (getGameAction(keyCode)) 
		{
		case Canvas.FIRE:
			m_takeReq = true;
			MiscUtils.DebugMsg("*** Cam: Capture req");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Left empty because the direct video preview draws itself.
	 */
	public void paint (Graphics g)
	{
	}
}
