/*
 * Lists the sensors to test and sends a tapped sensor to its test screen. Both view models come
 * from the activity, so the sensor list and position reset here are the same ones the per-sensor
 * screens read and advance. onViewCreated clears and reloads the list before onResume builds the
 * adapter over it. The fragment passes itself to the adapter as its SensorAdapterListener, and its
 * navigateToSensor picks the destination.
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
import app.ui.observers.FragmentLiveDataObserver
import types.SensorType
import app.insets.WindowInsetsHelper
import app.viewmodel2.MainViewModel

class AllSensorsFragment : Fragment(), SensorAdapterListener {

    /**
     * These four lateinit fields are set in onCreateView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sensorsViewModel: SensorsViewModel
    lateinit var mainViewModel: MainViewModel
    lateinit var binding: ButtonRecyclerBinding
    lateinit var sensorsAdapter: SensorListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the activity rather than this fragment, so the instance outlives this screen
        // and is shared with the other fragments of the same activity.
        sensorsViewModel = ViewModelProvider(requireActivity()).get(SensorsViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_all_sensors, container, false)
        binding.setViewModel(mainViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onResume() {
        super.onResume()

		// Runs on every resume, so coming back from a test screen rebuilds the adapter over the
		// current list, which onViewCreated has already reloaded by then.
		lifecycleScope.launch {
			this@AllSensorsFragment.showSensorList()
		}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
		// Clears results from an earlier visit, so loadSensors starts from an empty list and the
		// walk through the sensors starts again at index 0.
		sensorsViewModel.sensorList.clear()
		sensorsViewModel.position = 0
		sensorsViewModel.loadSensors()
			
		// Apply insets
		binding.root.setPadding(
				0, WindowInsetsHelper.statusBarHeight(requireActivity()),
				0, WindowInsetsHelper.navigationBarHeight(requireActivity())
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
        sensorsViewModel.sensors.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 4))
    }
		
	private fun showSensorList() {
		// A new adapter is made on each call rather than reused, and is given the view model's
		// list, the main view model and this fragment as listener; executeActions runs only after
		// the adapter is attached.
		sensorsAdapter = SensorListAdapter(sensorsViewModel.sensorList, mainViewModel, this)
		binding.recycler.adapter = sensorsAdapter

		sensorsViewModel.executeActions()
    }
	
		
	override fun navigateToSensor(sensor: SensorModel) {
        // Maps each sensor type to its navigation destination; any type not listed here falls to
        // the else branch, and the tap does nothing.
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
}
