package app.payment.purchase

import welritec.response.ApplicationPurchaseInfoResponse
import welritec.response.BuyApplicationResponse
import com.obvator.welritec.paylibpayment.api.network.entity.purchases.PurchaseState

interface ApplicationsClient {
    /**
     * Both calls suspend and must run inside a coroutine. In updatePurchaseState, waitSec may be
     * null.
     */
    suspend fun fetchPurchaseInfo(
        appsCode: String,
        developerPayload: String,
    ): BuyApplicationResponse

    suspend fun updatePurchaseState(
        purchaseId: String,
        purchaseState: PurchaseState,
        waitSec: Int?,
    ): ApplicationPurchaseInfoResponse
}
