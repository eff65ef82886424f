/*
 * Exposes the Google billing helper's active state as a callable () -> Boolean check.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper

internal class GoogleIsActiveCheck(
    private val helper: GoogleBillingHelper,
) : () -> Boolean {
    override fun invoke(): Boolean = helper.isActive()
}
