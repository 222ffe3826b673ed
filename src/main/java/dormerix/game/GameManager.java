/*
 * Runs one play session of a paddle-and-ball game, with all state held in static fields that
 * Renderer, Labels, PowerupManager and the menu screens also read. Call computeLayout first,
 * because it clears the level, and then startGame, which builds the level for the current mode,
 * three boundary tracks, the paddle and one unlaunched ball; tick and draw do nothing useful until
 * startGame has set level and initialized. update slices each frame's time into ticks, and each
 * tick moves items, steers the paddle, moves the balls, sends their hits to level actors, handles
 * lost balls and respawning, and scrolls the level. When a mode's end condition is met, ending is
 * set and a 2000 ms transition runs, after which tick switches to a result screen.
 */
package dormerix.game;

import dormerix.ui.ScreenManager;
import dormerix.menus.CareerScreen;
import dormerix.menus.LostResultScreen;
import dormerix.menus.SurvivalScoreScreen;
import dormerix.menus.TimedScoreScreen;
import dormerix.text.Display2;

// Central game-state manager.  Holds references to all active game objects
// (balls, paddle, walls, level) and drives the core update loop.
public final class GameManager {

    /**
     * Zero-based; startGame adds one to each when it builds the career map path, so world 0 and
     * stage 2 load "/map_1_3.txt".
     */
    public static int worldIndex = 0;
    public static int stageIndex = 0;

    /**
     * Its sign selects the per-mode clock. tick counts career time and checks the level end only
     * when phase < 0 in mode 1, and counts survival seconds only when phase > 0 in mode 2. update
     * adds survival achievement time whenever phase >= 0 in mode 2.
     */
    public static int phase = 0;
    /**
     * Milliseconds on the career or survival clock; startGame resets it, and it stays at zero
     * while an end transition runs.
     */
    private static int elapsedMs = 0;
    private static boolean levelStarted = false;
    /**
     * Set when the last ball is lost and read later in the same tick to rebuild the paddle and
     * ball. It stays set while ending is true, so no respawn happens during a transition.
     */
    private static boolean needsRespawn = false;
    // 1 = career (map loaded from file), 2 = endless, 3 = timed
    public static int mode = 2;
    /**
     * Set only at the end of startGame; until then tick skips all game work and draw draws
     * nothing.
     */
    private static boolean initialized = false;
    public static float cameraX;
    public static float cameraY;
    /**
     * A value of 1 steers the paddle like the right key and -1 like the left key; any other value
     * leaves steering to the keys.
     */
    public static int direction = 0;
    /**
     * Sum of every delta passed to update; nothing here resets it. Survival spawning compares it
     * with lastSpawnTick.
     */
    public static int totalTicks = 0;
    /**
     * Only mode 3 decrements this; startGame sets the other modes to 1000000.
     */
    public static int timeLeft = LevelMap.timedModeLength;
    public static float gameSpeed = 1.0f;
    private static int lastSpawnTick = 0;
    /**
     * Once ending is true, tick stops checking end conditions and counts transitionTimer down from
     * 2000 ms. transitionKind -1 leads to the mode's loss or score screen, and 1 leads to
     * CareerScreen in mode 1.
     */
    private static boolean ending;
    private static int transitionTimer;
    private static int transitionKind = 0;
    public static LevelMap level;

    public static float viewScale = 1.0f;

    public static boolean paused = false;

    /**
     * tick adds the whole update delta to frameAccum on every sub-step. A 70 ms update runs ticks
     * of 30, 30 and 10, so it adds 70 three times, 210 in all.
     */
    private static int frameAccum = 0;
    private static int frameDelta = 0;

    public static WallList walls = null;
    /**
     * Three ball slots, where null means empty; the loops below assume exactly three.
     */
    public static PathFollower[] balls = null;
    public static Vehicle paddle = null;

    public static float gridX;
    public static float gridY;

    /**
     * Centres a scaled 480x800 design area on the display by setting Renderer offsets to (display
     * size - scaled size) / 2. For example, a width of 720 at scale 0.5 gives offsetX = (720 -
     * 240) / 2 = 240. Setting level to null also stops tick until startGame runs again. Any
     * exception is swallowed, which keeps whatever values were assigned before it was thrown.
     */
    public static void computeLayout() {
        level = null;

        try {
            float scaleX = (float) Display2.width / 480.0F;
            float scaleY = (float) Display2.height / 800.0F;
            // Takes the smaller of the two axis ratios so that both dimensions fit.
            if (scaleX < scaleY) {
                viewScale = scaleX;
            } else {
                viewScale = scaleY;
            }

            viewScale = 0.5F;

            Renderer.offsetX = ((float) Display2.width - 480.0F * viewScale) / 2.0F;
            Renderer.offsetY = ((float) Display2.height - 800.0F * viewScale) / 2.0F;

            Display2.updateLayout();
        } catch (Exception ignored) {
        }

    }

    /**
     * Resets all per-session state. The walls list, level, counters, effects and powerups are
     * replaced or cleared before the paddle and the first ball are built, so nothing from an
     * earlier session carries over.
     */
    public static void startGame() {

        ending = false;
        paused = false;
        walls = new WallList();
        frameAccum = 0;
        // Mode 1 builds the level from the map file for the current world and stage; modes 2 and 3
        // build a generated level and initialise it for survival or timed play.
        if (mode == 1) {
            LevelLoader loader = new LevelLoader();
            loader.load("/map_" + (worldIndex + 1) + "_" + (stageIndex + 1) + ".txt");
            level = new LevelMap(loader);
            timeLeft = 1000000;
        } else if (mode == 2) {
            level = new LevelMap();
            level.initSurvival();
            timeLeft = 1000000;
        } else {
            level = new LevelMap();
            level.initTimed();
            timeLeft = LevelMap.timedModeLength;
        }

        elapsedMs = 0;
        Labels.score = 0;
        Labels.active = false;
        Labels.countdown = 0;
        Labels.survivalSeconds = 0;
        Labels.playTime = 0;
        Labels.ballsLost = 0;
        Labels.hitCount = 0;
        // Each session starts with five lives; tick takes one each time the last ball is lost,
        // stopping at zero.
        Labels.lives = 5;
        Labels.careerSeconds = 0;
        // Clears hit effects, powerups and queued effects left from an earlier session.
        HitEffects.recycleAll();
        PowerupManager.clearPowerups();
        EffectQueue.clear();
        // Three one-way tracks fence the field, each padded by the ball radius: the left one spans
        // x -70 to 30, the right one x 450 to 550, and both run from y -10000 to 10000. The top
        // one spans y topOffset-100 to topOffset across x -1000 to 1000. Each gets its own
        // surfaceType value.
        Track leftWall;
        (leftWall = new Track()).addPoint(-70.0D, -10000.0D);
        leftWall.addPoint(30.0D, -10000.0D);
        leftWall.addPoint(30.0D, 10000.0D);
        leftWall.addPoint(-70.0D, 10000.0D);
        leftWall.setRadius(PathFollower.radius);
        leftWall.oneWay = true;
        leftWall.surfaceType = 1;
        walls.add(leftWall);

        Track rightWall;
        (rightWall = new Track()).addPoint(450.0D, -10000.0D);
        rightWall.addPoint(550.0D, -10000.0D);
        rightWall.addPoint(550.0D, 10000.0D);
        rightWall.addPoint(450.0D, 10000.0D);
        rightWall.setRadius(PathFollower.radius);
        rightWall.oneWay = true;
        rightWall.surfaceType = 3;
        walls.add(rightWall);

        Track topWall;
        (topWall = new Track()).addPoint(-1000.0D, LevelMap.topOffset - 100);
        topWall.addPoint(1000.0D, LevelMap.topOffset - 100);
        topWall.addPoint(1000.0D, LevelMap.topOffset);
        topWall.addPoint(-1000.0D, LevelMap.topOffset);
        topWall.setRadius(PathFollower.radius);
        topWall.oneWay = true;
        topWall.surfaceType = 2;
        walls.add(topWall);
        (paddle = new Vehicle()).init(240.0D, 650.0D, 140.0D, 31.200000000000003D, 100, 1000000, gameSpeed);
        (balls = new PathFollower[3])[0] = new PathFollower();
        // The first ball waits unlaunched on the paddle anchor until launchBalls gives it a
        // velocity.
        balls[0].launched = false;
        balls[0].setPosition((float) paddle.anchorX, (float) paddle.anchorY);
        initialized = true;
    }


    public static int c() {
        return 1;
    }

    /**
     * Takes the first occupied slot in the order 0, 1, 2 as the source and replaces the other two
     * slots with launched balls at its position, whether or not those slots were empty. The new
     * velocities are the source's, with x moved by plus and minus radius and y moved 4 * radius
     * further in the current direction: subtracted when the source is not moving down, added when
     * it is. With radius 5 and an upward velocity of (10, -50), the new balls get (15, -70) and
     * (5, -70). Nothing happens when all slots are empty.
     */
    public static void splitBall() {
        if (balls[0] != null) {
            balls[1] = new PathFollower();
            balls[1].setPosition((float) balls[0].position.x, (float) balls[0].position.y);
            balls[1].launched = true;
            balls[2] = new PathFollower();
            balls[2].setPosition((float) balls[0].position.x, (float) balls[0].position.y);
            balls[2].launched = true;
            if (!balls[0].movingDown) {
                balls[1].setVelocity(balls[0].velocity.x + PathFollower.radius, balls[0].velocity.y
                        - PathFollower.radius * 4.0F);
                balls[2].setVelocity(balls[0].velocity.x - PathFollower.radius, balls[0].velocity.y
                        - PathFollower.radius * 4.0F);
            } else {
                balls[1].setVelocity(balls[0].velocity.x + PathFollower.radius, balls[0].velocity.y
                        + PathFollower.radius * 4.0F);
                balls[2].setVelocity(balls[0].velocity.x - PathFollower.radius, balls[0].velocity.y
                        + PathFollower.radius * 4.0F);
            }
        } else if (balls[1] != null) {
            balls[0] = new PathFollower();
            balls[0].setPosition((float) balls[1].position.x, (float) balls[1].position.y);
            balls[0].launched = true;
            balls[2] = new PathFollower();
            balls[2].setPosition((float) balls[1].position.x, (float) balls[1].position.y);
            balls[2].launched = true;
            if (!balls[1].movingDown) {
                balls[0].setVelocity(balls[1].velocity.x + PathFollower.radius, balls[1].velocity.y
                        - PathFollower.radius * 4.0F);
                balls[2].setVelocity(balls[1].velocity.x - PathFollower.radius, balls[1].velocity.y
                        - PathFollower.radius * 4.0F);
            } else {
                balls[0].setVelocity(balls[1].velocity.x + PathFollower.radius, balls[1].velocity.y
                        + PathFollower.radius * 4.0F);
                balls[2].setVelocity(balls[1].velocity.x - PathFollower.radius, balls[1].velocity.y
                        + PathFollower.radius * 4.0F);
            }
        } else if (balls[2] != null) {
            balls[0] = new PathFollower();
            balls[0].setPosition((float) balls[2].position.x, (float) balls[2].position.y);
            balls[0].launched = true;
            balls[1] = new PathFollower();
            balls[1].setPosition((float) balls[2].position.x, (float) balls[2].position.y);
            balls[1].launched = true;
            if (!balls[2].movingDown) {
                balls[0].setVelocity(balls[2].velocity.x + PathFollower.radius, balls[2].velocity.y
                        - PathFollower.radius * 4.0F);
                balls[1].setVelocity(balls[2].velocity.x - PathFollower.radius, balls[2].velocity.y
                        - PathFollower.radius * 4.0F);
            } else {
                balls[0].setVelocity(balls[2].velocity.x + PathFollower.radius, balls[2].velocity.y
                        + PathFollower.radius * 4.0F);
                balls[1].setVelocity(balls[2].velocity.x - PathFollower.radius, balls[2].velocity.y
                        + PathFollower.radius * 4.0F);
            }
        }

    }

    // Advances the game by the given time, split into steps of at most 30 ms.
    public static void update(int deltaMs) {
        frameDelta = deltaMs;
        totalTicks += deltaMs;
        // Achievement time is credited once per update with the full delta, not once per sub-step.
        // The mode 3 branch runs only when the mode 2 condition fails.
        if (phase >= 0 && mode == 2) {
            Achievements.addSurvivalTime(deltaMs);
        } else if (mode == 3) {
            Achievements.addPlayTime(deltaMs);
        }

        if (deltaMs <= 30) {
            tick(deltaMs);
        } else {
            int step;
            // A delta of 70 runs ticks of 30 and 30, and then the remainder 70 % 30 = 10 as a
            // third tick. A delta of 60 leaves a remainder of 0, so it runs only two ticks.
            for (step = 30; step <= deltaMs; step += 30) {
                tick(30);
            }

            if ((step = deltaMs % 30) > 0) {
                tick(step);
            }
        }
    }

    /**
     * Advances one step of at most 30 ms. Order matters: timer, items, paddle, balls (prediction,
     * movement, hits, losses), respawn, scroll, survival spawning, effects, and then the end
     * checks. While paused, or before a level exists, it returns at once and no game time passes.
     */
    private static void tick(int stepMs) {
        if (paused) {
            return;
        }
        if (level == null) {
            return;
        }
        if (initialized) {
            if (level.listener == null && mode == 2) {
                level.listener = null;
            }

            if (mode == 3) {
                // The countdown is clamped at zero and sets level.timeUp, which the end check
                // later in this same tick turns into a transition.
                if ((timeLeft -= stepMs) < 0) {
                    timeLeft = 0;
                }

                if (timeLeft <= 0) {
                    level.timeUp = 1;
                }
            }

            level.moveItems(stepMs);
            int scrollStep = stepMs;
            // The right key or direction 1 wins over the left. The shift is display width / 48 per
            // tick whatever stepMs is, so a 480-wide display moves the paddle 10 per tick.
            if (!Display2.isRightPressed() && direction != 1) {
                if (Display2.isLeftPressed() || direction == -1) {
                    paddle.shift(-Display2.width / 48);
                }
            } else {
                paddle.shift(Display2.width / 48);
            }

            if (balls != null) {
                // Keeps the smallest predictHit value among the balls, capped at 1.0. With stepMs
                // 30 and a smallest value of 0.4, scrollStep becomes (int)(0.4 * 30) = 12.
                double minFraction = 1.0D;

                double fraction;
                int index;
                for (index = 0; index < 3; ++index) {
                    if (balls[index] != null && (fraction = balls[index].predictHit(stepMs)) < minFraction) {
                        minFraction = fraction;
                    }
                }

                // Scroll only as far as the earliest predicted hit allows.
                scrollStep = (int) (minFraction * (double) stepMs);

                for (index = 0; index < 3; ++index) {
                    if (balls[index] != null) {
                        balls[index].advance(stepMs);
                        // A non-negative hitIndex after advance names the level item the ball
                        // struck; findItem may return null, in which case the hit is ignored.
                        if (balls[index].hitIndex >= 0) {
                            Actor hitActor;
                            if ((hitActor = level.findItem(balls[index].hitIndex)) != null) {
                                // Type 12 actors trigger explodeAround unless the ball has
                                // ignoreBlocks. Any other hit calls onHit with the slot index and
                                // whether the ball is a fireball.
                                if (hitActor.type == 12 && !balls[index].ignoreBlocks) {
                                    level.explodeAround(hitActor.id);
                                } else if (balls[index].fireball) {
                                    hitActor.onHit(index, true);
                                } else {
                                    hitActor.onHit(index, false);
                                }
                            }
                        }

                        balls[index].followPaddle();

                        // countActiveBalls already leaves this ball out because it is out of
                        // bounds. A count of zero means it was the last ball, so the loss is
                        // recorded, the paddle's tracks and item are removed, and every slot is
                        // cleared. Otherwise only this slot is cleared.
                        if (balls[index].isOutOfBounds()) {
                            if (countActiveBalls() == 0) {
                                ++Labels.ballsLost;
                                needsRespawn = true;
                                walls.remove(paddle.body);
                                walls.remove(paddle.rearBody);
                                // 1000000 is the id passed to Vehicle.init when the paddle is
                                // built, so this removes the paddle's level item.
                                level.removeItemById(1000000);

                                for (int slot = 0; slot < balls.length; ++slot) {
                                    if (balls[slot] != null) {
                                        balls[slot] = null;
                                    }
                                }

                                // Lives never go below zero here; the effect queue is cleared only
                                // when a life is actually taken.
                                if (Labels.lives > 0) {
                                    --Labels.lives;

                                    EffectQueue.clear();
                                }
                            } else {
                                balls[index] = null;
                            }
                        }
                    }
                }
            }

            // Removes the old paddle's tracks and item, builds a new paddle at (240, 650), and
            // puts an unlaunched ball in slot 0 on its anchor.
            if (needsRespawn && !ending) {
                if (paddle != null) {
                    walls.remove(paddle.body);
                    walls.remove(paddle.rearBody);
                    level.removeItemById(1000000);

                    paddle = null;
                }

                (paddle = new Vehicle()).init(240.0D, 650.0D, 140.0D, 31.200000000000003D, 100, 1000000, gameSpeed);
                balls[0] = new PathFollower();
                balls[0].launched = false;
                balls[0].setPosition((float) paddle.anchorX, (float) paddle.anchorY);

                needsRespawn = false;
            }

            // Level items scroll by the possibly shortened scrollStep, while powerups, effects and
            // clocks below use the full stepMs.
            level.updateItems(scrollStep);
            if (mode == 2) {
                int spawnInterval;
                // The interval shrinks by spawnIntervalStep each round and is floored at
                // minSpawnInterval. With a start of 5000, a step of 200 and a floor of 2000, round
                // 10 gives 3000, and round 20 gives 1000, which is raised to 2000.
                if ((spawnInterval = LevelMap.startSpawnInterval - level.roundCount * LevelMap.spawnIntervalStep) < LevelMap.minSpawnInterval) {
                    spawnInterval = LevelMap.minSpawnInterval;
                }

                if (totalTicks - lastSpawnTick > spawnInterval) {
                    boolean ready = true;

                    // The spawn waits until every ball has room above it. If any ball is blocked,
                    // lastSpawnTick stays unchanged, so the next tick tries again.
                    for (int slot = 0; slot < 3; ++slot) {
                        if (balls[slot] != null && !walls.hasRoomAbove(balls[slot].position.x, balls[slot].position.y)) {
                            ready = false;
                            break;
                        }
                    }

                    if (ready) {
                        int result = level.advanceSurvival();
                        lastSpawnTick = totalTicks;
                        // A negative result from advanceSurvival ends the survival run: the balls
                        // are frozen, powerups cleared and the failure transition started.
                        if (result < 0) {
                            resetRound();
                            PowerupManager.powerups.removeAllElements();
                            beginTransition(true);
                        }
                    }
                }
            }

            if (mode == 3) {
                level.checkNewTimedLevel();
            }

            PowerupManager.updatePowerups(stepMs);
            EffectQueue.tick(stepMs);
            HitEffects.advance(stepMs);
            Labels.playTime += stepMs;
            Labels.countdown -= stepMs;

            frameAccum += frameDelta;
        }

        // End conditions are checked only while no transition is running; after that, only the
        // transition timer advances.
        if (!ending) {
            if (phase < 0 && mode == 1) {
                // Whole seconds of career time, so 61500 ms shows as 61.
                Labels.careerSeconds = (elapsedMs += stepMs) / 1000;
                int status;
                // Negative from checkLevelEnd means failure and starts the failure transition.
                // Positive means success: a 2000 ms transition of kind 1 with effect 8. Zero lets
                // play continue.
                if ((status = level.checkLevelEnd()) >= 0) {
                    if (status > 0) {
                        resetRound();
                        PowerupManager.powerups.removeAllElements();
                        if (!ending) {
                            ending = true;
                            transitionTimer = 2000;
                            transitionKind = 1;
                            HitEffects.spawn(8, 240.0F, 400.0F, 1400L);
                        }
                    }
                } else {
                    resetRound();
                    PowerupManager.powerups.removeAllElements();
                    beginTransition(true);
                }
            } else if (phase > 0 && mode == 2) {
                Labels.survivalSeconds = (elapsedMs += stepMs) / 1000;
            } else if (mode == 3 && level.timeUp > 0) {
                resetRound();
                PowerupManager.powerups.removeAllElements();
                beginTransition(true);
            }
        } else if (transitionTimer > 0) {
            elapsedMs = 0;
            if ((transitionTimer -= stepMs) <= 0) {
                transitionTimer = 0;
                if (transitionKind < 0) {
                    if (mode == 1) {
                        ScreenManager.setScreen(new LostResultScreen());
                    } else if (mode == 2) {
                        ScreenManager.setScreen(new SurvivalScoreScreen());
                    } else if (mode == 3) {
                        ScreenManager.setScreen(new TimedScoreScreen());
                    }
                } else if (mode == 1) {
                    ScreenManager.setScreen(new CareerScreen());
                }
            }
        }

    }

    /**
     * Takes the paddle's tracks and item (id 1000000) out of play and stops each ball by zeroing
     * its speed and clearing active. The balls stay in their slots, so draw still shows them. It
     * dereferences paddle, so a paddle must exist.
     */
    private static void resetRound() {
        walls.remove(paddle.body);
        walls.remove(paddle.rearBody);
        level.removeItemById(1000000);
        if (balls != null) {
            for (int slot = 0; slot < balls.length; ++slot) {
                if (balls[slot] != null) {
                    balls[slot].speed = 0.0D;
                    balls[slot].active = false;
                }
            }
        }

    }


    /**
     * Draws in a fixed order: background, level items, HUD, balls, powerups, then hit effects, so
     * balls come after the HUD.
     */
    public static void draw() {
        if (initialized) {
            Renderer.drawBackground();
            level.drawItems();
            Renderer.drawHud();
            for (int i = 0; i < 3; ++i) {
                if (balls[i] != null) {
                    balls[i].draw();
                }
            }

            PowerupManager.drawPowerups();
            HitEffects.drawAll();
        }
    }


    /**
     * Starts a 2000 ms failure transition (kind -1) and spawns a mode-specific effect at (240,
     * 400), the centre of the 480x800 area. It does nothing if a transition is already running.
     */
    private static void beginTransition(boolean failed) {
        if (!ending) {
            ending = true;
            transitionTimer = 2000;
            transitionKind = -1;
            if (mode == 1) {
                HitEffects.spawn(9, 240.0F, 400.0F, 1400L);
            } else if (mode == 2) {
                HitEffects.spawn(7, 240.0F, 400.0F, 1400L);
            } else if (mode == 3) {
                HitEffects.spawn(6, 240.0F, 400.0F, 1400L);
            }

        }
    }

    /**
     * Acts only on touches above the paddle (touchY < paddle.posY). Each unlaunched ball gets a
     * velocity pointing from the ball to the touch, (touchX - x, touchY - y). For example, a ball
     * at (240, 650) and a touch at (300, 400) give (60, -250). Launched balls are left alone.
     */
    public static void launchBalls(float touchX, float touchY) {
        for (int i = 0; i < balls.length; ++i) {
            if (balls[i] != null && paddle != null && touchY < paddle.posY) {
                if (touchX < balls[i].position.x) {
                    if (!balls[i].launched) {
                        balls[i].setVelocity(-(balls[i].position.x - touchX), -(balls[i].position.y - touchY));
                    }
                } else if (touchX >= balls[i].position.x && !balls[i].launched) {
                    balls[i].setVelocity(-(balls[i].position.x - touchX), -(balls[i].position.y - touchY));
                }
            }
        }

    }

    /**
     * Counts occupied slots whose ball is still in bounds, from 0 to 3.
     */
    private static int countActiveBalls() {
        int count = 0;

        for (int slot = 0; slot < 3; ++slot) {
            if (balls[slot] != null && !balls[slot].isOutOfBounds()) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Fills ball slots from the first occupied slot i, cloning its state and position, and gives
     * each clone a velocity moved by radius in x and 4 * radius in y in the source's direction. A
     * lone active ball gets two clones, with x moved by plus and minus radius. Two active balls
     * get one clone, with x moved by plus radius, in the lowest free slot. When the source is
     * unlaunched, the clones keep the copied state and get no new velocity. With no active balls,
     * three active balls, or a pairing not handled below, nothing changes.
     */
    public static void tripleBall() {
        int activeCount = countActiveBalls();
        if (activeCount <= 0) {
            return;
        }

        int i;
        for (i = 0; i < 3; ++i) {
            if (balls[i] != null) {
                break;
            }
        }

        // The final else branch handles the remaining pairing, i == 0 with two active balls.
        if (i != 0 || activeCount != 2) {
            int freeSlot;
            if (i == 0 && activeCount == 1) {
                balls[1] = new PathFollower();
                balls[2] = new PathFollower();
                balls[1].copyStateFrom(balls[0]);
                balls[2].copyStateFrom(balls[0]);
                balls[1].setPosition((float) balls[0].position.x, (float) balls[0].position.y);
                balls[2].setPosition((float) balls[0].position.x, (float) balls[0].position.y);
                if (balls[0].movingDown || !balls[0].launched) {
                    if (balls[0].launched) {
                        balls[1].setVelocity(balls[0].velocity.x + PathFollower.radius, balls[0].velocity.y
                                + PathFollower.radius * 4.0F);
                        balls[2].setVelocity(balls[0].velocity.x - PathFollower.radius, balls[0].velocity.y
                                + PathFollower.radius * 4.0F);
                    }
                } else {
                    balls[1].setVelocity(balls[0].velocity.x + PathFollower.radius, balls[0].velocity.y
                            - PathFollower.radius * 4.0F);
                    balls[2].setVelocity(balls[0].velocity.x - PathFollower.radius, balls[0].velocity.y
                            - PathFollower.radius * 4.0F);
                }
            } else if (i == 1 && activeCount == 2) {
                freeSlot = findFreeSlot();
                balls[freeSlot] = new PathFollower();
                balls[freeSlot].copyStateFrom(balls[1]);
                balls[freeSlot].setPosition((float) balls[1].position.x, (float) balls[1].position.y);
                if (!balls[1].movingDown && balls[1].launched) {
                    balls[freeSlot].setVelocity(balls[1].velocity.x + PathFollower.radius, balls[1].velocity.y
                            - PathFollower.radius * 4.0F);
                } else if (balls[1].launched) {
                    balls[freeSlot].setVelocity(balls[1].velocity.x + PathFollower.radius, balls[1].velocity.y
                            + PathFollower.radius * 4.0F);
                }
            } else if (i == 1 && activeCount == 1) {
                balls[0] = new PathFollower();
                balls[2] = new PathFollower();
                balls[0].copyStateFrom(balls[1]);
                balls[2].copyStateFrom(balls[1]);
                balls[0].setPosition((float) balls[1].position.x, (float) balls[1].position.y);
                balls[2].setPosition((float) balls[1].position.x, (float) balls[1].position.y);
                if (!balls[1].movingDown && balls[1].launched) {
                    balls[0].setVelocity(balls[1].velocity.x + PathFollower.radius, balls[1].velocity.y
                            - PathFollower.radius * 4.0F);
                    balls[2].setVelocity(balls[1].velocity.x - PathFollower.radius, balls[1].velocity.y
                            - PathFollower.radius * 4.0F);
                } else if (balls[1].launched) {
                    balls[0].setVelocity(balls[1].velocity.x + PathFollower.radius, balls[1].velocity.y
                            + PathFollower.radius * 4.0F);
                    balls[2].setVelocity(balls[1].velocity.x - PathFollower.radius, balls[1].velocity.y
                            + PathFollower.radius * 4.0F);
                }
            } else if (i == 2 && activeCount == 2) {
                freeSlot = findFreeSlot();
                balls[freeSlot] = new PathFollower();
                balls[freeSlot].copyStateFrom(balls[2]);
                balls[freeSlot].setPosition((float) balls[2].position.x, (float) balls[2].position.y);
                if (!balls[2].movingDown && balls[2].launched) {
                    balls[freeSlot].setVelocity(balls[2].velocity.x + PathFollower.radius, balls[2].velocity.y
                            - PathFollower.radius * 4.0F);
                } else if (balls[2].launched) {
                    balls[freeSlot].setVelocity(balls[2].velocity.x + PathFollower.radius, balls[2].velocity.y
                            + PathFollower.radius * 4.0F);
                }
            } else if (i == 2 && activeCount == 1) {
                balls[0] = new PathFollower();
                balls[1] = new PathFollower();
                balls[0].copyStateFrom(balls[2]);
                balls[1].copyStateFrom(balls[2]);
                balls[0].setPosition((float) balls[2].position.x, (float) balls[2].position.y);
                balls[1].setPosition((float) balls[2].position.x, (float) balls[2].position.y);
                if (!balls[2].movingDown && balls[2].launched) {
                    balls[0].setVelocity(balls[2].velocity.x + PathFollower.radius, balls[2].velocity.y
                            - PathFollower.radius * 4.0F);
                    balls[1].setVelocity(balls[2].velocity.x - PathFollower.radius, balls[2].velocity.y
                            - PathFollower.radius * 4.0F);
                } else if (balls[2].launched) {
                    balls[0].setVelocity(balls[2].velocity.x + PathFollower.radius, balls[2].velocity.y
                            + PathFollower.radius * 4.0F);
                    balls[1].setVelocity(balls[2].velocity.x - PathFollower.radius, balls[2].velocity.y
                            + PathFollower.radius * 4.0F);
                }
            }
        } else {
            int freeSlot = findFreeSlot();
            balls[freeSlot] = new PathFollower();
            balls[freeSlot].setPosition((float) balls[0].position.x, (float) balls[0].position.y);
            balls[freeSlot].copyStateFrom(balls[0]);
            if (balls[0].movingDown || !balls[0].launched) {
                if (balls[0].launched) {
                    balls[freeSlot].setVelocity(balls[0].velocity.x + PathFollower.radius, balls[0].velocity.y
                            + PathFollower.radius * 4.0F);
                }
            } else {
                balls[freeSlot].setVelocity(balls[0].velocity.x + PathFollower.radius, balls[0].velocity.y
                        - PathFollower.radius * 4.0F);
            }
        }
    }

    /**
     * Returns the lowest empty slot index, or -1 when all three slots are occupied.
     */
    private static int findFreeSlot() {
        int freeSlot = -1;

        for (int slot = 0; slot < 3; ++slot) {
            if (balls[slot] == null) {
                freeSlot = slot;
                break;
            }
        }

        return freeSlot;
    }
}
