/*
 * Describes a button's background colors, corner radius and title text, read from JSON.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.tariffs

import com.google.gson.annotations.SerializedName
import config.Configurable
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.TextDescriber

/**
 * The JSON key inactive_color fills backgroundBaught, and a missing corner_radius leaves
 * cornerRadius at 0.
 */
class BuyButton(
    @SerializedName("background_color")
    val backgroundColor: String,
    @SerializedName("corner_radius")
    val cornerRadius: Int,
    @SerializedName("inactive_color")
    val backgroundBaught: String,
    val title: TextDescriber
) : Configurable
