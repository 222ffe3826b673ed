/*
 * Per-level stars, score and best time; the large bestTime default lets any shorter time replace
 * it.
 */
package dormerix.game;

public final class LevelRecord {
    public int starCount = 0;
    public int score = 0;
    public int bestTime = 3600000;

    public LevelRecord() {}
}
