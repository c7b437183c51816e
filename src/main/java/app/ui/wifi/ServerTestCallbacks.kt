package app.ui.wifi

import androidx.lifecycle.viewModelScope
import com.networkmanager.speed.model.server.ServersResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ServerTestCallbacks(
    val viewModel: WifiInfoViewModel,
    private val kind: Int
) {

    fun onServersReceived(response: ServersResponse) {
        val servers = response.servers

        // Only the first server is used. A null or empty list yields an empty URL.
        val url = servers
            ?.getOrNull(0)
            ?.url
            .orEmpty()

        viewModel.url = url

        // Strip the last path segment to get the server's base URL
        val segments = url.split(*arrayOf("/"))
        val last = segments.last()

        val updatedUrl = url.removeSuffix(last)

        viewModel.url = updatedUrl

        println(updatedUrl)

        // Ping, upload and download start concurrently on IO, so launch order does not set finish
        // order.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            SpeedTestCoroutine(viewModel, 2).run()
        }

        viewModel.viewModelScope.launch(Dispatchers.IO) {
            SpeedTestCoroutine(viewModel, 3).run()
        }

        viewModel.viewModelScope.launch(Dispatchers.IO) {
            SpeedTestCoroutine(viewModel, 1).run()
        }
    }

    fun onError(msg: String) {

        // Kind 1 clears downloadRunning, kind 2 (ping) has no flag of its own, and every other kind
        // clears uploadRunning. Each then calls refresh() so observers see the change.
        when (kind) {

            1 -> {
                println(msg)

                viewModel.downloadRunning = false

                viewModel.refresh()
            }

            2 -> {
                println(msg)

                viewModel.refresh()
            }

            else -> {
                println(msg)

                viewModel.uploadRunning = false

                viewModel.refresh()
            }
        }
    }
}
