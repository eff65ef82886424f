package radarrequest

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Radar counters go out as name=value pairs, the form the radar's update request takes
 * (param1=val1&param2=...), here as a form body.
 */
fun counterRequest(vararg counters: Pair<String, Int>): RequestBody =
    FormBody.Builder().apply { counters.forEach { (name, count) -> add(name, count.toString()) } }.build()

/** The text is posted as given. */
fun rawRequest(text: String): RequestBody = text.toRequestBody("text/plain".toMediaType())
