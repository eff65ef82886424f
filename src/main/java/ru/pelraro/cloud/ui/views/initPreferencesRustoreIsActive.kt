/*
 * Returns a lambda that queries the RuStore billing helper's isActive anew on every call.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper

private fun initPreferencesRustoreIsActive(
    rustoreHelper: RustoreBillingHelper
): () -> Boolean {
    return { rustoreHelper.isActive() }
}
