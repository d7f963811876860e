package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Callback receiving a long value together with a Graphics.
 */
public interface ValueListener {
   void onEvent(long value, Graphics painter);
}
