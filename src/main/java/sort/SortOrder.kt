package sort

/** Sort options of the file lists; the TITLE_ entries are the group headers of the sheet. */
enum class SortOrder {
    TITLE_NAME,
    AZ,
    ZA,
    TITLE_SIZE,
    SIZE_MAX,
    SIZE_MIN,
    TITLE_TIME,
    TIME_MAX,
    TIME_MIN
}
