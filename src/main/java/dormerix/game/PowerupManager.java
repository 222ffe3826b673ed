/*
 * Owns the static list of falling powerup Projectiles. init creates the list, and spawnPowerup may
 * add one at a given spot. updatePowerups advances each powerup and calls removeDrop once it
 * passes y 900, and drawPowerups draws them; clearPowerups or removePowerup take them out. init
 * must run first, because all other methods except removePowerup use the list without a null
 * check.
 */
package dormerix.game;

import dormerix.text.Random2;
import java.util.Vector;

public final class PowerupManager
{
    private static int firstPowerupId = 5000;
    public static float powerupWidth = 30.0f;
    public static float powerupHeight = 30.0f;
    /**
     * Counted down by updatePowerups; nothing here resets it.
     */
    public static int spawnTimer = 1500;
    public static Vector powerups = null;

    public static void init()
    {
        powerups = new Vector();
    }

    public static void updatePowerups( int time )
    {
        int sz = powerups.size();
        Projectile pr;
        for(int i = sz-1; i >= 0; i--)
        {
            pr = ( Projectile )powerups.elementAt(i);
            pr.update(time);

            if (pr.posY > 900.0)
                pr.removeDrop();
        }

        spawnTimer -= time;
    }

    public static void drawPowerups()
    {
        Projectile pr;
        for( int i = powerups.size() - 1; i >= 0; i-- )
        {
            pr = ( Projectile )powerups.elementAt( i );
            pr.draw();
        }
    }

    public static void spawnPowerup( float x, float y )
    {
        // Drop roll: when the remainder exceeds LevelMap.dropChance, no powerup appears.
        if( Random2.nextInt() % 100 > LevelMap.dropChance)
            return;

        int sum = 0;
        int rand = Random2.nextInt(100);

        int powerup = -1;

        // pick a powerup type by its cumulative probability
        for(int i = 0; i < 11; i++)
        {
            // Example: weights 20 and 30 with rand 35 give sums 20 then 50, so the second row's
            // type is chosen. If rand is at or past the last sum, powerup stays -1 and nothing
            // spawns; a running sum over 100 also cancels the drop.
            sum += LevelLoader.powerupTable[i][1];

            if(sum > 100)
            {
                    System.out.println("ERROR! Sum of probability > 100%");
                    powerup = -1;
                    break;
            }

            if (rand < sum)
            {
                powerup = LevelLoader.powerupTable[i][0];
                break;
            }
        }

        if(powerup != -1)
        {
            int id;
            // Ids start at 5000 and then continue from the last element's id plus 1, so they rise
            // in insertion order until the list is cleared.
            if( powerups.isEmpty() )
                id = firstPowerupId;
            else
            {
                Projectile lastPu = ( Projectile ) powerups.lastElement();
                id = lastPu.id + 1;
            }

            Projectile pr = new Projectile();

            // The size passed is twice the nominal width and height, which gives 60 by 60.
            pr.init( x, y,
                          powerupWidth * 2.0f, powerupHeight * 2.0f,
                          powerup, id );

            powerups.addElement( pr );
        }
    }

    public static void clearPowerups()
    {
        powerups.removeAllElements();
    }

    public static void removePowerup( int id )
    {
        if( powerups == null )
            return;
        int sz = powerups.size();
        Projectile pro;
        // Removes only the first entry with a matching id; an id that is absent leaves the list
        // unchanged.
        for( int i = 0; i < sz; i++ )
        {
            pro = ( Projectile )powerups.elementAt( i );
            if( pro.id == id )
            {
                powerups.removeElementAt( i );
                break;
            }
        }
    }
}
