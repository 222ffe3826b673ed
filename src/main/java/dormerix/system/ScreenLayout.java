package dormerix.system;

// Layout of the play board in the game's 480x800 space.
public final class ScreenLayout {
    public static final int boardTop = 100;
}
