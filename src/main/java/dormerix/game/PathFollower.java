/*
 * Moves a ball along straight segments through GameManager.walls. advance computes this frame's
 * segment, asks walls.intersect for the first hit fraction, and stores the resulting point and
 * direction in nextPosition and nextVelocity. followPaddle then commits those values, or keeps an
 * unlaunched ball on the paddle, so advance must run before followPaddle each step. velocity is
 * kept at unit length, and speed supplies the magnitude in units per second.
 */
package dormerix.game;

import dormerix.text.Vector2;

public final class PathFollower {
    public static float radius = 10.0f;
    public int hitIndex;
    public boolean active;
    public boolean launched;
    public boolean fireball;
    private boolean hitPaddle;
    public boolean glue;
    public boolean ignoreBlocks;
    public double speed;
    public boolean movingDown;
    public Vector2 position;
    public Vector2 velocity;
    public Vector2 nextPosition;
    private Vector2 nextVelocity;
    private double restX;
    private boolean outOfBounds;
    private double lastStep;
    private static boolean debugFlag = false;
    public static boolean debugFlag2 = false;
    /**
     * setVelocity resets speed to this value, and setSpeedScale multiplies it.
     */
    private static double maxSpeed = 270.0;

    public PathFollower() {
        launched = false;
        glue = false;
        fireball = false;
        hitPaddle = false;
        ignoreBlocks = false;
        active = true;
        outOfBounds = false;
        nextPosition = new Vector2();
        nextVelocity = new Vector2();
        velocity = null;
        position = null;
        restX = 0.0;
        speed = 200.0;
        lastStep = 1.0;
        hitIndex = -1;
        movingDown = false;
        position = new Vector2();
        velocity = new Vector2();
    }

    /**
     * Tests the same segment as advance without moving the ball; a result between 0 and 1 means a
     * hit within this step. It also resets hitIndex to -1.
     */
    public final double predictHit(int delta) {
        double x = position.x;
        double y = position.y;
        double endX = x + velocity.x * speed * (float) delta / 1000.0;
        double endY = y + velocity.y * speed * (float) delta / 1000.0;
        hitIndex = -1;
        return GameManager.walls.intersect(x, y, endX, endY, Vector2.temp1, Vector2.temp2);
    }

    public final double advance(int delta) {
        // Speed rises by 1.5 per second and is capped at 600. A value raised higher by boostSpeed
        // is clamped here on the next step.
        speed += 1.5 * delta / 1000.0;
        if (speed > 600.0) speed = 600.0;

        double x = position.x;
        double y = position.y;
        // delta is in milliseconds. For example, speed 270, delta 20 and velocity (0, -1) give
        // endY = y - 5.4.
        double endX = x + velocity.x * speed * (float) delta / 1000.0;
        double endY = y + velocity.y * speed * (float) delta / 1000.0;
        hitIndex = -1;
        double hit;
        if ((hit = GameManager.walls.intersect(x, y, endX, endY, Vector2.temp1, Vector2.temp2)) <= 1.0 && hit >= 0.0) {
            int wallIndex = GameManager.walls.lastHitIndex;
            Track wall = GameManager.walls.getTrack(wallIndex);
            if (wall.wallId >= 0) {
                hitIndex = wall.wallId;
                // Returning -1 stores no reflection. This happens at portals, at burnable blocks
                // hit by a fireball, and at movable walls hit by a fireball, so the ball passes
                // through or is handled by the caller.
                if (wall.portal && !ignoreBlocks) return -1.0;
                if (fireball && wall.burnable && !ignoreBlocks) return -1.0;
                if (fireball && wall.movable) return -1.0;
            }
            // With glue, hitting id 1000000 records the ball's offset from paddle.posX and
            // un-launches it, so followPaddle carries it along.
            if (hitIndex == 1000000 && launched && glue) {
                restX = position.x - GameManager.paddle.posX;
                launched = false;
            }
            nextPosition.x = Vector2.temp1.x;
            nextPosition.y = Vector2.temp1.y;
            nextVelocity.x = Vector2.temp2.x;
            nextVelocity.y = Vector2.temp2.y;
            nextVelocity.normalize();
            double hitAhead;
            // Probes 0.01 along the new direction. If that is clear, the start point is nudged off
            // the wall so the next segment does not begin on it; otherwise the ball backs off
            // slightly along its old velocity and that velocity is zeroed.
            if ((hitAhead = GameManager.walls.intersect(nextPosition.x, nextPosition.y, nextPosition.x + nextVelocity.x * 0.01, nextPosition.y + nextVelocity.y * 0.01, Vector2.temp1, Vector2.temp2)) < 0.0 || hitAhead > 1.0) {
                nextPosition.x += nextVelocity.x * 0.01f;
                nextPosition.y += nextVelocity.y * 0.01f;
            } else {
                position.x += hit * 0.5 * velocity.x * 0.01;
                position.y += hit * 0.5 * velocity.y * 0.01;
                velocity.x = 0.0;
                velocity.y = 0.0;
            }
            lastStep = hit;
            return hit;
        } else {
            nextVelocity.x = velocity.x;
            nextVelocity.y = velocity.y;
            nextPosition.y = position.y + nextVelocity.y * speed * (float) delta / 1000.0;
            nextPosition.x = position.x + nextVelocity.x * speed * (float) delta / 1000.0;
            // 650 + 5 * 20 = 750. Once past it, outOfBounds stays true, since nothing here clears
            // it.
            if (nextPosition.y > 650.0 + 5.0f * (radius * 2.0f)) {
                outOfBounds = true;
            }
            lastStep = 1.0;
            return lastStep;
        }
    }

    public final boolean isOutOfBounds() {
        return outOfBounds;
    }

    public final void draw() {
        if (active) {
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
        if (!launched) {
            position.x = GameManager.paddle.posX + restX;
            position.y = GameManager.paddle.posY;
        } else {
            velocity.x = nextVelocity.x;
            velocity.y = nextVelocity.y;
            position.x = nextPosition.x;
            position.y = nextPosition.y;
        }

        // A zero vertical velocity, such as resting on the paddle, counts as moving down.
        if (velocity.y < 0.0) {
            movingDown = false;
        } else {
            movingDown = true;
        }
    }

    public final void setVelocity(double vx, double vy) {
        speed = maxSpeed;
        velocity.x = vx;
        velocity.y = vy;
        // Only the direction is kept, and speed restarts at maxSpeed.
        velocity.normalize();
        launched = true;
    }

    /**
     * Copies only the four power-up flags; position, velocity, speed and launched stay the
     * receiver's own.
     */
    public final void copyStateFrom(PathFollower other) {
        glue = other.glue;
        hitPaddle = other.hitPaddle;
        ignoreBlocks = other.ignoreBlocks;
        fireball = other.fireball;
    }
}
