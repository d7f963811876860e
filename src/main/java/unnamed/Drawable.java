package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base of the items painted inside a screen. Layout leaves the content size in x (width) and y
 * (height); the screen then paints the item's text at the place it chose.
 */
public class Drawable {
	/** Content width after layout. */
	protected int x;
	/** Content height after layout. */
	protected int y;
	protected int width;
	protected int height;
	protected int marginRight;
	protected int paddingRight;
	protected int paddingHorizontal = 2;
	protected int paddingVertical = 2;
	protected int rowGap = 2;
	protected int iconGap = 3;
	protected int layoutWidth;
	protected int tagKind;
	protected int itemWidth;
	protected int itemHeight;
	protected int layout;
	protected boolean centered;
	protected boolean rightAligned;
	protected boolean isLayoutExpand;
	protected boolean isShown;
	protected Style style;
	protected Drawable parent;
	private boolean initialized;

	/**
	 * label is not kept. A style, when given, is applied at once.
	 */
	public Drawable(String label, int tagKind, int layout, Style style) {
		this.tagKind = tagKind;
		this.layout = layout;
		if (style != null) {
			applyStyleFull(style, true);
		}
	}

	/**
	 * Unlike the constructor, reset does not skip null; a null style is stored as null.
	 */
	protected void reset(Style style) {
		applyStyleFull(style, true);
	}

	protected void setLayoutWidth(int width) {
		this.width = width;
		this.layoutWidth = width;
	}

	public void applyStyle(Style style) {
		this.style = style;
	}

	/**
	 * initial is not used; this only stores the style.
	 */
	public void applyStyleFull(Style style, boolean initial) {
		applyStyle(style);
	}

	protected String getTagName() {
		return "item";
	}

	/**
	 * Marks the layout as outdated, so the next init lays the item out again.
	 */
	public void invalidate() {
		this.initialized = false;
	}

	public boolean isInitialized() {
		return this.initialized;
	}

	public void requestInit() {
		invalidate();
		repaint();
	}

	public void repaint() {
		DisplayManager display = DisplayManager.getDisplay();
		// Nothing happens before a DisplayManager exists or while isShown is false.
		if (display != null && this.isShown) {
			display.requestRepaint();
		}
	}

	/**
	 * Lays the item out for the given width, unless that was done already for it.
	 */
	public void init(int availableWidth) {
		// A new width lays the item out again even if it is still valid. For example, 196 after
		// 200 redoes the layout.
		if (!this.initialized || availableWidth != this.layoutWidth) {
			layoutText(availableWidth, availableWidth, availableWidth);
			setLayoutWidth(availableWidth);
			// height takes the content height that layoutText leaves in y.
			this.height = this.y;
			this.initialized = true;
		}
	}

	protected void layoutText(int firstLineWidth, int lineWidth, int availableWidth) {
	}

	public void paintText(int left, int top, int leftBorder, int rightBorder, Graphics g) {
	}

	public void draw(Graphics g, int left, int top, int width, int height) {
		// The area's left and right edges become the text borders; height is not used.
		paintText(left, top, left, left + width, g);
	}
}
