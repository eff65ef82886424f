/*
 * Suspending calls to list purchases and cancel one by id, reporting outcomes through Result.
 */
package app.purchase

import app.purchase.Purchase2

interface PurchaseRepository {

    suspend fun getPurchases(): Result<List<Purchase2>>

    suspend fun cancelPurchase(purchaseId: String): Result<Unit>
}
