/*
 * Asks the player to confirm. OK reloads texts and resets career progress and achievements, Cancel
 * leaves them untouched, and both return to the options screen.
 */
package dormerix.menus;

import dormerix.game.Achievements;
import dormerix.game.CareerData;
import dormerix.system.MenuMetrics;
import dormerix.system.ImageAssets;
import dormerix.system.OptionsScreen;
import dormerix.ui.ScreenManager;
import dormerix.text.Display2;

public final class QuitConfirmDialog extends DialogScreen {

  public QuitConfirmDialog() {
    // Spans the screen width less a margin on each side.
    super(MenuMetrics.MARGIN, MenuMetrics.TOP_Y, Display2.width - (2 * MenuMetrics.MARGIN), MenuMetrics.HEIGHT, false);
    setupLayout();
    footerVisible = true;
    titleVisible = true;

    setTitle("");
    addText(Display2.texts.getText(OptionsScreen.languageIndex, "TID_ARE_YOU_SURE"));
    setButtons(ImageAssets.ok, ImageAssets.okSelected, ImageAssets.cancel, ImageAssets.cancelSelected);

  }

  public final boolean onCancel() {
    ScreenManager.setScreen(new OptionsScreen());
    return true;
  }

  public final boolean onOk() {
    // Texts are reloaded before the data reset and before the options screen is rebuilt.
    OptionsScreen.reloadTexts();
    CareerData.reset();
    Achievements.reset();
    ScreenManager.setScreen(new OptionsScreen());
    return true;
  }
}
