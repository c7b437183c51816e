/*
 * Shows the scan plan from the shared MainViewModel as a list and opens the matching scan card
 * when the user picks a section. onCreate builds the Wi-Fi and Bluetooth helpers, onCreateView
 * inflates the layout and sets the status-bar icon style, and onViewCreated attaches the list
 * observer and the action-button listener. openFeature either shows a PermissionRequestFragment or
 * navigates to the card destination, passing the section name as the "type" argument. If Bluetooth
 * is switched off, it asks the system to turn it on and stores the section in pendingFeature;
 * onResume then finishes the navigation once the checks pass.
 */
package com.zenbeno.app.ui.scan_represent

import app.callbacks2.ActionClickListener
import app.ui.binding.RecyclerListBinding
import app.ui.observers.FragmentLiveDataObserver
import app.viewmodel2.LoadScanModelsCoroutine
import app.insets.Event
import app.monitoring.filter.UsageCollector
import app.network.TaggedHolder
import represent.ScanCallback
import scan.ScanSection
import app.theme.ThemeMode
import app.util2.AppUtils
import app.viewmodel2.MainViewModel
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.zenbeno.app.MainActivity
import com.zenbeno.app.R
import com.zenbeno.app.ui.permission.PermissionRequestFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScanRepresentFragment : Fragment() {

    /**
     * Assigned in onCreateView, so onResume and the click paths must run only after the view
     * exists.
     */
    lateinit var binding: RecyclerListBinding
    /**
     * Scoped to the activity, so scanList and sectionState are the same instances that other
     * fragments of MainActivity see.
     */
    lateinit var mainViewModel: MainViewModel

    private var wifiHelper: UsageCollector? = null
    private var bluetoothHelper: TaggedHolder? = null

    @JvmField
    var listener: ScanCallback? = null

    @JvmField
    var layoutManager: LinearLayoutManager? = null


    /**
     * Set by openFeature when it has to ask for Bluetooth to be enabled. onResume reads it to
     * resume that choice after the system prompt closes.
     */
    private var pendingFeature: ScanSection? = null
    var hasAppliedTheme = false
    var hasPendingNavigation = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scan_represent, container, false)

        // requireActivity() as the owner returns the activity's existing MainViewModel rather than
        // creating one per fragment.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        // With the view lifecycle as owner, LiveData bound in the layout stops updating when the
        // view is destroyed. It resumes when the view is recreated from the back stack.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = mainViewModel

        // A light status-bar appearance means dark icons. The dark theme turns it off so the icons
        // stay readable on a dark bar; any other theme value, including null, gets dark icons.
        if (mainViewModel.themeMode.value == ThemeMode.DARK) {
            WindowInsetsControllerCompat(requireActivity().window, requireActivity().window.decorView).isAppearanceLightStatusBars = false
        } else {
            WindowInsetsControllerCompat(requireActivity().window, requireActivity().window.decorView).isAppearanceLightStatusBars = true
        }

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here, before onCreateView, so onResume and openFeature can rely on both helpers.
        wifiHelper = UsageCollector(requireContext())
        bluetoothHelper = TaggedHolder(requireContext(), 26)
    }

    override fun onResume() {
        super.onResume()

        // Posting runs the load after onResume returns, once the view is attached. loadScanData
        // starts a load only when the list is null or empty, so repeated resumes do not reload it.
        binding.root.post { loadScanData() }

        if (pendingFeature != null) {
            val bundle = Bundle()

            // Example: the user picks BLUETOOTH_INFO while Bluetooth is off and then accepts the
            // enable prompt. On return, the Bluetooth branch sees the adapter enabled, clears
            // pendingFeature and navigates with type "BLUETOOTH_INFO". If the user declines, the
            // adapter stays off, nothing is cleared, and the check repeats on the next resume.
            when (pendingFeature) {
                ScanSection.WIFI_INFO -> {
                    // pendingFeature is cleared only when access is present, so without it the
                    // section stays pending for later resumes.
                    if (wifiHelper?.hasLocationAccess()!!) {
                        pendingFeature = null

                        markFirstStart()
                        findNavController().navigate(R.id.action_representFragment_to_configToGoFragment_Card, bundle.apply {
                            putString("type", "WIFI_INFO")
                        })

                    }
                }
                ScanSection.SCREENSHOT_DUPLICATE -> {
                    if ((requireActivity() as MainActivity).isSectionEnabled(ScanSection.SCREENSHOT_DUPLICATE)) {
                        // Here sectionState is posted before navigating; in the APP_MONITORING
                        // branch below it is posted after.
                        mainViewModel.sectionState.value = Event(true)
                        markFirstStart()

                        findNavController().navigate(R.id.action_representFragment_to_configToGoFragment_Card, bundle.apply {
                            putString("type", "SCREENSHOT_DUPLICATE")
                        })

                    }
                }
                ScanSection.BLUETOOTH_INFO -> {
                    // A device with no adapter shows a toast each time this runs, because
                    // pendingFeature is not cleared in this case.
                    if (bluetoothHelper?.bluetoothAdapter == null) {
                        Toast.makeText(requireContext(), "Bluetooth adapter not supported!", Toast.LENGTH_SHORT).show()
                    } else if (bluetoothHelper?.canUseFineLocation()!! && bluetoothHelper?.bluetoothAdapter?.isEnabled == true) {
                        pendingFeature = null

                        markFirstStart()
                        findNavController().navigate(R.id.action_representFragment_to_configToGoFragment_Card, bundle.apply {
                            putString("type", "BLUETOOTH_INFO")
                        })

                    }
                }

                ScanSection.APP_MONITORING -> {
                    if ((requireActivity() as MainActivity).isSectionEnabled(ScanSection.APP_MONITORING)) {
                        pendingFeature = null
                        markFirstStart()

                        findNavController().navigate(R.id.action_representFragment_to_configToGoFragment_Card, bundle.apply {
                            putString("type", "APP_MONITORING")
                        })
                        mainViewModel.sectionState.value = Event(true)

                    }
                }

                else -> {
                    // Sections with no resume handling are dropped without navigating, so they
                    // cannot trigger on a later resume.
                    pendingFeature = null
                }

            }

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner so the observer is removed with the view and is not added
        // twice when the view is recreated.
        mainViewModel.scanList.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 2))

        binding.actionButton.setOnClickListener(ActionClickListener(this, 21))

    }

    fun loadScanData() {
        // The scan plan comes from the view model; it is loaded (and stored in Room) when the
        // app start has not done it yet. The observer set in onViewCreated shows it.
        if (mainViewModel.scanList.value.isNullOrEmpty()) {
            // The coroutine runs on the view model's scope and the IO dispatcher. The load stays
            // off the main thread and is not cancelled when this fragment's view goes away.
            mainViewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = LoadScanModelsCoroutine(mainViewModel, 1)
            )
        }
    }

    /**
     * Clears the "ALPHA_FIRST_START_APP" preference once the view model reports no further scan.
     * Each path that opens a card calls it just before navigating.
     */
    fun markFirstStart() {
        if(!mainViewModel.hasNextScan()) {
            // With no attached context the preference write is skipped, so a call after detach
            // changes nothing.
            context?.let {
                AppUtils.putBooleanPref(it, "ALPHA_FIRST_START_APP", false)
            }
        }
    }

    /**
     * A null or unlisted section falls to the empty else branch and does nothing. Every section
     * except SENSORS_CALIBRATION first checks MainActivity.isSectionEnabled, or the helper checks
     * for the Wi-Fi and Bluetooth sections.
     */
    fun openFeature(selectedFeature: ScanSection?) {
        val bundle = Bundle()

        try {
            when (selectedFeature) {
                ScanSection.APP_MONITORING -> {
                    if (!(requireActivity() as MainActivity).isSectionEnabled(ScanSection.APP_MONITORING)) {

                        // The dialog gets the chosen section under "arg_request_for". Its onSkip
                        // and onAgreed callbacks are empty, so this fragment does not navigate
                        // after the dialog; a later tap repeats the check.
                        PermissionRequestFragment().also {
                            it.onSkip = { }
                            it.onAgreed = {  }
                            it.arguments = Bundle().apply {
                                putSerializable("arg_request_for", selectedFeature)
                            }
                        }.show(childFragmentManager, "")

                    } else {
                        markFirstStart()

                        findNavController().navigate(R.id.action_representFragment_to_configToGoFragment_Card, bundle.apply {
                            putString("type", "APP_MONITORING")
                        })

                        mainViewModel.sectionState.value = Event(true)
                    }
                }
                ScanSection.BLUETOOTH_INFO -> {
                    // A null adapter stops the flow before the permission dialog or the enable
                    // prompt is reached.
                    if (bluetoothHelper?.bluetoothAdapter == null) {
                        Toast.makeText(requireContext(), "This device does not support bluetooth!", Toast.LENGTH_SHORT).show()
                    } else {
                        if (!(requireActivity() as MainActivity).isSectionEnabled(ScanSection.BLUETOOTH_INFO)) {

                            PermissionRequestFragment().also {
                                it.onSkip = { }
                                it.onAgreed = {  }
                                it.arguments = Bundle().apply {
                                    putSerializable("arg_request_for", selectedFeature)
                                }
                            }.show(childFragmentManager, "")

                        } else {
                            // The adapter is non-null here because of the check above. The enable
                            // request is started on the activity with request code 1, so its
                            // result goes to the activity; this fragment picks up the outcome in
                            // onResume through pendingFeature instead.
                            if (!bluetoothHelper?.bluetoothAdapter?.isEnabled!!) {
                                (requireActivity() as MainActivity).startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1)
                                // Stored after the prompt is launched. The prompt pauses the
                                // activity, so the next onResume, which reads this value, comes
                                // only after the user answers.
                                pendingFeature = selectedFeature
                            } else {
                                markFirstStart()

                                findNavController().navigate(R.id.action_representFragment_to_configToGoFragment_Card, bundle.apply {
                                    putString("type", "BLUETOOTH_INFO")
                                })
                            }
                        }
                    }
                }
                ScanSection.WIFI_INFO -> {
                    // Location access decides whether the card opens; isSectionEnabled only
                    // decides whether the permission dialog is shown.
                    if (!wifiHelper?.hasLocationAccess()!!) {
                        if(!(requireActivity() as MainActivity).isSectionEnabled(ScanSection.WIFI_INFO)) {

                            PermissionRequestFragment().also {
                                it.onSkip = { }
                                it.onAgreed = {  }
                                it.arguments = Bundle().apply {
                                    putSerializable("arg_request_for", selectedFeature)
                                }
                            }.show(childFragmentManager, "")

                        }
                    } else {
                        markFirstStart()
                        // Wi-Fi is the only section here that advances the scan before navigating,
                        // so hasNextScan in later markFirstStart calls reflects the step after it.
                        mainViewModel.advanceScan()

                        findNavController().navigate(R.id.action_representFragment_to_configToGoFragment_Card, bundle.apply {
                            putString("type", "WIFI_INFO")
                        })
                    }
                }
                ScanSection.DEVICE_INFO -> {
                    if (!(requireActivity() as MainActivity).isSectionEnabled(ScanSection.DEVICE_INFO)) {

                        PermissionRequestFragment().also {
                            it.onSkip = { }
                            it.onAgreed = {  }
                            it.arguments = Bundle().apply {
                                putSerializable("arg_request_for", selectedFeature)
                            }
                        }.show(childFragmentManager, "")

                    } else {
                        markFirstStart()

                        findNavController().navigate(R.id.action_representFragment_to_configToGoFragment_Card, bundle.apply {
                            putString("type", "DEVICE_INFO")
                        })
                    }
                }
                ScanSection.BATTERY_INFO -> {
                    if (!(requireActivity() as MainActivity).isSectionEnabled(ScanSection.BATTERY_INFO)) {

                        PermissionRequestFragment().also {
                            it.onSkip = { }
                            it.onAgreed = {  }
                            it.arguments = Bundle().apply {
                                putSerializable("arg_request_for", selectedFeature)
                            }
                        }.show(childFragmentManager, "")

                    } else {
                        markFirstStart()

                        findNavController().navigate(R.id.action_representFragment_to_configToGoFragment_Card, bundle.apply {
                            putString("type", "BATTERY_INFO")
                        })
                    }
                }
                ScanSection.SCREENSHOT_DUPLICATE -> {
                    if (!(requireActivity() as MainActivity).isSectionEnabled(ScanSection.SCREENSHOT_DUPLICATE)) {

                        PermissionRequestFragment().also {
                            it.onSkip = { }
                            it.onAgreed = {  }
                            it.arguments = Bundle().apply {
                                putSerializable("arg_request_for", selectedFeature)
                            }
                        }.show(childFragmentManager, "")

                    } else {
                        markFirstStart()
                        mainViewModel.sectionState.value = Event(true)

                        findNavController().navigate(R.id.action_representFragment_to_configToGoFragment_Card, bundle.apply {
                            putString("type", "SCREENSHOT_DUPLICATE")
                        })
                    }
                }
                // Calibration opens directly, with no permission or section check.
                ScanSection.SENSORS_CALIBRATION -> {
                    markFirstStart()

                    findNavController().navigate(R.id.action_representFragment_to_configToGoFragment_Card, bundle.apply {
                        putString("type", "SENSORS_CALIBRATION")
                    })
                }
                else -> {
                    // nothing selected
                }
            }
        } catch (e: Exception) {
            // Any exception thrown inside the selection, such as navigate failing because the
            // current destination lacks the action, is printed. The tap then ends without
            // navigating.
            e.printStackTrace()
        }
    }
}
