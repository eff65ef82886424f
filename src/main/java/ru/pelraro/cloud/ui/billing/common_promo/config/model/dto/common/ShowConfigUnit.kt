/*
 * Display limits for one promo surface: how many closes and non-interactions are allowed in their
 * periods, how long a show lasts, and the gap between shows, all read through Gson key mapping.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common

import com.google.gson.annotations.SerializedName

import config.Configurable

data class ShowConfigUnit(
    @SerializedName("max_close_count_in_period")
    val maxCloseCountIntPeriod: Int,
    @SerializedName("close_period")
    val closePeriod: Long,
    @SerializedName("max_not_interacted_in_period")
    val maxNotInteractedInPeriod: Int,
    @SerializedName("not_interacted_period")
    val notInteractedPeriod: Long,
    @SerializedName("shown_length")
    val showLength: Long,
    @SerializedName("period_between_show")
    val periodBetweenShow: Long
): Configurable
