package app.ui.junk

import android.view.View
import androidx.navigation.fragment.findNavController
import com.zenbeno.app.MainActivity
import com.zenbeno.app.R
import com.zenbeno.app.ui.info_device.junk.JunkFragment

/**
 * Buttons of the junk screen: 0 back, 1 clean the found junk, any other value leaves for home.
 */
class JunkClickListener(val fragment: JunkFragment, val button: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (button) {
            0 -> {
                // The list is reached through the section progress, which has run its course: back
                // pops only to a home right behind, as the other result screens do, else goes home.
                val navController = fragment.findNavController()
                if (navController.previousBackStackEntry?.destination?.id != R.id.homeFragment || !navController.popBackStack()) {
                    (fragment.requireActivity() as MainActivity).navigateHome()
                }
            }
            1 -> fragment.startCleaning()
            else -> (fragment.requireActivity() as MainActivity).navigateHome()
        }
    }
}
