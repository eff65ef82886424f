/*
 * Turns SWA service responses into login credentials and account info as RxJava Singles.
 * loadCredentials fetches credentials for an emergency link and converts them with
 * toAuthCredentials. loadUserAccount fetches the user profile and, for non-social logins, also
 * queries the user-info repository. Both chains end in onErrorReturn with the shared error mapper,
 * which only rethrows, so callers get NoNetworkException, RequestException or the original
 * throwable.
 */
package ru.pelraro.cloud.interactors.swa

import app.account2.AccountInfo
import android.content.Context
import billing.model.BillingInfo as BillingInfo2
import functions.Mapper
import io.reactivex.Single
import retrofit2.HttpException
import ru.pelraro.cloud.authorization.LoginUrlParser
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.data.api.retrofit.SwaService
import ru.pelraro.cloud.models.swa.SwaEmergencyLink
import ru.pelraro.cloud.models.swa.SwaUserInfo
import ru.pelraro.cloud.net.exceptions.NoNetworkException
import ru.pelraro.cloud.net.exceptions.RequestException
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.repositories.userinfo.UserInfoRepository
import ru.pelraro.cloud.utils.ExceptionUtils
import javax.inject.Inject

class SwaUserInfoInteractor @Inject constructor(
    private val application: Context,
    private val swaService: SwaService
) {
    private val userInfoRepository: UserInfoRepository = RepositoryInjection.getUserInfoRepository()

    /**
     * Although it is passed to onErrorReturn, every branch throws, so it only converts the error
     * type. A no-network condition becomes NoNetworkException, and an existing one is rethrown
     * unchanged. An HTTP failure becomes a RequestException carrying the HTTP status code.
     * Anything else is rethrown as is.
     */
    private fun <T> createErrorHandler(): Mapper<Throwable, T> = Mapper { throwable ->
        if (ExceptionUtils.isNoNetworkError(application, throwable as Exception)) {
            throw if (throwable is NoNetworkException) throwable else NoNetworkException("No network!")
        } else if (throwable is HttpException) {
            throw RequestException("Authorization fail!", throwable.code(), 0, throwable)
        } else {
            throw throwable
        }
    }

    fun loadCredentials(link: String): Single<LoginUrlParser.AuthUser> {
        return swaService.getCredentialsByEmergencyLink(link)
            .map {
                // A status other than "ok" (in any letter case) makes the conversion throw
                // IllegalStateException, which then reaches the error mapper below.
                it.toAuthCredentials(link)
            }
            .onErrorReturn(createErrorHandler())
    }

    fun loadUserAccount(accessToken: String, authType: AuthInfo.AuthType): Single<AccountInfo> {
        return swaService.getUserInfo(accessToken)
            .flatMap { swaUserAccount ->
                if (authType.isSocial) {
                    Single.just(
                        AccountInfo(
                            firstName = swaUserAccount.firstName,
                            lastName = swaUserAccount.lastName,
                            email = swaUserAccount.email,
                            accountType = AuthInfo.AccountType.SOCIAL,
                            isWebBeta = swaUserAccount.isWebBeta(),
                            saasBilling = BillingInfo2.Companion.createDefault()
                        )
                    )
                } else {
                    userInfoRepository.getUserInfo(swaUserAccount.email, accessToken)
                        .onErrorResumeNext { throwable ->
                            if (throwable is RequestException && throwable.statusCode == 403) {
                                Single.just(
                                    AccountInfo(
                                        firstName = swaUserAccount.firstName,
                                        lastName = swaUserAccount.lastName,
                                        email = swaUserAccount.email,
                                        accountType = AuthInfo.AccountType.NOT_MAIL_ACCOUNT,
                                        isWebBeta = swaUserAccount.isWebBeta(),
                                        saasBilling = BillingInfo2.Companion.createDefault()
                                    )
                                )
                            } else {
                                Single.error(throwable)
                            }
                        }
                }
            }
            .onErrorReturn(createErrorHandler())
    }

    private fun SwaEmergencyLink.Credentials.toAuthCredentials(link: String): LoginUrlParser.AuthUser {
        if ("ok" != this.status.lowercase()) {
            throw IllegalStateException("status not ok")
        }
        // The login is taken from the link itself, while the tokens and expiry come from the
        // response's oauth part.
        val mailLogin = LoginUrlParser.extractLogin(link)
        return LoginUrlParser.AuthUser(
            mailLogin,
            this.oauth.expiresIn,
            this.oauth.accessToken,
            this.oauth.refreshToken
        )
    }
}
