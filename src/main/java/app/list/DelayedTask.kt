/*
 * Runnable posted with a delay that sets the main view model's sectionState to a false Event.
 */
package app.list

import app.insets.Event
import com.zenbeno.app.ui.file_manager.details.FileManagerDetailsFragment

class DelayedTask(private val fragment: FileManagerDetailsFragment, private val type: Int) : Runnable {
    override fun run(){
        // Codes 0 and 1 and any other code all set the same value, so the type does not change the
        // result.
        when (type) {
            0 -> {
                fragment.mainViewModel.sectionState.value = Event(false)
            }
            1 -> {
                fragment.mainViewModel.sectionState.value = Event(false)
            }
            else -> {
                fragment.mainViewModel.sectionState.value = Event(false)
            }
        }
    }
}
