/*
 * Gson model of the full-quota response envelope; the interactor reads only the trash size inside
 * body.
 */
package ru.pelraro.cloud.overquota.trashbin.model

import com.google.gson.annotations.SerializedName

class TrashBinData(
    @SerializedName("status") val status: Int,
    @SerializedName("body") val body: Body,
    @SerializedName("email") val userEmail: String,
    @SerializedName("request_id") val requestId: String,
)
