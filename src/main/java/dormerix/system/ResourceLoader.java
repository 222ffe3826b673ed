package dormerix.system;

import java.io.IOException;
import java.io.InputStream;

public final class ResourceLoader {
    private static InputStream last;

    // The resource in the jar, or null when it is missing
    public static InputStream open(String path) {
        last = ResourceLoader.class.getResourceAsStream(path);
        return last;
    }

    // The game's own font file
    public static InputStream openDefault() {
        return open("/font.fnt");
    }

    public static void reset() {
        try {
            if (last != null) {
                last.close();
            }
        } catch (IOException e) {
        }
        last = null;
    }
}
