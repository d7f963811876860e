package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

import de.enough.polish.example.MenuMidlet;
import stubs.MusicService;

/**
 * Test helper: the MIDlet running in MicroEmulator's headless device, with the service and SMS
 * stand-ins, driven by keys and commands as a user drives it.
 */
public class Phone {
	/**
	 * The number the phone reports as its own, and the one registered() stores.
	 */
	public static final String NUMBER = "9876500001";
	static MusicService service;
	static MenuMidlet midlet;
	static final Vector requests = new Vector();
	static int exits;
	static MIDletContext context;
	/** The screen shown when the last key or command was given; waitFor waits for another one. */
	static Object last;

	/**
	 * Starts the emulator once per JVM; later calls return at once. All tests share one MIDlet, so
	 * reset must clear what a test leaves behind.
	 */
	static synchronized void start() throws Exception {
		if (midlet != null) {
			return;
		}
		// The service URL in the JAD and the SMS gateway both point at this stub's port.
		service = MusicService.start(0, new File("stubs/service-catalog.xml"));
		File jad = File.createTempFile("music", ".jad");
		jad.deleteOnExit();
		FileWriter out = new FileWriter(jad);
		out.write("MIDlet-1: Music, , de.enough.polish.example.MenuMidlet\nMIDlet-Name: Music\nMIDlet-Vendor: unnamed\n"
				+ "MIDlet-Version: 1.0\nappver: 1.0\nService-URL: http://127.0.0.1:" + service.getPort() + "/app/service?\n");
		out.close();
		System.setProperty("sms.gateway", "http://127.0.0.1:" + service.getPort() + "/sms");
		System.setProperty("phone.msisdn", NUMBER);
		// RMS is kept in memory, so stores last only as long as the JVM. The system class loader
		// lets tests cast to the MIDlet's classes and share their static fields, such as
		// AppConfig.serviceUrl.
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
				"de.enough.polish.example.MenuMidlet", "--propertiesjad", jad.getPath()});
		// Waits up to 200 × 50 ms = 10 s for the MIDlet to start.
		for (int i = 0; i < 200 && !(MIDletBridge.getCurrentMIDlet() instanceof MenuMidlet); i++) {
			Thread.sleep(50);
		}
		final MicroEmulator emulator = MIDletBridge.getMicroEmulator();
		// platform requests (calls, downloads) and exits are recorded instead of carried out
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(Phone.class.getClassLoader(),
				new Class[] {MicroEmulator.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getName().equals("platformRequest")) {
							requests.addElement(args[0]);
							// FALSE tells the MIDlet it need not exit for the request to be
							// handled.
							return Boolean.FALSE;
						} else if (method.getName().equals("notifyDestroyed")) {
							exits++;
							return null;
						} else if (method.getName().equals("destroyMIDletContext")) {
							return null;
						}
						// Every call not intercepted above goes to the real emulator.
						return method.invoke(emulator, args);
					}
				}));
		midlet = (MenuMidlet) MIDletBridge.getCurrentMIDlet();
		// Kept so that home can register it again after a recorded exit.
		context = MIDletBridge.getMIDletContext(midlet);
		waitFor(ListScreen.class, "Main Menu");
		// Waits up to 10 s for the MIDlet to store the three catalog records. Opening with true
		// keeps the check from throwing before the store exists.
		for (int i = 0; i < 200 && RecordStore.openRecordStore("complete_static_list_details", true).getNumRecords() < 3; i++) {
			Thread.sleep(50);
		}
	}

	/**
	 * Forgets all but the stored catalog and shows a new main menu.
	 */
	static void reset() throws Exception {
		start();
		String[] stores = RecordStore.listRecordStores();
		for (int i = 0; stores != null && i < stores.length; i++) {
			// The catalog is kept so tests need not wait for it again; a test that needs it gone
			// deletes it itself.
			if (!stores[i].equals("complete_static_list_details")) {
				// a store the MIDlet left open is closed first
				RecordStore.openRecordStore(stores[i], false).closeRecordStore();
				RecordStore.deleteRecordStore(stores[i]);
			}
		}
		requests.removeAllElements();
		exits = 0;
		service.clear();
		home();
	}

	/**
	 * Shows a new main menu, as a start of the MIDlet on the stored data does.
	 */
	static void home() throws Exception {
		// an exit the test recorded took the MIDlet's context away; it is given back
		if (MIDletBridge.getMIDletContext(midlet) == null) {
			// Without a context, screens of the MIDlet cannot be shown.
			MIDletBridge.registerMIDletContext(context);
		}
		onEventThread(new Runnable() {
			public void run() {
				new MainMenuScreen(midlet).show();
			}
		});
		waitFor(ListScreen.class, "Main Menu");
	}

	/**
	 * Stores the settings of a phone registered with the number, as registration leaves them.
	 */
	static void registered() throws Exception {
		RecordStore store = RecordStore.openRecordStore("settings_details", true);
		// Record 1 is the subscription flag, record 2 the registered flag and record 3 the number,
		// with ids following this order.
		String[] records = {"false", "true", NUMBER, "1", "0", "0"};
		for (int i = 0; i < records.length; i++) {
			// The string length serves as the byte count only because these values are ASCII.
			store.addRecord(records[i].getBytes(), 0, records[i].length());
		}
		store.closeRecordStore();
	}

	static DisplayManager display() {
		return DisplayManager.getDisplay();
	}

	static Object shown() {
		// The MIDlet's own screens are drawn on the DisplayManager canvas. When that canvas is
		// current, its BaseScreen is returned; otherwise the native Displayable is, such as a text
		// editor.
		return Display.getDisplay(midlet).getCurrent() == display() ? (Object) screen() : Display.getDisplay(midlet).getCurrent();
	}

	static BaseScreen screen() {
		return display().current;
	}

	/**
	 * Waits until the screen shown is of the type and has the title (any title when null).
	 */
	static Object waitFor(Class type, String title) throws Exception {
		// Waits up to 10 s. Skipping last keeps a wait from returning the screen that was already
		// shown when the key or command was given. An action that leaves the same screen shown
		// therefore times out.
		for (int i = 0; i < 200; i++) {
			Object shown = shown();
			// A TextInputScreen is no BaseScreen, so its title is read separately.
			if (shown != last && type.isInstance(shown) && (title == null || title.equals(type == TextInputScreen.class
					? ((TextInputScreen) shown).getTitle() : ((BaseScreen) shown).getTitle()))) {
				// Cleared so that later waits accept this screen.
				last = null;
				return shown;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getName() + " " + title + " shown; it shows " + shown().getClass().getName() + " " + screen().getTitle()
				+ (screen() instanceof AlertScreen ? ": " + ((AlertScreen) screen()).getMessage() : ""));
	}

	static String message() throws Exception {
		return ((AlertScreen) waitFor(AlertScreen.class, null)).getMessage();
	}

	static void key(final int gameAction) throws Exception {
		// Set before the key goes in, so waitFor needs a different screen.
		last = shown();
		onEventThread(new Runnable() {
			public void run() {
				// The game action is mapped to the device's own key code.
				display().keyPressed(display().getKeyCode(gameAction));
			}
		});
	}

	/**
	 * Runs the action on MicroEmulator's event thread, where keys and commands come from, after
	 * the screen changes waiting there; an error it throws is thrown here.
	 */
	static void onEventThread(final Runnable action) throws Exception {
		final Throwable[] thrown = new Throwable[1];
		final boolean[] done = new boolean[1];
		// callSerially runs the action after the events already queued. This thread blocks until
		// the action has run, so state can be read right after.
		Display.getDisplay(midlet).callSerially(new Runnable() {
			public void run() {
				try {
					action.run();
				} catch (Throwable e) {
					thrown[0] = e;
				}
				synchronized (done) {
					done[0] = true;
					done.notifyAll();
				}
			}
		});
		synchronized (done) {
			while (!done[0]) {
				done.wait();
			}
		}
		// Errors, including failed assertions, are rethrown unchanged; any other throwable is an
		// Exception.
		if (thrown[0] instanceof Error) {
			throw (Error) thrown[0];
		} else if (thrown[0] != null) {
			throw (Exception) thrown[0];
		}
	}

	/**
	 * Moves the list's selection to the row with the text, then presses fire.
	 */
	static void select(String row) throws Exception {
		highlight(row);
		key(Canvas.FIRE);
	}

	/**
	 * Moves the list's selection to the row with the text.
	 */
	static void highlight(String row) throws Exception {
		ListScreen list = (ListScreen) screen();
		// At most one DOWN per row, each handled before key returns, so the selection can be read
		// right away.
		for (int i = 0; i < list.size() && !list.getString(list.getSelectedIndex()).equals(row); i++) {
			key(Canvas.DOWN);
		}
		// Reached without a match when no row has the text.
		if (!list.getString(list.getSelectedIndex()).equals(row)) {
			throw new AssertionError("no row " + row);
		}
	}

	/**
	 * Chooses the command with the label on the screen shown, as its soft key or menu does.
	 */
	static void press(String label) throws Exception {
		// Set before the command runs, so waitFor needs a different screen.
		last = shown();
		Displayable shown = Display.getDisplay(midlet).getCurrent();
		// The commands and their listener are read by reflection, since call reaches methods that
		// need not be public.
		Vector commands = (Vector) call(shown, "getCommands");
		for (int i = 0; i < commands.size(); i++) {
			final javax.microedition.lcdui.Command command = (javax.microedition.lcdui.Command) commands.elementAt(i);
			// The first command whose label matches exactly wins, trailing spaces included.
			if (command.getLabel().equals(label)) {
				final javax.microedition.lcdui.CommandListener listener = (javax.microedition.lcdui.CommandListener) call(shown, "getCommandListener");
				final Displayable source = shown;
				onEventThread(new Runnable() {
					public void run() {
						listener.commandAction(command, source);
					}
				});
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + screen().getTitle());
	}

	static boolean offers(String label) throws Exception {
		Vector commands = (Vector) call(Display.getDisplay(midlet).getCurrent(), "getCommands");
		for (int i = 0; i < commands.size(); i++) {
			if (((javax.microedition.lcdui.Command) commands.elementAt(i)).getLabel().equals(label)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Types the text into the form's selected field through its editor.
	 */
	static void type(String text) throws Exception {
		// Fire on the selected field opens its editor, and OK in the editor returns to the form.
		key(Canvas.FIRE);
		TextInputScreen editor = (TextInputScreen) waitFor(TextInputScreen.class, null);
		editor.setString(text);
		press("OK");
		waitFor(Form.class, null);
	}

	private static Object call(Displayable shown, String name) throws Exception {
		// The method is looked up on Displayable itself and made accessible, because it need not
		// be public.
		Method method = Displayable.class.getDeclaredMethod(name, new Class[0]);
		method.setAccessible(true);
		return method.invoke(shown, new Object[0]);
	}

	static MIDlet midlet() {
		return midlet;
	}
}
