/*
 * Loads every gameplay and HUD image into static fields and draws game objects, effects, the
 * background and the HUD from them. Draw methods turn game coordinates into screen coordinates by
 * multiplying by GameManager.viewScale and then adding offsetX and offsetY. theme picks one of six
 * backgrounds and HUD border sets, and GameManager.mode decides which counters drawHud shows.
 * loadFrames must run before the draw methods, since most image slots start out null.
 */
package dormerix.game;

import dormerix.graphics.GameImage;
import dormerix.graphics.Graphics2;
import dormerix.graphics.ImageLoader;
import dormerix.text.Display2;
import dormerix.text.TextWrapper;
import javax.microedition.lcdui.Graphics;

public final class Renderer
{
    private static GameImage fireballFrame = null;
    /**
     * Indexed directly by the type passed to drawLaser, so valid types are 0 to 4.
     */
    public static GameImage [] laserFrames = new GameImage[5];
    /**
     * These four start as empty GameImage objects until loadFrames replaces them.
     */
    private static GameImage indestructBlockFrame = new GameImage();
    private static GameImage rubberBlockFrame = new GameImage();
    private static GameImage horizontalBlockFrame = new GameImage();
    private static GameImage verticalBlockFrame = new GameImage();
    /**
     * Indexes backgroundFrames and hudBorderFrames, which are both six long, so valid values are 0
     * to 5.
     */
    public static int theme = 0;
    private static float scrollOffset = 0.0f;
    /**
     * Screen-space shifts added after scaling; drawHitEffect truncates them to int first.
     */
    public static float offsetX = 0.0f;
    public static float offsetY = 0.0f;

        /**
         * Indexed by powerup type in drawPowerup, from 0 to 10.
         */
        private static GameImage [] powerupFrames = new GameImage[11];
        private static GameImage ballFrame = null;
        private static GameImage superBallFrame = null;
        private static GameImage [] blockerBallFrames = new GameImage[1];
        /**
         * drawBlock maps block types 1 to 9 to indices 0 to 8.
         */
        private static GameImage [] normalBlockFrames = new GameImage[9];
        private static GameImage [] deckFrames = new GameImage[3];
        /**
         * Overlays for type-10 blocks with 2, 3 or 4 hit points.
         */
        private static GameImage [] shieldBlockFrames = new GameImage[3];
        private static GameImage [] backgroundFrames = new GameImage[6];
        /**
         * Cycled by the frame counter that drawBlock receives for type 16.
         */
        private static GameImage [] portalFrames = new GameImage[4];
        private static GameImage bombFrame;
        /**
         * The first index is the theme; the second is 0 for left, 1 for right and 2 for top, as
         * loaded here and drawn by drawHud.
         */
        private static GameImage[][] hudBorderFrames = new GameImage[6][3];
        /**
         * Slot 0 is drawn beside the time counter, and slot 1 beside the score.
         */
        private static GameImage[] hudIconFrames = new GameImage[2];


    public static void loadFrames()
    {
        powerupFrames[0] = ImageLoader.load( "/gameplay/powerups/pup_laser_0.png" );
        powerupFrames[1] = ImageLoader.load( "/gameplay/powerups/pup_fball_0.png" );
        powerupFrames[2] = ImageLoader.load( "/gameplay/powerups/pup_glue_0.png" );
        powerupFrames[3] = ImageLoader.load( "/gameplay/powerups/pup_dstick_0.png" );
        powerupFrames[4] = ImageLoader.load( "/gameplay/powerups/pup_tball_0.png" );
        powerupFrames[5] = ImageLoader.load( "/gameplay/powerups/pup_slow_0.png" );
        powerupFrames[6] = ImageLoader.load( "/gameplay/powerups/pdn_icontrols_0.png" );
        powerupFrames[7] = ImageLoader.load( "/gameplay/powerups/pdn_speedup_0.png" );
        powerupFrames[8] = ImageLoader.load( "/gameplay/powerups/pdn_blocker_0.png" );
        powerupFrames[9] = ImageLoader.load( "/gameplay/powerups/pdn_shrink_0.png" );
        powerupFrames[10] = ImageLoader.load( "/gameplay/powerups/pup_time_0.png" );

        blockerBallFrames[0] = ImageLoader.load( "/gameplay/ball_frames/blocker/blockerball_0.png" );
        bombFrame = ImageLoader.load( "/gameplay/bomb/block_bomb_0.png" );
        fireballFrame = ImageLoader.load( "/gameplay/ball_frames/fireball/fireball_0.png" );

        // Border files are numbered from 1, so theme 0 uses hud_border1.
        for( int i = 0; i < hudBorderFrames.length; i++ )
        {
            hudBorderFrames[i][0] = ImageLoader.load( "/menu/hud_border" + ( 1 + i ) + "_left.png" );
            hudBorderFrames[i][1] = ImageLoader.load( "/menu/hud_border" + ( 1 + i ) + "_right.png" );
            hudBorderFrames[i][2] = ImageLoader.load( "/menu/hud_border" + ( 1 + i ) + "_top.png" );
        }

        for( int i = 0; i < backgroundFrames.length; i++ )
        {
            backgroundFrames[i] = ImageLoader.load( "/gameplay/bg/bg_" + ( i + 1 ) + ".png" );
        }

        for( int i = 0; i < laserFrames.length; i++ )
        {
            laserFrames[i] = ImageLoader.load( "/gameplay/laser/laser_" + ( i + 1 ) + ".png" );
        }

        ballFrame = ImageLoader.load( "/gameplay/ball_frames/normal/ball.png" );
        superBallFrame = ImageLoader.load( "/gameplay/ball_frames/superball/superball.png" );
        indestructBlockFrame = ImageLoader.load( "/gameplay/block_indestruct.png" );
        rubberBlockFrame = ImageLoader.load( "/gameplay/block_rubber.png" );
        verticalBlockFrame = ImageLoader.load( "/gameplay/block_vertical.png" );
        horizontalBlockFrame = ImageLoader.load( "/gameplay/block_horizontal.png" );

        hudIconFrames[0] = ImageLoader.load( "/menu/hud_ico_time.png" );
        hudIconFrames[1] = ImageLoader.load( "/menu/ico_star.png" );

        for( int i = 0; i < normalBlockFrames.length; i++ )
        {
            normalBlockFrames[i] = ImageLoader.load( "/gameplay/normal_block/block_" + ( i + 1 ) + ".png" );
        }

        for( int i = 0; i < shieldBlockFrames.length; i++ )
        {
            shieldBlockFrames[i] = ImageLoader.load( "/gameplay/block_shield/block_drb_" + ( i + 1 ) + ".png" );
        }

        for( int i = 0; i < portalFrames.length; i++ )
        {
            // Portal files are numbered from 0, unlike the other sequences, which add 1 to the
            // index.
            portalFrames[i] = ImageLoader.load( "/gameplay/portal_frames/block_prt_" + ( i ) + ".png" );
        }

        deckFrames[0] = ImageLoader.load( "/gameplay/deck_frames/normal_deck.png" );
        deckFrames[1] = ImageLoader.load( "/gameplay/deck_frames/double_deck.png" );
        deckFrames[2] = ImageLoader.load( "/gameplay/deck_frames/shrink_deck.png" );
    }

    public static void drawPowerup( int type, float x, float y)
    {
        GameImage image = powerupFrames[type];
        // The 23 offset is scaled once before it is added to x and again with the sum. Example
        // with viewScale 2 and x 100: (100 + 46 - 30) * 2 = 232, plus offsetX; y becomes (y - 30)
        // * 2.
        Graphics2.drawScaled( image,
                   offsetX + ( x + 23 * GameManager.viewScale - PowerupManager.powerupWidth ) * GameManager.viewScale,
                   offsetY + ( y - PowerupManager.powerupHeight ) * GameManager.viewScale,
                   0.0f, 0.0f, 1.0f, 1.0f );
    }


    public static void drawBall( PathFollower follower )
    {
        GameImage image;
        // ignoreBlocks wins over fireball when both are set. Each branch draws at the position
        // minus the radius, truncated to whole game units before scaling.
        if( follower.ignoreBlocks )
        {
            image = blockerBallFrames[0];
            Graphics2.drawScaled( image,
                       offsetX + (int)(follower.position.x - PathFollower.radius) * GameManager.viewScale,
                       offsetY + (int)(follower.position.y - PathFollower.radius) * GameManager.viewScale,
                       0.0f, 0.0f, 1.0f, 1.0f );
        }
        else if( follower.fireball )
        {
            image = fireballFrame;
            Graphics2.drawScaled( image,
                       offsetX + (int)(follower.position.x - PathFollower.radius) * GameManager.viewScale,
                       offsetY + (int)(follower.position.y - PathFollower.radius) * GameManager.viewScale,
                       0.0f, 0.0f, 1.0f, 1.0f );
        }
        else
        {
            image = ballFrame;
            Graphics2.drawScaled( image,
                       offsetX + (int)(follower.position.x - PathFollower.radius) * GameManager.viewScale,
                       offsetY + (int)(follower.position.y - PathFollower.radius) * GameManager.viewScale,
                       0.0f, 0.0f, 1.0f, 1.0f );
        }
    }

    public static void drawLaser( float x, float y, int type )
    {
        GameImage image = laserFrames[type];
        // Only x is shifted, left by Ball.radiusX; y is used as the top edge.
        Graphics2.drawScaled( image,
                   offsetX + (x - Ball.radiusX) * GameManager.viewScale,
                   offsetY + (y) * GameManager.viewScale,
                   0.0f, 0.0f, 1.0f, 1.0f );
    }


    public static void drawBlock( float x, float y, int type, int hitPoints, int frame )
    {
        // Types 1 to 9 are expected here, since 0 or below would index before the start of the
        // array. Types not matched by any branch draw nothing.
        if( type <= 9)
        {
            GameImage image = normalBlockFrames[type-1];
            Graphics2.drawScaled( image,
                   offsetX + (x) * GameManager.viewScale,
                   offsetY + (y) * GameManager.viewScale,
                   0.0f, 0.0f, 1.0f, 1.0f );
        }
        else if( type == 16 )
            {
                // Example: frame 6 picks portal image 6 % 4 = 2.
                GameImage image = portalFrames[frame % (portalFrames.length)];
                Graphics2.drawScaled( image,
                       offsetX + (x) * GameManager.viewScale,
                       offsetY + (y) * GameManager.viewScale,
                       0.0f, 0.0f, 1.0f, 1.0f );
            }
        else if( type == 12 )
        {
            GameImage image = bombFrame;
            Graphics2.drawScaled( image,
                   offsetX + (x) * GameManager.viewScale,
                   offsetY + (y) * GameManager.viewScale,
                   0.0f, 0.0f, 1.0f, 1.0f );

        }
        else if( type == 10)
        {
            // A type-10 block draws its base image while it has any hit points, then the shield
            // layer on top.
            if(hitPoints > 0)
            {
                GameImage image = normalBlockFrames[0];
                Graphics2.drawScaled( image,
                       offsetX + (x) * GameManager.viewScale,
                       offsetY + (y) * GameManager.viewScale,
                       0.0f, 0.0f, 1.0f, 1.0f );
            }

            // shield overlay for the remaining hits
            if(hitPoints > 1)
            {
                // hitPoints 2 to 4 select overlays 0 to 2; for example, 3 hit points draws
                // block_drb_2.png.
                GameImage image = shieldBlockFrames[hitPoints - 2];
                Graphics2.drawScaled( image,
                       offsetX + (x) * GameManager.viewScale,
                       offsetY + (y) * GameManager.viewScale,
                       0.0f, 0.0f, 1.0f, 1.0f );
            }
        }
        else if( type == 11 )
        {
            GameImage image = indestructBlockFrame;
            Graphics2.drawScaled( image,
                   offsetX + (x) * GameManager.viewScale,
                   offsetY + (y) * GameManager.viewScale,
                   0.0f, 0.0f, 1.0f, 1.0f );
        }
        else if( type == 13 )
        {
            GameImage image = rubberBlockFrame;
            Graphics2.drawScaled( image,
                   offsetX + (x) * GameManager.viewScale,
                   offsetY + (y) * GameManager.viewScale,
                   0.0f, 0.0f, 1.0f, 1.0f );
        }
        else if( type == 14 )
        {
            GameImage image = horizontalBlockFrame;
            Graphics2.drawScaled( image,
                   offsetX + (x) * GameManager.viewScale,
                   offsetY + (y) * GameManager.viewScale,
                   0.0f, 0.0f, 1.0f, 1.0f );
        }
        else if( type == 15 )
        {
            GameImage image = verticalBlockFrame;
            Graphics2.drawScaled( image,
                   offsetX + (x) * GameManager.viewScale,
                   offsetY + (y) * GameManager.viewScale,
                   0.0f, 0.0f, 1.0f, 1.0f );
        }
    }

    public static void drawDeck( Vehicle v )
    {
        // state indexes deckFrames, so it must be 0 to 2. x is centered on posX: posX 240, width
        // 80 and viewScale 1 give 200 before offsetX.
        GameImage image = deckFrames[v.state];
        Graphics2.drawScaled( image,
                   (float) ( (v.posX - v.width / 2.0) * GameManager.viewScale + offsetX ),
                   (float) ( (v.posY) * GameManager.viewScale + offsetY ),
                   0.0f, 0.0f, 1.0f, 1.0f );
    }

    public static void drawHitEffect( HitEffects effect, float x, float y )
    {
        // Reads the static table through the instance; a null image is skipped before its size is
        // used.
        GameImage image = effect.hitFrames[effect.type][effect.frame];
        if( image == null )
            return;
        x *= GameManager.viewScale;
        y *= GameManager.viewScale;
        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel: x 101 at
        // scale 1.5 gives 151.5 + 0.5, which truncates to 152.
        x += 0.5f;
        y += 0.5f;
        int xi = (int) x;
        xi += (int) offsetX;
        int yi = (int) y;
        yi += (int) offsetY;

        // keep the combo image inside the screen
        if( effect.type == 4 )
        {
            // Example: a 100-wide image on a 240-wide display keeps xi between 50 and 190, because
            // xi is the horizontal center of the image.
            if( xi < image.getWidth() / 2 )
                xi = image.getWidth() / 2;
            else if( xi > Display2.width - image.getWidth() / 2 )
                xi = Display2.width - image.getWidth() / 2;
        }

        // With HCENTER | TOP, the given point becomes the top middle of the image.
        Graphics2.drawImage( image, xi, yi, Graphics.HCENTER | Graphics.TOP );
    }

    /**
     * Draw the background of the current theme
     */
    public static void drawBackground()
    {
            // Centered on the display whatever the image size.
            Graphics2.drawImage(backgroundFrames[theme],
                     Display2.width/2, Display2.height/2,
                     Graphics.HCENTER | Graphics.VCENTER);

    }

    /**
     * Draw the HUD borders and the counters of the current game mode
     */
    public static void drawHud()
    {
        // The top border is centered along the top edge; the left and right borders are anchored
        // to the bottom corners.
        Graphics2.drawImage( hudBorderFrames[theme][2], Display2.width / 2, 0, Graphics.HCENTER | Graphics.TOP );

        Graphics2.drawImage( hudBorderFrames[theme][0], 0, Display2.height, Graphics.LEFT | Graphics.BOTTOM );

        Graphics2.drawImage( hudBorderFrames[theme][1], Display2.width, Display2.height,
                  Graphics.RIGHT | Graphics.BOTTOM );

        // Each mode draws the time icon at twice its width and puts the star's left edge at
        // mid-screen, with the text a third of the icon height down. Modes other than 1 to 3 show
        // only the borders.
        if( GameManager.mode == 1 )
        {
            Graphics2.drawImage( hudIconFrames[0], hudIconFrames[0].getWidth() * 2, hudIconFrames[0].getHeight() / 2, Graphics.TOP | Graphics.LEFT);

            // "" + value turns the number into a String before translateString.
            TextWrapper.drawText(
                Display2.font.translateString("" + Labels.careerSeconds),
                hudIconFrames[0].getWidth() * 3, hudIconFrames[0].getHeight() / 3,
                Graphics.TOP | Graphics.LEFT,
                0
            );

            Graphics2.drawImage( hudIconFrames[1], Display2.width / 2, hudIconFrames[1].getHeight() / 2, Graphics.TOP | Graphics.LEFT );

            TextWrapper.drawText(
                Display2.font.translateString("" + Labels.score),
                Display2.width / 2 + hudIconFrames[1].getWidth(), hudIconFrames[1].getHeight() / 3,
                Graphics.TOP | Graphics.LEFT,
                0 );

            // Mode 1 also shows lives. The ball image is drawn two ball heights down, centered on
            // an x equal to its width, and the count is one font line lower.
            Graphics2.drawImage( ballFrame, ballFrame.getWidth(), ballFrame.getHeight() << 1, Graphics.HCENTER | Graphics.TOP );

            TextWrapper.drawText(
                Display2.font.translateString("" + Labels.lives),
                ballFrame.getWidth(), ( ballFrame.getHeight() << 1 ) + Display2.font.getLineHeight(),
                Graphics.HCENTER | Graphics.VCENTER,
                0 );
        }
        else if( GameManager.mode == 2 )
        {
            // Same layout as mode 1 but without the lives counter, showing Labels.survivalSeconds.
            Graphics2.drawImage( hudIconFrames[0], hudIconFrames[0].getWidth() * 2, hudIconFrames[0].getHeight() / 2, Graphics.TOP | Graphics.LEFT );

            TextWrapper.drawText(
                Display2.font.translateString("" + Labels.survivalSeconds),
                hudIconFrames[0].getWidth() * 3, hudIconFrames[0].getHeight() / 3,
                Graphics.TOP | Graphics.LEFT,
                0
            );

            Graphics2.drawImage( hudIconFrames[1], Display2.width / 2, hudIconFrames[1].getHeight() / 2, Graphics.TOP | Graphics.LEFT );

            TextWrapper.drawText(
                Display2.font.translateString("" + Labels.score),
                Display2.width / 2 + hudIconFrames[1].getWidth(), hudIconFrames[1].getHeight() / 3,
                Graphics.TOP | Graphics.LEFT,
                0 );
        }
        else if( GameManager.mode == 3 )
        {
            Graphics2.drawImage( hudIconFrames[0], hudIconFrames[0].getWidth() * 2, hudIconFrames[0].getHeight() / 2, Graphics.TOP | Graphics.LEFT );

            // Integer division shows whole seconds: 12345 ms left displays 12.
            TextWrapper.drawText(
                Display2.font.translateString("" + GameManager.timeLeft / 1000),
                hudIconFrames[0].getWidth() * 3, hudIconFrames[0].getHeight() / 3,
                Graphics.TOP | Graphics.LEFT,
                0
            );

            Graphics2.drawImage( hudIconFrames[1], Display2.width / 2, hudIconFrames[1].getHeight() / 2, Graphics.TOP | Graphics.LEFT );

            TextWrapper.drawText(
                Display2.font.translateString("" + Labels.score),
                Display2.width / 2 + hudIconFrames[1].getWidth(), hudIconFrames[1].getHeight() / 3,
                Graphics.TOP | Graphics.LEFT,
                0 );
        }
    }
}
