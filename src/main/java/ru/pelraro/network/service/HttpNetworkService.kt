package ru.pelraro.network.service

import android.net.TrafficStats
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory
import okhttp3.RequestBody
import okio.buffer
import okio.sink

/**
 * [NetworkService] over one [HttpURLConnection] to [url]; a command creates one per request.
 */
class HttpNetworkService(url: String) : NetworkService {
    private val connection = URL(url).openConnection() as HttpURLConnection
    private var method = NetworkService.RequestMethod.GET
    private var sentHeaders: Map<String, List<String>>? = null

    override fun setConnectTimeout(timeout: Int) {
        connection.connectTimeout = timeout
    }

    override fun setReadTimeout(timeout: Int) {
        connection.readTimeout = timeout
    }

    override fun addHeader(key: String, value: String) = connection.addRequestProperty(key, value)

    override fun setRequestProperty(key: String, value: String) = connection.setRequestProperty(key, value)

    /** Writes [body] now: the headers must be complete before this. */
    override fun setBody(body: RequestBody) {
        connection.doOutput = true
        body.contentType()?.let { connection.setRequestProperty("Content-Type", it.toString()) }
        sentHeaders = connection.requestProperties
        connection.outputStream.sink().buffer().use { body.writeTo(it) }
    }

    override fun getResponseHeaders(): Map<String, List<String>> = connection.headerFields

    override fun setRequestMethod(method: NetworkService.RequestMethod) {
        this.method = method
        connection.requestMethod = method.name
    }

    override fun getRequestMethod() = method

    override fun getRequestProperties() = sentHeaders ?: connection.requestProperties

    override fun setDoInput(doInput: Boolean) {
        connection.doInput = doInput
    }

    override fun setUseCaches(useCaches: Boolean) {
        connection.useCaches = useCaches
    }

    /** Tags the thread's traffic with the request's tag (before any socket opens), so traffic stats tell requests apart. */
    override fun setTag(tag: Any?) {
        tag?.let { TrafficStats.setThreadStatsTag(it.hashCode()) }
    }

    override fun setSSLSocketFactory(factory: SSLSocketFactory?) {
        if (connection is HttpsURLConnection && factory != null) connection.sslSocketFactory = factory
    }

    override fun setHostnameVerifier(verifier: HostnameVerifier?) {
        if (connection is HttpsURLConnection && verifier != null) connection.hostnameVerifier = verifier
    }

    override fun connect() {
        if (sentHeaders == null) sentHeaders = connection.requestProperties
        connection.connect()
    }

    override fun getResponseCode() = connection.responseCode

    /** An error response is read from the error stream (empty when the server sent no body). */
    override fun getInputStream(): InputStream? =
        if (connection.responseCode < HttpURLConnection.HTTP_BAD_REQUEST) connection.inputStream
        else connection.errorStream ?: ByteArrayInputStream(ByteArray(0))
}
