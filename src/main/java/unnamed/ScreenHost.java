package unnamed;

public interface ScreenHost {

    int resolveIndex(int index);

    void setDisplay(Display display);

    void showScreen(Displayable screen);

    void postRunnable(Runnable runnable);
}
