/*
 * Turns a DataQuery into an OkHttp POST to dataId.url whose body is form-encoded. buildBody
 * collects the parameters in a map and leaves out the version when it is not positive and the
 * condition or segments when they are empty. Each fingerprint then gets the user id, the user
 * config and a copy of that map, and the copy is what FormBuilder finally encodes.
 */
package data.retrieval

import java.io.UnsupportedEncodingException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import ru.pelraro.omicron.DataId
import ru.pelraro.util.log.Logger
import ru.pelraro.omicron.util.UrlEncoder

class HttpRequestFactory(private val dataId: DataId, private val query: DataQuery, private val logger: Logger) {
    @Throws(UnsupportedEncodingException::class)
    private fun buildBody(): String {
        val requestBuilder = FormBuilder(logger)
        val params = mutableMapOf<String, Any?>()
        params["mytracker_id"] = dataId.appId

        if (query.version > 0) {
            params["config_v"] = query.version
        }

        if (!query.condition.isNullOrEmpty()) {
            params["cond_s"] = query.condition
        }

        if (!query.segments.isNullOrEmpty()) {
            params["segments"] = joinSegments(query.segments)
        }

        params["app_env"] = query.environment.name()
        params["account"] = query.userId
        // Fingerprints may add entries to this copy. Whatever it holds after all of them have run,
        // in list order, is exactly what goes into the body.
        val fingerprintParams: MutableMap<String, Any?> = params.toMap().toMutableMap()
        val fingerprints = query.fingerprints
        for (fingerprint in fingerprints) {
            fingerprint.collect(query.userId, query.userConfig, fingerprintParams)
        }

        for ((key, value) in fingerprintParams) {
            requestBuilder.add(key, value)
        }

        return requestBuilder.build3()
    }

    @Throws(UnsupportedEncodingException::class)
    fun buildRequest(): Request {
        return Request.Builder()
            .url(dataId.url)
            .post(buildBody().toRequestBody(FORM_MEDIA_TYPE))
            .build()
    }

    /**
     * Only the map's values are used, comma-joined in iteration order; keys are ignored. For
     * example, {a=x, b=y} becomes "x,y", which FormBuilder then URL-encodes as one value.
     */
    private fun joinSegments(segments: Map<String, String>): String {
        val sb = StringBuilder()
        for (segment in segments.values) {
            if (sb.isNotEmpty()) {
                sb.append(',')
            }
            sb.append(segment)
        }
        return sb.toString()
    }

    private class FormBuilder(private val logger: Logger) {
        private val builder = StringBuilder()

        @Throws(UnsupportedEncodingException::class)
        fun add(key: String, value: Any?) {
            // A null value is logged and dropped, so the pair never appears in the body instead of
            // being sent as an empty value.
            if (value == null) {
                logger.w(TAG, "Skip add param $key to request, value is null")
                return
            }
            if (builder.isNotEmpty()) {
                builder.append('&')
            }
            // Keys are appended as given, and only the value passes through UrlEncoder. For
            // example, key "account" with value "u 1" is written as account= followed by the
            // encoded form of "u 1".
            builder.append(key).append('=').append(UrlEncoder.urlEncode(value))
        }

        fun build3(): String {
            return builder.toString()
        }

    }

    private companion object {

        private val FORM_MEDIA_TYPE: MediaType = "application/x-www-form-urlencoded; charset=utf-8".toMediaType()

        private const val TAG = "RequestBuilder"

    }
}
