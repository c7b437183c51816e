package list

/**
 * Passed to MainViewModel.showInterstitial by the file manager: once the interstitial is closed,
 * or when none could be shown, the pending file action runs.
 */
class InterstitialCallback(
    private val type: Int,
    private val action: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        action()
    }
}
