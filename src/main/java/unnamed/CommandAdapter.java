package unnamed;

import javax.microedition.lcdui.Displayable;

/**
 * Passes the commands of a native lcdui screen on to a CommandHandler, with the given screen.
 */
public class CommandAdapter implements javax.microedition.lcdui.CommandListener {
	private final CommandHandler handler;
	private final Screen screen;

	public CommandAdapter(CommandHandler handler, Screen screen) {
		this.handler = handler;
		this.screen = screen;
	}

	public void commandAction(javax.microedition.lcdui.Command command, Displayable displayable) {
		if (this.handler != null) {
			// The handler gets the screen fixed at construction, not the displayable the command
			// came from.
			this.handler.commandAction((Command) command, this.screen);
		}
	}
}
