/*
 * Wraps a BillingFreemiumResponseModel as a J2V8 V8Object. of() builds a FromPlatform, which
 * copies both strings into the JavaScript object once at construction and serves the Kotlin
 * getters from the wrapped model.
 */
package ru.pelraro.synolio.services.billing.models.billingFreemium

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8 as V8_2
import kotlinx.coroutines.CoroutineScope

@Suppress("unused", "PropertyName")
abstract class V8BillingFreemiumResponseModel private constructor(
    runtime: V8_2,
    protected val scope: CoroutineScope,
) : V8Object(runtime), BillingFreemiumResponseModel {
    companion object {
        /**
         * The constructor is private, so this factory is how callers obtain an instance.
         */
        fun of(
            other: BillingFreemiumResponseModel,
            scope: CoroutineScope,
            runtime: V8_2,
        ): V8BillingFreemiumResponseModel = FromPlatform(other, scope, runtime)
    }

    class FromPlatform(
        private val other: BillingFreemiumResponseModel,
        scope: CoroutineScope,
        runtime: V8_2,
    ) : V8BillingFreemiumResponseModel(runtime, scope), BillingFreemiumResponseModel {
        /**
         * JavaScript sees a snapshot taken here, while the getters below keep reading other. The
         * two can differ if other's values change later.
         */
        init {
            add("result", other.result)
            add("subscriptionId", other.subscriptionId)
        }

        override val result: String get() = other.result
        override val subscriptionId: String get() = other.subscriptionId
    }
}
