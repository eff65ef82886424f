package ru.pelraro.id.interactor

import android.text.Html
import org.json.JSONException
import ru.pelraro.id.core.UnidentifiedResponseException
import ru.pelraro.id.data.api.PhoneAuthService
import ru.pelraro.id.models.oauth.AuthReadyReponse
import ru.pelraro.id.models.oauth.CreadentialHolder

class AuthReadyInteractor(
    private val phoneService: PhoneAuthService
) {
    companion object {
        /**
         * Built on first access and then shared, wrapping the shared PhoneAuthService.
         */
        val instance by lazy { createInstance() }

        private fun createInstance(): AuthReadyInteractor {
            return AuthReadyInteractor(PhoneAuthService.instance)
        }
    }
    /**
     * The auth URL is passed through Html.fromHtml first, so encoded entities such as &amp; become
     * plain characters before the request.
     */
    @Throws(JSONException::class, UnidentifiedResponseException::class)
    suspend fun fetchCredentials(authReadyReponse: AuthReadyReponse): CreadentialHolder =
        phoneService.getCredentials(
            Html.fromHtml(authReadyReponse.authUrl).toString()
        )
}
