/*
 * Holds the server's reply to a resubscribe call, parsed from the validate_result key.
 */
package ru.pelraro.cloud.pushes.token.data.resubscribe

import com.google.gson.annotations.SerializedName
import dto.Configurable
import ru.pelraro.cloud.pushes.token.data.models.ValidateResult

data class PushResubscribeResponse(
    @SerializedName("validate_result") val validateResult: List<ValidateResult>
): Configurable
