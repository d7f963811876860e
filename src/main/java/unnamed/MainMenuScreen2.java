/*
 * Builds and drives a two-level music category menu, acting as the command handler for its own
 * lists and for the exit dialog. The first constructor fills a top-level list from a Vector of
 * category arrays and adds a trailing "More..." entry. The second fills one page of sub-categories
 * followed by Previous/Next entries chosen from two flag strings. screenState records which list
 * is showing, so commandAction can map a selected index to a category, a sub-category or a paging
 * request. Each request appends a query string to AppConfig.serviceUrl, shows a loading screen and
 * starts an HttpFetcher given a ResponseTask that a Timer runs repeatedly.
 */
package unnamed;

import de.enough.polish.example.MenuMidlet;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;

public class MainMenuScreen2 implements CommandHandler {

	/**
	 * Each element of categories must be a String[] holding the id at index 0 and the display name
	 * at index 1, as buildMainList and commandAction read them.
	 */
	public MainMenuScreen2(MenuMidlet midlet, Vector categories,
			Screen parentScreen) {
		this.categories = categories;
		this.midlet = midlet;
		this.parentScreen = parentScreen;

		buildMainList();
	}

	/**
	 * subCatName and subCatId are parallel arrays, and catCount entries of each are read. isNext
	 * and isPrevious must be non-null, since buildSubCategoryList calls equalsIgnoreCase on them.
	 */
	public MainMenuScreen2(MenuMidlet midlet, String[] subCatName,
			String[] subCatId, String endRec, String isNext,
			String isPrevious, int catCount, Screen parentScreen) {
		this.midlet = midlet;
		this.endRec = endRec;
		this.hasNext = isNext;
		this.hasPrevious = isPrevious;
		this.subCategoryIds = subCatId;
		this.subCategoryNames = subCatName;
		this.categoryCount = catCount;

		this.parentScreen = parentScreen;

		System.out.println("isnext in construct........." + isNext);
		System.out.println("isprevious in construct........." + isPrevious);

		this.buildSubCategoryList();
	}

	// show main list screen

	public void buildMainList() {
		// create the list and common commands
		mainList = new ListScreen("Music", List.IMPLICIT, Layout.listStyle);
		exitCommand = new Command("Exit", Command.ITEM, 8);
		backCommand = new Command("Back", Command.EXIT, 10);
		categoryTotal = categories.size();
		System.out.println("value ......................" + categories);
		// List index i matches Vector index i, which commandAction relies on when it reads the
		// selected category back from the Vector.
		for (int i = 0; i <= categoryTotal - 1; i++) {

			System.out.println("value of i" + i);
			currentCategory = (String[]) categories.elementAt(i);
			currentCategoryName = currentCategory[1];

			System.out.println("value of i in categorylist"
					+ currentCategoryName);
			mainList.append(currentCategoryName, null, Layout.itemStyle);
			categoryCount = i;
		}

		// the count of categories, which is also the index of "More..."
		categoryCount = categoryTotal;

		// The loop leaves categoryCount equal to categoryTotal, so "More..." sits right after the
		// last category. For example, with 3 categories, indices 0 to 2 are categories and
		// "More..." is index 3.
		mainList.append("More...", null, Layout.navigationItemStyle);

		// commandAction reads screenState to decide how to interpret a selection, so it must be
		// set before the handler is attached.
		screenState = 1;

		mainList.setCommandHandler(this);
		mainList.addCommand(exitCommand);
		mainList.addCommand(backCommand);
		currentScreen = mainList;
		displayManager = DisplayManager.getDisplay(midlet);
		displayManager.setCurrent(mainList);
	}

	public void buildSubCategoryList() {
		int i;
		String currentCategoryName;

		subCategoryIds = this.subCategoryIds;
		categoryCount = this.categoryCount;

		// create the list and common commands
		subCategoryList = new ListScreen("Music", List.IMPLICIT,
				Layout.listStyle);
		exitCommand = new Command("Exit", Command.ITEM, 8);
		backCommand = new Command("Back", Command.EXIT, 10);

		System.out.println("isnext in showcategory........." + hasNext);
		System.out
				.println("isprevious in showcategory........." + hasPrevious);

		// Sub-categories fill indices 0 to categoryCount-1, and the navigation entries appended
		// below start at index categoryCount.
		for (i = 0; i < categoryCount; i++) {
			currentCategoryName = subCategoryNames[i];

			subCategoryList.append(currentCategoryName, null, Layout.itemStyle);

		}
		// Only the flag values "0" and "1" are matched; any other combination, including both "0",
		// falls to state "00" with no navigation entries. The state string records which entries
		// were appended, so commandAction can decode the selected index.
		if (hasPrevious.equalsIgnoreCase("0") & hasNext.equalsIgnoreCase("1")) {
			nextPrevState = "01";

			System.out.println("value of isnextpreviouscheck" + nextPrevState);
			subCategoryList.append("Next", null, Layout.navigationItemStyle);
		} else if (hasPrevious.equalsIgnoreCase("1") & hasNext.equalsIgnoreCase("1")) {
			nextPrevState = "11";

			System.out.println("value of isnextpreviouscheck" + nextPrevState);
			subCategoryList.append("Previous", null, Layout.navigationItemStyle);
			subCategoryList.append("Next", null, Layout.navigationItemStyle);
		} else if (hasPrevious.equalsIgnoreCase("1") & hasNext.equalsIgnoreCase("0")) {
			nextPrevState = "10";

			System.out.println("value of isnextpreviouscheck" + nextPrevState);
			subCategoryList.append("Previous", null, Layout.navigationItemStyle);
		} else {
			nextPrevState = "00";
		}

		screenState = 2;

		subCategoryList.setCommandHandler(this);
		subCategoryList.addCommand(exitCommand);
		subCategoryList.addCommand(backCommand);
		currentScreen = subCategoryList;
		displayManager = DisplayManager.getDisplay(midlet);
		displayManager.setCurrent(subCategoryList);
	}

	/**
	 * yesCommand and noCommand are matched by identity, and they exist only after showExitConfirm
	 * has created them. Both states handle the Back, Exit, Yes and No commands the same way,
	 * except Back.
	 */
	public void commandAction(final Command command, final Screen screen) {

		switch (screenState) {
		case 1:
			if (command == ListScreen.SELECT_COMMAND) {

				int selectedCategory = mainList.getSelectedIndex();

				// selectedCategory is compared with categoryCount, which buildMainList set to the
				// index of "More...".
				selectedItemName = mainList.getString(selectedCategory);

				System.out
						.println("??????????????????????????????????????????????????????????????????????????????//////"
								+ selectedCategory);

				// the "More..." entry follows the categories
				if (selectedCategory == categoryCount) {

					requestFirstPage();

				}

				else {
					currentCategory = (String[]) categories
							.elementAt(selectedCategory);

					selectedCategoryId = currentCategory[0];

					System.out.println("value of i in categorylist"
							+ currentCategoryName);

					// The id comes from index 0 of the category array at the same position as the
					// selected list row.
					new SongListLoader(midlet, 1, selectedCategoryId, mainList,
							selectedItemName);
				}

			} else if (command == backCommand) {
				// Back on the top-level list builds a new home screen rather than returning to
				// parentScreen.
				homeScreen = new MainMenuScreen(midlet);
				homeScreen.show();
			}

			else if (command == exitCommand) {
				showExitConfirm("Are you sure you want to exit?");

			} else if (command == yesCommand) {
				midlet.notifyDestroyed();
			} else if (command == noCommand) {
				// Choosing No in the exit dialog redisplays whichever list was last shown.
				displayManager.setCurrent(currentScreen);
			}
			break;

		case 2:
			if (command == ListScreen.SELECT_COMMAND) {

				// In state "11", Previous is at categoryCount and Next at categoryCount+1. For
				// example, with 4 sub-categories, index 4 pages back and index 5 pages forward. In
				// "01" or "10", the single navigation entry is at categoryCount.
				int selectedSubCat = subCategoryList.getSelectedIndex();
				selectedSubName = subCategoryList.getString(selectedSubCat);

				// entries after the sub-categories are the Previous/Next items
				if (nextPrevState.equalsIgnoreCase("01")) {
					if (selectedSubCat == categoryCount) {

						this.requestNextPage();

					} else {
						String selectedSubCatId = subCategoryIds[selectedSubCat];
						openSubCategory(selectedSubCatId);

					}
				} else if (nextPrevState.equalsIgnoreCase("11")) {

					if (selectedSubCat > categoryCount) {
						this.requestNextPage();
					} else if (selectedSubCat == categoryCount) {
						this.requestPrevPage();
					}

					else {
						String selectedSubCatId = subCategoryIds[selectedSubCat];
						openSubCategory(selectedSubCatId);

					}
				} else if (nextPrevState.equalsIgnoreCase("10")) {

					if (selectedSubCat == categoryCount) {
						this.requestPrevPage();
					} else {
						String selectedSubCatId = subCategoryIds[selectedSubCat];
						openSubCategory(selectedSubCatId);

					}
				} else {

					String selectedSubCatId = subCategoryIds[selectedSubCat];
					openSubCategory(selectedSubCatId);
				}

			} else if (command == backCommand) {
				// Back on the sub-category list returns to the screen passed to the constructor.
				displayManager.setCurrent(parentScreen);
			} else if (command == exitCommand) {
				showExitConfirm("            Are you sure you want to exit?");

			} else if (command == yesCommand) {
				midlet.notifyDestroyed();
			} else if (command == noCommand) {
				displayManager.setCurrent(currentScreen);
			}
			break;

		}

	}

	private void requestFirstPage() {

		// endRec is sent with each paging request; the first constructor never sets it, so on the
		// top-level list it stays at its initial "0".
		String nextPageRequestUrl = "action=morecat&pagereq=start"
				+ "&endrec=" + endRec
				+ "&msisdn=";

		fetchCategoryPage(nextPageRequestUrl);

	}

	private void requestNextPage() {
		pageSize = 4;
		String nextPageRequestUrl = "action=morecat&pagereq=next"
				+ "&endrec=" + endRec
				+ "&msisdn=";

		fetchPagedCategories(nextPageRequestUrl);

	}

	private void requestPrevPage() {
		pageSize = 4;
		String prevPageRequestUrl = "action=morecat&pagereq=prev"
				+ "&endrec=" + endRec
				+ "&msisdn=";

		fetchPagedCategories(prevPageRequestUrl);

	}

	private void openSubCategory(String categoryId) {

		// Opening a sub-category resets endRec so that the request starts from the first record.
		endRec = "0";
		String prevPageRequestUrl = "action=moresubcat&catid=" + categoryId
				+ "&pagereq=start" + "&endrec=" + endRec + "&msisdn=9999900000";

		fetchSubCategories(prevPageRequestUrl);

	}

	private void fetchCategoryPage(String pageRequestUrl) {
		// The response type 11 is handed to ResponseTask along with the list it works with: the
		// main list here, and the sub-category list in fetchPagedCategories.
		int responseType = 11;

		Timer timer = new Timer();


		System.out
				.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>888888888888888>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"
						+ pageRequestUrl);
		ResponseTask responseTask = new ResponseTask(midlet, mainList,
				responseType, selectedSubName, this.currentScreen);

		// The task runs at once and then every 4000 ms; fetchSubCategories uses a 400 ms period
		// instead.
		timer.schedule(responseTask, 0, 4000);
		new LoadingScreen("Loading...", midlet);

		// The query string is appended directly to AppConfig.serviceUrl, so that value must
		// already end in a form that accepts the query.
		HttpFetcher dataFetcher = new HttpFetcher(midlet,
				responseTask, AppConfig.serviceUrl + pageRequestUrl);

		dataFetcher.start();

	}

	private void fetchPagedCategories(String pageRequestUrl) {
		int responseType = 11;

		Timer timer = new Timer();


		System.out
				.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>888888888888888>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"
						+ pageRequestUrl);
		ResponseTask responseTask = new ResponseTask(midlet, subCategoryList,
				responseType, selectedSubName, this.currentScreen);
		timer.schedule(responseTask, 0, 4000);
		new LoadingScreen("Loading...", midlet);

		HttpFetcher dataFetcher = new HttpFetcher(midlet,
				responseTask, AppConfig.serviceUrl + pageRequestUrl);

		dataFetcher.start();

	}

	private void fetchSubCategories(String pageRequestUrl) {
		// Response type 12 distinguishes a sub-category listing from the type-11 category pages.
		int responseType = 12;

		Timer timer = new Timer();


		ResponseTask responseTask = new ResponseTask(midlet, subCategoryList,
				responseType, selectedSubName, this.currentScreen);

		timer.schedule(responseTask, 0, 400);
		new LoadingScreen("Loading...", midlet);

		HttpFetcher dataFetcher = new HttpFetcher(midlet,
				responseTask, AppConfig.serviceUrl
				+ pageRequestUrl);

		dataFetcher.start();

	}

	/**
	 * Yes and No commands are created anew on each call, and commandAction compares against the
	 * latest instances. FOREVER keeps the alert up until one of them is chosen.
	 */
	public void showExitConfirm(String message) {

		confirmAlert = new AlertScreen("Confirm Exit", Layout.alertStyle);
		yesCommand = new Command("Yes", Command.OK, 1);
		noCommand = new Command("No", Command.EXIT, 1);

		confirmAlert.setMessage(message, Layout.alertTextStyle);

		confirmAlert.setTimeout(Alert.FOREVER);
		confirmAlert.addCommand(yesCommand);
		confirmAlert.addCommand(noCommand);
		confirmAlert.setCommandHandler(this);

		displayManager.setCurrent(confirmAlert);
	}

	private MainMenuScreen homeScreen;
	ListScreen mainList;
	ListScreen subCategoryList;
	private Command backCommand;
	private Command exitCommand;
	private DisplayManager displayManager;
	private Vector categories;
	private int categoryTotal;
	private String[] currentCategory;
	private String currentCategoryName;

	private AlertScreen confirmAlert;
	private Command yesCommand;
	private Command noCommand;
	private String selectedCategoryId;
	private String[] subCategoryNames;
	private int screenState;
	Screen parentScreen;
	private MenuMidlet midlet;
	private String[] subCategoryIds;
	/**
	 * Page position sent to the server; it is reset to "0" before a sub-category request.
	 */
	String endRec = "0";
	String hasNext = null;
	String hasPrevious = null;
	private String selectedItemName;
	private String selectedSubName;
	/**
	 * Number of entries shown before the navigation items, and therefore the index of the first of
	 * them.
	 */
	public int categoryCount;
	private Screen currentScreen;
	int pageSize;
	public String msisdn="9999900000";
	
	/**
	 * One of "01", "11", "10" or "00", giving the Previous and Next flags in that order; it is set
	 * by buildSubCategoryList.
	 */
	public String nextPrevState = null;

}
