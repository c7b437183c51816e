/*
 * Runs the step-counter check as one stage of a sensor test sequence whose list and current
 * position live in an activity-scoped SensorsViewModel. On resume it zeroes the shared counts in
 * SensorGlobals, restarts SensorTests.sensorHelper and sets position to this screen's STEP entry.
 * advanceStep then records a pass and moves position forward, opening the result screen once the
 * list is used up. SensorGlobals.listener is set in onViewCreated and cleared in onDestroyView.
 * Listening stops in onPause and onStop, and onPause also cancels the timeoutTask that the
 * permission path posts on handler.
 */
package com.zenbeno.app.ui.sensors.sensors_ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.AdsBinding
import sensors.StepClickListener
import com.zenbeno.app.R
import com.zenbeno.app.model.SensorModel
import app.dashboard.ScreenTaskContinuation
import app.insets.Event
import app.sensors3.SensorGlobals
import app.network.DelegatingHandler
import kotlinx.coroutines.launch
import app.ui.observers.FragmentLiveDataObserver
import app.sensor.SensorTests
import app.sensors.SensorsViewModel
import tasks.FragmentTask
import app.theme.ThemeMode
import types.SensorType
import app.viewmodel2.MainViewModel

class StepFragment : Fragment() {
    lateinit var sensorsViewModel: SensorsViewModel
    lateinit var mainViewModel: MainViewModel
    lateinit var binding: AdsBinding
    val sensorType = SensorType.STEP
    /**
     * Looper.myLooper() is null on a thread without a looper, so the !! throws if the fragment is
     * constructed on such a thread.
     */
    val handler: Handler = Handler(Looper.myLooper()!!)
    val delayMillis: Long = 5050
    /**
     * Assigned only in onViewCreated; startSensorListening and onPause dereference it with !!, so
     * both must run after onViewCreated.
     */
    var timeoutTask: FragmentTask? = null

    // Opens the screen that belongs to the given sensor type (by its position in the enum)
    fun navigateToSensor(model: SensorModel) {
        // Depends on the declaration order of SensorType; reordering its constants sends users to
        // the wrong screen, and an ordinal above 7 matches no branch, so nothing happens.
        when (model.sensorType.ordinal) {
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

    /**
     * A pass is recorded against the entry at the current position before position moves, so the
     * id is this step test's own.
     */
    fun advanceStep(isSucceed: Boolean) {
        if (isSucceed) {
            val sensorModel = sensorsViewModel.sensorList[sensorsViewModel.position]
            sensorsViewModel.runSensorTest(sensorModel.id)
        }

        // Example: with 5 entries and position 3, position becomes 4 and entry 4 is used; at
        // position 4 (size - 1), the result screen opens instead.
        if (sensorsViewModel.position < sensorsViewModel.sensorList.size - 1) {
            sensorsViewModel.position++
            val sensorModel = sensorsViewModel.sensorList[sensorsViewModel.position]
            // On success the user stays here and the next sensor's label is shown in
            // nextContainer; on failure the user goes straight to that sensor's screen.
            if (isSucceed) {
                binding.nextContainer.visibility = View.VISIBLE
                binding.titleView.text = SensorsViewModel.sensorLabel(sensorModel, requireContext())
            }
            else {
                navigateToSensor(sensorModel)
            }
            updateNativeAd()
        }
        else {
            // The ad refresh in the other branch is skipped on this path.
            findNavController().navigate(R.id.resultFragment)

        }

    }

    fun startSensorListening() {
        // A fragment that is not attached to an activity returns without starting anything.
        if (activity != null) {
            val act = requireActivity()
            // Without the activity recognition permission, ask for it and retry after a delay
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(act, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(act, arrayOf(Manifest.permission.ACTIVITY_RECOGNITION), 1234)
                // Posted again on every call that finds the permission missing; the counter reset
                // and listening below are skipped on that path.
                handler.postDelayed(timeoutTask!!, delayMillis)
                return
            }

            // Both counters start from zero for this session; onResume resets them the same way.
            SensorGlobals.stepCount = 0
            SensorGlobals.baseCount = 0
            val helper = SensorTests.sensorHelper
            helper.setEventHandler(SensorGlobals.eventHandler)
            // Sensor events are delivered on the helper's background thread, not the main thread.
            helper.startListening()
        }
    }

    fun updateNativeAd() {
        // Shows a pending ad, then clears nativeAd, which notifies its observers. A later call
        // with no new ad takes the else branch and hides the container.
        if (mainViewModel.nativeAd.value != null) {
            if (!binding.adsView.hasNativeAd) {
                if (!binding.adsView.hasNativeAd) {
                    binding.adsContainer.visibility = View.VISIBLE
                    // Falls back to DARK when themeMode holds no value.
                    binding.adsView.setTheme(mainViewModel.themeMode.value ?: ThemeMode.DARK)
                    binding.adsView.setNativeAd(mainViewModel.nativeAd.value!!)
                    mainViewModel.nativeAd.value = null

                }
            }
        } else {
            binding.adsContainer.visibility = View.GONE
            // With no pending ad, permissionState receives a fresh Event(true) on each such call.
            mainViewModel.permissionState.value = Event(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Activity scope lets this screen and the other sensor screens share the same sensorList
        // and position.
        this.sensorsViewModel = ViewModelProvider(requireActivity())[SensorsViewModel::class.java]
        this.mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_step, container, false)
        binding.setViewModel(mainViewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be created before startSensorListening below, which may post it.
        timeoutTask = FragmentTask(this, 5)
        binding.primaryButton.setOnClickListener(StepClickListener(this, 0))
        binding.secondaryButton.setOnClickListener(StepClickListener(this, 1))
        mainViewModel.nativeAd.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 11))

        // The helper is initialised before the listener is installed and listening starts.
        SensorTests.sensorHelper.initSensor(requireContext(), 18)
        SensorGlobals.listener = DelegatingHandler(this, 18)
        startSensorListening()



    }

    override fun onPause() {
        super.onPause()
        // A failure to stop is only printed, so the callback removal below still runs.
        try {
            SensorTests.sensorHelper.stopListening()
        }
        catch (e: Exception) {
            e.printStackTrace()
        }

        handler.removeCallbacks(timeoutTask!!)
    }

    override fun onResume() {
        super.onResume()
        SensorGlobals.stepCount = 0
        SensorGlobals.baseCount = 0
        SensorTests.sensorHelper.apply {
            setEventHandler(SensorGlobals.eventHandler)
            startListening()
        }

        // The first STEP entry wins if there are several. If there is none, firstOrNull gives null
        // and indexOf returns -1, so position becomes -1.
        sensorsViewModel.position = sensorsViewModel.sensorList.indexOf(sensorsViewModel.sensorList.firstOrNull { it -> it.sensorType == sensorType })
        // Runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch(block = ScreenTaskContinuation(this, null, 19))
    }

    override fun onStart() {
        super.onStart()
        // step_message is formatted with the arguments 1 and 2 each time the fragment starts.
        binding.messageView.text = getString(R.string.step_message, 1, 2)
    }

    override fun onStop() {
        super.onStop()

        // Can run after onPause has already stopped the helper; any exception is printed and
        // ignored.
        try {
            SensorTests.sensorHelper.stopListening()
        }
        catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Keeps SensorGlobals from holding a handler tied to this fragment after its view is gone.
        SensorGlobals.listener = null
    }
}
