package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The one canvas of the MIDlet. It paints the current BaseScreen and hands keys and commands to
 * it; native screens are shown through the lcdui Display.
 */
public class DisplayManager extends Canvas implements javax.microedition.lcdui.CommandListener {
	/**
	 * One canvas per MIDlet; getDisplay(midlet) replaces it when a different MIDlet asks.
	 */
	private static DisplayManager instance;
	private final MIDlet midlet;
	private CommandHandler commandHandler;
	private Thread eventThread;
	/**
	 * Package-visible so that LoadingScreen and ResultForm can find the screen that is being
	 * covered.
	 */
	BaseScreen current;
	int canvasHeight;

	private DisplayManager(MIDlet midlet) {
		this.midlet = midlet;
		this.canvasHeight = getHeight();
		setCommandListener(this);
	}

	public static DisplayManager getDisplay(MIDlet midlet) {
		if (instance == null || instance.midlet != midlet) {
			instance = new DisplayManager(midlet);
		}
		return instance;
	}

	public static DisplayManager getDisplay() {
		return instance;
	}

	public static void setBacklight(boolean on) {
		// Integer.MAX_VALUE keeps the backlight on for as long as the platform allows, and 0 stops
		// it.
		Display.getDisplay(instance.midlet).flashBacklight(on ? Integer.MAX_VALUE : 0);
	}

	/**
	 * instance must already have been made by getDisplay(midlet), here and in screenHeight.
	 */
	public static int screenWidth() {
		return instance.getWidth();
	}

	public static int screenHeight() {
		return instance.getHeight();
	}

	/**
	 * Runs the action on the event thread, where keys come and the phone changes the canvas's
	 * commands: false when this is that thread, else true, and the action waits its turn there.
	 */
	private boolean elsewhere(final Runnable action) {
		// eventThread becomes known only inside a serial call, so until the first one, every
		// caller goes through callSerially.
		if (Thread.currentThread() == this.eventThread) {
			return false;
		}
		Display.getDisplay(this.midlet).callSerially(new Runnable() {
			public void run() {
				// Records the thread that runs serial calls, so that later calls made from it run
				// at once.
				eventThread = Thread.currentThread();
				action.run();
			}
		});
		return true;
	}

	/**
	 * Shows the screen: a BaseScreen in this canvas, in place of the current one, or a native
	 * screen on its own. Loading threads change screens too, so the change takes its turn on the
	 * event thread.
	 */
	public void setCurrent(final Screen screen) {
		if (elsewhere(new Runnable() {
			public void run() {
				setCurrent(screen);
			}
		})) {
			return;
		}
		if (screen instanceof BaseScreen) {
			BaseScreen previous = this.current;
			this.current = (BaseScreen) screen;
			// Setting the screen that is already current neither hides nor shows it again, and it
			// keeps its command handler.
			if (previous != screen) {
				if (previous != null) {
					previous.hide();
				}
				// The old screen's handler must not receive the new screen's commands. Clearing it
				// before show lets a handler set during show stay.
				this.commandHandler = null;
				this.current.show();
			}
			// Brings the canvas back after a native screen had been shown.
			Display.getDisplay(this.midlet).setCurrent(this);
			repaint();
		} else if (screen != null) {
			// current stays the last BaseScreen, so commands from the canvas go there when the
			// canvas returns.
			Display.getDisplay(this.midlet).setCurrent((Displayable) screen);
		}
	}

	public void setCommandHandler(CommandHandler commandHandler) {
		this.commandHandler = commandHandler;
	}

	public void requestRepaint() {
		repaint();
	}

	/**
	 * A soft key clicked with the mouse comes on another thread; the command takes its turn on the
	 * event thread.
	 */
	public void commandAction(final javax.microedition.lcdui.Command command, final Displayable displayable) {
		if (elsewhere(new Runnable() {
			public void run() {
				commandAction(command, displayable);
			}
		})) {
			return;
		}
		// Commands go to the current BaseScreen, whichever displayable sent them.
		if (this.commandHandler != null) {
			this.commandHandler.commandAction((Command) command, this.current);
		}
	}

	protected void paint(Graphics g) {
		// The height is read again on every paint, since it can change after construction.
		this.canvasHeight = getHeight();
		g.setColor(0xFFFFFF);
		// Clears the whole canvas, so each screen paints onto white.
		g.fillRect(0, 0, getWidth(), getHeight());
		if (this.current != null) {
			this.current.paint(g);
		}
	}

	protected void keyPressed(int keyCode) {
		if (this.current != null) {
			this.current.onKeyPressed(keyCode);
		}
	}

	protected void keyRepeated(int keyCode) {
		if (this.current != null) {
			this.current.onKeyRepeated(keyCode);
		}
	}

	protected void sizeChanged(int width, int height) {
		this.canvasHeight = height;
		if (this.current != null) {
			this.current.sizeChanged(width, height);
		}
	}
}
