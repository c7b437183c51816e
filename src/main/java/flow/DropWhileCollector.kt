package flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops values while [predicate] holds, then forwards the first value that does not match
 * and all subsequent ones to [collector].
 */
class DropWhileCollector<T>(
    val dropping: Ref.BooleanRef,
    val collector: FlowCollector<T>,
    val predicate: suspend (T) -> Boolean
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Fast path after we stopped dropping
        if (dropping.element) {
            collector.emit(value)
            return
        }
        // Values matching predicate are dropped only until the first non-match; after that
        // predicate is never called again, even for matching values.
        if (predicate(value)) return // Continue dropping

        // 'predicate' returned 'false', switch to fast path and emit
        dropping.element = true
        collector.emit(value)
    }
}
