/*
 * Base rectangular control with an id, a hit box, an enabled flag and a countdown that times the
 * pressed look. Firing reports the id to the listener's handleKey as a press. update counts the
 * flash down by elapsed seconds, and draw does nothing here.
 */
package dormerix.ui;

public class Widget {
    protected int id;
    protected int x;
    protected int y;
    protected int w;
    protected int h;
    protected boolean enabled = true;
    protected boolean pressed = false;
    protected float flash = 0.0f;
    protected ScreenManager listener = null;

    public Widget(int id, int x, int y, int w, int h) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setListener(ScreenManager listener) {
        this.listener = listener;
    }

    // pressed from a key: show the pressed look for a moment and fire at once
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
        // Only a press fires; a release just clears the flag.
        if (pressed) {
            flash = 0.15f;
            fire();
        }
    }

    void fire() {
        // A disabled widget, or one with no listener, fires nothing.
        if (enabled && listener != null) {
            listener.handleKey(id, false);
        }
    }

    public boolean contains(int px, int py) {
        // The left and top edges are inside and the right and bottom edges outside, so a 10-wide
        // widget at x 0 takes px 0 to 9.
        return px >= x && py >= y && px < x + w && py < y + h;
    }

    public void update(float seconds) {
        if (flash > 0.0f) {
            flash -= seconds;
        }
    }

    public void draw() {
    }
}
