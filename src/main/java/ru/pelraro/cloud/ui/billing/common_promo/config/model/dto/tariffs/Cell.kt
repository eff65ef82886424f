/*
 * Groups what one cell needs: a type number, shape and color, texts, a BuyButton, an optional
 * ButtonWithIcon and a map of PeriodDescriber values keyed by string. The sizeDescriptor, discount
 * and additionalButton properties are nullable, so their keys may be left out of the JSON.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.tariffs

import com.google.gson.annotations.SerializedName
import config.Configurable
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.banner.ButtonWithIcon
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.TextDescriber

/**
 * Each PeriodDescriber in periods holds its own string-to-string map, so reaching a text takes two
 * string lookups.
 */
class Cell(
    val type: Int,
    @SerializedName("corner_radius")
    val cornerRadius: Int,
    @SerializedName("background_color")
    val backgroundColor: String,
    @SerializedName("size_descriptor")
    val sizeDescriptor: TariffSizeDescriptor?,
    val discount: Discount?,
    val title: TextDescriber,
    val subtitle1: TextDescriber,
    @SerializedName("buy_button")
    val buyButton: BuyButton,
    @SerializedName("additional_button")
    val additionalButton: ButtonWithIcon?,
    val periods: Map<String, PeriodDescriber>
) : Configurable
