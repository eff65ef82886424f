/*
 * Holds a position string and two TextDescriber values, read from the keys gb and tb.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.tariffs

import config.Configurable
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.TextDescriber

class TariffSizeDescriptor(
    val position: String,
    val gb: TextDescriber,
    val tb: TextDescriber
)  : Configurable
