/*
 * Image variants by screen density: "xml" maps to vector, and "1x" to "4x" map to mdpi through
 * xxxhdpi; every entry is nullable.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common

import com.google.gson.annotations.SerializedName
import config.Configurable

data class ImageDescriber(
    @SerializedName("xml") val vector: String?,
    @SerializedName("1x") val mdpi: String?,
    @SerializedName("1.5x") val hdpi: String?,
    @SerializedName("2x") val xhdpi: String?,
    @SerializedName("3x") val xxhdpi: String?,
    @SerializedName("4x") val xxxhdpi: String?
): Configurable
