package coroutine

import app.util2.AppUtils2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

// Base class for coroutine context elements identified by a key.
abstract class ContextElement(private val elementKey: Key<*>) : Element {

    // Returns the key associated with this context element
    override val key: Key<*>
        get() = elementKey

    // Delegates the fold operation to a utility function
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        AppUtils2.foldContext(this, initial, operation)

    // Delegates the get operation to a utility function
    override fun <E : Element> get(key: Key<E>): E? =
        AppUtils2.getElement(this, key)

    // Delegates minusKey operation to a utility function
    override fun minusKey(key: Key<*>): CoroutineContext =
        AppUtils2.withoutKey(this, key)

    // Delegates plus context operation to a utility function
    override fun plus(context: CoroutineContext): CoroutineContext =
        AppUtils2.plusContext(this, context)
}
