package dormerix.text;

import java.util.Vector;

public final class MessageQueue {

    private static Vector touchEvents = new Vector();
    private static Vector keyEvents = new Vector();


    public static void clearTouchEvents() {
        keyEvents.removeAllElements();
    }

    public static void clearKeyEvents() {
        touchEvents.removeAllElements();
    }



    public static void addTouchEvent(int x, int y, boolean type) {
        TouchEvent tem = new TouchEvent(x, y, type);
        keyEvents.addElement(tem);
    }

    public static void addKeyEvent(int key, boolean type) {
        KeyEvent tem = new KeyEvent(key, type);
        touchEvents.addElement(tem);
    }

    public static KeyEvent peekKeyEvent(boolean clear) {
        if (touchEvents.size() > 0)
            return (KeyEvent)touchEvents.elementAt(0);

        return null;
    }

    public static void pollKeyEvent() {
        if (touchEvents.size() > 0)
            touchEvents.removeElementAt(0);
        return;
    }

    public static TouchEvent peekTouchEvent(boolean clear) {
        if (keyEvents.size() > 0)
            return (TouchEvent)keyEvents.elementAt(0);

        return null;
    }

    public static void pollTouchEvent() {
        if (keyEvents.size() > 0)
            keyEvents.removeElementAt(0);
        return;
    }

}
