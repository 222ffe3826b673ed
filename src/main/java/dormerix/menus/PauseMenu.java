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
    if(Display2.noSoftKeys)
      setButtons(null, null, null, null);
    else
      setButtons(ImageAssets.ok, ImageAssets.okSelected, null, null);
    setTitle(Display2.texts.getText(OptionsScreen.languageIndex, "ID_PAUSE_MENU"));
  }

  public final void onEnter()
  {
    super.onEnter();
    selectedIndex = 0;
  }

  public final void selectItem(int i)
  {
    switch(i)
    {
    case 0: // '\0'
      GameManager.paused = false;
      ScreenManager.setScreen(previous);
      break;

    case 1: // '\001'
      if(previous == null)
        ScreenManager.setScreen(new LevelSelect(GameManager.worldIndex, GameManager.stageIndex));
      break;

    case 2: // '\002'
      ScreenManager.setScreen(new OptionsScreen());
      break;

    case 3: // '\003'
      QuitToMainMenuDialog quitdialog = new QuitToMainMenuDialog();
      quitdialog.setPrevious(this);
      ScreenManager.setScreen(quitdialog);
      break;
    }
  }

  public final boolean handleKey(int key, boolean isUp)
  {
    if(isUp || key < 1000)
      return super.handleKey(key, isUp);
    else
    {
      selectItem(key - 1000);
      return true;
    }
  }

  public final boolean onOk()
  {
    selectItem(selectedIndex);
    return true;
  }
}
