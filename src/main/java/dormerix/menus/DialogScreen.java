/*
 * Base for dialogs with the menu look: drawFrame paints the menu background from the bottom centre
 * and, while titleVisible is set, the title right-aligned at the top bar's vertical middle.
 */
package dormerix.menus;

import javax.microedition.lcdui.Graphics;

import dormerix.ui.Dialog;
import dormerix.ui.ScreenManager;
import dormerix.graphics.Graphics2;
import dormerix.system.ImageAssets;
import dormerix.text.Display2;
import dormerix.text.TextWrapper;

public class DialogScreen extends Dialog {
  protected boolean hasIcon = true;
  protected boolean footerVisible = true;
  private boolean borderVisible = true;
  protected boolean titleVisible = true;

  public DialogScreen(int x, int y, int width, int height, boolean scale, int paintFlags, boolean showModal, ScreenManager previousScreen) {
    super(x, y, width, height, scale, paintFlags, showModal, previousScreen);
  }

  public DialogScreen(int x, int y, int width, int height, boolean b) {
    super(x, y, width, height, false);
  }

  public DialogScreen(int x, int y, int width, int height, boolean b, ScreenManager previousScreen) {
    super(x, y, width, height, true, previousScreen);
  }

  /**
   * The background is drawn first so the title lies over it, and subclasses switch the title
   * through titleVisible.
   */
  public void drawFrame() {
    Graphics2.drawImage(ImageAssets.menuBackground, Display2.width / 2, Display2.height, Graphics.HCENTER | Graphics.BOTTOM);
    if (titleVisible) {
      TextWrapper.drawText(title, Display2.width, ImageAssets.topBar.getHeight() / 2, Graphics.RIGHT | Graphics.VCENTER, 0);
    }
  }
}
