/*
 * Marks a response as failed (code 400) when either the x-swa-status header or the body signals
 * failure. An HTTP 200 response with a failing header is rebuilt right away with code 400 and its
 * body left unread. Otherwise the body is read to a string and judged by isOkBody. It is then
 * reattached under a fixed form-urlencoded media type, and the code is replaced only when that
 * check fails.
 */
package app.network.interceptors

import app.json.JsonStatusReader
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONException
import org.json.JSONObject

class SwaStatusInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response: Response = chain.proceed(chain.request())

        // A missing header counts as OK. Only a present value other than the exact string "200"
        // fails.
        var isSwaStatusOk = true
        val status = response.header("x-swa-status")
        if (status != null && "200" != status) {
            isSwaStatusOk = false
        }

        val isStatusOk200 = response.code == 200

        // This early return applies only to HTTP 200. A non-200 response with a failing header
        // still falls through to the body check below.
        if (isStatusOk200 && !isSwaStatusOk) {
            return response.newBuilder().headers(response.headers).request(response.request).body(response.body).code(BAD_REQUEST).build()
        }

        val responseBody: ResponseBody? = response.body
        // Reading consumes the body, so newResponseBody must replace it in the rebuilt response.
        val strBody: String? = responseBody?.string()

        val isOk: Boolean = isOkBody(strBody)
        val newResponseBody: ResponseBody? = strBody?.toResponseBody("application/x-www-form-urlencoded;charset=UTF-8".toMediaTypeOrNull())

        return response
                .newBuilder()
                .headers(response.headers)
                .request(response.request)
                .body(newResponseBody)
                .code(if (isOk) response.code else BAD_REQUEST)
                .build()
    }

    /**
     * Unlike the JsonStatusInterceptor check, a null or empty body passes here. The markers are
     * tested in order, so a body containing both "Ok=1" and "Ok=0" passes. A body of only spaces
     * is not empty, has no marker and fails JSON parsing, so it returns false.
     */
    private fun isOkBody(body: String?): Boolean {
        if (body == null || body.isEmpty()) {
            return true
        }
        if (body.contains("Ok=1")) {
            return true
        } else if (body.contains("Ok=0")) {
            return false
        } else {
            var jsonObject: JSONObject? = null
            try {
                jsonObject = JSONObject(body)
            } catch (ignored: JSONException) {
            }

            if (jsonObject != null) {
                // The key here is "Status" with a capital S. The field passes either as the string
                // "ok" in any case or as the integer 200.
                val status: String? = JsonStatusReader.getStringValue(jsonObject, "Status")
                val code: Int = JsonStatusReader.getIntValue(jsonObject, "Status")
                if (status.equals("ok", true)) {
                    return true
                }
                if (code == 200) {
                    return true
                }
            }
        }
        return false
    }

    companion object {
        private const val BAD_REQUEST = 400
    }
}
