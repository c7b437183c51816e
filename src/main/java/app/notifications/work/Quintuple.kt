package app.notifications.work

/**
 * Plain value holder of four texts and a number; equality compares all five.
 */
data class Quintuple(
    val first: String,
    val second: String,
    val third: String,
    val fourth: String,
    val fifth: Int
)
