/*
 * Derives a configured client from a base OkHttp client by appending the given application
 * interceptors and network interceptors in list order. It also sets whether redirects are
 * followed, then logs both resulting interceptor chains at debug level.
 */
package http

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import ru.pelraro.util.log.InternalLogger

class OkhttpClientFactory(baseLogger: InternalLogger) {
    private val logger = baseLogger.createLogger("OkhttpClientFactory")

    fun createClient(
        baseOkHttpClient: OkHttpClient,
        interceptors: List<Interceptor>,
        netInterceptors: List<Interceptor>,
        supportRedirects: Boolean = true
    ): OkHttpClient {
        // newBuilder copies the base client's settings, so the base client is unchanged and its
        // own interceptors stay ahead of the appended ones.
        val builder = baseOkHttpClient.newBuilder()

        for (interceptor in interceptors) {
            builder.addInterceptor(interceptor)
        }
        for (interceptor in netInterceptors) {
            builder.addNetworkInterceptor(interceptor)
        }
        val okHttpClient = builder.followRedirects(supportRedirects).build()
        logger.d("Interceptors of http client: ${okHttpClient.interceptors}")
        logger.d("Network interceptors of http client: ${okHttpClient.networkInterceptors}")
        return okHttpClient
    }
}
