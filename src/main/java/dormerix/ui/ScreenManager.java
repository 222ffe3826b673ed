/*
 * ScreenManager is the base for every screen and also holds the single active screen in a static.
 * setScreen calls onLeave on the old screen and onEnter on the new one. Each frame, Display2
 * passes key and touch events to onEvent and onTouch, then calls update and render. Subclasses
 * override the empty hooks, and setting closed makes update return to previous. The widget list
 * holds soft keys with ids 90 and 91 at the bottom corners, plus any other widgets.
 */
package dormerix.ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import dormerix.graphics.GameImage;
import dormerix.graphics.Graphics2;
import dormerix.system.Application;
import dormerix.text.Display2;
import dormerix.text.KeyEvent;
import dormerix.text.TouchEvent;

public class ScreenManager {
    public static final int okButtonId = 90;
    public static final int backButtonId = 91;
    private static ScreenManager current = null;

    protected String title = "";
    protected float elapsed = 0.0f;
    protected int width;
    protected int height;
    protected ScreenManager previous = null;
    protected boolean closed = false;
    protected boolean dirty = true;
    protected int contentY;
    protected int contentHeight;
    private Vector widgets = new Vector();
    private Widget touched = null;

    public ScreenManager() {
        width = Display2.width;
        height = Display2.height;
        // A subclass override of setupLayout runs here, before that subclass's own field
        // initialisers and constructor body.
        setupLayout();
    }

    public static ScreenManager getScreen() {
        return current;
    }

    // null means no screen: the game itself runs
    public static void setScreen(ScreenManager s) {
        if (current != null) {
            current.onLeave();
        }
        current = s;
        if (s != null) {
            // Resetting closed lets a screen that was closed earlier, such as a previous one
            // reached again, stay open.
            s.dirty = true;
            s.closed = false;
            s.onEnter();
        }
    }

    public void setTitle(String s) {
        title = s;
    }

    public void setPrevious(ScreenManager s) {
        previous = s;
    }

    public void setButtons(GameImage ok, GameImage okSelected, GameImage back, GameImage backSelected) {
        // Removing from the end keeps the indices of elements not yet checked valid, and leaves at
        // most one button of each soft-key id.
        for (int i = widgets.size() - 1; i >= 0; i--) {
            int id = ((Widget) widgets.elementAt(i)).id;
            if (id == okButtonId || id == backButtonId) {
                widgets.removeElementAt(i);
            }
        }
        // A soft key is added only when it has at least one image.
        if (ok != null || okSelected != null) {
            addWidget(softKey(ok, okSelected, okButtonId, false));
        }
        if (back != null || backSelected != null) {
            addWidget(softKey(back, backSelected, backButtonId, true));
        }
    }

    private static Button softKey(GameImage img, GameImage sel, int id, boolean right) {
        Button b = new Button(0, 0, img, sel, id);
        // The ok key sits at the bottom-left and the back key at the bottom-right, each positioned
        // by its own size.
        b.x = right ? Display2.width - b.w : 0;
        b.y = Display2.height - b.h;
        return b;
    }

    public void addWidget(Widget w) {
        widgets.addElement(w);
    }

    public Widget findWidget(int id) {
        for (int i = 0; i < widgets.size(); i++) {
            Widget w = (Widget) widgets.elementAt(i);
            if (w.id == id) {
                return w;
            }
        }
        return null;
    }

    public void deselectAll() {
        for (int i = 0; i < widgets.size(); i++) {
            ((Widget) widgets.elementAt(i)).pressed = false;
        }
    }

    public void update(float seconds) {
        elapsed += seconds;
        for (int i = 0; i < widgets.size(); i++) {
            ((Widget) widgets.elementAt(i)).update(seconds);
        }
        // Only the active screen switches. A closed screen without a previous one sets no screen,
        // which hands control back to the game.
        if (closed && this == current) {
            setScreen(previous);
        }
    }

    public void render() {
        // The order is fixed: the screen is cleared to black, then frame and content are drawn,
        // with widgets last so they stay on top.
        Graphics2.setColor(0);
        Graphics2.fillRect(0, 0, Display2.width, Display2.height);
        drawFrame();
        paint();
        drawWidgets();
    }

    protected void drawWidgets() {
        for (int i = 0; i < widgets.size(); i++) {
            ((Widget) widgets.elementAt(i)).draw();
        }
    }

    public void drawFrame() {
    }

    public void paint() {
    }

    public void setupLayout() {
        contentY = 0;
        contentHeight = height;
    }

    public void onEnter() {
    }

    public void onLeave() {
    }

    public boolean onOk() {
        return false;
    }

    public boolean onCancel() {
        return false;
    }

    public boolean onSelect() {
        return onOk();
    }

    public boolean onAlt() {
        return false;
    }

    public boolean pressLeft() {
        return false;
    }

    public boolean pressRight() {
        return false;
    }

    // widget callback: menu item i = 1000 + i, arrows 100/101; released == false means activation
    public boolean handleKey(int id, boolean released) {
        return false;
    }

    protected boolean moveSelection(int step) {
        return false;
    }

    public boolean onEvent(KeyEvent e) {
        if (e.released) {
            return false;
        }
        // Each soft key works only while its button exists and is enabled. The 0.15 flash makes
        // Button draw its pressed image.
        if (e.keyCode == -6 || e.keyCode == -7) {
            Widget w = findWidget(e.keyCode == -6 ? okButtonId : backButtonId);
            if (w == null || !w.enabled) {
                return false;
            }
            w.flash = 0.15f;
            return e.keyCode == -6 ? onOk() : onCancel();
        }
        int action = 0;
        try {
            // MIDP's getGameAction throws IllegalArgumentException for an invalid key code. The
            // catch turns that into action 0, which is not handled.
            action = Application.canvas.getGameAction(e.keyCode);
        } catch (Exception ex) {
            action = 0;
        }
        switch (action) {
            case Canvas.FIRE:
                return onSelect();
            case Canvas.LEFT:
                return pressLeft();
            case Canvas.RIGHT:
                return pressRight();
            case Canvas.UP:
                return moveSelection(-1);
            case Canvas.DOWN:
                return moveSelection(1);
            default:
                return false;
        }
    }

    public boolean onTouch(TouchEvent t) {
        if (!t.released) {
            if (touched != null) {
                touched.pressed = false;
            }
            touched = null;
            // The list is scanned from the end, so the widget added last wins where widgets
            // overlap.
            for (int i = widgets.size() - 1; i >= 0 && touched == null; i--) {
                Widget w = (Widget) widgets.elementAt(i);
                if (w.enabled && w.contains(t.x, t.y)) {
                    touched = w;
                    w.pressed = true;
                }
            }
            return touched != null;
        }
        Widget w = touched;
        touched = null;
        if (w == null) {
            return false;
        }
        w.pressed = false;
        // A release outside the pressed widget, or on one disabled meanwhile, does nothing but is
        // still consumed.
        if (!w.enabled || !w.contains(t.x, t.y)) {
            return true;
        }
        if (w.id == okButtonId) {
            return onOk();
        }
        if (w.id == backButtonId) {
            return onCancel();
        }
        // Any widget other than a soft key runs its own fire action.
        w.fire();
        return true;
    }
}
