package subscriptions

import api.payment.ChangePaymentMethodResponse

/** Network client of the subscription requests. */
interface SubscriptionsNetworkClient {

    /** Loads the subscription of the purchase [purchaseId]. */
    suspend fun getSubscription(purchaseId: String): ChangePaymentMethodResponse
}
