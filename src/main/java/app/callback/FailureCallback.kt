/*
 * Coroutine exception handler that reports a failed test. For a PingTest it marks the failure and
 * passes the message to its callbacks. For a SpeedTestRunner it clears the view model's running
 * flag and refreshes its state.
 */
package app.callback

import app.callback.SpeedTestRunner
import app.ui.wifi.ServerTestCallbacks
import app.ui.wifi.WifiInfoViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * index picks the branch in handleException and also how instance is cast; the private constructor
 * keeps the two consistent.
 */
class FailureCallback private constructor(
    val index: Int,
    val instance: Any
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    constructor(runner: SpeedTestRunner) : this(2, runner)

    constructor(listener: PingTest, index: Int) : this(index, listener)

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Indexes 0 and 1 wrap a PingTest; the runner constructor always passes 2, so any
        // other index means a SpeedTestRunner.
        when (index) {
            0, 1 -> {
                val listener = instance as PingTest
                // The flag is set on PingTest itself, not on this listener, and it is set even
                // when the exception has no message; in that case onError is not called.
                PingTest.failed = true
                val msg = exception.message
                if (msg != null) {
                    val serverCb = listener.callbacks as ServerTestCallbacks
                    serverCb.onError(msg)
                }
            }
            else -> {
                val runner = instance as SpeedTestRunner
                val serverCb = runner.callbacks
                // With no callbacks attached, nothing is reported and isRunning keeps its value.
                if (serverCb != null) {
                    val viewModel = serverCb.viewModel
                    viewModel.isRunning = false
                    WifiInfoViewModel.refreshState(viewModel)
                }
            }
        }
    }
}
