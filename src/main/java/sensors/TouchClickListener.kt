package sensors

import android.view.View
import androidx.navigation.fragment.findNavController
import com.zenbeno.app.ui.sensors.sensors_ui.TouchFragment

/**
 * Buttons of the touch test: mode 0 cancels the test and goes back, mode 1 skips to the next
 * sensor, any other mode records the test as passed and moves on.
 */
class TouchClickListener(val fragment: TouchFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> fragment.findNavController().popBackStack()
            1 -> fragment.advanceTouch(false)
            else -> fragment.advanceTouch(true)
        }
    }
}
