/*
 * Turns each AuthRequestParams variant into an InteractorResult by choosing an AuthFlowType and
 * one of four backends. The backends are the common authorization repository (AG token, VK AG
 * token, one-time code, password and social calls), the external-account repository for
 * third-party provider tokens, the optional cloud Google repository, and the local IMAP interactor
 * for vendor-token and password logins. Every repository call returning ApiResult goes through
 * toAuthResult, so its failures come back unchanged and its successes become
 * InteractorResult.Success. The IMAP interactor sits behind a lazy delegate. It is created in init
 * when local IMAP is enabled, and otherwise on the first IMAP-backed request.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor

import app.result3.ApiResult
import apiresult.TokenData
import authflow.AuthFlowType
import ru.pelraro.authorizationsdk.data.common.CommonAuthorizationRepository
import ru.pelraro.authorizationsdk.data.externalaccount.ExternalAccMailAuthorizationRepository
import ru.pelraro.authorizationsdk.feature.authactivity.data.request.AuthRequestParams
import ru.pelraro.authorizationsdk.feature.google.common.data.cloud.CloudGoogleMailAuthRepository
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.login.interactor.LocalImapInteractor
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.login.interactor.LoginResult2
import ru.pelraro.util.log.InternalLogger
import auth.login.AuthService2
import util2.LazyFactory

/**
 * Whether googleCloudMailAuthRepository is null decides the Google path. When it is present, both
 * Google variants use it. When it is null, they fall back to the external-account token exchange
 * like the other third-party providers.
 */
class AuthInteractor(
    private val secondStepUseCase: AuthService2,
    private val commonAuthorizationRepository: CommonAuthorizationRepository,
    private val externalAccMailAuthorizationRepository: ExternalAccMailAuthorizationRepository,
    private val googleCloudMailAuthRepository: CloudGoogleMailAuthRepository?,
    isLocalImapEnabled: Boolean,
    lazyImapInteractor: dagger.Lazy<LocalImapInteractor>,
    baseLogger: InternalLogger
) {

    private val logger: InternalLogger = baseLogger.createLogger("AuthInteractor")

    /**
     * The dagger provider's get() is not called until this Kotlin Lazy is first read. The
     * imapInteractor property below delegates to it, so reading that property is what creates the
     * interactor.
     */
    private val imapInteractorLazy: Lazy<LocalImapInteractor> = LazyFactory.lazyFactory {
        lazyImapInteractor.get()
    }

    private val imapInteractor: LocalImapInteractor by imapInteractorLazy

    init {
        // When local IMAP is disabled, the interactor is still built on the first
        // VendorTokenParams or PasswordLoginParams request, because checkAuthByLorreLia reads the
        // same delegate.
        if (isLocalImapEnabled) {
            // Touch the lazy value so the IMAP interactor is created eagerly
            imapInteractor
            logger.d("imapInteractor is initialized")
        }
    }

    /**
     * The when has no else branch and is used as an expression. Adding a variant to
     * AuthRequestParams therefore fails compilation until a branch is added here. Each branch
     * builds the flow type whose clientId the backend receives and which a Success result carries
     * back.
     */
    suspend fun authorize(authRequestType: AuthRequestParams): InteractorResult {
        return when (authRequestType) {
            is AuthRequestParams.BindParams -> {
                // A null bindToken becomes an empty string, and that string is sent as the
                // one-time code.
                getLoginOneTimeCodeAuthorization(
                    flowType = AuthFlowType.BindType(authRequestType.bindType),
                    mail = authRequestType.email,
                    bindToken = authRequestType.bindToken.orEmpty(),
                    params = authRequestType.params,
                    cookie = authRequestType.cookie,
                    additionalParams = authRequestType.additionalParams,
                )
            }

            is AuthRequestParams.BindCredentialsParams -> {
                // The password is sent twice: once inside the CredentialsBind flow type and once
                // as the password argument. The bind token may stay null here.
                getLoginPasswordAuthorization(
                    flowType = AuthFlowType.CredentialsBind(
                        flowType = authRequestType.tsaCookie,
                        password = authRequestType.password,
                        bindType = authRequestType.bindType,
                    ),
                    mail = authRequestType.email,
                    password = authRequestType.password,
                    bindToken = authRequestType.bindToken,
                    additionalParams = authRequestType.additionalParams,
                )
            }

            is AuthRequestParams.EmailAgTokenBindParams -> {
                // Six branches (Bind, Refresh, plain, Sync, OAuth and Login) call
                // getAGTokenAuthorization with identical arguments. They differ only in the
                // AuthFlowType wrapper, so the clientId sent and the flow type in the result are
                // what set them apart.
                getAGTokenAuthorization(
                    flowType = AuthFlowType.AgTokenBind(
                        agToken = authRequestType.agToken,
                    ),
                    mail = authRequestType.email,
                    agToken = authRequestType.agToken,
                    additionalParams = authRequestType.additionalParams,
                )
            }

            is AuthRequestParams.EmailAgTokenRefreshParams -> {
                getAGTokenAuthorization(
                    flowType = AuthFlowType.AgTokenRefresh(
                        agToken = authRequestType.agToken,
                    ),
                    mail = authRequestType.email,
                    agToken = authRequestType.agToken,
                    additionalParams = authRequestType.additionalParams,
                )
            }

            is AuthRequestParams.EmailAgTokenParams -> {
                getAGTokenAuthorization(
                    flowType = AuthFlowType.AgTokenLogin(
                        agToken = authRequestType.agToken,
                    ),
                    mail = authRequestType.email,
                    agToken = authRequestType.agToken,
                    additionalParams = authRequestType.additionalParams,
                )
            }

            is AuthRequestParams.EmailAgTokenSyncParams -> {
                getAGTokenAuthorization(
                    flowType = AuthFlowType.AgTokenSync(
                        agToken = authRequestType.agToken,
                    ),
                    mail = authRequestType.email,
                    agToken = authRequestType.agToken,
                    additionalParams = authRequestType.additionalParams,
                )
            }

            is AuthRequestParams.EmailAgTokenOAuthParams -> {
                getAGTokenAuthorization(
                    flowType = AuthFlowType.AgTokenOAuth(
                        agToken = authRequestType.agToken,
                    ),
                    mail = authRequestType.email,
                    agToken = authRequestType.agToken,
                    additionalParams = authRequestType.additionalParams,
                )
            }

            is AuthRequestParams.EmailAgTokenMailParams -> {
                // AgTokenMail is the only AG-token variant that goes to the VK AG-token endpoint
                // instead of the common one.
                getVkAGTokenAuthorization(
                    flowType = AuthFlowType.AgTokenMail(
                        agToken = authRequestType.agToken,
                    ),
                    mail = authRequestType.email,
                    agToken = authRequestType.agToken,
                    additionalParams = authRequestType.additionalParams,
                )
            }

            is AuthRequestParams.EmailAgTokenLoginParams -> {
                getAGTokenAuthorization(
                    flowType = AuthFlowType.AgTokenPlain(
                        agToken = authRequestType.agToken,
                    ),
                    mail = authRequestType.email,
                    agToken = authRequestType.agToken,
                    additionalParams = authRequestType.additionalParams,
                )
            }

            is AuthRequestParams.EmailParams -> {
                // The plain email flow still goes through password authorization, with an empty
                // password and no code. It also still fetches the second-step cookie for the
                // address.
                getLoginPasswordAuthorization(
                    flowType = AuthFlowType.EmailFlow(),
                    mail = authRequestType.email,
                    password = "",
                    bindToken = null,
                    additionalParams = authRequestType.additionalParams,
                )
            }

            is AuthRequestParams.GoogleAuthParams.GoogleAuthLoginParams -> {
                val authFlowType = AuthFlowType.GoogleAuth.GoogleAuthLogin(
                    googleRefreshToken = authRequestType.googleRefreshToken,
                    googleAccessToken = authRequestType.googleAccessToken,
                    xmailMigrationFrom = authRequestType.xmailMigrationFrom,
                )
                // On the cloud path only the login, the Google refresh token and the fixed scope
                // string reach the repository. The access token and migration source stay inside
                // the flow type, and authUrlWithQuery, baseParams and additionalParams are not
                // used. On the fallback path the flow type's clientId and the request's URL and
                // parameters are sent instead.
                if (googleCloudMailAuthRepository != null) {
                    getCloudGoogleAuthorization(
                        flowType = authFlowType,
                        mail = authRequestType.login,
                        googleScope = "email https://www.googleapis.com/auth/userinfo.profile openid",
                    )
                } else {
                    getMailAccountAuthorization(
                        authFlowType = authFlowType,
                        login = authRequestType.login,
                        authUrlWithQuery = authRequestType.authUrlWithQuery,
                        baseParams = authRequestType.baseParams,
                        additionalParams = authRequestType.additionalParams,
                    )
                }
            }

            is AuthRequestParams.GoogleAuthParams.GoogleAuthRelinkParams -> {
                val authFlowType = AuthFlowType.GoogleAuth.GoogleAuthRelink(
                    googleRefreshToken = authRequestType.googleRefreshToken,
                    googleAccessToken = authRequestType.googleAccessToken,
                    xmailMigrationFrom = authRequestType.xmailMigrationFrom,
                )
                // Relink uses the same repository check and scope as login, so the two differ only
                // in the flow type carried into the result.
                if (googleCloudMailAuthRepository != null) {
                    getCloudGoogleAuthorization(
                        flowType = authFlowType,
                        mail = authRequestType.login,
                        googleScope = "email https://www.googleapis.com/auth/userinfo.profile openid",
                    )
                } else {
                    getMailAccountAuthorization(
                        authFlowType = authFlowType,
                        login = authRequestType.login,
                        authUrlWithQuery = authRequestType.authUrlWithQuery,
                        baseParams = authRequestType.baseParams,
                        additionalParams = authRequestType.additionalParams,
                    )
                }
            }

            is AuthRequestParams.OutlookAuthParams -> {
                // Outlook, silent-token, Yahoo and Yandex requests all use the external token
                // exchange. Each differs only in the provider tokens its flow type carries and in
                // that flow type's clientId.
                getMailAccountAuthorization(
                    authFlowType = AuthFlowType.OutlookFlow(
                        outlookRefreshToken = authRequestType.outlookRefreshToken,
                        outlookAccessToken = authRequestType.outlookAccessToken,
                    ),
                    login = authRequestType.login,
                    authUrlWithQuery = authRequestType.authUrlWithQuery,
                    baseParams = authRequestType.baseParams,
                    additionalParams = authRequestType.additionalParams,
                )
            }

            is AuthRequestParams.SilentTokenParams -> {
                getMailAccountAuthorization(
                    authFlowType = AuthFlowType.SilentFlow(
                        silentToken = authRequestType.silentToken,
                    ),
                    login = authRequestType.login,
                    authUrlWithQuery = authRequestType.authUrlWithQuery,
                    baseParams = authRequestType.baseParams,
                    additionalParams = authRequestType.additionalParams,
                )
            }

            is AuthRequestParams.YahooAuthParams -> {
                getMailAccountAuthorization(
                    authFlowType = AuthFlowType.YahooFlow(
                        yahooAccessToken = authRequestType.yahooAccessToken,
                        yahooRefreshToken = authRequestType.yahooRefreshToken,
                    ),
                    login = authRequestType.login,
                    authUrlWithQuery = authRequestType.authUrlWithQuery,
                    baseParams = authRequestType.baseParams,
                    additionalParams = authRequestType.additionalParams,
                )
            }

            is AuthRequestParams.YandexAuthParams -> {
                getMailAccountAuthorization(
                    authFlowType = AuthFlowType.YandexFlow(
                        yandexAccessToken = authRequestType.yandexAccessToken,
                        yandexRefreshToken = authRequestType.yandexRefreshToken,
                    ),
                    login = authRequestType.login,
                    authUrlWithQuery = authRequestType.authUrlWithQuery,
                    baseParams = authRequestType.baseParams,
                    additionalParams = authRequestType.additionalParams,
                )
            }

            is AuthRequestParams.SocialAuthParams -> {
                // The social type and bind type travel only inside the flow type; the repository
                // receives them through clientId. The soft VKID bind-reset flag is passed on
                // unchanged.
                getSocialAuthTokens(
                    authFlowType = AuthFlowType.SocialFlow(
                        agToken = authRequestType.agToken,
                        socialType = authRequestType.authType,
                        flowType = authRequestType.bindType,
                    ),
                    email = authRequestType.email,
                    agToken = authRequestType.agToken,
                    isResetSoftVKIDBind = authRequestType.isResetSoftVKIDBind,
                    additionalParams = authRequestType.additionalParams,
                )
            }

            is AuthRequestParams.VendorTokenParams -> {
                // The vendor access token is used as the IMAP password. Only a LorreLiaSuccess is
                // rewrapped as OauthLorreLiaSuccess, which adds the refresh token and keeps the
                // provider info. Any failure mapping from checkAuthByLorreLia is returned as is.
                val result = checkAuthByLorreLia(
                    login = authRequestType.login,
                    password = authRequestType.vendorAccessToken,
                )
                if (result is InteractorResult.LorreLiaSuccess) {
                    InteractorResult.OauthLorreLiaSuccess(
                        login = authRequestType.login,
                        vendorAccessToken = authRequestType.vendorAccessToken,
                        vendorRefreshToken = authRequestType.vendorRefreshToken,
                        providerInfo = result.providerInfo
                    )
                } else {
                    result
                }
            }

            is AuthRequestParams.PasswordLoginParams -> {
                // Password login returns the IMAP result unchanged, so a success stays
                // LorreLiaSuccess and carries the plain password.
                checkAuthByLorreLia(
                    login = authRequestType.login,
                    password = authRequestType.password
                )
            }
        }
    }

    /**
     * The flow type is used twice: its clientId goes to the repository, and the whole object is
     * carried into a Success through toAuthResult.
     */
    private suspend fun getAGTokenAuthorization(
        flowType: AuthFlowType,
        mail: String,
        agToken: String,
        additionalParams: Map<String, String>
    ): InteractorResult {
        val apiResult = commonAuthorizationRepository.authorizeByAgToken(
            mail = mail,
            agToken = agToken,
            clientId = flowType.clientId,
            additionalParams = additionalParams
        )
        return apiResult.toAuthResult(mail, flowType)
    }

    private suspend fun getCloudGoogleAuthorization(
        flowType: AuthFlowType.GoogleAuth,
        mail: String,
        googleScope: String,
    ): InteractorResult {
        // Copying the property into a local gives a non-null value to call on. If the repository
        // is absent, this returns a DataFailure instead of throwing. authorize only calls here
        // after its own null check.
        val repository = googleCloudMailAuthRepository
            ?: return InteractorResult.Failure.LoginFailure.DataFailure(
                IllegalStateException("Cloud Google authorization is unavailable")
            )
        // The success branch builds the result from the caller's mail, not from anything in
        // authData. Any error from the repository is wrapped as a DataFailure with no finer
        // mapping.
        return repository.getMailTokens(
            email = mail,
            googleRefreshToken = flowType.googleRefreshToken,
            googleScope = googleScope,
        ).fold(
            onSuccess = { authData ->
                InteractorResult.Success(flowType, mail, authData.accessToken, authData.refreshToken)
            },
            onFailure = { error -> InteractorResult.Failure.LoginFailure.DataFailure(error) }
        )
    }

    private suspend fun getLoginOneTimeCodeAuthorization(
        flowType: AuthFlowType,
        mail: String,
        bindToken: String,
        params: Map<String, String>,
        cookie: Map<String, String>,
        additionalParams: Map<String, String>
    ): InteractorResult {
        // The bind token is sent as the code, next to the request's params and cookie maps. The
        // flow type's clientId identifies the flow to the repository.
        val apiResult = commonAuthorizationRepository.authorizeByOneTimeCode(
            mail = mail,
            params = params,
            cookie = cookie,
            code = bindToken,
            additionalParams = additionalParams,
            clientId = flowType.clientId,
        )
        return apiResult.toAuthResult(mail, flowType)
    }

    private suspend fun getLoginPasswordAuthorization(
        flowType: AuthFlowType,
        mail: String,
        password: String,
        bindToken: String?,
        additionalParams: Map<String, String>
    ): InteractorResult {
        // The second-step cookie is looked up by address before every password call and sent
        // together with the optional code. It therefore reflects whatever the second-step service
        // holds for this mail at call time.
        val tsaCookie = secondStepUseCase.getTsaCookie(mail)
        val apiResult = commonAuthorizationRepository.authorizeByPassword(
            mail = mail,
            pass = password,
            tsaCookie = tsaCookie,
            code = bindToken,
            additionalParams = additionalParams,
            clientId = flowType.clientId,
        )
        return apiResult.toAuthResult(mail, flowType)
    }

    private suspend fun getMailAccountAuthorization(
        authFlowType: AuthFlowType,
        login: String,
        authUrlWithQuery: String,
        baseParams: List<Pair<String, String>>,
        additionalParams: Map<String, String>
    ): InteractorResult {
        // The flow type's clientId is passed in the argument named authFlowType, and
        // additionalParams becomes the request body.
        val apiResult = externalAccMailAuthorizationRepository.exchangeExternalToMailTokens(
            login = login,
            authUrlWithQuery = authUrlWithQuery,
            baseParams = baseParams,
            bodyParams = additionalParams,
            authFlowType = authFlowType.clientId
        )
        // The address in the result comes from the exchange response when it succeeds. For
        // example, login "user" with response email "user@host" gives a Success carrying
        // "user@host". If the response has no email, or the call failed, login is used; on failure
        // toAuthResult ignores it anyway.
        val mail = (apiResult as? ApiResult.Success<TokenData, InteractorResult.Failure>)?.value?.email ?: login
        return apiResult.toAuthResult(mail, authFlowType)
    }

    private suspend fun getSocialAuthTokens(
        authFlowType: AuthFlowType,
        email: String,
        agToken: String,
        isResetSoftVKIDBind: Boolean,
        additionalParams: Map<String, String>
    ): InteractorResult {
        // Unlike the AG-token calls, this passes the soft VKID bind-reset flag through to the
        // repository.
        val apiResult = commonAuthorizationRepository.authorizeBySocial(
            email = email,
            agToken = agToken,
            isResetSoftVKIDBind = isResetSoftVKIDBind,
            additionalParams = additionalParams,
            clientId = authFlowType.clientId
        )
        return apiResult.toAuthResult(email, authFlowType)
    }

    private suspend fun getVkAGTokenAuthorization(
        flowType: AuthFlowType,
        mail: String,
        agToken: String,
        additionalParams: Map<String, String>,
    ): InteractorResult {
        // This is the same shape as getAGTokenAuthorization, but it calls the repository's VK
        // AG-token method. Only AgTokenMail requests arrive here.
        val apiResult = commonAuthorizationRepository.authorizeByVkAgToken(
            mail = mail,
            agToken = agToken,
            clientId = flowType.clientId,
            additionalParams = additionalParams
        )
        return apiResult.toAuthResult(mail, flowType)
    }

    /**
     * Reading imapInteractor here creates the interactor if init did not. Each LoginResult2 case
     * maps to one InteractorResult, and no exception handling is added around the login call.
     */
    private suspend fun checkAuthByLorreLia(login: String, password: String): InteractorResult {
        return when (val result = imapInteractor.login(login, password, null)) {
            is LoginResult2.LoginFail -> {
                logger.d("Imap LoginFail")
                // An IMAP LoginFail is reported to callers as Timeout2, with no further detail.
                InteractorResult.Failure.LoginFailure.Timeout2
            }

            is LoginResult2.MessagingExc -> {
                logger.d("MessagingExc ${result.message}")
                // The messaging exception's message is kept, both in the log and in ServerError2.
                InteractorResult.Failure.LoginFailure.ServerError2(result.message)
            }

            LoginResult2.NotSupported -> {
                logger.d("Imap NotSupported domain")
                // An unsupported domain is reported as CaptchaRequired with needCaptcha false and
                // isLocalImapOnlyFlow true. It also carries the login and password that were
                // tried, so the caller gets them back, along with an empty message.
                InteractorResult.Failure.CaptchaRequired(
                    login = login,
                    password = password,
                    message = "",
                    needCaptcha = false,
                    isLocalImapOnlyFlow = true
                )
            }

            is LoginResult2.Success -> {
                logger.d("Imap Success!")
                // Missing serialized provider parameters become an empty providerInfo string.
                InteractorResult.LorreLiaSuccess(
                    login = login,
                    password = password,
                    providerInfo = result.serializedParams.orEmpty()
                )
            }
        }
    }

    /**
     * A Success becomes InteractorResult.Success built from the given mail and flow type plus the
     * returned tokens; any email in the TokenData is not read here. A Failure's value is already
     * an InteractorResult.Failure, so it is returned directly.
     */
    private fun ApiResult<TokenData, InteractorResult.Failure>.toAuthResult(
        mail: String,
        flowType: AuthFlowType
    ): InteractorResult {
        return when (this) {
            is ApiResult.Success -> {
                InteractorResult.Success(flowType, mail, value.accessToken, value.refreshToken)
            }

            is ApiResult.Failure -> {
                value
            }
        }
    }
}
