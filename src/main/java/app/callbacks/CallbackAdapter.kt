/*
 * Routes several Android, Google Mobile Ads and OkHttp callbacks to one object holding an untyped
 * target. Each callback casts target to the one type it needs, so an instance only works for the
 * interface that matches its target, and any other callback fails on the cast. No method reads
 * kind.
 */
package app.callbacks

import android.view.MenuItem

import androidx.appcompat.widget.SearchView
import androidx.core.splashscreen.SplashScreen
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI

import com.zenbeno.app.ui.file_manager.details.FileManagerDetailsFragment
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.navigation.NavigationBarView

import kotlin.jvm.internal.Ref

import okhttp3.EventListener

import app.dashboard.NativeAdViewHolder

// One shared callback object; kind selects which wrapped call is made for the target.
class CallbackAdapter(val target: Any?, val kind: Int):
    NativeAd.OnNativeAdLoadedListener, SearchView.OnCloseListener, EventListener.Factory,
    NavigationBarView.OnItemSelectedListener, SplashScreen.KeepOnScreenCondition {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        (target as NativeAdViewHolder).binding.nativeAdView.setNativeAd(nativeAd)
    }

    /**
     * When the search view closes, the view model's query is cleared to null and its refreshing
     * flag is reset.
     */
    override fun onClose(): Boolean {
        (target as FileManagerDetailsFragment).viewModel.searchQuery.setValue(null)
        (target as FileManagerDetailsFragment).viewModel.isRefreshing.setValue(false)
        // Returning false keeps the SearchView's own close handling.
        return false
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // NavigationUI navigates to the destination whose id matches the item and returns whether
        // it did, which decides if the item shows as selected.
        return NavigationUI.onNavDestinationSelected(item, (target as NavController))
    }

    override fun shouldKeepOnScreen(): Boolean {
        // The splash screen stays up while this shared flag is true, and goes away once whoever
        // holds the same Ref sets element to false.
        val elapsed=(target as Ref.BooleanRef).element
        return elapsed
    }

    /**
     * The same listener serves every call.
     */
    override fun create(call: okhttp3.Call): EventListener = (target as EventListener)

}
