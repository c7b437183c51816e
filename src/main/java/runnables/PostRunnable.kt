package runnables

import androidx.fragment.app.Fragment

/**
 * Runnable that JunkSuccessFragment posts to its root view once the view is laid out (kind 2).
 * The result screen needs no work at that point, so the kind only names the caller.
 */
class PostRunnable(
    private val fragment: Fragment,
    private val kind: Int
) : Runnable {
    override fun run() {
    }
}
