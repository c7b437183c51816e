package app.sort.model

/**
 * Sort options of the app list (apps monitoring); the TITLE_ entries are the group headers.
 * AppsMonitoringHandler branches on the ordinal, so keep the order: it sorts 4 and 7 smallest or
 * least used first, 5 and 8 largest or most used first.
 */
enum class SortOrder {
    TITLE_NAME,
    AZ,
    ZA,
    TITLE_STORAGE,
    STORAGE_MIN,
    STORAGE_MAX,
    TITLE_TIME,
    TIME_MIN,
    TIME_MAX
}
