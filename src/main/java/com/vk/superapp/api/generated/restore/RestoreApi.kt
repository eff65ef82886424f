/*
 * Builds two requests for instant authorization by notification: one reads the information for a
 * code, and the other confirms or rejects it. RestoreApiHelper creates each ApiMethodRequest with
 * the remote method name, an error parser and a lambda. That lambda later feeds the response
 * reader to a private parse method, which unwraps the single-root envelope. RestoreApiFactory
 * forwards the interface methods to these builders.
 */
package com.vk.superapp.api.generated.restore

import app.api.requests.ApiRequest
import app.api.requests.ApiRequest as ApiMethodRequest
import api.groups.ApiErrorParser
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.restore.dto.RestoreConfirmInstantAuthByNotifyIsConfirmedDto
import com.vk.api.generated.restore.dto.RestoreGetInstantAuthByNotifyInfoResponseDto
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.SingleRootResponseDto

/**
 * Доступ или восстановление доступа к аккаунту
 */
public interface RestoreApi {
    /**
     * Возвращает информацию для мгновенной авторизации по уведомлению.
     *
     * @param code Код
     */
    public fun getInstantAuthByNotifyInfo(code: Int): ApiRequest<RestoreGetInstantAuthByNotifyInfoResponseDto>

    /**
     * Подтверждает или отклоняет мгновенную авторизацию по уведомлению.
     *
     * @param code Код
     * @param isConfirmed Подтвердить авторизацию или отклонить
     */
    public fun confirmInstantAuthByNotify(code: Int, isConfirmed: RestoreConfirmInstantAuthByNotifyIsConfirmedDto?):
            ApiRequest<Int>

    public object RestoreApiHelper {
        private fun parseIsConfirmed(reader: JsonReader): Int {
            // javaObjectType gives the boxed Integer class. Gson's getParameterized rejects a
            // primitive class as a type argument, so Int::class.java would not work here.
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                Int::class.javaObjectType).type
            @Suppress("UNCHECKED_CAST")
            val envelope = GsonHolder.gson.fromJson(reader, type) as SingleRootResponseDto<Int>
            // The response is read as a Number and narrowed with toInt. If the envelope carries no
            // response, the cast throws instead of yielding a default.
            return (envelope.response as Number).toInt()
        }

        private fun parseInstantAuthInfo(reader: JsonReader): RestoreGetInstantAuthByNotifyInfoResponseDto {
            val type = TypeToken.getParameterized(SingleRootResponseDto::class.java,
                RestoreGetInstantAuthByNotifyInfoResponseDto::class.java).type
            @Suppress("UNCHECKED_CAST")
            val envelope = GsonHolder.gson.fromJson(reader, type) as
                    SingleRootResponseDto<RestoreGetInstantAuthByNotifyInfoResponseDto>
            return envelope.response
        }

        @JvmStatic
        public fun buildConfirmInstantAuthByNotify(
            api: RestoreApi,
            code: Int,
            isConfirmed: RestoreConfirmInstantAuthByNotifyIsConfirmedDto?,
        ): ApiRequest<Int> {
            val request = ApiMethodRequest("restore.confirmInstantAuthByNotify", { reader ->
                parseIsConfirmed(reader) }, ApiErrorParser())
            // code is passed with a lower bound of 1, unlike the order ids, which use 0; the info
            // builder below does the same.
            request.putIntParam("code", code, min = 1)
            // When isConfirmed is null, the is_confirmed parameter is not sent at all. Otherwise
            // its value property is sent as an integer.
            if (isConfirmed != null) {
                request.putIntParam("is_confirmed", isConfirmed.value)
            }
            return request
        }

        @JvmStatic
        public fun buildInstantAuthByNotifyInfo(api: RestoreApi, code: Int):
                ApiRequest<RestoreGetInstantAuthByNotifyInfoResponseDto> {
            val request = ApiMethodRequest("restore.getInstantAuthByNotifyInfo", { reader ->
                parseInstantAuthInfo(reader) }, ApiErrorParser())
            request.putIntParam("code", code, min = 1)
            return request
        }
    }
}
