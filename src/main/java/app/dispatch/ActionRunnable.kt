package app.dispatch

import app.activities.ActivityPathAction
import app.activities.BaseFileManagerActivity
import app.permission.ui.BatteryStatusFragment
import app.dialog.HolderTags
import app.filemanager.FileListAdapter
import app.filemanager.FileScanTask
import app.filesystem.FileDirItem
import app.folder.FolderActionHandler
import app.folder.FolderSelectionState
import app.network.TaggedHolder
import app.sorting.SortKeySelector
import app.tint.AppUtils

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DispatchQueue
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.TransactionExecutor
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import androidx.work.impl.StartStopToken
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.constraints.trackers.ConstraintTracker

import com.zenbeno.app.MainActivity
import com.zenbeno.app.R
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.adview.a_2
import com.applovin.impl.m2_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.nativeAd.b_2
import com.applovin.sdk.AppLovinAd
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.D1_2
import com.inmobi.media.Yd
import com.inmobi.media.c9
import com.inmobi.media.l2_2
import com.inmobi.media.we
import com.inmobi.media.x2
import com.inmobi.media.xc
import com.inmobi.media.yc
import com.inmobi.media.z5
import com.inmobi.media.z6
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.alnero.filemanager.views.Breadcrumbs

import kotlin.jvm.internal.Ref

/**
 * kind picks the call, and target and argument are cast per branch when run() executes.
 */
class ActionRunnable : Runnable {

    val kind: Int
    val target: Any?
    val argument: Any?

    constructor(kind: Int, target: Any?, argument: Any?){
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * Kinds above 28, or negative, reach b_2.e.
     */
    override fun run() {
        when(kind){
            // Kinds 0 to 4 call the same name. The cast on argument selects the we.a overload, so
            // changing a cast changes which method runs.
            0 -> we.a(target as we, argument as Yd)
            1 -> we.a(target as we, argument as AdMetaInfo)
            2 -> we.a(target as we, argument as D1_2)
            3 -> we.a(target as we, argument as ByteArray)
            4 -> we.a(target as we, argument as String)
            5 -> x2.a(target as l2_2, argument as z5)
            6 -> xc.a(target as xc, argument as yc)
            7 -> z6.a(target as z6, argument as c9)
            8 -> InMobiSdk.c(target as SdkInitializationListener, argument as String)
            9 -> (target as BaseFileManagerActivity).run {
                val path = argument as String
                // run is inline, so this return leaves run() itself. Nothing is built once the
                // activity is finishing or destroyed.
                if (isDestroyed || isFinishing) return
                TaggedHolder(this, HolderTags.PRIMARY, ActivityPathAction(this, path, 0))
            }
            // A null target skips the call. argument is then never evaluated, so its BooleanRef
            // cast is not checked.
            10 -> {
                (target as ((Boolean) -> Unit)?)
                    ?.invoke((argument as Ref.BooleanRef).element)
            }
            11 -> (target as FileScanTask).run {
                val activity = argument as BaseFileManagerActivity
                // The toast comes after invoke, so it shows only when invoke returns normally.
                invoke("")
                AppUtils.showToastOnMainThread(activity, 0, "Success")
            }
            // Only a MainActivity is checked. The fragment is dismissed when the app is exempt
            // from battery optimisation and has notification permission. argument is cast only at
            // that point.
            12 -> (target as FragmentActivity?)
                ?.let { activity ->
                    if (activity is MainActivity) {
                        val powerManager =
                            activity.getSystemService(Context.POWER_SERVICE) as PowerManager
                        if (powerManager.isIgnoringBatteryOptimizations(activity.packageName)
                            && activity.hasNotificationPermission()
                        ) {
                            (argument as BatteryStatusFragment).dismissAllowingStateLoss()
                        }
                    }
                }
            13 -> (target as FolderSelectionState).run {
                // HIDE PROGRESS
                rootView.findViewById<View>(R.id.folder_choose_indeterminate_progress)
                    .visibility = View.GONE
                val directories = argument as ArrayList<FileDirItem>

                val containsDirectories = directories.any { it.isDirectory }

                // A listing holding only files, or nothing at all, counts as empty, but only
                // before the first load and with no request pending. This return skips clearing
                // pending and updating previousPath.
                if (!containsDirectories && !pending && !loaded) {
                    handleEmptyFolder()
                    return
                }

                // SORT THE LIST USING THE RIGHT COMPARATOR FUNCTION
                val sorted = e3.s_2.u0(
                    compareBy<FileDirItem>(SortKeySelector(5), SortKeySelector(6)),
                    directories
                )
                val adapter = FileListAdapter(
                    activity,
                    sorted,
                    rootView.findViewById<RecyclerView>(R.id.folder_choose_list_view),
                    FolderActionHandler(this, 2)
                )

                val layoutManager =
                    rootView.findViewById<RecyclerView>(R.id.folder_choose_list_view)
                        .layoutManager as LinearLayoutManager

                // Scroll state is saved under the previous path before the new adapter replaces
                // the list, so returning to that folder can restore its position.
                scrollPositions[z3.l_2.J0(previousPath, '/')] =
                    layoutManager.onSaveInstanceState()!! // Save state

                rootView.findViewById<RecyclerView>(R.id.folder_choose_list_view)
                    .adapter = adapter

                rootView.findViewById<Breadcrumbs>(R.id.filepicker_breadcrumbs)
                    .setBreadcrumb(breadcrumbPath)
                val context = rootView.context
                // A missing setting reads as 0, so the layout animation runs only when the
                // animator duration scale is above zero.
                if (Settings.Global.getFloat(
                        context.contentResolver,
                        Settings.Global.ANIMATOR_DURATION_SCALE, 0f
                    ) > 0.0f
                ) {
                    rootView.findViewById<RecyclerView>(R.id.folder_choose_list_view)
                        .scheduleLayoutAnimation()
                }

                // A path with no saved state gives null here.
                val offsetY = scrollPositions[z3.l_2.J0(breadcrumbPath, '/')]

                layoutManager.onRestoreInstanceState(offsetY) // Restore state

                // These are set last, so the next load saves scroll state under this path.
                pending = false
                previousPath = breadcrumbPath
            }
            14 -> TrustedWebActivityServiceConnectionPool.a(
                target as TrustedWebActivityServiceConnectionPool,
                argument as Uri
            )
            15 -> ViewTransition.a(target as ViewTransition, argument as Array<View?>)
            16 -> ResourcesCompat.FontCallback.a(target as ResourcesCompat.FontCallback, argument as Typeface)
            17 -> DispatchQueue.a(target as DispatchQueue, argument as Runnable)
            // Here target is the Runnable and argument the executor, reversed from the usual
            // order. Kind 23 does the same with its list and tracker.
            18 -> TransactionExecutor.a(target as Runnable, argument as TransactionExecutor)
            19 -> WebViewCompat.d(target as WebViewCompat.WebViewStartUpCallback, argument as WebViewStartUpResult)
            20 -> ExtensionEmbeddingBackend.SplitListenerWrapper.a(
                target as ExtensionEmbeddingBackend.SplitListenerWrapper,
                argument as ArrayList<*>
            )
            21 -> SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(
                target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper,
                argument as WindowLayoutInfo
            )
            22 -> TimeLimiter.a(target as TimeLimiter, argument as StartStopToken)
            23 -> ConstraintTracker.a(target as List<*>, argument as ConstraintTracker)
            24 -> AppLovinFullscreenActivity.c(target as AppLovinFullscreenActivity, argument as Long)
            25 -> AppLovinFullscreenActivity.d(target as AppLovinFullscreenActivity, argument as m2_2)
            26 -> a_2.a(target as a_2, argument as MotionEvent)
            27 -> a_2.t(target as a_2, argument as WebView)
            28 -> a_2.p(target as a_2, argument as AppLovinAd)
            else -> b_2.e(target as b_2, argument as AppLovinNativeAdImpl)
        }
    }
}
