package server

import app.monitoring.filter.ImageSource
import app.ui.wifi.ServerTestCallbacks
import com.networkmanager.speed.model.server.STProvider
import com.networkmanager.speed.model.server.STServer
import com.networkmanager.speed.model.server.ServersResponse
import config.AppConfig
import kotlin.jvm.internal.Ref
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Collects the public server list (XML `server` rows) and hands the servers, nearest to the
 * client's location first, to [callbacks]; a failed response goes to onError.
 */
class PublicServerCollector(
    private val config: AppConfig,
    private val provider: Ref.ObjectRef<STProvider?>,
    private val callbacks: ServerTestCallbacks
) : FlowCollector<Response<ResponseBody>> {

    override suspend fun emit(value: Response<ResponseBody>) {
        if (!value.isSuccessful) {
            callbacks.onError(value.message())
            return
        }
        callbacks.onServersReceived(ServersResponse(readServers(value.body()?.string(), provider.element)))
    }

    companion object {
        /** The `server` rows of the list, each with its distance in km from the client, nearest first. */
        fun readServers(xml: String?, client: STProvider?): List<STServer> {
            val document = ImageSource.create().parse(xml, "")
            return document.select("server").map {
                STServer(
                    id = it.attr("id"),
                    url = it.attr("url"),
                    host = it.attr("host"),
                    name = it.attr("name"),
                    country = it.attr("country"),
                    sponsor = it.attr("sponsor"),
                    lat = it.attr("lat"),
                    lon = it.attr("lon"),
                    distance = distanceKm(client?.lat, client?.lon, it.attr("lat"), it.attr("lon")),
                )
            }.sortedBy { it.distance }
        }

        /** Great-circle distance; 0 when either place is unknown. */
        private fun distanceKm(lat1: String?, lon1: String?, lat2: String?, lon2: String?): Double {
            val a1 = lat1?.toDoubleOrNull() ?: return 0.0
            val o1 = lon1?.toDoubleOrNull() ?: return 0.0
            val a2 = lat2?.toDoubleOrNull() ?: return 0.0
            val o2 = lon2?.toDoubleOrNull() ?: return 0.0
            val dLat = Math.toRadians(a2 - a1)
            val dLon = Math.toRadians(o2 - o1)
            val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(a1)) * cos(Math.toRadians(a2)) * sin(dLon / 2).pow(2)
            return 2 * 6371.0 * asin(sqrt(h))
        }
    }
}
