/*
 * Builds a Handler whose messages are asynchronous, picking the construction route by API level.
 * It also exposes a coroutine dispatcher on the main looper built from such a handler.
 */
package app.files

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object HandlerCompat {
    @Volatile
    private var choreographer: Choreographer? = null

    fun createAsync(looper: Looper): Handler {
        // From API 28 the public static createAsync is called by reflection. Below that, the
        // hidden three-argument constructor is tried with async set to true, and if it is absent a
        // plain synchronous Handler is returned.
        return if (Build.VERSION.SDK_INT >= 28) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            ).newInstance(looper, null, true)
        } catch (ignored: NoSuchMethodException) {
            // Hidden constructor absent. Fall back to non-async constructor.
            Handler(looper)
        }
    }

    /**
     * Any failure while building the handler or the dispatcher leaves this null, including
     * reflection errors other than the one caught above, so callers must cope with a missing
     * dispatcher.
     */
    val mainAsyncHandler: HandlerDispatcher? = runCatching {
        createAsync(Looper.getMainLooper()).asCoroutineDispatcher()
    }.getOrNull()
}
