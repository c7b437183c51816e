/*
 * Holds four shared TaggedHolder instances. Two are built from ContextualFactory's class lambdas
 * and two from ClassSerializerFactory's serializer lambdas, and SerializerFlags.ENABLED picks
 * between two numeric tags for each. As a Kotlin object, these fields are created once on first
 * access, so the flag is read only then.
 */
package app.serial.impl

import app.network.TaggedHolder
import app.serial.internal.SerializerFlags

object SerializerCaches{
    val CLASS_CACHE: TaggedHolder =
        when (SerializerFlags.ENABLED) {
            true -> TaggedHolder(13, ContextualFactory.CLASS)
            else -> TaggedHolder(15, ContextualFactory.CLASS)
        }

    val NULLABLE_CLASS_CACHE: TaggedHolder =
        when (SerializerFlags.ENABLED) {
            true -> TaggedHolder(13 , ContextualFactory.NULLABLE_CLASS)
            else -> TaggedHolder(15 , ContextualFactory.NULLABLE_CLASS)
        }

    val CLASS_LOOKUP: TaggedHolder =
        when (SerializerFlags.ENABLED) {
            true -> TaggedHolder(ClassSerializerFactory.SERIALIZER, 14)
            else -> TaggedHolder(ClassSerializerFactory.SERIALIZER, 16)
        }

    val NULLABLE_CLASS_LOOKUP: TaggedHolder =
        when (SerializerFlags.ENABLED) {
            true -> TaggedHolder(ClassSerializerFactory.NULLABLE_SERIALIZER, 14)
            else -> TaggedHolder(ClassSerializerFactory.NULLABLE_SERIALIZER, 16)
        }
}
