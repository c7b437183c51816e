package app.callbacks

import app.coroutine.CoroutineLauncher
import app.coroutine.DeferredValue
import app.coroutine.scheduling.CoroutineDispatchers
import app.cache2.DropReason
import app.functions.DatabaseFunction
import app.functions.EventMetadata
import app.functions.PersistedEvent
import app.functions.SqliteEventStore
import app.lambdas.Block
import app.prefs.PrefsHelper
import app.priority.Priority
import app.sync.CriticalSection
import app.theme.ThemeMode
import app.transport.TransportContext
import app.util2.AppUtils
import app.viewmodel2.LoadScanModelsCoroutine
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt
import androidx.work.WorkerKt
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.zenbeno.app.MainActivity
import com.zenbeno.app.R
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Executor

/**
 * type selects which behaviour each interface method runs, and first and second are that
 * behaviour's arguments, cast according to type.
 */
class TaskDispatcher(@JvmField val type: Int, @JvmField val first: Any?, @JvmField val second: Any?) :
    CriticalSection,
    DatabaseFunction,
    NavigationView.OnNavigationItemSelectedListener,
    CallbackToFutureAdapter.Resolver<Any?>,
    Continuation<Any?, Any?>,
    OnCompleteListener<Boolean>,
    OnPaidEventListener {

    override fun apply(o: Any?): Any? {
        return when (type) {
            2 -> {
                val store = first as SqliteEventStore
                val statement = second as String
                val database = o as SQLiteDatabase
                // The given statement runs before the count. Events with 16 or more attempts are
                // counted per transport and reported as dropped before they are deleted, so
                // reordering the steps would lose the counts.
                database.compileStatement(statement).execute()
                val cursor = database.rawQuery(
                    "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                    null
                )
                try {
                    while (cursor.moveToNext()) {
                        val count = cursor.getInt(0)
                        val transportName = cursor.getString(1)
                        store.recordLogEventDropped(count.toLong(), DropReason.MAX_RETRIES_REACHED, transportName)
                    }
                } finally {
                    // The cursor is closed even if recording a drop throws.
                    cursor.close()
                }
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                null
            }

            else -> {
                val store = first as SqliteEventStore
                val transportContext = second as TransportContext
                val database = o as SQLiteDatabase
                val config = store.config
                // Events of the context's own priority are loaded first, up to loadBatchSize.
                val list = store.loadEvents(database, transportContext, config.loadBatchSize)
                // Fill the remaining batch with events of the other priorities.
                for (priority in Priority.values()) {
                    if (priority != transportContext.priority) {
                        // With a batch size of 200 and 150 events loaded, 50 slots remain for the
                        // next priority; the loop stops once the batch is full.
                        val remaining = config.loadBatchSize - list.size
                        if (remaining <= 0) {
                            break
                        }
                        list.addAll(store.loadEvents(database, transportContext.withPriority(priority), remaining))
                    }
                }
                val map = HashMap<Long, MutableSet<EventMetadata>>()
                // Builds a filter such as "event_id IN (3,7,9)" from the loaded event ids.
                val builder = StringBuilder("event_id IN (")
                for (i in 0 until list.size) {
                    builder.append((list[i] as PersistedEvent).id)
                    if (i < list.size - 1) {
                        builder.append(',')
                    }
                }
                builder.append(')')
                val cursor = database.query(
                    "event_metadata", arrayOf("event_id", "name", "value"),
                    builder.toString(), null, null, null, null
                )
                try {
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(0)
                        var set = map[id]
                        if (set == null) {
                            set = HashSet()
                            map[id] = set
                        }
                        set.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
                    }
                } finally {
                    cursor.close()
                }
                val iterator = list.listIterator()
                while (iterator.hasNext()) {
                    val event = iterator.next() as PersistedEvent
                    val id = event.id
                    // Events without metadata rows keep their original object.
                    if (!map.containsKey(id)) {
                        continue
                    }
                    val eventBuilder = event.event.toBuilder()
                    for (metadata in map[id]!!) {
                        eventBuilder.addMetadata(metadata.key, metadata.value)
                    }
                    // Each event is replaced in place through the iterator, so the list order is
                    // preserved.
                    iterator.set(PersistedEvent(id, event.transportContext, eventBuilder.build()))
                }
                list
            }
        }
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (type) {
            5 -> CoroutineAdapterKt.a(first as DeferredValue, second, completer)
            else -> WorkerKt.c(first as Executor, second as Block, completer)
        }
    }

    @Throws(Exception::class)
    override fun execute(): Any? {
        return when (type) {
            0 -> {
                val uploader = first as Uploader
                val ids = second as Iterable<*>
                val store = uploader.eventStore as SqliteEventStore
                // The DELETE runs only when at least one id is given.
                if (ids.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + SqliteEventStore.toIdList(ids)
                    store.database().compileStatement(sql).execute()
                }
                null
            }

            else -> {
                val uploader = first as Uploader
                // Each entry maps a key to its count of invalid payloads, and that count is
                // recorded as dropped.
                for (entry in (second as HashMap<*, *>).entries) {
                    val metricsStore = uploader.metricsStore
                    val count = (entry.value as Int).toLong()
                    val key = entry.key as String
                    (metricsStore as SqliteEventStore).recordLogEventDropped(count, DropReason.INVALID_PAYLOD, key)
                }
                null
            }
        }
    }

    override fun onComplete(task: Task<Boolean>) {
        val remoteConfig = first as FirebaseRemoteConfig
        val activity = second as MainActivity
        try {
            var value1 = remoteConfig.getBoolean("skip_first_flow")
            var value3 = remoteConfig.getValue("ad_interval").asLong()
            var value5 = remoteConfig.getLong("notification_delay")
            var value7 = remoteConfig.getBoolean("new_notification_enabled")
            var value9 = remoteConfig.getString("alphaTheme")
            var value11 = remoteConfig.getBoolean("shortStart")
            // Any theme value other than "Light" falls back to DARK.
            if (value9 == "Light") {
                activity.viewModel.themeMode.postValue(
                    ThemeMode.LIGHT
                )
            } else if (value9 == "Dark") {
                activity.viewModel.themeMode.postValue(
                    ThemeMode.DARK
                )
            } else {
                activity.viewModel.themeMode.postValue(
                    ThemeMode.DARK
                )
            }
            val value13 = remoteConfig.getString("type_requesting_notification")
            // Mode 4 is MODE_MULTI_PROCESS. commit writes synchronously, so the flag is on disk
            // before the next step runs.
            activity
                .getSharedPreferences("settings_2", 4)
                .edit().putBoolean(
                    "new_notification_enabled",
                    value7
                ).commit()
            PrefsHelper.putLongPref(
                activity,
                "notification_delay",
                value5
            )
            AppUtils.putBooleanPref(
                activity,
                "SHORT_KEY",
                value11
            )
            // The flag is read back from the preference just written, so it mirrors the remote
            // shortStart value.
            activity.viewModel.shortKeyEnabled =
                AppUtils.getBooleanPrefOrDefault(
                    activity,
                    "SHORT_KEY",
                    false
                )
            val viewModel4 = activity.viewModel
            var shortKeyEnabled: Byte
            if (activity.viewModel.shortKeyEnabled) {
                shortKeyEnabled = 1
            } else {
                shortKeyEnabled = 0
            }
            viewModel4.adInterval = shortKeyEnabled.toInt()
            val viewModel5 = activity.viewModel
            viewModel5.sectionType = value13
            val viewModel6 = activity.viewModel
            viewModel6.sectionType = value13
            // Both flags are cleared first, so the two preferences below are always stored as
            // false.
            activity.viewModel.isAdShown = false
            activity.viewModel.isScanning = false
            if (activity.viewModel.isScanning) {
                activity.hideSystemBars()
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
                value1
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // first_launch is sent at most once. The sent flag is stored before the event is posted,
        // so it stays set even if the delayed log never runs.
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
            handler.postDelayed({
                firebaseAnalytics
                    .logEvent(
                        "first_launch",
                        null
                    )
            }, 500L)
        }
        val viewModel = activity.viewModel
        // Loading the scan models starts whether or not the config handling above succeeded.
        CoroutineLauncher.launch(
            viewModel.viewModelScope,
            CoroutineDispatchers.instance,
            null,
            LoadScanModelsCoroutine(viewModel, null, 1), 2
        )
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        return NavigationUI.a(first as NavController, second as NavigationView, menuItem)
    }

    override fun onPaidEvent(value: AdValue) {
        val nativeAd = first as NativeAd?
        val activity: AppCompatActivity? = second as MainActivity?
        try {
            val valueMicros = value.valueMicros
            // Zero or negative revenue is never reported.
            if (valueMicros > 0L) {
                val adjustAdRevenue =
                    AdjustAdRevenue("admob_sdk")
                // valueMicros is in millionths of the currency unit, so 1,250,000 becomes 1.25.
                adjustAdRevenue.setRevenue(
                    (valueMicros / 1E06F).toDouble(),
                    value.currencyCode
                )
                val responseInfo1 = nativeAd!!.responseInfo
                val str: String?
                val responseInfo =
                    responseInfo1?.loadedAdapterResponseInfo
                // Falls back to "admob" when the loaded adapter reports no source name.
                str = if (responseInfo1 != null && responseInfo != null && responseInfo.adSourceName != null) {
                    responseInfo.adSourceName
                } else {
                    "admob"
                }
                adjustAdRevenue.setAdRevenueNetwork(str)
                adjustAdRevenue.setAdRevenuePlacement("native")
                adjustAdRevenue.setAdRevenueUnit(
                    activity!!.resources.getString(
                        R.string.native_id
                    )
                )
                Adjust.trackAdRevenue(adjustAdRevenue)
                value.currencyCode

                val responseInfo2 = nativeAd.responseInfo
                if (responseInfo2 != null) {
                    val responseInfo3 = responseInfo2.loadedAdapterResponseInfo
                    if (responseInfo3 != null) {
                        responseInfo3.adSourceName
                    }
                }
            }
        } catch (e2: java.lang.Exception) {
            e2.printStackTrace()
        }
    }

    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        return when (type) {
            // Types 7 and 8 pass a Date and a header map respectively; any other type passes the
            // task held in second.
            7 -> ConfigFetchHandler.c(first as ConfigFetchHandler, second as Date, task)
            8 -> ConfigFetchHandler.d(first as ConfigFetchHandler, second as HashMap<String, String>, task)
            else -> ConfigRealtimeHttpClient.a(first as ConfigRealtimeHttpClient, second as Task<*>, task)
        }
    }
}
