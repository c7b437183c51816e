package app.actions

import R3.A_2
import R3.B_2
import R3.h0_2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import app.network.TaggedHolder
import app.tint.AppUtils

import java.util.LinkedHashMap

import kotlinx.serialization.json.internal.JsonException

import kotlin.jvm.internal.Lambda

class DeferredAction(
    val mode: Int,
    val first: Any?,
    val second: Any?
) : Lambda<Any>(0), Function0<Any> {
    /**
     * This fixes mode 2 and swaps the argument order, so the name goes into first and the
     * serializer into second.
     */
    constructor(serializer: B_2, name: String) : this(2, name, serializer)

    override fun invoke(): Any {
        when (mode) {
            0 -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(first as String))
                val activity = second as Activity
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    AppUtils.showToast(activity, 2132018160, 0)
                } catch (ex: Exception) {
                    AppUtils.showErrorToast(ex, activity)
                }
                return Unit
            }
            1 -> {
                val taggedHolder = first as TaggedHolder
                @Suppress("UNCHECKED_CAST")
                val result =
                    (taggedHolder.first as Function1<Any?, Any?>)(second as x3.c) as N3.c
                return R3.k_2(result)
            }
            2 -> {
                val serializer = second as B_2
                val serialName = first as String
                val enums = serializer.a
                // The descriptor is sized to the enum count, and one element is added per constant
                // in the order of serializer.a.
                val descriptor: h0_2 = A_2(serialName, enums.size)
                for (enumValue in enums) {
                    descriptor.j(enumValue.name, false)
                }
                return descriptor
            }
            else -> {
                val descriptor = first as P3.g_2
                val json = second as S3.c
                // This maps every alternative JSON name to its element index, keeping insertion
                // order.
                val map = LinkedHashMap<String, Int>()
                val configuration = json.a
                T3.l_2.n(descriptor, json)
                val elementsCount = descriptor.d()
                for (i in 0 until elementsCount) {
                    val annotations = descriptor.f(i) as Iterable<*>
                    val jsonNames = annotations.filterIsInstance<S3.w_2>().singleOrNull()
                    // singleOrNull gives null for zero or several matching annotations, and such
                    // elements are skipped.
                    for (name in jsonNames?.names ?: continue) {
                        val label =
                            if (descriptor.kind == P3.l_2.e) "enum value" else "property"
                        // A name seen before, even on the same element, throws with both element
                        // names. For example, "id" on elements 0 and 2 fails at element 2.
                        if (map.containsKey(name)) {
                            throw JsonException(
                                "The suggested name '$name' for $label ${descriptor.e(i)} is already one of the names for " +
                                        "$label ${descriptor.e(map.getValue(name))} in $descriptor"
                            )
                        }
                        map[name] = i
                    }
                }
                // When no element has alternative names, this returns the shared empty map rather
                // than the new one.
                return if (map.isEmpty()) emptyMap<String, Int>() else map
            }
        }
    }
}
