/*
 * Handles a two-outcome dialog button: the holder's second slot carries the dialog and its first
 * slot the boolean callback, and the dialog is always dismissed before the callback runs.
 */
package app.dialog

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.files.ActionLambda
import app.network.TaggedHolder

// Dismisses the holder's dialog and reports true for kind 0, false otherwise
class ConfirmClickListener(val holder: TaggedHolder, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {

        // Every nonzero kind reports false.
        if (this.kind != 0) {
            (this.holder.second as AlertDialog?)?.dismiss()
            (this.holder.first as ActionLambda).invoke(false)
            return
        }
        (this.holder.second as AlertDialog?)?.dismiss()
        (this.holder.first as ActionLambda).invoke(true)
    }
}
