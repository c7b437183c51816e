/*
 * Immutable holder for two long values, both set once in the constructor.
 */
package app.util3;

public final class LongPair {
    public final long first;
    public final long second;

    public LongPair(long first, long second, int mask) {
        this.first = first;
        this.second = second;
    }
}
