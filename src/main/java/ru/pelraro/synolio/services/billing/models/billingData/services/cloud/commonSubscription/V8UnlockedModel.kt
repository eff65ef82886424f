/*
 * Exposes an UnlockedModel to a J2V8 runtime as a JavaScript object with one web field. The of
 * factory builds FromPlatform, which copies web once at construction while the Kotlin getter keeps
 * reading the wrapped model.
 */
package ru.pelraro.synolio.services.billing.models.billingData.services.cloud.commonSubscription

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

abstract class V8UnlockedModel private constructor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), UnlockedModel {
    class FromPlatform(
        private val other: UnlockedModel,
        scope: CoroutineScope,
        runtime: V8
    ) : V8UnlockedModel(runtime, scope), UnlockedModel {
        init {
            add("web", other.web)

        }

        override val web: String
            get() = other.web
    }

    companion object {
        fun of(
            other: UnlockedModel,
            scope: CoroutineScope,
            runtime: V8
        ): V8UnlockedModel = FromPlatform(other, scope, runtime)
    }
}
