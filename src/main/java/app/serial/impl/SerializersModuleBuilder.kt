/*
 * Extends AbstractPolymorphicSerializer for baseClass, computing the descriptor through
 * InitializerLambda on first read. PUBLICATION mode lets racing threads run that initializer, but
 * all readers then see the first value stored.
 */
package app.serial.impl

import app.lambdas.InitializerLambda
import app.serial.descriptors.SerialDescriptor
import app.serial.internal.AbstractPolymorphicSerializer
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KClass

class SerializersModuleBuilder<T : Any>(private val baseClass: KClass<T>) :
    AbstractPolymorphicSerializer<T>() {
    private val descriptorHolder = lazy(LazyThreadSafetyMode.PUBLICATION, InitializerLambda(this, 4))

    override val descriptor: SerialDescriptor
        get() = descriptorHolder.value as SerialDescriptor

    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
