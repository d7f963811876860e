/*
 * Walks the Help submenu's two alerts and back to the main menu. It also checks that Exit asks for
 * confirmation both on the main menu and on a deeper list, counting the exits that Phone records
 * instead of ending the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class HelpTest {

	@Before
	public void fresh() throws Exception {
		Phone.reset();
	}

	@Test
	public void showsAboutAndPricingAndGoesBack() throws Exception {
		Phone.select("Help");
		Phone.waitFor(ListScreen.class, "Help");
		// The Help rows carry two leading spaces, and the label given here must match them.
		Phone.select("  About");
		assertTrue(((AlertScreen) Phone.waitFor(AlertScreen.class, "About")).getMessage().startsWith("The Tunewave is an interactive"));
		Phone.press("Done");
		Phone.waitFor(ListScreen.class, "Help");
		Phone.select("  Pricing");
		assertTrue(((AlertScreen) Phone.waitFor(AlertScreen.class, "Pricing")).getMessage().indexOf("Rs. 30 per month") > 0);
		Phone.press("Done");
		Phone.waitFor(ListScreen.class, "Help");
		Phone.press("Back");
		Phone.waitFor(ListScreen.class, "Main Menu");
	}

	@Test
	public void asksBeforeExitingFromTheMainMenuAndDeeper() throws Exception {
		Phone.press("Exit");
		Phone.waitFor(AlertScreen.class, "Confirm Exit");
		Phone.press("No");
		Phone.waitFor(ListScreen.class, "Main Menu");
		// No leaves the exit count at zero, and each Yes adds one.
		assertEquals(0, Phone.exits);
		Phone.press("Exit");
		Phone.waitFor(AlertScreen.class, "Confirm Exit");
		Phone.press("Yes");
		assertEquals(1, Phone.exits);
		// A recorded exit removes the MIDlet context. home registers it again before showing a new
		// main menu, so the deeper-list half of the test can run.
		Phone.home();
		Phone.select("Music");
		Phone.waitFor(ListScreen.class, "Music");
		Phone.press("Exit");
		Phone.waitFor(AlertScreen.class, "Confirm Exit");
		Phone.press("No");
		Phone.waitFor(ListScreen.class, "Music");
		Phone.press("Exit");
		Phone.waitFor(AlertScreen.class, "Confirm Exit");
		Phone.press("Yes");
		assertEquals(2, Phone.exits);
	}
}
