package app.viewmodel2

import com.zenbeno.app.MainActivity
import app.insets.Event
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Callback handler for AdMob SDK initialization completion.
 * Publishes whether any adapter is ready and signals the ViewModel.
 */
class AdInitListener(
    private val activity: MainActivity
) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        val viewModel = activity.viewModel
        // True when at least one adapter reports READY; an empty adapter map gives false.
        val hasReady = status.adapterStatusMap.values.any { it.initializationState == AdapterStatus.State.READY }
        viewModel.consentReady.value = hasReady
        // Both events are posted whether or not any adapter is ready.
        viewModel.adDismissState.value = Event(true)
        viewModel.permissionState.value = Event(true)
    }
}
