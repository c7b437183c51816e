/*
 * Runs the accelerometer test and steps through the shared sensor list from it. AccelerometerState
 * holds progress, step and a DelegatingHandler back to this fragment. SensorTests.sensorHelper
 * feeds sensor events to AccelerometerState.handler between startListening and stopListening.
 * onResume resets the counters, restarts listening and points the view model's position at this
 * sensor. showSensor then advances that position to the next screen or, past the last entry, to
 * the result screen.
 */
package com.zenbeno.app.ui.sensors.sensors_ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.ui.binding.NativeAdsCardBinding
import com.zenbeno.app.R
import com.zenbeno.app.model.SensorModel
import com.google.android.gms.ads.nativead.NativeAd
import app.sensor.SensorTests
import app.network.DelegatingHandler
import app.sensors.SensorsViewModel
import app.sensors3.AccelerometerState
import sensors.AccelerometerClickListener
import app.theme.ThemeMode
import types.SensorType
import app.insets.Event
import app.viewmodel2.MainViewModel

class AccelerometerSensorFragment : Fragment() {

    lateinit var sensorsViewModel: SensorsViewModel
    lateinit var mainViewModel: MainViewModel
    lateinit var binding: NativeAdsCardBinding

    val sensorType = SensorType.ACCELEROMETER

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		sensorsViewModel = ViewModelProvider(requireActivity()).get(SensorsViewModel::class.java)
		mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_accelerometer_sensor, container, false)
        binding.setViewModel(mainViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * onStop stops listening, so this restart is what resumes the test when the fragment comes
     * back to the foreground, with progress and step back at zero.
     */
    override fun onResume() {
        super.onResume()
		
		// Reset
		AccelerometerState.apply {
			progress = 0
			step = 0
		}
		
		// Start test
		SensorTests.sensorHelper.apply {
			setEventHandler(AccelerometerState.handler)
			startListening()
		}
		var item: SensorModel? = null;
		// Takes the first entry of this type; if there is none, item stays null and indexOf
		// returns -1.
		for (i in sensorsViewModel.sensorList) {
			if(i.sensorType == sensorType) {
				item = i
				break
			}
		}
		sensorsViewModel.position = sensorsViewModel.sensorList.indexOf(item)
    }
	
	override fun onStop() {
        super.onStop()
		SensorTests.sensorHelper.stopListening()
    }

	override fun onDestroyView() {
		super.onDestroyView()
		// AccelerometerState outlives the view, so the DelegatingHandler that refers to this
		// fragment is removed along with the view.
		AccelerometerState.listener = null
	}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
		binding.primaryButton.setOnClickListener(AccelerometerClickListener(this, 0))
		binding.secondaryButton.setOnClickListener(AccelerometerClickListener(this, 1))
		
		mainViewModel.nativeAd.observe(viewLifecycleOwner, ::onNativeAdLoaded)

		SensorTests.sensorHelper.initSensor(requireContext(), 10)

        AccelerometerState.apply {
			// Set before startListening so events have a listener from the first one on.
			listener = DelegatingHandler(this@AccelerometerSensorFragment, 14)
			progress = 0
			step = 0
        }
        
		SensorTests.sensorHelper.apply {
            setEventHandler(AccelerometerState.handler)
            startListening()
        }
    }
		
	/**
	 * Uses the same type-to-destination mapping as the sensor list screen; types not listed do
	 * nothing.
	 */
	fun navigateToSensor(sensor: SensorModel) {
        when (sensor.sensorType) {
            SensorType.ACCELEROMETER -> findNavController().navigate(R.id.accelerometerSensorFragment)
            SensorType.GYROSCOPE -> findNavController().navigate(R.id.gyroscopeSensorFragment)
            SensorType.COMPASS -> findNavController().navigate(R.id.compassFragment)
            SensorType.PROXIMITY -> findNavController().navigate(R.id.proximitySensorFragment)
            SensorType.STEP -> findNavController().navigate(R.id.stepFragment)
			SensorType.LIGHT -> findNavController().navigate(R.id.lightSensorFragment)
			SensorType.TOUCH -> findNavController().navigate(R.id.touchFragment)
			SensorType.BROKEN -> findNavController().navigate(R.id.brokenPixelFragment)
            else -> Unit
        }
    }
	
    /**
     * With next true, runSensorTest gets the current entry's id before advancing, and the
     * following sensor is only announced in nextContainer. With next false, it navigates straight
     * to the following sensor's screen. Example: with 3 entries, position 1 moves to 2; at
     * position 2 the check 2 < 2 fails and the result screen opens.
     */
    fun showSensor(next: Boolean) {
		if (next) {
			sensorsViewModel.runSensorTest(sensorsViewModel.sensorList[sensorsViewModel.position].id)
		}
		
		if (sensorsViewModel.position < sensorsViewModel.sensorList.size - 1) {
			sensorsViewModel.position++
			
			val item = sensorsViewModel.sensorList[sensorsViewModel.position]
			
			if (next) {
				binding.nextContainer.visibility = View.VISIBLE
				binding.headingView.text = SensorsViewModel.sensorLabel(item, requireContext())
			} else {
				navigateToSensor(item)
			}
			
			updateNativeAd()
		} else {
			findNavController().navigate(R.id.resultFragment)
		}
    }

	/**
	 * The shake test reached its target: record it and show the next sensor in place.
	 */
	fun showCalibrationDialog() {
		showSensor(true)
	}

	fun updateNativeAd() {
        // Fills the ad card only when an ad is pending and the card has none yet, then sets the
        // value to null so the ad is placed once. If an ad is pending while the card already holds
        // one, nothing changes.
        if (mainViewModel.nativeAd.value != null) {
			if (!binding.nativeAd.hasNativeAd) {
				if (!binding.nativeAd.hasNativeAd) {
					binding.actionsLayout.visibility = View.VISIBLE
					binding.nativeAd.setTheme(mainViewModel.themeMode.value ?: ThemeMode.DARK)
					binding.nativeAd.setNativeAd(mainViewModel.nativeAd.value!!)
					mainViewModel.nativeAd.value = null
				}
			}
        } else {
			binding.actionsLayout.visibility = View.GONE
			mainViewModel.permissionState.value = Event(true)
        }
	}
		
    /**
     * Null values are ignored, including the one posted when updateNativeAd clears the ad, so
     * clearing never loops back into the branch that hides the actions layout.
     */
    private fun onNativeAdLoaded(result: NativeAd?) = result?.let { r ->
		updateNativeAd()
	}
}
