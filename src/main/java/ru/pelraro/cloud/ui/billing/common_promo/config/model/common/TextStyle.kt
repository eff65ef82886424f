/*
 * The weights that resolveTypeface turns into a typeface and style flag.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config.model.common

enum class TextStyle { NORMAL, BOLD, MEDIUM,
    ;
}
