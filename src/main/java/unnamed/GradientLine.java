/*
 * Draws a vertical gradient as one horizontal line per pixel row, using colors from
 * ColorUtil.interpolateColors that are cached until the row count changes. Two optional curve
 * values limit the gradient to a band of rows: rows above the band take the start color, and rows
 * below it keep the last gradient color.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Zeichnet einen Farbverlauf von Start- zu Endfarbe aus untereinander liegenden horizontalen Linien.
 */
public class GradientLine extends DrawableItem {

	private int startColor;
	private int endColor;
	private int strokeStyle;
	private Dimension startCurve;
	private Dimension endCurve;
	private int[] gradientColors;
	private int cachedLength;
	private int startIndex;
	private int endIndex;
	
	public GradientLine( int startColor, int endColor, int strokeStyle, int startCurveValue, int endCurveValue, boolean curveOnXAxis ) {
		this( startColor, endColor, strokeStyle, new Dimension( startCurveValue, curveOnXAxis ), new Dimension( endCurveValue, curveOnXAxis ) );
	}

	public GradientLine( int startColor, int endColor, int strokeStyle, Dimension startCurve, Dimension endCurve ) {
		this.startColor =startColor;
		this.endColor = endColor;
		this.strokeStyle = strokeStyle;
		// Curves are kept only when both exist and give different values for 100; an end that lies
		// before the start is replaced by a value of 100, so the band never runs backwards.
		if ( startCurve != null && endCurve != null && startCurve.getValue( 100 ) != endCurve.getValue( 100 ) ) {
			this.startCurve = startCurve;
			if ( endCurve.getValue( 100 ) < startCurve.getValue( 100 ) ) {
				endCurve = new Dimension( 100, true );
			}
			this.endCurve = endCurve;
		}
	}
	

    /**
     * Draws "length" horizontal lines of "gradientLength" width below each other.
     * 
     * @param x
     * @param y
     * @param gradientLength
     * @param length
     * @param g
     */
    public void drawGradient( int x, int y, int gradientLength, int length, Graphics g ) {
    	if ( length <= 0 ) {
    		return;
    	}
    	g.setStrokeStyle( this.strokeStyle );
    	int start = this.startIndex;
    	int end = this.endIndex;
    	// Colors are rebuilt only when none are cached or length has changed. Without curves,
    	// startIndex stays 0, so the band covers every row.
    	if ( this.gradientColors == null || this.cachedLength != length ) {
    		int colorCount = length;
    		if ( this.startCurve != null ) {
    			this.startIndex = this.startCurve.getValue( length );
    			this.endIndex = this.endCurve.getValue( length );
    			colorCount = this.endIndex - this.startIndex;
    			start = this.startIndex;
    			end = this.endIndex;
    		} else {
    			this.endIndex = length;
    			end = length;
    		}
			this.gradientColors = ColorUtil.interpolateColors( this.startColor, this.endColor, colorCount );
			this.cachedLength = length;
    	}
    	g.setColor( this.startColor );
        for ( int i = 0; i < length; i++) {
        	// Example: length 10 and a band from 2 to 6 give 4 colors. Rows 0 and 1 draw in
        	// startColor, rows 2 to 5 use the gradient, and rows 6 to 9 keep the last color set,
        	// which is endColor.
        	if ( i >= start && i < end ) {
        		g.setColor( this.gradientColors[i - start] );
        	}
            g.drawLine( x, y, x + gradientLength, y );
            y++;
        }
        // Resets the stroke so later drawing on g is not left dotted.
        g.setStrokeStyle( Graphics.SOLID );
    }

    public GradientLine() {
    }

}
