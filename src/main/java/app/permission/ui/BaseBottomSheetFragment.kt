/*
 * Provides a base bottom-sheet dialog fragment that cannot be cancelled, dims what is behind it,
 * and opens fully expanded; subclasses supply content through inflateContent and wire it up in
 * setupViews. onCreate applies the style, onCreateDialog configures the dialog and attaches
 * BottomSheetShowListener, onCreateView and onViewCreated hand off to the abstract hooks, and
 * onStart sizes the sheet and may apply immersive flags. fullHeight must be set before onStart to
 * take effect.
 */
package app.permission.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import app.functions.MultiModeFunction
import app.util2.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Read only in onStart: true gives the sheet container MATCH_PARENT height, false
     * WRAP_CONTENT, so a change made after start applies on the next start.
     */
    var fullHeight: Boolean = false

    /**
     * Final, so subclasses cannot drop the non-cancelable setup or the show listener.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Neither back presses nor taps outside dismiss the sheet; it must be closed in code.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        dialog.window?.setWindowAnimations(2132083353)
        dialog.window?.setDimAmount(0.8f)
        // Once shown, the listener strips the container styling and locks the sheet expanded.
        dialog.setOnShowListener(BottomSheetShowListener(this))
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132083352)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateContent(inflater, container)
    }

    final override fun onStart() {
        super.onStart()

        // Returns without changes when the dialog is null or not a BottomSheetDialog.
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return

        bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
            layoutParams?.height = if (fullHeight) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        context?.let { ctx ->
            if (AppUtils.getBooleanPref(ctx, "IS_FULLSCREEN_ENABLED")) {
                bottomSheetDialog.window?.apply {
                    decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    )
                    ViewCompat.setOnApplyWindowInsetsListener(
                        decorView, MultiModeFunction(1)
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
    }

    abstract fun inflateContent(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View?

    abstract fun setupViews(view: View)
}
