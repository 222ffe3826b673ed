/*
 * Keeps a fixed pool of 32 reusable hit and message animations in shared static state. loadFrames
 * builds the image sets and the pool. spawn moves a pooled instance into the active list, advance
 * ages the active ones and returns expired ones to the pool, and drawAll hands each live one to
 * Renderer.drawHitEffect. loadFrames must run before any other static method, since they all
 * dereference pool or active. Each instance holds only its position, timing, frame index and
 * image-set index.
 */
package dormerix.game;

import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;
import java.util.Vector;

public final class HitEffects
{
    private float x, y;
    /**
     * Milliseconds since spawn; -1 marks an effect that has finished, and drawAll skips it.
     */
    private int elapsed = -1;
    private int duration = 500;
    /**
     * frame and type are read by Renderer.drawHitEffect to pick hitFrames[type][frame].
     */
    int frame;
    int type = -1;

    /**
     * Indices 0 to 3 hold 16-frame animations, and indices 4 to 9 hold a single still image each.
     */
    public static GameImage [][] hitFrames = null;
    private static Vector pool = null;
    private static Vector active = null;


    public static void loadFrames() {

        hitFrames = new GameImage[10][];
        hitFrames[0] = new GameImage[16];
        for(int i = 0; i < 16; i++ )
            hitFrames[0][i] = ImageLoader.load( "/gameplay/NORMALOBJECTS/HIT/bug_hit_" + (i + 1) + ".png");

        hitFrames[1] = new GameImage[16];
        for(int i = 0; i < 16; i++ )
            hitFrames[1][i] = ImageLoader.load( "/gameplay/NORMALOBJECTS/HIT/bomb_" + (i + 1) + ".png");

        hitFrames[2] = new GameImage[16];
        for(int i = 0; i < 16; i++ )
            hitFrames[2][i] = ImageLoader.load( "/gameplay/NORMALOBJECTS/HIT/fire_" + (i + 1) + ".png");

        hitFrames[3] = new GameImage[16];
        for(int i = 0; i < 16; i++ )
            hitFrames[3][i] = ImageLoader.load( "/gameplay/NORMALOBJECTS/HIT/color_" + (i + 1) + ".png");

        hitFrames[4] = new GameImage[1];
        hitFrames[4][0] = ImageLoader.load( "/gameplay/NORMALOBJECTS/HIT/hud_combo_x2.png");

        hitFrames[5] = new GameImage[1];
        hitFrames[5][0] = ImageLoader.load( "/gameplay/NORMALOBJECTS/HIT/hud_combo_x3.png");

        hitFrames[6] = new GameImage[1];
        hitFrames[6][0] = ImageLoader.load( "/gameplay/NORMALOBJECTS/HIT/lvl_cleared_time.png");

        hitFrames[7] = new GameImage[1];
        hitFrames[7][0] = ImageLoader.load( "/gameplay/NORMALOBJECTS/HIT/lvl_cleared_survival.png");

        hitFrames[8] = new GameImage[1];
        hitFrames[8][0] = ImageLoader.load( "/gameplay/NORMALOBJECTS/HIT/lvl_cleared.png");

        hitFrames[9] = new GameImage[1];
        hitFrames[9][0] = ImageLoader.load( "/gameplay/NORMALOBJECTS/HIT/lvl_failed.png");


        // The pool is filled once here, so at most 32 effects can be active at the same time; a
        // spawn made while all are in use is dropped.
        pool = new Vector();
        active = new Vector();
        HitEffects eff;
        int hitCount = 32;
        for( int i = 0 ; i < hitCount; ++i )
        {
            eff = new HitEffects();
            pool.addElement( eff );
        }

    }

    /**
     * Returns every active effect to the pool without resetting its fields; spawn overwrites them
     * when the effect is reused.
     */
    public static void recycleAll()
    {
        int sz = 0;
        if((sz = active.size()) > 0)
        {
            for(int i = sz - 1; i >= 0; --i)
            {
                pool.addElement(active.elementAt(i));
            }
        }

        active.removeAllElements();
    }

    public static void spawn( int type, float x, float y, long dm )
    {
        // Takes the last pooled effect; with an empty pool nothing is spawned.
        int sz = pool.size();

        if( sz > 0 ) {
            HitEffects effect = ( HitEffects )pool.elementAt( sz - 1 );
            pool.removeElementAt( sz - 1 );
            int duration = 1400;
            // effects are always shown at a fixed screen position
            float screenY = 400;

            float screenX =  240;

            effect.type = type;
            // Starting at 1 rather than -1 makes the effect live for drawAll right away.
            effect.elapsed = 1;
            effect.duration = duration;
            effect.frame = 0;
            effect.x = screenX;
            effect.y = screenY;
            active.addElement( effect );
        }
    }

    public static void advance( int delta )
    {
        HitEffects effect;

        float t, t2;
        // Walks backward so that removing index i does not shift entries still to be visited.
        for( int i = active.size() - 1; i >= 0; --i )
        {
            effect = ( HitEffects )active.elementAt( i );
            effect.elapsed += delta;
            if( effect.elapsed > effect.duration )
            {
                // Marking -1 here lets the frame math below run once more before the effect is
                // removed later in this same iteration.
                effect.elapsed = -1;
            }

            // ease-out progress: 1 - (1 - elapsed/duration)^4
            t = 1.0f - ( ( float ) effect.elapsed / effect.duration );
            // Example with 16 frames and duration 1400: at elapsed 350, t = 0.75, t^4 ≈ 0.316,
            // progress ≈ 0.684, so frame is 10; by elapsed 700 progress is 0.9375 and the frame is
            // already 15.
            t2 = t * t;
            t2 *= t2;
            t = 1.0f - t2;

            effect.frame = ( int ) ( 1.0f * t * hitFrames[effect.type].length );
            // At elapsed == duration progress is exactly 1, which gives frame = length, so the
            // frame is clamped to the last one.
            if( effect.frame >= hitFrames[effect.type].length )
                effect.frame = hitFrames[effect.type].length - 1;

            if( effect.elapsed < 0 )
            {
                active.removeElementAt( i );
                pool.addElement( effect );
            }
        }
    }

    public static void drawAll()
    {
        HitEffects effect;
        for( int i = active.size() - 1; i >= 0; --i )
        {
            effect = ( HitEffects ) active.elementAt( i );
            // Draws at the stored position, and only effects whose elapsed is not negative.
            if( effect.elapsed >= 0 )
                Renderer.drawHitEffect( effect, effect.x, effect.y );
        }

    }
}
