/*
 * Wraps a single ImageResourceAdapter as a background's image set.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common

import config.Configurable

data class Background(
    val image: ImageResourceAdapter
) : Configurable
