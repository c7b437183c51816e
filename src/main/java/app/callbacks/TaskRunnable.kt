package app.callbacks

import android.net.Network
import android.os.Build
import android.view.View
import android.webkit.WebView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.zenbeno.app.ui.apps_monitoring.AppsMonitoringFragment
import com.zenbeno.app.ui.dashboard.DashboardFragment
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.A0_2
import com.inmobi.media.A7
import com.inmobi.media.B0_2
import com.inmobi.media.E1
import com.inmobi.media.F_2
import com.inmobi.media.G1_2
import com.inmobi.media.I_2
import com.inmobi.media.J4
import com.inmobi.media.O4
import com.inmobi.media.Oe
import com.inmobi.media.W9
import com.inmobi.media.Y1_2
import com.inmobi.media.Y3_2
import com.inmobi.media.Ya
import com.inmobi.media.c1_2
import com.inmobi.media.d0
import com.inmobi.media.e3_2
import com.inmobi.media.ic
import com.inmobi.media.j5
import com.inmobi.media.kf
import com.inmobi.media.lf
import com.inmobi.media.q2_2
import com.inmobi.media.r3_2
import com.inmobi.media.t1_2
import com.inmobi.media.x1_2
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel
import com.simplemobiletools.commons.views.FingerprintTab

import org.json.JSONObject

import app.dashboard.AppsAdapter
import app.functions.EventStore
import app.lambdas.UnitCallback

// One shared runnable; kind selects which deferred task runs for the target.
class TaskRunnable(val target: Any?, val kind: Int): Runnable {

    /**
     * Any kind that is not listed reaches the unified-id call at the end.
     */
    override fun run() {
        when(kind){
            0 -> {
                // kind 3 makes CallbackAdapter.execute take its final branch. That branch reads
                // contexts and schedules them while the store's critical section is held.
                val batch = target as DropBatch
                (batch.extra as EventStore).runCriticalSection(CallbackAdapter(batch, 3))
            }
            1 -> (target as UnitCallback).invoke()
            2 -> {
                val fragment = (target as AppsMonitoringFragment)
                // The list is rebuilt from the view model's current state, not added to, so
                // repeated runs do not duplicate entries.
                fragment.appList.clear()
                fragment.appList.addAll(fragment.viewModel.currentState().apps)
                // maxOf throws on an empty collection, so this step needs at least one app in the
                // current state.
                val max = fragment.appList.maxOf{ AppsMonitoringFragment.getAppStorageBytes(it) }
                fragment.adapter=AppsAdapter(fragment.appList, fragment, max,fragment.mainViewModel)
                fragment.binding.list.adapter=fragment.adapter

                // These LiveData values are set again so that their observers run against the new
                // adapter. When there are no results yet, the sort mode is set again. Otherwise
                // the existing results are set again.
                if(fragment.viewModel.results.value.isNullOrEmpty()){
                    fragment.viewModel.sortMode.setValue(fragment.viewModel.sortMode.value)
                }else{
                    fragment.viewModel.results.setValue(fragment.viewModel.results.value)
                }
                // The progress indicator is hidden only after the adapter is attached and the data
                // has been pushed.
                fragment.binding.progress.setVisibility(View.GONE)
            }
            3 -> (target as FingerprintTab).d()
            4 -> {
                val container = (target as DashboardFragment).binding.container
                val activity = (target as DashboardFragment).requireActivity()
                // From Android R on, the inset comes from the root window insets. Before the view
                // is attached those insets are null, which gives 0. Older versions read the system
                // dimen instead.
                val navHeight = if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.R) {
                   (ViewCompat.getRootWindowInsets(activity.window.decorView)?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom) ?: 0
                } else {
                    val resourceId = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
                    // getIdentifier returns 0 when the resource does not exist, so no padding is
                    // applied in that case.
                    if (resourceId > 0) {
                        activity.resources.getDimensionPixelSize(resourceId)
                    } else {
                        0
                    }
                }

                // Only the bottom padding is set. Left, top and right are reset to 0.
                container.setPadding(0, 0, 0, navHeight)
            }
            5 -> InMobiAudio.a(target as InMobiAudio)
            6 -> A0_2.a(target as B0_2)
            7 -> A7.a(target as A7)
            8 -> E1.a(target as E1)
            9 -> F_2.a(target as I_2)
            10 -> G1_2.a(target as G1_2)
            11 -> J4.a(target as J4)
            12 -> O4.a(target as O4)
            13 -> Oe.a(target as Oe)
            14 -> W9.a(target as W9)
            15 -> Y1_2.a(target as Y1_2)
            16 -> Ya.b(target as JSONObject)
            17 -> com.inmobi.media.b_2.b(target as com.inmobi.media.b_2)
            18 -> c1_2.a(target as c1_2)
            19 -> d0.a(target as d0)
            20 -> e3_2.a(target as e3_2)
            21 -> ic.a(target as ic)
            22 -> j5.a(target as Y3_2)
            23 -> kf.a(target as lf)
            24 -> q2_2.a(target as WebView)
            25 -> r3_2.b(target as Network)
            26 -> t1_2.b(target as String)
            27 -> t1_2.b(target as com.inmobi.media.k_2)
            28 -> x1_2.a(target as x1_2)
            else -> InMobiUnifiedIdService.a(target as InMobiUserDataModel)
        }
    }

}
