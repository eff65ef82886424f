/*
 * Declares suspend operations for purchases: create one by product and order ids, list all, fetch
 * one by id, and update a purchase's state with an optional wait in seconds.
 */
package billing.purchase

import com.obvator.welritec.paylibpayment.api.network.entity.purchases.PurchaseState
import purchase.response.CreatePurchaseResponse
import purchase.response.DeletePurchaseResponse
import purchase.response.PurchaseInfoResponse
import purchase.response.PurchasesResponse

interface PurchaseRepository {
    suspend fun updatePurchaseState(
        purchaseId: String,
        purchaseState: PurchaseState,
        waitSec: Int?
    ): PurchaseInfoResponse

    suspend fun createPurchase(
        productId: String,
        orderId: String,
        productQuantity: Int?,
        developerPayload: String
    ): CreatePurchaseResponse

    suspend fun getPurchaseList(): PurchasesResponse

    suspend fun getPurchase(purchaseId: String): DeletePurchaseResponse
}
