/*
 * Wraps a CommonSubscriptionCloudServicesModel as a V8 object so that its fields are readable from
 * JavaScript in a J2V8 runtime. The of factory creates FromPlatform, whose init copies quotaModel,
 * gifts, unlocked and flags into the object once. Model fields become nested V8 wrappers, and
 * absent fields are written as null. The Kotlin getters keep reading the wrapped instance, so a
 * later change to that instance shows in Kotlin but not in the fields already copied for
 * JavaScript.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.cloud.commonSubscription

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.synolio.services.billing.models.billingData.services.cloud.SubscriptionCloudServiceFlagsModel
import ru.pelraro.synolio.services.billing.models.billingData.services.cloud.V8SubscriptionCloudServiceFlagsModel
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8LongModel

/**
 * The constructor is private, so only nested classes can subclass; FromPlatform, reached through
 * of, is the one way to build an instance, and scope is passed on to the nested wrappers.
 */
abstract class V8CommonSubscriptionCloudServicesModel private constructor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), CommonSubscriptionCloudServicesModel {
    class FromPlatform(
        private val other: CommonSubscriptionCloudServicesModel,
        scope: CoroutineScope,
        runtime: V8
    ) : V8CommonSubscriptionCloudServicesModel(runtime, scope), CommonSubscriptionCloudServicesModel {
        init {
            val quotaModelValue = other.quotaModel
            if (quotaModelValue != null) {
                V8LongModel.of(quotaModelValue, scope, runtime).also {
                    add("quotaModel", it)
                    // The child is closed right after add: the parent keeps its own reference, and
                    // closing releases only this local handle.
                    it.close()
                }
            } else {
                addNull("quotaModel")
            }
            // Gifts become a JavaScript array of strings in the same order, so an empty Kotlin
            // array gives an empty array and not null.
            V8Array(runtime).also { v8Array ->
                other.gifts.forEach(v8Array::push)
                add("gifts", v8Array)
                v8Array.close()
            }
            other.unlocked?.let { value ->
                V8UnlockedModel.of(value, scope, runtime).also {
                    add("unlocked", it)
                    it.close()
                }
            } ?: run {
                addNull("unlocked")
            }
            other.flags?.let { value ->
                V8SubscriptionCloudServiceFlagsModel.of(value, scope, runtime).also {
                    add("flags", it)
                    it.close()
                }
            } ?: run {
                addNull("flags")
            }

        }

        override val quotaModel: LongModel?
            get() = other.quotaModel
        override val gifts: Array<String>
            get() = other.gifts
        override val unlocked: UnlockedModel?
            get() = other.unlocked
        override val flags: SubscriptionCloudServiceFlagsModel?
            get() = other.flags
    }

    companion object {
        fun of(
            other: CommonSubscriptionCloudServicesModel,
            scope: CoroutineScope,
            runtime: V8
        ): V8CommonSubscriptionCloudServicesModel = FromPlatform(other, scope, runtime)
    }
}
