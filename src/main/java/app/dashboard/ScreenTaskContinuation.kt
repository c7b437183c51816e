package app.dashboard

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.callbacks2.ActionClickListener
import app.viewmodel2.MainViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body a screen launches; [kind] picks it. Kind 15 ends the system scan through the
 * scan screen's finishing click (interstitial, then the result screen). Kind 4 is the home
 * screen's gate after its sheet is sized. Every other kind is the gate a screen runs on resume:
 * the shared view model decides whether the screen may stay, and otherwise the screen goes back.
 */
class ScreenTaskContinuation(
    val target: Any?,
    val continuation: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val fragment = target as Fragment
        when (kind) {
            15 -> ActionClickListener(fragment, 17).onClick(fragment.view ?: View(fragment.requireContext()))
            else -> {
                val mainViewModel = ViewModelProvider(fragment.requireActivity())[MainViewModel::class.java]
                mainViewModel.showScreen {
                    if (kind != 4) fragment.findNavController().navigateUp()
                }
            }
        }
    }
}
