/*
 * Rewrites each OkHttp response so its HTTP code follows the JSON body. The body is read to a
 * string and checked for a "status" field equal to 200. It is then reattached under a fixed
 * form-urlencoded media type, and the code becomes 400 when the check fails.
 */
package app.network.interceptors

import app.json.JsonStatusReader
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONException
import org.json.JSONObject

class JsonStatusInterceptor : Interceptor {

    @SuppressWarnings("Detekt.NestedBlockDepth")
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        val responseBody = response.body
        // Calling string() consumes the original body, so a new body has to be built from strBody
        // for later readers. A null body stays null.
        val strBody = responseBody?.string()

        val isOk = isStatusOk(strBody)
        val newResponseBody = strBody?.toResponseBody("application/x-www-form-urlencoded;charset=UTF-8".toMediaTypeOrNull())

        return response
            .newBuilder()
            .headers(response.headers)
            .request(response.request)
            .body(newResponseBody)
            .code(if (isOk) response.code else BAD_REQUEST)
            .build()
    }

    /**
     * Null, blank or unparsable bodies all return false, so those responses leave with code 400.
     */
    private fun isStatusOk(body: String?): Boolean {
        if (body == null || body.isBlank()) {
            return false
        }
        var jsonObject: JSONObject? = null
        try {
            jsonObject = JSONObject(body)
        } catch (ignored: JSONException) {
        }

        return if (jsonObject != null) {
            val code = JsonStatusReader.getIntValue(jsonObject, "status")
            // Only 200 passes. For example, {"status":500} turns the response into a 400. A
            // passing body keeps whatever HTTP code the server sent, even a non-200 one.
            code == 200
        } else {
            false
        }
    }

    companion object {
        private const val BAD_REQUEST = 400
    }
}
