/*
 * Wraps a single map from string keys to string values.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.tariffs

import config.Configurable

class PeriodDescriber(
    val text: Map<String, String>
) : Configurable
