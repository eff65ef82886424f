/*
 * Formats a WebProduct's prices in rubles and its period. The period is a number followed by a
 * unit letter, where 'y' means years and any other letter means months.
 */
package ru.pelraro.cloud.utils

import android.content.Context
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.webview.data.models.WebProduct

fun WebProduct.formatPriceWithSymbol(context: Context): CharSequence {
    // A null discount price is formatted as zero.
    val amount = CurrencyFormatter.formatCurrencyAmount(
        context,
        discountPrice?.toLong() ?: 0L,
        "RUB",
        false
    )
    return amount
}

fun WebProduct.formatPeriodLabel(context: Context): String {
    // Drops the unit letter and parses the rest. For example, "6m" gives 6, which collapses to 2,
    // and "1y" gives 1, which becomes 2. A non-numeric prefix throws NumberFormatException.
    val number = Integer.parseInt(period.dropLast(1))
    val value = if (number > 3) 2 else number + 1
    return "$value ${periodUnitString(context, value)}"
}

fun WebProduct.periodUnitString(context: Context, quantity: Int): String {
    val resId = when (period.last()) {
        'y' -> R.plurals.plurals_year
        else -> R.plurals.plurals_month
    }
    return context.resources.getQuantityString(resId, quantity)
}

fun WebProduct.formatPeriodCount(context: Context): String {
    val number = Integer.parseInt(period.dropLast(1))
    val value = if (number > 3) 1 else number
    return "$value ${periodUnitString(context, value)}"
}

fun WebProduct.formatPrice(context: Context): CharSequence =
    CurrencyFormatter.formatCurrencyAmount(
        context,
        price.toLong(),
        "RUB",
        false
    )

fun WebProduct.formatPriceText(context: Context): String =
    formatPrice(context).toString()
