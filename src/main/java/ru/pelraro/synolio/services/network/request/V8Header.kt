/*
 * Bridges an HTTP-style header, a key with several string values, between Kotlin and a J2V8
 * runtime. FromV8 reads the key and a values array from a wrapped JS object each time they are
 * accessed. FromPlatform builds a new JS object holding the key and a JS array of the values.
 */
package ru.pelraro.synolio.services.network.request

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

internal abstract class V8Header private constructor(
    runtime: V8,
    protected val scope: CoroutineScope
) : V8Object(runtime), Header {

    // Reads the fields of a JS object on every access.
    class FromV8(private val obj: V8Object, scope: CoroutineScope) : V8Header(obj.runtime, scope) {

        override val key: String
            get() = obj.getString("key")

        /**
         * Copies every element into a Kotlin array and then closes the temporary array handle, so
         * the result has no V8 handles; an empty JS array gives an empty result.
         */
        override val values: Array<String>
            get() =
                obj.getArray("values")
                    .let { array ->
                        (0 until array.length())
                            .map(array::getString)
                            .also { array.close() }
                    }
                    .toTypedArray()

        /**
         * Both the wrapper object and the wrapped object hold handles, so both are released.
         */
        override fun close() {
            super.close()
            obj.close()
        }

    }

    // Copies a platform header into a new JS object.
    class FromPlatform(private val other: Header, scope: CoroutineScope, runtime: V8) : V8Header(runtime, scope), Header {

        override val key: String
            get() = other.key

        override val values: Array<String>
            get() = other.values

        init {
            add("key", key)

            values
                .let {
                    // The array is filled before it is added, and its handle is closed afterwards
                    // because this object keeps the reference.
                    V8Array(runtime)
                        .apply { it.forEach(this::push) }
                        .let {
                            add("values", it)
                            it.close()
                        }
                }
        }

    }

    companion object {

        fun of(other: V8Object, scope: CoroutineScope): V8Header = V8Header.FromV8(other, scope)

        fun of(other: Header, scope: CoroutineScope, runtime: V8): V8Header = V8Header.FromPlatform(other, scope, runtime)

    }

}
