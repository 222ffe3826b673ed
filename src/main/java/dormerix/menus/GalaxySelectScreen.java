/*
 * Lets the player browse the three worlds and open the level list of an unlocked one.
 * selectedGalaxy is static, so the screen reopens on the world last viewed. The arrow buttons, ids
 * 100 and 101, reach handleKey, which steps the index with wrap-around. loadGalaxy then swaps the
 * picture, refreshes the lock flag, the OK button's enabled state and the unlock hint. onOk stores
 * the choice in GameManager.worldIndex, and both exits release the loaded pictures before
 * switching screens.
 */
package dormerix.menus;

import javax.microedition.lcdui.Graphics;

import dormerix.ui.Button;
import dormerix.ui.ScreenManager;
import dormerix.ui.TextPanel;
import dormerix.ui.Widget;
import dormerix.graphics.GameImage;
import dormerix.graphics.Graphics2;
import dormerix.graphics.ImageLoader;
import dormerix.game.CareerData;
import dormerix.game.GameManager;
import dormerix.system.ImageAssets;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;
import dormerix.text.TextWrapper;

public final class GalaxySelectScreen extends GameScreen {
  private TextPanel infoPanel;
  private int titleY;
  private static int selectedGalaxy = 0;
  private boolean unlocked = true;
  private GameImage galaxyImage = null;
  private GameImage lockedImage = null;

  public GalaxySelectScreen() {
    active = true;
    headerVisible = true;
    title = "";
    unlocked = true;
    setButtons(ImageAssets.ok, ImageAssets.okSelected, ImageAssets.back, ImageAssets.backSelected);
    // Right arrow centred at nine tenths of the width and at a third of the height, level with the
    // galaxy picture's centre; the left arrow mirrors it at one tenth.
    Button button = new Button((9 * Display2.width) / 10 - (ImageAssets.arrowRight.getWidth() / 2), (Display2.height / 3) - (ImageAssets.arrowRight
        .getHeight() / 2), ImageAssets.arrowRight, ImageAssets.arrowRightSelected, 101);
    button.setListener(this);
    button.setDirection(1.0f);
    addWidget(button);
    button = new Button((Display2.width / 10) - (ImageAssets.arrowRight.getWidth() / 2), (Display2.height / 3) - (ImageAssets.arrowRight
        .getHeight() / 2), ImageAssets.arrowLeft, ImageAssets.arrowLeftSelected, 100);
    button.setListener(this);
    button.setDirection(-1.0f);
    addWidget(button);
    // The lock overlay is loaded once per screen and released only in onOk or onCancel.
    lockedImage = ImageLoader.load("/menu/b_locked.png");
    loadGalaxy();
  }

  public final void setupLayout() {
    contentY = 0;
    contentHeight = height;
  }

  private void loadGalaxy() {
    unlocked = CareerData.isWorldUnlocked(selectedGalaxy);
    // The previous picture is let go before the next one is loaded.
    ImageLoader.release(galaxyImage);
    // Picture names count from 1, so selectedGalaxy 0 loads galaxy_1.png.
    galaxyImage = ImageLoader.load("/menu/galaxy_" + (selectedGalaxy + 1) + ".png");
    titleY = (int) (Display2.height / 4 + Display2.font.getScaledLineHeight());
    // The panel is built on the first load only, placed under the first picture, and later loads
    // just change its text.
    if (infoPanel == null) {
      infoPanel = new TextPanel(false, 0, (Display2.height / 3) + (galaxyImage.getHeight() / 2), Display2.width, titleY);
    }
    String infoText = "";
    // World 0 gets empty text; the panel is drawn only while the world is locked.
    if (selectedGalaxy == 1) {
      infoText = Display2.texts.getText(OptionsScreen
          .languageIndex, "TID_INFO_STORY_W2_UNLOCK");
    }
    if (selectedGalaxy == 2) {
      infoText = Display2.texts.getText(OptionsScreen
          .languageIndex, "TID_INFO_STORY_W3_UNLOCK");
    }
    infoPanel.setText(infoText);
    // OK works only on an unlocked world; onSelect checks the same flag.
    findWidget(ScreenManager.okButtonId).setEnabled(unlocked);
  }

  public final void update(float deltaTime) {
    super.update(deltaTime);
  }

  public final void paint() {
    Graphics2.drawImage(galaxyImage, Display2.width / 2, Display2.height / 3, Graphics.HCENTER | Graphics.VCENTER);
    if (!unlocked) {
      Graphics2.drawImage(lockedImage, Display2.width / 2, Display2.height / 3, Graphics.HCENTER | Graphics.VCENTER);
    }
    // The shift binds after the subtraction, so the counter sits halfway between the screen top
    // and the picture's top: height 320 and picture 100 give (106 - 50) >> 1 = 28.
    TextWrapper.drawText(Display2.font.translateString("" + (selectedGalaxy + 1) + "/3"), Display2.width >> 1, (Display2.height / 3) - (galaxyImage.getHeight() / 2) >> 1, Graphics.HCENTER | Graphics.VCENTER, 0);
    if (!unlocked) {
      infoPanel.draw();
    }
  }

  public final boolean onCancel() {
    ImageLoader.release(galaxyImage);
    ImageLoader.release(lockedImage);
    ScreenManager.setScreen(new MainMenu2());
    return true;
  }

  public final boolean onOk() {
    GameManager.worldIndex = selectedGalaxy;
    ImageLoader.release(galaxyImage);
    ImageLoader.release(lockedImage);
    ScreenManager.setScreen(new LevelSelect(selectedGalaxy));
    return true;
  }

  /**
   * Wraps from the third world back to the first.
   */
  public final boolean nextGalaxy() {
    selectedGalaxy++;
    if (selectedGalaxy >= 3) {
      selectedGalaxy = 0;
    }
    loadGalaxy();
    return true;
  }

  /**
   * Wraps from the first world to the third.
   */
  public final boolean previousGalaxy() {
    selectedGalaxy--;
    if (selectedGalaxy < 0) {
      selectedGalaxy = 2;
    }
    loadGalaxy();
    return true;
  }

  public final boolean onSelect() {
    return unlocked && onOk();
  }

  /**
   * Only shows the arrow as pressed, and returns false when the screen has no such widget.
   */
  public final boolean pressLeft() {
    Widget button = findWidget(100);
    if (button != null) {
      button.setPressed(true);
      return true;
    }
    return false;
  }

  public final boolean pressRight() {
    Widget button = findWidget(101);
    if (button != null) {
      button.setPressed(true);
      return true;
    }
    return false;
  }

  /**
   * The base class gets the key first; only a press, not a release, clears the selection and steps
   * the world.
   */
  public final boolean handleKey(int id, boolean released) {
    if (super.handleKey(id, released)) {
      return true;
    }
    if (!released) {
      deselectAll();
      if (id == 100) {
        previousGalaxy();
        return true;
      }
      if (id == 101) {
        nextGalaxy();
        return true;
      }
    }
    return false;
  }
}
