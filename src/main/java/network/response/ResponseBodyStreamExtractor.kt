/*
 * Gets an InputStream from an OkHttp response body through the first converter that accepts its
 * content type. Unlike ApiJsonResponseParser, it returns null instead of falling back when the
 * type is null or unmatched. It turns any exception, not only JSONException, into
 * VKApiExecutionException with code -3.
 */
package network.response

import com.vk.api.sdk.exceptions.VKApiExecutionException
import java.io.InputStream
import okhttp3.ResponseBody

internal class ResponseBodyStreamExtractor(private val responseTypeConverters: List<ResponseBodyConverter>) {

    fun extractStream(responseBody: ResponseBody, responseContentType: String?, path: String?): InputStream? {
        return try {
            responseContentType?.let { type ->
                responseTypeConverters.firstOrNull { it.supportsContentType(type) }?.extractStream(responseBody) }
        } catch (e: Exception) {
            throw VKApiExecutionException(
                -3,
                path ?: "no_path",
                true,
                "[$path] ${e.localizedMessage}",
                rawContentType = responseContentType
            )
        }
    }
}
