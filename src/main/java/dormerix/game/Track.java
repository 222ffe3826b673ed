/*
 * Models one wall as a polygon of control points plus an outline pushed out from it, and tests a
 * moving path against that outline. addPoint collects corners, and setRadius then builds the
 * closed outline. traceCollision, getAverageX and getFirstStepX read that outline, so they only
 * work after setRadius. offsetX and offsetY shift the outline at test time, so moving a track
 * needs no rebuild. Both traceCollision and setRadius write shared static scratch vectors, so
 * values left in them must be copied before the next call.
 */
package dormerix.game;

import dormerix.text.Geometry;
import dormerix.text.Vector2;
import java.util.Vector;

final class Track {
    /**
     * Shared by all tracks; they hold each candidate hit point and reflected direction before the
     * nearest one is copied out.
     */
    private static Vector2 tmpPoint = new Vector2();
    private static Vector2 tmpNormal = new Vector2();

    private Vector controlPoints = null; // Control points for track definition
    public double offsetX = 0.0; // Track position X
    public double offsetY = 0.0; // Track position Y
    /**
     * Only traceCollision reads the shift values: when either is non-zero, the path end used for
     * the intersection test is moved back by this amount.
     */
    public double shiftX = 0.0;  // Horizontal shift
    public double shiftY = 0.0;  // Vertical shift

    /**
     * Null until setRadius runs, and traceCollision returns -1 while it is.
     */
    private Vector curvePoints = null; // Offset outline points

    public int surfaceType;
    /**
     * Ball counts a hit only when this is non-negative, so hits on a track left at -1 are ignored
     * there.
     */
    public int wallId = -1;

    private boolean ready = true;
    public boolean frozen = false;
    public boolean sticky = false;
    public boolean portal = false;
    public boolean burnable = false;
    public boolean oneWay = false;
    public boolean movable = false;

    public Track() {
        controlPoints = new Vector();
        ready = true;
    }

    /**
     * Returns null when the index is out of range; setRadius wraps its indices, so with at least
     * one point it always gets a real entry.
     */
    private Vector2 getControlPoint(int index) {
        if (index < 0 || index >= controlPoints.size()) {
            return null;
        }
        return (Vector2) controlPoints.elementAt(index);
    }

    public final void addPoint(double x, double y) {
        Vector2 point = new Vector2();
        point.x = x;
        point.y = y;
        controlPoints.addElement(point);
    }

    /**
     * Returns -1 when there is no outline, 2.0 when no segment is hit, or otherwise the smallest
     * intersection fraction t along start→end. For that hit it writes the hit point into hitPoint,
     * and into hitNormal the path direction mirrored about the segment.
     */
    protected final double traceCollision(double startX, double startY, double endX, double endY, Vector2 hitPoint, Vector2 hitNormal) {
        if (curvePoints == null || curvePoints.size() == 0) {
            return -1.0;
        }
        if (!ready) {
            return -1.0;
        }

        // Simple case (no shift)
        if (shiftX == 0.0 && shiftY == 0.0) {
            double minT = 2.0; // Max time parameter
            int pointCount = curvePoints.size(); // Number of curve points

            // Check collisions for each track segment
            for (int i = 0; i < pointCount - 1; i++) {
                // Get start and end points of current segment
                double segStartX = getCurvePoint(i).x + offsetX;
                double segStartY = getCurvePoint(i).y + offsetY;
                double segEndX = getCurvePoint(i + 1).x + offsetX;
                double segEndY = getCurvePoint(i + 1).y + offsetY;

                // Calculate segment normal (perpendicular to direction)
                Vector2.temp5.x = -(segEndY - segStartY); // Perpendicular vector
                Vector2.temp5.y = segEndX - segStartX;
                Vector2.temp5.normalize(); // Make unit vector

                // Calculate ball movement vector
                Vector2.temp6.x = endX - startX;
                Vector2.temp6.y = endY - startY;
                Vector2.temp6.normalize();

                // Only test segments whose normal does not face against the movement
                double dotProduct = Vector2.temp5.x * Vector2.temp6.x + Vector2.temp5.y * Vector2.temp6.y;
                if (!(dotProduct < 0.0)) {
                    // Check if ball path intersects the segment
                    double intersectT = Geometry.segmentIntersection(startX, startY, endX, endY, segStartX, segStartY, segEndX, segEndY);
                    if (intersectT >= 0.0) {
                        // Collision point
                        tmpPoint.x = startX + intersectT * (endX - startX);
                        tmpPoint.y = startY + intersectT * (endY - startY);

                        // Calculate reflection direction
                        Vector2.temp3.x = endX - startX; // Original direction
                        Vector2.temp3.y = endY - startY;
                        Vector2.temp3.normalize();

                        // Segment perpendicular vector
                        Vector2.temp4.x = -(segEndY - segStartY);
                        Vector2.temp4.y = segEndX - segStartX;
                        Vector2.temp4.normalize();

                        // Reflection calculation
                        double reflectDot = Vector2.temp3.x * Vector2.temp4.x + Vector2.temp3.y * Vector2.temp4.y;
                        tmpNormal.x = Vector2.temp3.x - 2.0 * Vector2.temp4.x * reflectDot;
                        tmpNormal.y = Vector2.temp3.y - 2.0 * Vector2.temp4.y * reflectDot;
                        tmpNormal.normalize();

                        // Update collision if closer than previous
                        if (intersectT >= 0.0 && intersectT <= 1.0 && intersectT < minT) {
                            minT = intersectT;
                            hitPoint.x = tmpPoint.x; // Store collision point
                            hitPoint.y = tmpPoint.y;
                            hitNormal.x = tmpNormal.x; // Store reflected direction
                            hitNormal.y = tmpNormal.y;
                        }
                    }
                }
            }
            return minT; // Return collision time (0-1, or >1 if no collision)
        }

        // Complex case (with shift)
        double minT = 2.0;
        int pointCount = curvePoints.size();

        for (int i = 0; i < pointCount - 1; i++) {
            double segStartX = getCurvePoint(i).x + offsetX;
            double segStartY = getCurvePoint(i).y + offsetY;
            double segEndX = getCurvePoint(i + 1).x + offsetX;
            double segEndY = getCurvePoint(i + 1).y + offsetY;

            Vector2.temp5.x = -(segEndY - segStartY);
            Vector2.temp5.y = segEndX - segStartX;
            Vector2.temp5.normalize();

            Vector2.temp6.x = endX - startX;
            Vector2.temp6.y = endY - startY;
            Vector2.temp6.normalize();

            double dotProduct = Vector2.temp5.x * Vector2.temp6.x + Vector2.temp5.y * Vector2.temp6.y;
            if (!(dotProduct < 0.0)) {
                double intersectT = Geometry.segmentIntersection(startX, startY, endX - shiftX, endY - shiftY, segStartX, segStartY, segEndX, segEndY);
                if (intersectT >= 0.0) {
                    tmpPoint.x = startX + intersectT * (endX - startX);
                    tmpPoint.y = startY + intersectT * (endY - startY);

                    Vector2.temp3.x = endX - startX;
                    Vector2.temp3.y = endY - startY;
                    Vector2.temp3.normalize();

                    Vector2.temp4.x = -(segEndY - segStartY);
                    Vector2.temp4.y = segEndX - segStartX;
                    Vector2.temp4.normalize();

                    double reflectDot = Vector2.temp3.x * Vector2.temp4.x + Vector2.temp3.y * Vector2.temp4.y;
                    tmpNormal.x = Vector2.temp3.x - 2.0 * Vector2.temp4.x * reflectDot;
                    tmpNormal.y = Vector2.temp3.y - 2.0 * Vector2.temp4.y * reflectDot;
                    tmpNormal.normalize();

                    if (intersectT >= 0.0 && intersectT < minT) {
                        minT = intersectT;
                        hitPoint.x = tmpPoint.x;
                        hitPoint.y = tmpPoint.y;
                        hitNormal.x = tmpNormal.x;
                        hitNormal.y = tmpNormal.y;
                    }
                }
            }
        }

        return minT;
    }

    // Builds the offset outline by moving each control point along its corner bisector
    public final void setRadius(float radius) {
        curvePoints = new Vector();

        // Process each control point
        for (int i = 0; i < controlPoints.size(); i++) {
            Vector2 current = getControlPoint(i);
            Vector2 next = getControlPoint((i + 1) % controlPoints.size());
            int prevIndex = i - 1;
            if (prevIndex < 0) {
                prevIndex = controlPoints.size() - 1;
            }
            Vector2 prev = getControlPoint(prevIndex);

            // Calculate direction to next point
            Vector2.temp1.x = next.x - current.x;
            Vector2.temp1.y = next.y - current.y;
            Vector2.temp1.normalize();

            // Calculate direction to previous point
            Vector2.temp2.x = prev.x - current.x;
            Vector2.temp2.y = prev.y - current.y;
            Vector2.temp2.normalize();

            // Calculate bisector direction
            Vector2.temp1.x += Vector2.temp2.x;
            Vector2.temp1.y += Vector2.temp2.y;
            Vector2.temp1.normalize();

            // Create new point with adjusted position
            Vector2 outlinePoint = new Vector2();
            // At a right angle, 1.4 × 0.707 ≈ 0.99, so the point lands about radius away from each
            // edge.
            outlinePoint.x = current.x - Vector2.temp1.x * radius * 1.4f;
            outlinePoint.y = current.y - Vector2.temp1.y * radius * 1.4f;
            curvePoints.addElement(outlinePoint);
        }

        // Ensure the curve is closed by adding the first point if needed
        Vector2 first = getCurvePoint(0);
        Vector2 last = getCurvePoint(curvePoints.size() - 1);
        if (first.x != last.x || first.y != last.y) {
            Vector2 closingPoint = new Vector2();
            closingPoint.x = first.x;
            closingPoint.y = first.y;
            curvePoints.addElement(closingPoint);
        }
    }

    // Gets a point from the curve at specified index
    private Vector2 getCurvePoint(int index) {
        if (index < 0 || index >= curvePoints.size()) {
            return null;
        }
        return (Vector2) curvePoints.elementAt(index);
    }

    // Helper methods for track positioning
    public final double getAverageX() {
        // Skips the last point, the closing copy of the first, so it is not counted twice. For
        // example, outline x values 0, 10, 20, 0 average to 10 before offsetX is added.
        double sum = 0.0;
        for (int i = 0; i < curvePoints.size() - 1; i++) {
            sum += ((Vector2) curvePoints.elementAt(i)).x;
        }
        double average = sum / (curvePoints.size() - 1);
        return offsetX + average;
    }

    /**
     * X step from outline point 0 to point 1, without offsetX; needs at least two outline points.
     */
    public final double getFirstStepX() {
        return ((Vector2) curvePoints.elementAt(1)).x - ((Vector2) curvePoints.elementAt(0)).x;
    }
}
