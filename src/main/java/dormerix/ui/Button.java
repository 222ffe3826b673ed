/*
 * Button is a widget drawn from a normal image and a pressed image, sized from whichever of the
 * two exists. It shows the pressed image while touched or while a soft-key flash lasts, nudged
 * sideways by direction.
 */
package dormerix.ui;

import javax.microedition.lcdui.Graphics;

import dormerix.graphics.GameImage;
import dormerix.graphics.Graphics2;

public class Button extends Widget {
    private GameImage image;
    private GameImage selectedImage;
    private float direction = 0.0f;

    public Button(int x, int y, GameImage image, GameImage selectedImage, int id) {
        super(id, x, y, size(image, selectedImage, true), size(image, selectedImage, false));
        this.image = image;
        this.selectedImage = selectedImage;
    }

    private static int size(GameImage image, GameImage selectedImage, boolean wide) {
        GameImage img = image != null ? image : selectedImage;
        // With both images missing, the button is 32×32.
        return img == null ? 32 : (wide ? img.getWidth() : img.getHeight());
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void draw() {
        // A disabled button is not drawn at all.
        if (!enabled) {
            return;
        }
        boolean down = pressed || flash > 0.0f;
        GameImage img = down && selectedImage != null ? selectedImage : image;
        // When down, the image moves by 2 × direction pixels: direction -1 draws it 2 px to the
        // left.
        Graphics2.drawImage(img != null ? img : selectedImage, x + (down ? (int) (2.0f * direction) : 0), y, Graphics.TOP | Graphics.LEFT);
    }
}
