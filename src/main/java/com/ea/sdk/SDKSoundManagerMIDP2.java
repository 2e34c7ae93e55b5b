/*
 * MIDP 2 sound backend that turns raw sound bytes into media Players, realizes them on load and
 * starts them with the inherited loop count and volume. The format comes from the first byte of
 * the data, and WAV uses "audio/x-wav" only if the platform lists it. The field currentSoundId
 * records the last sound that started successfully (-1 when none) and is read by the volume, stop
 * and isPlaying methods. Vibration durations are scaled by target constants before reaching the
 * display.
 */
package com.ea.sdk;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SDKSoundManagerMIDP2 extends SDKSoundManager
{
	SDKSoundManagerMIDP2()
	{
		String[] types = Manager.getSupportedContentTypes(null);
		for(int i=0;i<types.length;++i)
		{
			if(types[i].equals("audio/x-wav"))
			{
				wavSupported = true;
 				break;
 			}
		}
	}
	public void setSoundVolume(int volume)
	{
		super.setSoundVolume(volume);
		
		// Only a sound that is current has its live level changed; with none current, only the
		// stored volume is updated.
		if(currentSoundId==-1 ) return;
		VolumeControl vc;
		Player p;
		if((p=(Player)getPlayer(currentSoundId))==null) return ;
		vc = (VolumeControl)p.getControl("VolumeControl");  
		vc.setLevel(soundVolume);
	}
	
	protected Object createPlayer(byte data[])
	{
	    String contentType=null;
	   
	    // The first byte of the sound data tells its format
	    switch(data[0])
	    {
	     // '#' maps to AMR, 'M' to MIDI and 'R' to WAV; any other first byte leaves contentType
	     // null, so the method returns null.
	     case '#':
	    	 contentType="audio/amr";
	    	 break;
	    case 'M':
	    	 contentType="audio/midi";
	         break;
	    case 'R':
	    	if(wavSupported)
	    		contentType="audio/x-wav";
	    	else
	    		contentType="audio/wav";  
	    	break;
	    default:
	    	 break;
	    }
	    if(contentType==null)
	    {
	    	if(SDKConfig.getDebugEnabled())
	    		SDKUtils.log("SDKSoundcreatePlayer::Content type of the sound not recognized",4);
	    	return null;
	    }
	    	
	    if(SDKConfig.getDebugEnabled())
	    	SDKUtils.log("SDKSoundcreatePlayer::A valid content type detected :" + contentType,1);
	    	
	    Player p=null;
	    // A failure here is only logged, so the caller gets null, as for an unknown format.
	    try
	    {
	    	ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
	    	p = Manager.createPlayer( inputStream, contentType );
	    	inputStream.close();
	    }
	    catch(Exception e)
	    {
	    	if(SDKConfig.getDebugEnabled())
	    		SDKUtils.log("SDKSoundcreatePlayer::Exception while trying to create player: "+ e.getMessage(),4);
	    }
	    return p;
	}
	
	 /** @brief Loads the sound and realizes its player.
	 **/
	public void loadSound(int soundId)
	{
		super.loadSound(soundId);
		// A missing player or a failed realize() is caught and logged, so loading never throws.
		try
		{
			Player p=(Player)getPlayer(soundId);
			p.realize();
		}
		catch(Exception e)
		{
			if(SDKConfig.getDebugEnabled())
				SDKUtils.log("SDKSound An error occured while trying to prefecth the sound  :" + soundId + " " + e.getMessage(),3);
		}
	}
	
	 protected void startSound(int soundId)
	 {
		 Player player=(Player)getPlayer(soundId);
		 if(player==null) return;
		 			
				// Loop count and rewind sit in their own try so a failure there still lets the
				// player start.
				try 
				{
					player.setLoopCount(loopCount);
					player.setMediaTime(0);
				} catch (Exception e) 
				{
				}
				try 
				{
					player.start();
					// currentSoundId is set only after both start() and the volume change succeed.
					VolumeControl vc = (VolumeControl)player.getControl("VolumeControl");  
					vc.setLevel(getSoundVolume());
					currentSoundId = soundId;
				} 
				catch (Exception e) 
				{
				}
	 }
	 protected void stopSoundInternal(int soundId)
	 {
		if(SDKConfig.getDebugEnabled())
		 		SDKUtils.log("SDKSound[SDKSoundManagerMIDP2.stopSoundInternal] stop sound ID: "+ soundId,1);
		 if(currentSoundId==-1) return;
		 Player p = (Player)getPlayer(soundId);
		 
		 if(p==null) return;
		 try 
		 {
			// Stopping leaves the player PREFETCHED, so the next check deallocates it; on an
			// exception currentSoundId keeps its value.
			if (p.getState() == Player.STARTED) 
			{
				if(SDKConfig.getDebugEnabled())
					SDKUtils.log("SDKSound Stop the sound ID :"+ soundId,1);
				p.stop();
			}
			if(p.getState()==Player.PREFETCHED) p.deallocate();
	    	
	    	} 
		    catch (Exception e) 
			{
		
				if(SDKConfig.getDebugEnabled())
					SDKUtils.log("SDKSound An error occured while stopping the sound :"+ soundId +":" + e.getMessage(),4); 
				return;
			}
		    currentSoundId = -1;
	 }

	 public void vibrate(int milliseconds)
	 {
		 // Multiplying before the integer division keeps precision, e.g. 300 ms times 1 divided by
		 // 1 stays 300.
		 int dur = milliseconds*SDKAutoConstants.getVibrationDurationMultiplier();
		 dur = dur/SDKAutoConstants.getVibrationDurationDivider();
		    
		 Display mdisp = Display.getDisplay(SDKUtils.midlet);
		 mdisp.vibrate(dur);
	 }
	 protected boolean isPlaying()
	 {
		if(currentSoundId==-1) return false;
		Player p = (Player)getPlayer(currentSoundId);
		if(p.getState() == Player.STARTED) 
		 {
			return true;
		 } 
		return false;
	 }

}
