/*
 * Holds two static first-in, first-out queues, one of key events and one of touch events, shared
 * by all callers. Input code appends with the add methods; a consumer reads the oldest event with
 * a peek method, then removes it with the matching poll method.
 */
package dormerix.text;

import java.util.Vector;

public final class MessageQueue {

    private static Vector keyEvents = new Vector();
    private static Vector touchEvents = new Vector();


    public static void clearTouchEvents() {
        touchEvents.removeAllElements();
    }

    public static void clearKeyEvents() {
        keyEvents.removeAllElements();
    }



    public static void addTouchEvent(int x, int y, boolean released) {
        TouchEvent event = new TouchEvent(x, y, released);
        touchEvents.addElement(event);
    }

    public static void addKeyEvent(int key, boolean released) {
        KeyEvent event = new KeyEvent(key, released);
        keyEvents.addElement(event);
    }

    public static KeyEvent peekKeyEvent(boolean clear) {
        // Returns the oldest key event without removing it, or null when the queue is empty.
        if (keyEvents.size() > 0)
            return (KeyEvent)keyEvents.elementAt(0);

        return null;
    }

    public static void pollKeyEvent() {
        if (keyEvents.size() > 0)
            keyEvents.removeElementAt(0);
        return;
    }

    public static TouchEvent peekTouchEvent(boolean clear) {
        if (touchEvents.size() > 0)
            return (TouchEvent)touchEvents.elementAt(0);

        return null;
    }

    public static void pollTouchEvent() {
        if (touchEvents.size() > 0)
            touchEvents.removeElementAt(0);
        return;
    }

}
