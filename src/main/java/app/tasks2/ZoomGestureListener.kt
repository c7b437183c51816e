/*
 * Tracks pinches on the MyRecyclerView in the handler's target, storing the scale factor into its
 * r once a pinch crosses a threshold; onScale returns false on every path.
 */
package app.tasks2

import android.view.ScaleGestureDetector
import app.network.DelegatingHandler
import com.simplemobiletools.commons.views.MyRecyclerView

class ZoomGestureListener(
    private val gestureListener: DelegatingHandler
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    private val minScale = -0.4f
    private val maxScale = 0.15f

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // Nothing happens until 1000 ms after the time held in s.
        if ((System.currentTimeMillis() - (gestureListener.target as MyRecyclerView).s) >= 1000L) {

            // With r at 1, factor 1.5 gives -0.5 and factor 0.8 gives 0.2, and both are stored.
            val scaleDiff = (gestureListener.target as MyRecyclerView).r - detector.scaleFactor

            if (scaleDiff < minScale && (gestureListener.target as MyRecyclerView).r == 1f) {
                (gestureListener.target as MyRecyclerView).r = detector.scaleFactor
                return false
            }

            if (scaleDiff > maxScale && (gestureListener.target as MyRecyclerView).r == 1f) {
                (gestureListener.target as MyRecyclerView).r = detector.scaleFactor
            }
        }
        return false
    }
}
