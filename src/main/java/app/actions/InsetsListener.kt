package app.actions

import android.view.View
import android.view.WindowInsets

import androidx.core.view.WindowInsetsCompat

import app.dialog.DialogLambda

class InsetsListener(val target: Any?, val mode: Int) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        when (mode) {
            0 -> {
                (target as DialogLambda).invoke(
                    WindowInsetsCompat.toWindowInsetsCompat(insets)
                )
                // The view still applies the insets itself, and the original insets are returned
                // so children see them unconsumed.
                v.onApplyWindowInsets(insets)
                return insets
            }
            // Breadcrumbs: the view applies its insets itself; its first crumb is pinned from
            // onLayout and onScrollChanged.
            9 -> return v.onApplyWindowInsets(insets)
            else -> throw IllegalArgumentException("mode $mode")
        }
    }
}
