package repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import network.SpeedTestService
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Each request of the speed-test service as a cold flow emitting the one response.
 */
class SpeedApi(private val service: SpeedTestService) {
    fun getClientInfo(): Flow<Response<ResponseBody>> = flow { emit(service.getClientInfo()) }

    fun getServers(): Flow<Response<ResponseBody>> = flow { emit(service.getServers()) }

    fun getPremiumServers(): Flow<Response<ResponseBody>> = flow { emit(service.getPremiumServers()) }
}
