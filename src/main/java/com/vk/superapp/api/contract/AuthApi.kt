/*
 * Declares the reactive contract for authentication calls: access-token, silent-token,
 * partial-token, code and QR sign-in, session confirmation, registration, phone and email
 * validation, account lookup and signed credential parameters. Each method returns an RxJava
 * Observable or a Single, imported under the alias r_2. Only signUp has a body; every other member
 * must be supplied by an implementing class. A sid string recurs across the session, validation,
 * confirmation and registration calls. Many optional inputs are nullable parameters with defaults,
 * so callers usually name the arguments they set.
 */
package com.vk.superapp.api.contract

import auth.credentials.AuthGetCredentialsForServiceMultiResponseModel as CredentialsMultiResponse
import auth.silent2.AuthJalsaVelProvider
import credentials.AutoLoginCredentials
import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.api.generated.auth.dto.AuthExternalFlowOutResponseDto
import com.vk.api.generated.auth.dto.AuthOnSuccessValidationResponseDto
import com.vk.api.generated.auth.dto.AuthSilentTokenShortDto
import com.vk.api.generated.auth.dto.AuthValidateEmailResponseDto
import com.vk.auth.api.models.AuthResult
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.AuthSecureData
import com.vk.superapp.api.dto.auth.AuthSupportedWay
import api.request.BaseAuthRequest
import com.vk.superapp.api.dto.auth.VkAuthAppScope
import com.vk.superapp.api.dto.auth.VkAuthExtendedSilentToken
import com.vk.superapp.api.dto.auth.VkAuthSignUpResult
import com.vk.superapp.api.dto.auth.VkAuthSuccess
import com.vk.superapp.api.dto.auth.VkAuthTokenInfo
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.dto.auth.validateaccount.VkAuthValidateAccountResponse
import com.vk.superapp.api.dto.auth.validatephonecheck.AuthValidatePhoneCheckResponse
import com.vk.superapp.api.dto.auth.validatephoneconfirm.VkAuthConfirmResponse
import com.vk.superapp.api.dto.qr.QrInfoResponse
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.VkGender
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single as r_2
import vkauth.VkAuthAppCredentials

interface AuthApi {
    /**
     * Only the hash, the uuid and clientExternalDeviceId may be null; clientDeviceId must always
     * be given.
     */
    fun authWithAccessToken(accessToken: String, providedHash: String?, providedUuid: String?, clientDeviceId: String, clientExternalDeviceId: String?):
        Observable<AuthResult>
    fun getAppList(appId: Long): r_2<List<VkAuthAppCredentials>>
    fun confirmSession(sid: String): r_2<ConfirmResult>
    fun skipPhoneValidation(sid: String): r_2<ConfirmResult>
    /**
     * Takes a whole list of silent tokens but yields one AutoLoginCredentials; uuid and sessionId
     * may be null.
     */
    fun checkSilentTokens(uuid: String?, silentTokens: List<String>, sessionId: String?): r_2<AutoLoginCredentials>
    /**
     * Only authState, silentToken and uuid are required; the three trailing nullable parameters
     * default to null, so a positional caller must keep their order sid, whiteLabelFlowInputSat,
     * validationSid.
     */
    fun checkSilentToken(authState: VkAuthState, silentToken: String, uuid: String, sid: String? = null, whiteLabelFlowInputSat: String? = null, validationSid: String? = null): Observable<AuthResult>
    fun getAuthScopes(): Observable<List<VkAuthAppScope>>
    fun getTokenInfo(token: String): Observable<VkAuthTokenInfo>
    fun getSessionInfo(sid: String): Observable<VkAuthSuccess>
    /**
     * Both the input and the emitted list use AuthSilentTokenShortDto, so the exchange keeps the
     * token shape and needs the super-app token.
     */
    fun exchangeSilentTokens(
        silentTokensShort: List<AuthSilentTokenShortDto>,
        superAppToken: String
    ): Observable<List<AuthSilentTokenShortDto>>
    /**
     * No parameter has a default, so every argument must be passed; gender is non-null here, while
     * signUp accepts a null gender.
     */
    fun registerUser(
        firstName: String?,
        lastName: String?,
        fullName: String?,
        gender: VkGender,
        birthday: String?,
        phone: String?,
        sid: String,
        password: String?,
        extendedAuth: Boolean,
        profileType: String?,
        email: String?,
        canSkipPassword: Boolean,
        inviteHash: String?,
        validateSession: String?
    ): Observable<VkAuthSignUpResult>
    /**
     * The sign-up with a middle name, country code, profile-info sid and trusted hash; no VK API
     * stands behind it, so the stream fails.
     */
    fun signUp(
        firstName: String?,
        lastName: String?,
        middleName: String?,
        gender: VkGender?,
        birthday: String?,
        phone: String?,
        sid: String,
        password: String?,
        extendedAuth: Boolean,
        countryCode: String,
        email: String?,
        canSkipPassword: Boolean,
        profileInfoSid: String?,
        trustedHash: String?
    ): Observable<VkAuthSignUpResult> = Observable.error(UnsupportedOperationException("no VK API behind this stand-in"))
    /**
     * forceRemoveAccessToken defaults to true, as it does in confirmPhone and validateEmail.
     */
    fun validateEmailConfirm(
        sid: String,
        code: String,
        forceRemoveAccessToken: Boolean = true
    ): Observable<VkAuthConfirmResponse>
    /**
     * phone, code, session and token may all be null; left out, the flags are true for
     * forceRemoveAccessToken and false for canSkipPassword and isCodeAutocomplete, and
     * verificationType is null.
     */
    fun confirmPhone(
        phone: String?,
        sid: String,
        code: String?,
        session: String?,
        token: String?,
        forceRemoveAccessToken: Boolean = true,
        canSkipPassword: Boolean = false,
        isCodeAutocomplete: Boolean = false,
        verificationType: String? = null
    ): Observable<VkAuthConfirmResponse>
    fun authWithSilentToken(silentToken: String?, password: String?, silentTokenUuid: String?, providedTokens: List<String>?, providedUuids: List<String>?): Observable<VkAuthExtendedSilentToken>
    fun validatePhoneCheck(isAuth: Boolean, appId: Long?): r_2<AuthValidatePhoneCheckResponse>
    fun authWithValidateSession(accessToken: String, validateSession: String?, libverifySid: String? = null): Observable<AuthResult>
    /**
     * trustedHash is a single value and trustedHashes a list; supportedWays is the only list here
     * that may not be null.
     */
    fun validateAccount(
        login: String,
        forcePassword: Boolean,
        trustedHash: String?,
        trustedHashes: List<String>?,
        supportedWays: List<AuthSupportedWay>,
        superAppToken: String?,
        exchangeTokens: List<String>?,
        sid: String?
    ): Observable<VkAuthValidateAccountResponse>
    fun exchangeTokensInfo(exchangeTokens: List<String>): Observable<List<AuthExchangeTokenInfoDto>>
    /**
     * Only authState, trustedHash and libverifySupport lack defaults; the other eleven default to
     * null or false, so named arguments let a caller set one without passing the ones before it.
     */
    fun auth(
        authState: VkAuthState,
        trustedHash: String?,
        libverifySupport: Boolean,
        scope: String? = null,
        receiveCookiesSupport: Boolean = false,
        whiteLabelFlowInputSat: String? = null,
        fromBackup: Boolean = false,
        deviceTrustedHashSupported: Boolean = false,
        wereAction: String? = null,
        maxMessengerHash: String? = null,
        oauth2Params: BaseAuthRequest<*>? = null,
        validationSid: String? = null,
        jalsaVelAccountTraceId: String? = null,
        secureData: AuthSecureData? = null
    ): Observable<AuthResult>
    fun getExternalAuthOut(
        whiteLabelFlowInputSat: String,
        sid: String?
    ): Observable<AuthExternalFlowOutResponseDto>
    /**
     * All four arguments are required, including the codeVerifier that goes with the authorization
     * code.
     */
    fun authWithCode(
        authState: VkAuthState,
        authorizationCode: String,
        codeVerifier: String,
        deviceId: String
    ): Observable<AuthResult>
    fun getSavedAccounts(): r_2<List<AuthJalsaVelProvider>>
    fun validateEmail(sid: String, email: String? = null, forceRemoveAccessToken: Boolean = true): Observable<AuthValidateEmailResponseDto>
    fun authWithPartialToken(partialToken: String, password: String, extendHash: String, appId: Int): Observable<AuthResult>
    /**
     * None of the eleven parameters has a default, so unlike confirmPhone the caller must choose
     * forceRemoveAccessToken and each of the eight flags explicitly.
     */
    fun validatePhone(
        sid: String?,
        phone: String?,
        voice: Boolean,
        libverifySupport: Boolean,
        forceRemoveAccessToken: Boolean,
        disablePartial: Boolean,
        allowPush: Boolean,
        allowEmail: Boolean,
        allowPasskey: Boolean,
        superAppToken: String?,
        allowSmsInbox: Boolean
    ): Observable<VkAuthValidatePhoneResult>
    fun authByQrCode(authCode: String, userId: UserId, isInternalCamera: Boolean): Observable<QrInfoResponse>
    /**
     * timestamp and digestHash travel as Strings, and the result uses the CredentialsMultiResponse
     * alias.
     */
    fun getSignedAuthParams(
        appId: Int,
        packageValue: String,
        timestamp: String,
        digestHash: String,
        exchangeTokens: List<String>?,
        clientDeviceId: String?,
        clientExternalDeviceId: String?
    ): r_2<CredentialsMultiResponse>
    /**
     * Emits a Boolean result for the given access token.
     */
    fun checkAccessToken(accessToken: String): Observable<Boolean>
    fun validateOnSuccess(sid: String, maxMessengerHash: String?): Observable<AuthOnSuccessValidationResponseDto>
}
