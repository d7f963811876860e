package unnamed;

/**
 * The screen whose state changed, as a state listener or a forwarder sees it.
 */
public interface ScreenEvent {

	/**
	 * The width and height of the area the screen paints in.
	 */
	int getWidth();

	int getHeight();

	/**
	 * Hands the command to the screen's command handler.
	 */
	void handleCommand(Command command);
}
