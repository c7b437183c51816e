/*
 * Handles results for the file details fragment: invoke casts the untyped result to the type its
 * action expects, then updates the fragment's view models, views or adapter. Several actions work
 * through shared state. Action 5 fills files, selection and groups. The else branch rebuilds
 * selection from groups by key, action 10 sorts selection in place, and action 4 builds an adapter
 * over history or selection whose item callbacks come back as action 7. A result of the wrong type
 * makes the cast throw ClassCastException.
 */
package app.list

import android.os.Handler
import android.os.Looper
import android.view.View
import app.base.BaseFileManagerActivity
import app.callbacks2.SortComparator
import app.filemanager.FileListAdapter
import app.model.FileItem
import app.theme.ThemeMode
import app.model.FileSection
import sort.SortOrder
import app.util2.AppUtils
import com.zenbeno.app.R
import com.zenbeno.app.ui.file_manager.details.FileManagerDetailsFragment
import java.io.File

// Callbacks of the file details screen; the action index selects which one runs.
class DetailsCallback(val fragment: FileManagerDetailsFragment, val action: Int) :
    Function1<Any?, Unit> {

    /**
     * Exactly one branch runs per call; any action outside 0 to 10 falls to the else branch, which
     * treats the result as a list of group keys.
     */
    override fun invoke(result: Any?) {
        when (action) {
            0 -> {
                // A non-list result throws here, while element types go unchecked; an empty list
                // changes nothing.
                val deleteResult = result as ArrayList<String>

                if (deleteResult.isNotEmpty()) {
                    val adapter = fragment.adapter
                    // With no adapter yet the result is ignored entirely, including the rateState
                    // reset.
                    if (adapter != null) {
                        adapter.clearSelection()

                        val handler = Handler(Looper.getMainLooper())
                        // Runs DelayedTask action 0 on the main thread 1.5 seconds after the
                        // selection is cleared.
                        handler.postDelayed(DelayedTask(fragment, 0), 1500)

                        // The reset happens right away, while the posted task still runs 1.5
                        // seconds later.
                        fragment.mainViewModel.rateState.value = arrayListOf<String>()
                    }
                }
            }

            1 -> {
                // Filtering runs only while isRefreshing is true and the query has text; otherwise
                // history is emptied. Matching is a case-insensitive substring test, so "rep"
                // keeps "Report.pdf" and "prep.txt" but not "notes.txt".
                val query = result as String?

                if (fragment.viewModel.isRefreshing.value != true || query.isNullOrEmpty()) {
                    fragment.viewModel.history.value = arrayListOf()
                } else {
                    val list = arrayListOf<FileItem>()
                    // A null files value counts as an empty list and gives an empty history.
                    for (item in fragment.viewModel.files.value ?: arrayListOf()) {
                        if (item.name.contains(query, true))
                            list.add(item)
                    }

                    fragment.viewModel.history.value = list
                }
            }

            2 -> {
                val addResult = result as ArrayList<FileItem>?

                if (fragment.viewModel.isRefreshing.value == true) {
                    // Shows the result only when isRefreshing is true; a null result then throws
                    // at !!.
                    fragment.showFiles(addResult!!)
                }
            }

            3 -> {
                val removeResult = result as ArrayList<FileItem>?

                if (fragment.viewModel.isRefreshing.value == false) {
                    // Needs isRefreshing to be exactly false, so a null isRefreshing skips this
                    // branch as it skips action 2.
                    fragment.showFiles(removeResult!!)
                }
            }

            4 -> {
                val refreshResult = result as Boolean

                // The flag picks the backing list, history when true and selection when false, and
                // a null list makes the cast throw. Dark theme selects both the dark row layout
                // and the dark flag.
                fragment.adapter = FileListAdapter(
                    fragment.requireActivity() as BaseFileManagerActivity,
                    if (fragment.mainViewModel.themeMode.value == ThemeMode.DARK)
                        R.layout.item_file_manager_file else R.layout.item_file_manager_file_light,
                    (if (refreshResult)
                        fragment.viewModel.history.value else fragment.viewModel.selection.value) as ArrayList<FileItem>,
                    fragment.mainViewModel.themeMode.value == ThemeMode.DARK,
                    DetailsCallback(fragment, 7)
                )

                // The fragment becomes the listener before the adapter is attached to the list
                // view.
                fragment.adapter?.listener = fragment
                fragment.binding.itemList.adapter = fragment.adapter
            }

            5 -> {
                val getResult = result as HashMap<FileSection, ArrayList<FileItem>>

                // files and selection get the same ArrayList instance, so the in-place sorts of
                // action 10 reorder files too. A missing section throws at !!.
                fragment.viewModel.files.value = getResult[fragment.section]!!
                fragment.viewModel.selection.value = getResult[fragment.section]!!
                // Assigns the current value back, so a holder that notifies on every assignment
                // republishes the selected paths.
                fragment.viewModel.selectedPaths.value = fragment.viewModel.selectedPaths.value

                // Files grouped by the folder that holds them
                val groupMap = HashMap<String, ArrayList<FileItem>>()
                for (item in getResult[fragment.section]!!) {
                    val parts = item.path.split(File.separatorChar)

                    // The folder is the piece before the name, and a leading separator adds an
                    // empty first piece. For example "/a/b/c.txt" splits to ["", "a", "b",
                    // "c.txt"] and groups under "b". Paths with two or fewer pieces all group
                    // under the empty key.
                    val key = (if (parts.size > 2)
                        parts.getOrNull(parts.size - 2)
                    else
                        "") ?: "Other"

                    // The first item of a key creates its list and later ones append, so items
                    // keep their input order within each group.
                    if (groupMap.containsKey(key)) {
                        groupMap[key]?.add(item)
                        continue
                    }
                    groupMap[key] = arrayListOf(item)
                }
                // Groups are replaced wholesale, so keys from an earlier result do not survive.
                fragment.viewModel.groups.value = groupMap
            }

            6 -> {
                val getResult = result as SortOrder

                // Only stores the order; nothing here relabels or sorts, which action 10 does.
                fragment.viewModel.sortOrder.value = getResult
            }

            7, 8 -> {
                // The item is passed on untyped, and a null result throws at !!.
                val item = result!!

                val activity = fragment.requireActivity() as BaseFileManagerActivity

                AppUtils.openListItem(activity, item)
            }

            9 -> {
                // The list is stored as given, with no copy or deduplication.
                val newSelection = result as List<String>

                fragment.viewModel.selectedPaths.value = newSelection
            }

            10 -> {
                // A null order shows "Default", hides the sort button and leaves the selection
                // order as it is.
                val sortOrder = result as SortOrder?

                with(fragment.binding) {
                    // Sort category label followed by the label of the chosen variant
                    sizeText.text = if (sortOrder != null) {
                        // Ordinals 0 to 8 form three groups of three, and each group shares a
                        // category label. For example, ordinal 4 shows the label of ordinal 3,
                        // then its own label in parentheses. Any other ordinal throws.
                        fragment.getString(
                            when (sortOrder.ordinal) {
                                0, 1, 2 -> 2132017718
                                3, 4, 5 -> 2132017719
                                6, 7, 8 -> 2132017722
                                else -> throw NoWhenBranchMatchedException()
                            }
                        ) + ": " + "(${
                            fragment.getString(
                                when (sortOrder.ordinal) {
                                    0 -> 2132017718
                                    1 -> 2132017717
                                    2 -> 2132017725
                                    3 -> 2132017719
                                    4 -> 2132017721
                                    5 -> 2132017720
                                    6 -> 2132017722
                                    7 -> 2132017724
                                    8 -> 2132017723
                                    else -> throw NoWhenBranchMatchedException()
                                }
                            )
                        })"
                    } else
                        "Default"

                    sortButton.visibility = if (sortOrder == null) View.GONE else View.VISIBLE

                    bottomBar.setBackgroundResource(
                        if (fragment.mainViewModel.themeMode.value == ThemeMode.DARK) R.drawable.detail_selection_dark
                        else R.drawable.detail_selection
                    )
                }

                // Each listed order sorts the selection in place with its own SortComparator mode,
                // skips lists of zero or one item and returns the same instance. Null and any
                // other order keep the current order, and a null selection throws at !! for the
                // listed orders.
                fragment.viewModel.selection.value = when (sortOrder) {
                    SortOrder.AZ -> {
                        if ((fragment.viewModel.selection.value!! as ArrayList<FileItem>?)!!.size > 1)
                            (fragment.viewModel.selection.value!! as ArrayList<FileItem>).sortWith(SortComparator(10))
                        fragment.viewModel.selection.value!! as ArrayList<FileItem>?
                    }

                    SortOrder.ZA -> {
                        if ((fragment.viewModel.selection.value!! as ArrayList<FileItem>?)!!.size > 1)
                            (fragment.viewModel.selection.value!! as ArrayList<FileItem>).sortWith(SortComparator(11))
                        fragment.viewModel.selection.value!! as ArrayList<FileItem>?
                    }

                    SortOrder.TIME_MIN -> {
                        if ((fragment.viewModel.selection.value!! as ArrayList<FileItem>?)!!.size > 1)
                            (fragment.viewModel.selection.value!! as ArrayList<FileItem>).sortWith(SortComparator(14))
                        fragment.viewModel.selection.value!! as ArrayList<FileItem>?
                    }

                    SortOrder.TIME_MAX -> {
                        if ((fragment.viewModel.selection.value!! as ArrayList<FileItem>?)!!.size > 1)
                            (fragment.viewModel.selection.value!! as ArrayList<FileItem>).sortWith(SortComparator(15))
                        fragment.viewModel.selection.value!! as ArrayList<FileItem>?
                    }

                    SortOrder.SIZE_MIN -> {
                        if ((fragment.viewModel.selection.value!! as ArrayList<FileItem>?)!!.size > 1)
                            (fragment.viewModel.selection.value!! as ArrayList<FileItem>).sortWith(SortComparator(12))
                        fragment.viewModel.selection.value!! as ArrayList<FileItem>?
                    }

                    SortOrder.SIZE_MAX -> {
                        if ((fragment.viewModel.selection.value!! as ArrayList<FileItem>?)!!.size > 1)
                            (fragment.viewModel.selection.value!! as ArrayList<FileItem>).sortWith(SortComparator(13))
                        fragment.viewModel.selection.value!! as ArrayList<FileItem>?
                    }

                    else -> fragment.viewModel.selection.value as ArrayList<FileItem>?
                }

                // Rows are redrawn explicitly, since the list object itself has not changed.
                fragment.adapter?.notifyDataSetChanged()
            }

            else -> {
                // The result is the list of group keys to show, and the count label reads "All"
                // when it is empty.
                val fileList = result as List<String>
                val count = fileList.size

                fragment.binding.countText.text = if (count == 0) "All" else count.toString()

                fragment.binding.toolbarBar.setBackgroundResource(
                    if (fragment.mainViewModel.themeMode.value == ThemeMode.DARK) R.drawable.detail_selection_dark
                    else R.drawable.detail_selection
                )

                val finalList = arrayListOf<FileItem>()

                // Groups are concatenated in key order. An unknown key adds nothing, a repeated
                // key adds its items twice, and a null groups value leaves the list empty.
                for (key in fileList) {
                    val groups: Map<String, List<FileItem>>? = fragment.viewModel.groups.value
                    groups?.getOrDefault(key, emptyList())?.let {
                        finalList.addAll(it)
                    }
                }

                // With no keys the selection reverts to files, which after action 5 is the same
                // instance.
                if (fileList.isEmpty())
                    fragment.viewModel.selection.value = fragment.viewModel.files.value
                else
                    fragment.viewModel.selection.value = finalList

                // Reassigns the current sort order, so a holder that notifies on every assignment
                // republishes it for the new selection.
                fragment.viewModel.sortOrder.value = fragment.viewModel.sortOrder.value
            }
        }
    }
}
