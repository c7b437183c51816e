/*
 * Immutable wrapper around one KSerializer, fixed in the constructor.
 */
package app.serial.internal;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {
    public final KSerializer serializer;

    public SerializerHolder(KSerializer serializer) {
        this.serializer = serializer;
    }
}
