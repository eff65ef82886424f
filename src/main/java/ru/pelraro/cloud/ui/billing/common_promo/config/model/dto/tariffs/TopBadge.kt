/*
 * Styles a badge with text and background colors, a font type and a size. The JSON key title_color
 * fills the property textColor.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.tariffs

import com.google.gson.annotations.SerializedName
import config.Configurable

data class TopBadge(
    @SerializedName("title_color")
    val textColor: String,
    @SerializedName("background_color")
    val backgroundColor: String,
    @SerializedName("font_type")
    val fontType: String,
    @SerializedName("font_size")
    val fontSize: Int
): Configurable
