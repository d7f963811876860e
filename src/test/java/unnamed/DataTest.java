package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class DataTest {

	@Before
	public void fresh() throws Exception {
		Phone.reset();
	}

	@Test
	public void storesTheBundledCatalogAsCategorySubcategoryAndSongRecords() throws Exception {
		RecordStore store = RecordStore.openRecordStore("complete_static_list_details", false);
		JsonArray categories = new JsonArray(new String(store.getRecord(1)));
		JsonArray subcategories = new JsonArray(new String(store.getRecord(2)));
		JsonArray songs = new JsonArray(new String(store.getRecord(3)));
		assertEquals(3, categories.length());
		assertEquals("Evergreen", categories.getObject(1).get("catname"));
		assertEquals(6, subcategories.length());
		assertEquals("2", subcategories.getObject(3).get("catid"));
		assertEquals("Ghazals", subcategories.getObject(3).get("subcatname"));
		assertEquals(16, songs.length());
		JsonObject song = songs.getObject(15);
		assertEquals("3/32/116/Sandhya Aarti", song.get("catid") + "/" + song.get("subcatid") + "/" + song.get("songid") + "/" + song.get("songname"));
	}

	@Test
	public void aFailedConnectionIsShownWithAWayBack() throws Exception {
		String serviceUrl = AppConfig.serviceUrl;
		AppConfig.serviceUrl = "http://127.0.0.1:1/app/service?";
		try {
			Phone.select("Music");
			ListScreen categories = (ListScreen) Phone.waitFor(ListScreen.class, "Music");
			Phone.select("More...");
			assertEquals("Unable to connect to the service. Please try again later.", Phone.message());
			Phone.press("OK");
			assertEquals(categories, Phone.waitFor(ListScreen.class, "Music"));
		} finally {
			AppConfig.serviceUrl = serviceUrl;
		}
	}
}
