package config

/**
 * Request settings of the speed test's server discovery: [type] picks the server list
 * ("premium", "public", or private for any other value); [baseUrl] is the address of the
 * speed-test service, taken from the setting [BASE_URL_PROPERTY] (runs and tests point it at a
 * local server), else the public service.
 */
class AppConfig {
    var type: String = ""
    var baseUrl: String = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL

    companion object {
        /** System property naming the speed-test service's base URL (ending in "/"). */
        const val BASE_URL_PROPERTY = "speedtest.base_url"
        const val DEFAULT_BASE_URL = "https://www.speedtest.net/"
    }
}
