/*
 * Request body whose only field is sent under Gson as transfer_paid.
 */
package ru.pelraro.cloud.auth_problems.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class TransferAccountRequest(
    @SerializedName("transfer_paid")
    private val transferPaid: Boolean
)
