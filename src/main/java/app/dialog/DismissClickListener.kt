/*
 * Click listener that dismisses the holder's AlertDialog, if one is set, then runs the holder's
 * callback.
 */
package app.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.function.Action0
import app.network.TaggedHolder

class DismissClickListener(
    val holder: TaggedHolder,
    
    val flag: Int,
    
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        
        // Both branches run identical steps, so flag does not change behavior; a callback that is
        // not an Action0 throws ClassCastException after the dialog is already dismissed.
        when (flag) {
            
            0 -> {
                
                (holder.dialog as AlertDialog?)?.dismiss()
    
                (holder.callback as Action0<Any?>).invoke()
                
            }
            
            else -> {
                
                (holder.dialog as AlertDialog?)?.dismiss()
    
                (holder.callback as Action0<Any?>).invoke()
                
            }
            
        }
        
    }
    
}
