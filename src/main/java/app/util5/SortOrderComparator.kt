/*
 * Sorts Comparable values ascending when order is 0 and descending for any other value. reversed
 * returns the shared ASC or DESC instance with the opposite order.
 */
package app.util5

import java.util.Comparator

class SortOrderComparator(val order: Int) : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return when (order) {
            0 -> a.compareTo(b)
            else -> b.compareTo(a)
        }
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return when (order) {
            0 -> DESC
            else -> ASC
        }
    }

    companion object {
        val ASC = SortOrderComparator(0)
        val DESC = SortOrderComparator(1)
    }
}
