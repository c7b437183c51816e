/*
 * Shows live battery readings and a list of power-related toggles. A BatteryMonitor, built in
 * onCreate with this fragment as its listener, is registered in onResume and unregistered in
 * onPause, so updates arrive only while the fragment is resumed. Each update goes to
 * onBatteryInfoUpdated, which sets the icon, level and temperature, refills the info list and
 * rebuilds the report text. onResume reads the current GPS, NFC, screen-timeout, Bluetooth and
 * Wi-Fi states into a new BatteryItemAdapter, and a tap on a row comes back through
 * onToggleClicked. The binding and mainViewModel are set in onCreateView, and the info list
 * adapter in onViewCreated, before either is used.
 */
package com.zenbeno.app.ui.info_battery

import app.battery.ui.BaseBatteryFragment
import app.battery.ui.BatteryItemCallback
import app.battery.ui.BatteryClickListener
import app.battery.ui.BatteryItemAdapter
import app.battery.ui.BatteryViewModel
import app.battery.ui.TextItemAdapter
import battery.BatteryInfo
import battery.BatteryListener
import battery.BatteryMonitor
import app.ui.binding.BaseMainBinding
import app.ui.bridge.FunctionObserverAdapter
import app.callbacks2.DispatchingFunction
import com.zenbeno.app.R
import kotlinx.coroutines.launch
import app.dashboard.ScreenTaskContinuation
import app.insets.WindowInsetsHelper
import app.theme.ThemeMode
import scan.ScanSection
import app.battery.model.EnergyLevel
import app.viewmodel2.MainViewModel

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

class SectionBatteryFragment : BaseBatteryFragment(), BatteryItemCallback, BatteryListener {
    lateinit var viewModel: BatteryViewModel

    lateinit var mainViewModel: MainViewModel
    lateinit var binding: BaseMainBinding
    lateinit var batteryManager: BatteryMonitor

    /**
     * Backing rows of label and value for the info list; it is handed to TextItemAdapter and is
     * cleared and refilled on every battery update before the adapter is notified.
     */
    val items = ArrayList<Pair<String, String>>()
    lateinit var adapter: TextItemAdapter

    lateinit var energyAdapter: BatteryItemAdapter

    /**
     * Empty until the first battery update arrives, then replaced whole on each update with the
     * latest readings.
     */
    var reportText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate so the monitor exists before onResume registers it; this fragment
        // receives its updates.
        batteryManager = BatteryMonitor(requireContext(), this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_section_battery, container, false)
        // The battery view model is scoped to this fragment, while MainViewModel below is scoped
        // to the activity, so it is shared with other screens in that activity.
        viewModel = ViewModelProvider(this).get(BatteryViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        // Lets bound LiveData values update the layout only while the view's lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setMainViewModel(mainViewModel)

        // Pads the top by the status bar height and the bottom by the navigation bar height, so
        // content is not drawn under the system bars.
        binding.root.setPadding(
            0, WindowInsetsHelper.statusBarHeight(requireActivity()), 0,
            WindowInsetsHelper.navigationBarHeight(requireActivity())
        )

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch(block = ScreenTaskContinuation(this, null, 10))
        // Paired with unregisterReceiver in onPause, so the receiver is never registered twice
        // across resume cycles.
        batteryManager.registerReceiver()
        // Rebuilt on every resume, so a state the user changed in a system settings screen opened
        // by onToggleClicked shows up on return.
        val list = ArrayList<Pair<EnergyLevel, Boolean>>()
        list.add(
            Pair(
                EnergyLevel.GPS,
                (batteryManager.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                    .isProviderEnabled(LocationManager.GPS_PROVIDER)
            )
        )
        list.add(
            Pair(
                EnergyLevel.NFC,
                NfcAdapter.getDefaultAdapter(batteryManager.context)?.isEnabled == true
            )
        )
        // On when the screen-off timeout is 30000 ms or less; for example, 15000 gives true and
        // 60000 gives false.
        list.add(
            Pair(
                EnergyLevel.SCREEN_TIMEOUT,
                Settings.System.getInt(
                    batteryManager.context.contentResolver,
                    Settings.System.SCREEN_OFF_TIMEOUT
                ) <= 30000
            )
        )
        val activity = requireActivity()
        // Without the BLUETOOTH permission the state can't be read and is reported as off
        val bluetoothEnabled = try {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED) {
                BluetoothAdapter.getDefaultAdapter().isEnabled
            } else {
                false
            }
        } catch (e: Exception) {
            // Any failure while reading the adapter also reports Bluetooth as off rather than
            // stopping the list from being built.
            false
        }
        list.add(Pair(EnergyLevel.BLUETOOTH, bluetoothEnabled))
        list.add(
            Pair(
                EnergyLevel.WIFI,
                (batteryManager.context.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled
            )
        )
        // Each resume replaces the previous adapter with one built from the fresh states, with
        // this fragment as the callback for taps.
        energyAdapter = BatteryItemAdapter(list, mainViewModel, this)
        binding.energyList.adapter = energyAdapter

    }

    /**
     * The pair's second value is the state the row currently shows. Bluetooth and Wi-Fi ask for
     * the opposite state, while GPS, NFC and screen timeout only open the matching system settings
     * page. Any exception is printed and the tap is dropped.
     */
    override fun onToggleClicked(pair: Pair<EnergyLevel, Boolean>) {
        try {
            if (pair.first == EnergyLevel.BLUETOOTH) {
                // On Android 12 and newer without BLUETOOTH_CONNECT, only the permission is
                // requested and the toggle is not acted on, so the user has to tap again after
                // granting it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) == PackageManager.PERMISSION_DENIED
                ) {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.BLUETOOTH_CONNECT),
                        123
                    )
                } else {
                    // If Bluetooth is on, the intent uses the disable request action; otherwise it
                    // uses the standard enable request.
                    val enableBtIntent = Intent(
                        if (pair.second) "android.bluetooth.adapter.action.REQUEST_DISABLE"
                        else BluetoothAdapter.ACTION_REQUEST_ENABLE
                    )
                    try {
                        requireActivity().startActivityForResult(
                            enableBtIntent,
                            1234
                        )
                    } catch (exception: Exception) {
                        // Reached when the request activity cannot be started, for example when no
                        // activity handles the intent.
                        Toast.makeText(requireActivity(), "Something went wrong!", Toast.LENGTH_LONG).show()
                    }
                }
            }

            if (pair.first == EnergyLevel.WIFI) {
                // Passes the negated current state, so the value given is the state Wi-Fi should
                // end up in.
                batteryManager.toggleWifi(requireActivity(), !pair.second)
            }
            if (pair.first == EnergyLevel.GPS) {
                requireActivity().startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            if (pair.first == EnergyLevel.NFC) {
                requireActivity().startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
            }
            if (pair.first == EnergyLevel.SCREEN_TIMEOUT) {
                requireActivity().startActivity(Intent(Settings.ACTION_DISPLAY_SETTINGS))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops battery updates while the fragment is not in the foreground.
        batteryManager.unregisterReceiver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the dark theme, light status bar appearance is turned off; any other value,
        // including null, turns it on.
        if(mainViewModel.themeMode.value == ThemeMode.DARK){
            WindowInsetsControllerCompat(requireActivity().window,requireActivity().window.decorView).isAppearanceLightStatusBars = false
        }else{
            WindowInsetsControllerCompat(requireActivity().window,requireActivity().window.decorView).isAppearanceLightStatusBars = true
        }
        adapter = TextItemAdapter(items, mainViewModel)
        binding.infoList.adapter = adapter
        binding.toolbar.menuButton.visibility=View.GONE
        binding.toolbar.title.text=getString(ScanSection.BATTERY_INFO.titleRes)

        // Each button gets a BatteryClickListener on this fragment with its own index, here 0 for
        // the back button.
        binding.toolbar.backButton.setOnClickListener(BatteryClickListener(this,0))

        // Gradient text is applied only in the LIGHT theme; other modes keep the layout's default
        // text colors.
        if (mainViewModel.themeMode.value == ThemeMode.LIGHT) {
            WindowInsetsHelper.applyTextGradient(
                binding.temperature, intArrayOf(
                    ContextCompat.getColor(requireContext(), R.color.orange_dark),
                    ContextCompat.getColor(requireContext(), R.color.orange_medium)
                )
            )
            WindowInsetsHelper.applyTextGradient(
                binding.level, intArrayOf(
                    ContextCompat.getColor(requireContext(), R.color.color_FF6B6B),
                    ContextCompat.getColor(requireContext(), R.color.color_F94144)
                )
            )
        }

        binding.shareReport.setOnClickListener(BatteryClickListener(this,1))

        binding.batterySaver.setOnClickListener(BatteryClickListener(this,2))
        binding.batteryUsage.setOnClickListener(BatteryClickListener(this,3))
        binding.powerSettings.setOnClickListener(BatteryClickListener(this,4))
        // Tied to the view lifecycle, so the observer goes away when the view is destroyed and is
        // added again with the next view.
        mainViewModel.nativeAd.observe(viewLifecycleOwner, FunctionObserverAdapter(DispatchingFunction(this,3), '\u0000'))
    }

    override fun onBatteryInfoUpdated(batteryInfo: BatteryInfo) {
        // Update UI with battery info
        val percentage = batteryInfo.percentage
        val currentMAh = batteryInfo.currentMAh
        val health = batteryInfo.health
        val capacityMAh = batteryInfo.capacityMAh
        val maxCapacityMAh = batteryInfo.maxCapacityMAh
        val temperature = batteryInfo.temperature

        // The first matching range picks the icon; for example, 15 gives ic_battery_20 and 95
        // gives ic_battery_100. Values below 0 or above 100 match no range and also fall through
        // to ic_battery_100.
        binding.batteryIcon.setImageResource(
            when {
                percentage in 0..10 -> R.drawable.ic_battery_00
                percentage in 11..20 -> R.drawable.ic_battery_20
                percentage in 21..35 -> R.drawable.ic_battery_30
                percentage in 36..55 -> R.drawable.ic_battery_50
                percentage in 56..70 -> R.drawable.ic_battery_70
                percentage in 71..90 -> R.drawable.ic_battery_80
                else -> R.drawable.ic_battery_100
            }
        )

        binding.level.text="$percentage%"
        binding.temperature.text="$temperature\u2103"

        // Clearing first keeps the list at exactly four rows instead of growing with each update.
        items.clear()

        items.add(Pair("Total capacity", "$maxCapacityMAh mAh"))
        items.add(Pair("Current capacity", "$capacityMAh mAh"))
        // A null health value is shown as an empty value in the list.
        items.add(Pair("Health", health ?: ""))
        items.add(Pair("\u0421urrent consumption", "$currentMAh mAh"))
        // A full refresh, since every row is rebuilt on each update.
        adapter.notifyDataSetChanged()
        // Holds the same readings as the screen in plain text, one per line after a heading line.
        val reportContent = buildString {
            append("Battery report:\n")
            append("Percentage: $percentage%\n")
            append("Temperature: $temperature\u2103\n")
            append("Total capacity: $maxCapacityMAh mAh\n")
            append("Current capacity: $capacityMAh mAh\n")
            append("Health: $health\n")
            append("Current consumption: $currentMAh mAh\n")
        }
        // Only the most recent update's report is kept; earlier ones are overwritten.
        reportText=reportContent
    }
}
