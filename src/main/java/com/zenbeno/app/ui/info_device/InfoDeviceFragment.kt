/*
 * Builds a device information screen from a fragment-scoped InfoViewModel and the activity-shared
 * MainViewModel. onCreateView inflates the binding and sets those lateinit fields, and
 * onViewCreated then reads them. It turns device data into label and value pairs in infoItems and
 * hands that list to an InfoDeviceAdapter. Clicks and the nativeAd observer go to helper objects
 * built from this fragment and an integer argument.
 */
package com.zenbeno.app.ui.info_device

import kotlinx.coroutines.launch
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.callbacks2.DispatchingFunction
import com.zenbeno.app.R
import app.dashboard.ScreenTaskContinuation
import device.BaseFragment
import app.device.InfoDeviceAdapter
import app.device.InfoDeviceClickListener
import app.device.InfoViewModel
import app.insets.WindowInsetsHelper
import app.proxy.ShellUtils
import app.ui.binding.NativeAdBinding2
import app.ui.bridge.FunctionObserverAdapter
import app.util2.AppUtils2
import app.viewmodel2.MainViewModel

class InfoDeviceFragment : BaseFragment() {
    lateinit var binding: NativeAdBinding2
    lateinit var mainViewModel: MainViewModel
    lateinit var adapter: InfoDeviceAdapter
    lateinit var viewModel: InfoViewModel
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_info_device, container, false)
        viewModel = ViewModelProvider(this).get(InfoViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(mainViewModel)
        // The top and bottom padding match the status and navigation bar heights, so content stays
        // clear of the system bars.
        binding.root.setPadding(0, WindowInsetsHelper.statusBarHeight(requireActivity()), 0, WindowInsetsHelper.navigationBarHeight(requireActivity()))
        
        return binding.root
    }
    
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the task is launched again each time the screen returns to the
        // foreground; lifecycleScope cancels it when the fragment is destroyed.
        lifecycleScope.launch(block = ScreenTaskContinuation(this, null, 11))
        

    }
    
    /**
     * Kept as a fragment field, so it outlives a destroyed view; onViewCreated rebuilds it each
     * time.
     */
    val infoItems = ArrayList<Pair<String, String>>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarBinding.headerRootLayout.visibility = View.GONE
        // When shortKeyEnabled is true, a literal two-line title replaces the string resource.
        binding.toolbarBinding.titleText.text = if (!mainViewModel.shortKeyEnabled) getString(R.string.device_information) else "Device\nInformation"
        binding.toolbarBinding.backButton.setOnClickListener(InfoDeviceClickListener(this, 0))
        
        // Clearing first keeps a recreated view from showing each row twice.
        infoItems.clear()
        val infoList = AppUtils2.getDeviceInfo()
        // The first letter is capitalised, so "samsung" becomes "Samsung". The Brand, Model and
        // Version entries must all be present, because the cast and the !! checks sit outside the
        // try below.
        val deviceBrand = (infoList["Brand"] as String).replaceFirstChar { it.uppercase() }
        infoItems.add(Pair("Brand", deviceBrand))
        infoItems.add(Pair("Model", infoList["Model"]!!))
        infoItems.add(Pair("Android version", infoList["Version"]!!))
        
        // The CPU row is skipped when the hardware entry is missing
        try {
            val cpu = ShellUtils.readCpuInfo()["Hardware"]!!
            // Only the first space-separated word is kept, so "Qualcomm Technologies" gives
            // "Qualcomm".
            infoItems.add(Pair("CPU", cpu.split(" ").first()))
        } catch (e: Exception) {
        }
        val metrics = resources.displayMetrics
        val infoMap = mapOf("Width" to metrics.widthPixels.toString(), "Height" to metrics.heightPixels.toString())
        // The values follow the current orientation, so a 1080 by 2400 portrait screen gives
        // "1080x2400".
        val resolution = infoMap["Width"] + "x" + infoMap["Height"]
        infoItems.add(Pair("Resolution", resolution))
        adapter = InfoDeviceAdapter(infoItems, mainViewModel)
        binding.itemsList.adapter = adapter
        
        binding.closeButton.setOnClickListener(InfoDeviceClickListener(this, 1))
        binding.actionButton.setOnClickListener(InfoDeviceClickListener(this, 2))
        
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed, not
        // only the fragment.
        mainViewModel.nativeAd.observe(viewLifecycleOwner, FunctionObserverAdapter(DispatchingFunction(this, 4), 0))
    }
}
