/*
 * MainActivity is the single activity that hosts the navigation graph and wires up app startup. At
 * launch it holds the splash for one second and registers its view model LiveData observers. It
 * then runs the ad consent check before initializing ads, sends the install-referrer postback
 * until it is marked sent, fetches remote config and starts the notification service. A
 * destination listener is added in onCreate and onResume and removed in onPause, and
 * navListenerAttached keeps those calls paired. Permission checks for storage, usage stats and
 * notifications drive viewModel.adLoading and section availability. onResume sends two one-time
 * Adjust events, onBackPressed applies per-screen back rules, and attachBaseContext caps font
 * scale and swaps the platform's default typefaces.
 */
package com.zenbeno.app

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.AppOpsManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.Process
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.work.workDataOf
import app.ui.binding.FrameCardBinding
import app.callbacks.TaskDispatcher
import callbacks.ActivityListener
import callbacks.ResultListener
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.github.saran2020.dragrating.DragRatingView
import com.google.android.gms.ads.MobileAds
import androidx.appcompat.app.AlertDialog
import com.zenbeno.app.notifications.NotificationService
import com.android.installreferrer.api.InstallReferrerClient
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import app.dashboard.BackgroundWork
import app.dashboard.FunctionObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.monitoring.filter.UsageCollector
import app.network.DelegatingHandler
import app.network.TaggedHolder
import app.permission.ui.BatteryStatusFragment
import app.proxy.ShellUtils
import scan.ScanSection
import app.sensors.SensorsViewModel
import app.storage.AppStorageListener
import app.util2.AppUtils
import app.util2.AppUtils2
import app.viewmodel2.AdInitListener
import app.viewmodel2.BaseComponentActivity
import app.viewmodel2.ConsentDismissListener
import app.viewmodel2.ConsentListener
import app.viewmodel2.MainActivityListener
import app.viewmodel2.MainViewModel
import app.viewmodel2.NavigationListener
import app.model.FileItem
import app.task.TaskExecutor
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Activity that owns the NavHostFragment R.id.nav_host_fragment and implements the three listener
 * interfaces, so helpers holding it can call back into it.
 */
class MainActivity : BaseComponentActivity(), AppStorageListener,
    ActivityListener, ResultListener {
    /**
     * Keeps listener registration balanced. It is set true when navDestinationListener is added in
     * onCreate or onResume and false when it is removed in onPause, so the listener is never added
     * twice.
     */
    private var navListenerAttached = false
    /**
     * Set true by navigateHome for 1000 ms. While it is true, onBackPressed skips
     * super.onBackPressed, so the system back does not pop the home destination that was just
     * navigated to.
     */
    @JvmField
    var navigatingHome = false
    /**
     * Set by the first back press on home or bluetooth and cleared 2000 ms later. A second press
     * inside that window exits the app or opens home.
     */
    @JvmField
    var backPressedOnce = false
    /**
     * Obtained in onCreate. Its stored consent is reset there unless the CONSENT_FORM_AGREED pref
     * is true.
     */
    var consentInformation: ConsentInformation? = null
    /**
     * Shown at most once per activity instance by showConsentForm. While it is null, nothing is
     * shown.
     */
    var consentForm: ConsentForm? = null
    var junkListener: ActivityListener? = null
    var fileManagerListener: ResultListener? = null

    val sectionIds = arrayListOf(
        R.id.nav_devices,
        R.id.nav_info,
        R.id.nav_calibration,
        R.id.nav_cleaner,
        R.id.nav_antivirus_progress,
        R.id.nav_cleaner_progress
    )

    /**
     * Created after the try block in onCreate, so it exists even when layout or navigation setup
     * threw. onResume, onDestroy and the permission callbacks read it.
     */
    lateinit var viewModel: MainViewModel
    /**
     * Assigned inside the try in onCreate. If inflation throws, it stays uninitialized and any
     * later read throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FrameCardBinding
    /**
     * Stays null until the first notification grant in onRequestPermissionsResult, which fills it
     * from Firebase.analytics.
     */
    @JvmField
    var analytics: FirebaseAnalytics? = null

    /**
     * Built in onCreate. isSectionEnabled uses a safe call with == true, so a null helper makes
     * WIFI_INFO count as disabled.
     */
    private var sectionStatusHelper: UsageCollector? = null
    /**
     * Built in onCreate. While it is null, BATTERY_INFO counts as disabled in isSectionEnabled.
     */
    private var featureChecker: TaggedHolder? = null
    var handlerPrimary: Handler? = null

    var handlerSecondary: Handler? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        var keepSplash = true

        // installSplashScreen must run before super.onCreate. The condition lambda reads the local
        // keepSplash each time it is polled, so the splash stays up until the delayed runnable
        // below sets it to false.
        installSplashScreen().setKeepOnScreenCondition { keepSplash }
        super.onCreate(savedInstanceState)

        try {
            // Lets the window lay out past the screen edges, behind the system bars.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            binding = FrameCardBinding.inflate(layoutInflater)
            setContentView(binding.root)

            sectionStatusHelper = UsageCollector(this)
            featureChecker = TaggedHolder(this, 26)

            // Releases the splash after a fixed 1000 ms, whatever state the rest of startup is in.
            Handler(Looper.getMainLooper()).postDelayed({
                keepSplash = false
            }, 1000)


            // The as? cast yields null when the fragment is missing or of another type, and that
            // case only logs an error.
            val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
            val navController = navHostFragment?.navController

            if (navController != null && !navListenerAttached) {
                navController.addOnDestinationChangedListener(navDestinationListener)
                navListenerAttached = true
            } else {
                Log.e("MainActivity", "NavController not found")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // ViewModelProvider(this) returns the same MainViewModel across configuration changes, so
        // LiveData state survives rotation.
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        // Stored in the companion, so one static reference is shared and is replaced each time an
        // activity is created.
        sensorsViewModel = ViewModelProvider(this)[SensorsViewModel::class]

        // Each observer is bound to this activity's lifecycle. It only delivers while the activity
        // is started and is removed on destroy, and each one wraps a MainActivityListener built
        // with a different integer.
        viewModel.adLoadState.observe(
            this,
            FunctionObserver(4, MainActivityListener(this, 2))
        )
        viewModel.permissionState.observe(
            this,
            FunctionObserver(4, MainActivityListener(this, 4))
        )

        viewModel.adDismissState.observe(
            this,
            FunctionObserver(4, MainActivityListener(this, 5))
        )
        viewModel.progressState.observe(
            this,
            FunctionObserver(4, MainActivityListener(this, 6))
        )
        viewModel.deleteState.observe(
            this,
            FunctionObserver(4, MainActivityListener(this, 7))
        )
        viewModel.rateState.observe(
            this,
            FunctionObserver(4, MainActivityListener(this, 8))
        )
        viewModel.sectionState.observe(
            this,
            FunctionObserver(4, MainActivityListener(this, 9))
        )

        val params = ConsentRequestParameters.Builder().build()

        // reset clears the consent state stored by the messaging SDK whenever the app's own agreed
        // flag is not set, so consent is asked again.
        consentInformation = UserMessagingPlatform.getConsentInformation(this).apply {
            if (!AppUtils.getBooleanPrefOrDefault(this@MainActivity, "CONSENT_FORM_AGREED", false))
                reset()
        }

        // If ads may already be requested, ads start at once. Otherwise rateShown is set and a
        // consent update is requested, with ConsentListener as both the success and the failure
        // callback.
        if (consentInformation?.canRequestAds() == true) {
            initAds()
        } else {
            viewModel.rateShown.value = true
            consentInformation?.requestConsentInfoUpdate(
                this,
                params,
                ConsentListener(this),
                ConsentListener(this),
            )
        }

        // The launching notification's id defaults to 0 when the extra is absent, and that id is
        // cancelled from the shade.
        val id = intent.getIntExtra(
            "notificationId",
            0
        )
        val manager = NotificationManagerCompat.from(this)
        manager.cancel(id)
        viewModel.countState.observe(
            this,
            FunctionObserver(
                4,
                MainActivityListener(this, 3))
        )

        val handler: DelegatingHandler = DelegatingHandler(this, 3)

        // The referrer connection is opened on every launch until the postback prefs hold IS_SENT
        // = true.
        if (!handler.getPostbackPreferences().getBoolean("IS_SENT", false)) {
            val referrerClient = InstallReferrerClient.newBuilder(this).build()

            // The listener receives both the client and the handler, so it can read the referrer
            // and pass it on.
            referrerClient.startConnection(TaggedHolder(12, referrerClient, handler)
            )
        }

        // adLoading is true when either storage access or usage-stats access is missing. handle()
        // recomputes it later from the current state.
        viewModel.adLoading.value = !hasStoragePermission() || !hasUsageStatsPermission()

        viewModel.exitCounter

        // BackgroundWork is started on each launch until both adjust_once_prefs flags are true.
        // The coroutine scope is not tied to the lifecycle, so the job is not cancelled when the
        // activity is destroyed.
        if (!getSharedPreferences("adjust_once_prefs", MODE_PRIVATE).getBoolean("token_storage_used", false) ||
            !getSharedPreferences("adjust_once_prefs", MODE_PRIVATE).getBoolean("token_storage_total", false)) {
            CoroutineScope(Dispatchers.IO).launch { BackgroundWork(7, this@MainActivity).execute() }
        }

        viewModel.screenLabel.observe(
            this,
            FunctionObserver(4, MainActivityListener(this, 0))
        )
        viewModel.screenKey.observe(
            this,
            FunctionObserver(4, MainActivityListener(this, 1))
        )

        val remoteConfig = Firebase.remoteConfig

        // Debug builds may fetch on every launch. Release builds reuse cached values for 3600 s,
        // so they fetch at most once an hour.
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = if (BuildConfig.DEBUG) {
                0L
            } else {
                3600L
            }
        }

        remoteConfig.setConfigSettingsAsync(configSettings)

        // TaskDispatcher stores the values where the service and home read them.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this, TaskDispatcher(0, remoteConfig, this))

        // A stored 0 means the value is absent, so only the first launch writes its timestamp and
        // later launches keep it.
        if (ShellUtils.getSecureSettingsLong(this, "FIRST_START_TIME", 0L) == 0L) {
            ShellUtils.putSecureSettingsLong(this, "FIRST_START_TIME", System.currentTimeMillis())
        }

        // Android 13 and later need the runtime POST_NOTIFICATIONS grant. Request code 445 is
        // matched in onRequestPermissionsResult, which starts the service on a grant, while older
        // versions start it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    445
                )
            } else {
                startNotificationService()
            }
        } else {
            startNotificationService()
        }

        val notificationId = intent.getIntExtra("notificationId", 0)
        val notificationManager = NotificationManagerCompat.from(this)
        notificationManager.cancel(notificationId)
    }

    /**
     * Removes the exit_time secure setting whenever the activity is destroyed, including
     * destruction for a configuration change.
     */
    override fun onDestroy() {
        super.onDestroy()
        workDataOf(
            "exit_screen" to viewModel.screenLabel.value,
            "exit_section" to viewModel.screenKey.value,
            "exit_counter" to viewModel.exitCounter
        )
        ShellUtils.removeSecureSetting(this, "exit_time")
    }

    /**
     * Detaches the destination listener so navigation callbacks do not reach this activity while
     * it is paused, and onResume attaches it again.
     */
    override fun onPause() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
        val navController = navHostFragment?.navController

        if (navController != null && navListenerAttached) {
            navController.removeOnDestinationChangedListener(navDestinationListener)
            navListenerAttached = false
        } else {
            Log.e("MainActivity", "NavController not found in onPause")
        }

        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the notification request from onCreate is handled. An empty grantResults, as when
        // the request is interrupted, is treated like a denial.
        if (requestCode == 445) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (analytics == null) analytics = Firebase.analytics
                analytics?.logEvent("cc_notifications_allowed", ParametersBuilder().bundle)

                startNotificationService()
            } else {
                // Permission denied
                val current = ShellUtils.getSettingsLong(this, "NOTIFICATION_PERMISSION_ALL")
                // Counts denials across launches. For example, a stored 2 becomes 3 after another
                // refusal.
                ShellUtils.putSettingsLong(this, "NOTIFICATION_PERMISSION_ALL", current + 1)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
        val navController = navHostFragment?.navController

        if (navController != null && !navListenerAttached) {
            navController.addOnDestinationChangedListener(navDestinationListener)
            navListenerAttached = true
        } else {
            Log.e("MainActivity", "NavController not found in onResume")
        }
        // The fullscreen and banner prefs are re-read on every resume, and the bars are hidden
        // again because they can reappear while the activity is in the background.
        viewModel.isScanning = AppUtils.getBooleanPref(this, "IS_FULLSCREEN_ENABLED")
        viewModel.isAdShown = AppUtils.getBooleanPref(this, "IS_BANNER_ENABLED")
        if (viewModel.isScanning) hideSystemBars(this)

        // Each Adjust event token has its own sent_ flag in adjust_once_prefs. The flag is
        // committed synchronously before trackEvent, so a crash after commit cannot send the event
        // twice.
        val prefs = getSharedPreferences("adjust_once_prefs", MODE_PRIVATE)

        val audioEvent = "vplbm5"
        val photoEvent = "x97hsi"

        // videoSent reads the flag of the first token and photoSent the flag of the second. The
        // names do not follow the token variable names.
        val videoSent = prefs.getBoolean("sent_" + audioEvent, false)
        val photoSent = prefs.getBoolean("sent_" + photoEvent, false)
        val allDone = videoSent && photoSent

        // Nothing is sent until storage access is granted. Unsent events are checked again on the
        // next resume.
        if (allDone) return
        if (!hasStoragePermission()) return

        // The first event needs only storage access and is sent on the first resume after it is
        // granted.
        if (!videoSent) {
            prefs.edit().putBoolean("sent_" + audioEvent, true).commit()
            Adjust.trackEvent(AdjustEvent(audioEvent))
        }

        // The second event is sent only once at least one image from a camera folder is found.
        if (!photoSent) {
            var hasCamera = 0

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // A failure of getExternalVolumeNames, or an empty result, falls back to the
                // single VOLUME_EXTERNAL volume.
                val volumes = runCatching { MediaStore.getExternalVolumeNames(this) }
                    .getOrElse { setOf() }
                    .ifEmpty { setOf(MediaStore.VOLUME_EXTERNAL) }

                volumes.toString()

                // The first query matches a RELATIVE_PATH containing DCIM/Camera or a bucket named
                // Camera. The bucket-only query is added just for volumes where the first query
                // found nothing.
                val CAMERA_SELECTION: String = "${MediaStore.Images.Media.RELATIVE_PATH} LIKE ? OR ${MediaStore.Images.Media.BUCKET_DISPLAY_NAME} = ?"
                val CAM_ARGS: Array<String> = arrayOf("%DCIM/Camera%","Camera")


                val selection = "${MediaStore.Images.Media.BUCKET_DISPLAY_NAME} = ?"
                val args = arrayOf("Camera")

                for (vol in volumes) {
                    val uri = MediaStore.Images.Media.getContentUri(vol)


                    val count2: Int = AppUtils2.countRows(this, uri, CAMERA_SELECTION, CAM_ARGS)
                    // For example, one volume with 3 matches adds 3, and another with 0 then 2
                    // from the fallback adds 2, giving hasCamera = 5.
                    hasCamera += count2
                    if (count2 == 0) {
                        hasCamera += AppUtils2.countRows(this, uri, selection, args)
                    }
                }

            } else {
                val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

                // Before Q, the absolute DATA path is matched instead, because RELATIVE_PATH and
                // volume names are not available there.
                val selection = "${MediaStore.Images.Media.DATA} LIKE ?"
                val args = arrayOf("%/DCIM/Camera/%")

                val countNew = AppUtils2.countRows(this, uri, selection, args)
                hasCamera += countNew

                if (hasCamera == 0) {
                    // Without the trailing slash, paths such as .../DCIM/CameraRoll/x.jpg also
                    // match. This query runs only when the stricter one found none.
                    val countOld = AppUtils2.countRows(this, uri, selection, arrayOf("%/DCIM/Camera%"))
                    hasCamera += countOld
                }
            }

            // When no image is found, the flag stays false and the search repeats on the next
            // resume.
            if (hasCamera > 0) {
                prefs.edit().putBoolean("sent_" + photoEvent, true).commit()
                Adjust.trackEvent(AdjustEvent(photoEvent))
            }
        }
    }

    override fun onReady() {
        viewModel.exitCounter
    }

    /** The permission results: the flag of missing permissions is read again. */
    fun handle(granted: List<*>?) {
        // postValue lets this be called off the main thread. The value comes from the live
        // permission checks, not from the list passed in.
        viewModel.adLoading.postValue(!hasStoragePermission() || !hasUsageStatsPermission())
    }

    /**
     * Deletes the files chosen for cleaning (paths, files or file items) off the main thread, and
     * their rows from the media index.
     */
    fun handleScanResults(paths: ArrayList<*>) {
        // Unsupported element types are dropped. For example, ["a.jpg", File("b"), 5] yields two
        // files.
        val files = paths.mapNotNull {
            when (it) {
                is String -> File(it)
                is File -> it
                is FileItem -> File(it.path)
                else -> null
            }
        }
        // Files are deleted on TaskExecutor, not the calling thread. processPath runs only for
        // files whose delete returned true, and failed deletes are skipped without notice.
        TaskExecutor.execute { files.forEach { if (it.delete()) app.actions.StorageUtils.processPath(this, it.path, null) } }
    }

    /** Stores that the user rated the app, so the rate dialog isn't offered again. */
    fun submitRating(ratingView: DragRatingView, dialog: AlertDialog) {
        AppUtils.putBooleanPref(this, "ALREADY_RATED", true)
        dialog.dismiss()
    }

    fun isSectionEnabled(section: ScanSection): Boolean {
        return when (section) {
            // A null helper counts as disabled because of the == true comparison. Any section not
            // listed here is always enabled.
            ScanSection.BATTERY_INFO -> featureChecker?.canUseFineLocation() == true

            ScanSection.WIFI_INFO -> sectionStatusHelper?.hasLocationAccess() == true
            ScanSection.APP_MONITORING -> hasUsageStatsPermission()
            ScanSection.FILE_MANAGER, ScanSection.SCREENSHOT_DUPLICATE -> hasStoragePermission()
            ScanSection.DEVICE_INFO -> hasStoragePermission()
            else -> true
        }
    }

    /**
     * Shows the battery screen when conditions are met.
     */
    fun showNabDialog() {
        // The battery sheet is offered at most threshold times. For example, with threshold 2 and
        // a stored count of 0, two calls show it and a third does nothing.
        val threshold = if (viewModel.shortKeyEnabled) 1 else 2

        val pref = getSharedPreferences("settings", MODE_PRIVATE)
        val portionWatched = pref.getLong("nab_requested", 0L)
        if (portionWatched < threshold) {
            // With notifications granted and battery optimization already ignored, it returns
            // without showing or counting. Without the notification grant, the sheet is shown even
            // when optimization is ignored.
            if (hasNotificationPermission()) {
                val powerManager = getSystemService(POWER_SERVICE) as PowerManager
                val ignoring = powerManager.isIgnoringBatteryOptimizations(packageName)
                if (ignoring) return
            }

            ShellUtils.putSettingsLong(this, "nab_requested", portionWatched + 1)
            BatteryStatusFragment().apply {
                fullHeight = true
            }.show(supportFragmentManager, "NAB")
        }
    }

    fun hasStoragePermission(): Boolean {
        // Below Android 11, the write permission is checked. From 11 on, only all-files access
        // counts.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val writePermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            writePermission == PackageManager.PERMISSION_GRANTED
        } else Environment.isExternalStorageManager()
    }

    fun hasUsageStatsPermission(): Boolean {
        // From Q on, unsafeCheckOpNoThrow is used in place of the older checkOpNoThrow. Any mode
        // other than MODE_ALLOWED, including MODE_DEFAULT, counts as not granted.
        val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            (getSystemService(APP_OPS_SERVICE) as AppOpsManager).unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                packageName
            )
        } else {
            (getSystemService(APP_OPS_SERVICE) as AppOpsManager).checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                packageName
            )
        }
        return mode == AppOpsManager.MODE_ALLOWED
    }

    fun hasNotificationPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true // Permission not needed on older versions
        }
    }

    fun initAds() {
        // getAndSet makes initialize run once per activity instance, even if both onCreate and a
        // consent callback call this.
        if (initStarted.getAndSet(true)) {
            return
        }
        MobileAds.initialize(this, AdInitListener(this))
    }

    fun showConsentForm() {
        // The form is shown once per instance. consentReady is set only when a form exists, but
        // the shown flag is set either way.
        if (!consentFormShown.getAndSet(true)) {
            if (consentForm != null) {
                viewModel.consentReady.value = true
            }
            consentForm?.show(this, ConsentDismissListener(this))
        }
    }

    /**
     * Navigates to nav_home and suppresses the default back handling for one second. If navigate
     * throws, the reset is never posted and navigatingHome stays true.
     */
    fun navigateHome() {
        try {
            navigatingHome = true
            Navigation.findNavController(this, R.id.nav_host_fragment)
                .navigate(R.id.nav_home)
            Handler(Looper.getMainLooper()).postDelayed({
                navigatingHome = false
            }, 1000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun copyToClipboard(report: String) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Wifi Report", report))
    }

    fun startNotificationService() {
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // On current Android versions this list only contains the app's own services, so it
        // detects a NotificationService already running.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (NotificationService::class.java.name == service.service.className) {
                return
            }
        }

        try {
            val intent = Intent(this, NotificationService::class.java)
            // startService can throw when the app is in the background on newer Android. The
            // exception is caught and printed, and the service is not started.
            startService(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Property initializers run in the constructor, so this listener exists before onCreate even
     * though it is declared further down.
     */
    private val navDestinationListener = NavigationListener(this)

    /**
     * Back is handled per destination. Some screens swallow it, home and bluetooth need a double
     * press, and some screens navigate to a fixed target. The grouped screens reach the final
     * check below.
     */
    override fun onBackPressed() {
        val navController =
            Navigation.findNavController(this, R.id.nav_host_fragment)
        when {
            // On these four destinations, back does nothing at all.
            navController.currentDestination?.id == R.id.nav_batteryinfo -> {
                return
            }

            navController.currentDestination?.id == R.id.nav_file_type -> {
                return
            }

            navController.currentDestination?.id == R.id.nav_cleaner -> {
                return
            }

            navController.currentDestination?.id == R.id.nav_info -> {
                return
            }

            navController.currentDestination?.id == R.id.homeFragment -> {
                if (backPressedOnce) {
                    // A second press within 2000 ms closes this activity and every activity below
                    // it in the task.
                    finishAffinity()
                } else {
                    backPressedOnce = true
                    Toast.makeText(this, "Click back button again to exit", Toast.LENGTH_SHORT)
                        .show()
                    // The no-argument Handler binds to the current looper, which is the main
                    // looper here.
                    Handler().postDelayed({ backPressedOnce = false }, 2000)
                }
                return
            }

            navController.currentDestination?.id == R.id.nav_bluetooth -> {
                if (backPressedOnce) {
                    navigateHome()
                } else {
                    backPressedOnce = true
                    Toast.makeText(
                        this,
                        "Click back button again to open dashboard screen",
                        Toast.LENGTH_SHORT
                    ).show()
                    Handler().postDelayed({ backPressedOnce = false }, 2000)
                }
                return
            }

            navController.currentDestination?.id == R.id.nav_viruslist -> {
                navController.navigate(R.id.nav_antivirus)
                return
            }

            navController.currentDestination?.id == R.id.nav_monitoring -> {
                navController.navigate(R.id.nav_home)
                return
            }

            navController.currentDestination?.id == R.id.nav_camera -> {
                navController.navigate(R.id.nav_monitoring)
                return
            }

            navController.currentDestination?.id == R.id.nav_location ||
                    navController.currentDestination?.id == R.id.nav_settings ||
                    navController.currentDestination?.id == R.id.nav_flash ||
                    navController.currentDestination?.id == R.id.nav_app_list ||
                    navController.currentDestination?.id == R.id.nav_antivirus ||
                    navController.currentDestination?.id == R.id.nav_wifi ||
                    navController.currentDestination?.id == R.id.nav_sensors ||
                    navController.currentDestination?.id == R.id.nav_miracast -> {
                // When the previous entry is home, navigateHome is skipped and super.onBackPressed
                // pops back to it. Otherwise navigateHome sets navigatingHome, so the pop below is
                // skipped.
                val previousBackStackEntry = navController.previousBackStackEntry
                if (previousBackStackEntry != null) {
                    val fragment = previousBackStackEntry.destination
                    if (fragment?.id != R.id.homeFragment) {
                        navigateHome()
                    }
                } else {
                    navigateHome()
                }
            }
        }

        // Calibration and devices are not matched above, so back is blocked there with a toast.
        // Any other unmatched destination pops normally unless a home navigation is in progress.
        if (navController.currentDestination?.id == R.id.nav_calibration ||
            navController.currentDestination?.id == R.id.nav_devices
        ) {
            Toast.makeText(this, "Please wait progress finish.", Toast.LENGTH_LONG).show()
        } else if (!navigatingHome) {
            super.onBackPressed()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // The configuration is copied, so the base context's own configuration is not changed.
        val overrideConfiguration = Configuration(newBase.resources?.configuration)
        val uiMode = overrideConfiguration.fontScale
        // Despite its name, uiMode holds the font scale. Scales of 1 or more are clamped to 1,
        // while smaller ones are kept, so 1.3 becomes 1.0 and 0.85 stays 0.85.
        if (uiMode >= 1) {
            overrideConfiguration.fontScale = 1f
        }
        // Replaces the static Typeface fields process-wide, so views using default families get
        // Inter. Only DEFAULT_BOLD and BOLD get the bold face, and ITALIC and BOLD_ITALIC get the
        // regular face.
        setTypefaceField(newBase, R.font.inter,"SERIF");
        setTypefaceField(newBase, R.font.inter,"DEFAULT");
        setTypefaceField(newBase, R.font.inter,"SANS_SERIF");
        setTypefaceField(newBase, R.font.inter,"NORMAL");
        setTypefaceField(newBase, R.font.inter_bold,"DEFAULT_BOLD");
        setTypefaceField(newBase, R.font.inter_bold,"BOLD");
        setTypefaceField(newBase, R.font.inter,"BOLD_ITALIC");
        setTypefaceField(newBase, R.font.inter,"ITALIC");
        setTypefaceField(newBase, R.font.inter,"MONOSPACE");
        // applyOverrideConfiguration must run before the activity's resources are first used, or
        // it throws IllegalStateException, which is why it runs here.
        applyOverrideConfiguration(overrideConfiguration)
    }

    /**
     * These flags are per instance, so an activity recreated after rotation starts with both false
     * again.
     */
    private val initStarted = AtomicBoolean(false)
    private val consentFormShown = AtomicBoolean(false)

    companion object {
        // Writes a static field of Typeface through reflection. Errors such as a missing field or
        // a font that cannot be loaded are printed, and the remaining calls still run.
        fun setTypefaceField(context: Context, resId: Int, fieldName: String) {
            try {
                val typeface = ResourcesCompat.getFont(context, resId)
                val field = Typeface::class.java.getDeclaredField(fieldName)
                field.isAccessible = true
                field.set(null, typeface)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmField
        var instanceCount = 0

        // On Android 11 and later, the insets controller hides the status and navigation bars, and
        // a swipe shows them only briefly. Older versions use the sticky immersive flags instead.
        fun hideSystemBars(activity: Activity) {
            val window = activity.window
            val decorView = window.decorView
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(false)
                val insetsController = window.insetsController
                if (insetsController != null) {
                    insetsController.hide(
                        WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars()
                    )
                    insetsController.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN)
            }
            // Padding is reset to zero on every inset pass so the decor view does not leave space
            // for the hidden bars. The insets are returned unconsumed so children still receive
            // them.
            ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets ->
                view.setPadding(0, 0, 0, 0)
                insets
            }
        }

        // Matching ignores case, so "wifi" and "WIFI" both map to WIFI_INFO, and any name not
        // listed returns null.
        fun sectionFromName(name: String): ScanSection? = when {
            name.equals("InfoDevice", true) -> ScanSection.DEVICE_INFO
            name.equals("Calibration", true) -> ScanSection.SENSORS_CALIBRATION
            name.equals("AppsMonitoring", true) -> ScanSection.APP_MONITORING
            name.equals("Antivirus", true) -> ScanSection.ANTIVIRUS
            name.equals("FileManager", true) -> ScanSection.FILE_MANAGER
            name.equals("Battery", true) -> ScanSection.BATTERY_INFO
            name.equals("Wifi", true) -> ScanSection.WIFI_INFO
            name.equals("Bluetooth", true) -> ScanSection.BLUETOOTH_INFO
            name.equals("Duplicate", true) -> ScanSection.SCREENSHOT_DUPLICATE
            else -> null
        }

        // Shared through the companion and set in each onCreate. Reading it before any
        // MainActivity has been created throws UninitializedPropertyAccessException.
        lateinit var sensorsViewModel: SensorsViewModel
    }
}
