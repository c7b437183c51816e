/*
 * Runs the compass screen of the sensor test sequence and keeps its RotationSensorListener in the
 * shared CompassState. onViewCreated builds that listener and registers it for the accelerometer
 * and gyroscope at UI rate. onStop unregisters it from every sensor, and onResume registers it
 * again and points the SensorsViewModel position at this screen's entry. The buttons call advance,
 * which may record the test and then either shows the next sensor's name in place or navigates to
 * it. updateAdView moves the pending native ad from MainViewModel into the ad container.
 */
package com.zenbeno.app.ui.sensors.sensors_ui

import app.listeners.AppClickListener
import app.shell.CompassState
import androidx.databinding.DataBindingUtil
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.zenbeno.app.R
import app.insets.Event
import com.zenbeno.app.model.SensorModel
import app.network.DelegatingHandler
import app.sensors.SensorsViewModel
import app.sensors3.RotationSensorListener
import app.theme.ThemeMode
import app.ui.binding.AdsBaseBinding
import app.ui.observers.FragmentLiveDataObserver
import app.viewmodel2.MainViewModel
import com.google.android.gms.ads.nativead.NativeAd
import types.SensorType

class CompassFragment : Fragment() {

    lateinit var mainViewModel: MainViewModel
    lateinit var sensorsViewModel: SensorsViewModel
    lateinit var binding: AdsBaseBinding
    val sensorType = SensorType.COMPASS

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        sensorsViewModel = ViewModelProvider(requireActivity()).get(SensorsViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_compass, container, false)
        binding.setViewModel(mainViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Registers again because onStop unregistered the listener; each sensor is skipped when
        // the listener holds null for it.
        CompassState.sensorListener?.let { sensorHandler ->
            sensorHandler.accelerometer?.let { sensor ->
                sensorHandler.sensorManager.registerListener(
                    sensorHandler,
                    sensor,
                    SensorManager.SENSOR_DELAY_UI
                )
            }
            sensorHandler.gyroscope?.let { sensor ->
                sensorHandler.sensorManager.registerListener(
                    sensorHandler,
                    sensor,
                    SensorManager.SENSOR_DELAY_UI
                )
            }
        }
        var index = sensorsViewModel.sensorList.find { it.sensorType == sensorType }
        // If no entry has SensorType.COMPASS, find gives null and the position becomes -1.
        sensorsViewModel.position = sensorsViewModel.sensorList.indexOf(index)
    }

    override fun onStop() {
        super.onStop()

        CompassState.sensorListener?.let {
            // Calling unregisterListener with only the listener removes it from all sensors it was
            // registered for, so both registrations end here.
            it.sensorManager.unregisterListener(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.primaryButton.setOnClickListener {
            advance(false)
        }
        binding.secondaryButton.setOnClickListener {
            advance(true)
        }
        // Observes the pending native ad only while this fragment's view exists.
        mainViewModel.nativeAd.observe(
            viewLifecycleOwner, FragmentLiveDataObserver(this, 7)
        )
        
        // Replaces whatever listener CompassState held before; the registrations below and in
        // onResume use this instance.
        CompassState.sensorListener =
            RotationSensorListener(requireContext(), AppClickListener(13))
        CompassState.listener = DelegatingHandler(this, 15)
        CompassState.sensorListener?.let { sensorHandler ->
            sensorHandler.accelerometer?.let { sensor ->
                sensorHandler.sensorManager.registerListener(
                    sensorHandler,
                    sensor,
                    SensorManager.SENSOR_DELAY_UI
                )
            }
            sensorHandler.gyroscope?.let { sensor ->
                sensorHandler.sensorManager.registerListener(
                    sensorHandler,
                    sensor,
                    SensorManager.SENSOR_DELAY_UI
                )
            }
        }
    }

    fun advance(
        next: Boolean
    ) {
        // The secondary button records the current sensor's test before moving on; the primary one
        // moves on without it.
        if (next) {
            sensorsViewModel.runSensorTest(sensorsViewModel.sensorList[sensorsViewModel.position].id)
        }
        // Example: with 8 sensors at position 7 nothing is left, so the result screen opens
        // instead.
        if (sensorsViewModel.position < sensorsViewModel.sensorList.size - 1) {
            sensorsViewModel.position += 1
            val nextSensor = sensorsViewModel.sensorList[sensorsViewModel.position]
            // After a recorded test the screen stays and nextContainer shows the next sensor's
            // label; a skip navigates straight away. Both paths then refresh the ad view.
            if (next) {
                binding.nextContainer.visibility = View.VISIBLE
                binding.titleText.text =
                    SensorsViewModel.sensorLabel(nextSensor, requireContext())
            } else {
                navigateToSensor(nextSensor)
            }
            updateAdView()
        } else {
            findNavController().navigate(R.id.resultFragment)
        }
    }

    fun navigateToSensor(sensor: SensorModel) {
        // Open the screen of the given sensor, chosen by its type's position in the enum
        when (sensor.sensorType.ordinal) {
            0 -> findNavController().navigate(R.id.accelerometerSensorFragment)
            1 -> findNavController().navigate(R.id.gyroscopeSensorFragment)
            2 -> findNavController().navigate(R.id.compassFragment)
            3 -> findNavController().navigate(R.id.stepFragment)
            4 -> findNavController().navigate(R.id.proximitySensorFragment)
            5 -> findNavController().navigate(R.id.lightSensorFragment)
            6 -> findNavController().navigate(R.id.touchFragment)
            7 -> findNavController().navigate(R.id.brokenPixelFragment)
        }
    }

    fun updateAdView() {
        val nativeAd: NativeAd? = mainViewModel.nativeAd.value
        if (nativeAd != null) {
            if (!binding.adContainer.hasNativeAd) {
                if (!binding.adContainer.hasNativeAd) {
                    binding.rootLayout.visibility = View.VISIBLE

                    // Falls back to DARK while themeMode holds no value.
                    val mode = mainViewModel.themeMode.value ?: ThemeMode.DARK
                    binding.adContainer.setTheme(mode)

                    val ad = mainViewModel.nativeAd.value!!
                    binding.adContainer.setNativeAd(ad)
                    // Clearing the value hands the ad over only once; a later call then finds null
                    // and takes the else branch.
                    mainViewModel.nativeAd.value = null
                }
            }
        } else {
            // With no pending ad the ad area is hidden and permissionState receives a new
            // Event(true).
            binding.rootLayout.visibility = View.GONE
            mainViewModel.permissionState.value = Event(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the DelegatingHandler built with this fragment in onViewCreated from the shared
        // CompassState; sensorListener is left in place.
        CompassState.listener = null
    }
}
