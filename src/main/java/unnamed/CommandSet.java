package unnamed;

import java.util.Vector;

/**
 * The commands of a screen, each held once, in the order they were added.
 */
public class CommandSet {
	private final Vector commands = new Vector();

	public void add(Command command) {
		// A command added again keeps its first place.
		if (!this.commands.contains(command)) {
			this.commands.addElement(command);
		}
	}

	public boolean contains(Command command) {
		return this.commands.contains(command);
	}

	public void remove(Command command) {
		// Removing a command that is not held does nothing.
		this.commands.removeElement(command);
	}

	/**
	 * Gives a new array on each call, in adding order.
	 */
	public Object[] toArray() {
		Object[] items = new Object[this.commands.size()];
		this.commands.copyInto(items);
		return items;
	}
}
