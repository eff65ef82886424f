package app.payment.purchase

import welritec.response.ApplicationPurchaseInfoResponse
import welritec.response.BuyApplicationResponse
import com.obvator.welritec.paylibpayment.api.network.entity.purchases.PurchaseState

interface ApplicationsClient {
    /**
     * Both calls suspend and must run inside a coroutine. In getPurchaseInfo, waitSec may be
     * null.
     */
    suspend fun buyApplication(
        appsCode: String,
        developerPayload: String,
    ): BuyApplicationResponse

    suspend fun getPurchaseInfo(
        purchaseId: String,
        purchaseState: PurchaseState,
        waitSec: Int?,
    ): ApplicationPurchaseInfoResponse
}
