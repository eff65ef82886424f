/*
 * OkHttp interceptor that adds an X-Owner header to requests whose API method name is allowed and
 * passes every other request on unchanged.
 */
package app.owner

import okhttp3.Interceptor
import okhttp3.Response

class OwnerHeaderInterceptor(private val allowedMethods: Set<String>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val paths = originalRequest.url.pathSegments
        // The API method name is the second path segment; otherwise all segments joined with '_'.
        val methodName: String =
            when {
                paths.size > 1 -> paths[1]
                else -> originalRequest.url.pathSegments.joinToString("_")
            }
        return chain.proceed(
            when {
                // A "*" entry allows every method. For example, the path /api/users/list gives
                // users, so a set containing users gets the header.
                allowedMethods.contains(methodName) || allowedMethods.contains("*") -> originalRequest.newBuilder().addHeader("X-Owner", "shift").build()
                else -> originalRequest
            }
        )
    }
}
