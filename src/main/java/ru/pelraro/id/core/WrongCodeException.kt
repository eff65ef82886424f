/*
 * RequestException with the caller's status, a fixed description and mapped headers; reason stays
 * private.
 */
package ru.pelraro.id.core

import app.network2.toMap
import okhttp3.Headers

class WrongCodeException(
        status: Int,
        private val reason: String? = null,
        headers: Headers? = null
): RequestException(
        status = status,
        description = "worng code",
        headers = headers?.toMap()
)
