package app.storage

/** The periods app usage is summed over. */
enum class UsageRange {
    DAY,
    WEEK,
    MONTH
}
