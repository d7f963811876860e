package unnamed;

/**
 * Base of the background pieces that draw themselves into a given area.
 */
public class DrawableItem {

	/**
	 * Holds no state, so a piece needs no arguments to be made.
	 */
	public DrawableItem() {
	}
}
