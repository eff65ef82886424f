/*
 * Request failure for a blocked phone: the description is always "blocked phone", optional headers
 * are converted with toMap, and reason stays private.
 */
package ru.pelraro.authorizationsdk.feature.login.data.phone.model.networkbase

import app.http.extensions.toMap
import okhttp3.Headers

internal class BlockedPhoneException(
    status: Int,
    private val reason: String? = null,
    headers: Headers? = null,
) : RequestException(
    status = status,
    description = "blocked phone",
    headers = headers?.toMap()
)
