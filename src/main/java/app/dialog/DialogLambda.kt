/*
 * Runs one of seven single-argument actions picked by kind: most capture a newly built AlertDialog
 * so that a later click or cancel handler can dismiss it, one selects a tab in the tab_language
 * layout, and one collects cursor rows into a map.
 */
package app.dialog

import android.database.Cursor
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.network.TaggedHolder
import com.google.android.material.tabs.TabLayout
import kotlin.jvm.internal.Lambda
import com.zenbeno.app.R

// Single-argument callback whose body is chosen by kind
class DialogLambda(val target: Any, val kind: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {

        // Kinds 0, 1 and 5 fill the holder's second slot, which ConfirmClickListener and
        // DialogClickDispatcher read back to dismiss the dialog.
        when (this.kind) {
            0 -> {
                val dialog = p1 as AlertDialog
                (this.target as TaggedHolder).second = dialog
                return
            }
            1 -> {
                val safePart = p1 as AlertDialog
                (this.target as TaggedHolder).second = safePart
                return
            }
            2 -> {
                // Only checks that the argument is an AlertDialog; nothing is stored.
                p1 as AlertDialog
                return
            }
            3 -> {
                val intPart = p1 as Number
                val selected = (this.target as View).findViewById<TabLayout>(R.id.tab_language).getTabAt(intPart.toInt())
                // getTabAt returns null for an out-of-range index, so such an index selects
                // nothing.
                if (selected != null) {
                    selected.select()
                }
                return
            }
            4 -> {
                val p1Part = p1 as AlertDialog
                (this.target as SecurityDialog).dialog = p1Part
                return
            }
            5 -> {
                val outerPart = p1 as AlertDialog
                (this.target as TaggedHolder).second = outerPart
                return
            }
            6 -> {
                val outerPart = p1 as Cursor
                try {
                    val intResult = outerPart.getLong(outerPart.getColumnIndexOrThrow("_id"))
                    // A row with id 0 is left out, and a repeated _data path keeps the later id.
                    if (intResult != 0L) {
                        val result = outerPart.getString(outerPart.getColumnIndexOrThrow("_data"))
                        (this.target as HashMap<String, Long>).put(result, intResult)
                    }
                } catch (e: Exception) {
                    // rows that cannot be read are skipped
                }
                return
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
