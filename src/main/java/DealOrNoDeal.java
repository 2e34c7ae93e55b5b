import javax.microedition.midlet.MIDlet;

/**
 * MIDlet entry point; the constructor starts the game loop thread and lifecycle calls are
 * forwarded to Main statics.
 */
public class DealOrNoDeal extends MIDlet
{
	static DealOrNoDeal ms_vDOND;
	static Main ms_vMain;

	public DealOrNoDeal()
	{
		try
		{
			// Set before the loop thread starts so other classes can reach the MIDlet through this
			// static.
			ms_vDOND = this;
			ms_vMain = new Main();
			new Thread(ms_vMain).start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void startApp()
	{
		try
		{
			Main.startApp();
		}
		catch (Exception e)
		{
		}
	}

	public void pauseApp()
	{
		try
		{
			Main.Pause();
		}
		catch (Exception e)
		{
		}
	}

	public void destroyApp(boolean unconditional)
	{
	}
}
