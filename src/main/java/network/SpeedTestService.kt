package network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET

/**
 * The speed-test service's endpoints: the client's provider and location (XML `client`), the
 * public server list (XML `server` rows) and the premium server list (JSON array).
 */
interface SpeedTestService {
    @GET("speedtest-config.php")
    suspend fun getClientInfo(): Response<ResponseBody>

    @GET("speedtest-servers-static.php")
    suspend fun getServers(): Response<ResponseBody>

    @GET("api/js/servers?engine=js&https_functional=true")
    suspend fun getPremiumServers(): Response<ResponseBody>
}
