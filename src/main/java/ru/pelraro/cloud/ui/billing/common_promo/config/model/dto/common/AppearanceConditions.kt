/*
 * Groups three AppearanceUnit flag sets, one each for main, banner and the JSON "pop_up" entry.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common

import com.google.gson.annotations.SerializedName
import config.Configurable

data class AppearanceConditions(
    val main: AppearanceUnit,
    val banner: AppearanceUnit,
    @SerializedName("pop_up") val popUp: AppearanceUnit
) : Configurable
