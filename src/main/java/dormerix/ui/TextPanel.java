/*
 * Shows text wrapped to the panel width inside a fixed rectangle and scrolls it one row at a time
 * when there are more lines than fit. setText wraps the string and resets the scroll position and
 * timer. update moves the first shown line on every two seconds and wraps back to the top. scroll
 * moves it by hand and restarts the timer. draw renders the visible rows centred horizontally, and
 * centred vertically too if asked.
 */
package dormerix.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import dormerix.text.Display2;
import dormerix.text.TextWrapper;

public class TextPanel {
    private boolean centred;
    private int x;
    private int y;
    private int w;
    private int h;
    private int first = 0;
    private float time = 0.0f;
    private String text = null;
    private Vector lines = new Vector();

    public TextPanel(boolean centred, int x, int y, int w, int h) {
        this.centred = centred;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    // char 255 breaks a line; long lines wrap to the panel width
    public void setText(String s) {
        if (s == null) {
            s = "";
        }
        if (s.equals(text)) {
            return;
        }
        text = s;
        first = 0;
        time = 0.0f;
        lines = TextWrapper.wrapText(s, "+", w, 0);
    }

    /**
     * Rows that fit, never below one even for a zero line height; e.g. h 100 and line height 24
     * give 4 rows.
     */
    private int rows() {
        return Math.max(1, h / Math.max(1, Display2.font.getLineHeight()));
    }

    public void update(float seconds) {
        int extra = lines.size() - rows();
        time += seconds;
        if (extra > 0 && time > 2.0f) {
            time = 0.0f;
            // With 6 lines and 4 rows extra is 2, so first cycles 0, 1, 2, 0.
            first = first >= extra ? 0 : first + 1;
        }
    }

    /**
     * Keeps first within 0..extra and reports whether the text overflows the panel at all.
     */
    boolean scroll(int step) {
        int extra = Math.max(0, lines.size() - rows());
        time = 0.0f;
        first = Math.max(0, Math.min(extra, first + step));
        return extra > 0;
    }

    public void draw() {
        int lh = Display2.font.getLineHeight();
        int n = Math.min(rows(), lines.size() - first);
        // Vertical centring, e.g. h 100, n 3, lh 24: offset (100 - 72) / 2 = 14.
        int ty = centred ? y + (h - n * lh) / 2 : y;
        for (int i = 0; i < n; i++) {
            TextWrapper.drawText((String) lines.elementAt(first + i), x + w / 2, ty + i * lh, Graphics.HCENTER | Graphics.TOP, 0);
        }
    }
}
