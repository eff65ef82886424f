/*
 * Holds a product period and a title as one tab value, with equality and hashing over both fields,
 * so two tabs with the same period and title are equal.
 */
package ru.pelraro.cloud.ui.billing.three_tabs

import ru.pelraro.cloud.billing.domains.product.ProductPeriod

class BillingTab(
    val period: ProductPeriod,
    val title: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillingTab) return false
        if (period != other.period) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        var result = period.hashCode()
        // The 31-multiplier fold keeps hashCode consistent with equals: equal period and title
        // always give equal hashes.
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "Tab(period=$period, title=$title)"
    }
}
