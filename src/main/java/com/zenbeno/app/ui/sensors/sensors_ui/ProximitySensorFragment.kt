/*
 * Runs the proximity step of a sequence of sensor tests and moves on to the next sensor or to the
 * results screen. Both view models are scoped to the activity, so the sensor list and the current
 * position are shared with the other sensor screens. Sensor listening and the SensorProgress
 * listener start in onViewCreated and are released in onStop and onDestroyView. onResume points
 * the shared position at this screen's entry, which showNextSensor then advances.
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
import com.zenbeno.app.R
import com.zenbeno.app.model.SensorModel
import sensors.ProximityClickListener
import app.sensors.SensorsViewModel
import app.sensor.SensorTests
import app.network.DelegatingHandler
import app.sensors3.SensorProgress
import app.theme.ThemeMode
import app.ui.binding.NativeAdsBinding
import app.viewmodel2.MainViewModel
import app.insets.Event
import app.ui.observers.FragmentLiveDataObserver
import types.SensorType

class ProximitySensorFragment : Fragment() {


    lateinit var binding: NativeAdsBinding
    lateinit var mainViewModel: MainViewModel
    lateinit var sensorsViewModel: SensorsViewModel
    val sensorType = SensorType.PROXIMITY

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Taking both view models from the activity rather than the fragment keeps sensorList and
        // position alive across the sensor screens.
        sensorsViewModel = ViewModelProvider(requireActivity())[SensorsViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_proximity_sensor, container, false)
        binding.setViewModel(mainViewModel)
        // Using the view's lifecycle stops bound LiveData from updating after the view is
        // destroyed while the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        SensorProgress.reset()
        // indexOfFirst yields -1 when the list has no proximity entry.
        sensorsViewModel.position = sensorsViewModel.sensorList.indexOfFirst { it.sensorType == sensorType }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorTests.initSensor(requireContext(), 8)

        // The listener is cleared again in onDestroyView. The reset runs after it is set, so
        // progress for this screen starts from its reset state.
        SensorProgress.listener = DelegatingHandler(this, 17)
        SensorProgress.reset()


        binding.container.setOnClickListener(ProximityClickListener(this, 0))

        binding.secondaryButton.setOnClickListener(ProximityClickListener(this, 1))

        mainViewModel.nativeAd.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 10))

    }



    override fun onStop() {
        super.onStop()
        // Paired with initSensor in onViewCreated; listening stops whenever this screen stops.
        SensorTests.stopListening()
    }



    // Moves on to the next sensor in the list, or to the final screen after the last one.
    fun showNextSensor(visible: Boolean) {
        // When visible, the current sensor's test is recorded by its id before position moves on.
        if (visible) sensorsViewModel.runSensorTest(sensorsViewModel.sensorList[sensorsViewModel.position].id)
        // With 8 sensors, position 6 advances to 7 and shows the eighth sensor. At position 7 the
        // flow goes to resultFragment instead.
        if (sensorsViewModel.position < sensorsViewModel.sensorList.size - 1) {
            sensorsViewModel.position++
            val nextSensor = sensorsViewModel.sensorList[sensorsViewModel.position]
            // When visible is true, the next-sensor panel shows with the next sensor's label.
            // Otherwise this method navigates straight to that sensor's screen.
            if (visible) {
                binding.nextContainer.visibility = View.VISIBLE
                binding.titleView.text = SensorsViewModel.sensorLabel(nextSensor, requireContext())
            } else navigateToSensorDetail(nextSensor)
            updateNativeAd()
        } else findNavController().navigate(R.id.resultFragment)
    }


    fun updateNativeAd() {
        // After an ad is set, the LiveData is cleared to null. A later call then takes the else
        // branch, which hides the ad layout and posts a permission Event.
        if (mainViewModel.nativeAd.value != null) {
            if (!binding.nativeAdView.hasNativeAd) {
                if (!binding.nativeAdView.hasNativeAd) {
                    binding.rootLayout.visibility = View.VISIBLE
                    // A null themeMode falls back to the dark theme.
                    binding.nativeAdView.setTheme(mainViewModel.themeMode.value ?: ThemeMode.DARK)
                    binding.nativeAdView.setNativeAd(mainViewModel.nativeAd.value!!)
                    mainViewModel.nativeAd.value = null
                }
            }
        } else {
            binding.rootLayout.visibility = View.GONE
            mainViewModel.permissionState.value = Event(true)
        }
    }

    // Opens the screen belonging to the sensor's type, chosen by the type's position in its enum.
    fun navigateToSensorDetail(sensor: SensorModel) {
        // The mapping depends on the enum's declaration order. Ordinal 4 leads back to this
        // fragment, and any ordinal above 7 navigates nowhere.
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

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the listener keeps SensorProgress from holding a reference to this fragment
        // once its view is gone.
        SensorProgress.listener = null
    }
}
