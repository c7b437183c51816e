package app.util

import com.inmobi.media.f0_2
import com.vungle.ads.internal.util.ThreadUtil

/**
 * Modes 0 and 3 run the callback directly; the others hand it to f0_2 or ThreadUtil.
 */
class CallbackRunner(val mode: Int, val callback: () -> Unit) : Runnable {

    override fun run() {
        when (mode) {
            0 -> callback()
            1 -> f0_2.b(callback)
            2 -> f0_2.a(callback)
            3 -> if (callback != null) callback()
            4 -> ThreadUtil.b(callback)
            else -> ThreadUtil.a(callback)
        }
    }
}
