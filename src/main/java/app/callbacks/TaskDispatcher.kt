/*
 * Handles two callbacks with one class whose untyped first and second fields are cast differently
 * for each. The config-completion path treats them as the FirebaseRemoteConfig and the
 * MainActivity. It copies fetched values into shared preferences and the activity's view model,
 * logs a first_launch analytics event at most once, and then starts model loading on a background
 * dispatcher. The paid-event path treats them as the NativeAd and the activity, and turns the
 * reported ad value into an Adjust revenue record. Both casts sit outside the try blocks, so
 * fields that do not match the receiving callback throw out of the method.
 */
package app.callbacks

import app.proxy.ShellUtils
import app.theme.ThemeMode
import app.util2.AppUtils
import app.viewmodel2.LoadScanModelsCoroutine
import androidx.lifecycle.viewModelScope
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.zenbeno.app.MainActivity
import com.zenbeno.app.R
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Callers must pass first and second in the types the registered callback casts them to: config
 * and activity for onComplete, native ad and activity for onPaidEvent.
 */
class TaskDispatcher(@JvmField val type: Int, @JvmField val first: Any?, @JvmField val second: Any?) :
    OnCompleteListener<Boolean>,
    OnPaidEventListener {

    /**
     * The task's Boolean result is never inspected, so this runs the same way whether or not the
     * fetch succeeded.
     */
    override fun onComplete(task: Task<Boolean>) {
        val remoteConfig = first as FirebaseRemoteConfig
        val activity = second as MainActivity
        try {
            // All config reads and preference writes share one try block. An exception in any of
            // them skips the remaining steps there, but the first-launch event and model loading
            // below still run.
            val skipFirstFlow = remoteConfig.getBoolean("skip_first_flow")
            val adInterval = remoteConfig.getValue("ad_interval").asLong()
            val notificationDelay = remoteConfig.getLong("notification_delay")
            val newNotificationEnabled = remoteConfig.getBoolean("new_notification_enabled")
            val theme = remoteConfig.getString("alphaTheme")
            val shortStart = remoteConfig.getBoolean("shortStart")
            // Only "Light" selects the light theme; "Dark", an empty string or any other value
            // ends in DARK. postValue may be called off the main thread, and observers get the
            // value later on it.
            if (theme == "Light") {
                activity.viewModel.themeMode.postValue(
                    ThemeMode.LIGHT
                )
            } else if (theme == "Dark") {
                activity.viewModel.themeMode.postValue(
                    ThemeMode.DARK
                )
            } else {
                activity.viewModel.themeMode.postValue(
                    ThemeMode.DARK
                )
            }
            val notificationType = remoteConfig.getString("type_requesting_notification")
            // commit writes synchronously, so the flag is stored before the steps after it run.
            activity
                .getSharedPreferences("settings_2", 4)
                .edit().putBoolean(
                    "new_notification_enabled",
                    newNotificationEnabled
                ).commit()
            ShellUtils.putSecureSettingsLong(
                activity,
                "notification_delay",
                notificationDelay
            )
            AppUtils.putBooleanPref(
                activity,
                "SHORT_KEY",
                shortStart
            )
            // Read back through AppUtils right after the write, so the view model sees the stored
            // value rather than the raw config flag.
            activity.viewModel.shortKeyEnabled =
                AppUtils.getBooleanPrefOrDefault(
                    activity,
                    "SHORT_KEY",
                    false
                )
            // toInt keeps only the low 32 bits of the Long config value.
            activity.viewModel.adInterval = adInterval.toInt()
            activity.viewModel.sectionType = notificationType
            activity.viewModel.isAdShown = false
            activity.viewModel.isScanning = false
            if (activity.viewModel.isScanning) {
                MainActivity.hideSystemBars(activity)
            }
            AppUtils.putBooleanPref(
                activity, "IS_FULLSCREEN_ENABLED",
                activity.viewModel.isScanning
            )
            AppUtils.putBooleanPref(
                activity, "IS_BANNER_ENABLED",
                activity.viewModel.isAdShown
            )
            AppUtils.putBooleanPref(
                activity, "SKIP_FIRST_FLOW",
                skipFirstFlow
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Runs while ALPHA_FIRST_START_APP is true (the default when absent) and first_launch_sent
        // is false. The flag is set before the event is posted, so a second completion cannot
        // queue it again.
        if (AppUtils.getBooleanPrefOrDefault(
                activity, "ALPHA_FIRST_START_APP", true
            ) && !AppUtils.getBooleanPrefOrDefault(
                activity, "first_launch_sent",
                false
            )
        ) {
            AppUtils.putBooleanPref(
                activity, "first_launch_sent",
                true
            )
            // Посылаем first_launch с delay 500ms
            val firebaseAnalytics = Firebase.analytics
            val handler = Handler(
                Looper.getMainLooper()
            )
            // Posted to the main looper with a 500 ms delay. The flag is already stored, so if the
            // process ends within that window the event is not sent later.
            handler.postDelayed({
                firebaseAnalytics
                    .logEvent(
                        "first_launch",
                        null
                    )
            }, 500L)
        }
        val viewModel = activity.viewModel
        // Starts only after the settings above are applied, on the Default dispatcher in
        // viewModelScope, so the work is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch(
            Dispatchers.Default,
            block = LoadScanModelsCoroutine(viewModel, null, 1)
        )
    }

    /**
     * Forwards AdMob's paid value for a native ad to Adjust. Zero or negative micros are ignored,
     * and any exception inside the try, including a null ad or activity hitting !!, is caught and
     * printed.
     */
    override fun onPaidEvent(value: AdValue) {
        val nativeAd = first as NativeAd?
        val activity: AppCompatActivity? = second as MainActivity?
        try {
            val valueMicros = value.valueMicros
            if (valueMicros > 0L) {
                val adjustAdRevenue =
                    AdjustAdRevenue("admob_sdk")
                // Micros to currency units: 1_500_000 micros becomes 1.5, computed in Float and
                // then widened to Double.
                adjustAdRevenue.setRevenue(
                    (valueMicros / 1E06F).toDouble(),
                    value.currencyCode
                )
                val responseInfo1 = nativeAd!!.responseInfo
                val str: String?
                val responseInfo =
                    responseInfo1?.loadedAdapterResponseInfo
                // Uses the adapter's source name only when the response info, the loaded adapter
                // info and its name all exist; otherwise the network is reported as "admob".
                str = if (responseInfo1 != null && responseInfo != null && responseInfo.adSourceName != null) {
                    responseInfo.adSourceName
                } else {
                    "admob"
                }
                adjustAdRevenue.setAdRevenueNetwork(str)
                adjustAdRevenue.setAdRevenuePlacement("native")
                // The ad unit reported is the app's native_id string resource, not a value read
                // from the ad itself.
                adjustAdRevenue.setAdRevenueUnit(
                    activity!!.resources.getString(
                        R.string.native_id
                    )
                )
                Adjust.trackAdRevenue(adjustAdRevenue)
            }
        } catch (e2: java.lang.Exception) {
            e2.printStackTrace()
        }
    }
}
