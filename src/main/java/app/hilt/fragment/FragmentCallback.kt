package app.hilt.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * Runs after an interstitial has closed (or none was shown); kind 1 leaves the onboarding list for
 * the permission onboarding screen.
 */
class FragmentCallback(val fragment: Fragment, val kind: Int) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        when (kind) {
            // 2131363001 is the permission onboarding destination.
            1 -> try {
                fragment.findNavController().navigate(2131363001)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
