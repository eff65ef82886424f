/*
 * Pairs a URL string with a TextDescriber title for conditions.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common

import config.Configurable

data class Conditions(
    val url: String,
    val title: TextDescriber
) : Configurable
