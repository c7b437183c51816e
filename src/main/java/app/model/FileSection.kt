package app.model

/**
 * The file manager's categories. Labels and icons are picked by ordinal
 * (AppUtils.setSectionLabel, FileManagerDetailsFragment), so keep the order.
 */
enum class FileSection {
    DOWNLOADS,
    IMAGES,
    VIDEOS,
    AUDIO,
    DOCUMENTS
}
