/*
 * Wraps a function reference whose invoke, in mode 0, calls select on the receiver cast to
 * SecurityDialog and returns Unit; every other mode throws IllegalArgumentException.
 */
package app.tasks2

import app.dialog.SecurityDialog
import kotlin.jvm.internal.FunctionReferenceImpl

class DualFunctionReference(
    `arity`: Int,
    `receiver`: kotlin.Any?,
    ownerType: Class<*>,
    `name`: String,
    signature: String,
    `flags`: Int,
    val mode: Int // Required to dispatch between two invoke implementations
) : FunctionReferenceImpl(
    `arity`,
    `receiver`,
    ownerType,
    `name`,
    signature,
    `flags`
), Function2<kotlin.Any?, kotlin.Any?, kotlin.Any?> {

    override fun invoke(p1: kotlin.Any?, p2: kotlin.Any?): kotlin.Any? {
        return when (mode) {
            // Arguments are swapped: the second becomes the Int and the first the String.
            0 -> {
                (receiver as SecurityDialog).select(p2 as Int, p1 as String)
                Unit
            }
            else -> throw IllegalArgumentException("mode $mode")
        }
    }
}
