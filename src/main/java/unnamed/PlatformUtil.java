/*
 * Identifies the handset family from system properties, derives per-family screen offsets from it,
 * and caches a test of translucent drawing.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class PlatformUtil {
   private static boolean alphaChecked;
   private static boolean alphaBroken;


   private PlatformUtil() {}

   public static int getPlatformCode() {
      String platform = System.getProperty("microedition.platform");
      if(platform == null) {
         platform = "";
      } else {
         platform = platform.toLowerCase();
      }

      // Lowercased prefixes of microedition.platform map to codes 1-4, 6 and 9; an exact j2me
      // value with device.model set gives 5, an unrecognised value with device.model gives 2,
      // otherwise -1.
      return "j2me".equals(platform) && System.getProperty("device.model") != null?5:(platform.startsWith("nokia")?1:(platform.startsWith("sonyericsson")?4:(platform.startsWith("samsung")?2:(platform.startsWith("lg")?3:(platform.startsWith("zte")?6:(platform.startsWith("blackberry")?9:(System.getProperty("device.model") != null?2:-1)))))));
   }

   public static int getBottomOffset() {
      // Codes 2 and 4 get 42 here and 35 at the top; all others get 35 here and 48 at the top.
      int offset = 35;
      int platform = getPlatformCode();
      if(platform == 4) {
         offset = 42;
      }

      if(platform == 2) {
         offset = 42;
      }

      return offset;
   }

   public static int getTopOffset() {
      int offset = 48;
      int platform = getPlatformCode();
      if(platform == 4) {
         offset = 35;
      }

      if(platform == 2) {
         offset = 35;
      }

      return offset;
   }

   // True when a translucent pixel drawn onto an image leaves it unchanged, or the test fails.
   public static boolean hasAlphaSupport() {
      if(!alphaChecked) {
         // Ten pixels are drawn with scan length 0, so every row of the 10x10 image repeats them;
         // row 7 is then read back into the same array.
         int[] pixels = new int[10];

         for(int i = 0; i < pixels.length; ++i) {
            pixels[i] = -1728053248;
         }

         try {
            Image image = Image.createImage(10, 10);
            image.getGraphics().drawRGB(pixels, 0, 0, 0, 0, 10, 10, true);
            image.getRGB(pixels, 0, 10, 0, 7, 10, 1);
            if(pixels[4] == -1) {
               alphaBroken = true;
            }
         } catch (Exception e) {
            alphaBroken = true;
         }

         alphaChecked = true;
      }

      return alphaBroken;
   }
}
