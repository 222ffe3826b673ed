package dormerix.game;

import dormerix.graphics.GameImage;

/**
 * Plain record of public fields, where strength, speed and count start at 1.
 */
public final class LevelData {
    public int strength = 1;
    public int speed = 1;
    public int count = 1;
    public int id;
    public GameImage[] images;
    public String[] names;
    public int flip;
    public int width;
    public int height;
    public int rows;
}
