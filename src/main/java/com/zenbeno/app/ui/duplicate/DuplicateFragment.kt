/*
 * Shows the image section of the shared MainViewModel as a two-column thumbnail grid, with three
 * header views acting as CleanCategory filter buttons. A click writes the chosen category into
 * DuplicateViewModel.sortLiveData and asks the view model to sort the current images. The sorted
 * result arrives through imagesView, and each emission builds a new ThumbnailAdapter. All view
 * models come from the activity, so the sort choice and section data outlive this fragment's view.
 * sortLiveData must already hold a value before onCreateView, because it is read with !!.
 */
package com.zenbeno.app.ui.duplicate

import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.bridge.CleanSuccessViewModel
import com.zenbeno.app.R
import app.ui.binding.ListBinding
import duplicate.DuplicateBaseFragment
import duplicate.DuplicateClickListener
import duplicate.DuplicateObserver
import duplicate.DuplicateViewModel
import app.insets.Event
import app.insets.WindowInsetsHelper
import kotlinx.coroutines.launch
import model.CleanCategory
import app.model.FileItem
import app.model.FileSection
import app.thumbnails.DuplicateActionListener
import app.thumbnails.ThumbnailAdapter
import app.viewmodel2.MainViewModel

class DuplicateFragment : DuplicateBaseFragment(), DuplicateActionListener, View.OnClickListener {


    lateinit var viewModel: DuplicateViewModel
    lateinit var mainViewModel: MainViewModel
    lateinit var successViewModel: CleanSuccessViewModel
    lateinit var binding : ListBinding
    lateinit var adapter: ThumbnailAdapter

    override fun onClick(view: View?) {
        // view!! throws on a null view. A click from any other view leaves the category unchanged,
        // but the images are still re-sorted below.
        when (view!!) {
            binding.subtitleView -> {
                viewModel.sortLiveData.value = CleanCategory.ALL
            }
            binding.statusView -> {
                viewModel.sortLiveData.value = CleanCategory.DUPLICATES
            }
            binding.footerView -> {
                viewModel.sortLiveData.value = CleanCategory.SCREENSHOTS
            }
        }

        // A missing image section becomes an empty list, so sortImages still runs with the current
        // category.
        var mData = getCurrentItems() ?: arrayListOf()

        viewModel.sortImages(mData, viewModel.sortLiveData.value!!)
    }

    /**
     * Returns null when sectionList has no value yet or has no IMAGES entry.
     */
    fun getCurrentItems(): ArrayList<FileItem>? {
        return mainViewModel.sectionList.value?.get(FileSection.IMAGES)
    }

    /**
     * The images the cleaner dialog works on: the whole image section.
     */
    fun selectedItems(): ArrayList<FileItem>? = getCurrentItems()



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_duplicate, container, false)
        // Activity-scoped, so the chosen sort category survives leaving and reopening this screen.
        viewModel = ViewModelProvider(requireActivity()).get(DuplicateViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        successViewModel = ViewModelProvider(requireActivity()).get(CleanSuccessViewModel::class.java)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(mainViewModel)

        // Keep the content clear of the status bar and the navigation bar
        binding.root.apply {
            setPadding(0, WindowInsetsHelper.statusBarHeight(requireActivity()), 0, WindowInsetsHelper.navigationBarHeight(requireActivity()))
        }

        var mData = getCurrentItems() ?: arrayListOf()
        // Sorts once before the view exists, using whatever category was last chosen, so
        // imagesView has data when its observer is attached.
        viewModel.sortImages(mData, viewModel.sortLiveData.value!!)

        return binding.root
    }


    override fun onResume() {
        super.onResume()

        lifecycleScope.launch {  }
        // Assigns a fresh Event(true) on every resume, so observers of sectionState receive a new
        // value each time the screen returns.
        mainViewModel.sectionState.value = Event(true)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            adView.isVisible = mainViewModel.isAdShown
            // When shortKeyEnabled is true, a fixed title replaces the duplicate menu string.
            titleText.text = if (!mainViewModel.shortKeyEnabled) getString(R.string.menu_duplicate) else "Media Manager"
            backButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }

        binding.actionButton.setOnClickListener(DuplicateClickListener(this, 1))
        // Each emission installs a new adapter instead of updating the existing one.
        viewModel.imagesView.observe(viewLifecycleOwner) {
            adapter = ThumbnailAdapter(it, this)
            binding.list.adapter = adapter
        }
        viewModel.sortLiveData.observe(viewLifecycleOwner, DuplicateObserver(this, 1))
        mainViewModel.sectionList.observe(viewLifecycleOwner, DuplicateObserver(this, 2))
        binding.list.layoutManager =
            GridLayoutManager(requireContext(), 2)

        // All three headers share onClick, which tells them apart by identity against the
        // binding's views.
        binding.subtitleView.setOnClickListener(this)
        binding.statusView.setOnClickListener(this)
        binding.footerView.setOnClickListener(this)

    }
}
