/*
 * Base for full-screen menus: drawFrame paints the menu background and, when headerVisible, the
 * title in the top bar; paint draws nothing so subclasses add their own content.
 */
package dormerix.menus;

import javax.microedition.lcdui.Graphics;

import dormerix.ui.ScreenManager;
import dormerix.graphics.Graphics2;
import dormerix.system.ImageAssets;
import dormerix.text.Display2;
import dormerix.text.TextWrapper;

public class GameScreen extends ScreenManager {
  protected boolean active = true;
  protected boolean footerVisible = true;
  protected boolean headerVisible = true;

  public void drawFrame() {
    Graphics2.drawImage(ImageAssets.menuBackground, Display2.width / 2, Display2.height, Graphics.HCENTER | Graphics.BOTTOM);
    if (headerVisible) {
      TextWrapper.drawText(title, Display2.width, ImageAssets.topBar.getHeight() / 2, Graphics.RIGHT | Graphics.VCENTER, 0);
    }
  }

  public void paint() {
  }
}
