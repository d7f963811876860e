/*
 * Text element that either splits its string into lines fitting the given widths or, when wrapping
 * is true, keeps it on a single line that clips and scrolls if too wide. layoutText computes the
 * lines and content size into x and y and caches that size; paintText draws the stored lines with
 * the alignment, row gap and clip that layout chose. Applying a style sets colour, font and the
 * wrapping flag and marks the layout dirty, so the next layout recomputes.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class WrappedText extends Drawable {
   protected String text;
   protected String[] lines;
   protected int textColor;
   protected Font font;
   /**
    * True means single-line mode with possible scrolling; false means the text is split into
    * lines.
    */
   protected boolean wrapping;
   protected boolean scrolling;
   protected int scrollX;
   protected int textWidth;
   protected boolean overflowing;
   protected boolean lineSpacing;
   protected int wrapWidth;
   /**
    * Forces the next layoutText to recompute even when lineWidth is unchanged.
    */
   protected boolean dirty;
   private int lastWidth;
   private int cachedWidth;
   private int cachedHeight;


   public WrappedText(String label, String text, Style style) {
      this(label, text, 0, style);
   }

   public WrappedText(String label, String text, int appearance, Style style) {
      super(label, 0, appearance, style);
      this.lineSpacing = true;
      this.text = text;
   }

   protected void reset(Style style) {
      super.reset(style);
      if(this.scrolling) {
         this.scrollX = 0;
      }

   }

   public String getText() {
      return this.text;
   }

   public void setText(String text) {
      this.setTextStyled(text, null);
   }

   public void setTextStyled(String text, Style style) {
      if(style != null) {
         this.applyStyle(style);
      }

      // Identity comparison: an equal string in a new object still marks the layout dirty.
      if(text != this.text) {
         this.text = text;
         if(text == null) {
            this.lines = null;
         }

         this.dirty = true;
         this.invalidate();
      }

   }

   public Font getFont() {
      // Resolved lazily from the style, falling back to the device default font, and then kept.
      if(this.font == null) {
         if(this.style != null) {
            this.font = this.style.getFont();
         }

         if(this.font == null) {
            this.font = Font.getDefaultFont();
         }
      }

      return this.font;
   }

   public void paintText(int left, int top, int leftBorder, int rightBorder, Graphics g) {
      String[] lines = this.lines;
      if(lines != null) {
         int clipX = 0;
         int clipY = 0;
         int clipWidth = 0;
         int clipHeight = 0;
         // Only the scrolling single-line case clips, to the wrap width and laid-out height, and
         // the previous clip is restored after drawing.
         if(this.wrapping && this.scrolling) {
            clipX = g.getClipX();
            clipY = g.getClipY();
            clipWidth = g.getClipWidth();
            clipHeight = g.getClipHeight();
            g.clipRect(left, top, this.wrapWidth, this.y);
         }

         int baseline = top + this.getFontHeight();
         g.setFont(this.font);
         g.setColor(this.textColor);
         int rowHeight = this.getRowHeight();
         int center = 0;
         boolean centered = this.centered;
         boolean rightAligned = this.rightAligned;
         if(centered) {
            center = leftBorder + (rightBorder - leftBorder) / 2;
         }

         // Lines are anchored at their bottom, so each line's bottom sits
         // one font height below its top.
         int anchor = Graphics.LEFT;
         int drawX = left;
         int drawY = baseline;
         if(rightAligned) {
            anchor = Graphics.RIGHT;
            drawX = left + this.width - this.marginRight - this.paddingRight;
         } else if(centered) {
            anchor = Graphics.HCENTER;
            drawX = center;
         }

         // Scrolling overrides alignment: text starts at left plus scrollX, so changing scrollX
         // pans it within the clip.
         if(this.scrolling) {
            anchor = Graphics.LEFT;
            drawX = left + this.scrollX;
         }

         int anchorFlags = anchor | Graphics.BOTTOM;

         for(int i = 0; i < lines.length; ++i) {
            g.drawString(lines[i], drawX, drawY, anchorFlags);
            drawY += rowHeight;
         }

         if(this.wrapping && this.scrolling) {
            g.setClip(clipX, clipY, clipWidth, clipHeight);
         }
      }

   }

   public int getRowHeight() {
      int fontHeight = this.getFontHeight();
      // Example: font height 10 with rowGap 2 gives 12 between successive lines.
      return fontHeight + this.rowGap;
   }

   public int stringWidth(String str) {
      return this.getFont().stringWidth(str);
   }

   public int charWidth(char ch) {
      return this.font.charWidth(ch);
   }

   public int getFontHeight() {
      return this.getFont().getHeight();
   }

   protected void layoutText(int firstLineWidth, int lineWidth, int availableWidth) {
      String currentText = this.text;
      if(currentText != null && this.font == null) {
         this.font = Font.getDefaultFont();
      }

      if(currentText == null) {
         this.x = 0;
         this.y = 0;
         this.lines = null;
      } else if(!this.dirty && lineWidth == this.lastWidth) {
         this.x = this.cachedWidth;
         this.y = this.cachedHeight;
      } else {
         this.dirty = false;
         this.lastWidth = lineWidth;
         if(this.wrapping) {
            this.wrapWidth = lineWidth;
            this.lines = new String[]{currentText};
            int width = this.stringWidth(currentText);
            // Too-wide single line: width is reported as lineWidth and the full width kept in
            // textWidth for scrolling, e.g. 150 pixels of text in 100 gives x 100.
            if(width > lineWidth) {
               this.scrolling = true;
               this.textWidth = width;
               this.overflowing = false;
               this.x = lineWidth;
            } else {
               this.scrolling = false;
               this.x = width;
            }

            this.y = this.getFontHeight();
         } else {
            String[] wrapped = this.splitLines(currentText, firstLineWidth, lineWidth);
            int fontHeight = this.getFontHeight();
            // Row gaps fall only between lines: 3 lines of font 10 with gap 2 give 3*12-2 = 34.
            this.y = wrapped.length * (fontHeight + this.rowGap) - this.rowGap;
            int maxLineWidth = 0;

            for(int i = 0; i < wrapped.length; ++i) {
               int width = this.stringWidth(wrapped[i]);
               if(width > maxLineWidth) {
                  maxLineWidth = width;
               }
            }

            this.x = maxLineWidth;
            this.lines = wrapped;
         }

         this.cachedWidth = this.x;
         this.cachedHeight = this.y;
      }

   }

   String[] splitLines(String str, int firstLineWidth, int lineWidth) {
      return TextWrapper.wrapText(str, this.font, firstLineWidth, lineWidth);
   }

   protected void setLayoutWidth(int width) {
      // Only a width narrower than the current content forces a relayout, using it for both first
      // and later lines.
      if(width < this.x) {
         this.layoutText(width, width, this.layoutWidth);
      }

      super.setLayoutWidth(width);
   }

   public void applyStyle(Style style) {
      super.applyStyle(style);
   }

   public void applyStyleFull(Style style, boolean initial) {
      super.applyStyleFull(style, initial);
      if(initial) {
         this.textColor = style.getColor();
         this.font = style.getFont();
      }

      // Colour attribute -17, when present, overrides the style's base colour even on non-initial
      // applications.
      StyleColor color = style.getColorAttribute(-17);
      if(color != null) {
         this.textColor = color.getRgb();
      }

      Boolean flag = style.getBooleanAttribute(150);
      if(flag != null) {
         // Equal values mean the flag disagrees with the attribute, so wrapping flips; afterwards
         // wrapping always equals !flag.
         if(flag.booleanValue() == this.wrapping) {
            this.wrapping = !flag;
            this.dirty = true;
         }
      } else if(initial && this.wrapping) {
         this.wrapping = false;
         this.dirty = true;
      }

   }

   protected String getTagName() {
      // tagKind 2 names a button, 1 an anchor, anything else a paragraph.
      return this.tagKind == 2?"button":(this.tagKind == 1?"a":"p");
   }
}
