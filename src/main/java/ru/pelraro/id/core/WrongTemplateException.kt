/*
 * RequestException with the caller's status, a fixed description and the headers as a map.
 */
package ru.pelraro.id.core

import app.network2.toMap
import okhttp3.Headers

class WrongTemplateException(status: Int, headers: Headers? = null) : RequestException(
        status = status,
        description = "worng template",
        headers = headers?.toMap()
)
