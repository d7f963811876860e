/*
 * Keeps its rows as CheckableItems in a Vector and paints them in the DisplayManager canvas under
 * a filled title bar. Key presses move selectedIndex with wraparound, then call the state listener
 * and refresh; fire hands selectCommand to the command handler through handleCommand. Painting
 * first adjusts scrollTop until the selected row fits, then draws rows from scrollTop down to the
 * bottom of the screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A list of rows painted in the DisplayManager canvas. Up and down move the selection and tell the
 * state listener; fire sends the select command to the command handler.
 */
public class ListScreen extends BaseScreen implements ScreenEvent {
	/**
	 * Default command sent by fire; MainMenuScreen tells it apart by identity, so the same
	 * instance must be used.
	 */
	public static final Command SELECT_COMMAND = new Command("", Command.SCREEN, 0);
	private final Vector rows = new Vector();
	private final int listType;
	private final Style style;
	private int selectedIndex;
	private int scrollTop;
	private Command selectCommand = SELECT_COMMAND;
	private CommandListener stateListener;

	public ListScreen(String title, int listType) {
		this(title, listType, null);
	}

	public ListScreen(String title, int listType, Style style) {
		this.title = title;
		this.listType = listType;
		this.style = style;
	}

	/**
	 * A row without its own style takes the list's style; the result is the new row's index, so
	 * the third append returns 2.
	 */
	public int append(String text, Image image, Style style) {
		this.rows.addElement(new CheckableItem(text, image, this.listType, style != null ? style : this.style));
		refresh();
		return this.rows.size() - 1;
	}

	public String getString(int index) {
		return ((CheckableItem) this.rows.elementAt(index)).getText();
	}

	public int size() {
		return this.rows.size();
	}

	public int getSelectedIndex() {
		// An empty list reports -1; otherwise the stored index, which starts at 0.
		return this.rows.isEmpty() ? -1 : this.selectedIndex;
	}

	/**
	 * The command that fire sends; it is added to the list's commands as well.
	 */
	public void setSelectCommand(Command command) {
		// Null puts back the default command; only a command other than the default is also added
		// to the list's commands.
		this.selectCommand = command != null ? command : SELECT_COMMAND;
		if (command != null && command != SELECT_COMMAND) {
			addCommand(command);
		}
	}

	public void setCommandListener(CommandListener stateListener) {
		this.stateListener = stateListener;
	}

	public int getWidth() {
		return getScreenWidth();
	}

	public int getHeight() {
		return getScreenHeight();
	}

	public void handleCommand(Command command) {
		if (this.commandHandler != null) {
			this.commandHandler.commandAction(command, this);
		}
	}

	protected void onKeyPressed(int keyCode) {
		int action = gameActionOf(keyCode);
		if (action == Canvas.FIRE) {
			if (!this.rows.isEmpty()) {
				handleCommand(this.selectCommand);
			}
		} else if (action == Canvas.UP || action == Canvas.DOWN) {
			int count = this.rows.size();
			if (count > 0) {
				// Adding count - 1 is a step back modulo count, so with 5 rows Up from 0 gives (0
				// + 4) % 5 = 4 and Down from 4 gives 0.
				this.selectedIndex = (this.selectedIndex + (action == Canvas.UP ? count - 1 : 1)) % count;
				if (this.stateListener != null) {
					this.stateListener.updateCommands(this);
				}
				refresh();
			}
		}
	}

	protected void onKeyRepeated(int keyCode) {
		onKeyPressed(keyCode);
	}

	protected void paint(Graphics g) {
		int width = getScreenWidth();
		int height = getScreenHeight();
		Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		int top = titleFont.getHeight() + 4;
		g.setColor(0x203060);
		g.fillRect(0, 0, width, top);
		g.setColor(0xFFFFFF);
		g.setFont(titleFont);
		g.drawString(this.title == null ? "" : this.title, 2, 2, Graphics.TOP | Graphics.LEFT);
		// A selection above the first visible row makes that row the new top.
		if (this.selectedIndex < this.scrollTop) {
			this.scrollTop = this.selectedIndex;
		}
		int y;
		// scroll down until the selected row fits
		do {
			y = top;
			for (int i = this.scrollTop; i < this.rows.size() && i <= this.selectedIndex; i++) {
				CheckableItem row = (CheckableItem) this.rows.elementAt(i);
				row.init(width - 4);
				y += row.height + 4;
			}
			if (y > height && this.scrollTop < this.selectedIndex) {
				this.scrollTop++;
			} else {
				break;
			}
		} while (true);
		y = top;
		// Painting stops at the first row that starts below the screen; the last row drawn may be
		// cut off.
		for (int i = this.scrollTop; i < this.rows.size() && y < height; i++) {
			CheckableItem row = (CheckableItem) this.rows.elementAt(i);
			row.init(width - 4);
			if (i == this.selectedIndex) {
				g.setColor(0xB0C8F0);
				g.fillRect(0, y, width, row.height + 4);
			}
			row.paintText(2, y + 2, 2, width - 2, g);
			y += row.height + 4;
		}
	}
}
