/*
 * RequestException with the caller's status and a fixed description; reason stays private.
 */
package ru.pelraro.id.core

import app.network2.toMap
import okhttp3.Headers

class StaleTokenException(
        code: Int,
        private val reason: String? = null,
        headers: Headers? = null
): RequestException(
        status = code,
        description = "stale token",
        headers = headers?.toMap()
)
