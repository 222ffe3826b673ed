/*
 * Shows the result of a cleared career level and moves the player on from it. The constructor does
 * all the bookkeeping once. It posts the score, checks achievements and turns world and stage into
 * one level index. It advances saved progress if that level was the furthest reached, picks the
 * buttons, and stores best time, best score and total score. paint then reveals up to three stars
 * from starsEarned, one two-second step at a time. onOk goes to the next stage and onCancel back
 * to the level list, and both save CareerData.
 */
package dormerix.menus;

import javax.microedition.lcdui.Graphics;

import dormerix.ui.ScreenManager;
import dormerix.ui.TextPanel;
import dormerix.graphics.Graphics2;
import dormerix.game.Achievements;
import dormerix.game.CareerData;
import dormerix.game.GameManager;
import dormerix.game.HitEffects;
import dormerix.game.Labels;
import dormerix.system.ImageAssets;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;

public final class CareerScreen extends GameScreen {
  private TextPanel messageBox = null;
  /**
   * Static, so it keeps its value across screens. onOk sets it when play rolls into a new world,
   * and while it is above zero OK opens GalaxySelect instead of LevelSelect.
   */
  public static int galaxyIndex = 0;
  private int starsEarned = 0;
  /**
   * True only when this clear raised saved progress to 36, the end of the career. It changes the
   * buttons and sends OK to the win screen.
   */
  private boolean careerFinished = false;

  public CareerScreen() {
    active = true;
    headerVisible = true;
    setTitle("");
    if (messageBox == null) {
      // Sits below the screen centre by the height of the header frame that paint draws at a
      // quarter height; it is full width and three text lines tall.
      messageBox = new TextPanel(true, 0, (Display2.height / 2) + (HitEffects.hitFrames[8][0].getHeight()), Display2.width, Display2.font.getLineHeight() * 3);
    }
    messageBox.setText(Display2.texts.getText(OptionsScreen
        .languageIndex, "TID_USER_SCORE_SURVIVE") + (char) 255
        + Display2.font.translateString("" + Labels.score));
    Achievements.unlock(0);
    Achievements.checkWorld0Completed();
    Achievements.checkWorld1Completed();
    Achievements.checkWorld2Completed();
    int nMaxCareerLevel = CareerData.getProgress();
    // Flat level index with 12 stages per world: world 1, stage 4 gives 16. The checks below treat
    // 36 as the end.
    int nCurrentCareerLevel = (GameManager.worldIndex * 12) + GameManager.stageIndex;
    starsEarned = CareerData.levelRecords[nCurrentCareerLevel].starCount;
    System.out.println("nMaxCareerLevel = " + nMaxCareerLevel);
    System.out.println("nCurrentCareerLevel = " + nCurrentCareerLevel);
    // Progress moves only when the level just cleared is the furthest reached; replaying an
    // earlier level leaves it alone. Progress 16 with level 16 cleared stores 17, and clearing 35
    // stores 36 and marks the career finished.
    if ((nCurrentCareerLevel == nMaxCareerLevel) && (nCurrentCareerLevel < 36)) {
      CareerData.setProgress(nCurrentCareerLevel + 1);
      if (nCurrentCareerLevel + 1 >= 36) {
        careerFinished = true;
        System.out.println("-----ACHI END OF CAREER NOT IMPLEMENTED----");
      }
    } else {
      careerFinished = false;
    }
    // Level 35 replayed without finishing gets only Back, a finishing clear gets only OK, and any
    // other level gets both.
    if ((nCurrentCareerLevel + 1 >= 36) && (!careerFinished)) {
      setButtons(null, null, ImageAssets.back, ImageAssets.backSelected);
    } else {
      setButtons(ImageAssets.ok, ImageAssets.okSelected, ImageAssets.back, ImageAssets.backSelected);
      if (careerFinished) {
        setButtons(ImageAssets.ok, ImageAssets.okSelected, null, null);
      }
    }
    // Best time and best score are kept per level index, and this run's score is also added to the
    // total.
    CareerData.updateBestTime(nCurrentCareerLevel, Labels.playTime);
    CareerData.updateBestScore(nCurrentCareerLevel, Labels.score);
    CareerData.addScore(Labels.score);
    if (nCurrentCareerLevel >= 27) {
      Achievements.unlock(3);
    }
    Achievements.checkAllLevelsComplete();
    Display2.state = 3;
  }

  public final void setupLayout() {
    contentY = 0;
    contentHeight = height;
  }

  public final void update(float deltaTime) {
    super.update(deltaTime);
  }

  public final void paint() {
    Graphics2.drawImage(ImageAssets.levelClearedBackground, Display2.width / 2, Display2.height / 2, Graphics.HCENTER | Graphics.VCENTER);
    Graphics2.drawImage(HitEffects.hitFrames[8][0], Display2.width / 2, Display2.height / 4, Graphics.HCENTER | Graphics.VCENTER);
    int nStar;
    // Without the star animation all three slots are drawn at once, lit up to starsEarned.
    if (ImageAssets.scoreStars == null) {
      for (nStar = 1; nStar <= 3; nStar++) {
        Graphics2.drawImage(starsEarned < nStar ? ImageAssets.scoreStarOff : ImageAssets.scoreStarOn, (Display2.width * nStar) / 4, Display2.height / 2, Graphics.HCENTER | Graphics.VCENTER);
      }
    } else if (elapsed < 2.0f) {
      if (starsEarned > 0) {
        ImageAssets.scoreStars.setTime((int) (1000.0f * elapsed));
        ImageAssets.scoreStars.draw(Display2.width / 4, Display2.height / 2);
      } else {
        Graphics2.drawImage(ImageAssets.scoreStarOff, Display2.width / 4, Display2.height / 2, Graphics.HCENTER | Graphics.VCENTER);
      }
    } else if (elapsed < 4.0f) {
      if (starsEarned >= 2) {
        Graphics2.drawImage(ImageAssets.scoreStarOn, Display2.width / 4, Display2.height / 2, Graphics.HCENTER | Graphics.VCENTER);
        ImageAssets.scoreStars.setTime((int) (1000.0f * (elapsed - 2.0f)));
        ImageAssets.scoreStars.draw((2 * Display2.width) / 4, Display2.height / 2);
      } else {
        Graphics2.drawImage(ImageAssets.scoreStarOff, (2 * Display2.width) / 4, Display2.height / 2, Graphics.HCENTER | Graphics.VCENTER);
        Graphics2.drawImage(starsEarned > 0 ? ImageAssets.scoreStarOn : ImageAssets.scoreStarOff, Display2.width / 4, Display2.height / 2, Graphics.HCENTER | Graphics.VCENTER);
      }
    } else if (elapsed < 6.0f) {
      if (starsEarned >= 3) {
        Graphics2.drawImage(ImageAssets.scoreStarOn, Display2.width / 4, Display2.height / 2, Graphics.HCENTER | Graphics.VCENTER);
        Graphics2.drawImage(ImageAssets.scoreStarOn, (2 * Display2.width) / 4, Display2.height / 2, Graphics.HCENTER | Graphics.VCENTER);
        ImageAssets.scoreStars.setTime((int) (1000.0f * (elapsed - 4.0f)));
        ImageAssets.scoreStars.draw((3 * Display2.width) / 4, Display2.height / 2);
      } else {
        Graphics2.drawImage(ImageAssets.scoreStarOff, (3 * Display2.width) / 4, Display2.height / 2, Graphics.HCENTER | Graphics.VCENTER);
        Graphics2.drawImage(starsEarned > 0 ? ImageAssets.scoreStarOn : ImageAssets.scoreStarOff, Display2.width / 4, Display2.height / 2, Graphics.HCENTER | Graphics.VCENTER);
        Graphics2.drawImage(starsEarned >= 2 ? ImageAssets.scoreStarOn : ImageAssets.scoreStarOff, (2 * Display2.width) / 4, Display2.height / 2, Graphics.HCENTER | Graphics.VCENTER);
      }
    } else {
      for (nStar = 1; nStar <= 3; nStar++) {
        Graphics2.drawImage(starsEarned < nStar ? ImageAssets.scoreStarOff : ImageAssets.scoreStarOn, (Display2.width * nStar) / 4, Display2.height / 2, Graphics.HCENTER | Graphics.VCENTER);
      }
    }
    messageBox.draw();
  }

  /**
   * With the career finished there is no Back button, and the call reports the key as unhandled.
   * Otherwise the level list for the current world is shown before the game is stopped and
   * progress saved.
   */
  public final boolean onCancel() {
    if (careerFinished) {
      return false;
    }
    ScreenManager.setScreen(new LevelSelect(GameManager.worldIndex));
    Display2.stopGame();
    CareerData.save();
    return true;
  }

  public final boolean onOk() {
    if (careerFinished) {
      ScreenManager.setScreen(new WinResultScreen(true, 0, false, this));
    } else {
      // Stage 11 wraps to stage 0 of the next world: world 0 stage 11 becomes world 1 stage 0,
      // with galaxyIndex set to 1.
      GameManager.stageIndex++;
      if (GameManager.stageIndex >= 12) {
        GameManager.worldIndex++;
        GameManager.stageIndex = 0;
        galaxyIndex = GameManager.worldIndex;
      }
      Display2.stopGame();
      if (galaxyIndex > 0) {
        ScreenManager.setScreen(new GalaxySelect(galaxyIndex));
      } else {
        ScreenManager.setScreen(new LevelSelect(GameManager.worldIndex, GameManager.stageIndex));
      }
    }
    CareerData.save();
    return true;
  }

  /**
   * The && short-circuits, so when no OK button was set, onOk is never reached.
   */
  public final boolean onSelect() {
    return findWidget(okButtonId) != null && onOk();
  }
}
