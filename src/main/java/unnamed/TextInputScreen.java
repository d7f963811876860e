package unnamed;

import javax.microedition.lcdui.TextBox;

/**
 * <p>
 * A TextBox screen that can receive command events.
 * </p>
 */
public class TextInputScreen extends TextBox implements Screen {
	/**
	 * Creates a new TextBox using the specified parameters
	 * 
	 * @param title
	 *            the title
	 * @param text
	 *            the content
	 * @param maxSize
	 *            the maximum size
	 * @param constraints
	 *            the constraints of this TextBox
	 */
	public TextInputScreen(String title, String text, int maxSize,
			int constraints) {
		super(title, text, maxSize, constraints);
	}

	/**
	 * Adds the given command to this screen. Do not manually set a
	 * CommandListener.
	 * 
	 * @param cmd
	 *            the command to add.
	 */
	public void addMenuCommand(final Command cmd) {
		super.addCommand(cmd);
	}

	/**
	 * Sets the given action listener to receive the callback commands from this
	 * screen. The handler that was previously set, if any, is discarded.
	 * 
	 * @param handler
	 *            the new listener to be set
	 */
	public void setActionListener(final CommandHandler handler) {
		// A new CommandAdapter is installed on each call, with this screen as the source, so only
		// the most recent handler receives commands.
		super.setCommandListener(new CommandAdapter(handler, this));
	}

	/**
	 * Overrides Displayable.sizeChanged so that a size change leaves the box untouched.
	 */
	public void sizeChanged(final int width, final int height) {
		// do nothing
	}
}
