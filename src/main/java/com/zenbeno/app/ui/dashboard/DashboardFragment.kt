/*
 * Shows the dashboard grid of scan sections and routes a tapped section either straight to the
 * select_model_dest screen, with the section name under "type", or to a PermissionRequestFragment
 * when MainActivity reports the section is not enabled. In the second case the section is stored
 * in pendingSection, and onResume checks again and finishes the navigation once the check passes.
 * onCreateView can start this flow from a "type" argument, creates the Wi-Fi and Bluetooth helpers
 * and the view models, and sets the status bar style. onViewCreated then builds the list, click
 * listeners, observers and bottom sheet, and may show a dialog.
 */
package com.zenbeno.app.ui.dashboard

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager

import com.zenbeno.app.MainActivity
import com.zenbeno.app.R
import com.zenbeno.app.ui.permission.PermissionRequestFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.callbacks.TaskRunnable
import app.insets.Event
import app.monitoring.filter.UsageCollector
import app.network.TaggedHolder
import app.sensors.SensorsViewModel
import app.theme.ThemeMode
import app.ui.binding.LottieListBinding
import app.viewmodel2.MainViewModel
import dashboard.BaseFragment
import dashboard.ClickHandler
import dashboard.DashboardClickListener
import dashboard.DashboardListObserver
import dashboard.SectionAdapter
import dashboard.SectionListener
import scan.ScanSection
import app.actions.TaskRunnable as SheetRunnable

/**
 * Passed as the SectionListener to SectionAdapter in onViewCreated, so section taps from the list
 * are handled by onSectionSelected.
 */
class DashboardFragment : BaseFragment(), SectionListener {
    /**
     * Fragment-scoped, assigned in onCreateView; reading any lateinit field before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ClickHandler
    /**
     * Assigned only in onViewCreated, after the item list is built.
     */
    lateinit var adapter: SectionAdapter
    lateinit var binding: LottieListBinding
    /**
     * Activity-scoped, so the progress, section, count and ad flags written here are shared with
     * other fragments of the same activity.
     */
    lateinit var mainViewModel: MainViewModel
    var activityViewModel: SensorsViewModel? = null
    /**
     * Section whose navigation waits for a permission or for Bluetooth to be switched on; null
     * means nothing is waiting, and onResume clears it once the section opens.
     */
    var pendingSection: ScanSection? = null
    /**
     * Created in onCreateView and null before that.
     */
    var wifiHelper: UsageCollector? = null
    var bluetoothHelper: TaggedHolder? = null

    /**
     * Each branch checks its own precondition and then either navigates or records pendingSection
     * and shows the permission sheet; all section screens share select_model_dest and differ only
     * by the "type" string.
     */
    override fun onSectionSelected(section: ScanSection) {
        val bundle = Bundle()
        // Any exception thrown in a branch is printed and swallowed, so a failed tap leaves the
        // screen unchanged.
        try {
            when (section) {

                ScanSection.DEVICE_INFO -> {
                    // The host activity must be a MainActivity; any other host makes the cast
                    // throw, which the catch below absorbs.
                    if (requireActivity().let { it as MainActivity }.isSectionEnabled(section)) {
                        findNavController().navigate(
                            R.id.select_model_dest, bundle.apply {
                                putString("type", ScanSection.DEVICE_INFO.name)
                            }
                        )
                    } else {
                        // pendingSection is stored before the sheet is shown so that onResume,
                        // which runs after the permission flow returns, can open the section; the
                        // empty onSkip and onAgreed callbacks leave that work to onResume.
                        pendingSection = section
                        PermissionRequestFragment().apply {
                            onSkip = {}
                            onAgreed = {}
                            arguments = Bundle().apply {
                                // The sheet receives the section as a Serializable under
                                // "arg_request_for".
                                putSerializable("arg_request_for", section)
                            }
                        }.show(childFragmentManager, "")
                    }

                }

                ScanSection.BATTERY_INFO -> {
                    if (requireActivity().let { it as MainActivity }.isSectionEnabled(section)) {
                        findNavController().navigate(
                            R.id.select_model_dest, Bundle().apply {
                                putString("type", ScanSection.BATTERY_INFO.name)
                            }
                        )
                    } else {
                        pendingSection = section
                        PermissionRequestFragment().apply {

                            onSkip = {}
                            onAgreed = {}
                            arguments = Bundle().apply {
                                putSerializable("arg_request_for", section)
                            }
                        }.show(childFragmentManager, "")
                    }
                }

                ScanSection.SYSTEM_SCAN -> {
                    if (requireActivity().let { it as MainActivity }.isSectionEnabled(section)) {
                        // SYSTEM_SCAN is the only branch that sets progressState and adds "scan" =
                        // true to the arguments, and it sets progressState before navigating.
                        mainViewModel.progressState.value = Event(true)
                        findNavController().navigate(R.id.select_model_dest,
                            Bundle().apply {
                                putString("type", ScanSection.SYSTEM_SCAN.name)
                                putBoolean("scan", true)
                            }
                        )
                    } else {
                        pendingSection = section
                        PermissionRequestFragment().apply {
                            onSkip = {}
                            onAgreed = {}
                            arguments = Bundle().apply {
                                putSerializable("arg_request_for", section)
                            }
                        }.show(childFragmentManager, "")
                    }
                }

                ScanSection.WIFI_INFO -> {
                    // With location access the screen opens directly, otherwise permission is asked for
                    if (wifiHelper?.hasLocationAccess()!!) {
                        findNavController().navigate(
                            R.id.select_model_dest, bundle.apply {
                                putString("type", ScanSection.WIFI_INFO.name)
                            }
                        )
                    } else if (!requireActivity().let { it as MainActivity }.isSectionEnabled(section)) {
                        pendingSection = section
                        PermissionRequestFragment().apply {

                            onSkip = {}
                            onAgreed = {}
                            arguments = Bundle().apply {
                                putSerializable("arg_request_for", section)
                            }
                        }.show(childFragmentManager, "")
                    }
                }

                ScanSection.BLUETOOTH_INFO -> {
                    // The checks run in order: no adapter gives a toast, a disabled section gives
                    // the permission sheet, an adapter that is switched off gives the system
                    // enable request, and only when all three pass does it navigate.
                    if (bluetoothHelper?.getBluetoothAdapter() == null) {
                        Toast.makeText(
                            requireContext(),
                            "This device does not support bluetooth!",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (!requireActivity().let { it as MainActivity }
                            .isSectionEnabled(section)) {
                        pendingSection = section
                        PermissionRequestFragment().apply {

                            onSkip = {}
                            onAgreed = {}
                            arguments = Bundle().apply {
                                putSerializable("arg_request_for", section)
                            }
                        }.show(childFragmentManager, "")
                    } else if (bluetoothHelper?.getBluetoothAdapter()?.isEnabled!!.not()) {
                        // The enable request is started through the activity with request code 1;
                        // pendingSection is set so that onResume, which runs when the system
                        // dialog closes, can open the screen if Bluetooth is now on.
                        requireActivity().let { it as MainActivity }.startActivityForResult(
                            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1
                        )
                        pendingSection = section
                    } else {
                        findNavController().navigate(
                            R.id.select_model_dest, bundle.apply {
                                putString("type", ScanSection.BLUETOOTH_INFO.name)
                            }
                        )
                    }
                }

                ScanSection.SCREENSHOT_DUPLICATE -> {
                    if (requireActivity().let { it as MainActivity }.isSectionEnabled(section)) {
                        // Here sectionState is set before navigating, while FILE_MANAGER and
                        // APP_MONITORING set it after navigating.
                        mainViewModel.sectionState.value = Event(true)
                        findNavController().navigate(
                            R.id.select_model_dest, bundle.apply {
                                putString("type", ScanSection.SCREENSHOT_DUPLICATE.name)
                            }
                        )
                    } else {
                        pendingSection = section
                        PermissionRequestFragment().apply {
                            onSkip = {}
                            onAgreed = {}
                            arguments = Bundle().apply {
                                putSerializable("arg_request_for", section)
                            }
                        }.show(childFragmentManager, "")
                    }
                }

                ScanSection.SENSORS_CALIBRATION -> {
                    // This section opens through a navigation action with no permission check and
                    // never sets pendingSection.
                    findNavController().navigate(R.id.action_home_to_sensors_calibration)
                }

                ScanSection.FILE_MANAGER -> {

                    if (requireActivity().let { it as MainActivity }.isSectionEnabled(section)) {
                        findNavController().navigate(
                            R.id.select_model_dest, Bundle().apply {
                                putString("type", ScanSection.FILE_MANAGER.name)
                            }
                        )
                        mainViewModel.sectionState.value = Event(true)
                    } else {
                        pendingSection = section
                        PermissionRequestFragment().apply {
                            onSkip = {}
                            onAgreed = {}
                            arguments = Bundle().apply {
                                putSerializable("arg_request_for", section)
                            }
                        }.show(childFragmentManager, "")
                    }
                }

                ScanSection.APP_MONITORING -> {
                    if (requireActivity().let { it as MainActivity }.isSectionEnabled(section)) {
                        findNavController().navigate(
                            R.id.select_model_dest, Bundle().apply {
                                putString("type", ScanSection.APP_MONITORING.name)
                            }
                        )
                        mainViewModel.sectionState.value = Event(true)
                    } else {
                        pendingSection = section
                        PermissionRequestFragment().apply {

                            onSkip = {}
                            onAgreed = {}
                            arguments = Bundle().apply {
                                putSerializable("arg_request_for", section)
                            }
                        }.show(childFragmentManager, "")
                    }
                }

                else -> {
                    // Remaining entries that open a fixed destination without checks
                    when (section.ordinal) {
                        // Ordinals other than the two listed do nothing.
                        9 -> findNavController().navigate(2131361945)
                        11 -> findNavController().navigate(2131361808)
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * When arguments exist, the "type" string is turned back into a ScanSection and handled as a
     * tap; for example, "DEVICE_INFO" stores DEVICE_INFO and runs onSectionSelected(DEVICE_INFO).
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        try {
            // Arguments without a "type" key yield "", and valueOf("") throws
            // IllegalArgumentException, as does an unknown name; the catch below absorbs it and no
            // section starts.
            if (arguments != null) {
                pendingSection = ScanSection.valueOf(
                    arguments?.getString("type", "") ?: ""
                )
                // Removing the key stops a later recreation of the view from starting the same
                // section again.
                arguments?.remove("type")
                onSectionSelected(section = pendingSection!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        wifiHelper = UsageCollector(requireContext())
        bluetoothHelper = TaggedHolder(requireContext(), 26)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard, container, false)
        // ClickHandler is scoped to this fragment, while SensorsViewModel and MainViewModel come
        // from the activity's store and so outlive this fragment's view.
        viewModel = ViewModelProvider(this)[ClickHandler::class.java]
        activityViewModel = ViewModelProvider(requireActivity())[SensorsViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            // Inside apply the receiver is the binding, so this sets the layout's viewModel
            // variable to mainViewModel, not the ClickHandler field of the same name.
            viewModel = mainViewModel
        }

        // In dark theme the status bar gets light icons; any other themeMode, null included, gets
        // dark icons.
        if (mainViewModel.themeMode.value == ThemeMode.DARK) {
            WindowInsetsControllerCompat(
                requireActivity().window, requireActivity().window.decorView
            ).apply {
                isAppearanceLightStatusBars = false
            }
        } else {
            WindowInsetsControllerCompat(
                requireActivity().window, requireActivity().window.decorView
            ).apply {
                isAppearanceLightStatusBars = true
            }
        }

        // post queues the runnable on the main thread, so it runs after onCreateView returns
        // rather than during inflation.
        binding.root.post(
            TaskRunnable(this, 4)
        )
        return binding.root
    }

    /**
     * Runs after the permission sheet, the system settings or the Bluetooth enable dialog return,
     * and finishes any section left in pendingSection.
     */
    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        // With nothing pending, onResume does nothing more.
        val section = pendingSection ?: return
        when (section) {
            ScanSection.DEVICE_INFO, ScanSection.BATTERY_INFO -> {
                // pendingSection is cleared before navigating so a later resume does not open the
                // section twice; if the check still fails, the section stays pending and is
                // checked again on the next resume.
                if (requireActivity().let { it as MainActivity }.isSectionEnabled(section)) {
                    pendingSection = null
                    findNavController().navigate(
                        R.id.select_model_dest, bundle.apply { putString("type", section.name) }
                    )
                }
            }

            ScanSection.FILE_MANAGER -> {
                if (requireActivity().let { it as MainActivity }.isSectionEnabled(section)) {
                    pendingSection = null
                    findNavController().navigate(
                        R.id.select_model_dest, bundle.apply {
                            putString("type", ScanSection.FILE_MANAGER.name)
                        }
                    )
                    mainViewModel.sectionState.value = Event(true)
                }
            }

            ScanSection.SYSTEM_SCAN -> {
                if (requireActivity().let { it as MainActivity }.isSectionEnabled(section)) {
                    pendingSection = null
                    mainViewModel.progressState.value = Event(true)
                    findNavController().navigate(R.id.select_model_dest,
                        Bundle().apply {
                            putString("type", ScanSection.SYSTEM_SCAN.name)
                            putBoolean("scan", true)
                        }
                    )
                }
            }

            ScanSection.WIFI_INFO -> {
                // The Wi-Fi re-check looks only at location access, not at isSectionEnabled.
                if (wifiHelper?.hasLocationAccess()!!) {
                    pendingSection = null
                    findNavController().navigate(
                        R.id.select_model_dest, bundle.apply {
                            putString("type", ScanSection.WIFI_INFO.name)
                        }
                    )
                }
            }

            ScanSection.BLUETOOTH_INFO -> {
                if (bluetoothHelper?.getBluetoothAdapter() == null) {
                    Toast.makeText(
                        requireContext(), "Bluetooth adapter not supported!", Toast.LENGTH_SHORT
                    ).show()
                } else if (bluetoothHelper?.canUseFineLocation()!! && bluetoothHelper?.getBluetoothAdapter()?.isEnabled!!) {
                    pendingSection = null
                    findNavController().navigate(
                        R.id.select_model_dest, bundle.apply {
                            putString("type", ScanSection.BLUETOOTH_INFO.name)
                        }
                    )
                }
            }

            ScanSection.SCREENSHOT_DUPLICATE -> {
                if (requireActivity().let { it as MainActivity }.isSectionEnabled(section)) {
                    pendingSection = null
                    mainViewModel.sectionState.value = Event(true)
                    findNavController().navigate(
                        R.id.select_model_dest, bundle.apply {
                            putString("type", ScanSection.SCREENSHOT_DUPLICATE.name)
                        }
                    )
                }
            }

            ScanSection.APP_MONITORING -> {
                if (requireActivity().let { it as MainActivity }.isSectionEnabled(section)) {
                    pendingSection = null
                    findNavController().navigate(
                        R.id.select_model_dest, bundle.apply {
                            putString("type", ScanSection.APP_MONITORING.name)
                        }
                    )
                    mainViewModel.sectionState.value = Event(true)
                }
            }

            else -> {
                // Sections without a re-check are dropped rather than kept pending.
                pendingSection = null
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets the shared adLoading flag to false each time the view is created.
        mainViewModel.adLoading.value = false
        activityViewModel?.loadSensors()
        binding.frameOverlay.setOnClickListener(
            DashboardClickListener(this, 0)
        )

        binding.linearContainer.setOnClickListener(
            DashboardClickListener(this, 1)
        )

        // Two columns; with the eight items below, DEVICE_INFO and SENSORS_CALIBRATION form the
        // first row and BLUETOOTH_INFO and SCREENSHOT_DUPLICATE the fourth.
        binding.itemList.layoutManager = GridLayoutManager(requireContext(), 2)
        // The order here sets the grid positions; SYSTEM_SCAN is not among the items.
        val items = listOf(
            ScanSection.DEVICE_INFO,
            ScanSection.SENSORS_CALIBRATION,
            ScanSection.FILE_MANAGER,
            ScanSection.BATTERY_INFO,
            ScanSection.APP_MONITORING,
            ScanSection.WIFI_INFO,
            ScanSection.BLUETOOTH_INFO,
            ScanSection.SCREENSHOT_DUPLICATE
        )

        adapter = SectionAdapter(items, this, mainViewModel)
        binding.itemList.adapter = adapter

        binding.rootLayout.setOnClickListener(
            DashboardClickListener(this, 2)
        )

        activityViewModel?.sensors?.observe(
            viewLifecycleOwner, DashboardListObserver(this, items)
        )

        binding.rootLayout.visibility = View.GONE

        mainViewModel.apply {
            // countState goes up by one each time the view is created, for example 3 becomes 4; a
            // null value stays null because inc is only called through the safe call.
            countState.apply {
                value = value?.inc()
            }
        }

        BottomSheetBehavior.from(binding.frameContainer).apply {
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            // With peekHeight 0 the collapsed sheet is fully hidden; the screen height in pixels,
            // read just above, goes to the posted SheetRunnable along with the behavior.
            peekHeight = 0
            try {
                binding.root.post(
                    SheetRunnable(this@DashboardFragment, this, displayMetrics.heightPixels, 1)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The dialog is considered only when shortKeyEnabled is true and sectionType is "type_a".
        if (mainViewModel.shortKeyEnabled && mainViewModel.sectionType == "type_a") {

            // It returns early when notification permission is held and the app is exempt from
            // battery optimizations; if either is missing, showNabDialog runs.
            if ((activity as MainActivity).hasNotificationPermission() &&
                (requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager)
                    .isIgnoringBatteryOptimizations(requireContext().packageName)
            ) return

            (activity as MainActivity).showNabDialog()
        }
    }
}
