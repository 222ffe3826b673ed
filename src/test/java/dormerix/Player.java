package dormerix;

import dormerix.game.Actor;
import dormerix.game.GameManager;
import dormerix.game.LevelLoader;
import dormerix.game.LevelMap;
import dormerix.game.PathFollower;
import dormerix.game.PowerupManager;
import dormerix.text.Display2;
import dormerix.ui.ScreenManager;
import org.junit.Before;

// Plays the running game as Display2 hands it keys, taps and time: the helpers of the play tests.
public class Player extends Phone {

    @Before
    public void phone() {
        // Both arrows are released so none stays held from an earlier test.
        hold();
        hold(LEFT, false);
        hold(RIGHT, false);
    }

    static ScreenManager screen() {
        return ScreenManager.getScreen();
    }

    static Actor paddle() {
        return (Actor) (Object) GameManager.paddle;
    }

    static PathFollower ball() {
        return GameManager.balls[0];
    }

    /**
     * Null once the block is broken, or if no block has that id.
     */
    static Actor block(int id) {
        return GameManager.level.findItem(id);
    }

    // A game of that mode as IntroScreen hands it over
    static void start(int mode, int galaxy, int stage) {
        GameManager.mode = mode;
        // Adventure starts with phase -1, the other modes with 1; the level is loaded at once.
        GameManager.phase = mode == 1 ? -1 : 1;
        GameManager.worldIndex = galaxy;
        GameManager.stageIndex = stage;
        ScreenManager.setScreen(null);
        Display2.state = 4;
        Display2.getLevelLoader().finish();
    }

    // Frames until the screen changes, as Display2.step() runs them; steering follows the lowest ball
    static void play(int ms, boolean steer) {
        // 30 ms steps until ms pass or a screen appears. Steering chases the lowest of up to three
        // balls with 20 px slack on each side, and relaunches a resting ball.
        for (int t = 0; t < ms && screen() == null; t += 30) {
            if (steer) {
                PathFollower low = null;
                for (int i = 0; i < 3; i++) {
                    PathFollower b = GameManager.balls[i];
                    if (b != null && (low == null || b.position.y > low.position.y)) {
                        low = b;
                    }
                }
                double x = low == null ? 240 : low.position.x;
                hold(LEFT, x < paddle().posX - 20);
                hold(RIGHT, x > paddle().posX + 20);
                if (low != null && !low.launched) {
                    GameManager.launchBalls(100f, 300f);
                }
            }
            GameManager.update(30);
            // Draws every fifth step, at multiples of 150 ms.
            if (t % 150 == 0) {
                GameManager.draw();
            }
        }
        // Keys are released so they don't carry into the next call.
        hold(LEFT, false);
        hold(RIGHT, false);
    }

    static void moveTo(double x) {
        int key = x < paddle().posX ? LEFT : RIGHT;
        hold(key, true);
        // Runs until the paddle is within 2.5 px of x.
        while (Math.abs(paddle().posX - x) > 2.5) {
            GameManager.update(30);
        }
        hold(key, false);
    }

    // A tap straight above the resting ball
    static void launchUp() {
        GameManager.launchBalls((float) ball().position.x, 300f);
    }

    static void loseBall() {
        int lost = dormerix.game.Labels.ballsLost;
        if (!ball().launched) {
            launchUp();
        }
        // The paddle moves to the far side from the ball's half so the ball falls past it, then
        // frames run until a ball is counted lost.
        moveTo(ball().position.x < 240 ? 380 : 100);
        while (dormerix.game.Labels.ballsLost == lost) {
            GameManager.update(30);
        }
    }

    // Every block that a blast could break, broken as a blast breaks it
    static void clearBoard() {
        for (int id = 0; id < 90; id++) {
            Actor a = block(id);
            // Indestructible blocks stay, and ids from 90 up are not looked at.
            if (a != null && !a.indestructible) {
                a.onHit(0, true);
            }
        }
    }

    // A power-up of that type drops onto the paddle from a broken block and is caught
    static void catchPowerup(int type) {
        for (int i = 0; i < 11; i++) {
            // Weight 100 for the chosen type, 0 for the other ten rows.
            LevelLoader.powerupTable[i][0] = i;
            LevelLoader.powerupTable[i][1] = i == type ? 100 : 0;
        }
        LevelMap.dropChance = 100;
        PowerupManager.spawnPowerup((float) paddle().posX, 300f);
        // Only this one drop: -1 stops any later drops.
        LevelMap.dropChance = -1;
        while (!PowerupManager.powerups.isEmpty()) {
            GameManager.update(30);
        }
        GameManager.draw();
    }
}
