/*
 * Exposes a CommonSubscriptionServicesModel to JavaScript in a V8 runtime by building a V8 object
 * whose common and cloud properties hold converted copies of the model's groups. It follows the
 * same pattern as V8BillingDataServicesModel but carries only two groups. The common group is
 * converted through V8IosAndCommonSubscriptionCommonServicesModel and the cloud group through
 * V8CommonSubscriptionCloudServicesModel. Instances are created through the companion's of.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services

import com.eclipsesource.v8.V8
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.synolio.services.billing.models.billingData.services.cloud.commonSubscription.CommonSubscriptionCloudServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.cloud.commonSubscription.V8CommonSubscriptionCloudServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.common.iosAndCommonSubscription.IosAndCommonSubscriptionCommonServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.common.iosAndCommonSubscription.V8IosAndCommonSubscriptionCommonServicesModel

/**
 * The object lives in the given runtime, and its holder has to close it. The scope is passed on to
 * the nested wrappers.
 */
public sealed class V8CommonSubscriptionServicesModel(
    runtime: V8,
    protected val scope: CoroutineScope
) : com.eclipsesource.v8.V8Object(runtime), CommonSubscriptionServicesModel {
    public class FromPlatform(
        private val other: CommonSubscriptionServicesModel,
        scope: CoroutineScope,
        runtime: V8
    ) : V8CommonSubscriptionServicesModel(
        runtime = runtime,
        scope = scope
    ),
        CommonSubscriptionServicesModel {
        /**
         * Both keys are always present on the JS object, set to null when the source group is
         * null. The conversion happens only here, at construction.
         */
        init {
            val common = other.common
            if (common == null) {
                addNull("common")
            } else {
                // The nested wrapper uses the same runtime so it can be added to this object.
                val v8Value = V8IosAndCommonSubscriptionCommonServicesModel.of(
                    other = common,
                    scope = scope,
                    runtime = runtime
                )
                add("common", v8Value)
                // This releases only the Kotlin handle; the converted value stays reachable from
                // JS through the common property.
                v8Value?.close()
            }
            val cloud = other.cloud
            if (cloud == null) {
                addNull("cloud")
            } else {
                val v8Value = V8CommonSubscriptionCloudServicesModel.of(
                    other = cloud,
                    scope = scope,
                    runtime = runtime
                )
                add("cloud", v8Value)
                v8Value?.close()
            }
        }

        /**
         * The getters read the wrapped model live rather than the V8 copy.
         */
        override val common: IosAndCommonSubscriptionCommonServicesModel?
            get() = other.common

        override val cloud: CommonSubscriptionCloudServicesModel?
            get() = other.cloud
    }

    public companion object {
        /**
         * Returns a newly converted FromPlatform on every call, and the caller owns it and must
         * close it.
         */
        public fun of(
            other: CommonSubscriptionServicesModel,
            scope: CoroutineScope,
            runtime: V8
        ): V8CommonSubscriptionServicesModel = FromPlatform(
            other = other,
            scope = scope,
            runtime = runtime
        )
    }
}
