/*
 * Bottom sheet callback that ignores both slide offsets and state changes, so registering it has
 * no visible effect.
 */
package dashboard

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class EmptyBottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Do nothing
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Do nothing
    }
}
