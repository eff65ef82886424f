/*
 * Wraps a BillingDataUserModel as a V8 JavaScript object that carries its flag under the key
 * exists. Because the base constructor is private, only the nested FromPlatform can extend it, and
 * of always builds that subclass.
 */
package ru.pelraro.synolio.services.billing.models.billingData.user

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

abstract class V8BillingDataUserModel private constructor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), BillingDataUserModel {
    class FromPlatform(
        private val other: BillingDataUserModel,
        scope: CoroutineScope,
        runtime: V8
    ) : V8BillingDataUserModel(runtime, scope), BillingDataUserModel {

        /**
         * Kotlin reads go through to the wrapped model each time.
         */
        override val exists get() = other.exists

        init {
            // The script key receives the value read when this object is built.
            add("exists", exists)
        }
    }

    companion object {
        fun of(
            other: BillingDataUserModel,
            scope: CoroutineScope,
            runtime: V8
        ): V8BillingDataUserModel {
            return FromPlatform(other, scope, runtime)
        }
    }
}
