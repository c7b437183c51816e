/*
 * Collects each output line of a root shell command, then picks the mount containing the target
 * path. If that mount is read-only it remounts it read-write before invoking the callback.
 */
package app.shell

import app.files.ActionLambda
import process.LineCollector
import com.stericson.RootShell.execution.Command

class MountRemountHandler(
    val lines: ArrayList<String>,
    val mountPoint: String,
    val callback: ActionLambda,
    val fileOps: RootFileOperations,
    commands: Array<String>,
) : Command(0, *commands) {
    override fun commandOutput(id: Int, line: String) {
        lines.add(line)
        super.commandOutput(id, line)
    }

    override fun commandCompleted(id: Int, exitCode: Int) {
        var rootDir = ""
        var rootDirMount: String? = null
        // Pick the longest mounted directory contained in the target path
        for (line in lines) {
            // Splits on runs of spaces; index 2 is taken as the mounted directory and index 5 as
            // its option string.
            val parts = line.split(" ").filter { it.isNotEmpty() }
            val dir = parts[2]
            // A substring test keeps the longest match, so for "/system/app" an entry for
            // "/system" beats "/".
            if (mountPoint.contains(dir) && parts[2].length > rootDir.length) {
                rootDir = parts[2]
                rootDirMount = parts[5]
            }
        }

        // With no matching line, or options holding neither "rw" nor "ro", the callback is never
        // invoked.
        if (rootDir.isNotEmpty() && rootDirMount != null) {
            val writeable = rootDirMount.contains("rw")
            if (writeable) {
                callback.invoke(null)
            } else if (rootDirMount.contains("ro")) {
                val commands = arrayOf(java.lang.String.format("mount -o rw,remount %s", rootDir))
                fileOps.runCommand(LineCollector({ callback.invoke(null) }, commands))
            }
        }
    }
}
