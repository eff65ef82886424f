/*
 * Parses an incoming request body into Parameters with Gson, then fills in and checks request_id.
 * Use parse rather than Gson directly, because Gson can leave the non-null requestId null at
 * runtime.
 */
package com.vk.superapp.auth.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse

/**
 * Принимаем запрос: {"request_id":123|"request_id"}
 */
data class Parameters(
    @SerializedName("request_id")
    val requestId: String
) : BridgeResponse {

    companion object {
        fun parse(data: String): Parameters {
            // Defaults are applied before validation, so a body without request_id yields
            // "default_request_id" instead of an error, and a numeric 123 is read as "123".
            val parameters = Gson().fromJson(data, Parameters::class.java).withDefaults()
            parameters.validate()
            return parameters
        }
    }

    // Gson не учитывает non-null типы Kotlin, поэтому поле проверяется после разбора
    private fun withDefaults(): Parameters =
        if (requestId == null) copy(requestId = "default_request_id") else this

    /**
     * Any exception thrown here propagates out of parse to its caller.
     */
    private fun validate() {
        if (requestId == null) {
            throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
        }
    }
}
