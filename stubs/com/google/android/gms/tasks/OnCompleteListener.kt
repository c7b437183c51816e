// Stand-in for Google Play services OnCompleteListener: called once a Task completes.
package com.google.android.gms.tasks

fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}
