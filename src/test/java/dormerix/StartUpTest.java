/*
 * Walks a fresh start with queued keys through the splash, the language choice and the sound
 * choice to the main menu.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.menus.LanguageMenu;
import dormerix.menus.MainMenu;
import dormerix.menus.SoundToggle;
import dormerix.menus.SplashScreen;
import dormerix.menus.SplashScreen2;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;
import dormerix.ui.ScreenManager;
import org.junit.Test;

public class StartUpTest extends Phone {

    @Test
    public void startUpReachesTheMainMenu() {
        Phone.start();
        Phone.waitForScreen(SplashScreen.class);
        Phone.waitForScreen(LanguageMenu.class);
        // DOWN then SOFT_LEFT picks the second language, index 1; SOFT_LEFT on the sound screen
        // then turns sound on.
        Phone.queueKey(Phone.DOWN);
        Phone.queueKey(Phone.SOFT_LEFT);
        Phone.waitForScreen(SoundToggle.class);
        assertEquals(1, OptionsScreen.languageIndex);
        Phone.queueKey(Phone.SOFT_LEFT);
        Phone.waitForScreen(SplashScreen2.class);
        assertTrue(OptionsScreen.soundOn);
        // Two FIRE keys pass the second splash; at the main menu Display2.state is 3, where
        // Player.start sets 4 for a game in play.
        Phone.queueKey(Phone.FIRE);
        Phone.queueKey(Phone.FIRE);
        Phone.waitForScreen(MainMenu.class);
        assertEquals(3, Display2.state);
        assertTrue(Display2.running);
    }
}
