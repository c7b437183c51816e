/*
 * Delegates each serialize and deserialize call to a serializer chosen at run time. The serializer
 * is fetched from the SerializersModule of the encoder or decoder, using serializableClass and the
 * type-argument serializers. Because the lookup runs on every call, one instance follows whichever
 * module each encoder or decoder carries.
 */
package app.serial.impl

import app.serial.builders.buildSerialDescriptor
import app.serial.descriptors.ContextDescriptor
import app.serial.descriptors.SerialDescriptor
import app.serial.descriptors.SerialKind
import app.serial.internal.serializerNotRegistered
import app.serialization.Decoder
import app.serialization.Encoder
import app.util2.ArrayUtils
import kotlin.reflect.KClass

class ContextualSerializer(
    private val serializableClass: KClass<Any>,
    typeArgumentsSerializers: Array<out KSerializer<Any>>
) : KSerializer<Any> {
    private val typeArgumentsSerializers: List<KSerializer<Any>> = ArrayUtils.toList(typeArgumentsSerializers)

    /**
     * Built once per instance, with CONTEXTUAL kind, no element descriptors and a builder step
     * that empties the annotations; ContextDescriptor pairs it with the class.
     */
    private val _descriptor: SerialDescriptor = ContextDescriptor(
        buildSerialDescriptor(
            "kotlinx.serialization.ContextualSerializer",
            SerialKind.CONTEXTUAL,
            emptyArray<SerialDescriptor>(),
            ContextualFactory(this)
        ),
        serializableClass
    )

    override val descriptor: SerialDescriptor get()= _descriptor

    override fun serialize(encoder: Encoder, value: Any) {
        val baseClass = serializableClass
        // When the module has no contextual serializer for this class and these type arguments,
        // serializerNotRegistered on the class supplies the result.
        val serializer = encoder.getSerializersModule().getContextual(baseClass, typeArgumentsSerializers)
            ?: baseClass.serializerNotRegistered()
        serializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): Any {
        val baseClass = serializableClass
        val serializer = decoder.getSerializersModule().getContextual(baseClass, typeArgumentsSerializers)
            ?: baseClass.serializerNotRegistered()
        return serializer.deserialize(decoder)
    }
}
