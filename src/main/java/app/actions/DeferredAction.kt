/*
 * Deferred zero-argument action: mode 0 opens the string in first as a URI with ACTION_VIEW from
 * the activity in second, and any other mode throws.
 */
package app.actions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import app.tint.AppUtils

import kotlin.jvm.internal.Lambda

class DeferredAction(
    val mode: Int,
    val first: Any?,
    val second: Any?
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(first as String))
                val activity = second as Activity
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // When no app can handle the URI, a resource toast appears instead of an
                    // error; any other exception is shown through AppUtils.showException.
                    AppUtils.showToastRes(activity, 2132018160, 0)
                } catch (ex: Exception) {
                    AppUtils.showException(ex, activity)
                }
                return
            }
            else -> throw IllegalArgumentException("mode $mode")
        }
    }
}
