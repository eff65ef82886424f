/*
 * Executes OkHttp requests synchronously on a client that is rebuilt for every call from whatever
 * the provider returns at that moment. Each execute call goes through buildClient. buildClient
 * copies the provided client's settings into a new builder and, when the flag is set, swaps in a
 * socket factory built from the platform's default trust store. It then appends a
 * retry-with-backoff interceptor and builds the client. Because the builder is fresh each time,
 * the interceptor is added once per call and does not accumulate.
 */
package ru.pelraro.omicron.retriever.executor

import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import app.net.retry.RetryWithBackoffInterceptor
import ru.pelraro.util.log.Logger

internal class OkHttpRequestExecutor(
    private val okHttpProvider: () -> OkHttpClient,
    private val logger: Logger,
    private val useFakeSslFactory: Boolean
) : RequestExecutor {

    @Throws(IOException::class)
    override fun execute(request: Request): Response {
        // Blocks until the response arrives; the caller owns the returned Response and must close
        // it.
        return buildClient().newCall(request).execute()
    }

    private fun buildClient(): OkHttpClient {
        val okHttpClientBuilder = okHttpProvider().newBuilder()
        if (useFakeSslFactory) {
            applyFakeSsl(okHttpClientBuilder, logger)
        }
        okHttpClientBuilder.addInterceptor(RetryWithBackoffInterceptor())
        return okHttpClientBuilder.build()
    }

    // Installs an SSL socket factory backed by the platform's default trust manager.
    private fun applyFakeSsl(okHttpClientBuilder: OkHttpClient.Builder, logger: Logger) {
        try {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // Casting null to KeyStore selects the KeyStore overload, and a null store makes the
            // factory load the platform's default trusted certificates.
            trustManagerFactory.init(null as KeyStore?)
            val trustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
            val factory = sslContext.socketFactory!!
            okHttpClientBuilder.sslSocketFactory(factory, trustManager)
        } catch (e: NoSuchAlgorithmException) {
            logger.e(TAG, "Failed to apply fake SSL factory", e)
        } catch (e: KeyManagementException) {
            logger.e(TAG, "Failed to apply fake SSL factory", e)
        } catch (e: KeyStoreException) {
            logger.e(TAG, "Failed to apply fake SSL factory", e)
        }

    }

    private companion object {

        private const val TAG = "OkHttpRequestExecutor"
    }
}
