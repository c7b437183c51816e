/*
 * Records where the user left the app, with a 100 ms debounce. Modes 0 and 1 clear any pending
 * post on their own main-thread handler and post a new task, which then writes the exit data. Mode
 * 1 leads to mode 2, which stores the exit time and exit_screen. Mode 0 leads to the default mode
 * 3, which stores exit_section and raises the exit counter.
 */
package app.viewmodel2

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.proxy.ShellUtils
import com.zenbeno.app.MainActivity

class DelayedExitTask(
    val instance: MainActivity,
    val sectionName: String?,
    val index: Int = 3
) : Runnable {

    override fun run() {
        val activity = this.instance
        val section = this.sectionName

        when (this.index) {
            0 -> {
                // Clearing first makes bursts collapse: two calls 50 ms apart leave only the
                // second post, which runs 150 ms after the first call. On the very first call the
                // handler is still null, so the clear does nothing.
                activity.handlerSecondary?.removeCallbacksAndMessages(null)
                if (activity.handlerSecondary == null) {
                    activity.handlerSecondary = Handler(Looper.getMainLooper())
                }
                activity.handlerSecondary?.postDelayed(DelayedExitTask(activity, section), 100)
            }
            1 -> {
                activity.handlerPrimary?.removeCallbacksAndMessages(null)
                if (activity.handlerPrimary == null) {
                    activity.handlerPrimary = Handler(Looper.getMainLooper())
                }
                activity.handlerPrimary?.postDelayed(DelayedExitTask(activity, section, 2), 100)
            }
            2 -> {
                MainActivity.instanceCount
                ShellUtils.putSecureSettingsLong(activity, "exit_time", System.currentTimeMillis())

                if (section != null && section.isNotEmpty()) {
                    ShellUtils.removeSecureSetting(activity, "exit_screen")
                    // commit writes synchronously, so the section is saved before run returns.
                    activity.getSharedPreferences("settings_2", Context.MODE_MULTI_PROCESS)
                        .edit()
                        .putString("exit_screen", section)
                        .commit()
                } else {
                    ShellUtils.removeSecureSetting(activity, "exit_screen")
                }
            }
            else -> {
                MainActivity.instanceCount
                if (section != null && section.isNotEmpty()) {
                    // exitCounter lives in the view model, so the count starts again from zero for
                    // each new MainViewModel.
                    val newExitCount = activity.viewModel.exitCounter + 1
                    activity.viewModel.exitCounter = newExitCount
                    ShellUtils.removeSecureSetting(activity, "exit_section")

                    activity.getSharedPreferences("settings_2", Context.MODE_MULTI_PROCESS)
                        .edit()
                        .putString("exit_section", section)
                        .commit()

                    ShellUtils.putSecureSettingsLong(activity, "exit_counter", activity.viewModel.exitCounter)
                } else {
                    ShellUtils.removeSecureSetting(activity, "exit_section")
                }
            }
        }
    }
}
