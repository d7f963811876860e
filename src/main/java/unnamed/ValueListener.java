package unnamed;

/**
 * Callback receiving a long value together with a Painter.
 */
public abstract interface ValueListener {
   public abstract void onEvent(long value, Painter painter);
}
