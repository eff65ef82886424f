/*
 * Extension functions that turn a CloudSkuDetails into display text. Intro and full prices are
 * formatted through CurrencyFormatter, and period labels are built from the numeric subscription
 * period value with year or month plurals.
 */
package ru.pelraro.cloud.utils

import android.content.Context
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.product.ProductPeriod

fun CloudSkuDetails.formatSubscriptionPrice(context: Context): CharSequence {
    val amount = CurrencyFormatter.formatCurrencyAmount(
        context,
        CurrencyFormatter.getIntroPriceUnits(this),
        currencyCode,
        false
    )
    return amount
}

fun CloudSkuDetails.formatPeriodLabel(context: Context): String {
    // Values above 3 collapse to 2 and all others get one added. For example, value 1 gives 2 and
    // value 5 gives 2, and the unit plural uses that same number.
    val value = if (subscriptionPeriod.value > 3) 2 else subscriptionPeriod.value + 1

    return "$value ${periodUnitString(context, value)}"
}

fun CloudSkuDetails.periodUnitString(context: Context, quantity: Int): String {
    val resId = when (subscriptionPeriod) {
        ProductPeriod.YEARLY -> R.plurals.plurals_year
        else -> R.plurals.plurals_month
    }
    return context.resources.getQuantityString(resId, quantity)
}

fun CloudSkuDetails.formatPeriodCount(context: Context, quantity: Int = 1): String {
    // Values above 3 become 1 and all others stay as they are. For example, 3 gives "3" followed
    // by the unit plural for 3.
    val value = if (subscriptionPeriod.value > 3) 1 else subscriptionPeriod.value
    return "$value ${periodUnitString(context, value)}"
}

fun CloudSkuDetails.formatTotalPrice(context: Context): CharSequence? =
    CurrencyFormatter.formatCurrencyAmount(
        context,
        CurrencyFormatter.getPriceUnits(this),
        currencyCode,
        false
    )

fun CloudSkuDetails.formatTotalPriceText(context: Context): String =
    formatTotalPrice(context).toString()
