/*
 * Shown after a lost mission. It offers a localized retry prompt in a text panel. Ok reopens level
 * selection at the current world and stage, and cancel stops the game and moves to the survival
 * score screen.
 */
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
    // The panel is four lines high and sits above a strip two ok-button heights tall at the bottom
    // of the screen.
    list = new TextPanel(true, 0, Display2.height - 2 * ImageAssets.ok.getHeight() - (Display2.font.getLineHeight() << 2), Display2.width, Display2.font.getLineHeight() << 2);
    Display2.state = 3;
    list.setText(Display2.texts.getText(OptionsScreen.languageIndex, "TID_REPEAT_MISSION"));
  }

  public final void setupLayout()
  {
    // Content fills the whole screen height.
    contentY = 0;
    contentHeight = height;
  }

  public final void update(float deltaTime)
  {
    super.update(deltaTime);
    // Advances the panel each frame so its text can scroll.
    list.update(deltaTime);
  }

  public final void paint()
  {
    list.draw();
  }

  public final boolean onCancel()
  {
    Display2.stopGame();
    ScreenManager.setScreen(new SurvivalScoreScreen());
    return true;
  }

  public final boolean onOk()
  {
    ScreenManager.setScreen(new LevelSelect(GameManager.worldIndex, GameManager.stageIndex));
    return true;
  }

  public final boolean onSelect()
  {
    return onOk();
  }
}
