/*
 * Shows two splash pages in turn, each on its own background colour. A page advances on a key
 * press, on a touch release, or once elapsed passes 9. All three paths run the same steps: reset
 * the timer and bump pageIndex. After the last page they also set closed, release both images,
 * clear the current screen and call Display2.enterMenu. paint indexes both arrays with pageIndex,
 * so it depends on the screen being replaced as soon as pageIndex reaches 2.
 */
package dormerix.menus;

import javax.microedition.lcdui.Graphics;

import dormerix.graphics.GameImage;
import dormerix.graphics.Graphics2;
import dormerix.graphics.ImageLoader;
import dormerix.text.Display2;
import dormerix.text.KeyEvent;
import dormerix.text.TouchEvent;
import dormerix.ui.ScreenManager;

public final class SplashScreen2 extends ScreenManager {
   private int pageIndex;
   private GameImage[] splashImages;
   private int[] backgroundColors;
   private float elapsed;

   public SplashScreen2() {
      this.splashImages = new GameImage[2];
      // Page 0 is cleared with -1 and page 1 with 0.
      this.backgroundColors = new int[]{-1, 0};
      this.elapsed = 0.0F;
      // Page 0 shows splash_3 and page 1 shows splash_2.
      this.splashImages[0] = ImageLoader.load("/menu/splash_3.png");
      this.splashImages[1] = ImageLoader.load("/menu/splash_2.png");
      this.elapsed = 0.0F;
      this.pageIndex = 0;
   }

   public final void onEnter() {
   }

   public final void paint() {
      // each page is cleared with its own background colour
      Graphics2.setColor(this.backgroundColors[this.pageIndex]);
      Graphics2.fillRect(0, 0, Display2.width, Display2.height);
      if (this.splashImages[this.pageIndex] != null) {
         Graphics2.drawImage(this.splashImages[this.pageIndex], Display2.width / 2, Display2.height / 2, Graphics.HCENTER | Graphics.VCENTER);
      }

   }

   public final boolean onEvent(KeyEvent event) {
      // Key releases are consumed without effect, so one press advances exactly one page.
      if (event.released) {
         return true;
      } else {
         // Resetting the timer gives the new page its full display time.
         this.elapsed = 0.0F;
         ++this.pageIndex;
         if (this.pageIndex >= this.splashImages.length) {
            closed = true;
            if (this.splashImages[0] != null) {
               ImageLoader.release(this.splashImages[0]);
            }

            if (this.splashImages[1] != null) {
               ImageLoader.release(this.splashImages[1]);
            }

            // The current screen is cleared before the menu is entered.
            ScreenManager.setScreen(null);
            Display2.enterMenu();
         }

         return true;
      }
   }

   public final boolean onTouch(TouchEvent event) {
      // Touch advances on release rather than press. Touch presses return false, leaving them
      // unhandled.
      if (event.released) {
         this.elapsed = 0.0F;
         ++this.pageIndex;
         if (this.pageIndex >= this.splashImages.length) {
            closed = true;
            if (this.splashImages[0] != null) {
               ImageLoader.release(this.splashImages[0]);
            }

            if (this.splashImages[1] != null) {
               ImageLoader.release(this.splashImages[1]);
            }

            ScreenManager.setScreen(null);
            Display2.enterMenu();
         }

         return true;
      } else {
         return false;
      }
   }

   public final void update(float delta) {
      this.elapsed += delta;
      // elapsed adds up the delta values, so a page advances on its own once the total goes past
      // 9.
      if (this.elapsed > 9.0F) {
         this.elapsed = 0.0F;
         ++this.pageIndex;
         if (this.pageIndex >= this.splashImages.length) {
            closed = true;
            if (this.splashImages[0] != null) {
               ImageLoader.release(this.splashImages[0]);
            }

            if (this.splashImages[1] != null) {
               ImageLoader.release(this.splashImages[1]);
            }

            ScreenManager.setScreen(null);
            Display2.enterMenu();
         }
      }

   }
}
