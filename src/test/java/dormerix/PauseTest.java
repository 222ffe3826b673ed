/*
 * Checks pausing on the phone's own frame loop, the pause menu's items, and what happens when the
 * app goes to the background. Before each test, playing() sets up a loaded first career level in
 * state 4 with a ball launched, and suspends the loop. Tests that call run() feed keys through
 * MessageQueue and poll with waitFor. The others call the screens directly on the test thread.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dormerix.game.GameManager;
import dormerix.menus.LevelSelect;
import dormerix.menus.MainMenu;
import dormerix.menus.PauseMenu;
import dormerix.menus.QuitToMainMenuDialog;
import dormerix.system.Application;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;
import dormerix.ui.ScreenManager;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import org.junit.Before;
import org.junit.Test;

public class PauseTest extends Phone {

    /**
     * Goes into the game without menus: career mode, first level, loader finished and state 4.
     */
    @Before
    public void playing() {
        hold();
        ScreenManager.setScreen(null);
        GameManager.mode = 1;
        GameManager.worldIndex = 0;
        GameManager.stageIndex = 0;
        Display2.getLevelLoader().finish();
        Display2.state = 4;
        GameManager.launchBalls(240.0f, 300.0f);
    }

    private static double ballY() {
        return GameManager.balls[0].position.y;
    }

    @Test
    public void softKeyPausesTheGameAndResumeGoesOn() {
        run();
        // The key goes through the queue, so the phone thread handles it. A ball height unchanged
        // over 300 ms proves the game is paused.
        pause(200);
        queueKey(SOFT_RIGHT);
        waitForScreen(PauseMenu.class);
        double y = ballY();
        pause(300);
        assertTrue(GameManager.paused);
        assertEquals(y, ballY(), 0.0);
        queueKey(FIRE);
        waitFor(new Condition() { public boolean holds() { return ScreenManager.getScreen() == null; } });
        pause(200);
        // Suspends the loop again before the checks so that it cannot race them.
        hold();
        assertFalse(GameManager.paused);
        assertTrue(y != ballY());
        assertEquals(4, Display2.state);
    }

    @Test
    public void pauseMenuRestartsOpensSettingsAndQuitsToTheMainMenu() {
        Display2.showPauseMenu();
        // From the first item, one DOWN restarts the level and two open settings, and SOFT_RIGHT
        // in settings returns to the pause menu.
        key(DOWN);
        key(FIRE);
        assertTrue(ScreenManager.getScreen() instanceof LevelSelect);

        Display2.showPauseMenu();
        key(DOWN);
        key(DOWN);
        key(FIRE);
        assertTrue(ScreenManager.getScreen() instanceof OptionsScreen);
        key(SOFT_RIGHT);
        assertTrue(ScreenManager.getScreen() instanceof PauseMenu);

        key(UP);
        key(FIRE);
        ScreenManager dialog = ScreenManager.getScreen();
        assertTrue(dialog instanceof QuitToMainMenuDialog);
        key(SOFT_RIGHT);
        frame(33);
        assertTrue(ScreenManager.getScreen() instanceof PauseMenu);
        // Showing the same dialog object again works, and cancelling it again returns to the pause
        // menu.
        ScreenManager.setScreen(dialog);
        frame(33);
        assertSame(dialog, ScreenManager.getScreen());
        key(SOFT_RIGHT);
        frame(33);
        assertTrue(ScreenManager.getScreen() instanceof PauseMenu);
        key(UP);
        key(FIRE);
        key(SOFT_LEFT);
        assertTrue(ScreenManager.getScreen() instanceof MainMenu);
        // Quitting leaves state 3 with the pause flag cleared.
        assertEquals(3, Display2.state);
        assertFalse(GameManager.paused);
    }

    @Test
    public void goingToTheBackgroundPausesAndComingBackKeepsThePauseMenu() {
        Display display = Display.getDisplay(Application.getInstance());
        run();
        // Putting another displayable in front, as a call would, suspends the loop and opens the
        // pause menu. Returning resumes the loop but keeps the menu shown.
        display.setCurrent(new Form("call"));
        waitForScreen(PauseMenu.class);
        assertTrue(Display2.suspended);
        display.setCurrent(Application.canvas);
        waitFor(new Condition() { public boolean holds() { return !Display2.suspended; } });
        pause(200);
        assertTrue(ScreenManager.getScreen() instanceof PauseMenu);
        hold();

        ScreenManager.setScreen(null);
        // Calling pauseApp directly with no screen shown also opens the pause menu and suspends.
        Application.getInstance().pauseApp();
        assertTrue(ScreenManager.getScreen() instanceof PauseMenu);
        assertTrue(Display2.suspended);
    }
}
