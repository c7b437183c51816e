/*
 * Selects one of three behaviours by maybeNullable. Mode 0 maps a KClass through d.v, and mode 1
 * does the same but wraps a non-null result with AppUtils.nullable. Any other mode, set by the
 * secondary constructor, clears a SerialDescriptorBuilder's annotations and returns Unit. CLASS
 * and NULLABLE_CLASS feed SerializerCaches, and ContextualSerializer uses the builder mode for its
 * descriptor.
 */
package app.serial.impl

import app.serial.descriptors.SerialDescriptorBuilder
import app.util2.AppUtils
import com.bumptech.glide.d
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class ContextualFactory(
    arity: Int,
    val maybeNullable : Int
) : Lambda<Any?>(arity), (Any?) -> Any? {

    // Descriptor builder of a contextual serializer; the serializer itself is not used
    constructor(serializer: ContextualSerializer) : this(1, 2)

    companion object{
        @JvmField
        val CLASS = ContextualFactory(1,0)

        @JvmField
        val NULLABLE_CLASS = ContextualFactory(1,1)

    }

    override operator fun invoke(p1: Any?): Any? {
        return when (maybeNullable) {
            0 -> {
                val clazz = p1 as KClass<*>
                d.v(clazz)
            }
            1 -> {
                val clazz = p1 as KClass<*>
                val serializer = d.v(clazz)
                if (serializer != null) AppUtils.nullable(serializer) else null
            }
            else -> {
                val builder = p1 as SerialDescriptorBuilder
                builder.annotations = emptyList()
                Unit
            }
        }
    }
}
