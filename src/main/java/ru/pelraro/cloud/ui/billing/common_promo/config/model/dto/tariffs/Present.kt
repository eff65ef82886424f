/*
 * Describes a present: a type string, an optional text and text color, a quota number, a gift
 * icon, a TopBadge and an optional array of PartnerPresent.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.tariffs

import com.google.gson.annotations.SerializedName
import config.Configurable
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.ImageResourceAdapter

/**
 * A missing present_quota reads as 0. Because partnersPresents is an Array, equality on it
 * compares identity, not contents.
 */
class Present(
    val type: String,
    @SerializedName("text_color")
    val textColor: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("present_quota")
    val presentQuota: Int,
    @SerializedName("gift_icon")
    val giftIcon: ImageResourceAdapter,
    @SerializedName("top_badge")
    val topBadge: TopBadge,
    @SerializedName("partners_presents")
    val partnersPresents: Array<PartnerPresent>?
) : Configurable
