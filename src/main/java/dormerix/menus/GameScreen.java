package dormerix.menus;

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
    Graphics2.drawImage(ImageAssets.menuBackground, Display2.width / 2, Display2.height, 33);
    float logoAlpha = elapsed;
    int screenWidth = Display2.width;
    int screenHeight = Display2.height;
    int titleWidth = Display2.width;
    boolean bShowTopBar = active;
    boolean bShowBottomBar = footerVisible;
    if (headerVisible) {
      TextWrapper.drawText(title, Display2.width, ImageAssets.topBar.getHeight() / 2, 10, 0);
    }
  }

  public void paint() {
  }
}
