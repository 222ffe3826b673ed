/*
 * Wraps a platform image so that its size can be read without a null check; an empty wrapper
 * reports 0 by 0.
 */
package dormerix.graphics;

import javax.microedition.lcdui.Image;

public final class GameImage {
    Image image;

    public GameImage() {
    }

    GameImage(Image image) {
        this.image = image;
    }

    public final int getWidth() {
        return image == null ? 0 : image.getWidth();
    }

    public final int getHeight() {
        return image == null ? 0 : image.getHeight();
    }
}
