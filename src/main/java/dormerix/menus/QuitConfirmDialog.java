package dormerix.menus;

import dormerix.game.Achievements;
import dormerix.game.CareerData;
import dormerix.system.DialogLayout;
import dormerix.system.ImageAssets;
import dormerix.system.OptionsScreen;
import dormerix.ui.ScreenManager;
import dormerix.text.Display2;

public final class QuitConfirmDialog extends DialogScreen {

  public QuitConfirmDialog() {
    super(DialogLayout.marginX, DialogLayout.marginY, Display2.width - (2 * DialogLayout.marginX), DialogLayout.height, false);
    resetLayout();
    footerVisible = true;
    titleVisible = true;

    setTitle("");
    setMessage(Display2.texts.getText(OptionsScreen.languageIndex, "TID_ARE_YOU_SURE"));
    setSoftKeys(ImageAssets.ok, ImageAssets.okSelected, ImageAssets.cancel, ImageAssets.cancelSelected);

  }

  public final boolean onCancel() {
    ScreenManager.setScreen(new OptionsScreen());
    return true;
  }

  public final boolean onOk() {
    OptionsScreen.reloadTexts();
    CareerData.resetAll();
    Achievements.reset();
    ScreenManager.setScreen(new OptionsScreen());
    return true;
  }
}
