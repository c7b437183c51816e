/*
 * Shows a two-column grid of scan sections and sends a tapped section to its screen, first asking
 * the hosting MainActivity whether that section is enabled. When a check fails, the section is
 * stored in pendingSection and a PermissionRequestFragment is shown with the section as its
 * argument. onResume later re-checks the stored section and navigates once the check passes. Six
 * of the seven handled sections open the same guidFragment destination, told what to show by a
 * "type" string, and some also post Event(true) to the activity-wide MainViewModel. The helpers
 * are built in onCreate and the view model in onCreateView, so both exist before onViewCreated
 * wires the adapter that delivers selections.
 */
package app.overview

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.insets.Event
import app.monitoring.filter.UsageCollector
import app.network.TaggedHolder
import app.ui.binding.RecyclerCardBinding
import app.viewmodel2.MainViewModel
import com.zenbeno.app.MainActivity
import com.zenbeno.app.R
import com.zenbeno.app.ui.permission.PermissionRequestFragment
import dashboard.SectionAdapter
import dashboard.SectionListener
import scan.ScanSection
import scan.ScanSection.*

class SectionFragment : Fragment(), SectionListener {

    // Public and lateinit: assigned in onCreateView, so reading it earlier throws.
    lateinit var binding: RecyclerCardBinding
    private lateinit var mainViewModel: MainViewModel

    // The section waiting on a permission or on Bluetooth being switched on. It is set just before
    // a dialog or enable request and cleared by onResume once that section's check passes.
    private var pendingSection: ScanSection? = null
    // Built in onCreate; the WIFI branches unwrap its result with !!, so it must be set before any
    // selection or resume.
    private var wifiHelper: UsageCollector? = null
    // Built in onCreate alongside wifiHelper; the BLUETOOTH branches read its adapter and
    // canUseFineLocation.
    private var bluetoothHelper: TaggedHolder? = null


    // Called by SectionAdapter, which gets this fragment as its listener. The whole dispatch sits
    // in one try block, so any exception in a branch (a failed cast to MainActivity, a navigation
    // error, a !! on null) is printed and swallowed, and the screen stays where it was.
    override fun onSectionSelected(section: ScanSection) {
        // One bundle per call; each branch adds only the "type" key, holding the enum name, so
        // DEVICE_INFO sends "DEVICE_INFO".
        val bundle = Bundle()
        try {
            when (section) {
                DEVICE_INFO -> {
                    val mainActivity = requireActivity() as MainActivity
                    // Shared gating pattern: if the activity says the section is not enabled,
                    // remember it, show the request dialog with "arg_request_for" holding the
                    // section, and return without navigating. onResume finishes the job.
                    if (!mainActivity.isSectionEnabled(DEVICE_INFO)) {
                        pendingSection = DEVICE_INFO
                        PermissionRequestFragment(
                            onSkip = {},
                            onAgreed = {}
                        ).apply {
                            arguments = Bundle().apply { putSerializable("arg_request_for", DEVICE_INFO) }
                        }.show(childFragmentManager, "")
                        return
                    }

                    findNavController().navigate(R.id.guidFragment, bundle.apply {
                        putString("type",DEVICE_INFO.name)
                    })
                }

                BATTERY_INFO -> {
                    val mainActivity = requireActivity() as MainActivity
                    if (!mainActivity.isSectionEnabled(BATTERY_INFO)) {
                        pendingSection = BATTERY_INFO
                        PermissionRequestFragment(
                            onSkip = {},
                            onAgreed = {}
                        ).apply {
                            arguments = Bundle().apply { putSerializable("arg_request_for", BATTERY_INFO) }
                        }.show(childFragmentManager, "")
                        return
                    }

                    findNavController().navigate(R.id.guidFragment, bundle.apply {
                        putString("type",BATTERY_INFO.name)
                    })
                }

                APP_MONITORING -> {
                    val mainActivity = requireActivity() as MainActivity
                    if (!mainActivity.isSectionEnabled(APP_MONITORING)) {
                        pendingSection = APP_MONITORING
                        PermissionRequestFragment(
                            onSkip = {},
                            onAgreed = {}
                        ).apply {
                            arguments = Bundle().apply { putSerializable("arg_request_for", APP_MONITORING) }
                        }.show(childFragmentManager, "")
                        return
                    }

                    findNavController().navigate(R.id.guidFragment, bundle.apply {
                        putString("type",APP_MONITORING.name)
                    })
                    // For APP_MONITORING the sectionState event is posted after navigation starts;
                    // SCREENSHOT_DUPLICATE posts it before navigating.
                    mainViewModel.sectionState.value = Event(true)
                }

                FILE_MANAGER -> {
                    val mainActivity = requireActivity() as MainActivity
                    if (!mainActivity.isSectionEnabled(FILE_MANAGER)) {
                        pendingSection = FILE_MANAGER
                        PermissionRequestFragment(
                            onSkip = {},
                            onAgreed = {}
                        ).apply {
                            arguments = Bundle().apply { putSerializable("arg_request_for", FILE_MANAGER) }
                        }.show(childFragmentManager, "")
                        return
                    }

                    findNavController().navigate(R.id.guidFragment, bundle.apply {
                        putString("type",FILE_MANAGER.name)
                    })
                    mainViewModel.sectionState.value = Event(true)
                }

                WIFI_INFO -> {
                    // Location access is checked first. When it is missing, the branch returns
                    // without navigating every time; the dialog and pendingSection are set only if
                    // the section is also not enabled. Navigation happens only once access is
                    // present.
                    if (!wifiHelper?.hasLocationAccess()!!){
                        val mainActivity = requireActivity() as MainActivity
                        if (!mainActivity.isSectionEnabled(ScanSection.WIFI_INFO)) {
                            pendingSection = ScanSection.WIFI_INFO
                            PermissionRequestFragment(
                                onSkip = {},
                                onAgreed = {}
                            ).apply {
                                arguments = Bundle().apply { putSerializable("arg_request_for", ScanSection.WIFI_INFO) }
                            }.show(childFragmentManager, "")

                        }
                        return
                    }
                    findNavController().navigate(R.id.guidFragment, bundle.apply {
                        putString("type",ScanSection.WIFI_INFO.name)
                    })
                }

                BLUETOOTH_INFO -> {
                    // A null adapter means the device has no Bluetooth, so only a toast is shown
                    // and pendingSection is left as it was.
                    if (bluetoothHelper?.getBluetoothAdapter() == null) {
                        Toast.makeText(requireContext(), "This device does not support bluetooth!", Toast.LENGTH_SHORT).show()
                        return
                    }

                    val mainActivity = requireActivity() as MainActivity
                    if (!mainActivity.isSectionEnabled(ScanSection.BLUETOOTH_INFO)) {
                        pendingSection = ScanSection.BLUETOOTH_INFO
                        PermissionRequestFragment(
                            onSkip = {},
                            onAgreed = {}
                        ).apply {
                            arguments = Bundle().apply { putSerializable("arg_request_for", ScanSection.BLUETOOTH_INFO) }
                        }.show(childFragmentManager, "")
                        return
                    }

                    // Reached only with a supported adapter and an enabled section. If the radio
                    // is on, navigate. Otherwise ask the system to turn it on (request code 1,
                    // started on the activity) and remember the section so onResume can continue
                    // once the adapter reports enabled.
                    if (bluetoothHelper?.getBluetoothAdapter()?.isEnabled!!) {

                        findNavController().navigate(R.id.guidFragment, bundle.apply {
                            putString("type",ScanSection.BLUETOOTH_INFO.name)
                        })
                        return
                    } else {
                        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                        val mainActivity = requireActivity() as MainActivity
                        mainActivity.startActivityForResult(intent, 1)
                        pendingSection = BLUETOOTH_INFO
                        return
                    }
                }

                SCREENSHOT_DUPLICATE -> {
                    val mainActivity = requireActivity() as MainActivity
                    if (!mainActivity.isSectionEnabled(SCREENSHOT_DUPLICATE)) {
                        pendingSection = SCREENSHOT_DUPLICATE
                        PermissionRequestFragment(
                            onSkip = {},
                            onAgreed = {}
                        ).apply {
                            arguments = Bundle().apply { putSerializable("arg_request_for", SCREENSHOT_DUPLICATE) }
                        }.show(childFragmentManager, "")
                        return
                    }
                    mainViewModel.sectionState.value = Event(true)
                    findNavController().navigate(R.id.guidFragment, bundle.apply {
                        putString("type",SCREENSHOT_DUPLICATE.name)
                    })
                }

                // No enabled check here; this section goes straight to a different destination and
                // sends no bundle.
                SENSORS_CALIBRATION -> {
                    findNavController().navigate(R.id.forceRotateFragment)
                }

                else -> {}
            }
        }catch (ex : Exception){
            // Errors are only logged; pendingSection may already have been set by the branch that
            // failed.
            ex.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wifiHelper = UsageCollector(requireContext())
        // Both helpers take the fragment's context; the 26 is passed through as it stands.
        bluetoothHelper = TaggedHolder(requireContext(), 26)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates fragment_recommendation into the RecyclerCardBinding type, which must match
        // that layout.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recommendation,container,false)

        // Scoped to the activity, so this fragment and the other fragments of the same activity
        // share one MainViewModel and its sectionState and progressState.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        // Lets LiveData bound in the layout update only while this view's lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = mainViewModel

        // false asks for light-coloured status bar icons, which suit a dark background behind
        // them.
        WindowInsetsControllerCompat(requireActivity().window, requireActivity().window.decorView).isAppearanceLightStatusBars = false



        binding.root.setPadding(
            0,0,
            0,0
        )
        return binding.root
    }

    // Continues to the section that was waiting for a permission once it has been granted
    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        // Example: the user taps DEVICE_INFO, is not enabled, grants in the dialog and returns. On
        // resume isSectionEnabled is now true, so pendingSection is cleared before navigating. If
        // it is still false, the section stays pending and is checked again on every later resume.
        when (pendingSection) {
            DEVICE_INFO -> {
                val mainActivity = requireActivity() as MainActivity
                if (mainActivity.isSectionEnabled(DEVICE_INFO)) {
                    pendingSection = null
                    findNavController().navigate(R.id.guidFragment, bundle.apply {
                        putString("type",DEVICE_INFO.name)
                    })
                }
            }

            BATTERY_INFO -> {
                val mainActivity = requireActivity() as MainActivity
                if (mainActivity.isSectionEnabled(BATTERY_INFO)) {
                    pendingSection = null
                    findNavController().navigate(R.id.guidFragment, bundle.apply {
                        putString("type",BATTERY_INFO.name)
                    })
                }
            }

            FILE_MANAGER -> {
                val mainActivity = requireActivity() as MainActivity
                if (mainActivity.isSectionEnabled(FILE_MANAGER)) {
                    pendingSection = null
                    findNavController().navigate(R.id.guidFragment, bundle.apply {
                        putString("type",FILE_MANAGER.name)
                    })
                    mainViewModel.sectionState.value = Event(true)
                }
            }

            // Unlike the tap path, only location access is checked here, not isSectionEnabled.
            WIFI_INFO -> {
                if (wifiHelper?.hasLocationAccess()!!){
                    pendingSection = null
                    findNavController().navigate(R.id.guidFragment, bundle.apply {
                        putString("type",ScanSection.WIFI_INFO.name)
                    })
                }
            }

            APP_MONITORING -> {
                val mainActivity = requireActivity() as MainActivity
                if (mainActivity.isSectionEnabled(APP_MONITORING)) {
                    pendingSection = null
                    findNavController().navigate(R.id.guidFragment, bundle.apply {
                        putString("type",APP_MONITORING.name)
                    })
                    mainViewModel.sectionState.value = Event(true)
                }
            }

            BLUETOOTH_INFO -> {
                // If the adapter has disappeared, the pending request is dropped with a toast
                // instead of being retried.
                if (bluetoothHelper?.getBluetoothAdapter() == null) {
                    pendingSection = null
                    Toast.makeText(requireContext(), "Bluetooth adapter not supported!", Toast.LENGTH_SHORT).show()
                    return
                }
                // Both fine-location use and a switched-on radio are needed; if either is missing,
                // the section stays pending until a later resume.
                if (bluetoothHelper?.canUseFineLocation()!! && bluetoothHelper?.getBluetoothAdapter()!!.isEnabled) {
                    pendingSection = null
                    findNavController().navigate(R.id.guidFragment, bundle.apply {
                        putString("type",ScanSection.BLUETOOTH_INFO.name)
                    })
                }
            }

            SCREENSHOT_DUPLICATE -> {
                val mainActivity = requireActivity() as MainActivity
                if (mainActivity.isSectionEnabled(SCREENSHOT_DUPLICATE)) {
                    pendingSection = null
                    mainViewModel.sectionState.value = Event(true)
                    findNavController().navigate(R.id.guidFragment, bundle.apply {
                        putString("type", SCREENSHOT_DUPLICATE.name)
                    })
                }
            }

            // This branch sends a different payload: type "SYSTEM_SCAN" plus scan=true. It raises
            // progressState rather than sectionState.
            SENSORS_CALIBRATION -> {
                val mainActivity = requireActivity() as MainActivity
                if (mainActivity.isSectionEnabled(SENSORS_CALIBRATION)) {
                    pendingSection = null
                    mainViewModel.progressState.value = Event(true)
                    findNavController().navigate(R.id.guidFragment, bundle.apply {
                        putString("type", "SYSTEM_SCAN")
                        putBoolean("scan",true)
                    })
                }
            }
            else -> {
                // Covers null and any section without a branch above, so nothing stays pending.
                pendingSection = null
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Two columns, so the eight sections below fill four rows.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)

        // List order is grid order, filled row by row: DEVICE_INFO and FILE_MANAGER form the first
        // row and SCREENSHOT_DUPLICATE ends the last.
        val sectionList = listOf(
            DEVICE_INFO,
            FILE_MANAGER,
            BATTERY_INFO,
            APP_MONITORING,
            WIFI_INFO,
            BLUETOOTH_INFO,
            SENSORS_CALIBRATION,
            SCREENSHOT_DUPLICATE
        )
        // The adapter gets this fragment as its SectionListener, so cell taps reach
        // onSectionSelected. It also gets the shared view model.
        val adapter = SectionAdapter(sectionList, this, mainViewModel)
        binding.recyclerView.adapter = adapter
    }

}
