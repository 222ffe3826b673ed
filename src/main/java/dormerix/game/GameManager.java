package dormerix.game;

import dormerix.ui.ScreenManager;
import dormerix.menus.CareerScreen;
import dormerix.menus.LostResultScreen;
import dormerix.menus.SurvivalScoreScreen;
import dormerix.menus.TimedScoreScreen;
import dormerix.text.Display2;
import dormerix.text.Geometry;

// Central game-state manager.  Holds references to all active game objects
// (balls, paddle, walls, level) and drives the core update loop.
public final class GameManager {

    public static int worldIndex = 0;
    public static int stageIndex = 0;

    public static int phase = 0;
    private static int elapsedMs = 0;
    private static boolean levelStarted = false;
    private static boolean baseNeedsRespawn = false;
    // 1 = career (map loaded from file), 2 = endless, 3 = timed
    public static int mode = 2;
    private static boolean initialized = false;
    public static float cameraX;
    public static float cameraY;
    public static int direction = 0;
    public static int totalTicks = 0;
    public static int timeLeft = LevelMap.bronzeThreshold;
    public static float gameSpeed = 1.0f;
    private static int lastSpawnTick = 0;
    private static boolean ending;
    private static int transitionTimer;
    private static int transitionKind = 0;
    public static LevelMap level;

    public static float viewScale = 1.0f;

    public static boolean paused = false;

    private static int frameAccum = 0;
    private static int frameDelta = 0;

    public static WallList walls = null;
    public static PathFollower[] segments = null;
    public static Vehicle ball = null;

    public static float gridX;
    public static float gridY;

    static {
        int[] dropTimers = {-1, -1, -1};
    }

    public static void a() {
        level = null;

        try {
            float scaleX = (float) Display2.width / 480.0F;
            float scaleY = (float) Display2.height / 800.0F;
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

    public static void b() {

        ending = false;
        paused = false;
        walls = new WallList();
        frameAccum = 0;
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
            timeLeft = LevelMap.bronzeThreshold;
        }

        elapsedMs = 0;
        Labels.score = 0;
        Labels.active = false;
        Labels.countdown = 0;
        Labels.survivalSeconds = 0;
        Labels.playTime = 0;
        Labels.ballsLost = 0;
        Labels.hitCount = 0;
        Labels.lives = 5;
        Labels.careerSeconds = 0;
        HitEffects.recycleAll();
        PowerupManager.clearPowerups();
        EffectQueue.clear();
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
        (topWall = new Track()).addPoint(-1000.0D, (double) (LevelMap.topOffset - 100));
        topWall.addPoint(1000.0D, (double) (LevelMap.topOffset - 100));
        topWall.addPoint(1000.0D, (double) LevelMap.topOffset);
        topWall.addPoint(-1000.0D, (double) LevelMap.topOffset);
        topWall.setRadius(PathFollower.radius);
        topWall.oneWay = true;
        topWall.surfaceType = 2;
        walls.add(topWall);
        (ball = new Vehicle()).init(240.0D, 650.0D, 140.0D, 31.200000000000003D, 100, 1000000, gameSpeed);
        (segments = new PathFollower[3])[0] = new PathFollower();
        segments[0].stuck = false;
        segments[0].setPosition((float) ball.anchorX, (float) ball.anchorY);
        initialized = true;
    }


    public static int c() {
        return 1;
    }

    public static void d() {
        if (segments[0] != null) {
            segments[1] = new PathFollower();
            segments[1].setPosition((float) segments[0].position.x, (float) segments[0].position.y);
            segments[1].stuck = true;
            segments[2] = new PathFollower();
            segments[2].setPosition((float) segments[0].position.x, (float) segments[0].position.y);
            segments[2].stuck = true;
            if (!segments[0].wasSticky) {
                segments[1].setVelocity(segments[0].velocity.x + PathFollower.radius, segments[0].velocity.y
                        - PathFollower.radius * 4.0F);
                segments[2].setVelocity(segments[0].velocity.x - PathFollower.radius, segments[0].velocity.y
                        - PathFollower.radius * 4.0F);
            } else {
                segments[1].setVelocity(segments[0].velocity.x + PathFollower.radius, segments[0].velocity.y
                        + PathFollower.radius * 4.0F);
                segments[2].setVelocity(segments[0].velocity.x - PathFollower.radius, segments[0].velocity.y
                        + PathFollower.radius * 4.0F);
            }
        } else if (segments[1] != null) {
            segments[0] = new PathFollower();
            segments[0].setPosition((float) segments[1].position.x, (float) segments[1].position.y);
            segments[0].stuck = true;
            segments[2] = new PathFollower();
            segments[2].setPosition((float) segments[1].position.x, (float) segments[1].position.y);
            segments[2].stuck = true;
            if (!segments[1].wasSticky) {
                segments[0].setVelocity(segments[1].velocity.x + PathFollower.radius, segments[1].velocity.y
                        - PathFollower.radius * 4.0F);
                segments[2].setVelocity(segments[1].velocity.x - PathFollower.radius, segments[1].velocity.y
                        - PathFollower.radius * 4.0F);
            } else {
                segments[0].setVelocity(segments[1].velocity.x + PathFollower.radius, segments[1].velocity.y
                        + PathFollower.radius * 4.0F);
                segments[2].setVelocity(segments[1].velocity.x - PathFollower.radius, segments[1].velocity.y
                        + PathFollower.radius * 4.0F);
            }
        } else if (segments[2] != null) {
            segments[0] = new PathFollower();
            segments[0].setPosition((float) segments[2].position.x, (float) segments[2].position.y);
            segments[0].stuck = true;
            segments[1] = new PathFollower();
            segments[1].setPosition((float) segments[2].position.x, (float) segments[2].position.y);
            segments[1].stuck = true;
            if (!segments[2].wasSticky) {
                segments[0].setVelocity(segments[2].velocity.x + PathFollower.radius, segments[2].velocity.y
                        - PathFollower.radius * 4.0F);
                segments[1].setVelocity(segments[2].velocity.x - PathFollower.radius, segments[2].velocity.y
                        - PathFollower.radius * 4.0F);
            } else {
                segments[0].setVelocity(segments[2].velocity.x + PathFollower.radius, segments[2].velocity.y
                        + PathFollower.radius * 4.0F);
                segments[1].setVelocity(segments[2].velocity.x - PathFollower.radius, segments[2].velocity.y
                        + PathFollower.radius * 4.0F);
            }
        }

    }

    // Advances the game by the given time, split into steps of at most 30 ms.
    public static void a(int deltaMs) {
        frameDelta = deltaMs;
        totalTicks += deltaMs;
        if (phase >= 0 && mode == 2) {
            Achievements.addSurvivalTime(deltaMs);
        } else if (mode == 3) {
            Achievements.addPlayTime(deltaMs);
        }

        if (deltaMs <= 30) {
            b(deltaMs);
        } else {
            int step;
            for (step = 30; step <= deltaMs; step += 30) {
                b(30);
            }

            if ((step = deltaMs % 30) > 0) {
                b(step);
            }
        }
    }

    private static void b(int stepMs) {
        if (paused) {
            return;
        }
        if (level == null) {
            return;
        }
        if (initialized) {
            if (level.listener == null && mode == 2) {
                LevelMap currentLevel = level;
                currentLevel.listener = null;
            }

            if (mode == 3) {
                if ((timeLeft -= stepMs) < 0) {
                    timeLeft = 0;
                }

                if (timeLeft <= 0) {
                    level.currentRow = 1;
                }
            }

            level.shiftItemsDown(stepMs);
            int scrollStep = stepMs;
            if (!Display2.isRightPressed() && direction != 1) {
                if (Display2.isLeftPressed() || direction == -1) {
                    ball.shift((double) (-Display2.width / 48));
                }
            } else {
                ball.shift((double) (Display2.width / 48));
            }

            if (segments != null) {
                double minFraction = 1.0D;

                double fraction;
                int index;
                for (index = 0; index < 3; ++index) {
                    if (segments[index] != null && (fraction = segments[index].predictHit(stepMs)) < minFraction) {
                        minFraction = fraction;
                    }
                }

                // Scroll only as far as the earliest predicted hit allows.
                scrollStep = (int) (minFraction * (double) stepMs);

                for (index = 0; index < 3; ++index) {
                    if (segments[index] != null) {
                        segments[index].advance(stepMs);
                        if (segments[index].hitIndex >= 0) {
                            Actor hitActor;
                            if ((hitActor = level.findItem(segments[index].hitIndex)) != null) {
                                if (hitActor.type == 12 && !segments[index].ignoreBlocks) {
                                    level.fillAround(hitActor.id);
                                } else if (segments[index].sticky) {
                                    hitActor.onHit(index, true);
                                } else {
                                    hitActor.onHit(index, false);
                                }
                            }
                        }

                        segments[index].followPaddle();

                        if (segments[index].isOutOfBounds()) {
                            if (countActiveSegments() == 0) {
                                ++Labels.ballsLost;
                                baseNeedsRespawn = true;
                                walls.remove(ball.body);
                                walls.remove(ball.rearBody);
                                level.removeItemById(1000000);

                                for (int slot = 0; slot < segments.length; ++slot) {
                                    if (segments[slot] != null) {
                                        double lastX = segments[slot].position.x;
                                        double lastY = segments[slot].position.y;
                                        segments[slot] = null;
                                    }
                                }

                                if (Labels.lives > 0) {
                                    --Labels.lives;

                                    EffectQueue.clear();
                                }
                            } else {
                                segments[index] = null;
                            }
                        }
                    }
                }
            }

            if (baseNeedsRespawn && !ending) {
                if (ball != null) {
                    walls.remove(ball.body);
                    walls.remove(ball.rearBody);
                    level.removeItemById(1000000);

                    ball = null;
                }

                (ball = new Vehicle()).init(240.0D, 650.0D, 140.0D, 31.200000000000003D, 100, 1000000, gameSpeed);
                segments[0] = new PathFollower();
                segments[0].stuck = false;
                segments[0].setPosition((float) ball.anchorX, (float) ball.anchorY);

                baseNeedsRespawn = false;
            }

            level.shiftItemsUp(scrollStep);
            if (mode == 2) {
                int spawnInterval;
                if ((spawnInterval = LevelMap.scoreLimit - level.roundCount * LevelMap.goldThreshold) < LevelMap.silverThreshold) {
                    spawnInterval = LevelMap.silverThreshold;
                }

                if (totalTicks - lastSpawnTick > spawnInterval) {
                    boolean ready = true;

                    for (int slot = 0; slot < 3; ++slot) {
                        if (segments[slot] != null && !walls.containsPoint(segments[slot].position.x, segments[slot].position.y)) {
                            ready = false;
                            break;
                        }
                    }

                    if (ready) {
                        int result = level.advanceSurvival();
                        lastSpawnTick = totalTicks;
                        if (result < 0) {
                            if (level.listener != null) {
                                Geometry listener = level.listener;
                                Geometry sameListener = level.listener;
                            }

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

        if (!ending) {
            if (phase < 0 && mode == 1) {
                Labels.careerSeconds = (elapsedMs += stepMs) / 1000;
                int status;
                if ((status = level.checkTimedStart()) >= 0) {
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
            } else if (mode == 3 && level.currentRow > 0) {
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

    private static void resetRound() {
        walls.remove(ball.body);
        walls.remove(ball.rearBody);
        level.removeItemById(1000000);
        if (segments != null) {
            for (int slot = 0; slot < segments.length; ++slot) {
                if (segments[slot] != null) {
                    double lastX = segments[slot].position.x;
                    double lastY = segments[slot].position.y;
                    segments[slot].speed = 0.0D;
                    segments[slot].active = false;
                }
            }
        }

    }


    public static void e() {
        if (initialized) {
            Renderer.drawBackground();
            level.updateItems();
            Renderer.drawHud();
            for (int i = 0; i < 3; ++i) {
                if (segments[i] != null) {
                    segments[i].checkAttached();
                }
            }

            PowerupManager.advancePowerups();
            HitEffects.drawAll();
        }
        int lastDelta = frameDelta;
    }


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

    public static void a(float touchX, float touchY) {
        for (int i = 0; i < segments.length; ++i) {
            if (segments[i] != null && ball != null && touchY < ball.posY) {
                if (touchX < segments[i].position.x) {
                    if (!segments[i].stuck) {
                        segments[i].setVelocity(-(segments[i].position.x - touchX), -(segments[i].position.y - touchY));
                    }
                } else if (touchX >= segments[i].position.x && !segments[i].stuck) {
                    segments[i].setVelocity(-(segments[i].position.x - touchX), -(segments[i].position.y - touchY));
                }
            }
        }

    }

    private static int countActiveSegments() {
        int count = 0;

        for (int slot = 0; slot < 3; ++slot) {
            if (segments[slot] != null && !segments[slot].isOutOfBounds()) {
                ++count;
            }
        }

        return count;
    }

    public static void f() {
        int activeCount = countActiveSegments();
        if (activeCount <= 0) {
            return;
        }

        int i;
        for (i = 0; i < 3; ++i) {
            if (segments[i] != null) {
                break;
            }
        }

        if (i != 0 || activeCount != 2) {
            int i3;
            if (i == 0 && activeCount == 1) {
                segments[1] = new PathFollower();
                segments[2] = new PathFollower();
                segments[1].copyStateFrom(segments[0]);
                segments[2].copyStateFrom(segments[0]);
                segments[1].setPosition((float) segments[0].position.x, (float) segments[0].position.y);
                segments[2].setPosition((float) segments[0].position.x, (float) segments[0].position.y);
                if (segments[0].wasSticky || !segments[0].stuck) {
                    if (segments[0].stuck) {
                        segments[1].setVelocity(segments[0].velocity.x + PathFollower.radius, segments[0].velocity.y
                                + PathFollower.radius * 4.0F);
                        segments[2].setVelocity(segments[0].velocity.x - PathFollower.radius, segments[0].velocity.y
                                + PathFollower.radius * 4.0F);
                    }
                } else {
                    segments[1].setVelocity(segments[0].velocity.x + PathFollower.radius, segments[0].velocity.y
                            - PathFollower.radius * 4.0F);
                    segments[2].setVelocity(segments[0].velocity.x - PathFollower.radius, segments[0].velocity.y
                            - PathFollower.radius * 4.0F);
                }
            } else if (i == 1 && activeCount == 2) {
                i3 = findFreeSlot();
                segments[i3] = new PathFollower();
                segments[i3].copyStateFrom(segments[1]);
                segments[i3].setPosition((float) segments[1].position.x, (float) segments[1].position.y);
                if (!segments[1].wasSticky && segments[1].stuck) {
                    segments[i3].setVelocity(segments[1].velocity.x + PathFollower.radius, segments[1].velocity.y
                            - PathFollower.radius * 4.0F);
                } else if (segments[1].stuck) {
                    segments[i3].setVelocity(segments[1].velocity.x + PathFollower.radius, segments[1].velocity.y
                            + PathFollower.radius * 4.0F);
                }
            } else if (i == 1 && activeCount == 1) {
                segments[0] = new PathFollower();
                segments[2] = new PathFollower();
                segments[0].copyStateFrom(segments[1]);
                segments[2].copyStateFrom(segments[1]);
                segments[0].setPosition((float) segments[1].position.x, (float) segments[1].position.y);
                segments[2].setPosition((float) segments[1].position.x, (float) segments[1].position.y);
                if (!segments[1].wasSticky && segments[1].stuck) {
                    segments[0].setVelocity(segments[1].velocity.x + PathFollower.radius, segments[1].velocity.y
                            - PathFollower.radius * 4.0F);
                    segments[2].setVelocity(segments[1].velocity.x - PathFollower.radius, segments[1].velocity.y
                            - PathFollower.radius * 4.0F);
                } else if (segments[1].stuck) {
                    segments[0].setVelocity(segments[1].velocity.x + PathFollower.radius, segments[1].velocity.y
                            + PathFollower.radius * 4.0F);
                    segments[2].setVelocity(segments[1].velocity.x - PathFollower.radius, segments[1].velocity.y
                            + PathFollower.radius * 4.0F);
                }
            } else if (i == 2 && activeCount == 2) {
                i3 = findFreeSlot();
                segments[i3] = new PathFollower();
                segments[i3].copyStateFrom(segments[2]);
                segments[i3].setPosition((float) segments[2].position.x, (float) segments[2].position.y);
                if (!segments[2].wasSticky && segments[2].stuck) {
                    segments[i3].setVelocity(segments[2].velocity.x + PathFollower.radius, segments[2].velocity.y
                            - PathFollower.radius * 4.0F);
                } else if (segments[2].stuck) {
                    segments[i3].setVelocity(segments[2].velocity.x + PathFollower.radius, segments[2].velocity.y
                            + PathFollower.radius * 4.0F);
                }
            } else if (i == 2 && activeCount == 1) {
                segments[0] = new PathFollower();
                segments[1] = new PathFollower();
                segments[0].copyStateFrom(segments[2]);
                segments[1].copyStateFrom(segments[2]);
                segments[0].setPosition((float) segments[2].position.x, (float) segments[2].position.y);
                segments[1].setPosition((float) segments[2].position.x, (float) segments[2].position.y);
                if (!segments[2].wasSticky && segments[2].stuck) {
                    segments[0].setVelocity(segments[2].velocity.x + PathFollower.radius, segments[2].velocity.y
                            - PathFollower.radius * 4.0F);
                    segments[1].setVelocity(segments[2].velocity.x - PathFollower.radius, segments[2].velocity.y
                            - PathFollower.radius * 4.0F);
                } else if (segments[2].stuck) {
                    segments[0].setVelocity(segments[2].velocity.x + PathFollower.radius, segments[2].velocity.y
                            + PathFollower.radius * 4.0F);
                    segments[1].setVelocity(segments[2].velocity.x - PathFollower.radius, segments[2].velocity.y
                            + PathFollower.radius * 4.0F);
                }
            }
        } else {
            int i2 = findFreeSlot();
            segments[i2] = new PathFollower();
            segments[i2].setPosition((float) segments[0].position.x, (float) segments[0].position.y);
            segments[i2].copyStateFrom(segments[0]);
            if (segments[0].wasSticky || !segments[0].stuck) {
                if (segments[0].stuck) {
                    segments[i2].setVelocity(segments[0].velocity.x + PathFollower.radius, segments[0].velocity.y
                            + PathFollower.radius * 4.0F);
                }
            } else {
                segments[i2].setVelocity(segments[0].velocity.x + PathFollower.radius, segments[0].velocity.y
                        - PathFollower.radius * 4.0F);
            }
        }
    }

    private static int findFreeSlot() {
        int freeSlot = -1;

        for (int slot = 0; slot < 3; ++slot) {
            if (segments[slot] == null) {
                freeSlot = slot;
                break;
            }
        }

        return freeSlot;
    }
}
