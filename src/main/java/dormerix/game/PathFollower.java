package dormerix.game;

import dormerix.text.Vector2;

public final class PathFollower {
    public static float radius = 10.0f;
    public int hitIndex;
    public boolean active;
    public boolean stuck;
    public boolean sticky;
    private boolean hitPaddle;
    public boolean bounced;
    public boolean ignoreBlocks;
    public double speed;
    public boolean wasSticky;
    public Vector2 position;
    public Vector2 velocity;
    public Vector2 prevPosition;
    private Vector2 prevVelocity;
    private double restX;
    private boolean outOfBounds;
    private double lastStep;
    private static boolean debugFlag = false;
    public static boolean debugFlag2 = false;
    private static double maxSpeed = 270.0;

    public PathFollower() {
        stuck = false;
        bounced = false;
        sticky = false;
        hitPaddle = false;
        ignoreBlocks = false;
        active = true;
        outOfBounds = false;
        prevPosition = new Vector2();
        prevVelocity = new Vector2();
        velocity = null;
        position = null;
        restX = 0.0;
        speed = 200.0;
        lastStep = 1.0;
        hitIndex = -1;
        wasSticky = false;
        position = new Vector2();
        velocity = new Vector2();
    }

    public final double predictHit(int delta) {
        double x = position.x;
        double y = position.y;
        double endX = x + velocity.x * speed * (float) delta / 1000.0;
        double endY = y + velocity.y * speed * (float) delta / 1000.0;
        hitIndex = -1;
        return GameManager.walls.intersect(x, y, endX, endY, Vector2.ZERO, Vector2.RIGHT);
    }

    public final double advance(int delta) {
        speed += 1.5 * delta / 1000.0;
        if (speed > 600.0) speed = 600.0;

        double x = position.x;
        double y = position.y;
        double endX = x + velocity.x * speed * (float) delta / 1000.0;
        double endY = y + velocity.y * speed * (float) delta / 1000.0;
        hitIndex = -1;
        double hit;
        if ((hit = GameManager.walls.intersect(x, y, endX, endY, Vector2.ZERO, Vector2.RIGHT)) <= 1.0 && hit >= 0.0) {
            int wallIndex = GameManager.walls.lastHitIndex;
            Track wall = GameManager.walls.getTrack(wallIndex);
            if (wall.wallId >= 0) {
                hitIndex = wall.wallId;
                if (wall.deadly && !ignoreBlocks) return -1.0;
                if (sticky && wall.hidden && !ignoreBlocks) return -1.0;
                if (sticky && wall.movable) return -1.0;
            }
            if (hitIndex == 1000000 && stuck && bounced) {
                restX = position.x - GameManager.ball.posX;
                stuck = false;
            }
            prevPosition.x = Vector2.ZERO.x;
            prevPosition.y = Vector2.ZERO.y;
            prevVelocity.x = Vector2.RIGHT.x;
            prevVelocity.y = Vector2.RIGHT.y;
            prevVelocity.normalize();
            double h2;
            if ((h2 = GameManager.walls.intersect(prevPosition.x, prevPosition.y, prevPosition.x + prevVelocity.x * 0.01, prevPosition.y + prevVelocity.y * 0.01, Vector2.ZERO, Vector2.RIGHT)) < 0.0 || h2 > 1.0) {
                prevPosition.x += prevVelocity.x * 0.01f;
                prevPosition.y += prevVelocity.y * 0.01f;
            } else {
                position.x += hit * 0.5 * velocity.x * 0.01;
                position.y += hit * 0.5 * velocity.y * 0.01;
                velocity.x = 0.0;
                velocity.y = 0.0;
            }
            lastStep = hit;
            return hit;
        } else {
            prevVelocity.x = velocity.x;
            prevVelocity.y = velocity.y;
            prevPosition.y = position.y + prevVelocity.y * speed * (float) delta / 1000.0;
            prevPosition.x = position.x + prevVelocity.x * speed * (float) delta / 1000.0;
            if (prevPosition.y > 650.0 + 5.0f * (radius * 2.0f)) {
                outOfBounds = true;
            }
            lastStep = 1.0;
            return lastStep;
        }
    }

    public final boolean isOutOfBounds() {
        return outOfBounds;
    }

    public final void checkAttached() {
        if (active) {
            int ticks = GameManager.totalTicks;
            Renderer.drawBall(this);
        }
    }

    public final void setPosition(float x, float y) {
        position.x = x;
        position.y = y;
    }

    public final void setSpeedScale(double scale) {
        speed = scale * maxSpeed;
    }

    public final void boostSpeed() {
        speed *= 1.5;
        System.out.println(speed);
    }

    final void followPaddle() {
        if (!stuck) {
            position.x = GameManager.ball.posX + restX;
            position.y = GameManager.ball.posY;
        } else {
            velocity.x = prevVelocity.x;
            velocity.y = prevVelocity.y;
            position.x = prevPosition.x;
            position.y = prevPosition.y;
        }

        if (velocity.y < 0.0) {
            wasSticky = false;
        } else {
            wasSticky = true;
        }
        boolean current = wasSticky;
    }

    public final void setVelocity(double vx, double vy) {
        speed = maxSpeed;
        velocity.x = vx;
        velocity.y = vy;
        velocity.normalize();
        stuck = true;
    }

    public final void copyStateFrom(PathFollower other) {
        bounced = other.bounced;
        hitPaddle = other.hitPaddle;
        ignoreBlocks = other.ignoreBlocks;
        sticky = other.sticky;
    }
}
