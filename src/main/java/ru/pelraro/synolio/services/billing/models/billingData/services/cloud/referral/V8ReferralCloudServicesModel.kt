/*
 * Wraps a ReferralCloudServicesModel as a V8 JavaScript object so script code can read its quota.
 * The constructor copies the quota into a JS property once, at creation, while the Kotlin getter
 * keeps reading from the wrapped model. Later changes to the source therefore show in Kotlin but
 * not in the JS property.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.cloud.referral

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8LongModel

public sealed class V8ReferralCloudServicesModel private constructor(
    runtime: V8,
    protected val scope: CoroutineScope,
) : V8Object(runtime), ReferralCloudServicesModel {

    public class FromPlatform(
        private val other: ReferralCloudServicesModel,
        scope: CoroutineScope,
        runtime: V8,
    ) : V8ReferralCloudServicesModel(runtime, scope), ReferralCloudServicesModel {

        override val quotaModel: LongModel?
            get() = other.quotaModel

        init {
            val quota = quotaModel
            if (quota != null) {
                val v8 = V8LongModel.of(quota, scope, runtime)
                // The JS object keeps its own reference after add, so the local handle is released
                // right away.
                add("quotaModel", v8)
                v8?.close()
            } else {
                // An explicit null keeps the quotaModel key present on the JS object even when
                // there is no quota.
                addNull("quotaModel")
            }
        }
    }

    public companion object {
        public fun of(
            other: ReferralCloudServicesModel,
            scope: CoroutineScope,
            runtime: V8,
        ): V8ReferralCloudServicesModel = FromPlatform(other, scope, runtime)
    }
}
