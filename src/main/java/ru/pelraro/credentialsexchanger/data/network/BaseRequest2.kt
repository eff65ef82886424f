/*
 * Shared request pipeline: subclasses supply scheme, host, path, form params and a body parser,
 * and this class builds a form-encoded POST and turns the HTTP response into an ApiResult.
 * handleResponse checks the HTTP status and body, and parseBody reads JSON and branches on its
 * status field. On success, parseJsonBody unwraps the body for parseResult; otherwise parseFailure
 * classifies the error and tracks an analytics event. JSON and read failures become ApiError
 * instead of propagating.
 */
package ru.pelraro.credentialsexchanger.data.network

import app.credentials.exchange.ConfigHolder
import app.credentials.exchange.NetworkHolder
import mail.hosts.HostConfig
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONException
import java.io.IOException
import java.net.URLEncoder
import org.json.JSONObject
import ru.pelraro.credentialsexchanger.analytics.CredAnalyticsEvent
import ru.pelraro.util.log.Log

abstract class BaseRequest2 {

    /**
     * Read from NetworkHolder when each request object is constructed; BindInitRequest takes its
     * scheme and host from it.
     */
    protected val storage: HostConfig = NetworkHolder.authProvider

    abstract fun getPath(): String

    abstract fun getScheme(): String

    abstract fun getHost(): String?

    abstract fun getParams(): HashMap<String, out Any?>

    abstract fun parseResult(responseBody: JSONObject): ApiResult

    /**
     * Code and code_number are tracked as strings before classification; a code containing
     * nosocial goes to parseResult with the whole object, not its body, so such a failure can
     * still yield success.
     */
    private fun parseFailure(jsonObject: JSONObject, url: String): ApiResult {
        val statusCode = jsonObject.optString("code", "")

        val storage = ConfigHolder.config
        val codeNumber = jsonObject.optString("code_number", "")
        storage?.track(
            CredAnalyticsEvent.CredsRequestFailedEvent(
                url = url,
                code = statusCode,
                codeNumber = codeNumber,
            )
        )
        return if (statusCode.isNotBlank()) {
            if (statusCode.contains("nosocial")) {
                parseResult(jsonObject)
            } else {
                // A missing or non-numeric code_number yields -1.
                val codeNumber = jsonObject.optInt("code_number", -1)
                val reason = "Fail request status. Code = $statusCode"
                ApiResult.ApiError(errorCode = codeNumber, errorReason = reason)
            }
        } else if (jsonObject.hasTooManyEmails()) {
            // With no code, an email_count error of too_many maps to the default error.
            ApiResult.ApiError.DefaultApiError()
        } else {
            ApiResult.ApiError(errorReason = "Fail request status")
        }
    }

    /**
     * Overridable so a subclass can take its payload from somewhere other than the body key;
     * returning null gives a Response body not found error.
     */
    open fun extractBody(rowBody: JSONObject): JSONObject? {
        return rowBody.optJSONObject("body")
    }

    private fun parseJsonBody(jsonObject: JSONObject): ApiResult {
        val body = extractBody(jsonObject)
        return if (body != null) {
            parseResult(body)
        } else {
            ApiResult.ApiError(errorReason = "Response body not found")
        }
    }

    private fun parseBody(respBody: ResponseBody, response: Response): ApiResult {
        return try {
            val jsonObject = JSONObject(respBody.string())
            // Status is compared in lowercase, so OK and ok both count as success, as does the
            // string 200.
            val status = jsonObject.optString("status", "")
            LOG.d("Requesting url: ${response.request.url}")
            when (status.lowercase()) {
                "ok", "200" -> parseJsonBody(jsonObject)
                else -> parseFailure(jsonObject, response.request.url.toString())
            }

        } catch (e: JSONException) {
            // Malformed JSON is tracked with code json_exception; read errors are not tracked.
            LOG.e("Error parsing response")
            val storage = ConfigHolder.config
            storage?.track(
                CredAnalyticsEvent.CredsRequestFailedEvent(
                    url = response.request.url.toString(),
                    code = "json_exception",
                    codeNumber = "",
                )
            )
            ApiResult.ApiError(errorReason = "$e")
        } catch (e: IOException) {
            LOG.e("Error reading response")
            ApiResult.ApiError(errorReason = "$e")
        }
    }

    protected fun buildRequest(): Request {
        val url = "${getScheme()}://${getHost()}/${getPath()}"
        val headers = Headers.Builder().add("X-Mobile-App", "YOUR_MOBILE_APP_ID").build()
        val params = getParams()
        val com = params.iterator()
        val builder = StringBuilder()
        while (com.hasNext()) {
            val entry = com.next()
            val value = entry.value.toString()
            // Blank values are left out entirely. Keys and values are URL-encoded as UTF-8.
            if (value.isNotBlank()) {
                // Each kept pair ends with an ampersand, so a non-empty body has a trailing one;
                // for example token "a b" gives token=a+b&.
                builder.append("${URLEncoder.encode(entry.key, "UTF-8")}=${URLEncoder.encode(value, "UTF-8")}&")
            }
        }

        val body: RequestBody =
            builder.toString().toRequestBody("application/x-www-form-urlencoded; charset=utf-8".toMediaType())
        return Request.Builder()
            .url(url)
            .post(body)
            .headers(headers)
            .build()
    }

    protected fun handleResponse(response: Response): ApiResult {
        // Non-2xx statuses fail before the body is read, so any JSON error details in them are not
        // parsed.
        return if (response.isSuccessful) {
            val responseBody = response.body
            if (responseBody != null) {
                parseBody(responseBody, response)
            } else {
                ApiResult.ApiError(errorReason = "Response body is null")
            }
        } else {
            ApiResult.ApiError(errorReason = "HTTP code not 200..299")
        }
    }

    companion object {
        private val LOG = Log.getLog("BaseRequest")
    }

}
