package notification

import android.content.Intent

/**
 * One push notification: its texts, the intent it opens, the collapsed (contentView) and expanded
 * (contentBigView) layouts, a colour resource (0 for none) and the expanded and ticker texts. The
 * five-argument constructor uses no colour and leaves expandedText and ticker null.
 */
class NotificationContent(
    val contentTitle: String,
    val contentText: String,
    val contentIntent: Intent,
    val contentView: Int,
    val contentBigView: Int,
    val progressStyle: Int,
    val expandedText: String?,
    val ticker: String?
) {

    // Icon resource id
    val smallIcon: Int = 2131231436

    // Constructor for default progress style
    constructor(
        contentTitle: String,
        contentText: String,
        contentIntent: Intent,
        contentView: Int,
        contentBigView: Int
    ) : this(contentTitle, contentText, contentIntent, contentView, contentBigView, 0, null, null)
}
