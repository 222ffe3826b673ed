/*
 * Dialog is a screen that paints a framed box with a scrolling TextPanel inset inside it. addText
 * appends text, and up/down scroll the panel. Cancel closes back to the previous screen, if one
 * was given.
 */
package dormerix.ui;

import dormerix.graphics.Graphics2;

public class Dialog extends ScreenManager {
    private int boxX;
    private int boxY;
    private int boxW;
    private int boxH;
    private String text = "";
    private TextPanel body;

    public Dialog(int x, int y, int w, int h, boolean scale) {
        this(x, y, w, h, scale, 0, false, null);
    }

    public Dialog(int x, int y, int w, int h, boolean scale, ScreenManager prev) {
        this(x, y, w, h, scale, 0, false, prev);
    }

    public Dialog(int x, int y, int w, int h, boolean scale, int paintFlags, boolean showModal, ScreenManager prev) {
        boxX = x;
        boxY = y;
        boxW = w;
        boxH = h;
        previous = prev;
        // The panel is inset 6 px on each side, so it is 12 px narrower and shorter than the box.
        body = new TextPanel(true, x + 6, y + 6, w - 12, h - 12);
        setupLayout();
    }

    public void addText(String s) {
        // Pieces of text are joined with char 255; the first piece has no separator before it.
        text = text.length() == 0 ? s : text + (char) 255 + s;
        body.setText(text);
    }

    public void clearText() {
        text = "";
        body.setText(text);
    }

    public void paint() {
        // The second, smaller fill leaves a 2 px border of the outer colour.
        Graphics2.setColor(0x9090a0);
        Graphics2.fillRect(boxX, boxY, boxW, boxH);
        Graphics2.setColor(0x202030);
        Graphics2.fillRect(boxX + 2, boxY + 2, boxW - 4, boxH - 4);
        body.draw();
    }

    public void update(float seconds) {
        body.update(seconds);
        super.update(seconds);
    }

    protected boolean moveSelection(int step) {
        return body.scroll(step);
    }

    public boolean onCancel() {
        // Setting closed lets ScreenManager.update switch back to previous on the next frame.
        // Without a previous screen, cancel is not handled.
        if (previous != null) {
            closed = true;
            return true;
        }
        return false;
    }
}
