/*
 * Exposes the RuStore billing helper's active state as a callable () -> Boolean check.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper

internal class RustoreIsActiveCheck(
    private val helper: RustoreBillingHelper,
) : () -> Boolean {
    override fun invoke(): Boolean = helper.isActive()
}
