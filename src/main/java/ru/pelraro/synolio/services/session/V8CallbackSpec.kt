/*
 * Adapts CallbackSpec, a scheme and authority pair, between JavaScript objects and platform code
 * in both directions. FromPlatform copies a platform spec's values into properties of a new JS
 * object. FromV8 reads them from an existing JS object on every access and closes that object when
 * it is closed itself. The private constructor leaves these two nested classes as the only
 * subclasses, and each of overload picks one by argument type.
 */
package ru.pelraro.synolio.services.session

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8 as V8_2
import kotlinx.coroutines.CoroutineScope

abstract class V8CallbackSpec private constructor(runtime: V8_2, protected val scope: CoroutineScope): V8Object(runtime), CallbackSpec {

    companion object {
        fun of(other: V8Object, scope: CoroutineScope): V8CallbackSpec {
            return V8CallbackSpec.FromV8(other, scope)
        }

        fun of(other: CallbackSpec, scope: CoroutineScope, runtime: V8_2): V8CallbackSpec {
            return V8CallbackSpec.FromPlatform(other, scope, runtime)
        }
    }

    class FromPlatform(private val other: CallbackSpec, scope: CoroutineScope, runtime: V8_2) : V8CallbackSpec(runtime, scope),
        CallbackSpec {
        /**
         * Values are copied once here, so JS never sees later changes in the platform spec.
         */
        init {
            add("scheme", scheme)
            add("authority", authority)
        }

        override val authority: String
            get() = other.authority
        override val scheme: String
            get() = other.scheme

    }

    class FromV8(private val obj: V8Object,  scope: CoroutineScope) : V8CallbackSpec(obj.runtime, scope) {
        override fun close() {
            super.close()
            obj.close()
        }

        override val authority: String
            get() = obj.getString("authority")
        override val scheme: String
            get() = obj.getString("scheme")

    }

}
