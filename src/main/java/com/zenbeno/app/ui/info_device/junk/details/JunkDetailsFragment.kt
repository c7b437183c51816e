/*
 * Lists the junk of one category and passes the user's selection to the success screen. The "type"
 * argument picks the category, which sets the toolbar title. The layout is bound to the
 * activity-scoped MainViewModel, and deleteState is written to that same instance, so
 * JunkSuccessFragment sees the selection made here.
 */
package com.zenbeno.app.ui.info_device.junk.details

import kotlinx.coroutines.launch
import app.callbacks2.DispatchingFunction
import app.dashboard.ScreenTaskContinuation
import app.files2.JunkCategory
import app.insets.WindowInsetsHelper
import app.list2.AppAdapter
import app.ui.binding.ActionListBinding
import app.ui.bridge.FunctionObserverAdapter
import app.viewmodel2.MainViewModel
import junkdetails.BaseJunkFragment
import junkdetails.DetailsClickListener
import junkdetails.DetailsViewModel
import com.zenbeno.app.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

class JunkDetailsFragment : BaseJunkFragment() {

    lateinit var viewModel: DetailsViewModel
    lateinit var mainViewModel: MainViewModel
    lateinit var binding: ActionListBinding
    lateinit var type: JunkCategory
    lateinit var adapter: AppAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_junk_details, container, false)
        viewModel = ViewModelProvider(this)[DetailsViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]

        // A missing argument falls back to OBSOLETE, but a string that names no JunkCategory
        // constant makes valueOf throw IllegalArgumentException.
        type = JunkCategory.valueOf(arguments?.getString("type") ?: JunkCategory.OBSOLETE.name)

        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(mainViewModel)
        }

        // The top and bottom padding match the status bar and navigation bar heights, so content
        // stays clear of both bars.
        binding.root.setPadding(0, WindowInsetsHelper.statusBarHeight(requireActivity()), 0, WindowInsetsHelper.navigationBarHeight(requireActivity()))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.adView.visibility = View.GONE

        // Toolbar title depends on the junk category
        binding.toolbar.titleText.text = when (type.ordinal) {
            1 -> getString(2132017894)
            2 -> getString(2132017898)
            6 -> getString(2132017888)
            7 -> getString(2132017892)
            else -> getString(2132017899)
        }

        binding.toolbar.backButton.setOnClickListener(DetailsClickListener(this, 0))

        binding.titleText.setOnClickListener(DetailsClickListener(this, 1))

        binding.primaryButton.setOnClickListener(DetailsClickListener(this, 2))

        binding.secondaryButton.setOnClickListener(DetailsClickListener(this, 3))

        // Because the observer is bound to viewLifecycleOwner, it is removed when the view is
        // destroyed, so a recreated view does not add a second one.
        mainViewModel.resultState.observe(viewLifecycleOwner, FunctionObserverAdapter(DispatchingFunction(this, 5), 0.toShort()))

    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch(block = ScreenTaskContinuation(this, null, 13))
    }

    fun showScanResults() {
        // adapter must be assigned before this runs, because reading an unset lateinit property
        // throws. With nothing selected, no state changes and no navigation happens.
        if (adapter.selected.isNotEmpty()) {
            // The selection is written before navigating, so the success screen can read it as
            // soon as it observes deleteState.
            mainViewModel.deleteState.value = adapter.selected
            findNavController().navigate(R.id.actionToSuccess, Bundle().apply {
                putBoolean("scan", false)
                putString("type", "SYSTEM_SCAN")
            })
        }
    }

}
