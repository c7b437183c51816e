package app.actions

import android.text.TextPaint
import android.text.style.URLSpan

/**
 * A custom [URLSpan] that overrides the default behavior to remove underlining.
 *
 * This is useful for styling clickable links within a TextView while maintaining
 * a cleaner, non-underlined appearance.
 */
class UnderlinelessUrlSpan(url: String) : URLSpan(url) {

    override fun updateDrawState(textPaint: TextPaint) {
        // super applies the link colour and underline. Clearing the flag afterwards keeps that
        // colour while dropping the underline.
        super.updateDrawState(textPaint)

        // Disable the default underline for the text.
        textPaint.isUnderlineText = false
    }
}
