/*
 * Adapts a script object that has name and value fields to Param. It owns the wrapped object and
 * closes it together with itself.
 */
package ru.pelraro.synolio.services.analytics

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8 as V8_2
import kotlinx.coroutines.CoroutineScope

abstract class V8Param private constructor(runtime: V8_2, protected val scope: CoroutineScope) :
    V8Object(runtime), Param {

    companion object {
        fun of(other: V8Object, scope: CoroutineScope): V8Param {
            return FromV8(other, scope)
        }
    }

    class FromV8(private val obj: V8Object, scope: CoroutineScope) : V8Param(obj.runtime, scope) {

        override fun close() {
            super.close()
            obj.close()
        }

        /**
         * Read from the script object on every access, with nothing cached, so later changes on
         * the script side show up.
         */
        override val name: String
            get() = obj.getString("name")

        override val value: String
            get() = obj.getString("value")

    }

}
