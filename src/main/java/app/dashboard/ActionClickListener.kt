/*
 * Routes a click on the apps-monitoring screen by its integer action code. Code 1 opens the filter
 * dialog and code 2 opens the sort dialog. Code 0 clears the filter results, and any other code
 * leaves the screen. Each dialog gets an AppsMonitoringHandler, with code 3 for filters and 2 for
 * sorting, so the user's choice is written back into the fragment's view model.
 */
package app.dashboard

import android.view.View
import androidx.navigation.fragment.findNavController
import app.sort.model.SortOrder
import app.sort.ui.FilterDialogFragment
import app.sort.ui.SortDialogFragment
import com.zenbeno.app.MainActivity
import com.zenbeno.app.R
import com.zenbeno.app.ui.apps_monitoring.AppsMonitoringFragment

class ActionClickListener(
    private val fragment: AppsMonitoringFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

            when (action) {
                1 -> {
                    // The current filter results are passed to the dialog so it can open with the
                    // existing selection.
                    val currentPermissionFilter = fragment.viewModel.results.value
                    FilterDialogFragment(currentPermissionFilter, AppsMonitoringHandler(fragment, 3)).show(
                        fragment.childFragmentManager,
                        "PermissionFragment"
                    )
                }

                2 -> {
                    // The cast fails with an exception if sortMode holds null or another type.
                    val currentSortMode = fragment.viewModel.sortMode.value as SortOrder
                    SortDialogFragment(currentSortMode, AppsMonitoringHandler(fragment, 2)).show(
                        fragment.childFragmentManager,
                        "SortByFragment"
                    )
                }
                0 -> {
                    // An empty filter list clears every permission filter held in the view model.
                    fragment.viewModel.results.value = ArrayList()
                }
                else -> {
                    // Only the previous back-stack entry is checked, so popping is used only when
                    // it leads straight back to the home destination.
                    val previousDestinationId =
                        fragment.findNavController().previousBackStackEntry?.destination?.id
                    val currentDestinationId = R.id.homeFragment
                    // If the previous entry is not home, or the pop reports failure, control falls
                    // through to MainActivity.navigateHome; the cast throws if the fragment sits
                    // in another activity.
                    if (previousDestinationId == currentDestinationId && fragment.findNavController().popBackStack())
                    {
                        return
                    }
                    (fragment.activity as MainActivity).navigateHome()

                }
            }

    }


}
