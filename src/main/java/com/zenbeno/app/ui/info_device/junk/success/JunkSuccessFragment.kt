/*
 * Closes the junk flow and offers the next sections to open. It embeds a SectionFragment in
 * sectionFrame through the child fragment manager. As a SectionListener, it receives the picks in
 * onSectionSelected, which navigates to nav_deviceInfo with a type string. deleteState and
 * nativeAd come from the activity-scoped MainViewModel it shares with JunkDetailsFragment, which
 * fills deleteState just before navigating here.
 */
package com.zenbeno.app.ui.info_device.junk.success

import kotlinx.coroutines.launch
import app.callbacks2.ActionClickListener
import app.dashboard.FunctionObserver
import app.dashboard.ScreenTaskContinuation
import app.insets.Event
import app.list2.FileAdapter
import app.overview.SectionFragment
import app.ui.binding.NativeAdsBaseBinding
import app.viewmodel2.MainViewModel
import dashboard.SectionListener
import junk.success.observers.BaseResultFragment
import junk.success.observers.JunkSuccessCallback
import junk.success.observers.SuccessViewModel
import runnables.PostRunnable
import scan.ScanSection
import com.zenbeno.app.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

class JunkSuccessFragment : BaseResultFragment(), SectionListener {

    lateinit var viewModel: SuccessViewModel
    lateinit var mainViewModel: MainViewModel
    lateinit var binding: NativeAdsBaseBinding

    lateinit var adapterResult: FileAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_junk_success, container, false)
        viewModel = ViewModelProvider(this)[SuccessViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]

        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(mainViewModel)
        }

        // The runnable is posted to the root view's message queue, so it runs later on the main
        // thread rather than during inflation.
        binding.root.post(PostRunnable(this, 2))

        val sectionFragment = SectionFragment()
        // The child fragment manager is used, so SectionFragment is tied to this fragment's
        // view. commitAllowingStateLoss avoids an exception if state was already saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.sectionFrame, sectionFragment)
            .commitAllowingStateLoss()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.actionButton.setOnClickListener(ActionClickListener(this, 12))

        // JunkDetailsFragment set deleteState before this screen existed. A LiveData observer
        // added later still receives the current value once the view is started.
        mainViewModel.deleteState.observe(viewLifecycleOwner, FunctionObserver(2, JunkSuccessCallback(this, 0)))

        mainViewModel.nativeAd.observe(viewLifecycleOwner, FunctionObserver(2, JunkSuccessCallback(this, 1)))
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch(block = ScreenTaskContinuation(this, null, 14))
    }

    /**
     * Sections are matched by ordinal, so this mapping follows the declaration order of
     * ScanSection. Ordinals 2, 4, 5 and 6 open nav_deviceInfo with a type string, and any other
     * selection is ignored.
     */
    override fun onSectionSelected(section: ScanSection) {
        when (section.ordinal) {
            2 -> {
                findNavController().navigate(R.id.nav_deviceInfo, Bundle().apply {
                    putString("type", "DEVICE_INFO")
                })
            }
            4 -> {
                findNavController().navigate(R.id.nav_deviceInfo, Bundle().apply {
                    putString("type", "APP_MONITORING")
                })
                // Of the four routes, only APP_MONITORING and FILE_MANAGER also set sectionState
                // to Event(true).
                mainViewModel.sectionState.value = Event(true)
            }
            5 -> {
                findNavController().navigate(R.id.nav_deviceInfo, Bundle().apply {
                    putString("type", "BATTERY_INFO")
                })
            }
            6 -> {
                findNavController().navigate(R.id.nav_deviceInfo, Bundle().apply {
                    putString("type", "FILE_MANAGER")
                })
                mainViewModel.sectionState.value = Event(true)
            }
            else -> {}
        }
    }

}
