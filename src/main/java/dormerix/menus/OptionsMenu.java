/*
 * Base for list menus: drawFrame paints the menu background and, when footerVisible and a logo is
 * loaded, the logo at the top-left; selectItem does nothing here so subclasses act on rows.
 */
package dormerix.menus;

import javax.microedition.lcdui.Graphics;

import dormerix.ui.Menu;
import dormerix.graphics.Graphics2;
import dormerix.system.ImageAssets;
import dormerix.text.Display2;

public class OptionsMenu extends Menu {
  protected boolean titleVisible = true;
  private boolean firstDraw = true;
  protected boolean footerVisible = true;

  public final void drawFrame() {
    this.firstDraw = false;
    Graphics2.drawImage(ImageAssets.menuBackground, Display2.width / 2, Display2.height, Graphics.HCENTER | Graphics.BOTTOM);
    if ((ImageAssets.gameLogo != null) && (footerVisible)) {
      Graphics2.drawImage(ImageAssets.gameLogo, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
  }

  public void selectItem(int itemIndex) {
  }
}
