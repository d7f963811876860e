package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The look of a screen or item: a font and a text colour. It sets no further attributes or
 * properties, so the items keep their own defaults for those.
 */
public class Style {
	private final Font font;
	private final int color;

	public Style(Font font, int color) {
		this.font = font;
		this.color = color;
	}

	public Font getFont() {
		return this.font;
	}

	public int getColor() {
		return this.color;
	}

	/**
	 * Every key gives null here and in the lookups below, so callers must handle null rather than
	 * expect a value.
	 */
	public StyleColor getColorAttribute(int key) {
		return null;
	}

	public Boolean getBooleanAttribute(int key) {
		return null;
	}

	public Integer getIntProperty(int key) {
		return null;
	}

	public String getProperty(int key) {
		return null;
	}
}
