/*
 * A dialog showing the localized credits title and text with only a back button; cancelling closes
 * the dialog by setting closed when a previous screen exists, and otherwise reports the key as
 * unhandled.
 */
package dormerix.menus;

import dormerix.system.ImageAssets;
import dormerix.system.MenuMetrics;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;
import dormerix.ui.ScreenManager;

public final class CreditsScreen extends DialogScreen
{
  public CreditsScreen(boolean flag, int i, boolean flag1, ScreenManager previousScreen)
  {
    super(MenuMetrics.MARGIN, MenuMetrics.TOP_Y, Display2.width - 2 * MenuMetrics.MARGIN, MenuMetrics.HEIGHT, true, 0, false, previousScreen);
    // The icon is turned off before setupLayout so the layout is computed without it.
    hasIcon = false;
    setupLayout();

    setTitle(Display2.texts.getText(OptionsScreen.languageIndex, "TID_CREDITS"));
    addText(Display2.texts.getText(OptionsScreen.languageIndex, "TID_CREDITS_TEXT"));
    setButtons(null, null, ImageAssets.back, ImageAssets.backSelected);
  }

  public final boolean onCancel()
  {
    if(previous != null)
    {
      closed = true;
      return true;
    } else
    {
      return false;
    }
  }

  public final boolean onOk()
  {
    return false;
  }
}
