package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Verschiedene Funktionen rund um Farben und Bilder
 */
public final class ColorUtil {

	static int maxChannel = 0xff;
	
	/**
	 * Erzeugt einen linearen Farbverlauf.
	 * Die Berechnungen werden immer im RGB-Farbraum ausgefuehrt.
	 * Alphawerte werden entsprechend ihrer Abstandes interpoliert.
	 * 
	 * @param a die Anfangsfarbe
	 * @param b die Endfarbe
	 * @param n die Anzahl der zurueckgelieferten Farben
	 * @return eine Liste mit Farben, die gleichmaessig von a nach b fuehrt
	 *         (inklusive a und b)
	 */
	public static final int[] interpolateColors(int a, int b, int n) {
		// Zero or negative n yields an empty array rather than an exception.
		if (n <= 0) {
			return new int[0];
		}
		int[] dst = new int[n];
		fillGradient(a, b, dst);
		return dst;
	}
	
	/**
	 * Fills dst with an even gradient from a to b. dst[0] is always a, a single slot gets only a,
	 * and an empty array is left untouched.
	 */
	public static final void fillGradient(int a, int b, int[] dst) {
		int n = dst.length;
		if (n == 0) {
			return;
		}
		if (n == 1) {
			dst[0] = a;
			return;
		}
		int asa = a >>> 24;
		int asr = (a >>> 16) & 0xff;
		int asg = (a >>> 8) & 0xff;
		int asb = a & 0xff;
		int aea = b >>> 24;
		int aer = (b >>> 16) & 0xff;
		int aeg = (b >>> 8) & 0xff;
		int aeb = b & 0xff;
		// Schrittweiten in Festkomma (8 Nachkommabits)
		int sa = ((aea - asa) << 8) / (n - 1);
		int sr = ((aer - asr) << 8) / (n - 1);
		int sg = ((aeg - asg) << 8) / (n - 1);
		int sb = ((aeb - asb) << 8) / (n - 1);
		// Channel sums start at a's values in the same fixed point. Example: red 0 to 255 with n =
		// 4 gives step (255 << 8) / 3 = 21760, i.e. 85.0, so the reds are 0, 85, 170, 255.
		int ca = asa << 8;
		int cr = asr << 8;
		int cg = asg << 8;
		int cb = asb << 8;
		dst[0] = a;
		for (int i = 1; i < n; i++) {
			ca += sa;
			cr += sr;
			cg += sg;
			cb += sb;
			// Each shift moves a sum's integer part (bits 8-15) into its channel position, and the
			// masks drop the fraction bits.
			dst[i] = (ca << 16) & 0xff000000 | (cr << 8) & 0xff0000 | cg & 0xff00 | cb >>> 8;
		}
		// truncated steps can end short of b, which the last slot holds
		dst[n - 1] = b;
	}
	
	/**
	 * Invertiert die Farbe (RGB-Farbraum, Alpha bleibt).
	 * 
	 * @param c die Farbe, die invertiert werden soll
	 * @return die Inverse der uebergebenen Farbe
	 */
	public static int invertColor(int c) {
		// Alpha bits stay as they are and each colour channel becomes 255 minus its value, e.g.
		// 0x80102030 turns into 0x80EFDFCF.
		return (c & 0xff000000) |
			   (255 - ((c & 0xff0000) >> 16)) << 16 |
			   (255 - ((c & 0xff00) >> 8)) << 8 |
			   (255 - (c & 0xff));
	}
	
	
	/**
	 * Zeichnet rgb-Daten auf g, wogegen dort ein Clipping aktiv sein kann.
	 * 
	 * @param rgbData
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param processAlpha
	 * @param g
	 */
	public static void drawRgbWithClip(int[] rgbData, int x,
			int y, int width, int height, boolean processAlpha,
			Graphics g) {
		// The current clip of g serves as the drawing rectangle.
		drawRgbInRect(rgbData, x, y, width, height, processAlpha, 
				g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight(), g);
	}

	/**
	 * Zeichnet nur den Teil der uebergebenen rgb-Daten, der in der uebergebenen rechteckigen Region liegt.
	 * clipX, clipY, clipW und clipH koennen beliebige Werte haben, auch ausserhalb von g's clip-Bereich.
	 * 
	 * @param rgbData
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param processAlpha
	 * @param clipX
	 * @param clipY
	 * @param clipW
	 * @param clipH
	 * @param g
	 */
	public static void drawRgbInRect(int[] rgbData, int x,
			int y, int width, int height, boolean processAlpha,
			int clipX, int clipY, int clipW, int clipH, Graphics g) {
		// Edges that only touch the rectangle count as overlap. Zero-size results are caught by
		// the width and height checks below.
		if((x + width >= clipX) && (x <= clipX + clipW) && (y + height >= clipY) && (y <= clipY + clipH)) {
			// nur zeichnen, was mindestens teilweise sichtbar ist:
			int offset = 0;
			// scanLength stays the full row width, because rows in rgbData keep their original
			// length after cropping.
			int scanLength = width;
			
			// x-Achse
			if(x < clipX) {
				// Example: x = 10, clipX = 14, width = 20 skips 4 pixels per row and draws 16 at x
				// = 14.
				offset += (clipX - x);
				width -= (clipX - x);
				x = clipX;
			}
			if(x + width > clipX + clipW) {
				width = clipX + clipW - x;
			}
			if(width <= 0) {
				return;
			}
			// y-Achse
			if(y < clipY) {
				// Skipping rows advances offset by whole rows of scanLength pixels.
				offset += scanLength * (clipY - y);
				height -= (clipY - y);
				y = clipY;
			}			
			if(y + height > clipY + clipH) {
				height = clipY + clipH - y;
			}
			if(height <= 0) {
				return;
			}
			g.drawRGB(rgbData, offset, scanLength, x, y, width, height, processAlpha);
		}
	}
	
	/**
	 * Weights sum to 16.
	 */
	public static byte[][] gaussKernel3 = new byte[][] {
		new byte[] {  1,  2,  1 },
		new byte[] {  2,  4,  2 },
		new byte[] {  1,  2,  1 }
	};
	
	/**
	 * Weights sum to 57.
	 */
	public static byte[][] gaussKernel5 = new byte[][] {
		new byte[] {  0,  1,  2,  1,  0 },
		new byte[] {  1,  3,  5,  3,  1 },
		new byte[] {  2,  5,  9,  5,  2 },
		new byte[] {  1,  3,  5,  3,  1 },
		new byte[] {  0,  1,  2,  1,  0 }			
	};

}
