/*
 * Gson fills validateResult from the JSON key validate_result, as the resubscribe reply payload.
 */
package ru.pelraro.cloud.pushes.resubscribe.response

import app.payloads.Payload

import com.google.gson.annotations.SerializedName

data class PushResubscribeResponse(
    @SerializedName("validate_result")
    val validateResult: List<ValidateResult>,
) : Payload
