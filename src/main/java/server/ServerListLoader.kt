/*
 * Builds a Retrofit-backed SpeedApi on the configured base URL, then picks a server list by
 * config.type and collects it with a matching collector. "premium" collects premium servers
 * directly. "public" and every other type first fetch client info, parse it into an STProvider
 * held in a shared Ref, and only then collect the server list with a collector given that Ref.
 * Each branch's catch gets a GlobalDispatcher with the callbacks and its own code: 0, 1 or 2.
 */
package server

import com.networkmanager.speed.model.server.STProvider
import config.AppConfig
import flow.ServerFlowCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.catch
import network.SpeedTestService
import okhttp3.OkHttpClient
import app.monitoring.filter.ImageSource
import repository.SpeedApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.ui.wifi.ServerTestCallbacks

class ServerListLoader(
    private val config: AppConfig,
    private val scope: ServerTestCallbacks
) {
    /**
     * Must run inside a coroutine; it suspends until the chosen server flow finishes collecting.
     */
    suspend fun load() {
        // A new client and Retrofit instance are built on every call, so nothing is shared between
        // loads.
        val okHttpClient = OkHttpClient.Builder().build()
        val retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        val api = SpeedApi(retrofit.create(SpeedTestService::class.java))

        // Any value other than "premium" or "public", including an unexpected one, takes the else
        // branch.
        when (config.type) {
            "premium" -> {
                api.getPremiumServers()
                    .catch(GlobalDispatcher(scope, null, 0))
                    .collect(ServerFlowCollector(2, config, scope))
            }

            "public" -> {
                // Holds the client's provider; handed on to the server collector.
                val provider = Ref.ObjectRef<STProvider?>()
                // Because of await, the server request starts only after client info is settled. A
                // failed lookup leaves the Ref null, yet the servers are still fetched.
                provider.element = CoroutineScope(Dispatchers.IO).async {
                    api.getClientInfo()
                        .catch { provider.element = null }
                        .collect { response ->
                            provider.element = if (response.isSuccessful) {
                                // A null body gives null json, which is then parsed.
                                val json = response.body()?.string()
                                // If no "client" element exists, serverJson is null and every
                                // STProvider field is null. The isp attribute fills both first
                                // arguments.
                                val serverJson = ImageSource.create().parse(json, "").selectFirst("client")
                                STProvider(
                                    serverJson?.attr("isp"),
                                    serverJson?.attr("isp"),
                                    serverJson?.attr("lat"),
                                    serverJson?.attr("lon")
                                )
                            } else null
                        }
                    // Returning the Ref's value lets the assignment after await keep it.
                    provider.element
                }.await()

                api.getServers()
                    .catch(GlobalDispatcher(scope, null, 1))
                    .collect(PublicServerCollector(config, provider, scope))
            }

            else -> {
                // Holds the client's provider; handed on to the server collector.
                val provider = Ref.ObjectRef<STProvider?>()
                // Same client lookup as the public branch, but the result goes to
                // PrivateServerCollector with code 2.
                provider.element = CoroutineScope(Dispatchers.IO).async {
                    api.getClientInfo()
                        .catch { provider.element = null }
                        .collect { response ->
                            provider.element = if (response.isSuccessful) {
                                val json = response.body()?.string()
                                val serverJson = ImageSource.create().parse(json, "").selectFirst("client")
                                STProvider(
                                    serverJson?.attr("isp"),
                                    serverJson?.attr("isp"),
                                    serverJson?.attr("lat"),
                                    serverJson?.attr("lon")
                                )
                            } else null
                        }
                    provider.element
                }.await()

                api.getServers()
                    .catch(GlobalDispatcher(scope, null, 2))
                    .collect(PrivateServerCollector(config, provider, scope))
            }
        }
    }
}
