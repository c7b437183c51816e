/*
 * Provides a continuation that keeps its coroutine context and lazily wraps itself with that
 * context's interceptor. intercepted() caches the wrapper, or this object when the context has no
 * interceptor. releaseIntercepted() hands a distinct wrapper back to the interceptor and then sets
 * the cache to CompletedContinuation.
 */
package app.coroutine

import coroutine.Continuation2
import coroutine.ContinuationInterceptor
import coroutine.CoroutineContext

internal abstract class ContinuationImpl : BaseContinuationImpl {
    constructor(
        completion: Continuation2<Any?>?
    ) : this(completion, completion?.getContext())

    constructor(
        completion: Continuation2<Any?>?,
        _context: CoroutineContext?
    ) : super(completion) {
        this._context = _context
    }

    private val _context: CoroutineContext?

    override fun getContext(): CoroutineContext {
        // Throws when the stored context is null, which is what the one-argument constructor
        // stores when it gets a null completion.
        return _context!!
    }

    @Transient
    private var intercepted: Continuation2<Any?>? = null

    fun intercepted(): Continuation2<Any?> {
        return intercepted
            ?: ((getContext().get(
                ContinuationInterceptor.Key
            ) as ContinuationInterceptor?)
                ?.interceptContinuation(this)
                ?: this)
                .also { intercepted = it }
    }

    override fun releaseIntercepted() {
        intercepted?.takeIf {
            it !== this
        }?.let {
            getContext().get(
                ContinuationInterceptor.Key
            )!!.releaseInterceptedContinuation(it)
        }

        intercepted = CompletedContinuation
    }

}
