/*
 * Builds one OutlookAuthUrlInteractor per email. The OAuth params looked up for that address feed
 * both a new O2AuthHelper rooted at filesDir and the interactor itself, which also gets the shared
 * repository.
 */
package ru.pelraro.authorizationsdk.feature.outlook.domain

import oauth.params.OauthParamsProvider
import java.io.File
import ru.pelraro.authorizationsdk.domain.O2AuthHelper
import ru.pelraro.authorizationsdk.feature.outlook.data.OutlookAccMailAuthRepository

internal class OutlookAuthInteractorFactory(
    private val filesDir: File,
    private val oauthParamsRepository: OauthParamsProvider,
    private val outlookAccMailAuthRepository: OutlookAccMailAuthRepository
) {
    fun createInteractor(email: String): OutlookAuthUrlInteractor {

        // The same params object goes to both the helper and the interactor.
        val oauth2Params = oauthParamsRepository.findParams(email)
        val authHelper = O2AuthHelper(filesDir, oauth2Params)
        return OutlookAuthUrlInteractor(
            o2AuthHelper = authHelper,
            oauth2Params = oauth2Params,
            commonRepository = outlookAccMailAuthRepository,
            email = email
        )
    }
}
