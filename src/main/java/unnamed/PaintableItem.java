/*
 * Base for items drawn on a screen: it keeps a position and size, subclasses supply paint, and
 * render fills the background only for items that report themselves visible.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class PaintableItem {

    protected int x;
    protected int y;
    protected int width;
    protected int height;

    public PaintableItem(int x, int y, int width, int height){
        this.x=x;
        this.y=y;
        this.width=width;
        this.height=height;
    }
    abstract public void paint( int x, int y, int w, int h, Graphics g);
    public void render(ScreenEvent se, Drawable bg, long t, Graphics g) {
        // isVisible returns false here, so render draws nothing unless a subclass overrides it.
        if (this.isVisible()) {
            if (bg != null) {
                bg.draw(g, 0, 0, bg.width, bg.height);
            } else {
                // With no background image, the whole screen is filled in the current color.
                g.fillRect(0, 0, se.getWidth(), se.getHeight());
            }
        }
    }

    public boolean isVisible() {
        return false;
    }

    public PaintableItem() {
    }

    public void onShow() {
    }

    public void onHide() {
    }
}
