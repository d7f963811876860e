/*
 * Shows the recently-played list kept as XML in record 1 of a record store and handles every
 * action on it: dialling a song, deleting one or all songs, adding a song to a playlist, sharing
 * or gifting it, setting it as a hello tune and downloading it. The XML holds list, then song,
 * then alternating id and name children, which are flattened so that even indexes are ids and odd
 * indexes are names. The list shows names newest first, so each handler maps a list index back to
 * an array position with arithmetic on the entry count. screenState decides how commandAction
 * reads a command: 0 for the empty-history alert, 1 for the history list and its dialogs, 2 for
 * the playlist list. Settings record 3 gates the paid and network actions, and fetchAuth and
 * fetchFromServer hand requests to HttpFetcher while a ResponseTask polls on a Timer.
 */
package unnamed;

import de.enough.polish.example.MenuMidlet;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class OptionItem implements CommandHandler{

	/**
	 * Record store whose record 1 holds the history XML; loadHistory, removeSong and clearHistory
	 * all read or overwrite that single record.
	 */
	private String recentlyPlayedStoreName = "recently_played_details";
	/**
	 * Five records are seeded on first run; record 3 is compared with "0" before any network
	 * action and is otherwise sent as the msisdn, and record 5 carries the auth number written by
	 * sendAuthSms.
	 */
	String settingsStoreName="settings_details";
	private String xmlText;
	/**
	 * Flattened history or playlist entries: index 2k is an id and 2k+1 is the matching name.
	 * addSongToPlaylist overwrites it with a playlist's entries.
	 */
	private String[] songEntries;
	/**
	 * The array that the shown history list was built from; list handlers index into it to recover
	 * ids.
	 */
	private String[] songList;
	private int songEntryCount;
	public StringBuffer playlistXml;
	private ListScreen historyList;
	private Command playSongCommand;
	private Command setHelloTuneCommand;
	private Command downloadCommand;
	private Command deleteAllCommand;
	private Command deleteSongCommand;
	private Command shareCommand;
	private Command giftCommand;
	private Command addToPlaylistCommand;
	private Command backPlaylistCommand;
	private Command exitCommand;
	private MenuMidlet midlet;
	private DisplayManager display;
	/**
	 * List index of the song the current dialog acts on, captured when the action is chosen and
	 * reused when the confirm command arrives.
	 */
	private int selectedIndex;
	private Form friendForm;
	private TextInputField friendNumberField;
	/**
	 * 1 means the friend form dedicates (gift), 2 means it shares; commandAction uses it to choose
	 * the action parameter.
	 */
	private int shareMode;
	private Command friendActionCommand;
	private AlertScreen historyAlert;
	private Command okAlertCommand;
	private AlertScreen confirmAlert;
	private Command yesCommand;
	private Command noCommand;
	private AlertScreen playSongAlert;
	private Command cancelCommand;
	private Command okPlayCommand;
	private Timer timer;
	/**
	 * Id at [0] and display name at [1] of the song being added to a playlist, kept while the
	 * playlist screens are shown.
	 */
	private String[] selectedSongDetails = new String[2];
	/**
	 * Routes commandAction: 0 after an empty-history alert, 1 on the history list and its dialogs,
	 * 2 on the playlist screens.
	 */
	private int screenState;
	private Form playlistForm;
	private TextInputField playlistNameField;
	private Command createCommand;
	/**
	 * The names store and the details store are kept parallel: record N of each describes the same
	 * playlist.
	 */
	String playListNamesStoreName ="play_list_names";
	String playListDetailsStoreName ="play_list_details";
	private int songCount;
	private boolean validName=true;
	private ListScreen playlistList;
	private int playlistCount;
	private int playlistMode;
	private byte[] recordBytes;
	private String[] playlistNames;
	private Command okCommand;
	private String[] trimmedSongs;
	private String[] finalSongs;
	private Command yesDeleteCommand;
	/**
	 * Set to 1 by checkPlaylistLimit when a new name would exceed ten playlists; the create
	 * handler resets it after showing the alert.
	 */
	int playlistLimitFlag = 0;
	private Command noDeleteCommand;
	private String selectedSongName;
	/**
	 * 1 deletes one song and 2 clears the whole history; set before the confirm dialog and read
	 * when Yes arrives.
	 */
	private int deleteMode;
	/**
	 * Screen shown when the user backs out of the history or playlist views.
	 */
	private Screen returnScreen;
	/**
	 * Last list screen drawn, used to go back from dialogs and passed to each ResponseTask.
	 */
	private Screen currentScreen;
	private Command backCommand;
	private Command exitYesCommand;


	RecordStore historyStore;

	RecordStore settingsStore;
	RecordStore playlistStore;
	RecordStore playlistDetailsStore;
	/**
	 * Building the object opens the history at once, since loadHistory either shows the list or
	 * the empty alert.
	 */
	OptionItem(MenuMidlet midlet,Screen returnScreen)
	{
		this.returnScreen = returnScreen;
		this.midlet=midlet;
		loadHistory();

	}

	/**
	 * Seeds the settings store if empty, then reads history record 1, parses it, and shows either
	 * the list or an empty alert. Any exception is only printed, leaving whatever screen was
	 * current.
	 */
	public void loadHistory(){

		// Assumes the list will be shown; the empty paths below switch to 0 so OK on the alert
		// returns to returnScreen.
		screenState=1;

		//////////////////////////////////////////////////////////////////create settings store ///////////////////////////////////////////////
		try{

			settingsStore = RecordStore.openRecordStore(settingsStoreName, true );

			int no_of_records = settingsStore.getNumRecords();
			System.out.println("no_of_records/////////////"+no_of_records);
			// Seeds records 1 to 5 in order: "false", "false", "0", "1", "0". Other code reads
			// record 3 and 5 by these ids, so the order of the addRecord calls matters.
			if(no_of_records==0)
			{
				String str1="false";
				byte[] settingsByte =str1.getBytes();
				for(int i=0;i<2;i++)
				{
					settingsStore.addRecord(settingsByte, 0, settingsByte.length);
				}
				str1="0";
				byte[] settingsByte1 = "1".getBytes();
				byte[] settingsByte2=str1.getBytes();
				settingsStore.addRecord(settingsByte2, 0, settingsByte2.length);
				settingsStore.addRecord(settingsByte1, 0, settingsByte1.length);
				settingsStore.addRecord(settingsByte2, 0, settingsByte2.length);

				settingsStore.closeRecordStore();


			}
			else
			{
				settingsStore.closeRecordStore();
			}
		}
		catch(Exception ex){
			System.out.println("Exception"+ex);
		}
		try{



			// Opened with create set to true, so a first run gets an empty store and takes the
			// "History is empty" path below.
			historyStore = RecordStore.openRecordStore(recentlyPlayedStoreName, true );

			if(historyStore.getNumRecords()!=0)
			{
				byte[] data1=historyStore.getRecord(1);
				InputStream songStream = new ByteArrayInputStream(data1);
				StringBuffer songString = new StringBuffer();



				// The record bytes were already copied into data1, so the store can be closed
				// before they are decoded.
				historyStore.closeRecordStore();
				int num;
				// Each byte becomes one char, so the XML is read as a single-byte encoding.
				while ((num = songStream.read()) > -1) {
					songString = songString.append((char)num);
				}
				xmlText= songString.toString();


				XmlNode xmlNodeList = XmlParser.parseString(xmlText);

				// A list with no song child, as written by clearHistory, counts as empty history.
				XmlNode xmlNodeChildList = xmlNodeList.getChild("song");
				if(xmlNodeChildList!=null)
				{
					songCount= xmlNodeChildList.getChildCount( );
					songEntries = new String[songCount];

					// Children are kept in document order, so ids land on even indexes and names
					// on odd ones.
					for(int i=0;i<songCount;i++)
					{
						if(xmlNodeChildList.getChildAt(i) != null)
						{
							XmlNode xmlNode = xmlNodeChildList.getChildAt(i);
							songEntries[i] = xmlNode.getText( );
							songEntryCount = xmlNodeChildList.getChildCount( );
						}
					}
					showHistory(songEntries);
				}
				else
				{
					screenState = 0;
					showHistoryAlert("History is empty!!");

				}
			}
			else
			{
				historyStore.closeRecordStore();
				screenState = 0;
				showHistoryAlert("History is empty!!");
			}
		}
		catch(Exception ex){
			System.out.println("got string...............exception>>>>>"+ex);
		}
	}
	/**
	 * Sets playlistLimitFlag when the name is new and ten or more playlists already exist. An
	 * existing name leaves the flag alone, so createPlaylist can report the duplicate. The flag is
	 * never cleared here.
	 */
	public void checkPlaylistLimit(String playListName){
		try{

			int nameFlag=0;
			playlistStore = RecordStore.openRecordStore(playListNamesStoreName, true );
			playlistDetailsStore = RecordStore.openRecordStore(playListDetailsStoreName, true);
			int recCount = playlistStore.getNumRecords();
			for(int j=1;j<=recCount;j++){
				byte[] recordBytes=playlistStore.getRecord((j));
				String str="";
				// Rebuilds the stored name one byte per char, matching how loadPlaylistNames
				// decodes it.
				for(int i=0;i<=recordBytes.length-1;i++)
				{
					str=str+String.valueOf((char)recordBytes[i]);
				}
				if(str.equalsIgnoreCase(playListName)){
					nameFlag=1;
				}
			}
			if(nameFlag==1)
			{
				playlistStore.closeRecordStore();
				playlistDetailsStore.closeRecordStore();
			}
			else 
			{
				// Example: with 10 names stored and a new name, the flag becomes 1 and the create
				// handler shows the delete-one-first alert.
				if(recCount>=10)
				{
					playlistLimitFlag=1;
					playlistStore.closeRecordStore();
					playlistDetailsStore.closeRecordStore();
				}
				else
				{
					playlistStore.closeRecordStore();
					playlistDetailsStore.closeRecordStore();
				}
			}
		}

		catch(RecordStoreException rse){
			rse.printStackTrace();
		}



	}
	/**
	 * Builds the history list screen from a flattened id/name array, attaches all history commands
	 * and makes it current. It also stores the array in songList for later index arithmetic.
	 */
	void showHistory(String[] histoEntries) {
		this.songList = histoEntries;
		
		historyList = new ListScreen("HISTORY",List.IMPLICIT ,Layout.listStyle);

		String innerItem = null;

		// entries alternate id and name; the names are listed from the newest entry backwards
		if(songList != null) {
			// For 6 entries i runs 5, 3, 1, so list index 0 is the last song's name, index 1 the
			// one before, and so on.
			for(int i=songList.length-1; i>0 ; i=i-2) {

				innerItem =null;
				innerItem = songList[i];

				historyList.append(innerItem , null , Layout.historyItemStyle);
				System.out.println("got string............................>>>>>"+innerItem);
			}
		}
		// The command objects are recreated on every call, and commandAction compares them by
		// identity, so only the latest instances are recognised.
		backCommand= new Command("Back",Command.EXIT,8);
		exitCommand = new Command("Exit",Command.ITEM,8);;
		playSongCommand = new Command("Play Song",Command.ITEM,8);
		setHelloTuneCommand = new Command("Set as Hello Tune (Rs. 15)",Command.ITEM,8);
		downloadCommand = new Command("Download Full Song (Rs. 10)",Command.ITEM,8);
		shareCommand = new Command("Share with friend (Free)",Command.ITEM,8);
		deleteAllCommand = new Command("Delete All",Command.ITEM,8);
		deleteSongCommand = new Command("Delete Song",Command.ITEM,8);
		giftCommand = new Command("Gift song to friend (Rs. 10)",Command.ITEM,8);
		addToPlaylistCommand = new Command("Add to Playlist",Command.ITEM,8);
		historyList.setSelectCommand(playSongCommand);
		historyList.addCommand(deleteSongCommand);
		historyList.addCommand(deleteAllCommand);
		historyList.addCommand(addToPlaylistCommand);
		historyList.addCommand(setHelloTuneCommand);
		historyList.addCommand(downloadCommand);
		historyList.addCommand(shareCommand);
		historyList.addCommand(giftCommand);
		historyList.addCommand(backCommand);
		historyList.addCommand(exitCommand);
		historyList.setCommandHandler(this);

		// Later dialogs return here through currentScreen, and ResponseTask receives it too.
		currentScreen=historyList;

		display = DisplayManager.getDisplay(midlet);
		display.setCurrent(historyList);
	}
	/**
	 * Reads every playlist name into playlistNames, where index i holds the name of record i.
	 * Index 0 is left for the Create Playlist entry.
	 */
	public void loadPlaylistNames(){
		try {
			RecordStore playListNames =  RecordStore.openRecordStore(playListNamesStoreName, true );
			// One extra slot is kept for the Create Playlist entry, so with 3 stored names the
			// arrays have length 4.
			playlistCount = playListNames.getNumRecords()+1;
			playlistMode=1;
			PlaylistEntry[] playlists = new PlaylistEntry[playlistCount];
			playlistNames = new String[playlistCount];
			int start = 0;
			int max = 0;
			if(playlistMode ==1){
				start = 0;
				max = playlistCount;

			}else{
				start = 0;
				max = playlistCount-1;
			}
			if(playlistMode ==1){
				playlists[0]= new PlaylistEntry(this, "Create Playlist");
				start=1;
				max=playlistCount;

			}
			for(int i=start;i<max;i++)
			{
				if(playlistMode ==1)
				{
					// Record ids are used straight from the loop index, which assumes the names
					// store holds ids 1..n with none removed.
					recordBytes=playListNames.getRecord(i);
				}
				else
				{
					recordBytes=playListNames.getRecord((i)+1);
				}
				String str="";
				for(int j=0;j<=recordBytes.length-1;j++)
				{
					str=str+String.valueOf((char)recordBytes[j]);
				}
				System.out.println("name]]"+str);
				playlists[i]= new PlaylistEntry(this, str);			    
				playlistNames[i]= str;
				System.out.println("name]] >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>in array>>>>>"+playlistNames[i]);

			}
			playListNames.closeRecordStore();

		} catch (Exception e) {
			System.out.println("LLLLLLLLLLLLLLLLLLLLLLLLLLLLL"+e);

		}	}

	/**
	 * Shows the playlist picker with Create Playlist at index 0 and names after it, so list index
	 * k equals playlist record id k in both stores.
	 */
	void showPlaylistForm(String[] playlistNames) {

		playlistList = new ListScreen("Playlist",List.IMPLICIT,Layout.listStyle);
		playlistList.append("Create Playlist", null,Layout.createPlaylistItemStyle);
		String innerItem = null;
		if(playlistNames!=null)
		{
			// Starts at 1 because slot 0 of playlistNames is the unused Create Playlist slot.
			for(int i=1; i<playlistNames.length;i++) {
				innerItem =null;
				innerItem =playlistNames[i];
				playlistList.append(innerItem , null , Layout.playlistItemStyle);
			}
		}
		backPlaylistCommand = new Command("Back",Command.EXIT,8);
		exitCommand = new Command("Exit",Command.ITEM,8);;
		playlistList.addCommand(exitCommand);
		playlistList.addCommand(backPlaylistCommand);
		playlistList.setCommandHandler(this);
		currentScreen=playlistList;
		display.setCurrent(playlistList);
	}

	/**
	 * Dispatches on screenState first and then on command identity. Several dialogs reuse
	 * cancelCommand and okCommand, so which branch runs depends on which dialog last set the
	 * field.
	 */
	public void commandAction(Command command, Screen displayable) 
	{
		switch (screenState) 
		{
		// Empty-history alert: OK leaves the history flow entirely.
		case 0:
			if(command == okAlertCommand)
			{
				display = DisplayManager.getDisplay(midlet);
				display.setCurrent(returnScreen);
			}
			break;

		case 1:
			if(command == ListScreen.SELECT_COMMAND)
			{
				selectedIndex=historyList.getSelectedIndex();
				System.out.println("?????????????????????????????????/"+selectedIndex);
				showPlaySongConfirm();
			}
			else if(command == playSongCommand)
			{
				selectedIndex=historyList.getSelectedIndex();
				System.out.println("?????????????????????????????????/"+selectedIndex);
				showPlaySongConfirm();
			}
			else if(command == okPlayCommand){
				System.out.println("the song user want to play"+songList[(songEntries.length/2-selectedIndex)*2-1]+"...Id is..."+ songList[(songEntries.length/2-selectedIndex)*2-2]);
				playSong(songList[(songEntries.length/2-selectedIndex)*2-2]);

			}
			else if(command == cancelCommand){
				showHistory(songList);
			}
			else if(command==setHelloTuneCommand){
				try{
					selectedIndex=historyList.getSelectedIndex();
					// Record 3 is "0" until registration; otherwise its value is the number sent
					// as msisdn.
					settingsStore = RecordStore.openRecordStore(this.settingsStoreName, true );
					byte[] recordBytes=settingsStore.getRecord((3));
					settingsStore.closeRecordStore();
					String checkstr="";
					for(int i=0;i<=recordBytes.length-1;i++)
					{
						checkstr=checkstr+String.valueOf((char)recordBytes[i]);
					}	
					if(checkstr.equalsIgnoreCase("0"))
					{
						showSettingsConfirm();
					}
					else{
					
				System.out.println("the value of checkno string"+checkstr);
				fetchFromServer("action=crbt&songid="+songList[(songList.length/2-selectedIndex)*2-2]+"&msisdn="+checkstr);
					}
				}catch(Exception ex){
					System.out.println("Exception in songlist"+ex);
				}
			}
			else if(command == addToPlaylistCommand){
				int selectedItem=historyList.getSelectedIndex();
				for(int g=0;g<songList.length;g++){
					System.out.println("the values of song detail[0] and songdetail[1] are :::::"+songList[g]);

				}
				// Same mapping as play: with 3 songs and list index 0, position = 3-0-1 = 2, so
				// the id is songList[4]. The name is taken from the list text itself.
				int position=songList.length/2-selectedItem-1;
				selectedSongDetails[0]=songList[position*2];
				selectedSongDetails[1]=historyList.getString(historyList.getSelectedIndex());
				System.out.println("the values of song detail[0] and songdetail[1] are :::::"+selectedSongDetails[0]+"?????"+selectedSongDetails[1]);
				// Switches to state 2 before the playlist screens appear so their commands go
				// through the case 2 branch.
				screenState = 2;
				loadPlaylistNames();
				showPlaylistForm(playlistNames);

			}
			else if(command == downloadCommand){
				try{
					selectedIndex=historyList.getSelectedIndex();
					// Opens a service page for the song id through the platform; any failure is
					// only printed.
					String content="http://203.0.113.23/musicportal/song?songid="+songList[(songList.length/2-selectedIndex)*2-2]+"&msisdn=&reqfrom=VMPOD";
							midlet.platformRequest(content);

				}
				catch(Exception ex)
				{
					System.out.println("Exception"+ex);
				}

			}
			else if(command == yesDeleteCommand)
			{
				// deleteMode was fixed when the confirm dialog was shown, so Yes acts on the
				// choice made then.
				if(deleteMode==1)
				{
					removeSong(selectedIndex);

				}
				else
				{
					clearHistory();	
				}

			}
			else if(command == deleteSongCommand)
			{
				// Index and name are captured now because removeSong reads selectedIndex later.
				deleteMode=1;
				selectedIndex=historyList.getSelectedIndex();
				selectedSongName=historyList.getString(selectedIndex);
				showDeleteConfirm("Are you sure you want to delete  "+selectedSongName+"?");
			}
			else if(command == deleteAllCommand)
			{
				deleteMode=2;
				showDeleteConfirm("Are you sure you want to clear history?");

			}
			else if(command==giftCommand){
				try{
					selectedIndex=historyList.getSelectedIndex();
					settingsStore = RecordStore.openRecordStore(this.settingsStoreName, true );
					byte[] recordBytes2=settingsStore.getRecord((3));
					settingsStore.closeRecordStore();
					String checkstr="";
					for(int i=0;i<=recordBytes2.length-1;i++)
					{
						checkstr=checkstr+String.valueOf((char)recordBytes2[i]);
					}	
					// Unregistered users get the registration prompt instead of the friend form.
					if(checkstr.equalsIgnoreCase("0"))
					{
						showSettingsConfirm();
					}
					else
					{
						shareMode=1;
						showFriendForm();
					}
				}
				catch(Exception ex){

				}
			}
			else if(command==shareCommand){
				try{
					selectedIndex=historyList.getSelectedIndex();
					settingsStore = RecordStore.openRecordStore(this.settingsStoreName, true );
					byte[] recordBytes2=settingsStore.getRecord((3));
					settingsStore.closeRecordStore();
					String checkstr="";
					for(int i=0;i<=recordBytes2.length-1;i++)
					{
						checkstr=checkstr+String.valueOf((char)recordBytes2[i]);
					}	
					if(checkstr.equalsIgnoreCase("0"))
					{
						showSettingsConfirm();
					}
					else{
					// The index is captured before the form opens; the Share/Dedicate handler uses
					// it later to find the song id.
					shareMode=2;
					showFriendForm();
					}
				}catch(Exception ex){
					System.out.println("Exception"+ex);

				}

			}
			else if(command==friendActionCommand){
				try{
					String checkno1= friendNumberField.getString().trim();
					// The field accepts at most 10 characters, so after trimming only exactly 10
					// passes.
					if(checkno1.length()<10){		
						showInfoAlert("Mobile Number must have 10 digits.");
					}
					else{

						String checkno="";
						checkno=checkno1;

						System.out.println("mobile no for the operator:::"+checkno);
						String songsid=songList[(songList.length/2-selectedIndex)*2-2];
						System.out.println("song string"+songsid+"length"+songsid.length());
						settingsStore = RecordStore.openRecordStore(this.settingsStoreName, true );
						byte[] recordBytes2=settingsStore.getRecord((3));
						settingsStore.closeRecordStore();
						String checkstr="";
						for(int i=0;i<=recordBytes2.length-1;i++)
						{
							checkstr=checkstr+String.valueOf((char)recordBytes2[i]);
						}	
						// Registration is checked again, since record 3 supplies the sender's
						// number for the request.
						if(checkstr.equalsIgnoreCase("0"))
						{
							showSettingsConfirm();
						}
						else{


						String msg="";
						// shareMode 2 builds a share request and any other value builds a dedicate
						// request; both carry sender, song id and friend number.
						if(shareMode==2)
						{
							msg="action=share&msisdn="+checkstr+"&songid="+songsid+"&friendmsisdn="+checkno+"";
						}
						else
						{
							msg="action=dedicate&msisdn="+checkstr+"&songid="+songsid+"&friendmsisdn="+checkno+"";
						}
						fetchFromServer(msg);
						}

					}

				}
				catch(Exception ex){
					System.out.println("Exception"+ex);
				}
			}
			else if(command == cancelCommand){
				display.setCurrent(currentScreen);
			}
			else if(command == okCommand){
				// okCommand is the button of the last info alert shown; in state 1 it starts the
				// SMS plus HTTP authentication.
				fetchAuth();
			}else if(command == okAlertCommand){
				display.setCurrent(returnScreen);
			}
			else if(command == backCommand){
				screenState = 1;
				display.setCurrent(returnScreen);
			}
			else if(command == yesCommand){
				fetchAuth();
			}
			else if(command == noCommand){
				display.setCurrent(currentScreen);
			}
			else if(command == noDeleteCommand){
				display.setCurrent(currentScreen);
			}
			else if(command == exitCommand){
				showExitConfirm("Are you sure you want to exit?");
			}
			else if(command == exitYesCommand)
			{
				midlet.notifyDestroyed();
			}
			else if(command == cancelCommand){

				display.setCurrent(returnScreen);

			}


			break;

		case 2: if(command == ListScreen.SELECT_COMMAND){
			// List index k is both the position in playlistList and the record id in the playlist
			// stores, because Create Playlist sits at index 0.
			int selectedPlaylist = playlistList.getSelectedIndex();
			// The choice is made by matching the displayed text ignoring case, not by index.
			if(playlistList.getString(selectedPlaylist).equalsIgnoreCase("Create Playlist"))
			{
				showCreatePlaylistForm();
			}
			else
			{
				// Passes the list index as the record id in the details store.
				addSongToPlaylist(selectedSongDetails,selectedPlaylist,playlistList.getString(selectedPlaylist));
			}

		}
		else if(command == okCommand){
			// The info alert after a playlist action leads back to history; loadHistory rereads
			// record 1 because addSongToPlaylist replaced songEntries with playlist data.
			screenState = 1;

			loadHistory();
			showHistory(songEntries);

		}


		else if(command == createCommand){
			String newPlaListName =playlistNameField.getString();

			System.out.println("value of songdetail[0]"+selectedSongDetails[0]+"songdetail[1]>>>>>>>>>>>>>>>"+selectedSongDetails[1]);
			System.out.println("new playlist name"+newPlaListName);
			System.out.println("the song that will be added to new playlist is"+selectedSongDetails[1]+".........and id is"+selectedSongDetails[0]);
			// Must run before createPlaylist, because it is the only place that raises
			// playlistLimitFlag.
			checkPlaylistLimit(newPlaListName);
			if(playlistLimitFlag==0)
			{
				int match = createPlaylist(newPlaListName,selectedSongDetails);
				System.out.println("match value is +++++++++++++++"+match);
				// createPlaylist has already returned 0 for an empty name without storing it, so
				// the empty check is done first to show the right message.
				if(newPlaListName.equalsIgnoreCase("")){
					showInfoAlert("Please entered the name ");
				}
				else if (match == 0){
					showInfoAlert("Successfully created playlist  "+newPlaListName);
				}
				else 
				{
					showInfoAlert("Playlist  "+newPlaListName+" "+" already exists");
				}
			}
			else{
				// The flag is reset here so the next attempt is checked afresh.
				showInfoAlert("Please delete One Playlist To Create New.");
				playlistLimitFlag=0;
			}
		}
		else if(command == cancelCommand){
			screenState = 2;
			display.setCurrent(currentScreen);
		}
		else if(command == backPlaylistCommand){
			screenState = 1;
			display.setCurrent(returnScreen);
			System.out.println("the song?????????????????????????????");

		}
		else if(command == exitCommand){
			showExitConfirm("Are you sure you want to exit?");
		}
		else if(command == exitYesCommand){
			midlet.notifyDestroyed();
		}
		break;

		default:
			break;
		}
	}
	/**
	 * Appends one song to the playlist in details record playListItemNo, unless an entry equal to
	 * its id already exists or the list holds 200 or more entries (100 songs). It rewrites the
	 * whole XML record and reports the result in an info alert.
	 */
	private void addSongToPlaylist(String[] songdetail,int playListItemNo,String playListName) {
		// Reset so a playlist with no children rebuilds with only the new song.
		songEntryCount=0;
		System.out.println("got string...............inside addSongdetailstoPlaylist");
		boolean sizeExceeded=false;
		try{
			boolean duplicatePlaylist = false;

			// Opened without create, so a missing details store throws and the method only prints
			// the exception.
			RecordStore playlistDetailsStore= RecordStore.openRecordStore(playListDetailsStoreName, false );
			byte[] recordBytes=playlistDetailsStore.getRecord(playListItemNo);
			playlistDetailsStore.closeRecordStore();

			InputStream songStream = new ByteArrayInputStream(recordBytes);
			StringBuffer songString = new StringBuffer();
			int num;
			while ((num = songStream.read()) > -1) {
				songString = songString.append((char)num);
			}
			xmlText= songString.toString();


			XmlNode xmlNodeList = XmlParser.parseString(xmlText);
			// An empty root skips parsing; songEntryCount stays 0 and the new song becomes the
			// only entry.
			if(xmlNodeList.getChildCount()!=0)
			{
				XmlNode xmlNodeChildList = xmlNodeList.getChild("song");
				songCount= xmlNodeChildList.getChildCount( );
				// the playlist's entries; the history is read again when this alert is left
				songEntries = new String[songCount];

				songEntryCount = xmlNodeChildList.getChildCount( );
				System.out.println("childcount"+songCount);

				for(int j=0;j<songCount;j++)
				{
					System.out.println("list");
					if(xmlNodeChildList.getChildAt(j) != null)
					{
						XmlNode xmlNode = xmlNodeChildList.getChildAt(j);
						songEntries[j] = xmlNode.getText( );
						// Both id and name entries are compared with the new id, ignoring case;
						// the first hit shows an alert and stops the scan.
						if((songEntries[j].equalsIgnoreCase(songdetail[0])))
						{
							showInfoAlert("Song already exists in Playlist "+playListName);
							duplicatePlaylist = true;
							break;
						}


						System.out.println("got string...............id....temop[1]>>>>>"+songEntries[j]);

					}
				}
			}

			if(!duplicatePlaylist)
			{
				playlistXml = new StringBuffer();
				// songEntryCount counts entries, not songs, so the limit allows 100 id/name pairs.
				if(songEntryCount<200){
					playlistXml=playlistXml.append("<list>");
					playlistXml=playlistXml.append("<song>");

					// Even positions are written as id and odd positions as name, so the order
					// read in is kept.
					for(int i=0;i<songEntryCount;i++)
					{

						if(i%2 != 0)
						{
							playlistXml=playlistXml.append("<name>");
							playlistXml=playlistXml.append(songEntries[i]);
							playlistXml=playlistXml.append("</name>");
						}
						if(i%2 == 0)
						{
							playlistXml=playlistXml.append("<id>");
							playlistXml=playlistXml.append(songEntries[i]);
							playlistXml=playlistXml.append("</id>");
						}

					}
					// The new song goes last, so the newest playlist entry ends up at the end of
					// the XML.
					playlistXml=playlistXml.append("<id>");
					playlistXml=playlistXml.append(songdetail[0]);
					playlistXml=playlistXml.append("</id>");
					playlistXml=playlistXml.append("<name>");
					playlistXml=playlistXml.append(songdetail[1]);
					playlistXml=playlistXml.append("</name></song></list>");

					System.out.println("id...."+songEntries[0]+"name...."+songEntries[1]+"................"+playlistXml.toString());

				}else{
					sizeExceeded = true ;
				}
				if(!sizeExceeded){
					byte[] recordByte =null;
					recordByte = playlistXml.toString().getBytes();

					playlistDetailsStore= RecordStore.openRecordStore(playListDetailsStoreName, true );

					// Replaces the record in place, keeping the record id that ties it to its
					// name.
					playlistDetailsStore.setRecord(playListItemNo,recordByte,0,recordByte.length);

					playlistDetailsStore.closeRecordStore();

					playlistXml = null;
					showInfoAlert("Song Successfully added to Playlist "+playListName);

				}
				else{
					showInfoAlert("Please delete One Song To Add New Song.");
				}
			}
		}
		catch(Exception ex){
			System.out.println("Exception1"+ex);
		}	


	}

	/**
	 * Stores a new playlist whose details XML holds one song, adding one record to each store so
	 * their ids stay aligned. It returns 1 when a stored name matches ignoring case and 0
	 * otherwise. An empty name is not stored but still returns 0, and exceptions are swallowed.
	 */
	private int createPlaylist(String playListName,String[] songdetail) {
		int match = 0;
		validName = true;
		try{

			RecordStore playlistStore = RecordStore.openRecordStore(playListNamesStoreName, true);
			RecordStore playlistDetailsStore = RecordStore.openRecordStore(playListDetailsStoreName, true);
			int recCount = playlistStore.getNumRecords();
			// The whole names store is scanned, so a match anywhere sets match to 1.
			for(int j=1;j<=recCount;j++){
				byte[] recordbytes=playlistStore.getRecord((j));
				String str="";
				for(int i=0;i<=recordbytes.length-1;i++)
				{
					str=str+String.valueOf((char)recordbytes[i]);
				}
				if(str.equalsIgnoreCase(playListName)){
					match = 1;
				}
			}
			if(playListName.equalsIgnoreCase("")){
				validName = false;
			} 
			if(match == 0 && validName )
			{
				String xmlString = "<list><song><id>"+songdetail[0]+"</id><name>"+songdetail[1]+"</name></song></list>";
				System.out.println("details::"+xmlString);
				byte[] playlistNameByte = playListName.getBytes();
				byte[] playlistDetailsByte = xmlString.getBytes();

				// Both records are added together so record N in each store refers to the same
				// playlist.
				playlistStore.addRecord(playlistNameByte, 0, playlistNameByte.length);
				playlistDetailsStore.addRecord(playlistDetailsByte, 0, playlistDetailsByte.length);
				xmlString = null;
				playlistDetailsByte = null;
				System.out.println("playlist created and details added");
			}

			playlistStore.closeRecordStore();
			playlistDetailsStore.closeRecordStore();
		}
		catch(Exception ex){

		}
		return match;
	}

	/**
	 * Starts polling a ResponseTask, sends the auth SMS, then requests the service with the number
	 * that SMS carried, shown behind a loading screen.
	 */
	private void fetchAuth(){
		// The task runs at once and then every 400 ms; passing it to HttpFetcher is how the
		// response reaches the UI.
		timer = new Timer();

		ResponseTask task = new ResponseTask(midlet, this, "1", currentScreen);
		timer.schedule(task, 0, 400);
		try{

			// Must come before record 5 is read, because sendAuthSms writes the fresh number
			// there.
			sendAuthSms();
			RecordStore store  =	RecordStore.openRecordStore(settingsStoreName, false);
			byte[] recordBytes =store.getRecord((5));
			store.closeRecordStore();
			String random2 ="";
			for(int j=0;j<=recordBytes.length-1;j++)
			{
				random2 = random2 +String.valueOf((char)recordBytes[j]);
			}
			String randomNumber = "action=auth&checkno="+random2;
			new LoadingScreen("Loading...", midlet);
			HttpFetcher fetchObj = new HttpFetcher(midlet,task,AppConfig.serviceUrl+randomNumber);
			fetchObj.start();

		}catch(Exception ex){
			System.out.println("Exception::"+ex);
		}

	}

	/**
	 * Creates a number from the current time plus a random int, stores it in settings record 5,
	 * and sends it by SMS to the configured short code. Failures are printed and the connection is
	 * closed afterwards.
	 */
	private void sendAuthSms(){

		Random random = new Random();
		int i = random.nextInt(Integer.MAX_VALUE);
		// The sum is a long, so no int overflow occurs; the result is its decimal string.
		String random2 = Long.toString(System.currentTimeMillis() + i);

		String random1 = "1111";

		// A fixed four-digit suffix is appended, so the stored and sent value ends in those
		// digits.
		random2 = random2+""+random1;
		String addr ="sms://"+AppConfig.shortCode;
		MessageConnection smsconn = null;
		try{
			smsconn = (MessageConnection)Connector.open(addr);
			TextMessage txtmsg = (TextMessage)smsconn.newMessage(MessageConnection.TEXT_MESSAGE);	
			txtmsg.setAddress(addr);
			System.out.println("Address::"+addr);
			System.out.println("Random no::"+random2);
			// The store is written before the send, so a failed send still leaves the new number
			// in record 5 for fetchAuth to read.
			RecordStore store = RecordStore.openRecordStore(settingsStoreName, false);
			byte[] array = random2.getBytes();
			store.setRecord(5, array, 0, array.length);
			store.closeRecordStore();
			txtmsg.setPayloadText("MPOD INTGRANDOM "+random2+" LWIT");
			smsconn.send(txtmsg);	
		}catch(Throwable t){
			System.out.println("Send caught: ");
			t.printStackTrace();
		}

		// Closed outside the try so it is released whether or not sending failed.
		if(smsconn!=null){
			try{
				smsconn.close();
			}catch(IOException ioe){
				System.out.println("Closing connection caught: ");
				ioe.printStackTrace();
			}
		}
	}

	/**
	 * Sends a request string to the configured service URL on a background fetcher, while a
	 * ResponseTask polls every 400 ms from now and a loading screen is created.
	 */
	private void fetchFromServer(String url) {

		timer = new Timer();

		ResponseTask task = new ResponseTask(midlet, this, "0", currentScreen);
		timer.schedule(task, 0, 400);

		new LoadingScreen("Loading", midlet);


		HttpFetcher fetchObj = new HttpFetcher(midlet,task,AppConfig.serviceUrl+url);
		fetchObj.start();
	}

	/**
	 * Despite the parameter name, callers pass a song id; it is dialled through a tel: platform
	 * request after going back to the list.
	 */
	public void playSong(String phoneNumber) {

		try{
			System.out.println("the song id that user want to listen "+phoneNumber);
			display.setCurrent(currentScreen);

			midlet.platformRequest("tel:"+phoneNumber);
		}
		catch(Exception ex){
			System.out.println("Exception??????????????"+ex);
		}
	}
	/**
	 * Asks the user to register. Yes leads to fetchAuth and No returns to currentScreen, both
	 * handled in commandAction state 1.
	 */
	private void showSettingsConfirm() {
		confirmAlert= new AlertScreen("Confirmation",Layout.confirmationStyle);
		yesCommand = new Command("Yes",Command.OK,1);
		noCommand = new Command("No",Command.EXIT,1);
		confirmAlert.setMessage( Messages.registerPrompt, Layout.confirmationTextStyle);
		confirmAlert.setTimeout(Alert.FOREVER);
		confirmAlert.addCommand(yesCommand);
		confirmAlert.addCommand(noCommand);
		confirmAlert.setCommandHandler(this);
		display.setCurrent(confirmAlert);

	}
	/**
	 * Builds the friend-number form; its action button is labelled Dedicate for shareMode 1 and
	 * Share otherwise, but both are the same friendActionCommand field.
	 */
	public void showFriendForm(){
		friendForm = new Form("Enter Friend's No.(+91)",Layout.inputFormStyle);
		// Phone-number constraint with a maximum of 10 characters, which pairs with the length
		// check in commandAction.
		friendNumberField = new TextInputField("","", 10 , TextField.PHONENUMBER);
		cancelCommand = new Command("Cancel",Command.EXIT,1);
		if(shareMode == 1)
		{
			friendActionCommand = new Command("Dedicate",Command.OK,1);
			friendForm.addCommand(friendActionCommand);
		}
		else
		{
			friendActionCommand = new Command("Share",Command.OK,1);
			friendForm.addCommand(friendActionCommand);
		}
		friendForm.append(friendNumberField, Layout.inputFieldStyle);
		friendForm.addCommand(cancelCommand);
		friendForm.setCommandHandler(this);
		display =DisplayManager.getDisplay(midlet);
		display.setCurrent(friendForm);
	}
	/**
	 * Shows the toll-free call notice. Both buttons are EXIT-typed and are told apart by identity,
	 * so OK dials and Cancel rebuilds the list.
	 */
	public void showPlaySongConfirm(){
		playSongAlert = new AlertScreen("Play Song",Layout.playSongAlertStyle);
		cancelCommand = new Command("Cancel",Command.EXIT,8);
		okPlayCommand = new Command("OK",Command.EXIT,8);
		playSongAlert.setMessage(Messages.tollFreeCallNotice,Layout.alertTextStyle);
		playSongAlert.setTimeout(Alert.FOREVER);
		playSongAlert.addCommand(cancelCommand);
		playSongAlert.addCommand(okPlayCommand);
		playSongAlert.setCommandHandler(this);
		display.setCurrent(playSongAlert);
	}

	/**
	 * Shows a message with a single okCommand. In state 2 OK returns to history, and in state 1 it
	 * triggers fetchAuth.
	 */
	public void showInfoAlert(String msg){
		historyAlert = new AlertScreen("History",Layout.infoAlertStyle);
		okCommand = new Command("OK",Command.OK,1);
		historyAlert.setMessage(msg,Layout.alertTextStyle);
		historyAlert.setTimeout(Alert.FOREVER);
		historyAlert.addCommand(okCommand);
		historyAlert.setCommandHandler(this);
		display.setCurrent(historyAlert);
	}
	/**
	 * Form for a new playlist name of at most 12 characters; Create and Cancel are handled in
	 * state 2.
	 */
	public void showCreatePlaylistForm(){
		playlistForm = new Form("Enter Playlist Name",Layout.inputFormStyle);
		playlistNameField = new TextInputField("","", 12 , TextField.ANY);
		cancelCommand = new Command("Cancel",Command.EXIT,1);
		createCommand = new Command("Create",Command.OK,1);
		playlistForm.append(playlistNameField, Layout.inputFieldStyle);
		playlistForm.addCommand(createCommand);
		playlistForm.addCommand(cancelCommand);
		playlistForm.setCommandHandler(this);
		display =DisplayManager.getDisplay(midlet);
		display.setCurrent(playlistForm);
	}
	/**
	 * Removes the song at selectedIndex from history record 1 and rewrites the XML. With one song
	 * or none, the list is written empty. Afterwards it reloads history, or shows an alert when
	 * the original held one song or none.
	 */
	private void removeSong(int index)
	{

		xmlText="";
		try{
			trimmedSongs=new String[100];
			historyStore = RecordStore.openRecordStore(recentlyPlayedStoreName, false );
			try{
				

					int m=1;
					byte[] data1= null;

					 // Record 1 must exist, since the store was opened without create.
					 data1 =historyStore.getRecord(m);
					
					historyStore.closeRecordStore();
					InputStream songStream = new ByteArrayInputStream(data1);
					StringBuffer songString = new StringBuffer();
					int size;
					while ((size = songStream.read()) > -1) {
						songString = songString.append((char)size);
					}
					xmlText= songString.toString();
						XmlNode xmlNodeList = XmlParser.parseString(xmlText);
						xmlNodeList.getChildCount();

						XmlNode xmlNodeChildList = xmlNodeList.getChild("song");
						songCount= xmlNodeChildList.getChildCount( );

						songEntryCount = xmlNodeChildList.getChildCount( );
						songEntries=new String[songCount];

						playlistXml=new StringBuffer();

						// More than 2 entries means at least two songs, so one can be removed and
						// others remain.
						if(songEntryCount>2)
						{
							finalSongs =new String[(songCount)];

							System.out.println("childcount........"+songCount);




							for(int j=0;j<songCount;j++)
							{
								if(xmlNodeChildList.getChildAt(j) != null)
								{
									XmlNode xmlNode = xmlNodeChildList.getChildAt(j);
									songEntries[j] = xmlNode.getText( );

								}
								
								}
								// position of the selected song's id; the id and the following name are left out
								int s=(songCount/2-selectedIndex-1)*2;
								int p=0;
								for(int k=0;k<songEntryCount;k++)
								{
									// Example: 3 songs and list index 0 give s = 4; the extra k++
									// plus the loop's own k++ skip entries 4 and 5, leaving
									// entries 0 to 3.
									if(k==s)
									{
										k++;
										System.out.println("got string.....+++++++++++++++..........id....length>>>>>"+songEntries[k]+" "+songList.length+"...........mmmmmmmmmmm......"+selectedIndex);
									}
									else
									{
										finalSongs[p]=songEntries[k];

										System.out.println("got string.....final array....temop[1]>>>>>"+finalSongs[p]+"...........mmmmmmmmmmm......"+p);
										p++;
									}
							}
							playlistXml=playlistXml.append("<list>");
							playlistXml=playlistXml.append("<song>");
							
						
							// Writes two fewer entries than were read, since one id/name pair was
							// skipped.
							for(int i=0;i<songEntryCount-2;i++)
							{

								if(i%2 != 0)
								{
									playlistXml=playlistXml.append("<name>");
									playlistXml=playlistXml.append(finalSongs[i]);
									playlistXml=playlistXml.append("</name>");
								}
								if(i%2 == 0)
								{
									playlistXml=playlistXml.append("<id>");
									playlistXml=playlistXml.append(finalSongs[i]);
									playlistXml=playlistXml.append("</id>");

								}

							}
							playlistXml=playlistXml.append("</song>");
							playlistXml=playlistXml.append("</list>");
							
							System.out.println("id.... ................"+playlistXml.toString());
						}else{
							playlistXml=playlistXml.append("<list>");
							playlistXml=playlistXml.append("</list>");
							
						}



						System.out.println("id.... ................"+playlistXml.toString());
						byte[] playlistDetailsByte =playlistXml.toString().getBytes();
						historyStore = RecordStore.openRecordStore(recentlyPlayedStoreName, true );


						// Overwrites record 1 in place, so the history always stays in that single
						// record.
						historyStore.setRecord(1,playlistDetailsByte,0,playlistDetailsByte.length);
						
						
						playlistXml = null;

			}
			catch(Exception ex){
				System.out.println("Exception1"+ex);
			}
			finally{
				historyStore.closeRecordStore();


				// songCount still holds the entry count from before removal, so more than 2 means
				// songs remain to show.
				if(songCount>2)
				{
					loadHistory();
				}
				else
				{
					showHistoryAlert("No songs available!!");

				}

			}


		}
		catch(Exception ex){
			System.out.println(ex+"gfdhtwfdwfdhwfdhtwfdhtw");
		}


	}

	/**
	 * Overwrites history record 1 with an empty list and always ends on the "No songs available"
	 * alert, even if the write failed.
	 */
	private void clearHistory()
	{
		trimmedSongs=new String[100];
			try{

				
				playlistXml=new StringBuffer();
				
				
							playlistXml=playlistXml.append("<list>");
							playlistXml=playlistXml.append("</list>");
						System.out.println("id.... ................"+playlistXml.toString());
						byte[] playlistDetailsByte =playlistXml.toString().getBytes();
						historyStore = RecordStore.openRecordStore(recentlyPlayedStoreName, true );
						// Requires record 1 to exist; if it does not, the exception is printed and
						// the alert is still shown from finally.
						historyStore.setRecord(1,playlistDetailsByte,0,playlistDetailsByte.length);
		
					
						playlistXml = null;

			}
			catch(Exception ex){
				System.out.println("Exception1"+ex);
			}
			finally{
				try {
					historyStore.closeRecordStore();
				} catch (RecordStoreNotOpenException e) {

					e.printStackTrace();
				} catch (RecordStoreException e) {

					e.printStackTrace();
				}
				showHistoryAlert("No songs available!!");
			}
	}

	/**
	 * Shows a message whose OK is okAlertCommand, which leads to returnScreen in state 0 or 1.
	 */
	public void showHistoryAlert(String msg){
		historyAlert = new AlertScreen("History",Layout.messageAlertStyle);
		okAlertCommand = new Command("OK",Command.OK,1);
		historyAlert.setMessage(msg,Layout.alertTextStyle);
		historyAlert.setTimeout(Alert.FOREVER);
		historyAlert.addCommand(okAlertCommand);
		historyAlert.setCommandHandler(this);
		display =DisplayManager.getDisplay(midlet);
		display.setCurrent(historyAlert);
	}
	/**
	 * Titles the confirm dialog by deleteMode (1 one song, 2 all); the Yes handler reads
	 * deleteMode again to choose removeSong or clearHistory.
	 */
	public void showDeleteConfirm(String msg){
		if(deleteMode==1)
		{
			historyAlert = new AlertScreen("Delete Song",Layout.infoAlertStyle);

		}
		if(deleteMode==2)
		{
			historyAlert = new AlertScreen("Clear History",Layout.infoAlertStyle);
		}
		yesDeleteCommand = new Command("Yes",Command.OK,1);
		noDeleteCommand = new Command("No",Command.EXIT,1);
		historyAlert.setMessage(msg,Layout.alertTextStyle);
		historyAlert.setTimeout(Alert.FOREVER);
		historyAlert.addCommand(yesDeleteCommand);
		historyAlert.addCommand(noDeleteCommand);
		historyAlert.setCommandHandler(this);
		display.setCurrent(historyAlert);
	}
	/**
	 * Exit confirmation: Yes ends the MIDlet via notifyDestroyed.
	 */
	public void showExitConfirm(String msg){
		historyAlert = new AlertScreen("Confirm Exit",Layout.messageAlertStyle);
		 exitYesCommand = new Command("Yes",Command.OK,1);
		// No reuses cancelCommand, so in state 1 it rebuilds the history list and in state 2 it
		// goes back to currentScreen.
		cancelCommand = new Command("No",Command.EXIT,1);
		historyAlert.setMessage(msg,Layout.alertTextStyle);
		historyAlert.setTimeout(Alert.FOREVER);
		historyAlert.addCommand(exitYesCommand);
		historyAlert.addCommand(cancelCommand);
		historyAlert.setCommandHandler(this);
		display.setCurrent(historyAlert);
	}


}
