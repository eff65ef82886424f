/*
 * Holds the three strings read from an info block's button_position entry.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.banner

import config.Configurable

class ButtonPositionHolder(
    val land: String,
    val tablet: String,
    val tabletLand: String
) : Configurable
