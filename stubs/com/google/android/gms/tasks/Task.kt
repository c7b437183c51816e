// Stand-in for the Google Play services Task: the result of an asynchronous SDK call (here only the
// remote-config stand-in makes them, already complete).
package com.google.android.gms.tasks

import android.app.Activity
import java.util.concurrent.Executor

abstract class Task<TResult> {
    abstract val isComplete: Boolean
    abstract val isSuccessful: Boolean
    abstract val isCanceled: Boolean
    abstract val result: TResult?
    abstract val exception: Exception?

    /** The listener runs on the main thread. */
    abstract fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult>

    /** The listener runs on the main thread. */
    abstract fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<TResult>): Task<TResult>

    abstract fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<TResult>): Task<TResult>
}
