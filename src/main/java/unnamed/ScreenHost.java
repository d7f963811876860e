/*
 * Operations a screen host offers: index mapping, setting the display, showing screens and posting
 * Runnables.
 */
package unnamed;

public interface ScreenHost {

    int resolveIndex(int index);

    void setDisplay(DisplayManager display);

    void showScreen(Screen screen);

    void postRunnable(Runnable runnable);
}
