import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer
{
	/**
	 * Indices into this list are the track numbers passed to playTrack.
	 */
	private static final String[] trackNames;
	private static final int trackCount;
	static {
		trackNames = new String[]{
				"intro.mid", // 0
				"2selectcontestant.mid",
				"beforebankercalls.mid", // 2
				"ring.mid", // 3
				"playerthinks.mid",
				"250kgone1.mid",
				"250gone_for_explosion.mid",
				"applause_final_3.mid", // 7
				"2paddlein.mid",
				"2paddleout.mid",
				"2velcro.mid",
				"openp5boxes.mid",
				"confirmkey.mid",
				"contestantselected.mid",
				"oooohOK.mid",
				"openp5boxes.mid" // 15
				};
		trackCount = trackNames.length;
	}
	
	static
	{
		String[] stateNames = {"CLOSED","UNREALIZED","REALIZED","PREFETCHED","STARTED"};
	}
	static Player[] players = new Player[trackCount];
	public static boolean musicEnabled = false;
	private static int[] volumeLevels = {0,100};
	/**
	 * Bit 1 set means the player is created on demand and closed and dropped after use; every
	 * track currently has it.
	 */
	private static int[] trackFlags = {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1}; // 1 means refetch each time as static
	private static int volumeIndex = volumeLevels.length-1;
	private static byte currentTrack = -1;
	private static boolean currentLooping = false;
	private static byte pendingTrack = -1;
	private static boolean pendingLooping = false;
	/**
	 * Long.MAX_VALUE means nothing is scheduled, so updateMusic does no playback work.
	 */
	private static long pendingStartTime = Long.MAX_VALUE;
	private static boolean pendingPlay = false;

	static boolean updating = false;
	
	/**
	 * Only preloads tracks whose flag bit is clear; flagged tracks stay null until played.
	 */
	static void loadPlayers()
	{
		isMidiSupported();
		
		InputStream is;
		for (int i=0;i<trackCount;i++)
		{
			if ( (trackFlags[i]&1) == 0 )
			{
				try
				{
					is = DealOrNoDeal.ms_vDOND.getClass().getResourceAsStream(trackNames[i]);
					players[i] = Manager.createPlayer(is,"audio/midi");
					players[i].realize();
				}
				catch (Exception realizeFailed)
				{
					
				}
			}
			else
			{
				players[i] = null;
				pendingStartTime = Long.MAX_VALUE;
			}
		}

		pendingPlay = false;
		updating = false;
	}
	
	/**
	 * Runs from the game loop; a pending request starts on the next call once its start time has
	 * passed.
	 */
	static void updateMusic()
	{
		if ( GameLoop.paused )
		{
			return;
		}
		
		updating = true;
		if ( System.currentTimeMillis() >= pendingStartTime )
		{
			if ( (musicEnabled)&&(pendingPlay||currentLooping) )
			{
				if ( (currentTrack != -1)&&(players[currentTrack] != null) )
				{
					players[currentTrack].getState();
				}

				// A new track is only switched in once the current one is no longer STARTED.
				if ( (currentTrack==-1)||(players[currentTrack] == null )||(players[currentTrack].getState() != Player.STARTED) )
				{
					if ( pendingPlay )
					{
						if ( (currentTrack != -1) && ( (trackFlags[currentTrack]&1) != 0 ) )
						{
							// should close the player so we can load the next one
							try
							{
								players[currentTrack].close();
							}
							catch (Exception closeFailed)
							{
							}
							
							if ( (trackFlags[currentTrack]&1) != 0 )
							{
								players[currentTrack] = null;
							}
						}
						currentTrack = pendingTrack;
						currentLooping = pendingLooping;
					}

					// When neither pendingPlay nor a switch applies, this replays the current
					// looping track.
					Player player = players[currentTrack];
					if ( player == null )
					{
						try
						{
							InputStream is = DealOrNoDeal.ms_vDOND.getClass().getResourceAsStream(trackNames[currentTrack]);
							player = players[currentTrack] = Manager.createPlayer(is,"audio/midi");
						}
						catch (Exception loadFailed)
						{
						}
					}
				
					if ( player != null )
					{
						// attempt realize only if non-null
						if ( player.getState() != Player.REALIZED )
						{
							try
							{
								player.realize();
							}
							catch (Exception realizeFailed)
							{
								try
								{
									player.close();
									InputStream is = DealOrNoDeal.ms_vDOND.getClass().getResourceAsStream(trackNames[currentTrack]);
									player = players[currentTrack] = Manager.createPlayer(is,"audio/midi");
									player.realize();
								}
								catch (Exception loadFailed)
								{
									// give up and stop trying to play music
									stopMusic();
								}
							}
						}
					}
					
					try
					{
						// set volume and play
						((VolumeControl)player.getControl("VolumeControl")).setLevel(volumeLevels[volumeIndex]);
						player.realize();
						player.start();
					}
					catch (Exception playFailed)
					{
						// finally give up trying to play music
						stopMusic();
					}
				}
			}
			
			pendingPlay = false;
		}
		updating = false;
	}
	
	/**
	 * Only queues the track; updateMusic does the actual loading and start.
	 */
	static void playTrack( byte track, boolean looping )
	{
		stopMusic();
				
		if ( !musicEnabled )
		{
			return;
		}
		
		if ( !GameScreen.musicEnabled )
		{
			return;
		}
		
		if (musicEnabled)
		{
			pendingTrack = track;
			pendingLooping = looping;
			pendingStartTime = System.currentTimeMillis();
			pendingPlay = true;
		}
	}

	static void stopMusic()
	{
		if (currentTrack != -1 )
		{
			pendingPlay = false;
			
			if ( (currentTrack != -1) && (players[currentTrack] != null) )
            {
				// Players already REALIZED are kept open; others are closed, and on-demand ones
				// are dropped even if close throws.
				if ( players[currentTrack].getState() != Player.REALIZED )
				{
		            try
		            {		
		                players[currentTrack].close();
		            }
		            finally
		            {
		                if ( ( trackFlags[currentTrack] & 1 ) != 0 )
		                {
		                    players[currentTrack] = null;
		                }
		            }
				}
            }
			
			pendingLooping = false;
			currentLooping = false;
			pendingStartTime = Long.MAX_VALUE;
		}
	}
	
	/**
	 * Disables music when the Mobile Media API classes are absent.
	 */
	public static boolean isMidiSupported()
    {
		try
		{
			Class.forName("javax.microedition.media.Manager");
		}
		catch (ClassNotFoundException cnfe)
		{
			System.out.println("audio_disabled_due_to_class_check_failure = true!");
			musicEnabled = false;
			return false;
		}
		
        return true;
    }
}
