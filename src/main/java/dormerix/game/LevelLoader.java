/*
 * LevelLoader scans the map resource one character at a time into a flat array of numbers. It then
 * copies that array into the instance grid, the static powerupTable and LevelMap.dropChance. Slots
 * the file never reaches stay 0.
 */
package dormerix.game;

import java.io.InputStream;

// Reads a text map: 15 rows of 6 block types, 11 power-up pairs {type, percent}, then the drop chance.
// Numbers are separated by white space; a # starts a comment up to the end of the line.
public final class LevelLoader {
    public static int[][] powerupTable = new int[11][2];
    public int[][] grid = new int[6][15];

    public LevelLoader() {
    }

    public final void load(String path) {
        // The array holds 6×15 + 11×2 + 1 = 113 values: block types at 0–89, power-up pairs at
        // 90–111 and the drop chance at 112.
        int[] values = new int[6 * 15 + 11 * 2 + 1];
        int count = 0;
        try {
            InputStream in = getClass().getResourceAsStream(path);
            // A missing resource returns before any copy, leaving the grid and the tables as they
            // were.
            if (in == null) {
                System.out.println("Missing map " + path);
                return;
            }
            int c = in.read();
            while (c >= 0 && count < values.length) {
                if (c == '#') {
                    while (c >= 0 && c != '\n') {
                        c = in.read();
                    }
                } else if (c >= '0' && c <= '9') {
                    int value = 0;
                    // Only digit runs count, so a minus sign is skipped and "-3" is read as 3.
                    while (c >= '0' && c <= '9') {
                        value = value * 10 + (c - '0');
                        c = in.read();
                    }
                    values[count++] = value;
                    // The continue keeps the character that ended the number, so a '#' right after
                    // a digit still starts a comment.
                    continue;
                }
                c = in.read();
            }
            in.close();
        } catch (Exception e) {
            System.out.println("Bad map " + path);
        }
        for (int row = 0; row < 15; row++) {
            for (int col = 0; col < 6; col++) {
                // The grid is indexed [column][row]. For example, the third number on the second
                // map row is index 1×6 + 2 = 8, which goes to grid[2][1].
                grid[col][row] = values[row * 6 + col];
            }
        }
        for (int i = 0; i < 11; i++) {
            powerupTable[i][0] = values[90 + i * 2];
            powerupTable[i][1] = values[91 + i * 2];
        }
        LevelMap.dropChance = values[112];
    }
}
