package app.shell

import app.filesystem.FileDirItem
import callbacks.MoveFilesCallback
import com.stericson.RootShell.execution.Command

/**
 * The root `mv` command of RootFileOperations.moveFiles: when the shell ends it, the callback hears
 * whether the move succeeded (exit code 0).
 */
class Transformation(
    id: Int,
    val fileDirItems: ArrayList<FileDirItem>,
    val callback: MoveFilesCallback,
    val fileOps: RootFileOperations,
    val destination: String,
    commands: Array<String>,
) : Command(id, *commands) {

    override fun commandCompleted(id: Int, exitCode: Int) {
        callback.onFilesMoved(exitCode == 0)
    }

    override fun commandTerminated(id: Int, reason: String) {
        callback.onFilesMoved(false)
    }
}
