package com.vk.superapp.api.generated.auth

import api.groups.ApiErrorParser
import app.api.requests.ApiRequest
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.api.generated.auth.dto.AuthGetExchangeTokenResponseDto
import com.vk.api.generated.auth.dto.AuthExternalFlowOutPlatformDto
import com.vk.api.generated.auth.dto.AuthExternalFlowOutResponseDto
import com.vk.api.generated.auth.dto.AuthGetCredentialsForServiceMultiResponseDto
import com.vk.api.generated.auth.dto.AuthOnSuccessValidationResponseDto
import com.vk.api.generated.auth.dto.AuthSilentProviderDto
import com.vk.api.generated.auth.dto.AuthSilentTokenIndexedDto
import com.vk.api.generated.auth.dto.AuthSilentTokenShortDto
import com.vk.api.generated.auth.dto.AuthValidateAccountResponseDto
import com.vk.api.generated.auth.dto.AuthValidateEmailResponseDto
import com.vk.api.generated.auth.dto.AuthValidatePhoneCheckResponseDto
import com.vk.api.generated.auth.dto.AuthValidatePhoneConfirmResponseDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.SingleRootResponseDto
import java.lang.reflect.Type

/**
 * The auth.* methods. Each builds a request and sends nothing; null arguments are left out.
 */
interface AuthApi {
    fun checkSilentTokens(silentTokens: List<String>, uuid: String? = null, sessionId: String? = null): ApiRequest<List<AuthSilentTokenIndexedDto>> =
        request("auth.checkSilentTokens", listType(AuthSilentTokenIndexedDto::class.java)) {
            putStringListParam("silent_tokens", silentTokens)
            uuid?.let { putStringParam("uuid", it) }
            sessionId?.let { putStringParam("session_id", it) }
        }

    fun validatePhoneConfirm(
        sid: String,
        phone: String? = null,
        code: String? = null,
        session: String? = null,
        token: String? = null,
        clientId: String? = null,
        deviceId: String? = null,
        canSkipPassword: Boolean? = null,
        isCodeAutocomplete: Boolean? = null,
        verificationType: String? = null,
    ): ApiRequest<AuthValidatePhoneConfirmResponseDto> =
        request("auth.validatePhoneConfirm", AuthValidatePhoneConfirmResponseDto::class.java) {
            putStringParam("sid", sid)
            phone?.let { putStringParam("phone", it) }
            code?.let { putStringParam("code", it) }
            session?.let { putStringParam("session", it) }
            token?.let { putStringParam("token", it) }
            clientId?.let { putStringParam("client_id", it) }
            deviceId?.let { putStringParam("device_id", it) }
            canSkipPassword?.let { putBooleanParam("can_skip_password", it) }
            isCodeAutocomplete?.let { putBooleanParam("is_code_autocomplete", it) }
            verificationType?.let { putStringParam("verification_type", it) }
        }

    fun confirmSession(sid: String): ApiRequest<BaseOkResponseDto> =
        request("auth.confirmSession", BaseOkResponseDto::class.java) { putStringParam("sid", sid) }

    fun skipPhoneValidation(sid: String): ApiRequest<BaseOkResponseDto> =
        request("auth.skipPhoneValidation", BaseOkResponseDto::class.java) { putStringParam("sid", sid) }

    /** Each token goes as a JSON object; the list is sent as one JSON array. */
    fun exchangeSilentTokens(tokens: List<JsonObject>, superAppToken: String? = null): ApiRequest<List<AuthSilentTokenShortDto>> =
        request("auth.exchangeSilentTokens", listType(AuthSilentTokenShortDto::class.java)) {
            putStringParam("tokens", GsonHolder.gson.toJson(tokens))
            superAppToken?.let { putStringParam("super_app_token", it) }
        }

    fun getJalsaVelProviders(): ApiRequest<List<AuthSilentProviderDto>> =
        request("auth.getJalsaVelProviders", listType(AuthSilentProviderDto::class.java)) {}

    fun validateEmail(sid: String, appId: Int? = null, email: String? = null): ApiRequest<AuthValidateEmailResponseDto> =
        request("auth.validateEmail", AuthValidateEmailResponseDto::class.java) {
            putStringParam("sid", sid)
            appId?.let { putIntParam("app_id", it, min = 0) }
            email?.let { putStringParam("email", it) }
        }

    fun validateAccount(
        login: String,
        sid: String? = null,
        forcePassword: Boolean? = null,
        token: String? = null,
        supportedWays: List<String>? = null,
        trustedHash: String? = null,
        trustedHashes: List<String>? = null,
        exchangeTokens: List<String>? = null,
    ): ApiRequest<AuthValidateAccountResponseDto> =
        request("auth.validateAccount", AuthValidateAccountResponseDto::class.java) {
            putStringParam("login", login)
            sid?.let { putStringParam("sid", it) }
            forcePassword?.let { putBooleanParam("force_password", it) }
            token?.let { putStringParam("token", it) }
            supportedWays?.let { putStringListParam("supported_ways", it) }
            trustedHash?.let { putStringParam("trusted_hash", it) }
            trustedHashes?.let { putStringListParam("trusted_hashes", it) }
            exchangeTokens?.let { putStringListParam("exchange_tokens", it) }
        }

    fun getJalsaVelCredentials(
        appId: Int? = null,
        timestamp: String? = null,
        exchangeTokens: List<String>? = null,
        applicationPackageName: String? = null,
        applicationSignature: String? = null,
        clientDeviceId: String? = null,
        clientExternalDeviceId: String? = null,
    ): ApiRequest<AuthGetCredentialsForServiceMultiResponseDto> =
        request("auth.getJalsaVelCredentials", AuthGetCredentialsForServiceMultiResponseDto::class.java) {
            appId?.let { putIntParam("app_id", it, min = 0) }
            timestamp?.let { putStringParam("timestamp", it) }
            exchangeTokens?.let { putStringListParam("exchange_tokens", it) }
            applicationPackageName?.let { putStringParam("application_package_name", it) }
            applicationSignature?.let { putStringParam("application_signature", it) }
            clientDeviceId?.let { putStringParam("client_device_id", it) }
            clientExternalDeviceId?.let { putStringParam("client_external_device_id", it) }
        }

    fun externalFlowOut(whiteLabelFlowInputSat: String, platform: AuthExternalFlowOutPlatformDto? = null, sid: String? = null): ApiRequest<AuthExternalFlowOutResponseDto> =
        request("auth.externalFlowOut", AuthExternalFlowOutResponseDto::class.java) {
            putStringParam("white_label_flow_input_sat", whiteLabelFlowInputSat)
            platform?.let { putStringParam("platform", it.value) }
            sid?.let { putStringParam("sid", it) }
        }

    fun validatePhoneCheck(isAuth: Boolean? = null, appId: Int? = null): ApiRequest<AuthValidatePhoneCheckResponseDto> =
        request("auth.validatePhoneCheck", AuthValidatePhoneCheckResponseDto::class.java) {
            isAuth?.let { putBooleanParam("is_auth", it) }
            appId?.let { putIntParam("app_id", it, min = 0) }
        }

    fun getExchangeTokensInfo(exchangeTokens: List<String>, appId: Int? = null): ApiRequest<List<AuthExchangeTokenInfoDto>> =
        request("auth.getExchangeTokensInfo", listType(AuthExchangeTokenInfoDto::class.java)) {
            putStringListParam("exchange_tokens", exchangeTokens)
            appId?.let { putIntParam("app_id", it, min = 0) }
        }

    fun onSuccessValidation(sid: String, deviceId: String? = null, maxMessengerHash: String? = null): ApiRequest<AuthOnSuccessValidationResponseDto> =
        request("auth.onSuccessValidation", AuthOnSuccessValidationResponseDto::class.java) {
            putStringParam("sid", sid)
            deviceId?.let { putStringParam("device_id", it) }
            maxMessengerHash?.let { putStringParam("max_messenger_hash", it) }
        }

    /** The exchange tokens of the users whose credentials the call is made with. */
    fun getExchangeToken(): ApiRequest<AuthGetExchangeTokenResponseDto> =
        request("auth.getExchangeToken", AuthGetExchangeTokenResponseDto::class.java) {}

    /** Ends the session of the user whose credentials the call is made with; the answer is 1 on success. */
    fun logout(): ApiRequest<Int> =
        request("auth.logout", Int::class.javaObjectType) {}

    private fun listType(item: Type): Type = TypeToken.getParameterized(List::class.java, item).type

    /** A request whose answer is the "response" member read as [type]. */
    private fun <T> request(method: String, type: Type, params: ApiRequest<T>.() -> Unit): ApiRequest<T> {
        val rootType = TypeToken.getParameterized(SingleRootResponseDto::class.java, type).type
        val parse = { reader: JsonReader -> GsonHolder.gson.fromJson<SingleRootResponseDto<T>>(reader, rootType).response }
        return ApiRequest(method, parse, ApiErrorParser()).apply(params)
    }
}
