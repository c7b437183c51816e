package app.callbacks

import android.graphics.Canvas
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.arch.core.util.Function
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.core.os.CancellationSignal
import androidx.core.splashscreen.SplashScreen
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.FragmentKt
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.SpecialEffectsController
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult

import com.zenbeno.app.ui.file_manager.details.FileManagerDetailsFragment
import com.applovin.impl.f5
import com.applovin.shadow.okhttp3.Call
import com.applovin.shadow.okhttp3.internal.Util
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.vungle.ads.internal.platform.AndroidPlatform

import java.util.concurrent.CountDownLatch

import kotlin.jvm.internal.Ref

import okhttp3.EventListener

import app.cache2.DropReason
import app.cache2.EventDropStats
import app.dashboard.NativeAdViewHolder
import app.functions.EventStore
import app.functions.MultiModeFunction
import app.guard.CriticalSection
import app.results.ResultCallback
import app.scheduling.ContextScheduler
import app.tasks.CountMapper
import app.transform.TaskHandler
import app.transport.BackendContext

// One shared callback object; kind selects which wrapped call is made for the target.
class CallbackAdapter(val target: Any?, val kind: Int):
    CriticalSection<Any?>, NativeAd.OnNativeAdLoadedListener, SearchView.OnCloseListener, EventListener.Factory, Interpolator,
    InputConnectionCompat.OnCommitContentListener, FragmentResultListener, CancellationSignal.OnCancelListener,
    NavigationBarView.OnItemSelectedListener, WebViewCompat.WebViewStartUpCallback, Function<Any?, Any?>, com.applovin.impl.sdk.c.b_2,
    AccessibilityViewCommand, CanvasCompat.CanvasOperation, Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>,
    TaskHandler<Any?, Any?>, OnSuccessListener<Any?>, com.applovin.shadow.okhttp3.EventListener.Factory, SplashScreen.KeepOnScreenCondition {

    /**
     * kind 13 uses the ad-side call; every other kind treats the target as an EventGDTLogger and
     * the argument as a SessionEvent.
     */
    override fun apply(p0: Any?): Any? =
    when(kind){
        13 -> com.applovin.impl.sdk.ad.b_2.I(target as com.applovin.impl.sdk.ad.e, p0 as f5)
        else -> EventGDTLogger.a(target as EventGDTLogger, p0 as SessionEvent)
    }

    override fun perform(
        p0: View?,
        p1: AccessibilityViewCommand.CommandArguments?
    ): Boolean =BottomSheetDragHandleView.a(target as BottomSheetDragHandleView, p0, p1)

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        (target as NativeAdViewHolder).binding.nativeAdView.setNativeAd(nativeAd)
    }

    /**
     * This clears the query to null and ends search mode. Returning false lets SearchView still
     * run its own close handling.
     */
    override fun onClose(): Boolean {
        (target as FileManagerDetailsFragment).viewModel.searchQuery.setValue(null)
        (target as FileManagerDetailsFragment).viewModel.isSearching.setValue(false)
        return false
    }

    /**
     * Each branch runs inside one database transaction. endTransaction sits in finally, so if
     * anything throws before setTransactionSuccessful, the whole branch rolls back.
     */
    override fun execute(): Any? = when(kind){
        0->{
            val storeHolder=target as StoreHolder
            val store=storeHolder.store
            val db=store.getDatabase()

            // The counters are cleared and the upload time is stamped in one transaction. Neither
            // change is kept without the other.
            db.beginTransaction()
            try {
                // Remove all aggregated counters
                val deleteStatement = db.compileStatement("DELETE FROM log_event_dropped")
                deleteStatement.execute()

                // The clock is read once, when this SQL string is built.
                val updateStatement = db.compileStatement(
                    "UPDATE global_log_event_state SET last_metrics_upload_ms=${store.clock.now()}",
                )
                updateStatement.execute()

                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            null
        }

        1 -> {
            val store = target as EventStore
            val metrics = DropBatch().apply {
                tag = null
                data = ArrayList<Any?>()
                handler = null
                extra = ""
            }
            // This map starts empty and is filled by CountMapper while it walks the cursor.
            val counts = HashMap<Any?, Any?>()

            val db = store.getDatabase()
            db.beginTransaction()
            try {
                val cursor = db.rawQuery(
                    "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                    arrayOf()
                )

                // The cursor yields one row per log source and reason, with its dropped count. The
                // mapper folds these rows into a single EventDropStats.
                val stats = EventStore.mapCursor(
                    cursor,
                    CountMapper(
                        store,
                        counts,
                        3,
                        metrics,
                    ),
                ) as EventDropStats
                db.setTransactionSuccessful()
                stats
            } finally {
                db.endTransaction()

            }
        }

        2 -> {
            val store = target as EventStore
            // Events with timestamp_ms strictly below this cutoff are removed. For example, now =
            // 1,000,000 and maxAgeMs = 100,000 give a cutoff of 900,000. An event at 900,000 is
            // kept, and one at 899,999 is removed.
            val maxTimestampMsToRemove =
                store.clock.now() - store.config.maxAgeMs

            val db = store.getDatabase()
            db.beginTransaction()
            try {
                // Return raw count of events grouped by backend name
                val groupedEventCountSql =
                    "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name"
                // The expired events are counted per transport before they are deleted. Because
                // both steps run in the same transaction, the recorded drops match the rows that
                // the delete removes.
                val groupByTransport =
                    arrayOf((maxTimestampMsToRemove).toString())
                db.rawQuery(groupedEventCountSql, groupByTransport).use { cursor ->
                    while (cursor.moveToNext()) {
                        val numOfEvents = cursor.getInt(0)
                        val backend = cursor.getString(1)
                        // Each transport gets one drop record carrying its whole count, with
                        // reason MESSAGE_TOO_OLD.
                        store.recordDroppedEvents(
                            numOfEvents,
                            DropReason.MESSAGE_TOO_OLD,
                            backend,
                        )
                    }
                }

                val whereClause = "timestamp_ms < ?"
                val whereArgs =
                    arrayOf(
                        maxTimestampMsToRemove.toString(),
                    )
                val eventsDeleted = db.delete("events", whereClause, whereArgs)

                db.setTransactionSuccessful()
                // The number of deleted rows is returned. It is 0 when nothing is older than the
                // cutoff.
                eventsDeleted
            } finally {
                db.endTransaction()
            }
        }
        else ->{
            (target as DropBatch).apply {
                // In this branch the store is read from data and the scheduler from handler. Other
                // kinds cast the target directly.
                val db = (data as EventStore).getDatabase()
                db.beginTransaction()
                val transportContexts = try {
                    // The join with events limits the result to contexts that still have at least
                    // one stored event. DISTINCT gives one row per context, however many events it
                    // has.
                    val cursor = db.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf(),
                    )

                    val contexts = EventStore.mapCursor(cursor, MultiModeFunction(0)) as List<*>
                    db.setTransactionSuccessful()
                    contexts
                } finally {
                    db.endTransaction()
                }
                // Scheduling happens only after the transaction has ended, so no schedule call
                // runs while the database transaction is open.
                for (context in transportContexts) {
                    (handler as ContextScheduler).schedule(context as BackendContext, 1, false)
                }
            }
            null
        }
    }

    override fun getInterpolation(p0: Float): Float {
        return Transition.d(target as String, p0)
    }

    /**
     * kind 18 goes to the native component proxy; any other kind goes to the remote-config proxy.
     */
    override fun handle(p0: Provider<Any?>) =when(kind){
        18->{
            CrashlyticsNativeComponentDeferredProxy
                .b(target as CrashlyticsNativeComponentDeferredProxy, p0)
        }
        else-> RemoteConfigDeferredProxy
            .a(target as CrashlyticsRemoteConfigListener, p0)
    }

    override fun onCancel(){
        SpecialEffectsController.Operation.a(target as SpecialEffectsController.Operation)
    }

    override fun onCommitContent(contentInfo: InputContentInfoCompat?, flags: Int, opts: Bundle?): Boolean {
        return InputConnectionCompat.a(target as View?, contentInfo, flags, opts)

    }
    override fun onFragmentResult(key:String, bundle: Bundle) {
        FragmentKt.a(target as ResultCallback, key, bundle)
    }


    /**
     * Every kind takes the same path here.
     */
    override fun onSuccess(result: Any?) =when(kind){
        else->AndroidPlatform.a(target as AndroidPlatform, result as AppSetIdInfo?)
    }


    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return NavigationUI.e((target as NavController),item)
    }

    override fun a(target: com.applovin.impl.sdk.c.a_2?) {
        com.applovin.impl.sdk.d.b(this.target as com.applovin.impl.sdk.d, target)
    }

    override fun onSuccess(p0: WebViewStartUpResult?) {
        WebViewCompat.c(target as WebViewCompat.WebViewStartUpCallback, p0)
    }

    /**
     * kind 16 draws for a MaskableFrameLayout; any other kind draws for a NavigationView.
     */
    override fun run(canvas: Canvas?) =when (kind){
        16 -> MaskableFrameLayout.b(target as MaskableFrameLayout, canvas)
        else -> NavigationView.a(target as NavigationView, canvas)}

    /**
     * The splash screen stays up while the shared flag is true, so setting it to false lets the
     * splash screen go.
     */
    override fun shouldKeepOnScreen(): Boolean {
        val elapsed=(target as Ref.BooleanRef).element
        return elapsed
    }

    override fun then(p0: Any?): Task<Any?> =
    ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse, p0 as ConfigContainer)

    /**
     * This overload serves the relocated okhttp copy, and the next one serves okhttp3. The two
     * Call types are different classes.
     */
    override fun create(call: Call): com.applovin.shadow.okhttp3.EventListener =
        Util.a((target as com.applovin.shadow.okhttp3.EventListener), call)

    override fun create(call: okhttp3.Call): EventListener =
        okhttp3.internal.Util.b((target as EventListener), call)

    /**
     * kinds 20 to 23 pick the Crashlytics continuation. Any other kind waits on the target as a
     * remote-config Task.
     */
    override fun then(p0: Task<Any?>): Any? =when(kind){
        20->SessionReportingCoordinator.b(target as SessionReportingCoordinator, p0)
        21->Utils.a(target as CountDownLatch, p0)
        22->CrashlyticsWorker.d(target as Runnable, p0)
        23->CrashlyticsWorker.e(target as SuccessContinuation<*, *>, p0)
        else -> FirebaseRemoteConfig.e(target as Task<*>, p0)}

}
