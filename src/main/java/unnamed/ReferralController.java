/*
 * Runs the settings menu. It seeds and reads a record store of flags and numbers, builds three or
 * four menu rows, and receives every command from its list, confirmation, refer, info and exit
 * screens in commandAction. Server calls go through fetchPage or authenticate; each starts a Timer
 * that polls a ResponseTask every 400 ms, plus an HttpFetcher that is given that task. Records are
 * read by 1-based id: 1 and 2 are flags, 3 is the number, 4 a revision, 5 the check number and 6
 * the zone. Only showSettings and showReferScreen set display, so one of them must run before any
 * alert is shown.
 */
package unnamed;

import de.enough.polish.example.MenuMidlet;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class ReferralController implements CommandHandler {
    String countStoreName;
    String storeName;
    private MenuMidlet midlet;
    /**
     * Holds 3 or 4; the fourth row appears only when the catalog store has at least one record.
     */
    int menuCount;
    private Timer timer;
    private ListScreen settingsForm;
    private Command backCommand;
    private Command exitCommand;
    private DisplayManager display;
    private Form referForm;
    private TextInputField friendNumberField;
    private String mobileNumber;
    /**
     * The row picked on the settings list; it is kept so that a later Yes on the confirmation
     * alert knows which action to run.
     */
    int selectedIndex;
    private Screen mainMenu;
    /**
     * The screen that No returns to, also passed to each ResponseTask; only showSettings sets it,
     * so it is always the settings list.
     */
    private Screen currentScreen;
    private Command referCommand;
    private AlertScreen confirmAlert;
    private Command yesCommand;
    private Command noCommand;
    private AlertScreen exitAlert;
    /**
     * Shared by the refer form's Cancel and the exit alert's No; each screen replaces it, and
     * commandAction matches by identity, so only the latest instance is recognised.
     */
    private Command cancelCommand;
    /**
     * Holds 1 when record 2 is anything other than "false", else 0.
     */
    private int simRegistered;
    private AlertScreen infoAlert;
    private Command okCommand;
    private Command exitYesCommand;
    /**
     * Rows in display order; the selected list index maps straight into this array.
     */
    private MenuItem[] menuItem;

    /**
     * Only stores references and store names; no record store is opened until initMenu.
     */
    public ReferralController(MenuMidlet midlet, Screen mainMenu) {
        this.midlet = midlet;
        this.mainMenu = mainMenu;
        this.storeName = "settings_details";
        // Update Catalog is offered once a catalog is stored
        this.countStoreName = "complete_static_list_details";
    }

    /**
     * Runs in two phases, each with its own try. The first seeds the settings store and tops it up
     * to six records. The second counts the catalog records, builds the rows from record 2, and
     * then the list is shown.
     */
    public void initMenu() {

        try {
            // create=true makes the store if it is missing, so getNumRecords is 0 only on a first
            // run or after the store has been deleted.
            RecordStore recordStore = RecordStore.openRecordStore(this.storeName, true);
            if (recordStore.getNumRecords() == 0) {
                // first run: two "false" flags, then msisdn "0", revision "1" and check number "0"
                String initialValue = "false";
                byte[] initialBytes = initialValue.getBytes();
                // RMS ids start at 1, so this loop yields records 1 and 2, and the next three adds
                // get ids 3, 4 and 5.
                for (int i = 0; i < 2; i++) {
                    recordStore.addRecord(initialBytes, 0, initialBytes.length);
                }
                String defaultValue = "0";
                // The name defaultBytes holds "1" and goes to record 4; defaultBytes1 holds "0"
                // and fills records 3 and 5.
                byte[] defaultBytes = "1".getBytes();
                byte[] defaultBytes1 = defaultValue.getBytes();
                recordStore.addRecord(defaultBytes1, 0, defaultBytes1.length);
                recordStore.addRecord(defaultBytes, 0, defaultBytes.length);
                recordStore.addRecord(defaultBytes1, 0, defaultBytes1.length);
            }
            // record 6, the zone that Update Catalog sends; no first run writes it
            if (recordStore.getNumRecords() == 5) {
                byte[] zoneBytes = "0".getBytes();
                recordStore.addRecord(zoneBytes, 0, zoneBytes.length);
            }
            recordStore.closeRecordStore();
        } catch (Exception ex) {
            System.out.println("Exception" + ex);
        }
        try {
            // create=false: if the first phase could not create the store, this throws and the
            // catch skips building the rows.
            RecordStore refStore = RecordStore.openRecordStore(this.storeName, false);
            RecordStore countStore = RecordStore.openRecordStore(this.countStoreName, true);
            int count = countStore.getNumRecords();
            countStore.closeRecordStore();
            // Any record in the catalog store enables the fourth row; a count of 0 gives rows 0 to
            // 2 only.
            if (count == 0) {
                this.menuCount = 3;
            } else {
                this.menuCount = 4;
            }
            menuItem = new MenuItem[this.menuCount];
            byte[] reByte = refStore.getRecord(1);
            String text = "";

            for (int j = 0; j <= reByte.length - 1; j++) {
                text = text + (char) reByte[j];

            }
            menuItem[0] = new MenuItem(this, "Manage Subscription");

            byte[] result2 = refStore.getRecord(2);
            String result = "";

            // Builds the string one byte per char, which gives back the ASCII values that initMenu
            // writes.
            for (int j = 0; j <= result2.length - 1; j++) {
                result = result + (char) result2[j];

            }
            // Record 2 decides the label: "false" in any case gives Register, and any other text
            // gives Register new Sim.
            if (result.equalsIgnoreCase("false")) {
                menuItem[1] = new MenuItem(this, "Register");
                simRegistered = 0;
            } else {
                menuItem[1] = new MenuItem(this, "Register new Sim");
                simRegistered = 1;
            }

            refStore.closeRecordStore();
            menuItem[2] = new MenuItem(this, "Refer to friend");
            if (menuCount > 3) {
                menuItem[3] = new MenuItem(this, "Update Catalog");
            }

        } catch (Exception e) {
            System.out.println("exception" + e);
        }
        showSettings();
    }

    public void showSettings() {
        // IMPLICIT mode makes a row selection arrive as ListScreen.SELECT_COMMAND. The list is
        // rebuilt from menuItem on each call, so the labels reflect the last initMenu.
        this.settingsForm = new ListScreen("Setting", List.IMPLICIT, Layout.settingScreenStyle);
        for (int i = 0; i < menuItem.length; i++) {
            // Labels get two leading spaces; rows are appended in array order, so the list index
            // equals the menuItem index.
            this.settingsForm.append("  " + menuItem[i].label, null, Layout.settingItemStyle);
        }

        this.backCommand = new Command("Back", Command.EXIT, 8);
        this.exitCommand = new Command("Exit", Command.ITEM, 10);
        this.settingsForm.addCommand(backCommand);
        this.settingsForm.addCommand(exitCommand);
        this.settingsForm.addCommand(backCommand);
        this.settingsForm.setCommandHandler(this);

        this.display = DisplayManager.getDisplay(this.midlet);
        this.currentScreen = this.settingsForm;
        this.display.setCurrent(this.settingsForm);

    }

    /**
     * Sets up reply handling before the request: the ResponseTask starts polling every 400 ms, a
     * LoadingScreen is shown, and the HttpFetcher thread gets the task. AppConfig.serviceUrl ends
     * in '?', so url must be a bare query such as action=referapp&msisdn=...; index reaches the
     * task unchanged, and timer keeps only the latest Timer.
     */
    private void fetchPage(String url, int index) {
        timer = new Timer();
        ResponseTask timerTask = new ResponseTask(midlet, ReferralController.this, index, this.currentScreen);
        timer.schedule(timerTask, 0, 400);
        new LoadingScreen("Loading...", this.midlet);
        HttpFetcher reader = new HttpFetcher(this.midlet, timerTask, AppConfig.serviceUrl + url);
        reader.start();
    }

    /**
     * Asks the service to check the number by sending a fresh check number both by SMS and as the
     * checkno query parameter.
     */
    private void authenticate(int index) {
        timer = new Timer();
        ResponseTask timerTask = new ResponseTask(midlet, ReferralController.this, index, this.currentScreen);
        timer.schedule(timerTask, 0, 400);
        try {


            // The SMS must go first because it writes the new check number to record 5, which is
            // read back next. If that write never happens (for example, the connection fails to
            // open), record 5 keeps its earlier value, which is "0" after a first run.
            sendVerificationSms();
            RecordStore recordStore = RecordStore.openRecordStore(this.storeName, false);
            byte[] checkBytes = recordStore.getRecord(5);
            recordStore.closeRecordStore();
            String checkNo = "";
            for (int j = 0; j <= checkBytes.length - 1; j++) {
                checkNo = checkNo + (char) checkBytes[j];
            }

            System.out.println("check no read");

            String url = "action=auth&checkno=" + checkNo;


            new LoadingScreen("Loading...", this.midlet);
            HttpFetcher reader = new HttpFetcher(this.midlet, timerTask, AppConfig.serviceUrl + url);
            reader.start();
        } catch (Exception e) {
            System.out.println("Exception::" + e);
        }
    }

    /**
     * Catches every Throwable itself, so authenticate always continues to the HTTP request.
     */
    private void sendVerificationSms() {
        Random r = new Random();
        // i is in the range 0 to Integer.MAX_VALUE-1; adding it to the long time is done in long
        // arithmetic, so it cannot overflow int.
        final int i = r.nextInt(java.lang.Integer.MAX_VALUE);
        String str = Long.toString(System.currentTimeMillis() + i);
        // This is string concatenation, not addition: the digits 1111 are appended, so a sum of
        // 1700 becomes "17001111".
        String r1 = str + 1111;
        String dest = "sms://" + AppConfig.shortCode;
        MessageConnection mc = null;
        try {
            mc = (MessageConnection) Connector.open(dest);
            TextMessage txt = (TextMessage) mc.newMessage(MessageConnection.TEXT_MESSAGE);
            txt.setAddress(dest);
            System.out.println("Address::" + dest);
            
            System.out.println("Random no generated");
            // the check number is kept in record 5 and sent to the service by SMS
            RecordStore recordStore = RecordStore.openRecordStore(this.storeName, false);
            byte[] bytesRandom = r1.getBytes();

            // Record 5 is written before send, so it changes even if the send below fails.
            recordStore.setRecord(5, bytesRandom, 0, bytesRandom.length);
            recordStore.closeRecordStore();


            txt.setPayloadText("VMPOD INTGRANDOM " + r1 + " LWIT");
            mc.send(txt);
        } catch (Throwable t) {
            System.out.println("Send caught: ");
            t.printStackTrace();
        }
        // Closed after both success and failure; a close error is only printed.
        if (mc != null)
            try {
                mc.close();
            } catch (IOException e) {
                System.out.println("Closing connection caught: ");
                e.printStackTrace();
            }
    }

    /**
     * Handles commands from every screen built here, telling them apart by comparing cmd with the
     * Command fields, so those fields must hold the instances added to the screen shown. SELECT
     * reads the row, Yes acts on the row saved in selectedIndex, and the other commands move
     * between screens.
     */
    public void commandAction(Command cmd, Screen disp) {
        if (cmd == ListScreen.SELECT_COMMAND) {
            this.selectedIndex = this.settingsForm.getSelectedIndex();
            // Rows 1 and 3 always ask for confirmation first; row 0 goes through
            // manageSubscription, and row 2 checks the stored number.
            switch (selectedIndex) {
                case 0:
                    manageSubscription();
                    break;
                case 1:
                    showConfirmation();
                    break;
                case 2:
                    try {
                        RecordStore refStore = RecordStore.openRecordStore(storeName, false);
                        byte[] reByte = refStore.getRecord(3);
                        refStore.closeRecordStore();
                        String text = "";

                        for (int j = 0; j <= reByte.length - 1; j++) {
                            text = text + (char) reByte[j];

                        }
                        // Record 3 still at its seeded "0" means no number is stored, so the user
                        // is sent to the registration confirmation instead of the refer form.
                        if (text.equalsIgnoreCase("0")) {
                            showConfirmation();

                        } else {
                            showReferScreen();

                        }
                    } catch (Exception ex) {
                        System.out.println("Exception" + ex);
                    }
                    break;
                case 3:
                    showConfirmation();
                    break;
            }
        } else if (cmd == this.yesCommand) {
            // Row 3: reads the revision (4), number (3) and zone (6) and sends them with the
            // appver property from the application descriptor.
            if (selectedIndex == 3) {
                try {
                    RecordStore recordStore = RecordStore.openRecordStore(this.storeName, false);
                    byte[] versionBytes = recordStore.getRecord(4);
                    String version = "";

                    for (int j = 0; j <= versionBytes.length - 1; j++) {
                        version = version + (char) versionBytes[j];
                    }
                    byte[] rec = recordStore.getRecord(3);
                    byte[] zoneBytes = recordStore.getRecord(6);
                    recordStore.closeRecordStore();

                    String msisdn = "";
                    String zone = "";
                    for (int j = 0; j <= rec.length - 1; j++) {
                        msisdn = msisdn + (char) rec[j];
                    }
                    for (int j = 0; j <= zoneBytes.length - 1; j++) {
                        zone = zone + (char) zoneBytes[j];
                    }
                    String ver = this.midlet.getAppProperty("appver");
                    // With a freshly seeded store this gives
                    // action=update&revid=1&appver=<appver>&msisdn=0&zoneid=0.
                    String url = "action=update&revid=" + version + "&appver=" + ver + "&msisdn=" + msisdn + "&zoneid=" + zone;
                    fetchPage(url, selectedIndex);

                } catch (Exception ex) {
                }
            } else if (selectedIndex == 0) {

                // Rows 0, 1 and 2 all confirm into the same check-number request, and each passes
                // index 1 to the ResponseTask rather than its own row.
                authenticate(1);
            } else if (selectedIndex == 1) {
                authenticate(1);
            } else if (selectedIndex == 2) {
                authenticate(1);
            }


        } else if (cmd == this.noCommand) {
            // Returns to currentScreen, which is the settings list.
            this.display.setCurrent(this.currentScreen);
        } else if (cmd == this.referCommand) {
            try {
                this.mobileNumber = this.friendNumberField.getString();
                int length = this.mobileNumber.length();
                // Only exactly ten characters pass; the field allows up to 12, so 11 or 12 digits
                // get the second message and 9 get the first.
                if (length < 10) {
                    showInfo("Mobile Number must have 10 digits.");
                } else if (length > 10) {
                    showInfo("Mobile no. should be of ten digit");
                } else {
                    // Opened with create=true, unlike the other reads, but record 3 must already
                    // exist or getRecord throws into the catch below.
                    RecordStore recordStore = RecordStore.openRecordStore(this.storeName, true);
                    byte[] rec = recordStore.getRecord(3);
                    recordStore.closeRecordStore();

                    String msisdn = "";

                    for (int j = 0; j <= rec.length - 1; j++) {
                        msisdn = msisdn + (char) rec[j];
                    }
                    String url = "action=referapp&msisdn=" + msisdn + "&friendmobileno=" + this.mobileNumber;
                    fetchPage(url, selectedIndex);

                }
            } catch (Exception e) {
                System.out.println("Exception::" + e);
            }
        } else if (cmd == this.backCommand) {
            // Back leaves the settings list for the main menu given to the constructor.
            this.display.setCurrent(this.mainMenu);
        } else if (cmd == this.cancelCommand) {
            showSettings();
        } else if (cmd == this.exitCommand) {
            showExitConfirm("Are you sure you want to exit?");
        } else if (cmd == this.exitYesCommand) {
            // Ends the MIDlet at once; notifyDestroyed does not call destroyApp.
            this.midlet.notifyDestroyed();
        } else if (cmd == this.cancelCommand) {
            initMenu();
        } else if (cmd == this.okCommand) {
            // OK on the info alert reopens an empty refer form.
            showReferScreen();
        }
    }

    /**
     * Subscribes the registered number, or ends its subscription when record 1 says it has one;
     * an unregistered phone is asked to register first.
     */
    private void manageSubscription() {
        try {
            RecordStore recordStore = RecordStore.openRecordStore(this.storeName, false);
            // Uses new String(bytes) with the platform default encoding, unlike the byte-per-char
            // loops elsewhere; for the ASCII values seeded in initMenu the results match.
            String subscribed = new String(recordStore.getRecord(1));
            String msisdn = new String(recordStore.getRecord(3));
            recordStore.closeRecordStore();
            // The number is checked before the flag, so an unknown number always leads to the
            // confirmation alert, whatever record 1 holds.
            if (msisdn.equalsIgnoreCase("0")) {
                showConfirmation();
            } else {
                // Only "true" in any case unsubscribes; "false" or any other text subscribes.
                // Index 0 is passed to the ResponseTask.
                String action = subscribed.equalsIgnoreCase("true") ? "action=unsub" : "action=sub";
                fetchPage(action + "&msisdn=" + msisdn + "&reqfrom=LWUIT", 0);
            }
        } catch (Exception ex) {
            System.out.println("Exception" + ex);
        }
    }

    /**
     * Builds a fresh form on each call, so a number typed earlier is lost. It replaces
     * referCommand and cancelCommand and sets display itself, so it works without showSettings
     * having run.
     */
    public void showReferScreen() {
        this.referForm = new Form("Enter Friends No.", Layout.referFormStyle);
        // Numeric input of at most 12 characters; the ten-digit rule is checked only when Refer is
        // pressed.
        this.friendNumberField = new TextInputField("", "", 12, TextField.NUMERIC);
        this.referCommand = new Command("Refer", Command.OK, 1);
        this.cancelCommand = new Command("Cancel", Command.EXIT, 1);
        this.referForm.append(this.friendNumberField, Layout.friendNumberStyle);
        this.referForm.addCommand(this.referCommand);
        this.referForm.addCommand(this.cancelCommand);
        this.referForm.setCommandHandler(this);
        this.display = DisplayManager.getDisplay(this.midlet);
        this.display.setCurrent(this.referForm);
    }

    /**
     * Uses display as already set and builds new Yes and No commands on each call. Alert.FOREVER
     * keeps the alert up until one of them is pressed.
     */
    private void showConfirmation() {
        this.confirmAlert = new AlertScreen("Confirmation", Layout.confirmationAlertStyle);
        this.yesCommand = new Command("Yes", Command.OK, 1);
        this.noCommand = new Command("No", Command.EXIT, 1);
        this.confirmAlert.setMessage(Messages.registerConsentPrompt, Layout.confirmationTextStyle);
        this.confirmAlert.setTimeout(Alert.FOREVER);

        this.confirmAlert.addCommand(this.yesCommand);
        this.confirmAlert.addCommand(this.noCommand);
        this.confirmAlert.setCommandHandler(this);
        this.display.setCurrent(this.confirmAlert);

    }

    /**
     * Adds whatever cancelCommand currently holds next to OK. From the refer form, OK reopens that
     * form and Cancel returns to settings through showSettings.
     */
    public void showInfo(String message) {
        this.infoAlert = new AlertScreen("Info", Layout.infoAlertStyle);
        this.okCommand = new Command("OK", Command.EXIT, 8);
        this.infoAlert.setMessage(message, Layout.infoTextStyle);
        this.infoAlert.setTimeout(Alert.FOREVER);
        this.infoAlert.addCommand(this.cancelCommand);
        this.infoAlert.addCommand(this.okCommand);
        this.infoAlert.setCommandHandler(this);
        this.display.setCurrent(this.infoAlert);
    }

    /**
     * No is stored in cancelCommand, so it takes the same branch as the refer form's Cancel and
     * rebuilds the list with showSettings without rereading the store.
     */
    public void showExitConfirm(String message) {
        this.exitAlert = new AlertScreen("Confirm Exit", Layout.infoAlertStyle);
        this.exitYesCommand = new Command("Yes", Command.OK, 1);
        this.cancelCommand = new Command("No", Command.EXIT, 1);
        this.exitAlert.setMessage(message, Layout.infoTextStyle);
        this.exitAlert.setTimeout(Alert.FOREVER);
        this.exitAlert.addCommand(this.exitYesCommand);
        this.exitAlert.addCommand(this.cancelCommand);
        this.exitAlert.setCommandHandler(this);
        this.display.setCurrent(this.exitAlert);
    }
}
