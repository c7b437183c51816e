/*
 * Shows an enum's entries array as a list and answers lookups by ordinal instead of scanning.
 */
package enumlist

import java.io.Serializable

class EnumEntriesList<E : Enum<E>>(
    private val entries: Array<E>
) : AbstractList<E>(), EnumEntries<E>, Serializable {
    override val size get() = entries.size

    /**
     * An element is present only if the array holds it at its ordinal slot.
     */
    override fun contains(element: E): Boolean = entries.getOrNull(element.ordinal) == element
    override fun get(index: Int): E = entries[index]
    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) == element) ordinal else -1
    }
    override fun lastIndexOf(element: E): Int = indexOf(element)
}
