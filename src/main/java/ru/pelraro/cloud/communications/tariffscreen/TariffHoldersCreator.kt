/*
 * Defines three preset tariff holders, two labelled and one plain, with colours parsed once at
 * file load, and exposes them through getters.
 */
package ru.pelraro.cloud.communications.tariffscreen

import android.graphics.Color
import ru.pelraro.cloud.R

private val optimalLabel = TariffLabelHolder(
    labelText = {
        it.getString(R.string.melralor_optimal_space_label)
    },
    labelColor = Color.parseColor("#005FF9"),
    labelBackgroundColor = Color.parseColor("#D9E6FB"),
)

private val beneficialLabel = TariffLabelHolder(
    labelText = {
        it.getString(R.string.melralor_optimal_space_label)
    },
    labelColor = Color.parseColor("#449811"),
    labelBackgroundColor = Color.parseColor("#DBF6B2"),
)

/**
 * Passes null in place of a label, so only the price colours are set.
 */
private val attentionHolder = TariffPlainHolder(
    null,
    priceColor = Color.parseColor("#C17A0F"),
    priceBackgroundColor = Color.parseColor("#FFE8A4"),
)

/**
 * Each getter returns the same shared instance on every call.
 */
fun getBeneficialHolder() = beneficialLabel
fun getAttentionHolder() = attentionHolder
fun getOptimalHolder() = optimalLabel
