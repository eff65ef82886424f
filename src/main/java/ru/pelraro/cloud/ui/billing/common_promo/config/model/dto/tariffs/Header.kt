/*
 * Pairs a title and a subtitle TextDescriber; as a data class, two headers with equal texts
 * compare equal.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.tariffs

import config.Configurable
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.TextDescriber

data class Header(
    val title: TextDescriber,
    val subtitle: TextDescriber
): Configurable
