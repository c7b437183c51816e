package app.permission

/**
 * The permissions the app asks for. PermissionAdapter picks texts by ordinal 0 to 4;
 * the names of 2 to 4 follow the order of those texts.
 */
enum class PermissionType {
    STORAGE,
    USAGE,
    LOCATION,
    NOTIFICATION,
    BATTERY
}
