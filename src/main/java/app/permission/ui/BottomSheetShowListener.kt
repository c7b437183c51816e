/*
 * Styles and locks a bottom sheet when its dialog appears: it clears the default container's
 * background and padding, stops clipping, disables dragging and forces the expanded state, so the
 * sheet opens fully and cannot be swiped away.
 */
package app.permission.ui

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(val fragment: BaseBottomSheetFragment)
    : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        bottomSheetDialog.findViewById<FrameLayout>(
            R.id.design_bottom_sheet)?.apply {
            background = null
            setPadding(0, 0, 0, 0)
            clipChildren = false
            clipToOutline = false
        }

        val behavior = BottomSheetBehavior.from(
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!)
        behavior.isDraggable = false
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
