/*
 * Top menu with four fixed rows, play, achievements, settings and quit, each opening its own
 * screen from selectItem. onEnter puts the highlight back on the first row every time the menu is
 * shown.
 */
package dormerix.menus;

import dormerix.ui.ScreenManager;
import dormerix.system.ImageAssets;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;

public final class MainMenu extends OptionsMenu {
  private int playIndex = 0;
  private int achievementsIndex = 1;
  private int settingsIndex = 2;
  private int quitIndex = 3;

  public MainMenu() {
    addItem(Display2.texts.getText(OptionsScreen
        .languageIndex, "TID_PLAY"));
    addItem(Display2.texts.getText(OptionsScreen
        .languageIndex, "TID_ACHIEVEMENTS"));
    addItem(Display2.texts.getText(OptionsScreen
        .languageIndex, "TID_SETTINGS"));
    addItem(Display2.texts.getText(OptionsScreen
        .languageIndex, "TID_QUIT"));
    // The full version shows no buttons; otherwise only an OK button.
    if (Display2.fullVersion) {
      setButtons(null, null, null, null);
    } else {
      setButtons(ImageAssets.ok, ImageAssets.okSelected, null, null);
    }
  }

  public final void onEnter() {
    super.onEnter();
    selectedIndex = 0;
  }

  /**
   * Each index matches at most one check, so one call opens at most one screen.
   */
  public final void selectItem(int itemIndex) {
    if (itemIndex == playIndex) {
      ScreenManager.setScreen(new MainMenu2());
    }
    if (itemIndex == settingsIndex) {
      ScreenManager.setScreen(new OptionsScreen());
    }
    if (itemIndex == achievementsIndex) {
      ScreenManager.setScreen(new AchievementsScreen());
    }
    if (itemIndex == quitIndex) {
      ScreenManager.setScreen(new QuitDialog());
    }
  }

  public final boolean handleKey(int id, boolean released) {
    // Releases go straight to the base class; only presses with ids from 1000 up choose a row,
    // e.g. 1003 opens the quit dialog.
    if (released) {
      return super.handleKey(id, released);
    }
    if (id >= 1000) {
      selectItem(id - 1000);
      return true;
    }
    return super.handleKey(id, released);
  }

  public final boolean onOk() {
    selectItem(selectedIndex);
    return true;
  }
}
