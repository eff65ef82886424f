/*
 * Lists subscription billing periods, each paired with a string resource id for its display text,
 * with UNKNOWN covering any other period.
 */
package ru.pelraro.cloud.billing.domains.google.models

import androidx.annotation.StringRes
import app.billing.resources.SubscriptionResIds

enum class SubscriptionPeriod(@StringRes val textResId: Int) {
    MONTH_1(SubscriptionResIds.MONTH_1_TEXT),
    MONTHS_3(SubscriptionResIds.MONTHS_3_TEXT),
    YEAR_1(SubscriptionResIds.YEAR_1_TEXT),
    UNKNOWN(SubscriptionResIds.UNKNOWN_TEXT)
}
