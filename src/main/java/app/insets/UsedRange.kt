package app.insets

/**
 * Bucket of the used storage share, ten percent wide from [minPercent], reported once as an
 * analytics event named by [token].
 */
enum class UsedRange(val minPercent: Int, val token: String) {
    RANGE_0_10(0, "storage_used_0_10"),
    RANGE_10_20(10, "storage_used_10_20"),
    RANGE_20_30(20, "storage_used_20_30"),
    RANGE_30_40(30, "storage_used_30_40"),
    RANGE_40_50(40, "storage_used_40_50"),
    RANGE_50_60(50, "storage_used_50_60"),
    RANGE_60_70(60, "storage_used_60_70"),
    RANGE_70_80(70, "storage_used_70_80"),
    RANGE_80_90(80, "storage_used_80_90"),
    RANGE_90_100(90, "storage_used_90_100")
}
