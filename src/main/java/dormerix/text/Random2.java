package dormerix.text;

// Static random numbers; never negative, since callers use them as array indices.
public final class Random2 {

    public static int nextInt() {
        return Display2.random.nextInt() >>> 1;
    }

    public static int nextInt(int n) {
        return nextInt() % n;
    }
}
