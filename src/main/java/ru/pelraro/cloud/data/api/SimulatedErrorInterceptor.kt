/*
 * Produces synthetic error responses without a network round trip. It does so for each request for
 * which the predicate returns true, or through createErrorResponse on behalf of
 * HttpErrorInterceptor. The constructor is private, so instances can only be created inside this
 * class.
 */
package ru.pelraro.cloud.data.api

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class SimulatedErrorInterceptor private constructor(
    private val httpCode: Int,
    private val predicate: () -> Boolean,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The predicate is evaluated anew for each request, so its answer may change between
        // calls.
        return if (predicate()) {
            createErrorResponse(chain.request(), httpCode)
        } else {
            chain.proceed(chain.request())
        }
    }

    companion object {

        fun createErrorResponse(
            request: Request,
            httpCode: Int,
        ): Response {
            // The response carries the original request and names the code in both body and
            // message, e.g. 503 yields "Network error 503". OkHttp's builder throws
            // IllegalStateException for a negative code.
            return Response.Builder()
                .body("Network error $httpCode".toResponseBody("plaint text".toMediaTypeOrNull()))
                .code(code = httpCode)
                .protocol(protocol = Protocol.HTTP_1_1)
                .protocol(Protocol.HTTP_2)
                .message(message = "Network error $httpCode")
                .request(request)
                .build()
        }

    }

}
