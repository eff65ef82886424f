/*
 * RequestException with status 200, no description and the headers as a map.
 */
package ru.pelraro.id.core

import app.network2.toMap
import okhttp3.Headers

class UnidentifiedResponseException(headers: Headers? = null): RequestException(200, headers = headers?.toMap())
