/*
 * Adapts a function into a LiveData Observer that passes each value to it. Equality and hashing
 * follow the wrapped function, so two wrappers of the same function are treated as the same
 * observer.
 */
package app.dashboard

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    private val kind: Int,
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            // Any Observer that is also a FunctionAdapter compares equal when its delegate equals
            // this function.
            function == other.getFunctionDelegate()
        } else {
            false
        }

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
