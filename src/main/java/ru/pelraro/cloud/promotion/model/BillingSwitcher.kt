/*
 * Maps the two billing switcher buttons to view ids, in both directions.
 */
package ru.pelraro.cloud.promotion.model

import androidx.annotation.IdRes
import ru.pelraro.cloud.R

enum class BillingSwitcher(@IdRes private val viewId: Int) {
    PROMO(R.id.view_switcher_billing_main_button_switcher_promo),
    TARIFF(R.id.view_switcher_billing_main_button_switcher_tariff);

    @IdRes
    fun getViewId(): Int {
        return viewId
    }

    companion object {
        /**
         * Falls back to TARIFF for an id that matches neither button.
         */
        fun fromViewId(@IdRes viewId: Int): BillingSwitcher =
            entries.find { it.getViewId() == viewId } ?: TARIFF
    }
}
