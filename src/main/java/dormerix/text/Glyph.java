/*
 * Holds one character's rectangle in the font image and its drawing offsets, plus a polynomial arc
 * cosine helper.
 */
package dormerix.text;

public final class Glyph {
    public int id;
    public int x;
    public int y;
    public int width;
    public int height;
    public int xOffset;
    public int yOffset;

    // Arc cosine in radians (CLDC 1.1 has no Math.acos)
    public static double acos(double d) {
        double a = Math.abs(d);
        if (a > 1.0) {
            // Inputs beyond ±1 are clamped, so they give 0 or π instead of NaN.
            a = 1.0;
        }
        double r = Math.sqrt(1.0 - a) * (1.5707288 + a * (-0.2121144 + a * (0.0742610 - 0.0187293 * a)));
        return d < 0.0 ? Math.PI - r : r;
    }
}
