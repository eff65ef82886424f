/*
 * Exposes an ArrayOfStringsModel to a V8 runtime as a JS object whose value property is an array.
 * The of factory wraps the model in FromPlatform, which sends Kotlin reads to the original and
 * copies the strings into the runtime once, at construction.
 */
package ru.pelraro.synolio.services.billing.models.helperModels

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object

import kotlinx.coroutines.CoroutineScope

/**
 * The private constructor leaves the nested FromPlatform as the only subclass.
 */
abstract class V8ArrayOfStringsModel private constructor(
    runtime: V8,
    protected val scope: CoroutineScope,
) : V8Object(runtime), ArrayOfStringsModel {
    companion object {
        fun of(other: ArrayOfStringsModel, scope: CoroutineScope, runtime: V8): V8ArrayOfStringsModel {
            return FromPlatform(other = other, scope = scope, runtime = runtime)
        }
    }

    class FromPlatform(
        private val other: ArrayOfStringsModel,
        scope: CoroutineScope,
        runtime: V8,
    ) : V8ArrayOfStringsModel(runtime = runtime, scope = scope), ArrayOfStringsModel by other {
        init {
            val array = V8Array(runtime)
            for (s in value) {
                array.push(s)
            }
            add("value", array)
            // Releases only this Java handle; the array stays reachable through the property just
            // added.
            array.close()
        }
    }
}
