package server

import app.ui.wifi.ServerTestCallbacks
import kotlinx.coroutines.flow.FlowCollector

/**
 * The `catch` block of a server-list request (kind 0 premium, 1 public, 2 private): the failure's
 * message goes to the test's onError.
 */
class GlobalDispatcher(
    private val callbacks: ServerTestCallbacks,
    private val continuation: Any?,
    private val kind: Int
) : suspend (FlowCollector<Nothing>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Nothing>, cause: Throwable) {
        callbacks.onError(cause.message ?: cause.toString())
    }
}
