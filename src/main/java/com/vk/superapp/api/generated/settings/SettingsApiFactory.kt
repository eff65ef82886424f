/*
 * Supplies a SettingsApi as an anonymous object. Each of its two methods forwards every argument,
 * nullable ones included, in the same order to the matching SettingsApiHelper builder, and passes
 * the object itself first.
 */
package com.vk.superapp.api.generated.settings

import com.vk.superapp.api.generated.settings.SettingsApi.SettingsApiHelper
import app.api.requests.ApiRequest
import com.vk.api.generated.base.dto.BaseOkResponseDto

/**
 * Настройки приложения
 */
public object SettingsApiFactory {
    @JvmStatic
    public fun create(): SettingsApi = object : SettingsApi {
        // fifth and sixth are nullable and go through unchanged, so the builder decides how a null
        // is sent.
        override fun exchangeExternalCode(
            first: String,
            second: String,
            third: String,
            fourth: String,
            fifth: String?,
            sixth: String?,
        ): ApiRequest<BaseOkResponseDto> = SettingsApiHelper.buildExchangeExternalCode(this, first, second, third,
            fourth, fifth, sixth)

        override fun deactivateAuthLabels(
            first: String,
            second: String?,
            flag: Boolean?,
        ): ApiRequest<BaseOkResponseDto> = SettingsApiHelper.buildDeactivateAuthLabels(this, first, second, flag)
    }
}
