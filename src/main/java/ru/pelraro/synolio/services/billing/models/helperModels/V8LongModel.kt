/*
 * Carries a long value as a string under the key "value" of a V8Object in a J2V8 runtime. FromV8
 * reads that key from an existing script object on each access, and FromPlatform copies a
 * Kotlin-side LongModel into its own key. The two of overloads pick the variant by argument type.
 */
package ru.pelraro.synolio.services.billing.models.helperModels

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object

import kotlinx.coroutines.CoroutineScope

abstract class V8LongModel private constructor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), LongModel {

    class FromV8(private val obj: V8Object, scope: CoroutineScope) : V8LongModel(obj.runtime, scope) {
        override val value: String
            get() = obj.getString("value")

        /**
         * Releases this wrapper's handle first, then the handle of the wrapped script object.
         */
        override fun close() {
            super.close()
            obj.close()
        }
    }

    class FromPlatform(private val other: LongModel, scope: CoroutineScope, runtime: V8) : V8LongModel(runtime, scope) {
        /**
         * The value is copied once here, so later changes to other.value do not reach the script
         * side.
         */
        init {
            add("value", value)
        }

        override val value: String
            get() = other.value
    }

    companion object {
        fun of(other: LongModel, scope: CoroutineScope, runtime: V8): V8LongModel {
            return FromPlatform(other, scope, runtime)
        }

        fun of(other: V8Object, scope: CoroutineScope): V8LongModel {
            return FromV8(other, scope)
        }
    }
}
