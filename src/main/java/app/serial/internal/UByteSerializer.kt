/*
 * Serializes UByte as an inline value carried by a single signed byte, described by an inline
 * descriptor named kotlin.UByte.
 */
package app.serial.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UByteSerializer : KSerializer<UByte> {
    override val descriptor: SerialDescriptor = SerializerUtils.buildInlineDescriptor("kotlin.UByte", Byte.serializer())

    /**
     * toUByte reinterprets the bits, so a decoded byte of -1 becomes 255, and toByte in serialize
     * turns 255 back into -1. All 256 values therefore round-trip.
     */
    override fun deserialize(decoder: Decoder): UByte = decoder.decodeInline(descriptor).decodeByte().toUByte()

    override fun serialize(encoder: Encoder, value: UByte) = encoder.encodeInline(descriptor).encodeByte(value.toByte())
}
