package app.storage

/**
 * Told when the installed apps and their usage and storage data have been collected.
 */
interface AppStorageListener {
    fun onReady()
}
