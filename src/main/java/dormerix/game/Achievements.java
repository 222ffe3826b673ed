/*
 * Keeps twelve unlock flags and six running counters, and persists them in the "Achievements"
 * store as twelve booleans followed by six ints. load and save must keep that exact field order.
 * unlock fires a popup only the first time an index is set. Gameplay code adds time or calls the
 * check methods, which unlock an index once its threshold or condition is met. save does nothing
 * until load has run, so defaults are never written over a stored record that was not yet read.
 */
package dormerix.game;

import dormerix.system.SaveStorage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Achievements {
    /**
     * Indices used here are 4 through 11, plus 1 and 2 unlocked from LevelMap when a level is
     * cleared.
     */
    private static boolean[] unlocked = new boolean[12];
    private static int playTime;
    private static int survivalTime;
    private static int distanceA;
    private static int distanceB;
    private static int scoreA;
    private static int scoreB;
    private static boolean loaded = false;

    public static void reset() {
        for (int i = 0; i < 12; i++) {
            unlocked[i] = false;
        }
        playTime = 0;
        survivalTime = 0;
        distanceA = 0;
        distanceB = 0;
        scoreA = 0;
        scoreB = 0;
    }

    public static void unlock(int index) {
        if (unlocked[index] == false) {
            unlocked[index] = true;
            // Maps the unlock index to the popup id, for example 2 stays 2 and 5 becomes 7.
            AchievementPopup.add(index < 3 ? index : index + 2); // header ids skip 3 and 4
        }
    }

    public static boolean isUnlocked(int index) {
        return unlocked[index];
    }

    public static void load() {
        SaveStorage store;
        if ((store = SaveStorage.openRead("Achievements")) == null) {
            System.out.println("No Achievements store!!!!!!!!!!!!!!!!!!!!!!!");
            // With no store at all, the session still counts as loaded, so a later save can create
            // the record.
            loaded = true;
            return;
        }
        try {
            DataInputStream stream;
            // An empty stream keeps the current in-memory values instead of reading.
            if ((stream = store.getInputStream()) != null && stream.available() > 0) {
                for (int i = 0; i < 12; i++) {
                    unlocked[i] = stream.readBoolean();
                }
                playTime = stream.readInt();
                survivalTime = stream.readInt();
                distanceA = stream.readInt();
                distanceB = stream.readInt();
                scoreA = stream.readInt();
                scoreB = stream.readInt();
            }
            store.close();
            loaded = true;
        } catch (Exception ex) {
            // A truncated or unreadable record falls back to all-zero state and is overwritten by
            // the next save.
            reset();
            loaded = true;
        }
    }

    public static void save() {
        if (!loaded) {
            System.out.println("No Achievements loaded!!!!!!!!!!!!!!!!!!!!!!!");
            return;
        }
        SaveStorage store;
        if ((store = SaveStorage.openWrite("Achievements")) == null) {
            return;
        }
        try {
            DataOutputStream stream = store.getOutputStream();
            for (int i = 0; i < 12; i++) {
                stream.writeBoolean(unlocked[i]);
            }
            stream.writeInt(playTime);
            stream.writeInt(survivalTime);
            stream.writeInt(distanceA);
            stream.writeInt(distanceB);
            stream.writeInt(scoreA);
            stream.writeInt(scoreB);
            // An IOException is silently ignored, so a failed write leaves whatever the store
            // received.
            store.close();
        } catch (IOException ex) {
        }
    }

    public static void addSurvivalTime(int time) {
        survivalTime += time;
        // Index 10 unlocks at 1,800,000 accumulated and index 11 at 3,600,000; one large addition
        // can pass both thresholds and unlock both in the same call.
        if (unlocked[10] == false && survivalTime >= 1800000) {
            unlock(10);
        }
        if (unlocked[11] == false && survivalTime >= 3600000) {
            unlock(11);
        }
    }

    public static void addPlayTime(int time) {
        playTime += time;
        // Same two thresholds as survival time, applied to indices 5 and 6.
        if (unlocked[5] == false && playTime >= 1800000) {
            unlock(5);
        }
        if (unlocked[6] == false && playTime >= 3600000) {
            unlock(6);
        }
    }

    public static void checkAllLevelsComplete() {
        if (unlocked[4]) return;
        // 36 slots match three worlds of 12 levels each (slot = world * 12 + stage in LevelMap).
        // Every one needs three stars.
        for (int i = 0; i < 36; i++) {
            if (CareerData.levelRecords[i].starCount < 3) return;
        }
        unlock(4);
    }

    public static void checkWorld0Completed() {
        // Safe to call repeatedly, since unlock ignores an index that is already set.
        if (CareerData.isWorldCompleted(0)) {
            unlock(7);
        }
    }

    public static void checkWorld1Completed() {
        if (CareerData.isWorldCompleted(1)) {
            unlock(8);
        }
    }

    public static void checkWorld2Completed() {
        if (CareerData.isWorldCompleted(2)) {
            unlock(9);
        }
    }
}
