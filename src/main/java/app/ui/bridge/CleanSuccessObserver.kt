/*
 * Updates the clean-success screen's text when an observed value changes, writing either the
 * headline or the body depending on kind.
 */
package app.ui.bridge

import androidx.lifecycle.Observer
import com.zenbeno.app.R
import com.zenbeno.app.ui.duplicate.success.CleanSuccessFragment

// kind 0 receives the cleaned size, any other kind receives the groups of removed files
class CleanSuccessObserver(private val fragment: CleanSuccessFragment, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val value = value as Double?
                val binding = fragment.binding
                binding.headline.setText(fragment.getString(R.string.clean_success_title_format, value))
            }
            else -> {
                val value = value as List<List<*>?>
                var size = 0
                // The body shows the total of all group sizes, so groups of 2 and 3 files give 5;
                // a null group throws.
                value.forEach { size += it!!.size }
                val binding = fragment.binding
                binding.body.setText(fragment.getString(R.string.clean_success_scan_complete, size))
            }
        }
    }
}
