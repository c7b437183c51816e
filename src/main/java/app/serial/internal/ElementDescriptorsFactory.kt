/*
 * Builds one object-kind descriptor per element of the owning descriptor. Each descriptor is named
 * as the base name, a dot and that element's entry in owner.names. Every invoke builds a new array
 * of count descriptors, so count must not exceed the size of owner.names.
 */
package app.serial.internal

import app.functional.Action0
import app.proxy.ShellUtils
import kotlin.jvm.internal.Lambda
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind

class ElementDescriptorsFactory(
    @JvmField val count: Int,
    @JvmField val baseName: String,
    @JvmField val owner: NamedElementsDescriptor
) :
        Lambda<Array<SerialDescriptor>>(0), Action0<Array<SerialDescriptor>> {
        override fun invoke(): Array<SerialDescriptor> {
            return Array(count) { i -> ShellUtils.buildSerialDescriptor("$baseName.${owner.names[i]}", StructureKind.OBJECT) {} }
        }

    }
