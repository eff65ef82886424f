/*
 * Gson model of the response body carrying the trash size.
 */
package ru.pelraro.cloud.overquota.trashbin.model

import com.google.gson.annotations.SerializedName

data class Body(
    @SerializedName("trash_size") val trashBinSize: Long,
)
