/*
 * Plays whole games through Player's helpers to check each power-up: how it drops from a broken
 * block, how it is caught, what it does to the paddle, ball, blocks or clock, and how it ends
 * after ten seconds. Each test begins with start, which sets the mode, galaxy and stage and loads
 * the level. Time then moves on in 30 ms frames through update, steps or play. Seeds on
 * Display2.random make drops and types repeat from run to run, and catchPowerup rigs the drop
 * table so that one chosen type falls onto the paddle.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dormerix.game.GameManager;
import dormerix.game.Labels;
import dormerix.game.LevelMap;
import dormerix.game.PowerupManager;
import dormerix.game.Projectile;
import dormerix.text.Display2;
import java.lang.reflect.Field;
import org.junit.Test;

public class PowerupTest extends Player {

    /**
     * Advances the game one 30 ms frame per step, without drawing or steering, so steps(300) runs
     * ten frames; unlike play, it does not stop when a screen opens.
     */
    private static void steps(int ms) {
        for (int t = 0; t < ms; t += 30) {
            GameManager.update(30);
        }
    }

    /**
     * Holds right for three frames, then lets go for one more frame so the paddle settles, and
     * returns how far it moved: positive normally, negative while the controls are inverted.
     */
    private static double nudgeRight() {
        double x = paddle().posX;
        hold(RIGHT, true);
        steps(90);
        hold(RIGHT, false);
        steps(30);
        return paddle().posX - x;
    }

    @Test
    public void aBrokenBlockDropsAPowerupThatIsCaughtAndLastsTenSeconds() {
        start(1, 0, 0);
        // Seed 45 makes the first block broken from x 205 drop a type 3 power-up.
        Display2.random.setSeed(45);
        moveTo(205);
        launchUp();
        // Runs until something drops, capped at 5000 ms so that a missing drop fails on the
        // asserts below instead of hanging.
        for (int t = 0; PowerupManager.powerups.isEmpty() && t < 5000; t += 30) {
            GameManager.update(30);
        }
        assertNull(block(20));
        Projectile drop = (Projectile) PowerupManager.powerups.elementAt(0);
        assertEquals(3, drop.type);
        double y = drop.posY;
        // Without steering, the drop must keep falling (posY grows), and the paddle keeps its
        // normal width of 140 until the drop is caught.
        play(300, false);
        assertTrue(drop.posY > y);
        assertEquals(140, paddle().width, 0);
        for (int t = 0; !PowerupManager.powerups.isEmpty() && t < 5000; t += 30) {
            GameManager.update(30);
        }
        GameManager.draw();
        assertEquals(224, paddle().width, 0);
        // After 9500 ms the 224 width (140 × 1.6) still holds; 1000 ms later, past ten seconds, it
        // is back to 140 and the lives are still 5.
        play(9500, false);
        assertEquals(224, paddle().width, 0);
        play(1000, false);
        assertEquals(140, paddle().width, 0);
        assertEquals(5, Labels.lives);
    }

    @Test
    public void theMapSetsTheDropChanceAndTheTypesAndAMissedDropIsGone() {
        start(1, 0, 0);
        assertEquals(25, LevelMap.dropChance);
        // With the map's 25 % chance, 2000 spawns should give about 500 drops, and the bounds
        // leave room for the seeded spread; the map's table never yields type 10 and gives type 3
        // more often than type 6.
        Display2.random.setSeed(7);
        int[] types = new int[11];
        int drops = 0;
        for (int i = 0; i < 2000; i++) {
            PowerupManager.spawnPowerup(100, 200);
            if (!PowerupManager.powerups.isEmpty()) {
                drops++;
                types[((Projectile) PowerupManager.powerups.elementAt(0)).type]++;
                PowerupManager.clearPowerups();
            }
        }
        assertTrue(drops > 430 && drops < 610);
        assertEquals(0, types[10]);
        assertTrue(types[3] > types[6] && types[6] > 0);

        start(1, 0, 0);
        // The paddle waits at 380, away from a drop at x 100, so the drop falls past it; after
        // 6000 ms it is gone uncaught, Labels.flagged is still unset and the width is still 140.
        moveTo(380);
        Labels.flagged = false;
        LevelMap.dropChance = 100;
        PowerupManager.spawnPowerup(100, 200);
        play(6000, false);
        assertTrue(PowerupManager.powerups.isEmpty());
        assertFalse(Labels.flagged);
        assertEquals(140, paddle().width, 0);
    }

    @Test
    public void paddleEffectsWidenShrinkInvertAndANewOneEndsTheOldest() throws Exception {
        start(1, 0, 0);
        catchPowerup(3);
        assertEquals(224, paddle().width, 0);
        // Widening gives 224 and deck 1; shrinking then replaces it with 105 (140 × 0.75) and deck
        // 2; inverting ends both size effects, giving 140 and deck 0.
        assertEquals(1, deck());
        catchPowerup(9);
        assertEquals(105, paddle().width, 0);
        assertEquals(2, deck());
        catchPowerup(6);
        assertEquals(140, paddle().width, 0);
        assertEquals(0, deck());
        // With inverted controls, holding right moves the paddle left; ten seconds later the
        // effect is over and it moves right again.
        assertTrue(nudgeRight() < 0);
        play(10000, false);
        assertTrue(nudgeRight() > 0);
    }

    // The deck the paddle draws on the next frame: 0 normal, 1 double, 2 shrunken
    private static int deck() throws Exception {
        // One frame runs first so the paddle picks its deck for the new width; the private field
        // state is then read by reflection.
        GameManager.update(30);
        Field state = paddle().getClass().getDeclaredField("state");
        state.setAccessible(true);
        return state.getInt(paddle());
    }

    @Test
    public void ballSpeedEffectsSlowAndSpeedUpForTenSeconds() {
        start(1, 0, 0);
        moveTo(205);
        launchUp();
        catchPowerup(5);
        // Speeds are checked with a tolerance of 5: 270 is the normal speed, 189 is 70 % of it,
        // and 405 is 150 % once the speed-up replaces the slow-down; both effects are gone after
        // ten seconds.
        assertEquals(189, ball().speed, 5);
        catchPowerup(7);
        assertEquals(405, ball().speed, 5);
        play(10000, false);
        assertEquals(270, ball().speed, 5);
    }

    @Test
    public void fireballLaserAndBlockerEachBreakBlocksTheirWay() {
        start(1, 0, 3);
        moveTo(135);
        catchPowerup(1);
        launchUp();
        int bounces = 0;
        // A bounce counts when the vertical velocity turns from negative to positive between two
        // frames; by the first bounce block 25 is gone, by the second block 7, and the loop is
        // capped at 10000 ms.
        for (int t = 0; bounces < 2 && t < 10000; t += 30) {
            double vy = ball().velocity.y;
            GameManager.update(30);
            if (vy < 0 && ball().velocity.y > 0) {
                bounces++;
                assertNull(block(bounces == 1 ? 25 : 7));
            }
        }
        assertEquals(2, bounces);
        assertNull(block(19));
        assertNull(block(13));
        // Blocks 19 and 13 also broke along the way, bringing the score to 400.
        assertEquals(400, Labels.score);

        start(1, 0, 0);
        moveTo(205);
        // Type 0 breaks block 20 above x 205 while the ball still rests on the paddle; after ten
        // seconds the count stays at 15 even with the paddle moved to 275.
        catchPowerup(0);
        play(1500, false);
        assertNull(block(20));
        assertFalse(ball().launched);
        play(9000, false);
        assertEquals(15, GameManager.level.tileCount);
        moveTo(275);
        play(2000, false);
        assertEquals(15, GameManager.level.tileCount);

        start(1, 0, 0);
        moveTo(205);
        // With type 8, for the first 7000 ms the ball has ignoreBlocks set and all 18 tiles stay;
        // by 15000 ms some of them have broken.
        catchPowerup(8);
        launchUp();
        play(7000, false);
        assertTrue(ball().ignoreBlocks);
        assertEquals(18, GameManager.level.tileCount);
        play(8000, false);
        assertTrue(GameManager.level.tileCount < 18);
    }

    @Test
    public void glueHoldsTheBallUntilItEndsAndTripleBallSplitsIt() {
        start(1, 0, 0);
        moveTo(205);
        launchUp();
        steps(300);
        // Type 2 is caught with the ball in flight. The next time the ball reaches the paddle it
        // stays there (launched is false), and a tap sends it off again. Once caught again, it
        // rides within 70 of the paddle until the effect runs out, and then it is launched again
        // without a tap.
        catchPowerup(2);
        for (int t = 0; ball().launched && t < 5000; t += 30) {
            GameManager.update(30);
        }
        assertFalse(ball().launched);
        launchUp();
        play(1000, false);
        assertTrue(ball().launched);
        for (int t = 0; ball().launched && t < 5000; t += 30) {
            GameManager.update(30);
        }
        play(2000, false);
        assertFalse(ball().launched);
        assertEquals(paddle().posX, ball().position.x, 70);
        play(6000, false);
        assertTrue(ball().launched);

        start(1, 0, 0);
        launchUp();
        steps(300);
        // Type 4, caught with the ball in flight, fills all three ball slots, and each ball is
        // already launched.
        catchPowerup(4);
        for (int i = 0; i < 3; i++) {
            assertNotNull(GameManager.balls[i]);
            assertTrue(GameManager.balls[i].launched);
        }
    }

    @Test
    public void extraTimeAddsTenSecondsOnlyInTimedPlay() {
        // In timed mode 3, after catching type 10, the time left plus the elapsed time comes to
        // 90000 ms; in mode 1, timeLeft stays at 1000000.
        start(3, 0, 0);
        catchPowerup(10);
        assertEquals(90000, GameManager.timeLeft + Labels.playTime);
        start(1, 0, 0);
        catchPowerup(10);
        assertEquals(1000000, GameManager.timeLeft);
    }
}
