/*
 * Internal RequestException that also exposes an optional PhoneAuthInteractor.Service; status,
 * fixed description and mapped headers go to the base.
 */
package ru.pelraro.id.core

import app.network2.toMap
import okhttp3.Headers
import ru.pelraro.id.interactor.PhoneAuthInteractor

internal class WrongPhoneException(
        status: Int,
        val service: PhoneAuthInteractor.Service? = null,
        private val reason: String? = null,
        headers: Headers? = null
) : RequestException(
        status = status,
        description = "worng template",
        headers = headers?.toMap()
)
