/*
 * Drives a two-entry help menu and the dialogs it opens. The constructor builds and shows the list
 * and registers itself as command handler of every screen it creates, so all input returns to
 * commandAction. Selecting the first entry shows a long about text, any other entry a pricing
 * text; Exit asks for confirmation, Yes ends the midlet and No or dismissing an alert returns to
 * the help menu. Back shows the main screen passed in at construction.
 */
package unnamed;

import de.enough.polish.example.MenuMidlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;

public class HelpController implements CommandHandler {
   Screen mainScreen;
   private MenuMidlet midlet;
   private Command backCommand;
   private Command exitCommand;
   private DisplayManager display;
   /**
    * Assigned only in init, so No and dismiss always return to the help menu.
    */
   private Screen currentScreen;
   private ListScreen helpMenu;
   private AlertScreen infoForm;
   private AlertScreen confirmForm;
   private Command yesCommand;
   private Command noCommand;


   public HelpController(MenuMidlet midlet, Screen mainScreen) {
      this.midlet = midlet;
      this.mainScreen = mainScreen;
      this.init();
   }

   public void init() {
      // Any failure while building the menu is printed and swallowed; fields set after the failing
      // step stay null.
      try {
         this.helpMenu = new ListScreen("Help", List.IMPLICIT, Layout.helpIcon);
         this.helpMenu.append("  About", null, Layout.aboutIcon);
         this.helpMenu.append("  Pricing", null, Layout.pricingIcon);
         this.exitCommand = new Command("Exit", Command.ITEM, 8);
         this.backCommand = new Command("Back", Command.EXIT, 10);
         this.helpMenu.setCommandHandler(this);
         this.helpMenu.addCommand(this.exitCommand);
         this.helpMenu.addCommand(this.backCommand);
         // Obtained once here and reused by every later screen switch, so it must be set before
         // any setCurrent call.
         this.display = DisplayManager.getDisplay(this.midlet);
         this.currentScreen = this.helpMenu;
         this.display.setCurrent(this.helpMenu);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void commandAction(Command command, Screen screen) {
      if(command == ListScreen.SELECT_COMMAND) {
         // Any index other than 0 shows the pricing text.
         if(this.helpMenu.getSelectedIndex() == 0) {
            this.showInfo(0, "The Tunewave is an interactive mobile application that enables you to listen to your favorite song from within the application. You can browse and listen to the song of your choice and language from the featured categories like Popular, Evergreen, Devotional etc.\n\nYou can search any song using the Smart Search service provided within the application.\n\n Music catalog update feature helps you to add bunch of fresh songs to your Tunewave.\n\nYou can create and manage your own playlists.\n\n Standard data charges of the operator as per your data plan may apply for using the application.\n\nQ: What are the various features available to me?\n->Local & Online (Live) Search\n->Play songs on demand\n->Add a song to playlist\n->Manage multiple playlists\n->History for last played songs\n->Manage Mobile Radio subscription\n->Refer app to friends\n\nQ: Do I need to pay for listening to songs? What are the charges for various options?\nAns: The charges for using the various features of the service are:\nSong Play: Rs. 30 per month with 30 Free minutes of Music. Once your free minutes are over, the app (at the time of song play) will prompt you to choose from various topup packages like Rs. 10 for 10 minutes, Rs. 20 for 20 minutes, Rs. 30 for 30 minutes and so on.\n\nQ: How many songs are there in the application?\nAns: We have thousands of songs in nearly all languages. The number of songs keeps on increasing on regular basis, as we keep on adding new songs to our catalog. Please use \"Search\" option if you are searching for a particular song.\n\nQ: Can I reinstall this app?\nAns: It is recommended to uninstall the application completely before re-installing the app.\n\nQ: I am not an Northtel user. Will I be able to use this application?\nAns: No, the application features will only work for Northtel subscribers.\n\n V1.0 for Northtel Mobile.\n\nThis app also works on Skylink network");
         } else {
            this.showInfo(1, "Tunewave application can be downloaded free of cost.\n\nService Charges:\n\nSong Play: Rs. 30 per month with 30 Free minutes of Music. Once your free minutes are over, the app (at the time of song play) will prompt you to choose from various topup packages like Rs. 10 for 10 minutes, Rs. 20 for 20 minutes, Rs. 30 for 30 minutes and so on.");
         }
      } else if(command == this.backCommand) {
         this.display.setCurrent(this.mainScreen);
      } else if(command == this.exitCommand) {
         this.showExitConfirm("Are you sure you want to exit?");
      } else if(command == this.yesCommand) {
         // Reached only from the confirmation dialog, since yesCommand stays null until
         // showExitConfirm runs.
         this.midlet.notifyDestroyed();
      } else if(command == this.noCommand) {
         this.display.setCurrent(this.currentScreen);
      } else {
         // Info alerts get no added commands, so closing one arrives here through the dismiss
         // command.
         if(command == AlertScreen.DISMISS_COMMAND) {
            this.display.setCurrent(this.currentScreen);
         }
      }

   }

   public void showInfo(int kind, String text) {
      // kind picks only the title: 0 gives About, any other value Pricing.
      if(kind == 0) {
         this.infoForm = new AlertScreen("About", Layout.infoType);
      } else {
         this.infoForm = new AlertScreen("Pricing", Layout.infoType);
      }

      this.infoForm.setMessage(text, Layout.textLayout);
      // FOREVER keeps the alert up until the user dismisses it, which commandAction handles.
      this.infoForm.setTimeout(Alert.FOREVER);
      this.infoForm.setCommandHandler(this);
      this.display.setCurrent(this.infoForm);
   }

   public void showExitConfirm(String text) {
      this.confirmForm = new AlertScreen("Confirm Exit", Layout.confirmType);
      // Fresh Yes and No commands are made on each call and replace the fields, so commandAction
      // matches only those of the latest dialog.
      this.yesCommand = new Command("Yes", Command.OK, 1);
      this.noCommand = new Command("No", Command.EXIT, 1);
      this.confirmForm.setMessage(text, Layout.confirmLayout);
      this.confirmForm.setTimeout(Alert.FOREVER);
      this.confirmForm.addCommand(this.yesCommand);
      this.confirmForm.addCommand(this.noCommand);
      this.confirmForm.setCommandHandler(this);
      this.display.setCurrent(this.confirmForm);
   }
}
