/*
 * Actor turns one rectangle into a collision Track in the shared GameManager.walls and moves that
 * Track with it. init must run first, because move, update and onHit all use body. For a moving
 * block, move publishes the planned shift on the body, and update then commits it and clears the
 * shift. onHit either sends a ball through a portal pair or takes damage. A destroyed block takes
 * its track, level item and tile count with it, adds score and spawns a power-up.
 */
package dormerix.game;

// One game object with a collision body: a brick (placed by its top-left corner),
// the paddle (Vehicle) or a falling power-up (Projectile).
public class Actor {
    public int id;
    public int type;
    public int hitPoints = 1;
    public boolean indestructible = false;
    public int gridX = -1;
    public int gridY = -1;
    public Track body = null;
    public double posX;
    public double posY;
    public double width;
    public double height;
    public double bottom;
    public double homeX;
    public double homeY;
    public double rangeX;
    public double rangeY;
    public double speedX;
    public double speedY;
    public double shiftX;
    public double shiftY;
    public double velocityX;
    public double velocityY;
    private double travelX;
    private double travelY;

    public Actor() {
    }

    public void init(double x, double y, double w, double h, int type, int id) {
        homeX = x;
        homeY = y;
        posX = x;
        posY = y;
        width = w;
        height = h;
        bottom = y + h;
        this.type = type;
        this.id = id;
        // The body is the rectangle in local coordinates, with its corners in order from the
        // top-left. offsetX/offsetY then place it at (x, y) in the world.
        body = new Track();
        body.addPoint(0.0D, 0.0D);
        body.addPoint(w, 0.0D);
        body.addPoint(w, h);
        body.addPoint(0.0D, h);
        body.setRadius(PathFollower.radius);
        body.wallId = id;
        body.offsetX = x;
        body.offsetY = y;
        // Each init call registers one more track, so calling init twice leaves two bodies in the
        // walls.
        GameManager.walls.add(body);
    }

    public final void setGridPosition(int col, int row) {
        gridX = col;
        gridY = row;
    }

    // Phase 1 of a step: the displacement a moving block means to make (movers 14/15).
    public void move(int ms) {
        // A velocity of zero on both axes is taken as not yet started and is seeded from speed.
        // For example, speedX 60 with ms 33 gives shiftX = 60 × 33 / 1000 = 1.98.
        if (velocityX == 0.0D && velocityY == 0.0D) {
            velocityX = speedX;
            velocityY = speedY;
        }
        shiftX = velocityX * ms / 1000.0D;
        shiftY = velocityY * ms / 1000.0D;
        body.shiftX = shiftX;
        body.shiftY = shiftY;
    }

    // Phase 2: commit the move; movers turn round half their range away from home.
    public void update(int ms) {
        // The displacement is computed again from velocity instead of reusing shiftX, so it
        // matches move only while velocity is unchanged between the two calls.
        double dx = velocityX * ms / 1000.0D;
        double dy = velocityY * ms / 1000.0D;
        posX += dx;
        posY += dy;
        bottom += dy;
        travelX += dx;
        travelY += dy;
        // The travel from home reverses once it passes half the range in the current direction.
        // With rangeX 100, the block turns at +50 and again at -50, overshooting by up to one
        // step. With a range of 0, it flips every time travel crosses zero.
        if ((travelX > rangeX / 2.0D && velocityX > 0.0D) || (travelX < -rangeX / 2.0D && velocityX < 0.0D)) {
            velocityX = -velocityX;
        }
        if ((travelY > rangeY / 2.0D && velocityY > 0.0D) || (travelY < -rangeY / 2.0D && velocityY < 0.0D)) {
            velocityY = -velocityY;
        }
        // The body moves to the committed position and both shifts are zeroed, so the next move
        // starts from a clean state.
        body.offsetX = posX;
        body.offsetY = posY;
        body.shiftX = 0.0D;
        body.shiftY = 0.0D;
        shiftX = 0.0D;
        shiftY = 0.0D;
    }

    public void draw() {
        // The last argument is an animation counter that advances once every 150 game ticks.
        Renderer.drawBlock((float) posX, (float) posY, type, hitPoints, GameManager.totalTicks / 150);
    }

    // strong = a fireball or a bomb blast
    public void onHit(int ballIndex, boolean strong) {
        PathFollower ball = GameManager.balls[ballIndex];
        // The id 1000000 never takes hits; WallList.hasRoomAbove skips the same wallId.
        if (id == 1000000 || ball == null || ball.ignoreBlocks) {
            return;
        }
        if (type == 16) {
            // portal: a ball that runs into it comes out of the other portal (or passes this one)
            Actor other = GameManager.level.findItem(GameManager.level.findOtherPortal(id));
            if (other == null) {
                other = this;
            }
            // The ball is teleported only when its hitIndex equals this portal's id. Both its
            // current and next positions are set to the centre of the other portal, or of this one
            // when no partner is found.
            if (ball.hitIndex == id) {
                ball.position.x = ball.nextPosition.x = other.posX + other.width / 2.0D;
                ball.position.y = ball.nextPosition.y = other.posY + other.height / 2.0D;
            }
            return;
        }
        // A strong hit destroys the block at once without touching hitPoints. A normal hit
        // decrements it first, so hitPoints 3 needs three normal hits: 3→2, 2→1, then 1→0 destroys
        // it.
        if (indestructible || (!strong && --hitPoints > 0)) {
            return;
        }
        // The track is removed first so no further collision finds it. The power-up appears at the
        // block's top-centre.
        GameManager.walls.remove(body);
        GameManager.level.removeItemById(id);
        GameManager.level.tileCount--;
        Labels.score += 100;
        PowerupManager.spawnPowerup((float) (posX + width / 2.0D), (float) posY);
    }
}
