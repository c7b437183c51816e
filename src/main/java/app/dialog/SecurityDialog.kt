/*
 * Shows a hidden-entry text field and checks the entry against a stored hash. On OK the text is
 * hashed with SHA-1, and a case-insensitive match goes through select, which reports the hash and
 * type to the callback and closes the dialog. A mismatch and the cancel button both go to a
 * dispatcher with code 3.
 */
package app.dialog

import android.app.Activity
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.util2.createAlertDialogBuilder
import app.util2.showStyledDialog
import com.zenbeno.app.R
import java.math.BigInteger
import java.security.MessageDigest

/**
 * Asks for the PIN (type 1) or password that protects a folder or a deletion and reports
 * (hash, protection type, success) to [callback].
 */
class SecurityDialog(
    val activity: Activity,
    val requiredHash: String,
    val protectionType: Int,
    val callback: Function3<String, Int, Boolean, Unit>
) {
    var dialog: AlertDialog? = null

    init {
        val input = EditText(activity)
        // Type 1 gets the number keypad with hidden digits; every other type gets hidden free
        // text.
        input.inputType = if (protectionType == 1) {
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        } else {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        val builder = activity.createAlertDialogBuilder()
            .setPositiveButton(R.string.ok) { _, _ ->
                val hash = hashOf(input.text.toString())
                if (hash.equals(requiredHash, ignoreCase = true)) select(protectionType, hash) else DialogClickDispatcher(this, 3).onClick(dialog, 0)
            }
            .setNegativeButton(R.string.cancel, DialogClickDispatcher(this, 3))
            .setOnCancelListener(DialogCancelListener(this))
        showStyledDialog(activity, input, builder, R.string.authentication_required, "", DialogLambda(this, 4))
    }

    /** The credential of [type] was accepted. */
    fun select(type: Int, hash: String) {
        // The callback runs even while the activity is finishing; only the dismissal is skipped
        // then, or while dialog is still null.
        callback.invoke(hash, type, true)
        if (!activity.isFinishing) {
            dialog?.dismiss()
        }
    }

    private fun hashOf(text: String): String {
        val digest = MessageDigest.getInstance("SHA-1").digest(text.toByteArray(Charsets.UTF_8))
        // The width is twice the digest length, 40 for SHA-1, so a digest starting with bytes 00
        // 0a still prints as 000a… at full length instead of losing its leading zeros.
        return String.format("%0${digest.size * 2}x", BigInteger(1, digest)).lowercase()
    }
}
