package com.zenbeno.app.ui.sensors.sensors_ui

import android.hardware.Sensor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.ui.binding.NativeAdsBigBindingBase
import com.zenbeno.app.R
import com.zenbeno.app.model.SensorModel
import app.insets.Event
import sensors.LightSensorProgressListener
import android.os.Looper
import app.sensors3.SensorEventHandler
import app.sensor.SensorTests
import app.sensors3.LightSensorState
import app.sensors3.SensorProgress
import app.sensors.SensorsViewModel
import types.SensorType
import app.theme.ThemeMode
import app.viewmodel2.MainViewModel

class LightSensorFragment : Fragment() {
    lateinit var binding: NativeAdsBigBindingBase
    lateinit var mainViewModel: MainViewModel
    lateinit var sensorsViewModel: SensorsViewModel

    // The sensor type managed by this fragment
    val sensorType = SensorType.LIGHT

    // Method to navigate to the respective sensor page
    fun navigateToSensorPage(sensorModel: SensorModel) {
        // SensorType ordinals map to pages in declaration order: 0 is the accelerometer, 5 this
        // light page, 7 the broken-pixel test. Ordinals outside 0..7 leave navigation unchanged.
        when (sensorModel.sensorType.ordinal) {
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

    // Method to navigate to the next sensor or completion page
    fun showNextSensor(fromTest: Boolean) {
        // Run the test for the current sensor
        if (fromTest) {
            // The test targets the entry at the current position, read before it is incremented.
            val currentSensor = sensorsViewModel.sensorList[sensorsViewModel.position]
            sensorsViewModel.runSensorTest(currentSensor.id)
        }
        // The last valid index is size - 1. For 8 entries a click at index 7 leads to the
        // completion page rather than reading past the list.
        if (sensorsViewModel.position < sensorsViewModel.sensorList.size - 1) {
            sensorsViewModel.position++
            val currentSensor = sensorsViewModel.sensorList[sensorsViewModel.position]
            // When a test runs, the next sensor is only announced in titleView. Navigation happens
            // on the skip path alone.
            if (fromTest) {
                binding.nextContainer.visibility = View.VISIBLE
                binding.titleView.text = SensorsViewModel.sensorLabel(currentSensor, requireContext())
            } else {
                navigateToSensorPage(currentSensor)
            }
            updateNativeAd()
        } else {
            findNavController().navigate(R.id.resultFragment)
        }
    }

    // Method to update the native ad
    fun updateNativeAd() {
        val nativeAd = mainViewModel.nativeAd.value
        if (nativeAd != null) {
            if (!binding.nativeAds.hasNativeAd) {
                if (!binding.nativeAds.hasNativeAd) {
                    binding.container.visibility = View.VISIBLE
                    // Dark is used until a theme mode has been set.
                    binding.nativeAds.setTheme(mainViewModel.themeMode.value ?: ThemeMode.DARK)
                    // The ad is re-read from the LiveData here and then cleared to null, so it is
                    // attached to one view only.
                    binding.nativeAds.setNativeAd(mainViewModel.nativeAd.value!!)
                    mainViewModel.nativeAd.value = null
                }
            }
        } else {
            binding.container.visibility = View.GONE
            mainViewModel.permissionState.value = Event(true)
        }
    }

    // Initialize the viewModel and dataBinding.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Activity-scoped view models let position survive moving between sensor fragments.
        sensorsViewModel = ViewModelProvider(requireActivity()).get(SensorsViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_light_sensor, container, false)
        binding.setViewModel(mainViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    // Set the current position to the respective sensor type.
    override fun onResume() {
        super.onResume()
        // Every resume re-points the shared position at the light entry, whichever page ran
        // before.
        sensorsViewModel.position = sensorsViewModel.sensorList.indexOf(sensorsViewModel.sensorList.firstOrNull { it.sensorType == sensorType })
    }

    // Register the sensor event listener again whenever the fragment is started.
    override fun onStart() {
        super.onStart()
        if (LightSensorState.isSupported(requireContext())) {
            SensorTests.sensorEventHelper.startListening()
        }
    }

    // Unregister the sensor event listener when the fragment is stopped.
    override fun onStop() {
        super.onStop()
        val helper = SensorTests.sensorEventHelper
        // Both the light and the proximity path share the same sensor event helper
        if (LightSensorState.isSupported(requireContext())) {
            helper.stopListening()
        } else {
            helper.stopListening()
        }
    }

    // Set click listeners, observe native ads, and set up the sensor event listener.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The primary button records a test result. The secondary button skips straight to the
        // next sensor page.
        binding.primaryButton.setOnClickListener {
            showNextSensor(true)
        }
        binding.secondaryButton.setOnClickListener {
            showNextSensor(false)
        }
        // Tied to the view lifecycle, so no ad update reaches this binding after its view is
        // destroyed.
        mainViewModel.nativeAd.observe(viewLifecycleOwner, Observer {
            updateNativeAd()
        })

        val helper = SensorTests.sensorEventHelper
        // Only one sensor is set up on the shared helper: light if available, otherwise proximity.
        if (LightSensorState.isSupported(requireContext())) {
            helper.initSensor(requireContext(), Sensor.TYPE_LIGHT)
            LightSensorState.callback = LightSensorProgressListener(this, 0)
            // The helper keeps this value between visits. It is cleared before registering so
            // the first reading starts afresh, not from a previous visit.
            LightSensorState.lastValue = null
            helper.setEventHandler(SensorEventHandler(Looper.getMainLooper(), 1))
        } else {
            // Without the light sensor the proximity sensor is used instead
            helper.initSensor(requireContext(), Sensor.TYPE_PROXIMITY)
            SensorProgress.listener = LightSensorProgressListener(this, 1)
            SensorProgress.reset()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LightSensorState.callback = null
        SensorProgress.listener = null
    }
}
