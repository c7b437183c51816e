/*
 * Handles the two buttons of the filter sheet. Id 0 checks every filter again; any other id
 * reports the checked filters to the sheet's listener and then closes the sheet.
 */
package app.sort.ui

import android.view.View
import app.sort.model.AppFilter

class FilterDialogClickListener(val fragment: FilterDialogFragment, val id: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                val items = fragment.items
                // The list is cleared and refilled in AppFilter.values() order, the same order the
                // sheet first built it in, so the adapter keeps the same list instance.
                items.clear()

                for (filter in AppFilter.values()) {
                    items.add(Pair(filter, true))
                }

                fragment.adapter.notifyDataSetChanged()
            }

            else -> {
                val values = arrayListOf<AppFilter>()
                val items = arrayListOf<Pair<AppFilter, Boolean>>()

                // Checked filters keep their list order. For example, if only CAMERA and MEDIA are
                // checked, the result is [CAMERA, MEDIA]; if none are checked, the listener gets
                // an empty list.
                fragment.items.forEach { filter ->
                    if (filter.second) {
                        items.add(filter)
                    }
                }
                items.forEach { value ->
                    values.add(value.first)
                }
                fragment.listener?.invoke(values)
                fragment.dismiss()
            }
        }
    }
}
