/*
 * Models the failure event for a related pin code change: Gson writes a fixed type string plus a
 * Data payload holding the error kind, an optional request id and an optional client error.
 */
package com.vk.superapp.auth.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.Responses.ClientError

/**
 * Передаётся в случае, если метод работает с ошибками
 * {"type":"VKWebRelatedPinCodeChangedFailed","data":{"client_error":{...},"request_id":"id-1","type":"client_error"}}
 */
data class Error(
    @SerializedName("type")
    val type: String = "VKWebRelatedPinCodeChangedFailed",
    @SerializedName("data")
    val data: Data
) : ErrorContainer {

    /**
     * Both nullable fields default to null, and Gson omits null fields by default, so a bare error
     * carries only its type.
     */
    data class Data(
        @SerializedName("type")
        val type: Type,
        @SerializedName("request_id")
        val requestId: String? = null,
        @SerializedName("client_error")
        val clientError: ClientError? = null
    ) : ErrorContainer.ErrorPayload {

        enum class Type {
            /**
             * Gson writes this constant as "client_error" because of its SerializedName, not as
             * the enum name.
             */
            @SerializedName("client_error") CLIENT_ERROR
        }
    }
}
