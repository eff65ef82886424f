package ru.pelraro.cloud.data.api

import okhttp3.Interceptor
import okhttp3.Response

import vk.team.cloud.logger.facade.CloudLogger

/**
 * Logs every unsuccessful response (code and URL) and returns it unchanged.
 */
class ErrorLogInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (!response.isSuccessful) {
            CloudLogger.cLogD(tag = ErrorLogInterceptor::class.java) {
                "request fail with ${response.code} on ${request.url}"
            }
        }
        return response
    }
}
