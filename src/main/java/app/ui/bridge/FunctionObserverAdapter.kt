/*
 * Adapts one callback to an androidx Observer, forwarding each changed value to it. The
 * constructor overload chosen fixes kind, which onChanged uses to cast the function back to its
 * type. As a FunctionAdapter it exposes the wrapped function, and equals and hashCode follow that
 * function, so two adapters around the same callback compare equal.
 */
package app.ui.bridge

import androidx.lifecycle.Observer
import app.callbacks2.DispatchingFunction
import app.hilt.fragment.FragmentCallback
import app.progress.tasks.ProgressToggleListener
import app.ui.junk.JunkCallback
import kotlin.jvm.internal.FunctionAdapter

// kind records which constructor was used and so which function type is wrapped
class FunctionObserverAdapter private constructor(private val kind: Int, private val function: Function1<*, *>): Observer<Any?>, FunctionAdapter {


    constructor(function: DispatchingFunction) : this(0, function)

    /**
     * The extra arguments of these overloads only choose the kind (1, 2, 3, 5 or 9) and are not
     * stored; each of those kinds calls the function just as kind 0 does.
     */
    constructor(function: DispatchingFunction, tag : Byte) : this(1, function)

    constructor(function: DispatchingFunction, functor: Char) : this(2, function)

    constructor(function: DispatchingFunction, functor: Int) : this(3, function)

    constructor(function: DispatchingFunction, tag: Short) : this(5, function)

    constructor(function: JunkCallback) : this(4, function)

    constructor(function: FragmentCallback) : this(6, function)

    constructor(function: ProgressToggleListener) : this(7, function)

    constructor(function: DispatchingFunction, tag : Byte, flag : Boolean) : this(9, function)

    override fun onChanged(o: Any?) {
        when(kind) {
            0 -> (function as DispatchingFunction).invoke(o)
            1 -> (function as DispatchingFunction).invoke(o)
            2 -> (function as DispatchingFunction).invoke(o)
            3 -> (function as DispatchingFunction).invoke(o)
            4 -> (function as JunkCallback).invoke(o)
            5 -> (function as DispatchingFunction).invoke(o)
            // Kinds 6 and 7 cast the value to a non-null Boolean, so a null or non-Boolean value
            // throws instead of reaching the callback.
            6 -> (function as FragmentCallback).invoke(o as Boolean)
            7 -> (function as ProgressToggleListener).invoke(o as Boolean)
            // only checks that the value is a Boolean, the wrapped function is not called
            8 -> o as Boolean?
            else -> (function as DispatchingFunction).invoke(o)
        }
    }

    /**
     * Every branch applies the same test: any Observer that is also a FunctionAdapter with an
     * equal delegate matches, whatever its kind or class.
     */
    override fun equals(other: Any?): Boolean =
        when(kind) {
            0 -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            1 -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            2 -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            3 -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            4 -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            5 -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            6 -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            7 -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            8 -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
            else -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
        }

    /**
     * Hashing the wrapped function keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int =
        when(kind) {
            0 -> function.hashCode()
            1 -> function.hashCode()
            2 -> function.hashCode()
            3 -> function.hashCode()
            4 -> function.hashCode()
            5 -> function.hashCode()
            6 -> function.hashCode()
            7 -> function.hashCode()
            8 -> function.hashCode()
            else -> function.hashCode()
        }

    /**
     * Each kind returns the same stored function.
     */
    override fun getFunctionDelegate(): Function<*> =
        when(kind) {
            0 -> function
            1 -> function
            2 -> function
            3 -> function
            4 -> function
            5 -> function
            6 -> function
            7 -> function
            8 -> function
            else -> function
        }
}
