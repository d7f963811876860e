package unnamed;

/**
 * The service's answer as a message screen; OK returns to the given screen, or to the one the
 * loading screen covered.
 */
public class ResultForm extends AlertScreen {
	private static final Command OK_COMMAND = new Command("OK", Command.BACK, 1);
	private final Screen returnScreen;

	private ResultForm(String message, Screen returnScreen) {
		super("Info", Layout.messageStyle);
		DisplayManager display = DisplayManager.getDisplay();
		if (returnScreen == null) {
			// Read from display.current before setCurrent below replaces it.
			returnScreen = LoadingScreen.behind(display.current);
		}
		this.returnScreen = returnScreen;
		setMessage(message, Layout.messageStyle);
		addCommand(OK_COMMAND);
		display.setCurrent(this);
	}

	public ResultForm(Object midlet, Object owner, String message, Screen returnScreen) {
		// midlet and owner are not used.
		this(message, returnScreen);
	}

	public ResultForm(Object owner, String message, Screen returnScreen) {
		this(message, returnScreen);
	}

	/**
	 * Returns to the search screen's list, or before it has one, to the screen the request left.
	 */
	public ResultForm(Object midlet, SongSearchScreen owner, String message) {
		this(message, owner.currentScreen);
	}

	/**
	 * Returns to the song list the request came from.
	 */
	public ResultForm(SongBrowser owner, String message, int rowIndex) {
		this(message, owner.currentScreen);
	}

	/**
	 * Any command returns. A null returnScreen leaves this form up, since setCurrent ignores null.
	 */
	public void commandAction(Command command, Screen screen) {
		DisplayManager.getDisplay().setCurrent(this.returnScreen);
	}
}
