/*
 * Handles two buttons of the duplicate screen by action type: 0 goes back, and any other value
 * opens a deletion dialog. Going back pops the stack only when the previous entry is the settings
 * screen and popping succeeds; otherwise the activity's home navigation runs.
 */
package duplicate

import android.view.View
import androidx.navigation.fragment.findNavController
import app.callbacks2.MultiFunction
import app.cleaner.CleanerFragment
import com.zenbeno.app.MainActivity
import com.zenbeno.app.R
import com.zenbeno.app.ui.duplicate.DuplicateFragment

class DuplicateClickListener(
    private val fragment: DuplicateFragment,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (actionType == 0) {
            // Navigation Back
            val navController = fragment.findNavController()
            val backStackEntry = navController.previousBackStackEntry
            if (backStackEntry != null) {
                val destination = backStackEntry.destination
                if (destination != null && destination.id == R.id.settingsFragment) {
                    if (navController.popBackStack()) return
                }
            }
            (fragment.activity as MainActivity).navigateHome()
        } else {
            // Cleaner / Deletion
            val cleaner = CleanerFragment()
            // A null item list becomes an empty one, so the dialog always receives a list.
            val items = fragment.getCurrentItems() ?: ArrayList()
            val callback = MultiFunction(fragment, 2)
            
            cleaner.items = items
            cleaner.optionsDialog = callback
            cleaner.show(fragment.childFragmentManager, "OptionDeleteFragment")
        }
    }
}
