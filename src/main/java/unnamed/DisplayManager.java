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
	private static DisplayManager instance;
	private final MIDlet midlet;
	private CommandHandler commandHandler;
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
		Display.getDisplay(instance.midlet).flashBacklight(on ? Integer.MAX_VALUE : 0);
	}

	public static int screenWidth() {
		return instance.getWidth();
	}

	public static int screenHeight() {
		return instance.getHeight();
	}

	/**
	 * Shows the screen: a BaseScreen in this canvas, in place of the current one, or a native
	 * screen on its own. Screen changes, keys and commands take turns, as loading threads change
	 * screens too.
	 */
	public synchronized void setCurrent(Screen screen) {
		if (screen instanceof BaseScreen) {
			BaseScreen previous = this.current;
			this.current = (BaseScreen) screen;
			if (previous != screen) {
				if (previous != null) {
					previous.hide();
				}
				this.commandHandler = null;
				this.current.show();
			}
			Display.getDisplay(this.midlet).setCurrent(this);
			repaint();
		} else if (screen != null) {
			Display.getDisplay(this.midlet).setCurrent((Displayable) screen);
		}
	}

	public void setCommandHandler(CommandHandler commandHandler) {
		this.commandHandler = commandHandler;
	}

	public void requestRepaint() {
		repaint();
	}

	public synchronized void commandAction(javax.microedition.lcdui.Command command, Displayable displayable) {
		if (this.commandHandler != null) {
			this.commandHandler.commandAction((Command) command, this.current);
		}
	}

	protected void paint(Graphics g) {
		this.canvasHeight = getHeight();
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (this.current != null) {
			this.current.paint(g);
		}
	}

	protected synchronized void keyPressed(int keyCode) {
		if (this.current != null) {
			this.current.onKeyPressed(keyCode);
		}
	}

	protected synchronized void keyRepeated(int keyCode) {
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
