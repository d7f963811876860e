/*
 * Keeps a handset's song playlists in RMS record stores and drives the playlist screens and alerts
 * through a single command handler. Playlist names are stored one per record in one store. Each
 * playlist's songs sit in the record with the same id in a details store, as XML whose single song
 * element holds alternating id and name children. The mode field decides which branch of
 * commandAction reads a command: 1 for the playlist menu, 2 for a playlist's song list, and 3 for
 * the create form and info alerts. Song actions read the number in settings record 3, show a
 * registration prompt while it is "0", and otherwise pass a query to HttpFetcher, whose reply a
 * timer-driven ResponseTask handles.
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
import javax.microedition.rms.RecordStoreNotOpenException;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * @class PlaylistController
 * @description this class manages the user playlists
 *
 */

public class PlaylistController implements CommandHandler, CommandListener {
/**
 * Store names. Opening a store with create=true makes it on first use. deletePlaylist deletes the
 * names and details stores and recreates them under these same names.
 */
String	 completeListStoreName  ="complete_static_list_details";
String	 recentlyPlayedStoreName  ="recently_played_details";
String	 playListNamesStoreName  ="play_list_names";
String	 playListDetailsStoreName  ="play_list_details";
String	 settingsStoreName  ="settings_details";
 MenuMidlet midlet;
private Form playlistNameForm;
private ListScreen playlistMenu;
private Command createCommand;
private Command deleteCommand;
private DisplayManager display;
/**
 * Selects the commandAction branch: 1 is the playlist menu, 2 is the song list, 3 is the create
 * form or info alert. It is set by buildPlaylistMenu, showSongList, showCreatePlaylistForm and
 * showPlaylistInfo.
 */
private int mode;
private Command exitCommand;
private Command backCommand;
private Screen returnScreen;
private Screen currentScreen;
boolean initialized=false;
/**
 * Set to 1 by checkPlaylistExists when ten names are already stored and the new name is not among
 * them. commandAction shows the limit message and resets it to 0.
 */
int playlistLimitReached=0;
int pendingIndex = 0;
int createItemShown=0;
private  String  deleteLabel  =  "Delete Playlist" ;
/**
 * Parallel to the playlist menu rows. Index 0 stands for the Create Playlist row and is never
 * filled; index i holds the name read from record id i.
 */
String[] playlistNames;
String[] recordLines;
String[] songNames;
/**
 * Number of stored names plus one for the Create Playlist row.
 */
int playlistCount=0;
private String xmlText;
private String[] songData;
private String[] filteredSongIds;
/**
 * Flattened children of the open playlist's song element, in id, name, id, name order. It is null
 * when the playlist has no song children.
 */
private String[] selectedSongIds;
/**
 * The array currently listed by showSongList. The id of list row r is at index 2*r; for example,
 * row 3 reads index 6.
 */
private String[] songDetails;
private int songNodeCount;
private StringBuffer xmlBuffer;
private AlertScreen playlistAlert;
private Command okCommand;
private int childCount;
private Command playSongCommand;
private Command helloTuneCommand;
private Command downloadCommand;
private Command shareCommand;
private Command deleteSongCommand;
private Command deleteAllCommand;
private Command giftCommand;
private AlertScreen playSongAlert;
private Command cancelCommand;
private Command okPlayCommand;
private ListScreen songListMenu;
/**
 * Row picked in the last list command. In mode 2 it selects the song whose id is sent or dialled.
 */
private int selectedSongIndex;
private Timer timer;
private AlertScreen confirmAlert;
private Command yesCommand;
private Command noCommand;
/**
 * 1 when the friend form is for a gift (the Dedicate button and the dedicate action), 2 when it is
 * for sharing.
 */
private int actionType;
private Form friendForm;
private TextInputField friendNumberField;
private Command dedicateOrShareCommand;
private TextInputField playlistNameField;
private boolean ready = true;
/**
 * Record id, in the details store, of the playlist whose songs are shown. loadPlaylistSongs sets
 * it, and removeSong and clearPlaylistSongs write back to it.
 */
private int playlistIndex=0;
/**
 * Song list row of the latest mode 2 command. removeSong uses it to find the pair to drop.
 */
private int songIndex=0;
RecordStore playlistStore;
RecordStore settingsStore;
RecordStore playlistDetailsStore;
RecordStore rebuiltPlaylistStore;
RecordStore rebuiltDetailsStore;
private Command yesDeleteCommand;
/**
 * Chooses what a Yes in mode 2 deletes: 1 removes the selected song, 2 empties the whole playlist.
 */
private int deleteMode;
/**
 * Label of the focused row when the command arrived. It is used only to word the delete
 * confirmations.
 */
private String selectedName;
private Command noDeleteCommand;
private int hasPlaylists = 1;
private Command exitYesCommand;
/**
 * 1 when addPlaylist found the name already stored (compared case-insensitively), otherwise 0.
 */
public int matchFound=0;
/**
 *
 *constructor which loads the playlists from the record store and shows the playlist menu
 *
 */

  public PlaylistController( MenuMidlet midlet, Screen returnScreen )
    {

try
{


        songData = new String[300];
        this.returnScreen = returnScreen;
        this.midlet  =  midlet;
        xmlBuffer = new StringBuffer();
        // loadPlaylists fills playlistNames and already shows the menu. The next call builds that
        // same menu again from the loaded names.
        loadPlaylists();
        buildPlaylistMenu( playlistNames );


}
catch(RecordStoreNotOpenException e)
{
    e.printStackTrace();
}
catch(RecordStoreException e)
{
    e.printStackTrace();
}

    }
/**
 *
 *function to load the playlists from the record store
 *@creteria this function loads the playlist names stored in memory and shows the playlist menu
 *
 */
   //loading Playlist Names

  public void loadPlaylists() throws RecordStoreException
    {

try{
  // On first run the settings store is empty, and five default records receive ids 1 to 5:
  // "false", "false", "0", "1", "0". Record 3 is later sent as the msisdn, and its "0" means not
  // registered. Record 5 receives the check number from sendVerificationSms.
  RecordStore store = RecordStore.openRecordStore(settingsStoreName,true);
  if(store.getNumRecords()==0){
    // default settings records
    String zero;
    String falseText="false";
    byte falseBytes[]=falseText.getBytes();
    zero="0";
    byte oneBytes[]="1".getBytes();
    byte zeroBytes[]=zero.getBytes();
    for(int i=0; i<2;i++)
      store.addRecord(falseBytes, 0, falseBytes.length);
    store.addRecord(zeroBytes, 0, zeroBytes.length);
    store.addRecord(oneBytes, 0, oneBytes.length);
    store.addRecord(zeroBytes, 0, zeroBytes.length);
    store.closeRecordStore();
  }else{
    store.closeRecordStore();
  }
}catch(Exception e){
  System.out.println("Exception"+e);
}

try{

pendingIndex = 0;
// Reset here so the store handle is reopened on every reload. The finally block closes it whether
// reading succeeds or fails.
playlistStore  =  RecordStore.openRecordStore( playListNamesStoreName,true);
int c = playlistStore.getNumRecords();
if(c==0){
  hasPlaylists=0;
}
// With three stored names, for example, there are four menu entries, with entry 0 being Create
// Playlist.
this.playlistCount=c+1;

PlaylistEntry[] items;

// Set to 1 just above, so the loop starts at k = 1 and menu index i reads record id i.
createItemShown=1;
            items = new PlaylistEntry[this.playlistCount];
            playlistNames = new String[this.playlistCount];
  int k =0;
            if( createItemShown == 1)
            {
                items[0] = new PlaylistEntry(this, "Create Playlist");
                k = 1;
            }
            // Record ids are read as 1 to c without gaps. This holds because deletePlaylist
            // rebuilds the stores instead of deleting single records.
            for( int i = k; i < this.playlistCount; i++ )
            {
                byte[] rec =null;

                if( createItemShown == 1)
                {
                     rec = playlistStore.getRecord(i);
                }
                else
                {
                     rec = playlistStore.getRecord(i+1);
                }

                  String name = "";

                  // Each byte is cast to one char to rebuild the name that addPlaylist stored with
                  // String.getBytes.
                  for( int j = 0; j <= rec.length-1; j++ )
                  {
                    char ch = (char)rec[j];
                      name += String.valueOf(ch);
                  }
                  System.out.println("name]]" + name);
  items[i] = new PlaylistEntry(this, name);
playlistNames[i]=name;
System.out.println("name]] >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>in array>>>>>"+playlistNames[i]);
            }
  if(this.playlistCount >=2)
  {

}

}
  catch (Exception e)
  {
      System.out.println("LLLLLLLLLLLLLLLLLLLLLLLLLLLLL"+e);
  }
  finally{
     playlistStore.closeRecordStore();
  }
        buildPlaylistMenu( playlistNames );
 }

    /**
     * Shows the playlist menu and switches to mode 1. Row 0 is always Create Playlist, and names
     * are taken from index 1 on, so row i matches record id i and playlistNames[i]. A null array
     * leaves only the Create row.
     */
    void buildPlaylistMenu( String[] playlists )
     {

         mode = 1;

         playlistMenu = new ListScreen( "Playlist", List.IMPLICIT, Layout.listStyle );


         playlistMenu .append(( "Create Playlist" ) , null ,Layout.createItemStyle);
         if( playlists != null  )
         {
               for(int i=1;i<playlists.length;i++)
              {

                 String playlistName = playlists[i];
                 playlistMenu.append(playlistName, null, Layout.playlistItemStyle );
                 hasPlaylists = 1;
                }
         }
         // Command objects are built anew on every call, and commandAction compares by reference
         // against these fields. A command kept from an older screen therefore no longer matches.
         backCommand = new Command("Back",Command.EXIT,8);
         exitCommand = new Command("Exit",Command.ITEM,8);
         deleteCommand  =  new Command( "Delete",Command.ITEM,8);
         playlistMenu.addCommand(backCommand);
         playlistMenu.addCommand(exitCommand);
         playlistMenu.setCommandHandler(this);
         playlistMenu .setCommandListener (this);
         currentScreen = playlistMenu;
         display  =  DisplayManager.getDisplay(midlet);
         display.setCurrent(playlistMenu);
     }



 /**
 *
 *function that handles the command
 *@creteria this function calls the function for the option selected by the user on the current screen
 *
 */


public void commandAction(Command c, Screen s)
{

    // Dispatches on mode. Inside each case, the command is matched by identity against the latest
    // command objects stored in the fields.
    switch(mode)
    {
    case 1:
                       // Read for every mode 1 command so that a later Delete confirmation can
                       // name the focused playlist.
                       selectedName = playlistMenu.getString( playlistMenu.getSelectedIndex () );
               if (c == ListScreen.SELECT_COMMAND)
               {
                   int selectedIndex = playlistMenu.getSelectedIndex (); // Check Item index
selectedSongIndex = selectedIndex;

                   // Row 0 is the Create Playlist entry. Any other row index doubles as the record
                   // id of that playlist's songs.
                   if(selectedIndex==0)
                    {

                   showCreatePlaylistForm();

                   System.out.println("ttttttttttttttttttttttttttttttttt");
               }
                   else{

                       try {

                           loadPlaylistSongs(selectedIndex);
                       }catch (Exception e) {
                          e.printStackTrace();
                      }
                        }
               }
              else  if ( c == backCommand ) {
                   display.setCurrent(returnScreen);
    }
    else if (c==yesDeleteCommand)
    {

        // showDeleteConfirm leaves mode at 1, so Yes on the playlist confirmation arrives here.
        // The playlist is removed, and reloading redraws the menu from the rebuilt stores.
        try {
                deletePlaylist(playlistMenu.getSelectedIndex ());
            try {
                loadPlaylists();
            } catch (RecordStoreNotOpenException e) {
              e.printStackTrace();
            } catch (RecordStoreException e) {
               e.printStackTrace();
            }

           loadPlaylists();
            } catch (RecordStoreNotOpenException e) {
                e.printStackTrace();
            } catch (RecordStoreException e) {
                e.printStackTrace();
            }
    }
      else  if (c == noDeleteCommand)
        {

             // currentScreen is the menu stored by buildPlaylistMenu, so No returns to it.
             display.setCurrent(currentScreen);

        }
    else if(c==deleteCommand)
    {

                 showDeleteConfirm("Are you sure you want to delete playlist  "+selectedName+ "?");
    }
    else if (c == exitCommand) {

                 showExitConfirm("Are you sure you want to exit?");
             }
      else  if(c==okCommand)
           {
                 // Reached only if an OK alert is answered while mode is still 1. It shows the
                 // last loaded song list.
                 showSongList(selectedSongIds);

          }
    else if(c==exitYesCommand)
    {

         // Quits the MIDlet after Yes on the exit confirmation.
         midlet.notifyDestroyed();
    }
              else  if (c == cancelCommand) {
                   display.setCurrent(currentScreen);
               }

                System.out.println("ttttttttttttttttttttttttttttttttt");

                break;

               case 2:
                    // Song list row and its label are captured for every mode 2 command. The
                    // delete, share and hello-tune branches rely on them.
                    selectedName = songListMenu.getString( songListMenu.getSelectedIndex () );
                    songIndex = songListMenu.getSelectedIndex ();
                   // Selecting a row only shows the call notice; the song is dialled when OK is
                   // pressed on that notice.
                   if(c==ListScreen.SELECT_COMMAND || c == playSongCommand )
                   {
                     int selectedIndex = songListMenu.getSelectedIndex ();


                  selectedSongIndex = selectedIndex;
                   songIndex = selectedIndex;

                     System.out.println("?????????????????????????????????/"+selectedSongIndex);
                     showPlaySongDialog();
                 }
                   else if(c==okPlayCommand){


                       System.out.println("the song user want to play" +songDetails[selectedSongIndex*2]);
                       // The song is first recorded in the recently played history, then its id is
                       // passed to dialNumber. With row 2, for example, songDetails[4] is used.
                       addSongToPlaylist(songDetails[selectedSongIndex*2],songListMenu.getString( selectedSongIndex ));
                       dialNumber(songDetails[selectedSongIndex*2]);
                   }
                else if(c==cancelCommand)
                     {
                display.setCurrent(currentScreen);
                     }
               else if(c==helloTuneCommand)
                      {
                   try
                   {


                     int selectedValue = songListMenu.getSelectedIndex ();
                           // Opened without create, so the store must already exist; loadPlaylists
                           // creates it at start-up. Record 3 holds the registered number.
                           settingsStore = RecordStore.openRecordStore(settingsStoreName,false);
                          byte[] settingsRec = settingsStore.getRecord(3);
                          settingsStore.closeRecordStore();
                          String str ="";
                         for(int j = 0; j <= settingsRec.length-1 ; j++ ) {
                             char ch = (char)settingsRec[j];
                              String tempValue = String.valueOf(ch);
                              str = str+tempValue;
                          }
                          if(str.equalsIgnoreCase("0"))
                            {
                             showConfirmation();
                            }
                          else
                           {
                             System.out.println("the value of checkno string"+str);
                              // Sends the song id of the selected row and the stored number as
                              // msisdn. For row 1 the id comes from songDetails[2].
                              String query="action=crbt&songid="+songDetails[selectedValue*2]+"&msisdn="+str;
                               sendCrbtRequest(query);


                       }
                       }
                   catch(Exception e)
                   {

                       System.out.println("Exception in songlist" +e);
                   }

                   }
               else if(c==downloadCommand)
               {
                   //Download full song
                   try
                   {
                       int selectedValue = songListMenu.getSelectedIndex ();
                       String str = "http://203.0.113.23/songservice/song?songid="+songDetails[selectedValue*2]+"&msisdn=&reqfrom=VMPOD";
                       // platformRequest passes the URL to the platform, which handles the
                       // download outside this screen.
                       midlet.platformRequest(str);
                   }
                   catch(Exception e)
                   {
                       System.out.println("Exception"+e);
                   }
               }
               else if(c==giftCommand)
               {
                   //gift a song
                   try
                   {
                               selectedSongIndex = songListMenu.getSelectedIndex ();
                               // No registration check happens here. The check runs when Dedicate
                               // is pressed on the friend form.
                               actionType=1;
                               showFriendForm();
                   }
                   catch(Exception e){

                   }
               }
               else if(c==shareCommand)
               {
                   //share a song
                   try
                   {

                       int selectedValue = songListMenu.getSelectedIndex ();
                       selectedSongIndex = selectedValue;
                    settingsStore = RecordStore.openRecordStore(settingsStoreName,true);
                          byte[] settingsRec = settingsStore.getRecord(3);
                          settingsStore.closeRecordStore();
                          String str ="";
                         for(int j = 0; j <= settingsRec.length-1 ; j++ ) {
                             char ch = (char)settingsRec[j];
                              String tempValue = String.valueOf(ch);
                              str = str+tempValue;
                          }
                          // An unregistered number ("0") shows the registration prompt instead of
                          // the friend form.
                          if(str.equalsIgnoreCase("0"))
                            {
                             showConfirmation();
                            }
                          else
                           {
                            actionType=2;
                            showFriendForm();
                       }
                   }
                   catch(Exception e)
                   {
                       System.out.println("Exception"+e);
                   }
               }
               else if(c == yesDeleteCommand) {

                   // deleteMode was set by the command that opened this confirmation.
                   if(deleteMode==1){
                       try {
                           removeSong(songIndex);
                       } catch (RecordStoreException e) {
                           e.printStackTrace();
                       }
                   }else{
                       try {
                            clearPlaylistSongs(songIndex);
                       } catch (RecordStoreException e) {
                           e.printStackTrace();
                       }
                   }
               }
               else if(c==noDeleteCommand) {

                  display.setCurrent(currentScreen);
                }
               else if(c==deleteSongCommand) {
                   deleteMode=1;
                   showDeleteConfirm("Are you sure you want to delete "+selectedName+"?");

               }
               else if(c==deleteAllCommand) {
                   deleteMode=2;
                   showDeleteConfirm("Are you sure you want to delete all songs?");

               }
               else if(c==okCommand) {

                 // OK on a message alert shown over the song list goes back to the playlist menu.
                 buildPlaylistMenu( playlistNames );
               }
               else if(c==dedicateOrShareCommand) {
                   try {
                              // The field takes at most 10 characters, so only exactly 10 passes
                              // this check. For example, "98765" shows the message, and the break
                              // leaves the switch without sending.
                              String mno= friendNumberField.getString().trim();
                              if(mno.length() < 10){
                                  showMessage("Mobile Number must have 10 digits.");
                                  break;
                              }
                              String  friendNumber = mno;
                              System.out.println("mobile no for the operator:::"+friendNumber);
                              String songId = songDetails[selectedSongIndex*2];
                              System.out.println("song string"+songId+"length"+songId.length());
                              RecordStore store = RecordStore.openRecordStore(settingsStoreName,false);
                              byte[] settingsRec = store.getRecord(3);
                              store.closeRecordStore();
                              String str ="";
                             for(int j = 0; j <= settingsRec.length-1 ; j++ ) {
                                 char ch = (char)settingsRec[j];
                                  String tempValue = String.valueOf(ch);
                                  str = str+tempValue;
                              }
                              // Registration is checked again because the friend form can be
                              // reached without the check (the gift path).
                              if(str.equalsIgnoreCase("0"))
                                {
                                 showConfirmation();
                                }
                              else
                               {
                                   String query="";
                                   // actionType picks the request: share for 2, dedicate for
                                   // anything else.
                                   if(actionType==2){
                                   query="action=share&msisdn="+str+"&songid="+songId+"&friendmsisdn="+friendNumber;
                               }else{
                                   query="action=dedicate&msisdn="+str+"&songid="+songId+"&friendmsisdn="+friendNumber;
                               }
                               sendCrbtRequest(query);

                           }
                           }catch(Exception e){
                               System.out.println("Exception"+e);
                           }
                      }
               else if(c==yesCommand) {
                   // Yes on the registration prompt starts the SMS and HTTP check.
                   authenticate();
               }
               else if(c==noCommand) {
                   display.setCurrent(currentScreen);
               }
               else if(c==backCommand) {
                  // Back from the song list redraws the playlist menu from the names already
                  // loaded.
                  buildPlaylistMenu( playlistNames );

               }
               else if(c==exitCommand) {
                         showExitConfirm("Are you sure you want to exit?");
                     }
               else if(c==exitYesCommand) {
                         midlet.notifyDestroyed();
                     }
               break;

               // Mode 3 covers the create form and the info alerts from showPlaylistInfo.
               case 3:
                if( c == createCommand ) {
                String string = playlistNameField.getString ();
                System.out.println("value of songdetail[0]songdetail[1]>>>>>>>>>>>>>>>");

                System.out.println("new playlist name"+string);
                System.out.println("the song that will be added to new playlist is");
try{

                            // checkPlaylistExists only sets the limit flag. addPlaylist runs only
                            // when the limit isn't reached, and it also returns the duplicate
                            // result.
                            checkPlaylistExists(string);
                            if(playlistLimitReached==0){

    matchFound=addPlaylist(string);
                            }

                        }catch(RecordStoreNotOpenException e){
                            e.printStackTrace();
                        } catch (RecordStoreException e) {
               e.printStackTrace();
            }

            System.out.println("match value is +++++++++++++++"+matchFound);
                // Messages are checked in this order: limit, empty name, duplicate, success. For
                // example, an empty name with ten playlists stored shows the limit message.
                if(playlistLimitReached==1){
                    showMessage("Please delete One Playlist To Create New.");
                    playlistLimitReached=0;
                }
             else if(string.equalsIgnoreCase("")){
                  showMessage("Please enter the name.");

                }
            else if(matchFound==0){

                 showMessage("Successfully created playlist  " + string + "." );
            }else{
                 showMessage("Playlist  " + string + " "+" already exists.");
            }
            }

                       else if(c==okCommand){
// OK on a mode 3 alert (for example, "Selected playlist is empty") returns to the playlist menu.
buildPlaylistMenu( playlistNames );
                }

                // A separate if, so Cancel is tested even after the branches above.
                if(c==cancelCommand)
                {
                buildPlaylistMenu( playlistNames );
                }
                      break;
                  }

    }



    /**
     * Scans every stored name case-insensitively. It raises playlistLimitReached only when the
     * name is new and ten or more names are stored: for example, "Rock" with ten stored names sets
     * the flag, but "rock" when "Rock" exists does not. Both stores are closed on every path.
     */
    public void checkPlaylistExists( String str)
    {
  try{
        boolean flag=false;
        playlistStore  =  RecordStore.openRecordStore( playListNamesStoreName,true);
        playlistDetailsStore = RecordStore.openRecordStore( playListDetailsStoreName,true);
        int c = playlistStore.getNumRecords();
        for(int i=1;i<=c;i++){

            byte[] rec = playlistStore.getRecord(i);
            String Plname = "";
            for( int j = 0; j <= rec.length-1; j++ )
            {
                char ch = (char)rec[j];
                String tempName = String.valueOf(ch);
                Plname = Plname+tempName;
             }
            if(Plname.equalsIgnoreCase(str))
            {

                            flag=true;

           }
        }

        if(flag==true){
            playlistStore.closeRecordStore();
        playlistDetailsStore.closeRecordStore();
        }else{
            if(c<10){
                playlistStore.closeRecordStore();
                playlistDetailsStore.closeRecordStore();
            }else{
                // at most 10 playlists can be stored
                playlistLimitReached=1;
                playlistStore.closeRecordStore();
                playlistDetailsStore.closeRecordStore();
            }
        }
        }
  catch(RecordStoreException e)
  {
      e.printStackTrace();
  }
    }

    /**
     * Builds the 10-digit phone form for a gift or a share. mode stays 2, so Dedicate, Share and
     * Cancel are handled by the song list branch. cancelCommand is replaced, so only this form's
     * Cancel matches afterwards.
     */
    public void showFriendForm() {
        friendForm  =  new Form( "Enter Friend's No.(+91)", Layout.formStyle );
        friendNumberField  =  new TextInputField( "", "", 10, TextField.PHONENUMBER );
        cancelCommand = new Command( "Cancel", Command.EXIT, 1 );
       if(actionType==1){
            dedicateOrShareCommand = new Command( "Dedicate", Command.OK, 1 );
            friendForm.addCommand( dedicateOrShareCommand );
        }else{
            dedicateOrShareCommand = new Command( "Share", Command.OK, 1 );
            friendForm.addCommand( dedicateOrShareCommand );
        }
        friendForm.append( friendNumberField, Layout.inputStyle );
        friendForm.addCommand( cancelCommand );

        friendForm.setCommandHandler(this);
        display  =  DisplayManager.getDisplay(midlet);
        display.setCurrent( friendForm );
    }



    /**
     * Matches the playlist menu commands to the focused row. The Create row loses Delete. Any
     * other row gets Delete, with Exit removed and added again after Delete and Back.
     */
    public void updateCommands(ScreenEvent e) {
        if (playlistMenu.getString(playlistMenu.getSelectedIndex ()).equalsIgnoreCase("create playlist")) {
            playlistMenu.removeCommand(deleteCommand);
            playlistMenu.addCommand(backCommand);
        }else {
            playlistMenu.removeCommand(exitCommand);
            playlistMenu.addCommand(deleteCommand);
            playlistMenu.addCommand(backCommand);
            playlistMenu.addCommand(exitCommand);
        }
    }

    /**
     * Starts a ResponseTask with flag "1", run by a timer at once and then every 400 ms. It then
     * sends the verification SMS and requests the auth URL. The SMS is sent first because it
     * writes settings record 5, which is read next as the check number.
     */
    private void authenticate() {
       timer = new Timer();
      ResponseTask rt = new ResponseTask(midlet,this,"1",currentScreen);
      timer.schedule(rt, 0, 400);
      try{
        sendVerificationSms();
        RecordStore store = RecordStore.openRecordStore(settingsStoreName,false);
        byte[] settingsRec = store.getRecord(5);
        store.closeRecordStore();
        String str ="";
         for(int j = 0; j <= settingsRec.length-1 ; j++ ) {
             char ch = (char)settingsRec[j];
              String tempValue = String.valueOf(ch);
              str = str+tempValue;
          }
         System.out.println("check no loaded");
          String query="action=auth&checkno="+str;
            // The loading screen is shown while HttpFetcher runs on its own thread. The fetcher
            // reports to the same ResponseTask that the timer polls.
            new LoadingScreen("Loading...",midlet);
            HttpFetcher fetcher = new HttpFetcher(midlet,rt,AppConfig.serviceUrl + query );
            fetcher.start();
       }catch(Exception e){
          System.out.println("Exception::"+e);
       }

    }

     /*  Sends a random check number by SMS and stores it in the settings store */
     private void sendVerificationSms() {
        //Generate unique msg id
        Random rand = new Random();
        // The message id is the current time plus a random int, written as a long and followed by
        // the pin digits. For example, time 1000 plus 5 gives "1005", which becomes "10051111".
        int randomValue=rand.nextInt(Integer.MAX_VALUE);
        java.lang.String random = java.lang.Long.toString(System.currentTimeMillis()+randomValue);
        int pinCode=1111;
        random  =  random  +  pinCode;//and append pin code
        String address = "sms://" + AppConfig.shortCode;
        MessageConnection conn = null;
        try {
            conn = (MessageConnection) Connector.open(address);
            TextMessage msg = (TextMessage) conn.newMessage("text");
            msg.setAddress(address);
            System.out.println("Address::"+address);
            System.out.println("Random no generated");
            // Record 5 is updated before the send, so authenticate reads the same number that the
            // SMS carries.
            RecordStore store = RecordStore.openRecordStore(settingsStoreName,false);
            byte randomBytes[] = random.getBytes();
            store.setRecord(5, randomBytes, 0, randomBytes.length);
            store.closeRecordStore();
            msg.setPayloadText("MPOD INTGRANDOM "+random+" LWIT");
            conn.send(msg);
        } catch (Throwable t) {
            System.out.println("Send caught: ");
            t.printStackTrace();
        }
        // Closing happens after the try, so the connection is closed whether the send succeeds or
        // fails.
        if (conn != null) {
            try {
                conn.close();
            } catch (IOException e) {
                System.out.println("Closing connection caught: ");
                e.printStackTrace();
            }
        }
    }

     /**
      * Starts a ResponseTask with flag "0", polled every 400 ms, and an HttpFetcher for the
      * service URL plus the query. The reply handling is done by those classes.
      */
     private void sendCrbtRequest(String query) {
        timer = new Timer();
        ResponseTask rt = new ResponseTask(midlet,this,"0",currentScreen);
        timer.schedule(rt, 0, 400);
      new LoadingScreen("Loading...",midlet);
      HttpFetcher fetcher = new HttpFetcher(midlet,rt,AppConfig.serviceUrl + query );
        fetcher.start();
    }

    /**
     * Registration prompt. Its Yes and No are handled only in mode 2, where Yes calls authenticate
     * and No returns to currentScreen.
     */
    private void showConfirmation() {
        confirmAlert = new AlertScreen("Confirmation", Layout.confirmationStyle);
        yesCommand = new Command("Yes", Command.OK, 1);
        noCommand = new Command("No", Command.EXIT, 1);
        confirmAlert.setMessage(Messages.registerPrompt, Layout.confirmationTextStyle);
        confirmAlert.setTimeout(Alert.FOREVER);
        confirmAlert.addCommand(yesCommand);
        confirmAlert.addCommand(noCommand);
        confirmAlert.setCommandHandler(this);
        display.setCurrent(confirmAlert);
    }


    /**
     * Returns 1 and stores nothing if the name is already stored, compared case-insensitively.
     * Otherwise it appends the name and an empty list as a pair and returns 0. An empty name
     * returns 0 without touching any store.
     */
    private int  addPlaylist(String string) throws RecordStoreException
    {
        matchFound = 0;
 if(!"".equals(string))
 {
 try{
     playlistStore  =  RecordStore.openRecordStore( playListNamesStoreName,true);
     playlistDetailsStore = RecordStore.openRecordStore( playListDetailsStoreName,true);
    int c = playlistStore.getNumRecords();

    for( int i=1;i<=c;i++)
    {

        byte[] rec = playlistStore.getRecord(i);
        String Plname = "";
        for( int j = 0; j <= rec.length-1; j++ )
        {
            char ch = (char)rec[j];
            String tempName = String.valueOf(ch);
            Plname = Plname+tempName;
         }
        if(Plname.equalsIgnoreCase(string))
        {
                        matchFound=1;

       }
    }

    // The two appends must happen together so that the name record and its details record get the
    // same id.
    if( matchFound == 0)
    {

        String details="<list></list>";
System.out.println("details::"+details);
        byte nameBytes[]=string.getBytes();
        byte temp[]=details.getBytes();
        playlistStore.addRecord(nameBytes, 0, nameBytes.length);
              playlistDetailsStore.addRecord(temp, 0, temp.length);
        System.out.println("playlist created ");


      }
    playlistStore.closeRecordStore();
   playlistDetailsStore.closeRecordStore();
   // Reloading redraws the menu, and then showSongList switches to mode 2, or to mode 3 through
   // the empty-playlist alert. commandAction then shows its message; OK in either mode goes back
   // to the playlist menu.
   loadPlaylists();
    showSongList(selectedSongIds);
 }catch(Exception e)
 {

 } catch (Throwable e) {
     return matchFound;
}
 }
         return matchFound;


}

    /**
     * Row 0 is Create Playlist and is ignored. Every other pair of records is copied in id order,
     * both stores are deleted and recreated, and the kept pairs are appended again so ids stay
     * gapless from 1.
     */
    private void deletePlaylist( int selectedIndex )
    {

       if(selectedIndex==0)
       {
           return;
       }
    try{

byte templaylistList[] = new byte[600];
        recordLines = new String[600];

       playlistStore= RecordStore.openRecordStore(playListNamesStoreName,false);
      playlistDetailsStore= RecordStore.openRecordStore(playListDetailsStoreName,false);

int p = playlistStore.getNumRecords();
// Only the first four bytes are read into recordLines, and they are only printed.
playlistStore.getRecord(selectedIndex,templaylistList,0);
for(int i=0;i<=3;i++)
{

    recordLines[i] = String.valueOf((char)templaylistList[i]);
    System.out.println(recordLines[i]+"**********************************************");
}
// Kept name records and details records, in matching order.
Vector t1 = new Vector(0);
Vector tt1= new Vector(0);
    for(int i=1;i<=p;i++){

       if(i==selectedIndex){

       }
       else{
  byte temp1[]=playlistStore.getRecord(i);
  byte temp3[]=playlistDetailsStore.getRecord(i);
  t1.addElement(temp1);
  tt1.addElement(temp3);


       }
    }

                 playlistStore.closeRecordStore();
                 playlistDetailsStore.closeRecordStore();

                 System.out.println("NAMAMAMAMMMMMMMMMMMMMMMMMMMMMMMMMMMMM");
          // the stores are rebuilt without the deleted playlist
          try{
       // Deleting the whole store resets the ids, so the rebuilt records start again at 1.
       RecordStore.deleteRecordStore(playListDetailsStoreName);
       RecordStore.deleteRecordStore(playListNamesStoreName);
              }
          catch(Exception e)
          {
              System.out.println(e+"eeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee");
              // a store that is not deleted keeps its records; appending the kept ones would double them
              throw e;
          }
            rebuiltPlaylistStore= RecordStore.openRecordStore(playListNamesStoreName,true);
            rebuiltDetailsStore= RecordStore.openRecordStore(playListDetailsStoreName,true);



// For example, deleting row 2 out of four playlists moves old ids 1, 3 and 4 to new ids 1, 2 and
// 3, pairing names and details as before.
for( int i=0;i<t1.size();i++)
        {

            rebuiltPlaylistStore.addRecord((byte[])t1.elementAt(i), 0, ((byte[])t1.elementAt(i)).length );
            rebuiltDetailsStore.addRecord((byte[])tt1.elementAt(i), 0, ((byte[])tt1.elementAt(i)).length );
            }

            rebuiltPlaylistStore.closeRecordStore();
            rebuiltDetailsStore.closeRecordStore();
}
catch(Exception e)
{
    System.out.print("Exception" +e);
}
finally
{

}



    }

    /**
     * Drops one song from the open playlist (record id playlistIndex) and writes the list back.
     * The row comes from the songIndex field, not from the parameter. Afterwards the song list is
     * shown again.
     */
    private void removeSong( int selectedIndex ) throws RecordStoreException
    {


    // this function will remove the selected song

 recordLines = new String[400];
int group = 0;


      RecordStore detailsStore= RecordStore.openRecordStore(playListDetailsStoreName,false);


 try {
    byte[] details=null;

    details = detailsStore.getRecord(playlistIndex);
  InputStream stream=new ByteArrayInputStream(details);
    StringBuffer sb = new StringBuffer();
      int c;
       while ( ( c = stream.read() ) > -1 ) {
      sb = sb.append( (char)c );
  }

  xmlText = sb.toString();
  //create an XML DOM
        XmlNode dom = XmlParser.parseString( xmlText );
        // Removes the two children of the chosen song from the flattened song data and rewrites
        // the song element from the rest.
        dom.getChildCount();
        //iterate through song entries

        XmlNode songElement = dom.getChild("song");
        childCount = songElement.getChildCount();
        songNodeCount = songElement.getChildCount();
        songData=new String[childCount];
        xmlBuffer = new StringBuffer();
        // More than two children means at least one song stays after the removal. With one song or
        // none, the else branch writes an empty list.
        if(songNodeCount>2){
            filteredSongIds =new String[childCount];
            System.out.println("childcount"+""+childCount);
        for(int i1 =0;i1 < childCount;i1++)
        {

            if(songElement.getChildAt(i1)!=null)
            {
                XmlNode songEntry = songElement.getChildAt(i1);
                String temp = songEntry.getText();
                songData[i1]=temp;
            }
        }
        // copy every entry except the id and name of the removed song
        for(int j=0;j<songNodeCount;j++){
            // Setting j to j+1 here, followed by the loop's increment, skips the id and the name.
            // For example, with songIndex 1 and children id0, n0, id1, n1, id2, n2, entries 2 and
            // 3 are skipped and id0, n0, id2, n2 remain.
            if(j==songIndex*2){
                j=j+1;
            }else{
            filteredSongIds[group]=songData[j];
            group++;
            }

        }
        xmlBuffer = xmlBuffer.append("<list>");
            xmlBuffer = xmlBuffer.append("<song>");
        // Writes one fewer pair than was read, keeping each even position as an id and each odd
        // position as a name.
        for(int i1=0;i1 < songNodeCount-2;i1++)
          {
              if(i1%2!=0){//name
                  xmlBuffer = xmlBuffer.append("<name>");
                  xmlBuffer = xmlBuffer.append(filteredSongIds[i1]);
                  xmlBuffer = xmlBuffer.append("</name>");
              }
              if(i1%2==0){//id
                  xmlBuffer = xmlBuffer.append("<id>");
                  xmlBuffer = xmlBuffer.append(filteredSongIds[i1]);
                  xmlBuffer = xmlBuffer.append("</id>");
              }
          }
         xmlBuffer = xmlBuffer.append("</song>");
        xmlBuffer = xmlBuffer.append("</list>");
        System.out.println("id.... ................"+xmlBuffer.toString());
        }else{
            xmlBuffer = xmlBuffer.append("<list>");
            xmlBuffer = xmlBuffer.append("</list>");
        }
                        byte temp1[]=xmlBuffer.toString().getBytes();
                                detailsStore.setRecord(playlistIndex,temp1,0,temp1.length);
                                xmlBuffer=null;
                     }
       catch(Exception e)
       {
           System.out.println("Exception1"+e);
       }


   finally
   {
       detailsStore.closeRecordStore();
       // childCount still holds the count read before the removal, so a playlist that had a song
       // is loaded and shown again.
       if(childCount>=2){
           loadPlaylistSongs(playlistIndex);
       }
   }

    }

 /**
  * Empties the open playlist by overwriting its details record with an empty list, then shows the
  * empty-playlist alert. The parameter is not read; playlistIndex picks the record.
  */
 private void clearPlaylistSongs( int selectedIndex ) throws RecordStoreException
    {

                recordLines = new String[400];


      RecordStore namesStore= RecordStore.openRecordStore(playListNamesStoreName,false);
      RecordStore detailsStore= RecordStore.openRecordStore(playListDetailsStoreName,false);


 try {



byte[] details=null;

    details = detailsStore.getRecord(playlistIndex); // select detail record of selected list
  InputStream stream=new ByteArrayInputStream(details);

    StringBuffer sb = new StringBuffer();
      int c;
       while ( ( c = stream.read() ) > -1 ) {
      sb = sb.append( (char)c );
  }

  xmlText = sb.toString();

        //create an XML DOM
        XmlNode dom = XmlParser.parseString( xmlText );
        dom.getChildCount();

    // The parsed tree is not used; an empty list replaces the whole record.
    xmlBuffer = new StringBuffer();
       xmlBuffer = xmlBuffer.append("<list>");
       xmlBuffer = xmlBuffer.append("</list>");
               System.out.println("id.... ................"+xmlBuffer.toString());
                 byte temp1[]=xmlBuffer.toString().getBytes();
                                detailsStore.setRecord(playlistIndex,temp1,0,temp1.length);
                                xmlBuffer=null;
        }
catch(Exception e)
{
    System.out.println("Exception1"+e);
}

   finally
   {
       detailsStore.closeRecordStore();
       namesStore.closeRecordStore();

       // showPlaylistInfo switches to mode 3, so its OK returns to the playlist menu.
       showPlaylistInfo("Selected playlist is empty.");
   }

    }
      /**
       * Restores the current screen first, then asks the platform to place a call to "tel:"
       * followed by the song id.
       */
      public void dialNumber(String number){
              try{
                  System.out.println("the song id that user want to listen "+number);
                  display.setCurrent(currentScreen);
              midlet.platformRequest("tel:"+number);
              }catch(Exception e){
                  System.out.println("Exception??????????????"+e);
              }
          }

    /**
     * Shows a message with a single OK. mode is not changed, so the active branch handles OK.
     */
    public void showMessage(String textMsg){
        playlistAlert = new AlertScreen("Playlist",Layout.alertStyle);
        okCommand = new Command("OK",Command.OK,1);
        playlistAlert.setMessage(textMsg,Layout.alertTextStyle);
        playlistAlert.setTimeout(Alert.FOREVER);
        playlistAlert.addCommand(okCommand);
        playlistAlert.setCommandHandler(this);
        display.setCurrent(playlistAlert);

    }

    /**
     * Shows the call notice with Cancel and OK. Both are handled in mode 2, where OK records the
     * song and dials.
     */
    public void showPlaySongDialog(){
        playSongAlert = new AlertScreen("Play Song", Layout.alertStyle);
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
     * Keeps a recently played history in record 1 of its own store, in the same XML format as a
     * playlist. A song whose id is already present is not written again. Once the history holds 20
     * songs, the oldest is dropped for each new one.
     */
    private void addSongToPlaylist( String id,String name )
    {

   try{

        RecordStore recentlyPlayedStore  =  RecordStore.openRecordStore( recentlyPlayedStoreName,true);
      // The first use creates record 1 as an empty list, so getRecord(1) below always finds it.
      if(recentlyPlayedStore.getNumRecords()==0)
   {
      String details="<list></list>";
      byte temp1[]=details.getBytes();
        recentlyPlayedStore.addRecord(temp1, 0, temp1.length );
       }
      recentlyPlayedStore.closeRecordStore();
      }
      catch(Exception e)
      {
          System.out.println("Exception"+e);
      }

 try {
    int match = 0;

      RecordStore  recentlyPlayedStore  =  RecordStore.openRecordStore( recentlyPlayedStoreName,false);

    byte[] details=null;

    details = recentlyPlayedStore.getRecord(1);


        InputStream stream=new ByteArrayInputStream(details);

    StringBuffer sb = new StringBuffer();
      int c;
      while ( ( c = stream.read() ) > -1 )
      {
          sb = sb.append( (char)c );
      }

      xmlText = sb.toString();


        XmlNode dom = XmlParser.parseString( xmlText );
        dom.getChild("list");
        XmlNode songElement = dom.getChild("song");

        // A null song element means no song was stored yet. The else branch then writes a list
        // with just this song.
        if(songElement!=null)
        {

            childCount = songElement.getChildCount();
            songData = new String[childCount];
            System.out.println("childcount"+""+childCount);

            for(int i=0;i < childCount;i++)
            {
                System.out.println("list");

                if(songElement.getChildAt(i)!=null)
                {
                    XmlNode songEntry = songElement.getChildAt(i);
                    songEntry.getText();
                    songData[i]=songEntry.getText();
                    songNodeCount = songElement.getChildCount();

                    // Any child matching the id counts, compared case-insensitively. When there is
                    // a match, nothing is written below.
                    if(songData[i].equalsIgnoreCase(id))
                    {
                        System.out.println("got string...............id...."+"temop["+i+"]"+">>>>>"+songData[i]);
                        match=1;
                     }
                    else
                    {
                        System.out.println("got string...............id...."+"temop[1]"+">>>>>"+songData[i]);

                    }
                 }
            }


    xmlBuffer = new StringBuffer();
 if(match==0)
 {
    // list full: the oldest song is dropped
    if(songNodeCount > 38 )
    {
         // More than 38 children means 20 songs. Copying starts at index 2, which drops the oldest
         // id and name, and the new pair is added at the end. For example, 40 children keep
         // indices 2 to 39 (19 songs) plus the new one, giving 20.
         xmlBuffer = xmlBuffer.append("<list>");
        xmlBuffer = xmlBuffer.append("<song>");

              for(int i=2;i < childCount;i++)
              {
                  if(i%2!=0)
                  {
                      xmlBuffer = xmlBuffer.append("<name>");
                      xmlBuffer = xmlBuffer.append(songData[i]);
                      xmlBuffer = xmlBuffer.append("</name>");
                  }

                  if(i%2==0)
                  {
                      xmlBuffer = xmlBuffer.append("<id>");
                      xmlBuffer = xmlBuffer.append(songData[i]);
                      xmlBuffer = xmlBuffer.append("</id>");
                   }
              }

              xmlBuffer = xmlBuffer.append("<id>");
             xmlBuffer = xmlBuffer.append(id);
              xmlBuffer = xmlBuffer.append("</id>");
               xmlBuffer = xmlBuffer.append("<name>");
              xmlBuffer = xmlBuffer.append(name);
             xmlBuffer = xmlBuffer.append("</name>");
          xmlBuffer = xmlBuffer.append("</song>");
          xmlBuffer = xmlBuffer.append("</list>");

System.out.println("id...................."+songData[0]+"name...."+songData[1]+"................"+xmlBuffer.toString());
System.out.println("id...................."+id+"name...."+name+"................"+xmlBuffer.toString());
        System.out.println("id...."+id+"name...."+name+"................"+xmlBuffer.toString());

     }else{
        // Below the cap, every stored pair is kept and the new id and name are added at the end.
        xmlBuffer = xmlBuffer.append("<list>");

        xmlBuffer = xmlBuffer.append("<song>");

              for(int i=0;i < childCount;i++)
              {
                  if(i%2!=0)
                  {
                      xmlBuffer = xmlBuffer.append("<name>");
                      xmlBuffer = xmlBuffer.append(songData[i]);
                      xmlBuffer = xmlBuffer.append("</name>");
                  }
                  if(i%2==0)
                  {
                      xmlBuffer = xmlBuffer.append("<id>");
                      xmlBuffer = xmlBuffer.append(songData[i]);
                      xmlBuffer = xmlBuffer.append("</id>");
                   }
              }
              xmlBuffer = xmlBuffer.append("<id>");
             xmlBuffer = xmlBuffer.append(id);
              xmlBuffer = xmlBuffer.append("</id>");
               xmlBuffer = xmlBuffer.append("<name>");
              xmlBuffer = xmlBuffer.append(name);
             xmlBuffer = xmlBuffer.append("</name>");

          xmlBuffer = xmlBuffer.append("</song>");
          xmlBuffer = xmlBuffer.append("</list>");
     }

 }

            }

    else{
                xmlBuffer = new StringBuffer();
           xmlBuffer = xmlBuffer.append("<list>");
            xmlBuffer = xmlBuffer.append("<song>");
           xmlBuffer = xmlBuffer.append("<id>");
            xmlBuffer = xmlBuffer.append(id);
           xmlBuffer = xmlBuffer.append("</id>");
           xmlBuffer = xmlBuffer.append("<name>");
          xmlBuffer = xmlBuffer.append(name);
          xmlBuffer = xmlBuffer.append("</name>");
          xmlBuffer = xmlBuffer.append("</song>");
           xmlBuffer = xmlBuffer.append("</list>");
    }
 System.out.println("id....++++++++++++++++++++++++................"+xmlBuffer.toString());

 // Written only when the id was not found, so replaying a song leaves its place in the history
 // unchanged.
 if(match!=1)
 {
                        byte temp1[]=xmlBuffer.toString().getBytes();

                           recentlyPlayedStore.setRecord(1,temp1,0,temp1.length);

         }
                              recentlyPlayedStore.closeRecordStore();

    xmlBuffer = null;
    }
       catch(Exception e)
       {
           System.out.println("Exception1"+e);

       }


    }


    /**
     * Sets playlistIndex to the given record id and parses that playlist's XML. It flattens the
     * children of the song element into selectedSongIds and shows them. A list with no children
     * leaves selectedSongIds null.
     */
    private void loadPlaylistSongs( int selectedIndex )
    {
       playlistIndex=selectedIndex;
    System.out.println("got string...............inside addSongdetailstoPlaylist");
 try {
    byte[] details=null;
    RecordStore detailsStore  =  RecordStore.openRecordStore( playListDetailsStoreName,false);

    details = detailsStore.getRecord(selectedIndex);
     // The store is closed right after the read; all later work uses the copied bytes.
     detailsStore.closeRecordStore();
    InputStream stream=new ByteArrayInputStream(details);

    StringBuffer sb = new StringBuffer();
      int c;
       while ( ( c = stream.read() ) > -1 )
       {
      sb = sb.append( (char)c );
  }
  xmlText = sb.toString();

        XmlNode dom = XmlParser.parseString( xmlText);

      int size = dom.getChildCount();
      selectedSongIds= null;

 // An empty list has no children. selectedSongIds then stays null, and showSongList shows the
 // empty-playlist alert.
 if(size!=0)
{
        XmlNode songElement = dom.getChild("song");

        childCount = songElement.getChildCount();
        songNodeCount = songElement.getChildCount();

        if(songNodeCount!=0)
        {
            System.out.println("childcount"+""+childCount);
            selectedSongIds=new  String[songNodeCount];
             for(int i=0;i < childCount;i++)
             {
                 System.out.println("list");

                 if(songElement.getChildAt(i)!=null)
                 {
                     XmlNode songEntry = songElement.getChildAt(i);
                     selectedSongIds[i] = songEntry.getText();
                             System.out.println("got string...............id...."+"temop[1]"+">>>>>"+selectedSongIds[i]);

                 }
             }

     }
}

showSongList(selectedSongIds);
xmlBuffer = new StringBuffer();

    }

        catch(Exception e)
        {
            System.out.println("Exception1"+e);
        }


    }

    /**
     * Shows the songs of a flattened id, name array in mode 2, using only the odd (name) entries
     * as rows, so row r matches songs[2*r+1]. A null array shows the empty-playlist alert instead,
     * which sets mode 3.
     */
    void showSongList( String[] songs )
    {
        mode = 2;
                    this.songDetails = songs;
                     songNames = new String[600];
                    songNames = songs;
                    songListMenu = new ListScreen( "Playlist Song" , List.IMPLICIT ,Layout.listStyle );

         if( songNames != null  )
         {
               // entries alternate between id and name, only the names are listed
               for(int i=1;i< songDetails.length;i=i+2)
              {

                 String songName = songNames[i];
                 System.out.println("gggggggggggggggggggggggggggggggggggggggggggggggggggggggggggg"+songName);
                  songListMenu.append(songName, null, Layout.songItemStyle );
         }
        // Every command is recreated, so mode 2 comparisons match only this list's objects.
        backCommand = new Command("Back",Command.EXIT,8);
        playSongCommand = new Command("Play Song",Command.ITEM,8);
        helloTuneCommand = new Command("Set as Hello Tune (Rs. 15)",Command.ITEM,8);
        downloadCommand = new Command("Download Full Song (Rs. 10)",Command.ITEM,8);
        shareCommand = new Command("Share with friend (Free)",Command.ITEM,8);
        giftCommand = new Command("Gift song to friend (Rs. 10)",Command.ITEM,8);
        deleteSongCommand = new Command("Delete Song",Command.ITEM,8);
        deleteAllCommand = new Command("Delete All ",Command.ITEM,8);
        exitCommand = new Command("Exit",Command.ITEM,8);
                // Play Song is the select command, so picking a row raises playSongCommand.
                songListMenu .setSelectCommand( playSongCommand );
        songListMenu.addCommand(deleteSongCommand);
        songListMenu.addCommand(helloTuneCommand);
        songListMenu.addCommand(downloadCommand);
        songListMenu.addCommand(shareCommand);
        songListMenu.addCommand(giftCommand);
        songListMenu.addCommand(deleteAllCommand);
        songListMenu.addCommand(exitCommand);
        songListMenu.addCommand(backCommand);
         // Cancel and No in mode 2 return to this screen.
         currentScreen = songListMenu;
        songListMenu.setCommandHandler(this);
        display.setCurrent(songListMenu);
    }

    else
    {
             showPlaylistInfo("Selected playlist is empty");
    }
    }

     /*  Shows the form to create a playlist */
     public void showCreatePlaylistForm()
    {
// Mode 3 lets commandAction read the Create and Cancel buttons of this form. A name can have up to
// 12 characters.
mode = 3;

        playlistNameForm  =  new Form( "Enter Playlist Name", Layout.formStyle );
        playlistNameField  =  new TextInputField( "", "", 12, TextField.ANY );
        createCommand = new Command( "Create", Command.ITEM, 1 );
        cancelCommand = new Command( "Cancel", Command.EXIT, 1 );
        playlistNameForm.append( playlistNameField, Layout.inputStyle );
        playlistNameForm.addCommand( createCommand );
        playlistNameForm.addCommand( cancelCommand );

        playlistNameForm.setCommandHandler(this);
        display  =  DisplayManager.getDisplay(midlet);
        display.setCurrent( playlistNameForm );
    }



            /**
             * Shows an information alert and switches to mode 3, so its OK redraws the playlist
             * menu.
             */
            public void showPlaylistInfo(String textMsg)
     {

     mode = 3;

        playlistAlert = new AlertScreen("Playlist",Layout.infoAlertStyle);
        okCommand = new Command("OK",Command.OK,1);

        playlistAlert.setMessage(textMsg,Layout.alertTextStyle);
        playlistAlert.setTimeout(Alert.FOREVER);
        playlistAlert.addCommand(okCommand);
        playlistAlert.setCommandHandler(this);
        display.setCurrent(playlistAlert);


}

            /**
             * Asks for confirmation with Yes and No without changing mode. In mode 1, Yes deletes
             * the focused playlist; in mode 2, Yes removes songs according to deleteMode.
             */
            public void showDeleteConfirm(String textMsg) {
                playlistAlert = new AlertScreen("Playlist",Layout.alertStyle);
                 yesDeleteCommand = new Command("Yes",Command.OK,1);
                 noDeleteCommand = new Command("No",Command.EXIT,1);

                playlistAlert.setMessage(textMsg,Layout.alertTextStyle);
                playlistAlert.setTimeout(Alert.FOREVER);
                 playlistAlert.addCommand(yesDeleteCommand);
                 playlistAlert.addCommand(noDeleteCommand);
                playlistAlert.setCommandHandler(this);
                display.setCurrent(playlistAlert);
            }

            /**
             * Exit confirmation. Yes quits in mode 1 or 2, while No reuses the shared
             * cancelCommand field to return to currentScreen.
             */
            public void showExitConfirm(String textMsg) {
                playlistAlert = new AlertScreen("Confirm Exit",Layout.infoAlertStyle);
                 exitYesCommand = new Command("Yes",Command.OK,1);
                 cancelCommand = new Command("No",Command.EXIT,1);

                playlistAlert.setMessage(textMsg,Layout.alertTextStyle);
                playlistAlert.setTimeout(Alert.FOREVER);
                 playlistAlert.addCommand(exitYesCommand);
                 playlistAlert.addCommand(cancelCommand);
                playlistAlert.setCommandHandler(this);
                display.setCurrent(playlistAlert);
            }

}
