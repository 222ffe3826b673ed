/*
 * Models the paddle as two collision tracks in the shared wall set, a main box and a rear box one
 * fifth of its height lower, both tagged 1000000. shift moves only a target x. move then plans a
 * capped step toward that target in the tracks' shift fields, and update commits the step to posX,
 * picks a display state and runs the optional laser shot. resize rebuilds both tracks in place of
 * the old ones.
 */
package dormerix.game;

// Player paddle: slides horizontally toward a target position and can fire a laser.
final class Vehicle extends Actor
{
	/**
	 * Rebuilt together with body wherever body is rebuilt.
	 */
	Track rearBody;
	/**
	 * 0 for normal width, 1 for wide, 2 for narrow; set on each update.
	 */
	public int state;
    private float elapsed;
    public double anchorX;
    public double anchorY;
    public boolean hasLaser;
    public boolean wide;
    public boolean narrow;
    /**
     * The single shot in flight, or null; a new one spawns only while this is null.
     */
    private Ball laser;
    private double targetX;
    private double smoothX;
    private boolean reversed;

    public Vehicle()
    {
        laser = null;
        reversed = false;
        narrow = false;
        wide = false;
        hasLaser = false;
        anchorY = 0D;
        anchorX = 0D;
    }

    /**
     * The position, size, type and id arguments are not used. The paddle starts at (240, 650) with
     * width 140 times scale, e.g. scale 1.0 gives width 140 and half-width 70.
     */
    public final void init(double x, double y, double w, double h, int type, int objectId, float scale)
    {
        
        homeX = 240D;
        homeY = 650D;
        posX = 240D;
        posY = 650D;
        width = 140D * scale;
        height = 31.200000000000003D;
        // The id matches the tracks' wallId, the value update passes to level.findItem for laser
        // hits.
        id = 1000000;
        this.type = 100;

        anchorX = posX;
        anchorY = posY;

        smoothX = 240D;
        targetX = 240D;
        hitPoints = 100000000;
        body = new Track();
        body.addPoint(-width / 2D, 0.0D);
        body.addPoint(width / 2D, 0.0D);
        body.addPoint(width / 2D, height);
        body.addPoint(-width / 2D, height);
        body.setRadius(PathFollower.radius);
        body.wallId = 1000000;
        body.offsetX = 240D;
        body.offsetY = 650D;
        body.sticky = true;
        rearBody = new Track();
        rearBody.addPoint( -width / 2D, 0D);
        rearBody.addPoint( width / 2D, 0D);
        rearBody.addPoint( width / 2D, height);
        rearBody.addPoint( -width / 2D, height);
        rearBody.setRadius( PathFollower.radius);
        rearBody.wallId = 1000000;
        rearBody.offsetX = 240D;
        rearBody.offsetY = 650D + height / 5D;
        rearBody.sticky = true;
        GameManager.walls.add(body);
        GameManager.walls.add(rearBody);
        
        shiftX = 0.0D;
        shiftY = 0.0D;
        velocityX = 0.0D;
        velocityY = 0.0D;
        elapsed = 0.0F;
        // The paddle is also added to the level's item list, which resize does not do.
        GameManager.level.addItem(this);
        reversed = false;
        wide = false;
    }

    /**
     * Restores the normal size of 140 times scale at (x, y) and clears reversed, wide and narrow,
     * so it serves as the end of both size effects.
     */
    public final void resize(double x, double y, float scale)
    {
        posX = x;
        posY = y;
        width = 140F * scale;
        height = 31.200000000000003D;
        GameManager.walls.remove(body);
        GameManager.walls.remove(rearBody);
        body = new Track();
        body.addPoint((-width) / 2D, 0.0D);
        body.addPoint(width / 2D, 0.0D);
        body.addPoint(width / 2D, height);
        body.addPoint((-width) / 2D, height);
        body.setRadius(PathFollower.radius);
        body.wallId = 1000000;
        body.offsetX = x;
        body.offsetY = y;
        body.sticky = true;
        rearBody = new Track();
        rearBody.addPoint((-width) / 2D, 0.0D);
        rearBody.addPoint(width / 2D, 0.0D);
        rearBody.addPoint(width / 2D, height);
        rearBody.addPoint((-width) / 2D, height);
        rearBody.setRadius(PathFollower.radius);
        rearBody.wallId = 1000000;
        rearBody.offsetX = x;
        rearBody.offsetY = y + height / 5D;
        rearBody.sticky = true;
        reversed = false;
        wide = false;
        narrow = false;
        GameManager.walls.add(body);
        GameManager.walls.add(rearBody);
        hitPoints = 100000000;
    }

    public final void move(int ms)
    {
        body.offsetX = posX;
        body.offsetY = posY;
        rearBody.offsetX = posX;
        rearBody.offsetY = posY + height / 5D;
        // Clamps the target so the paddle stays between x 30 and 450: width 140 and target 420
        // give a right edge of 490, so the target becomes 380.
        if(targetX + width / 2D > 450D)
        {
            targetX = 450D - width / 2D;
        } else
        if(targetX - width / 2D < 30D)
        {
            targetX = 30D + width / 2D;
        }
        if(posX < targetX)
        {
            // The step is ms times 10 units, so 16 ms moves up to 160, and it is cut at targetX so
            // it never overshoots.
            smoothX = posX + (ms * 10000D) / 1000D;
            // Only the tracks' shiftX records the step here; posX changes in update, which copies
            // smoothX and zeroes the shifts.
            body.shiftX = smoothX - posX;
            rearBody.shiftX = smoothX - posX;
            if(smoothX > targetX)
            {
                smoothX = targetX;
                body.shiftX = smoothX - posX;
                rearBody.shiftX = smoothX - posX;
            }
        } else
        if(posX > targetX)
        {
            smoothX = posX - (ms * 10000D) / 1000D;
            body.shiftX = smoothX - posX;
            rearBody.shiftX = smoothX - posX;
            if(smoothX < targetX)
            {
                smoothX = targetX;
                body.shiftX = smoothX - posX;
                rearBody.shiftX = smoothX - posX;
            }
        } else
        {
            smoothX = targetX;
            posX = smoothX;
            body.shiftX = 0.0D;
            rearBody.shiftX = 0.0D;
        }
        body.shiftY = 0.0D;
        rearBody.shiftY = 0.0D;
    }

    public final void update(int ms)
    {
        // Expects move to have run first this frame; otherwise smoothX still holds the previous
        // move's value.
        posX = smoothX;
        body.offsetX = posX;
        body.shiftX = 0.0D;
        rearBody.offsetX = posX;
        rearBody.shiftX = 0.0D;
        elapsed += ms;
        // wide is checked before narrow, so if both were set the state is 1.
        if(!wide && !narrow)
        {
            state = 0;
        } else
        if(wide)
        {
            state = 1;
        } else
        if(narrow)
        {
            state = 2;
        }
        anchorX = targetX;
        if(hasLaser && laser == null)
        {
            laser = new Ball();
            // The shot starts at the target x rather than posX, half a paddle height above the
            // paddle.
            laser.reset(anchorX, posY - height / 2D);
        } else
        if(laser != null)
        {
            laser.step(ms);
            if(laser.hitWallId >= 0)
            {
                Actor actor = GameManager.level.findItem(laser.hitWallId);
                if(actor != null)
                {
                    if(actor.type == 12)
                    {
                        // A type 12 target explodes around itself unless some ball has
                        // ignoreBlocks set.
                        boolean blockerInPlay = false;
                        for(int j = 0; j < GameManager.balls.length; j++)
                        {
                            if(GameManager.balls[j] == null || !GameManager.balls[j].ignoreBlocks)
                            {
                                continue;
                            }
                            blockerInPlay = true;
                        }

                        if(!blockerInPlay)
                        {
                            GameManager.level.explodeAround(actor.id);
                        }
                    } else
                    if(actor.indestructible || actor.type == 13)
                    {
                        if(actor.type == 13 || actor.indestructible || actor.type == 16)
                        {
                            // Hits are credited through the first non-null ball slot, and the shot
                            // is discarded only when such a ball exists.
                            for(int k = 0; k < 3; k++)
                            {
                                if(GameManager.balls[k] != null)
                                {
                                    actor.onHit(k, false);
                                    laser = null;
                                    break;
                                }
                            }

                        }
                    } else
                    {
                        for(int l = 0; l < 3; l++)
                        {
                            if(GameManager.balls[l] != null)
                            {
                                actor.onHit(l, false);
                                laser = null;
                                break;
                            }
                        }

                    }
                }
            }
            // A shot above the top edge, at y below 0, is dropped so a new one can spawn.
            if(laser != null && laser.posY < 0.0D)
            {
                laser = null;
            }
        }
    }

    public final void draw()
    {
        Renderer.drawDeck(this);

        if(hasLaser && laser != null)
        {
            laser.draw();
        }
    }

    public final void shift(double distance)
    {
        // Reversed controls invert the sign: a distance of 10 lowers targetX by 10 instead of
        // raising it.
        if(reversed)
        {
            targetX -= distance;
        } else
        {
            targetX += distance;
        }
    }

    public final void setReversed(boolean reversed)
    {
        this.reversed = reversed;
    }
}
