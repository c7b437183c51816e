package app.task

import java.util.concurrent.Executors

/** Runs the app's scan tasks one after another on a background thread. */
object TaskExecutor {
    private val executor = Executors.newSingleThreadExecutor()

    fun execute(task: Runnable) {
        executor.execute(task)
    }
}
