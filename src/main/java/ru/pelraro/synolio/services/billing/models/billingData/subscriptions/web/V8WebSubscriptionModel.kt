/*
 * Wraps a platform-side WebSubscriptionModel as a V8 JavaScript object and copies every field into
 * it during init. Kotlin property reads are delegated to the original model. Each nested model is
 * converted by its own V8 wrapper, and the type list becomes a V8Array. Each of these native
 * handles is closed right after it is attached, so the parent object is the only holder of the
 * reference.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.web

import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8 as V8_2

import kotlinx.coroutines.CoroutineScope

import ru.pelraro.synolio.services.billing.models.billingData.services.V8SubscriptionServicesModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8LongModel

abstract class V8WebSubscriptionModel private constructor(runtime: V8_2, protected val scope: CoroutineScope) : V8Object(runtime), WebSubscriptionModel {

    companion object {
        fun of(other: WebSubscriptionModel, scope: CoroutineScope, runtime: V8_2): V8WebSubscriptionModel = FromPlatform(other, scope, runtime)
    }

    class FromPlatform(private val other: WebSubscriptionModel, scope: CoroutineScope, runtime: V8_2) : V8WebSubscriptionModel(runtime, scope), WebSubscriptionModel by other {
    
        init {
            add("productID", other.productID)
            add("subscriptionID", other.subscriptionID)
            // The three timestamps are passed straight to V8LongModel.of with no null branch,
            // unlike canBeMannualyRenewedModel, so they are always present as objects on the JS
            // side.
            val startTimeStampModel = V8LongModel.of(other.startTimeStampModel, scope, runtime)
            add("startTimeStampModel", startTimeStampModel)
            startTimeStampModel.close()
            val finishTimeStampModel = V8LongModel.of(other.finishTimeStampModel, scope, runtime)
            add("finishTimeStampModel", finishTimeStampModel)
            finishTimeStampModel.close()
            val nextRenewTimeStampModel = V8LongModel.of(other.nextRenewTimeStampModel, scope, runtime)
            add("nextRenewTimeStampModel", nextRenewTimeStampModel)
            nextRenewTimeStampModel.close()
            add("isAutorenewable", other.isAutorenewable)
            // This is the only nested field here that may be null; when it is null the key is
            // still set, to JS null.
            val canBeMannualyRenewedModel = other.canBeMannualyRenewedModel
            if (canBeMannualyRenewedModel != null) {
                val v8 = V8BooleanModel.of(canBeMannualyRenewedModel, scope, runtime)
                add("canBeMannualyRenewedModel", v8)
                v8.close()
            } else addNull("canBeMannualyRenewedModel")
            val amounts = V8WebSubscriptionAmountsModel.of(other.amounts, scope, runtime)
            add("amounts", amounts)
            amounts.close()
            val type = other.type
            // The elements are pushed in iteration order, so an empty type gives an empty JS array
            // rather than null. The array is closed after add in the same way as the nested
            // objects.
            val array = V8Array(runtime)
            for (el in type) array.push(el)
            add("type", array)
            array.close()
            add("period", other.period)
            add("status", other.status)
            add("isPromo", other.isPromo)
            add("isPrepaid", other.isPrepaid)
            val services = V8SubscriptionServicesModel.of(other.services, scope, runtime)
            add("services", services)
            services.close()
        }
    }
}
