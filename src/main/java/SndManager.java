/*
 * Plays MIDI clips one at a time through Mobile Media API players, using shared static state.
 * PlaySound does not play anything itself: it records the wanted clip, its loop flag and a start
 * time. Each UpdateSound call acts once that time is reached. If nothing is playing, it closes the
 * old player, builds and realizes a player from a resource stream, sets its volume and starts it.
 * StopSound and PauseSound close the current player, and drop it when its clip is flagged
 * volatile.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SndManager
{
    static final boolean SOUND_SUPPORTED = true;

    /**
     * Clips with this bit get no player in InitSound, and their player is closed and set to null
     * after use. Every SND_FLAGS entry sets it, so each player is built on demand in UpdateSound.
     */
    static final int   SNDFLG_VOLATILE   = (1<<0);

    /**
     * Clip ids are used as indexes into SND_FILES, SND_FLAGS and ms_vClipPlayer, while
     * CLIP_NOSOUND (-1) means no clip.
     */
    static final byte
	CLIP_NOSOUND                = -1,
	SND_intro                        =  0,
	SND_selectcontestant             =  1,
	SND_beforebankercalls            =  2,
	SND_ring                         =  3,
	SND_playerthinks                 =  4,
	SND_250kgone1            =  5,
	SND_250kgone2                    =  6,
	SND_aplause                      =  7,
	SND_paddleout                      =  9,
	SND_velcro                       =  10,
	SND_bankerp5_p5ifdealt     =  11,
	SND_confirmkey              =  12,
	SND_contestantselected             =  13,
	SND_oooh = 14,
	SND_p5Gone = 15;

    /**
     * Resource names are opened with getResourceAsStream on the class of ms_vDOND, and each one is
     * handed to Manager as audio/midi.
     */
    static final String SND_FILES[] = {
	"intro.mid",
	"2selectcontestant.mid",
	"beforebankercalls.mid",
	"ring.mid",
	"playerthinks.mid",
	"250kgone1.mid",
	"250gone_for_explosion.mid",
	"applause_final_3.mid",
	"2paddlein.mid",
	"2paddleout.mid",
	"2velcro.mid",
	"openp5boxes.mid",
	"confirmkey.mid",
	"contestantselected.mid",
	"oooohOK.mid",
	"openp5boxes.mid"
    };
    static final int NUM_CLIPS = SndManager.SND_FILES.length;

    /**
     * Holds one player per clip id. A slot is null until UpdateSound loads that clip, and again
     * after a volatile clip is closed.
     */
    static Player ms_vClipPlayer[] = new Player[NUM_CLIPS];
    public static boolean ms_bSound = false;

    /**
     * Levels for VolumeControl.setLevel on its 0 to 100 scale. The index starts at the last entry,
     * so clips play at level 100.
     */
    static final int SOUND_VOLUME[] =
    {
        0,
        100,
    };
    static final int SND_FLAGS[] =
    {
	SNDFLG_VOLATILE,// intro
	SNDFLG_VOLATILE,// selectcontestant
	SNDFLG_VOLATILE,// beforebankercalls
	SNDFLG_VOLATILE,// ring
	SNDFLG_VOLATILE,// playerthinks
	SNDFLG_VOLATILE,// 250kgone1
	SNDFLG_VOLATILE,// 250kgone2
	SNDFLG_VOLATILE,// aplause
	SNDFLG_VOLATILE,// paddlein
	SNDFLG_VOLATILE,// paddleout
	SNDFLG_VOLATILE,// velcro
	SNDFLG_VOLATILE,// bankerp5_p5ifdealt
	SNDFLG_VOLATILE,// confirmkey
	SNDFLG_VOLATILE,// contestantselected
	SNDFLG_VOLATILE,// oooh
	SNDFLG_VOLATILE,// p5Gone
	SNDFLG_VOLATILE// extra entry beyond NUM_CLIPS
    };
    /**
     * Selects the entry in SOUND_VOLUME that UpdateSound applies to each player before starting
     * it.
     */
    static int    ms_iSoundVolumeIndex   = SOUND_VOLUME.length-1;

    static byte ms_iCurrentSoundClip = CLIP_NOSOUND;
    static boolean ms_bCurrentSoundLooping;

    /**
     * Pending request written by PlaySound. UpdateSound adopts it only while ms_bNewClip is set.
     */
    static byte ms_iNewSoundClip = CLIP_NOSOUND;
    static byte ms_iPreviousSoundClip = CLIP_NOSOUND;
    static boolean ms_bNewSoundLooping;
    /**
     * UpdateSound does nothing before this time. Long.MAX_VALUE is never reached by
     * currentTimeMillis, so it keeps UpdateSound idle.
     */
    static long ms_lCurrentClipStartTime = Long.MAX_VALUE;
    static boolean ms_bNewClip;

    static final String MEDIAID_MIDI = "audio/midi";
    static final String MEDIAID_FX = "audio/x-wav";
    static final byte VOLUME_DEFAULT = 75;

    static VolumeControl ms_vVolumeControl;
    static boolean ms_bUpdatingSound = false;
    static final String[] PLAYERSTATE_NAME = {"CLOSED", "UNREALIZED", "REALIZED", "PREFETCHED", "STARTED"};

    /**
     * Players for non-volatile clips are pre-created and realized here. Errors are swallowed, so
     * such a slot may stay null or hold an unrealized player.
     */
    static void InitSound()
    {
	System.out.println("fffffff----->");
	checkSoundExists();
	for (int i=0;i< NUM_CLIPS;i++) {
	    if ((SND_FLAGS[i] & SndManager.SNDFLG_VOLATILE) == 0) {
		try {
		    ms_vClipPlayer[i] = Manager.createPlayer(DealOrNoDeal.ms_vDOND.getClass().getResourceAsStream(SND_FILES[i]), MEDIAID_MIDI);
		    ms_vClipPlayer[i].realize();
		}
		catch (Exception e) {
		}
	    }
	    else {
		ms_vClipPlayer[i] = null;
		ms_lCurrentClipStartTime = Long.MAX_VALUE;
	    }
	}
        ms_bNewClip = false;
	ms_bUpdatingSound = false;
    }

    static void UpdateSound()
    {
        if(Main.ms_bPausado)
            return;
	ms_bUpdatingSound = true;
	// With PlaySound's zero delay the start time equals the request time, so the next call goes
	// on.
	if (System.currentTimeMillis() >= ms_lCurrentClipStartTime) {
	    if (ms_bSound && (ms_bNewClip || ms_bCurrentSoundLooping)) {
		if (ms_iCurrentSoundClip != CLIP_NOSOUND && ms_vClipPlayer[ms_iCurrentSoundClip] != null) {
		    int k = ms_vClipPlayer[ms_iCurrentSoundClip].getState();
		    k = 4;
		}
		// A new or looping clip starts only when no player is in STARTED. For example, a looping
		// clip whose player has reached the end of its media is started again.
		if (ms_iCurrentSoundClip == CLIP_NOSOUND || ms_vClipPlayer[ms_iCurrentSoundClip] == null || ms_vClipPlayer[ms_iCurrentSoundClip].getState() != Player.STARTED) {
		    // stop the previous clip
		    Player vCurrentClipPlayer;

		    // Switching clips closes the outgoing volatile player first, so at most one such
		    // player stays open.
		    if (ms_bNewClip)
	            {

			if (ms_iCurrentSoundClip != CLIP_NOSOUND && (SND_FLAGS[ms_iCurrentSoundClip] & SNDFLG_VOLATILE) != 0)
		        {

			    try {
				ms_vClipPlayer[ms_iCurrentSoundClip].close();
			    }
			    catch (Exception e) {
			    }

			    if ((SND_FLAGS[ms_iCurrentSoundClip] & SNDFLG_VOLATILE) != 0)
			    {
				ms_vClipPlayer[ms_iCurrentSoundClip] = null;
			    }
			}
			ms_iCurrentSoundClip = ms_iNewSoundClip;
			ms_bCurrentSoundLooping = ms_bNewSoundLooping;
			vCurrentClipPlayer = ms_vClipPlayer[ms_iCurrentSoundClip];
		    }
	    	    else {
			vCurrentClipPlayer = ms_vClipPlayer[ms_iCurrentSoundClip];
		    }

		    // Volatile clips were set to null when closed, so their player is rebuilt from the
		    // resource here.
		    if (ms_vClipPlayer[ms_iCurrentSoundClip] == null) {
			try {
			    InputStream vSndStream = DealOrNoDeal.ms_vDOND.getClass().getResourceAsStream(SND_FILES[ms_iCurrentSoundClip]);
			    vCurrentClipPlayer = ms_vClipPlayer[ms_iCurrentSoundClip] = Manager.createPlayer(vSndStream, MEDIAID_MIDI);
			}
			catch (Exception e) {
			    //error loading
			}
		    }
		    //realizing
		    if (vCurrentClipPlayer != null && vCurrentClipPlayer.getState() != Player.REALIZED) {
			// If realize fails, the player is closed and rebuilt once. A second failure stops
			// sound for this request.
			try {vCurrentClipPlayer.realize();} catch (Exception e) {
			    try {vCurrentClipPlayer.close();} catch (Exception e2) {}
			    // recreate the player and retry realizing
			    try {
				vCurrentClipPlayer = ms_vClipPlayer[ms_iCurrentSoundClip] = Manager.createPlayer(DealOrNoDeal.ms_vDOND.getClass().getResourceAsStream(SND_FILES[ms_iCurrentSoundClip]), MEDIAID_MIDI);
				vCurrentClipPlayer.realize();
			    }
			    catch (Exception err2) {
				//error realizing
				StopSound();
			    }
			}
		    }
		    //Now playing
		    try {
			// getControl returns null when volume control is unsupported. That ends in the catch
			// below and stops the sound.
			VolumeControl vVolumeControl = (VolumeControl)vCurrentClipPlayer.getControl("VolumeControl");
			vVolumeControl.setLevel(SOUND_VOLUME[ms_iSoundVolumeIndex]);
			vCurrentClipPlayer.realize();
			vCurrentClipPlayer.start();
		    }
		    catch (Exception e) {
			    StopSound();
		    }
		}
	    }
	    // The pending request is cleared once its time has passed, even if sound was off and
	    // nothing played.
	    ms_bNewClip = false;
	}
	ms_bUpdatingSound = false;
    }

    /**
     * Remembers the last request. StopSound keeps it while the in-game menu is shown, so it can be
     * replayed afterwards.
     */
    static byte   ms_bLastPlayed = CLIP_NOSOUND;
    static boolean ms_bLastPlayedLoop = true;

    static void PlaySound(byte _iSoundID, boolean _bLooping)
    {
	// The current clip is stopped even when the checks below then refuse to play a new one.
	StopSound();
	if (!ms_bSound) return;
        if(!ModeMenu.ms_bSoundOn)
            return;

	ms_bLastPlayed = _iSoundID;
	ms_bLastPlayedLoop = _bLooping;

	int _iDelay = 0;

	if (ms_bSound)
	{
            ms_iNewSoundClip = _iSoundID;
	    ms_bNewSoundLooping = _bLooping;
	    ms_lCurrentClipStartTime = System.currentTimeMillis() + _iDelay;
	    ms_bNewClip = true;
	}
    }

    /**
     * A REALIZED player is left open, while other players are closed. Resetting the loop flags and
     * the start time keeps UpdateSound from restarting anything.
     */
    static void StopSound() {
	if (Main.ms_iState != Main.ST_INGAME_MENU) {
	    ms_bLastPlayed = CLIP_NOSOUND;
	}
	if (ms_iCurrentSoundClip != CLIP_NOSOUND)
	{
	    ms_bNewClip = false;
	    if (ms_iCurrentSoundClip != CLIP_NOSOUND && ms_vClipPlayer[ms_iCurrentSoundClip] != null && ms_vClipPlayer[ms_iCurrentSoundClip].getState() != Player.REALIZED) {
		try {
		    ms_vClipPlayer[ms_iCurrentSoundClip].close();
		}
		finally {
		    if ((SND_FLAGS[ms_iCurrentSoundClip] & SNDFLG_VOLATILE) != 0) {
			ms_vClipPlayer[ms_iCurrentSoundClip] = null;
		    }
		}
	    }
	    ms_bNewSoundLooping = false;
	    ms_bCurrentSoundLooping = false;
	    ms_lCurrentClipStartTime = Long.MAX_VALUE;
	}
    }
    /**
     * Unlike StopSound, the loop flags and start time are kept. So, for a looping clip, the next
     * unpaused UpdateSound rebuilds the player and plays the clip from its start.
     */
    static void PauseSound() {
	if (ms_iCurrentSoundClip != CLIP_NOSOUND)
	{
	    ms_bNewClip = false;
	    if (ms_iCurrentSoundClip != CLIP_NOSOUND && ms_vClipPlayer[ms_iCurrentSoundClip] != null) {
		if (ms_vClipPlayer[ms_iCurrentSoundClip].getState() != Player.REALIZED) {
		    try {
			ms_vClipPlayer[ms_iCurrentSoundClip].close();
		    }
		    finally {
			if ((SND_FLAGS[ms_iCurrentSoundClip] & SNDFLG_VOLATILE) != 0) {
			    ms_vClipPlayer[ms_iCurrentSoundClip] = null;
			}
		    }
		}
	    }
	}
    }

    /**
     * Only clears ms_bSound when the Manager class is missing. It never sets it to true.
     */
    public static boolean checkSoundExists()
    {
	try {
	    Class.forName("javax.microedition.media.Manager");
	    return true;
	}
	catch (ClassNotFoundException e) {
	    System.out.println("audio_disabled_due_to_class_check_failure = true!");
	    ms_bSound = false;
	    return false;
	}
    }
}
