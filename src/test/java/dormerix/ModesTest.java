/*
 * Plays the survival and timed modes, picking them from the mode menu or starting them directly,
 * and checks what each stores in CareerData. bestScores[0] keeps survival's score and play time,
 * and bestTimes[1] keeps timed's. Further tests check how fast survival rows come down, that the
 * timed board refills, and the play-time achievements, which are built from a save record written
 * by hand through SaveStorage. A fixed random seed keeps the boards the same on every run.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.game.Achievements;
import dormerix.game.Actor;
import dormerix.game.CareerData;
import dormerix.game.GameManager;
import dormerix.game.Labels;
import dormerix.game.LevelMap;
import dormerix.menus.IntroScreen;
import dormerix.menus.MainMenu2;
import dormerix.menus.SurvivalScoreScreen;
import dormerix.menus.TimedScoreScreen;
import dormerix.system.SaveStorage;
import dormerix.text.Display2;
import dormerix.ui.ScreenManager;
import java.io.DataOutputStream;
import org.junit.Test;

public class ModesTest extends Player {

    /**
     * One DOWN picks survival (mode 2) and two pick timed (mode 3); frames run until the intro
     * screen is gone.
     */
    private static void chooseMode(int downs) {
        ScreenManager.setScreen(new MainMenu2());
        for (int i = 0; i < downs; i++) {
            key(DOWN);
        }
        key(FIRE);
        assertTrue(screen() instanceof IntroScreen);
        while (screen() != null) {
            frame(33);
        }
    }

    @Test
    public void survivalAndTimedArePlayedToTheirScoresAndBackToTheModeMenu() {
        CareerData.reset();
        Display2.random.setSeed(3);
        chooseMode(1);
        assertEquals(2, GameManager.mode);
        assertTrue(GameManager.level.tileCount > 0);
        // A long cap is set so the run ends through the game's own end, not the time limit.
        play(900000, true);
        assertTrue(screen() instanceof SurvivalScoreScreen);
        frame(33);
        assertTrue(GameManager.level.roundCount > 10);
        assertTrue(Labels.survivalSeconds > 60 && Labels.score > 0);
        assertEquals(Labels.score, CareerData.bestScores[0][0]);
        assertEquals(Labels.playTime, CareerData.bestScores[0][1]);
        key(SOFT_LEFT);
        assertTrue(screen() instanceof MainMenu2);

        chooseMode(2);
        assertEquals(3, GameManager.mode);
        // Timed play starts with 80000 ms and ends at exactly 0.
        assertEquals(80000, GameManager.timeLeft);
        play(900000, true);
        assertTrue(screen() instanceof TimedScoreScreen);
        frame(33);
        assertEquals(0, GameManager.timeLeft);
        assertTrue(Labels.score > 0);
        assertEquals(Labels.score, CareerData.bestTimes[1][0]);
        key(SOFT_LEFT);
        assertTrue(screen() instanceof MainMenu2);
    }

    @Test
    public void survivalRowsComeDownFasterUntilTheyReachTheBottomAndBestsAreKept() {
        CareerData.reset();
        // The preset best score of 50000 must survive, while the time column takes this run's
        // longer playTime in place of 1000, so score and time are kept apart.
        CareerData.bestScores[0][0] = 50000;
        CareerData.bestScores[0][1] = 1000;
        Display2.random.setSeed(3);
        start(2, 0, 0);
        Actor lowest = null;
        // Finds the lowest block among ids 0 to 89; on a tie the later id wins.
        for (int id = 0; id < 90; id++) {
            if (block(id) != null && (lowest == null || block(id).posY >= lowest.posY)) {
                lowest = block(id);
            }
        }
        int tiles = GameManager.level.tileCount;
        double y = lowest.posY;
        int last = -1;
        int interval = 6100;
        // Each time the lowest block moves it drops exactly 24. The gap between drops may not
        // grow, must stay above 1900 ms and starts capped at 6100; e.g. drops at 6000 and 11900
        // make the next cap 5900.
        for (int t = 30; screen() == null && t < 200000; t += 30) {
            GameManager.update(30);
            if (lowest.posY != y) {
                assertEquals(y + 24, lowest.posY, 0.001);
                if (last >= 0) {
                    assertTrue(t - last <= interval && t - last > 1900);
                    interval = t - last;
                }
                last = t;
                y = lowest.posY;
            }
        }
        assertTrue(screen() instanceof SurvivalScoreScreen);
        assertTrue(interval < 4800);
        // The run ends once the lowest block's bottom reaches 600; new rows were added, so tiles
        // increased.
        assertTrue(lowest.bottom >= 600);
        assertTrue(GameManager.level.tileCount > tiles);
        assertEquals(50000, CareerData.bestScores[0][0]);
        assertEquals(Labels.playTime, CareerData.bestScores[0][1]);
        key(SOFT_LEFT);
        // Reset and then load shows that both bests were saved.
        CareerData.reset();
        CareerData.load();
        assertEquals(50000, CareerData.bestScores[0][0]);
        assertEquals(Labels.playTime, CareerData.bestScores[0][1]);
    }

    @Test
    public void timedBoardRefillsWhenClearedAndTheClockEndsTheGame() {
        CareerData.reset();
        CareerData.bestTimes[1][0] = 50000;
        Display2.random.setSeed(3);
        start(3, 0, 0);
        LevelMap.dropChance = -1;
        assertEquals(80000, GameManager.timeLeft);
        launchUp();
        play(900, false);
        clearBoard();
        play(300, false);
        assertEquals(0, GameManager.level.tileCount);
        // Once the cleared board's ball has come down to y 484, one more step finds the board
        // filled again.
        for (int t = 0; ball().position.y < 484 && t < 10000; t += 30) {
            GameManager.update(30);
        }
        play(30, false);
        assertTrue(GameManager.level.tileCount > 0);
        int score = Labels.score;
        assertTrue(score > 0);
        play(90000, false);
        assertTrue(screen() instanceof TimedScoreScreen);
        assertEquals(0, GameManager.timeLeft);
        // The clock runs 80000 ms, and playTime may go up to 3000 ms beyond it.
        assertTrue(Labels.playTime >= 80000 && Labels.playTime < 83000);
        assertEquals(50000, CareerData.bestTimes[1][0]);
        assertEquals(Labels.playTime, CareerData.bestTimes[1][1]);
    }

    // A saved profile with that much timed and survival play behind it
    private static void profile(int timedMs, int survivalMs) throws Exception {
        // Layout as Achievements.load reads it: 12 flags, timed ms, survival ms, then four more
        // ints. Changing the order breaks the profile.
        SaveStorage store = SaveStorage.openWrite("Achievements");
        DataOutputStream out = store.getOutputStream();
        for (int i = 0; i < 12; i++) {
            out.writeBoolean(false);
        }
        out.writeInt(timedMs);
        out.writeInt(survivalMs);
        for (int i = 0; i < 4; i++) {
            out.writeInt(0);
        }
        store.close();
        Achievements.load();
    }

    @Test
    public void survivalAndTimedPlayCountTowardTheirAchievements() throws Exception {
        // 1799000 is 1000 ms short of 1800000. Career play adds to neither count, while one second
        // of survival or timed play reaches 1800000 and unlocks 10 or 5.
        profile(1799000, 1799000);
        start(1, 0, 0);
        GameManager.update(2000);
        assertFalse(Achievements.isUnlocked(5) || Achievements.isUnlocked(10));
        start(2, 0, 0);
        GameManager.update(1000);
        assertTrue(Achievements.isUnlocked(10));
        assertFalse(Achievements.isUnlocked(11) || Achievements.isUnlocked(5));
        start(3, 0, 0);
        GameManager.update(1000);
        assertTrue(Achievements.isUnlocked(5));
        assertFalse(Achievements.isUnlocked(6));

        // 3599000 plus one second reaches 3600000, which also unlocks 11 and 6.
        profile(3599000, 3599000);
        start(2, 0, 0);
        GameManager.update(1000);
        assertTrue(Achievements.isUnlocked(10) && Achievements.isUnlocked(11));
        start(3, 0, 0);
        GameManager.update(1000);
        assertTrue(Achievements.isUnlocked(5) && Achievements.isUnlocked(6));
    }
}
