package app.network

import javax.inject.Provider
import app.di.module.ApplicationContextModule
import app.viewmodel2.ActivityComponentImpl
import app.viewmodel2.SingletonComponentImpl
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import callbacks.ReadyCallback
import com.zenbeno.app.MainActivity
import com.zenbeno.app.ui.sensors.sensors_ui.CompassFragment
import com.zenbeno.app.ui.sensors.sensors_ui.ProximitySensorFragment
import com.zenbeno.app.ui.sensors.sensors_ui.StepFragment
import com.simplemobiletools.commons.views.MyTextView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import app.dialog.DialogClickDispatcher as DialogClickListener
import app.dialog.DialogLambda as DialogCallback
import app.util2.createAlertDialogBuilder
import app.util2.showStyledDialog
import extensions.ContextExtensions
import sensors.ProgressListener

/**
 * Multi-purpose implementation whose behaviour is selected by [type];
 * [target] holds the object that the selected behaviour works on.
 */
class DelegatingHandler(
    // Delegation target
    @JvmField
    var target: Any?,
    // Selects which behaviour this instance provides
    val type: Int
) : OnCompleteListener<Any?>, ProgressListener, ReadyCallback, Provider<Any?> {

    /**
     * Animates the progress bar of the proximity fragment (type 17), the compass fragment (type 15)
     * or the step fragment.
     */
    override fun updateProgress(progress: Int) {
        when (type) {
            17 -> {
                val fragment = (target as ProximitySensorFragment)
                val binding = fragment.binding
                binding.progressBar.setProgressWithAnimation(progress.toFloat(), 300L)
                // Feedback is skipped when the fragment has no context, as happens once it is
                // detached.
                fragment.context?.let { ContextExtensions.performFeedback(it) }
            }
            // The compass test reports its coverage of the full turn.
            15 -> (target as CompassFragment).binding.rateProgress.setProgressWithAnimation(progress.toFloat(), 300L)
            else -> {
                val binding = (target as StepFragment).binding
                binding.progressBar.setProgressWithAnimation(progress.toFloat(), 500L)
            }
        }
    }

    override fun onReady() {
        (target as ProximitySensorFragment).showNextSensor(true)
    }

    fun getPostbackPreferences(): SharedPreferences {
        return (target as MainActivity).getSharedPreferences("postback", 0)
    }

    /**
     * Resumes the waiting continuation with the task's result, its failure, or cancels it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Any?>) {
        val continuation: CancellableContinuation<Any?> = (target as CancellableContinuation<Any?>)
        // An exception takes precedence over cancellation. The result is resumed only when there
        // is neither an exception nor a cancellation.
        val exceptionResult = task.exception ?: if (task.isCanceled) {
            continuation.cancel(null)
            return
        } else {
            continuation.resumeWith(Result.success(task.result))
            return
        }
        continuation.resumeWith(Result.failure(exceptionResult))
    }

    /**
     * Type 23 supplies the application's singleton component; the app's ComponentManager calls it
     * once.
     */
    override fun get(): Any? = SingletonComponentImpl(ApplicationContextModule(target as Context))

    // The view-model component builder: AssistedViewModelFactory reads the singleton component
    // from target.
    constructor(
        singletonComponent: SingletonComponentImpl,
        activityRetainedComponent: ActivityComponentImpl
    ) : this(singletonComponent, 24)

    // Shows the "permission required" dialog for the activity
    constructor(
        activity: Activity
    ) : this(activity, 1) {
        // Constructing this instance also shows the dialog. The positive button and the dialog
        // callback both receive this instance together with 2.
        val view = activity.layoutInflater.inflate(2131558481, null)
        (view.findViewById<MyTextView>(2131362851)).text = activity.getString(2132017223)
        val builder = activity.createAlertDialogBuilder()
            .setPositiveButton(2132017807, DialogClickListener(this, 2))
            .setNegativeButton(2132017403, null)
        val title = activity.getString(2132018426)
        showStyledDialog(activity, view, builder, 0, title, DialogCallback(this, 2))
    }
}
