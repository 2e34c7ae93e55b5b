import javax.microedition.midlet.MIDlet;

/**
 * MIDlet entry point; the constructor starts the game loop thread and lifecycle calls are
 * forwarded to GameLoop statics.
 */
public class DealOrNoDeal extends MIDlet
{
	static DealOrNoDeal midlet;
	static GameLoop gameLoop;

	public DealOrNoDeal()
	{
		try
		{
			// Set before the loop thread starts so other classes can reach the MIDlet through this
			// static.
			midlet = this;
			gameLoop = new GameLoop();
			new Thread(gameLoop).start();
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
			GameLoop.start();
		}
		catch (Exception e)
		{
		}
	}

	public void pauseApp()
	{
		try
		{
			GameLoop.pause();
		}
		catch (Exception e)
		{
		}
	}

	public void destroyApp(boolean unconditional)
	{
	}
}
