package app.ui.junk

import android.view.View
import androidx.navigation.fragment.findNavController
import com.zenbeno.app.MainActivity
import com.zenbeno.app.ui.info_device.junk.JunkFragment

/**
 * Buttons of the junk screen: 0 back, 1 clean the found junk, any other value leaves for home.
 */
class JunkClickListener(val fragment: JunkFragment, val button: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (button) {
            0 -> {
                if (!fragment.findNavController().popBackStack()) {
                    (fragment.requireActivity() as MainActivity).navigateHome()
                }
            }
            1 -> fragment.startCleaning()
            else -> (fragment.requireActivity() as MainActivity).navigateHome()
        }
    }
}
