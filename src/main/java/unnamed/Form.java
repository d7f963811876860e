package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

/**
 * A form of text fields painted in the DisplayManager canvas. Fire, or a key typed on the phone,
 * edits the selected field in a TextInputScreen; its OK puts the text back in the field.
 */
public class Form extends BaseScreen implements CommandHandler {
	/**
	 * OK_COMMAND and CANCEL_COMMAND are shared by all forms and compared by identity in
	 * commandAction.
	 */
	private static final Command OK_COMMAND = new Command("OK", Command.OK, 1);
	private static final Command CANCEL_COMMAND = new Command("Cancel", Command.CANCEL, 1);
	private final Vector fields = new Vector();
	/**
	 * On an empty form this stays 0, and onKeyPressed returns before using it.
	 */
	private int selectedIndex;
	private TextInputScreen editor;

	public Form(String title, Style style) {
		this.title = title;
	}

	public void append(TextInputField field, Style style) {
		this.fields.addElement(field);
		refresh();
	}

	/**
	 * Opens the editor for the selected field, with the typed character (a key code above 0) added
	 * where the field takes it.
	 */
	public void editField(int keyCode) {
		// When called from onKeyPressed, the form has at least one field here.
		TextInputField field = (TextInputField) this.fields.elementAt(this.selectedIndex);
		// MicroEmulator's NUMERIC box holds only an int, too small for a mobile number
		int constraints = field.constraints == TextField.NUMERIC ? TextField.PHONENUMBER : field.constraints;
		String text = field.getString();
		// A key code above 0 is a typed character. It is added only while the text is below
		// maxSize, and outside ANY only if it is a digit. For example, "0171" with maxSize 4 drops
		// a typed '5'.
		if (keyCode > 0 && text.length() < field.maxSize
				&& (constraints == TextField.ANY || Character.isDigit((char) keyCode))) {
			text += (char) keyCode;
		}
		// The editor is kept so that commandAction can read its text.
		this.editor = new TextInputScreen(field.label, text, field.maxSize, constraints);
		this.editor.addMenuCommand(OK_COMMAND);
		this.editor.addMenuCommand(CANCEL_COMMAND);
		this.editor.setActionListener(this);
		DisplayManager.getDisplay().setCurrent(this.editor);
	}

	/**
	 * The editor's commands: OK keeps the typed text; both return to the form.
	 */
	public void commandAction(Command command, Screen screen) {
		// CANCEL, or any other command, returns without changing the field.
		if (command == OK_COMMAND) {
			TextInputField field = (TextInputField) this.fields.elementAt(this.selectedIndex);
			field.setString(this.editor.getString());
		}
		DisplayManager.getDisplay().setCurrent(this);
	}

	protected void onKeyPressed(int keyCode) {
		int action = gameActionOf(keyCode);
		if (this.fields.isEmpty()) {
			return;
		}
		// Any key code above 0 opens the editor, even one the phone maps to UP or DOWN, so number
		// keys type instead of moving.
		if (action == Canvas.FIRE || keyCode > 0) {
			editField(keyCode);
		} else if (action == Canvas.UP && this.selectedIndex > 0) {
			this.selectedIndex--;
		} else if (action == Canvas.DOWN && this.selectedIndex < this.fields.size() - 1) {
			this.selectedIndex++;
		}
		refresh();
	}

	protected void paint(Graphics g) {
		int width = getScreenWidth();
		Font font = Font.getDefaultFont();
		int y = 2;
		g.setColor(0x203060);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		g.drawString(this.title == null ? "" : this.title, 2, y, Graphics.TOP | Graphics.LEFT);
		// Field rows lie font height + 10 apart, and their boxes are font height + 4 tall, which
		// leaves a 6-pixel gap.
		y += font.getHeight() + 8;
		g.setFont(font);
		for (int i = 0; i < this.fields.size(); i++) {
			TextInputField field = (TextInputField) this.fields.elementAt(i);
			// The selected field's box is drawn in blue, the others in grey.
			g.setColor(i == this.selectedIndex ? 0x3060C0 : 0x808080);
			g.drawRect(2, y, width - 5, font.getHeight() + 4);
			g.setColor(0x000000);
			g.drawString(field.getString(), 4, y + 2, Graphics.TOP | Graphics.LEFT);
			y += font.getHeight() + 10;
		}
	}
}
