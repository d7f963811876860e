/*
 * Checks that after Phone.reset() the screen is a six-row menu from "Music" to "Help", and that
 * "complete_static_list_details" holds three records.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class StartTest {

	@Test
	public void startStoresTheCatalogAndShowsTheMainMenu() throws Exception {
		Phone.reset();
		ListScreen menu = (ListScreen) Phone.screen();
		assertEquals(6, menu.size());
		assertEquals("Music", menu.getString(0));
		assertEquals("Help", menu.getString(5));
		assertEquals(3, RecordStore.openRecordStore("complete_static_list_details", false).getNumRecords());
	}
}
