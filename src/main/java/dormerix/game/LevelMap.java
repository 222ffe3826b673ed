/*
 * Builds and runs the brick board, a 6 by 15 grid of Actor items taken from a LevelLoader grid.
 * Cells are 70 by 24, starting at x 30 and y topOffset, with id = row * 6 + col. Per-type setup
 * assigns hit points, indestructibility, portals and movement, and tileCount counts the
 * destructible items so checkLevelEnd can detect a cleared board and score career levels. Survival
 * mode shifts the board down one row per advanceSurvival and feeds a new top row from a map read
 * bottom-up. Timed mode reloads a random map whenever the board empties.
 */
package dormerix.game;

import dormerix.system.ScreenLayout;
import dormerix.text.Geometry;
import dormerix.text.Random2;
import java.util.Vector;

public final class LevelMap {
	public static final int topOffset = ScreenLayout.boardTop;
	public int tileCount = 0;
	/**
	 * Offsets cover the full 3 by 3 block, including (0, 0), so explodeAround also hits the center
	 * item itself.
	 */
	private static int[][] neighborOffsets = { { -1, -1 }, { 0, -1 },
			{ 1, -1 }, { -1, 0 }, { 0, 0 }, { 1, 0 }, { -1, 1 }, { 0, 1 },
			{ 1, 1 } };
	public static int dropChance = 0;
	private Vector items = null;
	/**
	 * advanceSurvival reports failure once any shifted item's bottom reaches this y.
	 */
	public static double maxDistance = 600.0f;
	private static int mapCountSurvival = 10;
	private static int mapCountTimed = 10;
	public static int startSpawnInterval = 6000;
	public static int spawnIntervalStep = 100;
	public static int minSpawnInterval = 2000;
	public static int timedModeLength = 80000;
	/**
	 * EffectQueue adds this to GameManager.timeLeft when a type 10 effect is collected in mode 3.
	 */
	public static int timeBonus = 10000;
	public int timeUp = -1;
	private LevelLoader[] maps = null;
	/**
	 * mapIndex is the survival map currently being fed, and spawnRow is the next row of it to
	 * feed, counting down from 14.
	 */
	private int mapIndex = -1;
	private int spawnRow = 0;
	public int roundCount = 0;
	public Geometry listener = null;

	public LevelMap(LevelLoader loader) {
		loadMap(loader, true);
	}

	/**
	 * With create false, the new map's items are added on top of the existing ones. tileCount is
	 * never reset here; it only grows.
	 */
	private void loadMap(LevelLoader loader, boolean create) {
		if (create)
			items = new Vector();
		for (int x = 0; x < 6; x++) {
			for (int y = 0; y < 15; y++) {
				if (loader.grid[x][y] > 0) {
					Actor e = new Actor();
					// For example, x 2 and y 3 gives a position of (170, topOffset + 72) and id 3
					// * 6 + 2 = 20.
					e.init((float) (30 + x * 70), (float) (topOffset + y * 24), 70.0,
							24.0, loader.grid[x][y], y * 6 + x);
					e.setGridPosition(x, y);
					items.addElement(e);
					// Types up to 9 are burnable, which PathFollower lets a fireball pass through.
					if (e.type <= 9)
						e.body.burnable = true;
					// Type 10 takes four hits. Types 11 and 16 are indestructible, and 16 is also
					// a portal. Type 14 moves horizontally over 140 at speed 70, and type 15
					// vertically over 96 at speed 48. Type 12 keeps the Actor defaults.
					if (e.type == 10)
						e.hitPoints = 4;
					else if (e.type == 11) {
						e.hitPoints = 1000000;
						e.indestructible = true;
					} else if (e.type == 12) {
					} else if (e.type == 13) {
						e.hitPoints = 1000000;
					} else if (e.type == 16) {
						e.hitPoints = 1000000;
						e.indestructible = true;
						e.body.portal = true;
					} else if (e.type == 14) {
						e.rangeX = 140.0;
						e.rangeY = 0.0;
						e.speedX = 70.0;
						e.speedY = 0.0;
						e.hitPoints = 1;
					} else if (e.type == 15) {
						e.rangeX = 0.0;
						e.rangeY = 96.0;
						e.speedX = 0.0;
						e.speedY = 48.0;
						e.hitPoints = 1;
					}
					// Only destructible items count toward clearing, so a board holding only types
					// 11 and 16 starts at zero.
					if (!e.indestructible)
						tileCount++;
				}
			}
		}
	}

	public final void addItem(Actor e) {
		items.addElement(e);
	}

	/**
	 * Removes the first match only, and touches neither tileCount nor the wall set.
	 */
	public final void removeItemById(int targetId) {
		if (items == null)
			return;
		int size = items.size();
		for (int i = 0; i < size; i++) {
			Actor e = (Actor) items.elementAt(i);
			if (e.id == targetId) {
				items.removeElementAt(i);
				return;
			}
		}
	}

	/**
	 * For an item at (2, 3) this checks columns 1 to 3 of rows 2 to 4. Each neighbor found is hit
	 * once, in the name of the first non-null ball slot; with no balls, nothing happens.
	 */
	public final void explodeAround(int id) {
		if (items == null)
			return;
		Actor e = findItem(id);
		int x = e.gridX;
		int y = e.gridY;
		for (int i = 0; i < 9; i++) {
			int nx = x + neighborOffsets[i][0];
			int ny = y + neighborOffsets[i][1];
			Actor n = findItemAt(nx, ny);
			if (n != null) {
				for (int j = 0; j < 3; j++) {
					if (GameManager.balls[j] != null) {
						n.onHit(j, true);
						break;
					}
				}
			}
		}
	}

	public final void clearRows(int startRow) {
		if (items == null)
			return;
		// Matches by id, which stays row * 6 + col even after survival shifts, so this removes
		// rows 6 to 14 (ids 36 to 89) along with their wall bodies.
		for (int row = 6; row < 15; row++) {
			for (int col = 0; col < 6; col++) {
				int id = row * 6 + col;
				Actor e = findItem(id);
				if (e != null)
					try {
						removeItemById(id);
						GameManager.walls.remove(e.body);
					} catch (Exception err) {
						err.printStackTrace();
					}
			}
		}
	}

	private Actor findItemAt(int nx, int ny) {
		if (items == null)
			return null;
		int size = items.size();
		for (int i = 0; i < size; i++) {
			Actor e = (Actor) items.elementAt(i);
			if (e.gridX == nx && e.gridY == ny) {
				return e;
			}
		}
		return null;
	}

	public final Actor findItem(int id) {
		if (items == null)
			return null;
		int size = items.size();
		for (int i = 0; i < size; i++) {
			Actor e = (Actor) items.elementAt(i);
			if (e.id == id) {
				return e;
			}
		}
		return null;
	}

	public final void moveItems(int ms) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			Actor e = (Actor) items.elementAt(i);
			e.move(ms);
		}
	}

	public final void updateItems(int ms) {
		for (int i = 0; i < items.size(); i++) {
			Actor e = (Actor) items.elementAt(i);
			e.update(ms);
		}
	}

	public final void drawItems() {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			Actor e = (Actor) items.elementAt(i);
			e.draw();
		}
	}

	/**
	 * Returns the first type 16 item in list order other than excludeId, or -1 if there is none.
	 */
	public final int findOtherPortal(int excludeId) {
		if (items == null)
			return -1;
		int size = items.size();
		for (int i = 0; i < size; i++) {
			Actor e = (Actor) items.elementAt(i);
			if (e.type == 16 && e.id != excludeId) {
				return e.id;
			}
		}
		return -1;
	}

	/**
	 * Returns -1 when no lives remain, 1 when tileCount has reached zero, and 0 otherwise.
	 */
	public final int checkLevelEnd() {
		if (Labels.lives <= 0)
			return -1;
		if (tileCount <= 0) {
			if (GameManager.mode == 1) {
				int levelSlot = GameManager.worldIndex * 12
						+ GameManager.stageIndex;
				int prevStars = CareerData.levelRecords[levelSlot].starCount;
				// Star rating: 0 or 1 balls lost earns 3 stars, 2 or 3 earns 2, and more earns 1.
				// A lower rating never replaces a higher stored one.
				int newStars = 1;
				if (Labels.ballsLost >= 2 && Labels.ballsLost <= 3) {
					newStars = 2;
				} else if (Labels.ballsLost <= 1) {
					newStars = 3;
				}
				if (newStars > prevStars)
					CareerData.levelRecords[levelSlot].starCount = newStars;
				// For example, a bestTime of 20 with 2 lives gives 1 / 20 * 1000 * 2 = 100.
				CareerData.levelRecords[levelSlot].score = (int) (1.0f
						/ CareerData.levelRecords[levelSlot].bestTime * 1000.0f * Labels.lives);
				// With 3 lives and a playTime of 50, the bonus is 1200 + 20000 / 50 = 1600, using
				// integer division.
				Labels.score = Labels.score + Labels.lives * 400;
				Labels.score = Labels.score + 20000 / Labels.playTime;
				// Keeps the best score, or the first score while the slot is still 0.
				if (Labels.score > CareerData.levelStatus[levelSlot]
						|| CareerData.levelStatus[levelSlot] == 0)
					CareerData.levelStatus[levelSlot] = Labels.score;
				if (Labels.ballsLost <= 0)
					Achievements.unlock(1);
				if (!Labels.continued && CareerData.getProgress() >= 3)
					Achievements.unlock(2);
			}
			return 1;
		}
		return 0;
	}

	public final void initSurvival() {
		maps = new LevelLoader[mapCountSurvival];
		for (int i = 0; i < mapCountSurvival; i++) {
			maps[i] = new LevelLoader();
			String path = new StringBuffer("/map_survival_").append(i + 1)
					.append(".txt").toString();
			maps[i].load(path);
		}
		// The first board and the first map to feed rows from are picked independently.
		int startIdx = Random2.nextInt() % mapCountSurvival;
		loadMap(maps[startIdx], true);
		mapIndex = Random2.nextInt() % mapCountSurvival;
		spawnRow = 14;
		roundCount = 0;
	}

	private void spawnNextRow() {
		LevelLoader map = maps[mapIndex];
		for (int col = 0; col < 6; col++) {
			if (map.grid[col][spawnRow] > 0) {
				Actor e = new Actor();
				// New items enter at grid row 0 with id = col. advanceSurvival has already moved
				// the old row 0 down, so those ids are free.
				e.init((float) (30 + col * 70), (float) topOffset, 70.0, 24.0,
						map.grid[col][spawnRow], col);
				e.setGridPosition(col, 0);
				items.addElement(e);
				if (e.type <= 9)
					e.body.burnable = true;
				if (e.type == 10)
					e.hitPoints = 4;
				else if (e.type == 11) {
					e.hitPoints = 1000000;
					e.indestructible = true;
				} else if (e.type == 12) {
				} else if (e.type == 13) {
					e.hitPoints = 1000000;
				} else if (e.type == 16) {
					e.hitPoints = 1000000;
					e.indestructible = true;
					e.body.portal = true;
				} else if (e.type == 14) {
					e.rangeX = 140.0;
					e.rangeY = 0.0;
					e.speedX = 70.0;
					e.speedY = 0.0;
					e.hitPoints = 1;
				} else if (e.type == 15) {
					e.rangeX = 0.0;
					e.rangeY = 96.0;
					e.speedX = 0.0;
					e.speedY = 48.0;
					e.hitPoints = 1;
				}
				if (!e.indestructible)
					tileCount++;
			}
		}
	}

	public final int advanceSurvival() {
		if (items == null)
			return 1;
		double maxY = 0.0;
		int size = items.size();
		for (int i = 0; i < size; i++) {
			Actor e = (Actor) items.elementAt(i);
			if (e.body.wallId == 1000000) {
				continue;
			}
			// Each item moves one 24-pixel row down, id grows by 6 and gridY by 1, so the id stays
			// row * 6 + col. wallId is synced so ball hits report the new id. Items with wallId
			// 1000000 stay put.
			e.bottom += 24.0;
			e.posY += 24.0;
			e.body.offsetY += 24.0;
			e.id = e.id + 6;
			e.gridY = e.gridY + 1;
			e.body.wallId = e.id;
			if (e.bottom > maxY) {
				maxY = e.bottom;
			}
		}
		// The check runs after the shift and before the spawn, so a board that reaches maxDistance
		// ends without feeding another row.
		if (maxY >= maxDistance) {
			return -1;
		}
		// Feeds map rows 14 down to 1. When spawnRow reaches 0, a new random map is chosen and
		// feeding restarts at its row 14.
		if (spawnRow > 0) {
			spawnNextRow();
			spawnRow--;
			roundCount++;
		} else {
			mapIndex = Random2.nextInt() % mapCountSurvival;
			spawnRow = 14;
			spawnNextRow();
			spawnRow--;
			roundCount++;
		}
		return 1;
	}

	public final void initTimed() {
		maps = new LevelLoader[mapCountTimed];
		for (int i = 0; i < mapCountTimed; i++) {
			maps[i] = new LevelLoader();
			String path = new StringBuffer("/map_timed_").append(i + 1)
					.append(".txt").toString();
			maps[i].load(path);
		}
		int startIdx = Random2.nextInt() % mapCountTimed;
		loadMap(maps[startIdx], true);
	}

	public final void checkNewTimedLevel() {
		int size = items.size();
		int boardEmpty = 1;
		for (int i = 0; i < size; i++) {
			Actor e = (Actor) items.elementAt(i);
			// The board counts as empty when every remaining item has wallId 1000000.
			if (e.body.wallId != 1000000) {
				boardEmpty = 0;
				break;
			}
		}
		if (boardEmpty != 0) {
			System.out.println("CheckNewTimedLevel 2...");
			int ballsBelowBoard = 1;
			// A refill happens only when every live ball is at y of at least topOffset + 384,
			// below the rows the new map fills.
			for (int i = 0; i < 3; i++) {
				if (GameManager.balls[i] != null
						&& GameManager.balls[i].position.y < topOffset + 384) {
					ballsBelowBoard = 0;
				}
			}
			if (ballsBelowBoard == 1) {
				System.out.println("CheckNewTimedLevel 3...");
				int nextMap = Random2.nextInt() % mapCountTimed;
				loadMap(maps[nextMap], false);
			}
		}
	}

	public static void reset() {
	}

	/**
	 * items stays null until initSurvival or initTimed builds a board.
	 */
	public LevelMap() {
	}
}
