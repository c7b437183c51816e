/*
 * Turns an integer code into one action on the details screen's selection: deleting, copying the
 * path, sharing, picking a section, or follow-up work. The click listener builds instances and
 * passes them to fragment.runAction. The delete and section-picker codes hand new instances (codes
 * 8 to 11) to the adapter or dialog as callbacks. Codes 8 to 11 therefore run when that code
 * invokes them.
 */
package app.list

import android.os.Handler
import android.os.Looper
import app.selection.SectionPickerDialog
import com.zenbeno.app.ui.file_manager.details.FileManagerDetailsFragment

/**
 * Codes 0 and 4 delete the selection (after the password check, if set), then run code 8 or 9.
 */
class DetailsAction(private val fragment: FileManagerDetailsFragment, private val type: Int) : () -> Unit {
    // The adapter is lateinit; when it is not set yet the action is skipped
    private fun adapterOrNull() = try {
        fragment.adapter
    } catch (e: UninitializedPropertyAccessException) {
        null
    }

    override fun invoke(){
        when (type) {
            0 -> adapterOrNull()?.deleteSelected(DetailsAction(fragment, 8))
            1 -> SectionPickerDialog(DetailsAction(fragment, 10)).show(fragment.childFragmentManager, "TAG")
            2 -> SectionPickerDialog(DetailsAction(fragment, 11)).show(fragment.childFragmentManager, "TAG")
            3 -> adapterOrNull()?.copySelectedPath()
            4 -> adapterOrNull()?.deleteSelected(DetailsAction(fragment, 9))
            5 -> adapterOrNull()?.shareSelected()
            6 -> adapterOrNull()?.shareSelected()
            7 -> adapterOrNull()?.copySelectedPath()
            8 -> {
                fragment.adapter.clearSelection()
                // Clears the selection first, then waits 1500 ms on the main looper before
                // DelayedTask resets sectionState. DelayedTask types 1 and 2 do the same thing.
                Handler(Looper.getMainLooper()).postDelayed(DelayedTask(fragment, 1), 1500)
            }
            9 -> {
                fragment.adapter.clearSelection()
                Handler(Looper.getMainLooper()).postDelayed(DelayedTask(fragment, 2), 1500)
            }
            // Codes 10, 11 and any other code publish the current filters list as the new
            // rateState value.
            10 -> fragment.mainViewModel.rateState.value = fragment.viewModel.filters.value
            else -> fragment.mainViewModel.rateState.value = fragment.viewModel.filters.value
        }
    }
}
