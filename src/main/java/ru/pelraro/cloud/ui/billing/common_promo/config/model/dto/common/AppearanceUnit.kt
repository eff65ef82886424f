/*
 * Five boolean flags, one per kind named social, corp, biz, terrabyter and paied.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common

import config.Configurable

data class AppearanceUnit(
    val social: Boolean,
    val corp: Boolean,
    val biz: Boolean,
    val terrabyter: Boolean,
    val paied: Boolean
) : Configurable
