/*
 * Abstract value holder with an int level; increment raises the level by one through the getter
 * and setter.
 */
package app.serial.internal;

public abstract class IntCounter {

    public abstract Object getValue();

    public abstract int getLevel();

    public abstract void setLevel(int level);

    public static void increment(IntCounter counter) {
        // Plain int addition, so a level of Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
        counter.setLevel(counter.getLevel() + 1);
    }
}
