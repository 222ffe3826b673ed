/*
 * Confirms leaving a running game for the main menu. Ok first clears the current screen, then sets
 * Display2.state, stops the game and enters the menu. Cancel uses the behaviour inherited from
 * DialogScreen.
 */
package dormerix.menus;

import dormerix.system.ImageAssets;
import dormerix.system.MenuMetrics;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;
import dormerix.ui.ScreenManager;

public final class QuitToMainMenuDialog extends DialogScreen
{

  public QuitToMainMenuDialog()
  {
    super(MenuMetrics.MARGIN, MenuMetrics.TOP_Y, Display2.width - 2 * MenuMetrics.MARGIN, MenuMetrics.HEIGHT, false);
    setupLayout();
    setTitle(Display2.texts.getText(OptionsScreen.languageIndex, "TID_QUIT_TO_MAIN_MENU"));
    addText(Display2.texts.getText(OptionsScreen.languageIndex, "TID_ARE_YOU_SURE"));
    setButtons(ImageAssets.ok, ImageAssets.okSelected, ImageAssets.cancel, ImageAssets.cancelSelected);
  }

  public final boolean onOk()
  {
    ScreenManager.setScreen(null);
    Display2.state = 3;
    Display2.stopGame();
    Display2.enterMenu();
    return true;
  }
}
