/*
 * A function object whose behaviour depends on kind. With kind 0 it takes a map from JunkCategory
 * to files, builds a JunkAdapter for the fragment's recycler and sets the view model's sizeState.
 * Any other kind treats the value as a JunkCategory and navigates to the viewer, passing the
 * category's string under "type". Kind 0 gives each adapter a kind 1 instance as its click
 * handler, which links the two branches.
 */
package app.ui.junk

import android.content.Context
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import app.files2.JunkCategory
import app.list2.JunkAdapter
import app.model.FileItem
import com.zenbeno.app.R
import com.zenbeno.app.ui.info_device.junk.JunkFragment
import java.util.Calendar
import java.util.HashMap

class JunkCallback(val fragment: JunkFragment,val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // This is an unchecked generic cast. A value that is not a HashMap throws here;
                // the element types are not checked.
                value as HashMap<JunkCategory, List<FileItem>>
                val itemClick = JunkCallback(fragment, 1)
                val context = fragment.context
                val lastCleaned = if (context != null) {
                    // Without a context, or with no stored time, lastCleaned is 0. That instant
                    // falls in a past year, so sizes get estimated.
                    context.getSharedPreferences("alpha_settings", Context.MODE_PRIVATE).getLong("LAST_JUNK_CLEAN", 0L)
                } else {
                    0L
                }
                // compare date with todays date
                val todayDate = Calendar.getInstance()
                val todayDay = todayDate.get(Calendar.DAY_OF_YEAR)
                val todayYear = todayDate.get(Calendar.YEAR)
                var currentDate  = Calendar.getInstance()
                currentDate.timeInMillis = lastCleaned
                val currentDay = currentDate.get(Calendar.DAY_OF_YEAR)
                val currentYear = currentDate.get(Calendar.YEAR)
                // True when the stored time is on today's day of the same year, or later in the
                // same year. For example, today on day 100 and a stored day of 99 gives 1, so the
                // result is false.
                val shouldLimit = todayDay - currentDay < 1 && todayYear == currentYear
                // Reset before either branch, so the limited branch leaves it at 0.
                fragment.mainViewModel.sizeState.value = 0L

                if (shouldLimit) {
                    fragment.adapter = JunkAdapter(value, fragment.mainViewModel, null, itemClick)
                    fragment.binding.recycler.adapter = fragment.adapter
                } else {
                    // not cleaned today: show randomly estimated sizes
                    val tempSize = (1 .. 30).random() * 1000000L
                    val appSize = (1 .. 25).random() * 1000000L
                    val obbSize = (1 .. 15).random() * 1000000L
                    val sizeData = Triple(tempSize, appSize, obbSize)
                    fragment.mainViewModel.sizeState.value = tempSize.plus(appSize).plus(obbSize)

                    fragment.adapter = JunkAdapter(value, fragment.mainViewModel, sizeData, itemClick)
                    fragment.binding.recycler.adapter = fragment.adapter
                }
            }
            else -> {
                // A value that is not a JunkCategory throws ClassCastException here, before any
                // navigation happens.
                value as JunkCategory
                val bundle = Bundle()
                bundle.putString("type", value.toString())
                fragment.findNavController().navigate(R.id.action_to_viewer, bundle)
            }
        }
    }
}
