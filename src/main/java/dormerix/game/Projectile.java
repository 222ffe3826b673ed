/*
 * Drives a power-up through two phases. While stopped is false it falls under constant gravity and
 * is drawn. Once it is below y 600 and reaches a wall, it loses its single hit point, which queues
 * it in EffectQueue and removes it from the drops. Once stopped, each update applies the effect
 * for its type once per armed trigger while the timer from startEffect is positive, and endEffect
 * undoes that effect. All effects act on shared GameManager state: the paddle, the three ball
 * slots and the wall set.
 */
package dormerix.game;

import dormerix.text.Random2;

// Falling power-up item. While not stopped it falls under gravity; once stopped
// it applies a timed effect chosen by actorType.
public final class Projectile extends Actor
{
    /**
     * Downward speed in units per second; it starts at zero and grows by gravity on each falling
     * frame.
     */
    private float velocity;
    private static float gravity = 120F;
    public int timer;
    public boolean stopped;
    public boolean airborne;
    public boolean grounded;
    /**
     * One flag per type, so type must be 0 to 10: 0 means unset, 1 armed and -1 consumed. An
     * effect block runs only when the entry for its own type is 1.
     */
    private int[] triggers;

    public Projectile()
    {
        timer = 0;
        stopped = false;
        airborne = false;
        grounded = false;
        triggers = new int[11];
    }

    public final void init(double x, double y, double w, double h, int type, int objectId)
    {
        homeX = x;
        homeY = y;
        posX = x;
        posY = y;
        width = w;
        height = h;
        id = objectId;
        this.type = type;
        stopped = false;
        hitPoints = 1;

        // Types 0 to 5 are marked grounded, and types 6 and up airborne.
        if(type <= 5)
        {
            grounded = true;
        } else
        {
            airborne = true;
        }
        // The collision box spans width centred on x and height downward from y, and it is added
        // to the shared walls so other objects can hit it.
        body = new Track();
        body.addPoint( -width / 2D, 0.0D);
        body.addPoint( width / 2D, 0.0D);
        body.addPoint( width / 2D, height);
        body.addPoint( -width / 2D, height);
        body.setRadius( PowerupManager.powerupWidth);
        body.wallId = id;
        body.offsetX = x;
        body.offsetY = y;
        body.frozen = true;
        GameManager.walls.add(body);
        shiftX = 0.0D;
        shiftY = 0.0D;
        velocityX = 0.0D;
        velocityY = 0.0D;
    }

    public final void update(int timeDelta)
    {
        super.update(timeDelta);
        if(!stopped)
        {
            // Example: a 50 ms frame gives 0.05 s, adds 6 to velocity and moves posY by velocity
            // times 0.05.
            float timeDeltaSec = timeDelta / 1000.0f;
            double oldY = posY;
            velocity += gravity * timeDeltaSec;
            posY += velocity * timeDeltaSec;

            // No collision is tested until the item is below y 600.
            if(posY > 600D)
            {
                // The ray runs from last frame's y to the new y at x posX+width/2; a result
                // between 0 and 1 means a wall lies within that step.
                double hit = GameManager.walls.rayCast(posX+width/2D, oldY, posX+width/2D, posY);
                if(hit <= 1D && hit >= 0D)
                {
                    Track collWall = GameManager.walls.getTrack(GameManager.walls.lastHitIndex);
                    // Only walls with a non-negative id count.
                    if(collWall.wallId >= 0)
                    {
                        hitPoints--;
                        // init sets hitPoints to 1, so the first qualifying hit ends the fall: the
                        // item is queued as an active effect and taken out of the drop list.
                        if(hitPoints == 0)
                        {
                            EffectQueue.add(this);
                            removeDrop();
                            Labels.flagged = true;
                        }
                    }
                }
            }
        } else
        {
            boolean triggered = false;
            if(triggers[type] == 1)
            {
                triggered = true;
            }

            // Each block needs a positive timer and an armed flag, and it then disarms the flag
            // with setTriggered(false), so the effect is applied once rather than every frame.
            if(timer > 0 && type == 4 && triggered)
            {
                GameManager.tripleBall();
                setTriggered(false);
            }
            if(timer > 0 && type == 7 && triggered)
            {
                for(int i = 0; i < 3; i++)
                {
                    if(GameManager.balls[i] != null)
                    {
                        GameManager.balls[i].boostSpeed();
                    }
                }

                setTriggered(false);
            }
            if(timer > 0 && type == 0 && triggered)
            {
                GameManager.paddle.hasLaser = true;
                setTriggered(false);
            }
            if(timer > 0 && type == 5 && triggered)
            {
                for(int i = 0; i < 3; i++)
                {
                    if(GameManager.balls[i] != null)
                    {
                        // Slows every present ball to 70 percent speed; endEffect restores 1.0.
                        GameManager.balls[i].setSpeedScale(0.70000000000000007D);
                    }
                }

                setTriggered(false);
            }
            if(timer > 0 && type == 3 && triggered)
            {
                // widen the paddle and keep it inside the play area
                Vehicle paddle = GameManager.paddle;
                double x = GameManager.paddle.posX;
                double y = GameManager.paddle.posY;
                paddle.posX = x;
                paddle.posY = y;
                // Example of the clamp: posX 400 gives a right edge of 512, past 450, so posX
                // becomes 338; posX 60 gives a left edge of -52, below 30, so posX becomes 142.
                paddle.width = 224D;
                if(paddle.posX + paddle.width / 2D > 450D)
                {
                    paddle.posX = 450D - paddle.width / 2D;
                } else
                if(paddle.posX - paddle.width / 2D < 30D)
                {
                    paddle.posX = 30D + paddle.width / 2D;
                }
                paddle.height = 31.200000000000003D;
                // The old tracks are taken out before new ones are built, so the wall set does not
                // keep the old-size boxes alongside the new ones.
                GameManager.walls.remove(paddle.body);
                GameManager.walls.remove(paddle.rearBody);
                paddle.body = new Track();
                paddle.body.addPoint(-paddle.width / 2D, 0.0D);
                paddle.body.addPoint(paddle.width / 2D, 0.0D);
                paddle.body.addPoint(paddle.width / 2D, paddle.height);
                paddle.body.addPoint(-paddle.width / 2D, paddle.height);
                paddle.body.setRadius(PathFollower.radius);
                paddle.body.wallId = 1000000;
                paddle.body.offsetX = x;
                paddle.body.offsetY = y;
                paddle.body.sticky = true;
                paddle.rearBody = new Track();
                paddle.rearBody.addPoint(-paddle.width / 2D, 0.0D);
                paddle.rearBody.addPoint(paddle.width / 2D, 0.0D);
                paddle.rearBody.addPoint(paddle.width / 2D, paddle.height);
                paddle.rearBody.addPoint(-paddle.width / 2D, paddle.height);
                paddle.rearBody.setRadius(PathFollower.radius);
                paddle.rearBody.wallId = 1000000;
                paddle.rearBody.offsetX = x;
                // The rear box sits one fifth of the height lower, 6.24 units for a height of
                // 31.2.
                paddle.rearBody.offsetY = y + paddle.height / 5D;
                paddle.rearBody.sticky = true;
                GameManager.walls.add(paddle.body);
                GameManager.walls.add(paddle.rearBody);
                paddle.wide = true;
                // hitPoints is reset to the same large value that Vehicle.init uses.
                paddle.hitPoints = 100000000;
                setTriggered(false);
            }
            if(timer > 0 && type == 9 && triggered)
            {
                // shrink the paddle
                Vehicle paddle = GameManager.paddle;
                double x = GameManager.paddle.posX;
                double y = GameManager.paddle.posY;
                paddle.posX = x;
                paddle.posY = y;
                // Width 105 and height 28.8 replace the current size, and both boxes are rebuilt
                // as for widening.
                paddle.width = 105D;
                paddle.height = 28.799999999999997D;
                GameManager.walls.remove(paddle.body);
                GameManager.walls.remove(paddle.rearBody);
                paddle.body = new Track();
                paddle.body.addPoint(-paddle.width / 2D, 0.0D);
                paddle.body.addPoint(paddle.width / 2D, 0.0D);
                paddle.body.addPoint(paddle.width / 2D, paddle.height);
                paddle.body.addPoint(-paddle.width / 2D, paddle.height);
                paddle.body.setRadius(PathFollower.radius);
                paddle.body.wallId = 1000000;
                paddle.body.offsetX = x;
                paddle.body.offsetY = y;
                paddle.body.sticky = true;
                paddle.rearBody = new Track();
                paddle.rearBody.addPoint(-paddle.width / 2D, 0.0D);
                paddle.rearBody.addPoint(paddle.width / 2D, 0.0D);
                paddle.rearBody.addPoint(paddle.width / 2D, paddle.height);
                paddle.rearBody.addPoint(-paddle.width / 2D, paddle.height);
                paddle.rearBody.setRadius(PathFollower.radius);
                paddle.rearBody.wallId = 1000000;
                paddle.rearBody.offsetX = x;
                paddle.rearBody.offsetY = y + paddle.height / 5D;
                paddle.rearBody.sticky = true;
                paddle.narrow = true;
                GameManager.walls.add(paddle.body);
                GameManager.walls.add(paddle.rearBody);
                paddle.hitPoints = 100000000;
                setTriggered(false);
            }
            if(timer > 0 && type == 6 && triggered)
            {
                GameManager.paddle.setReversed(true);
                setTriggered(false);
            }
            if(timer > 0 && type == 8 && triggered)
            {
                for(int i = 0; i < 3; i++)
                {
                    if(GameManager.balls[i] != null)
                    {
                        GameManager.balls[i].ignoreBlocks = true;
                    }
                }

                setTriggered(false);
            }
            if(timer > 0 && type == 1 && triggered)
            {
                for(int i = 0; i < 3; i++)
                {
                    if(GameManager.balls[i] != null)
                    {
                        GameManager.balls[i].fireball = true;
                    }
                }

                setTriggered(false);
            }
            if(timer > 0 && type == 2 && triggered)
            {
                for(int i = 0; i < 3; i++)
                {
                    if(GameManager.balls[i] != null)
                    {
                        GameManager.balls[i].glue = true;
                    }
                }

                setTriggered(false);
            }
            // The countdown runs by the frame time on every stopped update, even past zero; with
            // the 10000 ms from startEffect, effects can apply for about ten seconds.
            timer -= timeDelta;
        }
    }

    public final void removeDrop()
    {
        // Removes from PowerupManager only while falling; removeActive covers the EffectQueue side
        // once stopped.
        if(!stopped)
        {
            PowerupManager.removePowerup(id);
        }
    }

    public final void removeActive()
    {
        if(stopped)
        {
            EffectQueue.removeById(id);
        }
    }

    public final void draw()
    {
        if(!stopped)
        {
            // Stopped items are not drawn here.
            Renderer.drawPowerup(type, (float)posX, (float)posY);
        }
    }

    /**
     * Each case reverses the matching block in update; types 5 and 7 both return balls to speed
     * scale 1.0.
     */
    public final void endEffect()
    {
        switch(type)
        {
        case 0:
            GameManager.paddle.hasLaser = false;
            break;

        case 1:
            for(int i = 0; i < 3; i++)
            {
                if(GameManager.balls[i] != null)
                {
                    GameManager.balls[i].fireball = false;
                }
            }

            break;

        case 2:
            for(int i = 0; i < 3; i++)
            {
                if(GameManager.balls[i] != null)
                {
                    GameManager.balls[i].glue = false;
                    if(!GameManager.balls[i].launched)
                    {
                        // Glued balls that were not launched are sent toward a point built from
                        // screen offsets and a random value. With Renderer.offsetX and offsetY at
                        // 0 and Random2.nextInt(120) returning 60, the target is (120, 150), and
                        // the velocity is the target minus the ball position.
                        float bx = (180 + Random2.nextInt(120) - Renderer.offsetX) * 0.5F;
                        float by = (300.0F - Renderer.offsetY) * 0.5F;
                        double vx = -(GameManager.balls[i].position.x - bx);
                        double vy = -(GameManager.balls[i].position.y - by);
                        GameManager.balls[i].setVelocity(vx, vy);
                    }
                }
            }

            break;

        case 3:
            // Both size effects end with resize to 140 times gameSpeed, which also clears wide,
            // narrow and reversed, so ending one also cancels a reversed-controls effect.
            GameManager.paddle.resize(GameManager.paddle.posX, GameManager.paddle.posY, GameManager.gameSpeed);
            break;

        case 4:
            // Counts the balls still in bounds, then nulls in-bounds balls from slot 0 upward
            // until one is left; with all three in play, slots 0 and 1 are cleared and slot 2 is
            // kept.
            int ballsInPlay = 0;
            for(int i = 0; i < 3; i++)
            {
                if(GameManager.balls[i] != null && !GameManager.balls[i].isOutOfBounds())
                {
                    ballsInPlay++;
                }
            }

            for(int i = 0; i < 3; i++)
            {
                if(GameManager.balls[i] == null || GameManager.balls[i].isOutOfBounds() || ballsInPlay <= 1)
                {
                    continue;
                }
                GameManager.balls[i] = null;
                ballsInPlay--;
            }

            break;

        case 5:
            for(int i = 0; i < 3; i++)
            {
                if(GameManager.balls[i] != null)
                {
                    GameManager.balls[i].setSpeedScale(1.0D);
                }
            }

            break;

        case 6:
            GameManager.paddle.setReversed(false);
            break;

        case 7:
            for(int i = 0; i < 3; i++)
            {
                if(GameManager.balls[i] != null)
                {
                    GameManager.balls[i].setSpeedScale(1.0D);
                }
            }

            break;

        case 8:
            for(int i = 0; i < 3; i++)
            {
                if(GameManager.balls[i] != null)
                {
                    GameManager.balls[i].ignoreBlocks = false;
                }
            }

            break;

        case 9:
            GameManager.paddle.resize(GameManager.paddle.posX, GameManager.paddle.posY, GameManager.gameSpeed);
            break;
        }
    }

    public final void startEffect()
    {
        // 10000 ms, consumed by the countdown in update.
        timer = 10000;
    }

    public final void setTriggered(boolean triggered)
    {
        // Writes 1 to arm or -1 to disarm the flag for this item's type.
        triggers[type] = triggered ? 1 : -1;
    }
}
