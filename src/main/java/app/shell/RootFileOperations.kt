/*
 * Runs root shell commands for file operations from an activity. Failures are reported to the user
 * as toasts.
 */
package app.shell

import android.app.Activity
import app.filesystem.FileDirItem
import app.tint.AppUtils
import app.util2.AppUtils2
import callbacks.MoveFilesCallback
import com.zenbeno.app.R
import app.proxy.ShellUtils
import com.stericson.RootShell.execution.Command

class RootFileOperations(val activity: Activity) {
    fun moveFiles(
        fileDirItems: ArrayList<FileDirItem>,
        destination: String,
        i: Int,
        callback: MoveFilesCallback,
    ) {
        // Without a su binary, the user only sees a toast and the callback is never handed on.
        if (!AppUtils2.hasSuBinary()) {
            AppUtils.showToastRes(activity, R.string.noSuBinary, 0)
        } else {
            // Only the first item's path goes into the mv command; the full list, index and
            // callback are passed to Transformation.
            runCommand(
                Transformation(
                    i,
                    fileDirItems,
                    callback,
                    this,
                    destination,
                    arrayOf(
                        "mv " + quoteForShell(fileDirItems.first().path) + " " + quoteForShell(destination)
                    )
                )
            )
        }
    }

    /**
     * Errors from getting the root shell or queuing the command are shown through the activity and
     * not rethrown.
     */
    fun runCommand(processor: Command){
        try {
            ShellUtils.getRootShell(true).add(processor)
        } catch (e: Exception) {
            AppUtils.showException(e, activity)
        }
    }

    // Single-quotes a value so the root shell passes it through literally
    private fun quoteForShell(value: String) = "'" + value.replace("'", "'\\''") + "'"
}
