/*
 * Shows the files of one FileSection as a list screen and hands its buttons, search view and
 * view-model changes to handler objects that take this fragment and an integer code. onCreateView
 * inflates the binding, gets a fragment-scoped DetailsViewModel and an activity-scoped
 * MainViewModel, reads the section from the arguments, and sets the logo and the inset padding.
 * onViewCreated then attaches the click listeners and LiveData observers. showFiles builds the
 * FileListAdapter, whose selection changes flow back through onSelectionChanged into the view
 * model, and runAction may route an action through MainViewModel's interstitial first.
 */
package com.zenbeno.app.ui.file_manager.details

import app.base.BaseFileManagerActivity
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.AbstractMainScreenBinding
import app.callbacks.CallbackAdapter
import com.zenbeno.app.R
import kotlinx.coroutines.launch
import app.dashboard.FunctionObserver
import app.dashboard.ScreenTaskContinuation
import app.filemanager.FileListAdapter
import app.filemanager.SelectionListener
import app.insets.WindowInsetsHelper
import list.BaseFragment
import app.list.DetailsCallback
import app.list.DetailsClickListener
import app.list.DetailsViewModel
import list.InterstitialCallback
import app.list.SearchQueryListener
import app.model.FileItem
import app.model.FileSection
import app.theme.ThemeMode
import app.viewmodel2.MainViewModel
import java.util.ArrayList

class FileManagerDetailsFragment : BaseFragment(), SelectionListener {

    /**
     * Set in onCreateView, like viewModel, mainViewModel and section; reading any of them before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AbstractMainScreenBinding
    lateinit var viewModel: DetailsViewModel
    lateinit var mainViewModel: MainViewModel
    lateinit var section: FileSection
    /**
     * Counts runAction calls for this fragment instance and starts at 0, so a new instance starts
     * counting again.
     */
    var clickCount = 0

    /**
     * Assigned only in showFiles and replaced on each call; onSelectionChanged reads its
     * selection.
     */
    lateinit var adapter: FileListAdapter

    override fun onSelectionChanged(count: Int) {

        viewModel.isLoading.value = count > 0
        // Pushes the adapter's current selection into the view model's filters LiveData.
        viewModel.filters.value = adapter.selected
    }

    fun showFiles(files: ArrayList<FileItem>) {
        val activity = requireActivity() as BaseFileManagerActivity
        val theme = mainViewModel.themeMode.value
        // Only DARK picks the dark row layout; any other value, including null, gets the light
        // one.
        val layout = if (theme == ThemeMode.DARK) R.layout.item_file_manager_file else R.layout.item_file_manager_file_light
        val isDarkMode = mainViewModel.themeMode.value == ThemeMode.DARK
        val adapterCallback = DetailsCallback(this, 8)
        // Each call builds a new adapter over the given list, and the list view drops the previous
        // one.
        adapter = FileListAdapter(
            activity,
            layout,
            files,
            isDarkMode,
            adapterCallback
        )
        // Selection changes in the adapter come back through onSelectionChanged.
        adapter.listener = this
        binding.itemList.adapter = adapter

    }

    // Every fifth call goes through the interstitial before the action runs
    fun runAction(action: () -> Unit) {
        // Example: calls 1 to 4 run the action at once; call 5 (5 % 5 == 0) passes it to
        // showInterstitial inside an InterstitialCallback, and the same happens on calls 10, 15
        // and so on.
        clickCount++
        if (clickCount % 5 == 0) {
            val activity = requireActivity()
            mainViewModel.showInterstitial(activity, InterstitialCallback(0, action))
        } else {
            action()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, 2131558520, container, false)
        // Scoped to this fragment, while mainViewModel uses the activity as owner and is shared
        // with anything else the activity hosts that asks for it.
        viewModel = ViewModelProvider(this).get(DetailsViewModel::class.java)
        mainViewModel =
                ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        // Missing arguments or a missing key fall back to DOWNLOADS; a string that names no
        // FileSection constant makes valueOf throw IllegalArgumentException.
        val sectionName = arguments?.getString("section") ?: FileSection.DOWNLOADS.name
        section = FileSection.valueOf(sectionName)

        // Lets LiveData used in the layout's binding expressions update the views while this view
        // lives.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.listSettings = viewModel
        binding.viewModel = mainViewModel
        binding.searchFilter = section

        val isDark = mainViewModel.themeMode.value == ThemeMode.DARK
        binding.logo.setImageResource(
            when (section.ordinal) {
                0 -> if (isDark) 2131231375 else 2131231376

                1 -> if (isDark) 2131231377 else 2131231378

                2 -> if (isDark) 2131231380 else 2131231381

                3 -> if (isDark) 2131231371 else 2131231372

                else -> if (isDark) 2131231373 else 2131231374
            }
        )

        // setPadding replaces all four sides, so the root keeps only a bottom gap equal to the
        // navigation bar height.
        binding.root.setPadding(
            0,
            0,
            0,
            WindowInsetsHelper.navigationBarHeight(requireActivity())
        )

        // Apply top inset to root layout
        binding.rootLayout.setPadding(
            0,
            WindowInsetsHelper.statusBarHeight(requireActivity()),
            0,
            0
        )

        // Apply top inset and 8dp padding to footer bar
        binding.footerBar.setPadding(
            (8 * Resources.getSystem().displayMetrics.density).toInt(),
            WindowInsetsHelper.statusBarHeight(requireActivity()),
            (8 * Resources.getSystem().displayMetrics.density).toInt(),
            (8 * Resources.getSystem().displayMetrics.density).toInt()
        )

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Each resume launches a new coroutine in the fragment's lifecycleScope, which is
        // cancelled when the fragment is destroyed.
        lifecycleScope.launch(block = ScreenTaskContinuation(this, null, 9))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed and added again when onViewCreated runs for a new view.
        mainViewModel.rateState.observe(viewLifecycleOwner, FunctionObserver(1, DetailsCallback(this, 0)))

        // The click listeners differ only in the integer passed along with this fragment.
        binding.clearButton.setOnClickListener(DetailsClickListener(this, 0))

        binding.shareButton.setOnClickListener(DetailsClickListener(this, 1))

        binding.settingsButton.setOnClickListener(DetailsClickListener(this, 2))

        binding.selectAllButton.setOnClickListener(DetailsClickListener(this, 3))

        binding.helpButton.setOnClickListener(DetailsClickListener(this, 4))

        binding.deleteButton.setOnClickListener(DetailsClickListener(this, 6))

        binding.filterButton.setOnClickListener(DetailsClickListener(this, 7))

        binding.menuButton.setOnClickListener(DetailsClickListener(this, 8))

        binding.backButton.setOnClickListener(DetailsClickListener(this, 9))

        binding.closeButton.setOnClickListener(DetailsClickListener(this, 5))

        binding.bottomBar.setOnClickListener(DetailsClickListener(this, 10))

        binding.sortButton.setOnClickListener(DetailsClickListener(this, 11))

        binding.toolbarBar.setOnClickListener(DetailsClickListener(this, 12))

        binding.moreButton.setOnClickListener(DetailsClickListener(this, 13))

        viewModel.selectedPaths.observe(viewLifecycleOwner, FunctionObserver(1, DetailsCallback(this, 11)))

        binding.searchView.setOnSearchClickListener(DetailsClickListener(this, 14))

        // Opening the search, closing it and changing its query text each go to a separate handler
        // bound to this fragment.
        binding.searchView.setOnCloseListener(CallbackAdapter(this, 5))

        binding.searchView.setOnQueryTextListener(SearchQueryListener(this))

        viewModel.searchQuery.observe(viewLifecycleOwner, FunctionObserver(1, DetailsCallback(this, 1)))

        viewModel.history.observe(viewLifecycleOwner, FunctionObserver(1, DetailsCallback(this, 2)))

        viewModel.selection.observe(viewLifecycleOwner, FunctionObserver(1, DetailsCallback(this, 3)))
        // after the selection's, which makes the adapter that a sort order redraws
        viewModel.sortOrder.observe(viewLifecycleOwner, FunctionObserver(1, DetailsCallback(this, 10)))

        viewModel.isRefreshing.observe(viewLifecycleOwner, FunctionObserver(1, DetailsCallback(this, 4)))
        mainViewModel.sectionList.observe(viewLifecycleOwner, FunctionObserver(1, DetailsCallback(this, 5)))
    }
}
