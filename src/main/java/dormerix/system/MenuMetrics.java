package dormerix.system;

// The standard dialog box; Display2.updateLayout() sets it
public final class MenuMetrics {
    public static int MARGIN;
    public static int TOP_Y;
    public static int HEIGHT;
}
