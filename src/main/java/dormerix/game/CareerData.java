/*
 * Keeps the player's career as static state: level progress, per-level records, powerup tables,
 * mode unlocks and name fields. reset() fills defaults, load() and save() move the whole set
 * through the "UserCareer" store as one DataInput/DataOutput stream, and loadPowerups() fills the
 * duration and cost tables from a bundled resource. progress decides which of the three 12-level
 * worlds count as unlocked or completed. save writes nothing until the level records exist, which
 * happens through reset or a failed load.
 */
package dormerix.game;

import dormerix.system.ResourceLoader;
import dormerix.system.SaveStorage;
import dormerix.text.Vector2;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CareerData {
    /**
     * reset and load both replace this with a new array, so a reference kept from before either
     * call goes stale.
     */
    public static int[] levelStatus = new int[36]; // Tracks progress for 36 levels
	
	// Predefined cost values for different tiers
    private static int[][] powerupCosts = {
	    {0, 2, 3, 5, 8},
	    {0, 2, 3, 5, 8},
	    {0, 2, 3, 5, 8},
	    {0, 2, 3, 5, 8},
	    {0, 2, 3, 5, 8},
	    {0, 2, 3, 5, 8},
	    {0, 2, 3, 5, 8},
	    {0, 2, 3, 5, 8},
	    {0, 2, 3, 5, 8},
	    {0, 2, 3, 5, 8}
	};
	
	/**
	 * Eleven flags, one more than the ten rows of the cost and duration tables; load and save walk
	 * its full length, so resizing it changes the save layout.
	 */
	private static boolean[] powerupUnlocked = {
	    true,
	    true,
	    true,
	    true,
	    true,
	    true,
	    true,
	    true,
	    true,
	    true,
	    true
	};
	
	private static boolean[] powerupEnabled = {
	    true,
	    true,
	    true,
	    true,
	    true,
	    true,
	    true,
	    true,
	    true,
	    true,
	    true
	};

    public static int selectedLevel = -1;
    public static int lastLevel = -1;

    // Predefined durations for different tiers
    private static int[][] powerupDurations = {
	    {5, 7, 9, 11, 13},
	    {5, 7, 9, 11, 13},
	    {8, 10, 12, 14, 16},
	    {5, 7, 9, 11, 13},
	    {8, 10, 12, 14, 16},
	    {5, 7, 9, 11, 13},
	    {5, 7, 9, 11, 13},
	    {5, 7, 9, 11, 13},
	    {5, 7, 9, 11, 13},
	    {5, 7, 9, 11, 13}
	};

	private static boolean introSeen = true;
    private static boolean tutorialSeen = true;

    public static int[][] bestScores = new int[3][2];
    public static int[][] bestTimes = new int[3][2];
	/**
	 * Entries stay null until reset, or a load that fails and calls reset, creates them; load,
	 * save and the update methods all dereference them.
	 */
	public static LevelRecord[] levelRecords = new LevelRecord[36]; // Per-level records
    private static int progress = 0; // Level completion tracking
    private static String playerName;
    private static String playerId;
    private static int score;
    private static int[] powerupCounts = new int[3];
    private static int[] rewards = new int[10];
    private static int[] powerupPrices = new int[3];
    private static int[] modeRewards = {2, 2, 3, 3, 4, 4, 5, 6, 7};
    private static boolean[] modeUnlocked = new boolean[3]; // Mode unlock status

    public CareerData() {}

    /**
     * A world counts as completed once progress reaches its last level index: 11, 23 or 35 for
     * worlds 0, 1 and 2. For example, progress 23 completes world 1, while world 2 only unlocks at
     * 24; any other index returns false.
     */
    public static boolean isWorldCompleted(int worldIndex) {
		if (worldIndex == 0 && progress >= 11) {
			return true;
		} else if (worldIndex == 1 && progress >= 23) {
			return true;
		} else if (worldIndex == 2 && progress >= 35) {
			return true;
		}
		return false;
	}

    /**
     * World 0 is open for any non-negative progress; worlds 1 and 2 open at 12 and 24, the first
     * level of each.
     */
    public static boolean isWorldUnlocked(int worldIndex) {
		if (worldIndex == 0 && progress >= 0) {
			return true;
		} else if (worldIndex == 1 && progress >= 12) {
			return true;
		} else {
			return (worldIndex == 2 && progress >= 24);
		}
	}

    /**
     * Restores defaults for everything except the powerup cost, duration and price tables, which
     * keep whatever loadPowerups put there.
     */
    public static void reset() {
		selectedLevel = -1;
		lastLevel = -1;
		introSeen = true;
		tutorialSeen = true;
		score = 0;
		powerupCounts[2] = powerupCounts[1] = powerupCounts[0] = 0;
		// The records are created here and again below; the second pass also covers the case where
		// the array was null.
		if (levelRecords != null) {
			for (int i = 0; i < 36; ++i) {
				levelRecords[i] = new LevelRecord();
			}
		}
		if (powerupUnlocked != null) {
			for (int i = 0; i < powerupUnlocked.length; ++i) {
				powerupUnlocked[i] = true;
			}
		}
		if (powerupEnabled != null) {
			for (int i = 0; i < powerupEnabled.length; ++i) {
				powerupEnabled[i] = true; // ON by default
			}
		}
		
		// reset fills the slots with -1, whereas clearRewards writes 0, so readers see different
		// values depending on which one ran last.
		for (int i = 0; i < 10; i++) {
			rewards[i] = -1;
		}
		
		for (int i = 0; i < 3; ++i) {
			for (int j = 0; j < 2; ++j) {
				bestScores[i][j] = 0;
			}
		}
		for (int i = 0; i < 3; ++i) {
			for (int j = 0; j < 2; ++j) {
				bestTimes[i][j] = 0;
			}
		}
		progress = 0;
		playerName = "";
		playerId = "";
		if (levelRecords == null) {
			levelRecords = new LevelRecord[36];
		}
		final Vector2 vector = new Vector2();
		for (int i = 0; i < 36; ++i) {
			levelRecords[i] = new LevelRecord();
			// Logs each level from a fresh Vector2, not from the record just created.
			System.out.println(new StringBuffer("LEVEL ").append(i).append(": Score=").append((int)vector.y).append("  Time=").append((int)vector.x).toString());
		}
		for (int i = 0; i < 3; ++i) {
			if (i == 0) {
				modeUnlocked[0] = true;
			} else {
				modeUnlocked[i] = false;
			}
		}
		levelStatus = new int[36]; // Reset level status
        for (int i = 0; i < 36; ++i) {
            levelStatus[i] = 0; // Clear any previous progress
        }
	}

    /**
     * Keeps the smaller time; a new record starts at 3600000, so any shorter completion replaces
     * it. Out-of-range indices are ignored.
     */
    public static void updateBestTime(int levelIndex, int completionTime) {
        if (levelIndex >= 0 && levelIndex < 36) {
            if (completionTime < levelRecords[levelIndex].bestTime) {
                levelRecords[levelIndex].bestTime = completionTime;
            }
        }
    }

    /**
     * Keeps the larger score; an equal score leaves the record unchanged.
     */
    public static void updateBestScore(int levelIndex, int score) {
        if (levelIndex >= 0 && levelIndex < 36) {
            if (score > levelRecords[levelIndex].score) {
                levelRecords[levelIndex].score = score;
            }
        }
    }

	// Reset all rewards to 0
	public static void clearRewards() {
		for (int i = 0; i < rewards.length; i++) {
			rewards[i] = 0;
		}
	}

    /**
     * Reads fields in exactly the order save writes them, so a change to one method must be
     * mirrored in the other. An empty store leaves current values untouched. Any exception
     * mid-read, including one from a null record entry, calls reset() and discards the values
     * already read.
     */
    public static void load() {
		SaveStorage file = SaveStorage.openRead("UserCareer");
		if (file == null) {
			return;
		}
		try {
			DataInputStream input = file.getInputStream();
			if (input != null && input.available() > 0) {
				selectedLevel = input.readInt();
				lastLevel = input.readInt();
				if (powerupUnlocked != null) {
					for (int i = 0; i < powerupUnlocked.length; ++i) {
						powerupUnlocked[i] = input.readBoolean();
					}
				}
				if (powerupEnabled != null) {
					for (int i = 0; i < powerupEnabled.length; ++i) {
						powerupEnabled[i] = input.readBoolean();
					}
				}
				introSeen = input.readBoolean();
				tutorialSeen = input.readBoolean();
				progress = input.readInt();
				score = input.readInt();
				for (int i = 0; i < 3; ++i) {
					powerupCounts[i] = input.readInt();
				}
				for (int i = 0; i < 10; ++i) {
					rewards[i] = input.readInt();
				}
				for (int i = 0; i < 36; ++i) {
					levelRecords[i].score = input.readInt();
					levelRecords[i].bestTime = input.readInt();
					levelRecords[i].starCount = input.readInt();
				}
				for (int i = 0; i < 3; ++i) {
					for (int j = 0; j < 2; ++j) {
						bestScores[i][j] = input.readInt();
					}
				}
				for (int i = 0; i < 3; ++i) {
					for (int j = 0; j < 2; ++j) {
						bestTimes[i][j] = input.readInt();
					}
				}
				playerName = input.readUTF();
				playerId = input.readUTF();
				for (int i = 0; i < 3; ++i) {
					modeUnlocked[i] = input.readBoolean();
				}
				// Load level status
				levelStatus = new int[36]; // Initialize array
				for (int i = 0; i < 36; ++i) {
					levelStatus[i] = input.readInt();
				}
			}
			file.close();
		} catch (Exception exception) {
			reset();
		}
	}

    /**
     * Returns early until the records and level status exist, so a career that was never reset
     * cannot overwrite the stored one. IO errors are dropped without notice.
     */
    public static void save() {
		if (levelRecords == null || levelRecords[0] == null || levelStatus == null) {
			return;
		}
		SaveStorage file = SaveStorage.openWrite("UserCareer");
		if (file == null) {
			return;
		}
		try {
			final DataOutputStream output = file.getOutputStream();
			output.writeInt(selectedLevel);
			output.writeInt(lastLevel);
			if (powerupUnlocked != null) {
				for (int i = 0; i < powerupUnlocked.length; ++i) {
					output.writeBoolean(powerupUnlocked[i]);
				}
			}
			if (powerupEnabled != null) {
				for (int i = 0; i < powerupEnabled.length; ++i) {
					output.writeBoolean(powerupEnabled[i]);
				}
			}
			output.writeBoolean(introSeen);
			output.writeBoolean(tutorialSeen);
			output.writeInt(progress);
			output.writeInt(score);
			for (int i = 0; i < 3; ++i) {
				output.writeInt(powerupCounts[i]);
			}
			for (int i = 0; i < 10; ++i) {
				output.writeInt(rewards[i]);
			}
			for (int i = 0; i < 36; ++i) {
				output.writeInt(levelRecords[i].score);
				output.writeInt(levelRecords[i].bestTime);
				output.writeInt(levelRecords[i].starCount);
			}
			for (int i = 0; i < 3; ++i) {
				for (int j = 0; j < 2; ++j) {
					output.writeInt(bestScores[i][j]);
				}
			}
			for (int i = 0; i < 3; ++i) {
				for (int j = 0; j < 2; ++j) {
					output.writeInt(bestTimes[i][j]);
				}
			}
			// writeUTF needs non-null strings; reset sets both to empty.
			output.writeUTF(playerName);
			output.writeUTF(playerId);
			for (int i = 0; i < 3; ++i) {
				output.writeBoolean(modeUnlocked[i]);
			}
			for (int i = 0; i < 36; ++i) {
				output.writeInt(levelStatus[i]);
			}
			file.close();
		} catch (IOException ex) {}
	}

    public static void addScore(int points) {
        score += points;
    }
	
    public static void setProgress(int value) {
        progress = value;
    }

    public static int getProgress() {
        return progress;
    }

    /**
     * Reads ten tiers of five interleaved (duration, cost) int pairs, then three prices. Other int
     * and float fields are read only to step past them. A missing resource calls
     * ResourceLoader.reset() and keeps the built-in tables; a read error prints a message and
     * leaves the tables partly overwritten.
     */
    public static void loadPowerups() {
        try {
            InputStream stream = ResourceLoader.open("/Powerups.aaa");
            if (stream == null) {
                ResourceLoader.reset();
                return;
            }
            DataInputStream input = new DataInputStream(stream);
            for (int i = 0; i < 10; ++i) {
                for (int j = 0; j < 5; ++j) {
                    powerupDurations[i][j] = input.readInt();
                    powerupCosts[i][j] = input.readInt();
                }
            }
            powerupPrices[0] = input.readInt();
            powerupPrices[1] = input.readInt();
            // Read and discarded to keep the stream aligned with the file layout.
            input.readInt();
            input.readFloat();
            powerupPrices[2] = input.readInt();  
            input.readInt();
            input.readFloat();
            input.readInt();
            input.readInt();
            input.readInt();
            input.readInt();
        } catch (Exception ex) {
            System.out.println("Error reading /Powerups.aaa");
            ex.printStackTrace();
        }
    }

    public static void unlockAllLevels() {
        // 100 is above every threshold in isWorldUnlocked and isWorldCompleted, so all three
        // worlds open and count as completed.
        progress = 100;
    }
	
	public static void unlockAllModes() {
		for (int i = 0; i < 3; i++) {
			modeUnlocked[i] = true;
		}
	}
}
