package app.insets

/**
 * Bucket of the total storage size in GB, reported once as an analytics event named by [token].
 */
enum class TotalRange(val token: String) {
    RANGE_0_5("storage_total_0_5"),
    RANGE_5_10("storage_total_5_10"),
    RANGE_10_16("storage_total_10_16"),
    RANGE_16_32("storage_total_16_32"),
    RANGE_32_64("storage_total_32_64"),
    RANGE_64_PLUS("storage_total_64_plus")
}
