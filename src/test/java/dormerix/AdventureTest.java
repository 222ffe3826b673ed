/*
 * Plays career mode through the game's real screens and update loop, driving it with key presses,
 * frames and timed play from the Player base class. The tests pick galaxies and levels under the
 * progress rules, play a level to its end, check how blocks answer hits, turn lost balls into
 * lives and stars, and cross a galaxy's last level up to the final win. CareerData is static state
 * that survives between tests and is saved through load, so each test resets or sets progress
 * first.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dormerix.game.Actor;
import dormerix.game.CareerData;
import dormerix.game.GameManager;
import dormerix.game.Labels;
import dormerix.game.Renderer;
import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;
import dormerix.menus.CareerScreen;
import dormerix.menus.GalaxySelect;
import dormerix.menus.GalaxySelectScreen;
import dormerix.menus.IntroScreen;
import dormerix.menus.LevelSelect;
import dormerix.menus.LostResultScreen;
import dormerix.menus.MainMenu;
import dormerix.menus.MainMenu2;
import dormerix.menus.SurvivalScoreScreen;
import dormerix.menus.WinResultScreen;
import dormerix.text.Display2;
import dormerix.ui.ScreenManager;
import org.junit.Test;

public class AdventureTest extends Player {

    /**
     * Frames the intro screen until no screen is left, then expects state 4, the state in which
     * Phone.frame runs the game.
     */
    private static void loading() {
        assertTrue(screen() instanceof IntroScreen);
        while (screen() != null) {
            frame(33);
        }
        assertEquals(4, Display2.state);
    }

    /**
     * A refused key leaves the very same screen object in place, even after a frame.
     */
    private static void refused(int code) {
        ScreenManager before = screen();
        key(code);
        frame(33);
        assertSame(before, screen());
    }

    // A first start: no progress, and the pages show galaxy 1 and level 1 - 1
    private static void firstStart() {
        CareerData.reset();
        ScreenManager.setScreen(new LevelSelect(0, 0));
        key(SOFT_RIGHT);
        // The loop stops as soon as a confirm is taken, and it is capped at three tries so a
        // locked screen cannot hang the test; worldIndex 0 shows only the first galaxy opened.
        for (int i = 0; i < 3 && screen() instanceof GalaxySelectScreen; i++) {
            key(RIGHT);
            frame(33);
            key(SOFT_LEFT);
        }
        assertTrue(screen() instanceof LevelSelect);
        assertEquals(0, GameManager.worldIndex);
    }

    @Test
    public void aChosenLevelIsPlayedClearedAndTheNextOneStaysOpen() {
        firstStart();
        // A fixed seed makes the level's random play repeat from run to run.
        Display2.random.setSeed(5);
        ScreenManager.setScreen(new MainMenu2());
        key(FIRE);
        assertTrue(screen() instanceof GalaxySelectScreen);
        key(SOFT_LEFT);
        assertTrue(screen() instanceof LevelSelect);
        frame(33);
        key(FIRE);
        loading();
        assertEquals(18, GameManager.level.tileCount);
        assertEquals(100, paddle().type);
        assertEquals(0, Renderer.theme);
        assertEquals(5, Labels.lives);

        hold(RIGHT, true);
        play(300, false);
        assertTrue(paddle().posX > 240);
        // A target at y 700 leaves the ball resting on the paddle, while one 100 left of it at y
        // 300 launches it up and to the left, so both velocity parts are negative.
        GameManager.launchBalls((float) paddle().posX, 700f);
        play(300, false);
        assertFalse(ball().launched);
        assertEquals(paddle().posX, ball().position.x, 0.01);
        GameManager.launchBalls((float) paddle().posX - 100, 300f);
        assertTrue(ball().launched);
        assertTrue(ball().velocity.x < 0 && ball().velocity.y < 0);

        play(300000, true);
        assertTrue(screen() instanceof CareerScreen);
        frame(33);
        assertEquals(0, GameManager.level.tileCount);
        assertTrue(Labels.score >= 1800 && Labels.careerSeconds > 20);
        // Stars from balls lost: 0 or 1 gives 3, 2 or 3 gives 2, more gives 1; e.g. 2 lost gives 2
        // stars.
        int stars = Labels.ballsLost <= 1 ? 3 : Labels.ballsLost <= 3 ? 2 : 1;
        assertEquals(stars, CareerData.levelRecords[0].starCount);
        int score = Labels.score;
        assertEquals(score, CareerData.levelStatus[0]);
        assertEquals(1, CareerData.getProgress());
        key(SOFT_LEFT);
        assertTrue(screen() instanceof LevelSelect);
        key(FIRE);
        loading();
        assertEquals(1, GameManager.stageIndex);
        assertEquals(20, GameManager.level.tileCount);

        // Reset clears progress in memory and load brings back the stored progress, stars and
        // score, proving the clear was saved.
        CareerData.reset();
        assertEquals(0, CareerData.getProgress());
        CareerData.load();
        assertEquals(1, CareerData.getProgress());
        assertEquals(stars, CareerData.levelRecords[0].starCount);
        assertEquals(score, CareerData.levelStatus[0]);
    }

    @Test
    public void galaxyAndLevelSelectOpenOnlyWhatProgressHasReached() {
        firstStart();
        // With only level 1 open, the second level is refused. Two LEFTs from it still hit a
        // locked level, so the selection wraps from the first level to the last, and one RIGHT
        // wraps back to the open first one.
        key(RIGHT);
        refused(SOFT_LEFT);
        refused(FIRE);
        key(LEFT);
        key(LEFT);
        refused(FIRE);
        key(RIGHT);
        key(SOFT_LEFT);
        assertTrue(screen() instanceof IntroScreen);
        assertEquals(0, GameManager.stageIndex);

        ScreenManager.setScreen(new LevelSelect(0, 0));
        key(SOFT_RIGHT);
        assertTrue(screen() instanceof GalaxySelectScreen);
        // After LEFT the galaxy picture loads as a different object, so moving the selection gives
        // a new image.
        GameImage shown = ImageLoader.load("/menu/galaxy_1.png");
        key(LEFT);
        assertNotSame(shown, ImageLoader.load("/menu/galaxy_1.png"));
        refused(SOFT_LEFT);
        refused(FIRE);
        key(LEFT);
        refused(FIRE);
        // Progress 12, meaning the first galaxy's 12 levels are cleared, opens the second galaxy
        // and worldIndex becomes 1.
        CareerData.setProgress(12);
        key(LEFT);
        key(RIGHT);
        key(FIRE);
        assertTrue(screen() instanceof LevelSelect);
        assertEquals(1, GameManager.worldIndex);
        key(SOFT_RIGHT);
        key(SOFT_RIGHT);
        assertTrue(screen() instanceof MainMenu2);
    }

    @Test
    public void blocksAnswerAHitByTheirType() {
        // Mode 1 is career; chooseMode in ModesTest gives 2 and 3 for the other modes.
        start(1, 0, 3);
        moveTo(135);
        launchUp();
        int hits = 0;
        // A hit is counted whenever the ball's vertical velocity turns from up to down. Block 25
        // takes four of them before it is gone, and the loop is capped at 30 s of 30 ms steps.
        for (int t = 0; block(25) != null && t < 30000; t += 30) {
            double vy = ball().velocity.y;
            GameManager.update(30);
            if (vy < 0 && ball().velocity.y > 0) {
                hits++;
            }
        }
        assertEquals(4, hits);
        assertEquals(100, Labels.score);
        assertEquals(23, GameManager.level.tileCount);

        start(1, 1, 10);
        Actor across = block(26);
        Actor upDown = block(56);
        double x = across.posX;
        double y = upDown.posY;
        moveTo(135);
        launchUp();
        play(6000, false);
        // One block moves only across at y 196 and the other only up and down at x 170, while an
        // explosion removes the blast ids.
        assertTrue(across.posX != x && upDown.posY != y && across.posY == 196 && upDown.posX == 170);
        int[] blast = {30, 32, 36, 37, 38};
        for (int i = 0; i < blast.length; i++) {
            assertNull(block(blast[i]));
        }
        assertEquals(500, Labels.score);
        // Blocks 31 and 42 outlast the blast, and no life is lost in 15 s.
        play(9000, false);
        assertNotNull(block(31));
        assertNotNull(block(42));
        assertEquals(29, GameManager.level.tileCount);
        assertEquals(5, Labels.lives);
    }

    @Test
    public void lostBallsCostLivesAndStarsAndTheLastOneFailsTheMission() {
        CareerData.reset();
        // Levels 0, 1 and 2 lose 1, 2 and 4 balls, which leave 4, 3 and 1 lives and earn 3, 2 and
        // 1 stars.
        int[] lost = {1, 2, 4};
        int[] stars = {3, 2, 1};
        for (int level = 0; level < 3; level++) {
            start(1, 0, level);
            for (int i = 0; i < lost[level]; i++) {
                loseBall();
            }
            play(300, false);
            assertEquals(5 - lost[level], Labels.lives);
            assertFalse(ball().launched);
            assertEquals(paddle().posX, ball().position.x, 0.01);
            clearBoard();
            play(3000, false);
            assertTrue(screen() instanceof CareerScreen);
            assertEquals(stars[level], CareerData.levelRecords[level].starCount);
        }
        key(SOFT_RIGHT);
        assertTrue(screen() instanceof LevelSelect);

        start(1, 0, 2);
        // Losing all five balls fails the mission. A retry starts the same level with 5 lives
        // again, and after a second failure SOFT_RIGHT leads to the score screen and then to the
        // mode menu.
        for (int i = 0; i < 5; i++) {
            loseBall();
        }
        play(3000, false);
        assertTrue(screen() instanceof LostResultScreen);
        frame(33);
        key(SOFT_LEFT);
        assertTrue(screen() instanceof LevelSelect);
        key(FIRE);
        loading();
        assertEquals(2, GameManager.stageIndex);
        assertEquals(5, Labels.lives);
        for (int i = 0; i < 5; i++) {
            loseBall();
        }
        play(3000, false);
        key(SOFT_RIGHT);
        assertTrue(screen() instanceof SurvivalScoreScreen);
        key(SOFT_LEFT);
        assertTrue(screen() instanceof MainMenu2);
    }

    @Test
    public void aGalaxysLastLevelOpensTheNextGalaxyAndTheLastLevelWinsTheGame() {
        CareerData.reset();
        // Progress 11 leaves only the first galaxy's last level. Clearing it sets 12 and leads to
        // galaxy select and then to galaxy 2 level 1, with theme 2 and 36 tiles.
        CareerData.setProgress(11);
        start(1, 0, 11);
        clearBoard();
        play(3000, false);
        assertTrue(screen() instanceof CareerScreen);
        assertEquals(12, CareerData.getProgress());
        key(SOFT_LEFT);
        assertTrue(screen() instanceof GalaxySelect);
        frame(33);
        key(SOFT_LEFT);
        key(FIRE);
        loading();
        assertEquals(1, GameManager.worldIndex);
        assertEquals(0, GameManager.stageIndex);
        assertEquals(2, Renderer.theme);
        assertEquals(36, GameManager.level.tileCount);

        // Clearing the last level of the third galaxy sets progress 36. There is no next level, so
        // SOFT_RIGHT is refused and SOFT_LEFT shows the win screen.
        CareerData.setProgress(35);
        start(1, 2, 11);
        clearBoard();
        play(3000, false);
        assertTrue(screen() instanceof CareerScreen);
        assertEquals(36, CareerData.getProgress());
        refused(SOFT_RIGHT);
        key(SOFT_LEFT);
        assertTrue(screen() instanceof WinResultScreen);
        frame(33);
        key(SOFT_LEFT);
        assertTrue(screen() instanceof MainMenu);
    }
}
