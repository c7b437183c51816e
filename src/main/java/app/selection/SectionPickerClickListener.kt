package app.selection

import android.view.View

/**
 * Buttons of the section picker: 0 cancels, any other value runs the dialog's listener; both
 * close the dialog.
 */
class SectionPickerClickListener(val dialog: SectionPickerDialog, val button: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (button != 0) {
            dialog.listener?.invoke()
        }
        dialog.dismiss()
    }
}
