package extensions

import android.view.View

/**
 * View helpers of the file manager's custom views.
 */
object ViewUtils {
    /** Routes the view's window insets through the listener. */
    fun applyInsetsListener(view: View, listener: View.OnApplyWindowInsetsListener) {
        view.setOnApplyWindowInsetsListener(listener)
    }
}
