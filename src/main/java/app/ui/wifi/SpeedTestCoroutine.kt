/*
 * Starts one of four network tasks picked by kind: server loading (0), download (1), ping (2), or
 * upload (any other value). Each task builds a runner, gives it a ServerTestCallbacks of the
 * matching kind, and launches it in a new CoroutineScope on Dispatchers.IO. Kinds 1 to 3 read
 * viewModel.url, which ServerTestCallbacks sets once the server list arrives. Download and upload
 * return early while it is null.
 */
package app.ui.wifi

import app.callback.PingTest
import app.callback.FailureCallback
import config.AppConfig
import app.callback.SpeedTestRunner
import config.UploadConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import server.ServerListLoader

class SpeedTestCoroutine(
    private val viewModel: WifiInfoViewModel,
    private val kind: Int
) {

    fun run() {
        when (kind) {

            0 -> {
                // loadServers
                viewModel.runningState.postValue(
                    !viewModel.runningState.value!!
                )

                val type = viewModel.type

                val taggedHolder = AppConfig()
                taggedHolder.type = type

                val callbacks =
                    ServerTestCallbacks(viewModel, 0)

                // This scope is separate from viewModelScope, so the load is not cancelled along
                // with the view model.
                CoroutineScope(Dispatchers.IO).launch {
                    ServerListLoader(
                        taggedHolder,
                        callbacks
                    ).load()
                }
            }

            1 -> {
                // downloadTest
                val url = viewModel.url ?: return

                val callbacks =
                    ServerTestCallbacks(viewModel, 1)

                val threadCount = viewModel.threadCount

                // A mode of 1 passes through unchanged, and every other view-model mode becomes 4.
                val mode = if (viewModel.mode == 1) 1 else 4

                val runner = SpeedTestRunner()

                runner.threadCount = threadCount
                runner.listener = callbacks
                runner.url = url
                runner.mode = mode

                SpeedTestRunner.isRunning = false

                // The download launches only while the shared static isStarted flag is false.
                if (!SpeedTestRunner.isStarted) {
                    val handler = FailureCallback(
                        runner
                    )

                    CoroutineScope(Dispatchers.IO + handler).launch {
                        runner.download()
                    }
                }
            }

            2 -> {
                // pingTest
                val host = viewModel.url
                    ?.split(*arrayOf("//"))
                    ?.getOrNull(1)
                    ?.split(*arrayOf(":", "/"))
                    ?.getOrNull(0)
                    ?: "www.google.com"

                val runner = PingTest(host, ServerTestCallbacks(viewModel, 2))

                val handler = FailureCallback(
                    runner, 0
                )

                CoroutineScope(Dispatchers.IO + handler).launch {
                    runner.ping()
                }
            }

            else -> {
                // uploadTest
                val url = (viewModel.url ?: return) + "upload.php"

                // The threadCount and mode set here are replaced just below with values from the
                // view model.
                val uploadConfig = UploadConfig().apply {
                    threadCount = 10
                    mode = 4

                    listener = ServerTestCallbacks(viewModel,3)
                }

                val threadCount0 = viewModel.threadCount

                val mode0 = viewModel.mode

                uploadConfig.threadCount = threadCount0

                // Upload maps mode 1 to 1, mode 2 to 4, and anything else to 10, which differs
                // from the download mapping.
                if (mode0 == 1) {
                    uploadConfig.mode = 1
                } else if (mode0 == 2) {
                    uploadConfig.mode = 4
                } else {
                    uploadConfig.mode = 10
                }

                val runner = SpeedTestRunner()

                runner.threadCount =
                    uploadConfig.threadCount

                // The cast holds because the listener was assigned a ServerTestCallbacks in the
                // apply block above.
                runner.listener =
                    uploadConfig.listener as ServerTestCallbacks

                runner.url = url

                runner.mode = uploadConfig.mode

                SpeedTestRunner.isUploading = false

                val handler = FailureCallback(
                    runner
                )

                CoroutineScope(Dispatchers.IO + handler).launch {
                    runner.upload()
                }
            }
        }
    }
}
