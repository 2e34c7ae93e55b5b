package com.ea.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Properties;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;

public class SDKMoreGamesTest
{
	/** The JAD attributes the stand-in emulator answers getAppProperty with. */
	private static final Properties jad = new Properties();

	/** The products the panel asked images for, in order. */
	private final StringBuffer shown = new StringBuffer();

	private final SDKMoreGames mg = new SDKMoreGames(480, 320)
	{
		public Image getImage(String gameID)
		{
			shown.append(gameID).append(' ');
			return null;
		}
	};

	/**
	 * A stand-in for the emulator and device: app properties come from jad, every font measures
	 * 8 pixels a character and a line; other calls answer null.
	 */
	private static Object standIn(Class<?> c)
	{
		return Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[] { c }, new InvocationHandler()
		{
			public Object invoke(Object proxy, Method m, Object[] args)
			{
				if (m.getName().equals("getAppProperty")) return jad.getProperty((String) args[0]);
				if (m.getName().equals("getFontManager")) return standIn(FontManager.class);
				return m.getReturnType() == int.class ? new Integer(8) : null;
			}
		});
	}

	private static byte[] read(String name) throws Exception
	{
		InputStream is = SDKMoreGamesTest.class.getResourceAsStream(name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = is.read()) != -1; ) out.write(b);
		return out.toByteArray();
	}

	/** Strings and fonts as ModeMenu loads them. */
	@BeforeClass
	public static void loadTextAndFonts() throws Exception
	{
		MIDletBridge.setMicroEmulator((MicroEmulator) standIn(MicroEmulator.class));
		DeviceFactory.setDevice((Device) standIn(Device.class));
		SDKUtils.setMidlet(new MIDlet()
		{
			protected void startApp() {}
			protected void pauseApp() {}
			protected void destroyApp(boolean unconditional) {}
		});
		SDKUtils.loadTextHeader(read("/hdr"));
		SDKUtils.setCurrentLanguage(SDKUtils.chooseLanguage(0));
		SDKUtils.loadStringsChunk(0);
		SDKUtils.loadStringsChunk(1);
		SDKUtils.loadStringsChunk(3);
		SDKUtils.loadStringsChunk(4);
		jad.setProperty("MG_Impl", "static");
		jad.setProperty("MG_PRODUCTS", "TET,PBE,SM3");
	}

	@Test
	public void screenListsTheProductsOfTheData() throws Exception
	{
		mg.setProductData(read("/moregames"));
		Object font = SDKUtils.loadFont(null, new byte[5]);
		mg.setFonts(new Object[] { font, font, font, font, font });
		assertTrue(mg.isAvailable());
		mg.reset();
		// Right three times walks through the products and back to the first.
		for (int i = 0; i < 3; i++)
		{
			mg.processKey(SDKAutoConstants.getRightKeyCode());
			mg.update();
		}
		assertEquals("TET PBE SM3 TET ", shown.toString());
	}

	@Test
	public void unavailableWhenTheDataHasNoProducts()
	{
		// Version 0, no products, then the 11 button text ids.
		mg.setProductData(new byte[2 + 11 * 2]);
		assertFalse(mg.isAvailable());
	}
}
