package unnamed;

/**
 * Anything DisplayManager can show: a BaseScreen painted in its canvas or a native screen.
 */
public interface Screen {

	/**
	 * Called on the current BaseScreen when the canvas size changes.
	 */
	void sizeChanged(int width, int height);
}
