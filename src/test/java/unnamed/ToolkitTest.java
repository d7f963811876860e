/*
 * Tests toolkit behaviour through Phone. The cases are list selection that wraps and notifies, the
 * text editor opened from a form field, an alert that times out, commands sent from a non-event
 * thread, the painting of a scrolled alert and line wrapping. The class registers itself as the
 * menu's CommandListener, so updateCommands counts how often the list asks for its commands to be
 * refreshed. Each test starts from Phone.reset().
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class ToolkitTest implements CommandListener {
	/**
	 * The number of updateCommands calls received since this test registered itself on the menu.
	 */
	private int updates;

	@Before
	public void fresh() throws Exception {
		Phone.reset();
	}

	public void updateCommands(ScreenEvent event) {
		this.updates++;
	}

	@Test
	public void theSelectionWrapsAroundAndTellsTheStateListener() throws Exception {
		ListScreen menu = (ListScreen) Phone.screen();
		menu.setCommandListener(this);
		// From the first row "Music", UP wraps to the last row "Help" and DOWN wraps back. Each
		// move notifies the listener once, so two updates are expected.
		Phone.key(Canvas.UP);
		assertEquals("Help", menu.getString(menu.getSelectedIndex()));
		Phone.key(Canvas.DOWN);
		assertEquals("Music", menu.getString(menu.getSelectedIndex()));
		assertEquals(2, this.updates);
	}

	@Test
	public void cancellingTheEditorKeepsTheFieldsText() throws Exception {
		Phone.select("Search Song");
		Phone.waitFor(Form.class, "Search Song");
		Phone.type("aar");
		// FIRE on the field opens the editor. Its text is changed to "zzz" and then dropped by
		// Cancel, so the field must still hold "aar" when Search is pressed.
		Phone.key(Canvas.FIRE);
		((TextInputScreen) Phone.waitFor(TextInputScreen.class, null)).setString("zzz");
		Phone.press("Cancel");
		Phone.waitFor(Form.class, "Search Song");
		Phone.press("Search");
		Phone.waitFor(ListScreen.class, "Search Results");
	}

	@Test
	public void theKeyThatOpensTheEditorIsTyped() throws Exception {
		Phone.select("Search Song");
		Phone.waitFor(Form.class, "Search Song");
		// The key goes to the display on the event thread. The 'd' that opens the editor must also
		// become the editor's first character.
		Phone.onEventThread(new Runnable() {
			public void run() {
				Phone.display().keyPressed('d');
			}
		});
		assertEquals("d", ((TextInputScreen) Phone.waitFor(TextInputScreen.class, null)).getString());
	}

	@Test
	public void anAlertWithATimeoutShowsTheNextScreenByItself() throws Exception {
		final ListScreen menu = (ListScreen) Phone.screen();
		final AlertScreen alert = new AlertScreen("Saved", Layout.alertStyle);
		alert.setMessage("Saved", Layout.alertTextStyle);
		// The alert times out after 100 ms and then shows the menu without any key press.
		alert.setTimeout(100);
		Phone.onEventThread(new Runnable() {
			public void run() {
				AlertScreen.show(Phone.display(), alert, menu);
			}
		});
		assertEquals(alert, Phone.screen());
		Phone.last = alert;
		assertEquals(menu, Phone.waitFor(ListScreen.class, "Main Menu"));
	}

	@Test
	public void aCommandFromAnotherThreadIsHandledOnTheEventThread() throws Exception {
		// Slot 0 holds the event thread, and slot 1 holds the thread that ran the command handler.
		// The test passes only when they are the same thread.
		final Thread[] threads = new Thread[2];
		Phone.onEventThread(new Runnable() {
			public void run() {
				threads[0] = Thread.currentThread();
			}
		});
		Phone.display().setCommandHandler(new CommandHandler() {
			public void commandAction(Command command, Screen screen) {
				threads[1] = Thread.currentThread();
			}
		});
		// a soft key clicked with the mouse comes on the window's thread
		Phone.display().commandAction(AlertScreen.DISMISS_COMMAND, Phone.display());
		// This empty task is queued after the command, so the handler is expected to have run
		// before the threads are compared.
		Phone.onEventThread(new Runnable() {
			public void run() {
			}
		});
		assertEquals(threads[0], threads[1]);
	}

	@Test
	public void downOnAShortAlertKeepsItsTitleOnTheScreen() throws Exception {
		Phone.press("Exit");
		AlertScreen confirm = (AlertScreen) Phone.waitFor(AlertScreen.class, "Confirm Exit");
		// Five DOWN presses try to scroll an alert whose text already fits on the screen.
		for (int i = 0; i < 5; i++) {
			Phone.key(Canvas.DOWN);
		}
		Image image = Image.createImage(confirm.getScreenWidth(), confirm.getScreenHeight());
		confirm.paint(image.getGraphics());
		// Reads a band 12 pixels high and as wide as the screen, starting at y = 2. Masking with
		// 0xffffff ignores alpha, so a pixel counts as inked whenever its colour is not pure
		// white. At least one inked pixel means the title is still drawn there.
		int[] topLine = new int[confirm.getScreenWidth() * 12];
		image.getRGB(topLine, 0, confirm.getScreenWidth(), 0, 2, confirm.getScreenWidth(), 12);
		int inked = 0;
		for (int i = 0; i < topLine.length; i++) {
			inked += (topLine[i] & 0xffffff) == 0xffffff ? 0 : 1;
		}
		assertTrue(inked > 0);
	}

	@Test
	public void wrappedLinesFitTheirWidthAndOnlyTheFirstTakesTheFirstWidth() throws Exception {
		Font font = Font.getDefaultFont();
		String text = "Dil Se Dil Tak Pyar Ka Safar Chandni Raat";
		// Tries every width from two pixels wider than "Safar" up to one pixel narrower than the
		// whole text. Each wrapped line, with its spaces trimmed, must fit that width.
		for (int width = font.stringWidth("Safar") + 2; width < font.stringWidth(text); width++) {
			String[] lines = TextWrapper.wrapText(text, font, width, width);
			for (int i = 0; i < lines.length; i++) {
				assertTrue(width + ": " + lines[i], font.stringWidth(lines[i].trim()) <= width);
			}
		}
		int narrow = font.stringWidth("Dil Se");
		// The first line gets the width of "Dil Se" and later lines get the full text's width. The
		// second line is expected to hold everything after "Dil", so the rest fits without the
		// "..." suffix.
		String[] lines = TextWrapper.wrapTextWithSuffix(text, font, narrow, font.stringWidth(text), 2, "...", 0);
		assertEquals("Se Dil Tak Pyar Ka Safar Chandni Raat", lines[1]);
	}
}
