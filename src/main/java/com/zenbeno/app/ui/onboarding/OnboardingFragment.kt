/*
 * Builds the onboarding screen from a data-bound layout and lists a fixed set of scan sections in
 * a recycler view. onCreateView inflates the binding, hands it a fragment-scoped onboarding view
 * model and an activity-scoped main view model, and sets status-bar and bottom-inset styling.
 * onViewCreated styles the included header item, fills the list and wires the action button. The
 * binding and view models are lateinit, so onViewCreated depends on onCreateView having run first.
 */
package com.zenbeno.app.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.callbacks2.ActionClickListener
import app.ui.binding.OnboardingListBinding
import com.zenbeno.app.R
import app.hilt.fragment.InfoItemAdapter
import app.hilt.fragment.OnboardingFragmentBase
import app.hilt.fragment.OnboardingViewModel
import app.insets.WindowInsetsHelper.navigationBarHeight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import scan.ScanSection
import app.sensors.SensorsViewModel
import app.viewmodel2.MainViewModel

class OnboardingFragment : OnboardingFragmentBase() {

    lateinit var viewModel: OnboardingViewModel
    lateinit var sensorsViewModel: SensorsViewModel
    lateinit var mainViewModel: MainViewModel
    lateinit var binding: OnboardingListBinding
    lateinit var adapter: InfoItemAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding, container, false)
        // The onboarding view model lives as long as this fragment, while MainViewModel comes from
        // the activity, so its state is shared with other fragments of the same activity.
        viewModel = ViewModelProvider(this)[OnboardingViewModel::class.java]
        sensorsViewModel = ViewModelProvider(this)[SensorsViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        // Layout expressions that observe LiveData update only while the view lifecycle is active
        // and stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.onboardingViewModel = viewModel
        binding.mainViewModel = mainViewModel
        // The layout's viewModel variable receives an enum constant, not a ViewModel instance.
        binding.viewModel = ScanSection.SYSTEM_SCAN

        val window = requireActivity().window
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // False means the status bar icons are drawn for a dark background.
        windowInsetsController.isAppearanceLightStatusBars = false
        // Bottom padding equals the navigation bar height so the last content clears the bar;
        // left, top and right padding are forced to zero.
        binding.root.setPadding(0, 0, 0, navigationBarHeight(requireActivity()))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.includedItem.iconView.setBackgroundResource(R.drawable.ic_patterns_background_light_blue)
        binding.includedItem.titleText.setTextColor(resources.getColor(R.color.light_blue))
        binding.includedItem.descriptionText.setTextColor(resources.getColor(R.color.light_blue))

        // The order of this list is the order in which the adapter shows the seven sections.
        val entryList = listOf(
            ScanSection.DEVICE_INFO,
            ScanSection.FILE_MANAGER,
            ScanSection.BATTERY_INFO,
            ScanSection.WIFI_INFO,
            ScanSection.BLUETOOTH_INFO,
            ScanSection.SENSORS_CALIBRATION,
            ScanSection.SCREENSHOT_DUPLICATE,
        )
        adapter = InfoItemAdapter(entryList)
        binding.recyclerView.adapter = adapter

        mainViewModel.consentReady.observe(viewLifecycleOwner) { }

        // The button starts enabled and fully opaque, with the progress bar shown at the same
        // time.
        binding.actionButton.isEnabled = true
        binding.actionButton.alpha = 1f
        binding.progressBar.visibility = View.VISIBLE

        binding.actionButton.setOnClickListener(ActionClickListener(this, 13))
    }
}
