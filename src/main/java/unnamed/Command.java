package unnamed;

/**
 * A command of this application's screens. It is an lcdui command, so native screens such as
 * TextInputScreen can show it too.
 */
public class Command extends javax.microedition.lcdui.Command {

	/**
	 * Label, type and priority go straight to the lcdui Command.
	 */
	public Command(String label, int commandType, int priority) {
		super(label, commandType, priority);
	}
}
