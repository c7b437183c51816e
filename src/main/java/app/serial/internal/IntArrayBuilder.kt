/*
 * Collects ints in a growable storage array, of which only the first size slots count, and returns
 * them as an unsigned array.
 */
package app.serial.internal

@OptIn(ExperimentalUnsignedTypes::class)
class IntArrayBuilder : IntCounter() {
    override fun getValue(): Any {
            // should copy array in case the size < storage.size
        return storage.copyOf(size).asUIntArray()
    }

    /**
     * Growth at least doubles the array. With 4 slots, asking for 5 grows it to 8 and asking for
     * 20 grows it to 20. Asking for no more than the current length leaves storage as it is.
     */
    override fun setLevel(level: Int) {
        var newLevel = level
        if (storage.size < newLevel) {
            newLevel = newLevel.coerceAtLeast(storage.size * 2)
            this.storage = storage.copyOf(newLevel)
        }
    }

    override fun getLevel(): Int = size

    @JvmField
    var size: Int = 0
    @JvmField
    var storage: IntArray = intArrayOf()
}
