/*
 * Request body with one vkId, annotated so Gson and kotlinx.serialization both use the key vkId.
 */
package ru.pelraro.cloud.vkmusicintegration.data.network.model.request

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class BraraLioCheckPossibilityRequestBody(
    @SerializedName("vkId")
    val vkId: Long
)
