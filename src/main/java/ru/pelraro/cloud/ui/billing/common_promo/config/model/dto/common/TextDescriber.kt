/*
 * Describes styled text: color, font type, size, optional line height and ems, and a string map
 * read from the JSON key text.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common

import com.google.gson.annotations.SerializedName

import config.Configurable

class TextDescriber(
    val color: String,
    @SerializedName("font_type")
    val fontType: String,
    @SerializedName("font_size")
    val fontSize: Int,
    @SerializedName("line_height")
    val lineHeight: Int?,
    val ems: Int?,
    @SerializedName("text")
    val textMap: Map<String, String>
): Configurable
