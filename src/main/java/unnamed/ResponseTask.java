/*
 * Turns a delimited server reply into the next screen, pending action or stored setting for
 * whichever request created the task. Each constructor records the screens or controllers it is
 * given and fixes a numeric mode. Later, handleResponse splits the reply on ":;:" into
 * responseParts, whose first field is a status such as "-2", "-1", "0" or "1", and a switch on
 * mode decides what that status does. Nearly every branch calls cancel() to stop this TimerTask,
 * and many pass a field of the reply to a new ResultForm or PendingAction built from the stored
 * references. Several branches write the "settings_details" record store: record 1 holds the text
 * "true" or "false", record 2 is set to "true" and record 3 to the reply's second field. The split
 * must fill responseParts before the switch reads it, and handleResponse keeps that order.
 */
package unnamed;

import de.enough.polish.example.MenuMidlet;

import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.rms.RecordStore;

/**
 * Extending TimerTask gives the class cancel(), which almost every reply branch uses to stop
 * further runs. Implementing CommandHandler lets showInfoAlert register the task itself as the
 * handler for the alert's OK command.
 */
public class ResponseTask extends TimerTask implements CommandHandler {
    /**
     * Page number that mode 2 passes to PendingAction when the status is "1".
     */
    private int pageNumber;
    /**
     * Slot passed to PendingAction by mode 3 when the status is "1".
     */
    private int slotIndex;
    /**
     * Item position passed to PendingAction by mode 4 when the status is "1".
     */
    private int itemIndex;
    private MenuMidlet midlet;
    /**
     * Screen that mode 3 passes to every ResultForm and PendingAction it builds.
     */
    private ListScreen parentForm;
    /**
     * Target for the reply text in modes 6, 12 and 15, each of which uses a different ResultForm
     * constructor.
     */
    private SongBrowser songBrowser;
    /**
     * Screen handed to ResultForm and PendingAction in mode 4.
     */
    private ListScreen backForm;
    /**
     * Public, so code outside the class can change it after construction. The constructors only
     * ever set 0, 2 to 12, 15, 18 or 19, and handleResponse reads it once per reply to choose a
     * switch case.
     */
    public int mode;
    /**
     * Passed to ResultForm in modes 0, 9, 10 and 11; the other constructors leave it null.
     */
    private ReferralController referralController;
    private int selectedIndex = -1;
    /**
     * Name of the store that every branch opens with createIfNecessary set to false. A store that
     * does not exist yet, or a missing record 1, 2 or 3, makes the RecordStore calls throw, and
     * each surrounding catch ends that branch.
     */
    String recordStoreName = "settings_details";
    /**
     * Text before the first delimiter. Only splitResponse sets it; the mode 0 path through
     * splitResponseSafely leaves the value from any earlier reply.
     */
    String responseId;
    /**
     * Everything after the first delimiter, with later delimiters left inside. For "1:;:A:;:B"
     * this holds "A:;:B".
     */
    String responseBody;
    /**
     * Rebuilt on each split. Index 0 is the status, and because handleResponse guarantees at least
     * one delimiter, index 1 always exists. Index 2 exists only when the reply has two or more
     * delimiters.
     */
    String[] responseParts;
    /**
     * Written only by mode 0: for status "1" it takes field 1, and for status "3" it takes field
     * 2, or null when the reply has no third field.
     */
    String nextPage;
    private String yesLabel = "Yes";
    private String noLabel = "No";
    /**
     * This field and the two below are replaced on each call to showInfoAlert, so they always
     * refer to the most recent alert.
     */
    private AlertScreen infoAlert;
    private Command okCommand;
    private DisplayManager display;
    /**
     * Search screen that mode 5 hands to ResultForm and PendingAction. The mode 5 constructor is
     * the only one that sets it.
     */
    private SongSearchScreen searchScreen;
    /**
     * Screen that mode 2 passes to ResultForm and PendingAction.
     */
    private ListScreen currentForm;
    /**
     * Used by modes 8 and 18; both pass it to ResultForm together with midlet and listener.
     */
    private PlaylistController playlistController;
    /**
     * Used by modes 7 and 19 when they build ResultForm.
     */
    private OptionItem optionItem;
    /**
     * Row that mode 12 passes to ResultForm in place of listener.
     */
    private int rowIndex;
    /**
     * Passed to PendingAction by modes 2, 3 and 4; subtitle is passed as well by modes 3 and 4.
     */
    private String title;
    private String subtitle;
    /**
     * Passed as the last ResultForm argument by most modes. Modes 5 and 12 do not use it, and the
     * mode 5 and mode 12 constructors never set it.
     */
    private Screen listener;

    /**
     * Maps the caller's modeCode onto the internal mode: 0 becomes 9, 1 becomes 10, 2 becomes 11
     * and 3 becomes 0.
     */
    public ResponseTask(MenuMidlet midlet, ReferralController referralController, int modeCode, Screen listener) {
        this.midlet = midlet;
        this.listener = listener;
        // A modeCode outside 0 to 3, such as 7, matches no branch, so mode keeps its default of 0
        // and behaves the same as 3.
        if (modeCode == 0) {
            mode = 9;
        } else if (modeCode == 1) {
            mode = 10;
        } else if (modeCode == 2) {
            mode = 11;
        } else if (modeCode == 3) {
            mode = 0;
        }
        this.referralController = referralController;
        logResponseCode();
    }

    /**
     * Builds a mode 2 task, which either pages forward through PendingAction with pageNumber and
     * title, or shows text on currentForm.
     */
    public ResponseTask(MenuMidlet midlet, ListScreen currentForm, int pageNumber, String title, Screen listener) {
        mode = 2;
        this.pageNumber = pageNumber;
        this.title = title;
        this.midlet = midlet;
        this.listener = listener;
        this.currentForm = currentForm;
        logResponseCode();
    }

    /**
     * Builds a mode 5 task for a search screen; the index argument is not kept, so no later step
     * can read it.
     */
    public ResponseTask(MenuMidlet midlet, SongSearchScreen searchScreen, int index) {
        mode = 5;
        this.midlet = midlet;
        this.searchScreen = searchScreen;
        logResponseCode();
    }

    /**
     * Builds a mode 3 task. The ListScreen comes after the int here, which keeps this overload
     * apart from the mode 4 constructor with the same kinds of arguments.
     */
    public ResponseTask(MenuMidlet midlet, int slotIndex, ListScreen parentForm, String title, String subtitle,
                        Screen listener) {
        mode = 3;
        this.title = title;
        this.subtitle = subtitle;
        this.slotIndex = slotIndex;
        this.midlet = midlet;
        this.listener = listener;
        this.parentForm = parentForm;
        logResponseCode();
    }

    /**
     * Builds a mode 4 task. The argument order starts with the ListScreen, and the Screen listener
     * comes before the two strings.
     */
    public ResponseTask(ListScreen backForm, MenuMidlet midlet, int itemIndex, Screen listener, String title,
                        String subtitle) {
        mode = 4;
        this.itemIndex = itemIndex;
        this.midlet = midlet;
        this.title = title;
        this.subtitle = subtitle;
        this.listener = listener;
        this.backForm = backForm;
        logResponseCode();
    }

    /**
     * The code selects between two modes: "0" gives 6, and any other text, such as "1", gives 15.
     * The code must not be null, because equalsIgnoreCase is called on it.
     */
    public ResponseTask(MenuMidlet midlet, SongBrowser songBrowser, String code, Screen listener) {
        if (code.equalsIgnoreCase("0")) {
            mode = 6;
        } else {
            mode = 15;
        }
        this.midlet = midlet;
        this.listener = listener;
        this.songBrowser = songBrowser;
        logResponseCode();
    }

    /**
     * Same selection as the SongBrowser constructor: "0" gives mode 7, and anything else gives
     * mode 19, which additionally writes records 2 and 3. A null code throws NullPointerException.
     */
    public ResponseTask(MenuMidlet midlet, OptionItem optionItem, String code, Screen listener) {
        if (code.equalsIgnoreCase("0")) {
            mode = 7;
        } else {
            mode = 19;
        }
        this.midlet = midlet;
        this.listener = listener;
        this.optionItem = optionItem;
        logResponseCode();
    }

    /**
     * "0" gives mode 8, and anything else gives mode 18. The code must be non-null.
     */
    public ResponseTask(MenuMidlet midlet, PlaylistController playlistController, String code, Screen listener) {
        if (code.equalsIgnoreCase("0")) {
            mode = 8;
        } else {
            mode = 18;
        }
        this.midlet = midlet;
        this.listener = listener;
        this.playlistController = playlistController;
        logResponseCode();
    }

    /**
     * Mode 12: results go back to songBrowser at rowIndex. The text argument is not stored.
     */
    public ResponseTask(MenuMidlet midlet, SongBrowser songBrowser, String text, int rowIndex) {
        this.rowIndex = rowIndex;
        mode = 12;
        this.songBrowser = songBrowser;
        this.midlet = midlet;
        logResponseCode();
    }

    /**
     * Called as the last step of every constructor; it prints the same fixed line each time.
     */
    public void logResponseCode() {
        System.out.println("responseCode : length=");
    }

    /**
     * A timer run does nothing by itself. Replies are processed only when some other code calls
     * handleResponse on this task.
     */
    public void run() {
    }

    // Dispatches on the request mode; responseParts[0] holds the server's status code.
    public void handleResponse(String response, int progress) {
        // The progress value decides every mode except 14: a value above zero follows the
        // status-specific branches, and zero or less takes each case's fallback path.
        System.out.println("Connection at progress bar???????????????????" + progress);
        // A null reply only cancels, at the outer else; an empty string also only cancels. Neither
        // touches responseParts, so earlier values stay as they were.
        if (response != null) {
            if (response.length() > 0) {
                // A reply without the delimiter, such as a plain error text, is a failure ("-1")
                // whose message is that text, so every mode shows it or cancels.
                if (response.indexOf(":;:") < 0) {
                    // For example, a plain reply "Timeout" becomes "-1:;:Timeout" and splits into
                    // ["-1", "Timeout"], so responseParts[1] is safe to read in every case below.
                    response = "-1:;:" + response;
                }
                // Only mode 0 uses the variant that catches exceptions and does not fill
                // responseId or responseBody. Every other mode goes through splitResponse, which
                // needs the delimiter that the step above guarantees.
                if (mode != 0) {
                    splitResponse(response, ":;:");
                } else {
                    splitResponseSafely(response, ":;:");
                }

                // Statuses are compared with equalsIgnoreCase, and since "-2", "-1", "0" and "1"
                // have no letters, this acts as plain equality. An unmatched status falls to each
                // case's final else, and an unmatched mode, such as 1 set from outside or a value
                // above 19, does nothing and leaves the task running.
                switch (mode) {
                    // Mode 0 cancels, logs and shows the reply. The "1" and "3" branches store a
                    // field in nextPage; a third field is read only where the reply has one.
                    case 0:
                        // In mode 0 every path cancels, and the ResultForm after the if runs for
                        // every status and every progress value.
                        if (progress > 0) {
                            System.out.println("updateResponce when exception::");
                            if (responseParts[0].equalsIgnoreCase("-2")) {
                                cancel();
                            } else if (responseParts[0].equalsIgnoreCase("-1")) {
                                System.out.println("updateResponce when exception::" + responseParts[1]);
                                cancel();
                            } else if (responseParts[0].equalsIgnoreCase("0")) {
                                cancel();
                                System.out.println("updateResponce::" + response);
                            } else if (responseParts[0].equalsIgnoreCase("2")) {
                                cancel();
                                System.out.println("updateResponce::" + response);
                            } else if (responseParts[0].equalsIgnoreCase("1")) {
                                cancel();
                                System.out.println("updateResponce::" + response);
                                nextPage = responseParts[1];
                            } else if (responseParts[0].equalsIgnoreCase("3")) {
                                cancel();
                                System.out.println("updateResponce::" + response);
                                nextPage = responseParts.length > 2 ? responseParts[2] : null;
                            } else {
                                cancel();
                            }
                        } else {
                            cancel();
                        }
                        // Uses the two-argument-plus-listener ResultForm constructor with
                        // referralController and no midlet, unlike modes 9 and 10.
                        new ResultForm(referralController, responseParts[1], listener);
                        break;
                    // Mode 1 builds no screen. It only cancels, and on "-2" it also writes "false"
                    // into record 1.
                    case 1:
                        if (progress > 0) {
                            if (responseParts[0].equalsIgnoreCase("-2")) {
                                cancel();

                                try {
                                    // If the store or record 1 is missing, the RecordStore calls
                                    // throw and the catch prints the exception. Because cancel()
                                    // has already run, the task is stopped even when the write
                                    // fails.
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    // String.getBytes() uses the platform default encoding. Later
                                    // reads in mode 9 turn each byte back into one char, which
                                    // matches for plain ASCII text like "false".
                                    byte[] newData = "false".getBytes();
                                    recordStore.setRecord(1, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                } catch (Exception e) {
                                    System.out.println("Exception in case 1 of progress bar" + e);
                                }
                            } else if (responseParts[0].equalsIgnoreCase("-1")) {
                                cancel();
                            } else if (responseParts[0].equalsIgnoreCase("1")) {
                                cancel();
                                System.out.println("ismore" + mode);
                            } else {
                                cancel();
                                System.out.println("ismore" + mode);
                            }
                        } else {
                            cancel();
                        }
                        break;
                    // Mode 2: "1" continues to a PendingAction for the next page. "-2" resets
                    // record 1 and builds no screen. "-1", any other status, and zero progress all
                    // show responseParts[1] on currentForm.
                    case 2:
                        if (progress > 0) {
                            if (responseParts[0].equalsIgnoreCase("-1")) {
                                cancel();
                                new ResultForm(midlet, currentForm, responseParts[1], listener);
                            } else if (responseParts[0].equalsIgnoreCase("-2")) {
                                cancel();

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "false".getBytes();
                                    recordStore.setRecord(1, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                } catch (Exception e) {
                                    System.out.println("Exception in case 2 of progress bar" + e);
                                }
                            } else if (responseParts[0].equalsIgnoreCase("1")) {
                                cancel();
                                System.out.println("ismore" + mode);
                                // PendingAction receives the server's second field together with
                                // pageNumber and title. For example, "1:;:P2" passes "P2" along
                                // with the stored page number.
                                new PendingAction(midlet, currentForm, pageNumber, responseParts[1], title);
                            } else {
                                cancel();
                                System.out.println("ismore" + mode);
                                new ResultForm(midlet, currentForm, responseParts[1], listener);
                            }
                        } else {
                            cancel();
                            new ResultForm(midlet, currentForm, responseParts[1], listener);
                        }
                        break;
                    // Mode 3: "-1" and "-2" show the fixed text "no data found" instead of the
                    // server's text. "1" builds a PendingAction. Any other status only cancels.
                    // Zero progress shows responseParts[1].
                    case 3:
                        if (progress > 0) {
                            if (responseParts[0].equalsIgnoreCase("-1")) {
                                cancel();
                                new ResultForm(midlet, parentForm, "no data found", listener);
                            } else if (responseParts[0].equalsIgnoreCase("-2")) {
                                cancel();

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "false".getBytes();
                                    recordStore.setRecord(1, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                } catch (Exception e) {
                                    System.out.println("Exception in case 3 of progress bar" + e);
                                }

                                // The record reset comes first, so record 1 already reads "false"
                                // when the screen for "-2" is built.
                                new ResultForm(midlet, parentForm, "no data found", listener);
                            } else if (responseParts[0].equalsIgnoreCase("1")) {
                                cancel();
                                System.out.println("ismore" + mode);
                                // The argument order here (midlet, slot, form, text, title,
                                // subtitle) selects a different PendingAction constructor from the
                                // mode 4 call, which puts the text before the form.
                                new PendingAction(midlet, slotIndex, parentForm, responseParts[1], title, subtitle);
                            } else {
                                cancel();
                                System.out.println("ismore" + mode);
                            }
                        } else {
                            cancel();
                            new ResultForm(midlet, parentForm, responseParts[1], listener);
                        }
                        break;
                    // Mode 4 shows text only for "-1" and builds a PendingAction for "1". "-2",
                    // other statuses and zero progress cancel without any new screen.
                    case 4:
                        if (progress > 0) {
                            if (responseParts[0].equalsIgnoreCase("-1")) {
                                cancel();
                                new ResultForm(midlet, backForm, responseParts[1], listener);
                            } else if (responseParts[0].equalsIgnoreCase("-2")) {
                                cancel();

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "false".getBytes();
                                    recordStore.setRecord(1, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                } catch (Exception e) {
                                    System.out.println("Exception in case 4 of progress bar" + e);
                                }
                            } else if (responseParts[0].equalsIgnoreCase("1")) {
                                cancel();
                                System.out.println("ismore" + mode);
                                new PendingAction(midlet, itemIndex, responseParts[1], backForm, title, subtitle);
                            } else {
                                cancel();
                                System.out.println("ismore" + mode);
                            }
                        } else {
                            cancel();
                        }
                        break;
                    // Mode 5 uses the three-argument ResultForm and PendingAction constructors
                    // that take the search screen and no listener. Its "-2" branch discards any
                    // store exception without printing it.
                    case 5:
                        if (progress > 0) {
                            if (responseParts[0].equalsIgnoreCase("-1")) {
                                cancel();
                                new ResultForm(midlet, searchScreen, responseParts[1]);
                            } else if (responseParts[0].equalsIgnoreCase("-2")) {
                                cancel();

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "false".getBytes();
                                    recordStore.setRecord(1, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                } catch (Exception e) {
                                }
                            } else if (responseParts[0].equalsIgnoreCase("1")) {
                                cancel();
                                System.out.println("ismore" + mode);
                                new PendingAction(midlet, searchScreen, responseParts[1]);
                            } else {
                                cancel();
                                System.out.println("ismore" + mode);
                                new ResultForm(midlet, searchScreen, responseParts[1]);
                            }
                        } else {
                            cancel();
                            new ResultForm(midlet, searchScreen, responseParts[1]);
                        }
                        break;
                    // Mode 6 builds a ResultForm with responseParts[1] on every path. The "-2"
                    // branch differs only in that it writes "false" to record 1 before building
                    // the form.
                    case 6:
                        if (progress > 0) {
                            if (responseParts[0].equalsIgnoreCase("-1")) {
                                cancel();
                                new ResultForm(songBrowser, responseParts[1], listener);
                            } else if (responseParts[0].equalsIgnoreCase("-2")) {
                                cancel();

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "false".getBytes();
                                    recordStore.setRecord(1, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                } catch (Exception e) {
                                }

                                // Built after the store is closed or after the store exception is
                                // discarded, so a store failure never prevents this screen.
                                new ResultForm(songBrowser, responseParts[1], listener);
                            } else if (responseParts[0].equalsIgnoreCase("1")) {
                                cancel();
                                System.out.println("ismore" + mode);
                                new ResultForm(songBrowser, responseParts[1], listener);
                            } else {
                                cancel();
                                System.out.println("ismore" + mode);
                                new ResultForm(songBrowser, responseParts[1], listener);
                            }
                        } else {
                            cancel();
                            new ResultForm(songBrowser, responseParts[1], listener);
                        }
                        break;
                    // Mode 7 follows the mode 6 pattern, but with midlet and optionItem: every
                    // path shows responseParts[1], and "-2" first resets record 1.
                    case 7:
                        if (progress > 0) {
                            if (responseParts[0].equalsIgnoreCase("-1")) {
                                cancel();
                                new ResultForm(midlet, optionItem, responseParts[1], listener);
                            } else if (responseParts[0].equalsIgnoreCase("-2")) {
                                cancel();

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "false".getBytes();
                                    recordStore.setRecord(1, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                } catch (Exception e) {
                                }

                                new ResultForm(midlet, optionItem, responseParts[1], listener);
                            } else if (responseParts[0].equalsIgnoreCase("1")) {
                                cancel();
                                System.out.println("ismore" + mode);
                                new ResultForm(midlet, optionItem, responseParts[1], listener);
                            } else {
                                cancel();
                                System.out.println("ismore" + mode);
                                new ResultForm(midlet, optionItem, responseParts[1], listener);
                            }
                        } else {
                            cancel();
                            new ResultForm(midlet, optionItem, responseParts[1], listener);
                        }
                        break;
                    case 8:
                        // Mode 8 cancels, resets record 1 on "-2" and, like mode 7, shows the reply.
                        if (progress > 0) {
                            if (responseParts[0].equalsIgnoreCase("-1")) {
                                cancel();
                            } else if (responseParts[0].equalsIgnoreCase("-2")) {
                                cancel();

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "false".getBytes();
                                    recordStore.setRecord(1, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                } catch (Exception e) {
                                }
                            } else if (responseParts[0].equalsIgnoreCase("1")) {
                                cancel();
                                System.out.println("ismore" + mode);
                            } else {
                                cancel();
                                System.out.println("ismore" + mode);
                            }
                        } else {
                            cancel();
                        }
                        // Runs after the branch above, so on "-2" record 1 has already been
                        // rewritten before the ResultForm is built.
                        new ResultForm(midlet, playlistController, responseParts[1], listener);
                        break;
                    // Mode 9 acts on record 3, the value that modes 10 and 15 to 19 store, and
                    // toggles record 1 when the status is anything other than "-2", "-1", "0" or
                    // "1".
                    case 9:
                        if (progress > 0) {
                            // Here "-2" only cancels. Unlike most modes, it does not write "false"
                            // into record 1.
                            if (responseParts[0].equalsIgnoreCase("-2")) {
                                cancel();
                            } else if (responseParts[0].equalsIgnoreCase("-1")) {
                                cancel();
                                new ResultForm(midlet, referralController, responseParts[1], listener);
                            } else if (responseParts[0].equalsIgnoreCase("0")) {
                                cancel();
                                System.out.println("ismore" + mode);
                                new ResultForm(midlet, referralController, responseParts[1], listener);
                                // The second cancel() has no further effect: TimerTask.cancel on a
                                // task that is already cancelled just returns false.
                                cancel();
                                System.out.println("ismore" + mode);

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    // Record 3 holds the bytes of responseParts[1] from an earlier
                                    // mode 10 or 15 to 19 reply. A missing record throws, and the
                                    // empty catch ends the branch after the screen has already
                                    // been built.
                                    byte[] record = recordStore.getRecord(3);
                                    recordStore.closeRecordStore();
                                    String msisdn = "";

                                    // Each byte becomes one char, so stored bytes {65, 55} read
                                    // back as "A7". Characters stored as several bytes come back
                                    // as several separate chars.
                                    for (int i = 0; i <= record.length - 1; i++) {
                                        msisdn = msisdn + String.valueOf((char) record[i]);
                                    }

                                    // A stored value of exactly "0" skips the next step; any other
                                    // value is put into an "action=sub" query string together with
                                    // that value.
                                    if (msisdn.equalsIgnoreCase("0")) {
                                        ;
                                    } else {
                                        (new StringBuffer("action=sub&msisdn=")).append(msisdn).append("&reqfrom=LWUIT")
                                                .toString();
                                    }
                                } catch (Exception e) {
                                }
                            } else if (responseParts[0].equalsIgnoreCase("1")) {
                                cancel();
                                System.out.println("ismore" + mode);
                                // For "1", the ResultForm is built before record 3 is read, so a
                                // store failure still leaves the screen in place. The same read
                                // then feeds an "action=unsub" string.
                                new ResultForm(midlet, referralController, responseParts[1], listener);

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] record = recordStore.getRecord(3);
                                    recordStore.closeRecordStore();
                                    String msisdn = "";

                                    for (int i = 0; i <= record.length - 1; i++) {
                                        msisdn = msisdn + String.valueOf((char) record[i]);
                                    }

                                    if (msisdn.equalsIgnoreCase("0")) {
                                        ;
                                    } else {
                                        (new StringBuffer("action=unsub&msisdn=")).append(msisdn).append("&reqfrom=LWUIT")
                                                .toString();
                                    }
                                } catch (Exception e) {
                                }
                            } else {
                                cancel();
                                System.out.println("ismore" + mode);

                                // Fallback for statuses such as "2": record 1 is flipped. Text
                                // equal to "false" in any case, for example "FALSE", becomes
                                // "true", and any other text, including "true" or an empty record,
                                // becomes "false".
                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "true".getBytes();
                                    byte[] falseData = "false".getBytes();
                                    byte[] record = recordStore.getRecord(1);
                                    String currentValue = "";

                                    for (int i = 0; i <= record.length - 1; i++) {
                                        currentValue = currentValue + String.valueOf((char) record[i]);
                                    }

                                    if (currentValue.equalsIgnoreCase("false")) {
                                        recordStore.setRecord(1, newData, 0, newData.length);
                                    } else {
                                        recordStore.setRecord(1, falseData, 0, falseData.length);
                                    }

                                    recordStore.closeRecordStore();
                                    newData = null;
                                    falseData = null;
                                    // Inside the try, so the ResultForm is built only when the
                                    // store read, write and close all succeed; any exception
                                    // leaves no new screen.
                                    new ResultForm(midlet, referralController, responseParts[1], listener);
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            cancel();
                            new ResultForm(midlet, referralController, responseParts[1], listener);
                        }
                        break;
                    // Mode 10 stores the reply's second field in record 3 and sets record 2 to
                    // "true". For progress above zero, only the "-2" branch calls cancel(); the
                    // "-1", "1" and fallback branches leave the TimerTask scheduled.
                    case 10:
                        if (progress > 0) {
                            if (responseParts[0].equalsIgnoreCase("-2")) {
                                cancel();

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "false".getBytes();
                                    recordStore.setRecord(1, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                } catch (Exception e) {
                                }
                            } else if (responseParts[0].equalsIgnoreCase("-1")) {
                                new ResultForm(midlet, referralController, responseParts[1], listener);
                            } else if (responseParts[0].equalsIgnoreCase("1")) {
                                System.out.println("ismore" + mode);

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "true".getBytes();
                                    recordStore.setRecord(2, newData, 0, newData.length);
                                    // The record is overwritten with the raw field. For example,
                                    // "1:;:A7:;:Done" puts "A7" into record 3 and shows "Done" at
                                    // the next step.
                                    newData = responseParts[1].getBytes();
                                    recordStore.setRecord(3, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                    // With only two fields, for example "1:;:A7", both records are
                                    // written and the store is closed, then reading
                                    // responseParts[2] throws ArrayIndexOutOfBoundsException and
                                    // the catch ends the branch with no screen.
                                    new ResultForm(midlet, referralController, responseParts[2], listener);
                                    System.out.println(
                                            "updateArray999999999999999999999999999999999999999999" + responseParts[1]);
                                } catch (Exception e) {
                                }
                            } else {
                                System.out.println("ismore" + mode);

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "true".getBytes();
                                    recordStore.setRecord(2, newData, 0, newData.length);
                                    newData = responseParts[1].getBytes();
                                    recordStore.setRecord(3, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                    // In the fallback branch, the same field that was stored in
                                    // record 3 is the text shown, so "0:;:A7" stores "A7" and also
                                    // displays "A7".
                                    new ResultForm(midlet, referralController, responseParts[1], listener);
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            cancel();
                        }
                        break;
                    // Mode 11 uses the referralController ResultForm without midlet. Every path
                    // except "-2" shows responseParts[1], while "-2" resets record 1 and builds no
                    // screen.
                    case 11:
                        if (progress > 0) {
                            if (responseParts[0].equalsIgnoreCase("-2")) {
                                cancel();

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "false".getBytes();
                                    recordStore.setRecord(1, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                } catch (Exception e) {
                                }
                            } else if (responseParts[0].equalsIgnoreCase("-1")) {
                                cancel();
                                new ResultForm(referralController, responseParts[1], listener);
                            } else if (responseParts[0].equalsIgnoreCase("1")) {
                                cancel();
                                new ResultForm(referralController, responseParts[1], listener);
                            } else {
                                cancel();
                                new ResultForm(referralController, responseParts[1], listener);
                            }
                        } else {
                            cancel();
                            new ResultForm(referralController, responseParts[1], listener);
                        }
                        break;
                    // Mode 12 shows responseParts[1] against songBrowser and rowIndex on every
                    // path. On "-2" it first resets record 1 and prints any store exception.
                    case 12:
                        if (progress > 0) {
                            if (responseParts[0].equalsIgnoreCase("-1")) {
                                cancel();
                                new ResultForm(songBrowser, responseParts[1], rowIndex);
                            } else if (responseParts[0].equalsIgnoreCase("-2")) {
                                cancel();

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "false".getBytes();
                                    recordStore.setRecord(1, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                } catch (Exception e) {
                                    System.out.println(e);
                                }

                                new ResultForm(songBrowser, responseParts[1], rowIndex);
                            } else if (responseParts[0].equalsIgnoreCase("1")) {
                                cancel();
                                System.out.println("ismore" + mode);
                                new ResultForm(songBrowser, responseParts[1], rowIndex);
                            } else {
                                cancel();
                                System.out.println("ismore" + mode);
                                new ResultForm(songBrowser, responseParts[1], rowIndex);
                            }
                        } else {
                            cancel();
                            new ResultForm(songBrowser, responseParts[1], rowIndex);
                        }
                        break;
                    // Mode 13 builds no screens. It cancels on every path and writes "false" into
                    // record 1 on "-2".
                    case 13:
                        if (progress > 0) {
                            if (responseParts[0].equalsIgnoreCase("-2")) {
                                cancel();

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "false".getBytes();
                                    recordStore.setRecord(1, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                } catch (Exception e) {
                                }
                            } else if (responseParts[0].equalsIgnoreCase("-1")) {
                                cancel();
                            } else if (responseParts[0].equalsIgnoreCase("1")) {
                                cancel();
                            } else {
                                cancel();
                                System.out.println("ismore" + mode);
                            }
                        } else {
                            cancel();
                        }
                        break;
                    // Mode 14 ignores progress and reacts only to "-1" and "1", both of which show
                    // responseParts[1] in an alert. Any other status, such as "0", neither cancels
                    // nor shows anything.
                    case 14:
                        if (responseParts[0].equalsIgnoreCase("-1")) {
                            cancel();
                            showInfoAlert(responseParts[1]);
                        } else if (responseParts[0].equalsIgnoreCase("1")) {
                            cancel();
                            showInfoAlert(responseParts[1]);
                        }
                        break;
                    // Mode 15 mirrors mode 10 for songBrowser: "1" stores responseParts[1] and shows
                    // responseParts[2], and the fallback stores and shows responseParts[1].
                    case 15:
                        if (progress > 0) {
                            if (responseParts[0].equalsIgnoreCase("-2")) {
                                cancel();

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "false".getBytes();
                                    recordStore.setRecord(1, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                } catch (Exception e) {
                                }

                                // Built after the store step, so "-2" always ends on the
                                // songBrowser screen even if the reset failed.
                                new ResultForm(songBrowser, responseParts[1], listener);
                            } else if (responseParts[0].equalsIgnoreCase("-1")) {
                                cancel();
                                new ResultForm(songBrowser, responseParts[1], listener);
                            } else if (responseParts[0].equalsIgnoreCase("1")) {
                                cancel();
                                System.out.println("ismore" + mode);

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "true".getBytes();
                                    recordStore.setRecord(2, newData, 0, newData.length);
                                    newData = responseParts[1].getBytes();
                                    recordStore.setRecord(3, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                    // As in mode 10, a two-field reply writes records 2 and 3 and
                                    // then throws on responseParts[2]; the empty catch leaves no
                                    // screen.
                                    new ResultForm(songBrowser, responseParts[2], listener);
                                } catch (Exception e) {
                                }
                            } else {
                                cancel();
                                System.out.println("ismore" + mode);

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "true".getBytes();
                                    recordStore.setRecord(2, newData, 0, newData.length);
                                    newData = responseParts[1].getBytes();
                                    recordStore.setRecord(3, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                    new ResultForm(songBrowser, responseParts[1], listener);
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            cancel();
                            new ResultForm(songBrowser, responseParts[1], listener);
                        }
                        break;
                    // Mode 16 writes the same records as mode 15 but builds no screen in any
                    // branch. Every path cancels the task.
                    case 16:
                        if (progress > 0) {
                            if (responseParts[0].equalsIgnoreCase("-2")) {
                                cancel();

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "false".getBytes();
                                    recordStore.setRecord(1, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                } catch (Exception e) {
                                }
                            } else if (responseParts[0].equalsIgnoreCase("-1")) {
                                cancel();
                            } else if (responseParts[0].equalsIgnoreCase("1")) {
                                cancel();
                                System.out.println("ismore" + mode);

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "true".getBytes();
                                    recordStore.setRecord(2, newData, 0, newData.length);
                                    // Stores responseParts[1], the value that mode 9 later reads
                                    // back from record 3.
                                    newData = responseParts[1].getBytes();
                                    recordStore.setRecord(3, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                } catch (Exception e) {
                                }
                            } else {
                                cancel();
                                System.out.println("ismore" + mode);

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "true".getBytes();
                                    recordStore.setRecord(2, newData, 0, newData.length);
                                    newData = responseParts[1].getBytes();
                                    recordStore.setRecord(3, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            cancel();
                        }
                        break;
                    // Mode 17 follows exactly the same steps as mode 16: "-2" resets record 1,
                    // "-1" only cancels, and "1" or any other status sets record 2 to "true" and
                    // record 3 to the second field.
                    case 17:
                        if (progress > 0) {
                            if (responseParts[0].equalsIgnoreCase("-2")) {
                                cancel();

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "false".getBytes();
                                    recordStore.setRecord(1, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                } catch (Exception e) {
                                }
                            } else if (responseParts[0].equalsIgnoreCase("-1")) {
                                cancel();
                            } else if (responseParts[0].equalsIgnoreCase("1")) {
                                cancel();
                                System.out.println("ismore" + mode);

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "true".getBytes();
                                    recordStore.setRecord(2, newData, 0, newData.length);
                                    newData = responseParts[1].getBytes();
                                    recordStore.setRecord(3, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                } catch (Exception e) {
                                }
                            } else {
                                cancel();
                                System.out.println("ismore" + mode);

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "true".getBytes();
                                    recordStore.setRecord(2, newData, 0, newData.length);
                                    newData = responseParts[1].getBytes();
                                    recordStore.setRecord(3, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            cancel();
                        }
                        break;
                    // Mode 18 mirrors mode 15 for playlistController, except the fallback status stores the
                    // value without showing a screen.
                    case 18:
                        if (progress > 0) {
                            if (responseParts[0].equalsIgnoreCase("-2")) {
                                cancel();

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "false".getBytes();
                                    recordStore.setRecord(1, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                } catch (Exception e) {
                                }

                                new ResultForm(midlet, playlistController, responseParts[1], listener);
                            } else if (responseParts[0].equalsIgnoreCase("-1")) {
                                cancel();
                                new ResultForm(midlet, playlistController, responseParts[1], listener);
                            } else if (responseParts[0].equalsIgnoreCase("1")) {
                                cancel();
                                System.out.println("ismore" + mode);

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "true".getBytes();
                                    recordStore.setRecord(2, newData, 0, newData.length);
                                    newData = responseParts[1].getBytes();
                                    recordStore.setRecord(3, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                    // Needs a third field. With only two, the exception is caught
                                    // after both records have been written, and no screen appears.
                                    new ResultForm(midlet, playlistController, responseParts[2], listener);
                                } catch (Exception e) {
                                }
                            } else {
                                cancel();
                                System.out.println("ismore" + mode);

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "true".getBytes();
                                    recordStore.setRecord(2, newData, 0, newData.length);
                                    newData = responseParts[1].getBytes();
                                    recordStore.setRecord(3, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            // Unlike mode 15, zero progress here only cancels and builds no
                            // ResultForm.
                            cancel();
                        }
                        break;
                    // Mode 19 matches mode 15 step for step, using midlet and optionItem: "1"
                    // shows responseParts[2], and the fallback and zero-progress paths show
                    // responseParts[1].
                    case 19:
                        if (progress > 0) {
                            if (responseParts[0].equalsIgnoreCase("-2")) {
                                cancel();

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "false".getBytes();
                                    recordStore.setRecord(1, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                } catch (Exception e) {
                                }

                                new ResultForm(midlet, optionItem, responseParts[1], listener);
                            } else if (responseParts[0].equalsIgnoreCase("-1")) {
                                cancel();
                                new ResultForm(midlet, optionItem, responseParts[1], listener);
                            } else if (responseParts[0].equalsIgnoreCase("1")) {
                                cancel();
                                System.out.println("ismore" + mode);

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "true".getBytes();
                                    recordStore.setRecord(2, newData, 0, newData.length);
                                    newData = responseParts[1].getBytes();
                                    recordStore.setRecord(3, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                    // A reply without a third field throws here after the store
                                    // has been closed; the catch drops the screen, but the stored
                                    // records stay.
                                    new ResultForm(midlet, optionItem, responseParts[2], listener);
                                } catch (Exception e) {
                                }
                            } else {
                                cancel();
                                System.out.println("ismore" + mode);

                                try {
                                    RecordStore recordStore = RecordStore.openRecordStore(recordStoreName, false);
                                    byte[] newData = "true".getBytes();
                                    recordStore.setRecord(2, newData, 0, newData.length);
                                    newData = responseParts[1].getBytes();
                                    recordStore.setRecord(3, newData, 0, newData.length);
                                    recordStore.closeRecordStore();
                                    new ResultForm(midlet, optionItem, responseParts[1], listener);
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            cancel();
                            new ResultForm(midlet, optionItem, responseParts[1], listener);
                        }
                        break;
                }
            } else {
                // Empty reply: the task is cancelled and no screen, record or responseParts change
                // follows.
                cancel();
            }
        } else {
            cancel();
        }

    }

    // The part before the first delimiter is kept as the id, the rest as the body.
    public void splitResponse(String response, String delimiter) {
        // The first delimiter must be present: if indexOf returns -1, substring(0, -1) throws
        // StringIndexOutOfBoundsException. handleResponse prevents this by adding "-1:;:" when the
        // delimiter is missing.
        String tempResponse = response.trim();
        int firstIndex = tempResponse.indexOf(delimiter);
        responseId = tempResponse.substring(0, firstIndex);
        System.out.println("id=" + responseId);
        // Keeps the later delimiters inside the body. For example, "1:;:A:;:B" gives responseId
        // "1" and responseBody "A:;:B".
        responseBody = tempResponse.substring(firstIndex + delimiter.length());
        System.out.println(" responseString=" + responseBody);
        // Trimming the same string again means firstIndex still points at the first delimiter in
        // it, so the loop below can start from that index.
        response = response.trim();
        Vector allParts = new Vector(0);
        int index = firstIndex;

        while (index >= 0) {
            // Each piece before a delimiter is trimmed, but the last piece is not. For example, "1
            // :;: A" splits into ["1", " A"], and adjacent delimiters such as "1:;::;:x" give an
            // empty middle field, ["1", "", "x"].
            allParts.addElement(response.substring(0, index).trim());
            response = response.substring(index + delimiter.length());
            index = response.indexOf(delimiter);
            System.out.println("making");
        }

        // The remainder after the last delimiter is always added, so a trailing delimiter gives an
        // empty final element, and any reply yields at least two parts.
        allParts.addElement(response);
        responseParts = new String[allParts.size()];
        if (allParts.size() > 0) {
            for (int i = 0; i < allParts.size(); ++i) {
                responseParts[i] = (String) allParts.elementAt(i);
            }
        }

    }

    /**
     * Splits like splitResponse but leaves responseId and responseBody unchanged. Any exception is
     * printed as a fixed marker, and if it happens before the array is assigned, responseParts
     * keeps its previous contents.
     */
    public void splitResponseSafely(String response, String delimiter) {
        try {
            response = response.trim();
            Vector parts = new Vector(0);
            // Without a delimiter, the loop does not run and the whole trimmed reply becomes the
            // only element. This differs from splitResponse, which throws in that case.
            int index = response.indexOf(delimiter);

            while (index >= 0) {
                // Each element is trimmed before it is stored, so " 0 :;:x" yields a status of "0"
                // that matches the equalsIgnoreCase checks.
                parts.addElement(response.substring(0, index).trim());
                response = response.substring(index + delimiter.length());
                index = response.indexOf(delimiter);
                System.out.println("making1");
            }

            parts.addElement(response);
            responseParts = new String[parts.size()];
            if (parts.size() > 0) {
                for (int i = 0; i < parts.size(); ++i) {
                    responseParts[i] = (String) parts.elementAt(i);
                    System.out.println(responseParts[i] + "hmmmm");
                }
            }
        } catch (Exception e) {
            System.out.println("??????????????????");
        }
    }

    /**
     * Builds a new alert and OK command on every call, replacing the ones in the fields. The
     * FOREVER timeout keeps the alert up until a command is chosen, and that command is delivered
     * to this task's commandAction.
     */
    public void showInfoAlert(String message) {
        infoAlert = new AlertScreen("Info", Layout.alertStyle);
        okCommand = new Command("OK", Command.OK, 1);
        infoAlert.setMessage(message, Layout.messageStyle);
        infoAlert.setTimeout(Alert.FOREVER);
        infoAlert.addCommand(okCommand);
        infoAlert.setCommandHandler(this);
        // The display is fetched again on every call rather than cached, so the alert always goes
        // to the display that DisplayManager currently returns.
        display = DisplayManager.getDisplay();
        display.setCurrent(infoAlert);
    }

    /**
     * Receives the OK command from the alert, because showInfoAlert registers this task as the
     * alert's command handler.
     */
    public void commandAction(Command cmd, Screen scr) {
    }
}
