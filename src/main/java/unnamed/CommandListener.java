package unnamed;

/**
 * State listener of a list: told each time the selection moves, so it can change the commands.
 */
public interface CommandListener {

	/**
	 * event is the list whose selection moved; this is called after the move.
	 */
	void updateCommands(ScreenEvent event);
}
