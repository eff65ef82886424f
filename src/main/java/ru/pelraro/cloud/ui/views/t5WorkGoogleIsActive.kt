/*
 * Returns a lambda that queries the Google billing helper's isActive anew on every call.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper

private fun t5WorkGoogleIsActive(
    googleHelper: GoogleBillingHelper
): () -> Boolean {
    return { googleHelper.isActive() }
}
