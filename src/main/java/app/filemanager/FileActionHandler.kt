package app.filemanager

/**
 * Handles an action on the file or folder passed with a click.
 */
interface FileActionHandler {
    fun handle(item: Any?)
}
