/*
 * Gson model for the breakdown of used space into a total, a cloud part and a mail part.
 */
package ru.pelraro.cloud.quota.model

import com.google.gson.annotations.SerializedName
import common.Configurable

data class UsedSpace constructor(
    @SerializedName("total")
    val total: Long,
    @SerializedName("cloud")
    val cloud: Long,
    @SerializedName("mail")
    val mail: Long,
) : Configurable
