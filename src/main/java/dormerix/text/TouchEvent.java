/*
 * Immutable record of one pointer event: the screen position and whether the pointer was lifted.
 */
package dormerix.text;

public final class TouchEvent {
    public final int x;
    public final int y;
    public final boolean released;

    public TouchEvent(int x, int y, boolean released) {
        this.x = x;
        this.y = y;
        this.released = released;
    }
}
