/*
 * Describes a request to be carried out in the background. Each of the four constructors sets a
 * kind from 2 to 5 and only the fields that kind needs, then hands the object to a BackgroundTask
 * scheduled at once on its own new Timer. Fields a constructor does not set keep their defaults (0
 * or null), so what a reader can rely on depends on kind. The static accessors take the action as
 * an argument and give package code read access to the private fields.
 */
package unnamed;

import de.enough.polish.example.MenuMidlet;

import java.util.Timer;
import java.util.Vector;

public class PendingAction {

    public String title;
    Vector items;
    /**
     * Ends up as 2, 3, 4 or 5, one value per constructor; the initial 0 never survives
     * construction.
     */
    int kind = 0;

    private String url;
    public Screen parentMenu;

    public Screen groupMenu;
    private MenuMidlet midlet;
    private int menuId;
    private int groupId;
    private int itemId;
    public Screen itemMenu;
    String message = null;
    String label = null;
    private String extra;
    private SongSearchScreen source;

    PendingAction(MenuMidlet midlet, Screen parentMenu, int menuId, String title, String url) {

        this.menuId = menuId;
        this.url = url;
        this.kind = 2;
        this.parentMenu = parentMenu;
        this.midlet = midlet;
        this.title = title;
        // Every constructor starts items as an empty Vector with capacity 0.
        this.items = new Vector(0);
        // Scheduling is the last step, so every field is assigned before the task can run on the
        // timer thread.
        BackgroundTask timerTask = new BackgroundTask(this, null);
        new Timer().schedule(timerTask, 0);
    }

    PendingAction(MenuMidlet midlet, int groupId, Screen screen, String title, String url, String device) {
        this.kind = 3;
        this.url = url;
        this.extra = device;
        this.groupMenu = screen;
        this.groupId = groupId;
        this.midlet = midlet;
        this.title = title;
        this.items = new Vector(0);
        BackgroundTask timerTask = new BackgroundTask(this, null);
        new Timer().schedule(timerTask, 0);
    }

    PendingAction(MenuMidlet midlet, int itemId, String title, Screen parentMenu, String device, String cpid) {
        this.kind = 4;
        this.itemId = itemId;
        this.itemMenu = parentMenu;
        this.midlet = midlet;
        this.title = title;
        // For kind 4, url holds the device argument and extra holds cpid, so getUrl returns the
        // device here rather than an address.
        this.url = device;
        this.extra = cpid;
        this.items = new Vector(0);
        BackgroundTask timerTask = new BackgroundTask(this, null);
        new Timer().schedule(timerTask, 0);
    }

    PendingAction(MenuMidlet midlet, SongSearchScreen source, String title) {
        this.kind = 5;
        this.source = source;

        this.midlet = midlet;
        this.title = title;
        this.items = new Vector(0);
        BackgroundTask timerTask = new BackgroundTask(this, null);
        new Timer().schedule(timerTask, 0);
    }

    static int getGroupId(PendingAction action) {
        return action.groupId;
    }


    static int getItemId(PendingAction action) {
        return action.itemId;
    }

    static int getMenuId(PendingAction action) {
        return action.menuId;
    }

    static MenuMidlet getMidlet(PendingAction action) {
        return action.midlet;
    }

    static String getUrl(PendingAction action) {
        return action.url;
    }

    static String getExtra(PendingAction action) { return action.extra; }

}
