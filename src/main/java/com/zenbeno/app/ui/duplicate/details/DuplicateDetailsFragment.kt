/*
 * Displays one group of duplicate files in a horizontal list that snaps to one item at a time,
 * above a header built from one file's modification time, its name and a count of the other items
 * in the selected group. onCreateView inflates the layout and takes both view models from the
 * activity, so imagesView and selectedIndex are shared with other screens of that activity.
 * onViewCreated then observes imagesView, sets up the list, and hands this fragment to the scroll
 * and click listeners. showDetails reads binding and viewModel, so it must only run after
 * onCreateView has assigned them.
 */
package com.zenbeno.app.ui.duplicate.details

import kotlinx.coroutines.launch
import app.ui.observers.FragmentLiveDataObserver
import duplicate.DuplicateViewModel
import duplicate.DuplicateDetailsClickListener
import duplicate.DuplicateScrollListener
import app.gallery.PhotoAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.zenbeno.app.R
import app.model.FileItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.insets.WindowInsetsHelper
import app.viewmodel2.MainViewModel
import app.ui.binding.OnboardingBinding

class DuplicateDetailsFragment : Fragment() {

    lateinit var viewModel: DuplicateViewModel
    lateinit var mainViewModel: MainViewModel
    lateinit var binding: OnboardingBinding
    lateinit var adapter: PhotoAdapter
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Created once per fragment instance and kept when the view is recreated; attaching it to a
     * new list detaches it from the previous one.
     */
    val snapHelper = LinearSnapHelper()

    /**
     * Requires imagesView to hold a value and selectedIndex to be a valid index into it, otherwise
     * the !! or the list lookup throws. A group of 4 files shows 3.
     */
    fun showDetails(fileItem: FileItem) {

        // A new formatter is built on each call: full weekday name, two-digit day, short month,
        // four-digit year and 24-hour time in the device locale, with lastModified read as
        // milliseconds since the epoch.
        binding.headerText.text = SimpleDateFormat(
            "EEEE, dd MMM yyyy, HH:mm",
            Locale.getDefault()
        ).format(
            Date(
                fileItem.lastModified
            )
        )

        // A null name shows as empty text.
        binding.hintText.text =
            fileItem.name ?: ""
        // Number of duplicates in the selected group, not counting the one shown
        binding.descriptionText.text =
            getString(
                R.string.photo_duplicates,
                viewModel.imagesView.value!![viewModel.selectedIndex].size - 1
            )

        binding.skipText.text = getString(R.string.skip)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_duplicate_details, container, false)
        viewModel = ViewModelProvider(requireActivity())[DuplicateViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        // Lets LiveData expressions in the layout update, and stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(mainViewModel)
        binding.toolbarBinding.title.visibility = View.GONE
        // Keeps content clear of the status bar at the top and the navigation bar at the bottom.
        binding.root.setPadding(
            0,
            WindowInsetsHelper.statusBarHeight(requireActivity()),
            0,
            WindowInsetsHelper.navigationBarHeight(requireActivity())
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // A new coroutine starts on every resume; lifecycleScope cancels it when the fragment is
        // destroyed. showScreen decides when the navigate-up lambda runs.
        lifecycleScope.launch {
            mainViewModel.showScreen {
                findNavController().navigateUp()
            }
        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so the observer is removed when the view is destroyed.
        viewModel.imagesView.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 1))


        layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = RecyclerView.HORIZONTAL
        binding.itemList.layoutManager = layoutManager
        snapHelper.attachToRecyclerView(binding.itemList)
        binding.itemList.addOnScrollListener(DuplicateScrollListener(this))


        // The back button and the action button share one listener class and differ only in the
        // integer argument.
        binding.toolbarBinding.backButton.setOnClickListener(
            DuplicateDetailsClickListener(this, 0)
        )

        binding.actionButton.setOnClickListener(
            DuplicateDetailsClickListener(this, 1)
        )
    }

}
