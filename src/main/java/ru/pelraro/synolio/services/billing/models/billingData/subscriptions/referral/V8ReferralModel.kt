/*
 * Wraps a platform-side ReferralModel as a V8 JavaScript object. Each property is copied into the
 * object once, at construction, so script code sees plain fields while Kotlin callers still reach
 * the wrapped model through delegation. Each nested helper model is turned into its own V8
 * wrapper, attached under its key, and then closed. A missing optional value becomes an explicit
 * JS null.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.referral

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8 as V8_2

import kotlinx.coroutines.CoroutineScope

import ru.pelraro.synolio.services.billing.models.billingData.services.V8ReferralServicesModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8LongModel

/**
 * Because the constructor is private, FromPlatform is the only subclass, and callers obtain
 * instances through of.
 */
abstract class V8ReferralModel private constructor(
    runtime: V8_2,
    protected val scope: CoroutineScope
) : V8Object(runtime), ReferralModel {
    companion object {
        fun of(
            other: ReferralModel,
            scope: CoroutineScope,
            runtime: V8_2
        ): V8ReferralModel = FromPlatform(other, scope, runtime)
    }

    /**
     * Kotlin reads delegate to other and always return its current values, while the JS fields
     * keep the values copied during init.
     */
    class FromPlatform(
        private val other: ReferralModel,
        scope: CoroutineScope,
        runtime: V8_2
    ) : V8ReferralModel(runtime, scope), ReferralModel by other {
        init {
            add("referralID", other.referralID)
            add("hiddenReferralEmail", other.hiddenReferralEmail)
            val startTimeStampModel = other.startTimeStampModel
            if (startTimeStampModel != null) {
                val v8 = V8LongModel.of(startTimeStampModel, scope, runtime)
                add("startTimeStampModel", v8)
                // Closing the nested wrapper after add releases only the Kotlin-side handle, and
                // the parent object keeps its reference in V8. Skipping this step would leak one
                // native handle for each nested model.
                v8.close()
            } else addNull("startTimeStampModel")
            val finishTimeStampModel = other.finishTimeStampModel
            if (finishTimeStampModel != null) {
                val v8 = V8LongModel.of(finishTimeStampModel, scope, runtime)
                add("finishTimeStampModel", v8)
                v8.close()
            } else addNull("finishTimeStampModel")
            val isAutorenewableModel = other.isAutorenewableModel
            if (isAutorenewableModel != null) {
                val v8 = V8BooleanModel.of(isAutorenewableModel, scope, runtime)
                add("isAutorenewableModel", v8)
                v8.close()
            } else addNull("isAutorenewableModel")
            add("platform", other.platform)
            add("bonusType", other.bonusType)
            val services = other.services
            if (services != null) {
                val v8 = V8ReferralServicesModel.of(services, scope, runtime)
                add("services", v8)
                v8.close()
            } else addNull("services")
        }
    }
}
