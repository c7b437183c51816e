package server

import app.ui.wifi.ServerTestCallbacks
import com.networkmanager.speed.model.server.STProvider
import com.networkmanager.speed.model.server.ServersResponse
import config.AppConfig
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Collects the server list like PublicServerCollector, but puts the servers run by the client's own
 * provider (sponsor equal to its ISP) first, nearest first within each group.
 */
class PrivateServerCollector(
    private val config: AppConfig,
    private val provider: Ref.ObjectRef<STProvider?>,
    private val callbacks: ServerTestCallbacks
) : FlowCollector<Response<ResponseBody>> {

    override suspend fun emit(value: Response<ResponseBody>) {
        if (!value.isSuccessful) {
            callbacks.onError(value.message())
            return
        }
        val client = provider.element
        val servers = PublicServerCollector.readServers(value.body()?.string(), client)
        val isp = client?.isp
        val own = servers.filter { isp != null && it.sponsor.equals(isp, ignoreCase = true) }
        callbacks.onServersReceived(ServersResponse(own + (servers - own.toSet())))
    }
}
