/*
 * Reports an auth outcome: success data, cancellation, or an error that is ignored by default.
 */
package ru.pelraro.id.core

import ru.pelraro.id.models.authresult.AuthSuccess

interface AuthResultCallback {

    fun onError(t: Throwable) = Unit

    fun onSuccess(data: AuthSuccess)

    fun onCancel()

}
