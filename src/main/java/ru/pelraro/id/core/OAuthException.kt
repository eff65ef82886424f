/*
 * RequestException built from an OAuth error body: status fixed at 200, message joining code and
 * description.
 */
package ru.pelraro.id.core

import app.network2.toMap
import okhttp3.Headers
import ru.pelraro.id.models.oauth.OAuthErrorResponse

class OAuthException(val error: OAuthErrorResponse, headers: Headers? = null) : RequestException(
    200,
    "Error code ${error.errorCode} Description ${error.errorDescription}",
    headers?.toMap()
)
