package unnamed;

/**
 * An item that resolves the relative resource addresses of the items inside it.
 */
public interface UrlContainer {

	/**
	 * Returns the address for url as resolved for the given item inside this container.
	 */
	String resolveUrl(String url, Drawable item);
}
