package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common

import config.Configurable
import java.util.Date

/** The period in which the promo runs. */
data class Timing(
    val start: Date,
    val end: Date
) : Configurable
