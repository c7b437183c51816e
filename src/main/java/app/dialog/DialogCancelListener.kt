/*
 * On cancel, hands "", 0 and false to the owner's callback, then dismisses the owner's dialog if
 * one is set.
 */
package app.dialog

import android.content.DialogInterface

class DialogCancelListener(val owner: SecurityDialog) : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface?) {

        (this.owner.callback as Function3<Any?, Any?, Any?, Any?>).invoke("", 0, false)
        this.owner.dialog?.dismiss()
    }
}
