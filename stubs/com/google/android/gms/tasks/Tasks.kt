// Stand-in for Google Play services Tasks: makes an already completed Task.
package com.google.android.gms.tasks

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object Tasks {
    @JvmStatic
    fun <TResult> forResult(result: TResult): Task<TResult> = CompletedTask(result, null)

    /** A task that is complete from the start; listeners are called after the current message. */
    private class CompletedTask<TResult>(
        override val result: TResult?,
        override val exception: Exception?,
    ) : Task<TResult>() {
        override val isComplete = true
        override val isSuccessful = exception == null
        override val isCanceled = false

        override fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> =
            addOnCompleteListener(MAIN, listener)

        override fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<TResult>): Task<TResult> =
            addOnCompleteListener(MAIN, listener)

        override fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<TResult>): Task<TResult> {
            executor.execute { listener.onComplete(this) }
            return this
        }
    }

    private val MAIN = Executor { Handler(Looper.getMainLooper()).post(it) }
}
