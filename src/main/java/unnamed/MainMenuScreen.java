/*
 * Builds a ListScreen from Messages.mainMenuItems and handles its commands itself. Selecting a row
 * looks up the id at the same index in Messages.mainMenuIds and starts the matching part with the
 * midlet and, for most ids, the menu. Exit opens a Yes/No AlertScreen whose commands come back to
 * this same handler.
 */
package unnamed;

import de.enough.polish.example.MenuMidlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;

/**
 * The main menu: the entries of Messages.mainMenuItems, each opening the part its id in
 * Messages.mainMenuIds names. Exit asks first.
 */
public class MainMenuScreen implements CommandHandler {
	private final MenuMidlet midlet;
	private final ListScreen menu;
	private final Command exitCommand = new Command("Exit", Command.EXIT, 8);
	private Command yesCommand;
	private Command noCommand;

	public MainMenuScreen(MenuMidlet midlet) {
		this.midlet = midlet;
		this.menu = new ListScreen("Main Menu", List.IMPLICIT, Layout.listStyle);
		// Row i stands for Messages.mainMenuIds[i], so both arrays must list the entries in the
		// same order and length.
		for (int i = 0; i < Messages.mainMenuItems.length; i++) {
			this.menu.append(Messages.mainMenuItems[i], null, Layout.itemStyle);
		}
		this.menu.addCommand(this.exitCommand);
		this.menu.setCommandHandler(this);
	}

	public void show() {
		DisplayManager.getDisplay(this.midlet).setCurrent(this.menu);
	}

	public void commandAction(Command command, Screen screen) {
		if (command == ListScreen.SELECT_COMMAND) {
			// The index cannot be -1 here, since an empty list sends no select command on fire.
			open(Messages.mainMenuIds[this.menu.getSelectedIndex()]);
		} else if (command == this.exitCommand) {
			AlertScreen confirm = new AlertScreen("Confirm Exit", Layout.alertStyle);
			// A new Yes and No pair is made for each exit request; only the pair of the latest
			// alert matches in commandAction.
			this.yesCommand = new Command("Yes", Command.OK, 1);
			this.noCommand = new Command("No", Command.BACK, 1);
			confirm.setMessage("Are you sure you want to exit?", Layout.alertTextStyle);
			confirm.setTimeout(Alert.FOREVER);
			confirm.addCommand(this.yesCommand);
			confirm.addCommand(this.noCommand);
			// With a handler and commands already set, AlertScreen.show adds no Done command and
			// installs no handler of its own, so Yes and No arrive here.
			confirm.setCommandHandler(this);
			DisplayManager.getDisplay(this.midlet).setCurrent(confirm);
		} else if (command == this.yesCommand) {
			this.midlet.notifyDestroyed();
		} else if (command == this.noCommand) {
			show();
		}
	}

	/**
	 * An id matching no branch does nothing, leaving the menu on screen.
	 */
	private void open(String id) {
		if (id.equals("catalog")) {
			new SongListLoader(this.midlet, 0, null, null, null, null, null);
		} else if (id.equals("playlist")) {
			new PlaylistController(this.midlet, this.menu);
		} else if (id.equals("search")) {
			new SongSearchScreen(this.midlet, this.menu);
		} else if (id.equals("recently")) {
			new OptionItem(this.midlet, this.menu);
		} else if (id.equals("setting")) {
			new ReferralController(this.midlet, this.menu).initMenu();
		} else if (id.equals("help")) {
			new HelpController(this.midlet, this.menu);
		}
	}
}
