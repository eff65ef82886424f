/*
 * Creates OkHttp request bodies tagged as application/json, either from one key-value pair
 * converted by toJsonObject or from an already formed JSON string, in both cases encoded as UTF-8
 * bytes.
 */
package jsonbody

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.pelraro.cloud.library.extensions.jsonobject.toJsonObject

fun <V> pairToJsonRequestBody(pair: Pair<String, V>): RequestBody {
    return toJsonObject(pair)
        .toString()
        .toByteArray(Charsets.UTF_8)
        .toRequestBody(JSON_MEDIA_TYPE)
}

fun toJsonRequestBody(json: String): RequestBody {
    return json.toByteArray(Charsets.UTF_8)
        .toRequestBody(JSON_MEDIA_TYPE)
}

/**
 * toMediaTypeOrNull returns null only for an unparseable string; this literal parses, so both
 * builders attach the JSON content type.
 */
private val JSON_MEDIA_TYPE = "application/json".toMediaTypeOrNull()
