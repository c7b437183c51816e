package app.files2

/** The groups of junk files the junk scan shows (JunkAdapter: "Temp", "APK", "Usage", "Logs", "Empty folders"). */
enum class JunkCategory {
    TEMPORARY,
    OBSOLETE,
    USAGE,
    LOGS,
    EMPTY_FOLDERS
}
