/*
 * Runs one of three deferred UI tasks picked by kind: calling a callback, loading the app list
 * into the monitoring screen, or padding the dashboard above the navigation bar. Only kinds 1, 2
 * and 4 are handled, and any other value throws.
 */
package app.callbacks

import android.os.Build
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.zenbeno.app.ui.apps_monitoring.AppsMonitoringFragment
import com.zenbeno.app.ui.dashboard.DashboardFragment

import app.dashboard.AppsAdapter
import app.storage.AppData
import app.base.UnitCallback

// One shared runnable; kind selects which deferred task runs for the target.
class TaskRunnable(val target: Any?, val kind: Int): Runnable {

    /**
     * Any kind that is not listed throws IllegalArgumentException.
     */
    override fun run() {
        when(kind){
            1 -> (target as UnitCallback).invoke()
            2 -> {
                val fragment = (target as AppsMonitoringFragment)
                fragment.appList.clear()
                // The list is refilled in place, so the adapter below receives the same list
                // object.
                fragment.appList.addAll(fragment.viewModel.appManager.appList as ArrayList<AppData>)
                // maxOf throws NoSuchElementException on an empty list.
                val max = fragment.appList.maxOf{ AppsMonitoringFragment.getAppStorageBytes(it) }
                fragment.adapter=AppsAdapter(fragment.appList, fragment, max,fragment.mainViewModel)
                fragment.binding.list.adapter=fragment.adapter

                // Setting the current value again re-notifies observers, so they run against the
                // new adapter: sort mode when there are no results, the results otherwise.
                if(fragment.viewModel.results.value.isNullOrEmpty()){
                    fragment.viewModel.sortMode.setValue(fragment.viewModel.sortMode.value)
                }else{
                    fragment.viewModel.results.setValue(fragment.viewModel.results.value)
                }
                fragment.binding.progress.setVisibility(View.GONE)
            }
            4 -> {
                val container = (target as DashboardFragment).binding.container
                val activity = (target as DashboardFragment).requireActivity()
                // On API 30+ the bottom inset is read from the root insets, or 0 if those are not
                // available yet. Older versions use the system dimension, or 0 when getIdentifier
                // finds no such resource.
                val navHeight = if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.R) {
                   (ViewCompat.getRootWindowInsets(activity.window.decorView)?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom) ?: 0
                } else {
                    val resourceId = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
                    if (resourceId > 0) {
                        activity.resources.getDimensionPixelSize(resourceId)
                    } else {
                        0
                    }
                }

                // This also sets left, top and right padding to 0.
                container.setPadding(0, 0, 0, navHeight)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }

}
