package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;

/**
 * Ein Element, das ein Icon mit optionalem Text darstellt.
 */
public class IconItem extends WrappedText {

	protected Image icon;
	protected int alignment = Graphics.LEFT;
	protected int contentHeight;
	protected int contentWidth;
	protected int verticalOffset;
	protected boolean textVisible = true;
	protected int iconX;
	protected int iconY;
	
	public IconItem( String text, Image icon ) {
		this( null, text, icon, null );
	}
	
	public IconItem( String text, Image icon, Style style ) {
		this( null, text, icon, style );
	}
	
	/**
	 * Erzeugt ein einfaches <code>IconItem</code>,
	 * das ein Bild mit optionalem Text anzeigt.
	 * 
	 * @param name der Name des Elements
	 * @param text der anzuzeigende Text
	 * @param icon das anzuzeigende Bild, kann null sein
	 * @param style der style des IconItem, kann null sein
	 */
	public IconItem( String name, String text, Image icon, Style style ) {
		super( name, text, Item.LAYOUT_CENTER, style );
		if ( icon != null ) {
			setIcon( icon );
		}
	}

	protected String getTagName() {
		return "icon";
	}

	/**
	 * Places text and icon and sets itemWidth, itemHeight, iconX, iconY and verticalOffset. With
	 * no icon and hidden text, the item has no size.
	 */
	protected void layoutText( int firstLineX, int firstLineY, int nextLinesX ) {
		if ( this.icon == null ) {
			if ( this.textVisible ) {
				super.layoutText(firstLineX, firstLineY, nextLinesX);
				this.verticalOffset = 0;
			} else {
				this.itemHeight = 0;
				this.itemWidth = 0;
			}
			return;
		}
		
		// else: Text und Icon muessen platziert werden.
		int addHeight = 0;
		int iw = this.icon.getWidth();
		int ih = this.icon.getHeight();
		this.contentHeight = ih;
		this.contentWidth = iw;
		// wenn das Icon links oder rechts sitzt, dann muessen die Breiten entsprechend
		// verringert werden, damit der Text mit weniger Breite layoutet werden kann:
		if ( (this.alignment == Graphics.RIGHT) || (this.alignment == Graphics.LEFT) ) {
			// The reserved width is the icon plus horizontal padding. contentWidth records it for
			// painting and for setLayoutWidth.
			iw += this.paddingHorizontal;
			this.contentWidth = iw;
			firstLineX -= iw;
			firstLineY -= iw;
			
			if ( this.textVisible ) {
				if ( firstLineY <= 0 ) {
					firstLineY += iw;		
				}
				super.layoutText(firstLineX, firstLineY, nextLinesX);
			} else {
				this.itemWidth = 0;
				this.itemHeight = ih;
			}
			if ( ih > this.itemHeight ) {
				// nun muss der Text entsprechend ausgerichtet
				// werden, zeichne die Texte also ggf. weiter unten!
				int verticalAlignment = this.layout & 0x30; // vertikale Layout-Bits
				if ( ( verticalAlignment == Item.LAYOUT_VCENTER) || ( verticalAlignment == Item.LAYOUT_DEFAULT) ) {
					// The text is lower than the icon. Default and VCENTER centre it, e.g. icon
					// 40, text 16 gives offset 12. BOTTOM aligns it with the icon's lower edge.
					this.verticalOffset = ( ih - this.itemHeight) / 2;
				} else if ( verticalAlignment == Item.LAYOUT_BOTTOM ) {
					this.verticalOffset = ih - this.itemHeight;
				} else {
					this.verticalOffset = 0;
				}
				this.itemHeight = ih;
			} else if ( this.itemHeight > ih ) {
				// nun muss das Bild entsprechend ausgerichtet
				// werden, zeichne das Bild also ggf. weiter unten!
				this.verticalOffset = 0;
				int verticalAlignment = this.layout & 0x30; // vertikale Layout-Bits
				if ( ( verticalAlignment == Item.LAYOUT_VCENTER) || ( verticalAlignment == Item.LAYOUT_DEFAULT) ) {
					// Here the icon moves instead: addHeight becomes its y offset within the
					// taller text block.
					addHeight = ( this.itemHeight - ih) / 2;
				} else if ( verticalAlignment == Item.LAYOUT_BOTTOM ) {
					addHeight = this.itemHeight - ih;
				} 
			} else {
				this.verticalOffset = 0;
			}
			if ( this.isLayoutExpand ) {
				if ( this.alignment == Graphics.RIGHT ) {
					// With expand layout, a right-hand icon starts where the reduced text width
					// ends.
					this.itemWidth = firstLineX;
				}
			}
			this.itemWidth += iw;

		} else {
			// Top and bottom icons stack with the text. Height is icon plus vertical padding plus
			// text; width is the larger of the two.
			ih += this.paddingVertical;
			this.contentHeight = ih;

			if ( this.textVisible ) {
				super.layoutText(firstLineX, firstLineY, nextLinesX);
			} else {
				this.itemHeight = 0;
				this.itemWidth = 0;
			}
			this.itemHeight += ih;
			if ( iw > this.itemWidth ) {
				this.itemWidth = iw;
			}
		}
		
		int iconAreaX;
		if ( this.alignment == Graphics.LEFT ) {
			iconAreaX = 0;
		} else if ( this.alignment == Graphics.RIGHT ) {
			iconAreaX = firstLineX;
		} else if ( this.isLayoutExpand ) {
			// Centred icons get half of the free width; >> 1 does the halving.
			iconAreaX = (firstLineY - iw) >> 1;
		} else {
			iconAreaX = (this.itemWidth - iw) >> 1;
		}
		// A bottom icon sits below the text block.
		if ( this.alignment == Graphics.BOTTOM ) {
			addHeight += this.itemHeight - ih;
		}
		this.iconX = iconAreaX;
		this.iconY = addHeight;
	}
	
	/**
	 * Once the final width is known, top and bottom icons are re-centred by half the extra width,
	 * and right icons move flush right.
	 */
	protected void setLayoutWidth( int layoutWidth ) {
		if ( ( this.alignment == Graphics.TOP ) || ( this.alignment == Graphics.BOTTOM ) ) {
			int diffWidth = layoutWidth - this.itemWidth;
			this.iconX += diffWidth / 2;					
		} else if ( this.alignment == Graphics.RIGHT ) {
			this.iconX = layoutWidth - this.contentWidth;
		}
		super.setLayoutWidth( layoutWidth );
	}

	public void paintText( int firstLineX, int firstLineY, int nextLinesX, int scrollingY, Graphics g ) {
		if ( this.icon != null ) {
			// The icon is drawn first, then the text origin shifts past it so they don't overlap.
			// A left icon moves the text by contentWidth, which includes the padding.
			g.drawImage( this.icon, firstLineX + this.iconX, firstLineY + this.iconY, Graphics.LEFT | Graphics.TOP );
			if ( this.alignment == Graphics.LEFT ) {
				firstLineX += this.contentWidth;
				nextLinesX += this.contentWidth;
				firstLineY += this.verticalOffset;
			} else if ( this.alignment == Graphics.RIGHT ) {
				scrollingY -= this.contentWidth;
				firstLineY += this.verticalOffset;
			} else if ( this.alignment == Graphics.TOP ) {
				firstLineY += this.contentHeight;
			}
		}
		if ( this.textVisible ) {
			super.paintText( firstLineX, firstLineY, nextLinesX, scrollingY, g );
		}
	}

	public void applyStyle( Style styleRef ) {
		// apply alignment before applying the textItem:
		Integer pos = styleRef.getIntProperty( 7 ); // Ausrichtung des Icons
		if ( pos != null ) {
			// Values 0 to 4 map to left, right, top, bottom and centred; any other value keeps the
			// current alignment.
			switch ( pos.intValue() ) {
				case 0:
					this.alignment = Graphics.LEFT;
					break;
				case 1:
					this.alignment = Graphics.RIGHT;
					break;
				case 2:
					this.alignment = Graphics.TOP;
					break;
				case 3:
					this.alignment = Graphics.BOTTOM;
					break;
				case 4:
					this.alignment = Graphics.HCENTER | Graphics.VCENTER;
					break;
			}
		}
		String loadFrom = styleRef.getProperty( 6 ); // Bildquelle
		if ( loadFrom != null ) {
		    // Walks up to the nearest UrlContainer or the topmost parent. current ends as the
		    // ancestor right below it, which resolveUrl takes as reference.
		    Drawable current = this;
		    Drawable parent = this.parent;
			while ( (parent != null) && !( parent instanceof UrlContainer ) &&  ( parent.parent != null ) ) {
				current = parent;
				parent = parent.parent;
			}
			if ( parent instanceof UrlContainer ) {
				UrlContainer root = (UrlContainer) parent;
				loadFrom = root.resolveUrl( loadFrom, current );
			}
			
			try {
				// A failed or null load keeps the previous icon.
				Image img = Layout.loadImage( loadFrom, this, true );
				if ( img != null ) {
					this.icon = img;
				}
			} catch (IOException e) {
				// loading of the image failed
			}
		}
		
		super.applyStyle( styleRef );
	}

	public void applyStyleFull( Style styleRef, boolean overwriteBaseStyle ) {
		super.applyStyleFull( styleRef, overwriteBaseStyle );
	}
	
	/**
	 * <p>Setzt das Bild von diesem Element.</p>
	 * <p>Wuenscht man zusaetzlich einen style zu setzen, muss man die Methode
	 * {@link #setIconWithStyle(Image, Style)} aufrufen.</p>
	 * 
	 * @param icon das anzuzeigende Bild
	 */
	public void setIcon( Image icon ) {
		setIconWithStyle( icon, null);
	}

	/**
	 * <p>Setzt das Bild dieses Elements.</p>
	 * 
	 * <p>Das Layout wird neu berechnet, wenn
	 * <ul>
	 * <li>das Element bereits initialisiert ist,</li>
	 * <li>das Bild nicht NULL ist und</li> 
	 * <li>der style nicht NULL ist oder die neue Bildgroesse nicht mit den aktuellen Abmessungen uebereinstimmt.</li></ul>
	 * Sonst wird das Element neu gezeichnet, falls es angezeigt wird.</p>
	 * 
	 * @param image das anzuzeigende Bild
	 * @param style der style des Elements, kann NULL sein
	 */
	public void setIconWithStyle( Image image, Style style) {
		// Same image and no new style means nothing changes, so neither layout nor repaint is
		// triggered.
		if ( ( image == this.icon ) && ( ( style == null ) || ( style == this.style ) ) ) {
			// no style and no change in the image - nothing to do:
			return;
		} 
		if ( style != null ) {
			// The style is applied before the image is stored, so an image loaded from the style's
			// source is replaced by image.
			applyStyle(style);
		}
		this.icon = image;
		
		// New layout is requested only when the size may change; otherwise a visible item is just
		// repainted. A null image never triggers new layout.
		if ( (isInitialized()) && (image != null) 
		&& 
		( (style != null) || (contentWidth != image.getWidth()) || (contentHeight != image.getHeight())) 
		) {
			requestInit();
		} else if ( this.isShown ) {
			repaint();
		}
		
	}

}
