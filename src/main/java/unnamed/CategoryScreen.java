/*
 * Drives the music browsing lists. Each instance shows either a category list ending in a
 * "More..." entry (screenState 1) or a page of subcategories followed by Previous/Next entries
 * (screenState 2). commandAction handles every command from that list and from the exit dialog,
 * and it maps the selected index to a row or a navigation entry using lastCategoryIndex and
 * navState. A category choice goes to SongListLoader. Paging and song requests build a query
 * string, schedule a ResponseTask every 400 ms and start an HttpFetcher that is given that task
 * and the service URL plus the query.
 */
package unnamed;

import de.enough.polish.example.MenuMidlet;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;

public class CategoryScreen implements CommandHandler {

	ListScreen itemList;
	ListScreen subcategoryList;
	private Vector categories;
	private String currentCategory[];
	/**
	 * Paging position given by the caller and sent back on Next/Previous requests; it is reset to
	 * "0" for start-page requests.
	 */
	String endRecord;
	public String catId = null;
	public String currentCategoryName;
	private int categoryCount;
	/**
	 * In category mode, this is the list index of "More...", which equals the category count. In
	 * subcategory mode, it is the number of subcategory rows, which is also the index of the first
	 * navigation entry.
	 */
	private int lastCategoryIndex ;
	private Command backCommand;
	private Command exitCommand;
	/**
	 * Read from index 2 of the last category row; used as catid when "More..." is picked.
	 */
	private String moreCatId;
	private Screen parentScreen;
	private DisplayManager display;
	private MenuMidlet midlet;
	private String subcategoryName;
	private String subcategoryIds[];
	private String msisdn;
	private String clientId;
	private String selectedValue;
	private LoadingScreen loadingAlert;

	/**
	 * The list last built here; the No command of the exit dialog returns to it.
	 */
	private Screen currentScreen;
	/**
	 * Set to 1 by showCategories and to 2 by showSubcategories; commandAction switches on it.
	 */
	private int screenState;
	private AlertScreen exitDialog;
	private Command yesCommand;
	private Command noCommand;
	// "01": next only, "11": previous and next, "10": previous only, "00": neither
	public String navState = null;
	private String subcategoryNames[];
	String nextAvailable = null;
	String previousAvailable = null;

	/**
	 * Each element of items is a String[] row. Index 0 is the key passed on when the category is
	 * chosen, index 1 is the label, and index 2 of the last row becomes moreCatId. The list is
	 * built and shown at once.
	 */
	public CategoryScreen(MenuMidlet mm, Vector items, String msisdn,
			Screen parentScreen, String clientId) {
		categories = items;
		midlet = mm;
		this.clientId = clientId;
		this.msisdn = msisdn;
		this.parentScreen = parentScreen;
		showCategories();
	}

	/**
	 * subcat and subids are parallel arrays, and lastIndex is how many of their entries are
	 * listed. The two flags are "0"/"1" strings that choose the navigation entries.
	 */
	public CategoryScreen(MenuMidlet mm, String[] subcat, String[] subids,
			String endrec, String nextavailable,
			String previousAvailable, String catid, int lastIndex,
			Screen prScreen, String clientId) {

		endRecord = endrec;
		midlet = mm;
	
		this.clientId = clientId;
		this.nextAvailable = nextavailable;
		this.previousAvailable = previousAvailable;
		parentScreen = prScreen;
		subcategoryNames = subcat;
		lastCategoryIndex = lastIndex;
		catId = catid;
		subcategoryIds = subids;
		System.out.println("catid>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>."
				+ catid);

		showSubcategories();
	}

	public void showCategories() {
		itemList = new ListScreen("Music-" + clientId, List.IMPLICIT,
				Layout.listStyle);
		exitCommand = new Command("Exit", Command.ITEM, 8);
		backCommand = new Command("Back", Command.EXIT, 8);

		// There must be at least one row, because moreCatId is read from the last row after the
		// loop.
		categoryCount = categories.size();
		System.out.println("value ......................" + categories);
		for (int i = 0; i <= categoryCount - 1; i++) {
			System.out.println("value of i" + i);
			currentCategory = (String[]) categories.elementAt(i);

			currentCategoryName = currentCategory[1];
			System.out.println("value of i in categorylist"
					+ currentCategoryName);
			itemList.append(currentCategoryName, null,
					Layout.listItemStyle);
			lastCategoryIndex = i;
			
		}
		moreCatId = currentCategory[2];
		// Example: with 3 categories the loop leaves 2, so "More..." lands at index 3 and
		// lastCategoryIndex becomes 3.
		lastCategoryIndex++;
		screenState = 1;
		itemList.append("More...", null,
				Layout.navigationItemStyle);
		itemList.setCommandHandler(this);

		itemList.addCommand(backCommand);
		itemList.addCommand(exitCommand);

		currentScreen = itemList;
		display = DisplayManager.getDisplay(midlet);
		display.setCurrent(itemList);

	}

	public void showSubcategories() {

		subcategoryList = new ListScreen("Music-" + clientId,
				List.IMPLICIT, Layout.listStyle);
		backCommand = new Command("Back", Command.EXIT, 8);
		exitCommand = new Command("Exit", Command.ITEM, 10);
		// Only the first lastCategoryIndex names are shown, so both arrays must hold at least that
		// many entries.
		for (int i = 0; i < lastCategoryIndex; i++) {
			String subcatname = subcategoryNames[i];
			subcategoryList.append(subcatname, null,
					Layout.listItemStyle);
		}

		// Any flag pair other than 0/1, 1/1 and 1/0 (including 0/0) gives "00" with no navigation
		// entry. Example: lastIndex 5 with flags 1 and 1 puts Previous at 5 and Next at 6.
		if (previousAvailable.equalsIgnoreCase("0")
				& nextAvailable.equalsIgnoreCase("1")) {
			navState = "01";
			System.out
					.println("value of isnextpreviouscheck" + navState);
			subcategoryList.append("Next", null, Layout.navigationItemStyle);

		} else if (previousAvailable.equalsIgnoreCase("1")
				& nextAvailable.equalsIgnoreCase("1")) {
			navState = "11";
			System.out
					.println("value of isnextpreviouscheck" + navState);
			subcategoryList.append("Previous", null,
					Layout.navigationItemStyle);
			subcategoryList.append("Next", null, Layout.navigationItemStyle);

		} else if (previousAvailable.equalsIgnoreCase("1")
				& nextAvailable.equalsIgnoreCase("0")) {
			navState = "10";
			System.out
					.println("value of isnextpreviouscheck" + navState);
			subcategoryList.append("Previous", null,
					Layout.navigationItemStyle);

		} else {
			navState = "00";
		}

		screenState = 2;

		subcategoryList.setCommandHandler(this);

		subcategoryList.addCommand(exitCommand);
		subcategoryList.addCommand(backCommand);

	

		currentScreen = subcategoryList;
		display = DisplayManager.getDisplay(midlet);

		display.setCurrent(subcategoryList);

	}

	int requestType;

	/**
	 * Exit, yes, no and back are handled the same way in both states; only the list read for the
	 * selection differs.
	 */
	public void commandAction(Command c, Screen s) {

		switch (screenState) {

		case 1:
			
			if (c == ListScreen.SELECT_COMMAND) {

				int selectedIndex = itemList.getSelectedIndex();
				selectedValue = itemList.getString(selectedIndex);
				
				// Index lastCategoryIndex is "More..."; any lower index is a row of categories.
				if (selectedIndex == lastCategoryIndex) {
					requestMoreSubcategories();
				} else {
					
					
					currentCategory = (String[]) categories
							.elementAt(selectedIndex);
					// Index 0 of the row, not the label, goes to SongListLoader in mode 2, and the
					// label travels in selectedValue.
					subcategoryName = currentCategory[0];

					System.out.println("value of i in subcategorylist"
							+ currentCategoryName + ";;;;;;;;;;" + msisdn
							+ "ssssssssssssss" + subcategoryName);

					loadingAlert = new LoadingScreen("Loading...",
							midlet);

					new SongListLoader(midlet, 2,
							subcategoryName, msisdn, itemList, clientId,
							selectedValue);
				}

			} else if (c == exitCommand) {

				showExitConfirm("Are you sure you want to exit?");

			} else if (c == yesCommand) {

				midlet.notifyDestroyed();

			} else if (c == noCommand) {

				// Returns to the list that was showing before the dialog.
				display.setCurrent(currentScreen);

			} else if (c == backCommand) { 

				// parentScreen is the screen given to the constructor.
				display.setCurrent(parentScreen);

			}
			break;
		case 2:
			if (c == ListScreen.SELECT_COMMAND) {

				int selectedIndex = subcategoryList.getSelectedIndex();

				selectedValue = subcategoryList
						.getString(selectedIndex);
				System.out.println("selected item of subcategory"
						+ selectedIndex);
				// Example for "11" with 5 rows: index 5 is Previous, 6 is Next, and 0 to 4 load
				// songs for subcategoryIds at that index.
				if (navState.equalsIgnoreCase("01")) {
					if (selectedIndex == lastCategoryIndex) {

						requestNextSubcategoryPage();

					} else {

						System.out
								.println(">>>>>>>>><,,,,,,,,,,,,,,,,"
										+ subcategoryIds[selectedIndex]);
						loadSongList(subcategoryIds[selectedIndex]);
					}
				} else if (navState.equalsIgnoreCase("11")) {
					if (selectedIndex > lastCategoryIndex) {

						requestNextSubcategoryPage();

					} else if (selectedIndex == lastCategoryIndex) {
						requestPrevSubcategoryPage();

					} else {
						System.out
								.println(">>>>>>>>><,,,,,,,,,,,,,,,,"
										+ subcategoryIds[selectedIndex]);
						loadSongList(subcategoryIds[selectedIndex]);
					}
				} else if (navState.equalsIgnoreCase("10")) {
					if (selectedIndex == lastCategoryIndex) {
						requestPrevSubcategoryPage();

					} else {
						loadSongList(subcategoryIds[selectedIndex]);
					}
				} else {

					System.out.println(">>>>>>>>><,,,,,,,,,,,,,,,,"
							+ subcategoryIds[selectedIndex]);
					loadSongList(subcategoryIds[selectedIndex]);
				}

			} else if (c == exitCommand) {

				showExitConfirm("            Are you sure you want to exit?");

			} else if (c == yesCommand) {

				midlet.notifyDestroyed();

			} else if (c == noCommand) {

				display.setCurrent(currentScreen);

			} else if (c == backCommand) {

				display.setCurrent(parentScreen);

			}

		}

	}

	/**
	 * Starts paging at record "0" under the category id taken from the last category row.
	 */
	private void requestMoreSubcategories() {
		endRecord = "0";
		fetchCategoryPage("action=moresubcat&pagereq=start&catid=" + moreCatId
				+ "&endrec=" + endRecord + "&msisdn=");

	}

	/**
	 * Sends the stored catId and endRecord so the request carries on from this page; only the
	 * pagereq value differs from the Previous request.
	 */
	private void requestNextSubcategoryPage() {
	
		requestType = 4;
		fetchSubcategoryPage("action=moresubcat&catid=" + catId
				+ "&pagereq=next" + "&endrec=" + endRecord + "&msisdn=");

	}

	private void requestPrevSubcategoryPage() {
		requestType = 4;
		fetchSubcategoryPage("action=moresubcat&catid=" + catId
				+ "&pagereq=prev" + "&endrec=" + endRecord + "&msisdn=");

	}

	/**
	 * Song lists always start at record "0" for the chosen subcategory within catId.
	 */
	private void loadSongList(String subcatid) {

		endRecord = "0";
		fetchSongPage("action=moresong&catid=" + catId + "&subcatid="
				+ subcatid + "&pagereq=start" + "&endrec=" + endRecord
				+ "&msisdn=");

	}

	/**
	 * All three fetch methods follow one pattern. A ResponseTask bound to a list and the current
	 * screen runs at once and then every 400 ms on its own Timer. A LoadingScreen is created, and
	 * only then does the HttpFetcher start with that task. Flag 22 is used for category and
	 * subcategory pages, and 23 for song pages.
	 */
	private void fetchCategoryPage(String request) {

		int flag = 22;

		Timer t = new Timer();

		ResponseTask resp = new ResponseTask(midlet, flag, itemList,
				clientId, selectedValue, currentScreen);
		t.schedule(resp, 0L, 400L);
		new LoadingScreen("Loading...",
				midlet);

		HttpFetcher fetcher = new HttpFetcher(midlet, resp, AppConfig.serviceUrl
				+ request);

		fetcher.start();
	}
	private void fetchSubcategoryPage(String request) {
		
		int flag = 22;

		Timer t = new Timer();

		// Same as fetchCategoryPage, but bound to subcategoryList.
		ResponseTask resp = new ResponseTask(midlet, flag,
				subcategoryList, clientId, selectedValue,
				currentScreen);
		t.schedule(resp, 0L, 400L);
		new LoadingScreen("Loading...",
				midlet);

		HttpFetcher fetcher = new HttpFetcher(midlet, resp, AppConfig.serviceUrl
				+ request);

		fetcher.start();
	}
	private void fetchSongPage(String request) {

		int flag = 23;

		Timer t = new Timer();

		ResponseTask resp = new ResponseTask(midlet, flag,
				subcategoryList, clientId, selectedValue,
				currentScreen);
		t.schedule(resp, 0L, 400L);
		new LoadingScreen("Loading...",
				midlet);
		HttpFetcher fetcher = new HttpFetcher(midlet, resp, AppConfig.serviceUrl
				+ request);
		fetcher.start();
	}

	/**
	 * New Yes and No commands are made on every call. commandAction compares by reference, so only
	 * the latest pair is recognised.
	 */
	public void showExitConfirm(String text) {
		exitDialog = new AlertScreen("Confirm Exit",
				Layout.alertStyle);

		yesCommand = new Command("Yes", Command.OK, 1);
		noCommand = new Command("No", Command.EXIT, 1);

		exitDialog.setMessage(text, Layout.alertTextStyle);

		// The dialog stays until Yes or No is chosen.
		exitDialog.setTimeout(Alert.FOREVER);
		exitDialog.addCommand(yesCommand);
		exitDialog.addCommand(noCommand);
		exitDialog.setCommandHandler(this);

		display.setCurrent(exitDialog);

	}

}
