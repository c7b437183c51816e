package app.permission.ui

import app.permission.PermissionType

/**
 * The screen that asks the system for a permission when its switch is turned on.
 */
interface PermissionCallback {
    fun requestPermission(type: PermissionType)
}
