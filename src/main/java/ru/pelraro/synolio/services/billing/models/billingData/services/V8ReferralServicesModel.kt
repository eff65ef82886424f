/*
 * Wraps a platform ReferralServicesModel as a J2V8 JavaScript object. The companion `of` always
 * builds a FromPlatform, whose init copies the nested cloud model into a JS property once, at
 * construction, while the Kotlin `cloud` getter keeps reading the wrapped model on every call.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object

import kotlinx.coroutines.CoroutineScope

import ru.pelraro.synolio.services.billing.models.billingData.services.cloud.referral.ReferralCloudServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.cloud.referral.V8ReferralCloudServicesModel

internal sealed class V8ReferralServicesModel(runtime: V8, protected val scope: CoroutineScope) :
    V8Object(runtime), ReferralServicesModel {

    companion object {
        fun of(other: ReferralServicesModel, scope: CoroutineScope, runtime: V8): V8ReferralServicesModel {
            return V8ReferralServicesModel.FromPlatform(other, scope, runtime)
        }
    }

    @Suppress("ConvertSecondaryConstructorToPrimary")
    class FromPlatform(
        private val other: ReferralServicesModel,
        scope: CoroutineScope,
        runtime: V8,
    ) :
        V8ReferralServicesModel(runtime = runtime, scope = scope), ReferralServicesModel {

        init {
            // A null cloud still gets an explicit null property, so scripts see null rather than
            // undefined.
            cloud?.let { item ->
                val v8Object = V8ReferralCloudServicesModel.of(item, scope, runtime)
                add("cloud", v8Object)
                // Releases only this local handle; the parent object keeps the value through its
                // property.
                v8Object.close()
            } ?: addNull("cloud")
        }

        override val cloud: ReferralCloudServicesModel?
            get() = other.cloud
    }
}
