/*
 * Tests playlists: creating them with name checks and a limit of ten, offering Delete only on
 * playlist rows, and adding songs from Music and removing them. It also checks that removing a
 * song keeps the play history intact. The helpers either drive the screens as a user does or write
 * the play_list_names and play_list_details stores directly. store adds exactly one record to each
 * of those two stores per playlist.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class PlaylistTest {

	@Before
	public void myPlaylists() throws Exception {
		Phone.reset();
		Phone.select("My PlayList");
		Phone.waitFor(ListScreen.class, "Playlist");
	}

	/**
	 * Confirms the alert and returns its message whatever the outcome, so one helper covers both a
	 * success and each refusal.
	 */
	static String create(String name) throws Exception {
		Phone.select("Create Playlist");
		Phone.waitFor(Form.class, "Enter Playlist Name");
		Phone.type(name);
		Phone.press("Create");
		String message = Phone.message();
		Phone.press("OK");
		Phone.waitFor(ListScreen.class, "Playlist");
		return message;
	}

	@Test
	public void createsPlaylistsAndChecksTheirNames() throws Exception {
		assertEquals("Successfully created playlist  Road.", create("Road"));
		assertEquals("Create Playlist, Road", MusicTest.rows());
		// Names are compared without regard to case, so road is refused because Road already
		// exists.
		assertEquals("Playlist  road  already exists.", create("road"));
		// An empty name is refused, and the list stays unchanged.
		assertEquals("Please enter the name.", create(""));
		assertEquals("Create Playlist, Road", MusicTest.rows());
	}

	@Test
	public void keepsAtMostTenPlaylists() throws Exception {
		for (int i = 0; i < 10; i++) {
			create("List " + i);
		}
		// The eleventh playlist is refused. The list shows Create Playlist plus ten playlists,
		// which makes 11 rows.
		assertEquals("Please delete One Playlist To Create New.", create("List 10"));
		assertEquals(11, ((ListScreen) Phone.screen()).size());
	}

	@Test
	public void offersDeleteOnAPlaylistOnlyAndDeletesAfterConfirmation() throws Exception {
		create("Road");
		create("Party");
		// The first row is Create Playlist, which has no Delete command. Moving down to a playlist
		// adds Delete, and moving back up removes it again.
		assertFalse(Phone.offers("Delete"));
		Phone.key(Canvas.DOWN);
		assertTrue(Phone.offers("Delete"));
		Phone.key(Canvas.UP);
		assertFalse(Phone.offers("Delete"));
		Phone.key(Canvas.DOWN);
		Phone.press("Delete");
		Phone.waitFor(AlertScreen.class, "Playlist");
		// No cancels the deletion and the selection stays on Road, so the second Delete removes
		// Road.
		Phone.press("No");
		Phone.waitFor(ListScreen.class, "Playlist");
		Phone.press("Delete");
		Phone.waitFor(AlertScreen.class, "Playlist");
		Phone.press("Yes");
		Phone.waitFor(ListScreen.class, "Playlist");
		assertEquals("Create Playlist, Party", MusicTest.rows());
	}

	/**
	 * From a new main menu: My PlayList, then the playlist's songs.
	 */
	static void openPlaylist(String name) throws Exception {
		Phone.home();
		Phone.select("My PlayList");
		Phone.waitFor(ListScreen.class, "Playlist");
		Phone.select(name);
		Phone.waitFor(ListScreen.class, "Playlist Song");
	}

	/**
	 * Stores a playlist of the given songs of the service's catalog, as adding them one at a time does.
	 */
	static void store(String name, int firstId, int songs) throws Exception {
		StringBuffer xml = new StringBuffer("<list><song>");
		for (int i = 0; i < songs; i++) {
			// Songs are numbered from firstId and named Song n. For example, store("Road", 201, 2)
			// writes ids 201 and 202.
			xml.append("<id>").append(firstId + i).append("</id><name>Song ").append(firstId + i).append("</name>");
		}
		byte[] details = xml.append("</song></list>").toString().getBytes();
		RecordStore names = RecordStore.openRecordStore("play_list_names", true);
		names.addRecord(name.getBytes(), 0, name.length());
		names.closeRecordStore();
		RecordStore store = RecordStore.openRecordStore("play_list_details", true);
		store.addRecord(details, 0, details.length);
		store.closeRecordStore();
	}

	/**
	 * From the main menu: Music, Evergreen, Golden Era, the song, Add to Playlist, the playlist.
	 */
	static String addFromMusic(String song, String playlist) throws Exception {
		SongActionTest.songs();
		Phone.select(song);
		// Selecting a song offers to play it. Cancel backs out, so Add to Playlist then acts on
		// the song that is still selected.
		Phone.waitFor(AlertScreen.class, "Play Song");
		Phone.press("Cancel");
		Phone.waitFor(ListScreen.class, "Evergreen-Golden Era");
		Phone.press("Add to Playlist");
		Phone.waitFor(ListScreen.class, "Playlist");
		Phone.select(playlist);
		String message = Phone.message();
		Phone.press("OK");
		Phone.waitFor(ListScreen.class, "Evergreen-Golden Era");
		return message;
	}

	@Test
	public void keepsSongsAddedFromMusicAndRemovesThemOneOrAllAtATime() throws Exception {
		create("Road");
		assertEquals("Song Successfully added to Playlist Road", addFromMusic("Saawan Aaya", "Road"));
		addFromMusic("Purani Yaadein", "Road");
		// Adding a song that is already in the playlist is refused.
		assertEquals("Song already exists in Playlist Road", addFromMusic("Purani Yaadein", "Road"));
		openPlaylist("Road");
		assertEquals("Saawan Aaya, Purani Yaadein", MusicTest.rows());
		// Delete Song removes the selected row, which is the first one, Saawan Aaya.
		Phone.press("Delete Song");
		Phone.waitFor(AlertScreen.class, "Playlist");
		Phone.press("Yes");
		Phone.waitFor(ListScreen.class, "Playlist Song");
		assertEquals("Purani Yaadein", MusicTest.rows());
		// This label has a trailing space and must match it exactly.
		Phone.press("Delete All ");
		Phone.waitFor(AlertScreen.class, "Playlist");
		Phone.press("Yes");
		// Deleting every song leaves the playlist empty, and an alert reports it.
		assertEquals("Selected playlist is empty.", Phone.message());
	}

	@Test
	public void playingFromAPlaylistAfterRemovingASongKeepsTheHistory() throws Exception {
		// Three old songs are stored first. After one play, the history should show the new song
		// above Old 3, Old 2 and Old 1, with nothing lost to the earlier song deletion.
		HistoryTest.storeHistory(3);
		create("Road");
		addFromMusic("Saawan Aaya", "Road");
		addFromMusic("Purani Yaadein", "Road");
		openPlaylist("Road");
		Phone.press("Delete Song");
		Phone.waitFor(AlertScreen.class, "Playlist");
		Phone.press("Yes");
		Phone.waitFor(ListScreen.class, "Playlist Song");
		Phone.select("Purani Yaadein");
		Phone.waitFor(AlertScreen.class, "Play Song");
		Phone.press("OK");
		Phone.waitFor(ListScreen.class, "Playlist Song");
		HistoryTest.recentlyPlayed();
		assertEquals("Purani Yaadein, Old 3, Old 2, Old 1", MusicTest.rows());
	}
}
