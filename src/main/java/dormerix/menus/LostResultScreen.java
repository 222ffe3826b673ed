package dormerix.menus;

import dormerix.game.GameManager;
import dormerix.system.ImageAssets;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;
import dormerix.ui.ScreenManager;
import dormerix.ui.TextPanel;

public final class LostResultScreen extends GameScreen
{
  private TextPanel list;
  public LostResultScreen()
  {
    super();
    active = true;
    footerVisible = true;
    setTitle(Display2.texts.getText(OptionsScreen.languageIndex, "TID_RESULT_LOST"));
    setButtons(ImageAssets.ok, ImageAssets.okSelected, ImageAssets.cancel, ImageAssets.cancelSelected);
    list = new TextPanel(true, 0, Display2.height - 2 * ImageAssets.ok.height() - (Display2.font.height() << 2), Display2.width, Display2.font.height() << 2);
    Display2.gameState = 3;
    list.setText(Display2.texts.getText(OptionsScreen.languageIndex, "TID_REPEAT_MISSION"));
  }

  public final void setupLayout()
  {
    int w = width;
    contentY = 0;
    contentHeight = height;
  }

  public final void updateTime(float f)
  {
    super.updateTime(f);
    list.update(f);
  }

  public final void drawScreen()
  {
    list.draw();
  }

  public final boolean onCancel()
  {
    Display2.stopGame();
    ScreenManager.show(new SurvivalScoreScreen(GameManager.level));
    return true;
  }

  public final boolean onOk()
  {
    ScreenManager.show(new LevelSelect());
    return true;
  }

  public final boolean onBack()
  {
    return onOk();
  }
}
