/*
 * A confirmation dialog for leaving the application: ok calls Display2.quit, and cancel opens a
 * new main menu instead of returning to any earlier screen.
 */
package dormerix.menus;

import dormerix.system.ImageAssets;
import dormerix.system.MenuMetrics;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;
import dormerix.ui.ScreenManager;

public final class QuitDialog extends DialogScreen
{
  public QuitDialog()
  {
    super(MenuMetrics.MARGIN, MenuMetrics.TOP_Y, Display2.width - 2 * MenuMetrics.MARGIN, MenuMetrics.HEIGHT, false);
    setupLayout();

    setTitle(Display2.texts.getText(OptionsScreen.languageIndex, "TID_QUIT"));
    addText(Display2.texts.getText(OptionsScreen.languageIndex, "TID_ARE_YOU_SURE"));

    setButtons(ImageAssets.ok, ImageAssets.okSelected,
        ImageAssets.cancel, ImageAssets.cancelSelected);
  }

  public final boolean onCancel()
  {
    ScreenManager.setScreen(new MainMenu());
    return true;
  }

  public final boolean onOk()
  {
    Display2.quit();
    return true;
  }
}
