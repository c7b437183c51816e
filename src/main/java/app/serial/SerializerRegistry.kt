package app.serial

import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

/** Serializers module with nothing registered in it. */
val SERIALIZERS_MODULE: SerializersModule = EmptySerializersModule()
