import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;
import org.microemu.device.InputMethod;
import org.microemu.device.ui.UIFactory;

public class GameTest
{
	/** Stand-in input method: no key has a game action. */
	private static final InputMethod NO_ACTIONS = new InputMethod()
	{
		public void dispose() {}
		public int getGameAction(int keyCode) { return 0; }
		public int getKeyCode(int gameAction) { return 0; }
		public String getKeyName(int keyCode) { return null; }
	};

	/**
	 * A stand-in device (and UI factory) answering every other call with null or false: enough to
	 * construct a Canvas without an emulator display.
	 */
	private static Object blank(Class<?> c)
	{
		return Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[] { c }, new InvocationHandler()
		{
			public Object invoke(Object proxy, Method m, Object[] args)
			{
				// m is null when Alert's static setup calls the factory while its proxy class is
				// still being set up.
				if (m != null && m.getName().equals("getUIFactory")) return blank(UIFactory.class);
				if (m != null && m.getName().equals("getInputMethod")) return NO_ACTIONS;
				return m != null && m.getReturnType() == boolean.class ? Boolean.FALSE : null;
			}
		});
	}

	@Test
	public void letterKeySetsItsBitUntilReadOnce()
	{
		DeviceFactory.setDevice((Device) blank(Device.class));
		Game.ResetKeys();
		new Game().keyPressed('y');
		// 'Y' is bit 36: an int key state would put it on bit 4 (fire).
		assertFalse(Game.GameKeyPressed((byte) 4, true));
		assertTrue(Game.GameKeyPressed((byte) 36, true));
		assertFalse(Game.GameKeyPressed((byte) 36, true));
	}
}
