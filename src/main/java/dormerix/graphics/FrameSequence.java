/*
 * Plays numbered images by elapsed time: load fills the frames and sets the time per frame,
 * setTime picks a frame, and draw centres it on the point. load must run before the other two.
 */
package dormerix.graphics;

import javax.microedition.lcdui.Graphics;

public final class FrameSequence {
    private GameImage[] frames;
    private long frameTime;
    private int frame;

    // Loads prefix1.png .. prefixN.png; false when one is missing
    public final boolean load(int count, long msPerFrame, String prefix) {
        frames = new GameImage[count];
        frameTime = msPerFrame;
        for (int i = 0; i < count; i++) {
            if ((frames[i] = ImageLoader.load(prefix + (i + 1) + ".png")) == null) {
                return false;
            }
        }
        return true;
    }

    public final void setTime(int ms) {
        // With 100 ms per frame, 250 ms gives frame 2; later times hold the last frame and
        // negative times the first.
        frame = (int) (ms / frameTime);
        if (frame >= frames.length) {
            frame = frames.length - 1;
        } else if (frame < 0) {
            frame = 0;
        }
    }

    public final void draw(int x, int y) {
        Graphics2.drawImage(frames[frame], x, y, Graphics.HCENTER | Graphics.VCENTER);
    }
}
