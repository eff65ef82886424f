/*
 * Exposes a platform-side BillingDataCloudServicesModel to the J2V8 JavaScript runtime as a V8
 * object. FromPlatform forwards every interface property to the wrapped model and, during
 * construction, copies each one onto itself as a named JS property. Nullable nested models are
 * turned into V8 objects by their own wrappers' of() factories, or stored as JS null when absent.
 * After each temporary handle is added, it is closed straight away: this releases the Java-side
 * reference while the property stays reachable from JavaScript.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.cloud.billingData

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object

import kotlinx.coroutines.CoroutineScope

import ru.pelraro.synolio.services.billing.models.billingData.services.family.BillingDataFamilyServicesModel
import ru.pelraro.synolio.services.billing.models.billingData.services.family.V8BillingDataFamilyServicesModel
import ru.pelraro.synolio.services.billing.models.helperModels.BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.LongModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8BooleanModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8LongModel

/**
 * Because it extends V8Object, each instance is itself the JS object given to the runtime. The
 * scope is kept for subclasses and is passed on to every nested wrapper.
 */
sealed class V8BillingDataCloudServicesModel(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), BillingDataCloudServicesModel {
    companion object {
        /**
         * There is only one subclass, so this always builds a FromPlatform around the given model.
         */
        fun of(other: BillingDataCloudServicesModel, scope: CoroutineScope, runtime: V8): V8BillingDataCloudServicesModel {
            return FromPlatform(other, scope, runtime)
        }
    }

    class FromPlatform(
        private val other: BillingDataCloudServicesModel,
        scope: CoroutineScope,
        runtime: V8
    ) : V8BillingDataCloudServicesModel(runtime, scope), BillingDataCloudServicesModel by other {
        init {
            // addNull keeps the key present with a null value, so scripts see null rather than a
            // missing property.
            baseQuotaModel?.let { value ->
                val v8Object = V8LongModel.of(value, scope, runtime)
                add("baseQuotaModel", v8Object)
                v8Object.close()
            } ?: addNull("baseQuotaModel")
            quotaModel?.let { value ->
                val v8Object = V8LongModel.of(value, scope, runtime)
                add("quotaModel", v8Object)
                v8Object.close()
            } ?: addNull("quotaModel")
            // An empty gifts collection produces an empty JS array, never null. The array is
            // filled before it is attached.
            val giftsArray = V8Array(runtime)
            gifts.forEach { item ->
                giftsArray.push(item)
            }
            add("gifts", giftsArray)
            giftsArray.close()
            canUseDocTemplatesModel?.let { value ->
                val v8Object = V8BooleanModel.of(value, scope, runtime)
                add("canUseDocTemplatesModel", v8Object)
                v8Object.close()
            } ?: addNull("canUseDocTemplatesModel")
            // The family model is converted recursively through its own V8 wrapper, with the same
            // scope and runtime.
            familyServices?.let { value ->
                val v8Object = V8BillingDataFamilyServicesModel.of(value, scope, runtime)
                add("familyServices", v8Object)
                v8Object.close()
            } ?: addNull("familyServices")
            flags?.let { value ->
                val v8Object = V8BillingDataCloudServiceFlagsModel.of(value, scope, runtime)
                add("flags", v8Object)
                v8Object.close()
            } ?: addNull("flags")
        }
    }

}
