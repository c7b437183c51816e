package app.tasks2

import app.dialog.DeviceCallback
import app.json2.SelectionReceiver
import app.serial.SerialDescriptor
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
            // The arguments are swapped here: p2 is the index and p1 the string.
            0 -> {
                (receiver as DeviceCallback).select(p2 as Int, p1 as String)
                Unit
            }
            else -> {
                val descriptor = p1 as SerialDescriptor
                val index = p2 as Int
                val target = receiver as SelectionReceiver
                // True when the element is required but its descriptor is nullable
                val result = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable
                target.isUnmarkedNull = result
                result
            }
        }
    }
}
