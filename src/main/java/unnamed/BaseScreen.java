/*
 * Screen base that keeps its own commands, command handler and title, and copies them onto the
 * shared DisplayManager only while shown. show() turns off full-screen mode and registers the
 * commands and handler when there are any, sets the title, marks the screen shown and then calls
 * onShow(). hide() and dismiss() take the commands back off and fire onHide() and onDismiss().
 * While shown, the add, remove and title setters also update the display at once.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen implements Screen {
  CommandHandler commandHandler;
  boolean shown;
  /**
   * Null until the first addCommand; while null, show() and hide() leave the display's commands
   * alone.
   */
  public CommandSet commands;
  String title;

  protected BaseScreen() {
    super();
   
  }

  public int keyCodeOf(int gameAction) {
    return DisplayManager.getDisplay().getKeyCode(gameAction);
  }

  public String keyNameOf(int keyCode) {
    return DisplayManager.getDisplay().getKeyName(keyCode);
  }

  public int gameActionOf(int keyCode) {
    return DisplayManager.getDisplay().getGameAction(keyCode);
  }

  /**
   * Any exception from the display is swallowed, so a device without backlight control just
   * ignores the call.
   */
  public void setBacklight(boolean on) {
    try {
      DisplayManager.setBacklight(on);
    } catch (Exception ex) {
    }
  }

  protected void onKeyPressed(int keyCode) {
  }

  protected void onKeyRepeated(int keyCode) {
  }

  protected void onKeyReleased(int keyCode) {
  }

  protected void onPointerPressed(int x, int y) {
  }

  protected void onPointerDragged(int x, int y) {
  }

  protected void onPointerReleased(int x, int y) {
  }

  /**
   * Unlike flushRepaints(), this does nothing when no display exists yet.
   */
  public final void refresh() {
    DisplayManager display = DisplayManager.getDisplay();
    if (display != null) {
      display.requestRepaint();
    }
  }

  public final void flushRepaints() {
    DisplayManager.getDisplay().serviceRepaints();
  }

  protected void show() {
    
    
    if (commands != null) {
      Object[] items = commands.toArray();

      DisplayManager display = DisplayManager.getDisplay();
      display.setFullScreenMode(false);
      // Commands are added in order up to the first null slot; anything after a null is not
      // registered.
      for (int i = 0; i < items.length; i++) {
        Command command = (Command) items[i];
        if (command == null)
          break;
        display.addCommand(command);
      }
      display.setCommandHandler(commandHandler);
    }
    if (title != null) {
      DisplayManager.getDisplay().setTitle(title);
    }
    shown = true;
    onShow();
  }

  protected void hide() {
    if (commands != null) {
      Object[] items = commands.toArray();

      final DisplayManager display = DisplayManager.getDisplay();

      // The screen now current decides which commands survive, so the incoming screen must already
      // be current before this one hides, or shared commands are removed too. With no current
      // screen every command is removed.
      BaseScreen current = display.current;
      for (int i = 0; i < items.length; i++) {
        Command command = (Command) items[i];
        if (command == null)
          break;

        // keep commands that the current screen also uses
        if (current == null || current.commands == null
            || !current.commands.contains(command)) {
          display.removeCommand(command);
        }
      }
    }
    shown = false;
    onHide();
  }

  protected void dismiss() {
    hide();
    onDismiss();
  }

  protected void onShow() {
  }

  protected void onHide() {
  }

  protected void onDismiss() {
  }

  protected abstract void paint(Graphics gc);

  public void sizeChanged(int w, int h) {
  }

  public boolean isShown() {
    return shown;
  }

  public int getScreenWidth() {
    return DisplayManager.screenWidth();
  }

  /**
   * With commands present the usable height is the display's canvasHeight, otherwise the full
   * screen height.
   */
  public int getScreenHeight() {
    if (commands != null) {
      return DisplayManager.getDisplay().canvasHeight;
    }
    return DisplayManager.screenHeight();
  }

  public void setCommandHandler(CommandHandler commandHandler) {
    this.commandHandler = commandHandler;
  }

  public void addCommand(Command command) {
    if (commands == null) {
      commands = new CommandSet();
    }

    // Checked before adding so that a command already in the set is not registered with the
    // display a second time.
    boolean isNew = !commands.contains(command);
    commands.add(command);
    if (isNew && shown) {
      final DisplayManager display = DisplayManager.getDisplay();
      display.addCommand(command);
    }
  }

  public void removeCommand(Command command) {
    if (commands == null)
      return;
    commands.remove(command);
    if (shown) {
      // The display copy is dropped only when the set no longer reports the command after this
      // removal.
      if (!commands.contains(command)) {
        DisplayManager.getDisplay().removeCommand(command);
      }
    }
  }

  public Object[] getCommands() {
    if (commands == null) {
      return null;
    }
    return commands.toArray();
  }

  /**
   * Stored even while hidden; the next show() applies it.
   */
  public void setTitle(String title) {
    this.title = title;
    if (shown) {
      DisplayManager.getDisplay().setTitle(title);
    }
  }

  public String getTitle() {
    return this.title;
  }
}
