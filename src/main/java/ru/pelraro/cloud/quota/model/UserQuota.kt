/*
 * Gson model for the user quota response, whose JSON keys are quota and used.
 */
package ru.pelraro.cloud.quota.model

import com.google.gson.annotations.SerializedName
import common.Configurable

data class UserQuota constructor(
    @SerializedName("quota")
    val totalSpace: Long,
    @SerializedName("used")
    val usedSpace: UsedSpace,
) : Configurable
