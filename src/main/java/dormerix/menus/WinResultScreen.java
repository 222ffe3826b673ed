/*
 * A victory dialog showing the localized win title and end-game text with only an ok button, which
 * enters the menu. The badge image is loaded once when the class initializes and is shared by
 * every instance. drawFrame paints it near the top, above the dialog.
 */
package dormerix.menus;

import javax.microedition.lcdui.Graphics;

import dormerix.graphics.GameImage;
import dormerix.graphics.Graphics2;
import dormerix.graphics.ImageLoader;
import dormerix.system.ImageAssets;
import dormerix.system.MenuMetrics;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;
import dormerix.ui.ScreenManager;

public final class WinResultScreen extends DialogScreen
{
  private static GameImage icon = ImageLoader.load("/menu/a_achive_on.png");
  
  public WinResultScreen(boolean flag, int i, boolean flag1, ScreenManager previousScreen)
  {
    // The dialog is moved down and shortened by the icon height, so its bottom edge matches an
    // iconless dialog and the icon fits above it.
    super(MenuMetrics.MARGIN, MenuMetrics.TOP_Y + icon.getHeight(), Display2.width - 2 * MenuMetrics.MARGIN, MenuMetrics.HEIGHT - icon.getHeight(), true, 0, false, previousScreen);
    hasIcon = false;
    setupLayout();
    
    setTitle(Display2.texts.getText(OptionsScreen.languageIndex, "TID_RESULT_WIN"));
    addText(Display2.texts.getText(OptionsScreen.languageIndex, "TID_ENDGAME"));
    setButtons(ImageAssets.ok, ImageAssets.okSelected, null, null);
  }

  public final void drawFrame()
  {
    super.drawFrame();
    // Drawn after the inherited frame so the icon is painted on top, 5 pixels below the screen
    // top.
    if(icon != null)
      Graphics2.drawImage(icon, Display2.width / 2, 5, Graphics.HCENTER | Graphics.TOP);
  }  
  
  public final boolean onOk()
  {
    Display2.enterMenu();
    return true;
  }

  public final boolean onCancel()
  {
    return false;
  }
}
