/*
 * Outcome of a store purchase: the purchase if any, an error, or a cancellation.
 */
package store

import ru.pelraro.cloud.billing.domains.CloudPurchase

data class StoreBuyResult(
    val purchase: CloudPurchase?,
    val error: Throwable? = null,
    val isCancel: Boolean = false
)
