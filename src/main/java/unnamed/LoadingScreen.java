package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * A message shown at once while the next screen is loaded; it keeps the screen it covers, for a
 * result screen to return to.
 */
public class LoadingScreen extends BaseScreen {
	final Screen covered;

	public LoadingScreen(String text, MIDlet midlet) {
		this.title = text;
		DisplayManager display = DisplayManager.getDisplay(midlet);
		this.covered = display.current instanceof LoadingScreen ? ((LoadingScreen) display.current).covered : display.current;
		display.setCurrent(this);
	}

	protected void paint(Graphics g) {
		g.setColor(0x203060);
		g.drawString(this.title, getScreenWidth() / 2, getScreenHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
	}
}
