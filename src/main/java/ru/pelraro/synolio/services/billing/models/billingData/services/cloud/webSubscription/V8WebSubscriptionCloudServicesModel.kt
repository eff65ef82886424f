/*
 * Exposes a WebSubscriptionCloudServicesModel to V8 scripts by building a JavaScript object with
 * one property per model field. The sealed base holds the runtime and coroutine scope.
 * FromPlatform, reached through the companion's of, forwards each Kotlin getter to the wrapped
 * model and fills the JS properties once, in its init block. Nullable fields become explicit JS
 * null so every key exists, and nested models are converted through their own V8 wrappers, which
 * receive the same scope and runtime.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.cloud.webSubscription

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.synolio.services.billing.models.billingData.services.cloud.SubscriptionCloudServiceFlagsModel
import ru.pelraro.synolio.services.billing.models.billingData.services.cloud.V8SubscriptionCloudServiceFlagsModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8LongModel

public sealed class V8WebSubscriptionCloudServicesModel private constructor(
    runtime: V8,
    protected val scope: CoroutineScope,
) : V8Object(runtime), WebSubscriptionCloudServicesModel {

    public class FromPlatform(
        private val other: WebSubscriptionCloudServicesModel,
        scope: CoroutineScope,
        runtime: V8,
    ) : V8WebSubscriptionCloudServicesModel(runtime, scope), WebSubscriptionCloudServicesModel {

        override val quotaModel: LongModel?
            get() = other.quotaModel

        override val gifts: Array<String>
            get() = other.gifts

        override val canUseDocTemplatesModel: BooleanModel?
            get() = other.canUseDocTemplatesModel

        override val flags: SubscriptionCloudServiceFlagsModel?
            get() = other.flags

        /**
         * Each getter is read once into a local, so the wrapped model is queried a single time per
         * field and the value is smart-cast after the null check.
         */
        init {
            val quota = quotaModel
            if (quota != null) {
                val v8 = V8LongModel.of(quota, scope, runtime)
                add("quotaModel", v8)
                v8?.close()
            } else {
                addNull("quotaModel")
            }

            // Gifts is non-null, so it always becomes an array, never null: two strings give a
            // two-element JS array, and no strings give an empty one.
            val giftsArray = V8Array(runtime).also { array -> gifts.forEach { array.push(it) } }
            add("gifts", giftsArray)
            // Releases only this Java-side handle; the array stays referenced by the gifts
            // property.
            giftsArray.close()

            val canUseDocTemplates = canUseDocTemplatesModel
            if (canUseDocTemplates != null) {
                val v8 = V8BooleanModel.of(canUseDocTemplates, scope, runtime)
                add("canUseDocTemplatesModel", v8)
                v8?.close()
            } else {
                addNull("canUseDocTemplatesModel")
            }

            val flagsModel = flags
            if (flagsModel != null) {
                val v8 = V8SubscriptionCloudServiceFlagsModel.of(flagsModel, scope, runtime)
                add("flags", v8)
                v8?.close()
            } else {
                addNull("flags")
            }
        }
    }

    public companion object {
        public fun of(
            other: WebSubscriptionCloudServicesModel,
            scope: CoroutineScope,
            runtime: V8,
        ): V8WebSubscriptionCloudServicesModel = FromPlatform(other, scope, runtime)
    }
}
