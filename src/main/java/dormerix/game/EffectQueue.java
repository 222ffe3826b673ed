/*
 * Holds the timed power-up effects that are active, stored as Projectile objects. add takes a
 * collected projectile out of the wall set, starts it, and then does one of three things: apply an
 * instant effect, extend a running effect of the same type, or append it while ending the earliest
 * active effect. tick counts the list down each frame and ends the entries whose timer went
 * negative. init must be called before add, tick or clear, which use the vector without a null
 * check.
 */
package dormerix.game;

import java.util.Vector;

public final class EffectQueue {
    private static Vector effects = null;

    public static void init() {
        effects = new Vector();
    }

    public static void add(Projectile effect) {
        GameManager.walls.remove(effect.body);
        effect.stopped = true;
        effect.startEffect();
        effect.setTriggered(true);
        // Type 4 triggers GameManager.tripleBall, and type 10 in mode 3 adds LevelMap.timeBonus to
        // timeLeft; neither is kept in the list.
        if (effect.type == 4) {
            GameManager.tripleBall();
        } else if (effect.type == 10 && GameManager.mode == 3) {
            GameManager.timeLeft += LevelMap.timeBonus;
        } else {
            int typeId = effect.type;
            int foundIndex = -1;
            if (effects != null) {
                int size = effects.size();
                for (int i = 0; i < size; i++) {
                    Projectile e = (Projectile) effects.elementAt(i);
                    if (e.type == typeId) {
                        foundIndex = i;
                        break;
                    }
                }
            }
            if (foundIndex != -1) {
                ((Projectile) effects.elementAt(foundIndex)).timer += effect.timer;
            } else {
                // A new kind of effect ends the first (oldest) entry before being appended.
                if (effects.size() != 0) {
                    ((Projectile) effects.elementAt(0)).endEffect();
                    ((Projectile) effects.elementAt(0)).removeActive();
                }
                effects.addElement(effect);
            }
        }
        // Runs in every case, so the collected item always leaves PowerupManager.
        PowerupManager.removePowerup(effect.id);
    }

    public static void tick(int delta) {
        // Runs from the end backwards: if endEffect or removeActive takes the entry out of the
        // vector, the entries still to visit keep their indices.
        for (int i = effects.size() - 1; i >= 0; i--) {
            Projectile item = (Projectile) effects.elementAt(i);
            item.update(delta);
            // An entry whose timer is exactly 0 runs one more tick; it ends only once the timer
            // goes negative.
            if (item.timer < 0) {
                item.endEffect();
                item.removeActive();
            }
        }
    }

    public static void clear() {
        effects.removeAllElements();
    }

    public static void removeById(int targetId) {
        if (effects == null) return;
        int size = effects.size();
        for (int i = 0; i < size; i++) {
            Projectile e = (Projectile) effects.elementAt(i);
            if (e.id == targetId) {
                // Removes only the first entry with a matching id.
                effects.removeElementAt(i);
                return;
            }
        }
    }

    public static boolean hasPrimaryFlag() {
        if (effects == null) return false;
        int size = effects.size();
        for (int i = 0; i < size; i++) {
            Projectile e = (Projectile) effects.elementAt(i);
            // True if any active effect has grounded set; hasSecondaryFlag does the same with
            // airborne.
            if (e.grounded) return true;
        }
        return false;
    }

    public static boolean hasSecondaryFlag() {
        if (effects == null) return false;
        int size = effects.size();
        for (int i = 0; i < size; i++) {
            Projectile e = (Projectile) effects.elementAt(i);
            if (e.airborne) return true;
        }
        return false;
    }
}
