/*
 * Drives the song search, browse and playlist screens of a MIDP music client. One of three
 * constructors builds the search form, a paged browse list or a search result list, and
 * commandAction routes commands by screenState: 1 for search form and results, 2 for the browse
 * list, 3 for the playlist picker and create form. Server calls go through sendRequest, which
 * pairs a repeating ResponseTask timer with an HttpFetcher thread. Settings, playlist names,
 * playlist contents and recently played songs live in four record stores. Many show methods
 * rebuild their Command objects, and commandAction compares by identity, so only the latest
 * instance matches.
 */
package unnamed;

import de.enough.polish.example.MenuMidlet;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SongSearchScreen implements CommandHandler, CommandListener {
	
	/**
	 * Store whose record 1 holds the recently played list as XML: a list element wrapping one song
	 * element whose children alternate id and name, id first.
	 */
	String recentlyPlayedStoreName = "recently_played_details";
    MenuMidlet midlet;
    MainMenuScreen mainMenu;
    private Form searchForm;
    ListScreen searchResultsList;
    private TextInputField searchTextField;
    private Command searchCommand;
    private DisplayManager display;
    /**
     * Selects the branch of commandAction. showSearchForm, showCatalogPrompt and showSearchResults
     * set 1, showSongList sets 2, and the Add to Playlist handlers set 3 just before the picker
     * opens.
     */
    private int screenState;
    private Command exitCommand;
    private Command backCommand;
    private Screen returnScreen;
    Screen currentScreen;
    private String searchText = null;
    private Command playSongCommand;
    private Command setHelloTuneCommand;
    private Command downloadCommand;
    private Command shareCommand;
    private Command giftCommand;
    private Command addToPlaylistCommand;
    private Command yesCommand;
    boolean searchPending = false;
    /**
     * Offset given to the result-list constructor; loadPlaylistNames resets it to 0.
     */
    int resultOffset = 0;
    int retryCount = 0;
    private String deleteSearchLabel = "Delete Searchlist";
    String[] playlistNames;
    int playlistCount = 0;
    String playListNamesStoreName = "play_list_names";
    String playListDetailsStoreName = "play_list_details";
    private String title;
    private Vector searchResults;
    private String queryParam;
    private String endRecord;
    private int resultCount;
    /**
     * Row chosen for play, gift or share. It is read later, when the play alert or friend form
     * sends its command, so it must be set before those screens open.
     */
    int selectedSongIndex = 0;
    private String[] currentSongDetails;
    private String currentCategory;
    /**
     * Index of the first navigation row. In the browse list it is the song count passed in; in the
     * result list showSearchResults sets it to the row of More...
     */
    public int listSize = 0;
    private AlertScreen resultAlert;
    private Command okCommand;
    private Timer timer;
    private String[] songTitles;
    private String[] resultIds;
    private String[] songIds;
    /**
     * Paging flags from the server, compared against "0" and "1"; showSongList needs both
     * non-null, since each test calls equalsIgnoreCase on them.
     */
    String hasNext = null;
    String hasPrevious = null;
    private ListScreen songList;
    /**
     * Two characters, previous flag then next flag, recording which paging rows showSongList
     * appended so commandAction can map a row past the songs to Previous or Next.
     */
    private String pageState;
    private AlertScreen playSongAlert;
    private AlertScreen confirmAlert;
    private Command confirmYesCommand;
    private Command noCommand;
    /**
     * Settings store seeded by initSettings with five records. Record 3 is read as the registered
     * number, with "0" meaning not registered, and record 5 holds the last authentication check
     * number.
     */
    private String settingsStoreName = "settings_details";
    /**
     * 1 for a dedication (gift), 2 for a share; it picks the friend form's button label and the
     * action name sent to the server.
     */
    private int actionType;
    private Form friendForm;
    private TextInputField friendNumberField;
    private Command friendActionCommand;
    private Command yesCatalogCommand;
    private Command noCatalogCommand;
    private AlertScreen catalogAlert;
    private Command cancelCommand;
    private Command playOkCommand;
    private Command searchCancelCommand;
    private String[] selectedSongDetails;
    /**
     * Set to 1 by loadPlaylistNames, which then reserves slot 0 of the name array for the Create
     * Playlist row.
     */
    private int listMode;
    private byte[] recordBytes;
    private ListScreen playlistList;
    private Command createCommand;
    /**
     * 1 while the result list is in use, 2 for the browse list; the playlist screens read it to
     * return to the right list.
     */
    private int searchMode;
    private boolean nameValid = true;
    private String xmlContent;
    private int childCount;
    private int songCount;
    /**
     * Scratch buffer of 200 slots for the texts of a song element's children, filled by
     * addToRecentlyPlayed and addSongToPlaylist and copied back into the rewritten XML.
     */
    private String[] playlistEntries;
    private StringBuffer xmlBuilder;
    private Command okAlertCommand;
    private Command backCreateCommand;
    
    RecordStore settingsStore;
    RecordStore playListNamesStore;
    RecordStore playListDetailsStore;
    
    /**
     * Set to 1 by checkPlaylistLimit when a new name would go past ten playlists; the create
     * handler resets it to 0 after showing its message.
     */
    int playlistLimitReached = 0;
	private Command yesExitCommand;
	private Command noExitCommand;
	
	/**
	 * 0 while the result list is in use, 1 for the browse list; updateCommands uses it to pick
	 * which list to adjust.
	 */
	int isSongSearch = 0;
	
	
    /*
    * Constructor for search song screen
     */
	public SongSearchScreen(MenuMidlet midlet,Screen returnScreen) {
		
		// Settings are seeded before the form appears, so later reads of settings record 3 find a
		// record.
		this.returnScreen = returnScreen;
		this.midlet = midlet;
		initSettings();
		showSearchForm();
	}

	/*
	* Constructor for browse song screen
	 */
    public SongSearchScreen(MenuMidlet midlet, String[] songTitles,String[] songIds, String endRecord,String hasNext, String hasPrevious, String searchText, int listSize) {
        // songTitles and songIds must hold at least listSize entries in matching order, because a
        // row index is used directly to look up the id of the song in that row.
        this.midlet = midlet;
        this.endRecord = endRecord;
        this.songTitles = songTitles;
        this.songIds = songIds;
        this.hasNext = hasNext;
        this.searchText = searchText;
        this.hasPrevious = hasPrevious;
        this.listSize = listSize;
        // Slot 0 takes the song id and slot 1 its title when Add to Playlist is chosen; case 3
        // passes both on to the playlist writers.
        selectedSongDetails = new String[2];
        playlistEntries = new String[200];

        playSongCommand = new Command("Play Song", Command.ITEM, 8);
        setHelloTuneCommand = new Command("Set as Hello Tune (Rs. 15)", Command.ITEM, 8);
        downloadCommand = new Command("Download Full Song (Rs. 10)", Command.ITEM, 8);
        shareCommand = new Command("Share with friend (Free)", Command.ITEM, 8);
        giftCommand = new Command("Gift song to friend (Rs. 10)", Command.ITEM, 8);
        addToPlaylistCommand = new Command("Add to Playlist", Command.ITEM, 8);
        yesCommand = new Command("Yes", Command.OK, 1);
        // Seeding runs before the list is built, so the first download, gift or share finds record
        // 3 in place.
        initSettings();
        showSongList();
    }
    /*
     * Constructor for  search result screen
      */
    public SongSearchScreen(MenuMidlet midlet,MainMenuScreen mainMenu, String title,Vector searchResults,String searchText,String queryParam, String endRecord, int resultOffset,Screen returnScreen) {
   
    // The vector holds String arrays with the id in slot 0 and the row label in slot 1, plus a
    // trailing element that is not listed.
    this.midlet = midlet;
    this.returnScreen = returnScreen;
    this.mainMenu = mainMenu;
    this.title = title;
    this.searchResults = searchResults;
    
    // resultIds is sized to the whole vector, one slot more than the song rows use.
    this.resultCount = searchResults.size();
    System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+ resultCount);
    resultIds = new String[resultCount];
    System.out.println(searchResults.toString()+"eeeeeeeeeeeeeeee");
    this.searchText = searchText;
    this.queryParam = queryParam;
    this.endRecord = endRecord;
    this.resultOffset = resultOffset;
    backCommand = new Command("Back", Command.EXIT, 8);
    exitCommand = new Command("Exit", Command.ITEM, 10);
    playSongCommand = new Command("Play Song", Command.ITEM, 8);
    setHelloTuneCommand = new Command("Set as Hello Tune (Rs. 15)", Command.ITEM, 8);
    downloadCommand = new Command("Download Full Song (Rs. 10)", Command.ITEM, 8);
    shareCommand = new Command("Share with friend (Free)", Command.ITEM, 8);
    giftCommand = new Command("Gift song to friend (Rs. 10)", Command.ITEM, 8);
    addToPlaylistCommand = new Command("Add to Playlist", Command.ITEM, 8);
    yesCommand = new Command("Yes", Command.OK, 1);
    searchResultsList = new ListScreen("Search Results", List.IMPLICIT, Layout.listItemStyle);
    selectedSongDetails = new String[2];
    playlistEntries = new String[200];
    initSettings();
    // The list built here replaces the one created a few lines above, so the list style used is
    // the one chosen in showSearchResults.
    showSearchResults();
    
    }
  
    /**
     * Builds the result list from the stored vector, or offers a full catalog search when it is
     * empty. Worked case: a vector of 4 elements gives songs at rows 0 to 2; listSize ends at 2,
     * is raised to 3, and More... sits at row 3, which commandAction turns into a catalog search.
     */
    void showSearchResults()
    {
        if(resultCount==0)
        {
            showCatalogPrompt("Your search did not find any result. Do you wish to search the complete catalog?");
        }
        else
        {
            searchMode = 1;
            // A fresh list is built on every call, so returning here from a playlist screen or
            // exit prompt re-reads the vector rather than reusing the earlier list.
            searchResultsList = new ListScreen("Search Results", List.IMPLICIT, Layout.listScreenStyle);
            resultCount = searchResults.size();
            System.out.println("value ......................"+searchResults);
            resultIds = new String[resultCount];
            // the last element of the result vector is not a song entry
            for(int i=0;i<=resultCount-2;i++)
            {
                System.out.println("value of i"+i);
                currentSongDetails = (String[])searchResults.elementAt(i);
                currentCategory = currentSongDetails[1];

                System.out.println("value of i in categorylist..........."+currentCategory);
                searchResultsList.append(currentCategory, null, Layout.listItemStyle);
                resultIds[i] = currentSongDetails[0];
                // After the loop this holds the index of the last song row.
                listSize = i;
                System.out.println("value of value....oooooooooooooooooooooooooooo........."+resultIds[i]);
            }
            searchResultsList.append("More...", null, Layout.navigationItemStyle);
            // Now equals the row index of More..., which the select handler compares against.
            listSize++;

            // State 1 routes this list's commands to the first branch, and isSongSearch 0 points
            // updateCommands at this list.
            screenState = 1;
            searchResultsList.setSelectCommand(playSongCommand);
            isSongSearch = 0;
            searchResultsList.addCommand(addToPlaylistCommand);
            searchResultsList.addCommand(downloadCommand);
            searchResultsList.addCommand(shareCommand);
            searchResultsList.addCommand(giftCommand);
            searchResultsList.addCommand(backCommand);
            searchResultsList.addCommand(exitCommand);
           
            searchResultsList.setCommandHandler(this);
            searchResultsList.setCommandListener(this);
            currentScreen = searchResultsList;
            // display is cached in the field; showPlaySongAlert, showConfirmation and
            // showExitConfirm use it without fetching it again.
            display = DisplayManager.getDisplay(midlet);
            display.setCurrent(searchResultsList);
        }
    }
    /*
     * Method to display browse song screen
     */
    private void showSongList() {
   
        // Fills the browse list with listSize titles, then the paging rows the server flags allow.
        // Example: listSize 10 with hasPrevious "1" and hasNext "1" puts songs at rows 0 to 9,
        // Previous at row 10 and Next at row 11.
        searchMode = 2;
        songList = new ListScreen("Search Songs", List.IMPLICIT);
        // Exit and Back are rebuilt on each call, so only these instances match in commandAction
        // afterwards.
        exitCommand = new Command("Exit", Command.ITEM, 8);
        backCommand = new Command("Back", Command.EXIT, 10);
        for(int i = 0;i<listSize;i++)
        {
           String songTitle = songTitles[i];
           songList.append(songTitle, null, Layout.listItemStyle);
        }
        // When both flags are "0" no branch runs, no paging row is added and pageState keeps its
        // earlier value.
        if (((hasPrevious.equalsIgnoreCase("0")) & (hasNext.equalsIgnoreCase("1"))))
         {
           pageState = "01";
           System.out.println("value of isnextpreviouscheck"+pageState);
           songList.append("Next", null, Layout.navigationItemStyle);
         }
         else if ((hasPrevious.equalsIgnoreCase("1")) & (hasNext.equalsIgnoreCase("1")))
        {
          pageState = "11";
          System.out.println("value of isnextpreviouscheck"+pageState);
          songList.append("Previous", null, Layout.navigationItemStyle);
          songList.append("Next", null, Layout.navigationItemStyle);
        }
        else if ((hasPrevious.equalsIgnoreCase("1")  & hasNext.equalsIgnoreCase("0")))
        {
           pageState = "10";
           System.out.println("value of isnextpreviouscheck"+pageState);
           songList.append("Previous", null, Layout.navigationItemStyle);
        }
        // State 2 and isSongSearch 1 send this list's commands and screen events to the browse
        // branches.
        screenState = 2;
        isSongSearch =1;
        songList.setSelectCommand(playSongCommand);
        songList.addCommand(addToPlaylistCommand);
        songList.addCommand(downloadCommand);
        songList.addCommand(shareCommand);
        songList.addCommand(giftCommand);
        songList.addCommand(exitCommand);
        songList.addCommand(backCommand);
        songList.setCommandHandler(this);
        songList.setCommandListener(this);
        currentScreen = songList;
        display = DisplayManager.getDisplay(midlet);
        display.setCurrent(songList);

    }
    /**
     * Routes a command by screenState first, then by identity against the stored Command fields.
     * The same command can mean different things per state: okCommand returns to the main menu in
     * state 1, to the browse list in state 2 and to the active song list in state 3.
     */
    public void commandAction(Command command, Screen screen) {
        switch(screenState)
        {
            case 1:
                // Row listSize is the More... row and starts a full catalog search; any other row
                // is remembered and confirmed by the play alert before dialing.
                if((command == ListScreen.SELECT_COMMAND)|(command==playSongCommand))
                {
                    int selected = searchResultsList.getSelectedIndex();
                    System.out.println("value of selected index+++++++++++"+selected+"?????????????/"+this.listSize);
                     if(selected == this.listSize)
                    {
                        searchCatalog();
                    }
                   else
                    {
                        selectedSongIndex = selected;
                        showPlaySongAlert();
                    }
                }
                else if (command == AlertScreen.DISMISS_COMMAND)
                {
                    // A dismissed play alert is handled like its OK: the song is logged as
                    // recently played before the call starts.
                    System.out.println("the value of selected is "+selectedSongIndex+"?????????/"+resultIds[selectedSongIndex]);
                    addToRecentlyPlayed(resultIds[selectedSongIndex],searchResultsList.getString(selectedSongIndex));
                    playSong(resultIds[selectedSongIndex]);
                }
                else if (command == playOkCommand)
                {
                     addToRecentlyPlayed(resultIds[selectedSongIndex],searchResultsList.getString(selectedSongIndex));
                    playSong(resultIds[selectedSongIndex]);
                }
                else if (command == cancelCommand)
                {
                    display.setCurrent(searchResultsList);
                }

               else if(command == searchCommand)
              {
                  // Trimmed before the length test, so "ab " counts as two characters and is
                  // refused with the three-character error.
                  searchText = searchTextField.getString().trim();
                  if (searchText.length() < 3)
                  {
                    showSearchError("Minimum 3 characters are required.");
                  }
                  else
                  {
                      // Constructing SongCatalog is the whole action for a valid search; nothing
                      // else here runs after it.
                      new SongCatalog(midlet,mainMenu,searchText,"back",returnScreen);
                  }
               }
            else if(command==okAlertCommand)
               {
                   // Recreates the main menu without showing it, then reopens the search form so
                   // the user can type again.
                   mainMenu = new MainMenuScreen(midlet);
                  showSearchForm();
               }
            else if(command==yesCatalogCommand)
               {
                   searchCatalog();
               }

            else if (command==noCatalogCommand)
               {

                  // mainMenu.show() runs first and showSearchForm then sets its own form as
                  // current.
                  mainMenu = new MainMenuScreen(midlet);
                  mainMenu.show();
                  showSearchForm();
               }
            else if(command==searchCancelCommand)
            {
                MainMenuScreen mainMenu = new MainMenuScreen(midlet);
                mainMenu.show();
            }
               else   if (command == downloadCommand)
               {
                    try{
                        // The selected row indexes resultIds directly, since rows and ids were
                        // filled in the same order.
                        int selected = searchResultsList.getSelectedIndex();
                        String songId = resultIds[selected];
                        String url = "http://203.0.113.10/musicstore/song?songid="+songId+"&msisdn=&reqfrom=VMPOD";
                        // platformRequest hands the song page to the device; the msisdn parameter
                        // is left empty in this state.
                        midlet.platformRequest(url);

                    }
                    catch(Exception exception)
                    {
                        System.out.println("Exception"+exception);

                    }
               }
               else  if (command == addToPlaylistCommand)
               {
                  // Id and title are captured before the playlist picker replaces the screen,
                  // because state 3 no longer reads this list's selection.
                  selectedSongDetails[0] = resultIds[searchResultsList.getSelectedIndex()];
                  selectedSongDetails[1] = searchResultsList.getString(searchResultsList.getSelectedIndex());
                  System.out.println("the values of song detail[0] and songdetail[1] are :::::"+selectedSongDetails[0]+"?????"+selectedSongDetails[1]);
                  // Rows at or past listSize are navigation entries, so no picker opens for them.
                  if(searchResultsList.getSelectedIndex()<this.listSize)
                  {
                  loadPlaylistNames();
                  // State 3 is set before the picker shows so its select and back commands reach
                  // the playlist branch.
                  screenState = 3;
                  showPlaylists(playlistNames);
                  }
              }

               else if(command == giftCommand)
               {
                    try{
                        selectedSongIndex = searchResultsList.getSelectedIndex();
                        // Opening with create true means an absent store yields zero records,
                        // which is reported as not registered.
                        RecordStore tempRecordStore = RecordStore.openRecordStore(settingsStoreName, true);
                        if(tempRecordStore.getNumRecords() == 0)
                        {
                            showMessage(Messages.registerPrompt);
                            System.out.println("plz visit settings page first");
                            return;
                        }
                        // Record 3 holds the registered number, or "0" until registration; its
                        // bytes are widened to chars one by one, which suits ASCII digits.
                        byte[] byteValue = tempRecordStore.getRecord(3);
                        tempRecordStore.closeRecordStore();
                         String disclaimerString = "";
                         for(int i=0;i<=byteValue.length-1;i++)
                         {
                            disclaimerString = disclaimerString+String.valueOf((char)byteValue[i]);

                         }

                         // "0" means not registered, so the registration prompt appears instead of
                         // the friend form.
                         if(disclaimerString.equalsIgnoreCase("0"))
                         {
                             showConfirmation();

                         }
                         else
                         {
                            // actionType 1 makes the friend form show Dedicate and the later
                            // request use action=dedicate.
                            actionType =1;
                            showFriendForm();
                            
                         }
                    }
                    catch(Exception exception)
                    {
                    }

               }
               else if(command == shareCommand)
               {
                   try{
                        selectedSongIndex = searchResultsList.getSelectedIndex();
                        RecordStore tempRecordStore = RecordStore.openRecordStore(settingsStoreName, true);
                        if(tempRecordStore.getNumRecords() == 0)
                        {
                            showMessage(Messages.registerPrompt);
                            System.out.println("plz visit settings page first");
                            return;
                        }
                        byte[] byteValue = tempRecordStore.getRecord(3);
                        tempRecordStore.closeRecordStore();
                         String disclaimerString = "";
                         for(int i=0;i<=byteValue.length-1;i++)
                         {
                            disclaimerString = disclaimerString+String.valueOf((char)byteValue[i]);

                         }

                         if(disclaimerString.equalsIgnoreCase("0"))
                         {
                             showConfirmation();

                         }
                         else
                         {
                            // actionType 2 makes the friend form show Share and the later request
                            // use action=share.
                            actionType =2;
                             showFriendForm();
                            
                         }
                    }
                    catch(Exception exception)
                    {
                    System.out.println("Exception"+exception);

                    }
               }
               else if(command == friendActionCommand)
               {
                   try{
                       // The friend field accepts at most 10 characters, so together with this
                       // check only exactly 10 are sent.
                       String mobile     = friendNumberField.getString();
                if(mobile.length()<10) {
                   showMessage("Mobile Number must have 10 digits.");
                    return;
                }
               String friendNumberString = mobile;
               System.out.println("mobile no for the operator:::" + friendNumberString);
               
               // selectedSongIndex was set when gift or share was chosen; the friend form does not
               // change it.
               String song = resultIds[selectedSongIndex];
               System.out.println("song string" + song + "length" + song.length());
               RecordStore tempRecordStore = RecordStore.openRecordStore(settingsStoreName, true);
                if(tempRecordStore.getNumRecords() == 0)
                {
                showMessage(Messages.registerPrompt);
                System.out.println("plz visit settings page first");
                return;
                }
              byte[] byteValue = tempRecordStore.getRecord(3);
              tempRecordStore.closeRecordStore();
              String disclaimerString = "";
              for (int i = 0; i <= byteValue.length - 1; i++) {
              disclaimerString = disclaimerString + String.valueOf((char) byteValue[i]);
              }

              // Record 3 is read again here, not carried over from the gift or share step.
              if (disclaimerString.equalsIgnoreCase("0")) {
            showConfirmation();

              } else {
            String dwn = null;
            if (actionType == 2) {
               dwn = "action=share&msisdn=9000000000&songid="+song+"&friendmsisdn="+friendNumberString;
            } else {
                dwn = "action=dedicate&msisdn=9000000000&songid="+song+"&friendmsisdn="+friendNumberString;
            }
             
            // sendRequest shows the loading screen and leaves the server reply to the
            // ResponseTask.
            sendRequest(dwn);

              }
                    }
                    catch(Exception exception)
                    {
                         System.out.println("Exception"+exception);

                    }
               }
              else if((command == yesCatalogCommand))
              {
                   this.searchCatalog();
              }
              else if(command == noCatalogCommand)
               {
                     this.showSearchForm();
               }
            else if(command == okCommand)
               {
                // In this state the OK of a showMessage alert returns to the main menu.
                mainMenu = new MainMenuScreen(midlet);
                mainMenu.show();
               }
            else if(command == backCommand)
               {
              // Back rebuilds and shows the main menu, and the search form is then set current
              // after it.
              mainMenu = new MainMenuScreen(midlet);
              mainMenu.show();
              showSearchForm();
              
               }
              else if (command==exitCommand)
              {
                  // Exit only asks; yesExitCommand ends the MIDlet and noExitCommand rebuilds the
                  // current list.
                  showExitConfirm("Are you sure you want to exit?");
              }
              else if(command==yesExitCommand)
              {
                  midlet.notifyDestroyed();
              }
              else if(command == noExitCommand)
              {
                  showSearchResults();
              }


                break;
            case 2: if((command == ListScreen.SELECT_COMMAND)|(command==playSongCommand))
                {
                    // Row mapping depends on pageState: for "01" row listSize is Next, for "11" it
                    // is Previous and the row after it Next, for "10" it is Previous; every lower
                    // row is a song.
                    int selected = songList.getSelectedIndex();
                    
                    // pageState stays null when no paging row was ever added, so every row is then
                    // treated as a song.
                    if(pageState != null)
                    {
                        if ( pageState.equalsIgnoreCase("01"))
                        {
                         if (selected== this.listSize)
                            {
                             showNextPage();
                             }
                          else
                            {
                         selectedSongIndex = selected;
                         showPlaySongAlert();
                         
                            }
                         }

                     else if ( pageState.equalsIgnoreCase("11"))
                     {
                       // The higher row is tested first: with listSize 10, row 11 is Next and row
                       // 10 Previous.
                       if (selected> this.listSize)
                       {
                          showNextPage();
                       }
                       else if (selected== this.listSize)
                       {
                           showPreviousPage();
                       }
                     else
                     {
                        selectedSongIndex = selected;
                         showPlaySongAlert();
                     }
                   }
                else if ( pageState.equalsIgnoreCase("10"))
                {
                    if (selected== this.listSize)
                    {  
                        showPreviousPage();
                    }
                    else
                    {
                        selectedSongIndex = selected;
                        showPlaySongAlert();
                    }
                }
                else
                {
                    selectedSongIndex = selected;
                    showPlaySongAlert();
                }
            }
          else
          {
          selectedSongIndex = selected;
          showPlaySongAlert();
        }
                }
                else if (command == playOkCommand)
                {
                    // songIds is indexed by the row saved at selection time, matching the order
                    // titles were appended.
                    addToRecentlyPlayed(songIds[selectedSongIndex],songList.getString(selectedSongIndex));
                    playSong(songIds[selectedSongIndex]);
                }
            else if( command == cancelCommand)
                {
                    // Cancel returns to the browse list without logging or dialing.
                    display.setCurrent(songList);

                }
            else if(command == addToPlaylistCommand)
                {
                      selectedSongDetails[0] = songIds[songList.getSelectedIndex()];
                      selectedSongDetails[1] = songList.getString(songList.getSelectedIndex());
                      System.out.println("the values of song detail[0] and songdetail[1] are :::::"+selectedSongDetails[0]+"?????"+selectedSongDetails[1]);
                      // Selecting Add to Playlist on a paging row does nothing, since those rows
                      // sit at listSize or above.
                      if(songList.getSelectedIndex()<this.listSize)
                      {
                      loadPlaylistNames();
                      screenState = 3;
                      showPlaylists(playlistNames);
                      }
                }
            else if (command == downloadCommand)
                {
                    try{
                        int selected = songList.getSelectedIndex();
                        String songId = songIds[selected];
                         System.out.println("song string"+songId+"length"+songId.length());
                         RecordStore tempRecordStore = RecordStore.openRecordStore(settingsStoreName, true);
                        if(tempRecordStore.getNumRecords() == 0)
                        {
                            showMessage(Messages.registerPrompt);
                            System.out.println("plz visit settings page first");
                            return;
                        }
                        byte[] byteValue = tempRecordStore.getRecord(3);
                         tempRecordStore.closeRecordStore();
                         String disclaimerString = "";
                         for(int i=0;i<=byteValue.length-1;i++)
                         {
                            disclaimerString = disclaimerString+String.valueOf((char)byteValue[i]);

                         }

                         if(disclaimerString.equalsIgnoreCase("0"))
                         {
                             showConfirmation();

                         }
                         else
                         {
                            // Unlike the result list, this download sends the registered number
                            // from record 3 as msisdn.
                            String url = "http://203.0.113.10/musicstore/song?songid="+songId+"&msisdn="+disclaimerString+"&reqfrom=VMPOD";
                            midlet.platformRequest(url);
                         }
                    }
                    catch(Exception exception)
                    {
                        System.out.println("Exception"+exception);

                    }
                }
            else if (command == giftCommand)
                {
                    try{
                        selectedSongIndex = songList.getSelectedIndex();
                        RecordStore tempRecordStore = RecordStore.openRecordStore(settingsStoreName, true);
                        if(tempRecordStore.getNumRecords() == 0)
                        {
                            showMessage(Messages.registerPrompt);
                            System.out.println("plz visit settings page first");
                            return;
                        }
                        byte[] byteValue = tempRecordStore.getRecord(3);
                        tempRecordStore.closeRecordStore();
                         String disclaimerString = "";
                         for(int i=0;i<=byteValue.length-1;i++)
                         {
                            disclaimerString = disclaimerString+String.valueOf((char)byteValue[i]);

                         }

                         if(disclaimerString.equalsIgnoreCase("0"))
                         {
                             showConfirmation();

                         }
                         else
                         {
                            actionType =1;
                            showFriendForm();
                            
                         }
                    }
                    catch(Exception exception)
                    {
                    }
               }
            else if(command == shareCommand)
               {
                   try{
                        selectedSongIndex = songList.getSelectedIndex();
                        RecordStore tempRecordStore = RecordStore.openRecordStore(settingsStoreName, true);
                        if(tempRecordStore.getNumRecords() == 0)
                        {
                            showMessage(Messages.registerPrompt);
                            System.out.println("plz visit settings page first");
                            return;
                        }
                        byte[] byteValue = tempRecordStore.getRecord(3);
                        tempRecordStore.closeRecordStore();
                         String disclaimerString = "";
                         for(int i=0;i<=byteValue.length-1;i++)
                         {
                            disclaimerString = disclaimerString+String.valueOf((char)byteValue[i]);

                         }

                         if(disclaimerString.equalsIgnoreCase("0"))
                         {
                             showConfirmation();

                         }
                         else
                         {
                            actionType =2;
                             showFriendForm();
                            
                         }
                    }
                    catch(Exception exception)
                    {
                    System.out.println("Exception"+exception);

                    }
               }
            else if(command==friendActionCommand)
               {
                   try{
                       String mobile     = friendNumberField.getString();
                if(mobile.length()<10) {
                   showMessage("Mobile Number must have 10 digits.");
                    return;
                }
               String friendNumberString = mobile;
               System.out.println("mobile no for the operator:::" + friendNumberString);

               String song = songIds[selectedSongIndex];
               System.out.println("song string" + song + "length" + song.length());
                 RecordStore tempRecordStore = RecordStore.openRecordStore(settingsStoreName, true);
                if(tempRecordStore.getNumRecords() == 0)
                {
                showMessage(Messages.registerPrompt);
                System.out.println("plz visit settings page first");
                return;
                }
              byte[] byteValue = tempRecordStore.getRecord(3);
              tempRecordStore.closeRecordStore();
              String disclaimerString = "";
              for (int i = 0; i <= byteValue.length - 1; i++) {
              disclaimerString = disclaimerString + String.valueOf((char) byteValue[i]);
              }

              if (disclaimerString.equalsIgnoreCase("0")) {
            showConfirmation();

              } else {
             String dwn = null;
            if (actionType == 2) {
                // Here msisdn is the registered number read from record 3 just above.
                dwn = "action=share&msisdn="+disclaimerString+"&songid="+song+"&friendmsisdn="+friendNumberString;
            } else {
                dwn = "action=dedicate&msisdn="+disclaimerString+"&songid="+song+"&friendmsisdn="+friendNumberString;
            }
             
          
            sendRequest(dwn);

              }
                    }
                    catch(Exception exception)
                    {
                         System.out.println("Exception"+exception);

                    }

               }
            else if(command==confirmYesCommand)
               {
                 // Yes on the registration prompt starts the SMS-based authentication.
                 authenticate();
               }

           else if( command == noCommand )
              {
                // No returns to the browse list without registering.
                display.setCurrent(songList);
              }

            else if(command == this.okCommand)
                {
                    display.setCurrent(songList);
                }
            else if (command==backCommand)
                 {
                       // State returns to 1 before the search form appears, so its Search and
                       // Cancel commands reach the first branch.
                       screenState = 1;
                       mainMenu = new MainMenuScreen(midlet);
                       mainMenu.show();
                       showSearchForm();
                 }
                 else if (command==exitCommand)
              {
                  showExitConfirm("Are you sure you want to exit?");
              }
              else if(command==yesExitCommand)
              {
                  midlet.notifyDestroyed();
              }
              else if(command == noExitCommand)
              {
                  // Rebuilds the browse list, which also restores its commands and pageState.
                  showSongList();
              }

                break;
            case 3: if(command == ListScreen.SELECT_COMMAND)
                {
                    // Row 0 is the Create Playlist item; any other row index equals the playlist's
                    // record id in both playlist stores, which addSongToPlaylist relies on.
                    int selected2 = playlistList.getSelectedIndex();
                    if(playlistList.getString(selected2).equalsIgnoreCase("Create Playlist"))
                    {
                        showCreatePlaylistForm();
                    }
                    else
                    {
                        System.out.println("the values of song detail[0] and songdetail[1] are :::::in case 3"+selectedSongDetails[0]+"?????"+selectedSongDetails[1]+"'''''''''''''''''''"+playlistList.getString(selected2)+selected2);
                        addSongToPlaylist(selectedSongDetails,selected2,playlistList.getString(selected2));
                    }
                }
                else if (command == okCommand)
                {
                    // searchMode decides which list the OK of a playlist message returns to.
                    if(searchMode == 1)
                    {
                        showSearchResults();

                    }
                    else if(searchMode==2)
                    {
                    showSongList();
                    }
                }
                else if(command == createCommand)
                {
                    // searchTextField now holds the create form's field, since
                    // showCreatePlaylistForm replaced it.
                    String newPlaylistName  = searchTextField.getString();
                      System.out.println("value of songdetail[0]"+selectedSongDetails[0]+"songdetail[1]>>>>>>>>>>>>>>>"+selectedSongDetails[1]);
                      System.out.println("new playlist name"+newPlaylistName);
                      System.out.println("the song that will be added to new playlist is"+selectedSongDetails[1]+".........and id is"+selectedSongDetails[0]);
                      // The limit check runs before creation so an eleventh name is never stored;
                      // an existing name passes the check and is reported by createPlaylist's
                      // return value instead.
                      checkPlaylistLimit(newPlaylistName);
                      if(playlistLimitReached  == 0)
                      {
                        int match = createPlaylist(newPlaylistName,selectedSongDetails);
                        System.out.println("match value is +++++++++++++++"+match);
                        // createPlaylist stores nothing for an empty name but returns 0, so
                        // emptiness is checked here to pick the message.
                        if(newPlaylistName.equalsIgnoreCase(""))
                        {
                             showMessage("Please enter the name ");
                        }
                        else
                        {
                                    if(match==0)
                                    {
                                        showMessage("Successfully created playlist  "+newPlaylistName);
                                    }
                                    else
                                    {
                                       showMessage("Playlist "+newPlaylistName+" already exists");
                                    }
                         }
                      }
                     else
                      {
                         showMessage("Please delete One Playlist To Create New.");
                         // Cleared so the next attempt starts from a fresh check.
                         playlistLimitReached =0;
                      }
                }
                else if ((command==backCommand)&(searchMode==1))
                {
                     // Re-seeds settings if the store is empty, then rebuilds the result list from
                     // the stored vector.
                     initSettings();
                     showSearchResults();

                }
                else if ((command==backCommand)&(searchMode==2))
                {
                    showSongList();
                }
                else if(command == cancelCommand)
                {
                    // Cancel redraws the picker from the names loaded earlier, without reading the
                    // store again.
                    showPlaylists(playlistNames);
                }
                else if(command==backCreateCommand)
                {
                   // Back from the create form returns to whichever list searchMode records,
                   // skipping the picker.
                   initSettings();
                   if(searchMode==2)
                   {
                       showSongList();
                   }
                   else
                   {
                   showSearchResults();
                   }
                }
                else if (command==exitCommand)
              {
                  showExitConfirm("Are you sure you want to exit?");
              }
              else if(command==yesExitCommand)
              {
                  midlet.notifyDestroyed();
              }
              else if(command == noExitCommand)
              {
                  // No on exit here leaves the playlist context: state returns to 1 and the search
                  // form opens, while the new main menu is built but not shown.
                  screenState = 1;
                  mainMenu = new MainMenuScreen(midlet);
                  showSearchForm();
              }


                break;
            default:
                break;
            }
        }
    /**
     * Adjusts the current list's menu on a screen event: navigation rows (More..., Previous,
     * Next), recognised by label, lose the song actions and keep Back, while song rows get the
     * full set back, re-added after removal in a fixed order.
     */
    public void updateCommands(ScreenEvent event) {

if(isSongSearch == 0)
{
    // isSongSearch 0 means the result list, whose only navigation row is More...
    if(searchResultsList.getString(searchResultsList.getSelectedIndex()).equalsIgnoreCase("More..."))
    {
        searchResultsList.removeCommand(playSongCommand);
        searchResultsList.removeCommand(addToPlaylistCommand);
        searchResultsList.removeCommand(downloadCommand);
        searchResultsList.removeCommand(shareCommand);
        searchResultsList.removeCommand(giftCommand);
        searchResultsList.addCommand(backCommand);

    }
    else
    {
        searchResultsList.removeCommand(addToPlaylistCommand);
        searchResultsList.removeCommand(downloadCommand);
        searchResultsList.removeCommand(shareCommand);
        searchResultsList.removeCommand(giftCommand);
        searchResultsList.addCommand(playSongCommand);
        searchResultsList.addCommand(addToPlaylistCommand);
        searchResultsList.addCommand(downloadCommand);
        searchResultsList.addCommand(shareCommand);
        searchResultsList.addCommand(giftCommand);
        searchResultsList.addCommand(backCommand);
        searchResultsList.addCommand(exitCommand);


    }
}
else
{

    if(songList.getString(songList.getSelectedIndex()).equalsIgnoreCase("More...") )
    {
        songList.removeCommand(playSongCommand);
        songList.removeCommand(addToPlaylistCommand);
        songList.removeCommand(downloadCommand);
        songList.removeCommand(shareCommand);
        songList.removeCommand(giftCommand);
        songList.addCommand(backCommand);

    }
    else if(songList.getString(songList.getSelectedIndex()).equalsIgnoreCase("Previous"))
      {
          songList.removeCommand(playSongCommand);
        songList.removeCommand(addToPlaylistCommand);
        songList.removeCommand(downloadCommand);
        songList.removeCommand(shareCommand);
        songList.removeCommand(giftCommand);
        songList.addCommand(backCommand);


      }
     else if(songList.getString(songList.getSelectedIndex()).equalsIgnoreCase("Next"))
      {
        songList.removeCommand(playSongCommand);
        songList.removeCommand(addToPlaylistCommand);
        songList.removeCommand(downloadCommand);
        songList.removeCommand(shareCommand);
        songList.removeCommand(giftCommand);
        songList.addCommand(backCommand);

      }
    else
    {
            // Back and Exit are removed too, so they are re-added after the song actions.
            songList.removeCommand(exitCommand);
            songList.removeCommand(backCommand);
            songList.removeCommand(addToPlaylistCommand);
            songList.removeCommand(downloadCommand);
            songList.removeCommand(shareCommand);
            songList.removeCommand(giftCommand);
            songList.addCommand(playSongCommand);
            songList.addCommand(addToPlaylistCommand);
            songList.addCommand(downloadCommand);
            songList.addCommand(shareCommand);
            songList.addCommand(giftCommand);
            songList.addCommand(backCommand);
            songList.addCommand(exitCommand);
    }
}

    }
    /**
     * Sets playlistLimitReached to 1 only when the name is new and ten or more playlists exist; a
     * duplicate leaves it at 0 so createPlaylist reports it. Example: 10 names without "Rock"
     * gives 1 for "Rock"; "rock" when "Rock" exists gives 0, as matching ignores case.
     */
    public void checkPlaylistLimit(String songName)
    {
          try {
              boolean match = false;
              playListNamesStore = RecordStore.openRecordStore(playListNamesStoreName, true);
              playListDetailsStore = RecordStore.openRecordStore(playListDetailsStoreName, true);
              int noOfPlaylists = playListNamesStore.getNumRecords();
              // Record ids are walked from 1 to the record count, which matches how createPlaylist
              // adds names one record at a time.
              for(int i=1;i<=noOfPlaylists;i++)
              {
                  byte[] byteValue = playListNamesStore.getRecord(i);
                  String playListName = "";
                  for(int j = 0; j <= byteValue.length-1;j++)
                    {
                        playListName = playListName +String.valueOf((char)byteValue[j]);

                    }
                  if (playListName.equalsIgnoreCase(songName))
                  {
                    match = true;
                  }

              }
               if(match == true)
              {
                 playListNamesStore.closeRecordStore();
                playListDetailsStore.closeRecordStore();
                 
              }
              else if (noOfPlaylists<10)
              {
                playListNamesStore.closeRecordStore();
                playListDetailsStore.closeRecordStore();
               
              }

              else

               {
                  playlistLimitReached = 1;
                 playListNamesStore.closeRecordStore();
                playListDetailsStore.closeRecordStore();
               }

          } catch(RecordStoreException recerrex) {
              recerrex.printStackTrace();

          }
    }
    
    
    /**
     * Keeps the recently played list as one XML record: seeds an empty list on first use, parses
     * it, leaves it as is if the id is already present, otherwise rewrites it with the new id and
     * name appended at the end.
     */
    private void addToRecentlyPlayed(String songid,String name)
    {
         try {
            RecordStore tempRecordStore = RecordStore.openRecordStore(recentlyPlayedStoreName, true);
            if(tempRecordStore.getNumRecords() == 0)
            {
                // Seeding makes record 1 exist before the second block opens the store with create
                // false and reads it.
                byte[] blank = "<list></list>".getBytes();
                tempRecordStore.addRecord(blank, 0, blank.length);
            }
            tempRecordStore.closeRecordStore();
      }
            catch(Exception exception)
            {
           System.out.println("Exception"+exception);
            }

        try{
            boolean match = false;
            RecordStore tempRecordStore = RecordStore.openRecordStore(recentlyPlayedStoreName, false);
            byte[] byteValue = tempRecordStore.getRecord(1);
            Object in = null;

            in = new ByteArrayInputStream(byteValue);
            StringBuffer xmlString = new StringBuffer();
            int c;
            // Each byte becomes one char, so the XML is read back as single-byte text.
            while((c = ((InputStream)in).read()) > -1)
            {
                xmlString = xmlString.append((char)c);

            }
            xmlContent = xmlString.toString();
            XmlNode myXml = XmlParser.parseString(xmlContent);
            myXml.getChild("list");
            // With the seeded empty list there is no song child, and the else branch writes the
            // first entry.
            XmlNode songNode = myXml.getChild("song");
            if( songNode != null)
            {
                childCount = songNode.getChildCount();
                System.out.println("childcount"+childCount);
                for (int i = 0; i < childCount; i++)
                    {
                        System.out.println("list");
                            if(songNode.getChildAt(i) != null)
                            {
                            XmlNode songNode2 = songNode.getChildAt(i);
                            playlistEntries[i] = songNode2.getText();
                            songCount = songNode.getChildCount();
                            // Every child, whether id or name, is compared with the new id,
                            // ignoring case.
                            if(playlistEntries[i].equalsIgnoreCase(songid))
                            {
                                 System.out.println("got string...............id....temop["+i+"]>>>>>"+playlistEntries[i]);
                                match =  true;
                            }
                           else
                            {
                                System.out.println("got string...............id....temop["+1+"]>>>>>"+playlistEntries[i]);
                            }

                        }


                    }
                // A fresh buffer is needed here because the field was set to null after the
                // previous write.
                xmlBuilder =new StringBuffer();
                if(match==false)
                {
                  // once the list is full the oldest id/name pair is dropped
                  if(songCount > 38)
                 {
                      // Worked case: with 40 children (20 songs) the copy starts at child 2,
                      // keeping 38 and appending one id and name, so the list stays at 20 songs;
                      // with 38 or fewer children every entry is kept.
                      xmlBuilder = xmlBuilder.append("<list>");
                      xmlBuilder = xmlBuilder.append("<song>");
                      for (int i = 2; i < childCount; i++)
                      {

                            // Odd children are names and even ones ids, matching how each song is
                            // written.
                            if (i%2 !=0)
                            {
                            xmlBuilder = xmlBuilder.append("<name>");
                            xmlBuilder = xmlBuilder.append(playlistEntries[i]);
                            xmlBuilder = xmlBuilder.append("</name>");

                            }

                            if (i%2 == 0)
                            {
                            xmlBuilder = xmlBuilder.append("<id>");
                            xmlBuilder = xmlBuilder.append(playlistEntries[i]);
                            xmlBuilder = xmlBuilder.append("</id>");

                            }

                      }

                       // The new entry is written id first, then name, keeping ids at even
                       // positions.
                       xmlBuilder = xmlBuilder.append("<id>");
                            xmlBuilder = xmlBuilder.append(songid);
                            xmlBuilder = xmlBuilder.append("</id>");
                             xmlBuilder = xmlBuilder.append("<name>");
                            xmlBuilder = xmlBuilder.append(name);
                            xmlBuilder = xmlBuilder.append("</name>");
                            xmlBuilder = xmlBuilder.append("</song>");
                      xmlBuilder = xmlBuilder.append("</list>");
                      System.out.println("id...................."+playlistEntries[0]+"name...."+playlistEntries[1]+"................"+xmlBuilder.toString());
                      System.out.println("id...................."+songid+"name...."+name+"................"+xmlBuilder.toString());
                      System.out.println("id...."+songid+"name...."+name+"................"+xmlBuilder.toString());
                  }
                  else
                    {
                      xmlBuilder = xmlBuilder.append("<list>");
                       xmlBuilder = xmlBuilder.append("<song>");
                    for (int i = 0; i < childCount; i++)
                          {

                        if (i%2 !=0)
                        {
                         xmlBuilder = xmlBuilder.append("<name>");
                         xmlBuilder = xmlBuilder.append(playlistEntries[i]);
                          xmlBuilder = xmlBuilder.append("</name>");

                          }

                        if (i%2 == 0)
                           {
                        xmlBuilder = xmlBuilder.append("<id>");
                        xmlBuilder = xmlBuilder.append(playlistEntries[i]);
                         xmlBuilder = xmlBuilder.append("</id>");

                        }

                          }

                    xmlBuilder = xmlBuilder.append("<id>");
                         xmlBuilder = xmlBuilder.append(songid);
                          xmlBuilder = xmlBuilder.append("</id>");
                           xmlBuilder = xmlBuilder.append("<name>");
                          xmlBuilder = xmlBuilder.append(name);
                           xmlBuilder = xmlBuilder.append("</name>");
                        xmlBuilder = xmlBuilder.append("</song>");
                        xmlBuilder = xmlBuilder.append("</list>");

                    }
                }

            }
            else
             {
                // First entry for an empty list, written in the same list/song/id/name shape the
                // parser reads back.
                xmlBuilder =new StringBuffer();
                xmlBuilder = xmlBuilder.append("<list>");
                xmlBuilder = xmlBuilder.append("<song>");
                xmlBuilder = xmlBuilder.append("<id>");
                xmlBuilder = xmlBuilder.append(songid);
                xmlBuilder = xmlBuilder.append("</id>");
                xmlBuilder = xmlBuilder.append("<name>");
                xmlBuilder = xmlBuilder.append(name);
                xmlBuilder = xmlBuilder.append("</name>");
                xmlBuilder = xmlBuilder.append("</song>");
                xmlBuilder = xmlBuilder.append("</list>");
             }
            System.out.println("id....++++++++++++++++++++++++................"+xmlBuilder.toString());
            // When the id was already present the record is left as it was, so a replay does not
            // move the song to the end.
            if (match != true)
            {
                    byte[] result = xmlBuilder.toString().getBytes();
                    tempRecordStore.setRecord(1, result,0,result.length);

            }
            tempRecordStore.closeRecordStore();
            xmlBuilder = null;

        }
        catch(Exception exception1)
            {
                System.out.println("Exception1"+exception1);
            }    
    }

    /**
     * Appends one song to the playlist whose details record id equals index, unless its id is
     * already there or the playlist holds 200 or more child nodes. Example: a playlist with 198
     * children (99 songs) grows to 200; the next add is refused with the delete message.
     */
    private void addSongToPlaylist(String[]  songDetails,int index,String playlistName) {
        System.out.println("got string...............inside addSongdetailstoPlaylist");
       
        boolean limitExceeded = false;
        try {
            boolean match = false;

           RecordStore tempRecordStore = RecordStore.openRecordStore(playListDetailsStoreName, false);
           // index comes straight from the picker row, which matches the details record id because
           // createPlaylist adds names and details in pairs.
           byte[] byteValue = tempRecordStore.getRecord(index);
           tempRecordStore.closeRecordStore();
           Object in = null;
           in = new ByteArrayInputStream(byteValue);
            StringBuffer xmlString = new StringBuffer();

            int c;

            while((c = ((InputStream)in).read()) > -1)
            {
                xmlString = xmlString.append((char)c);

            }
            xmlContent = xmlString.toString();
            XmlNode song = XmlParser.parseString(xmlContent);
            // A root with no children is a playlist with nothing in it, so the scan is skipped.
            if(song.getChildCount() == 0)
            {
            }
            else
            {

                XmlNode songNode = song.getChild("song");
                childCount = songNode.getChildCount();
                songCount  = songNode.getChildCount();
                System.out.println("childcount"+childCount);
                for (int i = 0; i < childCount; i++)
                    {
                        System.out.println("list");
                            if(songNode.getChildAt(i) != null)
                            {
                            XmlNode songNode2 = songNode.getChildAt(i);
                            playlistEntries[i] = songNode2.getText();
                            // On a match the message shows at once and the loop stops, so the
                            // later write is skipped.
                            if(playlistEntries[i].equalsIgnoreCase(songDetails[0]))
                            {
                                showMessage("Song already exists in Playlist"+playlistName);
                                match =  true;
                                break;
                            }
                           else
                            {
                                System.out.println("got string...............id....temop["+1+"]>>>>>"+playlistEntries[i]);
                            }

                        }


                    }

            }
            if (match != true)
            {
                xmlBuilder =new StringBuffer();
                // The bound matches the 200 slots of playlistEntries that the copy loop reads
                // from.
                if(songCount<200)
                {
                    xmlBuilder = xmlBuilder.append("<list>");
                    xmlBuilder = xmlBuilder.append("<song>");
                    // Copies the existing pairs back in order before the new song is appended.
                    for (int i = 0; i < songCount; i++)
                          {

                        if (i%2 !=0)
                        {
                            xmlBuilder = xmlBuilder.append("<name>");
                            xmlBuilder = xmlBuilder.append(playlistEntries[i]);
                             xmlBuilder = xmlBuilder.append("</name>");

                         }

                        if (i%2 == 0)
                        {
                        xmlBuilder = xmlBuilder.append("<id>");
                        xmlBuilder = xmlBuilder.append(playlistEntries[i]);
                        xmlBuilder = xmlBuilder.append("</id>");

                        }

                    }

                    xmlBuilder = xmlBuilder.append("<id>");
                    xmlBuilder = xmlBuilder.append(songDetails[0]);
                    xmlBuilder = xmlBuilder.append("</id>");
                    xmlBuilder = xmlBuilder.append("<name>");
                    xmlBuilder = xmlBuilder.append(songDetails[1]);
                    xmlBuilder = xmlBuilder.append("</name>");
                    xmlBuilder = xmlBuilder.append("</song>");
                    xmlBuilder = xmlBuilder.append("</list>");
                    System.out.println("id...."+playlistEntries[0]+"name...."+playlistEntries[1]+"................"+xmlBuilder.toString());
                  
                }
                else
                {
                   limitExceeded = true;
                }

               if(limitExceeded == false) {
                    byte[] result = xmlBuilder.toString().getBytes();
                    // The store is reopened only for the write, and setRecord replaces the record
                    // in place so its id stays the same.
                    RecordStore detailsStore = RecordStore.openRecordStore(playListDetailsStoreName, true);
                    detailsStore.setRecord(index, result,0,result.length);
                    detailsStore.closeRecordStore();
                    xmlBuilder = null;
                   
                    showMessage("Song Successfully added to Playlist "+playlistName);


                } else{
                    showMessage("Please delete One Song To Add New Song.");
                }


            }

        }
        catch(Exception exception1)
            {
            System.out.println("Exception1"+exception1);

            }

    }
    /**
     * Returns 1 when a playlist of that name exists, ignoring case, else 0. A new, non-empty name
     * is stored as a name record plus a details record holding the first song, added one after the
     * other so the two stores stay in step.
     */
    private int  createPlaylist(String songname,String[] songDetails)
    {   
         int match = 0;
        
          try {
              
              RecordStore namesStore = RecordStore.openRecordStore(playListNamesStoreName, true);
              RecordStore detailsStore = RecordStore.openRecordStore(playListDetailsStoreName, true);
              int noOfPlaylists = namesStore.getNumRecords();
              for(int i=1;i<=noOfPlaylists;i++)
              {
                  byte[] byteValue = namesStore.getRecord(i);
                  String playListName = "";
                  for(int j = 0; j <= byteValue.length-1;j++)
                    {
                        playListName = playListName +String.valueOf((char)byteValue[j]);

                    }
                  if (playListName.equalsIgnoreCase(songname))
                  {
                    match = 1;
                  }

              }
              // An empty name is not stored, but the return value is still 0, so the caller checks
              // emptiness itself.
              nameValid = !songname.equalsIgnoreCase("");
              if (match != 1 && nameValid== true)
              {
                   String details="";
                   // The first song uses the same list/song/id/name shape that addSongToPlaylist
                   // parses.
                   details= "<list><song><id>"+songDetails[0]+"</id><name>"+songDetails[1]+"</name></song></list>";
                   System.out.println("details::"+details);
                   byte[] playlistNameData = songname.getBytes();
                   byte[] playListData = details.getBytes();
                   namesStore.addRecord(playlistNameData,0,playlistNameData.length);
                   detailsStore.addRecord(playListData,0,playListData.length);
                   playlistNameData=null; playListData=null;
                   System.out.println("playlist created and details added");
              }
             namesStore.closeRecordStore();
             detailsStore.closeRecordStore();

          } catch(Exception exc) {

          }
         // On an exception the value found so far is returned.
         return match;

    }

   /**
    * Plays by dialing: the list is put back as current, then the song id is passed as a tel: URI
    * to platformRequest.
    */
   public void playSong(String songId)
   {

       try {
           System.out.println("the song id that user want to listen "+songId);
            display.setCurrent(currentScreen);
            midlet.platformRequest("tel:"+songId);
       } catch(Exception exc) {
           System.out.println("Exception??????????????"+exc);
       }
      
  }
   /**
    * Starts a full catalog search from the first page: endRecord is reset to "0" and pagereq=start
    * is sent.
    */
   private void searchCatalog()
  {
        endRecord = "0";
        // Encoding again later leaves the stored text unchanged, since no spaces remain.
        searchText = encodeSpaces(searchText);
        String query = "action=search&searchpattern="+searchText+"&pagereq=start&endrec="+endRecord+"&msisdn="+"9000000000";

        System.out.println("search string..............."+searchText);
        sendRequest(query);
        System.out.println("sub..............."+query);
            
  }
    /**
     * Asks for the page after endRecord, the marker the browse constructor received with the
     * current page.
     */
    public void showNextPage()
    {
        searchText = encodeSpaces(searchText);
       String query = "action=search&searchpattern="+searchText+"&pagereq=next&endrec="+endRecord+"&msisdn="+"9000000000";
       sendRequest(query);
   }
    /**
     * Same request as showNextPage but with pagereq=prev, paging back from endRecord.
     */
    public void showPreviousPage()
    {
        searchText = encodeSpaces(searchText);
        String query = "action=search&searchpattern="+searchText+"&pagereq=prev&endrec="+endRecord+"&msisdn="+"9000000000";
        sendRequest(query);
    }
    /**
     * Starts one server request: a ResponseTask in mode 0 is polled every 400 ms from now, a
     * loading screen appears, and an HttpFetcher thread fetches the service URL plus the query and
     * is given that task.
     */
    private void sendRequest(String dwn)
    {
        // the last request's timer has served its task; its thread ends here
        if(timer != null)
        {
            timer.cancel();
        }
        // A new Timer is needed because a cancelled one cannot schedule again.
        timer = new Timer();
        
        ResponseTask myResponseTask =new ResponseTask(midlet, this, 0);
        timer.schedule(myResponseTask, 0, 400);
        new LoadingScreen("Loading", midlet);
        new HttpFetcher(midlet, myResponseTask,AppConfig.serviceUrl+dwn).start();
    }

    /**
     * Replaces only spaces with %20 and copies every other character unchanged, so "hey jude"
     * becomes "hey%20jude".
     */
    public String encodeSpaces(String stringValue)
    {
        StringBuffer stringBuffer = new StringBuffer();
        char[] ch = stringValue.toCharArray();
        for(int i = 0; i < ch.length; i++)
        {

            if(ch[i] == ' ')
            {
                stringBuffer.append("%20");

            }
            else
            {
                stringBuffer.append(ch[i]);

            }

        }

        System.out.println("sub..............."+stringBuffer.toString());
        return stringBuffer.toString();

    }
    /**
     * Registers the user: a ResponseTask in mode 1 is scheduled every 400 ms first, then the SMS
     * step and the HTTP check run on the calling thread up to starting the fetcher.
     */
    private void authenticate()
    {
        timer = new Timer();
        ResponseTask myResponseTask = new ResponseTask(midlet, this, 1);
        timer.schedule(myResponseTask, 0, 400);
        try{
        // sends the check number by SMS and stores it in record 5
        sendAuthSms();
           // Reading record 5 after sendAuthSms returns makes the HTTP check number equal to the
           // SMS payload, when the write succeeded.
           RecordStore tempRecordStore = RecordStore.openRecordStore(settingsStoreName, false);
                byte[] byteValue = tempRecordStore.getRecord(5);
                tempRecordStore.closeRecordStore();
                String  randomNumber = "";
                for(int i=0;i<=byteValue.length-1;i++)
                 {
                     randomNumber = randomNumber+String.valueOf((char)byteValue[i]);

                 }
                // The check number is sent as the only parameter of the auth request.
                String authorizationQueryString  = "action=auth&checkno="+randomNumber;
        new HttpFetcher(midlet,myResponseTask,AppConfig.serviceUrl+authorizationQueryString).start();
        }
        catch(Exception exception)
        {
            System.out.println("Exception::"+exception);
        }
    }
    /**
     * Builds a fresh search form with a 12-character field; screenState 1 routes its Search and
     * Cancel commands to the first branch.
     */
    public void showSearchForm() {
        searchForm = new Form("Search Song", Layout.formStyle);

        searchTextField = new TextInputField("", "", 12, TextField.ANY);
        searchCancelCommand = new Command("Cancel", Command.EXIT, 1);
        searchCommand = new Command("Search", Command.OK, 1);
        screenState = 1;
        searchForm.append(searchTextField, Layout.searchFieldStyle);

        searchForm.addCommand(searchCommand);
        searchForm.addCommand(searchCancelCommand);
        searchForm.setCommandHandler(this);

        display = DisplayManager.getDisplay(midlet);
         display.setCurrent(searchForm);
       
    }
	/**
	 * Makes the check number by adding a random non-negative int to the current time in
	 * milliseconds and formatting it in decimal, writes it to settings record 5, then sends it as
	 * a text message to the short code.
	 */
	private void sendAuthSms() {
         int ipsum = new Random().nextInt(Integer.MAX_VALUE);
         String messageString =  Long.toString(System.currentTimeMillis() + ipsum);
         String address = "sms://" + AppConfig.shortCode;
         MessageConnection smsconn = null;
         try {
            smsconn = (MessageConnection)Connector.open(address);

            TextMessage txtmessage = (TextMessage) smsconn.newMessage(MessageConnection.TEXT_MESSAGE);

            txtmessage.setAddress(address);
            System.out.println("Address::"+address);
             RecordStore tempRecordStore = RecordStore.openRecordStore(settingsStoreName, false);

             byte[] bytes = messageString.getBytes();
             // Record 5 must already exist, as initSettings creates it; setRecord does not add
             // records.
             tempRecordStore.setRecord(5, bytes, 0, bytes.length);
             tempRecordStore.closeRecordStore();

             txtmessage.setPayloadText(messageString);

            smsconn.send(txtmessage);
        } catch(Throwable t) {
            System.out.println("Send caught: ");
            t.printStackTrace();
        }
		// The connection is closed whether or not sending failed, since the catch above takes
		// every Throwable.
		if( smsconn != null ) {
                    try {
					smsconn.close();
                                        
				} catch(IOException ioe) {
					System.out.println("Closing connection caught: ");
					ioe.printStackTrace();
				}
		}

	}

    /**
     * Shows an informational alert with a new okCommand; what OK then does depends on screenState
     * at that moment.
     */
    public void showMessage(String message)
    {
        resultAlert = new AlertScreen("Search Results", Layout.infoAlertStyle);
        okCommand = new Command("OK", Command.OK, 1);
        resultAlert.setMessage(message, Layout.infoTextStyle);

        resultAlert.addCommand(okCommand);
        resultAlert.setTimeout(Alert.FOREVER);
        resultAlert.setCommandHandler(this);
        display = DisplayManager.getDisplay(midlet);
        AlertScreen.show(display, resultAlert, returnScreen);

    }
     /**
      * Offers a full catalog search after an empty result; state 1 is set so Yes and No reach the
      * first branch.
      */
     public void showCatalogPrompt(String message)
    {
       screenState = 1;
        catalogAlert = new AlertScreen("Search Results", Layout.promptAlertStyle);
        yesCatalogCommand = new Command("Yes", Command.OK, 1);
        noCatalogCommand = new Command("No", Command.EXIT, 1);
        catalogAlert.setMessage(message, Layout.alertTextStyle);
        catalogAlert.addCommand(yesCatalogCommand);
        catalogAlert.addCommand(noCatalogCommand);
        catalogAlert.setTimeout(Alert.FOREVER);
        catalogAlert.setCommandHandler(this);
        display = DisplayManager.getDisplay(midlet);
        AlertScreen.show(display, catalogAlert, returnScreen);

    }
    /**
     * Error alert with its own OK command, so it can reopen the search form rather than the menu.
     */
    public void showSearchError(String message)
    {
        resultAlert = new AlertScreen("Search Results", Layout.errorAlertStyle);
        okAlertCommand = new Command("OK", Command.OK, 1);
        resultAlert.setMessage(message, Layout.alertTextStyle);
        resultAlert.addCommand(okAlertCommand);
        resultAlert.setTimeout(Alert.FOREVER);
        resultAlert.setCommandHandler(this);
        display = DisplayManager.getDisplay(midlet);
        AlertScreen.show(display, resultAlert, returnScreen);

    }
    
     /**
      * Uses the cached display, so a list method must have set it first; OK and Cancel are both
      * EXIT-type but told apart by identity.
      */
     public void showPlaySongAlert()
   {
         playSongAlert = new AlertScreen("Play Song", Layout.promptAlertStyle);
        cancelCommand = new Command("Cancel", Command.EXIT, 8);
        playOkCommand = new Command("OK", Command.EXIT, 8);
        playSongAlert.setMessage(Messages.tollFreeCallNotice, Layout.alertTextStyle);
        playSongAlert.setTimeout(Alert.FOREVER);
        playSongAlert.addCommand(cancelCommand);
        playSongAlert.addCommand(playOkCommand);
        playSongAlert.setCommandHandler(this);
        AlertScreen.show(display, playSongAlert, returnScreen);
   }
    /**
     * commandAction acts on this prompt's Yes and No only in state 2.
     */
    private void showConfirmation()
   {
         confirmAlert = new AlertScreen("Confirmation", Layout.infoAlertStyle);
        confirmYesCommand = new Command("Yes", Command.OK, 1);
        noCommand = new Command("No", Command.OK, 1);
        confirmAlert.setMessage(Messages.registerPrompt, Layout.infoTextStyle);
        confirmAlert.setTimeout(Alert.FOREVER);
        confirmAlert.addCommand(confirmYesCommand);
        confirmAlert.addCommand(noCommand);
        confirmAlert.setCommandHandler(this);
        display.setCurrent(confirmAlert);
   }

    /**
     * The field takes at most 10 characters with the phone-number constraint; the action button's
     * label follows actionType.
     */
    public void showFriendForm() {
        friendForm = new Form("Enter Friend's No.(+91)", Layout.formStyle);
        friendNumberField = new TextInputField("", "", 10, TextField.PHONENUMBER);
        cancelCommand = new Command("Cancel", Command.EXIT, 1);
        if(actionType==1)
        {
           friendActionCommand = new Command("Dedicate", Command.OK, 1);
           friendForm.addCommand(friendActionCommand);
        }
        else
        {
           friendActionCommand = new Command("Share", Command.OK, 1);
           friendForm.addCommand(friendActionCommand);
        }
        friendForm.append(friendNumberField,Layout.inputFieldStyle);
       
        friendForm.addCommand(cancelCommand);
        friendForm.setCommandHandler(this);
        display = DisplayManager.getDisplay(midlet);
        display.setCurrent(friendForm);
    }
    
      /**
       * Seeds the settings store on first use with five records in order, "false", "false", "0",
       * "1", "0", so records 3 and 5 exist before they are read or overwritten; an existing store
       * is left unchanged.
       */
      public void initSettings()
     {
       try{
           settingsStore = RecordStore.openRecordStore(settingsStoreName,true);
            if(settingsStore.getNumRecords() == 0)
           {
               String value = "false";
               byte[] byteValue = value.getBytes();
               for(int i=0;i<2;i++)
               {

               settingsStore.addRecord(byteValue, 0, byteValue.length);
               
               }
                value = "0";
                byte[] byteValue2 = "1".getBytes();
               byte[] byteValue1 = value.getBytes();
               settingsStore.addRecord(byteValue1, 0, byteValue1.length);
               settingsStore.addRecord(byteValue2, 0, byteValue2.length);
               settingsStore.addRecord(byteValue1, 0, byteValue1.length);
               settingsStore.closeRecordStore();
           }
           else
           {
              settingsStore.closeRecordStore();
           }

     }
     catch(Exception exception)
     {
     System.out.println("Exception"+exception);
     }
     
  }
   /**
    * Reads every playlist name into playlistNames, leaving slot 0 for the Create Playlist row.
    * Example: 3 stored names give arrays of length 4, record ids 1 to 3 in slots 1 to 3, slot 0
    * null.
    */
   public void loadPlaylistNames()
    {
       resultOffset = 0;
       
        try{
            RecordStore namesStore = RecordStore.openRecordStore(playListNamesStoreName,true);
            // One extra slot is counted for the Create Playlist row.
            playlistCount = namesStore.getNumRecords()+1;
            listMode =1;
            PlaylistEntry[] playlistEntries;
            playlistEntries = new PlaylistEntry[playlistCount];
            playlistNames = new String[playlistCount];
            String value;
            int start =0;
            int end = 0;
            if(listMode ==  1)
            {
                playlistEntries[0] = new PlaylistEntry(this,"Create Playlist");
                start = 1;
                end = playlistCount;
            }
            
            else
            {
                start = 0;
                end = playlistCount-1;
            }
            for(int i =start;i<end;i++)
            {
                if(listMode == 1)
                recordBytes = namesStore.getRecord(i);
                else 
               recordBytes = namesStore.getRecord(i+1);
                 int len = recordBytes.length;
                value="";
                for(int b =0;b<=len-1;b++)
                {
                 value=value+String.valueOf((char)recordBytes[b]);
               }
                System.out.println("name]]"+value);
                playlistEntries[i] = new PlaylistEntry(this,value);
                playlistNames[i] = value;
                System.out.println("name]] >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>in array>>>>>"+playlistNames[i]);

               }

            namesStore.closeRecordStore();
}
        catch(Exception exception)
    {
            System.out.println("LLLLLLLLLLLLLLLLLLLLLLLLLLLLL"+exception);
    }

}

/**
 * Lists Create Playlist at row 0 and the names from slot 1 on, so row n maps to record id n. Back
 * and Exit are rebuilt here, replacing the instances the result and browse lists used.
 */
void showPlaylists(String[] playlistNames)
   {
       
       playlistList = new ListScreen("Playlist", List.IMPLICIT, Layout.listScreenStyle);
       playlistList.append("Create Playlist", null, Layout.createItemStyle);
       if (playlistNames != null)
       {
             for(int i=1;i<playlistNames.length;i++)
             {
              String name = playlistNames[i];
              playlistList.append(name, null, Layout.playlistItemStyle);
             }
       }
        backCommand = new Command("Back", Command.EXIT, 8);
        exitCommand = new Command("Exit", Command.ITEM, 8);
        playlistList.addCommand(backCommand);
        playlistList.addCommand(exitCommand);
        playlistList.addCommand(backCommand);
        playlistList.setCommandHandler(this);
        display = DisplayManager.getDisplay(midlet);
        display.setCurrent(playlistList);

   }
  /**
   * Uses the cached display and new Yes and No commands; each state's branch decides where No
   * leads.
   */
  public void showExitConfirm(String message) 
  {
       resultAlert = new AlertScreen("Confirm Exit", Layout.errorAlertStyle);
        yesExitCommand = new Command("Yes", Command.OK, 1);
        noExitCommand = new Command("No", Command.EXIT, 1);
        resultAlert.setMessage(message, Layout.alertTextStyle);
        resultAlert.setTimeout(Alert.FOREVER);
        resultAlert.addCommand(yesExitCommand);
        resultAlert.addCommand(noExitCommand);
        resultAlert.setCommandHandler(this);
        display.setCurrent(resultAlert);

   } 


   /**
    * Reuses searchForm and searchTextField for the playlist name, so the search field is replaced
    * until showSearchForm runs again.
    */
   public void showCreatePlaylistForm() {

        searchForm = new Form("Enter Playlist Name", Layout.formStyle);

        searchTextField = new TextInputField("", "", 12, TextField.ANY);

        createCommand = new Command("Create", Command.OK, 1);
        backCreateCommand = new Command("Back", Command.OK, 1);
        searchForm.append(searchTextField, Layout.inputFieldStyle);

        searchForm.addCommand(createCommand);
        searchForm.addCommand(backCreateCommand);

        searchForm.setCommandHandler(this);

        display = DisplayManager.getDisplay(midlet);
        display.setCurrent(searchForm);
    }

}
