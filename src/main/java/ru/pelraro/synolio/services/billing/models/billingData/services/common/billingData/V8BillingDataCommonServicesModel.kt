/*
 * Wraps a BillingDataCommonServicesModel as a V8 object so the JS side can read its three flags.
 * The of factory builds FromPlatform, which copies each flag once, at construction, into a JS
 * property of the same name, while Kotlin-side reads are delegated to the wrapped model.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.common.billingData

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8Value
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8BooleanModel

abstract class V8BillingDataCommonServicesModel private constructor(
    runtime: V8,
    protected val scope: CoroutineScope,
) : V8Object(runtime), BillingDataCommonServicesModel {

    companion object {

        fun of(
            other: BillingDataCommonServicesModel,
            scope: CoroutineScope,
            runtime: V8,
        ): V8BillingDataCommonServicesModel = FromPlatform(other, scope, runtime)

    }

    /**
     * Kotlin reads go to other through delegation, but JS sees only the snapshot taken in init.
     */
    class FromPlatform(
        private val other: BillingDataCommonServicesModel,
        scope: CoroutineScope,
        runtime: V8,
    ) : V8BillingDataCommonServicesModel(runtime, scope), BillingDataCommonServicesModel by other {
        init {
            // A present flag is converted with V8BooleanModel.of and attached; an absent one
            // becomes a JS null, so the key exists on the object either way.
            other.canCreateFamilyModel?.also {
                val value: V8Value? = V8BooleanModel.of(it,
                    scope,
                    runtime
                )
                add("canCreateFamilyModel", value)
                // The local handle is released right after add; the property keeps the value on
                // the JS side.
                value?.close()
            } ?: run {
                addNull("canCreateFamilyModel")
            }
            other.isMicrobusinessUserModel?.also {
                val value: V8Value? = V8BooleanModel.of(it,
                    scope,
                    runtime
                )
                add("isMicrobusinessUserModel", value)
                value?.close()
            } ?: run {
                addNull("isMicrobusinessUserModel")
            }
            other.isAdsDisabledModel?.also {
                val value: V8Value? = V8BooleanModel.of(it,
                    scope,
                    runtime
                )
                add("isAdsDisabledModel", value)
                value?.close()
            } ?: run {
                addNull("isAdsDisabledModel")
            }
        }
    }
}
