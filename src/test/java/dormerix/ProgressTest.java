/*
 * Checks that leaving through the quit dialog writes the sound settings, career progress, level
 * records and achievements, and that loading them again after a reset brings each of those values
 * back.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.game.Achievements;
import dormerix.game.CareerData;
import dormerix.menus.QuitDialog;
import dormerix.system.Application;
import dormerix.system.MusicPlayer;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;
import dormerix.ui.ScreenManager;
import org.junit.Test;

public class ProgressTest extends Phone {

    @Test
    public void quitSavesSettingsProgressAndAchievementsForTheNextStart() {
        hold();
        Display2.enterMenu();
        OptionsScreen.soundOn = true;
        MusicPlayer.volume = 0;
        CareerData.setProgress(7);
        CareerData.levelRecords[3].starCount = 2;
        CareerData.levelStatus[3] = 4200;
        Achievements.reset();
        Achievements.unlock(8);
        ScreenManager.setScreen(new QuitDialog());
        // SOFT_LEFT confirms the quit, which clears Display2.running at once; run and waitFor then
        // block until Application.getInstance() returns null.
        key(SOFT_LEFT);
        assertFalse(Display2.running);
        run();
        waitFor(new Condition() { public boolean holds() { return Application.getInstance() == null; } });

        // Everything is reset and the volume is set to 100, so each assert below can pass only
        // from saved data; achievement 0 stays locked because reset came before unlock(8).
        CareerData.reset();
        Achievements.reset();
        MusicPlayer.volume = 100;
        CareerData.load();
        Achievements.load();
        OptionsScreen.loadConfig();
        assertEquals(7, CareerData.getProgress());
        assertEquals(2, CareerData.levelRecords[3].starCount);
        assertEquals(4200, CareerData.levelStatus[3]);
        assertTrue(Achievements.isUnlocked(8));
        assertFalse(Achievements.isUnlocked(0));
        assertEquals(0, MusicPlayer.volume);
    }
}
