package app.storage

/**
 * Keys of the storage figures of a volume: free, total (text and bytes), used and used share.
 */
enum class StorageStat {
    FREE,
    TOTAL,
    TOTAL_BYTES,
    USED,
    PERCENTAGE
}
