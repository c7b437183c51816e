/*
 * Runnable that gives the scan result fragment's root view a bottom padding equal to the
 * navigation bar height, which keeps its content above that bar. On API 30 and up the height comes
 * from the decor view's current window insets. On older versions it falls back to the framework's
 * navigation_bar_height dimension. Both action branches run the same measurement, and the padding
 * stays 0 when neither source gives a value.
 */
package app.scanresult.ui

import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.zenbeno.app.ui.scan_result.ScanResultFragment

class ApplyNavBarInsetsTask(
    private val fragment: ScanResultFragment,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val root: View = fragment.binding.root
                val host = fragment.requireActivity()
                var bottomInset = 0
                // getRootWindowInsets returns null while the decor view is not attached, and in
                // that case the padding stays 0.
                if (Build.VERSION.SDK_INT >= 30) {
                    val insets =
                        ViewCompat.getRootWindowInsets(host.window.decorView)
                    if (insets != null) {
                        val nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                        if (nav != null) {
                            bottomInset = nav.bottom
                        }
                    }
                } else {
                    val resources = host.resources
                    // getIdentifier returns 0 when the dimension does not exist, so the res > 0
                    // check skips the lookup rather than letting getDimensionPixelSize throw
                    // Resources.NotFoundException.
                    val res = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                    if (res > 0) {
                        bottomInset = host.resources.getDimensionPixelSize(res)
                    }
                }
                // Left, top and right padding are set to 0, which replaces any padding defined in
                // the layout.
                root.setPadding(0, 0, 0, bottomInset)
            }

            else -> {
                val root: View = fragment.binding.root
                val host2 = fragment.requireActivity()
                var bottomInset = 0
                if (Build.VERSION.SDK_INT >= 30) {
                    val insets =
                        ViewCompat.getRootWindowInsets(host2.window.decorView)
                    if (insets != null) {
                        val nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                        if (nav != null) {
                            bottomInset = nav.bottom
                        }
                    }
                } else {
                    val resources2 = host2.resources
                    val res = resources2.getIdentifier("navigation_bar_height", "dimen", "android")
                    if (res > 0) {
                        bottomInset = host2.resources.getDimensionPixelSize(res)
                    }
                }
                root.setPadding(0, 0, 0, bottomInset)
            }
        }
    }
}
