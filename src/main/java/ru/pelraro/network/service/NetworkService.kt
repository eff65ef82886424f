package ru.pelraro.network.service

import okhttp3.RequestBody

/**
 * Request configuration and response header access, with the HTTP method limited to the values of
 * RequestMethod.
 */
interface NetworkService {
    fun setConnectTimeout(timeout: Int)

    fun setReadTimeout(timeout: Int)

    fun addHeader(key: String, value: String)

    fun setBody(body: RequestBody)

    fun getResponseHeaders(): Map<String, List<String>>

    fun setRequestMethod(method: RequestMethod)

    fun setRequestProperty(key: String, value: String)

    /**
     * Only these three methods can be requested through this interface.
     */
    enum class RequestMethod {
        GET, PUT, POST
    }
}
