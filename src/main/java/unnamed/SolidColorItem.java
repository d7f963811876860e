package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * <p>Draws an area filled with a single color, using an RGB pixel buffer.</p>
 */
public class SolidColorItem extends DrawableItem {
	
	private int fillColor;
	private transient int[] pixelBuffer;
	private transient int bufferWidth;
	private int bufferHeight;
	private boolean useSoftwareFallback;
	
	/**
	 * Creates a default SolidColorItem.
	 */
	public SolidColorItem() {
	}

	public SolidColorItem(int fillColor) {
		// The full-size buffer path is taken only where PlatformUtil.hasAlphaSupport() returns false.
		this.useSoftwareFallback = !PlatformUtil.hasAlphaSupport();
		this.fillColor = fillColor;
	}

	public void paintBuffer(int startX, int startY, int width, int height, Graphics graphicsIn) {
		// This path draws through ColorUtil and needs every pixel, so the buffer holds width *
		// height values.
		if ( this.useSoftwareFallback &&
			 (   width  != this.bufferWidth 
			  || height != this.bufferHeight) ) {
			// the bufferWidth is not equal to the needed buffer size, create a new buffer:
			this.bufferWidth = width;
			this.bufferHeight = height;
			int[] buffer = new int[width * height];
			for (int i = buffer.length - 1; i >= 0; i--) {
				buffer[i] = this.fillColor;
			}			
			this.pixelBuffer = buffer;
		}			
		// Otherwise only one row is kept. drawRGB with a scan length of 0 repeats that row for
		// every line, so height does not matter.
		if (width != this.bufferWidth) {
			// the bufferWidth is not equal to the needed buffer size, create a new buffer:
			this.bufferWidth = width;
			int[] buffer = new int[width];
			for (int i = buffer.length - 1; i >= 0; i--) {
				buffer[i] = this.fillColor;
			}			
			this.pixelBuffer = buffer;
		}
		
		if (this.useSoftwareFallback) {
			ColorUtil.drawRgbWithClip(this.pixelBuffer, startX, startY, width, height, true,  graphicsIn);				
			return;
		}
		// Every pixel has the same colour, so moving a negative origin to 0 and shrinking the size
		// needs no change to the buffer offset.
		if (startX < 0) {
			width += startX;
			startX = 0;
		}
		if (width <= 0) {
			return;
		}
		if (startY < 0) {
			height += startY;
			startY = 0;
		}
		if (height <= 0) {
			return;
		}
		try {
			graphicsIn.drawRGB( this.pixelBuffer, 0, 0, startX, startY, width, height, true );
		} catch (Exception e) {
			e.printStackTrace();
			this.useSoftwareFallback = true;
			// create new pixel buffer:
			this.bufferWidth = width;
			this.bufferHeight = height;
			{
				int[] buffer = new int[width * height];
				for (int i = buffer.length - 1; i >= 0; i--) {
					buffer[i] = this.fillColor;
				}			
				this.pixelBuffer = buffer;
			}

			ColorUtil.drawRgbWithClip(this.pixelBuffer, startX, startY, width, height, true,  graphicsIn);
		}
	}
	
	public void clearBuffer() {
		// A zero width makes the next paint with a positive width rebuild the buffer.
		this.pixelBuffer = null;
		this.bufferWidth = 0;
	}


}
