/*
 * Entry point for the MIDlet, which ties the platform lifecycle to the Display2 game loop. The
 * constructor records the singleton and creates the GameView canvas. On first start, startApp
 * sizes Display2, binds Graphics2 to the canvas, shows it, initialises Display2 and starts a
 * thread that runs run(). pauseApp and a later startApp share the static GameScreen.paused flag,
 * so a resume only clears Display2.suspended and never starts a second loop thread. Small helpers
 * read descriptor properties with defaults.
 */
package dormerix.system;

import dormerix.graphics.Graphics2;
import dormerix.ui.ScreenManager;
import dormerix.text.Display2;
import dormerix.text.GameView;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Application extends MIDlet implements Runnable {
    public static GameView canvas = null;
    /**
     * Set in the constructor and cleared at the end of run(), so getInstance returns null once the
     * loop has finished.
     */
    private static Application instance = null;

    public static Application getInstance() {
        return instance;
    }

    public Application() {
        // MIDlet constructor: create the canvas and read the app descriptor version

        instance = this;
        canvas = new GameView();

        getPropertyOrDefault("MIDlet-Version", "1.0.0");

    }

    public void startApp() {

        // GameScreen.paused is set by pauseApp; when it is set, this call only lifts the
        // suspension and skips the setup below.
        if (GameScreen.paused) {
            Display2.suspended = false;
        } else {
            // If any setup step throws, the remaining steps, including starting the loop thread,
            // are skipped and the exception is ignored.
            try {
                Display2.width = canvas.getScreenWidth();
                Display2.height = canvas.getScreenHeight();

                // swap the dimensions when the screen is rotated
                if (Display2.isRotated()) {
                    Display2.height = canvas.getScreenWidth();
                    Display2.width = canvas.getScreenHeight();
                }

                Graphics2.setGraphics(canvas.getCanvasGraphics());
                Display.getDisplay(this).setCurrent(canvas);
                Display2.init();
                // The thread executes run() on this instance, which drives Display2.step until
                // Display2.running turns false.
                new Thread(this).start();
            } catch (Exception e) {
            }
        }
    }

    public void pauseApp() {
        GameScreen.paused = true;

        try {
            System.out.println("               !!!!!!11pauseApp() ");
            Display2.pause();
        } catch (Exception e) {
        }

        canvas.active = false;

        // The pause menu is opened only when Display2.state is not 3 and no screen is currently
        // set in ScreenManager, so an open screen is left in place.
        if ((Display2.state != 3)
                && (ScreenManager.getScreen() == null)) {
            Display2.showPauseMenu();
        }

        // Clearing the held-direction flags keeps a key that was down at pause time from still
        // counting as pressed after resume.
        canvas.upHeld = false;

        canvas.leftHeld = false;

        canvas.rightHeld = false;

        canvas.downHeld = false;

        if (Display2.musicPlayer != null) {
            Display2.musicPlayer.pauseMusic();
        }

        GameScreen.paused = true;

    }

    public void destroyApp(boolean unconditional) {
        try {
            Display2.shutdown();
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only for a property equal to "true" exactly; any other present value gives
     * false, and an absent one gives defaultValue. Example: "TRUE" returns false even when
     * defaultValue is true.
     */
    public final boolean getBooleanProperty(String key, boolean defaultValue) {
        String value;

        if (((value = readProperty(key)) != null) && (value.compareTo("true") == 0)) {
            return true;
        }
        
        return value == null && defaultValue;
    }

    public final String getPropertyOrDefault(String key, String defaultValue) {
        String value;
        
        if ((value = readProperty(key)) == null) {
            return defaultValue;
        }

        return value;
    }

    /**
     * Any exception from getAppProperty becomes null, so both callers treat it as a missing key.
     */
    private String readProperty(String key) {
        try {
            return getAppProperty(key);
        } catch (Exception e) {
            return null;
        }
    }

    public void run() {
        try {
            while (Display2.running) {
                Display2.step();
            }

            // Runs only after the loop ends normally; notifyDestroyed then tells the platform the
            // MIDlet has ended.
            Display2.shutdown();

            instance.notifyDestroyed();

            instance = null;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
