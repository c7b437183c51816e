/*
 * KSerializer that also exposes arrays of its child and type parameter serializers.
 */
package app.serial.internal;

import kotlinx.serialization.KSerializer;

public interface GeneratedSerializer extends KSerializer {

    KSerializer[] childSerializers();

    KSerializer[] typeParametersSerializers();
}
