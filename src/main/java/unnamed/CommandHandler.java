package unnamed;

/**
 * Receives the commands of a screen, together with the screen they came from.
 */
public interface CommandHandler {

	/**
	 * screen is the one the command came from, as its sender names it.
	 */
	void commandAction(Command command, Screen screen);
}
