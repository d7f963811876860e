package de.enough.polish.example;

import javax.microedition.midlet.MIDlet;

import unnamed.AppConfig;
import unnamed.MainMenuScreen;
import unnamed.SongListLoader;

/**
 * The MIDlet: on start it points the service address at the Service-URL property, stores the
 * bundled catalog when none is stored yet, and shows the main menu.
 */
public class MenuMidlet extends MIDlet {
	private MainMenuScreen mainMenu;

	protected void startApp() {
		// startApp runs again after every pause, and the menu already exists then, so nothing is
		// built twice.
		if (this.mainMenu != null) {
			return;
		}
		String serviceUrl = getAppProperty("Service-URL");
		// Without the property, AppConfig.serviceUrl is left as it is.
		if (serviceUrl != null) {
			AppConfig.serviceUrl = serviceUrl;
		}
		new SongListLoader(this, null, 0, null);
		this.mainMenu = new MainMenuScreen(this);
		this.mainMenu.show();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
