/*
 * Loads every map, the text table and the tunes that the game reads as resources, and checks that
 * each one is usable, without starting the game.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.game.LevelLoader;
import dormerix.game.LevelMap;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import javax.sound.midi.MidiSystem;
import org.junit.Test;

public class ResourcesTest {

    /**
     * dropChance is set to -1 before loading, so the final check proves that the map itself set a
     * positive chance.
     */
    private static void assertPlayableMap(String path) {
        LevelLoader map = new LevelLoader();
        LevelMap.dropChance = -1;
        map.load(path);
        int blocks = 0;
        // The grid is 6 columns by 15 rows of codes from 0 to 16; codes 0, 11 and 16 are not
        // counted as blocks, and at least one other code must appear.
        for (int col = 0; col < 6; col++) {
            for (int row = 0; row < 15; row++) {
                int type = map.grid[col][row];
                assertTrue(path, type >= 0 && type <= 16);
                if (type > 0 && type != 11 && type != 16) {
                    blocks++;
                }
            }
        }
        // The weights of the 11 power-up types may add up to at most 100.
        int percent = 0;
        for (int i = 0; i < 11; i++) {
            percent += LevelLoader.powerupTable[i][1];
        }
        assertTrue(path, blocks > 0 && percent <= 100 && LevelMap.dropChance > 0);
    }

    @Test
    public void everyMapThatAModeLoadsHasBlocksAndADropTable() {
        // Three galaxies of 12 stages each, then ten survival and ten timed maps: 56 files in all.
        for (int g = 1; g <= 3; g++) {
            for (int s = 1; s <= 12; s++) {
                assertPlayableMap("/map_" + g + "_" + s + ".txt");
            }
        }
        for (int i = 1; i <= 10; i++) {
            assertPlayableMap("/map_survival_" + i + ".txt");
            assertPlayableMap("/map_timed_" + i + ".txt");
        }
    }

    @Test
    public void everyTextHasFiveLanguagesAndEveryTuneIsMidi() throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/gameTexts.EEE"), "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            // Blank lines and lines starting with # are skipped; every other line needs six
            // tab-separated cells, none of them blank.
            if (line.length() > 0 && line.charAt(0) != '#') {
                String[] cells = line.split("\t");
                assertEquals(line, 6, cells.length);
                for (int i = 0; i < cells.length; i++) {
                    assertTrue(line, cells[i].trim().length() > 0);
                }
            }
        }
        // Each tune must parse as a MIDI sequence with a positive tick length.
        String[] tunes = {"/mainmenu.mid", "/galaxy_1.mid", "/galaxy_2.mid", "/galaxy_3.mid"};
        for (int i = 0; i < tunes.length; i++) {
            assertTrue(tunes[i], MidiSystem.getSequence(getClass().getResourceAsStream(tunes[i])).getTickLength() > 0);
        }
    }
}
