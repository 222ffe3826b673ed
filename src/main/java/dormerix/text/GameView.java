/*
 * Turns each key and pointer callback into a queued event that records whether it was a release.
 */
package dormerix.text;

import dormerix.system.GameScreen;

// The canvas: keys and touches go into MessageQueue, Display2.step() hands them on.
public final class GameView extends GameScreen {

    protected void keyPressed(int keyCode) {
        MessageQueue.addKeyEvent(keyCode, false);
    }

    protected void keyReleased(int keyCode) {
        MessageQueue.addKeyEvent(keyCode, true);
    }

    protected void pointerPressed(int x, int y) {
        MessageQueue.addTouchEvent(x, y, false);
    }

    /**
     * A drag is queued like a press, not as a release, so each move adds an unreleased touch at
     * the new point.
     */
    protected void pointerDragged(int x, int y) {
        MessageQueue.addTouchEvent(x, y, false);
    }

    protected void pointerReleased(int x, int y) {
        MessageQueue.addTouchEvent(x, y, true);
    }
}
