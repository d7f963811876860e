package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parst ein XML-Dokument in ein XmlNode-Objekt.
 * Dazu wird ein Pull-Parser verwendet.
 */
public class XmlParser {
	
	/**
	 * Parse einen String.
	 * 
	 * @param content String, welches das XML enthaelt
	 * @return das einzige Wurzelelement oder ein kuenstlicher Wurzelknoten mit allen Wurzelelementen
	 */
	public static XmlNode parseString(String content) {
		// No encoding is passed on, so the checked exception is rethrown unchecked.
		try {
			return parseStringWithEncoding( content, null );
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException( e.toString() );
		}
	}
	
	/**
	 * Parse einen String.
	 * 
	 * @param content String, welches das XML enthaelt
	 * @param encoding wird nicht ausgewertet
	 * @return das einzige Wurzelelement oder ein kuenstlicher Wurzelknoten mit allen Wurzelelementen
	 * @throws  UnsupportedEncodingException Bei Nichtverfuegbarkeit der Kodierung
	 */
	public static XmlNode parseStringWithEncoding( String content, String encoding ) 
					throws UnsupportedEncodingException {
		// encoding is not used. The string becomes bytes in the platform default charset and is
		// read back with that same default.
		InputStream is = new ByteArrayInputStream( content.getBytes() );
		return parseStream( is, null );
	}
	
	/**
	 * Parse einen {@link InputStream} mit einer bestimmten Kodierung.
	 *  
	 * @param is {@link InputStream}, welcher das XML enthaelt
	 * @param encoding Kodierung, in der die uebergebenen Zeichenfolgen vorliegen
	 * @return das einzige Wurzelelement oder ein kuenstlicher Wurzelknoten mit allen Wurzelelementen
	 * @throws  UnsupportedEncodingException Bei Nichtverfuegbarkeit der uebergebenen Kodierung
	 */
	public static XmlNode parseStream( InputStream is, String encoding ) 
		throws UnsupportedEncodingException {
		
		InputStreamReader isr;
		if ( encoding != null ) {
			isr = new InputStreamReader( is, encoding );
		} else {
			isr = new InputStreamReader( is );
		}
		
		XmlPullParser parser = new KXmlParser();
		try {
			parser.setInput( isr );
		} catch (XmlPullParserException e) {
			throw new RuntimeException( "Could not create xml parser." + e );
		}
		
		// This artificial root has no name and collects all top-level elements, so documents with
		// several roots still parse.
		XmlNode rootNode = new XmlNode( null, null, -1 );
		XmlNode workingNode = rootNode;
		try {
			while ( parser.next() != XmlPullParser.END_DOCUMENT ) {
				String name = parser.getName();
				int eventType = parser.getEventType();
				if ( eventType == XmlPullParser.START_TAG ) {
					Hashtable attrs = null;
					int attrCnt = parser.getAttributeCount();
					if ( attrCnt > 0 ) {
						attrs = new Hashtable();
						for ( int i = 0; i < attrCnt; i++ ) {
							attrs.put( parser.getAttributeName( i ), parser.getAttributeValue( i ) );
						}
					}
					// Each start tag becomes a child of the current node and then the current node
					// itself, so the tree follows tag nesting.
					XmlNode childNode = new XmlNode( workingNode, name, attrs, eventType );
					workingNode = childNode;
				} else if ( eventType == XmlPullParser.END_TAG ) {
					// An end tag returns to the parent; tags must be balanced for workingNode to
					// stay non-null.
					workingNode = workingNode.getParent();
				} else if ( eventType == XmlPullParser.TEXT ) {
					workingNode.setText( parser.getText() );
				}
			}
		} catch ( Exception e ) {
			// Any failure, I/O included, surfaces as a RuntimeException that carries only the
			// cause's text.
			throw new RuntimeException( "parse error:" + e );			
		}
		
		// A single top-level element is returned directly. Zero or several return the artificial
		// root.
		if ( rootNode.getChildCount() == 1 ) {
			return rootNode.getChildAt( 0 );
		} else {
			return rootNode;
		}
	}

}
