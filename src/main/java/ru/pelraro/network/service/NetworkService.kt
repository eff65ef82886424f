/*
 * Describes one HTTP request and response exchange in the style of a URL connection. Callers set
 * timeouts, method, headers, body, caching, the TLS socket factory and the hostname verifier, then
 * call connect(). After that they read the response code, the response headers and the body
 * stream.
 */
package ru.pelraro.network.service

import java.io.InputStream
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import okhttp3.RequestBody

interface NetworkService {
    fun setConnectTimeout(timeout: Int)

    fun setReadTimeout(timeout: Int)

    fun addHeader(key: String, value: String)

    fun setBody(body: RequestBody)

    fun getResponseHeaders(): Map<String, List<String>>

    fun setRequestMethod(method: RequestMethod)

    fun setRequestProperty(key: String, value: String)

    fun getRequestMethod(): RequestMethod

    /** The request headers as sent (read before the connection opens). */
    fun getRequestProperties(): Map<String, List<String>>

    fun setDoInput(doInput: Boolean)

    fun setUseCaches(useCaches: Boolean)

    fun setTag(tag: Any?)

    fun setSSLSocketFactory(factory: SSLSocketFactory?)

    fun setHostnameVerifier(verifier: HostnameVerifier?)

    fun connect()

    fun getResponseCode(): Int

    /**
     * The stream is nullable, so callers must handle a null body.
     */
    fun getInputStream(): InputStream?

    enum class RequestMethod {
        GET, PUT, POST
    }
}
