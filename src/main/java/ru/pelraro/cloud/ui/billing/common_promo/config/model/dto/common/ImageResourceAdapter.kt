/*
 * Holds image sets for four layouts: portrait is required, while landscape and the two tablet
 * variants are nullable.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common

import com.google.gson.annotations.SerializedName
import config.Configurable

data class ImageResourceAdapter(
   val portrait: ImageDescriber,
   val landscape: ImageDescriber?,
   @SerializedName("tablet_portrait") val tabletPortrait: ImageDescriber?,
   @SerializedName("tablet_landscape") val tabletLandscape: ImageDescriber?
): Configurable {
    /**
     * Returns all four in fixed order, with nulls included.
     */
    fun images(): List<ImageDescriber?> = listOf(portrait, landscape, tabletPortrait, tabletLandscape)
}
