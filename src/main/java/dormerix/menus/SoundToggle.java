/*
 * Yes-or-no sound question. OK turns music on and restores full volume if it was muted, Cancel
 * turns music off and zeroes the volume, and both open SplashScreen2.
 */
package dormerix.menus;

import dormerix.ui.ScreenManager;
import dormerix.system.MusicPlayer;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;

public final class SoundToggle extends TextListPanel {

  public SoundToggle(String aTitle, String aMessage, int buttonStyle, String iconPathPrefix, int aMarqueeFlags, long displayTime) {
    super(aTitle, aMessage, -15001317, iconPathPrefix, 4);
    // Sound stays off until the player answers.
    OptionsScreen.soundOn = false;
  }

  public final boolean onOk() {
    Display2.musicPlayer.enableMusic();
    if (MusicPlayer.volume == 0) {
      MusicPlayer.volume = MusicPlayer.maxVolume;
    }
    OptionsScreen.soundOn = true;
    showNextScreen();
    return true;
  }

  public final boolean onCancel() {
    Display2.musicPlayer.disableMusic();
    if (MusicPlayer.volume != 0) {
      MusicPlayer.volume = 0;
    }
    OptionsScreen.soundOn = false;
    showNextScreen();
    return true;
  }

  public final boolean onAlt() {
    return super.onAlt();
  }

  /**
   * Select counts as declining sound.
   */
  public final boolean onSelect() {
    return onCancel();
  }

  private static void showNextScreen() {
    ScreenManager.setScreen(new SplashScreen2());
  }
}
