/*
 * Produces a context whose resources resolve in English, wrapped in this ContextWrapper subclass.
 */
package app.util

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

class LocaleContextWrapper(context: Context) : ContextWrapper(context) {
    companion object {
        fun wrapEnglish(context: Context): LocaleContextWrapper {
            val langCode = "en"
            var ctx = context
            val res = ctx.resources
            val configuration: Configuration = res.configuration
            
            val currentLocale = configuration.locales[0]
            // Only the first configured locale is compared. When its language is not en, the
            // process-wide default locale is also switched to English, which affects every later
            // Locale.getDefault call, such as the lowercasing in ActionLambda.
            if (langCode.isNotEmpty() && (currentLocale.language != langCode)) {
                val newLocale = Locale(langCode)
                Locale.setDefault(newLocale)
                configuration.setLocale(newLocale)
            }
            // A new configuration context is created even when the locale already matched.
            ctx = ctx.createConfigurationContext(configuration)
            return LocaleContextWrapper(
                    ctx
            )
        }
    }
}
