/*
 * Handles every click for several adapters and screens through one View.OnClickListener type. The
 * integer action picks a branch, and that branch casts target and data to the types it expects, so
 * each caller must pass a matching pair. The branches forward an entry to a callback, navigate
 * with a Bundle argument, copy Bluetooth details to the clipboard, toggle a collapsed description,
 * or dismiss a Snackbar after running its listener. Any action number with no branch of its own
 * falls to the last branch, which treats target as an Activity and data as LicenseInfo.
 */
package app.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.actions.DeferredAction
import app.bluetooth.BluetoothDeviceInfo
import app.cleaner.CleanerFragment
import app.cleaner.OptionViewHolder
import app.dashboard.AppViewHolder
import app.files2.JunkCategory
import app.filemanager.FileActionHandler
import app.filesystem.LicenseInfo
import app.list2.JunkAdapter
import app.permission.ui.PermissionViewHolder
import dashboard.SectionViewHolder as ScanSectionViewHolder
import app.model.FileSection
import scan.ScanSection
import app.selection.SectionViewHolder
import app.sensors2.SensorListAdapter
import app.storage.AppData
import app.theme.OptionModel
import app.theme.ThemeMode
import app.theme.UrlEntry
import app.thumbnails.ThumbnailAdapter
import app.ui.observers.BluetoothInfoFormatter
import app.util.AppConstants
import app.util2.AppUtils2
import app.viewmodel2.MainViewModel
import com.zenbeno.app.R
import com.zenbeno.app.model.SensorModel
import com.zenbeno.app.ui.apps_monitoring.AppsMonitoringFragment
import com.zenbeno.app.ui.duplicate.DuplicateFragment
import com.zenbeno.app.ui.file_manager.FileManagerFragment
import com.zenbeno.app.ui.sensors.AllSensorsFragment
import com.google.android.material.snackbar.Snackbar
import android.app.Activity

/**
 * target and data are untyped, and a wrong pairing for the chosen action fails at the cast in
 * onClick.
 */
class ActionClickListener(
    val action: Int,
    val target: Any?,
    val data: Any?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // Passes the clicked UrlEntry to the listener the AboutViewHolder was built with.
            0 -> (target as AboutViewHolder).aboutListener(data as UrlEntry)
            1 -> {
                val holder = target as AppViewHolder
                val app = data as AppData
                val fragment = holder.callback as AppsMonitoringFragment

                try {
                    // Looks up the package only as an existence check. If it is not installed, a
                    // toast is shown and nothing is navigated.
                    fragment.requireContext().packageManager.getPackageInfo(app.packageName!!, 0)

                } catch (e: PackageManager.NameNotFoundException) {
                    Toast.makeText(fragment.requireContext(), "Apps not found!", Toast.LENGTH_SHORT).show()
                    return
                }
                val bundle = Bundle().apply {
                    // The details screen receives the package name under the key "package".
                    putString("package", app.packageName)
                }
                fragment.findNavController().navigate(R.id.action_nav_apps_monitoring_to_nav_app_details, bundle)
            }
            2 -> {
                val formatter = target as BluetoothInfoFormatter
                val device = data as BluetoothDeviceInfo

                val context = formatter.binding.root.context
                // Maps the numeric device type to a label. For example, 2 gives "Bluetooth LE
                // Device", and any value outside 0 to 3 gives the unsupported label.
                val deviceType = when (device.type) {
                    0 -> "Unknown Bluetooth Device Type"
                    1 -> "Classic Bluetooth Device"
                    2 -> "Bluetooth LE Device"
                    3 -> "Dual Mode - BR/EDR/LE"
                    else -> "Unsupported Bluetooth Device Type"
                }
                // Builds a multi-line summary. trimIndent removes the shared leading indentation
                // so the copied text starts at column zero.
                val info = """
                Paired Device

                ${device.name}
                ${context.getString(R.string.device_address)}: ${device.address}
                ${context.getString(R.string.device_type)}: $deviceType
                ${context.getString(R.string.device_class)}: ${BluetoothInfoFormatter.format(device.deviceClass)}
                ${context.getString(R.string.device_connected_label)}: ${context.getString(if (device.isPaired) R.string.device_connected else R.string.device_disconnected)}
            """.trimIndent()

                // Puts the summary on the system clipboard as plain text under the label "Info
                // Bluetooth Device". No message is shown to the user.
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Info Bluetooth Device", info)
                clipboard.setPrimaryClip(clip)
            }
            3 -> {
                val holder = target as ScanSectionViewHolder
                val section = data as ScanSection
                holder.callback.onSectionSelected(section)
            }
            4 -> {
                val adapter = target as ThumbnailAdapter
                val item = data as List<*>
                val fragment = adapter.contentListener as DuplicateFragment

                // Stores the position of the clicked list in the view model for the next screen.
                // indexOf gives -1 when the list is not in imagesView.
                fragment.viewModel.selectedIndex = fragment.viewModel.imagesView.value!!
                    .indexOf(item)
                fragment.findNavController().navigate(R.id.action_nav_duplicate_to_nav_view_duplicate)
            }
            5 -> {
                val holder = target as OptionViewHolder
                val option = data as OptionModel

                val fragment = holder.callback as CleanerFragment
                // If optionsDialog is null, the safe call makes the click do nothing.
                fragment.optionsDialog?.invoke(option.sort, option.freeSpace)
            }
            6 -> {
                val holder = target as SectionViewHolder
                val item = data as Pair<*, *>

                val fragment = holder.callback as FileManagerFragment
                val section = item.first as FileSection
                fragment.mainViewModel
                val bundle = Bundle().apply {
                    // The section goes to the next screen as its toString text under the key
                    // "section".
                    putString("section", section.toString())
                }
                fragment.findNavController().navigate(R.id.action_nav_file_manager_to_nav_manager_section, bundle)


            }
            8 -> {
                val adapter = target as JunkAdapter
                val category = data as JunkCategory

                adapter.itemClick(category)
            }
            // Passes data unchanged to the handler.
            9 -> (target as FileActionHandler).handle(data)

            10 -> {
                val holder = target as PermissionViewHolder
                val viewModel = data as MainViewModel

                val binding = holder.binding
                val description = binding.descriptionText
                val title = binding.titleText

                // A limit of 2 or fewer lines means the text is collapsed. That branch expands it
                // and shows the "less" label with an up arrow chosen for the current theme. The
                // else branch collapses it back to 2 lines with a down arrow.
                if (description.maxLines <= 2) {
                    title.text = title.context.getString(R.string.less_about)
                    title.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, ContextCompat.getDrawable(
                            title.context,
                            if (viewModel.themeMode.value == ThemeMode.DARK) R.drawable.ic_up_dark else R.drawable.ic_up_light
                        ), null
                    )
                    // Int.MAX_VALUE lifts the line limit, so the next click takes the else branch.
                    description.maxLines = Int.MAX_VALUE
                } else {
                    title.text = title.context.getString(R.string.more_about)
                    title.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, ContextCompat.getDrawable(
                            title.context,
                            if (viewModel.themeMode.value == ThemeMode.DARK) R.drawable.ic_down_dark else R.drawable.ic_down_light
                        ), null
                    )
                    description.maxLines = 2
                }
            }

            11 -> {
                (data as View.OnClickListener).onClick(view)
                (target as Snackbar).dismiss()
            }

            12 -> {
                val adapter = target as SensorListAdapter
                val sensor = data as SensorModel

                val fragment = adapter.sensorAdapterListener as AllSensorsFragment
                val viewModel = fragment.sensorsViewModel
                // The list is replaced so it holds exactly the clicked sensor when navigation
                // starts.
                viewModel.sensorList = arrayListOf(sensor)
                // Navigation happens after the list is replaced, so the sensor screen sees the
                // one-item list.
                fragment.navigateToSensor(sensor)
            }

            else -> {

                val activity = target as Activity
                val license = data as LicenseInfo

                // The license's string resource is read on the main thread before the
                // off-main-thread work starts.
                val url = activity.getString(license.stringId)
                AppUtils2.hideKeyboard(activity)
                // DeferredAction is built and invoked off the main thread with the resolved string
                // and the activity.
                AppConstants.runOffMainThread { DeferredAction(0, url, activity).invoke() }
            }
        }
    }

}
