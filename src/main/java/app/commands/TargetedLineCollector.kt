package app.commands

import app.proxy.ShellUtils
import com.stericson.RootShell.execution.Command

/**
 * Runs `stat <dir>su` and records [path] in [lines] when stat reports the file, so that a
 * non-empty list means the su binary was found.
 */
class TargetedLineCollector(commands: Array<String>, val lines: ArrayList<String>, val path: String) :
    Command(0, *commands) {

    override fun commandOutput(id: Int, line: String) {
        if (line.contains("File: ") && line.contains("su")) {
            lines.add(path)
        }
        ShellUtils.logDebug(line)
        super.commandOutput(id, line)
    }
}
