package com.zenbeno.app.ui.sensors

import android.hardware.Sensor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ButtonRecyclerBinding
import com.zenbeno.app.R
import com.zenbeno.app.model.SensorModel
import kotlinx.coroutines.launch
import app.sensors2.SensorAdapterListener
import app.sensors2.SensorListAdapter
import app.sensors.NavigationClickListener
import app.sensors.SensorsViewModel
import types.SensorType
import app.insets.WindowInsetsHelper
import viewmodel.MainViewModel

/**
 * Lists the device's sensors and opens the matching test screen when a row is chosen.
 */
class AllSensorsFragment : Fragment(), SensorAdapterListener {

    lateinit var sensorsViewModel: SensorsViewModel
    lateinit var mainViewModel: MainViewModel
    lateinit var binding: ButtonRecyclerBinding
    lateinit var sensorAdapter: SensorListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both view models are scoped to the activity, so sensorList and position are shared with
        // the result and per-sensor test screens.
        sensorsViewModel = ViewModelProvider(requireActivity()).get(SensorsViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_button_recycler_view, container, false)
        binding.viewModel = mainViewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onResume() {
        super.onResume()

		lifecycleScope.launch {
			this@AllSensorsFragment.showSensorList()
		}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
		// Clearing the list and rewinding position to 0 before loading restarts the chain from the
		// first sensor, so coming back here does not append duplicates.
		sensorsViewModel.sensorList.clear()
		sensorsViewModel.position = 0
		sensorsViewModel.loadSensors()
			
		// Apply insets
		binding.root.setPadding(
				0, WindowInsetsHelper.topInset(requireActivity()),
				0, WindowInsetsHelper.bottomInset(requireActivity())
		)
			
		binding.toolbar.adsView.visibility = View.GONE
		// Initialize views
		binding.toolbar.titleView.text = if (!mainViewModel.shortKeyEnabled) getString(R.string.sensorsTitle) else "Sensors Check"
        binding.toolbar.navButton.setOnClickListener(NavigationClickListener(this, 0))
		binding.button.setOnClickListener(NavigationClickListener(this, 1))
			
        // Setup RecyclerView
        binding.recycler.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = RecyclerView.VERTICAL
        }
        sensorsViewModel.sensors.observe(viewLifecycleOwner, ::onSensorsListLoaded)
    }
		
	/**
	 * A new adapter is built on every resume and given the shared sensorList, so the rows match
	 * whatever the list holds at that moment.
	 */
	private fun showSensorList() {
		sensorAdapter = SensorListAdapter(listener = this)
		binding.recycler.adapter = sensorAdapter
        sensorAdapter.submitList(sensorsViewModel.sensorList)

		sensorsViewModel.executeActions()
    }
	
    /**
     * Each non-null sensor advances position and requests the next one; a null emission ends the
     * chain through loadComplete.
     */
    private fun onSensorsListLoaded(result: Sensor?) {
		result?.let {
			sensorsViewModel.position++
			sensorsViewModel.loadSensors()
		} ?: sensorsViewModel.loadComplete()
    }
		
	/**
	 * Sensor types without a test screen are ignored.
	 */
	override fun navigateToSensor(sensor: SensorModel) {
        when (sensor.sensorType) {
            SensorType.ACCELEROMETER -> findNavController().navigate(R.id.accelerometerSensorFragment)
            SensorType.GYROSCOPE -> findNavController().navigate(R.id.gyroscopeSensorFragment)
            SensorType.MAGNETOMETER -> findNavController().navigate(R.id.magnetometerSensorFragment)
            SensorType.PROXIMITY -> findNavController().navigate(R.id.proximitySensorFragment)
            SensorType.BAROMETER -> findNavController().navigate(R.id.barometerSensorFragment)
			SensorType.AMBIENT_LIGHT -> findNavController().navigate(R.id.lightSensorFragment)
			SensorType.RGB_LIGHT -> findNavController().navigate(R.id.rgbSensorFragment)
			SensorType.HEART_RATE -> findNavController().navigate(R.id.heartSensorFragment)
            else -> Unit
        }
    }
}
