/*
 * Describes the tariffs page look from Gson-mapped JSON: string colors, a numeric type,
 * background, header, the regular tariffs button and the back icon.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common

import com.google.gson.annotations.SerializedName

import config.Configurable

import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.tariffs.Header

/**
 * Only extraInfoColor and conditions are nullable in type; RemoteConfig.imageUrls reads
 * background.image and backButton.
 */
data class TariffsPage(
    @SerializedName("background_color")
    val backgroundColor: String,
    @SerializedName("extra_info_color")
    val extraInfoColor: String?,
    @SerializedName("wait_color")
    val waitColor: String,
    val conditions: Conditions?,
    @SerializedName("error_color")
    val errorColor: String,
    val type: Int,
    val background: Background,
    val header: Header,
    @SerializedName("regular_tariffs_button")
    val regularTariffsButton: RegularTariffsButton,
    @SerializedName("back_icon")
    val backButton: ImageResourceAdapter
): Configurable
