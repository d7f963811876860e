/*
 * Shows a list of songs on a phone screen and acts on the command the user picks for the selected
 * song: play it by dialling a number, open a download address, set it as a caller tune, share or
 * gift it to a friend's number, or add it to a stored playlist. One constructor builds a fixed
 * list from a Vector and ends it with a "More..." item that fetches the first server page. The
 * other builds a server-paged list with Next and Previous items. A single commandAction serves
 * every screen the class builds and branches on the mode field (1 fixed list, 2 paged list, 3
 * playlist picker), so each screen must set mode before its commands arrive. Settings, playlist
 * names, playlist contents and recently played songs are kept in four record stores, and every
 * network call pairs an HttpFetcher with a ResponseTask that a Timer runs every 400 ms.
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

/**
 * Registers itself as command handler and listener on every list, form and alert it creates, so
 * one commandAction serves them all. Commands are told apart by object identity, and because the
 * show methods create new Command objects each time, the fields always hold the instances on the
 * screen most recently built.
 */
public class SongBrowser implements CommandHandler, CommandListener {

    /**
     * Holds a single record (id 1): an XML list of id and name children for songs played through
     * the OK of the play dialog, rewritten whole by savePlaylistSong.
     */
    String recentlyPlayedStore = "recently_played_details";
    /**
     * Holds one record per playlist name; record n here pairs with record n of
     * playListDetailsStore, because registerPlaylist always adds to both stores together.
     */
    String playListNamesStore = "play_list_names";
    /**
     * Each record holds one playlist's songs as <list><song> with alternating <id> and <name>
     * children.
     */
    String playListDetailsStore = "play_list_details";
    /**
     * Created by initSettingsStore with five records. Record 3 is read as the user's mobile
     * number, where "0" means none is stored yet, and record 5 is read as the check number sent
     * for authentication.
     */
    String settingsStore = "settings_details";
    /**
     * Each element is a String[] row: index 0 song id, 1 song name, 2 subcategory id, 3 category
     * id, as showSongScreen reads them.
     */
    Vector songList;
    /**
     * Opened and closed inside checkPlaylistName, registerPlaylist and addSongToPlaylist; they are
     * not kept open between calls.
     */
    RecordStore nameStore, detailStore;
    private ListScreen songMenu;
    private ListScreen pagedSongMenu;
    /**
     * Selects the branch of commandAction: 1 for the fixed list, 2 for the paged list, 3 while the
     * playlist picker or its form and alerts are showing.
     */
    private int mode;
    /**
     * Number of song rows on the paged screen; navigation items sit at this index and the one
     * after it.
     */
    private int songCount;
    /**
     * Category and subcategory sent with Next and Previous requests for the paged list.
     */
    String categoryId, subCategoryId;
    int pageStep;
    /**
     * Selected index
     */
    int selectedIndex = 0;
    /**
     * Record marker from the server, passed as endrec in paging requests; loadFirstSongs resets it
     * to "0".
     */
    String endRecord;
    /**
     * Reused for both the play dialog and the short message alert.
     */
    AlertScreen playDialog;
    private Form friendForm;
    /**
     * Server strings "0" or "1" that decide which navigation items the paged list shows; both must
     * be non-null, since showPagedSongScreen calls equalsIgnoreCase on them.
     */
    String nextFlag = null, prevFlag = null;
    /**
     * Parallel to songNames: a position in the paged list indexes both arrays.
     */
    private String[] songIds;
    /**
     * Screen shown on Back, also passed to AlertScreen.show as the screen behind the play and
     * message dialogs.
     */
    Screen returnScreen;
    private DisplayManager display;
    MenuMidlet midlet;
    private Command backCommand;
    private Command exitCommand;
    private Command playCommand;
    private Command helloTuneCommand;
    private Command downloadCommand;
    private Command shareCommand;
    private Command giftCommand;
    private Command addToPlaylistCommand;
    private Command yesCommand;
    /**
     * User navigation state on paged-screen. 01 - Only Next; 10 - Only Previous;
     * 11 - Next & Previous
     */
    private String navState = null;
    private String[] songNames;
    /**
     * Friend's number field on the friend form, limited to 10 characters with the phone number
     * constraint.
     */
    private TextInputField numberField;
    private Command confirmCommand;
    private Timer timer;
    private AlertScreen confirmAlert;
    private Command confirmYesCommand;
    private Command noCommand;
    private AlertScreen infoAlert;
    private Command alertOkCommand;
    private String listTitle;
    /**
     * Row count of songList at construction; sizes songIdList and bounds the loop in
     * showSongScreen.
     */
    private int songCountTotal;
    /**
     * Row last read in showSongScreen; after the loop it is the final row, whose category ids seed
     * the "More..." request.
     */
    private String[] currentSong;
    private String[] songDetail;
    private String currentSongName;
    /**
     * 1 for gift (dedicate) and 2 for share, set before showFriendPrompt and read again when the
     * friend's number is confirmed.
     */
    private int actionType;
    /**
     * Category ids of the fixed list's last row, used by loadFirstSongs.
     */
    private String firstCategoryId,  firstSubCategoryId;
    /**
     * After showSongScreen this equals the number of songs, which is also the list index of
     * "More...".
     */
    private int songTotal = 0;
    private String xmlText;
    /**
     * Set to 1 by checkPlaylistName when 10 or more playlists exist and the new name is not among
     * them; commandAction resets it to 0 after showing the limit message.
     */
    int playlistFullFlag = 0;
    /**
     * Song ids of the fixed list in list order, so a list index maps straight to an id.
     */
    private String[] songIdList;
    /**
     * Child count of the <song> element last parsed; it bounds the rebuild loops and the size
     * checks.
     */
    int songLimit;
    int childCount;
    /**
     * Scratch array of 300 slots holding the text of each <song> child in order: ids at even
     * positions and names at odd ones.
     */
    String[] playListIds;
    public StringBuffer xmlBuffer;
    private int recordIndex;
    /**
     * Number of playlist names plus one, leaving slot 0 for the "Create Playlist" item.
     */
    private int recordCount;
    private int hasCreateItem;
    /**
     * Playlist names at indices 1..n; index 0 stays null because the menu adds "Create Playlist"
     * itself.
     */
    private String[] playListNameItems;
    private ListScreen playListMenu;
    private Form newPlaylistForm;
    private TextInputField playlistNameField;
    String selectedSongName;
    private Command addPlaylistCommand;
    private byte[] recordBytes;
    private boolean allowAddPlaylist = true;
    private Command cancelCommand;
    private Command okCommand;
    /**
     * 1 for the fixed list and 2 for the paged list, so mode 3 can rebuild whichever list the user
     * came from.
     */
    private int screenType;
    private Command homeCommand;
    private Command exitConfirmCommand;
    private String headerTitle;
    private String headerSubtitle;

    /**
     * 0 - song screen with the More... item; 1 - paged song screen.
     */
    int secondaryMode = 0;
    private ResponseTask progressTask;
    /**
     * List screen shown last; Cancel and No return here.
     */
    Screen currentScreen;

    /**
     * Builds the fixed-list browser and shows it at once. The vector must hold at least one row,
     * since showSongScreen reads the category ids from the last row. initSettingsStore runs before
     * the list appears, so later reads of settings records 3 and 5 find them.
     */
    public SongBrowser(MenuMidlet midlet, Vector songlist, String listTitle, Screen returnScreen, String headerTitle, String headerSubtitle) {
        this.midlet = midlet;
        this.songList = songlist;
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
        songCountTotal = songList.size();
        songIdList = new String[songCountTotal];
        this.listTitle = listTitle;
        this.returnScreen = returnScreen;
        // Fixed size of 300, which bounds how many <song> children can be parsed into this array.
        playListIds = new String[300];
        songDetail = new String[2];
        initSettingsStore();
        showSongScreen();

    }

    /**
     * Builds the paged browser from one server page: songNames and songIds are parallel, songCount
     * says how many to show, and the flags decide the Next and Previous items. It shows the screen
     * before returning.
     */
    public SongBrowser(MenuMidlet midlet,
            String[] songNames,
            String[] songIds,
            String endRecord,
            String nextFlag,
            String prevFlag,
            String catId,
            String subcatId,
            int songCount,
            Screen returnScreen, String headerTitle, String headerSubtitle) {
        this.endRecord = endRecord;
        this.midlet = midlet;
        this.nextFlag = nextFlag;
        this.songIds = songIds;
        this.songNames = songNames;
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
        this.returnScreen = returnScreen;
        this.prevFlag = prevFlag;
        this.subCategoryId = subcatId;
        this.categoryId = catId;
        this.songCount = songCount;
        playListIds = new String[300];
        songDetail = new String[2];
        initSettingsStore();
        showPagedSongScreen();
    }

    /**
     * Rebuilds all commands and the fixed list, then shows it. Because the Command objects are
     * new, commands on earlier screens no longer match the fields. It is also called to come back
     * from the playlist picker.
     */
    public void showSongScreen() {
        screenType = 1;
        backCommand = new Command("Back", Command.EXIT, 8);
        exitCommand = new Command("Exit", Command.ITEM, 10);
        playCommand = new Command("Play Song", Command.ITEM, 8);
        helloTuneCommand = new Command("Set as Hello Tune (Rs. 15)", Command.ITEM, 8);
        downloadCommand = new Command("Download Full Song (Rs. 10)", Command.ITEM, 8);
        shareCommand = new Command("Share with friend (Free)", Command.ITEM, 8);
        giftCommand = new Command("Gift song to friend (Rs. 10)", Command.ITEM, 8);
        addToPlaylistCommand = new Command("Add to Playlist", Command.ITEM, 8);
        songMenu = new ListScreen(headerTitle+"-" + headerSubtitle, List.IMPLICIT, Layout.listStyle);
        System.out.println("value ......................" + songList);

        // Fills songIdList in list order so a list index later picks the matching id.
        for (int i = 0; i <= songCountTotal - 1; i++) {
            System.out.println("value of i" + i);
            currentSong = (String[]) songList.elementAt(i);
            songIdList[i] = currentSong[0];
            System.out.println("value of song id  in song.................." + songIdList[i]);
            currentSongName = currentSong[1];
            System.out.println("value of i in song" + currentSongName);
            System.out.println("value of id in song.................." + songIdList[i]);
            songMenu.append(currentSongName, null, Layout.songItemStyle);
            // Overwritten on each pass, so it ends as the last index; with 5 rows it ends at 4.
            songTotal = i;
        }
        // Category ids come from the last row only; "More..." fetches the first page of that row's
        // category.
        firstSubCategoryId = currentSong[2];
        firstCategoryId = currentSong[3];
        // Turns the last index into the song count: 4 becomes 5, which is where "More..." lands.
        songTotal++;
        System.out.println("the no . of static songs" + songTotal);
        // Must be set before the screen can raise commands so that commandAction uses case 1.
        mode = 1;
        songMenu.append("More...", null, Layout.navItemStyle);
        // Tells updateCommands to act on songMenu rather than pagedSongMenu.
        secondaryMode = 0;
        songMenu.setCommandHandler(this);
        songMenu.setCommandListener(this);
        // Makes selecting an item arrive in commandAction as playCommand.
        songMenu.setSelectCommand(playCommand);
        songMenu.addCommand(backCommand);
        songMenu.addCommand(addToPlaylistCommand);
        songMenu.addCommand(helloTuneCommand);
        songMenu.addCommand(downloadCommand);
        songMenu.addCommand(shareCommand);
        songMenu.addCommand(giftCommand);
        songMenu.addCommand(exitCommand);
        currentScreen = songMenu;
        display = DisplayManager.getDisplay(midlet);
        display.setCurrent(songMenu);
    }

    public void showPagedSongScreen() {
        screenType = 2;
        backCommand = new Command("Back", Command.EXIT, 8);
        exitCommand = new Command("Exit", Command.ITEM, 10);
        playCommand = new Command("Play Song", Command.ITEM, 8);
        helloTuneCommand = new Command("Set as Hello Tune (Rs. 15)", Command.ITEM, 8);
        downloadCommand = new Command("Download Full Song (Rs. 10)", Command.ITEM, 8);
        shareCommand = new Command("Share with friend (Free)", Command.ITEM, 8);
        giftCommand = new Command("Gift song to friend (Rs. 10)", Command.ITEM, 8);
        addToPlaylistCommand = new Command("Add to Playlist", Command.ITEM, 8);
        yesCommand = new Command("Yes", Command.OK, 1);
        pagedSongMenu = new ListScreen(headerTitle+"-" + headerSubtitle, List.IMPLICIT, Layout.listStyle);
        // Appends the first songCount names; any extra entries in songNames are not shown.
        for (int i = 0; i < songCount; i++) {
            String songName = songNames[i];
            pagedSongMenu.append(songName, null, Layout.songItemStyle);
        }
          // Uses non-short-circuit & so both flags are always compared. With prev "0"/next "1" it
          // adds Next at index songCount; with "1"/"1" it adds Previous at songCount and Next at
          // songCount+1; with "1"/"0" it adds Previous at songCount; any other pair adds nothing
          // and sets "00".
          if(prevFlag.equalsIgnoreCase("0")&nextFlag.equalsIgnoreCase("1"))
           {
            navState = "01";
            System.out.println("value of isnextpreviouscheck"+navState);
           
            pagedSongMenu.append("Next", null, Layout.navItemStyle);
           }
          else if(prevFlag.equalsIgnoreCase("1")&nextFlag.equalsIgnoreCase("1"))
          {
              navState = "11";
            System.out.println("value of isnextpreviouscheck"+navState);
              pagedSongMenu.append("Previous", null, Layout.navItemStyle);
              pagedSongMenu.append("Next", null, Layout.navItemStyle);
          }
          else if(prevFlag.equalsIgnoreCase("1")&nextFlag.equalsIgnoreCase("0"))
          {
              navState = "10";
            System.out.println("value of isnextpreviouscheck"+navState);
              pagedSongMenu.append("Previous", null, Layout.navItemStyle);
          
          }
          else
          {
              navState = "00";
          }
        // Mode 2 routes commands to the paged branch, and secondaryMode 1 points updateCommands at
        // pagedSongMenu.
        mode = 2;
        secondaryMode = 1;
        pagedSongMenu.setCommandHandler(this);
        pagedSongMenu.setCommandListener(this);
        pagedSongMenu.setSelectCommand(playCommand);
        pagedSongMenu.addCommand(addToPlaylistCommand);
        pagedSongMenu.addCommand(helloTuneCommand);
        pagedSongMenu.addCommand(downloadCommand);
        pagedSongMenu.addCommand(shareCommand);
        pagedSongMenu.addCommand(giftCommand);

        pagedSongMenu.addCommand(exitCommand);
        pagedSongMenu.addCommand(backCommand);
        currentScreen = pagedSongMenu;
        display = DisplayManager.getDisplay(midlet);
        display.setCurrent(pagedSongMenu);
    }

    /**
     * Switches the command set to match the focused item. Items are recognised by their text,
     * compared case-insensitively, so any item reading "More...", "Next" or "Previous" loses the
     * song commands. Any other item gets them back.
     */
    public void updateCommands(ScreenEvent evt) {
        if (secondaryMode == 0) {
            // On "More..." only Back and Exit stay, since the song commands would index past
            // songIdList.
            if (songMenu.getString(songMenu.getSelectedIndex()).equalsIgnoreCase("More...")) {
                songMenu.removeCommand(playCommand);
                songMenu.removeCommand(addToPlaylistCommand);
                songMenu.removeCommand(helloTuneCommand);
                songMenu.removeCommand(downloadCommand);
                songMenu.removeCommand(shareCommand);
                songMenu.removeCommand(giftCommand);
                songMenu.addCommand(exitCommand);
                songMenu.addCommand(backCommand);
            } else {
                // On a song item every song command is added again.
                songMenu.addCommand(playCommand);
                songMenu.addCommand(addToPlaylistCommand);
                songMenu.addCommand(helloTuneCommand);
                songMenu.addCommand(downloadCommand);
                songMenu.addCommand(shareCommand);
                songMenu.addCommand(giftCommand);
                songMenu.addCommand(exitCommand);
                songMenu.addCommand(backCommand);
            }
        } else {
            if (pagedSongMenu.getString(pagedSongMenu.getSelectedIndex()).equalsIgnoreCase("More...")) {
                pagedSongMenu.removeCommand(addToPlaylistCommand);
                pagedSongMenu.removeCommand(helloTuneCommand);
                pagedSongMenu.removeCommand(downloadCommand);
                pagedSongMenu.removeCommand(shareCommand);
                pagedSongMenu.removeCommand(giftCommand);
                pagedSongMenu.removeCommand(playCommand);
                pagedSongMenu.addCommand(backCommand);
            } else if (pagedSongMenu.getString(pagedSongMenu.getSelectedIndex()).equalsIgnoreCase("Previous")) {
                pagedSongMenu.removeCommand(addToPlaylistCommand);
                pagedSongMenu.removeCommand(helloTuneCommand);
                pagedSongMenu.removeCommand(downloadCommand);
                pagedSongMenu.removeCommand(shareCommand);
                pagedSongMenu.removeCommand(giftCommand);
                pagedSongMenu.removeCommand(playCommand);
                pagedSongMenu.addCommand(backCommand);
                pagedSongMenu.addCommand(exitCommand);
            } else if (pagedSongMenu.getString(pagedSongMenu.getSelectedIndex()).equalsIgnoreCase("Next")) {
                pagedSongMenu.removeCommand(addToPlaylistCommand);
                pagedSongMenu.removeCommand(helloTuneCommand);
                pagedSongMenu.removeCommand(downloadCommand);
                pagedSongMenu.removeCommand(shareCommand);
                pagedSongMenu.removeCommand(giftCommand);
                pagedSongMenu.removeCommand(playCommand);
                pagedSongMenu.addCommand(backCommand);
                pagedSongMenu.addCommand(exitCommand);
            } else {
                // Removes first and then adds in a fixed order, so the song commands appear in the
                // same order every time focus returns to a song.
                pagedSongMenu.removeCommand(exitCommand);
                pagedSongMenu.removeCommand(backCommand);
                pagedSongMenu.removeCommand(addToPlaylistCommand);
                pagedSongMenu.removeCommand(helloTuneCommand);
                pagedSongMenu.removeCommand(downloadCommand);
                pagedSongMenu.removeCommand(shareCommand);
                pagedSongMenu.removeCommand(giftCommand);
                pagedSongMenu.addCommand(playCommand);
                pagedSongMenu.addCommand(addToPlaylistCommand);
                pagedSongMenu.addCommand(helloTuneCommand);
                pagedSongMenu.addCommand(downloadCommand);
                pagedSongMenu.addCommand(shareCommand);
                pagedSongMenu.addCommand(giftCommand);
                pagedSongMenu.addCommand(exitCommand);
                pagedSongMenu.addCommand(backCommand);
            }
        }
    }

    /**
     * Dispatches first on mode and then on the command object. Cases 1 and 2 handle the same
     * actions for the fixed and paged lists, reading ids from songIdList or songIds. Case 3
     * handles the playlist picker, the new playlist form and their alerts.
     */
    public void commandAction(Command cmd, Screen screen) {
        String commandLabel ;
        String mobile;

        switch (mode) {
            case 1:
                commandLabel = cmd.getLabel();
                String s_record = songMenu.getString(songMenu.getSelectedIndex());
                System.out.println("Selected list index" + s_record + "........noOfSong......" + commandLabel);
                // Selection and Play share a path; the selected index decides between fetching
                // more songs and playing.
                if (cmd == ListScreen.SELECT_COMMAND || cmd == playCommand) {
                    int selected = songMenu.getSelectedIndex();
                    selectedSongName = songMenu.getString(selected);
                    System.out.println("Selected list index" + selected + "........noOfSong" + songTotal);
                    // With 5 songs "More..." is at index 5, equal to songTotal, so selecting it
                    // loads the first server page instead of playing.
                    if (selected == songTotal) {
                        loadFirstSongs();
                    } else {
                        selectedIndex = selected;
                        System.out.println("Value of selected ___>>>>>>>>>" + selectedIndex);
                        showPlayDialog();
                    }
                } else if (cmd == okCommand) {
                    String songId = songIdList[selectedIndex];
                    System.out.println("the value of selected is " + selectedIndex + "?????????/");
                    savePlaylistSong(songId, selectedSongName);
                    dialNumber(songIdList[selectedIndex]);
                } else if (cmd == cancelCommand) {
                    display.setCurrent(currentScreen);
                } else if (cmd == downloadCommand) {
                    try {
                        int downSelected = songMenu.getSelectedIndex();
                        String songid = songIdList[downSelected];
                        String download = "http://203.0.113.23/musicstore/song?songid=" + songid + "&reqfrom=VMPOD";
                        midlet.platformRequest(download);
                    } catch (Exception e) {
                        System.out.println("Exception" + e);

                    }
                } else if (cmd == helloTuneCommand) {
                    // Reads settings record 3 as the user's number. "0" opens the registration
                    // prompt; anything else sends a caller tune request with the song id and that
                    // number.
                    try {
                        int selected = songMenu.getSelectedIndex();
                        String song = songIdList[selected];
                        System.out.println("song string" + song + "length" + song.length());
                        try {
                            RecordStore rs = null;
                            // Opened with create set to false, so a missing store throws and the
                            // exception is printed.
                            rs = RecordStore.openRecordStore(settingsStore, false);
                            byte[] record = rs.getRecord(3);
                            rs.closeRecordStore();
                            String mobileNo = "";
                            // Each byte becomes one char, so the number is read as single-byte
                            // text.
                            for (int i = 0; i <= record.length - 1; i++) {
                                char temp = (char) record[i];
                                mobileNo = mobileNo + String.valueOf(temp);
                            }
                            if (mobileNo.equalsIgnoreCase("0")) {
                                showConfirmDialog();
                            } else {
                                System.out.println("the value of checkno string" + mobileNo);
                                String params = "action=crbt&songid=" + song + "&msisdn=" + mobileNo;
                                sendCrbtRequest(params);
                            }
                        } catch (Exception e) {
                            System.out.println("Exception in songlist" + e);
                        }
                    } catch (Exception e) {
                        System.out.println("Exception in songlist" + e);
                    }
                } else if (cmd == addToPlaylistCommand) {

                    songDetail[0] = songIdList[songMenu.getSelectedIndex()];
                    songDetail[1] = songMenu.getString(songMenu.getSelectedIndex());
                    System.out.println("the values of song detail[0] and songdetail[1] are :::::" + songDetail[0] + "?????" + songDetail[1]);
                    loadPlaylists();
                    // Switches to mode 3 before the picker appears so its commands reach the
                    // playlist branch.
                    mode = 3;
                    showPlaylistMenu(playListNameItems);
                } else if (cmd == giftCommand) {
                    try {
                        selectedIndex = songMenu.getSelectedIndex();
                        RecordStore rs = null;
                        rs = RecordStore.openRecordStore(settingsStore, false);
                        byte[] record = rs.getRecord(3);
                        rs.closeRecordStore();
                        String mobileNo = "";
                        for (int i = 0; i <= record.length - 1; i++) {
                            char temp = (char) record[i];
                            mobileNo = mobileNo + String.valueOf(temp);
                        }
                        if (mobileNo.equalsIgnoreCase("0")) {
                            showConfirmDialog();
                        } else {
                            // actionType 1 labels the form's button Dedicate and later builds the
                            // dedicate request.
                            actionType = 1;
                            showFriendPrompt();
                        }
                    } catch (Exception e) {
                    }
                } else if (cmd == shareCommand) {
                    selectedIndex = songMenu.getSelectedIndex();
                    try {
                        RecordStore rs = null;
                        rs = RecordStore.openRecordStore(settingsStore, false);
                        byte[] record = rs.getRecord(3);
                        rs.closeRecordStore();
                        String mobileNo = "";
                        for (int i = 0; i <= record.length - 1; i++) {
                            char temp = (char) record[i];
                            mobileNo = mobileNo + String.valueOf(temp);
                        }
                        if (mobileNo.equalsIgnoreCase("0")) {
                            showConfirmDialog();
                        } else {
                            actionType = 2;
                            showFriendPrompt();
                        }
                    } catch (Exception e) {
                        System.out.println("Exception" + e);
                    }
                } else if (cmd == confirmCommand) {
                    String no = numberField.getString().trim();
                    int temp = no.length();
                    if (temp < 10) {
                        showMessage("Mobile Number must have 10 digits.");
                    } else {

                        mobile = no;
                        System.out.println("mobile no for the operator:::" + mobile);
                        // Uses selectedIndex saved when Gift or Share was chosen, not the current
                        // focus.
                        String song = songIdList[selectedIndex];
                        System.out.println("song string" + song + "length" + song.length());
                        try {
                            RecordStore rs = null;
                            rs = RecordStore.openRecordStore(settingsStore, false);
                            byte[] record = rs.getRecord(3);
                            rs.closeRecordStore();
                            String mobileNo = "";
                            for (int i = 0; i <= record.length - 1; i++) {
                                char temp2 = (char) record[i];
                                mobileNo = mobileNo + String.valueOf(temp2);
                            }
                            // The stored number is checked again because registration may have
                            // changed since the form opened.
                            if (mobileNo.equalsIgnoreCase("0")) {
                                showConfirmDialog();
                            } else {
                                String params = null;
                                // Share and dedicate requests differ only in the action name; both
                                // carry the user's number, the song id and the friend's number.
                                if (actionType == 2) {
                                    params = "action=share&msisdn=" + mobileNo + "&songid=" + song + "&friendmsisdn=" + mobile;
                                } else if (actionType == 1) {
                                    params = "action=dedicate&msisdn=" + mobileNo + "&songid=" + song + "&friendmsisdn=" + mobile;
                                }
                                sendActionRequest(params);
                            }
                        } catch (Exception e) {
                            System.out.println("Exception" + e);
                        }

                    }
                } else if (cmd == confirmYesCommand) {
                    authenticate();
                } else if (cmd == noCommand) {
                    display.setCurrent(currentScreen);
                } else if (cmd == alertOkCommand) {
                    authenticate();
                } else if (cmd == homeCommand) {
                    showSongScreen();
                } else if (cmd == exitCommand) {
                    showExitConfirm("Are you sure you want to exit?");
                } else if (cmd == exitConfirmCommand) {
                    midlet.notifyDestroyed();
                } else if (cmd == backCommand) {
                    display.setCurrent(returnScreen);
                }
                break;

            // Same actions as case 1, but on the paged list, where navigation items may sit at
            // songCount and songCount+1.
            case 2:
                if (cmd == ListScreen.SELECT_COMMAND || cmd == playCommand) {

                    int selected = pagedSongMenu.getSelectedIndex();
                    System.out.println("Selected list index" + selected + "........noOfSong" + songCount);

                    // With "01" only Next follows the songs, at index songCount.
                    if (navState.equalsIgnoreCase("01")) {
                        if (selected == songCount) {
                            loadNextSongs();
                        } else {
                            selectedIndex = selected;
                            showPlayDialog();
                        }
                    } else if (navState.equalsIgnoreCase("11")) {
                        if (selected > songCount) {
                            loadNextSongs();
                        } else if (selected == songCount) {
                            loadPreviousSongs();
                        } else {
                            selectedIndex = selected;
                            showPlayDialog();
                        }

                    } else if (navState.equalsIgnoreCase("10")) {
                        if (selected == songCount) {
                            loadPreviousSongs();
                        } else {
                            selectedIndex = selected;
                            showPlayDialog();
                        }
                    } else {
                        selectedIndex = selected;
                        showPlayDialog();
                    }
                } else if (cmd == okCommand) {
                    // Saves the name from songNames rather than the list text; the two match
                    // because the list was filled from songNames.
                    savePlaylistSong(songIds[selectedIndex], songNames[selectedIndex]);
                    dialNumber(songIds[selectedIndex]);
                } else if (cmd == cancelCommand) {
                    display.setCurrent(currentScreen);
                } else if (cmd == downloadCommand) {
                    try {
                        int downSelected = pagedSongMenu.getSelectedIndex();
                        String songid = songIds[downSelected];
                        String download = "http://203.0.113.23/musicstore/song?songid=" + songid + "&reqfrom=VMPOD";
                        midlet.platformRequest(download);
                    } catch (Exception e) {
                        System.out.println("Exception" + e);

                    }
                } else if (cmd == helloTuneCommand) {

                    int selected = pagedSongMenu.getSelectedIndex();
                    String song = songIds[selected];
                    System.out.println("song string" + song + "length" + song.length());
                    try {
                        RecordStore rs = null;
                        rs = RecordStore.openRecordStore(settingsStore, false);
                        byte[] record = rs.getRecord(3);
                        rs.closeRecordStore();
                        String mobileNo = "";
                        for (int i = 0; i <= record.length - 1; i++) {
                            char temp = (char) record[i];
                            mobileNo = mobileNo + String.valueOf(temp);
                        }
                        if (mobileNo.equalsIgnoreCase("0")) {
                            showConfirmDialog();
                        } else {
                            System.out.println("the value of checkno string" + mobileNo);
                            String params = "action=crbt&songid=" + song + "&msisdn=" + mobileNo;
                            sendCrbtRequest(params);
                        }
                    } catch (Exception e) {
                        System.out.println("Exception in songlist" + e);
                    }

                }
                else if (cmd == addToPlaylistCommand) {

                    songDetail[0] = songIds[pagedSongMenu.getSelectedIndex()];
                    songDetail[1] = pagedSongMenu.getString(pagedSongMenu.getSelectedIndex());
                    System.out.println("the values of song detail[0] and songdetail[1] are :::::" + songDetail[0] + "?????" + songDetail[1]);
                    loadPlaylists();
                    mode = 3;
                    showPlaylistMenu(playListNameItems);
                } else if (cmd == giftCommand) {
                    try {
                        selectedIndex = pagedSongMenu.getSelectedIndex();
                        RecordStore rs = null;
                        rs = RecordStore.openRecordStore(settingsStore, true);
                        if (rs.getNumRecords() == 0) {
                            showInfo(Messages.registerPrompt);
                            System.out.println("plz visit settings page first");
                        } else {
                            byte[] record = rs.getRecord(3);
                            rs.closeRecordStore();
                            String mobileNo = "";
                            for (int i = 0; i <= record.length - 1; i++) {
                                char temp = (char) record[i];
                                mobileNo = mobileNo + String.valueOf(temp);
                            }
                            if (mobileNo.equalsIgnoreCase("0")) {
                                showConfirmDialog();
                            } else {
                                actionType = 1;
                                showFriendPrompt();
                            }
                        }
                    } catch (Exception e) {
                    }
                } else if (cmd == shareCommand) {
                    try {
                        RecordStore rs = null;
                        selectedIndex = pagedSongMenu.getSelectedIndex();

                        rs = RecordStore.openRecordStore(settingsStore, false);
                        byte[] record = rs.getRecord(3);
                        rs.closeRecordStore();
                        String mobileNo = "";
                        for (int i = 0; i <= record.length - 1; i++) {
                            char temp = (char) record[i];
                            mobileNo = mobileNo + String.valueOf(temp);
                        }
                        if (mobileNo.equalsIgnoreCase("0")) {
                            showConfirmDialog();
                        } else {
                            actionType = 2;
                            showFriendPrompt();
                        }

                    } catch (Exception e) {
                        System.out.println("Exception" + e);
                    }
                } else if (cmd == confirmCommand) {
                    // Unlike case 1, the text is not trimmed before the length test.
                    String no = numberField.getString();
                    int temp = no.length();
                    if (temp < 10) {
                        showMessage("Mobile Number must have 10 digits.");
                    } else {
                        mobile = no;
                        System.out.println("mobile no for the operator:::" + mobile);
                        String song = songIds[selectedIndex];
                        System.out.println("song string" + song + "length" + song.length());
                        try {
                            RecordStore rs = null;
                            rs = RecordStore.openRecordStore(settingsStore, false);
                            byte[] record = rs.getRecord(3);
                            rs.closeRecordStore();
                            String mobileNo = "";
                            for (int i = 0; i <= record.length - 1; i++) {
                                char temp2 = (char) record[i];
                                mobileNo = mobileNo + String.valueOf(temp2);
                            }
                            if (mobileNo.equalsIgnoreCase("0")) {
                                showConfirmDialog();
                            } else {
                                String params = null;
                                // Any actionType other than 2 builds a dedicate request.
                                if (actionType == 2) {
                                    params = "action=share&msisdn=" + mobileNo + "&songid=" + song + "&friendmsisdn=" + mobile;
                                } else {
                                    params = "action=dedicate&msisdn=" + mobileNo + "&songid=" + song + "&friendmsisdn=" + mobile;
                                }
                                sendActionRequest(params);
                            }
                        } catch (Exception e) {
                            System.out.println("Exception" + e);
                        }
                    }
                } else if (cmd == confirmYesCommand) {
                    authenticate();
                } else if (cmd == noCommand) {
                    display.setCurrent(currentScreen);
                } else if (cmd == alertOkCommand) {
                    authenticate();
                } else if (cmd == homeCommand) {
                    showPagedSongScreen();
                } else if (cmd == exitCommand) {
                    showExitConfirm("Are you sure you want to exit?");
                } else if (cmd == exitConfirmCommand) {
                    midlet.notifyDestroyed();
                } else if (cmd == backCommand) {
                    display.setCurrent(returnScreen);
                }

                break;
            // Handles the playlist picker: its selection, Add on the new playlist form, and the
            // OK, Back, Cancel and Exit commands of the screens shown from it.
            case 3:

                // List index 0 is "Create Playlist". Any other index n is passed on as record id n
                // in the details store, which matches because names are listed from record 1 in
                // order; this relies on record ids running 1..n without gaps.
                if (cmd == ListScreen.SELECT_COMMAND) {

                    int selected = playListMenu.getSelectedIndex();
                    if (playListMenu.getString(selected).equalsIgnoreCase("Create Playlist")) {
                        showNewPlaylistForm();
                    } else {
                        System.out.println("the values of song detail[0] and songdetail[1] are :::::in case 3" + songDetail[0] + "?????" + songDetail[1] + "'''''''''''''''''''" + playListMenu.getString(selected) + selected);
                        addSongToPlaylist(songDetail, selected, playListMenu.getString(selected));
                    }
                } else if (cmd == alertOkCommand) {

                    if (screenType == 1) {

                        showSongScreen();
                    } else if (screenType == 2) {

                        showPagedSongScreen();
                    }
                } else if (cmd == addPlaylistCommand) {
                    String playlistname = playlistNameField.getString();
                    System.out.println("value of songdetail[0]" + songDetail[0] + "songdetail[1]>>>>>>>>>>>>>>>" + songDetail[1]);
                    System.out.println("new playlist name" + playlistname);
                    System.out.println("the song that will be added to new playlist is" + songDetail[1] + ".........and id is" + songDetail[0]);
                    checkPlaylistName(playlistname);
                    if (playlistFullFlag == 0) {
                        int flag = registerPlaylist(playlistname, songDetail);
                        System.out.println("match value is +++++++++++++++" + flag);
                        // An empty name is tested after registerPlaylist, which adds nothing for
                        // an empty name and returns 0.
                        if (playlistname.equalsIgnoreCase("")) {
                            showOkInfo("Please enter the name ");
                        } else if (flag == 0) {
                            showOkInfo("Successfully created playlist: " + " " + playlistname);
                        } else {
                            showOkInfo("Playlist " + " " + playlistname + " " + " already exists");
                        }
                    } else {
                        showOkInfo("Please delete One Playlist To Create New.");
                        playlistFullFlag = 0;
                    }

                } else if (cmd == backCommand & screenType == 1) {
                    showSongScreen();
                } else if (cmd == backCommand & screenType == 2) {
                    showPagedSongScreen();
                } else if (cmd == cancelCommand) {
                    showPlaylistMenu(playListNameItems);
                } else if (cmd == exitCommand) {
                    showExitConfirm("Are you sure you want to exit?");
                } else if (cmd == exitConfirmCommand) {
                    midlet.notifyDestroyed();
                }
                break;
        }
    }

    /**
     * Puts the list back on screen and asks the platform to place a call to "tel:" followed by the
     * song id, so the id itself is dialled. Failures are only printed.
     */
    public void dialNumber(String song) {
        try {
            System.out.println("the song id that user want to listen " + song);
            display.setCurrent(currentScreen);
            midlet.platformRequest("tel:" + song);
        } catch (Exception e) {

            System.out.println("Exception??????????????" + e);
        }
    }

    /**
     * Scans all playlist names case-insensitively. It sets playlistFullFlag to 1 only when no name
     * matches and there are already 10 or more records: with 10 records and a new name the flag
     * becomes 1, and with a matching name it stays unchanged. It never resets the flag to 0.
     */
    public void checkPlaylistName(String newplaylistname) {
        try {
            boolean flag = false;
            nameStore = RecordStore.openRecordStore(playListNamesStore, true);
            detailStore = RecordStore.openRecordStore(playListDetailsStore, true);

            int records = nameStore.getNumRecords();
            for (int i = 1; i <= records; i++) {
                byte[] b = nameStore.getRecord(i);
                String playlistName = "";
                for (int j = 0; j <= b.length - 1; j++) {
                    char temp = (char) b[j];
                    playlistName = playlistName + String.valueOf(temp);
                }
                if (playlistName.equalsIgnoreCase(newplaylistname)) {
                    flag = true;
                }
            }
            if (flag == true) {
                nameStore.closeRecordStore();
                detailStore.closeRecordStore();
            } else if (records < 10) {
                nameStore.closeRecordStore();
                detailStore.closeRecordStore();
            } else {
                playlistFullFlag = 1;
                nameStore.closeRecordStore();
                detailStore.closeRecordStore();
            }
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts a ResponseTask, sends the verification SMS and then sends record 5 to the server in
     * an auth request. The SMS must come first because it writes the new check number into record
     * 5, which is read straight after.
     */
    private void authenticate() {
        timer = new Timer();
        progressTask = new ResponseTask(midlet, this, "1", currentScreen);
        timer.schedule(progressTask, 0, 400);
        try {
            sendVerificationSms();
            RecordStore rs = null;
            String authenonce = "";
            String checkno = "";
            rs = RecordStore.openRecordStore(settingsStore, false);
            // Reads the check number sendVerificationSms just stored; if it failed before writing,
            // the previous value is sent.
            byte[] record = rs.getRecord(5);
            rs.closeRecordStore();
            for (int i = 0; i <= record.length - 1; i++) {
                char temp = (char) record[i];
                authenonce = authenonce + String.valueOf(temp);
            }
            checkno = authenonce;
            String params = "action=auth&checkno=" + checkno;
            new LoadingScreen("Loading...", midlet);
            HttpFetcher hitter = new HttpFetcher(midlet, progressTask, AppConfig.serviceUrl + params);
            hitter.start();
        } catch (Exception e) {
            System.out.println("Exception::" + e);
        }
    }

    /**
     * Builds a check number, stores it in settings record 5 and texts it to the configured short
     * code. The store is written before conn.send, so the record changes even when sending fails
     * afterwards. Any Throwable is caught and printed, and the connection is closed when it was
     * opened.
     */
    private void sendVerificationSms() {
        Random r = new Random();
        int rand = r.nextInt(Integer.MAX_VALUE);
        String mno = AppConfig.shortCode;

        // Adds a random non-negative int to the current time in milliseconds as a long and
        // converts the sum to decimal text.
        String authenonce = Long.toString(System.currentTimeMillis() + rand);
        // String plus int concatenates, so "1000" becomes "10001111": the digits 1111 are
        // appended, not added.
        String checkno = authenonce + 1111;

        String smsUrl = "sms://" + mno;
        MessageConnection conn = null;
        try {
            conn = (MessageConnection) Connector.open(smsUrl);
            TextMessage msg = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
            msg.setAddress(smsUrl);
            System.out.println("Address::" + smsUrl);
            RecordStore rs = null;
            rs = RecordStore.openRecordStore(settingsStore, false);
            byte[] code = checkno.getBytes();

            // record 5 keeps the check number the server verifies against
            rs.setRecord(5, code, 0, code.length);
            rs.closeRecordStore();
            // The payload wraps the check number between a fixed prefix and suffix.
            msg.setPayloadText("MPOD INTGRANDOM " + checkno + " LWIT");
            conn.send(msg);
        } catch (Throwable t) {
            System.out.println("Send caught: ");
            t.printStackTrace();
        }
        if (conn != null) {
            try {
                conn.close();
            } catch (IOException ex) {
                System.out.println("Closing connection caught: ");
                ex.printStackTrace();
            }
        }
    }

    /**
     * Creates a ResponseTask for the current list mode (1 or 2), shows the loading screen and
     * starts the HTTP request with the caller tune parameters.
     */
    private void sendCrbtRequest(String params) {
        if (mode == 1) {
            timer = new Timer();
            progressTask = new ResponseTask(midlet, this, "0", 1);
            timer.schedule(progressTask, 0, 400);
        } else if (mode == 2) {
            timer = new Timer();
            progressTask = new ResponseTask(midlet, this, "0", 2);
            timer.schedule(progressTask, 0, 400);
        }
        new LoadingScreen("Loading...", midlet);
        HttpFetcher hitter = new HttpFetcher(midlet, progressTask, AppConfig.serviceUrl + params);
        hitter.start();
    }

    /**
     * Like sendCrbtRequest, but nothing is sent unless mode is 1 or 2.
     */
    private void sendActionRequest(String actionRequest) {
        if (mode == 1) {
            timer = new Timer();
            progressTask = new ResponseTask(midlet, this, "0", 1);
            timer.schedule(progressTask, 0, 400);
            new LoadingScreen("Loading...", midlet);
            HttpFetcher hitter = new HttpFetcher(midlet, progressTask, AppConfig.serviceUrl + actionRequest);
            hitter.start();
        } else if (mode == 2) {
            timer = new Timer();
            progressTask = new ResponseTask(midlet, this, "0", 2);
            timer.schedule(progressTask, 0, 400);
            new LoadingScreen("Loading...", midlet);
            HttpFetcher hitter = new HttpFetcher(midlet, progressTask, AppConfig.serviceUrl + actionRequest);
            hitter.start();
        }
    }

    /**
     * Registration prompt with no timeout. Yes runs authenticate, and No returns to currentScreen
     * through commandAction.
     */
    private void showConfirmDialog() {
        confirmAlert = new AlertScreen("Confirmation", Layout.confirmStyle);
        confirmYesCommand = new Command("Yes", Command.OK, 1);
        noCommand = new Command("No", Command.EXIT, 1);
        confirmAlert.setMessage(Messages.registerPrompt, Layout.confirmTextStyle);
        confirmAlert.setTimeout(Alert.FOREVER);
        confirmAlert.addCommand(confirmYesCommand);
        confirmAlert.addCommand(noCommand);
        confirmAlert.setCommandHandler(this);
        display.setCurrent(confirmAlert);
    }

    /**
     * Asks for the first page of the last fixed row's category, with endrec reset to "0" and an
     * empty msisdn.
     */
    private void loadFirstSongs() {
        endRecord = "0";
        fetchFirstSongPage("action=moresong&catid=" + firstCategoryId + "&subcatid=" + firstSubCategoryId + "&pagereq=start&endrec=" + endRecord + "&msisdn=");
    }

    /**
     * Next and Previous send the same query apart from pagereq, both using the endRecord this
     * browser was built with.
     */
    private void loadNextSongs() {
        pageStep = 4;
        fetchSongPage("action=moresong&catid=" + categoryId + "&subcatid=" + subCategoryId + "&pagereq=next" + "&endrec=" + endRecord + "&msisdn=");
    }

    private void loadPreviousSongs() {
        pageStep = 4;
        fetchSongPage("action=moresong&catid=" + categoryId + "&subcatid=" + subCategoryId + "&pagereq=prev" + "&endrec=" + endRecord + "&msisdn=");
    }

    /**
     * Gives the ResponseTask songMenu, the fixed total 33 and the header strings, schedules it
     * every 400 ms on a new Timer, then starts the fetch.
     */
    private void fetchFirstSongPage(String queryString) {
        int total = 33;
        System.out.println("callmoreurl1");
        Timer timer1 = new Timer();
        System.out.println("callmoreurl2");
        progressTask = null;
        System.out.println("callmoreurl3");
        progressTask = new ResponseTask(songMenu, midlet, total, currentScreen, headerTitle, headerSubtitle);
        System.out.println("callmoreurl4");
        timer1.schedule(progressTask, 0, 400);
        System.out.println("callmoreurl5");
        new LoadingScreen("Loading...", midlet);
        HttpFetcher hitter = new HttpFetcher(midlet, progressTask, AppConfig.serviceUrl + queryString);
        System.out.println("callmoreurl6");
        hitter.start();
    }

    /**
     * Same as fetchFirstSongPage, but the task receives pagedSongMenu.
     */
    private void fetchSongPage(String queryString) {
        int total = 33;
        Timer timer = new Timer();
        progressTask = null;
        progressTask = new ResponseTask(pagedSongMenu, midlet, total, currentScreen, headerTitle, headerSubtitle);
        timer.schedule(progressTask, 0, 400);
        new LoadingScreen("Loading...", midlet);
        HttpFetcher hitter = new HttpFetcher(midlet, progressTask, AppConfig.serviceUrl + queryString);
        System.out.println("callmoreurl6");
        hitter.start();
    }

    /**
     * Creates new OK and Cancel commands each time, so only this dialog's OK matches okCommand and
     * leads to recording the song and dialling it.
     */
    public void showPlayDialog() {

        playDialog = new AlertScreen("Play Song", Layout.playAlertStyle);
        cancelCommand = new Command("Cancel", Command.EXIT, 8);
        okCommand = new Command("OK", Command.EXIT, 8);
        playDialog.setMessage(Messages.tollFreeCallNotice, Layout.alertTextStyle);
        playDialog.setTimeout(Alert.FOREVER);
        playDialog.addCommand(cancelCommand);
        playDialog.addCommand(okCommand);
        playDialog.setCommandHandler(this);
        AlertScreen.show(this.display, playDialog, returnScreen);
    }

    /**
     * Short alert that closes after 1500 ms.
     */
    public void showMessage(String choice) {

        playDialog = new AlertScreen("Message", Layout.infoAlertStyle);
        // the message's command goes back to the list; okCommand stays the play dialog's
        cancelCommand = new Command("", Command.EXIT, 8);
        playDialog.setMessage(choice, Layout.alertTextStyle);

        playDialog.setTimeout(1500);
        playDialog.addCommand(cancelCommand);
        playDialog.setCommandHandler(this);
        AlertScreen.show(this.display, playDialog, returnScreen);
    }

    /**
     * The confirm button reads Dedicate for actionType 1 and Share otherwise; both set
     * confirmCommand, which commandAction handles the same way apart from the request action.
     */
    public void showFriendPrompt() {
        friendForm = new Form("Enter Friend's No.(+91)", Layout.formStyle);
        numberField = new TextInputField("", "", 10, TextField.PHONENUMBER);
        cancelCommand = new Command("Cancel", Command.EXIT, 1);
        if (actionType == 1) {
            confirmCommand = new Command("Dedicate", Command.OK, 1);
            friendForm.addCommand(confirmCommand);
        } else {
            confirmCommand = new Command("Share", Command.OK, 1);
            friendForm.addCommand(confirmCommand);
        }
        friendForm.append(numberField, Layout.inputStyle);
        friendForm.addCommand(cancelCommand);
        friendForm.setCommandHandler(this);
        display = DisplayManager.getDisplay(midlet);
        display.setCurrent(friendForm);
    }

    /**
     * Yes and No alert: Yes (alertOkCommand) runs authenticate in modes 1 and 2 and rebuilds the
     * song list in mode 3, while No returns to the previous screen or picker.
     */
    public void showInfo(String alert) {
        infoAlert = new AlertScreen("Info", Layout.confirmStyle);
        alertOkCommand = new Command("Yes", Command.OK, 1);
        cancelCommand = new Command("No", Command.EXIT, 1);
        infoAlert.setMessage(alert, Layout.confirmTextStyle);
        infoAlert.setTimeout(Alert.FOREVER);
        infoAlert.addCommand(alertOkCommand);
        infoAlert.addCommand(cancelCommand);
        infoAlert.setCommandHandler(this);
        display.setCurrent(infoAlert);
        System.out.println("the valu of choice issssssssssssssssssssssssss" + mode);
    }

    /**
     * Single OK alert used for playlist results; in mode 3 its OK rebuilds the song list.
     */
    public void showOkInfo(String alert) {
        infoAlert = new AlertScreen("Info", Layout.infoAlertStyle);
        alertOkCommand = new Command("OK", Command.OK, 1);
        infoAlert.setMessage(alert, Layout.alertTextStyle);
        infoAlert.setTimeout(Alert.FOREVER);
        infoAlert.addCommand(alertOkCommand);
        infoAlert.setCommandHandler(this);
        display.setCurrent(infoAlert);
        System.out.println("the valu of choice issssssssssssssssssssssssss" + mode);
    }

    /**
     * Fills the store only when it is empty, adding five records in order: ids 1 and 2 hold
     * "false", 3 holds "0", 4 holds "1" and 5 holds "0". The reads of records 3 and 5 elsewhere
     * depend on this order; a store that already has records is left as it is.
     */
    public void initSettingsStore() {
        try {
            RecordStore settingsRS = null;
            settingsRS = RecordStore.openRecordStore(settingsStore, true);
            if (settingsRS.getNumRecords() == 0) {
                String isRegistered = "false";
                byte[] initString = isRegistered.getBytes();
                for (int i = 0; i < 2; i++) {
                    settingsRS.addRecord(initString, 0, initString.length);
                }
                String checkNo = "0";
                String isBillable = "1";
                byte[] mobileNo = isBillable.getBytes();
                byte[] checkno = checkNo.getBytes();
                settingsRS.addRecord(checkno, 0, checkno.length);
                settingsRS.addRecord(mobileNo, 0, mobileNo.length);
                settingsRS.addRecord(checkno, 0, checkno.length);
                settingsRS.closeRecordStore();
            } else {
                settingsRS.closeRecordStore();
            }
        } catch (Exception e) {
            System.out.println("Exception" + e);
        }
    }

    /**
     * Reads every playlist name into playListNameItems at the index equal to its record id. With 3
     * names, recordCount is 4 and records 1..3 go to indices 1..3, leaving index 0 for "Create
     * Playlist". Exceptions are printed and can leave the array partly filled.
     */
    public void loadPlaylists() {
        recordIndex = 0;
        RecordStore nameStore = null;
        try {
            nameStore = RecordStore.openRecordStore(playListNamesStore, true);
            recordCount = nameStore.getNumRecords() + 1;
            int start = 0;
            int stop = recordCount - 1;
            hasCreateItem = 1;
            PlaylistEntry[] playlist = new PlaylistEntry[recordCount];
            playListNameItems = new String[recordCount];

            // hasCreateItem was just set to 1, so the loop always runs from 1 up to recordCount -
            // 1 and reads record i directly.
            if (hasCreateItem == 1) {
                playlist[0] = new PlaylistEntry(this, "Create Playlist");
                start = 1;
                stop = recordCount;
            }
            for (int i = start; i < stop; i++) {
                if (hasCreateItem == 1) {
                    recordBytes = nameStore.getRecord(i);
                } else {
                    recordBytes = nameStore.getRecord(i + 1);
                }
                String name = "";
                for (int j = 0; j <= recordBytes.length - 1; j++) {
                    char temp = (char) recordBytes[j];
                    name = name + String.valueOf(temp);
                }
                System.out.println("name]]" + name);
                playlist[i] = new PlaylistEntry(this, name);
                playListNameItems[i] = name;
                System.out.println("name]] >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>in array>>>>>" + playListNameItems[i]);
            }
            nameStore.closeRecordStore();
        } catch (Exception e) {
            System.out.println("LLLLLLLLLLLLLLLLLLLLLLLLLLLLL" + e);
        }
    }

    /**
     * Lists "Create Playlist" first and then items from index 1, so a list position equals the
     * playlist's record id. A null array shows only the create item. New Back and Exit commands
     * replace the previous ones.
     */
    void showPlaylistMenu(String[] items) {
        playListMenu = new ListScreen("Playlist", List.IMPLICIT, Layout.listStyle);

        playListMenu.append("Create Playlist", null, Layout.createItemStyle);

        if (items != null) {
            for (int i = 1; i < items.length; i++) {
                String name = items[i];
                playListMenu.append(name, null, Layout.playlistItemStyle);
            }
        }
        backCommand = new Command("Back", Command.EXIT, 8);
        exitCommand = new Command("Exit", Command.ITEM, 8);

        playListMenu.addCommand(backCommand);
        playListMenu.addCommand(exitCommand);
        playListMenu.addCommand(backCommand);

        playListMenu.setCommandHandler(this);
        display = DisplayManager.getDisplay(midlet);

        display.setCurrent(playListMenu);
    }

    /**
     * Returns 1 when a playlist with this name exists (case-insensitive) and 0 otherwise. It adds
     * a name record and a detail record holding only the given song just when the name is new and
     * not empty. Adding both one after the other keeps the record ids of the two stores aligned.
     */
    private int registerPlaylist(String plName, String[] songDetail) {
        boolean isRegistered = false;
        try {
            nameStore = RecordStore.openRecordStore(playListNamesStore, true);
            detailStore = RecordStore.openRecordStore(playListDetailsStore, true);

            int recordCount = nameStore.getNumRecords();
            for (int i = 1; i <= recordCount; i++) {
                byte[] nameBytes = nameStore.getRecord(i);
                String name = "";
                for (int j = 0; j <= nameBytes.length - 1; j++) {
                    char temp = (char) nameBytes[j];
                    name = name + String.valueOf(temp);
                }
                if (name.equalsIgnoreCase(plName)) {
                    isRegistered = true;
                }
            }
            if (plName.equalsIgnoreCase("")) {
                allowAddPlaylist = false;
            } else {
                allowAddPlaylist = true;
            }
            if ((!isRegistered) && allowAddPlaylist) {
                // The first song is stored as one <song> element with an <id> and a <name> child,
                // the same layout addSongToPlaylist rebuilds.
                String details = "<list><song><id>" + songDetail[0] + "</id><name>" + songDetail[1] + "</name></song></list>";
                System.out.println("details::" + details);
                byte[] nameBytes = plName.getBytes();
                byte[] detailsBytes = details.getBytes();
                nameStore.addRecord(nameBytes, 0, nameBytes.length);
                detailStore.addRecord(detailsBytes, 0, detailsBytes.length);
                nameBytes = null;
                detailsBytes = null;
                System.out.println("playlist created and details added");
            }

        } catch (Exception recordException) {
            // store errors are ignored; the stores are closed below
        } finally {
            try {
                nameStore.closeRecordStore();
                detailStore.closeRecordStore();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // An empty name is never added but still returns 0, so the caller checks for it
        // separately.
        return isRegistered ? 1 : 0;
    }

    /**
     * Reads playlist record index, collects the text of each <song> child into playListIds and
     * stops with a message if any child's text, id or name, equals the new song's id. Otherwise it
     * rebuilds the XML with the new id and name pair appended and writes it back to the same
     * record.
     */
    private void addSongToPlaylist(String[] songDetail, int index, String playListName) {
        boolean isFull = false;

        System.out.println("got string...............inside addSongdetailstoPlaylist");
        try {
            boolean isSongExists = false;

                        // Opened with create set to false and closed as soon as the record is
                        // read; the write later reopens it.
                        detailStore = RecordStore.openRecordStore(playListDetailsStore, false);
                        byte[] b = detailStore.getRecord(index);
                        detailStore.closeRecordStore();
                        InputStream input = new ByteArrayInputStream(b);
                        StringBuffer sb = new StringBuffer();
                        int ch;
                        while ((ch = input.read()) > -1) {
                            sb = sb.append((char) ch);
                        }
                        xmlText = sb.toString();
                        XmlNode node = XmlParser.parseString(xmlText);
                        if (node.getChildCount() != 0) {
                            node = node.getChild("song");
                            childCount = node.getChildCount();
                            songLimit = node.getChildCount();
                            System.out.println("childcount" + childCount);
                            for (int j = 0; j < childCount; j++) {

                                System.out.println("list");
                                if (node.getChildAt(j) != null) {
                                    final XmlNode songNode = node.getChildAt(j);
                                    playListIds[j] = songNode.getText();
                                    if (playListIds[j].equalsIgnoreCase(songDetail[0])) {

                                        // The message is shown here and the loop ends, so no
                                        // rewrite follows.
                                        showOkInfo("Song already exists in Playlist "+ playListName);

                                        isSongExists = true;
                                        break;
                                    }
                                    System.out.println("got string...............id....temop[1]>>>>>" + playListIds[j]);
                                }
                            }
                        }
                        if (isSongExists != true) {
                            xmlBuffer = new StringBuffer();
                            // id and name children alternate, so 200 children hold 100 songs
                            if (songLimit < 200) {
                                xmlBuffer = xmlBuffer.append("<list>");
                                xmlBuffer = xmlBuffer.append("<song>");
                                // Writes even positions as <id> and odd ones as <name>; with 2
                                // songs (4 children) it writes id, name, id, name and then the new
                                // pair, giving 6 children.
                                for (int k = 0; k < songLimit; k++) {
                                    if (k % 2 != 0) {
                                        xmlBuffer = xmlBuffer.append("<name>");
                                        xmlBuffer = xmlBuffer.append(playListIds[k]);
                                        xmlBuffer = xmlBuffer.append("</name>");

                                    }
                                    if (k % 2 == 0) {
                                        xmlBuffer = xmlBuffer.append("<id>");
                                        xmlBuffer = xmlBuffer.append(playListIds[k]);
                                        xmlBuffer = xmlBuffer.append("</id>");
                                    }
                                }
                                xmlBuffer = xmlBuffer.append("<id>");
                                xmlBuffer = xmlBuffer.append(songDetail[0]);
                                xmlBuffer = xmlBuffer.append("</id>");
                                xmlBuffer = xmlBuffer.append("<name>");
                                xmlBuffer = xmlBuffer.append(songDetail[1]);
                                xmlBuffer = xmlBuffer.append("</name>");
                                xmlBuffer = xmlBuffer.append("</song>");
                                xmlBuffer = xmlBuffer.append("</list>");
                                System.out.println("id...." + playListIds[0] + "name...." + playListIds[1] + "................" + xmlBuffer.toString());

                            } else {
                                isFull = true;
                            }
                            if (isFull == false) {
                                // Overwrites the same record id, so the playlist keeps its place
                                // relative to the names store.
                                byte[] data = xmlBuffer.toString().getBytes();
                                detailStore = RecordStore.openRecordStore(playListDetailsStore, true);
                                detailStore.setRecord(index, data, 0, data.length);
                                detailStore.closeRecordStore();
                                data = null;
                                xmlBuffer = null;
                                 showOkInfo("Song Successfully added to Playlist "+ playListName);
                            } else {
                                showOkInfo("Please delete One Song To Add New Song.");
                            }
                        }
                    
                
            
        } catch (Exception record) {
            System.out.println("Exception1" + record);

        } finally {
            try {
                detailStore.closeRecordStore();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Despite its name, this records a played song in the recently played store. The first block
     * seeds record 1 with an empty <list> when the store is new. The second parses that record,
     * skips the write when the id is already present, and otherwise appends the id and name,
     * dropping the oldest pair once the list is full.
     */
    private void savePlaylistSong(String songID, String title) {
        try {
            String songvalues = "";
            RecordStore rs = RecordStore.openRecordStore(recentlyPlayedStore, true);
            if (rs.getNumRecords() == 0) {
                songvalues = "<list></list>";
                byte[] dataBuffer = songvalues.getBytes();
                rs.addRecord(dataBuffer, 0, dataBuffer.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Exception" + e);
        }
        try {
            boolean isSongExists = false;
            RecordStore rs = RecordStore.openRecordStore(recentlyPlayedStore, false);
            byte[] record = rs.getRecord(1);

            InputStream is = new ByteArrayInputStream(record);
            StringBuffer sb = new StringBuffer();
            int chh;
            while ((chh = is.read()) > -1) {
                sb = sb.append((char) chh);
            }
            xmlText = sb.toString();
            XmlNode node = XmlParser.parseString(xmlText);
            node.getChild("list");
            node = node.getChild("song");

            // No <song> element means the seeded empty list, so a new list with just this song is
            // built.
            if (node != null) {
                childCount = node.getChildCount();
                System.out.println("childcount" + childCount);
                for (int j = 0; j < childCount; j++) {

                    System.out.println("list");

                    if (node.getChildAt(j) != null) {
                        final XmlNode songNode = node.getChildAt(j);
                        // Every child text, id or name, is compared with the id to spot a song
                        // already recorded.
                        playListIds[j] = songNode.getText();
                        songLimit = node.getChildCount();

                        if (playListIds[j].equalsIgnoreCase(songID)) {

                            System.out.println("got string...............id....temop[" + j + "]>>>>>" + playListIds[j]);
                            isSongExists = true;

                        } else {
                            System.out.println("got string...............id....temop[1]>>>>>" + playListIds[j]);

                        }

                    }
                }
                xmlBuffer = new StringBuffer();
                if (isSongExists == false) {

                    // once the list is full the oldest id/name pair is dropped
                    if (songLimit > 38) {

                        xmlBuffer = xmlBuffer.append("<list>");
                        xmlBuffer = xmlBuffer.append("<song>");
                        // Starting at k = 1 and skipping it begins the copy at k = 2. With 40
                        // children (20 songs) it copies 2..39, that is 19 songs, and the appended
                        // pair brings the total back to 20.
                        for (int k = 1; k < childCount; k++) {
                            if (k == 1) {
                                continue;
                            }
                            if (k % 2 != 0) {
                                xmlBuffer = xmlBuffer.append("<name>");
                                xmlBuffer = xmlBuffer.append(playListIds[k]);
                                xmlBuffer = xmlBuffer.append("</name>");

                            }
                            if (k % 2 == 0) {
                                xmlBuffer = xmlBuffer.append("<id>");
                                xmlBuffer = xmlBuffer.append(playListIds[k]);
                                xmlBuffer = xmlBuffer.append("</id>");
                            }
                        }


                        xmlBuffer = xmlBuffer.append("<id>");
                        xmlBuffer = xmlBuffer.append(songID);
                        xmlBuffer = xmlBuffer.append("</id>");
                        xmlBuffer = xmlBuffer.append("<name>");
                        xmlBuffer = xmlBuffer.append(title);
                        xmlBuffer = xmlBuffer.append("</name>");
                        xmlBuffer = xmlBuffer.append("</song>");
                        xmlBuffer = xmlBuffer.append("</list>");
                        System.out.println("id...................." + playListIds[0] + "name...." + playListIds[1] + "................" + xmlBuffer.toString());
                        System.out.println("id...................." + songID + "name...." + title + "................" + xmlBuffer.toString());

                        System.out.println("id...." + songID + "name...." + title + "................" + xmlBuffer.toString());


                    } else {

                        xmlBuffer = xmlBuffer.append("<list>");
                        xmlBuffer = xmlBuffer.append("<song>");
                        // Below the limit every existing pair is copied in order and the new pair
                        // goes at the end.
                        for (int k = 0; k < childCount; k++) {
                            if (k % 2 != 0) {
                                xmlBuffer = xmlBuffer.append("<name>");
                                xmlBuffer = xmlBuffer.append(playListIds[k]);
                                xmlBuffer = xmlBuffer.append("</name>");

                            }
                            if (k % 2 == 0) {
                                xmlBuffer = xmlBuffer.append("<id>");
                                xmlBuffer = xmlBuffer.append(playListIds[k]);
                                xmlBuffer = xmlBuffer.append("</id>");
                            }
                        }


                        xmlBuffer = xmlBuffer.append("<id>");
                        xmlBuffer = xmlBuffer.append(songID);
                        xmlBuffer = xmlBuffer.append("</id>");
                        xmlBuffer = xmlBuffer.append("<name>");
                        xmlBuffer = xmlBuffer.append(title);
                        xmlBuffer = xmlBuffer.append("</name>");
                        xmlBuffer = xmlBuffer.append("</song>");
                        xmlBuffer = xmlBuffer.append("</list>");

                    }

                }
            } else {
                xmlBuffer = new StringBuffer();

                xmlBuffer = xmlBuffer.append("<list>");
                xmlBuffer = xmlBuffer.append("<song>");
                xmlBuffer = xmlBuffer.append("<id>");
                xmlBuffer = xmlBuffer.append(songID);
                xmlBuffer = xmlBuffer.append("</id>");

                xmlBuffer = xmlBuffer.append("<name>");
                xmlBuffer = xmlBuffer.append(title);
                xmlBuffer = xmlBuffer.append("</name>");

                xmlBuffer = xmlBuffer.append("</song>");

                xmlBuffer = xmlBuffer.append("</list>");

            }

            System.out.println("id....++++++++++++++++++++++++................" + xmlBuffer.toString());
            // A song already present is not rewritten, so replaying it keeps its old position.
            if (isSongExists != true) {
                byte[] data = xmlBuffer.toString().getBytes();
                rs.setRecord(1, data, 0, data.length);

            }
            rs.closeRecordStore();
            xmlBuffer = null;
        } catch (Exception recordException) {
            System.out.println("Exception1" + recordException);

        }
    }

    /**
     * Form for a playlist name of up to 12 characters. Add arrives as addPlaylistCommand in mode
     * 3, and Cancel redraws the picker.
     */
    public void showNewPlaylistForm() {
        newPlaylistForm = new Form("Enter Playlist Name", Layout.formStyle);
        playlistNameField = new TextInputField("", "", 12, TextField.ANY);
        addPlaylistCommand = new Command("Add", Command.ITEM, 1);
        cancelCommand = new Command("Cancel", Command.EXIT, 1);
        newPlaylistForm.append(playlistNameField, Layout.inputStyle);
        newPlaylistForm.addCommand(addPlaylistCommand);
        newPlaylistForm.addCommand(cancelCommand);
        newPlaylistForm.setCommandHandler(this);
        display = DisplayManager.getDisplay(midlet);
        display.setCurrent(newPlaylistForm);
    }

    /**
     * Yes (exitConfirmCommand) ends the MIDlet through notifyDestroyed. No shares cancelCommand,
     * so it returns to currentScreen in modes 1 and 2 and to the playlist picker in mode 3.
     */
    public void showExitConfirm(String alert) {
        infoAlert = new AlertScreen("Confirm Exit", Layout.infoAlertStyle);
        exitConfirmCommand = new Command("Yes", Command.OK, 1);
        cancelCommand = new Command("No", Command.EXIT, 1);
        infoAlert.setMessage(alert, Layout.alertTextStyle);
        infoAlert.setTimeout(Alert.FOREVER);
        infoAlert.addCommand(exitConfirmCommand);
        infoAlert.addCommand(cancelCommand);
        infoAlert.setCommandHandler(this);
        display.setCurrent(infoAlert);
    }
}
