/*
 * Adds a drawn radio or check icon to the left of a text item when its kind is 1 or 2. layoutText
 * narrows the text by the icon's reserved width and evens out icon and text heights; paintText
 * draws the current icon and shifts the text by the offsets layout stored. The icon images are
 * static and drawn once, so all items of a kind share them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CheckableItem extends IconItem {
   /**
    * Drawn lazily on first use and shared by every instance; the colour of the item that first
    * draws an icon is used for all later items.
    */
   private static Image radioSelectedIcon;
   private static Image radioIcon;
   private static Image checkboxSelectedIcon;
   private static Image checkboxIcon;
   private boolean checkbox;
   private Image selectedIcon;
   private Image unselectedIcon;
   public boolean selected;
   private Image currentIcon;
   private int iconSpace;
   /**
    * iconTopGap moves the text down when the icon is taller, iconBottomGap moves the icon down
    * when the text is taller; layout leaves at least one of them zero.
    */
   private int iconTopGap;
   public boolean selectable;
   private int kind;
   private int iconColor;
   private boolean noUnselectedIcon;
   private boolean noSelectedIcon;
   private int iconBottomGap;


   public CheckableItem(String text, Image image, int kind, Style style) {
      super(text, image, style);
      this.kind = kind;
      // Only kinds 1 and 2 get an icon; the other kinds lay out and paint as plain text.
      this.selectable = kind == 1 || kind == 2;
      this.checkbox = kind == 2;
      this.tagKind = 3;
   }

   protected String getTagName() {
      return this.kind == 1?"radiobox":(this.kind == 2?"checkbox":(this.kind == 3?"listitem":"popup"));
   }

   protected void layoutText(int firstLineWidth, int lineWidth, int availableWidth) {
      if(!this.selectable) {
         super.layoutText(firstLineWidth, lineWidth, availableWidth);
      } else {
         if(this.selectedIcon == null && !this.noSelectedIcon) {
            this.selectedIcon = this.createSelectedIcon();
         }

         if(this.unselectedIcon == null && !this.noUnselectedIcon) {
            this.unselectedIcon = this.createUnselectedIcon();
         }

         // Reserved width is the larger of the two icons, so toggling selection does not shift the
         // text.
         int iconWidth = this.selectedIcon == null?0:this.selectedIcon.getWidth();
         if(!this.noUnselectedIcon && this.unselectedIcon.getWidth() > iconWidth) {
            iconWidth = this.unselectedIcon.getWidth();
         }

         iconWidth += this.iconGap;
         this.iconSpace = iconWidth;
         int iconHeight = this.selectedIcon == null?0:this.selectedIcon.getHeight();
         if(!this.noUnselectedIcon && this.unselectedIcon.getHeight() > iconHeight) {
            iconHeight = this.unselectedIcon.getHeight();
         }

         // Example: widths of 100, an icon of 12 and a gap of 2 leave 86 for text; after the super
         // call x is widened by 14 to cover the icon.
         int textFirstLineWidth = firstLineWidth - iconWidth;
         int textLineWidth = lineWidth - iconWidth;
         super.layoutText(textFirstLineWidth, textLineWidth, availableWidth);
         this.x += iconWidth;
         // Text shorter than the icon: y is raised to the icon height and the text offset within
         // it, e.g. icon 12 and text 8 give iconTopGap 2 with both bits of 48 set, 4 with bit 32
         // alone.
         if(this.y < iconHeight) {
            this.iconBottomGap = 0;
            if((this.alignment & 48) == 48) {
               this.iconTopGap = (iconHeight - this.y) / 2;
            } else if((this.alignment & 32) == 32) {
               this.iconTopGap = iconHeight - this.y;
            } else {
               this.iconTopGap = 0;
            }

            this.y = iconHeight;
         } else {
            // Text at least as tall as the icon: the icon is offset instead, e.g. text 20 and icon
            // 12 with both bits of 48 give iconBottomGap 4.
            if((this.alignment & 48) == 48) {
               this.iconBottomGap = (this.y - iconHeight) / 2;
            } else if((this.alignment & 32) == 32) {
               this.iconBottomGap = this.y - iconHeight;
            } else {
               this.iconBottomGap = 0;
            }

            this.iconTopGap = 0;
         }

         if(this.selected) {
            this.currentIcon = this.selectedIcon;
         } else {
            this.currentIcon = this.unselectedIcon;
         }
      }

   }

   private Image createSelectedIcon() {
      if(this.checkbox) {
         if(checkboxSelectedIcon == null) {
            checkboxSelectedIcon = Image.createImage(12, 12);
            Graphics g = checkboxSelectedIcon.getGraphics();
            g.setColor(this.iconColor);
            g.drawRect(0, 0, 11, 11);
            g.drawRect(1, 1, 9, 9);
            g.drawLine(0, 0, 11, 11);
            g.drawLine(11, 0, 0, 11);
         }

         return checkboxSelectedIcon;
      } else {
         if(radioSelectedIcon == null) {
            radioSelectedIcon = Image.createImage(11, 11);
            Graphics g = radioSelectedIcon.getGraphics();
            g.setColor(this.iconColor);
            g.fillRect(0, 0, 12, 12);
            g.setColor(16777215);
            g.fillArc(1, 1, 9, 9, 0, 360);
            g.setColor(this.iconColor);
            g.fillArc(3, 3, 5, 5, 0, 360);
         }

         return radioSelectedIcon;
      }
   }

   private Image createUnselectedIcon() {
      if(this.checkbox) {
         if(checkboxIcon == null) {
            checkboxIcon = Image.createImage(12, 12);
            Graphics g = checkboxIcon.getGraphics();
            g.setColor(this.iconColor);
            g.drawRect(0, 0, 11, 11);
            g.drawRect(1, 1, 9, 9);
         }

         return checkboxIcon;
      } else {
         if(radioIcon == null) {
            radioIcon = Image.createImage(11, 11);
            Graphics g = radioIcon.getGraphics();
            g.setColor(this.iconColor);
            g.fillRect(0, 0, 12, 12);
            g.setColor(16777215);
            g.fillArc(1, 1, 9, 9, 0, 360);
         }

         return radioIcon;
      }
   }

   public void paintText(int left, int top, int leftBorder, int rightBorder, Graphics g) {
      if(this.selectable) {
         if(this.currentIcon != null) {
            // iconBottomGap shifts the icon down when the text is taller.
            g.drawImage(this.currentIcon, left, top + this.iconBottomGap, Graphics.TOP | Graphics.LEFT);
         }

         // Text is shifted by the reserved space even when no icon is set, keeping it aligned with
         // items that have one.
         left += this.iconSpace;
         leftBorder += this.iconSpace;
         top += this.iconTopGap;
      }

      super.paintText(left, top, leftBorder, rightBorder, g);
   }

   public void applyStyle(Style style) {
      super.applyStyle(style);
      if(this.selectable) {
         // iconColor only matters when an icon is first drawn; a later style change does not
         // recolour the shared images.
         this.iconColor = style.getColor();
      }

   }

   public void setSelected(boolean selected) {
      // Does not relayout; if called before the first layout the icon fields are still null, and
      // layoutText later picks the icon from selected.
      if(selected != this.selected) {
         this.selected = selected;
         if(selected) {
            this.currentIcon = this.selectedIcon;
         } else {
            this.currentIcon = this.unselectedIcon;
         }

      }
   }
}
