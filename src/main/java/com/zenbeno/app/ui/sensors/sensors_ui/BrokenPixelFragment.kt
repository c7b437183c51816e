/*
 * Runs the broken-pixel screen of the sensor test sequence. A BrokenPixelTimer is built with this
 * fragment, the broken_pixel_colors array and timerDuration, and runs while the screen is in
 * front: onViewCreated starts it, onPause drops it and onResume rebuilds it. onResume also points
 * the shared SensorsViewModel position at this screen's entry. The two buttons call advance, which
 * may record the current test and then opens the next sensor's screen or the result screen.
 */
package com.zenbeno.app.ui.sensors.sensors_ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.ui.binding.ButtonPairBinding
import com.zenbeno.app.R
import app.sensors.SensorsViewModel
import sensors.BrokenPixelTimer
import types.SensorType
import app.viewmodel2.MainViewModel

class BrokenPixelFragment : Fragment() {

    lateinit var mainViewModel: MainViewModel
    lateinit var sensorsViewModel: SensorsViewModel
    lateinit var binding: ButtonPairBinding
    /**
     * Key used in onResume to find this screen's entry in sensorList; if no entry has it, find
     * gives null and indexOf gives -1.
     */
    val sensorType = SensorType.BROKEN

    /**
     * Set in onViewCreated, together with previousColor, to colorPrimary and white respectively.
     */
    var currentColor: Int = 0
    var previousColor: Int = 0
    var timer: BrokenPixelTimer? = null
    /**
     * Passed unchanged to each BrokenPixelTimer this fragment builds.
     */
    val timerDuration: Long = 3111

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        sensorsViewModel = ViewModelProvider(requireActivity()).get(SensorsViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        // Inflate the layout
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_broken_pixel, container, false)
        binding.setViewModel(mainViewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    /**
     * The colour timer is stopped and dropped whenever the screen is not in front; a new one is
     * built again in onResume.
     */
    override fun onPause() {
        super.onPause()
        timer?.cancel()
        timer = null
    }

    override fun onResume() {
        super.onResume()
        var index = sensorsViewModel.sensorList.find { it.sensorType == sensorType }
        // The position lives in the activity-scoped view model, so every sensor screen shares it
        // and advance steps on from this entry.
        sensorsViewModel.position = sensorsViewModel.sensorList.indexOf(index)
        val currentTimer = timer
        // On the first resume onViewCreated has already started a timer, so this is skipped; only
        // after onPause has set timer to null is a new one built, so one timer runs at a time.
        if (currentTimer == null) {
            timer = BrokenPixelTimer(this, resources.getIntArray(R.array.broken_pixel_colors), timerDuration).also { it.start() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.negativeButton.setOnClickListener {
            advance(false)
        }
        binding.positiveButton.setOnClickListener {
            advance(true)
        }

        currentColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        previousColor = ContextCompat.getColor(requireContext(), R.color.white)

        val colorsArray = resources.getIntArray(R.array.broken_pixel_colors)
        timer = BrokenPixelTimer(this, colorsArray, timerDuration)
        timer?.start()
    }

    fun advance(
        next: Boolean
    ) {
        // Only the positive button runs the current sensor's test; the negative one skips the test
        // but still moves on.
        if (next) {
            sensorsViewModel.runSensorTest(sensorsViewModel.sensorList[sensorsViewModel.position].id)
        }
        // Example: with 8 sensors, positions 0 to 6 step forward to the next screen, while at
        // position 7 the result screen opens.
        if (sensorsViewModel.position < sensorsViewModel.sensorList.size - 1) {
            sensorsViewModel.position += 1
            // Open the screen of the next sensor, chosen by its type's position in the enum
            when (sensorsViewModel.sensorList[sensorsViewModel.position].sensorType.ordinal) {
                0 -> findNavController().navigate(R.id.accelerometerSensorFragment)
                1 -> findNavController().navigate(R.id.gyroscopeSensorFragment)
                2 -> findNavController().navigate(R.id.compassFragment)
                3 -> findNavController().navigate(R.id.stepFragment)
                4 -> findNavController().navigate(R.id.proximitySensorFragment)
                5 -> findNavController().navigate(R.id.lightSensorFragment)
                6 -> findNavController().navigate(R.id.touchFragment)
                7 -> findNavController().navigate(R.id.brokenPixelFragment)
            }
        } else {
            findNavController().navigate(R.id.resultFragment)
        }
    }
}
