package app.serial.internal

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder

class BitMask(
    @JvmField val descriptor: SerialDescriptor,
    @JvmField val readIfAbsent: (CompositeDecoder, Int) -> Boolean
) {
    @JvmField
    var firstWord: Long // use it as bitmask for up to 64 elements
    @JvmField
    val words: LongArray // for structs with more than 64 elements

    init {
        val size = descriptor.elementsCount
        val initializers: LongArray
        if (size <= 64) {
            // A shift by 64 wraps to zero and would set every bit, so a full word stays 0. For 3
            // elements, bits 3 to 63 start set.
            firstWord = if (size == 64) 0L else -1L shl size
            initializers = EMPTY_LONG_ARRAY
        } else {
            firstWord = 0L
            // number of longs needed beyond the first word
            val highestIndex = (size - 1) ushr 6
            initializers = LongArray(highestIndex)
            // mark the bits past the last element in the highest long as already set
            val indexIntoLong = size and 63
            if (indexIntoLong != 0) {
                // For 130 elements there are two extra words, and words[1] starts with bits 2 to
                // 63 set, leaving elements 128 and 129 clear.
                initializers[highestIndex - 1] = -1L shl indexIntoLong
            }
        }
        words = initializers
    }

    companion object {
        @JvmField
        val EMPTY_LONG_ARRAY = LongArray(0)
    }
}
