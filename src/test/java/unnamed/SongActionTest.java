/*
 * Drives the MIDlet through Phone to act on songs reached by different paths: a catalog list,
 * search results, a playlist, the recently played list and online pages. The actions covered are
 * adding to a playlist, downloading, sharing, gifting, setting a Hello Tune and registering first.
 * The static helpers songs, friendAction, open and play hold the navigation and confirmation steps
 * the tests repeat. Helpers from PlaylistTest, SearchTest, HistoryTest and MusicTest are reused
 * here. Each test checks either the message Phone shows or the last string in Phone.requests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class SongActionTest {

	/**
	 * Runs before every test, so each test begins from Phone.reset() rather than from the screen,
	 * registration or playlists the previous test left.
	 */
	@Before
	public void goldenEra() throws Exception {
		Phone.reset();
	}

	/**
	 * Goes from the home screen to the Golden Era list. Each select waits for the screen it should
	 * open before the next select, so no select acts on an old screen. The expected titles show
	 * how a list is named by its parent and itself: "Music", then "Music-Evergreen", then
	 * "Evergreen-Golden Era".
	 */
	static void songs() throws Exception {
		Phone.home();
		Phone.select("Music");
		Phone.waitFor(ListScreen.class, "Music");
		Phone.select("Evergreen");
		Phone.waitFor(ListScreen.class, "Music-Evergreen");
		Phone.select("Golden Era");
		Phone.waitFor(ListScreen.class, "Evergreen-Golden Era");
	}

	/**
	 * The command opens the friend's number form, and the number is typed there. A command
	 * starting with "Share" is confirmed with "Share"; any other command is confirmed with
	 * "Dedicate". For example, "Gift song to friend (Rs. 10)" ends with "Dedicate". The result is
	 * the message shown after confirming.
	 */
	static String friendAction(String command, String friend) throws Exception {
		Phone.press(command);
		Phone.waitFor(Form.class, "Enter Friend's No.(+91)");
		Phone.type(friend);
		Phone.press(command.startsWith("Share") ? "Share" : "Dedicate");
		return Phone.message();
	}

	@Test
	public void addsASongToANewPlaylist() throws Exception {
		songs();
		Phone.highlight("Saawan Aaya");
		Phone.press("Add to Playlist");
		Phone.waitFor(ListScreen.class, "Playlist");
		Phone.select("Create Playlist");
		Phone.waitFor(Form.class, "Enter Playlist Name");
		Phone.type("Rain");
		Phone.press("Add");
		// The expected text has two spaces after the colon, and assertEquals compares it exactly.
		assertEquals("Successfully created playlist:  Rain", Phone.message());
		PlaylistTest.openPlaylist("Rain");
		// The new playlist holds only the one song added.
		assertEquals("Saawan Aaya", MusicTest.rows());
	}

	@Test
	public void downloadsThroughThePhone() throws Exception {
		songs();
		Phone.highlight("Mere Sapno Ki Rani");
		Phone.press("Download Full Song (Rs. 10)");
		// The download must be the last request. indexOf > 0 needs "songid=110&" after the first
		// character. The "&" keeps an id such as 1100 from matching.
		assertTrue(((String) Phone.requests.lastElement()).indexOf("songid=110&") > 0);
	}

	@Test
	public void sharesAndGiftsToATenDigitNumberOnly() throws Exception {
		// The phone is registered first because an unregistered phone gets the registration prompt
		// instead (see offersRegistrationToAnUnregisteredPhoneFirst).
		Phone.registered();
		songs();
		Phone.highlight("Saawan Aaya");
		assertEquals("Mobile Number must have 10 digits.", friendAction("Share with friend (Free)", "98765"));
		// the message goes back by itself, without registering
		Phone.waitFor(ListScreen.class, "Music-Evergreen");
		// The error left the phone on Music-Evergreen, one level up, so the Golden Era list is
		// reached again from home.
		songs();
		Phone.highlight("Saawan Aaya");
		assertEquals("Saawan Aaya was shared with 9123456789.", friendAction("Share with friend (Free)", "9123456789"));
		// After a successful share, OK returns straight to the Golden Era list, where the gift is
		// tried next.
		Phone.press("OK");
		Phone.waitFor(ListScreen.class, "Evergreen-Golden Era");
		Phone.highlight("Purani Yaadein");
		assertEquals("Purani Yaadein was gifted to 9123456789.", friendAction("Gift song to friend (Rs. 10)", "9123456789"));
	}

	@Test
	public void setsAHelloTuneOnlyForAPaidAccount() throws Exception {
		Phone.registered();
		songs();
		Phone.highlight("Saawan Aaya");
		Phone.press("Set as Hello Tune (Rs. 15)");
		// A registered but unpaid number is refused. After markPaid, the same action on the same
		// song succeeds.
		assertEquals("Hello Tune not set: the account of " + Phone.NUMBER + " is unpaid.", Phone.message());
		Phone.service.markPaid(Phone.NUMBER);
		songs();
		Phone.highlight("Saawan Aaya");
		Phone.press("Set as Hello Tune (Rs. 15)");
		assertEquals("Saawan Aaya is now your Hello Tune.", Phone.message());
	}

	@Test
	public void offersRegistrationToAnUnregisteredPhoneFirst() throws Exception {
		songs();
		Phone.highlight("Saawan Aaya");
		Phone.press("Set as Hello Tune (Rs. 15)");
		// On an unregistered phone the action shows the registration prompt before anything else.
		// Answering Yes registers Phone.NUMBER.
		assertEquals(Messages.registerPrompt, Phone.message());
		Phone.press("Yes");
		assertEquals("You are registered with number " + Phone.NUMBER + ".", Phone.message());
		// With createIfNecessary set to false, openRecordStore throws if "settings_details" does
		// not exist. The number must be stored as record 3.
		byte[] number = RecordStore.openRecordStore("settings_details", false).getRecord(3);
		assertEquals(Phone.NUMBER, new String(number));
	}

	@Test
	public void actsOnSearchResultsPlaylistSongsAndHistoryToo() throws Exception {
		Phone.registered();
		Phone.home();
		Phone.select("Search Song");
		Phone.waitFor(Form.class, "Search Song");
		SearchTest.search("aar");
		Phone.waitFor(ListScreen.class, "Search Results");
		Phone.highlight("Subah Ki Aarti");
		assertEquals("Subah Ki Aarti was shared with 9123456789.", friendAction("Share with friend (Free)", "9123456789"));
		Phone.press("OK");
		Phone.waitFor(ListScreen.class, "Search Results");
		Phone.highlight("Sandhya Aarti");
		assertEquals("Sandhya Aarti was gifted to 9123456789.", friendAction("Gift song to friend (Rs. 10)", "9123456789"));
		Phone.home();
		Phone.select("My PlayList");
		Phone.waitFor(ListScreen.class, "Playlist");
		PlaylistTest.create("Road");
		PlaylistTest.addFromMusic("Saawan Aaya", "Road");
		PlaylistTest.openPlaylist("Road");
		// There is no highlight step here: "Saawan Aaya" is the only song in "Road".
		Phone.press("Set as Hello Tune (Rs. 15)");
		assertEquals("Hello Tune not set: the account of " + Phone.NUMBER + " is unpaid.", Phone.message());
		HistoryTest.play("Purani Yaadein");
		HistoryTest.play("Mere Sapno Ki Rani");
		HistoryTest.recentlyPlayed();
		Phone.highlight("Purani Yaadein");
		Phone.press("Download Full Song (Rs. 10)");
		// Purani Yaadein is expected to be requested with songid 108.
		assertTrue(((String) Phone.requests.lastElement()).indexOf("songid=108&") > 0);
		assertEquals("Purani Yaadein was gifted to 9123456789.", friendAction("Gift song to friend (Rs. 10)", "9123456789"));
	}

	/**
	 * From home, selects Music and then each label in order. Before each select it waits for any
	 * ListScreen (a null title), so titles along the way are not checked. For example, {"More...",
	 * "Next"} selects More... and then Next.
	 */
	static void open(String[] rows) throws Exception {
		Phone.home();
		Phone.select("Music");
		for (int i = 0; i < rows.length; i++) {
			Phone.waitFor(ListScreen.class, null);
			Phone.select(rows[i]);
		}
	}

	/**
	 * Selecting a song first shows the toll-free call notice. Only after OK must the last request
	 * equal the call exactly, for example "tel:212".
	 */
	static void play(String song, String call) throws Exception {
		Phone.select(song);
		assertEquals(Messages.tollFreeCallNotice, Phone.message());
		Phone.press("OK");
		Phone.waitFor(ListScreen.class, null);
		assertEquals(call, Phone.requests.lastElement());
	}

	@Test
	public void actsOnTheSelectedSongOfAOnePageAndALastOnlinePage() throws Exception {
		Phone.registered();
		Phone.service.markPaid(Phone.NUMBER);
		// This path ends on an online page that holds all of its songs on one page.
		open(new String[] {"More...", "Next", "English Pop", "Chart Toppers"});
		Phone.waitFor(ListScreen.class, "English Pop-Chart Toppers");
		play("City Lights", "tel:212");
		// Pressing Next twice reaches the last online page of Romantic, which lists only Pehli
		// Nazar and Previous.
		open(new String[] {"Bollywood Hits", "Romantic", "More...", "Next", "Next"});
		assertEquals("Pehli Nazar, Previous", MusicTest.rows());
		play("Pehli Nazar", "tel:205");
		// The account was marked paid at the start, so the Hello Tune is set for the song just
		// played.
		Phone.press("Set as Hello Tune (Rs. 15)");
		assertEquals("Pehli Nazar is now your Hello Tune.", Phone.message());
	}

	@Test
	public void theShortNumberMessageOfAnOnlinePageGoesBackWithoutCalling() throws Exception {
		Phone.registered();
		open(new String[] {"Bollywood Hits", "Romantic", "More..."});
		Phone.waitFor(ListScreen.class, "Bollywood Hits-Romantic");
		Phone.highlight("Chandni Raat");
		assertEquals("Mobile Number must have 10 digits.", friendAction("Share with friend (Free)", "98765"));
		Phone.press("");
		Phone.waitFor(ListScreen.class, "Bollywood Hits-Romantic");
		// Phone.requests must still be empty: neither the rejected share nor going back added any
		// request.
		assertTrue(Phone.requests.isEmpty());
	}

	@Test
	public void giftsAndPlaysTheSelectedSongOfAnOnlineSearchPage() throws Exception {
		Phone.registered();
		Phone.home();
		Phone.select("Search Song");
		Phone.waitFor(Form.class, "Search Song");
		// "dil" matches several songs. More... then opens the online "Search Songs" page, where
		// the gift and the call are made.
		SearchTest.search("dil");
		Phone.waitFor(ListScreen.class, "Search Results");
		Phone.select("More...");
		Phone.waitFor(ListScreen.class, "Search Songs");
		Phone.highlight("Dil Se Dil Tak");
		assertEquals("Dil Se Dil Tak was gifted to 9123456789.", friendAction("Gift song to friend (Rs. 10)", "9123456789"));
		Phone.press("OK");
		Phone.waitFor(ListScreen.class, "Search Songs");
		play("Dil Ki Baat", "tel:101");
	}
}
