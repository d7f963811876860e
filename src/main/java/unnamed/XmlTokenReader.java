package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The pull parser XmlParser reads with: kXML 2 reading the given text.
 */
public class XmlTokenReader extends KXmlParser {

	public XmlTokenReader(Reader reader) throws IOException {
		try {
			setInput(reader);
		} catch (XmlPullParserException e) {
			throw new IOException(e.getMessage());
		}
	}
}
