/*
 * Describes an HTTP call: URL, parameters and a parser producing a string.
 */
package ru.pelraro.id.oauth.provider

import okhttp3.Response

data class CodeRequest(
    val url: String,
    val params: Map<String, String>,
    val parser: (Response) -> String
)
