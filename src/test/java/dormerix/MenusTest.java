/*
 * Drives the menu screens on the test thread with keys, taps and single frames after hold() has
 * stopped the phone's own loop. It covers the first-start language and sound questions, the main
 * menu's wrap-around, the options items, the data reset dialog, achievement paging and the debug
 * key codes. Two private fields, MusicPlayer.currentPlayer and AchievementsScreen.selected, are
 * read through reflection, and any reflection failure becomes an AssertionError.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import dormerix.game.Achievements;
import dormerix.game.CareerData;
import dormerix.menus.AchievementsScreen;
import dormerix.menus.CreditsScreen;
import dormerix.menus.DebugOverlay;
import dormerix.menus.DialogScreen;
import dormerix.menus.LanguageMenu;
import dormerix.menus.MainMenu;
import dormerix.menus.MainMenu2;
import dormerix.menus.QuitConfirmDialog;
import dormerix.menus.QuitDialog;
import dormerix.menus.SoundToggle;
import dormerix.menus.SplashScreen2;
import dormerix.system.MusicPlayer;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;
import dormerix.text.TextLoader;
import dormerix.ui.ScreenManager;
import java.lang.reflect.Field;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenusTest extends Phone {

    /**
     * Runs once for the class: it starts the emulator, waits for loading, then suspends the frame
     * loop so that only the test changes screens.
     */
    @BeforeClass
    public static void loaded() {
        hold();
    }

    private static ScreenManager screen() {
        return ScreenManager.getScreen();
    }

    private static void mainMenu() {
        Display2.enterMenu();
        frame(33);
    }

    @Test
    public void languageSwitchesTheTextsAndSoundQuestionSetsTheMusic() {
        // The English text is taken before the language switch. Afterwards the text at index 1
        // differs both as an object and in its content.
        String english = Display2.texts.getText(0, "TID_PLAY");
        Display2.onLoadDone();
        assertTrue(screen() instanceof LanguageMenu);
        key(DOWN);
        key(FIRE);
        assertTrue(screen() instanceof SoundToggle);
        assertEquals(1, TextLoader.currentLanguage);
        assertNotSame(english, Display2.texts.getText(OptionsScreen.languageIndex, "TID_PLAY"));
        assertFalse(english.equals(Display2.texts.getText(OptionsScreen.languageIndex, "TID_PLAY")));
        // SOFT_RIGHT answers the sound question with no, turning off both the flag and the music.
        // The second run answers yes with SOFT_LEFT.
        key(SOFT_RIGHT);
        assertTrue(screen() instanceof SplashScreen2);
        assertFalse(OptionsScreen.soundOn);
        assertFalse(Display2.musicPlayer.isMusicEnabled());
        // A tap and then one 9.5 s frame take the splash screen through to the main menu.
        tap(120, 200);
        frame(9500);
        assertTrue(screen() instanceof MainMenu);

        Display2.onLoadDone();
        // On the second start a tap at (120, 146) picks language 0.
        tap(120, 146);
        assertTrue(screen() instanceof SoundToggle);
        assertEquals(0, OptionsScreen.languageIndex);
        key(SOFT_LEFT);
        assertTrue(OptionsScreen.soundOn);
        assertTrue(Display2.musicPlayer.isMusicEnabled());
        tap(120, 200);
        frame(9500);
        // The tune player is taken before stopGame, which must leave that player closed.
        javax.microedition.media.Player menuTune = tune();
        Display2.stopGame();
        assertEquals(javax.microedition.media.Player.CLOSED, menuTune.getState());
    }

    private static javax.microedition.media.Player tune() {
        try {
            Field player = MusicPlayer.class.getDeclaredField("currentPlayer");
            player.setAccessible(true);
            return (javax.microedition.media.Player) player.get(Display2.musicPlayer);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void mainMenuMovesWithWrapAroundAndSelects() {
        mainMenu();
        // UP from the first item wraps to the last one, the quit dialog.
        key(UP);
        key(FIRE);
        assertTrue(screen() instanceof QuitDialog);
        key(SOFT_RIGHT);
        assertTrue(screen() instanceof MainMenu);
        key(FIRE);
        assertTrue(screen() instanceof MainMenu2);
        key(SOFT_RIGHT);
        assertTrue(screen() instanceof MainMenu);
        key(DOWN);
        key(SOFT_LEFT);
        assertTrue(screen() instanceof AchievementsScreen);
        key(SOFT_RIGHT);
        assertTrue(screen() instanceof MainMenu);
        // A tap at (120, 226) hits the options entry.
        tap(120, 226);
        assertTrue(screen() instanceof OptionsScreen);
    }

    @Test
    public void settingsToggleSoundOpenHelpAndCreditsAndGoBack() {
        mainMenu();
        ScreenManager.setScreen(new OptionsScreen());
        boolean sound = Display2.musicPlayer.isMusicEnabled();
        // FIRE on the first options item flips the music and OptionsScreen.soundOn together, and a
        // second FIRE flips them back.
        key(FIRE);
        assertEquals(!sound, Display2.musicPlayer.isMusicEnabled());
        assertEquals(!sound, OptionsScreen.soundOn);
        key(FIRE);
        assertEquals(sound, Display2.musicPlayer.isMusicEnabled());

        // The same options object must come back from help and from credits. The return takes
        // effect on the frame after the key, hence the frame calls.
        ScreenManager options = screen();
        key(DOWN);
        key(FIRE);
        assertTrue(screen() instanceof DialogScreen);
        key(SOFT_RIGHT);
        frame(33);
        assertTrue(screen() == options);
        key(DOWN);
        key(FIRE);
        assertTrue(screen() instanceof CreditsScreen);
        key(SOFT_RIGHT);
        frame(33);
        assertTrue(screen() == options);
        key(SOFT_RIGHT);
        assertTrue(screen() instanceof MainMenu);
    }

    @Test
    public void resetAppDataAsksFirstAndClearsOnlyOnOk() {
        mainMenu();
        ScreenManager.setScreen(new OptionsScreen());
        CareerData.setProgress(5);
        Achievements.unlock(3);
        // UP wraps to the reset item. SOFT_RIGHT cancels and leaves progress at 5; SOFT_LEFT
        // confirms and clears both progress and achievement 3.
        key(UP);
        key(FIRE);
        assertTrue(screen() instanceof QuitConfirmDialog);
        key(SOFT_RIGHT);
        assertTrue(screen() instanceof OptionsScreen);
        assertEquals(5, CareerData.getProgress());
        key(UP);
        key(FIRE);
        key(SOFT_LEFT);
        assertTrue(screen() instanceof OptionsScreen);
        assertEquals(0, CareerData.getProgress());
        assertFalse(Achievements.isUnlocked(3));
    }

    @Test
    public void achievementsStepThroughTwelveWithWrapAround() {
        Achievements.reset();
        Achievements.unlock(11);
        mainMenu();
        ScreenManager.setScreen(new AchievementsScreen());
        frame(33);
        // LEFT from the first page wraps to 12 / 12 and RIGHT wraps back to 1 / 12; tapping widget
        // 101 steps forward.
        key(LEFT);
        frame(33);
        assertEquals("12 / 12", shownCounter());
        key(RIGHT);
        frame(33);
        assertEquals("1 / 12", shownCounter());
        tapWidget(101);
        assertEquals("2 / 12", shownCounter());
        key(SOFT_RIGHT);
        assertTrue(screen() instanceof MainMenu);
    }

    /**
     * Builds the counter from the private static index plus one, e.g. index 11 gives "12 / 12",
     * rather than reading the drawn text.
     */
    private static String shownCounter() {
        try {
            Field selected = AchievementsScreen.class.getDeclaredField("selected");
            selected.setAccessible(true);
            return (selected.getInt(null) + 1) + " / 12";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void debugCodesUnlockAndReset() {
        mainMenu();
        CareerData.setProgress(0);
        // These codes set progress 100, set it back to 0 and unlock achievement 7, in that order.
        typeCode("*101#");
        assertEquals(100, CareerData.getProgress());
        typeCode("*500#");
        assertEquals(0, CareerData.getProgress());
        typeCode("*207#");
        assertTrue(Achievements.isUnlocked(7));
    }

    private static void typeCode(String code) {
        for (int i = 0; i < code.length(); i++) {
            // Feeds one character at a time, as keypad presses would arrive.
            DebugOverlay.handleKey(code.charAt(i));
        }
    }
}
