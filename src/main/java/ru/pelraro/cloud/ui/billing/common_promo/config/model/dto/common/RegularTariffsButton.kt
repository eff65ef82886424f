/*
 * Carries one title text description for the regular tariffs button.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common

import config.Configurable

data class RegularTariffsButton(
    val title: TextDescriber
): Configurable
