package app.dialog

import android.database.Cursor
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowInsetsCompat
import app.network.TaggedHolder
import com.google.android.material.tabs.TabLayout
import kotlin.jvm.internal.Lambda
import y2.ThemeContext

// Single-argument callback whose body is chosen by kind
class DialogLambda(val target: Any, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {

        // Kinds 0, 1 and 5 store the dialog in holder.second so a click listener holding the same
        // holder can dismiss it later.
        when (this.kind) {
            0 -> {
                val dialog = p1 as AlertDialog
                (this.target as TaggedHolder).second = dialog
                return Unit
            }
            1 -> {
                val safePart = p1 as AlertDialog
                (this.target as TaggedHolder).second = safePart
                return Unit
            }
            // Kind 2 only casts the argument; a non-AlertDialog throws ClassCastException.
            2 -> {
                p1 as AlertDialog
                return Unit
            }
            3 -> {
                val intPart = p1 as Number
                // getTabAt returns null for an out-of-range index, so such a position selects
                // nothing.
                val selected = (this.target as View).findViewById<TabLayout>(R.id.tab_language).getTabAt(intPart.toInt())
                if (selected != null) {
                    selected.select()
                }
                return Unit
            }
            4 -> {
                val p1Part = p1 as AlertDialog
                (this.target as DeviceCallback).dialog = p1Part
                return Unit
            }
            5 -> {
                val outerPart = p1 as AlertDialog
                (this.target as TaggedHolder).second = outerPart
                return Unit
            }
            6 -> {
                val outerPart = p1 as Cursor
                try {
                    val intResult = com.bumptech.glide.d.i(outerPart, "_id")
                    // An id of 0 is not stored; a repeated _data path keeps the id of the last row
                    // read.
                    if (intResult != 0L) {
                        val result = com.bumptech.glide.d.j(outerPart, "_data")
                        (this.target as HashMap<String, Long>).put(result, intResult)
                    }
                } catch (e: Exception) {
                    // rows that cannot be read are skipped
                }
                return Unit
            }
            7 -> {
                val elementPart = p1 as P3.a_2
                K1.a_2.E(String.Companion)
                P3.a_2.a(elementPart, "type", R3.t0_2.b)
                val typeName = (this.target as N3.e).a.simpleName
                P3.a_2.a(elementPart, "value", Y3.b_2.e("kotlinx.serialization.Polymorphic<" + typeName + ">", P3.l_2.d, arrayOf<P3.g_2>(), P3.k_2.d))
                elementPart.b = emptyList()
                return Unit
            }
            8 -> {
                val intarr = p1 as Number
                val pos = intarr.toInt()
                val descriptor = this.target as P3.h_2
                // An out-of-range pos throws instead of returning a string.
                return descriptor.f[pos] + ": " + descriptor.g[pos].h()
            }
            9 -> {
                val elementPart = p1 as P3.a_2
                elementPart.b = emptyList()
                return Unit
            }
            10 -> {
                val intarr = p1 as Number
                val pos = intarr.toInt()
                val descriptor = this.target as R3.h0_2
                return descriptor.e[pos] + ": " + descriptor.g(pos).h()
            }
            11 -> {
                val elementPart = p1 as P3.a_2
                val part = this.target as R3.v0_2
                P3.a_2.a(elementPart, "first", part.a.descriptor)
                P3.a_2.a(elementPart, "second", part.b.descriptor)
                P3.a_2.a(elementPart, "third", part.c.descriptor)
                return Unit
            }
            12 -> {
                val p1Part = p1 as S3.m_2
                val encoder = this.target as T3.o_2
                encoder.j(p1Part, e3.s_2.m0(encoder.a) as String)
                return Unit
            }
            else -> {
                val part = p1 as WindowInsetsCompat
                val type = WindowInsetsCompat.Type.systemBars()
                // Combining both types gives each side as the larger of bars and keyboard, so the
                // bottom inset grows while the IME is visible.
                val and = WindowInsetsCompat.Type.ime() or type
                val insets = part.getInsets(and)
                (this.target as ThemeContext).applyInsets(insets.top, insets.bottom)

                return Unit
            }
        }
    }
}
