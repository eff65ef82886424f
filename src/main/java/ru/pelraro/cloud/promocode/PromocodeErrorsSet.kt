/*
 * Lists the outcomes of a promo code check, each tied to the string resource shown to the user.
 * Several outcomes share a text, for example EXISTS and ACTIVATED.
 */
package ru.pelraro.cloud.promocode

import ru.pelraro.cloud.R

enum class PromocodeErrorsSet(val errorText: Int) {
    EXISTS(R.string.app_promo_error_used),
    ACTIVATED(R.string.app_promo_error_used),
    FINISHED(R.string.app_promo_error_expired),
    FINISHEDALIEN(R.string.app_promo_error_not_cab),
    INVALID(R.string.app_promo_error_invalid),
    ALIEN(R.string.app_promo_error_not_cab),
    RATELIMIT(R.string.app_promo_error_rate_limit),
    NOT_NEW_USER(R.string.app_promo_error_other),
    OTHER(R.string.app_promo_error_other)
}
