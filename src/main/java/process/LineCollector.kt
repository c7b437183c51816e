package process

import app.proxy.ShellUtils
import com.stericson.RootShell.execution.Command

/**
 * Each shell output line is either added to a list or passed to a callback, and then always handed
 * to the base processor.
 */
class LineCollector : Command {

    private val type: Int
    private val destination: Any

    /**
     * The callback form fixes type to 2, so every line is forwarded.
     */
    constructor(callback: (Any?) -> Any?, inputStream: Array<String>) : super(0, *inputStream) {
        this.type = 2
        this.destination = callback
    }

    /**
     * type should be 0 or 1 here, because other types treat destination as the callback.
     */
    constructor(inputStream: Array<String>, collection: ArrayList<String>, type: Int) : super(0, *inputStream) {
        this.type = type
        this.destination = collection
    }

    override fun commandOutput(id: Int, line: String) {
        // types 0 and 1 collect the line, any other type forwards it to the callback
        when (type) {
            0, 1 -> {
                ShellUtils.logDebug(line)
                @Suppress("UNCHECKED_CAST")
                val list = destination as ArrayList<String>
                list.add(line)
                super.commandOutput(id, line)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val callback = destination as (Any?) -> Any?
                callback.invoke(line)
                super.commandOutput(id, line)
            }
        }
    }
}
