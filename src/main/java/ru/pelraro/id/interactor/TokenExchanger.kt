/*
 * Trades a ready auth response for credentials. It decodes HTML entities in authUrl with
 * Html.fromHtml and passes the result to PhoneAuthService.getCredentials. getInstance returns one
 * lazily created shared instance bound to PhoneAuthService.instance.
 */
package ru.pelraro.id.interactor

import android.text.Html
import org.json.JSONException
import ru.pelraro.id.core.UnidentifiedResponseException
import ru.pelraro.id.data.api.PhoneAuthService
import ru.pelraro.id.models.oauth.AuthReadyReponse
import ru.pelraro.id.models.oauth.CreadentialHolder

internal class TokenExchanger(private val phoneService: PhoneAuthService) {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still create a single
         * exchanger.
         */
        private val exchanger = lazy { TokenExchanger(PhoneAuthService.instance) }

        fun getInstance() = exchanger.value
    }

    /**
     * Nothing is caught here, so anything getCredentials throws reaches the caller.
     */
    @Throws(JSONException::class, UnidentifiedResponseException::class)
    suspend fun exchangeToken(authReadyReponse: AuthReadyReponse): CreadentialHolder = phoneService.getCredentials(
        Html.fromHtml(authReadyReponse.authUrl).toString()
    )
}
