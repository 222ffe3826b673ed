/*
 * Drives one laser shot: while its animation plays it follows the paddle's anchor X, and once the
 * last frame is reached it climbs a fixed distance per step and tests each move against
 * GameManager.walls, reporting the hit fraction and the wall id.
 */
package dormerix.game;

import dormerix.text.Vector2;

public final class Ball {
    private static float flightSpeed = 15.0f;
    private int frame;
    private double posX;
    public double posY;
    private boolean finished = false;
    private float speed; // Current flight speed
    private int elapsedTicks; // Animation timer

    public static float radiusX = 25f;
    public static float radiusY = 25f;

    public int hitWallId;

    public Ball() {
        hitWallId = -1;
    }

    public final void reset(double startX, double startY) {
        posX = startX;
        posY = startY;
        elapsedTicks = 0;
        frame = 0;
        finished = false;
        speed = flightSpeed;
    }

    /**
     * Returns the hit fraction in [0,1] when this step's upward move meets a track with a
     * non-negative wallId, else -1. The frame advances every 50 ticks; with four laser frames, 150
     * elapsed ticks gives frame 3, which latches finished.
     */
    public final double step(int deltaTime) {
        elapsedTicks += deltaTime;
        speed = flightSpeed; // Reset speed

        // Animation frame calculation
        frame = (elapsedTicks / 50) % Renderer.laserFrames.length;
        if (frame >= Renderer.laserFrames.length - 1) {
            finished = true;
            frame = Renderer.laserFrames.length - 1;
        }

        // Flight: straight up
        if (finished) {
            double oldX = posX;
            double oldY = posY;
            frame = Renderer.laserFrames.length - 1;
            // Moves a fixed speed per call, not scaled by deltaTime.
            posY -= speed;
            hitWallId = -1;

            // Check collision
            double hit = GameManager.walls.intersect(oldX, oldY, oldX, posY, Vector2.temp1, Vector2.temp2);
            if (hit <= 1.0 && hit >= 0.0) {
                Track track = GameManager.walls.getTrack(GameManager.walls.lastHitIndex);
                if (track.wallId >= 0) {
                    hitWallId = track.wallId;
                    return hit;
                }
            }
        } else if (!finished) {
            // Follow the paddle until the shot flies
            posX = GameManager.paddle.anchorX;
        }
        return -1.0;
    }

    public final void draw() {
        Renderer.drawLaser((float)posX, (float)posY, frame);
    }
}
