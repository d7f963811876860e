package unnamed;

import javax.microedition.lcdui.Font;

public final class TextWrapper {
/**
 * Empty pieces are kept. For example, "a,,b" split on ',' gives {"a", "", "b"}, and a trailing
 * separator adds a final "". Text without the separator comes back as a one-element array holding
 * the text itself.
 */
public static String[] splitOn(String text, char c) {
		char[] chars = text.toCharArray();
		int startPos = 0;
		StringList tokens = null;
		for(int index = 0; index < chars.length; index++) {
			char aChar = chars[index];
			if(aChar == c) {
				if(tokens == null) {
					tokens = new StringList();
				}
				String subStr = new String(chars, startPos, index - startPos);
				tokens.add(subStr);
				startPos = index + 1;
			}
		}
		if(tokens == null) {
			return new String[]{text};
		}
		String subStr = new String(chars, startPos, chars.length - startPos);
		tokens.add(subStr);
		return (String[]) tokens.toArray(new String[tokens.size()]);
	}
	
	/**
	 * Wraps (aka word-wraps) the given text so that it fits in the specified pixel
	 * width.  No suffix will be added to the last line of returned data if it has 
	 * been truncated in order to fit within a specified <code>firstLineMaxPixelWidth</code>
	 * 
	 * @param text			 			 the text, NOT NULL.
	 * @param font						 the font used to wrap text
	 * @param firstLineMaxPixelWidth	 the pixel width of the first line
	 * @param maxPixelWidth 			 the pixel width of the returned lines (except for the first line)
	 * 
	 * @return an array of strings, NOT NULL.
	 */
	public static String[] wrapText(String text, Font font, 
		int firstLineMaxPixelWidth, int maxPixelWidth )
	{
		// With Integer.MAX_VALUE lines the line limit is never reached, so no ellipsis is ever
		// added.
		return wrapTextWithSuffix(text, font, firstLineMaxPixelWidth, maxPixelWidth, Integer.MAX_VALUE, null, 0); 
	}	
	
	public static void wrapLineInto(String line, Font font, int lineWidth,
			int firstLineMaxPixelWidth, int maxPixelWidth, StringList lineList, int maxNbrLines, int truncationPoint) {
		
		if (truncationPoint == 1 && maxNbrLines == 1) {
			// a single line truncated at the start needs no wrapping
			lineList.add(line);
			return;
		}
		
		// The count covers lines already in lineList, including those added before this call. Once
		// it reaches maxNbrLines - 1, the rest of the text goes into one last line, which the
		// caller later shortens.
		int maxLines = maxNbrLines -1;
		int maxWidth = firstLineMaxPixelWidth;
		char[] characters = line.toCharArray();
		int lineStartPos = 0;
		int offset = -1;
		int offsetWidth = 0;
		int pixelLine = 0;
		String subStr;
		for (int index = 0; index < characters.length; index++) {
			char aChar = characters[index];
			int charWidth = font.charWidth(aChar);
			// This is the sum of single character widths. It can differ from stringWidth of the
			// same text, which is why the width is measured again before breaking at a space.
			pixelLine += charWidth;
			if (aChar == '\n') {
				subStr = new String(characters, lineStartPos, index
						- lineStartPos);
				lineList.add(subStr);
				// reset all values to recalculate
				offset = -1;
				lineStartPos = index + 1;
				pixelLine = 0;
				maxWidth = maxPixelWidth;
				index = lineStartPos;
				continue;
			} else if ((pixelLine >= maxWidth) && (index > 0)) {
				if (lineList.size() ==  maxLines) {
					// we have reached the last line..
					subStr = new String(characters, lineStartPos, characters.length
							- lineStartPos);
					lineList.add(subStr);
					break;
				}
				// check if we should break here:
				if (aChar == ' ' || aChar == '\t') {
					subStr = new String(characters, lineStartPos, index	- lineStartPos);
					if (offset != -1 && font.stringWidth(subStr) > pixelLine) {
						// break at the previous space instead
						if (index > lineStartPos + 1) {
							index--;
						}
						subStr = new String(characters, lineStartPos, offset
								- lineStartPos);
						lineList.add(subStr);
						// start new line:
						lineStartPos = offset;
						pixelLine -= offsetWidth;
						offset = index;
						offsetWidth = pixelLine;
					} else {
						// we can return this substring 
						lineList.add(subStr);
						// reset values and start the new line after the space, whose first
						// character the loop measures next:
						lineStartPos = index + 1;
						pixelLine = 0;
						offset = -1;
					}
				} else {
					if (offset == -1) {
						// okay, just break here:
						subStr = new String(characters, lineStartPos, index	- lineStartPos);
						// we can return this substring 
						lineList.add(subStr);
						// reset values and start the new line:
						lineStartPos = index;
						// The character that overflowed starts the new line, so its width is where
						// the new measurement begins.
						pixelLine = font.charWidth( characters[index]);
					} else {
						// use the offset:
						pixelLine -= offsetWidth ;
						subStr = new String(characters, lineStartPos, offset - lineStartPos);

						// we can return this substring 
						lineList.add(subStr);
						// reset values and start the new line after the space:
						lineStartPos = offset + 1;
						offset = -1;
					}
				}
				// Only the first line uses firstLineMaxPixelWidth; every later line uses
				// maxPixelWidth.
				maxWidth = maxPixelWidth;
			} else if ( aChar == ' ' || aChar == '\t') {
				// Remembers the last space and the width up to it, so a later overflow can break
				// there instead of inside a word.
				offset = index;
				offsetWidth = pixelLine;
			}
		}
		
		// The leftover text is added unless the line limit has already been filled exactly.
		if ( lineList.size() != maxNbrLines) {
			// add last line:
			subStr = new String(characters, lineStartPos, characters.length
					- lineStartPos);
			lineList.add(subStr);
		}	
	}
	
	/**
	 * A truncatePoint of 0 cuts from the end and appends the ellipsis; 1 cuts from the start and
	 * prepends it.
	 */
	private static String truncateWithEllipsis(String line, Font font,
			int maxWidth, String ellipsis, int truncatePoint) {
		try {
			int ellipsisWidth = font.stringWidth(ellipsis);
			int strWidth = font.stringWidth(line);
			int targetWidth = strWidth + ellipsisWidth;
			// If even the ellipsis is too wide, a trimmed ellipsis is returned with none of the
			// text.
			if ( maxWidth < ellipsisWidth ) {
				// even ellipsis is wider than allowed max width, cut out the pieces
				String tmpString = ellipsis;
				int tstWidth = ellipsisWidth;
				while (tstWidth > maxWidth ) {
					if (truncatePoint == 0) {
						tmpString = tmpString.substring(0,tmpString.length() - 1);
					} else if (truncatePoint == 1) {
						tmpString = tmpString.substring(1);
					}
					tstWidth = font.stringWidth(tmpString);
				}
				return tmpString;
			} 
			if ( strWidth <= maxWidth ) {
				// string is not wider than max width, do nothing
				return line;
			}
			// remove one character at a time until line and ellipsis fit
			while (targetWidth > maxWidth ) {
				if (truncatePoint == 0) {				
					line = line.substring(0, line.length() - 1);
				} else if (truncatePoint == 1) {
					line = line.substring(1);
				}
				strWidth = font.stringWidth(line);
				targetWidth = strWidth + ellipsisWidth;
			}
			
			if (truncatePoint == 0) {	
				return line + ellipsis; 
			} else {
				return ellipsis + line;
			}
		}catch (ArrayIndexOutOfBoundsException e) {
			return "";
		}
	}
	public static String[] wrapTextWithSuffix(String text, Font font,
			int firstLineMaxPixelWidth, int maxPixelWidth, int maxNbrLines, String wrapEllipsis, int truncatePoint) {
		
		// A width of zero or less returns the text as a single unwrapped line.
		if (firstLineMaxPixelWidth <= 0 || maxPixelWidth <= 0) {
			// nowhere to display anything, return the text unchanged
			return new String[] {text};
		}

		boolean hasNewLines = text.indexOf('\n') != -1;
		int pixelLineWidth = font.stringWidth(text);
		// The fast path applies only when the text has no newline and fits on the first line.
		if (pixelLineWidth <= firstLineMaxPixelWidth && !hasNewLines) {
			return new String[] {text};
		}
		StringList lineList = new StringList();
		// width of the current line
		int maxWidth = firstLineMaxPixelWidth;
		if (hasNewLines) {
			char[] characters = text.toCharArray();
			int lineStartPos = 0;
			char aChar = ' ';
			int lineCounter = 0;
			for (int index = 0; index < characters.length; index++) {
				aChar = characters[index];
				// "\r\n" counts as a single break; a lone '\r' is not a break.
				boolean hasCombinedLineBreak = (aChar == '\r') && (index < (characters.length - 1)) && (characters[index + 1] == '\n');
				if ( aChar == '\n' || index == (characters.length - 1) || hasCombinedLineBreak) {
					lineCounter++;
					String subStr = null;
					// At the last character there is no break character to drop, so that character
					// is included.
					if (index == characters.length - 1) {
						subStr = new String(characters, lineStartPos, index + 1 - lineStartPos);
					} else { 
						subStr = new String(characters, lineStartPos, index - lineStartPos);
					}
					// now check if the substring should be split even more:
					pixelLineWidth = font.stringWidth(subStr);
					if (pixelLineWidth <= maxWidth) {
						// everything fits into the screen, add the substring without further word wrapping
						lineList.add(subStr);
						if (lineList.size() ==  maxNbrLines) {
							// we have filled all available lines...
							break;
						}
					} else {
						//wrap line
						wrapLineInto(subStr, font, pixelLineWidth, maxWidth,
								maxPixelWidth, lineList, maxNbrLines, truncatePoint); 
					}
					
					// reset all values to recalculate
					if (hasCombinedLineBreak) {
						// Skips the '\n' of a "\r\n" pair so that it does not produce an extra
						// empty line.
						lineStartPos = index + 2;
						index++;
					} else {
						lineStartPos = index + 1;
					}
					
					maxWidth = maxPixelWidth;
				}
			}
			// special handling for the case when a single newline linebreak is used after the last word: "Foo bar\n"
			// without this special handling this would result in only one line, with this special handling the text is broken into two lines
			if ((lineCounter > 1) && ((aChar == '\n') || (aChar == '\n')) && (lineList.size() != maxNbrLines)) {
				// just add an empty extra line:
				lineList.add("");
			}
		} else {
			// no newlines, wrap the whole text
			wrapLineInto(text, font, pixelLineWidth,
					firstLineMaxPixelWidth, maxPixelWidth, lineList, maxNbrLines,
					truncatePoint);
		}
		
		// Example: with maxNbrLines 2 and four wrapped lines, line index 1 gets the ellipsis and
		// the last two lines are removed.
		if (lineList.size() >= maxNbrLines) {
			// we have reached our limit, shorten the last allowed line
			String lastLine = (String) lineList.get( maxNbrLines - 1);
			if (wrapEllipsis == null) {
				wrapEllipsis = "...";
			}
			lastLine = truncateWithEllipsis(lastLine, font, maxNbrLines == 1 ? firstLineMaxPixelWidth : maxPixelWidth, wrapEllipsis, truncatePoint);
			lineList.set( maxNbrLines - 1, lastLine );
			// remove the lines beyond the limit
			while( lineList.size() > maxNbrLines) {
				lineList.removeAt( lineList.size()-1 );
			}
		}
		
		return (String[]) lineList.toArray(new String[lineList.size()]);
	}
	
}
