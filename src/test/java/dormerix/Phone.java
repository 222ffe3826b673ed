package dormerix;

import dormerix.game.GameManager;
import dormerix.text.Display2;
import dormerix.text.KeyEvent;
import dormerix.text.MessageQueue;
import dormerix.text.TouchEvent;
import dormerix.ui.ScreenManager;
import dormerix.system.Application;
import java.io.PrintStream;
import org.junit.After;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertEquals;

// Starts the MIDlet in MicroEmulator without a window, as the phone does, and plays it.
// Test classes extend it: a resource that the game could not load fails the test.
public class Phone {
    /**
     * Negative key codes, as the canvas reports them.
     */
    public static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
    /**
     * The emulator can run only once per JVM; start() is synchronized around this flag.
     */
    private static boolean started;
    /**
     * Lines the game printed about missing resources, texts or fonts.
     */
    private static final StringBuffer missing = new StringBuffer();

    @After
    public void everyResourceLoaded() {
        assertEquals("", missing.toString());
    }

    public static synchronized void start() {
        if (!started) {
            started = true;
            // An autoflushing copy of System.out that also collects the flagged lines; only
            // println(String) is checked.
            System.setOut(new PrintStream(System.out, true) {
                public void println(String line) {
                    if (line.indexOf("Missing") >= 0 || line.indexOf("texts failed") >= 0 || line.indexOf("FONT") >= 0) {
                        missing.append(line).append('\n');
                    }
                    super.println(line);
                }
            });
            // With the system class loader the MIDlet shares static fields with the tests; the
            // device is 240 by 400.
            Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "400",
                    "dormerix.system.Application"});
        }
    }

    // Starts the phone and waits for the splash screen's loading; from then on the test thread drives the game
    public static void hold() {
        start();
        // viewScale 0.5 is taken as loading done; the loop is then suspended and given 300 ms
        // before the test thread drives it.
        waitFor(new Condition() { public boolean holds() { return GameManager.viewScale == 0.5f; } });
        Display2.suspended = true;
        pause(300);
    }

    // Lets the phone's own frame loop run again
    public static void run() {
        Display2.suspended = false;
    }

    public interface Condition {
        boolean holds();
    }

    public static void waitFor(Condition c) {
        // Polls every 20 ms for up to 20 s; the error names the screen shown at that moment.
        long end = System.currentTimeMillis() + 20000;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out, screen " + ScreenManager.getScreen());
            }
            pause(20);
        }
    }

    public static void waitForScreen(final Class type) {
        waitFor(new Condition() { public boolean holds() { return type.isInstance(ScreenManager.getScreen()); } });
    }

    // Into the running frame loop, as the canvas does
    public static void queueKey(int code) {
        // Press, then release; only a running loop handles them.
        MessageQueue.addKeyEvent(code, false);
        MessageQueue.addKeyEvent(code, true);
    }

    // Straight to the screen, as Display2.step() hands events on
    public static void key(int code) {
        // Press, then release. The release goes to whatever screen the press left, and is skipped
        // if there is none.
        ScreenManager.getScreen().onEvent(new KeyEvent(code, false));
        if (ScreenManager.getScreen() != null) {
            ScreenManager.getScreen().onEvent(new KeyEvent(code, true));
        }
    }

    // The canvas' key state, as the phone's keypad sets it
    public static void hold(int code, boolean down) {
        if (down) {
            // Maps the key to its game action in the canvas' key state, which steers the paddle.
            MIDletBridge.getGameCanvasKeyAccess(Application.canvas).recordKeyPressed(Application.canvas, Application.canvas.getGameAction(code));
        } else {
            MIDletBridge.getGameCanvasKeyAccess(Application.canvas).recordKeyReleased(Application.canvas, Application.canvas.getGameAction(code));
        }
    }

    // A tap on the current screen's widget with that id
    public static void tapWidget(int id) {
        // Scans every second pixel for the first point inside the widget.
        for (int y = 0; y < Display2.height; y += 2) {
            for (int x = 0; x < Display2.width; x += 2) {
                if (ScreenManager.getScreen().findWidget(id).contains(x, y)) {
                    tap(x, y);
                    return;
                }
            }
        }
        throw new AssertionError("no widget " + id);
    }

    public static void tap(int x, int y) {
        ScreenManager.getScreen().onTouch(new TouchEvent(x, y, false));
        ScreenManager.getScreen().onTouch(new TouchEvent(x, y, true));
    }

    // One frame of Display2.step() for the current screen, or the running game
    public static void frame(int ms) {
        ScreenManager screen = ScreenManager.getScreen();
        if (screen != null) {
            // Screens take seconds, the game takes milliseconds. Render is skipped if the update
            // closed the screen, and the game runs only in state 4.
            screen.update(ms / 1000.0f);
            if (ScreenManager.getScreen() != null) {
                ScreenManager.getScreen().render();
            }
        } else if (Display2.state == 4) {
            GameManager.update(ms);
            GameManager.draw();
        }
    }

    public static void pause(long ms) {
        try {
            // An interrupt just ends the pause early.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }
}
