/*
 * Runs the touch-coverage check in the same shared sensor test sequence. The drawing view reports
 * its coverage through DrawingListener.setProgress, which fills the progress ring. The cancel,
 * secondary and primary buttons hand control to TouchClickListener. advanceTouch records a pass
 * and moves to the next sensor's screen, or to the result screen after the last entry. onResume
 * points the shared position at the TOUCH entry before a coroutine is launched.
 */
package com.zenbeno.app.ui.sensors.sensors_ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.SensorControlBinding
import sensors.TouchClickListener
import com.zenbeno.app.R
import app.dashboard.ScreenTaskContinuation
import kotlinx.coroutines.launch
import listeners.DrawingListener
import app.sensors.SensorsViewModel
import app.theme.ThemeMode
import types.SensorType
import app.viewmodel2.MainViewModel

class TouchFragment : Fragment(), DrawingListener {
    lateinit var sensorsViewModel: SensorsViewModel
    lateinit var mainViewModel: MainViewModel
    lateinit var binding: SensorControlBinding
    val sensorType = SensorType.TOUCH

    /**
     * Unlike advanceStep, both success and failure navigate away at once, and no ad is refreshed.
     * A pass is recorded for the entry at the current position before position moves.
     */
    fun advanceTouch(isSucceed: Boolean) {
        if (isSucceed) {
            val sensorModel = sensorsViewModel.sensorList[sensorsViewModel.position]
            sensorsViewModel.runSensorTest(sensorModel.id)
        }
        // Example: with 8 entries, position 6 advances to 7 and opens that entry's screen; at
        // position 7 the result screen opens.
        if (sensorsViewModel.position < sensorsViewModel.sensorList.size - 1) {
            sensorsViewModel.position++
            val sensorModel = sensorsViewModel.sensorList[sensorsViewModel.position]
            // Opens the screen that belongs to the next sensor type (by its position in the enum)
            when (sensorModel.sensorType.ordinal) {
                0 -> {
                    findNavController().navigate(R.id.accelerometerSensorFragment)
                }
                1 -> {
                    findNavController().navigate(R.id.gyroscopeSensorFragment)
                }
                2 -> {
                    findNavController().navigate(R.id.compassFragment)
                }
                3 -> {
                    findNavController().navigate(R.id.stepFragment)
                }
                4 -> {
                    findNavController().navigate(R.id.proximitySensorFragment)
                }
                5 -> {
                    findNavController().navigate(R.id.lightSensorFragment)
                }
                6 -> {
                    findNavController().navigate(R.id.touchFragment)
                }
                7 -> {
                    findNavController().navigate(R.id.brokenPixelFragment)
                }
            }
        }
        else {
            // Reached when the touch entry is last in the list.
            findNavController().navigate(R.id.resultFragment)

        }

    }


    /**
     * Coverage of the drawing area reported by drawingView, shown on the progress ring.
     */
    override fun setProgress(progress: Int) {
        // The ring takes a Float, so the integer coverage is converted.
        binding.primaryProgress.progress = progress.toFloat()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.sensorsViewModel = ViewModelProvider(requireActivity())[SensorsViewModel::class.java]
        this.mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_touch, container, false)
        binding.setViewModel(mainViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is registered before any drawing can happen, so every progress report
        // reaches setProgress.
        binding.drawingView.setListener(this)
        // Any theme other than DARK, including an unset value, gets the second colour.
        binding.drawingView.setColorPaint(if (mainViewModel.themeMode.value == ThemeMode.DARK) "#285FF6" else "#5765FF")
        // Each button gets its own TouchClickListener, told apart by the numbers 0, 1 and 2.
        binding.cancelButton.setOnClickListener(TouchClickListener(this, 0))
        binding.secondaryButton.setOnClickListener(TouchClickListener(this, 1))
        binding.primaryButton.setOnClickListener(TouchClickListener(this, 2))
    }



    override fun onResume() {
        super.onResume()
        // If several entries are TOUCH, the first is used. If none is, position becomes -1 because
        // indexOf(null) finds nothing.
        sensorsViewModel.position = sensorsViewModel.sensorList.indexOf(sensorsViewModel.sensorList.firstOrNull { it -> it.sensorType == sensorType })
        // Launched in lifecycleScope, so it is cancelled when the fragment is destroyed.
        lifecycleScope.launch(block = ScreenTaskContinuation(this, null, 20))
    }


}
