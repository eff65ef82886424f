/*
 * Pairs display limits for the promo screen and its banner.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common

import config.Configurable

data class ShowConfigDescription(
    val screen: ShowConfigUnit,
    val banner: ShowConfigUnit
) : Configurable
