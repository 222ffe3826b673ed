package dormerix.system;

// standard dialog box on 240x400: below the top bar, above the soft keys
public final class MenuMetrics {
    public static int MARGIN = 10;
    public static int TOP_Y = 40;
    public static int HEIGHT = 320;
}
