/*
 * RequestException with the caller's status, fixed description, optional Ratelimit details and
 * mapped headers; reason stays private.
 */
package ru.pelraro.id.core

import app.network2.toMap
import okhttp3.Headers
import ru.pelraro.id.models.oauth.Ratelimit

class RateLimitException(
    code: Int,
    private val reason: String? = null,
    val ratelimit: Ratelimit? = null,
    headers: Headers? = null
): RequestException(
    status = code,
    description = "rate limit",
    headers = headers?.toMap()
)
