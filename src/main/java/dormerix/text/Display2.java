/*
 * Display2 holds the engine's shared state in statics and drives each frame through step. init
 * loads the font and texts and shows the splash screen; onFirstFrame does the heavy loading and
 * sets loaded. Each step drains the key and touch queues and updates and renders the current
 * screen, or the game when state is 4 and no screen is set. It then flushes the canvas and sleeps
 * to fill a 33 ms frame. pause and resume only switch the suspended flag that step checks.
 */
package dormerix.text;

import dormerix.game.AchievementPopup;
import dormerix.game.Achievements;
import dormerix.game.CareerData;
import dormerix.game.EffectQueue;
import dormerix.game.GameManager;
import dormerix.game.HitEffects;
import dormerix.game.LevelLoader2;
import dormerix.game.PowerupManager;
import dormerix.game.Renderer;
import dormerix.menus.DebugOverlay;
import dormerix.menus.LanguageMenu;
import dormerix.menus.MainMenu;
import dormerix.menus.PauseMenu;
import dormerix.menus.SplashScreen;
import dormerix.system.Application;
import dormerix.system.ImageAssets;
import dormerix.system.MenuMetrics;
import dormerix.system.MusicPlayer;
import dormerix.system.OptionsScreen;
import dormerix.ui.ScreenManager;
import java.util.Random;

// The engine hub: start-up, the frame loop, pause/resume and shut-down.
public final class Display2 {
    public static int width;
    public static int height;
    public static BitmapFont font;
    public static TextLoader texts;
    public static MusicPlayer musicPlayer;
    public static int state = 3; // 3 = menus, 4 = game running
    public static boolean running;
    public static boolean suspended;
    public static boolean touchScreen;
    public static boolean noSoftKeys;
    public static boolean fullVersion;
    public static boolean freeTrial;
    public static int firstSetting;
    public static int secondSetting;
    public static int fps;
    public static Random random = new Random();

    /**
     * This target of 33 ms per frame gives about 30 frames per second.
     */
    private static final int FRAME_MS = 33;
    private static long lastTime;
    private static long fpsTime;
    private static int frames;
    /**
     * loaded becomes true only at the end of onFirstFrame, so shutdown saves nothing if loading
     * never finished.
     */
    private static boolean loaded;
    private static LevelLoader2 levelLoader = new LevelLoader2();

    public static void init() {
        running = true;
        state = 3;
        musicPlayer = new MusicPlayer();
        font = new BitmapFont();
        font.loadFont("/font.fnt");
        texts = TextLoader.load("/gameTexts.EEE", OptionsScreen.languageIndex);
        lastTime = getTime();
        ScreenManager.setScreen(new SplashScreen());
    }

    public static void step() {
        long now = getTime();
        // lastTime advances even while suspended, so the time spent suspended is not counted when
        // the game resumes.
        int delta = (int) (now - lastTime);
        lastTime = now;
        if (suspended) {
            sleep(100);
            return;
        }
        // The clamp keeps a stall from jumping the game: a 500 ms gap advances it by only 100 ms.
        if (delta > 100) {
            delta = 100;
        }
        frames++;
        // fps is the frame count of the last full one-second window.
        if (now - fpsTime >= 1000L) {
            fps = frames;
            frames = 0;
            fpsTime = now;
        }

        KeyEvent key;
        // Every queued key is handled in this frame. The debug overlay sees each press before the
        // screen does. With no screen during play, either soft key (-6 or -7) opens the pause
        // menu.
        while ((key = MessageQueue.peekKeyEvent(true)) != null) {
            MessageQueue.pollKeyEvent();
            if (!key.released) {
                DebugOverlay.handleKey(key.keyCode);
            }
            if (ScreenManager.getScreen() != null) {
                ScreenManager.getScreen().onEvent(key);
            } else if (state == 4 && !key.released && (key.keyCode == -6 || key.keyCode == -7)) {
                showPauseMenu();
            }
        }
        TouchEvent touch;
        while ((touch = MessageQueue.peekTouchEvent(true)) != null) {
            MessageQueue.pollTouchEvent();
            if (ScreenManager.getScreen() != null) {
                ScreenManager.getScreen().onTouch(touch);
            } else if (state == 4 && !touch.released) {
                // The touch point is converted from screen to board coordinates. For example, x
                // 250 with offsetX 10 and viewScale 0.5 becomes (250 − 10) / 0.5 = 480.
                GameManager.launchBalls((touch.x - Renderer.offsetX) / GameManager.viewScale,
                        (touch.y - Renderer.offsetY) / GameManager.viewScale);
            }
        }

        ScreenManager screen = ScreenManager.getScreen();
        if (screen != null) {
            screen.update(delta / 1000.0f);
        } else if (state == 4) {
            GameManager.update(delta);
        }
        // The screen is read again because update may have switched it, for example by closing
        // back to the previous one. The new screen is the one drawn.
        screen = ScreenManager.getScreen();
        if (screen != null) {
            screen.render();
        } else if (state == 4) {
            GameManager.draw();
        }
        AchievementPopup.update();
        DebugOverlay.drawDebug();
        Application.canvas.flushScreen();

        // Only the remainder of the frame is slept: a frame that took 20 ms sleeps 13.
        long spent = getTime() - now;
        if (spent < FRAME_MS) {
            sleep(FRAME_MS - spent);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    public static long getTime() {
        return System.currentTimeMillis();
    }

    public static void pause() {
        suspended = true;
    }

    public static void resume() {
        suspended = false;
        // Resetting lastTime makes the time spent paused not count as frame time. The tune follows
        // the mode, so worldIndex 0 plays "/galaxy_1.mid".
        lastTime = getTime();
        if (musicPlayer != null && OptionsScreen.soundOn) {
            musicPlayer.playMidi(isMenuMode() ? "/mainmenu.mid" : "/galaxy_" + (GameManager.worldIndex + 1) + ".mid");
        }
    }

    public static void shutdown() {
        if (loaded) {
            OptionsScreen.saveConfig();
            CareerData.save();
            Achievements.save();
        }
        if (musicPlayer != null) {
            musicPlayer.releaseAllPlayers();
        }
    }

    public static void quit() {
        running = false;
    }

    public static void showPauseMenu() {
        ScreenManager.setScreen(new PauseMenu());
    }

    public static boolean isMenuMode() {
        return state == 3;
    }

    // End of the start-up chain, and the way back from a game: the main menu with its tune
    public static void enterMenu() {
        state = 3;
        ScreenManager.setScreen(new MainMenu());
        if (OptionsScreen.soundOn) {
            musicPlayer.playMidi("/mainmenu.mid");
        }
    }

    // Drops the game that was running; the menus get their tune back
    public static void stopGame() {
        // stopGame sets no screen itself; it only leaves the running game state and changes the
        // music.
        state = 3;
        GameManager.paused = false;
        if (OptionsScreen.soundOn) {
            musicPlayer.playMidi("/mainmenu.mid");
        } else {
            musicPlayer.stopMusic();
        }
    }

    // Heavy loading, on the splash screen's second frame
    public static void onFirstFrame() {
        CareerData.reset();
        CareerData.load();
        Achievements.load();
        OptionsScreen.loadConfig();
        CareerData.loadPowerups();
        ImageAssets.loadImages();
        Renderer.loadFrames();
        HitEffects.loadFrames();
        AchievementPopup.init();
        PowerupManager.init();
        EffectQueue.init();
        GameManager.computeLayout();
        musicPlayer.checkMixingSupport();
        loaded = true;
    }

    public static void onLoadDone() {
        ScreenManager.setScreen(new LanguageMenu());
    }

    public static void refreshTexts() {
        // Texts are reloaded only when the chosen language differs from the one already loaded.
        if (TextLoader.currentLanguage != OptionsScreen.languageIndex) {
            texts = TextLoader.load("/gameTexts.EEE", OptionsScreen.languageIndex);
        }
    }

    public static LevelLoader2 getLevelLoader() {
        return levelLoader;
    }

    public static boolean isLeftPressed() {
        return Application.canvas.isLeftHeld();
    }

    public static boolean isRightPressed() {
        return Application.canvas.isRightHeld();
    }

    // The standard dialog box, once the screen size and the images are known: below the top bar, above the soft keys
    public static void updateLayout() {
        // For example, width 480, height 800, a 60 px top bar and a 50 px ok image give MARGIN 20,
        // TOP_Y 80 and HEIGHT 800 − 80 − 50 − 20 = 650.
        MenuMetrics.MARGIN = width / 24;
        MenuMetrics.TOP_Y = ImageAssets.topBar.getHeight() + MenuMetrics.MARGIN;
        MenuMetrics.HEIGHT = height - MenuMetrics.TOP_Y - ImageAssets.ok.getHeight() - MenuMetrics.MARGIN;
    }

    // A landscape canvas: Application then swaps the sizes
    public static boolean isRotated() {
        return Application.canvas.getScreenWidth() > Application.canvas.getScreenHeight();
    }
}
