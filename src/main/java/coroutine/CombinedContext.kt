package coroutine

import functions.ContextOperation
import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

/**
 * A coroutine context made of a [left] context and one more [element].
 *
 * @property element The element added on top of [left].
 * @property left The rest of this combined context.
 */
class CombinedContext(
    val element: Element,
    val left: CoroutineContext
) : CoroutineContext, Serializable {

    /**
     * Checks whether the combined context is equal to another object.
     * Both chains must have the same length and every element of this chain must be found in the other.
     */
    override fun equals(obj: Any?): Boolean {
        // Trivial equality
        if (this === obj) return true
        // Only another CombinedContext can match, so a single element or the empty context never
        // equals one.
        if (obj !is CombinedContext) return false

        // Traverse and check size of chain for both objects
        var currentContext: CoroutineContext? = obj
        // Counting both lengths first stops a longer chain from passing just because it holds
        // every element of this one; [a, b] against [a, b, c] gives 2 and 3.
        var otherChainSize = 2 // A combined context holds at least two elements
        while (true) {
            val nextContext = (currentContext as CombinedContext).left as? CombinedContext ?: break
            otherChainSize++
            currentContext = nextContext
        }

        var thisChainSize = 2
        var thisContext: CoroutineContext? = this
        while (true) {
            val nextContext = (thisContext as CombinedContext).left as? CombinedContext ?: break
            thisChainSize++
            thisContext = nextContext
        }

        if (thisChainSize != otherChainSize) return false

        // Compare each element
        var finalCombinedContext: CombinedContext = this

        while (true) {
            val currentElement = finalCombinedContext.element
            // Lookup is by key, so two chains with the same elements in a different order are
            // equal.
            if (obj[currentElement.key] != currentElement) return false
            val leftSide = finalCombinedContext.left
            if (leftSide is CombinedContext) {
                finalCombinedContext = leftSide
            } else {
                // The innermost left is cast to Element, so chains must never end in EmptyContext;
                // minusKey keeps that rule.
                val leftElement = leftSide as Element
                return obj[leftElement.key] == leftElement
            }
        }
    }

    /**
     * Implementation of the fold operation across the combined context.
     * Folds the left part first, then applies the operation to this element.
     */
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R {
        // The left side is folded first, so for a chain built as a, then b, the operation sees a
        // before b.
        return operation.invoke(left.fold(initial, operation), element)
    }

    /**
     * Returns the element corresponding to the specified [key], if present.
     * Checks elements in the combined chain from newest to oldest.
     */
    override fun <E : Element> get(key: Key<E>): E? {
        var currentContext: CombinedContext = this

        while (true) {
            // Elements are checked newest first, and the walk stops at the first match.
            val foundElement = currentContext.element[key]
            if (foundElement != null) return foundElement
            val leftSide = currentContext.left
            if (leftSide !is CombinedContext) {
                return leftSide[key]
            } else {
                currentContext = leftSide
            }
        }
    }

    /**
     * Returns a hash code for the combined context.
     * Combines the hash codes of left and current elements.
     */
    override fun hashCode(): Int {
        val leftHash = left.hashCode()
        val elementHash = element.hashCode()
        // Summing the hashes ignores order, which matches equals: a + b and b + a give the same
        // hash.
        return leftHash + elementHash
    }

    /**
     * Returns this context without the element stored under [key].
     */
    override fun minusKey(key: Key<*>): CoroutineContext {
        val elementContext = element[key]
        val leftContext = left

        // If this element has the key, only the left part remains
        if (elementContext != null) return leftContext

        // Remove the key from the left context
        val newLeft = leftContext.minusKey(key)
        return when {
            // An unchanged left returns this same instance, so callers can detect "no change" by
            // identity.
            newLeft === leftContext -> this
            // Returning the bare element keeps EmptyContext out of the chain, which equals and get
            // rely on.
            newLeft === EmptyContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    /**
     * Adds the given context to this one.
     * If it is empty, returns this context, otherwise folds it onto this one.
     */
    override fun plus(context: CoroutineContext): CoroutineContext {
        // An empty argument returns this exact instance.
        return if (context === EmptyContext) this else
            context.fold<Any?>(this, ContextOperation(8)) as CoroutineContext
    }

    /**
     * Converts this context to a human-readable [String].
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("[")
        val contentString = fold<Any?>("", ContextOperation(7)) as String
        sb.append(contentString)
        sb.append(']')
        return sb.toString()
    }
}
