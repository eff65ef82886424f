/*
 * Holds the text color, background color, optional typeface config and font size for a tariff card
 * header.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.tariffs

import billing.promo.config.TextTypefaceConfig
import config.Configurable

data class CardHeader(
    val textColor: Int,
    val backGroundColor: Int,
    val textTypefaceConfig: TextTypefaceConfig?,
    val fontSize: Int
) : Configurable
