/*
 * Holds the user-visible strings and option arrays shared across the menus as static fields, so
 * other code reads them directly by name. The arrays are plain string lists meant for choice
 * lists. Numeric choices such as the items-per-page values are kept as text. mainMenuItems and
 * mainMenuIds line up by index.
 */
package unnamed;

public class Messages {


	// view mode strings
	public static String standardViewText = "Standard View";
	public static String gridViewText = "Grid View";
	public static String itemsPerPageLabel = "Items/page:";
	public static String referFriendTitle ="Refer To Friend";
	
	public static String referHint ="Please type a mobile number, press Menu and select Submit to refer.";
	public static String contactListHint ="Or press ''Contact List'' to select contacts from your phonebook. Maximum 10 contacts are allowed to refer at a time.";
	
	public static String connectingText = "Connecting";

	public static String addressBookTitle = "Adderess Book";
	public static String pleaseWaitText = "Please wait...";
	public static String noContactsText = "No contact found in your contact list.";
	public static String saveLabel= "Save";

	public static String savedText="Saved";
	
	public static String registerPrompt="You need to Register to use this service. Choose \"Yes\"  to register, \"No\"  to cancel. Application requires internet (GPRS/EDGE/3G) connection and needs to send SMS (one time only) .";
	public static String registerConsentPrompt="Choose \"YES\" to register free of cost, \"No\" to cancel. Application requires internet (GPRS/EDGE/3G) connection and needs to send SMS (one time only) . ";
	public static String tollFreeCallNotice="To listen songs, application will make a voice call to a toll FREE number.";

	/**
	 * The values are strings, so code that uses them as a count has to parse the chosen entry.
	 */
	public final static String[] itemsPerPageOptions = {"10","20","30","40","50","60","70","80","100"};
	public static final String[] languageOptions={"Any","Hindi","English","Punjabi"};
	public static final String[] decadeOptions={"Any","50's","60's","70's","80's","90's","2000 above"};
	public static final String[] genreOptions={"Any","Drama","Comedy","Romance"};
	
	/**
	 * The array copies the values that the referenced fields hold when the class is initialised.
	 * Assigning new text to those fields later does not change the entries here.
	 */
	public final static String[] viewModeOptions = {standardViewText,  gridViewText,itemsPerPageLabel,referFriendTitle};
	public final static String[] searchModeOptions = {"Quick Search","Advance Search"};
	
	/**
	 * Main Menu Items
	 */
	public final static String[] mainMenuItems = {"Music",
													"My PlayList",
													"Search Song",
													"Recently Played", 
													"Settings", 
													"Help"};
	/**
	 * Parallel to mainMenuItems: each id names the item at the same index, and both arrays have
	 * six entries, so they must be changed together.
	 */
	public final static String[] mainMenuIds = {"catalog",
													"playlist",
													"search",
													"recently", 
													"setting", 
													"help"};
	
	public final static String[] searchFieldOptions = {"All","Actor","Director","Title","Release Year","Genre"};
}
