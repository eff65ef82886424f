/*
 * Fakes HTTP failures per URL: a request whose URL is registered gets a locally built error
 * response from SimulatedErrorInterceptor and never reaches the server, and all other requests
 * pass through. Registrations live in one companion map, so they apply to every installed instance
 * until clearErrors runs.
 */
package ru.pelraro.cloud.data.api

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.util.concurrent.ConcurrentHashMap

class HttpErrorInterceptor private constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The lookup is case-insensitive but compares the whole canonical URL string, query
        // included. A registration must therefore match what HttpUrl.toString produces, such as
        // the trailing slash after a bare host.
        val errorCode = errorCodes[chain.request().url.toString().lowercase()]
        return if (errorCode != null) {
            SimulatedErrorInterceptor.createErrorResponse(chain.request(), errorCode)
        } else {
            chain.proceed(chain.request())
        }
    }

    companion object {

        /**
         * A concurrent map shared by all instances; registering the same URL again replaces its
         * code.
         */
        private val errorCodes: MutableMap<String, Int> = ConcurrentHashMap()

        fun registerError(
            url: String,
            httpError: Int,
        ) {
            errorCodes[url.lowercase()] = httpError
        }

        fun clearErrors() {
            errorCodes.clear()
        }

        fun OkHttpClient.Builder.install(): OkHttpClient.Builder {
            // Added as an application interceptor, so a faked response also skips every network
            // interceptor.
            this.addInterceptor(HttpErrorInterceptor())
            return this
        }
    }
}
