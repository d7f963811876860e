/*
 * Tests Search Song: matching part of a song name against the stored catalog, storing the catalog
 * first when it has been removed, and the three-character minimum. It also covers falling back to
 * the service's complete catalog with its paging, and adding found songs to a new playlist or a
 * long one. Each test starts on the search form of a fresh main menu. search types into the form's
 * field and presses Search, leaving each test to wait for whatever follows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class SearchTest {

	@Before
	public void searchForm() throws Exception {
		Phone.reset();
		Phone.select("Search Song");
		Phone.waitFor(Form.class, "Search Song");
	}

	static void search(String text) throws Exception {
		Phone.type(text);
		Phone.press("Search");
	}

	@Test
	public void findsSongsOfTheStoredCatalogByPartOfTheirName() throws Exception {
		// aar matches Aarti in two stored songs, so matching ignores case. More... offers the
		// complete catalog.
		search("aar");
		Phone.waitFor(ListScreen.class, "Search Results");
		assertEquals("Sandhya Aarti, Subah Ki Aarti, More...", MusicTest.rows());
	}

	@Test
	public void storesTheCatalogFirstWhenNoneIsStored() throws Exception {
		// The store is opened with create set to true and then closed, so the delete finds it
		// existing and closed.
		RecordStore.openRecordStore("complete_static_list_details", true).closeRecordStore();
		RecordStore.deleteRecordStore("complete_static_list_details");
		search("aar");
		Phone.waitFor(ListScreen.class, "Search Results");
		assertEquals("Sandhya Aarti, Subah Ki Aarti, More...", MusicTest.rows());
		Phone.home();
		Phone.select("Music");
		Phone.waitFor(ListScreen.class, "Music");
		// Music shows the same categories as before, so the catalog stored during the search is
		// the one that browsing reads.
		assertEquals("Bollywood Hits, Evergreen, Devotional, More...", MusicTest.rows());
	}

	/**
	 * Adds the found song to the playlist, or to a new one when the playlist is "Create Playlist".
	 */
	static String addToPlaylist(String song, String playlist, String name) throws Exception {
		Phone.highlight(song);
		Phone.press("Add to Playlist");
		Phone.waitFor(ListScreen.class, "Playlist");
		Phone.select(playlist);
		if (name != null) {
			Phone.waitFor(Form.class, "Enter Playlist Name");
			Phone.type(name);
			Phone.press("Create");
		}
		String message = Phone.message();
		Phone.press("OK");
		Phone.waitFor(ListScreen.class, "Search Results");
		return message;
	}

	@Test
	public void addsAFoundSongToANewOrALongPlaylist() throws Exception {
		// A 60-song playlist with ids 301 to 360.
		PlaylistTest.store("Long", 301, 60);
		search("aar");
		Phone.waitFor(ListScreen.class, "Search Results");
		// Picking Create Playlist asks for a name. An empty name gives this message, which ends in
		// a space.
		assertEquals("Please enter the name ", addToPlaylist("Subah Ki Aarti", "Create Playlist", ""));
		assertEquals("Successfully created playlist  Rain", addToPlaylist("Subah Ki Aarti", "Create Playlist", "Rain"));
		assertEquals("Song Successfully added to Playlist Long", addToPlaylist("Sandhya Aarti", "Long", null));
		Phone.home();
		Phone.select("My PlayList");
		Phone.waitFor(ListScreen.class, "Playlist");
		// Rain was created by the add, and it is listed after Long.
		assertEquals("Create Playlist, Long, Rain", MusicTest.rows());
	}

	@Test
	public void refusesATextShorterThanThreeCharacters() throws Exception {
		search("ab");
		// Two characters are refused before any search runs.
		assertEquals("Minimum 3 characters are required.", Phone.message());
		Phone.press("OK");
		Phone.waitFor(Form.class, "Search Song");
	}

	@Test
	public void offersTheCompleteCatalogWhenNothingIsStored() throws Exception {
		search("jaan");
		// jaan matches nothing stored, so the app asks whether to search the service's complete
		// catalog.
		assertEquals("Your search did not find any result. Do you wish to search the complete catalog?", Phone.message());
		Phone.press("Yes");
		Phone.waitFor(ListScreen.class, "Search Songs");
		assertEquals("Jaane Jaan", MusicTest.rows());
		Phone.home();
		Phone.select("Search Song");
		Phone.waitFor(Form.class, "Search Song");
		search("raag");
		Phone.message();
		Phone.press("Yes");
		Phone.waitFor(ListScreen.class, "Search Songs");
		// A song found in the complete catalog can be played, which dials its tel: number.
		SongActionTest.play("Raag Bhairav Morning", "tel:233");
	}

	@Test
	public void pagesTheCompleteCatalogOnline() throws Exception {
		search("ani");
		Phone.waitFor(ListScreen.class, "Search Results");
		Phone.select("More...");
		Phone.waitFor(ListScreen.class, "Search Songs");
		// The complete catalog is paged four results at a time. The last page here has two results
		// and only Previous.
		assertEquals("Purani Yaadein, Mere Sapno Ki Rani, Heer Di Kahani, Ruhani Safar, Next", MusicTest.rows());
		Phone.select("Next");
		Phone.waitFor(ListScreen.class, "Search Songs");
		assertEquals("Machli Jal Ki Rani, Raja Aur Rani, Previous", MusicTest.rows());
		// Plays a song from the second page before paging back.
		SongActionTest.play("Raja Aur Rani", "tel:222");
		Phone.select("Previous");
		Phone.waitFor(ListScreen.class, "Search Songs");
		assertEquals("Purani Yaadein, Mere Sapno Ki Rani, Heer Di Kahani, Ruhani Safar, Next", MusicTest.rows());
	}

	@Test
	public void saysWhenTheCompleteCatalogHasNoMatch() throws Exception {
		search("zzz");
		Phone.message();
		Phone.press("Yes");
		// When the complete catalog has no match either, a no-data alert is shown.
		assertEquals("No data found.", Phone.message());
	}
}
