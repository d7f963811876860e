package unnamed;

/**
 * A length given in pixels or in percent of a whole.
 */
public class Dimension {
	private final int value;
	private final boolean percent;

	public Dimension(int value, boolean percent) {
		this.value = value;
		this.percent = percent;
	}

	public int getValue(int whole) {
		// For example, 50 percent of a 240-pixel whole gives 120; integer division rounds down, so
		// 33 percent of 240 gives 79.
		return this.percent ? this.value * whole / 100 : this.value;
	}
}
