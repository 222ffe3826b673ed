/*
 * Full-screen GameCanvas that reports its size, graphics and held direction keys and reacts to
 * being hidden or shown. hideNotify pauses the game: it may open the pause menu, pauses Display2
 * and the music, clears held keys and sets the static paused flag that Application also reads.
 * showNotify resumes Display2 and, on every show after the first, stops the current music.
 * Direction state is read straight from the GameCanvas key-state bitmask.
 */
package dormerix.system;

import dormerix.ui.ScreenManager;
import dormerix.text.Display2;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas {


    public GameScreen() {
        // Construct GameScreen (key events are not suppressed)

        super(false);
        setFullScreenMode(false);
        setFullScreenMode(true);

        // Touch support is taken from whether the device delivers pointer events.
        Display2.touchScreen = hasPointerEvents();

    }

    /**
     * Follows the same steps as Application.pauseApp, so hiding the canvas and pausing the MIDlet
     * leave the same state.
     */
    protected void hideNotify() {
        // Application was hidden/sent to background

        active = false;

        if ((Display2.state != 3)
                && (ScreenManager.getScreen() == null)) {
            Display2.showPauseMenu();
        }

        Display2.pause();

        // release all held keys
        upHeld = false;
        leftHeld = false;
        rightHeld = false;
        downHeld = false;

        if (Display2.musicPlayer != null) {
            Display2.musicPlayer.pauseMusic();
        }

        paused = true;
    }

    protected void showNotify() {

        // Application shown again
        active = true;

        // firstShow is true only for the first showNotify, so music is not stopped on the initial
        // show but is stopped on later ones.
        if ((Display2.musicPlayer != null)
                && (!firstShow)) {
            Display2.musicPlayer.stopMusic();
        }

        Display2.resume();

        firstShow = false;

    }

    public final int getScreenHeight() {
        return getHeight();
    }

    public final int getScreenWidth() {
        return getWidth();
    }

    public final Graphics getCanvasGraphics() {
        return getGraphics();
    }

    public final void flushScreen() {
        super.flushGraphics();
    }

    /**
     * Polls getKeyStates, so the result reflects the key state at call time rather than the
     * held-direction fields.
     */
    public final boolean isLeftHeld() {
        if ((getKeyStates() & LEFT_PRESSED) != 0) {
            return true;
        }

        return false;
    }

    public final boolean isRightHeld() {
        if ((getKeyStates() & RIGHT_PRESSED) != 0) {
            return true;
        }

        return false;
    }

    public final boolean isUpHeld() {
        if ((getKeyStates() & UP_PRESSED) != 0) {
            return true;
        }

        return false;
    }

    public final boolean isDownHeld() {
        if ((getKeyStates() & DOWN_PRESSED) != 0) {
            return true;
        }

        return false;
    }

    public int getGameAction(int keyCode) {
        return super.getGameAction(keyCode);
    }

    public boolean isShown() {
        return super.isShown();
    }

    public boolean firstShow = true; // skips stopping the music on the first showNotify
    public boolean active = true;
    protected boolean leftHeld = false;
    protected boolean upHeld = false;
    protected boolean rightHeld = false;
    protected boolean downHeld = false;
    /**
     * Static so that Application.startApp can check it to tell a resume from a first start.
     */
    public static boolean paused = false;

}
