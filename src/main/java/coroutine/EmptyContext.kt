package coroutine

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

/**
 * Represents an empty [CoroutineContext].
 *
 * Adding another context to it gives that context unchanged.
 */
object EmptyContext : CoroutineContext, Serializable {

    // Consistent hash code for the empty context.
    override fun hashCode(): Int {
        return 0
    }

    // Returns a simple string representation.
    override fun toString(): String {
        return "EmptyCoroutineContext"
    }

    // Returns the given context when merged with the empty one.
    override operator fun plus(context: CoroutineContext): CoroutineContext {
        // The argument comes back as the same instance, so adding to the empty context never
        // allocates.
        return context
    }

    // Returns null as this context does not contain any elements.
    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return null
    }

    // Folds over the empty context, always returning the initial value.
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        // The operation is never called.
        return initial
    }

    // Returns this empty context when attempting to remove a key.
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // Returning this lets CombinedContext.minusKey see by identity that nothing changed.
        return this
    }
}
