/*
 * Wraps a CommonSubscriptionModel as a V8Object so scripts can read it. At construction it copies
 * each property onto the JavaScript object, while Kotlin reads still delegate to the wrapped
 * model. Nested models and the type array are turned into their own V8 objects, added, and then
 * their Java handles are closed.
 */
package ru.pelraro.synolio.services.billing.models.billingData.subscriptions.common

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object

import kotlinx.coroutines.CoroutineScope

import ru.pelraro.synolio.services.billing.models.billingData.services.V8CommonSubscriptionServicesModel
import ru.pelraro.synolio.services.billing.models.helperModels.V8LongModel

sealed class V8CommonSubscriptionModel constructor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), CommonSubscriptionModel {

    companion object {
        /**
         * The single entry point; FromPlatform is the only subclass.
         */
        fun of(
            other: CommonSubscriptionModel,
            scope: CoroutineScope,
            runtime: V8
        ): V8CommonSubscriptionModel = FromPlatform(other, scope, runtime)
    }

    /**
     * The JavaScript side holds a snapshot taken in init, whereas Kotlin getters keep reading
     * through other, so later changes to other reach only the Kotlin side.
     */
    class FromPlatform(
        private val other: CommonSubscriptionModel,
        scope: CoroutineScope,
        runtime: V8
    ) : V8CommonSubscriptionModel(
        runtime,
        scope
    ), CommonSubscriptionModel by other {
        init {
            add(
                "productID",
                productID
            )
            add(
                "subscriptionID",
                subscriptionID
            )
            // The same scope and runtime are passed on so the nested wrapper lives in this
            // object's runtime.
            startTimeStampModel.let {
                V8LongModel.of(
                    it,
                    scope,
                    runtime
                )
            }.also {
                add(
                    "startTimeStampModel",
                    it
                )
                // Once add has stored the value on this object, the temporary Java handle can be
                // released; keeping it open would hold an extra handle for the object's lifetime.
                it.close()
            }
            V8LongModel.of(
                finishTimeStampModel,
                scope,
                runtime
            ).also {
                add(
                    "finishTimeStampModel",
                    it
                )
                it.close()
            }
            add(
                "status",
                status
            )
            add(
                "platform",
                platform
            )
            add(
                "isPrepaid",
                isPrepaid
            )
            // Copies the Kotlin array element by element into a new V8Array, keeping its order; an
            // empty array becomes an empty JS array.
            type.let { array ->
                V8Array(runtime).also { result ->
                    array.forEach {
                        result.push(it)
                    }
                }
            }.also {
                add(
                    "type",
                    it
                )
                it.close()
            }
            // Converted through its own V8 wrapper, so the nested services properties are copied
            // the same way.
            services.let {
                V8CommonSubscriptionServicesModel.of(
                    it,
                    scope,
                    runtime
                )
            }.also {
                add(
                    "services",
                    it
                )
                it.close()
            }
        }
    }
}
