/*
 * Models a server response for an auth URL: a status, an optional HTML-encoding flag, and a body
 * holding either a URL with its expiry or a reason text.
 */
package ru.pelraro.cloud.authorization.model

import common.Configurable

data class AuthUrlResponse(
    val status: Int,
    val body: Body,
    val isHtmlEncoded: Boolean? = null,
) {

    sealed interface Body {

        class AuthUrl(
            val url: String,
            val expires: Int,
        ) : Body, Configurable

        class ReasonBody(val reason: String) : Body
    }
}
