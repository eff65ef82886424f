/*
 * Describes one partner entry with a background color, an icon, its alignment as a string and a
 * title. Present holds these in an optional array. As a data class it compares by value.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.tariffs

import com.google.gson.annotations.SerializedName
import config.Configurable
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.ImageResourceAdapter
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.TextDescriber

data class PartnerPresent(
    @SerializedName("background_color")
    val backgroundColor: String,
    @SerializedName("icon_alignment")
    val iconAlignment: String,
    val icon: ImageResourceAdapter,
    val title: TextDescriber,
): Configurable
