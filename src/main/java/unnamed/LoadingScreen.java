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
		// Read before setCurrent replaces current. A loading screen shown over another loading
		// screen keeps the real screen underneath, not the loading one.
		this.covered = behind(display.current);
		display.setCurrent(this);
	}

	/**
	 * The screen a loading screen stands for: the one it covers; any other screen itself.
	 */
	static Screen behind(Screen screen) {
		return screen instanceof LoadingScreen ? ((LoadingScreen) screen).covered : screen;
	}

	protected void paint(Graphics g) {
		g.setColor(0x203060);
		g.drawString(this.title, getScreenWidth() / 2, getScreenHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
	}
}
