/*
 * Exposes a WebSubscriptionAmountsModel to V8 by copying purchase and renewal into a JS object
 * once, at construction, while Kotlin reads are delegated to the wrapped model.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.web

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8 as V8_2

import kotlinx.coroutines.CoroutineScope

abstract class V8WebSubscriptionAmountsModel private constructor(runtime: V8_2, protected val scope: CoroutineScope) : V8Object(runtime), WebSubscriptionAmountsModel {

    companion object {
        fun of(other: WebSubscriptionAmountsModel, scope: CoroutineScope, runtime: V8_2): V8WebSubscriptionAmountsModel = FromPlatform(other, scope, runtime)
    }

    class FromPlatform(private val other: WebSubscriptionAmountsModel, scope: CoroutineScope, runtime: V8_2) : V8WebSubscriptionAmountsModel(runtime, scope), WebSubscriptionAmountsModel by other {
    
        init {
            // Both values are copied when the wrapper is built, so later changes in other are not
            // seen on the JS side.
            add("purchase", other.purchase)
            add("renewal", other.renewal)
        }
    }
}
