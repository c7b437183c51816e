package app.viewmodel2

import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.encoders.EncodingException
import app.monitoring.filter.ImageSource
import app.common.ContextUtils
import app.transport.TransportConfig
import app.transport.TransportResponse
import app.transport.encoding.LogRequest
import app.transport.encoding.ResponseParser
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Reports interstitial ad revenue events to the Adjust SDK, and sends
 * gzip-encoded log requests for a transport backend.
 */
class PaidEventTracker(
    private val ad: Any
) : OnPaidEventListener {

    /**
     * Posts the encoded payload of [request]; encoding failures map to 400,
     * connection failures to 500, redirects carry their target URL.
     */
    @Throws(IOException::class)
    fun send(request: ImageSource): TransportResponse {
        // send needs ad to be a TransportConfig and onPaidEvent needs an InterstitialAd; any other
        // type fails the cast with ClassCastException.
        val config = ad as TransportConfig
        val url = request.target as URL
        if (Log.isLoggable("TRuntime." + "CctTransportBackend", Log.INFO)) {
            String.format("Making request to: %s", url)
        }
        val connection = url.openConnection() as HttpURLConnection
        // Connect timeout is fixed at 30000 ms (30 s); the read timeout comes from the config.
        connection.connectTimeout = 30000
        connection.readTimeout = config.readTimeout
        connection.doOutput = true
        // Redirects are not followed here, so 301, 302 and 307 reach the caller with their
        // Location.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        // The body is gzip-compressed below, so this header must stay in step with that.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is sent only when the request carries a non-null key.
        val apiKey = request.key as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // The inner use closes the GZIP stream first, writing the gzip trailer before the
            // connection stream closes.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    config.dataEncoder.encode(request.payload as LogRequest, BufferedWriter(OutputStreamWriter(stream)))
                }
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are IOExceptions, so they must be caught
            // before the IOException clause or they would map to 400.
            ContextUtils.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return TransportResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            ContextUtils.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return TransportResponse(500, null, 0L)
        } catch (e: EncodingException) {
            ContextUtils.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return TransportResponse(400, null, 0L)
        } catch (e: IOException) {
            // Any other I/O failure while writing the body also maps to 400.
            ContextUtils.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return TransportResponse(400, null, 0L)
        }
        // Reading the status code sends the request and waits for the reply.
        val responseCode = connection.responseCode
        if (Log.isLoggable("TRuntime." + "CctTransportBackend", Log.INFO)) {
            String.format("Status Code: %d", responseCode)
        }
        ContextUtils.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        ContextUtils.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val location = connection.getHeaderField("Location")
            return TransportResponse(responseCode, URL(location), 0L)
        }
        // Other non-200 codes return at once without reading the body, with a wait of 0.
        if (responseCode != 200) {
            return TransportResponse(responseCode, null, 0L)
        }
        val response = connection.inputStream.use { inputStream ->
            val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            stream.use {
                // The server's requested delay before the next request is passed back to the
                // caller.
                val nextRequestWaitMillis = ResponseParser.parse(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                TransportResponse(responseCode, null, nextRequestWaitMillis)
            }
        }
        return response
    }

    override fun onPaidEvent(adValue: AdValue) {
        // The cast sits outside the try, so a non-InterstitialAd throws ClassCastException to the
        // caller.
        val interstitialAd = ad as InterstitialAd
        try {
            val rawValue = adValue.valueMicros  // Raw value in micros
            // Zero or negative values are never reported.
            if (rawValue > 0) {
                // Initialize Adjust ad revenue data object with AdMob identifier
                val adRevenue = AdjustAdRevenue("admob_sdk")

                // Set revenue data: Microsecond raw value converted to full units and currency code
                adRevenue.setRevenue((rawValue / 1_000_000f).toDouble(), adValue.currencyCode)

                // Source name of the loaded adapter, or "admob" when it is unknown
                val adSourceName = interstitialAd.responseInfo?.loadedAdapterResponseInfo?.adSourceName ?: "admob"
                adRevenue.setAdRevenueNetwork(adSourceName)

                // Placement and ad unit identifiers
                adRevenue.setAdRevenuePlacement("interstitial")
                adRevenue.setAdRevenueUnit(interstitialAd.adUnitId)

                // Report ad revenue data to Adjust
                Adjust.trackAdRevenue(adRevenue)

                val currencyCode = adValue.currencyCode
                val adNetwork = interstitialAd.responseInfo?.loadedAdapterResponseInfo?.adSourceName
            }
        } catch (e: Exception) {
            // Failures while reporting are printed and not rethrown.
            e.printStackTrace()
        }
    }
}
