/*
 * Exposes an IosAndCommonSubscriptionCommonServicesModel to a J2V8 runtime as a V8Object. The of()
 * factory wraps any model in FromPlatform. FromPlatform delegates the interface to that model and,
 * when constructed, copies the flag into a JS property.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.common.iosAndCommonSubscription

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8BooleanModel

/**
 * The private constructor means only the nested FromPlatform can extend this class.
 */
abstract class V8IosAndCommonSubscriptionCommonServicesModel private constructor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), IosAndCommonSubscriptionCommonServicesModel {

    companion object {
        fun of(
            other: IosAndCommonSubscriptionCommonServicesModel,
            scope: CoroutineScope,
            runtime: V8
        ): V8IosAndCommonSubscriptionCommonServicesModel =
            FromPlatform(other, scope, runtime)
    }

    class FromPlatform(
        private val other: IosAndCommonSubscriptionCommonServicesModel,
        scope: CoroutineScope,
        runtime: V8
    ) : V8IosAndCommonSubscriptionCommonServicesModel(runtime, scope),
        IosAndCommonSubscriptionCommonServicesModel by other {

        init {
            // This runs once in init, so the JS side sees a snapshot taken at construction. A null
            // flag becomes a JS null property rather than a missing one.
            isAdsDisabledModel()?.let { nested ->
                val nestedV8 = V8BooleanModel.of(nested, scope, runtime)
                add("isAdsDisabledModel", nestedV8)
                // Closing releases only this local Java handle once add has stored the value in
                // the object.
                nestedV8.close()
            } ?: addNull("isAdsDisabledModel")
        }
    }
}
