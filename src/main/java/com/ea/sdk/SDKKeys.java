package com.ea.sdk;

/**
 * SDKKeys.java
 *
 * Bit flags for the generic game keys.
 * 
 */


public interface SDKKeys{
	/** Move selection or player avatar up */
	static final int K_UP			=	0x0001;
	
	/** Move selection or player avatar down */
	static final int K_DOWN		=	0x0002; 
	
	/** Move selection or player avatar left */
	static final int K_LEFT		=	0x0004; 
	
	/** Move selection or player avatar right */
	static final int K_RIGHT		=	0x0008;
	
	/** Select an option */
	static final int K_CENTER	=	0x0010; 
	
	/** Left soft key */ 
	static final int K_LSK		=	0x0020; 
	
	/** Right soft key */ 
	static final int K_RSK		=	0x0040; 
	
	/** Number key 0 */
	static final  int K_0			=	0x0080; 
	
	/** Number key 1 */
	static final  int K_1			=	0x0100;   
	
	/** Number key 2 */
	static final  int K_2			=	0x0200;   
	
	/** Number key 3 */
	static final  int K_3			=	0x0400; 
	
	/** Number key 4 */
	static final  int K_4			=	0x0800;  
	
	/** Number key 5 */
	static final  int K_5			=	0x1000;   
	
	/** Number key 6 */
	static final  int K_6			=	0x2000;   
	
	/** Number key 7 */
	static final  int K_7			=	0x4000; 
	
	/** Number key 8 */
	static final  int K_8			=	0x8000;		 
	
	/** Number key 9 */
	static final  int K_9			=	0x10000; 
	
	/** Star ("*") key */
	static final  int K_STAR		=	0x20000;
	
	/** Pound ("#") key */
	static final  int K_POUND		=	0x40000;
	
	/** Keycode for "back" command */
	static final int K_BACK		=	0x080000;
	
	/** Keycode for "menu" command */
	static final int K_MENU		=	0x100000;
}
