package callbacks

/**
 * Told once when a root move of files has ended, with whether the shell reported success.
 */
interface MoveFilesCallback {
    fun onFilesMoved(success: Boolean)
}
