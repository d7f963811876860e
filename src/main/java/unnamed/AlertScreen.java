package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A title and a wrapped text with commands, painted in the DisplayManager canvas. An alert
 * without commands offers DISMISS_COMMAND; without a command handler, that command or the end of
 * a timeout shows the next screen.
 */
public class AlertScreen extends BaseScreen implements CommandHandler {
	public static final Command DISMISS_COMMAND = new Command("Done", Command.OK, 0);
	private String text;
	private int timeout = Alert.FOREVER;
	private Screen next;
	private int scrollY;

	public AlertScreen(String title, Style style) {
		this.title = title;
	}

	public void setMessage(String text, Style style) {
		this.text = text;
		refresh();
	}

	public String getMessage() {
		return this.text;
	}

	/**
	 * Milliseconds the alert stays up; Alert.FOREVER keeps it until a command is chosen.
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * Shows the alert; dismissing it, without a handler of its own, shows next.
	 */
	public static void show(DisplayManager display, AlertScreen alert, Screen next) {
		alert.next = next;
		display.setCurrent(alert);
	}

	protected void show() {
		// Only an alert given no command before it is shown gets DISMISS_COMMAND.
		if (this.commands == null) {
			addCommand(DISMISS_COMMAND);
		}
		// A handler set by the caller takes the commands; the alert's own commandAction, and so
		// next, is then reached only by the timeout.
		if (this.commandHandler == null) {
			setCommandHandler(this);
		}
		super.show();
		// Alert.FOREVER is negative, so it starts no timer; every show starts a fresh one-shot
		// Timer.
		if (this.timeout > 0) {
			// The task runs on the Timer's thread; setCurrent passes the screen change on to the
			// event thread.
			new Timer().schedule(new TimerTask() {
				public void run() {
					if (isShown()) {
						commandAction(DISMISS_COMMAND, AlertScreen.this);
					}
				}
			}, this.timeout);
		}
	}

	public void commandAction(Command command, Screen screen) {
		// An alert shown without next stays up after the command.
		if (this.next != null) {
			DisplayManager.getDisplay().setCurrent(this.next);
		}
	}

	/**
	 * Up and down scroll a text longer than the screen, as far as its end.
	 */
	protected void onKeyPressed(int keyCode) {
		int action = gameActionOf(keyCode);
		// Up stops once scrollY reaches 0. Down may overshoot, and paint clamps it back to the end
		// of the text.
		if (action == Canvas.UP && this.scrollY > 0) {
			this.scrollY -= Font.getDefaultFont().getHeight() + 2;
		} else if (action == Canvas.DOWN) {
			this.scrollY += Font.getDefaultFont().getHeight() + 2;
		}
		refresh();
	}

	protected void onKeyRepeated(int keyCode) {
		onKeyPressed(keyCode);
	}

	protected void paint(Graphics g) {
		int width = getScreenWidth();
		Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		Font font = Font.getDefaultFont();
		String[] lines = this.text == null ? new String[0]
				: TextWrapper.wrapText(this.text, font, width - 4, width - 4);
		// For example, a title font 16 high, a default font 14 high and 3 lines give 2 + 16 + 4 +
		// 3 * 16 = 70.
		int height = 2 + titleFont.getHeight() + 4 + lines.length * (font.getHeight() + 2);
		// Clamped to 0 .. height - screen height. With height 70 on a 60-pixel screen, scrollY is
		// at most 10; shorter text stays at 0.
		this.scrollY = Math.max(0, Math.min(this.scrollY, height - getScreenHeight()));
		int y = 2 - this.scrollY;
		g.setColor(0x203060);
		g.setFont(titleFont);
		g.drawString(this.title == null ? "" : this.title, 2, y, Graphics.TOP | Graphics.LEFT);
		y += titleFont.getHeight() + 4;
		g.setColor(0x000000);
		g.setFont(font);
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], 2, y, Graphics.TOP | Graphics.LEFT);
			y += font.getHeight() + 2;
		}
	}
}
