/*
 * Exposes a BillingDataModel inside a V8 JavaScript runtime as a V8Object. of wraps any model in
 * FromPlatform. That wrapper forwards its Kotlin getters to the wrapped model and, during
 * construction, attaches a V8 wrapper for each nested model as a JS property. The coroutine scope
 * is passed down to every nested wrapper.
 */
package ru.pelraro.synolio.services.billing.models.billingData

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.synolio.services.billing.models.billingData.paidInfo.PaidInfoModel
import ru.pelraro.synolio.services.billing.models.billingData.paidInfo.V8PaidInfoModel
import ru.pelraro.synolio.services.billing.models.billingData.services.BillingDataServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.V8BillingDataServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.BillingDataSubscriptionsModel
import ru.pelraro.synolio.services.billing.models.billingData.subscriptions.V8BillingDataSubscriptionsModel
import ru.pelraro.synolio.services.billing.models.billingData.user.BillingDataUserModel
import ru.pelraro.synolio.services.billing.models.billingData.user.V8BillingDataUserModel

/**
 * The private constructor means only nested subclasses can extend this class, so callers obtain
 * instances through of.
 */
abstract class V8BillingDataModel private constructor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), BillingDataModel {
    companion object {

        fun of(other: BillingDataModel, scope: CoroutineScope, runtime: V8): V8BillingDataModel {
            return V8BillingDataModel.FromPlatform(other, scope, runtime)
        }
    }

    /**
     * Each getter reads from other on every access. The JS properties, however, are attached only
     * once, in init, so later changes to other are not reflected on the JS side.
     */
    class FromPlatform(private val other: BillingDataModel, scope: CoroutineScope, runtime: V8) : V8BillingDataModel(runtime, scope) {
        override val paidInfo: PaidInfoModel
            get() = other.paidInfo
        override val services: BillingDataServicesModel
            get() = other.services
        override val user: BillingDataUserModel
            get() = other.user

        override val subscriptions: BillingDataSubscriptionsModel
            get() = other.subscriptions

        /**
         * This runs after the V8Object constructor, so the object already exists in the runtime
         * before properties are added. Each helper is closed right after add: that releases the
         * Java handle, while the parent's property keeps the value reachable in JS.
         */
        init {
            val paidInfoHelper = V8PaidInfoModel.of(paidInfo, scope, runtime)
            this.add("paidInfo", paidInfoHelper)
            paidInfoHelper.close()
            val servicesHelper = V8BillingDataServicesModel.of(services, scope, runtime)
            this.add("services", servicesHelper)
            servicesHelper.close()
            val userHelper = V8BillingDataUserModel.of(user, scope, runtime)
            this.add("user", userHelper)
            userHelper.close()
            // The JS property names here match the property names listed in
            // BillingDataModel.METADATA.
            val subscriptionsHelper = V8BillingDataSubscriptionsModel.of(subscriptions, scope, runtime)
            this.add("subscriptions", subscriptionsHelper)
            subscriptionsHelper.close()
        }
    }
}
