package com.ea.sdk;

/**
 * Base of the platform sound managers (SDKSoundManagerMIDP2). It keeps the sound data, one
 * player per loaded sound, the volume and the on/off state, and hands the platform work
 * (making a player from the data, starting and stopping it, vibrating) to its subclass.
 * Sound ids index soundData.
 */
public abstract class SDKSoundManager
{
	/** Raw data of each sound, by sound id; its first byte tells the format. */
	protected byte[][] soundData;
	/** Player of each loaded sound, by sound id (null until loadSound). */
	protected Object[] players;
	/** The sound playing now, or -1. The subclass sets it when a start or stop succeeds. */
	protected int currentSoundId = -1;
	/** Volume for the players, 0 .. SDKAutoConstants.getMaxSoundVolume(). */
	protected int soundVolume = SDKAutoConstants.getMaxSoundVolume();
	/** Loop count for the next start, as Player.setLoopCount takes it (-1 loops forever). */
	protected int loopCount = 1;
	/** Whether the device plays "audio/x-wav"; set by the subclass. */
	protected boolean wavSupported;

	protected SDKSoundManager()
	{
	}

	/** @brief Makes the player of a sound from its data. **/
	public void loadSound(int soundId)
	{
		players[soundId] = createPlayer(soundData[soundId]);
	}

	/** @return The player of a sound, or null if it is not loaded. **/
	protected Object getPlayer(int soundId)
	{
		return players[soundId];
	}

	/** @brief Sets the volume used by the players. The subclass also applies it to the sound playing now. **/
	public void setSoundVolume(int volume)
	{
		soundVolume = volume;
	}

	public int getSoundVolume()
	{
		return soundVolume;
	}

	/** @return A player for the sound data, or null if the data cannot be played. **/
	protected abstract Object createPlayer(byte[] data);

	/** @brief Starts a loaded sound with loopCount; sets currentSoundId when it starts. **/
	protected abstract void startSound(int soundId);

	/** @brief Stops a sound; sets currentSoundId to -1 when it stops. **/
	protected abstract void stopSoundInternal(int soundId);

	/** @return Whether the current sound is playing. **/
	protected abstract boolean isPlaying();

	/** @brief Vibrates the device for a time in milliseconds. **/
	public abstract void vibrate(int milliseconds);
}
