/*
 * Prints each message to standard output, prefixed with its level in brackets.
 */
package dormerix.text;

public final class Logger {

    public static void log(int level, String msg) {
        System.out.println("[" + level + "] " + msg);
    }
}
