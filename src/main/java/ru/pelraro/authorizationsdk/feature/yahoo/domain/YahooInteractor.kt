/*
 * Contract for one Yahoo sign-in attempt: the authorization URL, the code exchange that yields a
 * result, and the email found.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.domain

import app.auth.yahoo.YahooAuthResult
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params

interface YahooInteractor {
    val oauthParams: Oauth2Params
    suspend fun getYahooAuth(code: String): YahooAuthResult
    val url: String
    val userEmail: String?
}
