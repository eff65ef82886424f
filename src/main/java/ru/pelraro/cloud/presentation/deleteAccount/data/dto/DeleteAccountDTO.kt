/*
 * Gson-mapped response body holding the "result" status text and the "delete_time" value as a
 * Long.
 */
package ru.pelraro.cloud.presentation.deleteAccount.data.dto

import com.google.gson.annotations.SerializedName

data class DeleteAccountDTO(
    @SerializedName("result")
    val result: String,
    @SerializedName("delete_time")
    val deleteTime: Long
)
