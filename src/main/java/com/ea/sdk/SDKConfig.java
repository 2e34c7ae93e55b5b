package com.ea.sdk;

public class SDKConfig implements SDKDebug
{
	public static final boolean getDebugEnabled() { return false;}
	
	/** Levels: DEBUG_ERROR, DEBUG_WARNING, DEBUG_COMMENTS, DEBUG_INFO */
	public static final int	getDebugLevel() { return debugLevel; }
	
	public static final boolean	getBitmapFontSupport() { return bitmapFontSupport; }
	public static final boolean	getSystemFontSupport() { return systemFontSupport; }
	public static final boolean	getRectangleFontSupport() { return rectangleFontSupport;}
	
	/** 
	 * Whether the More Games cheats are enabled
	 */
	public static final boolean  getMoreGamesCheatsEnabled()  { return moreGamesCheatsEnabled; }
	
	// Mobile constants
	
	/** Maximum FPS in the game. */
	public static final int getMaxFPS(){ return maxFPS; }
	
	/** Maximum number of players, that can be stored in profile. */
	public static final int getMaxPlayers(){ return maxPlayers; }
	
	
	
	/** Sensitivity of the TrackBall X-axis */
	public static final int getTrackBallSensitivityX()
	{ return trackBallSensitivityX; }
	
	/** Sensitivity of the TrackBall Y-axis */
	public static final int getTrackBallSensitivityY()
	{ return trackBallSensitivityY; }
	
	
	
	/** Factor for the delay after which a keyReleased event is emulated */
	public static final int getKeyReleasedEmulationDelayFactor()
	{ return keyReleasedEmulationDelayFactor; }
	
	/** Name of the application properties file */
	public static final String getAppPropertiesFileName() { return appPropertiesFileName; }
	
	/** Virtual Pad support (additional keys for PC's or touch-screen) */
	public static final boolean getVpadEnabled() { return vpadEnable; }
	
	/** MoreGames Arrow Animation Max value */
	public static final byte getMoreGamesArrowAnimMax() { return moreGamesArrowAnimMax;}
	/** MoreGames Arrow Size */
	public static final byte getMoreGamesArrowSize() { return moreGamesArrowSize;}
	
	// Font support constants
	
	/** Are bitmap fonts supported in the game? */
	public static final boolean bitmapFontSupport=true;
	/** Are system fonts (MIDP 2.0 component) supported in the game? */
	public static final boolean systemFontSupport=false;
	/** Are rectangle fonts supported in the game? */
	public static final boolean rectangleFontSupport=false;
	
	// LOGIC
	
	public static final boolean moreGamesCheatsEnabled=true;
	public static final int debugLevel=0;
	
	/** Name of the application properties file */
	public static final String appPropertiesFileName="mygame.properties";
	
	// Mobile constants	
	
	/** Maximum FPS in the game. */
	public static final int maxFPS=40;
	
	/** Maximum number of players, that can be stored in profile. */
	public static final int maxPlayers=7;
	
	/** Sensitivity of the TrackBall X-axis */
	public static final int trackBallSensitivityX=30;
	/** Sensitivity of the TrackBall Y-axis */
	public static final int trackBallSensitivityY=30;
	
	/** Factor for the delay after which a keyReleased event is emulated */
	public static final int keyReleasedEmulationDelayFactor=200;
	
	
	public static final boolean vpadEnable = false;
	
	/** MoreGames Arrow Animation Max value */
	public static final byte moreGamesArrowAnimMax =6;
	
	/** Arrow frame size for the MoreGames screen */
	public static final byte moreGamesArrowSize = 8;
}
