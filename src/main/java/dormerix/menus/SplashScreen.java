/*
 * First loading screen: it paints the splash picture on black with a loading line and, in a free
 * trial, a trial note. paint counts frames and calls Display2.onFirstFrame on the second one.
 * update adds up time and, once past four seconds and two frames, clears the screen, starts the
 * music and calls Display2.onLoadDone.
 */
package dormerix.menus;

import javax.microedition.lcdui.Graphics;

import dormerix.ui.ScreenManager;
import dormerix.graphics.GameImage;
import dormerix.graphics.Graphics2;
import dormerix.graphics.ImageLoader;
import dormerix.game.GameManager;
import dormerix.system.Application;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;
import dormerix.text.TextWrapper;

public final class SplashScreen extends ScreenManager {
  private GameImage splashImage = null;
  private float splashTime = 0.0f;
  private int frameCount = 0;

  public SplashScreen() {
    splashImage = ImageLoader.load("/menu/splash.png");
    splashTime = 0.0f;
  }

  public final void drawFrame() {
  }

  public final void paint() {
    String loadingString;
    int nTextHeight;
    if (splashImage != null) {
      Graphics2.setColor(0);
      Graphics2.fillRect(0, 0, Display2.width, Display2.height);
      Graphics2.drawImage(splashImage, Display2.width / 2, Display2.height / 2, Graphics.HCENTER | Graphics.VCENTER);
    }
    nTextHeight = Display2.font.getLineHeight();
    loadingString = Display2.texts.getText(OptionsScreen.languageIndex, "TID_LOADING");
    // The loading line sits one pixel below the top, centred.
    TextWrapper.drawText(loadingString, width >> 1, 1, Graphics.HCENTER | Graphics.TOP, 0);
    if (Display2.freeTrial) {
      loadingString = Display2.texts.getText(OptionsScreen.languageIndex, "ID_FREE_TRIAL");
      // The trial note sits five text lines down.
      TextWrapper.drawText(loadingString, width >> 1, nTextHeight * 5, Graphics.HCENTER | Graphics.TOP, 0);
    }
    frameCount++;
    // The equality test makes onFirstFrame run exactly once.
    if (frameCount == 2) {
      Display2.onFirstFrame();
    }
  }

  public final void update(float deltaTime) {
    splashTime += deltaTime;
    // Time alone is not enough: frameCount above 2 means onFirstFrame has already run.
    if ((splashTime > 4.0f) && (frameCount > 2)) {
      ScreenManager.setScreen(null);
      // An inactive canvas pauses the music; with sound on, menus get the menu tune and play gets
      // its world's tune.
      if (!Application.canvas.active) {
        Display2.musicPlayer.pauseMusic();
      } else if (OptionsScreen.soundOn) {
        if (Display2.isMenuMode()) {
          Display2.musicPlayer.playMidi("/mainmenu.mid");
        } else {
          // Worlds 0 to 2 map to galaxy_1 to galaxy_3; any other index starts no music.
          switch (GameManager.worldIndex) {
            case 0: {
              Display2.musicPlayer.playMidi("/galaxy_1.mid");
              break;
            }
            case 1: {
              Display2.musicPlayer.playMidi("/galaxy_2.mid");
              break;
            }
            case 2: {
              Display2.musicPlayer.playMidi("/galaxy_3.mid");
              break;
            }
          }
        }
      }
      Display2.onLoadDone();
    }
  }
}
