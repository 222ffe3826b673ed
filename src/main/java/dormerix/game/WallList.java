package dormerix.game;

import dormerix.text.Vector2;
import java.util.Vector;

// The collision world: every Track that a ball, a laser or a falling power-up can hit.
public final class WallList {
    public int lastHitIndex = -1;
    private Vector tracks = new Vector();
    private Vector2 point = new Vector2();
    private Vector2 normal = new Vector2();
    private Vector2 rayPoint = new Vector2();
    private Vector2 rayNormal = new Vector2();

    public WallList() {
    }

    public final void add(Track track) {
        tracks.addElement(track);
    }

    public final void remove(Track track) {
        tracks.removeElement(track);
    }

    public final Track getTrack(int index) {
        return (Track) tracks.elementAt(index);
    }

    // Nearest hit along (x0,y0)-(x1,y1) as t in [0,1] (else 2.0); fills the hit point and the reflected direction.
    public final double intersect(double x0, double y0, double x1, double y1, Vector2 hitPoint, Vector2 hitNormal) {
        // 2.0 lies outside [0,1] and means no hit.
        double nearest = 2.0D;
        for (int i = 0; i < tracks.size(); i++) {
            Track track = (Track) tracks.elementAt(i);
            if (track.frozen) {
                continue;
            }
            double t = track.traceCollision(x0, y0, x1, y1, point, normal);
            // Strict < keeps the earlier track on equal t. lastHitIndex is a list position, so it
            // shifts when tracks are removed. It also stays unchanged when nothing is hit.
            if (t >= 0.0D && t <= 1.0D && t < nearest) {
                nearest = t;
                lastHitIndex = i;
                hitPoint.x = point.x;
                hitPoint.y = point.y;
                hitNormal.x = normal.x;
                hitNormal.y = normal.y;
            }
        }
        return nearest;
    }

    /**
     * Only t is returned; point and normal go to scratch vectors. lastHitIndex is still
     * overwritten.
     */
    public final double rayCast(double x0, double y0, double x1, double y1) {
        return intersect(x0, y0, x1, y1, rayPoint, rayNormal);
    }

    // True when the rows can move down one row without landing a block on a ball at (x, y):
    // the point is below the new top row and no block lies within one row above it.
    public final boolean hasRoomAbove(double x, double y) {
        // Example: with ball radius r, a ball at y = 200 checks up to 176 - r.
        double top = y - 24.0D - PathFollower.radius;
        if (top < LevelMap.topOffset) {
            return false;
        }
        for (int i = 0; i < tracks.size(); i++) {
            Track track = (Track) tracks.elementAt(i);
            // Only block tracks count: negative wall ids and id 1000000 are skipped.
            if (track.frozen || track.wallId < 0 || track.wallId == 1000000) {
                continue;
            }
            // A vertical trace from the ball up to the checked top.
            double t = track.traceCollision(x, y, x, top, point, normal);
            if (t >= 0.0D && t <= 1.0D) {
                return false;
            }
        }
        return true;
    }
}
