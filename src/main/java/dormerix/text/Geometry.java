/*
 * Intersects two line segments by solving for both segment parameters with cross products.
 */
package dormerix.text;

public final class Geometry {

    // Parameter t in [0,1] along (x1,y1)-(x2,y2) where it crosses (x3,y3)-(x4,y4), or -1 for no hit.
    public static double segmentIntersection(double x1, double y1, double x2, double y2,
                                             double x3, double y3, double x4, double y4) {
        double dx1 = x2 - x1;
        double dy1 = y2 - y1;
        double dx2 = x4 - x3;
        double dy2 = y4 - y3;
        double den = dx1 * dy2 - dy1 * dx2;
        // A zero denominator means the segments are parallel or collinear; both count as no hit,
        // even when collinear segments overlap.
        if (den == 0.0) {
            return -1.0;
        }
        double t = ((x3 - x1) * dy2 - (y3 - y1) * dx2) / den;
        double u = ((x3 - x1) * dy1 - (y3 - y1) * dx1) / den;
        // t places the hit on the first segment and u on the second, and both must lie in [0,1].
        // Example: (0,0)-(2,0) against (1,-1)-(1,1) gives den 4, t 0.5 and u 0.5.
        if (t < 0.0 || t > 1.0 || u < 0.0 || u > 1.0) {
            return -1.0;
        }
        return t;
    }
}
