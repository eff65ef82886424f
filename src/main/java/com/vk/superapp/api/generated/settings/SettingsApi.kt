package com.vk.superapp.api.generated.settings

import api.groups.ApiErrorParser
import app.api.requests.ApiRequest
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.SingleRootResponseDto

/**
 * Настройки приложения: the auth labels of external services.
 */
interface SettingsApi {
    fun exchangeExternalCode(
        externalCode: String,
        vkExternalClient: String,
        redirectUri: String,
        service: String,
        externalDeviceId: String?,
        codeVerifier: String?,
    ): ApiRequest<BaseOkResponseDto>

    fun deactivateAuthLabels(service: String, authLabel: String?, isDeactivateAllAuthLabels: Boolean?): ApiRequest<BaseOkResponseDto>

    /** Builds the requests behind SettingsApi; the api argument is not read. Null arguments are left out. */
    object SettingsApiHelper {
        fun buildExchangeExternalCode(
            api: SettingsApi,
            externalCode: String,
            vkExternalClient: String,
            redirectUri: String,
            service: String,
            externalDeviceId: String?,
            codeVerifier: String?,
        ): ApiRequest<BaseOkResponseDto> = ApiRequest("settings.exchangeExternalCode", ::parseOk, ApiErrorParser()).apply {
            putStringParam("external_code", externalCode)
            putStringParam("vk_external_client", vkExternalClient)
            putStringParam("redirect_uri", redirectUri)
            putStringParam("service", service)
            externalDeviceId?.let { putStringParam("external_device_id", it) }
            codeVerifier?.let { putStringParam("code_verifier", it) }
        }

        fun buildDeactivateAuthLabels(
            api: SettingsApi,
            service: String,
            authLabel: String?,
            isDeactivateAllAuthLabels: Boolean?,
        ): ApiRequest<BaseOkResponseDto> = ApiRequest("settings.deactivateAuthLabels", ::parseOk, ApiErrorParser()).apply {
            putStringParam("service", service)
            authLabel?.let { putStringParam("auth_label", it) }
            isDeactivateAllAuthLabels?.let { putBooleanParam("is_deactivate_all_auth_labels", it) }
        }

        private fun parseOk(reader: JsonReader): BaseOkResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, BaseOkResponseDto::class.java).type
            return GsonHolder.gson.fromJson<SingleRootResponseDto<BaseOkResponseDto>>(reader, type).response
        }
    }
}
