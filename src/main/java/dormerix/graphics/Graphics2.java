package dormerix.graphics;

import javax.microedition.lcdui.Graphics;

// Static drawing on the canvas' off-screen Graphics; images that are missing are skipped.
public final class Graphics2 {
    private static Graphics graphics;

    public static void setGraphics(Graphics g) {
        graphics = g;
    }

    public static void drawImage(GameImage img, int x, int y, int anchor) {
        if (img != null && img.image != null) {
            graphics.drawImage(img.image, x, y, anchor);
        }
    }

    // Draws the part (u0,v0)-(u1,v1) of the image, given as fractions, with its top-left at (x,y)
    public static void drawScaled(GameImage img, float x, float y, float u0, float v0, float u1, float v1) {
        if (img != null && img.image != null) {
            int w = img.getWidth();
            int h = img.getHeight();
            drawRegion(img, (int) (u0 * w), (int) (v0 * h), (int) ((u1 - u0) * w), (int) ((v1 - v0) * h), 0,
                    (int) x, (int) y, Graphics.TOP | Graphics.LEFT);
        }
    }

    public static void drawRegion(GameImage img, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
        if (img != null && img.image != null) {
            graphics.drawRegion(img.image, sx, sy, w, h, transform, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
        }
    }

    public static void setColor(int rgb) {
        graphics.setColor(rgb);
    }

    public static void fillRect(int x, int y, int w, int h) {
        graphics.fillRect(x, y, w, h);
    }
}
