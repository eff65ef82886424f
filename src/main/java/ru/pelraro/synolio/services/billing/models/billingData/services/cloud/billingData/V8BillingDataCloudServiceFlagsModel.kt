/*
 * Exposes a platform flags model to a J2V8 JavaScript runtime as a V8 object. FromPlatform passes
 * every interface member through to the wrapped model. At construction it copies each flag into a
 * JavaScript property of the same name, and an absent flag becomes a JavaScript null.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.cloud.billingData

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.synolio.services.billing.models.helperModels.V8BooleanModel

sealed class V8BillingDataCloudServiceFlagsModel private constructor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), BillingDataCloudServiceFlagsModel {
    companion object {
        fun of(
            other: BillingDataCloudServiceFlagsModel,
            scope: CoroutineScope,
            runtime: V8
        ): V8BillingDataCloudServiceFlagsModel = FromPlatform(other, scope, runtime)
    }

    class FromPlatform(
        private val other: BillingDataCloudServiceFlagsModel,
        scope: CoroutineScope,
        runtime: V8
    ) : V8BillingDataCloudServiceFlagsModel(runtime, scope), BillingDataCloudServiceFlagsModel by other {
        init {
            // add returns the object itself, so the elvis branch runs only when the flag model is
            // null. use closes the temporary V8 wrapper once it is attached.
            isPaidUploadAvailableModel()?.let {
                V8BooleanModel.of(it, scope, runtime).use { v8Value ->
                    add("isPaidUploadAvailableModel", v8Value)
                }
            } ?: addNull("isPaidUploadAvailableModel")

            isPaidAccountModel()?.let {
                V8BooleanModel.of(it, scope, runtime).use { v8Value ->
                    add("isPaidAccountModel", v8Value)
                }
            } ?: addNull("isPaidAccountModel")
        }
    }
}
