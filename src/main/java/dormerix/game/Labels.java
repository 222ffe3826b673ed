package dormerix.game;

// Counters of the running game, shown in the HUD and on the result screens.
public final class Labels {
    public static int score = 0;
    public static int lives = 0;
    public static int ballsLost = 0;
    public static int playTime = 0;       // ms
    public static int careerSeconds = 0;
    public static int survivalSeconds = 0;
    public static int countdown = 0;
    public static int hitCount = 0;
    public static boolean active = false;
    public static boolean flagged = false;
    public static boolean continued = false;
}
