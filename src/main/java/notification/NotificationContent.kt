package notification

import android.content.Intent

/**
 * The five-argument constructor uses progress style 0 and leaves subText and ticker null.
 */
class NotificationContent(
    val contentTitle: String,
    val contentText: String,
    val contentIntent: Intent,
    val maxProgress: Int,
    val currentProgress: Int,
    val progressStyle: Int,
    val subText: String?,
    val ticker: String?
) {

    // Icon resource id
    val smallIcon: Int = 2131231436

    // Constructor for default progress style
    constructor(
        contentTitle: String,
        contentText: String,
        contentIntent: Intent,
        maxProgress: Int,
        currentProgress: Int
    ) : this(contentTitle, contentText, contentIntent, maxProgress, currentProgress, 0, null, null)
}
