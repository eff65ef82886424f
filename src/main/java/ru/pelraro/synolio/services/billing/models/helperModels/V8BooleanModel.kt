/*
 * Bridges BooleanModel and a V8 runtime in both directions. FromPlatform copies a Kotlin value
 * into a new JS object at construction, so later changes do not reach JS. FromV8 wraps an existing
 * JS object and reads its value on every access.
 */
package ru.pelraro.synolio.services.billing.models.helperModels

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object

import kotlinx.coroutines.CoroutineScope

/**
 * The private constructor leaves the nested FromPlatform and FromV8 as the only subclasses.
 */
abstract class V8BooleanModel private constructor(
    runtime: V8,
    protected val scope: CoroutineScope,
) : V8Object(runtime), BooleanModel {
    companion object {
        fun of(other: V8Object, scope: CoroutineScope): V8BooleanModel {
            return FromV8(obj = other, scope = scope)
        }

        fun of(other: BooleanModel, scope: CoroutineScope, runtime: V8): V8BooleanModel {
            return FromPlatform(other = other, scope = scope, runtime = runtime)
        }
    }

    class FromPlatform(
        private val other: BooleanModel,
        scope: CoroutineScope,
        runtime: V8,
    ) : V8BooleanModel(runtime = runtime, scope = scope), BooleanModel by other {
        init {
            add("value", other.value)
        }
    }

    class FromV8(
        private val obj: V8Object,
        scope: CoroutineScope,
    ) : V8BooleanModel(runtime = obj.runtime, scope = scope) {
        override val value: Boolean
            get() = obj.getBoolean("value")

        /**
         * FromV8 owns obj: closing it also closes the wrapped object, so callers must not use obj
         * afterward.
         */
        override fun close() {
            super.close()
            obj.close()
        }
    }
}
