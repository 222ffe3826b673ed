/*
 * Immutable record of one key change: the key code and whether the key was released.
 */
package dormerix.text;

public final class KeyEvent {
    public final int keyCode;
    public final boolean released;

    public KeyEvent(int keyCode, boolean released) {
        this.keyCode = keyCode;
        this.released = released;
    }
}
