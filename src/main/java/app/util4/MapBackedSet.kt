/*
 * Adapts BackingMap to the MutableSet interface by treating its keys as the elements.
 * Single-element operations call the map directly. Bulk add, remove and retain check mutability
 * first and then let AbstractMutableSet loop over add, remove and the iterator. Iteration walks
 * the same map through a MapIterator.
 */
package app.util4

import java.io.Serializable

// Mutable set whose elements are stored as the keys of a BackingMap
class MapBackedSet(val backing: BackingMap) : AbstractMutableSet<Any?>(), Serializable {

    companion object {
        /**
         * Shares BackingMap.EMPTY, so every use of EMPTY_SET sees the same backing map.
         */
        val EMPTY_SET: MapBackedSet = MapBackedSet(BackingMap.EMPTY)
    }

    constructor() : this(BackingMap())

    override val size: Int
        get() = backing.size

    override fun add(element: Any?): Boolean {
        // Reports a change only when addKey returns zero or more.
        return backing.addKey(element) >= 0
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: Any?): Boolean {
        return backing.containsKey(element)
    }

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun iterator(): MutableIterator<Any?> {
        val map = backing
        return MapIterator(map, 1)
    }

    override fun remove(element: Any?): Boolean {
        val map = this.backing
        map.checkIsMutable()
        val i = map.findKey(element)
        // A missing element leaves the map untouched and returns false.
        if (i < 0) {
            return false
        }
        map.removeKeyAt(i)
        return true
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
