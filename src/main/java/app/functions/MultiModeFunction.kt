package app.functions

import android.view.View

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

// One class serving several callback interfaces; `mode` selects the behaviour.
class MultiModeFunction(val mode: Int) :
    OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Every mode returns CONSUMED, so nothing below this listener receives insets.
        return WindowInsetsCompat.CONSUMED
    }
}
