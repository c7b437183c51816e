package flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each value to [collector]. An exception thrown by [collector] is stored
 * in [emissionException] and then rethrown.
 */
class SafeCollector<T>(
    val collector: FlowCollector<T>,
    val emissionException: Ref.ObjectRef<Throwable?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        try {
            collector.emit(value)
        } catch (e: Throwable) {
            // The failure is stored before rethrowing, so the shared ref still holds it after the
            // exception leaves this collector.
            emissionException.element = e
            throw e
        }
    }
}
