/*
 * Holds the styles the screens and items ask for, as static constants, plus a loader for icon
 * images. Every style constant refers to one shared Style instance, so choosing a different
 * constant changes nothing in how a screen looks. Icons are read from the MIDlet's own resources.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The styles of the screens and items. Every one is the plain style: the device's default font in
 * black.
 */
public class Layout {
	/**
	 * getFont returns null for this style, so code painting with it has to supply a font of its
	 * own.
	 */
	private static final Style PLAIN = new Style(null, 0x000000);

	/**
	 * All these fields hold the same Style object, so == between any two of them is true; giving
	 * one name its own look means giving that field its own instance.
	 */
	public static final Style aboutIcon = PLAIN;
	public static final Style alertStyle = PLAIN;
	public static final Style alertTextStyle = PLAIN;
	public static final Style confirmLayout = PLAIN;
	public static final Style confirmStyle = PLAIN;
	public static final Style confirmTextStyle = PLAIN;
	public static final Style confirmType = PLAIN;
	public static final Style confirmationAlertStyle = PLAIN;
	public static final Style confirmationStyle = PLAIN;
	public static final Style confirmationTextStyle = PLAIN;
	public static final Style createItemStyle = PLAIN;
	public static final Style createPlaylistItemStyle = PLAIN;
	public static final Style errorAlertStyle = PLAIN;
	public static final Style formStyle = PLAIN;
	public static final Style friendNumberStyle = PLAIN;
	public static final Style helpIcon = PLAIN;
	public static final Style historyItemStyle = PLAIN;
	public static final Style infoAlertStyle = PLAIN;
	public static final Style infoTextStyle = PLAIN;
	public static final Style infoType = PLAIN;
	public static final Style inputFieldStyle = PLAIN;
	public static final Style inputFormStyle = PLAIN;
	public static final Style inputStyle = PLAIN;
	public static final Style itemStyle = PLAIN;
	public static final Style listItemStyle = PLAIN;
	public static final Style listScreenStyle = PLAIN;
	public static final Style listStyle = PLAIN;
	public static final Style messageAlertStyle = PLAIN;
	public static final Style messageStyle = PLAIN;
	public static final Style navItemStyle = PLAIN;
	public static final Style navigationItemStyle = PLAIN;
	public static final Style playAlertStyle = PLAIN;
	public static final Style playSongAlertStyle = PLAIN;
	public static final Style playlistItemStyle = PLAIN;
	public static final Style pricingIcon = PLAIN;
	public static final Style promptAlertStyle = PLAIN;
	public static final Style referFormStyle = PLAIN;
	public static final Style searchFieldStyle = PLAIN;
	public static final Style settingItemStyle = PLAIN;
	public static final Style settingScreenStyle = PLAIN;
	public static final Style songItemStyle = PLAIN;
	public static final Style textLayout = PLAIN;

	/**
	 * Loads an icon from the MIDlet's resources; an icon that is not there is a blank image.
	 */
	public static Image loadImage(String url, IconItem item, boolean cache) throws IOException {
		// Image.createImage(String) throws an IOException for a missing resource, so the lookup
		// first checks that the resource exists.
		if (Layout.class.getResourceAsStream(url) == null) {
			// A missing icon becomes a 16 by 16 mutable image, which MIDP fills with white, so the
			// caller still gets an image to draw.
			return Image.createImage(16, 16);
		}
		return Image.createImage(url);
	}
}
