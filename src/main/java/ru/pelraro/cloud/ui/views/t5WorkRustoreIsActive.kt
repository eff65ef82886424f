/*
 * Returns a lambda that queries the RuStore billing helper's isActive anew on every call.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper

private fun t5WorkRustoreIsActive(
    rustoreHelper: RustoreBillingHelper
): () -> Boolean {
    return { rustoreHelper.isActive() }
}
