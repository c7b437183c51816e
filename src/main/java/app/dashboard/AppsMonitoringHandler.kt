/*
 * Acts as a callback object whose action code decides what it does with the value it receives.
 * Code 0 takes a SortOrder: it rewrites the summary text, sorts the fragment's appList, re-inserts
 * native-ad placeholders and refreshes the adapter. Code 1 takes a permission-filter list and
 * rebuilds appList from the app manager's full list, then writes sortMode back to itself. Code 2
 * only stores a SortOrder in sortMode, and every other code only stores a filter list in results.
 * Codes 2 and 3 are the ones the dialogs receive.
 */
package app.dashboard

import app.callbacks2.SortComparator
import app.sort.model.AppFilter
import app.sort.model.SortOrder
import app.storage.AppData
import com.zenbeno.app.R
import com.zenbeno.app.ui.apps_monitoring.AppsMonitoringFragment

class AppsMonitoringHandler(
    private val fragment: AppsMonitoringFragment,
    private val action: Int,
) : (Any) -> Unit {

    /**
     * p1 is cast to the type each code expects, and a wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any) {
        when (action) {
            0 -> {
                val order = p1 as SortOrder
                val binding = fragment.binding
                val appList = fragment.appList
                binding.summary.text = StringBuilder()
                    .append(
                        fragment.getString(
                            when (order.ordinal) {
                                0, 1, 2 -> R.string.sort_Option_by_first_item_title
                                3, 4, 5 -> R.string.sort_option_by_size_item_title
                                6, 7, 8 -> R.string.sort_Option_by_installation_time_item_title
                                else -> throw NoWhenBranchMatchedException()
                            }
                        )
                    )
                    .append(": (")
                    .append(
                        fragment.getString(
                            when (order.ordinal) {
                                0 -> R.string.sort_Option_by_first_item_title
                                1 -> R.string.ascending_order_radio_button_title
                                2 -> R.string.descending_order_radio_button_title
                                3 -> R.string.sort_option_by_size_item_title
                                4 -> R.string.smallest_to_largest_order_radio_button_title
                                5 -> R.string.largest_to_smallest_order_radio_button_title
                                6 -> R.string.sort_Option_by_installation_time_item_title
                                7 -> R.string.oldest_to_newest_order_radio_button_title
                                8 -> R.string.newest_to_Oldest_order_radio_button_title
                                else -> throw NoWhenBranchMatchedException()
                            }
                        )
                    )
                    .append(')')
                    .toString()

                // Ordinals 0, 3 and 6, the bare group choices, match no branch and keep the
                // current order. The others map to SortComparator codes, and only the size codes 2
                // and 5 also receive the fragment.
                when (order.ordinal) {
                    1 -> {
                        if (appList.size > 1) appList.sortWith(
                            SortComparator(
                                1
                            )
                        )
                    }

                    2 -> {
                        if (appList.size > 1) appList.sortWith(
                            SortComparator(
                                4
                            )
                        )
                    }

                    4 -> {
                        if (appList.size > 1) appList.sortWith(
                            SortComparator(
                                fragment,
                                2
                            )
                        )
                    }

                    5 -> {
                        if (appList.size > 1) appList.sortWith(
                            SortComparator(
                                fragment,
                                5
                            )
                        )
                    }

                    7 -> {
                        if (appList.size > 1) appList.sortWith(
                            SortComparator(
                                3
                            )
                        )
                    }

                    8 -> {
                        if (appList.size > 1) appList.sortWith(
                            SortComparator(
                                6
                            )
                        )
                    }
                }

                // Old placeholders are removed first so repeated sorts don't pile them up. Because
                // sorting runs before this step, placeholders are sorted along with the apps and
                // then discarded.
                if (fragment.adapter != null) {
                    appList.removeIf { it.appName == "native" }
                    // Using a temporary list to hold items with the insertion pattern
                    val temporaryList = ArrayList<AppData>()
                    // For example, 20 apps split into chunks of 9, 9 and 2, giving 23 entries with
                    // a placeholder after the last, partial chunk too. An empty list produces no
                    // chunks and stays empty.
                    val pages: List<List<AppData>> = appList.chunked(9)
                    // Insert a native ad placeholder after every chunk of nine apps
                    for (chunk in pages) {
                        temporaryList.addAll(chunk)
                        temporaryList.add(AppData(appName = "native"))
                    }
                    // Clear the original list and add all elements from the temporary list
                    appList.clear()
                    appList.addAll(temporaryList)

                    // Notify the adapter of the data set change
                    @Suppress("NotifyDataSetChanged")
                    fragment.adapter?.notifyDataSetChanged()
                }
            }

            1 -> {
                val permissionFilters = p1 as List<AppFilter>
                val appList = fragment.appList
                // appList is emptied first and then refilled, so earlier filter results don't
                // remain.
                appList.clear()

               val apps = (fragment.viewModel.appManager.appList as ArrayList<AppData>)
                val selectedApps = mutableListOf<AppData>()

                 // any() adds each app at most once, even when it matches several filters; a
                 // permission counts only if it is present and mapped to true.
                 apps.forEach { app ->

                     if (permissionFilters.any {
                             app.appPermissionsMap.containsKey(AppsMonitoringFragment.getPermissionName(it)) &&
                                     app.appPermissionsMap[AppsMonitoringFragment.getPermissionName(it)] == true
                         }) {
                         selectedApps.add(app)
                     }

                }


                appList.addAll(selectedApps)
                // With no filters, any() is false for every app, so selectedApps is empty and the
                // full list is used instead.
                if (permissionFilters.isEmpty()) {

                    appList.addAll(fragment.viewModel.appManager.appList as ArrayList<AppData>)
                }
                // Writes sortMode back with its own value. On a holder that notifies on every
                // assignment, as MutableLiveData does, this lets the rebuilt list be sorted again.
                fragment.viewModel.sortMode.value = fragment.viewModel.sortMode.value
            }

            2 -> {
                val order = p1 as SortOrder
                fragment.viewModel.sortMode.value = order
            }
            else -> {
                val permissionFilters = p1 as List<AppFilter>
                fragment.viewModel.results.value = permissionFilters
            }
        }
    }
}
