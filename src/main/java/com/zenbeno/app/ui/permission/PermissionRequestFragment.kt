/*
 * Works out which permissions a section needs, shows whether each is granted, and sends the user
 * to grant the missing ones. items holds one (permission, granted) pair per needed permission.
 * refreshItems rebuilds it from live checks after setup, after each runtime permission result and
 * on resume, and callback reads it to choose between onAgreed and onSkip. Runtime permissions go
 * through requestPermissions and come back in onRequestPermissionsResult. All-files, usage and
 * battery access open a settings screen instead, and onResume picks up the result.
 */
package com.zenbeno.app.ui.permission

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.permission.PermissionType
import app.permission.ui.PermissionAdapter
import app.permission.ui.PermissionCallback
import app.permission.ui.PermissionRequestClickListener
import app.permission.ui.PermissionRequestFragmentBase
import app.permission.ui.PermissionRequestViewModel
import app.ui.binding.MainScreenBinding
import app.viewmodel2.MainViewModel
import com.zenbeno.app.R
import scan.ScanSection

/**
 * Bottom sheet listing the permissions a section needs (argument "arg_request_for"), one switch
 * each. Turning a switch on asks the system for that permission; the list is refreshed on resume.
 * The primary button closes the sheet and runs [callback]: [onAgreed] once every permission is
 * granted, else [onSkip]. The back button closes it as a skip.
 */
class PermissionRequestFragment(
    var onSkip: () -> Unit = {},
    var onAgreed: () -> Unit = {}
) : PermissionRequestFragmentBase(), PermissionCallback {

    lateinit var binding: MainScreenBinding
    lateinit var mainViewModel: MainViewModel
    lateinit var viewModel: PermissionRequestViewModel

    // The adapter receives this list instance, and refreshItems refills it in place rather than
    // replacing it.
    private val items = ArrayList<Pair<PermissionType, Boolean>>()

    // On an empty list all() is true, so onAgreed is chosen; for example, [(LOCATION, true),
    // (USAGE, false)] gives onSkip.
    val callback: (() -> Unit)?
        get() = if (items.all { it.second }) onAgreed else onSkip

    override fun inflateContent(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_permission_request, container, false)
        // Scoped to the activity, so this is the MainViewModel the activity's other screens read;
        // the request view model belongs to this sheet alone.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        viewModel = ViewModelProvider(this).get(PermissionRequestViewModel::class.java)
        binding.setThemeModel(mainViewModel)
        // Without a lifecycle owner, LiveData used by the binding would not update the views.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun setupViews(view: View) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = PermissionAdapter(items, mainViewModel, this)
        binding.primaryButton.setOnClickListener(PermissionRequestClickListener(this, 0))
        // This closes as a skip even when every permission is already granted.
        binding.backButton.setOnClickListener {
            dismiss()
            onSkip()
        }
        // Runs after the adapter is attached, so the first fill is announced to it.
        refreshItems()
    }

    override fun onResume() {
        super.onResume()
        // A permission granted in a system screen shows as switched on when the sheet returns;
        // once all of them are granted the sheet closes and leads on to the section.
        if (!this::binding.isInitialized) return
        // Grant states are re-read here because a settings screen sends no result back to this
        // fragment.
        refreshItems()
        // On this path the sheet closes by itself once everything is granted, with no button
        // press.
        if (items.isNotEmpty() && items.all { it.second }) {
            dismiss()
            onAgreed()
        }
    }

    // A missing argument gives null, which permissionsFor handles in its else branch like any
    // unlisted section.
    private fun requestedSection(): ScanSection? =
        arguments?.getSerializable("arg_request_for") as ScanSection?

    /**
     * The permissions behind MainActivity.isSectionEnabled for the section.
     */
    private fun permissionsFor(section: ScanSection?): List<PermissionType> = when (section) {
        // items takes each list in its order here.
        ScanSection.WIFI_INFO -> listOf(PermissionType.LOCATION, PermissionType.USAGE)
        ScanSection.BATTERY_INFO, ScanSection.BLUETOOTH_INFO -> listOf(PermissionType.LOCATION)
        ScanSection.APP_MONITORING -> listOf(PermissionType.USAGE)
        ScanSection.FILE_MANAGER, ScanSection.SCREENSHOT_DUPLICATE, ScanSection.DEVICE_INFO ->
            listOf(PermissionType.STORAGE)
        else -> listOf(PermissionType.STORAGE, PermissionType.USAGE)
    }

    // Clearing and refilling lets a permission revoked elsewhere show as off again.
    private fun refreshItems() {
        items.clear()
        permissionsFor(requestedSection()).forEach { items.add(Pair(it, isGranted(it))) }
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun isGranted(type: PermissionType): Boolean {
        val context = requireContext()
        return when (type) {
            // From Android 11, storage means all-files access; earlier versions check the write
            // permission.
            PermissionType.STORAGE -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Environment.isExternalStorageManager()
            } else {
                hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            PermissionType.USAGE -> {
                val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                // Usage access is an app op, not a runtime permission, and only MODE_ALLOWED
                // counts, so MODE_DEFAULT reads as not granted.
                appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName) ==
                        AppOpsManager.MODE_ALLOWED
            }
            PermissionType.LOCATION -> hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            // Before Android 13 notifications need no runtime grant, so this row counts as
            // granted.
            PermissionType.NOTIFICATION -> Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                    hasPermission(context, Manifest.permission.POST_NOTIFICATIONS)
            // Granted means the system exempts this package from battery optimisations.
            PermissionType.BATTERY ->
                (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(context.packageName)
        }
    }

    private fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    override fun requestPermission(type: PermissionType) {
        // The package: URI opens the settings page of this app.
        val packageUri = Uri.parse("package:" + requireContext().packageName)
        when (type) {
            PermissionType.STORAGE -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                startSettings(Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri))
            } else {
                // Read and write are asked for together, while the row is judged by write alone.
                requestPermissions(
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    REQUEST_CODE
                )
            }
            PermissionType.USAGE -> startSettings(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
            // Fine and coarse are asked for together, while the row is judged by fine alone.
            PermissionType.LOCATION -> requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                REQUEST_CODE
            )
            // Below Android 13 nothing is asked, which matches isGranted counting the row as
            // granted.
            PermissionType.NOTIFICATION -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_CODE)
            }
            PermissionType.BATTERY ->
                startSettings(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri))
        }
    }

    /**
     * A settings screen the device lacks falls back to the general settings.
     */
    private fun startSettings(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: Exception) {
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results with other request codes leave the list as it is.
        if (requestCode == REQUEST_CODE) refreshItems()
    }

    companion object {
        /**
         * Every runtime request uses this one code, so the single check in
         * onRequestPermissionsResult covers all of them.
         */
        const val REQUEST_CODE = 447
    }
}
