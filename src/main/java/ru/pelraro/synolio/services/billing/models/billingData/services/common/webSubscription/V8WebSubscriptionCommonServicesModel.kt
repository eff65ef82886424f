/*
 * Exposes a WebSubscriptionCommonServicesModel to JavaScript as a V8 object whose properties hold
 * its two flag models. The companion's of always builds FromPlatform, which delegates both getters
 * to the wrapped model. Its init block reads each model once and stores it as a property, so
 * JavaScript sees the values present at construction even if the wrapped model later returns
 * different ones.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.common.webSubscription

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8Value
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8BooleanModel

public sealed class V8WebSubscriptionCommonServicesModel protected constructor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), WebSubscriptionCommonServicesModel {

    public companion object {
        public fun of(
            other: WebSubscriptionCommonServicesModel,
            scope: CoroutineScope,
            runtime: V8
        ): V8WebSubscriptionCommonServicesModel = FromPlatform(other, scope, runtime)
    }

    public class FromPlatform(
        private val other: WebSubscriptionCommonServicesModel,
        scope: CoroutineScope,
        runtime: V8
    ) : V8WebSubscriptionCommonServicesModel(runtime, scope), WebSubscriptionCommonServicesModel {

        /**
         * This block relies on other already being assigned, which Kotlin does for constructor
         * properties before the subclass init runs; the V8Object super constructor has already
         * created the object that add writes to.
         */
        init {
            // Each model is exposed to the JS object, or set to null when absent.
            val microbusinessUserModel = isMicrobusinessUserModel()
            if (microbusinessUserModel != null) {
                val value: V8Value = V8BooleanModel.of(microbusinessUserModel, scope, runtime)
                add("isMicrobusinessUserModel", value)
                // Closing releases only this local handle once the value is attached to the
                // object, so each wrapper built here is released exactly once.
                value.close()
            } else {
                // Storing an explicit null keeps the key present, so JavaScript reads null rather
                // than undefined for a missing model.
                addNull("isMicrobusinessUserModel")
            }

            val adsDisabledModel = isAdsDisabledModel()
            if (adsDisabledModel != null) {
                val value: V8Value = V8BooleanModel.of(adsDisabledModel, scope, runtime)
                add("isAdsDisabledModel", value)
                value.close()
            } else {
                addNull("isAdsDisabledModel")
            }
        }

        override fun isMicrobusinessUserModel(): BooleanModel? = other.isMicrobusinessUserModel()

        override fun isAdsDisabledModel(): BooleanModel? = other.isAdsDisabledModel()
    }
}
