package app.sort.model

/**
 * Permission filters of the app list: an app passes when it holds the permission
 * AppsMonitoringFragment.getPermissionName gives for one of the chosen filters.
 */
enum class AppFilter {
    CAMERA,
    MICROPHONE,
    LOCATION,
    BLUETOOTH,
    MEDIA,
    STORAGE,
    CALL_LOGS,
    CONTACTS
}
