package dormerix.graphics;

import dormerix.text.Logger;
import java.util.Enumeration;
import java.util.Hashtable;
import javax.microedition.lcdui.Image;

public final class ImageLoader {
    private static Hashtable cache = new Hashtable();

    // The image at the path, or null when it is missing
    public static GameImage load(String path) {
        GameImage image = (GameImage) cache.get(path);
        if (image == null) {
            try {
                image = new GameImage(Image.createImage(path));
                cache.put(path, image);
            } catch (Exception e) {
                Logger.log(2, "Missing image " + path);
            }
        }
        return image;
    }

    // Drops the image from the cache; holders keep theirs until they let it go
    public static void release(GameImage image) {
        for (Enumeration keys = cache.keys(); keys.hasMoreElements(); ) {
            Object key = keys.nextElement();
            if (cache.get(key) == image) {
                cache.remove(key);
            }
        }
    }
}
