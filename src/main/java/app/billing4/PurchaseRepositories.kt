/*
 * Groups the pending-purchase, base-URL and token repositories as public properties that callers
 * use together, and keeps the product type repository private.
 */
package app.billing4

import repository.BaseUrlRepository
import repository.PendingPurchaseRepository
import repository.ProductTypeRepository
import repository.TokenRepository

internal class PurchaseRepositories(
        private val productTypeRepository: ProductTypeRepository,
        val pendingPurchaseRepository: PendingPurchaseRepository,
        val baseUrlRepository: BaseUrlRepository,
        val tokenRepository: TokenRepository
)
