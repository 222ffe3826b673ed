/*
 * Loading screen shown before play: a row of six grey balls fills with coloured ones as frames
 * pass, then the map is loaded and the screen hands over. paint advances frameCount up to 50, so
 * progress follows painted frames, not deltaTime. update turns the frame count into shown steps,
 * and at 50 it loads the map, sets Display2.state to 4 and clears the current screen.
 */
package dormerix.menus;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import dormerix.ui.ScreenManager;
import dormerix.graphics.Graphics2;
import dormerix.game.GameManager;
import dormerix.system.ImageAssets;
import dormerix.text.Display2;
import dormerix.text.TextWrapper;

public final class IntroScreen extends GameScreen {
  private int frameCount = 0;
  private int markerCount = 0;
  private int stepWidth = 0;
  private int stepFrames = 0;
  private int shownSteps = 0;
  private int startX = 0;
  private int baseY = 0;
  private int lineHeight = Display2.font.getLineHeight();
  private Vector lines = new Vector();

  public IntroScreen() {
    active = false;
    headerVisible = false;
    Display2.musicPlayer.stopMusic();
    // Starts three ball widths left of centre, so six balls one width apart are centred.
    startX = (Display2.width / 2) - ((ImageAssets.rollBallGreyImages[0].getWidth() * 3) * 1);
    // The row sits two ball heights above the bottom edge.
    baseY = Display2.height - (ImageAssets.rollBallGreyImages[0].getHeight() << 1);
    Math.abs(Display2.random.nextInt());
    String introText = "";
    lines = TextWrapper.wrapText(introText, "+", Display2.width, 0);
    // One more ball every 8 frames, so all six show by frame 48, before the load at 50.
    stepFrames = 8;
    stepWidth = ImageAssets.rollBallGreyImages[0].getWidth() * 1;
  }

  public final void onLeave() {
  }

  public final void drawFrame() {
    super.drawFrame();
  }

  public final void paint() {
    Graphics2.drawImage(ImageAssets.loadingBarBackground, Display2.width / 2, baseY, Graphics.HCENTER | Graphics.VCENTER);
    int content = 0;
    while (content < 6) {
      Graphics2.drawImage(ImageAssets.rollBallGreyImages[0], startX + ((content++) * stepWidth), baseY, Graphics.LEFT | Graphics.VCENTER);
    }
    content = 0;
    while (content < shownSteps) {
      Graphics2.drawImage(ImageAssets.rollBallImages[0], startX + ((content++) * stepWidth), baseY, Graphics.LEFT | Graphics.VCENTER);
    }
    int nTotalLines = lines.size();
    content = Display2.height / 2;
    // Centres the wrapped text block vertically around the screen middle.
    int nY = content - ((nTotalLines * lineHeight) / 2);
    int k = 0;
    while (k < nTotalLines) {
      TextWrapper.drawText((String) lines.elementAt(k++), Display2.width / 2, nY, Graphics.HCENTER | Graphics.TOP, 0);
      nY += lineHeight;
    }
    if (frameCount < 50) {
      frameCount++;
    }
    Display2.state = 3;
  }

  public final void update(float deltaTime) {
    // Only exact multiples of stepFrames change the count: frame 24 shows 3 balls, and frames 25
    // to 31 keep 3.
    for (int i = 1; i <= 6; i++) {
      if (frameCount != stepFrames * i) continue;
      shownSteps = i;
    }
    // Runs on every update once paint has reached 50 frames.
    if (frameCount >= 50) {
      String mapFilename = "/map_1_1.lrs";
      if ((GameManager.phase >= 0) || (GameManager.mode == 3)) {
        mapFilename = "/map_1_1.lrs";
      }
      Display2.getLevelLoader().clear();
      Display2.getLevelLoader().load(mapFilename);
      Display2.getLevelLoader().load(mapFilename);
      Display2.getLevelLoader().load(mapFilename);
      Display2.getLevelLoader().load(mapFilename);
      Display2.getLevelLoader().finish();
      Display2.state = 4;
      ScreenManager.setScreen(null);
    }
  }
}
