package ru.pelraro.id.core

import network.toMap
import okhttp3.Headers

/**
 * Headers are converted with toMap before reaching RequestException; null headers stay null.
 */
class BlockedPhoneException(
    status: Int,
    val reason: String? = null,
    responseHeaders: Headers? = null
) : RequestException(
        statusCode = status,
        message = "blocked phone",
        responseHeaders = responseHeaders?.toMap()
    )
