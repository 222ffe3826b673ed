/*
 * Keeps a sine and cosine pair and rotates vectors by that angle.
 */
package dormerix.text;

public final class Rotation2 {
    private float sin;
    private float cos;

    public final void set(float sin, float cos) {
        this.sin = sin;
        this.cos = cos;
    }

    public final void rotate(Vector2 in, Vector2 out) {
        // Both results are computed before either is written, so in and out may be the same
        // vector.
        double x = cos * in.x - sin * in.y;
        double y = sin * in.x + cos * in.y;
        out.x = x;
        out.y = y;
    }
}
