package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Callback receiving a long value together with a Graphics.
 */
public abstract interface ValueListener {
   public abstract void onEvent(long value, Graphics painter);
}
