/*
 * Outcome of an OK sign-in: success carrying the auth data, or cancel.
 */
package ru.pelraro.authorizationsdk.feature.ok.domain

sealed interface OKAuthResult2 {

    data class Success(
        val okDataForAuth: OKDataForAuth
    ): OKAuthResult2

    data object Cancel: OKAuthResult2

}
