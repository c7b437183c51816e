package app.files

/**
 * Told whether a file operation succeeded. Kind 4 (empty folders removed by the file scan) needs
 * no follow-up: the scan reports its end once all operations are queued.
 */
class AppClickListener(val kind: Int) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
    }
}
