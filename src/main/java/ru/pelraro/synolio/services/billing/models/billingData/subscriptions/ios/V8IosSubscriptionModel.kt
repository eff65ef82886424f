/*
 * Wraps an IosSubscriptionModel as a J2V8 object so JavaScript can read it. Construction copies
 * every property into the V8 object once, turning nested models into their own V8 wrappers and the
 * type array into a V8Array, while the Kotlin getters keep reading the wrapped model. The V8 side
 * is therefore a snapshot taken at creation. Creation goes through of, which always builds
 * FromPlatform.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.ios

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object

import kotlinx.coroutines.CoroutineScope

import ru.pelraro.synolio.services.billing.models.billingData.services.SubscriptionServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.V8SubscriptionServicesModel
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8LongModel

/**
 * The private constructor lets only the nested FromPlatform extend this class, so of is the way to
 * create one.
 */
abstract class V8IosSubscriptionModel private constructor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime),
    IosSubscriptionModel {
    companion object {
        fun of(
            other: IosSubscriptionModel,
            scope: CoroutineScope,
            runtime: V8
        ): V8IosSubscriptionModel {
            return FromPlatform(other, scope, runtime)
        }
    }

    class FromPlatform(
        private val other: IosSubscriptionModel,
        scope: CoroutineScope,
        runtime: V8
    ) : V8IosSubscriptionModel(runtime, scope) {
        init {
            add("productID", other.productID)
            add("subscriptionID", other.subscriptionID)
            // Each nested handle is closed right after add: the V8 object now holds the value, and
            // the Java-side handle would otherwise leak.
            V8LongModel.of(other.startTimeStampModel, scope, runtime).also { longModel ->
                add("startTimeStampModel", longModel)
                longModel.close()
            }
            V8LongModel.of(other.finishTimeStampModel, scope, runtime).also { longModel ->
                add("finishTimeStampModel", longModel)
                longModel.close()
            }
            add("amount", other.amount)
            // Strings are pushed in source order, so the JS array keeps the type order; an empty
            // array still adds an empty list.
            V8Array(runtime).also { arr ->
                other.type.forEach { type ->
                    arr.push(type)
                }
                add("type", arr)
                arr.close()
            }
            add("status", other.status)
            add("period", other.period)
            add("isPromo", other.isPromo)
            V8SubscriptionServicesModel.of(other.services, scope, runtime).also { services ->
                add("services", services)
                services.close()
            }
        }

        /**
         * These read from other on every call, so later changes there show here but not in the V8
         * fields already copied.
         */
        override val productID: String get() = other.productID
        override val subscriptionID: String get() = other.subscriptionID
        override val startTimeStampModel: LongModel get() = other.startTimeStampModel
        override val finishTimeStampModel: LongModel get() = other.finishTimeStampModel
        override val type: Array<String> get() = other.type
        override val amount: Int get() = other.amount
        override val status: String get() = other.status
        override val period: String get() = other.period
        override val isPromo: Boolean get() = other.isPromo
        override val services: SubscriptionServicesModel get() = other.services
    }
}
