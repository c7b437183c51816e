package app.util

import android.content.Context

/**
 * Hilt's switch for the fragment getContext() fix, read by the Hilt fragment bases.
 */
object ContextUtils2 {
    /**
     * The app's components bind no value for the switch, so Hilt's default applies: the fix is
     * disabled and a fragment's context stays as the framework gives it.
     */
    @JvmStatic
    fun isContextFixDisabled(context: Context?): Boolean = true
}
