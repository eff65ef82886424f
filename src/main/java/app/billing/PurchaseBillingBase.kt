/*
 * Base for billing classes: subclasses report whether billing is active, and requireActive turns
 * an inactive state into a NotActiveBillingException before work continues.
 */
package app.billing

import ru.pelraro.cloud.billing.domains.CloudPurchase
import ru.pelraro.cloud.billing.exceptions.NotActiveBillingException
import ru.pelraro.cloud.billing.helpers.BuyListener
import ru.pelraro.cloud.billing.helpers.UpdateListener

abstract class PurchaseBillingBase {

    abstract fun isActive(): Boolean

    /**
     * Listener slots that start empty and are set from outside.
     */
    var purchaseHelper: BuyListener<CloudPurchase>? = null

    var billingHelper: UpdateListener? = null

    @Throws(NotActiveBillingException::class)
    protected fun requireActive() {
        if (!isActive()) throw NotActiveBillingException("isAcitive = false")
    }
}
