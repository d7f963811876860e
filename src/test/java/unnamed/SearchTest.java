package unnamed;

import static org.junit.Assert.assertEquals;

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
		search("aar");
		Phone.waitFor(ListScreen.class, "Search Results");
		assertEquals("Sandhya Aarti, Subah Ki Aarti, More...", MusicTest.rows());
	}

	@Test
	public void refusesATextShorterThanThreeCharacters() throws Exception {
		search("ab");
		assertEquals("Minimum 3 characters are required.", Phone.message());
		Phone.press("OK");
		Phone.waitFor(Form.class, "Search Song");
	}

	@Test
	public void offersTheCompleteCatalogWhenNothingIsStored() throws Exception {
		search("jaan");
		assertEquals("Your search did not find any result. Do you wish to search the complete catalog?", Phone.message());
		Phone.press("Yes");
		Phone.waitFor(ListScreen.class, "Search Songs");
		assertEquals("Jaane Jaan", MusicTest.rows());
	}

	@Test
	public void pagesTheCompleteCatalogOnline() throws Exception {
		search("ani");
		Phone.waitFor(ListScreen.class, "Search Results");
		Phone.select("More...");
		Phone.waitFor(ListScreen.class, "Search Songs");
		assertEquals("Purani Yaadein, Mere Sapno Ki Rani, Heer Di Kahani, Ruhani Safar, Next", MusicTest.rows());
		Phone.select("Next");
		Phone.waitFor(ListScreen.class, "Search Songs");
		assertEquals("Machli Jal Ki Rani, Raja Aur Rani, Previous", MusicTest.rows());
		Phone.select("Previous");
		Phone.waitFor(ListScreen.class, "Search Songs");
		assertEquals("Purani Yaadein, Mere Sapno Ki Rani, Heer Di Kahani, Ruhani Safar, Next", MusicTest.rows());
	}

	@Test
	public void saysWhenTheCompleteCatalogHasNoMatch() throws Exception {
		search("zzz");
		Phone.message();
		Phone.press("Yes");
		assertEquals("No data found.", Phone.message());
	}
}
