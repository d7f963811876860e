package unnamed;

/**
 * A text field of a Form: its label, its text, the most characters it takes and the lcdui
 * TextField constraints its editor uses.
 */
public class TextInputField {
	final String label;
	final int maxSize;
	final int constraints;
	/**
	 * text is the only field that changes; Form sets it when the editor's OK is chosen.
	 */
	private String text;

	public TextInputField(String label, String text, int maxSize, int constraints) {
		this.label = label;
		// Form.editField calls length() on the text, so it must not be null.
		this.text = text;
		this.maxSize = maxSize;
		this.constraints = constraints;
	}

	public String getString() {
		return this.text;
	}

	public void setString(String text) {
		this.text = text;
	}
}
