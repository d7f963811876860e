/*
 * Tests browsing the Music catalog: the stored catalog down to its songs and back, and paging the
 * service's categories and songs with Next and Previous. It also checks how a service reply that
 * reports no data, or has no status, is shown. Each test starts from the Music list reached
 * through a fresh main menu. The rows helper, also used by the other test classes, reads whichever
 * list is shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class MusicTest {

	@Before
	public void mainMenu() throws Exception {
		Phone.reset();
		Phone.select("Music");
		Phone.waitFor(ListScreen.class, "Music");
	}

	/**
	 * Waits for any list without checking its title, then joins its rows with a comma and a space.
	 * An empty list gives an empty string.
	 */
	static String rows() throws Exception {
		ListScreen list = (ListScreen) Phone.waitFor(ListScreen.class, null);
		StringBuffer rows = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			rows.append(i == 0 ? "" : ", ").append(list.getString(i));
		}
		return rows.toString();
	}

	@Test
	public void browsesTheStoredCatalogDownToItsSongsAndBack() throws Exception {
		// The stored catalog gives three categories, and More... is appended to reach the service.
		assertEquals("Bollywood Hits, Evergreen, Devotional, More...", rows());
		Phone.select("Evergreen");
		Phone.waitFor(ListScreen.class, "Music-Evergreen");
		assertEquals("Golden Era, Ghazals, More...", rows());
		Phone.select("Golden Era");
		Phone.waitFor(ListScreen.class, "Evergreen-Golden Era");
		assertEquals("Purani Yaadein, Saawan Aaya, Mere Sapno Ki Rani, More...", rows());
		Phone.press("Back");
		Phone.waitFor(ListScreen.class, "Music-Evergreen");
	}

	@Test
	public void pagesTheServiceCategoriesForwardAndBack() throws Exception {
		// More... pages the service's categories four at a time. The first page gets only Next,
		// and the second page gets both Previous and Next.
		Phone.select("More...");
		Phone.waitFor(ListScreen.class, "Music");
		assertEquals("Bollywood Hits, Evergreen, Devotional, Punjabi Beats, Next", rows());
		Phone.select("Next");
		Phone.waitFor(ListScreen.class, "Music");
		assertEquals("English Pop, Sufi, Kids, Indie, Previous, Next", rows());
		Phone.select("Previous");
		Phone.waitFor(ListScreen.class, "Music");
		assertEquals("Bollywood Hits, Evergreen, Devotional, Punjabi Beats, Next", rows());
		Phone.select("Punjabi Beats");
		Phone.waitFor(ListScreen.class, "Music-Punjabi Beats");
		// This subcategory list, reached from a service category, shows no More... row.
		assertEquals("Bhangra, Folk", rows());
		Phone.select("Bhangra");
		Phone.waitFor(ListScreen.class, null);
		assertEquals("Balle Balle, Gidha Paao, Dhol Di Awaaz", rows());
	}

	@Test
	public void pagesTheServiceSongsOfASubcategory() throws Exception {
		Phone.select("Bollywood Hits");
		Phone.waitFor(ListScreen.class, "Music-Bollywood Hits");
		Phone.select("Romantic");
		Phone.waitFor(ListScreen.class, "Bollywood Hits-Romantic");
		Phone.select("More...");
		Phone.waitFor(ListScreen.class, "Bollywood Hits-Romantic");
		assertEquals("Dil Ki Baat, Pyar Ka Safar, Chandni Raat, Tere Bina, Next", rows());
		Phone.select("Next");
		Phone.waitFor(ListScreen.class, null);
		assertEquals("Jaane Jaan, Dil Se Dil Tak, Mohabbat Ho Gayi, Sapno Ka Shehar, Previous, Next", rows());
	}

	@Test
	public void aReplyWithNoMoreDataOrNoStatusIsShownWithAWayBack() throws Exception {
		ListScreen categories = (ListScreen) Phone.screen();
		// Calls handleResponse directly with a reply whose status is -1 and whose message follows
		// the :;: separator. The alert shows only the message part.
		new ResponseTask(Phone.midlet, categories, 11, "Music", categories).handleResponse("-1:;:No data found.", 100);
		assertEquals("No data found.", Phone.message());
		Phone.press("OK");
		assertEquals(categories, Phone.waitFor(ListScreen.class, "Music"));
		// A reply without the separator is shown whole as the message.
		new ResponseTask(Phone.midlet, categories, 11, "Music", categories).handleResponse("Service unavailable", 100);
		assertEquals("Service unavailable", Phone.message());
	}

	@Test
	public void aCategoryListWithoutCategoriesPagesOnlineFromMore() throws Exception {
		final ListScreen categories = (ListScreen) Phone.screen();
		Phone.onEventThread(new Runnable() {
			public void run() {
				// Builds a category list from an empty vector on the event thread, where Phone
				// runs all screen changes. The list then offers only More....
				new MainMenuScreen2(Phone.midlet, new Vector(), categories);
			}
		});
		assertEquals("More...", rows());
		Phone.select("More...");
		Phone.waitFor(ListScreen.class, "Music");
		assertEquals("Bollywood Hits, Evergreen, Devotional, Punjabi Beats, Next", rows());
	}
}
