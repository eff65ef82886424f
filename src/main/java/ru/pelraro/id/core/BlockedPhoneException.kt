/*
 * Request failure with the fixed description "blocked phone", carrying the status, an optional
 * reason and the response headers converted to a map.
 */
package ru.pelraro.id.core

import app.network2.toMap
import okhttp3.Headers

class BlockedPhoneException(
    status: Int,
    val reason: String? = null,
    responseHeaders: Headers? = null
) : RequestException(
        status = status,
        description = "blocked phone",
        headers = responseHeaders?.toMap()
    )
