package app.insets

import android.app.Activity
import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * The system bar sizes the edge-to-edge screens pad their content by, and the text gradient of
 * the battery screen.
 */
object WindowInsetsHelper {

    /**
     * From the window's current insets; before the window has any, the system's status_bar_height.
     */
    @JvmStatic
    fun statusBarHeight(activity: Activity): Int =
        ViewCompat.getRootWindowInsets(activity.window.decorView)
            ?.getInsets(WindowInsetsCompat.Type.statusBars())?.top
            ?: systemDimension(activity, "status_bar_height")

    /**
     * From the window's current insets; before the window has any, the system's
     * navigation_bar_height.
     */
    @JvmStatic
    fun navigationBarHeight(activity: Activity): Int =
        ViewCompat.getRootWindowInsets(activity.window.decorView)
            ?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom
            ?: systemDimension(activity, "navigation_bar_height")

    private fun systemDimension(activity: Activity, name: String): Int {
        val id = activity.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Paints the text with a left-to-right gradient through the colours, across its measured width.
     */
    @JvmStatic
    fun applyTextGradient(textView: TextView, colors: IntArray) {
        val width = textView.paint.measureText(textView.text.toString())
        textView.paint.shader = LinearGradient(0f, 0f, width, textView.textSize, colors, null, Shader.TileMode.CLAMP)
        textView.invalidate()
    }
}
