package app.sort.model

/**
 * Sort options of the app list (apps monitoring); the TITLE_ entries are the group headers.
 * AppsMonitoringHandler branches on the ordinal, so keep the order.
 */
enum class SortOrder {
    TITLE_NAME,
    AZ,
    ZA,
    TITLE_STORAGE,
    STORAGE_MAX,
    STORAGE_MIN,
    TITLE_TIME,
    TIME_MAX,
    TIME_MIN
}
