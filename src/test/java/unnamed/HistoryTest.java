/*
 * Tests the Recently Played list. Songs played from Music appear newest first, and they can be
 * replayed, deleted one at a time or all together, and added to a playlist. The list keeps at most
 * twenty songs. The helpers either play songs through the screens or write the history record
 * directly, so each test starts from a known history.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class HistoryTest {

	@Before
	public void fresh() throws Exception {
		Phone.reset();
	}

	/**
	 * Plays the song of Evergreen, Golden Era from Music, as a user does.
	 */
	static void play(String song) throws Exception {
		SongActionTest.songs();
		Phone.select(song);
		// Playing shows the toll-free notice first. OK then dials, which Phone records as a tel:
		// request instead of placing a call.
		assertEquals(Messages.tollFreeCallNotice, Phone.message());
		Phone.press("OK");
		Phone.waitFor(ListScreen.class, "Evergreen-Golden Era");
	}

	static void recentlyPlayed() throws Exception {
		Phone.home();
		Phone.select("Recently Played");
		Phone.waitFor(BaseScreen.class, null);
	}

	@Test
	public void listsPlayedSongsNewestFirstAndPlaysFromThere() throws Exception {
		play("Saawan Aaya");
		play("Mere Sapno Ki Rani");
		// Each play adds one tel: request, in play order.
		assertEquals("[tel:109, tel:110]", Phone.requests.toString());
		recentlyPlayed();
		// Newest first: the song played second is on top.
		assertEquals("Mere Sapno Ki Rani, Saawan Aaya", MusicTest.rows());
		Phone.select("Saawan Aaya");
		assertEquals(Messages.tollFreeCallNotice, Phone.message());
		Phone.press("OK");
		// Replaying from the history returns to the list titled HISTORY. It dials the first song's
		// number again.
		Phone.waitFor(ListScreen.class, "HISTORY");
		assertEquals("tel:109", Phone.requests.lastElement());
	}

	@Test
	public void deletesOneSongThenAll() throws Exception {
		play("Purani Yaadein");
		play("Saawan Aaya");
		play("Mere Sapno Ki Rani");
		recentlyPlayed();
		Phone.highlight("Saawan Aaya");
		Phone.press("Delete Song");
		Phone.waitFor(AlertScreen.class, null);
		Phone.press("Yes");
		Phone.waitFor(ListScreen.class, "HISTORY");
		assertEquals("Mere Sapno Ki Rani, Purani Yaadein", MusicTest.rows());
		Phone.press("Delete All");
		Phone.waitFor(AlertScreen.class, null);
		Phone.press("Yes");
		assertEquals("No songs available!!", Phone.message());
		recentlyPlayed();
		assertEquals("History is empty!!", Phone.message());
	}

	/**
	 * Stores a history of the songs Old 1 to Old n, as playing them does.
	 */
	static void storeHistory(int songs) throws Exception {
		// All id and name pairs sit inside one song element. For example, storeHistory(2) writes
		// <list><song><id>1</id><name>Old 1</name><id>2</id><name>Old 2</name></song></list> as a
		// single record.
		StringBuffer xml = new StringBuffer("<list><song>");
		for (int i = 1; i <= songs; i++) {
			xml.append("<id>").append(i).append("</id><name>Old ").append(i).append("</name>");
		}
		byte[] record = xml.append("</song></list>").toString().getBytes();
		RecordStore store = RecordStore.openRecordStore("recently_played_details", true);
		store.addRecord(record, 0, record.length);
		store.closeRecordStore();
	}

	@Test
	public void addsAPlayedSongToAPlaylistLongerThanTheHistory() throws Exception {
		// Sets up a two-song playlist against a history that will hold one song.
		PlaylistTest.store("Road", 201, 2);
		play("Saawan Aaya");
		recentlyPlayed();
		Phone.press("Add to Playlist");
		Phone.waitFor(ListScreen.class, "Playlist");
		Phone.select("Road");
		assertEquals("Song Successfully added to Playlist Road", Phone.message());
		Phone.press("OK");
		Phone.waitFor(ListScreen.class, "HISTORY");
		assertEquals("Saawan Aaya", MusicTest.rows());
	}

	@Test
	public void keepsTheTwentyLatestSongs() throws Exception {
		// Twenty stored songs plus one new play gives 21 songs. The oldest, Old 1, drops out,
		// which leaves Saawan Aaya at index 0 and Old 2 at index 19.
		storeHistory(20);
		play("Saawan Aaya");
		recentlyPlayed();
		ListScreen history = (ListScreen) Phone.screen();
		assertEquals(20, history.size());
		assertEquals("Saawan Aaya", history.getString(0));
		assertEquals("Old 2", history.getString(19));
	}
}
