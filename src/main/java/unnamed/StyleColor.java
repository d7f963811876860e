package unnamed;

/**
 * A colour attribute of a style.
 */
public class StyleColor {
	private final int rgb;

	/**
	 * The value is kept as given, without any range check.
	 */
	public StyleColor(int rgb) {
		this.rgb = rgb;
	}

	public int getRgb() {
		return this.rgb;
	}
}
