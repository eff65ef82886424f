/*
 * Function object that reports, on each call, whether the Google billing helper is active.
 */
package ru.pelraro.cloud.ui.sidebar

import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper

class GoogleBillingActiveCheck(private val receiver: GoogleBillingHelper) : () -> Boolean {
    override fun invoke() = receiver.isActive()
}
