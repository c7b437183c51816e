package process

import app.callbacks2.DispatchingFunction
import app.proxy.ShellUtils
import shell.LineProcessor

/**
 * Each shell output line is either added to a list or passed to a callback, and then always handed
 * to the base processor.
 */
class LineCollector : LineProcessor {

    private val type: Int
    private val destination: Any

    /**
     * The callback form fixes type to 2, so every line is forwarded.
     */
    constructor(callback: DispatchingFunction, inputStream: Array<String>) : super(inputStream) {
        this.type = 2
        this.destination = callback
    }

    /**
     * type should be 0 or 1 here, because other types treat destination as a DispatchingFunction.
     */
    constructor(inputStream: Array<String>, collection: ArrayList<String>, type: Int) : super(inputStream, 0) {
        this.type = type
        this.destination = collection
    }

    override fun onLine(line: String) {
        // types 0 and 1 collect the line, any other type forwards it to the callback
        when (type) {
            0, 1 -> {
                ShellUtils.logDebug(line)
                @Suppress("UNCHECKED_CAST")
                val list = destination as ArrayList<String>
                list.add(line)
                super.onLine(line)
            }
            else -> {
                val callback = destination as DispatchingFunction
                callback.invoke(line)
                super.onLine(line)
            }
        }
    }
}
