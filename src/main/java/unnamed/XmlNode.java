package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * An element of a parsed XML document: its name, text and child elements. A new node joins its
 * parent's children. No caller reads attributes or the event type, so they are not kept.
 */
public class XmlNode {
	private final XmlNode parent;
	private final String name;
	private final Vector children = new Vector();
	/**
	 * Null until setText is called.
	 */
	private String text;

	/**
	 * The type is accepted but not kept.
	 */
	public XmlNode(XmlNode parent, String name, int type) {
		this(parent, name, null, type);
	}

	/**
	 * The attributes and type are dropped; only the parent and name are kept.
	 */
	public XmlNode(XmlNode parent, String name, Hashtable attributes, int type) {
		this.parent = parent;
		this.name = name;
		// A root node, with a null parent, joins no child list.
		if (parent != null) {
			parent.children.addElement(this);
		}
	}

	public XmlNode getParent() {
		return this.parent;
	}

	public String getText() {
		return this.text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getChildCount() {
		return this.children.size();
	}

	public XmlNode getChildAt(int index) {
		return (XmlNode) this.children.elementAt(index);
	}

	/**
	 * The first child element with the given name, or null.
	 */
	public XmlNode getChild(String name) {
		for (int i = 0; i < this.children.size(); i++) {
			XmlNode child = (XmlNode) this.children.elementAt(i);
			// The name must not be null, since equals is called on it.
			if (name.equals(child.name)) {
				return child;
			}
		}
		return null;
	}
}
