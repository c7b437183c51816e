/*
 * Shows the result of one device scan section and lets the user move on to the next one.
 * onCreateView and onViewCreated read the current scan from the activity-scoped MainViewModel and
 * save its index in preferences. They then fill resultItems with label/value rows for the section,
 * or start a loader, monitor or observer that fills them later, and set the texts for the current
 * and next section. updateResultList pushes a copy of resultItems to the adapter. openSection
 * either navigates to the progress screen with a "type" argument or shows a permission dialog, and
 * onResume continues a section left in pendingSection once its check passes.
 */
package com.zenbeno.app.ui.scan_result

import battery.BatteryInfo
import battery.BatteryListener
import battery.BatteryMonitor

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import app.storage.AppStorageListener
import app.insets.Event
import app.monitoring.filter.UsageCollector
import app.network.TaggedHolder
import app.scanresult.ui.ApplyNavBarInsetsTask
import app.scanresult.ui.PermissionCallback
import app.scanresult.ui.ScanResultAdapter
import app.scanresult.ui.ScanResultClickListener
import app.scanresult.ui.ScanResultCountsLoader
import app.scanresult.ui.ScanResultLoader
import app.sensors.SensorsViewModel
import app.tasks2.ViewUpdateRunnable
import app.theme.ThemeMode
import app.ui.binding.ProgressListBinding
import app.ui.observers.FragmentLiveDataObserver
import app.util2.AppUtils
import app.util2.AppUtils2
import app.proxy.ShellUtils
import app.viewmodel2.CleanupTask
import app.viewmodel2.LoadScanModelsCoroutine
import app.viewmodel2.MainViewModel

import com.zenbeno.app.MainActivity
import com.zenbeno.app.R
import com.zenbeno.app.model.ScanModel
import com.zenbeno.app.ui.permission.PermissionRequestFragment


import app.model.FileSection
import scan.ScanSection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.ArrayList
import java.util.HashMap

/**
 * Acts as the BatteryListener for its BatteryMonitor and as an AppStorageListener whose onReady
 * starts the count loader; binding and mainViewModel are lateinit, so nothing that touches them
 * may run before onCreateView.
 */
class ScanResultFragment : Fragment(), BatteryListener, AppStorageListener {

    /**
     * Scoped to the activity, so this is the same instance other fragments of the activity get
     * from ViewModelProvider.
     */
    lateinit var mainViewModel: MainViewModel
    var calibrationViewModel: SensorsViewModel? = null
    /**
     * Bound to the main looper, so the ViewUpdateRunnable posted in onResume runs on the UI
     * thread; onPause clears every queued item on it for WIFI_INFO.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    var wifiScanner: UsageCollector? = null
    /**
     * Created in onCreate; its hasLocationAccess gates the WIFI_INFO paths of openSection and
     * onResume, which unwrap it with !!.
     */
    var wifiHelper: UsageCollector? = null
    var wifiManager: WifiManager? = null
    var resultAdapter: ScanResultAdapter? = null
    lateinit var binding: ProgressListBinding
    /**
     * Label/value rows for the current section; they are changed in place, so clear(), add() and
     * then updateResultList() replace what the list shows.
     */
    val resultItems: ArrayList<Pair<String, String>> = arrayListOf()
    /**
     * Copied from mainViewModel.currentScan in onViewCreated; onPause and onResume choose their
     * per-section work from its section, and while it is null they do none of it.
     */
    var scanModel: ScanModel? = null

    /**
     * Created in onCreate with the value 26; openSection and onResume check its adapter before any
     * Bluetooth navigation.
     */
    var bluetoothHelper: TaggedHolder? = null

    /**
     * Section whose permission flow is still open; onResume retries it and sets it back to null
     * only when it navigates or when the section has no case there.
     */
    var pendingSection: ScanSection? = null
    var permissionPending = false
    var skipPending = false
    /**
     * Collects the installed apps for the APP_MONITORING rows; ScanResultLoader sets it.
     */
    lateinit var appManager: UsageCollector
    /**
     * Only assigned in onViewCreated when the section is BATTERY_INFO; onPause and onResume touch
     * it under the same section check, which keeps them from reading it uninitialized.
     */
    lateinit var batteryManager: BatteryMonitor
    var wasResumed = false

    // Clears the first-start flags when no further scan follows.
    fun markSkipped() {
        // hasNextScan returning false means this is the last section, so both flags are written
        // false; when another section follows, the prefs are left as they are.
        if (!mainViewModel.hasNextScan()) {
            AppUtils.putBooleanPref(requireContext(), "skiped", false)
            AppUtils.putBooleanPref(context ?: return, "ALPHA_FIRST_START_APP", false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Helpers are built once per fragment instance, before any view exists, so openSection and
        // onResume reuse them across view recreations.
        wifiHelper = UsageCollector(requireContext())
        bluetoothHelper = TaggedHolder(requireContext(), 26)
        wifiManager = requireContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment returns the root and the framework adds it
        // to the container itself.
        binding = DataBindingUtil.inflate<ProgressListBinding>(
            inflater,
            R.layout.fragment_scan_result,
            container,
            false
        )
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        calibrationViewModel = ViewModelProvider(requireActivity()).get(SensorsViewModel::class.java)
        // Lets binding expressions observe LiveData in mainViewModel only while the view's
        // lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(mainViewModel)

        // A dark theme asks for light status bar icons by setting isAppearanceLightStatusBars to
        // false; every other mode asks for dark icons.
        if (mainViewModel.themeMode.value == ThemeMode.DARK) {
            WindowInsetsControllerCompat(requireActivity().window, requireActivity().window.decorView).isAppearanceLightStatusBars = false
        } else {
            WindowInsetsControllerCompat(requireActivity().window, requireActivity().window.decorView).isAppearanceLightStatusBars = true
        }

        // Posted rather than run directly, so the task runs after onCreateView has returned;
        // onResume posts the same task type with 1.
        binding.root.post(ApplyNavBarInsetsTask(this, 0))

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Pairs with registerReceiver in onResume, so battery updates stop while the fragment is
        // not in the foreground.
        if (scanModel?.section == ScanSection.BATTERY_INFO) {
            batteryManager.unregisterReceiver()
        }
        if (scanModel?.section == ScanSection.WIFI_INFO) {
            // Passing null drops everything queued on handler, including the ViewUpdateRunnable
            // posted in onResume.
            handler.removeCallbacksAndMessages(null)
        }
    }

    override fun onResume() {
        super.onResume()

        binding.root.post(ApplyNavBarInsetsTask(this, 1))

        // Launched on viewModelScope with Dispatchers.IO on every resume, so it is not cancelled
        // when this fragment's view goes away.
        mainViewModel.viewModelScope.launch(
            Dispatchers.IO, block = LoadScanModelsCoroutine(mainViewModel, 1)
        )

        if (scanModel?.section == ScanSection.BATTERY_INFO) {
            batteryManager.registerReceiver()

        }
        if(scanModel?.section == ScanSection.SENSORS_CALIBRATION) {
            // The observer added in onViewCreated watches calibrationViewModel.sensors, which this
            // reload runs against on every resume.
            calibrationViewModel?.loadSensors()
        }

        if (scanModel?.section == ScanSection.WIFI_INFO) {
            // Posted again on every resume because onPause cleared the handler's queue.
            handler.post(
                ViewUpdateRunnable(this, 4))
        }

        // Continue a section that was waiting for its permission.
        val pending = pendingSection
        // If the check for the pending section still fails, its branch falls through and
        // pendingSection keeps its value, so the next onResume tries again.
        if (pending != null) {
            val args = Bundle()
            // Sections without a case here, such as DEVICE_INFO, BATTERY_INFO and
            // SENSORS_CALIBRATION, only clear pendingSection and stay on this screen.
            when (pending) {

                ScanSection.APP_MONITORING -> {
                    // Here sectionState gets Event(true) after navigate, while the
                    // SCREENSHOT_DUPLICATE case sets it before markSkipped and navigate.
                    val isSupported = (requireActivity() as MainActivity).isSectionEnabled(pending)
                    if (isSupported) {
                        pendingSection = null

                        markSkipped()
                        findNavController().navigate(
                            R.id.actionToProgressFragment, args.apply {
                                putString("type", "APP_MONITORING")
                            }
                        )
                        mainViewModel.sectionState.value = Event(true)
                        return
                    }
                }

                ScanSection.BLUETOOTH_INFO -> {
                    // A device without an adapter gets this toast on every resume, because
                    // pendingSection stays set.
                    if ((bluetoothHelper?.getBluetoothAdapter()) == null) {
                        Toast.makeText(
                            requireContext(),
                            "Bluetooth adapter not supported!",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    // bluetoothHelper is assigned in onCreate, so the !! unwrap has a value to
                    // read here.
                    if (bluetoothHelper?.canUseFineLocation()!!) {
                        pendingSection = null

                        markSkipped()
                        findNavController().navigate(
                            R.id.actionToProgressFragment, args.apply {
                                putString("type", "BLUETOOTH_INFO")
                            }
                        )
                        return
                    }
                }

                ScanSection.WIFI_INFO -> {

                    // wifiHelper is assigned in onCreate, so the !! unwrap has a value to read
                    // here.
                    if (wifiHelper?.hasLocationAccess()!!) {
                        pendingSection = null

                        markSkipped()

                        findNavController().navigate(
                            R.id.actionToProgressFragment, args.apply {
                                putString("type", "WIFI_INFO")
                            }
                        )
                        return
                    }
                }

                ScanSection.SCREENSHOT_DUPLICATE -> {
                    if ((requireActivity() as MainActivity).isSectionEnabled(pending)) {
                        pendingSection = null
                        mainViewModel.sectionState.value = Event(true)

                        markSkipped()

                        findNavController().navigate(
                            R.id.actionToProgressFragment, args.apply {
                                putString("type", "SCREENSHOT_DUPLICATE")
                            }
                        )
                        return
                    }
                }

                else -> pendingSection = null
            }
        }
    }

    fun loadSectionData() {
        // Uses mode 1 on lifecycleScope's default dispatcher, while onViewCreated starts mode 0 on
        // Dispatchers.IO; lifecycleScope cancels either one when the fragment is destroyed.
        lifecycleScope.launch { ScanResultLoader(this@ScanResultFragment, 1).load() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is built for each new view; it is given mainViewModel as well.
        resultAdapter = ScanResultAdapter(mainViewModel)
        binding.resultList.apply { adapter = resultAdapter }

        // Taken before the try below, so scanModel is set even when the index lookup fails.
        scanModel = mainViewModel.currentScan

        // A null currentScan or scanList makes a !! throw; the exception is printed, the index
        // save and CleanupTask are skipped, and the rest of onViewCreated still runs.
        try {
            // Set before the !! unwraps, so it holds even if the lookups below throw.
            scanModel?.calibrated = true
            val currentScanModel = mainViewModel.currentScan!!
            val list = mainViewModel.scanList.value!!
            // Example: a scanList of [A, B, C] with currentScan C gives index 2, which becomes
            // currentIndex and is saved as current_key_section.
            val index = list.indexOf(currentScanModel)
            if(index != -1) {
                mainViewModel.currentIndex = index
                mainViewModel.context
                    .getSharedPreferences(
                        "alpha_settings", Context.MODE_PRIVATE
                    )
                    .edit()
                    .putInt(
                        "current_key_section", index).apply()            }

            // Saves currentIndex again in the same alpha_settings file through the fragment's
            // context; when index was -1 this stores the earlier currentIndex unchanged.
            requireContext().getSharedPreferences(
                "alpha_settings",
                Context.MODE_PRIVATE
            ).edit().putInt(
                "current_key_section",
                mainViewModel.currentIndex).apply()


            // Held in a local val so the IO coroutine keeps a non-null model even if scanModel is
            // changed later.
            val model = scanModel!!
            mainViewModel.viewModelScope.launch(Dispatchers.IO) {
                CleanupTask(1, mainViewModel, model).run()
            }

        } catch (e: Exception) {
            e.printStackTrace()

        }

        // Rows from an earlier view of this fragment instance are dropped before the section adds
        // its own.
        resultItems.clear()

        // Each branch either adds rows now, which the size check after the when pushes to the
        // list, or starts something that fills rows later; branches that add nothing leave the
        // progress view showing.
        when (mainViewModel.currentScan?.section) {

            ScanSection.SCREENSHOT_DUPLICATE -> {
                try {
                    // The cast assumes sectionList holds a HashMap keyed by FileSection; a missing
                    // IMAGES entry gives an empty list, so all three counts read 0, and a failing
                    // cast is caught below.
                    val groups: ArrayList<Any> =
                        (mainViewModel.sectionList.value as HashMap<FileSection, ArrayList<Any>>?)?.get(FileSection.IMAGES)
                            ?: arrayListOf()
                    resultItems.add(
                        Pair(
                            "Total Photos", groups.size.toString()
                        )
                    )
                    // Duplicates and Screenshots are the sizes of what the two TaggedHolder calls
                    // return for the same photo list, each using its own new TaggedHolder(20).
                    resultItems.add(
                        Pair(
                            "Duplicates", TaggedHolder(20).groupDuplicateFiles(groups).size.toString()
                        )
                    )
                    resultItems.add(
                        Pair(
                            "Screenshots", TaggedHolder(20).filterByKeywords(groups).size.toString()
                        )
                    )
                    updateResultList()
                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }
            ScanSection.WIFI_INFO -> {
                // Uses the application context's WifiManager and switches Wi-Fi on only when it is
                // off; this branch adds no rows.
                val wifiManager =
                    requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                if (!wifiManager.isWifiEnabled) {
                    wifiManager.isWifiEnabled = true

                }
            }

            ScanSection.BLUETOOTH_INFO -> {

                // Builds its own TaggedHolder here instead of using bluetoothHelper.
                val deviceInfo = TaggedHolder(
                    requireContext(), 26)
                if (deviceInfo.getBluetoothDeviceInfo() != null) {
                    // If getBluetoothAdapter returns null, ?.address yields null and toString()
                    // turns it into the text "null".
                    val macAddress = deviceInfo.getBluetoothAdapter()?.address.toString()
                    resultItems.add(Pair("Code", macAddress))
                }
                // Always added, so this section has at least one row and the list is shown right
                // after the when.
                resultItems.add(Pair("Type", "Classic Bluetooth Device"))
            }

            ScanSection.APP_MONITORING -> {
                // Mode 0 runs on Dispatchers.IO inside lifecycleScope; this branch adds no rows
                // itself.
                lifecycleScope.launch(Dispatchers.IO) { ScanResultLoader(this@ScanResultFragment, 0).load() }
            }

            ScanSection.DEVICE_INFO -> {
                // Brand, Model and Version are unwrapped with !! outside any try, so the map must
                // contain all three keys or onViewCreated throws.
                val deviceInfo = AppUtils2.getDeviceInfo()
                // capitalize() uppercases only the first letter, e.g. samsung becomes Samsung.
                resultItems.add(
                    Pair(
                        "Brand",
                        deviceInfo["Brand"]!!.capitalize()
                    )
                )
                resultItems.add(Pair("Model", deviceInfo["Model"]!!))
                resultItems.add(
                    Pair(
                        "Android version",
                        deviceInfo["Version"]!!
                    )
                )
                try {
                    // Only the first space-separated word of Hardware is kept, e.g. "Qualcomm
                    // Technologies" becomes "Qualcomm"; if the key is missing or the read fails,
                    // the CPU row is left out.
                    val hardware = ShellUtils.readCpuInfo()["Hardware"]!!
                    resultItems.add(
                        Pair(
                            "CPU",
                            hardware.split(" ").first()
                        )
                    )
                } catch (_: Exception) {
                }

                // Pixel sizes from the display metrics, e.g. 1080 and 2400 give the row
                // "1080x2400".
                val screenInfo = resources.displayMetrics.let { mapOf("Width" to it.widthPixels.toString(), "Height" to it.heightPixels.toString()) }
                resultItems.add(
                    Pair(
                        "Resolution",
                        "${screenInfo["Width"]}x${screenInfo["Height"]}"
                    )
                )
            }

            ScanSection.SENSORS_CALIBRATION -> {
                // Tied to viewLifecycleOwner, so the observer is removed when the view is
                // destroyed and a new view adds one fresh observer.
                calibrationViewModel?.sensors?.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 3))
            }

            ScanSection.BATTERY_INFO -> {
                // Created with this fragment as listener; onResume then registers its receiver and
                // onBatteryInfoUpdated fills the rows.
                batteryManager = BatteryMonitor(requireContext(), this)
            }

            else -> {
            }
        }

        binding.resultList.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        // Skipped for sections whose rows arrive later, which leaves the progress indicator
        // visible until updateResultList runs.
        if (resultItems.size > 0) updateResultList()

        // The !! on currentScan?.section throws if the list is non-empty but currentScan is null;
        // for BATTERY_INFO the text is the battery name, a newline, then action_scan, and
        // DEVICE_INFO falls to the phone name.
        if (mainViewModel.scanList.value!!.size > 0) {
            binding.errorText.text = buildString {
                append(
                    getString(
                        when (mainViewModel.currentScan?.section!!) {
                            ScanSection.BATTERY_INFO -> {
                                R.string.new_scansection_name_battery
                            }

                            ScanSection.BLUETOOTH_INFO -> {
                                R.string.new_scansection_name_bluetooth
                            }

                            ScanSection.WIFI_INFO -> {
                                R.string.new_scansection_name_wifi
                            }
                            ScanSection.SCREENSHOT_DUPLICATE -> {
                                R.string.new_scansection_name_images
                            }
                            ScanSection.SENSORS_CALIBRATION -> {
                                R.string.new_scansection_name_sensor
                            }
                            ScanSection.APP_MONITORING -> {
                                R.string.new_scansection_name_codes

                            }
                            else -> {
                                R.string.new_scansection_name_phone
                            }
                        }
                    )
                )
                append('\n')
                append(getString(R.string.action_scan))
            }
        }
        // getNextScan decides both the visibility of the next panel and its title; when it is null
        // only nextContainer is hidden, and btnSkip keeps the visibility the layout gave it.
        val nextSection = mainViewModel.getNextScan()
        if (nextSection != null) {
            binding.nextContainer.visibility = View.VISIBLE
            binding.btnSkip.visibility = View.VISIBLE
            binding.title.text = getString(
                when (nextSection.section) {
                    ScanSection.BLUETOOTH_INFO -> {
                        R.string.new_scansection_code
                    }
                    ScanSection.WIFI_INFO -> {
                        R.string.new_scansection_scanner
                    }
                    ScanSection.BATTERY_INFO -> {
                        R.string.new_scansection_battery
                    }
                    ScanSection.SCREENSHOT_DUPLICATE -> {
                        R.string.new_scansection_screenshot
                    }
                    ScanSection.SENSORS_CALIBRATION -> {
                        R.string.new_scansection_sensor
                    }
                    ScanSection.APP_MONITORING -> {
                        R.string.new_scansection_app
                    }
                    else -> {
                        R.string.new_scansection_phone
                    }
                }
            )
        } else {
            binding.nextContainer.visibility = View.GONE
        }
        if (scanModel != null) {
            // Uses the info string of the shown section, with the phone text for DEVICE_INFO and
            // any other value.
            binding.emptyText.text = getString(when (scanModel!!.section) {
                ScanSection.BATTERY_INFO -> {
                    R.string.new_scansection_battery_info
                }

                ScanSection.BLUETOOTH_INFO -> {
                    R.string.new_scansection_bluetooth_info
                }

                ScanSection.WIFI_INFO -> {
                    R.string.new_scansection_wifi_info
                }
                ScanSection.SCREENSHOT_DUPLICATE -> {
                    R.string.new_scansection_images_info
                }
                ScanSection.SENSORS_CALIBRATION -> {
                    R.string.new_scansection_sensor_info
                }
                ScanSection.APP_MONITORING -> {
                    R.string.new_scansection_codes_info
                }
                else -> {
                    R.string.new_scansection_phone_info
                }
            }
            )
        }

        // Both buttons share ScanResultClickListener, told apart by 0 for skip and 1 for the
        // primary button.
        binding.btnSkip.setOnClickListener(ScanResultClickListener(this, 0))
        binding.primaryButton.setOnClickListener(ScanResultClickListener(this, 1))
    }

    fun updateResultList() {
        // Touches views, so callers have to be on the main thread.
        binding.progress.visibility = View.GONE
        binding.resultList.visibility = View.VISIBLE
        // toList() gives the adapter a separate copy, so a later clear() and add() on resultItems
        // do not change the list it already holds.
        val resultList = resultItems.toList()
        resultAdapter?.submitList(resultList)
    }

    override fun onReady() {
        // Starts ScanResultCountsLoader on Dispatchers.IO in lifecycleScope, so the load is
        // cancelled if the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            ScanResultCountsLoader(
                this@ScanResultFragment
            ).load()
        }
    }

    // Opens the progress screen for a section, or asks for its permission first.
    fun openSection(section: ScanSection?) {
        // Any exception, such as a navigate call this destination can't handle, is printed and the
        // tap has no further effect.
        try {
            val args = Bundle()
            // Each case ends in one of two ways: markSkipped and then a navigate to the progress
            // screen with "type" set to the section's name, or a PermissionRequestFragment with a
            // pair of PermissionCallback codes; null and other sections do nothing.
            when (section) {
                ScanSection.APP_MONITORING -> {
                    // shortKeyEnabled lets this section through even when isSectionEnabled returns
                    // false.
                    if (mainViewModel.shortKeyEnabled ||
                        (requireActivity() as MainActivity).isSectionEnabled(ScanSection.APP_MONITORING)
                    ) {
                        markSkipped()
                        findNavController().navigate(
                            R.id.actionToProgressFragment, args.apply {
                                putString("type", "APP_MONITORING")
                            }
                        )
                        mainViewModel.sectionState.value = Event(true)
                        return
                    }
                    // Codes 0 and 1 go with this section; each section below passes its own
                    // distinct pair.
                    val onSkip = PermissionCallback(this, 0)
                    val onAgreed = PermissionCallback(this, 1)
                    val permissionDialog = PermissionRequestFragment()
                    permissionDialog.onSkip = onSkip
                    permissionDialog.onAgreed = onAgreed
                    // arg_request_for carries the section enum as a Serializable, and the dialog
                    // is shown on childFragmentManager so it is owned by this fragment.
                    permissionDialog.arguments = Bundle().apply {
                        putSerializable("arg_request_for", section)
                    }
                    permissionDialog.show(childFragmentManager, "")
                }

                ScanSection.BLUETOOTH_INFO -> {
                    // Checked before the permission, so a device without an adapter gets the toast
                    // and never sees the dialog.
                    if ((bluetoothHelper?.getBluetoothAdapter()) == null) {
                        Toast.makeText(
                            requireContext(), "This device does not support bluetooth!",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    if (!(requireActivity() as MainActivity).isSectionEnabled(ScanSection.BLUETOOTH_INFO)) {
                        val onSkip = PermissionCallback(this, 4)
                        val onAgreed = PermissionCallback(this, 5)
                        val permissionDialog = PermissionRequestFragment()
                        permissionDialog.onSkip = onSkip
                        permissionDialog.onAgreed = onAgreed
                        permissionDialog.arguments = Bundle().apply {
                            putSerializable("arg_request_for", section)
                        }
                        permissionDialog.show(childFragmentManager, "")
                        return
                    }
                    markSkipped()
                    findNavController().navigate(
                        R.id.actionToProgressFragment, args.apply {
                            putString("type", "BLUETOOTH_INFO")
                        }
                    )
                }

                ScanSection.WIFI_INFO -> {
                    // Location access is checked first; if it is missing but isSectionEnabled
                    // returns true, the method returns with no dialog and no navigation.
                    if (!wifiHelper?.hasLocationAccess()!!) {
                        if (!(requireActivity() as MainActivity).isSectionEnabled(ScanSection.WIFI_INFO)) {
                            val onSkip = PermissionCallback(this, 2)
                            val onAgreed = PermissionCallback(this, 3)
                            val permissionDialog = PermissionRequestFragment()
                            permissionDialog.onSkip = onSkip
                            permissionDialog.onAgreed = onAgreed
                            permissionDialog.arguments = Bundle().apply {
                                putSerializable("arg_request_for", section)
                            }
                            permissionDialog.show(childFragmentManager, "")
                        }
                        return
                    }
                    markSkipped()
                    findNavController().navigate(
                        R.id.actionToProgressFragment, args.apply {
                            putString("type", "WIFI_INFO")
                        }
                    )
                }

                ScanSection.DEVICE_INFO -> {
                    if (!(requireActivity() as MainActivity).isSectionEnabled(ScanSection.DEVICE_INFO)) {
                        val onSkip = PermissionCallback(this, 6)
                        val onAgreed = PermissionCallback(this, 9)
                        val permissionDialog = PermissionRequestFragment()
                        permissionDialog.onSkip = onSkip
                        permissionDialog.onAgreed = onAgreed
                        permissionDialog.arguments = Bundle().apply {
                            putSerializable("arg_request_for", section)
                        }
                        permissionDialog.show(childFragmentManager, "")
                        return
                    }
                    markSkipped()
                    findNavController().navigate(
                        R.id.actionToProgressFragment, args.apply {
                            putString("type", "DEVICE_INFO")
                        }
                    )
                }

                ScanSection.BATTERY_INFO -> {
                    if (!(requireActivity() as MainActivity).isSectionEnabled(ScanSection.BATTERY_INFO)) {
                        val onSkip = PermissionCallback(this, 10)
                        val onAgreed = PermissionCallback(this, 11)
                        val permissionDialog = PermissionRequestFragment()
                        permissionDialog.onSkip = onSkip
                        permissionDialog.onAgreed = onAgreed
                        permissionDialog.arguments = Bundle().apply {
                            putSerializable("arg_request_for", section)
                        }
                        permissionDialog.show(childFragmentManager, "")
                        return
                    }
                    markSkipped()
                    findNavController().navigate(
                        R.id.actionToProgressFragment, args.apply {
                            putString("type", "BATTERY_INFO")
                        }
                    )
                }

                ScanSection.SENSORS_CALIBRATION -> {
                    // The only case with no check, so it always navigates.
                    markSkipped()
                    findNavController().navigate(
                        R.id.actionToProgressFragment, args.apply {
                            putString("type", "SENSORS_CALIBRATION")
                        }
                    )
                }

                ScanSection.SCREENSHOT_DUPLICATE -> {
                    if (!(requireActivity() as MainActivity).isSectionEnabled(ScanSection.SCREENSHOT_DUPLICATE)) {
                        val onSkip = PermissionCallback(this, 7)
                        val onAgreed = PermissionCallback(this, 8)
                        val permissionDialog = PermissionRequestFragment()
                        permissionDialog.onSkip = onSkip
                        permissionDialog.onAgreed = onAgreed
                        permissionDialog.arguments = Bundle().apply {
                            putSerializable("arg_request_for", section)
                        }
                        permissionDialog.show(childFragmentManager, "")
                        return
                    }
                    // sectionState is set after markSkipped and before navigate.
                    markSkipped()
                    mainViewModel.sectionState.value = Event(true)
                    findNavController().navigate(
                        R.id.actionToProgressFragment, args.apply {
                            putString("type", "SCREENSHOT_DUPLICATE")
                        }
                    )
                }

                else -> {
                    // No action for unsupported or null section
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBatteryInfoUpdated(batteryInfo: BatteryInfo) {
        // Replaces all rows with four battery readings, e.g. a maxCapacityMAh of 4000 gives "Total
        // capacity" with "4000 mAh"; a null health shows as an empty value.
        resultItems.clear()
        resultItems.add(Pair("Total capacity", "${batteryInfo.maxCapacityMAh} mAh"))
        resultItems.add(Pair("Current capacity", "${batteryInfo.capacityMAh} mAh"))
        resultItems.add(Pair("Health", batteryInfo.health.orEmpty()))
        resultItems.add(Pair("Current consumption", "${batteryInfo.currentMAh} mAh"))
        updateResultList()
    }

}
