package com.ea.sdk;

/**
 * SDKAutoConstants.java
 * 
 * Target specific constants: screen size, key codes, sound and vibration settings.
 * 
 */

public class SDKAutoConstants {
	
	/** Constant for screen width */
	public static final int getScreenWidth()
	{ return 128; }
	/** Constant for screen height */
	public static final int getScreenHeight()
	{ return 128; }
	
	/** Keycode for moving Up */
	public static final int getUpKeyCode()
	{ return -1; }
	
	/** Keycode for moving Down */
	public static final int getDownKeyCode()
	{ return -2; }
	
	/** Keycode for moving Left */
	public static final int getLeftKeyCode()
	{ return -3; }
	
	/** Keycode for moving right */
	public static final int getRightKeyCode()
	{ return -4; }
	
	/** Keycode for center execute */
	public static final int getCenterKeyCode()
	{ return -5; }
	
	/** Keycode for Left Soft Key */
	public static final int getLSKCode()
	{ return -6; }
	
	/** Keycode for Right Soft Key */
	public static final int getRSKCode()
	{ return -7; }
	
	
	/** Alternate keycode for moving up */
	public static final int getUpKeyAlternateCode()
	{ return -1024; }
	
	/** Alternate keycode for moving Down */
	public static final int getDownKeyAlternateCode()
	{ return -1024; }
	
	/** Alternate keycode for moving left */
	public static final int getLeftKeyAlternateCode()
	{ return -1024; }
	
	/** Alternate keycode for moving right */
	public static final int getRightKeyAlternateCode()
	{ return -1024; }
	
	/** Alternate keycode for center execute */
	public static final int getCenterKeyAlternateCode()
	{ return -1024; }
	
	/** Alternate keycode for LSK */
	public static final int getLSKAlternateCode()
	{ return -1024; }
	
	/** Alternate keycode for RSK */
	public static final int getRSKAlternateCode()
	{ return -1024; }

	
	
	
	/** FN Alternate keycode for moving up */
	public static final int getFNUpKeyCode()
	{ return -1024; }
	
	/** FN Alternate keycode for moving Down */
	public static final int getFNDownKeyCode()
	{ return -1024; }
	
	/** FN Alternate keycode for moving left */
	public static final int getFNLeftKeyCode()
	{ return -1024; }
	
	/** FN Alternate keycode for moving right */
	public static final int getFNRightKeyCode()
	{ return -1024; }
	
	/** FN Alternate keycode for center execute */
	public static final int getFNCenterKeyCode()
	{ return -1024; }
	
	/** FN Alternate keycode for LSK */
	public static final int getFNLSKCode()
	{ return -1024; }
	
	/** FN Alternate keycode for RSK */
	public static final int getFNRSKCode()
	{ return -1024; }
	
	
	/** Keycode for BackKey */
	public static final int getBackKeyCode()
	{ return -8; }
	
	/** Alternate keycode for BackKey */
	public static final int getBackKeyAlternateCode()
	{ return -1024; }
	
	/** FN Alternate keycode for BackKey */
	public static final int getFNBackKeyCode()
	{ return -1024; }
	
	
	
	
	/** FN keycode for 0 key */
	public static final int getFN0KeyCode()
	{ return -1024; }
	
	/** FN keycode for 1 key */
	public static final int getFN1KeyCode()
	{ return -1024; }
	
	/** FN keycode for 2 key */
	public static final int getFN2KeyCode()
	{ return -1024; }
	
	/** FN keycode for 3 key */
	public static final int getFN3KeyCode()
	{ return -1024; }
	
	/** FN keycode for 4 key */
	public static final int getFN4KeyCode()
	{ return -1024; }
	
	/** FN keycode for 5 key */
	public static final int getFN5KeyCode()
	{ return -1024; }
	
	/** FN keycode for 6 key */
	public static final int getFN6KeyCode()
	{ return -1024; }
	
	/** FN keycode for 7 key */
	public static final int getFN7KeyCode()
	{ return -1024; }
	
	/** FN keycode for 8 key */
	public static final int getFN8KeyCode()
	{ return -1024; }
	
	/** FN keycode for 9 key */
	public static final int getFN9KeyCode()
	{ return -1024; }
	
	/** FN keycode for STAR ("*") key */
	public static final int getFNStarKeyCode()
	{ return -1024; }
	
	/** FN keycode for POUND ("#") key */
	public static final int getFNPoundKeyCode()
	{ return -1024; }
	
	
	
	
	public static final int get0KeyAlternateCode()
	{ return -1024; }
	
	public static final int get1KeyAlternateCode()
	{ return -1024; }
	
	public static final int get2KeyAlternateCode()
	{ return -1024; }
	
	public static final int get3KeyAlternateCode()
	{ return -1024; }
	
	public static final int get4KeyAlternateCode()
	{ return -1024; }
	
	public static final int get5KeyAlternateCode()
	{ return -1024; }
	
	public static final int get6KeyAlternateCode()
	{ return -1024; }
	
	public static final int get7KeyAlternateCode()
	{ return -1024; }
	
	public static final int get8KeyAlternateCode()
	{ return -1024; }
	
	public static final int get9KeyAlternateCode()
	{ return -1024; }
	
	public static final int getStarKeyAlternateCode()
	{ return -1024; }
	
	public static final int getPoundKeyAlternateCode()
	{ return -1024; }

	

	/** Extra time to ignore watchdog event */
	public static final int getWatchdogExtraTime()
	{ return 0; }
	
	/** Maximum records (used e.g. for high scores) */
	public static final byte getMaxRecords()
	{ return 10; }
	
	/** Maximum sound volume */
	public static final int getMaxSoundVolume()
	{ return 100; }
	
	/** Reversed softkeys <br> (e.g. LSK is RSK and RSK is LSK on the target device) */
	public static final boolean getReversedSoftkeys()
	{ return false; }
	
	/** Divider used to compensate the vibration durations */
	public static final int getVibrationDurationDivider()
	{ return 1; }
	/** Multiplier used to compensate the vibration durations */
	public static final int getVibrationDurationMultiplier()
	{ return 1; }
	
	public static final boolean getSupportsVibration()
	{ return true; }
	
	
	/** Delay used for emulating keyReleased events */
	public static final int getKeyReleasedEmulationDelay()
	{ return 500; }
}
