package flow

import app.ui.wifi.ServerTestCallbacks
import com.google.gson.Gson
import com.networkmanager.speed.model.server.STServer
import com.networkmanager.speed.model.server.ServersResponse
import config.AppConfig
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Collects a server-list response read as JSON (kind 2: the premium list, already ordered by the
 * service) and hands the servers to [callbacks]; a failed response goes to onError.
 */
class ServerFlowCollector(
    private val kind: Int,
    private val config: AppConfig,
    private val callbacks: ServerTestCallbacks
) : FlowCollector<Response<ResponseBody>> {

    override suspend fun emit(value: Response<ResponseBody>) {
        if (!value.isSuccessful) {
            callbacks.onError(value.message())
            return
        }
        val json = value.body()?.string().orEmpty()
        val servers = Gson().fromJson(json, Array<STServer>::class.java)?.toList().orEmpty()
        callbacks.onServersReceived(ServersResponse(servers))
    }
}
