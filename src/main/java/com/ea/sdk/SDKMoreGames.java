package com.ea.sdk;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * This class encapsulates the different user interfaces for advertising other
 * products. To use, subclass SDKMoreGames, implement getImage() and
 * instantiate the subclass in your MIDlet.
 */
public abstract class SDKMoreGames {

	/*
	 * Renderer.
	 */

	/**
	 * Number of frames of the arrow animation
	 */
	private static final byte frameCount = SDKConfig.getMoreGamesArrowAnimMax();
	/**
	 * Arrow size (pixels)
	 */
	private static final byte arrowSize = SDKConfig.getMoreGamesArrowSize();
	/**
	 * "margins" between elements in the layout
	 */
	private static final byte margin = (byte) (arrowSize + frameCount);

	/*
	 * Cheats.
	 */

	/**
	 * Cheat state
	 */
	private static final byte[] cheatState = new byte[5];
	/**
	 * True if cheats are activated
	 */
	private static boolean cheatActivated = false;

	private short cheatCode = 0;
	private int cheatStep = 0;
	private int cheatType = -1;

	/*
	 * Key handling.
	 */

	/**
	 * Pressed keys for the current frame.
	 */
	private int pressedKeys = 0;
	/**
	 * True if the soft keys should be drawn, false if not.
	 */
	private boolean softKeysVisible = true;
	/**
	 * Label displayed as the left soft key action (if not null)
	 */
	public SDKString leftSoftKey = null;
	/**
	 * Label displayed as the right soft key action (if not null)
	 */
	public SDKString rightSoftKey = null;

	/*
	 * Data.
	 */

	private MIDlet midlet = null;

	/**
	 * Fonts.
	 */
	private Object[] fonts = null;
	/**
	 * True if the More Games sub-state is currently in use.
	 */
	public boolean active = false;
	/**
	 * logo
	 */
	private Image logoImage = null;
	/**
	 * Currently selected product
	 */
	private int selectedIndex = 0;
	/**
	 * Id of the game which is currently visible in the panel
	 */
	private int currentProductId = 0;
	/**
	 * URL selected by the user and waiting to be opened
	 */
	private String pendingUrl = null;
	/**
	 * Button active on the screen
	 */
	private int focusedButton = 0;

	/**
	 * True if the buy button should be shown
	 */
	private boolean hasBuyButton = true;
	/**
	 * True if the category button should be shown
	 */
	private boolean hasCatButton = true;

	/**
	 * Array of string product names - taken from the product data
	 */
	private String[] productNames = null;
	/**
	 * Text ids of the product titles
	 */
	private short[] titleTextIds = null;
	/**
	 * Text ids of the category button labels
	 */
	private short[] catTextIds = null;
	/**
	 * Text ids of the product descriptions
	 */
	private short[] descTextIds = null;

	/**
	 * Indexes of the valid items in the array above
	 */
	private int[] productIndex = null;
	/**
	 * Buy button URLs
	 */
	private String[] buyUris = null;
	/**
	 * Category button URLs
	 */
	private String[] catUris = null;

	/**
	 * Implementation type: 0=off, 1=static, 2=wap, 3=wapstatic
	 */
	private int implMode = 0;
	/**
	 * Current state
	 */
	private int state = 0;

	/**
	 * Should the band be displayed?
	 */
	private boolean showBand = false;
	/**
	 * Lines of the title.
	 */
	private short[] titleLines = null;
	/**
	 * Lines of the sub-text.
	 */
	private short[] hintLines = null;
	/**
	 * Lines of the game/developer description (changes depending on the game)
	 */
	private short[] descLines = null;
	/**
	 * Description text of the current product
	 */
	private SDKString descLabel = null;
	/**
	 * Title of the current product, shown when there is no logo
	 */
	private SDKString titleLabel = null;

	/**
	 * Label of the category button
	 */
	private SDKString catButtonLabel = null;

	/**
	 * Band: height
	 */
	private int bandHeight = 0;

	/**
	 * Width of the "buy" and "category" buttons
	 */
	private int buttonWidth = 0;
	/**
	 * Arrow animation.
	 */
	private int animPhase = frameCount;
	/**
	 * Title image / game
	 */
	private int titleY = 0;
	/**
	 * Vertical center of the title, used for the arrows.
	 */
	private int titleCenterY = 0;
	/**
	 * desc/game
	 */
	private int descY = 0;

	/**
	 * The Y position of the buy button
	 */
	private int buyY = 0;

	/**
	 * The Y position of the category button
	 */
	private int catButtonY = 0;

	/**
	 * The height of the soft key area
	 */
	private int softKeyHeight = 0;

	/**
	 * Text ids of the screen's fixed labels, loaded into labels.
	 */
	private short[] labelIds = new short[11];
	/**
	 * The fixed labels, as loaded
	 */
	private SDKString[] labels = new SDKString[11];
	/**
	 * The height of the screen
	 */
	private int screenHeight = -1;
	/**
	 * The width of the screen
	 */
	private int screenWidth = -1;
	/**
	 * The old graphics color is temporarily saved into this variable. Used in
	 * the UI rendering.
	 */
	private int savedColor = 0;

	/*
	 * Constructor.
	 */

	/**
	 * SDKMoreGames constructor.
	 * 
	 * @param screenWidth
	 *            Width of the screen.
	 * @param screenHeight
	 *            Height of the screen.
	 */
	public SDKMoreGames(int screenWidth, int screenHeight) {
		// In demo builds an invalid size is only logged, and construction still continues.
		if (SDKConfig.getDebugEnabled()) {
			if (screenWidth <= 0 || screenHeight <= 0) {
				SDKUtils.log("SDKMoreGamesSDKMoreGames::constructor was called with zero or negative screen size. Aborting...", 4);
			}
		}
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;

		if (SDKConfig.getMoreGamesCheatsEnabled()) {
			// cheatState is static, so every new panel resets the cheat values for all instances.
			for (int i = 0; i < cheatState.length; i++) {
				cheatState[i] = -1;
			}
		}
	}

	/*
	 * Methods.
	 */

	/**
	 * Loads the image with the given name. This method must be overriden in the
	 * inheriting class. It is called when a different product is selected and
	 * thus it is necessary to draw a different image.
	 * 
	 * @param name
	 *            The name of the image which should be loaded.
	 * @return The loaded image.
	 */
	public abstract Image getImage(String name);

	/**
	 * Prepares the panel before every time it is shown. The product data and
	 * the fonts have to be set before calling this method.
	 */
	public final void reset() {
		// Check whether the panel was correctly set up.
		if (SDKConfig.getDebugEnabled()) {
			// setProductData() was not called
			if (this.titleTextIds == null || this.catTextIds == null || this.descTextIds == null) {
				SDKUtils.log("SDKMoreGamesreset:: was called before seting the product data. Aborting...", 4);
			}
			// More Games is not available.
			if (!this.isAvailable()) {
				SDKUtils.log("SDKMoreGamesreset:: was called even though MoreGames is unavailable. Aborting...", 4);
			}
			// setFonts() was not called, so there are no fonts.
			if (this.fonts == null) {
				SDKUtils.log("SDKMoreGamesreset:: was called before the fonts were set. Aborting...", 4);
			}
		}

		// Initialize the more games screen.
		if (this.productIndex == null) {
			// Products are parsed on first use. While cheats are active they are parsed again so
			// changed cheat values take effect.
			this.initProducts();
		} else if (SDKConfig.getMoreGamesCheatsEnabled()) {
			if (cheatActivated) {
				this.initProducts();
			}
		}

		// Load the button labels.
		for (int i = 0; i < this.labels.length; i++) {
			// Labels are rebuilt on every reset from the ids that setProductData read.
			this.labels[i] = SDKUtils.getString(this.labelIds[i], null);
		}

		// Start the interface.
		this.selectedIndex = 0;
		this.active = true;
		this.state = 0;
		this.selectProduct(0);
		// Set the default font.
		SDKUtils.setFont(this.fonts[0]);
		// Layout the strings.
		this.titleLines = SDKUtils.wrapString(this.labels[0], null, (this.screenWidth - 10), (short) 124);
		this.hintLines = SDKUtils.wrapString(this.labels[4], null, (this.screenWidth - 10), (short) 124);
	}

	/**
	 * This method updates the SDKMoreGames depending on the state in which
	 * the program is at the moment.
	 */
	public final void update() {
		switch (this.state) {
		case 0:
			// Previous
			if (((this.pressedKeys & 0x804) != 0) && this.productIndex.length > 0) {
				this.selectedIndex--;
				if (this.selectedIndex < 0) {
					this.selectedIndex = this.productIndex.length - 1;
				}
				this.currentProductId = this.productIndex[this.selectedIndex];
				this.selectProduct(this.selectedIndex);
			}
			// Next
			else if (((this.pressedKeys & 0x2008) != 0) && this.productIndex.length > 0) {
				this.selectedIndex++;
				// Wraps forward past the last product back to 0. The branch above wraps backward
				// from 0 to the last index the same way.
				this.selectedIndex %= this.productIndex.length;
				this.currentProductId = this.productIndex[this.selectedIndex];
				this.selectProduct(this.selectedIndex);
			}
			// Switch button
			else if (((this.pressedKeys & 0x201) != 0 || (this.pressedKeys & 0x8002) != 0) && this.productIndex.length > 0 && this.hasBuyButton && this.hasCatButton) {
				// Toggles focus between buy (0) and category (1). This is only allowed when both
				// buttons are shown, so focus never lands on a hidden button.
				this.focusedButton = (this.focusedButton == 1) ? 0 : 1;
			}
			// Cancel
			else if ((this.pressedKeys & 0x80040) != 0) {
				this.active = false;
			}
			// Activate button
			else if ((this.pressedKeys & 0x1030) != 0) {
				// Buy?
				if (this.focusedButton == 0) {
					this.pendingUrl = this.buyUris[this.selectedIndex];
					if (SDKAutoConstants.getReversedSoftkeys()) {
						this.leftSoftKey = this.labels[8];
						this.rightSoftKey = this.labels[7];
					} else {
						this.leftSoftKey = this.labels[7];
						this.rightSoftKey = this.labels[8];
					}
					// State 1 shows the hint text until the user accepts (open the URL) or backs
					// out (return to state 0).
					this.state = 1;
				}
				// Cat?
				else if (this.focusedButton == 1) {
					// Static mode always shows the static page. The static-category mode falls
					// back to it only when this product has no category URL, treating null and ""
					// the same.
					if ((this.implMode == 1) || ((this.implMode == 3) && (this.catUris[this.selectedIndex] == null || this.catUris[this.selectedIndex].compareTo("") == 0))) {
						// Show the static page
						if (SDKAutoConstants.getReversedSoftkeys()) {
							this.leftSoftKey = this.labels[6];
							this.rightSoftKey = null;
						} else {
							this.leftSoftKey = null;
							this.rightSoftKey = this.labels[6];
						}
						this.state = 2;
					} else {
						if (SDKAutoConstants.getReversedSoftkeys()) {
							this.leftSoftKey = this.labels[8];
							this.rightSoftKey = this.labels[7];
						} else {
							this.leftSoftKey = this.labels[7];
							this.rightSoftKey = this.labels[8];
						}
						this.pendingUrl = this.catUris[this.selectedIndex];
						this.state = 1;
					}
				}
			}
		break;

		// Displaying note.
		case 1:
			// Cancel pending URL.
			if ((this.pressedKeys & 0x80040) != 0) {
				if (SDKAutoConstants.getReversedSoftkeys()) {
					this.leftSoftKey = this.labels[6];
					this.rightSoftKey = this.labels[5];
				} else {
					this.leftSoftKey = this.labels[5];
					this.rightSoftKey = this.labels[6];
				}
				this.state = 0;
			}
			// Launch pending URL.
			else if ((this.pressedKeys & 0x20) != 0) {
				// applicationWillExit runs before openUrl, because openUrl ends the MIDlet and nothing after
				// it can be relied on to run.
				this.applicationWillExit();
				this.openUrl(this.pendingUrl);
			}
		break;

		// Show the static page.
		case 2:
			// Exit.
			if ((this.pressedKeys & 0x80040) != 0) {
				if (SDKAutoConstants.getReversedSoftkeys()) {
					this.leftSoftKey = this.labels[6];
					this.rightSoftKey = this.labels[5];
				} else {
					this.leftSoftKey = this.labels[5];
					this.rightSoftKey = this.labels[6];
				}
				this.state = 0;
			}
		break;
		}

		// Key flags are OR-ed together between updates and consumed here once. A press is handled
		// in exactly one frame, and presses in the same frame are tested in branch order.
		this.pressedKeys = 0;
	}

	/**
	 * This method renders the current SDKMoreGames on the screen.
	 * 
	 * @param g
	 *            The graphics object used to render the SDKMoreGames.
	 */
	public final void paint(Graphics g) {
		// Save the old color.
		this.savedColor = g.getColor();
		// Clear the screen and restore color.
		this.clearScreen(g);
		SDKUtils.setGraphics(g);
		g.setColor(this.savedColor);

		switch (this.state) {
		// Show product/category selection
		case 0:
			// Advance animation
			this.animPhase--;
			if (this.animPhase < 0) {
				this.animPhase = frameCount;
			}
			// Draw band
			if (this.showBand) {
				g.setColor(0x4D8F);
				SDKUtils.setFont(this.fonts[4]);
				g.fillRect(0, 0, this.screenWidth, this.bandHeight);
				g.setColor(this.savedColor);
				SDKUtils.drawString(this.labels[9], this.screenWidth >> 1, 1, SDKUtils.HCENTER | SDKUtils.TOP);
			}
			// Draw the logo.
			if (this.logoImage != null) {
				g.drawImage(this.logoImage, this.screenWidth >> 1, this.titleY, SDKUtils.HCENTER | SDKUtils.TOP);
				// Draw next and previous only if there is more than 1 product to show
				if (this.productIndex.length > 1) {
					// Each arrow is centered in the side gap next to the logo. For example, with a
					// 240-pixel screen and a 160-pixel logo, the gap is 80, a quarter of it is 20,
					// and half the arrow size is subtracted.
					this.drawLeftArrow(g, ((this.screenWidth - this.logoImage.getWidth()) >> 2) - (arrowSize >> 1), this.titleCenterY);
					this.drawRightArrow(g, (this.screenWidth - ((this.screenWidth - this.logoImage.getWidth()) >> 2)) + (arrowSize >> 1), this.titleCenterY);
				}
				SDKUtils.setFont(this.fonts[0]);
				SDKUtils.drawWrappedString(this.descLabel, this.descLines, 1, this.descLines[0], this.screenWidth >> 1, this.descY, SDKUtils.HCENTER | SDKUtils.TOP);
			} else {
				SDKUtils.setFont(this.fonts[0]);
				SDKUtils.drawString(this.titleLabel, this.screenWidth >> 1, this.titleY, SDKUtils.HCENTER | SDKUtils.TOP);
				SDKUtils.drawWrappedString(this.descLabel, this.descLines, 1, this.descLines[0], this.screenWidth >> 1, this.descY, SDKUtils.HCENTER | SDKUtils.TOP);
				if (this.productIndex.length > 1) {
					this.drawLeftArrow(g, 1, this.titleCenterY);
					this.drawRightArrow(g, this.screenWidth - 1, this.titleCenterY);
				}
			}
			if (this.hasBuyButton) {
				this.drawButton(g, this.buyY, this.buttonWidth, this.labels[10], this.focusedButton == 0);
			}
			if (this.hasCatButton) {
				this.drawButton(g, this.catButtonY, this.buttonWidth, this.catButtonLabel, this.focusedButton == 1);
			}
		break;

		case 1:
			// Pending URL: Show a "hint" panel.
			SDKUtils.setFont(this.fonts[0]);
			SDKUtils.drawWrappedString(this.labels[4], this.hintLines, 1, this.hintLines[0], this.screenWidth >> 1, (this.screenHeight - this.softKeyHeight) >> 1, SDKUtils.HCENTER | SDKUtils.VCENTER);
		break;

		case 2:
			// Show the static page text.
			SDKUtils.setFont(this.fonts[0]);
			SDKUtils.drawWrappedString(this.labels[0], this.titleLines, 1, this.titleLines[0], this.screenWidth >> 1, (this.screenHeight - this.softKeyHeight) >> 1, SDKUtils.HCENTER | SDKUtils.VCENTER);
		break;

		default:
		break;
		}

		// Draw soft keys.
		if (this.softKeysVisible) {
			SDKUtils.setFont(this.fonts[3]);
			if (this.leftSoftKey != null) {
				SDKUtils.drawString(this.leftSoftKey, 2, this.screenHeight + SDKUtils.getFontAscent() - 2, SDKUtils.LEFT | SDKUtils.BOTTOM);
			}
			if (this.rightSoftKey != null) {
				SDKUtils.drawString(this.rightSoftKey, this.screenWidth - 2, this.screenHeight + SDKUtils.getFontAscent() - 2, SDKUtils.RIGHT | SDKUtils.BOTTOM);
			}
		}
	}

	/**
	 * This method is used to pass the array of fonts to the SDKMoreGames.
	 * The fonts HAVE to be passed to the SDKMoreGames before calling reset().
	 * The tags for the fonts are:
	 * <ul>
	 * <li>0 - SDKMoreGames font.</li>
	 * <li>1 - Small button font.</li>
	 * <li>2 - Large button font.</li>
	 * <li>3 - Small font used to display the soft keys.</li>
	 * <li>4 - Title band font.</li>
	 * </ul>
	 * 
	 * @param theFonts
	 *            Array of fonts used by the panel.
	 */
	public final void setFonts(Object[] theFonts) {
		// Check whether the fonts array is valid and filled with valid fonts.
		if (SDKConfig.getDebugEnabled()) {
			if (theFonts != null) {
				for (int i = 0; i < theFonts.length; i++) {
					if (theFonts[i] == null) {
						SDKUtils.log("SDKMoreGamessetFonts:: invalid parameter. The fonts must NOT be null.", 4);
					} else if (theFonts[i] instanceof Object[] && (SDKConfig.getBitmapFontSupport() || SDKConfig.getRectangleFontSupport())) {
						/* Valid */
					} else if (theFonts[i] instanceof Font && SDKConfig.getSystemFontSupport()) {
						/* Valid */
					} else {
						SDKUtils.log("SDKMoreGamessetFonts:: invalid parameter. One of the objects in the fonts array (index " + i + ") does not appear to be a font", 3);
					}
				}
			} else {
				SDKUtils.log("SDKMoreGamessetFonts:: invalid parameter. The font array is NULL.", 4);
			}
		}

		// Finally set the font.
		this.fonts = theFonts;
	}

	/*
	 * Key handling.
	 */

	/**
	 * This method processes the signals from the keyboard such as the navigation
	 * button and center button.
	 * 
	 * @param keyCode
	 *            Key code of the pressed key
	 * @return 0 if key click was not processed, 1 if key was processed and the
	 *         menu should not respond to it.
	 */
	public final byte processKey(int keyCode) {
		if (SDKConfig.getMoreGamesCheatsEnabled()) {
			if (this.active) {
				this.pressedKeys |= this.keyToFlag(keyCode);
			} else {
				// Check cheat
				byte digit;
				// Any non-digit key resets the sequence, so a code must be typed as consecutive
				// digits.
				if ((digit = toDigit(keyCode)) == -1) {
					this.cheatCode = 0;
					this.cheatStep = 0;
				} else if (this.cheatStep == 0) {
					// cheatCode is a short that shifts in one nibble per digit key, holding
					// digit+1, so key 0 differs from an empty nibble. Only the last four digits
					// survive; for example, keys 1 then 2 give 0x23.
					this.cheatCode <<= 4;
					this.cheatCode |= (digit + 1);
					if (this.cheatCode == -26472) {
						this.cheatType = 3;
						this.cheatStep = 1;
					} else if (this.cheatCode == -26461) {
						cheatState[4] = 1;
						cheatActivated = true;
						this.cheatCode = 0;
						if (SDKConfig.getDebugEnabled()) {
							SDKUtils.log("SDKMoreGamesprocessKey::Activated cheat type=4", 1);
						}
						// Returning 1 tells the caller the key was used here and should not reach
						// the menu.
						return 1;
					} else if (this.cheatCode == -26475) {
						this.cheatType = 0;
						this.cheatStep = 1;
					} else if (this.cheatCode == -26473) {
						this.cheatType = 1;
						this.cheatStep = 1;
					} else if (this.cheatCode == -26476) {
						this.cheatType = 2;
						this.cheatStep = 1;
					}
				} else if (this.cheatStep == 1) {
					boolean invalid = false;
					if (this.cheatType == 0) {
						// Type 0 accepts 0..3, which matches the four modes in getProperty. Types
						// 1 and 2 accept 0..2, and type 3 accepts any digit.
						invalid = !(digit >= 0 && digit <= 3);
					} else if (this.cheatType == 2 || this.cheatType == 1) {
						invalid = !(digit >= 0 && digit <= 2);
					}

					if (!invalid) {
						cheatState[this.cheatType] = digit;
						cheatActivated = true;
						if (SDKConfig.getDebugEnabled()) {
							SDKUtils.log("SDKMoreGamesprocessKey::Activated cheat type=" + this.cheatType + ", value=" + digit, 1);
						}
					}
					this.cheatStep = 0;
					this.cheatCode = 0;
					return 1;
				}
			}
		} else if (this.active) {
			this.pressedKeys |= keyToFlag(keyCode);
		}
		return 0;
	}

	/**
	 * Sets the product data array.
	 */
	public final void setProductData(byte[] pdata) {
		// Check the version.
		if (SDKConfig.getDebugEnabled()) {
			if (pdata[0] != 0) {
				SDKUtils.log("SDKMoreGamessetProductData::Binary format version for the moregames data is incorrect. expected=0, actual=" + (int) pdata[0], 4);
			}
		}

		// Read the product names.
		int index = 1;
		// The count and each name length are signed bytes, so each must be 0..127. Names are
		// decoded with the platform's default encoding.
		byte productCount = pdata[index++];
		byte length;
		this.productNames = new String[productCount];
		this.titleTextIds = new short[productCount];
		this.catTextIds = new short[productCount];
		this.descTextIds = new short[productCount];
		for (int i = 0; i < productCount; i++) {
			length = pdata[index++];
			this.productNames[i] = new String(pdata, index, length);
			index += length;
		}

		// Read the text ids: titles, then category labels, then descriptions.
		int catIdsOffset = productCount << 1;
		int descIdsOffset = productCount << 2;
		for (int i = 0; i < productCount; i++) {
			this.titleTextIds[i] = SDKUtils.readShort(pdata, index);
			this.catTextIds[i] = SDKUtils.readShort(pdata, index + catIdsOffset);
			this.descTextIds[i] = SDKUtils.readShort(pdata, index + descIdsOffset);
			index += 2;
		}
		// The loop has already advanced past the first block, so adding descIdsOffset skips the
		// other two. With productCount 3 that is 6+12 = 18 bytes in total.
		index += descIdsOffset;

		// Read the icons.
		for (int i = 0; i < this.labels.length; i++) {
			// The data ends with one short per button icon (11 of them). These are read in the
			// same order as the labels slots used across the panel.
			this.labelIds[i] = SDKUtils.readShort(pdata, index);
			index += 2;
		}
	}

	/**
	 * Tests the current status of the SDKMoreGames.
	 * 
	 * @return True if the More Games are available, false if not.
	 */
	public final boolean isAvailable() {
		// Try to initialize the products
		if (this.productIndex == null) {
			this.initProducts();
		} else if (SDKConfig.getMoreGamesCheatsEnabled()) {
			if (cheatActivated) {
				this.initProducts();
			}
		}

		// Available unless the implementation is turned off
		if (this.implMode != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Tells whether the panel is still shown: reset() turns it on, backing out of the product
	 * screen turns it off.
	 * 
	 * @return The active field.
	 */
	public final boolean isActive() {
		return this.active;
	}

	/**
	 * This method clears the screen with white color.
	 */
	public final void clearScreen(Graphics g) {
		g.setClip(0, 0, this.screenWidth, this.screenHeight);
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, this.screenWidth, this.screenHeight);
	}

	/**
	 * Called right before the pending URL is opened. It does nothing, can be
	 * overriden in a subclass.
	 */
	public void applicationWillExit() {
	}

	/**
	 * Launches the platformRequest on the provided URL.
	 * 
	 * @param urlString
	 *            The URL that should be launched.
	 */
	public final void openUrl(String urlString) {
		// If the midlet is not set, at this point MoreGames will stop working.
		if (SDKConfig.getDebugEnabled()) {
			if (this.midlet == null) {
				SDKUtils.log("SDKMoreGamesplatformRequestImpl::called without setting the midlet first", 4);
			}
		}

		// Initiate the platform request
		try {
			// The MIDlet ends after the request even if platformRequest failed. A failure is only
			// logged.
			this.midlet.platformRequest(urlString);
		} catch (Exception e) {
			if (SDKConfig.getDebugEnabled()) {
				SDKUtils.log("SDKMoreGamesplatformRequestImpl::'" + e.getMessage() + "' received while doing native platformRequest", 4);
			}
		}

		// Exit the midlet
		try {
			this.midlet.notifyDestroyed();
		} catch (Exception e) {
			if (SDKConfig.getDebugEnabled()) {
				SDKUtils.log("SDKMoreGamesplatformRequestImpl::'" + e.getMessage() + "' received while doing native platformRequest", 4);
			}
		}
	}

	/**
	 * The layout is built from the bottom of the screen upward: soft keys, buttons, description,
	 * then title. buttonWidth starts at 4/5 of the screen
	 * width (192 for 240) and grows to fit the widest label plus 12 pixels.
	 */
	private void layout() {
		int bottomPos = this.screenWidth * 4 / 5;
		this.buttonWidth = bottomPos;
		bottomPos = this.screenHeight;

		this.softKeyHeight = 0;
		if (this.softKeysVisible) {
			SDKUtils.setFont(this.fonts[3]);
			this.softKeyHeight = SDKUtils.getFontHeight() - SDKUtils.getFontAscent();
			bottomPos -= this.softKeyHeight;
		}
		// Pad
		bottomPos -= 2;

		if (this.hasCatButton) {
			bottomPos -= 5;
			if (this.focusedButton == 1) {
				SDKUtils.setFont(this.fonts[2]);
			} else {
				SDKUtils.setFont(this.fonts[1]);
			}
			// The focused button uses the large font, so its height depends on focus.
			bottomPos -= (SDKUtils.getFontHeight() - SDKUtils.getFontAscent());
			this.catButtonY = bottomPos;

			int y = SDKUtils.measureHeight(this.catButtonLabel) + 6 + SDKUtils.getFontHeight() - SDKUtils.getFontAscent() + 6;

			if (y > this.buttonWidth) {
				this.buttonWidth = y;
			}
		}

		if (this.hasBuyButton) {
			bottomPos -= 5;
			if (this.focusedButton == 0) {
				SDKUtils.setFont(this.fonts[2]);
			} else {
				SDKUtils.setFont(this.fonts[1]);
			}

			bottomPos -= (SDKUtils.getFontHeight() - SDKUtils.getFontAscent());
			this.buyY = bottomPos;

			int y = (SDKUtils.measureHeight(this.labels[10]) + 6 + SDKUtils.getFontHeight() - SDKUtils.getFontAscent() + 6);

			if (y > this.buttonWidth) {
				this.buttonWidth = y;
			}
		}

		// With both buttons shown, the buy button sits 2 pixels higher to leave a gap.
		if (this.hasCatButton && this.hasBuyButton) {
			bottomPos -= 2;
			this.buyY = bottomPos;
		}
		bottomPos -= 2;

		int middlePos;
		if (this.logoImage != null) {
			SDKUtils.setFont(this.fonts[0]);
			this.descLines = SDKUtils.wrapString(this.descLabel, null, (this.screenWidth - 2), (short) 124);
			bottomPos -= (this.descLines[0] * SDKUtils.getFontHeight() - SDKUtils.getFontAscent());
			middlePos = bottomPos;
			this.descY = middlePos;
			bottomPos -= this.logoImage.getHeight();
			this.titleY = bottomPos;
			this.titleCenterY = this.titleY + (this.logoImage.getHeight() >> 1);
		} else {
			SDKUtils.setFont(this.fonts[0]);
			this.descLines = SDKUtils.wrapString(this.descLabel, null, this.screenWidth - (margin >> 1), (short) 124);
			bottomPos -= this.descLines[0] * SDKUtils.getFontHeight();
			middlePos = bottomPos;
			this.descY = middlePos;
			bottomPos -= SDKUtils.getFontHeight();
			this.titleY = bottomPos;
			this.titleCenterY = this.titleY + ((SDKUtils.getFontHeight() - SDKUtils.getFontAscent()) >> 1);
		}
		bottomPos--;

		// Now shift around to be centered vertically
		// 1. Calculate extra space available
		int availSpace = bottomPos;
		// 2. Reserve space for the band
		SDKUtils.setFont(this.fonts[4]);
		this.bandHeight = SDKUtils.getFontHeight() - SDKUtils.getFontAscent();
		this.bandHeight++; // Spacing
		this.bandHeight++;
		// The band is dropped rather than overlapping the title on short screens.
		if (availSpace >= this.bandHeight) {
			this.showBand = true;
			availSpace -= this.bandHeight;
		} else {
			this.showBand = false;
		}
		// 3. Shift around every element
		if (availSpace > 0) {
			// The remaining space is split so about 30% stays above the title. For example,
			// availSpace 100 gives 30, 25 and 25: the title moves up 70, the description 45 and
			// the buttons 20, keeping the spacing proportional.
			int spaceAboveTitle = (availSpace * 3) / 10;
			int spaceBelowTitle = availSpace >> 2;
			int spaceAboveButtons = availSpace >> 2;

			this.titleY -= (availSpace - spaceAboveTitle);
			this.titleCenterY -= (availSpace - spaceAboveTitle);
			this.descY -= (availSpace - spaceAboveTitle - spaceBelowTitle);
			this.buyY -= (availSpace - spaceAboveTitle - spaceBelowTitle - spaceAboveButtons);
			this.catButtonY -= (availSpace - spaceAboveTitle - spaceBelowTitle - spaceAboveButtons);
		}
	}

	/**
	 * This method fetches the needed Product information from the JAD file and
	 * initializes the More Games page accordingly.
	 */
	private void initProducts() {
		// Fetch the midlet
		this.midlet = SDKUtils.midlet;
		if (SDKConfig.getDebugEnabled()) {
			if (this.midlet == null) {
				SDKUtils.log("SDKMoreGamesinitialize::called before the midlet is set. Aborting...", 4);
			}
		}

		String mgImpl;

		// Read property mode
		if ((mgImpl = this.getProperty("MG_Impl")) == null) {
			this.implMode = 0;
			return;
		} else {
			// Mode names are matched case-insensitively. Any unknown value turns More Games off.
			mgImpl = mgImpl.toLowerCase();
			if (mgImpl.equals("static")) {
				this.implMode = 1;
			} else if (mgImpl.equals("wap") || mgImpl.equals("wapstatic")) {
				this.implMode = (mgImpl.equals("wap")) ? 2 : 3;
			} else {
				// Unknown property
				this.implMode = 0;
				return;
			}
		}
		String mgItems;

		// Count (and validate) the items
		if ((mgItems = this.getProperty("MG_PRODUCTS")) == null || mgItems.length() == 0) {
			if (SDKConfig.getDebugEnabled()) {
				SDKUtils.log("SDKMoreGamesinitialize::MG_PRODUCTS property in the JAD file is not set or could not be read. More Games will be disabled.", 3);
			}
			this.implMode = 0;
			return;
		}

		int startIndex = -1, endIndex = -1;
		int num = 0;
		String item;
		do {
			// startIndex begins at -1 so the first item starts at 0. The loop ends after the item
			// that has no comma after it.
			endIndex = mgItems.indexOf(',', startIndex + 1);
			if (endIndex == -1) {
				item = mgItems.substring(startIndex + 1);
			} else {
				item = mgItems.substring(startIndex + 1, endIndex);
			}
			startIndex = endIndex;

			// "LOG" is the generic category and always counts. Other names count only if they
			// match a product name exactly, so empty or unknown items are skipped.
			if (item.equals("LOG")) {
				// Generic category
				num++;
			} else {
				// Fetch index
				boolean found = false;
				for (int i = 0; i < this.productNames.length; i++) {
					if (this.productNames[i].equals(item)) {
						found = true;
						break;
					}
				}
				if (found) {
					num++;
				}
			}
		} while (endIndex != -1);

		// With no valid items, the mode is turned off and isAvailable reports false. The
		// zero-length arrays below still get created.
		if (num == 0) {
			if (SDKConfig.getDebugEnabled()) {
				SDKUtils.log("SDKMoreGamesinitialize::Found no valid advertised items in the JAD (MG_PRODUCTS property). More Games will be disabled.", 3);
			}
			this.implMode = 0;
		}

		if (SDKConfig.getDebugEnabled()) {
			SDKUtils.log("SDKMoreGamesinitialize::Found " + num + " advertised items", 1);
		}

		// Create buffers
		this.productIndex = new int[num];
		this.buyUris = new String[num];
		this.catUris = new String[num];

		// Extract items
		startIndex = -1;
		endIndex = -1;
		for (int idx = 0; idx < this.productIndex.length; idx++) {
			// Read item name
			endIndex = mgItems.indexOf(',', startIndex + 1);
			String itemName = null;
			if (endIndex == -1) {
				itemName = mgItems.substring(startIndex + 1);
			} else {
				itemName = mgItems.substring(startIndex + 1, endIndex);
			}
			startIndex = endIndex;

			if (itemName.equals("LOG")) {
				// Generic category
				this.productIndex[idx] = -1;
				this.buyUris[idx] = null;
				this.catUris[idx] = this.getProperty("MG_CATURI_LOG");
				if (this.catUris[idx] != null) {
					this.catUris[idx] = this.catUris[idx].trim();
				}
				if (SDKConfig.getDebugEnabled()) {
					SDKUtils.log("SDKMoreGamesinitialize::Found Generic Category. CATURI=" + this.catUris[idx], 1);
				}
			} else {
				// Get an index and URLs
				this.productIndex[idx] = -2;
				this.buyUris[idx] = null;
				this.catUris[idx] = null;
				for (int i = 0; i < this.productNames.length; i++) {
					if (this.productNames[i].equals(itemName)) {
						this.productIndex[idx] = i;
						// Fetch the URLs
						this.buyUris[idx] = this.getProperty("MG_BUYURI_" + itemName);
						this.catUris[idx] = this.getProperty("MG_CATURI_" + itemName);
						if (this.buyUris[idx] != null) {
							this.buyUris[idx] = this.buyUris[idx].trim();
						}
						if (this.catUris[idx] != null) {
							this.catUris[idx] = this.catUris[idx].trim();
						}
						// Print it
						if (SDKConfig.getDebugEnabled()) {
							SDKUtils.log("SDKMoreGamesinitialize::Found Game " + itemName + ". CATURI=" + this.catUris[idx] + " BUYURI=" + this.buyUris[idx], 1);
						}
						break;
					}
				}
				if (this.productIndex[idx] == -2) {
					if (SDKConfig.getDebugEnabled()) {
						SDKUtils.log("SDKMoreGamesinitialize::Game '" + itemName + "' mentioned in the JAD (MG_PRODUCTS property) does not exist. Ignoring...", 3);
					}
					// An unknown name gives back its slot, so the next valid item fills the same
					// index.
					idx--;
				}
			}
		}

	}

	private String getProperty(String key) {
		if (SDKConfig.getMoreGamesCheatsEnabled()) {
			// Cat uri
			if (cheatActivated) {
				if (key.startsWith("MG_CATURI_")) {
					// A value of 2 hides all category URLs (or buy URLs below), as if the property
					// were missing.
					if (cheatState[1] == 2) {
						return null;
					}
				} else if (key.startsWith("MG_BUYURI_")) {
					if (cheatState[2] == 2) {
						return null;
					}
				}
				// Mode
				if (key.equals("MG_Impl")) {
					// Values 0..3 map to the mode names that initProducts parses. The initial -1
					// falls through to the real property.
					switch (cheatState[0]) {
					case 0:
						return "off";
					case 1:
						return "static";
					case 2:
						return "wap";
					case 3:
						return "wapstatic";
					default:
						break;
					}
				} else if (key.equals("MG_PRODUCTS")) {
					// Game order
					String items = this.midlet.getAppProperty(key);
					if (items == null) {
						return null;
					}
					// A value of 0 empties the product list, which disables the panel. A positive
					// n keeps only the first n comma-separated items; for example, n=2 turns
					// "A,B,C" into "A,B".
					if (cheatState[3] == 0) {
						return "";
					}
					items = items.trim();
					if (cheatState[3] != -1) {
						int startIdx = -1;
						// Finds the n-th comma. If the list has fewer commas, it is kept whole.
						for (int i = 0; i < cheatState[3]; i++) {
							startIdx = items.indexOf(',', startIdx + 1);
							if (startIdx == -1) {
								break;
							}
						}
						if (startIdx != -1) {
							items = items.substring(0, startIdx);
						}
					}
					// Moves the first item to the end, so "A,B,C" becomes "B,C,A". A single item
					// is returned unchanged.
					if (cheatState[4] != -1) {
						int idx = items.indexOf(',', 0);
						if (idx == -1) {
							return items;
						}
						items = items.substring(idx + 1) + ',' + items.substring(0, idx);
					}
					return items;
				}

				// Default
				return this.midlet.getAppProperty(key);
			}
			return this.midlet.getAppProperty(key);
		}
		return this.midlet.getAppProperty(key);
	}

	private static byte toDigit(int keyCode) {
		if (keyCode >= 48 && keyCode <= 57) {
			return (byte) (keyCode - 48);
		} else {
			return -1;
		}
	}

	/**
	 * This method converts actual key code to the key flags used by the panel:
	 * 1=up, 2=down, 4=left, 8=right, 16=fire, 32=accept, 64=back.
	 * 
	 * @param keyCode
	 *            The native code of the key.
	 * @return Key flag for the keyCode.
	 * @see SDKAutoConstants
	 */
	private int keyToFlag(int keyCode) {
		if (keyCode == SDKAutoConstants.getUpKeyCode()) {
			return 1;
		} else if (keyCode == SDKAutoConstants.getDownKeyCode()) {
			return 2;
		} else if (keyCode == SDKAutoConstants.getLeftKeyCode()) {
			return 4;
		} else if (keyCode == SDKAutoConstants.getRightKeyCode()) {
			return 8;
		} else if (keyCode == SDKAutoConstants.getCenterKeyCode()) {
			return 16;
		} else if (keyCode == SDKAutoConstants.getLSKCode()) {
			// When the soft keys are swapped, left and right exchange the accept (32) and back
			// (64) roles.
			return SDKAutoConstants.getReversedSoftkeys() ? 64 : 32;
		} else if (keyCode == SDKAutoConstants.getRSKCode() || keyCode == SDKAutoConstants.getRSKAlternateCode()) {
			return SDKAutoConstants.getReversedSoftkeys() ? 32 : 64;
		} else {
			// Check digits
			byte digit = toDigit(keyCode);
			if (digit != -1) {
				// 5 - act
				if (digit == 5) {
					return 16;
				}
				// 2 - up
				if (digit == 2) {
					return 1;
				}
				// 8 - down
				if (digit == 8) {
					return 2;
				}
				// 4 - left
				if (digit == 4) {
					return 4;
				}
				// 6 - right
				if (digit == 6) {
					return 8;
				}
			}
		}
		return 0;
	}

	private void selectProduct(int index) {
		// currentProductId is an index into the product-data arrays, or -1 for the generic
		// category.
		this.currentProductId = this.productIndex[index];
		if (this.currentProductId != -1) {
			this.logoImage = this.getImage(this.productNames[this.currentProductId]);
			this.descLabel = SDKUtils.getString(this.descTextIds[this.currentProductId], null);
			this.catButtonLabel = SDKUtils.getString(this.catTextIds[this.currentProductId], null);
			this.titleLabel = SDKUtils.getString(this.titleTextIds[this.currentProductId], null);

			switch (this.implMode) {
			// Static pages
			case 1:
				this.hasBuyButton = false;
				this.hasCatButton = true;
				this.focusedButton = 1;
			break;
			// Wap mode
			case 2:
				this.hasBuyButton = (this.buyUris[index] != null && this.buyUris[index].compareTo("") != 0);
				this.hasCatButton = (this.catUris[index] != null && this.catUris[index].compareTo("") != 0);
				if (this.hasBuyButton) {
					this.focusedButton = 0;
				} else if (this.hasCatButton) {
					this.focusedButton = 1;
				} else {
					// Focus 2 means no button is focusable. The soft keys below then hide the
					// select label.
					this.focusedButton = 2;
				}
			break;
			// Static category menu
			case 3:
				this.hasCatButton = true;
				if (this.buyUris[index] != null && this.buyUris[index].compareTo("") != 0) {
					this.hasBuyButton = true;
					this.focusedButton = 0;
				} else {
					this.hasBuyButton = false;
					this.focusedButton = 1;
				}
			break;
			}
		} else {
			// Generic category
			this.logoImage = this.getImage("LOG");
			// The generic category uses fixed labels from the button icons instead of product
			// images.
			this.descLabel = this.labels[1];
			this.catButtonLabel = this.labels[2];
			this.titleLabel = this.labels[3];

			// No buy button
			this.hasBuyButton = false;

			// No cat button?
			if (this.implMode == 2 && (this.catUris[index] == null || this.catUris[index].compareTo("") == 0)) {
				// Hide the button
				this.hasCatButton = false;
				this.focusedButton = 2;
			} else {
				// Yes cat button
				this.hasCatButton = true;
				this.focusedButton = 1;
			}
		}

		// Set soft keys
		if (SDKAutoConstants.getReversedSoftkeys()) {
			this.rightSoftKey = (this.focusedButton != 2) ? this.labels[5] : null;
			this.leftSoftKey = this.labels[6];
		} else {
			this.leftSoftKey = (this.focusedButton != 2) ? this.labels[5] : null;
			this.rightSoftKey = this.labels[6];
		}

		// If anything got visible/hidden we need to update the layout
		this.layout();
	}

	/**
	 * This method draws the left pointing arrow.
	 * 
	 * @param g
	 *            Graphic object.
	 * @param xstart
	 *            X position of the leftmost arrow pixel.
	 * @param ystart
	 *            Y position of the arrow middle point.
	 */
	private void drawLeftArrow(Graphics g, int xstart, int ystart) {
		xstart += (animPhase >> 1);
		g.setColor(0x4D8F);
		for (int i = 0; i <= arrowSize; i++) {
			g.drawLine(xstart + i, ystart - i, xstart + i, ystart + i);
		}
		g.setColor(0x6F9DC7);
		g.drawLine(xstart, ystart, xstart + arrowSize, ystart - arrowSize);
		g.drawLine(xstart, ystart, xstart + arrowSize, ystart + arrowSize);
		g.drawLine(xstart + arrowSize, ystart - arrowSize, xstart + arrowSize, ystart + arrowSize);
		g.setColor(this.savedColor);
	}

	/**
	 * This method draws the right pointing arrow.
	 * 
	 * @param g
	 *            Graphic object.
	 * @param xstart
	 *            X position of the rightmost arrow pixel.
	 * @param ystart
	 *            Y position of the arrow middle point.
	 */
	private void drawRightArrow(Graphics g, int xstart, int ystart) {
		xstart -= (animPhase >> 1);
		g.setColor(0x4D8F);
		int i;
		for (i = 0; i <= arrowSize; i++) {
			g.drawLine(xstart - i, ystart - i, xstart - i, ystart + i);
		}
		g.setColor(0x6F9DC7);
		g.drawLine(xstart, ystart, xstart - arrowSize, ystart - arrowSize);
		g.drawLine(xstart, ystart, xstart - arrowSize, ystart + arrowSize);
		g.drawLine(xstart - arrowSize, ystart - arrowSize, xstart - arrowSize, ystart + arrowSize);
		g.setColor(this.savedColor);
	}

	/**
	 * This method draws a horizontally centered button with a label.
	 * 
	 * @param g
	 *            Graphic object.
	 * @param y
	 *            Y position of the top-left button corner.
	 * @param buttonWidth
	 *            Width of the button.
	 * @param label
	 *            Label that should be displayed inside the button.
	 * @param focused
	 *            True if the button is focused.
	 */
	private void drawButton(Graphics g, int y, int buttonWidth, SDKString label, boolean focused) {
		boolean drawFocusMarker = false;
		if (focused) {
			SDKUtils.setFont(this.fonts[2]);
			// Same font for both states: mark the focus with a triangle
			if (this.fonts[2] == this.fonts[1]) {
				drawFocusMarker = true;
			}
		} else {
			SDKUtils.setFont(this.fonts[1]);
		}

		// The button height is the text height plus 5 pixels of padding. textHeight keeps the bare
		// text height to size the triangle.
		int buttonHeight = SDKUtils.getFontHeight() - SDKUtils.getFontAscent();
		int textHeight = buttonHeight;
		buttonHeight += 3;
		buttonHeight += 2;

		int x = (this.screenWidth - buttonWidth) >> 1;

		g.setColor(0);
		// A black rectangle is drawn first, with the body one pixel smaller on top. This leaves a
		// dark edge on the right and bottom, with a light edge on the top and left.
		g.fillRect(x, y, buttonWidth, buttonHeight);

		g.setColor(0x4D8F);
		g.fillRect(x, y, buttonWidth - 1, buttonHeight - 1);
		g.setColor(0x6F9DC7);
		g.drawLine(x + 1, y + 1, (x + buttonWidth) - 2, y + 1);
		g.drawLine(x + 1, y + 1, x + 1, (y + buttonHeight) - 3);

		if (drawFocusMarker) {
			g.setColor(0xFFFFFF);
			// Draws a left-pointing filled triangle about half the text height wide, centered
			// vertically near the left edge.
			for (int i = 0, x2 = x + (textHeight >> 1) + 3, y2 = y + (buttonHeight >> 1), len = (textHeight >> 1) - 1; i <= len; i++) {
				g.drawLine(x2 - i, y2 - i, x2 - i, y2 + i);
			}
		}
		g.setColor(this.savedColor);

		SDKUtils.drawString(label, (this.screenWidth >> 1), y + 2, SDKUtils.TOP | SDKUtils.HCENTER);
	}
}
