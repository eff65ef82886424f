/*
 * Wraps a platform-side SubscriptionCloudServiceFlagsModel as a V8 JavaScript object so script
 * code can read its flags. The private constructor leaves the companion's of as the way in, and it
 * always builds FromPlatform. FromPlatform delegates the interface to the wrapped instance and,
 * while being constructed, copies the isPaidUploadAvailableModel, isPaidAccountModel and
 * isProModel values onto itself as V8BooleanModel properties. It writes a JavaScript null for any
 * that is absent, so all three keys always exist on the object.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.cloud

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.synolio.services.billing.models.helperModels.V8BooleanModel

abstract class V8SubscriptionCloudServiceFlagsModel private constructor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), SubscriptionCloudServiceFlagsModel {

    companion object {
        fun of(
            other: SubscriptionCloudServiceFlagsModel,
            scope: CoroutineScope,
            runtime: V8
        ): V8SubscriptionCloudServiceFlagsModel {
            return FromPlatform(other, scope, runtime)
        }
    }

    class FromPlatform(
        private val other: SubscriptionCloudServiceFlagsModel,
        scope: CoroutineScope,
        runtime: V8
    ) : V8SubscriptionCloudServiceFlagsModel(
        runtime = runtime,
        scope = scope
    ), SubscriptionCloudServiceFlagsModel by other {

        init {
            isPaidUploadAvailableModel?.also { isPaidUploadAvailableModel ->
                val isPaidUploadAvailableModelV8 = V8BooleanModel.of(isPaidUploadAvailableModel, scope, runtime)
                add("isPaidUploadAvailableModel", isPaidUploadAvailableModelV8)
                // The Java handle is released right after add; the object keeps its own reference
                // to the value, so only this local handle is freed here.
                isPaidUploadAvailableModelV8?.close()
            } ?: run {
                addNull("isPaidUploadAvailableModel")
            }
            isPaidAccountModel?.also { isPaidAccountModel ->
                val isPaidAccountModelV8 = V8BooleanModel.of(isPaidAccountModel, scope, runtime)
                add("isPaidAccountModel", isPaidAccountModelV8)
                isPaidAccountModelV8?.close()
            } ?: run {
                addNull("isPaidAccountModel")
            }
            isProModel?.also { isProModel ->
                val isProModelV8 = V8BooleanModel.of(isProModel, scope, runtime)
                add("isProModel", isProModelV8)
                isProModelV8?.close()
            } ?: run {
                addNull("isProModel")
            }
        }
    }
}
