/*
 * Checks the record store that the running MIDlet fills with the bundled catalog, read back as
 * three JSON arrays. It also checks what a user sees when the music service cannot be reached.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataTest {

	@Before
	public void fresh() throws Exception {
		Phone.reset();
	}

	@Test
	public void storesTheBundledCatalogAsCategorySubcategoryAndSongRecords() throws Exception {
		// The store is opened with create set to false, so the test fails if the catalog was never
		// written. Phone.reset keeps this store while deleting the others. Records 1, 2 and 3 hold
		// categories, subcategories and songs.
		RecordStore store = RecordStore.openRecordStore("complete_static_list_details", false);
		JSONArray categories = new JSONArray(new String(store.getRecord(1)));
		JSONArray subcategories = new JSONArray(new String(store.getRecord(2)));
		JSONArray songs = new JSONArray(new String(store.getRecord(3)));
		assertEquals(3, categories.length());
		assertEquals("Evergreen", categories.getJSONObject(1).get("catname"));
		assertEquals(6, subcategories.length());
		assertEquals("2", subcategories.getJSONObject(3).get("catid"));
		assertEquals("Ghazals", subcategories.getJSONObject(3).get("subcatname"));
		assertEquals(16, songs.length());
		JSONObject song = songs.getJSONObject(15);
		assertEquals("3/32/116/Sandhya Aarti", song.get("catid") + "/" + song.get("subcatid") + "/" + song.get("songid") + "/" + song.get("songname"));
	}

	@Test
	public void aFailedConnectionIsShownWithAWayBack() throws Exception {
		String serviceUrl = AppConfig.serviceUrl;
		// The service address is swapped for a local port that the test expects to refuse the
		// connection. The finally block restores it so later tests reach the running service
		// again.
		AppConfig.serviceUrl = "http://127.0.0.1:1/app/service?";
		try {
			Phone.select("Music");
			ListScreen categories = (ListScreen) Phone.waitFor(ListScreen.class, "Music");
			// More... is the step that asks the service for categories, so the failed connection
			// shows here.
			Phone.select("More...");
			assertEquals("Unable to connect to the service. Please try again later.", Phone.message());
			Phone.press("OK");
			// OK must return to the very same list object that was shown before, not to a new one.
			assertEquals(categories, Phone.waitFor(ListScreen.class, "Music"));
		} finally {
			AppConfig.serviceUrl = serviceUrl;
		}
	}
}
