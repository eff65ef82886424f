package ru.pelraro.authorizationsdk.data.common

import app.result3.ApiResult
import apiresult.TokenData
import common.urls.UrlsResolver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.pelraro.authorizationsdk.data.externalaccount.AuthRequestParams
import ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor.InteractorResult
import zensabex.ZensaBex

/**
 * Mail sign-in requests to cgi-bin/auth: by AG token, password, one-time code (bind token) and
 * social token. Every call sends the base OAuth params in the form body, followed by the caller's
 * additional params; failures are mapped to [InteractorResult.Failure] by the auth delegate.
 */
class CommonAuthorizationRepository internal constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val commonAuthorizationMailApi: AuthService2,
    private val basePasswordOauthParams: AuthRequestParams,
    private val zensaBex: ZensaBex,
    private val urlsResolver: UrlsResolver,
    private val clientId: String?,
) {

    suspend fun authorizeByAgToken(
        mail: String,
        agToken: String,
        clientId: String,
        additionalParams: Map<String, String>,
    ): ApiResult<TokenData, InteractorResult.Failure> = request(mail, "", clientId) {
        commonAuthorizationMailApi.loginWithAgToken(mail, agToken, clientId(clientId), body(additionalParams))
    }

    suspend fun authorizeByVkAgToken(
        mail: String,
        agToken: String,
        clientId: String,
        additionalParams: Map<String, String>,
    ): ApiResult<TokenData, InteractorResult.Failure> = request(mail, "", clientId) {
        commonAuthorizationMailApi.loginWithToken(mail, agToken, clientId(clientId), body(additionalParams))
    }

    /** The one-time code goes as the bind token, with the code page's params and cookies. */
    suspend fun authorizeByOneTimeCode(
        mail: String,
        params: Map<String, String>,
        cookie: Map<String, String>,
        code: String,
        additionalParams: Map<String, String>,
        clientId: String,
    ): ApiResult<TokenData, InteractorResult.Failure> = request(mail, "", clientId) {
        commonAuthorizationMailApi.loginWithBindToken(
            email = mail,
            bindToken = code,
            cookie = cookie.entries.joinToString("; ") { "${it.key}=${it.value}" },
            clientId = clientId(clientId),
            bodyParams = body(params + additionalParams),
        )
    }

    /** A null code is a plain login; a code binds the signed-in account. */
    suspend fun authorizeByPassword(
        mail: String,
        pass: String,
        tsaCookie: String?,
        code: String?,
        additionalParams: Map<String, String>,
        clientId: String,
    ): ApiResult<TokenData, InteractorResult.Failure> = request(mail, pass, clientId) {
        commonAuthorizationMailApi.loginWithPassword(
            email = mail,
            password = pass,
            bindToken = code.orEmpty(),
            clientId = clientId(clientId),
            tsaCookie = tsaCookie.orEmpty(),
            bodyParams = body(additionalParams),
        )
    }

    suspend fun authorizeBySocial(
        email: String,
        agToken: String,
        isResetSoftVKIDBind: Boolean,
        additionalParams: Map<String, String>,
        clientId: String,
    ): ApiResult<TokenData, InteractorResult.Failure> = request(email, "", clientId) {
        commonAuthorizationMailApi.authWithUrl(
            url = urlsResolver.authUrl,
            email = email,
            agToken = agToken,
            clientId = clientId(clientId),
            resetSoftVKIDBind = if (isResetSoftVKIDBind) 1 else 0,
            bodyParams = body(additionalParams),
        )
    }

    /** The flow's client id wins; the SDK's own one is used when the flow has none. */
    private fun clientId(flowClientId: String): String = flowClientId.ifEmpty { clientId.orEmpty() }

    private fun body(additionalParams: Map<String, String>): Map<String, String> =
        basePasswordOauthParams.toQueryParams().toMap() + additionalParams

    private suspend fun request(
        mail: String,
        password: String,
        clientId: String,
        call: suspend () -> network3.ApiResult<app.auth.google.TokenPayload>,
    ): ApiResult<TokenData, InteractorResult.Failure> =
        when (val result = withContext(ioDispatcher) { call() }) {
            is network3.ApiResult.Success -> ApiResult.Success(
                TokenData(
                    accessToken = result.body.accessToken.orEmpty(),
                    refreshToken = result.body.refreshToken.orEmpty(),
                    email = mail,
                )
            )
            is network3.ApiResult.Failure -> ApiResult.Failure(
                zensaBex.handleFailure(mail, password, result, authFlowType = clientId)
            )
        }
}
