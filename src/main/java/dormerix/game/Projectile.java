package dormerix.game;

import dormerix.text.Random2;

// Falling power-up item. While not stopped it falls under gravity; once stopped
// it applies a timed effect chosen by actorType.
public final class Projectile extends Actor
{
    private float velocity;
    private static float gravity = 120F;
    public int timer;
    public boolean stopped;
    public boolean airborne;
    public boolean grounded;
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
        actorType = type;
        stopped = false;
        lifeTicks = 1;

        if(actorType <= 5)
        {
            grounded = true;
        } else
        {
            airborne = true;
        }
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
        Gameplay.World.add(body);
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
            float timeDeltaSec = timeDelta / 1000.0f;
            double oldY = posY;
            velocity += gravity * timeDeltaSec;
            posY += velocity * timeDeltaSec;

            if(posY > 600D)
            {
                double h = Gameplay.World.rayCast(posX+width/2D, oldY, posX+width/2D, posY);
                if(h <= 1D && h >= 0D)
                {
                    Track collWall = Gameplay.World.getTrack(Gameplay.World.lastHit);
                    if(collWall.wallId >= 0)
                    {
                        lifeTicks--;
                        if(lifeTicks == 0)
                        {
                            HitEffects.add(this);
                            removeDrop();
                            Labels.flagged = true;
                        }
                    }
                }
            }
        } else
        {
            boolean catchItem = false;
            if(triggers[actorType] == 1)
            {
                catchItem = true;
            }

            if(timer > 0 && actorType == 4 && catchItem)
            {
                Gameplay.splitBalls();
                setTriggered(false);
            }
            if(timer > 0 && actorType == 7 && catchItem)
            {
                for(int k = 0; k < 3; k++)
                {
                    if(Gameplay.heroes[k] != null)
                    {
                        Gameplay.heroes[k].speedUp();
                    }
                }

                setTriggered(false);
            }
            if(timer > 0 && actorType == 0 && catchItem)
            {
                Gameplay.Config.hasHook = true;
                setTriggered(false);
            }
            if(timer > 0 && actorType == 5 && catchItem)
            {
                for(int l = 0; l < 3; l++)
                {
                    if(Gameplay.heroes[l] != null)
                    {
                        Gameplay.heroes[l].setSpeedFactor(0.70000000000000007D);
                    }
                }

                setTriggered(false);
            }
            if(timer > 0 && actorType == 3 && catchItem)
            {
                // widen the paddle and keep it inside the play area
                Vehicle truck = Gameplay.Config;
                double x = Gameplay.Config.posX;
                double y = Gameplay.Config.posY;
                truck.posX = x;
                truck.posY = y;
                truck.width = 224D;
                if(truck.posX + truck.width / 2D > 450D)
                {
                    truck.posX = 450D - truck.width / 2D;
                } else
                if(truck.posX - truck.width / 2D < 30D)
                {
                    truck.posX = 30D + truck.width / 2D;
                }
                truck.height = 31.200000000000003D;
                Gameplay.World.remove(truck.body);
                Gameplay.World.remove(truck.rearBody);
                truck.body = new Track();
                truck.body.addPoint(-truck.width / 2D, 0.0D);
                truck.body.addPoint(truck.width / 2D, 0.0D);
                truck.body.addPoint(truck.width / 2D, truck.height);
                truck.body.addPoint(-truck.width / 2D, truck.height);
                truck.body.setRadius(PathFollower.radius);
                truck.body.wallId = 0xf4240;
                truck.body.offsetX = x;
                truck.body.offsetY = y;
                truck.body.sticky = true;
                truck.rearBody = new Track();
                truck.rearBody.addPoint(-truck.width / 2D, 0.0D);
                truck.rearBody.addPoint(truck.width / 2D, 0.0D);
                truck.rearBody.addPoint(truck.width / 2D, truck.height);
                truck.rearBody.addPoint(-truck.width / 2D, truck.height);
                truck.rearBody.setRadius(PathFollower.radius);
                truck.rearBody.wallId = 0xf4240;
                truck.rearBody.offsetX = x;
                truck.rearBody.offsetY = y + truck.height / 5D;
                truck.rearBody.sticky = true;
                Gameplay.World.add(truck.body);
                Gameplay.World.add(truck.rearBody);
                truck.facingRight = true;
                truck.lifeTicks = 0x5f5e100;
                setTriggered(false);
            }
            if(timer > 0 && actorType == 9 && catchItem)
            {
                // shrink the paddle
                Vehicle truck = Gameplay.Config;
                double x = Gameplay.Config.posX;
                double y = Gameplay.Config.posY;
                truck.posX = x;
                truck.posY = y;
                truck.width = 105D;
                truck.height = 28.799999999999997D;
                Gameplay.World.remove(truck.body);
                Gameplay.World.remove(truck.rearBody);
                truck.body = new Track();
                truck.body.addPoint(-truck.width / 2D, 0.0D);
                truck.body.addPoint(truck.width / 2D, 0.0D);
                truck.body.addPoint(truck.width / 2D, truck.height);
                truck.body.addPoint(-truck.width / 2D, truck.height);
                truck.body.setRadius(PathFollower.radius);
                truck.body.wallId = 0xf4240;
                truck.body.offsetX = x;
                truck.body.offsetY = y;
                truck.body.sticky = true;
                truck.rearBody = new Track();
                truck.rearBody.addPoint(-truck.width / 2D, 0.0D);
                truck.rearBody.addPoint(truck.width / 2D, 0.0D);
                truck.rearBody.addPoint(truck.width / 2D, truck.height);
                truck.rearBody.addPoint(-truck.width / 2D, truck.height);
                truck.rearBody.setRadius(PathFollower.radius);
                truck.rearBody.wallId = 0xf4240;
                truck.rearBody.offsetX = x;
                truck.rearBody.offsetY = y + truck.height / 5D;
                truck.rearBody.sticky = true;
                truck.facingLeft = true;
                Gameplay.World.add(truck.body);
                Gameplay.World.add(truck.rearBody);
                truck.lifeTicks = 0x5f5e100;
                setTriggered(false);
            }
            if(timer > 0 && actorType == 6 && catchItem)
            {
                Gameplay.Config.setReversed(true);
                setTriggered(false);
            }
            if(timer > 0 && actorType == 8 && catchItem)
            {
                for(int i1 = 0; i1 < 3; i1++)
                {
                    if(Gameplay.heroes[i1] != null)
                    {
                        Gameplay.heroes[i1].phasing = true;
                    }
                }

                setTriggered(false);
            }
            if(timer > 0 && actorType == 1 && catchItem)
            {
                for(int j1 = 0; j1 < 3; j1++)
                {
                    if(Gameplay.heroes[j1] != null)
                    {
                        Gameplay.heroes[j1].powered = true;
                    }
                }

                setTriggered(false);
            }
            if(timer > 0 && actorType == 2 && catchItem)
            {
                for(int k1 = 0; k1 < 3; k1++)
                {
                    if(Gameplay.heroes[k1] != null)
                    {
                        Gameplay.heroes[k1].sticky = true;
                    }
                }

                setTriggered(false);
            }
            timer -= timeDelta;
        }
    }

    public final void removeDrop()
    {
        if(!stopped)
        {
            PowerupManager.remove(id);
        }
    }

    public final void removeActive()
    {
        if(stopped)
        {
            HitEffects.remove(id);
        }
    }

    public final void draw()
    {
        if(!stopped)
        {
            Renderer.drawPowerup(actorType, (float)posX, (float)posY);
        }
    }

    public final void endEffect()
    {
        switch(actorType)
        {
        case 0: // '\0'
            Gameplay.Config.hasHook = false;
            break;

        case 1: // '\001'
            for(int i = 0; i < 3; i++)
            {
                if(Gameplay.heroes[i] != null)
                {
                    Gameplay.heroes[i].powered = false;
                }
            }

            break;

        case 2: // '\002'
            for(int j = 0; j < 3; j++)
            {
                if(Gameplay.heroes[j] != null)
                {
                    Gameplay.heroes[j].sticky = false;
                    if(!Gameplay.heroes[j].attached)
                    {
                        float bx = (180 + Random2.nextInt(120) - Renderer.offsetX) * 0.5F;
                        float by = (300.0F - Renderer.offsetY) * 0.5F;
                        double vx = -(Gameplay.heroes[j].position.x - bx);
                        double vy = -(Gameplay.heroes[j].position.y - by);
                        Gameplay.heroes[j].launch(vx, vy);
                    }
                }
            }

            break;

        case 3: // '\003'
            Gameplay.Config.resize(Gameplay.Config.posX, Gameplay.Config.posY, Gameplay.paddleScale);
            break;

        case 4: // '\004'
            int k = 0;
            for(int l = 0; l < 3; l++)
            {
                if(Gameplay.heroes[l] != null && !Gameplay.heroes[l].isLost())
                {
                    k++;
                }
            }

            for(int i1 = 0; i1 < 3; i1++)
            {
                if(Gameplay.heroes[i1] == null || k <= 1)
                {
                    continue;
                }
                Gameplay.heroes[i1] = null;
                k--;
            }

            break;

        case 5: // '\005'
            for(int j1 = 0; j1 < 3; j1++)
            {
                if(Gameplay.heroes[j1] != null)
                {
                    Gameplay.heroes[j1].setSpeedFactor(1.0D);
                }
            }

            break;

        case 6: // '\006'
            Gameplay.Config.setReversed(false);
            break;

        case 7: // '\007'
            for(int k1 = 0; k1 < 3; k1++)
            {
                if(Gameplay.heroes[k1] != null)
                {
                    Gameplay.heroes[k1].setSpeedFactor(1.0D);
                }
            }

            break;

        case 8: // '\b'
            for(int l1 = 0; l1 < 3; l1++)
            {
                if(Gameplay.heroes[l1] != null)
                {
                    Gameplay.heroes[l1].phasing = false;
                }
            }

            break;

        case 9: // '\t'
            Gameplay.Config.resize(Gameplay.Config.posX, Gameplay.Config.posY, Gameplay.paddleScale);
            break;
        }
    }

    public final void startEffect()
    {
        timer = 10000;
    }

    public final void setTriggered(boolean flag)
    {
        triggers[actorType] = flag ? 1 : -1;
    }
}
