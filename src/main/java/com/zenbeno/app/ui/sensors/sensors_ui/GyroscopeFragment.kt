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
import app.ui.binding.AbstractAdBinding
import app.network.DelegatingHandler
import com.zenbeno.app.R
import com.zenbeno.app.model.SensorModel
import app.insets.Event
import app.sensor.SensorTests
import app.sensors3.GyroscopeState
import app.sensors.SensorsViewModel
import types.SensorType
import app.theme.ThemeMode
import app.viewmodel2.MainViewModel

class GyroscopeFragment : Fragment() {
    lateinit var binding: AbstractAdBinding
    lateinit var mainViewModel: MainViewModel
    lateinit var sensorsViewModel: SensorsViewModel

    // The sensor type managed by this fragment
    val sensorType = SensorType.GYROSCOPE

    // Method to navigate to the respective sensor page
    fun navigateToSensorPage(sensorModel: SensorModel) {
        // Ordinals follow SensorType declaration order, so 0 opens the accelerometer page and 7
        // the broken-pixel page. Any other ordinal matches no branch and navigates nowhere.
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
            // The current entry is read before position is advanced below, so the test runs for
            // the sensor this page shows.
            val currentSensor = sensorsViewModel.sensorList[sensorsViewModel.position]
            sensorsViewModel.runSensorTest(currentSensor.id)
        }
        // Position advances only while a later entry exists. With 5 entries it stops at 4, and a
        // click there opens the completion page. An empty list gives size - 1 = -1 and always goes
        // to completion.
        if (sensorsViewModel.position < sensorsViewModel.sensorList.size - 1) {
            sensorsViewModel.position++
            val currentSensor = sensorsViewModel.sensorList[sensorsViewModel.position]
            // A test click stays on this page and shows the next sensor's label. Only the other
            // button changes page.
            if (fromTest) {
                binding.nextContainer.visibility = View.VISIBLE
                binding.message.text = SensorsViewModel.sensorLabel(currentSensor, requireContext())
            } else {
                navigateToSensorPage(currentSensor)
            }
            updateNativeAd()
        } else {
            findNavController().navigate(R.id.resultFragment)
        }
    }

    // Method to update the native ad
    /**
     * The tilt test reached its targets: record it and show the next sensor in place.
     */
    fun showCalibrationDialog() {
        showNextSensor(true)
    }

    fun updateNativeAd() {
        // Clearing nativeAd after attaching it keeps the same ad from being attached a second
        // time.
        val nativeAd = mainViewModel.nativeAd.value
        if (nativeAd != null) {
            if (!binding.adView.hasNativeAd) {
                if (!binding.adView.hasNativeAd) {
                    binding.container.visibility = View.VISIBLE
                    // Dark is the fallback while no theme mode has been set.
                    binding.adView.setTheme(mainViewModel.themeMode.value ?: ThemeMode.DARK)
                    binding.adView.setNativeAd(mainViewModel.nativeAd.value!!)
                    mainViewModel.nativeAd.value = null
                }
            }
        } else {
            // GONE collapses the container, so it takes no layout space when no ad is loaded.
            binding.container.visibility = View.GONE
            mainViewModel.permissionState.value = Event(true)
        }
    }

    // Initialize the viewModel and dataBinding.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both view models are activity-scoped, so position and sensorList are shared with every
        // sensor page in this activity.
        sensorsViewModel = ViewModelProvider(requireActivity()).get(SensorsViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_gyroscope, container, false)
        binding.setViewModel(mainViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    // Set the current position to the respective sensor type.
    override fun onResume() {
        super.onResume()
        GyroscopeState.start()
        // Position is reset on every resume, so coming back to this page points it at the
        // gyroscope entry again.
        sensorsViewModel.position = sensorsViewModel.sensorList.indexOf(sensorsViewModel.sensorList.firstOrNull { it.sensorType == sensorType })
    }

    // Unregister the sensor event listener when the fragment is stopped.
    override fun onStop() {
        super.onStop()
        SensorTests.sensorEventHelper.stopListening()
    }

    // Set click listeners, observe native ads, and register sensor event listener.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The primary button tests the current sensor before advancing. The secondary button moves
        // on without a test.
        binding.primaryButton.setOnClickListener {
            showNextSensor(true)
        }
        binding.secondaryButton.setOnClickListener {
            showNextSensor(false)
        }
        // viewLifecycleOwner drops this observer when the view is destroyed, so updates never
        // touch a binding whose view is gone.
        mainViewModel.nativeAd.observe(viewLifecycleOwner, Observer {
            updateNativeAd()
        })

        SensorTests.sensorEventHelper.initSensor(requireContext(), Sensor.TYPE_GRAVITY)
        GyroscopeState.listener = DelegatingHandler(this, 16)
        GyroscopeState.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        GyroscopeState.listener = null
    }
}
