/*
 * Builds the in-game pause menu. It sets the game's paused flag as soon as the menu is created and
 * lists four items: resume, restart, settings and main menu. Both onOk and direct key ids route
 * through selectItem, which maps an item index to its action.
 */
package dormerix.menus;

import dormerix.game.GameManager;
import dormerix.system.ImageAssets;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;
import dormerix.ui.ScreenManager;

public final class PauseMenu extends OptionsMenu
{

  public PauseMenu()
  {
    GameManager.paused = true;
    addItem(Display2.texts.getText(OptionsScreen.languageIndex, "TID_MENU_RESUME"));
    addItem(Display2.texts.getText(OptionsScreen.languageIndex, "TID_MENU_RESTART"));
    addItem(Display2.texts.getText(OptionsScreen.languageIndex, "TID_SETTINGS"));
    addItem(Display2.texts.getText(OptionsScreen.languageIndex, "TID_MAIN_MENU"));
    // Without soft keys no button images are shown.
    if(Display2.noSoftKeys)
      setButtons(null, null, null, null);
    else
      setButtons(ImageAssets.ok, ImageAssets.okSelected, null, null);
    setTitle(Display2.texts.getText(OptionsScreen.languageIndex, "ID_PAUSE_MENU"));
  }

  public final void onEnter()
  {
    super.onEnter();
    // Each entry into the menu starts with the first item (resume) selected.
    selectedIndex = 0;
  }

  public final void selectItem(int itemIndex)
  {
    switch(itemIndex)
    {
    case 0:
      GameManager.paused = false;
      ScreenManager.setScreen(previous);
      break;

    case 1:
      // Opens level selection for the current world and stage only when no previous screen is set.
      if(previous == null)
        ScreenManager.setScreen(new LevelSelect(GameManager.worldIndex, GameManager.stageIndex));
      break;

    case 2:
      ScreenManager.setScreen(new OptionsScreen());
      break;

    case 3:
      QuitToMainMenuDialog quitDialog = new QuitToMainMenuDialog();
      // The confirmation dialog keeps this menu as its previous screen.
      quitDialog.setPrevious(this);
      ScreenManager.setScreen(quitDialog);
      break;
    }
  }

  public final boolean handleKey(int id, boolean released)
  {
    // Presses with ids of 1000 or more pick menu items directly: id 1002 selects item 2, settings;
    // everything else goes to the parent.
    if(released || id < 1000)
      return super.handleKey(id, released);
    else
    {
      selectItem(id - 1000);
      return true;
    }
  }

  public final boolean onOk()
  {
    selectItem(selectedIndex);
    return true;
  }
}
