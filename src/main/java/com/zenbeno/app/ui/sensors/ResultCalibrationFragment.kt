/*
 * Shows the calibration result screen: a native ad card plus a nested SectionFragment placed in
 * homeContainer. The pending ad lives in the activity-scoped MainViewModel. onNativeAdLoaded puts
 * it into the view and then sets the LiveData to null, so each ad is placed once and later readers
 * of the value find nothing pending.
 */
package com.zenbeno.app.ui.sensors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.binding.NativeAdsRecyclerBinding
import app.callbacks2.ActionClickListener
import com.zenbeno.app.R
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.launch
import app.overview.SectionFragment
import app.sensors2.SensorCardAdapter
import app.sensors.SensorsViewModel
import app.ui.observers.FragmentLiveDataObserver
import app.theme.ThemeMode
import app.insets.WindowInsetsHelper
import app.viewmodel2.MainViewModel

class ResultCalibrationFragment : Fragment() {

	lateinit var sensorsViewModel: SensorsViewModel
    lateinit var mainViewModel: MainViewModel
    lateinit var binding: NativeAdsRecyclerBinding
	lateinit var resultAdapter: SensorCardAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		sensorsViewModel = ViewModelProvider(requireActivity()).get(SensorsViewModel::class.java)
		mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_result_calibration, container, false)
        binding.setViewModel(mainViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onResume() {
		super.onResume()
		
		// Checks for an ad already waiting in the view model when the screen resumes; a null value
		// leaves the view unchanged.
		lifecycleScope.launch {
			this@ResultCalibrationFragment.onNativeAdLoaded(mainViewModel.nativeAd.value)
		}
	}
		
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

		binding.root.setPadding(
			0, WindowInsetsHelper.statusBarHeight(requireActivity()),
			0, WindowInsetsHelper.navigationBarHeight(requireActivity())
		)
		
		binding.toolbar.adsView.visibility = View.GONE
        binding.toolbar.navButton.setOnClickListener(ActionClickListener(this, 22))
		
		// Clearing the value inside onNativeAdLoaded notifies this observer again with null, which
		// the let block ignores.
		mainViewModel.nativeAd.observe(viewLifecycleOwner, ::onNativeAdLoaded)
        sensorsViewModel.sensors.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 5))
		
		// Replace first fragment
		val fragment = SectionFragment()
		// commitAllowingStateLoss does not throw if the activity state was already saved, but the
		// swap can then be lost on restore; the replace runs on every view creation.
		childFragmentManager
			.beginTransaction()
			.replace(R.id.homeContainer, fragment)
			.commitAllowingStateLoss()
	}

	private fun onNativeAdLoaded(result: NativeAd?) {
		result?.let { r ->
			val ad = mainViewModel.nativeAd.value ?: return
			binding.adView.setTheme(mainViewModel.themeMode.value ?: ThemeMode.DARK)
			binding.adView.setNativeAd(ad)
			mainViewModel.nativeAd.value = null
        }
    }

}
