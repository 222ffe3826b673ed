/*
 * Static image cache that the menus and gameplay draw from. loadImages fills every field in a
 * fixed sequence from resource paths through ImageLoader and reports success. One exception stops
 * the sequence, leaving that image and every later one null, and makes the method return false.
 * scoreStars is the one entry loaded as a FrameSequence; if its load returns false it is set to
 * null while loading continues.
 */
package dormerix.system;

import dormerix.graphics.FrameSequence;
import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;

public final class ImageAssets {
    public static boolean loadImages() {
        try {
            // Images load in this order; if one throws, the catch below leaves it and each later
            // field at its previous value, null on a first call.
            topBar = ImageLoader.load("/menu/top_bar.png");
            menuButtonGray = ImageLoader.load("/menu/menu_button_gray.png");
            menuButtonSelect = ImageLoader.load("/menu/menu_button_select.png");

            // The bound comes from rollBallGreyImages, and both arrays have length 1, so one pass
            // loads roll_ball1.png and roll_ball_grey1.png into index 0.
            for (int i = 0; i < rollBallGreyImages.length; i++) {

                // The path number is the index plus one: index 0 maps to file suffix 1.
                rollBallImages[i] = ImageLoader.load("/gameplay/roll_ball" + (i + 1) + ".png");
                rollBallGreyImages[i] = ImageLoader.load("/gameplay/roll_ball_grey" + (i + 1) + ".png");

            }

            arrowLeft = ImageLoader.load("/menu/arrow_l.png");
            arrowRight = ImageLoader.load("/menu/arrow_r.png");

            arrowLeftSelected = ImageLoader.load("/menu/arrow_l_s.png");
            arrowRightSelected = ImageLoader.load("/menu/arrow_r_s.png");

            loadingBarBackground = ImageLoader.load("/menu/loading_bar_background.png");

            arrowUp = ImageLoader.load("/menu/arrow_u.png");
            arrowDown = ImageLoader.load("/menu/arrow_d.png");

            arrowUpSelected = ImageLoader.load("/menu/arrow_u_s.png");
            arrowDownSelected = ImageLoader.load("/menu/arrow_d_s.png");

            menuBackground = ImageLoader.load("/menu/a_menu_bg.png");

            gameLogo = ImageLoader.load("/menu/game_logo.png");

            scoreStarOff = ImageLoader.load("/menu/score_star_off.png");
            scoreStarOn = ImageLoader.load("/menu/score_star_on.png");

            levelClearedBackground = ImageLoader.load("/menu/lvl_cleared_bg.png");

            // A fresh FrameSequence is created on each call, replacing any earlier one.
            scoreStars = new FrameSequence();

            // If load returns false the field becomes null and loading carries on, so users of
            // scoreStars must handle null.
            if (!scoreStars.load(15, 150L, "/menu/score_star_")) {
                scoreStars = null;
            }

            levelStarEmpty = ImageLoader.load("/menu/level_star_empty.png");
            levelStar = ImageLoader.load("/menu/level_star.png");
            lock = ImageLoader.load("/menu/lock.png");

            back = ImageLoader.load("/menu/back.png");
            ok = ImageLoader.load("/menu/ok.png");
            cancel = ImageLoader.load("/menu/cancel.png");
            pause = ImageLoader.load("/menu/pause.png");
            ImageLoader.load("/menu/e_shop.png");

            // The "_s" files are the selected-state variants of the button images above, used as
            // the second image of each pair in setButtons calls.
            backSelected = ImageLoader.load("/menu/back_s.png");
            okSelected = ImageLoader.load("/menu/ok_s.png");
            cancelSelected = ImageLoader.load("/menu/cancel_s.png");
            pauseSelected = ImageLoader.load("/menu/pause_s.png");
            ImageLoader.load("/menu/e_shop_s.png");

            // Reached only when every load in the sequence completed without an exception.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Each image field stays null until loadImages has loaded it.
     */
    public static GameImage topBar = null;
    public static GameImage menuButtonGray = null;
    public static GameImage menuButtonSelect = null;
    public static GameImage arrowLeft = null;
    public static GameImage arrowRight = null;
    public static GameImage arrowLeftSelected = null;
    public static GameImage arrowRightSelected = null;
    public static GameImage loadingBarBackground = null;
    public static GameImage arrowUp = null;
    public static GameImage arrowDown = null;
    public static GameImage arrowUpSelected = null;
    public static GameImage arrowDownSelected = null;
    public static GameImage levelStarEmpty = null;
    public static GameImage levelStar = null;
    public static GameImage lock = null;
    public static GameImage menuBackground = null;
    /**
     * The length of these arrays sets how many roll ball frames loadImages reads; both must keep
     * the same length.
     */
    public static GameImage[] rollBallGreyImages = new GameImage[1];
    public static GameImage[] rollBallImages = new GameImage[1];
    /**
     * Null either before loading or when its frame load returned false.
     */
    public static FrameSequence scoreStars;
    public static GameImage gameLogo = null;

    public static GameImage back = null;
    public static GameImage ok = null;
    public static GameImage cancel = null;
    public static GameImage pause = null;

    public static GameImage backSelected = null;
    public static GameImage okSelected = null;
    public static GameImage cancelSelected = null;
    public static GameImage pauseSelected = null;

    public static GameImage scoreStarOff = null;
    public static GameImage scoreStarOn = null;

    public static GameImage levelClearedBackground = null;

}
