/*
 * Implements the auth API contract by turning each call into one network request and handing back
 * an RxJava stream. Two styles are used. Hand-written request objects (AuthRequest,
 * CheckSilentTokenRequest, ValidatePhoneRequest and others) are passed straight to
 * observeOnMainWithDefaults with the shared apiManager. The other style starts from an
 * AuthApiProvider.create() method, turns it into a typed request with toTypedRequest() and sets
 * flags such as allow-no-auth, force-remove-access-token, default params or signing. It then runs
 * the request through subscribeOnIoWithDefaults, requestUnsigned or requestUnsignedObservable, and
 * a mapper object converts the DTO. Every call reads app id, OAuth host, device id, credentials
 * and apiManager from CoreDispatchers when it is invoked, and holds no state of its own.
 */
package com.vk.superapp.api.contract

import authrequests.AuthScopesRequest
import authrequests.CheckAccessTokenRequest
import authrequests.RegisterUserRequest
import authrequests.TokenInfoRequest
import authrequests.ValidateEmailConfirmRequest
import authrequests.ValidatePhoneRequest
import com.google.gson.JsonObject
import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.api.generated.auth.dto.AuthExternalFlowOutPlatformDto
import com.vk.api.generated.auth.dto.AuthExternalFlowOutResponseDto
import com.vk.api.generated.auth.dto.AuthOnSuccessValidationResponseDto
import com.vk.api.generated.auth.dto.AuthSilentTokenShortDto
import com.vk.api.generated.auth.dto.AuthValidateEmailResponseDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.auth.api.models.AuthResult
import com.vk.core.extensions.nullIfBlank
import com.vk.core.extensions.nullIfEmpty
import com.vk.core.util.DeviceInfo
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.api.dto.auth.AuthSecureData
import com.vk.superapp.api.dto.auth.AuthCredentials
import com.vk.superapp.api.dto.auth.AuthSupportedWay
import com.vk.superapp.api.dto.auth.AuthSupportedWayMapper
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
import com.vk.superapp.api.generated.auth.AuthApiProvider
import com.vk.superapp.api.internal.extensions.addRegistrationStats
import com.vk.superapp.api.internal.extensions.applyDefaults
import com.vk.superapp.api.internal.extensions.observeOnMainWithDefaults
import com.vk.superapp.api.internal.extensions.subscribeOnIoWithDefaults
import com.vk.superapp.api.internal.extensions.toTypedRequest
import com.vk.superapp.api.internal.oauthrequests.AuthByAccessTokenRequest
import com.vk.superapp.api.internal.oauthrequests.AuthByPartialTokenRequest
import com.vk.superapp.api.internal.oauthrequests.AuthByProvidedSilentTokenRequest
import com.vk.superapp.api.internal.oauthrequests.AuthCodeExchangeRequest
import com.vk.superapp.api.internal.oauthrequests.AuthRequest
import com.vk.superapp.api.internal.oauthrequests.AuthWithSilentTokenRequest
import com.vk.superapp.api.internal.oauthrequests.CheckSilentTokenRequest
import com.vk.superapp.api.internal.oauthrequests.PasskeyBeginRequest
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import com.vk.superapp.api.internal.requests.qr.ProcessAuthCode
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.api.models.VkGender
import auth.credentials.AuthGetCredentialsForServiceMultiResponseModel as CredentialsMultiResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import auth.silent2.AuthJalsaVelProvider
import auth.silent2.fromDto
import silentcheck.SilentTokensCheckResult
import vkauth.VkAuthAppCredentials

/**
 * Serves only as an enclosing namespace for the VkAuth implementation and declares no members of
 * its own.
 */
class DefaultSuperappApi {
    /**
     * Stateless and open, so a subclass can override single calls; each method builds a fresh
     * request per invocation, so nothing is shared between two subscriptions except what
     * CoreDispatchers holds.
     */
    open class VkAuth : AuthApi {

        /**
         * The only OAuth call here that passes CoreDispatchers.oauthHostProvider instead of a
         * fixed oauthHost string; app id always comes from CoreDispatchers, while trusted hash,
         * scope, OAuth2 params and the flags are forwarded to AuthRequest as given.
         */
        override fun auth(
            authState: VkAuthState,
            trustedHash: String?,
            libverifySupport: Boolean,
            scope: String?,
            receiveCookiesSupport: Boolean,
            whiteLabelFlowInputSat: String?,
            fromBackup: Boolean,
            deviceTrustedHashSupported: Boolean,
            wereAction: String?,
            maxMessengerHash: String?,
            oauth2Params: AuthCredentials?,
            validationSid: String?,
            jalsaVelAccountTraceId: String?,
            secureData: AuthSecureData?,
        ): Observable<AuthResult> = AuthRequest(
            authState = authState,
            oauthHostProvider = CoreDispatchers.oauthHostProvider,
            trustedHash = trustedHash,
            appId = CoreDispatchers.appId,
            libverifySupport = libverifySupport,
            scope = scope,
            receiveCookiesSupport = receiveCookiesSupport,
            whiteLabelFlowInputSat = whiteLabelFlowInputSat,
            fromBackup = fromBackup,
            deviceTrustedHashSupported = deviceTrustedHashSupported,
            wereAction = wereAction,
            maxMessengerHash = maxMessengerHash,
            oauth2Params = oauth2Params,
        ).observeOnMainWithDefaults(CoreDispatchers.apiManager)

        /**
         * sid may be null; the silent token and uuid are sent together with the global app id and
         * OAuth host, and the result is delivered on the main thread.
         */
        override fun checkSilentToken(
            authState: VkAuthState,
            silentToken: String,
            uuid: String,
            sid: String?,
            whiteLabelFlowInputSat: String?,
            validationSid: String?
        ): Observable<AuthResult> = CheckSilentTokenRequest(
            oauthHost = CoreDispatchers.oauthHost,
            appId = CoreDispatchers.appId,
            silentToken = silentToken,
            uuid = uuid,
            sid = sid,
            authState = authState,
            whiteLabelFlowInputSat = whiteLabelFlowInputSat
        ).observeOnMainWithDefaults(CoreDispatchers.apiManager)

        /**
         * Runs without a user token and with validation skipped, so it works before login; the DTO
         * is mapped by SilentTokensCheckResultMapper, and singleOrError makes the Single fail if
         * the stream ends without a value or emits more than one.
         */
        override fun checkSilentTokens(
            uuid: String?,
            silentTokens: List<String>,
            sessionId: String?
        ): Single<SilentTokensCheckResult> = AuthApiProvider.create()
            .checkSilentTokens(
                silentTokens = silentTokens,
                uuid = uuid,
                sessionId = sessionId
            )
            .toTypedRequest()
            .setAllowNoAuth(true)
            .setSkipValidation(true)
            .subscribeOnIoWithDefaults(CoreDispatchers.apiManager)
            .map(SilentTokensCheckResultMapper::fromDto)
            .singleOrError()

        /**
         * The access token is read with a safe call, so when CoreDispatchers holds no credentials
         * the request is built with a null token rather than failing.
         */
        override fun getSessionInfo(sid: String): Observable<VkAuthSuccess> = PasskeyBeginRequest(
            oauthHost = CoreDispatchers.oauthHost,
            sid = sid,
            accessToken = CoreDispatchers.authCredentials?.token,
        ).observeOnMainWithDefaults(CoreDispatchers.apiManager)

        /**
         * The client id is the global app id rendered as a string, and the device id comes from
         * CoreDispatchers; the caller's forceRemoveAccessToken is set only after applyDefaults has
         * run, and the DTO is mapped by PhoneConfirmMapper.
         */
        override fun confirmPhone(
            phone: String?,
            sid: String,
            code: String?,
            session: String?,
            token: String?,
            forceRemoveAccessToken: Boolean,
            canSkipPassword: Boolean,
            isCodeAutocomplete: Boolean,
            verificationType: String?
        ): Observable<VkAuthConfirmResponse> = AuthApiProvider.create().validatePhoneConfirm(
                sid = sid,
                phone = phone,
                code = code,
                session = session,
                token = token,
                clientId = CoreDispatchers.appId.toString(),
                deviceId = CoreDispatchers.deviceId,
                canSkipPassword = canSkipPassword,
                isCodeAutocomplete = isCodeAutocomplete,
                verificationType = verificationType
            ).toTypedRequest().applyDefaults()
            .setForceRemoveAccessToken(forceRemoveAccessToken)
            .subscribeOnIoWithDefaults(CoreDispatchers.apiManager)
            .map(PhoneConfirmMapper::fromDto)

        /**
         * Needs no user token; the request is configured inside apply, which returns the same
         * request, so the configured object flows into subscribeOnIoWithDefaults and singleOrError
         * before the response is mapped.
         */
        override fun confirmSession(sid: String): Single<ConfirmResult> = AuthApiProvider.create()
            .confirmSession(sid)
            .toTypedRequest()
            .apply {
                // These setters are called for their effect on the request; their return values
                // are ignored because apply already yields the receiver.
                setAllowNoAuth(true)
                withDefaultParams()
            }
            .subscribeOnIoWithDefaults(CoreDispatchers.apiManager)
            .singleOrError()
            .map { dto ->
                when (dto) {
                    // Only the OK constant counts as success; any other value of the response DTO
                    // maps to ConfirmResult.FAILURE.
                    BaseOkResponseDto.OK -> ConfirmResult.OK
                    else -> ConfirmResult.FAILURE
                }
            }

        /** Sent like confirmSession: no auth token needed, OK -> ConfirmResult.OK, else FAILURE. */
        override fun skipPhoneValidation(sid: String): Single<ConfirmResult> = AuthApiProvider.create()
            .skipPhoneValidation(sid)
            .toTypedRequest()
            .apply {
                setAllowNoAuth(true)
                withDefaultParams()
            }
            .subscribeOnIoWithDefaults(CoreDispatchers.apiManager)
            .singleOrError()
            .map { dto -> if (dto == BaseOkResponseDto.OK) ConfirmResult.OK else ConfirmResult.FAILURE }

        /**
         * Each short token becomes a JSON object holding just its token and uuid, in list order.
         * An empty input list sends an empty tokens list. The access token is explicitly kept, no
         * user auth is required, and the raw DTO list is returned without a mapper.
         */
        override fun exchangeSilentTokens(
            silentTokensShort: List<AuthSilentTokenShortDto>,
            superAppToken: String
        ): Observable<List<AuthSilentTokenShortDto>> = AuthApiProvider.create()
            .exchangeSilentTokens(
                tokens = silentTokensShort.map { silentTokenShort ->
                    JsonObject().apply {
                        // Gson's addProperty stores a null string as JSON null, so a missing token
                        // or uuid is sent as a null field rather than being dropped.
                        addProperty("token", silentTokenShort.token)
                        addProperty("uuid", silentTokenShort.uuid)
                    }
                },
                superAppToken = superAppToken
            )
            .toTypedRequest()
            .setForceRemoveAccessToken(false)
            .withDefaultParams()
            .setAllowNoAuth(true)
            .subscribeOnIoWithDefaults(CoreDispatchers.apiManager)

        /**
         * Runs through requestUnsigned, not the IO-scheduler helper. The access token is forcibly
         * removed and no user auth is needed. Every returned provider DTO is converted one by one
         * with fromDto, keeping list order.
         */
        override fun getSavedAccounts(): Single<List<AuthJalsaVelProvider>> = AuthApiProvider.create()
            .getJalsaVelProviders()
            .toTypedRequest()
            .setForceRemoveAccessToken(true)
            .withDefaultParams()
            .setAllowNoAuth(true)
            .requestUnsigned()
            .map { list ->
                list.map { it.fromDto() }
            }

        /**
         * Observed on the main thread rather than subscribed on IO, and the response DTO is
         * returned as is; the global app id is sent alongside the sid and optional email.
         */
        override fun validateEmail(
            sid: String,
            email: String?,
            forceRemoveAccessToken: Boolean
        ): Observable<AuthValidateEmailResponseDto> =
            // forceRemoveAccessToken is applied to the typed request after the defaults
            AuthApiProvider.create().validateEmail(
                sid = sid,
                appId = CoreDispatchers.appId,
                email = email,
            ).toTypedRequest().applyDefaults()
                .setForceRemoveAccessToken(forceRemoveAccessToken)
                .observeOnMainWithDefaults(CoreDispatchers.apiManager)

        /**
         * supportedWays goes through mapNotNull, so any way for which AuthSupportedWayMapper.toDto
         * yields null is silently dropped; for example, two ways where only the first has a DTO
         * send a one-element list. trustedHash passes through nullIfBlank and trustedHashes
         * through nullIfEmpty before sending. The super app token is sent as token, and the DTO is
         * mapped by ValidateAccountMapper.
         */
        override fun validateAccount(
            login: String,
            forcePassword: Boolean,
            trustedHash: String?,
            trustedHashes: List<String>?,
            supportedWays: List<AuthSupportedWay>,
            superAppToken: String?,
            exchangeTokens: List<String>?,
            sid: String?
        ): Observable<VkAuthValidateAccountResponse> = AuthApiProvider.create().validateAccount(
                login = login,
                sid = sid,
                forcePassword = forcePassword,
                token = superAppToken,
                supportedWays = supportedWays.mapNotNull { way ->
                    AuthSupportedWayMapper.toDto(way)
                },
                trustedHash = trustedHash.nullIfBlank(),
                trustedHashes = trustedHashes.nullIfEmpty(),
                exchangeTokens = exchangeTokens
            ).toTypedRequest().applyDefaults()
            .subscribeOnIoWithDefaults(CoreDispatchers.apiManager)
            .map(ValidateAccountMapper::fromDto)

        /**
         * Every argument is forwarded unchanged to ValidatePhoneRequest, including the allow-push,
         * allow-email, allow-passkey and allow-sms-inbox flags; nothing is read from
         * CoreDispatchers here apart from the apiManager.
         */
        override fun validatePhone(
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
        ): Observable<VkAuthValidatePhoneResult> = ValidatePhoneRequest(
            sid = sid,
            phone = phone,
            voice = voice,
            libverifySupport = libverifySupport,
            forceRemoveAccessToken = forceRemoveAccessToken,
            disablePartial = disablePartial,
            allowPush = allowPush,
            allowEmail = allowEmail,
            allowPasskey = allowPasskey,
            superAppToken = superAppToken,
            allowSmsInbox = allowSmsInbox,
        ).observeOnMainWithDefaults(CoreDispatchers.apiManager)

        /**
         * Long.toInt keeps only the low 32 bits, so an app id outside the Int range is sent
         * altered; for example, 4294967297 becomes 1. The list is fetched unsigned and converted
         * by AppListMapper.
         */
        override fun getAppList(appId: Long): Single<List<VkAuthAppCredentials>> = AuthApiProvider.create()
            .getApps(appId = appId.toInt())
            .toTypedRequest()
            .requestUnsigned()
            .map(AppListMapper::fromDto)

        /**
         * packageValue is sent as the application package name and digestHash as the application
         * signature. Unlike the unsigned calls, this request is marked sign-required, yet it still
         * allows running without a user token. The mapped response must be a single value or
         * singleOrError fails.
         */
        override fun getSignedAuthParams(
            appId: Int,
            packageValue: String,
            timestamp: String,
            digestHash: String,
            exchangeTokens: List<String>?,
            clientDeviceId: String?,
            clientExternalDeviceId: String?
        ): Single<CredentialsMultiResponse> = AuthApiProvider.create()
            .getJalsaVelCredentials(
                appId = appId,
                timestamp = timestamp,
                exchangeTokens = exchangeTokens,
                applicationPackageName = packageValue,
                applicationSignature = digestHash,
                clientDeviceId = clientDeviceId,
                clientExternalDeviceId = clientExternalDeviceId
            )
            .toTypedRequest()
            .setSignRequired(true)
            .setAllowNoAuth(true)
            .subscribeOnIoWithDefaults(CoreDispatchers.apiManager)
            .map(CredentialsMapper::fromDto)
            .singleOrError()

        /**
         * Takes no parameters; the request object alone decides what is fetched, and the scopes
         * are delivered on the main thread.
         */
        override fun getAuthScopes(): Observable<List<VkAuthAppScope>> =
            AuthScopesRequest().observeOnMainWithDefaults(CoreDispatchers.apiManager)

        /**
         * The token is assigned to hashToken inside apply before the request is handed to
         * observeOnMainWithDefaults, so it is already set when the request runs.
         */
        override fun getTokenInfo(token: String): Observable<VkAuthTokenInfo> = TokenInfoRequest().apply {
            hashToken = token
        }.observeOnMainWithDefaults(CoreDispatchers.apiManager)

        /**
         * The platform is always MOBILE; sid is optional, default params are added and no user
         * token is needed, and the DTO is returned unmapped.
         */
        override fun getExternalAuthOut(
            whiteLabelFlowInputSat: String,
            sid: String?
        ): Observable<AuthExternalFlowOutResponseDto> = AuthApiProvider.create()
            .externalFlowOut(
                whiteLabelFlowInputSat = whiteLabelFlowInputSat,
                platform = AuthExternalFlowOutPlatformDto.MOBILE,
                sid = sid,
            )
            .toTypedRequest()
            .withDefaultParams()
            .setAllowNoAuth(true)
            .subscribeOnIoWithDefaults(CoreDispatchers.apiManager)

        /**
         * Uses the device id passed by the caller, not CoreDispatchers.deviceId; the code and
         * verifier are sent together with the global app id as client id.
         */
        override fun authWithCode(
            authState: VkAuthState,
            authorizationCode: String,
            codeVerifier: String,
            deviceId: String,
        ): Observable<AuthResult> = AuthCodeExchangeRequest(
            authState = authState,
            clientId = CoreDispatchers.appId,
            authorizationCode = authorizationCode,
            codeVerifier = codeVerifier,
            deviceId = deviceId,
        ).observeOnMainWithDefaults(CoreDispatchers.apiManager)

        /**
         * The action is always ALLOW, so this call can only approve a QR login; the user id is
         * attached to the request with withUserId before it runs.
         */
        override fun authByQrCode(
            authCode: String,
            userId: UserId,
            isInternalCamera: Boolean,
        ): Observable<QrInfoResponse> = ProcessAuthCode(
            action = ProcessAuthCode.Companion.Action.ALLOW,
            authCode = authCode,
            internalCamera = isInternalCamera,
        )
            .withUserId(userId)
            .observeOnMainWithDefaults(CoreDispatchers.apiManager)

        /**
         * Builds an AuthByProvidedSilentTokenRequest from the given access token, hash and uuid.
         * clientExternalDeviceId may be null, while clientDeviceId is required.
         */
        override fun authWithAccessToken(
            accessToken: String,
            providedHash: String,
            providedUuid: String,
            clientDeviceId: String,
            clientExternalDeviceId: String?,
        ): Observable<AuthResult> = AuthByProvidedSilentTokenRequest(
            oauthHost = CoreDispatchers.oauthHost,
            appId = CoreDispatchers.appId,
            accessToken = accessToken,
            providedHash = providedHash,
            providedUuid = providedUuid,
            clientDeviceId = clientDeviceId,
            clientExternalDeviceId = clientExternalDeviceId
        ).observeOnMainWithDefaults(CoreDispatchers.apiManager)

        /**
         * The app id is taken from the caller rather than CoreDispatchers.appId, so the partial
         * token can be exchanged for a different app than the one configured globally.
         */
        override fun authWithPartialToken(
            partialToken: String,
            password: String,
            extendHash: String,
            appId: Int
        ): Observable<AuthResult> = AuthByPartialTokenRequest(
            oauthHost = CoreDispatchers.oauthHost,
            appId = appId,
            partialToken = partialToken,
            password = password,
            extendHash = extendHash
        ).observeOnMainWithDefaults(CoreDispatchers.apiManager)

        /**
         * The global app id is sent as client id, and validateSession may be null; the result
         * arrives on the main thread.
         */
        override fun authWithValidateSession(
            accessToken: String,
            validateSession: String?,
            libverifySid: String?
        ): Observable<AuthResult> = AuthByAccessTokenRequest(
            oauthHost = CoreDispatchers.oauthHost,
            clientId = CoreDispatchers.appId,
            accessToken = accessToken,
            validateSession = validateSession
        ).observeOnMainWithDefaults(CoreDispatchers.apiManager)

        /**
         * The provided tokens and uuids are passed to the request as two separate lists,
         * unchanged, along with the silent token, its uuid and the password.
         */
        override fun extendSilentToken(
            silentToken: String,
            password: String,
            silentTokenUuid: String,
            providedTokens: List<String>,
            providedUuids: List<String>
        ): Observable<VkAuthExtendedSilentToken> = AuthWithSilentTokenRequest(
            oauthHost = CoreDispatchers.oauthHost,
            appId = CoreDispatchers.appId,
            silentToken = silentToken,
            password = password,
            silentTokenUuid = silentTokenUuid,
            providedTokens = providedTokens,
            providedUuids = providedUuids
        ).observeOnMainWithDefaults(CoreDispatchers.apiManager)

        /**
         * The caller's validateSession is passed to the request under the name session; all other
         * fields, including gender and the optional names, are forwarded as given.
         */
        override fun registerUser(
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
            validateSession: String?,
        ): Observable<VkAuthSignUpResult> = RegisterUserRequest(
            firstName = firstName,
            lastName = lastName,
            fullName = fullName,
            gender = gender,
            birthday = birthday,
            phone = phone,
            sid = sid,
            password = password,
            extendedAuth = extendedAuth,
            profileType = profileType,
            email = email,
            canSkipPassword = canSkipPassword,
            inviteHash = inviteHash,
            session = validateSession
        ).observeOnMainWithDefaults(CoreDispatchers.apiManager)

        /**
         * sid, code and forceRemoveAccessToken go straight into the request object, and the
         * confirmation result is observed on the main thread.
         */
        override fun validateEmailConfirm(
            sid: String,
            code: String,
            forceRemoveAccessToken: Boolean
        ): Observable<VkAuthConfirmResponse> = ValidateEmailConfirmRequest(
            sid = sid,
            code = code,
            forceRemoveAccessToken = forceRemoveAccessToken,
        ).observeOnMainWithDefaults(CoreDispatchers.apiManager)

        /**
         * A null appId stays null through the safe call, so the parameter is omitted or sent empty
         * by the request layer; a non-null value is narrowed with toInt like getAppList.
         */
        override fun validatePhoneCheck(
            isAuth: Boolean,
            appId: Long?
        ): Single<AuthValidatePhoneCheckResponse> = AuthApiProvider.create()
            .validatePhoneCheck(
                isAuth = isAuth,
                appId = appId?.toInt()
            )
            .toTypedRequest()
            .apply {
                // Registration stats and default params are attached and no user token is
                // required; the request is then run unsigned and mapped by PhoneCheckMapper.
                addRegistrationStats()
                withDefaultParams()
                setAllowNoAuth(true)
            }
            .requestUnsigned()
            .map(PhoneCheckMapper::fromDto)

        /**
         * Sends the token with the global app id, and the Boolean result is delivered on the main
         * thread.
         */
        override fun checkAccessToken(accessToken: String): Observable<Boolean> = CheckAccessTokenRequest(
            appId = CoreDispatchers.appId,
            accessToken = accessToken,
        ).observeOnMainWithDefaults(CoreDispatchers.apiManager)

        /**
         * The global app id is sent with the exchange tokens. The access token is forcibly
         * removed, default params are added and no user auth is needed. The DTO list is returned
         * unmapped.
         */
        override fun exchangeTokensInfo(exchangeTokens: List<String>): Observable<List<AuthExchangeTokenInfoDto>> =
            AuthApiProvider.create().getExchangeTokensInfo(exchangeTokens = exchangeTokens, appId = CoreDispatchers.appId)
                .toTypedRequest()
                .setForceRemoveAccessToken(true)
                .withDefaultParams()
                .setAllowNoAuth(true)
                .subscribeOnIoWithDefaults(CoreDispatchers.apiManager)

        /**
         * The device id comes from DeviceInfo.getDeviceId(), not CoreDispatchers.deviceId, and the
         * call runs through requestUnsignedObservable, returning the DTO without mapping.
         */
        override fun validateOnSuccess(
            sid: String,
            maxMessengerHash: String?
        ): Observable<AuthOnSuccessValidationResponseDto> = AuthApiProvider.create()
            .onSuccessValidation(sid = sid, deviceId = DeviceInfo.getDeviceId(), maxMessengerHash = maxMessengerHash)
            .toTypedRequest()
            .withDefaultParams()
            .setAllowNoAuth(true)
            .requestUnsignedObservable()
    }
}
