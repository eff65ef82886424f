/*
 * Exposes a PromoPeriodModel to a V8 JavaScript runtime as a V8Object whose properties mirror the
 * model's values. FromPlatform implements the interface by delegating to the wrapped model, and
 * its init block copies promoID and actionID directly and converts the timestamps, quota and
 * services into nested V8 objects before attaching them. The companion's of is the way callers
 * obtain an instance, since the private constructor admits only nested subclasses.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.periods

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.synolio.services.billing.models.billingData.services.V8CommonSubscriptionServicesModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8LongModel

abstract class V8PromoPeriodModel private constructor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), PromoPeriodModel {

    class FromPlatform(
        private val other: PromoPeriodModel,
        scope: CoroutineScope,
        runtime: V8
    ) : V8PromoPeriodModel(runtime = runtime, scope = scope), PromoPeriodModel by other {
        init {
            // promoID and actionID resolve through the delegation to other, so these properties
            // hold the wrapped model's values as of construction.
            add("promoID", promoID)
            add("actionID", actionID)
            // Each nested value is released right after it has been added
            V8LongModel.of(other = periodStartTimeStampModel, scope = scope, runtime = runtime).let {
                add("periodStartTimeStampModel", it)
                // The parent object keeps the property, so only the local handle needs freeing
                // here.
                it.close()
            }
            V8LongModel.of(other = periodFinishTimeStampModel, scope = scope, runtime = runtime).let {
                add("periodFinishTimeStampModel", it)
                it.close()
            }
            V8LongModel.of(other = quotaModel, scope = scope, runtime = runtime).let {
                add("quotaModel", it)
                it.close()
            }
            V8CommonSubscriptionServicesModel
                .of(other = services, scope = scope, runtime = runtime)
                .let {
                    add("services", it)
                    it.close()
                }
        }
    }

    companion object {
        /**
         * The result is itself a V8Object, so the caller owns it and must close it once it has
         * been added or used, as the init block does with each nested value.
         */
        fun of(other: PromoPeriodModel, scope: CoroutineScope, runtime: V8): V8PromoPeriodModel =
            FromPlatform(other = other, scope = scope, runtime = runtime)
    }
}
