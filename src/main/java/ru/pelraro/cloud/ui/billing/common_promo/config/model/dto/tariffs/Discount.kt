/*
 * Gives the look of a discount label: background and title colors, corner radius, a font type
 * string and a font size, all read from snake_case JSON keys.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.tariffs

import com.google.gson.annotations.SerializedName
import config.Configurable

/**
 * Int fields read as 0 when their key is missing.
 */
class Discount(
    @SerializedName("background_color")
    val backgroundColor: String,
    @SerializedName("title_color")
    val titleColor: String,
    @SerializedName("corner_radius")
    val cornerRadius: Int,
    @SerializedName("font_type")
    val fontType: String,
    @SerializedName("font_size")
    val fontSize: Int
) : Configurable
