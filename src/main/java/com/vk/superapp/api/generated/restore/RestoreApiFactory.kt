/*
 * Supplies a RestoreApi as an anonymous object whose two methods pass their arguments, in order
 * and unchanged, to the RestoreApiHelper builders together with the object itself. Every call
 * yields a new, unsent request.
 */
package com.vk.superapp.api.generated.restore

import com.vk.superapp.api.generated.restore.RestoreApi.RestoreApiHelper
import app.api.requests.ApiRequest
import com.vk.api.generated.restore.dto.RestoreConfirmInstantAuthByNotifyIsConfirmedDto
import com.vk.api.generated.restore.dto.RestoreGetInstantAuthByNotifyInfoResponseDto

/**
 * Доступ или восстановление доступа к аккаунту
 */
public object RestoreApiFactory {
    /**
     * Returns a new stateless instance on each call.
     */
    @JvmStatic
    public fun create(): RestoreApi = object : RestoreApi {
        override fun getInstantAuthByNotifyInfo(code: Int):
                ApiRequest<RestoreGetInstantAuthByNotifyInfoResponseDto> =
            RestoreApiHelper.buildInstantAuthByNotifyInfo(this, code)

        override fun confirmInstantAuthByNotify(code: Int,
                isConfirmed: RestoreConfirmInstantAuthByNotifyIsConfirmedDto?): ApiRequest<Int> =
            RestoreApiHelper.buildConfirmInstantAuthByNotify(this, code, isConfirmed)
    }
}
