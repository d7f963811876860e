/*
 * Keeps strings in insertion order in a Vector and reaches them by index; an index out of range
 * throws from the Vector.
 */
package unnamed;

import java.util.Vector;

/**
 * A growing list of strings.
 */
public class StringList {
	private final Vector items = new Vector();

	public void add(String item) {
		this.items.addElement(item);
	}

	public int size() {
		return this.items.size();
	}

	public Object get(int index) {
		return this.items.elementAt(index);
	}

	public void set(int index, String item) {
		this.items.setElementAt(item, index);
	}

	public void removeAt(int index) {
		this.items.removeElementAt(index);
	}

	/**
	 * The target must hold at least size() strings; it is filled and returned.
	 */
	public Object[] toArray(String[] target) {
		this.items.copyInto(target);
		return target;
	}
}
