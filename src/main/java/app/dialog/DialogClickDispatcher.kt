/*
 * Routes one dialog button click to one of five behaviours picked by kind, with target cast to the
 * type that branch expects, so a target of the wrong type fails with a ClassCastException. The
 * branches that close a dialog dismiss it first and only then invoke the stored callback, as the
 * other listeners in this package do.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import app.monitoring.filter.ImageSource
import app.network.DelegatingHandler
import app.network.TaggedHolder
import app.tint.AppUtils
import com.simplemobiletools.commons.views.MyAppCompatCheckbox
import app.base.BaseFileManagerActivity
import activities.ConflictCallback
import com.zenbeno.app.R

// Dialog button handler whose body is chosen by kind
class DialogClickDispatcher(val target: Any, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(p1: DialogInterface?, p2: Int) {

        // Any kind outside 0 to 4 throws IllegalArgumentException.
        when (this.kind) {
            0 -> {
                val holder = this.target as TaggedHolder
                (holder.second as AlertDialog?)?.dismiss()
                (holder.first as DialogAction).invoke()
                return
            }
            1 -> {
                val source = this.target as ImageSource
                val view = source.holder as View
                val checkedRadioButtonId = view.findViewById<RadioGroup>(2131362197).checkedRadioButtonId
                // Maps the checked radio button to a resolution code; when no button is checked
                // the id is -1 and the code falls back to 2.
                val conflictResolutionIntLoc = when (checkedRadioButtonId) {
                    2131362201 -> 1
                    2131362199 -> 3
                    2131362198 -> 4
                    else -> 2
                }
                val applyToAll = view.findViewById<MyAppCompatCheckbox>(R.id.conflict_dialog_apply_to_all).isChecked
                // Both the chosen code and the apply-to-all flag are written before the callback
                // runs, so the preferences already hold them when it is called.
                val preferences = AppUtils.getPrefsHolder(source.source as BaseFileManagerActivity).preferences as SharedPreferences
                preferences.edit().putBoolean("last_conflict_apply_to_all", applyToAll).apply()
                preferences.edit().putInt("last_conflict_resolution", conflictResolutionIntLoc).apply()
                (source.items as ConflictCallback).invoke(conflictResolutionIntLoc, applyToAll)
                return
            }
            2 -> {
                val activity: Context = (this.target as DelegatingHandler).target as Activity
                // Opens the system notification settings screen for this app's package, using the
                // activity as the context.
                val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
                activity.startActivity(intent)
                return
            }
            // Same effect as DialogCancelListener: the owner's callback gets "", 0 and false, then
            // the owner's dialog is dismissed.
            3 -> {
                val owner = this.target as SecurityDialog
                (owner.callback as Function3<Any?, Any?, Any?, Any?>).invoke("", 0, false)
                owner.dialog?.dismiss()
                return
            }
            4 -> {
                val holder = this.target as TaggedHolder
                (holder.second as AlertDialog?)?.dismiss()
                (holder.first as Function0<Any?>).invoke()
                return
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
