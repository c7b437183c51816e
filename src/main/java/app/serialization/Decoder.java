/*
 * Declares one read for each primitive type and for strings, an int result for an enum given its
 * descriptor, a boolean mark and a Void read for nulls, and nested reads through beginStructure,
 * decodeInline and decodeSerializableValue, plus access to the SerializersModule.
 */
package app.serialization;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.modules.SerializersModule;

public interface Decoder {
    CompositeDecoder beginStructure(SerialDescriptor descriptor);

    boolean decodeBoolean();

    byte decodeByte();

    char decodeChar();

    double decodeDouble();

    int decodeEnum(SerialDescriptor enumDescriptor);

    float decodeFloat();

    Decoder decodeInline(SerialDescriptor descriptor);

    int decodeInt();

    long decodeLong();

    boolean decodeNotNullMark();

    Void decodeNull();

    Object decodeSerializableValue(DeserializationStrategy deserializer);

    short decodeShort();

    String decodeString();

    SerializersModule getSerializersModule();
}
